/*
 * Holds a list of tags, each with an id, a name and a choice flag; Tags is an inner class, so
 * every instance needs an enclosing TagsPojo.
 */
package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagsPojo implements Serializable {
    public List<Tags> tags = new ArrayList<>();

    public class Tags implements Serializable {
        public boolean isChoice;
        public String tagId;
        public String tagName;
    }
}
