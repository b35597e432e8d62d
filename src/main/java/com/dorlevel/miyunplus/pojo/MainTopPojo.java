/*
 * A serializable bean whose fields are all String values, read and written through one getter and
 * one setter per field. It holds names, integral balances, day and month ranks, monthly counts and
 * money, and the bounds, rank and difference for an appoint period. Nothing is computed or
 * checked, so a value the source never set stays null.
 */
package com.dorlevel.miyunplus.pojo;

import java.io.Serializable;

public class MainTopPojo implements Serializable {


    /**
     * Ranks, counts and balances are kept as text, not numbers, so any caller that needs
     * arithmetic or ordering has to parse them and handle null or non-numeric text itself.
     */
    private String name;
    private String integral;
    private String usable_integral;
    private String total_integral;
    private String day_rank;
    private String month_rank;
    private String local_month_num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    /**
     * These accessors come before the field they use; Java lets a method use a field declared
     * further down the class, so moving the declaration changes nothing.
     */
    public String getLocal_month_order_money() {
        return local_month_order_money;
    }

    public void setLocal_month_order_money(String local_month_order_money) {
        this.local_month_order_money = local_month_order_money;
    }

    private String local_month_order_money;
    /**
     * The getter and setter repeat this field's spelling exactly, so renaming the field means
     * renaming both accessors and every caller.
     */
    private String max_month_num_histroy;
    /**
     * The begin and end times are stored as given, with no format or ordering check between them.
     */
    private String appoint_begin_time;
    private String appoint_end_time;
    private String appoint_rank;
    private String appoint_pre_difference;

    public String getAppoint_begin_time() {
        return appoint_begin_time;
    }

    public void setAppoint_begin_time(String appoint_begin_time) {
        this.appoint_begin_time = appoint_begin_time;
    }

    public String getAppoint_end_time() {
        return appoint_end_time;
    }

    public void setAppoint_end_time(String appoint_end_time) {
        this.appoint_end_time = appoint_end_time;
    }

    public String getAppoint_rank() {
        return appoint_rank;
    }

    public void setAppoint_rank(String appoint_rank) {
        this.appoint_rank = appoint_rank;
    }

    public String getAppoint_pre_difference() {
        return appoint_pre_difference;
    }

    public void setAppoint_pre_difference(String appoint_pre_difference) {
        this.appoint_pre_difference = appoint_pre_difference;
    }

    public String getUsable_integral() {
        return usable_integral;
    }

    public void setUsable_integral(String usable_integral) {
        this.usable_integral = usable_integral;
    }

    public String getTotal_integral() {
        return total_integral;
    }

    public void setTotal_integral(String total_integral) {
        this.total_integral = total_integral;
    }

    public String getDay_rank() {
        return day_rank;
    }

    public void setDay_rank(String day_rank) {
        this.day_rank = day_rank;
    }

    public String getMonth_rank() {
        return month_rank;
    }

    public void setMonth_rank(String month_rank) {
        this.month_rank = month_rank;
    }

    public String getLocal_month_num() {
        return local_month_num;
    }

    public void setLocal_month_num(String local_month_num) {
        this.local_month_num = local_month_num;
    }

    public String getMax_month_num_histroy() {
        return max_month_num_histroy;
    }

    public void setMax_month_num_histroy(String max_month_num_histroy) {
        this.max_month_num_histroy = max_month_num_histroy;
    }
}
