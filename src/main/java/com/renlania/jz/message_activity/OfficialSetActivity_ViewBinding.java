/*
 * Connects an OfficialSetActivity to its views. The constructor finds the clear-all and return
 * icons, stores them in the activity's fields and routes their taps to OnClick. unbind reverses
 * this, nulling the fields and detaching both listeners, and can succeed only once per binding.
 */
package com.renlania.jz.message_activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class OfficialSetActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which lets a second unbind call be detected.
     */
    private OfficialSetActivity target;

    /**
     * Held only so unbind can detach the listener from this view.
     */
    private View clearAllMessageIvView;
    private View returnIvView;

    @UiThread
    public OfficialSetActivity_ViewBinding(OfficialSetActivity target) {
        // Binds against the window's decor view, so the activity's content must already be in
        // place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfficialSetActivity_ViewBinding(final OfficialSetActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view that is not an ImageView throws here, at bind time.
        view = Utils.findRequiredView(source, R.id.clear_all_message_iv, "field 'clear_all_message_iv' and method 'OnClick'");
        target.clear_all_message_iv = Utils.castView(view, R.id.clear_all_message_iv, "field 'clear_all_message_iv'", ImageView.class);
        clearAllMessageIvView = view;
        // Rapid repeated taps are debounced before OnClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'OnClick'");
        target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
        returnIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OfficialSetActivity target = this.target;
        // Rejects a second unbind before any view or field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clear_all_message_iv = null;
        target.return_iv = null;

        clearAllMessageIvView.setOnClickListener(null);
        clearAllMessageIvView = null;
        returnIvView.setOnClickListener(null);
        returnIvView = null;
    }
}
