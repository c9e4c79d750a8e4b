package app.net;

import com.android.base.net.BaseResponse;

public class ResponseMapper<R> implements d.a.d.c_2 {

    @Override
    public Object apply(Object value) {
        // Input must be a BaseResponse; any other type fails the cast with ClassCastException.
        BaseResponse workResponse = (BaseResponse) value;
        ResponseWrapper response = new ResponseWrapper(this, workResponse);
        d.a.e.b.b_2.a(response, "source is null");
        return c.g.a.b.a.e_2.a(new d.a.e.e.b.b_2(response));
    }
}
