/*
 * View callbacks for a first load, a further page, or an empty result.
 */
package com.valtatix.module.base;

/**
 * presenter 层回调 View 的方法，用于处理网络数据的加载状态
 */

public interface ILoadDataView<CommonResponse> extends IBaseView {

    void loadData(CommonResponse bean);

    void loadMoreData(CommonResponse bean);

    void loadNoData();

}
