/*
 * Read-only view of one request's settings: identity and timing, token, headers, debug, security,
 * cache and retry flags, trace id, body and url, plus error info, scopes and extra JSON.
 */
package app.pay.model;

import app.download.aidl.MarkerCallback;

import app.pay.entity.ApiError;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface RequestInfo {
    String getAppId();
    long getCreateTime();
    long getExpireTime();
    String getPackageName();
    String getToken();

    Map<String, String> getHeaders();
    boolean isDebug();
    boolean isSecure();
    boolean isCacheEnabled();
    String getTraceId();
    boolean isRetryable();
    int getRetryCount();
    String getRequestBody();
    boolean isAsync();
    String getDescription();
    String getUrl();

    ApiError getErrorInfo();
    List<String> getScopeList();

    JSONObject getExtraJson();
    int getType();
    boolean isFlagged();
    MarkerCallback getOptions();
}
