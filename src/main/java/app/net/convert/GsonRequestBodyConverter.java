package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import f.F;
import f.N;

import g.g_2;

import j.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public final class GsonRequestBodyConverter<T> implements e_2 {

    public static final F MEDIA_TYPE = F.b("application/json; charset=UTF-8");
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public Object a(Object value) throws IOException {
        g_2 buffer = new g_2();
        // The writer encodes UTF-8 to match the charset in MEDIA_TYPE.
        Writer writer = new OutputStreamWriter(new g.e_2(buffer), UTF8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, (T) value);
        // Closing flushes the writer into the buffer before its bytes are taken.
        jsonWriter.close();
        return new N(MEDIA_TYPE, buffer.n());
    }
}
