/*
 * Opens FriendSignActivity from the friend details screen on click, passing along the signature
 * text fixed at construction.
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.FriendDetailsActivity;
import com.landetec.letter.controller.activity.FriendSignActivity;

public class FriendSignClickListener implements View.OnClickListener{
    public final FriendDetailsActivity activity;

    public final String signText;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FriendSignActivity.class);
        //通过一个Bundle对象存储需要传递的数据
        Bundle bundle=new Bundle();
        // The text goes in under the key "sign". It is captured once, so a later change to the
        // signature needs a new listener.
        bundle.putSerializable("sign", signText);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public FriendSignClickListener(FriendDetailsActivity activity,String signText){
        this.activity = activity;
        this.signText = signText;
    }
}
