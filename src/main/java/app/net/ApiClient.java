package app.net;

import game.util.GameUtils;
import app.net.convert.JsonConverterFactory;

import com.google.gson.Gson;

import f.I;

import j.a.a.h_2;
import j.x;
import j.z;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    public x retrofit;
    public I httpClient;

    public ApiClient(EmptyRequest request) {
        Gson gson = new Gson();
        JsonConverterFactory factory = new JsonConverterFactory(gson);
        I.a_2 builder = new I.a_2();
        builder.w_2 = true;
        builder.a(new f.b.a_2());
        // The factory's interceptor records the host and path of each request, which its response
        // converters attach to payload errors.
        builder.a(factory.interceptor);
        // Three separate 20-second timeouts are set on the client builder.
        builder.a(20L, TimeUnit.SECONDS);
        builder.c(20L, TimeUnit.SECONDS);
        builder.b(20L, TimeUnit.SECONDS);
        httpClient = new I(builder);
        x.a_2 retrofitBuilder = new x.a_2();
        retrofitBuilder.a(httpClient);
        h_2 callAdapterFactory = new h_2(null, false);
        List<j.c_2.a_2> callAdapterFactories = retrofitBuilder.e;
        z.a(callAdapterFactory, "factory == null");
        callAdapterFactories.add(callAdapterFactory);
        List<j.e_2.a_2> converterFactories = retrofitBuilder.d;
        z.a(factory, "factory == null");
        converterFactories.add(factory);
        // The base URL is read once, when this client is built.
        retrofitBuilder.a(GameUtils.getBaseUrl());
        retrofit = retrofitBuilder.a();
    }

    public static class ClientHolder {
        /**
         * Built on first access to ClientHolder; the null request is never read.
         */
        public static final ApiClient instance = new ApiClient(null);
    }
}
