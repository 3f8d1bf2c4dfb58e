/*
 * Looks up the three income labels and eight clickable views in the source. It stores the labels
 * on the activity and sends clicks on every clickable view to ssetClick. Each clickable view is
 * kept in its own field so that unbind can detach its listener and drop the reference. The
 * required lookups throw when an id is missing or has the wrong type. The debouncing listener
 * suppresses rapid repeat clicks.
 */
package com.valtatix.module.doctor.peosonal.income;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class DoctorIncomeActivity_ViewBinding<T extends DoctorIncomeActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These eight fields are only read by unbind, which clears the listeners on these views.
   */
  private View relGetView;
  private View relDetailView;
  private View ivBackView;
  private View historyView;
  private View ivGetView;
  private View ivDetailView;
  private View tvGetView;
  private View tvDetailView;

  public DoctorIncomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The base binding runs first, and then the views of this screen are bound.
    super(target, finder, source);

    // The quoted description names the field in the error thrown if the view is missing or is not
    // a TextView.
    target.tvbalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvbalance'", TextView.class);
    target.tv_today_income = finder.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tv_today_income'", TextView.class);
    target.tv_all_income = finder.findRequiredViewAsType(source, R.id.tv_all_income, "field 'tv_all_income'", TextView.class);
    View view;
    // Each listener passes the clicked view itself, so ssetClick can switch on its id. All eight
    // views share the one handler.
    view = finder.findRequiredView(source, R.id.relget, "method 'ssetClick'");
    relGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ssetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.reldetail, "method 'ssetClick'");
    relDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ssetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'ssetClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ssetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.history, "method 'ssetClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ssetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ivget, "method 'ssetClick'");
    ivGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ssetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ivdetail, "method 'ssetClick'");
    ivDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ssetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvget, "method 'ssetClick'");
    tvGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ssetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvdetail, "method 'ssetClick'");
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ssetClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The cast copy of the target is taken before super.unbind() runs, and the clearing below uses
    // that copy.
    DoctorIncomeActivity target = (DoctorIncomeActivity) this.target;
    super.unbind();

    // Nulling the label fields means the activity no longer holds these views after unbind.
    target.tvbalance = null;
    target.tv_today_income = null;
    target.tv_all_income = null;

    // Removing each listener drops the anonymous listener, which holds the target.
    relGetView.setOnClickListener(null);
    relGetView = null;
    relDetailView.setOnClickListener(null);
    relDetailView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    ivGetView.setOnClickListener(null);
    ivGetView = null;
    ivDetailView.setOnClickListener(null);
    ivDetailView = null;
    tvGetView.setOnClickListener(null);
    tvGetView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
  }
}
