// Stand-in for an outside double-click helper (not served here): tells whether a call comes too soon after the last.
package com.ebo.smjc.util

import android.os.SystemClock

object DoubleClickUtil {

    private var lastCallTime = 0L

    /** True when less than [interval] ms have passed since the previous call. */
    fun isFastDoubleClick(interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = lastCallTime != 0L && now - lastCallTime in 0 until interval
        lastCallTime = now
        return fast
    }
}
