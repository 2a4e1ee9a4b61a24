/*
 * Forwards a tap on a photo cell to MyPhotosAdapter's listener, passing the image view and the
 * row's position.
 */
package app.chat.ui;

import android.view.View;

public class MyPhotoClickListener implements View.OnClickListener {
    public final MyPhotosAdapter.MyPhotosViewHolder holder;
    public final MyPhotosAdapter adapter;

    public MyPhotoClickListener(MyPhotosAdapter adapter, MyPhotosAdapter.MyPhotosViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at tap time, so a row that moved since binding reports its current position.
        int layoutPosition = holder.getAdapterPosition();
        adapter.listener.onItemClick(holder.photoImage, layoutPosition);
    }

}
