package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Contains a mapping of common namespace db object-locale based database query's names.
 *
 */
public class TWGDbQueryResources_fr extends ListResourceBundle {
    public TWGDbQueryResources_fr() {}

    /**
     * Returns the shared static array itself, so callers that change it change the lookup for
     * every user.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * French entries written with Unicode escapes; keys must match the base bundle, and a missing
     * key falls back to it.
     */
    private static final Object[][] contents = {

        {"unnamed.query", "Requ\u00eate sans nom"},
        {"QueryName.TWGManagedObjectTable", "Objet g\u00e9r\u00e9"}
        };


}
