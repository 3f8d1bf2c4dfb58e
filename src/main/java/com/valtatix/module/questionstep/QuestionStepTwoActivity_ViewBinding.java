/*
 * Wires QuestionStepTwoActivity's views after the base binding runs: the toolbar and recycler list
 * fields are assigned, and clicks on the add and next buttons go to setClick. unbind undoes all of
 * it in reverse, so the activity keeps no views once unbound.
 */
package com.valtatix.module.questionstep;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class QuestionStepTwoActivity_ViewBinding<T extends QuestionStepTwoActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View viewBtnAdd;

  private View viewBtnNext;

  public QuestionStepTwoActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // A required lookup throws if the layout lacks the id, naming the field in the message.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.btn_add, "method 'setClick'");
    viewBtnAdd = view;
    // Debouncing drops a second click that arrives before the first is handled, so a quick double
    // tap runs setClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'setClick'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind, which clears the stored target.
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;

    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
