/*
 * Butter Knife binding that assigns the activity's toolbar and recyclerView from the tool_bar and
 * recycler_list ids, with each lookup required to succeed. unbind reads the target before the base
 * class unbinds, then clears both fields so the activity no longer holds the views.
 */
package com.valtatix.module.sos;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class SosConsultListActivity_ViewBinding<T extends SosConsultListActivity> extends BaseActivity_ViewBinding<T> {
  public SosConsultListActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;
  }
}
