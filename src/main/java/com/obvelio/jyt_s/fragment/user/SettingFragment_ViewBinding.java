/*
 * Binds a SettingFragment's views. The constructor looks up the version TextView and gives each of
 * seven views a debounced click listener. Every listener forwards the tapped view to the
 * fragment's onViewClicked, which must tell them apart by id. Each clicked view is kept in its own
 * field so that unbind can detach its listener later. unbind may run only once after construction;
 * a second call throws because target has been cleared.
 */
package com.obvelio.jyt_s.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;

/**
 * Generic over T so that the same binding serves subclasses of SettingFragment, whose inherited
 * fields and onViewClicked are reached through T.
 */
public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mark bindings that were
   * already cleared.
   */
  protected T target;

  private View view2131231552;

  private View view2131231540;

  private View view2131231530;

  private View view2131231560;

  private View view2131231549;

  private View view2131231550;

  private View view2131231533;

  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if source has no tv_version or it is not a
    // TextView; the quoted string names this binding in that error.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pwd, "method 'onViewClicked'");
    view2131231552 = view;
    // The debouncing listener ignores further clicks until a task it posts to the main thread
    // enables it again, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_for, "method 'onViewClicked'");
    view2131231540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed, "method 'onViewClicked'");
    view2131231530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
    view2131231560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onViewClicked'");
    view2131231549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "method 'onViewClicked'");
    view2131231550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'onViewClicked'");
    view2131231533 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_version = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding
    // listeners that capture the fragment.
    view2131231552.setOnClickListener(null);
    view2131231552 = null;
    view2131231540.setOnClickListener(null);
    view2131231540 = null;
    view2131231530.setOnClickListener(null);
    view2131231530 = null;
    view2131231560.setOnClickListener(null);
    view2131231560 = null;
    view2131231549.setOnClickListener(null);
    view2131231549 = null;
    view2131231550.setOnClickListener(null);
    view2131231550 = null;
    view2131231533.setOnClickListener(null);
    view2131231533 = null;

    // Clearing target last makes any later unbind call hit the IllegalStateException above.
    this.target = null;
  }
}
