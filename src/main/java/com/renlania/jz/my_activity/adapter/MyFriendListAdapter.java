/*
 * Shows a list of MyFriendList entries as an image from getHeadPortrait and a name from getName,
 * loaded with a MyFriendListSender. Data arrives as a plain List of MyFriendList: setDatas adopts
 * a non-null list and addDatas appends, creating the list first if needed, so the two may be
 * called in either order. getTotal stays 65535 and isLoadComplement is always false.
 */
package com.renlania.jz.my_activity.adapter;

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
import com.renlania.jz.bean.MyFriendList;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.MyFriendListSender;
import com.renlania.jz.tabmanagersolution.BaseTabRecycleAdapter;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.util.MyGlide;

import java.util.ArrayList;
import java.util.List;

public class MyFriendListAdapter extends BaseTabRecycleAdapter {

    private List<MyFriendList> listLists;
    /**
     * Never reassigned, so getTotal reports 65535 in every state.
     */
    private int total=65535;
    private Context mContext;

    public List<MyFriendList> getListBeans() {
        return listLists;
    }

    public void setListBeans(List<MyFriendList> listBeans) {
        this.listLists = listBeans;
    }

    public MyFriendListAdapter(@NonNull Context context, Bundle bundle) {
        super(context, bundle);
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root= LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_list_item,parent,false);
        MyFriendListViewHolder viewHolder = new MyFriendListViewHolder(root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyFriendListViewHolder viewHolder= (MyFriendListViewHolder) holder;
        MyFriendList listBean = listLists.get(position);
        MyGlide.showImage(mContext,viewHolder.iv_logo,listBean.getHeadPortrait());
        viewHolder.tv_name.setText(listBean.getName());
    }

    @Override
    public int getItemCount() {
        // Null before any data is stored; counted as zero rows.
        if(listLists==null){
            return 0;
        }
        return listLists.size();
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public boolean isLoadComplement() {
        return false;
    }

    @Override
    public BaseSender getHttpSender() {
        return new MyFriendListSender();
    }

    @Override
    public void addDatas(Object datas) {
        // A null argument is ignored rather than clearing the list or failing.
        if(datas!=null ) {
            // Unchecked cast: a non-List argument throws ClassCastException here, while elements
            // are checked only when later read as MyFriendList.
            List<MyFriendList> listBean= (List<MyFriendList>) datas;
            // Creating the list here lets addDatas run before setDatas without a
            // NullPointerException.
            if(listLists==null){
                listLists=new ArrayList<>();
            }
            listLists.addAll(listBean);
        }
    }

    @Override
    public void setDatas(Object datas) {
        if(datas!=null){
            // Adopts the caller's list object itself, so changes the caller makes to it later are
            // seen by getItemCount and binding.
            listLists= (List<MyFriendList>) datas;
        }
    }

    public class MyFriendListViewHolder  extends MyViewHolder {
        View view;
        @BindView(R.id.iv_logo)
        ImageView iv_logo;
        @BindView(R.id.tv_name)
        TextView tv_name;
        public MyFriendListViewHolder(View view) {
            super(view);
            this.view=view;
        }
    }

}
