/*
 * Shows posts as picture cards with user avatar and name, like count, a month/day-prefixed title
 * and a play mark for video posts. The data flow matches DynamicStateAdapter: getHttpSender builds
 * the request, with type 2 by default, setDatas replaces the list, and addDatas appends to it.
 * Picture taps open an image or video detail screen by type. Like taps post a toggle, and only a
 * successful reply changes the item's count and isLike and refreshes every row.
 */
package com.renlania.jz.find_activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.bean.FindDynamicState;
import com.renlania.jz.bean.ListDynamicData;
import com.renlania.jz.find_activity.FindAttentionPictureActivity;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.FindDynamicStateSender;
import com.renlania.jz.httpUtils.httpSender.PostLikeSender;
import com.renlania.jz.tabmanagersolution.BaseTabRecycleAdapter;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.user.ui.VideoDynamicActivity;
import com.renlania.jz.util.DisplayUtils;
import com.renlania.jz.util.MyGlide;
import com.shehuan.niv.NiceImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DynamicStateRecommendAdapter extends BaseTabRecycleAdapter {
    /**
     * Used for images, screen starts and dp conversion. skip casts it to Activity for video posts.
     */
    private Context mContext;
    /**
     * Null until setDatas or setListBeans; only getItemCount checks for null.
     */
    private List<ListDynamicData> stateLists;

    /**
     * Keeps the caller's list object, so the adapter and the caller share it.
     */
    public void setListBeans(List<ListDynamicData> stateLists) {
        this.stateLists = stateLists;
    }

    public List<ListDynamicData> getListBeans() {
        return this.stateLists;
    }
    /**
     * Constant reported by getTotal.
     */
    private int total = 65535;

    public DynamicStateRecommendAdapter(Context context, Bundle bundle) {
        super(context, bundle);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_recommend_item, parent, false);
        return new DynamicStateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final DynamicStateViewHolder dynamicStateViewHolder = (DynamicStateViewHolder) viewHolder;
        // Declared final so the click lambdas below can capture it.
        final   ListDynamicData listDynamicData = stateLists.get(position);
        // 加载图片
        if (listDynamicData.getPictureList() != null && !listDynamicData.getPictureList().isEmpty()) {
            MyGlide.showImage(mContext,dynamicStateViewHolder.niv_picture,listDynamicData.getPictureList().get(0));
        }
        MyGlide.showImage(mContext,dynamicStateViewHolder.niv_headPortrait,listDynamicData.getHeadPortrait());
        dynamicStateViewHolder.tv_username.setText(listDynamicData.getUserName());
        // The "" prefix turns the int into text; setText(int) would look it up as a string
        // resource id.
        dynamicStateViewHolder.tv_like_unb.setText(""+listDynamicData.getFabulous());
        // Only 0 and 1 change the icon; other values keep the last one set.
        switch (listDynamicData.isLike) {
            case 0:
                dynamicStateViewHolder.iv_like.setImageResource(R.drawable.find_attention_unlike);
                break;
            case 1:
                dynamicStateViewHolder.iv_like.setImageResource(R.drawable.find_attention_like);
                break;
        }
        //设置图片尺寸规则
        ViewGroup.LayoutParams params = dynamicStateViewHolder.niv_picture.getLayoutParams();
        // Only position 1 gets a 224dp picture; every other row gets 194dp, converted with
        // DisplayUtils.dp2px. Both branches set the height because a recycled holder can carry the
        // other height from its previous position.
        if (position == 1) {
            params.height = DisplayUtils.dp2px(mContext, 224);
        } else {
            params.height = DisplayUtils.dp2px(mContext, 194);
        }
        // Reapplying the params makes the view lay out again with the new height.
        dynamicStateViewHolder.niv_picture.setLayoutParams(params);

        // 设置点击事件
        dynamicStateViewHolder.niv_picture.setOnClickListener(v -> skip(listDynamicData));

        // 设置点赞事件
        dynamicStateViewHolder.iv_like.setOnClickListener(v -> setLike(listDynamicData,position));

        // createTime must match yyyy-MM-dd HH:mm:ss. On a ParseException the title text is not
        // set, so the row keeps whatever text it showed before.
        String dataString = listDynamicData.getCreateTime();
        // Both parsing and Calendar.getInstance use the device's default time zone, so the day
        // shown matches the parsed local time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date_time = null;
        try {
            date_time = simpleDateFormat.parse(dataString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date_time);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1 below. The text is month/day, a space,
            // then the title.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dynamicStateViewHolder.tv_topic_name.setText((month + 1) + "/" + day + " " + listDynamicData.getTitle());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Type 0 hides the play mark but keeps its space; type 1 shows it; other types leave it as
        // is.
        int type = listDynamicData.getType();
        switch (type){
            case 0:
                dynamicStateViewHolder.iv_video_stop.setVisibility(View.INVISIBLE);
                break;
            case 1:
                dynamicStateViewHolder.iv_video_stop.setVisibility(View.VISIBLE);
                break;
        }
    }
    private void setLike(ListDynamicData listDynamicData,int position){
        String id = listDynamicData.getId();
        String userId = listDynamicData.getUserId();
        PostLikeSender sender = new PostLikeSender(id, userId);
        sender.post(mContext, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // The count is changed before isLike flips because it reads the old state.
                // Example: isLike 0 and fabulous 4 give 5 and isLike 1.
                if (listDynamicData.isLike == 1) {
                    listDynamicData.setFabulous(listDynamicData.getFabulous() - 1);
                }
                else {
                    listDynamicData.setFabulous(listDynamicData.getFabulous() + 1);
                }
                listDynamicData.isLike = listDynamicData.isLike == 1 ? 0 : 1;
                // Rebinds every row, not just the tapped one.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                // A failure leaves the item and the screen unchanged.
                super.onFailure(msg);
            }
        });
    }
    /**
     * Type 0 opens FindAttentionPictureActivity with the id as the "id" extra; any other type
     * launches VideoDynamicActivity, which requires mContext to be an Activity.
     */
    private void skip(ListDynamicData listDynamicData){
            //带参数跳转到详情
            String id = listDynamicData.getId();
            int type = listDynamicData.getType();
            if (type == 0) {
                Intent intent = new Intent(mContext, FindAttentionPictureActivity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
            }
            else {
                VideoDynamicActivity.Companion.launch((Activity) mContext,id);
            }
    }

    @Override
    public int getItemCount() {
        // An unset list counts as zero rows.
        if (stateLists == null) {
            return 0;
        }
        return stateLists.size();
    }

    @Override
    public BaseSender getHttpSender() {
        // Falls back to 2 when there is no bundle or no "type" key; the other two arguments are
        // fixed.
        int type = 2;
        if (getBundle() != null) {
            type = getBundle().getInt("type", 2);
        }
        return new FindDynamicStateSender(type, 1, new String());
    }

    @Override
    public void addDatas(Object data) {
        // Other data classes are ignored. The append grows the stored list in place, so stateLists
        // must already be set.
        if (data instanceof FindDynamicState) {
            List<ListDynamicData> listBeans_temp = ((FindDynamicState) data).getList();
            stateLists.addAll(listBeans_temp);
        }
    }

    @Override
    public void setDatas(Object data) {
        if (data instanceof FindDynamicState) {
            // Swaps the reference without any notify call here.
            stateLists = ((FindDynamicState)data).getList();
        }
    }

    @Override
    public int getTotal() {
        return this.total;
    }

    @Override
    public boolean isLoadComplement() {
        // Always false here.
        return false;
    }

    public class DynamicStateViewHolder extends MyViewHolder {

        View view;
        @BindView(R.id.iv_video_stop)
        ImageView iv_video_stop;
        @BindView(R.id.iv_like)
        ImageView iv_like;
        @BindView(R.id.tv_like_unb)
        TextView tv_like_unb;
        @BindView(R.id.tv_topic_name)
        TextView tv_topic_name;
        @BindView(R.id.niv_picture)
        NiceImageView niv_picture;
        @BindView(R.id.niv_headPortrait)
        NiceImageView niv_headPortrait;
        @BindView(R.id.tv_username)
        TextView tv_username;

        public DynamicStateViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
