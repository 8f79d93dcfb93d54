package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * TWGManagedObjectEnumCommand is the command that is sent to enumerate the managed objects instantiated for a particular TWGManagedObjectFactory.
 * 
 * Input Parameters: 1. CompUnicode; the classname of the TWGManagedObjectFactoryObject <b> Output Parameters: </b> 1. IntValueSet containing the object IDs of the instantiated managed object. 
 * 2. TYPE_LONG; Number of mofids to follow. 3. TYPE_LONGARRAY; Managed Object Factory IDs for each managed object
 * 
 * <b> Important: mofids should precisely match each object id in the IntValueSet (note they're not in Table format just as arrays that correlate with each other).<b>
 * 
 */
public class TWGManagedObjectEnumCommand extends Command {

    /**
     * TWGManagedObjectEnumCommand constructor.
     */
    public TWGManagedObjectEnumCommand() {
        this("com.syrerio.twg.engine.TWGManagedObjectFactory");
    }

    /**
     * TWGManagedObjectEnumCommand constructor.
     */
    public TWGManagedObjectEnumCommand(String classname) {
        super(8228L);

        final byte buf[] = new byte[IntelByteBuffer.GetCompUnicodeLength(classname)];
        IntelByteBuffer.WriteCompUnicode(buf, classname, 0);
        AttachInputParm(buf);

        SetDestinationAddress("TWGServer");
    }

    /**
     * getObjectIDs returns the IDs associated with the managed objects for a particular TWGManagedObjectFactory.
     * 
     * @return the IDs of the managed objects for the requested TWGManagedObjectFactory.
     */
    public IntValueSet getObjectIDs() {
        if (NumOutputParms() < 1) {
            return null;
        }
        return IntelByteBuffer.ReadIntValueSet(OutputParm(0), 0);
    }

    /**
     * getMOFIDs returns the IDs associated with the managed object ids to follow.
     * 
     * @return the IDs of the managed object factories.
     */
    public int[] getMOFIDs() {

        byte[] buf;

        if (NumOutputParms() < 2) {
            return null;
        }
        buf = OutputParm(1);

        int numMofids = IntelByteBuffer.ReadLONG(buf, 0);

        if (numMofids < 1) {
            return null;
        }

        return IntelByteBuffer.ReadLONGArray(buf, 4, numMofids);
    }

    /**
     * attachMOIDsAndMOFIDs adds the IDs associated with the managed objects for a particular TWGManagedObjectFactory to the command. It also adds the IDs of each managed object's mof.
     * 
     * @param cmd
     *            the command that the object ids will be added to.
     */
    static void attachMOIDsAndMOFIDs(Command cmd) {
        final String cname = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
        final IntValueSet ivs;

        try {
            ivs = TWGManagedObjectFactory.getManagedObjectSetAsIds(cname, true);
        } catch (ManagedObjectFactoryUnregisteredClassException e) {
            TWGRas.error(4L, e.toString());
            cmd.SetReturnCode(-1L);
            return;
        }
        byte[] buf = new byte[IntelByteBuffer.GetIntValueSetLength(ivs)];
        IntelByteBuffer.WriteIntValueSet(buf, ivs, 0);
        cmd.AddOutputParm(buf);

        final int numMoids = ivs.Length();
        int[] mofids = new int[numMoids];

        for (int i = 0; i < numMoids; i = i + 1) {
            try {
                mofids[i] = TWGManagedObject.getManagedObjectByID(ivs.GetValue(i)).getMof().PersistID();
            } catch (InvalidObjectIDException exInvalidObjID) {
                TWGRas.error(4L, "Exception adding mofid for moid " + ivs.GetValue(i));
                mofids[i] = -1;
            }
        }

        buf = new byte[(numMoids + 1) * 4];
        IntelByteBuffer.WriteLONG(buf, numMoids, 0);
        IntelByteBuffer.WriteLONGArray(buf, mofids, 4);
        cmd.AddOutputParm(buf);

        cmd.SetReturnCode(0L);
    }
}
