// Stand-in for the app's backend server: the in-memory state (users, gold, sign-in, tasks,
// orders, episode unlocks, withdrawals) and the rules that change it.
package stub.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** All state. Every access happens while holding this object's monitor (see StubServer). */
final class Store {

    static final long GOLD_PER_YUAN = 10_000L; // the one gold-to-money rate
    static final int FREE_EPISODES = 5; // episodes anyone may watch without unlocking
    static final int AD_UNLOCK_EPISODES = 3; // episodes one watched ad unlocks
    static final int ALL_EPISODES = 9999; // "every episode": the server does not know episode counts
    static final String DRAMA_PRICE = "9.9"; // yuan to unlock one whole drama
    static final int ORDER_TYPE_DRAMA = 6; // order type of drama unlocks (1..5 are VIP plans)
    static final long[] SIGN_AWARDS = {100, 200, 300, 400, 500, 600, 1000}; // gold for day 1..7 of the cycle

    record Task(long id, String name, String desc, long award, int dayMax) { }

    record VipItem(String id, String title, int orderType, String amount, String originAmount,
                   int days, boolean continuous, boolean recommend, String description, String nextDesc) { }

    record WithdrawOption(String id, String amount) { }

    static final List<Task> TASKS = List.of(
            new Task(1, "观看短剧", "观看任意短剧一集", 100, 5),
            new Task(2, "观看激励视频", "完整观看一次激励视频", 200, 3),
            new Task(3, "分享短剧", "分享一部短剧给好友", 50, 1));

    static final List<VipItem> VIP_ITEMS = List.of(
            new VipItem("1", "新手专享", 1, "9.9", "30", 7, false, false, "仅限首次开通", ""),
            new VipItem("2", "月度会员", 2, "29.9", "39.9", 30, false, false, "全剧免费看，免广告", ""),
            new VipItem("3", "季度会员", 3, "68", "119.7", 90, false, false, "全剧免费看，免广告", ""),
            new VipItem("4", "年度会员", 4, "198", "478.8", 365, false, false, "全剧免费看，免广告", ""),
            new VipItem("5", "连续包月", 5, "19.9", "29.9", 30, true, true, "首月特惠，可随时取消",
                    "到期后按29.9元/月自动续费，可随时取消"));

    static final List<WithdrawOption> WITHDRAW_OPTIONS = List.of(
            new WithdrawOption("1", "0.3"), new WithdrawOption("2", "1"),
            new WithdrawOption("3", "5"), new WithdrawOption("4", "10"));

    /** An income record (coin) or a withdrawal (priceFen paid out, coin deducted). */
    static final class Record {
        long id, coin, priceFen, createdAt;
        String title;
    }

    static final class Order {
        String id, outTradeNo, subject;
        int orderType, payType;
        BigDecimal amount;
        long createdAt, videoId;
    }

    static final class User {
        long id, createdAt;
        String deviceId, imei = "", oaid = "", channel = "", version = "", wxOpenId = "", token = "";
        long gold, historyGold, withdrawnFen, vipExpireAt;
        boolean autoRenew, wxBound;
        LocalDate lastSignDay, taskDay;
        int signStreak;
        final Map<Long, int[]> taskCounts = new HashMap<>(); // taskId -> {done, claimed}
        final Map<Long, Integer> adUnlocked = new HashMap<>(); // videoId -> extra episodes
        final List<Record> income = new ArrayList<>();
        final List<Record> withdrawals = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
    }

    /** Raised for any request the rules refuse; becomes a non-zero Code reply. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int ERR_GENERAL = 1, ERR_RELOGIN = 610, ERR_NOT_SIGNED = 630;

    private final Map<Long, User> users = new LinkedHashMap<>();
    private long nextUserId = 100_001;
    private long nextRecordId = 1;
    private long nextOrderSeq = 1;
    Clock clock = Clock.systemDefaultZone();

    void clear() {
        users.clear();
        nextUserId = 100_001;
        nextRecordId = 1;
        nextOrderSeq = 1;
    }

    long now() {
        return clock.millis();
    }

    LocalDate today() {
        return LocalDate.now(clock);
    }

    // ---- users ----

    /** The live user bound to a device, or null. */
    User findByDevice(String deviceId) {
        return users.values().stream().filter(u -> u.deviceId.equals(deviceId)).findFirst().orElse(null);
    }

    User createUser(String deviceId) {
        User u = new User();
        u.id = nextUserId++;
        u.deviceId = deviceId;
        u.createdAt = now();
        users.put(u.id, u);
        return u;
    }

    User user(long userId) {
        User u = users.get(userId);
        if (u == null) {
            throw new ApiError(ERR_RELOGIN, "用户不存在或已注销，请重新登录");
        }
        return u;
    }

    void delete(User u) {
        users.remove(u.id);
    }

    boolean isVip(User u) {
        return u.vipExpireAt > now();
    }

    static double yuanOfGold(long gold) {
        return BigDecimal.valueOf(gold).divide(BigDecimal.valueOf(GOLD_PER_YUAN), 2, RoundingMode.DOWN).doubleValue();
    }

    /** Test hook: makes the user a member for some days, optionally with auto-renew signed. */
    void grantVip(User u, int days, boolean autoRenew) {
        u.vipExpireAt = Math.max(u.vipExpireAt, now()) + days * 86_400_000L;
        u.autoRenew = autoRenew;
    }

    // ---- gold and records ----

    private Record record(String title, long coin, long priceFen) {
        Record r = new Record();
        r.id = nextRecordId++;
        r.title = title;
        r.coin = coin;
        r.priceFen = priceFen;
        r.createdAt = now();
        return r;
    }

    Record addGold(User u, long gold, String title) {
        u.gold += gold;
        u.historyGold += gold;
        Record r = record(title, gold, 0);
        u.income.add(r);
        return r;
    }

    static <T> List<T> page(List<T> all, int current, int size) {
        List<T> newestFirst = new ArrayList<>(all);
        Collections.reverse(newestFirst);
        int from = Math.max(0, (Math.max(current, 1) - 1) * Math.max(size, 1));
        int to = Math.min(newestFirst.size(), from + Math.max(size, 1));
        return from >= to ? List.of() : newestFirst.subList(from, to);
    }

    // ---- seven-day sign-in ----

    boolean signedToday(User u) {
        return today().equals(u.lastSignDay);
    }

    /** Days already signed in the cycle that today belongs to. */
    int signedInCycle(User u) {
        if (u.lastSignDay == null) {
            return 0;
        }
        if (signedToday(u)) {
            return u.signStreak;
        }
        boolean yesterday = u.lastSignDay.equals(today().minusDays(1));
        return yesterday && u.signStreak < SIGN_AWARDS.length ? u.signStreak : 0;
    }

    /** Today's position (1..7) in the cycle. */
    int todayInCycle(User u) {
        return signedToday(u) ? u.signStreak : signedInCycle(u) + 1;
    }

    /** Signs today; returns the gold paid, or -1 when today was already signed. */
    long sign(User u) {
        if (signedToday(u)) {
            return -1;
        }
        int day = signedInCycle(u) + 1;
        u.signStreak = day;
        u.lastSignDay = today();
        long award = SIGN_AWARDS[day - 1];
        addGold(u, award, "签到奖励（第" + day + "天）");
        return award;
    }

    // ---- daily tasks ----

    static Task task(long taskId) {
        return TASKS.stream().filter(t -> t.id() == taskId).findFirst()
                .orElseThrow(() -> new ApiError(ERR_GENERAL, "任务不存在"));
    }

    int[] taskCounts(User u, Task t) {
        if (!today().equals(u.taskDay)) {
            u.taskDay = today();
            u.taskCounts.clear();
        }
        return u.taskCounts.computeIfAbsent(t.id(), k -> new int[2]);
    }

    /** 1 to do, 2 done and waiting to be claimed, 3 every run of today claimed. */
    int taskStatus(User u, Task t) {
        int[] c = taskCounts(u, t);
        return c[1] >= t.dayMax() ? 3 : c[0] > c[1] ? 2 : 1;
    }

    void recordTask(User u, Task t) {
        int status = taskStatus(u, t);
        if (status == 3) {
            throw new ApiError(ERR_GENERAL, "今日任务已完成");
        }
        if (status == 2) {
            throw new ApiError(ERR_GENERAL, "请先领取该任务奖励");
        }
        taskCounts(u, t)[0]++;
    }

    /** Claims the given task, or the first one waiting to be claimed when taskId is 0. */
    Task claimTask(User u, long taskId) {
        Task chosen = TASKS.stream().filter(t -> (taskId == 0 || t.id() == taskId) && taskStatus(u, t) == 2)
                .findFirst().orElseThrow(() -> new ApiError(ERR_GENERAL, "暂无可领取的任务奖励"));
        taskCounts(u, chosen)[1]++;
        addGold(u, chosen.award(), "任务奖励：" + chosen.name());
        return chosen;
    }

    // ---- orders ----

    static VipItem vipItem(String itemId) {
        return VIP_ITEMS.stream().filter(item -> item.id().equals(itemId)).findFirst()
                .orElseThrow(() -> new ApiError(ERR_GENERAL, "会员套餐不存在"));
    }

    /** VIP items on offer to this user: the newcomer item only until the user has any order. */
    List<VipItem> vipItemsFor(User u) {
        boolean newcomer = u.orders.isEmpty() && u.vipExpireAt == 0;
        return VIP_ITEMS.stream().filter(item -> item.orderType() != 1 || newcomer).toList();
    }

    Order createOrder(User u, int orderType, int payType, String amount, String subject, long videoId) {
        if (payType != 1 && payType != 2) {
            throw new ApiError(ERR_GENERAL, "不支持的支付方式");
        }
        Order o = new Order();
        long seq = nextOrderSeq++;
        o.id = String.valueOf(seq);
        o.outTradeNo = String.format("SV%s%06d", today().toString().replace("-", ""), seq);
        o.subject = subject;
        o.orderType = orderType;
        o.payType = payType;
        o.amount = new BigDecimal(amount);
        o.createdAt = now();
        o.videoId = videoId;
        u.orders.add(o);
        return o;
    }

    // ---- episode unlocks ----

    /** Highest episode the user may watch in a drama. */
    int unlockedEpisodes(User u, long videoId) {
        return isVip(u) ? ALL_EPISODES : FREE_EPISODES + u.adUnlocked.getOrDefault(videoId, 0);
    }

    /** 2 all by VIP, 3 free plus ad-unlocked episodes, 0 only the free episodes. */
    int unlockType(User u, long videoId) {
        return isVip(u) ? 2 : u.adUnlocked.getOrDefault(videoId, 0) > 0 ? 3 : 0;
    }

    int unlockByAd(User u, long videoId) {
        if (!isVip(u)) {
            u.adUnlocked.merge(videoId, AD_UNLOCK_EPISODES, Integer::sum);
        }
        return unlockedEpisodes(u, videoId);
    }

    // ---- withdrawals ----

    static WithdrawOption withdrawOption(String id) {
        return WITHDRAW_OPTIONS.stream().filter(option -> option.id().equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(ERR_GENERAL, "提现选项不存在"));
    }

    Record withdraw(User u, WithdrawOption option) {
        BigDecimal yuan = new BigDecimal(option.amount());
        long goldNeeded = yuan.multiply(BigDecimal.valueOf(GOLD_PER_YUAN)).longValueExact();
        if (u.gold < goldNeeded) {
            throw new ApiError(ERR_GENERAL, "余额不足");
        }
        u.gold -= goldNeeded;
        long fen = yuan.movePointRight(2).longValueExact();
        u.withdrawnFen += fen;
        Record r = record("提现到微信", goldNeeded, fen);
        u.withdrawals.add(r);
        return r;
    }
}
