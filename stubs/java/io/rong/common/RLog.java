// Stands in for the IM kit's log helper (io.rong.common.RLog).
package io.rong.common;

import android.util.Log;

public class RLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
