/*
 * A RecyclerView adapter that builds one row per entry of attention_list from the
 * find_attention_item layout; the strings themselves only decide how many rows exist. The class is
 * marked deprecated.
 */
package com.renlania.jz.find_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

@Deprecated
public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.MyViewHolder> {
    Context context;
    List<String> attention_list;
    public AttentionAdapter(Context context, List<String> attention_list) {
        this.context = context;
        this.attention_list = attention_list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_width and layout_height set on the XML root are not
        // applied to the row.
        View view = View.inflate(context, R.layout.find_attention_item,null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because this call throws on null.
        return attention_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
