package app.chat.ui;

import android.view.View;

/**
 * Passes a long press on to the adapter's longClickListener, with the image view and holder.getAdapterPosition()
 * read when the press happens.
 */
public class PhotoLongClickListener implements View.OnLongClickListener {
    public final PhotoUploadAdapter adapter;
    public final PhotoUploadAdapter.PhotoViewHolder holder;

    public PhotoLongClickListener(PhotoUploadAdapter adapter, PhotoUploadAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Triggers the long-click action
        int adapterPosition = holder.getAdapterPosition();
        adapter.longClickListener.onItemLongClick(holder.image, adapterPosition);
        // Returning true consumes the press, so the tap does not also fire.
        return true;

    }
}
