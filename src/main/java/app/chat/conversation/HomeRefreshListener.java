/*
 * On pull-to-refresh, empties the fragment's photo list, redraws the grid and queues a new request
 * through loadPhotos. It then closes the header after 2000 ms and shows a toast.
 */
package app.chat.conversation;

import android.widget.Toast;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class HomeRefreshListener implements OnRefreshListener {

    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.photoDatas.clear();
        fragment.adapter.notifyDataSetChanged();
        HomeFragment.loadPhotos(fragment);
        // The delay only controls the header animation; the new items arrive separately through
        // PhotoListCallback.
        fragment.refreshLayout.finishRefresh(2000);
        fragment.adapter.notifyDataSetChanged();
        Toast.makeText(fragment.getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
    }
}
