/*
 * Exercises the paid parts of the app against the test server's store and order list: the VIP tab,
 * coin and tutor recharges, the goods list, the address manager, book orders and the picture-book
 * purchase. setUp marks the WeChat and Alipay packages as installed, so the pay buttons go on to
 * call them. A paid WeChat round runs in a fixed order: set the next answer, press pay, take the
 * pay entry intent with weChatCalled, confirm the order on the server with confirmPayment, then
 * create the entry screen with weChatAnswers. As a result, the app refetches only after the server
 * already holds the paid order. Assertions read both the views and the server store, and tests
 * also edit the store's JSON before they log on.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.library.GoodListActivity;
import com.branelia.network.model.HDUserModel;
import com.branelia.stubserver.ShopCommands;
import com.branelia.stubserver.StubServer;
import com.branelia.widget.HDHorListView;
import com.branelia.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        // The WeChat and Alipay apps are on the device; what they answer is up to their stand-ins.
        for (String pkg : new String[] { "com.tencent.mm", "com.eg.android.AlipayGphone" }) {
            // A bare PackageInfo carrying only the package name is enough for the package manager
            // to report the app as installed.
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    private JsonObject user(long id) {
        // This returns the store's own JSON for the user. The tests read balances and VIP levels
        // from it, and pictureBook... sets money on it before logon so that the logged-on model
        // carries the new value.
        return server.store.userById(id);
    }

    /** The WeChat app's answer: the pay entry screen it starts (wait for it, then let Android create it). */
    private Intent weChatCalled() {
        // A one-element array carries the found intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(AppHost.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each poll drains the queue of started activities until it reaches a pay entry
            // intent. Intents for other screens are consumed and dropped, so a test cannot read
            // them afterwards.
            while (i != null && !WXPayEntryActivity.class.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        }));
        return next[0];
    }

    private static void weChatAnswers(Intent entry) {
        // Only create is run, so the entry screen handles the intent the way it does when WeChat
        // hands back its answer, and it is never resumed.
        Robolectric.buildActivity(WXPayEntryActivity.class, entry).create();
    }

    private static String lastOrderId(StubServer server) {
        // The last element of the server's order list is the newest order, so this gives the order
        // the most recent pay button created.
        return ShopCommands.orders(server).get(ShopCommands.orders(server).size() - 1).getAsJsonObject()
                .get("orderId").getAsString();
    }

    @Test
    public void vipTabStaysUnpaidUntilTheOrderIsPaidThenShowsTheExpiry() {
        HDUserSpaceActivity space = UserSpaceTest.openUserSpace(server, 101, new MainActivity[1]);
        space.findViewById(R.id.vip).performClick();
        assertTrue(AppHost.waitFor(() -> space.tabPager.getCurrentFragment().getView() != null));
        View tab = space.tabPager.getCurrentFragment().getView();
        ListView goods = tab.findViewById(R.id.vip_goods_list);
        // The tab is waited for twice: first for the fragment's view, then for its goods list to
        // fill with the server's three VIP goods.
        assertTrue(AppHost.waitFor(() -> goods.getAdapter().getCount() == 3));
        TextView state = tab.findViewById(R.id.vip_state_txt);
        assertEquals("您还未开通VIP", state.getText().toString());
        tab.findViewById(R.id.huafei_btn).performClick();
        // The phone-bill button only shows a toast; no order is created, which the count of one
        // after the WeChat press confirms.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        // WeChat answers "cancelled": the order stays unpaid and the user is no VIP.
        tab.findViewById(R.id.weixin_btn).performClick();
        assertTrue(AppHost.waitFor(() -> ShopCommands.orders(server).size() == 1));
        // No answer was set before this press, so the entry screen handles the default answer, and
        // the assertions that follow expect an unpaid order and VIP level 0.
        weChatAnswers(weChatCalled());
        settle();
        assertFalse(ShopCommands.orders(server).get(0).getAsJsonObject().get("paid").getAsBoolean());
        assertEquals(0, user(101).get("viplevel").getAsInt());
        assertEquals("您还未开通VIP", state.getText().toString());

        // Paid: the provider tells the server, WeChat tells the app, which fetches the user again.
        WXAPIFactory.answerNextPayment(0);
        tab.findViewById(R.id.weixin_btn).performClick();
        Intent entry = weChatCalled();
        // The server's copy is confirmed before the app is told; the refetch that weChatAnswers
        // triggers then reads VIP level 1.
        ShopCommands.confirmPayment(server, lastOrderId(server));
        weChatAnswers(entry);
        assertTrue(AppHost.waitFor(() -> state.getText().toString().startsWith("VIP到期时间:")));
        assertEquals(1, user(101).get("viplevel").getAsInt());
        assertEquals(1, AppParams.getInstance().getCurrentUser().getVipLevel());
    }

    @Test
    public void alipayCancelShowsTheCancelMessageAndBuysNothing() {
        // The user is logged on directly from the store's JSON, skipping any sign-in request.
        AppParams.getInstance().logon(new Gson().fromJson(user(102), HDUserModel.class));
        HDBuyCoinActivity shop = Robolectric.buildActivity(HDBuyCoinActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> shop.vipLayout.getChildCount() == 3));
        shop.vipLayout.getChildAt(0).findViewById(R.id.good_frame).performClick();
        shop.findViewById(R.id.btn_ali).performClick();
        // The dialog's whole view tree is flattened to text with texts, so the check does not
        // depend on which child view holds the message.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains(shop.getString(R.string.pay_cancel))));
        assertEquals(0, user(102).get("viplevel").getAsInt());
        assertFalse(ShopCommands.orders(server).get(0).getAsJsonObject().get("paid").getAsBoolean());

        // An Alipay failure is a failure, not a cancel: the codes mean what WeChat's mean.
        PayTask.answerNextPayment("4000");
        shop.findViewById(R.id.btn_ali).performClick();
        assertTrue(AppHost.waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(shop.getString(R.string.pay_failed))));
    }

    @Test
    public void coinRowSellsCoinsThatArriveOncePaid() {
        AppParams.getInstance().logon(new Gson().fromJson(user(102), HDUserModel.class));
        HDBuyCoinActivity shop = Robolectric.buildActivity(HDBuyCoinActivity.class).setup().get();
        // The shop lays out the server's goods as rows: 3 VIP goods in vipLayout and 2 coin goods
        // in coinLayout, which are the counts awaited.
        assertTrue(AppHost.waitFor(() -> shop.coinLayout.getChildCount() == 2));
        shop.coinLayout.getChildAt(0).findViewById(R.id.good_frame).performClick();
        WXAPIFactory.answerNextPayment(0);
        shop.findViewById(R.id.btn_wx).performClick();
        Intent entry = weChatCalled();
        ShopCommands.confirmPayment(server, lastOrderId(server));
        weChatAnswers(entry);
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains(shop.getString(R.string.complete_pay))));
        // 65 is the balance the store holds for user 102 after the confirmed coin order.
        assertEquals(65, user(102).get("money").getAsInt());
    }

    @Test
    public void tutorRechargeIsCreditedOnceThePaymentIsConfirmed() {
        AppParams.getInstance().logon(new Gson().fromJson(user(102), HDUserModel.class));
        HDReadingAccountActivity account = Robolectric.buildActivity(HDReadingAccountActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> account.goods.size() == 3));
        account.findViewById(R.id.pay50frame).performClick();
        WXAPIFactory.answerNextPayment(0);
        account.findViewById(R.id.btn_wx).performClick();
        Intent entry = weChatCalled();
        // The order exists unpaid as soon as pay is pressed; only confirmPayment marks it paid.
        assertFalse(ShopCommands.orders(server).get(0).getAsJsonObject().get("paid").getAsBoolean());
        ShopCommands.confirmPayment(server, lastOrderId(server));
        weChatAnswers(entry);
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains(account.getString(R.string.complete_pay))));
        // The tutor balance lives in its own part of the seed, keyed by user id as a string, and
        // reads 60 after the recharge.
        assertEquals(60, server.store.seed.getAsJsonObject("tutor").getAsJsonObject("balances").get("102").getAsInt());
    }

    @Test
    public void goodListReportsBackNothingBoughtThenAPaidCoinOrder() {
        AppParams.getInstance().logon(new Gson().fromJson(user(102), HDUserModel.class));
        HDBuyCoinActivity host = Robolectric.buildActivity(HDBuyCoinActivity.class).setup().get();
        Boolean[] result = new Boolean[1];
        // The callback stores the flag into result[0], so each receiveResult below can be checked
        // through that array.
        host.showGoodListPage(1, paid -> result[0] = paid);
        // The goods list is opened for a result; its result code and intent are handed back to the
        // host by hand with receiveResult.
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        GoodListActivity list = Robolectric.buildActivity(GoodListActivity.class, open).setup().get();
        ViewGroup coins = list.findViewById(R.id.good_coin_layout);
        assertTrue(AppHost.waitFor(() -> coins.getChildCount() == 2));
        assertEquals(3, ((ViewGroup) list.findViewById(R.id.good_vip_layout)).getChildCount());
        list.findViewById(R.id.btn_back).performClick();
        shadowOf(host).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Leaving with the back button reports false, meaning nothing was bought.
        assertFalse(result[0]);

        host.showGoodListPage(1, paid -> result[0] = paid);
        open = shadowOf(host).getNextStartedActivityForResult().intent;
        GoodListActivity again = Robolectric.buildActivity(GoodListActivity.class, open).setup().get();
        ViewGroup coins2 = again.findViewById(R.id.good_coin_layout);
        assertTrue(AppHost.waitFor(() -> coins2.getChildCount() == 2));
        coins2.getChildAt(0).performClick();
        // A tap on a coin row opens the pay-way popup window, and the WeChat button inside it
        // starts payment.
        PopupWindow payWay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WXAPIFactory.answerNextPayment(0);
        payWay.getContentView().findViewById(R.id.pay_way_wx).performClick();
        Intent entry = weChatCalled();
        ShopCommands.confirmPayment(server, lastOrderId(server));
        weChatAnswers(entry);
        // A 200 ms idle lets the popup's dismissal and the user refresh that were posted to the
        // main looper run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // The coin balance is polled on the current user's model, because the app reads it again
        // after payment.
        assertTrue(AppHost.waitFor(() -> AppParams.getInstance().getCurrentUser().guaMoney == 65));
        assertFalse(payWay.isShowing());
        shadowOf(host).receiveResult(open, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertTrue(result[0]);
    }

    @Test
    public void payWayShowsAPriceWithCentsInFull() {
        // Goods entry 3 is the one shown first in the coin row, and this test checks it; its price
        // is set to 10.05, so the popup must show the cents rather than a rounded figure.
        server.store.seed.getAsJsonObject("shop").getAsJsonArray("goods").get(3).getAsJsonObject().addProperty("price", 10.05);
        AppParams.getInstance().logon(new Gson().fromJson(user(102), HDUserModel.class));
        HDBuyCoinActivity host = Robolectric.buildActivity(HDBuyCoinActivity.class).setup().get();
        host.showGoodListPage(1, paid -> { });
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        GoodListActivity list = Robolectric.buildActivity(GoodListActivity.class, open).setup().get();
        ViewGroup coins = list.findViewById(R.id.good_coin_layout);
        assertTrue(AppHost.waitFor(() -> coins.getChildCount() == 2));
        coins.getChildAt(0).performClick();
        View payWay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("60 coins", ((TextView) payWay.findViewById(R.id.good_name)).getText().toString());
        // The expected price is the raw value 10.05 followed by the yuan resource string.
        assertEquals("10.05" + list.getString(R.string.yuan), ((TextView) payWay.findViewById(R.id.good_price)).getText().toString());
    }

    @Test
    public void addressAddedInTheManagerIsListedAndBecomesTheDefaultWhenTapped() {
        AppParams.getInstance().logon(new Gson().fromJson(user(101), HDUserModel.class));
        HDAddressManagerActivity manager = Robolectric.buildActivity(HDAddressManagerActivity.class,
                new Intent().putExtra("extra0", "s")).setup().get();
        // The grid is taken from inside the pull-to-refresh wrapper, because the adapter and the
        // children live there.
        GridView grid = manager.gridView.getRefreshableView();
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getCount() == 1));
        manager.findViewById(R.id.addaddress).performClick();
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) dialog.findViewById(R.id.username)).setText("Grandma");
        ((EditText) dialog.findViewById(R.id.userphone)).setText("13900000009");
        ((EditText) dialog.findViewById(R.id.userdetailaddress)).setText("8 Park Street");
        // The area list request must reach the server, and settle lets its reply arrive, before
        // the area picker is opened.
        assertTrue(AppHost.waitFor(() -> server.log.toString().contains("peLocationList_v2.2")));
        settle();
        dialog.findViewById(R.id.selectarealayout).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HDSelectAddressAcitvity picker = Robolectric.buildActivity(HDSelectAddressAcitvity.class, pick).setup().get();
        // A two-second idle lets the picker load its choices before submit takes the default
        // selection.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("广东深圳市南山区", ((TextView) dialog.findViewById(R.id.userarea)).getText().toString());
        dialog.findViewById(R.id.saveaddress).performClick();
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2));
        // The saved address is joined with commas in the order province, city, district, detail.
        assertEquals("广东,深圳市,南山区,8 Park Street", ((TextView) grid.getChildAt(1).findViewById(R.id.useraddress)).getText());
        // A new address from the manager is the default one; tapping the first makes it the default again.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.selectedaddress).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.selectedaddress).getVisibility());
        // performItemClick goes through the grid's item click listener, as a tap would.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(AppHost.waitFor(() -> grid.getChildAt(0).findViewById(R.id.selectedaddress).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.selectedaddress).getVisibility());
        // Making the first address the default is sent to the server, whose store then marks it
        // with isDefault "1".
        assertEquals("1", server.store.seed.getAsJsonObject("shop").getAsJsonArray("addresses").get(0).getAsJsonObject().get("isDefault").getAsString());
    }

    @Test
    public void addressWithACommaInItsDetailKeepsTheWholeDetailWhenEditedAndWhenMadeTheDefault() {
        // Split on commas, this address gives five pieces; the detail is everything after the
        // third comma, so the comma inside "8 Park Street, Flat 2" must survive.
        String full = "北京,北京市,海淀区,8 Park Street, Flat 2";
        JsonObject stored = server.store.seed.getAsJsonObject("shop").getAsJsonArray("addresses").get(0).getAsJsonObject();
        stored.addProperty("bookUserAddress", full);
        AppParams.getInstance().logon(new Gson().fromJson(user(101), HDUserModel.class));
        HDAddressManagerActivity manager = Robolectric.buildActivity(HDAddressManagerActivity.class,
                new Intent().putExtra("extra0", "s")).setup().get();
        GridView grid = manager.gridView.getRefreshableView();
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 1));
        grid.getChildAt(0).findViewById(R.id.modifyaddress).performClick();
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("8 Park Street, Flat 2", ((TextView) dialog.findViewById(R.id.userdetailaddress)).getText().toString());
        dialog.findViewById(R.id.saveaddress).performClick();
        // Saving sends one editPeBookAddress, and making the address the default sends a second
        // one; counting the log lines tells the two apart.
        assertTrue(AppHost.waitFor(() -> server.log.stream().filter(l -> l.contains("editPeBookAddress")).count() == 1));
        settle();
        // After each save the store must still hold the full comma-joined string, with no part of
        // the detail lost.
        assertEquals(full, stored.get("bookUserAddress").getAsString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(AppHost.waitFor(() -> server.log.stream().filter(l -> l.contains("editPeBookAddress")).count() == 2));
        settle();
        assertEquals(full, stored.get("bookUserAddress").getAsString());
    }

    @Test
    public void bookOrdersTabListsEachOrderWithItsBooks() {
        HDUserSpaceActivity space = UserSpaceTest.openUserSpace(server, 101, new MainActivity[1]);
        space.findViewById(R.id.myorder).performClick();
        assertTrue(AppHost.waitFor(() -> space.tabPager.getCurrentFragment().getView() != null));
        View tab = space.tabPager.getCurrentFragment().getView();
        assertTrue(AppHost.waitFor(() -> tab.findViewById(R.id.booklist) != null));
        // The order row is the booklist's parent, so the order id and state are read from the same
        // row as its books.
        View row = (View) tab.findViewById(R.id.booklist).getParent();
        assertEquals("Order No.: B20260101", ((TextView) row.findViewById(R.id.orderid)).getText().toString());
        assertEquals("Shipped", ((TextView) row.findViewById(R.id.orderstate)).getText().toString());
        HDHorListView books = row.findViewById(R.id.booklist);
        assertEquals(2, books.getAdapter().getCount());
        // Adapter items are the display strings themselves: position then title, as in "2.Big Bear
        // ".
        assertEquals("2.Big Bear ", books.getAdapter().getItem(1));
    }

    @Test
    public void pictureBookSetWithTheCoinDeductionOrdersByQrCodeAndTakesTheCoinsOnlyWhenPaid() {
        // The user's coins are raised to 300 in the store before logon, so the deduction is fully
        // covered.
        user(101).addProperty("money", 300);
        AppParams.getInstance().logon(new Gson().fromJson(user(101), HDUserModel.class));
        HDBuyBookActivity shop = Robolectric.buildActivity(HDBuyBookActivity.class,
                new Intent().putExtra("extra0", 7L)).setup().get();
        TextView price = shop.findViewById(R.id.bookprice);
        assertTrue(AppHost.waitFor(() -> price.getText().toString().equals("Total: 25.0 yuan") && shop.addressId != null));
        assertEquals("Lily Mum 138****0001", shop.userName.getText().toString());
        shop.deductionSwitch.performClick();
        // The expected figures match a tenth of the price at 100 coins a yuan: 25.0 gives a 2.5
        // yuan deduction, that is 250 coins, and leaves 22.5 to pay.
        assertEquals("Total: 22.5 yuan", price.getText().toString());
        assertEquals("250呱币-2.5 yuan", shop.accountText.getText().toString());
        shop.findViewById(R.id.submitorder).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.buyvipweixi).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains(shop.getString(R.string.pay_book_wx_qrcode_str))));
        JsonObject order = ShopCommands.orders(server).get(0).getAsJsonObject();
        assertEquals(22.5, order.get("money").getAsDouble(), 0.001);
        assertFalse(order.get("paid").getAsBoolean());
        // Placing the order leaves the coins untouched; confirmPayment then takes the 250 coins:
        // 300 - 250 = 50.
        assertEquals(300, user(101).get("money").getAsInt());
        ShopCommands.confirmPayment(server, order.get("orderId").getAsString());
        assertEquals(50, user(101).get("money").getAsInt());
    }

    @Test
    public void coinDeductionShowsTheWholeCoinCountForAPriceThatDoesNotDivideEvenly() {
        // With a total of 23, a tenth is 2.3 yuan, and the text must show the whole number 230,
        // not a long decimal.
        server.store.seed.getAsJsonObject("shop").getAsJsonArray("bookSets").get(0).getAsJsonObject()
                .addProperty("totalPrice", 23);
        AppParams.getInstance().logon(new Gson().fromJson(user(101), HDUserModel.class));
        HDBuyBookActivity shop = Robolectric.buildActivity(HDBuyBookActivity.class,
                new Intent().putExtra("extra0", 7L)).setup().get();
        TextView price = shop.findViewById(R.id.bookprice);
        assertTrue(AppHost.waitFor(() -> price.getText().toString().equals("Total: 23.0 yuan")));
        shop.deductionSwitch.performClick();
        assertEquals(View.VISIBLE, shop.accountText.getVisibility());
        assertEquals("230呱币-2.3 yuan", shop.accountText.getText().toString());
    }

    /** Lets the replies in flight arrive. */
    private static void settle() {
        // The deadline is in wall-clock time; waitFor is used only to poll until it has passed,
        // and its result is ignored.
        long end = System.currentTimeMillis() + 500;
        AppHost.waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Collects the text of every TextView under v, depth first, each followed by a newline. For a
     * dialog with a title and a message, this gives "title\nmessage\n".
     */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        // Views that are neither text nor groups, such as images, add nothing.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
