// Stand-in for the app's backend: the flow market, flow trading and flow sharing (share/*;
// callers: FlowPurchaseActivity, FlowPurchaseSaleQueryActivity, FlowSaleActivity,
// FlowReleaseActivity, DealActivity, ShareActivity, StartShareActivity). Records live in the
// data's "flowTrades": operType "0" share, "1" trade to a number, "2" market listing; state "3"
// pending or published, "4" accepted or sold, "0" rejected or withdrawn. Amounts of flow are in M
// and come out of the users' "freeFlow" (THB00010): publishing reserves them (FreeShare), an
// accept or a buy moves them to the other number, a reject or a withdrawal gives them back.
package wocampus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static wocampus.stub.StubServer.State.str;

final class FlowApi {

    /** Offers per market page; the app places the list at page × 20. */
    static final int PAGE_SIZE = 20;
    private static final long DAY_MS = 24L * 3600 * 1000;

    private FlowApi() {
    }

    static void register() {
        StubServer.route("share/querySupermarket", FlowApi::querySupermarket);
        StubServer.route("share/publish", FlowApi::publish);
        StubServer.route("share/query", FlowApi::query);
        StubServer.route("share/queryFlowTradeList", FlowApi::queryFlowTradeList);
        StubServer.route("share/update", FlowApi::update);
    }

    /**
     * userNumber, index (page from 0) and the optional filters timePeroid (published within that
     * many days), flowType, flowNumberMin/Max and flowTradeMoneyMin/Max (a max of "0" or "" has
     * no bound) → flowTradeLogList: other users' published offers, newest first.
     */
    static Object querySupermarket(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("userNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        String me = str(u, "userNumber");
        long now = System.currentTimeMillis();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : trades(st)) {
            JsonObject t = e.getAsJsonObject();
            if (!"2".equals(str(t, "operType")) || !"3".equals(str(t, "state")) || me.equals(str(t, "operSerialNumber"))) {
                continue;
            }
            String days = body.get("timePeroid");
            if (days != null && !days.isEmpty()
                    && Long.parseLong(str(t, "operTime")) < now - Long.parseLong(days) * DAY_MS) {
                continue;
            }
            String type = body.get("flowType");
            if (type != null && !type.isEmpty() && !type.equals(str(t, "flowType"))) {
                continue;
            }
            if (!within(str(t, "flowNumber"), body.get("flowNumberMin"), body.get("flowNumberMax"))
                    || !within(str(t, "tradeMoney"), body.get("flowTradeMoneyMin"), body.get("flowTradeMoneyMax"))) {
                continue;
            }
            hits.add(0, t);
        }
        int page = Integer.parseInt(body.getOrDefault("index", "0"));
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < hits.size() && i < (page + 1) * PAGE_SIZE; i++) {
            JsonObject t = hits.get(i);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("bssLogId", str(t, "bssLogId"));
            item.put("operSerialNumber", str(t, "operSerialNumber"));
            item.put("flowType", str(t, "flowType"));
            item.put("flowTypeName", str(st.data.getAsJsonObject("flowTypeNames"), str(t, "flowType")));
            item.put("flowNumber", str(t, "flowNumber"));
            item.put("flowTurnover", str(t, "tradeMoney"));
            item.put("transactionCost", unitPrice(t));
            list.add(item);
        }
        Map<String, Object> r = StubServer.ok();
        r.put("flowTradeLogList", list);
        return r;
    }

    /**
     * operSerialNumber, operType, flowType, flowNumber (M), tradeMoney (yuan; trade and listing)
     * and acceptSerialNumber (share and trade) → a new record in state "3"; the amount is
     * reserved from the sender's shareable flow of that type.
     */
    static Object publish(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("operSerialNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        String operType = body.getOrDefault("operType", "");
        if (!"0".equals(operType) && !"1".equals(operType) && !"2".equals(operType)) {
            return StubServer.fail("2101", "操作类型错误");
        }
        double amount = number(body.get("flowNumber"));
        if (!(amount > 0)) {
            return StubServer.fail("2102", "流量数不合法");
        }
        String money = "0";
        if (!"0".equals(operType)) {
            double price = number(body.get("tradeMoney"));
            if (!(price >= 0)) {
                return StubServer.fail("2103", "价格不合法");
            }
            money = new DecimalFormat("0.00").format(price);
        }
        String accept = "";
        if (!"2".equals(operType)) {
            JsonObject to = st.user(body.get("acceptSerialNumber"));
            if (to == null || to == u || str(to, "userNumber").isEmpty()) {
                return StubServer.fail("2104", "接收号码不存在");
            }
            accept = str(to, "userNumber");
        }
        JsonObject flow = flow(u, body.get("flowType"));
        if (flow == null || number(str(flow, "FreeShare")) < amount) {
            return StubServer.fail("2105", "可分享流量不足");
        }
        flow.addProperty("FreeShare", format(number(str(flow, "FreeShare")) - amount));
        JsonObject t = new JsonObject();
        t.addProperty("bssLogId", String.format("BSS%04d", trades(st).size() + 1));
        t.addProperty("operType", operType);
        t.addProperty("flowType", body.get("flowType"));
        t.addProperty("flowNumber", format(amount));
        t.addProperty("tradeMoney", money);
        t.addProperty("operSerialNumber", str(u, "userNumber"));
        t.addProperty("acceptSerialNumber", accept);
        t.addProperty("state", "3");
        t.addProperty("operTime", String.valueOf(System.currentTimeMillis()));
        trades(st).add(t);
        return StubServer.ok();
    }

    /**
     * operType with operSerialNumber and/or acceptSerialNumber (an empty one matches any) and
     * state ("" any) → flowTradeLogList of matching records, newest first.
     */
    static Object query(Map<String, String> body, StubServer.State st) {
        if (sessionOf(body, st) == null) {
            return StubServer.NOT_LOGIN;
        }
        return list(st, body.get("operSerialNumber"), body.get("acceptSerialNumber"),
                body.getOrDefault("operType", ""), body.getOrDefault("state", ""), false);
    }

    /**
     * operSerialNumber or acceptSerialNumber, optional operType → trades: direct trades ("1") and
     * market listings ("2") that were bought, newest first.
     */
    static Object queryFlowTradeList(Map<String, String> body, StubServer.State st) {
        if (sessionOf(body, st) == null) {
            return StubServer.NOT_LOGIN;
        }
        return list(st, body.get("operSerialNumber"), body.get("acceptSerialNumber"),
                body.getOrDefault("operType", ""), "", true);
    }

    /**
     * bssLogId, userNumber, operType: "1" accepts a share or trade made to the user, or buys a
     * listing of another user (code "8888" when it is no longer on sale); "0" rejects a share or
     * trade made to the user, or withdraws the user's own listing.
     */
    static Object update(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("userNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        String me = str(u, "userNumber");
        JsonObject t = null;
        for (JsonElement e : trades(st)) {
            if (str(e.getAsJsonObject(), "bssLogId").equals(body.get("bssLogId"))) {
                t = e.getAsJsonObject();
            }
        }
        if (t == null) {
            return StubServer.fail("2201", "记录不存在");
        }
        boolean yes = "1".equals(body.get("operType"));
        boolean listing = "2".equals(str(t, "operType"));
        String owner = listing && !yes ? str(t, "operSerialNumber")
                : listing ? null : str(t, "acceptSerialNumber");
        if (owner != null && !owner.equals(me) || listing && yes && me.equals(str(t, "operSerialNumber"))) {
            return StubServer.fail("2202", "无权操作该记录");
        }
        if (!"3".equals(str(t, "state"))) {
            return listing && yes ? StubServer.fail("8888", "该流量已被购买") : StubServer.fail("2203", "该记录已处理");
        }
        JsonObject from = st.user(str(t, "operSerialNumber"));
        double amount = number(str(t, "flowNumber"));
        if (yes) {
            if (listing) {
                t.addProperty("acceptSerialNumber", me);
            }
            t.addProperty("state", "4");
            if (from != null) {
                addFlow(from, str(t, "flowType"), -amount, 0);
            }
            addFlow(u, str(t, "flowType"), amount, 0);
        } else {
            t.addProperty("state", "0");
            if (from != null) {
                addFlow(from, str(t, "flowType"), 0, amount);
            }
        }
        return StubServer.ok();
    }

    /** Adds to (or, negative, takes from) a user's free flow of one type; a new type starts at 0. */
    static void addFlow(JsonObject user, String type, double total, double share) {
        JsonObject f = flow(user, type);
        if (f == null) {
            if (!user.has("freeFlow")) {
                user.add("freeFlow", new JsonArray());
            }
            f = new JsonObject();
            f.addProperty("FlowType", type);
            f.addProperty("FreeTotle", "0");
            f.addProperty("FreeShare", "0");
            user.getAsJsonArray("freeFlow").add(f);
        }
        f.addProperty("FreeTotle", format(number(str(f, "FreeTotle")) + total));
        f.addProperty("FreeShare", format(number(str(f, "FreeShare")) + share));
    }

    private static Object list(StubServer.State st, String oper, String accept, String operType,
            String state, boolean tradesOnly) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : trades(st)) {
            JsonObject t = e.getAsJsonObject();
            String type = str(t, "operType");
            if (oper != null && !oper.isEmpty() && !oper.equals(str(t, "operSerialNumber"))
                    || accept != null && !accept.isEmpty() && !accept.equals(str(t, "acceptSerialNumber"))
                    || !operType.isEmpty() && !operType.equals(type)
                    || !state.isEmpty() && !state.equals(str(t, "state"))
                    || tradesOnly && !("1".equals(type) || "2".equals(type) && "4".equals(str(t, "state")))) {
                continue;
            }
            Map<String, String> item = new LinkedHashMap<>();
            item.put("bssLogId", str(t, "bssLogId"));
            item.put("logId", str(t, "bssLogId"));
            item.put("flowType", str(t, "flowType"));
            item.put("flowNumber", str(t, "flowNumber"));
            item.put("state", str(t, "state"));
            item.put("operSerialNumber", str(t, "operSerialNumber"));
            item.put("acceptSerialNumber", str(t, "acceptSerialNumber"));
            item.put("operTime", str(t, "operTime"));
            item.put("flowTurnover", str(t, "tradeMoney"));
            item.put("transactionCost", unitPrice(t));
            list.add(0, item);
        }
        Map<String, Object> r = StubServer.ok();
        r.put("flowTradeLogList", list);
        return r;
    }

    /** The logged-in user named by operSerialNumber or acceptSerialNumber, else null. */
    private static JsonObject sessionOf(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("operSerialNumber"));
        return u != null ? u : st.sessionUser(body.get("acceptSerialNumber"));
    }

    private static JsonArray trades(StubServer.State st) {
        return st.data.getAsJsonArray("flowTrades");
    }

    private static JsonObject flow(JsonObject user, String type) {
        JsonArray flows = user == null ? null : user.getAsJsonArray("freeFlow");
        if (flows != null) {
            for (JsonElement e : flows) {
                if (str(e.getAsJsonObject(), "FlowType").equals(type)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Price per M in yuan, two decimals. */
    private static String unitPrice(JsonObject t) {
        double amount = number(str(t, "flowNumber"));
        return amount > 0 ? new DecimalFormat("0.00").format(number(str(t, "tradeMoney")) / amount) : "0.00";
    }

    /** True when value lies in [min, max]; an absent min is 0, an absent or "0" max has no bound. */
    private static boolean within(String value, String min, String max) {
        double v = number(value);
        double lo = min == null || min.isEmpty() ? 0 : number(min);
        double hi = max == null || max.isEmpty() || number(max) == 0 ? Double.MAX_VALUE : number(max);
        return v >= lo && v <= hi;
    }

    /** The number a text holds, NaN when it holds none. */
    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String format(double v) {
        return new DecimalFormat("0.##").format(v);
    }
}
