package com.syrerio.twg.engine.cli;

import java.util.ListResourceBundle;

/** <P>
 	This class contains the resource strings used by the cli
	service and its classes.<P>
 */
public class CliServiceNLS_zh_CN extends ListResourceBundle {
	
	/**
	 * Method getContents
	 * @return Object[][]
	 */
	public Object[][] getContents() {
		// Returns the shared static table itself, so every call and every caller sees the same
		// array; ListResourceBundle builds its lookup from whatever this returns.
		return contents;
	}
	
	/**
	 * Each row is {key, localized text}. Keys must match the other locale bundles exactly or
	 * lookup falls back to the parent bundle; "{0}" placeholders are MessageFormat arguments and
	 * must survive translation, and the tab-led command names stay untranslated.
	 */
	private static final Object[][] contents = {
		
		// LOCALIZE THIS (but keep keyword)
			{"ERROR.RESULT_FAILED","错误：对于对象的请求失败"},
			
	// LOCALIZE THIS (but keep keyword)
	{"ERROR.RESULT_NOT_AUTHORIZED","错误：未授权对对象的访问请求"},
	
	// LOCALIZE THIS (but keep keyword)
	{"ERROR.RESULT_NOT_AVAIL","错误：对象不可用"},
		
	// LOCALIZE THIS (but keep keyword)
	{"ERROR.RESULT_NOT_ACCESSABLE","错误：对象不可访问"},
		
	// LOCALIZE THIS (but keep keyword)
	{"ERROR.RESULT_ENCRYPT_FAILED","错误：对于加密对象的访问失败"},


	// LOCALIZE THIS (but keep keyword)
	{"ERROR.RESULT_UNSUPPORTED","错误：对象不支持访问请求"},


		// LOCALIZE THIS
		{"BASE_LIST","下面列出了可用的捆绑软件："},   


//	LOCALIZE THIS
	{"CNF_ERROR.1","错误：找不到捆绑软件命令 ->"},
	
	//	LOCALIZE THIS
	{"CNF_ERROR.2","有关帮助，尝试用法命令。"},
	
		//	LOCALIZE THIS
	{"CLI_COMMANDS.1","CLI 捆绑软件命令："},


//	LOCALIZE THIS
	{"CLI_COMMANDS.2","\tHelp"},

//	LOCALIZE THIS
		{"CLI_COMMANDS.3","\tList"},	
		
//	LOCALIZE THIS
{"CLI_COMMANDS.4","\tHistory"},

//	LOCALIZE THIS
{"CLI_COMMANDS.5","\tHistory [-c]"},
	
//	LOCALIZE THIS
{"CLI_COMMANDS.6","\tHistory [-s N]"},

//	LOCALIZE THIS
{"CLI_HELP.1","{0} 命令行界面帮助"},

//	LOCALIZE THIS
{"CLI_HELP.2", "{0} 服务器通过远程客户机来启用"},

//	LOCALIZE THIS
{"CLI_HELP.9", "SelectedBundle help"},


//	LOCALIZE THIS
{"CLI_HELP.3","捆绑软件命令的执行。通过选择捆绑软件"},

//	LOCALIZE THIS
{"CLI_HELP.4","和命令以及命令所需要的自变量"},

//	LOCALIZE THIS
{"CLI_HELP.5","来执行该操作。"},

//	LOCALIZE THIS
{"CLI_HELP.6","\n"},

//	LOCALIZE THIS
{"CLI_HELP.7","通过选择捆绑软件并执行 help 命令，所有捆绑软件都"},

//	LOCALIZE THIS
{"CLI_HELP.8", "提供一种每个捆绑软件可以显示的用法，如下所示："},





// LOCALIZE THIS
{"BNF_ERROR","错误：找不到捆绑软件 ->"},

//LOCALIZE THIS
{"SYNTAX_ERROR","错误：命令语法不正确"},

//LOCALIZE THIS
{"GENERAL_EXECUTION_ERROR","错误：命令执行失败"},

//LOCALIZE THIS
{"GENERAL_FORMAT_ERROR","错误：意外的客户机自变量格式"},

//LOCALIZE THIS
{"EXECUTE_DENIED_ERROR","错误：选择了非法命令，拒绝访问"},
	
//LOCALIZE THIS
{"exec.err.InvalidCmd","错误：命令无效，或捆绑软件和命令的组合无效\n"},

//LOCALIZE THIS
{"exec.err.InvalidPkg","错误：CLI 客户机通信无效。\n"},

//LOCALIZE THIS
{"exec.err.InvalidUsr","错误：用户无效：{0}\n"},

//LOCALIZE THIS
{"exec.err.CmdFailed","错误：执行时命令终止。\n"},

//LOCALIZE THIS
{"exec.err.InvalidCode","错误：执行命令使用了无效和保留的返回码。\n"},




	};
	
}
