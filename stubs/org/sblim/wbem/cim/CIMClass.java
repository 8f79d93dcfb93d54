/*
 * Replacement (stubs/) for the second WBEM client library the code imports, written from its
 * callers: the CIM data types it uses.
 */
package org.sblim.wbem.cim;

/**
 * A class: its name and its properties, of which some are keys.
 */
public class CIMClass
{
    private final String name;
    private final String[] keys;
    private final String[] others;

    CIMClass(String name, String[] keys, String[] others)
    {
        this.name = name;
        this.keys = keys;
        this.others = others;
    }

    String getName()
    {
        return name;
    }

    /**
     * @return a new instance of the class, its properties without values
     */
    public CIMInstance newInstance()
    {
        CIMInstance instance = new CIMInstance(name);
        for (int i = 0; i < keys.length; i++)
        {
            instance.getProperties().addElement(new CIMProperty(keys[i], null, true));
        }
        for (int i = 0; i < others.length; i++)
        {
            instance.getProperties().addElement(new CIMProperty(others[i], null, false));
        }
        return instance;
    }
}
