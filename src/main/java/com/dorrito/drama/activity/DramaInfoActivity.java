/*
 * Plays one drama through the DP SDK's drama-detail widget, hosted as a fragment, and gates
 * episodes against the server's unlock state. The presenter loads the unlock status into unlocked,
 * the last unlocked episode, and loads the unlock options into unlockConfigs. The widget's play
 * callback, the episode picker and the unlock dialog all compare episode numbers with unlocked. Ad
 * unlocks go through setUnlockVideoDetail. Paid unlocks go through PayTypeDialog to Alipay or
 * WeChat, and both payment paths end in onPayResult, which reloads the status. Episodes are
 * 1-based everywhere except the picker's 0-based positions.
 */
package com.dorrito.drama.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.dorrito.drama.R;
import com.dorrito.drama.base.BaseActivity2;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.MyDramaBean;
import com.dorrito.drama.bean.UnLokcConfigBean;
import com.dorrito.drama.bean.UnlockVideoDtBean;
import com.dorrito.drama.bean.VideoStatusBean;
import com.dorrito.drama.bean.WxPayBean;
import com.dorrito.drama.dialog.PayTypeDialog;
import com.dorrito.drama.dialog.SelectEpisodeDialog;
import com.dorrito.drama.dialog.UnlockDramaDialog;
import com.dorrito.drama.event.WxPayEvent;
import com.dorrito.drama.presenter.contract.DramaInfoInterface;
import com.dorrito.drama.presenter.impl.DramaInfoPresenter;
import com.dorrito.drama.toastlib.ToastLib;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 短剧播放页：SDK 的短剧播放组件、选集弹窗与解锁（付费、会员、看广告）。
 */
public class DramaInfoActivity extends BaseActivity2<DramaInfoPresenter> implements DramaInfoInterface {

    /**
     * Intent extra key under which startPlay stores the MyDramaBean and initView reads it back.
     */
    private static final String DRAMA = "drama";

    private MyDramaBean drama;
    private IDPWidget dramaWidget;
    private TextView tv_drama_title;
    private SelectEpisodeDialog selectEpisodeDialog;
    private UnlockDramaDialog unlockDramaDialog;
    private PayTypeDialog payTypeDialog;
    private List<UnLokcConfigBean> unlockConfigs = new ArrayList<>();
    //当前播放集数，从1开始
    private int playing = 1;
    //已解锁到第几集
    private int unlocked = 0;
    /**
     * Main-looper handler that brings the Alipay result back from the worker thread; onDestroy
     * clears it so no result is handled after the activity is gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 启动播放页
     */
    public static void startPlay(Context context, String from, MyDramaBean bean) {
        Intent intent = new Intent(context, DramaInfoActivity.class);
        intent.putExtra(SOURCE, from);
        intent.putExtra(DRAMA, bean);
        context.startActivity(intent);
    }

    @Override
    protected DramaInfoPresenter createPresenter() {
        return new DramaInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drama_info;
    }

    @Override
    protected String getActivityName() {
        return "DramaInfoPage";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        // The activity must be started through startPlay: without the extra, drama is null and the
        // next line throws.
        drama = (MyDramaBean) getIntent().getSerializableExtra(DRAMA);
        // An index of 0 or less, as in a bean that never had one set, starts playback at episode
        // 1.
        playing = Math.max(drama.getIndex(), 1);
        tv_drama_title = findViewById(R.id.tv_drama_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> finish());
        findViewById(R.id.tv_select_episode).setOnClickListener(v -> showSelectEpisode());
        showTitle();

        DPDrama dpDrama = new DPDrama();
        dpDrama.id = drama.getId();
        dpDrama.title = drama.getTitle();
        dpDrama.total = drama.getTotal();
        // dramaListener is a field initialised during construction, so it is already non-null when
        // the widget is built here with the starting episode.
        dramaWidget = DPSdk.factory().createDramaDetail(DPWidgetDramaDetailParams.obtain()
                .drama(dpDrama)
                .index(playing)
                .detailConfig(DPDramaDetailConfig.obtain("common").listener(dramaListener)));
        // commitNow attaches the widget's fragment synchronously instead of on a later frame, so
        // it is in place before the dialogs below are wired to it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_drama_container, dramaWidget.getFragment())
                .commitNow();

        selectEpisodeDialog = new SelectEpisodeDialog(this);
        // The dialog reports a 0-based position, which becomes a 1-based episode here: position 0
        // is episode 1.
        selectEpisodeDialog.setClickItemListener((bean, pos) -> onEpisodeClick(pos + 1));
        unlockDramaDialog = new UnlockDramaDialog(this);
        unlockDramaDialog.setCloseListener(() -> unlockDramaDialog.dismiss());
        unlockDramaDialog.setOpenVipListener(() -> {
            unlockDramaDialog.dismiss();
            startActivity(new Intent(this, VipCenterActivity.class));
        });
        // Asks to unlock from the first locked episode onward; with 5 unlocked it passes 6.
        unlockDramaDialog.setWatchAdListener(() -> mPresenter.setUnlockVideoDetail(drama.getId(), unlocked + 1));
        unlockDramaDialog.setMoneyBtnListener(bean -> {
            // A null option is ignored and no pay dialog opens.
            if (bean == null) {
                return;
            }
            // A fresh PayTypeDialog is made per tap with that option's amount and pay types; the
            // chosen type goes to setShortVideoVipPay together with the drama id.
            payTypeDialog = new PayTypeDialog(this);
            payTypeDialog.setData(drama.getTitle(), bean.getAmount(), bean.getPayTypeList())
                    .setClickBtnListener(type -> {
                        payTypeDialog.dismiss();
                        mPresenter.setShortVideoVipPay(drama.getId(), type);
                    });
            payTypeDialog.show();
        });
    }

    @Override
    protected void initData() {
        // Until these replies arrive, unlocked stays 0 and unlockConfigs stays empty.
        mPresenter.setVideoStatus(drama.getId());
        mPresenter.setUnlockConfig();
    }

    private void showTitle() {
        tv_drama_title.setText(drama.getTitle() + " 第" + playing + "集");
    }

    private final IDPDramaListener dramaListener = new IDPDramaListener() {
        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            // The SDK reports the episode under "index"; a missing or non-Integer value leaves
            // playing and the title unchanged.
            Object index = map.get("index");
            if (!(index instanceof Integer)) {
                return;
            }
            // Blocking applies only once unlocked is above 0: with unlocked 5, episode 7 is sent
            // back to 5 and the unlock dialog opens, while episode 5 plays.
            if (unlocked > 0 && (Integer) index > unlocked) {
                //未解锁的集不播放，回到已解锁的最后一集并弹出解锁方式
                dramaWidget.setCurrentDramaIndex(unlocked);
                unlockDramaDialog.setData(unlockConfigs, drama.getTitle(), unlocked).show();
                return;
            }
            playing = (Integer) index;
            showTitle();
        }
    };

    private void showSelectEpisode() {
        // One bean per episode from 1 to total, all sharing the drama's id, title, cover and
        // total; a total of 0 gives an empty list.
        List<MyDramaBean> episodes = new ArrayList<>();
        for (int i = 1; i <= drama.getTotal(); i++) {
            MyDramaBean episode = new MyDramaBean();
            episode.setId(drama.getId());
            episode.setTitle(drama.getTitle());
            episode.setCoverImage(drama.getCoverImage());
            episode.setTotal(drama.getTotal());
            episode.setIndex(i);
            episodes.add(episode);
        }
        // playing - 1 converts to the dialog's 0-based position: episode 3 is position 2.
        selectEpisodeDialog.updateList(episodes).setPos(playing - 1).setFreeSet(unlocked).show();
    }

    /**
     * 已解锁的集直接播放，未解锁的弹出解锁方式
     */
    private void onEpisodeClick(int episode) {
        // A locked episode leaves the picker open under the unlock dialog. With unlocked at 0,
        // every tap opens the unlock dialog.
        if (episode <= unlocked) {
            selectEpisodeDialog.dismiss();
            dramaWidget.setCurrentDramaIndex(episode);
        } else {
            unlockDramaDialog.setData(unlockConfigs, drama.getTitle(), unlocked).show();
        }
    }

    @Override
    public void getUnlockConfig(List<UnLokcConfigBean> unLokcConfigBeans) {
        // Replaced as a whole; the unlock dialog gets whichever list is current when it is next
        // shown.
        unlockConfigs = unLokcConfigBeans;
    }

    @Override
    public void getAward(AwardBean awardBean) {
    }

    @Override
    public void getVideoStatus(VideoStatusBean videoStatusBean) {
        // An open picker is refreshed in place; a closed one gets the new value on its next show.
        unlocked = videoStatusBean.getVideoDetailId();
        if (selectEpisodeDialog.isShowing()) {
            selectEpisodeDialog.setFreeSet(unlocked);
        }
    }

    @Override
    public void getUnlockVideoDetail(UnlockVideoDtBean unlockVideoDtBean) {
        // first is captured before unlocked is overwritten: with 5 unlocked and a reply of 8,
        // playback jumps to episode 6, the first newly unlocked one.
        int first = unlocked + 1;
        unlocked = unlockVideoDtBean.getVideoDetailId();
        unlockDramaDialog.dismiss();
        selectEpisodeDialog.dismiss();
        // The status is fetched again so the stored count follows the server and not only this
        // reply.
        mPresenter.setVideoStatus(drama.getId());
        dramaWidget.setCurrentDramaIndex(first);
    }

    @Override
    public void getOpenMemberError(String s) {
        ToastLib.showShortBottomToast(this, s);
    }

    /**
     * 支付宝支付，结果回到主线程
     */
    @Override
    public void getShortVideoVipPay(String bean) {
        // payV2 blocks until the payment ends, so it runs on its own thread, and the result is
        // posted back to the main thread because onPayResult shows toasts and dismisses a dialog.
        new Thread(() -> {
            Map<String, String> result = new PayTask(DramaInfoActivity.this).payV2(bean, true);
            // Only resultStatus "9000" counts as paid; any other status, or a missing one, takes
            // the failure path.
            mHandler.post(() -> onPayResult("9000".equals(result.get("resultStatus"))));
        }).start();
    }

    /**
     * 微信支付，结果由 WxPayEvent 带回
     */
    @Override
    public void getShortVideoVipPayWx(WxPayBean bean) {
        String WEIXIN_APP_ID = "WX_APP_ID_PLACEHOLDER";
        IWXAPI api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID);
        api.registerApp(WEIXIN_APP_ID);
        // Every field is copied from WxPayBean except appId and packageValue, which are set here.
        PayReq request = new PayReq();
        request.appId = WEIXIN_APP_ID;
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSign();
        api.sendReq(request);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getPayStatus(WxPayEvent event) {
        // Sticky events are handed to each new subscriber on registration, so it is removed before
        // handling to stop it from being delivered again.
        EventBus.getDefault().removeStickyEvent(event);
        // payStatus 0 counts as paid; any other value shows the failure toast.
        onPayResult(event.getPayStatus() == 0);
    }

    private void onPayResult(boolean paid) {
        if (paid) {
            ToastLib.showShortBottomToast(this, "解锁成功");
            unlockDramaDialog.dismiss();
            // The new unlock count comes from the server rather than being computed locally, and
            // the player stays on its current episode.
            mPresenter.setVideoStatus(drama.getId());
        } else {
            ToastLib.showShortBottomToast(this, "支付失败，请稍后再试！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending Alipay results are dropped before the widget is destroyed, so onPayResult does
        // not run on a finished activity.
        mHandler.removeCallbacksAndMessages(null);
        dramaWidget.destroy();
    }
}
