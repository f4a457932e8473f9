/*
 * Category list whose rows are single TextViews built in code. The adapter keeps one selected row
 * index, and only clicks change it. The row at that index is drawn with highlight colors. A click
 * moves the selection, rebinds the old and new rows, and then reports the position through
 * OnItemClickListener.
 */
package com.renlania.jz.aa_share_the_bill.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.bean.ShopCommodityListBean;

import java.util.List;

/**
 * 购物页左侧的商品分类列表：每行一个分类名，点中的一行高亮并回调 OnItemClickListener
 */
public class NightStoreCommodityTypeShoppingAdapter extends RecyclerView.Adapter<NightStoreCommodityTypeShoppingAdapter.TypeViewHolder> {

    private final Context context;
    private final List<ShopCommodityListBean.DataBean.GoodsBean> goodsBeans;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts at 0, so the first category is highlighted before any click.
     */
    private int selectPosition;

    public NightStoreCommodityTypeShoppingAdapter(Context context, List<ShopCommodityListBean.DataBean.GoodsBean> goodsBeans) {
        this.context = context;
        this.goodsBeans = goodsBeans;
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        // 14 dp is converted to pixels, truncated, and used as padding on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TypeViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(goodsBeans.get(position).getTypeName());
        // The selected row gets the highlight text color and an opaque background. Other rows get
        // a second text color and a fully transparent background, which clears any highlight left
        // on a recycled view.
        boolean selected = position == selectPosition;
        tv.setTextColor(selected ? 0xFFFACE15 : 0xFFC2C5DB);
        tv.setBackgroundColor(selected ? 0xFF23263C : 0x00000000);
        tv.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // The old index is saved before it is replaced so both rows get rebound. Tapping the
            // row that is already selected notifies the same position twice and still calls back.
            int old = selectPosition;
            selectPosition = pos;
            notifyItemChanged(old);
            notifyItemChanged(pos);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, ViewName.ITEM, pos);
            }
        });
        // Returns true only when a listener is set, so without one the long press is left
        // unhandled.
        tv.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(v);
            }
            return mOnItemClickListener != null;
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return goodsBeans == null ? 0 : goodsBeans.size();
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        TypeViewHolder(View view) {
            super(view);
        }
    }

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
         * This is the only value, so every callback from this adapter carries ITEM.
         */
        ITEM
    }
}
