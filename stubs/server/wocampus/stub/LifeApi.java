// Stand-in for the hospital directory ("116114", port 7080: HospSelect*Activity) and the broadband
// services reached through outSystem/forwardPadService (BandAcct/BandPassChange/BandSearchActivity).
// Replies are computed from the data's "hospitals" and "broadbandAccounts" and the stored state.
package wocampus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static wocampus.stub.StubServer.State.str;

final class LifeApi {

    /** The app's "不限" (any) department or doctor. */
    static final String ANY = "999999";

    private LifeApi() {
    }

    static void register() {
        StubServer.directoryRoute("hospital/aquireHospitalList.action", LifeApi::hospitals);
        StubServer.directoryRoute("hospital/aquireHosDeptList.action", LifeApi::departments);
        StubServer.directoryRoute("hospital/aquireDocList.action", LifeApi::doctors);
        StubServer.directoryRoute("hospital/aquireSchedulingResourceList.action", LifeApi::schedules);
        StubServer.bizcode("T2000900", LifeApi::bindBroadband);
        StubServer.bizcode("T2000804", LifeApi::resetBroadbandPassword);
        StubServer.bizcode("T2000000", LifeApi::queryBroadband);
    }

    // ---------------------------------------------------------------- hospital directory

    /** list of every hospital: hospital_id, hospital_name, hospital_des. */
    static Object hospitals(Map<String, String> q, StubServer.State st) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray("hospitals")) {
            JsonObject h = e.getAsJsonObject();
            list.add(fields(h, "hospital_id", "hospital_name", "hospital_des"));
        }
        return directoryList(list);
    }

    /** hospitalID → list of its departments: dept_code, dept_name, input_code. */
    static Object departments(Map<String, String> q, StubServer.State st) {
        List<Map<String, String>> list = new ArrayList<>();
        JsonObject h = hospital(st, q.get("hospitalID"));
        if (h != null) {
            for (JsonElement e : h.getAsJsonArray("departments")) {
                list.add(fields(e.getAsJsonObject(), "dept_code", "dept_name", "input_code"));
            }
        }
        return directoryList(list);
    }

    /** ghtHosID, ghtHosDeptID (999999: any) → list of the department's doctors. */
    static Object doctors(Map<String, String> q, StubServer.State st) {
        List<Map<String, String>> list = new ArrayList<>();
        JsonObject h = hospital(st, q.get("ghtHosID"));
        for (JsonObject d : h == null ? new ArrayList<JsonObject>() : depts(h, q.get("ghtHosDeptID"))) {
            for (JsonElement e : d.getAsJsonArray("doctors")) {
                JsonObject doc = e.getAsJsonObject();
                Map<String, String> m = fields(doc, "doctor_no", "doctor_name", "doctor_newname", "specialty",
                        "input_code");
                m.put("hospitalid", str(h, "hospital_id"));
                m.put("hospitalname", str(h, "hospital_name"));
                m.put("dept", str(d, "dept_code"));
                m.put("deptname", str(d, "dept_name"));
                m.put("countsum", String.valueOf(doc.getAsJsonArray("schedules").size()));
                list.add(m);
            }
        }
        return directoryList(list);
    }

    /**
     * hospital_id, dept_code (999999: any), doctor_no, outp_date_start/end (yyyy-MM-dd), time_interval
     * (empty: any), rowsPerPage, pageAction (nextpage/prepage), currentPageNum, toPageNum → one page of
     * the matching schedules, one row per doctor and session, with the paging counts.
     */
    static Object schedules(Map<String, String> q, StubServer.State st) {
        List<Map<String, String>> rows = new ArrayList<>();
        JsonObject h = hospital(st, q.get("hospital_id"));
        String doctorNo = q.getOrDefault("doctor_no", "");
        String from = q.getOrDefault("outp_date_start", "");
        String to = q.getOrDefault("outp_date_end", "");
        String interval = q.getOrDefault("time_interval", "");
        for (JsonObject d : h == null ? new ArrayList<JsonObject>() : depts(h, q.get("dept_code"))) {
            for (JsonElement e : d.getAsJsonArray("doctors")) {
                JsonObject doc = e.getAsJsonObject();
                if (!doctorNo.isEmpty() && !ANY.equals(doctorNo) && !doctorNo.equals(str(doc, "doctor_no"))) {
                    continue;
                }
                for (JsonElement s : doc.getAsJsonArray("schedules")) {
                    JsonObject sc = s.getAsJsonObject();
                    String date = str(sc, "outp_date");
                    if ((!from.isEmpty() && date.compareTo(from) < 0) || (!to.isEmpty() && date.compareTo(to) > 0)
                            || (!interval.isEmpty() && !interval.equals(str(sc, "time_interval")))) {
                        continue;
                    }
                    Map<String, String> r = fields(doc, "doctor_no", "doctor_name", "title_des", "specialty",
                            "registration_fee");
                    r.putAll(fields(sc, "schedule_id", "outp_date", "time_interval"));
                    r.put("hospital_id", str(h, "hospital_id"));
                    r.put("hospital_name", str(h, "hospital_name"));
                    r.put("dept_code", str(d, "dept_code"));
                    r.put("dept_name", str(d, "dept_name"));
                    int left = sc.get("left").getAsInt();
                    r.put("valid_flag", left > 0 ? "1" : "0");
                    r.put("schedulelist", date + " " + str(sc, "time_interval") + " 剩余" + left + "号");
                    rows.add(r);
                }
            }
        }
        int perPage = Math.max(1, number(q.get("rowsPerPage"), 20));
        int current = number(q.get("currentPageNum"), 0);
        String action = q.getOrDefault("pageAction", "");
        int page = !q.getOrDefault("toPageNum", "").isEmpty() ? number(q.get("toPageNum"), 1)
                : "prepage".equals(action) ? current - 1 : current + 1;
        int pages = Math.max(1, (rows.size() + perPage - 1) / perPage);
        page = Math.min(Math.max(page, 1), pages);
        List<Map<String, String>> list = rows.subList(Math.min((page - 1) * perPage, rows.size()),
                Math.min(page * perPage, rows.size()));
        Map<String, Object> r = directoryList(list);
        r.put("listSize", String.valueOf(list.size()));
        r.put("currentpagenum", String.valueOf(page));
        r.put("rowcountall", String.valueOf(rows.size()));
        r.put("pagecountall", String.valueOf(pages));
        r.put("currentpagecount", String.valueOf(list.size()));
        return r;
    }

    private static Map<String, Object> directoryList(List<Map<String, String>> list) {
        Map<String, Object> r = StubServer.ok();
        r.put("list", list);
        return r;
    }

    private static JsonObject hospital(StubServer.State st, String id) {
        for (JsonElement e : st.data.getAsJsonArray("hospitals")) {
            if (str(e.getAsJsonObject(), "hospital_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The hospital's department with this code, or all of them for "any". */
    private static List<JsonObject> depts(JsonObject h, String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : h.getAsJsonArray("departments")) {
            if (ANY.equals(code) || str(e.getAsJsonObject(), "dept_code").equals(code)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static Map<String, String> fields(JsonObject o, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, str(o, k));
        }
        return m;
    }

    private static int number(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- broadband

    /** UserNumber, AppUserID, UserPwd → binds the account to the number if the password matches. */
    static Object bindBroadband(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        JsonObject acct = null;
        for (JsonElement e : st.data.getAsJsonArray("broadbandAccounts")) {
            if (str(e.getAsJsonObject(), "account").equals(body.get("AppUserID"))) {
                acct = e.getAsJsonObject();
            }
        }
        if (acct == null || !str(acct, "password").equals(body.get("UserPwd"))) {
            return StubServer.bssFail("2001", "宽带账号或密码错误");
        }
        String owner = str(acct, "boundNumber");
        if (!owner.isEmpty() && !owner.equals(str(u, "userNumber"))) {
            return StubServer.bssFail("2002", "该宽带账号已绑定其他号码");
        }
        acct.addProperty("boundNumber", str(u, "userNumber"));
        return StubServer.bssOk();
    }

    /** UserNumber, NewPassword (6 characters) → the bound account's new password. */
    static Object resetBroadbandPassword(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        JsonObject acct = boundAccount(st, u);
        if (acct == null) {
            return StubServer.bssFail("2003", "该号码未绑定宽带账号");
        }
        String pwd = body.getOrDefault("NewPassword", "");
        if (pwd.length() != 6) {
            return StubServer.bssFail("2004", "密码须为6位");
        }
        acct.addProperty("password", pwd);
        return StubServer.bssOk();
    }

    /**
     * UserNumber → the bound account: BroadBandCode, DepositMoney and AllNewBalance (fen) and
     * BroadBandInfoList, one {BroadBandInfo: {ElementName, EndDate, ...}} per element of the account.
     */
    static Object queryBroadband(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        JsonObject acct = boundAccount(st, u);
        if (acct == null) {
            return StubServer.bssFail("2003", "该号码未绑定宽带账号");
        }
        JsonArray infos = new JsonArray();
        for (JsonElement e : acct.getAsJsonArray("elements")) {
            JsonObject wrap = new JsonObject();
            wrap.add("BroadBandInfo", e);
            infos.add(wrap);
        }
        Map<String, Object> r = StubServer.bssOk();
        r.put("BroadBandCode", str(acct, "account"));
        r.put("DepositMoney", str(acct, "depositMoney"));
        r.put("AllNewBalance", str(acct, "balance"));
        r.put("BroadBandInfoList", infos);
        return r;
    }

    private static JsonObject boundAccount(StubServer.State st, JsonObject u) {
        String number = str(u, "userNumber");
        for (JsonElement e : st.data.getAsJsonArray("broadbandAccounts")) {
            if (!number.isEmpty() && number.equals(str(e.getAsJsonObject(), "boundNumber"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
