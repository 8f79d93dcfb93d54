/*
 * Holds one monitored value for a table cell. It turns the return code of a TWGMonCurrentData
 * record into the text shown in the cell, and it builds a tool tip that adds the record's time
 * stamp. Localized messages and the date and time formatters are loaded once in the static block
 * and shared by every instance. Both constructors store a placeholder record through
 * setCurrentData, so the display text and tool tip can be read right after construction. Three
 * flags for recording and threshold state are kept separately; only their setters change them.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.guilibs.TWGTableToolTipProvider;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

public class TWGMonitorCellData implements TWGTableToolTipProvider, Serializable {

    /**
     * Never null after construction, because both constructors store a record; getDataRC and
     * getToolTipText read it directly.
     */
    private TWGMonCurrentData currentData = null;
    /**
     * Derived from the return code of currentData each time setCurrentData runs; it is never set
     * on its own.
     */
    private String displayText = null;
    /**
     * When null, getToolTipText falls back to displayText for the descriptive part of the tip.
     */
    private String toolTipText = null;
    private boolean threshActive = false;
    private boolean threshState = false;
    private boolean recordingState = false;
    private static ResourceBundle taskResources = null;
    /**
     * Shared by every instance and created once; getToolTipText resets their time zone before each
     * use.
     */
    private static DateFormat df = null;
    private static DateFormat tf = null;
    private static String timeoutMsg = null;
    private static String securityMsg = null;
    private static String licenseMsg = null;
    private static String invalidDataMsg = null;
    private static String offlineMsg = null;
    private static String moidDeletedMsg = null;
    private static String permanentErrorMsg = null;
    private static String permanentErrorRCMsg = null;
    private static String instrumentationMsg = null;

    static final long serialVersionUID = 2440329718048840507L;

    static {
        // The default locale is read only once, when the class loads, so a later locale change
        // does not alter these formatters or messages.
        df = DateFormat.getDateInstance(DateFormat.LONG,
                                        Locale.getDefault());
        tf = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());

        // grab the resources for this class

        taskResources = ResourceBundle.getBundle(
            "com.syrerio.twg.monitor.TWGMonitorResources", Locale.getDefault());

        if ( (taskResources != null)) {
            timeoutMsg = taskResources.getString("DataSourceTimeout");
            securityMsg = taskResources.getString("NoAuthority");
            licenseMsg = taskResources.getString("NoLicense");
            invalidDataMsg = taskResources.getString("DataInvalid");
            offlineMsg = taskResources.getString("DataSourceOffline");
            moidDeletedMsg = taskResources.getString("ManagedObjectDeleted");
            permanentErrorMsg = taskResources.getString(
                "DataSourcePermanentError");
            permanentErrorRCMsg = taskResources.getString(
                "DataSourcePermanentErrorWithRC");
            instrumentationMsg = taskResources.getString("InstrumentationFailure");
        }
        else {
            timeoutMsg = "Resource Bundle missing";
            securityMsg = timeoutMsg;
            invalidDataMsg = timeoutMsg;
            offlineMsg = timeoutMsg;
            moidDeletedMsg = timeoutMsg;
            permanentErrorMsg = timeoutMsg;
            permanentErrorRCMsg = timeoutMsg;
            instrumentationMsg = timeoutMsg;
        }
    }

    /**
     * Runs the no-arg constructor first so a placeholder is always stored; a null argument keeps
     * that placeholder instead of failing.
     */
    public TWGMonitorCellData(TWGMonCurrentData data) {
        this(); // go set the default state

        if (data != null) {
            setCurrentData(data);
        }
    }

    public TWGMonitorCellData() {
        // set a default state with no data
        // this prevents null pointers later
        double nodeValue = 0.0;
        int nodeFlags = 0;

        String nodeString = taskResources.getString("CollectingData");
        String formatStr = "";

        // The return code is 0, so setCurrentData shows the record's own display string rather
        // than an error message.
        setCurrentData(new TWGMonCurrentData(0, nodeFlags, nodeValue, nodeString,
                                             formatStr,
                                             System.currentTimeMillis()));
    }

    /**
     * Replaces the record and recomputes displayText from its return code; toolTipText is left
     * unchanged. newData must be non-null, since getRC is called on it at once.
     */
    public void setCurrentData(TWGMonCurrentData newData) {

        currentData = newData;

        switch(newData.getRC()) {
            case 0:
                displayText = newData.getDisplayString();
                break;
            // Codes 1, 14, 16 and 19 share a single permanent-error text, so the cell cannot tell
            // them apart.
            case 1:
            case 14:
            case 16:
            case 19:
                displayText = permanentErrorMsg;
                break;
            case 20:
                displayText = moidDeletedMsg;
                break;

            case 13:
                displayText = timeoutMsg;
                break;
            case 30:
                displayText = securityMsg;
                break;
            case 32:
                displayText = licenseMsg;
                break;
            case 17:
                displayText = invalidDataMsg;
                break;
            case 15:
                displayText = offlineMsg;
                break;

            case 45:
                displayText = instrumentationMsg;
                break;

            default:
                // unknown rc: show the generic error text with the rc filled in

                if (TWGRas.isDebugEnabled(512L)) {
                    TWGRas.debug(512L,
                                 "TWGMonitorCellData.setCurrentData: Got unknown rc from TWGMonCurrentData object. rc=" +
                                 newData.getRC());
                }

                // For any unlisted code, for example 7, the code is passed as argument 0 to the
                // permanent-error-with-rc pattern, so the number appears in the cell text.
                Object[] args = new Object[1];

                args[0] = new Integer(newData.getRC());

                // MessageFormat formats an Integer with the locale's number format, so code 1234
                // shows as "1,234" in an English locale.
                displayText = MessageFormat.format(permanentErrorRCMsg, args);
                break;
        }

        // The override tip may still be null here; it is logged as it stands.
        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.debugH(512L,
                          "TWGMonitorCellData.setCurrentData: tool tip=" +
                          toolTipText + ", data as string=" + displayText);
        }
    }

    public void setToolTipText(String text) {
        toolTipText = text;
    }

    /**
     * Returns the raw code of the stored record, not the text it was mapped to.
     */
    public int getDataRC() {
        return currentData.getRC();
    }

    /**
     * Formats in two passes: time and date fill the time-stamp pattern, then the descriptive text
     * and that result fill the outer pattern.
     */
    public String getToolTipText() {

        String what = null;

        if (toolTipText == null) {
            what = displayText;
        }
        else {
            what = toolTipText;
        }

        // The record's time stamp is in milliseconds since the epoch, as the constructors pass
        // System.currentTimeMillis.
        Date timeStamp = new Date(currentData.getTimeStamp());

        // make sure our formatters are set for the local time zone
        // tz could have changed.

        df.setTimeZone(TimeZone.getDefault());
        tf.setTimeZone(TimeZone.getDefault());

        // Argument 0 is the time and argument 1 is the date, so the resource pattern decides their
        // order.
        Object[] formatInput = {tf.format(timeStamp), df.format(timeStamp)};
        String when = null;
        String timeStampFMT = taskResources.getString(
            "mainConsole.monitorCellToolTipTextTimeStamp");
        String value = null;
        // Both patterns are looked up again on every call, not cached like the error messages.
        String valueFMT = taskResources.getString(
            "mainConsole.monitorCellToolTipTextWhen");

        when = MessageFormat.format(timeStampFMT, formatInput);

        Object[] valueInput = {what, when};

        value = MessageFormat.format(valueFMT, valueInput);

        what = null;
        when = null;
        formatInput = null;
        return value;
    }

    public void setRecordingActive(boolean on) {
        recordingState = on;
    }

    public boolean hasRecordingActive() {
        return recordingState;
    }

    /**
     * Applied and active are independent flags; setting one never changes the other or the display
     * text.
     */
    public void setThresholdApplied(boolean on) {
        threshState = on;
    }

    public boolean hasThresholdApplied() {
        return (threshState);
    }

    public void setThresholdActive(boolean on) {
        threshActive = on;
    }

    public boolean hasThresholdActive() {
        return threshActive;
    }

    public String getDisplayText() {
        return displayText;
    }

    /**
     * String conversion gives the same text as the cell display.
     */
    public String toString() {
        return getDisplayText();
    }
}
