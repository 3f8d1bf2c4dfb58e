/*
 * Sets ShopListActivity's toolbar and linkage widget from the layout, failing with a message
 * naming the field if either id is absent, and sets both back to null on unbind.
 */
package com.valtatix.module.main.shop;

import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.valtatix.widget.ZzSecondaryLinkage;

public class ShopListActivity_ViewBinding<T extends ShopListActivity> extends BaseActivity_ViewBinding<T> {
  public ShopListActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.zzSecondaryLinkage = finder.findRequiredViewAsType(source, R.id.zz_linkage, "field 'zzSecondaryLinkage'", ZzSecondaryLinkage.class);
  }

  @Override public void unbind() {
    // Keeps target in a local so the fields stay reachable for clearing after the base unbind.
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.zzSecondaryLinkage = null;
  }
}
