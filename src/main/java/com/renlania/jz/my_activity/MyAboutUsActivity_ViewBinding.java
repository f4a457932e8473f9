/*
 * Binds MyAboutUsActivity's version label and the return icon's click to a layout root, and undoes
 * both in unbind.
 */
package com.renlania.jz.my_activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

/**
 * Wires the activity's fields and clicks to the views of the given layout root.
 */
public class MyAboutUsActivity_ViewBinding implements Unbinder {
    private MyAboutUsActivity target;
    private View viewabout_us_return_iv;

    public MyAboutUsActivity_ViewBinding(MyAboutUsActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyAboutUsActivity_ViewBinding(final MyAboutUsActivity target, View source) {
        this.target = target;

        View view;
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", android.widget.TextView.class);
        // findRequiredView fails at once if the layout lacks the id; the message names the bound
        // method.
        view = Utils.findRequiredView(source, R.id.about_us_return_iv, "method 'onClick'");
        viewabout_us_return_iv = view;
        // Clicks go through Butterknife's debouncing listener before reaching the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyAboutUsActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersionName = null;

        viewabout_us_return_iv.setOnClickListener(null);
        viewabout_us_return_iv = null;
    }
}
