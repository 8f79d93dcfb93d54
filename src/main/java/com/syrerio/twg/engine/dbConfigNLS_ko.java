/*
 * Supplies the Korean text for the dbConfig messages as a fixed table of key and text pairs, which
 * java.util.ListResourceBundle reads through getContents when a caller asks ResourceBundle for the
 * ko locale of this bundle family. ResourceBundle.getBundle finds the class by its _ko suffix, so
 * the class name must keep that form. Nothing is computed at run time: the table is built once
 * when the class is initialised and every lookup reads from it. A key absent here is then sought
 * in the parent bundle of the chain, if there is one.
 */
package com.syrerio.twg.engine;

/** Korean language instance of resource bundle that contains dbConfig localizable resources
 */

public class dbConfigNLS_ko extends java.util.ListResourceBundle
{
    /**
     * ListResourceBundle calls this, usually not application code, and turns the returned pairs
     * into its lookup map on the first key request. The shared static array itself is handed back
     * rather than a new one on each call.
     */
    public java.lang.Object[][] getContents() {
         return contents;
     }

     /**
      * Each row is one pair: element zero is the key, which must be a String and must equal the
      * key used in the other language bundles, and element one is the Korean text. Values holding
      * {0} keep that token as typed for a caller to fill in, since this class does no
      * substitution. A \n inside a value marks where the message breaks onto a new line. Tokens
      * such as JDBC and the -user, -pwd and -confirmpwd options stay untranslated.
      */
     private static final Object[][] contents = {
          {"DatabaseRetryLabel", "연결 재시도 횟수:"},
          {"DatabaseConfirmPasswordToolTip", "데이터베이스 로그인 확인 암호를 입력하십시오."},
          {"DatabasePullDownEnabledDisabledLabel", "사용 불가능 허용 사용"},
          {"DatabaseErrorNoPassword", "암호를 입력해야 합니다."},
          {"DatabaseDelayToolTip", "데이터베이스 연결이 설정될 때까지 기다리는 시간(초 수)"},
          {"DatabaseModeLabel", "데이터베이스 모드:"},
          {"DatabaseTypeTooltip", "데이터베이스 관리 시스템 유형"},
          {"DatabaseConfirmPasswordLabel", "암호 확인:"},
          {"NoDatabaseConfiguredMsg", "데이터베이스가 사용 불가능합니다. 암호를 갱신할 수 없습니다."},
          {"DatabaseErrorNoConfirmPassword", "확인 암호를 입력해야 합니다."},
          {"DatabaseEvent", "데이터베이스"},
          {"DatabaseErrorNoUserID", "사용자 ID를 입력해야 합니다."},
          {"DatabaseJDBCDriverVersionLabel", "JDBC 드라이버 버전:"},
          {"DatabaseEncodingLabel", "다언어 인코딩:"},
          {"DatabaseInfoTitle", "데이터베이스 정보"},
          {"DatabaseConnectionAvailableEvent", "서버 연결 사용 가능"},
          {"DatabaseLoginLabel", "데이터베이스 로그인 설정"},
          {"DatabaseCmdLineUsage", "사용법: {0} -user <userid> -pwd <password> -confirmpwd <confirmpassword>"},
          {"DatabaseEncodingDisabledLabel", "사용 불가능"},
          {"DatabaseSettingsLabel", "데이터베이스 설정"},
          {"DatabaseCLIVersion", "{0} 버전"},
          {"DatabaseNameLabel", "데이터베이스 이름:"},
          {"DatabaseDelayLabel", "연결 지연(초):"},
          {"DatabaseConnectError", "요청된 변경으로 데이터베이스 연결이 실패했습니다. \n데이터베이스가 다음 오류를 리턴했습니다:"},
          {"DatabaseInfoLabel", "데이터베이스 정보"},
          {"DatabaseInactiveLabel", "비활성"},
          {"DatabaseRetryToolTip", "데이터베이스 연결 설정에 허용되는 재시도 횟수"},
          {"DatabaseUserIDToolTip", "데이터베이스 로그인 사용자 ID를 입력하십시오."},
          {"DatabasePasswordToolTip", "데이터베이스 로그인 암호를 입력하십시오."},
          {"DatabaseLoginPanelAccessibleDesc", "이 패널을 사용하면 필요한 경우 데이터베이스에 액세스할 때 사용자 ID 및 암호을 변경할수 있습니다."},
          {"DatabaseProductVersionLabel", "데이터베이스 제품 버전:"},
          {"DatabasePreferencesTitle", "데이터베이스"},
          {"DatabaseErrorPasswordsMustMatch", "새 암호가 제대로 확인되지 않았습니다.\n확인 암호가 새 암호와 정확히 일치하도록 하십시오."},
          {"DatabaseActiveLabel", "활성"},
          {"DatabaseExceptionError", "요청된 갱신 시도 중 예외가 발생했습니다. \n예외 텍스트는 다음과 같습니다."},
          {"DatabasePullDownDisabledLabel", "사용 불가능"},
          {"DatabasePullDownEnabledLabel", "사용"},
          {"DatabaseJDBCSubProtocolLabel", "JDBC 서브프로토콜:"},
          {"DatabaseConnectionAvailable", "현재 연결 시 데이터베이스 서버를 사용할 수 있습니다."},
          {"DatabaseInfoNoPasswordSupplied", "암호 없이 사용자 ID 갱신을 요구했습니다.\n암호를 지정하지 않는 것이 확실합니까?"},
          {"DatabaseUnknown", "알 수 없음"},
          {"DatabaseConfirmEntryMade", "지정된 정보가 갱신되었습니다."},
          {"COPYRIGHT", "(C) Copyright Example Vendor 1999, 2005. All Rights Reserved."},
          {"DatabaseStateLabel", "데이터베이스 상태:"},
          {"DatabaseUserIdNotValid", "사용자 ID가 일치하지 않습니다. 현재 데이터베이스 사용자 ID와 동일해야 합니다."},
          {"DatabasePasswordLabel", "암호:"},
          {"DatabaseCLITitle", "{0} 데이터베이스 명령 인터페이스 유틸리티"},
          {"DatabaseJDBCDriverLabel", "JDBC 드라이버:"},
          {"DatabaseErrorTitle", "데이터베이스 오류 정보"},
          {"DatabaseErrorCommunicationProblem", "서버와의 통신에 실패했습니다."},
          {"DatabaseUserIDLabel", "사용자 ID:"},
          {"DatabaseInfoPanelAccessibleDesc", "이 패널은 데이터베이스에 대한 정보를 표시합니다."},
          {"DatabaseEncodingToolTip", "이 선택란을 선택하면 다언어 인코딩 옵션이 사용 가능합니다."},
          {"DatabaseNoChanges", "데이터베이스 설정이 변경되지 않았습니다."},
          {"DatabaseConnectionNotAvailableEvent", "서버 연결 사용할 수 없음"},
          {"DatabaseProductNameLabel", "데이터베이스 제품 벤더:"},
          {"PropertyFileError", "등록정보 파일을 작성 또는 액세스하는 중에 오류가 발생했습니다."},
          {"DatabaseEncodingEnabledLabel", "사용"},
          {"DatabaseStateToolTip", "원하는 데이터베이스 가능화 상태 선택"}
     };
}
