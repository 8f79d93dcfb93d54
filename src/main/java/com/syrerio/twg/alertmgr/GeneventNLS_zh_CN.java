/*
 * Supplies the Simplified Chinese text for the Genevent messages. It uses the same keys, in the
 * same order, as the Korean table, so either locale answers the same lookups. ResourceBundle picks
 * this table for a zh_CN locale. ListResourceBundle pulls it through getContents into a lookup map
 * on first use.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * The _zh_CN suffix ranks above a plain zh bundle during locale lookup, and keys absent here fall
 * back along the parent chain.
 */
public class GeneventNLS_zh_CN extends ListResourceBundle
{
  /**
   * Returns the static array itself, which ListResourceBundle only reads. A null key or value in a
   * row would make that load throw NullPointerException.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each placeholder index must match the arguments supplied at format time; for example,
   * SEND_REM_FAIL expects the server as {0} and the return code as {1}. In SEND_LOC_FAIL and
   * SEND_REM_FAIL the code is wrapped in full-width quotation marks rather than apostrophes, so
   * MessageFormat needs no quote escaping here.
   */
  private static final Object[][] contents =
  {
    { "HELP_TEXT10", "" },
    { "SERV_NODE_CONN_FAIL", "将事件发送至 {0} 时连接失败" },
    { "HELP_SEV", "\t/SEV:sev                   事件严重性" },
    { "SERV_NODE_UNIQUE_ID", "致命错误：不能确定系统唯一标识" },
    { "INVALID_KEYWORD", "未将 {0} 识别为有效关键字" },
    { "SERV_NODE_CLSE_FAIL", "不能关闭服务节点" },
    { "BAD_PARM", "为关键字 {0}:{1} 指定的值无效" },
    { "MISS_DATA_TYPE", "类型" },
    { "SERV_NODE_CONN_DROP", "在将事件发送至 {0} 时连接中断" },
    { "SEND_LOC_FAIL", "当将事件发送至服务器时发生通信故障。（RC = X“{0}”）" },
    { "SERV_NODE_FACT_CLASS", "找不到服务节点工厂类：{0}" },
    { "SEND_LOC_SUCC", "事件已成功发送至服务器" },
    { "HELP_TXT10", "\t      多个键值对。示例：release=director2,build=BVT" },
    { "SERV_NODE_IMPL_ACC", "不能访问服务节点实施工厂：{0}" },
    { "SERV_NODE_CREATE_FAIL", "不能创建服务节点" },
    { "SERV_NODE_INIT_FAIL", "致命错误：不能初始化服务节点" },
    { "CMD_CONN_FAIL", "在将事件发送至 {0} 时连接中断" },
    { "SERV_NODE_FACT_INST", "不能实例化服务节点实施工厂：{0}" },
    { "HELP_TEXT9", "\t                             （\"User application encountered an error\"）" },
    { "HELP_TEXT8", "\t/TEXT:\"text\"               加引号的自由格式字符串" },
    { "HELP_TEXT7", "\t                             （\"UserAppName.Database.Update Record\"）" },
    { "HELP_TEXT6", "\t/TYPE:\"type\"               点分字符串（最少 2 层名称）" },
    { "HELP_TEXT5", "\t------------------------" },
    { "HELP_TEXT4", "\t必需参数：" },
    { "MISS_DATA_TEXT", "文本" },
    { "HELP_TEXT3", "" },
    { "HELP_TEXT2", "\t参数：                     描述" },
    { "HELP_TEXT1", "" },
    { "STR_CANT_GET_SERVERS", "GENEVENT 不能请求 EventServer 列表" },
    { "HELP_TEXT0", "Genevent" },
    { "HELP_SEVDEF", "\t                              缺省值：{0}" },
    { "COPYRIGHT", "(C) Copyright Example Vendor 1999, 2005. All Rights Reserved." },
    { "HELP_TXT9", "\t注意：每个附加参数都可包括用逗号分隔的" },
    { "HELP_TXT8", "\t                              示例：returnCode=70000" },
    { "MISS_DATA", "{0} 是必需参数" },
    { "HELP_SEVTYPE", "\t                              {0}" },
    { "HELP_TXT7", "\t/LONG:keyword=value        长整型事件详细数据" },
    { "HELP_TXT6", "\t                              示例：returnCode=16" },
    { "OUT_RANGE", "对 {0} 指定的值超出了范围（{1}）" },
    { "HELP_TXT5", "\t/INTEGER:keyword=value     整型事件详细数据" },
    { "HELP_TXT4", "\t                              示例：release=director2" },
    { "HELP_TXT3", "\t/STRING:keyword=value      字符串事件详细数据" },
    { "HELP_TXT2", "\t------------------------" },
    { "HELP_TXT1", "\t附加参数：" },
    { "HELP_TXT0", "" },
    { "SEND_REM_FAIL", "当将事件发送至 {0} 处的服务器时发生通信故障。（RC = X“{1}”）" },
    { "TERM", "处理已终止！" },
    { "HELP_TEXT16", "\t                              示例：NETBIOS::TWGSVR1" },
    { "HELP_TEXT15", "\t                              缺省值：此站的事件服务器" },
    { "HELP_TEXT14", "\t                              格式：（protocol::name）" },
    { "HELP_TEXT13", "\t/DEST:destination          服务器地址" },
    { "HELP_TEXT12", "\t------------------------" },
    { "HELP_TEXT11", "\t可选参数：" },
    { "SEND_REM_SUCC", "事件已成功发送至 {0} 处的服务器" }
  };
}
