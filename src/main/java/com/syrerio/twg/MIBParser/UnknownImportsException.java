/*
 * Signals a parse failure caused by imports that could not be resolved, carrying their set for
 * callers.
 */
package com.syrerio.twg.MIBParser;

import java.util.Set;

public class UnknownImportsException extends ParseException {
    public UnknownImportsException(Set imports) {
        this.imports = imports;
    }

    public Set getUnknownImports() {
        return imports;
    }

    private Set imports;
}
