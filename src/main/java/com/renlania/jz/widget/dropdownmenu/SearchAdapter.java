/*
 * Subclass of MaAdapter that passes every constructor argument straight through and adds nothing,
 * so its rows display and highlight the same way.
 */
package com.renlania.jz.widget.dropdownmenu;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 筛选面板（国家、民族、性别等）的列表，行的显示与选中同 MaAdapter
 */
public class SearchAdapter extends MaAdapter {

    public SearchAdapter(Context context, List<Map<String, String>> data, String showName, String selectName, int indexColorRes) {
        super(context, data, showName, selectName, indexColorRes);
    }
}
