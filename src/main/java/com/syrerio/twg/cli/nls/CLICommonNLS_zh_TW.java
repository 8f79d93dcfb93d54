/*
 * Supplies the Traditional Chinese (Taiwan) texts for the dircli command-line tool: usage errors,
 * execution errors and warnings, a verbose notice, login prompts, lsbundle usage and manual-page
 * sections for common options. It extends java.util.ListResourceBundle, so
 * ResourceBundle.getBundle picks it through the _zh_TW suffix on the class name when that locale
 * is asked for. The bundle loads the key/value pairs from getContents and then serves each text by
 * its dotted key. Placeholders such as {0} and {1} stay in the values as written, and keys absent
 * here are sought in the parent bundle along the usual locale fallback chain.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * The implicit public no-argument constructor must stay reachable, because
 * ResourceBundle.getBundle creates the class by reflection; renaming the class or moving the
 * package changes the base name and locale it answers for. A lookup of a key that neither this
 * bundle nor any parent holds ends in MissingResourceException, so a misspelled key fails at
 * lookup time. Most values end in a line break, but the two prompts and the lsbundle header, which
 * stops at its options heading, do not, so text printed right after them continues the same line.
 * msg.help.listbundle ends with a line break and a tab, so what follows starts indented.
 */
public class CLICommonNLS_zh_TW extends ListResourceBundle {
  	/**
  	 * Each row is a two-element pair: the key, which the bundle casts to String, then the text.
  	 * Most usage errors repeat the same closing line pointing to --help, while the file and
  	 * execution messages stop after one line. In the Java source a doubled backslash yields one
  	 * backslash, so "(\\)" prints as (\), and \" puts the double quotes into the -w examples.
  	 * Worked example: if a caller substitutes -l for {0} and -F for {1} in
  	 * usage.err.OptsNotWithOpts, the first line reads 用法錯誤：選項 -l 不能與下列選項搭配使用：-F, followed by the
  	 * help line.
  	 */
  	private static final Object[][] contents = { {"usage.err.SelstrSpaceNoQuotes",
        "用法錯誤：內含空格的字串並未以單引號括住：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.OptsNotWithOpts",
        "用法錯誤：選項 {0} 不能與下列選項搭配使用：{1}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.OptsNotWithoutOpts",
        "用法錯誤：選項 {0} 需要下列選項：{1}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"exec.err.CommaString",
        "執行錯誤：目標物件中的逗點必須以反斜線字元跳出。\n" },
      {"usage.err.SelstrAttrWithSpace",
        "用法錯誤：select 字串含一個具有一或多個空格字元的屬性關鍵字：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.InvalidTrailingOperands",
        "用法錯誤：運算元後面指定了選項。\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.NoValueGivenToOption",
        "用法錯誤：下列選項需要引數：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.OptNotWithOpts",
        "用法錯誤：選項 {0} 不能與下列選項搭配使用：{1}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.MissingReqOpt",
        "用法錯誤：指令需要下列選項：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.OptsNotWithoutOpt",
        "用法錯誤：選項 {0} 需要下列選項：{1}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.OptNotWithoutOpt",
        "用法錯誤：選項 {0} 需要下列選項：{1}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.NoActionSpecified",
        "用法錯誤：未指定電源管理作業。\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"manpage.option.verbose",
        "\n" +
        "-v | --verbose\n" +
        "將詳細訊息寫入標準輸出。\n" },
      {"usage.err.OnlyOneFlag",
        "用法錯誤：只能使用下列其中一個選項：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.InvalidCmdOpt",
        "用法錯誤：下列選項無效：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.NoOtherFlags",
        "用法錯誤：選項 {0} 只能與下列選項搭配使用：{1}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.ActionNotSupported",
        "用法錯誤：不支援這個電源管理作業：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.OptReqNumValue",
        "用法錯誤：選項 {0} 需要數值。\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.NoAttributeSpecified",
        "用法錯誤：您必須指定所需的屬性。\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.ObjTypeNotFound",
        "用法錯誤：找不到下列物件類型：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.MultiFilesSpecified",
        "用法錯誤：只能以這個指令指定單一檔案。\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.AttribSpecFormat",
        "用法錯誤：屬性規格的格式需為 attribute=value。\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.InvalidAttr",
        "用法錯誤：下列屬性無效：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.NoTargetingOptions",
        "用法錯誤：您必須指定目標選項。\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.MultTargetingOptions",
        "用法錯誤：只能使用單一目標選項。\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.NumberFormatError",
        "用法錯誤：指定的數字格式無效。\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.SelstrParensNoAndOr",
        "用法錯誤：右括號的後面必須接著 [AND | OR] 及一個表示式：{0}\n" +
        "否則，dircli 會假設其已到達 select 字串的尾端。\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.SelstrUnescSingleQuote",
        "用法錯誤：屬性值包含單引號，該單引號未以反斜線 (\\) 跳出：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.SelstrNoAttrOrValue",
        "用法錯誤：select 字串內含的表示式，沒有屬性或值：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.SelstrSyntaxError",
        "用法錯誤：select 字串包含語法錯誤：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.FileNotFound",
        "用法錯誤：找不到下列檔案：{0}\n" },
      {"usage.err.FileNotLoaded",
        "用法錯誤：無法錯載入下列檔案：{0}\n" },
      {"usage.err.SelstrNoAssignOp",
        "用法錯誤：select 字串內含的表示式，不含等號 (=)：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.SelstrParensNoMatch",
        "用法錯誤：左右括弧數目不符：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.SelstrNoSpaceAfterAndOr",
        "用法錯誤：select 字串內含的 AND 或 OR 運算子，後面沒有空格字元：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"usage.err.SelstrNoExpAfterAndOr",
        "用法錯誤：select 字串內含的 AND 或 OR 運算子，後面沒有表示式：{0}\n" +
        "如需相關資訊，請使用 --help 選項。\n"},
      {"exec.err.InvalidObject",
        "執行錯誤：指定的物件 ID 無效。\n" },
      {"msg.verbose.RMSuccess",
        "已移除下列物件：{0}\n" },
      {"exec.err.InterruptedException",
        "執行錯誤：指令失敗。請重試。\n" },
      {"exec.err.IDFormat",
        "執行錯誤：下列數值無效：{0}\n" },
      {"exec.err.MONotFound",
        "執行錯誤：找不到下列受管理物件：{0}\n" },
      {"exec.err.GRPNotFound",
        "執行錯誤：找不到下列群組：{0}\n" },
      {"exec.err.NoResWhereString",
        "執行錯誤：未將選取字串解析成任何目標。\n" },
      {"exec.warn.NoMOTargetsResolved",
        "執行警告：未將目標規格解析成受管理物件。未執行作業。\n" },
      {"exec.warn.MultGRPResolvedFromSpecification",
        "執行警告：下列目標規格解析成多個群組：{0}\n" },
      {"exec.warn.MultMOResolvedFromSpecification",
        "執行警告：下列目標規格解析成多個受管理物件：{0}\n" },
      {"exec.warn.MultTasksResolvedFromSpecification",
        "執行警告：下列作業規格解析成多個作業：{0}\n" },
      {"exec.warn.LongNoDelim",
        "執行警告：發出選項 -l 時，dircli 忽略選項 -d。\n" },
      {"exec.warn.FormatNoOid",
        "執行警告：發出選項 -F 時，dircli 忽略選項 -d、-o 或 -p。\n" },
      {"exec.err.MKMONoGoodDefs",
        "執行錯誤：未指定有效的物件定義。\n" },
      {"manpage.option.h",
        "\n" +
        "-h     列出指令的相關簡短資訊。這個選項與\n" +
        "-? 選項有相同的功能。\n" }, 
      {"manpage.option.?",
        "\n" +
        "-?     列出指令的相關簡短資訊。這個選項與\n" +
        "-h 選項有相同的功能。\n" }, 
      {"manpage.option.help",
        "\n" +
        "--help\n" +
        "列出指令的完整資訊。這個選項與\n" +
        "UNIX 說明頁有相同的功能。\n" }, 
      {"exec.err.NotRenmable",
        "執行錯誤：無法重新命名下列受管理物件：{0}\n" },
      {"exec.err.SubtaskNotFound",
        "執行錯誤：找不到下列子作業：{0}\n" },
      {"exec.err.TaskNotFound",
        "執行錯誤：找不到下列作業：{0}\n" },
      {"exec.err.WaitCompletion",
        "執行錯誤：作業逾時。\n" },
      {"exec.err.SubtaskNotUnique",
        "執行錯誤：下列子作業不是唯一的：{0}\n" },
      {"exec.err.SubtaskNotUniqueV",
        "下列子作業字串 ID 是唯一的：{0}\n" },
      {"exec.err.GenFailure",
        "執行錯誤：作業失敗。\n" },
      {"manpage.option.delim",
        "\n" +
        "-d | --delimiter symbol\n" +
        "指定可分隔資料集的\n" +
        "字元或字元集：\n" +
        "o  不能與選項 -o 或 -p 搭配使用：根據預設值，{0} 會使用\n" +
            "換行來分隔個別資料集，例如，\n" +
            "針對特定物件所傳回的資料。\n" +
            "發出 -d 選項時，會以指定的字元或字元集\n" +
            "取代換行。每一個資料集\n" +
            "的個別項目，例如，\n" +
            "物件名稱及物件 ID，仍然會以逗點\n" +
            "加上空格區隔。\n" +
        "o  與 -A 搭配使用：根據預設值，{0} 會使用\n" +
            "換行來分隔個別資料集，例如，\n" +
            "針對特定物件傳回的資料。在每一個\n" +
            "資料集內，{0} 會使用逗點加上空格來\n" +
            "分隔子資料集，例如，\n" +
            "針對特定物件屬性傳回的值。發出 -d 選項時，\n" +
            "會以指定的字元或字元集\n" +
            "取代逗點加上空格。每一個資料集\n" +
            "的個別項目，例如，物件名稱，仍然會以逗點\n" +
            "接著空格區隔。\n" +
        "o  與 -l 或 -F 搭配使用：系統不處理 -d 選項。\n            " },
      {"manpage.option.names.3",
        "\n" +
        "您也可以使用 -t | --type 選項，進一步過濾\n" +
        "聚焦的受管理物件。\n" },
      {"manpage.option.names.2",
        "\n" +
        "清單必須是以逗點分隔的受管理物件名稱或唯一\n" +
        "物件 ID 清單。\n" +
        "\n" +
        "如果受管理物件名稱包含\n" +
        "逗點，請在逗點前面加上反斜線 (\\)。如果受管理物件名稱\n" +
        "包含空格，請以引號含括名稱。受管理物件名稱可\n" +
        "能不是唯一的。您可以使用 --verbose 選項以產生警告訊息，\n" +
        "以便在 dircli 指令將目標放在具有相同名稱的\n" +
        "多個受管理物件時顯示該訊息。若要將目標放在\n" +
        "具有非唯一名稱的受管理物件，請指定唯一的物件 ID\n" +
        "來識別該受管理物件。\n" +
        "\n" +
        "必須以十六進位格式指定唯一的物件 ID。\n" +
        "若要擷取物件 ID，必須執行 dircli lsmo -o 指令。\n" },
      {"manpage.option.names.1",
        "\n" +
        "-n | --names list\n" +
        "將目標放在清單所指定的受管理物件。\n" },
      {"manpage.option.lang",
        "\n" +
        "-L | --lang language\n" +
        "指定執行指令的語言環境。這個選項\n" +
        "將置換所有語言環境的指定機制，包括\n" +
        "DIR_LANG 環境變數及作業系統設定。\n" +
        "必須使用下列格式指定語言：\n" +
        "\n" +
        "* <iso-639_code>_<iso-3166_code>\n" +
        "\n" +
        "其中，<iso-639_code> 是用來指定語言的小寫雙字母代碼，\n" +
        "<iso-3166_code> 則是用來指定國家或地區的大寫\n" +
        "雙字母代碼。若要尋找這些 ISO\n" +
        "代碼，請使用關鍵字 ISO-639 及 ISO-3166 執行網際網路搜尋。\n" },
      {"manpage.option.sort",
        "\n" +
        "-s | --sort\n" +
        "根據指定的第一個屬性值來\n" +
        "排序輸出。\n" },
      {"manpage.option.file",
        "\n" +
        "-f | --file file\n" +
        "將目標放在檔案或標準輸入管線所指定的物件。\n" +
        "檔案必須是下列其中一項：\n" +
        "o  輸入檔的完整名稱。\n" +
        "o  橫線 (-)。會從標準輸入\n" +
        "管線讀取資料。\n" +
        "必須以逗點或換行區隔輸入檔中的項目。\n" },
      {"manpage.option.type",
        "\n" +
        "-t | --type type\n" +
        "過濾已設定目標的受管理物件，只選取特定\n" +
        "類型的受管理物件。類型是區分大小寫的字串。如果類型\n" +
        "包括空格，請以引號含括字串。對於\n" +
        "現行物件類型清單，請發出下列指令：\n" +
        "dircli lsmo -i\n" +
        "\n" +
        "如果您指定父項受管理物件類型 (例如，\n" +
        "「機座」)，則會包括子項「BladeCenter 機座」。如需\n" +
        "受管理物件類型的相關資訊，請參閱 {0}\n" +
        "文件。\n" },
      {"manpage.option.groups.3",
        "\n" +
        "您也可以使用 -t | --type 選項，進一步過濾\n" +
        "聚焦的受管理物件。\n" },
      {"manpage.option.groups.2",
        "\n" +
        "清單必須是以逗點區隔的群組名稱或唯一\n" +
        "群組 ID 清單。如果受管理物件屬於多個群組，\n" +
        "則只會聚焦受管理物件一次。\n" +
        "\n" +
        "群組名稱必須符合語言環境。如果群組名稱包含\n" +
        "逗點，請在逗點前面加上反斜線 (\\)。如果群組名稱\n" +
        "包含空格，請以引號含括名稱。\n" +
        "群組名稱可能不是唯一的。您可以使用 --verbose 選項以產生警告訊息，\n" +
        "以便在 dircli 指令將目標放在具有相同名稱的\n" +
        "多個群組時顯示該訊息。若要將目標放在\n" +
        "具有非唯一名稱的群組，請指定唯一的群組 ID\n" +
        "來識別該群組。\n" +
        "\n" +
        "必須以十六進位格式指定唯一的群組 ID。若要\n" +
        "擷取群組 ID，必須執行 dircli lsgp -o 指令。\n " },
      {"manpage.option.groups.1",
        "\n" +
        "-N | --groups list\n" +
        "將目標放在清單所指定的群組。\n" },
      {"usage.display.lsbundle",
        "\n" +
        "用法：dircli lsbundle [-h | --help] [-L language]\n" +
        "\n" +
        "-h | -?\n" +
        "列出簡短說明\n" +
        "--help\n" +
        "列出完整說明 (等於說明頁)\n" +
        "-L | --lang language\n" +
        "指定執行指令的語言環境\n" },
      {"msg.help.listbundle",
        "{0} CLI。\n" +
        "下列是可用的指令：\n\t" },
      {"manpage.lsbundle.header",
        "\n" +
        "lsbundle 指令\n" +
        "\n" +
        "目的：\n" +
        "lsbundle - 列出\n" +
        "{0} 中定義的指令行介面軟體組及指令。\n" +
        "\n" +
        "用法概要：\n" +
        "dircli lsbundle [-h | --help] [-L <language>]\n" +
        "\n" +
        "說明：\n" +
        "lsbundle 指令列出 {0} 目前所定義的\n" +
        "軟體組及指令。這個指令可讓您從指令行決定要使用的\n" +
        "函數。\n" +
        "\n" +
        "輸出的每一個指令行皆顯示軟體組的名稱，以及屬於該軟體組的\n" +
        "指令 (以斜線分隔)：\n" +
        "bundleName/commandName\n" +
        "會先列出在 IBM Director 5.10 之前就已存在的 Director 指\n" +
        "令，其後再列出空白行。列在空白行之後的軟體組和指令是在\n" +
        "IBM Director 5.10 中所建立的指令。\n" +
        "\n" +
        "運算元：\n" +
        "無。\n" +
        "\n" +
        "選項：" },
      {"manpage.lsbundle.trailer",
        "\n" +
        "跳出狀態：\n" +
        "0 = 成功列出軟體組及指令。\n" +
        "1  = 發生用法錯誤。\n" +
        "\n" +
        "範例：\n" +
        "1. 若要列出 {0} 中定義的軟體組及指令：\n" +
        "dircli lsbundle\n" },
      {"manpage.option.where.1",
        "\n" +
        "-w | --where string\n" +
        "根據字串中指定的受管理物件屬性，\n" +
        "將目標放在受管理物件。字串是選取陳述式，其使用\n" +
        "下列格式：\n" +
        "\n" +
        "<key1>=<value1> [AND|OR] <key2>=<value2> ... [AND|OR] <key_n>=<value_n]\n" +
        "\n" +
        "以引號含括選取陳述式。若有任何受管理\n" +
        "物件屬性是包括空格的字串，請以\n" +
        "單引號含括該字串。使用括號以巢狀化邏輯\n" +
        "結構。\n" +
        "\n" +
        "受管理物件屬性可能不是唯一的。請參閱\n" +
        "{0} 文件，取得受管理物件屬性的\n" +
        "相關資訊。\n" +
        "\n" +
        "此選項的使用方法範例：\n" +
        "1. 若要將目標放在沒有 {0} 授權的受管理物件：\n" +
        "-w \"MO.hasLicense=False\"\n" +
            "\n" +
        "2. 若要將目標放在具有 POWER 或 IA32 架構的受管理物件：\n" +
           "-w \"MO.ArchType=POWER OR MO.ArchType=IA32\"\n" },
    { "msg.prompt.userid", "鍵入使用者 ID：" },
    { "msg.prompt.password", "鍵入密碼：" },
    { "manpage.option.where.2", "\n"+
        "3. 若要將目標放在具有 POWER 或 IA32 架構，且在線上的\n"+
        "層次 2 受管理系統：\n"+
        "-w \"MO.MOFID='Level 2: IBM Director Agents' AND\n" +
        "(MO.ArchType=POWERPC OR MO.ArchType=IA32) AND\n"+
        "MO.state=Online\"\n" }};

	/**
	 * ListResourceBundle builds its lookup map from this result on the first lookup against a
	 * bundle instance and reads only that map afterwards. While building it, a null key or a null
	 * value throws NullPointerException. If two rows share a key, the later row replaces the
	 * earlier one in the map.
	 */
	public Object[][] getContents() {
    	// Returns the static array itself, not a copy, so every instance of this bundle reads the
    	// same rows. Any change made to its elements would show up in every lookup map built
    	// afterwards.
    	return contents;
  	}
}
