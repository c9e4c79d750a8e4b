package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import f.E;
import f.M;
import f.P;
import f.Q;
import f.T;
import f.a.c.g_2;

import j.e_2;
import j.x;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URL;

public final class JsonConverterFactory extends e_2.a_2{

    public final Gson gson;

    /**
     * ApiClient adds this to the HTTP client so it sees every request.
     */
    public UrlRecordingInterceptor interceptor = new UrlRecordingInterceptor();

    /** Records host and path of the latest request for the response converters. */
    public class UrlRecordingInterceptor implements E {
        @Override
        public Q a(E.a_2 chain) throws IOException {
            M request = ((g_2) chain).f;
            URL url = new URL(request.a.j);
            // For host api.test and path /v1/user this stores "api.test/v1/user"; the scheme, port
            // and query are dropped.
            lastPath = String.format("%s%s", url.getHost(), url.getPath());
            g_2 realChain = (g_2) chain;
            // Passes the request on unchanged.
            return realChain.a(request, realChain.b, realChain.c_4, realChain.d);
        }
    }

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public String lastPath;

    @Override
    public e_2<?, P> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, x retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public e_2<T, ?> a(Type type, Annotation[] annotations, x retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // lastPath is copied when the converter is created, not when a response is read.
        return new GsonResponseBodyConverter<>(gson, adapter,lastPath);
    }
}
