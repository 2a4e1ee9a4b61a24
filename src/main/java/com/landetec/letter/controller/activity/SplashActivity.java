/*
 * Shows the splash screen for three seconds, then either logs in again with stored credentials or
 * opens LoginActivity. onCreate queues a delayed message and starts the stored auto-login lookup,
 * whose callback fills phone, password and loginStatus. It then creates apiService. When the
 * message arrives, handleMessage reads those fields as they stand at that moment. With a phone and
 * status 1 it posts a JSON login handled by SplashLoginCallback; otherwise it opens the login
 * screen.
 */
package com.landetec.letter.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.UiUtils;

import app.api.ReportApi;
import app.network.ApiClientHolder;
import app.im.letter.manager.AppExecutors;
import app.letter.handlers.SplashLoginCallback;
import app.letter.core.util.AutoLoginCallback;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.AutoLoginInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SplashActivity extends AppCompatActivity {
    // 保存登录信息
    public String phone;
    public String password;
    /**
     * Only the value 1 makes the timer try a silent login; until the lookup returns it holds the
     * int default 0, which sends the user to LoginActivity.
     */
    public int loginStatus;
    public Handler handler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        UiUtils.setStatusBar(this, true, true, R.color.black);
        // 判断网络连接
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean isConnected = info != null && info.isConnected();
        // The missing connection only produces a toast; the timer and the login attempt still go
        // ahead.
        if (!isConnected) {
            Toast.makeText(this, "没有可用的互联网连接", Toast.LENGTH_LONG).show();
        }
        // 3秒停留时间
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // If the screen is already finishing when the delay ends, neither login nor
                // navigation starts.
                if(isFinishing()) {
                    return;
                }
                if(phone != null && loginStatus == 1) {
                    // 登录状态
                    Gson gson = new Gson();
                    Map<String, String> userInfo = new HashMap<String, String>();
                    userInfo.put("phone",phone);
                    userInfo.put("password",password);
                    // Body is a JSON object with keys phone and password, sent as
                    // application/json.
                    String json = gson.toJson(userInfo);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
                    // apiService is assigned at the end of onCreate, three seconds before this
                    // message can run.
                    apiService.login(requestBody).enqueue(new SplashLoginCallback(SplashActivity.this));
                } else {
                    System.out.println(loginStatus+"登录状态");
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
            }
        };
        // The empty message carries no data; its arrival alone triggers the login decision.
        handler.sendMessageDelayed(Message.obtain(), 3000);
        // 获取用户信息
        AppExecutors.instance.autoLoginDBEngine.getAutoLoginfo(new AutoLoginCallback() {
            @Override
            public void onDataReceivedSuccess(AutoLoginInfo autoLoginInfo) {
                phone = autoLoginInfo.getAccount();
                password = autoLoginInfo.getPassword();
                loginStatus = autoLoginInfo.getStatus();
            }

            @Override
            public void onDataReceivedFailed() {

            }
        });
        apiService = ApiClientHolder.getInstance().create(ReportApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null); // 必须关闭，否则会导致内存泄漏
    }
    public ReportApi apiService;
}
