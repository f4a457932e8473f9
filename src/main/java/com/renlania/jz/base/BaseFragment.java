/*
 * Serves as the parent for screens that inflate a layout id given by the subclass. On every view
 * creation it binds ButterKnife views, opens an MBusHelper channel whose callbacks reach onRxCall,
 * and registers with EventBus when isBindEvent allows; only then does it call the subclass's init.
 * onDestroy releases those three bindings. Each BaseEvent is reduced to its int type and passed to
 * the handleMessageEvent hook. Helpers style the status bar through ImmersionBar, close
 * SmartRefreshLayout refresh or paging, and switch a LoadingLayout between its states.
 */
package com.renlania.jz.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.renlania.jz.bean.User;
import com.renlania.jz.httpUtils.rxbus.MBus;
import com.renlania.jz.httpUtils.rxbus.MBusHelper;
import com.renlania.jz.util.ScreenUtils;
import com.renlania.jz.util.UserShareUtil;
import com.renlania.jz.v1.event.BaseEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    protected View mView;
    /**
     * 绑定框架
     */
    protected Unbinder mBinder;
    /**
     * Rebuilt on each onViewCreated; its listener forwards every (type, data) pair to onRxCall.
     */
    private MBusHelper mMBusHelper;
    /**
     * Set together with mActivity from the same Activity in onAttach, so both are null before the
     * fragment is attached.
     */
    public Context mContext;
    public Activity mActivity;

    /**
     * 绑定布局
     *
     * @return 布局id
     */
    protected abstract int getLayout();


    /**
     * Returns null when the host is not a BaseActivity or the fragment is detached, so callers
     * must check for null.
     */
    public BaseActivity getBaseActivity() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity());
        }
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        this.mContext = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayout(), container, false);
        return mView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same instance can receive a new view while it stays alive (for example from the back
        // stack), so the old binding and bus helper are released before new ones replace them.
        if (mBinder != null) {
            mBinder.unbind();
        }
        if (mMBusHelper != null) {
            mMBusHelper.destroy();
        }
        mBinder = ButterKnife.bind(this, view);
        mMBusHelper = new MBusHelper();
        mMBusHelper.create(new MBus.OnRxCallListener() {
            @Override
            public void onRxCall(int type, Bundle data) {
                BaseFragment.this.onRxCall(type, data);
            }
        });
        // The isRegistered check avoids registering twice when the view is recreated before
        // onDestroy has run, since EventBus refuses a second registration of the same subscriber.
        if (isBindEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //注册EventBus
        }
        // init runs last, so subclasses can use bound views and already receive bus calls from
        // inside it.
        init();
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onViewCreated, so isBindEvent should return the same value
        // at both points.
        if (isBindEvent()) {
            EventBus.getDefault().unregister(this);
        }
        mBinder.unbind();
        mMBusHelper.destroy();
        super.onDestroy();
    }

    /**
     * Empty hook; subclasses override it to react to MBus messages, which are identified by type.
     */
    @UiThread
    protected void onRxCall(int type, Bundle data) {

    }

    protected abstract void init();

    /**
     * 是否支持EventBus通信。
     */
    protected boolean isBindEvent() {
        return true;
    }


    /**
     * Reads the stored user through UserShareUtil, with the host activity as the context.
     */
    protected User getUser() {
        return UserShareUtil.getUser(getActivity());
    }

    /**
     * 1、黑色状态栏，则页面布局需添加android:fitsSystemWindows="true"属性，false为白色
     */
    protected void setStatusModeColor(@ColorInt int statusBarColor, boolean isDark) {
        // isDark goes to ImmersionBar's autoDarkModeEnable, and the navigation bar is hidden on
        // every call.
        ImmersionBar.with(this)
                .autoDarkModeEnable(isDark)
                .statusBarColor(statusBarColor)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    /**
     * 标题布局颜色和状态栏颜色一致
     */
    protected void setStatusTransView(View view) {
        // The view must already have layout params from its parent; its height becomes the status
        // bar height from ScreenUtils, so it fills the area behind the status bar.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ScreenUtils.getStatusHeight(mActivity);
        view.setLayoutParams(params);
        ImmersionBar.with(this)
                .statusBarView(view)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }


    /**
     * Delivered on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent messageEvent) {
        handleMessageEvent(messageEvent.getType());
    }


    /**
     * Empty hook for subclasses; it receives only the event's type code.
     */
    public void handleMessageEvent(int eventType) {

    }


    /**
     * 刷新
     */
    public void setRefreshState(SmartRefreshLayout refreshLayout, int pageNumb, int pageTotal) {
        // Page 1 means a pull-to-refresh has just finished; any other page number ends a
        // load-more.
        if (pageNumb == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Reaching the last page, or a total of 0, stops further loading. For example, page 3 of 3
        // ends load-more with no more data, while page 2 of 3 only finishes the current load.
        if (pageNumb == pageTotal || pageTotal == 0) {
            if (pageNumb == 1) {
                refreshLayout.finishRefreshWithNoMoreData(); //将不会再次触发刷新事件
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
            }
        }
    }


    /**
     * show layout
     *
     * @param loadingType   -1 error 0 empty 1 loading 2 content
     */
    public void setLoadingState(LoadingLayout loadingLayout, int loadingType) {
        // Codes outside -1 to 2 match no case and leave the layout as it is.
        switch (loadingType) {
            case -1:
                loadingLayout.showError();
                break;
            case 0:
                loadingLayout.showEmpty();
                break;
            case 1:
                loadingLayout.showLoading();
                break;
            case 2:
                loadingLayout.showContent();
                break;
        }
    }


}
