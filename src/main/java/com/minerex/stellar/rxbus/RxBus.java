/*
 * Keeps, for each tag, a list of PublishSubjects: register adds a fresh one and hands it back as
 * the Observable, unregister removes it, and post delivers to every subject filed under the
 * event's exact runtime class. Because post looks tags up by getClass(), only a Class tag equal to
 * that class is reached, and a subclass event does not reach a superclass tag. Map changes and
 * lookups share the instance lock.
 */
package com.minerex.stellar.rxbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 简单事件总线：register(tag) 得到 Observable，post(content) 发给以 content.getClass() 注册的所有订阅者。
 */
public class RxBus {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static RxBus instance;

    private final Map<Object, List<Subject>> subjectMapper = new HashMap<>();

    private RxBus() {
    }

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    /**
     * 注册，tag 一般是事件的 Class
     */
    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList == null) {
            subjectList = new ArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        // Each caller gets its own subject, so two registrations for one tag both receive every
        // post.
        Subject<T, T> subject = PublishSubject.create();
        subjectList.add(subject);
        return subject;
    }

    /**
     * 取消注册，tag 须与 register 时相同
     */
    public synchronized void unregister(Object tag, Observable observable) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList != null) {
            // Removal is by equality, so the Observable must be the one register returned; the
            // tag's entry is dropped once its last subject goes.
            subjectList.remove(observable);
            if (subjectList.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    /**
     * 发送事件，按 content.getClass() 找订阅者
     */
    @SuppressWarnings("unchecked")
    public void post(Object content) {
        List<Subject> subjectList;
        synchronized (this) {
            // content must not be null, since getClass() is called on it.
            List<Subject> registered = subjectMapper.get(content.getClass());
            if (registered == null) {
                return;
            }
            // Copying under the lock and emitting outside it lets subscribers register or
            // unregister during delivery without altering the list being walked.
            subjectList = new ArrayList<>(registered);
        }
        for (Subject subject : subjectList) {
            subject.onNext(content);
        }
    }
}
