/*
 * Forwards a click on its view to ConversationActions.reloadConversations, passing the owner given
 * at construction.
 */
package app.chat.conversation;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
    public final ConversationActions owner;

    public RefreshClickListener(ConversationActions owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ConversationActions.reloadConversations(this.owner);
    }
}
