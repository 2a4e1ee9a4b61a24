/*
 * Plays a chat voice message when its item is tapped. The file path is the app's external music
 * directory, then record/, then the message's sound UUID, and a path that resolves outside that
 * folder is skipped. A missing file is first downloaded from the message's sound URL. The click
 * waits for the download thread to end before calling ChatActivity.playAudio.
 */
package app.letter.handlers;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.model.bean.ChatMsg;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.chat.ui.ChatAdapter;
import app.util.HttpDownloader;

public class VoiceItemClickListener implements ChatAdapter.PlayerCallback {
    public final ChatActivity activity;
    public final List messages;

    public VoiceItemClickListener(ChatActivity activity, List messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void onVoiceItemClick(TextView view, int position) throws IOException {
        String recordDir = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/record/";
        String audioFile = recordDir + ((ChatMsg) messages.get(position)).getSoundUUID();
        File file = new File(audioFile);
        // A UUID such as "../x" resolves outside record/ and is ignored, so nothing is downloaded
        // or played.
        if (!isWithin(new File(recordDir), file)) {
            return;
        }
        if (!file.exists()) {
            //文件不存在，创建文件夹
            file.getParentFile().mkdirs();
            HttpDownloader audioDownloader = new HttpDownloader(((ChatMsg) messages.get(position)).getSoundUrl(), audioFile);
            audioDownloader.start(); // 开始下载
            // The player opens the file at once, so the download must be complete first.
            try {
                audioDownloader.join();
            } catch (InterruptedException e) {
                // The interrupt flag is restored so that code up the stack can still see it.
                // Playback is still attempted afterwards.
                Thread.currentThread().interrupt();
            }
        }
        ChatActivity.playAudio(activity, audioFile); //播放音频
    }

    private static boolean isWithin(File baseDir, File file) {
        try {
            // The trailing separator stops sibling folders from matching. For example,
            // /a/record2/x starts with /a/record but not with /a/record/.
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // If either path cannot be resolved, the file is treated as outside the folder and
            // nothing plays.
            return false;
        }
    }
}
