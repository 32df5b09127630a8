// Stand-in backend (see StubServer): the story commands: a category's story list, recommended and
// searched stories, buying a story with coins, a story's or scene's info and a lesson's subtitles,
// and the sign-up to an event a category runs.
// Stories come from stubserver/study.json; a user's purchases ("boughtScenes"), medals
// ("sceneMedals") and event sign-ups ("events") are kept on the user.
package com.branelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

class StudyCommands {
    static void register(StubServer server) {
        JsonObject data = Store.load("study.json");
        Store store = server.store;
        server.register("getSceneListBySortid_v3", p -> {
            long sortId = p.get("sortid").getAsLong();
            JsonObject category = null;
            for (JsonElement g : store.seed.getAsJsonArray("categoryGroups")) {
                for (JsonElement c : g.getAsJsonObject().getAsJsonArray("list")) {
                    if (c.getAsJsonObject().get("sortid").getAsLong() == sortId) {
                        category = c.getAsJsonObject().deepCopy();
                    }
                }
            }
            if (category == null) {
                throw new StubServer.ServerError(4, "No such category");
            }
            JsonObject user = optUser(store, p);
            if (category.has("eventId")) {
                category.addProperty("isInEvent", user != null && signedUp(user, category.get("eventId").getAsString()) ? 1 : 0);
            }
            JsonArray list = new JsonArray();
            boolean allMedals = true;
            for (JsonElement s : data.getAsJsonArray("stories")) {
                if (s.getAsJsonObject().get("sortid").getAsLong() == sortId) {
                    JsonObject story = storyFor(server, data, user, s.getAsJsonObject());
                    // Medals 1 (gold) to 3 (bronze) count, as in the app.
                    allMedals &= story.get("medal").getAsInt() >= 1 && story.get("medal").getAsInt() <= 3;
                    list.add(story);
                }
            }
            StartCommands.fileUrls(server, category, "coverpath2", "coverpath3", "coverpath4", "coverpath5");
            category.addProperty("scenecount", list.size());
            JsonObject medal = data.getAsJsonObject("medals").deepCopy();
            StartCommands.fileUrls(server, medal, "picGet", "picNoget");
            medal.addProperty("stuGet", allMedals && list.size() > 0 ? 1 : 0);
            JsonArray medals = new JsonArray();
            medals.add(medal);
            JsonObject out = new JsonObject();
            out.add("sceneCategoryModel", category);
            out.add("sceneList", list);
            out.add("storyMedalModels", medals);
            out.addProperty("totalCount", list.size());
            return out;
        });
        server.register("signInEvent_v2", p -> {
            // The sign-up form of an event a category runs: kept on the user, who is then in the event.
            JsonObject user = store.authUser(p);
            String eventId = Store.string(p, "eventId");
            boolean known = false;
            for (JsonElement g : store.seed.getAsJsonArray("categoryGroups")) {
                for (JsonElement c : g.getAsJsonObject().getAsJsonArray("list")) {
                    known |= c.getAsJsonObject().has("eventId") && c.getAsJsonObject().get("eventId").getAsString().equals(eventId);
                }
            }
            if (!known || Store.string(p, "name").isEmpty()) {
                throw new StubServer.ServerError(4, known ? "Name needed" : "No such event");
            }
            if (!user.has("events")) {
                user.add("events", new JsonArray());
            }
            JsonObject entry = new JsonObject();
            for (String f : new String[] {"eventId", "name", "sex", "age", "phone", "city", "wxId"}) {
                entry.addProperty(f, Store.string(p, f));
            }
            user.getAsJsonArray("events").add(entry);
            return new JsonObject();
        });
        server.register("getRecommendSceneList_v3", p -> {
            JsonArray found = new JsonArray();
            for (JsonElement s : data.getAsJsonArray("stories")) {
                if (s.getAsJsonObject().get("recommend").getAsInt() == 1) {
                    found.add(storyFor(server, data, optUser(store, p), s.getAsJsonObject()));
                }
            }
            JsonObject out = new JsonObject();
            out.add("hdSearchStoryModels", Store.page(found, p, 10));
            return out;
        });
        server.register("getSearchSceneList_v3", p -> {
            String keyword = p.has("keyword") ? p.get("keyword").getAsString().trim().toLowerCase(Locale.ROOT) : "";
            JsonArray found = new JsonArray();
            for (JsonElement s : data.getAsJsonArray("stories")) {
                JsonObject story = s.getAsJsonObject();
                String text = (story.get("title").getAsString() + " " + story.get("content").getAsString()).toLowerCase(Locale.ROOT);
                if (!keyword.isEmpty() && text.contains(keyword)) {
                    found.add(storyFor(server, data, optUser(store, p), story));
                }
            }
            JsonObject out = new JsonObject();
            out.add("sceneList", Store.page(found, p, 10));
            out.addProperty("totalCount", found.size());
            return out;
        });
        server.register("buySceneById_v3", p -> {
            JsonObject user = store.authUser(p);
            JsonObject story = story(data, p.get("sceneid").getAsLong());
            int price = story.get("money").getAsInt();
            if (bought(data, user, story)) {
                return new JsonObject();
            }
            int money = user.get("money").getAsInt();
            if (money < price) {
                throw new StubServer.ServerError(403, "Not enough coins");
            }
            user.addProperty("money", money - price);
            if (!user.has("boughtScenes")) {
                user.add("boughtScenes", new JsonArray());
            }
            user.getAsJsonArray("boughtScenes").add(story.get("sceneid"));
            JsonObject out = new JsonObject();
            out.addProperty("money", money - price);
            return out;
        });
        StubServer.Command info = p -> {
            JsonObject user = optUser(store, p);
            JsonObject story = story(data, p.get("sceneid").getAsLong());
            boolean open = bought(data, user, story);
            JsonObject model = storyFor(server, data, user, story);
            model.remove("subtitlelist");
            model.remove("lessonlist");
            model.addProperty("iscollect", 0);
            // The video is given only to a user who may watch it.
            if (!open) {
                model.addProperty("videourl", "");
                model.addProperty("exreadurl", "");
            }
            JsonObject out = new JsonObject();
            out.add(story.get("version").getAsInt() == 1 ? "sceneinfo" : "storyinfo", model);
            JsonArray lessons = new JsonArray();
            if (story.has("lessonlist")) {
                for (JsonElement l : story.getAsJsonArray("lessonlist")) {
                    JsonObject lesson = l.getAsJsonObject().deepCopy();
                    lesson.remove("subtitles");
                    lesson.addProperty("sceneid", story.get("sceneid").getAsLong());
                    StartCommands.fileUrls(server, lesson, "videopath");
                    lessons.add(lesson);
                }
            }
            out.add("lessonlist", lessons);
            out.add("subtitlelist", open && story.has("subtitlelist") ? story.get("subtitlelist") : new JsonArray());
            return out;
        };
        server.register("getSceneInfo_v3", info);
        server.register("getStoryInfo_v3", info);
        server.register("getSubtitleList_v2", p -> {
            String lessonId = p.get("lessonid").getAsString();
            for (JsonElement s : data.getAsJsonArray("stories")) {
                JsonObject story = s.getAsJsonObject();
                if (story.has("lessonlist")) {
                    for (JsonElement l : story.getAsJsonArray("lessonlist")) {
                        if (l.getAsJsonObject().get("lessonid").getAsString().equals(lessonId)) {
                            if (!bought(data, optUser(store, p), story)) {
                                throw new StubServer.ServerError(403, "Story not bought");
                            }
                            JsonObject out = new JsonObject();
                            out.add("hdCaptionModels", l.getAsJsonObject().get("subtitles"));
                            out.addProperty("frameNumber", 25);
                            return out;
                        }
                    }
                }
            }
            throw StubServer.notFound("No such lesson");
        });
    }

    /** Whether the user's sign-ups ("events", kept on the user) hold this event. */
    private static boolean signedUp(JsonObject user, String eventId) {
        for (JsonElement e : user.has("events") ? user.getAsJsonArray("events") : new JsonArray()) {
            if (e.getAsJsonObject().get("eventId").getAsString().equals(eventId)) {
                return true;
            }
        }
        return false;
    }

    /** The signed-in user, or null for a request without a matching one. */
    private static JsonObject optUser(Store store, JsonObject p) {
        try {
            return store.authUser(p);
        } catch (StubServer.ServerError e) {
            return null;
        }
    }

    private static JsonObject story(JsonObject data, long sceneId) throws StubServer.ServerError {
        for (JsonElement s : data.getAsJsonArray("stories")) {
            if (s.getAsJsonObject().get("sceneid").getAsLong() == sceneId) {
                return s.getAsJsonObject();
            }
        }
        throw StubServer.notFound("No such story");
    }

    /** Free stories are open to all; a priced one once the user bought it. */
    private static boolean bought(JsonObject data, JsonObject user, JsonObject story) {
        if (story.get("money").getAsInt() == 0) {
            return true;
        }
        if (user == null) {
            return false;
        }
        return user.has("boughtScenes") && user.getAsJsonArray("boughtScenes").contains(story.get("sceneid"));
    }

    /** The story as this user sees it: the price left to pay (0 once bought), medal and file URLs. */
    private static JsonObject storyFor(StubServer server, JsonObject data, JsonObject user, JsonObject story) {
        JsonObject out = story.deepCopy();
        boolean open = bought(data, user, story);
        out.addProperty("money", open ? 0 : story.get("money").getAsInt());
        out.addProperty("isunlock", open ? 1 : 0);
        int medal = 0;
        // The user's medal per story ("sceneMedals": {sceneid: 1 gold .. 3 bronze}).
        if (user != null && user.has("sceneMedals") && user.getAsJsonObject("sceneMedals").has(story.get("sceneid").getAsString())) {
            medal = user.getAsJsonObject("sceneMedals").get(story.get("sceneid").getAsString()).getAsInt();
        }
        out.addProperty("medal", medal);
        out.addProperty("finishstatus", medal > 0 ? 1 : 0);
        StartCommands.fileUrls(server, out, "coverpath", "videourl", "exreadurl");
        return out;
    }
}
