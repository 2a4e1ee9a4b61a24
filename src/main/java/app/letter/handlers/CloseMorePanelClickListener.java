/*
 * Collapses the chat's more panel: the add button is shown again while the close icon and the
 * panel itself are hidden, returning the input bar to its closed state.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.ChatActivity;

public class CloseMorePanelClickListener implements View.OnClickListener {

    public final ChatActivity activity;

    public CloseMorePanelClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addButton.setVisibility(View.VISIBLE);
        activity.closeIcon.setVisibility(View.GONE);
        activity.moreLayout.setVisibility(View.GONE);
    }

}
