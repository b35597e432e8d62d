package com.dorlevel.util.print;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 打印用的线程池(单例)。addSerialTask 加入的任务在同一个后台线程上按加入顺序一个接一个执行,
 * 所以先加入的打开端口任务一定在发送数据任务之前完成。
 */
public class ThreadPool {

    private static ThreadPool threadPool;

    private final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();

    private ThreadPool() {
    }

    /**
     * 取得线程池;stopThreadPool 之后再取会得到一个新的线程池。
     */
    public static synchronized ThreadPool getInstantiation() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    /**
     * 加入一个串行任务,排在之前加入的任务之后执行。
     */
    public void addSerialTask(Runnable runnable) {
        serialExecutor.execute(runnable);
    }

    /**
     * 停止线程池:正在执行的任务被中断,尚未执行的任务被丢弃。
     */
    public void stopThreadPool() {
        serialExecutor.shutdownNow();
        synchronized (ThreadPool.class) {
            if (threadPool == this) {
                threadPool = null;
            }
        }
    }
}
