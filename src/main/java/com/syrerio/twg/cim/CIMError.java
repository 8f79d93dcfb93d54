package com.syrerio.twg.cim;

/********************************************************************
 ** <code>CIMError class</code>.
 *
 */

public class CIMError extends com.syrerio.twg.cim.aCIMError {
}
