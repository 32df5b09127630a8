// Stand-in backend (see StubServer): ranks sorted from the stored scores, feedback stored and listed
// per user, the password change and the password login that takes it.
package com.branelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class SettingsCommands {
    static void register(StubServer server) {
        Store store = server.store;
        JsonObject data = Store.load("settings.json");
        JsonArray feedback = data.getAsJsonArray("feedback");
        server.register("getWeekRankList_v2", p -> {
            // This week's scores; the first three places win the stored prizes, the others the last one.
            JsonObject scores = data.getAsJsonObject("weekScores");
            List<JsonObject> students = students(store);
            students.removeIf(u -> !scores.has(u.get("userid").getAsString()));
            students.sort(Comparator.comparingInt((JsonObject u) -> scores.get(u.get("userid").getAsString()).getAsInt()).reversed());
            JsonArray prizes = data.getAsJsonArray("weekPrizes");
            return page(p, students, (row, place) -> row.addProperty("money", place <= prizes.size()
                    ? prizes.get(place - 1).getAsString() : data.get("otherPrize").getAsString()));
        });
        server.register("getRankList_v2", p -> {
            // type 0: medals (gold, then silver, then bronze); 4: coins; 2: days of study.
            List<JsonObject> students = students(store);
            int type = p.has("type") ? p.get("type").getAsInt() : -1;
            Comparator<JsonObject> order;
            if (type == 0) {
                order = Comparator.comparingInt((JsonObject u) -> num(u, "goldmedal"))
                        .thenComparingInt(u -> num(u, "silvermedal")).thenComparingInt(u -> num(u, "bronzemedal"));
            } else if (type == 4) {
                order = Comparator.comparingInt(u -> num(u, "money"));
            } else if (type == 2) {
                order = Comparator.comparingInt(u -> num(u, "logincount"));
            } else {
                throw new StubServer.ServerError(30, data.get("unknownRank").getAsString());
            }
            students.sort(order.reversed());
            return page(p, students, null);
        });
        server.register("getCommentList_v2", p -> {
            JsonObject me = store.authUser(p);
            JsonArray mine = new JsonArray();
            for (int i = feedback.size() - 1; i >= 0; i--) {
                JsonObject f = feedback.get(i).getAsJsonObject();
                if (f.get("userid").getAsLong() == me.get("userid").getAsLong()) {
                    mine.add(f);
                }
            }
            JsonObject out = new JsonObject();
            out.add("hdFeedbackModels", Store.page(mine, p, 10));
            return out;
        });
        server.register("saveStuComment_v2", p -> {
            JsonObject me = store.authUser(p);
            String text = p.has("comment") ? p.get("comment").getAsString().trim() : "";
            if (text.isEmpty()) {
                throw new StubServer.ServerError(31, data.get("emptyFeedback").getAsString());
            }
            JsonObject f = new JsonObject();
            f.addProperty("commentid", feedback.size() + 1);
            f.add("userid", me.get("userid"));
            f.addProperty("role", 1);
            f.addProperty("comment", text);
            // 1: no reply yet (the app then hides the reply); a replied feedback has status 2.
            f.addProperty("status", 1);
            feedback.add(f);
            return new JsonObject();
        });
    }

    interface RowValue {
        void set(JsonObject row, int place);
    }

    /** Students (not visitors, not tutors), in seed order. */
    private static List<JsonObject> students(Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement u : store.users) {
            if (u.getAsJsonObject().get("istourist").getAsInt() == 0 && !u.getAsJsonObject().has("tutorId")) {
                list.add(u.getAsJsonObject());
            }
        }
        return list;
    }

    private static int num(JsonObject u, String field) {
        return u.has(field) ? u.get(field).getAsInt() : 0;
    }

    /** One page of rank rows, and the asking student's own row when ranked. */
    private static JsonObject page(JsonObject p, List<JsonObject> ranked, RowValue value) {
        int size = p.has("onepagecount") ? p.get("onepagecount").getAsInt() : 20;
        int from = ((p.has("nowpage") ? p.get("nowpage").getAsInt() : 1) - 1) * size;
        long me = p.has("userid") && !p.get("userid").getAsString().isEmpty() ? p.get("userid").getAsLong() : 0;
        JsonArray rows = new JsonArray();
        JsonObject out = new JsonObject();
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject u = ranked.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("rank", i + 1);
            row.addProperty("userid", u.get("userid").getAsString());
            row.add("name", u.get("name"));
            row.addProperty("goldMedal", num(u, "goldmedal"));
            row.addProperty("silverMedal", num(u, "silvermedal"));
            row.addProperty("bronzeMedal", num(u, "bronzemedal"));
            row.addProperty("money", num(u, "money"));
            row.addProperty("loginCount", num(u, "logincount"));
            if (value != null) {
                value.set(row, i + 1);
            }
            if (i >= from && i < from + size) {
                rows.add(row);
            }
            if (u.get("userid").getAsLong() == me) {
                out.add("myRankModel", row);
            }
        }
        out.add("hdRankModels", rows);
        return out;
    }
}
