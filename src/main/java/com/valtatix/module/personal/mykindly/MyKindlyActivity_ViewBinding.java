package com.valtatix.module.personal.mykindly;

import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Butter Knife binding for the activity's toolbar and swipe list. The constructor looks both views
 * up by id and assigns them, and unbind runs the base unbind first and then clears both fields.
 */
public class MyKindlyActivity_ViewBinding<T extends MyKindlyActivity> extends BaseActivity_ViewBinding<T> {

  public MyKindlyActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // A required lookup fails at bind time if the layout lacks the view or the view has another
    // type.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyKindlyActivity target = (MyKindlyActivity) this.target;

    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;
  }
}
