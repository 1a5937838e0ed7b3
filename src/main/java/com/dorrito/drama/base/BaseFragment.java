/*
 * Abstract fragment base that connects each screen to shared app services. onCreate registers it
 * with EventBus and onCreateView registers it with ServerObservable, and onDestroy undoes both.
 * onCreateView also builds the presenter from createPresenter() and inflates getLayoutId().
 * Visibility comes from two sources, setUserVisibleHint and onHiddenChanged, which set isVisible,
 * while onViewCreated sets isInitView; isCanLoadData clears both flags once both are true.
 * Navigation helpers build explicit intents, and errors reported through BaseView are shown as
 * long bottom toasts.
 */
package com.dorrito.drama.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.event.DummyEvent;
import com.dorrito.drama.observe.MyObserver;
import com.dorrito.drama.observe.ServerObservable;
import com.dorrito.drama.toastlib.ToastLib;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>类说明<p>
 *  Fragment 的基类
 */

public abstract class BaseFragment<P extends BasePresenter> extends SupportFragment implements BaseView,MyObserver {
    /**
     * Set only when the attaching context is an AppCompatActivity and cleared in onDetach, so it
     * is null before attach, after detach, or under any other kind of host context.
     */
    protected AppCompatActivity activity;
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;

        }
        // Unlike activity, mContext is stored for any context type and is not cleared in onDetach;
        // gotoActivity and showToast both read it.
        this.mContext = context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (activity != null) activity = null;
    }

    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus rejects a subscriber class that has no
        // @Subscribe method, and dummy supplies one.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is built before the layout is inflated, so getFView can already use
        // mPresenter; it may be null, which onDestroy allows for.
        mPresenter = createPresenter();
        ServerObservable.getObservable().addObserver(this);
        registerNetwork();
            // getLayoutId() must return a valid layout resource; attachToRoot is false because the
            // fragment manager attaches the returned view itself.
            this.rootView = inflater.inflate(getLayoutId(), container, false);
            getFView(rootView);
        return rootView;
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    /**
     * 是否启用沉浸式
     * Immersion bar enabled boolean.
     *
     * @return the boolean
     */
    private boolean isImmersionBarEnabled() {
        return true;
    }
    /**
     * Does nothing; it exists only so the register call in onCreate finds a subscriber method.
     */
    @Subscribe
    public void dummy(DummyEvent dummyEvent) {}
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isImmersionBarEnabled();
    }
    protected abstract String getFragmentName();
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private View rootView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready so isCanLoadData can see both flags. Example: a visibility hint
        // of true before inflation sets isVisible but returns early, and this later call then
        // clears both flags.
        isInitView = true;
        isCanLoadData();
    }
    /**
     * Hook that receives the freshly inflated root view before onCreateView returns it; subclasses
     * override it to look up child views.
     */
    public void getFView(View view) {
    }

    /**
     * 启动一个activity
     *
     * @param cls
     */
    public void gotoActivity(Class<?> cls) {
        gotoActivity(cls, null);
    }

    /**
     * 带bundle跳转
     *
     * @param cls
     * @param bundle
     */
    public void gotoActivity(Class<?> cls, Bundle bundle) {
        // A null class is ignored silently instead of building an intent; a null bundle just means
        // no extras are added.
        if (cls == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected boolean isVisible = false;
    protected View contentView = null;

    /**
     * 可见性变化时的回调
     *
     * @param visible
     */
    public void setUserVisible(boolean visible) {
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void lazyLoad() {
    }

    private boolean isInitView = false;

    /**
     * Both flags must be true: it returns early until onViewCreated has run, and once the view is
     * ready and visible it resets both to false.
     */
    private void isCanLoadData() {
        if (!isInitView) {
            return;
        }

        if (isVisible) {
            isInitView = false;
            isVisible = false;
        }
    }

    private boolean isRegistered = false;

    protected void registerNetwork() {
        // 网络状态变化的过滤器
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        isRegistered = true;
    }

    public void showToast(String msg) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        ToastLib.showLongBottomToast(mContext, String.valueOf(msg));
    }

    @Override
    public void showError(String msg) {
            showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contentView = null;
        // Guarded because createPresenter may return null; detachView runs before the EventBus and
        // ServerObservable registrations are removed.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        ServerObservable.getObservable().removeObserver(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible sets isVisible and re-checks the pending state; hiding only clears the
        // flag. setUserVisible is notified in both cases.
        if (isVisibleToUser) {
            isVisible = true;
            isCanLoadData();
        } else {
            isVisible = false;
        }
        setUserVisible(isVisibleToUser);
    }


    /**
     * 带bundle跳转
     *
     * @param cls
     * @param bundle
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        // Uses getActivity() instead of mContext, so this overload needs the fragment to be
        // attached.
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Mirrors setUserVisibleHint for show and hide transactions: hidden being false counts as
        // becoming visible.
        if (!hidden) {
            isVisible = true;
            isCanLoadData();

        } else {
            isVisible = false;
        }
    }

    @Override
    public void updateBean(UserInfoBean jsonData) {

    }
}
