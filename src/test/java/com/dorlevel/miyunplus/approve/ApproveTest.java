/*
 * Drives the approval screens of the demo login against a server started once for the class,
 * checking each screen against the transfer documents in its database. `count` splits company 1's
 * documents into pending and decided ones by `approve_status`, and the list tests compare those
 * numbers with rendered rows. A rejection is entered through the detail screen and then read back
 * from record 8601. The approval rule is checked by posting straight to the server's approve
 * endpoint with different user ids, bypassing the UI.
 */
package com.dorlevel.miyunplus.approve;


import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.approve.activity.Activity_shenpi_list;
import com.dorlevel.miyunplus.approve.activity.Activity_shenpidan_detail;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApproveTest {

    @BeforeClass
    public static void server() {
        // Started before any test, so every host created by `home` talks to the same server.
        AppHost.startServer();
    }

    static AppHost home() {
        return new AppHost().loginDemo();
    }

    /**
     * A document counts as pending when its `approve_status` is empty or "1"; any other value
     * counts as decided. Example: statuses "", "1" and "3" give count(true) = 2 and count(false) =
     * 1.
     */
    private static int count(boolean waiting) {
        int n = 0;
        for (JsonObject t : AppHost.server().db().where("trans_goods", "company_id", "1")) {
            String st = Db.s(t, "approve_status");
            // Comparing the pending test with `waiting` lets one loop count either list.
            if ((st.isEmpty() || st.equals("1")) == waiting) {
                n++;
            }
        }
        return n;
    }

    /** Pending transfer documents, the done ones through the menu, one opened with its goods. */
    @Test
    public void listPendingAndDoneDocuments() {
        AppHost host = home().tapText("审批");
        assertTrue(host.activity() instanceof Activity_shenpi_list);
        // One `mainlayout` view per row, so the whole pending set must be rendered at once for the
        // sizes to match.
        assertEquals(count(true), host.find("mainlayout").size());
        host.tap("menu").tapText("已审批");
        assertEquals("已审批", host.text("menu"));
        assertEquals(count(false), host.find("mainlayout").size());
        host.tapText("YK0603");
        assertTrue(host.activity() instanceof Activity_shenpidan_detail);
        // A decided document shows its state, and the missing `shenpibutton` assertion below
        // proves it offers no approve action.
        assertEquals("[已通过]", host.text("state"));
        assertTrue(host.screen().contains("橙汁1L"));
        assertTrue(host.find("shenpibutton").isEmpty());
    }

    /** Reject a document with a reason (a 3-character one is refused first); it leaves the pending list. */
    @Test
    public void rejectWithReason() {
        AppHost host = home().tapText("审批").tapText("YK0601");
        assertEquals("[待审批]", host.text("state"));
        // Chooses the disagree action and enters a 3-character reason, one short of the
        // 4-character minimum that the toast reports.
        host.tap("shenpibutton").tap("disagreeedbutton").type("content", "abc").tap("ok");
        assertEquals("拒绝内容不能少于4个字符", ShadowToast.getTextOfLatestToast());
        // The longer reason passes, and saving returns to the list without YK0601.
        host.type("content", "车辆库存不足").tap("ok");
        assertTrue(host.activity() instanceof Activity_shenpi_list);
        assertTrue(!host.screen().contains("YK0601"));
        JsonObject t = AppHost.server().db().find("trans_goods", "id", "8601");
        // A rejection is stored as status "4", with the typed reason saved as the opinion.
        assertEquals("4", Db.s(t, "approve_status"));
        assertEquals("车辆库存不足", Db.s(t, "approve_opinion"));
    }

    /** The stand-in's approval rule: only a user with approve:motify decides, and only once. */
    @Test
    public void approvalNeedsPermissionAndHappensOnce() throws Exception {
        // The order matters: user 1004 is refused with code 2 and 1003 succeeds with code 0,
        // setting status "3". The call for 1001 then fails with code 1 only because 8602 is
        // already decided.
        assertEquals(2, approve("1004", "8602").get("code").getAsInt());
        assertEquals(0, approve("1003", "8602").get("code").getAsInt());
        assertEquals("3", Db.s(AppHost.server().db().find("trans_goods", "id", "8602"), "approve_status"));
        JsonObject again = approve("1001", "8602");
        assertEquals(1, again.get("code").getAsInt());
        assertTrue(again.get("msg").getAsString().contains("无需重复审批"));
    }

    /**
     * Posts a `req` object (document id, decision "3", empty cause, type YK, company 1) plus a
     * `req_meta` naming the acting user, and returns the parsed reply. The ids are pasted into the
     * JSON text unescaped.
     */
    private static JsonObject approve(String userId, String id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().erpUrl() + "v1/task/documents/approve").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        String body = "{\"req\":{\"id\":\"" + id + "\",\"approve\":\"3\",\"cause\":\"\",\"type\":\"YK\",\"company_id\":\"1\"},"
                + "\"req_meta\":{\"user_id\":\"" + userId + "\",\"company_id\":\"1\"}}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status, so the refusal codes must arrive in a
        // successful reply to be read here.
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes `next()` return the whole body as one token; an empty body
            // would throw instead.
            return JsonParser.parseString(sc.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
