/*
 * Supplies a RecyclerView with one row per string in city_list. Each row is inflated from the
 * select_city_area_night_stort_father layout with no parent, so the root layout parameters from
 * the XML are not applied. getItemCount calls size directly, so a null list throws.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

/**
 * 功能描述：城市选择列表的适配器
 *
 */

public class NightStoreCitySelectAdapter extends RecyclerView.Adapter<NightStoreCitySelectAdapter.MyViewHolder> {

    Context context;
    List<String> city_list;

    public NightStoreCitySelectAdapter(Context context,List<String> city_list) {
        this.context = context;
        this.city_list = city_list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.select_city_area_night_stort_father,null);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return city_list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
