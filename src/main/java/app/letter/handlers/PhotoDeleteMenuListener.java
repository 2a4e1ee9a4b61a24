/*
 * Long-press handler for the photo list. It shows a delete popup anchored on the pressed item;
 * when delete is chosen, it removes that entry from the list passed in and tells the adapter to
 * redraw. Short clicks do nothing.
 */
package app.letter.handlers;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.landetec.letter.R;
import com.landetec.letter.controller.activity.PhotoUploadActivity;

import app.chat.ui.MyPhotosAdapter;

import java.util.List;

/**
 * 长按照片以删除
 */
public class PhotoDeleteMenuListener implements MyPhotosAdapter.MyPhotosListener {
    public final List photos;
    public final PhotoUploadActivity activity;

    public PhotoDeleteMenuListener(PhotoUploadActivity activity, List photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, final int position) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.inflate(R.menu.menu_delete);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_delete) {
                    // 删除指定照片
                    photos.remove(position);
                    activity.photoAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

}
