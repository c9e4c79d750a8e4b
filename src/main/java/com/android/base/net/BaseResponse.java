package com.android.base.net;

import com.android.base.proguard.Keep;

/**
 * Response envelope of the app backend: {"code":0,"message":"ok","data":...}; code 0 means success.
 */
public class BaseResponse<T> implements Keep {

    public int code;

    public String message;

    public T data;

    public boolean isSuccess() {
        // Any nonzero code is a failure, whatever data holds.
        return code == 0;
    }
}
