/*
 * Hosts a short-drama video feed from the DP SDK in a child fragment, with a timed reward ring on
 * top that only moves while a video plays. Feed callbacks start and stop a main-thread Runnable
 * that fills CircleProgress from 1 to 100. Each full ring adds one to a counter stored under
 * "whirl_hb_is_finish2" and asks the presenter for a random gold award. After maxNum rounds a
 * Lottie view replaces the ring, and clicking it opens a dialog chain that resets the counter.
 * Presenter callbacks drive the sign-in button and the balance text; the feed is built once,
 * either at once or when a DPStartEvent reports a successful SDK start.
 */
package com.dorrito.drama.main.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrito.drama.R;
import com.dorrito.drama.activity.WithdrawCashActivity;
import com.dorrito.drama.base.BaseFragment;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.QuerySIgnBean;
import com.dorrito.drama.bean.SignInBean;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.dialog.GetGoldDialog;
import com.dorrito.drama.dialog.WhirlHbDialog;
import com.dorrito.drama.observe.MyObserver;
import com.dorrito.drama.observe.ServerObservable;
import com.dorrito.drama.presenter.contract.VideoFragmentInterface;
import com.dorrito.drama.presenter.impl.VideoFragmentPresenter;
import com.dorrito.drama.util.LogUtils;
import com.dorrito.drama.util.SPUtils;
import com.dorrito.drama.util.Utils;
import com.dorrito.drama.util.drama.bus.Bus;
import com.dorrito.drama.util.drama.bus.IBusListener;
import com.dorrito.drama.util.drama.bus.event.DPStartEvent;
import com.dorrito.drama.util.video.DPHolder;
import com.dorrito.drama.view.CircleProgress;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @describe 视频 Fragment
 */
public class VideoFragment extends BaseFragment<VideoFragmentPresenter> implements VideoFragmentInterface,
        MyObserver {

    /**
     * Starts from the fragment arguments and is replaced by updateBean; getAward writes award,
     * amount and VIP flag into it and broadcasts it to other observers.
     */
    private UserInfoBean userInfoBean;
    public static final String TAG = VideoFragment.class.getSimpleName();
    /**
     * Set by init so the feed widget and its child fragment are created once, even when both
     * initView and the bus listener call init.
     */
    private boolean isInited = false;
    private Fragment mDrawFragment;
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;
    public static final String CHANNEL_TYPE = "channel_type";
    private int mChannelType = 1;
    public static final String CONTENT_TYPE = "content_type";
    private int mContentType = 1;
    public static final String IS_HIDE_FOLLOW = "is_hide_follow";
    private boolean mIsHideFollow = true;
    public static final String IS_HIDE_CHANNEL_NAME = "is_hide_channle_name";
    private boolean mIsHideChannelName = true;
    private FrameLayout draw_style1_frame;
    private CircleProgress circleprogress;
    private ImageView iv_sign_in;
    private ImageView iv_open_hb;
    /**
     * With a 20 ms step, one ring takes 99 delayed steps from 1 to 100, about 2 seconds of
     * playback, so five rounds need about 10 seconds.
     */
    private int progressStepDelay = 20;
    /**
     * Completed rounds; written through SPUtils on every round so the count survives restarts, and
     * read back in initView and getNum.
     */
    private int nowNum = 0;
    private int maxNum = 5;
    private TextView tv_hb_num;
    private TextView tv_add_gold;
    private LottieAnimationView lav_view;
    private RelativeLayout rl_rb_view;
    private LinearLayout ll_withdraw;
    private TextView tv_money;
    private WhirlHbDialog whirlHbDialog;
    private GetGoldDialog getGoldDialog;
    private RelativeLayout rl_rv_all_view;
    /**
     * Current ring value; stopping the timer does not reset it, so a paused ring resumes from
     * where it stopped.
     */
    private int progress = 1;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run shows the current value, then either reschedules itself or, at 100, closes a round.
     * It keeps going only by reposting itself, so one removeCallbacks call stops it at once.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // update progress
            circleprogress.setProgress(progress);
            if (progress < 100) {
                handler.postDelayed(runnable, progressStepDelay);
            } else {
                // Round end: the ring drops to 0, the counter goes up and the award label
                // animates. Because progress++ runs after this branch, the next round starts at 1,
                // not 0.
                progress = 0;
                circleprogress.setProgress(progress);
                nowNum++;
                tv_hb_num.setText(nowNum + "/" + maxNum);
                setAnim(tv_add_gold);
                // Example: nowNum was 4 and becomes 5, equal to maxNum, so the Lottie view
                // replaces the ring and nothing is reposted; the timer stays idle until
                // whirlHbAgain runs.
                if (nowNum >= maxNum) {
                    lav_view.setVisibility(View.VISIBLE);
                    rl_rb_view.setVisibility(View.GONE);
                } else {
                    lav_view.setVisibility(View.GONE);
                    rl_rb_view.setVisibility(View.VISIBLE);
                    // Posted with no delay so the next round begins right away.
                    handler.post(runnable);
                }
                // Saved each round so getNum and initView always read the latest count.
                SPUtils.getInstance().put("whirl_hb_is_finish2", nowNum);
            }
            progress++;
        }
    };

    /**
     * Packs the user bean under "USERINFO_BEAN", the key initView reads back.
     */
    public static VideoFragment newInstance(String fromPage, UserInfoBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("USERINFO_BEAN", bean);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected VideoFragmentPresenter createPresenter() {
        return new VideoFragmentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected String getFragmentName() {
        return TAG;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // statusBarDarkFont(false) gives light status-bar text; the same call runs again each time
        // the fragment is shown.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // Registered before initView so a DPStartEvent that arrives while the SDK is still
        // starting can still trigger init; onDestroy removes it.
        Bus.getInstance().addListener(listener);
        initView(view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the status bar is reapplied and the sign-in state queried; when
        // hidden, the timer stops, so rounds count only while the page is visible.
        if (!hidden) {
            ImmersionBar.with(this).statusBarDarkFont(false).init();
            getData();
        } else {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        // Forwarded because the feed is a child fragment and does not get this fragment's hide and
        // show calls on its own.
        if (mIDPWidget != null) {
            mIDPWidget.getFragment().onHiddenChanged(hidden);
        }
    }

    private void getData() {
        mPresenter.setQueryIsSigned();
    }

    private void initView(View view) {
        // Expects arguments set by newInstance; the bean may still be null, which setView
        // tolerates.
        userInfoBean = (UserInfoBean) getArguments().getSerializable("USERINFO_BEAN");
        draw_style1_frame = view.findViewById(R.id.draw_style1_frame);
        circleprogress = view.findViewById(R.id.circleprogress);
        iv_sign_in = view.findViewById(R.id.iv_sign_in);
        iv_open_hb = view.findViewById(R.id.iv_open_hb);
        tv_hb_num = view.findViewById(R.id.tv_hb_num);
        tv_add_gold = view.findViewById(R.id.tv_add_gold);
        lav_view = view.findViewById(R.id.lav_view);
        rl_rb_view = view.findViewById(R.id.rl_rb_view);
        ll_withdraw = view.findViewById(R.id.ll_withdraw);
        tv_money = view.findViewById(R.id.tv_money);
        rl_rv_all_view = view.findViewById(R.id.rl_rv_all_view);
        whirlHbDialog = new WhirlHbDialog(getContext());
        getGoldDialog = new GetGoldDialog(getContext());
        // Restores the saved round count before the counter text is written.
        nowNum = SPUtils.getInstance().getInt("whirl_hb_is_finish2", 0);
        // If the SDK has not started yet, init waits for the bus listener.
        if (DPSdk.isStartSuccess()) {
            init();}
        tv_hb_num.setText(nowNum + "/" + maxNum);
        // When Utils.getUploadStore() returns true, the balance area, withdraw, sign-in and open
        // buttons are all hidden.
        if (Utils.getUploadStore()) {
            rl_rv_all_view.setVisibility(View.GONE);
            ll_withdraw.setVisibility(View.GONE);
            iv_sign_in.setVisibility(View.GONE);
            iv_open_hb.setVisibility(View.GONE);
        } else {
            rl_rv_all_view.setVisibility(View.VISIBLE);
            ll_withdraw.setVisibility(View.VISIBLE);
            iv_sign_in.setVisibility(View.VISIBLE);
            iv_open_hb.setVisibility(View.VISIBLE);
        }
        setView();
        circleprogress.setOnCircleProgressInter((progress, max, ratio) -> {

        });
        iv_sign_in.setOnClickListener(v -> {
            mPresenter.setSignIn();
        });
        iv_open_hb.setOnClickListener(v -> {
        });
        // Reached once maxNum rounds are done; asks for an award of 1 with type 2 and opens the
        // whirl dialog.
        lav_view.setOnClickListener(v -> {
            mPresenter.setAward(1L, 2);
            whirlHbDialog.setData(1);
            whirlHbDialog.show();
        });
        ll_withdraw.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), WithdrawCashActivity.class));
        });
        // The dialog button shows the gold dialog for 1, resets the saved counter to 0 and starts
        // a new series.
        whirlHbDialog.setBtnClick(() -> {
            getGoldDialog.setData(1L);
            getGoldDialog.show();
            SPUtils.getInstance().put("whirl_hb_is_finish2", 0);
            whirlHbAgain();
        });
    }

    /**
     * Closes the dialog and restarts from round 0; the post starts ticking at once, without
     * waiting for a play callback.
     */
    private void whirlHbAgain() {
        whirlHbDialog.dismiss();
        nowNum = 0;
        tv_hb_num.setText(nowNum + "/" + maxNum);
        lav_view.setVisibility(View.GONE);
        rl_rb_view.setVisibility(View.VISIBLE);
        if (nowNum < maxNum) {
            handler.post(runnable);
        }
    }

    /**
     * commitAllowingStateLoss lets the replace go through even if the start event arrives after
     * the fragment state was saved.
     */
    private void init() {
        if (isInited) {
            return;
        }
        initDrawWidget();

        mDrawFragment = mIDPWidget.getFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.draw_style1_frame, mDrawFragment).commitAllowingStateLoss();
        isInited = true;
    }

    /**
     * Builds the feed with content and channel type 1, follow and channel name hidden, close
     * button hidden, a 40 title margin and the three listeners below; detail pages use the
     * "common" config.
     */
    private void initDrawWidget() {
        DPDramaDetailConfig detailConfig = DPDramaDetailConfig.obtain("common");


        mIDPWidget = DPHolder.getInstance().buildDrawWidget(
                DPWidgetDrawParams.obtain().liveAdCodeId("YOUR_LIVE_AD_CODE_ID").liveNativeAdCodeId("YOUR_LIVE_NATIVE_AD_CODE_ID").adOffset(0)
                        .drawContentType(mContentType).drawChannelType(mChannelType).hideFollow(mIsHideFollow)
                        .hideChannelName(mIsHideChannelName).titleTopMargin(40).hideClose(true, null)
                        .listener(idpDrawListener).adListener(idpAdListener).dramaListener(dramaListener).dramaDetailConfig(detailConfig));
        // Copies this fragment's visibility hint to the new child so both start in the same state.
        mIDPWidget.getFragment().setUserVisibleHint(getUserVisibleHint());
    }

    /**
     * String.valueOf turns a null message into the text "null" rather than failing.
     */
    private static void log(String msg) {
        LogUtils.w(TAG, String.valueOf(msg));
    }

    /**
     * Builds the feed only on a successful start; failed or other events are ignored.
     */
    private IBusListener listener = event -> {
        if (event instanceof DPStartEvent) {
            DPStartEvent startEvent = (DPStartEvent) event;
            if (startEvent.isSuccess) {
                init();
            }
        }
    };

    /**
     * Only play, continue, pause and over change the reward timer; every other callback just logs.
     */
    IDPDrawListener idpDrawListener = new IDPDrawListener() {
        @Override
        public void onDPRefreshFinish() {
            log("onDPRefreshFinish");
        }

        @Override
        public void onDPPageChange(int position) {
            log("onDPPageChange: " + position);
        }

        @Override
        public void onDPPageChange(int position, Map<String, Object> map) {
            // A null map returns with nothing logged.
            if (map == null) {
                return;
            }
            log("onDPPageChange: " + position + ", map = " + map.toString());
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            log("onDPVideoPlay map = " + map.toString());
            // Starts or resumes the ring based on the saved count.
            getNum();
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            log("onDPVideoOver map = " + map.toString());
            // Stops the ring when playback ends; the next play or continue resumes it.
            handler.removeCallbacks(runnable);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> map) {
            log("onDPVideoCompletion map = " + map.toString());
        }

        @Override
        public void onDPClose() {
            log("onDPClose");
        }

        @Override
        public void onDPReportResult(boolean success) {
            log("onDPReportResult isSucceed = " + success);
        }

        @Override
        public void onDPPageStateChanged(DPPageState dpPageState) {
            log("onDPPageStateChanged pageState = " + dpPageState.toString());
        }

        @Override
        public void onDPReportResult(boolean success, Map<String, Object> map) {
            log("onDPReportResult isSucceed = " + success + ", map = " + map.toString());
        }

        @Override
        public void onDPRequestStart(Map<String, Object> requestInfo) {
            log("onDPRequestStart");
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            if (list == null) {
                return;
            }
            // 打印所有请求成功的数据
            for (int i = 0; i < list.size(); i++) {
                log("onDPRequestSuccess i = " + i + ", map = " + list.get(i).toString());
            }
        }

        @Override
        public void onDPRequestFail(int code, String message, Map<String, Object> requestInfo) {
            // Without request info only the code and message are logged.
            if (requestInfo == null) {
                log("onDPRequestFail code = " + code + ", msg = " + message);
                return;
            }
            log("onDPRequestFail  code = " + code + ", msg = " + message + ", map = " + requestInfo.toString());
        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> map) {
            log("onDPClickAuthorName map = " + map.toString());
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> map) {
            log("onDPClickAvatar map = " + map.toString());
        }

        @Override
        public void onDPClickComment(Map<String, Object> map) {
            log("onDPClickComment map = " + map.toString());
        }

        @Override
        public void onDPClickLike(boolean isLike, Map<String, Object> map) {
            log("onDPClickLike isLike = " + isLike + ", map = " + map.toString());
        }

        @Override
        public void onDPVideoPause(Map<String, Object> map) {
            log("onDPVideoPause map = " + map.toString());
            // Pausing the video stops the ring, keeping the current progress value.
            handler.removeCallbacks(runnable);
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> map) {
            log("onDPVideoContinue map = " + map.toString());
            getNum();
        }

        @Override
        public void onDPClickShare(Map<String, Object> map) {
            log("onDPClickShare map = " + map.toString());
        }

        @Override
        public void onChannelTabChange(int position) {
            log("onChannelTabChange, is " + position);
        }

    };

    /**
     * Ad callbacks only log; they never touch the reward timer.
     */
    IDPAdListener idpAdListener = new IDPAdListener() {
        @Override
        public void onDPAdRequest(Map<String, Object> map) {
            log("onDPAdRequest map =  " + map.toString());
        }

        @Override
        public void onDPAdRequestSuccess(Map<String, Object> map) {
            log("onDPAdRequestSuccess map = " + map.toString());
        }

        @Override
        public void onDPAdRequestFail(int code, String message, Map<String, Object> map) {
            log("onDPAdRequestFail map = " + map.toString());
        }

        @Override
        public void onDPAdFillFail(Map<String, Object> map) {
            log("onDPAdFillFail map = " + map.toString());
        }

        @Override
        public void onDPAdShow(Map<String, Object> map) {
            log("onDPAdShow map = " + map.toString());
        }

        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            log("onDPAdPlayStart map = " + map.toString());
        }

        @Override
        public void onDPAdPlayPause(Map<String, Object> map) {
            log("onDPAdPlayPause map = " + map.toString());
        }

        @Override
        public void onDPAdPlayContinue(Map<String, Object> map) {
            log("onDPAdPlayContinue map = " + map.toString());
        }

        @Override
        public void onDPAdPlayComplete(Map<String, Object> map) {
            log("onDPAdPlayComplete map = " + map.toString());
        }

        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            log("onDPAdClicked map = " + map.toString());
        }
    };

    /**
     * Drama-detail callbacks only log; the reward timer listens to the draw listener, not to
     * these.
     */
    IDPDramaListener dramaListener = new IDPDramaListener() {
        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            log("onDPVideoPlay");
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> map) {
            log("onDPVideoCompletion: ");
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            log("onDPVideoOver");
        }

        @Override
        public void onDPClose() {
            log("onDPClose");
        }

        @Override
        public void onDPRequestStart(Map<String, Object> map) {
            log("onDPRequestStart");
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> maps) {
            // Entries are logged only when the list holds two or more.
            if (maps != null && maps.size() > 1) {
                for (int i = 0; i < maps.size(); i++) {
                    Log.e(TAG, "onDPRequestFail:" + maps.get(i).toString());
                }
            }

        }

        @Override
        public void onDPRequestFail(int code, String message, Map<String, Object> map) {
            Log.e(TAG, "onDPRequestFail:" + map);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> map) {
            Log.e(TAG, "onDPVideoPause:" + map.toString());
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> map) {
            Log.e(TAG, "onDPVideoContinue:" + map.toString());
        }
    };

    /**
     * Forwards resume to the embedded feed and queries the sign-in state each time the page comes
     * back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mIDPWidget != null) {
            mIDPWidget.getFragment().onResume();
        }
        getData();
    }

    @Override
    public void onPause() {
        // Forwards pause to the feed and stops the ring so no rounds count in the background.
        super.onPause();
        if (mIDPWidget != null) {
            mIDPWidget.getFragment().onPause();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Frees the widget, closes open dialogs and unregisters the bus listener, so a later start
     * event cannot call init on this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
        if (whirlHbDialog != null && whirlHbDialog.isShowing()) {
            whirlHbDialog.dismiss();
        }
        if (getGoldDialog != null && getGoldDialog.isShowing()) {
            getGoldDialog.dismiss();
        }
        Bus.getInstance().removeListener(listener);
    }

    /**
     * Resumes rounds from the saved count. Below maxNum the ring is shown and the timer restarted;
     * removeCallbacks first keeps a single pending chain, so repeated play and continue events do
     * not speed the ring up. Example: a saved 5 with maxNum 5 shows the Lottie view and leaves the
     * timer off.
     */
    private void getNum() {
        int finish = SPUtils.getInstance().getInt("whirl_hb_is_finish2", 0);
        if (finish < maxNum) {
            lav_view.setVisibility(View.GONE);
            rl_rb_view.setVisibility(View.VISIBLE);
            nowNum = finish;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, progressStepDelay);
        } else {
            lav_view.setVisibility(View.VISIBLE);
            rl_rb_view.setVisibility(View.GONE);
        }
    }

    /**
     * Picks 200 to 799 gold (nextInt(600) gives 0 to 599, plus 200), shows it as "+N" and asks the
     * presenter for that award with type 2. Every round's award request goes through here, so
     * moving this call changes when awards are granted. The label rises 80 px into place and fades
     * in over 1.5 s.
     */
    private void setAnim(TextView view) {
        view.setVisibility(View.VISIBLE);
        Random random = new Random();
        int hb = random.nextInt(600) + 200;
        view.setText("+" + hb);
        mPresenter.setAward(hb, 2);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", 80, 0);
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(view, "alpha", 0f, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(1500);
        animatorSet.playTogether(animatorY, animatorA);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the label once the animation ends, ready for the next round.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void getQuerySignInfo(List<QuerySIgnBean> querySignInfoBean) {

    }

    /**
     * A null bean is ignored, so the current balance stays shown.
     */
    @Override
    public void updateBean(UserInfoBean bean) {
        if (bean == null) return;
        userInfoBean = bean;
        setView();
    }

    /**
     * Shows award and amount, for example award 1200 with amount 0.12 shows as "1200≈0.12元".
     */
    private void setView() {
        if (userInfoBean == null) return;
        tv_money.setText(userInfoBean.getAward() + "≈" + userInfoBean.getShortVideoAmount() + "元");
    }

    /**
     * Copies the returned totals into the shared user bean, tells other observers, then updates
     * the balance text.
     */
    @Override
    public void getAward(AwardBean bean) {
        if (bean != null) {
            userInfoBean.setAward(bean.getAward());
            userInfoBean.setShortVideoAmount(bean.getShortVideoAmount());
            userInfoBean.setIsVip(bean.isVip());
            ServerObservable.getObservable().notifyObservers(userInfoBean);
            tv_money.setText(bean.getAward() + "≈" + bean.getShortVideoAmount() + "元");
        }
    }

    /**
     * Status 1 shows the gold dialog with the returned award and hides the sign-in button; other
     * statuses change nothing.
     */
    @Override
    public void getSignIn(SignInBean bean) {
        if (bean.getSignStatus() == 1) {
            getGoldDialog.setData(bean.getAward());
            getGoldDialog.show();
            iv_sign_in.setVisibility(View.GONE);
        }
    }

    /**
     * Status 1 hides the sign-in button; any other value shows it again.
     */
    @Override
    public void getQueryIsSigned(Integer signStatus) {
        if (signStatus == 1) {
            iv_sign_in.setVisibility(View.GONE);
        } else {
            iv_sign_in.setVisibility(View.VISIBLE);
        }
    }
}
