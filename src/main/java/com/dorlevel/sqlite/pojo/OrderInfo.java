package com.dorlevel.sqlite.pojo;

import java.io.Serializable;

/**
 * An entry of OrderList.order_list.
 */
public class OrderInfo implements Serializable {
}
