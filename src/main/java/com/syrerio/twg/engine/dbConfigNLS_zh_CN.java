package com.syrerio.twg.engine;

/** Simplified Chinese language instance of resource bundle that contains dbConfig localizable resources
 */

public class dbConfigNLS_zh_CN extends java.util.ListResourceBundle
{
     /**
      * Invoked by ListResourceBundle, which copies the pairs into a map on the first lookup and
      * answers every later getString or getObject call from that map. The static array itself is
      * returned, so each call yields the same object.
      */
     public java.lang.Object[][] getContents() {
          return contents;
     }

     private static final Object[][] contents = {
          {"DatabaseRetryLabel", "\u8FDE\u63A5\u91CD\u8BD5\u6B21\u6570\uFF1A"},
          {"DatabaseConfirmPasswordToolTip", "\u8F93\u5165\u6570\u636E\u5E93\u767B\u5F55\u786E\u8BA4\u5BC6\u7801"},
          {"DatabasePullDownEnabledDisabledLabel", "\u542F\u7528\u5141\u8BB8\u7981\u7528"},
          {"DatabaseErrorNoPassword", "\u5FC5\u987B\u63D0\u4F9B\u5BC6\u7801\u3002"},
          {"DatabaseDelayToolTip", "\u7B49\u5F85\u5EFA\u7ACB\u6570\u636E\u5E93\u8FDE\u63A5\u7684\u79D2\u6570"},
          {"DatabaseModeLabel", "\u6570\u636E\u5E93\u65B9\u5F0F\uFF1A"},
          {"DatabaseTypeTooltip", "\u6570\u636E\u5E93\u7BA1\u7406\u7CFB\u7EDF\u7C7B\u578B"},
          {"DatabaseConfirmPasswordLabel", "\u786E\u8BA4\u5BC6\u7801\uFF1A"},
          {"NoDatabaseConfiguredMsg", "\u6570\u636E\u5E93\u5DF2\u7981\u7528\uFF0C\u5BC6\u7801\u65E0\u6CD5\u66F4\u65B0\u3002"},
          {"DatabaseErrorNoConfirmPassword", "\u5FC5\u987B\u63D0\u4F9B\u5BC6\u7801\u786E\u8BA4\u3002"},
          {"DatabaseEvent", "\u6570\u636E\u5E93"},
          {"DatabaseErrorNoUserID", "\u5FC5\u987B\u63D0\u4F9B\u201C\u7528\u6237\u6807\u8BC6\u201D\u3002"},
          {"DatabaseJDBCDriverVersionLabel", "JDBC \u9A71\u52A8\u7A0B\u5E8F\u7248\u672C\uFF1A"},
          {"DatabaseEncodingLabel", "\u591A\u8BED\u8A00\u7F16\u7801\uFF1A"},
          {"DatabaseInfoTitle", "\u6570\u636E\u5E93\u4FE1\u606F"},
          {"DatabaseConnectionAvailableEvent", "\u670D\u52A1\u5668\u8FDE\u63A5\u53EF\u7528"},
          {"DatabaseLoginLabel", "\u6570\u636E\u5E93\u767B\u5F55\u8BBE\u7F6E"},
          {"DatabaseCmdLineUsage", "\u7528\u6CD5\uFF1A{0} -user <\u7528\u6237\u6807\u8BC6> -pwd <\u5BC6\u7801> -confirmpwd <\u786E\u8BA4\u5BC6\u7801>"},
          {"DatabaseEncodingDisabledLabel", "\u5DF2\u7981\u7528"},
          {"DatabaseSettingsLabel", "\u6570\u636E\u5E93\u8BBE\u7F6E"},
          {"DatabaseCLIVersion", "{0} \u7248\u672C"},
          {"DatabaseNameLabel", "\u6570\u636E\u5E93\u540D\u79F0\uFF1A"},
          {"DatabaseDelayLabel", "\u8FDE\u63A5\u5EF6\u8FDF\uFF08\u79D2\uFF09\uFF1A"},
          {"DatabaseConnectError", "\u4E0E\u6570\u636E\u5E93\u7684\u8FDE\u63A5\u5BF9\u4E8E\u8BF7\u6C42\u7684\u66F4\u6539\u5931\u8D25\u3002\n\u6570\u636E\u5E93\u8FD4\u56DE\u4E0B\u5217\u9519\u8BEF\uFF1A"},
          {"DatabaseInfoLabel", "\u6570\u636E\u5E93\u4FE1\u606F"},
          {"DatabaseInactiveLabel", "\u4E0D\u6D3B\u52A8"},
          {"DatabaseRetryToolTip", "\u5141\u8BB8\u5EFA\u7ACB\u6570\u636E\u5E93\u8FDE\u63A5\u7684\u91CD\u8BD5\u6B21\u6570"},
          {"DatabaseUserIDToolTip", "\u8F93\u5165\u6570\u636E\u5E93\u767B\u5F55\u201C\u7528\u6237\u6807\u8BC6\u201D\u540D\u79F0"},
          {"DatabasePasswordToolTip", "\u8F93\u5165\u6570\u636E\u5E93\u767B\u5F55\u5BC6\u7801"},
          {"DatabaseLoginPanelAccessibleDesc", "\u8BE5\u9762\u677F\u4F7F\u60A8\u53EF\u4EE5\u6839\u636E\u9700\u8981\u6765\u66F4\u6539\u7528\u4E8E\u6570\u636E\u5E93\u8BBF\u95EE\u7684\u7528\u6237\u6807\u8BC6\u548C\u5BC6\u7801\u3002"},
          {"DatabaseProductVersionLabel", "\u6570\u636E\u5E93\u4EA7\u54C1\u7248\u672C\uFF1A"},
          {"DatabasePreferencesTitle", "\u6570\u636E\u5E93"},
          {"DatabaseErrorPasswordsMustMatch", "\u672A\u6B63\u786E\u786E\u8BA4\u65B0\u5BC6\u7801\u3002\n\u8BF7\u786E\u4FDD\u786E\u8BA4\u5BC6\u7801\u4E0E\u65B0\u5BC6\u7801\u5B8C\u5168\u5339\u914D\u3002"},
          {"DatabaseActiveLabel", "\u6D3B\u52A8"},
          {"DatabaseExceptionError", "\u5F53\u5C1D\u8BD5\u8FDB\u884C\u8BF7\u6C42\u7684\u66F4\u65B0\u65F6\u53D1\u751F\u5F02\u5E38\u3002\n\u5F02\u5E38\u6587\u672C\u5982\u4E0B\u6240\u793A\uFF1A"},
          {"DatabasePullDownDisabledLabel", "\u5DF2\u7981\u7528"},
          {"DatabasePullDownEnabledLabel", "\u5DF2\u542F\u7528"},
          {"DatabaseJDBCSubProtocolLabel", "JDBC \u5B50\u534F\u8BAE\uFF1A"},
          {"DatabaseConnectionAvailable", "\u6570\u636E\u5E93\u670D\u52A1\u5668\u73B0\u5728\u53EF\u7528\u4E8E\u8FDE\u63A5\u3002"},
          {"DatabaseInfoNoPasswordSupplied", "\u5DF2\u8BF7\u6C42\u66F4\u65B0\u6CA1\u6709\u5BC6\u7801\u7684\u201C\u7528\u6237\u6807\u8BC6\u201D\u3002\n\u786E\u5B9A\u8981\u6307\u5B9A\u5BC6\u7801\u5417\uFF1F"},
          {"DatabaseUnknown", "\u672A\u77E5  "},
          {"DatabaseConfirmEntryMade", "\u5DF2\u66F4\u65B0\u6307\u5B9A\u7684\u4FE1\u606F\u3002"},
          {"COPYRIGHT", "(C) Copyright Example Vendor 1999, 2005. All Rights Reserved."},
          {"DatabaseStateLabel", "\u6570\u636E\u5E93\u72B6\u6001\uFF1A"},
          {"DatabaseUserIdNotValid", "\u201C\u7528\u6237\u6807\u8BC6\u201D\u4E0D\u5339\u914D\uFF0C\u5B83\u5FC5\u987B\u4E0E\u5F53\u524D\u6570\u636E\u5E93\u201C\u7528\u6237\u6807\u8BC6\u201D\u76F8\u540C\u3002"},
          {"DatabasePasswordLabel", "\u5BC6\u7801\uFF1A"},
          {"DatabaseCLITitle", "{0} \u6570\u636E\u5E93\u547D\u4EE4\u884C\u754C\u9762\u5B9E\u7528\u7A0B\u5E8F"},
          {"DatabaseJDBCDriverLabel", "JDBC \u9A71\u52A8\u7A0B\u5E8F\uFF1A"},
          {"DatabaseErrorTitle", "\u6570\u636E\u5E93\u9519\u8BEF\u4FE1\u606F"},
          {"DatabaseErrorCommunicationProblem", "\u4E0E\u670D\u52A1\u5668\u901A\u4FE1\u5931\u8D25\u3002"},
          {"DatabaseUserIDLabel", "\u7528\u6237\u6807\u8BC6\uFF1A"},
          {"DatabaseInfoPanelAccessibleDesc", "\u8BE5\u9762\u677F\u663E\u793A\u6709\u5173\u6570\u636E\u5E93\u7684\u884C\u3002"},
          {"DatabaseEncodingToolTip", "\u590D\u9009\u6846\u542F\u7528\u591A\u8BED\u8A00\u7F16\u7801\u9009\u9879"},
          {"DatabaseNoChanges", "\u672A\u5BF9\u6570\u636E\u5E93\u8BBE\u7F6E\u8FDB\u884C\u4EFB\u4F55\u66F4\u6539\u3002"},
          {"DatabaseConnectionNotAvailableEvent", "\u670D\u52A1\u5668\u8FDE\u63A5\u4E0D\u53EF\u7528"},
          {"DatabaseProductNameLabel", "\u6570\u636E\u5E93\u4EA7\u54C1\u4F9B\u5E94\u5546\uFF1A"},
          {"PropertyFileError", "\u8BD5\u56FE\u521B\u5EFA\u6216\u8BBF\u95EE\u5C5E\u6027\u6587\u4EF6\u65F6\u9047\u5230\u9519\u8BEF\uFF1A"},
          {"DatabaseEncodingEnabledLabel", "\u5DF2\u542F\u7528"},
          {"DatabaseStateToolTip", "\u9009\u62E9\u671F\u671B\u7684\u6570\u636E\u5E93\u542F\u7528\u72B6\u6001"}
     };
}
