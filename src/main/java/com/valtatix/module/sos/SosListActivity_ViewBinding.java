/*
 * Butter Knife binding for SosListActivity. It assigns the toolbar, map view, list container and
 * button fields, and routes clicks on btnRight, textView_gaode, textView_baidu and textView_route
 * to target.setClick. Each listener is a DebouncingOnClickListener, which ignores further clicks
 * until its reset has run on the main thread. The clicked views are kept in fields so unbind can
 * detach their listeners after it clears the target's fields.
 */
package com.valtatix.module.sos;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.TextureMapView;
import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class SosListActivity_ViewBinding<T extends SosListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Like the three fields below, this is kept only so unbind can remove the click listener and
   * release the view.
   */
  private View btnRightView;

  private View gaodeView;

  private View baiduView;

  private View routeView;

  public SosListActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.mMapView = finder.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
    target.linearlayout_map_list = finder.findRequiredViewAsType(source, R.id.linearlayout_map_list, "field 'linearlayout_map_list'", LinearLayout.class);
    // btnRight is both a field and a click target: it is looked up once as a View, then cast to
    // Button for the field.
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btn' and method 'setClick'");
    target.btn = finder.castView(view, R.id.btnRight, "field 'btn'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_gaode, "method 'setClick'");
    gaodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_baidu, "method 'setClick'");
    baiduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_route, "method 'setClick'");
    routeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind so its fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.mMapView = null;
    target.linearlayout_map_list = null;
    target.btn = null;

    // Detaching the listeners stops later clicks from calling setClick on an activity that has
    // been unbound.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    gaodeView.setOnClickListener(null);
    gaodeView = null;
    baiduView.setOnClickListener(null);
    baiduView = null;
    routeView.setOnClickListener(null);
    routeView = null;
  }
}
