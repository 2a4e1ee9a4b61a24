/*
 * Switches the chat input from voice back to typing and brings up the soft keyboard for the text
 * box.
 */
package app.letter.handlers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.landetec.letter.controller.activity.ChatActivity;

public class TextModeClickListener implements View.OnClickListener{
    public final ChatActivity activity;

    public TextModeClickListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Switches back to typing. The hint and text-mode button hide, and the text box and
        // voice-mode button show.
        activity.textModeButton.setVisibility(View.GONE);
        activity.voiceModeButton.setVisibility(View.VISIBLE);
        activity.voiceHintText.setVisibility(View.GONE);
        activity.inputText.setVisibility(View.VISIBLE);
        if (activity.inputText.getVisibility()==View.VISIBLE){
            // setFocusable only lets the box take focus; it does not move focus there by itself.
            activity.inputText.setFocusable(true);
            InputMethodManager inputMethodManager = (InputMethodManager) activity.inputText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than forcing it open, so a
            // keyboard that is already showing gets hidden by this click.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }
}
