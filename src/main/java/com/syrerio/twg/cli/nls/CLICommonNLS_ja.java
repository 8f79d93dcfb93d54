/*
 * Supplies the Japanese text for the command-line tool's shared usage errors, execution errors and
 * warnings, prompts, and manual-page option descriptions. It is a java.util.ListResourceBundle, so
 * ResourceBundle.getBundle picks it by its _ja suffix when the requested locale's language is
 * Japanese, and keys it lacks are looked up in its parent bundle. Callers pass only a key such as
 * "usage.err.InvalidCmdOpt" and get back the matching string. Any {0} or {1} in that string is
 * filled in by the caller. For example, "usage.err.OptsNotWithOpts" with "-s" and "-l" names both
 * options, then adds the shared line pointing to --help.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own; all behaviour comes from ListResourceBundle, which reads the table
 * once through getContents and then answers getString and getObject from it. The class must keep a
 * public no-argument constructor, here the implicit one, because getBundle creates bundle classes
 * by reflection. Changing the package or the _ja suffix would stop the lookup from finding it, and
 * the parent bundle's text would be shown instead.
 */
public class CLICommonNLS_ja extends ListResourceBundle {

	/**
	 * Returns the shared static table, not a copy. ListResourceBundle calls this while building
	 * its lookup map, and getBundle normally caches the bundle, so the result is read once for
	 * each cached instance. Each row must hold exactly a String key at index 0 and a non-null
	 * value at index 1, because a null key or value makes ListResourceBundle throw while loading.
	 * If a key appeared twice, the later row would silently replace the earlier one.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Rows can be in any order because lookup is by key. Prefixes group the entries: usage.err
	 * marks bad command lines and ends with a pointer to --help, exec.err and exec.warn report
	 * runtime failures, msg holds prompts and verbose notices, and manpage holds help text.
	 * Numbered keys such as manpage.option.groups.1 to .3 are pieces of one option's help, meant
	 * to be printed in that order. Each piece starts with "\n", so joining them leaves a blank
	 * line between pieces. Inside these Java literals, "\\" becomes a single backslash in the text
	 * users see.
	 */
	private static final Object[][] contents = 
	{
			{ "manpage.option.verbose",
	          "\n" +
				"-v | --verbose\n" +
				"詳細メッセージを標準出力に書き込みます。\n" },
			{"usage.err.SelstrSpaceNoQuotes",
			  "使用法エラー: スペースを含むストリングが単一引用符で囲まれていませんでした: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n"},
			{"usage.err.OptsNotWithOpts",
			  "使用法エラー: オプション {0} は次のオプションと一緒には使用できません: {1}\n" +
			  "詳しくは、--help オプションを使用してください。\n"},
			{"usage.err.OptsNotWithoutOpts",
			  "使用法エラー: オプション {0} には次のオプションが必要です: {1}\n" +
			  "詳しくは、--help オプションを使用してください。\n"},
			{"exec.err.CommaString",
			  "実行エラー: ターゲット・オブジェクト内のコンマは、円記号でエスケープする必要があります。\n"},
			{"usage.err.SelstrAttrWithSpace",
			  "使用法エラー: 選択ストリングに、1 つ以上のスペース文字が入った属性キーワードがあります: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n"},
			{"usage.err.InvalidTrailingOperands",
			  "使用法エラー: オペランドの後ろにオプションが指定されました。\n" +
			  "詳しくは、--help オプションを使用してください。\n"},
			{"exec.err.WaitCompletion",
			  "実行エラー: 操作がタイムアウトしました。\n"},
		    {"usage.err.NoValueGivenToOption",
			  "使用法エラー: 次のオプションには引数が必要です: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n"},
			{ "manpage.option.names.3",
			  "\n" +
				"また、-t | --type オプションを使用すると、ターゲットの\n" +
				"管理対象オブジェクトをさらにフィルターに掛けることができます。\n" },
			{ "manpage.option.names.2",
			  "\n" +
				"list は、管理対象オブジェクト名または固有のオブジェクト ID の\n" +
				"コンマ区切りのリストでなければなりません。\n" +
				"\n" +
				"管理対象オブジェクト名にコンマが含まれる場合は、コンマの前に\n" +
				"円記号 (\\) を付けてください。管理対象オブジェクト名に\n" +
				"スペースが含まれる場合は、名前を引用符で囲んでください。\n" +
				"管理対象オブジェクト名は固有でなくてもかまいません。--verbose \n" +
				"オプションを使用すると、dircli コマンドが同じ名前で複数の\n" +
				"管理対象オブジェクトをターゲットにした場合の警告メッセージを\n" +
				"生成できます。名前が固有ではない管理対象オブジェクトを\n" +
				"ターゲットにする場合は、固有のオブジェクト ID を指定して\n" +
				"管理対象オブジェクトを識別してください。\n" +
				"\n" +
				"固有のオブジェクト ID は 16 進形式で指定する必要があります。\n" +
				"オブジェクト ID を検索するには、dircli lsmo -o コマンドを\n" +
				"実行する必要があります。\n" },
			{ "manpage.option.names.1",
			  "\n" +
				"-n | --names list\n" +
				"リストに指定されている管理対象オブジェクトをターゲットにします。\n" },
			{ "exec.err.GRPNotFound",
			  "実行エラー: 次のグループが見つかりませんでした: {0}\n" },
			{ "usage.err.OptNotWithOpts",
			  "使用法エラー: オプション {0} は次のオプションと一緒には使用できません: {1}\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "usage.err.MissingReqOpt",
			  "使用法エラー: このコマンドには次のオプションが必要です: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "exec.err.MONotFound",
			  "実行エラー: 次の管理対象オブジェクトが見つかりませんでした: {0}\n" },
			{ "exec.err.SubtaskNotUniqueV",
			  "次のサブタスク・ストリング ID は固有です: {0}\n" },
			{ "usage.err.ObjTypeNotFound",
			  "使用法エラー: 次のオブジェクト・タイプが見つかりませんでした: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "exec.err.GenFailure",
			  "実行エラー: 操作が失敗しました。\n" },
			{ "exec.err.SubtaskNotUnique",
			  "実行エラー: 次のサブタスクが固有ではありません: {0}\n" },
			{ "manpage.option.file",
			  "\n" +
			    "-f | --file file\n" +
			    "ファイルまたは標準入力パイプ内に指定されたオブジェクトを\n" +
			    "ターゲットにします。\n" +
			    "file は以下のいずれかでなければなりません:\n" +
			    "o  入力ファイルの完全修飾名。\n" +
			    "o  ダッシュ (-)。データは標準入力パイプから\n" +
			    "読み取られます。\n" +
			    "入力ファイル内の項目は、コンマまたは改行で区切る必要があります。\n" },
			{ "usage.err.OptsNotWithoutOpt",
			  "使用法エラー: オプション {0} には次のオプションが必要です: {1}\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "usage.err.NoActionSpecified",
			  "使用法エラー: 電源管理操作が指定されませんでした。\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "manpage.option.delim",
			  "\n" +
			  	"-d | --delimiter symbol\n" +
				"データ・セットを区切る文字または文字のセットを指定します:\n" +
				"o  オプションなしで、または -o か -p と一緒に使用した場合: \n" +
				"デフォルトで {0} は、特定のオブジェクトについて戻された\n" +
				"データなど、個々のデータ・セットを区切るために改行を\n" +
				"使用します。-d オプションを発行すると、改行は\n" +
				"指定された文字または文字のセットで置き換えられます。\n" +
				"各データ・セット内の個々の項目 (たとえば、\n" +
				"オブジェクト名やオブジェクト ID) は、後ろに\n" +
				"スペースを伴うコンマによって区切られた\n" +
				"ままです。\n" +
				"o  -A と一緒に使用した場合: デフォルトで {0} は、\n" +
				"特定のオブジェクトについて戻されたデータなど、\n" +
				"個々のデータ・セットを区切るために改行を使用します。\n" +
				"各データ・セット内で、{0} は、特定のオブジェクト属性\n" +
				"について戻された値など、サブデータ・セットを\n" +
				"区切るために、後ろにスペースを伴うコンマを使用します。\n" +
				"-d オプションを発行すると、後ろにスペースを伴うコンマは\n" +
				"指定された文字または文字のセットで置き換えられます。\n" +
				"各サブデータ・セット内の個々の項目 (オブジェクト名など) \n" +
				"は、後ろにスペースを伴うコンマで区切られたままです。\n" +
				"o  -l または -F と一緒に使用した場合: -d オプションは\n" +
				"無視されます。\n" +
				"            " },
			{ "exec.warn.MultGRPResolvedFromSpecification",
			  "実行警告: 次のターゲット指定は複数のグループに解決されました: {0}\n" },
			{ "manpage.option.groups.3",
			  "\n" +
				"また、-t | --type オプションを使用すると、ターゲットの\n" +
				"管理対象オブジェクトをさらにフィルターに掛けることができます。\n" },
			{ "exec.warn.MultMOResolvedFromSpecification",
			  "実行警告: 次のターゲット指定は複数の管理対象オブジェクトに解決されました: {0}\n" },
			{ "manpage.option.groups.2",
			  "\n" +
				"list は、グループ名または固有のグループ ID を含むコンマ区切りの\n" +
				"リストでなければなりません。管理対象オブジェクトが複数グループに\n" +
				"属する場合、管理対象オブジェクトは 1 度だけターゲットにされます。\n" +
				"\n" +
				"グループ名はロケールに一致しなければなりません。グループ名に\n" +
				"コンマが含まれる場合、コンマの前に円記号 (\\) を付けてください。\n" +
				"グループ名にスペースが含まれる場合は、名前を引用符で囲んで\n" +
				"ください。              グループ名は固有でなくてもかまいません。\n" +
				"--verbose オプションを使用すると、dircli コマンドが同じ名前の\n" +
				"複数グループをターゲットにした場合の警告メッセージを生成できます。\n" +
				"名前が固有ではないグループをターゲットにする場合は、固有の\n" +
				"グループ ID を指定して、グループを識別してください。\n" +
				"\n" +
				"固有のグループ ID は 16 進形式で指定します。グループ ID を\n" +
				"検索するには、dircli lsgp -o コマンドを実行する必要があります。\n" },
			{ "manpage.option.groups.1",
			  "\n" +
				"-N | --groups list\n" +
				"リストに指定されているグループをターゲットにします。\n" },
			{ "manpage.option.lang",
			  "\n" +
				"-L | --lang language\n" +
				"コマンドが実行されるときのロケールを指定します。この\n" +
				"オプションは、DIR_LANG 環境変数およびオペレーティング・システム\n" +
				"設定など、ロケールを指定するすべてのメカニズムをオーバーライド\n" +
				"します。              language は次の形式で指定する必要があります。\n" +
				"\n" +
				"* <iso-639_code>_<iso-3166_code>\n" +
				"\n" +
				"<iso-639_code> は、言語を指定する小文字 2 文字のコード\n" +
				"です。<iso-3166_code> は、国を指定する大文字 2 文字の\n" +
				"コードです。これらの ISO コードを見つけるには、キーワード \n" +
				"ISO-639 および ISO-3166 を使用してインターネット検索を行います。\n" },
			{ "exec.warn.MultTasksResolvedFromSpecification",
			  "実行警告: 次のタスク指定は複数のタスクに解決されました: {0}\n" },
			{ "manpage.option.sort",
			  "\n" +
			  "-s | --sort\n" +
			  "指定された最初の属性の値に基づいて、出力を\n" +
			  "ソートします。\n" },
			{ "manpage.option.help",
			  "\n" +
			  "--help\n" +
			  "コマンドに関して完全な情報をリストします。これは、\n" +
			  "UNIX の man ページに相当します。\n" },
			{ "exec.err.InterruptedException",
			  "実行エラー: コマンドが失敗しました。やり直してください。\n" },
			{ "exec.err.NoResWhereString",
			  "実行エラー: select ストリングがターゲットに解決されませんでした。\n" },
			{ "exec.err.IDFormat",
			  "実行エラー: 次の数値が無効です: {0}\n" },
			{ "usage.err.SelstrParensNoMatch",
			  "使用法エラー: 右括弧と左括弧の数が一致していません: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "usage.err.SelstrUnescSingleQuote",
			  "使用法エラー: 属性値に、円記号 (\\) でエスケープされていない単一引用符が含まれています: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "usage.err.OptReqNumValue",
			  "使用法エラー: オプション {0} には数値が必要です。\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "usage.err.NoAttributeSpecified",
			  "使用法エラー: 必要な属性を指定してください。\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "manpage.option.type",
			  "\n" +
				"-t | --type type\n" +
				"ターゲットとなる管理対象オブジェクトをフィルターし、特定の\n" +
				"タイプの管理対象オブジェクトのみ選択します。type は\n" +
				"大文字小文字が区別されるストリングです。type にスペースが含まれる場合は、ストリングを引用符で囲んでください。現在のオブジェクト・\n" +
				"タイプのリストについては、以下のコマンドを発行します。\n" +
				"dircli lsmo -i\n" +
				"\n" +
				"たとえば、「Chassis」という親管理対象オブジェクト・タイプを\n" +
				"指定すると、子「BladeCenter Chassis」が組み込まれます。管理対象\n" +
				"オブジェクト・タイプについて詳しくは、{0} 資料を\n" +
				"参照してください。\n" },
			{ "usage.err.MultiFilesSpecified",
			  "使用法エラー: このコマンドではファイルを 1 つしか指定できません。\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "exec.warn.LongNoDelim",
			  "実行警告: オプション -l が発行された場合、dircli はオプション -d を無視します。\n" },
			{ "exec.err.MKMONoGoodDefs",
			  "実行エラー: 有効なオブジェクト定義が指定されませんでした。\n" },
			{ "msg.prompt.password", "パスワードを入力してください:" },
			{ "usage.err.NoTargetingOptions",
			  "使用法エラー: ターゲット・オプションを指定してください。\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "usage.err.FileNotFound",
			  "使用法エラー: 次のファイルが見つかりませんでした: {0}\n" },
			{ "usage.err.FileNotLoaded",
			  "使用法エラー: 次のファイルをロードできませんでした: {0}\n" },
			{ "exec.warn.FormatNoOid",
			  "実行警告: オプション -F が発行された場合、dircli はオプション -d、-o、または -p を無視します。\n" },
			{ "manpage.option.h",
			  "\n" +
			  "-h     コマンドに関して要約情報をリストします。これは、\n" +
			  "-? オプションと同じです。\n" },
			{ "usage.err.ActionNotSupported",
			  "使用法エラー: この電源管理操作はサポートされていません: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "usage.err.MultTargetingOptions",
			  "使用法エラー: ターゲット・オプションは 1 つしか使用できません。\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "usage.display.lsbundle",
			  "\n" +
			  "使用法: dircli lsbundle [-h | --help] [-L language]\n" +
			  "\n" +
			  "-h | -?\n" +
			  "要約ヘルプをリストします\n" +
			  "--help\n" +
			  "完全ヘルプをリストします。(man ページと同等)\n" +
			  "-L | --lang language\n" +
			  "コマンドが実行されるときのロケールを指定します。\n" },
			{ "manpage.lsbundle.trailer",
			  "\n" +
			  "終了時の状況:\n" +
			  "0 = バンドルおよびコマンドは正常にリストされました。\n" +
			  "1  = 使用法エラーが発生しました。\n" +
			  "\n" +
			  "例:\n" +
			  "1.  {0} に定義されているバンドルおよびコマンドをリストする場合:\n" +
			  "dircli lsbundle\n" },
			{ "usage.err.AttribSpecFormat",
			  "使用法エラー: 属性仕様は形式 attribute=value でなければなりません。\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "msg.help.listbundle",
			  "{0} CLI。\n" +
			  "次のコマンドを使用できます。\n\t" },
			{ "usage.err.SelstrParensNoAndOr",
			  "使用法エラー: 右括弧の後ろに [AND | OR] および式が必要です: {0}\n" +
			  "そうではない場合、dircli は選択ストリングの終わりに達したと想定します。\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "msg.prompt.userid", "ユーザー ID を入力してください:" },
			{ "usage.err.InvalidAttr",
			  "使用法エラー: 次の属性が無効です: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "msg.verbose.RMSuccess",
			  "次のオブジェクトが除去されました: {0}\n" },
			{ "usage.err.OptNotWithoutOpt",
			  "使用法エラー: オプション {0} には次のオプションが必要です: {1}\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "exec.err.InvalidObject",
			  "実行エラー: 無効なオブジェクト ID が指定されました。\n" },
			{ "usage.err.NoOtherFlags",
			  "使用法エラー: オプション {0} は次のオプションと一緒にのみ使用できます: {1}\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "usage.err.InvalidCmdOpt",
			  "使用法エラー: 次のオプションが無効です: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "usage.err.NumberFormatError",
			  "使用法エラー: 無効な数字フォーマットが指定されました。\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "exec.warn.NoMOTargetsResolved",
			  "実行警告: ターゲット指定は管理対象オブジェクトに解決されませんでした。操作は実行されませんでした。\n" },
			{ "manpage.option.where.2",
			  "\n" +
				"3. オンラインで POWER または IA32 アーキテクチャーのレベル 2 \n" +
				"管理対象オブジェクトをターゲットにするには:\n" +
				"-w \"MO.MOFID='Level 2: IBM Director Agents' AND\n" +
				"(MO.ArchType=POWER OR MO.ArchType=IA32) AND\n" +
				"MO.state=Online\"\n" },
			{ "manpage.option.?",
			  "\n" +
				"-?     コマンドに関して要約情報をリストします。これは、\n" +
				"-h オプションと同じです。\n" },
			{ "manpage.option.where.1",
			  "\n" +
				"-w | --where string\n" +
				"string で指定された管理対象オブジェクトの属性に基づいて\n" +
				"管理対象オブジェクトをターゲットにします。string は、\n" +
				"次の形式を使用する選択ステートメントです。\n" +
				"\n" +
				"<key1>=<value1> [AND|OR] <key2>=<value2> ... [AND|OR] <key_n>=<value_n]\n" +
				"\n" +
				"選択ステートメントは引用符で囲んでください。管理対象\n" +
				"オブジェクトの属性が、スペースを含むストリングである場合は、その\n" +
				"ストリングを単一引用符で囲んでください。論理構造をネストするには、\n" +
				"括弧を使用します。\n" +
				"\n" +
				"管理対象オブジェクトの属性は固有でなくてもかまいません。管理対象\n" +
				"オブジェクトの属性について詳しくは、{0} 資料を\n" +
				"参照してください。\n" +
				"\n" +
				"このオプションの使用法の例:\n" +
				"1. {0} ライセンスを持たない管理対象オブジェクトをターゲットにする\n" +
				"場合:\n" +
				"-w \"MO.hasLicense=False\"\n" +
				"\n" +
				"2. POWER または IA32 アーキテクチャーの管理対象オブジェクトを\n" +
				"ターゲットにする場合:\n" +
				"-w \"MO.ArchType=POWER OR MO.ArchType=IA32\"\n" },
			{"usage.err.SelstrNoAttrOrValue",
			  "使用法エラー: 選択ストリングに、属性または値が入っていない式があります: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n"},
			{"usage.err.SelstrSyntaxError",
			  "使用法エラー: 選択ストリングに構文エラーがあります: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n"},
			{"usage.err.SelstrNoAssignOp",
			  "使用法エラー: 選択ストリングに、等号 (=) が入っていない式があります: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n"},
			{"usage.err.SelstrNoSpaceAfterAndOr",
			  "使用法エラー: 選択ストリングに、スペース文字が後に続いていない AND または OR 演算子があります: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n"},
			{"exec.err.TaskNotFound",
				"実行エラー: 次のタスクが見つかりませんでした: {0}\n"},
			{"usage.err.SelstrNoExpAfterAndOr",
			 "使用法エラー: 選択ストリングに、式が後に続いていない AND または OR 演算子があります: {0}\n" +
			 "詳しくは、--help オプションを使用してください。\n"},
			{ "manpage.lsbundle.header",
			  "\n" +
				"lsbundle コマンド\n" +
				"\n" +
				"目的:\n" +
				"lsbundle - {0} に定義されているコマンドライン・インターフェース・\n" +
				"バンドルおよびコマンドをリストします。\n" +
				"\n" +
				"構文:\n" +
				"dircli lsbundle [-h | --help] [-L <language>]\n" +
				"\n" +
				"説明:\n" +
				"lsbundle コマンドは、現在 {0} に定義されているバンドルおよびコマンド\n" +
				"をリストします。このコマンドにより、\n" +
				"コマンドラインから使用できる機能を判別することができます。\n" +
				"\n" +
				"出力の行はそれぞれ、バンドルの名前およびバンドルに属しているコマンドを\n" +
				"スラッシュで区切って表示します。\n" +
				"bundleName/commandName\n" +
				"IBM Director 5.10 以前に用意されていた Director コマンドが最初に\n" +
				"リストされ、その後にブランク行が続きます。ブランク行の後にリストされて\n" +
				"いるバンドルおよびコマンドは、IBM Director 5.10 で採用されたコマンド\n" +
				"です。\n" +
				"\n" +
				"オペランド:\n" +
				"なし。\n" +
				"\n" +
				"オプション:" },
			{ "usage.err.OnlyOneFlag",
			  "使用法エラー: 次のオプションについては、いずれか 1 つのみを使用できます: {0}\n" +
			  "詳しくは、--help オプションを使用してください。\n" },
			{ "exec.err.SubtaskNotFound",
			  "実行エラー: 次のサブタスクが見つかりませんでした: {0}\n" },
			{ "exec.err.NotRenmable",
			  "実行エラー: 次の管理対象オブジェクトの名前を変更できません: {0}\n" }
			};
}
