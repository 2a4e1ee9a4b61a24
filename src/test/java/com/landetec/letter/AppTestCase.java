package com.landetec.letter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.landetec.letter.controller.activity.LoginActivity;
import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.controller.activity.SplashActivity;
import com.landetec.letter.model.db.AutoLoginDatabase;
import com.landetec.letter.model.db.ChatMsgDatabase;
import com.landetec.letter.model.db.ConversationDatabase;
import com.landetec.letter.model.db.ConversationIDFormDatabase;
import com.landetec.letter.model.db.RedDotDatabase;
import com.landetec.letter.model.db.UserInfoDatabase;
import com.landetec.letter.model.db.UserTokenDatabase;

import app.network.ApiClientHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in (started once, in-process). The host's part is
 * played here: started activities are launched as Android would, and the main looper is run while the app's
 * background work (HTTP, IM poll, Room) answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static BackendServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private static int accounts;

    @Before
    public void resetDatabases() throws Exception {
        synchronized (AppTestCase.class) {
            if (server == null) {
                final PrintStream out = System.out;
                System.setOut(new PrintStream(new OutputStream() {
                    @Override
                    public void write(int b) {
                        out.write(b);
                        synchronized (log) {
                            log.write(b);
                        }
                    }
                }, true));
                server = BackendServer.start();
            }
        }
        // Room databases are process singletons; each test gets a new app data directory.
        AutoLoginDatabase.INSTANCE = null;
        ChatMsgDatabase.INSTANCE = null;
        ConversationDatabase.INSTANCE = null;
        ConversationIDFormDatabase.INSTANCE = null;
        RedDotDatabase.INSTANCE = null;
        UserInfoDatabase.INSTANCE = null;
        UserTokenDatabase.INSTANCE = null;
        // The picture selector's double-click guard is static too; a new process starts it at 0.
        java.lang.reflect.Field lastClick = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    /**
     * Replies still on their way belong to this test: they are handed to the main looper (without moving its
     * clock) until no HTTP call is running and it has stayed quiet for half a second. A late one would run in the
     * next test's start-up, before Robolectric has its ActivityThread, and fail there.
     */
    @After
    public void letRepliesArrive() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        okhttp3.Dispatcher http = ((okhttp3.OkHttpClient) ApiClientHolder.getInstance().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < end) {
            if (!main.isIdle() || http.runningCallsCount() > 0) {
                main.idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run for a while, in real time and at least as long in emulated time. */
    protected static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        for (long t = 0; t < millis || System.currentTimeMillis() < end; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity of the given class and launches it as Android would. */
    protected static <T extends Activity> T launched(Class<T> type) {
        return launchedController(type).get();
    }

    /** As launched, with the controller that moves the activity through its lifecycle. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> launchedController(Class<T> type) {
        final Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The last code the backend printed for this e-mail, as a mail service would deliver it. */
    protected static String mailedCode(String email) {
        final String[] code = new String[1];
        waitUntil("code for " + email, () -> {
            String text;
            synchronized (log) {
                text = log.toString();
            }
            Matcher m = Pattern.compile("CODE " + Pattern.quote(email) + " (\\S+)").matcher(text);
            while (m.find()) {
                code[0] = m.group(1);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Registers an account on the backend stand-in, as the register screen does (J4 tests that screen). */
    protected static String createAccount(String password) throws Exception {
        String email = newEmail();
        http("GET", "user/code?phone=" + email, null);
        http("POST", "user/register?code=" + mailedCode(email), "{\"phone\":\"" + email + "\",\"password\":\"" + password + "\"}");
        return email;
    }

    protected static String http(String method, String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:9001/" + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Logs in over HTTP, as the user's other device would: the reply's data {userid, sxToken, data: {token}}. */
    protected static com.google.gson.JsonObject restLogin(String email, String password) throws Exception {
        String reply = http("POST", "user/login", "{\"phone\":\"" + email + "\",\"password\":\"" + password + "\"}");
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    protected static MainActivity login(String email, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_login_account, email);
        type(login, R.id.et_login_password, password);
        login.consentCheckBox.setChecked(true);
        click(login, R.id.btn_login);
        return launched(MainActivity.class);
    }

    protected static String newEmail() {
        return "user" + System.nanoTime() + "_" + (++accounts) + "@example.com";
    }
}
