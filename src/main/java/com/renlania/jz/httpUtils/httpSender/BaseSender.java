/*
 * A subclass may set its flags in an initializer, callers add entries with addParam, and post()
 * calls initparameter() only if no observable exists yet, then subscribes a fresh Observer. The
 * request runs on the io scheduler and every callback on the Android main thread, where the
 * dialog, toasts and listener calls happen. Each Observer keeps its own dialog reference and
 * failed flag, so one post reports at most one failure and ends with one onFinish, whether the
 * server answered or the request errored.
 */
package com.renlania.jz.httpUtils.httpSender;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.renlania.jz.httpUtils.dialog.ProgressHUD;
import com.renlania.jz.httpUtils.httpparser.BaseEntry;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * AllApi 请求的基类：子类在 initparameter() 里把参数放进 map，并用 getBody() 或路径参数生成 observable，
 * post() 发出请求并把结果交给 OnHttpListener。
 * code 0 调 onSuccess(data)；其他 code 先提示 msg（isHideShowFailMsg 时不提示），再调 getCode(code, msg)
 * 和 onFailure(msg)；请求没有得到回复时 code 为负数（-1 网络不通，-2 其他错误，isNotShowError 时不提示）；
 * 最后调 onFinish()。
 */
public abstract class BaseSender<T> {
    /** 网络不通或超时 */
    public static final int CODE_NO_NETWORK = -1;
    /** 请求或解析出错 */
    public static final int CODE_ERROR = -2;
    /**
     * Shared by every request body; charset utf-8 matches the UTF-8 bytes json() produces.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * LinkedHashMap keeps insertion order, so addParam("page", 1) then addParam("size", 10)
     * serializes as {"page":1,"size":10}; putting an existing key again replaces its value but
     * keeps its original position.
     */
    protected Map<String, Object> map = new LinkedHashMap<>();
    /**
     * Set by initparameter(); once set it is reused by every later post() on this sender.
     */
    protected Observable<? extends BaseEntry<?>> observable;
    /** 请求期间显示加载框 */
    public boolean isUseDialog;
    /** 服务器返回失败时不弹出它的提示 */
    public boolean isHideShowFailMsg;
    /** 请求没有得到回复时不弹出提示 */
    public boolean isNotShowError;
    /** 请求结束时关闭加载框 */
    public boolean isFinish = true;

    public abstract void initparameter();

    /**
     * map 转成 JSON 请求体。The JSON is written from map when the request goes out, so parameters
     * added after the request was built (paging, filters) are sent with it.
     */
    public RequestBody getBody() {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return JSON;
            }

            @Override
            public long contentLength() {
                // Byte count of the UTF-8 encoding, not characters: a two-character Chinese value
                // such as 中文 adds six bytes.
                return json().length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(json());
            }
        };
    }

    private byte[] json() {
        return new Gson().toJson(map).getBytes(StandardCharsets.UTF_8);
    }

    public void addParam(String key, Object value) {
        map.put(key, value);
    }

    public void removeParam(String key) {
        map.remove(key);
    }

    public void removeParams(String... keys) {
        for (String key : keys) {
            map.remove(key);
        }
    }

    /**
     * Builds the request through initparameter() when none is built yet; does nothing when
     * initparameter() builds none either.
     */
    public void post(Context context, OnHttpListener listener) {
        // Once initparameter() has set observable, later posts skip it and resubscribe the same
        // observable.
        if (observable == null) {
            initparameter();
        }
        if (observable == null) {
            return;
        }
        // A null listener is replaced by a no-op subclass, so the request, dialog and toasts still
        // run without one.
        final OnHttpListener l = listener != null ? listener : new OnHttpListener() {
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntry<?>>() {
                    private KProgressHUD progressHUD;
                    // Per-subscription flag: the first fail() call reports, any later one returns
                    // at once.
                    private boolean failed;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // No dialog without a context; then finish() has nothing to dismiss and
                        // only calls onFinish().
                        if (isUseDialog && context != null) {
                            progressHUD = ProgressHUD.show(context);
                        }
                    }

                    @Override
                    public void onNext(BaseEntry<?> entry) {
                        String msg = entry.getMsg();
                        if (entry.getCode() == 0) {
                            // Example: code 0 with data null and msg "ok" gives onSuccess("ok").
                            Object data = entry.getData();
                            try {
                                // Listeners may take a non-null value, so an empty data passes msg.
                                l.onSuccess(data != null ? data : (msg != null ? msg : ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A listener that throws in onSuccess is reported as CODE_ERROR
                                // with the exception's message and no toast; onComplete still
                                // follows and calls finish().
                                fail(CODE_ERROR, e.getMessage(), false);
                            }
                        } else {
                            // Any non-zero code goes to fail() unchanged, so a server code of -1
                            // arrives just like CODE_NO_NETWORK.
                            fail(entry.getCode(), msg, !isHideShowFailMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Example: a SocketTimeoutException is an IOException, giving
                        // CODE_NO_NETWORK and the network toast; a Gson JsonSyntaxException is
                        // not, giving CODE_ERROR.
                        boolean noNetwork = e instanceof IOException || e instanceof TimeoutException
                                || e instanceof NetworkErrorException;
                        fail(noNetwork ? CODE_NO_NETWORK : CODE_ERROR,
                                noNetwork ? "网络连接失败，请检查您的网络" : "请求失败，请稍后重试", !isNotShowError);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        finish();
                    }

                    private void fail(int code, String msg, boolean toast) {
                        if (failed) {
                            return;
                        }
                        failed = true;
                        // A null msg becomes an empty string, so listeners never receive null; an
                        // empty text also suppresses the toast.
                        String text = msg != null ? msg : "";
                        if (toast && !TextUtils.isEmpty(text)) {
                            ToastUtils.show(text);
                        }
                        try {
                            // getCode runs before onFailure inside one try, so an exception in
                            // getCode is logged and onFailure is skipped.
                            l.getCode(code, text);
                            l.onFailure(text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private void finish() {
                        // With isFinish false the dialog stays shown and the reference is kept;
                        // onFinish() still runs.
                        if (progressHUD != null && isFinish) {
                            try {
                                progressHUD.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressHUD = null;
                        }
                        try {
                            l.onFinish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 请求回调，按需重写
     */
    public abstract static class OnHttpListener {
        /** code 为 0 时回调，content 为 data（data 为空时为 msg） */
        public void onSuccess(Object content) {
        }

        /** 失败时回调，带提示信息 */
        public void onFailure(String error) {
        }

        /** 失败时回调，code 为服务器的 code，请求没有得到回复时为负数 */
        public void getCode(int code, String msg) {
        }

        /** 请求结束时回调 */
        public void onFinish() {
        }
    }
}
