/*
 * Result handed to callers: the reply envelope plus listData, filled when a list type is
 * requested.
 */
package com.dorlevel.miyunplus.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseBody implements Serializable {
	private static final long serialVersionUID = 1L;

	public Base base = new Base();

	public List listData = new ArrayList<Object>();

}
