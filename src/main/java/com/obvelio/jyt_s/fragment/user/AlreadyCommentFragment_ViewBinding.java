/*
 * Assigns AlreadyCommentFragment's view fields from the source layout by id, using ButterKnife's
 * Utils, and clears them again in unbind. findRequiredViewAsType throws if a view is missing or of
 * the wrong type, naming the field in the message. The constructor must run before the fragment
 * touches these fields, and unbind may run only once.
 */
package com.obvelio.jyt_s.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.view.RatingBar;

public class AlreadyCommentFragment_ViewBinding<T extends AlreadyCommentFragment> implements Unbinder {
  protected T target;

  public AlreadyCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvComplain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'mTvComplain'", TextView.class);
    target.mTvZanComment = Utils.findRequiredViewAsType(source, R.id.tv_zan_comment, "field 'mTvZanComment'", TextView.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'mRl1'", RelativeLayout.class);
    target.mStarPayHead = Utils.findRequiredViewAsType(source, R.id.star_pay_head, "field 'mStarPayHead'", RatingBar.class);
    target.mTvTextview1 = Utils.findRequiredViewAsType(source, R.id.tv_textview1, "field 'mTvTextview1'", TextView.class);
    target.mtv_comment_content1 = Utils.findRequiredViewAsType(source, R.id.tv_comment_content1, "field 'mtv_comment_content1'", TextView.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'mLl1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, which enforces a single unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the fragment's references to the old view tree.
    target.mTvComplain = null;
    target.mTvZanComment = null;
    target.mRl1 = null;
    target.mStarPayHead = null;
    target.mTvTextview1 = null;
    target.mtv_comment_content1 = null;
    target.mRvComment = null;
    target.mLl1 = null;

    // Clearing target is what makes the next unbind call throw.
    this.target = null;
  }
}
