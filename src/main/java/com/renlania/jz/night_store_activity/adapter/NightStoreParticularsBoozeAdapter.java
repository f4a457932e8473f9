/*
 * Shows a shop's recommended goods as RecyclerView rows, each with a picture, the name with a
 * per-bottle suffix and the present price, and reports taps on a row's picture to a listener the
 * caller registers. onBindViewHolder fills rows from the list given to the constructor, while each
 * holder's constructor wires its image to this adapter's onClick and tags the image with the
 * holder. That tag lets onClick recover the row position at tap time. Taps go nowhere until a
 * listener is set through setOnItemClickListener.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlania.jz.R;
import com.renlania.jz.bean.GetShopParticularsResponseBean;
import com.renlania.jz.util.UrlImagePath;

import java.util.ArrayList;
import java.util.List;

public class NightStoreParticularsBoozeAdapter extends RecyclerView.Adapter<NightStoreParticularsBoozeAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this adapter and holds whichever bean was bound
     * last; it is only read within the same onBindViewHolder call that sets it.
     */
    private static GetShopParticularsResponseBean.DataBean.RecommendGoodsListBean recommendGoodsListBean;

    Context context;
    /**
     * Each instance keeps the list passed to its own constructor.
     */
    private List<GetShopParticularsResponseBean.DataBean.RecommendGoodsListBean> recommendGoodsListBeanLists = new ArrayList<>();

    public NightStoreParticularsBoozeAdapter(Context context, List<GetShopParticularsResponseBean.DataBean.RecommendGoodsListBean> recommendGoodsListBeanLists) {
        this.context = context;
        this.recommendGoodsListBeanLists = recommendGoodsListBeanLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.night_store_particulars_merchant_particulars_recommend_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        recommendGoodsListBean = recommendGoodsListBeanLists.get(position);
        holder.night_store_particulars_merchant_particulars_recommend_item_name_tv.setText(recommendGoodsListBean.getName() + " /瓶");
        // The price text is the price object's toString after a ￥ sign, so its format follows that
        // type.
        holder.night_store_particulars_merchant_particulars_recommend_item_price_tv.setText("￥" + recommendGoodsListBean.getPresentPrice().toString());
        // The image URL is the prefix from UrlImagePath joined directly to the bean's picture
        // path, with no separator added here.
        Glide.with(context).load(UrlImagePath.getUrl_image() + recommendGoodsListBean.getRecommendPicture()).into(holder.night_store_particulars_merchant_particulars_recommend_item_iv);
    }

    @Override
    public int getItemCount() {
        return recommendGoodsListBeanLists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView night_store_particulars_merchant_particulars_recommend_item_iv;
        private TextView night_store_particulars_merchant_particulars_recommend_item_name_tv;
        private TextView night_store_particulars_merchant_particulars_recommend_item_price_tv;

        public MyViewHolder(View view) {
            super(view);
            night_store_particulars_merchant_particulars_recommend_item_iv = view.findViewById(R.id.night_store_particulars_merchant_particulars_recommend_item_iv);
            night_store_particulars_merchant_particulars_recommend_item_iv.setOnClickListener(NightStoreParticularsBoozeAdapter.this);
            // The holder is stored with the image's own id as key, so onClick reads the holder's
            // current adapter position rather than the position at bind time.
            night_store_particulars_merchant_particulars_recommend_item_iv.setTag(R.id.night_store_particulars_merchant_particulars_recommend_item_iv, this);
            night_store_particulars_merchant_particulars_recommend_item_name_tv = view.findViewById(R.id.night_store_particulars_merchant_particulars_recommend_item_name_tv);
            night_store_particulars_merchant_particulars_recommend_item_price_tv = view.findViewById(R.id.night_store_particulars_merchant_particulars_recommend_item_price_tv);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    //1、定义接口回调
    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);

        void onItemLongClick(View view);
    }

    //设置点击事件
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View view) {
        //判断是否自定义了item键控接口
        if (mOnItemClickListener != null) {
            MyViewHolder holder = (MyViewHolder) view.getTag(R.id.night_store_particulars_merchant_particulars_recommend_item_iv);
            // Only the image has this listener, so every report carries ViewName.ITEM, and this
            // adapter never calls onItemLongClick.
            mOnItemClickListener.onItemClick(view, ViewName.ITEM, holder.getAdapterPosition());

        }
    }

    /**
     * ViewName对应item布局中的控件
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }
}
