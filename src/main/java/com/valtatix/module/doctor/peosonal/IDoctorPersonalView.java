package com.valtatix.module.doctor.peosonal;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

/**
 * View contract for the doctor personal page. loadData gets the raw server response.
 */
public interface IDoctorPersonalView extends IBaseView {
    void loadData(CommonResponse response);
}
