/*
 * Builds one OkHttp client and a Retrofit instance that returns RxJava 2 types and converts bodies
 * with the JSON converter factory. The factory's URL-recording interceptor is added to the same
 * HTTP client, so the factory sees the requests that pass through it.
 */
package app.net;

import game.util.GameUtils;
import app.net.convert.JsonConverterFactory;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    public Retrofit retrofit;
    public OkHttpClient httpClient;

    public ApiClient(EmptyRequest request) {
        Gson gson = new Gson();
        JsonConverterFactory factory = new JsonConverterFactory(gson);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(true);
        // Gives the converter factory the host and path of each request sent through this client.
        builder.addInterceptor(factory.interceptor);
        // Connect, write and read operations each time out after 20 seconds.
        builder.connectTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        httpClient = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(httpClient);
        CallAdapter.Factory callAdapterFactory = RxJava2CallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
        retrofitBuilder.addConverterFactory(factory);
        retrofitBuilder.baseUrl(GameUtils.getBaseUrl());
        retrofit = retrofitBuilder.build();
    }

    /**
     * Holder class: instance is built once, when ClientHolder is first initialized, and is given a
     * null request argument.
     */
    public static class ClientHolder {
        public static final ApiClient instance = new ApiClient(null);
    }
}
