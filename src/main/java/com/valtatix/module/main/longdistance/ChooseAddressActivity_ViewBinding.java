/*
 * Butter Knife binding that assigns the activity's toolbar, send button, city text and address
 * field from source, and routes clicks on btn_send and tv_city to setOnclick through debouncing
 * listeners. Both clickable views are kept so unbind can remove their listeners after clearing the
 * target's fields.
 */
package com.valtatix.module.main.longdistance;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class ChooseAddressActivity_ViewBinding<T extends ChooseAddressActivity> extends BaseActivity_ViewBinding<T> {
  private View btnSendView;
  private View tvCityView;

  @UiThread
  public ChooseAddressActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnsend' and method 'setOnclick'");
    target.btnsend = finder.castView(view, R.id.btn_send, "field 'btnsend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // tv_city is both a field and a click target, and its tap opens the picker through setOnclick.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvcity' and method 'setOnclick'");
    target.tvcity = finder.castView(view, R.id.tv_city, "field 'tvcity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.edaddress = finder.findRequiredViewAsType(source, R.id.ed_address, "field 'edaddress'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mToolbar = null;
    target.btnsend = null;
    target.tvcity = null;
    target.edaddress = null;

    // Detaching the listeners stops clicks from reaching an unbound activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
  }
}
