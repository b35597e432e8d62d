package com.dorlevel.miyunplus.future;

/**
 * One shared goods item of a forecast reminder, sent as JSON in xgm_sgoods: the goods id and the
 * forecast count.
 */
public class SharePojo {

    private String gid;

    private String count;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
