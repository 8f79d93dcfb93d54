package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * This class defines common behavior for policy objects.
 *
 */
public abstract class TWGMonThresholdTargetPolicy implements TWGByteStreamable {

    TWGMonThresholdStateRecord stateRecord = null;
    static Class stateRecordClass;
    static Class targetPolicyClass;

    /**
     * Constructor
     *
     * @param stateRecord
     */
    public TWGMonThresholdTargetPolicy(TWGMonThresholdStateRecord stateRecord) {
        this.stateRecord = stateRecord;
    }

    /**
     * Static method to construct an object from the flat file.
     *
     * @param iBB the source IntelByteBuffer positioned at the point where the
     *        policy object needs to be created
     * @param stateRecord the parent threshold state record to which the new
     *        policy object will belong.
     */
    public static TWGMonThresholdTargetPolicy buildFromByteBuffer(IntelByteBuffer iBB,
            TWGMonThresholdStateRecord stateRecord)
            throws TWGMonThresholdManagerException {
        TWGMonThresholdTargetPolicy result = null;
        // The record starts with the concrete class name, written by writeIntelByteBuffer below,
        // so subclasses can be restored without a type switch.
        String className = iBB.ReadCompUnicode();
        Class ctorClass = null;
        Class[] ctorTypes = new Class[2];
        // Arguments must match ctorTypes in order: every subclass needs a public
        // (TWGMonThresholdStateRecord, IntelByteBuffer) constructor.
        Object[] parmList = {
            stateRecord, iBB
        };
        Exception caughtException = null;
        String exceptionReason = "";

        try {
            // The class lookup is cached in a static field on first use; loadClass turns a missing
            // class into NoClassDefFoundError.
            ctorTypes[0] = (stateRecordClass == null ? 
                    stateRecordClass = loadClass("com.syrerio.twg.monitor.TWGMonThresholdStateRecord") : stateRecordClass);
     
            ctorTypes[1] = Class.forName("com.syrerio.twg.libs.IntelByteBuffer");
            ctorClass = Class.forName(className);

            // Rejects any named class that is not a policy subclass before a constructor is called
            // on it.
            if ((targetPolicyClass == null ? targetPolicyClass = loadClass("com.syrerio.twg.monitor.TWGMonThresholdTargetPolicy") : targetPolicyClass).isAssignableFrom(ctorClass)) {
                if (TWGRas.isTraceMONITORS) {
                    String message = "TWGMonThresholdTargetPolicy.buildFromByteBuffer: Getting Constructor for Class " + className;
                    TWGRas.debug(512L, message);
                }

                Constructor ctor = ctorClass.getConstructor(ctorTypes);

                if (TWGRas.isTraceMONITORS) {
                    TWGRas.debug(512L, "TWGMonThresholdTargetPolicy.buildFromByteBuffer:  Instantiate Class");
                }

                result = (TWGMonThresholdTargetPolicy) ctor.newInstance(parmList);

                if (TWGRas.isTraceMONITORS) {
                    TWGRas.debug(512L, "TWGMonThresholdTargetPolicy.buildFromByteBuffer:  got the policy object back");
                }

            } else {
                caughtException = new TWGMonThresholdManagerException("bad class mojo");
                exceptionReason = "restored class not from correct base class";
            }
        } catch (NoSuchMethodException e) {
            caughtException = e;
            exceptionReason = "No usable constructor for " + className;
        } catch (InvocationTargetException e) {
            caughtException = e;
            exceptionReason = "Constructor Threw Exception";
        } catch (InstantiationException e) {
            caughtException = e;
            exceptionReason = "Abstract Class or Interface not instantiable";
        } catch (IllegalAccessException e) {
            caughtException = e;
            exceptionReason = "Could not access policy object constructor";
        } catch (ClassNotFoundException e) {
            caughtException = e;
            exceptionReason = "Could not access policy object constructor";
        } finally {
            // Every failure path sets caughtException, so this one check logs the cause and turns
            // all of them into a single TWGMonThresholdManagerException.
            if (caughtException != null) {
                TWGRas.error(512L, "TWGMonThresholdTargetPolicy.buildFromByteBuffer:  Rethrowing Exception fron policy instantiationn", caughtException);
                throw new TWGMonThresholdManagerException("Failed to instantiate subsystem - Reason: " + exceptionReason);
            }
        }
        return result;
    }

    /**
     * Add the size taken up by the TWGMonThresholdTargetPolicy Object in the flat file.
     *
     * @param targetPolicyContainer
     *            The TWGMonThresholdTargetPolicy to add the size of.
     * @return The int size of the object in the flat file.
     */
    public static int getIntelByteBufferSize(TWGMonThresholdTargetPolicy targetPolicyContainer) {
        int totSize = 0;
        // The class name prefix is counted here as well as the subclass body, matching the two
        // writes in writeIntelByteBuffer.
        totSize += IntelByteBuffer.GetCompUnicodeLength(targetPolicyContainer.getClass().getName());
        totSize += targetPolicyContainer.getIntelByteBufferSize();
        return totSize;
    }

    /**
     * Write the TWGMonThresholdTargetPolicy Container to IntelByteBuffer perpetual form.
     * @param iBB the Buffer that will manage the flat file.
     * @param targetPolicyContainer the policy Container to write to the flat file.
     */
    public static void writeIntelByteBuffer(IntelByteBuffer iBB, TWGMonThresholdTargetPolicy targetPolicyContainer) {
        // Order matters: buildFromByteBuffer reads the name first, then hands the buffer to the
        // subclass constructor.
        iBB.WriteCompUnicode(targetPolicyContainer.getClass().getName());
        targetPolicyContainer.writeIntelByteBuffer(iBB);
    }

    /**
     * abstract method forcing implementation in sub-classes for the policy system.
     */
    public abstract void establishPolicy();

    public abstract IntValueSet getTargetMoidSet();

    public abstract IntValueSet getPolicySystemSet();

    public abstract IntValueSet getPolicyGroupSet();

    public abstract boolean isEventingSystemInGroup(int moid, int groupMoid);

    /**
     * common method to all policy objects which notifies the policy object to clean up
     * any resources thast it uses since its associated moid is destroyed.
     * @param moid the moid to remove from policy.
     */
    public abstract void notifyMoidDestroyed(int moid);

    /**
     * Convenience method which simply clears internal stateRecord pointer
     */
    public void destroy() {
        stateRecord = null;
    }

    static Class loadClass(String className) {
        try {
        	return Class.forName(className);
        } catch (ClassNotFoundException e) {
        	throw (NoClassDefFoundError)
        		new NoClassDefFoundError().initCause(e);
        }
    }   
}
