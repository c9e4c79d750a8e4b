package com.garlarix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.pay.wechat.WeChatApiHolder;
import app.wechat.api.IWXAPIEventHandler;
import app.wechat.model.BaseReq;
import app.wechat.model.BaseResp;

/**
 * Receives WeChat's answers (e.g. the login result) and hands each one to every registered
 * handler, then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so handlers outlive this activity. Whoever adds one must call removeHandler, or it
     * stays referenced.
     */
    public static List<IWXAPIEventHandler> handlers = new ArrayList<>();

    public static void removeHandler(IWXAPIEventHandler handler) {
        handlers.remove(handler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatApiHolder.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest WeChat intent.
        setIntent(intent);
        WeChatApiHolder.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Iterates a copy, so a handler may remove itself during the call without a
        // ConcurrentModificationException.
        for (IWXAPIEventHandler handler : new ArrayList<>(handlers))
            handler.onReq(req);
        // Closes once the request or response has been handed on.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        for (IWXAPIEventHandler handler : new ArrayList<>(handlers))
            handler.onResp(resp);
        finish();
    }
}
