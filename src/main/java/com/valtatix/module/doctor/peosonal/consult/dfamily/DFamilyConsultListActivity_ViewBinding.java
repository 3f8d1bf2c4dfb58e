/*
 * Binds four required views of the family-consult list onto its activity and wires btnRight to the
 * activity's setClick. The constructor lets the base binding run first, then assigns each field by
 * id. unbind clears those fields and detaches the btnRight listener.
 */
package com.valtatix.module.doctor.peosonal.consult.dfamily;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class DFamilyConsultListActivity_ViewBinding<T extends DFamilyConsultListActivity> extends BaseActivity_ViewBinding<T> {
  private View btnRightView;

  public DFamilyConsultListActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.tvname = finder.findRequiredViewAsType(source, R.id.name, "field 'tvname'", TextView.class);
    target.llnodata = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llnodata'", LinearLayout.class);
    // btnRight has no field on the target; this reference is kept only so that unbind can remove
    // its listener.
    View view = finder.findRequiredView(source, R.id.btnRight, "method 'setClick'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;
    target.tvname = null;
    target.llnodata = null;

    // The listener is cleared before the reference is dropped, so btnRight no longer calls into
    // the activity.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
