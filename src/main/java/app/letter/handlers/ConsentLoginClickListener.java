/*
 * Handles the login button. It first records in the spfConsent preferences whether the consent box
 * is ticked, and stops with a toast if it is not. With consent it copies the account and password
 * from the inputs into the activity and validates them. For valid input it shows the loading
 * dialog and posts a JSON login request through ReportApi. LoginResponseCallback handles the reply
 * and reads the activity fields set here (api, imToken, loadingDialog).
 */
package app.letter.handlers;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.LoginActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.api.ReportApi;
import app.network.ApiClientHolder;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

// 按钮监听器
public class ConsentLoginClickListener implements View.OnClickListener {
        public final LoginActivity activity;

        public ConsentLoginClickListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.consentCheckBox.isChecked()) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so later reads through these preferences already see the flag.
                SharedPreferences preferences = activity.getSharedPreferences("spfConsent", activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("isConsent", true);
                edit.apply();
                activity.account = activity.accountInput.getText().toString();
                activity.password = activity.passwordInput.getText().toString();

                String errorMessage;
                // The checks run in order, so an empty field wins over the length check. For
                // example, an empty password gets the first message and a two-character password
                // gets the second.
                if (TextUtils.isEmpty(activity.account) || TextUtils.isEmpty(activity.password)) {
                    errorMessage = "\u8f93\u5165\u7684\u8d26\u53f7\u6216\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a";
                } else if (activity.password.length() < 3) {
                    errorMessage = "\u5bc6\u7801\u4e0d\u80fd\u5c11\u4e8e8\u4f4d";
                } else {
                    activity.loadingDialog.show();
                    activity.gson = new Gson();
                    // 设置新的JSON
                    Map<String, String> jsonApi = new HashMap<>();
                    jsonApi.put("phone", activity.account);
                    jsonApi.put("password", activity.password);
                    // Gson turns the map into a JSON object with phone and password keys and
                    // escapes any quotes inside the values.
                    String jsonBodyApi = activity.gson.toJson(jsonApi);
                    MediaType mediaType = MediaType.parse("application/json");
                    RequestBody requestBodyApi = RequestBody.create(mediaType, jsonBodyApi);
                    activity.api = ApiClientHolder.getInstance().create(ReportApi.class);
                    Call<ResponseBody> callApi = activity.api.login(requestBodyApi);
                    // The request is asynchronous. The dialog shown above is dismissed by
                    // LoginResponseCallback or by the callbacks it chains to.
                    callApi.enqueue(new LoginResponseCallback(activity));
                    // Returning here skips the shared toast below, which only the two validation
                    // failures reach.
                    return;
                }
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences preferences = activity.getSharedPreferences("spfConsent", activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("isConsent", false);
                edit.apply();
                Toast.makeText(activity, "\u8bf7\u540c\u610f\u7528\u6237\u534f\u8bae\u548c\u7528\u6237\u9690\u79c1", Toast.LENGTH_SHORT).show();
            }
        }
    }
