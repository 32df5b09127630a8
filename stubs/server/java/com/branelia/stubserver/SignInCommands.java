// Stand-in backend (see StubServer): sign-in. SMS codes (one per phone, printed to System.out in
// place of the SMS), phone + code or password login, third-party bind, binding a phone to an account,
// register and password change.
// It also stands in for WeChat's OAuth server (WXEntryActivity.apiUrl): a sign-in code gets its token.
package com.branelia.stubserver;

import static com.branelia.stubserver.Store.string;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class SignInCommands {
    private static final Random random = new Random();

    static void register(StubServer server) {
        Store store = server.store;
        // The last code sent to each phone; a login or register that uses it consumes it.
        Map<String, String> codes = new HashMap<>();
        JsonObject data = Store.load("signin.json");
        server.register("sendVercode_v2", p -> {
            String phone = string(p, "phone");
            if (!phone.matches("1\\d{10}")) {
                throw new StubServer.ServerError(20, data.get("badPhone").getAsString());
            }
            if ("1".equals(string(p, "type")) && store.userBy("phone", phone) != null) {
                throw new StubServer.ServerError(21, data.get("phoneTaken").getAsString());
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            String sms = "SMS to " + phone + ": your code is " + code;
            synchronized (server) {
                server.log.add(sms);
            }
            System.out.println("[stub-server] " + sms);
            return new JsonObject();
        });
        server.register("bindLogin_v2", p -> {
            int bindType = p.has("bindtype") ? p.get("bindtype").getAsInt() : 1;
            JsonObject user;
            if (bindType == 1) {
                String phone = string(p, "phone");
                user = store.userBy("phone", phone);
                if (p.has("password")) {
                    if (user == null || !user.has("password") || !user.get("password").getAsString().equals(string(p, "password"))) {
                        throw new StubServer.ServerError(23, data.get("wrongPassword").getAsString());
                    }
                } else {
                    takeCode(codes, data, phone, string(p, "vercode"));
                    if (user == null) {
                        user = newUser(store, data, p, data.get("phoneUserName").getAsString() + phone.substring(phone.length() - 4));
                        user.addProperty("phone", phone);
                    }
                }
            } else {
                String openId = string(p, "openid");
                if (openId.isEmpty() || string(p, "access_token").isEmpty()) {
                    throw new StubServer.ServerError(24, data.get("thirdRefused").getAsString());
                }
                String field = "openid" + bindType;
                user = store.userBy(field, openId);
                if (user == null) {
                    user = newUser(store, data, p, data.getAsJsonObject("thirdUserNames").get(String.valueOf(bindType)).getAsString());
                    user.addProperty(field, openId);
                }
            }
            return reply(user);
        });
        // WeChat's token for a sign-in code: the account (openid) and its token follow from the code.
        server.register("sns/oauth2/access_token", p -> {
            if (string(p, "code").isEmpty() || string(p, "appid").isEmpty()) {
                throw new StubServer.ServerError(40029, "invalid code");
            }
            JsonObject out = new JsonObject();
            out.addProperty("openid", "wx-open-" + string(p, "code"));
            out.addProperty("access_token", "wx-token-" + string(p, "code"));
            out.addProperty("expires_in", 7200);
            return out;
        });
        server.register("regist_v2", p -> {
            String phone = string(p, "phone");
            if (store.userBy("phone", phone) != null) {
                throw new StubServer.ServerError(21, data.get("phoneTaken").getAsString());
            }
            takeCode(codes, data, phone, string(p, "vercode"));
            JsonObject user = newUser(store, data, p, string(p, "realname"));
            user.addProperty("phone", phone);
            user.addProperty("password", string(p, "password"));
            user.addProperty("sex", string(p, "sex"));
            user.addProperty("classno", string(p, "classno"));
            return reply(user);
        });
        server.register("thirdUserUpdatePhone_v2", p -> {
            // A signed-in user binds a phone that no other account has, with the code sent to it.
            JsonObject user = store.authUser(p);
            String phone = string(p, "phone");
            JsonObject owner = store.userBy("phone", phone);
            if (owner != null && owner != user) {
                throw new StubServer.ServerError(21, data.get("phoneTaken").getAsString());
            }
            takeCode(codes, data, phone, string(p, "vercode"));
            user.addProperty("phone", phone);
            return new JsonObject();
        });
        server.register("updateStuPassword_v2", p -> {
            JsonObject user = store.authUser(p);
            if (string(p, "newpassword").isEmpty()) {
                throw new StubServer.ServerError(25, data.get("emptyPassword").getAsString());
            }
            user.addProperty("password", string(p, "newpassword"));
            // The session goes on: the reply's token is the one the app already holds.
            JsonObject out = new JsonObject();
            out.add("token", user.get("token"));
            return out;
        });
    }

    private static void takeCode(Map<String, String> codes, JsonObject data, String phone, String code)
            throws StubServer.ServerError {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new StubServer.ServerError(22, data.get("wrongCode").getAsString());
        }
        codes.remove(phone);
    }

    /** A new account from the visitor template, keeping the class level of the visitor who binds it. */
    private static JsonObject newUser(Store store, JsonObject data, JsonObject p, String name) {
        JsonObject user = store.seed.getAsJsonObject("visitor").deepCopy();
        JsonObject visitor = p.has("userid") && !string(p, "userid").isEmpty() ? store.userById(p.get("userid").getAsLong()) : null;
        if (visitor != null) {
            user.add("classlevel", visitor.get("classlevel"));
            user.add("sex", visitor.get("sex"));
        }
        user.addProperty("istourist", 0);
        user.addProperty("name", name);
        return store.addUser(user);
    }

    private static JsonObject reply(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        JsonObject out = new JsonObject();
        out.add("baseinfo", info);
        return out;
    }
}
