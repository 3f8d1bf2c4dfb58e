/*
 * Looks up each view of FamilyPayActivity by id, stores it in the matching field and routes clicks
 * on five views to setClick. unbind undoes both steps on the same activity.
 */
package com.valtatix.module.pay.familypay;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.valtatix.widget.materialdesign.CheckBox;

/**
 * Keeps the five clickable views so unbind can detach their listeners later.
 */
public class FamilyPayActivity_ViewBinding<T extends FamilyPayActivity> extends BaseActivity_ViewBinding<T> {
  private View cbalipayClick;
  private View cnwxpayClick;
  private View relShowTimeClick;
  private View btnPayClick;
  private View tomemberClick;

  public FamilyPayActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // Required lookups throw if the layout lacks the id, and the quoted field description is used
    // in the exception message.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.checkBox, "field 'cbalipay' and method 'setClick'");
    target.cbalipay = finder.castView(view, R.id.checkBox, "field 'cbalipay'", CheckBox.class);
    cbalipayClick = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches setClick once.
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
    target.host_name = finder.findRequiredViewAsType(source, R.id.host_name, "field 'host_name'", TextView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.truename = finder.findRequiredViewAsType(source, R.id.name, "field 'truename'", TextView.class);
    target.sex = finder.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.etcontent = finder.findRequiredViewAsType(source, R.id.etcontent, "field 'etcontent'", EditText.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.llpersonal, "field 'linearLayout'", LinearLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    // rel_show_time gets a click listener but no field, and setClick has no case for its id.
    view = finder.findRequiredView(source, R.id.rel_show_time, "method 'setClick'");
    relShowTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    // A debounced pay button means a fast double tap does not start orderData twice.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'setClick'");
    btnPayClick = view;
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
  }

  @Override
  public void unbind() {
    // Reads target into a local before super.unbind() runs, so the fields below are cleared on
    // that object whatever the superclass does with its own reference.
    FamilyPayActivity target = this.target;
    super.unbind();

    // Nulls every bound field so the activity no longer holds its views after unbinding.
    target.mToolbar = null;
    target.cbalipay = null;
    target.cnwxpay = null;
    target.tvname = null;
    target.tvprice = null;
    target.host_name = null;
    target.tv_time = null;
    target.truename = null;
    target.sex = null;
    target.age = null;
    target.etcontent = null;
    target.linearLayout = null;
    target.recyclerView = null;

    // Each listener is removed before the view reference is dropped. A second unbind call would
    // throw NullPointerException because the stored views are already null.
    cbalipayClick.setOnClickListener(null);
    cbalipayClick = null;
    cnwxpayClick.setOnClickListener(null);
    cnwxpayClick = null;
    relShowTimeClick.setOnClickListener(null);
    relShowTimeClick = null;
    btnPayClick.setOnClickListener(null);
    btnPayClick = null;
    tomemberClick.setOnClickListener(null);
    tomemberClick = null;
  }
}
