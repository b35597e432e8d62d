/*
 * Plain data holder for the mark-reason list. Callers read each name and tick, and setChoice is
 * the only way to change anything.
 */
package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Mark reasons (mall "mark/keywords/list"); choice is the local tick in the mark dialog.
 */
public class BiaoJisPojo implements Serializable {
    /**
     * Starts empty, so getList returns an empty list rather than null until something assigns the
     * field.
     */
    private ArrayList<BiaoJi> list = new ArrayList<>();

    public ArrayList<BiaoJi> getList() {
        return list;
    }

    public static class BiaoJi implements Serializable {
        private String name;
        private boolean choice;

        public String getName() {
            return name;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }
    }
}
