/*
 * Callbacks through which the presenter hands the view first-page replies and later-page replies,
 * and tells it that paging has ended.
 */
package com.valtatix.module.doctor.peosonal.income.drawcashistory;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IDrawHostoryView extends IBaseView{
    void loadData(CommonResponse response);

    void loadMoreData(CommonResponse response);

    void loadNoData();
}
