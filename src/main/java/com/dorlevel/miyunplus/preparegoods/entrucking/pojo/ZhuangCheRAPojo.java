package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;

/**
 * 调整配送点后重组的装车单（LoadingApp/restructureZcOrderno），res 为新的装车单 id 和单号
 */
public class ZhuangCheRAPojo implements Serializable {

    private String msg;
    private int code;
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
        private String loadingId;
        private String zcOrderno;

        public String getLoadingId() {
            return loadingId;
        }

        public void setLoadingId(String loadingId) {
            this.loadingId = loadingId;
        }

        public String getZcOrderno() {
            return zcOrderno;
        }

        public void setZcOrderno(String zcOrderno) {
            this.zcOrderno = zcOrderno;
        }
    }
}
