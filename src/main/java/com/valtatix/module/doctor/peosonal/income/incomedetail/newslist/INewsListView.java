/*
 * Callbacks through which NewsListPresenter hands a page of income records, or a failed load, to
 * its view.
 */
package com.valtatix.module.doctor.peosonal.income.incomedetail.newslist;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface INewsListView extends IBaseView {

    void loadData(CommonResponse mlist);
    void loadMoreData(CommonResponse mlist);

    void loadNoData();
}
