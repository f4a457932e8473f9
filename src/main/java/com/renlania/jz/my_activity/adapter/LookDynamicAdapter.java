/*
 * Displays one picture per row from a list of LookDynamicBean entries and gives its paging base
 * class a request sender and the data hooks. setDatas swaps in the list carried by a fetched bean,
 * addDatas appends a later bean's entries to it, and binding and counting both read that list.
 * getHttpSender builds a LookDynamicSender from the uid field, which the constructor first fills.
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
import com.renlania.jz.bean.LookDynamicBean;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.LookDynamicSender;
import com.renlania.jz.tabmanagersolution.BaseTabRecycleAdapter;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.util.UserShareUtil;

import java.util.List;

public class LookDynamicAdapter extends BaseTabRecycleAdapter {

    private Context mContext;
    private List<LookDynamicBean.ListBean> listBeans;
    String uid;
    /**
     * Never reassigned, so getTotal always reports 65535; isLoadComplement likewise stays false
     * because nothing here assigns it.
     */
    private int total=65535;
    private boolean isLoadComplement;
    private LookDynamicBean.ListBean listBean;
    public List<LookDynamicBean.ListBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<LookDynamicBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    public LookDynamicAdapter(@NonNull Context context, Bundle bundle) {
        super(context, bundle);
        this.mContext = context;
        // The profile's "userId" extra, or the signed-in user on one's own profile.
        uid = bundle != null ? bundle.getString("userId", UserShareUtil.getUserId()) : UserShareUtil.getUserId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root= LayoutInflater.from(parent.getContext()).inflate(R.layout.look_dynamic_son_item,parent,false);
        LookDynamicViewHolder viewHolder = new LookDynamicViewHolder(root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LookDynamicViewHolder viewHolder= (LookDynamicViewHolder) holder;
        // position indexes listBeans directly; getItemCount reports that list's size, which keeps
        // position in range.
        LookDynamicBean.ListBean listBean = listBeans.get(position);
        MyGlide.showImage(mContext,viewHolder.iv_picture,listBean.getPicture());
       uid = listBean.getUserId();
    }

    @Override
    public int getItemCount() {
        // A null list, before any data has been stored, shows as zero rows instead of throwing.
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
        // A new sender is made on every call, carrying whatever uid holds at that moment.
        return new LookDynamicSender(uid);
    }

    @Override
    public void addDatas(Object datas) {
        if(datas instanceof LookDynamicBean) {
            LookDynamicBean dynamicBean= (LookDynamicBean) datas;
            List<LookDynamicBean.ListBean> listBean = dynamicBean.getList();
            // Appends into the list object taken from the first bean, so listBeans must be
            // non-null: setDatas has to run with a bean before any addDatas call, or this throws.
            listBeans.addAll(listBean);
        }
    }

    @Override
    public void setDatas(Object datas) {

        if(datas instanceof LookDynamicBean){
            LookDynamicBean likeBean= (LookDynamicBean) datas;
            // Keeps the bean's own list reference rather than a copy, so later addDatas calls
            // modify that list; an argument of any other type is ignored.
            listBeans=likeBean.getList();
        }
    }



    public class LookDynamicViewHolder  extends MyViewHolder {
        View view;
        @BindView(R.id.iv_picture)
        ImageView iv_picture;
        public LookDynamicViewHolder(View view) {
            super(view);
            this.view=view;
        }
    }

}
