// Stand-in backend (see StubServer): the speak job's commands: a scene with its lessons, each lesson's
// captions with their grammar files (stubserver/files/grams/<lessonid>-<index>.gram, holding the line's
// text), and the results the app sends: line coins, recorded voices, lesson scores (best kept, coin
// bonus by score tier) and per-word pronunciation statistics. Data: stubserver/speak.json.
package com.branelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

class SpeakCommands {
    static void register(StubServer server) {
        JsonObject data = Store.load("speak.json");
        // What the app sent, kept for the listing commands and the tests.
        data.add("voices", new JsonArray());
        data.add("scores", new JsonArray());
        data.add("proStatistics", new JsonObject());
        server.store.seed.add("speak", data);

        server.register("getSceneInfo_v3", p -> {
            JsonObject scene = scene(data, p.get("sceneid").getAsLong());
            JsonObject me = p.has("token") ? server.store.userBy("token", p.get("token").getAsString()) : null;
            JsonObject out = new JsonObject();
            JsonObject info = scene.getAsJsonObject("sceneinfo").deepCopy();
            StartCommands.fileUrls(server, info, "coverpath", "videourl", "exreadurl");
            out.add("sceneinfo", info);
            JsonArray lessons = new JsonArray();
            for (JsonElement l : scene.getAsJsonArray("lessons")) {
                JsonObject lesson = l.getAsJsonObject().deepCopy();
                lesson.remove("captions");
                StartCommands.fileUrls(server, lesson, "videopath", "coverpath");
                JsonObject best = me == null ? null : bestScore(data, me, lesson.get("lessonid").getAsString());
                lesson.addProperty("score", best == null ? 0f : best.get("score").getAsFloat());
                lesson.addProperty("finishstatus", best == null ? 0 : 1);
                lessons.add(lesson);
            }
            out.add("lessonlist", lessons);
            for (String f : new String[] { "linemoney", "addmoney_6.5", "addmoney_7.5", "addmoney_8.5" }) {
                out.add(f, scene.get(f));
            }
            out.add("subtitlelist", new JsonArray());
            return out;
        });
        server.register("getSubtitleList_v2", p -> {
            String lessonId = p.get("lessonid").getAsString();
            JsonArray captions = new JsonArray();
            int index = 0;
            for (JsonElement c : lesson(data, lessonId).getAsJsonArray("captions")) {
                JsonObject caption = c.getAsJsonObject().deepCopy();
                caption.addProperty("index", index);
                // A line to speak has its grammar file beside the other media.
                String grammar = "grams/" + lessonId + "-" + index + ".gram";
                if (SpeakCommands.class.getResource("/stubserver/files/" + grammar) != null) {
                    caption.addProperty("gramUrl", server.fileUrl(grammar));
                }
                captions.add(caption);
                index++;
            }
            JsonObject out = new JsonObject();
            out.add("hdCaptionModels", captions);
            out.addProperty("frameNumber", 25);
            return out;
        });
        server.register("addParagraghMoney_v3", p -> {
            JsonObject me = server.store.authUser(p);
            JsonObject scene = scene(data, p.get("sceneid").getAsLong());
            lesson(data, p.get("lessonid").getAsString());
            addMoney(me, scene.get("linemoney").getAsInt());
            JsonObject out = new JsonObject();
            out.add("money", me.get("money"));
            return out;
        });
        server.register("saveStuVoice_v2", p -> {
            JsonObject me = server.store.authUser(p);
            lesson(data, p.get("lessonid").getAsString());
            byte[] voice = p.has("voice") ? Base64.getMimeDecoder().decode(p.get("voice").getAsString()) : new byte[0];
            if (voice.length == 0) {
                throw new StubServer.ServerError(4, "No voice recorded");
            }
            JsonObject record = new JsonObject();
            record.add("userid", me.get("userid"));
            for (String f : new String[] { "sceneid", "lessonid", "subtitle", "score", "wordscore" }) {
                record.add(f, p.get(f));
            }
            record.addProperty("voicebytes", voice.length);
            data.getAsJsonArray("voices").add(record);
            return new JsonObject();
        });
        server.register("setStuScore_v2", p -> {
            JsonObject me = server.store.authUser(p);
            JsonObject scene = scene(data, p.get("sceneid").getAsLong());
            String lessonId = p.get("lessonid").getAsString();
            lesson(data, lessonId);
            // The queued (synchronous) form signs the score.
            if (p.has("lock") && !p.get("lock").getAsString().equals(md5("c" + me.get("userid").getAsString() + "h"
                    + p.get("sceneid").getAsString() + "i" + lessonId + "n" + p.get("score").getAsString() + "a"))) {
                throw new StubServer.ServerError(5, "Bad score signature");
            }
            float score = p.get("score").getAsFloat();
            if (score < 0 || score > 10) {
                throw new StubServer.ServerError(5, "Bad score");
            }
            JsonObject best = bestScore(data, me, lessonId);
            float before = best == null ? 0f : best.get("score").getAsFloat();
            if (best == null) {
                best = new JsonObject();
                best.add("userid", me.get("userid"));
                best.add("sceneid", p.get("sceneid"));
                best.addProperty("lessonid", lessonId);
                data.getAsJsonArray("scores").add(best);
            }
            if (score >= before) {
                best.addProperty("score", score);
                best.add("sentencescore", p.get("sentencescore"));
                // The coins of the score tier reached, less those of the tier the former best had.
                addMoney(me, bonus(scene, score) - bonus(scene, before));
            }
            JsonObject out = new JsonObject();
            out.add("money", me.get("money"));
            return out;
        });
        server.register("saveProStatistics_v2", p -> {
            JsonObject me = server.store.authUser(p);
            JsonObject all = data.getAsJsonObject("proStatistics");
            String user = me.get("userid").getAsString();
            if (!all.has(user)) {
                all.add(user, new JsonObject());
            }
            JsonObject words = all.getAsJsonObject(user);
            // "word,red,yellow,green,lastColor;..." added to the user's counts.
            for (String entry : p.get("prolist").getAsString().split(";")) {
                String[] f = entry.split(",");
                if (f.length != 5) {
                    continue;
                }
                JsonObject w = words.has(f[0]) ? words.getAsJsonObject(f[0]) : new JsonObject();
                String[] names = { "red", "yellow", "green" };
                for (int i = 0; i < 3; i++) {
                    w.addProperty(names[i], (w.has(names[i]) ? w.get(names[i]).getAsInt() : 0) + Integer.parseInt(f[i + 1]));
                }
                w.addProperty("lastcolor", Integer.parseInt(f[4]));
                words.add(f[0], w);
            }
            return new JsonObject();
        });
    }

    static JsonObject scene(JsonObject data, long sceneId) throws StubServer.ServerError {
        for (JsonElement s : data.getAsJsonArray("scenes")) {
            if (s.getAsJsonObject().getAsJsonObject("sceneinfo").get("sceneid").getAsLong() == sceneId) {
                return s.getAsJsonObject();
            }
        }
        throw StubServer.notFound("No such story");
    }

    static JsonObject lesson(JsonObject data, String lessonId) throws StubServer.ServerError {
        for (JsonElement s : data.getAsJsonArray("scenes")) {
            for (JsonElement l : s.getAsJsonObject().getAsJsonArray("lessons")) {
                if (l.getAsJsonObject().get("lessonid").getAsString().equals(lessonId)) {
                    return l.getAsJsonObject();
                }
            }
        }
        throw StubServer.notFound("No such lesson");
    }

    static JsonObject bestScore(JsonObject data, JsonObject user, String lessonId) {
        for (JsonElement e : data.getAsJsonArray("scores")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("userid").getAsLong() == user.get("userid").getAsLong() && s.get("lessonid").getAsString().equals(lessonId)) {
                return s;
            }
        }
        return null;
    }

    private static int bonus(JsonObject scene, float score) {
        if (score >= 8.5f) {
            return scene.get("addmoney_8.5").getAsInt();
        } else if (score >= 7.5f) {
            return scene.get("addmoney_7.5").getAsInt();
        } else if (score >= 6.5f) {
            return scene.get("addmoney_6.5").getAsInt();
        }
        return 0;
    }

    private static void addMoney(JsonObject user, int amount) {
        user.addProperty("money", (user.has("money") ? user.get("money").getAsInt() : 0) + amount);
    }

    private static String md5(String s) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
