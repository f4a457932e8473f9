/*
 * Puts plain text on the system clipboard through ClipboardManager.
 */
package com.renlania.jz.v1.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * 剪贴板
 */
object ClipboardUtil {

    /** 把 text 放进剪贴板，成功后调用 onCopied（提示由调用方决定） */
    @JvmStatic
    @JvmOverloads
    fun copy(context: Context, text: String?, onCopied: (() -> Unit)? = null) {
        // Without a clipboard service nothing is copied and onCopied is not called. Null text is
        // copied as an empty string.
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        cm.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        onCopied?.invoke()
    }
}
