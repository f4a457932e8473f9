/*
 * Runnable that hides the soft keyboard of the scroll listener's activity, using its window.
 */
package com.renlania.jz.user.ui

import com.renlania.jz.v1.utils.KeyInputManager

internal class HideInputRunnable(
    private val listener: HideInputScrollListener
) : Runnable {
  override fun run() {
    KeyInputManager.hideInput(listener.activity, listener.activity.window)
  }
}
