/*
 * Callbacks EnshrinePresenter uses to pass first-page, next-page and failed next-page results to
 * the screen.
 */
package com.valtatix.module.personal.enshrine;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IEnshrineView extends IBaseView {

    void loadData(CommonResponse response);

    void loadMoreData(CommonResponse response);

    void loadNoData();
}
