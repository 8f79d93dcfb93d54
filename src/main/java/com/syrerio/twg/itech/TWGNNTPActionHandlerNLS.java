/*
 * Supplies the default text for the NNTP action handler, looked up by the key strings the handler
 * passes for its title, parameter labels, default subject and completion messages. Classes with a
 * _de or _en suffix take precedence for matching locales. Keys those classes lack are resolved
 * from this class, which serves as their parent.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

/**
 * Base bundle for BUNDLE_NAME; ResourceBundle uses it when no locale-specific class matches the
 * requested locale.
 */
public class TWGNNTPActionHandlerNLS extends ListResourceBundle {

    /**
     * ListResourceBundle calls this to build its key table; the same static array is returned on
     * every call.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a key with its text. UNKNOWN_HOST holds a {0} placeholder that receives the
     * host name, and the NNTP-plus-number keys match the keys built by makeNNTPMessage. The
     * .accessible.name and .accessible.description keys sit beside each parameter label.
     */
    private static final Object[][] contents =
        {
         {"MO_NAME","Managed Object Name"},
         {"NNTP_NNTPHOST.accessible.name","News Host"},
         {"NNTP_PORT","Port"},
         {"IO_EXCEPTION","Could not make connection to NNTP server"},
         {"NNTP_NNTPHOST.accessible.description","Specifies the domain name service (DNS) name of the news server used by your organization to access the news group"},
         {"NNTP_ACTION_TITLE","Post to a News Group (NNTP)"},
         {"TIME_OUT","NNTP server did not complete the request"},
         {"NNTP_BODY","Body of News Posting"},
         {"DATE","Date"},
         {"POST_COMPLETE","News post completed successfully"},
         {"NNTP_PORT.accessible.description","Specifies the port used to route correspondence to the news group specified in the News Group field. The default value is 119"},
         {"NNTP_PORT.accessible.name","Port"},
         {"NNTP_REPLYTO","Reply-to address (your internet email address, for instance)"},
         {"NNTP_SUBJECT.accessible.name","Subject for News Posting"},
         {"NNTP_NEWSGROUP","News Group"},
         {"NNTP_NEWSGROUP.accessible.name","News Group"},
         {"SENDER_PATH","Sender Path"},
         {"UNKNOWN_HOST","Unknown host: {0}"},
         {"NNTP_REPLYTO.accessible.name","Reply-to address (your internet email address, for instance)"},
         {"NNTP_SUBJECT.accessible.description","Specifies the subject (topic) of the message. The subject is typically used to identify the contents (body) of the message"},
         {"NNTP240","NNTP Return Code 240: Article Posted OK"},
         {"NNTP_NNTPHOST","News Host"},
         {"NNTP_SUBJECT","Subject for News Posting"},
         {"TYPE","Type"},
         {"NNTP441","NNTP Return Code 441: Posting Failed"},
         {"NNTP440","NNTP Return Code 440: Posting Not Allowed"},
         {"NNTP_BODY.accessible.description","Displays the text of the message"},
         {"NNTP_CODE","NNTP Return Code"},
         {"NNTP_REPLYTO.accessible.description","Specifies the e-mail address to which responses to the posted message are sent. Only one e-mail address can be specified"},
         {"NO_SUBJECT","Event generated posting"},
         {"SEVERITY","Severity"},
         {"SENDER_NAME","Sender Name"},
         {"TEXT","Event Text"},
         {"NNTP_NEWSGROUP.accessible.description","Specifies the name of the news group to which this message is posted"},
         {"NNTP_BODY.accessible.name","Body of News Posting"},
    };
}
