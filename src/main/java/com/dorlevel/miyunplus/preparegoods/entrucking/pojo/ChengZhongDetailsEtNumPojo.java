/*
 * Holds one serializable string flag that picks the loading unit, set and read through a plain
 * getter and setter with no further logic.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;

/**
 * 称重详情 - 装车单   pojo
 */
public class ChengZhongDetailsEtNumPojo  implements Serializable {


    private String interal;   // 0 - 按照 单位为内箱的装车（筐） 1 - 按照 单位为主单位箱的装车（筐）

    public String getInteral() {
        return interal;
    }

    /**
     * Stores any string as given; values other than 0 and 1 are not rejected here.
     */
    public void setInteral(String interal) {
        this.interal = interal;
    }



}
