/*
 * Binds WithdrawDepositActivity's view fields and click handlers from its layout, and undoes that
 * in unbind. The constructor lets the superclass bind first, then looks up each view by id,
 * failing if a required one is missing. Both buttons are routed to target.setClick through
 * debouncing listeners. unbind calls the superclass first, then nulls the same fields and detaches
 * those listeners.
 */
package com.valtatix.module.doctor.peosonal.income.withdraw;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class WithdrawDepositActivity_ViewBinding<T extends WithdrawDepositActivity>
    extends BaseActivity_ViewBinding<T> {

    /**
     * Kept so unbind can remove the click listeners; btn_add has no field on the target, so this
     * is its only reference.
     */
    private View btnWithdrawView;
    private View btnAddView;

  public WithdrawDepositActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.llnodata = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llnodata'", LinearLayout.class);
    target.llist = finder.findRequiredViewAsType(source, R.id.ll_list, "field 'llist'", RelativeLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);

      // One lookup serves both the btn field and the click listener for btn_withdraw.
      view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'btn' and method 'setClick'");
      target.btn = finder.castView(view, R.id.btn_withdraw, "field 'btn'", Button.class);
      btnWithdrawView = view;
      ((View) view).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setClick(p0);
        }
      });
      target.et_mount = finder.findRequiredViewAsType(source, R.id.et_mount, "field 'et_mount'", EditText.class);

      view = finder.findRequiredView(source, R.id.btn_add, "method 'setClick'");
      btnAddView = view;
      ((View) view).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.setClick(p0);
          }
      });
  }

  @Override
  public void unbind() {
    WithdrawDepositActivity target = (WithdrawDepositActivity) this.target;

    super.unbind();

      target.toolbar = null;
      target.llnodata = null;
      target.llist = null;
      target.recyclerView = null;
      target.btn = null;
      target.et_mount = null;

      // Removing the listeners releases the anonymous classes that hold a reference to target.
      btnWithdrawView.setOnClickListener(null);
      btnWithdrawView = null;

      btnAddView.setOnClickListener(null);
      btnAddView = null;
  }
}
