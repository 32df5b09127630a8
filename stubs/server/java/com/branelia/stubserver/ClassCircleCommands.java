// Stand-in backend (see StubServer): the class circle (community) commands: the message list, posting
// a message or a reply (text, voice as Base64 AMR, photo as Base64 JPEG), likes, a message's thread,
// and the announcements. Data from stubserver/classcircle.json.
package com.branelia.stubserver;

import static com.branelia.stubserver.Store.string;
import static com.branelia.stubserver.Store.newestFirst;
import static com.branelia.stubserver.Store.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

class ClassCircleCommands {
    /** Bytes of one AMR-NB frame (with its header byte) by frame type; 0 for types that are not speech. */
    private static final int[] AMR_FRAME_BYTES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 0, 0, 0, 0, 0, 0, 1};

    static void register(StubServer server) {
        Store store = server.store;
        JsonObject data = Store.load("classcircle.json");
        JsonArray messages = data.getAsJsonArray("messages");
        server.register("getNoticeList_v2", p -> {
            JsonObject out = new JsonObject();
            out.add("announcements", page(data.getAsJsonArray("announcements"), p));
            return out;
        });
        server.register("peCommunity/list", p -> {
            store.authUser(p);
            JsonArray list = new JsonArray();
            for (JsonElement e : page(newestFirst(messages), p)) {
                list.add(shown(server, store, e.getAsJsonObject()));
            }
            JsonObject out = new JsonObject();
            out.add("msg", list);
            return out;
        });
        server.register("peCommunity/children", p -> {
            JsonObject m = byId(messages, string(p, "messageid"));
            JsonArray replies = new JsonArray();
            for (JsonElement e : page(m.getAsJsonArray("replies"), p)) {
                replies.add(shown(server, store, e.getAsJsonObject()));
            }
            JsonObject thread = new JsonObject();
            thread.add("hdMsgModel", shown(server, store, m));
            thread.add("hdMsgModels", replies);
            JsonObject out = new JsonObject();
            out.add("hdMsgChildrenResponse", thread);
            return out;
        });
        server.register("peCommunity/save", p -> {
            // A reply (parentid) joins its message's thread; anything else is a new message.
            JsonObject me = store.authUser(p);
            int type = p.has("type") ? p.get("type").getAsInt() : 2;
            String content = string(p, "content");
            JsonObject m = new JsonObject();
            String id = String.valueOf(data.get("nextMessageId").getAsLong());
            data.addProperty("nextMessageId", data.get("nextMessageId").getAsLong() + 1);
            m.addProperty("messageId", id);
            m.add("userid", me.get("userid"));
            m.addProperty("type", type);
            if (type == 3) {
                byte[] voice = decode(content);
                int seconds = amrSeconds(voice);
                if (seconds < 1) {
                    throw new StubServer.ServerError(21, "Not an AMR recording");
                }
                server.uploads.put("voice_" + id + ".amr", voice);
                m.addProperty("content", server.fileUrl("voice_" + id + ".amr"));
                m.addProperty("duration", seconds);
            } else if (type == 4) {
                byte[] photo = decode(content);
                if (photo.length < 3 || (photo[0] & 0xff) != 0xff || (photo[1] & 0xff) != 0xd8) {
                    throw new StubServer.ServerError(22, "Not a JPEG image");
                }
                server.uploads.put("photo_" + id + ".jpg", photo);
                m.addProperty("content", server.fileUrl("photo_" + id + ".jpg"));
            } else {
                if (content.trim().isEmpty()) {
                    throw new StubServer.ServerError(23, "Empty message");
                }
                m.addProperty("content", content);
            }
            m.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            if (p.has("parentid")) {
                byId(messages, p.get("parentid").getAsString()).getAsJsonArray("replies").add(m);
            } else {
                m.add("goods", new JsonArray());
                m.add("replies", new JsonArray());
                messages.add(m);
            }
            return new JsonObject();
        });
        server.register("peCommunity/good", p -> {
            JsonObject me = store.authUser(p);
            JsonArray goods = byId(messages, string(p, "messageid")).getAsJsonArray("goods");
            if (goods.contains(me.get("userid"))) {
                throw new StubServer.ServerError(24, "Already liked");
            }
            goods.add(me.get("userid"));
            return new JsonObject();
        });
    }

    /** A stored message as HDMsgModel reads it: its writer, reply count and likers ("name|#|id", joined by "|,|"). */
    private static JsonObject shown(StubServer server, Store store, JsonObject m) {
        JsonObject out = m.deepCopy();
        out.remove("goods");
        out.remove("replies");
        JsonObject u = store.userById(m.get("userid").getAsLong());
        out.add("username", u.get("name"));
        out.addProperty("role", u.has("role") ? u.get("role").getAsInt() : 1);
        if (u.has("photo")) {
            out.add("photo", u.get("photo"));
        }
        if (m.has("replies")) {
            out.addProperty("childrenCount", m.getAsJsonArray("replies").size());
        }
        if (m.has("goods") && m.getAsJsonArray("goods").size() > 0) {
            StringBuilder good = new StringBuilder();
            for (JsonElement id : m.getAsJsonArray("goods")) {
                good.append(good.length() > 0 ? "|,|" : "").append(store.userById(id.getAsLong()).get("name").getAsString())
                        .append("|#|").append(id.getAsLong());
            }
            out.addProperty("good", good.toString());
        }
        return out;
    }

    private static JsonObject byId(JsonArray messages, String id) throws StubServer.ServerError {
        for (JsonElement e : messages) {
            if (e.getAsJsonObject().get("messageId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.ServerError(25, "No such message");
    }

    private static byte[] decode(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** Whole seconds of speech in an AMR-NB file (20 ms a frame); 0 when it is not one. */
    private static int amrSeconds(byte[] amr) {
        byte[] magic = "#!AMR\n".getBytes();
        if (amr.length < magic.length || !new String(amr, 0, magic.length).equals("#!AMR\n")) {
            return 0;
        }
        int frames = 0;
        for (int i = magic.length; i < amr.length; frames++) {
            int size = AMR_FRAME_BYTES[(amr[i] >> 3) & 0x0f];
            if (size == 0) {
                return 0;
            }
            i += size;
        }
        return frames * 20 / 1000;
    }

}
