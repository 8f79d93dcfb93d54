/*
 * Replacement (stubs/) for the second WBEM client library the code imports, written from its
 * callers: the CIM data types it uses.
 */
package org.sblim.wbem.cim;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The in-memory stand-in of the CIMOM a client talks to (none can be had
 * here), one per host and namespace: the indication filter, handler and
 * subscription classes, and the instances created through the clients.
 */
public final class InMemoryCIMOM
{
    private static final String[] SYSTEM_KEYS = { "SystemCreationClassName", "SystemName", "CreationClassName", "Name" };
    private static final Map<String, CIMClass> SCHEMA = new HashMap<String, CIMClass>();
    private static final Map<String, InMemoryCIMOM> CIMOMS = new HashMap<String, InMemoryCIMOM>();

    /**
     * Only these four classes exist in this stub, so getClass and enumerateInstances throw
     * CIM_ERR_NOT_FOUND for any other class, such as CIM_ComputerSystem, which a real CIMOM
     * holding the standard schema would return.
     */
    static
    {
        define(new CIMClass("CIM_IndicationFilter", SYSTEM_KEYS, new String[] { "Query", "QueryLanguage", "SourceNamespace" }));
        define(new CIMClass("CIM_IndicationHandlerCIMXML", SYSTEM_KEYS, new String[] { "Destination", "Owner" }));
        define(new CIMClass("CIM_ListenerDestinationCIMXML", SYSTEM_KEYS, new String[] { "Destination" }));
        define(new CIMClass("CIM_IndicationSubscription", new String[] { "Filter", "Handler" }, new String[] { "SubscriptionState" }));
    }

    private final String host;
    private final String nameSpace;
    private final Map<CIMObjectPath, CIMInstance> instances = new LinkedHashMap<CIMObjectPath, CIMInstance>();

    private InMemoryCIMOM(String host, String nameSpace)
    {
        this.host = host;
        this.nameSpace = nameSpace;
    }

    private static void define(CIMClass c)
    {
        SCHEMA.put(c.getName().toLowerCase(), c);
    }

    /**
     * @return the stand-in CIMOM of the namespace's host and namespace
     */
    public static InMemoryCIMOM of(CIMNameSpace ns)
    {
        synchronized (CIMOMS)
        {
            String id = ns.getHost() + "/" + ns.getNameSpace();
            InMemoryCIMOM cimom = CIMOMS.get(id);
            if (cimom == null)
            {
                cimom = new InMemoryCIMOM(ns.getHost(), ns.getNameSpace());
                CIMOMS.put(id, cimom);
            }
            return cimom;
        }
    }

    public CIMClass getClass(CIMObjectPath path) throws CIMException
    {
        CIMClass c = (path.getObjectName() == null) ? null : SCHEMA.get(path.getObjectName().toLowerCase());
        if (c == null)
        {
            throw new CIMException("CIM_ERR_NOT_FOUND", "class " + path.getObjectName());
        }
        return c;
    }

    public synchronized Vector enumerateInstances(CIMObjectPath path) throws CIMException
    {
        // For a class the schema lacks, this stub throws CIM_ERR_NOT_FOUND, whereas a CIM-XML
        // EnumerateInstances on an unknown class reports CIM_ERR_INVALID_CLASS.
        getClass(path);
        Vector result = new Vector();
        for (CIMInstance i : new ArrayList<CIMInstance>(instances.values()))
        {
            if (i.getClassName().equalsIgnoreCase(path.getObjectName()))
            {
                result.addElement(copy(i));
            }
        }
        return result;
    }

    private CIMInstance copy(CIMInstance i) throws CIMException
    {
        CIMInstance c = getClass(new CIMObjectPath(i.getClassName())).newInstance();
        List props = i.getProperties();
        for (int k = 0; k < props.size(); k++)
        {
            CIMProperty p = (CIMProperty) props.get(k);
            c.setProperty(p.getName(), p.getValue());
        }
        c.setObjectPath(i.getObjectPath());
        return c;
    }

    /**
     * Stores an instance; the CIMOM fills in the keys CreationClassName,
     * SystemCreationClassName and SystemName where they are empty.
     *
     * @return the stored instance's path
     */
    public synchronized CIMObjectPath createInstance(CIMInstance instance) throws CIMException
    {
        CIMInstance stored = copy(instance);
        fill(stored, "CreationClassName", stored.getClassName());
        fill(stored, "SystemCreationClassName", "CIM_ComputerSystem");
        fill(stored, "SystemName", host);
        CIMObjectPath path = new CIMObjectPath(stored.getClassName());
        path.setNameSpace(nameSpace);
        List props = stored.getProperties();
        for (int k = 0; k < props.size(); k++)
        {
            CIMProperty p = (CIMProperty) props.get(k);
            if (p.isKey())
            {
                if (p.getValue() == null || p.getValue().getValue() == null)
                {
                    throw new CIMException("CIM_ERR_INVALID_PARAMETER", "key " + p.getName() + " has no value");
                }
                path.addKey(p);
            }
        }
        if (instances.containsKey(path))
        {
            throw new CIMException("CIM_ERR_ALREADY_EXISTS", path.toString());
        }
        stored.setObjectPath(path);
        instances.put(path, stored);
        return path;
    }

    private static void fill(CIMInstance instance, String name, String value)
    {
        CIMProperty p = instance.getProperty(name);
        if (p != null && (p.getValue() == null || p.getValue().getValue() == null))
        {
            p.setValue(new CIMValue(value, CIMDataType.getPredefinedType(CIMDataType.STRING)));
        }
    }

    public synchronized void deleteInstance(CIMObjectPath path) throws CIMException
    {
        if (instances.remove(path) == null)
        {
            throw new CIMException("CIM_ERR_NOT_FOUND", String.valueOf(path));
        }
    }
}
