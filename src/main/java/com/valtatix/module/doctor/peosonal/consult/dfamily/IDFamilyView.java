/*
 * Callbacks a consultation presenter uses to hand the view a first page, a further page, or the
 * no-data case.
 */
package com.valtatix.module.doctor.peosonal.consult.dfamily;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IDFamilyView extends IBaseView {

    /**
     * 加载网络数据
     */
    void loadData(CommonResponse response);

    /**
     * 加载更多
     */
    void loadMoreData(CommonResponse response);

    /**
     * 没有网络数据
     */
    void loadNoData();
}
