package app.letter.handlers;

import com.landetec.letter.controller.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * <p>主页底部导航栏的监听器。</p>
 */
public class MainNavigationListener implements BottomNavigationView.b_2 {
    /**
     * PageSelectedListener reaches bottomNav, homePager and the fragment manager through this
     * activity.
     */
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

}
