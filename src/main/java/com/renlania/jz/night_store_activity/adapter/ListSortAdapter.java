/*
 * Builds a three-row filter panel for a ListSortMenu. Each row is a title above a grid, and the
 * grid's ListSortItemAdapter lists one group of options from the ScreeningApiList. Row 0 shows
 * store screening entries with sort type 3, row 1 accommodation values with type 2, and any other
 * position shows consumption ranges with type 1. The inner adapter uses that number to decide
 * which menu field a tap reads and writes.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.bean.ScreeningApiList;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.util.DisplayUtils;
import com.renlania.jz.widget.dropdownmenu.ListSortMenu;

public class ListSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ScreeningApiList data;
    private ListSortMenu listSortMenu;


    public ListSortAdapter(Context context, ScreeningApiList data, ListSortMenu listSortMenu) {
        this.mContext = context;
        this.data = data;
        this.listSortMenu = listSortMenu;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_sort, parent, false);
        return new SourceViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SourceViewHolder sourceHolder = (SourceViewHolder) holder;
        ListSortItemAdapter adapter = null;
        if (position == 0) {

            sourceHolder.tv_name.setText("类型");

            // Type 3 makes the inner adapter cast its items to StoreScreeningDTOSBean, so it must
            // receive this list and no other.
            adapter = new ListSortItemAdapter(mContext, data.getStoreScreeningDTOS(), listSortMenu, 3);

        } else if (position == 1) {

            sourceHolder.tv_name.setText("容纳人数");

            adapter = new ListSortItemAdapter(mContext, data.getAccommodationList(), listSortMenu, 2);

        } else {

            sourceHolder.tv_name.setText("均价范围");

            adapter = new ListSortItemAdapter(mContext, data.getConsumptionList(), listSortMenu, 1);


        }
        // A new inner adapter is made on every bind, so a rebound row draws its highlights from
        // the menu's current fields.
        sourceHolder.recy.setAdapter(adapter);

    }


    @Override
    public int getItemCount() {
        // Fixed at three rows to match the three branches in onBindViewHolder; any position of 2
        // or more falls into the consumption branch.
        return 3;
    }


    public static class SourceViewHolder extends MyViewHolder {
        @BindView(R.id.recy)
        RecyclerView recy;
        @BindView(R.id.tv_name)
        TextView tv_name;
        View view;

        public SourceViewHolder(View view) {
            super(view);
            // The grid and its spacing are set once per holder here and not in onBindViewHolder,
            // so rebinding never stacks a second decoration on recy.
            GridLayoutManager manager = new GridLayoutManager(view.getContext(), 3);
            recy.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dp2px(view.getContext(), 15)));
            recy.setLayoutManager(manager);
            this.view = view;
        }
    }

    /**
     * Gives each grid cell a left and bottom gap of space pixels, and removes the left gap for the
     * first cell of each row.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            //每个格子都设一个左边和底部的间距
            //由于每行都只有3个，所以第一个都是3的倍数，把左边距设为0
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                // For example, positions 0, 3 and 6 get a left gap of 0, while 1, 2 and 4 get
                // space. The divisor 3 has to match the GridLayoutManager span count.
                outRect.left = 0;
            }
        }
    }
}
