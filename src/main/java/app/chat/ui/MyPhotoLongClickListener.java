package app.chat.ui;

import android.view.View;

public class MyPhotoLongClickListener implements View.OnLongClickListener {
    public final MyPhotosAdapter.MyPhotosViewHolder holder;
    public final MyPhotosAdapter adapter;

    public MyPhotoLongClickListener(MyPhotosAdapter adapter, MyPhotosAdapter.MyPhotosViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int layoutPosition = holder.getAdapterPosition();
        adapter.listener.onItemLongClick(holder.photoImage, layoutPosition);
        // Returning true consumes the long press, so the click listener on the same image does
        // not fire afterwards.
        return true;
    }
}
