/*
 * Base class for presenter-backed activities. onCreate runs a fixed order: set the getLayoutId
 * layout, style the status bar, register with EventBus and two broadcast receivers, build the
 * presenter, then call initView and initData. onDestroy undoes each registration and detaches the
 * presenter. A broadcast whose action is the package name plus CLOSEALLACTIVITY finishes every
 * instance registered at that moment. Touches outside chosen EditTexts hide the keyboard, and back
 * presses may start MainActivity first, as in BaseActivity.
 */
package com.dorrito.drama.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;

import com.dorrito.drama.App;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.event.DummyEvent;
import com.dorrito.drama.main.MainActivity;
import com.dorrito.drama.receiver.NetWorkChangReceiver;
import com.dorrito.drama.toastlib.ToastLib;
import com.dorrito.drama.util.KeyboardUtils;
import com.dorrito.drama.util.LogUtils;
import com.dorrito.drama.util.StatusBarUtil;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity 基类
 */
public abstract class BaseActivity2<P extends BasePresenter> extends SupportActivity implements BaseView {


	protected P mPresenter;
	/**
	 * Set at construction, unlike mContext, so it is already usable inside setStatusBar and
	 * createPresenter.
	 */
	protected Activity mActivity = this;

	public static final String SOURCE = "com.dorrito.drama.from";
	public static final String REF = "ref";

	private final static String TAG = BaseActivity2.class.getSimpleName();

	protected static final String CLOSEALLACTIVITY="closeAllActivtiy";
	protected Context mContext;
	public void setActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
		this.activityLifecycleCallbacks = activityLifecycleCallbacks;
	}


	Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		setStatusBar();
		// EventBus registration needs at least one @Subscribe method, and dummy supplies one for
		// subclasses that declare none.
		EventBus.getDefault().register(this);
		registerNetwork();
		registerCloseAllActivity();
		// The presenter exists before initView and initData run. mContext is assigned only
		// afterwards, so it is still null inside createPresenter.
		mPresenter = createPresenter();
		mContext =this;
		/** 设置使用 Vector */
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		initView(savedInstanceState);
		initData();
		if (activityLifecycleCallbacks != null){
			activityLifecycleCallbacks.onActivityCreated(BaseActivity2.this, savedInstanceState);
		}
	}

	public void setStatusBar() {
		StatusBarUtil.setStatusBar(mActivity);
	}

	private void registerCloseAllActivity() {
		IntentFilter intentFilter  = new IntentFilter();
		// The action is prefixed with the package name. Each activity registers its own receiver
		// for that action, so one broadcast closes them all.
		intentFilter.addAction(getPackageName()+CLOSEALLACTIVITY);
		closeAllActivityReciver = new CloseAllActivityReciver(this);
		registerReceiver(closeAllActivityReciver, intentFilter);
	}

	private void unregisterCloseAllActivity(){
		if (closeAllActivityReciver!=null) unregisterReceiver(closeAllActivityReciver);
	}

	public static class  CloseAllActivityReciver extends BroadcastReceiver {
		public Activity activity;
		public CloseAllActivityReciver(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.finish();
		}
	}

	private CloseAllActivityReciver closeAllActivityReciver;

	/**
	 * 绑定presenter
	 * @return
	 */
	protected abstract P createPresenter();

	/**
	 * 绑定布局文件
	 * @return
	 */
	protected abstract int getLayoutId();

	/**
	 * 进行初始化操作
	 */
	protected abstract void initView(Bundle savedInstanceState);

	protected abstract void initData();


	private NetWorkChangReceiver netWorkChangReceiver;

	/**
	 * Set only by registerNetwork, so onDestroy unregisters the network receiver only if it was
	 * registered. An override of registerNetwork that skips super leaves this false.
	 */
	private boolean isRegistered;

	protected void registerNetwork() {
		netWorkChangReceiver = new NetWorkChangReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.wifi.STATE_CHANGE");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(netWorkChangReceiver, filter);
		isRegistered = true;
	}

	@Override
	public void showError(String msg) {
		ToastLib.showLongBottomToast(this,msg);
	}

	@Override
	public void finish() {
		// The keyboard is hidden before finishing so it does not stay open over the previous
		// screen.
		KeyboardUtils.hideInputForce(this);
		super.finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		unregisterCloseAllActivity();
		if (mPresenter != null) {
			mPresenter.detachView();
		}
		if (isRegistered) {
			unregisterReceiver(netWorkChangReceiver);
		}
		if (activityLifecycleCallbacks != null){
			activityLifecycleCallbacks.onActivityDestroyed(BaseActivity2.this);
		}
	}

	@Subscribe
	public void dummy(DummyEvent event) { /* just want to register observer runtime */}

	public void startActivity(Class<?> clazz) {
		startActivity(clazz, null);
	}

	public void startActivity(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, clazz);
		// With a null bundle the activity starts with no extras.
		if(bundle!=null) intent.putExtras(bundle);
		startActivity(intent);
	}

	public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, clazz);
		if(bundle!=null) intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	public void clearViewFocus(View view, int... viewIds) {
		// Only the first matching id counts. A view whose id is not listed keeps its focus.
		if(view!=null && viewIds!=null && viewIds.length>0){
			for(int viewId : viewIds){
				if(view.getId()==viewId){
					view.clearFocus();
					break;
				}
			}
		}
	}

	//点击edittext外部区域隐藏软键盘
	public int[] hideSoftByEditViewIds(){
		// Subclasses return EditText ids here. Returning null or an empty array turns keyboard
		// hiding off entirely.
		return null;
	}

	//点击指定view时，不隐藏软件盘
	public View[] filterViewByIds(){
		// Touches inside the views returned here never hide the keyboard. Null means there are no
		// such views.
		return null;
	}

	public boolean isFocusEditText(View view,int... editTextViewIds){
		// A null view fails the instanceof check, so when nothing has focus this returns false.
		if(view instanceof EditText){
			EditText editText  = (EditText) view;
			for(int viewId : editTextViewIds){
				if(editText.getId()==viewId){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 是否点击到指定view
	 * @param views
	 * @param event
	 * @return
	 */
	public boolean isTouchView(View[] views, MotionEvent event){
		if(views==null || views.length==0){
			return false;
		}
		int[] location  = new int[2] ;
		for(View view : views){
			view.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			// The bounds are strict. A view at (100, 200) sized 50 by 40 matches only when 100 < x
			// < 150 and 200 < y < 240, so touches on its edge pixels miss.
			if(event.getX() > x && event.getX() < (x + view.getWidth())
					&& event.getY() > y && event.getY() < (y + view.getHeight())){
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and every path ends in super.dispatchTouchEvent. The touch
		// is never consumed here; only the keyboard and focus change.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			// 不需要隐藏软键盘
			if(isTouchView(filterViewByIds(),ev)){
				return super.dispatchTouchEvent(ev);
			}
			if(hideSoftByEditViewIds()==null || hideSoftByEditViewIds().length==0){
				return super.dispatchTouchEvent(ev);
			}
			// 隐藏软键盘.
			View view = getCurrentFocus();
			// hideSoftByEditViewIds is called again here and in the next step, so it must return
			// the same ids on each call.
			if (isFocusEditText(view,hideSoftByEditViewIds())) {
				KeyboardUtils.hideInputForce(this);
				clearViewFocus(view,hideSoftByEditViewIds());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 获取Activity名称，用于 back activity 判断
	 * @return Activity 名称
	 */
	protected abstract String getActivityName();

	@Override
	protected void onResume() {
		super.onResume();
		if (activityLifecycleCallbacks != null){
			activityLifecycleCallbacks.onActivityResumed(BaseActivity2.this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (activityLifecycleCallbacks != null){
			activityLifecycleCallbacks.onActivityPaused(BaseActivity2.this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (activityLifecycleCallbacks != null){
			activityLifecycleCallbacks.onActivityStopped(BaseActivity2.this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressedSupport();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 是否需要启动主界面。
	 * @return 需要true
	 */
	public boolean isNeedLaunchMain() {
		return true;
	}

	/**
	 * 返回事件处理.
	 *
	 */
	@Override
	public void onBackPressedSupport() {
		checkMainActivity();
		super.onBackPressedSupport();
	}

	/**
	 * 返回事件处理.
	 */
	private void checkMainActivity() {
		try {
			if (!isNeedLaunchMain()) {
				return;
			}
			// These are compared with the value getActivityName returns, so a subclass skips the
			// MainActivity launch only by returning exactly one of these strings.
			if (TextUtils.equals("MainPage", getActivityName())
					||TextUtils.equals("SplashPage", getActivityName())
					||TextUtils.equals("BaseWebViewActivity",getActivityName())) {
				return;
			}

			if (((App) App.getContext()).isMainResume()) {
				return;
			}
			LogUtils.d("launch MainActivity");
			MainActivity.start(this, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
