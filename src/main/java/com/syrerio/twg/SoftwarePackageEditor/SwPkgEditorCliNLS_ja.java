/*
 * Supplies the Japanese text for the impuapkg command's usage line, manual page, status and error
 * messages, and exit-code summary, as a ListResourceBundle. ResourceBundle.getBundle chooses it
 * through the _ja suffix on the base name SwPkgEditorCliNLS. It holds the same keys as the French
 * bundle, and the usage and syntax lines keep the option names and their argument words in
 * English.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import java.util.ListResourceBundle;

/**
 * This is the Japanese translation of the Software Package Editor Command Line messages
 * resource file.
 */

public class SwPkgEditorCliNLS_ja extends ListResourceBundle
{
    /**
     * Returns the static table itself, which the library reads to build its key lookup. Every row
     * must be a String key paired with a non-null value, or that loading throws
     * NullPointerException.
     */
    public Object[][] getContents()
    {
          return contents;
    }

    /**
     * Placeholders keep their numbers, not their order in the sentence. In the invalidInstallFile
     * and invalidRspFile messages, {1}, the package, comes before {0}, the file, yet index 0 still
     * fills the file slot, as in the French text. No value here contains an apostrophe, so nothing
     * needs the doubled quoting that MessageFormat asks for. Any key missing here falls back to
     * the parent bundle, so keys must match the other bundles exactly.
     */
    private static final Object[][] contents =
    {
        {"impuapkg.usage","\n使用法: dircli impuapkg [-h | -? | --help] [-v] [-L language]\n" +
         "-x | --XML filename [-r | --response filename]\n"},

        {"impuapkg.manpage.header","\nimpuapkg コマンド\n\n" +
         "目的:\nimpuapkg - {0} 更新アシスタント・パッケージをインポートします。\n\n" +
         "構文:\ndircli impuapkg [-h | -? | --help] [-v] [-L language]\n" +
         "-x | --XML filename [-r | --response filename]\n\n" +
         "説明:\nimpuapkg コマンドは、{0} 更新アシスタント・パッケージをインポートします。\n" +
         "{0} 更新アシスタント・パッケージは、xSeries 更新パッケージまたは\n" +
         "ソリューション・インストール (SI) パッケージのいずれかです。\n\n" +

         "オペランド:\n" +
         "-x | --XML filename\n" +
         "このコマンドに必要な入力は、xSeries 更新パッケージ XML ファイルの\n" +
         "名前、SI パッケージの配置記述子、または SI パッケージを構成する \n" +
         "jar/zip ファイルの名前です。\n" +
         "この入力は、ファイルの完全修飾パス、またはこのコマンドの実行元\n" +
         "であるロケーションへの相対パスのいずれかです。\n\n" +

         "[-r | --response filename]\n" +
         "このオプションの入力は、パッケージのインポート時に使用される\n" +
         "代替応答ファイルです。\n" +
         "この入力は、ファイルの完全修飾パス、またはこのコマンドの実行元\n" +
         "であるロケーションへの相対パスのいずれかです。\n\n" +

         "オプション:"},

        {"impuapkg.error.noTargetOS","エラー - パッケージ {0} に、ターゲットになるときのオペレーティング・システムが指定されていません。"},
        {"impuapkg.error.noSilentInstallCmd","エラー - パッケージ {0} に、インストールのために必要な不在インストール・コマンドが指定されていません。"},
        {"impuapkg.error.pkgImportFailure","エラー - 1 つ以上のパッケージのインポート中にエラー。"},
        {"impuapkg.status.done","完了!\n"},
        {"impuapkg.status.validatingInput","入力ファイル {0} を検査しています"},
        {"impuapkg.error.genError","エラー - パッケージのインポート中に一般エラーが発生しました。"},
        {"impuapkg.status.importingPkg","ソフトウェア・パッケージ {0} をインポートしています"},
        {"impuapkg.error.duplicatePkg","エラー - ソフトウェア・パッケージ {0} はすでにインポートされています。\n重複は許可されません。"},
        {"impuapkg.error.commError","エラー - サーバーと通信できませんでした。"},
        {"impuapkg.error.IOError","エラー - パッケージのインポート中に入出力エラーが発生しました。"},
        {"impuapkg.error.invalidInstallFile","エラー - パッケージ {1} のインストール・ファイル {0} が見つかりませんでした。"},
        {"impuapkg.error.invalidRspFile","エラー - パッケージ {1} の応答ファイル {0} が見つかりませんでした。"},
        {"impuapkg.status.creatingCat","ソフトウェア・パッケージ・カテゴリー {0} を作成しています"},
        {"impuapkg.status.checkForSIpkg","SI パッケージの存在をチェックしています"},
        {"impuapkg.status.siPkgFound","SI パッケージが見つかりました"},
        {"impuapkg.status.siPkgNotFound","SI パッケージが存在しません"},
        {"impuapkg.status.pkgImportSuccess","すべてのパッケージが正常にインポートされました"},
        {"ibmuapkg.error.noSeverityField","エラー - パッケージ {0} で、重大度フィールドが XML に指定されていません。"},
        {"ibmuapkg.error.noInstallDirectory","エラー - パッケージ {0} で、ペイロードへのパス (installDirectory) が XML ファイルに指定されていません。"},
        {"impuapkg.error.noApplicableMachineTypes","エラー - パッケージ {0} で、適用できるマシン・タイプが XML に指定されていません。"},
        {"ibmuapkg.error.noRebootField","エラー - パッケージ {0} で、リブート・フィールドが XML に指定されていません。"},
        {"ibmuapkg.error.noVersion","エラー - パッケージ {0} で、バージョン・フィールドが XML に指定されていません。"},


        /*
         * The following are the supporting strings that summarize the
         * exit status of the command (i.e. return values).
         */

        {"impuapkg.manpage.exitCodes","\n終了時の状況:\n" +
         "成功 = 0\n" +
         "使用法エラー = 1\n" +
         "無効なパッケージ = 50\n" +
         "パッケージでセキュリティー検査に失敗 = 51\n" +
         "無効な入力ファイル = 52\n" +
         "パッケージのインポート中に障害 = 53\n"}

    };
}
