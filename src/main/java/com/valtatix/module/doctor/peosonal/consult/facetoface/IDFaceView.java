/*
 * Callbacks through which DFacePresenter hands first-page and next-page responses to its screen
 * and reports a failed next-page call.
 */
package com.valtatix.module.doctor.peosonal.consult.facetoface;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IDFaceView extends IBaseView {
    void loadData(CommonResponse mlist);

    void loadMoreData(CommonResponse mlist);

    void loadNoData();
}
