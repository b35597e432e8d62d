package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.Db;
import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

import static stubserver.routes.OrderRoutes.rate;
import static stubserver.routes.OrderRoutes.unit;
import static stubserver.routes.PaymentRoutes.epoch;

/**
 * Stand-in backend: Customers and sales (sell, addsell). Its own seed data is /seed-sell.json.
 * <p>
 * Customers are the "customers" of CustomerRoutes; a new one gets its pinyin initials
 * (spell_name) from the GB2312 order of its name. "customer_tags" (customer_id, tags) are the
 * mall's tags of a customer; "coupons" (customer_id, name, title, discounts, goods_scope, state,
 * begin, end) its coupons. "sell_settings" (company_id, sales_examine, over_stock) say whether a
 * visit sale needs approval and may sell beyond stock.
 * <p>
 * Sell bills ("sell_bills", see Sales) made here also carry kind (car | visit | app),
 * sale_price_type, getmoney (received), preferential_money (discount), pay_type, remark,
 * white_strip (visit sale on credit) and discarded. A bill takes its goods (qty in unit_id, times
 * the unit's rate) out of its warehouse; discarding it puts them back. What a bill still owes is
 * its amount less getmoney and preferential_money; a return bill ("return_bills", PaymentRoutes)
 * is owed its amount less paymoney.
 */
public final class SellRoutes {

    private static final int PAGE = 30;

    private final StubServer s;
    private final Db db;

    private SellRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-sell.json");
        SellRoutes c = new SellRoutes(s);
        // customer detail
        s.route("mall:user/customer/tag", c::tags);
        s.route("erp:customer/busiCount", c::busiCount);
        // add / edit a customer
        s.route("erp:customer/add", c::addCustomer);
        s.route("erp:customer/update", c::updateCustomer);
        s.route("erp:route/list", c::routes);
        // contacts
        s.route("erp:customer/contact/add", c::addContact);
        s.route("erp:customer/contact/update", c::updateContact);
        s.route("erp:customer/contact/del", c::deleteContact);
        s.route("erp:customer/weixin/unwrap", c::unwrap);
        // history
        s.route("erp:customer/busi/list", c::busiList);
        s.route("erp:customer/busi/info", c::busiInfo);
        s.route("erp:goods/sell/discard", c::discard);
        // coupons
        s.route("mall:coupon/customerlist", c::coupons);
        // goods of a warehouse; goods of the company's warehouses
        s.route("erp:user/storeGoods/list", r -> c.storeGoods(r, false));
        s.route("erp:user/storePresents/list", r -> c.storeGoods(r, true));
        s.route("erp:vistitTSales/list", c::visitGoods);
        s.route("erp:warehouse/usable", c::usable);
        // submitting a bill
        s.route("erp:goods/sell/save", r -> c.saveBill(r, "car"));
        s.route("erp:goods/sell/app/save", r -> c.saveBill(r, "app"));
        s.route("erp:vistitTSales/save", r -> c.saveVisit(r, false));
        s.route("erp:vistitTSales/saveWhiteStrip", r -> c.saveVisit(r, true));
    }

    // ---------------------------------------------------------------- customer detail

    /** NewSaleDetailActivity: mall POST user/customer/tag {cid} -> KehuTags {tags}. */
    private Reply tags(Request r) {
        JsonObject c = db.find("customers", "id", r.str("cid"));
        if (c == null) {
            return Reply.fail(1, "客户不存在");
        }
        JsonArray tags = new JsonArray();
        for (JsonObject t : db.where("customer_tags", "customer_id", Db.s(c, "id"))) {
            tags.addAll(Db.arr(t, "tags"));
        }
        JsonObject o = new JsonObject();
        o.add("tags", tags);
        return Reply.ok(o);
    }

    /** GET customer/busiCount {customer_id} -> {busiCount}: the customer's sell and return bills. */
    private Reply busiCount(Request r) {
        if (db.find("customers", "id", r.str("customer_id")) == null) {
            return Reply.fail(1, "客户不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("busiCount", bills(r.str("customer_id"), "").size());
        return Reply.ok(o);
    }

    // ---------------------------------------------------------------- add / edit a customer

    /**
     * AddKeHuActivity: multipart POST customer/add {user_id, company_id, name, address,
     * longitude, latitude, routeId, routeName, region_name, shop_file, and per contact cont_name,
     * cont_mobile, cont_files} -> {customer_id, photo_url, cust_masters [{master_id, photo_url,
     * phone}]}. The customer belongs to the user; names are unique in the company.
     */
    private Reply addCustomer(Request r) {
        JsonObject user = db.find("users", "id", r.str("user_id"));
        if (user == null) {
            return Reply.fail(1, "用户不存在");
        }
        String company = r.str("company_id").isEmpty() ? Db.s(user, "company_id") : r.str("company_id");
        String name = r.str("name").trim();
        if (name.isEmpty() || r.str("address").trim().isEmpty()) {
            return Reply.fail(1, "请将新客户信息填写完整");
        }
        if (sameName(company, name, null)) {
            return Reply.fail(1, "客户“" + name + "”已存在");
        }
        List<String> names = r.values("cont_name");
        List<String> mobiles = r.values("cont_mobile");
        List<Request.Upload> photos = r.uploads("cont_files");
        if (names.size() > 3) {
            return Reply.fail(1, "联系人最多3个");
        }
        Set<String> seen = new HashSet<String>();
        for (int i = 0; i < names.size(); i++) {
            String m = i < mobiles.size() ? mobiles.get(i).trim() : "";
            if (!m.matches("1\\d{10}")) {
                return Reply.fail(1, "联系人" + names.get(i) + "的手机号不正确");
            }
            if (!seen.add(m)) {
                return Reply.fail(1, "手机号" + m + "重复");
            }
        }
        String id = db.nextId("customers");
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("company_id", company);
        c.addProperty("belong_userid", Db.s(user, "id"));
        c.add("contacts", new JsonArray());
        fillCustomer(c, r);
        Request.Upload shop = r.file("shop_file");
        if (shop != null && shop.bytes.length > 0) {
            c.addProperty("photo", store("customer/" + id, shop));
        }
        db.list("customers").add(c);
        JsonArray masters = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject m = newContact(c, names.get(i).trim(), mobiles.get(i).trim(), i < photos.size() ? photos.get(i) : null);
            JsonObject x = new JsonObject();
            x.addProperty("master_id", Db.s(m, "cust_master_id"));
            x.addProperty("photo_url", s.img(Db.s(m, "photo")));
            x.addProperty("phone", Db.s(m, "mobile"));
            masters.add(x);
        }
        JsonObject o = new JsonObject();
        o.addProperty("customer_id", id);
        o.addProperty("photo_url", s.img(Db.s(c, "photo")));
        o.add("cust_masters", masters);
        return Reply.ok(o);
    }

    /**
     * multipart POST customer/update {customer_id, user_id, company_id, name, address,
     * longitude, latitude, routeId, routeName, region_name, shop_file?} -> {customer_id, photo_url}.
     */
    private Reply updateCustomer(Request r) {
        JsonObject c = db.find("customers", "id", r.str("customer_id"));
        if (c == null || Db.b(c, "deleted")) {
            return Reply.fail(1, "客户不存在");
        }
        String name = r.str("name").trim();
        if (name.isEmpty() || r.str("address").trim().isEmpty()) {
            return Reply.fail(1, "请将客户信息填写完整");
        }
        if (sameName(Db.s(c, "company_id"), name, Db.s(c, "id"))) {
            return Reply.fail(1, "客户“" + name + "”已存在");
        }
        fillCustomer(c, r);
        Request.Upload shop = r.file("shop_file");
        if (shop != null && shop.bytes.length > 0) {
            c.addProperty("photo", store("customer/" + Db.s(c, "id"), shop));
        }
        c.addProperty("update_by", r.str("user_id"));
        c.addProperty("update_date", Db.now());
        JsonObject o = new JsonObject();
        o.addProperty("customer_id", Db.s(c, "id"));
        o.addProperty("photo_url", s.img(Db.s(c, "photo")));
        o.add("cust_masters", new JsonArray());
        return Reply.ok(o);
    }

    private void fillCustomer(JsonObject c, Request r) {
        String name = r.str("name").trim();
        c.addProperty("name", name);
        c.addProperty("spell_name", initials(name));
        c.addProperty("address", r.str("address").trim());
        c.add("lat", Db.num(r.dbl("latitude", 0)));
        c.add("lng", Db.num(r.dbl("longitude", 0)));
        String route = r.str("routeId").trim();
        if (db.find("routes", "id", route) != null) {
            c.addProperty("route_id", route);
        } else if (!c.has("route_id")) {
            c.addProperty("route_id", "");
        }
        if (!r.str("region_name").trim().isEmpty()) {
            c.addProperty("region_name", r.str("region_name").trim());
        } else if (!c.has("region_name")) {
            c.addProperty("region_name", "");
        }
    }

    private boolean sameName(String company, String name, String except) {
        for (JsonObject o : db.where("customers", "company_id", company)) {
            if (!Db.b(o, "deleted") && name.equals(Db.s(o, "name")) && !Db.s(o, "id").equals(except)) {
                return true;
            }
        }
        return false;
    }

    /** AddLuXianListActivity: GET route/list ?companyId= -> [{routeId, routeName}]. */
    private Reply routes(Request r) {
        String company = r.str("companyId").isEmpty() ? r.companyId() : r.str("companyId");
        JsonArray list = new JsonArray();
        for (JsonObject o : db.where("routes", "company_id", company)) {
            JsonObject x = new JsonObject();
            x.addProperty("routeId", Db.s(o, "id"));
            x.addProperty("routeName", Db.s(o, "name"));
            list.add(x);
        }
        return Reply.ok(list);
    }

    // ---------------------------------------------------------------- contacts

    /**
     * AddLianXiRenActivity: multipart POST customer/contact/add {user_id, company_id, cont_id
     * (the customer), cont_name, cont_mobile, file} -> {id, photo_url, number, unwrap_weixin}.
     * A customer has at most three contacts, each with its own mobile.
     */
    private Reply addContact(Request r) {
        JsonObject c = db.find("customers", "id", r.str("cont_id"));
        if (c == null || Db.b(c, "deleted")) {
            return Reply.fail(1, "客户不存在");
        }
        String name = r.str("cont_name").trim();
        String mobile = r.str("cont_mobile").trim();
        if (name.isEmpty() || !mobile.matches("1\\d{10}")) {
            return Reply.fail(1, "请填写联系人姓名和11位手机号");
        }
        if (Db.arr(c, "contacts").size() >= 3) {
            return Reply.fail(1, "联系人最多3个");
        }
        if (contactWithMobile(c, mobile, null) != null) {
            return Reply.fail(1, "该手机号已经被使用");
        }
        JsonObject m = newContact(c, name, mobile, r.file("file"));
        return Reply.ok(contactReply(m, false));
    }

    /**
     * multipart POST customer/contact/update {cust_master_id, cont_name, cont_mobile ("" when
     * unchanged), company_id, user_id, file?} -> {id, photo_url, number, unwrap_weixin}.
     * unwrap_weixin is true when the mobile of a contact with WeChat ordering open changed.
     */
    private Reply updateContact(Request r) {
        JsonObject[] found = contact(r.str("cust_master_id"));
        if (found == null) {
            return Reply.fail(1, "联系人不存在");
        }
        JsonObject c = found[0];
        JsonObject m = found[1];
        String name = r.str("cont_name").trim();
        String mobile = r.str("cont_mobile").trim();
        if (name.isEmpty()) {
            return Reply.fail(1, "请填写联系人姓名");
        }
        boolean changed = !mobile.isEmpty() && !mobile.equals(Db.s(m, "mobile"));
        if (changed && !mobile.matches("1\\d{10}")) {
            return Reply.fail(1, "请输入11位手机号");
        }
        if (changed && contactWithMobile(c, mobile, m) != null) {
            return Reply.fail(1, "该手机号已经被使用");
        }
        m.addProperty("name", name);
        if (changed) {
            m.addProperty("mobile", mobile);
        }
        Request.Upload f = r.file("file");
        if (f != null && f.bytes.length > 0) {
            m.addProperty("photo", store("contact/" + Db.s(m, "cust_master_id"), f));
        }
        return Reply.ok(contactReply(m, changed && Db.b(m, "is_wechat_order_open")));
    }

    /** POST customer/contact/del {cust_master_id}; a remaining contact becomes the main one. */
    private Reply deleteContact(Request r) {
        JsonObject[] found = contact(r.str("cust_master_id"));
        if (found == null) {
            return Reply.fail(1, "联系人不存在");
        }
        JsonArray contacts = Db.arr(found[0], "contacts");
        contacts.remove(found[1]);
        boolean hasMain = false;
        for (JsonElement e : contacts) {
            hasMain |= Db.d(e.getAsJsonObject(), "master_type") == 1;
        }
        if (!hasMain && contacts.size() > 0) {
            contacts.get(0).getAsJsonObject().addProperty("master_type", 1);
        }
        return Reply.ok();
    }

    /** POST customer/weixin/unwrap {cust_master_id}: closes the contact's WeChat ordering. */
    private Reply unwrap(Request r) {
        JsonObject[] found = contact(r.str("cust_master_id"));
        if (found == null) {
            return Reply.fail(1, "联系人不存在");
        }
        if (!Db.b(found[1], "is_wechat_order_open")) {
            return Reply.fail(1, "该联系人未开通微信订货");
        }
        found[1].addProperty("is_wechat_order_open", false);
        return Reply.ok();
    }

    private JsonObject newContact(JsonObject c, String name, String mobile, Request.Upload photo) {
        long id = 0;
        long number = 0;
        for (JsonObject o : db.where("customers", null, null)) {
            for (JsonElement e : Db.arr(o, "contacts")) {
                JsonObject m = e.getAsJsonObject();
                id = Math.max(id, (long) Db.d(m, "cust_master_id"));
                number = Math.max(number, (long) Db.d(m, "number"));
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("cust_master_id", String.valueOf(id + 1));
        m.addProperty("name", name);
        m.addProperty("mobile", mobile);
        m.addProperty("master_type", Db.arr(c, "contacts").size() == 0 ? 1 : 2);
        m.addProperty("number", number + 1);
        m.addProperty("is_wechat_order_open", false);
        m.addProperty("photo", photo != null && photo.bytes.length > 0 ? store("contact/" + (id + 1), photo) : "");
        if (!c.has("contacts")) {
            c.add("contacts", new JsonArray());
        }
        c.getAsJsonArray("contacts").add(m);
        return m;
    }

    private JsonObject contactReply(JsonObject m, boolean unwrap) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Db.s(m, "cust_master_id"));
        o.addProperty("photo_url", s.img(Db.s(m, "photo")));
        o.addProperty("number", (long) Db.d(m, "number"));
        o.addProperty("unwrap_weixin", unwrap);
        return o;
    }

    /** {customer, contact} of a contact id, or null. */
    private JsonObject[] contact(String id) {
        for (JsonObject c : db.where("customers", null, null)) {
            for (JsonElement e : Db.arr(c, "contacts")) {
                if (!id.isEmpty() && id.equals(Db.s(e.getAsJsonObject(), "cust_master_id"))) {
                    return new JsonObject[]{c, e.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static JsonObject contactWithMobile(JsonObject c, String mobile, JsonObject except) {
        for (JsonElement e : Db.arr(c, "contacts")) {
            if (e.getAsJsonObject() != except && mobile.equals(Db.s(e.getAsJsonObject(), "mobile"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Keeps an uploaded picture under img/ and answers its path. */
    private String store(String prefix, Request.Upload f) {
        String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
        String path = prefix + "-" + UUID.randomUUID().toString().substring(0, 8) + ext;
        s.putFile(path, f.bytes);
        return path;
    }

    // ---------------------------------------------------------------- history

    /**
     * HistoryActivity: GET customer/busi/list {customer_id, page_no, page_size, type ""
     * (all) | BILL_SELL_BILL | BILL_RETURN_BILL | BILL_NOT_BALANCE (still owing)} ->
     * {count, pages, list [{id, no, date, type, money, balance, isPayment}]}, newest first.
     */
    private Reply busiList(Request r) {
        if (db.find("customers", "id", r.str("customer_id")) == null) {
            return Reply.fail(1, "客户不存在");
        }
        List<Object[]> rows = bills(r.str("customer_id"), r.str("type"));
        int size = r.integer("page_size", PAGE) > 0 ? r.integer("page_size", PAGE) : PAGE;
        int page = Math.max(1, r.integer("page_no", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject b = (JsonObject) rows.get(i)[0];
            boolean sell = (Boolean) rows.get(i)[1];
            JsonObject o = new JsonObject();
            o.addProperty("id", Db.s(b, "id"));
            o.addProperty("no", Db.s(b, "orderno"));
            o.addProperty("date", Db.s(b, "date"));
            o.addProperty("type", sell ? "BILL_SELL_BILL" : "BILL_RETURN_BILL");
            o.add("money", Db.num(round2(Sales.money(b))));
            o.add("balance", Db.num(left(b, sell)));
            o.addProperty("isPayment", left(b, sell) > 0 ? "0" : "1");
            list.add(o);
        }
        return Reply.ok(Reply.page(list, rows.size(), size));
    }

    /**
     * AdapterForKeHuHistoryListRv: GET customer/busi/info {customer_id, bill_id, type} ->
     * KehuHistoryBillDetailPojo: bill_no, date, update_date, pay_type, sale_price_type,
     * should_getmoney, getmoney, preferential_money, balance, isPayment, cust_id, cust_name and the
     * goods (list: name, standard, isgift, sum_money, sale_price per unit of the bill's price type,
     * compute_unit [big, small], counts [{price, count [big, small]}]).
     */
    private Reply busiInfo(Request r) {
        boolean sell = !"BILL_RETURN_BILL".equals(r.str("type"));
        JsonObject b = sell ? Sales.bill(db, r.str("bill_id")) : db.find("return_bills", "id", r.str("bill_id"));
        // SellInfoActivity sends the asking user's id as customer_id.
        if (b == null || Db.b(b, "discarded") || (!r.str("customer_id").isEmpty() && !r.str("customer_id").equals(Db.s(b, "customer_id"))
                && db.find("users", "id", r.str("customer_id")) == null)) {
            return Reply.fail(1, "单据不存在");
        }
        JsonObject c = db.find("customers", "id", Db.s(b, "customer_id"));
        String priceType = Db.s(b, "sale_price_type").isEmpty() ? "2" : Db.s(b, "sale_price_type");
        JsonObject o = new JsonObject();
        o.addProperty("bill_no", Db.s(b, "orderno"));
        o.addProperty("date", Db.s(b, "date"));
        o.addProperty("update_date", Db.s(b, "update_date").isEmpty() ? Db.s(b, "date") : Db.s(b, "update_date"));
        o.addProperty("pay_type", Db.s(b, "pay_type").isEmpty() ? "1" : Db.s(b, "pay_type"));
        o.addProperty("sale_price_type", priceType);
        o.add("should_getmoney", Db.num(round2(Sales.money(b))));
        o.add("getmoney", Db.num(Db.d(b, sell ? "getmoney" : "paymoney")));
        o.add("preferential_money", Db.num(sell ? Db.d(b, "preferential_money") : 0));
        o.add("balance", Db.num(left(b, sell)));
        o.addProperty("isPayment", left(b, sell) > 0 ? "0" : "1");
        o.addProperty("cust_id", Db.s(c, "id"));
        o.addProperty("cust_name", Db.s(c, "name"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Db.arr(b, "lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = db.find("goods", "id", Db.s(l, "goods_id"));
            JsonObject unit = sell ? unit(g, Db.s(l, "unit_id")) : smallUnit(g);
            double base = Db.d(l, "qty") * rate(unit);
            double perBase = Db.d(l, "price") / rate(unit);
            JsonObject big = bigUnit(g);
            JsonObject small = smallUnit(g);
            boolean two = rate(big) != rate(small);
            JsonObject x = new JsonObject();
            x.addProperty("name", Db.s(g, "name"));
            x.addProperty("standard", Db.s(g, "standard"));
            x.addProperty("isgift", Db.b(l, "present"));
            x.add("sum_money", Db.num(round2(Db.d(l, "qty") * Db.d(l, "price"))));
            x.add("sale_price", Db.num(round2(perBase * rate(two && priceType.equals("1") ? small : big))));
            JsonArray cu = new JsonArray();
            cu.add(computeUnit(big));
            if (two) {
                cu.add(computeUnit(small));
            }
            x.add("compute_unit", cu);
            JsonArray count = new JsonArray();
            count.add(qty(two ? String.valueOf((long) (base / rate(big))) : Db.qtyText(base / rate(big))));
            if (two) {
                count.add(qty(Db.qtyText(base % rate(big))));
            }
            JsonObject counts = new JsonObject();
            counts.add("price", Db.num(Db.d(l, "price")));
            counts.add("count", count);
            JsonArray countsList = new JsonArray();
            countsList.add(counts);
            x.add("counts", countsList);
            list.add(x);
        }
        o.add("list", list);
        return Reply.ok(o);
    }

    private static JsonObject qty(String q) {
        JsonObject o = new JsonObject();
        o.addProperty("qty", q);
        return o;
    }

    private static JsonObject computeUnit(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("name", Db.s(u, "name"));
        o.add("changrate", Db.num(rate(u)));
        o.add("quantity", Db.num(rate(u)));
        return o;
    }

    /**
     * HistoryDetailActivity: POST goods/sell/discard {bill_id}: a settled sell bill (or a
     * paid return bill) is voided: its goods go back (or leave again) and it leaves the lists.
     */
    private Reply discard(Request r) {
        String id = r.str("bill_id");
        JsonObject b = Sales.bill(db, id);
        boolean sell = b != null;
        if (b == null) {
            b = db.find("return_bills", "id", id);
        }
        if (b == null || Db.b(b, "discarded")) {
            return Reply.fail(1, "单据不存在或已作废");
        }
        if (left(b, sell) > 0) {
            return Reply.fail(1, sell ? "该单据尚未收款,不能弃收" : "该单据尚未付款,不能弃付");
        }
        for (JsonElement e : Db.arr(b, "lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = db.find("goods", "id", Db.s(l, "goods_id"));
            double base = Db.d(l, "qty") * (sell ? rate(unit(g, Db.s(l, "unit_id"))) : 1);
            db.addStock(Db.s(b, "warehouse_id"), Db.s(l, "goods_id"), sell ? base : -base);
        }
        b.addProperty("discarded", true);
        b.addProperty("discard_user_id", r.userId());
        b.addProperty("update_date", Db.now());
        return Reply.ok();
    }

    /**
     * A customer's sell and return bills of a history type, newest first, each as {bill, true
     * for a sell bill}.
     */
    private List<Object[]> bills(String customerId, String type) {
        List<Object[]> out = new ArrayList<Object[]>();
        if (!type.equals("BILL_RETURN_BILL")) {
            for (JsonObject b : Sales.bills(db, null, null, null)) {
                if (customerId.equals(Db.s(b, "customer_id")) && (!type.equals("BILL_NOT_BALANCE") || left(b, true) > 0)) {
                    out.add(new Object[]{b, true});
                }
            }
        }
        if (!type.equals("BILL_SELL_BILL")) {
            for (JsonObject b : db.where("return_bills", "customer_id", customerId)) {
                if (!Db.b(b, "discarded") && (!type.equals("BILL_NOT_BALANCE") || left(b, false) > 0)) {
                    out.add(new Object[]{b, false});
                }
            }
        }
        Collections.sort(out, (x, y) -> {
            JsonObject a = (JsonObject) x[0];
            JsonObject b = (JsonObject) y[0];
            int d = Db.s(b, "date").compareTo(Db.s(a, "date"));
            return d != 0 ? d : Db.s(b, "id").compareTo(Db.s(a, "id"));
        });
        return out;
    }

    /** What is left to settle: a sell bill less received and discount, a return bill less paid out. */
    private static double left(JsonObject b, boolean sell) {
        if (sell) {
            return round2(Sales.money(b) - Db.d(b, "getmoney") - Db.d(b, "preferential_money"));
        }
        return round2(Sales.money(b) - Db.d(b, "paymoney"));
    }

    // ---------------------------------------------------------------- coupons

    /**
     * KaQuanActivity: mall POST coupon/customerlist {customerId, state, page, pageSize} -> the
     * whole reply as KaQuanPojo, res {pages, data [{name, title, discounts, beginTime, endTime,
     * goodsScopeText}]}: the customer's coupons in that state (1 usable), newest first.
     */
    private Reply coupons(Request r) {
        if (db.find("customers", "id", r.str("customerId")) == null) {
            return Reply.fail(1, "客户不存在");
        }
        String state = r.str("state");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : db.where("coupons", "customer_id", r.str("customerId"))) {
            if (state.isEmpty() || state.equals(Db.s(c, "state"))) {
                rows.add(c);
            }
        }
        Collections.sort(rows, (a, b) -> Db.s(b, "begin").compareTo(Db.s(a, "begin")));
        int size = r.integer("pageSize", 10) > 0 ? r.integer("pageSize", 10) : 10;
        int page = Math.max(1, r.integer("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject c = rows.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("name", Db.s(c, "name"));
            o.addProperty("title", Db.s(c, "title"));
            o.addProperty("discounts", Db.s(c, "discounts"));
            o.addProperty("beginTime", Db.s(c, "begin"));
            o.addProperty("endTime", Db.s(c, "end"));
            o.addProperty("goodsScopeText", Db.s(c, "goods_scope"));
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("pages", (rows.size() + size - 1) / size);
        o.addProperty("count", rows.size());
        o.add("data", data);
        return Reply.ok(o);
    }

    // ---------------------------------------------------------------- goods lists

    /**
     * AddSellBillNewActivity, AddSellBillActivity (storeGoods) and ChoseGiftActivity
     * (storePresents): GET {page_no, page_size, keyWords, wh_id, is_present, customer_id, sort_id}
     * -> SellGoodItem {count, pages, list}: the goods with stock in the warehouse, by name, bar
     * code or initials and category. Each good: good_id, name, standard, imgaddress, count and
     * available_quantity (stock in the base unit), qty (the stock as text, e.g. "10箱5瓶"),
     * price (base unit), sell_price (sale unit, the biggest), main_id / sell_id (base and sale
     * unit), all_unit [{id, name, translate}], compute_unit [big, small], is_present.
     */
    private Reply storeGoods(Request r, boolean presents) {
        JsonObject wh = db.find("warehouses", "id", r.str("wh_id"));
        if (wh == null) {
            return Reply.fail(1, "仓库不存在");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : goodsOf(Db.s(wh, "company_id"), r.str("keyWords"), r.str("sort_id"))) {
            if (db.stock(Db.s(wh, "id"), Db.s(g, "id")) > 0) {
                rows.add(g);
            }
        }
        int size = r.integer("page_size", PAGE) > 0 ? r.integer("page_size", PAGE) : PAGE;
        int page = Math.max(1, r.integer("page_no", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject g = rows.get(i);
            JsonObject o = goodInfo(g, db.stock(Db.s(wh, "id"), Db.s(g, "id")), true);
            o.addProperty("is_present", presents);
            list.add(o);
        }
        return Reply.ok(Reply.page(list, rows.size(), size));
    }

    /**
     * WarehouseSellActivity: GET vistitTSales/list {page_no, page_size, keyWords, wh_id,
     * customer_id, sort_id} -> SellGoodItem with is_sales_examine ("1": the bill needs approval and
     * can't be paid at once) and is_presss (1: may sell beyond stock): the goods in stock in the
     * company's warehouses (not vehicles), each with inventory [{wh_id, wh_name, qty,
     * available_quantity in the sale unit}] and one compute unit, the sale unit.
     */
    private Reply visitGoods(Request r) {
        JsonObject user = db.find("users", "id", r.userId());
        String company = r.companyId().isEmpty() ? Db.s(user, "company_id") : r.companyId();
        if (db.find("customers", "id", r.str("customer_id")) == null) {
            return Reply.fail(1, "客户不存在");
        }
        JsonObject setting = setting(company);
        List<JsonObject> warehouses = new ArrayList<JsonObject>();
        for (JsonObject w : db.where("warehouses", "company_id", company)) {
            if (Db.d(w, "type") == 0 && !Db.b(w, "disabled")) {
                warehouses.add(w);
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : goodsOf(company, r.str("keyWords"), r.str("sort_id"))) {
            for (JsonObject w : warehouses) {
                if (db.stock(Db.s(w, "id"), Db.s(g, "id")) > 0) {
                    rows.add(g);
                    break;
                }
            }
        }
        int size = r.integer("page_size", 10) > 0 ? r.integer("page_size", 10) : 10;
        int page = Math.max(1, r.integer("page_no", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject g = rows.get(i);
            double total = 0;
            JsonArray inventory = new JsonArray();
            JsonObject sale = bigUnit(g);
            for (JsonObject w : warehouses) {
                double q = db.stock(Db.s(w, "id"), Db.s(g, "id"));
                if (q <= 0) {
                    continue;
                }
                total += q;
                JsonObject inv = new JsonObject();
                inv.addProperty("wh_id", Db.s(w, "id"));
                inv.addProperty("wh_name", Db.s(w, "name"));
                inv.addProperty("qty", stockText(g, q));
                inv.add("available_quantity", Db.num(Math.floor(q / rate(sale))));
                inv.add("num", Db.num(Math.floor(q / rate(sale))));
                inventory.add(inv);
            }
            JsonObject o = goodInfo(g, total, false);
            o.add("inventory", inventory);
            o.addProperty("is_present", false);
            list.add(o);
        }
        JsonObject o = Reply.page(list, rows.size(), size);
        o.addProperty("is_sales_examine", Db.d(setting, "sales_examine") == 1 ? "1" : "0");
        o.addProperty("is_presss", (int) Db.d(setting, "over_stock"));
        return Reply.ok(o);
    }

    private JsonObject setting(String company) {
        JsonObject o = db.find("sell_settings", "company_id", company);
        return o == null ? new JsonObject() : o;
    }

    private JsonObject goodInfo(JsonObject g, double stock, boolean twoUnits) {
        JsonObject big = bigUnit(g);
        JsonObject small = smallUnit(g);
        JsonObject o = new JsonObject();
        o.addProperty("good_id", Db.s(g, "id"));
        o.addProperty("name", Db.s(g, "name"));
        o.addProperty("standard", Db.s(g, "standard"));
        o.addProperty("imgaddress", s.img(Db.s(g, "image")));
        o.add("count", Db.num(stock));
        o.add("available_quantity", Db.num(stock));
        o.addProperty("qty", stockText(g, stock));
        o.add("price", Db.num(Db.d(small, "price")));
        o.add("sell_price", Db.num(Db.d(big, "price")));
        o.add("low_sell_price", Db.num(0));
        o.addProperty("main_id", Db.s(small, "id"));
        o.addProperty("sell_id", Db.s(big, "id"));
        JsonArray all = new JsonArray();
        for (JsonElement e : Db.arr(g, "units")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("id", Db.s(u, "id"));
            x.addProperty("name", Db.s(u, "name"));
            x.add("translate", Db.num(rate(u)));
            all.add(x);
        }
        o.add("all_unit", all);
        JsonArray cu = new JsonArray();
        cu.add(computeUnit(big));
        if (twoUnits && rate(big) != rate(small)) {
            cu.add(computeUnit(small));
        }
        o.add("compute_unit", cu);
        return o;
    }

    /** Stock as text in the big unit and the rest in the base unit, e.g. "10箱5瓶". */
    private static String stockText(JsonObject g, double base) {
        JsonObject big = bigUnit(g);
        JsonObject small = smallUnit(g);
        long whole = (long) Math.floor(base / rate(big));
        double rest = base - whole * rate(big);
        StringBuilder sb = new StringBuilder();
        if (whole > 0 || rate(big) == rate(small)) {
            sb.append(whole).append(Db.s(big, "name"));
        }
        if (rate(big) != rate(small) && (rest > 0 || whole == 0)) {
            sb.append(Db.qtyText(rest)).append(Db.s(small, "name"));
        }
        return sb.toString();
    }

    /** The company's goods matching the keywords (name, bar code, initials) and category, by id. */
    private List<JsonObject> goodsOf(String company, String keyWords, String sortId) {
        String key = keyWords.trim().toLowerCase(Locale.ROOT);
        Set<String> categories = categories(company, sortId.trim());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : db.where("goods", "company_id", company)) {
            if (Db.b(g, "stopped")) {
                continue;
            }
            if (!key.isEmpty() && !Db.s(g, "name").toLowerCase(Locale.ROOT).contains(key)
                    && !Db.s(g, "bar_code").contains(key) && !initials(Db.s(g, "name")).toLowerCase(Locale.ROOT).contains(key)) {
                continue;
            }
            if (categories != null && !inCategory(g, categories)) {
                continue;
            }
            out.add(g);
        }
        Collections.sort(out, (a, b) -> Db.s(a, "id").compareTo(Db.s(b, "id")));
        return out;
    }

    /**
     * The category ids at or below sortId (a goods sort, or a "goods_types" row under a sort), or
     * null for no filter (empty or the root "t" + company id of the category tree).
     */
    private Set<String> categories(String company, String sortId) {
        if (sortId.isEmpty() || sortId.equals("0") || sortId.equals("t" + company)) {
            return null;
        }
        Set<String> out = new HashSet<String>();
        out.add(sortId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject t : db.where("goods_types", "company_id", company)) {
                if (out.contains(Db.s(t, "parent_id")) && out.add(Db.s(t, "id"))) {
                    grew = true;
                }
            }
        }
        return out;
    }

    private boolean inCategory(JsonObject g, Set<String> categories) {
        if (categories.contains(Db.s(g, "sort_id"))) {
            return true;
        }
        for (JsonObject t : db.where("goods_types", null, null)) {
            if (categories.contains(Db.s(t, "id"))) {
                for (JsonElement e : Db.arr(t, "goods_ids")) {
                    if (e.getAsString().equals(Db.s(g, "id"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** GET warehouse/usable {warehouse_id} -> 1 when it may sell, 0 when stopped. */
    private Reply usable(Request r) {
        JsonObject w = db.find("warehouses", "id", r.str("warehouse_id"));
        if (w == null) {
            return Reply.fail(1, "仓库不存在");
        }
        return Reply.ok(Db.b(w, "disabled") ? 0 : 1);
    }

    // ---------------------------------------------------------------- bills

    /**
     * JieSuanActivity (goods/sell/save, kind car) and JieSuaActivity (goods/sell/app/save,
     * kind app): POST {company_id, customer_id, wh_id, sale_price_type, should_getmoney, getmoney,
     * preferential_money, pay_type, remark?, good_list [{good_id, isgift, sale_price, sale_count,
     * sell_unit [{id, price, count}]}]} -> {orderno, balance, settleAccounts_flag, order_date}.
     * The amount is computed from the lines and must equal should_getmoney; received plus
     * discount may not exceed it. The goods leave the warehouse, which must hold them.
     */
    private Reply saveBill(Request r, String kind) {
        JsonObject customer = db.find("customers", "id", r.str("customer_id"));
        if (customer == null || Db.b(customer, "deleted")) {
            return Reply.fail(1, "客户不存在");
        }
        JsonObject wh = db.find("warehouses", "id", r.str("wh_id"));
        if (wh == null) {
            return Reply.fail(1, "仓库不存在");
        }
        if (Db.b(wh, "disabled")) {
            return Reply.fail(1, "您的车库已被停用,请向后台核实");
        }
        List<JsonObject> lines = new ArrayList<JsonObject>();
        Map<String, Double> need = new LinkedHashMap<String, Double>();
        String error = readLines(r.json("good_list"), lines, need);
        if (error != null) {
            return Reply.fail(1, error);
        }
        for (Map.Entry<String, Double> e : need.entrySet()) {
            if (db.stock(Db.s(wh, "id"), e.getKey()) < e.getValue()) {
                return Reply.fail(1, Db.s(db.find("goods", "id", e.getKey()), "name") + "库存不足");
            }
        }
        double money = 0;
        for (JsonObject l : lines) {
            money += Db.d(l, "qty") * Db.d(l, "price");
        }
        money = round2(money);
        double get = r.dbl("getmoney", 0);
        double off = r.dbl("preferential_money", 0);
        if (Math.abs(money - r.dbl("should_getmoney", money)) > 0.005) {
            return Reply.fail(1, "单据金额与商品合计不符");
        }
        if (get < 0 || off < 0 || round2(get + off) > money) {
            return Reply.fail(1, "实收金额+优惠金额不能超过应收金额");
        }
        for (Map.Entry<String, Double> e : need.entrySet()) {
            db.addStock(Db.s(wh, "id"), e.getKey(), -e.getValue());
        }
        JsonObject b = newBill(r, kind, Db.s(wh, "id"), lines, get, off);
        db.list("sell_bills").add(b);
        JsonObject o = new JsonObject();
        o.addProperty("orderno", Db.s(b, "orderno"));
        o.add("balance", Db.num(left(b, true)));
        o.addProperty("settleAccounts_flag", left(b, true) > 0 ? "0" : "1");
        o.addProperty("order_date", epoch(Db.s(b, "date")));
        return Reply.ok(o);
    }

    /**
     * WarehouseJieSuanActivity: POST vistitTSales/save (paid now) or saveWhiteStrip (on credit:
     * nothing received) with the bill JSON of goods/sell/save whose sell_unit carries allCount
     * [{warehouseId, count}] (a gift chosen from the vehicle stock has "car": the user's
     * warehouse) -> one bill per warehouse [{orderId, orderno, warehouseName, price, order_date}].
     * Received money and discount are shared out over the bills by their amounts.
     */
    private Reply saveVisit(Request r, boolean credit) {
        JsonObject user = db.find("users", "id", r.userId());
        JsonObject customer = db.find("customers", "id", r.str("customer_id"));
        if (customer == null || Db.b(customer, "deleted")) {
            return Reply.fail(1, "客户不存在");
        }
        JsonObject setting = setting(Db.s(customer, "company_id"));
        if (!credit && Db.d(setting, "sales_examine") == 1) {
            return Reply.fail(1, "该单据需要审核,不能直接收款");
        }
        Map<String, List<JsonObject>> byWh = new LinkedHashMap<String, List<JsonObject>>();
        Map<String, Double> need = new LinkedHashMap<String, Double>();
        String error = readVisitLines(r.json("good_list"), Db.s(user, "wh_id"), byWh, need);
        if (error != null) {
            return Reply.fail(1, error);
        }
        for (Map.Entry<String, Double> e : need.entrySet()) {
            String[] k = e.getKey().split("/");
            JsonObject w = db.find("warehouses", "id", k[0]);
            if (w == null || Db.b(w, "disabled")) {
                return Reply.fail(1, "仓库不存在或已停用");
            }
            if (Db.d(setting, "over_stock") != 1 && db.stock(k[0], k[1]) < e.getValue()) {
                return Reply.fail(1, Db.s(w, "name") + Db.s(db.find("goods", "id", k[1]), "name") + "库存不足");
            }
        }
        double total = 0;
        Map<String, Double> amounts = new LinkedHashMap<String, Double>();
        for (Map.Entry<String, List<JsonObject>> e : byWh.entrySet()) {
            double m = 0;
            for (JsonObject l : e.getValue()) {
                m += Db.d(l, "qty") * Db.d(l, "price");
            }
            amounts.put(e.getKey(), round2(m));
            total += m;
        }
        total = round2(total);
        double get = credit ? 0 : r.dbl("getmoney", 0);
        double off = credit ? 0 : r.dbl("preferential_money", 0);
        if (Math.abs(total - r.dbl("should_getmoney", total)) > 0.005) {
            return Reply.fail(1, "单据金额与商品合计不符");
        }
        if (get < 0 || off < 0 || round2(get + off) > total) {
            return Reply.fail(1, "实收金额+优惠金额不能超过应收金额");
        }
        for (Map.Entry<String, Double> e : need.entrySet()) {
            String[] k = e.getKey().split("/");
            db.addStock(k[0], k[1], -e.getValue());
        }
        JsonArray out = new JsonArray();
        double getLeft = get;
        double offLeft = off;
        int i = 0;
        for (Map.Entry<String, List<JsonObject>> e : byWh.entrySet()) {
            boolean last = ++i == byWh.size();
            double share = total == 0 ? 0 : amounts.get(e.getKey()) / total;
            double g = last ? round2(getLeft) : round2(get * share);
            double d = last ? round2(offLeft) : round2(off * share);
            getLeft -= g;
            offLeft -= d;
            JsonObject b = newBill(r, "visit", e.getKey(), e.getValue(), g, d);
            b.addProperty("white_strip", credit);
            db.list("sell_bills").add(b);
            JsonObject o = new JsonObject();
            o.addProperty("orderId", Db.s(b, "id"));
            o.addProperty("orderno", Db.s(b, "orderno"));
            o.addProperty("warehouseName", Db.s(db.find("warehouses", "id", e.getKey()), "name"));
            o.add("price", Db.num(amounts.get(e.getKey())));
            o.addProperty("order_date", Db.s(b, "date"));
            out.add(o);
        }
        return Reply.ok(out);
    }

    private JsonObject newBill(Request r, String kind, String warehouseId, List<JsonObject> lines, double get, double off) {
        String id = db.nextId("sell_bills");
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("orderno", "XS" + LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE) + id);
        b.addProperty("user_id", r.userId());
        b.addProperty("company_id", Db.s(db.find("customers", "id", r.str("customer_id")), "company_id"));
        b.addProperty("customer_id", r.str("customer_id"));
        b.addProperty("warehouse_id", warehouseId);
        b.addProperty("date", Db.now());
        b.addProperty("kind", kind);
        b.addProperty("sale_price_type", r.str("sale_price_type").isEmpty() ? "2" : r.str("sale_price_type"));
        b.add("getmoney", Db.num(round2(get)));
        b.add("preferential_money", Db.num(round2(off)));
        b.addProperty("pay_type", r.str("pay_type").isEmpty() ? "1" : r.str("pay_type"));
        b.addProperty("remark", r.str("remark"));
        JsonArray ls = new JsonArray();
        for (JsonObject l : lines) {
            ls.add(l);
        }
        b.add("lines", ls);
        return b;
    }

    /**
     * Reads good_list into lines {goods_id, unit_id, qty, price, present} and the base quantity
     * needed per goods id; answers an error text or null.
     */
    private String readLines(JsonElement goodList, List<JsonObject> lines, Map<String, Double> need) {
        if (goodList == null || !goodList.isJsonArray() || goodList.getAsJsonArray().size() == 0) {
            return "请选择商品";
        }
        for (JsonElement e : goodList.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = db.find("goods", "id", Db.s(item, "good_id"));
            if (g == null) {
                return "商品不存在";
            }
            boolean gift = Db.b(item, "isgift");
            for (JsonElement ue : Db.arr(item, "sell_unit")) {
                JsonObject su = ue.getAsJsonObject();
                JsonObject unit = unit(g, Db.s(su, "id"));
                if (unit == null) {
                    return Db.s(g, "name") + "的单位不存在";
                }
                double count = Db.d(su, "count");
                if (count <= 0) {
                    return Db.s(g, "name") + "的数量必须大于0";
                }
                lines.add(line(g, unit, count, gift ? 0 : Db.d(su, "price"), gift));
                Double n = need.get(Db.s(g, "id"));
                need.put(Db.s(g, "id"), (n == null ? 0 : n) + count * rate(unit));
            }
            // A bill sold offline (AsyncTaskForUpLoadOffLineData, goods/sell/save) has instead
            // sale_count [big, small] and sale_price per base unit, as a return bill has.
            JsonArray counts = item.has("sell_unit") ? new JsonArray() : Db.arr(item, "sale_count");
            List<JsonObject> units = PaymentRoutes.units(g);
            for (int i = 0; i < counts.size() && i < units.size(); i++) {
                double count = counts.get(i).getAsDouble();
                if (count > 0) {
                    lines.add(line(g, units.get(i), count, gift ? 0 : Db.d(item, "sale_price") * rate(units.get(i)), gift));
                    Double n = need.get(Db.s(g, "id"));
                    need.put(Db.s(g, "id"), (n == null ? 0 : n) + count * rate(units.get(i)));
                }
            }
        }
        return lines.isEmpty() ? "请选择商品" : null;
    }

    private String readVisitLines(JsonElement goodList, String ownWarehouse, Map<String, List<JsonObject>> byWh, Map<String, Double> need) {
        if (goodList == null || !goodList.isJsonArray() || goodList.getAsJsonArray().size() == 0) {
            return "请选择商品";
        }
        for (JsonElement e : goodList.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = db.find("goods", "id", Db.s(item, "good_id"));
            if (g == null) {
                return "商品不存在";
            }
            boolean gift = Db.b(item, "isgift");
            for (JsonElement ue : Db.arr(item, "sell_unit")) {
                JsonObject su = ue.getAsJsonObject();
                JsonObject unit = unit(g, Db.s(su, "id"));
                if (unit == null) {
                    return Db.s(g, "name") + "的单位不存在";
                }
                for (JsonElement ce : Db.arr(su, "allCount")) {
                    JsonObject ac = ce.getAsJsonObject();
                    String wh = Db.s(ac, "warehouseId").equals("car") ? ownWarehouse : Db.s(ac, "warehouseId");
                    double count = Db.d(ac, "count");
                    if (count <= 0) {
                        continue;
                    }
                    if (!byWh.containsKey(wh)) {
                        byWh.put(wh, new ArrayList<JsonObject>());
                    }
                    byWh.get(wh).add(line(g, unit, count, gift ? 0 : Db.d(su, "price"), gift));
                    String k = wh + "/" + Db.s(g, "id");
                    Double n = need.get(k);
                    need.put(k, (n == null ? 0 : n) + count * rate(unit));
                }
            }
        }
        return byWh.isEmpty() ? "商品数量必须大于0" : null;
    }

    private static JsonObject line(JsonObject g, JsonObject unit, double count, double price, boolean gift) {
        JsonObject l = new JsonObject();
        l.addProperty("goods_id", Db.s(g, "id"));
        l.addProperty("unit_id", Db.s(unit, "id"));
        l.add("qty", Db.num(count));
        l.add("price", Db.num(price));
        l.addProperty("present", gift);
        return l;
    }

    // ---------------------------------------------------------------- helpers

    /** The base unit (smallest rate). */
    private static JsonObject smallUnit(JsonObject g) {
        JsonObject best = null;
        for (JsonElement e : Db.arr(g, "units")) {
            if (best == null || Db.d(e.getAsJsonObject(), "rate") < Db.d(best, "rate")) {
                best = e.getAsJsonObject();
            }
        }
        return best == null ? new JsonObject() : best;
    }

    /** The sale unit (biggest rate). */
    private static JsonObject bigUnit(JsonObject g) {
        JsonObject best = null;
        for (JsonElement e : Db.arr(g, "units")) {
            if (best == null || Db.d(e.getAsJsonObject(), "rate") > Db.d(best, "rate")) {
                best = e.getAsJsonObject();
            }
        }
        return best == null ? new JsonObject() : best;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static final int[] GB_START = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final String GB_LETTER = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** Pinyin initials of a name: level-1 GB2312 characters by their code order, letters and digits as they are. */
    static String initials(String name) {
        StringBuilder sb = new StringBuilder();
        Charset gb = Charset.forName("GB2312");
        for (char ch : name.toCharArray()) {
            if (ch < 128) {
                if (Character.isLetterOrDigit(ch)) {
                    sb.append(Character.toUpperCase(ch));
                }
                continue;
            }
            byte[] b = String.valueOf(ch).getBytes(gb);
            if (b.length != 2) {
                continue;
            }
            int code = (b[0] & 0xff) << 8 | (b[1] & 0xff);
            for (int i = 0; i < GB_LETTER.length(); i++) {
                if (code >= GB_START[i] && code < GB_START[i + 1]) {
                    sb.append(GB_LETTER.charAt(i));
                }
            }
        }
        return sb.toString();
    }
}
