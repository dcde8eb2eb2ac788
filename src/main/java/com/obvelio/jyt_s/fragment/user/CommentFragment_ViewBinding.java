/*
 * ButterKnife-style binding for CommentFragment. It assigns nine required view fields and sends
 * clicks on the praise text and the submit button to onViewClicked(View) through debouncing
 * listeners. The shared handler tells the two apart by view id. unbind nulls every field, detaches
 * both listeners and clears the target, so a second unbind throws.
 */
package com.obvelio.jyt_s.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.view.RatingBar;

public class CommentFragment_ViewBinding<T extends CommentFragment> implements Unbinder {
  protected T target;

  /**
   * The praise view and the submit button are kept because they are the only views given
   * listeners, so unbind can detach exactly those two.
   */
  private View tvZanCommentView;

  private View btnCommentView;

  public CommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView yields a plain View for the listener and a typed value
    // for the field from a single lookup.
    view = Utils.findRequiredView(source, R.id.tv_zan_comment, "field 'mTvZanComment' and method 'onViewClicked'");
    target.mTvZanComment = Utils.castView(view, R.id.tv_zan_comment, "field 'mTvZanComment'", TextView.class);
    tvZanCommentView = view;
    // The listener passes the clicked view on, which the fragment's switch on getId needs to
    // choose the praise branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are looked up with their expected type and receive no listener.
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'mRl1'", RelativeLayout.class);
    target.mStarPayHead = Utils.findRequiredViewAsType(source, R.id.star_pay_head, "field 'mStarPayHead'", RatingBar.class);
    target.mTvTextview1 = Utils.findRequiredViewAsType(source, R.id.tv_textview1, "field 'mTvTextview1'", TextView.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mLlCommit = Utils.findRequiredViewAsType(source, R.id.ll_commit, "field 'mLlCommit'", LinearLayout.class);
    target.mll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'mll_1'", LinearLayout.class);
    // The submit button is bound the same way as the praise view. Its id, btn_comment, is what
    // onViewClicked matches to start the evaluation.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'mButton' and method 'onViewClicked'");
    target.mButton = Utils.castView(view, R.id.btn_comment, "field 'mButton'", Button.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a second call is reported instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvZanComment = null;
    target.mRl1 = null;
    target.mStarPayHead = null;
    target.mTvTextview1 = null;
    target.mRvComment = null;
    target.mEtComment = null;
    target.mLlCommit = null;
    target.mll_1 = null;
    target.mButton = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the fragment.
    tvZanCommentView.setOnClickListener(null);
    tvZanCommentView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;

    // Clearing the target last is what makes any later unbind hit the guard at the top.
    this.target = null;
  }
}
