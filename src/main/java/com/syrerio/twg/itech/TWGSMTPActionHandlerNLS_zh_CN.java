package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese counterpart of the Simplified Chinese bundle, selected for the zh_TW locale.
 * ResourceBundle lookup finds it by the shared base name plus the _zh_TW suffix, so renaming the
 * class or moving it out of this package stops it from loading. Keys missing here are looked up in
 * parent bundles through the normal fallback chain instead of failing. Keep its key set in step
 * with the zh_CN bundle so both Chinese locales show the same set of localized labels.
 */
public class TWGSMTPActionHandlerNLS_zh_CN extends ListResourceBundle {

    /**
     * Returns the static table itself rather than a copy. ListResourceBundle reads it once, on
     * first lookup, into its own key-to-value map, so changes made to the array after that first
     * lookup are not seen.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a {key, value} pair, and the order of rows has no effect on lookup. A null key
     * or value makes ListResourceBundle throw NullPointerException when it builds its map. With a
     * duplicated key, the later row overwrites the earlier one without any warning. Values
     * containing {0} are used as MessageFormat patterns, so a literal apostrophe in them would be
     * read as quoting and would hide the placeholder. Text such as <domain>, <forward-path> and
     * <CRLF> is plain wording, not an argument slot. Keys ending in .accessible.name or
     * .accessible.description pair with the plain key of the same stem, for example SMTP_PORT and
     * SMTP_PORT.accessible.name, and follow the same rules as every other key. The SMTPnnn keys
     * carry the three-digit reply code in their name, so a code read back from the server can be
     * turned into its message key by adding the prefix. The end-of-line English comments give the
     * meaning of each entry for readers who do not read the escaped text.
     */
    private static final Object contents[][] = { { "SEVERITY", "\u4E25\u91CD\u6027" }, // "Severity"
            { "SMTP354", "SMTP \u8FD4\u56DE\u7801 354\uFF1A\u5F00\u59CB\u90AE\u4EF6\u8F93\u5165\uFF1B\u4EE5 <CRLF>.<CRLF> \u7ED3\u675F" }, // "SMTP Reply Code 354: Start mail input, end with <CRLF>.<CRLF>"
            { "PORT", "\u7AEF\u53E3" }, // "Port"
            { "SMTP_PORT.accessible.name",
                    "SMTP \u7AEF\u53E3" }, // "SMTP port"
            { "SMTP_DEST_ADDR",
                    "\u7535\u5B50\u90AE\u4EF6\u5730\u5740\uFF08\u5982 name@company.com\uFF09" }, // "Email address (e.g., name@company.com)"
            { "POST_COMPLETE",
                    "\u7535\u5B50\u90AE\u4EF6\u5DF2\u6210\u529F\u53D1\u9001" }, // "E-mail post is complete"
            { "IO_EXCEPTION",
                    "\u4E0D\u80FD\u8FDE\u63A5\u81F3 SMTP \u670D\u52A1\u5668" }, // "Unable to connect to SMTP server"
            { "SMTP221", "SMTP \u8FD4\u56DE\u7801 221\uFF1A<domain> \u670D\u52A1\u6B63\u5728\u5173\u95ED\u4F20\u8F93\u901A\u9053" }, // "SMTP Reply Code 221: <domain> Service closing transmission channel"
            { "SMTP220", "SMTP \u8FD4\u56DE\u7801 220\uFF1A<domain> \u670D\u52A1\u5C31\u7EEA" }, // "SMTP Reply Code 220: <domain> Service ready"
            { "SMTP251", "SMTP \u8FD4\u56DE\u7801 251\uFF1A\u7528\u6237\u4E0D\u662F\u672C\u5730\u7684\uFF1B\u5C06\u8F6C\u53D1\u81F3 <forward-path>" }, // "SMTP Reply Code 251: User not local; will forward to <forward-path>"
            { "SMTP250", "SMTP \u8FD4\u56DE\u7801 250\uFF1A\u8BF7\u6C42\u7684\u90AE\u4EF6\u64CD\u4F5C\u662F\u6B63\u786E\u7684\uFF0C\u5DF2\u5B8C\u6210" }, // "SMTP Reply Code 250: Requested mail action okay, completed"
            { "DATE", "\u65E5\u671F" }, // "Date"
            { "SENDER_NAME", "\u53D1\u9001\u65B9\u540D\u79F0" }, // "Sender's name"
            { "MAILTO.accessible.description", "\u6307\u5B9A\u7528\u6237\u7684\u7535\u5B50\u90AE\u4EF6\u5730\u5740\uFF0C\u5F53\u53D1\u751F\u76F8\u5173\u8054\u7684\u4E8B\u4EF6\u65F6\uFF0C\u8981\u5BF9\u8BE5\u7528\u6237\u53D1\u9001\u6B64\u7535\u5B50\u90AE\u4EF6\u6D88\u606F\u3002\u53EA\u80FD\u6307\u5B9A\u4E00\u4E2A\u7535\u5B50\u90AE\u4EF6\u5730\u5740\u3002" }, // "Specifies the user's email address to which you want to send this e-mail message when the relevant event occurs. You can specify only one e-mail address."
            { "SMTP_HOST", "SMTP \u670D\u52A1\u5668" }, // "SMTP server"
            { "SMTP_CODE", "SMTP \u8FD4\u56DE\u7801\uFF1A" }, // "SMTP Reply code:"
            { "SMTP_SUBJECT.accessible.description", "\u6307\u5B9A\u7535\u5B50\u90AE\u4EF6\u7684\u4E3B\u9898\u3002\u5F53\u7535\u5B50\u90AE\u4EF6\u5E94\u7528\u7A0B\u5E8F\u63A5\u6536\u5230\u7535\u5B50\u90AE\u4EF6\u65F6\uFF0C\u901A\u5E38\u4F1A\u663E\u793A\u8BE5\u4E3B\u9898\u6765\u6807\u8BC6\u7535\u5B50\u90AE\u4EF6\u3002" }, // "Specifies the subject of the e-mail. This is the subject that typically displays to identify the e-mail when an e-mail application receives the e-mail."
            { "TYPE", "\u7C7B\u578B" }, // "Type"
            { "SMTP_HOST.accessible.name", "SMTP \u670D\u52A1\u5668" }, // "SMTP server"
            { "SMTP_DEST_ADDR.accessible.description", "\u6307\u5B9A\u7528\u6237\u7684\u7535\u5B50\u90AE\u4EF6\u5730\u5740\uFF0C\u5F53\u53D1\u751F\u76F8\u5173\u8054\u7684\u4E8B\u4EF6\u65F6\uFF0C\u8981\u5BF9\u8BE5\u7528\u6237\u53D1\u9001\u6B64\u7535\u5B50\u90AE\u4EF6\u6D88\u606F\u3002" }, // "Specifies the user's email address to which you want to send this e-mail message when the relevant event occurs."
            { "SMTP_SUBJECT.accessible.name", "\u6D88\u606F\u4E3B\u9898" }, // "Message Subject"
            { "SMTP_BODY.accessible.description", "\u663E\u793A\u7535\u5B50\u90AE\u4EF6\u6D88\u606F\u7684\u6587\u672C\u3002" }, // "Displays the text of the e-mail message."
            { "SMTP_BODY.accessible.name", "\u6D88\u606F\u4E3B\u4F53" }, // "Message Body"
            { "SMTP504", "SMTP \u8FD4\u56DE\u7801 504\uFF1A\u547D\u4EE4\u53C2\u6570\u672A\u5B9E\u65BD" }, // "SMTP Reply Code 504: Command parameter not implemented"
            { "SMTP503", "SMTP \u8FD4\u56DE\u7801 503\uFF1A\u547D\u4EE4\u5E8F\u5217\u4E0D\u6B63\u786E" }, // "SMTP Reply Code 503: Bad sequence of commands"
            { "SMTP214", "SMTP \u8FD4\u56DE\u7801 214\uFF1A\u5E2E\u52A9\u6D88\u606F" }, // "SMTP Reply Code 214: Help message"
            { "SMTP502", "SMTP \u8FD4\u56DE\u7801 502\uFF1A\u547D\u4EE4\u672A\u5B9E\u65BD" }, // "SMTP Reply Code 502: Command not implemented"
            { "SMTP501", "SMTP \u8FD4\u56DE\u7801 501\uFF1A\u53C2\u6570\u6216\u5B9E\u53C2\u4E2D\u5B58\u5728\u8BED\u6CD5\u9519\u8BEF" }, // "SMTP Reply Code 501: Syntax error in parameters or arguments"
            { "SMTP500", "SMTP \u8FD4\u56DE\u7801 500\uFF1A\u8BED\u6CD5\u9519\u8BEF\uFF0C\u547D\u4EE4\u4E0D\u53EF\u8BC6\u522B" }, // "SMTP Reply Code 500: Syntax error, command unrecognized"
            { "SMTP211", "SMTP \u8FD4\u56DE\u7801 211\uFF1A\u7CFB\u7EDF\u72B6\u6001\uFF0C\u6216\u7CFB\u7EDF\u5E2E\u52A9\u5E94\u7B54" }, // "SMTP Reply Code 211: System status, or system help reply"
            { "SMTP_HOST.accessible.description", "\u6307\u5B9A\u60A8\u7684\u7EC4\u7EC7\u7528\u6765\u8DEF\u7531\u7535\u5B50\u90AE\u4EF6\u7684\u7535\u5B50\u90AE\u4EF6\u670D\u52A1\u5668\u7684\u57DF\u540D\u670D\u52A1\uFF08DNS\uFF09\u540D\u79F0\u3002" }, // "Specifies the host name for the server acting as your organization's relay for e-mail."
            { "REPLYTO", "\u56DE\u590D\u5730\u5740\uFF08\u4F8B\u5982\uFF0C\u60A8\u7684\u7535\u5B50\u90AE\u4EF6\u5730\u5740\uFF09" }, // "Reply-to address (e.g., your e-mail address)"
            { "MESSAGE_EXCEPTION", "\u53D1\u9001\u6D88\u606F {0} \u65F6\u51FA\u9519" }, // "Exception occurred on sending message {0}"
            { "SMTPHOST", "SMTP \u7535\u5B50\u90AE\u4EF6\u670D\u52A1\u5668" }, // "SMTPHost"
            { "MO_NAME", "\u53D7\u7BA1\u5BF9\u8C61\u540D" }, // "Managed Object Name"
            { "ADDRESS_EXCEPTION",
                    "\u65E0\u6548\u5730\u5740\uFF1A{0}" }, // "AddressException {0}"
            { "SMTP_REPLYTO.accessible.description", "\u6307\u5B9A\u6B64\u7535\u5B50\u90AE\u4EF6\u6D88\u606F\u7684\u63A5\u6536\u65B9\u80FD\u591F\u54CD\u5E94\u7684\u7535\u5B50\u90AE\u4EF6\u5730\u5740\u3002" }, // "Specifies the e-mail address to which recipients of this e-mail message can respond."
            { "SMTP_ACTION_TITLE",
                    "\u53D1\u9001\u56E0\u7279\u7F51\uFF08SMTP\uFF09\u7535\u5B50\u90AE\u4EF6" }, // "Send Internet (SMTP) e-mail"
            { "SMTP_BODY", "\u6D88\u606F\u4E3B\u4F53" }, // "Message Body"
            { "SMTP_PORT.accessible.description", "\u6307\u5B9A\u5206\u914D\u7528\u6765\u8DEF\u7531\u7535\u5B50\u90AE\u4EF6\u6D88\u606F\u7684\u7AEF\u53E3\u53F7\u3002" }, // "Specifies the port number assigned for routing e-mail."
            { "MAILTO.accessible.name",
                    "\u7535\u5B50\u90AE\u4EF6\u5730\u5740\uFF08\u5982 name@company.com\uFF09" }, // "E-mail address (e.g., name@company.com)"
            { "UNKNOWN_HOST",
                    "\u672A\u77E5\u4E3B\u673A\uFF1A{0}" }, // "UnknownHost {0}"
            { "SENDER_PATH", "\u53D1\u9001\u65B9\u8DEF\u5F84" }, // "Sender's path"
            { "SMTP_DEST_ADDR.accessible.name",
                    "\u7535\u5B50\u90AE\u4EF6\u5730\u5740\uFF08\u5982 name@company.com\uFF09" }, // "E-mail address (e.g., name@company.com)"
            { "SMTP554", "SMTP \u8FD4\u56DE\u7801 554\uFF1A\u4E8B\u52A1\u5931\u8D25" }, // "SMTP Reply Code 554: Transaction failed"
            { "MESSAGE_SENT", "\u6D88\u606F\u5DF2\u6210\u529F\u53D1\u9001" }, // "Message has been sent"
            { "SMTP553", "SMTP \u8FD4\u56DE\u7801 553\uFF1A\u672A\u6267\u884C\u8BF7\u6C42\u7684\u64CD\u4F5C\uFF1A\u90AE\u7BB1\u540D\u79F0\u662F\u4E0D\u5141\u8BB8\u7684" }, // "SMTP Reply Code 553: Requested action not taken: mailbox name not allowed"
            { "TIME_OUT",
                    "SMTP \u670D\u52A1\u5668\u672A\u5B8C\u6210\u8BF7\u6C42" }, // "SMTP server has not completed your request"
            { "SMTP552", "SMTP \u8FD4\u56DE\u7801 552\uFF1A\u8BF7\u6C42\u7684\u90AE\u4EF6\u64CD\u4F5C\u5F02\u5E38\u7EC8\u6B62\uFF1A\u8D85\u8FC7\u5B58\u50A8\u5668\u5206\u914D" }, // "SMTP Reply Code 552: Requested mail action aborted: exceeded storage allocation"
            { "SMTP551", "SMTP \u8FD4\u56DE\u7801 551\uFF1A\u7528\u6237\u4E0D\u662F\u672C\u5730\u7684\uFF1B\u8BF7\u5C1D\u8BD5 <forward-path>" }, // "SMTP Reply Code 551: User not local; please try <forward-path>"
            { "SMTP550", "SMTP \u8FD4\u56DE\u7801 550\uFF1A\u672A\u6267\u884C\u8BF7\u6C42\u7684\u64CD\u4F5C\uFF1A\u90AE\u7BB1\u4E0D\u53EF\u7528" }, // "SMTP Reply Code 550: Requested action not taken: mailbox unavailable"
            { "SMTP_REPLYTO", "\u56DE\u590D\u5730\u5740" }, // "Reply-to address"
            { "MAILTO",
                    "\u7535\u5B50\u90AE\u4EF6\u5730\u5740\uFF08\u5982 name@company.com\uFF09" }, // "E-mail address (e.g., name@company.com)"
            { "SMTP_REPLYTO.accessible.name", "\u56DE\u590D\u5730\u5740" }, // "Reply-to address"
            { "TEXT", "\u4E8B\u4EF6\u6587\u672C" }, // "Event text"
            { "SMTP_PORT", "SMTP \u7AEF\u53E3" }, // "SMTP port"
            { "SMTP421", "SMTP \u8FD4\u56DE\u7801 421\uFF1A<domain> \u670D\u52A1\u4E0D\u53EF\u7528\uFF0C\u6B63\u5728\u5173\u95ED\u4F20\u8F93\u901A\u9053" }, // "SMTP Reply Code 421: <domain> Service not available, closing transmission channel"
            { "SMTP452", "SMTP \u8FD4\u56DE\u7801 452\uFF1A\u672A\u6267\u884C\u8BF7\u6C42\u7684\u64CD\u4F5C\uFF1A\u7CFB\u7EDF\u5B58\u50A8\u5668\u4E0D\u8DB3" }, // "SMTP Reply Code 452: Requested action not taken: insufficient system storage"
            { "SMTP_SUBJECT", "\u6D88\u606F\u4E3B\u9898" }, // "Message Subject"
            { "SMTP451", "SMTP \u8FD4\u56DE\u7801 451\uFF1A\u8BF7\u6C42\u7684\u64CD\u4F5C\u5F02\u5E38\u7EC8\u6B62\uFF1A\u5904\u7406\u65F6\u53D1\u751F\u672C\u5730\u9519\u8BEF" }, // "SMTP Reply Code 451: Requested action aborted: local error in processing"
            { "SMTP450", "SMTP \u8FD4\u56DE\u7801 450\uFF1A\u672A\u6267\u884C\u8BF7\u6C42\u7684\u90AE\u4EF6\u64CD\u4F5C\uFF1A\u90AE\u7BB1\u4E0D\u53EF\u7528" } // "SMTP Reply Code 450: Requested mail action not taken: mailbox unavailable"
                           };
}
