// Stand-in backend (see StubServer): the frog word game's commands and the reward popup's gift exchange:
// the welcome sound, the words with their pictures and grammar files (stubserver/files/grams/frog-<id>.gram,
// holding the word), the coin a signed-in user earns for a word (no more than the word's coin) and gift
// codes, each good once per user (coins, or VIP days). Data: stubserver/frog.json.
package com.branelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;

class FrogCommands {
    static void register(StubServer server) {
        JsonObject data = Store.load("frog.json");
        // What the app sent, kept for the tests: coins awarded per word, gift codes used per user.
        data.add("awards", new JsonArray());
        data.add("used", new JsonArray());
        server.store.seed.add("frog", data);

        server.register("getWelcome_v2", p -> {
            JsonObject out = new JsonObject();
            out.addProperty("mp3", server.fileUrl(data.get("welcome").getAsString()));
            return out;
        });
        server.register("getWords_v2", p -> {
            JsonArray questions = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("words")) {
                JsonObject w = e.getAsJsonObject();
                JsonObject q = new JsonObject();
                q.add("id", w.get("id"));
                q.add("english", w.get("english"));
                JsonObject picture = new JsonObject();
                picture.addProperty("filePath", server.fileUrl(w.get("picture").getAsString()));
                q.add("picture", picture);
                String name = "frog-" + w.get("id").getAsString() + ".gram";
                JsonObject grammar = new JsonObject();
                grammar.addProperty("filePath", server.fileUrl("grams/" + name));
                grammar.addProperty("fileName", name);
                grammar.addProperty("fileSize", size("/stubserver/files/grams/" + name));
                q.add("grammar", grammar);
                questions.add(q);
            }
            JsonObject out = new JsonObject();
            out.add("questions", questions);
            return out;
        });
        server.register("addMoney_v2", p -> {
            JsonObject me = server.store.authUser(p);
            JsonObject word = null;
            for (JsonElement e : data.getAsJsonArray("words")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(p.get("wordid").getAsString())) {
                    word = e.getAsJsonObject();
                }
            }
            if (word == null) {
                throw new StubServer.ServerError(4, "No such word");
            }
            int money = p.get("money").getAsInt();
            if (money <= 0 || money > word.get("money").getAsInt()) {
                throw new StubServer.ServerError(5, "Bad coin count");
            }
            me.addProperty("money", me.get("money").getAsInt() + money);
            JsonObject award = new JsonObject();
            award.add("userid", me.get("userid"));
            for (String f : new String[] { "wordid", "money", "wordstatus", "score" }) {
                award.add(f, p.get(f));
            }
            data.getAsJsonArray("awards").add(award);
            JsonObject out = new JsonObject();
            out.add("money", me.get("money"));
            return out;
        });
        server.register("exchangeGift_v2", p -> {
            JsonObject me = server.store.authUser(p);
            String code = p.has("code") ? p.get("code").getAsString().trim() : "";
            JsonObject gift = null;
            for (JsonElement e : data.getAsJsonArray("gifts")) {
                if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                    gift = e.getAsJsonObject();
                }
            }
            if (gift == null) {
                throw new StubServer.ServerError(6, "Invalid gift code");
            }
            String use = me.get("userid").getAsString() + ":" + gift.get("code").getAsString();
            for (JsonElement e : data.getAsJsonArray("used")) {
                if (e.getAsString().equals(use)) {
                    throw new StubServer.ServerError(7, "This gift code has been used");
                }
            }
            data.getAsJsonArray("used").add(use);
            int num = gift.get("num").getAsInt();
            if (gift.get("type").getAsInt() == 1) {
                me.addProperty("money", me.get("money").getAsInt() + num);
            } else {
                ShopCommands.extendVip(me, 1, num);
            }
            JsonObject reward = new JsonObject();
            reward.add("type", gift.get("type"));
            reward.add("num", gift.get("num"));
            JsonObject out = new JsonObject();
            out.add("data", reward);
            return out;
        });
    }

    private static long size(String resource) {
        try (InputStream in = FrogCommands.class.getResourceAsStream(resource)) {
            return in.readAllBytes().length;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
