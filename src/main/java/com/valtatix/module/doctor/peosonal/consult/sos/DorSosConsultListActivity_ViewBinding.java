/*
 * After the base binding runs, it finds the toolbar and the recycler view in the source and stores
 * them on the activity; unbind clears them again.
 */
package com.valtatix.module.doctor.peosonal.consult.sos;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class DorSosConsultListActivity_ViewBinding<T extends DorSosConsultListActivity>
    extends BaseActivity_ViewBinding<T> {
  public DorSosConsultListActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails with an error naming the field if the view is missing or of
    // another type.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    // The target is copied to a local first so its fields can still be cleared after the base
    // unbind runs.
    T target = this.target;

    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;
  }
}
