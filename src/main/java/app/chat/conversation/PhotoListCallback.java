/*
 * Parses a home-photo reply and appends its items to the adapter HomeFragment already shows, then
 * redraws the grid; it never creates an adapter itself. loadPhotos uses it for refresh and
 * load-more.
 */
package app.chat.conversation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.landetec.letter.entity.HomePhotosCallBack;
import com.landetec.letter.entity.HomePhotosCallBackData;

import app.chat.ui.RecPhotosAdapter;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoListCallback implements Callback<ResponseBody> {

    public final HomeFragment fragment;
    /**
     * Per-request list that loadPhotos creates empty; it gathers this reply's items before they
     * are copied into the adapter.
     */
    public final List<HomePhotosCallBackData> photos;

    public PhotoListCallback(HomeFragment fragment, List<HomePhotosCallBackData> photos){
         this.fragment=fragment;
         this.photos=photos;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only 2xx replies are parsed; other statuses and network failures change nothing.
        if(response.isSuccessful()){
            try {
                String data = response.body().string();
                GsonBuilder gsonBuilder = new GsonBuilder();

                gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

                        // Numeric millisecond timestamps become Date values.
                        long timestamp = json.getAsJsonPrimitive().getAsLong();
                        return new Date(timestamp);
                    }
                });

                // 生成gson对象
                Gson gson = gsonBuilder.create();
                // gson转换
                HomePhotosCallBack homePhotos = gson.fromJson(data, HomePhotosCallBack.class);
                // Every parsed item is collected first, so a reply that fails to parse adds
                // nothing to the adapter.
                List<HomePhotosCallBackData> datas = homePhotos.getData();
                for (HomePhotosCallBackData d : datas) {
                    photos.add(d);
                }
                // Relies on fragment.adapter being set, which setupAdapter does after fetchPhotos
                // gets its first reply.
                RecPhotosAdapter adapter = fragment.adapter;
                // addAll then notifyDataSetChanged redraws the whole grid; with 10 items shown and
                // 6 received, the grid shows 16.
                adapter.photos.addAll(photos);
                adapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
