/*
 * Shows one row of the club-card payment layout for each string in the given list. Binding sets
 * nothing, so every row shows only the layout's static content. The strings matter only through
 * their count.
 */
package com.renlania.jz.my_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

public class PayClubCardAdapter extends RecyclerView.Adapter<PayClubCardAdapter.MyViewHolder>{
    Context context;
    List<String> pay_club_card_list;

    public PayClubCardAdapter(Context context, List<String> pay_club_card_list) {
        this.context = context;
        this.pay_club_card_list = pay_club_card_list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed, so the row layout's root width and height attributes are not
        // applied.
        View view=View.inflate(context, R.layout.my_club_card_pay_item_data, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, because its size is read here
        // without a check.
        return pay_club_card_list.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(@NonNull View itemView) {
          super(itemView);

        }

  }
}
