/*
 * Shows a user's photo posts in item_myphotos cells. Each post's picture field holds one or more
 * URLs joined by ";". The cell loads the first one and shows an icon when there are more. With a
 * listener set before binding, taps and long presses on the image reach it through
 * MyPhotoClickListener and MyPhotoLongClickListener.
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
import com.landetec.letter.entity.PhotosCallBackData;

import java.util.List;

public class MyPhotosAdapter extends RecyclerView.Adapter {

    public List<PhotosCallBackData> photos;
    /**
     * Overwritten on every bind, so it holds the last row bound, not a selected one.
     */
    public PhotosCallBackData currentPhoto;
    public Context context;

    /**
     * Must be set before rows bind. Rows bound while it is null get no click handlers.
     */
    public MyPhotosListener listener;

    public MyPhotosAdapter(List<PhotosCallBackData> photos, Context context) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myphotos, parent, false);
        return new MyPhotosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyPhotosViewHolder photosViewHolder = (MyPhotosViewHolder) holder;

        currentPhoto = photos.get(position);

        String pictureUrl = currentPhoto.getPictureurl();
        // "a.jpg;b.jpg" gives two entries and the icon shows. "a.jpg;" gives one entry, since
        // split drops trailing empty strings.
        String[] urls = pictureUrl.split(";");

        // Both states are set on every bind, as a recycled row may come from either kind of post.
        if (urls.length <= 1) {
            photosViewHolder.iconImage.setVisibility(View.GONE);
        } else {
            photosViewHolder.iconImage.setVisibility(View.VISIBLE);
        }

        // Only the first URL is loaded, with the storage host rewritten.
        Glide.with(context).load(urls[0].replace("photos-bucket.storage.example", "cdn.photos.example"))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(photosViewHolder.photoImage);
        if (listener != null) {
            // Fresh listeners are made on each bind. They keep the holder, not the position.
            photosViewHolder.photoImage.setOnClickListener(new MyPhotoClickListener(this, photosViewHolder));
            photosViewHolder.photoImage.setOnLongClickListener(new MyPhotoLongClickListener(this, photosViewHolder));
        }
    }

    @Override
    public int getItemCount() {
        if (photos == null) {
            return 0;
        }
        return  photos.size();
    }

    /**
     * RecPhotosAdapter reuses this interface for its cards.
     */
    public interface MyPhotosListener{
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
    }


    public class MyPhotosViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoImage;
        public ImageView iconImage;

        public MyPhotosViewHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.iv_item_photos);
            iconImage = itemView.findViewById(R.id.iv_item_photos_icon);

        }
    }
}
