/*
 * Serializable unit of measure with an id, a name and a numeric translate value.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import java.io.Serializable;

public class UnitInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public double translate;
}
