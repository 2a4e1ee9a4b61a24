/*
 * Opens the full-screen image viewer, passing the photo detail page's pictureUrls as a
 * serializable extra under pictures. The list is read at click time, so it holds the page's
 * current urls, and the viewer is started from the clicked view's context.
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.FullScreenCheckImageActivity;
import com.landetec.letter.controller.activity.PhotoDetailPageActivity;

/**
 * 点击时打开全屏图片查看页面
 */
public class ViewFullScreenImageClick implements View.OnClickListener {
    public final PhotoDetailPageActivity activity;

    public ViewFullScreenImageClick(PhotoDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), FullScreenCheckImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pictures", activity.pictureUrls);
        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
    }
}
