/*
 * Supplies Korean display strings for an SMTP e-mail action, looked up by key. getContents hands
 * the static key/value table to ListResourceBundle, which builds its lookup map from it on first
 * use and falls back to a parent bundle for keys absent here. Entries cover field labels,
 * accessibility names and descriptions keyed as base key plus ".accessible.name" or
 * ".accessible.description", status and error messages, and one message per SMTP reply code under
 * "SMTP" plus the three-digit code.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

/**
 * The "_ko" suffix is what lets ResourceBundle.getBundle select this class for a Korean locale, so
 * the class name must keep the same base name as its sibling bundles.
 */
public class TWGSMTPActionHandlerNLS_ko extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it first needs the table, copying each row into its own
   * map, so changes to the array after that point are not seen by lookups.
   */
  public Object[][] getContents() 
  {
    return contents; 
  }

  /**
   * Each row is {key, value}; row order does not matter, and a null key or value makes the lookup
   * map fail to build. The trailing comma inside a few rows is legal Java initializer syntax and
   * adds no third element. Values containing {0} are patterns with one argument slot, for
   * MessageFormat-style formatting.
   */
  private static final Object[][] contents = { 
     {"SEVERITY","심각도"},
     {"SMTP354", "SMTP 리턴 코드 354: 메일 입력을 시작함. <CRLF>.<CRLF>로 종료됨"},
     {"PORT","포트"},
     {"SMTP_PORT.accessible.name","SMTP 포트"},
     {"SMTP_DEST_ADDR","전자 우편 주소(예: name@company.com)",},
     {"POST_COMPLETE","전자 우편이 송신되었습니다."},
     {"IO_EXCEPTION","SMTP 서버에 연결할 수 없습니다."},
     {"SMTP221","SMTP 리턴 코드 221: <도메인> 서비스가 전송 채널을 닫음"},
     {"SMTP220","SMTP 리턴 코드 220: <도메인> 서비스가 준비됨"},
     {"SMTP251","SMTP 리턴 코드 251: 사용자가 로컬 사용자가 아님. <전달-경로>로 전달됨"},
     {"SMTP250","SMTP 리턴 코드 250: 요청된 메일 조치가 올바르며 완료되었음"},
     {"DATE","날짜"},
     {"SENDER_NAME","송신측 이름"},
     {"MAILTO.accessible.description","관련된 이벤트 발생 시 이 전자 우편을 송신하려는 사용자의 전자 우편 주소를 지정합니다. 전자 우편 주소는 하나만 지정할 수 있습니다."},
     {"SMTP_HOST","SMTP 서버"},
     {"SMTP_CODE","SMTP 리턴 코드:"},
     {"SMTP_SUBJECT.accessible.description","전자 우편의 제목을 지정합니다. 제목은 일반적으로 전자 우편 응용 프로그램이 전자 우편을 수신할 때 이를 식별하기 위해 표시됩니다. "},
     {"TYPE","유형"},
     {"SMTP_HOST.accessible.name","SMTP 서버"},
     {"SMTP_DEST_ADDR.accessible.description","관련된 이벤트가 발생할 때 이 전자 우편을 송신하려는 사용자의 전자 우편 주소를 지정합니다."},
     {"SMTP_SUBJECT.accessible.name","메시지의 주제"},
     {"SMTP_BODY.accessible.description","전자 우편 메시지의 텍스트를 표시합니다."},
     {"SMTP_BODY.accessible.name","메시지의 본문"},
     {"SMTP504","SMTP 리턴 코드 504: 명령 매개변수가 구현되지 않음"},
     {"SMTP503","SMTP 리턴 코드 503: 명령 순서가 잘못됨"},
     {"SMTP214","SMTP 리턴 코드 214: 도움말 메시지"},
     {"SMTP502","SMTP 리턴 코드 502: 명령이 구현되지 않음"},
     {"SMTP501","SMTP 리턴 코드 501: 매개변수 또는 인수에 구문 오류가 있음"},
     {"SMTP500","SMTP 리턴 코드 500: 구문 오류. 명령이 인식되지 않음"},
     {"SMTP211","SMTP 리턴 코드 211: 시스템 상태 또는 시스템 도움말 응답"},
     {"SMTP_HOST.accessible.description","전자 우편을 라우트하기 위해 조직에서 사용하는 전자 우편 서버의 도메인 이름 서비스(DNS) 이름을 지정합니다."},
     {"REPLYTO","회신 주소(예를 들어, 귀하의 전자 우편 주소)"},
     {"MESSAGE_EXCEPTION","메시지 송신 오류: {0}"},
     {"SMTPHOST","SMTP 전자 우편 서버"},
     {"MO_NAME","관리 오브젝트 이름"},
     {"ADDRESS_EXCEPTION","올바르지 않은 주소: {0}"},
     {"SMTP_REPLYTO.accessible.description","이 전자 우편 메시지의 수신인이 응답할 수 있는 전자 우편 주소를 지정합니다."},
     {"SMTP_ACTION_TITLE","인터넷(SMTP) 전자 우편 송신"},
     {"SMTP_BODY","메시지의 본문"},
     {"SMTP_PORT.accessible.description","전자 우편 메시지를 라우트하기 위해 지정된 포트 번호를 지정합니다."},
     {"MAILTO.accessible.name","전자 우편 주소(예: name@company.com)",},
     {"UNKNOWN_HOST","알 수 없는 호스트: {0}"},
     {"SENDER_PATH","보내는 사람 경로"},
     {"SMTP_DEST_ADDR.accessible.name","전자 우편 주소(예: name@company.com)",},
     {"SMTP554","SMTP 리턴 코드 554: 트랜잭션에 실패함"},
     {"MESSAGE_SENT","메시지가 송신되었습니다."},
     {"SMTP553","SMTP 리턴 코드 553: 요청된 조치가 수행되지 않음. 편지함 이름이 허용되지 않음"},
     {"TIME_OUT","SMTP 서버가 요청을 완료하지 않았습니다."},
     {"SMTP552","SMTP 리턴 코드 552: 요청된 메일 조치가 중단됨. 스토리지 할당 초과"},
     {"SMTP551","SMTP 리턴 코드 551: 사용자가 로컬 사용자가 아님. <전달-경로> 시도"},
     {"SMTP550","SMTP 리턴 코드 550: 요청된 조치가 수행되지 않음. 편지함이 사용 불가능함"},
     {"SMTP_REPLYTO","회신 주소"},
     {"MAILTO","전자 우편 주소(예: name@company.com)"},
     {"SMTP_REPLYTO.accessible.name","회신 주소"},
     {"TEXT","이벤트 텍스트"},
     {"SMTP_PORT","SMTP 포트"},
     {"SMTP421","SMTP 리턴 코드 421: <도메인> 서비스를 사용할 수 없으므로 전송 채널을 닫음"},
     {"SMTP452","SMTP 리턴 코드 452: 요청된 조치가 수행되지 않음. 시스템 스토리지가 충분하지 않음"},
     {"SMTP_SUBJECT","메시지의 주제"},
     {"SMTP451","SMTP 리턴 코드 451: 요청된 조치가 중단됨. 처리 중 로컬 오류."},
     {"SMTP450","SMTP 리턴 코드 450: 요청된 메일 조치를 수행할 수 없음. 편지함이 사용 불가능함"},
      };
}
