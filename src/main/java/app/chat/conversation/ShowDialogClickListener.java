/*
 * Shows the fragment's input dialog and then sizes its window to 350 dp wide, converted to pixels,
 * with the height wrapping its content.
 */
package app.chat.conversation;

import android.view.View;
import android.view.ViewGroup;

import app.util.UiUtils;

public class ShowDialogClickListener implements View.OnClickListener{
    public final FriendProfileFragment target;

    public ShowDialogClickListener(FriendProfileFragment fragment){
        this.target=fragment;
    }
    @Override
    public void onClick(View v) {
        this.target.inputDialog.show();
        this.target.inputDialog.getWindow().setLayout(UiUtils.dpToPx(this.target.getActivity(), 350.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
