/*
 * Shows street entries as text rows and reports a tapped entry to the ListDistrictMenu it was
 * built with. Selection state lives on the menu, not in the adapter. Each bind compares the row's
 * id with menu.selectClassItem to pick the text colour, and a tap hands the row's item to
 * setClass2. The adapter keeps the caller's list reference and reads it again on every bind and
 * count.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.bean.DistrictList;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.widget.dropdownmenu.ListDistrictMenu;

import java.util.List;

public class ListDistrictClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<DistrictList.StreetListBean> itemList;
    private ListDistrictMenu listDistrictMenu;

    public ListDistrictClassAdapter(Context context, List<DistrictList.StreetListBean> itemList, ListDistrictMenu listDistrictMenu) {
        this.mContext = context;
        this.listDistrictMenu = listDistrictMenu;
        this.itemList = itemList;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_district_street, parent, false);
        return new SourceViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SourceViewHolder sourceViewHolder = (SourceViewHolder) holder;

        sourceViewHolder.tv_name.setText(itemList.get(position).getDistrictStreet());
        // With no selection, every row is drawn black. Matching is by id, not by object, so a
        // separate object with the same id still counts as selected, and TextUtils.equals treats
        // two null ids as equal.
        if (listDistrictMenu.selectClassItem != null) {
            if (TextUtils.equals(listDistrictMenu.selectClassItem.getId(), itemList.get(position).getId())) {
                // Both branches set a colour because recycled holders keep whatever colour the
                // previous row was given.
                sourceViewHolder.tv_name.setTextColor(Color.parseColor("#FFC100"));
            } else {
                sourceViewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            sourceViewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
        }

        // The listener captures the position passed to this bind, so it reads the right item only
        // until the list changes and the row is bound again.
        sourceViewHolder.tv_name.setOnClickListener(v -> {
            listDistrictMenu.setClass2(itemList.get(position));
        });

    }


    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        if (itemList == null) {
            return 0;
        } else {
            return this.itemList.size();
        }
    }


    /**
     * tv_name is assigned by ListDistrictClassAdapter$SourceViewHolder_ViewBinding when a binding
     * is created for this holder.
     */
    public static class SourceViewHolder extends MyViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        View view;

        public SourceViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

}
