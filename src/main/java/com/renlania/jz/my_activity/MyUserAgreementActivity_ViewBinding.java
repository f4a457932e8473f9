/*
 * Looks up the activity's five view fields by id under a source view and assigns them directly to
 * the target. Clicks on ll_left are sent to target.onClick through a debouncing listener. unbind
 * undoes this by nulling the fields and detaching the listener, and it can succeed only once per
 * binding.
 */
package com.renlania.jz.my_activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class MyUserAgreementActivity_ViewBinding implements Unbinder {
    private MyUserAgreementActivity target;
    /**
     * Keeps the ll_left view so unbind can remove the click listener that was set on it.
     */
    private View view2131362542;

    public MyUserAgreementActivity_ViewBinding(MyUserAgreementActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be set on
        // the window or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public MyUserAgreementActivity_ViewBinding(final MyUserAgreementActivity target, View source) {
        this.target = target;

        View view;
        // The fields are filled in this order, and each lookup fails if its id is missing from the
        // layout or the view has the wrong type.
        target.rgAgree = Utils.findRequiredViewAsType(source, R.id.rg_agree, "field 'rgAgree'", RadioGroup.class);
        target.tvContent = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rbAgree = Utils.findRequiredViewAsType(source, R.id.rb_agree, "field 'rbAgree'", RadioButton.class);
        target.rbPolicy = Utils.findRequiredViewAsType(source, R.id.rb_policy, "field 'rbPolicy'", RadioButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_left, "method 'onClick'");
        view2131362542 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyUserAgreementActivity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgAgree = null;
        target.tvContent = null;
        target.rbAgree = null;
        target.rbPolicy = null;
        target.tvTitle = null;

        // Removing the listener drops the anonymous listener's reference to target, so the view no
        // longer points back to the activity.
        view2131362542.setOnClickListener(null);
        view2131362542 = null;
    }
}
