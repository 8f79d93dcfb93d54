/*
 * Launches, polls and stops an external rule engine process, and sends it maintenance events.
 * setConfigFileName must run first: it reads the engine config file and builds the environment,
 * command line and working directory that startRuleEngine hands to the process manager through a
 * ServiceNode as an asynchronous command. stopRuleEngine, reloadRules, pingRuleEngine and
 * dumpReceptionLog each build an event class with matching slot name and value arrays and pass it
 * to sendEvent, which opens a TECAgent to the configured host and port and reduces the result to 0
 * or 1. Start and stop poll pingRuleEngine to judge whether the engine came up or went down, and
 * static helpers ask the service manager to start or stop the local process manager.
 */
package com.syrerio.tec.aim.agent;

import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.tec.eif.EIFException;
import com.syrerio.tec.eif.TECAgent;
import com.syrerio.tec.eif.TECEvent;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.procman.ExecuteCommand;

import java.io.Reader;
import java.io.StringReader;

public class RuleEngineController implements RulesEngineConstants
{
    /**
     * Listener told when the asynchronous start command completes; it is attached only when not
     * null.
     */
    private RuleBaseHandler handler = null;
    private TECEngineConfigFile configFile = null;
    /**
     * Child process environment as NAME=value strings; it is reset and refilled on each successful
     * config load.
     */
    private StringValueSet envSet = new StringValueSet();
    /**
     * Agent configuration text; sendEvent replaces it with host and port lines before every send.
     */
    private Reader cfgIn = null;
    private String configFilename = null;
    private String cmdLine = null;
    private String workingPath = null;

    public RuleEngineController(RuleBaseHandler h_)
    {
	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.entry(268435456L, "RuleEngineController.ctor");
	handler = h_;
	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.exit(268435456L, "RuleEngineController.ctor");
    }

    public void setConfigFileName(String cfgFilename_)
    {
	cfgIn = null; // no matter what, we want to make sure this is fresh
	if ( cfgFilename_ != null )
	{
	    configFilename = cfgFilename_;
	    try
	    {
		// Cleared before construction so that a failing constructor leaves configFile null. In
		// that case envSet, cmdLine and workingPath keep the values from the previous call,
		// because they are only set after this line.
		configFile = null;
		configFile = new TECEngineConfigFile(configFilename);
		envSet.reset();
		// The Windows branch replaces PATH outright. The other branch appends the literal text
		// ":$PATH" (and likewise for the library path variables), so the value stored is, for
		// example, "PATH=/opt/bin:$PATH".
		if ( TWGEnvironment.getOSType() == 1 ) // Windows
		{
		    envSet.InsertValue("BIM_PROLOG_DIR=" + configFile.getEnginePath());
		    envSet.InsertValue("INTERP=" + configFile.getInterp());
		    envSet.InsertValue("PATH=" + configFile.getSystemPath());
		    envSet.InsertValue("SystemRoot=" + configFile.getSystemRoot());
		    envSet.InsertValue("TEC_BIN_DIR=" + configFile.getEnginePath());
		    envSet.InsertValue("TEC_KB_DIR=" + configFile.getRulebasePath());
		}
		else
		{
		    envSet.InsertValue("BIM_PROLOG_DIR=" + configFile.getEnginePath());
		    envSet.InsertValue("INTERP=" + configFile.getInterp());
		    envSet.InsertValue("PATH=" + configFile.getSystemPath() + ":$PATH");
		    envSet.InsertValue("SHLIB_PATH=" + configFile.getEnginePath() + ":$SHLIB_PATH");
		    envSet.InsertValue("LIBPATH=" + configFile.getEnginePath() + ":$LIBPATH");
		    envSet.InsertValue("LD_LIBRARY_PATH=" + configFile.getEnginePath() + ":$LD_LIBRARY_PATH");
		    envSet.InsertValue("TEC_BIN_DIR=" + configFile.getEnginePath());
		    envSet.InsertValue("TEC_KB_DIR=" + configFile.getRulebasePath());
		} // else

		// Shell prefixes end in a space, so they join directly. For example, on UNIX with config
		// "/opt/tec/cfg", getShell gives "" and the result is "tec_rule -stand_alone_mlm -config
		// /opt/tec/cfg 1>/dev/null 2>&1".
		cmdLine = getShell() + "tec_rule -stand_alone_mlm" + " -config " + configFilename;
		if ( TWGEnvironment.isUNIX() ) cmdLine += " 1>/dev/null 2>&1";
		// The full command line is also exported into the child's environment.
		envSet.InsertValue("TEC_PROCESS_CMD_LINE=" + cmdLine);

		workingPath = configFile.getEnginePath();

	    } catch(Exception e)
	    {
		TWGRas.error(268435456L, "RuleEngineController.setConfigFileName: caught Exception!", e);
	    } // try-catch
	}
	else
	{
	    TWGRas.error(268435456L, "RuleEngineController.setConfigFileName: ERROR - was passed a null filename");
	    configFile = null;
	    configFilename = null;
	    cfgIn = null;
	} // else

	// Nothing above assigns cfgIn a reader, so this always runs and leaves a reader holding only
	// the buffering flag.
	if ( cfgIn == null )
	{
	    cfgIn = new StringReader("BufferEvents=NO\n");
	} // if ( ... )

    } // setConfigFileName()

    public int startRuleEngine(boolean waitForCompletion_)
    {
	// Return codes: 0 means started (or sent, if not waiting), 1 means failure or timeout, and 6
	// means the ServiceNode could not be created or the send was refused.
	int     rc = 1;  // call failed
	int     count = 0;
	boolean done = false;

	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.entry(268435456L, "RuleEngineController.startRuleEngine");

	try
	{
	    // build the ExecuteCommand object
	    ExecuteCommand cmd = new ExecuteCommand();
	    cmd.setCWD(workingPath);
	    cmd.setCommandLine(cmdLine);
	    // Asynchronous, so the call returns before the engine is up; this is why the ping loop
	    // below exists.
	    cmd.setAsynch(true);
	    cmd.setCapture(false);
	    cmd.setNoWindow(true);
	    cmd.setEnvironment(envSet);
	    if (TWGRas.isDebugEnabled(268435456L)) TWGRas.debug(268435456L, "RuleEngineController.startRuleEngine: params=" + toString());

	    // now get a ServiceNode to send the command through
	    ServiceNode sn = new ServiceNode();
	    if ( sn.Create() )
	    {
		String temp = cmd.getCommandLine();
		if (TWGRas.isDebugEnabled(268435456L)) TWGRas.debug(268435456L, "RuleEngineController.startRuleEngine: sending cmdLine=" + temp);

		// The command goes to the process manager, which is the component startProcMgr asks the
		// service manager to start.
		cmd.SetDestinationAddress("ProcMgr");
		if ( handler != null ) cmd.setCommandCompleteListener(handler);

		boolean brc = sn.SendAsynchCommand(cmd);
		if ( brc )
		{
		    rc = 0;
		    // give Tec_rule 15 seconds to start
		    while ( waitForCompletion_ && (count < 3) && (! done) )
		    {
			if (TWGRas.isDebugEnabled(268435456L)) TWGRas.entry(268435456L, "RuleEngineController.startRuleEngine: ping attempt=" + count);
			try
			{
			    Thread.sleep(5000); // sleep for 5 seconds
			} catch(Exception e)
			{
			    TWGRas.error(268435456L, e.toString());
			} // try-catch
			
			if ( ! pingRuleEngine() )
			{
			    count++;
			}
			else
			{
			    done = true; // stop looping
			} // else
		
		    } // while ...

		    // count reaches 3 only when all three pings failed; one successful ping sets done
		    // first.
		    if ( count >= 3 )
		    {
			rc = 1;
			TWGRas.error(268435456L, "RuleEngineController.startRuleEngine: rule engine start failed!");
		    } // if ( count >= 3 )

		} // if ( brc )
		else
		{
		    rc = 6;
		    TWGRas.error(268435456L, "RuleEngineController.startRuleEngine: SendAsynchCommand() failed");
		} // else

	    } // if ( sn.Create() )
	    else
	    {
		TWGRas.error(268435456L, "RuleEngineController.startRuleEngine: failed to create a ServiceNode");
		rc = 6;
	    } // else

	} catch(Throwable t)
	{
	    TWGRas.error(268435456L, "RuleEngineController.startRuleEngine: caught Throwable!", t);
	    rc = 1;
	} // try-catch

	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.exit(268435456L, "RuleEngineController.startRuleEngine: returning rc=" + rc);
	return rc;
    } // startRuleEngine()

    public int stopRuleEngine(boolean waitForCompletion_)
    {
	int rc = 1; // fails
	String[] names = new String[2];
	names[0] = "severity";
	names[1] = "msg";
	String[] vals = new String[2];
	vals[0] = "WARNING";
	// The msg slot carries the engine password from the config file, so configFile must have been
	// loaded by setConfigFileName before this call.
	vals[1] = configFile.getEnginePassword();
	int count = 0;
	boolean done = false;
	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.entry(268435456L, "RuleEngineController.stopRuleEngine");

	rc = sendEvent("TEC_Stop", names, vals);

	// give Tec_rule 15 seconds to stop
	while ( waitForCompletion_ && (count < 3) && (! done) )
	{
	    if (TWGRas.isDebugEnabled(268435456L)) TWGRas.entry(268435456L, "RuleEngineController.stopRuleEngine: Attempt: " + count);
	    try
	    {
		Thread.sleep(5000); // sleep for 5 seconds
	    } catch(Exception e)
	    {
		TWGRas.error(268435456L, e.toString());
	    } // try-catch
	    
	    if ( ! pingRuleEngine() )
	    {
		done = true; // stop looping
	    }
	    else
	    {
		count++;
	    } // else

	} // while ...

	// After three answered pings the result is forced to 1, even if the stop event itself was
	// accepted.
	if ( count >= 3 )
	{
	    rc = 1;
	    TWGRas.error(268435456L, "RuleEngineController.stopRuleEngine: rule engine shutdown failed!");
	} // if ( count >= 3 )

	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.exit(268435456L, "RuleEngineController.stopRuleEngine: returning rc=" + rc);
	return rc;
    } // stopRuleEngine()

    public int reloadRules()
    {
	int     rc = 1; // call fails
	String[] names = new String[3];
	names[0] = "severity";
	names[1] = "msg";
	names[2] = "command";
	String[] vals = new String[3];
	vals[0] = "WARNING";
	vals[1] = configFile.getEnginePassword();
	// Reload is asked for through the command slot of a maintenance event, which is authenticated
	// by the password in msg.
	vals[2] = "reload_rules";
	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.entry(268435456L, "RuleEngineController.reloadRules");

	rc = sendEvent("TEC_Maintenance", names, vals);

	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.exit(268435456L, "RuleEngineController.reloadRules: returning rc=" + rc);
	return rc;
    } // reloadRules()

    public boolean pingRuleEngine()
    {
	int     rc = 1; // call fails
	String[] names = new String[2];
	names[0] = "severity";
	names[1] = "msg";
	String[] vals = new String[2];
	vals[0] = "HARMLESS";
	vals[1] = "ping";

	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.entry(268435456L, "RuleEngineController.pingRuleEngine");

	// Uses the same event class as the maintenance commands, but carries no password and has
	// severity HARMLESS.
	rc = sendEvent("TEC_Maintenance", names, vals);

	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.exit(268435456L, "RuleEngineController.pingRuleEngine: returning rc=" + rc);
	// true only when sendEvent reported 0, meaning the agent accepted the event; this is the
	// liveness test used by the start and stop loops.
	if ( rc == 0 )
	    return true;
	else
	    return false;
    } // pingRuleEngine()

    public int dumpReceptionLog()
    {
	int     rc = 1; // call fails
	// The path is joined without a separator. For example, a rulebase path of "/kb/" gives
	// "dump_reception_log:/kb/reception_log_dump.txt", so the configured path must end in a
	// separator.
	String cmd = "dump_reception_log:" + configFile.getRulebasePath() + "reception_log_dump.txt";
	String[] names = new String[3];
	names[0] = "severity";
	names[1] = "msg";
	names[2] = "command";
	String[] vals = new String[3];
	vals[0] = "HARMLESS";
	vals[1] = configFile.getEnginePassword();
	vals[2] = cmd;

	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.entry(268435456L, "RuleEngineController.dumpReceptionLog: cmd=" + cmd);

	rc = sendEvent("TEC_Maintenance", names, vals);

	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.exit(268435456L, "RuleEngineController.dumpreceptionLog: returning rc=" + rc);
	return rc;
    } // dumpReceptionLog()

    /**
     * Only on Windows can a prefix be non-empty: "cmd.exe /c " when TKS is present, "cmd.exe /k "
     * under high debug (cmd keeps the shell running after the command), and otherwise an empty
     * prefix so tec_rule runs directly.
     */
    private String getShell()
    {
	String shell = "";
	if ( TWGEnvironment.getOSType() == 1 ) // Windows
	{
	    if ( TWGEnvironment.isTKSPresent() )
	    {
		shell = "cmd.exe /c ";
	    } // if ( TWGEnvironment.isTKSPresent() )
	    else
	    {
		if ( TWGRas.isDebugEnabledH(268435456L) )
		{
		    shell = "cmd.exe /k ";
		}
		else if ( TWGRas.isDebugEnabled(268435456L) )
		{
		    shell = "";
		}
		else
		{
		    shell = "";
		} // else
	    } // else
	}
	else
	{
	    shell = "";
	} // else
	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.debug(268435456L, "RuleEngineController.getShell: returning shell='" + shell + "'");
	return shell;
    } // getShell()

    // returns 0 on success, something else otherwise
    private int sendEvent(String eventName_, String[] attrNames_, String[] attrVals_)
    {
	// -99 survives only if an exception occurs before agent.sendEvent returns; the check below
	// then maps it to 1.
	int rc = -99;
	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.entry(268435456L, "RuleEngineController.sendEvent");
	// this build of the cfgIn info makes sure we have host and port configuration data
	cfgIn = new StringReader(	"ServerLocation=" + configFile.getHostname() + "\n" +
					"ServerPort=" + configFile.getEnginePort() + "\n" +
					"BufferEvents=NO\n");
	if (TWGRas.isDebugEnabledH(268435456L)) TWGRas.debugH(268435456L, "RuleEngineController.sendEvent: built cfgIn=" + cfgIn.toString());
	if ( cfgIn != null )
	{
	    try
	    {
		TECEvent tEv = new TECEvent();
		// attrVals_ must be at least as long as attrNames_, because values are read by the same
		// index.
		for ( int i = 0; i < attrNames_.length; i++ )
		{
		    // slot values may carry the engine password, so only the name is logged
		    if (TWGRas.isDebugEnabled(268435456L)) TWGRas.debug(268435456L, "RuleEngineController.sendEvent: passed attrName=" + attrNames_[i]);
		    tEv.setSlot(attrNames_[i], attrVals_[i]);
		} // for i...
		tEv.setClassName(eventName_);
		// hostname and source are added to every event after the caller's slots.
		tEv.setSlot("hostname", configFile.getHostname());
		tEv.setSlot("source", configFile.getEventSource());
		if (TWGRas.isDebugEnabledH(268435456L)) TWGRas.debugH(268435456L, "RuleEngineController.sendEvent: built TECEvent of class=" + eventName_);
		// A new agent is created for each event and disconnected right after the send.
		TECAgent agent = new TECAgent(cfgIn, 1);
		rc = agent.sendEvent(tEv.toString(true));
		agent.disconnect();
		tEv = null;
		agent = null;
	    } // try
	    catch(EIFException ee)
	    {
		TWGRas.error(268435456L, "RuleEngineController.sendEvent: caught EIFException=" + ee.toString());
	    } // catch(EIFException ee)
	    catch(Exception e)
	    {
		TWGRas.error(268435456L, "RuleEngineController.sendEvent: caught Exception!", e);
	    } // catch(Exception e)
	    catch(Throwable t)
	    {
		TWGRas.error(268435456L, "RuleEngineController.sendEvent: caught Throwable!", t);
	    } // catch(Throwable t)
	    // TECAgent's rc is 0 if all is well
	    if ( rc != 0 )
	    {
		TWGRas.error(268435456L, "RuleEngineController.sendEvent: send failed");
		rc = 1; // fails
	    } // if ( rc != 0 )
	    else
	    {
		rc = 0;
	    } // else

	} // if ( cfgIn != null )
	else
	{
	    TWGRas.error(268435456L, "RuleEngineController.sendEvent: no configuration data, so doing nothing");
	    rc = 0;
	} // else
	if (TWGRas.isDebugEnabled(268435456L)) TWGRas.exit(268435456L, "RuleEngineController.sendEvent: returning rc=" + rc);
	return rc;	
    } // sendEvent()

    /**
     * Builds a command for the service manager whose single input parameter is "ProcMgr" as a
     * NUL-terminated ASCII string. Failures are logged rather than thrown, and a null node is only
     * logged.
     */
    protected static void startProcMgr(ServiceNode sn_)
    {
	if ( sn_ != null )
	{
	    Command cmd = new Command(257L); // fills in the command code
	    cmd.SetDestinationAddress("SvcMgr");
	    // GetASCIIZLength sizes the buffer so that WriteASCIIZ can place the string and its
	    // terminator at offset 0.
	    byte[] buf = new byte[IntelByteBuffer.GetASCIIZLength("ProcMgr")];
	    IntelByteBuffer.WriteASCIIZ(buf, "ProcMgr", 0);
	    cmd.AttachInputParm(buf);
	    try
	    {
		sn_.SendCommand(cmd);
		if (TWGRas.isDebugEnabled(268435456L)) TWGRas.debug(268435456L, "RuleEngineController.startProcMgr: sent a command to SvcMgr to start the local ProcMgr");
	    } catch(Exception e)
	    {
		TWGRas.error(268435456L, "RuleEngineController.startProcMgr: caught Exception!", e);
	    } // try-catch
	    cmd = null;
	} // if ( sn_ != null )
	else
	{
	    TWGRas.error(268435456L, "RuleEngineController.startProcMgr: passed a null ServiceNode");
	} // else
    } // startProcMgr()

    /**
     * Same request as startProcMgr, sent with command code 258 instead of 257.
     */
    protected static void stopProcMgr(ServiceNode sn_)
    {
	if ( sn_ != null )
	{
	    Command cmd = new Command(258L); // fills in the command code
	    cmd.SetDestinationAddress("SvcMgr");
	    byte[] buf = new byte[IntelByteBuffer.GetASCIIZLength("ProcMgr")];
	    IntelByteBuffer.WriteASCIIZ(buf, "ProcMgr", 0);
	    cmd.AttachInputParm(buf);
	    try
	    {
		sn_.SendCommand(cmd);
		if (TWGRas.isDebugEnabled(268435456L)) TWGRas.debug(268435456L, "RuleEngineController.stopProcMgr: sent a command to SvcMgr to stop the local ProcMgr");
	    } catch(Exception e)
	    {
		TWGRas.error(268435456L, "RuleEngineController.stopProcMgr: caught Exception!", e);
	    } // try-catch
	    cmd = null;
	} // if ( sn_ != null )
	else
	{
	    TWGRas.error(268435456L, "RuleEngineController.stopProcMgr: passed a null ServiceNode");
	} // else
    } // stopProcMgr()

    /**
     * Used for the debug trace in startRuleEngine; the environment part includes
     * TEC_PROCESS_CMD_LINE, and each null member is shown as "null".
     */
    public String toString()
    {
	String outStr = "\nRuleEngineController:";
	if ( configFile != null ) outStr += ("\n\t configFile   = " + configFile.toString());
	else outStr += "\n\t configFile   = null";
	if ( envSet != null ) outStr += ("\n\t environment  = " + envSet.toString());
	else outStr += "\n\t environment  = null";
	if ( cfgIn != null ) outStr += ("\n\t cfgIn        = " + cfgIn.toString());
	else outStr += "\n\t cfgIn        = null";
	outStr += "\n";
	return outStr;
    } // toString()

} // class RuleEngineController
