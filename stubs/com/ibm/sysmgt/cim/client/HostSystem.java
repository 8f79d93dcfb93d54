/*
 * Plain stand-in (stubs/) for the classes a CIMOM's providers give for the system it runs on,
 * written from the tree's CIM callers (CIM browser, CIM tasks, CIMModule): the computer system,
 * its operating system, memory and network adapters, one instance each (one per adapter), read
 * from this machine each time they are asked for. Their methods (Reboot, Shutdown) would stop
 * this machine, so the stand-in CIMOM does not run them.
 */
package com.ibm.sysmgt.cim.client;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMMethod;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.cim.UnsignedInt64;

/**
 * The classes of the system the stand-in CIMOM stands for, and their instances filled from this
 * machine.
 */
final class HostSystem
{
    static final String COMPUTER_SYSTEM = "CIM_ComputerSystem";
    static final String OPERATING_SYSTEM = "IBMPSG_OperatingSystem";
    static final String MEMORY = "CIM_Memory";
    static final String NETWORK_ADAPTER = "IBMPSG_NetworkAdapterConfiguration";

    private static final int STRING = CIMDataType.STRING;
    /** The type code of a string array: the string's code plus 14. */
    private static final int STRING_ARRAY = CIMDataType.STRING + 14;

    private HostSystem()
    {
    }

    /**
     * @return the classes, each declared with its keys first
     */
    static List<CIMClass> classes()
    {
        List<CIMClass> classes = new ArrayList<CIMClass>();
        classes.add(CIMClient.declare(COMPUTER_SYSTEM, new String[] { "CreationClassName", "Name" },
            new String[] { "Caption" }, CIMClient.types(STRING, STRING, STRING), null));
        Vector methods = new Vector();
        methods.addElement(new CIMMethod("Reboot", CIMDataType.getPredefinedType(CIMDataType.UINT32), null));
        methods.addElement(new CIMMethod("Shutdown", CIMDataType.getPredefinedType(CIMDataType.UINT32), null));
        classes.add(CIMClient.declare(OPERATING_SYSTEM,
            new String[] { "CSCreationClassName", "CSName", "CreationClassName", "Name" },
            new String[] { "OSType", "Version", "CurrentTimeZone", "TotalVisibleMemorySize", "FreePhysicalMemory" },
            CIMClient.types(STRING, STRING, STRING, STRING, CIMDataType.UINT16, STRING, CIMDataType.SINT16,
                CIMDataType.UINT64, CIMDataType.UINT64), methods));
        classes.add(CIMClient.declare(MEMORY,
            new String[] { "SystemCreationClassName", "SystemName", "CreationClassName", "DeviceID" },
            new String[] { "BlockSize", "NumberOfBlocks" },
            CIMClient.types(STRING, STRING, STRING, STRING, CIMDataType.UINT64, CIMDataType.UINT64), null));
        classes.add(CIMClient.declare(NETWORK_ADAPTER, new String[] { "SettingID" },
            new String[] { "Description", "IPAddress", "MACAddress" },
            CIMClient.types(STRING, STRING, STRING_ARRAY, STRING), null));
        return classes;
    }

    /**
     * @param c one of the classes
     * @return its instances, read from this machine now
     * @throws CIMException CIM_ERR_FAILED if this machine's data cannot be read
     */
    static List<CIMInstance> instances(CIMClass c) throws CIMException
    {
        List<CIMInstance> result = new ArrayList<CIMInstance>();
        String host = hostName();
        CIMInstance i = c.newInstance();
        if (c.getName().equals(COMPUTER_SYSTEM))
        {
            set(i, "CreationClassName", COMPUTER_SYSTEM);
            set(i, "Name", host);
            set(i, "Caption", host);
        }
        else if (c.getName().equals(OPERATING_SYSTEM))
        {
            set(i, "CSCreationClassName", COMPUTER_SYSTEM);
            set(i, "CSName", host);
            set(i, "CreationClassName", OPERATING_SYSTEM);
            set(i, "Name", System.getProperty("os.name"));
            // the CIM OS types the tree reads: 36 Linux, 1 any other
            set(i, "OSType", new UnsignedInt16(System.getProperty("os.name").equals("Linux") ? 36 : 1));
            set(i, "Version", System.getProperty("os.version"));
            set(i, "CurrentTimeZone", Short.valueOf((short) (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000)));
            set(i, "TotalVisibleMemorySize", memInfo("MemTotal"));
            set(i, "FreePhysicalMemory", memInfo("MemFree"));
        }
        else if (c.getName().equals(MEMORY))
        {
            set(i, "SystemCreationClassName", COMPUTER_SYSTEM);
            set(i, "SystemName", host);
            set(i, "CreationClassName", MEMORY);
            set(i, "DeviceID", "Memory");
            set(i, "BlockSize", new UnsignedInt64(BigInteger.valueOf(1024)));
            set(i, "NumberOfBlocks", memInfo("MemTotal"));
        }
        else
        {
            return adapters(c);
        }
        result.add(i);
        return result;
    }

    /**
     * @return an instance per network interface that is up: its name, addresses and hardware address
     */
    private static List<CIMInstance> adapters(CIMClass c) throws CIMException
    {
        List<CIMInstance> result = new ArrayList<CIMInstance>();
        try
        {
            for (Iterator<NetworkInterface> it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); it.hasNext();)
            {
                NetworkInterface n = it.next();
                if (!n.isUp())
                {
                    continue;
                }
                CIMInstance i = c.newInstance();
                set(i, "SettingID", n.getName());
                set(i, "Description", n.getDisplayName());
                Vector addresses = new Vector();
                for (Iterator<InetAddress> a = Collections.list(n.getInetAddresses()).iterator(); a.hasNext();)
                {
                    String address = a.next().getHostAddress();
                    addresses.addElement(address.indexOf('%') < 0 ? address : address.substring(0, address.indexOf('%')));
                }
                set(i, "IPAddress", addresses);
                byte[] mac = n.getHardwareAddress();
                if (mac != null)
                {
                    StringBuilder sb = new StringBuilder();
                    for (int k = 0; k < mac.length; k++)
                    {
                        sb.append(k == 0 ? "" : ":").append(String.format("%02X", mac[k] & 0xff));
                    }
                    set(i, "MACAddress", sb.toString());
                }
                result.add(i);
            }
        }
        catch (IOException e)
        {
            throw new CIMException("CIM_ERR_FAILED", e.toString());
        }
        return result;
    }

    private static void set(CIMInstance instance, String name, Object value)
    {
        instance.getProperty(name).setValue(new CIMValue(value, instance.getProperty(name).getType()));
    }

    private static String hostName() throws CIMException
    {
        try
        {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (IOException e)
        {
            throw new CIMException("CIM_ERR_FAILED", e.toString());
        }
    }

    /**
     * @return the value in kB of a /proc/meminfo line, e.g. "MemTotal:  16318480 kB"
     */
    private static UnsignedInt64 memInfo(String name) throws CIMException
    {
        try
        {
            for (Iterator<String> it = Files.readAllLines(Paths.get("/proc/meminfo")).iterator(); it.hasNext();)
            {
                String line = it.next();
                if (line.startsWith(name + ":"))
                {
                    return new UnsignedInt64(line.substring(name.length() + 1).replace("kB", ""));
                }
            }
            throw new IOException("no " + name + " in /proc/meminfo");
        }
        catch (IOException e)
        {
            throw new CIMException("CIM_ERR_FAILED", e.toString());
        }
    }
}
