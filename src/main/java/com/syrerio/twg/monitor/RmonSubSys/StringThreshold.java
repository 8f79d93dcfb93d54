/*
 * Classifies a string statistic as error, warning or normal by matching its value against the
 * threshold definition's string lists. Per-state timers grow by the refresh interval while a state
 * holds, and assignAlert acts on iCurrentState using them.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.monitor.TWGMonThreshold;

public class StringThreshold extends Threshold {
    StringThreshold(TWGMonThreshold aTd) {
	super(aTd);
    }
    public String getStringValue() { return (String) aStat.getValue(); }

    /**
     * With interval 5, two refreshes matching an error string leave iHighETime at 10; a third
     * matching only a warning string resets it to 0 and sets iHighWTime to 5.
     */
    public void refresh(long interval) {
	String aString = getStringValue();
	// A null value logs an error and leaves every timer unchanged.
	if(aString == null) {
		RasAdapter.errorAlone(this, "refresh", "null");
		return;
	}
        boolean error = iAlertTypeHe ? iTd.getErrorStrings().Find(aString) != -1 : false;
        boolean warning = iAlertTypeHw ? iTd.getWarningStrings().Find(aString) != -1 : false;
        boolean normal = iAlertTypeNs ? iTd.getNormalStrings().Find(aString) != -1 : false;
	// Only when no enabled list matched does the default string type pick the state, with anything
	// but error or warning counting as normal.
	if (!(error || warning || normal)) switch(iTd.getDefaultStringType()) {
	case ERROR_THRESHOLD:
	    error = true;
	    break;
	case WARNING_THRESHOLD:
	    warning = true;
	    break;
	default:
	    normal = true;
	}
	// iChangeTime is set by processChange only when change alerts are enabled; otherwise it is
	// zeroed.
	iChangeTime = iAlertTypeCs ? processChange(aString, interval) : 0;
        iHighETime = error ? iHighETime+interval : 0; 
        iHighWTime = warning ? iHighWTime+interval : 0;
        iNormalTime = normal ? iNormalTime+interval : 0;
    }


    /**
     * Maps the high states to their plain threshold codes before the superclass translation; an
     * unknown code is logged and treated as normal state.
     */
    public byte xlateAlertType(byte aAlertType) {
	switch(aAlertType) {
	case HIGH_ERROR_THRESHOLD:
            aAlertType = ERROR_THRESHOLD;
	    break;
	case HIGH_WARNING_THRESHOLD:
            aAlertType = WARNING_THRESHOLD;
	    break;
	case NORMAL_STATE_THRESHOLD:
            aAlertType = NORMAL_STATE_THRESHOLD;
	    break;
	case CHANGED_THRESHOLD:
	    aAlertType = CHANGED_THRESHOLD;
	    break;
	default:
	    RasAdapter ra = RasAdapter.entry(this, "xlateAlertType", "translate to correct alert type");
	    ra.error("Program error: Incorrect threshold, Normal state returned.");
	    ra.exit();
            aAlertType = NORMAL_STATE_THRESHOLD;
	}
	return super.xlateAlertType(aAlertType);
    }



    public void assignAlert() {
	switch (iCurrentState) {
	case HIGH_ERROR_THRESHOLD:
	    // The same timer is passed for both duration arguments; states not listed here do nothing.
	    checkAlert(HIGH_ERROR_THRESHOLD, HIGH_WARNING_THRESHOLD, iHighETime, iHighETime);
	    break;
	case HIGH_WARNING_THRESHOLD:
	    checkAlert(HIGH_ERROR_THRESHOLD, HIGH_WARNING_THRESHOLD, iHighWTime, iHighWTime);
	    break;
	case NORMAL_STATE_THRESHOLD:
	    switchedToNormal();
	    break;
	case CHANGED_THRESHOLD:
	    checkChange();
	    break;
	}
    }
}
