/*
 * Robolectric tests of the account pages reached from the mine tab, each starting from
 * AppHarness.startMain with real HTTP to StubServer. The helpers open a page by tapping the mine
 * tab and then a row, and build the started activity by hand. api posts to the server directly as
 * a second client to set up gold, orders or withdrawals, and text, itemView and tab read views
 * back. Network replies are awaited with AppHarness.waitFor, and idleFor on the main looper moves
 * the app's countdowns forward.
 */
package com.dorrito.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrito.drama.activity.DetailActivity;
import com.dorrito.drama.adapter.DetailAdapter;
import com.dorrito.drama.adapter.DetailAdapter2;
import com.dorrito.drama.bean.RecordListBean;
import com.dorrito.drama.dialog.AutoRenewPayDialog;
import com.dorrito.drama.dialog.ManageAutoRenewPayDialog;
import com.dorrito.drama.dialog.PayContinueDialog;
import com.dorrito.drama.dialog.UpdataVersionDialog;
import com.dorrito.drama.fragment.DetailTypeFragment;
import com.dorrito.drama.main.MainActivity;
import com.dorrito.drama.util.SPUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import stub.backend.StubServer;

/** VIP center, withdraw page, income/withdraw and order records, and the about page's update check. */
@RunWith(RobolectricTestRunner.class)
public class BackendAccountJobsTest {

    @Test
    public void vipCenterListsItemsTakesChoicesAndUnsignsAutoRenew() throws Exception {
        MainActivity main = AppHarness.startMain();
        // Grants VIP with auto-renew on before the page opens, so the page shows the renew label
        // and the manage dialog reports auto-renew enabled.
        StubServer.grantVip(userId(), 30, true);
        Activity vip = openFromMine(main, R.id.tv_vip_btn);
        RecyclerView items = vip.findViewById(R.id.rv_view);
        // Waits until the four plans and the renew label are both shown.
        assertTrue(AppHarness.waitFor(() -> items.getAdapter().getItemCount() == 4
                && "续费会员".equals(text(vip, R.id.tv_open_vip)), 5000));

        itemView(items, 3, R.id.ll_item).performClick();
        assertEquals("到期后按29.9元/月自动续费，可随时取消", text(vip, R.id.tv_desc));
        vip.findViewById(R.id.ll_wx).performClick();
        assertTrue(((CheckBox) vip.findViewById(R.id.cb_wx)).isChecked());
        assertFalse(((CheckBox) vip.findViewById(R.id.cb_zfb)).isChecked());

        // With the agreement box unticked, ordering only shows a toast and no pay dialog opens.
        vip.findViewById(R.id.tv_open_vip).performClick();
        assertEquals("请先同意增值服务协议！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayContinueDialog);
        // Ticking the agreement box lets the same tap go on to PayContinueDialog.
        vip.findViewById(R.id.cb_view).performClick();
        vip.findViewById(R.id.tv_open_vip).performClick();
        Dialog payContinue = ShadowDialog.getLatestDialog();
        assertTrue(payContinue instanceof PayContinueDialog && payContinue.isShowing());
        payContinue.findViewById(R.id.iv_continue_close).performClick();

        vip.findViewById(R.id.tv_auto_pay).performClick();
        Dialog autoRenew = ShadowDialog.getLatestDialog();
        assertTrue(autoRenew instanceof AutoRenewPayDialog && autoRenew.isShowing());
        autoRenew.findViewById(R.id.tv_right).performClick();
        assertFalse(autoRenew.isShowing());

        vip.findViewById(R.id.tv_auto_manage).performClick();
        Dialog manage = ShadowDialog.getLatestDialog();
        assertTrue(manage instanceof ManageAutoRenewPayDialog);
        assertEquals("已开启自动续费", text(manage, R.id.tv_desc));
        // tv_left asks the server to unsign; the dialog stays open and its text switches to the
        // success message.
        manage.findViewById(R.id.tv_left).performClick();
        assertTrue(AppHarness.waitFor(() -> manage.isShowing()
                && "关闭自动续费成功".equals(text(manage, R.id.tv_desc)), 5000));
    }

    @Test
    public void vipCenterTapBeforeThePlansComeAndAShorterPlanListOnReturn() throws Exception {
        MainActivity main = AppHarness.startMain();
        long userId = userId();
        SPUtils.getInstance().put("isshow_paycontinue_dialog", false); // turned off on an earlier visit
        SPUtils.getInstance().put("mine_info_id", userId + 1000); // the server refuses the plans
        ActivityController<? extends Activity> controller = openControllerFromMine(main, R.id.tv_vip_btn);
        Activity vip = controller.get();
        // Half a second for the refused plan request to come back before the taps.
        AppHarness.run(500);
        vip.findViewById(R.id.cb_view).performClick();
        vip.findViewById(R.id.tv_open_vip).performClick(); // no plan to order

        // Still a newcomer, so five plans come.
        SPUtils.getInstance().put("mine_info_id", userId);
        // Pause then resume makes the page ask for plans again, now with the real user id.
        controller.pause().resume();
        RecyclerView items = vip.findViewById(R.id.rv_view);
        assertTrue(AppHarness.waitFor(() -> items.getAdapter().getItemCount() == 5, 5000));
        itemView(items, 4, R.id.ll_item).performClick();

        // An order ends the newcomer offer: four plans when the page comes back.
        api("shortVideoVip/openMember", "{\"itemId\":\"2\",\"payType\":1,\"userId\":" + userId() + "}");
        controller.pause().resume();
        assertTrue(AppHarness.waitFor(() -> items.getAdapter().getItemCount() == 4, 5000));
        // The list is visible again and the error view is gone, so the earlier refusal left no
        // error state behind.
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.in_error).getVisibility());
    }

    @Test
    public void unsignWhenAutoRenewIsAlreadyOffShowsTheServersMessage() throws Exception {
        MainActivity main = AppHarness.startMain();
        StubServer.grantVip(userId(), 30, true);
        Activity vip = openFromMine(main, R.id.tv_vip_btn);
        assertTrue(AppHarness.waitFor(() -> "续费会员".equals(text(vip, R.id.tv_open_vip)), 5000));
        StubServer.grantVip(userId(), 0, false); // turned off elsewhere while the page is open

        vip.findViewById(R.id.tv_auto_manage).performClick();
        Dialog manage = ShadowDialog.getLatestDialog();
        // The server now turns the unsign down with its own text, which the dialog shows in place
        // of the success message.
        manage.findViewById(R.id.tv_left).performClick();
        assertTrue(AppHarness.waitFor(() -> manage.isShowing()
                && "当前未开通自动续费".equals(text(manage, R.id.tv_desc)), 5000));
    }

    @Test
    public void withdrawAfterTheWaitPaysOutThenTheServerRefusesTooLittle() throws Exception {
        MainActivity main = AppHarness.startMain();
        // awardType 2 with award 5000 puts 5000 gold on the account, which the page shows as 0.5元,
        // so 10000 gold count as one yuan.
        api("shortVideo/getAward", "{\"awardType\":2,\"award\":5000,\"userId\":" + userId() + "}");
        Activity page = openFromMine(main, R.id.tv_withdraw);
        RecyclerView options = page.findViewById(R.id.rv_view);
        assertTrue(AppHarness.waitFor(() -> options.getAdapter().getItemCount() == 4
                && "5000".equals(text(page, R.id.tv_gold_num)), 5000));
        assertEquals("0.5元", text(page, R.id.tv_money));
        assertEquals("0.0元", text(page, R.id.tv_withdraw_money));
        TextView button = page.findViewById(R.id.tv_btn);

        // Jumps the looper fifteen minutes ahead so the page's countdown ends and the button
        // becomes usable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        button.performClick();
        assertTrue(AppHarness.waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A second withdrawal of the same option finds the balance spent, and the server's refusal
        // is shown as a toast.
        button.performClick();
        assertTrue(AppHarness.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The wait is over by the app's own clock too. More gold, and the info comes after the
        // options: the chosen option is weighed again.
        SPUtils.getInstance().put("today_open_app_time", System.currentTimeMillis() - 16 * 60 * 1000);
        itemView(options, 1, R.id.ll_itme).performClick();
        // The chosen option is more than the remaining balance, so the button stays off until more
        // gold arrives.
        assertFalse(button.isEnabled());
        api("shortVideo/getAward", "{\"awardType\":2,\"award\":10000,\"userId\":" + userId() + "}");
        Object presenter = field(page, "mPresenter");
        // The presenter is found through superclasses by its field name; setInfo fetches the
        // account again after the options already exist.
        presenter.getClass().getMethod("setInfo").invoke(presenter);
        assertTrue(AppHarness.waitFor(button::isEnabled, 5000));
    }

    @Test
    public void withdrawWaitsFifteenMinutesFromTheDaysFirstOpenAndChecksTheBalance() throws Exception {
        MainActivity main = AppHarness.startMain();
        api("shortVideo/getAward", "{\"awardType\":2,\"award\":5000,\"userId\":" + userId() + "}");
        // The page comes back and an option is tapped during the wait; once closed, its countdown stops.
        ActivityController<? extends Activity> first = openControllerFromMine(main, R.id.tv_withdraw);
        RecyclerView firstOptions = first.get().findViewById(R.id.rv_view);
        assertTrue(AppHarness.waitFor(() -> firstOptions.getAdapter().getItemCount() == 4, 5000));
        // A pause and resume cycle must not leave the options list hidden.
        first.pause().resume();
        assertTrue(AppHarness.waitFor(() -> firstOptions.getVisibility() == View.VISIBLE, 5000));
        itemView(firstOptions, 1, R.id.ll_itme).performClick();
        first.pause().stop().destroy();
        TextView closed = first.get().findViewById(R.id.tv_btn);
        String shown = text(closed);
        // Three seconds of looper time after destroy must leave the button text unchanged, which
        // shows the countdown no longer updates a closed page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, text(closed));

        Activity page = openFromMine(main, R.id.tv_withdraw);
        RecyclerView options = page.findViewById(R.id.rv_view);
        assertTrue(AppHarness.waitFor(() -> options.getAdapter().getItemCount() == 4
                && "0.5元".equals(text(page, R.id.tv_money)), 5000));
        TextView button = page.findViewById(R.id.tv_btn);
        // The button is disabled and shows a countdown while fewer than fifteen minutes have
        // passed since the day's first open.
        assertFalse(button.isEnabled());
        // The regex only needs a digit somewhere before the suffix, so any countdown format
        // passes.
        assertTrue(button.getText().toString().matches(".*\\d.*后可提现"));
        itemView(options, 1, R.id.ll_itme).performClick();
        assertFalse(button.isEnabled());

        // The 1元 option chosen during the wait is more than the 0.5元 balance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(button.isEnabled());
        button.performClick();
        // The toast is read right after the click without waiting, so the refusal comes from the
        // page itself, not from a server reply.
        assertEquals("提现失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incomeAndWithdrawRecordsShowOnTheirTabsAndPageByTwenty() throws Exception {
        MainActivity main = AppHarness.startMain();
        // Twenty-one awards of 1000 gold give 21 income records, one more than a page of 20, so
        // loading more adds exactly one.
        for (int i = 0; i < 21; i++) {
            api("shortVideo/getAward", "{\"awardType\":2,\"award\":1000,\"userId\":" + userId() + "}");
        }
        // One withdrawal through the API, so the withdraw tab has a single row.
        api("shortVideoVip/withdraw", "{\"configId\":\"1\",\"userId\":" + userId() + "}");
        Activity page = openFromMine(main, R.id.tv_withdraw);
        page.findViewById(R.id.tv_detail).performClick();
        // The detail page is built from the intent that the tap started.
        DetailActivity detail = (DetailActivity) AppHarness.follow(page);
        View income = tab(detail, 0);
        View withdrawals = tab(detail, 1);
        RecyclerView incomeList = income.findViewById(R.id.rv_view);
        RecyclerView withdrawList = withdrawals.findViewById(R.id.rv_view);
        assertTrue(AppHarness.waitFor(() -> incomeList.getAdapter().getItemCount() == 20
                && withdrawList.getAdapter().getItemCount() == 1, 5000));
        // Every award was 1000, so the first row reads +1000 whatever the order.
        assertEquals("+1000", text(itemView(incomeList, 0, R.id.tv_money)));

        ((SmartRefreshLayout) income.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(AppHarness.waitFor(() -> incomeList.getAdapter().getItemCount() == 21, 5000));
        ((View) ((SlidingTabLayout) detail.findViewById(R.id.stl_view)).getTitleView(1).getParent()).performClick();
        AppHarness.run(300);
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.tab_pager)).getCurrentItem());
        assertEquals("提现到微信", text(itemView(withdrawList, 0, R.id.tv_desc)));
        // The withdrawal with configId 1 shows 0.3 as its amount.
        assertEquals("0.3", text(itemView(withdrawList, 0, R.id.tv_money)));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void recordRowsBoundAgainShowOnlyTheNewRecordsState() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // recordType 2 with a card price shows the card block; record 1, of type 0, must hide it
        // again on the same holder.
        RecordListBean card = record(2, 0, "");
        card.setIncomeCardPrice(50);
        RecyclerView.Adapter income = new DetailAdapter(RuntimeEnvironment.getApplication(), List.of(card, record(0, 0, "")));
        // One holder bound twice, as in RecyclerView recycling, so visibility left over from the
        // previous row would show up here.
        RecyclerView.ViewHolder incomeRow = income.createViewHolder(parent, 0);
        income.bindViewHolder(incomeRow, 0);
        assertEquals(View.VISIBLE, incomeRow.itemView.findViewById(R.id.ll_income_card).getVisibility());
        income.bindViewHolder(incomeRow, 1);
        assertEquals(View.GONE, incomeRow.itemView.findViewById(R.id.ll_income_card).getVisibility());

        RecyclerView.Adapter withdrawals = new DetailAdapter2(RuntimeEnvironment.getApplication(),
                List.of(record(0, 15, "账户异常"), record(0, 1, "")));
        RecyclerView.ViewHolder withdrawRow = withdrawals.createViewHolder(parent, 0);
        withdrawals.bindViewHolder(withdrawRow, 0);
        assertEquals(View.GONE, withdrawRow.itemView.findViewById(R.id.tv_money).getVisibility());
        withdrawals.bindViewHolder(withdrawRow, 1);
        assertEquals(View.VISIBLE, withdrawRow.itemView.findViewById(R.id.tv_money).getVisibility());
        assertEquals("", text(withdrawRow.itemView.findViewById(R.id.tv_status_desc)));
    }

    /**
     * Builds a minimal row with a fixed title and a price of 30, plus the type, status and note
     * under test.
     */
    private static RecordListBean record(int recordType, int withdrawStatus, String failNotes) {
        RecordListBean bean = new RecordListBean();
        bean.setTitle("记录");
        bean.setPrice(30);
        bean.setRecordType(recordType);
        bean.setWithdrawStatus(withdrawStatus);
        bean.setFailNotes(failNotes);
        return bean;
    }

    @Test
    public void orderRecordsListTheUsersOrdersByPagesOfTen() throws Exception {
        MainActivity main = AppHarness.startMain();
        // Eleven orders, one more than the page size of ten, so a single load-more adds the last
        // one.
        for (int i = 0; i < 11; i++) {
            api("shortVideoVip/openMember", "{\"itemId\":\"2\",\"payType\":1,\"userId\":" + userId() + "}");
        }
        Activity orders = openFromMine(main, R.id.ll_order);
        RecyclerView list = orders.findViewById(R.id.rv_view);
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 10, 5000));
        assertEquals("月度会员", text(itemView(list, 0, R.id.tv_title)));
        // Orders made through openMember are not paid here, so the row is still waiting for
        // payment.
        assertEquals("待支付", text(itemView(list, 0, R.id.tv_status)));

        ((SmartRefreshLayout) orders.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 11, 5000));
    }

    @Test
    public void aboutPageCheckSaysUpToDateOrOffersTheNewVersion() throws Exception {
        MainActivity main = AppHarness.startMain();
        Activity about = openFromMine(main, R.id.ll_about_us);
        about.findViewById(R.id.rl_check_update).performClick();
        // Before the version is raised the server reports the app as current: the label changes
        // and a toast appears.
        assertTrue(AppHarness.waitFor(() -> "已是最新版本".equals(text(about.findViewById(R.id.tv_check_update))), 5000));
        assertEquals("当前版本为最新版本", ShadowToast.getTextOfLatestToast());

        // A higher current version on the server makes the next check open UpdataVersionDialog,
        // which names that version.
        StubServer.setCurrentVersion("1.1.0");
        about.findViewById(R.id.rl_check_update).performClick();
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdataVersionDialog, 5000));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(text(update.findViewById(R.id.tv_text)).contains("1.1.0"));

        // Five quick taps on the channel line show the channel.
        for (int i = 0; i < 5; i++) {
            about.findViewById(R.id.click_to_channel).performClick();
        }
        assertEquals("drama_huawei", text(about.findViewById(R.id.about_channel)));
    }

    /**
     * The user id that init stored; it is 0 before startMain.
     */
    private static long userId() {
        return SPUtils.getInstance().getLong("mine_info_id", 0);
    }

    private static Activity openFromMine(MainActivity main, int rowId) throws ClassNotFoundException {
        return openControllerFromMine(main, rowId).get();
    }

    /**
     * Taps the mine tab, waits 200ms for it to show and taps the row, then builds the activity
     * that the tap started; if the row started none, this fails with a NullPointerException.
     */
    private static ActivityController<? extends Activity> openControllerFromMine(MainActivity main, int rowId)
            throws ClassNotFoundException {
        main.findViewById(R.id.action_mine).performClick();
        AppHarness.run(200);
        main.findViewById(rowId).performClick();
        return AppHarness.startController(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Walks up the class chain because the field may be declared in a base class of the page.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static View itemView(RecyclerView list, int position, int id) {
        // Scrolls first so the row is laid out; findViewHolderForAdapterPosition returns null for
        // rows that are not laid out.
        list.scrollToPosition(position);
        AppHarness.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The view of DetailActivity's page for the given tab. */
    private static View tab(DetailActivity detail, int pos) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their FROM_POS argument, not by their order in the fragment
            // list.
            if (f instanceof DetailTypeFragment && f.getArguments().getInt(DetailTypeFragment.FROM_POS) == pos) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + pos);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }

    /** Calls the backend stand-in's API as another client would. */
    private static void api(String path, String json) throws IOException {
        // Posts to the same local port the harness started the server on, under the API path
        // prefix.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppHarness.BACKEND_PORT
                + "/api/syn/video/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the body sends the request; the reply must contain Code 0, or the setup step
        // fails the test.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"Code\":0"));
    }
}
