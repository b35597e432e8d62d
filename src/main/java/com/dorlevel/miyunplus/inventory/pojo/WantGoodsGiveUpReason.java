/*
 * Response item giving one give-up reason as a value with a display label; it can also be
 * serialized.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import com.dorlevel.miyunplus.net.ResponseBody;

import java.io.Serializable;

public class WantGoodsGiveUpReason extends ResponseBody implements Serializable {

	private static final long serialVersionUID = 1L;

	public String value;
	public String label;

}
