// Stand-in for the XPopup extension library (not served here): a city picker's listener.
package com.lxj.xpopupext.listener;

import android.view.View;

public interface CityPickerListener {

    void onCityConfirm(String province, String city, String area, View v);

    void onCityChange(String province, String city, String area);
}
