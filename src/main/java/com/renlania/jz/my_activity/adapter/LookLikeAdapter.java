/*
 * Displays one image per row from a list of LookLikeBean entries and gives its paging base class a
 * LookLikeSender and the data hooks. setDatas swaps in the list carried by a fetched bean,
 * addDatas appends a later bean's entries, and binding and counting read that list. getTotal
 * always gives 65535 and isLoadComplement always false, as no method here assigns them.
 */
package com.renlania.jz.my_activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.bean.LookLikeBean;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.LookLikeSender;
import com.renlania.jz.tabmanagersolution.BaseTabRecycleAdapter;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.util.MyGlide;

import java.util.List;

public class LookLikeAdapter extends BaseTabRecycleAdapter {

    private Context mContext;
    private List<LookLikeBean.ListBean> listBeans;
    private int total=65535;
    private boolean isLoadComplement;
    public List<LookLikeBean.ListBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<LookLikeBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    public LookLikeAdapter(@NonNull Context context, Bundle bundle) {
        super(context, bundle);
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item keep the layout params from its
        // XML while the RecyclerView does the attaching.
        View root= LayoutInflater.from(parent.getContext()).inflate(R.layout.look_like_son_item,parent,false);
        LookLikeViewHolder viewHolder = new LookLikeViewHolder(root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LookLikeViewHolder viewHolder= (LookLikeViewHolder) holder;
        LookLikeBean.ListBean listBean = listBeans.get(position);
        MyGlide.showImage(mContext,viewHolder.iv_picture,listBean.getPicture());
    }

    @Override
    public int getItemCount() {
        // Null before any data has been stored, which counts as zero rows.
        if(listBeans==null){
            return 0;
        }
        return listBeans.size();
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public boolean isLoadComplement() {
        return isLoadComplement;
    }

    @Override
    public BaseSender getHttpSender() {
        // Built without parameters; the constructor's bundle is not consulted here.
        return new LookLikeSender();
    }

    @Override
    public void addDatas(Object datas) {
        if(datas instanceof LookLikeBean) {
            List<LookLikeBean.ListBean> listBean = ((LookLikeBean) datas).getList();
            // Requires listBeans to be non-null, so setDatas must have stored a list first; a null
            // getList() result also makes addAll throw.
            listBeans.addAll(listBean);
        }
    }

    @Override
    public void setDatas(Object datas) {
        if(datas instanceof LookLikeBean){
            // Stores the bean's list itself, not a copy; arguments of other types leave the
            // current list unchanged.
            listBeans=((LookLikeBean) datas).getList();
        }
    }



    public class LookLikeViewHolder  extends MyViewHolder {
        View view;
        @BindView(R.id.iv_picture)
        ImageView iv_picture;
        public LookLikeViewHolder(View view) {
            super(view);
            this.view=view;
        }
    }

}
