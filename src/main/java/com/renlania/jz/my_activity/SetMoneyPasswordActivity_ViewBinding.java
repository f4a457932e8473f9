/*
 * Binds five view fields and three click listeners, for tv_start_set, tv_title and ll_left, each
 * forwarding the clicked view to target.onClick through a debouncing listener. Views that are both
 * fields and click targets are found once, then cast to their field type. unbind clears the
 * fields, detaches all three listeners and empties the references, and it can run only once.
 */
package com.renlania.jz.my_activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;
import com.renlania.jz.util.IdentifyingCodeView;

public class SetMoneyPasswordActivity_ViewBinding implements Unbinder {
    private SetMoneyPasswordActivity target;
    /**
     * These three fields keep the clicked views so unbind can detach their listeners later.
     */
    private View view2131362542;
    private View view2131364391;
    private View view2131364429;

    public SetMoneyPasswordActivity_ViewBinding(SetMoneyPasswordActivity target) {
        // Searches under the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SetMoneyPasswordActivity_ViewBinding(final SetMoneyPasswordActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler. castView then checks that the
        // view is a TextView before assigning it.
        view = Utils.findRequiredView(source, R.id.tv_start_set, "field 'tv_start_set' and method 'onClick'");
        target.tv_start_set = Utils.castView(view, R.id.tv_start_set, "field 'tv_start_set'", TextView.class);
        view2131364391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, io.rong.imkit.R.id.tv_title, "field 'tv_title' and method 'onClick'");
        target.tv_title = Utils.castView(view, io.rong.imkit.R.id.tv_title, "field 'tv_title'", TextView.class);
        view2131364429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSetTip = Utils.findRequiredViewAsType(source, R.id.tv_set_tip, "field 'tvSetTip'", TextView.class);
        target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
        target.indentCode = Utils.findRequiredViewAsType(source, R.id.indent_code, "field 'indentCode'", IdentifyingCodeView.class);
        // ll_left has no field in the activity, so it is kept here only to have its listener
        // removed later.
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
        SetMoneyPasswordActivity target = this.target;
        // Once target has been cleared, any further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_start_set = null;
        target.tv_title = null;
        target.tvSetTip = null;
        target.layoutCode = null;
        target.indentCode = null;

        // Detaching each listener drops that listener's reference to the activity, so the stored
        // views stop pointing back to it.
        view2131364391.setOnClickListener(null);
        view2131364391 = null;
        view2131364429.setOnClickListener(null);
        view2131364429 = null;
        view2131362542.setOnClickListener(null);
        view2131362542 = null;
    }
}
