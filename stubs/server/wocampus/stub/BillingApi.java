// Stand-in for the app's backend: billing services reached through outSystem/forwardPadService
// (caller: MainActivity's user panel). Amounts are in fen, as stored in the data file.
package wocampus.stub;

import com.google.gson.JsonObject;

import java.util.Map;

import static wocampus.stub.StubServer.State.str;

final class BillingApi {

    private BillingApi() {
    }

    static void register() {
        StubServer.bizcode("T2000120", BillingApi::balanceFeeScore);
        StubServer.bizcode("THB00002", BillingApi::balance);
        StubServer.bizcode("THB00003", BillingApi::score);
        StubServer.bizcode("T2000117", BillingApi::realFee);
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

    /** UserNumber → CanUsedFee (fen). */
    static Object balance(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        Map<String, Object> r = StubServer.bssOk();
        r.put("CanUsedFee", str(u, "balance"));
        return r;
    }

    /** UserNumber → ScoreValue. */
    static Object score(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        Map<String, Object> r = StubServer.bssOk();
        r.put("ScoreValue", str(u, "score"));
        return r;
    }

    /** UserNumber → RealFee (fen) and AllNewBalance (fen). */
    static Object realFee(Map<String, String> body, StubServer.State st) {
        JsonObject u = st.sessionUser(body.get("UserNumber"));
        if (u == null) {
            return StubServer.NOT_LOGIN;
        }
        Map<String, Object> r = StubServer.bssOk();
        r.put("RealFee", str(u, "realFee"));
        r.put("AllNewBalance", str(u, "balance"));
        return r;
    }
}
