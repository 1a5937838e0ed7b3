/*
 * Callback that receives the UserInfoBean pushed by a MyObservable's notifyObservers.
 */
package com.dorrito.drama.observe;

import com.dorrito.drama.bean.UserInfoBean;

public interface MyObserver {
    void updateBean (UserInfoBean userInfoBean);

}
