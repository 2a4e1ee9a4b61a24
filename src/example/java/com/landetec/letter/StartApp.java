/*
 * Drives the app through its screens under Robolectric. It starts the backend server unless the
 * port is already bound, resolves the launcher activity and builds each activity with the intent
 * that led to it. It then idles the main looper until that activity starts another, following at
 * most five screens. Each screen's visible texts are printed once, by a depth-first walk of its
 * view tree, and the server is stopped only if this run started it.
 */
package com.landetec.letter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/**
 * Starts the app as Android would, with the backend stand-in running: the manifest's launcher activity first,
 * then each activity the app starts, printing the screen on show and the texts it holds.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Stays null when the port is taken, so the finally block leaves a server started
        // elsewhere running.
        BackendServer server = null;
        try {
            server = BackendServer.start();
        } catch (java.net.BindException alreadyRunning) {
            System.out.println("(backend stand-in already running)");
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // get(0) takes the first matching activity and throws if the package declares no
            // launcher.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0).get(0);
            String next = launcher.activityInfo.name;
            // The cap of five bounds the walk when activities keep starting one another.
            for (int screen = 0; next != null && screen < 5; screen++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(next).asSubclass(Activity.class), intent).setup().get();
                // Cleared so the wait below ends only on an intent started by this activity.
                intent = null;
                // Up to 100 rounds, each of 100 ms looper time plus 20 ms real sleep, which gives
                // executor threads real time to post their results.
                for (int i = 0; i < 100 && intent == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                    // Printing happens after six idle rounds, 600 ms of looper time; a screen that
                    // starts the next one sooner is not printed.
                    if (i == 5) {
                        print(activity);
                    }
                    // Takes the queued intent off the shadow application, or null when none was
                    // started.
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                next = intent == null ? null : intent.getComponent().getClassName();
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Skips a hidden view and its whole subtree; buttons and edit fields are TextViews, so their
     * texts print too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "";
            // An empty field shows its hint in parentheses; a view with neither text nor hint
            // prints nothing.
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
