/*
 * Wires PhoneConsultListActivity's views after the base binding has run. It looks up four required
 * views by id into the activity's fields and routes debounced btnRight clicks to setClick. A
 * missing view fails with the quoted field or method name. unbind reverses all of it.
 */
package com.valtatix.module.doctor.peosonal.consult.dphone;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class PhoneConsultListActivity_ViewBinding<T extends PhoneConsultListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listener.
   */
  private View btnRightView;

  public PhoneConsultListActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.tvname = finder.findRequiredViewAsType(source, R.id.name, "field 'tvname'", TextView.class);
    target.llnodata = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llnodata'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.btnRight, "method 'setClick'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before the base unbind. The four fields and btnRight's listener are then
    // cleared so the binding no longer holds the activity's views.
    T target = this.target;

    super.unbind();
    target.toolbar = null;
    target.recyclerView = null;
    target.tvname = null;
    target.llnodata = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
