/*
 * Fills the eight view fields of a PostCommentViewHolder from a comment row and empties them again
 * on unbind. Construction must come first; unbind may run only once, because it clears the stored
 * holder before nulling the fields.
 */
package com.renlania.jz.find_activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;
import com.shehuan.niv.NiceImageView;

public class PostCommentAdapter$PostCommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written; null once unbind has run.
   */
  private PostCommentAdapter.PostCommentViewHolder target;

  public PostCommentAdapter$PostCommentViewHolder_ViewBinding(
      PostCommentAdapter.PostCommentViewHolder target, View source) {
    this.target = target;

    // Every lookup below needs its id present under source with a view of the stated class, or
    // construction throws and names the field in the message.
    target.rl_child_comment = Utils.findRequiredViewAsType(source, R.id.rl_child_comment, "field 'rl_child_comment'", RecyclerView.class);
    target.tv_like_number = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'tv_like_number'", TextView.class);
    target.iv_like_state = Utils.findRequiredViewAsType(source, R.id.iv_like_state, "field 'iv_like_state'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tv_comment_content'", TextView.class);
    target.tv_comment_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tv_comment_name'", TextView.class);
    target.admin_logo_iv = Utils.findRequiredViewAsType(source, R.id.admin_logo_iv, "field 'admin_logo_iv'", NiceImageView.class);
    target.tv_unfold_more = Utils.findRequiredViewAsType(source, R.id.tv_unfold_more, "field 'tv_unfold_more'", TextView.class);
  }

  @Override
  public void unbind() {
    PostCommentAdapter.PostCommentViewHolder target = this.target;
    // Guards against a repeated unbind, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.rl_child_comment = null;
    target.tv_like_number = null;
    target.iv_like_state = null;
    target.tv_date = null;
    target.tv_comment_content = null;
    target.tv_comment_name = null;
    target.admin_logo_iv = null;
    target.tv_unfold_more = null;
  }
}
