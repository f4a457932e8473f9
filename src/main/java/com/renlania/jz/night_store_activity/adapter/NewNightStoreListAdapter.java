/*
 * Shows a paged list of night stores, each item in a big-picture or a normal layout chosen by its
 * own flag, and opens a store's detail screen when it is tapped. It plugs into
 * BaseTabRecycleAdapter. getHttpSender builds a StoreListSender from the bundle's type. setDatas
 * replaces the list with a page, addDatas appends a page, and isLoadComplement reports whether the
 * last page has arrived. listBeans is null until setListBeans or setDatas runs. getItemCount
 * treats that as empty, but addDatas needs the list to exist.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hedgehog.ratingbar.RatingBar;
import com.renlania.jz.R;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.StoreListSender;
import com.renlania.jz.night_store_activity.StoreDetailActivity;
import com.renlania.jz.night_store_activity.bean.ShopListPagingGetBean;
import com.renlania.jz.tabmanagersolution.BaseTabRecycleAdapter;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.v1.utils.NumberUtil;
import com.renlania.jz.widget.WarpLinearLayout;

import java.util.List;
import java.util.Random;

/**
 * 功能描述：新的列表的适配器
 *
 */

public class NewNightStoreListAdapter extends BaseTabRecycleAdapter {
    private Context mContext;
    private List<ShopListPagingGetBean.DataBean.ListBean> listBeans;

    //标签颜色选择的资源文件
    private int[] resArray = {R.drawable.bt_lab_1, R.drawable.bt_lab_2, R.drawable.bt_lab_3, R.drawable.bt_lab_4, R.drawable.bt_lab_5, R.drawable.bt_lab_6};
    /**
     * N is the length of resArray and the bound for the random colour pick, so the two must change
     * together.
     */
    private static final int N = 6;
    private boolean isLoadComplement;
    /**
     * getTotal returns this value unchanged; nothing in the adapter updates it.
     */
    private int total = 65535;

    public NewNightStoreListAdapter(Context context, Bundle bundle) {
        super(context, bundle);
        this.mContext = context;

    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so the caller has to trigger a
     * refresh.
     */
    public void setListBeans(List<ShopListPagingGetBean.DataBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    /**
     * 获取列表集合
     */
    public List<ShopListPagingGetBean.DataBean.ListBean> getListBeans() {
        return listBeans;
    }

    /**
     * Indexes listBeans directly, so the list must be set. onCreateViewHolder turns this ordinal
     * back into the big or normal layout.
     */
    public int getItemViewType(int position) {
        boolean isShowMaxImg = listBeans.get(position).getIsShowMaxImg();
        if (isShowMaxImg) {
            return ItemType.ITEM_IMAGE_BIG.ordinal();
        } else {
            return ItemType.ITEM_IMAGE_SMALL.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ItemType.ITEM_IMAGE_BIG.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_store_list_item_big, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_store_list_item_noraml, parent, false);
        }
        return new NightStoreViewHolder(view);
    }

    /**
     * Rebuilds a wrapped row of tag chips. Old chips are removed first so a recycled layout never
     * keeps earlier tags. Each tag gets a background picked at random from resArray, so the
     * colours can differ on every bind. A null or empty list hides the row.
     */
    private void showLab(WarpLinearLayout linearLayout, List<String> tJ_Tage) {
        //移除线性结构中的所有子元素
        linearLayout.removeAllViews();
        int index = 0;
        if (tJ_Tage != null && !tJ_Tage.isEmpty()) {
            for (String tag_name : tJ_Tage) {
                // nextInt(6) gives a value from 0 to 5, which is always a valid index into the six
                // entries of resArray.
                index = new Random().nextInt(N);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_lab, null, false);
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(tag_name);
                tv.setBackgroundResource(resArray[index]);
                linearLayout.addView(view);
            }
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            //隐藏标签
            linearLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NightStoreViewHolder storeViewHolder = (NightStoreViewHolder) holder;
        ShopListPagingGetBean.DataBean.ListBean listBean = listBeans.get(position);
        // The picture follows the same flag as the view type: the big layout gets
        // getAppListBigPicture, the normal one getPicture.
        if (listBean.getIsShowMaxImg()) {
            MyGlide.showImage(mContext, storeViewHolder.merchant_list_item_image_iv, listBean.getAppListBigPicture());
        } else {
            MyGlide.showImage(mContext, storeViewHolder.merchant_list_item_image_iv, listBean.getPicture());
        }
        storeViewHolder.ratingbar.setStar((float) listBean.getScore());
        // The stars display the score and cannot be changed by a tap.
        storeViewHolder.ratingbar.setmClickable(false);
        storeViewHolder.merchant_list_item_store_name_tv.setText(listBean.getName());
        storeViewHolder.merchant_list_item_content_tv.setText(listBean.getSynopsis());
        storeViewHolder.merchant_list_item_distance_tv.setText("距离" + listBean.getDistance());
        storeViewHolder.merchant_list_item_person_cost_tv.setText("人均 " + NumberUtil.decimalFormatTwo(listBean.getPerCapitaConsumption()) + "  /人");
        storeViewHolder.merchant_list_item_score_tv.setText(listBean.getScore() + "");
        // The badge is visible only when the discount is strictly between 0 and 100. The text is
        // set even when the badge is hidden, and the discount is divided by 10 first; for example,
        // 85 becomes 8.5 before decimalFormatUpOne formats it.
        storeViewHolder.tvDiscount.setVisibility(listBean.getDiscount() <= 0 || listBean.getDiscount() >= 100 ? View.INVISIBLE : View.VISIBLE);
        storeViewHolder.tvDiscount.setText("全场\n" + NumberUtil.decimalFormatUpOne(listBean.getDiscount() / 10d) + "折");
        // mContext is cast to Activity, so the adapter must be constructed with an Activity
        // context or the tap throws. The listener keeps the listBean from this bind.
        storeViewHolder.itemView.setOnClickListener(view -> {
            StoreDetailActivity.launch((Activity) mContext, listBean.getStoreId());
        });


    }


    public static class NightStoreViewHolder extends MyViewHolder {
        View view;
        @BindView(R.id.merchant_list_item_image_iv)
        ImageView merchant_list_item_image_iv;
        @BindView(R.id.merchant_list_item_store_name_tv)
        TextView merchant_list_item_store_name_tv;
        @BindView(R.id.merchant_list_item_content_tv)
        TextView merchant_list_item_content_tv;
        @BindView(R.id.merchant_list_item_distance_tv)
        TextView merchant_list_item_distance_tv;
        @BindView(R.id.merchant_list_item_person_cost_tv)
        TextView merchant_list_item_person_cost_tv;
        @BindView(R.id.merchant_list_item_score_tv)
        TextView merchant_list_item_score_tv;
        @BindView(R.id.ratingbar)
        RatingBar ratingbar;
        @BindView(R.id.tv_discount)
        TextView tvDiscount;

        public NightStoreViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }


    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    /**
     * The ordinals act as view type numbers: ITEM_IMAGE_SMALL is 0 and ITEM_IMAGE_BIG is 1.
     * onCreateViewHolder checks only for ITEM_IMAGE_BIG, so any other value gets the normal
     * layout.
     */
    enum ItemType {
        ITEM_IMAGE_SMALL,
        ITEM_IMAGE_BIG,
    }

    @Override
    public BaseSender getHttpSender() {
        // type falls back to 1 both when there is no bundle and when the bundle has no type key.
        int type = 1;
        if (getBundle() != null) {
            type = getBundle().getInt("type", 1);
        }
        return new StoreListSender(type);
    }

    @Override
    public void addDatas(Object data) {
        // Data of any other class is ignored without error. The flag compares page number and
        // total pages, so page 3 of 3 marks loading complete, while page 2 of 3 leaves it false.
        if (data instanceof ShopListPagingGetBean.DataBean) {
            ShopListPagingGetBean.DataBean dataBean = (ShopListPagingGetBean.DataBean) data;
            List<ShopListPagingGetBean.DataBean.ListBean> beans = dataBean.getList();
            // Appends to the current list object, which after setDatas is the list that getList
            // returned for the first page. It throws if listBeans is still null.
            listBeans.addAll(beans);
            isLoadComplement = dataBean.getPageNo().equals(dataBean.getTotalPage());
        }
    }

    @Override
    public void setDatas(Object data) {
        if (data instanceof ShopListPagingGetBean.DataBean) {
            ShopListPagingGetBean.DataBean dataBean = (ShopListPagingGetBean.DataBean) data;
            // Replaces listBeans with this page's list, dropping any earlier items.
            listBeans = dataBean.getList();
            isLoadComplement = dataBean.getPageNo().equals(dataBean.getTotalPage());
        }
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public boolean isLoadComplement() {
        return isLoadComplement;
    }
}
