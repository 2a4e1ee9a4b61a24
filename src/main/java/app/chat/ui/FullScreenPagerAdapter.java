/*
 * Pages full screen through an array of image URLs, inflating one picture view per page and
 * loading it with Glide. The inflated page view is itself the key object returned to the pager, so
 * isViewFromObject compares by identity and destroyItem casts it back to remove it.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.landetec.letter.R;

public class FullScreenPagerAdapter extends PagerAdapter {
    public String[] urls;
    public Context context;

    public FullScreenPagerAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    //    页面数量
    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    //    创建页面并加载图片
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_full_screen_picture, null);
        ImageView imageView = view.findViewById(R.id.iv_full_screen);
        // Rewrites the storage host before loading. A URL without that host loads unchanged.
        Glide.with(context).load(urls[position].replace("photos-bucket.storage.example", "cdn.photos.example")).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        // The pager expects the adapter to add the page to the container itself.
        container.addView(view);
        return view;
    }

    //    移除页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
