/*
 * Looks up six views by id inside a source view and stores them in a PostCommentAdapter's fields,
 * then clears those fields again on unbind. The constructor must run before unbind, and unbind
 * works only once, because a second call finds target already null and throws.
 */
package com.renlania.jz.find_activity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import io.rong.imkit.R;

public class PostCommentAdapter_ViewBinding implements Unbinder {
  private PostCommentAdapter target;

  public PostCommentAdapter_ViewBinding(PostCommentAdapter target, View source) {
    this.target = target;

    // The comment-count field is filled from the view whose id is tv_post_detail_view_count. Each
    // lookup fails with an error naming the field when the id is absent or the view has another
    // type.
    target.tv_comment_all_number = Utils.findRequiredViewAsType(source, R.id.tv_post_detail_view_count, "field 'tv_comment_all_number'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_article = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tv_article'", TextView.class);
    target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    PostCommentAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_comment_all_number = null;
    target.tv_title = null;
    target.tv_article = null;
    target.tv_topic_name = null;
    target.tv_date = null;
    target.banner = null;
  }
}
