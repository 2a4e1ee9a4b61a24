/*
 * Forwards a tap on a RecPhotosAdapter card to the adapter's listener, passing the whole card
 * layout and the row's position at tap time.
 */
package app.chat.ui;

import android.view.View;

public class RecPhotoClickListener implements View.OnClickListener {
    public final RecPhotosAdapter.RecPhotosViewHolder holder;
    public final RecPhotosAdapter adapter;

    public RecPhotoClickListener(RecPhotosAdapter adapter, RecPhotosAdapter.RecPhotosViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int layoutPosition = holder.getAdapterPosition();
        adapter.listener.onItemClick(holder.itemLayout, layoutPosition);
    }

}
