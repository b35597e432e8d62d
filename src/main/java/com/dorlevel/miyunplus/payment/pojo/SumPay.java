/*
 * Holds three money totals for Gson (balance, amount pending payment and amount to settle), each
 * starting at 0.00.
 */
package com.dorlevel.miyunplus.payment.pojo;

import com.google.gson.annotations.Expose;

public class SumPay {
	public SumPay(){
		balance = 0.00;
		should_pay = 0.00;
		should_getmoney = 0.00;
	}
	@Expose
	public double balance;//余额
	@Expose
	public double should_pay;//待付款	
	@Expose
	public double should_getmoney;//应结款
}
