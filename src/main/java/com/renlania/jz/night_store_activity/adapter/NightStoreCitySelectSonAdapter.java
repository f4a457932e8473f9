/*
 * Supplies a RecyclerView with one row per string in the given list, each row inflated from the
 * select_city_area_night_stort_son layout with no parent, using the context passed to the
 * constructor. Binding sets nothing on the row, so the strings decide only how many rows appear,
 * and an empty list shows none.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

public class NightStoreCitySelectSonAdapter extends RecyclerView.Adapter<NightStoreCitySelectSonAdapter.MyViewHolder> {
    Context context;
    List<String> city_son_list;

    public NightStoreCitySelectSonAdapter(Context context, List<String> city_son_list) {
        this.context = context;
        this.city_son_list = city_son_list;
    }

    @NonNull
    @Override
    public NightStoreCitySelectSonAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.select_city_area_night_stort_son, null);
        return new NightStoreCitySelectSonAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NightStoreCitySelectSonAdapter.MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The size is read straight from the list, so a null list makes this throw.
        return city_son_list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }
}
