package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.monitor.TWGMonThreshold;
import com.syrerio.twg.monitor.TWGMonThresholdEvent;
import com.syrerio.twg.monitor.TWGMonThresholdEventSink;

/**
 * This Class provides behavior for monitoring and alerting.
 *
 * This is a class hierarchy with some functionality moved into the sub classes,
 *  which are in the files NumericThreshold.java, StringThreshold.java files.
 *
 *	Critical Methods:
 *
 *  1. refresh( Stat, long, ThresholdEventServer) represents a monitoring
 * 	   cycle.  It updates timers and other internal variables and determines
 *  severity (if any).
 *
 *  Auxilliary Methods:
 *
 *  1. reset().  Protected, meant to be called by this class and its subclasses.
 *     Reset resets internal variables for another cycle.
 *
 *  2. void refresh(long).  Updates the period variable which contains the time
 *     since the last monitoring cycle.  The argument is the time since the last
 *	   refresh.
 *
 * @short Class that supports monitoring and alerting behavior.
 *
 * @see TWGMonThreshold
 * @see Stat
 * @see ThresholdTable
 * @see NumericThreshold
 * @see StringThreshold
 */

public abstract class Threshold implements RmonConstants {

    /**
     * Time for which state was E_HI at last monitor.
     */
    protected long iHighETime;

    /**
     * Time for which state was W_HI at last monitor.
     */
    protected long iHighWTime;

    /**
     * Time for which state was W_LO at last monitor.
     */
    protected long iLowWTime;

    /**
     * Time for which state was E_LO at last monitor.
     */
    protected long iLowETime;

    /**
     * Time for which state was NS at last monitor.
     */
    protected long iNormalTime;

    /**
     * Time value of last E_HI or W_HI alert reported to server.
     */
    protected long iHighRTime;

    /**
     * Time value of last E_LO or W_LO alert reported to server.
     */
    protected long iLowRTime;

    /**
     * Period over which the threshold changed.
     */
    protected long iChangeTime;

    /**
     * Value of the metric at last refresh
     */
    protected Object iChangeValue;

    /**
     * Value of the metric at last report
     */
    private Object iReportedChange;

    /**
     * Set on construction and cleared on the first processChange call, so the first sampled value
     * becomes the baseline for both the last refresh and the last report and never counts as a
     * change.
     */
    private boolean iChangeInit = true;

    /**
     * Current severity state of threshold for the current monitoring cycle.
     */
    protected byte iCurrentState;

    /**
     * Previous severity state of alert.
     */
    protected byte iReportedState;

    /**
     * TTL in milliseconds - the time value included in any reported alert.
     */
    protected long iTimeInRange;

    /**
     * Time since the last monitoring cycle.
     */
    protected long iInterval;

    /**
     * Time since an alert was reported to the server.
     */
    protected long iTimeSinceReport;

    /**
     * Managed object id, needed for sending alerts.
     */
    protected long mnid;

    /**
     * The Stat object containing the data to be compared with the threshold.
     */
    protected Stat aStat;

    /**
     * The ThresholdEventServer to which alerts should be reported.
     */
    protected TWGMonThresholdEventSink aServer;

    /**
     * Time when this object is refreshed, needed to calculate next refresh period
     */
    protected long iTimestamp;

    /**
     *  Data for this threshold.
     */
    protected TWGMonThreshold iTd;

    /**
     *  Alert type bits
     */
    protected boolean iAlertTypeCs; // Changed State (equals threshold)
    /**
     * Each flag mirrors one bit of the alert type mask: low error 0x02, low warning 0x08, high
     * warning 0x04, high error 0x01, normal 0x10; changed state is 0x20.
     */
    protected boolean iAlertTypeLe; // Low error
    protected boolean iAlertTypeLw; // Low warning
    protected boolean iAlertTypeHw; // High warning
    protected boolean iAlertTypeHe; // High error
    protected boolean iAlertTypeNs; // Normal state

    /**
     * Creates the right sort of threshold object to match
     * a give TWGMonThresh object and returns it.
     */

    public static Threshold Make(TWGMonThreshold t) {
        Threshold result;

        // The codes match NUMERIC_THRESHOLD (1) and STRING_THRESHOLD (2); any other data type,
        // including 0, falls through to a string threshold, so this never returns null.
        switch (t.getDataType()) {
            case NUMERIC_THRESHOLD: // numeric threshold
                result = new NumericThreshold(t);
                break;

            case STRING_THRESHOLD: // string threshold
                result = new StringThreshold(t);
                break;

            default:
                result = new StringThreshold(t);  // unknown types are treated as strings
                break;
        }
        return result;
    }

    /**
     * Construct a new threshold object.  This is done during monitoring
     * that start so the variables intervalXTime start at zero.
     * The threshold data is kept in data member iTd.
     */

    protected Threshold(TWGMonThreshold threshold) {

        iTd = threshold;

        // set up alert type bits

        byte at = iTd.getAlertTypes();

        // Starting the reported state at normal (16) means the first out-of-range cycle is treated
        // as a first alert in checkAlert rather than a switch between ranges.
        iReportedState = NORMAL_STATE_THRESHOLD; // normal state
        iCurrentState = 0;

        // When the changed-state bit is set the range bits are left false, so a change-based
        // threshold never reports high, low or normal states even if those bits are also present
        // in the mask.
        iAlertTypeCs = (0 != (at & CHANGED_THRESHOLD));
        if (iAlertTypeCs) {
            reset();
            return;
        }
        iAlertTypeLe = (0 != (at & LOW_ERROR_THRESHOLD));
        iAlertTypeLw = (0 != (at & LOW_WARNING_THRESHOLD));
        iAlertTypeNs = (0 != (at & NORMAL_STATE_THRESHOLD));
        iAlertTypeHw = (0 != (at & HIGH_WARNING_THRESHOLD));
        iAlertTypeHe = (0 != (at & HIGH_ERROR_THRESHOLD));

        reset();
        return;
    }

    /**
     * Returns the state of the threshold for the most recent monitoring cycle.
     * @return The current severity level of the threshold.
     */

    protected byte currentState() {
        // Priority order when several timers are nonzero: change beats high error, then low error,
        // high warning, low warning. With all timers zero the state is normal (16), the same as
        // with only iNormalTime set.
        if (iChangeTime != 0)
            return CHANGED_THRESHOLD; // changed state
        else if (iHighETime != 0)
            return HIGH_ERROR_THRESHOLD;  // high error
        else if (iLowETime != 0)
            return LOW_ERROR_THRESHOLD;  // low error
        else if (iHighWTime != 0)
            return HIGH_WARNING_THRESHOLD;  // high warning
        else if (iLowWTime != 0)
            return LOW_WARNING_THRESHOLD;  // low warning
        else if (iNormalTime != 0)
            return NORMAL_STATE_THRESHOLD; // normal state
        else
            return NORMAL_STATE_THRESHOLD; // normal state
    }

    /**
     * Resets the all interval variables for all types of alerts.
     */

    protected void reset() {
        // iTimestamp is set to now so the next refresh measures its interval from this reset, not
        // from the previous cycle.
        iChangeTime = 0;
        iHighRTime = 0;
        iLowRTime = 0;
        iNormalTime = 0;
        iLowETime = 0;
        iLowWTime = 0;
        iHighWTime = 0;
        iHighETime = 0;
        iTimestamp = GpUtil.now();
        iTimeSinceReport = 0;
        iInterval = 0;
    }

    /**
     * Refresh the interval variables used to calculate threshold severity.
     * Part of the monitoring cycle.  Must be implemented by sub classes.
     * @param interval The interval to add to the interval variable ( time spent in a given state
     * since the last monitoring cycle ).
     */

    abstract public void refresh(long interval);

    /**
     * Note that the root class doesn't have an explict value.
     */

    public long getValue() {
        return (long) 0;
    }

    ;

    public String getStringValue() {
        return null;
    }

    ;

    /**
     * Determines the type of alert to be sent to the
     * ThresholdEventServer.  Part of the monitoring cycle.
     * Must be implemented by sub classes.
     */

    abstract public void assignAlert();


    // Adds the change based severity to a changed state alert type

    public byte xlateAlertType(byte alertType) {
        // Only the changed-state code 32 is merged with the configured change-based severity bits;
        // range codes pass through unchanged.
        return ((CHANGED_THRESHOLD == alertType)
                ? (byte) (alertType | iTd.getChangeBasedSeverity())
                : alertType);
    }

    /**
     * Gets a string representation of the threshold object for error messages
     */

    public String toString() {

        String result = GpUtil.forToString(this,
                " CurrentState =" + iCurrentState
                        + " ReportedState =" + iReportedState
                        + " Time in range =" + iTimeInRange
                        + " Time since last report =" + iTimeSinceReport
                        + " Time since last refresh =" + iInterval
                        + (iAlertTypeLe ? " low error time=" + iLowETime : "")
                        + (iAlertTypeLw ? " low warning time=" + iLowWTime : "")
                        + (iAlertTypeHw ? " high warning time=" + iHighWTime : "")
                        + (iAlertTypeHe ? " high error time=" + iHighETime : "")
                        + (iAlertTypeNs ? " normal state time=" + iNormalTime : "")
                        + (iAlertTypeCs ? " changed state time=" + iChangeTime : "")
                        + " Stat =" + aStat
                        + " Threshold =" + iTd

        );
        return result;
    }

    /**
     * Updates the threshold.  This is the entry point into the monitoring
     * cycle for threshold objects.  The stat will be locked while the
     * threshold updates itself.
     *
     * @param aStat The Stat on which this threshold is to be refreshed.
     * @param mnid 	The id of the object that this threshold refers to so if an alert is
     * reported to the ThresholdEventServer then the mid can be included.
     * @param aServer The ThresholdEventServer new alerts report to.
     * @return The inter state for the threshold.
     */

    public int refresh(
            Stat aStat,
            long mnid,
            TWGMonThresholdEventSink aServer) {

        // The RAS entry must be paired with ra.exit() below; an exception from a subclass refresh
        // or assignAlert would skip the exit.
        RasAdapter ra = RasAdapter.entry((Object) this,
                "refresh",
                "update threshold");

        this.aServer = aServer;
        this.mnid = mnid;
        this.aStat = aStat;

        // Interval bookkeeping, subclass refresh and alert assignment run under the Stat lock so
        // the value read cannot change between computing the state and reporting it.
        synchronized (aStat) {
            long now = GpUtil.now();
            // Example: last timestamp 10000 ms, now 15000 ms gives an interval of 5000 ms, which
            // also accumulates into the time since the last report.
            iInterval = now - iTimestamp;
            iTimestamp = now;
            iTimeSinceReport += iInterval;

            refresh(iInterval);
            // currentState must be taken after the subclass has updated its timers, and before
            // assignAlert, which reads iCurrentState.
            iCurrentState = currentState();
            assignAlert();
        }

        if (ra.isReg())
            ra.debug("" + this);

        ra.exit();
        return iCurrentState;
    }

    /**
     * Translates the internal representation of a threshold into the format required by the
     * ThresholdEventServer.
     */


    private TWGMonThresholdEvent xlate() {
        TWGMonThresholdEvent t = new TWGMonThresholdEvent();
        t.setThreshIDandCTAD(iTd.getThreshID(), iTd.getThreshCTAD());
        t.setDataType(iTd.getDataType());
        t.setAlertType(xlateAlertType(iCurrentState));
        t.setManagedObjID(mnid);
        t.setActualValue(getValue());
        // Event time is the start of the out-of-range period: with iTimestamp 100000 ms and
        // iTimeInRange 30000 ms the event time is 70 s.
        t.setTime(ms2secs(iTimestamp - iTimeInRange));
        t.setDuration(ms2secs(iTimeInRange));
        t.setValueString(getStringValue());
        t.setValid(true);
        return t;

    }

    private int ms2secs(long ms) {
        // ms / 1000 is integer division, so the value truncates before Math.round sees it: 1999 ms
        // becomes 1, not 2.
        return Math.round(ms / 1000);
    }

    /**
     * Gets the delay period before the first alert
     * can be reported to the server.
     * @return The send delay period in milliseconds.
     */

    protected long getSendDelay() {
        // Configured delays are in seconds; 5 becomes 5000 ms for comparison with the millisecond
        // timers.
        return (long) (iTd.getSendDelay() * 1000);
    }

    /**
     * Gets the period by which alerts are continuously reported.
     * These continuous alerts can be turned off by setting the resend delay to zero.
     * @return The resend delay period in milliseconds.
     */

    protected long getResendDelay() {
        return (long) (iTd.getResendDelay() * 1000);
    }

    /**
     * Determine how long the metric has been unchanged .
     *
     * @param aValue Value of the metric to be compared.
     * @param interval The period since the last monitoring cycle.
     * @return Time that the metric has been unchanged at aValue.
     */

    protected long processChange(Object aValue, long interval) {

        // First call only: the baseline is taken from this value, so the equals check below
        // returns 0 on the first cycle.
        if (iChangeInit) {
            iChangeValue = aValue;
            iReportedChange = aValue;
            iChangeInit = false;
        }

        // nothing to report or update

        if (aValue.equals(iReportedChange))
            return 0;

        boolean match = aValue.equals(iChangeValue);
        if (!match)
            iChangeValue = aValue;

        // Example: with iChangeTime 4000 ms, a repeated value after a 1000 ms interval gives 5000
        // ms; a new value restarts the count at 0, and a first differing value with no prior time
        // gives just the interval.
        if (iChangeTime != 0)
            return interval + (match ? iChangeTime : 0);
        else
            return match ? 0 : interval;
    }

    /**
     * Sends an alert to the server when the threshold has switched back to
     * normal from a different reported state.  Nothing is reported if the
     * last reported state was the changed state.
     */

    protected void switchedToNormal() {

        // A changed-state report has no range to return from, so no normal alert follows it.
        if (iReportedState == CHANGED_THRESHOLD) return;   // changed state

        if (iReportedState != iCurrentState) {

             /*
              * Use iTimeInRange because when switching to normal, the time for
              * iNormalTime is incremented to zero before reporting, which
              * causes the time period in the report to be too short. The time out
              * of range is now calculated here when needed.
              */

            iTimeInRange += iInterval;
            // Both arguments are the same accumulated time, so the normal alert is sent only once
            // that time passes the send delay.
            firstAlert(iTimeInRange, iTimeInRange);
        }
    }

    /**
     * Sends alerts for threshold changes.
     */
    protected void checkChange() {
        // Change alerts use the time the value has stayed changed both for the delay test and as
        // the reported duration.
        firstAlert(iChangeTime, iChangeTime);
    }


    /**
     * Sends an alert if the threshold has been out of range
     * for an interval greater than the continuous send delay.
     */

    protected void checkAlert(byte errorThresh, byte warningThresh, long sTime, long aTime) {

        // Normal was last reported, so this is the start of a series and is subject to the send
        // delay.
        if (iReportedState == NORMAL_STATE_THRESHOLD) {
            firstAlert(sTime, aTime);
        } else if (iReportedState != errorThresh
                && iReportedState != warningThresh) {
            // reported state belongs to another range: report normal state and start over
            iCurrentState = NORMAL_STATE_THRESHOLD;
            // The normal report covers only the latest interval; reset then clears all timers so
            // the new range starts from zero.
            iTimeInRange = iInterval;
            report();
            reset();
        } else if ((iReportedState == warningThresh
                && iCurrentState == errorThresh)
                || (iReportedState == errorThresh
                && iCurrentState == warningThresh)) {
            // Moving between warning and error within the same range counts as a new first alert,
            // not a resend.
            firstAlert(sTime, aTime);
        } else {
            resendAlert(aTime);
        }
    }

    /**
     * Sends the first alert in a series.
     */

    protected void firstAlert(long stateTime, long alertTime) {
        // Strictly greater: a state time equal to the send delay does not yet report.
        if (stateTime > getSendDelay()) {
            iTimeInRange = alertTime;
            report();
        }
    }

    /**
     * If the time since the last report exceeds the period set for the continuous
     * resending of alerts, send the alert to the ThresholdEventServer.
     * Continuous sending is turned off when the continuos send period is zero.
     */

    protected void resendAlert(long aTime) {
        // A resend delay of zero disables continuous resending entirely.
        if (getResendDelay() == 0)
            return;

        if (iTimeSinceReport > getResendDelay()) {
            iTimeInRange = aTime;
            report();
        }
    }

    /**
     * Send an alert to the server and reset the monitoring variables.
     */

    private void report() {

        RasAdapter ra = RasAdapter.entry((Object) this,
                "report",
                "send threshold event to server");

        // xlate is called again for the debug trace, building a second event object from the same
        // fields.
        aServer.reportThresholdEvent(xlate());

        if (ra.isReg())
            ra.debug("reported event=" + xlate());

        // Recording the reported state and value here is what lets later cycles tell a first alert
        // from a resend and detect further change.
        iTimeSinceReport = 0;
        iReportedState = iCurrentState;
        iReportedChange = iChangeValue;
        iChangeTime = 0;

        ra.exit();
    }
}
