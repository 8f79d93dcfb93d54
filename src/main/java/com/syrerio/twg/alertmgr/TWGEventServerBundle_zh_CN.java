/*
 * Supplies the Simplified Chinese user-interface text for the event server through the standard
 * java.util.ResourceBundle mechanism. The class name ends in _zh_CN, so ResourceBundle.getBundle
 * chooses it when asked for base name com.syrerio.twg.alertmgr.TWGEventServerBundle with locale
 * zh_CN, and any key not listed here is looked up in parent bundles, if they exist. All the data
 * sits in one static two-dimensional array of key and value pairs; getContents hands that array to
 * ListResourceBundle, which builds its lookup table from it the first time a key is requested.
 * Keys are grouped by feature: preferences, each event action, validation errors, handler
 * responses, log statuses, filters, event categories and states. Many keys have .accessible.name
 * and .accessible.description variants holding accessibility text for the same control. Values
 * containing {0} or {1} are argument slots in java.text.MessageFormat syntax, filled by position.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese strings for the event server.
 */
public class TWGEventServerBundle_zh_CN extends ListResourceBundle
	{   
   
	/**
	 * Required by ListResourceBundle, which calls this method when it builds its lookup table and
	 * reads each inner array as {key, value}. Element 0 must be a String key and element 1 the
	 * value; a null key or value makes that load fail with a NullPointerException. If the same key
	 * appears twice, the later pair replaces the earlier one in the table. Every value here is a
	 * String, so getString works for any key, while getStringArray on one of these keys would fail
	 * with a ClassCastException.
	 */
	public Object[][] getContents()
	{
		// Returns the one static array rather than a fresh copy, so every call gives back the same
		// pairs. When adding a string, keep the {key, value} shape and use the same key in every
		// locale bundle. Write backslashes doubled inside Java literals: the entry
		// "（示例：C:\\MYAPPS\\BIN）" appears on screen with single backslashes, as C:\MYAPPS\BIN. For
		// patterns such as "使用端口“{1}”将事件转发至服务器“{0}”成功；", the first argument is the server and the
		// second the port, whatever order they take in the Chinese sentence.
		return contents;
	}
            
	/**
	 * The list of resource bundle entries.
	 */
	static final private Object[][] contents = 
	{

	/* Extension strings */
		{"extension.name",         "事件支持"},
	 	{"extension.vendor",       "IBM"},

	/* Preferences (general tab) */
		{"EVENT_SERVER_PREF_TAB",							"事件管理"},
		{"MAX_EVENT_LOG_ENTRIES",                           "事件日志条目"},
		{"MAX_EVENT_LOG_ENTRIES_PROMPT",                    "输入最大事件日志条目数"},
		{"MAX_ACTION_LOG_ENTRIES",                          "操作历史记录条目数"},
		{"MAX_ACTION_LOG_ENTRIES_PROMPT",                   "输入最大操作历史记录条目数"},
    	{"MPM_PROVIDER_NOT_FOUND",							"在 {1} 上找不到供应商标识为 {0} 的 MPM 提供者"},
    	{"MPM_PATH_NOT_FOUND",							    "MPM 错误 = {0}，找不到路径或程序"},
    	{"MPM_AGENT_NOT_AVAILABLE",							"MPM 错误 = {0}，未装入目标代理程序"},
    	{"APPLICATION_RETURN_CODE",                         "应用程序返回码 = {0}"},
    	{"MPM_ERROR_CODE",              				    "MPM 错误 = {0}"},
    	{"REMOTE_EXECUTION_NOT_SUPPORTED",                  "不支持远程执行" },

	/* Preferences (failover tab) */
		{"FAILOVER_SERVER_ADDR_PROMPT",						"（示例：TCPIP::NTSERVER3）"}, 
        {"FAILOVER_SERVER_ADDR",							"故障转移服务器地址"},			
        {"failoverTextFieldAccessibleDesc", 				"按照 TCPIP::NTSERVER3 格式输入故障转移服务器地址。"},
        {"failoverPanelAccessibleDesc", 					"该面板使您能够指定故障转移服务器地址。"},
        {"eventPanelAccessibleDesc", 				        "该面板使您能够指定事件日志条目的设置。"},
        {"actionPanelAccessibleDesc", 				        "该面板使您能够指定操作历史记录条目的设置。"},

		
        
		/* Wizard launcher strings */

		{"EAPWizardLauncher",							"使用向导编辑方案 ..."},
		{"DIST_EVENT_ACTION_PLANS",						"分布式事件操作计划"},
        
		/* Event action plans */
		{"EVENT_ACTION_PLANS",							"事件操作计划"},
  
		/* Event log action */
		{"EVENT_LOGGER_ACTION_TITLE",					"添加至事件日志"},
    	
		
		/* Alphanumeric pager action */
		{"ALPHA_PAGER_ACTION_TITLE",								"发送字母数字传呼（通过 TAP）"},
		{"ALPHA_PAGER_ACTION_LABEL_COM_PORT",      					"串口设备名称"},
		{"ALPHA_PAGER_ACTION_LABEL_COM_PORT.accessible.name",   	"串口设备名称"},
		{"ALPHA_PAGER_ACTION_LABEL_COM_PORT.accessible.description","选择下列 4 个串行通信端口中的一个：COM1、COM2、COM3 或 COM4。选择端口会告诉拨号软件到何处查找发送传呼消息所使用的调制解调器"},
		{"ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS",      				"传呼网络接入号"},
		{"ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.name", 	"传呼网络接入号"},
		{"ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.description", "输入传呼网络的电话号码"},
		{"ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER",     				"传呼机标识或 PIN"},
		{"ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER.accessible.name",		"传呼机标识或 PIN"},
		{"ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER.accessible.description",  "输入您正尝试传呼的人的传呼机标识或 PIN"},
		{"ALPHA_PAGER_ACTION_LABEL_MODEM_INIT",        				"调制解调器初始化字符串"},
		{"ALPHA_PAGER_ACTION_LABEL_MODEM_INIT.accessible.name",   	"调制解调器初始化字符串"},
		{"ALPHA_PAGER_ACTION_LABEL_MODEM_INIT.accessible.description",   "此字段是可选的；使用它来输入初始化您的调制解调器所需要的任何字符"},
		
		

		{"ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT",					"[可选]"},
		{"ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.name",	"[可选]"},
		{"ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.description",   "此字段是可选的；使用它来输入初始化您的调制解调器所需要的任何字符"},

		{"ALPHA_PAGER_ACTION_LABEL_TEXT_MSG",       				"要发送的消息"},
		{"ALPHA_PAGER_ACTION_LABEL_TEXT_MSG.accessible.name",		"要发送的消息"},
		{"ALPHA_PAGER_ACTION_LABEL_TEXT_MSG.accessible.description",		"输入要在传呼机上显示的信息"},

		/* Numeric pager action */
		{"NUMERICAL_PAGER_ACTION_TITLE",      							"发送数字传呼"},
		{"NUMERICAL_PAGER_ACTION_LABEL_COM_PORT",      					"串口设备名称"},
		{"NUMERICAL_PAGER_ACTION_LABEL_COM_PORT.accessible.name",		"串口设备名称"},
		{"NUMERICAL_PAGER_ACTION_LABEL_COM_PORT.accessible.description","选择下列 4 个串行通信端口中的一个：COM1、COM2、COM3 或 COM4。选择端口会告诉拨号软件到何处查找发送传呼消息所使用的调制解调器。"},		
		{"NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS",      				"传呼机号码（拨号数字）"},
		{"NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.name", 	"传呼机号码（拨号数字）"},
		{"NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.description",   "指定传呼网络的电话号码"},	
		{"NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE",      				"数字消息"},
		{"NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE.accessible.name", 	"数字消息"},
		{"NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE.accessible.description",   "输入操作应答设备的菜单所需要的电话机面板字符和您的消息的数字部分（您的电话号码）"},
		{"NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT",        				"调制解调器初始化字符串"},
		{"NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT.accessible.name",   "调制解调器初始化字符串"},
		{"NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT.accessible.description",   "此字段是可选的；使用它来输入初始化您的调制解调器所需要的任何字符"},		
		{"NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT",					"[可选]"},
		{"NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.name",	"[可选]"},
		{"NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.description",   "此字段是可选的；使用它来输入初始化您的调制解调器所需要的任何字符"},
		/* Console popup message action */ 
		{"POPUP_EVENT_ACTION_TITLE",          								"将事件消息发送至控制台用户"},
		{"POPUP_EVENT_ACTION_LABEL_USER",     								"用户"}, 
		{"POPUP_EVENT_ACTION_LABEL_USER.accessible.name",     				"用户"}, 
		{"POPUP_EVENT_ACTION_LABEL_USER.accessible.description",   		  	"指定将接收此消息的 Director Console 用户的名称。"},
		
		{"POPUP_EVENT_ACTION_SUBLABEL_USER",     							"（示例：用户 1，管理员）"},
		
		{"POPUP_EVENT_ACTION_SUBLABEL_USER.accessible.name",     			"（示例：用户 1，管理员）"},
		{"POPUP_EVENT_ACTION_SUBLABEL_USER.accessible.description",   	  	"指定将接收此消息的 Director Console 用户的名称。"},
		

		
		{"POPUP_EVENT_ACTION_LABEL_DELIVERY",      							"传送条件"},
		{"POPUP_EVENT_ACTION_LABEL_DELIVERY.accessible.description",      	"从下拉菜单选择是否必须登录此消息的指定接收方"},
		{"POPUP_EVENT_ACTION_LABEL_DELIVERY.accessible.name",      			"传送条件"},
		{"POPUP_EVENT_ACTION_LABEL_MESSAGE",      							"消息"},
		{"POPUP_EVENT_ACTION_LABEL_MESSAGE.accessible.name",      			"消息"},
		{"POPUP_EVENT_ACTION_LABEL_MESSAGE.accessible.description",      	"显示消息的文本"},
		{"POPUP_EVENT_ACTION_LABEL_WINDOW",   								"窗口标题"},
		{"POPUP_WINDOW_TITLE",   											"事件通知"},
		{"POPUP_NEXT_LOGON",        										"在下次登录时"},
		{"POPUP_IMMED_ONLY",        										"仅用于活动用户"},

		{"POPUP_SUCCESSFUL",          										"成功"}, 
		{"POPUP_FAILED_CONN_DIED",    										"失败；通信错误"}, 
		{"POPUP_FAILED_USER_LIST",    										"失败；找不到用户"}, 
		{"POPUP_FAILED_PARMS",        										"失败；无效参数"}, 
		{"POPUP_FAILED_UNKNOWN",      										"失败；原因未知"},

		/* Console ticker tape action */
		{"TICKER_TAPE_ACTION_TITLE",          								"将消息添加到控制台滚动信息发布栏"}, 
		{"TICKER_TAPE_ACTION_LABEL_USER",      								"用户"},
		{"TICKER_TAPE_ACTION_LABEL_USER.accessible.name",     				"用户"}, 
		{"TICKER_TAPE_ACTION_LABEL_USER.accessible.description",   		  	
		"输入将查看控制台滚动信息发布栏中的此消息的 Director 用户的名称"},	
		{"TICKER_TAPE_ACTION_SUBLABEL_USER",     							"（示例：用户 1，管理员）"},
		{"TICKER_TAPE_ACTION_SUBLABEL_USER.accessible.name",     			"（示例：用户 1，管理员）"},
		{"TICKER_TAPE_ACTION_SUBLABEL_USER.accessible.description",   	    "输入将查看控制台滚动信息发布栏中的此消息的 Director 用户的名称"},		
		{"TICKER_TAPE_ACTION_LABEL_MESSAGE",        						"消息"},
		{"TICKER_TAPE_ACTION_LABEL_MESSAGE.accessible.name",        		"消息"},
		{"TICKER_TAPE_ACTION_LABEL_MESSAGE.accessible.description",        	"输入显示在 Director Console 的滚动信息发布栏中的消息"},	
		{"TICKER_TAPE_ACTION_SUCCESSFUL",     								"成功"}, 
		{"TICKER_TAPE_ACTION_FAILED_CONN_DIED", 							"失败；通信错误"}, 
		{"TICKER_TAPE_ACTION_FAILED_USER_LIST", 							"失败；找不到用户"}, 
		{"TICKER_TAPE_ACTION_FAILED_PARMS",   								"失败；无效参数"}, 
		{"TICKER_TAPE_ACTION_FAILED_UNKNOWN", 								"失败；原因未知"},
		{"TICKER_MESSAGE_TITLE",       										"事件滚动信息发布栏消息"},
		



    /* Forward event action */
		{"FORWARD_EVENT_ACTION_TITLE",          								"转发至另一个服务器"}, 
		{"FORWARD_EVENT_ACTION_LABEL_DEST_ADDR",								"主目标地址"},
		{"FORWARD_EVENT_ACTION_LABEL_SEC_DEST_ADDR",							"备用目标地址"},
		{"FORWARD_EVENT_ACTION_SUBLABEL_DEST_ADDR",            					"（示例：NETBIOS::TWGSvr1）"}, 
		{"FORWARD_EVENT_ACTION_SUBLABEL_SEC_DEST_ADDR",							"（示例：TCPIP::Backup1.example）"},
		{"FORWARD_EVENT_ACTION_LABEL_SERVER_PATH",        						"服务器路径"},
		{"FORWARD_EVENT_ACTION_SUBLABEL_SERVER_PATH",         					"将字符串追加至事件的服务器路径"},
		{"FORWARD_EVENT_ACTION_LABEL_TIME_TO_LIVE",        						"寿命"},
		{"FORWARD_EVENT_ACTION_SUBLABEL_TIME_TO_LIVE",         					"分钟"},
		{"FORWARD_EVENT_BUFFERED",      										"已缓存事件"}, 

	/* Serial forward event action */
		{"SERIAL_FORWARD_EVENT_ACTION_TITLE",									"通过串行连接转发事件"},
		{"SERIAL_FORWARD_EVENT_ACTION_LABEL_CONN_NAME",							"串行连接名称"},
		
	/* Forward to TEC action */
		{"FORWARD_TO_TEC_ACTION_TITLE",          			  				"将 TEC 事件发送至 TEC 服务器"},
		{"FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR",							"服务器位置"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR",            				"IP 地址或主机名"},
		{"FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR.accessible.name",            	"服务器位置"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR.accessible.name",            "IP 地址或主机名"},
		{"FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR.accessible.description", 		"输入 Tivoli 企业控制台事件服务器的 IP 地址或主机名"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR.accessible.description", 		"输入 Tivoli 企业控制台事件服务器的 IP 地址或主机名"},

		
		{"FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM",								"服务器端口"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM",								"空白，用于端口映射程序"},
		{"FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM.accessible.name",				"服务器端口"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM.accessible.name",				"空白，用于端口映射程序"},
		{"FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM.accessible.description", 		"输入 Tivoli 企业控制台事件服务器的目标端口"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM.accessible.description", 		"输入 Tivoli 企业控制台事件服务器的目标端口"},

		
		{"FORWARD_TO_TEC_ACTION_LABEL_CACHING",          							"事件高速缓存"},
		{"FORWARD_TO_TEC_ACTION_CACHING_CHOICE.1",          						"已禁用"},
		{"FORWARD_TO_TEC_ACTION_CACHING_CHOICE.2",          						"已启用"},
        {"FORWARD_TO_TEC_ACTION_LABEL_CACHING.accessible.description",          "选择启用或禁用。当无法将事件转发至指定目标时，使用事件高速缓存。"},     
		{"FORWARD_TO_TEC_ACTION_LABEL_CACHING.accessible.name",          			"事件高速缓存"},
		

		
		{"FORWARD_TO_TEC_ACTION_LABEL_CACHE",          							"缓存位置"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_CACHE",          							"文件名或空白（空白表示不缓存）"},
		{"FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS",          				    "配置参数"},
		{"FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS.accessible.description", 		"配置参数"},
		{"FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS.accessible.name",	 			"配置参数"},
		
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS",							"可选的 <keyword>=<value> 对。每行一对"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS.accessible.description",		"配置参数"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS.accessible.name",			"可选的 <keyword>=<value> 对。每行一对"},
		
		
		{"FORWARD_TO_TEC_ACTION_LABEL_ENCODING",          							"编码"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_ENCODING",          						"空白，用于缺省值"},

        {"FORWARD_TO_TEC_ACTION_LABEL_CONN_MODE",							        "连接方式"},
        {"FORWARD_TO_TEC_ACTION_SUBLABEL_CONN_MODE",							    "事件数据编码"},
        {"FORWARD_TO_TEC_ACTION_CONN_MODE_CHOICE.1",          						"无连接"},
        {"FORWARD_TO_TEC_ACTION_CONN_MODE_CHOICE.2",          						"面向连接"},
        

		
		{"FORWARD_TO_TEC_ACTION_EVENT_NO_TEC_AGENT",							"无 TECAgent 对象可用"},
		{"FORWARD_TO_TEC_ACTION_EVENT_NO_MAP",            							"无法将事件映射至 TEC 事件"},
		{"FORWARD_TO_TEC_ACTION_EVENT_FILTERED",            						"过滤的事件"},
		{"FORWARD_TO_TEC_ACTION_HISTORY_SUCCESSFUL",   					 		"使用端口“{1}”将事件转发至服务器“{0}”成功；"},
		{"FORWARD_TO_TEC_ACTION_HISTORY_FAILED",            						"使用端口“{1}”将事件转发至服务器“{0}”失败；"},


		

		/* SNMP actions */
		{"SEND_SNMP_ACTION_TITLE",          								"将 SNMP 陷阱发送至 IP 主机"}, 
		{"SEND_SNMP_ENHANCED_ACTION_TITLE",          						"将 SNMP 通知发送至 IP 主机"}, 
		{"NETVIEW_SNMP_ACTION_TITLE",          								"将 SNMP 陷阱发送至 NetView 主机"},
		{"SEND_SNMP_ACTION_LABEL_IP_ADDRESS", 								"目标 IP 地址或主机名"}, 
		{"SEND_SNMP_ACTION_LABEL_IP_ADDRESS.accessible.name", 				"目标 IP 地址或主机名"}, 
		{"SEND_SNMP_ACTION_LABEL_IP_ADDRESS.accessible.description", 		"以点分十进制格式指定系统的 IP 地址或主机名，当发生相关联的事件时，要对该系统发送 SNMP 陷阱"}, 
		{"SEND_SNMP_ACTION_LABEL_COMMUNITY",     							"共用名"}, 
		{"SEND_SNMP_ACTION_LABEL_COMMUNITY.accessible.name",     			"共用名"}, 
		{"SEND_SNMP_ACTION_LABEL_COMMUNITY.accessible.description",			"指定由目标主机使用的共用名"}, 
		{"snmpTrapVersionLabel",                                            "SNMP 陷阱版本"},
		{"snmpTrapVersionLabel.accessible.name",                            "SNMP 陷阱版本"},
		{"snmpTrapVersionLabel.accessible.description",                     "指定将发送至 IP 主机的陷阱版本（SNMPv1 或 SNMPv2c）"},
		{"snmpVersion1",                                                    "SNMPv1"},
		{"snmpVersion2",                                                    "SNMPv2c"},

	/* Local command action */
		{"LOCAL_COMMAND_ACTION_TITLE",          "在服务器上启动程序"},
		{"LOCAL_COMMAND_ACTION_LABEL_COMMAND",  "程序规范"},
		{"LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND", 			"（示例：MYPROG.EXE）"},
		{"LOCAL_COMMAND_ACTION_LABEL_WORKDIR",  "工作目录"},
		{"LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR", 			"（示例：C:\\MYAPPS\\BIN）"},
		{"LOCAL_COMMAND_ACTION_LABEL_COMMAND.accessible.name",  "程序规范"},
		{"LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.name", 			"（示例：MYPROG.EXE）"},
		{"LOCAL_COMMAND_ACTION_LABEL_WORKDIR.accessible.name",  "工作目录"},
		{"LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.name", 			"（示例：C:\\MYAPPS\\BIN）"},
		{"LOCAL_COMMAND_ACTION_LABEL_COMMAND.accessible.description",  "指定要在目标系统上执行的程序文件"},
		{"LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.description",  "指定要在目标系统上执行的程序文件"},
		{"LOCAL_COMMAND_ACTION_LABEL_WORKDIR.accessible.description",  "指定程序使用的工作目录"},
		{"LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.description",  "指定程序使用的工作目录"},
	

	/* Native remote command action */
     {"NATIVE_MPM_REMOTE_CMD_ACTION_TITLE",          			"在“事件”系统上启动程序"},
	 {"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_COMMAND",  			"程序规范"},
	 {"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_COMMAND", 			"（示例：MYPROG.EXE）"},
	 {"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR",  			"工作目录"},
	 {"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR", 			"（示例：C:\\MYAPPS\\BIN）"},
	 {"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_COMMAND.accessible.name",  			"程序规范"},
	 {"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_COMMAND.accessible.name", 			"（示例：MYPROG.EXE）"},
	 {"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR.accessible.name",  			"工作目录"},
	 {"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR.accessible.name", 			"（示例：C:\\MYAPPS\\BIN）"},
	 {"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_COMMAND.accessible.description", 			"指定要在目标系统上执行的程序文件"},
	 {"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_COMMAND.accessible.description", 			"指定要在目标系统上执行的程序文件"},
	 {"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR.accessible.description", 			"指定程序使用的工作目录"},
	 {"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR.accessible.description", 			"指定程序使用的工作目录"},
	 

		
	 /* Remote command action */
		{"REMOTE_COMMAND_ACTION_TITLE",          "在系统上启动程序"}, 
		{"REMOTE_COMMAND_ACTION_LABEL_COMMAND", 	    "程序规范"},
		{"REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND",	            "（示例：C:\\WINNT\\MYPROG.EXE）"},
		{"REMOTE_COMMAND_ACTION_LABEL_WORKDIR", 			    "工作目录"},
		{"REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR",	        "（示例：C:\\MYAPPS\\BIN）"},
		{"REMOTE_COMMAND_ACTION_LABEL_TARGET",               "系统地址"},
		{"REMOTE_COMMAND_ACTION_SUBLABEL_TARGET",			        "（示例：TCPIP::NTCLIENT2）"},
		{"REMOTE_COMMAND_ACTION_LABEL_COMMAND.accessible.name",            "程序规范"},
		{"REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.name",            "（示例：C:\\WINNT\\MYPROG.EXE）"},
		{"REMOTE_COMMAND_ACTION_LABEL_WORKDIR.accessible.name",            "工作目录"},
		{"REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.name",           "工作目录"},
		{"REMOTE_COMMAND_ACTION_LABEL_TARGET.accessible.name",       "系统地址"},
		{"REMOTE_COMMAND_ACTION_SUBLABEL_TARGET.accessible.name",            "（示例：TCPIP::NTCLIENT2）"},
		{"REMOTE_COMMAND_ACTION_LABEL_COMMAND.accessible.description",            "指定要在目标系统上执行的程序文件"},
		{"REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.description",            "指定要在目标系统上执行的程序文件"},
		{"REMOTE_COMMAND_ACTION_LABEL_WORKDIR.accessible.description",            "指定程序使用的工作目录"},
		{"REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.description",           "指定程序使用的工作目录"},
		{"REMOTE_COMMAND_ACTION_LABEL_TARGET.accessible.description",       "指定执行应用程序的系统地址。"},
		{"REMOTE_COMMAND_ACTION_SUBLABEL_TARGET.accessible.description",            "指定执行应用程序的系统地址。"},

	 
             
		/* System variable actions */
		{"TWGSetSysVarHandlerName",           			"设置事件系统变量"}, 
		{"SetClearMOStatusHandlerName",       			"更新“事件”系统的状态"}, 
		{"SysVarIDFieldLabel",                			"变量名称"}, 
		{"SysVarIDFieldSubLabel",             			"（必需的，区分大小写名称字符串）"}, 
                {"SysVarIDFieldLabel.accessible.name",          "变量名称"}, 
                {"SysVarIDFieldSubLabel.accessible.name",       "（必需的，区分大小写名称字符串）"},
                {"SysVarIDFieldLabel.accessible.description",	"指定系统变量的名称"},
                {"SysVarIDFieldSubLabel.accessible.description","指定系统变量的名称"},
		{"SysVarValueFieldLabel",        		       "新值"}, 
		{"SysVarValueFieldSubLabel",   			"（字符串值，或为类型化数据的前缀（int）、（long）、（boolean）或（timestamp））"},
                {"SysVarValueFieldLabel.accessible.name",      	"新值"}, 
                {"SysVarValueFieldSubLabel.accessible.name", 	"（字符串值，或为类型化数据的前缀（int）、（long）、（boolean）或（timestamp））"},
                {"SysVarValueFieldLabel.accessible.description","指定当启动此操作时分配给系统变量的值"},
                {"SysVarValueFieldSubLabel.accessible.description","指定当启动此操作时分配给系统变量的值"},
		{"SysVarResetValueFieldLabel",			"当重新启动服务器时所复位的值（可选）"},
                {"SysVarResetValueFieldSubLabel",               "（可选，空白表示不复位值，* 表示保留现有的复位值）"},
                {"SysVarResetValueFieldLabel.accessible.name",	"当重新启动服务器时所复位的值（可选）"},
                {"SysVarResetValueFieldSubLabel.accessible.name",          "（可选，空白表示不复位值，* 表示保留现有的复位值）"},
                {"SysVarResetValueFieldLabel.accessible.description",            "（可选）指定当在自动值复位前的时间中指定的时间间隔到期或重新启动 Director Server 时系统变量应设置的值。如果不指定值，则值复位为空（无值）。"},
                {"SysVarResetValueFieldSubLabel.accessible.description",            "（可选）指定当在自动值复位前的时间中指定的时间间隔到期或重新启动 Director Server 时系统变量应设置的值。如果不指定值，则值复位为空（无值）。"},
		{"SysVarAutoResetPeriodFieldLabel",		"自动值复位前的时间"},
		{"SysVarAutoResetPeriodFieldSubLabel", 	"（以秒计，0=永不复位）"},
                {"SysVarAutoResetPeriodFieldLabel.accessible.name",	"自动值复位前的时间"},
                {"SysVarAutoResetPeriodFieldSubLabel.accessible.name",    "（以秒计，0=永不复位）"},
                {"SysVarAutoResetPeriodFieldLabel.accessible.description",
		"以秒为单位指定该时间间隔，在复位系统变量的值前要经过该时间。当启动此操作时（当复位值时）该时间间隔开始。"},
                {"SysVarAutoResetPeriodFieldSubLabel.accessible.description",
		"以秒为单位指定该时间间隔，在复位系统变量的值前要经过该时间。当启动此操作时（当复位值时）该时间间隔开始。"},

		/* Set/clear status actions */
        {"ClearStatusDefPersist",				"清除状态（持久）"},
        {"ClearStatusDefTransient",				"清除状态"},
        {"SetClearDefFieldLabel",				"操作"},
        {"SetClearDefFieldSubLabel",			"如果重新启动服务器，则持久状态设置仍然保留"},
        {"StatusDefFieldLabel",					"状态"},
        {"StatusDefFieldSubLabel",				"要在系统上设置或清除的与事件相关联的状态"},
        {"SetStatusDefPersist",					"设置状态（持久）"},
        {"SetStatusDefTransient",				"设置状态"},
        {"SetClearDefFieldLabel.accessible.name",			"操作"},
        {"StatusDefFieldLabel.accessible.name",					"状态"},
        {"SetClearDefFieldSubLabel.accessible.name",			"如果重新启动服务器，则持久状态设置仍然保留"},
        {"StatusDefFieldSubLabel.accessible.name",				"要在系统上设置或清除的与事件相关联的状态"},
        {"SetClearDefFieldLabel.accessible.description",			"选择以下其中一个选项来设置或清除在“状态”字段中选择的描述："},
        {"SetClearDefFieldSubLabel.accessible.description",			"选择以下其中一个选项来设置或清除在“状态”字段中选择的描述："},
        {"StatusDefFieldLabel.accessible.description",					"选择要为生成了事件的系统设置或清除的源描述和适当严重性级别（信息、错误或警告）。"},
        {"StatusDefFieldSubLabel.accessible.description",				"选择要为生成了事件的系统设置或清除的源描述和适当严重性级别（信息、错误或警告）。"},
      



	/* Task launcher action */
    	{"TASK_LAUNCHER_ACTION_TITLE",							"在“事件”系统上启动任务"},
    	{"TASK_LAUNCHER_LABEL_TASK_NAME",						"任务"},
    	{"TASK_LAUNCHER_SUBLABEL_TASK_NAME",					"选择任务"},
		{"TASK_LAUNCHER_LABEL_TASK_NAME.accessible.name",		"任务"},
    	{"TASK_LAUNCHER_SUBLABEL_TASK_NAME.accessible.name",	"选择任务"},
        {"TASK_LAUNCHER_LABEL_TASK_NAME.accessible.description",	"从下拉列表中选择任务"},
        {"TASK_LAUNCHER_SUBLABEL_TASK_NAME.accessible.description",	"从下拉列表中选择任务"},
    	{"TASK_LAUNCHER_TASK_ACTIVATION_FAILED",				"激活失败"},
    	{"TASK_LAUNCHER_TASK_ACTIVATION_COMPLETE",				"激活完成"},
    	{"TASK_LAUNCHER_TASK_EXECUTION_COMPLETE_WITH_ERRORS",	"执行完成，但有错误"},
    	{"TASK_LAUNCHER_TASK_NOT_FOUND",						"找不到任务 {0}"},
    	{"TASK_LAUNCHER_MOID_INVALID",							"指定了无效目标"},
    	{"TASK_LAUNCHER_TASK_EXECUTION_COMPLETE",				"执行完成"},
    	{"TASK_LAUNCHER_NO_SELECTION",				 			"未选择任务"},

	/* VALIDATION ERROR MESSAGES */
	
		{"VALIDATE_INPUT_REQUIRED",            "需要输入"},
		{"VALIDATE_INVALID_CHAR",              "无效字符"},
		{"VALIDATE_INVALID_PROTOCOL",          "无效协议"},
		{"VALIDATE_INVALID_PORT",              "无效端口号"},
		{"VALIDATE_INVALID_FILENAME",          "无效文件名"},
		{"VALIDATE_INVALID_ENCODING",          "无效编码"},
		{"VALIDATE_INVALID_ADDRESS",           "无效地址"},
		{"VALIDATE_INVALID_LENGTH",            "输入太长"},
		{"VALIDATE_UNKNOWN_HOST",              "未知主机"},
		{"VALIDATE_INVALID_PARM",              "无效参数"},
		{"VALIDATE_INVALID_CONN_NAME",         "无效连接名称"},

			/* RESPONSES FROM ACTION HANDLERS */
		{"PAGING_FAILED",                      "分页返回码 = {0}"},
	    {"PAGING_SUCCESSFUL",             	   "分页成功"},
	    {"ADDRESS_NOT_FOUND",             	   "找不到地址"},
	    {"SOFTWARE_ERROR",             		   "软件错误"},
	    {"SOFTWARE_COMMUNICATION_ERROR",       "软件通信错误 = {0}"},
	    {"COMMUNICATION_ERROR",             	   "通信错误 = {0}"},
	    {"RESPONSE_MISSING",             	   "响应丢失"},
	    {"NULL_RESPONSE_ERROR",             	   "空响应"},
	    {"TIMEOUT_ERROR",             		   "超时"},
	    {"INPUT_ERROR",             		   "错误"},
	    /* Action log status strings */
		{"ACTION_LOG_END_STATUS_UNKNOWN",      "未知  "}, 
		{"ACTION_LOG_END_STATUS_SUCCESSFUL",   "成功"}, 
		{"ACTION_LOG_END_STATUS_FAILED",       "失败"},
		{"ACTION_LOG_END_STATUS_NOT_PERFORMED", "未执行"},		

		
		{"ACTION_LOG_LAUNCH_STATUS_SUCCESSFUL", "成功"},
		{"ACTION_LOG_LAUNCH_STATUS_FAILED",     "失败"},
		{"ACTION_LOG_LAUNCH_STATUS_UNKNOWN",    "未知  "},	

	   /* Placeholder for missing values */
        {"NullReplacementString",				"不适用"},
        
        /* Misc code constants */
        {"COM_PORT1",            				"COM1"},
        {"COM_PORT2",            				"COM2"},
        {"COM_PORT3",            				"COM3"},
        {"COM_PORT4",            				"COM4"},
        
        {"image.desc.com.tivoli.twg.alertmgr.images.exacpl32.gif",	
                                          		"“未限制的事件操作计划”图标"},
        {"image.desc.com.tivoli.twg.alertmgr.images.exacpl24.gif",     			
                                                             "“未限制的事件操作计划”图标"},
        {"image.desc.com.tivoli.twg.alertmgr.images.exacpl16.gif",    			
                                                             "“未限制的事件操作计划”图标"},
        {"image.desc.com.tivoli.twg.alertmgr.images.evacpl32.gif",    			
                                                             "“事件操作计划”图标"},
        {"image.desc.com.tivoli.twg.alertmgr.images.evacpl24.gif",    			
                                                             "“事件操作计划”图标"},
        {"image.desc.com.tivoli.twg.alertmgr.images.evacpl16.gif",    			
                                                             "“事件操作计划”图标"},
        {"image.desc.com.tivoli.twg.alertmgr.images.filter32.gif",	
                                          "“事件过滤器”图标"},
        {"image.desc.com.tivoli.twg.alertmgr.images.filter16.gif",	
                                           "“事件过滤器”图标"},

        {"BOSSMAN_TEST_ACTION_TEXT",  "内部生成的事件，用于测试“{0}”操作配置"},

		
		{"EventmgrThresholdEventFilter",  				"阈值事件过滤器"},
		{"EventmgrThresholdEventFilterBuilder",  		"阈值事件过滤器构建器："},		
		{"EventmgrDuplicationEventFilter",  			"重复事件过滤器"},
		{"EventmgrDuplicationEventFilterBuilder",  		"重复事件过滤器构建器："},
		{"EventmgrExclusionEventFilter",  				"排除事件过滤器"},
		{"EventmgrExclusionEventFilterBuilder",  		"排除事件过滤器构建器："},
		{"EventmgrSimpleEventFilter",  					"简单事件过滤器"},
		{"EventmgrSimpleEventFilterBuilder",  			"简单事件过滤器构建器："},	
		{"EventmgrShowObjects",                         "显示实施"},

		/* Event categories */
		{"EVENT_CATEGORY_ALERT",                        "报警"},
		{"EVENT_CATEGORY_RESOLUTION",                   "解决"},
		{"EVENT_CATEGORY_UPDATE",                       "更新"},

		/* Event States */
		{"EVENT_STATE_OPEN",			"打开"},
		{"EVENT_STATE_CLOSED",			"已关闭"},
		{"EVENT_STATE_ACKNOWLEDGED",	"已确认"},
		{"EVENT_STATE_RESOLVED",		"已解决"},
		{"EVENT_STATE_AUTOMATED",		"自动化的"},

		/* Event Type Qualifiers */
		{"EVENT_TYPE_QUALIFIER_TEST",       			"测试"},
		{"EVENT_TYPE_QUALIFIER_ACTION",		            "操作"},

		{"DEF_FILTER_ALL_EVENTS",               "所有事件"},
		{"DEF_FILTER_FATAL_EVENTS",             "致命事件"},
		{"DEF_FILTER_CRITICAL_EVENTS",          "紧急事件"},
		{"DEF_FILTER_HARMLESS_EVENTS",          "无害事件"},
		{"DEF_FILTER_WARNING_EVENTS",           "警告事件"},
		{"DEF_FILTER_MINOR_EVENTS",             "次要事件"},
		{"DEF_FILTER_TEC_EVENTS",               "所有 TEC 事件"},
		{"DEF_FILTER_UNKNOWN_EVENTS",           "未知事件"},

        {"DEF_PLAN_LOG_ALL_EVENTS",             "记录所有事件"},
	
	};  
}
