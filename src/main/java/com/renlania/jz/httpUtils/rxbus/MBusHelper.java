/*
 * Defines the int event codes that travel over MBus and ties one listener's registration to a
 * helper object. gen builds a helper and registers the listener through create; destroy later
 * unregisters that same listener, so the caller must keep the returned helper and call destroy
 * when it stops listening. The static post methods forward to the shared MBus and print any
 * exception a listener throws instead of propagating it. Because such an exception leaves the
 * bus's loop, listeners after the failing one miss that event.
 */
package com.renlania.jz.httpUtils.rxbus;

import android.os.Bundle;

public class MBusHelper {
    /**清除所有Activity*/
    public static final int CLEAR_ACT = 1;
    /**清除含有登录的Act*/
    public static final int CLEAR_LOGIN_ACT = 2;
    /**输入了客流数*/
    public static final int CLASE_INPUT_NUMBER = 3;
    /**刷新加载列表*/
    public static final int REFRESH_LOADING_LIST = 4;
    /**首页banner类型变了*/
    public static final int BANNER_CHANGE = 5;
    /**SYSH_BANNER 销毁banner中的播放器*/
    public static final int BANNER_DESTORY = 6;
    /**SYSH_BANNER 视频播放完成*/
    public static final int BANNER_VIDEO_COMPLETE = 7;
    /**SYSH_BANNER 视频开始播放*/
    public static final int BANNER_VIDEO_START = 8;
    /**SYSH_BANNER 视频暂停*/
    public static final int BANNER_VIDEO_PAUSE = 9;
    /**DETAIL_BANNER 初始化视频*/
    public static final int BANNER_START = 10;
    /**购物车数量变化*/
    public static final int REFRESH_CART_CHANGE = 11;
    /**点击了空白处，关闭了购物车选择框*/
    public static final int CLOSE_CART_DIA = 12;
    /**网络有变化,刷新购物车*/
    public static final int REFRESH_CART_CHANGE_NETWORD = 13;
    /**订单支付成功*/
    public static final int ORDER_PAY_SUCCESS = 14;
    /**搜索话题*/
    public static final int TOPIC_SEARCH = 15;
    /**dy视频刷新*/
    public static final int REFRESH_DY = 16;
    /**数字角标*/
    public static final int UNREAD_MESSAGE_COUNT = 17;
    /**首页清空未读消息*/
    public static final int CLEAR_UNREAD_HOME_PAGE_MSG = 18;
    /**有新成员加入了*/
    public static final int GROUP_NEW_MENBER = 19;
    /**删除帖子*/
    public static final int ON_POST_DELETE = 20;
    /**添加帖子*/
    public static final int ON_POST_ADD = 21;
    /**群解散了*/
    public static final int GROUP_DISMISS = 22;
    /**群组支付成功*/
    public static final int AA_GROUP_PAY_SUCCESS = 23;
    /**未读活跃数角标*/
    public static final int UNREAD_ACTIVE_COUNT = 24;

    /**
     * This field is null until create runs, and it is the listener that destroy removes.
     */
    private MBus.OnRxCallListener mOnRxCallListener;

    /**
     * Calling create twice on one helper registers both listeners, but destroy can then remove
     * only the second one.
     */
    public void create(MBus.OnRxCallListener onRxCallListener) {
        mOnRxCallListener = onRxCallListener;
        MBus.getInstance().addSubject(mOnRxCallListener);
    }

    public void destroy() {
        MBus.getInstance().removeSubject(mOnRxCallListener);
    }

    public static void post(final int type) {
        // Listeners get a null Bundle for events posted this way and must check for null before
        // reading it.
        post(type, null);
    }

    /**
     * 发送一个事件
     *
     * @param otherWhat 事件类型
     * @param bundle    事件数据
     */
    public static void post(final int otherWhat, Bundle bundle) {
        try {
            MBus.getInstance().post(otherWhat, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The helper returned here is the only handle that can later unregister this listener.
     */
    public static MBusHelper gen(MBus.OnRxCallListener onRxCallListener) {
        MBusHelper rxBusHelper = new MBusHelper();
        rxBusHelper.create(onRxCallListener);
        return rxBusHelper;
    }
}
