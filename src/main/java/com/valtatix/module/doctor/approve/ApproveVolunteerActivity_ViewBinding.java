/*
 * Looks up the volunteer-approval screen's widgets by resource id, stores them in fields of the
 * ApproveVolunteerActivity, and sends clicks on seven views to one handler, onViewClicked(View),
 * which must tell them apart by the view it receives. The constructor does all lookups and
 * listener setup right after the base binding has run. unbind() undoes both: it clears the
 * activity's widget fields and detaches every listener. The private View fields are the state
 * shared by the two methods; they keep each clicked view only so unbind() can remove its listener
 * later.
 */
package com.valtatix.module.doctor.approve;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.valtatix.widget.materialdesign.CheckBox;

/**
 * The type bound lets this binding serve any subclass of ApproveVolunteerActivity, since every
 * field and handler it touches is reached through that type.
 */
public class ApproveVolunteerActivity_ViewBinding<T extends ApproveVolunteerActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of the seven View fields holds a view that was given a click listener here; they are set
   * by the constructor and set back to null by unbind().
   */
  private View tvCityView;

  private View btnSendView;

  private View checkBoxView;

  private View checkBox1View;

  /**
   * The three line views are bound for clicks only; the activity gets no field for them, so these
   * fields are the binding's only hold on them.
   */
  private View volunteerCartUpLineView;

  private View volunteerCartOnLineView;

  private View volunteerTitlecertLineView;

  public ApproveVolunteerActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The base binding runs first, so its views are bound before this screen's; if any id below is
    // missing from the layout, the lookup fails with the quoted description.
    super(target, finder, source);

    View view;
    target.hostName = finder.findRequiredViewAsType(source, R.id.host_name, "field 'hostName'", TextView.class);
    target.toolBar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    // A clickable view takes two steps: findRequiredView returns the plain View, then castView
    // checks that it is a TextView, so one reference can serve the typed field, the listener and
    // the unbind field.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edContent = finder.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // CheckBox here is the project's materialdesign widget rather than the Android one; its clicks
    // go to the same handler as the other views.
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onViewClicked'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkBox1, "field 'checkBox1' and method 'onViewClicked'");
    target.checkBox1 = finder.castView(view, R.id.checkBox1, "field 'checkBox1'", CheckBox.class);
    checkBox1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.volunteerCartUp = finder.findRequiredViewAsType(source, R.id.volunteer_cart_up, "field 'volunteerCartUp'", LinearLayout.class);
    target.volunteerCartImg = finder.findRequiredViewAsType(source, R.id.volunteer_cart_img, "field 'volunteerCartImg'", ImageView.class);
    target.volunteerCartOn = finder.findRequiredViewAsType(source, R.id.volunteer_cart_on, "field 'volunteerCartOn'", LinearLayout.class);
    target.volunteerCartOnImg = finder.findRequiredViewAsType(source, R.id.volunteer_cart_on_img, "field 'volunteerCartOnImg'", ImageView.class);
    target.volunteerTitlecert = finder.findRequiredViewAsType(source, R.id.volunteer_titlecert, "field 'volunteerTitlecert'", LinearLayout.class);
    target.volunteerTitlecertImg = finder.findRequiredViewAsType(source, R.id.volunteer_titlecert_img, "field 'volunteerTitlecertImg'", ImageView.class);
    // The description names only the method because this view is never assigned to the activity.
    view = finder.findRequiredView(source, R.id.volunteer_cart_up_line, "method 'onViewClicked'");
    volunteerCartUpLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.volunteer_cart_on_line, "method 'onViewClicked'");
    volunteerCartOnLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.volunteer_titlecert_line, "method 'onViewClicked'");
    volunteerTitlecertLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the clearing below works from that
    // copy whatever the base class does to its own reference.
    T target = this.target;

    super.unbind();
    // Dropping the widget fields stops the activity from holding views after unbinding.
    target.hostName = null;
    target.toolBar = null;
    target.name = null;
    target.tvCity = null;
    target.edContent = null;
    target.btnSend = null;
    target.root = null;
    target.checkBox = null;
    target.checkBox1 = null;
    target.volunteerCartUp = null;
    target.volunteerCartImg = null;
    target.volunteerCartOn = null;
    target.volunteerCartOnImg = null;
    target.volunteerTitlecert = null;
    target.volunteerTitlecertImg = null;

    // The stored views are used without null checks, so unbind() must run once and only after the
    // constructor has completed; a second call would hit the nulls written here.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    checkBox1View.setOnClickListener(null);
    checkBox1View = null;
    volunteerCartUpLineView.setOnClickListener(null);
    volunteerCartUpLineView = null;
    volunteerCartOnLineView.setOnClickListener(null);
    volunteerCartOnLineView = null;
    volunteerTitlecertLineView.setOnClickListener(null);
    volunteerTitlecertLineView = null;
  }
}
