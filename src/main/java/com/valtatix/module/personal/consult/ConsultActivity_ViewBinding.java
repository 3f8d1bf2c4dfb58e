/*
 * Butter Knife binding that fills ConsultActivity's toolbar and recyclerView from the tool_bar and
 * recycler_list views. On unbind, it clears both fields after the base class has unbound.
 */
package com.valtatix.module.personal.consult;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

// Generated code from Butter Knife. Do not modify!
public class ConsultActivity_ViewBinding<T extends ConsultActivity> extends BaseActivity_ViewBinding<T> {
  public ConsultActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails if a view is absent or of another type, so the layout must
    // provide both ids.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;
  }
}
