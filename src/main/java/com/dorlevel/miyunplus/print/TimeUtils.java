/*
 * Sleeps the calling thread; if interrupted, it returns early with the interrupt status restored.
 */
package com.dorlevel.miyunplus.print;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 让当前线程等待 ms 毫秒
     */
    public static void WaitMs(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
