/*
 * Supplies the Japanese text for the rpower power-management command as a ListResourceBundle. It
 * holds the short usage screen, the man-page sections, and the verbose and error messages. The
 * man-page sections are the header, synopsis, description, operands, an option entry, and a
 * trailer with exit codes and an example. Java's ResourceBundle lookup picks this class for a
 * Japanese locale by its _ja suffix and calls getContents to build its key table. Keys absent here
 * fall back to the parent bundle of the same base name. The keys must match the ones the command
 * code asks for, since a key missing everywhere makes getString throw MissingResourceException.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * The base class turns the entries into a map on first lookup, so this subclass keeps no instance
 * state of its own.
 */
public class CLIHWControlBundleNLS_ja extends ListResourceBundle {
    /**
     * Returns the shared static array itself, not a copy; the base class only reads it, but a
     * caller writing into it would change the text for every user of the bundle.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a two-element {key, value} pair with a String key, and a null key or value makes
     * the base class fail when it builds its table. The man page is split over several keys, and
     * the operands text ends with the options heading. Messages use indexed placeholders: in
     * msg.verbose.RunningCmd, {0} is the operation and {1} the list of managed objects. Each value
     * ends with its own newline.
     */
    private static final Object[][] contents = { {
            "usage.display.rpower",
            "\n" +
            "使用法:\n"+
            "rpower [-h |--help] [-L language]\n"+
            "\n"+
            "rpower [-v] [-t type]  [-L language]\n"+
            "{-a | -w string | -n list | -N list | -f file} [-t type]\n"+
            "<power_operation>\n"+
            "\n"+
            "-a | --all\n"+
            "すべての管理対象オブジェクトをターゲットにします。\n"+
            "-f | --file file\n"+
            "ファイルまたは標準入力パイプに指定されている管理対象\n"+
            "オブジェクトをターゲットにします。\n"+
            "-h | -?\n"+
            "要約ヘルプをリストします。\n"+
            "--help\n"+
            "詳細ヘルプをリストします。(man ページと同等)\n"+
            "-L | --lang language\n"+
            "コマンドが実行されるときのロケールを指定します。\n"+
            "-N | --groups list\n"+
            "グループ名または ID のリストに指定されているグループを\n"+
            "ターゲットにします。\n"+
            "-n | --names list\n"+
            "管理対象オブジェクト名または ID のリストに指定されている\n"+
            "管理対象オブジェクトをターゲットにします。\n"+
            "-t | --type type\n"+
            "ターゲットとなる管理対象オブジェクトをフィルターし、特定の\n"+
            "タイプの管理対象オブジェクトのみ組み込みます。\n"+
            "-v | --verbose\n"+
            "詳細メッセージを標準出力に書き込みます。\n"+
            "-w | --where string\n"+
            "選択ステートメントに指定されている属性に基づいて管理対象\n"+
            "オブジェクトをターゲットにします。\n"+
            "<power_operation>\n"+
            "電源管理操作を識別します。次の値のいずれかでなければなりません。\n"+
            "PowerOffNow、PowerOn、PowerOnHold、PowerOnRelease、Restart、\n"+
            "RestartNow、Resume、ShutDown、ShutDownAndPowerOff、Support、\n"+
            "Suspend\n"},
            {
            "manpage.rpower.header.synopsis",
            "\n" +
            "構文:\n"+
            "rpower [-h |--help] [-L language]\n"+
            "\n"+
            "rpower [-v] [-t type] [-L language]\n"+
            "{-a | -w string | -n list | -N list | -f file} [-t type]\n"+
            "<power_operation>\n"},
            {
            "msg.verbose.RunningCmd",   
            "次の管理対象オブジェクトで {0} を実行しています: {1}\n"},
            {
            "exec.error.CommandFailed",
            "実行エラー: 次の管理対象オブジェクトで {0} が失敗しました: {1}\n"},
            {
            "manpage.rpower.header.main",
            "\n"+
            "rpower コマンド\n"+
            "\n"+
            "目的:\n"+
            "rpower - 電源管理操作\n"},
            {
            "manpage.rpower.header.description",
            "\n"+
            "説明:\n"+
            "rpower コマンドは、電源管理操作を管理対象オブジェクトで実行します。\n"+
            "このコマンドは、アンロックされている管理対象オブジェクトに対してのみ\n"+
            "実行できます。\n"},
            {
            "manpage.rpower.header.operands",
            "\n"+
            "オペランド:\n"+
            "<power_operation> はオペランドで、以下の値のいずれかでなければ\n"+
            "なりません。\n"+
            "o  PowerOffNow - システムを電源オフします。\n"+
            "o  PowerOn - システムを電源オンします。\n"+
            "o  PowerOnHold - 電源オンし、初期化を保留します。\n"+
            "o  PowerOnRelease - 電源オン保留から電源オンを再開します。\n"+
            "o  Restart - オペレーティング・システムを再始動します。\n"+
            "o  RestartNow - オペレーティング・システムに再始動を強制します。\n"+
            "(Ctrl+Alt+Delete と同等)\n"+
            "o  Resume - オペレーティング・システムを再開します。\n"+
            "o  ShutDown - オペレーティング・システムをシャットダウンします。\n"+
            "o  ShutDownAndPowerOff - オペレーティング・システムをシャットダウンし、\n"+
            "システムを電源オフします。\n"+
            "o  Support - ターゲット・システムでサポートされている電源操作を\n"+
            "リストします。\n"+
            "o  Suspend - オペレーティング・システムを中断します。\n"+
            "すべての値で、大文字小文字は区別されません。\n"+
            "\n"+
            "オプション:"},
            {
            "manpage.rpower.trailer",
            "\n"+
            "終了時の状況:\n"+
            "0  = 電源管理操作は正常に開始されました。\n"+
            "1  = 使用法エラーが発生しました。\n"+
            "10 = ファイルが見つかりませんでした。\n"+
            "20 = 管理対象オブジェクトが見つかりませんでした。\n"+
            "21 = グループが見つかりませんでした。\n"+
            "25 = 数値フォーマット・エラーが発生しました。\n"+
            "27 = 無効な属性が指定されました。\n"+
            "50 = 無効な電源操作が指定されました。\n"+
            "51 = 電源管理操作が失敗しました。\n"+
            "52 = 1 つ以上の管理対象オブジェクトがロックされていました。\n"+
            "\n"+
            "例:\n"+
            "1.  次のコマンドは、グループ \"bladecenter1\" の管理対象オブジェクトを\n"+
            "すべて再始動 (リブート) します。\n"+
            "dircli rpower -N bladecenter1 restart\n"},
            {
            "manpage.option.all.rpower", 
            "\n"+
            "-a | --all\n"+
            "すべての管理対象オブジェクトをターゲットにします。"},
            {
            "msg.verbose.CommandComplete",
            "次の管理対象オブジェクトで {0} が完了しました: {1}\n"}
        };
}
