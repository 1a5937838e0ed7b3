/*
 * View contract that adds no methods to BaseView; DetailPresenter is typed on it.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;

public interface DetailInterface extends BaseView {

}
