/*
 * Looks up the fragment's RecyclerView after the base class binds its views, throwing if
 * R.id.rv_news_list is absent or not a RecyclerView, and sets the field back to null on unbind.
 */
package com.valtatix.module.doctor.peosonal.income.incomedetail.newslist;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseFragment_ViewBinding;

public class NewsListFragment_ViewBinding<T extends NewsListFragment> extends BaseFragment_ViewBinding<T> {
  public NewsListFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mRvNewsList = finder.findRequiredViewAsType(source, R.id.rv_news_list, "field 'mRvNewsList'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.mRvNewsList = null;
  }
}
