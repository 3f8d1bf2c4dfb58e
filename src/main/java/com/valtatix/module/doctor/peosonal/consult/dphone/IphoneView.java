package com.valtatix.module.doctor.peosonal.consult.dphone;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

/**
 * 电话咨询
 */

public interface IphoneView extends IBaseView {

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
