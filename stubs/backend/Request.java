// Stand-in backend (part of the replacement for the app's server): one parsed request.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A request as the handlers see it: the JSON body, and for the Java families the query
 * parameters. Field names are looked up without regard to case, since fastjson lower-cases the
 * first letter of the app's property names.
 */
public class Request {
    private final String command;
    private final JSONObject body;
    private final Map<String, String> query;

    Request(String command, JSONObject body, Map<String, String> query) {
        this.command = command;
        this.body = body;
        this.query = query;
    }

    /** The .NET command code, or the path of a Java-family request. */
    public String command() {
        return command;
    }

    public JSONObject body() {
        return body;
    }

    /** A body field, else a query parameter, by name in any case; null when absent. */
    public Object get(String name) {
        Object value = Store.field(body, name);
        if (value != null) {
            return value;
        }
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public String str(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public int integer(String name, int fallback) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("bad number in " + name + ": " + value);
        }
    }

    /** The items of page PageNo (from 0) of PageSize; all of them when PageSize is not above 0. */
    public <T> List<T> page(List<T> items) {
        int size = integer("PageSize", 0);
        if (size <= 0) {
            return items;
        }
        int from = Math.min(items.size(), integer("PageNo", 0) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }
}
