/*
 * Lists one group of filter options as buttons and keeps the ListSortMenu selection in step with
 * taps. sortType picks the menu state that a row is compared with and written to. Types 1 and 2
 * use typeName and capacityNum, matched on the item's toString(). Type 3 goes through
 * isCreeningDTOS and setScreeningDTOS. A tap updates the menu first, then redraws all rows so the
 * new choice and the replaced one both show.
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
import com.renlania.jz.bean.ScreeningApiList;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.widget.dropdownmenu.ListSortMenu;

import java.util.List;

/**
 * T is not checked. With sortType 3, each item is cast to StoreScreeningDTOSBean on bind and on
 * tap, so a list of another type fails with ClassCastException.
 */
public class ListSortItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<T> itemList;
    private ListSortMenu listSortMenu;
    private int sortType;

    public ListSortItemAdapter(Context context, List<T> itemList,ListSortMenu listSortMenu,int sortType) {
        this.mContext = context;
        this.itemList=itemList;
        this.listSortMenu=listSortMenu;
        this.sortType=sortType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_sort_item, parent, false);
        return new SourceViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SourceViewHolder sourceViewHolder = (SourceViewHolder) holder;

        // With any other sortType, b stays false, so every row draws as unselected and a tap
        // changes nothing but still redraws the list.
        boolean b=false;
        if(sortType==1){
            b= TextUtils.equals(itemList.get(position).toString(), listSortMenu.typeName);
        }else if(sortType==2){
            b=TextUtils.equals(itemList.get(position).toString(), listSortMenu.capacityNum);
        }else if(sortType==3){
            b=listSortMenu.isCreeningDTOS((ScreeningApiList.StoreScreeningDTOSBean)itemList.get(position));
        }
        // Both branches set the text colour and the background, because a recycled holder keeps
        // the styling of the row it last showed.
        if(b){
            sourceViewHolder.tv_name.setTextColor(Color.parseColor("#ffffff"));
            sourceViewHolder.tv_name.setBackgroundResource(R.drawable.bt_sort_selected);
        }else {
            sourceViewHolder.tv_name.setTextColor(Color.parseColor("#333333"));
            sourceViewHolder.tv_name.setBackgroundResource(R.drawable.bt_reset);
        }

        sourceViewHolder.tv_name.setOnClickListener(v -> {
            if(sortType==1){
                listSortMenu.typeName=itemList.get(position).toString();
            }else if(sortType==2){
                listSortMenu.capacityNum=itemList.get(position).toString();
            }else if(sortType==3){
                listSortMenu.setScreeningDTOS((ScreeningApiList.StoreScreeningDTOSBean)itemList.get(position));
            }
            // All rows are refreshed, not just this one, because for types 1 and 2 the new value
            // replaces the old one, and the old row must lose its highlight.
            notifyDataSetChanged();
        });

        // The label is the same toString() value that types 1 and 2 compare and store, so the text
        // a user sees is the selection key.
        sourceViewHolder.tv_name.setText( itemList.get(position).toString());

    }


    @Override
    public int getItemCount() {
        if (itemList == null) {
            return 0;
        } else {
            return this.itemList.size();
        }
    }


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
