package app.chat.ui;

import android.view.View;

public class RecPhotoLongClickListener implements View.OnLongClickListener {
    public final RecPhotosAdapter.RecPhotosViewHolder holder;
    public final RecPhotosAdapter adapter;

    public RecPhotoLongClickListener(RecPhotosAdapter adapter, RecPhotosAdapter.RecPhotosViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int layoutPosition = holder.getAdapterPosition();
        adapter.listener.onItemLongClick(holder.itemLayout, layoutPosition);
        // Returning true consumes the long press, so the view's click listener does not also run
        // when the finger lifts.
        return true;
    }
}
