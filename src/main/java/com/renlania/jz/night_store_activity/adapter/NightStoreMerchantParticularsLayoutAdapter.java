/*
 * Feeds a RecyclerView one row per entry of the given string list, inflating
 * layout_store_type_list_item from the parent's context for each row. The constructor's context is
 * not kept, and binding leaves each row as inflated, so only the list's size affects what is
 * shown.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

public class NightStoreMerchantParticularsLayoutAdapter extends RecyclerView.Adapter<NightStoreMerchantParticularsLayoutAdapter.MyViewHolder> {

    List<String> commodity_particulars_layout_data;

    public NightStoreMerchantParticularsLayoutAdapter(Context context, List<String> commodity_particulars_layout_data) {
        this.commodity_particulars_layout_data = commodity_particulars_layout_data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = View.inflate(parent.getContext(), R.layout.layout_store_type_list_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NightStoreMerchantParticularsLayoutAdapter.MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count follows the list at call time, so adding to the same list and then notifying
        // the adapter adds rows.
        return commodity_particulars_layout_data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }
}
