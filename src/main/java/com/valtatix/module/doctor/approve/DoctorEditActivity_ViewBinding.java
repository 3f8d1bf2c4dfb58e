/*
 * Looks up the doctor-edit screen's widgets by resource id, stores them in DoctorEditActivity
 * fields, and attaches click listeners to eleven views. Ten of them call setClick(View) with the
 * clicked view; the add-hospital button calls onViewClicked() with no argument. The constructor
 * does every lookup after the base binding has run, and unbind() clears the activity's fields and
 * detaches each listener. The eleven private View fields are the state the two methods share: each
 * keeps a view that got a listener, so unbind() can remove it.
 */
package com.valtatix.module.doctor.approve;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.valtatix.widget.materialdesign.CheckBox;

/**
 * T may be DoctorEditActivity or a subclass, since every field and handler used here is reached
 * through that type.
 */
public class DoctorEditActivity_ViewBinding<T extends DoctorEditActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each View field keeps a listener-bearing view; the constructor sets all eleven and unbind()
   * sets them back to null.
   */
  private View btnSendView;

  private View checkBoxView;

  private View checkBox1View;

  private View tvCityView;

  private View tvKeshiView;

  private View tvZhichengView;

  private View tvHospitalView;

  /**
   * The root layout and the two add-image views have no field on the activity, so these fields
   * alone keep them for unbinding.
   */
  private View rootView;

  private View addLicenseView;

  private View addTitlecertView;

  private View addHospitalButtonView;

  public DoctorEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The base binding runs first; a missing id below makes the lookup fail with the quoted field
    // or method description.
    super(target, finder, source);

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // findRequiredView fetches the plain View and castView then checks it is a Button, so one
    // reference serves the typed field, the listener and btnSendView.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnsend' and method 'setClick'");
    target.btnsend = finder.castView(view, R.id.btn_send, "field 'btnsend'", Button.class);
    btnSendView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so repeat taps reach setClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so setClick must tell its ten callers apart by the view
        // or its id.
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'setClick'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkBox1, "field 'checkBox1' and method 'setClick'");
    target.checkBox1 = finder.castView(view, R.id.checkBox1, "field 'checkBox1'", CheckBox.class);
    checkBox1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    // Plain field lookups get no listener and need no unbind field; unbind() only nulls them on
    // the activity.
    target.et = finder.findRequiredViewAsType(source, R.id.ed_content, "field 'et'", EditText.class);
    target.ivlicense = finder.findRequiredViewAsType(source, R.id.iv_license, "field 'ivlicense'", ImageView.class);
    target.ivtitlecert = finder.findRequiredViewAsType(source, R.id.iv_titlecert, "field 'ivtitlecert'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvcity' and method 'setClick'");
    target.tvcity = finder.castView(view, R.id.tv_city, "field 'tvcity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_keshi, "field 'tvks' and method 'setClick'");
    target.tvks = finder.castView(view, R.id.tv_keshi, "field 'tvks'", TextView.class);
    tvKeshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zhicheng, "field 'tv_zhicheng' and method 'setClick'");
    target.tv_zhicheng = finder.castView(view, R.id.tv_zhicheng, "field 'tv_zhicheng'", TextView.class);
    tvZhichengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital' and method 'setClick'");
    target.tv_hospital = finder.castView(view, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    tvHospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    target.etname = finder.findRequiredViewAsType(source, R.id.name, "field 'etname'", EditText.class);
    target.etworktime = finder.findRequiredViewAsType(source, R.id.work_time, "field 'etworktime'", EditText.class);
    // The root layout itself is clickable, so taps on its background also reach setClick, with the
    // root view as argument.
    view = finder.findRequiredView(source, R.id.root, "method 'setClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_license, "method 'setClick'");
    addLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_titlecert, "method 'setClick'");
    addTitlecertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    // This listener calls onViewClicked() without the view, so that handler cannot learn which
    // view was tapped; only this button reaches it.
    view = finder.findRequiredView(source, R.id.add_hospital_button, "method 'onViewClicked'");
    addHospitalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the clearing below uses that copy
    // whatever the base class does to its own reference.
    T target = this.target;

    super.unbind();
    // Clearing the widget fields drops the activity's references to the views once unbinding is
    // done.
    target.mToolbar = null;
    target.btnsend = null;
    target.checkBox = null;
    target.checkBox1 = null;
    target.et = null;
    target.ivlicense = null;
    target.ivtitlecert = null;
    target.tvcity = null;
    target.tvks = null;
    target.tv_zhicheng = null;
    target.tv_hospital = null;
    target.etname = null;
    target.etworktime = null;

    // Every stored view is dereferenced without a null check, so unbind() must follow a completed
    // constructor and run once; a second call would hit the nulls written here.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    checkBox1View.setOnClickListener(null);
    checkBox1View = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvKeshiView.setOnClickListener(null);
    tvKeshiView = null;
    tvZhichengView.setOnClickListener(null);
    tvZhichengView = null;
    tvHospitalView.setOnClickListener(null);
    tvHospitalView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    addLicenseView.setOnClickListener(null);
    addLicenseView = null;
    addTitlecertView.setOnClickListener(null);
    addTitlecertView = null;
    addHospitalButtonView.setOnClickListener(null);
    addHospitalButtonView = null;
  }
}
