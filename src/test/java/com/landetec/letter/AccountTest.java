/*
 * Robolectric tests that drive the account screens through login, auto-login from the splash,
 * registration, the agreement and policy texts, logout and account closing. Requests go to a
 * backend on ApiClientHolder.HOST. For failure cases, serveInstead swaps in a local HttpServer
 * whose reply for each path the test sets, and which records each request's Content-Type.
 * backToTheBackend restores the backend domain after each test. Local input checks are read
 * straight from the latest toast, while server results are awaited with waitForToast or waitUntil.
 */
package com.landetec.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.landetec.letter.controller.activity.CloseAcountActivity;
import com.landetec.letter.controller.activity.LoginActivity;
import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.controller.activity.PrivacyPolicyActivity;
import com.landetec.letter.controller.activity.RegistActivity;
import com.landetec.letter.controller.activity.SetActivity;
import com.landetec.letter.controller.activity.SplashActivity;
import com.landetec.letter.controller.activity.UserAgreementActivity;
import com.landetec.letter.model.bean.AutoLoginInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.im.letter.manager.AppExecutors;
import app.letter.core.util.AutoLoginCallback;
import app.network.ApiClientHolder;
import io.openim.android.sdk.OpenIMClient;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class AccountTest extends AppTestCase {
    /** The Content-Type of each request the test's own server got, by path. */
    private final Map<String, String> contentTypes = new ConcurrentHashMap<>();
    /** That server's reply by path start: {HTTP status, body}; status 0 closes the connection unanswered. */
    private final Map<String, Object[]> replies = new ConcurrentHashMap<>();
    /**
     * The local server while serveInstead is in effect, and null otherwise; backToTheBackend uses
     * this to decide whether there is anything to undo.
     */
    private HttpServer instead;

    /** J3: the consent, empty and length checks, a wrong password, then the right one saves the auto-login row. */
    @Test
    public void loginChecksWrongAndRightPassword() throws Exception {
        String email = createAccount("secret1");
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_login_account, email);
        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.btn_login);
        // Without the consent box ticked, the click is refused before any request, so the toast
        // can be read at once.
        assertEquals("\u8bf7\u540c\u610f\u7528\u6237\u534f\u8bae\u548c\u7528\u6237\u9690\u79c1", ShadowToast.getTextOfLatestToast());

        login.consentCheckBox.setChecked(true);
        type(login, R.id.et_login_password, "");
        click(login, R.id.btn_login);
        assertEquals("\u8f93\u5165\u7684\u8d26\u53f7\u6216\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_password, "se");
        click(login, R.id.btn_login);
        // A two-character password fails the length check, still without a request.
        assertEquals("\u5bc6\u7801\u4e0d\u80fd\u5c11\u4e8e8\u4f4d", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_password, "secret2");
        click(login, R.id.btn_login);
        // A wrong password is refused by the server, so the test waits for that toast instead of
        // reading it at once.
        waitForToast("账号或密码错误");

        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.btn_login);
        // homePager being set shows the main screen was created; the login screen then closes
        // itself.
        assertNotNull(launched(MainActivity.class).homePager);
        assertTrue(login.isFinishing());
        AutoLoginInfo row = autoLoginRow();
        assertEquals(email, row.getAccount());
        assertEquals("secret1", row.getPassword());
        assertEquals(1, row.getStatus());
    }

    /** J3: a lost network, an error status or a reply without data at a step of the login closes the dialog with a toast. */
    @Test
    public void failedLoginStepsCloseTheDialog() throws Exception {
        String email = createAccount("secret1");
        // Fetched from the real backend before the redirect. This lets the local server answer
        // /user/login with genuine login data, so the flow goes on to /user/info.
        String loggedIn = "{\"code\":20000,\"message\":\"ok\",\"data\":" + restLogin(email, "secret1") + "}";
        serveInstead();
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_login_account, email);
        type(login, R.id.et_login_password, "secret1");
        login.consentCheckBox.setChecked(true);
        // Status 0 makes the local server close the connection without a reply, as a lost network
        // would.
        replies.put("/user/login", new Object[] {0, ""});
        failsWithDialogClosed(login);
        // Even the failed attempt shows the login request was sent as UTF-8 JSON.
        assertEquals("application/json; charset=utf-8", contentTypes.get("/user/login"));
        replies.put("/user/login", new Object[] {500, ""});
        failsWithDialogClosed(login);

        // With login answered, the failures move on to the user info step.
        replies.put("/user/login", new Object[] {200, loggedIn});
        replies.put("/user/info", new Object[] {0, ""});
        failsWithDialogClosed(login);
        // Runs the application's start-up again, as a new process would, before the next info
        // failure.
        RuntimeEnvironment.getApplication().onCreate();
        replies.put("/user/info", new Object[] {500, ""});
        failsWithDialogClosed(login);
        // IM is logged in now: the login goes through its logout and login again.
        replies.put("/user/info", new Object[] {200, "{\"code\":20001,\"message\":\"用户不存在\",\"data\":null}"});
        // A 200 reply whose data is null must fail the same way as a dropped or 500 reply.
        failsWithDialogClosed(login);
    }

    /** J2: after a login, a restart opens the main screen without typing; so does a new process. */
    @Test
    public void savedLoginOpensMainOnRestart() throws Exception {
        String email = createAccount("secret1");
        // A real login first, so an auto-login row exists for the splash to use.
        login(email, "secret1");

        SplashActivity splash = start(SplashActivity.class, new Intent());
        assertNotNull(launched(MainActivity.class).homePager);
        assertTrue(splash.isFinishing());

        // A new process: the application starts again (IM logged out), the saved data stays.
        RuntimeEnvironment.getApplication().onCreate();
        // The IM status is read right after the restart and again after the splash, showing that
        // the splash's auto-login changed it.
        assertEquals(1, OpenIMClient.getInstance().getLoginStatus());
        splash = start(SplashActivity.class, new Intent());
        assertNotNull(launched(MainActivity.class).homePager);
        assertTrue(splash.isFinishing());
        assertEquals(3, OpenIMClient.getInstance().getLoginStatus());
    }

    /** J2: an error status or a lost network at a step of the auto-login opens the login screen. */
    @Test
    public void failedAutoLoginOpensLogin() throws Exception {
        String email = createAccount("secret1");
        login(email, "secret1");
        String loggedIn = "{\"code\":20000,\"message\":\"ok\",\"data\":" + restLogin(email, "secret1") + "}";
        serveInstead();
        // The splash's login request gets 500, so the login screen opens.
        replies.put("/user/login", new Object[] {500, ""});
        start(SplashActivity.class, new Intent());
        assertNotNull(launched(LoginActivity.class).accountInput);
        assertEquals("application/json; charset=utf-8", contentTypes.get("/user/login"));

        replies.put("/user/login", new Object[] {200, loggedIn});
        // Login now succeeds, but the info request is dropped.
        replies.put("/user/info", new Object[] {0, ""});
        start(SplashActivity.class, new Intent());
        assertNotNull(launched(LoginActivity.class).accountInput);
        // A new process (IM logged out) takes the splash's other IM login listener.
        RuntimeEnvironment.getApplication().onCreate();
        start(SplashActivity.class, new Intent());
        assertNotNull(launched(LoginActivity.class).accountInput);
    }

    /** J4: get-code checks, code and countdown, a wrong code refused, the mailed code registers, then login. */
    @Test
    public void registerWithMailedCode() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.tv_login_regist);
        RegistActivity regist = launched(RegistActivity.class);
        String email = newEmail();
        // An empty e-mail with matching passwords must hit the empty-field check when a code is
        // requested.
        fillRegister(regist, "", "secret1", "secret1");
        click(regist, R.id.tv_regist_getCode);
        assertEquals("输入的账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        fillRegister(regist, email, "secret1", "secret2");
        click(regist, R.id.tv_regist_getCode);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Five characters, so the length check refuses it.
        fillRegister(regist, email, "short", "short");
        click(regist, R.id.tv_regist_getCode);
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());

        fillRegister(regist, email, "secret1", "secret1");
        click(regist, R.id.tv_regist_getCode);
        // Only valid input reaches the server, and the sent code is confirmed asynchronously.
        waitForToast("验证码已发送");
        String code = mailedCode(email);
        // While the countdown runs, the get-code button is disabled and its text shows the
        // remaining seconds.
        assertFalse(regist.getCodeView.isEnabled());
        assertTrue(text(regist, R.id.tv_regist_getCode).endsWith("秒"));

        // One character longer than the mailed code, so it cannot match and the server refuses it.
        type(regist, R.id.et_regist_CAPTCHA, code + "1");
        click(regist, R.id.btn_regist);
        waitForToast("验证码错误");

        // A new register screen is opened from login and filled again before the right code is
        // sent.
        click(login, R.id.tv_login_regist);
        regist = launched(RegistActivity.class);
        fillRegister(regist, email, "secret1", "secret1");
        type(regist, R.id.et_regist_CAPTCHA, code);
        click(regist, R.id.btn_regist);
        waitForToast("注册成功");
        assertTrue(regist.isFinishing());

        // Logging in with the new account shows the registration took effect.
        assertNotNull(login(email, "secret1").homePager);
    }

    /** J5: agreement and policy open from login and from settings and show the raw texts in the named font. */
    @Test
    public void agreementAndPolicyShowRawTexts() throws Exception {
        // The expected texts come straight from the raw resources, decoded as UTF-8.
        String agreement = raw(R.raw.user_agreement);
        String policy = raw(R.raw.privacy_policy);
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.tv_login_user_agreement);
        assertShown(launched(UserAgreementActivity.class).agreementView, agreement);
        click(login, R.id.tv_login_privacy_policy);
        assertShown(launched(PrivacyPolicyActivity.class).policyView, policy);

        SetActivity set = start(SetActivity.class, new Intent());
        click(set, R.id.rl_set_user_Agreement);
        assertShown(launched(UserAgreementActivity.class).agreementView, agreement);
        click(set, R.id.rl_set_privacyPolicy);
        assertShown(launched(PrivacyPolicyActivity.class).policyView, policy);
    }

    /** J6: logout from settings leaves IM, removes the auto-login row and opens login; a restart stays there. */
    @Test
    public void logoutThenRestartLandsOnLogin() throws Exception {
        String email = createAccount("secret1");
        SetActivity set = settings(login(email, "secret1"));
        click(set, R.id.btn_set_logout);
        waitForToast("退出成功");
        assertNotNull(launched(LoginActivity.class).accountInput);
        assertTrue(set.isFinishing());
        // After logout, the IM status is back to the value a fresh start shows, and the auto-login
        // row is gone.
        assertEquals(1, OpenIMClient.getInstance().getLoginStatus());
        assertNull(autoLoginRow());

        SplashActivity splash = start(SplashActivity.class, new Intent());
        assertNotNull(launched(LoginActivity.class).accountInput);
        // With no saved row, the splash opens login and is not finishing.
        assertFalse(splash.isFinishing());
    }

    /** J7: close account shows the e-mail, an empty code is refused, the mailed code closes it for good. */
    @Test
    public void closeAccountWithMailedCode() throws Exception {
        String email = createAccount("secret1");
        click(settings(login(email, "secret1")), R.id.rl_set_close_account);
        CloseAcountActivity close = launched(CloseAcountActivity.class);
        // The e-mail is filled in asynchronously, so the test polls for it.
        waitUntil("e-mail shown", () -> email.equals(text(close, R.id.tv_close_acount_email)));
        click(close, R.id.tv_close_acount_getCode);
        waitForToast("验证码已发送");
        assertTrue(close.closeButton.isEnabled());

        click(close, R.id.btn_close_acount);
        // An empty code is refused locally, and the screen stays open.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(close.isFinishing());

        // For one attempt, requests go to the local server, which answers /account/close with 500
        // because no reply is set for it; this lets the test check the request's Content-Type.
        serveInstead();
        type(close, R.id.et_close_acount_CAPTCHA, "000000");
        click(close, R.id.btn_close_acount);
        // The request is sent in the background, so the test waits until the local server has
        // recorded it.
        waitUntil("confirmation sent", () -> contentTypes.containsKey("/account/close"));
        assertEquals("application/json; charset=utf-8", contentTypes.get("/account/close"));
        // Back to the real backend for the mailed code; the later @After call then finds nothing
        // to stop.
        backToTheBackend();

        type(close, R.id.et_close_acount_CAPTCHA, mailedCode(email));
        click(close, R.id.btn_close_acount);
        waitForToast("账号已注销");
        assertTrue(close.isFinishing());
        LoginActivity login = launched(LoginActivity.class);
        type(login, R.id.et_login_account, email);
        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.btn_login);
        // The closed account's old password is now refused by the server.
        waitForToast("账号或密码错误");

        // The auto-login row still names the closed account: the splash's login is refused and it opens login.
        start(SplashActivity.class, new Intent());
        assertNotNull(launched(LoginActivity.class).accountInput);
    }

    private static void failsWithDialogClosed(LoginActivity login) {
        // Clearing toasts first makes waitForToast match only the toast from this click, not the
        // same text left by an earlier attempt.
        ShadowToast.reset();
        click(login, R.id.btn_login);
        waitForToast("请重试");
        // The loading dialog opened by the click must be closed again after the failure.
        assertFalse(login.loadingDialog.isShowing());
    }

    /** Sends the app's REST calls to a server of the test's own, which answers as set in replies (others get 500). */
    private void serveInstead() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the domain.
        instead = HttpServer.create(new InetSocketAddress(ApiClientHolder.HOST, 0), 0);
        instead.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Recorded before replying, so headers can be checked even when the connection is
            // dropped. A missing header is stored as the string "null".
            contentTypes.put(path, String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
            // A path that matches no key in replies gets 500 with no body.
            Object[] reply = {500, ""};
            for (Map.Entry<String, Object[]> r : replies.entrySet()) {
                if (path.startsWith(r.getKey())) {
                    reply = r.getValue();
                }
            }
            if ((int) reply[0] != 0) {
                byte[] body = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer there is no body, so an empty string sends
                // headers only; a body of "ok" would send a length of 2.
                exchange.sendResponseHeaders((int) reply[0], body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
            }
            // Always closes the exchange; for status 0, this drops the connection unanswered.
            exchange.close();
        });
        instead.start();
        // Rewrites the base URL of the app's Retrofit calls so they reach the local server.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://" + ApiClientHolder.HOST + ":" + instead.getAddress().getPort() + "/");
    }

    @After
    public void backToTheBackend() {
        if (instead != null) {
            // Points the app's calls back at port 9001 on the same host.
            RetrofitUrlManager.getInstance().setGlobalDomain("http://" + ApiClientHolder.HOST + ":9001/");
            instead.stop(0);
            // Cleared so that a second call, whether explicit or from @After, does nothing.
            instead = null;
        }
    }

    private static SetActivity settings(MainActivity main) {
        click(main, R.id.tv_main_set);
        return launched(SetActivity.class);
    }

    private static void fillRegister(Activity regist, String email, String password, String confirm) {
        type(regist, R.id.et_regist_email, email);
        type(regist, R.id.et_regist_pwd, password);
        type(regist, R.id.et_regist_confirm_pwd, confirm);
    }

    private static String raw(int id) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void assertShown(TextView view, String text) {
        assertEquals(text, view.getText().toString());
        // Robolectric's ShadowTypeface exposes the font description, so the check compares the
        // loaded font file's name.
        assertEquals("font_puhui355.ttf", ((ShadowTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName());
    }

    /** The saved auto-login row, read through the app's engine (null when there is none). */
    private static AutoLoginInfo autoLoginRow() {
        // One-element arrays let the anonymous callback store results that this method reads after
        // waiting.
        final AutoLoginInfo[] row = new AutoLoginInfo[1];
        final boolean[] done = new boolean[1];
        AppExecutors.instance.autoLoginDBEngine.getAutoLoginfo(new AutoLoginCallback() {
            @Override
            public void onDataReceivedSuccess(AutoLoginInfo info) {
                row[0] = info;
                done[0] = true;
            }

            @Override
            public void onDataReceivedFailed() {
                // No row: done is set and row stays null, which callers take as no saved login.
                done[0] = true;
            }
        });
        // The engine answers asynchronously, so this waits until either callback has run.
        waitUntil("auto-login row", () -> done[0]);
        return row[0];
    }
}
