/*
 * Shows the detail screen for one post: the author header, like and comment counts, like and
 * follow buttons, a comment input, and a comment list hosted in a FragmentTabItem. init reads the
 * post id from the launching intent and builds the list. An outside caller then passes a
 * ListDynamicData to setData, which fills the header and stores it in mData for the like and
 * avatar clicks. onMetion sets the reply target, and the next successful comment clears it, so
 * only that one comment is sent as a reply. Liking and commenting both do nothing until
 * postCommentAdapter.data is non-null, and both send its getUserId as the owner id.
 */
package com.renlania.jz.find_activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.bean.CommentBean;
import com.renlania.jz.bean.ListDynamicData;
import com.renlania.jz.find_activity.adapter.PostCommentAdapter;
import com.renlania.jz.httpUtils.httpSender.AttentionSender;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.InsertPostCommentSender;
import com.renlania.jz.httpUtils.httpSender.PostLikeSender;
import com.renlania.jz.tabmanagersolution.FragmentTabItem;
import com.renlania.jz.user.ui.HomePageActivity;
import com.renlania.jz.util.MyGlide;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseActivity, which supplies the layout through getLayout and calls init for setup.
 */
public class FindAttentionPictureActivity extends BaseActivity {

    @BindView(R.id.return_iv)
    ImageView return_iv;
    @BindView(R.id.logo_iv)
    NiceImageView logo_iv;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.attention_btn_iv)
    ImageView attention_btn_iv;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.rl_comment_list)
    RelativeLayout rl_comment_list;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.tv_post_like_number)
    TextView tv_post_like_number;
    @BindView(R.id.tv_comment_number)
    TextView tv_comment_number;
    @BindView(R.id.like_image_iv)
    ImageView like_image_iv;
    /**
     * Post id taken from the "id" extra; it is passed to the adapter and sent with every like and
     * comment request.
     */
    private String id;
    /**
     * Text copied from et_input when the send icon is clicked, because initInsertComment reads it
     * from this field rather than from the view.
     */
    private String comment;
    /**
     * Its data field stays null until the post is loaded, and the like and comment actions return
     * early while it is null.
     */
    private PostCommentAdapter postCommentAdapter;
    /**
     * Hosts the comment list inside rl_comment_list; a successful comment calls its page loader's
     * refresh to reload the list.
     */
    private FragmentTabItem fragmentTabItem;
    private List<CommentBean> commentBeans;
    /**
     * An empty reply id pair means a top-level comment; onMetion fills both and a successful post
     * resets both to empty.
     */
    private String replyUserId = "";
    private String replyCommentId = "";
    /**
     * Null until setData runs, so the avatar click checks it before opening the author's home
     * page.
     */
    private ListDynamicData mData = null;
    private boolean isChange = true;

    /**
     * Puts the post id under the "id" key, the same key init reads back.
     */
    public static void launch(Activity activity, String id) {
        Intent intent = new Intent(activity, FindAttentionPictureActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.find_attention_picture;
    }

    @Override
    protected void init() {
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // adapter and the requests.
        id = getIntent().getStringExtra("id");
        // Must run after id is read, because the adapter is constructed with it.
        initCommentList();

    }


    @OnClick({R.id.return_iv, R.id.logo_iv, R.id.et_input, R.id.iv_comment, R.id.like_image_iv})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.logo_iv:
                // Ignored until setData has supplied the author.
                if (mData != null) HomePageActivity.Companion.launch(this, mData.getUserId());
                break;
            case R.id.iv_comment:
                comment = et_input.getText().toString();
                initInsertComment();
                break;
            case R.id.like_image_iv:
                if (postCommentAdapter.data == null) {
                    return;
                } else {
                    new PostLikeSender(id, postCommentAdapter.data.getUserId()).post(this, new BaseSender.OnHttpListener() {
                        @Override
                        public void onSuccess(Object o) {
                            super.onSuccess(o);
                            // The state flips only after the server succeeds, and the count is
                            // worked out from the text on screen, so "12" becomes "11" on unlike
                            // or "13" on like; Integer.parseInt throws if that text is not a plain
                            // integer.
                            if (mData.isLike == 1) {
                                mData.isLike = 0;
                                like_image_iv.setImageResource(R.drawable.like_image);
                                tv_post_like_number.setText((Integer.parseInt(tv_post_like_number.getText().toString()) - 1) + "");
                            } else {
                                mData.isLike = 1;
                                like_image_iv.setImageResource(R.drawable.find_attention_like);
                                tv_post_like_number.setText((Integer.parseInt(tv_post_like_number.getText().toString()) + 1) + "");
                            }
                        }
                    });
                }
                break;
        }
    }

    private void initInsertComment() {
        if (postCommentAdapter.data == null) {
            return;
        } else {
            // The arguments are the comment text, the post owner's id, the post id, then the reply
            // user and reply comment ids, which are empty for a top-level comment.
            new InsertPostCommentSender(comment, postCommentAdapter.data.getUserId(), id, replyUserId, replyCommentId).post(getActivity(), new BaseSender.OnHttpListener() {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    ToastUtils.show("发布成功");
                    // Reloads the list so the new comment appears, then clears the input and the
                    // reply target.
                    fragmentTabItem.mPageLoader.refresh();
                    et_input.setText("");
                    replyCommentId = "";
                    replyUserId = "";
                }

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                }
            });
        }
    }

    private void initCommentList() {
        fragmentTabItem = new FragmentTabItem();
        commentBeans = new ArrayList<>();
        // The adapter gets this activity and the post id; it is what later exposes data, the post
        // loaded for this screen.
        postCommentAdapter = new PostCommentAdapter(this, id, null);
        fragmentTabItem.setLine(true);
        fragmentTabItem.setAdapter(postCommentAdapter, true);
        // commit only schedules the transaction, so the fragment is attached to rl_comment_list a
        // little after init returns.
        getSupportFragmentManager().beginTransaction().add(R.id.rl_comment_list, fragmentTabItem).show(fragmentTabItem).commit();

    }


    public void setData(ListDynamicData data) {
        mData = data;
        MyGlide.showImage(this, logo_iv, data.getHeadPortrait());
        tv_username.setText(data.getUserName());
        tv_post_like_number.setText(data.getFabulous() + "");
        tv_comment_number.setText(data.getCommentNum() + "");
        // isLike equal to 1 means liked; any other value shows the unliked icon.
        like_image_iv.setImageResource(data.isLike == 1 ? R.drawable.find_attention_like : R.drawable.like_image);
        if (data.isFocus()) {
            attention_btn_iv.setImageResource(R.drawable.already_attention_btn);
        } else {
            attention_btn_iv.setImageResource(R.drawable.attention_btn);
        }

        // A one-element array lets the anonymous listener change the captured follow state. The
        // icon flips on each click without waiting for the request's result, so focus follows the
        // icon rather than data.
        final boolean[] focus = {data.isFocus()};
        attention_btn_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAttention(data);
                if (focus[0]) {
                    attention_btn_iv.setImageResource(R.drawable.attention_btn);
                }
                if (!focus[0]) {
                    attention_btn_iv.setImageResource(R.drawable.already_attention_btn);
                }
                focus[0] = !focus[0];
            }
        });
    }

    /**
     * Sends the follow request for the author's id; both callbacks only call super, so the screen
     * does not react to the outcome.
     */
    private void setAttention(ListDynamicData data) {
        String userId = data.getUserId();
        new AttentionSender(userId).post(getActivity(), new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's banner after the activity's own teardown has run.
        postCommentAdapter.destroyBanner();
    }

    /**
     * Records which comment the next send replies to, focuses the input and shows the reply name
     * as its hint. toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
     */
    public void onMetion(String replyUserId, String replyCommentId, String replyName) {
        Log.e("METION", replyUserId + "   " + replyCommentId + "  " + replyName);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.replyUserId = replyUserId;
        this.replyCommentId = replyCommentId;
        et_input.requestFocus();
        et_input.setHint("回复:" + replyName);
    }
}
