/*
 * Checks the app's offline upload queue. It logs in, waits for OffLineDataService, and seeds the
 * stub server with two orders and a delivery. It then writes five pending items into local tables
 * and LocalData: a customer with a contact, a sale for that customer, a return, a finished
 * delivery and a cancelled order. While the network is down, a CONNECTIVITY_ACTION broadcast must
 * upload nothing. Once the network is back, each item must reach the server once, local rows must
 * take the server ids, and the queue must empty. The stub data and the connectivity and count
 * helpers come from OfflineDataTest.
 */
package com.dorlevel.miyunplus.offline;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.sqlite.AbstractSQLManager;
import com.dorlevel.sqlite.MySqliteOpenHelper;
import com.dorlevel.sqlite.OffLineDataService;
import com.dorlevel.sqlite.SqlManageClass;
import com.dorlevel.util.myutils.LocalData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** What was done offline reaches the server once the network is back, and leaves the queue. */
@RunWith(RobolectricTestRunner.class)
public class OfflineUploadTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @After
    public void networkBack() {
        // The shadow connectivity state outlives the test, so the network is restored even when an
        // assertion fails.
        OfflineDataTest.network(true);
    }

    /**
     * Parses the JSON and appends it to the stub collection while holding the Db object's monitor.
     * It returns that same object, and the test later reads fields the upload changes on it in
     * place, as with the delivery status.
     */
    private static JsonObject record(String collection, String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        synchronized (OfflineDataTest.db()) {
            OfflineDataTest.db().list(collection).add(o);
        }
        return o;
    }

    @Test
    public void queuedRecordsUploadWhenNetworkReturns() {
        AppHost host = new AppHost().loginDemo();
        Application app = RuntimeEnvironment.getApplication();
        // Polls at most 20 settles for the service the home screen starts, and the assertion after
        // the loop reports the case where it never appears.
        for (int i = 0; i < 20 && host.service(OffLineDataService.class) == null; i++) {
            host.settle(); // a busy machine logs in slower
        }
        assertNotNull("the home screen starts the upload service", host.service(OffLineDataService.class));

        // what was done offline: a new customer with a contact and a sale, a return, a finished
        // delivery and a cancelled order
        Db db = OfflineDataTest.db();
        // The nanoTime suffix, from 0 to 99999, gives the customer a name that is unlikely to
        // exist already, so a later lookup by name finds this customer. For example, 123456789
        // gives the suffix 56789.
        String name = "离线客户" + System.nanoTime() % 100000;
        String orderId = db.nextId("orders");
        // A shared tail that closes each record: every record string ends with a comma before it.
        // The tail is one line of goods 4001, unit 2, qty 1, at 42.0.
        String line = "\"lines\":[{\"goods_id\":\"4001\",\"unit_id\":\"2\",\"qty\":1,\"price\":42.0}]}";
        // The order to be delivered has status 1. The order to be cancelled has status 0. The
        // delivery has status 0 and lists the first order in order_ids.
        record("orders", "{\"id\":\"" + orderId + "\",\"order_no\":\"DD" + orderId + "\",\"company_id\":\"1\",\"customer_id\":\"3008\",\"status\":1,\"date\":\"" + Db.now() + "\"," + line);
        String cancelId = db.nextId("orders");
        record("orders", "{\"id\":\"" + cancelId + "\",\"order_no\":\"DD" + cancelId + "\",\"company_id\":\"1\",\"customer_id\":\"3008\",\"status\":0,\"date\":\"" + Db.now() + "\"," + line);
        String saleId = db.nextId("deliveries");
        JsonObject delivery = record("deliveries", "{\"id\":\"" + saleId + "\",\"sale_no\":\"SH" + saleId + "\",\"company_id\":\"1\",\"customer_id\":\"3008\",\"warehouse_id\":\"2001\","
                + "\"operator_id\":\"1004\",\"dispatcher_id\":\"1001\",\"order_ids\":[\"" + orderId + "\"],\"status\":0,\"date\":\"" + Db.now() + "\"," + line);

        SQLiteDatabase local = MySqliteOpenHelper.getSQLiteDatabase(app);
        // the tables the offline screens write (the base data download makes the customer ones)
        for (String table : Arrays.asList(SqlManageClass.sql_create_t_kehu, SqlManageClass.sql_create_t_kehulianxiren,
                AbstractSQLManager.createTableForNotSell(), AbstractSQLManager.createTableForNotSellGood(),
                AbstractSQLManager.createTableForNotRefund(), AbstractSQLManager.createTableForNotRefundGood())) {
            SqlManageClass.executeSQL(local, new ArrayList<>(Arrays.asList(table)));
        }
        // The first value is null, so the row gets a generated unique_id. The trailing 1 is
        // update_state, which marks the row as not yet uploaded. Reading max(unique_id) right
        // after the insert gives that new row's id.
        SqlManageClass.insertInfoFromValues(local, "t_kehu", SqlManageClass.insert_t_kehu_column + ",update_state",
                new ArrayList<>(Arrays.asList("null,'" + name + "','','0','0','','北京市通州区新华大街1号',0,'1001',116.65,39.90,1")));
        int unique = OfflineDataTest.count("select max(unique_id) from t_kehu");
        SqlManageClass.insertInfoFromValues(local, "t_kehulianxiren", SqlManageClass.insert_t_kehulianxiren_column + ",update_state",
                new ArrayList<>(Arrays.asList("'" + unique + "','','赵六','13911112222','',1,0,0,1")));
        // 1 box and 2 bottles of water at 2.00 a bottle; 3 bottles of detergent back at 28.00
        SqlManageClass.insertNotSellInfo("{\"sale_price_type\":1,\"company_id\":\"1\",\"customer_id\":\"" + unique + "\",\"wh_id\":\"2001\",\"should_getmoney\":52,"
                + "\"getmoney\":52,\"preferential_money\":0,\"pay_type\":1,\"good_list\":[{\"good_id\":\"4001\",\"isgift\":false,\"sale_price\":2,\"sale_count\":[1,2]}]}");
        SqlManageClass.insertNotRefundInfo("{\"sale_price_type\":1,\"company_id\":\"1\",\"customer_id\":\"3008\",\"wh_id\":\"2001\",\"should_paymoney\":84,"
                + "\"paymoney\":0,\"pay_type\":1,\"good_list\":[{\"good_id\":\"4005\",\"cause\":\"破损\",\"return_price\":28,\"return_count\":[0,3]}]}");
        // Queues the delivery as "saleId,orderId" and the order to be cancelled by its id.
        LocalData.insertDelivery(saleId + "," + orderId);
        LocalData.insertOrder(cancelId);
        assertEquals(5, OffLineDataService.getOffLineCount(local));
        // Server totals and water stock taken before the upload, for comparison afterwards.
        int sells = db.list("sell_bills").size();
        int returns = db.list("return_bills").size();
        double water = db.stock("2001", "4001");

        // the running service waits for the network
        OfflineDataTest.network(false);
        // With the network down, the broadcast must not start a submit: nothing uploads and all
        // five items stay queued.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        assertFalse(OffLineDataService.issubmitingdata);
        assertNull(db.find("customers", "name", name));
        assertEquals(5, OffLineDataService.getOffLineCount(local));

        OfflineDataTest.network(true);
        // Two broadcasts go out before any settle, so a second trigger arrives while the first run
        // is pending; the bill counts below prove nothing is uploaded twice.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the network changes again while the uploads run: each record still goes up once
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        // Waits at most 20 more settles for the submitting flag to drop.
        for (int i = 0; i < 20 && OffLineDataService.issubmitingdata; i++) {
            host.settle(); // the uploads run one after another: a busy machine may take longer
        }

        JsonObject customer = db.find("customers", "name", name);
        assertNotNull(customer);
        assertEquals("1001", Db.s(customer, "belong_userid"));
        JsonArray contacts = Db.arr(customer, "contacts");
        assertEquals(1, contacts.size());
        assertEquals("13911112222", Db.s(contacts.get(0).getAsJsonObject(), "mobile"));
        // After upload, the local customer row carries the server id and has update_state 0.
        assertEquals(1, OfflineDataTest.count("select count(*) from t_kehu where update_state=0 and id='" + Db.s(customer, "id") + "'"));

        assertEquals(sells + 1, db.list("sell_bills").size());
        // The new bill is the one appended after the previous count.
        JsonObject sell = db.list("sell_bills").get(sells).getAsJsonObject();
        assertEquals(Db.s(customer, "id"), Db.s(sell, "customer_id"));
        // The sale takes 26 bottles from warehouse 2001.
        assertEquals(water - 26, db.stock("2001", "4001"), 0.001);
        assertEquals(returns + 1, db.list("return_bills").size());
        JsonObject ret = db.list("return_bills").get(returns).getAsJsonObject();
        assertEquals("3008", Db.s(ret, "customer_id"));

        // The server updates the delivery object in place: status becomes 1, and the cancelled
        // order becomes "3".
        assertEquals(1, Db.d(delivery, "status"), 0);
        assertEquals("3", Db.s(db.find("orders", "id", cancelId), "status"));
        assertEquals(0, OffLineDataService.getOffLineCount(local));
        assertEquals(0, LocalData.getOrderCount());
        assertFalse(OffLineDataService.issubmitingdata);
    }
}
