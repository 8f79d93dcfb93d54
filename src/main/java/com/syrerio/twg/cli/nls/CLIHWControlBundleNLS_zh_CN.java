/*
 * Holds the Simplified Chinese messages for the rpower command under the same keys as the Korean
 * bundle: usage, man page sections, and the running, completed and failed lines.
 * ResourceBundle.getBundle selects it for the zh_CN locale. ListResourceBundle turns the array
 * from getContents into a map on first use.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * For a zh_CN request getBundle tries this class before any zh-only or base bundle, and keys
 * absent here resolve through that parent chain.
 */
public class CLIHWControlBundleNLS_zh_CN extends ListResourceBundle {
    /**
     * Must stay public and argument-free so getBundle can create the bundle by reflection.
     */
    public CLIHWControlBundleNLS_zh_CN() {
	}

	/**
	 * Returns the static array itself; ListResourceBundle reads it once, on the first getObject or
	 * getKeys call, and caches the pairs.
	 */
	public Object [][] getContents() {
	    return contents;
	}


    
    private final static Object[][] contents = new Object[][]{

	//--------------------------------------------------------------------------------------------
	// Following are the messages for the rpower command.
	//--------------------------------------------------------------------------------------------
	//for rpower

	{"usage.display.rpower",
	 "\n用法：\n" +
	 "rpower [-h |--help] [-L language]\n\n" +
	 "rpower [-v] [-t type]  [-L language]\n" +
	 "{-a | -w string | -n list | -N list | -f file} [-t type]\n" +
	 "<power_operation>\n\n" +

	 "-a | --all\n" +
	 "将所有受管对象作为目标。\n" +
	 "-f | --file file\n" +
	 "将受管对象作为目标，这些对象在文件\n" +
	 "或标准输入管道中指定。\n" +
	 "-h | -?\n" +
	 "列出简短帮助。\n" +
	 "--help\n" +
	 "列出完整帮助（等同于联机帮助页）。\n" +
	 "-L | --lang language\n" +
	 "指定运行该命令的语言环境。\n" +
	 "-N | --groups list\n" +
	 "将组名或标识的列表中指定的组作为目标。\n" +
	 "-n | --names list\n" +
	 "将受管对象作为目标，这些对象在对象名或标识\n" +
	 "的列表中指定。\n" +
	 "-t | --type type\n" +
	 "过滤目标受管对象以仅包含特定类型的受管\n" +
	 "对象。\n" +
	 "-v | --verbose\n" +
	 "将冗余消息写至标准输出。\n" +
	 "-w | --where string\n" +
	 "基于 SELECT\u3000语句中指定的属性，\n" +
	 "将受管对象作为目标。\n" +
	 "<power_operation>\n" +
	 "标识电源管理操作。它必须是以下其中一个值：\n" +
	 "PowerOffNow、PowerOn、PowerOnHold、\n" +
	 "PowerOnRelease、Restart、RestartNow、Resume、ShutDown、\n" +
	 "ShutDownAndPowerOff、Support 或 Suspend\n"},
	{"manpage.rpower.header.synopsis",
	 "\n主要用法：\n" +
	 "rpower [-h |--help] [-L language]\n\n" +
	 "rpower [-v] [-t type] [-L language]\n" +
	 "{-a | -w string | -n list | -N list | -f file} [-t type]\n" +
	 "<power_operation>\n"},
	{"msg.verbose.RunningCmd",
	 "在以下受管对象上运行 {0}：{1}\n"},
	{"exec.error.CommandFailed",
	 "执行错误：对于以下受管对象，{0} 失败：{1}\n"},
	{"manpage.rpower.header.main",
	 "\nrpower 命令\n\n" +
	 "用途：\n" +
	 "rpower － 电源管理操作\n"},
	{"manpage.rpower.header.description",
	 "\n描述：\n" +
	 "rpower 命令对受管对象执行电源管理\n" +
	 "操作。该命令只能针对解锁的受管对象\n" +
	 "来运行。\n"},
	{"manpage.rpower.header.operands",
	 "\n操作数：\n" +
	 "<power_operation> 是操作数并且必须是以下\n" +
	 "其中一个值：\n" +
	 "o  PowerOffNow － 断开系统的电源\n" +
	 "o  PowerOn － 对系统加电\n" +
	 "o  PowerOnHold － 加电并保持初始化。\n" +
	 "o  PowerOnRelease － 从加电保持恢复加电。\n" +
	 "o  Restart － 重新启动操作系统\n" +
	 "o  RestartNow － 强制操作系统重新启动\n" +
	 "（等同于 Ctrl+Alt+Delete）\n" +
	 "o  Resume － 恢复操作系统\n" +
	 "o  ShutDown － 关闭操作系统\n" +
	 "o  ShutDownAndPowerOff － 关闭操作系统并断开\n" +
	 "系统的电源\n" +
	 "o  Support - 列出支持目标系统的电源\n" +
	 "操作\n" +
	 "o  Suspend - 暂挂操作系统\n" +
	 "所有值都是区分大小写的。\n\n" +
	 "选项："},
	{"manpage.option.all.rpower",
	 "\n-a | --all\n" +
	 "将所有受管对象作为目标。"},
	{"manpage.rpower.trailer",
	 "\n退出状态：\n" +
	 "0  = 成功启动了电源管理操作。\n" +
	 "1  = 发生用法错误。\n" +
	 "10 = 找不到文件。\n" +
	 "20 = 找不到受管对象。\n" +
	 "21 = 找不到组。\n" +
	 "25 = 发生数字格式化错误。\n" +
	 "27 = 指定了无效属性。\n" +
	 "50 = 指定了无效电源管理操作。\n" +
	 "51 = 电源管理操作失败。\n" +
	 "52 = 锁定了一个或多个受管对象。\n\n" +
	 "示例：\n" +
	 "1.  以下命令重新启动（重新引导）名为“bladecenter1”\n" +
	 "的组中的所有受管对象：\n" +
	 "dircli rpower -N bladecenter1 restart\n"},


	// For rpower

	{"msg.verbose.CommandComplete",
	 "{0} 已在以下受管对象上完成：{1}\n"},

};
}
