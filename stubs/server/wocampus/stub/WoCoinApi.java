// Stand-in for the app's backend: Wo coins (callers: SignInActivity, SignInHistoryActivity,
// WoTaskActivity, ExchangeActivity, ExchangeDetailActivity, Lottery_Draw_Activity; the task part
// of common/bindingInfo for CompleteInfoActivity). Rules and prices come from the data's "woCoin"
// and "goods"; a user's balance is "woBi", and what the user did is kept on the user.
package wocampus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static wocampus.stub.StubServer.State.str;

final class WoCoinApi {

    /** The draw's random, seeded from woCoin.drawSeed anew for each loaded state. */
    private static Random drawRandom;
    private static StubServer.State drawState;

    private WoCoinApi() {
    }

    static void register() {
        StubServer.route("common/sign", WoCoinApi::sign);
        StubServer.route("common/querySignHistory", WoCoinApi::signHistory);
        StubServer.route("task/list", WoCoinApi::taskList);
        StubServer.route("goods/list", WoCoinApi::goodsList);
        StubServer.route("goods/detail", WoCoinApi::goodsDetail);
        StubServer.route("goods/exchange", WoCoinApi::exchange);
        StubServer.route("goods/luckyDraw", WoCoinApi::luckyDraw);
    }

    /** userId → adds woCoin.signCoins and records today, once a day; replies woBi, ifSign "1". */
    static Object sign(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("userId"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        if (HomeApi.signedToday(u)) {
            return StubServer.fail("2101", "今日已签到");
        }
        if (u.getAsJsonArray("signDates") == null) {
            u.add("signDates", new JsonArray());
        }
        u.getAsJsonArray("signDates").add(HomeApi.today());
        addCoins(u, config(st).get("signCoins").getAsInt());
        Map<String, Object> r = StubServer.ok();
        r.put("woBi", str(u, "woBi"));
        r.put("ifSign", "1");
        return r;
    }

    /**
     * userId → signHistory: one 0/1 per day of this month up to today, read backwards (the last
     * character is day 1, the first is today); currentDate yyyyMMdd.
     */
    static Object signHistory(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("userId"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        String today = HomeApi.today();
        String month = today.substring(0, 6);
        int day = Integer.parseInt(today.substring(6));
        List<String> dates = new ArrayList<>();
        JsonArray signDates = u.getAsJsonArray("signDates");
        if (signDates != null) {
            for (JsonElement d : signDates) {
                dates.add(d.getAsString());
            }
        }
        StringBuilder history = new StringBuilder();
        for (int d = day; d >= 1; d--) {
            history.append(dates.contains(month + String.format("%02d", d)) ? '1' : '0');
        }
        Map<String, Object> r = StubServer.ok();
        r.put("currentDate", today);
        r.put("signHistory", history.toString());
        return r;
    }

    /**
     * userId → taskList: the data's tasks, each with taskComplete "1" and the coins it paid
     * (taskScore) once the user did it. A "daily" task is the day's sign-in.
     */
    static Object taskList(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("userId"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : config(st).getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            boolean daily = t.has("daily") && t.get("daily").getAsBoolean();
            String paid = daily ? (HomeApi.signedToday(u) ? str(t, "taskTotleScore") : null)
                    : paidFor(u, str(t, "taskId"));
            t.remove("daily");
            t.addProperty("taskComplete", paid != null ? "1" : "0");
            t.addProperty("taskScore", paid != null ? paid : "0");
            list.add(t);
        }
        Map<String, Object> r = StubServer.ok();
        r.put("taskList", list);
        return r;
    }

    /** exchangeType → goodsList: the data's goods of that type, lucky-draw prizes by goodsLevel. */
    static Object goodsList(Map<String, String> body, StubServer.State st) {
        String type = body.getOrDefault("exchangeType", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (type.equals(str(g, "exchangeType"))) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparing(g -> str(g, "goodsLevel")));
        Map<String, Object> r = StubServer.ok();
        r.put("goodsList", list);
        return r;
    }

    /** exchangeId → goods {exchangeId, goodsName, exchangeScore, status, goodsDetail}. */
    static Object goodsDetail(Map<String, String> body, StubServer.State st) {
        JsonObject g = goods(st, body.get("exchangeId"));
        if (g == null) {
            return StubServer.fail("3003", "商品不存在");
        }
        JsonObject detail = new JsonObject();
        for (String key : new String[] {"exchangeId", "goodsName", "exchangeScore", "status", "goodsDetail"}) {
            detail.addProperty(key, str(g, key));
        }
        Map<String, Object> r = StubServer.ok();
        r.put("goods", detail);
        return r;
    }

    /**
     * userId, exchangeId → takes the item's price (exchangeScore) from the user's Wo coins and
     * records the item; refused when the coins do not reach the price or the item is not sold
     * for Wo coins (exchangeType "1").
     */
    static Object exchange(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("userId"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        JsonObject g = goods(st, body.get("exchangeId"));
        if (g == null) {
            return StubServer.fail("3003", "商品不存在");
        }
        if (!"1".equals(str(g, "exchangeType"))) {
            return StubServer.fail("3002", "该商品不能用沃币兑换");
        }
        int price = g.get("exchangeScore").getAsInt();
        if (coins(u) < price) {
            return StubServer.fail("3001", "沃币不足");
        }
        addCoins(u, -price);
        record(u, "exchanges", str(g, "exchangeId"));
        Map<String, Object> r = StubServer.ok();
        r.put("woBi", str(u, "woBi"));
        return r;
    }

    /**
     * userId → takes woCoin.drawCost and picks one of the prizes (exchangeType "3") by their
     * weights (goodsProbability); replies its exchangeId and the coins left (userScore). Too few
     * coins: "9999".
     */
    static Object luckyDraw(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("userId"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        int cost = config(st).get("drawCost").getAsInt();
        if (coins(u) < cost) {
            return StubServer.fail("9999", "沃币不足");
        }
        List<JsonObject> prizes = new ArrayList<>();
        int total = 0;
        for (JsonElement e : st.data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ("3".equals(str(g, "exchangeType"))) {
                prizes.add(g);
                total += g.get("goodsProbability").getAsInt();
            }
        }
        if (drawState != st) {
            drawState = st;
            drawRandom = new Random(config(st).get("drawSeed").getAsLong());
        }
        int pick = drawRandom.nextInt(total);
        JsonObject prize = null;
        for (JsonObject g : prizes) {
            pick -= g.get("goodsProbability").getAsInt();
            if (pick < 0) {
                prize = g;
                break;
            }
        }
        addCoins(u, -cost);
        record(u, "prizes", str(prize, "exchangeId"));
        Map<String, Object> r = StubServer.ok();
        r.put("exchangeId", str(prize, "exchangeId"));
        r.put("userScore", str(u, "woBi"));
        return r;
    }

    /**
     * The task part of common/bindingInfo: the task with this id, if the profile form completes
     * it (not a daily task), else null.
     */
    static JsonObject profileTask(StubServer.State st, String taskId) {
        for (JsonElement e : config(st).getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "taskId").equals(taskId) && !(t.has("daily") && t.get("daily").getAsBoolean())) {
                return t;
            }
        }
        return null;
    }

    /** Pays the task's reward (taskTotleScore) the first time; returns the coins paid now. */
    static String payTask(JsonObject u, JsonObject task) {
        String taskId = str(task, "taskId");
        if (paidFor(u, taskId) != null) {
            return "0";
        }
        int reward = task.get("taskTotleScore").getAsInt();
        addCoins(u, reward);
        if (!u.has("doneTasks")) {
            u.add("doneTasks", new JsonObject());
        }
        u.getAsJsonObject("doneTasks").addProperty(taskId, String.valueOf(reward));
        return String.valueOf(reward);
    }

    /** The coins a done task paid the user, or null when the user has not done it. */
    private static String paidFor(JsonObject u, String taskId) {
        JsonObject done = u.getAsJsonObject("doneTasks");
        return done != null && done.has(taskId) ? done.get(taskId).getAsString() : null;
    }

    private static JsonObject config(StubServer.State st) {
        return st.data.getAsJsonObject("woCoin");
    }

    private static JsonObject goods(StubServer.State st, String exchangeId) {
        for (JsonElement e : st.data.getAsJsonArray("goods")) {
            if (str(e.getAsJsonObject(), "exchangeId").equals(exchangeId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int coins(JsonObject u) {
        return u.has("woBi") ? u.get("woBi").getAsInt() : 0;
    }

    private static void addCoins(JsonObject u, int amount) {
        u.addProperty("woBi", coins(u) + amount);
    }

    /** Appends an exchangeId with today's date to one of the user's lists. */
    private static void record(JsonObject u, String list, String exchangeId) {
        if (!u.has(list)) {
            u.add(list, new JsonArray());
        }
        JsonObject item = new JsonObject();
        item.addProperty("exchangeId", exchangeId);
        item.addProperty("date", HomeApi.today());
        u.getAsJsonArray(list).add(item);
    }
}
