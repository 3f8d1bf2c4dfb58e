/*
 * Looks up each view of ConsultSetActivity by its resource id, casts it, and stores it in the
 * matching activity field. The four time labels and the two buttons are wired to setClick through
 * debounced listeners. Those six clickable views are also kept in fields of this class. unbind
 * reverses the constructor: it nulls every activity field set here, then detaches the stored
 * listeners.
 */
package com.valtatix.module.doctor.peosonal.set;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class ConsultSetActivity_ViewBinding<T extends ConsultSetActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each field holds one clickable view so unbind can remove its listener. In binding order they
   * are time_start, time_end, time_start1, time_end1, btn_open and btnRight.
   */
  private View view2131299658;

  private View view2131299654;

  private View view2131299659;

  private View view2131299655;

  private View view2131297358;

  private View view2131297333;

  public ConsultSetActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The parent binding runs first, before this class fills its own fields.
    super(target, finder, source);

    // Required lookups throw if the id is missing from the layout, and the description string
    // names the field in that error.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    View view;
    // A view that is both a field and a click source is found untyped and then cast, so the same
    // View can be kept and given a listener.
    view = finder.findRequiredView(source, R.id.time_start, "field 'tvstart' and method 'setClick'");
    target.tvstart = finder.castView(view, R.id.time_start, "field 'tvstart'", TextView.class);
    view2131299658 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        // Every listener forwards to the same setClick, which dispatches on the view id.
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_end, "field 'tvend' and method 'setClick'");
    target.tvend = finder.castView(view, R.id.time_end, "field 'tvend'", TextView.class);
    view2131299654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_start1, "field 'tvstart1' and method 'setClick'");
    target.tvstart1 = finder.castView(view, R.id.time_start1, "field 'tvstart1'", TextView.class);
    view2131299659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_end1, "field 'tvend1' and method 'setClick'");
    target.tvend1 = finder.castView(view, R.id.time_end1, "field 'tvend1'", TextView.class);
    view2131299655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.setClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", EditText.class);
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_open, "field 'btn' and method 'setClick'");
    target.btn = finder.castView(view, R.id.btn_open, "field 'btn'", Button.class);
    view2131297358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnr' and method 'setClick'");
    target.btnr = finder.castView(view, R.id.btnRight, "field 'btnr'", Button.class);
    view2131297333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.setClick(p0);
      }
    });
    target.reltime = finder.findRequiredViewAsType(source, R.id.reltime, "field 'reltime'", RelativeLayout.class);
    target.ll = finder.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // Clearing the fields drops the activity's references to its views once it is unbound.
    target.toolbar = null;
    target.tvstart = null;
    target.tvend = null;
    target.tvstart1 = null;
    target.tvend1 = null;
    target.title = null;
    target.time = null;
    target.price = null;
    target.btn = null;
    target.btnr = null;
    target.reltime = null;
    target.ll = null;

    // Removing the listeners stops the held views from reaching this activity through setClick
    // after the fields are nulled.
    view2131299658.setOnClickListener(null);
    view2131299658 = null;
    view2131299654.setOnClickListener(null);
    view2131299654 = null;
    view2131299659.setOnClickListener(null);
    view2131299659 = null;
    view2131299655.setOnClickListener(null);
    view2131299655 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
  }
}
