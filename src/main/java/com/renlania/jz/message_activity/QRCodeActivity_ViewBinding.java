/*
 * Connects a QRCodeActivity to its views. The constructor finds the return icon and the save area,
 * assigns them to the activity's fields and routes their taps to OnClick. unbind clears the fields
 * and detaches both listeners, and it can succeed only once per binding.
 */
package com.renlania.jz.message_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class QRCodeActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null is what blocks a second call.
     */
    private QRCodeActivity target;

    private View returnIvView;
    /**
     * Stored only so unbind can remove its listener.
     */
    private View saveQrCodeRlView;

    @UiThread
    public QRCodeActivity_ViewBinding(QRCodeActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'OnClick'");
        target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
        returnIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Throws if save_qr_code_rl is missing or is not a RelativeLayout, so a layout mismatch
        // surfaces at bind time.
        view = Utils.findRequiredView(source, R.id.save_qr_code_rl, "field 'save_qr_code_rl' and method 'OnClick'");
        target.save_qr_code_rl = Utils.castView(view, R.id.save_qr_code_rl, "field 'save_qr_code_rl'", RelativeLayout.class);
        saveQrCodeRlView = view;
        // Debounces rapid repeated taps, so a double tap does not hand OnClick two quick calls.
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
        QRCodeActivity target = this.target;
        // A repeated unbind throws here, before any cleanup happens.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.return_iv = null;
        target.save_qr_code_rl = null;

        returnIvView.setOnClickListener(null);
        returnIvView = null;
        saveQrCodeRlView.setOnClickListener(null);
        saveQrCodeRlView = null;
    }
}
