/*
 * Plain holder pairing an integer quantity with a computation name; it has no logic.
 */
package com.dorlevel.miyunplus.inventory.pojo;

public class ComputationListItem {

	public int quantity;
	
	public String computationName;

}
