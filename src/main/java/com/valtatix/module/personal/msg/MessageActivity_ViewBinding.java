/*
 * Fills MessageActivity's four view fields from the layout and routes clicks on tv and tv1 to
 * setClick, then reverses all of this in unbind.
 */
package com.valtatix.module.personal.msg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class MessageActivity_ViewBinding<T extends MessageActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listeners set in the constructor.
   */
  private View tvView;
  private View tv1View;

  public MessageActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails with the given description when an id is missing or its view
    // has another type, so layout changes must keep these ids and types.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.frameLayout = finder.findRequiredViewAsType(source, R.id.rong_content, "field 'frameLayout'", FrameLayout.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv, "method 'setClick'");
    tvView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach setClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv1, "method 'setClick'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() runs, then used to null the activity's view fields.
    T target = this.target;

    super.unbind();
    target.toolbar = null;
    target.recyclerView = null;
    target.frameLayout = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops their captured references to the activity.
    tvView.setOnClickListener(null);
    tvView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
  }
}
