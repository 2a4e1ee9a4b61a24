package app.letter.core.util;

import android.media.MediaRecorder;

/**
 * State of one voice recording in the chat screen: the recorder, the directory the files go to,
 * the file being written and the start and end times in milliseconds.
 */
public class VoiceRecorder {
    public MediaRecorder mediaRecorder;
    public String rootPath;
    public String audioPath;
    public long startTime;
    public long endTime;
    public OnRecordListener callback;

    public VoiceRecorder(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * Called once the recorder has started. A new recording has no end time yet.
     */
    public void notifyRecordStarted() {
        endTime = 0L;
    }

    /**
     * Marks the owner of a recording. It declares no callbacks.
     */
    public interface OnRecordListener {
    }
}
