/*
 * Supplies the Traditional Chinese text for the lstask and runtask commands as key/value pairs
 * held in a ListResourceBundle. By the standard bundle naming convention, ResourceBundle.getBundle
 * selects this class for the zh_TW locale when the base name CLITaskBundleNLS is requested.
 * Lookups by key go through the table that ListResourceBundle builds from getContents. Keys are
 * grouped by prefix into usage errors, short usage displays, manual page parts, execution errors
 * and plain messages. Some values hold MessageFormat-style placeholders such as {0} and {1}, which
 * this bundle does not fill in itself.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/** 
 * NLS translation
 *
 * This resource bundle provides the Traditional Chinese NLS strings for
 * messages, usage text and man pages of the lstask and runtask commands.
*/

public class CLITaskBundleNLS_zh_TW extends ListResourceBundle {

  /**
   * Each row pairs a String key with its text value; ListResourceBundle requires every key to be a
   * String and every key and value to be non-null, or building the lookup table throws
   * NullPointerException. Row order has no effect on lookup, and if a key appeared twice the later
   * row would replace the earlier one in the table. A key missing here falls back to the parent
   * bundle that getBundle links in, and failing that getString throws MissingResourceException.
   * Multi-line values are several literals joined with plus signs, which the compiler folds into
   * one constant, so "usage.err.OnlyOneOperand" is a single two-line message ending in a newline.
   */
  static final private Object [] [] contents = {
	{ "usage.err.OnlyOneOperand", "Usage error: 指令只採取單一運算元。\n如需相關資訊，請使用 --help 選項。\n" },
	{ "usage.display.lstask", 
		"\n用法：dircli lstask [-h | --help] [-L language]\n" +
		"\ndircli lstask [-L language] [-v] [-p | [-i][-o]]\n" +
		"-s subtask\n" +
		"[-e ID [-w string |-N list |-f file | [-n] list] [-t type]\n" +
		"\ndircli lstask [-L language] [-v] [-p | [-o] [-i]] [-l]\n" +
		"[-f file | [-T] list]]\n" +
		"\ndircli lstask [-L language] [-v] [-E] [-o] [-i]\n" +
		"\n-E | --executable\n" +
		"列出可以排程的非互動式作業\n" +
		"-e | --exec ID\n" +
		"指定執行 ID\n" +
		"-f | --file file\n" +
		"將目標放在檔案或標準輸入管線所指定\n" +
		"的受管理物件\n" +
		"-h | -?\n" +
		"列出簡短說明\n" +
		"--help\n" +
		"列出完整說明 (等於說明頁)\n" +
		"-i | --id\n" +
		"列出作業名稱之後的作業字串 ID\n" +
		"-L | --lang language\n" +
		"指定執行指令的語言環境\n" +
		"-l | --long\n" +
		"以長格式顯示作業資訊\n" +
		"-N | --groups list\n" +
		"將目標放在群組名稱或 ID 清單 (以逗\n" +
		"點分隔) 中所指定的群組\n" +
		"-n | --names list\n" +
		"將目標放在受管理物件名稱或 ID 清單\n" +
		"(以逗點分隔) 中所指定的受管理物件\n" +
		"-o | --oid\n" +
		"指定除了顯示其它相關資訊外，也顯示\n" +
		"物件 ID\n" +
		"-p | --pipe\n" +
		"指定僅顯示物件 ID\n" +
		"-s | --subtask subtask\n" +
		"藉由指定子作業 ID、作業 ID 字串、子作業\n" +
		"ID 字串或子作業名稱，將目標放在作業上\n" +
		"-T | --tasks list\n" +
		"將目標放在以逗點分隔的作業清單\n" +
		"-t | --type type\n" +
		"過濾已設定目標的受管理物件，只選取特定類型\n" +
		"的受管理物件\n" +
		"-v | --verbose\n" +
		"將詳細訊息寫入標準輸出\n" +
		"-w | --where string\n" +
		"根據 select 陳述式中指定的受管理物\n" +
		"件屬性，將目標放在受管理物件\n" },
	{ "usage.err.NoSubtask", "Usage error: 未指定子作業。\n如需相關資訊，請使用 --help 選項。\n" },
	{ "manpage.option.option", "\nOptions:" },
	{ "usage.err.InteractSubtaskNoActivations", "Usage error: 互動式子作業沒有執行 ID。\n如需相關資訊，請使用 --help 選項。\n" },
	{ "manpage.option.subtask.2", 
		"\n                  o  唯一的工作物件 ID。這必須以十六進位格式\n" +
		"指定，而且只適用於非互動式子作業。\n" +
		"(互動式子作業具有 0x0 的工作 ID。)\n" +
		"o  唯一的作業 ID 字串。這採取下列格式：\n" +
		"task_id_string/subtask_id_string。\n" +
		"作業 ID 字串必須以百分比符號 (%) 開始，\n" +
		"例如 %bluelight.ON/ BlueLight_ON。task_id_string\n" +
		"及 subtask_id_string 可能相同；若是如此，\n" +
		"必須指定這兩者。\n" +
		"o  子作業 ID 字串。子作業 ID 字串可能不是唯一的。\n" +
		"子作業 ID 字串必須以百分比符號 (%)\n" +
		"開始。\n" +
		"o  子作業名稱。子作業名稱是語言環境特有的，因此\n" +
		"有些子作業可能沒有子作業名稱。\n\n" +
		"如果無法使用指定的子作業值來專門識別子作業，\n" +
		"則會顯示執行錯誤。請使用 verbose 選項，\n" +
		"列示唯一的子作業 ID。\n" },
	{ "manpage.option.subtask.1", 
		"\n       -s | --subtask sub_task\n" +
		"指定特定子作業。sub_task 是下列其中\n" +
		"一項：" },
	{ "manpage.option.names.1", 
		"\n       -n | --names list\n" +
		"對準顯示特定子作業之執行狀態的\n" +
		"受管理物件。\n" },
	{ "manpage.option.groups.run.1", 
		"\n       -N | --groups list\n" +
		"對準子作業執行所在的群組。\n" },
	{ "manpage.option.id", 
		"\n       -i | --id\n" +
		"列出唯一作業或子作業 ID 字串。\n" },
	{ "manpage.runtask.header", 
		"\nruntask 指令\n\n" +
		"命令：\n" +
		"runtask - 執行非互動式子作業\n\n" +
		"用法概要：\n" +
		"dircli runtask [-h | --help] [-L language]\n" +
		"\ndircli runtask [-L language] [-v] [-t type] [-W seconds]\n" +
		"{-a | -w string | -n list | -N list | -f file}\n" +
		"<subtask>\n\n" +
		"說明：\n" +
		"在對準的受管理物件上執行非互動式作業。\n\n" +
		"運算元：\n" +
		"<subtask>\n\n" +
		"可使用下列其中一個格式來指定子作業：\n" +
		"o  唯一的工作物件 ID。這必須以十六進位格式\n" +
		"指定，而且只適用於非互動式子作業。\n" +
		"(互動式子作業具有 0x0 的工作 ID。)\n" +
		"o  唯一的作業 ID 字串。這採取下列格式：\n" +
		"task_id_string/subtask_id_string。\n" +
		"作業 ID 字串必須以百分比符號 (%) 開始，\n" +
		"例如 %bluelight.ON/ BlueLight_ON。task_id_string\n" +
		"及 subtask_id_string 可能相同；若是如此，\n" +
		"必須指定這兩者。\n" +
		"o  子作業 ID 字串。子作業 ID 字串可能不是唯一的。\n" +
		"子作業 ID 字串必須以百分比符號 (%)\n" +
		"開始。\n" +
		"o  子作業名稱。子作業名稱是語言環境特有的，因此\n" +
		"有些子作業可能沒有子作業名稱。\n\n" +
		"如果無法使用指定的子作業值來專門識別子作業，\n" +
		"則會顯示執行錯誤。請使用 verbose 選項，\n" +
		"列示唯一的子作業 ID。\n" },
	{ "manpage.option.oid", 
		"\n       -o | --oid\n" +
		"列出作業及受管理物件的物件 ID，以及\n" +
		"子作業的工作 ID。工作 ID 若是 0x0，指出互動式\n" +
		"子作業。\n" },
	{ "exec.err.NoActivationsFound", "Execution error: 找不到下列子作業的執行記錄：{0}\n" },
	{ "manpage.runtask.trailer", 
		"\nExit status:\n" +
		"0  = 已順利啟動作業。\n" +
		"1  = 發生用法錯誤。\n" +
		"10 = 找不到檔案。\n" +
		"20 = 找不到受管理物件。\n" +
		"21 = 找不到群組。\n" +
		"25 = 發生數字格式化錯誤。\n" +
		"26 = 指定的物件類型無效。\n" +
		"50 = 找不到子作業。\n" +
		"51 = 子作業不是唯一的。\n" +
		"52 = 子作業是互動式。\n" +
		"53 = 子作業失敗。有一或多個物件遭到鎖定。\n" +
		"54 = 作業無法啟動。\n\n" +
		"範例：\n" +
		"1. 下列指令在名稱為 \"websvr\" 的受管理物件上執行具有 ID 字串\n" +
		"\"%bluelight_ON\" 的子作業：\n" +
		"dircli runtask -n websvr %bluelight_ON\n" },
	{ "msg.RuntaskSuccess", "執行 ID = {0}\n" },
	{ "manpage.option.execid", 
		"\n       -e | --exec ID\n" +
		"列出所指定子作業及受管理物件的\n" +
		"執行狀態。\n" },
	{ "exec.err.ActivationNotFound", "Execution error: 找不到下列子作業的執行 {0}：{1}\n" },
	{ "manpage.option.all", 
		"\n       -a | --all\n" +
		"在所有受管理物件上執行子作業。\n" },
	{ "exec.err.NoValidTargets", "Execution error: 未指定有效的目標。\n" },
	{ "exec.err.RunTaskUnsup", "Execution error: 不支援下列受管理物件：{0}\n" },
	{ "manpage.option.groups.ls.1", 
		"\n       -N | --groups list\n" +
		"對準顯示特定子作業之執行狀態的\n" +
		"群組。\n" },
	{ "manpage.option.tasklist", 
		"\n       -T | --tasks list\n" +
		"對準顯示子作業狀態資訊的\n" +
		"作業。list 是以逗點區隔的清單，其中列出物件名稱、唯一作業物件 ID\n" +
		"或唯一作業字串 ID。記事本事項\n" +
		"如下：\n" +
		"o  物件 ID (OID) 值必須以十六進位格式\n" +
		"指定。\n" +
		"o  如果名稱包含空格，請以引號含括\n" +
		"名稱。如果名稱包含逗點，請在逗點前面\n" +
		"放置反斜線 (\\)。\n" +
		"o  字串 ID 的前面必須是百分比符號 (%)。\n" },
	{ "usage.err.SubtaskNotTargeted", "Usage error: 無法為指定的物件對準子作業。\n" },
	{ "exec.err.RunTaskFailed", "Execution error: 無法執行子作業。\n" },
	{ "manpage.option.executable", 
		"\n       -E | --executable\n" +
		"列出可以排程的非互動式子作業。此\n" +
		"輸出可以是 runtask 指令的輸入。\n" },
	{ "manpage.option.wait", 
		"\n       -W | --wait seconds\n" +
		"設定在列出執行結果之前，{0} 等待的\n" +
		"秒數。比方說，如果 seconds 設為 15，\n" +
		"則在列出結果之前，{0} 將等待 15\n" +
		"秒。如果作業尚未完成，則不管如何都會\n" +
		"顯示結果。如果 seconds 設為 0，則在列出\n" +
		"結果之前，{0} 將無限期地等待。\n" },
	{ "exec.err.SubtaskInteractive", "Execution error: 無法從指令行執行下列子作業：{0}\n" },
	{ "usage.display.runtask", 
		"\n用法：dircli runtask [-h | --help] [-L language]\n" +
		"\ndircli runtask [-L language] [-v] [-t type] [-W seconds]\n" +
		"{-a | -w string | -N list | -f file | -n list}\n" +
		"<subtask>\n" +
		"\n-a | --all\n" +
		"執行所有受管理物件上的子作業\n" +
		"-f | --file file\n" +
		"將目標放在檔案或標準輸入管線所指定\n" +
		"的受管理物件\n" +
		"-h | -?\n" +
		"列出簡短說明\n" +
		"--help\n" +
		"列出完整說明 (等於說明頁)\n" +
		"-L | --lang language\n" +
		"指定執行指令的語言環境\n" +
		"-N | --groups list\n" +
		"將目標放在群組名稱或 ID 清單 (以逗\n" +
		"點分隔) 中所指定的群組\n" +
		"-n | --names list\n" +
		"將目標放在受管理物件名稱或 ID 清單\n" +
		"(以逗點分隔) 中所指定的受管理物件\n" +
		"-t | --type type\n" +
		"過濾已設定目標的受管理物件，只選取特定類型\n" +
		"的受管理物件\n" +
		"-v | --verbose\n" +
		"將詳細訊息寫入標準輸出\n" +
		"-W | --wait seconds\n" +
		"指定 {0} 在顯示執行結果之前等待的\n" +
		"秒數\n" +
		"　　 -w | --where string\n" +
		"根據 select 陳述式中指定的受管理物\n" +
		"件屬性，將目標放在受管理物件\n" +
		"<subtask>\n" +
		"指定執行的子作業\n" },
	{ "manpage.lstask.trailer", 
		"\nExit status:\n" +
		"0  = 已順利列出作業。\n" +
		"1  = 發生用法錯誤。\n" +
		"10 = 找不到檔案。\n" +
		"20 = 找不到受管理物件。\n" +
		"22 = 找不到作業。\n" +
		"25 = 發生數字格式化錯誤。\n" +
		"50 = 找不到子作業。\n" +
		"51 =「子作業」不是唯一的。\n" +
		"53 = 找不到執行 ID。\n\n" +
		"範例：\n" +
		"1. 下列指令列出所有 {0} 作業：\n\n" +
		"dircli lstask\n\n" +
		"輸出如下：\n\n" +
		"BladeCenter Assistant/BladeCenter Configuration Manager\n" +
		"Inventory\n" +
		"Power Management/Shutdown\n" +
		"Power Management/Power On\n" +
		"... \n\n" +
		"2. 下列指令列出名稱為\n" +
		"\"BladeCenter Assistant/BladeCenter Configuration Manager\" 的作業的作業 ID：\n\n" +
		"dircli lstask -oT \"BladeCenter Assistant/BladeCenter\n" +
		"Configuration Manager\"\n\n" +
		"輸出如下\n\n" +
		"BladeCenter Assistant/BladeCenter Configuration Manager, 0x3D\n\n" +
		"3. 下列指令以長格式列出具有 ID \"0x40\" 的作業的\n" +
		"資訊：\n\n" +
		"dircli lstask -olT 0x40\n\n" +
		"輸出如下：\n\n" +
		"Power management/ShutDown, 0x40:\n" +
		"ST.1.name = Power Management/ShutDown, 0x4A\n" +
		"ST.1.targeted = true\n" +
		"ST.1.interactive = false\n" +
		"ST.1.exec.1.stat = Active\n" +
		"ST.1.exec.1.stat.client.0 = '{Sys1, 0x1A}', Pending\n" +
		"ST.1.exec.1.stat.client.1 = '{Sys2, 0x2B}', Failed\n" +
		"ST.1.exec.2.stat = Complete\n" +
		"ST.1.exec.2.stat.client.0 = '{ServerA, 0x5F}', Complete\n" +
		"ST.1.exec.2.stat.client.1 = '{ServerB, 0x6B}', Failed\n\n" +
		"請記事本，在此範例中，作業及子作業名稱相同。\n\n" +
		"4. 下列指令列出與作業 ID 字串 \"%com.ibm.sysmgt.powerapi.ShutDown\"\n" +
		"相關聯的子作業的工作執行狀態：\n\n" +
		"dircli lstask -os \"%com.ibm.sysmgt.powerapi.ShutDown\"\n\n" +
		"輸出如下：\n\n" +
		"Power management/ShutDown, 0x4A:\n" +
		"ST.targeted = true\n" +
		"ST.interactive = false\n" +
		"ST.1.exec.1.stat = Active\n" +
		"ST.1.exec.1.stat.client.0 = '{Sys1, 0x1A}', Pending\n" +
		"ST.1.exec.1.stat.client.1 = '{Sys2, 0x2B}', Failed\n" +
		"ST.1.exec.2.stat = Complete\n" +
		"ST.1.exec.2.stat.client.0 = '{ServerA, 0x5F}', Complete\n" +
		"ST.1.exec.2.stat.client.1 = '{ServerB, 0x6B}', Failed\n\n" +
		"5. 下列指令列出與工作 ID \"0x15\" 及執行 \"1\"\n" +
		"相關聯的工作執行狀態：\n\n" +
		"dircli lstask -s 0x15 -e 1\n\n" +
		"輸出如下：\n\n" +
		"ST.1.exec.1.stat = Active\n" +
		"ST.1.exec.1.stat.client.0 = Sys1, Pending\n" +
		"ST.1.exec.1.stat.client.1 = Sys2, Failed\n\n" +
		"6. 下列指令列出與作業 ID 字串 \"%com.ibm.sysmgt.\n" +
		"powerapi.ShutDown/com.ibm.sysmgt.powerapi.PowerOn\"\n" +
		"及執行 \"1\" 相關的工作執行狀態：\n\n" +
		"dircli lstask -s %com.ibm.sysmgt.powerapi.PowerOn/com.ibm.\n" +
		"sysmgt.powerapi.PowerOn -e 1\n\n" +
		"輸出與下列結果類似：\n\n" +
		"ST.1.exec.1.stat = Active\n" +
		"ST.1.exec.1.stat.client.0 = Sys1, Pending\n" +
		"ST.1.exec.1.stat.client.1 = Sys2, Failed\n\n" +
		"請記事本，作業 ID 字串同於子作業 ID 字串。\n" +
		"此指令會產生與範例 5 相同的結果。\n\n" +
		"7. 下列指令列出與\n" +
		"ID 字串 \"%com.ibm.sysmgt.powerapi.\n" +
		"ShutDown\"、執行 ID \"1\" 及受管理物件\n" +
		"(名稱為 \"Sys1\") 相關聯的子作業特有的工作執行狀態：\n\n" +
		"dircli lstask -s \"%com.ibm.sysmgt.powerapi.ShutDown\" -e 1\n-n Sys1\n\n" +
		"輸出如下：\n\n" +
		"Sys1, Pending\n" },
	{ "manpage.option.long", 
		"\n       -l | --long\n" +
		"以長格式列出作業及子作業資訊。\n" +
		"畫面上會顯示下列資訊：\n" +
		"o  作業名稱\n" +
		"o  子作業名稱\n" +
		"o  子作業對準的旗標\n" +
		"o  子作業互動式旗標\n" +
		"o  子作業執行狀態\n\n" +
		"子作業名稱可能不是唯一的。畫面上不會顯示\n" +
		"互動式子作業的執行結果。\n" },
	{ "manpage.option.pipe", 
		"\n       -p | --pipe\n" +
		"只列出作業及受管理物件的物件 ID，以及\n" +
		"子作業的工作 ID。\n" },
	{ "manpage.lstask.header", 
		"\nlstask 指令\n\n" +
		"目的：\n" +
		"lstask - 列出 {0} 作業\n\n" +
		"用法概要：\n" +
		"dircli lstask [-h | --help] [-L language]\n" +
		"\ndircli lstask [-L language] [-v] [-p | [-i][-o]]\n" +
		"-s subtask \n" +
		"[-e ID [-t type |-w string |-N list |-f file | [-n] list]]\n" +
		"\ndircli lstask [-L language] [-v] [-p | [-i][-o]] [-l]\n" +
		"[-f file | [-T] list]]\n" +
		"\ndircli lstask [-L language] [-v] [-E] [-o] [-i]\n\n" +
		"說明：\n" +
		"lstask 指令會列出 {0} 中所定義的作業。\n" +
		"\n" +
		"如果未特別地對準任何作業，lstask 指令將列出\n" +
		"所有 {0} 作業。\n\n" +
		"如果未指定任何顯示選項，只會顯示\n" +
		"作業名稱。作業名稱可能不是唯一的。請使用 -o | --oid\n" +
		"或 -i | --id 選項，列出唯一 ID。\n" +
		"\n" +
		"運算元：\n" +
		"lstask 指令可選擇性地採取作業清單作為運算元。\n" +
		"-T | --tasks 選項也可以位在作業清單前面。\n" +
		"\n" +
		"選項：" },
};

  /**
   * getContents()
   * This method is called to return the static array that is holding the NLS text. 
   */
  public Object[][] getContents() {
    // Returns the static array itself rather than a copy, so every instance of this bundle shares
    // the same rows. ListResourceBundle calls this method when it first needs its lookup table, on
    // the first key lookup or key-set request, and keeps the map it builds. Because that map is
    // kept, later changes to the array are not seen by an instance that has already built its
    // table.
    return contents;
  }

} // End of class CLITaskBundleNLS_zh_TW
