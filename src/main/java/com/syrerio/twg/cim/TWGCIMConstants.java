/*
 * Holds shared numeric constants: the status codes browsers report, the property name used to
 * carry them, the CIM data type codes, and the CIM flavor flags. The private constructor keeps the
 * class from being instantiated.
 */
package com.syrerio.twg.cim;

/**
* Definitions of numeric constants for CIM Browser.
*/
public class TWGCIMConstants {

    /**
    * Defines the valid statuses that browsers can have.
    */

    public static final int UNKNOWN = -1;
    /**
     * These codes travel as Integer values in STATUS_CHANGE events and select the branches in the
     * frame's propertyChange.
     */
    public static final int READY = 0;
    public static final int IN_PROGRESS = 1;
    public static final int BUSY = 2;
    public static final int CLOSE = 3;

	/**
	 * Property name that the frame checks before it reads a status value from an event.
	 */
	public static final String STATUS_CHANGE = "statusChange";

	public static final int CIM_TYPE_ILLEGAL = 0x0FFF;
	public static final int CIM_TYPE_EMPTY = 0;
	public static final int CIM_TYPE_SINT8 = 16;
	public static final int CIM_TYPE_UINT8 = 17;
	public static final int CIM_TYPE_SINT16 = 2;
	public static final int CIM_TYPE_UINT16 = 18;
	public static final int CIM_TYPE_SINT32 = 3;
	public static final int CIM_TYPE_UINT32 = 19;
	public static final int CIM_TYPE_SINT64 = 20;
	public static final int CIM_TYPE_UINT64 = 21;
	public static final int CIM_TYPE_REAL32 = 4;
	public static final int CIM_TYPE_REAL64 = 5;
	public static final int CIM_TYPE_BOOLEAN = 11;
	public static final int CIM_TYPE_STRING = 8;
	public static final int CIM_TYPE_DATETIME = 101;
	public static final int CIM_TYPE_REFERENCE = 102;
	public static final int CIM_TYPE_CHAR16 = 103;
	public static final int CIM_TYPE_OBJECT = 13;
	/**
	 * This flag sits above every type code listed (the largest is 0x0FFF), so it can be OR-ed onto
	 * one, for example 3 | 0x2000 = 0x2003.
	 */
	public static final int CIM_TYPE_FLAG_ARRAY = 0x2000;

// Property Flavours defined from CIM spec

	public static final int CIM_FLAVOR_FLAG_PROPAGATE_TO_INSTANCE		= 0x0001;
	public static final int CIM_FLAVOR_FLAG_PROPAGATE_TO_DERIVED_CLASS = 0x0002;
	/**
	 * OVERRIDABLE is 0, meaning the NOT_OVERRIDABLE bit 0x10 is absent; the other flavor values
	 * are each a separate single bit.
	 */
	public static final int CIM_FLAVOR_OVERRIDABLE = 0x00;
	public static final int CIM_FLAVOR_NOT_OVERRIDABLE = 0x10;
	public static final int CIM_FLAVOR_ORIGIN_PROPAGATED = 0x20;
	public static final int CIM_FLAVOR_ORIGIN_SYSTEM = 0x40;

  private TWGCIMConstants(){}

}
