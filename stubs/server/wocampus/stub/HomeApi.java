// Stand-in for the app's backend: home screen services (caller: MainActivity) - ads, menus,
// messages, Wo-coins and QQ/WeChat bindings. Replies are computed from the stored state.
package wocampus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static wocampus.stub.StubServer.State.str;

final class HomeApi {

    private HomeApi() {
    }

    static void register() {
        StubServer.route("common/queryAd", HomeApi::queryAd);
        StubServer.route("common/queryMenu", HomeApi::queryMenu);
        StubServer.route("myNews/select", HomeApi::myNews);
        StubServer.route("common/queryUserWoBi", HomeApi::queryUserWoBi);
        StubServer.route("common/queryBindingInfo", HomeApi::queryBindingInfo);
        StubServer.route("common/bindingInfo", HomeApi::bindingInfo);
    }

    /** adList of {androidImgUrl (relative to /woSchool/), androidToUrl}. */
    static Object queryAd(Map<String, String> body, StubServer.State st) {
        List<Map<String, String>> ads = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            Map<String, String> ad = new LinkedHashMap<>();
            ad.put("androidImgUrl", str(a, "androidImgUrl"));
            ad.put("androidToUrl", str(a, "androidToUrl"));
            ads.add(ad);
        }
        Map<String, Object> r = StubServer.ok();
        r.put("adList", ads);
        return r;
    }

    /** userType ("APP" or "CUST") → menuList of that type's menu items. */
    static Object queryMenu(Map<String, String> body, StubServer.State st) {
        JsonArray menu = st.data.getAsJsonObject("menus").getAsJsonArray(body.get("userType"));
        if (menu == null) {
            return StubServer.fail("2001", "未知的用户类型");
        }
        Map<String, Object> r = StubServer.ok();
        r.put("menuList", menu);
        return r;
    }

    /** userNumber (phone number or email), operate, index → userList of the user's messages. */
    static Object myNews(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("userNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        List<Map<String, String>> list = new ArrayList<>();
        JsonArray messages = u.getAsJsonArray("messages");
        if (messages != null) {
            for (JsonElement e : messages) {
                JsonObject m = e.getAsJsonObject();
                Map<String, String> item = new LinkedHashMap<>();
                item.put("title", str(m, "title"));
                item.put("content", str(m, "content"));
                item.put("createTime", str(m, "createTime"));
                list.add(item);
            }
        }
        Map<String, Object> r = StubServer.ok();
        r.put("userList", list);
        return r;
    }

    /** userId → woBi, and ifSign "1" when the user's signDates hold today (yyyyMMdd). */
    static Object queryUserWoBi(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("userId"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        Map<String, Object> r = StubServer.ok();
        r.put("woBi", str(u, "woBi"));
        r.put("ifSign", signedToday(u) ? "1" : "0");
        return r;
    }

    /** userId → bindingQQ, bindingWeiXin, bindngWeiBo (the app's spelling), idNum, sex ("1"/"0", none if never set). */
    static Object queryBindingInfo(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("userId"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        Map<String, Object> r = StubServer.ok();
        r.put("bindingQQ", str(u, "bindingQQ"));
        r.put("bindingWeiXin", str(u, "bindingWeiXin"));
        r.put("bindngWeiBo", str(u, "bindingWeiBo"));
        r.put("idNum", str(u, "idNum"));
        if (u.has("sex")) {
            r.put("sex", str(u, "sex"));
        }
        return r;
    }

    /**
     * userId, bindingQQ, bindingWeiXin (and from the profile form bindingWeiBo, idNum, sex,
     * taskId) → stores the values that were sent; a taskId pays that task's reward once
     * (WoCoinApi) and the reply's taskScore is the coins paid now.
     */
    static Object bindingInfo(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("userId"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        JsonObject task = null;
        if (body.containsKey("taskId")) {
            task = WoCoinApi.profileTask(st, body.get("taskId"));
            if (task == null) {
                return StubServer.fail("2201", "任务不存在");
            }
        }
        for (String key : new String[] {"bindingQQ", "bindingWeiXin", "bindingWeiBo", "idNum", "sex"}) {
            if (body.containsKey(key)) {
                u.addProperty(key, body.get(key));
            }
        }
        Map<String, Object> r = StubServer.ok();
        if (task != null) {
            r.put("taskScore", WoCoinApi.payTask(u, task));
        }
        return r;
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static boolean signedToday(JsonObject u) {
        JsonArray dates = u.getAsJsonArray("signDates");
        if (dates == null) {
            return false;
        }
        String today = today();
        for (JsonElement d : dates) {
            if (today.equals(d.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
