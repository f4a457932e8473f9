/*
 * Keeps an in-process list of listeners and delivers an int event type plus an optional Bundle to
 * each of them synchronously, on the thread that calls post. getInstance lazily creates one shared
 * bus using double-checked locking on a volatile field. The list is an ArrayList, so a listener
 * added twice is called twice per post, and removeSubject removes only its first occurrence.
 */
package com.renlania.jz.httpUtils.rxbus;

import android.os.Bundle;

import java.util.ArrayList;

public class MBus {

    /**
     * 包含所有订阅者
     */
    private final ArrayList<OnRxCallListener> mSubjects;

    public MBus() {
        mSubjects = new ArrayList<>();
    }

    private static volatile MBus mInstance;
    public static MBus getInstance() {
        MBus instance = mInstance;
        if (instance == null) {
            synchronized (MBus.class) {
                instance = mInstance;
                if (instance == null) {
                    instance = new MBus();
                    mInstance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * 发送一个事件
     *
     * @param type   事件类型
     * @param bundle 事件数据
     */
    public void post(int type, Bundle bundle) {
        // post walks a copy so that a listener can call addSubject or removeSubject from onRxCall
        // without a ConcurrentModificationException. A listener added during a post is first
        // called on the next post.
        ArrayList<OnRxCallListener> subjects = new ArrayList<>(mSubjects);
        for (int index = 0; index < subjects.size(); index++) {
            OnRxCallListener subject = subjects.get(index);
            // Null entries in the list are skipped rather than failing the whole delivery.
            if (subject != null) subject.onRxCall(type, bundle);
        }
    }

    public void addSubject(OnRxCallListener subject) {
        mSubjects.add(subject);
    }

    public void removeSubject(OnRxCallListener subject) {
        mSubjects.remove(subject);
    }

    /**
     * 订阅者
     */
    public interface OnRxCallListener {
        void onRxCall(int type, Bundle bundle);
    }
}
