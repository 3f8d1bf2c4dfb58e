/*
 * Presenter-to-view callbacks for a first page, more pages, and end of data.
 */
package com.valtatix.module.personal.msg;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IMessageView extends IBaseView {
    void loadData(CommonResponse response);
    void loadMoreData(CommonResponse response);
    void loadNoData();
}
