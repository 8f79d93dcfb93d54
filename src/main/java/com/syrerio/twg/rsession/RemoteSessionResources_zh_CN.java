/*
 * Supplies the simplified Chinese texts of the Remote Session extension as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class for a zh_CN locale, and any key absent here is looked
 * up in its parent bundles.
 */
package com.syrerio.twg.rsession;

import java.util.ListResourceBundle;

/**
 * The resource bundle for the Remote Session extension.
 * 
 */
public class RemoteSessionResources_zh_CN extends ListResourceBundle
{



  /**
   * Return a list of the resources for the Remote Session extension.
   * 
   * 
   * @return the resource list.
   */
  public Object[][] getContents()
  {
    // Returns the same static array on every call. ListResourceBundle reads it the first time a
    // key is requested and builds its own lookup map from it. If a key is missing from every
    // bundle in the chain, getString throws MissingResourceException.
    return contents;
  }

  /**
   * Each row is a key/value pair. Because lookup goes through a map, the order of the rows does
   * not matter, and a duplicated key would leave only one of its values. The F1–F12 and Tab labels
   * keep the key text unchanged, and extension.vendor is not translated. The image.desc keys pair
   * icon image paths with their descriptions. Keyboard1 ends with an opening parenthesis and
   * Keyboard2 starts with the matching closing one, so the two read as the front and back of one
   * sentence with other text placed between them.
   */
  static private final Object[][] contents = {{"UserName","用户名"},
                                              {"FontTitle","选择字体"},
                                              {"PasswordDesc","输入密码。"},
                                              {"Ok","确定"}, {"FontSelector","字体："},
                                              {"Password","密码"}, {"UserNameDesc","输入用户名。"},
                                              {"ItalicDesc","选择该框以使用斜体字体。"},
                                              {"TransportError","发生通信错误。"},
                                              {"extension.name","远程会话支持"},
                                              {"RemotePanelAccessibleName","远程会话面板"},
                                              {"Edit","编辑"}, {"File","文件"},
                                              {"SSHNotFound","找不到 SSH 服务器"},
                                              {"image.desc.com.tivoli.twg.rsession.images.remote16.gif",
                                               "“远程会话”图标"},
                                              {"Index","索引"}, {"F12","F12"},
                                              {"Title","远程会话"}, {"F11","F11"},
                                              {"SSHMode","SSH 方式"}, {"F10","F10"},
                                              {"Login","登录"},
                                              {"image.desc.com.tivoli.twg.rsession.images.remote24.gif",
                                               "“远程会话”图标"}, {"Help","帮助"},
                                              {"BoldDesc","选择该框以使用粗体字体。"},
                                              {"image.desc.com.tivoli.twg.rsession.images.remote32.gif",
                                               "“远程会话”图标"}, {"F9","F9"},
                                              {"F8","F8"}, {"F7","F7"},
                                              {"extension.vendor","IBM"},
                                              {"ConnectError","远程会话服务无法连接。"},
                                              {"F6","F6"}, {"Tab","Tab"}, {"F5","F5"},
                                              {"F4","F4"}, {"Cancel","取消"},
                                              {"F3","F3"}, {"F2","F2"},
                                              {"TelnetMode","Telnet 方式"}, {"F1","F1"},
                                              {"Paste","粘贴"}, {"Apply","应用"},
                                              {"RemotePanelAccessibleDesc","在“远程会话”面板中选择文本、粘贴或输入命令。"},
                                              {"FontSelectorDesc","从该组合框中选择字体设置。"},
                                              {"Font","字体..."},
                                              {"LoginFailed","登录失败"},
                                              {"FontSizeAccessibleDesc",
                                               "输入、增加或减少当前字体大小。"},
                                              {"DuplicateConnection",
                                               "远程会话在目标系统上已是活动的。对于一个系统，只有一个远程会话可以是活动的。"},
                                              {"Keyboard2","）。将使用缺省 US101 键盘信息。"},
                                              {"Copy","复制"},
                                              {"FontSize","字体大小"},
                                              {"Keyboard1","在服务器上找不到客户机键盘信息（"},
                                              {"TelnetNotFound","找不到 Telnet 服务器"},
                                              {"NoTelnetServerError",
                                               "不能连接至目标系统。找不到 SSH 或 telnet 服务器。"},
                                              {"TryingTelnet","正在尝试 Telnet..."},
                                              {"TryingSSH","正在尝试 SSH..."},
                                              {"Exit","关闭"}, {"Bold","粗体"},
                                              {"Italic","斜体"},
                                              {"AgentClosed","已关闭远程会话服务。"}};
}
