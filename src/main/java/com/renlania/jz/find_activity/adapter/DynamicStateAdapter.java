/*
 * Shows a feed of posts as rows with user name, avatar, first picture, text, like and comment
 * counts, and a play mark for video posts. getHttpSender builds the request for the list, setDatas
 * replaces the list with a response's list, and addDatas appends the next page to it, so setDatas
 * or setListBeans must run before addDatas. Tapping the picture opens an image or video detail
 * screen depending on the post type. Tapping the like icon shows a predicted count at once, and
 * setLike posts the toggle and rebinds the row from the item afterwards.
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
import com.renlania.jz.util.MyGlide;
import com.shehuan.niv.NiceImageView;

import java.util.List;

/**
 * 发现动态适配器
 */
public class DynamicStateAdapter extends BaseTabRecycleAdapter {

    /**
     * Used for image loading and starting screens. skip casts it to Activity for video posts, so
     * it must be an Activity there.
     */
    private Context mContext;
    /**
     * Never assigned in this class, so isLoadComplement() reports false.
     */
    private boolean isLoadComplement;
    /**
     * Null until setDatas or setListBeans runs. getItemCount treats null as empty, but
     * onBindViewHolder and addDatas need it set.
     */
    private List<ListDynamicData> stateLists;
    /**
     * Fixed value reported by getTotal; nothing here changes it.
     */
    private int total = 65535;

    public void setListBeans(List<ListDynamicData> stateLists) {
        // Stores the caller's list object itself, so later changes on either side are seen by
        // both.
        this.stateLists = stateLists;
    }

    public List<ListDynamicData> getListBeans() {
        return this.stateLists;
    }


    public DynamicStateAdapter(Context context, Bundle bundle) {
        // The bundle goes to the base class, and getHttpSender reads its "type" key back through
        // getBundle().
        super(context, bundle);
        this.mContext = context;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes layout params from the RecyclerView without attaching
        // the view, which RecyclerView does itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_attention_item, parent, false);
        return new DynamicStateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DynamicStateViewHolder dynamicStateViewHolder = (DynamicStateViewHolder) viewHolder;
        final ListDynamicData item = stateLists.get(position);
        dynamicStateViewHolder.store_name_tv.setText(item.getUserName());
        MyGlide.showImage(mContext, dynamicStateViewHolder.store_logo_iv, item.getHeadPortrait());
        if (item.getPictureList() != null && !item.getPictureList().isEmpty()) {
            // Only the first picture is shown; a null or empty picture list skips the load.
            MyGlide.showImage(mContext, dynamicStateViewHolder.iv_picture, item.getPictureList().get(0));
        }
        dynamicStateViewHolder.tv_article.setText(item.getArticle());
        // Concatenating with "" makes a String; setText with a bare int would treat the number as
        // a resource id.
        dynamicStateViewHolder.tv_like_number.setText("" + item.getFabulous());
        dynamicStateViewHolder.tv_comment_number.setText("" + item.getCommentNum());
        int isLike = item.isLike;
        // isLike is expected to be 0 or 1; any other value leaves the icon as it was last set.
        switch (isLike) {
            case 0:
                dynamicStateViewHolder.iv_like.setImageResource(R.drawable.find_attention_unlike);
                break;
            case 1:
                dynamicStateViewHolder.iv_like.setImageResource(R.drawable.find_attention_like);
                break;
        }

        // Type 0 hides the play mark with INVISIBLE, which keeps its space in the layout; type 1
        // shows it; other values leave it unchanged.
        int type = item.getType();
        switch (type){
            case 0:
                dynamicStateViewHolder.iv_video_stop.setVisibility(View.INVISIBLE);
                break;
            case 1:
                dynamicStateViewHolder.iv_video_stop.setVisibility(View.VISIBLE);
                break;
        }


        dynamicStateViewHolder.iv_picture.setOnClickListener(v -> skip(item));
        // Captured at bind time, so the click handler computes its displayed count from the value
        // bound into this row.
        int number = item.getFabulous();

        dynamicStateViewHolder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // setLike only starts the request, so isLike still holds the old state here.
               // Example: with fabulous 10 and isLike 1 the text becomes 9, and with isLike 0 it
               // becomes 11.
               setLike(item,position);
                if (item.isLike == 1) {
                    dynamicStateViewHolder.tv_like_number.setText(""+(number - 1));
                }
                if (item.isLike == 0) {
                    dynamicStateViewHolder.tv_like_number.setText(""+(number + 1));
                }
            }
        });

    }
    /**
     * Type 0 opens FindAttentionPictureActivity with the id as the "id" extra. Any other type goes
     * to VideoDynamicActivity, which needs mContext to be an Activity.
     */
    private void skip(ListDynamicData item){
        //带参数跳转到详情
        String id = item.getId();
        int type = item.getType();
        if (type == 0) {
            Intent intent = new Intent(mContext, FindAttentionPictureActivity.class);
            intent.putExtra("id", id);
            mContext.startActivity(intent);
        }
        else {
            VideoDynamicActivity.Companion.launch((Activity)mContext,id);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows.
        if (stateLists == null) {
            return 0;
        }
        return stateLists.size();
    }

    @Override
    public BaseSender getHttpSender() {
        // Defaults to 1 when there is no bundle or it has no "type" key; the two arguments after
        // type are fixed.
        int type = 1;
        if (getBundle() != null) {
            type = getBundle().getInt("type", 1);
        }
        return new FindDynamicStateSender(type, 1, new String());
    }

    @Override
    public void addDatas(Object data) {
        // Data of any other class is ignored. addAll grows the stored list in place, so a list
        // handed in through setListBeans grows for its caller too.
        if (data instanceof FindDynamicState) {
            List<ListDynamicData> listBeans_temp = ((FindDynamicState) data).getList();
            stateLists.addAll(listBeans_temp);
        }
    }

    @Override
    public void setDatas(Object data) {
        if (data instanceof FindDynamicState) {
            // Replaces the list reference; no notify call is made here.
            stateLists = ((FindDynamicState)data).getList();
        }
    }

    @Override
    public int getTotal() {
        return this.total;
    }

    @Override
    public boolean isLoadComplement() {
        return isLoadComplement;
    }

    /**
     * position is the one captured at bind time. On success the like count follows and isLike is
     * flipped, and only that row is rebound; a failure changes no data and only rebinds that row.
     */
    public void setLike(ListDynamicData item,int position) {
        String id = item.getId();
        String userId = item.getUserId();
        PostLikeSender sender = new PostLikeSender(id,userId);
        sender.post(mContext, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // The count is adjusted before isLike flips because it reads the old state.
                // Example: isLike 1 and fabulous 10 give 9 and isLike 0; isLike 0 and 10 give 11
                // and isLike 1.
                item.setFabulous(item.getFabulous() + (item.isLike == 1 ? -1 : 1));
                item.isLike = item.isLike == 1 ? 0 : 1;
                notifyItemChanged(position);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // Rebinding on failure replaces the predicted count written by the click handler
                // with the unchanged fabulous value.
                notifyItemChanged(position);
            }
        });
    }

    public class DynamicStateViewHolder extends MyViewHolder {

        /**
         * Keeps the row's root view.
         */
        View view;
        @BindView(R.id.iv_video_stop)
        ImageView iv_video_stop;
        @BindView(R.id.iv_like)
        ImageView iv_like;
        @BindView(R.id.tv_like_number)
        TextView tv_like_number;
        @BindView(R.id.tv_comment_number)
        TextView tv_comment_number;
        @BindView(R.id.store_name_tv)
        TextView store_name_tv;
        @BindView(R.id.store_logo_iv)
        NiceImageView store_logo_iv;
        @BindView(R.id.iv_picture)
        ImageView iv_picture;
        @BindView(R.id.tv_article)
        TextView tv_article;

        public DynamicStateViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
