/*
 * Stand-in for the RetrofitUrlManager library (no registry serves it here). Only what the app calls:
 * with(OkHttpClient.Builder) adds an interceptor that, once setGlobalDomain has been called, sends every request
 * to that domain's scheme, host and port, keeping the request's path and query.
 */
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl globalDomain;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                Request request = chain.request();
                HttpUrl domain = globalDomain;
                if (domain != null) {
                    HttpUrl url = request.url().newBuilder()
                            .scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        });
    }

    public void setGlobalDomain(String domain) {
        globalDomain = HttpUrl.get(domain);
    }
}
