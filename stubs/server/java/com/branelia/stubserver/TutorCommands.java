// Stand-in backend (see StubServer): online tutors. Levels with prices, tutors, follows, comments,
// leave messages both ways, the student's lesson balance, call orders, the tutor's own switches and
// account (bank card, withdrawal), the recharge goods, and the codes sent to a phone.
package com.branelia.stubserver;

import static com.branelia.stubserver.Store.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registers the tutor handlers on the stub server, which read and change one JSON document loaded
 * from tutor.json and also put into the store's seed under "tutor". Most handlers resolve the
 * caller through store.authUser, and the tutor-side ones go through ownTutor, which fails with
 * error 31 unless the caller's user id belongs to a tutor record. A call runs in this order.
 * createTutorOrder refuses a caller whose balance is below the level price, unless the tutor's
 * welfare is 1. updateTutorOverHalf is optional. finishTutorOrder then charges the balance, adds
 * the cost to the tutor's gotMoney and logs a type-2 charge. For example, at price 10 and linkTime
 * 130 s, 130 s rounds up to 3 minutes, so the cost is 10 * 3 / 20 = 1.5. Only a finished,
 * uncommented order can then take a comment or a complaint. sendVercode_v2 keeps each code in the
 * shared codes object, keyed by phone and type. checkCode removes a code once it matches, so each
 * code works only once.
 */
class TutorCommands {
    private static final String P = "primaryenglish/";

    static void register(StubServer server) {
        Store store = server.store;
        JsonObject data = Store.load("tutor.json");
        JsonArray tutors = data.getAsJsonArray("tutors");
        JsonObject balances = data.getAsJsonObject("balances");
        // The shop's order commands sell the recharge goods, and a paid one tops up the balance.
        store.seed.add("tutor", data);
        // The codes "sent" to phones, by phone and code type (a test reads them as the user reads the SMS).
        JsonObject codes = new JsonObject();
        store.seed.add("phoneCodes", codes);
        server.register(P + "peTutor/peTutorCount_v2.2", p -> {
            JsonArray types = new JsonArray();
            for (JsonElement l : data.getAsJsonArray("levels")) {
                JsonObject level = l.getAsJsonObject().deepCopy();
                int num = 0;
                for (JsonElement t : tutors) {
                    if (matches(t.getAsJsonObject(), level.get("id").getAsString(), string(p, "name"))) {
                        num++;
                    }
                }
                level.addProperty("num", num);
                types.add(level);
            }
            JsonObject out = new JsonObject();
            out.add("tutorTypeModels", types);
            return out;
        });
        server.register(P + "peTutor/peTutorPageList_v2.2", p -> {
            JsonObject me = store.authUser(p);
            JsonArray list = new JsonArray();
            for (JsonElement t : tutors) {
                if (matches(t.getAsJsonObject(), string(p, "levelid"), string(p, "name"))) {
                    list.add(tutorView(server, data, t.getAsJsonObject(), me));
                }
            }
            return page(list, "tutorList", p);
        });
        server.register(P + "peTutor/getDdRecharge_v2.2", p -> {
            JsonObject out = new JsonObject();
            out.addProperty("money", balance(balances, store.authUser(p)).toPlainString());
            return out;
        });
        server.register(P + "peTutor/getStuTutor_v2.2", p -> tutorReply(server, data, tutor(tutors, string(p, "tutorid")), store.authUser(p)));
        server.register(P + "peStudent/tutorInfo_v2.2", p -> tutorReply(server, data, ownTutor(store, tutors, p), store.authUser(p)));
        server.register(P + "peStudent/setStudentAttentionTutor_v2.2", p -> follow(data, store.authUser(p), tutor(tutors, string(p, "tutorid")), true));
        server.register(P + "peStudent/cancelStudentAttentionTutor_v2.2", p -> follow(data, store.authUser(p), tutor(tutors, string(p, "tutorid")), false));
        server.register(P + "peTutor/getCommentList_v2.2", p -> {
            store.authUser(p);
            JsonObject tutor = tutor(tutors, string(p, "tutorid"));
            JsonArray list = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("comments")) {
                JsonObject comment = c.getAsJsonObject();
                if (comment.get("tutorid").getAsString().equals(tutor.get("id").getAsString())) {
                    JsonObject view = comment.deepCopy();
                    view.add("student", person(server, store, tutors, comment.get("userid").getAsLong()));
                    list.add(view);
                }
            }
            JsonObject out = new JsonObject();
            out.add("commentList", list);
            return out;
        });
        server.register(P + "peTutor/getStuLeaveMessageList_v2.2", p -> {
            JsonObject me = store.authUser(p);
            long tutorUser = tutor(tutors, string(p, "tutorid")).get("userid").getAsLong();
            return messages(server, store, tutors, data, me.get("userid").getAsLong(), tutorUser, new JsonObject());
        });
        server.register(P + "peTutor/sendLeaveMessageToTutor_v2.2", p -> sendMessage(data, store.authUser(p), string(p, "tutoruserid"), p));
        server.register(P + "peStudent/sendLeaveMessageToStu_v2.2", p -> {
            ownTutor(store, tutors, p);
            return sendMessage(data, store.authUser(p), string(p, "studentid"), p);
        });
        server.register(P + "peStudent/tutorLeaveMessageViewList_v2.2", p -> {
            JsonObject me = store.authUser(p);
            ownTutor(store, tutors, p);
            long student = Long.parseLong(string(p, "studentid"));
            for (JsonElement m : data.getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                if (msg.get("from").getAsLong() == student && msg.get("to").getAsLong() == me.get("userid").getAsLong()) {
                    msg.addProperty("read", true);
                }
            }
            return messages(server, store, tutors, data, me.get("userid").getAsLong(), student, p);
        });
        server.register(P + "peStudent/tutorLeaveMessageList_v2.2", p -> {
            // One row per student who wrote to the tutor: the latest message and the unread count.
            JsonObject me = store.authUser(p);
            ownTutor(store, tutors, p);
            long self = me.get("userid").getAsLong();
            JsonObject rows = new JsonObject();
            for (JsonElement m : data.getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                long from = msg.get("from").getAsLong();
                long to = msg.get("to").getAsLong();
                if (from != self && to != self) {
                    continue;
                }
                long other = from == self ? to : from;
                JsonObject row = rows.has("" + other) ? rows.getAsJsonObject("" + other) : new JsonObject();
                int unread = row.has("newCount") ? row.get("newCount").getAsInt() : 0;
                row = messageView(server, store, tutors, msg, self, other);
                row.addProperty("newCount", unread + (to == self && !msg.has("read") ? 1 : 0));
                rows.add("" + other, row);
            }
            JsonArray list = new JsonArray();
            for (String k : rows.keySet()) {
                list.add(rows.get(k));
            }
            return page(list, "messageList", p);
        });
        server.register(P + "peStudent/tutorWelfare_v2.2", p -> setFlag(ownTutor(store, tutors, p), "welfare", p));
        server.register(P + "peStudent/tutorOnLine_v2.2", p -> setFlag(ownTutor(store, tutors, p), "isOnline", p));
        server.register(P + "peTutor/createTutorOrder_v2.2", p -> {
            JsonObject me = store.authUser(p);
            JsonObject tutor = tutor(tutors, string(p, "tutorid"));
            BigDecimal price = new BigDecimal(level(data, tutor).get("price").getAsString());
            if (tutor.get("welfare").getAsInt() != 1 && balance(balances, me).compareTo(price) < 0) {
                throw new StubServer.ServerError(40, "Balance too low for this tutor");
            }
            JsonArray orders = data.getAsJsonArray("orders");
            JsonObject order = new JsonObject();
            order.addProperty("id", "o" + (orders.size() + 1));
            order.addProperty("tutorid", tutor.get("id").getAsString());
            order.addProperty("userid", me.get("userid").getAsLong());
            order.addProperty("price", price.toPlainString());
            order.addProperty("state", "open");
            orders.add(order);
            JsonObject out = new JsonObject();
            out.add("tutorOrder", publicOrder(order));
            return out;
        });
        server.register(P + "peTutor/updateTutorOverHalf_v2.2", p -> {
            openOrder(data, store.authUser(p), string(p, "tutororderid")).addProperty("overHalf", true);
            return new JsonObject();
        });
        server.register(P + "peTutor/finishTutorOrder_v2.2", p -> {
            // A lesson is 20 minutes at the level's price: each started minute costs a twentieth of it,
            // and a lesson past its half (5 minutes) costs the whole price. A free-lesson tutor costs nothing.
            JsonObject me = store.authUser(p);
            JsonObject order = openOrder(data, me, string(p, "tutororderid"));
            JsonObject tutor = tutor(tutors, order.get("tutorid").getAsString());
            long seconds = Math.max(0, Math.min(1200, p.get("linkTime").getAsLong()));
            BigDecimal price = new BigDecimal(order.get("price").getAsString());
            BigDecimal cost = order.has("overHalf") || seconds >= 300 ? price
                    : price.multiply(BigDecimal.valueOf((seconds + 59) / 60)).divide(BigDecimal.valueOf(20), 1, RoundingMode.UP);
            if (tutor.get("welfare").getAsInt() == 1) {
                cost = BigDecimal.ZERO;
            }
            cost = cost.min(balance(balances, me)).setScale(1, RoundingMode.UP);
            balances.addProperty(me.get("userid").getAsString(), balance(balances, me).subtract(cost));
            tutor.addProperty("gotMoney", tutor.get("gotMoney").getAsBigDecimal().add(cost));
            tutor.addProperty("teacheTimes", tutor.get("teacheTimes").getAsInt() + 1);
            order.addProperty("state", "finished");
            order.addProperty("linkTime", seconds);
            order.addProperty("costMoney", cost.toPlainString());
            JsonObject charge = new JsonObject();
            charge.addProperty("tutorid", tutor.get("id").getAsString());
            charge.addProperty("type", 2);
            charge.addProperty("money", cost.toPlainString());
            charge.addProperty("createTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            data.getAsJsonArray("charges").add(charge);
            JsonObject out = new JsonObject();
            out.add("info", publicOrder(order));
            return out;
        });
        server.register(P + "peTutor/refuseTutorOrder_v2.2", p -> {
            store.authUser(p);
            tutor(tutors, string(p, "tutorid"));
            return new JsonObject();
        });
        server.register(P + "peTutor/submitTutorOrderComment_v2.2", p -> {
            // Type 1: stars and a comment, listed on the tutor. Type 2: a complaint, which needs the
            // code sent to the user's phone (type 12).
            JsonObject me = store.authUser(p);
            JsonObject order = null;
            for (JsonElement o : data.getAsJsonArray("orders")) {
                if (o.getAsJsonObject().get("id").getAsString().equals(string(p, "tutororderid"))
                        && o.getAsJsonObject().get("userid").getAsLong() == me.get("userid").getAsLong()) {
                    order = o.getAsJsonObject();
                }
            }
            if (order == null || !"finished".equals(order.get("state").getAsString()) || order.has("commented")) {
                throw new StubServer.ServerError(41, "No finished order to comment on");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("tutorid", order.get("tutorid").getAsString());
            comment.addProperty("userid", me.get("userid").getAsLong());
            comment.addProperty("content", string(p, "comment"));
            comment.addProperty("finishTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            if ("2".equals(string(p, "type"))) {
                checkCode(codes, me, "12", p);
                comment.addProperty("remarks", string(p, "remarks"));
                data.add("complaints", data.has("complaints") ? data.get("complaints") : new JsonArray());
                data.getAsJsonArray("complaints").add(comment);
            } else {
                comment.addProperty("star", p.get("star").getAsInt());
                data.getAsJsonArray("comments").add(comment);
            }
            order.addProperty("commented", true);
            return new JsonObject();
        });
        server.register("sendVercode_v2", p -> {
            // Sign-in codes are SignInCommands' (codes of types 10-12 are the tutor account's).
            if (!string(p, "type").matches("1[0-2]")) {
                throw StubServer.notFound("Not a tutor account code");
            }
            String phone = string(p, "phone");
            if (phone.isEmpty()) {
                throw new StubServer.ServerError(6, "Phone number needed");
            }
            codes.addProperty(phone + "/" + string(p, "type"), String.format("%06d", (int) (Math.random() * 1000000)));
            return new JsonObject();
        });
        server.register(P + "peTutor/getTutorrechargeList_v2.2", p -> {
            JsonObject tutor = ownTutor(store, tutors, p);
            JsonArray list = new JsonArray();
            JsonArray charges = data.getAsJsonArray("charges");
            for (int i = charges.size() - 1; i >= 0; i--) {
                JsonObject c = charges.get(i).getAsJsonObject();
                if (c.get("tutorid").getAsString().equals(tutor.get("id").getAsString()) && c.get("type").getAsString().equals(string(p, "type"))) {
                    list.add(c);
                }
            }
            return page(list, "hdTutorChargeModels", p);
        });
        server.register(P + "peTutor/boundBankCard_v2.2", p -> {
            JsonObject tutor = ownTutor(store, tutors, p);
            checkCode(codes, store.authUser(p), "10", p);
            String card = string(p, "bankcard");
            if (!card.matches("\\d{15,19}")) {
                throw new StubServer.ServerError(42, "Invalid card number");
            }
            tutor.addProperty("bankcard", card);
            return new JsonObject();
        });
        server.register(P + "peTutor/applyCheckCash_v2.2", p -> {
            JsonObject tutor = ownTutor(store, tutors, p);
            checkCode(codes, store.authUser(p), "11", p);
            BigDecimal money = new BigDecimal(string(p, "money"));
            if (tutor.get("bankcard").getAsString().isEmpty()) {
                throw new StubServer.ServerError(43, "No bank card bound");
            }
            if (money.signum() <= 0 || money.compareTo(tutor.get("gotMoney").getAsBigDecimal()) > 0) {
                throw new StubServer.ServerError(44, "Amount above the money got");
            }
            tutor.addProperty("gotMoney", tutor.get("gotMoney").getAsBigDecimal().subtract(money));
            return new JsonObject();
        });
        server.register("getTutorShopgoods_v2", p -> {
            store.authUser(p);
            JsonObject out = new JsonObject();
            out.add("hdGoodModels", StartCommands.withFileUrls(server, data.getAsJsonArray("goods"), "filePath"));
            return out;
        });
        server.register("getStuInfoByVoipAccount_v2", p -> {
            String account = string(p, "voipAccount");
            JsonObject user = account.startsWith("stu") ? store.userById(Long.parseLong(account.substring(3))) : null;
            if (user == null) {
                throw new StubServer.ServerError(3, "No such student");
            }
            JsonObject out = new JsonObject();
            out.add("baseinfo", user);
            return out;
        });
    }

    /** Level "0" (the first tab) holds every level; the name filter is a part of the tutor's name. */
    private static boolean matches(JsonObject tutor, String levelId, String name) {
        return ("0".equals(levelId) || levelId.isEmpty() || tutor.get("levelid").getAsString().equals(levelId))
                && tutor.get("name").getAsString().toLowerCase().contains(name.toLowerCase());
    }

    private static JsonObject tutor(JsonArray tutors, String id) throws StubServer.ServerError {
        for (JsonElement t : tutors) {
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
                return t.getAsJsonObject();
            }
        }
        throw new StubServer.ServerError(30, "No such tutor");
    }

    /** The tutor record of the signed-in user, who must be that tutor. */
    private static JsonObject ownTutor(Store store, JsonArray tutors, JsonObject p) throws StubServer.ServerError {
        JsonObject me = store.authUser(p);
        for (JsonElement t : tutors) {
            if (t.getAsJsonObject().get("userid").getAsLong() == me.get("userid").getAsLong()) {
                return t.getAsJsonObject();
            }
        }
        throw new StubServer.ServerError(31, "Not a tutor");
    }

    private static JsonObject level(JsonObject data, JsonObject tutor) {
        for (JsonElement l : data.getAsJsonArray("levels")) {
            if (l.getAsJsonObject().get("id").getAsString().equals(tutor.get("levelid").getAsString())) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    static BigDecimal balance(JsonObject balances, JsonObject user) {
        String key = user.get("userid").getAsString();
        return balances.has(key) ? balances.get(key).getAsBigDecimal() : BigDecimal.ZERO;
    }

    /** A tutor as the app reads it: level, certificates, the asker's follow state, the call account. */
    private static JsonObject tutorView(StubServer server, JsonObject data, JsonObject tutor, JsonObject me) {
        JsonObject view = tutor.deepCopy();
        StartCommands.fileUrls(server, view, "photo", "introductionVideo");
        view.add("level", level(data, tutor).deepCopy());
        JsonArray certificates = new JsonArray();
        for (JsonElement c : tutor.getAsJsonArray("certificates")) {
            JsonObject certificate = new JsonObject();
            certificate.add("name", c);
            certificates.add(certificate);
        }
        view.add("certificateList", certificates);
        JsonObject attention = new JsonObject();
        attention.addProperty("isAttention", isFollowing(data, me, tutor) ? 1 : 0);
        view.add("attentionModel", attention);
        JsonObject account = new JsonObject();
        account.addProperty("id", tutor.get("userid").getAsString());
        account.addProperty("username", "tut" + tutor.get("userid").getAsString());
        view.add("videoCallUserModel", account);
        return view;
    }

    private static JsonObject tutorReply(StubServer server, JsonObject data, JsonObject tutor, JsonObject me) {
        JsonObject out = new JsonObject();
        out.add("tutor", tutorView(server, data, tutor, me));
        return out;
    }

    private static boolean isFollowing(JsonObject data, JsonObject me, JsonObject tutor) {
        return data.getAsJsonArray("follows").contains(followKey(me, tutor));
    }

    private static JsonElement followKey(JsonObject me, JsonObject tutor) {
        return new com.google.gson.JsonPrimitive(me.get("userid").getAsString() + "/" + tutor.get("id").getAsString());
    }

    private static JsonObject follow(JsonObject data, JsonObject me, JsonObject tutor, boolean on) throws StubServer.ServerError {
        if (on == isFollowing(data, me, tutor)) {
            throw new StubServer.ServerError(32, on ? "Already following" : "Not following");
        }
        if (on) {
            data.getAsJsonArray("follows").add(followKey(me, tutor));
        } else {
            data.getAsJsonArray("follows").remove(followKey(me, tutor));
        }
        return new JsonObject();
    }

    /** A user (student or tutor) by user id, as the message and comment rows show it. */
    private static JsonObject person(StubServer server, Store store, JsonArray tutors, long userId) {
        JsonObject person = new JsonObject();
        person.addProperty("id", String.valueOf(userId));
        person.addProperty("userid", userId);
        JsonObject user = store.userById(userId);
        for (JsonElement t : tutors) {
            if (user == null && t.getAsJsonObject().get("userid").getAsLong() == userId) {
                user = t.getAsJsonObject();
            }
        }
        if (user != null) {
            person.add("name", user.get("name"));
            if (user.has("photo")) {
                person.addProperty("photo", server.fileUrl(user.get("photo").getAsString()));
            }
        }
        return person;
    }

    private static JsonObject sendMessage(JsonObject data, JsonObject me, String to, JsonObject p) throws StubServer.ServerError {
        String content = string(p, "content").trim();
        if (content.isEmpty() || to.isEmpty()) {
            throw new StubServer.ServerError(33, "Empty message");
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("from", me.get("userid").getAsLong());
        msg.addProperty("to", Long.parseLong(to));
        msg.addProperty("content", content);
        msg.addProperty("createDate", Store.now());
        data.getAsJsonArray("messages").add(msg);
        return new JsonObject();
    }

    private static JsonObject messageView(StubServer server, Store store, JsonArray tutors, JsonObject msg, long self, long other) {
        JsonObject view = new JsonObject();
        view.add("user", person(server, store, tutors, self));
        view.add("friend", person(server, store, tutors, other));
        view.add("send", person(server, store, tutors, msg.get("from").getAsLong()));
        view.add("content", msg.get("content"));
        view.add("createDate", msg.get("createDate"));
        return view;
    }

    /** The conversation between two users, oldest first, paged as p asks (all of it without a count). */
    private static JsonObject messages(StubServer server, Store store, JsonArray tutors, JsonObject data, long self, long other,
                                       JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonElement m : data.getAsJsonArray("messages")) {
            JsonObject msg = m.getAsJsonObject();
            long from = msg.get("from").getAsLong();
            long to = msg.get("to").getAsLong();
            if ((from == self && to == other) || (from == other && to == self)) {
                list.add(messageView(server, store, tutors, msg, self, other));
            }
        }
        return page(list, "messageList", p);
    }

    private static JsonObject page(JsonArray all, String field, JsonObject p) {
        JsonObject out = new JsonObject();
        out.add(field, Store.page(all, p));
        return out;
    }

    private static JsonObject setFlag(JsonObject tutor, String field, JsonObject p) throws StubServer.ServerError {
        String value = string(p, "newstatus");
        if (!value.equals("0") && !value.equals("1")) {
            throw new StubServer.ServerError(34, "Bad state");
        }
        tutor.addProperty(field, Integer.parseInt(value));
        return new JsonObject();
    }

    private static JsonObject openOrder(JsonObject data, JsonObject me, String id) throws StubServer.ServerError {
        for (JsonElement o : data.getAsJsonArray("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (order.get("id").getAsString().equals(id) && order.get("userid").getAsLong() == me.get("userid").getAsLong()
                    && "open".equals(order.get("state").getAsString())) {
                return order;
            }
        }
        throw new StubServer.ServerError(35, "No open order");
    }

    private static JsonObject publicOrder(JsonObject order) {
        JsonObject out = new JsonObject();
        out.add("id", order.get("id"));
        if (order.has("costMoney")) {
            out.add("costMoney", order.get("costMoney"));
        }
        return out;
    }

    private static void checkCode(JsonObject codes, JsonObject me, String type, JsonObject p) throws StubServer.ServerError {
        String phone = me.has("phone") ? me.get("phone").getAsString() : "";
        String key = phone + "/" + type;
        if (!codes.has(key) || !codes.get(key).getAsString().equals(string(p, "vercode"))) {
            throw new StubServer.ServerError(7, "Wrong verification code");
        }
        codes.remove(key);
    }
}
