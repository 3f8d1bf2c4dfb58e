/*
 * Binds FamilySetActivity's views and clicks. The constructor looks up the toolbar, five price
 * fields, five rows and two buttons by id, then wires the two buttons and the five rellN headers
 * to setClick. Every lookup is required, so a layout missing any of these ids fails at bind time.
 * Clicks pass through DebouncingOnClickListener, which ignores repeat taps that arrive before the
 * first one is handled. The seven clickable views are kept in fields so unbind can detach their
 * listeners; after unbind the activity's view fields are null.
 */
package com.valtatix.module.doctor.peosonal.set;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class FamilySetActivity_ViewBinding<T extends FamilySetActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can clear each clickable view's listener; the rell headers have no field
   * on the activity itself.
   */
  private View viewBtnOpen;

  private View viewBtnRight;

  private View viewRell1;

  private View viewRell2;

  private View viewRell3;

  private View viewRell4;

  private View viewRell5;

  public FamilySetActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // string names the field in that error.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.et1 = finder.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.et2 = finder.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
    target.et3 = finder.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    target.et4 = finder.findRequiredViewAsType(source, R.id.et4, "field 'et4'", EditText.class);
    target.et5 = finder.findRequiredViewAsType(source, R.id.et5, "field 'et5'", EditText.class);
    target.relativeLayout = finder.findRequiredViewAsType(source, R.id.rel1, "field 'relativeLayout'", RelativeLayout.class);
    target.relativeLayout1 = finder.findRequiredViewAsType(source, R.id.rel2, "field 'relativeLayout1'", RelativeLayout.class);
    target.relativeLayout2 = finder.findRequiredViewAsType(source, R.id.rel3, "field 'relativeLayout2'", RelativeLayout.class);
    target.relativeLayout3 = finder.findRequiredViewAsType(source, R.id.rel4, "field 'relativeLayout3'", RelativeLayout.class);
    target.relativeLayout4 = finder.findRequiredViewAsType(source, R.id.rel5, "field 'relativeLayout4'", RelativeLayout.class);
    // Each button needs both a field and a listener, so its view is found once, cast into the
    // field and then given the listener.
    view = finder.findRequiredView(source, R.id.btn_open, "field 'btn' and method 'setClick'");
    target.btn = finder.castView(view, R.id.btn_open, "field 'btn'", Button.class);
    viewBtnOpen = view;
    // The listener captures target, so this view keeps the activity reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnr' and method 'setClick'");
    target.btnr = finder.castView(view, R.id.btnRight, "field 'btnr'", Button.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    // Headers rell1 to rell5 only get a listener; the rows they toggle, rel1 to rel5, were bound
    // as fields above.
    view = finder.findRequiredView(source, R.id.rell1, "method 'setClick'");
    viewRell1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rell2, "method 'setClick'");
    viewRell2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rell3, "method 'setClick'");
    viewRell3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rell4, "method 'setClick'");
    viewRell4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rell5, "method 'setClick'");
    viewRell5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied first so this method can keep using it after the base unbind runs.
    T target = this.target;
    super.unbind();

    // Fields are nulled so the activity no longer holds the views once it is unbound.
    target.mToolbar = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.et5 = null;
    target.relativeLayout = null;
    target.relativeLayout1 = null;
    target.relativeLayout2 = null;
    target.relativeLayout3 = null;
    target.relativeLayout4 = null;
    target.btn = null;
    target.btnr = null;

    // Removing each listener drops its hold on target; a second unbind would throw
    // NullPointerException here because these fields are already null.
    viewBtnOpen.setOnClickListener(null);
    viewBtnOpen = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewRell1.setOnClickListener(null);
    viewRell1 = null;
    viewRell2.setOnClickListener(null);
    viewRell2 = null;
    viewRell3.setOnClickListener(null);
    viewRell3 = null;
    viewRell4.setOnClickListener(null);
    viewRell4 = null;
    viewRell5.setOnClickListener(null);
    viewRell5 = null;
  }
}
