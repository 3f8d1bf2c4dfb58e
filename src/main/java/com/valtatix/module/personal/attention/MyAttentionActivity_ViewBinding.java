/*
 * Looks up the activity's swipe-menu list and toolbar by id after the base binding runs, and
 * stores them in the target's fields. unbind clears both after the base class unbinds, so the
 * activity must not touch them afterwards.
 */
package com.valtatix.module.personal.attention;

import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyAttentionActivity_ViewBinding<T extends MyAttentionActivity> extends BaseActivity_ViewBinding<T> {

  public MyAttentionActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.recyclerList = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", SwipeMenuRecyclerView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.recyclerList = null;
    target.mToolbar = null;
  }
}
