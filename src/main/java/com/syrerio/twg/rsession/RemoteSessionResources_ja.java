/*
 * Supplies the Japanese translations for the remote session user interface under the same keys as
 * the other locale tables. ResourceBundle.getBundle picks this class for locales whose language is
 * Japanese. ListResourceBundle turns the table into its lookup map the first time any key is
 * requested.
 */
package com.syrerio.twg.rsession;

import java.util.ListResourceBundle;

/**
 * Any key absent from this table is looked up in the parent bundles of the locale chain. If no
 * bundle in the chain has it, getString throws MissingResourceException.
 */
public class RemoteSessionResources_ja extends ListResourceBundle
{
  /**
   * Rows are key then value pairs, and keys must match those the code looks up. The function key
   * and Tab entries keep their key names as their values. Keyboard1 and Keyboard2 are the two
   * halves of one message that surround a keyboard name.
   */
  static private final Object[][] contents = 
  {
   
    {"UserName","ユーザー名"},
    {"FontTitle","フォントの選択"},
    {"PasswordDesc","パスワードを入力します。"},
    {"Ok","OK"},
    {"FontSelector","フォント:"},
    {"Password","パスワード"},
    {"UserNameDesc","ユーザー名を入力します。"},
    {"ItalicDesc", "このボックスにチェック・マークを付けると、イタリック・フォントになります。"},
    {"TransportError","通信エラーが発生しました。"},
    {"extension.name","リモート・セッション・サポート"},
    {"RemotePanelAccessibleName", "リモート・セッション・パネル"},
    {"Edit","編集"},
    {"File","ファイル"},
    {"SSHNotFound", "SSH サーバーが見つかりません"}, 
    {"image.desc.com.tivoli.twg.rsession.images.remote16.gif", "リモート・セッション・アイコン"},
    {"Index", "索引"},
    {"F12", "F12"},
    {"Title", "リモート・セッション"},
    {"F11", "F11"},
    {"SSHMode", "SSH モード"},
    {"F10", "F10"},
    {"Login", "ログイン"},
    {"image.desc.com.tivoli.twg.rsession.images.remote24.gif", "リモート・セッション・アイコン"},
    {"Help", "ヘルプ"},
    {"BoldDesc", "このボックスにチェック・マークを付けると、太字フォントになります。"},
    {"image.desc.com.tivoli.twg.rsession.images.remote32.gif", "リモート・セッション・アイコン"},
    {"F9", "F9"},
    {"F8", "F8"},
    {"F7", "F7"},
    {"extension.vendor", "IBM"},
    {"ConnectError", "リモート・セッション・サービスで接続が失敗しました。"},
    {"F6", "F6"},
    {"Tab", "Tab"},
    {"F5", "F5"},
    {"F4", "F4"},
    {"Cancel", "キャンセル"},
    {"F3", "F3"},
    {"F2", "F2"},
    {"TelnetMode", "Telnet モード"},
    {"F1", "F1"},
    {"Paste", "貼り付け"},
    {"Apply", "適用"},
    {"RemotePanelAccessibleDesc", "「リモート・セッション」パネルで、テキストの選択、貼り付け、またはコマンドの入力を行います。"},
    {"FontSelectorDesc", "このコンボ・ボックスからフォント設定を選択します。"},
    {"Font", "フォント..."},
    {"LoginFailed", "ログイン失敗"},
    {"FontSizeAccessibleDesc", "言行フォント・サイズを入力、増分、または減分します。"}, 
    {"DuplicateConnection", "ターゲット・システムでリモート・セッションがすでにアクティブになっています。  1 システム当たり 1 つのリモート・セッションしかアクティブにできません。"},
    {"Keyboard2", ") がサーバーに見つかりませんでした。  デフォルトの US101 キーボード情報が使用されます。"},
    {"Copy", "コピー"},
    {"FontSize", "フォント・サイズ"},
    {"Keyboard1", "クライアント・キーボード情報 ("},
    {"TelnetNotFound", "Telnet サーバーが見つかりません"},
    {"NoTelnetServerError", "ターゲット・システムに接続できませんでした。  SSH または Telnet サーバーが見つかりませんでした。"},
    {"TryingTelnet", "Telnet を試みています..."},
    {"TryingSSH", "SSH を試みています..."},
    {"Exit", "クローズ"},
    {"Bold", "太字"},
    {"Italic", "イタリック"},
    {"AgentClosed", "リモート・セッション・サービスはクローズしました。"}

  };
 
  /**
   * This method is read once, when the base class builds its lookup map. Later lookups use that
   * map, not this array.
   */
  public Object[][] getContents()
  {
    return contents;
  }

}
