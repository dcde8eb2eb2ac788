// Stand-in backend (part of the replacement for the app's server): the commands of the app's start
// path and login (city list, version check, login, crash-log upload).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class StartCommands implements Commands {
    @Override
    public void register(BackendServer server) {
        server.dotNet("GetConfig", this::config);
        server.dotNet("VersionUpgrade", this::versionUpgrade);
        server.dotNet("Login_New", this::login);
        server.java("/applog/addappLoglist.do", this::crashLog);
    }

    /** Every stored zone, flat (the app builds the tree from parent_id), with this server's URLs. */
    private Object config(Request request, Store store) {
        JSONArray cities = new JSONArray();
        for (Object item : store.list("cities")) {
            JSONObject city = new JSONObject(true);
            city.putAll((JSONObject) item);
            city.put("service_url", store.url("service/"));
            city.put("theory_url", store.url(""));
            cities.add(city);
        }
        return cities;
    }

    /** The stored version of the requested type, as a list of one (empty if none). */
    private Object versionUpgrade(Request request, Store store) {
        JSONArray versions = new JSONArray();
        JSONObject stored = store.find("versions", "type", request.str("type"));
        if (stored != null) {
            JSONObject version = new JSONObject(true);
            version.putAll(stored);
            version.put("URL", store.url(stored.getString("URL")));
            versions.add(version);
        }
        return versions;
    }

    private Object login(Request request, Store store) {
        JSONObject student = store.student(request.str("userName"));
        if (student == null) {
            throw new Refusal("用户不存在");
        }
        if (!student.getString("md5Pwd").equals(request.str("md5Pwd"))) {
            throw new Refusal("密码错误");
        }
        return store.userOf(student);
    }

    private Object crashLog(Request request, Store store) {
        store.add("crashLogs", request.body());
        return "ok";
    }
}
