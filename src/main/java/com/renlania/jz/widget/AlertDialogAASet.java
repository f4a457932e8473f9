/*
 * Shows a dialog pinned to the bottom of the screen where the user picks one of four payment-split
 * options and one of two ordering options, then confirms. builder inflates the layout, sends every
 * option tap to this class's onClick and preselects option 0 in both groups. Each tap repaints its
 * group so that only the chosen view is highlighted, and stores the chosen index in typeReserve or
 * typeWine. The OK button passes both indices to the registered SelectListener and closes the
 * dialog. builder must run before any method that uses dialog, because dialog is null until then.
 */
package com.renlania.jz.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlania.jz.R;

/**
 * 自定义对话框
 */

public class AlertDialogAASet implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView tv_share_equally;
    private TextView tv_my_treat;
    private TextView tv_woman_free;
    private TextView tv_man_free;

    private TextView tv_to_store_select;
    private TextView tv_book_now;

    private TextView tv_ok;
    /**
     * Chosen split index and chosen ordering index. -1 means nothing is chosen yet, but builder
     * sets both to 0 before the dialog can be shown.
     */
    private int typeReserve = -1;
    private int typeWine = -1;

    private Display display;

    private SelectListener selectListener;

    public SelectListener getSelectListener() {
        return selectListener;
    }

    public AlertDialogAASet setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public AlertDialogAASet(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Paints one option in the highlight color when next is true, and white otherwise.
     */
    private void showResevre(TextView textView, boolean next) {
        if (next) {
            textView.setTextColor(Color.parseColor("#FACE15"));
        } else {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Clears all four split options first so that only one can stay highlighted, then lights the
     * one for type: 0 share equally, 1 my treat, 2 woman free, 3 man free. A value outside 0..3
     * leaves all four plain but is still stored.
     */
    private void setResevre(int type) {
        showResevre(tv_share_equally, false);
        showResevre(tv_my_treat, false);
        showResevre(tv_woman_free, false);
        showResevre(tv_man_free, false);
        if (type == 0) {
            showResevre(tv_share_equally, true);
        } else if (type == 1) {
            showResevre(tv_my_treat, true);
        } else if (type == 2) {
            showResevre(tv_woman_free, true);
        } else if (type == 3) {
            showResevre(tv_man_free, true);
        }
        typeReserve = type;
    }


    /**
     * Same pattern for the ordering group: 1 lights tv_to_store_select and 0 lights tv_book_now.
     * Any other value leaves both plain and is still stored.
     */
    private void setWine(int wineType) {
        showResevre(tv_to_store_select, false);
        showResevre(tv_book_now, false);
        if (wineType == 1) {
            showResevre(tv_to_store_select, true);
        } else if (wineType == 0) {
            showResevre(tv_book_now, true);
        }
        typeWine = wineType;
    }


    public AlertDialogAASet builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dia_aa_set, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);


        tv_share_equally = view.findViewById(R.id.tv_share_equally);
        tv_my_treat = view.findViewById(R.id.tv_my_treat);
        tv_woman_free = view.findViewById(R.id.tv_woman_free);
        tv_man_free = view.findViewById(R.id.tv_man_free);

        tv_to_store_select = view.findViewById(R.id.tv_to_store_select);
        tv_book_now = view.findViewById(R.id.tv_book_now);

        tv_ok = view.findViewById(R.id.tv_ok);


        // tv_ok does not go through onClick; it gets its own listener below.
        tv_share_equally.setOnClickListener(this);
        tv_my_treat.setOnClickListener(this);
        tv_woman_free.setOnClickListener(this);
        tv_man_free.setOnClickListener(this);
        tv_to_store_select.setOnClickListener(this);
        tv_book_now.setOnClickListener(this);


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogAlphaStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Together with the next two lines, this makes the window full width and content height,
        // placed at the bottom edge.
        lp.gravity = Gravity.BOTTOM;// 设置靠底部对齐
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);


        // The listener runs only when both choices are set. builder stores 0 for both, and onClick
        // stores only 0 to 3 or 0 to 1, so the check passes once builder has run. The dialog is
        // dismissed whether or not a listener is registered.
        tv_ok.setOnClickListener(v -> {
            if (selectListener != null) {
                if (typeReserve != -1 && typeWine != -1) {
                    selectListener.onClick(typeReserve, typeWine);
                }
            }
            dismiss();
        });

        // Defaults are share equally and book now, so pressing OK at once reports (0, 0).
        setResevre(0);
        setWine(0);
        return this;
    }

    public AlertDialogAASet setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialogAASet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialogAASet setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        dialog.setOnKeyListener(onKeyListener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Sets the window type to TYPE_SYSTEM_ALERT. This needs the dialog created by builder.
     */
    public AlertDialogAASet setType() {
        dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        return this;
    }

    /**
     * 判断是否显示
     */
    public boolean isShowing() {
        // The null check lets this be called before builder without failing.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * 隐藏提示框
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each tapped option view to its index. Tapping an option that is already selected
        // just applies the same index again.
        switch (v.getId()) {
            case R.id.tv_man_free:
                setResevre(3);
                break;
            case R.id.tv_share_equally:
                setResevre(0);
                break;
            case R.id.tv_woman_free:
                setResevre(2);
                break;
            case R.id.tv_my_treat:
                setResevre(1);
                break;
            case R.id.tv_to_store_select:
                setWine(1);
                break;
            case R.id.tv_book_now:
                setWine(0);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the split index (0 to 3) and the ordering index (0 or 1) when OK is pressed.
     */
    public interface SelectListener {
        void onClick(int typeReserve, int typeWine);
    }


}
