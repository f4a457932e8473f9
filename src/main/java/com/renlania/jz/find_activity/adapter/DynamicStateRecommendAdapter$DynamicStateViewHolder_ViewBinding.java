/*
 * Fills the row views of a DynamicStateRecommendAdapter.DynamicStateViewHolder. The constructor
 * finds each of its seven views in the inflated row by id, checks the class and assigns it to the
 * matching holder field; unbind nulls those fields again. Because the holder reference is dropped
 * on the first unbind, a second unbind throws.
 */
package com.renlania.jz.find_activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;
import com.shehuan.niv.NiceImageView;

public class DynamicStateRecommendAdapter$DynamicStateViewHolder_ViewBinding implements Unbinder {
  private DynamicStateRecommendAdapter.DynamicStateViewHolder target;

  /**
   * source must contain every id looked up below. A failed lookup ends the constructor with the
   * later fields left unset.
   */
  public DynamicStateRecommendAdapter$DynamicStateViewHolder_ViewBinding(
      DynamicStateRecommendAdapter.DynamicStateViewHolder target, View source) {
    this.target = target;

    // The lookup fails if the id is absent or the view has a different class, and the quoted field
    // name appears in that error.
    target.iv_video_stop = Utils.findRequiredViewAsType(source, R.id.iv_video_stop, "field 'iv_video_stop'", ImageView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_like_unb = Utils.findRequiredViewAsType(source, R.id.tv_like_unb, "field 'tv_like_unb'", TextView.class);
    target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
    // Both the picture and the avatar must be NiceImageView instances in the row layout for these
    // two lookups to pass.
    target.niv_picture = Utils.findRequiredViewAsType(source, R.id.niv_picture, "field 'niv_picture'", NiceImageView.class);
    target.niv_headPortrait = Utils.findRequiredViewAsType(source, R.id.niv_headPortrait, "field 'niv_headPortrait'", NiceImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicStateRecommendAdapter.DynamicStateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first is what lets the null check above reject a second unbind.
    this.target = null;

    target.iv_video_stop = null;
    target.iv_like = null;
    target.tv_like_unb = null;
    target.tv_topic_name = null;
    target.niv_picture = null;
    target.niv_headPortrait = null;
    target.tv_username = null;
  }
}
