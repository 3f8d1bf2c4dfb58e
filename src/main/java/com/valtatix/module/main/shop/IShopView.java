/*
 * View contract through which the shop presenter hands a successful response to the screen.
 */
package com.valtatix.module.main.shop;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IShopView extends IBaseView {
    void loadData(CommonResponse commonResponse);
}
