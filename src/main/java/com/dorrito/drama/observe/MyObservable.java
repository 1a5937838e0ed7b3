/*
 * Observer-registry contract: register and remove MyObserver instances, then push one UserInfoBean
 * to each.
 */
package com.dorrito.drama.observe;

import com.dorrito.drama.bean.UserInfoBean;

public  interface MyObservable<T> {

    // 注册观察者
    void addObserver(MyObserver observer);

    // 移除观察者
    void removeObserver(MyObserver observer);

    // 通知所有观察者
    void notifyObservers(UserInfoBean userInfoBean);


}
