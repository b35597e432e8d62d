package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import stubserver.Db;
import stubserver.Png;
import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

import static stubserver.routes.OrderRoutes.bigUnit;
import static stubserver.routes.OrderRoutes.unit;

/**
 * Stand-in backend: Delivery, signing and printing. Its own seed data is /seed-delivery.json.
 * Delivery notes are "deliveries" records (company_id, sale_no, customer_id, warehouse_id,
 * dispatcher_id, operator_id, date, status 0 on the way / 1 delivered, lines [{goods_id, unit_id,
 * qty, price, gift}], order_ids, settled, remark, activity_memo, arrival {date}, sign {type 1 by
 * the customer's code / 2 by the driver, date, remark, vouchers [{path, colour?, width?, height?}]},
 * comment {speed, quality, service, suggestion}); the orders they carry are "orders" records
 * (status "processed"); saved plates are "vehicles" (company_id, numb); a customer's WeChat
 * accounts are "wechat_users" (open_id, customer_id, cust_master_id); pay codes go to "wechat_pays".
 */
public final class DeliveryRoutes {

    /** How long a WeChat pay code stays valid (ms). */
    private static final int PAY_CODE_MS = 5 * 60 * 1000;

    private final StubServer s;
    private final Db db;

    private DeliveryRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-delivery.json");
        DeliveryRoutes d = new DeliveryRoutes(s);
        d.drawVouchers();
        s.route("erp:delivery/undo/list", d::undoList);
        s.route("erp:delivery/history/list", d::historyList);
        s.route("erp:delivery/info/1.1", d::info);
        s.route("erp:delivery/batchOver", d::batchOver);
        s.route("erp:delivery/sign", d::sign);
        s.route("erp:delivery/agentSign", d::agentSign);
        s.route("erp:onlineOrder/detail/processed", d::orderDetail);
        s.route("erp:onlineOrder/pay/getWeChatPayUrl", d::weChatPayUrl);
        s.route("erp:tVehicleApp/list", d::vehicleList);
        s.route("erp:tVehicleApp/delete", d::vehicleDelete);
        s.route("erp:user/getUserList", d::userList);
    }

    /** The seeded sign photos (vouchers with a colour) are served as plain pictures. */
    private void drawVouchers() {
        for (JsonObject d : db.where("deliveries", null, null)) {
            for (JsonElement e : Db.arr(sign(d), "vouchers")) {
                JsonObject v = e.getAsJsonObject();
                if (!Db.s(v, "colour").isEmpty()) {
                    s.putFile(Db.s(v, "path"), Png.solid(Db.s(v, "colour"), 96));
                }
            }
        }
    }

    /** GET delivery/undo/list {company_id, page_no, page_size}: the caller's notes on the way, newest first. */
    private Reply undoList(Request r) {
        return page(r, 0);
    }

    /** GET delivery/history/list {company_id, page_no, page_size}: the caller's delivered notes, last arrived first. */
    private Reply historyList(Request r) {
        return page(r, 1);
    }

    /** Answer: {list: [DeliveryInfo], pages}. */
    private Reply page(Request r, final int status) {
        String company = company(r);
        String me = r.userId();
        int page = Math.max(1, r.integer("page_no", 1));
        int size = r.integer("page_size", 30);
        if (size <= 0) {
            size = 30;
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject d : db.where("deliveries", "company_id", company)) {
            if (me.equals(Db.s(d, "dispatcher_id")) && (int) Db.d(d, "status") == status) {
                rows.add(d);
            }
        }
        Collections.sort(rows, (a, b) -> {
            int c = status == 0 ? Long.compare(millis(b), millis(a)) : Long.compare(arrival(b), arrival(a));
            return c != 0 ? c : Db.s(b, "id").compareTo(Db.s(a, "id"));
        });
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(summary(rows.get(i)));
        }
        return Reply.ok(Reply.page(list, rows.size(), size));
    }

    /** One DeliveryInfo row; the shop's location is the customer's (0 when it has none). */
    private JsonObject summary(JsonObject d) {
        JsonObject c = customer(d);
        JsonObject o = new JsonObject();
        o.addProperty("sale_id", Db.s(d, "id"));
        o.addProperty("sale_no", Db.s(d, "sale_no"));
        o.addProperty("shop", Db.s(c, "name"));
        o.addProperty("wh", Db.s(db.find("warehouses", "id", Db.s(d, "warehouse_id")), "name"));
        o.addProperty("dt", millis(d));
        o.addProperty("longitude", Db.d(c, "lng"));
        o.addProperty("latitude", Db.d(c, "lat"));
        if ((int) Db.d(d, "status") == 1) {
            o.addProperty("arrival_time", arrival(d));
        }
        return o;
    }

    /**
     * GET delivery/info/1.1 {sale_id}: the note's detail (DeliveryInfo with goods "list", its
     * "order_ids", "sign_info" once signed and "comment_info" once the customer rated it).
     */
    private Reply info(Request r) {
        JsonObject d = delivery(r.str("sale_id"));
        if (d == null) {
            return Reply.fail(1, "送货单不存在");
        }
        JsonObject c = customer(d);
        JsonObject contact = CustomerRoutes.mainContact(c);
        JsonObject o = summary(d);
        o.addProperty("operator", userName(Db.s(d, "operator_id")));
        o.addProperty("dispatching_user", userName(Db.s(d, "dispatcher_id")));
        o.addProperty("customer_address", Db.s(c, "address"));
        o.addProperty("create_user_name", Db.s(contact, "name"));
        o.addProperty("create_user_mobile", Db.s(contact, "mobile"));
        o.addProperty("activity_memo", Db.s(d, "activity_memo"));
        o.addProperty("remark", Db.s(d, "remark"));
        o.addProperty("settle_accounts_flag", Db.b(d, "settled") ? "1" : "0");
        o.addProperty("send_date", millis(d));
        o.add("list", goods(Db.arr(d, "lines")));

        JsonArray orders = new JsonArray();
        for (JsonElement e : Db.arr(d, "order_ids")) {
            JsonObject order = db.find("orders", "id", e.getAsString());
            if (order == null) {
                continue;
            }
            JsonObject x = new JsonObject();
            x.addProperty("order_id", Db.s(order, "id"));
            x.addProperty("order_no", Db.s(order, "order_no"));
            x.addProperty("order_date", String.valueOf(millis(order)));
            x.addProperty("customer_name", Db.s(order, "create_user"));
            orders.add(x);
        }
        o.add("order_ids", orders);

        JsonObject sign = sign(d);
        if (sign != null) {
            JsonObject si = new JsonObject();
            si.addProperty("sign_type", (int) Db.d(sign, "type"));
            si.addProperty("sign_date", millis(sign));
            si.addProperty("remark", Db.s(sign, "remark"));
            JsonArray imgs = new JsonArray();
            for (JsonElement e : Db.arr(sign, "vouchers")) {
                JsonObject v = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("img_url", s.img(Db.s(v, "path")));
                p.addProperty("width", v.has("width") ? (int) Db.d(v, "width") : 96);
                p.addProperty("height", v.has("height") ? (int) Db.d(v, "height") : 96);
                imgs.add(p);
            }
            si.add("sing_voucher_img", imgs);
            o.add("sign_info", si);
        }

        JsonObject comment = d.has("comment") ? d.getAsJsonObject("comment") : null;
        if (comment != null) {
            double speed = Db.d(comment, "speed");
            double quality = Db.d(comment, "quality");
            double service = Db.d(comment, "service");
            JsonObject score = new JsonObject();
            score.addProperty("speed_rating", Db.qtyText(speed));
            score.addProperty("quality_rating", Db.qtyText(quality));
            score.addProperty("service_rating", Db.qtyText(service));
            score.addProperty("total_rating", String.format(Locale.ROOT, "%.1f", (speed + quality + service) / 3));
            JsonObject ci = new JsonObject();
            ci.add("comment_score", score);
            ci.addProperty("comment_suggestion", Db.s(comment, "suggestion"));
            o.add("comment_info", ci);
        }
        return Reply.ok(o);
    }

    /** The note's goods lines as the detail lists them; a gift line sells for 0. */
    private JsonArray goods(JsonArray lines) {
        JsonArray out = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = db.find("goods", "id", Db.s(l, "goods_id"));
            JsonObject unit = unit(g, Db.s(l, "unit_id"));
            boolean gift = Db.b(l, "gift");
            double qty = Db.d(l, "qty");
            JsonObject x = new JsonObject();
            x.addProperty("name", Db.s(g, "name"));
            x.addProperty("standard", Db.s(g, "standard"));
            x.addProperty("unit", Db.s(unit, "name"));
            x.add("price", Db.num(Db.d(l, "price")));
            x.add("count", Db.num(qty));
            x.add("sell", Db.num(gift ? 0 : Math.round(qty * Db.d(l, "price") * 100) / 100.0));
            x.addProperty("detail", Db.qtyText(qty) + Db.s(unit, "name"));
            x.addProperty("isgift", gift ? "1" : "0");
            x.addProperty("imgaddress", s.img(Db.s(g, "image")));
            out.add(x);
        }
        return out;
    }

    /**
     * GET onlineOrder/detail/processed {order_id}: one processed order of the company, answered
     * as {count, pages, order_list: [order with order_goods]}.
     */
    private Reply orderDetail(Request r) {
        JsonObject order = db.find("orders", "id", r.str("order_id"));
        if (order == null || !company(r).equals(Db.s(order, "company_id"))) {
            return Reply.fail(1, "订单不存在");
        }
        JsonObject c = db.find("customers", "id", Db.s(order, "customer_id"));
        JsonObject o = new JsonObject();
        o.addProperty("order_id", Db.s(order, "id"));
        o.addProperty("order_no", Db.s(order, "order_no"));
        o.addProperty("order_time", String.valueOf(millis(order)));
        o.addProperty("shop_id", Db.s(c, "id"));
        o.addProperty("shop_name", Db.s(c, "name"));
        o.addProperty("create_user", Db.s(order, "create_user"));
        o.addProperty("create_user_mobile", Db.s(order, "create_user_mobile"));
        o.addProperty("pay_type", Db.s(order, "pay_type"));
        o.addProperty("remark", Db.s(order, "remark"));
        JsonObject dispose = order.has("dispose") ? order.getAsJsonObject("dispose") : null;
        o.addProperty("dispose_date", dispose == null ? "" : String.valueOf(millis(dispose)));
        o.addProperty("dispose_user", userName(Db.s(order, "dispose_user_id")));
        String ship = Db.s(order, "ship_date");
        o.addProperty("send_date", ship.isEmpty() ? "" : String.valueOf(LocalDate.parse(ship.substring(0, 10), Db.DATE)
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        o.addProperty("preferential", money(Db.d(order, "preferential")));
        o.addProperty("activity_memo", Db.s(order, "activity_memo"));
        o.addProperty("activity_preferential", money(Db.d(order, "activity_preferential")));
        o.addProperty("integral_money", money(Db.d(order, "integral_money")));

        JsonArray goods = new JsonArray();
        for (JsonElement e : Db.arr(order, "lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = db.find("goods", "id", Db.s(l, "goods_id"));
            JsonObject unit = unit(g, Db.s(l, "unit_id"));
            JsonObject big = bigUnit(g);
            boolean gift = Db.b(l, "gift");
            JsonObject x = new JsonObject();
            x.addProperty("id", Db.s(g, "id"));
            x.addProperty("goods_id", Db.s(g, "id"));
            x.addProperty("barcode", Db.s(g, "bar_code"));
            x.addProperty("name", Db.s(g, "name"));
            x.addProperty("standard", Db.s(g, "standard"));
            x.addProperty("default_imgaddress", s.img(Db.s(g, "image")));
            x.addProperty("unit", Db.s(unit, "name"));
            x.add("price", Db.num(Db.d(l, "price")));
            x.add("count", Db.num(Db.d(l, "qty")));
            x.add("sum_price", Db.num(gift ? 0 : Math.round(Db.d(l, "qty") * Db.d(l, "price") * 100) / 100.0));
            x.addProperty("big_unit_num", (int) Db.d(big, "rate"));
            x.addProperty("sales_big_unit_name", Db.s(big, "name"));
            x.addProperty("isgift", gift ? "1" : "0");
            x.addProperty("is_putaway", "1");
            goods.add(x);
        }
        o.add("order_goods", goods);

        JsonArray list = new JsonArray();
        list.add(o);
        JsonObject res = new JsonObject();
        res.addProperty("count", 1);
        res.addProperty("pages", 1);
        res.add("order_list", list);
        return Reply.ok(res);
    }

    /**
     * POST delivery/batchOver {req: [{sale_id}]}: every listed note of the company, all still on
     * the way, arrives now (none does when one is refused).
     */
    private Reply batchOver(Request r) {
        JsonElement body = JsonParser.parseString(r.body());
        JsonElement req = body.isJsonObject() ? body.getAsJsonObject().get("req") : null;
        if (req == null || !req.isJsonArray() || req.getAsJsonArray().size() == 0) {
            return Reply.fail(1, "请选择至少一张配送单");
        }
        List<JsonObject> notes = new ArrayList<JsonObject>();
        for (JsonElement e : req.getAsJsonArray()) {
            JsonObject d = delivery(Db.s(e.getAsJsonObject(), "sale_id"));
            if (d == null || !Db.s(d, "company_id").equals(r.companyId())) {
                return Reply.fail(1, "配送单不存在");
            }
            if ((int) Db.d(d, "status") != 0) {
                return Reply.fail(1, "配送单" + Db.s(d, "sale_no") + "已送达");
            }
            notes.add(d);
        }
        for (JsonObject d : notes) {
            deliver(d, null);
        }
        return Reply.ok();
    }

    /**
     * delivery/sign {sales_entry_id, dealer_id, open_id} (from the customer's sign QR code): the
     * code must be of this company's dealer and the WeChat user one of the note's customer.
     */
    private Reply sign(Request r) {
        JsonObject d = delivery(r.str("sales_entry_id"));
        if (d == null) {
            return Reply.fail(1, "送货单不存在");
        }
        JsonObject company = db.find("company", "id", Db.s(d, "company_id"));
        if (!r.str("dealer_id").equals(Db.s(company, "dealers_id"))) {
            return Reply.fail(1, "签收二维码不属于本公司");
        }
        JsonObject account = db.find("wechat_users", "open_id", r.str("open_id"));
        if (account == null || !Db.s(account, "customer_id").equals(Db.s(d, "customer_id"))) {
            return Reply.fail(1, "该微信用户不是此送货单的客户,不能签收");
        }
        if (sign(d) != null) {
            return Reply.fail(1, "送货单已签收");
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("type", 1);
        sign.addProperty("remark", "");
        sign.addProperty("cust_master_id", Db.s(account, "cust_master_id"));
        sign.add("vouchers", new JsonArray());
        deliver(d, sign);
        return Reply.ok();
    }

    /**
     * multipart delivery/agentSign {salesEntryId, companyId, userId, remark, voucherImg (one part
     * per photo)}: the driver signs for the customer; the photos are kept as the sign vouchers.
     */
    private Reply agentSign(Request r) {
        JsonObject d = delivery(r.str("salesEntryId"));
        if (d == null || !Db.s(d, "company_id").equals(r.str("companyId"))) {
            return Reply.fail(1, "送货单不存在");
        }
        if (sign(d) != null) {
            return Reply.fail(1, "送货单已签收");
        }
        if (r.str("remark").length() > 50) {
            return Reply.fail(1, "备注信息不能超过50个字");
        }
        JsonArray vouchers = new JsonArray();
        for (Request.Upload u : r.uploads("voucherImg")) {
            String path = "sign/" + Db.s(d, "id") + "-" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
            s.putFile(path, u.bytes);
            JsonObject v = new JsonObject();
            v.addProperty("path", path);
            int[] size = jpegSize(u.bytes);
            if (size != null) {
                v.addProperty("width", size[0]);
                v.addProperty("height", size[1]);
            }
            vouchers.add(v);
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("type", 2);
        sign.addProperty("remark", r.str("remark"));
        sign.addProperty("user_id", r.str("userId"));
        sign.add("vouchers", vouchers);
        deliver(d, sign);
        return Reply.ok();
    }

    /** The note arrives now (and is signed, when sign is given). */
    private void deliver(JsonObject d, JsonObject sign) {
        String now = Db.now();
        JsonObject arrival = new JsonObject();
        arrival.addProperty("date", now);
        d.add("arrival", arrival);
        d.addProperty("status", 1);
        if (sign != null) {
            sign.addProperty("date", now);
            d.add("sign", sign);
        }
    }

    /** {width, height} of a JPEG from its SOF header, or null when it is no JPEG. */
    private static int[] jpegSize(byte[] b) {
        if (b.length < 2 || (b[0] & 0xFF) != 0xFF || (b[1] & 0xFF) != 0xD8) {
            return null;
        }
        int i = 2;
        while (i + 9 < b.length) {
            if ((b[i] & 0xFF) != 0xFF) {
                return null;
            }
            int marker = b[i + 1] & 0xFF;
            int len = (b[i + 2] & 0xFF) << 8 | (b[i + 3] & 0xFF);
            if (marker >= 0xC0 && marker <= 0xC3) {
                int h = (b[i + 5] & 0xFF) << 8 | (b[i + 6] & 0xFF);
                int w = (b[i + 7] & 0xFF) << 8 | (b[i + 8] & 0xFF);
                return new int[]{w, h};
            }
            i += 2 + len;
        }
        return null;
    }

    /**
     * onlineOrder/pay/getWeChatPayUrl {sales_id}: a new WeChat pay code for what the unsettled
     * note costs (gift lines free). Answer: {wechat_pay_url, pay_money, overtime}.
     */
    private Reply weChatPayUrl(Request r) {
        JsonObject d = delivery(r.str("sales_id"));
        if (d == null) {
            return Reply.fail(1, "单据不存在");
        }
        if (Db.b(d, "settled")) {
            return Reply.fail(1, "该送货单已支付");
        }
        double money = 0;
        for (JsonElement e : Db.arr(d, "lines")) {
            JsonObject l = e.getAsJsonObject();
            if (!Db.b(l, "gift")) {
                money += Db.d(l, "qty") * Db.d(l, "price");
            }
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        JsonObject pay = new JsonObject();
        pay.addProperty("id", db.nextId("wechat_pays"));
        pay.addProperty("sales_id", Db.s(d, "id"));
        pay.addProperty("code", code);
        pay.addProperty("money", money(money));
        pay.addProperty("date", Db.now());
        db.list("wechat_pays").add(pay);
        JsonObject o = new JsonObject();
        o.addProperty("wechat_pay_url", "weixin://wxpay/bizpayurl?pr=" + code);
        o.addProperty("pay_money", Db.s(pay, "money"));
        o.addProperty("overtime", PAY_CODE_MS);
        return Reply.ok(o);
    }

    /** tVehicleApp/list {companyId, pageNo, pageSize}: the company's saved plates, {tVehicleList: [{id, numb}]}. */
    private Reply vehicleList(Request r) {
        List<JsonObject> rows = db.where("vehicles", "company_id", r.str("companyId"));
        int page = Math.max(1, r.integer("pageNo", 1));
        int size = Math.max(1, r.integer("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject v = new JsonObject();
            v.addProperty("id", Db.s(rows.get(i), "id"));
            v.addProperty("numb", Db.s(rows.get(i), "numb"));
            list.add(v);
        }
        JsonObject o = new JsonObject();
        o.add("tVehicleList", list);
        return Reply.ok(o);
    }

    /** tVehicleApp/delete {id, companyId}: removes a saved plate of the company. */
    private Reply vehicleDelete(Request r) {
        JsonObject v = db.find("vehicles", "id", r.str("id"));
        if (v == null || !Db.s(v, "company_id").equals(r.str("companyId"))) {
            return Reply.fail(1, "车牌不存在");
        }
        db.list("vehicles").remove(v);
        return Reply.ok();
    }

    /**
     * user/getUserList {companyId, name, pageNo, pageSize}: the company's users who deliver
     * (permission delivergoods:see) whose name contains name, {userList: [{id, name}]}.
     */
    private Reply userList(Request r) {
        String name = r.str("name").trim();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject u : db.where("users", "company_id", r.str("companyId"))) {
            boolean delivers = false;
            for (JsonElement p : Db.arr(u, "permissions")) {
                delivers |= p.getAsString().equals("delivergoods:see");
            }
            if (delivers && Db.s(u, "name").contains(name)) {
                rows.add(u);
            }
        }
        int page = Math.max(1, r.integer("pageNo", 1));
        int size = Math.max(1, r.integer("pageSize", 13));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject x = new JsonObject();
            x.addProperty("id", Db.s(rows.get(i), "id"));
            x.addProperty("name", Db.s(rows.get(i), "name"));
            list.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("userList", list);
        return Reply.ok(o);
    }

    private static String company(Request r) {
        String c = r.str("company_id");
        return c.isEmpty() ? r.companyId() : c;
    }

    private JsonObject delivery(String id) {
        return db.find("deliveries", "id", id);
    }

    private JsonObject customer(JsonObject d) {
        return db.find("customers", "id", Db.s(d, "customer_id"));
    }

    private static JsonObject sign(JsonObject d) {
        JsonElement e = d.get("sign");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private String userName(String id) {
        return Db.s(db.find("users", "id", id), "name");
    }

    /** The record's "date" (yyyy-MM-dd HH:mm:ss) in ms, 0 when it has none. */
    private static long millis(JsonObject o) {
        String v = Db.s(o, "date");
        if (v.length() < 19) {
            return 0;
        }
        return LocalDateTime.parse(v.substring(0, 19), Db.DATE_TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long arrival(JsonObject d) {
        JsonElement a = d.get("arrival");
        return a != null && a.isJsonObject() ? millis(a.getAsJsonObject()) : 0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
