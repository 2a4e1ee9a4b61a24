/*
 * Keeps the bottom navigation in step with the home pager: each page selection checks the menu
 * item at the same index. Selecting the page at position 2 also refreshes the conversation list.
 * It finds that page's fragment and loads the conversation ids for the fragment's user id. The
 * activity is reached through the navigation listener passed in.
 */
package app.letter.handlers;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.chat.conversation.ConversationFragment;
import app.chat.conversation.ConversationsRefreshCallback;
import app.im.letter.manager.AppExecutors;

/**
 * <p>主页 ViewPager 的页面切换监听，同步底部导航栏的选中项。</p>
 */
public class PageSelectedListener implements ViewPager.OnPageChangeListener {
    public final MainNavigationListener parent;

    public PageSelectedListener(MainNavigationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // If ViewPager selected item changes, so should the item in BottomNavigationView.
        parent.activity.bottomNav.getMenu().getItem(position).setChecked(true);

        if (position == 2) {
            // Reload ConversationFragment on each selection.
            Fragment fragment = parent.activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + parent.activity.homePager.getId() + ":" + position);

            // instanceof also rejects null, so nothing is refreshed if that fragment has not been
            // created yet.
            if (fragment instanceof ConversationFragment) {
                ConversationFragment conversationFragment = (ConversationFragment) fragment;
                AppExecutors.instance.conversationIDFormDBEngine.getConvIDFormByUserID(conversationFragment.userId,
                        new ConversationsRefreshCallback(conversationFragment));
            }
        }
    }
}
