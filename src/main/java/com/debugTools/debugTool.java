package com.debugTools;

/**
 * 调试日志
 */
public class debugTool {
    /** 调试日志文件的完整路径，由 ApplicationStone 在启动时按日期设置 */
    public static String defaultLogFileName = "";
}
