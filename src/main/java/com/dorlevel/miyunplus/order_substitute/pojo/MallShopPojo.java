package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Amounts of a mall cart as computed by the server (activity/computePromotion), with its gifts.
 */
public class MallShopPojo implements Serializable {
    /** 商品金额 */
    private String price;
    /** 优惠金额 */
    private String discount_price;
    /** 运费 */
    private String freight;
    /** 实付金额 */
    private String pay_price;
    private ArrayList<MallGiftPojo> gift_list = new ArrayList<>();

    public String getPrice() {
        return price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getFreight() {
        return freight;
    }

    public String getPay_price() {
        return pay_price;
    }

    public ArrayList<MallGiftPojo> getGift_list() {
        return gift_list;
    }
}
