/*
 * Copies a Builder's public fields into public fields of its own and serves them through the
 * RequestInfo getters. Several interface methods are not backed by any field: isAsync is always
 * false, getType is always 0, and getDescription, getErrorInfo, getScopeList and getExtraJson
 * always return null. Builder has no build method, so callers fill its fields directly and pass it
 * to the constructor.
 */
package app.pay.model;

import app.download.aidl.MarkerCallback;

import app.pay.entity.ApiError;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DefaultRequestInfo implements RequestInfo{
    public long createTime;
    public long expireTime;
    public String appId;
    public String packageName;
    public String token;
    public Map<String, String> headers;
    public boolean debug;
    public boolean secure;
    public boolean cacheEnabled;
    public String traceId;
    public String url;
    public boolean retryable;
    public int retryCount;
    public String requestBody;
    public boolean flagged;
    public MarkerCallback options;

    /**
     * Plain field copy with no validation, so null strings, a null map and zero times pass
     * straight through.
     */
    public DefaultRequestInfo(Builder builder, EmptyInfo info) {
        createTime = builder.createTime;
        expireTime = builder.expireTime;
        appId = builder.appId;
        packageName = builder.packageName;
        token = builder.token;
        // Only the map reference is copied, so later changes to the builder's headers map also
        // show up in this object.
        headers = builder.headers;
        debug = builder.debug;
        secure = builder.secure;
        cacheEnabled = builder.cacheEnabled;
        boolean autoRetry = builder.autoRetry;
        boolean verbose = builder.verbose;
        traceId = builder.traceId;
        String region = builder.region;
        url = builder.url;
        retryable = builder.retryable;
        retryCount = builder.retryCount;
        requestBody = builder.requestBody;
        flagged = builder.flagged;
        options = builder.options;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public boolean isSecure() {
        return secure;
    }

    @Override
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }

    @Override
    public boolean isRetryable() {
        return retryable;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public String getRequestBody() {
        return requestBody;
    }

    /**
     * Fixed value that does not depend on anything set in the builder.
     */
    @Override
    public boolean isAsync() {
        return false;
    }

    /**
     * Fixed null with no backing field; the same holds for getErrorInfo, getScopeList and
     * getExtraJson below.
     */
    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public ApiError getErrorInfo() {
        return null;
    }

    @Override
    public List<String> getScopeList() {
        return null;
    }

    @Override
    public JSONObject getExtraJson() {
        return null;
    }

    /**
     * Always 0 whatever the builder held.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public MarkerCallback getOptions() {
        return options;
    }

    /**
     * Mutable holder of the constructor's inputs, with no checks and no build step. For example, a
     * new Builder with only url set yields a request with debug and secure true, cacheEnabled
     * false, retryCount 0, createTime 0 and every other string null.
     */
    public static class Builder {
        public long createTime;
        public long expireTime;
        public String appId;
        public String packageName;
        public String token;
        public Map<String, String> headers;
        /**
         * These defaults differ from Java's: debug and secure start true, and cacheEnabled is
         * explicitly false.
         */
        public boolean debug = true;
        public boolean secure = true;
        public boolean cacheEnabled = false;
        public String traceId;
        public boolean retryable;
        public int retryCount;
        public String requestBody;
        public boolean autoRetry = true;
        public boolean verbose = true;
        public String region;
        public String url;
        public boolean flagged;
        public MarkerCallback options;
    }
}
