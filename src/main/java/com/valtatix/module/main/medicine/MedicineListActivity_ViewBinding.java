/*
 * Fills MedicineListActivity's toolbar and recyclerView from the layout by id after the base class
 * binds its own views, and clears both on unbind.
 */
package com.valtatix.module.main.medicine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class MedicineListActivity_ViewBinding<T extends MedicineListActivity> extends BaseActivity_ViewBinding<T> {
  public MedicineListActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails with the given field description if the id is absent or the
    // view has another type.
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
