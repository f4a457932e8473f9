/*
 * Shows the goods of one order as rows in a RecyclerView, with at most four rows. Each bind fills
 * the row's image, name, price, quantity and synopsis from the list entry at that position. It
 * also routes a row click, with that entry and position, to the listener given through
 * setOnItemClickListener. The list is kept as the reference passed in, so later changes to it show
 * only after the adapter is notified.
 */
package com.renlania.jz.my_activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.bean.MyOrderListBean;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.v1.base.adapter.OnItemClickListener;
import com.renlania.jz.v1.utils.NumberUtil;

import java.util.List;

public class MyOrderGoodsAdapter extends RecyclerView.Adapter<MyOrderGoodsAdapter.GoodsViewHolder> {
    private List<MyOrderListBean.OrderItemBean.GoodsListBean> listSonBeans;
    private Context context;

    public MyOrderGoodsAdapter(Context context, List<MyOrderListBean.OrderItemBean.GoodsListBean> listSonBeans) {
        this.context = context;
        this.listSonBeans = listSonBeans;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false lets the row take layout params from the parent without
        // attaching it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_order_fragemnt_item, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        MyOrderListBean.OrderItemBean.GoodsListBean goodsList = listSonBeans.get(position);
        MyGlide.showImage(context, holder.commodity_logo_iv, goodsList.getGoodsPicture());
        holder.commodity_name_tv.setText(goodsList.getGoodsName());
        // Price is the activity price formatted by decimalFormatTwo behind a yuan sign. A null
        // activity price would throw on doubleValue.
        holder.store_price_tv.setText("￥"+NumberUtil.decimalFormatTwo(goodsList.getActivityPrice().doubleValue()));
        // A quantity of 3 shows as "x 3".
        holder.tv_commodity_number.setText("x "+goodsList.getQuantity());
        holder.store_describe_tv.setText(goodsList.getSynopsis());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called before any row is clicked, because
                // listener is read here without a null check.
                listener.onItemClick(v, goodsList, position);
            }
        });
    }

   @Override
   public int getItemCount() {
       if (listSonBeans == null) {
           return 0;
       }
       // Caps the rows at four. With six entries the count is 4, so entries 4 and 5 are never
       // bound.
       if (listSonBeans.size() > 4) {
           return 4;
       }
       return listSonBeans.size();
   }


     public static class GoodsViewHolder extends MyViewHolder {
        @BindView(R.id.commodity_name_tv)
        TextView commodity_name_tv;
        @BindView(R.id.store_price_tv)
        TextView store_price_tv;
        @BindView(R.id.tv_commodity_number)
        TextView tv_commodity_number;
        @BindView(R.id.commodity_logo_iv)
        ImageView commodity_logo_iv;
        @BindView(R.id.store_describe_tv)
        TextView store_describe_tv;
        View view;

        public GoodsViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    private OnItemClickListener<MyOrderListBean.OrderItemBean.GoodsListBean> listener;

    public void setOnItemClickListener(OnItemClickListener<MyOrderListBean.OrderItemBean.GoodsListBean> listener) {
        this.listener = listener;
    }
}
