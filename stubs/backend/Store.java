// Stand-in backend (part of the replacement for the app's server): its state, in memory, seeded
// from data.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The backend's data: the parsed data file (one top-level key per kind of data, each an array of
 * JSON objects) plus helpers. Every method is synchronized on the store, and handlers run holding
 * the same lock; code outside a handler (a test changing the data) should do the same.
 */
public class Store {
    private final JSONObject data;
    private final String baseUrl;

    Store(JSONObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
    }

    static Store load(String path, String baseUrl) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            return new Store(JSON.parseObject(text, Feature.OrderedField), baseUrl);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the data file " + path, e);
        }
    }

    /** A field of a JSON object by name, the exact name first, then in any case; null if absent. */
    public static Object field(JSONObject object, String name) {
        if (object == null) {
            return null;
        }
        if (object.containsKey(name)) {
            return object.get(name);
        }
        for (String key : object.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                return object.get(key);
            }
        }
        return null;
    }

    /** The whole data, live. */
    public synchronized JSONObject data() {
        return data;
    }

    /** The live array under a top-level key, created empty if missing. */
    public synchronized JSONArray list(String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            data.put(key, list);
        }
        return list;
    }

    /** The first item of list(key) whose field (any case) has the given value as a string. */
    public synchronized JSONObject find(String key, String field, String value) {
        for (Object item : list(key)) {
            JSONObject object = (JSONObject) item;
            Object found = field(object, field);
            if (found != null && found.toString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    public synchronized void add(String key, JSONObject item) {
        list(key).add(item);
    }

    /** A student by user name (the ID-card number; its letter X in either case). */
    public synchronized JSONObject student(String userName) {
        for (Object item : list("students")) {
            JSONObject student = (JSONObject) item;
            if (student.getString("userName").equalsIgnoreCase(userName)) {
                return student;
            }
        }
        return null;
    }

    public synchronized JSONObject studentByResId(String resId) {
        return find("students", "resId", resId);
    }

    /** A path on this server made absolute ("img/a.png" -> "http://127.0.0.1:port/img/a.png"). */
    public String url(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The port of the terminal relay stand-in: property jyt.stub.relayPort, else relayPort in the data. */
    public synchronized int relayPort() {
        String port = System.getProperty("jyt.stub.relayPort");
        return port != null ? Integer.parseInt(port.trim()) : data.getIntValue("relayPort");
    }

    /**
     * A stored student as the app's User: without the password, headUrl made absolute, courses as
     * a string holding their JSON array, devTCPIP naming the relay on this machine.
     */
    public synchronized JSONObject userOf(JSONObject student) {
        JSONObject user = new JSONObject(true);
        user.putAll(student);
        user.remove("md5Pwd");
        user.put("headUrl", url(student.getString("headUrl")));
        Object courses = student.get("courses");
        user.put("courses", courses instanceof String ? courses : JSON.toJSONString(courses));
        user.put("devTCPIP", "127.0.0.1," + relayPort());
        return user;
    }

    /** The static page stored for a path, or null. */
    synchronized String page(String path) {
        JSONObject pages = data.getJSONObject("pages");
        return pages == null ? null : pages.getString(path);
    }
}
