/*
 * Mirrors the shop-task reply. The public code and msg fields carry the status, and res holds the
 * page count and one page of tasks. Each task has a target (type, target and current value), a
 * completion rate, an award, and a done flag with its time.
 */
package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A customer's shop tasks (mall "customer/task/list"): the whole reply, res holding one page.
 */
public class MendianPojo implements Serializable {
    /**
     * Starts at -1, so a reply without a code keeps -1 instead of 0.
     */
    public int code = -1;
    public String msg;
    private Res res;

    public Res getRes() {
        return res;
    }

    public static class Res implements Serializable {
        private int pages;
        /**
         * Starts empty, so getList is non-null until something reassigns it.
         */
        private ArrayList<BiaoJi> list = new ArrayList<>();

        public int getPages() {
            return pages;
        }

        public ArrayList<BiaoJi> getList() {
            return list;
        }
    }

    public static class BiaoJi implements Serializable {
        private String name;
        private String name_remark;
        /** 目标类型 0:元 1:种 2:其他 */
        private String target_type;
        private double target_value;
        private double current_value;
        /** 完成率 0..1 */
        private double rate;
        /** 奖励 */
        private String award;
        /** 是否完成 0否 1是 */
        private String is_yet;
        private String yet_time;

        public String getName() {
            return name;
        }

        public String getName_remark() {
            return name_remark;
        }

        public String getTarget_type() {
            return target_type;
        }

        public double getTarget_value() {
            return target_value;
        }

        public double getCurrent_value() {
            return current_value;
        }

        public double getRate() {
            return rate;
        }

        public String getAward() {
            return award;
        }

        public String getIs_yet() {
            return is_yet;
        }

        public String getYet_time() {
            return yet_time;
        }
    }
}
