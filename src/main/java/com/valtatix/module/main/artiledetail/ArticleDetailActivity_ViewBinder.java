/*
 * Lets ButterKnife bind ArticleDetailActivity: bind builds the activity's view binding from the
 * finder and source, then returns it as the Unbinder.
 */
package com.valtatix.module.main.artiledetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleDetailActivity_ViewBinder implements ViewBinder<ArticleDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, ArticleDetailActivity target, Object source) {
        return new ArticleDetailActivity_ViewBinding<>(target, finder, source);
    }
}
