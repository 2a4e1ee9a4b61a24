/*
 * Opens the photo detail page when a PhotosAdapter cell is tapped. It reads the row's position at
 * tap time and takes the post at that index from the PhotoListHolder set as the adapter's
 * listener. It then passes the photo id, owner id, picture string and text as extras.
 */
package app.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.letter.handlers.PhotoListHolder;

import com.landetec.letter.controller.activity.PhotoDetailPageActivity;
import com.landetec.letter.entity.PhotosCallBackData;

public class PhotoDetailClickListener implements View.OnClickListener {
    public final PhotosAdapter.PhotosViewHolder holder;
    public final PhotosAdapter adapter;

    public PhotoDetailClickListener(PhotosAdapter adapter, PhotosAdapter.PhotosViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int layoutPosition = holder.getAdapterPosition();
        View photoImage = holder.photoImage;
        // The adapter's listener must be a PhotoListHolder or this cast throws. Positions index
        // its photos, which must line up with the adapter's rows.
        PhotoListHolder photoListHolder = (PhotoListHolder) adapter.listener;
//        打开图片详情页
        Intent intent = new Intent(photoImage.getContext(), PhotoDetailPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photoID", ((PhotosCallBackData) photoListHolder.photos.get(layoutPosition)).getPhotoid());
        bundle.putSerializable("friendID", ((PhotosCallBackData) photoListHolder.photos.get(layoutPosition)).getUserid());
        // The whole ";"-joined picture string goes across, not just the first URL the cell shows.
        bundle.putSerializable("pictureUrl", ((PhotosCallBackData) photoListHolder.photos.get(layoutPosition)).getPictureurl());
        bundle.putSerializable("content", ((PhotosCallBackData) photoListHolder.photos.get(layoutPosition)).getContent());
        intent.putExtras(bundle);
        // Started from the image view's context, the same one that inflated the cell.
        photoImage.getContext().startActivity(intent);
    }
}
