package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;

/**
 * TWGManagedObjectClassEnumCommand is the command that is sent to enumerate the managed object class names that the engine currently supports, together with the address entry shadow class and the parent managed object factory IDs of each class.
 * 
 * The managed object parent factory object ID list tells if any of the managed objects in the class are contained within a managed object of a different managed object class. If not, the list is empty. Otherwise it contains the managed
 * object factory IDs of the parent(s) managed object classes of the class.
 * 
 * Input Parameters: none
 * 
 * Output Parameters (for each managed object class):
 * 
 * 1) TYPE_LONG; Managed Object Factory Object ID
 * 
 * 2) UTF8; Managed Object Classname
 * 
 * 3) UTF8; Address Entry Shadow Object Classname
 * 
 * 4) TYPE_LONG; number of parent MO Factory Object ID List entries
 * 
 * 5) TYPE_LONGARRAY; Parent Managed Object Factory Object ID List
 * 
 */
public class TWGManagedObjectClassEnumCommand extends Command {

    /**
     * TWGManagedObjectClassEnumCommand constructor.
     */
    public TWGManagedObjectClassEnumCommand() {
        super(8207L);
        SetDestinationAddress("TWGServer");
    }

    /**
     * attachClassNamesAndOIDs adds an output parameter to the input command for each class registered with the TWG, containing its object id, class name, address entry shadow class name and parent factory ids.
     * 
     * @param command
     *            the command that the classes and object ids will be added to.
     */
    static void attachClassNamesAndOIDs(Command command) {
        LongKeyTable classes = TWGManagedObjectFactory.getAllManagedObjectClassNamesAndOIDs();

        final long[] oids = classes.GetAllKeys();
        final Object[] mocn = classes.GetAllObjects();

        for (int i = 0; i < oids.length; i += 1) {
            final TWGManagedObjectFactory mof = (TWGManagedObjectFactory) TWGObject.FindObject(oids[i]);
            final String addrClass = mof.getAddressEntryShadow();

            final int[] parents = mof.getParentMofIds();
            final int len = 4 + IntelByteBuffer.GetUTF8Length((String) mocn[i]) + IntelByteBuffer.GetUTF8Length(addrClass)
                    + (parents.length + 1) * 4;

            IntelByteBuffer buf = new IntelByteBuffer(len);
            buf.WriteLONG((int) oids[i]);
            buf.WriteUTF8((String) mocn[i]);
            buf.WriteUTF8(addrClass);
            buf.WriteLONG(parents.length);
            buf.WriteLONGArray(parents);

            command.AttachOutputParm(buf.GetBuffer());
        }
    }



    /**
     * getClassNames returns the table of managed object factory IDs and their associated managed object class names.
     * 
     * @return the table of managed object factory IDs and their associated managed object class names, or null if there are no output parameters.
     */
    public LongKeyTable getClassNames() {
        LongKeyTable classes = null;

        if (NumOutputParms() > 0) {
            classes = new LongKeyTable();

            for (int i = 0; i < NumOutputParms(); i += 1) {
                final byte[] parm = OutputParm(i);
                classes.InsertObject(IntelByteBuffer.ReadLONG(parm, 0), IntelByteBuffer.ReadUTF8(parm, 4));
            }
        }
        return classes;
    }

    /**
     * getParentMofIdLists returns the parent MO Factory IDs of each managed object factory.
     * 
     * @return the table containing the lists of parent MO Factory IDs for each class.
     */
    public LongKeyTable getParentMofIdLists() {
        LongKeyTable classes = null;
        final IntelByteBuffer buf = new IntelByteBuffer(0);

        if (NumOutputParms() > 0) {
            classes = new LongKeyTable();

            for (int i = 0; i < NumOutputParms(); i += 1) {
                buf.SetBuffer(OutputParm(i));
                buf.SetOffset(0);
                buf.SetStart(0);

                final int oid = buf.ReadLONG();

                buf.SkipUTF8();
                buf.SkipUTF8();

                final int numParents = buf.ReadLONG();
                final int[] parents = buf.ReadLONGArray(numParents);
                classes.InsertObject(oid, parents);
            }
        }
        return classes;
    }

    /**
     * getAddressEntryShadows returns the address entry shadow class name of each managed object factory.
     * 
     * @return the table of Address Entry Shadow class names for each MO Factory ID.
     */
    public LongKeyTable getAddressEntryShadows() {
        LongKeyTable classes = null;
        final IntelByteBuffer buf = new IntelByteBuffer(0);

        if (NumOutputParms() > 0) {
            classes = new LongKeyTable();

            for (int i = 0; i < NumOutputParms(); i += 1) {
                buf.SetBuffer(OutputParm(i));
                buf.SetOffset(0);
                buf.SetStart(0);

                final long oid = buf.ReadLONG();

                buf.SkipUTF8();

                final String addrName = buf.ReadUTF8();
                classes.InsertObject(oid, addrName);
            }
        }
        return classes;
    }
}
