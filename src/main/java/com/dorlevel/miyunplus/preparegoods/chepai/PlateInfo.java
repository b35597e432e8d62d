package com.dorlevel.miyunplus.preparegoods.chepai;

/**
 * 车牌识别结果，由 PlateRecognition 的本地方法返回，再经 EventBus 交给 CameraActivity。
 */
public class PlateInfo {

    /**
     * 识别出的车牌号
     */
    public String plateName;
}
