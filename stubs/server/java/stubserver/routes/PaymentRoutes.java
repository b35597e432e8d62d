package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubserver.Db;
import stubserver.Png;
import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

/**
 * Stand-in backend: Returns, payments, approvals and offline recharges (refund, payment, approve, unlinepay). Its own seed data is /seed-payment.json.
 * <p>
 * Data: "return_bills" (orderno, user_id, company_id, customer_id, warehouse_id, date, update_date,
 * pay_type, paymoney, lines of goods_id / qty in the base unit / price per base unit / cause);
 * "return_reasons" (company_id, value, label); "payments" (settlement vouchers). A sell bill
 * ("sell_bills") owes its amount less "getmoney" and "preferential_money"; a return bill is owed to
 * the customer its amount less "paymoney". The customer's balance is what is owed less what is due.
 * Approval documents are the transfer orders ("trans_goods": orderno, company_id, user_id,
 * out_wh_id, in_wh_id, approve_status "1" waiting / "3" approved / "4" rejected, approve_opinion,
 * remark, date, lines of goods_id / qty in the base unit).
 * Offline recharges are "recharge_records" (code, user_id, customer_id, rule_id, integral,
 * pay_money, remark, state "1" waiting / "2" rejected / "3" approved / "4" revoked, date,
 * approve_date, pay_types of payType / payDate (epoch ms) / payMoney / img path) against the
 * company's "recharge_rules" (pay_money buys integral 糖豆).
 */
public final class PaymentRoutes {

    private final StubServer s;
    private final Db db;

    private PaymentRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-payment.json");
        // The receipt photos of the seed's recharge records.
        for (JsonObject x : s.db().where("recharge_records", null, null)) {
            for (JsonElement e : Db.arr(x, "pay_types")) {
                String img = Db.s(e.getAsJsonObject(), "img");
                if (!img.isEmpty() && s.file(img) == null) {
                    s.putFile(img, Png.solid("#8FBC8F", 96));
                }
            }
        }
        PaymentRoutes p = new PaymentRoutes(s);
        s.route("erp:goods/listForReturn", p::listForReturn);
        s.route("erp:cause/returnGoods/reason", p::returnReasons);
        s.route("erp:goods/return/save", p::saveReturn);
        s.route("erp:customer/balance", p::balance);
        s.route("erp:customer/shouldReceive/list", r -> p.bills(r, true));
        s.route("erp:customer/shouldPay/list", r -> p.bills(r, false));
        s.route("erp:customer/payReceive", p::payReceive);
        s.route("erp:customer/receiveByBill", r -> p.byBills(r, true));
        s.route("erp:customer/payByBill", r -> p.byBills(r, false));
        s.route("erp:customer/receiveByOneBill", p::receiveByOneBill);
        s.route("erp:task/documents/list", p::documents);
        s.route("erp:task/documents/transGoods", p::document);
        s.route("erp:task/documents/approve", p::approve);
        s.route("mall:rechargeRecords/list", p::rechargeList);
        s.route("mall:rechargeRecords/ruleList", p::rechargeRules);
        s.route("mall:rechargeRecords/detail", p::rechargeDetail);
        s.route("mall:rechargeRecords/addorup", p::rechargeSave);
        s.route("mall:rechargeRecords/revoke", p::rechargeRevoke);
        s.route("mall:rechargeRecords/dele", p::rechargeDelete);
        s.route("erp:basicfile/bapi/uploadfile", p::uploadFile);
    }

    // ---- refund ----

    /**
     * AddTuiHuoActivity: GET goods/listForReturn {page_no, page_size, keyWords, customer_id,
     * company_id} -> SellGoodItem {list, pages, count}: the goods the customer bought from the
     * company, priced at what the customer paid last (per small unit), filtered by keyWords.
     */
    private Reply listForReturn(Request r) {
        String customerId = r.str("customer_id");
        JsonObject customer = db.find("customers", "id", customerId);
        if (customer == null) {
            return Reply.fail(1, "客户不存在");
        }
        String keyWords = r.str("keyWords").trim().toLowerCase(Locale.ROOT);
        int page = Math.max(1, r.integer("page_no", 1));
        int size = r.integer("page_size", 30);
        if (size <= 0) {
            size = 30;
        }
        List<JsonObject> bills = Sales.bills(db, null, null, null);
        Collections.sort(bills, (a, b) -> Db.s(a, "date").compareTo(Db.s(b, "date")));
        Map<String, Double> lastPrice = new LinkedHashMap<String, Double>();
        for (JsonObject b : bills) {
            if (!customerId.equals(Db.s(b, "customer_id"))) {
                continue;
            }
            for (JsonElement e : Db.arr(b, "lines")) {
                JsonObject l = e.getAsJsonObject();
                if (Db.b(l, "present")) {
                    continue;
                }
                JsonObject g = db.find("goods", "id", Db.s(l, "goods_id"));
                double rate = rate(g, Db.s(l, "unit_id"));
                lastPrice.put(Db.s(l, "goods_id"), rate == 0 ? 0 : Db.d(l, "price") / rate);
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String goodsId : lastPrice.keySet()) {
            JsonObject g = db.find("goods", "id", goodsId);
            if (g == null || !Db.s(g, "company_id").equals(Db.s(customer, "company_id"))) {
                continue;
            }
            if (!keyWords.isEmpty() && !Db.s(g, "name").toLowerCase(Locale.ROOT).contains(keyWords)
                    && !Db.s(g, "bar_code").contains(keyWords)) {
                continue;
            }
            rows.add(g);
        }
        Collections.sort(rows, (a, b) -> Db.s(a, "id").compareTo(Db.s(b, "id")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject g = rows.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("good_id", Db.s(g, "id"));
            o.addProperty("name", Db.s(g, "name"));
            o.addProperty("standard", Db.s(g, "standard"));
            o.addProperty("imgaddress", s.img(Db.s(g, "image")));
            o.add("sell_price", Db.num(round2(lastPrice.get(Db.s(g, "id")))));
            o.addProperty("low_sell_price", 0);
            o.addProperty("is_present", false);
            JsonArray cu = new JsonArray();
            for (JsonObject u : units(g)) {
                JsonObject c = new JsonObject();
                c.addProperty("name", Db.s(u, "name"));
                c.add("changrate", Db.num(Db.d(u, "rate")));
                c.addProperty("quantity", 0);
                cu.add(c);
            }
            o.add("compute_unit", cu);
            list.add(o);
        }
        return Reply.ok(Reply.page(list, rows.size(), size));
    }

    /** GET cause/returnGoods/reason {company_id} -> [WantGoodsGiveUpReason {value, label}]. */
    private Reply returnReasons(Request r) {
        String company = r.str("company_id");
        if (company.isEmpty()) {
            company = r.companyId();
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : db.where("return_reasons", "company_id", company)) {
            JsonObject o = new JsonObject();
            o.addProperty("value", Db.s(c, "value"));
            o.addProperty("label", Db.s(c, "label"));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * TuiHuoJieSuanActivity: POST goods/return/save {sale_price_type, company_id, customer_id,
     * wh_id, should_paymoney, paymoney, pay_type, good_list: [{good_id, return_price (per small
     * unit), cause, return_count: [big, small] or [count]}]} -> SellBillUploadSuccessResPojo
     * {orderno, balance, settleAccounts_flag, order_date}. The goods come back into the warehouse
     * wh_id; the amount is computed from the lines and must match should_paymoney; paymoney is 0
     * (owed to the customer) or the whole amount.
     */
    private Reply saveReturn(Request r) {
        JsonObject customer = db.find("customers", "id", r.str("customer_id"));
        if (customer == null) {
            return Reply.fail(1, "客户不存在");
        }
        String wh = r.str("wh_id");
        if (db.find("warehouses", "id", wh) == null) {
            return Reply.fail(1, "仓库不存在");
        }
        JsonElement goodList = r.json("good_list");
        if (goodList == null || !goodList.isJsonArray() || goodList.getAsJsonArray().size() == 0) {
            return Reply.fail(1, "退货单为空");
        }
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonElement e : goodList.getAsJsonArray()) {
            JsonObject gl = e.getAsJsonObject();
            JsonObject g = db.find("goods", "id", Db.s(gl, "good_id"));
            if (g == null) {
                return Reply.fail(1, "商品不存在");
            }
            List<JsonObject> units = units(g);
            JsonArray count = Db.arr(gl, "return_count");
            double qty = 0;
            for (int i = 0; i < count.size() && i < units.size(); i++) {
                qty += count.get(i).getAsDouble() * Db.d(units.get(i), "rate");
            }
            if (qty <= 0) {
                return Reply.fail(1, Db.s(g, "name") + "退货数量必须大于0");
            }
            double price = Db.d(gl, "return_price");
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", Db.s(g, "id"));
            line.add("qty", Db.num(qty));
            line.add("price", Db.num(price));
            line.addProperty("cause", Db.s(gl, "cause"));
            lines.add(line);
            total += qty * price;
        }
        total = round2(total);
        if (Math.abs(total - r.dbl("should_paymoney", 0)) > 0.01) {
            return Reply.fail(1, "退货金额有误,应为" + money(total));
        }
        double paid = r.dbl("paymoney", 0);
        if (paid != 0 && Math.abs(paid - total) > 0.001) {
            return Reply.fail(1, "实付金额必须等于应付金额");
        }
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            db.addStock(wh, Db.s(l, "goods_id"), Db.d(l, "qty"));
        }
        String id = db.nextId("return_bills");
        String now = Db.now();
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("orderno", "TH" + now.substring(0, 10).replace("-", "") + String.format(Locale.ROOT, "%04d", Integer.parseInt(id) % 10000));
        b.addProperty("user_id", r.userId());
        b.addProperty("company_id", Db.s(customer, "company_id"));
        b.addProperty("customer_id", Db.s(customer, "id"));
        b.addProperty("warehouse_id", wh);
        b.addProperty("date", now);
        b.addProperty("update_date", now);
        b.addProperty("sale_price_type", r.integer("sale_price_type", 2));
        b.addProperty("pay_type", r.integer("pay_type", 1));
        b.add("paymoney", Db.num(paid));
        b.add("lines", lines);
        db.list("return_bills").add(b);
        JsonObject o = new JsonObject();
        o.addProperty("orderno", Db.s(b, "orderno"));
        o.add("balance", Db.num(round2(total - paid)));
        o.addProperty("settleAccounts_flag", paid == total ? "1" : "0");
        o.addProperty("order_date", epoch(now));
        return Reply.ok(o);
    }

    // ---- payment ----

    /** PaymentActivity: GET customer/balance {customer_id} -> SumPay {should_getmoney, should_pay, balance}. */
    private Reply balance(Request r) {
        if (db.find("customers", "id", r.str("customer_id")) == null) {
            return Reply.fail(1, "客户不存在");
        }
        return Reply.ok(sumPay(r.str("customer_id")));
    }

    /**
     * GET customer/shouldReceive/list (sell bills the customer still owes on) and
     * customer/shouldPay/list (return bills still owed to the customer) {customer_id} ->
     * [BillDetailPojo {id, orderno, order_date (epoch ms), update_date, getmoney (what is left)}],
     * oldest first.
     */
    private Reply bills(Request r, boolean receive) {
        if (db.find("customers", "id", r.str("customer_id")) == null) {
            return Reply.fail(1, "客户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : open(r.str("customer_id"), receive)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Db.s(b, "id"));
            o.addProperty("orderno", Db.s(b, "orderno"));
            o.addProperty("order_date", String.valueOf(epoch(Db.s(b, "date"))));
            o.addProperty("update_date", updateDate(b));
            o.add("getmoney", Db.num(left(b, receive)));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * PaymentActivity: POST customer/payReceive {customer_id, company_id, pay_type,
     * preferential_money, settlement_type (1 collect, 2 pay), getmoney} settles the whole balance:
     * getmoney plus the discount must equal it; every open bill on both sides is closed.
     * -> {orderno, order_date} of the voucher.
     */
    private Reply payReceive(Request r) {
        String customerId = r.str("customer_id");
        if (db.find("customers", "id", customerId) == null) {
            return Reply.fail(1, "客户不存在");
        }
        JsonObject sum = sumPay(customerId);
        double balance = Db.d(sum, "balance");
        if (balance == 0) {
            return Reply.fail(1, "结余为0,无需结算");
        }
        int type = r.integer("settlement_type", 0);
        if (type != (balance > 0 ? 1 : 2)) {
            return Reply.fail(1, balance > 0 ? "客户结余为应收,请收款" : "客户结余为应付,请付款");
        }
        double get = r.dbl("getmoney", 0);
        double discount = type == 1 ? r.dbl("preferential_money", 0) : 0;
        if (get < 0 || discount < 0 || Math.abs(round2(get + discount) - Math.abs(balance)) > 0.001) {
            return Reply.fail(1, "结算金额+优惠金额必须等于结余金额");
        }
        List<JsonObject> receive = open(customerId, true);
        List<JsonObject> pay = open(customerId, false);
        // The return bills offset what is owed; a discount is taken from the newest sell bills.
        double d = discount;
        for (int i = receive.size() - 1; i >= 0; i--) {
            JsonObject b = receive.get(i);
            double part = Math.min(d, left(b, true));
            settle(b, true, left(b, true) - part, part);
            d = round2(d - part);
        }
        for (JsonObject b : pay) {
            settle(b, false, left(b, false), 0);
        }
        JsonObject v = voucher(r, customerId, type, get, discount, receive, pay);
        JsonObject o = new JsonObject();
        o.addProperty("orderno", Db.s(v, "orderno"));
        o.addProperty("order_date", Db.s(v, "date"));
        return Reply.ok(o);
    }

    /**
     * PaymentJieSuanActivity: POST customer/receiveByBill / customer/payByBill {customer_id,
     * company_id, pay_type, getmoney, preferential_money, bills_list: [{bill_id, getmoney,
     * update_date}]}: the chosen bills are settled in full (a bill changed since it was read, or
     * settled already, is refused); getmoney plus the discount must equal their sum.
     * -> {orderno, new_balance: SumPay}.
     */
    private Reply byBills(Request r, boolean receive) {
        String customerId = r.str("customer_id");
        if (db.find("customers", "id", customerId) == null) {
            return Reply.fail(1, "客户不存在");
        }
        JsonElement billsList = r.json("bills_list");
        if (billsList != null && billsList.isJsonPrimitive()) {
            billsList = JsonParser.parseString(billsList.getAsString());
        }
        if (billsList == null || !billsList.isJsonArray() || billsList.getAsJsonArray().size() == 0) {
            return Reply.fail(1, "请选择至少一张单据");
        }
        List<JsonObject> chosen = new ArrayList<JsonObject>();
        double sum = 0;
        for (JsonElement e : billsList.getAsJsonArray()) {
            JsonObject x = e.getAsJsonObject();
            JsonObject b = bill(Db.s(x, "bill_id"), receive);
            if (b == null || !customerId.equals(Db.s(b, "customer_id"))) {
                return Reply.fail(1, "单据不存在");
            }
            String err = checkOpen(b, receive, Db.d(x, "getmoney"), Db.s(x, "update_date"));
            if (err != null) {
                return Reply.fail(1, err);
            }
            chosen.add(b);
            sum += left(b, receive);
        }
        sum = round2(sum);
        double get = r.dbl("getmoney", 0);
        double discount = receive ? r.dbl("preferential_money", 0) : 0;
        if (get < 0 || discount < 0 || Math.abs(round2(get + discount) - sum) > 0.001) {
            return Reply.fail(1, receive ? "实收金额+优惠金额必须等于应收金额" : "实付金额必须等于应付金额");
        }
        double d = discount;
        for (int i = chosen.size() - 1; i >= 0; i--) {
            JsonObject b = chosen.get(i);
            double part = Math.min(d, left(b, receive));
            settle(b, receive, left(b, receive) - part, part);
            d = round2(d - part);
        }
        List<JsonObject> none = new ArrayList<JsonObject>();
        JsonObject v = voucher(r, customerId, receive ? 1 : 2, get, discount, receive ? chosen : none, receive ? none : chosen);
        JsonObject o = new JsonObject();
        o.addProperty("orderno", Db.s(v, "orderno"));
        o.add("new_balance", sumPay(customerId));
        return Reply.ok(o);
    }

    /**
     * From a sell bill's history page: POST customer/receiveByOneBill {company_id, bill_id,
     * pay_type, preferential_money, getmoney, update_date, customer_id} settles that one bill.
     */
    private Reply receiveByOneBill(Request r) {
        JsonObject b = bill(r.str("bill_id"), true);
        if (b == null || !r.str("customer_id").equals(Db.s(b, "customer_id"))) {
            return Reply.fail(1, "单据不存在");
        }
        double get = r.dbl("getmoney", 0);
        double discount = r.dbl("preferential_money", 0);
        if (get < 0 || discount < 0) {
            return Reply.fail(1, "实收金额+优惠金额必须等于应收金额");
        }
        String err = checkOpen(b, true, round2(get + discount), r.str("update_date"));
        if (err != null) {
            return Reply.fail(1, err);
        }
        settle(b, true, get, discount);
        List<JsonObject> one = new ArrayList<JsonObject>();
        one.add(b);
        JsonObject v = voucher(r, Db.s(b, "customer_id"), 1, get, discount, one, new ArrayList<JsonObject>());
        return Reply.ok(Db.s(v, "orderno"));
    }

    /** Why a bill can't be settled now (null when it can): settled already, changed since read, or a wrong amount. */
    private String checkOpen(JsonObject b, boolean receive, double amount, String updateDate) {
        double left = left(b, receive);
        if (left <= 0) {
            return "单据" + Db.s(b, "orderno") + "已结清";
        }
        if (!updateDate.isEmpty() && !updateDate.equals(updateDate(b))) {
            return "单据" + Db.s(b, "orderno") + "已变更,请刷新后重试";
        }
        if (Math.abs(amount - left) > 0.001) {
            return "单据" + Db.s(b, "orderno") + "应结金额为" + money(left);
        }
        return null;
    }

    /** Records a settlement voucher ("payments") and answers it. */
    private JsonObject voucher(Request r, String customerId, int type, double get, double discount,
                               List<JsonObject> receive, List<JsonObject> pay) {
        String id = db.nextId("payments");
        String now = Db.now();
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("orderno", (type == 1 ? "SK" : "FK") + now.substring(0, 10).replace("-", "") + String.format(Locale.ROOT, "%04d", Integer.parseInt(id) % 10000));
        v.addProperty("customer_id", customerId);
        v.addProperty("user_id", r.userId());
        v.addProperty("type", type);
        v.addProperty("pay_type", r.integer("pay_type", 1));
        v.add("getmoney", Db.num(get));
        v.add("preferential_money", Db.num(discount));
        v.addProperty("date", now);
        JsonArray ids = new JsonArray();
        for (JsonObject b : receive) {
            ids.add(Db.s(b, "orderno"));
        }
        for (JsonObject b : pay) {
            ids.add(Db.s(b, "orderno"));
        }
        v.add("bills", ids);
        db.list("payments").add(v);
        return v;
    }

    /** Adds a settlement to a bill: money received (or paid back) and a discount. */
    private static void settle(JsonObject b, boolean receive, double paid, double discount) {
        if (receive) {
            b.add("getmoney", Db.num(round2(Db.d(b, "getmoney") + paid)));
            b.add("preferential_money", Db.num(round2(Db.d(b, "preferential_money") + discount)));
        } else {
            b.add("paymoney", Db.num(round2(Db.d(b, "paymoney") + paid)));
        }
        b.addProperty("update_date", Db.now());
    }

    private JsonObject bill(String id, boolean receive) {
        if (!receive) {
            JsonObject b = db.find("return_bills", "id", id);
            return b == null || Db.b(b, "discarded") ? null : b;
        }
        return Sales.bill(db, id);
    }

    /** The customer's bills with something left to settle, oldest first. */
    private List<JsonObject> open(String customerId, boolean receive) {
        List<JsonObject> all = receive ? Sales.bills(db, null, null, null) : db.where("return_bills", null, null);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject b : all) {
            if (customerId.equals(Db.s(b, "customer_id")) && !Db.b(b, "discarded") && left(b, receive) > 0) {
                out.add(b);
            }
        }
        Collections.sort(out, (a, b) -> Db.s(a, "date").compareTo(Db.s(b, "date")));
        return out;
    }

    /** What is left to settle on a bill. */
    private static double left(JsonObject b, boolean receive) {
        if (receive) {
            return round2(Sales.money(b) - Db.d(b, "getmoney") - Db.d(b, "preferential_money"));
        }
        return round2(Sales.money(b) - Db.d(b, "paymoney"));
    }

    private static String updateDate(JsonObject b) {
        String u = Db.s(b, "update_date");
        return u.isEmpty() ? Db.s(b, "date") : u;
    }

    private JsonObject sumPay(String customerId) {
        double receive = 0;
        for (JsonObject b : open(customerId, true)) {
            receive += left(b, true);
        }
        double pay = 0;
        for (JsonObject b : open(customerId, false)) {
            pay += left(b, false);
        }
        JsonObject o = new JsonObject();
        o.add("should_getmoney", Db.num(round2(receive)));
        o.add("should_pay", Db.num(round2(pay)));
        o.add("balance", Db.num(round2(receive - pay)));
        return o;
    }

    // ---- approve ----

    private static final String TRANSFERS = "trans_goods";

    private static boolean pending(JsonObject t) {
        String st = Db.s(t, "approve_status");
        return st.isEmpty() || st.equals("1");
    }

    /**
     * Activity_shenpi_list: GET task/documents/list {company_id, type "YK", status (1 waiting,
     * 0 done), page_no, page_size} -> ResShenPiDanListPojo {list: [{id, no, operator, status, dt}],
     * count, pages}: the company's transfer orders, newest first.
     */
    private Reply documents(Request r) {
        String company = r.str("company_id");
        if (company.isEmpty()) {
            company = r.companyId();
        }
        if (!r.str("type").isEmpty() && !r.str("type").equals("YK")) {
            return Reply.fail(1, "不支持的单据类型");
        }
        boolean waiting = r.integer("status", 1) == 1;
        int page = Math.max(1, r.integer("page_no", 1));
        int size = r.integer("page_size", 30);
        if (size <= 0) {
            size = 30;
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject t : db.where(TRANSFERS, "company_id", company)) {
            if (pending(t) == waiting && !Db.b(t, "discarded")) {
                rows.add(t);
            }
        }
        Collections.sort(rows, (a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject t = rows.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", Db.s(t, "id"));
            o.addProperty("no", Db.s(t, "orderno"));
            o.addProperty("operator", Db.s(db.find("users", "id", Db.s(t, "user_id")), "name"));
            o.addProperty("status", pending(t) ? "1" : Db.s(t, "approve_status"));
            o.addProperty("dt", epoch(Db.s(t, "date")));
            list.add(o);
        }
        return Reply.ok(Reply.page(list, rows.size(), size));
    }

    /**
     * GET task/documents/transGoods {id} -> ResShenPiDanDetailPojo {status, operator,
     * oper_phone, out_wh, out_wh_phone, in_wh, in_wh_phone, remark, approve_opinion, dt,
     * list: [{name, standard, count}]}; a warehouse's phone is its keeper's (a vehicle's: its driver's).
     */
    private Reply document(Request r) {
        JsonObject t = db.find(TRANSFERS, "id", r.str("id"));
        if (t == null) {
            return Reply.fail(1, "单据不存在");
        }
        JsonObject user = db.find("users", "id", Db.s(t, "user_id"));
        JsonObject out = db.find("warehouses", "id", Db.s(t, "out_wh_id"));
        JsonObject in = db.find("warehouses", "id", Db.s(t, "in_wh_id"));
        JsonObject o = new JsonObject();
        o.addProperty("status", pending(t) ? "1" : Db.s(t, "approve_status"));
        o.addProperty("operator", Db.s(user, "name"));
        o.addProperty("oper_phone", Db.s(user, "mobile"));
        o.addProperty("out_wh", Db.s(out, "name"));
        o.addProperty("out_wh_phone", keeperPhone(out));
        o.addProperty("in_wh", Db.s(in, "name"));
        o.addProperty("in_wh_phone", keeperPhone(in));
        o.addProperty("remark", Db.s(t, "remark"));
        o.addProperty("approve_opinion", Db.s(t, "approve_opinion"));
        o.addProperty("dt", epoch(Db.s(t, "date")));
        JsonArray list = new JsonArray();
        for (JsonElement e : Db.arr(t, "lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = db.find("goods", "id", Db.s(l, "goods_id"));
            JsonObject x = new JsonObject();
            x.addProperty("name", Db.s(g, "name"));
            x.addProperty("standard", Db.s(g, "standard"));
            x.addProperty("count", countText(g, Db.d(l, "qty")));
            list.add(x);
        }
        o.add("list", list);
        return Reply.ok(o);
    }

    /**
     * Activity_shenpidan_detail: POST task/documents/approve {id, approve (3 approve, 4 reject),
     * cause, type, company_id}. Needs the caller's permission approve:motify; a document decided
     * already answers code 1 with why.
     */
    private Reply approve(Request r) {
        JsonObject t = db.find(TRANSFERS, "id", r.str("id"));
        if (t == null || (!r.str("company_id").isEmpty() && !r.str("company_id").equals(Db.s(t, "company_id")))) {
            return Reply.fail(2, "单据不存在");
        }
        JsonObject me = db.find("users", "id", r.userId());
        if (me == null || !Db.arr(me, "permissions").toString().contains("\"approve:motify\"")) {
            return Reply.fail(2, "您没有审批权限");
        }
        int op = r.integer("approve", 0);
        if (op != 3 && op != 4) {
            return Reply.fail(2, "审批结果有误");
        }
        if (!pending(t)) {
            return Reply.fail(1, "该单据已" + (Db.s(t, "approve_status").equals("3") ? "通过" : "拒绝") + ",无需重复审批");
        }
        t.addProperty("approve_status", String.valueOf(op));
        t.addProperty("approve_opinion", r.str("cause").trim());
        t.addProperty("approve_user_id", r.userId());
        t.addProperty("approve_date", Db.now());
        return Reply.ok();
    }

    private String keeperPhone(JsonObject wh) {
        String keeper = Db.s(wh, "keeper_id").isEmpty() ? Db.s(wh, "user_id") : Db.s(wh, "keeper_id");
        return Db.s(db.find("users", "id", keeper), "mobile");
    }

    /** A quantity in the base unit as the goods' units say it, biggest first, e.g. "2箱3瓶". */
    static String countText(JsonObject g, double qty) {
        StringBuilder sb = new StringBuilder();
        double left = qty;
        List<JsonObject> units = units(g);
        for (int i = 0; i < units.size(); i++) {
            double rate = Db.d(units.get(i), "rate");
            double n = i == units.size() - 1 ? left : Math.floor(left / rate);
            if (n > 0 || (i == units.size() - 1 && sb.length() == 0)) {
                sb.append(Db.qtyText(n)).append(Db.s(units.get(i), "name"));
            }
            left -= n * rate;
        }
        return sb.toString();
    }

    // ---- unlinepay ----

    /**
     * UnlineOrderListActivity: mall POST rechargeRecords/list {userId, state (absent = all),
     * page, pageSize} -> {list: [{recordsId, code, customerName, integral, payMoney, creatDate
     * (epoch ms), state}], pages, count}: the user's records, newest first.
     */
    private Reply rechargeList(Request r) {
        String me = r.str("userId");
        String state = r.str("state");
        int page = Math.max(1, r.integer("page", 1));
        int size = r.integer("pageSize", 10);
        if (size <= 0) {
            size = 10;
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject x : db.where("recharge_records", "user_id", me)) {
            if (state.isEmpty() || state.equals(Db.s(x, "state"))) {
                rows.add(x);
            }
        }
        Collections.sort(rows, (a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject x = rows.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("recordsId", Db.s(x, "id"));
            o.addProperty("code", Db.s(x, "code"));
            o.addProperty("customerName", Db.s(db.find("customers", "id", Db.s(x, "customer_id")), "name"));
            o.addProperty("integral", money(Db.d(x, "integral")));
            o.addProperty("payMoney", money(Db.d(x, "pay_money")));
            o.addProperty("creatDate", String.valueOf(epoch(Db.s(x, "date"))));
            o.addProperty("state", Db.s(x, "state"));
            list.add(o);
        }
        return Reply.ok(Reply.page(list, rows.size(), size));
    }

    /** mall POST rechargeRecords/ruleList {customerId} -> TangDouPricePojo {rule: [{ruleId, payMoney, integral}]}, cheapest first. */
    private Reply rechargeRules(Request r) {
        JsonObject c = db.find("customers", "id", r.str("customerId"));
        if (c == null) {
            return Reply.fail(1, "请先选择客户");
        }
        List<JsonObject> rules = db.where("recharge_rules", "company_id", Db.s(c, "company_id"));
        Collections.sort(rules, (a, b) -> Double.compare(Db.d(a, "pay_money"), Db.d(b, "pay_money")));
        JsonArray list = new JsonArray();
        for (JsonObject x : rules) {
            JsonObject o = new JsonObject();
            o.addProperty("ruleId", Db.s(x, "id"));
            o.add("payMoney", Db.num(Db.d(x, "pay_money")));
            o.add("integral", Db.num(Db.d(x, "integral")));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("rule", list);
        return Reply.ok(o);
    }

    private static final String[] PAY_NAMES = {"", "现金", "微信", "支付宝", "网银"};

    /**
     * mall POST rechargeRecords/detail {recordsId} -> UnlineDetailsPojo {status, creatDate,
     * approveDate (epoch ms, "" until reviewed), customerId, customerName, ruleId, integral,
     * payMoney, applicanter_remark, payTypeList: [{payType, payName, payDate (epoch ms), payMoney,
     * img (URL)}]}.
     */
    private Reply rechargeDetail(Request r) {
        JsonObject x = db.find("recharge_records", "id", r.str("recordsId"));
        if (x == null) {
            return Reply.fail(1, "充值记录不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", Db.s(x, "state"));
        o.addProperty("creatDate", String.valueOf(epoch(Db.s(x, "date"))));
        o.addProperty("approveDate", Db.s(x, "approve_date").isEmpty() ? "" : String.valueOf(epoch(Db.s(x, "approve_date"))));
        o.addProperty("customerId", Db.s(x, "customer_id"));
        o.addProperty("customerName", Db.s(db.find("customers", "id", Db.s(x, "customer_id")), "name"));
        o.addProperty("ruleId", Db.s(x, "rule_id"));
        o.add("integral", Db.num(Db.d(x, "integral")));
        o.add("payMoney", Db.num(Db.d(x, "pay_money")));
        o.addProperty("applicanter_remark", Db.s(x, "remark"));
        JsonArray pays = new JsonArray();
        for (JsonElement e : Db.arr(x, "pay_types")) {
            JsonObject p = e.getAsJsonObject();
            int type = (int) Db.d(p, "payType");
            JsonObject y = new JsonObject();
            y.addProperty("payType", String.valueOf(type));
            y.addProperty("payName", type > 0 && type < PAY_NAMES.length ? PAY_NAMES[type] : "");
            y.addProperty("payDate", payDate(Db.s(p, "payDate"), Db.s(x, "date")));
            y.add("payMoney", Db.num(Db.d(p, "payMoney")));
            y.addProperty("img", s.img(Db.s(p, "img")));
            pays.add(y);
        }
        o.add("payTypeList", pays);
        return Reply.ok(o);
    }

    /**
     * mall POST rechargeRecords/addorup {userId, customerId, ruleId, remark, payTypeList
     * (JSON text of [{payType, payDate, payMoney, img}]), recordsId when resubmitting}. Each
     * payment needs an amount and a receipt photo that was uploaded; together they must pay the
     * rule's amount. A resubmitted record must be the user's own and rejected or revoked; it goes
     * back to waiting. -> {recordsId, code}.
     */
    private Reply rechargeSave(Request r) {
        String me = r.str("userId");
        if (db.find("users", "id", me) == null) {
            return Reply.fail(1, "用户不存在");
        }
        JsonObject c = db.find("customers", "id", r.str("customerId"));
        if (c == null) {
            return Reply.fail(1, "请选择充值客户");
        }
        JsonObject rule = db.find("recharge_rules", "id", r.str("ruleId"));
        if (rule == null || !Db.s(rule, "company_id").equals(Db.s(c, "company_id"))) {
            return Reply.fail(1, "请选择充值金额");
        }
        JsonElement pt = r.json("payTypeList");
        if (pt != null && pt.isJsonPrimitive()) {
            pt = JsonParser.parseString(pt.getAsString());
        }
        if (pt == null || !pt.isJsonArray() || pt.getAsJsonArray().size() == 0) {
            return Reply.fail(1, "请添加支付方式");
        }
        JsonArray pays = new JsonArray();
        double paid = 0;
        for (JsonElement e : pt.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            int type = (int) Db.d(p, "payType");
            double amount = Db.d(p, "payMoney");
            String img = Db.s(p, "img");
            if (type < 1 || type >= PAY_NAMES.length) {
                return Reply.fail(1, "支付方式有误");
            }
            if (amount <= 0) {
                return Reply.fail(1, "请填写支付金额");
            }
            if (img.isEmpty() || s.file(img) == null) {
                return Reply.fail(1, "请上传" + PAY_NAMES[type] + "支付凭证");
            }
            JsonObject y = new JsonObject();
            y.addProperty("payType", String.valueOf(type));
            y.addProperty("payDate", payDate(Db.s(p, "payDate"), Db.now()));
            y.add("payMoney", Db.num(amount));
            y.addProperty("img", img);
            pays.add(y);
            paid += amount;
        }
        if (Math.abs(round2(paid) - Db.d(rule, "pay_money")) > 0.001) {
            return Reply.fail(1, "支付金额合计" + money(paid) + "元,与充值金额" + money(Db.d(rule, "pay_money")) + "元不符");
        }
        JsonObject x;
        String recordsId = r.str("recordsId");
        if (!recordsId.isEmpty()) {
            x = db.find("recharge_records", "id", recordsId);
            if (x == null || !me.equals(Db.s(x, "user_id"))) {
                return Reply.fail(1, "充值记录不存在");
            }
            if (!Db.s(x, "state").equals("2") && !Db.s(x, "state").equals("4")) {
                return Reply.fail(1, "只有未通过或已撤销的记录可以修改");
            }
        } else {
            x = new JsonObject();
            String id = db.nextId("recharge_records");
            x.addProperty("id", id);
            x.addProperty("code", "CZ" + Db.now().substring(0, 10).replace("-", "") + String.format(Locale.ROOT, "%04d", Integer.parseInt(id) % 10000));
            x.addProperty("user_id", me);
            db.list("recharge_records").add(x);
        }
        x.addProperty("customer_id", Db.s(c, "id"));
        x.addProperty("rule_id", Db.s(rule, "id"));
        x.add("pay_money", Db.num(Db.d(rule, "pay_money")));
        x.add("integral", Db.num(Db.d(rule, "integral")));
        x.addProperty("remark", r.str("remark"));
        x.addProperty("state", "1");
        x.addProperty("date", Db.now());
        x.addProperty("approve_date", "");
        x.add("pay_types", pays);
        JsonObject o = new JsonObject();
        o.addProperty("recordsId", Db.s(x, "id"));
        o.addProperty("code", Db.s(x, "code"));
        return Reply.ok(o);
    }

    /** A payment's date as epoch ms text: sent as epoch ms or "yyyy-MM-dd"; none means the day of fallback (a date-time). */
    private static String payDate(String sent, String fallback) {
        if (sent.matches("\\d{10,13}")) {
            return sent.length() == 10 ? sent + "000" : sent;
        }
        String day = sent.matches("\\d{4}-\\d{2}-\\d{2}.*") ? sent.substring(0, 10) : fallback.substring(0, 10);
        return String.valueOf(epoch(day + " 00:00:00"));
    }

    /** mall POST rechargeRecords/revoke {userId, recordsId}: a waiting record of the user becomes revoked. */
    private Reply rechargeRevoke(Request r) {
        JsonObject x = db.find("recharge_records", "id", r.str("recordsId"));
        if (x == null || !r.str("userId").equals(Db.s(x, "user_id"))) {
            return Reply.fail(1, "充值记录不存在");
        }
        if (!Db.s(x, "state").equals("1")) {
            return Reply.fail(1, "只有待审核的记录可以撤销");
        }
        x.addProperty("state", "4");
        return Reply.ok();
    }

    /** mall POST rechargeRecords/dele {userId, recordsId}: a rejected or revoked record of the user is removed. */
    private Reply rechargeDelete(Request r) {
        JsonObject x = db.find("recharge_records", "id", r.str("recordsId"));
        if (x == null || !r.str("userId").equals(Db.s(x, "user_id"))) {
            return Reply.fail(1, "充值记录不存在");
        }
        if (!Db.s(x, "state").equals("2") && !Db.s(x, "state").equals("4")) {
            return Reply.fail(1, "只有未通过或已撤销的记录可以删除");
        }
        db.list("recharge_records").remove(x);
        return Reply.ok();
    }

    /**
     * Receipt photos: multipart POST basicfile/bapi/uploadfile {targetFileAddress,
     * subjectId, files} -> UnlineImagePojo {code, message, files: [{url}]} (not the usual
     * envelope); url is the stored path under the image host.
     */
    private Reply uploadFile(Request r) {
        JsonObject o = new JsonObject();
        List<Request.Upload> uploads = r.uploads("files");
        String folder = r.str("targetFileAddress").replaceAll("[^A-Za-z0-9_-]", "");
        if (uploads.isEmpty() || folder.isEmpty()) {
            o.addProperty("code", 1);
            o.addProperty("message", uploads.isEmpty() ? "请选择上传文件" : "缺少上传目录");
            return Reply.json(200, o);
        }
        JsonArray files = new JsonArray();
        for (Request.Upload u : uploads) {
            if (u.bytes.length == 0) {
                o.addProperty("code", 1);
                o.addProperty("message", "文件为空");
                return Reply.json(200, o);
            }
            String ext = u.filename.contains(".") ? u.filename.substring(u.filename.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
            String path = folder + "/" + r.str("subjectId") + "-" + UUID.randomUUID().toString().substring(0, 8) + ext;
            s.putFile(path, u.bytes);
            JsonObject f = new JsonObject();
            f.addProperty("url", path);
            files.add(f);
        }
        o.addProperty("code", 0);
        o.addProperty("message", "");
        o.add("files", files);
        return Reply.json(200, o);
    }

    // ---- helpers ----

    /** A goods item's units, biggest first (the app's compute_unit order: [big, small]). */
    static List<JsonObject> units(JsonObject g) {
        List<JsonObject> units = new ArrayList<JsonObject>();
        for (JsonElement e : Db.arr(g, "units")) {
            units.add(e.getAsJsonObject());
        }
        Collections.sort(units, (a, b) -> Double.compare(Db.d(b, "rate"), Db.d(a, "rate")));
        return units;
    }

    private static double rate(JsonObject g, String unitId) {
        for (JsonElement e : Db.arr(g, "units")) {
            if (unitId.equals(Db.s(e.getAsJsonObject(), "id"))) {
                return Db.d(e.getAsJsonObject(), "rate");
            }
        }
        return 0;
    }

    static double round2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static long epoch(String dateTime) {
        return LocalDateTime.parse(dateTime, Db.DATE_TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
