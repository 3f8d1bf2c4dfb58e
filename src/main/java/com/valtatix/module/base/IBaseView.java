package com.valtatix.module.base;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * View callbacks that BaseActivity implements. Each does nothing when its widget is absent.
 */
public interface IBaseView {


    void showLoading();

    void hideLoading();

    void showNetError();


    void finishRefresh();

    void showNodata();

    <T> LifecycleTransformer<T> bindToLife();  //用于控制 rxjava 的生命周期，传入到 rxjava 的 compose 方法中
}
