/*
 * Reference-counted table of monitored objects keyed by handle strings. add selects the handle's
 * system on a new SnmpAdapter and checks its OID, and only then takes a reference in an
 * RcHashtable. set stores data under a handle, delete drops a reference through rcRemove, and
 * remove uses the table's plain remove. Each of these three passes the affected object to a
 * forward hook that does nothing here and that HandleTableForward overrides. Results pair an
 * object with an int code, 0 meaning success.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.libs.NoSuchKeyException;
import com.syrerio.twg.libs.ProgramErrorException;
import com.syrerio.twg.libs.ProgramLimitException;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.RcHashtable;
import com.syrerio.twg.monitor.TWGMonMOAddressInfoProvider;

import java.util.Enumeration;
import java.util.Vector;

public class HandleTable implements RmonConstants, SnmpAdapterConstants {
    /**
     * One worker thread runs batch adds one at a time even though they are queued.
     */
    private static final int GETTER_THREADS=1;

    private RcHashtable iRct=new RcHashtable();
    private TWGMonMOAddressInfoProvider iServer;

    HandleTable(TWGMonMOAddressInfoProvider aServer) {
        iServer=aServer;
    }

    public Vector getHandles() {
        Enumeration rcEnum=iRct.keys();
        Vector aHandles=new Vector();
        while (rcEnum.hasMoreElements())
            aHandles.addElement(rcEnum.nextElement());
        return aHandles;
    }

    public Result get(String handle) {
        RasAdapter ra = RasAdapter.entryH(this, "get",
                          "retrieve an object by specifying a handle");

        Object obj=iRct.get(handle);

        // 0 with an object, 1011 when the key exists but maps to null, 1012 when the key is
        // absent.
        int rc=(obj==null) ? ((iRct.containsKey(handle)) ? 1011 : 1012) : 0; 
        if (ra.isHigh())
            ra.debugH("rc="+rc+" obj="+obj);

        ra.exitH();
        return new Result(obj, rc);
    }

    public Result[] get(String[] handle) {
        Result[] result=new Result[handle.length];

        for (int i=0;i<handle.length;i++)
            result[i]=get(handle[i]);

         return result;
    }

    public boolean containsHandle(String handle) {
        return iRct.containsKey(handle);
    }


    public class Result {
        private Object iObject;
        private int iRc;

        Result(Object obj, int rc) {
            iObject=obj;
            iRc=rc;
        }

        public Object getValue() {
            return iObject;
        }

        public int getRc() {
            return iRc;
        }
    }


    public long getCount(String handle) {
         return iRct.getCount(handle);
    }

    /**
      *  Add a reference to the object named by a handle.
      *  @param handle the handle of the object to add a reference to. 
      *  @return a return code for this operation, 0 on success.
      */
    public int add(String handle) {
         return add(handle, false).getRc();
    }

    /**
     * Codes: 28 when no adapter can be made, setDevice's code (1010 for a bad id), 2 for a
     * malformed path, 27 when the OID check fails, 1 on a table limit, 1012 for a missing key. The
     * Result holds the SNMP type only once the OID check passed.
     */
    public Result add(String handle, boolean addType) { 
         SnmpType aType=null;
         RasAdapter ra=RasAdapter.entry(this, "add", "add a handle to the table");

         int rc;

         done: {
             SnmpAdapter aSnmp;
             try {
                 // A new adapter is made for each add, so every handle is checked on its own
                 // adapter instance.
                 aSnmp=new SnmpAdapter(iServer);
             } catch (SnmpAdapterException e) {
                 rc=28;
                 break done;
             }

             rc=setDevice(handle, aSnmp);

             if (rc==0) {
                 try {
                     // The OID is only checked once setDevice has returned 0.
                     rc=aSnmp.checkOid(OidNames.getOid(Handle.getPath(handle)));
                 } catch (ProgramErrorException e) {
                     rc=2;
                     break done;
                 }

                 // Any nonzero checkOid code is reported as 27.
                 if (rc!=0)
                     rc=27;
                 else {
                     aType=aSnmp.getSnmpType();
                     try {

                         // The reference is taken before the optional type is stored under the
                         // same key.
                         iRct.rcPut(handle);

                         if (addType)
                             iRct.rcPut(handle, aType);

                     } catch (ProgramLimitException e) {
                        rc=1;
                     } catch (NoSuchKeyException e) {
                         rc=1012;
                     }
                 }
             }
         }

         ra.debug("result after " + handle + " =" + ((null==iRct.getRco(handle)) ? "null" : ""+iRct.getRco(handle)));
         ra.exit();
         return new Result(aType, rc);
    }

    public int[] add(String[] handles) {

        int[] aResults=new int[handles.length];
            
        QueueBatch aHandleQueue=new QueueBatch("Handle gatherer", GETTER_THREADS, true, 60000);

        for(int i=0; i<handles.length; i++) 
            aHandleQueue.enqueue(new HandleQueueElement(handles[i], aResults, i , this));

        // Each queued element writes add's return code into its own index of aResults, which is
        // returned after waitForIdle.
        aHandleQueue.waitForIdle();
        return aResults;
    }


    /**
      *  Delete a reference to each of several objects. 
      *  @param handles the handles to the objects which are no longer in use.
      *  @return a return code per handle.
      */
    public int[] delete(String[] handles) {
        int[] rc=new int[handles.length];

        for (int i=0;i<handles.length;i++)
            rc[i]=delete(handles[i]);

        return rc;
    }

    public int delete(String handle) {
        RasAdapter ra=RasAdapter.entry(this, "delete", 
                          "remove a reference to an object by specifying a handle");
        // Whatever rcRemove returns goes to forwardDelete; the method returns 0 either way.
        forwardDelete(handle, iRct.rcRemove(handle));

        if (ra.isReg())
            ra.debug("remains for "+handle+" ="+((null==iRct.getRco(handle)) ? "null" : ""+iRct.getRco(handle)));
       
        ra.exit();
        return 0;
    }

    public int remove(String handle) {
        RasAdapter ra=RasAdapter.entry(this, "remove", 
                          "remove an object by specifying a handle");
        // The table's plain remove is used here instead of rcRemove, and its result goes to
        // forwardRemove; the method returns 0 either way.
        forwardRemove(handle, iRct.remove(handle));
        if (ra.isReg())
            ra.debug("remains for "+handle+" ="+((null==iRct.getRco(handle)) ? "null" : ""+iRct.getRco(handle)));
        
        ra.exit();
        return 0;
    }

    /**
      * Hooks for subclasses that forward changes; empty here.
      */
    public void forwardSet(String handle, Object anObj, boolean isNumber) { }
    public void forwardRemove(String handle, Object anObj) { }
    public void forwardDelete(String handle, Object anObj) { }

    /**
      * Set the value of an object by specifying a handle
     * @param handle the handle to use to access the object.
     * @param data the data to be stored in the object.
     * @exception com.syrerio.twg.libs.NoSuchKeyException Invalid key..
     */
    public void set(String handle, Object data) throws NoSuchKeyException {
        // The number flag comes from the type stored under the 1023 form of this handle.
        RasAdapter ra=RasAdapter.entryH(this, "set", "store a data element associated with a handle");
        set(handle, data, isNumber(handle));

        if (ra.isHigh())
            ra.debugH("current handle table "+iRct);

        ra.exitH();
    }

    /**
      * Set the value of an object by specifying a handle
     * @param handle the handle to use to access the object.
     * @param data the data to be stored in the object.
     * @exception com.syrerio.twg.libs.NoSuchKeyException Invalid key..
     */
    public void set(String handle, Object data, boolean isNumber) throws NoSuchKeyException {
        RasAdapter ra=RasAdapter.entryH(this, "set", "store a data element associated with a handle");
        // The value rcPut returns is what forwardSet receives, together with isNumber.
        forwardSet(handle, iRct.rcPut(handle, data), isNumber); 

        if (ra.isHigh()) 
            ra.debugH("current handle table "+iRct);
    
        ra.exitH();
    }

    private boolean isNumber(String handle){

        try {
            // The type is looked up under the handle with its type field set to 1023, the form
            // make builds by default.
            handle=Handle.setType(handle, 1023);
        } catch(ProgramErrorException e) {
            RasAdapter.errorAlone(this, "isNumber", "Invalid handle"+handle, e);
            return false;
        }

        // With no type stored under that handle, get's value is null and this throws
        // NullPointerException; a value that isn't an SnmpType gives ClassCastException.
        return ((SnmpType)get(handle).getValue()).isNumber();
    }

    private int setDevice(String handle, SnmpAdapter aSnmp) {
        RasAdapter ra=RasAdapter.entry(this, "setDevice","redirect SNMP communication to different device");
       
        long mnid;
        
        try {
            // A handle that fails to parse or has a non-numeric id gives 1010 before the adapter
            // is touched.
            mnid=Handle.getId(handle);
        } catch (ProgramErrorException e) {
            ra.debug("Invalid handle ");
            ra.exit();
            return 1010;
        }

        ra.exit();
        return aSnmp.setDevice(mnid);
    }

    public String toString() {
        return GpUtil.forToString(this, iRct.toString());
    }
}
