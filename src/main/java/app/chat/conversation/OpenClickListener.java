/*
 * Forwards a click on its view to ConversationActions.openConversation, passing the owner given at
 * construction.
 */
package app.chat.conversation;

import android.view.View;

public class OpenClickListener implements View.OnClickListener {
    public final ConversationActions owner;

    public OpenClickListener(ConversationActions owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ConversationActions.openConversation(this.owner);
    }
}
