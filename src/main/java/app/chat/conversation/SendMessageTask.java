package app.chat.conversation;

import android.widget.Toast;

import app.api.ReportApi;

import com.landetec.letter.entity.BaseBody;

import f.e0;
import f.g0;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendMessageTask implements Runnable {
    public final FriendProfileFragment owner;
    public final ReportApi api;
    public final String userId;
    public final String authHeader;
    public final e0 body;

    public SendMessageTask(FriendProfileFragment owner, ReportApi api, String userId, String authHeader, e0 body) {
        this.owner=owner;
        this.api=api;
        this.userId=userId;
        this.authHeader=authHeader;
        this.body=body;
    }

    @Override
    public void run() {
        Call<g0> call = api.sendMessage(userId, authHeader, body);
        call.enqueue(new Callback<g0>() {
            @Override
            public void onResponse(Call<g0> call, Response<g0> response) {
                if (response.body() != null) {
                    try {
                        String message = response.body().string();
                        c.d.c.j gson = new c.d.c.j();
                        BaseBody info = gson.c(message, BaseBody.class);
                        if (info.getCode() == 20000) {
                            owner.g().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(owner.g(), "发送成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<g0> call, Throwable t) {
            }
        });
    }
}
