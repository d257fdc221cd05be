/*
 * Each on() call adds its bus subscription to one composite, so a single clear() ends them all.
 */
package com.ralrovan.qianfeng.common.baserx;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理一个页面的RxBus订阅，页面销毁时调用clear()取消全部订阅
 */
public class RxManager {

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * 订阅事件，回调在发送事件的线程（主线程）执行
     */
    public void on(String eventName, Action1<Object> action1) {
        mCompositeSubscription.add(RxBus.getInstance().toObservable(eventName).subscribe(action1));
    }

    public void clear() {
        // clear unsubscribes the current entries but leaves the composite usable for later on()
        // calls.
        mCompositeSubscription.clear();
    }
}
