/*
 * Called through butterknife's ViewBinder interface to bind an ArticleListActivity. It returns the
 * binding object, which also serves as the Unbinder that releases the views.
 */
package com.valtatix.module.main.artiledetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListActivity_ViewBinder implements ViewBinder<ArticleListActivity> {
  @Override
  public Unbinder bind(Finder finder, ArticleListActivity target, Object source) {
    return new ArticleListActivity_ViewBinding<>(target, finder, source);
  }
}
