/*
 * Butter Knife binding that fills EnshrineActivity's recyclerList and mToolbar from the
 * recycler_list and tool_bar views. Binding fails if either view is missing or of another type. On
 * unbind, both fields are cleared after the base class unbinds.
 */
package com.valtatix.module.personal.enshrine;

import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class EnshrineActivity_ViewBinding<T extends EnshrineActivity> extends BaseActivity_ViewBinding<T> {
  public EnshrineActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.recyclerList = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", SwipeMenuRecyclerView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    target.recyclerList = null;
    target.mToolbar = null;
  }
}
