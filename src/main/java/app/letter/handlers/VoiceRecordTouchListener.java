/*
 * Drives hold-to-talk recording on the chat screen. A press either asks for the record-audio
 * permission or starts recording through ChatActivity.triggerRecording. Lifting the finger stops
 * the activity's VoiceRecorder and turns the file into an OpenIM sound message. That message is
 * sent only if the clip lasted at least a second. After a release the hint text is reset and the
 * recording dialog is closed.
 */
package app.letter.handlers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.letter.core.util.VoiceRecorder;
import com.landetec.letter.controller.activity.ChatActivity;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.Message;

import java.io.File;

public class VoiceRecordTouchListener implements View.OnTouchListener{
    public final ChatActivity activity;

    public VoiceRecordTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only press and release are handled; other actions, such as moves, do nothing, and
        // returning true keeps this view getting the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // Without permission the press records nothing. The activity receives request
                    // code 2 back in its permission result, and the user has to press again after
                    // granting it.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                } else {
                    ChatActivity.triggerRecording(activity);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 停止录音
                VoiceRecorder voiceRecorder = activity.voiceRecorder;
                // mediaRecorder is null when no recording is running, for example after a press
                // that only asked for permission, and then the stop steps are skipped.
                if (voiceRecorder.mediaRecorder != null) {
                    // 记录录音结束时间
                    voiceRecorder.endTime = System.currentTimeMillis();
                    // Length of the recording in milliseconds.
                    activity.recordTime = voiceRecorder.endTime - voiceRecorder.startTime;

                    // MediaRecorder.stop throws a RuntimeException when no valid audio was
                    // captured, such as after a very brief press, and that sends control to the
                    // cleanup branch.
                    try {
                        // 停止录音并释放录音器
                        voiceRecorder.mediaRecorder.stop();
                        voiceRecorder.mediaRecorder.reset();
                        voiceRecorder.mediaRecorder.release();
                        voiceRecorder.mediaRecorder = null;

                        // 回调录音停止：生成语音消息，时长满一秒才发送
                        ChatRecordListener callback = (ChatRecordListener) voiceRecorder.callback;
                        Message message = OpenIMClient.getInstance().messageManager
                                .createSoundMessageFromFullPath(voiceRecorder.audioPath, callback.activity.recordTime);
                        // Integer division means 999 ms gives 0 and is not sent, while 1000 ms
                        // gives 1 and is sent; the message is created either way.
                        if (callback.activity.recordTime / 1000L > 0L) {
                            ChatActivity.sendMessage(callback.activity, message);
                        }

                        // 清空文件路径
                        voiceRecorder.audioPath = "";
                    } catch (RuntimeException e) {
                        // 录音失败，清除录音文件
                        voiceRecorder.mediaRecorder.reset();
                        voiceRecorder.mediaRecorder.release();
                        voiceRecorder.mediaRecorder = null;

                        // 删除未完成的录音文件
                        File file = new File(voiceRecorder.audioPath);
                        // The unfinished file is deleted only if it was created, and its path is
                        // cleared so the next recording starts fresh.
                        if (file.exists()) {
                            file.delete();
                        }
                        voiceRecorder.audioPath = "";
                    }
                }
                // This reset and the dialog close run on every release, whether or not a recording
                // was stopped.
                activity.voiceHintText.setText("按住说话");
                // The dialog may be null or already dismissed, so it is closed only while it is
                // showing.
                if (activity.recordingDialog != null && activity.recordingDialog.isShowing()) {
                    activity.recordingDialog.dismiss();
                }
                break;
        }
        return true;
    }
}
