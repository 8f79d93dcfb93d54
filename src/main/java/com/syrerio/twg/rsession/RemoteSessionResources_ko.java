/*
 * Supplies the Korean translations for the remote session user interface, keyed the same way as
 * the other locale tables. ResourceBundle.getBundle chooses this class when the locale's language
 * is Korean. The first lookup builds ListResourceBundle's internal map from this table, and later
 * lookups read from that map.
 */
package com.syrerio.twg.rsession;

import java.util.ListResourceBundle;

/**
 * Keys this class lacks are resolved through the parent bundles in the locale chain.
 */
public class RemoteSessionResources_ko extends ListResourceBundle
{
  /**
   * Each row is a key and its text. A null entry causes NullPointerException when the map is first
   * built, and a repeated key keeps its last value. Keyboard1 ends with an opening parenthesis and
   * Keyboard2 begins with the matching closing one, to enclose a keyboard name.
   */
  static private final Object[][] contents = 
  {
    
    {"UserName","사용자 이름"},
    {"FontTitle","글꼴 선택"},
    {"PasswordDesc","암호를 입력하십시오."},
    {"Ok","확인"},
    {"FontSelector","글꼴:"},
    {"Password","암호"},
    {"UserNameDesc","사용자 이름을 입력하십시오."},
    {"ItalicDesc","글꼴을 이탤릭체로 바꾸려면 이 상자를 선택하십시오."},
    {"TransportError","통신 오류가 발생했습니다."},
    {"extension.name","원격 세션 지원"},
    {"RemotePanelAccessibleName", "원격 세션 패널"},
    {"Edit","편집"},
    {"File","파일"},
    {"SSHNotFound", "SSH 서버가 없습니다."}, 
    {"image.desc.com.tivoli.twg.rsession.images.remote16.gif", "원격 세션 아이콘"},
    {"Index", "색인"},
    {"F12", "F12"},
    {"Title", "원격 세션"},
    {"F11", "F11"},
    {"SSHMode", "SSH 모드"},
    {"F10", "F10"},
    {"Login", "로그인"},
    {"image.desc.com.tivoli.twg.rsession.images.remote24.gif", "원격 세션 아이콘"},
    {"Help", "도움말"},
    {"BoldDesc","글꼴을 굵은체로 바꾸려면 이 상자를 선택하십시오."},
    {"image.desc.com.tivoli.twg.rsession.images.remote32.gif", "원격 세션 아이콘"},
    {"F9", "F9"},
    {"F8", "F8"},
    {"F7", "F7"},
    {"extension.vendor", "IBM"},
    {"ConnectError", "원격 세션 서비스에 연결할 수 없습니다."},
    {"F6", "F6"},
    {"Tab", "Tab"},
    {"F5", "F5"},
    {"F4", "F4"},
    {"Cancel", "취소"},
    {"F3", "F3"},
    {"F2", "F2"},
    {"TelnetMode", "Telnet 모드"},
    {"F1", "F1"},
    {"Paste", "붙여넣기"},
    {"Apply", "적용"},
    {"RemotePanelAccessibleDesc", "원격 세션 패널에서 텍스트, 붙여넣기 또는 명령 입력을 선택하십시오."},
    {"FontSelectorDesc", "이 콤보 상자에서 글꼴 설정을 선택하십시오."},
    {"Font", "글꼴..."},
    {"LoginFailed", "로그인 실패"},
    {"FontSizeAccessibleDesc", "현재 글꼴 크기를 직접 입력하거나, 늘리거나 줄이십시오."}, 
    {"DuplicateConnection", "원격 세션이 대상 시스템에서 이미 활성화되었습니다. 한 시스템에 오직 하나의 원격 세션만 활성화될 수 있습니다." },
    {"Keyboard2", ")가 서버에 없습니다. 기본 US101 키보드 정보가 사용됩니다." },
    {"Copy", "복사"},
    {"FontSize", "글꼴 크기"},
    {"Keyboard1", "클라이언트 키보드 정보(" },
    {"TelnetNotFound", "Telnet 서버가 없습니다." },
    {"NoTelnetServerError", "대상 시스템에 연결할 수 없습니다. SSH 또는 Telnet 서버가 없습니다."},
    {"TryingTelnet", "Telnet 시도 중..."},
    {"TryingSSH", "SSH 시도 중..."},
    {"Exit", "닫기" },
    {"Bold", "굵은체"},
    {"Italic", "이탤릭체"},
    {"AgentClosed","원격 세션 서비스가 닫혔습니다."}

  };
 
  /**
   * Called by the base class to fill its lookup map. The same static array is returned every time.
   */
  public Object[][] getContents()
  {
    return contents;
  }

}
