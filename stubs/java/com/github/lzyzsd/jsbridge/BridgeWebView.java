// Stand-in for the JsBridge library (not served here): a WebView passing JSON messages between page and app.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page to app: the page script posts JSON through the "AndroidBridge" JavaScript interface.
 * App to page: JSON is handed to WebViewJavascriptBridge._handleMessageFromNative by evaluateJavascript.
 * Messages: handlerName, data, callbackId (a call wanting an answer), responseId + responseData (an answer).
 */
public class BridgeWebView extends WebView {

    /** The page side: window.WebViewJavascriptBridge with registerHandler, callHandler, send and init. */
    static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},u=0,d=null;"
            + "function post(m,cb){if(cb){var id='cb_'+(u++)+'_'+Date.now();c[id]=cb;m.callbackId=id;}"
            + "AndroidBridge.send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,f){h[n]=f;},"
            + "callHandler:function(n,v,cb){post({handlerName:n,data:v},cb);},"
            + "send:function(v,cb){post({data:v},cb);},"
            + "init:function(f){d=f;},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var f=c[m.responseId];if(f){delete c[m.responseId];f(m.responseData);}return;}"
            + "var r=m.callbackId?function(v){post({responseId:m.callbackId,responseData:v});}:function(){};"
            + "var g=m.handlerName?h[m.handlerName]:d;if(g)g(m.data,r);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<JSONObject> pending = new ArrayList<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private boolean ready;
    private long nextId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageInterface(), "AndroidBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName);
            m.put("data", data);
            if (callBack != null) {
                String id = "java_cb_" + (++nextId) + "_" + System.currentTimeMillis();
                callbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            return;
        }
        dispatch(m);
    }

    void onPageStarted() {
        // Calls are queued again from every page start until that page finishes, unlike JsBridge,
        // which queues only the calls made before its first page finishes and sends later ones at
        // once.
        ready = false;
    }

    void onPageReady() {
        evaluateJavascript(PAGE_SCRIPT, null);
        ready = true;
        List<JSONObject> queued = new ArrayList<>(pending);
        pending.clear();
        for (JSONObject m : queued) {
            dispatch(m);
        }
    }

    private void dispatch(JSONObject m) {
        if (!ready) {
            pending.add(m);
            return;
        }
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + m + ");", null);
    }

    /** A message posted by the page, handled on the main thread. */
    private void onPageMessage(String json) {
        final JSONObject m;
        try {
            m = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = m.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction cb = callbacks.remove(responseId);
            if (cb != null) {
                cb.onCallBack(m.isNull("responseData") ? null : m.optString("responseData"));
            }
            return;
        }
        final String callbackId = m.optString("callbackId", null);
        CallBackFunction answer = data -> {
            if (callbackId == null) {
                return;
            }
            JSONObject r = new JSONObject();
            try {
                r.put("responseId", callbackId);
                r.put("responseData", data);
            } catch (JSONException e) {
                return;
            }
            dispatch(r);
        };
        String name = m.optString("handlerName", null);
        BridgeHandler handler = name != null ? handlers.get(name) : defaultHandler;
        if (handler != null) {
            handler.handler(m.isNull("data") ? null : m.optString("data"), answer);
        }
    }

    public final class PageInterface {
        @JavascriptInterface
        public void send(final String json) {
            main.post(() -> onPageMessage(json));
        }
    }
}
