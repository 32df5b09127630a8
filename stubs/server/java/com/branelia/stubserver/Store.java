// Stand-in backend's state (see StubServer): users and data read from stubserver/seed.json, then
// changed only by the commands.
package com.branelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class Store {
    public final JsonObject seed;
    public final JsonArray users;
    /** The next id for a user the server creates. */
    long nextUserId = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        this.users = seed.getAsJsonArray("users");
        for (JsonElement u : users) {
            nextUserId = Math.max(nextUserId, u.getAsJsonObject().get("userid").getAsLong() + 1);
        }
    }

    static Store seeded() {
        return new Store(load("seed.json"));
    }

    /** A seed file beside seed.json (each area's commands keep their data in one of their own). */
    public static JsonObject load(String name) {
        return JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/stubserver/" + name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public JsonObject userById(long id) {
        for (JsonElement u : users) {
            if (u.getAsJsonObject().get("userid").getAsLong() == id) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject userBy(String field, String value) {
        for (JsonElement u : users) {
            JsonElement v = u.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user the request's userid and token name; refused (code 2: log in again) when they don't match. */
    public JsonObject authUser(JsonObject params) throws StubServer.ServerError {
        JsonObject user = params.has("userid") ? userById(params.get("userid").getAsLong()) : null;
        if (user == null || !params.has("token") || !user.get("token").getAsString().equals(params.get("token").getAsString())) {
            throw new StubServer.ServerError(2, "Please log in again");
        }
        return user;
    }

    /** A request parameter as text, "" when it is missing. */
    public static String string(JsonObject p, String field) {
        return p.has(field) && !p.get(field).isJsonNull() ? p.get(field).getAsString() : "";
    }

    /** Page nowpage (from 1) of onepagecount items (all of them without a count). */
    public static JsonArray page(JsonArray all, JsonObject p) {
        return page(all, p, all.size());
    }

    /** Page nowpage (from 1) of onepagecount items (defaultSize without a count). */
    public static JsonArray page(JsonArray all, JsonObject p, int defaultSize) {
        int page = p.has("nowpage") ? Math.max(1, p.get("nowpage").getAsInt()) : 1;
        int size = p.has("onepagecount") ? p.get("onepagecount").getAsInt() : defaultSize;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public static JsonArray newestFirst(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i));
        }
        return out;
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public JsonObject addUser(JsonObject user) {
        long id = nextUserId++;
        user.addProperty("userid", id);
        user.addProperty("showid", String.valueOf(100000 + id));
        user.addProperty("token", "t" + id + "-" + Long.toHexString(Double.doubleToLongBits(Math.random())));
        users.add(user);
        return user;
    }
}
