package app.chat.conversation;

import android.widget.Toast;

public class HomeRefreshListener implements c.f.a.b.d.d.g_2 {

    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void c(c.f.a.b.d.a.f_2 refreshLayout) {
        fragment.photoDatas.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.loadPhotos(fragment);
        fragment.refreshLayout.l(2000,true, Boolean.FALSE);
        fragment.adapter.notifyDataSetChanged();
        Toast.makeText(fragment.g(), "刷新成功", Toast.LENGTH_SHORT).show();
    }
}
