/*
 * Supplies Korean display strings for an NNTP posting action as a ListResourceBundle. The
 * ResourceBundle lookup calls getContents, which returns the static key/value table, and callers
 * then fetch each label, accessibility text or status message by its key. The only state is that
 * shared, unchanging table.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

/**
 * Title:        TWGNNTPActionHandler
 *
 * Korean language file
 */

public class TWGNNTPActionHandlerNLS_ko extends ListResourceBundle
{
    /**
     * Each row is a key followed by its Korean text. A key missing here resolves through the
     * parent bundle, if one is set. A null key or value makes ListResourceBundle throw
     * NullPointerException when it loads the table. UNKNOWN_HOST holds a {0} placeholder, so
     * format it with MessageFormat: passing "host1" gives "알 수 없는 호스트: host1".
     */
    private static final Object [] [] contents =
    {
       { "MO_NAME", "관리 오브젝트 이름"},
       { "NNTP_NNTPHOST.accessible.name", "뉴스 호스트" },
       { "NNTP_PORT", "포트" },
       { "IO_EXCEPTION", "NNTP 서버에 연결할 수 없음" },
       { "NNTP_NNTPHOST.accessible.description", "뉴스 그룹에 액세스하기 위해 조직에서 사용하는 뉴스 서버의 도메인 이름 서비스(DNS) 이름을 지정합니다. " },
       { "NNTP_ACTION_TITLE", "뉴스 그룹(NNTP)에 게시" },
       { "TIME_OUT", "NNTP 서버가 요청을 완료하지 않았음" },
       { "NNTP_BODY", "뉴스 게시 본문" },
       { "DATE", "날짜" },
       { "POST_COMPLETE", "뉴스 게시가 완료됨" },
       { "NNTP_PORT.accessible.description", "뉴스 그룹 필드에 지정한 뉴스 그룹에 통신을 라우트하는 데 사용되는 포트를 지정합니다. 기본값은 119입니다." },
       { "NNTP_PORT.accessible.name", "포트" },
       { "NNTP_REPLYTO", "응답처 주소(예, 인터넷 전자 우편 주소)"},
       { "NNTP_SUBJECT.accessible.name", "뉴스 게시 제목" },
       { "NNTP_NEWSGROUP", "뉴스 그룹"},
       { "NNTP_NEWSGROUP.accessible.name", "뉴스 그룹" },
       { "SENDER_PATH", "보내는 사람 경로"},
       { "UNKNOWN_HOST", "알 수 없는 호스트: {0}"},
       { "NNTP_REPLYTO.accessible.name", "응답처 주소(예, 인터넷 전자 우편 주소)"},
       { "NNTP_SUBJECT.accessible.description", "메시지의 제목을 지정합니다. 제목은 일반적으로 메시지의 내용(본문)을 식별하는 데 사용됩니다." },
       { "NNTP240", "NNTP 리턴 코드 240: 기사가 게시됨" },
       { "NNTP_NNTPHOST", "뉴스 호스트" },
       { "NNTP_SUBJECT", "뉴스 게시 제목" },
       { "TYPE", "유형"},
       { "NNTP441", "NNTP 리턴 코드 441: 게시에 실패함" },
       { "NNTP440", "NNTP 리턴 코드 440: 게시가 허용되지 않음" },
       { "NNTP_BODY.accessible.description", "메시지의 텍스트를 표시합니다." },
       { "NNTP_CODE", "NNTP 리턴 코드" },
       { "NNTP_REPLYTO.accessible.description", "게시된 메시지에 대한 응답이 송신된 전자 우편 주소를 지정합니다. 전자 우편 주소는 하나만 지정할 수 있습니다." },
       { "NO_SUBJECT", "이벤트 생성 게시" },
       { "SEVERITY", "심각도" },
       { "SENDER_NAME", "송신측 이름" },
       { "TEXT", "이벤트 텍스트"},
       { "NNTP_NEWSGROUP.accessible.description", "이 메시지가 게시된 뉴스 그룹의 이름을 지정합니다." },
       { "NNTP_BODY.accessible.name", "뉴스 게시 본문" }
    };
    /**
     * Return the contents
     */
    public Object[][] getContents()
    { return contents;}
} 
// end class TWGNNTPActionHandlerNLS_ko
