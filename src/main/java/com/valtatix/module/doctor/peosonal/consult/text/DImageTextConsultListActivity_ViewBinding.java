/*
 * After the base binding runs, it finds the toolbar, the list, the title text and the empty-state
 * layout, and stores them on the activity. It also routes clicks on btnRight to setClick. unbind
 * clears those fields and removes the click listener, in that order.
 */
package com.valtatix.module.doctor.peosonal.consult.text;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class DImageTextConsultListActivity_ViewBinding<T extends DImageTextConsultListActivity>
    extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the listener from the same view.
   */
  private View btnRightView;

  public DImageTextConsultListActivity_ViewBinding(final T target, final Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.tvname = finder.findRequiredViewAsType(source, R.id.name, "field 'tvname'", TextView.class);
    target.llnodata = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llnodata'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btnRight, "method 'setClick'");
    btnRightView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // it. A quick double tap therefore calls setClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;
    target.tvname = null;
    target.llnodata = null;

    // Removing the listener drops its reference to the activity.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
