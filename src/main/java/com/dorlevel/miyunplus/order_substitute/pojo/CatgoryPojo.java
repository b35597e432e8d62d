/*
 * Holds a list of categories, each with an id, a name and a choice flag; Catgory is an inner
 * class, so every instance needs an enclosing CatgoryPojo.
 */
package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CatgoryPojo implements Serializable {
    public List<Catgory> list = new ArrayList<>();

    public class Catgory implements Serializable {

        public boolean isChoice;

        public String id;

        public String name;
    }
}
