/*
 * Posts REFRESH_CART_CHANGE to bus listeners, with the changed SKU code stored in the Bundle under
 * the key "skuCode".
 */
package com.renlania.jz.httpUtils.rxbus;

import android.os.Bundle;

public class MBusUtil {
    public static void refreshCartChange(String skuCode) {
        Bundle b = new Bundle();
        b.putString("skuCode", skuCode);
        MBusHelper.post(MBusHelper.REFRESH_CART_CHANGE,b);
    }
}
