/*
 * Supplies the zh_TW locale's display text for the same enum key, chosen by ResourceBundle's
 * locale-suffix naming.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

public class MonProcResources_zh_TW extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static private final Object[][] contents =
    {
	{"ENUM.7EEADEE9.NONE", "\u4e0d\u660e"},
    };
}
