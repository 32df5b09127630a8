// Stand-in backend (see StubServer): the shop. Goods (VIP and coin groups), orders for goods and for
// picture-book sets, the picture-book sets, delivery addresses and the province/city/area list, and
// the book orders list. Data: stubserver/shop.json.
// An order is created unpaid. Only the payment provider's notice marks it paid, and here that notice
// is a test's own call to confirmPayment(server, orderId); then the good is applied: VIP level and
// expiry, coins, a paid book order (less the coins of the 10% deduction), or a tutor recharge good's
// price added to the lesson balance.
package com.branelia.stubserver;

import static com.branelia.stubserver.Store.page;
import static com.branelia.stubserver.Store.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public class ShopCommands {
    private static final String P = "primaryenglish/";
    private static final DateTimeFormatter PAY_END = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    static void register(StubServer server) {
        Store store = server.store;
        JsonObject data = Store.load("shop.json");
        data.add("orders", new JsonArray());
        store.seed.add("shop", data);

        StubServer.Command groups = p -> {
            JsonObject out = new JsonObject();
            out.add("goods", goodGroups(server, data));
            return out;
        };
        server.register("getShopgoods_v3", groups);
        server.register("getShopgoods_v2", groups);
        server.register("getShopgoods_v3_2", p -> {
            JsonObject out = new JsonObject();
            out.add("goods", goodGroups(server, data).get(0).getAsJsonObject().get("list"));
            JsonObject me = store.authUser(p);
            JsonObject vip = new JsonObject();
            vip.add("money", me.get("money"));
            vip.addProperty("viplevel", me.has("viplevel") ? me.get("viplevel").getAsInt() : 0);
            vip.add("payendtime", me.get("payendtime"));
            out.add("vipinfo", vip);
            return out;
        });
        // A good's order (a shop good or a tutor recharge good): the price sent must be the good's price.
        StubServer.Command goodOrder = p -> {
            JsonObject me = store.authUser(p);
            JsonObject recharge = byField(store.seed.getAsJsonObject("tutor").getAsJsonArray("goods"), "goodid", string(p, "goodid"));
            JsonObject good = recharge != null ? recharge : byField(data.getAsJsonArray("goods"), "goodid", string(p, "goodid"));
            if (good == null) {
                throw new StubServer.ServerError(20, "No such good");
            }
            if (Double.parseDouble(string(p, "money")) != good.get("price").getAsDouble()) {
                throw new StubServer.ServerError(21, "The price does not match the good");
            }
            return newOrder(data, me, recharge != null ? "recharge" : "good", good.get("goodid").getAsString(), good.get("price").getAsDouble(), p);
        };
        server.register("createOrderOne_v2", goodOrder);
        server.register("createOrderTwo_v2.2", goodOrder);

        server.register(P + "peBook/peBookList_v2.2", p -> {
            JsonObject set = bookSet(data, string(p, "sortid")).deepCopy();
            for (JsonElement b : set.getAsJsonArray("hdBookModels")) {
                StartCommands.fileUrls(server, b.getAsJsonObject(), "coverPath");
            }
            JsonObject out = new JsonObject();
            out.add("hdBuybookModel", set);
            return out;
        });
        // A book order: the set's price, or 90% of it with the other 10% paid in coins (10 coins a yuan).
        StubServer.Command bookOrder = p -> {
            JsonObject me = store.authUser(p);
            JsonObject set = bookSet(data, string(p, "sortid"));
            JsonObject address = byField(data.getAsJsonArray("addresses"), "id", string(p, "addressid"));
            if (address == null || address.get("userid").getAsLong() != me.get("userid").getAsLong()) {
                throw new StubServer.ServerError(22, "Please choose a delivery address");
            }
            double total = set.get("totalPrice").getAsDouble();
            boolean coins = "1".equals(string(p, "useGuabi"));
            int coinPart = coins ? (int) Math.round(total * 0.1 * 100) : 0;
            if (coinPart > me.get("money").getAsInt()) {
                throw new StubServer.ServerError(23, "Not enough coins for the deduction");
            }
            double price = coins ? Math.round(total * 90) / 100.0 : total;
            if (Math.abs(Double.parseDouble(string(p, "money")) - price) > 0.001) {
                throw new StubServer.ServerError(21, "The price does not match the book set");
            }
            JsonObject reply = newOrder(data, me, "book", set.get("sortid").getAsString(), price, p);
            JsonObject order = lastOrder(data);
            order.addProperty("coins", coinPart);
            order.add("address", address);
            JsonObject model = new JsonObject();
            model.add("alipay", reply.get("alipayData"));
            model.add("weixin", reply.get("wechatData"));
            model.addProperty("qrcode", server.fileUrl("qrcode.png"));
            reply.add("hdBuybookOrderModel", model);
            return reply;
        };
        for (String c : new String[] { "createQrcodeBookOrderOne_v2.2", "createQrcodeBookOrderTwo_v2.2",
                "createBookOrderOne_v2.2", "createBookOrderTwo_v2.2" }) {
            server.register(P + "peBookOrder/" + c, bookOrder);
        }
        server.register(P + "peBookOrder/peBookOrderList_v2.2", p -> {
            long id = store.authUser(p).get("userid").getAsLong();
            JsonArray mine = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("bookOrders")) {
                if (e.getAsJsonObject().get("userid").getAsLong() == id) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.add("hdBookModels", bookSet(data, o.get("sortid").getAsString()).get("hdBookModels"));
                    mine.add(o);
                }
            }
            JsonObject list = new JsonObject();
            list.add("hdOrderModels", page(mine, p));
            JsonObject out = new JsonObject();
            out.add("hdMyOrderModel", list);
            return out;
        });

        server.register(P + "peBookAddress/peBookAddressList_v2.2", p -> {
            long id = store.authUser(p).get("userid").getAsLong();
            JsonArray mine = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("addresses")) {
                if (e.getAsJsonObject().get("userid").getAsLong() == id) {
                    mine.add(e);
                }
            }
            JsonObject list = new JsonObject();
            list.add("hdUserAddressModels", mine);
            JsonObject out = new JsonObject();
            out.add("hdBookAddressResponse", list);
            return out;
        });
        // Adds (no addressid) or changes an address; isdefault 1 makes it the user's only default.
        server.register(P + "peBookAddress/editPeBookAddress_v2.2", p -> {
            JsonObject me = store.authUser(p);
            long id = me.get("userid").getAsLong();
            JsonArray all = data.getAsJsonArray("addresses");
            JsonObject address = byField(all, "id", string(p, "addressid"));
            if (address == null) {
                if (!string(p, "addressid").isEmpty()) {
                    throw new StubServer.ServerError(24, "No such address");
                }
                address = new JsonObject();
                address.addProperty("id", "a" + (all.size() + 1));
                address.addProperty("userid", id);
                all.add(address);
            } else if (address.get("userid").getAsLong() != id) {
                throw new StubServer.ServerError(24, "No such address");
            }
            String[] parts = { string(p, "province"), string(p, "city"), string(p, "area"), string(p, "address") };
            if (string(p, "name").isEmpty() || !string(p, "phone").matches("1\\d{10}") || String.join("", parts).length() == 0
                    || !locations(data).has(parts[0]) || !locations(data).getAsJsonObject(parts[0]).has(parts[1])) {
                throw new StubServer.ServerError(25, "Please fill in the address");
            }
            address.addProperty("name", string(p, "name"));
            address.addProperty("bookUserPhone", string(p, "phone"));
            address.addProperty("bookUserAddress", String.join(",", parts));
            address.addProperty("remarks", string(p, "remarks"));
            boolean makeDefault = "1".equals(string(p, "isdefault"));
            for (JsonElement e : all) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("userid").getAsLong() == id && makeDefault) {
                    a.addProperty("isDefault", a == address ? "1" : "0");
                }
            }
            if (!address.has("isDefault")) {
                address.addProperty("isDefault", "0");
            }
            return new JsonObject();
        });
        server.register(P + "peLocation/peLocationList_v2.2", p -> {
            JsonArray provinces = new JsonArray();
            JsonArray cities = new JsonArray();
            JsonArray areas = new JsonArray();
            for (Map.Entry<String, JsonElement> pe : locations(data).entrySet()) {
                JsonObject province = named(pe.getKey());
                provinces.add(province);
                for (Map.Entry<String, JsonElement> ce : pe.getValue().getAsJsonObject().entrySet()) {
                    JsonObject city = named(ce.getKey());
                    city.add("peLocationProvince", province);
                    cities.add(city);
                    for (JsonElement a : ce.getValue().getAsJsonArray()) {
                        JsonObject area = named(a.getAsString());
                        area.add("peLocationCity", named(ce.getKey()));
                        areas.add(area);
                    }
                }
            }
            JsonObject model = new JsonObject();
            model.add("provinces", provinces);
            model.add("citys", cities);
            model.add("areas", areas);
            JsonObject out = new JsonObject();
            out.add("hdLocationModel", model);
            return out;
        });
    }

    /**
     * The payment provider's notice that the order was paid (a test's own call): marks it paid and
     * gives the user what was bought. An order is paid once.
     */
    public static void confirmPayment(StubServer server, String orderId) {
        synchronized (server.store) {
            JsonObject data = server.store.seed.getAsJsonObject("shop");
            JsonObject order = byField(data.getAsJsonArray("orders"), "orderId", orderId);
            if (order == null || order.get("paid").getAsBoolean()) {
                throw new IllegalStateException("No unpaid order " + orderId);
            }
            order.addProperty("paid", true);
            JsonObject user = server.store.userById(order.get("userid").getAsLong());
            if (order.get("kind").getAsString().equals("book")) {
                user.addProperty("money", user.get("money").getAsInt() - order.get("coins").getAsInt());
                JsonObject address = order.getAsJsonObject("address");
                JsonObject row = new JsonObject();
                row.add("userid", user.get("userid"));
                row.addProperty("bookOrder", orderId);
                row.add("orderPrice", order.get("money"));
                row.addProperty("updateDate", Store.now());
                row.add("bookUserName", address.get("name"));
                row.add("bookUserPhone", address.get("bookUserPhone"));
                row.add("bookUserAddress", address.get("bookUserAddress"));
                row.addProperty("bookOrderState", "0");
                row.add("reMarks", order.get("content"));
                row.add("sortid", order.get("item"));
                data.getAsJsonArray("bookOrders").add(row);
                return;
            }
            if (order.get("kind").getAsString().equals("recharge")) {
                JsonObject balances = server.store.seed.getAsJsonObject("tutor").getAsJsonObject("balances");
                balances.addProperty(user.get("userid").getAsString(),
                        TutorCommands.balance(balances, user).add(order.get("money").getAsBigDecimal()));
                return;
            }
            JsonObject good = byField(data.getAsJsonArray("goods"), "goodid", order.get("item").getAsString());
            if (good.has("extraguabi")) {
                user.addProperty("money", user.get("money").getAsInt() + good.get("extraguabi").getAsInt());
            }
            if (good.has("viplevel")) {
                extendVip(user, good.get("viplevel").getAsInt(), good.get("extraday").getAsInt());
            }
        }
    }

    /** Raises the user to at least the VIP level and adds the days to a running VIP term (else from now). */
    static void extendVip(JsonObject user, int level, int days) {
        LocalDateTime from = LocalDateTime.now();
        if (user.has("payendtime") && user.get("viplevel").getAsInt() > 0) {
            from = LocalDateTime.parse(user.get("payendtime").getAsString(), PAY_END);
        }
        user.addProperty("viplevel", Math.max(level, user.get("viplevel").getAsInt()));
        user.addProperty("payendtime", from.plusDays(days).format(PAY_END));
    }

    /** The orders created so far, oldest first (for tests). */
    public static JsonArray orders(StubServer server) {
        return server.store.seed.getAsJsonObject("shop").getAsJsonArray("orders");
    }

    private static JsonObject newOrder(JsonObject data, JsonObject me, String kind, String item, double money, JsonObject p) {
        JsonArray orders = data.getAsJsonArray("orders");
        String id = "O" + (1000 + orders.size());
        JsonObject order = new JsonObject();
        order.addProperty("orderId", id);
        order.add("userid", me.get("userid"));
        order.addProperty("kind", kind);
        order.addProperty("item", item);
        order.addProperty("money", money);
        order.addProperty("content", string(p, "content"));
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject out = new JsonObject();
        out.addProperty("orderId", id);
        // The Alipay order string here has only three fields and no sign or sign_type, unlike a
        // real Alipay order string, which must carry a signature before the Alipay SDK will start
        // a payment.
        out.addProperty("alipayData", "partner=\"stub\"&out_trade_no=\"" + id + "\"&total_fee=\"" + money + "\"");
        JsonObject wechat = new JsonObject();
        wechat.addProperty("appId", "wxstub");
        wechat.addProperty("partnerId", "stub");
        wechat.addProperty("prepayId", "prepay-" + id);
        wechat.addProperty("noncestr", Long.toHexString(id.hashCode()));
        wechat.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wechat.addProperty("packageStr", "Sign=WXPay");
        // The sign is the Java hash of the order id and amount, not a signature over these
        // parameters made with the merchant's API key, as WeChat Pay requires.
        wechat.addProperty("sign", Integer.toHexString((id + money).hashCode()));
        out.add("wechatData", wechat);
        return out;
    }

    private static JsonObject lastOrder(JsonObject data) {
        JsonArray orders = data.getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** The VIP group first, then the coin group, as the app's good lists read them. */
    private static JsonArray goodGroups(StubServer server, JsonObject data) {
        JsonArray groups = new JsonArray();
        for (String name : new String[] { "VIP", "呱币" }) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("goods")) {
                JsonObject good = e.getAsJsonObject();
                if (good.get("group").getAsString().equals(name)) {
                    JsonObject g = good.deepCopy();
                    StartCommands.fileUrls(server, g, "filePath");
                    list.add(g);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("name", name);
            group.add("list", list);
            groups.add(group);
        }
        return groups;
    }

    private static JsonObject bookSet(JsonObject data, String sortId) throws StubServer.ServerError {
        JsonObject set = byField(data.getAsJsonArray("bookSets"), "sortid", sortId);
        if (set == null) {
            throw new StubServer.ServerError(26, "No such book set");
        }
        return set;
    }

    private static JsonObject locations(JsonObject data) {
        return data.getAsJsonObject("locations");
    }

    private static JsonObject named(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject byField(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
