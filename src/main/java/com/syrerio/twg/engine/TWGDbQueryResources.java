package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Contains a mapping of common namespace db object-locale based database query's names.
 *
 */
public class TWGDbQueryResources extends ListResourceBundle {
    public TWGDbQueryResources() {}

    /**
     * Returns the shared static array itself, so callers that change it change the lookup for
     * every user.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Base bundle used when no locale-specific bundle matches; keys must match those in each
     * locale bundle.
     */
    private static final Object[][] contents = {

        {"unnamed.query", "Unnamed Query"},
        {"QueryName.TWGManagedObjectTable", "Managed Object"}
        };


}
