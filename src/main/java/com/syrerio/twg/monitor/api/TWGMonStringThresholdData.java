/*
 * Holds string thresholds as three StringValueSet groups (error, warning and normal) plus a
 * default type byte, and reports them through toString for logging. The no-argument constructor
 * starts with three empty sets. The three-set constructor keeps the passed sets as given, while
 * each setter builds a new StringValueSet from its argument. Getters hand back the held set
 * objects themselves.
 */
package com.syrerio.twg.monitor.api;

import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

public class TWGMonStringThresholdData{
    
    //-----------------------------------------------------------------------------------
    //Constants
    public final static byte ERROR_THRESHOLD=1;
    public final static byte WARNING_THRESHOLD=2;
    public final static byte NORMAL_THRESHOLD=3;

    //-----------------------------------------------------------------------------------
    //Instance variables.
    private byte defaultType=0x10;
    private StringValueSet errorStrings;
    private StringValueSet warningStrings;
    private StringValueSet normalStrings;
    
    //-----------------------------------------------------------------------------------
    public TWGMonStringThresholdData() {
        errorStrings = new StringValueSet();
        warningStrings = new StringValueSet();
        normalStrings = new StringValueSet();
    } // TWGMonStringThresholdData

    //-----------------------------------------------------------------------------------
    public TWGMonStringThresholdData(StringValueSet eStrSet,StringValueSet wStrSet,StringValueSet nStrSet) {
        // toString calls Length() on each of these sets, so all three must be non-null by the time
        // it runs.
        errorStrings=eStrSet;
        warningStrings=wStrSet;
        normalStrings=nStrSet;
    } // TWGMonStringThresholdData

    //-----------------------------------------------------------------------------------
    public void setDefaultType(byte parm) {
        defaultType=parm;
    } // setDefaultType
    
    //-----------------------------------------------------------------------------------
    public void setErrorStrings(StringValueSet strings) {
        // Builds a new StringValueSet from the argument instead of keeping the caller's object,
        // unlike the three-set constructor.
        errorStrings = new StringValueSet(strings);
    } // setErrorStrings

    //-----------------------------------------------------------------------------------
    public void setWarningStrings(StringValueSet strings) {
        warningStrings = new StringValueSet(strings);
    } // setWarningStrings

    //-----------------------------------------------------------------------------------
    public void setNormalStrings(StringValueSet strings) {
        normalStrings = new StringValueSet(strings);
    } // setNormalStrings

    //-----------------------------------------------------------------------------------
    public byte getDefaultStringType() {
        return defaultType;
    } // getDefaultStringType
    
    //-----------------------------------------------------------------------------------
    public StringValueSet getErrorStrings() {
        // Returns the held set itself, so changes made through it reach this object.
        return errorStrings;
    } // getErrorStrings

    //-----------------------------------------------------------------------------------
    public StringValueSet getWarningStrings() {
        return warningStrings;
    } // getWarningStrings

    //-----------------------------------------------------------------------------------
    public StringValueSet getNormalStrings() {
        return normalStrings;
    } // getNormalStrings
    
    //-----------------------------------------------------------------------------------
    public boolean isAcceptable() {
        // Nothing is checked, so this always returns true.
        boolean isNotAcceptable = false;
        // we currently have nothing we bother verifying...
        
        return (!isNotAcceptable);
    } // isAcceptable()
    
    //-----------------------------------------------------------------------------------
    // String representation
    public String toString() {
        String infoStr="TWGMonStringThreshold: ";
        // Summary form, e.g. "TWGMonStringThreshold:  Count of Error Strings=2, Warning Strings=0,
        // Normal Strings=1".
        infoStr+=" Count of Error Strings="+errorStrings.Length();
        infoStr+=", Warning Strings="+warningStrings.Length();
        infoStr+=", Normal Strings="+normalStrings.Length();
        
        //If we are in Extra debug mode, dump the string array values
        if( TWGRas.isDebugEnabledH(512L) ) {
            // With high-level debug on, the assignment drops the count summary built above and
            // starts again with a per-index listing of every set.
            infoStr="Error Strings=";
            for (int i=0;i<errorStrings.Length();i++) {
                // For two error strings this adds "errorStrings[0]=..." and "errorStrings[1]=..."
                // on separate lines.
                infoStr+="\n errorStrings["+i+"]="+errorStrings.GetValue(i);
            } // for
            
            for (int i=0;i<warningStrings.Length();i++) {
                infoStr+="\n warningStrings["+i+"]="+warningStrings.GetValue(i);
            } // for
            
            for (int i=0;i<normalStrings.Length();i++) {
                infoStr+="\n normalStrings["+i+"]="+normalStrings.GetValue(i);
            } // for
        }
        return infoStr;
    } // toString()
  
} // TWGMonStringThresholdData
