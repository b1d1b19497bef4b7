// Stand-in for the app's backend: products and applying for them (callers: SaveFeeActivity,
// SaveBusinessActivity and their detail screens, OrderFlowActivity). Replies are computed from the
// stored state.
package wocampus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static wocampus.stub.StubServer.State.str;

final class ProductApi {

    private ProductApi() {
    }

    static void register() {
        StubServer.route("product/list", ProductApi::list);
        StubServer.route("product/detail", ProductApi::detail);
        StubServer.bizcode("T2000118", ProductApi::apply);
        StubServer.bizcode("T2000119", ProductApi::apply);
    }

    /** productType → productList of {productId, productName} of that type. */
    static Object list(Map<String, String> body, StubServer.State st) {
        String type = body.getOrDefault("productType", "");
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (type.equals(str(p, "productType"))) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("productId", str(p, "productId"));
                item.put("productName", str(p, "productName"));
                list.add(item);
            }
        }
        Map<String, Object> r = StubServer.ok();
        r.put("productList", list);
        return r;
    }

    /** productId → product {productDetail, interfaceType}. */
    static Object detail(Map<String, String> body, StubServer.State st) {
        JsonObject p = product(st, body.get("productId"));
        if (p == null) {
            return StubServer.fail("3001", "产品不存在");
        }
        Map<String, String> product = new LinkedHashMap<>();
        product.put("productDetail", str(p, "productDetail"));
        product.put("interfaceType", str(p, "interfaceType"));
        Map<String, Object> r = StubServer.ok();
        r.put("product", product);
        return r;
    }

    /**
     * UserNumber, bizcode, OrderCmd (productId) → the application is added to the user's
     * "applications". One application per user, bizcode and product: a second one is refused with
     * code 0001; an unknown product with 0003 (the screens show respDesc for codes 1, 2, 3, 5).
     */
    static Object apply(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        String bizcode = body.get("bizcode");
        String productId = body.getOrDefault("OrderCmd", "");
        JsonObject p = product(st, productId);
        if (p == null) {
            return StubServer.bssFail("0003", "产品不存在");
        }
        JsonArray apps = u.getAsJsonArray("applications");
        if (apps == null) {
            apps = new JsonArray();
            u.add("applications", apps);
        }
        for (JsonElement e : apps) {
            JsonObject a = e.getAsJsonObject();
            if (bizcode.equals(str(a, "bizcode")) && productId.equals(str(a, "productId"))) {
                return StubServer.bssFail("0001", "您已办理过" + str(p, "productName"));
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("bizcode", bizcode);
        a.addProperty("productId", productId);
        apps.add(a);
        Map<String, Object> r = StubServer.bssOk();
        r.put("respDesc", str(p, "productName") + "办理成功");
        return r;
    }

    private static JsonObject product(StubServer.State st, String productId) {
        if (productId == null || productId.isEmpty()) {
            return null;
        }
        for (JsonElement e : st.data.getAsJsonArray("products")) {
            if (productId.equals(str(e.getAsJsonObject(), "productId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
