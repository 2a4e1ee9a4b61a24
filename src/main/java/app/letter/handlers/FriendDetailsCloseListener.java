/*
 * Closes the friend details screen on click by finishing the activity given at construction,
 * returning to the screen beneath it.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.FriendDetailsActivity;

public class FriendDetailsCloseListener implements View.OnClickListener{
    public final FriendDetailsActivity activity;

    public FriendDetailsCloseListener(FriendDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
