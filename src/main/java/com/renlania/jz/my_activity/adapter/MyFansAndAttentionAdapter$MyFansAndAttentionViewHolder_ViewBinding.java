/*
 * Looks up a NiceImageView and a TextView in an item view by id, stores them in the holder's
 * my_fans_logo_iv and my_fans_logo_name_tv fields, and sets both back to null on unbind.
 */
package com.renlania.jz.my_activity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;
import com.shehuan.niv.NiceImageView;

public class MyFansAndAttentionAdapter$MyFansAndAttentionViewHolder_ViewBinding implements Unbinder {
  private MyFansAndAttentionAdapter.MyFansAndAttentionViewHolder target;

  @UiThread
  public MyFansAndAttentionAdapter$MyFansAndAttentionViewHolder_ViewBinding(
      MyFansAndAttentionAdapter.MyFansAndAttentionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // the item layout must define both ids.
    target.my_fans_logo_iv = Utils.findRequiredViewAsType(source, R.id.my_fans_logo_iv, "field 'my_fans_logo_iv'", NiceImageView.class);
    target.my_fans_logo_name_tv = Utils.findRequiredViewAsType(source, R.id.my_fans_logo_name_tv, "field 'my_fans_logo_name_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFansAndAttentionAdapter.MyFansAndAttentionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_fans_logo_iv = null;
    target.my_fans_logo_name_tv = null;
  }
}
