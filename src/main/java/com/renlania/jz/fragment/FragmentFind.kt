/*
 * A fragment of four entry rows: dynamics, people nearby, QR scan and dice. Each row's click
 * handler throws away taps that come within 500 ms of the last accepted one, using a click time
 * stored on the view itself. The dynamics, nearby and scan rows go on only when
 * UserShareUtil.isLoginAndLogin returns true. The scan row then asks for camera permission before
 * opening the capture screen for a result. init sets up the status bar spacer and then wires the
 * listeners, and onHiddenChanged sets the spacer up again each time the fragment is shown.
 */
package com.renlania.jz.fragment

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.hjq.toast.ToastUtils
import com.renlania.jz.HomeActivity
import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.user.ui.DynamicActivity
import com.renlania.jz.user.ui.PeopleNearbyActivity
import com.renlania.jz.util.PermissionUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.util.listener.OnPermissionListener
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.ui.game.DiceActivity
import com.renlania.jz.zxing.android.CaptureActivity

class FragmentFind : BaseFragment() {

    /**
     * Both steps call requireView, so this must run only after the fragment's view has been
     * created.
     */
    override fun init() {
        setStatusTransView(requireView().findViewById<View>(R.id.view_status))
        initListener()
    }

    override fun getLayout(): Int = R.layout.fragment_find

    private fun initListener() {
        val dynamicEntry = requireView().findViewById<LinearLayout>(R.id.ll_find_dynamic)
        dynamicEntry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // Example: if the last accepted tap was at 1000 ms, a tap at 1400 ms gives 400,
                // which is not over 500, so it is ignored; a tap at 1600 ms passes. A view that
                // implements Checkable always passes.
                if ((currentTime - dynamicEntry.getLastClickTime() > 500) || dynamicEntry is Checkable) {
                    // The time is stored before the login check, so a tap that fails the login
                    // check still blocks further taps for 500 ms.
                    dynamicEntry.setLastClickTime(currentTime)
                    if (UserShareUtil.isLoginAndLogin(mActivity))
                        DynamicActivity.launch(mActivity)
                }
            }
        })
        val nearbyEntry = requireView().findViewById<LinearLayout>(R.id.ll_find_near)
        nearbyEntry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if ((currentTime - nearbyEntry.getLastClickTime() > 500) || nearbyEntry is Checkable) {
                    nearbyEntry.setLastClickTime(currentTime)
                    if (UserShareUtil.isLoginAndLogin(mActivity))
                        PeopleNearbyActivity.launch(mActivity)
                }
            }
        })
        val scanEntry = requireView().findViewById<LinearLayout>(R.id.ll_find_scan)
        scanEntry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if ((currentTime - scanEntry.getLastClickTime() > 500) || scanEntry is Checkable) {
                    scanEntry.setLastClickTime(currentTime)
                    if (UserShareUtil.isLoginAndLogin(mActivity)) {
                        //权限检测
                        PermissionUtils.requestPermissions(this@FragmentFind, object : OnPermissionListener {
                            override fun onSuccess() {
                                //打开扫码界面
                                mActivity.startActivityForResult(
                                    Intent(activity, CaptureActivity::class.java),
                                    HomeActivity.REQUEST_SCAN
                                )
                            }

                            // On refusal no screen opens, and the toast asks the user to turn on
                            // the camera permission.
                            override fun onRefused() {
                                ToastUtils.show("请开启相机权限")
                            }
                        }, Manifest.permission.CAMERA)
                    }

                }
            }
        })
        val diceEntry = requireView().findViewById<LinearLayout>(R.id.ll_find_dice)
        diceEntry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 预防多次点击
                val currentTime = System.currentTimeMillis()
                if (currentTime - diceEntry.getLastClickTime() > 500 || diceEntry is Checkable) {

                    // 记录点击时间
                    diceEntry.setLastClickTime(currentTime)
                    // Unlike the other three rows, the dice screen opens without a login check.
                    DiceActivity.launch(mActivity)
                }
            }
        })
    }

    /**
     * Showing a hidden fragment does not run init again, so the status bar spacer is set up here
     * on each reveal.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //沉浸式状态栏
        if (!hidden) {
            setStatusTransView(requireView().findViewById<View>(R.id.view_status))
        }
    }
}
