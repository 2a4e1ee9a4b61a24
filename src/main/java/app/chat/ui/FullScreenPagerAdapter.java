package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import b.z.a.a_2;

import c.b.a.b_2;

import com.landetec.letter.R;

/**
 * Shows one page per entry in urls. The array is read on every count, so it must not be null.
 */
public class FullScreenPagerAdapter extends a_2 {
    public String[] urls;
    public Context context;

    public FullScreenPagerAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    //    页面数量
    @Override
    public int c() {
        return urls.length;
    }

    @Override
    public boolean e(View view, Object object) {
        // Each page is keyed by its inflated view, so a page matches only the exact object the
        // create method returned.
        return view == object;
    }

    //    创建页面并加载图片
    @Override
    public Object d(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_full_screen_picture, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_full_screen);
        // Every occurrence of the storage host is swapped for the CDN host before loading.
        b_2.e(context).n(urls[position].replace("photos-bucket.storage.example", "cdn.photos.example")).d(c.b.a.n.w.k_2.a).z(imageView);
        container.addView(view);
        return view;
    }

    //    移除页面
    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
