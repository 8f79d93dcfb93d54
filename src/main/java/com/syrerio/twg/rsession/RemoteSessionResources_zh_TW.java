/*
 * Supplies the traditional Chinese texts of the Remote Session extension as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class for a zh_TW locale, and keys absent here fall back to
 * the parent bundles.
 */
package com.syrerio.twg.rsession;

import java.util.ListResourceBundle;

/**
* The resource bundle for the Remote Session extension.
* 
*/

public class RemoteSessionResources_zh_TW extends ListResourceBundle
{



 /**
  * Return a list of the resources for the Remote Session extension.
  * 
  * 
  * @return the resource list.
  */

 public Object[][] getContents()
 {
   // Hands back the shared static array rather than a copy. ListResourceBundle loads it once, on
   // the first lookup, into its own key map. A key found in no bundle of the chain makes getString
   // throw MissingResourceException.
   return contents;
 }

 /**
  * Holds the same set of keys as the simplified Chinese bundle, in a different order, which is
  * harmless because lookup is by key. Unlike that bundle, Tab gets a suffix here while F1–F12 stay
  * as they are, and extension.vendor is left untranslated. Keyboard1 ends with " (" and Keyboard2
  * begins with ")", so the pair forms one sentence with other text placed between the two parts. A
  * key listed twice would keep only one of its values.
  */
 static private final Object[][] contents = {{"UserName","使用者名稱"},
                                             {"FontTitle","選取字型"},
                                             {"PasswordDesc","輸入您的密碼。"},
                                             {"Ok","確定"}, {"FontSelector","字型："},
                                             {"Password","密碼"},
                                             {"UserNameDesc","輸入您的使用者名稱。"},
                                             {"ItalicDesc","勾選此框以開啟斜體字型。"},
                                             {"TransportError","發生通訊錯誤。"},
                                             {"extension.name","遠端階段作業支援"},
                                             {"RemotePanelAccessibleName","遠端階段作業畫面"},
                                             {"Edit","編輯"}, {"File","檔案"},
                                             {"SSHNotFound","找不到 SSH 伺服器"},
                                             {"image.desc.com.tivoli.twg.rsession.images.remote16.gif",
                                              "遠端階段作業圖示"}, {"Index","索引"},
                                             {"F12","F12"}, {"Title","遠端階段作業"},
                                             {"F11","F11"},
                                             {"SSHMode","SSH 模式"}, {"F10","F10"},
                                             {"Login","登入"},
                                             {"image.desc.com.tivoli.twg.rsession.images.remote24.gif",
                                              "遠端階段作業圖示"}, {"Help","說明"},
                                             {"BoldDesc","勾選此框以開啟粗體字型。"},
                                             {"image.desc.com.tivoli.twg.rsession.images.remote32.gif",
                                              "遠端階段作業圖示"}, {"F9","F9"},
                                             {"F8","F8"}, {"F7","F7"},
                                             {"extension.vendor","IBM"},
                                             {"ConnectError",
                                              "無法連接遠端階段作業服務程式。"},
                                             {"F6","F6"}, {"Tab","Tab 鍵"},
                                             {"F5","F5"}, {"F4","F4"},
                                             {"Cancel","取消"}, {"F3","F3"},
                                             {"F2","F2"}, {"TelnetMode","Telnet 模式"},
                                             {"F1","F1"}, {"Paste","貼上"},
                                             {"Apply","套用"},
                                             {"RemotePanelAccessibleDesc","在「遠端階段作業」畫面中選取文字、貼上或鍵入指令。"},
                                             {"FontSelectorDesc",
                                              "從此組合框中選取字型設定。"},
                                             {"Font","字型..."},
                                             {"LoginFailed","登入失敗"},
                                             {"FontSizeAccessibleDesc",
                                              "輸入、增大或減小現行字型大小。"},
                                             {"DuplicateConnection",
                                              "目標系統上的遠端階段作業已在作用中。系統僅能有一個作用中的遠端階段作業。"},
                                             {"Keyboard2",
                                              ") 在伺服器上找不到。將採用預設的 US101 鍵盤資訊。"},
                                             {"Copy","複製"},
                                             {"FontSize","字型大小"},
                                             {"Keyboard1","用戶端鍵盤資訊 ("},
                                             {"TelnetNotFound","找不到 Telnet 伺服器"},
                                             {"NoTelnetServerError",
                                              "無法連接到目標系統。找不到 SSH 或 Telnet 伺服器。"},
                                             {"TryingTelnet","正在嘗試 Telnet..."},
                                             {"TryingSSH","正在嘗試 SSH..."},
                                             {"Exit","關閉"}, {"Bold","粗體"},
                                             {"Italic","斜體"},
                                             {"AgentClosed","已關閉遠端階段作業服務程式。"}};
}
