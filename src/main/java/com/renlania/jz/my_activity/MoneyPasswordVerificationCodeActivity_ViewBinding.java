/*
 * Looks up the verification screen's four view fields under a given root view and wires the
 * send-code text and the back button to the activity's onClick. unbind clears those fields,
 * detaches both listeners and may run only once.
 */
package com.renlania.jz.my_activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.util.IdentifyingCodeView;

import io.rong.imkit.R;

public class MoneyPasswordVerificationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; calling unbind a second time throws.
   */
  private MoneyPasswordVerificationCodeActivity target;

  private View view2131362085;

  private View view2131364363;

  public MoneyPasswordVerificationCodeActivity_ViewBinding(MoneyPasswordVerificationCodeActivity target) {
    // Binds from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MoneyPasswordVerificationCodeActivity_ViewBinding(final MoneyPasswordVerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // Screen ids come from com.renlania.jz.R, while the bare R here is io.rong.imkit.R, used for the
    // title.
    target.tv_phone = Utils.findRequiredViewAsType(source, com.renlania.jz.R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.identCodeView = Utils.findRequiredViewAsType(source, com.renlania.jz.R.id.ident_code_view, "field 'identCodeView'", IdentifyingCodeView.class);
    view = Utils.findRequiredView(source, com.renlania.jz.R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, com.renlania.jz.R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    view2131364363 = view;
    // Clicks are debounced, so a quick double tap on resend sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // back_iv has no field in the activity; its view is stored only so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, com.renlania.jz.R.id.back_iv, "method 'onClick'");
    view2131362085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoneyPasswordVerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any access to the activity's view fields throws until it is bound again.
    target.tv_phone = null;
    target.identCodeView = null;
    target.tvSendCode = null;
    target.tvTitle = null;

    view2131364363.setOnClickListener(null);
    view2131364363 = null;
    view2131362085.setOnClickListener(null);
    view2131362085 = null;
  }
}
