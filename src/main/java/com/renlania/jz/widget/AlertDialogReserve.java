/*
 * Shows a centered confirmation for reserving one seat, 80 percent of the display width wide.
 * builder inflates the layout and wires two buttons. One button only closes the dialog; the other
 * calls SelectListener.newSelect and then closes it. setSeatCode writes the seat code into the
 * prompt, so it, and every method that uses dialog, must be called after builder.
 */
package com.renlania.jz.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlania.jz.R;

/**
 * 自定义对话框
 */

public class AlertDialogReserve {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private String seatCode;
    private TextView tv_reserve_seat;
    private Display display;

    public String getSeatCode() {
        return seatCode;
    }

    /**
     * For example, "A12" shows "即将预约A12". Calling this before builder throws NullPointerException,
     * because tv_reserve_seat is assigned in builder.
     */
    public AlertDialogReserve setSeatCode(String seatCode) {
        this.seatCode = seatCode;
        tv_reserve_seat.setText("即将预约" + seatCode);
        return this;
    }

    private SelectListener selectListener;

    public SelectListener getSelectListener() {
        return selectListener;
    }

    public AlertDialogReserve setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public AlertDialogReserve(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogReserve builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dia_reserve, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        tv_reserve_seat = view.findViewById(R.id.tv_reserve_seat);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogAlphaStyle);
        dialog.setContentView(view);


        // The width is truncated to an int: a 1080-pixel display gives 864 pixels. The height
        // follows the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));


        // Closes the dialog without notifying the listener.
        view.findViewById(R.id.tv_go_store_select).setOnClickListener(v -> {
            dismiss();
        });
        // The listener is optional; the dialog closes either way.
        view.findViewById(R.id.tv_now_select).setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.newSelect();
            }
            dismiss();
        });

        return this;
    }

    public AlertDialogReserve setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialogReserve setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialogReserve setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        dialog.setOnKeyListener(onKeyListener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Sets the window type to TYPE_SYSTEM_ALERT. This needs the dialog created by builder.
     */
    public AlertDialogReserve setType() {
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

    public interface SelectListener {
        void toStoreSelect();

        void newSelect();
    }


}
