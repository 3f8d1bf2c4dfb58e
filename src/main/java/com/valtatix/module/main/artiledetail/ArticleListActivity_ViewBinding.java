/*
 * Finds the list screen's toolbar and RecyclerView in source and assigns them to the activity's
 * fields. unbind clears both after the base binding's own unbind. Both lookups are required, so a
 * layout missing either view makes binding fail.
 */
package com.valtatix.module.main.artiledetail;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class ArticleListActivity_ViewBinding<T extends ArticleListActivity> extends BaseActivity_ViewBinding<T> {
  public ArticleListActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArticleListActivity target = this.target;
    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;
  }
}
