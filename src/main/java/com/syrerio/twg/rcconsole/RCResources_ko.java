/*
 * Supplies Korean display text for the remote control console as key/value pairs through the
 * standard Java resource bundle mechanism. Because of the _ko suffix, ResourceBundle.getBundle
 * with the base name RCResources selects this class for a Korean locale. Keys it does not define
 * fall back to the parent bundle for that base name. ListResourceBundle calls getContents and
 * builds its key lookup from the returned array the first time a key is requested. Some values
 * carry placeholders such as {0} and {1}, which the caller must fill in, for example through
 * java.text.MessageFormat. RCKeyboard1 and RCKeyboard2 are two halves of one message: the first
 * ends with an opening parenthesis and the second starts with the closing one, so a keyboard name
 * must be placed between them.
 */
package com.syrerio.twg.rcconsole;

import java.util.ListResourceBundle;

/**
 * Korean strings for the remote control console.
 */
public class RCResources_ko extends ListResourceBundle {
	
	/**
	 * Translatable resources.
	 * The value is an array of arrays where each element contains 
	 * a key string and a resource string.
	 */
	private static final Object[][] contents = {
		{"extension.name", "원격 제어 지원"},
		{"extension.vendor", "IBM"},
		{"RCConsoles", "콘솔 목록"},
		{"RCConsoleList", "원격 제어 콘솔 목록"},
		{"RCConsolesAccessibleDesc", "이 시스템의 원격 세션이 있는 콘솔의 목록을 보려면 콘솔 목록을 누르십시오."},
		{"RCConsoleTimeout", "원격 제어 콘솔 비활성시 연결 종료"},
		{"RCConsoleTimeoutAccessibleDesc", "원격 제어 콘솔이 비활성일 때 연결을 종료하려면 이 상자를 선택하십시오."},

		{"RCConsoleTitle", "원격 제어"},
		{"RCContents", "목차"},
		{"RCKeys", "키스트로크"},
		{"RCRefreshSettings", "재생 빈도 간격 설정"},
		{"RCConsoleTimeoutSpinnerAccessibleDesc", "분 단위 시간종료 값을 선택하거나 입력하십시오."},
		{"RCConsoleTimeoutSpinnerAccessibleName", "자동 시간종료 구성(분 단위)."},
		{"RCHelp", "도움말"},
		{"RCIndex", "색인"},
		{"RCUnknown", "알 수 없음"},

		{"RCAbout", "프로그램 정보"},
		{"RCConsoleListTableAccessibleDesc", "{1}의 원격 세션이 있는 모든 {0} 콘솔의 목록을 표시합니다."},
		{"RCLogSessionError", "서버에서 디스크 쓰기 오류로 인해 세션 로깅이 종료되었습니다.\n서버에 사용 가능한 하드 디스크 공간이 충분한지 확인하십시오."},
		{"RCTimeout", "자동 시간종료"},
		{"RCMinutes", "분"},
		{"RCMinutesAccessibleDesc", "시간종료 유닛이 분 단위로 지정됩니다."},
		{"RCSeconds", "초"},
		{"RCTimeoutError", "통신 시간종료"},
		{"RCKnockTimeout", "화면 액세스 권한 시간종료."},
		
		{"RCSession", "세션"},

		{"RCFile", "파일"},
		{"RCActions", "조치"},
		{"RCExit", "닫기"},
		{"RCMonitor", "모니터"},
		{"RCMonitorAccessibleDesc", "모니터 제어 상태를 호출하려면 모니터를 누르십시오."},
		{"RCEdit", "편집"},
		{"RCSaveSessionMessage", "세션 로그 파일에 대한 이름을 입력하십시오."},
		{"RCSaveSessionTitle", "다른 이름으로 세션 저장..."},
		{"RCLogCreationError", "로그 작성 오류"},
		{"RCDuplicateError", "해당 이름을 가진 로그가 이미 있습니다."},
		{"RCDeleteError", "로그를 삭제할 수 없습니다."},
		{"RCDeleteConfirm", "선택한 로그를 삭제하시겠습니까?"},
		{"RCImproperChars", "로그 이름의 일부 문자가 파일 시스템과 충돌합니다."},
		{"RCDelete", "삭제"},
		{"RCCorruptFileError", "로그 파일이 손상되었습니다."},
		
		{"RCConnect", "연결 중 ..."},
		{"RCStop", "정지"},
		{"RCConnectError", "원격 제어 서비스에 연결할 수 없습니다."},
		{"RCClientEnded", "원격 제어 세션이 종료되었습니다."},
		{"RCKnockReject", "화면 액세스 권한이 거부되었습니다."},
		{"RCTransportError", "통신 오류가 발생했습니다."},
		{"RCTimeoutExpired", "자동 시간종료가 만기되었습니다."},
		{"RCUser", "사용자"},
		{"RCKeyboard1", "클라이언트 키보드 정보("},
		{"RCKeyboard2", ")가 서버에 없습니다.\n기본 US101 키보드 정보가 사용됩니다."},
		{"RCClientFailed", "원격 제어 서비스를 대상 시스템에서 시작할 수 없습니다."},
		{"RCDefaultState", "에이전트에 연결할 때 기본 세션 상태"},
		{"RCDefaultStateAccessibleDesc", "에이전트에 연결할 때 사용할 기본 세션 상태"},
		{"RCJavaError", "원격 제어 콘솔이 필요한 Java 자원을 할당할 수 없습니다."},
		{"RCAgentInUseError", "요청된 에이전트가 이미 다른 서버에서 사용 중입니다."},
		
		{"RCRequestMessage", "다른 사용자가 제어를 요청하고 있습니다. 요청을 승인하시겠습니까?"},
		{"RCRequestControl", "제어 요청 중..."},
		{"RCRequestBusy", "다른 콘솔이 현재 제어를 요청하고 있습니다."},
		{"RCRequestDenied", "제어에 대한 요청이 거부되었거나 대상 시스템이 세션 변경을 강제 실행했습니다."},	
		{"RCSelfControl", "원격 제어 서비스가 제어 자체를 지원하지 않습니다."},
		
		{"RCTimeoutAccessibleDesc", "자동 시간종료 설정을 구성하는 데 사용됩니다."},
		{"RCAltTab", "Alt+Tab"},
		{"RCAltEsc", "Alt+Esc"},
		{"RCCtrlEsc", "Ctrl+Esc"},
		{"RCCtrlAltDel", "Ctrl+Alt+Del"},
		{"RCStartLog", "세션 로깅 시작..."},
		{"RCStartLogAccessibleDesc", "이 세션에 대한 기록 화면 이미지를 시작하려면 세션 로깅 시작...을 누르십시오."},
		{"RCStopLog", "세션 로깅 정지"},
		{"RCStopLogAccessibleDesc", "이 세션에 대한 기록 화면 이미지를 정지하려면 세션 로깅 정지...를 누르십시오."},
		{"RCActive", "활성화"},
		{"RCActiveAccessibleDesc", "활성화 제어를 요청하려면 활성화를 누르십시오."},
		{"RCSuspend", "일시정지"},
		{"RCSuspendAccessibleDesc", "일시정지 제어 상태를 호출하려면 일시정지를 누르십시오."},
		{"RCTransfer", "클립보드 전송"},
		{"RCTransferAccessibleDesc", "관리 콘솔에서 관리 시스템으로 복사하려면 클립보드 전송을 누르십시오."},
		{"RCFastest", "최고속"},
		{"RCPlay", "재생"},
		{"RCFast", "고속"},
		{"RCFastAccessibleDesc", "고속을 눌러 이 재생 빈도를 선택하십시오."},
		{"RCRefresh", "재생 빈도"},
		{"RCMedium", "보통"},
		{"RCMediumAccessibleDesc", "보통을 눌러 이 재생 빈도를 선택하십시오."},
		{"RCSlow", "저속"},
		{"RCSlowAccessibleDesc", "저속을 눌러 이 재생 빈도를 선택하십시오."},
		{"RCAltEscAccessibleDesc", "Alt+Esc를 눌러 원격 제어 세션에 이 키 조합을 송신하십시오."},
		{"RCAltTabAccessibleDesc", "Alt+Tab을 눌러 원격 제어 세션에 이 키 조합을 송신하십시오."},
		{"RCCtrlAltDelAccessibleDesc", "Ctrl+Alt+Del을 눌러 원격 제어 세션에 이 키 조합을 송신하십시오."},
		{"RCCtrlEscAccessibleDesc", "Ctrl+Esc를 눌러 원격 제어 세션에 이 키 조합을 송신하십시오."},

		{"RCPlayAccessibleDesc", "기록을 시작하려면 재생을 누르십시오."},
		{"RCPause", "일시정지"},
		{"RCSessionPlayerTitle", "원격 제어 세션 재생기"},
		{"RCStopAccessibleDesc", "기록을 정지하려면 정지를 누르십시오."},
		{"RCPauseAccessibleDesc", "기록을 일시정지하려면 일시정지를 누르십시오."},
		{"RCFastestAccessibleDesc", "최고속을 눌러 이 재생 빈도를 선택하십시오."},

		// Titles of dialog boxes and windows
		{"RCConfirmTitle", "확인"},
		{"RCErrorTitle", "오류"},
		
		{"RCDefaultStateTitle", "세션 상태 시작"},
		{"RCDefaultStateTitleAccessibleDesc", "시작 세션 상태 설정을 구성하는 데 사용됩니다."},
		{"RCDefaultStateTitleComboAccessibleName", "시작 세션 상태 설정"},
		{"RCDefaultStateTitleComboAccessibleDesc", "원하는 시작 세션 상태를 선택하십시오."},
		{"RCStateComboBoxAccessibleName", "세션 상태 선택기."},
		{"RCStateComboBoxAccessibleDesc", "시작 세션의 기본 상태를 선택하십시오."},
		{"RCImagePanelAccessibleDesc", "관리 시스템으로부터 데스크탑의 이미지를 표시합니다: {0}."},
		
		//----- Images -----
		{"image.desc.com.tivoli.twg.rcconsole.images.remwc16.gif", "원격 제어 아이콘"},
		{"image.desc.com.tivoli.twg.rcconsole.images.remwc24.gif", "원격 제어 아이콘"},
		{"image.desc.com.tivoli.twg.rcconsole.images.remwc32.gif", "원격 제어 아이콘"}
	};

	/**
	 * Returns the key/value pairs of this bundle.
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself, not a copy, so a caller that changes it changes
		// this class's table. ListResourceBundle reads each row as a key at index 0 and a value at
		// index 1, and copies them into a hash map only once. Later edits to the array therefore
		// do not reach keys that are already loaded. Every key and value must be non-null, because
		// a null in either slot makes that load throw a NullPointerException. If a key appears
		// twice, the later row replaces the earlier one. For example, a second "RCStop" row placed
		// near the end would hide the first, and lookups of "RCStop" would return the second row's
		// text.
		return contents;
	}
}
