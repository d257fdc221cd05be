package com.ralrovan.qianfeng.common.baserx;

import android.os.Handler;
import android.os.Looper;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理一个页面的RxBus订阅，页面销毁时调用clear()取消全部订阅
 */
public class RxManager {

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 订阅事件，回调在主线程执行
     */
    public void on(String eventName, final Action1<Object> action1) {
        mCompositeSubscription.add(RxBus.getInstance().toObservable(eventName)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(final Object content) {
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            action1.call(content);
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    action1.call(content);
                                }
                            });
                        }
                    }
                }));
    }

    public void clear() {
        mCompositeSubscription.clear();
        mHandler.removeCallbacksAndMessages(null);
    }
}
