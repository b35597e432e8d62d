/*
 * Maps a list response for loading orders: an integer code and a message wrap a Res body holding a
 * count and the list of loading-order items. Each item holds identifiers, route, creator and print
 * state as strings, plus a checked flag. The outer envelope does not implement Serializable while
 * both nested classes do, so Java serialization works on the body and items but not on the
 * envelope.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 主列表Pojo
 */
public class EntruckListRightPojo {

    /**
     * Defaults to 0 when never set; this class gives its values no meaning.
     */
    private int code;
    private String msg;
    /**
     * Null until set, so callers must check it before reading count or load.
     */
    private Res res;

    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public Res getRes() {
        return res;
    }
    public void setRes(Res res) {
        this.res = res;
    }

    public static class Res implements Serializable {
        /**
         * Stored separately from load and not derived from its size, so the two values can differ.
         */
        private int count;
        private List<EntruckListRightItemPojo> load;

        public int getCount() {
            return count;
        }
        public void setCount(int count) {
            this.count = count;
        }
        public List<EntruckListRightItemPojo> getLoad() {
            return load;
        }
        public void setLoad(List<EntruckListRightItemPojo> load) {
            this.load = load;
        }
    }

    /**
     * Static nested class holding one loading-order row.
     */
    public static class EntruckListRightItemPojo implements Serializable {
        private String loadingId;//	装车单id
        private String createUser;// 	人员名称
        private String createDate;// 	创建时间
        private String zcOrderno;// 	矿子装车单
        private String routeName;// 	路线名称
        /**
         * Its accessors are gettDeliverySchemeId and settDeliverySchemeId, keeping the field's
         * lower-case t, so code that looks up getters by name must use that exact spelling.
         */
        private String tDeliverySchemeId;// 	状态
        /**
         * The order numbers arrive as one string; nothing here splits it on the commas.
         */
        private String ordernos;// 	订单号逗号分隔
        private String printStatus;// 	打印状态 传0和1
        private String numb;   // 判断头部状态

        /**
         * Defaults to false, so every row starts unselected until setCheck(true) is called.
         */
        private boolean isCheck;  // 是否选中 ( ui 专用  )

        public String getNumb() {
            return numb;
        }

        public void setNumb(String numb) {
            this.numb = numb;
        }

        public String getPrintStatus() {
            return printStatus;
        }
        public void setPrintStatus(String printStatus) {
            this.printStatus = printStatus;
        }
        public String getOrdernos() {
            return ordernos;
        }
        public void setOrdernos(String ordernos) {
            this.ordernos = ordernos;
        }
        public String gettDeliverySchemeId() {
            return tDeliverySchemeId;
        }
        public void settDeliverySchemeId(String tDeliverySchemeId) {
            this.tDeliverySchemeId = tDeliverySchemeId;
        }
        public String getRouteName() {
            return routeName;
        }
        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }
        public String getZcOrderno() {
            return zcOrderno;
        }
        public void setZcOrderno(String zcOrderno) {
            this.zcOrderno = zcOrderno;
        }
        public String getCreateUser() {
            return createUser;
        }
        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }
        public String getLoadingId() {
            return loadingId;
        }
        public void setLoadingId(String loadingId) {
            this.loadingId = loadingId;
        }
        public String getCreateDate() {
            return createDate;
        }
        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }



}
