/*
 * Supplies the Simplified Chinese texts for the native managed-object command-line bundle as a
 * key/value table. ResourceBundle lookup selects it for the zh_CN locale by its class-name suffix,
 * and keys missing here resolve through the parent chain.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class NativeManagedObjectCliNLS_zh_CN extends ListResourceBundle 
{
    /**
     * Keys match the other locale tables one for one; only the texts differ. Unlike the Korean and
     * Traditional Chinese tables, BOOLEAN_TRUE and BOOLEAN_FALSE are left as the English words
     * true and false. The LISTING labels carry trailing dots, and the CLI_COMMANDS entries keep
     * their English syntax and leading tab.
     */
    private static final Object[][] contents = {	
{"LISTING.IP",		"IP 地址 ....................."},		
{"LISTING.OS",		"操作系统 ...................."},		
{"LISTING.HOSTNAME",	"主机名 ......................"}, 	
{"BOOLEAN_TRUE",		"true"}, 				
{"ERROR.PROTOCOL_ADDR",	"错误：无效协议或地址"}, 			
{"ERROR.NOT_NMO",		"错误：系统不是本地系统"}, 			
{"SUCCESS",		"成功"}, 					
{"LISTING.UUID",		"通用唯一标识（uuid）........."}, 		
{"LISTING.AGTVER",	"代理程序版本 ................"}, 		
{"LISTING.MAC",		"MAC 地址 ...................."}, 	
{"LISTING.OSMINOR",	"操作系统次要版本 ................."}, 	
{"LISTING.NAME",		"系统名称 ...................."}, 	
{"ERROR.FAILED",		"错误：请求失败"}, 			
{"LISTING.OID",		"对象标识（oid）.............."}, 		
{"LISTING.STATE",		"状态 ........................"}, 			
{"LISTING.OSMAJOR",	"操作系统主要版本 ................."}, 		
{"FAIL",			"失败"}, 				
{"ERROR.NUMFORMAT",	"错误：标识格式无效"}, 				
{"CLI_COMMANDS.6",	"\tAddSystem <SystemName> <Protocol> <Address>"}, 	
{"CLI_COMMANDS.5",	"\tListSystems [-r|-report|-t|-terse]"}, 
{"CLI_COMMANDS.4",	"\tStartDiscovery"}, 				
{"CLI_COMMANDS.3",	"\tList"}, 					
{"CLI_COMMANDS.2",	"\tHelp"}, 					
{"BOOLEAN_FALSE",		"false"}, 				
{"CLI_COMMANDS.1",	"本地捆绑软件命令列表："}, 			
{"TITLE",			"本地系统 CLI 捆绑软件使用"}, 		
{"ERROR.DEL_EXP",		"错误：系统的删除失败"}, 			
{"MO_STATE.6",		"未经许可的"}, 				
{"MO_STATE.5",		"联机"}, 					
{"LISTING.UID",		"唯一标识（uid） ............."}, 			
{"MO_STATE.4",		"联机（错误）"}, 				
{"MO_STATE.3",		"脱机"}, 					
{"MO_STATE.2",		"脱机（错误）"}, 				
{"MO_STATE.1",		"不确定"}, 				
{"MO_STATE.0",		"未知"}, 					
{"ERROR.SYNTAX",		"错误：无效的命令语法"}, 			
{"LISTING.ACCESS",	"拒绝访问 ...................."}, 		
{"USAGE.1",		"此捆绑软件提供本地系统管理命令"},
{"ERROR.RESULT_UNSUPPORTED",	"错误：对象不支持访问请求"}, 	
{"ERROR.SYS_NOT_FOUND",	"错误：未找到系统"}, 			
	};

 
    /**
     * returns the prepared contents of the bundle.
     *
     * @return The prepared contents of the bundle.
     */
    public Object[][] getContents() 
    { 
        // Hands ListResourceBundle the static array directly; it is read when the lookup table is
        // first built.
        return contents; 
    }
}
