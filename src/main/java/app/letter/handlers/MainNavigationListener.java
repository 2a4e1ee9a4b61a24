/*
 * Bottom navigation listener that finds the tapped item's index in the menu and moves the home
 * pager to that page. Returning true lets the item show as selected. An item not found in the menu
 * leaves the pager where it is.
 */
package app.letter.handlers;

import android.view.Menu;
import android.view.MenuItem;

import com.landetec.letter.controller.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * <p>主页底部导航栏的监听器。</p>
 */
public class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the pager page of the tapped item; the page order is the menu order.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Menu menu = activity.bottomNav.getMenu();
        for (int index = 0; index < menu.size(); index++) {
            if (menu.getItem(index).getItemId() == item.getItemId()) {
                activity.homePager.setCurrentItem(index);
            }
        }
        return true;
    }
}
