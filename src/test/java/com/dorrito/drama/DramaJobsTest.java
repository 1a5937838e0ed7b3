/*
 * Runs the drama pages end to end under Robolectric: the home category tabs and their grids, load
 * more with its empty and error states, the one-time load on the start event, watch history, the
 * video feed's reward ring and red packet, and the player's episode picker and unlock dialog. The
 * static fields sStarted, sCatalogue and sHistory of the drama SDK's DPSdk class are overwritten
 * by reflection to force SDK states. Other private fields are read the same way to see internal
 * progress. With the main looper paused, clock() advances fake time for timers, while reply()
 * waits in real time for network answers. The lifecycle steps of leaving main and coming back are
 * driven by hand through ActivityReflector.
 */
package com.dorrito.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrito.drama.activity.DramaInfoActivity;
import com.dorrito.drama.activity.VipCenterActivity;
import com.dorrito.drama.activity.WatchHistoryActivity;
import com.dorrito.drama.bean.UnLokcConfigBean;
import com.dorrito.drama.dialog.UnlockDramaDialog;
import com.dorrito.drama.fragment.DramaListFragment;
import com.dorrito.drama.main.MainActivity;
import com.dorrito.drama.main.home.HomeFragment;
import com.dorrito.drama.main.video.VideoFragment;
import com.dorrito.drama.util.SPUtils;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Issue #4: the home, watch history, video feed and player pages, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class DramaJobsTest {

    @Test
    public void homeShowsCategoryTabsWithTheirDramasAndOpensThePlayer() throws Exception {
        MainActivity main = AppHarness.startMain();
        View home = homeView(main);
        SlidingTabLayout tabs = home.findViewById(R.id.stl_view);
        // Categories load asynchronously, so the tab count is awaited. The history row stays
        // hidden while nothing has been played.
        assertTrue(AppHarness.waitFor(() -> tabs.getTabCount() == 4, 3000));
        assertEquals("都市 古装 甜宠 悬疑", tabTitles(tabs));
        assertEquals(View.GONE, home.findViewById(R.id.ll_history_view).getVisibility());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        AppHarness.run(200);
        // grid(home, 2) takes the pager's page at position 2, the tab just clicked.
        RecyclerView grid = grid(home, 2);
        assertEquals(3, grid.getAdapter().getItemCount());
        View first = item(grid, 0);
        assertEquals("恋爱从同桌开始", text(first, R.id.tv_drama_name));
        assertEquals("全28集", text(first, R.id.tv_part_now));

        // A grid click starts DramaInfoActivity at episode 1, and AppHarness.follow brings up the
        // activity that the click started.
        first.performClick();
        Activity player = AppHarness.follow(main);
        assertTrue(player instanceof DramaInfoActivity);
        assertEquals("恋爱从同桌开始 第1集", text(player.getWindow().getDecorView(), R.id.tv_drama_title));
        assertEquals("正在播放：《恋爱从同桌开始》第1集 / 共28集", playerText(player));
    }

    @Test
    public void homeLoadMoreAsksForTheNextPageAndAnEmptyCategoryShowsItsEmptyView() throws Exception {
        MainActivity main = AppHarness.startMain();
        View home = homeView(main);
        SlidingTabLayout tabs = home.findViewById(R.id.stl_view);
        assertTrue(AppHarness.waitFor(() -> tabs.getTabCount() == 4, 3000));
        RecyclerView grid = grid(home, 0);
        // The first category has four dramas, and the first page returns all of them.
        assertEquals(4, grid.getAdapter().getItemCount());

        // The first page held the whole category, so the next one is past the end.
        assertTrue(((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoLoadMore());
        clock(3000);
        // Still four rows with the same first drama, so the page past the end neither appended
        // rows nor replaced the list.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("总裁的契约新娘", text(item(grid, 0), R.id.tv_drama_name));

        // The catalogue has no dramas in this category. The fragment toasts the empty message and
        // swaps its list container for in_empty.
        DramaListFragment none = DramaListFragment.newInstance("短片", "短片");
        main.getSupportFragmentManager().beginTransaction().add(R.id.frameContainer, none).commitNow();
        AppHarness.run(200);
        assertEquals("请求数据为空，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, none.getView().findViewById(R.id.in_empty).getVisibility());
        assertEquals(View.GONE, none.getView().findViewById(R.id.rl_view).getVisibility());

        // Opened before the SDK has started: the error view, whose retry loads once it has.
        setSdkField("sStarted", false);
        // This fragment is added while sStarted is false, so its first load ends on the error view
        // with the loading view hidden.
        DramaListFragment early = DramaListFragment.newInstance("都市", "都市");
        main.getSupportFragmentManager().beginTransaction().add(R.id.frameContainer, early).commitNow();
        AppHarness.run(200);
        assertEquals(View.VISIBLE, early.getView().findViewById(R.id.in_error).getVisibility());
        assertEquals(View.GONE, early.getView().findViewById(R.id.in_loading).getVisibility());
        // sStarted is restored before the retry click, which is what lets the retry load the four
        // dramas.
        setSdkField("sStarted", true);
        early.getView().findViewById(R.id.in_error).performClick();
        AppHarness.run(200);
        assertEquals(4, ((RecyclerView) early.getView().findViewById(R.id.rv_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, early.getView().findViewById(R.id.rl_view).getVisibility());
    }

    @Test
    public void homeShowsErrorWhenCategoriesFailAndEmptyWhenThereAreNone() throws Exception {
        // The SDK reports started but has no catalogue: every request answers onError.
        View failed = homeWithCatalogue(null);
        // The failed category request shows in_error and hides the loading view, the pager and the
        // history row.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.in_error).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.in_loading).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.tab_pager).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.ll_history_view).getVisibility());
        // Pulling up with no category pages loads nothing.
        assertTrue(((SmartRefreshLayout) failed.findViewById(R.id.refreshLayout)).autoLoadMore());
        // Only that the load more finishes without a crash is checked here.
        clock(3000);

        // DramaCatalogue's List constructor is not public, so it is opened by reflection to build
        // a catalogue with no categories.
        Class<?> type = Class.forName("com.bytedance.sdk.dp.DramaCatalogue");
        Constructor<?> make = type.getDeclaredConstructor(List.class);
        make.setAccessible(true);
        // An empty catalogue is a successful answer with nothing in it, so in_empty shows and
        // in_error does not.
        View empty = homeWithCatalogue(make.newInstance(new ArrayList<>()));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.in_empty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.in_error).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.tab_pager).getVisibility());
    }

    @Test
    public void homeAndVideoLoadOnceFromTheStartEvent() throws Exception {
        // MainActivity is started directly and before the SDK start chain runs, so neither the
        // home page nor the video feed has loaded yet.
        AppHarness.startBackend();
        AppHarness.grantPermissions();
        MainActivity main = (MainActivity) AppHarness.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHarness.run(300);
        View home = homeView(main);
        SlidingTabLayout tabs = home.findViewById(R.id.stl_view);
        main.findViewById(R.id.action_video).performClick();
        AppHarness.run(200);
        ViewGroup feed = main.getSupportFragmentManager().findFragmentByTag(VideoFragment.TAG)
                .getView().findViewById(R.id.draw_style1_frame);
        main.findViewById(R.id.action_home).performClick();
        AppHarness.run(200);
        // Zero tabs and an empty feed confirm that nothing loaded before the start event.
        assertEquals(0, tabs.getTabCount());
        assertEquals(0, feed.getChildCount());

        // The app's start chain: ad SDK, then DPSdk, then DPStartEvent on the bus.
        App.get().initApp(0);
        // A single start event fills both pages: four tabs on home and one player view in the
        // feed.
        assertTrue(AppHarness.waitFor(() -> tabs.getTabCount() == 4 && feed.getChildCount() == 1, 3000));
        // The pager adapter and the player view are kept so they can be compared by identity after
        // a second start.
        Object pages = ((ViewPager) home.findViewById(R.id.tab_pager)).getAdapter();
        View player = feed.getChildAt(0);

        // A second initApp posts the start event again. The assertSame checks below show that
        // neither page rebuilt.
        App.get().initApp(0);
        AppHarness.run(300);
        assertSame(pages, ((ViewPager) home.findViewById(R.id.tab_pager)).getAdapter());
        assertEquals(4, tabs.getTabCount());
        assertEquals(1, feed.getChildCount());
        assertSame(player, feed.getChildAt(0));

        // Back on the video tab, the kept player shows the first episode of the first drama.
        main.findViewById(R.id.action_video).performClick();
        AppHarness.run(200);
        assertEquals("正在播放：《总裁的契约新娘》第1集", ((TextView) ((ViewGroup) player).getChildAt(0)).getText().toString());
    }

    @Test
    public void watchHistoryListsPlayedDramasNewestFirstAndReopensThem() throws Exception {
        MainActivity main = AppHarness.startMain();
        View home = homeView(main);
        SlidingTabLayout tabs = home.findViewById(R.id.stl_view);
        assertTrue(AppHarness.waitFor(() -> tabs.getTabCount() == 4, 3000));
        RecyclerView grid = grid(home, 0);
        // Plays the four dramas of the first grid in order. leave() first pauses main, as starting
        // a page over it would, and back() runs the return.
        for (int i = 0; i < 4; i++) {
            leave(main);
            item(grid, i).performClick();
            Activity player = AppHarness.follow(main);
            AppHarness.run(200);
            // For the fourth drama, adapter position 2 (episode 3) is picked once its lock is
            // gone, so history records episode 3 for that drama.
            if (i == 3) {
                player.findViewById(R.id.tv_select_episode).performClick();
                RecyclerView episodes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_view);
                assertTrue(AppHarness.waitFor(() -> lock(episodes, 2) == View.GONE, 3000));
                item(episodes, 2).performClick();
            }
            back(player, main);
        }

        RecyclerView row = home.findViewById(R.id.rv_history);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_history_view).getVisibility());
        // The home row holds three items although four dramas were played. It is newest first, led
        // by the drama left at episode 3.
        assertEquals(3, row.getAdapter().getItemCount());
        assertEquals("隐婚老公是首富", text(item(row, 0), R.id.tv_drama_name));
        assertEquals("观看至3集", text(item(row, 0), R.id.tv_part_now));
        assertEquals("逆袭人生从外卖开始", text(item(row, 2), R.id.tv_drama_name));

        home.findViewById(R.id.ll_history).performClick();
        Activity history = AppHarness.follow(main);
        assertTrue(history instanceof WatchHistoryActivity);
        AppHarness.run(200);
        RecyclerView list = history.findViewById(R.id.rv_view);
        // The full history page lists all four, with the first drama played at the bottom.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("总裁的契约新娘", text(item(list, 3), R.id.tv_title));
        assertTrue(((SmartRefreshLayout) history.findViewById(R.id.refreshLayout)).autoLoadMore());
        clock(3000);
        // A load more past the end leaves the four rows as they were.
        assertEquals(4, list.getAdapter().getItemCount());

        View latest = item(list, 0);
        assertEquals("隐婚老公是首富", text(latest, R.id.tv_title));
        assertEquals("观看至3集", text(latest, R.id.tv_watch_part));
        latest.performClick();
        Activity player = AppHarness.follow(history);
        AppHarness.run(200);
        // Reopening from history resumes at the recorded episode 3 of 80.
        assertEquals("正在播放：《隐婚老公是首富》第3集 / 共80集", playerText(player));

        // A load more that fails keeps the rows shown.
        setSdkField("sHistory", null);
        assertTrue(((SmartRefreshLayout) history.findViewById(R.id.refreshLayout)).autoLoadMore());
        clock(3000);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.in_error).getVisibility());
    }

    @Test
    public void videoFeedFillsTheRingAwardsEachRoundAndOpensTheRedPacketAfterFive() throws Exception {
        MainActivity main = AppHarness.startMain();
        main.findViewById(R.id.action_video).performClick();
        AppHarness.run(200);
        View video = main.getSupportFragmentManager().findFragmentByTag(VideoFragment.TAG).getView();
        ViewGroup feed = video.findViewById(R.id.draw_style1_frame);
        assertEquals("正在播放：《总裁的契约新娘》第1集",
                ((TextView) ((ViewGroup) feed.getChildAt(0)).getChildAt(0)).getText().toString());
        TextView rounds = video.findViewById(R.id.tv_hb_num);
        TextView money = video.findViewById(R.id.tv_money);
        // reply() waits in real time for the user-info answer without moving fake time, so the
        // ring has not advanced meanwhile.
        assertTrue(reply(() -> "0≈0.0元".equals(money.getText().toString())));
        assertEquals("0/5", rounds.getText().toString());
        clock(1000);
        int filled = ringProgress(video.findViewById(R.id.circleprogress));
        // One second of fake time leaves the ring partly filled, strictly between 20 and 100.
        assertTrue("ring " + filled, filled > 20 && filled < 100);
        // The SDK reports the video going on while the ring runs: the ring keeps its pace.
        Field draw = VideoFragment.class.getDeclaredField("idpDrawListener");
        draw.setAccessible(true);
        ((IDPDrawListener) draw.get(main.getSupportFragmentManager().findFragmentByTag(VideoFragment.TAG)))
                .onDPVideoContinue(new HashMap<>());
        clock(400);
        int later = ringProgress(video.findViewById(R.id.circleprogress));
        // 400 ms must still add 15 to 25 points, so the continue event neither restarted nor sped
        // up the ring. At about 5 points per 100 ms, a full ring takes about 2 s.
        assertTrue("ring " + filled + " then " + later, later - filled >= 15 && later - filled <= 25);

        long gold = 0;
        // Each round advances fake time in 100 ms steps, up to 30 steps (3 s), until the round
        // label changes. It then adds that round's award from tv_add_gold, dropping its leading
        // sign, and waits for the money label to start with the running total. For example, awards
        // of 3 and then 5 make it start with "8≈".
        for (int round = 1; round <= 5; round++) {
            String before = rounds.getText().toString();
            for (int t = 0; t < 30 && before.equals(rounds.getText().toString()); t++) {
                clock(100);
            }
            assertEquals(round + "/5", rounds.getText().toString());
            gold += Long.parseLong(text(video, R.id.tv_add_gold).substring(1));
            String expect = gold + "≈";
            assertTrue(reply(() -> money.getText().toString().startsWith(expect)));
        }
        // After five rounds the red packet animation shows and the ring's view is hidden.
        assertEquals(View.VISIBLE, video.findViewById(R.id.lav_view).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.rl_rb_view).getVisibility());

        video.findViewById(R.id.lav_view).performClick();
        Dialog packet = ShadowDialog.getLatestDialog();
        assertTrue(packet.isShowing());
        // Opening the packet shows 1 gold and credits it at once, so the money label starts with
        // gold + 1.
        assertEquals("1", text(packet.getWindow().getDecorView(), R.id.tv_gold_num));
        String expect = (gold + 1) + "≈";
        assertTrue(reply(() -> money.getText().toString().startsWith(expect)));

        // The packet's button closes it and shows a "+1" award. Rounds reset to 0/5 and the ring
        // shows again.
        packet.findViewById(R.id.ll_btn).performClick();
        Dialog award = ShadowDialog.getLatestDialog();
        assertFalse(packet.isShowing());
        assertTrue(award.isShowing());
        assertEquals("+1", text(award.getWindow().getDecorView(), R.id.tv_gold_num));
        assertEquals("0/5", rounds.getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_rb_view).getVisibility());
        // At roughly 5 points per 100 ms, 2.1 s is enough to complete the first new round.
        clock(2100);
        assertEquals("1/5", rounds.getText().toString());
    }

    @Test
    public void playerPlaysPicksEpisodesAndOffersEachUnlock() throws Exception {
        MainActivity main = AppHarness.startMain();
        View home = homeView(main);
        SlidingTabLayout tabs = home.findViewById(R.id.stl_view);
        assertTrue(AppHarness.waitFor(() -> tabs.getTabCount() == 4, 3000));
        item(grid(home, 0), 0).performClick();
        Activity player = AppHarness.follow(main);
        assertEquals("正在播放：《总裁的契约新娘》第1集 / 共60集", playerText(player));

        // Picker: one entry per episode, the playing one marked, the 5 free ones without a lock.
        player.findViewById(R.id.tv_select_episode).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView episodes = picker.findViewById(R.id.rv_view);
        // Entries load asynchronously. Position 4 (episode 5) being unlocked means the five free
        // episodes are in, while position 5 (episode 6) stays locked.
        assertTrue(AppHarness.waitFor(() -> lock(episodes, 4) == View.GONE, 3000));
        assertEquals(60, episodes.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(episodes, 0).findViewById(R.id.tv_playing).getVisibility());
        assertEquals(View.VISIBLE, lock(episodes, 5));
        // Picking an unlocked episode closes the picker and plays episode 4.
        item(episodes, 3).performClick();
        assertFalse(picker.isShowing());
        assertEquals("正在播放：《总裁的契约新娘》第4集 / 共60集", playerText(player));

        // A locked episode offers the server's three unlock options, numbered in order.
        player.findViewById(R.id.tv_select_episode).performClick();
        // Position 6 is episode 7, which is locked. The ad option offers episodes 6 to 8, counted
        // in order from the first locked episode rather than from the one clicked.
        item(episodes, 6).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof UnlockDramaDialog && unlock.isShowing());
        assertEquals("三、观看视频广告按照顺序免费解锁第【6集、7集、8集】", text(unlock.getWindow().getDecorView(), R.id.tv_desc3));

        // The ad unlocks episodes 6 to 8 and plays episode 6. Afterwards position 7 (episode 8) is
        // unlocked and position 8 (episode 9) is not.
        unlock.findViewById(R.id.ll_watch_ad).performClick();
        assertTrue(AppHarness.waitFor(() -> !unlock.isShowing(), 3000));
        assertFalse(picker.isShowing());
        assertEquals("正在播放：《总裁的契约新娘》第6集 / 共60集", playerText(player));
        player.findViewById(R.id.tv_select_episode).performClick();
        assertTrue(AppHarness.waitFor(() -> lock(episodes, 7) == View.GONE, 3000));
        assertEquals(View.VISIBLE, lock(episodes, 8));

        // Pay: Alipay answers unpaid, so the page says so and the episode stays locked.
        item(episodes, 8).performClick();
        // tv_drama_money opens the pay dialog, which shows the configured 9.9 amount.
        unlock.findViewById(R.id.tv_drama_money).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("9.9元解锁本剧", text(pay.getWindow().getDecorView(), R.id.tv_pay));
        pay.findViewById(R.id.tv_pay).performClick();
        assertTrue(AppHarness.waitFor(() -> "支付失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(unlock.isShowing());
        assertEquals(View.VISIBLE, lock(episodes, 8));

        // Playing on past the last unlocked episode offers the unlock instead.
        unlock.findViewById(R.id.iv_close).performClick();
        // Position 7 is episode 8, the last unlocked one. Its picking closes the dialog, 10.5 s of
        // fake time plays it out, and because episode 9 is locked the unlock dialog returns while
        // episode 8 stays shown.
        item(episodes, 7).performClick();
        assertFalse(unlock.isShowing());
        clock(10_500);
        assertTrue(unlock.isShowing());
        assertEquals("正在播放：《总裁的契约新娘》第8集 / 共60集", playerText(player));

        // VIP: the VIP centre.
        unlock.findViewById(R.id.tv_open_vip).performClick();
        assertFalse(unlock.isShowing());
        // getNextStartedActivity reads the intent that the VIP button started from the player,
        // without following it.
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unlockDialogNumbersTheOptionsItIsGiven() {
        // A bare Activity hosts the dialog, so this test needs no backend.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The options are numbered in the order given, and missing types are hidden. With the
        // fourth argument at 4, the three ad episodes run from 5 to 7.
        View adOnly = unlockDialog(host, 3).getWindow().getDecorView();
        assertEquals("一、观看视频广告按照顺序免费解锁第【5集、6集、7集】", text(adOnly, R.id.tv_desc3));
        assertEquals(View.GONE, adOnly.findViewById(R.id.tv_desc1).getVisibility());

        View vipAndAd = unlockDialog(host, 2, 3).getWindow().getDecorView();
        assertEquals("一、开通会员免广告，免费解锁全部剧集", text(vipAndAd, R.id.tv_desc2));
        assertEquals("二、观看视频广告按照顺序免费解锁第【5集、6集、7集】", text(vipAndAd, R.id.tv_desc3));

        View payAndAd = unlockDialog(host, 1, 3).getWindow().getDecorView();
        assertEquals("一、9.9元解锁《剧》全部剧集", text(payAndAd, R.id.tv_desc1));
        assertEquals("二、观看视频广告按照顺序免费解锁第【5集、6集、7集】", text(payAndAd, R.id.tv_desc3));
        // Without a VIP option, the open-VIP button is hidden.
        assertEquals(View.GONE, payAndAd.findViewById(R.id.tv_open_vip).getVisibility());
    }

    // ---- helpers ----

    /** MainActivity's home with the drama SDK started over the given catalogue (null: none). */
    private static View homeWithCatalogue(Object catalogue) throws Exception {
        // MainActivity is started directly with the SDK fields set first, so the home page's first
        // load sees them.
        AppHarness.startBackend();
        AppHarness.grantPermissions();
        SPUtils.getInstance().put("privacy_agree", true);
        setSdkField("sStarted", true);
        setSdkField("sCatalogue", catalogue);
        MainActivity main = (MainActivity) AppHarness.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHarness.run(300);
        return homeView(main);
    }

    /**
     * Writes a private static field of DPSdk by reflection. The value stays for the rest of the
     * test, which is why tests that change sStarted set it back themselves.
     */
    private static void setSdkField(String name, Object value) throws ReflectiveOperationException {
        Field field = Class.forName("com.bytedance.sdk.dp.DPSdk").getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static View homeView(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG).getView();
    }

    private static String tabTitles(SlidingTabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleView(i).getText().toString());
        }
        return String.join(" ", titles);
    }

    /** The grid of the home tab at the given position. */
    private static RecyclerView grid(View home, int tab) {
        // Asks the pager adapter for the page fragment at the given position and takes its drama
        // list.
        ViewPager pager = home.findViewById(R.id.tab_pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.rv_view);
    }

    /** The clickable row at an adapter position, scrolled into view. */
    private static View item(RecyclerView list, int position) {
        // Scrolling and then running lets the RecyclerView bind the row, because
        // findViewHolderForAdapterPosition sees only rows that have been laid out.
        list.scrollToPosition(position);
        AppHarness.run(100);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // A row whose root is ll_itme is returned as is. Otherwise its ll_itme child, the view
        // that takes the click, is returned.
        return row.getId() == R.id.ll_itme ? row : row.findViewById(R.id.ll_itme);
    }

    private static int lock(RecyclerView episodes, int position) {
        return item(episodes, position).findViewById(R.id.iv_lock).getVisibility();
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // This fails with a plain assertion, not a NullPointerException, when the id is not under
        // root.
        assertNotNull(view);
        return view.getText().toString();
    }

    /** What the drama SDK's stand-in player on the page says it plays. */
    private static String playerText(Activity player) {
        ViewGroup container = player.findViewById(R.id.fl_drama_container);
        // The player view in fl_drama_container carries its status line as its own first child.
        return ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /** Main goes to the background, as when a page is started over it. */
    private static void leave(MainActivity main) {
        // Only pause is run; main is never stopped here.
        reflector(ActivityReflector.class, main).performPause();
    }

    /** The page's back view, then the lifecycle the system runs: the page ends, main resumes. */
    private static void back(Activity page, MainActivity main) {
        // iv_back finishes the page. The pause, stop and destroy that follow, and main's resume,
        // are run by hand so main's resume work is done before the next drama is opened.
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
        ActivityReflector ended = reflector(ActivityReflector.class, page);
        ended.performPause();
        ended.performStop(false, "back");
        ended.performDestroy();
        reflector(ActivityReflector.class, main).performResume(false, "back");
        AppHarness.run(200);
    }

    /** Waits in real time for the backend's reply, running due main-thread work, with the clock held. */
    private static boolean reply(BooleanSupplier condition) throws InterruptedException {
        // The limit is 3 s of real time. idle() runs only tasks that are already due and never
        // moves the fake clock, so timers such as the ring stay put.
        long end = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static void clock(long ms) {
        // Advances the paused main looper's fake clock by ms and runs every task that falls due on
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int ringProgress(View ring) throws ReflectiveOperationException {
        // Reads the private int progress declared by the ring view's own class, which the view
        // exposes no other way.
        Field progress = ring.getClass().getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getInt(ring);
    }

    private static UnlockDramaDialog unlockDialog(Activity host, int... types) {
        List<UnLokcConfigBean> configs = new ArrayList<>();
        // Each type gets amount 9.9 and pay type 1, and only type 3 gets three unlock episodes,
        // the count the ad text lists.
        for (int type : types) {
            UnLokcConfigBean bean = new UnLokcConfigBean();
            bean.setConfigType(type);
            bean.setAmount(9.9);
            bean.setUnlockDetailNums(type == 3 ? 3 : 0);
            bean.setPayTypeList(Collections.singletonList(1));
            configs.add(bean);
        }
        return new UnlockDramaDialog(host).setData(configs, "剧", 4);
    }
}
