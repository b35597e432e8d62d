package com.dorlevel.miyunplus.print;

/**
 * 打印相关的常量:提示文字、WorkService 工作线程的命令号和消息号、命令参数 Bundle 的键。
 */
public class Global {

    public static final String toast_success = "操作成功";
    public static final String toast_fail = "操作失败";
    public static final String toast_notconnect = "请先连接打印机";

    /**
     * 连接结果,发给 WorkService 登记的 Handler:arg1 为 1 成功,0 失败
     */
    public static final int MSG_CONNECT_BT_RESULT = 100005;
    /**
     * 写数据命令(handleCmd),参数见 KEY_BYTES / KEY_OFFSET / KEY_LENGTH
     */
    public static final int CMD_WRITE = 100100;
    /**
     * 写数据结果,发给 WorkService 登记的 Handler:arg1 为 1 成功,0 失败
     */
    public static final int MSG_WRITE_RESULT = 100101;

    public static final String KEY_BYTES = "bytespara1";
    public static final String KEY_OFFSET = "intpara1";
    public static final String KEY_LENGTH = "intpara2";
}
