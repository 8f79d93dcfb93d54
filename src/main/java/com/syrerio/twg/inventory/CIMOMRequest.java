/*
 * Base for one inventory request sent to a CIM object manager. The constructor connects a client
 * to the first session host that answers, subclasses implement process and addDbRows, and
 * requestComplete closes that client and notifies the session. Property definitions registered
 * through addProperty are keyed by CIM property name. enumInstanceProperties hands each definition
 * every returned instance's value, and addColumnToDbRow turns one CIMValue into a column value of
 * a store row, scaling and adjusting numbers on the way. Requests implement QueueElement, so they
 * can wait on a queue until processed.
 */
package com.syrerio.twg.inventory;

import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.cim.UnsignedInt32;
import com.sun.wbem.cim.UnsignedInt64;
import com.sun.wbem.cim.UnsignedInt8;
import com.syrerio.twg.engine.TWGDbDates;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.log.TWGRas;

import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A CIMOM inventory request.
 *
 * Can be enqueued onto a queue.
 */
public abstract class CIMOMRequest implements QueueElement
{
    /**
     * Stays null when no host in the session yields a client; subclasses reach the connection
     * through this field.
     */
    protected CIMOMClient client = null;
    private long moid;
    private String nameSpace;
    private String dbTable;
    /**
     * The owning session supplies the host list and is told when this request completes.
     */
    private CIMOMInvCollectorSession session;

    // Maps each CIM property name to the CIMOMInvProp defining a Db table column's value
    protected Hashtable cimInvProperties;

    /**
     * Hosts are tried in the order getHosts returns them. A CIMException, or a
     * NoClassDefFoundError when a class the client needs cannot be loaded, is logged and the next
     * host is tried. The loop stops at the first success, so with hosts a, b, c and only a
     * failing, b is used and c is never contacted. If every host fails, client ends as null.
     */
    public CIMOMRequest(long moid, String ns, String db, CIMOMInvCollectorSession sess)
    {
        boolean gotClient = false;

        this.moid = moid;
        nameSpace = ns;
        dbTable = db;
        session = sess;

        // Initialize the hashtable
        cimInvProperties = new Hashtable();

        // Try each host until a client can be obtained
        int i = 0;
        String[] hosts = session.getHosts();
        // A do-while, so hosts[0] is attempted before the length check first runs.
        do
        {
        try
        {
            client = CIMOMClient.getCIMOMClient(hosts[i], nameSpace);
            gotClient = true;
        }
        catch (CIMException e)
        {
            TWGRas.error(16L, "CIMOMRequest.<init> Unable to initialize CIMOMClient "+ e);
        }
        catch (NoClassDefFoundError ndef)
        {
            TWGRas.error(16L, "CIMOMRequest.<init> Missing pegclient.jar in classpath "+ ndef);
        }

            i++;
        } while (!gotClient && (i < hosts.length));

        if (gotClient == false)
            client = null;
    }

    /**
     * Implemented by subclasses: process receives a processor id, and addDbRows receives the
     * replace command to which this request's rows are added.
     */
    public abstract void process(int processorId);
    public abstract void addDbRows(TWGDbReplaceManagedObjCmd cmd);

    /**
     * A failed close is only logged, so the session is still notified; with a null client only the
     * notification runs.
     */
    public void requestComplete()
    {
        if (client != null)
        {
            try
            {
                client.close();
            }
            catch (CIMException e)
            {
                TWGRas.error(16L, "CIMOMRequest.requestComplete(): cimHandle.close failed"+e);
            }
        }

        session.processCompletedRequest();
    }

    /**
     * Keyed by the CIM property name, so registering a second property with the same name replaces
     * the first.
     */
    public void addProperty(CIMOMInvProp property)
    {
        cimInvProperties.put(property.getProperty(),property);
    }

    public long getMoid()
    {
        return moid;
    }

    public String getNameSpace()
    {
        return nameSpace;
    }

    public CIMOMInvCollectorSession getCIMOMInvCollectorSession()
    {
        return session;
    }

    public String getDbTable()
    {
        return dbTable;
    }

    /**
     * For each registered property, every instance in the instances table passes its value for
     * that property to saveCIMInstance under the instance's name; two properties and three
     * instances make six calls. Only the tables' values are read, and they must be CIMOMInvProp
     * and CIMInstance objects respectively. If either table is null, nothing is saved.
     */
    void enumInstanceProperties(Hashtable properties, Hashtable instances)
    {
        TWGRas.entryH(16L, "CIMOMRequest.enumInstanceProperties");

        if ( (properties == null) || (instances == null) )
        {
            TWGRas.debug(16L, "CIMOMRequest.enumInstanceProperties Unable to enumerate properties");
            return ;
        }

        CIMInstance inst = null;
        Enumeration	cimInstances;
        CIMProperty cp = null;

        // Enumerate over each property, then over all the instances,
        // saving each instance's value for that property
        Enumeration	cimInvProps = properties.elements();
        CIMOMInvProp p;
        while (cimInvProps.hasMoreElements())
        {
            // The properties
            p = (CIMOMInvProp)cimInvProps.nextElement();

            // all the instances returned from Enumerate Instances
            cimInstances = instances.elements();
            while (cimInstances.hasMoreElements())
            {
                inst = (CIMInstance)cimInstances.nextElement();
                // A null result here, when an instance lacks the property, is logged as null
                // by the debug line below.
                cp = inst.getProperty(p.getProperty());

                TWGRas.debug(16L, "CIMOMRequest.enumInstanceProperties Instance "+ inst.getName()+
                             " returned CIMProperty: "+ p.getProperty()+"="+ (cp == null ? null : cp.getValue()) );
                // cp may be null here and is passed on unchanged.
                p.saveCIMInstance(inst.getName(), cp);
            }
        }

        TWGRas.exitH(16L, "CIMOMRequest.enumInstanceProperties");
    }

    /**
       Convert from a CIMValue type to the appropriate value for the table column.
       @param row The row that the value will be added to.
       @param p The invProperty
       @param value The CIMValue.
     */
    void addColumnToDbRow(TWGDbStoreRow row, CIMOMInvProp p, CIMValue value)
    {
        TWGRas.debug(16L, "CIMOMRequest.addColumnToDbRow value = "+ value+" Type = " + value.getType());

        // Array types are the scalar type plus 14
        switch (value.getType().getType())
        {
        case 0:   // uint8
        case 14:  // uint8 array
            Long long8bit;
            UnsignedInt8 uint8;

            if (value.isArrayValue())
            {
                UnsignedInt8[] nums = (UnsignedInt8[])value.getValue();
                uint8 = nums[0];	// use the first element
            }
            else
            {
                uint8 = (UnsignedInt8)value.getValue();
            }
            // Every integer case follows this pattern: convert to Long, apply the scale, apply the
            // adjustment, then narrow to int for the column.
            long8bit = new Long(uint8.longValue());
            long8bit = p.applyScaleByToLong(long8bit);
            long8bit = p.applyAdjustByToLong(long8bit);
            row.addColumnValue(p.getDbColumn(), long8bit.intValue());
            break;
        case 1:   // sint8
        case 15:  // sint8 array
            Byte int8bit;
            Long long8SignedBit;

            if (value.isArrayValue())
            {
                Byte[] nums = (Byte[])value.getValue();
                int8bit = nums[0];	// use the first element
            }
            else
            {
                int8bit = (Byte)value.getValue();
            }
            long8SignedBit = new Long(int8bit.longValue());
            long8SignedBit = p.applyScaleByToLong(long8SignedBit);
            long8SignedBit = p.applyAdjustByToLong(long8SignedBit);
            row.addColumnValue(p.getDbColumn(), long8SignedBit.intValue());
            break;
        case 2:   // uint16
        case 16:  // uint16 array
            Long long16bit;
            UnsignedInt16 uint16;

            if (value.isArrayValue())
            {
                UnsignedInt16[] nums = (UnsignedInt16[])value.getValue();
                uint16 = nums[0];	// use the first element
            }
            else
            {
                uint16 = (UnsignedInt16)value.getValue();
            }
            long16bit = new Long(uint16.longValue());
            long16bit = p.applyScaleByToLong(long16bit);
            long16bit = p.applyAdjustByToLong(long16bit);
            row.addColumnValue(p.getDbColumn(), long16bit.intValue());
            break;
        case 3:   // sint16
        case 17:  // sint16 array
            Short anInt16bit;
            Long long16SignedBit;

            if (value.isArrayValue())
            {
                Short[] nums = (Short[])value.getValue();
                anInt16bit = nums[0];	// use the first element
            }
            else
            {
                anInt16bit = (Short)value.getValue();
            }
            long16SignedBit = new Long(anInt16bit.longValue());
            long16SignedBit = p.applyScaleByToLong(long16SignedBit);
            long16SignedBit = p.applyAdjustByToLong(long16SignedBit);
            row.addColumnValue(p.getDbColumn(), long16SignedBit.intValue());
            break;
        case 4:   // uint32
        case 18:  // uint32 array
            Long long32bit;
            UnsignedInt32 uint32;

            if (value.isArrayValue())
            {
                UnsignedInt32[] nums = (UnsignedInt32[])value.getValue();
                uint32 = nums[0];	// use the first element
            }
            else
            {
                uint32 = (UnsignedInt32)value.getValue();
            }
            long32bit = new Long(uint32.longValue());
            long32bit = p.applyScaleByToLong(long32bit);
            long32bit = p.applyAdjustByToLong(long32bit);
            row.addColumnValue(p.getDbColumn(), long32bit.intValue());
            break;
        case 5:   // sint32
        case 19:  // sint32 array
            Integer aInt32bit;
            Long long32SignedBit;

            if (value.isArrayValue())
            {
                Integer[] nums = (Integer[])value.getValue();
                aInt32bit = nums[0];	// use the first element
            }
            else
                aInt32bit = (Integer)value.getValue();

            long32SignedBit = new Long(aInt32bit.longValue());
            long32SignedBit = p.applyScaleByToLong(long32SignedBit);
            long32SignedBit = p.applyAdjustByToLong(long32SignedBit);
            row.addColumnValue(p.getDbColumn(), long32SignedBit.intValue());
            break;
        case 6:   // uint64
        case 20:  // uint64 array
            UnsignedInt64 uint64;
            Long uint64bit;

            if (value.isArrayValue())
            {
                UnsignedInt64[] nums = (UnsignedInt64[])value.getValue();
                uint64 = nums[0];	// use the first element
            }
            else
            {
                uint64 = (UnsignedInt64)value.getValue();
            }
            uint64bit = new Long(uint64.longValue());
            uint64bit = p.applyScaleByToLong(uint64bit);
            uint64bit = p.applyAdjustByToLong(uint64bit);
            row.addColumnValue(p.getDbColumn(), uint64bit.intValue());
            break;
        case 7:   // sint64
        case 21:  // sint64 array
            Long long64bit;

            if (value.isArrayValue())
            {
                Long[] nums = (Long[])value.getValue();
                long64bit = nums[0];	// use the first element
            }
            else
                long64bit = (Long)value.getValue();

            long64bit = p.applyScaleByToLong(long64bit);
            long64bit = p.applyAdjustByToLong(long64bit);
            row.addColumnValue(p.getDbColumn(), long64bit.intValue());
            break;
        case 8:   // string
        case 22:  // string array
            // String arrays are not reduced to one element; the whole value's toString is what
            // gets stored.
            String value_str;

            // Strip the quotes (\") if they appear around the string
            if (value.toString().startsWith("\"") && value.toString().endsWith("\""))
                value_str = value.toString().substring(1, value.toString().length()-1);
            else
                value_str = value.toString();

            // For example, the text abc wrapped in double quotes is stored as abc, while text
            // lacking a quote at either end is stored unchanged.
            row.addColumnValue(p.getDbColumn(), value_str);
            break;
        case 9:   // boolean
        case 23:  // boolean array
            Long int64bit;
            Boolean int64flag;

            if (value.isArrayValue())
            {
                Boolean[] nums = (Boolean[])value.getValue();
                int64flag = nums[0];	// use the first element
            }
            else
                int64flag = (Boolean)value.getValue();

            if (int64flag.booleanValue() == true)
                int64bit = new Long(1);
            else
                int64bit = new Long(0);

            // Booleans are stored as 1/0 without scaling or adjusting
            row.addColumnValue(p.getDbColumn(), int64bit.intValue());
            break;
        case 10:  // real32
        case 24:  // real32 array
            Float real32bit;
            Float real32;

            if (value.isArrayValue())
            {
                Float[] nums = (Float[])value.getValue();
                real32 = nums[0];	// use the first element
            }
            else
                real32 = (Float)value.getValue();

            // Floating values skip the Long conversion and keep their fractional part, using the
            // float forms of the same scale and adjust steps.
            real32bit = p.applyScaleByToFloat(real32);
            real32bit = p.applyAdjustByToFloat(real32bit);
            row.addColumnValue(p.getDbColumn(), real32bit);
            break;
        case 11:  // real64
        case 25:  // real64 array
            Double real64bit;
            Double real64;

            if (value.isArrayValue())
            {
                Double[] nums = (Double[])value.getValue();
                // As in the other array cases, only the first element is kept.
                real64 = nums[0];
            }
            else
                real64 = (Double)value.getValue();

            real64bit = p.applyScaleByToDouble(real64);
            real64bit = p.applyAdjustByToDouble(real64bit);
            row.addColumnValue(p.getDbColumn(), real64bit);
            break;
        case 12:  // datetime
        case 26:  // datetime array
            String dtVal;
            String dtStr;

            // An array keeps its first string; a scalar uses the value's toString, without the
            // quote stripping done for strings.
            if (value.isArrayValue())
            {
                String[] datetime = (String[])value.getValue();
                dtStr = datetime[0];
            }
            else
            {
                dtStr = value.toString();
            }

            // CIMInvClass converts the CIM datetime text into the millisecond count a Timestamp
            // takes, and TWGDbDates formats that Timestamp as a GMT datetime string for the
            // column.
            dtVal = TWGDbDates.toGMTDatetimeString(new Timestamp(CIMInvClass.cimDatetimeToTimestamp(dtStr)));
            row.addColumnValue(p.getDbColumn(), dtVal);
            break;
        default:
            // Code 13 and any code outside the listed cases end here, storing the value's string
            // form without scaling or adjusting.
            row.addColumnValue(p.getDbColumn(), value.toString());
        }

    }

    /**
     * Produces text such as " moid = 5 Namespace = ns Db Table = t", with a leading space; the
     * client and session are left out.
     */
    public String toString()
    {
        StringBuffer toStr = new StringBuffer();
        toStr.append(" moid = ");
        toStr.append(moid);
        toStr.append(" Namespace = ");
        toStr.append(nameSpace);
        toStr.append(" Db Table = ");
        toStr.append(dbTable);
        return toStr.toString();
    }
}
