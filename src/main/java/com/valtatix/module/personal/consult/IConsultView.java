/*
 * View contract for the consultation screen, with one callback that receives each raw reply.
 */
package com.valtatix.module.personal.consult;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

public interface IConsultView extends IBaseView{
    void loadData(CommonResponse commonResponse);
}
