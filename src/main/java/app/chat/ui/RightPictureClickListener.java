/*
 * Opens OtherActivity for a sent chat picture, passing the message's local picture path under
 * "imageUrl", with a shared-element animation from the tapped view.
 */
package app.chat.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.OtherActivity;
import com.landetec.letter.model.bean.ChatMsg;

public class RightPictureClickListener implements View.OnClickListener {
    public final ChatMsg message;

    public RightPictureClickListener(ChatAdapter adapter, ChatMsg message) {
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        //跳转至图片显示页面
        Intent intent=new Intent(view.getContext(), OtherActivity.class);
        Bundle bundle=new Bundle();
        // Reads the path at tap time from the message captured at bind, the same path ChatAdapter
        // loaded the picture from.
        bundle.putSerializable("imageUrl", message.getPicturePath());
        intent.putExtras(bundle);
        //添加动画
        view.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity)view.getContext(),view,"sharedView").toBundle());
    }
}
