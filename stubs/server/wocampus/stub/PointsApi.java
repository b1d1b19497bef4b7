// Stand-in for the app's backend: the user's points (callers: ScoreQueryActivity,
// ScoreExchangeActivity), reached through outSystem/forwardPadService. A user's available points
// are "score", those spent so far "scoreUsed" and this period's new points "scoreNew"; the points
// products are the data's goods of exchangeType "2" (served by goods/list, WoCoinApi).
package wocampus.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static wocampus.stub.StubServer.State.str;

final class PointsApi {

    private PointsApi() {
    }

    static void register() {
        StubServer.bizcode("THB00003", PointsApi::score);
        StubServer.bizcode("T2000903", PointsApi::redeem);
    }

    /** UserNumber → LastValue (new), ScoreSum (available + used), ScoreValue (available), UsedValue. */
    static Object score(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        Map<String, Object> r = StubServer.bssOk();
        r.put("LastValue", String.valueOf(num(u, "scoreNew")));
        r.put("ScoreSum", String.valueOf(num(u, "score") + num(u, "scoreUsed")));
        r.put("ScoreValue", String.valueOf(num(u, "score")));
        r.put("UsedValue", String.valueOf(num(u, "scoreUsed")));
        return r;
    }

    /**
     * UserNumber, GoodsCode (a points product's exchangeId) → takes its exchangeScore from the
     * available points into the used ones and adds its fee (fen) to the balance; refused when the
     * user has fewer points than it costs.
     */
    static Object redeem(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        JsonObject goods = null;
        for (JsonElement e : st.data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ("2".equals(str(g, "exchangeType")) && str(g, "exchangeId").equals(body.get("GoodsCode"))) {
                goods = g;
            }
        }
        if (goods == null) {
            return StubServer.bssFail("8002", "积分产品不存在");
        }
        long cost = num(goods, "exchangeScore");
        long available = num(u, "score");
        if (available < cost) {
            return StubServer.bssFail("8001", "可用积分不足");
        }
        u.addProperty("score", available - cost);
        u.addProperty("scoreUsed", num(u, "scoreUsed") + cost);
        u.addProperty("balance", num(u, "balance") + num(goods, "fee"));
        return StubServer.bssOk();
    }

    /** A whole-number field, 0 when absent or empty. */
    private static long num(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }
}
