package app.net;


import com.android.base.net.BaseResponse;

import org.junit.Test;

public class ResponseMapperTest {

    @Test
    public void emitsTheEnvelopesDataThenCompletes() throws Exception {
        BaseResponse<String> response = new BaseResponse<>();
        response.data = "payload";

        // One data value is emitted, then the stream completes without error.
        new ResponseMapper<String>().apply(response).test()
                .assertValues("payload")
                .assertComplete();
    }
}
