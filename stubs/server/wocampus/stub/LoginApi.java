// Stand-in for the app's backend: login, version check, password recovery and registration
// (callers: LoginActivity, RegisterActivity). Replies are computed from the stored state.
package wocampus.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static wocampus.stub.StubServer.State.str;

final class LoginApi {

    private LoginApi() {
    }

    static void register() {
        StubServer.route("login", LoginApi::login);
        StubServer.route("queryVersion", LoginApi::queryVersion);
        StubServer.route("forget", LoginApi::forget);
        StubServer.route("register", LoginApi::registerUser);
    }

    /** userNumber (phone number or email), passwd → userId, userType, citycode; opens a session. */
    static Object login(Map<String, String> body, StubServer.State st) {
        String name = body.getOrDefault("userNumber", "").trim();
        JsonObject u = byNumber(st, name);
        if (u == null) {
            u = byEmail(st, name);
        }
        if (u == null) {
            return StubServer.fail("1001", "用户不存在");
        }
        if (!str(u, "passwd").equals(body.get("passwd"))) {
            return StubServer.fail("1002", "密码错误");
        }
        st.login(u);
        Map<String, Object> r = StubServer.ok();
        r.put("userId", str(u, "userId"));
        r.put("userType", str(u, "userType"));
        r.put("citycode", str(u, "citycode"));
        return r;
    }

    /** The newest and the lowest supported app versions, as decimal strings. */
    static Object queryVersion(Map<String, String> body, StubServer.State st) {
        JsonObject v = st.data.getAsJsonObject("version");
        Map<String, Object> r = StubServer.ok();
        r.put("appVersion", str(v, "appVersion"));
        r.put("appVersionLowest", str(v, "appVersionLowest"));
        return r;
    }

    /** userMail → "0000" when an account has that email. */
    static Object forget(Map<String, String> body, StubServer.State st) {
        JsonObject u = byEmail(st, body.get("userMail"));
        if (u == null) {
            return StubServer.fail("1003", "该邮箱未注册");
        }
        Map<String, Object> r = StubServer.ok();
        r.put("userId", str(u, "userId"));
        return r;
    }

    /** userMail, userNumber (may be ""), passwd → a new email (CUST) account. */
    static Object registerUser(Map<String, String> body, StubServer.State st) {
        String mail = body.getOrDefault("userMail", "").trim();
        String number = body.getOrDefault("userNumber", "").trim();
        if (mail.isEmpty()) {
            return StubServer.fail("1004", "邮箱不能为空");
        }
        if (byEmail(st, mail) != null) {
            return StubServer.fail("1005", "该邮箱已注册");
        }
        if (!number.isEmpty() && byNumber(st, number) != null) {
            return StubServer.fail("1006", "该手机号已注册");
        }
        JsonObject u = st.data.getAsJsonObject("newUser").deepCopy();
        String id = newUserId(st);
        u.addProperty("userId", id);
        u.addProperty("userNumber", number);
        u.addProperty("email", mail);
        u.addProperty("passwd", body.getOrDefault("passwd", ""));
        u.addProperty("userType", "CUST");
        st.users().add(u);
        Map<String, Object> r = StubServer.ok();
        r.put("userId", id);
        r.put("userType", "CUST");
        r.put("citycode", str(u, "citycode"));
        return r;
    }

    private static JsonObject byEmail(StubServer.State st, String mail) {
        if (mail == null || mail.isEmpty()) {
            return null;
        }
        for (JsonElement e : st.users()) {
            if (mail.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byNumber(StubServer.State st, String number) {
        if (number.isEmpty()) {
            return null;
        }
        for (JsonElement e : st.users()) {
            if (number.equals(str(e.getAsJsonObject(), "userNumber"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** "U" followed by one more than the highest number among the existing "U…" ids. */
    private static String newUserId(StubServer.State st) {
        int max = 0;
        for (JsonElement e : st.users()) {
            String id = str(e.getAsJsonObject(), "userId");
            if (id.matches("U\\d+")) {
                max = Math.max(max, Integer.parseInt(id.substring(1)));
            }
        }
        return String.format("U%04d", max + 1);
    }
}
