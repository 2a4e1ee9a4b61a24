package app.chat.conversation;

import com.landetec.letter.model.bean.LetterBeanInfo;

import f.g0;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LetterInfoCallback implements Callback<g0> {
    public final FriendProfileFragment target;

    public LetterInfoCallback(FriendProfileFragment target) {
        this.target = target;
    }

    @Override
    public void onResponse(Call<g0> call, Response<g0> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        try {
            String jsonInfo = response.body().string();
            c.d.c.k_2 gson = new c.d.c.k_2();
            gson.b(Date.class, new c.d.c.o<Date>() {
                @Override
                public Date a(c.d.c.p json, Type typeOfT, c.d.c.n context) {
                    long timestamp = json.c().e();
                    return new Date(timestamp);
                }
            });
            c.d.c.j json = gson.a();
            LetterBeanInfo info = json.c(jsonInfo, LetterBeanInfo.class);
            FriendProfileFragment.bindLetterInfo(target, info);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<g0> call, Throwable t) {
    }
}
