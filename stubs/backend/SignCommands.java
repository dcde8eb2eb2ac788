// Stand-in backend (part of the replacement for the app's server): the commands of signing training
// hours at the car's terminal (pay type, track upload), and the start of the terminal relay.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignCommands implements Commands {
    @Override
    public void register(BackendServer server) {
        server.dotNet("GetStudentTegisterType", this::registerType);
        server.dotNet("TrainPhoneGps", this::trainPhoneGps);
        TerminalRelay relay = TerminalRelay.start(server.store());
        if (relay != null) {
            server.onStop(relay::stop);
        }
    }

    private static JSONObject student(Request request, Store store) {
        JSONObject student = store.studentByResId(request.str("ResId"));
        if (student == null) {
            throw new Refusal("学员不存在");
        }
        return student;
    }

    /** "payType|yyyy-MM-dd": the student's pay type (2 = pay after training) and the server's date. */
    private Object registerType(Request request, Store store) {
        JSONObject student = student(request, store);
        String payType = student.getString("payType");
        return (payType == null ? "1" : payType) + "|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Stores a track under "tracks": the car, subject, learn type and its points as sent. */
    private Object trainPhoneGps(Request request, Store store) {
        JSONObject student = student(request, store);
        Object points = request.get("listPhoneGps");
        if (points == null) {
            throw new Refusal("轨迹为空");
        }
        JSONObject track = new JSONObject(true);
        track.put("resId", student.getString("resId"));
        track.put("carNum", request.str("CarNum"));
        track.put("learnType", request.str("Learn_type"));
        track.put("subject", request.str("subject_type"));
        track.put("points", JSON.toJSON(points));
        track.put("uploadTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.add("tracks", track);
        return "上传成功";
    }
}
