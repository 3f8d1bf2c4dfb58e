/*
 * Fills SearchDoctorActivity's toolbar, list and search field from the layout, and unbind sets
 * them back to null.
 */
package com.valtatix.module.main.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class SearchDoctorActivity_ViewBinding<T extends SearchDoctorActivity> extends BaseActivity_ViewBinding<T> {
  public SearchDoctorActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each lookup is required, so a layout without one of these ids fails here with an error
    // naming the field.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.et = finder.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
  }

  @Override public void unbind() {
    // Keeps target in a local so the fields below can still be cleared after the base unbind has
    // run.
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;
    target.et = null;
  }
}
