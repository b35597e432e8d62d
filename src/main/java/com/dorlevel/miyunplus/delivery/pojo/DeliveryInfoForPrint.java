/*
 * Mirrors the delivery note model for printing, as a standalone serializable bean without the
 * response-body base or the sign and review records, and with total_sell a primitive that defaults
 * to 0.0. Timestamps and coordinates stay boxed and their getters turn absence into zero;
 * convertTimeToFormat reads dt directly to pick a today, yesterday or date label.
 */
package com.dorlevel.miyunplus.delivery.pojo;

import com.dorlevel.util.myutils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * 配送单的信息的bean
 *
 * @ClassName:DeliveryInfoForPrint
 * <p/>
 */
public class DeliveryInfoForPrint implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * orderID lands in sale_id; time is the note date in milliseconds.
     */
    public DeliveryInfoForPrint(String wh, String orderID, String shop,
                                String sale_no, Double longitude, Double latitude, long time) {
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
     * Fills the display fields and goods list; coordinates and order_time stay null and read back
     * as zero, and shop and sale_id stay null.
     */
    public DeliveryInfoForPrint(String sale_no, Long dt, double total_sell,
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

    /**
     * Leaves every boxed field null and the goods list empty, for filling through setters and
     * public fields.
     */
    public DeliveryInfoForPrint() {
    }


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

    public double total_sell; // 合计售价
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
    private Long send_date;//发货时间，每次发货时变更为发货时间，单位为毫秒的时间戳
    private Long arrival_time;//最近一次修改送达时间，记录在配送员发起送达请求时间
    /**
     * Returns 0.0 for a missing coordinate, as getLatitude does; callers cannot distinguish that
     * from a real zero.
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
     * Like the other time getters, maps null to 0 so callers comparing times need no null check;
     * convertTimeToFormat does not go through it.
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
     * The same precondition applies: dt must be non-null, and the day boundaries are local midnights
     * counted in seconds.
     */
    public String convertTimeToFormat() {
        long nowMs = System.currentTimeMillis();
        // Milliseconds from getOffset, including any daylight-saving shift now in force, become
        // seconds to match the second-based day arithmetic.
        long offset = TimeZone.getDefault().getOffset(nowMs) / 1000;
        // In UTC+8 with nowMs 1,700,000,000,000: 1,700,000,000 plus 28,800 is 1,700,028,800,
        // truncated to 1,700,006,400, minus 28,800 gives 1,699,977,600, local midnight.
        long now = (nowMs / 1000 + offset) / 86400 * 86400 - offset; // 今天0点的秒数
        long yesterday = now - 86400; // 昨天0点的秒数
        // dt为毫秒，这里除以1000换算为秒后再比较
        long dt2 = dt / 1000;
        if (dt2 > now) { // 大于今天0点的时间,则以 时:分 显示
            String showTime = "今天" + "\n" + DateUtil.dateToHM(this.dt);
            return showTime;
        } else if (dt2 >= yesterday) { // 否则,大于昨天0点的时间,则显示 昨天
            String showTime = "昨天" + "\n" + DateUtil.dateToHM(this.dt);
            return showTime;
        } else { // 否则,小于昨天0点的时间,则以日期显示
            // Everything before yesterday's midnight gets only a date from DateUtil.dateToYMD5,
            // with no day word or time.
            String showTime = DateUtil.dateToYMD5(this.dt);
            return showTime;
        }
    }
}
