/*
 * Plain stand-in (stubs/) for the CIM client the code imports, written from its callers. The CIMOM
 * it talks to over HTTPS or IPC cannot be had here, so it holds a small in-memory CIMOM of its own,
 * one per host, standing for a host: in each namespace the indication filter, handler and
 * subscription classes with the instances created through it (stored, enumerated, associated,
 * deleted), and on this machine's own CIMOM (127.0.0.1, localhost) the classes of the system
 * (HostSystem), whose instances are read from this machine. It runs no method: each fails as a
 * CIMOM's does for one it does not know or cannot run.
 */
package com.ibm.sysmgt.cim.client;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMFlavor;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMQualifier;
import com.sun.wbem.cim.CIMValue;

/**
 * A client of the in-memory CIMOM of its namespace's host.
 */
public class CIMClient implements CIMOMHandle
{
    /** Classes every stand-in CIMOM has, by lower-case name. */
    private static final Map<String, CIMClass> SCHEMA = new LinkedHashMap<String, CIMClass>();
    /** The names of HostSystem's classes, in lower case. */
    private static final List<String> HOST_CLASSES = new ArrayList<String>();
    /** Instances by host, then namespace (lower case, '/' between its parts), then path. */
    private static final Map<String, Map<String, Map<CIMObjectPath, CIMInstance>>> HOSTS =
        new HashMap<String, Map<String, Map<CIMObjectPath, CIMInstance>>>();

    private static final String[] SYSTEM_KEYS = { "SystemCreationClassName", "SystemName", "CreationClassName", "Name" };

    static
    {
        CIMDataType[] strings = types(CIMDataType.STRING, CIMDataType.STRING, CIMDataType.STRING, CIMDataType.STRING,
            CIMDataType.STRING, CIMDataType.STRING, CIMDataType.STRING);
        define(declare("CIM_IndicationFilter", SYSTEM_KEYS, new String[] { "Query", "QueryLanguage", "SourceNamespace" },
            strings, null));
        define(declare("CIM_IndicationHandlerCIMXML", SYSTEM_KEYS, new String[] { "Destination", "Owner" }, strings, null));
        define(declare("CIM_ListenerDestinationCIMXML", SYSTEM_KEYS, new String[] { "Destination" }, strings, null));
        CIMClass subscription = declare("CIM_IndicationSubscription", new String[] { "Filter", "Handler" },
            new String[] { "SubscriptionState" }, new CIMDataType[] { new CIMDataType("CIM_IndicationFilter"),
                new CIMDataType("CIM_IndicationHandlerCIMXML"), CIMDataType.getPredefinedType(CIMDataType.UINT16) }, null);
        subscription.getQualifiers().addElement(new CIMQualifier("Association", new CIMValue(Boolean.TRUE), null));
        define(subscription);
        for (Iterator<CIMClass> it = HostSystem.classes().iterator(); it.hasNext();)
        {
            CIMClass c = it.next();
            define(c);
            HOST_CLASSES.add(c.getName().toLowerCase());
        }
    }

    private final CIMNameSpace nameSpace;
    private boolean closed;

    /**
     * Connects to the stand-in CIMOM of the namespace's host; the namespace is
     * made there if it is new.
     *
     * @param nameSpace host and namespace
     * @param principal the user (the stand-in asks for no log-on)
     * @param credential the user's credential
     */
    public CIMClient(CIMNameSpace nameSpace, Principal principal, Object credential)
    {
        this.nameSpace = nameSpace;
        instances();
    }

    private static void define(CIMClass c)
    {
        SCHEMA.put(c.getName().toLowerCase(), c);
    }

    /**
     * @return the types of those codes
     */
    static CIMDataType[] types(int... codes)
    {
        CIMDataType[] types = new CIMDataType[codes.length];
        for (int i = 0; i < codes.length; i++)
        {
            types[i] = CIMDataType.getPredefinedType(codes[i]);
        }
        return types;
    }

    /**
     * @param types the types of the keys, then of the other properties
     * @param methods the class's CIMMethod objects, or null
     * @return the class, its keys with the Key qualifier
     */
    static CIMClass declare(String name, String[] keys, String[] others, CIMDataType[] types, Vector methods)
    {
        Vector properties = new Vector();
        for (int i = 0; i < keys.length + others.length; i++)
        {
            CIMProperty p = new CIMProperty(i < keys.length ? keys[i] : others[i - keys.length], new CIMValue(null, types[i]));
            if (i < keys.length)
            {
                Vector flavors = new Vector();
                flavors.addElement(new CIMFlavor(CIMFlavor.DISABLEOVERRIDE));
                flavors.addElement(new CIMFlavor(CIMFlavor.TOSUBCLASS));
                p.getQualifiers().addElement(new CIMQualifier("Key", new CIMValue(Boolean.TRUE), flavors));
            }
            p.setOriginClass(name);
            properties.addElement(p);
        }
        return new CIMClass(name, new Vector(), properties, methods);
    }

    /**
     * @return the instances of this client's namespace
     */
    private Map<CIMObjectPath, CIMInstance> instances()
    {
        synchronized (HOSTS)
        {
            Map<String, Map<CIMObjectPath, CIMInstance>> spaces = HOSTS.get(nameSpace.getHost());
            if (spaces == null)
            {
                spaces = new LinkedHashMap<String, Map<CIMObjectPath, CIMInstance>>();
                HOSTS.put(nameSpace.getHost(), spaces);
            }
            Map<CIMObjectPath, CIMInstance> space = spaces.get(nameSpaceName());
            if (space == null)
            {
                space = new LinkedHashMap<CIMObjectPath, CIMInstance>();
                spaces.put(nameSpaceName(), space);
            }
            return space;
        }
    }

    /**
     * @return this client's namespace as the CIMOM keeps it: its names compare without case and
     *         are parted by '/' or '\\'
     */
    private String nameSpaceName()
    {
        return nameSpace.getNameSpace().replace('\\', '/').toLowerCase();
    }

    private void checkOpen() throws CIMException
    {
        if (closed)
        {
            throw new CIMException("CIM_ERR_FAILED", "client closed");
        }
    }

    /**
     * @return the class of that name this client's CIMOM has: HostSystem's only on this machine's
     *         own CIMOM (host 127.0.0.1 or localhost), the one system it can read
     */
    private CIMClass schemaClass(String className) throws CIMException
    {
        CIMClass c = (className == null) ? null : SCHEMA.get(className.toLowerCase());
        if (c != null && !local() && HOST_CLASSES.contains(className.toLowerCase()))
        {
            c = null;
        }
        if (c == null)
        {
            throw new CIMException("CIM_ERR_INVALID_CLASS", className);
        }
        return c;
    }

    private CIMObjectPath pathOf(CIMInstance instance)
    {
        CIMObjectPath path = new CIMObjectPath(instance.getClassName(), nameSpace.getNameSpace());
        path.setHost(nameSpace.getHost());
        Vector keys = new Vector();
        Vector keyProps = instance.getKeyValuePairs();
        for (int i = 0; i < keyProps.size(); i++)
        {
            CIMProperty k = (CIMProperty) keyProps.elementAt(i);
            keys.addElement(new CIMProperty(k.getName(), k.getValue()));
        }
        path.setKeys(keys);
        return path;
    }

    private boolean local()
    {
        return nameSpace.getHost().equals("127.0.0.1") || nameSpace.getHost().equalsIgnoreCase("localhost");
    }

    private CIMInstance copy(CIMInstance instance) throws CIMException
    {
        CIMInstance c = schemaClass(instance.getClassName()).newInstance();
        Vector props = instance.getProperties();
        for (int i = 0; i < props.size(); i++)
        {
            CIMProperty p = (CIMProperty) props.elementAt(i);
            c.getProperty(p.getName()).setValue(p.getValue());
        }
        return c;
    }

    public void close() throws CIMException
    {
        closed = true;
    }

    public Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws CIMException
    {
        checkOpen();
        String base = nameSpaceName() + "/";
        Vector result = new Vector();
        synchronized (HOSTS)
        {
            for (Iterator<String> it = HOSTS.get(nameSpace.getHost()).keySet().iterator(); it.hasNext();)
            {
                String ns = it.next();
                if (ns.startsWith(base) && (deep || ns.indexOf('/', base.length()) < 0))
                {
                    // named below this client's namespace, as a CIMOM names its __Namespace instances
                    result.addElement(new CIMObjectPath("", ns.substring(base.length())));
                }
            }
        }
        return result.elements();
    }

    public Enumeration enumerateClassNames(CIMObjectPath path, boolean deep) throws CIMException
    {
        checkOpen();
        Vector result = new Vector();
        String parent = (path == null) ? null : path.getObjectName();
        if (parent == null || parent.length() == 0)
        {
            // the stand-in's classes have no superclasses: all are at the top
            for (Iterator<CIMClass> it = SCHEMA.values().iterator(); it.hasNext();)
            {
                String name = it.next().getName();
                if (local() || !HOST_CLASSES.contains(name.toLowerCase()))
                {
                    result.addElement(new CIMObjectPath(name, nameSpace.getNameSpace()));
                }
            }
        }
        else
        {
            schemaClass(parent);
        }
        return result.elements();
    }

    public CIMClass getClass(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
        boolean includeClassOrigin, String[] propertyList) throws CIMException
    {
        checkOpen();
        return schemaClass(path.getObjectName());
    }

    public Enumeration enumerateInstances(CIMObjectPath path, boolean deep, boolean localOnly,
        boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException
    {
        Vector result = new Vector();
        for (Iterator<CIMInstance> it = instancesOf(path.getObjectName()).iterator(); it.hasNext();)
        {
            result.addElement(copy(it.next()));
        }
        return result.elements();
    }

    public Enumeration enumerateInstanceNames(CIMObjectPath path) throws CIMException
    {
        Vector result = new Vector();
        for (Iterator<CIMInstance> it = instancesOf(path.getObjectName()).iterator(); it.hasNext();)
        {
            result.addElement(pathOf(it.next()));
        }
        return result.elements();
    }

    private List<CIMInstance> instancesOf(String className) throws CIMException
    {
        checkOpen();
        CIMClass c = schemaClass(className);
        if (HOST_CLASSES.contains(className.toLowerCase()))
        {
            return HostSystem.instances(c);
        }
        List<CIMInstance> result = new ArrayList<CIMInstance>();
        Map<CIMObjectPath, CIMInstance> space = instances();
        synchronized (space)
        {
            for (Iterator<CIMInstance> it = space.values().iterator(); it.hasNext();)
            {
                CIMInstance i = it.next();
                if (i.getClassName().equalsIgnoreCase(className))
                {
                    result.add(i);
                }
            }
        }
        return result;
    }

    private CIMInstance stored(CIMObjectPath path) throws CIMException
    {
        checkOpen();
        schemaClass(path.getObjectName());
        if (HOST_CLASSES.contains(path.getObjectName().toLowerCase()))
        {
            for (Iterator<CIMInstance> it = instancesOf(path.getObjectName()).iterator(); it.hasNext();)
            {
                CIMInstance i = it.next();
                if (pathOf(i).equals(path))
                {
                    return i;
                }
            }
            throw new CIMException("CIM_ERR_NOT_FOUND", path.toString());
        }
        Map<CIMObjectPath, CIMInstance> space = instances();
        synchronized (space)
        {
            CIMInstance i = space.get(path);
            if (i == null)
            {
                throw new CIMException("CIM_ERR_NOT_FOUND", path.toString());
            }
            return i;
        }
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
        boolean includeClassOrigin, String[] propertyList) throws CIMException
    {
        return copy(stored(path));
    }

    /**
     * Stores a new instance. The CIMOM fills in the keys CreationClassName,
     * SystemCreationClassName and SystemName where the instance leaves them empty.
     */
    public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException
    {
        checkOpen();
        String className = instance.getClassName();
        if (className == null && path != null)
        {
            className = path.getObjectName();
        }
        checkWritable(className);
        CIMInstance stored = schemaClass(className).newInstance();
        Vector props = instance.getProperties();
        for (int i = 0; i < props.size(); i++)
        {
            CIMProperty p = (CIMProperty) props.elementAt(i);
            CIMProperty target = stored.getProperty(p.getName());
            if (target == null)
            {
                throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", p.getName());
            }
            target.setValue(p.getValue());
        }
        fill(stored, "CreationClassName", stored.getClassName());
        fill(stored, "SystemCreationClassName", "CIM_ComputerSystem");
        fill(stored, "SystemName", nameSpace.getHost());
        Vector keys = stored.getKeyValuePairs();
        for (int i = 0; i < keys.size(); i++)
        {
            CIMProperty k = (CIMProperty) keys.elementAt(i);
            if (k.getValue() == null || k.getValue().getValue() == null)
            {
                throw new CIMException("CIM_ERR_INVALID_PARAMETER", "key " + k.getName() + " has no value");
            }
        }
        CIMObjectPath newPath = pathOf(stored);
        Map<CIMObjectPath, CIMInstance> space = instances();
        synchronized (space)
        {
            if (space.containsKey(newPath))
            {
                throw new CIMException("CIM_ERR_ALREADY_EXISTS", newPath.toString());
            }
            space.put(newPath, stored);
        }
        return newPath;
    }

    private static void fill(CIMInstance instance, String name, String value)
    {
        CIMProperty p = instance.getProperty(name);
        if (p != null && (p.getValue() == null || p.getValue().getValue() == null))
        {
            p.setValue(new CIMValue(value, CIMDataType.getPredefinedType(CIMDataType.STRING)));
        }
    }

    /**
     * @throws CIMException CIM_ERR_NOT_SUPPORTED for HostSystem's classes: their instances are
     *         this machine's, which the stand-in does not change
     */
    private static void checkWritable(String className) throws CIMException
    {
        if (className != null && HOST_CLASSES.contains(className.toLowerCase()))
        {
            throw new CIMException("CIM_ERR_NOT_SUPPORTED", className);
        }
    }

    public void deleteInstance(CIMObjectPath path) throws CIMException
    {
        stored(path);
        checkWritable(path.getObjectName());
        Map<CIMObjectPath, CIMInstance> space = instances();
        synchronized (space)
        {
            space.remove(path);
        }
    }

    public void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws CIMException
    {
        CIMProperty p = stored(path).getProperty(propertyName);
        if (p == null)
        {
            throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", propertyName);
        }
        checkWritable(path.getObjectName());
        p.setValue(value);
    }

    public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass,
        String role, String resultRole) throws CIMException
    {
        Vector result = new Vector();
        for (Iterator<CIMObjectPath> it = associated(path, assocClass, resultClass, role, resultRole).iterator(); it.hasNext();)
        {
            result.addElement(it.next());
        }
        return result.elements();
    }

    public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role,
        String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
        throws CIMException
    {
        Vector result = new Vector();
        for (Iterator<CIMObjectPath> it = associated(path, assocClass, resultClass, role, resultRole).iterator(); it.hasNext();)
        {
            result.addElement(copy(stored(it.next())));
        }
        return result.elements();
    }

    /**
     * @return the paths the association instances join to the given one: for
     *         each association instance with a reference (named role) to it,
     *         its other references (named resultRole, of class resultClass)
     */
    private List<CIMObjectPath> associated(CIMObjectPath path, String assocClass, String resultClass,
        String role, String resultRole) throws CIMException
    {
        stored(path);
        List<CIMObjectPath> result = new ArrayList<CIMObjectPath>();
        List<CIMInstance> all = new ArrayList<CIMInstance>();
        Map<CIMObjectPath, CIMInstance> space = instances();
        synchronized (space)
        {
            all.addAll(space.values());
        }
        for (Iterator<CIMInstance> it = all.iterator(); it.hasNext();)
        {
            CIMInstance assoc = it.next();
            if (assocClass != null && !assoc.getClassName().equalsIgnoreCase(assocClass))
            {
                continue;
            }
            Vector props = assoc.getProperties();
            boolean refersToPath = false;
            for (int i = 0; i < props.size(); i++)
            {
                CIMProperty p = (CIMProperty) props.elementAt(i);
                if ((role == null || p.getName().equalsIgnoreCase(role)) && path.equals(reference(p)))
                {
                    refersToPath = true;
                }
            }
            for (int i = 0; refersToPath && i < props.size(); i++)
            {
                CIMProperty p = (CIMProperty) props.elementAt(i);
                CIMObjectPath other = reference(p);
                if (other != null && !other.equals(path)
                    && (resultRole == null || p.getName().equalsIgnoreCase(resultRole))
                    && (resultClass == null || other.getObjectName().equalsIgnoreCase(resultClass))
                    && !result.contains(other))
                {
                    result.add(other);
                }
            }
        }
        return result;
    }

    private static CIMObjectPath reference(CIMProperty p)
    {
        Object v = (p.getValue() == null) ? null : p.getValue().getValue();
        return (v instanceof CIMObjectPath) ? (CIMObjectPath) v : null;
    }

    /**
     * The stand-in runs no method, so every method fails: with
     * CIM_ERR_INVALID_CLASS for a class it does not have, with
     * CIM_ERR_METHOD_NOT_FOUND for a method the class does not declare, and with
     * CIM_ERR_NOT_SUPPORTED for one it declares (HostSystem's Reboot and
     * Shutdown, which would stop this machine).
     */
    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inParams, Vector outParams)
        throws CIMException
    {
        checkOpen();
        CIMClass c = schemaClass(path.getObjectName());
        if (c.getMethod(methodName) == null)
        {
            throw new CIMException("CIM_ERR_METHOD_NOT_FOUND", methodName);
        }
        throw new CIMException("CIM_ERR_NOT_SUPPORTED", methodName);
    }
}
