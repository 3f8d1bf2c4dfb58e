/*
 * Binds the doctor personal screen's views onto its target activity and routes four clickable
 * views to one handler. The constructor first lets the base binding do its part, then looks up
 * each required view by id and assigns it to the matching target field. Each of the four clickable
 * views gets a debouncing listener that calls target.setClick with the clicked view, so that
 * method must branch on the view's id. unbind reverses the constructor's work: it nulls the
 * target's fields, detaches the listeners and drops the held view references.
 */
package com.valtatix.module.doctor.peosonal;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.valtatix.widget.switchbutton.SwitchButton;
import com.timqi.collapsibletextview.CollapsibleTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorPersonal_ViewBinding<T extends DoctorPersonal> extends BaseActivity_ViewBinding<T> {
  /**
   * These four views are kept only so that unbind can detach their listeners later; the target has
   * no fields for income, ll_conv or btnRight.
   */
  private View llFamilyView;

  private View incomeView;

  private View llConvView;

  private View btnRightView;

  public DoctorPersonal_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.ivlogo = finder.findRequiredViewAsType(source, R.id.logo, "field 'ivlogo'", CircleImageView.class);
    target.tvname = finder.findRequiredViewAsType(source, R.id.doctor_name, "field 'tvname'", TextView.class);
    target.tvdname = finder.findRequiredViewAsType(source, R.id.host_name, "field 'tvdname'", TextView.class);
    target.tvtype = finder.findRequiredViewAsType(source, R.id.doctor_type, "field 'tvtype'", TextView.class);
    target.tvb = finder.findRequiredViewAsType(source, R.id.tvbai, "field 'tvb'", TextView.class);
    target.ds = finder.findRequiredViewAsType(source, R.id.drawableSwitch, "field 'ds'", SwitchButton.class);
    // One lookup serves both the ll_family field and its click listener, so the same View object
    // is cast, stored and given a listener.
    View view = finder.findRequiredView(source, R.id.ll_family, "field 'll_family' and method 'setClick'");
    target.ll_family = finder.castView(view, R.id.ll_family, "field 'll_family'", RelativeLayout.class);
    llFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    target.tvinfo = finder.findRequiredViewAsType(source, R.id.scoll_textview, "field 'tvinfo'", CollapsibleTextView.class);
    // income, ll_conv and btnRight are looked up only to attach click listeners; the target gets
    // no field for them.
    view = finder.findRequiredView(source, R.id.income, "method 'setClick'");
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_conv, "method 'setClick'");
    llConvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "method 'setClick'");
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
    // The target is held in a local before super.unbind() runs, and the rest of the method clears
    // fields through that local.
    T target = this.target;
    super.unbind();

    target.mToolbar = null;
    target.recyclerView = null;
    target.ivlogo = null;
    target.tvname = null;
    target.tvdname = null;
    target.tvtype = null;
    target.tvb = null;
    target.ds = null;
    target.ll_family = null;
    target.tvinfo = null;

    // Each listener is set to null before its reference is dropped, so the view no longer calls
    // setClick on this target.
    llFamilyView.setOnClickListener(null);
    llFamilyView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    llConvView.setOnClickListener(null);
    llConvView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
