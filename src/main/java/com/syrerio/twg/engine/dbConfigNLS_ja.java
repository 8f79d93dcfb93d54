/*
 * Supplies the Japanese text for the same database configuration messages as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle chooses it through its _ja suffix when
 * Japanese is the requested language, and keys not listed here fall back to the parent bundle of
 * the base name.
 */
package com.syrerio.twg.engine;

/**
 * ResourceBundle loads this class reflectively, so it must remain public and keep a public
 * no-argument constructor.
 */
public class dbConfigNLS_ja extends java.util.ListResourceBundle  {

   /**
    * ListResourceBundle reads this once on the first lookup and caches it in a map; every instance
    * gets back the same static rows.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * These values are Java string literals, so the source must be compiled with the encoding it
    * was saved in, or the Japanese text turns into garbled characters. The {0} in
    * DatabaseCmdLineUsage, DatabaseCLIVersion and DatabaseCLITitle is a MessageFormat placeholder
    * whose position differs from the French text: "x" gives "x バージョン" for the version line. Each
    * translation therefore decides where the argument lands.
    */
   static private final Object[][] contents = {

  { "DatabaseRetryLabel","接続の再試行:"},
  { "DatabaseConfirmPasswordToolTip", "データベース・ログイン確認パスワードを入力してください"},
  { "DatabasePullDownEnabledDisabledLabel", "無効にできる有効"},

  { "DatabaseErrorNoPassword", "パスワードが必要です。"},
  { "DatabaseDelayToolTip", "データベース接続が確立されるまでに待機する秒数"},
  { "DatabaseModeLabel", "データベース・モード:"},
  { "DatabaseTypeTooltip", "データベース管理システム・タイプ"},
  { "DatabaseConfirmPasswordLabel", "パスワードの確認:"},
  { "NoDatabaseConfiguredMsg", "データベースは無効になっています。パスワードを更新できません。"},
  { "DatabaseErrorNoConfirmPassword", "パスワードの確認が必要です。"},
  { "DatabaseEvent","データベース"},
  { "DatabaseErrorNoUserID", "ユーザー ID が必要です。"},
  { "DatabaseJDBCDriverVersionLabel", "JDBC ドライバー・バージョン:"},
  { "DatabaseEncodingLabel", "多言語エンコード方式:"},
  { "DatabaseInfoTitle", "データベース情報" },
  { "DatabaseConnectionAvailableEvent", "サーバー接続使用可能"},
  { "DatabaseLoginLabel", "データベース・ログイン設定" },
  { "DatabaseCmdLineUsage", "使用法: {0} -user <userid> -pwd <password> -confirmpwd <confirmpassword>"},
  { "DatabaseEncodingDisabledLabel", "無効"},
  { "DatabaseSettingsLabel", "データベース設定"  },
  { "DatabaseCLIVersion", "{0} バージョン"},
  { "DatabaseNameLabel", "データベース名:" },
  { "DatabaseDelayLabel", "接続遅延 (秒):"},
  { "DatabaseConnectError", "要求した変更によってデータベースとの接続が切断されました。 \nデータベースが次のエラーを戻しました:"},
  { "DatabaseInfoLabel", "データベース情報"},
  { "DatabaseInactiveLabel", "非アクティブ"},
  { "DatabaseRetryToolTip", "データベース接続を確立するために許可される再試行回数"},
  { "DatabaseUserIDToolTip", "データベース・ログイン・ユーザー ID 名を入力してください。"},
  { "DatabasePasswordToolTip", "データベース・ログイン・パスワードを入力してください"},
  { "DatabaseLoginPanelAccessibleDesc", "このパネルで、データベースにアクセスするためにユーザー ID およびパスワードが必要であれば、それらを変更することができます。"},
  { "DatabaseProductVersionLabel", "データベース製品バージョン:"},
  { "DatabasePreferencesTitle", "データベース"},
  { "DatabaseErrorPasswordsMustMatch", "新規パスワードは正しく確認されませんでした。\n確認パスワードを新規パスワードと正確に一致させてください。"},
  { "DatabaseActiveLabel", "アクティブ" },
  { "DatabaseExceptionError", "要求された更新を行おうとして例外が発生しました。\n  例外テキストは次の通りです:"},
  { "DatabasePullDownDisabledLabel", "無効" },
  { "DatabasePullDownEnabledLabel", "有効"},
  { "DatabaseJDBCSubProtocolLabel", "JDBC サブプロトコル:"},
  { "DatabaseConnectionAvailable", "データベース・サーバーが接続可能になりました。"},
  { "DatabaseInfoNoPasswordSupplied", "パスワードを持たないユーザー ID を更新しようとしました。\nパスワードを指定しなくてもよろしいですか?" },
  { "DatabaseUnknown", "不明" },
  { "DatabaseConfirmEntryMade", "指定された情報は更新されました。" },
  { "COPYRIGHT",       "(C) Copyright Sample Vendor 1999, 2005. All Rights Reserved."},
  { "DatabaseStateLabel", "データベース状態:"},
  { "DatabaseUserIdNotValid", "ユーザー ID が一致しません。現在のデータベース・ユーザー ID と同じにしてください。"},
  { "DatabasePasswordLabel", "パスワード:"},
  { "DatabaseCLITitle", "{0} データベース・コマンドライン・インターフェース・ユーティリティー"},
  { "DatabaseJDBCDriverLabel", "JDBC ドライバー:"},
  { "DatabaseErrorTitle", "データベース・エラー情報"},
  { "DatabaseErrorCommunicationProblem", "サーバーとの通信が切断されました。"},
  { "DatabaseUserIDLabel", "ユーザー ID:"},
  { "DatabaseInfoPanelAccessibleDesc", "このパネルは、データベースについての情報を表示します。"},
  { "DatabaseEncodingToolTip", "チェック・ボックスをチェックすると多言語エンコード・オプションが使用できます"},
  { "DatabaseNoChanges", "データベース設定は変更されませんでした。"},
  { "DatabaseConnectionNotAvailableEvent", "サーバー接続使用不可"},
  { "DatabaseProductNameLabel", "データベース製品ベンダー:"},
  { "PropertyFileError", "プロパティー・ファイルの作成またはアクセスの試行中にエラーが検出されました。"},
  { "DatabaseEncodingEnabledLabel", "有効"},
  { "DatabaseStateToolTip", "必要なデータベース有効状態を選択してください"}
   };

}
