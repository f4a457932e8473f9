/*
 * Supplies a RecyclerView with one row per string in auto_sort_data. Each row is inflated from the
 * night_store_auto_sort layout. getItemCount calls size directly, so the list passed to the
 * constructor must not be null.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

/**
 * 功能描述：排序的功能
 *
 */

public class NightStorAutoSortAdapter extends RecyclerView.Adapter<NightStorAutoSortAdapter.MyViewHolder> {
    Context context;
    List<String> auto_sort_data;

    public NightStorAutoSortAdapter(Context context,List<String> auto_sort_data) {
        this.context = context;
        this.auto_sort_data = auto_sort_data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied; RecyclerView gives the row default ones.
        View view = View.inflate(context, R.layout.night_store_auto_sort,null);

        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return auto_sort_data.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the adapter that created it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{


        public MyViewHolder(View itemView) {
            super(itemView);

        }
    }


}
