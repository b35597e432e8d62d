package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.Db;
import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

/**
 * Stand-in backend: Offline data (com.dorlevel.sqlite, OffLineDataActivity and the offline upload
 * of AsyncTaskForUpLoadOffLineData). It has no seed file of its own: it reads the company, users,
 * warehouses, customers, goods, goods sorts and sell bills of /seed.json, the deliveries and orders
 * of /seed-delivery.json and /seed-order.json, and "offline_versions", which start empty.
 * <p>
 * The base data of a company (its customers, their contacts, goods and goods sorts) is packed
 * into a zip of four text files as AsyncTaskForDealOffLineData and SqlManageClass read them: one
 * record a line, fields separated by U+0003, UTF-8. "offline_versions" (company_id, vnumber,
 * vcode, digest, path, date) are the packs made so far; a new one is made when the data differ
 * from the last pack. The uploads of customers, contacts, sell and return bills are answered by
 * SellRoutes and PaymentRoutes; finished deliveries ("deliveries" of the delivery part) and
 * cancelled orders ("orders", status 3) are answered here.
 */
public final class OfflineRoutes {

    private static final String SEP = "\u0003";

    private final StubServer s;
    private final Db db;

    private OfflineRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        OfflineRoutes o = new OfflineRoutes(s);
        // download the offline data
        s.route("erp:baseData/info", o::baseData);
        s.route("erp:offlineData/myStore", o::myStore);
        s.route("erp:offlineData/deliveryInfo", o::myDeliveries);
        // upload what was done offline
        s.route("erp:delivery/over", o::deliveryOver);
        s.route("erp:order/cancel", o::cancelOrder);
    }

    // ---------------------------------------------------------------- download the offline data

    /**
     * OffLineDataActivity: GET baseData/info {company_id} -> OfflineDataPojo {vcode, vnumber, url}:
     * the newest base data pack of the company, made now if the data changed since the last one;
     * url is the zip (t_kehu.txt, t_kehulianxiren.txt, t_goods.txt, t_goodstype.txt).
     */
    private Reply baseData(Request r) {
        String company = r.str("company_id").isEmpty() ? r.companyId() : r.str("company_id");
        if (db.find("company", "id", company) == null) {
            return Reply.fail(1, "暂无离线数据文件");
        }
        byte[][] files = {kehuFile(company), contactFile(company), goodsFile(company), sortFile(company)};
        String digest = digest(files);
        JsonObject last = null;
        for (JsonObject v : db.where("offline_versions", "company_id", company)) {
            if (last == null || Db.d(v, "vnumber") > Db.d(last, "vnumber")) {
                last = v;
            }
        }
        if (last == null || !digest.equals(Db.s(last, "digest"))) {
            int number = last == null ? 1 : (int) Db.d(last, "vnumber") + 1;
            String path = "offline/" + company + "/basedata-" + number + ".zip";
            s.putFile(path, zip(new String[]{"t_kehu.txt", "t_kehulianxiren.txt", "t_goods.txt", "t_goodstype.txt"}, files));
            last = new JsonObject();
            last.addProperty("company_id", company);
            last.addProperty("vnumber", number);
            last.addProperty("vcode", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "." + number);
            last.addProperty("digest", digest);
            last.addProperty("path", path);
            last.addProperty("date", Db.now());
            db.list("offline_versions").add(last);
        }
        JsonObject o = new JsonObject();
        o.addProperty("vcode", Db.s(last, "vcode"));
        o.addProperty("vnumber", (int) Db.d(last, "vnumber"));
        o.addProperty("url", s.img(Db.s(last, "path")));
        return Reply.ok(o);
    }

    /** id, name, spellname, type_id, region_id, photo, address, has_unbalance, belong_userid, longitude, latitude. */
    private byte[] kehuFile(String company) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject c : db.where("customers", "company_id", company)) {
            if (Db.b(c, "deleted")) {
                continue;
            }
            line(sb, Db.s(c, "id"), Db.s(c, "name"), Db.s(c, "spell_name"), "0", "0", s.img(Db.s(c, "photo")),
                    Db.s(c, "address"), owes(c) ? "1" : "0", Db.s(c, "belong_userid"),
                    String.valueOf(Db.d(c, "lng")), String.valueOf(Db.d(c, "lat")));
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Whether the customer still owes money on a sell bill. */
    private boolean owes(JsonObject c) {
        for (JsonObject b : db.where("sell_bills", "customer_id", Db.s(c, "id"))) {
            if (!Db.b(b, "discarded") && Sales.money(b) - Db.d(b, "getmoney") - Db.d(b, "preferential_money") > 0.005) {
                return true;
            }
        }
        return false;
    }

    /** kehu_id, cust_master_id, name, mobile, photo, master_type, number, is_wechat_order_open. */
    private byte[] contactFile(String company) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject c : db.where("customers", "company_id", company)) {
            if (Db.b(c, "deleted")) {
                continue;
            }
            for (JsonElement e : Db.arr(c, "contacts")) {
                JsonObject m = e.getAsJsonObject();
                line(sb, Db.s(c, "id"), Db.s(m, "cust_master_id"), Db.s(m, "name"), Db.s(m, "mobile"), s.img(Db.s(m, "photo")),
                        String.valueOf((int) Db.d(m, "master_type")), String.valueOf((int) Db.d(m, "number")),
                        Db.b(m, "is_wechat_order_open") ? "1" : "0");
            }
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * low_sell_price, sell_price (base unit), standard, imgaddress, is_present, name, type_id,
     * good_id, base unit name and rate, big unit name and rate (empty for goods of one unit),
     * del_flag.
     */
    private byte[] goodsFile(String company) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject g : db.where("goods", "company_id", company)) {
            List<JsonObject> units = PaymentRoutes.units(g);
            if (units.isEmpty()) {
                continue;
            }
            JsonObject small = units.get(units.size() - 1);
            JsonObject big = units.size() > 1 ? units.get(0) : null;
            line(sb, "0", Db.qtyText(Db.d(small, "price")), Db.s(g, "standard"), s.img(Db.s(g, "image")), "0",
                    Db.s(g, "name"), Db.s(g, "sort_id"), Db.s(g, "id"),
                    Db.s(small, "name"), Db.qtyText(Db.d(small, "rate")),
                    big == null ? "" : Db.s(big, "name"), big == null ? "" : Db.qtyText(Db.d(big, "rate")),
                    Db.b(g, "deleted") ? "1" : "0");
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** type_id, name, code, parent_id. */
    private byte[] sortFile(String company) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject t : db.where("goods_sorts", "company_id", company)) {
            line(sb, Db.s(t, "id"), Db.s(t, "name"), Db.s(t, "id"), Db.s(t, "parent_id").isEmpty() ? "0" : Db.s(t, "parent_id"));
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void line(StringBuilder sb, String... fields) {
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append(SEP);
            }
            sb.append(fields[i].replace(SEP, "").replace("\r", " ").replace("\n", " "));
        }
        sb.append("\n");
    }

    private static String digest(byte[][] files) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            for (byte[] f : files) {
                md.update(f);
                md.update((byte) 0);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] zip(String[] names, byte[][] files) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            for (int i = 0; i < names.length; i++) {
                zip.putNextEntry(new ZipEntry(names[i]));
                zip.write(files[i]);
                zip.closeEntry();
            }
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * OffLineDataActivity "我的库存": GET offlineData/myStore {company_id, wh_id} -> SellGoodItem
     * {count, list}: the goods in stock in the warehouse (the user's vehicle), each as SellGoodInfo
     * {good_id, name, standard, imgaddress, sell_price (base unit), low_sell_price, good_costprice,
     * is_present, available_quantity (base unit), qty ("2箱3瓶"), compute_unit [big, small]}.
     */
    private Reply myStore(Request r) {
        JsonObject wh = db.find("warehouses", "id", r.str("wh_id"));
        String company = r.str("company_id").isEmpty() ? r.companyId() : r.str("company_id");
        if (wh == null || !company.equals(Db.s(wh, "company_id"))) {
            return Reply.fail(1, "仓库不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : db.where("goods", "company_id", company)) {
            double q = db.stock(Db.s(wh, "id"), Db.s(g, "id"));
            List<JsonObject> units = PaymentRoutes.units(g);
            if (q <= 0 || units.isEmpty()) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("good_id", Db.s(g, "id"));
            o.addProperty("name", Db.s(g, "name"));
            o.addProperty("standard", Db.s(g, "standard"));
            o.addProperty("imgaddress", s.img(Db.s(g, "image")));
            o.add("sell_price", Db.num(Db.d(units.get(units.size() - 1), "price")));
            o.add("low_sell_price", Db.num(0));
            o.add("good_costprice", Db.num(0));
            o.addProperty("is_present", false);
            o.add("available_quantity", Db.num(q));
            o.addProperty("qty", stockText(units, q));
            JsonArray cu = new JsonArray();
            for (JsonObject u : units) {
                JsonObject x = new JsonObject();
                x.addProperty("name", Db.s(u, "name"));
                x.add("changrate", Db.num(Db.d(u, "rate")));
                cu.add(x);
            }
            o.add("compute_unit", cu);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", list.size());
        o.addProperty("pages", 1);
        o.add("list", list);
        return Reply.ok(o);
    }

    /** Stock in the big unit and the rest in the base unit, e.g. "2箱3瓶". */
    private static String stockText(List<JsonObject> units, double base) {
        JsonObject big = units.get(0);
        JsonObject small = units.get(units.size() - 1);
        double rate = Math.max(1, Db.d(big, "rate"));
        long whole = (long) Math.floor(base / rate);
        double rest = base - whole * rate;
        StringBuilder sb = new StringBuilder();
        if (whole > 0 || big == small) {
            sb.append(whole).append(Db.s(big, "name"));
        }
        if (big != small && (rest > 0 || whole == 0)) {
            sb.append(Db.qtyText(rest)).append(Db.s(small, "name"));
        }
        return sb.toString();
    }

    /**
     * OffLineDataActivity "我的送货单": GET offlineData/deliveryInfo {company_id} -> DeliveryList
     * {pages, list}: the caller's undelivered delivery notes (he is their dispatcher), each as
     * DeliveryInfo {sale_id, sale_no, shop, wh, operator, dt, order_time, send_date, total_sell,
     * remark, customer_address, dispatching_user, create_user_name, create_user_mobile,
     * activity_memo, longitude, latitude, list [{unit, standard, price, count, sell, imgaddress,
     * name, isgift}]}.
     */
    private Reply myDeliveries(Request r) {
        String company = r.str("company_id").isEmpty() ? r.companyId() : r.str("company_id");
        String me = r.userId();
        JsonArray list = new JsonArray();
        for (JsonObject d : db.where("deliveries", "company_id", company)) {
            if (!me.equals(Db.s(d, "dispatcher_id")) || Db.d(d, "status") != 0) {
                continue;
            }
            JsonObject customer = db.find("customers", "id", Db.s(d, "customer_id"));
            JsonObject order = Db.arr(d, "order_ids").size() == 0 ? null
                    : db.find("orders", "id", Db.arr(d, "order_ids").get(0).getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("sale_id", Db.s(d, "id"));
            o.addProperty("sale_no", Db.s(d, "sale_no"));
            o.addProperty("shop", Db.s(customer, "name"));
            o.addProperty("wh", Db.s(db.find("warehouses", "id", Db.s(d, "warehouse_id")), "name"));
            o.addProperty("operator", Db.s(db.find("users", "id", Db.s(d, "operator_id")), "name"));
            o.addProperty("dispatching_user", Db.s(db.find("users", "id", me), "name"));
            o.addProperty("dt", millis(Db.s(d, "date")));
            o.addProperty("send_date", millis(Db.s(d, "date")));
            o.addProperty("order_time", millis(Db.s(order, "date")));
            o.addProperty("remark", Db.s(d, "remark"));
            o.addProperty("activity_memo", Db.s(d, "activity_memo"));
            o.addProperty("customer_address", Db.s(customer, "address"));
            o.addProperty("create_user_name", Db.s(order, "create_user"));
            o.addProperty("create_user_mobile", Db.s(order, "create_user_mobile"));
            o.add("longitude", Db.num(Db.d(customer, "lng")));
            o.add("latitude", Db.num(Db.d(customer, "lat")));
            double total = 0;
            JsonArray goods = new JsonArray();
            for (JsonElement e : Db.arr(d, "lines")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject g = db.find("goods", "id", Db.s(l, "goods_id"));
                String unit = "";
                for (JsonElement u : Db.arr(g, "units")) {
                    if (Db.s(u.getAsJsonObject(), "id").equals(Db.s(l, "unit_id"))) {
                        unit = Db.s(u.getAsJsonObject(), "name");
                    }
                }
                boolean gift = Db.b(l, "gift");
                double sell = gift ? 0 : Math.round(Db.d(l, "qty") * Db.d(l, "price") * 100) / 100.0;
                total += sell;
                JsonObject x = new JsonObject();
                x.addProperty("unit", unit);
                x.addProperty("standard", Db.s(g, "standard"));
                x.add("price", Db.num(Db.d(l, "price")));
                x.add("count", Db.num(Db.d(l, "qty")));
                x.add("sell", Db.num(sell));
                x.addProperty("imgaddress", s.img(Db.s(g, "image")));
                x.addProperty("name", Db.s(g, "name"));
                x.addProperty("isgift", gift ? "1" : "0");
                goods.add(x);
            }
            o.add("total_sell", Db.num(Math.round(total * 100) / 100.0));
            o.add("list", goods);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("pages", 1);
        o.add("list", list);
        return Reply.ok(o);
    }

    private static long millis(String dateTime) {
        if (dateTime.isEmpty()) {
            return 0;
        }
        return LocalDateTime.parse(dateTime, Db.DATE_TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---------------------------------------------------------------- upload what was done offline

    /**
     * AsyncTaskForUpLoadOffLineData: POST delivery/over {sale_id, order_id}: a delivery note
     * finished offline is delivered (status 1, arrival now). The order must be one of the note's.
     */
    private Reply deliveryOver(Request r) {
        JsonObject d = db.find("deliveries", "id", r.str("sale_id"));
        if (d == null || (!r.companyId().isEmpty() && !r.companyId().equals(Db.s(d, "company_id")))) {
            return Reply.fail(1, "送货单不存在");
        }
        boolean ofNote = false;
        for (JsonElement id : Db.arr(d, "order_ids")) {
            ofNote |= id.getAsString().equals(r.str("order_id"));
        }
        if (!ofNote) {
            return Reply.fail(1, "订单与送货单不符");
        }
        if (Db.d(d, "status") == 0) {
            d.addProperty("status", 1);
            JsonObject arrival = new JsonObject();
            arrival.addProperty("date", Db.now());
            d.add("arrival", arrival);
        }
        return Reply.ok();
    }

    /**
     * AsyncTaskForUpLoadOffLineData: POST order/cancel {order_id}: an order cancelled offline
     * becomes cancelled (status 3) unless it was already made into sales-out bills.
     */
    private Reply cancelOrder(Request r) {
        JsonObject o = db.find("orders", "id", r.str("order_id"));
        if (o == null || Db.b(o, "deleted") || (!r.companyId().isEmpty() && !r.companyId().equals(Db.s(o, "company_id")))) {
            return Reply.fail(1, "订单不存在");
        }
        String st = Db.s(o, "status");
        int status = st.equals("processed") ? 1 : (int) Db.d(o, "status");
        if (status != 0 && status != 4) {
            return Reply.fail(1, status == 3 ? "订单已取消" : "订单已处理,不能取消");
        }
        o.addProperty("status", 3);
        o.addProperty("cancel_date", Db.now());
        return Reply.ok();
    }
}
