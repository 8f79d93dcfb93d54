/*
 * Supplies the Japanese texts of the command-line service as a ListResourceBundle under the same
 * keys as the other language tables. The static table is passed to the ResourceBundle code through
 * getContents and read into a map on first lookup. Because the literals hold non-ASCII characters,
 * the source has to be compiled as UTF-8.
 */
package com.syrerio.twg.engine.cli;

import java.util.ListResourceBundle;

/**
 * The _ja suffix selects this class for Japanese locales when getBundle resolves the shared base
 * name.
 */
public class CliServiceNLS_ja extends ListResourceBundle {

	/**
	 * Gives out the single static array shared by all lookups rather than a copy.
	 */
	public Object[][] getContents() {

		// NLS_ENCODING=UTF8
		return contents;
	}

	/**
	 * Japanese word order splits the help sentence across the numbered CLI_HELP keys at different
	 * points than the European tables, so the pieces only read correctly when joined in number
	 * order. CLI_HELP.9 and the CLI_COMMANDS entries keep their English words.
	 */
	private static final Object[][] contents = {
			{ "CLI_HELP.9", "SelectedBundle help" },
			{ "ERROR.RESULT_FAILED",
					"エラー: オブジェクトに対する要求に失敗しました" },
			{ "CLI_HELP.8", "バンドルごとに表示できる使用法がすべてのバンドルで提供されます。" },
			{ "BNF_ERROR", "エラー: バンドルが見つかりません->" },
			{ "SYNTAX_ERROR", "エラー: コマンド構文が誤りです" },
			{ "CLI_HELP.7",
					"バンドルを選択して、以下のようにヘルプ・コマンドを実行することによって、" },
			{ "CLI_HELP.6", "\n" },
			{ "CLI_HELP.5", "ことにより行われます。" },
			{ "CLI_HELP.4",
					"およびコマンドを、そのコマンドで必要な引数と一緒に選択する" },
			{ "ERROR.RESULT_NOT_AUTHORIZED",
					"エラー: アクセス要求はオブジェクトで許可されていません" },
			{ "CLI_HELP.3",
					"バンドル・コマンドの実行が可能になります。実行は、バンドル" },
			{ "CLI_HELP.2", "{0} サーバーにより、リモート・クライアントによる" },
			{ "CLI_HELP.1", "{0} コマンドライン・インターフェース・ヘルプ" },
			{ "exec.err.InvalidCmd",
					"エラー: 無効なコマンドまたは無効なバンドルとコマンドの組み合わせ。\n" },
			{ "ERROR.RESULT_NOT_AVAIL",
					"エラー: オブジェクトが使用可能でありません" },
			{
					"exec.err.InvalidCode",
					"エラー: コマンド実行によって使用される無効および予約済み戻りコード。\n" },
			{ "CLI_COMMANDS.6", "\tHistory [-s N]" },
			{ "GENERAL_FORMAT_ERROR",
					"エラー: クライアントの引数形式が予期しないものでした" },
			{ "CLI_COMMANDS.5", "\tHistory [-c]" },
			{ "CLI_COMMANDS.4", "\tHistory" },
			{ "CLI_COMMANDS.3", "\tList" },
			{ "CNF_ERROR.2",
					"ヘルプには、usage コマンドを試してください。" },
			{ "CLI_COMMANDS.2", "\tHelp" },
			{ "CNF_ERROR.1",
					"エラー: バンドル・コマンドが見つかりません->" },
			{ "CLI_COMMANDS.1", "cli バンドル・コマンド:" },
			{ "exec.err.InvalidPkg",
					"エラー: 無効な CLI クライアント通信。\n" },
			{ "ERROR.RESULT_UNSUPPORTED",
					"エラー: アクセス要求はオブジェクトでサポートされていません" },
			{ "ERROR.RESULT_NOT_ACCESSABLE",
					"エラー: オブジェクトをアクセスできません" },
			{ "exec.err.CmdFailed",
					"エラー: コマンドが実行中に終了しました。\n" },
			{ "GENERAL_EXECUTION_ERROR",
					"エラー: コマンド実行障害" },
			{ "ERROR.RESULT_ENCRYPT_FAILED",
					"エラー: 暗号化されたオブジェクトへのアクセスに失敗しました" },
			{ "BASE_LIST", "使用可能なバンドルを以下に挙げます。" },
			{ "exec.err.InvalidUsr", "エラー: 無効なユーザー: {0}\n" },
			{ "EXECUTE_DENIED_ERROR",
					"エラー: 正しくないコマンドが選択されました。アクセスは拒否されます" } };
}
