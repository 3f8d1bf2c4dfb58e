/*
 * Adds one callback to the base view contract, loadData, which receives a CommonResponse.
 */
package com.valtatix.module.personal;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IPersonalView extends IBaseView {
    public void loadData(CommonResponse data);
}
