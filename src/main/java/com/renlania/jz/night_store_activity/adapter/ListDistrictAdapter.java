/*
 * Adapter for the district list of a ListDistrictMenu, where each row shows a DistrictList name.
 * The row whose id equals the menu's selectItem id gets a background colour and the highlight text
 * colour, and every other row is reset. Tapping a name hands the item to
 * listDistrictMenu.setClass. The selection is held by the menu, so highlights update only when
 * rows are rebound.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.bean.DistrictList;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.widget.dropdownmenu.ListDistrictMenu;

import java.util.List;

public class ListDistrictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DistrictList> itemList;
    private ListDistrictMenu listDistrictMenu;

    public ListDistrictAdapter(Context mContext, List<DistrictList> itemList, ListDistrictMenu listDistrictMenu) {
        this.mContext = mContext;
        this.listDistrictMenu = listDistrictMenu;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View sourceItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_district, parent, false);
        return new SourceViewHolder(sourceItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SourceViewHolder sourceHolder = (SourceViewHolder) holder;

        sourceHolder.tv_name.setText(itemList.get(position).getName());
        // TextUtils.equals treats two null ids as equal, so a selected item with a null id
        // highlights every row with a null id. The selectItem null check covers the state before
        // anything is chosen.
        if ( null != listDistrictMenu.selectItem && TextUtils.equals(listDistrictMenu.selectItem.getId(),itemList.get(position).getId())) {
            sourceHolder.tv_name.setBackgroundColor(Color.parseColor("#f7f7f7"));
            sourceHolder.tv_name.setTextColor(Color.parseColor("#FFC100"));
        } else {
            // 0 is a fully transparent ARGB colour, which clears a highlight left on a recycled
            // row.
            sourceHolder.tv_name.setBackgroundColor(0);
            sourceHolder.tv_name.setTextColor(Color.parseColor("#000000"));
        }

        // Uses the position captured when the row was bound.
        sourceHolder.tv_name.setOnClickListener(view -> listDistrictMenu.setClass(itemList.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (itemList == null) {
            return 0;
        }
        return itemList.size();
    }


    /**
     * Static nested holder whose package-private tv_name is filled by its binding class.
     */
    public static class SourceViewHolder extends MyViewHolder {
        View view;
        @BindView(R.id.tv_name)
        TextView tv_name;

        public SourceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }
}
