/*
 * Lists the replies under one comment and shows only the first reply until the user expands them.
 * getItemCount reads the isShowAll flag to return 1 or the full size. onBindViewHolder puts an
 * expand link on the first row while collapsed and a collapse link on the last row while expanded;
 * each link flips the flag and rebinds every row. Each row shows the replier's avatar, name, text
 * and like count, and tapping the avatar opens that user's home page.
 */
package com.renlania.jz.find_activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;
import com.renlania.jz.bean.CommentChildBean;
import com.renlania.jz.user.ui.HomePageActivity;
import com.renlania.jz.util.MyGlide;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class ChildPostCommentAdapter extends RecyclerView.Adapter<ChildPostCommentAdapter.MyViewHolder> {
    private Context mContext;

    private List<CommentChildBean> childBeans;

    /**
     * Starts collapsed, and only the two links change it. Both getItemCount and onBindViewHolder
     * read it, so they must see the same value during a refresh.
     */
    private boolean isShowAll = false;

    public ChildPostCommentAdapter(Context content, List<CommentChildBean> childBeans) {
        this.mContext = content;
        this.childBeans = childBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.find_attention_picture_child_item, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final CommentChildBean item = childBeans.get(position);

        // Example with 3 replies: while collapsed, the count is 1 and row 0 gets "展开更多回复" (expand
        // more replies). After the tap, the count is 3 and only row 2 gets "收起回复" (collapse
        // replies). With 1 reply, neither branch matches and no link shows.
        if (childBeans.size() > 1 && !isShowAll && position == 0) {
            holder.tv_show_more.setText("展开更多回复");
            holder.tv_show_more.setVisibility(View.VISIBLE);
            holder.tv_show_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAll = true;
                    // A full refresh is needed because the item count itself changes with the
                    // flag, and only a full refresh rebinds every row.
                    notifyDataSetChanged();
                }
            });
        } else if (childBeans.size() > 1 && position == childBeans.size() - 1 && isShowAll) {
            holder.tv_show_more.setText("收起回复");
            holder.tv_show_more.setVisibility(View.VISIBLE);
            holder.tv_show_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAll = false;
                    notifyDataSetChanged();
                }
            });
        } else {
            // Holders are recycled, so a row that once showed a link must have it hidden again
            // explicitly.
            holder.tv_show_more.setVisibility(View.GONE);
        }

        //评论人头像
        MyGlide.showImage(mContext, holder.child_logo_iv, item.getHeadPortrait());
        holder.tv_child_name.setText(item.getUserName());
        holder.child_comment_tv.setText(item.getComment());
        //点赞数
        holder.tv_child_like_number.setText(String.valueOf(item.getFabulous()));

        //评论人头像点击
        holder.child_logo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext is cast to Activity here, so the adapter must be built with an Activity
                // as its context.
                HomePageActivity.Companion.launch((Activity) mContext, item.getUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder never calls get on a null list.
        if (childBeans == null || childBeans.size() == 0) {
            return 0;
        }
        if (!isShowAll) {
            // While collapsed, only the first reply is shown, however many there are.
            return 1;
        } else {
            return childBeans.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        NiceImageView child_logo_iv;
        TextView tv_child_name;
        TextView child_comment_tv;
        TextView tv_child_comment_date;
        ImageView child_like_iv;
        TextView tv_child_like_number;
        TextView tv_show_more;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            child_logo_iv = view.findViewById(R.id.child_logo_iv);
            tv_child_name = view.findViewById(R.id.tv_child_name);
            child_comment_tv = view.findViewById(R.id.child_comment_tv);
            tv_child_comment_date = view.findViewById(R.id.tv_child_comment_date);
            child_like_iv = view.findViewById(R.id.child_like_iv);
            tv_child_like_number = view.findViewById(R.id.tv_child_like_number);
            tv_show_more = view.findViewById(R.id.tv_show_more);
        }
    }
}
