/*
 * Builds each goods row in code and binds it from the caller's list. The adapter keeps that list
 * by reference and changes its beans in place, so the host screen sees new counts in its own
 * objects. Row, plus and minus taps all go through one OnItemClickListener tagged with a ViewName,
 * and long presses report only the view. Every handler reads the holder's adapter position at tap
 * time, so a tap on a row with no position is dropped.
 */
package com.renlania.jz.aa_share_the_bill.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.bean.ShopCommodityListBean;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.v1.utils.NumberUtil;

import java.util.List;

/**
 * 购物页右侧的商品列表：图片、名称、现价，以及 "-  数量  +"。
 * 点 + / - 改商品的 number（不小于 0）并回调 ADD / REDUCE，点行回调 ITEM。
 */
public class NightStoreCommodityShoppingAdapter extends RecyclerView.Adapter<NightStoreCommodityShoppingAdapter.GoodsViewHolder> {

    private final Context context;
    /**
     * The list is not copied, and changeNumber writes into its elements.
     */
    private final List<ShopCommodityListBean.DataBean.GoodsBean.GoodsListBean> goodsListBeans;
    private OnItemClickListener mOnItemClickListener;

    public NightStoreCommodityShoppingAdapter(Context context, List<ShopCommodityListBean.DataBean.GoodsBean.GoodsListBean> goodsListBeans) {
        this.context = context;
        this.goodsListBeans = goodsListBeans;
    }

    /**
     * Converts dp to pixels and truncates to int. For example, 12 dp at density 2.0 gives 24 px,
     * and 10 dp at 1.5 gives 15 px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns a new TextView with its size in sp and a fixed ARGB color. The caller adds it to a
     * layout.
     */
    private TextView text(float sizeSp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(color);
        return tv;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // From left to right the row holds a 64 dp image, an info column, then minus, a 28 dp
        // count and plus.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(12), dp(10), dp(12), dp(10));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GoodsViewHolder holder = new GoodsViewHolder(row);
        holder.image = new ImageView(context);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(holder.image, new LinearLayout.LayoutParams(dp(64), dp(64)));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(dp(10), 0, dp(10), 0);
        holder.name = text(15, 0xFFFFFFFF);
        holder.price = text(14, 0xFFEF5954);
        info.addView(holder.name);
        info.addView(holder.price);
        // Width 0 with weight 1 lets the info column take all space left after the fixed-size
        // children, which pushes the counter to the right edge.
        row.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        holder.reduce = text(18, 0xFFFACE15);
        holder.reduce.setText("-");
        holder.number = text(14, 0xFFFFFFFF);
        holder.number.setGravity(Gravity.CENTER);
        holder.add = text(18, 0xFFFACE15);
        holder.add.setText("+");
        holder.reduce.setPadding(dp(8), 0, dp(8), 0);
        holder.add.setPadding(dp(8), 0, dp(8), 0);
        row.addView(holder.reduce);
        // The fixed width keeps the plus sign in place when the count grows from one digit to two.
        row.addView(holder.number, new LinearLayout.LayoutParams(dp(28), ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(holder.add);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        // Every field is bound again on each call because rows are recycled.
        ShopCommodityListBean.DataBean.GoodsBean.GoodsListBean goods = goodsListBeans.get(position);
        MyGlide.showImage(context, holder.image, goods.getListPicture());
        holder.name.setText(goods.getName());
        // The presentPrice is formatted through NumberUtil.decimalFormatTwo before the yuan sign
        // is put in front.
        holder.price.setText("￥" + NumberUtil.decimalFormatTwo(goods.getPresentPrice()));
        holder.number.setText(String.valueOf(goods.getNumber()));
        // 数量为 0 时不显示 "-" 和数量
        int visible = goods.getNumber() > 0 ? View.VISIBLE : View.INVISIBLE;
        // INVISIBLE, not GONE, keeps the minus and count slots, so plus does not move when the
        // count goes from 0 to 1.
        holder.reduce.setVisibility(visible);
        holder.number.setVisibility(visible);
        // Listeners are replaced on every bind and capture the holder rather than position, so
        // they act on the row's position at tap time.
        holder.add.setOnClickListener(v -> changeNumber(holder, v, 1, ViewName.ADD));
        holder.reduce.setOnClickListener(v -> changeNumber(holder, v, -1, ViewName.REDUCE));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, ViewName.ITEM, pos);
            }
        });
        // Returns true only when a listener is set, so the long press counts as handled. Without a
        // listener it is left unhandled.
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(v);
            }
            return mOnItemClickListener != null;
        });
    }

    /**
     * Shared by plus and minus. It reads the live position, clamps the new count at zero, redraws
     * that row, and then reports the tapped control. For example, count 2 with delta -1 gives 1,
     * and count 0 with delta -1 gives max(0, -1) = 0.
     */
    private void changeNumber(GoodsViewHolder holder, View v, int delta, ViewName viewName) {
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        ShopCommodityListBean.DataBean.GoodsBean.GoodsListBean goods = goodsListBeans.get(pos);
        goods.setNumber(Math.max(0, goods.getNumber() + delta));
        // The rebind updates the count text and toggles minus and count visibility when the count
        // crosses zero.
        notifyItemChanged(pos);
        if (mOnItemClickListener != null) {
            // Runs after the bean is updated, so the listener reads the new number at pos.
            mOnItemClickListener.onItemClick(v, viewName, pos);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is never called.
        return goodsListBeans == null ? 0 : goodsListBeans.size();
    }

    /**
     * Holds plain fields that onCreateViewHolder fills in directly, because the views are built in
     * code.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView reduce;
        TextView number;
        TextView add;

        GoodsViewHolder(View view) {
            super(view);
        }
    }

    /**
     * position is the adapter position and viewName names the control. The long-click callback
     * gets only the row view.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);

        void onItemLongClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /** ViewName 对应行里被点的控件 */
    public enum ViewName {
        /**
         * ITEM means the whole row. ADD and REDUCE arrive only after the count has already
         * changed.
         */
        ITEM,
        ADD,
        REDUCE
    }
}
