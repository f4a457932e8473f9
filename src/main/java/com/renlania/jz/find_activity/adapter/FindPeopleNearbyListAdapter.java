/*
 * Shows a paged list of nearby people in a RecyclerView, one row per ListBean with avatar, name,
 * signatures, distance, picture grid, sex icon and wealth level. getHttpSender supplies the list
 * request. setDatas replaces listBeans with a response's DataBean list and addDatas appends to it,
 * and both set isLoadComplement by comparing pageNo with totalPage. onBindViewHolder reads
 * listBeans by position, and getItemCount reports its size, so the two stay in step.
 */
package com.renlania.jz.find_activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.bean.FindPeopleNearbyBean;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.FindPeopleNearbyListSender;
import com.renlania.jz.night_store_activity.adapter.CommentImageAdapter;
import com.renlania.jz.tabmanagersolution.BaseTabRecycleAdapter;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.tabmanagersolution.tool.PageLoader;
import com.renlania.jz.user.ui.HomePageActivity;
import com.renlania.jz.util.DisplayUtils;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.util.ScreenUtils;
import com.renlania.jz.util.Utils;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class FindPeopleNearbyListAdapter extends BaseTabRecycleAdapter {

    /**
     * Rows shown; null until setListBeans or setDatas assigns it, and getItemCount reports 0 while
     * it is null.
     */
    private List<FindPeopleNearbyBean.DataBean.ListBean> listBeans;
    /**
     * Returned as it is by getTotal; nothing in this class changes it.
     */
    private int total = 65535;
    /**
     * True once the latest response's pageNo has reached its totalPage.
     */
    private boolean isLoadComplement;//是否已经加载完成

    private Context mContext;

    public  FindPeopleNearbyListAdapter( Context mContext ,List<FindPeopleNearbyBean.DataBean.ListBean> listBeans) {
        super(mContext, null);
        this.mContext = mContext;
    }


    /**
     * Stores the reference without any notify call, so rows already on screen are not redrawn by
     * this alone.
     */
    public void setListBeans(List<FindPeopleNearbyBean.DataBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    public List<FindPeopleNearbyBean.DataBean.ListBean> getListBeans() {
        return listBeans;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_people_nearby_item, parent, false);
        return new SourceViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SourceViewHolder viewHolder = (SourceViewHolder) holder;
        // position indexes listBeans directly, which matches getItemCount returning its size.
        FindPeopleNearbyBean.DataBean.ListBean listBean = listBeans.get(position);

        viewHolder.find_people_nearby_head_portrait_logo_name_tv.setText(listBean.getName());

        MyGlide.showImage(mContext,viewHolder.find_people_nearby_head_portrait_logo_iv,listBean.getHeadPortrait());
        // An empty signature shows a placeholder line in its place.
        if (listBean.getPersonalitySignature().equals("")){
            viewHolder.tv_personalized_signature.setText("这个人很懒，什么都没有留下~");

        }else {
            viewHolder.tv_personalized_signature.setText(listBean.getPersonalitySignature());
        }

        viewHolder.tv_deputy_signature.setText(listBean.getPostTitle());
        viewHolder.find_people_nearby_item_distance.setText(listBean.getDistance());
        // Caps the distance width at the screen width minus 212dp minus the text's own width at
        // size 12; for example, a 1080px screen, 636px for 212dp and 100px of text leave 344px.
        viewHolder.find_people_nearby_item_distance.setMaxWidth(ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext,212) - DisplayUtils.getTextWidth(mContext,listBean.getDistance(), 12));

//        设置item上的图片布局
        List<String> listImg = Utils.split(listBean.getPostNewsUrl());
        // Holders are reused, so the GONE branch is needed to hide a grid left over from an
        // earlier row that had pictures.
        if (listImg != null && !listImg.isEmpty()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
            viewHolder.rv.setLayoutManager(gridLayoutManager);
            // A new three-column image adapter is built on each bind, so the grid shows this row's
            // URLs.
            CommentImageAdapter commentImageAdapter = new CommentImageAdapter(mContext,listImg,false);
            viewHolder.rv.setAdapter(commentImageAdapter);
            viewHolder.rv.setVisibility(View.VISIBLE);

            try {
                // Removing the old decoration keeps a reused holder from stacking one more offset
                // on every bind; a fresh holder has none at index 0, so the call throws and the
                // catch skips it.
                viewHolder.rv.removeItemDecorationAt(0);//先移除itemDecoration
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each picture gets a 5dp left gap.
                    outRect.left = DisplayUtils.dp2px(mContext,5);
                }
            });

        }else{

            viewHolder.rv.setVisibility(View.GONE);
        }

//        设置对应的性别图标
        switch (listBean.getSex()){
            case 0:
                viewHolder.iv_sex.setImageResource(R.drawable.unselect_sex);
                break;

            case 1:
                viewHolder.iv_sex.setImageResource(R.drawable.man);
                break;

            case 2:
                viewHolder.iv_sex.setImageResource(R.drawable.woman);
                break;
        }

        // Tapping the avatar opens that person's home page; mContext must be an Activity, or the
        // cast throws.
        viewHolder.find_people_nearby_head_portrait_logo_iv.setOnClickListener(v -> {

            String uid = listBean.getId();

            HomePageActivity.Companion.launch((Activity) mContext,uid);

        });

        // Levels 0 through 7 are shown as their digit; any other value leaves the text from the
        // holder's last bind.
        switch (listBean.getWealthLevel()){
            case 0:
                viewHolder.iv_wealthLevel.setText("0");
                break;
            case 1:
                viewHolder.iv_wealthLevel.setText("1");
                break;
            case 2:
                viewHolder.iv_wealthLevel.setText("2");
                break;
            case 3:
                viewHolder.iv_wealthLevel.setText("3");
                break;

            case 4:
                viewHolder.iv_wealthLevel.setText("4");
                break;
            case 5:
                viewHolder.iv_wealthLevel.setText("5");
                break;

            case 6:
                viewHolder.iv_wealthLevel.setText("6");
                break;
            case 7:
                viewHolder.iv_wealthLevel.setText("7");
                break;
        }

    }


    @Override
    public int getItemCount() {
        // Counting null as 0 lets the list render empty before any data arrives.
        return listBeans == null ? 0 : listBeans.size();
    }

    public static class SourceViewHolder extends MyViewHolder {
        View view;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;

        @BindView(R.id.tv_deputy_signature) TextView tv_deputy_signature;
        @BindView(R.id.find_people_nearby_picture_ll)RecyclerView rv;
        @BindView(R.id.find_people_nearby_head_portrait_logo_iv)NiceImageView find_people_nearby_head_portrait_logo_iv;
        @BindView(R.id.find_people_nearby_head_portrait_logo_name_tv)TextView find_people_nearby_head_portrait_logo_name_tv;
        @BindView(R.id.find_people_nearby_item_distance)TextView find_people_nearby_item_distance;
        @BindView(R.id.iv_wealthLevel)TextView iv_wealthLevel;
        @BindView(R.id.tv_personalized_signature)TextView tv_personalized_signature;

        public SourceViewHolder(View v) {
            super(v);
            view = v;
        }
    }


    @Override
    public BaseSender getHttpSender() {
        // Each call builds a new request sender for the nearby-people list.
        return new FindPeopleNearbyListSender();
    }

    @Override
    public void addDatas(Object object) {

        // Appends a later page to listBeans, so setDatas must already have set listBeans for
        // addAll to work.
        FindPeopleNearbyBean.DataBean findPeopleNearbyBean = (FindPeopleNearbyBean.DataBean) object;
        if (findPeopleNearbyBean == null) {
            return;
        }
        List<FindPeopleNearbyBean.DataBean.ListBean> list = findPeopleNearbyBean.getList();
        listBeans.addAll(list);
        // For example, pageNo 3 with totalPage 3 marks loading complete, while pageNo 2 of 3 does
        // not.
        isLoadComplement = findPeopleNearbyBean.getPageNo() >= findPeopleNearbyBean.getTotalPage();
    }

    @Override
    public void setDatas(Object object) {

        // Replaces listBeans outright with the first page's list.
        FindPeopleNearbyBean.DataBean findPeopleNearbyBean = (FindPeopleNearbyBean.DataBean) object;
        // A null response keeps the old list and the old completion flag.
        if (object == null) {
            return;
        }
        listBeans = findPeopleNearbyBean.getList();
        isLoadComplement = findPeopleNearbyBean.getPageNo() >= findPeopleNearbyBean.getTotalPage();
        // Logs the time elapsed since PageLoader.TIME1 was recorded.
        Log.e("==","接口时间2="+(System.currentTimeMillis()- PageLoader.TIME1));


    }

    @Override
    public boolean isLoadComplement() {
        return isLoadComplement;
    }

    @Override
    public int getTotal() {
        return total;
    }
}
