package com.renlania.jz.user.ui

import com.renlania.jz.v1.utils.KeyInputManager

/**
 * Runs later via postDelayed, after the scroll callback has returned.
 */
internal class PictureDynamicActivitySetListener13OnScrollChange1(
    private val listener: PictureDynamicActivitySetListener13
) : Runnable {
  override fun run() {
    KeyInputManager.hideInput(listener.activity, listener.activity.window)
  }
}
