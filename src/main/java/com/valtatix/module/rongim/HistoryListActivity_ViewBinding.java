/*
 * Fills the history activity's toolbar and recycler view fields after the base binding has run,
 * and sets both to null on unbind.
 */
package com.valtatix.module.rongim;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class HistoryListActivity_ViewBinding<T extends HistoryListActivity> extends BaseActivity_ViewBinding<T> {
  public HistoryListActivity_ViewBinding(T target, Finder finder, Object source) {
    // The base binding runs first, so the inherited fields are bound before the two lookups below.
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    // Each lookup throws, naming its field, when its id is absent from the layout or the view has
    // a different type.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Keep the target before the base class clears it
    HistoryListActivity target = (HistoryListActivity) this.target;

    super.unbind();

    // Nulling both fields after super.unbind leaves the activity holding no view references once
    // it is unbound.
    target.toolbar = null;
    target.recyclerView = null;
  }
}
