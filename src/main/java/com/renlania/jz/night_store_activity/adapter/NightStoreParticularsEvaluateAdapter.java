/*
 * Lists evaluations as RecyclerView rows, one per string in the given list, each row built from
 * the evaluate item layout. Each row's heart toggles between a white and a red image, and its more
 * text expands or collapses the comment text; both keep their state in view tags rather than in
 * the adapter. onBindViewHolder tags the heart and the avatar with the row position, which onClick
 * passes to a listener set through setOnItemClickListener.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

import java.util.List;

public class NightStoreParticularsEvaluateAdapter extends RecyclerView.Adapter<NightStoreParticularsEvaluateAdapter.MyViewHolder> implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener;

    /**
     * These four fields are reassigned by every holder constructor, so they refer to the views of
     * the most recently created row, not of any particular one.
     */
    private ImageView hear_onclick_iv;
    private ImageView evaluate_head_portrait_iv;
    private TextView comment_more_onClick_tv;
    private TextView comment_content_tv;
    List<String> particulars_evaluate_data;

    // 爱心 点赞 收藏  图片的切换变量
    boolean isChanged1 = false;

    // 更多评论的点击事件切换
    Boolean flag = true;
    Context context;

    public NightStoreParticularsEvaluateAdapter(Context context, List<String> particulars_evaluate_data) {
        this.context = context;
        this.particulars_evaluate_data = particulars_evaluate_data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = View.inflate(parent.getContext(), R.layout.night_store_particulars_merchant_particulars_evaluate_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NightStoreParticularsEvaluateAdapter.MyViewHolder holder, int position) {
        // Only the position tag is reset here; the heart's liked tag and the comment's expanded
        // tag stay on a recycled row.
        holder.itemView.findViewById(R.id.hear_onclick_iv).setTag(position);
        holder.itemView.findViewById(R.id.evaluate_head_portrait_iv).setTag(position);
    }

    @Override
    public int getItemCount() {
        return particulars_evaluate_data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View view) {
            super(view);
            hear_onclick_iv = view.findViewById(R.id.hear_onclick_iv);
            hear_onclick_iv.setOnClickListener(NightStoreParticularsEvaluateAdapter.this);

            evaluate_head_portrait_iv = view.findViewById(R.id.evaluate_head_portrait_iv);
            evaluate_head_portrait_iv.setOnClickListener(NightStoreParticularsEvaluateAdapter.this);

            comment_more_onClick_tv = view.findViewById(R.id.comment_more_onClick_tv);
            comment_more_onClick_tv.setOnClickListener(NightStoreParticularsEvaluateAdapter.this);

            comment_content_tv = view.findViewById(R.id.comment_content_tv);
            // The more text carries its row's comment view as its tag, so onClick can reach the
            // text to expand without needing a position.
            comment_more_onClick_tv.setTag(comment_content_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);

        void onItemLongClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Both toggles below run with or without a listener. A set listener is then told of taps
        // on the heart and the avatar, with the row position that onBindViewHolder tagged on them.
        switch (view.getId()) {
            case R.id.comment_more_onClick_tv:
                TextView moreTv = (TextView) view;
                TextView contentTv = (TextView) view.getTag();
                // A null tag counts as collapsed: the first tap finds null, expands the text to
                // multiple lines and stores false, and the next tap finds false, cuts it back to
                // three lines with an ellipsis and stores true.
                boolean rowFlag = !Boolean.FALSE.equals(contentTv.getTag());
                if (rowFlag) {
                    contentTv.setTag(false);
                    moreTv.setText("收起");
                    moreTv.setTextColor(Color.parseColor("#103684"));
                    contentTv.setSingleLine(false);
                } else {
                    contentTv.setTag(true);
                    contentTv.setEllipsize(TextUtils.TruncateAt.END);
                    contentTv.setMaxLines(3);
                    moreTv.setText("更多");
                }
                break;
            case R.id.hear_onclick_iv:
                // The heart toggles the clicked row's own image; each heart keeps its own state.
                ImageView heartIv = (ImageView) view;
                // The liked state sits under a keyed tag so it does not overwrite the plain tag
                // that holds the row position; with no tag yet the heart counts as unliked and
                // turns red on the first tap.
                boolean liked = Boolean.TRUE.equals(heartIv.getTag(R.id.hear_onclick_iv));
                if (liked) {
                    heartIv.setImageDrawable(context.getResources().getDrawable(R.drawable.white_heart));
                } else {
                    heartIv.setImageDrawable(context.getResources().getDrawable(R.drawable.red_heart));
                }
                heartIv.setTag(R.id.hear_onclick_iv, !liked);
                break;
            default:
                break;
        }
        // The more text's plain tag is a TextView, so only heart and avatar taps reach the
        // listener, always with ViewName.ITEM.
        if (mOnItemClickListener != null && view.getTag() instanceof Integer) {
            mOnItemClickListener.onItemClick(view, ViewName.ITEM, (Integer) view.getTag());
        }
    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }

}
