/*
 * Backs the drop-down ListView with a list of string maps. Each row is a plain TextView showing
 * the row's showName value. A row is coloured with indexColorRes when its selectName value equals
 * selectValue, and setSelectValue stores the value and refreshes all rows.
 */
package com.renlania.jz.widget.dropdownmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Map;

/**
 * 下拉菜单的列表：每行显示数据项里 showName 键的值，selectName 键的值等于选中值的那行用 indexColor 着色
 */
public class MaAdapter extends BaseAdapter {

    private final Context context;
    private final List<Map<String, String>> data;
    private final String showName;
    private final String selectName;
    private final int indexColorRes;
    private String selectValue;

    public MaAdapter(Context context, List<Map<String, String>> data, String showName, String selectName, int indexColorRes) {
        this.context = context;
        this.data = data;
        this.showName = showName;
        this.selectName = selectName;
        this.indexColorRes = indexColorRes;
    }

    /** 选中 selectName 键值为 value 的那行 */
    public void setSelectValue(String value) {
        selectValue = value;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data gives zero rows, so getItem is never asked for a row.
        return data == null ? 0 : data.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; anything else is replaced by a new one.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        // Left padding is 4/3 of the rest: 16dp against 12dp. Example: density 3 gives 48 px on
        // the left and 36 px elsewhere.
        tv.setPadding(pad * 4 / 3, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Map<String, String> item = getItem(position);
        tv.setText(item.get(showName));
        // A null selectValue matches nothing, even rows whose selectName key is missing.
        boolean selected = selectValue != null && TextUtils.equals(selectValue, item.get(selectName));
        // Rows are highlighted only when a colour resource is set; all others use dark grey.
        tv.setTextColor(selected && indexColorRes != 0 ? ContextCompat.getColor(context, indexColorRes) : 0xFF333333);
        return tv;
    }
}
