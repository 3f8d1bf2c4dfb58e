/*
 * View contract for doctor details: adds delivery of the loaded response.
 */
package com.valtatix.module.doctor.details;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IDetailsView extends IBaseView {

    void loadData(CommonResponse response);

}
