/*
 * View callbacks for the video consult list, on top of IBaseView: a first page, a further page,
 * and no data.
 */
package com.valtatix.module.doctor.peosonal.consult.video;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IDVideoView extends IBaseView {
    void loadData(CommonResponse mlist);

    void loadMoreData(CommonResponse mlist);

    void loadNoData();
}
