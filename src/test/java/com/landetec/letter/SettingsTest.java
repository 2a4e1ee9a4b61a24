/*
 * Robolectric tests of the settings screen and the bind-phone screen. The first test creates an
 * account, logs in, reaches SetActivity from the main screen through openSettings, and then clicks
 * each settings row in turn, checking either the activity that row launches or the toast it
 * raises. Logout comes last because it finishes the settings screen that the earlier clicks rely
 * on. The second test starts BindPhoneNumActivity directly, with an empty Intent, and looks for
 * its title text.
 */
package com.landetec.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.landetec.letter.controller.activity.AboutActivity;
import com.landetec.letter.controller.activity.BindPhoneNumActivity;
import com.landetec.letter.controller.activity.CloseAcountActivity;
import com.landetec.letter.controller.activity.LoginActivity;
import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.controller.activity.PrivacyPolicyActivity;
import com.landetec.letter.controller.activity.SetActivity;
import com.landetec.letter.controller.activity.UserAgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class SettingsTest extends AppTestCase {

    /** J31: the settings rows open about, the policy, the agreement, close account and logout; two say "coming soon". */
    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        String email = createAccount("secret1");
        SetActivity set = openSettings(login(email, "secret1"));

        click(set, R.id.rl_set_about);
        assertFalse(launched(AboutActivity.class).isFinishing());
        click(set, R.id.rl_set_privacyPolicy);
        assertTrue(launched(PrivacyPolicyActivity.class).policyView.getText().length() > 0);
        click(set, R.id.rl_set_user_Agreement);
        assertTrue(launched(UserAgreementActivity.class).agreementView.getText().length() > 0);

        // The toast count is taken as a baseline here, so the later check counts only the toasts
        // raised by the two rows below, whatever earlier steps showed.
        int toasts = ShadowToast.shownToastCount();
        click(set, R.id.rl_set_bind_phoneNum);
        assertEquals("\u5373\u5c06\u4e0a\u7ebf", ShadowToast.getTextOfLatestToast());
        click(set, R.id.rl_set_blacklist);
        // Two more toasts mean that each of the two rows raised exactly one. Because the latest
        // toast text matches again, the second row shows the same text as the first.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("\u5373\u5c06\u4e0a\u7ebf", ShadowToast.getTextOfLatestToast());

        click(set, R.id.rl_set_close_account);
        CloseAcountActivity close = launched(CloseAcountActivity.class);
        // The e-mail is checked through a condition given to waitUntil rather than read once right
        // after the click.
        waitUntil("account e-mail shown", () -> email.equals(close.emailText.getText().toString()));

        click(set, R.id.btn_set_logout);
        launched(LoginActivity.class);
        // Logout must both start the login screen and finish the settings screen.
        assertTrue(set.isFinishing());
    }

    /** J32: the bind phone screen opens when started. */
    @Test
    public void bindPhoneScreenOpens() {
        BindPhoneNumActivity bind = start(BindPhoneNumActivity.class, new Intent());
        assertFalse(bind.isFinishing());
        ArrayList<View> title = new ArrayList<>();
        // Every view in the window whose text matches the title string is collected. Exactly one
        // match is expected.
        bind.getWindow().getDecorView().findViewsWithText(title, "绑定手机号", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
    }

    /** Opens settings from the main screen once it knows the user. */
    private static SetActivity openSettings(MainActivity main) {
        // A one-element array lets the lambda hand the captured Intent back out, since a lambda
        // cannot assign a local variable.
        final Intent[] next = new Intent[1];
        waitUntil("settings opened", () -> {
            // The click is repeated on every attempt. Each call to getNextStartedActivity consumes
            // one started Intent, so an Intent that has no userId extra is dropped and the
            // condition fails until a click produces one that carries it.
            main.findViewById(R.id.tv_main_set).performClick();
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getStringExtra("userId") != null;
        });
        // SetActivity is built from the Intent the main screen actually sent, so it receives that
        // userId. setup() takes it through create, start and resume before it is returned.
        return Robolectric.buildActivity(SetActivity.class, next[0]).setup().get();
    }
}
