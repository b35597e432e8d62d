/*
 * Adds a customer through the full form and then edits it, works through a customer's contacts,
 * and runs the 商家类型 search. Each step is checked both on screen and in the server's Db. The
 * location the app sees comes from system properties, which are set around the add test and
 * cleared afterwards. The main looper is advanced by hand wherever the app waits on a timer.
 * Objects fetched from the Db are read again after later taps, so the checks see the changes the
 * server makes to those same objects.
 */
package com.dorlevel.miyunplus.sell;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.sell.activity.AddKeHuActivity;
import com.dorlevel.miyunplus.sell.activity.AddLianXiRenActivity;
import com.dorlevel.miyunplus.sell.activity.ContactListActivity;
import com.dorlevel.miyunplus.sell.activity.NewSaleDetailActivity;
import com.dorlevel.miyunplus.sell.activity.SearchActivity;
import com.dorlevel.miyunplus.sell.activity.ShopActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add and edit a customer (with its confirm dialog), a customer's contacts. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Picks the regions level by level in the region picker's list. */
    private static void chooseRegion(AppHost host, String... names) {
        // Each name is one level deeper, so the order must run from the top level down to the
        // street. A name missing from the current level's list leaves the picker at the wrong
        // level.
        for (String name : names) {
            host.tapText(name);
        }
    }

    @Test
    public void addCustomerThenEditIt() throws Exception {
        AppHost host = SellSupport.home().tapText("客户");
        // the new shop is in 朝阳区, away from the customers nearest to the device in other tests
        System.setProperty("baidu.location", "39.9219,116.4436");
        // Together with the latitude,longitude set just above, these give the district and street
        // that the app puts into its address.
        System.setProperty("baidu.location.district", "朝阳区");
        System.setProperty("baidu.location.street", "工体北路");
        try {
            addThenEdit(host);
        } finally {
            // Clearing in finally keeps this location from reaching later tests even when an
            // assertion fails. Other tests sort customers by their distance from the default
            // location.
            System.clearProperty("baidu.location");
            System.clearProperty("baidu.location.district");
            System.clearProperty("baidu.location.street");
        }
    }

    private void addThenEdit(AppHost host) throws Exception {
        // Company 1's customer count before adding, compared with the 家 total shown after saving.
        int customers = SellSupport.db().where("customers", "company_id", "1").size();
        host.tap("addkehu");
        assertTrue(host.activity() instanceof AddKeHuActivity);
        // the first location fix fills the empty address
        assertEquals("北京市北京市朝阳区工体北路1号", host.text("addkehuaddressed"));
        // 重新获取位置 takes the next fix (the app asks every 3 s) and offers its address
        System.setProperty("baidu.location", "39.9301,116.4512");
        System.setProperty("baidu.location.street", "三里屯路");
        // The changed properties are only picked up at the next location request. Until the looper
        // has run that 3 s request, the status reads 位置获取中....
        host.tap("getgpsaddressbutton");
        assertEquals("位置获取中...", host.text("getgpsaddresstv"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // yes accepts the offered address, which replaces the first one.
        host.settle().tap("yes");
        assertEquals("重新获取位置", host.text("getgpsaddresstv"));
        assertEquals("北京市北京市朝阳区三里屯路1号", host.text("addkehuaddressed"));

        host.tap("title_right");
        // Saving with only the address filled in is refused with a toast.
        assertEquals("请将新客户信息填写完整", ShadowToast.getTextOfLatestToast());

        host.type("addkehunameed", "测试便利店");
        host.tap("addkehuxianluname").tapText("东城线");
        assertEquals("东城线", host.text("addkehuxianluname"));
        host.tap("adress_ll");
        chooseRegion(host, "北京市", "市辖区", "东城区", "景山街道");
        assertEquals("北京市市辖区东城区景山街道", host.text("adress_name"));
        // The photo button gives the shop a photo, and the saved photo is checked below to be
        // non-empty.
        host.tap("addmentouphotobutton");

        host.tap("addlianxirenbutton");
        assertTrue(host.activity() instanceof AddLianXiRenActivity);
        host.type("addmanagernameed", "赵六").type("addmanagerphoneed", "13912345678").tap("title_right");
        assertEquals("赵六", host.text("lianxiren1name"));
        host.tap("title_right");
        assertEquals("确定添加新客户吗?", host.text("tishitv"));
        host.tap("ok");
        assertTrue(host.activity() instanceof ShopActivity);
        JsonObject c = SellSupport.customerNamed("测试便利店");
        assertNotNull(c);
        // spell_name holds the initials of the name, so 测试便利店 gives CSBLD.
        assertEquals("CSBLD", Db.s(c, "spell_name"));
        assertEquals("1001", Db.s(c, "belong_userid"));
        // Picking 东城线 saved its route_id, 6003.
        assertEquals("6003", Db.s(c, "route_id"));
        assertEquals("北京市市辖区东城区景山街道", Db.s(c, "region_name"));
        // The saved latitude is the second location's, so the reading taken on 重新获取位置 is the one
        // kept.
        assertEquals(39.9301, Db.d(c, "lat"), 1e-6);
        assertFalse(Db.s(c, "photo").isEmpty());
        assertEquals("13912345678", Db.s(SellSupport.contact(c, "赵六"), "mobile"));
        // The list's total now includes the new shop.
        assertTrue(host.text("content").contains((customers + 1) + "家"));

        // edit it from its detail screen
        host.tapText("测试便利店");
        assertTrue(host.activity() instanceof NewSaleDetailActivity);
        // On the detail screen title_right opens the edit form, and the next title_right there
        // asks for confirmation.
        host.tap("title_right");
        host.type("addkehuaddressed", "北京市东城区景山前街4号").tap("title_right");
        assertEquals("确定保存修改吗?", host.text("tishitv"));
        host.tap("ok");
        assertTrue(host.activity() instanceof NewSaleDetailActivity);
        assertEquals("北京市东城区景山前街4号", host.text("addr"));
        // c was fetched before the edit, and the new address now shows in it.
        assertEquals("北京市东城区景山前街4号", Db.s(c, "address"));
    }

    @Test
    public void contactsAddQrUnbindDelete() throws Exception {
        // 名片 opens the contacts of the home screen's current customer, 和平便利店
        AppHost host = SellSupport.home().tapText("名片");
        assertTrue(host.activity() instanceof ContactListActivity);
        JsonObject c = SellSupport.customerNamed("和平便利店");
        int before = Db.arr(c, "contacts").size();

        host.tap("tianjialianxirenbutton");
        host.type("addmanagernameed", "王五").type("addmanagerphoneed", "1391111").tap("title_right");
        // A 7-digit number is refused. The name typed is kept, so only the phone is typed again
        // below.
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        host.tap("addlianxirenphotobutton");
        host.type("addmanagerphoneed", "13911112222").tap("title_right");
        assertTrue(host.activity() instanceof ContactListActivity);
        assertEquals(before + 1, Db.arr(c, "contacts").size());
        assertFalse(Db.s(SellSupport.contact(c, "王五"), "photo").isEmpty());
        assertEquals(before + 1, host.find("mainlayout").size());

        // 林芳 orders by WeChat: her QR code, then a new number, then ordering closed
        host.tapText("林芳");
        assertEquals("已开通微信订货", host.text("kaitongweixindinghuobuttontv"));
        host.tap("kaitongweixindinghuobutton");
        // Opening ordering writes her QR code image to the server under this path.
        assertNotNull(AppHost.server().file("qr/contact-1001-108.png"));
        host.back();
        host.type("addmanagerphoneed", "13988887777").tap("title_right");
        host.tap("ok");
        JsonObject linfang = SellSupport.contact(c, "林芳");
        assertEquals("13988887777", Db.s(linfang, "mobile"));
        // Saving a new number turns her WeChat ordering off, and the button text on screen shows
        // the same.
        assertFalse(Db.b(linfang, "is_wechat_order_open"));
        assertEquals("开通微信订货", host.text("kaitongweixindinghuobuttontv"));
        host.back();

        // delete 王五 again
        host.tapText("王五").tap("deletelianxirenbutton").tap("ok");
        // Deleting asks for confirmation first. ok removes the contact both from the customer in
        // the Db and from the list.
        assertTrue(host.activity() instanceof ContactListActivity);
        assertNull(SellSupport.contact(c, "王五"));
        assertEquals(before, host.find("mainlayout").size());
    }

    /** A new customer's 商家类型 search shows its results at every search, the first one too. */
    @Test
    public void businessTypeSearchShowsResults() {
        AppHost host = SellSupport.home().tapText("客户").tap("addkehu").tap("sort_ll").tap("searched");
        assertTrue(host.activity() instanceof SearchActivity);
        // Two searches run in a row because the second search must show its results just as the
        // first does.
        for (String word : new String[] {"超市", "便利店"}) {
            ((EditText) host.type("searched", word).view("searched")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The keyboard's search action above starts the search, and its results arrive only
            // after the main looper has run 3 s of delayed work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            host.settle();
            assertTrue(host.screen(), host.texts("name").containsAll(Arrays.asList("哈哈", "哈哈2", "哈哈3")));
        }
    }
}
