/*
 * Supplies Korean display text for alert and event names and for the property labels of published
 * CIM indications, keyed by fixed identifier strings. Java's ResourceBundle machinery finds this
 * class when a bundle named PublishCIMEventsResources is requested for a Korean locale, because of
 * the _ko suffix, then reads its pairs through getContents. Callers look up text with getString or
 * getObject using the same keys. The table is static and read-only in use, so one instance can
 * serve every lookup.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Class name and package must stay as they are, since ResourceBundle.getBundle finds locale
 * variants by appending the locale suffix to the base name. Renaming this class silently drops
 * Korean support and lookups fall back to the parent or default bundle. The class needs a public
 * no-argument constructor, which the compiler supplies here, so the loader can instantiate it
 * reflectively.
 */
public class PublishCIMEventsResources_ko extends ListResourceBundle {
	/**
	 * Each row is a key followed by its Korean text. Keys are matched exactly and
	 * case-sensitively, so ServeRAID_Health and ServeRAID_Health_Event are separate entries. A dot
	 * inside a key, as in Network_Adapter.Failed, is only part of the string and has no
	 * hierarchical meaning. ListResourceBundle copies these rows into a hash map on the first
	 * lookup. A null key or value makes that load throw NullPointerException. If a key appears
	 * twice, the later row replaces the earlier one. Different keys may share the same text, for
	 * example POWERSTATE and Power_State, so the displayed string alone does not tell which key
	 * produced it. A key missing here is looked up in the parent bundle, and getString throws
	 * MissingResourceException if no bundle in the chain has it.
	 */
	private static final Object[][] contents = { { "MODEL", "모델" }, { "ServeRAID_Array_Flash_Copy_Detected", "ServeRAID 어레이 플래시 카피 발견" }, {
			"ServeRAID_Enclosure_Fan_Fail", "ServeRAID 엔클로저 팬 실패" }, { "ServeRAID_Expansion_Complete", "ServeRAID 확장 완료" }, {
			"ServeRAID_Polling_Fail", "ServeRAID 폴링 실패" }, { "IPMI_Log", "IPMI 로그" }, { "Automatic_Server_Restart", "자동 서버 재시작" }, {
			"UUID", "UUID" }, { "ServeRAID_FlashCopy_Complete", "ServeRAID 플래시 카피 완료" }, { "ServeRAID_Controller_Failover",
			"ServeRAID 제어기 Failover" }, { "ServeRAID_Init_Fail", "ServeRAID 초기화 실패" }, { "IP_Change", "IP 변경" }, {
			"ServeRAID_FlashCopy_Detected", "ServeRAID 플래시 카피 발견" }, { "ServeRAID_Controller_Replaced", "ServeRAID 제어기 대체" }, {
			"ServeRAID_Drive_Removed", "ServeRAID 드라이브 제거" }, { "ServeRAID_Enclosure_Power_Supply_Removed",
			"ServeRAID 엔클로저 전원 공급 장치 제거" }, { "ServeRAID_Controller_Mismatched_Versions", "ServeRAID 제어기 버전 불일치" }, {
			"ServeRAID_Enclosure_Temp_Ok", "ServeRAID 엔클로저 온도 정상" }, { "ServeRAID_Logical_Drive_Off_Line",
			"ServeRAID 논리 드라이브 오프라인" }, { "ServeRAID_Compression_Fail", "ServeRAID 압축 실패" }, { "Memory_PFA", "메모리 PFA" }, {
			"ServeRAID_Expansion_Detected", "ServeRAID 확장 발견" }, { "ServeRAID_Array_Flash_Copy_Fail", "ServeRAID 어레이 플래시 카피 실패" }, {
			"ServeRAID_Compression_Complete", "ServeRAID 압축 완료" }, { "POWERSTATE", "전원 상태" },
			{ "ServeRAID_Drive_Clear_Complete", "ServeRAID 드라이브 지우기 완료" }, { "ServeRAID_FlashCopy_Fail", "ServeRAID 플래시 카피 실패" },
			{ "CATEGORY", "카테고리" }, { "ServeRAID_Copyback_Complete", "ServeRAID 카피백 완료" }, {
					"ServeRAID_Compression_Detected", "ServeRAID 압축 발견" }, { "ServeRAID_Sync_Fail", "ServeRAID 동기화 실패" }, {
					"ServeRAID_Drive_Clear_Detected", "ServeRAID 드라이브 지우기 발견" }, { "ServeRAID_Enclosure_Power_Supply_Fail",
					"ServeRAID 엔클로저 전원 공급 장치 실패" }, { "Network_Adapter", "네트워크 어댑터" }, { "Fan", "팬" }, { "EVENTID", "이벤트 ID" }, {
					"ServeRAID_Copyback_Detected", "ServeRAID 카피백 발견" }, { "ServeRAID_Migration_Fail", "ServeRAID 이주 실패" }, {
					"ServeRAID_Clear_Fail", "ServeRAID 지우기 실패" }, { "TYPE", "유형" }, { "INDICATIONTIME", "표시 시간" }, {
					"ServeRAID_Controller_Added", "ServeRAID 제어기 추가" }, { "LPARID", "LPAR ID" }, {
					"ServeRAID_Array_Sync_Complete", "ServeRAID 어레이 동기화 완료" }, { "Error_Log", "오류 로그" }, {
					"ServeRAID_Rebuild_Fail", "ServeRAID 재작성 실패" }, { "Network_Adapter.Failed", "네트워크 어댑터 실패" }, {
					"ServeRAID_Array_Sync_Detected", "ServeRAID 어레이 동기화 발견" }, { "ServeRAID_Defunct_Drive_FRU",
					"ServeRAID Defunct 드라이브 FRU" }, { "ServeRAID_Array_Rebuild_Fail", "ServeRAID 어레이 재작성 실패" }, {
					"Redundant_Network_Adapter_Switchover", "리던던트 네트워크 어댑터 스위치 오버" }, { "Lease_Expiration", "임대 만기" },
			{ "Voltage", "전압" }, { "ServeRAID_Controller_Bad_Stripes", "ServeRAID 제어기 잘못된 스트라이프" }, { "NEWIPADDRESS", "새 IP 주소" }, {
					"ServeRAID_Compaction_Complete", "ServeRAID 압축 완료" }, { "Processor_PFA", "프로세서 PFA" }, {
					"ServeRAID_Enclosure_Fan_Installed", "ServeRAID 엔클로저 팬 설치" }, { "ServeRAID_No_Controllers", "ServeRAID 제어기 없음" }, {
					"Redundant_Network_Adapter_Switchback", "리던던트 네트워크 어댑터 스위치 백" }, { "Network_Adapter.Online", "네트워크 어댑터 온라인" },
			{ "ServeRAID", "ServeRAID" }, { "ServeRAID_Compaction_Detected", "ServeRAID 압축 발견" }, { "LIFECYCLEEVENT", "라이프 사이클 이벤트" },
			{ "OLDIPADDRESS", "이전 IP 주소" }, { "ServeRAID_Logical_Drive_Blocked", "ServeRAID 논리 드라이브 블록됨" }, {
					"ServeRAID_Config_Fail", "ServeRAID 구성 실패" }, { "PFA", "PFA" }, { "System_Event", "시스템 이벤트" }, {
					"ServeRAID_Enclosure_Fan_Removed", "ServeRAID 엔클로저 팬 제거" }, { "SERIALNUMBER", "일련 번호" }, {
					"ServeRAID_Array_Sync_Fail", "ServeRAID 어레이 동기화 실패" }, { "PROVIDERNAME", "제공자 이름" }, {
					"Server_Power_Supply", "SP 전원 공급 장치" }, { "ServeRAID_Enclosure_OK", "ServeRAID 엔클로저 정상" }, {
					"ServeRAID_Enclosure_Power_Supply_Ok", "ServeRAID 엔클로저 전원 공급 장치 정상" }, { "ServeRAID_Enclosure_Fail", "ServeRAID 엔클로저 실패" },
			{ "ServeRAID_Dead_Battery", "ServeRAID 배터리 방전" }, { "ServeRAID_Array_Rebuild_Complete", "ServeRAID 어레이 재작성 완료" }, {
					"ServeRAID_Logical_Drive_Critical_Periodic", "ServeRAID 논리 드라이브 심각 주기" }, { "ServeRAID_Logical_Drive_Critical",
					"ServeRAID 논리 드라이브 심각" }, { "ServeRAID_Array_Rebuild_Detected", "ServeRAID 어레이 재작성 발견" }, {
					"ServeRAID_Controller_Fail", "ServeRAID 제어기 실패" }, { "ServeRAID_Drive_Verify_Complete", "ServeRAID 드라이브 확인 완료" }, {
					"Service_Event", "서비스 이벤트" }, { "Threshold_Indication", "임계값 표시" }, { "Life_Cycle", "라이브 사이클" }, {
					"ServeRAID_Dead_Battery_Cache", "ServeRAID 배터리 캐시 장애" }, { "ServeRAID_PFA_Drive_FRU", "ServeRAID PFA 드라이브 FRU" }, {
					"ServeRAID_Logical_Drive_Added", "ServeRAID 논리 드라이브 추가" }, { "Temperature", "온도" }, { "ServeRAID_Health_Event",
					"ServeRAID 시스템 상태 이벤트" }, { "ServeRAID_Expansion_Fail", "ServeRAID 확장 실패" }, { "ServeRAID_Compaction_Fail", "ServeRAID 압축 실패" },
			{ "System_Enclosure", "시스템 엔클로저" }, { "Warranty_Expiration", "보증 만기" }, { "PROBABLECAUSE", "가능한 원인" }, {
					"ServeRAID_Migration_Complete", "ServeRAID 이주 완료" }, { "SYSTEMCREATIONCLASSNAME", "시스템 작성 클래스 이름" }, { "System", "시스템" },
			{ "ServeRAID_Copyback_Fail", "ServeRAID 카피백 실패" }, { "ServeRAID_Drive_Verify_Detected", "ServeRAID 드라이브 확인 발견" }, {
					"ServeRAID_Migration_Detected", "ServeRAID 이주 발견" }, { "SMART_Drive", "SMART 드라이브" }, { "Disk_Space_Low", "디스크 공간 부족" },
			{ "ServeRAID_Decompression_Fail", "ServeRAID 압축 해제 실패" }, { "ServeRAID_Battery_Temp_Normal", "ServeRAID 배터리 온도 정상" }, {
					"OTHERALERTTYPE", "기타 경고 유형" }, { "ServeRAID_Logical_Drive_OK", "ServeRAID 논리 드라이브 정상" }, { "SYSTEMNAME", "시스템 이름" }, {
					"ServeRAID_Init_Complete", "ServeRAID 초기화 완료" }, { "ServeRAID_Rebuild_Complete", "ServeRAID 재작성 완료" }, {
					"Remote_Login", "원격 로그인" }, { "ServeRAID_Decompression_Complete", "ServeRAID 압축 해제 완료" }, {
					"ServeRAID_Unsupported_Drive", "ServeRAID 지원되지 않는 드라이브" }, { "EVENTTIME", "이벤트 시간" }, {
					"ServeRAID_Drive_Added", "ServeRAID 드라이브 추가" }, { "ServeRAID_Test_Event", "ServeRAID 테스트 이벤트" }, {
					"PROBABLECAUSEDESCRIPTION", "가능한 원인 설명" }, { "Power_Supply", "서버 전원 공급 장치" }, {
					"ServeRAID_Rebuild_Detected", "ServeRAID 재작성 발견" }, { "ServeRAID_Decompression_Detected", "ServeRAID 압축 해제 발견" }, {
					"ServeRAID_PFA_Drive", "ServeRAID PFA 드라이브" }, { "ServeRAID_Logical_Drive_Removed", "ServeRAID 논리 드라이브 제거" }, {
					"ServeRAID_Controller_Battery_Overtemp", "ServeRAID 제어기 배터리 과열" }, { "ALERTINGMANAGEDELEMENT", "경고 관리 요소" }, {
					"ServeRAID_Health", "ServeRAID 상태" }, { "ServeRAID_Enclosure_Temp_Fail", "ServeRAID 엔클로저 온도 실패" }, {
					"ServeRAID_Defunct_Replaced", "ServeRAID Defunct 대체" }, { "Memory", "메모리" }, { "ServeRAID_Enclosure_Power_Supply_Installed",
					"ServeRAID 엔클로저 전원 공급 장치 설치" }, { "DASD_Backplane", "DASD 백플레인" }, { "ServeRAID_Init_Detected", "ServeRAID 초기화 발견" }, {
					"ServeRAID_Logical_Drive_Unblocked", "ServeRAID 논리 드라이브 블록 해제" }, { "Power_State", "전원 상태" }, {
					"ServeRAID_Defunct_Drive", "ServeRAID Defunct 드라이브" }, { "ServeRAID_Sync_Complete", "ServeRAID 동기화 완료" },
			{ "Director_Agent_Events", "시스템" }, { "Redundant_Network_Adapter_Failover", "리던던트 네트워크 어댑터 Failover" }, { "Processor", "프로세서" },
			{ "ServeRAID_Drive_Verify_Fail", "ServeRAID 드라이브 확인 실패" }, { "ServeRAID_Array_Flash_Copy_Complete", "ServeRAID 어레이 플래시 카피 완료" },
			{ "Network_Adapter.Offline", "네트워크 어댑터 오프라인" }, { "Alert_Indication", "경보 표시" }, { "ServeRAID_Sync_Detected", "ServeRAID 동기화 발견" },
			{ "ServeRAID_Enclosure_Fan_Ok", "ServeRAID 엔클로저 팬 정상" } };

	/**
	 * Called by ListResourceBundle when it builds its lookup map, which normally happens once per
	 * bundle instance, on the first key request. It returns the shared static array itself rather
	 * than a copy, so any change to the rows would affect instances that load later.
	 */
	public Object[][] getContents() {
		// Both the outer array and its row arrays are shared. Editing them after the first lookup
		// does not change this instance, whose map is already built, but it does change what a
		// newly loaded instance sees.
		return contents;
	}
}
