/*
 * Adapter for the sort options of a ListIntelligentMenu. Each row shows an IntelligentList's icon
 * and collation text. The text takes the selected colour when its sortId equals that of the menu's
 * selectItem, and the other colour otherwise. Tapping a name passes the item to
 * listIntelligentMenu.setSelectItem. The selection lives in the menu, so the colours change only
 * when rows are bound again.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.bean.IntelligentList;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.widget.dropdownmenu.ListIntelligentMenu;

import java.util.List;

public class IntelligentDistrictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<IntelligentList> itemList;
    private ListIntelligentMenu listIntelligentMenu;

    /**
     * The parameter districtIntelligentMenu is stored as listIntelligentMenu.
     */
    public IntelligentDistrictAdapter(Context mContext, List<IntelligentList> itemList, ListIntelligentMenu districtIntelligentMenu) {
        this.mContext = mContext;
        this.listIntelligentMenu = districtIntelligentMenu;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View sourceItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_intelligent, parent, false);
        return new SourceViewHolder(sourceItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SourceViewHolder sourceHolder = (SourceViewHolder) holder;
        // The icon value is passed to MyGlide unchanged, with no base URL added.
        MyGlide.showImage(mContext,sourceHolder.iv,itemList.get(position).getIcon());
        sourceHolder.tv_name.setText(itemList.get(position).getCollation());

        // The null check on selectItem avoids a crash before anything is chosen. TextUtils.equals
        // treats two null sortIds as equal, so a selected item with a null sortId highlights every
        // row whose sortId is also null.
        if ( null != listIntelligentMenu.selectItem && TextUtils.equals(listIntelligentMenu.selectItem.getSortId(),itemList.get(position).getSortId())) {
            // Both branches set a colour because holders are reused; otherwise a recycled row
            // could keep an old highlight.
            sourceHolder.tv_name.setTextColor(Color.parseColor("#FFC100"));
        } else {
            sourceHolder.tv_name.setTextColor(Color.parseColor("#999999"));
        }

        // The listener reads the position captured at bind time, so it relies on the list not
        // changing without the adapter being notified.
        sourceHolder.tv_name.setOnClickListener(view -> listIntelligentMenu.setSelectItem(itemList.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (itemList == null) {
            return 0;
        }
        return itemList.size();
    }


    public static class SourceViewHolder extends MyViewHolder {
        View view;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_name)
        TextView tv_name;

        public SourceViewHolder(@NonNull View itemView) {
            super(itemView);
            // Keeps the row view in its own field alongside itemView.
            this.view = itemView;
        }
    }
}
