/*
 * View callbacks for the doctor list: loadData takes a first-page or refresh reply, loadMoreData
 * later pages, and loadNoData a failed next-page load.
 */
package com.valtatix.module.doctor.doctorlist;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IDoctorView extends IBaseView {
    /**
     * 加载数据
     */
    void loadData(CommonResponse commonResponse);

    /**
     * 加载更多数据
     */
    void loadMoreData(CommonResponse commonResponse);

    /**
     * 无更多数据
     */
    void loadNoData();
}
