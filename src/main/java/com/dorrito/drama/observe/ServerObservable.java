/*
 * Keeps the process-wide list of MyObserver instances for UserInfoBean changes behind a lazily
 * created singleton. Observers join and leave through addObserver and removeObserver, and
 * notifyObservers calls updateBean on each of them in registration order.
 */
package com.dorrito.drama.observe;

import com.dorrito.drama.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one process-wide subject for UserInfoBean updates. Screens that load or change the
 * user info notify through it, and every BaseFragment registers itself on it.
 */
public class ServerObservable implements MyObservable<UserInfoBean> {

    /**
     * Set on the first getObservable call and then kept for the life of the process.
     */
    private static ServerObservable observable;

    private final List<MyObserver> observers = new ArrayList<>();

    private ServerObservable() {
    }

    /**
     * Created on first use. Only used from the main thread.
     */
    public static MyObservable<UserInfoBean> getObservable() {
        if (observable == null) {
            observable = new ServerObservable();
        }
        return observable;
    }

    // 注册观察者
    @Override
    public void addObserver(MyObserver observer) {
        // contains compares with equals, so an observer that registers twice still gets one
        // callback per notification.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    // 移除观察者
    @Override
    public void removeObserver(MyObserver observer) {
        // Removing an observer that was never added does nothing.
        observers.remove(observer);
    }

    /**
     * 通知所有观察者
     * Iterates over a copy, so an observer may add or remove itself from inside updateBean.
     */
    @Override
    public void notifyObservers(UserInfoBean userInfoBean) {
        for (MyObserver observer : new ArrayList<>(observers)) {
            observer.updateBean(userInfoBean);
        }
    }
}
