// Stand-in backend (see StubServer): the user space and user center commands: student info, medal
// wall, daily sign-in and its page's adverts, invite codes and invited friends, profile and class
// changes, avatar upload, collections, study records with their praise and comments, scene comments,
// and the school and class lists of the profile editor.
// Data from stubserver/user.json.
package com.branelia.stubserver;

import static com.branelia.stubserver.Store.string;
import static com.branelia.stubserver.Store.newestFirst;
import static com.branelia.stubserver.Store.now;
import static com.branelia.stubserver.Store.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Base64;

/**
 * Registers the user-center handlers on the stub server, which work on the JSON document loaded
 * from user.json and on the user objects the store returns. They change those user objects in
 * place: sign-in date and coins, invite link, profile fields, class and school, and avatar URL.
 * Sign-in is refused when signdate already equals today's LocalDate. The invite code is the
 * inviter's phone number; each user can enter one once, never their own, and it pays inviteCoins
 * to both sides. Study records keep praisedBy and critics arrays, which record() strips from
 * replies and turns into ispraise and cristiccount for the viewer. Comment lists go through
 * authored, which sorts newest first, pages the result and adds each writer's name, stars and
 * photo. Avatars must Base64-decode to bytes starting 0xFF 0xD8, and they are kept in
 * server.uploads.
 */
class UserCommands {
    static void register(StubServer server) {
        Store store = server.store;
        JsonObject data = Store.load("user.json");
        server.register("getStuInfo_v2", p -> {
            // The profile comes both as a user (baseinfo) and as student info (hdStuInfoModel).
            JsonObject me = store.authUser(p);
            JsonObject user = p.has("askid") ? store.userById(p.get("askid").getAsLong()) : me;
            if (user == null) {
                throw new StubServer.ServerError(3, "No such student");
            }
            JsonObject out = new JsonObject();
            out.add("baseinfo", user);
            out.add("hdStuInfoModel", stuInfo(server, data, user));
            return out;
        });
        server.register("getStuStageList_v2", p -> {
            long id = store.authUser(p).get("userid").getAsLong();
            JsonArray medals = new JsonArray();
            int got = 0;
            for (JsonElement e : data.getAsJsonArray("medals")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject medal = new JsonObject();
                medal.addProperty("picGet", server.fileUrl(m.get("picGet").getAsString()));
                medal.addProperty("picNoget", server.fileUrl(m.get("picNoget").getAsString()));
                boolean owned = contains(m.getAsJsonArray("owners"), id);
                medal.addProperty("stuGet", owned ? 1 : 0);
                got += owned ? 1 : 0;
                medals.add(medal);
            }
            JsonObject out = new JsonObject();
            out.add("hdMedalModels", medals);
            out.addProperty("gettedCounts", got);
            return out;
        });
        server.register("doSign_v2", p -> {
            // Once a day; the reply's money is the coins granted, which are added to the balance.
            JsonObject user = store.authUser(p);
            String today = LocalDate.now().toString();
            if (user.has("signdate") && user.get("signdate").getAsString().equals(today)) {
                throw new StubServer.ServerError(6, "Already signed in today");
            }
            int coins = data.get("signCoins").getAsInt();
            user.addProperty("signdate", today);
            user.addProperty("signDay", (user.has("signDay") ? user.get("signDay").getAsInt() : 0) + 1);
            user.addProperty("money", user.get("money").getAsInt() + coins);
            JsonObject out = new JsonObject();
            out.addProperty("money", coins);
            return out;
        });
        server.register("setStuInfo_v2", p -> {
            JsonObject user = store.authUser(p);
            if (p.has("studentname") && !p.get("studentname").getAsString().trim().isEmpty()) {
                user.addProperty("name", p.get("studentname").getAsString().trim());
            }
            for (String f : new String[]{"sex", "city", "birthday", "email", "sign", "qq"}) {
                if (p.has(f)) {
                    user.add(f, p.get(f));
                }
            }
            if (p.has("schoolid") && p.get("schoolid").getAsLong() > 0) {
                JsonObject school = byField(data.getAsJsonArray("schools"), "id", p.get("schoolid").getAsString());
                if (school == null) {
                    throw new StubServer.ServerError(7, "No such school");
                }
                user.add("schoolid", school.get("id"));
                user.add("schoolname", school.get("name"));
            }
            JsonObject cls = byField(data.getAsJsonArray("classes"), "classid", string(p, "classid"));
            if (cls != null) {
                moveToClass(data, user, cls);
            }
            if (p.has("image")) {
                user.addProperty("photo", saveImage(server, user, p.get("image").getAsString()));
            }
            JsonObject out = new JsonObject();
            out.add("baseinfo", user);
            return out;
        });
        server.register("primaryenglish/peBootAd/getPeSignAdList", p -> {
            JsonObject out = new JsonObject();
            out.add("signAdmodels", StartCommands.withFileUrls(server, data.getAsJsonArray("signAds"), "androidUrl"));
            return out;
        });
        server.register("setInvitecode_v2", p -> {
            // The invite code is the inviter's phone; it is entered once, and it gives the inviter and
            // the invited user the invite coins.
            JsonObject me = store.authUser(p);
            JsonObject inviter = store.userBy("phone", string(p, "invitecode"));
            if (inviter == null || inviter == me || me.has("invitedby")) {
                throw new StubServer.ServerError(11, "This invite code can't be used");
            }
            int coins = data.get("inviteCoins").getAsInt();
            me.add("invitedby", inviter.get("userid"));
            me.addProperty("money", me.get("money").getAsInt() + coins);
            inviter.addProperty("money", inviter.get("money").getAsInt() + coins);
            JsonObject invitor = new JsonObject();
            invitor.add("userId", inviter.get("userid"));
            invitor.add("name", inviter.get("name"));
            invitor.addProperty("avator", inviter.has("photo") ? inviter.get("photo").getAsString() : "");
            JsonObject out = new JsonObject();
            out.add("invitor", invitor);
            return out;
        });
        server.register("inviteFriendList_v2", p -> {
            // The users who entered my invite code; each is new to me until the first listing.
            JsonObject me = store.authUser(p);
            JsonArray friends = new JsonArray();
            for (JsonElement e : store.users) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("invitedby") && u.get("invitedby").equals(me.get("userid"))) {
                    JsonObject friend = new JsonObject();
                    friend.add("id", u.get("userid"));
                    friend.addProperty("photo", u.has("photo") ? u.get("photo").getAsString() : "");
                    friend.addProperty("inviteLooked", u.has("inviteLooked") ? 1 : 0);
                    u.addProperty("inviteLooked", 1);
                    friends.add(friend);
                }
            }
            JsonObject out = new JsonObject();
            out.add("hdFriendsModels", friends);
            out.addProperty("getedMoney", friends.size() * data.get("inviteCoins").getAsInt());
            return out;
        });
        server.register("updateStuPhoto_v2", p -> {
            JsonObject user = store.authUser(p);
            String url = saveImage(server, user, string(p, "image"));
            user.addProperty("photo", url);
            JsonObject out = new JsonObject();
            out.addProperty("image", url);
            return out;
        });
        server.register("changeClass_v2", p -> {
            JsonObject user = store.authUser(p);
            JsonObject cls = byField(data.getAsJsonArray("classes"), "classno", string(p, "classno"));
            if (cls == null) {
                throw new StubServer.ServerError(8, "No class with this number");
            }
            moveToClass(data, user, cls);
            JsonObject out = new JsonObject();
            out.add("user", stuInfo(server, data, user));
            return out;
        });
        server.register("getSchoolListByArea_v2", p -> {
            JsonArray schools = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("schools")) {
                JsonObject s = e.getAsJsonObject();
                if (same(s, p, "province") && same(s, p, "city") && same(s, p, "district")) {
                    JsonObject school = new JsonObject();
                    school.add("id", s.get("id"));
                    school.add("name", s.get("name"));
                    schools.add(school);
                }
            }
            JsonObject out = new JsonObject();
            out.add("schools", schools);
            return out;
        });
        server.register("getClassListBySchoolId_v2", p -> {
            JsonArray classes = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("classes")) {
                if (e.getAsJsonObject().get("schoolid").getAsString().equals(p.get("schoolid").getAsString())) {
                    classes.add(e.getAsJsonObject());
                }
            }
            JsonObject out = new JsonObject();
            out.add("classItems", page(classes, p));
            return out;
        });
        server.register("getLessonRecordList_v2", p -> {
            // The asked student's records, newest first, paged, then grouped by day.
            JsonObject me = store.authUser(p);
            long ask = p.has("askid") && p.get("askid").getAsLong() > 0 ? p.get("askid").getAsLong() : me.get("userid").getAsLong();
            JsonArray mine = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("records")) {
                if (e.getAsJsonObject().get("userid").getAsLong() == ask) {
                    mine.add(e);
                }
            }
            JsonArray days = new JsonArray();
            JsonObject day = null;
            for (JsonElement e : page(mine, p)) {
                JsonObject r = e.getAsJsonObject();
                if (day == null || !day.get("day").getAsString().equals(r.get("day").getAsString())) {
                    day = new JsonObject();
                    day.add("day", r.get("day"));
                    day.add("hdStudyRecordModels", new JsonArray());
                    days.add(day);
                }
                day.getAsJsonArray("hdStudyRecordModels").add(record(server, r, me.get("userid").getAsLong()));
            }
            JsonObject out = new JsonObject();
            out.add("hdStudyRecordListModels", days);
            return out;
        });
        server.register("savePraise_v2", p -> {
            JsonObject me = store.authUser(p);
            JsonObject r = recordById(data, p);
            if (contains(r.getAsJsonArray("praisedBy"), me.get("userid").getAsLong())) {
                throw new StubServer.ServerError(9, "Already praised");
            }
            r.getAsJsonArray("praisedBy").add(me.get("userid"));
            r.addProperty("praisecount", r.get("praisecount").getAsInt() + 1);
            return new JsonObject();
        });
        server.register("getCriticList_v2", p -> {
            store.authUser(p);
            JsonObject out = new JsonObject();
            out.add("hdStudyRecordCommentModels", authored(server, store, recordById(data, p).getAsJsonArray("critics"), p, "userid"));
            return out;
        });
        server.register("saveCritic_v2", p -> {
            JsonObject me = store.authUser(p);
            JsonObject c = new JsonObject();
            c.add("userid", me.get("userid"));
            c.addProperty("critic", text(p, "critic"));
            c.addProperty("createTime", now());
            recordById(data, p).getAsJsonArray("critics").add(c);
            return new JsonObject();
        });
        server.register("getScenecommentList_v2", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("sceneComments")) {
                if (e.getAsJsonObject().get("sceneid").getAsString().equals(p.get("sceneid").getAsString())) {
                    list.add(e);
                }
            }
            JsonObject out = new JsonObject();
            out.add("hdSceneCommentModels", authored(server, store, list, p, "userId"));
            return out;
        });
        server.register("saveSceneComment_v2", p -> {
            JsonObject me = store.authUser(p);
            JsonObject c = new JsonObject();
            c.add("sceneid", p.get("sceneid"));
            c.add("userId", me.get("userid"));
            c.addProperty("comment", text(p, "comment"));
            c.addProperty("createTime", now());
            data.getAsJsonArray("sceneComments").add(c);
            return new JsonObject();
        });
    }

    /** A stored user as the app's student info (HDStuInfoModel) reads it, with the level icon its score has reached. */
    private static JsonObject stuInfo(StubServer server, JsonObject data, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.remove("token");
        info.add("studentname", user.get("name"));
        info.addProperty("logintype", user.has("phone") ? 1 : 0);
        info.addProperty("hasSign", user.has("signdate")
                && user.get("signdate").getAsString().equals(LocalDate.now().toString()) ? 1 : 0);
        if (!info.has("wonderscore")) {
            info.addProperty("wonderscore", user.has("totalscore") ? user.get("totalscore").getAsString() : "0");
        }
        if (!info.has("finishcount")) {
            info.addProperty("finishcount", "0");
        }
        for (JsonElement degree : data.getAsJsonArray("degrees")) {
            if (info.get("wonderscore").getAsDouble() >= degree.getAsJsonObject().get("score").getAsDouble()) {
                info.addProperty("degreelogo", server.fileUrl(degree.getAsJsonObject().get("logo").getAsString()));
            }
        }
        return info;
    }

    private static void moveToClass(JsonObject data, JsonObject user, JsonObject cls) {
        user.add("classid", cls.get("classid"));
        user.add("classno", cls.get("classno"));
        user.add("classname", cls.get("classname"));
        JsonObject school = byField(data.getAsJsonArray("schools"), "id", cls.get("schoolid").getAsString());
        user.add("schoolid", school.get("id"));
        user.add("schoolname", school.get("name"));
    }

    /** The posted Base64 JPEG kept as the user's avatar file; refused when it is not an image. */
    private static String saveImage(StubServer server, JsonObject user, String base64) throws StubServer.ServerError {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length < 3 || (bytes[0] & 0xff) != 0xff || (bytes[1] & 0xff) != 0xd8) {
            throw new StubServer.ServerError(10, "Not a JPEG image");
        }
        String name = "avatar_" + user.get("userid").getAsString() + "_" + bytes.length + ".jpg";
        server.uploads.put(name, bytes);
        return server.fileUrl(name);
    }

    private static JsonObject record(StubServer server, JsonObject r, long viewer) {
        JsonObject out = r.deepCopy();
        out.remove("praisedBy");
        out.remove("critics");
        out.addProperty("ispraise", contains(r.getAsJsonArray("praisedBy"), viewer) ? 1 : 0);
        out.addProperty("cristiccount", r.getAsJsonArray("critics").size());
        StartCommands.fileUrls(server, out, "coverpath", "videopath");
        return out;
    }

    private static JsonObject recordById(JsonObject data, JsonObject p) throws StubServer.ServerError {
        JsonObject r = byField(data.getAsJsonArray("records"), "lessonlogid", string(p, "lessonlogid"));
        if (r == null) {
            throw new StubServer.ServerError(11, "No such study record");
        }
        return r;
    }

    /** A page of the comments, newest first, each with its writer's name, stars and photo. */
    private static JsonArray authored(StubServer server, Store store, JsonArray all, JsonObject p, String userField) {
        JsonArray comments = new JsonArray();
        for (JsonElement e : page(newestFirst(all), p)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            author(server, store, c, c.get(userField).getAsLong());
            comments.add(c);
        }
        return comments;
    }

    private static void author(StubServer server, Store store, JsonObject c, long id) {
        JsonObject u = store.userById(id);
        c.add("name", u == null ? null : u.get("name"));
        c.add("starNum", u == null ? null : u.get("starnum"));
        if (u != null && u.has("photo")) {
            c.add("photo", u.get("photo"));
        }
    }

    private static String text(JsonObject p, String field) throws StubServer.ServerError {
        String s = p.has(field) ? p.get(field).getAsString().trim() : "";
        if (s.isEmpty()) {
            throw new StubServer.ServerError(12, "Empty comment");
        }
        return s;
    }

    private static JsonObject byField(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean same(JsonObject o, JsonObject p, String field) {
        return !p.has(field) || p.get(field).getAsString().isEmpty() || o.get(field).getAsString().equals(p.get(field).getAsString());
    }

    private static boolean contains(JsonArray ids, long id) {
        for (JsonElement e : ids) {
            if (e.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }
}
