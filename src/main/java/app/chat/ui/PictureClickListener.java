/*
 * Opens OtherActivity for a received chat picture, passing the local cache path ChatAdapter chose
 * under "imageUrl", with a shared-element animation from the tapped view.
 */
package app.chat.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.OtherActivity;

public class PictureClickListener implements View.OnClickListener {
    public final String path;

    public PictureClickListener( ChatAdapter adapter, String path) {
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        //跳转至图片显示页面
        Intent intent=new Intent(view.getContext(), OtherActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("imageUrl",path);
        intent.putExtras(bundle);
        //添加动画
        view.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity)view.getContext(),view,"sharedView").toBundle());
    }
}
