/*
 * Submits the registration form. On click it reads phone, password, captcha and confirmation from
 * the RegistActivity's fields and checks them. It builds a JSON body holding the phone and
 * password, then posts it through apiService.registerWithCode, with the captcha passed as a
 * separate argument. RegistCallback handles the reply.
 */
package app.letter.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.RegistActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class RegisterWithCodeClickListener implements View.OnClickListener{
    public final RegistActivity activity;

    public RegisterWithCodeClickListener(RegistActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneNumber = activity.phoneEdit.getText().toString();
        activity.password = activity.passwordEdit.getText().toString();
        activity.captcha = activity.captchaEdit.getText().toString();
        activity.confirmPassword = activity.confirmPasswordEdit.getText().toString();

        // The mismatch check runs before the empty check, so two empty passwords pass this step
        // and are then caught by the check below.
        if (!activity.confirmPassword.equals(activity.password)) {
            Toast.makeText(activity,"两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // The confirmation is not tested for emptiness here, but it has already had to equal the
        // password, which is tested.
        if (TextUtils.isEmpty(activity.phoneNumber) || TextUtils.isEmpty(activity.password) || TextUtils.isEmpty(activity.captcha)) {
            Toast.makeText(activity,"输入的账号,密码或验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        activity.jsonHelper = new Gson();
        //封装请求体
        Map<String, String> requestData = new HashMap<>();
        requestData.put("phone", activity.phoneNumber);
        requestData.put("password", activity.password);
        // With phone "123" and password "abc", Gson gives an object with keys phone and password
        // set to those values. HashMap iteration order decides the order of the keys.
        String jsonPayload = activity.jsonHelper.toJson(requestData);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, jsonPayload);

        Call<ResponseBody> call = activity.apiService.registerWithCode(activity.captcha, requestBody);
        call.enqueue(new RegistCallback(activity));
    }
}
