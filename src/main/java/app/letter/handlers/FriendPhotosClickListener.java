/*
 * Opens PhotosActivity from the friend details screen on click, passing along the friend id fixed
 * when the listener was built.
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.FriendDetailsActivity;
import com.landetec.letter.controller.activity.PhotosActivity;

public class FriendPhotosClickListener implements View.OnClickListener{
    public final FriendDetailsActivity activity;
    public final String friendId;

    public FriendPhotosClickListener(FriendDetailsActivity activity, String friendId){
        this.activity = activity;
        this.friendId = friendId;
    }

    @Override
    public void onClick(View v) {
        System.out.println("为什么？");
        Intent intent = new Intent(activity, PhotosActivity.class);
        //通过一个Bundle对象存储需要传递的数据
        Bundle bundle=new Bundle();
        // The id travels in a Bundle under the key "friendID", and PhotosActivity has to read that
        // same key to get it back.
        bundle.putSerializable("friendID",friendId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
