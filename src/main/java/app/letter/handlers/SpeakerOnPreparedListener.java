/*
 * Starts a MediaPlayer once it has finished preparing, then switches audio output to the
 * speakerphone through the activity's AudioManager.
 */
package app.letter.handlers;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.landetec.letter.controller.activity.ChatActivity;

public class SpeakerOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ChatActivity activity;

    public SpeakerOnPreparedListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // start() is valid only after preparation completes, which is why it runs in this
        // callback.
        mp.start();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);// 使用扬声器播放语音
    }
}
