/*
 * Builds KProgressHUD spinners that share one look: an indeterminate spin, cancellable, with the
 * background dimmed by half. Both show methods display the dialog at once, while createProgress
 * only configures it and leaves calling show to the caller.
 */
package com.renlania.jz.httpUtils.dialog;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ProgressHUD {
    /**
     * Exceptions from create or show reach the caller, unlike the overload below.
     */
    public static KProgressHUD show(Context context, String str) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(str)
                .setCancellable(true)
                .setDimAmount(0.5f)
                .show();
    }


    public static KProgressHUD show(Context context) {
        KProgressHUD show = null;
        try {
            show = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setDimAmount(0.5f)
                    .show();
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers may get null and must check for it.
            e.printStackTrace();
        }
        return show;
    }

    public static KProgressHUD createProgress(Context context) {
        KProgressHUD show = null;
        try {
            show = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setDimAmount(0.5f);
        } catch (Exception e) {
            // Failures are swallowed here too, so a null return means no dialog was built.
            e.printStackTrace();
        }
        return show;
    }
}
