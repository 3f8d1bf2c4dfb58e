/*
 * Fills the view fields of an AddHospitalActivity from its layout and routes clicks on the type,
 * city, level and add-hospital views to onViewClicked through debouncing listeners. The base
 * binding handles what BaseActivity binds. This class keeps each clickable view so that unbind can
 * detach its listener, and then clears the activity's fields.
 */
package com.valtatix.module.doctor.approve;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class AddHospitalActivity_ViewBinding<T extends AddHospitalActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove the listener; tvAddHospitalView has no matching activity field.
   */
  private View tvHospitalTypeView;

  private View tvCityView;

  private View tvLevelView;

  private View tvAddHospitalView;

  public AddHospitalActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is absent or the view
    // has another type.
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    // One lookup serves both the field cast and the click listener for the same view.
    view = finder.findRequiredView(source, R.id.tv_hospital_type, "field 'tvHospitalType' and method 'onViewClicked'");
    target.tvHospitalType = finder.castView(view, R.id.tv_hospital_type, "field 'tvHospitalType'", TextView.class);
    tvHospitalTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onViewClicked'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'", TextView.class);
    tvLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolBar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.tv_add_hospital, "method 'onViewClicked'");
    tvAddHospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind runs, so the fields below are cleared on this copy
    // whatever the base does with this.target.
    T target = this.target;
    super.unbind();

    target.name = null;
    target.tvHospitalType = null;
    target.tvCity = null;
    target.tvLevel = null;
    target.toolBar = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    tvHospitalTypeView.setOnClickListener(null);
    tvHospitalTypeView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvLevelView.setOnClickListener(null);
    tvLevelView = null;
    tvAddHospitalView.setOnClickListener(null);
    tvAddHospitalView = null;
  }
}
