package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Contains a mapping of common namespace db object-locale based database query's names.
 *
 */
public class TWGDbQueryResources_zh_TW extends ListResourceBundle {
    public TWGDbQueryResources_zh_TW() {}

    /**
     * Returns the shared static array itself, so callers that change it change the lookup for
     * every user.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Traditional Chinese entries written as Unicode escapes; keys must match the base bundle.
     */
    private static final Object[][] contents = {

        {"unnamed.query", "\u672a\u547d\u540d\u7684\u67e5\u8a62"},
        {"QueryName.TWGManagedObjectTable", "\u53d7\u7ba1\u7406\u7684\u7269\u4ef6"}
        };


}
