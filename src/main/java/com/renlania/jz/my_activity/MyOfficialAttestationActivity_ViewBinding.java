/*
 * Looks up the certification form's views in a root view and assigns them to
 * MyOfficialAttestationActivity's fields, then routes clicks on return_iv and submit_tv to its
 * onClick, which tells them apart by view id. Lookups go through the required-view helpers, so a
 * missing id fails while the binding is built instead of leaving a null field. unbind nulls every
 * field, detaches both listeners and leaves the binding unusable.
 */
package com.renlania.jz.my_activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class MyOfficialAttestationActivity_ViewBinding implements Unbinder {
  private MyOfficialAttestationActivity target;

  private View view7f0b03ef;

  private View view7f0b0726;

  public MyOfficialAttestationActivity_ViewBinding(MyOfficialAttestationActivity target) {
    // Using the decor view as the root means the layout must already be installed in the window
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyOfficialAttestationActivity_ViewBinding(final MyOfficialAttestationActivity target,
      View source) {
    this.target = target;

    View view;
    target.official_rv = Utils.findRequiredViewAsType(source, R.id.official_rv, "field 'official_rv'", RecyclerView.class);
    target.specific_description_tv = Utils.findRequiredViewAsType(source, R.id.specific_description_tv, "field 'specific_description_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'onClick'");
    target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
    view7f0b03ef = view;
    // The listener passes the clicked view through, so both listeners can share the activity's
    // single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submit_tv' and method 'onClick'");
    target.submit_tv = Utils.castView(view, R.id.submit_tv, "field 'submit_tv'", TextView.class);
    view7f0b0726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_synopsis = Utils.findRequiredViewAsType(source, R.id.et_synopsis, "field 'et_synopsis'", EditText.class);
    target.tv_input_num = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tv_input_num'", TextView.class);
    target.et_real_name = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'et_real_name'", EditText.class);
  }

  @Override
  public void unbind() {
    MyOfficialAttestationActivity target = this.target;
    // this.target is set to null right after this check, so any later unbind throws here instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.official_rv = null;
    target.specific_description_tv = null;
    target.return_iv = null;
    target.submit_tv = null;
    target.et_phone = null;
    target.et_synopsis = null;
    target.tv_input_num = null;
    target.et_real_name = null;

    // The two saved views are the only ones given listeners, so only they need
    // setOnClickListener(null).
    view7f0b03ef.setOnClickListener(null);
    view7f0b03ef = null;
    view7f0b0726.setOnClickListener(null);
    view7f0b0726 = null;
  }
}
