/*
 * View contract that adds no methods to BaseView and keeps only the inherited callbacks.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;

public interface WatchHistoryInterface extends BaseView {

}
