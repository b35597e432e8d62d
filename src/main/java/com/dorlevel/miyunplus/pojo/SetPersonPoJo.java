/*
 * Holds one exposed imageAddress string, which starts empty instead of null.
 */
package com.dorlevel.miyunplus.pojo;

import com.google.gson.annotations.Expose;

public class SetPersonPoJo {
    @Expose
    public String imageAddress = "";
}
