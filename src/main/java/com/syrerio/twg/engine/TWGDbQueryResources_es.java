package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Contains a mapping of common namespace db object-locale based database query's names.
 *
 */
public class TWGDbQueryResources_es extends ListResourceBundle {
    public TWGDbQueryResources_es() {}

    /**
     * Returns the shared static array itself, so callers that change it change the lookup for
     * every user.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Spanish entries; keys must match the base bundle, and a key missing here falls back to the
     * base bundle.
     */
    private static final Object[][] contents = {

        {"unnamed.query", "Consulta sin nombre"},
        {"QueryName.TWGManagedObjectTable", "Objeto gestionado"}
        };


}
