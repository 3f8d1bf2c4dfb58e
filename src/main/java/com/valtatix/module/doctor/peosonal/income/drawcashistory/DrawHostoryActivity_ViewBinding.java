/*
 * Finds the toolbar, the empty-state layout, the list container and the recycler view in the
 * source and stores them on the activity. unbind runs the base unbind and then nulls the same four
 * fields.
 */
package com.valtatix.module.doctor.peosonal.income.drawcashistory;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class DrawHostoryActivity_ViewBinding<T extends DrawHostoryActivity> extends BaseActivity_ViewBinding<T> {
  public DrawHostoryActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each required lookup throws if its id is missing or its view has another type, and the
    // quoted text names the field in that error.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.llnodata = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llnodata'", LinearLayout.class);
    target.llist = finder.findRequiredViewAsType(source, R.id.ll_list, "field 'llist'", RelativeLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrawHostoryActivity target = (DrawHostoryActivity) this.target;
    super.unbind();

    target.toolbar = null;
    target.llnodata = null;
    target.llist = null;
    target.recyclerView = null;
  }
}
