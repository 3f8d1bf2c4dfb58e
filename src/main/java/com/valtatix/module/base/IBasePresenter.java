/*
 * Presenter contract for a fresh or refreshed load, and for loading further data.
 */
package com.valtatix.module.base;

public interface IBasePresenter {

    void getData(boolean isRefresh);

    void getMoreData();
}
