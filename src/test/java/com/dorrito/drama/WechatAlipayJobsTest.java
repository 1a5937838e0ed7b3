/*
 * Drives three user journeys under Robolectric, each starting from MainActivity: a WeChat sign-in
 * reached from the withdraw page's bind button, VIP orders in the VIP center paid through Alipay
 * and WeChat, and an episode unlock in the drama player. Each test moves between activities with
 * AppHarness and the helpers at the bottom, which read the Intents the app starts from
 * Robolectric's application shadow. peekNext only looks at the next Intent, while next takes it
 * and builds a controller, so later peeks see only newer Intents. Alipay stays unpaid because the
 * PayTask stub answers cancelled until a test calls answerPaidForTest(true).
 */
package com.dorrito.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.dorrito.drama.activity.DramaInfoActivity;
import com.dorrito.drama.activity.LoginActivity;
import com.dorrito.drama.event.LoginEvent;
import com.dorrito.drama.event.WxPayEvent;
import com.dorrito.drama.main.MainActivity;
import com.dorrito.drama.main.home.HomeFragment;
import com.dorrito.drama.util.SPUtils;
import com.dorrito.drama.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** WeChat sign-in and pay and Alipay pay, each from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class WechatAlipayJobsTest {

    @Test
    public void wechatLoginFromWithdrawPageBindsWechat() throws Exception {
        ShadowChoreographer.setPaused(true); // animation frames follow the looper's clock
        MainActivity main = AppHarness.startMain();
        // The id is read before sign-in so the test can later check that the WeChat login kept the
        // same account and named it after that id.
        long userId = SPUtils.getInstance().getLong("mine_info_id", 0);
        home(main).findViewById(R.id.tv_withdraw).performClick();
        // next() takes the Intent the click started, so the null checks of peekNext() below see
        // only activities started after this point.
        ActivityController<? extends Activity> withdraw = next();
        withdraw.get().findViewById(R.id.tv_wx_bind).performClick();
        // Pausing and stopping the withdraw page puts it behind the login page; restart().resume()
        // near the end brings it back, and that is when the bind text is checked.
        withdraw.pause().stop();
        Activity login = AppHarness.follow(withdraw.get());
        assertTrue(login instanceof LoginActivity);

        // A sticky LoginEvent with an empty code, posted before any tap, should be refused with
        // the empty-code toast rather than starting a token request.
        EventBus.getDefault().postSticky(new LoginEvent(""));
        assertEquals("code为空，登陆失败！", ShadowToast.getTextOfLatestToast());

        // Agreement unchecked: the row shakes and the tip shows; a second tap is refused.
        View button = login.findViewById(R.id.ll_to_login);
        // The time of the first tap lets the test wait out the one-second fast-click window before
        // the tap that really signs in; the second tap here falls inside that window and gets the
        // repeat-login toast.
        long firstTap = System.currentTimeMillis();
        button.performClick();
        button.performClick();
        assertEquals("短时间内不可多次登录~", ShadowToast.getTextOfLatestToast());
        // Advancing the clock by 300 ms lets the shake animation move the row, so its translation
        // is no longer 0.
        AppHarness.run(300);
        assertNotEquals(0f, login.findViewById(R.id.ll_view).getTranslationX(), 0f);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // No activity has started, so the unchecked agreement kept the WeChat request from going
        // out.
        assertNull(peekNext());

        login.findViewById(R.id.cb_view).performClick();
        assertFalse(tip.isShowing());
        // Waits until more than 1000 ms have passed since firstTap, giving up after 2000 ms.
        AppHarness.waitFor(() -> System.currentTimeMillis() - firstTap > 1000, 2000);
        button.performClick();
        AppHarness.follow(login); // WeChat answers in WXEntryActivity with a code
        // The loading dialog is captured right after the WeChat answer, so the test can check that
        // a reply with no data still dismisses it.
        Dialog loading = ShadowDialog.getLatestDialog();
        ((LoginActivity) login).getLoginInfo(null); // a reply without data ends the wait too
        assertFalse(loading.isShowing());
        assertTrue(AppHarness.waitFor(login::isFinishing, 5000));
        assertFalse(SPUtils.getInstance().getString("save_user_token", "").isEmpty());
        assertEquals(userId, SPUtils.getInstance().getLong("mine_info_id", 0));
        assertEquals("微信用户" + userId, SPUtils.getInstance().getString("mine_info_name", ""));
        assertNull(peekNext()); // back to the withdraw page, not to the main page
        assertNull(EventBus.getDefault().getStickyEvent(LoginEvent.class)); // a later login page signs in anew

        // The bind text is expected to change only once the withdraw page is resumed and reloads
        // the user's state.
        withdraw.restart().resume();
        TextView bind = withdraw.get().findViewById(R.id.tv_wx_bind);
        assertTrue(AppHarness.waitFor(() -> "已绑定微信".contentEquals(bind.getText()), 5000));
        assertFalse(bind.isEnabled());
    }

    @Test
    public void vipCenterOrdersWithAlipayAndWechatStayUnpaid() throws Exception {
        MainActivity main = AppHarness.startMain();
        home(main).findViewById(R.id.iv_vip).performClick();
        ActivityController<? extends Activity> controller = next();
        Activity vip = controller.get();
        RecyclerView items = vip.findViewById(R.id.rv_view);
        assertTrue(AppHarness.waitFor(() -> items.getAdapter().getItemCount() > 0, 5000));
        TextView open = vip.findViewById(R.id.tv_open_vip);
        // This plan row is tapped so that the orders below go through the newcomer plan.
        items.findViewHolderForAdapterPosition(1).itemView.performClick(); // the newcomer plan allows one order

        // The agreement box must be checked before the open button will place an order.
        vip.findViewById(R.id.cb_view).performClick();
        open.performClick();
        // A confirm dialog appears before paying; continuing with the pay type the page starts
        // with is expected to end in the "支付失败！" toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_continue).performClick();
        assertTrue(AppHarness.waitFor(() -> ShadowToast.showedToast("支付失败！"), 5000));

        vip.findViewById(R.id.ll_wx).performClick();
        AppHarness.run(1000); // the fast-click window
        open.performClick();
        assertTrue(AppHarness.waitFor(() -> peekNext() != null, 5000));
        // The started Intent must target WXPayEntryActivity, the screen that carries WeChat's
        // payment answer back to the app.
        assertEquals(WXPayEntryActivity.class.getName(), peekNext().getComponent().getClassName());
        // Following it runs the entry activity, which finishes once it has handed on the result;
        // the VIP page itself stays open.
        assertTrue(AppHarness.follow(vip).isFinishing());
        assertEquals("支付失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());
        assertNull(EventBus.getDefault().getStickyEvent(WxPayEvent.class)); // no stale result for a later page

        // Clearing the text first means only a fresh load of the user info after pause and resume
        // can bring back "立即开通".
        open.setText("");
        controller.pause().resume(); // the info comes again: still not VIP
        assertTrue(AppHarness.waitFor(() -> "立即开通".contentEquals(open.getText()), 5000));

        // Alipay answering 9000: VIP opened, the page closes.
        PayTask.answerPaidForTest(true);
        vip.findViewById(R.id.ll_zfb).performClick();
        AppHarness.run(1000);
        open.performClick();
        assertTrue(AppHarness.waitFor(vip::isFinishing, 5000));
        assertEquals("恭喜成功开通超级会员，专享所有服务~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerPayToUnlockWithAlipayAndWechatStaysLocked() throws Exception {
        MainActivity main = AppHarness.startMain();
        View pager = home(main).findViewById(R.id.tab_pager); // the categories' drama grids
        // The category grid loads asynchronously, so the test waits until its first item has been
        // laid out before tapping it.
        assertTrue(AppHarness.waitFor(() -> pager.findViewById(R.id.rv_view) != null
                && ((RecyclerView) pager.findViewById(R.id.rv_view)).findViewHolderForAdapterPosition(0) != null, 5000));
        ((RecyclerView) pager.findViewById(R.id.rv_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity player = AppHarness.follow(main);
        assertTrue(player instanceof DramaInfoActivity);
        player.findViewById(R.id.tv_select_episode).performClick();
        RecyclerView episodes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_view);
        // Position 5 is the sixth episode, which this test expects to be locked.
        assertTrue(AppHarness.waitFor(() -> episodes.findViewHolderForAdapterPosition(5) != null, 5000));
        View episode6 = episodes.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ll_itme);
        // Tapped again until the unlock offers (a request of the page's start) are in.
        assertTrue(AppHarness.waitFor(() -> {
            episode6.performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.tv_drama_money).isShown();
        }, 5000));
        // The unlock dialog is kept so the last assertion can show it is still open after the
        // failed payment.
        Dialog unlock = ShadowDialog.getLatestDialog();

        // Choosing the price opens the pay-type dialog; paying with the starting pay type is
        // expected to fail with the "try again later" toast.
        unlock.findViewById(R.id.tv_drama_money).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).performClick();
        assertTrue(AppHarness.waitFor(() -> ShadowToast.showedToast("支付失败，请稍后再试！"), 5000));

        unlock.findViewById(R.id.tv_drama_money).performClick();
        Dialog payType = ShadowDialog.getLatestDialog();
        payType.findViewById(R.id.ll_wx).performClick();
        payType.findViewById(R.id.tv_pay).performClick();
        assertTrue(AppHarness.waitFor(() -> peekNext() != null, 5000));
        // Toasts are cleared so the assertion below sees only what the WeChat answer shows, not
        // the earlier failure with the same text.
        ShadowToast.reset();
        AppHarness.follow(player); // WeChat answers unpaid in WXPayEntryActivity
        assertEquals("支付失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        // The unlock dialog stays open, meaning the episode is still locked.
        assertTrue(unlock.isShowing());
    }

    /**
     * The home page's root view, found through HomeFragment's tag; every test starts its clicks
     * here.
     */
    private static View home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG).getView();
    }

    /**
     * Looks at the next started Intent without taking it, so a later next() still gets it; gives
     * null when nothing has been started.
     */
    private static Intent peekNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * Takes the next started Intent off the queue and hands it to AppHarness.startController,
     * whose ClassNotFoundException this method passes on.
     */
    private static ActivityController<? extends Activity> next() throws ClassNotFoundException {
        return AppHarness.startController(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
