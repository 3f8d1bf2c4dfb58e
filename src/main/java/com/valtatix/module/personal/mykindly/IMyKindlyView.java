/*
 * Callbacks the presenter uses to give the list screen its first page, further pages and the end
 * of the data.
 */
package com.valtatix.module.personal.mykindly;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IMyKindlyView extends IBaseView {
    void loadData(CommonResponse bean);

    void loadMoreData(CommonResponse bean);

    void loadNoData();
}
