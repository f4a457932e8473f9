/*
 * Wires the views of one nearby-person row into a SourceViewHolder and later releases them. The
 * constructor fills every holder field from the row view, and unbind reverses that; unbind may run
 * only once per binding object, after the constructor.
 */
package com.renlania.jz.find_activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;
import com.shehuan.niv.NiceImageView;

public class FindPeopleNearbyListAdapter$SourceViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which also marks the binding as spent.
   */
  private FindPeopleNearbyListAdapter.SourceViewHolder target;

  public FindPeopleNearbyListAdapter$SourceViewHolder_ViewBinding(
      FindPeopleNearbyListAdapter.SourceViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; a missing view or a
    // wrong type makes it throw, with the quoted field name in the message.
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_deputy_signature = Utils.findRequiredViewAsType(source, R.id.tv_deputy_signature, "field 'tv_deputy_signature'", TextView.class);
    // The RecyclerView field rv is filled from the find_people_nearby_picture_ll id.
    target.rv = Utils.findRequiredViewAsType(source, R.id.find_people_nearby_picture_ll, "field 'rv'", RecyclerView.class);
    target.find_people_nearby_head_portrait_logo_iv = Utils.findRequiredViewAsType(source, R.id.find_people_nearby_head_portrait_logo_iv, "field 'find_people_nearby_head_portrait_logo_iv'", NiceImageView.class);
    target.find_people_nearby_head_portrait_logo_name_tv = Utils.findRequiredViewAsType(source, R.id.find_people_nearby_head_portrait_logo_name_tv, "field 'find_people_nearby_head_portrait_logo_name_tv'", TextView.class);
    target.find_people_nearby_item_distance = Utils.findRequiredViewAsType(source, R.id.find_people_nearby_item_distance, "field 'find_people_nearby_item_distance'", TextView.class);
    target.iv_wealthLevel = Utils.findRequiredViewAsType(source, R.id.iv_wealthLevel, "field 'iv_wealthLevel'", TextView.class);
    target.tv_personalized_signature = Utils.findRequiredViewAsType(source, R.id.tv_personalized_signature, "field 'tv_personalized_signature'", TextView.class);
  }

  @Override
  public void unbind() {
    FindPeopleNearbyListAdapter.SourceViewHolder target = this.target;
    // A second unbind lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_sex = null;
    target.tv_deputy_signature = null;
    target.rv = null;
    target.find_people_nearby_head_portrait_logo_iv = null;
    target.find_people_nearby_head_portrait_logo_name_tv = null;
    target.find_people_nearby_item_distance = null;
    target.iv_wealthLevel = null;
    target.tv_personalized_signature = null;
  }
}
