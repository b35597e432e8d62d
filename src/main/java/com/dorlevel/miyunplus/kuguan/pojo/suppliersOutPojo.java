/*
 * Paged supplier result: a rows list that starts empty, plus count and pageCount integers.
 */
package com.dorlevel.miyunplus.kuguan.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class suppliersOutPojo implements Serializable {
   public List<SuppliersPojo> rows =new ArrayList<>();
    public int count   ;
    public int pageCount ;
}
