/*
 * Lists membership cards, each with a card picture, store logo, store name and point count, and
 * launches ClubCardBuyActivity for the tapped card. setDatas and addDatas take a plain List of
 * MyCardBean, and the type field set through setType both controls whether points are shown and is
 * passed on as vipType. getTotal returns 0 and isLoadComplement false in every case.
 */
package com.renlania.jz.my_activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.bean.MyCardBean;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.MyCardSender;
import com.renlania.jz.tabmanagersolution.BaseTabRecycleAdapter;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.v1.ui.store.ClubCardBuyActivity;
import com.shehuan.niv.NiceImageView;

import java.util.List;

/**
 * 我的会员卡数据适配器
 */
public class MyCardAdapter extends BaseTabRecycleAdapter {

    private List<MyCardBean> cardBeanLists;
    /**
     * Defaults to 1, which shows points. setType does not notify the adapter, so rows already on
     * screen keep their old state until rebound.
     */
    private int type = 1;
    private Context mContext;

    public MyCardAdapter(@NonNull Context context, Bundle paramsBundle) {
        super(context, paramsBundle);
        this.mContext = context;
    }

    public List<MyCardBean> getListBeans() {
        return cardBeanLists;
    }

    public void setListBeans(List<MyCardBean> listBeans) {
        this.cardBeanLists = listBeans;
    }


    public void setType(int type) {
        this.type = type;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_club_card_item_data, parent, false);
        return new MyCardViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyCardViewHolder cardViewHolder = (MyCardViewHolder) holder;
        MyCardBean data = cardBeanLists.get(position);

        MyGlide.showImage(mContext, cardViewHolder.my_card_iv, data.getVipPicture());
        MyGlide.showImage(mContext, cardViewHolder.ivLogo, data.getLogo());
        cardViewHolder.tvStoreName.setText(data.getStoreName());
        // type 0 hides the points display
        if (type == 0) {
            cardViewHolder.tvVipCount.setVisibility(View.GONE);
            if (cardViewHolder.tvIcon != null) cardViewHolder.tvIcon.setVisibility(View.GONE);

        } else {
            // Appending an empty string converts the point value to its text form for setText.
            cardViewHolder.tvVipCount.setText(data.getVipPoints() + "");
            // Both branches set visibility explicitly, because recycled holders may arrive hidden
            // from an earlier type 0 bind.
            cardViewHolder.tvVipCount.setVisibility(View.VISIBLE);
            if (cardViewHolder.tvIcon != null) cardViewHolder.tvIcon.setVisibility(View.VISIBLE);
        }

        // data is this row's item, captured at bind time, while type is read from the field when
        // the tap happens, so a later setType changes the vipType sent.
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("storeId",data.getStoreId());
            bundle.putInt("vipType",type);
            bundle.putString("storeName",data.getStoreName());
            bundle.putDouble("vipPoints",data.getVipPoints());
            bundle.putString("storeImg",data.getVipPicture());
            // mContext must be an Activity; any other Context makes this cast throw
            // ClassCastException on tap.
            ClubCardBuyActivity.launch((Activity) mContext, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return cardBeanLists == null ? 0 : cardBeanLists.size();
    }

    @Override
    public int getTotal() {
        return 0;
    }

    @Override
    public boolean isLoadComplement() {
        return false;
    }

    @Override
    public BaseSender getHttpSender() {
        return new MyCardSender();
    }

    @Override
    public void addDatas(Object datas) {
        // Unchecked cast: datas must be a List of MyCardBean, and cardBeanLists must already be
        // non-null from setDatas or setListBeans, or addAll throws.
        List<MyCardBean> listBeans = (List<MyCardBean>) datas;
        cardBeanLists.addAll(listBeans);
    }

    @Override
    public void setDatas(Object datas) {
        List<MyCardBean> listBeans = (List<MyCardBean>) datas;
        // Keeps the caller's list object; a null argument empties the view, since getItemCount
        // then reports 0.
        cardBeanLists =listBeans;
    }

    public class MyCardViewHolder extends MyViewHolder {
        View view;
        ImageView my_card_iv;
        @BindView(R.id.ivLogo)
        NiceImageView ivLogo;
        @BindView(R.id.tvStoreName)
        TextView tvStoreName;
        TextView tvIcon;
        TextView tvCheckDetail;
        @BindView(R.id.tvVipCount)
        TextView tvVipCount;

        public MyCardViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
