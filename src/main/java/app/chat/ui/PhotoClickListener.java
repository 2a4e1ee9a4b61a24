/*
 * Opens OtherActivity to show one photo from PhotoUploadAdapter, passing its URL under the
 * "imageUrl" extra and animating the tapped view into the new screen as a shared element.
 */
package app.chat.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.OtherActivity;

public class PhotoClickListener implements View.OnClickListener {
    public final String url;
    public final PhotoUploadAdapter adapter;

    public PhotoClickListener(PhotoUploadAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }


    @Override
    public void onClick(View view) {

            //点击事件
            Intent intent=new Intent(adapter.context, OtherActivity.class);
            Bundle bundle=new Bundle();
            // "imageUrl" is the same key the chat picture listeners use for OtherActivity.
            bundle.putSerializable("imageUrl",url);
            intent.putExtras(bundle);
            // adapter.context must be an Activity, because the next statement casts it to one.
            //添加动画
            adapter.context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) adapter.context,view,"sharedView").toBundle());


    }
}
