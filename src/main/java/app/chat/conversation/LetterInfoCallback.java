/*
 * Parses the letter-info reply into LetterBeanInfo and passes it to
 * FriendProfileFragment.bindLetterInfo. Failed replies, empty bodies and network errors leave the
 * fragment unchanged.
 */
package app.chat.conversation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.landetec.letter.model.bean.LetterBeanInfo;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LetterInfoCallback implements Callback<ResponseBody> {
    public final FriendProfileFragment target;

    public LetterInfoCallback(FriendProfileFragment target) {
        this.target = target;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Returns early on a non-2xx status or a missing body, so parsing only ever sees a body.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        try {
            // string() consumes the body and may throw IOException, which is only printed.
            String jsonInfo = response.body().string();
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Reads Date fields from numeric millisecond timestamps; a value that is not a number
            // makes the conversion throw, and only IOException is caught here.
            gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    long timestamp = json.getAsJsonPrimitive().getAsLong();
                    return new Date(timestamp);
                }
            });
            Gson gson = gsonBuilder.create();
            LetterBeanInfo info = gson.fromJson(jsonInfo, LetterBeanInfo.class);
            // On Android, Retrofit delivers onResponse on the main thread by default, so binding
            // can update views directly.
            FriendProfileFragment.bindLetterInfo(target, info);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
