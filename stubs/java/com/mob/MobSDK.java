// Stand-in for the MobSDK core (not served here): hands out the running application as its context.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private MobSDK() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
