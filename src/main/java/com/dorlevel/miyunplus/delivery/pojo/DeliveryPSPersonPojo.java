/*
 * Holds the user list reply; each UserList row is an id and a display name.
 */
package com.dorlevel.miyunplus.delivery.pojo;

import java.util.ArrayList;

/**
 * @Description:配送人员 (user/getUserList)
 * <p>
 */
public class DeliveryPSPersonPojo {
    /**
     * Starts empty, so an unfilled instance yields an empty list, not null.
     */
    private ArrayList<UserList> userList = new ArrayList<>();

    public ArrayList<UserList> getUserList() {
        return userList;
    }

    public static class UserList {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
