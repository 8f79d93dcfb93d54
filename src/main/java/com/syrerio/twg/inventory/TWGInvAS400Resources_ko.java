/*
 * Supplies Korean display text for an inventory component through the standard Java
 * resource-bundle mechanism, holding nothing but a fixed table of key/label pairs. The table
 * covers a factory name and a system name, then two sections, one for an ASP table and one for a
 * hardware table, each with a table name, column headings and the display forms of coded column
 * values. The ResourceBundle machinery calls getContents to obtain the pairs, builds its own key
 * lookup from them, and then answers getString or getObject requests against that lookup. The
 * table is fixed once the class is initialised, so no call order is needed beyond loading the
 * bundle.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * The class name ends in _ko, so ResourceBundle.getBundle picks it for a Korean locale when given
 * this package-qualified name without that suffix as the base name. A key absent here is searched
 * for in any parent bundles in the chain, and getString throws MissingResourceException if no
 * bundle in the chain has it. Extending ListResourceBundle means only getContents has to be
 * written; lookup, key enumeration and caching come from the superclass, so adding a label needs
 * only a new row in the array below.
 */
public class TWGInvAS400Resources_ko extends ListResourceBundle {
   private static final Object[][] contents = {
      { "FactoryName.Inventory.as400", "자원 명세(iSeries)" }, 
      { "TWGSystemNameAS400", "IBM iSeries" },
      { "TableName.TWGAS400ASPTable", "ASP" },
      
      { "ColumnName.TWGAS400ASPTable.RESOURCE_INDEX", "색인" },
      { "ColumnName.TWGAS400ASPTable.TYPE", "유형" },
      { "ColumnName.TWGAS400ASPTable.NUMBER", "보조 기억장치 풀" },
      { "ColumnName.TWGAS400ASPTable.NUMBER_DISK_UNITS", "디스크 장치 수" },
      { "ColumnName.TWGAS400ASPTable.NUMBER_MULTIPLE_CONN_DISKS", "연결된 다중 디스크 수" },
      { "ColumnName.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY", "압축 복구 정책" },
      { "ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL", "총 용량(MB)" },
      { "ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL_AVAILABLE", "사용 가능한 총 용량(MB)" },
      { "ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED", "보호된 용량(MB)" },
      { "ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED_AVAIL", "사용 가능한 보호된 용량(MB)" },
      { "ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED", "보호되지 않는 용량(MB)" },
      { "ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED_AVAIL", "사용 가능한 보호되지 않는 용량(MB)" },
      { "ColumnName.TWGAS400ASPTable.SYSTEM_STORAGE", "시스템 스토리지(MB)" },
      { "ColumnName.TWGAS400ASPTable.OVERFLOW_STORAGE", "오버플로우 스토리지(MB)" },
      { "ColumnName.TWGAS400ASPTable.COMPRESSED_DISK_UNITS", "압축된 디스크 장치" },
      { "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.NONE", "없음" },
      { "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.SOME", "일부" },
      { "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.ALL", "모두" },
      { "ColumnValue.TWGAS400ASPTable.TYPE.SYSTEM", "시스템 ASP" },
      { "ColumnValue.TWGAS400ASPTable.TYPE.USER_WITH_LIB", "라이브러리를 포함하는 사용자 ASP" },
      { "ColumnValue.TWGAS400ASPTable.TYPE.USER_NO_LIB", "라이브러리를 포함하지 않는 사용자 ASP" },
      { "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_SUCCESSFUL", "모든 오버플로우된 스토리지를 이동했습니다." },
      { "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_FAILED", "사용자 ASP에 공간이 부족하여 오버플로우 복구에 실패합니다." },
      { "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_CANCELLED", "완료 전에 오버플로우 복구를 취소합니다." },
      { "ColumnName.TWGAS400ASPTable.OVERFLOW_RECOVERY", "오버플로우 복구 결과" },
      { "ColumnName.TWGAS400ASPTable.END_IMMEDIATE_CONTROL", "즉시 제어 종료" },
      { "ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_END", "즉시 종료(시스템 ASP만)" },
      { "ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_CONTINUE", "실행 계속(시스템 ASP만)" },
      { "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.USER_ACTION_REQ", "정상 조작을 재개하기 전에 사용자 조치 대기" },
      { "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.IMMEDIATE", "시스템 ASP로 즉시 오버플로우" },
      { "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.POST_MESSAGE", "시스템 메시지를 게시하고 시스템 ASP로 데이터를 오버플로우하기 전에 제한된 시간 동안 대기합니다." },
      
      { "TableName.TWGAS400HardwareTable", "iSeries 하드웨어" },
      
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_NAME", "실제 자원 이름" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_DESCRIPTION", "설명" },
      { "ColumnName.TWGAS400HardwareTable.CONFIGURATION_OBJECT_NAME", "논리적 구성 오브젝트 이름" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_TYPE", "유형" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_MODEL", "모델" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_SERIAL_NUMBER", "일련 번호" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_PART_NUMBER", "부품 번호" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_LEVEL", "레벨" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_ASP", "보조 스토리지 풀" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BUS", "자원 시스템 버스" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_DEVICE", "자원 스토리지 장치" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_ADAPTER", "자원 스토리지 어댑터" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_PORT", "자원 스토리지 포트" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_CONTROLLER", "자원 스토리지 제어기" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_IO_BUS", "자원 스토리지 I/O 버스" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_CARD", "자원 시스템 카드" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BOARD", "자원 시스템 보드" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_INDEX", "색인" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_STATUS", "상태" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_CAPACITY_KB", "용량(KB)" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_FREE_SIZE_KB", "남은 사용 가능한 공간(KB)" },
      { "ColumnName.TWGAS400HardwareTable.RESOURCE_FUNCTION", "자원 기능" },
      { "ColumnName.TWGAS400HardwareTable.PHYSICAL_CARD_POSITION", "실제 카드 위치" },
      { "ColumnName.TWGAS400HardwareTable.PHYSICAL_FRAME_ID", "실제 프레임 ID" },
      { "ColumnName.TWGAS400HardwareTable.PHYSICAL_DEVICE_POSITION", "실제 장치 위치" },
      { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_TYPE", "결합된 시스템 유형" },
      { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_MODEL", "결합된 시스템 모델" }, 
      { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_SERIAL_NUMBER", "결합된 시스템 일련 번호" }, 
      { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_NAME", "결합된 시스템 이름" }, 
      { "ColumnName.TWGAS400HardwareTable.PROCESSOR_FEATURE_CODE", "프로세서 피처 코드" }, 
      { "ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_CONFIGURATION", "이전 레벨 논리적 구성 이름" }, 
      { "ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_RESOURCE_NAME", "이전 레벨 실제 자원 이름" }, 
      { "ColumnName.TWGAS400HardwareTable.MANAGED_OBJ_ID", "관리 오브젝트 ID" }, 
      
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.OPERATIONAL", "작동" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_DETECTED", "감지할 수 없음" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_READY", "준비되지 않음" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.INOPERATIVE", "작동하지 않음" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.CRYPTOGRAPHIC", "암호" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.STORAGE", "스토리지" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.PROCESSOR", "프로세서" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMMUNICATIONS", "통신" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.LOCAL_WORK_STATION", "로컬 워크스테이션" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMBINED", "결합됨" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COUPLED_SYSTEM_ADAPTER", "결합된 어댑터" },
      
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ASCII_WORK_STATION_CONTROLLER", "ASCII 워크스테이션 제어기" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT", "ATM 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_145MBPS", "ATM 포트 45Mbps" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_155MBPS", "ATM 포트 155Mbps" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_25MBPS", "ATM 포트 25Mbps" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_34MBPS", "ATM 포트 34Mbps" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_622MBPS", "ATM 포트 622Mbps" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_100MBPS", "ATM 포트 100Mbps" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AIX_IO_PROCESSOR", "AIX IO 프로세서" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AUTOCALL_PORT", "자동 호출 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXPANSION_ADAPTER", "버스 확장 어댑터" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXTENDER", "버스 확장자" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_ADAPTER", "Crypto 어댑터" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_DEVICE", "Crypto 장치" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_PROCESSOR", "Crypto 프로세서" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DEVICE_SERVICES", "장치 서비스" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_CONTROLLER", "디스켓 제어기" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_UNIT", "디스켓 유닛" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_STORAGE_CONTROLLER", "디스크 스토리지 제어기" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_UNIT", "디스크 유닛" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ETHERNET_PORT", "이더넷 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_ADAPTER", "팩스 어댑터" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_PORT", "팩스 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FDDI_PORT", "FDDI 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_ADAPTER", "파일 서버 어댑터" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_IO_PROCESSOR", "파일 서버 IO 프로세서" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.HOST_BUS", "호스트 버스" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.INTERACTIVE_CARD", "대화식 카드" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_ADAPTER", "ISDN 어댑터" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_PORT", "ISDN 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_ADAPTER", "LAN 어댑터" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_PORT", "LAN 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_CARD_ENCLOSURE", "메인 카드 엔클로저" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_STORAGE_CARD", "주 기억장치 카드" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MFIO_PROCESSOR", "MFIO 프로세서" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NEXT_LEVEL_MAIN_STORAGE_CARD", "다음 레벨 주 기억장치 카드" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NONHOST_BUS", "비호스트 버스" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_CONTROLLER", "광 제어기" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_LIBRARY", "광 라이브러리" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_STORAGE_UNIT", "광 스토리지 유닛" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PRINTER_DEVICE", "프린터 장치" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PROCESSOR_CAPACITY_CARD", "프로세서 용량 카드" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.X21_PORT", "X.21 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.READ_CACHE", "캐시 읽기" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SDDI_PORT", "SDDI 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SERVICE_PROCESSOR", "서비스 프로세서" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SHARED_BUS_EXPANSION_ADAPTER", "공유 버스 확장 어댑터" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SI_CONTROLLER", "SI 제어기" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.STORAGE_CONTROLLER", "스토리지 제어기" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_CONTROL_PANEL", "시스템 제어판" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_PROCESSOR", "시스템 프로세서" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_CONTROLLER", "테이프 제어기" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_IO_UNIT", "테이프 입/출력(I/O) 프로세서" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_LIBRARY", "테이프 라이브러리" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_UNIT", "테이프 유닛" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TOKEN_RING_PORT", "토큰링 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.UNKNOWN", "알 수 없음" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_PORT", "V.24 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_ENHANCED_PORT", "V.24 확장 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V35_PORT", "V.35 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V36_PORT", "V.36 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_ADAPTER", "가상 어댑터" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_PORT", "가상 포트" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_CONTROLLER", "가상 제어기" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WIRELESS_CONNECTION", "무선 연결" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_CONTROLLER", "워크스테이션 제어기" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STAION_PROCESSOR", "워크스테이션 프로세서" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_DEVICE", "워크스테이션 장치" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_PRINTER", "워크스테이션 프린터" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_FUNCTION_IO_PROCESSOR", "결합 기능 IO 프로세서" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_IO_PROCESSOR", "결합 기능 IO 프로세서" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_ADAPTER", "통신 어댑터" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PORT", "통신 어댑터" },
      { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PROCESSOR", "통신 프로세서" }
   };
   
   // ----------------------------------------------------------------------------
   // Purpose: Return the list of string values.
   // Parameters: None.
   //
   // Return values: contents array
   // ----------------------------------------------------------------------------
   public Object[][] getContents() 
   {
      // Returns the static array itself rather than a copy, so every instance of this bundle hands
      // out the same table. ListResourceBundle reads this array when it first builds its lookup
      // for an instance, which happens lazily before the first key is answered, and it keeps that
      // lookup afterwards. A change made to a row through the returned reference would therefore
      // reach only bundle instances that have not yet built their lookup, and would not alter
      // answers from instances that already have one.
      return contents;
   }
}
