/*
 * Carries one goods line of a delivery note as public fields, filled either field by field after
 * the no-argument constructor or all at once by the eight-argument constructor.
 */
package com.dorlevel.miyunplus.delivery.pojo;

import java.io.Serializable;

/**
 * 配送单中某个商品的item
 *
 * @ClassName:DeliveryGoodItem
 * <p/>
 */
public class DeliveryGoodItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public DeliveryGoodItem() {

    }

    /**
     * Stores count2 into count; detail is not among the arguments and stays null.
     */
    public DeliveryGoodItem(String unit, String standard, double price,
                            double count2, double sell, String imgaddress, String name,
                            String isgift) {
        super();
        this.unit = unit; // 单位
        this.standard = standard; // 规格
        this.price = price;
        this.count = count2;
        this.sell = sell;
        this.imgaddress = imgaddress; // 图片地址
        this.name = name; // 配送商品名称
        this.isgift = isgift; // 零提标示
    }

    public String unit; // 单位
    public String standard; // 规格
    public double price;// 单价
    public double count;// 数量
    public double sell; // 金额(如果零提则为空)
    public String detail;
    public String imgaddress; // 图片地址
    public String name; // 配送商品名称
    public String isgift; // 零提标示
}
