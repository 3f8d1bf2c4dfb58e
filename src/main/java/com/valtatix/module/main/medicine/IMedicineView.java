/*
 * View callbacks for the paged medicine list: a first page, an appended page, and a failed
 * load-more that ends paging.
 */
package com.valtatix.module.main.medicine;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IMedicineView extends IBaseView{

    void loadData(CommonResponse commonResponse);

    void loadMoreData(CommonResponse commonResponse);

    void loadNoData();
}
