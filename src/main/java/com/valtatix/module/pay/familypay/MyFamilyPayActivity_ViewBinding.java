/*
 * Finds each view of MyFamilyPayActivity by id and stores it in the activity's fields. It also
 * routes clicks on the two checkboxes, the two method rows and the pay button to setClick.
 * findRequiredView fails when a view is absent, so the layout must contain every one of these ids.
 * DebouncingOnClickListener drops rapid repeat taps, so a double tap on pay starts only one
 * payment. unbind reverses the work by nulling the fields and detaching every listener.
 */
package com.valtatix.module.pay.familypay;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.valtatix.widget.materialdesign.CheckBox;

public class MyFamilyPayActivity_ViewBinding<T extends MyFamilyPayActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each clickable view is kept in a field so that unbind can remove its listener later.
   */
  private View view2131297438;

  private View view2131297446;

  private View view2131297360;

  private View view2131299282;

  private View view2131299288;

  public MyFamilyPayActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // The checkbox is both the field cbalipay and a click source, so it is found once and then
    // cast to the custom CheckBox type.
    view = finder.findRequiredView(source, R.id.checkBox, "field 'cbalipay' and method 'setClick'");
    target.cbalipay = finder.castView(view, R.id.checkBox, "field 'cbalipay'", CheckBox.class);
    view2131297438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.checkwx, "field 'cnwxpay' and method 'setClick'");
    target.cnwxpay = finder.castView(view, R.id.checkwx, "field 'cnwxpay'", CheckBox.class);
    view2131297446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    target.tvname = finder.findRequiredViewAsType(source, R.id.doctor_name, "field 'tvname'", TextView.class);
    target.tvprice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvprice'", TextView.class);
    // The pay button and the two rows have no field in the activity; only their click listeners
    // are bound.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'setClick'");
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_alipay, "method 'setClick'");
    view2131299282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_wx, "method 'setClick'");
    view2131299288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mToolbar = null;
    target.cbalipay = null;
    target.cnwxpay = null;
    target.tvname = null;
    target.tvprice = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity after unbinding.
    view2131297438.setOnClickListener(null);
    view2131297438 = null;
    view2131297446.setOnClickListener(null);
    view2131297446 = null;
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
    view2131299282.setOnClickListener(null);
    view2131299282 = null;
    view2131299288.setOnClickListener(null);
    view2131299288 = null;
  }
}
