/*
 * Base class for activities without a presenter. It enables vector drawables from resources,
 * offers status bar styling, and forwards create, resume, pause, stop and destroy to an optional
 * ActivityLifecycleCallbacks. Back presses, including the toolbar home button, pass through
 * checkMainActivity. That check starts MainActivity first unless the page is the main or splash
 * page, or App reports the main screen as resumed. Subclasses name themselves through
 * getActivityName for that check.
 */
package com.dorrito.drama.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrito.drama.App;
import com.dorrito.drama.R;
import com.dorrito.drama.main.MainActivity;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends SupportActivity {


	protected Context mContext;

	public static final String SOURCE = "com.dorrito.drama.from";
	public static final String REF = "ref";
	public static final String CLICK_POINT = "click_point";

	private final static String TAG = BaseActivity.class.getSimpleName();

	public static boolean splashShow = false;

	/**
	 * The callbacks receive onActivityCreated only if they are set before onCreate runs. If set
	 * later, they get events from the next lifecycle step onward.
	 */
	public void setActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
		this.activityLifecycleCallbacks = activityLifecycleCallbacks;
	}


	Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    protected boolean isInterstitialShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		/** 设置使用 Vector */
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		if (!TextUtils.isEmpty(getEventId())) {
		}
		if (activityLifecycleCallbacks != null){
			activityLifecycleCallbacks.onActivityCreated(BaseActivity.this, savedInstanceState);
		}
	}

	public void setStatusBar() {
		ImmersionBar.with(BaseActivity.this)
				.statusBarColor(R.color.colorPrimary)
				.statusBarDarkFont(true)
				.init();
	}

	public boolean isNeedLaunchMain() {
		return true;
	}

	/**
	 * Below API 21 this does nothing. The flag lets the window draw the status bar background so
	 * the color can show.
	 */
	public void setStatusBarColor(int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (activityLifecycleCallbacks != null){
			activityLifecycleCallbacks.onActivityResumed(BaseActivity.this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (activityLifecycleCallbacks != null){
			activityLifecycleCallbacks.onActivityPaused(BaseActivity.this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (activityLifecycleCallbacks != null){
			activityLifecycleCallbacks.onActivityStopped(BaseActivity.this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Sending the home/up button through onBackPressedSupport gives it the same MainActivity
		// check as the hardware back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressedSupport();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 返回事件处理.
	 *
	 */
	@Override
	public void onBackPressedSupport() {
		// MainActivity is started before the normal back handling, so a main screen is already on
		// the way when this page closes.
		checkMainActivity();
		super.onBackPressedSupport();
	}

	/**
	 * 返回事件处理.
	 */
	private void checkMainActivity() {
		// Any exception, such as App.getContext not returning an App, is printed and swallowed so
		// the back press still completes.
		try {
			if (!isNeedLaunchMain()) {
				return;
			}
			if (TextUtils.equals("MainPage", getActivityName()) || TextUtils.equals("SplashPage", getActivityName())) {
				return;
			}
			if (((App) App.getContext()).isMainResume()) {
				return;
			}
			MainActivity.start(BaseActivity.this, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取Activity名称，用于 back activity 判断
	 *
	 * @return Activity 名称
	 */
	protected abstract String getActivityName();

	/**
	 * 获取 EventId
	 *
	 * @return 需要用到EventType时，请返回非空
	 */
	protected String getEventId() {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activityLifecycleCallbacks != null){
			activityLifecycleCallbacks.onActivityDestroyed(BaseActivity.this);
		}
	}
}
