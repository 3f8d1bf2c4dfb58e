/*
 * Butter Knife binding for KindlyActivity. The constructor looks up each required view by id in
 * source, casts it and stores it in the activity's fields, and routes clicks on the pay button to
 * pay(). unbind reverses this by clearing those fields and detaching the click listener.
 */
package com.valtatix.module.kindly;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class KindlyActivity_ViewBinding<T extends KindlyActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the listener installed on it.
   */
  private View btnPay;

  public KindlyActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so the layout must contain every one of these ids with matching types.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.circleImageView = finder.findRequiredViewAsType(source, R.id.logo, "field 'circleImageView'", CircleImageView.class);
    target.tvname = finder.findRequiredViewAsType(source, R.id.doctor_name, "field 'tvname'", TextView.class);
    target.tvhospname = finder.findRequiredViewAsType(source, R.id.hospital_name, "field 'tvhospname'", TextView.class);
    target.tvkeshi = finder.findRequiredViewAsType(source, R.id.keshi, "field 'tvkeshi'", TextView.class);
    target.tvcontent = finder.findRequiredViewAsType(source, R.id.tv_kind_content, "field 'tvcontent'", TextView.class);
    target.tvprice = finder.findRequiredViewAsType(source, R.id.tv_kind_price, "field 'tvprice'", TextView.class);
    target.recyclerlist = finder.findRequiredViewAsType(source, R.id.recycler_kind, "field 'recyclerlist'", RecyclerView.class);
    target.etcontent = finder.findRequiredViewAsType(source, R.id.ed_content, "field 'etcontent'", EditText.class);
    View view = finder.findRequiredView(source, R.id.btn_pay, "method 'pay'");
    btnPay = view;
    // DebouncingOnClickListener drops clicks that come too soon after the previous one, so a quick
    // double tap does not call pay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind() so the fields can still be cleared after
    // it.
    KindlyActivity target = this.target;

    super.unbind();

    target.toolbar = null;
    target.circleImageView = null;
    target.tvname = null;
    target.tvhospname = null;
    target.tvkeshi = null;
    target.tvcontent = null;
    target.tvprice = null;
    target.recyclerlist = null;
    target.etcontent = null;

    btnPay.setOnClickListener(null);
    btnPay = null;
  }
}
