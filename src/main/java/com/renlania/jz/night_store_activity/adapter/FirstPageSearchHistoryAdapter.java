/*
 * RecyclerView adapter for the search history, inflating first_page_search_layout_frame for each
 * entry. onBindViewHolder leaves rows as inflated, so the list's size is the only data used.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

public class FirstPageSearchHistoryAdapter extends RecyclerView.Adapter<FirstPageSearchHistoryAdapter.MyViewHolder> {
    Context context;
    List<String> search_history_data;

    /**
     * Stores the list by reference, so appending to it and then notifying the adapter adds rows.
     */
    public FirstPageSearchHistoryAdapter(Context context, List<String> search_history_data) {
        this.context = context;
        this.search_history_data = search_history_data;

    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the root's XML layout parameters are not applied against the
        // RecyclerView.
        View view = View.inflate(context, R.layout.first_page_search_layout_frame, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FirstPageSearchHistoryAdapter.MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if search_history_data is null.
        return search_history_data.size();
    }

    /**
     * Inner, non-static holder, so each instance also refers to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View view) {
            super(view);


        }
    }

}
