/*
 * Judges a string stat against configured error, warning and normal string lists and adds up how
 * long each state has held. assignAlert then acts on the current state.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.monitor.TWGMonThreshold;

public class StringThreshold extends Threshold {
    StringThreshold(TWGMonThreshold aTd) {
	super(aTd);
    }
    public String getStringValue() { return (String) aStat.getValue(); }

    public void refresh(long interval) {
	String aString = getStringValue();
	if(aString == null) {
		RasAdapter.errorAlone(this, "refresh", "null");
		return;
	}
        // Only lists whose alert type is enabled are searched. If none matches, default type 3
        // means error, 12 means warning and anything else means normal.
        boolean error_lookup = iAlertTypeCs;
        boolean error = iAlertTypeHe ? iTd.getErrorStrings().Find(aString) != -1 : false;
        boolean warning = iAlertTypeHw ? iTd.getWarningStrings().Find(aString) != -1 : false;
        boolean normal = iAlertTypeNs ? iTd.getNormalStrings().Find(aString) != -1 : false;
	if (!(error || warning || normal)) switch(iTd.getDefaultStringType()) {
	case 3:
	    error = true;
	    break;
	case 12:
	    warning = true;
	    break;
	default:
	    normal = true;
	}
	iChangeTime = error_lookup ? processChange(aString, interval) : 0;
        // A state that holds keeps adding the interval, for example two error refreshes at 60 give
        // 120; any state that does not hold drops back to 0.
        iHighETime = error ? iHighETime+interval : 0; 
        iHighWTime = warning ? iHighWTime+interval : 0;
        iNormalTime = normal ? iNormalTime+interval : 0;
    }


    /**
     * Maps 1 to 3 and 4 to 12 and keeps 16 and 32; any other code is logged and treated as 16
     * before the parent's translation.
     */
    public byte xlateAlertType(byte aAlertType) {
	switch(aAlertType) {
	case 1:
            aAlertType = 3;
	    break;
	case 4:
            aAlertType = 12;
	    break;
	case 16:
            aAlertType = 16;
	    break;
	case 32:
	    aAlertType = 32;
	    break;
	default:
	    RasAdapter ra = RasAdapter.entry(this, "xlateAlertType", "translate to correct alert type");
	    ra.error("Program error: Incorrect threshold, Normal state returned.");
	    ra.exit();
            aAlertType = 16;
	}
	return super.xlateAlertType(aAlertType);
    }



    public void assignAlert() {
	byte currentState = iCurrentState;
	// A state other than 1, 4, 16 or 32 triggers no action.
	switch (currentState) {
	case 1:
	    checkAlert((byte) 1, (byte) 4, iHighETime, iHighETime);
	    break;
	case 4:
	    checkAlert((byte) 1, (byte) 4, iHighWTime, iHighWTime);
	    break;
	case 16:
	    switchedToNormal();
	    break;
	case 32:
	    checkChange();
	    break;
	}
    }
}
