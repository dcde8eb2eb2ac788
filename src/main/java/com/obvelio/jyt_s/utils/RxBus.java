/*
 * A single shared event bus. post wraps the code and the event in a Message and pushes it into a
 * serialized PublishSubject, so posts from several threads reach subscribers one at a time.
 * toObservable keeps only the Messages with a matching code and type, and it unwraps their events.
 * A PublishSubject delivers only the events posted after a subscriber has subscribed.
 */
package com.obvelio.jyt_s.utils;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus on RxJava: events are posted with a code, and each listener takes the events of
 * its code and type.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(int code, Object event) {
        bus.onNext(new Message(code, event));
    }

    public <T> Observable<T> toObservable(final int code, final Class<T> eventType) {
        return bus.ofType(Message.class)
                .filter(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message message) {
                        // isInstance is false for null, so an event posted as null reaches no
                        // listener.
                        return message.code == code && eventType.isInstance(message.event);
                    }
                })
                .map(new Func1<Message, T>() {
                    @Override
                    public T call(Message message) {
                        // Cannot fail, because the filter above has already checked the type.
                        return eventType.cast(message.event);
                    }
                });
    }

    private static class Message {
        final int code;
        final Object event;

        Message(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
