/*
 * Supplies the Korean texts for a native managed-object command-line bundle as a fixed key/value
 * table of listing labels, error messages, state names and command syntax lines. Java's
 * ResourceBundle lookup chooses this class for a Korean locale by its _ko suffix. Keys absent here
 * are looked up in any parent bundle in the chain.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class NativeManagedObjectCliNLS_ko extends ListResourceBundle 
{
    /**
     * Each row pairs a String key with its text. ListResourceBundle builds a lookup table from the
     * rows, so row order has no effect. The CLI_COMMANDS syntax lines stay in English with a
     * leading tab, exactly as in the other locales.
     */
    private static final Object[][] contents = {	
{"LISTING.IP",		"IP 주소 ....................."},	
{"LISTING.OS",		"운영 체제 ..................."},	
{"LISTING.HOSTNAME",	"호스트 이름 ................."},	
{"BOOLEAN_TRUE",		"참"},				
{"ERROR.PROTOCOL_ADDR",	"오류: 올바르지 않은 프로토콜 또는 주소"},		
{"ERROR.NOT_NMO",		"오류: 시스템이 기본이 아닙니다."},			
{"SUCCESS",		"성공"},				
{"LISTING.UUID",		"범용 고유 ID(uuid) ........."},	
{"LISTING.AGTVER",	"에이전트 에이전트............"},	
{"LISTING.MAC",		"MAC 주소 ...................."},	
{"LISTING.OSMINOR",	"OS 부 버전 .................."},	
{"LISTING.NAME",		"시스템 이름 ................."},	
{"ERROR.FAILED",		"오류: 요청에 실패했습니다."},		
{"LISTING.OID",		"오브젝트 ID(oid) ..........."},	
{"LISTING.STATE",		"상태 ........................"},	
{"LISTING.OSMAJOR",	"OS 주 버전 .................."},	
{"FAIL",			"실패"},				
{"ERROR.NUMFORMAT",	"오류: 올바르지 않은 ID 형식입니다."},	
{"CLI_COMMANDS.6",	"\tAddSystem <SystemName> <Protocol> <Address>"}, 
{"CLI_COMMANDS.5",	"\tListSystems [-r|-report|-t|-terse]"}, 
{"CLI_COMMANDS.4",	"\tStartDiscovery"}, 
{"CLI_COMMANDS.3",	"\tList"},	
{"CLI_COMMANDS.2",	"\tHelp"}, 
{"BOOLEAN_FALSE",		"거짓"},			
{"CLI_COMMANDS.1",	"기본 번들 명령 목록:"}, 
{"TITLE",			"기본 시스템 CLI 번들 사용법"},		
{"ERROR.DEL_EXP",		"오류: 시스템에 대해 삭제가 실패했습니다."},		
{"MO_STATE.6",		"라이센스 없음"},			
{"MO_STATE.5",		"온라인"},				
{"LISTING.UID",		"고유 ID(uid) ..............."},	
{"MO_STATE.4",		"온라인(오류)"},			
{"MO_STATE.3",		"오프라인"},				
{"MO_STATE.2",		"오프라인(오류)"},			
{"MO_STATE.1",		"확실하지 않음"},			
{"MO_STATE.0",		"알 수 없음"},				
{"ERROR.SYNTAX",		"오류: 올바르지 않은 명령 구문입니다."},		
{"LISTING.ACCESS",	"액세스 거부됨 ..............."},	
{"USAGE.1",		"이 번들은 기본 시스템 관리 명령을 제공합니다."},
{"ERROR.RESULT_UNSUPPORTED",	"오류: 오브젝트에서 액세스 요청을 지원하지 않습니다."},	
{"ERROR.SYS_NOT_FOUND",	"오류: 시스템이 없습니다."},		
	
	};

    

    /**
     * returns the prepared contents of the bundle.
     *
     * @return The prepared contents of the bundle.
     */
    public Object[][] getContents() 
    { 
        // ListResourceBundle calls this when it first builds its table; the shared static array
        // itself is returned, not a copy.
        return contents; 
    }
}
