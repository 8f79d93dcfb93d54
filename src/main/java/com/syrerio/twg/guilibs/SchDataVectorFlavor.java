/*
 * A raw Vector subclass that adds no behaviour; both constructors forward to Vector's.
 */
package com.syrerio.twg.guilibs;

import java.util.Vector;

/**
 * Subclass of Vector.
 */
public class SchDataVectorFlavor
    extends Vector
{
    public SchDataVectorFlavor() {
	super();
    }
    public SchDataVectorFlavor(int initialCapacity) {
	super(initialCapacity);
    }
}
