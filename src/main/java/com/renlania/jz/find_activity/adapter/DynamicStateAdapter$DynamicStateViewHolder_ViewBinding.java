/*
 * Fills the row views of a DynamicStateAdapter.DynamicStateViewHolder. The constructor looks up
 * each of its eight views in the inflated row by resource id, checks its type and stores it in the
 * matching holder field; unbind later sets those fields back to null. The binding keeps a
 * reference to the holder it filled, so unbind works once only, and a second call throws.
 */
package com.renlania.jz.find_activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;
import com.shehuan.niv.NiceImageView;

public class DynamicStateAdapter$DynamicStateViewHolder_ViewBinding implements Unbinder {
  private DynamicStateAdapter.DynamicStateViewHolder target;

  /**
   * source must be the inflated row that contains all eight ids below. If any lookup fails, the
   * constructor stops and the remaining fields stay unset.
   */
  public DynamicStateAdapter$DynamicStateViewHolder_ViewBinding(
      DynamicStateAdapter.DynamicStateViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is not found under source or the view is not of the
    // given class, and its error names the quoted field.
    target.iv_video_stop = Utils.findRequiredViewAsType(source, R.id.iv_video_stop, "field 'iv_video_stop'", ImageView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_like_number = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'tv_like_number'", TextView.class);
    target.tv_comment_number = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tv_comment_number'", TextView.class);
    target.store_name_tv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'store_name_tv'", TextView.class);
    // The avatar view in the layout has to be a NiceImageView, not a plain ImageView, or this cast
    // check fails.
    target.store_logo_iv = Utils.findRequiredViewAsType(source, R.id.store_logo_iv, "field 'store_logo_iv'", NiceImageView.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    target.tv_article = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tv_article'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicStateAdapter.DynamicStateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind reaches the exception
    // above instead of running a second time.
    this.target = null;

    target.iv_video_stop = null;
    target.iv_like = null;
    target.tv_like_number = null;
    target.tv_comment_number = null;
    target.store_name_tv = null;
    target.store_logo_iv = null;
    target.iv_picture = null;
    target.tv_article = null;
  }
}
