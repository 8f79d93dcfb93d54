/*
 * Abstract type with no members, used as the error argument of method-call error callbacks such as
 * MethodCallError.
 */
package com.syrerio.twg.cim;

public abstract class aCIMError
{
}
