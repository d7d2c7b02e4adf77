/*
 * Connects GetTaskActivity's view fields and click handler to its layout. The constructor looks up
 * each view by id, casts it into the matching field, and routes clicks from five views to
 * onViewClicked. unbind reverses this by nulling the fields and removing the listeners, and it can
 * succeed only once per binding.
 */
package com.selreza.like.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GetTaskActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private GetTaskActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the other view fields
   * below.
   */
  private View defaultView;

  private View typeView;

  private View timeView;

  private View otherView;

  private View releaseView;

  @UiThread
  public GetTaskActivity_ViewBinding(GetTaskActivity target) {
    // With no root given, views are searched in the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetTaskActivity_ViewBinding(final GetTaskActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_conditions_default, "field 'tv_conditions_default' and method 'onViewClicked'");
    target.tv_conditions_default = Utils.castView(view, R.id.tv_conditions_default, "field 'tv_conditions_default'", TextView.class);
    defaultView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so rapid taps
    // do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_conditions_type, "field 'rl_conditions_type' and method 'onViewClicked'");
    target.rl_conditions_type = Utils.castView(view, R.id.rl_conditions_type, "field 'rl_conditions_type'", RelativeLayout.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_conditions_time, "field 'rl_conditions_time' and method 'onViewClicked'");
    target.rl_conditions_time = Utils.castView(view, R.id.rl_conditions_time, "field 'rl_conditions_time'", RelativeLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_conditions_other, "field 'rl_conditions_other' and method 'onViewClicked'");
    target.rl_conditions_other = Utils.castView(view, R.id.rl_conditions_other, "field 'rl_conditions_other'", RelativeLayout.class);
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These labels and the refresh and list views get no listeners; the activity only writes to or
    // drives them.
    target.tv_conditions_type = Utils.findRequiredViewAsType(source, R.id.tv_conditions_type, "field 'tv_conditions_type'", TextView.class);
    target.tv_conditions_time = Utils.findRequiredViewAsType(source, R.id.tv_conditions_time, "field 'tv_conditions_time'", TextView.class);
    target.tv_conditions_other = Utils.findRequiredViewAsType(source, R.id.tv_conditions_other, "field 'tv_conditions_other'", TextView.class);
    target.view_refresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'view_refresh'", SmartRefreshLayout.class);
    target.view_recycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'view_recycler'", RecyclerView.class);
    // The release button has a click handler but no field in the activity, so only its listener is
    // kept.
    view = Utils.findRequiredView(source, R.id.tv_release, "method 'onViewClicked'");
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetTaskActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_conditions_default = null;
    target.rl_conditions_type = null;
    target.rl_conditions_time = null;
    target.rl_conditions_other = null;
    target.tv_conditions_type = null;
    target.tv_conditions_time = null;
    target.tv_conditions_other = null;
    target.view_refresh = null;
    target.view_recycler = null;

    // Removing the listeners means the views no longer reach the activity through them.
    defaultView.setOnClickListener(null);
    defaultView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    otherView.setOnClickListener(null);
    otherView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
  }
}
