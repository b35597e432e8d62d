/*
 * Holds a list of picking bill details plus one IsPickingBillID marker, with no logic beyond
 * lazily creating that marker.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拣货单
 */

public class PickingListPojo implements Serializable {
    /**
     * A fixed serial version keeps stored instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private ArrayList<PickingBillDetailPojo> picking_list = new ArrayList<PickingBillDetailPojo>();

    /**
     * 拣货单标识
     */
    private IsPickingBillID distribute;


    public ArrayList<PickingBillDetailPojo> getPicking_list() {
        return picking_list;
    }

    public void setPicking_list(ArrayList<PickingBillDetailPojo> picking_list) {
        this.picking_list = picking_list;
    }

    public IsPickingBillID getDistribute() {
        // Creates an empty IsPickingBillID on first read and keeps it, so getDistribute never
        // returns null and getDistribute().getPicking_entry_id() yields at least an empty string.
        if (distribute == null) {
            distribute = new IsPickingBillID();
        }
        return distribute;
    }


    public void setDistribute(IsPickingBillID distribute) {
        this.distribute = distribute;
    }
}
