// Stand-in for the app's backend: billing services reached through outSystem/forwardPadService
// (callers: MainActivity's user panel and the billing screens). Each answers for the user named in
// UserNumber (who must be logged in) from the data file: amounts in fen where the screens divide by
// 100, data in KB where they divide by 1024 (plan "01"), free flow in M (freeFlow).
package wocampus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static wocampus.stub.StubServer.State.str;

final class BillingApi {

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private BillingApi() {
    }

    static void register() {
        StubServer.bizcode("T2000120", BillingApi::balanceFeeScore);
        StubServer.bizcode("THB00002", BillingApi::balance);
        StubServer.bizcode("T2000117", BillingApi::realFee);
        StubServer.bizcode("T2000102", BillingApi::bill);
        StubServer.bizcode("T2000704", BillingApi::payments);
        StubServer.bizcode("THB00004", BillingApi::dataUse);
        StubServer.bizcode("THB00009", BillingApi::planAllowance);
        StubServer.bizcode("T2000103", BillingApi::plan);
        StubServer.bizcode("THB00010", BillingApi::freeFlow);
        StubServer.bizcode("T2000100", BillingApi::orderPackage);
        StubServer.bizcode("T2000801", BillingApi::changePassword);
    }

    /** UserNumber → AllNewBalance and RealFee (fen), ScoreValue. */
    static Object balanceFeeScore(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        Map<String, Object> r = StubServer.bssOk();
        r.put("AllNewBalance", str(u, "balance"));
        r.put("RealFee", str(u, "realFee"));
        r.put("ScoreValue", str(u, "score"));
        return r;
    }

    /**
     * UserNumber → CanUsedFee, OtherFee, GifType (gift credit), in fen. This service answers "00",
     * the code every caller takes (MyPayActivity takes no other).
     */
    static Object balance(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        Map<String, Object> r = StubServer.bssOk();
        r.put("respCode", "00");
        r.put("CanUsedFee", str(u, "balance"));
        r.put("OtherFee", fen(u, "otherFee"));
        r.put("GifType", fen(u, "giftFee"));
        return r;
    }

    /** UserNumber → RealFee (this month's charges), CreditValue, AllNewBalance, OpenNum, in fen. */
    static Object realFee(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        Map<String, Object> r = StubServer.bssOk();
        r.put("RealFee", str(u, "realFee"));
        r.put("CreditValue", fen(u, "creditValue"));
        r.put("AllNewBalance", str(u, "balance"));
        r.put("OpenNum", fen(u, "openNum"));
        return r;
    }

    /**
     * UserNumber, CycleId (yyyyMM) → xAllFee, the month's bill as "heading:yuan;--detail:yuan;...
     * 消费合计:..;抵扣合计:..;实际应缴合计:..;|plan name". A month without a bill: "0001".
     */
    static Object bill(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        int back = monthsBack(body.get("CycleId"));
        JsonArray bills = u.getAsJsonArray("bills");
        if (back < 0 || bills == null || back >= bills.size()) {
            return StubServer.bssFail("0001", "无该月账单");
        }
        StringBuilder text = new StringBuilder();
        long total = 0;
        for (Map.Entry<String, JsonElement> heading : bills.get(back).getAsJsonObject().entrySet()) {
            StringBuilder details = new StringBuilder();
            long sum = 0;
            for (Map.Entry<String, JsonElement> d : heading.getValue().getAsJsonObject().entrySet()) {
                long fee = d.getValue().getAsLong();
                sum += fee;
                details.append("--").append(d.getKey()).append(':').append(yuan(fee)).append(';');
            }
            total += sum;
            text.append(heading.getKey()).append(':').append(yuan(sum)).append(';').append(details);
        }
        text.append("消费合计:").append(yuan(total)).append(";抵扣合计:0.00;实际应缴合计:")
                .append(yuan(total)).append(";|").append(str(u.getAsJsonObject("plan"), "name")).append(';');
        Map<String, Object> r = StubServer.bssOk();
        r.put("xAllFee", text.toString());
        return r;
    }

    /**
     * UserNumber, StartDate, EndDate (yyyyMMdd) → RecvInfoList of the payments made between them:
     * {RecvInfo: {ChannelName, RecvTime yyyyMMddHHmmss, RecvFee}}; RecvFee in yuan, as the screen
     * shows it as it comes.
     */
    static Object payments(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        String start = body.get("StartDate");
        String end = body.get("EndDate");
        if (start == null || end == null || !start.matches("\\d{8}") || !end.matches("\\d{8}")) {
            return StubServer.bssFail("0001", "查询日期有误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        JsonArray payments = u.getAsJsonArray("payments");
        if (payments != null) {
            for (JsonElement e : payments) {
                JsonObject p = e.getAsJsonObject();
                YearMonth month = YearMonth.now().minusMonths(p.get("monthsAgo").getAsInt());
                String day = month.atDay(Math.min(p.get("day").getAsInt(), month.lengthOfMonth())).format(DAY);
                if (day.compareTo(start) < 0 || day.compareTo(end) > 0) {
                    continue;
                }
                Map<String, String> info = new LinkedHashMap<>();
                info.put("ChannelName", str(p, "channel"));
                info.put("RecvTime", day + str(p, "time"));
                info.put("RecvFee", yuan(p.get("fee").getAsLong()));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("RecvInfo", info);
                list.add(item);
            }
        }
        Map<String, Object> r = StubServer.bssOk();
        r.put("RecvInfoList", list);
        return r;
    }

    /**
     * UserNumber → FlowInf of the plan's data ("01", with the add-on packs in effect), in KB:
     * TotalFlow used, PackageUsedFlow and PackageLeavingsFlow within the plan, ChargedFlow beyond it.
     */
    static Object dataUse(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        long total = 0;
        long used = 0;
        for (JsonElement e : free(u)) {
            JsonObject f = e.getAsJsonObject();
            if ("01".equals(str(f, "FlowType"))) {
                total += f.get("total").getAsLong();
                used += f.get("used").getAsLong();
            }
        }
        total += packsKB(u, st);
        long inPlan = Math.min(used, total);
        Map<String, String> inf = new LinkedHashMap<>();
        inf.put("TotalFlow", String.valueOf(used));
        inf.put("ChargedFlow", String.valueOf(used - inPlan));
        inf.put("PackageUsedFlow", String.valueOf(inPlan));
        inf.put("PackageLeavingsFlow", String.valueOf(total - inPlan));
        inf.put("PackageExceedFlag", used > total ? "1" : "0");
        Map<String, Object> r = StubServer.bssOk();
        r.put("FlowInf", inf);
        return r;
    }

    /**
     * UserNumber → AnswerCode, Desc, FlowInfList of {FlowInf: {FlowType, FreeTotle, FreeUsed,
     * FreeLeavings}} from the plan; the add-on packs in effect add to "01". No plan: "0004".
     */
    static Object planAllowance(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        JsonArray free = free(u);
        if (free.size() == 0) {
            r.put("AnswerCode", "0004");
            r.put("Desc", "用户无免费资源");
            return r;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : free) {
            JsonObject f = e.getAsJsonObject();
            String type = str(f, "FlowType");
            long total = f.get("total").getAsLong() + ("01".equals(type) ? packsKB(u, st) : 0);
            long used = Math.min(f.get("used").getAsLong(), total);
            Map<String, String> inf = new LinkedHashMap<>();
            inf.put("FlowType", type);
            inf.put("FreeTotle", String.valueOf(total));
            inf.put("FreeUsed", String.valueOf(used));
            inf.put("FreeLeavings", String.valueOf(total - used));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("FlowInf", inf);
            list.add(item);
        }
        r.put("AnswerCode", "0000");
        r.put("Desc", "成功");
        r.put("FlowInfList", list);
        return r;
    }

    /** UserNumber → ProductName, the user's plan. No plan: "0001". */
    static Object plan(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        JsonObject plan = u.getAsJsonObject("plan");
        if (plan == null) {
            return StubServer.bssFail("0001", "未订购套餐");
        }
        Map<String, Object> r = StubServer.bssOk();
        r.put("ProductName", str(plan, "name"));
        return r;
    }

    /** UserNumber → FlowInfList of {FlowInf: {FlowType, FreeTotle, FreeShare}} (M) from the user's freeFlow. */
    static Object freeFlow(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        JsonArray flows = u.getAsJsonArray("freeFlow");
        if (flows != null) {
            for (JsonElement e : flows) {
                JsonObject f = e.getAsJsonObject();
                Map<String, String> inf = new LinkedHashMap<>();
                inf.put("FlowType", str(f, "FlowType"));
                inf.put("FreeTotle", str(f, "FreeTotle"));
                inf.put("FreeShare", str(f, "FreeShare"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("FlowInf", inf);
                list.add(item);
            }
        }
        Map<String, Object> r = StubServer.bssOk();
        r.put("FlowInfList", list);
        return r;
    }

    /**
     * UserNumber, PackageCode, EffTimeTag ("0" now, "1" next month), ProcTime → the order is added
     * to the user's packs. An add-on pack (addOnPacks) joins the plan's data while in effect; a flow
     * package of the data's products (flowType, flowNumber in M) adds its flow to the user's
     * freeFlow. Any other code: "0001".
     */
    static Object orderPackage(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        String code = body.get("PackageCode");
        if (code == null || code.isEmpty()) {
            return StubServer.bssFail("0001", "套餐编码不能为空");
        }
        JsonObject packs = st.data.getAsJsonObject("addOnPacks");
        JsonObject product = null;
        JsonArray products = st.data.getAsJsonArray("products");
        if (products != null) {
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                if (code.equals(str(p, "productId"))) {
                    product = p;
                }
            }
        }
        if (product == null && (packs == null || !packs.has(code))) {
            return StubServer.bssFail("0001", "套餐不存在");
        }
        String eff = "1".equals(body.get("EffTimeTag")) ? "1" : "0";
        String procTime = body.get("ProcTime");
        String month = procTime != null && procTime.matches("\\d{6}.*")
                ? procTime.substring(0, 6) : YearMonth.now().format(MONTH);
        JsonObject order = new JsonObject();
        order.addProperty("code", code);
        order.addProperty("effTimeTag", eff);
        order.addProperty("from", "1".equals(eff)
                ? YearMonth.parse(month, MONTH).plusMonths(1).format(MONTH) : month);
        if (!u.has("packs")) {
            u.add("packs", new JsonArray());
        }
        u.getAsJsonArray("packs").add(order);
        if (product != null && product.has("flowNumber")) {
            FlowApi.addFlow(u, str(product, "flowType"), Double.parseDouble(str(product, "flowNumber")), 0);
        }
        Map<String, Object> r = StubServer.bssOk();
        r.put("respDesc", "订购成功");
        return r;
    }

    /**
     * UserNumber, OldPassword, NewPassword → the service password (the one that logs in) becomes the
     * new one; the old one must match ("0001"), the new one must not be empty ("0002").
     */
    static Object changePassword(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        if (!str(u, "passwd").equals(body.get("OldPassword"))) {
            return StubServer.bssFail("0001", "原密码错误");
        }
        String pwd = body.get("NewPassword");
        if (pwd == null || pwd.isEmpty()) {
            return StubServer.bssFail("0002", "新密码不能为空");
        }
        u.addProperty("passwd", pwd);
        Map<String, Object> r = StubServer.bssOk();
        r.put("Busisn", "PWD" + System.currentTimeMillis());
        return r;
    }

    // ---------------------------------------------------------------- helpers

    /** Whole months from the yyyyMM month to this one (0 = this month); -1 for a bad or future month. */
    static int monthsBack(String yyyyMM) {
        if (yyyyMM == null || !yyyyMM.matches("\\d{6}")) {
            return -1;
        }
        YearMonth asked = YearMonth.parse(yyyyMM, MONTH);
        YearMonth now = YearMonth.now();
        int back = (now.getYear() - asked.getYear()) * 12 + now.getMonthValue() - asked.getMonthValue();
        return back >= 0 ? back : -1;
    }

    /** The plan's free resources (empty when the user has no plan). */
    private static JsonArray free(JsonObject u) {
        JsonObject plan = u.getAsJsonObject("plan");
        return plan != null && plan.has("free") ? plan.getAsJsonArray("free") : new JsonArray();
    }

    /** KB of the user's add-on packs in effect: a pack holds for its month ("from", yyyyMM). */
    private static long packsKB(JsonObject u, StubServer.State st) {
        JsonArray packs = u.getAsJsonArray("packs");
        JsonObject catalogue = st.data.getAsJsonObject("addOnPacks");
        if (packs == null || catalogue == null) {
            return 0;
        }
        String now = YearMonth.now().format(MONTH);
        long kb = 0;
        for (JsonElement e : packs) {
            JsonObject order = e.getAsJsonObject();
            JsonObject pack = catalogue.getAsJsonObject(str(order, "code"));
            if (pack != null && now.equals(str(order, "from"))) {
                kb += pack.get("flowKB").getAsLong();
            }
        }
        return kb;
    }

    /** A fen field ("0" when absent). */
    private static String fen(JsonObject u, String key) {
        String v = str(u, key);
        return v.isEmpty() ? "0" : v;
    }

    private static String yuan(long fen) {
        return String.format(Locale.ROOT, "%.2f", fen / 100.0);
    }
}
