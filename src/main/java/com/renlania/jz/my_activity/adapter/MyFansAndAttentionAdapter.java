/*
 * Shows a list of users as an image from getHeadPortrait and a name from getName, fetched through
 * a MyFansAndAttentionSender. The sender is built from the bundle's type int, defaulting to 0, so
 * that value is what separates the requests of different instances. setDatas and addDatas replace
 * or extend the list from a MyFansAndAttentionBean, and each recomputes isLoadComplement from that
 * bean's page fields.
 */
package com.renlania.jz.my_activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.MyFansAndAttentionSender;
import com.renlania.jz.my_activity.bean.MyFansAndAttentionBean;
import com.renlania.jz.tabmanagersolution.BaseTabRecycleAdapter;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.util.MyGlide;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class MyFansAndAttentionAdapter extends BaseTabRecycleAdapter {

    private List<MyFansAndAttentionBean.ListBean> listBeanLists;
    /**
     * Stays 65535: no method reassigns it, so getTotal always returns this value.
     */
    private int total=65535;
    /**
     * Starts false and changes only when setDatas or addDatas receives a MyFansAndAttentionBean.
     */
    private boolean isLoadComplement;
    private Context mContext;

    public List<MyFansAndAttentionBean.ListBean> getListBeans() {
        return listBeanLists;
    }

    public void setListBeans(List<MyFansAndAttentionBean.ListBean> listBeans) {
        this.listBeanLists = listBeans;
    }

    public MyFansAndAttentionAdapter(@NonNull Context context, Bundle bundle) {
        super(context, bundle);
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root= LayoutInflater.from(parent.getContext()).inflate(R.layout.my_fans_item,parent,false);
        MyFansAndAttentionViewHolder viewHolder = new MyFansAndAttentionViewHolder(root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyFansAndAttentionViewHolder viewHolder= (MyFansAndAttentionViewHolder) holder;
        MyFansAndAttentionBean.ListBean  listBean = listBeanLists.get(position);
        MyGlide.showImage(mContext,viewHolder.my_fans_logo_iv,listBean.getHeadPortrait());
        viewHolder.my_fans_logo_name_tv.setText(listBean.getName());
    }

    @Override
    public int getItemCount() {
        if(listBeanLists==null){
            return 0;
        }
        return listBeanLists.size();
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
        int type=0;
        // getBundle() is checked for null so that an adapter created without a bundle still gets a
        // sender, with type 0.
        if(getBundle()!=null){
           type= getBundle().getInt("type",0);
        }
        return new MyFansAndAttentionSender(type);
    }

    @Override
    public void addDatas(Object datas) {
        if(datas instanceof MyFansAndAttentionBean) {
            MyFansAndAttentionBean listsBeans = (MyFansAndAttentionBean) datas;
            List<MyFansAndAttentionBean.ListBean> listsBean=   listsBeans.getList();
            // Requires listBeanLists to be non-null, so setDatas must have stored a list first;
            // the flag below is updated only after the append succeeds.
            listBeanLists.addAll(listsBean);
            // The flag is overwritten from the latest bean alone by comparing getTotalPage with
            // getTotal: a bean with totalPage 3 and total 3 sets it true, one with 2 and 3 sets it
            // false.
            isLoadComplement=listsBeans.getTotalPage()==listsBeans.getTotal();
        }
    }

    @Override
    public void setDatas(Object datas) {
        if(datas instanceof MyFansAndAttentionBean){
            MyFansAndAttentionBean listsBean= (MyFansAndAttentionBean) datas;
            // Holds the bean's list reference; other argument types leave both the list and the
            // flag unchanged.
            listBeanLists=listsBean.getList();
            isLoadComplement=listsBean.getTotalPage()==listsBean.getTotal();
        }
    }

    public class MyFansAndAttentionViewHolder  extends MyViewHolder {
        View view;
        @BindView(R.id.my_fans_logo_iv)
        NiceImageView my_fans_logo_iv;
        @BindView(R.id.my_fans_logo_name_tv)
        TextView my_fans_logo_name_tv;

        public MyFansAndAttentionViewHolder(View view) {
            super(view);
            this.view=view;
        }
    }

}
