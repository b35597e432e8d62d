/*
 * Response body holding one warehouse's id and name.
 */
package com.dorlevel.miyunplus.transfer.pojo;

import com.dorlevel.miyunplus.net.ResponseBody;

/**
 * 仓库
 */
public class WHInfo extends ResponseBody {
    public String id;
    public String name;

}
