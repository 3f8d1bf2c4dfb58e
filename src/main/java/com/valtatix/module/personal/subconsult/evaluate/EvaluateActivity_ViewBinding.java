/*
 * Binds EvaluateActivity's view fields and its pay click handler, and undoes that binding. The
 * constructor lets the base binding run first, then looks up each view by resource id, failing
 * with a message naming the field if a view is missing or of the wrong type. unbind() clears the
 * same fields and detaches the button listener, so the binding holds no views afterward.
 */
package com.valtatix.module.personal.subconsult.evaluate;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> extends BaseActivity_ViewBinding<T> {
  private View btnPayView;

  public EvaluateActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.circleImageView = finder.findRequiredViewAsType(source, R.id.logo, "field 'circleImageView'", CircleImageView.class);
    target.tvname = finder.findRequiredViewAsType(source, R.id.doctor_name, "field 'tvname'", TextView.class);
    target.tvhospname = finder.findRequiredViewAsType(source, R.id.hospital_name, "field 'tvhospname'", TextView.class);
    target.tvkeshi = finder.findRequiredViewAsType(source, R.id.keshi, "field 'tvkeshi'", TextView.class);
    target.ra = finder.findRequiredViewAsType(source, R.id.ratingbar, "field 'ra'", RatingBar.class);
    target.etcontent = finder.findRequiredViewAsType(source, R.id.ed_content, "field 'etcontent'", EditText.class);
    View view;
    // The pay button is kept in a field only so unbind() can remove its listener; the debouncing
    // listener drops clicks that follow one another too quickly, which limits duplicate review
    // posts.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'pay'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind() so the fields below can still be cleared
    // through it.
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.circleImageView = null;
    target.tvname = null;
    target.tvhospname = null;
    target.tvkeshi = null;
    target.ra = null;
    target.etcontent = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
