/*
 * Callbacks through which FamilyDoctorPresenter passes first-page, next-page and end-of-paging
 * results to its screen.
 */
package com.valtatix.module.main.family;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IFamilyView extends IBaseView {
   void loadData(CommonResponse commonResponse);
    void loadMoreData(CommonResponse commonResponse);
    void loadNoData();
}
