package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;

/**
 * One promotion a mall good takes part in (an entry of MallGoodPojo's activity_list).
 */
public class ActivityGood implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activity_name;
    private String activity_summary;

    public String getActivity_name() {
        return activity_name;
    }

    public String getActivity_summary() {
        return activity_summary;
    }
}
