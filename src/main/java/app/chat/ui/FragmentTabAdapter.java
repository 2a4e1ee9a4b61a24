package app.chat.ui;

import b.m.d.d0;
import b.m.d.k0;

import java.util.List;

public class FragmentTabAdapter extends k0 {

    public List<b.m.d.q> fragments;

    public FragmentTabAdapter(d0 fm, List<b.m.d.q> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    //    页面数量
    @Override
    public int c() {
        // A null fragment list yields zero pages instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }

}
