/*
 * Callbacks the follow-list screen implements to receive a first page, an appended page, or the
 * end of data.
 */
package com.valtatix.module.personal.attention;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IMyAttentionView extends IBaseView {
    void loadData(CommonResponse data);

    void loadMoreData(CommonResponse data);

    void loadNoData();
}
