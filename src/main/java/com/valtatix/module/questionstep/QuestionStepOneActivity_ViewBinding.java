/*
 * Attaches QuestionStepOneActivity's toolbar, text field and photo-count label. Taps on the add
 * and next buttons go to its setClick through one debouncing listener. unbind clears the three
 * fields and detaches both listeners.
 */
package com.valtatix.module.questionstep;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class QuestionStepOneActivity_ViewBinding<T extends QuestionStepOneActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The two buttons are only listened to and have no field on the activity, so they are kept here
   * for unbind.
   */
  private View addView;
  private View nextView;

  public QuestionStepOneActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvPhotos = finder.findRequiredViewAsType(source, R.id.tv_photos, "field 'tvPhotos'", TextView.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    };
    addView = finder.findRequiredView(source, R.id.btn_add, "method 'setClick'");
    addView.setOnClickListener(click);
    nextView = finder.findRequiredView(source, R.id.btn_next, "method 'setClick'");
    nextView.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    // Kept in a local so the activity's fields can still be cleared after the base unbind has run.
    T target = this.target;
    super.unbind();
    target.mToolbar = null;
    target.etContent = null;
    target.tvPhotos = null;
    addView.setOnClickListener(null);
    addView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
