// Stand-in for the app's backend: the service center's feedback (caller: ServiceCenterActivity).
// Feedback is stored per user.
package wocampus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class RestApi {

    /** The longest feedback the service center takes (the app checks the same length). */
    static final int MAX_FEEDBACK = 512;

    private RestApi() {
    }

    static void register() {
        StubServer.route("common/feedback", RestApi::feedback);
    }

    /**
     * userId, userNumber, fromSystem, userMsg → appends {userMsg, fromSystem, createTime} to the
     * user's "feedback" list; an empty or over-long userMsg is refused with "9999".
     */
    static Object feedback(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("userId"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        String msg = body.get("userMsg") == null ? "" : body.get("userMsg").trim();
        if (msg.isEmpty() || msg.length() > MAX_FEEDBACK) {
            return StubServer.fail("9999", msg.isEmpty() ? "反馈内容为空" : "反馈内容过长");
        }
        JsonArray list = u.getAsJsonArray("feedback");
        if (list == null) {
            list = new JsonArray();
            u.add("feedback", list);
        }
        JsonObject item = new JsonObject();
        item.addProperty("userMsg", msg);
        item.addProperty("fromSystem", body.get("fromSystem"));
        item.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        list.add(item);
        return StubServer.ok();
    }
}
