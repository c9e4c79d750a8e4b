/*
 * Supplies Retrofit with Gson-based request and response converters, plus an OkHttp interceptor.
 * The interceptor writes each request's host and path into lastPath. Each response converter is
 * built with the value lastPath holds when Retrofit asks for it, and passes that value on to
 * PayloadException. ApiClient registers this interceptor and this factory together, so both share
 * one lastPath.
 */
package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URL;

public final class JsonConverterFactory extends Converter.Factory{

    public final Gson gson;

    public UrlRecordingInterceptor interceptor = new UrlRecordingInterceptor();

    /** Records host and path of the latest request for the response converters. */
    public class UrlRecordingInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            URL url = new URL(request.url().toString());
            // For a host h and a path /v1/user, this stores h/v1/user; the scheme, port and query
            // are not kept.
            lastPath = String.format("%s%s", url.getHost(), url.getPath());
            return chain.proceed(request);
        }
    }

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Stays null until the first request passes through the interceptor.
     */
    public String lastPath;

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Adapters come from gson's registrations for the type, so any custom adapters on this
        // Gson instance apply in both directions.
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Passes lastPath as it is when this converter is created, not as it is when the response
        // arrives.
        return new GsonResponseBodyConverter<>(gson, adapter,lastPath);
    }
}
