/*
 * Shows a grid or list of photos from a list of path or URL strings, one image per row loaded with
 * Glide. A tap opens the photo through PhotoClickListener. A long press, only if longClickListener
 * was set before the row was bound, goes through PhotoLongClickListener to that listener with the
 * row's position.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.landetec.letter.R;

import java.util.List;

public class PhotoUploadAdapter extends RecyclerView.Adapter {
    public List<String> paths;
    /**
     * Optional. Rows bound while it is null get no long-press listener, so it has to be set before
     * the list is shown or rebound.
     */
    public MyPhotosAdapter.MyPhotosListener longClickListener;

    public Context context;

    public PhotoUploadAdapter(List<String> paths,Context context) {
        this.paths = paths;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context, while loads and clicks use the stored context field.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photos_upload, parent, false);
        // Each row holds just one image view.
        return new PhotoViewHolder(v);
    }
    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;


        public PhotoViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_item_photos_upload);
        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

        // paths.get throws if position is past the end. A null list is never bound, because getItemCount()
        // reports 0 items for it.
        final String url = paths.get(position);

        //加载
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photoViewHolder.image);

        // Register click listener for single image
        photoViewHolder.image.setOnClickListener(new PhotoClickListener(this, url));

        // Register click listener for long-click
        if (longClickListener != null) {
            photoViewHolder.image.setOnLongClickListener(new PhotoLongClickListener(this, photoViewHolder));
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (paths==null) {
            return 0;
        } else {
            return paths.size();
        }
    }


}
