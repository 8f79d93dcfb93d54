/*
 * Holds a fixed key-to-string table of texts for the database settings, the login and info panels,
 * and the command-line utility. ResourceBundle.getBundle selects this class when the requested
 * locale matches the _zh_TW suffix of the base name dbConfigNLS. Callers then fetch each text by
 * key with getString. The table is a static final array, built once when the class loads and
 * shared by every instance. ListResourceBundle reads it through getContents, and keys absent here
 * resolve through the parent bundles of the same base name.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Keys must match those used in the other bundles of this base name, since callers look texts up
 * only by key; a key missing from every bundle in the chain makes getString throw
 * MissingResourceException.
 */
public class dbConfigNLS_zh_TW extends ListResourceBundle {
    /**
     * ListResourceBundle calls this to build its key lookup, and this method hands back the shared
     * static array directly.
     */
    public Object[][] getContents() {
        return contents;
    }

    private static final Object[][] contents =
    {
        {"DatabaseRetryLabel", "\u9023\u7DDA\u91CD\u8A66\uFF1A"},
        {"DatabaseConfirmPasswordToolTip", "\u8F38\u5165\u8CC7\u6599\u5EAB\u767B\u5165\u78BA\u8A8D\u5BC6\u78BC"},
        {"DatabasePullDownEnabledDisabledLabel", "\u5DF2\u555F\u7528\u5141\u8A31\u505C\u7528"},
        {"DatabaseErrorNoPassword", "\u5FC5\u9808\u63D0\u4F9B\u5BC6\u78BC\u3002"},
        {"DatabaseDelayToolTip", "\u7B49\u5F85\u5EFA\u7ACB\u8CC7\u6599\u5EAB\u9023\u7DDA\u7684\u79D2\u6578"},
        {"DatabaseModeLabel", "\u8CC7\u6599\u5EAB\u6A21\u5F0F\uFF1A"},
        {"DatabaseTypeTooltip", "\u8CC7\u6599\u5EAB\u7BA1\u7406\u7CFB\u7D71\u985E\u578B"},
        {"DatabaseConfirmPasswordLabel", "\u78BA\u8A8D\u5BC6\u78BC\uFF1A"},
        {"NoDatabaseConfiguredMsg", "\u8CC7\u6599\u5EAB\u5DF2\u7D93\u505C\u7528\uFF0C\u5BC6\u78BC\u7121\u6CD5\u66F4\u65B0\u3002"},
        {"DatabaseErrorNoConfirmPassword", "\u5FC5\u9808\u63D0\u4F9B\u78BA\u8A8D\u5BC6\u78BC\u3002"},
        {"DatabaseEvent", "\u8CC7\u6599\u5EAB"},
        {"DatabaseErrorNoUserID", "\u5FC5\u9808\u63D0\u4F9B\u4F7F\u7528\u8005 ID\u3002"},
        {"DatabaseJDBCDriverVersionLabel", "JDBC \u9A45\u52D5\u7A0B\u5F0F\u7248\u672C\uFF1A"},
        {"DatabaseEncodingLabel", "\u591A\u8A9E\u8A00\u7DE8\u78BC\uFF1A"},
        {"DatabaseInfoTitle", "\u8CC7\u6599\u5EAB\u8CC7\u8A0A"},
        {"DatabaseConnectionAvailableEvent", "\u53EF\u4EE5\u4F7F\u7528\u4F3A\u670D\u5668\u9023\u7DDA"},
        {"DatabaseLoginLabel", "\u8CC7\u6599\u5EAB\u767B\u5165\u8A2D\u5B9A"},
        {"DatabaseCmdLineUsage", "\u7528\u6CD5\uFF1A {0} -user <userid> -pwd <password> -confirmpwd <confirmpassword>"},
        {"DatabaseEncodingDisabledLabel", "\u505C\u7528"},
        {"DatabaseSettingsLabel", "\u8CC7\u6599\u5EAB\u8A2D\u5B9A"},
        {"DatabaseCLIVersion", "{0} \u7248\u672C"},
        {"DatabaseNameLabel", "\u8CC7\u6599\u5EAB\u540D\u7A31\uFF1A"},
        {"DatabaseDelayLabel", "\u9023\u7DDA\u5EF6\u9072\uFF08\u79D2\uFF09\uFF1A"},
        {"DatabaseConnectError", "\u8CC7\u6599\u5EAB\u9023\u7DDA\u5931\u6557\uFF0C\u8B8A\u66F4\u8981\u6C42\u7121\u6CD5\u5B8C\u6210\u3002\n\u8CC7\u6599\u5EAB\u50B3\u56DE\u4E0B\u5217\u932F\u8AA4\u8A0A\u606F\uFF1A"},
        {"DatabaseInfoLabel", "\u8CC7\u6599\u5EAB\u8CC7\u8A0A"},
        {"DatabaseInactiveLabel", "\u975E\u4F5C\u7528\u4E2D"},
        {"DatabaseRetryToolTip", "\u5EFA\u7ACB\u8CC7\u6599\u5EAB\u9023\u7DDA\u7684\u91CD\u8A66\u6B21\u6578"},
        {"DatabaseUserIDToolTip", "\u8F38\u5165\u8CC7\u6599\u5EAB\u4E4B\u767B\u5165\u4F7F\u7528\u8005 ID \u540D\u7A31"},
        {"DatabasePasswordToolTip", "\u8F38\u5165\u8CC7\u6599\u5EAB\u767B\u5165\u5BC6\u78BC"},
        {"DatabaseLoginPanelAccessibleDesc", "\u6B64\u756B\u9762\u8B93\u60A8\u80FD\u5728\u5FC5\u8981\u6642\u8B8A\u66F4\u8CC7\u6599\u5EAB\u5B58\u53D6\u7684\u4F7F\u7528\u8005 ID \u53CA\u5BC6\u78BC\u3002"},
        {"DatabaseProductVersionLabel", "\u8CC7\u6599\u5EAB\u7522\u54C1\u7248\u672C\uFF1A"},
        {"DatabasePreferencesTitle", "\u8CC7\u6599\u5EAB"},
        {"DatabaseErrorPasswordsMustMatch", "\u65B0\u5BC6\u78BC\u672A\u78BA\u8A8D\u6210\u529F\u3002\n\u78BA\u8A8D\u5BC6\u78BC\u5FC5\u9808\u8207\u65B0\u5BC6\u78BC\u5B8C\u5168\u7B26\u5408\u3002"},
        {"DatabaseActiveLabel", "\u4F5C\u7528\u4E2D"},
        {"DatabaseExceptionError", "\u5617\u8A66\u63D0\u51FA\u66F4\u65B0\u8981\u6C42\u6642\u767C\u751F\u7570\u5E38\u72C0\u6CC1\u3002\n\u7570\u5E38\u72C0\u6CC1\u8AAA\u660E\u5982\u4E0B\uFF1A"},
        {"DatabasePullDownDisabledLabel", "\u505C\u7528"},
        {"DatabasePullDownEnabledLabel", "\u555F\u7528"},
        {"DatabaseJDBCSubProtocolLabel", "JDBC \u5B50\u901A\u8A0A\u5354\u5B9A\uFF1A"},
        {"DatabaseConnectionAvailable", "\u300C\u8CC7\u6599\u5EAB\u300D\u4F3A\u670D\u5668\u73FE\u5728\u53EF\u4EE5\u9032\u884C\u9023\u7DDA\u3002"},
        {"DatabaseInfoNoPasswordSupplied", "\u60A8\u8981\u6C42\u66F4\u65B0\u4F7F\u7528\u8005 ID \u4F46\u6C92\u6709\u5BC6\u78BC\u3002\n\u60A8\u78BA\u5B9A\u4E0D\u8981\u6307\u5B9A\u5BC6\u78BC?"},
        {"DatabaseUnknown", "\u4E0D\u660E"},
        {"DatabaseConfirmEntryMade", "\u6307\u5B9A\u7684\u8CC7\u8A0A\u5DF2\u7D93\u66F4\u65B0\u3002"},
        {"COPYRIGHT", "(C) Copyright Sample Vendor 1999, 2005. All Rights Reserved."},
        {"DatabaseStateLabel", "\u8CC7\u6599\u5EAB\u72C0\u614B\uFF1A"},
        {"DatabaseUserIdNotValid", "\u300C\u4F7F\u7528\u8005 ID\u300D\u4E0D\u7B26\u5408\uFF0C\u5B83\u5FC5\u9808\u8207\u73FE\u884C\u7684\u8CC7\u6599\u5EAB\u300C\u4F7F\u7528\u8005 ID\u300D\u76F8\u540C\u3002"},
        {"DatabasePasswordLabel", "\u5BC6\u78BC\uFF1A"},
        {"DatabaseCLITitle", "{0} \u8CC7\u6599\u5EAB\u6307\u4EE4\u884C\u4ECB\u9762\u516C\u7528\u7A0B\u5F0F"},
        {"DatabaseJDBCDriverLabel", "JDBC \u9A45\u52D5\u7A0B\u5F0F\uFF1A"},
        {"DatabaseErrorTitle", "\u8CC7\u6599\u5EAB\u932F\u8AA4\u8CC7\u8A0A"},
        {"DatabaseErrorCommunicationProblem", "\u8207\u4F3A\u670D\u5668\u901A\u8A0A\u5931\u6557\u3002"},
        {"DatabaseUserIDLabel", "\u4F7F\u7528\u8005 ID\uFF1A"},
        {"DatabaseInfoPanelAccessibleDesc", "\u6B64\u756B\u9762\u986F\u793A\u8CC7\u6599\u5EAB\u7684\u76F8\u95DC\u8CC7\u8A0A\u3002"},
        {"DatabaseEncodingToolTip", "\u52FE\u9078\u6B64\u6846\u5373\u53EF\u555F\u7528\u591A\u8A9E\u8A00\u7DE8\u78BC\u9078\u9805"},
        {"DatabaseNoChanges", "\u672A\u66F4\u65B0\u8CC7\u6599\u5EAB\u8A2D\u5B9A\u3002"},
        {"DatabaseConnectionNotAvailableEvent", "\u7121\u6CD5\u4F7F\u7528\u4F3A\u670D\u5668\u9023\u7DDA"},
        {"DatabaseProductNameLabel", "\u8CC7\u6599\u5EAB\u7522\u54C1\u4F9B\u61C9\u5546\uFF1A"},
        {"PropertyFileError", "\u5617\u8A66\u5EFA\u7ACB\u6216\u5B58\u53D6\u5167\u5BB9\u6A94\u6642\u767C\u751F\u932F\u8AA4\uFF1A"},
        {"DatabaseEncodingEnabledLabel", "\u555F\u7528"},
        {"DatabaseStateToolTip", "\u9078\u53D6\u60F3\u8981\u7684\u8CC7\u6599\u5EAB\u555F\u7528\u72C0\u614B"},
    };
}
