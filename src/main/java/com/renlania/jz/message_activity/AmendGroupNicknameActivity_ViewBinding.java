/*
 * Binds AmendGroupNicknameActivity's return_iv and confirm_tv fields to views under a source view
 * and sends clicks on both to the activity's OnClick through debouncing listeners. The lookup
 * happens in the constructor, so the content view must already be in place. unbind clears the
 * fields and the listeners, and can run only once.
 */
package com.renlania.jz.message_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class AmendGroupNicknameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value makes any later unbind throw.
   */
  private AmendGroupNicknameActivity target;

  private View view2131363567;

  /**
   * Holds the confirm_tv view so its listener can be removed in unbind.
   */
  private View view2131362159;

  public AmendGroupNicknameActivity_ViewBinding(AmendGroupNicknameActivity target) {
    // Uses the decor view as the search root, so ids inside the activity's content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AmendGroupNicknameActivity_ViewBinding(final AmendGroupNicknameActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'OnClick'");
    target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
    view2131363567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The message names both the field and the OnClick method, because this one view serves both
    // purposes.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirm_tv' and method 'OnClick'");
    target.confirm_tv = Utils.castView(view, R.id.confirm_tv, "field 'confirm_tv'", TextView.class);
    view2131362159 = view;
    // Each click on confirm_tv reaches OnClick, where the id switch picks the toast-and-finish
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AmendGroupNicknameActivity target = this.target;
    // Reads target into a local before nulling the field so the view fields can still be cleared
    // after the bound state is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.return_iv = null;
    target.confirm_tv = null;

    view2131363567.setOnClickListener(null);
    view2131363567 = null;
    view2131362159.setOnClickListener(null);
    view2131362159 = null;
  }
}
