package com.dorlevel.util.print;

/**
 * 打印机使用的指令集。目前只识别 ESC/POS 票据指令。
 */
public enum PrinterCommand {
    /**
     * ESC/POS 票据指令
     */
    ESC
}
