/*
 * Wraps the appcompat AlertDialog.Builder in a chainable helper whose buttons take
 * View.OnClickListener instead of dialog listeners.
 */
package com.renlania.jz.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示对话框：builder() 后链式设置内容和按钮，再 show()
 */
public class AlertDialog {
    private final androidx.appcompat.app.AlertDialog.Builder builder;

    public AlertDialog(Context context) {
        builder = new androidx.appcompat.app.AlertDialog.Builder(context);
    }

    public AlertDialog builder() {
        // If builder() is never called, the dialog keeps the builder's default cancelable setting.
        builder.setCancelable(false);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, click(listener));
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, click(listener));
        return this;
    }

    public void show() {
        builder.show();
    }

    private static DialogInterface.OnClickListener click(View.OnClickListener listener) {
        // The dialog's button for which is passed to the listener as the clicked view. The dialog
        // still closes after the click, as dialog buttons normally do.
        return (dialog, which) -> listener.onClick(((androidx.appcompat.app.AlertDialog) dialog).getButton(which));
    }
}
