package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGActionEndInfo;
import com.syrerio.twg.alertmgr.TWGActionInfo;
import com.syrerio.twg.alertmgr.TWGActionLogManager;
import com.syrerio.twg.alertmgr.TWGActionParm;
import com.syrerio.twg.alertmgr.TWGActionParmTextBox;
import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.alertmgr.TWGEventHandler;
import com.syrerio.twg.alertmgr.TWGEventServer;
import com.syrerio.twg.alertmgr.TWGMessage;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.procman.ExecuteCommand;

import java.util.TimeZone;

public class TimedAlarmLocalCommandEventHandler  extends TimedAlarmBase implements TWGEventHandler
{
	// Constants to refer to parameters
	public static final int	TIMED_ALARM_ID = 0;
	public static final int	ALARM_PERIOD = 1;
	public static final int COMMAND = 2;
	public static final int WORKDIR = 3;

	// The name of the ResourceBundle we're using for NLS.
	private static final String BUNDLE_NAME
	   = "com.syrerio.twg.prob_mgr.ProbMgrNLS";

	public TimedAlarmLocalCommandEventHandler()
	{
	}

	/**
	 * Returns the plugin information.
	 *
	 * @param	info  Information about the plugin.
	 */
	public boolean GetInfo(TWGActionInfo info)
	{
		// Basic plugin information
		info.setTitle("TimedAlarmLocalCommandTitle", BUNDLE_NAME);

		info.addParm(new TWGActionParmTextBox(
			TIMED_ALARM_ID,				// index above
			"TimedAlarmIDLabel",	// Parm Key in bundle (shown to user)
			BUNDLE_NAME,
			"TimedAlarmIDSubLabel",	// Parm subkey in bundle (explanatory)
			BUNDLE_NAME,
			"&system &pgmtype") ); 		// Default

		info.addParm(new TWGActionParmTextBox(
			ALARM_PERIOD,
			"TimedAlarmPeriodLabel",
			BUNDLE_NAME,
			"TimedAlarmPeriodSubLabel",
			BUNDLE_NAME,
			"60"));

		info.addParm(new TWGActionParmTextBox(
			COMMAND,
			"TimedAlarmCommandLabel",
			BUNDLE_NAME,
			"TimedAlarmCommandSubLabel",
			BUNDLE_NAME,
			null));

		info.addParm(new TWGActionParmTextBox(
			WORKDIR,
			"TimedAlarmWorkDirLabel",
			BUNDLE_NAME,
			"TimedAlarmWorkDirSubLabel",
			BUNDLE_NAME,
			null));

		info.setPersistent();
		info.setExtendedLogging();

		return true;
	}

	/**
	 * Performs whatever initialization this plugin may require.
	 * There should be no time-intensive operations in this method.
	 * (Spawn a thread if you want.)
	 *
	 * @return true						If the plugin is good to go.
	 */
	public boolean Init()
	{
		// Nothing to do...
		return true;
	}

	/**
	 * Cleans up any state this plugin may have created and releases
	 * any resources it may have used. There should be no time-intensive
	 * operations in this method. (Spawn a thread if you want.)
	 *
	 * @return  true
	 */
	public boolean Term()
	{
		// Nothing to do...
		return true;
	}

	/**
	 * Performs the primary function of the plugin. We'd remove the
	 * one-shot alarm with the ID specified in the parms (if not
	 * already removed) and schedule a new alarm with the specified
	 * period.
	 *
	 * @param	event			The event we need to process.
	 *
	 * @param	info  Information about the plugin.
	 *
	 * @return  true			If successful, false otherwise.
	 */
	public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
	{
		TWGActionParmTextBox	parmTB;
		String					alarm_id;
		LocalCommandAlarmRec	alarm_rec;
		String					alarm_period;
		long					alarm_per;
		String					cmdline;
		String					workdir;
		String[]				prm;
		boolean					result = false;

		// Get the alarm ID and alarm period.
		info.getTargetLocale();
		TimeZone targetTimezone = info.getTargetTimeZone();
		parmTB = (TWGActionParmTextBox) info.getParm(TIMED_ALARM_ID);
		alarm_id = event.expandString(parmTB.getValue(), targetTimezone);

		if (alarm_id == null)
			return false;

		parmTB = (TWGActionParmTextBox) info.getParm(ALARM_PERIOD);
		alarm_period = event.expandString(parmTB.getValue(), targetTimezone);

		if (alarm_period == null)
			return false;

		try
		{
			alarm_per = 1000L * Long.valueOf(alarm_period.trim()).longValue(); // Parm is in seconds, we need ms
		}
		catch (NumberFormatException nfx)
		{
			TWGActionLogManager.actionComplete(new TWGActionEndInfo(
				info.getLogKey(),
				-2L,
				"InvalidAlarmPeriodErr",
				BUNDLE_NAME,
				null));

			return false;
		}

		parmTB = (TWGActionParmTextBox) info.getParm(COMMAND);
		cmdline = event.expandString(parmTB.getValue(), targetTimezone);

		prm = new String[] { alarm_id, cmdline, alarm_period };

		parmTB = (TWGActionParmTextBox) info.getParm(WORKDIR);
		workdir = event.expandString(parmTB.getValue(), targetTimezone);

		// Try to look up the alarm.
		if (alarm_per <= 0)
		{
			TimedAlarmBase.AlarmRec dropped_rec = removeAlarmRec(alarm_id);

			if (dropped_rec != null)
			{
				// Now that we have it, remove it from the alarm queue
				// and it's gone.
				removeFromAlarmQueue(dropped_rec);

				TWGActionLogManager.actionComplete(new TWGActionEndInfo(
					info.getLogKey(),
					-1L,
					"AlarmDroppedMsg",
					BUNDLE_NAME,
					prm));

				result = true;
			}
		}
		else
		{
			TimedAlarmBase.AlarmRec alarm_rec_ = getAlarmRec(alarm_id);

			if (alarm_rec_ != null)
			{
				removeFromAlarmQueue(alarm_rec_);

				if (!(alarm_rec_ instanceof LocalCommandAlarmRec))
				{
					// Replace a record of another type with a local
					// command record under the same ID.
					alarm_rec_ = new LocalCommandAlarmRec();
					alarm_rec_.alarm_id = alarm_id;
					putAlarmRec(alarm_id, alarm_rec_);
				}

				TWGActionLogManager.actionComplete(new TWGActionEndInfo(
					info.getLogKey(),
					-1L,
					"ResetAlarmMsg",
					BUNDLE_NAME,
					prm));
			}
			else
			{
				alarm_rec_ = new LocalCommandAlarmRec();
				alarm_rec_.alarm_id = alarm_id;
				putAlarmRec(alarm_id, alarm_rec_);

				TWGActionLogManager.actionComplete(new TWGActionEndInfo(
					info.getLogKey(),
					-1L,
					"NewAlarmAddedMsg",
					BUNDLE_NAME,
					prm));
			}

			alarm_rec = (LocalCommandAlarmRec) alarm_rec_;
			alarm_rec.cmdline = cmdline;
			alarm_rec.workdir = workdir;
			enqueueToAlarmQueue(alarm_rec, alarm_per);
			result = true;
		}

		return result;
	}

	/**
	 * Validates each parameter as it is configured by the administrator.
	 *
	 * @param	parm			Contains the parameter to be validated
	 *							and the index specified by the info
	 *							structure.
	 *
	 * @return  null			If valid, otherwise the error message.
	 */
	public TWGMessage ValidateParm(TWGActionParm parm)
	{
		int					index;
		TWGMessage			msg = null;
		TWGActionParmTextBox	parmTB;
		String					value;

		index = parm.getIndex();

		switch (index)
		{
		case TIMED_ALARM_ID:
			parmTB = (TWGActionParmTextBox) parm;
			value = parmTB.getValue();

			if (value == null || value.length() == 0)
			{
				msg = new TWGMessage("InputRequired", BUNDLE_NAME);
			}
			break;

		case ALARM_PERIOD:
			parmTB = (TWGActionParmTextBox) parm;
			value = parmTB.getValue();
			if (value == null || value.length() == 0)
			{
				msg = new TWGMessage("InputRequired", BUNDLE_NAME);
			}
			else
			{
				try
				{
					Long	l;

					l = Long.valueOf(value.trim());

					if (l.longValue() < 0)
					{
						msg = new TWGMessage("PositiveNumberRequired", BUNDLE_NAME);
					}
				}
				catch (NumberFormatException nfx)
				{
					msg = new TWGMessage("NumberRequired", BUNDLE_NAME);
				}
			}
			break;

		case COMMAND:
			parmTB = (TWGActionParmTextBox) parm;
			value = parmTB.getValue();

			if (value == null || value.length() == 0)
			{
				msg = new TWGMessage("InputRequired", BUNDLE_NAME);
			}
			break;
		}

		return msg;
	}

	private static class LocalCommandAlarmRec extends AlarmRec implements QueueElement, CommandCompleteListener
	{
		String	cmdline;
		String	workdir;

		LocalCommandAlarmRec() { }

		/**
		 * Timed Alarm Expired. We need to execute a command locally on
		 * the data collector.
		 */
		public void process(int qType)
		{
			TimedAlarmBase.removeAlarmRec(alarm_id);

			try
			{
				Command	cmd;

				// Launch the ProcMgr service.
				cmd = new Command(0x0101);

				byte[]	p = new byte[IntelByteBuffer.GetASCIIZLength("ProcMgr")];
				IntelByteBuffer.WriteASCIIZ(p, "ProcMgr", 0);
				cmd.AttachInputParm(p);
				cmd.SetDestinationAddress("SvcMgr");
				cmd.setCommandCompleteListener(this);

				TWGEventServer.getServiceNode().SendAsynchCommand(cmd);
			}
			catch (ServiceNodeException snx)
			{
				TWGRas.error(
					128L,
					"Error sending procman start in TimedAlarmLocalCommand - " + snx);
			}
			catch (InterruptedException ix)
			{
				TWGRas.error(
					128L,
					"Error sending procman start in TimedAlarmLocalCommand - " + ix);
			}

			return;
		}

		public void CommandComplete(Command cmd)
		{
			Command	stop_cmd;

			// We're completing one of 2 commands - (1) service start,
			// or (2) command execution. ExecuteCommand is used by #2,
			// and Command is used by #1. Do our processing based on this.
			if (cmd.CommandCode() == 0x0101)
			{
				if (cmd.ReturnCode() == 0)
				{
					ExecuteCommand	execCmd;

					// We successfully started the ProcMgr service. Execute
					// the command now.
					execCmd = new ExecuteCommand();
					execCmd.SetDestinationAddress("ProcMgr");
					execCmd.setCommandLine(cmdline);

					if (workdir != null && workdir.length() != 0)
					{
						execCmd.setCWD(workdir);
					}

					if (execCmd.buildCommandLine())
					{
						execCmd.setCommandCompleteListener(this);

						try
						{
							TWGEventServer.getServiceNode().SendAsynchCommand(execCmd);
						}
						catch (ServiceNodeException snx)
						{
							TWGRas.error(
								128L,
								"Error sending command exec in TimedAlarmLocalCommand - " + snx);
						}
						catch (InterruptedException ix)
						{
							TWGRas.error(
								128L,
								"Error sending command exec in TimedAlarmLocalCommand - " + ix);
						}
					}
					else
					{
						TWGRas.error(
							128L,
							"Error building command line in TimedAlarmLocalCommand");
					}
				}
				else
				{
					// The ProcMgr service start command failed, our attempt to execute the
					// command failed.
					TWGRas.error(
						128L,
						"Error starting ProcMgr in TimedAlarmLocalCommand, rc=" +
						Long.toHexString(cmd.ReturnCode()));
				}
			}
			else if (cmd instanceof ExecuteCommand)
			{
				ExecuteCommand	execCmd;

				execCmd = (ExecuteCommand) cmd;

				if (cmd.ReturnCode() == 0)
				{
					TWGRas.debug(
						128L,
						"Command executed, rc=" + Long.toHexString(execCmd.getExecRC()));
				}
				else
				{
					TWGRas.debug(
						128L,
						"Command execute failed, rc=" + Long.toHexString(cmd.ReturnCode()));
				}

				// No matter what, we send the ProcMgr service the stop.
				stop_cmd = new Command(0x0102);

				byte[]	p = new byte[IntelByteBuffer.GetASCIIZLength("ProcMgr")];
				IntelByteBuffer.WriteASCIIZ(p, "ProcMgr", 0);
				stop_cmd.AttachInputParm(p);
				stop_cmd.SetDestinationAddress("SvcMgr");

				try
				{
					TWGEventServer.getServiceNode().SendAsynchCommand(stop_cmd);
				}
				catch (ServiceNodeException snx)
				{
					TWGRas.error(
						128L,
						"Error sending procman stop in TimedAlarmLocalCommand - " + snx);
				}
				catch (InterruptedException ix)
				{
					TWGRas.error(
						128L,
						"Error sending procman stop in TimedAlarmLocalCommand - " + ix);
				}
			}
		}
	}
}
