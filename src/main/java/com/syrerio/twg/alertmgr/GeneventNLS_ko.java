/*
 * Supplies the Korean text for the Genevent messages as a fixed table of key and message pairs.
 * java.util.ResourceBundle serves this table when the GeneventNLS bundle family is loaded for a
 * Korean locale. On first lookup, ListResourceBundle calls getContents, copies the pairs into its
 * own lookup map and answers getString from that map. The class keeps no other state and needs no
 * call order of its own.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * The _ko suffix lets ResourceBundle.getBundle match this class to Korean locales, and a key
 * missing here is looked up through the parent bundle chain.
 */
public class GeneventNLS_ko extends ListResourceBundle
{
  /**
   * Hands back the shared static table itself. When ListResourceBundle reads it into a map, a null
   * key or value throws NullPointerException, and a repeated key keeps the later row.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a {key, message} pair, and lookup goes through a map, so row order does not
   * matter. The {0} and {1} markers are MessageFormat placeholders. When formatted that way, the
   * doubled quotes in SEND_LOC_FAIL's X''{0}'' turn into single quotes, so an argument of 1F
   * prints as X'1F'. The HELP rows begin with a tab and are padded with spaces so that the
   * descriptions line up in columns when printed one per line.
   */
  private static final Object[][] contents =
  {
    { "HELP_TEXT10", "" },
    { "SERV_NODE_CONN_FAIL", "{0}(으)로 이벤트를 전송하는 중에 연결이 실패했습니다." },
    { "HELP_SEV", "\t/SEV:sev                   이벤트 심각도" },
    { "SERV_NODE_UNIQUE_ID", "치명적 오류: 시스템 고유 ID를 판별할 수 없습니다." },
    { "INVALID_KEYWORD", "{0}은(는) 올바른 키워드로 인식되지 않습니다." },
    { "SERV_NODE_CLSE_FAIL", "서비스 노드를 닫을 수 없습니다." },
    { "BAD_PARM", "{0}:{1} 키워드에 지정된 값이 올바르지 않음" },
    { "MISS_DATA_TYPE", "유형" },
    { "SERV_NODE_CONN_DROP", "{0}(으)로 이벤트를 전송하는 중에 연결이 인터럽트되었습니다." },
    { "SEND_LOC_FAIL", "서버에 이벤트를 전송하는 통신 장애가 발생했습니다. (RC = X''{0}'')" },
    { "SERV_NODE_FACT_CLASS", "서비스 노드 팩토리 클래스 {0}을(를) 찾을 수 없습니다." },
    { "SEND_LOC_SUCC", "이벤트가 서버에 전송되었습니다." },
    { "HELP_TXT10", "\t      값 쌍을 포함할 수 있습니다. 예: release=director2,build=BVT" },
    { "SERV_NODE_IMPL_ACC", "서비스 노드 구현 팩토리 {0}에 액세스할 수 없습니다." },
    { "SERV_NODE_CREATE_FAIL", "서비스 노드를 작성할 수 없습니다." },
    { "SERV_NODE_INIT_FAIL", "치명적 오류: 서비스 노드를 초기화할 수 없습니다." },
    { "CMD_CONN_FAIL", "{0}(으)로 이벤트를 전송하는 중에 연결이 인터럽트되었습니다." },
    { "SERV_NODE_FACT_INST", "서비스 노드 구현 팩토리 {0}을(를) 인스턴스화할 수 없습니다." },
    { "HELP_TEXT9", "\t                              (\"사용자 응용 프로그램에 오류가 발생했습니다\")" },
    { "HELP_TEXT8", "\t/TEXT:\"텍스트\"               자유 양식 인용 스트링" },
    { "HELP_TEXT7", "\t                              (\"UserAppName.Database.Update Record\")" },
    { "HELP_TEXT6", "\t/TYPE:\"유형\"               점 분리 스트링(최소 2 레벨 이름)" },
    { "HELP_TEXT5", "\t------------------------" },
    { "HELP_TEXT4", "\t필수 매개변수:" },
    { "MISS_DATA_TEXT", "텍스트" },
    { "HELP_TEXT3", "" },
    { "HELP_TEXT2", "\t매개변수:                    설명" },
    { "HELP_TEXT1", "" },
    { "STR_CANT_GET_SERVERS", "GENEVENT가 EventServer 목록을 요청할 수 없습니다." },
    { "HELP_TEXT0", "Genevent" },
    { "HELP_SEVDEF", "\t                              기본값: {0}" },
    { "COPYRIGHT", "(C) Copyright Example Vendor 1999, 2005. All Rights Reserved." },
    { "HELP_TXT9", "\t참고: 각 추가 매개변수는 쉼표로 분리된 복수 키워드 및" },
    { "HELP_TXT8", "\t                              예: returnCode=70000" },
    { "MISS_DATA", "{0}은(는) 필수 매개변수입니다." },
    { "HELP_SEVTYPE", "\t                              {0}" },
    { "HELP_TXT7", "\t/LONG:keyword=value        Long 이벤트 세부사항 데이터" },
    { "HELP_TXT6", "\t                              예: returnCode=16" },
    { "OUT_RANGE", "{0}에 대해 지정된 값이 범위({1})를 벗어났습니다." },
    { "HELP_TXT5", "\t/INTEGER:keyword=value     정수 이벤트 세부사항 데이터" },
    { "HELP_TXT4", "\t                              예: release=director2" },
    { "HELP_TXT3", "\t/STRING:keyword=value      스트링 이벤트 세부사항 데이터" },
    { "HELP_TXT2", "\t------------------------" },
    { "HELP_TXT1", "\t추가 매개변수:" },
    { "HELP_TXT0", "" },
    { "SEND_REM_FAIL", "{0}의 서버에 이벤트를 전송하는 통신 장애가 발생했습니다. (RC = X''{1}'')" },
    { "TERM", "처리가 종료되었습니다!" },
    { "HELP_TEXT16", "\t                              예: NETBIOS::TWGSVR1" },
    { "HELP_TEXT15", "\t                              기본값: 이 스테이션의 이벤트 서버" },
    { "HELP_TEXT14", "\t                              형식: (프로토콜::이름)" },
    { "HELP_TEXT13", "\t/DEST:destination          서버 주소" },
    { "HELP_TEXT12", "\t------------------------" },
    { "HELP_TEXT11", "\t선택적 매개변수:" },
    { "SEND_REM_SUCC", "이벤트가 {0}의 서버에 전송되었습니다." }
  };
}
