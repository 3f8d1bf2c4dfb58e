/*
 * Presenter that also subscribes actions to bus events by type and can unregister them.
 */
package com.valtatix.module.base;

import rx.functions.Action1;

public interface IRxBusPresenter  extends IBasePresenter{
    <T> void registerRxBus(Class<T> eventType, Action1<T> action1);
    void unregisterRxBus();

}
