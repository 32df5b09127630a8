// Stand-in backend (see StubServer): the song library's commands: sheet groups, a sheet's songs,
// captions, radios, hot words, song and sheet search, and each user's collected sheets (kept on
// the user as "collectedSheets"). Data from stubserver/library.json; files from stubserver/files.
package com.branelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static com.branelia.stubserver.Store.page;

class LibraryCommands {
    static void register(StubServer server) {
        Store store = server.store;
        JsonObject data = Store.load("library.json");
        server.register("getSongSheetList_v4", p -> {
            JsonArray groups = new JsonArray();
            for (JsonElement g : page(data.getAsJsonArray("groups"), p)) {
                JsonArray sheets = new JsonArray();
                for (JsonElement id : g.getAsJsonArray()) {
                    sheets.add(sheet(server, data, id.getAsString(), userOf(store, p)));
                }
                JsonObject group = new JsonObject();
                group.add("list", sheets);
                groups.add(group);
            }
            JsonObject out = new JsonObject();
            out.add("list", groups);
            return out;
        });
        server.register("getSheetSongList_v4", p -> {
            JsonObject sheet = sheet(server, data, str(p, "sheetid"), userOf(store, p));
            JsonArray songs = new JsonArray();
            for (JsonElement id : find(data.getAsJsonArray("sheets"), "sheetid", str(p, "sheetid")).getAsJsonArray("songs")) {
                songs.add(song(server, data, id.getAsString()));
            }
            JsonObject out = new JsonObject();
            out.add("baseinfo", sheet);
            out.add("list", songs);
            out.addProperty("totalcount", songs.size());
            return out;
        });
        server.register("getSongZimuList_v4", p -> {
            JsonObject out = new JsonObject();
            out.add("list", find(data.getAsJsonArray("songs"), "songid", str(p, "songid")).get("captions").deepCopy());
            return out;
        });
        server.register("getMoerList_v2", p -> {
            JsonArray radios = new JsonArray();
            for (JsonElement r : data.getAsJsonArray("radios")) {
                JsonObject radio = r.getAsJsonObject().deepCopy();
                StartCommands.fileUrls(server, radio, "coverimage");
                for (JsonElement f : radio.getAsJsonArray("files")) {
                    StartCommands.fileUrls(server, f.getAsJsonObject(), "filepath");
                }
                radios.add(radio);
            }
            JsonObject out = new JsonObject();
            out.add("moerlist", radios);
            return out;
        });
        server.register("getSongHotwordList_v4", p -> {
            JsonObject out = new JsonObject();
            out.add("datas", page(data.getAsJsonArray("hotwords"), p));
            return out;
        });
        server.register("getSearchSongList_v4", p -> {
            JsonArray found = new JsonArray();
            for (JsonElement s : data.getAsJsonArray("songs")) {
                if (matches(s.getAsJsonObject(), p)) {
                    found.add(song(server, data, s.getAsJsonObject().get("songid").getAsString()));
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", page(found, p));
            out.addProperty("totalcount", found.size());
            if (found.size() == 0) {
                // Nothing found: the first sheet's songs are recommended.
                JsonArray recommended = new JsonArray();
                for (JsonElement id : data.getAsJsonArray("sheets").get(0).getAsJsonObject().getAsJsonArray("songs")) {
                    recommended.add(song(server, data, id.getAsString()));
                }
                out.add("recommendlist", recommended);
            }
            return out;
        });
        server.register("getSearchSongSheetList_v4", p -> {
            JsonArray found = new JsonArray();
            for (JsonElement s : data.getAsJsonArray("sheets")) {
                if (matches(s.getAsJsonObject(), p)) {
                    found.add(sheet(server, data, s.getAsJsonObject().get("sheetid").getAsString(), userOf(store, p)));
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", page(found, p));
            out.addProperty("totalcount", found.size());
            if (found.size() == 0) {
                // Nothing found: the first group's sheets are recommended.
                JsonArray recommended = new JsonArray();
                for (JsonElement id : data.getAsJsonArray("groups").get(0).getAsJsonArray()) {
                    recommended.add(sheet(server, data, id.getAsString(), userOf(store, p)));
                }
                out.add("recommendlist", recommended);
            }
            return out;
        });
        server.register("getChildrenSongSheetList_v4", p -> {
            JsonObject user = store.authUser(p);
            JsonArray sheets = new JsonArray();
            for (JsonElement id : collected(user)) {
                sheets.add(sheet(server, data, id.getAsString(), user));
            }
            JsonObject out = new JsonObject();
            out.add("list", page(sheets, p));
            out.addProperty("totalcount", sheets.size());
            return out;
        });
        server.register("addChildrenSheet_v4", p -> {
            JsonObject user = store.authUser(p);
            for (String id : str(p, "sheetids").split(",")) {
                find(data.getAsJsonArray("sheets"), "sheetid", id);
                // Newest first, each sheet once.
                JsonArray mine = new JsonArray();
                mine.add(id);
                for (JsonElement old : collected(user)) {
                    if (!old.getAsString().equals(id)) {
                        mine.add(old);
                    }
                }
                user.add("collectedSheets", mine);
            }
            return new JsonObject();
        });
        server.register("removeChildrenSheet_v4", p -> {
            JsonArray mine = collected(store.authUser(p));
            for (String id : str(p, "sheetids").split(",")) {
                mine.remove(new com.google.gson.JsonPrimitive(id));
            }
            return new JsonObject();
        });
    }

    private static String str(JsonObject p, String name) throws StubServer.ServerError {
        if (!p.has(name) || p.get(name).getAsString().isEmpty()) {
            throw new StubServer.ServerError(3, "Missing " + name);
        }
        return p.get(name).getAsString();
    }

    /** The signed-in user when the request names a valid one, else null (lists are open to all). */
    private static JsonObject userOf(Store store, JsonObject p) {
        try {
            return store.authUser(p);
        } catch (StubServer.ServerError e) {
            return null;
        }
    }

    private static JsonArray collected(JsonObject user) {
        if (!user.has("collectedSheets")) {
            user.add("collectedSheets", new JsonArray());
        }
        return user.getAsJsonArray("collectedSheets");
    }

    private static JsonObject find(JsonArray items, String field, String id) throws StubServer.ServerError {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(field).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.ServerError(4, "No such item " + id);
    }

    private static JsonObject sheet(StubServer server, JsonObject data, String id, JsonObject user)
            throws StubServer.ServerError {
        JsonObject sheet = find(data.getAsJsonArray("sheets"), "sheetid", id).deepCopy();
        sheet.remove("songs");
        sheet.addProperty("isadd", user != null && collected(user).contains(new com.google.gson.JsonPrimitive(id)) ? 1 : 0);
        StartCommands.fileUrls(server, sheet, "coverpath", "coverpath1");
        return sheet;
    }

    private static JsonObject song(StubServer server, JsonObject data, String id) throws StubServer.ServerError {
        JsonObject song = find(data.getAsJsonArray("songs"), "songid", id).deepCopy();
        song.remove("captions");
        StartCommands.fileUrls(server, song, "coverpath", "filepath");
        return song;
    }

    private static boolean matches(JsonObject item, JsonObject p) throws StubServer.ServerError {
        String key = str(p, "keyword").toLowerCase(Locale.ROOT);
        return item.get("title").getAsString().toLowerCase(Locale.ROOT).contains(key);
    }
}
