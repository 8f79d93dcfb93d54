package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Contains a mapping of common namespace db object-locale based database query's names.
 *
 */
public class TWGDbQueryResources_en extends ListResourceBundle {
    public TWGDbQueryResources_en() {}

    /**
     * Returns the shared static array itself, so callers that change it change the lookup for
     * every user.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * English entries that repeat the base bundle text; keys must match the base bundle.
     */
    private static final Object[][] contents = {

        {"unnamed.query", "Unnamed Query"},
        {"QueryName.TWGManagedObjectTable", "Managed Object"}
        };


}
