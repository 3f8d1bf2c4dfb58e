/*
 * View contract for the SOS screen that receives the raw SOS response.
 */
package com.valtatix.module.sos;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface ISosView extends IBaseView {
    void loadData(CommonResponse responseBody);
}
