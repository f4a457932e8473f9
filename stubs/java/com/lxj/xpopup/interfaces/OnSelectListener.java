// Stand-in for the XPopup library (not served here): a list popup's pick listener.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
