/*
 * Records how a delivery was signed for: a remark, the sign date in a boxed Long, a sign type, and
 * a list of voucher photos.
 */
package com.dorlevel.miyunplus.delivery.pojo;

import com.dorlevel.miyunplus.sign.pojo.PhotoPojo;

import java.util.ArrayList;

public class SignInfo {
    private String remark;           // 签收备注
    private Long sign_date;         // 签收日期
    private int sign_type;
    /**
     * Capacity 3 only presizes the list; it starts empty, not null, and grows past three photos.
     */
    private ArrayList<PhotoPojo> sing_voucher_img = new ArrayList<PhotoPojo>(3); // 签收凭证图片

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns 0 for a missing or zero date, so callers always get a usable number.
     */
    public Long getSign_date() {
        return sign_date == null || sign_date == 0 ? 0 : sign_date;
    }

    public void setSign_date(Long sign_date) {
        this.sign_date = sign_date;
    }

    public int getSign_type() {
        return sign_type;
    }

    public void setSign_type(int sign_type) {
        this.sign_type = sign_type;
    }

    public ArrayList<PhotoPojo> getSing_voucher_img() {
        return sing_voucher_img;
    }

    public void setSing_voucher_img(ArrayList<PhotoPojo> sing_voucher_img) {
        this.sing_voucher_img = sing_voucher_img;
    }
}
