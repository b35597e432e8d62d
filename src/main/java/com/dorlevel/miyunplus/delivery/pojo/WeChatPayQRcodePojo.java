/*
 * Holds what is needed to show a WeChat Pay QR code: the code's lifetime in seconds as an int, its
 * URL, and the amount to pay kept as a String, all through plain getters and setters.
 */
package com.dorlevel.miyunplus.delivery.pojo;

/**
 * @Description:微信支付信息
 * <p>
 */

public class WeChatPayQRcodePojo {
    private int overtime;//二维码过期时间(秒 ),
    private String wechat_pay_url;//二维码地址 ,
    private String pay_money;//需要支付现金

    public int getOvertime() {
        return overtime;
    }

    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }

    public String getWechat_pay_url() {
        return wechat_pay_url;
    }

    public void setWechat_pay_url(String wechat_pay_url) {
        this.wechat_pay_url = wechat_pay_url;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }
}
