// Stands in for the IM kit's context holder (io.rong.imkit.RongContext): the application context.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    /** The application the kit was last used from, else the running application. */
    public static RongContext getInstance() {
        if (sInstance == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) {
                    sInstance = new RongContext((Context) app);
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return sInstance;
    }

    public static void remember(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new RongContext(context.getApplicationContext());
        }
    }
}
