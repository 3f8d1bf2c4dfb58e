/*
 * Fills NearMapActivity's toolbar, map view, list and navigation panel fields by layout id, after
 * the base activity's own bindings are done. On unbind it clears them again.
 */
package com.valtatix.module.main.near;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.internal.Finder;

import com.baidu.mapapi.map.TextureMapView;
import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class NearMapActivity_ViewBinding<T extends NearMapActivity> extends BaseActivity_ViewBinding<T> {
  public NearMapActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails when an id is missing or holds another view type, so the near
    // layout must contain all four views.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.mMapView = finder.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.linearlayout_map_list = finder.findRequiredViewAsType(source, R.id.linearlayout_map_list, "field 'linearlayout_map_list'", LinearLayout.class);
  }

  @Override public void unbind() {
    // Keeps its own reference to the target so these fields can still be nulled after the base
    // class has unbound.
    T target = this.target;

    super.unbind();

    target.toolbar = null;
    target.mMapView = null;
    target.recyclerView = null;
    target.linearlayout_map_list = null;
  }
}
