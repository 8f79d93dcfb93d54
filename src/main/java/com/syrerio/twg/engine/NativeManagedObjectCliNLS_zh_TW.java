/*
 * Supplies the Traditional Chinese texts for the native managed-object command-line bundle. For a
 * zh_TW locale, ResourceBundle tries this class first, then a zh bundle, then the base bundle for
 * any key not found here.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class NativeManagedObjectCliNLS_zh_TW extends ListResourceBundle 
{
    /**
     * Holds the same keys as the other locale tables, each mapped to a Traditional Chinese string.
     * The CLI_COMMANDS syntax lines are kept verbatim in English, each with a leading tab.
     */
    private static final Object[][] contents = {	
{"LISTING.IP",		"IP 位址 ....................."},		
{"LISTING.OS",		"作業系統 ...................."},		
{"LISTING.HOSTNAME",	"主機名稱 ...................."},	
{"BOOLEAN_TRUE",		"真"},				
{"ERROR.PROTOCOL_ADDR",	"錯誤：無效通訊協定或位址"},		
{"ERROR.NOT_NMO",		"錯誤：系統非原生"},			
{"SUCCESS",		"成功"},				
{"LISTING.UUID",		"通用唯一 ID (uuid)..........."},	
{"LISTING.AGTVER",	"代理站版本..................."},	
{"LISTING.MAC",		"MAC 位址 ...................."},	
{"LISTING.OSMINOR",	"OS 次要版本 ................."},	
{"LISTING.NAME",		"系統名稱 ...................."},	
{"ERROR.FAILED",		"錯誤：要求失敗"},			
{"LISTING.OID",		"物件 ID (oid) ..............."},	
{"LISTING.STATE",		"狀態 ........................"},	
{"LISTING.OSMAJOR",	"OS 主要版本 ................."},		
{"FAIL",			"失敗"},				
{"ERROR.NUMFORMAT",	"錯誤：ID 格式無效"},			
{"CLI_COMMANDS.6",	"\tAddSystem <SystemName> <Protocol> <Address>"}, 
{"CLI_COMMANDS.5",	"\tListSystems [-r|-report|-t|-terse]"}, 
{"CLI_COMMANDS.4",	"\tStartDiscovery"}, 
{"CLI_COMMANDS.3",	"\tList"},	
{"CLI_COMMANDS.2",	"\tHelp"}, 
{"BOOLEAN_FALSE",		"假"},				
{"CLI_COMMANDS.1",	"原生軟體組指令清單："},	
{"TITLE",			"原生系統 CLI 軟體組用法"},			
{"ERROR.DEL_EXP",		"錯誤：刪除系統失敗"},			
{"MO_STATE.6",		"未授權"},			
{"MO_STATE.5",		"線上"},				
{"LISTING.UID",		"唯一 ID (uid) ..............."},		
{"MO_STATE.4",		"線上 (錯誤)"},			
{"MO_STATE.3",		"離線"},				
{"MO_STATE.2",		"離線 (錯誤)"},			
{"MO_STATE.1",		"不確定"},			
{"MO_STATE.0",		"不明"},				
{"ERROR.SYNTAX",		"錯誤：無效指令語法"},			
{"LISTING.ACCESS",	"拒絕存取 ...................."},		
{"USAGE.1",		"此軟體組提供原生系統管理指令"},
{"ERROR.RESULT_UNSUPPORTED",	"錯誤：物件不支援存取要求"},	
{"ERROR.SYS_NOT_FOUND",	"錯誤：找不到系統"},	
	};

  
    /**
     * returns the prepared contents of the bundle.
     *
     * @return The prepared contents of the bundle.
     */
    public Object[][] getContents() 
    { 
        // Returns the shared static table, not a copy, for ListResourceBundle to index.
        return contents; 
    }

}
