/*
 * Inflates the my_club_card_item_data layout once per string in the list given to the constructor,
 * and that list fixes the row count.
 */
package com.renlania.jz.my_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

public class MyClubCardAdapter extends RecyclerView.Adapter<MyClubCardAdapter.MyViewHolder> {

    Context context;
    List<String> my_club_card_list;

    public MyClubCardAdapter(Context context, List<String> club_S_list) {
        this.context = context;
        this.my_club_card_list = club_S_list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the item view gets no layout params from its XML root, so the
        // RecyclerView supplies default ones.
        View view = View.inflate(context, R.layout.my_club_card_item_data, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The constructor's list must not be null, or this throws.
        return my_club_card_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
