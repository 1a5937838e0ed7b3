/*
 * View contract that adds no methods to BaseView; HomePresenter is typed on it.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;

public interface HomeInterface extends BaseView {

}
