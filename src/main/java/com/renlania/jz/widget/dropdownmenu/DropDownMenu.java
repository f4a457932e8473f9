/*
 * Each showSelectList call builds a new full-screen PopupWindow. Its root FrameLayout, tinted when
 * showShadow is set, holds a wrap-content ListView fed by a new MaAdapter. The picked value stays
 * in selectValue between calls on the same instance, so reopening highlights the last pick. A row
 * click updates the adapter, notifies the listener and dismisses; a click on the root outside the
 * list also dismisses.
 */
package com.renlania.jz.widget.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;
import java.util.Map;

/**
 * 下拉选择菜单：在锚点下方弹出列表（数据项是键值表，显示 showName 键，选中值取 selectName 键），
 * 点一行回调 changeSelectPanel 和 search(选中值, 显示名) 后收起。showShadow 时列表下方铺半透明遮罩。
 */
public class DropDownMenu {

    public interface OnListCkickListence {
        /** 选中了一行：code 为 selectName 键的值，name 为 showName 键的值 */
        void search(String code, String name);

        /** 选中行变化，itemView 为被点的行 */
        void changeSelectPanel(MaAdapter mSelectName, View itemView);
    }

    private final Context context;
    private final OnListCkickListence listener;
    /**
     * 0 leaves the chosen row in MaAdapter's default text colour.
     */
    private int indexColor;
    private boolean showShadow;
    private String showName = "name";
    private String selectName = "code";
    /**
     * Kept per instance; getInstance always builds a new instance, so a new menu starts with
     * nothing selected.
     */
    private String selectValue;

    private DropDownMenu(Context context, OnListCkickListence listener) {
        this.context = context;
        this.listener = listener;
    }

    public static DropDownMenu getInstance(Context context, OnListCkickListence listener) {
        return new DropDownMenu(context, listener);
    }

    /** 选中行文字颜色（颜色资源 id） */
    public void setIndexColor(int indexColor) {
        this.indexColor = indexColor;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /** 行上显示的键 */
    public void setShowName(String showName) {
        this.showName = showName;
    }

    /** 选中值所在的键 */
    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    /** 在 anchor 下方弹出 items */
    public PopupWindow showSelectList(View anchor, List<Map<String, String>> items) {
        MaAdapter adapter = new MaAdapter(context, items, showName, selectName, indexColor);
        // Restores the highlight from an earlier pick on this instance.
        adapter.setSelectValue(selectValue);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        FrameLayout root = new FrameLayout(context);
        // Half-transparent black behind the list when showShadow is set.
        root.setBackgroundColor(showShadow ? 0x80000000 : Color.TRANSPARENT);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Full-size and focusable, so the root area below the list catches taps meant to close the
        // menu.
        PopupWindow popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // 点遮罩收起
        root.setOnClickListener(v -> popup.dismiss());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Map<String, String> item = adapter.getItem(position);
            // Null when the row has no selectName key; that null clears the highlight.
            selectValue = item.get(selectName);
            adapter.setSelectValue(selectValue);
            if (listener != null) {
                // changeSelectPanel runs before search, and both finish before the popup is
                // dismissed.
                listener.changeSelectPanel(adapter, view);
                listener.search(selectValue, item.get(showName));
            }
            popup.dismiss();
        });
        popup.showAsDropDown(anchor);
        return popup;
    }
}
