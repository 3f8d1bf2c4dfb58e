/*
 * Wires FacePayActivity's views and clicks through ButterKnife. The constructor looks up each view
 * by id and stores it in the matching activity field. For each clickable view it also sets a
 * listener that forwards to setClick. Each clickable view is kept in a private field so that
 * unbind can later detach its listener. unbind nulls all fifteen activity fields set here and
 * removes all ten listeners, so the activity must not read those fields after that call. setClick
 * switches on the view id, so the ids here must match its case labels.
 */
package com.valtatix.module.pay.facepay;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.valtatix.widget.materialdesign.CheckBox;

public class FacePayActivity_ViewBinding<T extends FacePayActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These are the views that got a click listener, kept only so unbind can remove each listener
   * and drop the reference.
   */
  private View cbalipayClick;
  private View cnwxpayClick;
  private View tvClick;
  private View tvcClick;
  private View tvcityClick;
  private View relShowTimeClick;
  private View btnPayClick;
  private View tomemberClick;
  private View relAlipayClick;
  private View relWxClick;

  public FacePayActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType throws if the layout has no such id or the view has another type; the
    // quoted text names the field in that error.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    View view;
    // One view serves both as the cbalipay field and as a setClick source: findRequiredView
    // fetches it once and castView checks its type.
    view = finder.findRequiredView(source, R.id.checkBox, "field 'cbalipay' and method 'setClick'");
    target.cbalipay = finder.castView(view, R.id.checkBox, "field 'cbalipay'", CheckBox.class);
    cbalipayClick = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls setClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkwx, "field 'cnwxpay' and method 'setClick'");
    target.cnwxpay = finder.castView(view, R.id.checkwx, "field 'cnwxpay'", CheckBox.class);
    cnwxpayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    target.tvname = finder.findRequiredViewAsType(source, R.id.doctor_name, "field 'tvname'", TextView.class);
    target.tvprice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvprice'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv10, "field 'tv' and method 'setClick'");
    target.tv = finder.castView(view, R.id.tv10, "field 'tv'", TextView.class);
    tvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_time, "field 'tvc' and method 'setClick'");
    target.tvc = finder.castView(view, R.id.tv_choose_time, "field 'tvc'", TextView.class);
    tvcClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.etel = finder.findRequiredViewAsType(source, R.id.ed_tel, "field 'etel'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvcity' and method 'setClick'");
    target.tvcity = finder.castView(view, R.id.tv_city, "field 'tvcity'", TextView.class);
    tvcityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    target.edaddress = finder.findRequiredViewAsType(source, R.id.ed_address, "field 'edaddress'", EditText.class);
    target.etcontent = finder.findRequiredViewAsType(source, R.id.etcontent, "field 'etcontent'", EditText.class);
    target.truename = finder.findRequiredViewAsType(source, R.id.name, "field 'truename'", TextView.class);
    target.sex = finder.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    // rel_show_time, btn_pay, tomember, rel_alipay and rel_wx are bound only for clicks and get no
    // activity field.
    view = finder.findRequiredView(source, R.id.rel_show_time, "method 'setClick'");
    relShowTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'setClick'");
    btnPayClick = view;
    // The debounce here keeps a double tap on pay from running the checks and orderData twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tomember, "method 'setClick'");
    tomemberClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_alipay, "method 'setClick'");
    relAlipayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_wx, "method 'setClick'");
    relWxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local first so it can still be used for the nulling below, whatever
    // the base unbind does.
    T target = this.target;
    super.unbind();

    target.mToolbar = null;
    target.cbalipay = null;
    target.cnwxpay = null;
    target.tvname = null;
    target.tvprice = null;
    target.tv = null;
    target.tvc = null;
    target.tv_time = null;
    target.etel = null;
    target.tvcity = null;
    target.edaddress = null;
    target.etcontent = null;
    target.truename = null;
    target.sex = null;
    target.age = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls
    // setClick on this activity.
    cbalipayClick.setOnClickListener(null);
    cbalipayClick = null;
    cnwxpayClick.setOnClickListener(null);
    cnwxpayClick = null;
    tvClick.setOnClickListener(null);
    tvClick = null;
    tvcClick.setOnClickListener(null);
    tvcClick = null;
    tvcityClick.setOnClickListener(null);
    tvcityClick = null;
    relShowTimeClick.setOnClickListener(null);
    relShowTimeClick = null;
    btnPayClick.setOnClickListener(null);
    btnPayClick = null;
    tomemberClick.setOnClickListener(null);
    tomemberClick = null;
    relAlipayClick.setOnClickListener(null);
    relAlipayClick = null;
    relWxClick.setOnClickListener(null);
    relWxClick = null;
  }
}
