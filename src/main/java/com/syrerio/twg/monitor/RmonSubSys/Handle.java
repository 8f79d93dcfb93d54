/*
 * Builds and parses string handles of the form RN|systemId|path|type|. that name one monitored
 * object. The make variants turn an attribute path into a string with RmonUtil and default the
 * type to 1023. The readers split a handle on "|", and parse rejects anything that isn't five
 * fields starting with RN and ending with a lone dot. The Good variants skip that check and fall
 * back instead of throwing.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.libs.ProgramErrorException;
import com.syrerio.twg.monitor.TWGMonAttributePath;

import java.util.Vector;

public abstract class Handle {
    private static final String DELIMITER="|";
    private static final String PREFIX="RN";

    public static String make(long systemId, TWGMonAttributePath ap) {
        return make(systemId, RmonUtil.pathToString(ap));
    }

    public static String make(long systemId, TWGMonAttributePath ap, int type) {
        return make(systemId, RmonUtil.pathToString(ap), type);
    }

    public static String make(long systemId, String ap) {
        return make(systemId, ap, 1023);
    }

    public static String make(long systemId, String ap, int type) {
        // Example: id 42, path "a.b" and the default type give "RN|42|a.b|1023|.", whose final dot
        // field is what isValid expects last.
        return PREFIX+DELIMITER+systemId+DELIMITER+ap+DELIMITER+type+DELIMITER+".";
    }

    public static String setType(String handle, int type) throws ProgramErrorException {
        Vector v=parse(handle);
        // Field 3 is the type; the other fields are rejoined unchanged with the same delimiter.
        v.setElementAt(""+new Integer(type), 3);
        return GpUtil.v2s(v, DELIMITER);
    }


    /**
     * A handle that fails to parse is copied through unchanged instead of stopping the batch.
     */
    public static String[] setType(String[] handles, int type) {
        String[] result=new String[handles.length];

        for (int i=0;i<handles.length;i++)
            try {
                result[i]=setType(handles[i], type);
            } catch (ProgramErrorException e){
                result[i]=handles[i];
            }
        return result;
    }

    public static boolean isValid(String handle) {
        try {
            parse(handle);
            return true;
        } catch (ProgramErrorException e) {
            return false;
        }
    }

    private static boolean isValid(Vector handle) {
        return (handle.size()==5 && handle.elementAt(0).equals(PREFIX)&&
                handle.elementAt(4).equals("."));
    }

    public static long getId(String handle) throws ProgramErrorException {
        Vector v=parse(handle);
        try {
            long id=Long.parseLong((String)v.elementAt(1));
            return id;
        } catch (NumberFormatException e) {
            throw new ProgramErrorException("Bad monitor object id ");
        }
    }

    /**
     * -1 means the handle didn't parse or its id isn't a number.
     */
    public static long getGoodId(String handle) {
        long id=-1L;
        try {
            Vector v=parse(handle);
            id=Long.parseLong((String)v.elementAt(1));
        } catch (ProgramErrorException e) {
        } catch (NumberFormatException e) {}
        return id;
    }

    public static String getPath(String handle)throws ProgramErrorException {
       return (String)parse(handle).elementAt(2);
    }

    /**
     * There is no validity check here, so a string with fewer than three fields makes elementAt
     * throw ArrayIndexOutOfBoundsException.
     */
    public static String getGoodPath(String handle) {
       return (String)parseGood(handle).elementAt(2);
    }

    private static Vector parse(String handle) throws ProgramErrorException {
        Vector v=parseGood(handle);
        if (!isValid(v))
            throw new ProgramErrorException("Invalid handle: "+handle); 

        return v;
    }

    private static Vector parseGood(String handle) {
        return GpUtil.s2v(handle, DELIMITER);
    }
}
