/*
 * Opens a popup menu anchored on the clicked view and, when its delete entry is chosen, clears the
 * stored chat messages and conversations.
 */
package app.chat.conversation;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.im.letter.manager.AppExecutors;

import com.landetec.letter.R;

public class DeleteMenuClickListener implements View.OnClickListener {
    public final ConversationFragment fragment;

    public DeleteMenuClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(this.fragment.getActivity(), v);
        popupMenu.inflate(R.menu.menu_delete_db);
        popupMenu.show();

        // The listener is set right after show, within the same click handler, so it is in place
        // before the user can pick an item.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_delete_db:
                        // Only the message and conversation tables are cleared here; ID rows and
                        // red-dot rows remain, and no reload of the list starts from this code.
                        AppExecutors.instance.chatMsgDBEngine.deleteAllChatMsgs();
                        AppExecutors.instance.conversationDBEngine.deleteAllConversation();
                        return true;
                    // Any other item is also reported as handled, so the menu consumes every
                    // click.
                    default:
                        return true;
                }
            }
        });
    }
}
