/*
 * Shows a one-off list dialog of phone numbers and hands the chosen one to the dialer.
 */
package com.renlania.jz.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * 通用对话框
 */
public class DialogUtils {

    /**
     * 列出电话号码，点一个就打开拨号盘并填好号码；列表为空时不弹
     */
    public static void showPhoneDialog(Activity activity, List<String> phoneList) {
        if (activity == null || activity.isFinishing() || phoneList == null || phoneList.isEmpty()) {
            return;
        }
        // Copied to an array once, so the click handler indexes the same entries the dialog lists.
        final String[] phones = phoneList.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setTitle("请选择拨打的电话")
                .setItems(phones, (dialog, which) -> {
                    dialog.dismiss();
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[which])));
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
