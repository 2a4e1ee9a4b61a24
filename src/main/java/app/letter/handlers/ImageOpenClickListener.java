/*
 * On a click, opens OtherActivity with the stored image URL under the key imageUrl. It uses a
 * shared-element transition from the clicked view, named sharedView.
 */
package app.letter.handlers;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.FriendDetailsActivity;
import com.landetec.letter.controller.activity.OtherActivity;

public class ImageOpenClickListener implements View.OnClickListener {
    public final String imageUrl;

    public ImageOpenClickListener(FriendDetailsActivity detailsActivity, String imageUrl) {
        this.imageUrl = imageUrl;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), OtherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageUrl", imageUrl);
        intent.putExtras(bundle);
        // 创建 ActivityOptions 对象
        Bundle options = ActivityOptions.makeSceneTransitionAnimation((Activity) view.getContext(), view, "sharedView").toBundle();
        // The options were built by casting the view's context to Activity, so the clicked view
        // must sit in an Activity. The detailsActivity argument is not kept.
        view.getContext().startActivity(intent, options);
    }
}
