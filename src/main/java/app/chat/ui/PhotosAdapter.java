/*
 * Binds photo posts to item_myphotos cells. It loads the first of each post's ";"-joined picture
 * URLs with the storage host rewritten, and shows an icon on posts with several pictures. With a
 * listener set before binding, each image gets a PhotoDetailClickListener that opens the detail
 * page for its row.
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

/**
 * Uses the same item_myphotos cell as MyPhotosAdapter, but a tap opens the photo detail page
 * through PhotoDetailClickListener, and there is no long-press action.
 */
public class PhotosAdapter extends RecyclerView.Adapter {

    public List<PhotosCallBackData> photos;
    /**
     * Only needs to be non-null to enable taps. PhotoDetailClickListener casts it to PhotoListHolder.
     */
    public PhotosAdapter.PhotosListener listener;
    /**
     * Overwritten on each bind, so it holds the last row bound.
     */
    public PhotosCallBackData currentPhoto;
    public Context context;

    public PhotosAdapter(List<PhotosCallBackData> photos, Context context) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myphotos, parent, false);
        return new PhotosAdapter.PhotosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotosAdapter.PhotosViewHolder photosViewHolder = (PhotosAdapter.PhotosViewHolder) holder;

        currentPhoto = photos.get(position);

        String pictureUrl = currentPhoto.getPictureurl();
        // Posts must carry a picture string, as a null one throws here. "x.jpg" splits to one
        // entry and hides the icon.
        String[] urls = pictureUrl.split(";");

        // Hides the icon for single-picture posts and shows it for the others.
        if (urls.length <= 1) {
            photosViewHolder.iconImage.setVisibility(View.GONE);
        } else {
            photosViewHolder.iconImage.setVisibility(View.VISIBLE);
        }

        // A new load into a recycled view replaces whatever was pending for its previous post.
        Glide.with(context).load(urls[0].replace("photos-bucket.storage.example", "cdn.photos.example"))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(photosViewHolder.photoImage);
        if (listener != null) {
            // The listener looks up the position when tapped, so rows can move after binding.
            photosViewHolder.photoImage.setOnClickListener(new PhotoDetailClickListener(this, photosViewHolder));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        if (photos == null) {
            return 0;
        }
        return  photos.size();
    }

    /**
     * Declares no methods. The object set as listener must also be a PhotoListHolder for taps to
     * work.
     */
    public interface PhotosListener{
    }


    public class PhotosViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoImage;
        public ImageView iconImage;

        public PhotosViewHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.iv_item_photos);
            iconImage = itemView.findViewById(R.id.iv_item_photos_icon);
        }
    }
}
