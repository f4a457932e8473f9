/*
 * Binds six of the activity's views by id and clears them again, for the @BindView fields in
 * NightStoreActivity. A constructor looks each view up in a source view (the window's decor view
 * by default) and assigns it straight to the package-visible field. unbind nulls those fields and
 * drops the target.
 */
package com.renlania.jz.night_store_activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class NightStoreActivity_ViewBinding implements Unbinder {
    private NightStoreActivity target;

    public NightStoreActivity_ViewBinding(NightStoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NightStoreActivity_ViewBinding(NightStoreActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the exception thrown when the id is missing or the view
        // has the wrong type.
        target.tvSelectCity = Utils.findRequiredViewAsType(source, R.id.night_store_select_city_tv, "field 'tvSelectCity'", TextView.class);
        target.tvSelectSort = Utils.findRequiredViewAsType(source, R.id.night_store_select_smart_sort_tv, "field 'tvSelectSort'", TextView.class);
        target.tvSelectScreen = Utils.findRequiredViewAsType(source, R.id.night_store_select_screen_tv, "field 'tvSelectScreen'", TextView.class);
        target.iv_select_city = Utils.findRequiredViewAsType(source, R.id.iv_select_city, "field 'iv_select_city'", ImageButton.class);
        target.iv_select_sort = Utils.findRequiredViewAsType(source, R.id.iv_select_sort, "field 'iv_select_sort'", ImageView.class);
        target.iv_select_screen = Utils.findRequiredViewAsType(source, R.id.iv_select_screen, "field 'iv_select_screen'", ImageButton.class);
    }

    /**
     * The target is cleared first, so a second call throws instead of clearing the fields twice.
     */
    @Override
    public void unbind() {
        NightStoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelectCity = null;
        target.tvSelectSort = null;
        target.tvSelectScreen = null;
        target.iv_select_city = null;
        target.iv_select_sort = null;
        target.iv_select_screen = null;
    }
}
