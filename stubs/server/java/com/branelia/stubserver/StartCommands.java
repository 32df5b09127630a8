// Stand-in backend (see StubServer): the commands of the app's start: launch ad, visitor sign-in,
// home categories (user info: UserCommands), message counts, client id and the version check.
package com.branelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.branelia.stubserver.Store.string;

class StartCommands {
    static void register(StubServer server) {
        Store store = server.store;
        server.register("primaryenglish/peBootAd/getPeBootAd", p -> {
            // Without an ad the model comes with an empty image URL, which the app skips.
            JsonObject out = new JsonObject();
            JsonObject ad = store.seed.getAsJsonObject("launchAd").deepCopy();
            fileUrls(server, ad, "androidUrl");
            out.add("hdLaunchImgModel", ad);
            return out;
        });
        server.register("touristCheck_v2", p -> {
            // Tourist mode is open: the visitor template tells the app to ask for its visitor.
            JsonObject out = new JsonObject();
            out.add("baseinfo", store.seed.getAsJsonObject("visitor").deepCopy());
            return out;
        });
        server.register("touristMode_v2", p -> {
            String device = string(p, "deviceid");
            JsonObject user = store.userBy("deviceid", device);
            if (user == null || user.get("istourist").getAsInt() != 1) {
                user = store.seed.getAsJsonObject("visitor").deepCopy();
                user.addProperty("deviceid", device);
                user.addProperty("classlevel", p.has("classlevel") ? p.get("classlevel").getAsString() : "1");
                user.addProperty("sex", string(p, "sex"));
                store.addUser(user);
            }
            JsonObject out = new JsonObject();
            out.add("baseinfo", user);
            return out;
        });
        server.register("getCourseHomepage_v2", p -> {
            JsonObject out = new JsonObject();
            JsonArray groups = new JsonArray();
            for (JsonElement g : store.seed.getAsJsonArray("categoryGroups")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                fileUrls(server, group, "coverpath", "coverpath2");
                for (JsonElement c : group.getAsJsonArray("list")) {
                    fileUrls(server, c.getAsJsonObject(), "coverpath2", "coverpath3", "coverpath4", "coverpath5");
                }
                groups.add(group);
            }
            out.add("data", groups);
            out.add("teacherinfo", PkCommands.teacherInfo(server, p.has("token") ? store.userBy("token", p.get("token").getAsString()) : null));
            out.addProperty("focusStatus", 0);
            return out;
        });
        server.register("tutorNewLeaveMessageCount_v2", p -> count(store.authUser(p), "tutorNewMessages"));
        server.register("stuNewLeaveMessageCount_v2", p -> count(store.authUser(p), "studentNewMessages"));
        server.register("modifyStuClientid_v2", p -> {
            JsonObject user = store.authUser(p);
            if (p.has("clientid")) {
                user.add("clientid", p.get("clientid"));
            }
            return new JsonObject();
        });
        server.register("primaryenglish/peHX/getVideoCallInfo_v2.2", p -> {
            JsonObject me = store.authUser(p);
            JsonObject account = new JsonObject();
            account.addProperty("id", me.get("userid").getAsString());
            account.addProperty("username", me.get("name").getAsString());
            account.addProperty("account", "stu" + me.get("userid").getAsString());
            account.addProperty("password", "pw" + me.get("userid").getAsString());
            JsonObject out = new JsonObject();
            out.add("user", account);
            return out;
        });
        server.register("checkUpdate", p -> {
            return store.seed.getAsJsonObject("version").deepCopy();
        });
    }

    private static JsonObject count(JsonObject user, String field) {
        JsonObject out = new JsonObject();
        out.addProperty("newcount", user.has(field) ? user.get(field).getAsInt() : 0);
        return out;
    }

    /** Turns the seed's file names into URLs served by this server. */
    static void fileUrls(StubServer server, JsonObject o, String... fields) {
        for (String f : fields) {
            if (o.has(f) && !o.get(f).getAsString().isEmpty()) {
                o.addProperty(f, server.fileUrl(o.get(f).getAsString()));
            }
        }
    }

    /** Copies of a list's objects, their file fields made URLs as fileUrls does. */
    static JsonArray withFileUrls(StubServer server, JsonArray list, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            fileUrls(server, o, fields);
            out.add(o);
        }
        return out;
    }
}
