/*
 * Posts an event as a news article over NNTP. GetInfo declares six console input fields, each
 * keyed by one of the index constants. ValidateParm checks the user's entries by that same index.
 * ProcessEvent reads host, port, newsgroup and reply-to back by index and builds the subject and
 * body from the event. It then hands them to a new TWGMessagePoster together with a MessageListen
 * callback, which records the final result in the action log. The indexes passed to addParm,
 * getParm and getIndex must stay in step, or fields are read or validated under the wrong rule.
 */
package com.syrerio.twg.itech;

import com.syrerio.twg.alertmgr.TWGActionEndInfo;
import com.syrerio.twg.alertmgr.TWGActionInfo;
import com.syrerio.twg.alertmgr.TWGActionLogManager;
import com.syrerio.twg.alertmgr.TWGActionParm;
import com.syrerio.twg.alertmgr.TWGActionParmTextArea;
import com.syrerio.twg.alertmgr.TWGActionParmTextBox;
import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.alertmgr.TWGEventHandler;
import com.syrerio.twg.alertmgr.TWGMessage;
import com.syrerio.twg.libs.NLSEncoding;
import com.syrerio.twg.log.TWGRas;

import java.net.UnknownHostException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
*  TWGActionHandler implementation for delivering news items with NNTP protocol
*
*/
public class TWGNNTPActionHandler implements TWGEventHandler {

    /**
     * Field indexes shared by GetInfo, ProcessEvent, mockSubject, mockContent and ValidateParm;
     * each field's value is read back by this number.
     */
    private static final int NEWS_GROUP = 0;
    private static final int REPLY_TO = 1;
    private static final int HOST = 2;
    private static final int PORT = 3;
    private static final int SUBJECT = 4;
    private static final int BODY = 5;

    /**
     * Port used when the PORT field does not parse as an integer; the "119" prefilled in GetInfo
     * is a separate literal and must be changed with it.
     */
    static int DEFAULT_NNTP_PORT = 119;
    static String NNTP_SERVICE_NODE_NAME = "NNTPActionHandlerSN";
    /**
     * Base name for the console labels, titles and action-end message keys; getBundle resolves it
     * to locale variants such as the German TWGNNTPActionHandlerNLS_de.
     */
    static String BUNDLE_NAME = "com.syrerio.twg.itech.TWGNNTPActionHandlerNLS";

    /**
     * ProcessEvent builds the subject and body through mockSubject and mockContent only while this
     * is null.
     */
    TWGTemplate messageTemplate = null;

    /**
    * Init a TWGActionInfo structure
    */
    @Override
    public boolean GetInfo( TWGActionInfo ti)
    {
        Utils.debug("TWGNNTPActionHandler: GetInfo called");

        // Initialize the various fields, which will show up on console.
        ti.setTitle("NNTP_ACTION_TITLE", BUNDLE_NAME);

        // Newsgroup name
        ti.addParm(new TWGActionParmTextBox(NEWS_GROUP, "NNTP_NEWSGROUP",
                                            BUNDLE_NAME, null, null, null));

        // Entry for a person or group to reply to the message
        ti.addParm(new TWGActionParmTextBox(REPLY_TO, "NNTP_REPLYTO",
                                            BUNDLE_NAME, null, null, null));

        // Enter the host name of the NNTP server
        ti.addParm(new TWGActionParmTextBox(HOST, "NNTP_NNTPHOST",
                                            BUNDLE_NAME, null, null, null));

        // Port number of the Posting service
        ti.addParm(new TWGActionParmTextBox(PORT, "NNTP_PORT",
                                            BUNDLE_NAME, null, null, "119"));

        // Entry for a message about what the contents are
        ti.addParm(new TWGActionParmTextBox(SUBJECT, "NNTP_SUBJECT",
                                            BUNDLE_NAME, null, null, null));

        // Entry for a message to describe the entire problem
        ti.addParm(new TWGActionParmTextArea(BODY, "NNTP_BODY", BUNDLE_NAME, null, null, null));
        ti.setExtendedLogging();

        // Returning true ensures console display as configured above.
        return true;
    }

    /**
    * Process an alert.  This is where the guts of the action are, for News
    * Posting.
    */
    @Override
    public boolean ProcessEvent( TWGEvent alert, TWGActionInfo ti )
    {
        // These stay empty when messageTemplate is set, since only the null branch fills them.
        String subject = "";
        String content = "";

        Utils.debug("TWGNNTPActionHandler: ProcessAlert called");

        // Generate subject and content substituting the alert variables
        if (messageTemplate == null) {
            subject = mockSubject(alert, ti);
            content = mockContent(alert, ti);
        }

        // Passed unchanged to the poster; a name that cannot be resolved surfaces as the
        // UnknownHostException handled below.
        String messageServerStr = ((TWGActionParmTextBox)(ti.getParm(HOST))).getValue();

        int port;

        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so
        // "abc" or "" fall back to 119; a number outside the port range parses and is passed on as
        // is.
        try {
            port = Integer.parseInt(((TWGActionParmTextBox)(ti.getParm(PORT))).getValue());
        }
        catch (NumberFormatException e) {
            port = DEFAULT_NNTP_PORT;
        }

        // Handed to the poster as its timeout; the listener logs status -3 with the TIME_OUT
        // message.
        long timeout = 10000;

        String rcptList = ((TWGActionParmTextBox)(ti.getParm(NEWS_GROUP))).getValue();
        String replyTo = ((TWGActionParmTextBox)(ti.getParm(REPLY_TO))).getValue();

        try {
            // A fresh poster is built for every event, so no connection state carries over between
            // alerts.
            TWGMessagePoster poster = new TWGMessagePoster(messageServerStr, port, new NNTPDeliverer(), timeout);
            // The character encoding follows the event's target locale, matching the locale used
            // to pick the localized labels.
            String localenc = NLSEncoding.getEncoding(ti.getTargetLocale());

            // The outcome reaches MessageListen.postStatus, so returning true below only means no
            // UnknownHostException was raised here.
            poster.deliverMessage( localenc,
            content,
            rcptList, replyTo, subject, new MessageListen(subject, ti));
        }
        catch (UnknownHostException e)
        {
            TWGRas.debug(65536L, "NNTPActionHandler.ProcessAlert: UnknownHost: " + messageServerStr);
            // Ends the action with status -2 and the UNKNOWN_HOST message, whose {0} is filled
            // with the host name entered by the user.
            TWGActionLogManager.actionComplete(new TWGActionEndInfo(ti.getLogKey(),
					-2L, "UNKNOWN_HOST", "com.syrerio.twg.itech.TWGNNTPActionHandlerNLS",
					new String[] {messageServerStr}));
            return false;
        }

        return true;
    }
    /**
     * Callback that turns the poster's return code into an action-end record, keeping the subject
     * for the trace and the action info for its log key.
     */
    class MessageListen implements TWGMessageListener {
        String subject;
        TWGActionInfo info;

        MessageListen(String subject, TWGActionInfo ti) {
            this.subject = subject;
            info = ti;
        }
        /**
        * The callback method to update the action status.
        */
        @Override
        public void postStatus(int retCode) {


            TWGRas.debug(65536L, "Return code for subject=" + subject + ": " + retCode);

            // With a log key of 0 nothing is recorded for this action.
            if (info.getLogKey() != 0) {
                // Mapping: -2 gives IO_EXCEPTION, -3 gives TIME_OUT, 240 gives status -1 with key
                // "NNTP240", and any other code gives status -2 with "NNTP" plus the code, e.g.
                // 441 gives "NNTP441"; 240 is the only code not ended with -2.
                if (retCode == -2) {
                    TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(),
                                    -2L, "IO_EXCEPTION", "com.syrerio.twg.itech.TWGNNTPActionHandlerNLS"));
                }
                else if (retCode == -3) {
                    TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(),
                                    -2L, "TIME_OUT", "com.syrerio.twg.itech.TWGNNTPActionHandlerNLS"));
                }
                else if (retCode == 240) {
                    TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(),
                                    -1L, makeNNTPMessage(retCode), "com.syrerio.twg.itech.TWGNNTPActionHandlerNLS"));
                }
                else {
                    TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(),
                                    -2L, makeNNTPMessage(retCode), "com.syrerio.twg.itech.TWGNNTPActionHandlerNLS"));
                }
            }

        }
        /**
         * The key format must match the bundle entries such as NNTP240, NNTP440 and NNTP441.
         */
        private String makeNNTPMessage(int code) {
            return "NNTP" + code;
        }
    }

    /**
     * Builds the article body: the user's BODY text, a blank line, then a table of event fields
     * whose labels come from the console bundle in the target locale and whose values are
     * &-placeholders filled in by expandString.
     */
    private String mockContent(TWGEvent alert, TWGActionInfo ti) {
        String retStr;
        ResourceBundle rb = ResourceBundle.getBundle(
                "com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle",
                ti.getTargetLocale());

        ti.getTargetLocale();
        TimeZone timeZone = ti.getTargetTimeZone();

        TWGActionParm parm = ti.getParm(SUBJECT);
        ((TWGActionParmTextBox) parm).getValue();
        parm = ti.getParm(BODY);
        String body = ( (TWGActionParmTextArea) parm).getValue();
        // A null body becomes empty so the concatenation does not insert the text "null".
        if (body == null) {
            body = "";
        }
        body = body + "\n\n";
        retStr = body;

        //Always include an output parameter label
        String eventText = rb.getString("EventmgrEventText");
        String date = rb.getString("EventmgrDate");
        String severity = rb.getString("EventmgrSeverity");
        String eventType = rb.getString("EventmgrEventType");
        String managedObj = rb.getString("EventmgrManagedObj");
        String senderName = rb.getString("EventmgrSenderName");

        // Get longest length item
        int lenofstring = eventText.length();
        int len = date.length();
        if (len > lenofstring) lenofstring = len;
        len = severity.length();
        if (len > lenofstring) lenofstring = len;
        len = eventType.length();
        if (len > lenofstring) lenofstring = len;
        len = managedObj.length();
        if (len > lenofstring) lenofstring = len;
        if (alert.getSenderName() != null) {
            len = senderName.length();
            if (len > lenofstring) lenofstring = len;
        }

        // Adds a four-space gap: with a longest label of 12 characters the width is 16, so "Datum"
        // (5) gets 11 spaces and every value starts at column 16.
        lenofstring+=4;

        StringBuffer spaces;

        spaces = new StringBuffer("");
        for (int i=0; i<lenofstring-eventText.length(); i++)
            spaces.append(" ");
        retStr = retStr + rb.getString("EventmgrEventText") + spaces.toString() + "&text\n";
        spaces = new StringBuffer("");
        for (int i=0; i<lenofstring-date.length(); i++)
            spaces.append(" ");
        retStr = retStr + rb.getString("EventmgrDate") + spaces.toString() + "&date &time\n";
        spaces = new StringBuffer("");
        for (int i=0; i<lenofstring-severity.length(); i++)
            spaces.append(" ");
        retStr = retStr + rb.getString("EventmgrSeverity") + spaces.toString() + "&severity\n";
        spaces = new StringBuffer("");
        for (int i=0; i<lenofstring-eventType.length(); i++)
            spaces.append(" ");
        retStr = retStr + rb.getString("EventmgrEventType") + spaces.toString() + "&type\n";
        spaces = new StringBuffer("");
        for (int i=0; i<lenofstring-managedObj.length(); i++)
            spaces.append(" ");
        retStr = retStr + rb.getString("EventmgrManagedObj") + spaces.toString() + "&system\n";
        // The sender row appears only for events that carry a sender name, matching the width
        // check above.
        if (alert.getSenderName() != null) {
            spaces = new StringBuffer("");
            for (int i=0; i<lenofstring-senderName.length(); i++)
                spaces.append(" ");
            retStr = retStr + rb.getString("EventmgrSenderName") + spaces.toString() + "&sender\n";
        }
        // Expansion runs over the whole text, so placeholders typed into the BODY field are filled
        // in too, with dates shown in the target time zone.
        retStr = alert.expandString (retStr, timeZone);

        return retStr;

    }

    /**
     * Expands placeholders in the SUBJECT field; if that parameter is absent, the localized
     * NO_SUBJECT text is used instead.
     */
    private String mockSubject(TWGEvent alert, TWGActionInfo ti) {
        String retStr = "";

        TWGActionParm parm = ti.getParm(SUBJECT); // send a message about ...
        Locale locale = ti.getTargetLocale();
        ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_NAME,locale);
        TimeZone timeZone = ti.getTargetTimeZone();

        if (parm != null) {
            retStr = alert.expandString(((TWGActionParmTextBox)parm).getValue(), timeZone);

        }
        else
            retStr = rb.getString("NO_SUBJECT");

        return retStr;
    }

    /**
    * Validate parameters filled in by the user
    *
    */
    @Override
    public TWGMessage ValidateParm(TWGActionParm ap)
    {

        String parm = null;
        boolean gotParmStr = false;
        int parmIndex;

        // Only text boxes and text areas carry a value; any other parameter type is rejected as
        // missing input.
        if (ap instanceof TWGActionParmTextBox) {
            parm = ((TWGActionParmTextBox)ap).getValue();
            gotParmStr = true;
        }
        else if (ap instanceof TWGActionParmTextArea) {
            parm = ((TWGActionParmTextArea)ap).getValue();
            gotParmStr = true;
        }

        if (!gotParmStr)
            return new TWGMessage("VALIDATE_INPUT_REQUIRED","com.syrerio.twg.alertmgr.TWGEventServerBundle");

        // for simple validation, we don't really care what the label is or index, however
        // in the case of more complex validation (like key parsing), we need to check the type and index
        ap.getLabel();
        // The index picks the rule; BODY has no branch, so an empty body is accepted.
        parmIndex = ap.getIndex();

        // The port must be non-blank and parse exactly: " 119" passes the trim check, but parseInt
        // does not trim, so it is rejected as VALIDATE_INVALID_PORT.
        if (parmIndex == PORT) {
            if (parm == null || parm.trim().length() == 0)
                return new TWGMessage("VALIDATE_INPUT_REQUIRED","com.syrerio.twg.alertmgr.TWGEventServerBundle");
            try  {
                Integer.parseInt(parm);
            }
            catch (NumberFormatException e) {
                return new TWGMessage("VALIDATE_INVALID_PORT","com.syrerio.twg.alertmgr.TWGEventServerBundle");
            }
        }
        else if (parmIndex == NEWS_GROUP) {
            if (parm == null || parm.trim().length() == 0)
                return new TWGMessage("VALIDATE_INPUT_REQUIRED","com.syrerio.twg.alertmgr.TWGEventServerBundle");
        }
        else if (parmIndex == REPLY_TO) {
            if (parm == null || parm.trim().length() == 0)
                return new TWGMessage("VALIDATE_INPUT_REQUIRED","com.syrerio.twg.alertmgr.TWGEventServerBundle");
        }
        else if (parmIndex == HOST) {
            if (parm == null || parm.trim().length() == 0)
                return new TWGMessage("VALIDATE_INPUT_REQUIRED","com.syrerio.twg.alertmgr.TWGEventServerBundle");
        }
        else if (parmIndex == SUBJECT) {
            if (parm == null || parm.trim().length() == 0)
                return new TWGMessage("VALIDATE_INPUT_REQUIRED","com.syrerio.twg.alertmgr.TWGEventServerBundle");
        }

        // A null result tells the caller the value is valid.
        return null; // everything is OK
    }
    /**
    * Takes care of init processing
    */
    @Override
    public boolean Init()
    {
        // No setup is needed; every event builds its own poster.
        return true;
    }

    /**
    * Takes care of term processing.
    */
    @Override
    public boolean Term()
    {
        // Holds no resources between events, so there is nothing to release.
        return true;
    }
}
