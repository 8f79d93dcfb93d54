/*
 * Hands an instance and its property array to the base pair unchanged.
 */
package com.syrerio.twg.cim;

public class CIMAccessPair extends aCIMAccessPair
{
    public CIMAccessPair(aCIMInstance Instance , aCIMProperty[] Property)
    {
	super(Instance, Property);
    }
}
