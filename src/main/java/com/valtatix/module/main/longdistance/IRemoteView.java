/*
 * View contract that adds loadData, taking a CommonResponse, to IBaseView.
 */
package com.valtatix.module.main.longdistance;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IRemoteView extends IBaseView {
    void loadData(CommonResponse response);
}
