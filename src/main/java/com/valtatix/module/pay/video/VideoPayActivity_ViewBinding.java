/*
 * Binds the payment screen's views to the activity's fields and sends clicks from seven views to
 * the activity's setClick method. Each view is looked up by id in the source. Clickable views are
 * also kept in private fields so that unbind can remove their listeners. unbind clears the
 * target's view fields, then detaches and drops each kept view.
 */
package com.valtatix.module.pay.video;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.valtatix.widget.materialdesign.CheckBox;

public class VideoPayActivity_ViewBinding<T extends VideoPayActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these fields holds a view that got a click listener. The last five views have no field
   * on the activity, so this is their only reference, and unbind needs it to remove the listener.
   */
  private View viewCbalipay;

  private View viewCnwxpay;

  private View viewRelShowTime;

  private View viewBtnPay;

  private View viewTomember;

  private View viewRelAlipay;

  private View viewRelWx;

  /**
   * The base constructor binds its views first. The layout must contain every id used here,
   * because a required lookup that finds no view throws an exception naming the given description.
   */
  public VideoPayActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    View view;
    // This view is both the cbalipay field and a click source, so it is looked up once and then
    // cast to CheckBox.
    view = finder.findRequiredView(source, R.id.checkBox, "field 'cbalipay' and method 'setClick'");
    target.cbalipay = finder.castView(view, R.id.checkBox, "field 'cbalipay'", CheckBox.class);
    viewCbalipay = view;
    // ButterKnife's debouncing listener ignores extra clicks that come in quick succession. Every
    // listener here passes the clicked view to setClick, so that method has to tell the seven
    // views apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.checkwx, "field 'cnwxpay' and method 'setClick'");
    target.cnwxpay = finder.castView(view, R.id.checkwx, "field 'cnwxpay'", CheckBox.class);
    viewCnwxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    target.tvname = finder.findRequiredViewAsType(source, R.id.doctor_name, "field 'tvname'", TextView.class);
    target.tvprice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvprice'", TextView.class);
    target.host_name = finder.findRequiredViewAsType(source, R.id.host_name, "field 'host_name'", TextView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.etcontent = finder.findRequiredViewAsType(source, R.id.etcontent, "field 'etcontent'", EditText.class);
    target.truename = finder.findRequiredViewAsType(source, R.id.name, "field 'truename'", TextView.class);
    target.sex = finder.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    view = finder.findRequiredView(source, R.id.rel_show_time, "method 'setClick'");
    viewRelShowTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'setClick'");
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tomember, "method 'setClick'");
    viewTomember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_alipay, "method 'setClick'");
    viewRelAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_wx, "method 'setClick'");
    viewRelWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so the clearing below does not
    // depend on what the base unbind leaves in this.target.
    VideoPayActivity target = this.target;

    super.unbind();
    target.mToolbar = null;
    target.cbalipay = null;
    target.cnwxpay = null;
    target.tvname = null;
    target.tvprice = null;
    target.host_name = null;
    target.tv_time = null;
    target.etcontent = null;
    target.truename = null;
    target.sex = null;
    target.age = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // activity no longer calls back into it.
    viewCbalipay.setOnClickListener(null);
    viewCbalipay = null;
    viewCnwxpay.setOnClickListener(null);
    viewCnwxpay = null;
    viewRelShowTime.setOnClickListener(null);
    viewRelShowTime = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewTomember.setOnClickListener(null);
    viewTomember = null;
    viewRelAlipay.setOnClickListener(null);
    viewRelAlipay = null;
    viewRelWx.setOnClickListener(null);
    viewRelWx = null;
  }
}
