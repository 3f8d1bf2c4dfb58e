/*
 * Callbacks the presenter uses to deliver the first page, a further page, or a failed further-page
 * request to the screen.
 */
package com.valtatix.module.personal.subconsult;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface ISubConsultView extends IBaseView {

    void loadData(CommonResponse data);

    void loadMoreData(CommonResponse commonResponse);

    void loadNoData();

}
