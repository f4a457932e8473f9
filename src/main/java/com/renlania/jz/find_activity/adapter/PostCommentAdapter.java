/*
 * Pages the comments of one post into a RecyclerView and fills a header with that post's details.
 * getHttpSender asks for the comment list of sid. setDatas replaces commentBeans and addDatas
 * appends to it, and each sets isLoadComplement from getLastPage. initHeaderView separately
 * fetches the post, stores it in data and calls setData, which fills the header fields and starts
 * the banner. Each row builds its own child-comment list, sends name and content taps to the
 * hosting FindAttentionPictureActivity, and toggles its like through setLike, which changes the
 * local counts only after the server reports success.
 */
package com.renlania.jz.find_activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renlania.jz.bean.CommentBean;
import com.renlania.jz.bean.ListDynamicData;
import com.renlania.jz.bean.PostCommentList;
import com.renlania.jz.find_activity.FindAttentionPictureActivity;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.DynamicParticularsSender;
import com.renlania.jz.httpUtils.httpSender.PostCommentLikeSender;
import com.renlania.jz.httpUtils.httpSender.PostCommentListSender;
import com.renlania.jz.night_store_activity.adapter.BannerImageRectAdapter;
import com.renlania.jz.tabmanagersolution.BaseTabRecycleAdapter;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.user.ui.HomePageActivity;
import com.renlania.jz.util.MyGlide;
import com.shehuan.niv.NiceImageView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.rong.imkit.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PostCommentAdapter extends BaseTabRecycleAdapter {
    /**
     * Rows by position; null until setDatas runs, and getItemCount reports 0 before then.
     */
    private List<CommentBean> commentBeans;
    private Context mContext;
    private int total = 65535;
    private boolean isLoadComplement;//是否已经加载完成
    public PostCommentList postCommentList;
    /**
     * Post id passed to both the comment-list request and the detail request.
     */
    private String sid;
    /**
     * Post detail from the last successful detail request; setData and showBanner read it.
     */
    public ListDynamicData data;
    /**
     * Header views read by setData and the banner methods; setData dereferences them directly, so
     * they must be bound before the detail response arrives.
     */
    @BindView(com.renlania.jz.R.id.banner)
    Banner banner;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(com.renlania.jz.R.id.tv_date)
    TextView tv_date;
    @BindView(com.renlania.jz.R.id.tv_article)
    TextView tv_article;
    @BindView(com.renlania.jz.R.id.tv_topic_name)
    TextView tv_topic_name;
    @BindView(com.renlania.jz.R.id.tv_comment_all_number)
    TextView tv_comment_all_number;

    public PostCommentAdapter(Context baseActivity, String data, Bundle bundle) {
        super(baseActivity, bundle);
        this.mContext = baseActivity;
        this.sid = data;
        setNotEmpty(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.renlania.jz.R.layout.find_attention_picture_item, parent, false);
        return new PostCommentViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostCommentViewHolder viewHolder = (PostCommentViewHolder) holder;

        CommentBean commentBean = commentBeans.get(position);

//        设置二级评论的
        ChildPostCommentAdapter adapter = new ChildPostCommentAdapter(mContext, commentBean.getChildList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        viewHolder.rl_child_comment.setLayoutManager(layoutManager);
        viewHolder.rl_child_comment.setAdapter(adapter);


//        @的实现
        viewHolder.tv_comment_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                实现at的方法
                ((FindAttentionPictureActivity) mContext).onMetion(commentBean.getUserId(), commentBean.getId(),commentBean.getUserName());
            }
        });
        viewHolder.tv_comment_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                实现at的方法
                ((FindAttentionPictureActivity) mContext).onMetion(commentBean.getUserId(), commentBean.getId(),commentBean.getUserName());
            }
        });

        MyGlide.showImage(mContext, viewHolder.admin_logo_iv, commentBean.getHeadPortrait());
        viewHolder.admin_logo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.Companion.launch((Activity) mContext, commentBean.getUserId());
            }
        });

        viewHolder.tv_comment_name.setText(commentBean.getUserName());
        viewHolder.tv_comment_content.setText(commentBean.getComment());
        // The unfold control is hidden on every row.
        viewHolder.tv_unfold_more.setVisibility(View.GONE);

        viewHolder.tv_like_number.setText("" + commentBean.fabulous);


        //        根据commentBean中的isFocus修改图片
        if (commentBean.isFocus == 0) {

            viewHolder.iv_like_state.setImageResource(com.renlania.jz.R.drawable.find_attention_unlike);
        } else if (commentBean.isFocus == 1) {

            viewHolder.iv_like_state.setImageResource(com.renlania.jz.R.drawable.find_attention_like);
        }

//        点击事件
        viewHolder.iv_like_state.setOnClickListener(v -> {

//                点赞合取消点赞的接口请求
            setLike(commentBean,position);


        });


        String publishTime = commentBean.getCreateTime();
        // Parses the yyyy-MM-dd HH:mm:ss creation time and shows only month-day; if parsing fails,
        // the date text keeps its previous value.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(publishTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year1 = calendar.get(Calendar.YEAR);
            int month1 = calendar.get(Calendar.MONTH);
            int day1 = calendar.get(Calendar.DAY_OF_MONTH);

            // Calendar.MONTH counts from 0, and the addition runs before the concatenation, so
            // month index 2 and day 9 show as 3-9.
            viewHolder.tv_date.setText(month1 + 1 + "-" + day1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return commentBeans == null ? 0 : commentBeans.size();
    }

    //    这个是分点赞和取消点赞的方法
    public void setLike(CommentBean commentBean,int position) {

        // Sends the like request with this comment's id and user id; only a success changes the
        // local state.
        String id = commentBean.getId();
        String userId = commentBean.getUserId();


        PostCommentLikeSender sender = new PostCommentLikeSender(id, userId);
        sender.post(mContext, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // Flips the stored state so 1 becomes 0 and any other value becomes 1; for
                // example, isFocus 0 with fabulous 5 ends as 1 and 6.
                commentBeans.get(position).isFocus = commentBeans.get(position).isFocus == 1 ? 0 : 1;
                if(commentBeans.get(position).isFocus==1){
                    commentBeans.get(position).fabulous++;
                }else{
                    commentBeans.get(position).fabulous--;
                }
                // Redraws every row, which rebinds the changed icon and count.
                notifyDataSetChanged();
            }

            // A failure leaves isFocus and fabulous unchanged.
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
            }
        });
    }

    //        评论的holder
    public class PostCommentViewHolder extends MyViewHolder {
        View v;
        @BindView(com.renlania.jz.R.id.tv_like_number)
        TextView tv_like_number;
        @BindView(com.renlania.jz.R.id.tv_date)
        TextView tv_date;
        @BindView(com.renlania.jz.R.id.rl_child_comment)
        RecyclerView rl_child_comment;
        @BindView(com.renlania.jz.R.id.tv_comment_content)
        TextView tv_comment_content;
        @BindView(com.renlania.jz.R.id.tv_comment_name)
        TextView tv_comment_name;
        @BindView(com.renlania.jz.R.id.admin_logo_iv)
        NiceImageView admin_logo_iv;
        @BindView(com.renlania.jz.R.id.iv_like_state)
        ImageView iv_like_state;

        @BindView(com.renlania.jz.R.id.tv_unfold_more)
        TextView tv_unfold_more;

        public PostCommentViewHolder(View v) {
            super(v);
            this.v = v;
        }
    }


    //    分页加载的所需要的请求接口和方法
    @Override
    public BaseSender getHttpSender() {
        // Requests the comment list for sid with a fixed second argument of 1.
        return new PostCommentListSender(sid, 1);
    }

    @Override
    public void addDatas(Object object) {

        // Later pages are appended, so commentBeans must already hold a list from setDatas for
        // addAll to work.
        if (object != null) {
            postCommentList = (PostCommentList) object;
            List<CommentBean> list = postCommentList.getList();
            commentBeans.addAll(list);
            // The response's lastPage flag becomes the value that isLoadComplement returns.
            isLoadComplement = postCommentList.getLastPage();
        }
    }

    @Override
    public void setDatas(Object object) {
        if (object != null) {
            postCommentList = (PostCommentList) object;
            // Replaces the row list with the first page; a null response changes nothing.
            commentBeans = postCommentList.getList();
            isLoadComplement = postCommentList.getLastPage();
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


    @Override
    public View getHeader() {

        // Inflated with no parent, so layout_ attributes on the header's root are not applied.
        View view2 = LayoutInflater.from(mContext).inflate(com.renlania.jz.R.layout.header_dy_detail, null, false);

        return view2;
    }


    private void setData() {
        // Hands the post detail to the hosting activity when there is one, then fills the header
        // views.
        if (mContext instanceof FindAttentionPictureActivity) {
            ((FindAttentionPictureActivity) mContext).setData(data);
        }
        tv_title.setText(data.getTitle());
        tv_article.setText(data.getArticle());
        // An empty topic name hides the topic label instead of showing a bare #.
        if (!TextUtils.isEmpty(data.getTopicName())) {
            tv_topic_name.setText("#" + data.getTopicName());
            tv_topic_name.setVisibility(View.VISIBLE);
        } else {
            tv_topic_name.setVisibility(View.GONE);
        }

        // Shows the total comment count from the post detail, not the number of loaded rows.
        tv_comment_all_number.setText("用户评论("+data.getCommentNum()+")");

        showBanner();

        // Uses the same month-day formatting as the rows; a failed parse leaves the header date
        // unchanged.
        String publishTime = data.getCreateTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(publishTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            tv_date.setText(month + 1 + "-" + day);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initHeaderView() {
        super.initHeaderView();
        // Fetches the post detail after the base header setup; a result of any other type is
        // ignored.
        DynamicParticularsSender sender = new DynamicParticularsSender(sid);
        sender.post(getBaseActivity(), new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                if (result instanceof ListDynamicData) {
                    data = (ListDynamicData) result;
                    setData();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);

            }
        });

    }

    public void startBanner() {
        // The start, stop and destroy calls each do nothing while banner is null.
        if (banner != null) {
            banner.start();
        }
    }

    public void stopBanner() {
        if (banner != null) {
            banner.stop();
        }
    }

    public void destroyBanner() {
        if (banner != null) {
            banner.destroy();
        }
    }

    //开始轮播
    private void showBanner() {
        // Feeds the post's pictures to the banner with a circle indicator and an empty click
        // handler, then starts it.
        banner.setAdapter(new BannerImageRectAdapter(mContext, data.getPictureList()))
                .setOnBannerListener((data, position) -> {

                })
                .setIndicator(new CircleIndicator(getBaseActivity()));
        startBanner();
    }
}
