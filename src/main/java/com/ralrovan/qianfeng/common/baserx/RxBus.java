/*
 * Lazily created process-wide event bus over one PublishSubject: post wraps tag and content in an
 * Event, and toObservable filters the stream by tag and unwraps the content. Events posted while
 * no subscriber has that tag are dropped.
 */
package com.ralrovan.qianfeng.common.baserx;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：按tag发送事件，订阅该tag的所有订阅者都会收到（内容可以为null）
 */
public class RxBus {

    private static RxBus instance;

    /**
     * SerializedSubject lets post be called from several threads; the calls are delivered one at a
     * time.
     */
    private final Subject<Event, Event> bus = new SerializedSubject<>(PublishSubject.<Event>create());

    private RxBus() {
    }

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public void post(String tag, Object content) {
        bus.onNext(new Event(tag, content));
    }

    /**
     * The contents posted under tag from now on.
     */
    public Observable<Object> toObservable(final String tag) {
        return bus.filter(new Func1<Event, Boolean>() {
            @Override
            public Boolean call(Event event) {
                // Compared with equals, not identity, so separate String objects with the same
                // text match.
                return event.tag.equals(tag);
            }
        }).map(new Func1<Event, Object>() {
            @Override
            public Object call(Event event) {
                return event.content;
            }
        });
    }

    private static class Event {
        final String tag;
        final Object content;

        Event(String tag, Object content) {
            this.tag = tag;
            this.content = content;
        }
    }
}
