// Stand-in for the app's backend: the activity lists (callers: WoCoolActivity and
// BoutiqueAppActivity ask for activityType "0"; CustomerAreaActivity for "1").
package wocampus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static wocampus.stub.StubServer.State.str;

final class ActivityApi {

    private ActivityApi() {
    }

    static void register() {
        StubServer.route("activity/list", ActivityApi::list);
    }

    /** activityType → activityList: the data's activities of that type. */
    static Object list(Map<String, String> body, StubServer.State st) {
        String type = body.getOrDefault("activityType", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : st.data.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (type.equals(str(a, "activityType"))) {
                list.add(a);
            }
        }
        Map<String, Object> r = StubServer.ok();
        r.put("activityList", list);
        return r;
    }
}
