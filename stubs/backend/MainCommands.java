// Stand-in backend (part of the replacement for the app's server): the commands of the main screen
// and the Mine tab (arrears, my coaches, user refresh, audit states, forbidden-study state).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MainCommands implements Commands {
    @Override
    public void register(BackendServer server) {
        server.dotNet("NoPaymentRecord", this::noPaymentRecord);
        server.dotNet("MyCocachs", this::myCoaches);
        server.dotNet("GetUserInfoByNumber", this::userInfo);
        server.dotNet("GetAuditStateResults", this::auditStates);
        server.java("/member/getStatus.do", this::forbidState);
    }

    /** The student's records (field resId) not yet paid (oderPayStatus other than 1), a page of them. */
    private Object noPaymentRecord(Request request, Store store) {
        List<Object> unpaid = new ArrayList<>();
        for (Object item : ofStudent(store, "records", request.str("ResId"))) {
            if (((JSONObject) item).getIntValue("oderPayStatus") != 1) {
                unpaid.add(item);
            }
        }
        return request.page(unpaid);
    }

    /** The coaches of the student's records (as the school's coach list gives them), each once, in the order first trained with, a page of them. */
    private Object myCoaches(Request request, Store store) {
        List<Object> coaches = new ArrayList<>();
        for (Object item : ofStudent(store, "records", request.str("ResId"))) {
            JSONObject stored = store.find("coaches", "coach_id", ((JSONObject) item).getString("coachId"));
            JSONObject coach = stored == null ? null : SchoolCommands.coach(store, stored);
            if (coach != null && !coaches.contains(coach)) {
                coaches.add(coach);
            }
        }
        return request.page(coaches);
    }

    private Object userInfo(Request request, Store store) {
        JSONObject student = store.studentByResId(request.str("ResId"));
        if (student == null) {
            throw new Refusal("用户不存在");
        }
        return store.userOf(student);
    }

    private Object auditStates(Request request, Store store) {
        return ofStudent(store, "auditStates", request.str("ResId"));
    }

    /** {"status":101} for a student the data marks as forbidden, else {"status":100}. */
    private Object forbidState(Request request, Store store) {
        String idCard = request.str("idCardNumber");
        for (Object item : store.list("students")) {
            JSONObject student = (JSONObject) item;
            if (student.getString("student_id_card").equalsIgnoreCase(idCard)) {
                JSONObject state = new JSONObject(true);
                state.put("status", student.getBooleanValue("forbidden") ? 101 : 100);
                return state;
            }
        }
        throw new Refusal("证件号码不存在");
    }

    private static JSONArray ofStudent(Store store, String key, String resId) {
        JSONArray items = new JSONArray();
        for (Object item : store.list(key)) {
            Object owner = Store.field((JSONObject) item, "resId");
            if (owner != null && owner.toString().equals(resId)) {
                items.add(item);
            }
        }
        return items;
    }
}
