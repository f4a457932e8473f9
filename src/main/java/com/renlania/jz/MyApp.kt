/*
 * Application subclass. In onCreate it stores itself as the process-wide instance, reads the
 * push-detail flag, starts routing, sets the default refresh header and footer, and registers chat
 * message types and templates. The companion object gives Java callers, through @JvmStatic, the
 * instance and the shared video cache proxy. getProxy casts applicationContext to MyApp, so it
 * accepts any Context from this app. getInstance works only after onCreate has assigned the
 * instance.
 */
package com.renlania.jz

import android.app.Application
import android.content.Context
import com.renlania.jz.im.message.AACollageMessage
import com.renlania.jz.im.message.OrderMessage
import com.renlania.jz.im.message.PersonalCardMessage
import com.renlania.jz.im.message.ShareMessage
import com.renlania.jz.im.message.SystemMessage
import com.alibaba.android.arouter.launcher.ARouter
import com.renlania.jz.im.plugin.PluginUtils
import com.renlania.jz.im.widget.AACollageMessageProvider1
import com.renlania.jz.im.widget.rong.CustomImageProvider
import com.renlania.jz.im.widget.rong.OrderMessageProvider
import com.renlania.jz.im.widget.rong.PersonalCardMessageProvider
import com.renlania.jz.im.widget.rong.ShareMessageProvider
import com.renlania.jz.im.widget.rong.SystemMessageProvider
import com.renlania.jz.util.SPKey
import com.renlania.jz.util.SPUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager
import io.rong.imkit.RongIM

/**
 * 应用入口：保存全局实例，供 SPUtils、UserShareUtil 等工具取上下文；初始化路由和融云
 */
class MyApp : Application() {

    /**
     * The default mode of lazy is synchronized, so simultaneous first calls still build only one
     * ProxyCacheManager.
     */
    private val proxy by lazy { ProxyCacheManager() }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that getInstance already works for anything called later in onCreate.
        instance = this
        // true is passed as the fallback when the preference is read.
        isShowDetail = SPUtils.getBoolean(SPKey.IS_SHOW_DETAIL, true)
        ARouter.init(this)
        // 没有写明头部、尾部的刷新布局都用经典样式，下拉刷新、上拉加载才会回调
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        initIm()
    }

    /**
     * 融云：注册自定义消息和它们的显示样式
     */
    private fun initIm() {
        // Registers the five custom message types first, then the six display templates, all once
        // from onCreate.
        RongIM.registerMessageType(OrderMessage::class.java)
        RongIM.registerMessageType(ShareMessage::class.java)
        RongIM.registerMessageType(PersonalCardMessage::class.java)
        RongIM.registerMessageType(SystemMessage::class.java)
        RongIM.registerMessageType(AACollageMessage::class.java)
        RongIM.registerMessageTemplate(SystemMessageProvider())
        RongIM.registerMessageTemplate(AACollageMessageProvider1())
        RongIM.registerMessageTemplate(CustomImageProvider())
        RongIM.registerMessageTemplate(OrderMessageProvider())
        RongIM.registerMessageTemplate(ShareMessageProvider())
        RongIM.registerMessageTemplate(PersonalCardMessageProvider())
        // Runs last, after every message type and template has been registered.
        PluginUtils().removeFilePlugin()
    }

    companion object {
        /**
         * lateinit: reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: MyApp

        /** 应用外推送时是否显示消息详情 */
        var isShowDetail = true

        @JvmStatic
        fun getInstance(): MyApp = instance

        /** 视频缓存：整个应用共用一个，第一次用时创建 */
        @JvmStatic
        fun getProxy(context: Context): ProxyCacheManager = (context.applicationContext as MyApp).proxy
    }
}
