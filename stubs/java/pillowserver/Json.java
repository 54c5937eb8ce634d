/*
 * Local stand-in for the app's backend (the "Pillow" API), for runs and tests only: small helpers
 * that build its JSON answers, and the envelopes its clients parse.
 */
package pillowserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;
import java.util.Map;

final class Json {

    private static final Gson GSON = new Gson();

    private Json() {
    }

    /** An object from key and value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        return put(new JsonObject(), pairs);
    }

    static JsonObject put(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) o.add((String) pairs[i], tree(pairs[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Object... values) {
        return (JsonArray) tree(List.of(values));
    }

    private static JsonElement tree(Object value) {
        if (value instanceof JsonElement e) return e;
        if (value instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            c.forEach(v -> a.add(tree(v)));
            return a;
        }
        return GSON.toJsonTree(value);
    }

    /** The catalogue envelope: one object. */
    static JsonObject single(JsonElement content) {
        return obj("message", List.of(), "body", obj("type", "single", "content", content));
    }

    /** The catalogue envelope: one page of a list ("page" counts from 1). */
    static JsonObject page(List<JsonObject> all, Map<String, String> query, JsonArray path) {
        int size = Math.max(1, number(query.get("pageSize"), 20)), page = Math.max(1, number(query.get("page"), 1));
        List<JsonObject> content = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return obj("message", List.of(), "path", path, "body", obj("type", "list", "content", content, "page", page,
                "totalPages", (all.size() + size - 1) / size, "totalResults", all.size()));
    }

    /** The classic clients' error envelope. */
    static JsonObject pillowError(int status, String message) {
        return obj("body", obj("type", "error", "content", obj("status", String.valueOf(status), "message", message)));
    }

    /** The v2 clients' error envelope, read as BaseResponse.errors; field may be null. */
    static JsonObject errors(String field, String message) {
        return obj("errors", List.of(obj("field", field, "fieldMessage", message, "message", message)));
    }

    static String string(JsonElement body, String key) {
        return body instanceof JsonObject o && o.get(key) != null && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
