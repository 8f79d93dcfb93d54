package com.syrerio.twg.engine.cli;

import java.util.ListResourceBundle;

/** <P>
 	This class contains the resource strings used by the cli
	service and its classes.<P>
 */
public class CliServiceNLS_zh_TW extends ListResourceBundle {
	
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
			{"ERROR.RESULT_FAILED","錯誤：對物件的要求失敗"},
			
	// LOCALIZE THIS (but keep keyword)
	{"ERROR.RESULT_NOT_AUTHORIZED","錯誤：對物件的存取要求未獲得授權"},
	
	// LOCALIZE THIS (but keep keyword)
	{"ERROR.RESULT_NOT_AVAIL","錯誤：物件無法使用"},
		
	// LOCALIZE THIS (but keep keyword)
	{"ERROR.RESULT_NOT_ACCESSABLE","錯誤：物件無法存取"},
		
	// LOCALIZE THIS (but keep keyword)
	{"ERROR.RESULT_ENCRYPT_FAILED","錯誤：無法存取加密物件"},


	// LOCALIZE THIS (but keep keyword)
	{"ERROR.RESULT_UNSUPPORTED","錯誤：物件不支援存取要求"},


		// LOCALIZE THIS
		{"BASE_LIST","可用的軟體組清單如下："},   


//	LOCALIZE THIS
	{"CNF_ERROR.1","錯誤：找不到軟體組指令->"},
	
	//	LOCALIZE THIS
	{"CNF_ERROR.2","如需說明，請試試 usage 指令。"},
	
		//	LOCALIZE THIS
	{"CLI_COMMANDS.1","cli 軟體組指令："},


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
{"CLI_HELP.1","{0} 指令行介面說明"},

//	LOCALIZE THIS
{"CLI_HELP.2", "{0} 伺服器讓"},

//	LOCALIZE THIS
{"CLI_HELP.9", "SelectedBundle help"},


//	LOCALIZE THIS
{"CLI_HELP.3","遠端用戶端能夠執行軟體組指令。執行方式是"},

//	LOCALIZE THIS
{"CLI_HELP.4", "選取軟體組和指令以及"},

//	LOCALIZE THIS
{"CLI_HELP.5", "指令需要的引數。"},

//	LOCALIZE THIS
{"CLI_HELP.6","\n"},

//	LOCALIZE THIS
{"CLI_HELP.7","所有軟體組提供每一個軟體組可顯示的用法，"},

//	LOCALIZE THIS
{"CLI_HELP.8", "方法是選取軟體組及執行 help 指令如下："},





// LOCALIZE THIS
{"BNF_ERROR","錯誤：找不到軟體組->"},

//LOCALIZE THIS
{"SYNTAX_ERROR","錯誤：指令語法不正確"},

//LOCALIZE THIS
{"GENERAL_EXECUTION_ERROR","錯誤：指令執行失敗"},

//LOCALIZE THIS
{"GENERAL_FORMAT_ERROR","錯誤：出現非預期的用戶端引數格式"},

//LOCALIZE THIS
{"EXECUTE_DENIED_ERROR","錯誤：已選取不合法指令，存取被拒絕"},
	
//LOCALIZE THIS
{"exec.err.InvalidCmd","錯誤：無效的指令或無效的軟體組及指令組合。\n"},

//LOCALIZE THIS
{"exec.err.InvalidPkg","錯誤：無效的 CLI 用戶端通訊。\n"},

//LOCALIZE THIS
{"exec.err.InvalidUsr","錯誤：無效的使用者：{0}\n"},

//LOCALIZE THIS
{"exec.err.CmdFailed","錯誤：執行時已終止指令。\n"},

//LOCALIZE THIS
{"exec.err.InvalidCode","錯誤：執行中指令所使用的回覆碼無效且遭保留。\n"},




	};
	
}
