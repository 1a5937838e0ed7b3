/*
 * Runs the main screen: a bottom navigation bar switches four tab fragments that share one
 * container, hiding all existing ones and showing or lazily adding the chosen one. A treasure-box
 * button runs a countdown whose remaining milliseconds live in leaveTime, are saved to SPUtils on
 * pause and read back at creation. On resume it checks permissions and calls the presenter's init
 * at most once per ten minutes; getInit then asks for user info, and getInfo republishes it
 * through ServerObservable. Sticky TabEvents also switch tabs, and a second back press within two
 * seconds broadcasts a close request.
 */
package com.dorrito.drama.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrito.drama.R;
import com.dorrito.drama.base.BaseActivity2;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.InitBean;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.dialog.GetGoldDialog;
import com.dorrito.drama.dialog.OpenPermissionDialog;
import com.dorrito.drama.event.TabEvent;
import com.dorrito.drama.main.home.HomeFragment;
import com.dorrito.drama.main.mine.MineFragment;
import com.dorrito.drama.main.money.MoneyFragment;
import com.dorrito.drama.main.video.VideoFragment;
import com.dorrito.drama.observe.MyObservable;
import com.dorrito.drama.observe.MyObserver;
import com.dorrito.drama.observe.ServerObservable;
import com.dorrito.drama.presenter.contract.MainActivityInterface;
import com.dorrito.drama.presenter.impl.MainActivityPresenter;
import com.dorrito.drama.toastlib.ToastLib;
import com.dorrito.drama.util.PermissionUtil;
import com.dorrito.drama.util.SPUtils;
import com.dorrito.drama.util.SystemUitls;
import com.dorrito.drama.util.TimeUtil;
import com.dorrito.drama.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity2<MainActivityPresenter> implements MainActivityInterface, MyObservable<String> {

    public static final String TAG = MainActivity.class.getSimpleName();
    //首页四个fragment
    private HomeFragment homeFragment;
    private VideoFragment videoFragment;
    private MoneyFragment moneyFragment;
    private MineFragment mineFragment;

    /**
     * These indices serve both as fragment positions for showFragment and, in setCurrentTab, as
     * indices into the bottom menu.
     */
    private static final int FRAGMENT_HOME = 0;
    private static final int FRAGMENT_VIDEO = 1;
    private static final int FRAGMENT_MONEY = 2;
    private static final int FRAGMENT_MINE = 3;

    /**
     * Bundle keys written in onSaveInstanceState and read back in initView after the activity is
     * recreated.
     */
    private static final String INSTANCE_POSITION = "position";

    private static final String INSTANCE_NAV_SELECT_ID = "nav_select_id";

    private RelativeLayout fab_view;
    private BottomNavigationView bottomView;
    private TextView tv_treasure_time;
    private GetGoldDialog getGoldDialog;

    private OpenPermissionDialog permissionDialog;

    private UserInfoBean userInfoBean;

    /**
     * Observers registered here are called only by this activity's notifyObservers; getInfo and
     * getAward publish through ServerObservable instead.
     */
    private List<MyObserver> observers = new ArrayList<>();

    public static void start(Context context, String ref) {
        Intent starter = new Intent(context, MainActivity.class);
        // The ref extra is attached only when the caller is an Activity.
        if (context instanceof Activity) {
            starter.putExtra("ref", ref);
        }
        context.startActivity(starter);
    }


    @Override
    protected MainActivityPresenter createPresenter() {
        return new MainActivityPresenter(this);
    }

    /**
     * The same three permissions are checked in onResume and requested together in getPermission.
     */
    private String[] mPermissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE};


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both the fragment position and the selected menu item id lets initView restore
        // the tab and its highlight together.
        outState.putInt(INSTANCE_POSITION, position);
        outState.putInt(INSTANCE_NAV_SELECT_ID, bottomView.getSelectedItemId());
    }

    /**
     * Index of the fragment last passed to showFragment; stored before the transaction commits.
     */
    private int position;

    /**
     * Hides every fragment already created, then adds the chosen one on first use under its TAG,
     * so it can be found again after recreation, or simply shows it. commitAllowingStateLoss lets
     * the switch go through even after state has been saved, for instance from the delayed Handler
     * in setCurrentTab.
     */
    private void showFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);

        this.position = position;
        if (position == FRAGMENT_HOME) {
            if (homeFragment == null) {
                // The fragment receives whatever userInfoBean holds at creation time, which is
                // null until getInfo has run.
                homeFragment = HomeFragment.newInstance("主页面",userInfoBean);
                transaction.add(R.id.frameContainer, homeFragment, HomeFragment.TAG);
            } else {
                transaction.show(homeFragment);
            }
        } else if (position == FRAGMENT_VIDEO) {
            if (videoFragment == null) {
                videoFragment = VideoFragment.newInstance("主页面",userInfoBean);
                transaction.add(R.id.frameContainer, videoFragment, VideoFragment.TAG);
            } else {
                transaction.show(videoFragment);
            }
        } else if (position == FRAGMENT_MONEY) {
            if (moneyFragment == null) {
                moneyFragment = MoneyFragment.newInstance("主页面",userInfoBean);
                transaction.add(R.id.frameContainer, moneyFragment, MoneyFragment.TAG);
            } else {
                transaction.show(moneyFragment);
            }
        } else if (position == FRAGMENT_MINE) {
            if (mineFragment == null) {
                mineFragment = MineFragment.newInstance("主页面",userInfoBean);
                transaction.add(R.id.frameContainer, mineFragment, MineFragment.TAG);
            } else {
                transaction.show(mineFragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Null checks are needed because each fragment is created lazily, only when its tab is first
     * shown.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (videoFragment != null) {
            transaction.hide(videoFragment);
        }
        if (moneyFragment != null) {
            transaction.hide(moneyFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * Length of a full treasure-box countdown in minutes: 2 gives 2 × 60 × 1000 = 120000 ms.
     */
    private int totalMinute = 2;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        bottomView = findViewById(R.id.bottomView);
        fab_view = findViewById(R.id.fab_view);
        tv_treasure_time = findViewById(R.id.tv_treasure_time);
        getGoldDialog = new GetGoldDialog(this);
        //图标显示原色
        bottomView.setItemIconTintList(null);
        permissionDialog = new OpenPermissionDialog(this);

        // When Utils.getUploadStore() is true, the treasure box is hidden and the money tab
        // removed from the menu.
        if (Utils.getUploadStore()) {
            fab_view.setVisibility(View.GONE);
            bottomView.getMenu().removeItem(R.id.action_money);
        } else {
            fab_view.setVisibility(View.VISIBLE);
        }
        // After recreation the FragmentManager already holds the old fragments, so they are looked
        // up by tag; otherwise showFragment would add duplicate instances over them.
        if (savedInstanceState != null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
            videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(VideoFragment.TAG);
            moneyFragment = (MoneyFragment) getSupportFragmentManager().findFragmentByTag(MoneyFragment.TAG);
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(MineFragment.TAG);
            showFragment(savedInstanceState.getInt(INSTANCE_POSITION));
            bottomView.setSelectedItemId(savedInstanceState.getInt(INSTANCE_NAV_SELECT_ID));
        } else {
            showFragment(FRAGMENT_HOME);
        }
        //开宝箱离开的剩余时间 单位毫秒 剩余十分钟的话就是60*1000*10毫秒
        long leaveTime = SPUtils.getInstance().getLong("box_leave_time", totalMinute * 60L * 1000L);
        if (leaveTime > 0) {
            fab_view.setEnabled(false);
        } else {
            fab_view.setEnabled(true);
        }
        // A leaveTime of 0 makes CountDownTimer call onFinish at once, which enables the box and
        // shows the open text.
        setCountDownTime(leaveTime);
        // A click counts only when the countdown has finished: it asks the presenter for an award,
        // shows the gold dialog, clears the saved and in-memory remaining time, and starts a fresh
        // full countdown.
        fab_view.setOnClickListener(v -> {
            if (fab_view.isEnabled()) {
                mPresenter.setAward(1L, 1);
                getGoldDialog.setData(1L);
                getGoldDialog.show();
                //把盒子的剩余时间清空
                SPUtils.getInstance().put("box_leave_time", 0L);
                this.leaveTime = 0;
                fab_view.setEnabled(false);
                //重新设置倒计时的分钟数
                setCountDownTime(totalMinute*60*1000);
            }
        });

        // Confirming the permission dialog starts the runtime permission request.
        permissionDialog.setConfirmedCallback(() -> {
            getPermission();
        });
    }


    @Override
    protected void initData() {
        bottomView.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        // Maps each menu item id to its fragment position; returning true lets the bar mark the
        // item as selected.
        bottomView.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.action_home) {
                showFragment(FRAGMENT_HOME);
            } else if (item.getItemId() == R.id.action_video) {
                showFragment(FRAGMENT_VIDEO);
            } else if (item.getItemId() == R.id.action_money) {
                showFragment(FRAGMENT_MONEY);
            } else if (item.getItemId() == R.id.action_mine) {
                showFragment(FRAGMENT_MINE);
            }
            return true;
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Three paths: permissions missing and never prompted shows the dialog once and sets a
        // flag; missing but already prompted calls init with an empty string; all granted calls
        // init with the IMEI. Both init calls wait until more than 600000 ms have passed since
        // main_init_time, and the default 0 always passes.
        if (PermissionUtil.lacksPermissions(this, mPermissions)) {
            if (TextUtils.isEmpty(SPUtils.getInstance().getString("user_had_permission", ""))) {
                permissionDialog.setContentText("您有重要权限未开启");
                permissionDialog.show();
                SPUtils.getInstance().put("user_had_permission", "user_had_permission");
            } else {
                //大于10分钟就重新走init接口
                if (System.currentTimeMillis() - SPUtils.getInstance().getLong("main_init_time", 0L) > 10 * 60 * 1000) {
                    mPresenter.setInit("");
                }
            }

        } else {
            if (System.currentTimeMillis() - SPUtils.getInstance().getLong("main_init_time", 0L) > 10 * 60 * 1000) {
                mPresenter.setInit(SystemUitls.getIMEI());
            }
        }

        //重置今天打开app的时间
        if (!DateUtils.isToday(SPUtils.getInstance().getLong("today_open_app_time", 0L))) {
            SPUtils.getInstance().put("today_open_app_time", System.currentTimeMillis());
        }
    }

    /**
     * Removes the money tab only the first time, using a stored flag string so later calls do
     * nothing.
     */
    private void removeMoneyTabOnce() {
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("is_show_moany_tab", ""))) {
            bottomView.getMenu().removeItem(R.id.action_money);
            SPUtils.getInstance().put("is_show_moany_tab", "is_show_moany_tab");
        }
    }

    /**
     * Appends an item with id 2 titled 赚钱, then sets the money selector icon on whichever item
     * sits at menu index 2.
     */
    public void addMenu() {
        Menu menu = bottomView.getMenu();
        menu.add(Menu.NONE, 2, Menu.NONE, "赚钱").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.getItem(2).setIcon(R.drawable.selector_money_tab);
    }

    /**
     * Being sticky, an event posted before this subscriber was registered is still delivered;
     * removing it afterwards keeps it from being delivered again. The 500 ms delay runs the switch
     * after the current frame work, and event.tab is used both as the fragment position and as the
     * menu index.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setCurrentTab(TabEvent event) {
        new Handler().postDelayed(() -> {
            showFragment(event.tab);
            bottomView.setSelectedItemId(bottomView.getMenu().getItem(event.tab).getItemId());
        }, 500);
        EventBus.getDefault().removeStickyEvent(event);
    }

    private CountDownTimer countDownTimer;

    /**
     * Remaining box time in ms, refreshed on every tick, so onPause can save a value that is at
     * most a second stale.
     */
    private long leaveTime=0L;
    //设置倒计时的 具体的控件
    private void setCountDownTime(long leaveTime) {

        // Clicks stay blocked until onFinish; together with the enabled check in the click
        // listener, this keeps the box from opening mid-countdown.
        fab_view.setClickable(false);
        // Ticks once a second; each tick shows the remaining time through TimeUtil.formatTime and
        // records it, and onFinish resets the text, zeroes leaveTime and unlocks the box.
        countDownTimer = new CountDownTimer(leaveTime, 1000) {

            public void onTick(long millisUntilFinished) {
                tv_treasure_time.setText(TimeUtil.formatTime(millisUntilFinished));
                MainActivity.this.leaveTime = millisUntilFinished;
            }

            public void onFinish() {
                tv_treasure_time.setText("开宝箱得金币");
                MainActivity.this.leaveTime = 0;
                fab_view.setEnabled(true);
                fab_view.setClickable(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops ticks from touching views after destroy, and dismissing a shown dialog
        // stops its window from outliving the activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (getGoldDialog != null) {
            if (getGoldDialog.isShowing()) {
                getGoldDialog.dismiss();
            }
        }
    }


    //动态获取权限
    @SuppressLint("CheckResult")
    private void getPermission() {
        // RxPermissions emits one boolean that is true only if every requested permission is
        // granted; either branch calls init only past the ten-minute gap, sending the IMEI only
        // when all are granted.
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        rxPermissions.request(mPermissions)
                .subscribe(allGranted -> {
                    if (allGranted) {
                        //大于10分钟就重新走init接口
                        if (System.currentTimeMillis() - SPUtils.getInstance().getLong("main_init_time", 0L) > 10 * 60 * 1000) {
                            mPresenter.setInit(SystemUitls.getIMEI());
                        }
                    } else {
                        //大于10分钟就重新走init接口
                        if (System.currentTimeMillis() - SPUtils.getInstance().getLong("main_init_time", 0L) > 10 * 60 * 1000) {
                            mPresenter.setInit("");
                        }
                    }
                });
    }



    @Override
    protected void onPause() {
        super.onPause();
        //离开要保存
        SPUtils.getInstance().put("box_leave_time", leaveTime);
    }

    /**
     * 返回按钮点击监听
     *
     **/

    private boolean isQuit = false;

    @Override
    public void onBackPressedSupport() {
        // The first press shows a toast and sets isQuit, and a background thread clears it after
        // 2000 ms; a second press inside that window sends a broadcast whose action is the package
        // name plus closeAllActivtiy instead of finishing here.
        if (!isQuit) {
            ToastLib.showShortBottomToast(MainActivity.this, "再按一次退出程序");
            isQuit = true;
            new Thread(() -> {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    isQuit = false;
                }
            }).start();
        } else {
            Intent intent = new Intent(getPackageName() + "closeAllActivtiy");
            sendBroadcast(intent);
        }
    }


    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void getInit(InitBean initBean) {
        // Stores the user id first, then asks for the full user info, which arrives in getInfo.
        SPUtils.getInstance().put("mine_info_id",initBean.getUserId());
        mPresenter.setInfo();
    }

    @Override
    public void getInfo(UserInfoBean infoBean) {
        // Caches the info for fragments created later and pushes it to ServerObservable's
        // observers.
        this.userInfoBean=infoBean;
        ServerObservable.getObservable().notifyObservers(infoBean);
    }

    @Override
    public void getAward(AwardBean awardBean) {
        // An award that arrives before any user info has been loaded is dropped; otherwise its
        // fields are merged into the cached info and republished.
        if(userInfoBean!=null){
            userInfoBean.setAward(awardBean.getAward());
            userInfoBean.setShortVideoAmount(awardBean.getShortVideoAmount());
            userInfoBean.setIsVip(awardBean.isVip());
            ServerObservable.getObservable().notifyObservers(userInfoBean);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addObserver(MyObserver observer) {
        observers.add(observer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void removeObserver(MyObserver observer) {
        observers.remove(observer);
    }

    /**
     * 通知观察者数据改变，传递对应参数
     *
     * @param bean UserInfoBean
     */
    @Override
    public void notifyObservers(UserInfoBean bean) {
        // Calls every registered observer in the order it was added.
        for (MyObserver observer : observers) {
            observer.updateBean(bean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
