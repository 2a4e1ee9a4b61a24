package app.letter.handlers;

import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.entity.PhotoCountBody;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>获取照片数量的回调类。</p>
 */
public class PhotoCountCallback2 implements Callback<f.g0> {
    public final MainActivity activity;

    public PhotoCountCallback2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<f.g0> call, Response<f.g0> response) {
        // Success status is not checked here; only a missing body returns early. The parsed count
        // is stored in selectedIndex.
        if (response.body() == null) {
            return;
        }

        try {
            String json = response.body().string();

            PhotoCountBody photoCount = (new c.d.c.j()).c(json, PhotoCountBody.class);

            activity.selectedIndex = photoCount.getData();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<f.g0> call, Throwable t) {

    }
}
