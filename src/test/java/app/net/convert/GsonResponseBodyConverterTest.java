package app.net.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.exception.PayloadException;

import com.android.base.net.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import java.lang.annotation.Annotation;

public class GsonResponseBodyConverterTest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    /**
     * The factory returns a plain Converter; the cast reaches the concrete class.
     */
    @SuppressWarnings("unchecked")
    private static GsonResponseBodyConverter<BaseResponse<String>> converter() {
        // No annotations and a null Retrofit are enough for this factory.
        return (GsonResponseBodyConverter<BaseResponse<String>>) new JsonConverterFactory(new Gson())
                .responseBodyConverter(new TypeToken<BaseResponse<String>>() {}.getType(), new Annotation[0], null);
    }

    @Test
    public void readsASuccessfulEnvelope() throws Exception {
        BaseResponse<String> response = converter().convert(
                ResponseBody.create(JSON, "{\"code\":0,\"message\":\"ok\",\"data\":\"abc\"}"));

        assertEquals("abc", response.data);
    }

    @Test
    public void readsABodyInTheCharsetItDeclares() throws Exception {
        // The body is encoded in GBK; the Chinese text matches only if it is read in the declared
        // charset.
        BaseResponse<String> response = converter().convert(ResponseBody.create(
                MediaType.parse("application/json; charset=GBK"), "{\"code\":0,\"message\":\"ok\",\"data\":\"红包\"}"));

        assertEquals("红包", response.data);
    }

    @Test
    public void turnsAFailedEnvelopeIntoAPayloadExceptionWithTheServerCode() throws Exception {
        try {
            // Code 4001 is not success, so it is thrown as a PayloadException with the server's
            // code and message.
            converter().convert(ResponseBody.create(JSON, "{\"code\":4001,\"message\":\"limit\",\"data\":null}"));
            fail();
        } catch (PayloadException e) {
            assertEquals(4001, e.code);
            assertEquals("limit", e.getMessage());
        }
    }
}
