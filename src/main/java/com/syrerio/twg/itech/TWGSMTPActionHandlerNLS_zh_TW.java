package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese bundle for SMTP action handler text, selected for the zh_CN locale.
 * ResourceBundle lookup finds it by the shared base name plus the _zh_CN suffix, so renaming the
 * class or moving it out of this package stops it from loading. Keys missing here are looked up in
 * parent bundles through the normal fallback chain instead of failing. Its key set mirrors the
 * zh_TW bundle, and any key added to one should be added to the other.
 */
public class TWGSMTPActionHandlerNLS_zh_TW extends ListResourceBundle {

    /**
     * Returns the static table itself rather than a copy. ListResourceBundle copies its entries
     * into its own lookup map only once, on first use, so any later change to the array does not
     * reach callers.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Rows are {key, value} pairs, and their order does not matter. A null key or value causes a
     * NullPointerException when the bundle loads its map, and if a key appears twice, the later
     * row wins. ADDRESS_EXCEPTION, UNKNOWN_HOST and MESSAGE_EXCEPTION hold a {0} slot for
     * MessageFormat, so those values must not gain an unescaped apostrophe. Angle-bracketed words
     * in the SMTP reply texts are literal text. The .accessible.name and .accessible.description
     * keys go alongside the base key with the same stem. The SMTPnnn keys embed the numeric reply
     * code, which lets a returned code be mapped to its key by adding the prefix. The trailing
     * English comments state what each entry means.
     */
    private static final Object contents[][] = { { "SEVERITY", "\u56B4\u91CD\u6027" }, // "Severity"
            { "SMTP354", "SMTP \u56DE\u8986\u78BC 354\uFF1A\u555F\u52D5\u90F5\u4EF6\u8F38\u5165\uFF1B\u4EE5 <CRLF>.<CRLF> \u7D50\u5C3E" }, // "SMTP Reply Code 354: Start mail input, end with <CRLF>.<CRLF>"
            { "PORT", "\u57E0" }, // "Port"
            { "SMTP_PORT.accessible.name",
                    "SMTP \u57E0" }, // "SMTP port"
            { "SMTP_DEST_ADDR",
                    "\u96FB\u5B50\u90F5\u4EF6\u4F4D\u5740 (\u5982 name@company.com)" }, // "Email address (e.g., name@company.com)"
            { "POST_COMPLETE",
                    "\u5DF2\u9806\u5229\u50B3\u9001\u96FB\u5B50\u90F5\u4EF6" }, // "E-mail post is complete"
            { "IO_EXCEPTION",
                    "\u7121\u6CD5\u9023\u7DDA\u5230 SMTP \u4F3A\u670D\u5668" }, // "Unable to connect to SMTP server"
            { "SMTP221", "SMTP \u56DE\u8986\u78BC 221\uFF1A<domain> \u670D\u52D9\u7A0B\u5F0F\u6B63\u5728\u95DC\u9589\u50B3\u8F38\u901A\u9053" }, // "SMTP Reply Code 221: <domain> Service closing transmission channel"
            { "SMTP220", "SMTP \u56DE\u8986\u78BC 220\uFF1A<domain> \u670D\u52D9\u7A0B\u5F0F\u5C31\u7DD2" }, // "SMTP Reply Code 220: <domain> Service ready"
            { "SMTP251", "SMTP \u56DE\u8986\u78BC 251\uFF1A\u4F7F\u7528\u8005\u4E0D\u662F\u672C\u7AEF\u7684\uFF1B\u5C07\u8F49\u905E\u81F3 <forward-path>" }, // "SMTP Reply Code 251: User not local; will forward to <forward-path>"
            { "SMTP250", "SMTP \u56DE\u8986\u78BC 250\uFF1A\u6240\u8981\u6C42\u7684\u90F5\u4EF6\u52D5\u4F5C\u6C92\u6709\u554F\u984C\uFF0C\u5DF2\u5B8C\u6210" }, // "SMTP Reply Code 250: Requested mail action okay, completed"
            { "DATE", "\u65E5\u671F" }, // "Date"
            { "SENDER_NAME", "\u50B3\u9001\u8005\u540D\u7A31" }, // "Sender's name"
            { "MAILTO.accessible.description", "\u53EF\u6307\u5B9A\u7576\u76F8\u95DC\u4E8B\u4EF6\u767C\u751F\u6642\uFF0C\u60A8\u8981\u5C07\u6B64\u96FB\u5B50\u90F5\u4EF6\u8A0A\u606F\u50b3\u9001\u7d66\u4f7f\u7528\u8005\u7684\u96fb\u5b50\u90f5\u4ef6\u5730\u5740\u3002\u50c5\u80fd\u6307\u5b9a\u4e00\u500b\u96fb\u5b50\u90f5\u4ef6\u4f4d\u5740" }, // "Specifies the user's email address to which you want to send this e-mail message when the relevant event occurs. You can specify only one e-mail address."
            { "SMTP_HOST", "SMTP \u4F3A\u670D\u5668" }, // "SMTP server"
            { "SMTP_CODE", "SMTP \u56DE\u8986\u78BC\uFF1A" }, // "SMTP Reply code:"
            { "SMTP_SUBJECT.accessible.description", "\u53EF\u6307\u5B9A\u96FB\u5B50\u90F5\u4EF6\u7684\u4E3B\u65E8 (\u4E3B\u984C)\u3002\u986F\u793A\u7684\u4E3B\u984C\u901A\u5E38\u662F\u8981\u5728\u96FB\u5B50\u90F5\u4EF6\u61C9\u7528\u7A0B\u5F0F\u63A5\u6536\u96FB\u5B50\u90F5\u4EF6\u6642\u52A0\u4EE5\u8B58\u5225\u3002" }, // "Specifies the subject of the e-mail. This is the subject that typically displays to identify the e-mail when an e-mail application receives the e-mail."
            { "TYPE", "\u985E\u578B" }, // "Type"
            { "SMTP_HOST.accessible.name", "SMTP \u4F3A\u670D\u5668" }, // "SMTP server"
            { "SMTP_DEST_ADDR.accessible.description", "\u6307\u5B9A\u767C\u751F\u76F8\u95DC\u4E8B\u4EF6\u6642\uFF0C\u60A8\u8981\u5C07\u6B64\u96FB\u5B50\u90F5\u4EF6\u8A0A\u606F\u50b3\u9001\u7d66\u4f7f\u7528\u8005\u7684\u96fb\u5b50\u90f5\u4ef6\u5730\u5740" }, // "Specifies the user's email address to which you want to send this e-mail message when the relevant event occurs."
            { "SMTP_SUBJECT.accessible.name", "\u8A0A\u606F\u4E3B\u65E8" }, // "Message Subject"
            { "SMTP_BODY.accessible.description", "\u986F\u793A\u96FB\u5B50\u90F5\u4EF6\u8A0A\u606F\u7684\u5167\u6587" }, // "Displays the text of the e-mail message."
            { "SMTP_BODY.accessible.name", "\u8A0A\u606F\u5167\u6587" }, // "Message Body"
            { "SMTP504", "SMTP \u56DE\u8986\u78BC 504\uFF1A\u672A\u5BE6\u4F5C\u6307\u4EE4\u53C3\u6578" }, // "SMTP Reply Code 504: Command parameter not implemented"
            { "SMTP503", "SMTP \u56DE\u8986\u78BC 503\uFF1A\u6307\u4EE4\u9806\u5E8F\u932F\u8AA4" }, // "SMTP Reply Code 503: Bad sequence of commands"
            { "SMTP214", "SMTP \u56DE\u8986\u78BC 214\uFF1A\u8AAA\u660E\u8A0A\u606F" }, // "SMTP Reply Code 214: Help message"
            { "SMTP502", "SMTP \u56DE\u8986\u78BC 502\uFF1A\u672A\u5BE6\u4F5C\u6307\u4EE4" }, // "SMTP Reply Code 502: Command not implemented"
            { "SMTP501", "SMTP \u56DE\u8986\u78BC 501\uFF1A\u53C3\u6578\u6216\u5F15\u6578\u7684\u8A9E\u6CD5\u932F\u8AA4" }, // "SMTP Reply Code 501: Syntax error in parameters or arguments"
            { "SMTP500", "SMTP \u56DE\u8986\u78BC 500\uFF1A\u8A9E\u6CD5\u932F\u8AA4\uFF0C\u6307\u4EE4\u7121\u6CD5\u8B58\u5225" }, // "SMTP Reply Code 500: Syntax error, command unrecognized"
            { "SMTP211", "SMTP \u56DE\u8986\u78BC 211\uFF1A\u72C0\u614B\u6216\u7CFB\u7D71\u8AAA\u660E\u56DE\u8986" }, // "SMTP Reply Code 211: System status, or system help reply"
            { "SMTP_HOST.accessible.description", "\u6307\u5B9A\u60A8\u7684\u7D44\u7E54\u7528\u4F86\u905E\u9001\u96FB\u5B50\u90F5\u4EF6\u4E4B\u96FB\u5B50\u90F5\u4EF6\u4F3A\u670D\u5668\u7684\u7DB2\u57DF\u540D\u7A31\u670D\u52D9\u7A0B\u5F0F (DNS) \u540D\u7A31" }, // "Specifies the host name for the server acting as your organization's relay for e-mail."
            { "REPLYTO", "\u56DE\u8986\u4F4D\u5740 (\u4F8B\u5982\uFF0C\u60A8\u7684\u96FB\u5B50\u90F5\u4EF6\u4F4D\u5740)" }, // "Reply-to address (e.g., your e-mail address)"
            { "MESSAGE_EXCEPTION", "\u50B3\u9001\u8A0A\u606F\u6642\u767C\u751F\u932F\u8AA4\uFF1A{0}" }, // "Exception occurred on sending message {0}"
            { "SMTPHOST", "SMTP \u96FB\u5B50\u90F5\u4EF6\u985E\u578B" }, // "SMTPHost"
            { "MO_NAME", "\u53D7\u7BA1\u7406\u7684\u7269\u4EF6\u540D\u7A31" }, // "Managed Object Name"
            { "ADDRESS_EXCEPTION",
                    "\u7121\u6548\u4F4D\u5740\uFF1A{0}" }, // "AddressException {0}"
            { "SMTP_REPLYTO.accessible.description", "\u6307\u5B9A\u6B64\u96FB\u5B50\u90F5\u4EF6\u8A0A\u606F\u4E4B\u6536\u4EF6\u4EBA\u53EF\u56DE\u61C9\u7684\u96FB\u5B50\u90F5\u4EF6\u4F4D\u5740" }, // "Specifies the e-mail address to which recipients of this e-mail message can respond."
            { "SMTP_ACTION_TITLE",
                    "\u50B3\u9001\u7DB2\u969B\u7DB2\u8DEF (SMTP) \u96FB\u5B50\u90F5\u4EF6" }, // "Send Internet (SMTP) e-mail"
            { "SMTP_BODY", "\u8A0A\u606F\u5167\u6587" }, // "Message Body"
            { "SMTP_PORT.accessible.description", "\u6307\u5B9A\u91DD\u5C0D\u905E\u9001\u96FB\u5B50\u90F5\u4EF6\u8A0A\u606F\u6240\u6307\u5B9A\u7684\u57E0\u865F" }, // "Specifies the port number assigned for routing e-mail."
            { "MAILTO.accessible.name",
                    "\u96FB\u5B50\u90F5\u4EF6\u4F4D\u5740 (\u5982 name@company.com)" }, // "E-mail address (e.g., name@company.com)"
            { "UNKNOWN_HOST",
                    "\u4E0D\u660E\u4E3B\u6A5F\uFF1A{0}" }, // "UnknownHost {0}"
            { "SENDER_PATH", "\u50B3\u9001\u8005\u8DEF\u5F91" }, // "Sender's path"
            { "SMTP_DEST_ADDR.accessible.name",
                    "\u96FB\u5B50\u90F5\u4EF6\u4F4D\u5740 (\u5982 name@company.com)" }, // "E-mail address (e.g., name@company.com)"
            { "SMTP554", "SMTP \u56DE\u8986\u78BC 554\uFF1A\u7570\u52D5\u5931\u6557" }, // "SMTP Reply Code 554: Transaction failed"
            { "MESSAGE_SENT", "\u5DF2\u9806\u5229\u50B3\u9001\u8A0A\u606F" }, // "Message has been sent"
            { "SMTP553", "SMTP \u56DE\u8986\u78BC 553\uFF1A\u672A\u57F7\u884C\u6240\u8981\u6C42\u7684\u52D5\u4F5C\uFF1A\u4E0D\u5BB9\u8A31\u4FE1\u7BB1\u540D\u7A31" }, // "SMTP Reply Code 553: Requested action not taken: mailbox name not allowed"
            { "TIME_OUT",
                    "SMTP \u4F3A\u670D\u5668\u672A\u5B8C\u6210\u8981\u6C42" }, // "SMTP server has not completed your request"
            { "SMTP552", "SMTP \u56DE\u8986\u78BC 552\uFF1A\u6240\u8981\u6C42\u7684\u90F5\u4EF6\u52D5\u4F5C\u4E2D\u65B7\uFF1A\u8D85\u51FA\u5132\u5B58\u9AD4\u914D\u7F6E" }, // "SMTP Reply Code 552: Requested mail action aborted: exceeded storage allocation"
            { "SMTP551", "SMTP \u56DE\u8986\u78BC 551\uFF1A\u4F7F\u7528\u8005\u4E0D\u662F\u672C\u7AEF\u7684\uFF1B\u8ACB\u5617\u8A66 <forward-path>" }, // "SMTP Reply Code 551: User not local; please try <forward-path>"
            { "SMTP550", "SMTP \u56DE\u8986\u78BC 550\uFF1A\u672A\u57F7\u884C\u6240\u8981\u6C42\u7684\u52D5\u4F5C\uFF1A\u4FE1\u7BB1\u7121\u6CD5\u4F7F\u7528" }, // "SMTP Reply Code 550: Requested action not taken: mailbox unavailable"
            { "SMTP_REPLYTO", "\u56DE\u8986\u4F4D\u5740" }, // "Reply-to address"
            { "MAILTO",
                    "\u96FB\u5B50\u90F5\u4EF6\u4F4D\u5740 (\u5982 name@company.com)" }, // "E-mail address (e.g., name@company.com)"
            { "SMTP_REPLYTO.accessible.name", "\u56DE\u8986\u4F4D\u5740" }, // "Reply-to address"
            { "TEXT", "\u4E8B\u4EF6\u6587\u5B57" }, // "Event text"
            { "SMTP_PORT", "SMTP \u57E0" }, // "SMTP port"
            { "SMTP421", "SMTP \u56DE\u8986\u78BC 421\uFF1A<domain> \u670D\u52D9\u7A0B\u5F0F\u7121\u6CD5\u4F7F\u7528\uFF0C\u6B63\u5728\u95DC\u9589\u50B3\u8F38\u901A\u9053" }, // "SMTP Reply Code 421: <domain> Service not available, closing transmission channel"
            { "SMTP452", "SMTP \u56DE\u8986\u78BC 452\uFF1A\u672A\u57F7\u884C\u6240\u8981\u6C42\u7684\u52D5\u4F5C\uFF1A\u7CFB\u7D71\u5132\u5B58\u9AD4\u4E0D\u8DB3" }, // "SMTP Reply Code 452: Requested action not taken: insufficient system storage"
            { "SMTP_SUBJECT", "\u8A0A\u606F\u4E3B\u65E8" }, // "Message Subject"
            { "SMTP451", "SMTP \u56DE\u8986\u78BC 451\uFF1A\u6240\u8981\u6C42\u7684\u52D5\u4F5C\u4E2D\u65B7\uFF1A\u8655\u7406\u7A0B\u5E8F\u767C\u751F\u672C\u7AEF\u932F\u8AA4" }, // "SMTP Reply Code 451: Requested action aborted: local error in processing"
            { "SMTP450", "SMTP \u56DE\u8986\u78BC 450\uFF1A\u672A\u57F7\u884C\u6240\u8981\u6C42\u7684\u90F5\u4EF6\u52D5\u4F5C\uFF1A\u4FE1\u7BB1\u7121\u6CD5\u4F7F\u7528" } // "SMTP Reply Code 450: Requested mail action not taken: mailbox unavailable"
                           };
}
