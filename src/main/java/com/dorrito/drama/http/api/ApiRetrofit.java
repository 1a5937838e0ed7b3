/*
 * Builds one ApiServer lazily behind a double-checked singleton. The OkHttp client resolves hosts
 * through ApiDns and logs traffic through HttpLoggingInterceptorM. Retrofit adds scalar and Gson
 * converters and an RxJava 2 call adapter, so endpoints return Observables.
 */
package com.dorrito.drama.http.api;

import com.dorrito.drama.App;
import com.dorrito.drama.R;
import com.dorrito.drama.log.okHttpLog.HttpLoggingInterceptorM;
import com.dorrito.drama.log.okHttpLog.LogInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 全局唯一的 Retrofit 客户端
 * Built on first use, after App.onCreate, because the base URL is read from the app's string
 * resources. Every presenter shares the one ApiServer it creates.
 */
public class ApiRetrofit {

    /**
     * volatile so that the unlocked read in getInstance sees either null or a fully constructed
     * instance.
     */
    private static volatile ApiRetrofit apiRetrofit;

    private final ApiServer apiServer;

    private ApiRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                // IPv4 优先
                .dns(new ApiDns())
                .addInterceptor(new HttpLoggingInterceptorM(new LogInterceptor()))
                .build();

        // Converters are tried in order. Scalars comes first so the endpoints declared as
        // Observable<String> get the raw body; it declines every other type, which then falls
        // through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiServer = retrofit.create(ApiServer.class);
    }

    public static ApiRetrofit getInstance() {
        // The unsynchronised check keeps later calls lock-free; the second check inside the lock
        // stops two threads that both saw null from building two clients.
        if (apiRetrofit == null) {
            synchronized (ApiRetrofit.class) {
                if (apiRetrofit == null) {
                    apiRetrofit = new ApiRetrofit();
                }
            }
        }
        return apiRetrofit;
    }

    public ApiServer getApiService() {
        return apiServer;
    }
}
