/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

/**
 * The type of a CIM value: one of the intrinsic types (codes 0 to 13), an
 * array of one (the code plus 14), a reference to instances of a class (28),
 * or an embedded object (29).
 */
public class CIMDataType
{
    public static final int UINT8 = 0;
    public static final int SINT8 = 1;
    public static final int UINT16 = 2;
    public static final int SINT16 = 3;
    public static final int UINT32 = 4;
    public static final int SINT32 = 5;
    public static final int UINT64 = 6;
    public static final int SINT64 = 7;
    public static final int STRING = 8;
    public static final int BOOLEAN = 9;
    public static final int REAL32 = 10;
    public static final int REAL64 = 11;
    public static final int DATETIME = 12;
    public static final int CHAR16 = 13;
    /** Added to an intrinsic type's code to give the code of its array type. */
    private static final int ARRAY = 14;
    public static final int REFERENCE = 28;
    public static final int OBJECT = 29;

    private static final String[] NAMES = {
        "uint8", "sint8", "uint16", "sint16", "uint32", "sint32", "uint64", "sint64",
        "string", "boolean", "real32", "real64", "datetime", "char16" };

    private final int type;
    private final String refClassName;

    /**
     * @param type the type code
     * @throws IllegalArgumentException if the code is not a type's
     */
    public CIMDataType(int type)
    {
        if (type < 0 || type > OBJECT)
        {
            throw new IllegalArgumentException("no CIM data type " + type);
        }
        this.type = type;
        this.refClassName = null;
    }

    /**
     * A reference type.
     *
     * @param refClassName the class whose instances are referred to
     */
    public CIMDataType(String refClassName)
    {
        this.type = REFERENCE;
        this.refClassName = refClassName;
    }

    /**
     * @param type the type code
     * @return the type of that code
     */
    public static CIMDataType getPredefinedType(int type)
    {
        return new CIMDataType(type);
    }

    /**
     * @return the type code
     */
    public int getType()
    {
        return type;
    }

    /**
     * @return true for the array types
     */
    public boolean isArrayType()
    {
        return type >= ARRAY && type < ARRAY + NAMES.length;
    }

    /**
     * @return the code of the elements' type for an array type, else the type's own code
     */
    int getElementType()
    {
        return isArrayType() ? type - ARRAY : type;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof CIMDataType))
        {
            return false;
        }
        CIMDataType t = (CIMDataType) o;
        return type == t.type && (refClassName == null ? t.refClassName == null : refClassName.equalsIgnoreCase(t.refClassName));
    }

    public int hashCode()
    {
        return type;
    }

    /**
     * @return the type as MOF writes it, e.g. "uint16", "string[]", "CIM_IndicationFilter REF"
     */
    public String toString()
    {
        if (type == REFERENCE)
        {
            return (refClassName == null ? "object" : refClassName) + " REF";
        }
        if (type == OBJECT)
        {
            return "object";
        }
        return NAMES[getElementType()] + (isArrayType() ? "[]" : "");
    }
}
