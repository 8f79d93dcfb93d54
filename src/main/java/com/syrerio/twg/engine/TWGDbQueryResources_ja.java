package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Contains a mapping of common namespace db object-locale based database query's names.
 *
 */
public class TWGDbQueryResources_ja extends ListResourceBundle {
    public TWGDbQueryResources_ja() {}

    /**
     * Returns the shared static array itself, so callers that change it change the lookup for
     * every user.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Japanese entries written as Unicode escapes so the source stays ASCII; keys must match the
     * base bundle.
     */
    private static final Object[][] contents = {

        {"unnamed.query", "\u540d\u524d\u306a\u3057\u7167\u4f1a"},
        {"QueryName.TWGManagedObjectTable", "\u7ba1\u7406\u5bfe\u8c61\u30aa\u30d6\u30b8\u30a7\u30af\u30c8"}
        };


}
