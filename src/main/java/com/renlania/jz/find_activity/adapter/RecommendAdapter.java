/*
 * Gives a RecyclerView one item for each string in the given list, and uses each item's position
 * to pick between two inflated layouts.
 */
package com.renlania.jz.find_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

@Deprecated
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.MyViewHolder> {
    Context context;
    List<String> recommend_list;

    public RecommendAdapter(Context mContext, List<String> recommend_list) {
        this.context = mContext;
        this.recommend_list = recommend_list;
    }

    @Override
    public int getItemViewType(int position) {
            // Even positions get type 0 and odd ones type 2; for example, position 3 gives 3 % 2 =
            // 1, so it gets type 2 and the two-item layout.
            if (position % 2 == 0) {
                return 0;
            }
            return 2;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = View.inflate(context, R.layout.find_recommend_item, null);
        View item1;
        // Only type 0 selects find_recommend_item; any other value, including 2, falls to
        // find_recommend_two_item.
        if (viewType == 0) {
            item1 = View.inflate(context, R.layout.find_recommend_item, null);
        }else{
            item1 = View.inflate(context, R.layout.find_recommend_two_item,null);
        }
        MyViewHolder viewHolder = new MyViewHolder(item1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The list must be non-null because its size is read directly; an empty list shows no
        // items.
        return recommend_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
