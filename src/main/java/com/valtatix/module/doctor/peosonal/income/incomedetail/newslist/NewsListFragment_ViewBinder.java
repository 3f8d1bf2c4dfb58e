/*
 * Butter Knife entry point for NewsListFragment: bind creates the binding that looks up its
 * RecyclerView in source.
 */
package com.valtatix.module.doctor.peosonal.income.incomedetail.newslist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsListFragment_ViewBinder implements ViewBinder<NewsListFragment> {
  @Override public Unbinder bind(Finder finder, NewsListFragment target, Object source) {
    return new NewsListFragment_ViewBinding<>(target, finder, source);
  }
}
