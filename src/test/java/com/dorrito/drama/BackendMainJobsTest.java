/*
 * Drives the app through AppHarness against StubServer and checks what the splash, the main page
 * and its tabs do with the backend's replies. It covers the control config stored in SPUtils, user
 * info on every tab, the treasure box countdown and payout, sign-in and task claiming, account
 * deletion, and how BaseObserver routes reply codes. Each test starts its own backend and activity
 * through AppHarness. Replies land asynchronously, so conditions are awaited with
 * AppHarness.waitFor. Timers run only when the paused main looper is advanced with idleFor, and
 * SPUtils is read directly to see what the app stored.
 */
package com.dorrito.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserver;
import com.dorrito.drama.base.mvp.BaseObserverGeneral;
import com.dorrito.drama.constant.AdPosId;
import com.dorrito.drama.dialog.AccWriteOffedDialog;
import com.dorrito.drama.dialog.GetGoldDialog;
import com.dorrito.drama.http.api.ApiRetrofit;
import com.dorrito.drama.main.MainActivity;
import com.dorrito.drama.main.home.HomeFragment;
import com.dorrito.drama.main.mine.MineFragment;
import com.dorrito.drama.main.money.MoneyFragment;
import com.dorrito.drama.main.video.VideoFragment;
import com.dorrito.drama.util.ApiEncryptUtils;
import com.dorrito.drama.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stub.backend.StubServer;

/** Issue #3, part A: the backend jobs of the splash, the main page and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class BackendMainJobsTest {

    /**
     * Shorthand for the shared SPUtils instance, which the tests read to see what the app
     * persisted.
     */
    private static SPUtils sp() {
        return SPUtils.getInstance();
    }

    /** Taps a bottom-bar tab and lets its fragment come up. */
    private static void tab(MainActivity main, int itemId) {
        // The run afterwards gives the fragment transaction and its first load time to happen, so
        // later lookups by tag find the fragment's view.
        main.findViewById(itemId).performClick();
        AppHarness.run(100);
    }

    /**
     * Finds a view inside the fragment added under the given tag. It throws NullPointerException
     * if that tab's fragment was never added or has no view yet, which is why tab() must run
     * before reading a tab other than home.
     */
    private static View in(MainActivity main, String tag, int id) {
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    private static String text(MainActivity main, String tag, int id) {
        return ((TextView) in(main, tag, id)).getText().toString();
    }

    /**
     * Reads a TextView from the most recently shown dialog. The tests use it for the gold amount
     * on award dialogs.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void splashStoresControlConfig() throws Exception {
        AppHarness.startMain();

        // config_time turns positive only once the splash has stored the config reply, so waiting
        // on it guards the reads below.
        assertTrue(AppHarness.waitFor(() -> sp().getLong("config_time", 0) > 0, 5000));
        assertEquals(5, sp().getInt("config_request_interval", 0));
        // The link must point at the local stub, whose port changes from run to run, so the regex
        // accepts any port number.
        assertTrue(sp().getString("reward_service_link_e1", "").matches("http://localhost:\\d+/service/reward"));
        assertTrue(sp().getString("join_platform_link_e1", "").endsWith("/service/join-platform"));
        assertEquals("0", sp().getString("market_auditing", ""));
    }

    @Test
    public void reviewFlagHidesMoneyTabAndBoxUntilConfigIsDue() throws Exception {
        // The backend alone is started first, so the stub's review flag can be set before the
        // first launch.
        AppHarness.startBackend();
        StubServer.setMarketAuditing(true);
        // The agreement flag is stored directly rather than through the UI.
        sp().put("privacy_agree", true);
        AppHarness.follow(AppHarness.launch());
        assertTrue(AppHarness.waitFor(() -> "1".equals(sp().getString("market_auditing", "")), 5000));

        // The next start uses the stored flag; within the interval the config is not asked again.
        StubServer.setMarketAuditing(false);
        MainActivity main = (MainActivity) AppHarness.follow(AppHarness.launch());
        AppHarness.run(300);
        // Still "1" although the stub now answers "0", so no new config reply was stored.
        assertEquals("1", sp().getString("market_auditing", ""));
        BottomNavigationView bottom = main.findViewById(R.id.bottomView);
        // With the flag set, the bottom bar drops the money item, leaving three items, and the
        // treasure box view is hidden.
        assertEquals(3, bottom.getMenu().size());
        assertNull(bottom.getMenu().findItem(R.id.action_money));
        assertEquals(View.GONE, main.findViewById(R.id.fab_view).getVisibility());
    }

    @Test
    public void userInfoShownOnEveryTab() throws Exception {
        MainActivity main = AppHarness.startMain();
        // The user id stored at login is what the mine tab later shows as the nickname.
        long userId = sp().getLong("mine_info_id", 0);

        // A fresh user has zero gold and zero money. Home and the money tab show the money as
        // "0.0", and the video tab joins gold and money as "0≈0.0元".
        assertTrue(AppHarness.waitFor(() -> "0.0".equals(text(main, HomeFragment.TAG, R.id.tv_money)), 5000));
        assertEquals("0", text(main, HomeFragment.TAG, R.id.tv_gold_num));
        // The VIP badge shows while the user is not VIP; the box test shows it going away after
        // VIP is granted.
        assertEquals(View.VISIBLE, in(main, HomeFragment.TAG, R.id.iv_vip).getVisibility());
        tab(main, R.id.action_video);
        assertEquals("0≈0.0元", text(main, VideoFragment.TAG, R.id.tv_money));
        tab(main, R.id.action_money);
        assertEquals("0.0", text(main, MoneyFragment.TAG, R.id.tv_money));
        tab(main, R.id.action_mine);
        assertEquals(String.valueOf(userId), text(main, MineFragment.TAG, R.id.tv_nick));
        assertEquals("0.0", text(main, MineFragment.TAG, R.id.tv_money));
        assertEquals("开通VIP会员", text(main, MineFragment.TAG, R.id.tv_vip_top));
    }

    @Test
    public void treasureBoxPaysAfterItsCountdownOnly() throws Exception {
        MainActivity main = AppHarness.startMain();
        View box = main.findViewById(R.id.fab_view);
        // Right after start the box is still counting down: it is disabled, and a click opens no
        // dialog.
        assertFalse(box.isEnabled());
        box.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Advancing the paused main looper by two minutes runs the countdown out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(box.isEnabled());
        // VIP is granted on the stub before the click, so the user-info refresh after the payout
        // already reports VIP.
        StubServer.grantVip(sp().getLong("mine_info_id", 0), 30, false);
        box.performClick();
        // The box is disabled again at once, before any reply arrives.
        assertFalse(box.isEnabled());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GetGoldDialog);
        // The box pays 1 gold. Home then shows it and hides the non-VIP badge, and the mine tab
        // shows the VIP heading.
        assertTrue(AppHarness.waitFor(() -> "1".equals(text(main, HomeFragment.TAG, R.id.tv_gold_num)), 5000));
        assertEquals(View.GONE, in(main, HomeFragment.TAG, R.id.iv_vip).getVisibility());
        tab(main, R.id.action_mine);
        assertEquals("1", text(main, MineFragment.TAG, R.id.tv_gold_num));
        assertEquals("尊贵VIP会员", text(main, MineFragment.TAG, R.id.tv_vip_top));

        // Another two minutes enable the box again, so the countdown repeats after each claim.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(box.isEnabled() && box.isClickable());
    }

    @Test
    public void moneyTabSignsInAndDoesAndClaimsATask() throws Exception {
        MainActivity main = AppHarness.startMain();
        tab(main, R.id.action_money);
        RecyclerView days = (RecyclerView) in(main, MoneyFragment.TAG, R.id.rv_sign_in);
        RecyclerView tasks = (RecyclerView) in(main, MoneyFragment.TAG, R.id.rv_task);
        TextView signButton = (TextView) in(main, MoneyFragment.TAG, R.id.tv_sign_in);
        // The sign-in state and the three tasks come from separate requests, so both are awaited
        // together before the seven sign-in days are checked.
        assertTrue(AppHarness.waitFor(() -> "签到".equals(signButton.getText().toString())
                && tasks.getAdapter().getItemCount() == 3, 5000));
        assertEquals(7, days.getAdapter().getItemCount());

        signButton.performClick();
        // Signing in changes the button to its signed label and shows an award dialog holding
        // +100.
        assertTrue(AppHarness.waitFor(() -> "已签到".equals(signButton.getText().toString()), 5000));
        assertEquals("+100", dialogText(R.id.tv_gold_num));
        ShadowDialog.getLatestDialog().dismiss();

        // The first task moves through three button labels: its go label, the claim label once it
        // is done, and back to the go label after claiming, with its counter raised to 1/5.
        assertEquals("去完成", taskButton(tasks));
        tasks.getChildAt(0).findViewById(R.id.ll_itme).performClick();
        assertTrue(AppHarness.waitFor(() -> "领取".equals(taskButton(tasks)), 5000));
        tasks.getChildAt(0).findViewById(R.id.ll_itme).performClick();
        // Sign-in 100 plus the task's 100 gold.
        assertTrue(AppHarness.waitFor(() -> "200".equals(text(main, MoneyFragment.TAG, R.id.tv_gold_num)), 5000));
        assertTrue(AppHarness.waitFor(() -> "去完成".equals(taskButton(tasks)), 5000));
        assertEquals("观看短剧(1/5)", ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Button label of the first task row. getChildAt(0) is the first laid-out child, which is
     * adapter position 0 while the list has not been scrolled.
     */
    private static String taskButton(RecyclerView tasks) {
        return ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_btn)).getText().toString();
    }

    @Test
    public void videoTabSignInIcon() throws Exception {
        MainActivity main = AppHarness.startMain();
        tab(main, R.id.action_video);
        View icon = in(main, VideoFragment.TAG, R.id.iv_sign_in);
        // A fresh user has not signed in today, so the icon shows.
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        // Signing in from the video tab hides the icon and shows the same +100 award as the money
        // tab.
        assertTrue(AppHarness.waitFor(() -> icon.getVisibility() == View.GONE, 5000));
        assertEquals("+100", dialogText(R.id.tv_gold_num));

        // The app started again asks the server, which knows today is signed.
        MainActivity again = (MainActivity) AppHarness.follow(AppHarness.launch());
        // A new launch builds a new fragment, so a hidden icon there can only come from the
        // sign-in state in the server's reply.
        tab(again, R.id.action_video);
        View iconAgain = in(again, VideoFragment.TAG, R.id.iv_sign_in);
        assertTrue(AppHarness.waitFor(() -> iconAgain.getVisibility() == View.GONE, 5000));
    }

    @Test
    public void accountDeletionFromMineTab() throws Exception {
        MainActivity main = AppHarness.startMain();
        long userId = sp().getLong("mine_info_id", 0);
        tab(main, R.id.action_mine);

        // ll_write_off opens a confirmation dialog, and its tv_left confirms. The app then shows
        // AccWriteOffedDialog and resets the stored user id to 0.
        in(main, MineFragment.TAG, R.id.ll_write_off).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccWriteOffedDialog, 5000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, sp().getLong("mine_info_id", -1));

        // The deleted id is queried straight through the Retrofit service with a JSON body holding
        // the userId. blockingFirst waits for the reply, whose errcode the stub sets to 610.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"userId\":" + userId + "}");
        assertEquals(610, ApiRetrofit.getInstance().getApiService().info(body).blockingFirst().getErrcode());
    }

    @Test
    public void baseObserverRoutesByCode() throws Exception {
        List<String> calls = new ArrayList<>();
        // The observer only records which callback each reply reaches, so the order and text of
        // calls are what is asserted.
        BaseObserver<String> observer = new BaseObserver<String>(null) {
            @Override
            public void onSuccess(BaseModel<String> o) {
                calls.add("success " + o.getData());
            }

            @Override
            public void onSuccess2(BaseModel<String> o, int error) {
                calls.add("success2 " + error);
            }

            @Override
            public void onError(String msg) {
                calls.add("error " + msg);
            }
        };
        // Code 0 reaches onSuccess with the data, 630 and -1 reach onSuccess2 with the code, and
        // another code such as 1 reaches onError with the reply's message.
        for (int code : new int[] {0, 630, -1, 1}) {
            BaseModel<String> model = new BaseModel<>("msg" + code, code);
            model.setData("data");
            observer.onNext(model);
        }
        assertEquals(List.of("success data", "success2 630", "success2 -1", "error msg1"), calls);

        // A success without Data is still a success.
        calls.clear();
        observer.onNext(new BaseModel<>("ok", 0));
        assertEquals(List.of("success null"), calls);

        calls.clear();
        // Each of these codes raises the same expired-credential toast and reaches no callback.
        // The toast is reset each time, so a missing toast cannot be hidden by an earlier one.
        for (int code : new int[] {600, 601, 602, 603, 301, 302, 303, 304, 501, 610}) {
            ShadowToast.reset();
            observer.onNext(new BaseModel<>("msg", code));
            assertEquals("凭证已过期，请重新登录~", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(List.of(), calls);

        // A ConnectException passed to onError becomes the fixed network-error message.
        observer.onError(new ConnectException());
        assertEquals(List.of("error 连接错误，请连接网络重试"), calls);

        // An encrypted reply that is not JSON once decrypted is an error.
        calls.clear();
        // The payload is encrypted with the same GENERAL_KEY that BaseObserverGeneral uses, so
        // parsing is the only step that can fail.
        new BaseObserverGeneral<String>(null) {
            @Override
            public void onSuccess(BaseModel<String> o) {
                calls.add("success");
            }

            @Override
            public void onError(String msg) {
                calls.add("error");
            }
        }.onNext(ApiEncryptUtils.encrypt("<html>busy</html>", AdPosId.GENERAL_KEY));
        assertEquals(List.of("error"), calls);
    }
}
