/*
 * Shows a list of CollageGood items in a dialog anchored to the bottom of the screen. Callers run
 * builder() first, which inflates the layout and sizes the window, then showGoodsList(list) and
 * show(); the other setters also rely on the dialog that builder() creates.
 */
package com.renlania.jz.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;
import com.renlania.jz.bean.CollageGood;
import com.renlania.jz.night_store_activity.adapter.SelectedGoodsAdapter;

import java.util.List;

public class AlertDialogSelectedWine {
    private Context context;
    private Dialog dialog;
    private RecyclerView rlv_drink;
    private Display display;

    public AlertDialogSelectedWine(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogSelectedWine builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dia_aa_selected_wine, null);
        // 获取自定义Dialog布局中的控件
        rlv_drink = view.findViewById(R.id.rlv_drink);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.BottomDialogStyle);
        dialog.setContentView(view);
        // Window attributes are changed after setContentView: full width, height wrapping the
        // list, and bottom gravity.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);

        return this;
    }


    /**
     * Each call builds a new adapter over the given list and replaces the previous one, so the
     * list shown is whatever was passed last; items are laid out in one vertical column.
     */
    public void showGoodsList(List<CollageGood> list){
        SelectedGoodsAdapter sga = new SelectedGoodsAdapter(context, list);
        rlv_drink.setAdapter(sga);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_drink.setLayoutManager(manager);
    }

    public AlertDialogSelectedWine setCancelable(boolean b) {
        dialog.setCancelable(b);
        return this;
    }

    public AlertDialogSelectedWine setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialogSelectedWine setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.dialog.setOnKeyListener(onKeyListener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public AlertDialogSelectedWine setType() {
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return this;
    }

    /**
     * Returns false, rather than failing, before builder() has created the dialog.
     */
    public boolean isShowing() {
        return null != dialog && dialog.isShowing();
    }


    /**
     * Does nothing before builder() has run or when the dialog is already hidden.
     */
    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
