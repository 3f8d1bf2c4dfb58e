/*
 * Provides a countdown stream that emits once a second from a start value down to zero and
 * delivers each value on the Android main thread.
 */
package com.valtatix.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * RX
 *
 */
public final class RxHelper {
    private RxHelper() {
        // Throws so the class cannot be instantiated, even through reflection.
        throw new AssertionError();
    }

    /**
     * 倒计时
     *
     * @param count
     * @return
     */
    public static Observable<Integer> countdown(int count) {
        // Negative counts are clamped to zero, so the stream still emits a single 0 and completes.
        if (count < 0) {
            count = 0;
        }

        // 设置0延时，每隔一秒发送一条数据，共count+1个（包含0）
        final int countTime = count;

        // count must stay below Integer.MAX_VALUE, since countTime + 1 is the number of items
        // taken and would overflow.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        // interval emits 0, 1, 2 and so on, so with count 3 this maps them to 3,
                        // 2, 1, 0, one per second starting at once.
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(countTime + 1)  // 设置循环范围
                // 加入线程调度
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
