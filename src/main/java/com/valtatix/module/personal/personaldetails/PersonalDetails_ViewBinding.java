/*
 * Connects PersonalDetails to its layout. The constructor looks up each required view by id,
 * stores it in the matching field of the target and sends taps on the logo and lledit views to
 * setClick, and unbind undoes all of this. The two clickable views are kept in fields so that
 * unbind can take their listeners off again.
 */
package com.valtatix.module.personal.personaldetails;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDetails_ViewBinding<T extends PersonalDetails> extends BaseActivity_ViewBinding<T> {
  private View logoView;
  private View lleditView;

  public PersonalDetails_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails, with a message built from the quoted description, when the id
    // is missing or the view is of another type. So the layout must contain every id looked up
    // here.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    View view;
    view = finder.findRequiredView(source, R.id.logo, "field 'ivlogo' and method 'setClick'");
    target.ivlogo = finder.castView(view, R.id.logo, "field 'ivlogo'", CircleImageView.class);
    logoView = view;
    // DebouncingOnClickListener filters taps that come in quick succession before it calls
    // doClick, which passes the tapped view on to setClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    target.tvnick = finder.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvnick'", TextView.class);
    target.tvtel = finder.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvtel'", TextView.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv_bianh, "field 'tv'", TextView.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.root, "field 'linearLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.lledit, "method 'setClick'");
    lleditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is kept in a local before the base unbind runs, so the clearing below doesn't depend
    // on what is left in this.target. Removing the listeners drops the views' references to the
    // anonymous listeners that hold the activity.
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.ivlogo = null;
    target.tvnick = null;
    target.tvtel = null;
    target.tv = null;
    target.linearLayout = null;

    logoView.setOnClickListener(null);
    logoView = null;
    lleditView.setOnClickListener(null);
    lleditView = null;
  }
}
