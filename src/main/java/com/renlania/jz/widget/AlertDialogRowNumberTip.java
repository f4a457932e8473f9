/*
 * Shows a centered queue notice with a title, the number of tables waiting ahead and an estimated
 * wait in minutes. builder inflates the layout and sizes the panel to 68.3 percent of the display
 * width. showDate then fills the three text views, so it must be called after builder, or it
 * throws NullPointerException.
 */
package com.renlania.jz.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlania.jz.R;
import com.renlania.jz.v1.utils.TextMatchUtil;

/**
 * 自定义对话框
 */

public class AlertDialogRowNumberTip {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView tv_num;
    private Display display;
    private TextView tv_time;
    private TextView tv_title;
    private int num;
    private String time;
    private String title;

    /**
     * Stores the values and builds two sentences; for example, num 3 and time "15" give "前方等待桌数3桌"
     * and "大约等待时间15分钟". Each sentence goes to TextMatchUtil.matcherSearchText with its number as
     * the search text, color #FFC100, 1.2f and 1, and the result becomes the view's text. A null
     * time is written into its sentence as "null".
     */
    public void showDate(int num, String time, String title) {
        this.title = title;
        this.time = time;
        this.num = num;
        String show = "前方等待桌数" + num + "桌";
        tv_title.setText(title);
        tv_num.setText(TextMatchUtil.matcherSearchText(Color.parseColor("#FFC100"), show, "" + num, 1.2f, 1));
        String hint = "大约等待时间" + time + "分钟";
        tv_time.setText(TextMatchUtil.matcherSearchText(Color.parseColor("#FFC100"), hint, "" + time, 1.2f, 1));
    }


    public AlertDialogRowNumberTip(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogRowNumberTip builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dia_row_number, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        tv_title = view.findViewById(io.rong.imkit.R.id.tv_title);
        tv_num = view.findViewById(R.id.tv_num);
        tv_time = view.findViewById(R.id.tv_time);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogAlphaStyle);
        dialog.setContentView(view);
        // On a 1080-pixel display, 0.683 times the width is 737.64, truncated to 737 pixels. The
        // height follows the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.683), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialogRowNumberTip setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialogRowNumberTip setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialogRowNumberTip setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        dialog.setOnKeyListener(onKeyListener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Sets the window type to TYPE_SYSTEM_ALERT. This needs the dialog created by builder.
     */
    public AlertDialogRowNumberTip setType() {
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
        // Dismisses only a dialog that is showing, so repeated calls, or calls before builder, do
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
