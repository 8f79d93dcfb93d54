package com.syrerio.twg.snmp;

import java.util.Collection;
import java.util.HashSet;

/**
 * A set of MibDataHeader objects which also has the distinction of being a
 * data flavor
 */
public class MIBSetFlavor extends HashSet {

    /**
     * A HashSet of headers; the class doubles as the representation class of the MIB transfer
     * flavor.
     */
    public MIBSetFlavor() {
        super();
    }

    public MIBSetFlavor(Collection mibs) {
        super();
        this.addAll(mibs);
    }

    /**
     * Duplicate headers collapse because HashSet uses equals and hashCode.
     */
    public MIBSetFlavor(MibDataHeader[] mibs) {
        super();
        for (int i = 0; i < mibs.length; i++) {
            add(mibs[i]);
        }
    }
}
