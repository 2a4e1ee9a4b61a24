/*
 * Releases the MediaPlayer once playback completes, freeing its resources; the player cannot be
 * used after that.
 */
package app.letter.handlers;

import android.media.MediaPlayer;

import com.landetec.letter.controller.activity.ChatActivity;

public class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    public PlayerReleaseListener(ChatActivity chatActivity) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
