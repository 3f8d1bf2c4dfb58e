package com.valtatix.module.main;

import com.valtatix.module.base.IBaseView;
import com.valtatix.utils.CommonResponse;

/**
 * 首页V层
 * <p/>
 */
public interface IMainView extends IBaseView {
    /**
     * 加载数据
     */
    void loadData(CommonResponse response);
}
