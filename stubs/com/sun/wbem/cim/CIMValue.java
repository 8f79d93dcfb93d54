/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

import java.util.Vector;

/**
 * A CIM value: a Java object (String, Boolean, Character, the unsigned and
 * signed number types, Float, Double, CIMDateTime, CIMObjectPath, or a Vector
 * of these for an array) and its CIM type.
 */
public class CIMValue
{
    private final Object value;
    private final CIMDataType type;

    /**
     * @param value the value; its type is taken from its Java class
     */
    public CIMValue(Object value)
    {
        this(value, null);
    }

    /**
     * @param value the value
     * @param type its CIM type; null to take it from the value's Java class
     */
    public CIMValue(Object value, CIMDataType type)
    {
        this.value = value;
        this.type = (type != null) ? type : typeOf(value);
    }

    private static CIMDataType typeOf(Object value)
    {
        Object element = value;
        int array = 0;
        if (value instanceof Vector)
        {
            Vector v = (Vector) value;
            if (v.isEmpty())
            {
                return null;
            }
            element = v.elementAt(0);
            array = 14;
        }
        int code;
        if (element instanceof UnsignedInt8) code = CIMDataType.UINT8;
        else if (element instanceof Byte) code = CIMDataType.SINT8;
        else if (element instanceof UnsignedInt16) code = CIMDataType.UINT16;
        else if (element instanceof Short) code = CIMDataType.SINT16;
        else if (element instanceof UnsignedInt32) code = CIMDataType.UINT32;
        else if (element instanceof Integer) code = CIMDataType.SINT32;
        else if (element instanceof UnsignedInt64) code = CIMDataType.UINT64;
        else if (element instanceof Long) code = CIMDataType.SINT64;
        else if (element instanceof String) code = CIMDataType.STRING;
        else if (element instanceof Boolean) code = CIMDataType.BOOLEAN;
        else if (element instanceof Float) code = CIMDataType.REAL32;
        else if (element instanceof Double) code = CIMDataType.REAL64;
        else if (element instanceof CIMDateTime) code = CIMDataType.DATETIME;
        else if (element instanceof Character) code = CIMDataType.CHAR16;
        else if (element instanceof CIMObjectPath && array == 0)
            return new CIMDataType(((CIMObjectPath) element).getObjectName());
        else return null;
        return CIMDataType.getPredefinedType(code + array);
    }

    public Object getValue()
    {
        return value;
    }

    /**
     * @return the value's CIM type, or null if it is unknown (a null value given without a type)
     */
    public CIMDataType getType()
    {
        return type;
    }

    /**
     * @return true if the value is an array
     */
    public boolean isArrayValue()
    {
        return value instanceof Vector;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof CIMValue))
        {
            return false;
        }
        Object other = ((CIMValue) o).value;
        return (value == null) ? other == null : value.equals(other);
    }

    public int hashCode()
    {
        return (value == null) ? 0 : value.hashCode();
    }

    /**
     * @return the value as MOF writes it: strings and datetimes quoted,
     *         arrays in braces, null as NULL
     */
    public String toMOF()
    {
        if (value == null)
        {
            return "NULL";
        }
        if (value instanceof Vector)
        {
            StringBuilder sb = new StringBuilder("{");
            Vector v = (Vector) value;
            for (int i = 0; i < v.size(); i++)
            {
                sb.append(i == 0 ? "" : ", ").append(mof(v.elementAt(i)));
            }
            return sb.append('}').toString();
        }
        return mof(value);
    }

    static String mof(Object o)
    {
        if (o == null)
        {
            return "NULL";
        }
        if (o instanceof String || o instanceof CIMDateTime || o instanceof CIMObjectPath)
        {
            return '"' + o.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        }
        if (o instanceof Character)
        {
            return "'" + o + "'";
        }
        return o.toString();
    }

    public String toString()
    {
        return (value == null) ? "null" : value.toString();
    }
}
