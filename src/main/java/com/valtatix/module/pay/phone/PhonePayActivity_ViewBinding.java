/*
 * Connects PhonePayActivity's fields and click handling to the views in its layout through
 * ButterKnife. The constructor looks up each required view by id and casts it into the matching
 * field on the target. For nine clickable views it installs a debouncing listener that forwards to
 * the target's setClick, and keeps each of those views in a private field. unbind reverses this:
 * after the base class unbinds, it nulls the target's fields and detaches and forgets each kept
 * view's listener, so the activity and its views can be released.
 */
package com.valtatix.module.pay.phone;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.valtatix.widget.materialdesign.CheckBox;

public class PhonePayActivity_ViewBinding<T extends PhonePayActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Views kept only so unbind can remove the click listeners set on them; each is assigned in the
   * constructor alongside its listener.
   */
  private View cbalipayView;

  private View cnwxpayView;

  private View tvView;

  private View tvcView;

  private View relShowTimeView;

  private View btnPayView;

  private View tomemberView;

  private View relAlipayView;

  private View relWxView;

  public PhonePayActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The base class binding runs before the fields declared here are bound.
    super(target, finder, source);

    // findRequiredViewAsType throws if the id is absent from the source; the quoted description
    // names the field in that error.
    target.truename = finder.findRequiredViewAsType(source, R.id.name, "field 'truename'", TextView.class);
    target.sex = finder.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    View view;
    // Views that are both fields and click targets are found once and then cast, so the same
    // instance that fills the field also receives the listener; the description names both uses
    // for the error message.
    view = finder.findRequiredView(source, R.id.checkBox, "field 'cbalipay' and method 'setClick'");
    target.cbalipay = finder.castView(view, R.id.checkBox, "field 'cbalipay'", CheckBox.class);
    cbalipayView = view;
    // DebouncingOnClickListener ignores repeated clicks arriving in quick succession, so a double
    // tap reaches setClick once; every listener here forwards to the same setClick, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.checkwx, "field 'cnwxpay' and method 'setClick'");
    target.cnwxpay = finder.castView(view, R.id.checkwx, "field 'cnwxpay'", CheckBox.class);
    cnwxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setClick(view);
      }
    });
    target.tvname = finder.findRequiredViewAsType(source, R.id.doctor_name, "field 'tvname'", TextView.class);
    target.tvprice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvprice'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv10, "field 'tv' and method 'setClick'");
    target.tv = finder.castView(view, R.id.tv10, "field 'tv'", TextView.class);
    tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_time, "field 'tvc' and method 'setClick'");
    target.tvc = finder.castView(view, R.id.tv_choose_time, "field 'tvc'", TextView.class);
    tvcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setClick(view);
      }
    });
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.etel = finder.findRequiredViewAsType(source, R.id.ed_tel, "field 'etel'", EditText.class);
    target.etcontent = finder.findRequiredViewAsType(source, R.id.etcontent, "field 'etcontent'", EditText.class);
    // These views have no field on the target and are bound only for their click, so setClick must
    // tell them apart by id.
    view = finder.findRequiredView(source, R.id.rel_show_time, "method 'setClick'");
    relShowTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setClick(view);
      }
    });
    // btn_pay's click goes through setClick, so the activity decides there whether payment starts.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'setClick'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tomember, "method 'setClick'");
    tomemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_alipay, "method 'setClick'");
    relAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_wx, "method 'setClick'");
    relWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured into a local first, so its fields can still be cleared after
    // super.unbind runs.
    T target = this.target;

    super.unbind();

    target.truename = null;
    target.sex = null;
    target.age = null;
    target.mToolbar = null;
    target.cbalipay = null;
    target.cnwxpay = null;
    target.tvname = null;
    target.tvprice = null;
    target.tv = null;
    target.tvc = null;
    target.tv_time = null;
    target.etel = null;
    target.etcontent = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, each of which captures the target activity.
    cbalipayView.setOnClickListener(null);
    cbalipayView = null;
    cnwxpayView.setOnClickListener(null);
    cnwxpayView = null;
    tvView.setOnClickListener(null);
    tvView = null;
    tvcView.setOnClickListener(null);
    tvcView = null;
    relShowTimeView.setOnClickListener(null);
    relShowTimeView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    tomemberView.setOnClickListener(null);
    tomemberView = null;
    relAlipayView.setOnClickListener(null);
    relAlipayView = null;
    relWxView.setOnClickListener(null);
    relWxView = null;
  }
}
