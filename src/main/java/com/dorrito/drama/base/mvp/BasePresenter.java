/*
 * Base for presenters: it holds the view and takes the shared ApiServer from ApiRetrofit. It
 * subscribes request Observables to observers, and the two add methods differ only in the observer
 * type they accept. Subscriptions collect in one lazily created CompositeDisposable until
 * detachView disposes them and clears the view.
 */
package com.dorrito.drama.base.mvp;

import com.dorrito.drama.http.api.ApiRetrofit;
import com.dorrito.drama.http.api.ApiServer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>Presenter 基类<p>
 * Requests run on the io scheduler and deliver on the main thread. Every subscription is kept in
 * one CompositeDisposable, so detachView cancels whatever is still in flight.
 */
public class BasePresenter<V extends BaseView> {

    private CompositeDisposable compositeDisposable;

    protected V baseView;

    /**
     * A field initialiser, so ApiRetrofit is built, and the base URL read, the first time any
     * presenter is constructed.
     */
    protected ApiServer apiServer = ApiRetrofit.getInstance().getApiService();

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    /**
     * 解除绑定
     * Disposes first, so no callback can reach the view after it is cleared.
     */
    public void detachView() {
        removeDisposable();
        baseView = null;
    }

    /**
     * 添加订阅，用于返回 BaseModel 的接口
     */
    public void addDisposable(Observable<?> observable, BaseObserver observer) {
        // Created lazily, so a presenter that never subscribes never allocates one.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * 添加订阅，用于返回加密字符串的接口
     */
    public void addDisposableGeneral(Observable<?> observable, BaseObserverGeneral observer) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * 取消所有订阅
     */
    public void removeDisposable() {
        if (compositeDisposable != null) {
            // A disposed CompositeDisposable is not recreated here, and RxJava disposes anything
            // added to it later straight away, so requests made after this never deliver.
            compositeDisposable.dispose();
        }
    }
}
