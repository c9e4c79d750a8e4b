/*
 * Converts a response body to the target type after checking it as a BaseResponse envelope. A body
 * that parses but reports failure raises PayloadException with its code, its message and the path
 * given at construction. A body that does not fit the envelope skips this check. The same text is
 * then decoded into the target type with the Gson adapter.
 */
package app.net.convert;

import app.exception.PayloadException;

import com.android.base.net.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, String path) {
        this.gson = gson;
        this.adapter = adapter;
        this.path = path;
    }

    public String path;

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the whole body into a string once, because a ResponseBody can be consumed only
        // once and the text is parsed twice below.
        String json = value.string();
        try {
            BaseResponse source = gson.fromJson(json,BaseResponse.class);
            if( !source.isSuccess()){
                throw new PayloadException(source.code,source.message,path);
            }
        }catch (JsonSyntaxException e){

        }
        MediaType contentType = value.contentType();
        // Re-encodes the text with the body's declared charset, defaulting to UTF-8, and reads it
        // back with the same charset.
        Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
        InputStream inputStream = new ByteArrayInputStream(json.getBytes(charset));
        InputStreamReader isr = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(isr);
        try {
            return adapter.read(jsonReader);
        } finally {
            // Closes the body whether or not the adapter read succeeds.
            value.close();
        }
    }
}
