package com.syrerio.twg.procman;

import com.syrerio.twg.engine.BaseOEMProductInfo;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonRC;
import com.syrerio.twg.monitor.api.TWGMonAPI;
import com.syrerio.twg.monitor.api.TWGMonDoubleThresholdData;
import com.syrerio.twg.monitor.api.TWGMonException;
import com.syrerio.twg.monitor.api.TWGMonPath;
import com.syrerio.twg.monitor.api.TWGMonThreshold;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <code>ProcMonThreshold</code> is a helper class for process monitoring
 * that provides methods for creating thresholds for a given process and
 * for deleting all thresholds associated with the PROCMAN task.
 */
public class ProcMonThreshold {

    /**
     * Target system id stamped on every threshold built here; stays 0 until setMoid is called, so
     * setMoid must come before setThresholds or any lookup.
     */
    private long moid = 0;
    private ResourceBundle resBundle = null;
    private TWGMonAPI monAPI = null;
    /**
     * Non-null only while deleteAllThresholds(String) runs; the no-argument delete reads it to
     * narrow the deletion to one process.
     */
    private String processThreshToDelete = null;

    public ProcMonThreshold() {
        resBundle = ResourceBundle.getBundle("com.syrerio.twg.procman.ProcManResources",
                                             Locale.getDefault());

        // If the monitor API can't be created the error is only logged and monAPI stays null, so
        // every later call that uses it throws NullPointerException.
        try { 
            monAPI =  new TWGMonAPI(Locale.getDefault(), 60000L); 
        }
        catch (TWGMonException e) {
            TWGRas.error(32L, "ProcMonThreshold.ProcMonThreshold: TWGMonException", e);
        }
    }

    /**
     * Set the managed object id (moid) of the target system.
     */
    public void setMoid(long aMoid) {
        moid = aMoid;
    }
    
    /**
     * Set the selected process thresholds (start, stop, fail to start)
     * for the process of the given packet.
     *
     */
    public void setThresholds(ProcMonPacket packet) {
        if( TWGRas.isDebugEnabled(32L) ){
            TWGRas.entry(32L, "ProcMonThreshold.setThresholds - moid = " + moid);
        }
            
        // normalize the process name
        String executable = packet.getExecutable();
        String processName = ProcMonAPI.normalizeProcessName(executable); 
        // Upper-cased so the last path level matches the one TWGProcManPublish builds for the same
        // process, which is also upper-cased.
        processName = processName.toUpperCase();
        if( TWGRas.isDebugEnabled(32L) )
            TWGRas.debug(32L, "ProcMonThreshold.setThresholds: " +
                         "process name = \"" + processName + "\"");
            
        // create the threshold template shared by all alerts
        TWGMonThreshold threshold = createThresholdTemplate(packet);

        // if process start was selected create a threshold for that event
        if ( packet.getStartAlert() ) {
            if( TWGRas.isDebugEnabled(32L) )
                TWGRas.debug(32L, "ProcMonThreshold.setThresholds: processing start alert");

            // The fourth path level selects the event: 0000002304 start, 0000002305 stop,
            // 0000002306 fail to start, the same codes TWGProcManPublish publishes.
            TWGMonPath progPath = createProgrammaticPath("0000002304", processName);
            threshold.setProgramaticPath(progPath);
        
            TWGMonPath displayPath = createDisplayablePath(resBundle.getString("PMDisplayNode4Started"), processName);
            threshold.setDisplayablePath(displayPath, Locale.getDefault());
            
            // Name example: process "NOTEPAD.EXE" gives "PMON: NOTEPAD.EXE " followed by the
            // PMStartAlert text.
            threshold.setName((new StringBuffer("PMON: ")).append(processName).append(" ").append(resBundle.getString("PMStartAlert")).toString());
            
            // change based threshold posting the start event
            threshold.setChangeBased(true,(byte)16);
            createThreshold(threshold);
        }
        
        // if process stop was selected create a threshold for that event
        if ( packet.getStopAlert() ) {

            if( TWGRas.isDebugEnabled(32L) )
                TWGRas.debug(32L, "ProcMonThreshold.setThresholds: processing stop alert");

            TWGMonPath progPath = createProgrammaticPath("0000002305", processName);
            threshold.setProgramaticPath(progPath);
        
            TWGMonPath displayPath = createDisplayablePath(resBundle.getString("PMDisplayNode4Stopped"), processName);
            threshold.setDisplayablePath(displayPath, Locale.getDefault());
            
            threshold.setName((new StringBuffer("PMON: ")).append(processName).append(" ").append(resBundle.getString("PMStopAlert")).toString());
            
            // change based threshold posting the stop event
            threshold.setChangeBased(true,(byte)12);
            createThreshold(threshold);
        }
        
        // if process failure was selected create a threshold for that event
        if ( packet.getFailAlert() ) {

            if( TWGRas.isDebugEnabled(32L) )
                TWGRas.debug(32L, "ProcMonThreshold.setThresholds: processing fail to start alert");

            TWGMonPath progPath = createProgrammaticPath("0000002306", processName);
            threshold.setProgramaticPath(progPath);
        
            TWGMonPath displayPath = createDisplayablePath(resBundle.getString("PMDisplayNode4Failed"), processName);
            threshold.setDisplayablePath(displayPath, Locale.getDefault());
            
            threshold.setName((new StringBuffer("PMON: ")).append(processName).append(" ").append(resBundle.getString("PMFailAlert")).toString());
            
            // change based threshold posting the fail to start event
            threshold.setChangeBased(true,(byte)3);
            createThreshold(threshold);
        }
        
        if( TWGRas.isDebugEnabled(32L) ){
            TWGRas.exit(32L, "ProcMonThreshold.setThresholds");
        }
    }

    /**
     * Delete the change based process thresholds of the target system,
     * limited to one process if a process name was given.
     */
    public void deleteAllThresholds( ){
        if( TWGRas.isDebugEnabled(32L) ){
            TWGRas.entry(32L, "ProcMonThreshold.deleteAllThresholds - Enter");
        }
        
        int rc=0;

        // create the programmatic path for the process thresholds
        TWGMonPath progPath = new TWGMonPath();
        progPath.addLevel("Director Agent");
        progPath.addLevel("MONPROC");
        progPath.addLevel("1093223018");

        // retrieve the thresholds
        TWGMonThreshold[] thresholds = monAPI.getThresholdInfoForSystem(moid, progPath, false);

        // if none exist then return
        if (thresholds.length == 0) {
            if( TWGRas.isDebugEnabled(32L) )
                TWGRas.debug(32L, "ProcMonThreshold.deleteAllThresholds - No thresholds to delete");

            return;
        }

        // delete every process threshold that is change based
        for (int i = 0; i < thresholds.length; i++){
            if( TWGRas.isDebugEnabled(32L) )
                TWGRas.debug(32L, (new StringBuffer("Deleteing threshold ")).append(thresholds[i].toString()).toString());

            // Only change-based thresholds are removed; others under the same prefix are kept.
            if (thresholds[i].isChangeBased()) {
                // If a process name isn't specified delete all change based
                // process thresholds
                if (processThreshToDelete != null) {
                    // Otherwise delete only the given process' thresholds
                    TWGMonPath checkProgPath = thresholds[i].getProgPath();
                    // A matching path has five levels with the process name last; the comparison
                    // is exact and case-sensitive, so the name passed in must be upper-cased like
                    // the stored one.
                    if ((checkProgPath.getLevels() != 5) || (!processThreshToDelete.equals(checkProgPath.getLevel(4)))) {
                        continue;
                    }
                }

                // A failed delete is logged and the loop goes on with the remaining thresholds.
                rc = monAPI.deleteThreshold(thresholds[i]);
                if( rc == 0 ) {
                    if( TWGRas.isDebugEnabled(32L) )
                        TWGRas.debug(32L, "ProcMonThreshold.deleteAllhresholds -  threshold deleted");
                }
                else {
                    TWGRas.error(32L, "ProcMonThreshold.deleteAllThresholds, ERROR deleting threshold, rc = " + rc);
                    TWGRas.error(32L, "ProcMonDialog.deleteAllThresholds, text = " + TWGMonRC.rcToText(rc));
                }
            }
        }

        if( TWGRas.isDebugEnabled(32L) ){
            TWGRas.exit(32L, "ProcMonThreshold.deleteAllThresholds");
        }
    }
    
    /**
     * Delete the change based thresholds of the given process.
     */
    public void deleteAllThresholds(String processName){
        if( TWGRas.isDebugEnabled(32L) ){
            TWGRas.entry(32L, (new StringBuffer("ProcMonThreshold.deleteAllThresholds(")).append(processName).append(" - Enter").toString());
        }

        // Sets the filter for the shared delete and clears it after; an exception in between
        // leaves it set for the next call, and the class is not safe for concurrent callers.
        processThreshToDelete = processName;
        deleteAllThresholds();
        processThreshToDelete = null;

        if( TWGRas.isDebugEnabled(32L) ){
            TWGRas.exit(32L, "ProcMonThreshold.deleteAllThresholds(processName)");
        }
    }

    /**
     * Returns every threshold under the process monitor prefix for the current moid, change-based
     * or not.
     */
    public TWGMonThreshold[] getAllProcMonThresholds(){
        // create the programmatic path for the process thresholds
        TWGMonPath progPath = new TWGMonPath();
        progPath.addLevel("Director Agent");
        progPath.addLevel("MONPROC");
        progPath.addLevel("1093223018");

        // retrieve the thresholds
        return monAPI.getThresholdInfoForSystem(moid, progPath, false);
    }
    /**
     * Create a programmatic path
     *
     */
    public TWGMonPath createProgrammaticPath( String action, String processName ) {
        
        // Five levels: the fixed three-level prefix, the event code, then the process name.
        TWGMonPath progPath = new TWGMonPath();
        progPath.addLevel("Director Agent");
        progPath.addLevel("MONPROC");
        progPath.addLevel("1093223018");
        progPath.addLevel(action);
        progPath.addLevel(processName);
        
        if( TWGRas.isDebugEnabled(32L) )
            TWGRas.debug(32L, "ProcMonThreshold.createProgrammaticPath - progPath = " + progPath.toString());
            
        return progPath;
    }

    /**
     * Create a displayable path
     *
     */
    private TWGMonPath createDisplayablePath( String action, String processName ) {
        
        TWGMonPath displayPath = new TWGMonPath();
        
        // Levels must line up one to one with the programmatic path so each localized node names
        // the same level.
        displayPath.addLevel(BaseOEMProductInfo.formatMessage(Locale.getDefault(), TWGProcManServer.getBundleString("PMMonAttrPath"), 1));
        displayPath.addLevel(resBundle.getString("PMDisplayNode2"));
        displayPath.addLevel(resBundle.getString("PMDisplayNode3"));
        displayPath.addLevel(action);
        displayPath.addLevel(processName);
        
        if( TWGRas.isDebugEnabled(32L) )
            TWGRas.debug(32L, "ProcMonThreshold.createDisplayPath - displayPath = " + displayPath.toString());
        return displayPath;
    }

    /**
     * Create a "threshold-like" object to be used for the setThreshold routine.
     *
     */
    private TWGMonThreshold createThresholdTemplate( ProcMonPacket packet) {

        // fill-in the threshold structure
        TWGMonThreshold threshold = new TWGMonThreshold();
        threshold.setEnabled(true);
        threshold.setDescription(resBundle.getString("PMGeneratedThreshold"));
        threshold.setChangeBased(true);
        threshold.setSendDelay(0);
        threshold.setDoubleData(new TWGMonDoubleThresholdData());
        threshold.setResendDelay(0);
        threshold.setTargetSystemID(moid);
        
        return threshold;
    }

    private void createThreshold(TWGMonThreshold threshold) {
        int rc = 0;

        if( TWGRas.isDebugEnabled(32L) ){
            TWGRas.entry(32L, "ProcMonThreshold.createThreshold - Enter");
        }
        
        // Thresholds the monitor API rejects are skipped, and the rejection is logged only when
        // debug tracing is on.
        if (threshold.isAcceptable()) {
            rc = monAPI.setThreshold(threshold);
            if( rc == 0 ){
                if( TWGRas.isDebugEnabled(32L) )
                    TWGRas.debug(32L, "ProcMonThreshold.createThreshold -  threshold set");
            }else {
                TWGRas.error( 32L, "ProcMonThreshold.createThreshold, ERROR setting threshold, rc = " + rc );
                TWGRas.error( 32L, "ProcMonThreshold.createThreshold, text = " + TWGMonRC.rcToText(rc));
            }
        }
        else {
            if( TWGRas.isDebugEnabled(32L) )
                TWGRas.error( 32L, "ProcMonThreshold.createThreshold, ERROR threshold NOT acceptable");
        }
            
        if( TWGRas.isDebugEnabled(32L) ){
            TWGRas.exit(32L, "ProcMonThreshold.CreateThreshold");
        }
        
    }

    public void shutdown(){
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering ProcMonThreshold.shutdown()");
        }  
        // After this monAPI is null, so the object can't be used again.
        monAPI.shutdown();  //stop all communications 
        monAPI = null;
    }
}
