/*
 * Mutable holder for one UserInfoBean, written and read through its setter and getter; null until
 * set.
 */
package com.dorrito.drama.event;

import com.dorrito.drama.bean.UserInfoBean;

public class InfoBeanEvent {
    private UserInfoBean bean;

    public UserInfoBean getBean() {
        return bean;
    }

    public void setBean(UserInfoBean bean) {
        this.bean = bean;
    }
}
