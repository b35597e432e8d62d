/*
 * Models one delivery note as a response body: numbers, shop and warehouse, millisecond
 * timestamps, customer and courier details, goods lines, covered order numbers, and optional sign
 * and review records. Timestamps and coordinates are boxed so they can be absent, and their
 * getters turn absence into zero. convertTimeToFormat reads the raw dt field to build a today,
 * yesterday or date label for lists.
 */
package com.dorlevel.miyunplus.delivery.pojo;

import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.util.myutils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * 配送单的信息的bean
 *
 * @ClassName:DeliveryInfo
 * <p/>
 */
public class DeliveryInfo extends ResponseBody implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Builds a note that carries a location; orderID is stored in sale_id, and time goes into dt
     * in milliseconds, as convertTimeToFormat expects.
     */
    public DeliveryInfo(String wh, String orderID, String shop, String sale_no,
                        Double longitude, Double latitude, long time) {
        super();
        this.wh = wh;
        this.sale_id = orderID;
        this.shop = shop;
        this.sale_no = sale_no;
        this.longitude = longitude;
        this.latitude = latitude;
        this.dt = time;
    }

    /**
     * Builds a note for display with its goods list; total_sell is boxed into the Double field,
     * while shop, sale_id, coordinates and order_time stay null.
     */
    public DeliveryInfo(String sale_no, Long dt, double total_sell,
                        String operator, String wh, ArrayList<DeliveryGoodItem> list,
                        String customer_address, String dispatching_user, String create_user_name, String create_user_mobile, String activity_memo) {
        super();
        this.sale_no = sale_no; // 销售单号
        this.dt = dt; // 单据日期
        this.total_sell = total_sell; // 单据总金额
        this.operator = operator; // 配送人员
        this.wh = wh;
        this.list = list; // 单据中的商品列表
        this.activity_memo = activity_memo;
        this.create_user_mobile = create_user_mobile;
        this.create_user_name = create_user_name;
        this.dispatching_user = dispatching_user;// 配送员
        this.customer_address = customer_address;// 配送地址
    }

    public SignInfo getSign_info() {
        return sign_info;
    }

    public void setSign_info(SignInfo sign_info) {
        this.sign_info = sign_info;
    }

    public CommentPojo getComment_info() {
        return comment_info;
    }

    public void setComment_info(CommentPojo comment_info) {
        this.comment_info = comment_info;
    }

    private SignInfo sign_info;
    private CommentPojo comment_info;
    // 送货单
    public int type = 1;
    // 以下属性是需要请求返回才能获取的属性
    public String sale_no; // 送货单号
    public String sale_id;
    public String shop; // 门店
    public String wh; // 仓库
    private Long dt; // 单据日期
    public String operator; // 配送人员
    private Long order_time;// 买家下单日期(如果是代客下单的话，是下单日期，如果是在途单的话是出库日期)
    /**
     * Starts empty rather than null, so callers can iterate it without a null check unless it is
     * reassigned.
     */
    public ArrayList<DeliveryInfoOrders> order_ids = new ArrayList<DeliveryInfoOrders>();// 订单编号

    public Double total_sell; // 合计售价
    public String remark; // 备注
    public String orderType = "配送单";// （单据类型）
    public String customer_address;// 客户地址
    public String dispatching_user;// 配送员
    public String activity_memo;// 单据备注
    public String create_user_mobile;// 下单人(客户)联系方式
    public String create_user_name;// 下单人姓名
    public String str = ""; // 如果是代客下单，则是"代客下单"
    // 配送的商品信息
    public ArrayList<DeliveryGoodItem> list = new ArrayList<DeliveryGoodItem>();
    //送货经纬度
    private Double longitude;
    private Double latitude;
    private String settle_accounts_flag;//结算标识 Y为已结算，N或空为未结算，打印发货小票时，是否显示金额位置使用
    private Long send_date;//发货时间，每次发货时变更为发货时间，单位为毫秒的时间戳
    private Long arrival_time;//最近一次修改送达时间，记录在配送员发起送达请求时间

    /**
     * Returns an empty string for a missing flag, so a caller testing for "Y" gets false both for
     * N and for absence.
     */
    public String getSettle_accounts_flag() {
        return settle_accounts_flag == null ? "" : settle_accounts_flag;
    }

    public void setSettle_accounts_flag(String settle_accounts_flag) {
        this.settle_accounts_flag = settle_accounts_flag;
    }

    /**
     * Both coordinate getters report a missing value as 0.0, which cannot be told apart from a
     * real zero coordinate.
     */
    public Double getLongitude() {
        return longitude == null ? 0 : longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude == null ? 0 : latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Long getOrder_time() {
        return order_time == null ? 0L : order_time;
    }

    public void setOrder_time(Long order_time) {
        this.order_time = order_time;
    }

    /**
     * Returns 0 when unset; the other time getters follow the same rule, so 0 means no timestamp.
     */
    public Long getDt() {
        return dt == null ? 0L : dt;
    }

    public void setDt(Long dt) {
        this.dt = dt;
    }

    public Long getSend_date() {
        return send_date == null ? 0L : send_date;
    }

    public void setSend_date(Long send_date) {
        this.send_date = send_date;
    }

    public Long getArrival_time() {
        return arrival_time == null ? 0L : arrival_time;
    }

    public void setArrival_time(Long arrival_time) {
        this.arrival_time = arrival_time;
    }

    /**
     * Builds a two-line label of today or yesterday followed by hour and minute, or a plain date
     * for anything older; it unboxes dt, so dt must be set first.
     */
    public String convertTimeToFormat() {
        // Truncates to the start of the current local day in seconds. For example, in UTC, 1,700,000,000,123
        // ms gives 1,700,000,000 s, which is day 19,675, which starts at 1,699,920,000 s.
        long millis = System.currentTimeMillis();
        // getOffset returns milliseconds including any daylight-saving shift in force now;
        // dividing gives seconds, so local midnight is found by shifting into local time,
        // truncating, then shifting back.
        long offset = TimeZone.getDefault().getOffset(millis) / 1000;
        long now = (millis / 1000 + offset) / 86400 * 86400 - offset; // 今天0点的秒数
        long yesterday = now - 86400; // 昨天0点的秒数
        // dt为毫秒，这里除以1000换算为秒后再比较
        long dt2 = dt / 1000;
        // With UTC+8 and now at 1,699,977,600 s, a dt of 1,700,000,000,000 ms gives dt2
        // 1,700,000,000 and takes this branch.
        if (dt2 > now) { // 大于今天0点的时间,则以 时:分 显示
            String showTime = "今天" + "\n" + DateUtil.dateToHM(this.dt);
            return showTime;
        } else if (dt2 >= yesterday) { // 否则,大于昨天0点的时间,则显示 昨天
            String showTime = "昨天" + "\n" + DateUtil.dateToHM(this.dt);
            return showTime;
        } else { // 否则,小于昨天0点的时间,则以日期显示
            String showTime = DateUtil.dateToYMD5(this.dt);
            return showTime;
        }
    }
}
