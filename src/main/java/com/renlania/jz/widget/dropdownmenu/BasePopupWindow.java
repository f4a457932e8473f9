/*
 * A PopupWindow base whose setContentView also binds the subclass's ButterKnife-annotated fields
 * and handlers to the given view, skipping null views.
 */
package com.renlania.jz.widget.dropdownmenu;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * 下拉菜单的基类：setContentView 时用 ButterKnife 绑定子类的控件
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        if (contentView != null) {
            ButterKnife.bind(this, contentView);
        }
    }

    /**
     * 内容区域自己接住点击，点在内容上不会关闭菜单
     */
    protected void setContentListener(View content) {
        if (content != null) {
            // An empty listener makes the view clickable and consumes its clicks so they stop
            // there.
            content.setOnClickListener(v -> {
            });
        }
    }
}
