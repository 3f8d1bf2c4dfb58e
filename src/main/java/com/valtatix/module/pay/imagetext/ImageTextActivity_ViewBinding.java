/*
 * Binds ImageTextActivity's views and click handlers: the constructor looks up each required view
 * in source, stores it in the matching field of target, and attaches a debouncing listener that
 * forwards clicks to target.setClick. Six clickable views are also kept in fields of this binding
 * so unbind can detach their listeners. unbind runs the base unbind first, then nulls every view
 * field on the target and every view held here. The constructor must complete before unbind, which
 * dereferences the held views without null checks.
 */
package com.valtatix.module.pay.imagetext;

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

public class ImageTextActivity_ViewBinding<T extends ImageTextActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Keeps the checkBox view so unbind can remove its click listener; the other view fields below
   * do the same for checkwx, btn_pay, tomember, rel_alipay and rel_wx.
   */
  private View view2131297438;

  private View view2131297446;

  private View view2131297360;

  private View view2131299688;

  private View view2131299282;

  private View view2131299288;

  public ImageTextActivity_ViewBinding(final T target, Finder finder, Object source) {
    // Runs the base binding before any of this class's lookups.
    super(target, finder, source);

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // The same view fills cbalipay and receives the setClick listener; findRequiredView fails when
    // the id is absent, using the description string in that failure.
    view = finder.findRequiredView(source, R.id.checkBox, "field 'cbalipay' and method 'setClick'");
    target.cbalipay = finder.castView(view, R.id.checkBox, "field 'cbalipay'", CheckBox.class);
    view2131297438 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a fast double tap reaches setClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.checkwx, "field 'cnwxpay' and method 'setClick'");
    target.cnwxpay = finder.castView(view, R.id.checkwx, "field 'cnwxpay'", CheckBox.class);
    view2131297446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    target.tvname = finder.findRequiredViewAsType(source, R.id.doctor_name, "field 'tvname'", TextView.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvtitle = finder.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvprice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvprice'", TextView.class);
    target.etcontent = finder.findRequiredViewAsType(source, R.id.etcontent, "field 'etcontent'", EditText.class);
    target.truename = finder.findRequiredViewAsType(source, R.id.name, "field 'truename'", TextView.class);
    target.sex = finder.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.llpersonal, "field 'linearLayout'", LinearLayout.class);
    // btn_pay, tomember, rel_alipay and rel_wx only get listeners; no field on target holds them,
    // so this binding is the only holder.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'setClick'");
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tomember, "method 'setClick'");
    view2131299688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_alipay, "method 'setClick'");
    view2131299282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_wx, "method 'setClick'");
    view2131299288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind so the clearing below works on the target as it was when unbind
    // began.
    ImageTextActivity target = this.target;
    super.unbind();

    target.mToolbar = null;
    target.cbalipay = null;
    target.cnwxpay = null;
    target.tvname = null;
    target.tv = null;
    target.tvtitle = null;
    target.tvprice = null;
    target.etcontent = null;
    target.truename = null;
    target.sex = null;
    target.age = null;
    target.linearLayout = null;

    // Detaching each listener keeps the anonymous listeners, which reference target, from holding
    // the activity through the views.
    view2131297438.setOnClickListener(null);
    view2131297438 = null;
    view2131297446.setOnClickListener(null);
    view2131297446 = null;
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
    view2131299688.setOnClickListener(null);
    view2131299688 = null;
    view2131299282.setOnClickListener(null);
    view2131299282 = null;
    view2131299288.setOnClickListener(null);
    view2131299288 = null;
  }
}
