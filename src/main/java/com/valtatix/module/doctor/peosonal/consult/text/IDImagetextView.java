/*
 * View callbacks for the image-text consult list: a first page, a further page, and no data.
 */
package com.valtatix.module.doctor.peosonal.consult.text;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IDImagetextView extends IBaseView {
    void loadData(CommonResponse mlist);

    void loadMoreData(CommonResponse mlist);

    void loadNoData();
}
