/*
 * Holds English texts for the SMTP e-mail action, used when ResourceBundle.getBundle resolves an
 * English locale, with the base-name bundle as its parent. Its rows carry the same keys and the
 * same wording as the base bundle. Because it defines every key the base bundle does, English
 * lookups of those keys never reach the parent. A key later added only to the base bundle would
 * still be found through the parent.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

/**
 * English resource bundle with the texts used by <b>TWGSMTPActionHandler</b>
 * for sending an e-mail.
 */
public class TWGSMTPActionHandlerNLS_en extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle when its first lookup builds the key map. A null key or value
   * raises NullPointerException at that point, and a repeated key keeps its last value.
   */
  public Object[][] getContents()
  {
    // Returns the one static array, not a copy.
    return contents;
  }
  
  /**
   * Rows follow the base bundle's order: labels, accessibility name and description pairs per
   * input field, reply codes, then outcome messages. Reply-code keys are SMTP plus the three-digit
   * code, so code 421 reads "SMTP Return Code 421: <domain> Service not available, closing
   * transmission channel". A code with no row, such as 252, has no text in any of the bundles.
   * Words in angle brackets like <domain> and <forward-path> are literal text, unlike the {0}
   * marker in UNKNOWN_HOST, ADDRESS_EXCEPTION and MESSAGE_EXCEPTION.
   */
  private static final Object[][] contents = new Object[][]
  { 
    { "SEVERITY", "Severity" },
    { "DATE", "Date" },
    { "SENDER_NAME", "Sender Name" },
    { "SMTP_HOST", "SMTP server" },
    { "TYPE", "Type" },
    { "SMTPHOST", "SMTP E-mail server" },
    { "MO_NAME", "Managed Object Name" },
    { "SMTP_ACTION_TITLE", "Send an Internet (SMTP) E-mail" },
    { "PORT", "Port" },
    { "SMTP_PORT", "SMTP Port" },
    { "SMTP_DEST_ADDR", "E-mail address (such as name@company.com)" },
    { "SMTP_CODE", "SMTP Return Code:" },

    { "SENDER_PATH", "Sender Path" },
    { "REPLYTO", "Reply-to address (Your E-mail address, for instance)" },
    { "SMTP_REPLYTO", "Reply-To address" },
    { "TEXT", "Event Text" },

    { "MAILTO", "E-mail address (such as name@company.com)" },
    { "SMTP_SUBJECT", "Subject of Message" },
    { "SMTP_BODY", "Body of Message" },

    // accessible names and descriptions
    { "SMTP_PORT.accessible.name", "SMTP Port" },
    { "SMTP_PORT.accessible.description", "Specifies the port number that is assigned to route e-mail messages" },
    { "SMTP_HOST.accessible.name", "SMTP server" },
    { "SMTP_HOST.accessible.description", "Specifies the domain name service (DNS) name of the e-mail server used by your organization to route e-mail" },
    { "SMTP_DEST_ADDR.accessible.name", "E-mail address (such as name@company.com)" },
    { "SMTP_DEST_ADDR.accessible.description", "Specifies the e-mail address of the user to which you want to send this e-mail message when an associated event occurs" },
    { "MAILTO.accessible.name", "E-mail address (such as name@company.com)" },
    { "MAILTO.accessible.description", "Specifies the e-mail address of the user to which you want to send this e-mail message when an associated event occurs. Only one e-mail address can be specified" },
    { "SMTP_REPLYTO.accessible.name", "Reply-To address" },
    { "SMTP_REPLYTO.accessible.description", "Specifies the e-mail address to which the recipient of this e-mail message can respond" },
    { "SMTP_SUBJECT.accessible.name", "Subject of Message" },
    { "SMTP_SUBJECT.accessible.description", "Specifies the subject (topic) of the e-mail. The topic is typically displayed to identify the e-mail when it is received by the e-mail application" },
    { "SMTP_BODY.accessible.name", "Body of Message" },
    { "SMTP_BODY.accessible.description", "Displays the text of the e-mail message" },

    // SMTP codes
    { "SMTP211", "SMTP Return Code 211: System status, or system help reply" },
    { "SMTP214", "SMTP Return Code 214: Help message" },
    { "SMTP220", "SMTP Return Code 220: <domain> Service ready" },
    { "SMTP221", "SMTP Return Code 221: <domain> Service closing transmission channel" },
    { "SMTP250", "SMTP Return Code 250: Requested mail action okay, completed" },
    { "SMTP251", "SMTP Return Code 251: User not local; will forward to <forward-path>" },
    { "SMTP354", "SMTP Return Code 354: Start mail input; end with <CRLF>.<CRLF>" },
    { "SMTP421", "SMTP Return Code 421: <domain> Service not available, closing transmission channel" },
    { "SMTP450", "SMTP Return Code 450: Requested mail action not taken: mailbox unavailable" },
    { "SMTP451", "SMTP Return Code 451: Requested action aborted: local error in processing" },
    { "SMTP452", "SMTP Return Code 452: Requested action not taken: insufficient system storage" },
    { "SMTP500", "SMTP Return Code 500: Syntax error, command unrecognized" },
    { "SMTP501", "SMTP Return Code 501: Syntax error in parameters or arguments" },
    { "SMTP502", "SMTP Return Code 502: Command not implemented" },
    { "SMTP503", "SMTP Return Code 503: Bad sequence of commands" },
    { "SMTP504", "SMTP Return Code 504: Command parameter not implemented" },
    { "SMTP550", "SMTP Return Code 550: Requested action not taken: mailbox unavailable" },
    { "SMTP551", "SMTP Return Code 551: User not local; please try <forward-path>" },
    { "SMTP552", "SMTP Return Code 552: Requested mail action aborted: exceeded storage allocation" },
    { "SMTP553", "SMTP Return Code 553: Requested action not taken: mailbox name not allowed" },
    { "SMTP554", "SMTP Return Code 554: Transaction failed" },

    // e-mail messages
    { "MESSAGE_SENT", "Message was successfully sent" },
    { "POST_COMPLETE", "E-mail was sent successfully" },
    { "UNKNOWN_HOST", "Unknown host: {0}" },
    { "IO_EXCEPTION", "Could not make connection to SMTP server" },
    { "ADDRESS_EXCEPTION", "Invalid Address: {0}" },
    { "MESSAGE_EXCEPTION", "Error sending message: {0}" },
    { "TIME_OUT", "SMTP server did not complete the request" }
  };
  
}
