package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;

/**
 * One goods category; the tree is built from parent_id ("0" at the root).
 */
public class GoodClassPojo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String parent_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParent_id() {
        return parent_id;
    }
}
