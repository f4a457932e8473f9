/*
 * Binds ContactsInciteActivity's four view fields to views under a source view. Debouncing click
 * listeners on the return icon, the contact row and the add button all call the activity's
 * OnClick. select_contacts_iv is only looked up and gets no listener. unbind clears all four
 * fields and removes the three listeners, and can be called once.
 */
package com.renlania.jz.message_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class ContactsInciteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. A second unbind throws because of the null
   * check.
   */
  private ContactsInciteActivity target;

  /**
   * Each of the three view fields keeps one clickable view so its listener can be removed in
   * unbind.
   */
  private View view2131363567;

  private View view2131362160;

  private View view2131361975;

  public ContactsInciteActivity_ViewBinding(ContactsInciteActivity target) {
    // The decor view is the search root, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsInciteActivity_ViewBinding(final ContactsInciteActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.contacts_name_ll, "field 'contacts_name_ll' and method 'OnClick'");
    target.contacts_name_ll = Utils.castView(view, R.id.contacts_name_ll, "field 'contacts_name_ll'", LinearLayout.class);
    view2131362160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // findRequiredViewAsType finds the view and checks its type in one step. No listener is
    // attached because the icon is only changed by code in OnClick, never clicked.
    target.select_contacts_iv = Utils.findRequiredViewAsType(source, R.id.select_contacts_iv, "field 'select_contacts_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'add_tv' and method 'OnClick'");
    target.add_tv = Utils.castView(view, R.id.add_tv, "field 'add_tv'", TextView.class);
    view2131361975 = view;
    // The add_tv listener forwards to OnClick like the others, even though OnClick has no case for
    // this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactsInciteActivity target = this.target;
    // Prevents a second unbind from nulling fields or calling setOnClickListener again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.return_iv = null;
    target.contacts_name_ll = null;
    // select_contacts_iv is cleared with the other fields but has no saved view entry below,
    // because no listener was set on it.
    target.select_contacts_iv = null;
    target.add_tv = null;

    view2131363567.setOnClickListener(null);
    view2131363567 = null;
    view2131362160.setOnClickListener(null);
    view2131362160 = null;
    view2131361975.setOnClickListener(null);
    view2131361975 = null;
  }
}
