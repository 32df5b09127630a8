// Stand-in backend (see StubServer): a story's details and reading. Scene/story info with its lessons
// (the user's collect flag, best scores and bought lessons filled in), lesson subtitles, a priced lesson
// bought with coins, collections stored per user,
// lesson scores stored per user with the lesson rank sorted from them, uploaded voices and word
// statistics, and word translations from a small word list (stubserver/storydetail.json).
package com.branelia.stubserver;

import static com.branelia.stubserver.Store.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class StoryDetailCommands {
    static void register(StubServer server) {
        Store store = server.store;
        JsonObject data = Store.load("storydetail.json");
        JsonObject collections = data.getAsJsonObject("collections");
        JsonArray scores = data.getAsJsonArray("scores");
        server.register("getSceneInfo_v3", p -> sceneInfo(server, data, scores, collections, p, "sceneinfo"));
        server.register("getStoryInfo_v3", p -> sceneInfo(server, data, scores, collections, p, "storyinfo"));
        server.register("getSubtitleList_v2", p -> {
            JsonObject lesson = lesson(data, string(p, "lessonid"));
            JsonArray captions = new JsonArray();
            int index = 1;
            for (JsonElement c : lesson.getAsJsonArray("subtitles")) {
                JsonObject caption = c.getAsJsonObject().deepCopy();
                caption.addProperty("index", index++);
                StartCommands.fileUrls(server, caption, "gramUrl");
                captions.add(caption);
            }
            JsonObject out = new JsonObject();
            out.add("hdCaptionModels", captions);
            out.addProperty("frameNumber", 25);
            return out;
        });
        // A priced lesson ("money") opens to a user who pays its price in coins; short coins are refused
        // with 403, on which the app offers the goods page.
        server.register("buySceneLessonById_v2", p -> {
            JsonObject user = store.authUser(p);
            JsonObject lesson = lesson(data, string(p, "lessonid"));
            int price = lesson.has("money") ? lesson.get("money").getAsInt() : 0;
            JsonArray bought = boughtLessons(user);
            if (price == 0 || bought.contains(lesson.get("lessonid"))) {
                return new JsonObject();
            }
            int money = user.get("money").getAsInt();
            if (money < price) {
                throw new StubServer.ServerError(403, "Not enough coins");
            }
            user.addProperty("money", money - price);
            bought.add(lesson.get("lessonid"));
            return new JsonObject();
        });
        server.register("saveCollection_v2", p -> {
            JsonArray mine = collected(collections, store.authUser(p));
            JsonElement id = scene(data, p.get("sceneid").getAsLong()).get("sceneid");
            if (!mine.contains(id)) {
                mine.add(id);
            }
            return new JsonObject();
        });
        server.register("removeCollection_v2", p -> {
            collected(collections, store.authUser(p)).remove(scene(data, p.get("sceneid").getAsLong()).get("sceneid"));
            return new JsonObject();
        });
        server.register("getCollectionList_v2", p -> {
            JsonArray mine = collected(collections, store.authUser(p));
            JsonArray page = new JsonArray();
            // The newest collection first.
            for (JsonElement id : Store.page(Store.newestFirst(mine), p, 12)) {
                JsonObject info = scene(data, id.getAsLong()).deepCopy();
                StartCommands.fileUrls(server, info, "coverpath");
                page.add(info);
            }
            JsonObject out = new JsonObject();
            out.add("hdHomeworkModels", page);
            return out;
        });
        server.register("setStuScore_v2", p -> {
            JsonObject user = store.authUser(p);
            String lessonId = string(p, "lessonid");
            lesson(data, lessonId);
            float score = p.get("score").getAsFloat();
            if (score < 0 || score > 10) {
                throw new StubServer.ServerError(31, "Bad score");
            }
            JsonObject entry = scoreOf(scores, lessonId, user.get("userid").getAsLong());
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("lessonid", lessonId);
                entry.add("userid", user.get("userid"));
                entry.addProperty("score", score);
                scores.add(entry);
            } else if (score > entry.get("score").getAsFloat()) {
                entry.addProperty("score", score);
            }
            entry.addProperty("sentencescore", string(p, "sentencescore"));
            return new JsonObject();
        });
        server.register("finishRank_v2", p -> {
            JsonObject user = store.authUser(p);
            long me = user.get("userid").getAsLong();
            String lessonId = string(p, "lessonid");
            List<JsonObject> rows = new ArrayList<>();
            boolean mine = false;
            for (JsonElement e : scores) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("lessonid").getAsString().equals(lessonId)) {
                    JsonObject row = rankRow(store.userById(s.get("userid").getAsLong()), s.get("score").getAsFloat());
                    // The score the page reports counts too (its setStuScore_v2 may still be on its way).
                    if (s.get("userid").getAsLong() == me) {
                        mine = true;
                        row.addProperty("score", Math.max(s.get("score").getAsFloat(), p.get("score").getAsFloat()));
                    }
                    rows.add(row);
                }
            }
            if (!mine) {
                rows.add(rankRow(user, p.get("score").getAsFloat()));
            }
            rows.sort((a, b) -> Float.compare(b.get("score").getAsFloat(), a.get("score").getAsFloat()));
            int rank = 0;
            while (rows.get(rank).get("stuId").getAsLong() != me) {
                rank++;
            }
            int size = p.has("onepagecount") ? p.get("onepagecount").getAsInt() : 10;
            int from = ((p.has("nowpage") ? p.get("nowpage").getAsInt() : 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < rows.size() && i < from + size; i++) {
                page.add(rows.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("hdLessonRankModels", page);
            out.addProperty("rank", rank + 1);
            return out;
        });
        server.register("saveStuVoice_v2", p -> {
            JsonObject user = store.authUser(p);
            if (string(p, "voice").isEmpty()) {
                throw new StubServer.ServerError(32, "No voice");
            }
            JsonArray voices = data.has("voices") ? data.getAsJsonArray("voices") : new JsonArray();
            JsonObject voice = new JsonObject();
            voice.add("userid", user.get("userid"));
            for (String f : new String[] {"sceneid", "lessonid", "subtitle", "score", "wordscore"}) {
                voice.addProperty(f, string(p, f));
            }
            voices.add(voice);
            data.add("voices", voices);
            return new JsonObject();
        });
        server.register("saveProStatistics_v2", p -> {
            JsonObject user = store.authUser(p);
            JsonArray stats = data.has("proStatistics") ? data.getAsJsonArray("proStatistics") : new JsonArray();
            JsonObject stat = new JsonObject();
            stat.add("userid", user.get("userid"));
            stat.addProperty("prolist", string(p, "prolist"));
            stats.add(stat);
            data.add("proStatistics", stats);
            return new JsonObject();
        });
        server.register("getWordsTranslation", p -> {
            JsonObject words = data.getAsJsonObject("words");
            JsonArray infos = new JsonArray();
            for (String w : string(p, "words").split("[,\\s]+")) {
                // A tapped caption word comes with its punctuation ("cat."): the word itself is looked up.
                JsonElement entry = words.get(w.replaceAll("[^\\p{L}'-]", "").toLowerCase());
                if (entry != null) {
                    JsonObject info = entry.getAsJsonObject().deepCopy();
                    info.addProperty("key", w);
                    infos.add(info);
                }
            }
            JsonObject out = new JsonObject();
            out.add("wordInfos", infos);
            return out;
        });
    }

    private static JsonObject sceneInfo(StubServer server, JsonObject data, JsonArray scores, JsonObject collections,
            JsonObject p, String kind) throws StubServer.ServerError {
        long sceneId = p.get("sceneid").getAsLong();
        JsonObject entry = null;
        for (JsonElement e : data.getAsJsonArray("scenes")) {
            if (e.getAsJsonObject().has(kind) && e.getAsJsonObject().getAsJsonObject(kind).get("sceneid").getAsLong() == sceneId) {
                entry = e.getAsJsonObject();
            }
        }
        if (entry == null) {
            throw StubServer.notFound("No such story");
        }
        // A signed-in user gets the collect flag and the best score of each lesson.
        JsonObject user = null;
        try {
            user = server.store.authUser(p);
        } catch (StubServer.ServerError visitor) {
        }
        JsonObject info = entry.getAsJsonObject(kind).deepCopy();
        StartCommands.fileUrls(server, info, "exreadurl", "exread_audiourl", "videourl", "coverpath");
        info.addProperty("iscollect", user != null && collected(collections, user).contains(info.get("sceneid")) ? 1 : 0);
        JsonArray lessons = new JsonArray();
        int finished = 0;
        for (JsonElement l : entry.getAsJsonArray("lessonlist")) {
            JsonObject lesson = l.getAsJsonObject().deepCopy();
            lesson.remove("subtitles");
            StartCommands.fileUrls(server, lesson, "videopath");
            if (user != null && boughtLessons(user).contains(lesson.get("lessonid"))) {
                lesson.addProperty("money", 0);
                lesson.addProperty("ispay", 1);
            }
            JsonObject score = user == null ? null : scoreOf(scores, lesson.get("lessonid").getAsString(), user.get("userid").getAsLong());
            if (score != null) {
                lesson.add("score", score.get("score"));
                lesson.addProperty("finishstatus", 1);
                finished++;
            }
            lessons.add(lesson);
        }
        info.addProperty("finishnum", finished);
        JsonObject out = new JsonObject();
        out.add(kind, info);
        out.add("lessonlist", lessons);
        out.add("subtitlelist", entry.has("subtitlelist")
                ? StartCommands.withFileUrls(server, entry.getAsJsonArray("subtitlelist"), "gramUrl") : new JsonArray());
        out.add("keywordlist", new JsonArray());
        out.addProperty("linemoney", 3);
        return out;
    }

    /** The scene or story's info (either kind) by id. */
    private static JsonObject scene(JsonObject data, long sceneId) throws StubServer.ServerError {
        for (JsonElement e : data.getAsJsonArray("scenes")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject info = s.has("sceneinfo") ? s.getAsJsonObject("sceneinfo") : s.getAsJsonObject("storyinfo");
            if (info.get("sceneid").getAsLong() == sceneId) {
                return info;
            }
        }
        throw StubServer.notFound("No such story");
    }

    private static JsonObject lesson(JsonObject data, String lessonId) throws StubServer.ServerError {
        for (JsonElement e : data.getAsJsonArray("scenes")) {
            for (JsonElement l : e.getAsJsonObject().getAsJsonArray("lessonlist")) {
                if (l.getAsJsonObject().get("lessonid").getAsString().equals(lessonId)) {
                    return l.getAsJsonObject();
                }
            }
        }
        throw StubServer.notFound("No such lesson");
    }

    private static JsonArray collected(JsonObject collections, JsonObject user) {
        String key = user.get("userid").getAsString();
        if (!collections.has(key)) {
            collections.add(key, new JsonArray());
        }
        return collections.getAsJsonArray(key);
    }

    /** The ids of the lessons the user bought. */
    private static JsonArray boughtLessons(JsonObject user) {
        if (!user.has("boughtLessons")) {
            user.add("boughtLessons", new JsonArray());
        }
        return user.getAsJsonArray("boughtLessons");
    }

    private static JsonObject scoreOf(JsonArray scores, String lessonId, long userId) {
        for (JsonElement e : scores) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("lessonid").getAsString().equals(lessonId) && s.get("userid").getAsLong() == userId) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject rankRow(JsonObject user, float score) {
        JsonObject row = new JsonObject();
        row.add("stuId", user.get("userid"));
        row.add("stuName", user.get("name"));
        row.addProperty("stuPhoto", user.has("photo") ? user.get("photo").getAsString() : "");
        row.addProperty("score", score);
        return row;
    }

}
