/*
 * Feeds a RecyclerView one row per entry of the given string list, inflating
 * night_store_particulars_evaluate_item_three from the parent's context for each row. The
 * constructor's context is not kept, and binding leaves each row as inflated, so only the list's
 * size affects what is shown.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

public class NightStoreMerchantParticularsLayoutTwoAdapter extends RecyclerView.Adapter<NightStoreMerchantParticularsLayoutTwoAdapter.MyViewHolder> {

    List<String> commodity_particulars_layout_data_two;

    public NightStoreMerchantParticularsLayoutTwoAdapter(Context context, List<String> commodity_particulars_layout_data_two) {
        this.commodity_particulars_layout_data_two = commodity_particulars_layout_data_two;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = View.inflate(parent.getContext(), R.layout.night_store_particulars_evaluate_item_three, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so its current size is returned each time the
        // RecyclerView asks.
        return commodity_particulars_layout_data_two.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }
}
