/*
 * Provides a base activity that sets up the screen, wires each instance into app-wide messaging,
 * and offers shared helpers for the header bar, dialogs, permissions, loading views and paged
 * refresh. onCreate picks a layout mode from isDetail. It then registers the activity with
 * AppManager, ButterKnife, EventBus and an MBusHelper, and calls the subclass's init last.
 * onDestroy releases those same registrations. loadData sends the request from getHttpSender and
 * routes the outcome to getData, loadFinish and the loading view's states.
 */
package com.renlania.jz.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife
import butterknife.Unbinder

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.renlania.jz.R
import com.renlania.jz.bean.User
import com.renlania.jz.httpUtils.dialog.ProgressHUD
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.rxbus.MBus
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.util.AlertDialog
import com.renlania.jz.util.PermissionUtils
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.util.listener.OnPermissionListener
import com.renlania.jz.v1.base.AppManager
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.widget.HeaderBar
import com.kaopiz.kprogresshud.KProgressHUD
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import ezy.ui.layout.LoadingLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses must supply getLayout and init, and may override the optional hooks (getHttpSender,
 * getData, loadFinish, onRxCall, handleMessageEvent, isDetail) to join the flows below.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * The placeholder view's height is set to the status bar height before ImmersionBar is
     * initialised, so content laid out under it starts below the bar; the navigation bar is also
     * hidden.
     */
    protected open fun setStatusTransView(statusView: View) {
        val params = statusView.layoutParams
        params.height =
            ScreenUtils.getStatusHeight(this)
        statusView.layoutParams = params
        ImmersionBar.with(this!!).statusBarView(statusView).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
    }

    /**
     * fitsSystemWindows(true) keeps content out from under the coloured status bar, and isDark
     * decides whether status icons switch to dark automatically.
     */
    protected open fun setStatusModeColor(color: Int, isDark: Boolean) {
        ImmersionBar.with(this!!).autoDarkModeEnable(isDark).statusBarColor(color).fitsSystemWindows(true).init()
    }

    protected open fun setStatusHide() {
        ImmersionBar.with(this!!).fullScreen(true).init()
    }

    protected abstract fun getLayout(): Int
    protected abstract fun init()
    protected open fun onRxCall(code: Int, bundle: Bundle?) {}
    /**
     * Returning null makes loadData send no request, although it may still switch the loading view
     * to its loading state.
     */
    protected open fun getHttpSender(): BaseSender<*>? {
        return null
    }

    /**
     * Every loading-view call uses a safe call on findViewById, so in a layout without
     * R.id.loading the view-state changes are skipped and only the callbacks run.
     */
    open fun loadData() {
        val baseSender = getHttpSender()
        if (!isNotLoading) {
            findViewById<LoadingLayout?>(R.id.loading)?.showLoading()
        }
        isNotLoading = false
        if (baseSender != null) {
            baseSender.post(this, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any) {
                    // The data is handed to the subclass before the content view is shown, so
                    // views can be filled while still hidden.
                    getData(content)
                    findViewById<LoadingLayout?>(R.id.loading)?.showContent()
                }

                override fun onFinish() {
                    this@BaseActivity.loadFinish()
                }

                override fun getCode(code: Int, error: String?) {
                    super.getCode(code, error)
                    findViewById<LoadingLayout?>(R.id.loading)?.showError()
                    // A negative code is treated as having no network and shows a fixed message; a
                    // code of 0 or above shows the text from the sender. For example, code -1
                    // gives the fixed message, and code 500 with error "busy" shows "busy".
                    if (code >= 0) {
                        findViewById<LoadingLayout?>(R.id.loading)?.setErrorText(error)
                    } else {
                        findViewById<LoadingLayout?>(R.id.loading)?.setErrorText("无网络连接，请检查您的网络")
                    }
                }

                override fun onFailure(error: String) {
                }
            })
        }
    }

    protected open fun isHideHeader(): Boolean {
        return false
    }

    protected open fun loadFinish() {}
    protected open fun getData(data: Any?) {}
    protected open fun getCode(code: Int, msg: String?) {}
    /**
     * Returning true makes onCreate wrap the subclass layout in the shared base layout, which
     * holds the loading view and its retry handler.
     */
    open fun isDetail() = false
    /**
     * This does nothing when the current layout has no header bar view.
     */
    open fun setTitle(title: String?) {
        if (findViewById<View?>(R.id.headerBar) != null) {
            (findViewById<View>(R.id.headerBar) as HeaderBar).setTitle(title)
        }
    }

    open fun setRight(title: String?) {
        if (findViewById<View>(R.id.headerBar) != null) {
            (findViewById<View>(R.id.headerBar) as HeaderBar).setRight(title)
        }
    }

    open fun setRightIv(res: Int) {
        if (findViewById<View>(R.id.headerBar) != null) {
            (findViewById<View>(R.id.headerBar) as HeaderBar).setRightIv(res)
        }
    }

    open fun hideHeader() {
        if (findViewById<View>(R.id.headerBar) != null) {
            (findViewById<View>(R.id.headerBar) as HeaderBar).setVisibility(View.GONE)
        }
    }

    /**
     * The resource-id overload goes through the String version, so the header bar receives the
     * title too.
     */
    override fun setTitle(titleId: Int) {
        setTitle(getString(titleId))
    }

    open fun setRight(res: Int) {
        setRight(getString(res))
    }

    // Instance state is not saved
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * The content view must be set before ButterKnife.bind so that bound views exist, and init
     * runs last so it can use the bound views and the registered buses.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isDetail()) {
            setContentView(getLayout())
        } else {
            setContentView(R.layout.activity_base)
            // The layout is inflated without a parent, so it has no layout params; the next lines
            // add MATCH_PARENT params before it is put into rl_content.
            val rootView = LayoutInflater.from(this).inflate(getLayout(), null)
            val lp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            rootView.layoutParams = lp
            findViewById<RelativeLayout?>(R.id.rl_content)?.addView(rootView)
            findViewById<LoadingLayout?>(R.id.loading)?.showContent()
            // The retry button re-runs loadData, so subclasses that override getHttpSender get
            // retry without extra code.
            findViewById<LoadingLayout?>(R.id.loading)?.setRetryListener { v -> loadData() }
        }
        // This registration is paired with AppManager.remove in onDestroy.
        AppManager.getInstance().addActivity(this)
        ImmersionBar.with(this).autoDarkModeEnable(false).init()
        mBinder = ButterKnife.bind(this)
        EventBus.getDefault().register(this)
        mMBusHelper = MBusHelper()
        // MBus codes reach subclasses through onRxCall; BaseOrderPayActivity relies on this to
        // close itself on ORDER_PAY_SUCCESS.
        mMBusHelper?.create(MBus.OnRxCallListener { code, bundle -> onRxCall(code, bundle) })
        init()
    }

    /**
     * Each registration from onCreate is undone here before super.onDestroy, so a destroyed
     * activity no longer gets EventBus or MBus callbacks.
     */
    override fun onDestroy() {
        if (null != mBinder) {
            mBinder?.unbind()!!
        }
        EventBus.getDefault().unregister(this)
        if (null != mMBusHelper) {
            mMBusHelper?.destroy()
        }
        AppManager.getInstance().remove(this)
        super.onDestroy()
    }

    fun back() {
        finish()
    }

    /**
     * The negative button finishes this activity. The positive button opens the permission
     * settings screen for the denied list, which defaultPermissions passes as null.
     */
    private fun showPermissionsDia(denied: List<String>?) {
        showDialogCancel("请授予存储卡和定位权限来保证正常使用app", "退出", View.OnClickListener { back() },
            "去设置", View.OnClickListener {
                XXPermissions.startPermissionActivity(
                    this@BaseActivity,
                    denied
                )
            })
    }

    /**
     * This requests storage read/write and coarse location; if any is refused, the settings dialog
     * is shown, and success does nothing.
     */
    protected fun defaultPermissions() {
        PermissionUtils.requestPermissions(
            this, object : OnPermissionListener {
                override fun onSuccess() {}
                override fun onRefused() {
                    showPermissionsDia(null)
                }
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Every other showDialogCancel overload ends here, filling in a no-op cancel listener and
     * default button texts.
     */
    private fun showDialogCancel(
        msg: String,
        cancelText: String,
        cancelListener: View.OnClickListener,
        okText: String,
        onListener: View.OnClickListener
    ) {
        AlertDialog(this).builder().setMsg(msg).setNegativeButton(cancelText, cancelListener)
            .setPositiveButton(okText, onListener).show()
    }

    private fun showDialogCancel(
        msg: String,
        cancelText: String,
        okText: String,
        onListener: View.OnClickListener
    ) {
        showDialogCancel(msg, cancelText, View.OnClickListener { }, okText, onListener)
    }

    fun showDialogCancel(msg: String, okText: String, onListener: View.OnClickListener) {
        showDialogCancel(msg, "取消", okText, onListener)
    }

    fun showDialogCancel(msg: String, onListener: View.OnClickListener) {
        showDialogCancel(msg, "取消", "确定", onListener)
    }

    /**
     * This shows a dialog with only a positive button.
     */
    private fun showMyDialog(msg: String, okText: String, onListener: View.OnClickListener) {
        AlertDialog(this).builder().setMsg(msg).setPositiveButton(okText, onListener).show()
    }

    fun showMyDialog(msg: String, onListener: View.OnClickListener) {
        showMyDialog(msg, "确定", onListener)
    }

    /**
     * The user is read from UserShareUtil on every access, and the !! throws if none is stored.
     */
    val user_2: User
        get() {
            var user: User? = null
            user =
                UserShareUtil.getUser(this)
            return user!!
        }

    /**
     * The intent is built on the given activity, not on this one, so any activity can be used as
     * the starting context.
     */
    fun <T : Activity> startActivity(activity: Activity, clazz: Class<T>) {
        activity.startActivity(Intent(activity, clazz))
    }

    /**
     * The dialog is created lazily by getLoadingDialog on the first show or hide and is reused
     * after that.
     */
    private var loadingDialog: KProgressHUD? = null
    fun showLoadingDialog() {
        if (null != getLoadingDialog()) {
            getLoadingDialog()?.show()
        }
    }

    fun hideLoadingDialog() {
        if (null != getLoadingDialog()) {
            getLoadingDialog()?.dismiss()
        }
    }

    /**
     * EventBus的接收方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        // EventBus delivers this on the main thread, and only the event's type is passed on.
        handleMessageEvent(event.type)
    }

    open fun handleMessageEvent(type: Int) {}
    private fun getLoadingDialog(): KProgressHUD? {
        if (loadingDialog == null) {
            loadingDialog = ProgressHUD.createProgress(this)
        }
        return loadingDialog
    }

    /**
     * With pageNo 1 and totalPage 1, it finishes the refresh, marks no more data and still enables
     * load-more. With pageNo 3 and totalPage 5, it only finishes load-more. With totalPage 0,
     * load-more is disabled.
     */
    fun setRefreshState(refreshLayout: SmartRefreshLayout, pageNo: Int, totalPage: Int) {
        if (pageNo == 1) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        if (pageNo == totalPage) {
            if (pageNo == 1) {
                refreshLayout.finishRefreshWithNoMoreData()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        if (totalPage == 0) {
            refreshLayout.setEnableLoadMore(false)
        } else {
            refreshLayout.setEnableLoadMore(true)
        }
    }

    /**
     * A state that matches none of the four LoadingLayout types leaves the layout unchanged.
     */
    fun setLoadingState(
        loadingLayout: LoadingLayout,
        state: Int
    ) {
        if (state == LoadingLayout.TYPE_LOADING) {
            loadingLayout.showLoading()
        } else if (state == LoadingLayout.TYPE_SUCCESS) {
            loadingLayout.showContent()
        } else if (state == LoadingLayout.TYPE_EMPTY) {
            loadingLayout.showEmpty()
        } else if (state == LoadingLayout.TYPE_ERROR) {
            loadingLayout.showError()
        }
    }

    /**
     * While false, loadData shows the loading state; loadData resets it to false on each call.
     */
    private var isNotLoading = false
    private var mBinder: Unbinder? = null
    private var mMBusHelper: MBusHelper? = null
    /**
     * This exposes the activity instance so inner classes and lambdas can reach it without a
     * qualified this.
     */
    val activity: BaseActivity
        get() = this@BaseActivity
}
