package app.chat.conversation;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeLoadMoreListener implements c.f.a.b.d.d.e_2 {

    public final HomeFragment fragment;

    public HomeLoadMoreListener(HomeFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void a(c.f.a.b.d.a.f_2 refreshLayout) {
        SmartRefreshLayout layout = fragment.refreshLayout;
        // delay goes in the upper 16 bits: what is left of 300 ms since D0
        layout.k(Math.min(Math.max(0, 300 - (int) (System.currentTimeMillis() - layout.D0)), 300) << 16, true, false);
        HomeFragment.loadPhotos(fragment);
    }
}
