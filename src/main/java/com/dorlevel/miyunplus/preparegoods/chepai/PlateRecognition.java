/*
 * Java entry points into the native hyperlpr library, which the static block loads when the class
 * initializes. InitPlateRecognizer returns a long recognizer handle. Callers pass that handle to
 * the recognition methods and free it with ReleasePlateRecognizer.
 */
package com.dorlevel.miyunplus.preparegoods.chepai;

public class PlateRecognition {
    static {
        System.loadLibrary("hyperlpr");
    }
    /***
     *  初始化识别器，路径需和之前部署好的一致
     */
    public native static long InitPlateRecognizer(
            String cascade_filename,
            String finemapping_prototxt,
            String finemapping_caffemodel,
            String segmentation_prototxt,
            String segmentation_caffemodel,
            String character_prototxt,
            String character_caffemodel,
            String hyper_prototxt,
            String hyper_caffemodel


    );

    /**
     * 识别车牌
     *
     * @param plateRecognizer 识别器
     * @param input1          输入图片
     * @return 返回车牌信息
     */
    public native static PlateInfo PlateInfoRecognization(long plateRecognizer,long input1);
    /**
     * Takes the same arguments as PlateInfoRecognization but returns a String and is visible only
     * within the package.
     */
    native static String SimpleRecognization(long plateRecognizer,long input1);
    /**
     * 释放识别器
     */
    static native void ReleasePlateRecognizer(long plateRecognizer);
}
