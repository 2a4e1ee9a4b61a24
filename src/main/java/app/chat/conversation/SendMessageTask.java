/*
 * Sends one message for userId with the given auth header and body, and shows a success toast on
 * the UI thread when the reply's code equals 20000. Other codes, error statuses and network
 * failures show nothing.
 */
package app.chat.conversation;

import android.widget.Toast;

import app.api.ReportApi;

import com.google.gson.Gson;
import com.landetec.letter.entity.BaseBody;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendMessageTask implements Runnable {
    public final FriendProfileFragment owner;
    public final ReportApi api;
    public final String userId;
    public final String authHeader;
    public final RequestBody body;

    public SendMessageTask(FriendProfileFragment owner, ReportApi api, String userId, String authHeader, RequestBody body) {
        this.owner=owner;
        this.api=api;
        this.userId=userId;
        this.authHeader=authHeader;
        this.body=body;
    }

    @Override
    public void run() {
        // enqueue returns at once, so the executor thread only starts the call, and the reply
        // comes through the callback.
        Call<ResponseBody> call = api.sendMessage(userId, authHeader, body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit puts non-2xx payloads in errorBody(), so body() is null for them and
                // such replies are skipped here.
                if (response.body() != null) {
                    try {
                        String message = response.body().string();
                        Gson gson = new Gson();
                        BaseBody info = gson.fromJson(message, BaseBody.class);
                        // Only the code 20000 counts as success; any other value is ignored
                        // without a message.
                        if (info.getCode() == 20000) {
                            // runOnUiThread keeps the toast on the main thread wherever the
                            // callback runs, and getActivity() has to be non-null at that point.
                            owner.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(owner.getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
