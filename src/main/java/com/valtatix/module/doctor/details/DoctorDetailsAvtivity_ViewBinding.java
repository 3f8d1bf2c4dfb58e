/*
 * Looks up each view of the doctor details screen by id and stores it in the matching field of the
 * target activity. It then wires four clickable views to the activity's setcliks handler. The
 * constructor does all the binding at once, so the layout must already be present in the source
 * when it runs. A missing id makes the finder throw, and the quoted strings only name the field or
 * method in that error. unbind() reverses the work by nulling the fields and detaching the
 * listeners.
 */
package com.valtatix.module.doctor.details;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.timqi.collapsibletextview.CollapsibleTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorDetailsAvtivity_ViewBinding<T extends DoctorDetailsAvtivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These four views are the ones given click listeners, and they are kept here only so that
   * unbind() can detach them.
   */
  private View btnAttentionView;

  private View btnPayView;

  private View btnShareView;

  private View sendKindlyView;

  public DoctorDetailsAvtivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.circleImageView = finder.findRequiredViewAsType(source, R.id.logo, "field 'circleImageView'", CircleImageView.class);
    target.tvname = finder.findRequiredViewAsType(source, R.id.doctor_name, "field 'tvname'", TextView.class);
    target.tvtype = finder.findRequiredViewAsType(source, R.id.doctor_type, "field 'tvtype'", TextView.class);
    target.tvhospname = finder.findRequiredViewAsType(source, R.id.hospital_name, "field 'tvhospname'", TextView.class);
    target.tvkeshi = finder.findRequiredViewAsType(source, R.id.keshi, "field 'tvkeshi'", TextView.class);
    target.tvlikenum = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvlikenum'", TextView.class);
    target.tvcontent = finder.findRequiredViewAsType(source, R.id.tv_kind_content, "field 'tvcontent'", TextView.class);
    target.tvprice = finder.findRequiredViewAsType(source, R.id.tv_kind_price, "field 'tvprice'", TextView.class);
    target.tvinfo = finder.findRequiredViewAsType(source, R.id.scoll_textview, "field 'tvinfo'", CollapsibleTextView.class);
    target.recycler_payway = finder.findRequiredViewAsType(source, R.id.recycler_payway, "field 'recycler_payway'", RecyclerView.class);
    target.tagrecycler = finder.findRequiredViewAsType(source, R.id.recycler_tag, "field 'tagrecycler'", RecyclerView.class);
    target.recyclerlist = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerlist'", RecyclerView.class);
    target.historyrecycler = finder.findRequiredViewAsType(source, R.id.recycler_list_history, "field 'historyrecycler'", RecyclerView.class);
    // btn_attention needs both a field and a click handler, so the view is fetched untyped once,
    // cast for the field, and the same reference is kept for unbind.
    view = finder.findRequiredView(source, R.id.btn_attention, "field 'btn_attention' and method 'setcliks'");
    target.btn_attention = finder.castView(view, R.id.btn_attention, "field 'btn_attention'", Button.class);
    btnAttentionView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the next
    // main-thread pass, so a quick double tap calls setcliks once. All four listeners pass the
    // clicked view, which is the only way setcliks can tell which of them fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setcliks(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'setcliks'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setcliks(clicked);
      }
    });
    // btnShare and send_kindly are bound only for their clicks, so no target field is set for
    // them, and these private fields are the only references used later to detach their listeners.
    view = finder.findRequiredView(source, R.id.btnShare, "method 'setcliks'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setcliks(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.send_kindly, "method 'setcliks'");
    sendKindlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setcliks(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the clearing below works on it
    // whatever the base does to this.target.
    T target = this.target;

    super.unbind();

    // Nulling the fields drops the activity's references to the bound views, so the view tree is
    // no longer held through them after unbinding.
    target.toolbar = null;
    target.circleImageView = null;
    target.tvname = null;
    target.tvtype = null;
    target.tvhospname = null;
    target.tvkeshi = null;
    target.tvlikenum = null;
    target.tvcontent = null;
    target.tvprice = null;
    target.tvinfo = null;
    target.recycler_payway = null;
    target.tagrecycler = null;
    target.recyclerlist = null;
    target.historyrecycler = null;
    target.btn_attention = null;
    target.btn_pay = null;

    // The listeners are removed as well, because each anonymous listener holds target and would
    // otherwise keep the activity reachable from the views.
    btnAttentionView.setOnClickListener(null);
    btnAttentionView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    sendKindlyView.setOnClickListener(null);
    sendKindlyView = null;
  }
}
