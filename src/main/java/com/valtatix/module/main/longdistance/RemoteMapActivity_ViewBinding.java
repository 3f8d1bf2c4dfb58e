/*
 * Looks up the four @BindView views of RemoteMapActivity by id after the base class binding runs,
 * and nulls those fields on unbind. findRequiredViewAsType fails with the given field description
 * when a view is missing or of the wrong type.
 */
package com.valtatix.module.main.longdistance;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.internal.Finder;

import com.baidu.mapapi.map.TextureMapView;
import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class RemoteMapActivity_ViewBinding<T extends RemoteMapActivity> extends BaseActivity_ViewBinding<T> {
  public RemoteMapActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.mMapView = finder.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.linearlayout_map_list = finder.findRequiredViewAsType(source, R.id.linearlayout_map_list, "field 'linearlayout_map_list'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is kept in a local so the four fields can still be cleared through it after the base
    // class unbinds.
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.mMapView = null;
    target.recyclerView = null;
    target.linearlayout_map_list = null;
  }
}
