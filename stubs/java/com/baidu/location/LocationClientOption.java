// Stand-in for the Baidu location SDK's LocationClientOption: only the scan span is used.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan; // read by LocationClient

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving
    }

    /**
     * Empty here, like every setter except setScanSpan: the Baidu SDK keeps these settings, but
     * this stub drops them.
     */
    public void setOpenGps(boolean openGps) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }
}
