/*
 * On load-more, stops the footer animation at once and calls HomeFragment.loadPhotos, whose reply
 * is appended to the grid's adapter by PhotoListCallback.
 */
package app.chat.conversation;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class HomeLoadMoreListener implements OnLoadMoreListener {

    public final HomeFragment fragment;

    public HomeLoadMoreListener(HomeFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.refreshLayout.finishLoadMore();
        HomeFragment.loadPhotos(fragment);
    }
}
