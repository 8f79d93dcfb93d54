package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Contains a mapping of common namespace db object-locale based database query's names.
 *
 */
public class TWGDbQueryResources_ko extends ListResourceBundle {
    public TWGDbQueryResources_ko() {}

    /**
     * Returns the shared static array itself, so callers that change it change the lookup for
     * every user.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Korean entries written as Unicode escapes so the source stays ASCII; keys must match the
     * base bundle.
     */
    private static final Object[][] contents = {

        {"unnamed.query", "\uc774\ub984 \ubbf8\uc9c0\uc815 \ucffc\ub9ac"},
        {"QueryName.TWGManagedObjectTable", "\uad00\ub9ac \uc624\ube0c\uc81d\ud2b8"}
        };


}
