/*
 * Callbacks the article presenter calls: the first page, an appended page, and the end of paging
 * after a failed load-more.
 */
package com.valtatix.module.main.artiledetail;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IArticleView extends IBaseView{
    void loadData(CommonResponse response);

    void loadMoreData(CommonResponse response);

    void loadNoData();
}
