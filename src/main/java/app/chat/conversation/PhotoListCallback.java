package app.chat.conversation;

import com.landetec.letter.entity.HomePhotosCallBack;
import com.landetec.letter.entity.HomePhotosCallBackData;

import app.chat.ui.RecPhotosAdapter;

import f.g0;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoListCallback implements Callback<g0> {

    public final HomeFragment fragment;
    public final List<HomePhotosCallBackData> photos;

    public PhotoListCallback(HomeFragment fragment, List<HomePhotosCallBackData> photos){
         this.fragment=fragment;
         this.photos=photos;
    }
    @Override
    public void onResponse(Call<g0> call, Response<g0> response) {
        if(response.isSuccessful()){
            try {
                String data = response.body().string();
                c.d.c.k_2 gson = new c.d.c.k_2();

                gson.b(Date.class, new c.d.c.o<Date>() {
                    @Override
                    public Date a(c.d.c.p json, Type typeOfT, c.d.c.n context) {

                        long timestamp = json.c().e();
                        return new Date(timestamp);
                    }
                });

                // 生成gson对象
                c.d.c.j json = gson.a();
                // gson转换
                HomePhotosCallBack myPhotos = json.c(data, HomePhotosCallBack.class);
                List<HomePhotosCallBackData> datas = myPhotos.getData();
                for (HomePhotosCallBackData d : datas) {
                    photos.add(d);
                }
                RecPhotosAdapter adapter = fragment.adapter;
                adapter.datas.addAll(photos);
                adapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onFailure(Call<g0> call, Throwable t) {

    }
}
