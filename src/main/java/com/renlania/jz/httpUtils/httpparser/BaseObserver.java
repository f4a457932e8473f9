/*
 * Base RxJava observer that shows a progress HUD from construction until the first result, an
 * error or completion, then routes the outcome to onSuccees or onFailure. A failure counts as a
 * network error when the throwable is a connect, timeout, network or unknown-host exception.
 * Subclasses supply onSuccees and onFailure and may override onRequestStart, which runs on
 * subscribe.
 */
package com.renlania.jz.httpUtils.httpparser;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.renlania.jz.httpUtils.dialog.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<T> {
    protected Context mContext;
    private String labelTxt;
    private boolean isShowDia;
    private KProgressHUD progressHUD;

    /**
     * This two-argument form shows the HUD by default.
     */
    public BaseObserver(Context context, String labelinfo) {
        this(context, labelinfo, true);
    }

    public BaseObserver(Context context, String labelinfo, boolean isShowDia) {
        mContext = context;
        labelTxt = labelinfo;
        this.isShowDia = isShowDia;
        if (isShowDia) {
            progressHUD = ProgressHUD.show(context);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    /**
     * The HUD is dismissed before onSuccees runs; an exception from onSuccees goes to onError, so
     * it reaches onFailure as a non-network failure unless it is one of the four network types.
     */
    @Override
    public void onNext(T t) {
        try {
            if (progressHUD != null) {
                progressHUD.dismiss();
                progressHUD = null;
            }
            onSuccees(t);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }



    @Override
    public void onError(Throwable e) {
        onRequestEnd();
        // Exceptions thrown by onFailure are printed and swallowed, so they do not escape the
        // observer.
        try {
            if (e instanceof ConnectException || e instanceof TimeoutException ||
                    e instanceof NetworkErrorException || e instanceof UnknownHostException) {
                onFailure(e, true);
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    protected void onRequestStart() {

    }

    /**
     * Setting the field to null after dismissing makes later calls from onNext, onError or
     * onComplete skip the dismiss.
     */
    protected void onRequestEnd() {
        if (progressHUD != null) {
            progressHUD.dismiss();
            progressHUD = null;
        }
    }

    protected abstract void onSuccees(T t) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;


}
