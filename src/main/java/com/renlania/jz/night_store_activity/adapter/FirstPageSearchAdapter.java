/*
 * RecyclerView adapter that creates one row per string in search_history_data, each inflated from
 * first_page_search_layout_frame. Binding sets nothing, so every row shows the layout as inflated
 * and the strings decide only the row count.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

public class FirstPageSearchAdapter extends RecyclerView.Adapter<FirstPageSearchAdapter.MyViewHolder> {
    Context  context;
    List<String> search_history_data;

    /**
     * Keeps the caller's list reference, so later changes to that list count once the adapter is
     * notified.
     */
    public FirstPageSearchAdapter(Context context,List<String> search_history_data)
    {
        this.context = context;
        this.search_history_data = search_history_data;

    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the XML root's layout parameters are not resolved
        // against the RecyclerView.
        View  view = View.inflate(context, R.layout.first_page_search_layout_frame, null);
        return new  MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return search_history_data.size();
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder{

        public MyViewHolder(View view) {
            super(view);



        }
    }

}
