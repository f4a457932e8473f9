/*
 * Keeps one process-wide stack of open activities so any code can reach the newest one, find or
 * finish activities by class, and exit the app. The stack lives in the companion object and is
 * created lazily by addActivity, so every other method relies on addActivity having run first and
 * throws on the !! otherwise. getInstance hands out one shared manager without locking.
 */
package com.renlania.jz.v1.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack
import kotlin.system.exitProcess

// activity堆栈管理
class AppManager private constructor() {
    // 添加Activity到堆栈
    fun addActivity(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.add(activity)
    }

    // 获取当前Activity（堆栈中最后一个压入的）
    fun currentActivity(): Activity {
        // Throws if the stack is empty, since lastElement has no element to return.
        return activityStack!!.lastElement()
    }

    // 结束当前Activity（堆栈中最后一个压入的）
    fun finishActivity() {
        val activity = activityStack!!.lastElement()
        finishActivity(activity)
    }

    // 结束指定的Activity
    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            activityStack!!.remove(activity)
            activity.finish()
        }
    }

    // 结束指定类名的Activity
    fun finishActivity(cls: Class<*>) {
        // Keeps the last match, so with two open instances of the same class the most recently
        // added one is finished.
        var activity: Activity? = null
        for (aty in activityStack!!) {
            if (aty.javaClass == cls) {
                activity = aty
            }
        }
        finishActivity(activity)
    }

    // 应用程序退出
    fun AppExit(context: Context) {
        try {
            // Activities are finished before the process exits; any exception here is caught and
            // the call simply returns.
            finishAllActivity()
            val activityMgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityMgr.restartPackage(context.packageName)
            exitProcess(0)
        } catch (ignored: Exception) {
        }
    }

    // 结束所有Activity
    private fun finishAllActivity() {
        val size = activityStack!!.size
        for (i in 0 until size) {
            if (null != activityStack!![i]) {
                activityStack!![i].finish()
            }
        }
        activityStack!!.clear()
    }

    // 结束除指定类名以外的Activity
    fun finishTo(cls: Class<*>) {
        // Finishes every activity whose exact class differs from cls; the finished activities
        // remain in the stack.
        for (aty in activityStack!!) {
            if (aty.javaClass != cls) {
                aty.finish()
            }
        }
    }

    fun remove(activity: Activity) {
        activityStack!!.remove(activity)
    }

    fun getAllAliveActivity(): Stack<Activity>? {
        return activityStack
    }

    /**
     * Uses the same lookup as finishing by class: exact class match, the last match wins, null
     * when none matches.
     */
    fun getActivity(cls: Class<*>): Activity? {
        var activity: Activity? = null
        for (aty in activityStack!!) {
            if (aty.javaClass == cls) {
                activity = aty
            }
        }
        return activity
    }

    companion object {
        private var activityStack: Stack<Activity>? = null
        private var instance: AppManager? = null

        fun getInstance(): AppManager {
            if (instance == null) {
                instance = AppManager()
            }
            return instance!!
        }
    }
}
