// Page side of the "ne://" JS bridge used by com.android.base.jsbridge.BridgeWebView.
(function () {
    if (window.WebViewJavascriptBridge) { return; }
    var sendQueue = [], handlers = {}, callbacks = {}, uid = 1, defaultHandler = null, startup = [];
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);
    function doSend(message, callback) {
        if (callback) { var id = 'cb_' + (uid++) + '_' + new Date().getTime(); callbacks[id] = callback; message.callbackId = id; }
        sendQueue.push(message);
        frame.src = 'ne://__QUEUE_MESSAGE__/';
    }
    function dispatch(json) {
        var message = JSON.parse(json), responder;
        if (message.responseId) {
            responder = callbacks[message.responseId];
            if (responder) { responder(message.responseData); delete callbacks[message.responseId]; }
            return;
        }
        if (message.callbackId) {
            var callbackId = message.callbackId;
            responder = function (data) { doSend({responseId: callbackId, responseData: data}); };
        }
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) { handler(message.data, responder); }
    }
    window.WebViewJavascriptBridge = {
        init: function (handler) {
            defaultHandler = handler;
            var pending = startup; startup = null;
            for (var i = 0; i < pending.length; i++) { dispatch(pending[i]); }
        },
        send: function (data, callback) { doSend({data: data}, callback); },
        registerHandler: function (name, handler) { handlers[name] = handler; },
        callHandler: function (name, data, callback) { doSend({handlerName: name, data: data}, callback); },
        _fetchQueue: function () {
            var json = JSON.stringify(sendQueue);
            sendQueue = [];
            frame.src = 'ne://return/_fetchQueue/' + encodeURIComponent(json);
        },
        _handleMessageFromNative: function (json) {
            if (startup) { startup.push(json); } else { dispatch(json); }
        }
    };
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(event);
})();
