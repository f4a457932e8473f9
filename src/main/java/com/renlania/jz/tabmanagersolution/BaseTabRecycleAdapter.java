/*
 * Base list adapter whose subclasses supply data handling, the total, the HTTP sender and a
 * completion flag, while this class reacts to each load result. The hosting fragment calls
 * setLoading and setPageLoader, then routes results into setDatasProxy, addDatasProxy,
 * requestFailProxy or returnFailProxy. Each of these runs the subclass hook and stores the message
 * in requestStr. It then uses tryShowEmptyOrError and setEmptyDataHeader to switch the
 * LoadingLayout, or an optional floating EmptyView, between empty, error and content, and to turn
 * load-more on the PageLoader on or off. Those paths dereference loading and the page loader, so
 * both must be set before the first result arrives.
 */
package com.renlania.jz.tabmanagersolution;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.tabmanagersolution.tool.PageLoader;
import com.zeng.emptyview.EmptyView;

import ezy.ui.layout.LoadingLayout;

public abstract class BaseTabRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by the fragment before each result is routed; in setEmptyDataHeader this field, not the
     * method argument, chooses the error view over the empty view when there is no data.
     */
    private boolean isError;
    private RecyclerView.Adapter mAdapter;
    public static String SWAT_ITEM = "0";
    public static String NOT_SWAT_ITEM = "1";
    private RecyclerView.ItemDecoration mRecycleViewDivider;

    public void setRecycleViewDivider(RecyclerView.ItemDecoration mRecycleViewDivider) {
        this.mRecycleViewDivider = mRecycleViewDivider;
    }

    public RecyclerView.ItemDecoration getmRecycleViewDivider() {
        return mRecycleViewDivider;
    }

    /**
     * Casts the constructor's context, so this throws ClassCastException when the adapter was
     * built with a non-Activity context.
     */
    public Activity getBaseActivity() {
        return (Activity) mHoldContext;
    }

    public boolean isResetHeight() {
        return isResetHeight;
    }

    public void setResetHeight(boolean resetHeight) {
        isResetHeight = resetHeight;
    }

    private boolean isResetHeight;
    /**
     * When true, isEmptyData reports non-empty even with zero items, so neither the empty nor the
     * error view is shown.
     */
    private boolean isNotEmpty;

    public void setPageLoader(PageLoader mPageLoader) {
        this.mPageLoader = mPageLoader;
    }

    public PageLoader getPageLoader() {
        return mPageLoader;
    }

    private LoadingLayout loading;
    public PageLoader mPageLoader;
    public View headerView;
    public View mHeaderTip;
    public boolean isTab;
    public Context mHoldContext;
    public Bundle mHoldBundle;

    public Bundle getBundle() {
        return mHoldBundle;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setWrapAdapter(RecyclerView.Adapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * Prefers the adapter handed over by setWrapAdapter, which the fragment takes from the
     * RecyclerView after attaching this one, so the notification reaches the adapter the view
     * actually holds.
     */
    public void myNotifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }else{
            notifyDataSetChanged();
        }
    }

    public BaseTabRecycleAdapter(Context context, Bundle bundle) {
        this.mHoldContext = context;
        this.mHoldBundle = bundle;
    }

    public View getHeader() {
        return null;
    }

    public abstract void setDatas(Object object);

    public abstract void addDatas(Object object);

    public abstract int getTotal();

    public abstract BaseSender getHttpSender();

    public abstract boolean isLoadComplement();

    private boolean showOtherEmpty;//是否显示悬浮的emptyview
    private EmptyView emptyView;

    /**
     * Appends a later page. With the common header enabled it skips the empty/error view update
     * and applies only the load-more rule: with isNotBottom and not isNotShowBottom, load-more
     * stays on only while getItemCount() is above zero; with isNotShowBottom it is left untouched.
     */
    public void addDatasProxy(Object object) {
        addDatas(object);
        requestStr = "";
        if (!isHeader2) {
            tryShowEmptyOrError(false);
        } else {
            if (isNotBottom) {
                if (!isNotShowBottom) {
                    if (getItemCount() <= 0) {
                        getPageLoader().setUseLoadMore(false, true);
                    } else {
                        getPageLoader().setUseLoadMore(true, true);
                    }
                }
            } else {
                getPageLoader().setUseLoadMore(true, true);
            }
        }
    }

    public void setDatasProxy(Object object) {
        setDatas(object);
        // Clearing the stored message on success keeps an earlier failure text out of a later
        // error view.
        requestStr = "";
        tryShowEmptyOrError(false);
    }

    /**
     * Both failure paths store msg for the error view; this one passes true, so setEmptyDataHeader
     * returns true and the bottom-dependent load-more rule applies, while returnFailProxy passes
     * false.
     */
    public void requestFailProxy(String msg) {
        requestFail(msg);
        requestStr = msg;
        tryShowEmptyOrError(true);
    }

    public void returnFailProxy(String msg) {
        requestFail(msg);
        requestStr = msg;
        tryShowEmptyOrError(false);
    }

    public void requestFail(String msg) {

    }

    public int bottomBtnHeight() {
        return 0;
    }

    public int getCount() {
        return getItemCount();
    }

    public void refreshList() {
        getPageLoader().refresh();
    }

    public void initHeaderView() {

    }

    /**
     * Binds this adapter's ButterKnife fields against the header, then runs the initHeaderView
     * hook; with no header neither step runs.
     */
    public void setButterKnife() {
        if (headerView != null) {
            ButterKnife.bind(this, headerView);
            initHeaderView();
        }
    }

    private LinearLayout mCommonHeader; //通用Header

    /**
     * Builds one vertical LinearLayout with a 1-pixel top padding on the first call and returns
     * that same instance afterwards; hasData empties it.
     */
    public View getHeader2() {
        if (!isHeader2) {
            return null;
        }
        if (mCommonHeader != null) {
            return mCommonHeader;
        }
        mCommonHeader = new LinearLayout(mHoldContext);
        mCommonHeader.setOrientation(LinearLayout.VERTICAL);
        mCommonHeader.setPadding(0, 1, 0, 0);
        return mCommonHeader;
    }

    public int notDataRes = -1;
    public int dataErrorRes = -1;

    /**
     * If setEmptyDataHeader returns false, load-more is enabled. If it returns true, load-more is
     * enabled unless isNotBottom is set; then isNotShowBottom leaves it untouched, and otherwise
     * it is on only when getItemCount() > 0.
     */
    protected void tryShowEmptyOrError(boolean isError) {

        if (setEmptyDataHeader(isError)) {
            if (isNotBottom) {
                if (!isNotShowBottom) {
                    if (getItemCount() <= 0) {
                        getPageLoader().setUseLoadMore(false, true);
                    } else {
                        getPageLoader().setUseLoadMore(true, true);
                    }
                }
            } else {
                getPageLoader().setUseLoadMore(true, true);
            }
        } else {
            getPageLoader().setUseLoadMore(true, true);
        }
    }

    public LoadingLayout getLoading() {
        return loading;
    }

    public void setLoading(LoadingLayout loading) {
        this.loading = loading;
    }

    public boolean isHeader2; //是否需要通用header
    public boolean isNotBottom; //是否不需要通用底部
    public boolean isNotShowBottom; //是否不需要LoadView展开通用底部

    /**
     * Returns true for an error call, and for a non-error call only when getEmptyDataIconAndTip
     * returns non-zero; the default hook returns 0. Separately, no data shows the empty view, or
     * the error view with requestStr when the isError field is set; any data shows content.
     */
    public boolean setEmptyDataHeader(boolean isError2) {
        boolean isHaveDataIcon = true;
        int reTip = 0;
        if (!isError2) {
            reTip = getEmptyDataIconAndTip(new StringBuilder());
            if (!TextUtils.isEmpty(requestStr)) {
                new StringBuilder().append(requestStr);
            }
        }

        if (!isError2 && reTip == 0) {
            isHaveDataIcon = false;
        }

        if (isEmptyData()) {
            if (!isError) {

                if (isShowOtherEmpty()) {
                    emptyView.showEmpty();
                } else {
                    loading.showEmpty();
                }
            } else {
                if (isShowOtherEmpty()) {
                    emptyView.showContent();
                }
                loading.showError();
                loading.setErrorText(requestStr);
            }
        } else {
            if (isShowOtherEmpty()) {
                emptyView.showContent();
            }
            loading.showContent();
        }
        return isHaveDataIcon;
    }

    public void hasData() {
        if (mCommonHeader != null) {
            mCommonHeader.removeAllViews();
        }
    }

    protected int getEmptyDataIconAndTip(StringBuilder builder) {
        return 0;
    }

    public void onFailure(String msg) {

    }

    private String requestStr;//已经请求的错误信息

    public boolean isNotEmpty() {
        return isNotEmpty;
    }

    public void setNotEmpty(boolean notEmpty) {
        isNotEmpty = notEmpty;
    }

    protected LinearLayout getCommonHeader() {
        return mCommonHeader;
    }

    public boolean isEmptyData() {
        return !isNotEmpty && getCount() <= 0;
    }

    public void onScrolled(int totalY) {

    }

    /**
     * -1 clears the right drawable. setCompoundDrawables uses the drawable's bounds as given, so
     * they are first set to its minimum size.
     */
    public void setDrawableRight(TextView textView, int drawable) {
        if (drawable != -1) {
            Drawable drawableTop = mHoldContext.getResources().getDrawable(drawable);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawableTop, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void showOtherEmpty(EmptyView emptyView, boolean isShowOtherEmpty) {
        this.emptyView = emptyView;
        this.showOtherEmpty = isShowOtherEmpty;
    }

    /**
     * The floating EmptyView is used only when one was supplied and the flag passed with it was
     * true.
     */
    private boolean isShowOtherEmpty() {
        return emptyView != null && showOtherEmpty;
    }

}
