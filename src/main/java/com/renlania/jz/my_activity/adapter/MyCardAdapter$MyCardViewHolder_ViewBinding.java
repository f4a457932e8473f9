/*
 * Resolves the logo image, store name and points text views of a card item by id into the holder's
 * fields, and nulls the same three fields on unbind. Only these three fields are filled here; the
 * holder's other view fields are left as they are.
 */
package com.renlania.jz.my_activity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;
import com.shehuan.niv.NiceImageView;

public class MyCardAdapter$MyCardViewHolder_ViewBinding implements Unbinder {
  private MyCardAdapter.MyCardViewHolder target;

  @UiThread
  public MyCardAdapter$MyCardViewHolder_ViewBinding(MyCardAdapter.MyCardViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", NiceImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvVipCount = Utils.findRequiredViewAsType(source, R.id.tvVipCount, "field 'tvVipCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCardAdapter.MyCardViewHolder target = this.target;
    // Guards against releasing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvStoreName = null;
    target.tvVipCount = null;
  }
}
