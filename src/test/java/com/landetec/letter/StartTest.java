/*
 * Checks the app's start path. The launcher Intent must resolve to SplashActivity first, and
 * starting the splash with no saved login must, once 1000 is passed to runFor, have launched
 * LoginActivity. The splash itself is not finishing at that point.
 */
package com.landetec.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.landetec.letter.controller.activity.LoginActivity;
import com.landetec.letter.controller.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class StartTest extends AppTestCase {

    /** J1: the launcher is the splash; with no saved login it opens the login screen after its stay. */
    @Test
    public void freshStartLandsOnLogin() {
        // setPackage limits the query to this app's own activities, so launcher activities from
        // any other package cannot come first.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Only the first match is checked, and get(0) throws if nothing resolves.
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);

        SplashActivity splash = start(SplashActivity.class, launcher);
        runFor(1000);
        // The splash is expected to still be running after it has handed over to the login screen.
        assertFalse(splash.isFinishing());
        LoginActivity login = launched(LoginActivity.class);
        assertNotNull(login.accountInput);
    }
}
