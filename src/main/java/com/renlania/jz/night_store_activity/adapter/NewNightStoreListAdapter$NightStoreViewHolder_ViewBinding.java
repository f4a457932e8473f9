/*
 * Links a NewNightStoreListAdapter.NightStoreViewHolder to a store list item. The constructor
 * looks up eight views by id, checks each against the stated type, and assigns it to the matching
 * holder field. unbind nulls the same eight fields. The adapter builds this holder from both the
 * big and the normal item layouts, so any layout bound this way has to contain all eight ids, or
 * the lookup fails and names the missing field.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.renlania.jz.R;

public class NewNightStoreListAdapter$NightStoreViewHolder_ViewBinding implements Unbinder {
    private NewNightStoreListAdapter.NightStoreViewHolder target;

    public NewNightStoreListAdapter$NightStoreViewHolder_ViewBinding(NewNightStoreListAdapter.NightStoreViewHolder target, View source) {
        this.target = target;

        target.merchant_list_item_image_iv = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_image_iv, "field 'merchant_list_item_image_iv'", ImageView.class);
        target.merchant_list_item_store_name_tv = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_store_name_tv, "field 'merchant_list_item_store_name_tv'", TextView.class);
        target.merchant_list_item_content_tv = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_content_tv, "field 'merchant_list_item_content_tv'", TextView.class);
        target.merchant_list_item_distance_tv = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_distance_tv, "field 'merchant_list_item_distance_tv'", TextView.class);
        target.merchant_list_item_person_cost_tv = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_person_cost_tv, "field 'merchant_list_item_person_cost_tv'", TextView.class);
        target.merchant_list_item_score_tv = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_score_tv, "field 'merchant_list_item_score_tv'", TextView.class);
        // ratingbar is the RatingBar from the com.hedgehog.ratingbar library, not the Android
        // widget, so the holder field has to be declared with that type.
        target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
        // The field name tvDiscount differs from the id tv_discount. The error text names the
        // field, so a failure points at tvDiscount.
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    }

    @Override
    public void unbind() {
        NewNightStoreListAdapter.NightStoreViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind throws at the check above
        // instead of nulling an already cleared holder.
        this.target = null;

        target.merchant_list_item_image_iv = null;
        target.merchant_list_item_store_name_tv = null;
        target.merchant_list_item_content_tv = null;
        target.merchant_list_item_distance_tv = null;
        target.merchant_list_item_person_cost_tv = null;
        target.merchant_list_item_score_tv = null;
        target.ratingbar = null;
        target.tvDiscount = null;
    }
}
