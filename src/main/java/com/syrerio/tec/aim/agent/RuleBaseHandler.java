package com.syrerio.tec.aim.agent;

import com.syrerio.tec.aim.common.RuleBaseBlob;
import com.syrerio.tec.aim.common.RuleBaseDistribution;
import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.RuleBaseStatus;
import com.syrerio.tec.aim.common.RulesEngineConfigData;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.tec.aim.common.ZipFile;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.zipfile.FileTree;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.tec.TecEventObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

/**
 * Local management of a rulebase on the target system. This handler creates and maintains the
 * rulebase directory, the diagnostic and engine config files, the event observer ports and the
 * rules engine.
 * 
 */

public class RuleBaseHandler implements CommandCompleteListener, RulesEngineConstants
{

    /**
     * Creates a handler for the given server, object and task.
     */
    public RuleBaseHandler(
            TECRulesSubagentServiceNode agent,
            long serverUID,
            long oid,
            long taskID,
            int uid)
    {
        super();

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.ctor");

        this.agent = agent;
        this.serverUID = serverUID;
        this.oid = oid;
        this.taskID = taskID;

        // ID that was passed to us, remembered and returned back in every
        // status record.

        engineHandle = uid;

        //create the initial status information

        status = createStatusRecord();

        //create the event observer and the rules engine controller

        try
        {
            observer = new TecEventObserver();
            engine = new RuleEngineController(this);
        }
        catch (Throwable t)
        {
            TWGRas.error(dc, "RuleBaseHandler.ctor: caught Throwable!", t);
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.ctor");
    }

    /**
     * Update the rulebase on the target system. Only handles distributions, not status requests!
     */

    public synchronized RuleBaseStatus update(RuleBaseDistribution rbDist, boolean create, boolean unpublish)
    {
        if (TWGRas.isDebugEnabled(dc))
            TWGRas
                    .entry(dc, "RuleBaseHandler.update: with create=" + create);

        //increment the handler use count, if necessary

        if (create)
        {
            useCount++;

            if (TWGRas.isDebugEnabled(dc))
                TWGRas.debug(dc, "RuleBaseHandler.update: useCount="
                        + useCount);
        }

        //check whether the distribution exists or not

        if (rbDist != null)
        {
            try
            {
                if (TWGRas.isDebugEnabled(dc))
                    TWGRas
                            .debug(dc, "RuleBaseHandler.update: received rbDist="
                                    + rbDist.toString());


                //retrieve the data objects we need

                RulesEngineConfigData newConfig = rbDist
                        .getRulesEngineConfigData();
                RuleBaseBlob newBlob = rbDist.getRuleBaseBlob();

                //define work objects - storage, etc.

                RuleBaseInfo newInfo = null;

                boolean updatedObserver = false;
                boolean updatedEngine = false;
                boolean updatedRulebase = false;
                boolean updatedTimestamp = false;

                boolean okay = true;

                String rbDir = null;
                int rc = 0;

                //update the configdata and its derived objects with 
                //target-system parameters

                updateConfigData(newConfig);

                //remember the rulebase info of the new config data

                newInfo = newConfig.getRuleBaseInfo();

                //reset the handler status information, using any new 
                //data from the configdata object

                resetStatusRecord();
                status.setConfigId(newConfig.getConfigDataId());
                status.setTaskName(newConfig.getSubtaskName());
                status.setEnginePort(newConfig.getEnginePort());

                if (newConfig.getTecRuleTrace())
                    status.setEngineTraceOn();
                else
                    status.setEngineTraceOff();

                if (newConfig.getTecRecvLog())
                    status.setEngineLogOn();
                else
                    status.setEngineLogOff();

                //see whether anything has really changed configuration-wise,
                //and set appropriate booleans to trigger the proper code paths

                updatedRulebase = newConfig.rulebaseConfigChanged(configData);
                updatedObserver = newConfig.observerConfigChanged(configData);
                updatedEngine = newConfig.engineConfigChanged(configData);

                //determine whether we have a new timestamp...

                if (configData != null)
                    updatedTimestamp = newConfig.getTimestamp() != configData.getTimestamp();

                //some code paths must stop and start the observer ports, some
                //other code paths must stop-start the rules engine, others must
                //stop and start both the observer ports and the rules engine.
                //
                //Rule base updates always cause restarts, but observer updates
                //and engine updates without a related rule base update only
                //restart the affected part.

                if (updatedRulebase)
                {
                    if (TWGRas.isDebugEnabled(dc))
                        TWGRas.debug(dc, "RuleBaseHandler.update: rulebase config has changed");

                    status.setReasonKey("REASON_OK");
                }

                if (updatedObserver)
                {
                    if (TWGRas.isDebugEnabled(dc))
                        TWGRas.debug(dc, "RuleBaseHandler.update: observer config has changed");

                    status.setReasonKey("REASON_OK");
                }

                if (updatedEngine)
                {
                    if (TWGRas.isDebugEnabled(dc))
                        TWGRas.debug(dc, "RuleBaseHandler.update: engine config has changed");

                    status.setReasonKey("REASON_OK");
                }

                //if a new timestamp has occurred, force a full refresh of the rulebase

                if (updatedTimestamp)
                {
                    if (TWGRas.isDebugEnabled(dc))
                        TWGRas.debug(dc, "RuleBaseHandler.update: timestamp has changed, so cause a complete refresh");

                    status.setReasonKey("REASON_OK");
                    updatedRulebase = true;
                }

                //when the rulebase has changed, we must restart both the rules engine
                //AND the event observer if they're configured to run in this service.

                if (updatedRulebase && okay)
                {
                    boolean brc = true;

                    //stop the old observer and/or rules engine

                    if (configData != null)
                    {
                        brc = deactivateHandler(configData, false);
                    }

                    //remove the events published for this handler

                    if (unpublish)
                        agent.unpublishAllEvents();

                    //remember the new config data

                    configData = newConfig;

                    //createRulebaseDirectory sets rulebaseInfo data into the status record

                    if (brc)
                    {
                        rbDir = createRulebaseDirectory(newInfo, newBlob);

                        if (rbDir != null)
                        {
                            //unpack the diagnostic files, too!

                            okay = createDiagFiles(rbDir);

                            if (okay)
                            {
                                //start up the new observer and/or rules engine

                                activateHandler(configData);
                            }
                            else
                            {
                                //an error occurred moving the diagnostic files!

                                TWGRas.error(dc, "RuleBaseHandler.update: an error occurred while copying and updating the diagnostic files");

                                status.setReasonKey("REASON_DIAGFILE_UPDATE");
                            }
                        }
                        else
                        {
                            TWGRas.error(dc, "RuleBaseHandler.update: rulebase directory was null - could not restart observer or rules engine");

                            status.setReasonKey("REASON_RULEBASE_CREATE");
                            okay = false;
                        }
                    }
                    else
                    {
                        //deactivateHandler() failed

                        okay = false;
                    }
                }

                //when the rulebase has not changed, only the observer and/or the
                //engine that changed is restarted.
                //
                //Note that we're careful to test the okay boolean before each of these operations
                //in case the updatedRulebase case had previously failed!

                if (updatedObserver && !updatedRulebase && okay)
                {
                    //stop any old ports that we should have here!

                    if (configData != null)
                    {
                        //stop the ports of the old config data

                        int[] ports = RulesEngineConfigData
                                .getObserverPortsFromString(configData
                                        .getObserverPorts());

                        stopObserverPorts(ports);
                    }

                    //switch to the new config content, and restart
                    //the observer ports

                    configData = newConfig;

                    rbDir = getRulebaseDirectory(newInfo);

                    if (rbDir != null)
                    {
                        int[] ports = RulesEngineConfigData
                                .getObserverPortsFromString(configData
                                        .getObserverPorts());

                        boolean started = startObserverPorts(ports);

                        if (!started)
                        {
                            //one or more observer ports failed to start

                            TWGRas.error(dc, "RuleBaseHandler.update: failed to start one or more of the configured observer ports");

                            status.setReasonKey("REASON_OBSERVER_START");

                            okay = false;
                        }

                        ports = null;
                    }
                    else
                    {
                        TWGRas.error(dc, "RuleBaseHandler.update: rulebase directory was null - could not update observer ports");

                        status.setReasonKey("REASON_RULEBASE_LOCATE");

                        okay = false;
                    }
                }

                if (updatedEngine && !updatedRulebase && okay)
                {
                    //stop the old rules engine, waiting for its shutdown

                    stopEngine(true);

                    //remember the new config, and restart the engine
                    //using the updated data...

                    configData = newConfig;

                    String reason = startEngine();

                    //set the reason code into the status object...

                    status.setReasonKey(reason);

                    if (!reason.equals("REASON_OK"))
                    {
                        okay = false;

                        TWGRas.error(dc, "RuleBaseHandler.update: failed to start engine with reason=" + reason);
                    }
                }

                //release the blob and rbdist...

                newBlob = null;
            }

            catch (Throwable t)
            {
                TWGRas.error(dc, "RuleBaseHandler.update: caught Throwable!", t);
            }

            rbDist = null;
        }
        else
        {
            //raise an error, and return a reset status record...

            resetStatusRecord();

            TWGRas.error(dc, "RuleBaseHandler.update: passed an invalid param");
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.update: returning status=" + status);

        return status;
    }

    /**
     * Refresh the observer and engine status and return the status record of this handler.
     */

    public RuleBaseStatus updateStatus()
    {
        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.updateStatus");

        if (status != null)
        {
            //update the observer and rules engine status
            //within the status object

            String reason1 = updateObserverStatus();
            String reason2 = updateEngineStatus();

            if (!reason1.equalsIgnoreCase("REASON_OK"))
                status.setReasonKey(reason1);
            else
                status.setReasonKey(reason2);
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.updateStatus");

        return status;
    }

    /**
     * Check if the passed-in parameters match this handler.
     */

    public boolean matches(long serverUId, long oid, long taskId)
    {
        return serverUID == serverUId && taskID == taskId && this.oid == oid;
    }

    /**
     * Accessor for engine handle.
     * 
     * @return engine handle value.
     */

    public int getEngineHandle()
    {
        return engineHandle;
    }

    /**
     * Accessor for the useCount.
     * 
     * @return useCount value
     */

    public int getUseCount()
    {
        return useCount;
    }

    /**
     * Return the rulebase info of the current config data.
     */

    public RuleBaseInfo getRBInfo()
    {
        return configData.getRuleBaseInfo();
    }

    /**
     * Reduce the useCount by one while it is greater than one.
     */

    public synchronized RuleBaseStatus deactivate()
    {
        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.deactivate");

        if (useCount > 1)
        {
            useCount--;

            if (TWGRas.isDebugEnabled(dc))
                TWGRas.debug(dc, "RuleBaseHandler.deactivate: decremented useCount to " + useCount);
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.deactivate");

        //return the handler status record...

        return status;
    }

    /**
     * Deactivate this handler, optionally removing its rulebase, and release the objects it holds.
     * 
     * @return false if the deactivation failed, else true
     */

    public boolean terminate(boolean removeRB)
    {
        boolean brc = true;

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.terminate");

        //stop the observer and engine if configured

        if (configData != null)
        {
            brc = deactivateHandler(configData, removeRB);
        }

        //release the held objects

        try
        {
            useCount = 0;
            lock = null;
            configData = null;
            engine = null;
            engineHandle = 0;
            agent = null;
            observer = null;
            status = null;
        }
        catch (Throwable t)
        {
            TWGRas
                    .error(dc, "RuleBaseHandler.terminate: caught Throwable="
                            + t.toString());
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.terminate: returning brc=" + brc);

        return brc;
    }

    /**
     * Trace the completion of an asynchronous command.
     */

    public void CommandComplete(Command cmd)
    {
        int rc = (int) cmd.ReturnCode();
        int cc = (int) cmd.CommandCode();

        switch (cc)
        {
            // ProcMgr.ExecuteCommand
            case 1930577205:
            {
                if (TWGRas.isDebugEnabled(dc))
                    TWGRas
                            .debug(dc, "RuleBaseHandler.CommandComplete: ProcMgr.ExecuteCommand received with rc="
                                    + rc);
            }
                break;

            default:
                TWGRas.error(dc, "RuleBaseHandler.CommandComplete: unknown command code=" + cc
                        + ", with rc=" + rc);
        }
    }

    /**
     * Activate this handler: update the observer classes, start the rules engine and start the
     * observer ports.
     */

    private void activateHandler(RulesEngineConfigData cfgData)
    {
        String reason = "REASON_OK";

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.activateHandler");

        //restart the observers

        updateObserverClasses(getRulebaseDirectory(cfgData.getRuleBaseInfo()));

        //restart the engine

        reason = startEngine();

        status.setReasonKey(reason);

        if (TWGRas.isDebugEnabled(dc) && !reason.equals("REASON_OK"))
            TWGRas
                    .error(dc, "RuleBaseHandler.activateHandler: failed to start engine with reason="
                            + reason);

        //restart the observer ports

        int[] ports = RulesEngineConfigData.getObserverPortsFromString(cfgData
                .getObserverPorts());

        startObserverPorts(ports);

        ports = null;

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.activateHandler");
    }

    /**
     * Deactivates this handler and optionally removes its rulebase. This will be called when
     * terminate() is run, or when a new rulebase is being applied and the engine must be stopped
     * and restarted...
     */

    private boolean deactivateHandler(
            RulesEngineConfigData cfgData,
            boolean removeRulebase)
    {
        boolean brc = true;

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.deactivateHandler");


        if (cfgData != null)
        {
            //stop the observer ports

            int[] ports = RulesEngineConfigData
                    .getObserverPortsFromString(cfgData.getObserverPorts());

            stopObserverPorts(ports);

            //stop the engine

            brc = brc && stopEngine(removeRulebase);

            //optionally remove the rulebase

            if (brc && removeRulebase)
            {
                brc = brc && removeRulebaseDirectory(cfgData.getRuleBaseInfo());
            }
        }


        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.deactivateHandler: returning brc=" + brc);

        return brc;
    }

    /**
     * Start and update the affected observer ports.
     */

    private boolean startObserverPorts(int[] ports)
    {
        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.startObserverPorts");

        status.setObserverStarting();

        boolean brc = observer.startPorts(ports);

        //remember the ports we just touched

        status.setObserverPorts(ports);

        if (brc)
        {
            //mark the event observer as running

            status.setObserverStarted();

            //sleep for 5 seconds, to allow the observer time to get going

            try
            {
                Thread.sleep(5000);
            }
            catch (Exception e)
            {
                TWGRas.error(dc, e.toString());
            }

            //check the ports and refresh their status...

            String reason = updateObserverStatus();

            if (!reason.equalsIgnoreCase("REASON_OK"))
            {
                status.setObserverStatus("STR_ENUM_ERROR");
                status.setReasonKey(reason);
                brc = false;
            }
        }
        else
        {
            //set an error observer status

            status.setObserverStatus("STR_ENUM_ERROR");
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.startObserverPorts: returning brc=" + brc);

        return brc;
    }

    /**
     * Stop the affected observer ports for this rule.
     * 
     * @param ports port numbers to be stopped
     */

    private void stopObserverPorts(int[] ports)
    {
        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.stopObserverPorts");

        status.setObserverStopping();

        observer.stopPorts(ports);

        //sleep for 5 seconds, to allow the observer time to be stopped

        try
        {
            Thread.sleep(5000);
        }
        catch (Exception e)
        {
            TWGRas.error(dc, e.toString());
        }

        //update the status record object...

        status.clearObserverPorts();
        status.setObserverStopped();

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.stopObserverPorts");

    }

    /**
     * Update the classes in the observer when a new rulebase was deployed, using the given
     * rulebase directory.
     */

    private void updateObserverClasses(String rbDir)
    {
        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.updateObserverClasses");

        observer.updateClasses(rbDir);

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.updateObserverClasses");

    }

    /**
     * Stop the engine and update its status code accordingly.
     * 
     * @param wait true if we want to wait for engine shutdown
     * @return true if okay, false if an error occurred but we could do nothing about it
     */

    private boolean stopEngine(boolean wait)
    {
        boolean brc = true;

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.stopEngine");

        if (agent.isKeyEnabled() && configData.getRuleEngineEnabled())
        {
            status.setEngineStopping();

            int rc = engine.stopRuleEngine(wait);

            if (rc == 0)
            {
                status.setEngineStopped();
            }
            else
            {
                brc = false;

                status.setEngineStatus("STR_ENUM_ERROR");
            }
        }
        else if (!agent.isKeyEnabled())
        {
            if (TWGRas.isDebugEnabled(dc))
                TWGRas.debug(dc, "RuleBaseHandler.stopEngine: engine has not been enabled in the license key");

            status.setEngineStatus("STR_ENUM_UNLICENSED");
            status.setEngineLogOff();
            status.setEngineTraceOff();
        }
        else if (!configData.getRuleEngineEnabled())
        {
            if (TWGRas.isDebugEnabled(dc))
                TWGRas.debug(dc, "RuleBaseHandler.stopEngine: engine has not been enabled in the config data");

            status.setEngineStatus("STR_ENUM_DISABLED");
            status.setEngineLogOff();
            status.setEngineTraceOff();
        }
        else
        {
            brc = false;

            TWGRas
                    .error(dc, "RuleBaseHandler.stopEngine: unknown engine stop state");

            status.setEngineStatus("STR_ENUM_UNKNOWN");
            status.setEngineStatus("STR_ENUM_UNKNOWN");
            status.setEngineStatus("STR_ENUM_UNKNOWN");
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.stopEngine: returning brc=" + brc);

        return brc;
    }

    /**
     * Start the engine, and update its status code accordingly.
     * 
     * @return REASON_OK if okay, or one of the other reason keys for an error...
     */

    private String startEngine()
    {
        String reason = "REASON_OK";
        TECEngineConfigFile cfgFile = null;

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.startEngine");

        //set-up the environment...

        if (configData != null)
        {
            //create the config file for the rules engine

            String rbDir = getRulebaseDirectory(configData.getRuleBaseInfo());

            if (rbDir != null)
            {
                cfgFile = createConfigFile(rbDir, configData);

                if (cfgFile == null)
                {
                    //could go no further!

                    reason = "REASON_CONFIGFILE_UPDATE";

                    status.setEngineStatus("STR_ENUM_ERROR");
                    status.setEngineLogOff();
                    status.setEngineTraceOff();
                }
                else if (!agent.isKeyEnabled()
                        || !configData.getRuleEngineEnabled())
                {
                    if (!agent.isKeyEnabled())
                    {
                        if (TWGRas.isDebugEnabled(dc))
                            TWGRas
                                    .debug(dc, "RuleBaseHandler.startEngine: engine has not been enabled in the license key");


                        status.setEngineStatus("STR_ENUM_UNLICENSED");
                        status.setEngineLogOff();
                        status.setEngineTraceOff();

                        reason = "REASON_OK";
                    }
                    else if (!configData.getRuleEngineEnabled())
                    {
                        if (TWGRas.isDebugEnabled(dc))
                            TWGRas.debug(dc, "RuleBaseHandler.startEngine: engine has not been enabled in the config data");

                        status.setEngineStatus("STR_ENUM_DISABLED");
                        status.setEngineLogOff();
                        status.setEngineTraceOff();

                        reason = "REASON_OK";
                    }
                    else
                    {
                        TWGRas
                                .error(dc, "RuleBaseHandler.startEngine: unknown engine start state");

                        status.setEngineStatus("STR_ENUM_UNKNOWN");
                        status.setEngineStatus("STR_ENUM_UNKNOWN");
                        status.setEngineStatus("STR_ENUM_UNKNOWN");

                        reason = "REASON_NO_CONFIGURATION";
                    }
                }
                else
                {
                    status.setEngineStarting();

                    //set the name of the config file to be used by
                    //the engine controller

                    engine.setConfigFileName(cfgFile.getFileName());

                    int rc = engine.startRuleEngine(true);

                    //look at the result and set the status appropriately

                    if (rc == 0)
                    {
                        if (TWGRas.isDebugEnabled(dc))
                            TWGRas.debug(dc, "RuleBaseHandler.startEngine: was successful");

                        status.setEngineStarted();
                    }
                    else
                    {
                        TWGRas.error(dc, "RuleBaseHandler.startEngine: start failed");

                        status.setEngineStatus("STR_ENUM_ERROR");

                        reason = "REASON_ENGINE_START";
                    }
                }
            }
            else
            {
                TWGRas
                        .error(dc, "RuleBaseHandler.startEngine: rulebase directory was null - could not restart rules engine");

                reason = "REASON_RULEBASE_LOCATE";
            }
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.startEngine: returning reason="
                    + reason);

        return reason;
    }

    /**
     * Ping the running rules engine, if it is licensed and enabled, and update the engine status.
     */

    private String updateEngineStatus()
    {
        String reason = "REASON_OK";

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.updateEngineStatus");

        if (configData != null && agent.isKeyEnabled()
                && configData.getRuleEngineEnabled())
        {
            //ping the engine ...

            boolean brc = engine.pingRuleEngine();

            //look at the result and set the status appropriately

            if (brc)
            {
                if (TWGRas.isDebugEnabled(dc))
                    TWGRas.debug(dc, "RuleBaseHandler.updateEngineStatus: ping was successful");

                status.setEngineStarted();
            }
            else
            {
                TWGRas.error(dc, "RuleBaseHandler.updateEngineStatus: ping failed");

                status.setEngineStatus("STR_ENUM_ERROR");

                reason = "REASON_ENGINE_PING";
            }
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.updateEngineStatus: returning reason=" + reason);

        return reason;
    }

    /**
     * Test the observer ports with a new query, and update our class state accordingly.
     * 
     * @return REASON_OK if the ports are active, else REASON_OBSERVER_QUERY
     */

    private String updateObserverStatus()
    {
        String reason = "REASON_OBSERVER_QUERY";

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.updateObserverStatus");

        //if the object is configured, check the ports

        if (configData != null)
        {
            if (observer != null)
            {
                boolean brc = observer
                        .portsActive(RulesEngineConfigData
                                .getObserverPortsFromString(configData
                                        .getObserverPorts()));

                if (brc)
                {
                    if (TWGRas.isDebugEnabled(dc))
                        TWGRas.debug(dc, "RuleBaseHandler.updateObserverStatus: check was successful");

                    status.setObserverStarted();

                    reason = "REASON_OK";
                }
                else
                {
                    if (TWGRas.isDebugEnabled(dc))
                        TWGRas.debug(dc, "RuleBaseHandler.updateObserverStatus: check failed");

                    status.setObserverStatus("STR_ENUM_ERROR");
                }
            }
            else
            {
                status.setObserverStatus("STR_ENUM_UNKNOWN");

                reason = "REASON_OBSERVER_QUERY";
            }
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.updateObserverStatus: returning reason=" + reason);

        return reason;
    }

    /**
     * Return the full path of the directory that holds the rulebase files. This is the directory
     * that will be accessed by the engine processes to obtain their rules, config files, etc.
     * 
     * @return directory path; the data directory if no rulebase info was given
     */

    private String getRulebaseDirectory(RuleBaseInfo rbInfo)
    {
        String rbName = null;
        String rbDir = null;
        boolean fullpath = true;

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.getRulebaseDirectory");

        //imported rulebases are named directly by the user; others are
        //named by the zipped up rulebase NAME and ENGINE HANDLE...

        if (rbInfo != null)
        {
            //source type 0 is a zipped rulebase stream
            if (rbInfo.getSourceType() == 0)
            {
                rbName = new String("rulebase");
                rbName += "_";
                rbName += rbInfo.getRuleBaseName();
                rbName += "_";

                String handle = Integer.toHexString(engineHandle);

                //pad the hex handle with leading zeros to 8 digits

                for (int i = handle.length(); i < 8; i++)
                {
                    rbName += "0";
                }

                rbName += handle;

                //trace what happened if the user asked for data

                if (TWGRas.isDebugEnabledH(dc))
                    TWGRas
                            .debugH(
                                    dc,
                                    "RuleBaseHandler.getRulebaseDirectory: built SOURCE_ZIPSTREAM rbName="
                                            + rbName);
            }
            else
            {
                //for SOURCE_OTHER, simply return the directory that we
                //were told to use, without any checking.

                rbName = new String(rbInfo.getImportPath());
                fullpath = false;

                //trace this fact if the user asked for data

                if (TWGRas.isDebugEnabledH(dc))
                    TWGRas
                            .debugH(
                                    dc,
                                    "RuleBaseHandler.getRulebaseDirectory: built SOURCE_OTHER rbName="
                                            + rbName);
            }
        }
        else
        {
            TWGRas
                    .error(dc, "RuleBaseHandler.getRulebaseDirectory: was passed an invalid param");
        }

        //rbName doesn't include the fully-qualified path - add it for
        //SOURCE_ZIPSTREAM data, but leave it alone for SOURCE_OTHER...

        if (fullpath)
        {
            rbDir = getRulebaseDirectory(rbName);

            if (rbName != null && !isInsideDataDirectory(rbDir))
            {
                TWGRas.error(dc, "RuleBaseHandler.getRulebaseDirectory: rulebase directory lies outside the data directory, rbDir="
                        + rbDir);

                rbDir = null;
            }
        }
        else
        {
            rbDir = rbName;
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.getRulebaseDirectory: returning rbDir=" + rbDir);

        return rbDir;
    }

    /**
     * Check that the given path resolves to a location below the data directory.
     */

    private boolean isInsideDataDirectory(String path)
    {
        try
        {
            String basePath = new File(agent.getDataDirectory()).getCanonicalPath();

            if (!basePath.endsWith(File.separator))
                basePath += File.separator;

            return new File(path).getCanonicalPath().startsWith(basePath);
        }
        catch (Exception e)
        {
            TWGRas.error(dc, "RuleBaseHandler.isInsideDataDirectory: caught exception!", e);

            return false;
        }
    }

    /**
     * Get the full directory path for the specified rulebase name, or the data directory if the
     * name is null or empty.
     * 
     * @param rbName
     */

    private String getRulebaseDirectory(String rbName)
    {
        String rbDir = null;

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.getRulebaseDirectory(String)");

        //turn the rbName variable into a fully qualified path...

        if (rbName != null && rbName.length() > 0)
        {
            rbDir = agent.getDataDirectory() + rbName;

            //trace the constructed fully-qualified directory if the
            //user has asked for debug data...

            if (TWGRas.isDebugEnabledH(dc))
                TWGRas
                        .debugH(dc, "RuleBaseHandler.getRulebaseDirectory: built rbDir="
                                + rbDir);
        }
        else
        {
            rbDir = agent.getDataDirectory();

            if (TWGRas.isDebugEnabledH(dc))
                TWGRas.debugH(dc, "RuleBaseHandler.getRulebaseDirectory: returning dataPath="
                        + rbDir);
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.getRulebaseDirectory(String): returning rbDir=" + rbDir);

        return rbDir;
    }

    /**
     * Remove an arbitrary directory and all its contents.
     */

    private boolean removeDirectory(String dirName)
    {
        //are we okay? True if the removal was successful...

        boolean removed = false;

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.removeDirectory");

        //make certain that this is a valid directory name...

        if (dirName != null && dirName.length() > 0)
        {
            if (TWGRas.isDebugEnabled(dc))
                TWGRas
                        .debug(dc, "RuleBaseHandler.removeDirectory: removing dirName="
                                + dirName);

            try
            {
                FileTree ft = new FileTree(dirName);

                //dump all of the file names prior to their deletion!

                if (TWGRas.isDebugEnabledH(dc))
                {
                    String[] names = ft.getAllFileNames();
                    StringValueSet files = null;

                    if (names != null)
                    {
                        files = new StringValueSet(names, 0, names.length);
                    }
                    else
                    {
                        files = new StringValueSet(0);
                    }

                    TWGRas.debugH(dc, "RulesBaseHandler.removeDirectory: removing files="
                            + files.toString());
                }

                //delete the tree object, including its contents!

                removed = ft.deleteTree(true);

                ft = null;
            }

            catch (Exception e)
            {
                //an error occurred - set removed to false, and
                //trace the exception...

                TWGRas
                        .error(dc, "RuleBaseHandler.removeDirectory: caught exception!", e);

                removed = false;
            }
        }
        else
        {
            TWGRas.error(dc, "RuleBaseHandler.removeDirectory: invalid directory");
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.removeDirectory");

        return removed;
    }

    /**
     * Remove the specified rulebase directory and all of its contents. This should only be called
     * when we are certain that the engine associated with the rulebase will be stopped - so that
     * log files, msg files, and other such log data are not file-locked by a running tec_engine.
     */

    private boolean removeRulebaseDirectory(RuleBaseInfo rbInfo)
    {
        //are we okay? True if the removal was successful...

        boolean removed = false;
        String rbDir = null;

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.removeRulebaseDirectory");

        //erase the current rulebase info, in advance of deleting the directory

        status.setRuleBaseInfo(null);

        rbDir = getRulebaseDirectory(rbInfo);


        //make certain that this is a valid directory name...

        if (rbDir != null && rbDir.length() > 0)
        {
            if (TWGRas.isDebugEnabled(dc))
                TWGRas.debug(dc, "RuleBaseHandler.removeRulebaseDirectory: removing rbDir="
                        + rbDir);

            removed = removeDirectory(rbDir);

            if (!removed)
            {
                TWGRas.error(dc, "RuleBaseHandler.removeRulebaseDirectory: failed for rbDir=" + rbDir);

                status.setReasonKey("REASON_RULEBASE_REMOVE");
            }
        }
        else
        {
            TWGRas.error(dc, "RuleBaseHandler.removeRulebaseDirectory: invalid rulebaseName");
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.removeRulebaseDirectory");

        return removed;
    }

    /**
     * Remove specific subdirectories from a rulebase - TEC_RULES, TEC_CLASSES, TEC_TEMPLATES.
     */

    private boolean removeRulebaseSubDirectories(RuleBaseInfo rbInfo)
    {
        //are we okay? True if the removal was successful...

        boolean removed = false;
        String rbDir = null;
        String subDir = null;

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.removeRulebaseSubDirectories");

        //erase the current rulebase info, in advance of deleting the directories

        status.setRuleBaseInfo(null);

        rbDir = getRulebaseDirectory(rbInfo);

        //make certain that this is a valid directory name...

        if (rbDir != null && rbDir.length() > 0)
        {
            if (TWGRas.isDebugEnabled(dc))
                TWGRas
                        .debug(dc, "RuleBaseHandler.removeRulebaseSubDirectories: removing subdirectories under rbDir="
                                + rbDir);

            //remove TEC_CLASSES subdirectory

            subDir = rbDir + File.separator + "TEC_CLASSES";

            removed = removeDirectory(subDir);

            if (!removed)
            {
                TWGRas
                        .error(dc, "RuleBaseHandler.removeRulebaseSubDirectories: failed for subDir="
                                + subDir);

                status.setReasonKey("REASON_RULEBASE_REMOVE");
            }

            //remove TEC_RULES subdirectory

            subDir = rbDir + File.separator + "TEC_RULES";

            removed &= removeDirectory(subDir);

            if (!removed)
            {
                TWGRas
                        .error(dc, "RuleBaseHandler.removeRulebaseSubDirectories: failed for subDir="
                                + subDir);

                status.setReasonKey("REASON_RULEBASE_REMOVE");
            }

            //remove TEC_TEMPLATES subdirectory

            subDir = rbDir + File.separator + "TEC_TEMPLATES";

            removed = removeDirectory(subDir);

            if (!removed)
            {
                TWGRas
                        .error(dc, "RuleBaseHandler.removeRulebaseSubDirectories: failed for subDir="
                                + subDir);

                status.setReasonKey("REASON_RULEBASE_REMOVE");
            }
        }
        else
        {
            TWGRas.error(dc, "RuleBaseHandler.removeRulebaseSubDirectories: invalid rulebaseName");
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.removeRulebaseSubDirectories");

        return removed;
    }

    /**
     * For a zipped rulebase, remove the old rulebase subdirectories, create the rulebase directory
     * if needed and unzip the rulebase into it. The rulebase info is then stored in the status
     * record.
     * 
     * @return the name of the rulebase directory, or null if an error occurred
     */

    private String createRulebaseDirectory(
            RuleBaseInfo rbInfo,
            RuleBaseBlob rbBlob)
    {
        //are we okay? True if no error occurred...

        boolean brc = true;

        //current rulebase directory - this eventually is our return value

        String rbDir = null;

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.createRulebaseDirectory");

        if (rbInfo != null && rbBlob != null)
        {
            try
            {
                //get the full directory name for the rulebase files

                rbDir = getRulebaseDirectory(rbInfo);

                if (rbDir != null && rbDir.length() > 0)
                {
                    //if this is a zip stream source, then we must unzip the blob into the
                    //specified directory, which we have to create prior to doing it;
                    //other sources are left alone

                    if (rbInfo.getSourceType() == 0)
                    {
                        if (TWGRas.isDebugEnabledH(dc))
                            TWGRas
                                    .debugH(
                                            dc,
                                            "RuleBaseHandler.createRulebaseDirectory: removing old directory if it exists");

                        //remove the old rulebase subdirectories

                        brc = removeRulebaseSubDirectories(rbInfo);

                        if (brc)
                        {
                            //create the actual output folder

                            if (TWGRas.isDebugEnabled(dc))
                                TWGRas
                                        .debug(dc, "RuleBaseHandler.createRulebaseDirectory: creating rbDir="
                                                + rbDir);

                            File f = new File(rbDir);

                            if (!f.exists())
                            {
                                brc = f.mkdir();

                                if (TWGRas.isDebugEnabledH(dc))
                                    TWGRas.debugH(
                                                    dc,
                                                    "RuleBaseHandler.createRulebaseDirectory: mkDir() returned brc="
                                                            + brc);
                            }
                            else
                            {
                                if (TWGRas.isDebugEnabledH(dc))
                                    TWGRas
                                            .debugH(dc, "RuleBaseHandler.createRulebaseDirectory: directory already existed");
                            }

                            //now, unzip the file!

                            long crc = -1;

                            try
                            {
                                if (TWGRas.isDebugEnabledH(dc))
                                    TWGRas
                                            .debugH(dc, "RuleBaseHandler.createRulebaseDirectory: calling ZipFile.unzipStream()");

                                crc = ZipFile.unzipStream(
                                        rbBlob.getInputStream(),
                                        rbDir,
                                        agent.getInterpType());

                                if (TWGRas.isDebugEnabledH(dc))
                                    TWGRas
                                            .debugH(
                                                    dc,
                                                    "RuleBaseHandler.createRulebaseDirectory: ZipFile.unzipStream() returned CRC32="
                                                            + crc);
                            }
                            catch (Throwable t)
                            {
                                TWGRas
                                        .error(dc, "RuleBaseHandler.createRulebaseDirectory: caught ZipFile.unzipStream() Throwable="
                                                + t.toString());

                                status.setReasonKey("REASON_RULEBASE_CREATE");

                                brc = false;
                            }

                            f = null;
                        }
                    }
                    else
                    {
                        if (TWGRas.isDebugEnabledH(dc))
                            TWGRas.debugH(dc, "RuleBaseHandler.createRulebaseDirectory: nothing to do for SOURCE_OTHER");
                    }
                }
                else
                {
                    //an invalid directory name was found!

                    TWGRas.error(dc, "RuleBaseHandler.createRulebaseDirectory: invalid rulebase directory");

                }
            }
            catch (Throwable t)
            {
                TWGRas.error(dc, "RuleBaseHandler.createRulebaseDirectory: caught Throwable!", t);
            }

            //remember the rbinfo object in the status area...

            status.setRuleBaseInfo(rbInfo);
        }
        else
        {
            //a null object was passed
            TWGRas.error(dc, "RuleBaseHandler.createRulebaseDirectory: was passed a null param");
        }

        if (!brc)
        {
            if (TWGRas.isDebugEnabled(dc))
                TWGRas.debug(dc, "RuleBaseHandler.createRulebaseDirectory: error occurred because brc is false");

            rbDir = null;
        }

        if (TWGRas.isDebugEnabled(dc))
            if (rbDir != null)
                TWGRas.exit(dc, "RuleBaseHandler.createRulebaseDirectory: returning rbDir=" + rbDir);
            else
                TWGRas.exit(dc, "RuleBaseHandler.createRulebaseDirectory: returning rbDir=null");

        return rbDir;
    }

    /**
     * Copy the tec_diag_config.ini file, replacing "/tmp/" paths with the rulebase directory.
     */

    private boolean createDiagFiles(String rbDir)
    {
        //are we okay? True if all files copied successfully...

        boolean brc = true;

        try
        {
            String srcDiagCfg = agent.getTecBinDirectory() + File.separator
                    + configData.getOriginalTecDiagConfigFile();

            String destDiagCfg = configData.getTecDiagConfigFile();

            if (TWGRas.isDebugEnabledH(dc))
            {
                TWGRas.debugH(dc, "RuleBaseHandler.createDiagFiles: source diag file=" + srcDiagCfg);
                TWGRas.debugH(dc, "RuleBaseHandler.createDiagFiles: destination diag file="
                        + destDiagCfg);
            }

            //open buffered reader and fos, and then iterate and copy

            BufferedReader br = new BufferedReader(new FileReader(srcDiagCfg));
            FileOutputStream fos = new FileOutputStream(destDiagCfg);

            String newLine = "\n";

            System.getProperty("line.separator", newLine);

            String line = "";

            while ((line = br.readLine()) != null)
            {
                //check for a /tmp value in the data, and replace with
                //the rulebase directory value...

                int idx = line.indexOf("/tmp/");

                if (idx != -1)
                {
                    line = line.substring(0, idx) + rbDir + File.separator + line.substring(idx + 5);
                }

                //write the line to the output

                line = line + newLine;

                fos.write(line.getBytes());
            }

            //close the files
            br.close();
            br = null;

            fos.close();
            fos = null;
        }
        catch (Throwable t)
        {
            TWGRas.error(dc, "RuleBaseHandler.createDiagFiles: while copying tec_diag_config.ini, caught Throwable="
                    + t.toString());

            brc = false;
        }

        return brc;
    }

    /**
     * Create an engine config file, and return the object that represents the file that we have
     * just created for the rulebase...
     * 
     * @param rbDir rulebase directory at which our files for the engine must live
     * @param newConfig configuration data for the engine
     * @return a properly-configured TECEngineConfigFile object
     */

    private TECEngineConfigFile createConfigFile(
            String rbDir,
            RulesEngineConfigData newConfig)
    {
        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.createConfigFile");

        TECEngineConfigFile cfgFile = new TECEngineConfigFile(
                rbDir,
                newConfig);

        cfgFile.setHostname("localhost");
        cfgFile.setEventSource("RuleEngineController");

        cfgFile.setEnginePath(agent.getBinDirectory() + "tec");
        cfgFile.setInterp(agent.getInterpType());
        cfgFile.setSystemPath(agent.getBinDirectory() + "tec");
        cfgFile.setRulebasePath(rbDir);
        cfgFile.setSystemRoot("%COMSPEC%" + File.separator + ".." + File.separator + "..");

        cfgFile.saveConfig();

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.createConfigFile");

        return cfgFile;
    }

    /**
     * Create and return the status record for this handler class.
     */

    private RuleBaseStatus createStatusRecord()
    {
        RuleBaseStatus rec = null;

        if (TWGRas.isDebugEnabledH(dc))
            TWGRas.entryH(dc, "RuleBaseHandler.createStatusRecord");

        try
        {
            rec = new RuleBaseStatus();

            rec.setOwnerUID(TECRulesSubagentServiceNode.LocalUniqueID());
            rec.setEngineID(TECRulesSubagentServiceNode.LocalSystemName());

            //stash the engine handle

            rec.setEngineHandle(engineHandle);

            //status record has been created!

            if (TWGRas.isDebugEnabled(dc))
                TWGRas.debugH(dc, "RuleBaseHandler.createStatusRecord: created status=" + rec.toString());
        }
        catch (Exception e)
        {
            TWGRas.error(dc, "RuleBaseHandler.createStatusRecord: caught exception!", e);
        }

        if (TWGRas.isDebugEnabledH(dc))
            TWGRas.exitH(dc, "RuleBaseHandler.createStatusRecord");

        return rec;
    }

    /**
     * Clear any information within our status record which pertains to the previous rulebase, and
     * replace it with the current data...
     */

    private void resetStatusRecord()
    {
        if (TWGRas.isDebugEnabledH(dc))
            TWGRas.entryH(dc, "RuleBaseHandler.resetStatusRecord");

        try
        {
            if (status == null)
                status = createStatusRecord();

            //reset the status record so that old data isn't left in there

            status.reset();
            status.setOwnerUID(TECRulesSubagentServiceNode.LocalUniqueID());
            status.setEngineID(TECRulesSubagentServiceNode.LocalSystemName());

            //stash the engine handle

            status.setEngineHandle(engineHandle);
        }

        catch (Exception e)
        {
            TWGRas.error(dc, "RuleBaseHandler.resetStatusRecord: caught exception!", e);
        }

        if (TWGRas.isDebugEnabledH(dc))
            TWGRas.exitH(dc, "RuleBaseHandler.resetStatusRecord");
    }

    /**
     * Update the configdata object with the engine handle, the expanded rule host and file names
     * located in the rulebase directory.
     */

    private boolean updateConfigData(RulesEngineConfigData newData)
    {
        boolean brc = true;

        String rbDir = null;
        String tempStr = null;

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.entry(dc, "RuleBaseHandler.updateConfigData");


        //the engine handle gets stored directly in the configdata, and its
        //hex value is used as the rule password

        if (newData != null)
        {
            newData.setTecServerHandle(engineHandle);

            tempStr = Integer.toHexString(engineHandle);
            newData.setTecRulePassword(tempStr);
            tempStr = null;

            //substitute any macro strings in the rule hostname

            StringMacro macro = new StringMacro(newData, agent);

            tempStr = macro.expandString(newData.getTecRuleHost());
            newData.setTecRuleHost(tempStr);

            //remember the expanded hostname in the status record

            status.setEngineID(tempStr);

            tempStr = null;
            macro = null;

            //engine files are stored in the rulebase directory

            rbDir = getRulebaseDirectory(newData.getRuleBaseInfo());

            if (rbDir != null)
            {
                //make certain that the rule base directory 
                //ends in a file separator character!

                if (!rbDir.endsWith(File.separator))
                    rbDir = rbDir.concat(File.separator);

                //prefix the configured file names with the rule base directory

                tempStr = new String(rbDir + newData.getTecRuleBufferFile());
                newData.setTecRuleBufferFile(tempStr);

                tempStr = null;
                tempStr = new String(rbDir + newData.getTecRuleTraceFile());
                newData.setTecRuleTraceFile(tempStr);

                tempStr = null;
                tempStr = new String(rbDir
                        + newData.getTecDiagConfigFile());
                newData.setTecDiagConfigFile(tempStr);

                tempStr = null;
                tempStr = new String(rbDir + newData.getTecRuleCacheFile());
                newData.setTecRuleCacheFile(tempStr);

                tempStr = null;
            }
            else
            {
                TWGRas.error(dc, "RuleBaseHandler.updateConfigData: found null RuleBaseInfo");

                brc = false;
            }

            if (TWGRas.isDebugEnabledH(dc))
                TWGRas
                        .debugH(dc, "RuleBaseHandler.updateConfigData: newData="
                                + newData.toString());
        }
        else
        {
            TWGRas
                    .error(dc, "RuleBaseHandler.updateConfigData: was passed an invalid param");

            brc = false;
        }

        if (TWGRas.isDebugEnabled(dc))
            TWGRas.exit(dc, "RuleBaseHandler.updateConfigData: returning brc="
                    + brc);

        return brc;
    }

    private static final String CLASS_NAME = "com.syrerio.tec.aim.agent.RuleBaseHandler";

    //trace component used for all trace output of this class

    private static final long dc = 268435456L;

    private Object lock = new Object();

    //Ref to the agent node object; we need its directory paths for our
    //file names, and its license state...

    private TECRulesSubagentServiceNode agent = null;

    //Information identifying the request which created this handler...

    private long serverUID = 0;
    private long oid = 0;
    private long taskID = 0;

    //Engine handle passed to us; used in the rulebase directory name
    //and stored in the config data and status record...

    private int engineHandle = 0;

    //Use count for our object, incremented on create updates and
    //decremented on deactivate...

    private int useCount = 0;

    //Configuration data that was received with the most recent
    //distribution of rules to the engine... 

    private RulesEngineConfigData configData = null;

    //Event observer for this handler...

    private TecEventObserver observer = null;

    //Controller for our knowledge of the rules engine...

    private RuleEngineController engine = null;

    //Non-configuration-data about the run-time behavior of the event
    //observer and rule engine objects...

    private RuleBaseStatus status = null;
}
