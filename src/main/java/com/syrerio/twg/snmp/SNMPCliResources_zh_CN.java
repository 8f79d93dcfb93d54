/*
 * Supplies the Simplified Chinese text for the SNMP command line interface as a Java resource
 * bundle: usage paragraphs, the command syntax listing, error messages, field labels for system
 * listings, state names, SNMP value type names and boolean words. ResourceBundle.getBundle finds
 * this class by its _zh_CN suffix when that locale is requested, then calls getContents to load
 * the key/value pairs. Keys the caller asks for that are not found here are looked up in the
 * parent bundle chain. Command names, argument placeholders and most type names stay in ASCII,
 * while descriptions and messages are in Chinese.
 */
package com.syrerio.twg.snmp;

import java.util.ListResourceBundle;

/** 
 * <b>SNMPCliResources_zh_CN.java</b> 
 * <br>Simplified Chinese resources for the SNMP command line interface
 */

public class SNMPCliResources_zh_CN extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this method when it first needs a lookup and builds its key table
	 * from the returned pairs. Each inner array must be exactly a String key followed by its
	 * value. A null key or value makes that loading fail with a NullPointerException. If a key
	 * appears twice, the later pair replaces the earlier one, so each key is listed once. Lookups
	 * such as getString("ERROR.TIMEOUT") then return the Chinese text stored below.
	 */
	public Object[][] getContents()
		{
			// Returns the one static table held by the class, so no new array is built on each
			// call.
			return contents;
		}
		
		/**
		 * Keys are grouped by prefix. Numbered suffixes such as USAGE.1 to USAGE.8 and
		 * CLI_COMMANDS.1 to CLI_COMMANDS.41 store one line of a longer text per entry, and the
		 * tabs, padded spacing and leading newline inside those values are part of the printed
		 * layout. ERROR keys hold messages, LISTING keys hold dotted labels padded to line up in a
		 * listing, MO_STATE.0 to MO_STATE.6 name seven states by index, and TYPE keys name SNMP
		 * value types. BOOLEAN_TRUE and BOOLEAN_FALSE keep the ASCII words true and false, the
		 * same words CLI_COMMANDS.26 uses to describe the seed argument.
		 */
		private static final Object[][] contents =
		{
			{"TITLE", 							"SNMP CLI 捆绑软件用法"		},
			{"USAGE.1", 					"此捆绑软件打算供 SNMP 设备使用。通过使用以下命令，"},
			{"USAGE.2", 					"用户可添加、列示 SNMP 设备或开始发现这些设备。"			},
			{"USAGE.3", 					"此捆绑软件还提供功能来执行 SNMP 请求。这些请求包括"	},
			{"USAGE.4", 					"get、set、getnext、getbulk、inform、walk 和 trap。每个请求"},
			{"USAGE.5", 					"支持 SNMP v1、SNMP v2c 或 SNMP v3。请求的目标"},
			{"USAGE.6", 					"必须是系统对象标识。请求的版本"		},
			{"USAGE.7", 					"与目标设备的版本相同。同时，使用的团体或概要文件与"},
			{"USAGE.8", 					"目标设备的团体或概要文件相同。"},

			{"CLI_COMMANDS.1", 		"命令列表：" 							},
			{"CLI_COMMANDS.2", 		"\tHelp" 									},
			{"CLI_COMMANDS.3", 		"\tList" 									},
			{"CLI_COMMANDS.4", 		"\tStartDiscovery" 				},
			{"CLI_COMMANDS.5", 		"\tListSystems [-r|-report|-t|-terse]"},
			{"CLI_COMMANDS.6", 		"\tAddSystem <address> <version> <community-name|profile-name> <seed>"},
			{"CLI_COMMANDS.7", 		"\tGet <system-oid> <oid(1)> .. <oid(n)>"},
			{"CLI_COMMANDS.8", 		"\tGetNext <system-oid> <oid(1)> .. <oid(n)>"},
			{"CLI_COMMANDS.9", 		"\tSet <system-oid> <oid(1)> <type(1)> <value(1)> .."},
			{"CLI_COMMANDS.10",		"\t   <oid(n)> <type(n)> <value(n)>"},
			{"CLI_COMMANDS.11", 	"\tGetBulk <max-repetitions> <non-repeaters> <system-oid> <oid(1)> .."},
			{"CLI_COMMANDS.12", 	"\t   <oid(n)>"	},
			{"CLI_COMMANDS.13", 	"\tInform <system-oid> [<oid(1)> <type(1)> <value(1)> .."},
			{"CLI_COMMANDS.14", 	"\t   <oid(n)> <type(n)> <value(n)>]"},
			{"CLI_COMMANDS.15", 	"\tTrap <version 1> <system-oid> <uptime> <agent-ip> <trap-type>"},
			{"CLI_COMMANDS.16", 	"\t   <specific-trap> <enterprise-oid>"},
			{"CLI_COMMANDS.17", 	"\t   [<oid(1)> <type(1)> <value(1)> .. <oid(n)> <type(n)> <value(n)>]"},
			{"CLI_COMMANDS.18", 	"\tTrap <version 2> <system-oid> [<oid(1)> <type(1)> <value(1)> .."},
			{"CLI_COMMANDS.19", 	"\t   <oid(n)> <type(n)> <value(n)>]"},
			{"CLI_COMMANDS.20", 	"\tWalk <system-oid> <oid>"	},
			{"CLI_COMMANDS.21", 	"\n其中" 									},
			{"CLI_COMMANDS.22", 	"\taddress         = 主机名或 IP 地址" 							},
			{"CLI_COMMANDS.23", 	"\tversion         = 要使用的 SNMP 版本：有效选项是 1、2 或 3" 	},
			{"CLI_COMMANDS.24", 	"\tcommunity-name  = SNMPv1 或 SNMPv2 共用名" 	},
			{"CLI_COMMANDS.25", 	"\tprofile-name    = SNMPv3 概要文件名称" 	},
			{"CLI_COMMANDS.26", 	"\tseed            = 如果为“true”，则将用作发现种子值，如果为“false”，则将不用作发现种子值" 							},
			{"CLI_COMMANDS.27", 	"\tsystem-oid      = 要联系的系统的对象标识" 						},
			{"CLI_COMMANDS.28",		"\toid             = 要请求的对象标识" 							},
			{"CLI_COMMANDS.29", 	"\ttype            = 对象标识的类型：bits、counter、" 	},
			{"CLI_COMMANDS.30",	"\t                  counter64、gauge、integer、ipaddress、" 							},
			{"CLI_COMMANDS.31",	"\t                  octets、oid、opaque、timeticks 或 unsigned32" 						},
			{"CLI_COMMANDS.32", 	"\tvalue           = 对象标识的值" 							},
			{"CLI_COMMANDS.33", 	"\tmax-repetitions = 最大重复次数" 						},
			{"CLI_COMMANDS.34", 	"\tnon-repeaters   = 非转发器数目" 							},
			{"CLI_COMMANDS.35", 	"\tuptime          = 陷阱发送方的系统正常运行时间" 					},
			{"CLI_COMMANDS.36",	"\tagent-ip        = 陷阱目标 IP 地址" 						},
			{"CLI_COMMANDS.37",	"\ttrap-type       = 0 = 冷启动，1 = 热启动，2 = 链路关闭，" 	},
			{"CLI_COMMANDS.38",	"\t                  3 = 链路打开，4 = 认证失败，" 					},
			{"CLI_COMMANDS.39",	"\t                  5 = 外部网关协议邻居丢失，6 = 特定的" 												},
			{"CLI_COMMANDS.40",	"\tspecific-trap   = 特定陷阱号，仅当 trap-type = 6 时才使用" 							},
			{"CLI_COMMANDS.41",	"\tenterprise-oid  = 陷阱的企业 oid" 										},

			{"ERROR.FATAL",    		"错误：致命故障" 							},
			{"ERROR.INTERNAL",  	"错误：内部问题" 								},
			{"ERROR.SYNTAX",    	"错误：无效的命令语法" 	},
			{"ERROR.ARGUMENTS", 	"错误：实参的数目不正确" 	},
			{"ERROR.SYS_NOT_FOUND",	"错误：未找到系统" 							},
			{"ERROR.UPTIME",     	"错误：无效正常运行时间" 				},
			{"ERROR.SPECIFIC",    "错误：无效特定陷阱" 					},
			{"ERROR.VALUE",  			"错误：无效 oid 值" 				},
			{"ERROR.TYPE",  			"错误：无效 oid 类型" 				},
			{"ERROR.OID",				"错误：无效 oid" 									},
			{"ERROR.VERSION",      	"错误：无效版本" 							},
			{"ERROR.NOWRITE",      	"错误：不可写的" 							},
			{"ERROR.MAXREPS",      	"错误：无效最大重复次数" 				},
			{"ERROR.NONREPEATS",   	"错误：无效非转发器" 						},
			{"ERROR.NUMFORMAT",   	"错误：系统 oid 无效" 						},
			{"ERROR.TRAPTYPE",   		"错误：无效陷阱类型" 					},
			{"ERROR.MISSING_RESOURCES", "错误：资源文件缺少或无效" 	},
			{"ERROR.DEFAULT",     	"错误：操作故障" 					},
      {"ERROR.TIMEOUT",     	"错误：已超时" 						},
		  {"ERROR.NOSUCHNAME",   	"错误：没有这种名称" 						},
      {"ERROR.BADVALUE",     	"错误：不正确的值" 							},
			{"ERROR.SETFAILED",    	"错误：设置故障" 							},

			{"VALUESET", 					"设置值成功" 															},
			{"LISTING.OID", 			"对象标识（oid）.............." 										},
			{"LISTING.NAME", 			"系统名称 ...................." 										},
			{"LISTING.STATE", 		"状态 ........................" 										},
			{"LISTING.IPS", 			"TCP/IP 地址 ................." 										},
			{"LISTING.MACS", 			"MAC 地址 ...................." 										},
			{"LISTING.HOSTNAMES", "TCP/IP 主机 ................." 										},
			{"LISTING.MIB2SYSNAME", "系统名称（MIB2）............." 										},
			{"LISTING.MIB2SYSDESCRIPTION", "系统描述（MIB2）............." 					},
			{"LISTING.MIB2SYSLOCATION",	"系统位置（MIB2）............." 							},
			{"LISTING.MIB2SYSOBJECTID", "系统对象标识（MIB2）........." 					},
			{"LISTING.MIB2SYSCONTACT", 	"系统联系（MIB2）............." 							},
			{"LISTING.MIB2SYSUPTIME", 	"系统正常运行时间（MIB2）....." 							},
			{"MO_STATE.0", 				"未知" 							},
			{"MO_STATE.1", 				"不确定" 						},
			{"MO_STATE.2", 				"脱机（错误）" 			},
			{"MO_STATE.3", 				"脱机" 							},
			{"MO_STATE.4", 				"联机（错误）" 			},
			{"MO_STATE.5", 				"联机" 							},
			{"MO_STATE.6", 				"未经许可的" 						},
			{"TYPE.INTEGER", 			"integer" 							},
			{"TYPE.OCTETS", 			"octets" 								},
			{"TYPE.GAUGE", 				"gauge" 								},
			{"TYPE.UNKNOWN", 			"未知" 							},
			{"TYPE.COUNTER64", 		"counter64" 						},
			{"TYPE.OID", 					"oid" 									},
			{"TYPE.EMPTY", 				"空" 										},
			{"TYPE.COUNTER", 			"counter"								},
			{"TYPE.IPADDRESS", 		"ipaddress"							},
			{"TYPE.TIMETICKS", 		"timeticks"							},
			{"TYPE.OPAQUE", 			"opaque" 								},
			{"TYPE.NOSUCHOBJECT", 	"没有这样的对象" 				},
			{"TYPE.NOSUCHINSTANCE", "没有这样的实例" 			},
			{"TYPE.ENDOFMIBVIEW", 	"MIB 视图结束" 				},
			{"TYPE.UNSIGNED32", 		"unsigned32" 						},
			{"TYPE.BITS", 					"bits" 									},
			{"BOOLEAN_TRUE", 				"true" 									},
			{"BOOLEAN_FALSE", 			"false" 								}
    };


}
