/*
 * Contract through which the nearby-doctors presenter hands one server reply to its screen.
 */
package com.valtatix.module.main.near;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface INearView extends IBaseView {
    void loadData(CommonResponse response);
}
