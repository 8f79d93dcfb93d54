package com.syrerio.twg.engine;

import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * Process-wide reference counts of requested DMI class names, keyed by name.
 */
public class DMIAgentClasses {
    private static HashTbl dmiClasses = new HashTbl();

    ////////////////////////////////////////////////////////////////////
    /// <p>This method registers a DMI class name and counts its
    ///  references. The first registration of a class also starts
    ///  the NativeMO.DMIMgr service request.</p>
    /// @param  cls - Name of the desired class
    ////////////////////////////////////////////////////////////////////
    public static void addDMIClassRequest(String cls) {
        TWGRas.entryExit(4L,
            "DMIAgentClasses.addDMIClassRequest: class = \"" + cls + "\"");
        
        // Read-then-put is not atomic here, so concurrent callers for the same class can lose a
        // count.
        Integer refcnt = (Integer)dmiClasses.get(cls);
        
        if (refcnt == null) {
            dmiClasses.put(cls, new Integer(1));
            // The service request starts only when a class is added for the first time; any later
            // request for the same class just raises its count.
            TWGNativeManagedObject.startServiceRequest("NativeMO.DMIMgr");
        } else {
            dmiClasses.put(cls, new Integer(refcnt.intValue()+1));
        }
    }

    ////////////////////////////////////////////////////////////////////
    /// <p>This method drops one reference to a DMI class name. When
    ///  the last reference is dropped the class is removed from the
    ///  internal table.</p>
    /// @param  cls - Name of the unwanted class
    ////////////////////////////////////////////////////////////////////
    public static void removeDMIClassRequest(String cls) {
        TWGRas.entryExit(4L,
            "DMIAgentClasses.removeDMIClassRequest: class = \"" + cls + "\"");

        Integer refcnt = (Integer)dmiClasses.get(cls);
        
        // An unknown class is ignored. Dropping the last reference removes the entry but does not
        // stop the service request.
        if (refcnt != null) {
            if (refcnt.intValue() == 1) {
                dmiClasses.remove(cls);
            } else {
                dmiClasses.put(cls, new Integer(refcnt.intValue()-1));
            }
        }
    }

    /**
     * Returns the class names currently referenced, in table enumeration order; the array is empty
     * when nothing is registered.
     */
    public static String[] getDMIClassList() {
        Enumeration enumeration = dmiClasses.keys();
        // The array is sized before enumerating, so the table must not change while this runs or
        // the index can overrun.
        String rslt[] = new String[dmiClasses.size()];
        int i=0;
        
        while (enumeration.hasMoreElements()) {
            rslt[i++] = (String)enumeration.nextElement();
        }
        
        return rslt;
    }
}
