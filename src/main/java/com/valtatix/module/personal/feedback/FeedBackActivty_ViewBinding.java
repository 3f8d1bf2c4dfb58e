/*
 * Uses ButterKnife's Finder to look up the toolbar, the feedback text box and the send button in
 * the source. It stores the first two on the activity and routes send-button clicks to setClick.
 * Every lookup is required, so a layout missing any of these ids fails at bind time.
 */
package com.valtatix.module.personal.feedback;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class FeedBackActivty_ViewBinding<T extends FeedBackActivty> extends BaseActivity_ViewBinding<T> {
  private View view2131297366;

  public FeedBackActivty_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.et = finder.findRequiredViewAsType(source, R.id.ed_content, "field 'et'", EditText.class);
    view2131297366 = finder.findRequiredView(source, R.id.btn_send, "method 'setClick'");
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not start two
    // feedback requests.
    view2131297366.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivty target = (FeedBackActivty) this.target;

    // The activity's view fields and the button listener are cleared after the base class unbinds,
    // so the views are no longer held.
    super.unbind();

    target.toolbar = null;
    target.et = null;

    view2131297366.setOnClickListener(null);
    view2131297366 = null;
  }
}
