/*
 * Lays out rows that alternate between two item layouts by position, with the row count taken from
 * the size of the given string list. onBindViewHolder puts no data into the rows, so each row
 * shows its layout as inflated.
 */
package com.renlania.jz.find_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

/**
 * The list given to the constructor must not be null, since getItemCount reads its size without a
 * check.
 */
@Deprecated
public class FindPeopleNearbyAdapter extends RecyclerView.Adapter<FindPeopleNearbyAdapter.MyViewHolder>{

    Context context;
    List<String> people_nearby_list;

    public FindPeopleNearbyAdapter(Context context, List<String> people_nearby_list) {
        this.context = context;
        this.people_nearby_list = people_nearby_list;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions get type 0 and odd positions get type 2; for example, position 3 gives 2.
        if (position % 2 == 0){
            return 0;
        }else {return 2;}
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View local_view_2 = View.inflate(context, R.layout.find_people_nearby_item, null);

        View find_people_nearby_item_2;
        // With a null parent, the root's XML layout width and height are not turned into
        // RecyclerView layout params.
        if (viewType == 0){
            // 偶数位置使用第二种布局
            find_people_nearby_item_2 = View.inflate(context,R.layout.find_people_nearby_item_two,null);
        }else {
            find_people_nearby_item_2 = View.inflate(context,R.layout.find_people_nearby_item,null);
        }
        MyViewHolder myViewHolder = new MyViewHolder(find_people_nearby_item_2);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return people_nearby_list.size();
    }

    /**
     * An inner class of this adapter, separate from the tabmanagersolution MyViewHolder; it only
     * holds the row view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
