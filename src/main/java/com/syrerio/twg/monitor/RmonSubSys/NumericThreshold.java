/*
 * Turns a numeric statistic into time spent in each threshold band. refresh adds the elapsed
 * interval to the counter of each enabled band the current value falls in and zeroes the others.
 * assignAlert then passes the counters that refresh last left to the inherited checks for the
 * current state.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.monitor.TWGMonThreshold;

public class NumericThreshold extends Threshold {

    private long iHighError;
    private long iHighWarning;
    private long iLowWarning;
    private long iLowError;

    /**
     * Limits are cast to long, so fractional limits are truncated toward zero.
     */
    NumericThreshold(TWGMonThreshold threshold) {
        super(threshold);
        iAlertTypeNs = true;
        iHighError = (long) iTd.getHighError();
        iHighWarning = (long) iTd.getHighWarning();
        iLowWarning = (long) iTd.getLowWarning();
        iLowError = (long) iTd.getLowError();
    }

    public long getValue() {
        return ((Long) aStat.getValue()).longValue();
    }

    public void refresh(long interval) {
        Long aVal = (Long) aStat.getValue();
        // A missing value logs an error and returns, so every counter keeps its previous duration.
        if (aVal == null) {
            RasAdapter.errorAlone(this, "refresh", "null");
            return;
        }
        long v = aVal.longValue();

        iChangeTime = iAlertTypeCs ?
                processChange(aVal, interval) : 0;

        // low error takes precedence over low warning
        iLowETime = iAlertTypeLe && v <= iLowError ? iLowETime + interval
                : 0;
        // Warning counts only when the error check is off or the value is still above the error
        // limit: with warning 20, error 10 and v=5, iLowETime grows and iLowWTime resets to 0.
        iLowWTime =
                iAlertTypeLw && v <= iLowWarning && (!iAlertTypeLe || v > iLowError)
                        ? iLowWTime + interval : 0;
        // iLowRTime keeps growing while either low counter is running, even when the value moves
        // between warning and error.
        iLowRTime = iLowETime + iLowWTime != 0 ?
                iLowRTime + interval : 0;

        // high error takes precedence over high warning
        iHighWTime = iAlertTypeHw && v >= iHighWarning && (!iAlertTypeHe || v < iHighError)
                ? iHighWTime + interval : 0;
        iHighETime = iAlertTypeHe && v >= iHighError ? iHighETime + interval
                : 0;
        iHighRTime = iHighETime + iHighWTime != 0 ? iHighRTime + interval
                : 0;

        // Normal time grows only while neither the low nor the high range counter is running.
        iNormalTime = iLowRTime + iHighRTime == 0 ? iNormalTime + interval
                : 0;
    }

    public void assignAlert() {
        switch (iCurrentState) {
            // check whether the alert interval of the current state has been exceeded
            case HIGH_ERROR_THRESHOLD:

                checkAlert(HIGH_ERROR_THRESHOLD, HIGH_WARNING_THRESHOLD, iHighETime, iHighETime);

                break;
            case LOW_ERROR_THRESHOLD:

                checkAlert(LOW_ERROR_THRESHOLD, LOW_WARNING_THRESHOLD, iLowETime, iLowETime);

                break;
            case HIGH_WARNING_THRESHOLD:

                checkAlert(HIGH_ERROR_THRESHOLD, HIGH_WARNING_THRESHOLD, iHighWTime, iHighWTime);

                break;
            case LOW_WARNING_THRESHOLD:

                checkAlert(LOW_ERROR_THRESHOLD, LOW_WARNING_THRESHOLD, iLowWTime, iLowWTime);

                break;
            case NORMAL_STATE_THRESHOLD:

                switchedToNormal();

                break;
            case CHANGED_THRESHOLD:
                checkChange();
                break;
            default:
                break;
        }
    }

}
