/*
 * Binds posts to item_rec_photos cards. Each bind asks the OpenIM user info manager for the
 * poster's profile, which UserInfoCallback writes into the same holder when it returns. The bind
 * then shows the first of the post's ";"-joined picture URLs, an icon on multi-picture posts, and
 * the post text. Pictures load through Glide tied to the given fragment. Taps and long presses
 * reach a MyPhotosListener through RecPhotoClickListener and RecPhotoLongClickListener when one is
 * set before binding.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.landetec.letter.R;
import com.landetec.letter.entity.HomePhotosCallBackData;

import io.openim.android.sdk.OpenIMClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecPhotosAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<HomePhotosCallBackData> photos;
    /**
     * Shares MyPhotosAdapter's listener type. Here the view passed is the whole card layout.
     */
    public MyPhotosAdapter.MyPhotosListener listener;
    /**
     * Glide requests follow this fragment's lifecycle. With a null fragment, no picture is loaded.
     */
    public Fragment fragment;

    public RecPhotosAdapter(Context context, List<HomePhotosCallBackData> photos, Fragment fragment) {
        this.context = context;
        this.photos = photos;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rec_photos, parent, false);
        return new RecPhotosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecPhotosViewHolder photosViewHolder = (RecPhotosViewHolder) holder;

        if (photos.size() > 0) {
            HomePhotosCallBackData homePhotosCallBackData = photos.get(position);

//            获取用户信息
            ArrayList<String> userIds = new ArrayList<>();
            // The SDK call takes a list of ids, so the one id goes in a one-element list.
            userIds.add(homePhotosCallBackData.getUserid());

            // Asynchronous: nickname, gender and avatar are written into this holder later, from
            // the callback.
            OpenIMClient.getInstance().userInfoManager.getUsersInfo(new UserInfoCallback(this, photosViewHolder), userIds);

//            获取图片地址
            String pictureUrl = homePhotosCallBackData.getPictureurl();
            // Picture URLs are joined with ";". For "a.jpg;b.jpg", urls has length 2: a.jpg is
            // shown and the icon becomes visible.
            String[] urls = pictureUrl.split(";");
            // The storage host is rewritten once here, for both load branches below.
            String firstUrl = urls[0].replace("photos-bucket.storage.example", "cdn.photos.example");

            // An empty picture string splits to one empty entry, so it also hides the icon.
            if (urls.length <= 1) {
                photosViewHolder.iconImage.setVisibility(View.GONE);
            }

            if (fragment != null) {
                if (urls.length == 1) {
                    Glide.with(fragment).load(firstUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(photosViewHolder.photoImage);
                } else if (urls.length > 1) {
                    Glide.with(fragment).load(firstUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(photosViewHolder.photoImage);
                    photosViewHolder.iconImage.setVisibility(View.VISIBLE);
                }
            }

            //            设置图片点击动作
            if (listener != null) {
                // Both listeners keep the holder and read its position when the event fires.
                photosViewHolder.itemLayout.setOnClickListener(new RecPhotoClickListener(this, photosViewHolder));
                photosViewHolder.itemLayout.setOnLongClickListener(new RecPhotoLongClickListener(this, photosViewHolder));
            }

            //            设置内容
            photosViewHolder.contentText.setText(homePhotosCallBackData.getContent());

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
     * Looks up the card's views once per inflated card and gives the card layout a white
     * background rounded on every corner.
     */
    public class RecPhotosViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoImage;
        public ImageView avatarImage;
        public ImageView iconImage;
        public ImageView genderIcon;
        public TextView nicknameText;
        public TextView contentText;
        public RelativeLayout itemLayout;

        public RecPhotosViewHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.iv_item_rec_photo);
            iconImage = itemView.findViewById(R.id.iv_item_rec_photo_icon);
            itemLayout = itemView.findViewById(R.id.rl_item_rec);
            contentText = itemView.findViewById(R.id.tv_item_rec_content);
            nicknameText = itemView.findViewById(R.id.tv_item_rec_nickname);
            avatarImage = itemView.findViewById(R.id.iv_item_rec_faceUrl);
            genderIcon = itemView.findViewById(R.id.iv_item_rec_gender);

//            表头设置圆角
            int color = itemView.getResources().getColor(R.color.white);
            // Eight radii, an x and y pair per corner clockwise from top left, all 28 pixels.
            float[] outerRadii = new float[8];
            Arrays.fill(outerRadii, 28);
            RoundRectShape rr = new RoundRectShape(outerRadii, null, null);

            ShapeDrawable shapeDrawableHeader = new ShapeDrawable(rr);
            shapeDrawableHeader.getPaint().setColor(color);

            // Replaces any background the layout had from XML.
            itemLayout.setBackground(shapeDrawableHeader);
        }
    }

}
