// Stand-in backend (see StubServer): the PK, teacher-space and TV-connect commands: a study record's
// recorded lines (their voice files under stubserver/files/voices/), saved PK results, the class
// teacher, the class's homework lessons, the message thread with the teacher, the per-word
// pronunciation statistics (the ones saveProStatistics_v2 stores, over a seeded history) and the
// lines recorded for the TV. Data: stubserver/pk.json.
package com.branelia.stubserver;

import static com.branelia.stubserver.Store.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class PkCommands {
    static void register(StubServer server) {
        Store store = server.store;
        JsonObject data = Store.load("pk.json");
        server.store.seed.add("pk", data);
        // The seeded history joins the statistics the speak commands store.
        JsonObject stats = store.seed.getAsJsonObject("speak").getAsJsonObject("proStatistics");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("proStatistics").entrySet()) {
            stats.add(e.getKey(), e.getValue().deepCopy());
        }

        server.register("getStuvoiceList_v2", p -> {
            // The lines the asked student recorded in that lesson, with their scores.
            store.authUser(p);
            JsonObject voices = studyVoices(data, p.get("askid").getAsLong(), p.get("sceneid").getAsLong(), p.get("lessonid").getAsString());
            JsonArray lines = new JsonArray();
            if (voices != null) {
                for (JsonElement l : voices.getAsJsonArray("lines")) {
                    JsonObject line = l.getAsJsonObject().deepCopy();
                    line.addProperty("filePath", server.fileUrl(line.remove("file").getAsString()));
                    lines.add(line);
                }
            }
            JsonObject out = new JsonObject();
            out.add("hdVoiceModels", lines);
            return out;
        });
        server.register("savePkRecord_v2", p -> {
            // The PK against a study record: the challenger's result (1 won, 2 tie, 3 lost) and the
            // opponent's score on the record's lines.
            JsonObject me = store.authUser(p);
            int result = p.get("result").getAsInt();
            if (result < 1 || result > 3) {
                throw new StubServer.ServerError(5, "Bad result");
            }
            JsonObject voices = null;
            for (JsonElement e : data.getAsJsonArray("studyVoices")) {
                if (e.getAsJsonObject().get("lessonlogid").getAsLong() == p.get("lessonlogid").getAsLong()) {
                    voices = e.getAsJsonObject();
                }
            }
            if (voices == null) {
                throw new StubServer.ServerError(11, "No such study record");
            }
            float total = 0;
            for (JsonElement l : voices.getAsJsonArray("lines")) {
                total += l.getAsJsonObject().get("score").getAsFloat();
            }
            JsonObject pk = new JsonObject();
            pk.add("lessonlogid", voices.get("lessonlogid"));
            pk.add("userid", me.get("userid"));
            pk.add("opponentid", voices.get("userid"));
            pk.addProperty("result", result);
            pk.addProperty("opponentscore", total);
            pk.addProperty("time", now());
            data.getAsJsonArray("pkRecords").add(pk);
            return new JsonObject();
        });
        server.register("getMySceneLessonList_v2", p -> {
            // The lessons the class teacher set for the student's class, newest day first, paged.
            JsonObject me = store.authUser(p);
            JsonObject speak = store.seed.getAsJsonObject("speak");
            List<JsonObject> days = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("homework")) {
                if (e.getAsJsonObject().get("classid").getAsString().equals(classOf(me))) {
                    days.add(e.getAsJsonObject());
                }
            }
            days.sort((a, b) -> b.get("day").getAsString().compareTo(a.get("day").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject day : page(days, p)) {
                JsonArray lessons = new JsonArray();
                for (JsonElement id : day.getAsJsonArray("lessons")) {
                    lessons.add(homeworkLesson(server, speak, me, id.getAsString()));
                }
                JsonObject d = new JsonObject();
                d.add("day", day.get("day"));
                d.add("hdHomeworkModels", lessons);
                list.add(d);
            }
            JsonObject out = new JsonObject();
            out.add("hdHomeworkListModels", list);
            return out;
        });
        server.register("getProstatisticsByUserid_v2", p -> {
            // The student's words, most often read red first (then yellow), paged.
            store.authUser(p);
            String student = p.get("studentid").getAsString();
            List<JsonObject> words = new ArrayList<>();
            if (stats.has(student)) {
                for (Map.Entry<String, JsonElement> e : stats.getAsJsonObject(student).entrySet()) {
                    JsonObject w = new JsonObject();
                    w.addProperty("word", e.getKey());
                    w.addProperty("redCount", e.getValue().getAsJsonObject().get("red").getAsInt());
                    w.addProperty("yellowCount", e.getValue().getAsJsonObject().get("yellow").getAsInt());
                    words.add(w);
                }
            }
            words.sort((a, b) -> a.get("redCount").getAsInt() != b.get("redCount").getAsInt()
                    ? b.get("redCount").getAsInt() - a.get("redCount").getAsInt()
                    : b.get("yellowCount").getAsInt() - a.get("yellowCount").getAsInt());
            JsonArray list = new JsonArray();
            page(words, p).forEach(list::add);
            JsonObject out = new JsonObject();
            out.add("hdVoiceStatisticsModels", list);
            return out;
        });
        server.register("peLeaveMessage/stuList", p -> {
            // The thread between the student and the class teacher, oldest first.
            JsonObject me = store.authUser(p);
            JsonObject teacher = teacherOf(data, me);
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("studentid").getAsLong() == me.get("userid").getAsLong() && teacher != null
                        && m.get("teacherid").getAsLong() == teacher.get("id").getAsLong()) {
                    JsonObject student = person(me.get("userid").getAsString(), me);
                    JsonObject t = person(teacher.get("id").getAsString(), teacherInfo(server, me));
                    JsonObject out = new JsonObject();
                    out.add("user", student);
                    out.add("friend", t);
                    out.add("send", m.get("fromTeacher").getAsBoolean() ? t : student);
                    out.add("content", m.get("content"));
                    out.add("createDate", m.get("createDate"));
                    list.add(out);
                }
            }
            JsonObject out = new JsonObject();
            out.add("messageList", list);
            return out;
        });
        server.register("peLeaveMessage/stuSend", p -> {
            JsonObject me = store.authUser(p);
            JsonObject teacher = teacherOf(data, me);
            if (teacher == null || teacher.get("id").getAsLong() != p.get("teacherid").getAsLong()) {
                throw new StubServer.ServerError(13, "Not your teacher");
            }
            String content = p.has("content") ? p.get("content").getAsString().trim() : "";
            if (content.isEmpty() || content.length() > 140) {
                throw new StubServer.ServerError(12, "Empty or too long message");
            }
            JsonObject m = new JsonObject();
            m.add("studentid", me.get("userid"));
            m.add("teacherid", teacher.get("id"));
            m.addProperty("fromTeacher", false);
            m.addProperty("content", content);
            m.addProperty("createDate", now());
            data.getAsJsonArray("messages").add(m);
            return new JsonObject();
        });
        server.register("sendTVSoundRecord_v2", p -> {
            // A line recorded for the TV: kept with its score and level.
            JsonObject me = store.authUser(p);
            byte[] voice = p.has("voice") ? Base64.getMimeDecoder().decode(p.get("voice").getAsString()) : new byte[0];
            if (voice.length == 0) {
                throw new StubServer.ServerError(4, "No voice recorded");
            }
            JsonObject record = new JsonObject();
            record.add("userid", me.get("userid"));
            for (String f : new String[] { "sceneid", "lessonid", "subtitle", "score", "level", "wordscore" }) {
                record.add(f, p.get(f));
            }
            record.addProperty("voicebytes", voice.length);
            data.getAsJsonArray("tvRecords").add(record);
            return new JsonObject();
        });
    }

    /** The class teacher of the user, as the home page's teacherinfo; null without one. */
    static JsonObject teacherInfo(StubServer server, JsonObject user) {
        JsonObject teacher = user == null ? null : teacherOf(server.store.seed.getAsJsonObject("pk"), user);
        if (teacher == null) {
            return null;
        }
        JsonObject info = teacher.deepCopy();
        info.remove("classids");
        StartCommands.fileUrls(server, info, "photo", "teacherVideo");
        return info;
    }

    private static JsonObject teacherOf(JsonObject data, JsonObject user) {
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("classids")) {
                if (c.getAsString().equals(classOf(user))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String classOf(JsonObject user) {
        return user.has("classid") ? user.get("classid").getAsString() : "";
    }

    private static JsonObject studyVoices(JsonObject data, long userId, long sceneId, String lessonId) {
        for (JsonElement e : data.getAsJsonArray("studyVoices")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("userid").getAsLong() == userId && v.get("sceneid").getAsLong() == sceneId
                    && v.get("lessonid").getAsString().equals(lessonId)) {
                return v;
            }
        }
        return null;
    }

    /** A lesson of the speak data, with the student's best score on it. */
    private static JsonObject homeworkLesson(StubServer server, JsonObject speak, JsonObject me, String lessonId)
            throws StubServer.ServerError {
        JsonObject lesson = SpeakCommands.lesson(speak, lessonId).deepCopy();
        lesson.remove("captions");
        StartCommands.fileUrls(server, lesson, "videopath", "coverpath");
        for (JsonElement s : speak.getAsJsonArray("scenes")) {
            for (JsonElement l : s.getAsJsonObject().getAsJsonArray("lessons")) {
                if (l.getAsJsonObject().get("lessonid").getAsString().equals(lessonId)) {
                    JsonObject info = s.getAsJsonObject().getAsJsonObject("sceneinfo");
                    lesson.add("sceneid", info.get("sceneid"));
                    lesson.add("scenetitle", info.get("title"));
                    lesson.addProperty("coverpath", server.fileUrl(info.get("coverpath").getAsString()));
                }
            }
        }
        JsonObject best = SpeakCommands.bestScore(speak, me, lessonId);
        lesson.addProperty("score", best == null ? 0f : best.get("score").getAsFloat());
        lesson.addProperty("finishstatus", best == null ? 0 : 1);
        return lesson;
    }

    private static JsonObject person(String id, JsonObject from) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("name", from.get("name"));
        if (from.has("photo")) {
            o.add("photo", from.get("photo"));
        }
        return o;
    }

    /** Page nowpage (from 1) of onepagecount items. */
    private static List<JsonObject> page(List<JsonObject> all, JsonObject p) {
        int page = p.has("nowpage") ? Math.max(1, p.get("nowpage").getAsInt()) : 1;
        int size = p.has("onepagecount") ? p.get("onepagecount").getAsInt() : all.size();
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

}
