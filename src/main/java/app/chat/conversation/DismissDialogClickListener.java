/*
 * Click listener that dismisses the info dialog held by the given FriendProfileFragment and does
 * nothing else.
 */
package app.chat.conversation;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final FriendProfileFragment target;

    public DismissDialogClickListener(FriendProfileFragment target){
        this.target = target;
    }
    @Override
    public void onClick(View v) {
        this.target.infoDialog.dismiss();
    }
}
