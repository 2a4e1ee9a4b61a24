package app.letter.handlers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.landetec.letter.controller.activity.ChatActivity;

public class VoiceModeClickListener implements View.OnClickListener{
    public final ChatActivity activity;

    public VoiceModeClickListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Switches to voice input. The text box and voice-mode button hide, and the hold-to-talk
        // hint and text-mode button show.
        activity.voiceModeButton.setVisibility(View.GONE);
        activity.textModeButton.setVisibility(View.VISIBLE);
        activity.inputText.setVisibility(View.GONE);
        activity.voiceHintText.setVisibility(View.VISIBLE);
        if (activity.voiceHintText.getVisibility()==View.VISIBLE){
            InputMethodManager imm=(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard of the hidden text box is hidden. It is called only while an input
            // method is active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(activity.inputText.getWindowToken(), 0);
            }
        }
    }
}
