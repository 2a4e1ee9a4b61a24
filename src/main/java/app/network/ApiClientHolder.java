package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance of the app. The server host is the system property
 * "letter.host". The OkHttpClient goes through RetrofitUrlManager, so setGlobalDomain switches the
 * host and port of every later request.
 */
public final class ApiClientHolder {
    public static final String HOST = System.getProperty("letter.host", "203.0.113.10");

    private static Retrofit retrofit;

    private ApiClientHolder() {
    }

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            OkHttpClient client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder()).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://" + HOST + ":9001/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies are handed to the callbacks on the main thread, as Retrofit does on Android.
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
