/*
 * Ends the report flow once the server answers: a body is parsed as BaseBody, its message and data
 * are printed, the message is shown in a toast and the report screen finishes.
 */
package app.letter.handlers;

import android.widget.Toast;

import com.landetec.letter.controller.activity.ReportActivity;
import com.landetec.letter.entity.BaseBody;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportResponseCallback implements Callback<ResponseBody> {

    public final ReportActivity activity;

    public ReportResponseCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // With no body there is no message and the screen stays open; network failures below are
        // likewise ignored.
        if(response != null && response.body() != null){
            String body;
            try {
                body = response.body().string();
                Gson gson=new Gson();
                BaseBody baseBody = gson.fromJson(body, BaseBody.class);
                System.out.println(baseBody.getMessage() + baseBody.getData() +"投诉");
                Toast.makeText(activity,baseBody.getMessage(),Toast.LENGTH_SHORT).show();
                // Finishes whatever code the body carries, so a rejected report also closes the
                // screen.
                activity.finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
