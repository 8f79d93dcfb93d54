package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.log.TWGRas;

/**
 * Event action that starts a program on the system the event is about (the "event" system): the
 * program and working directory are the action's parameters, the target is the preferred path of
 * the event's managed object. The program is started through that system's process manager, as
 * RemoteCommand does for a system the user names.
 */
public class NativeMpmRemoteCmd implements TWGEventHandler
{
	private static final int COMMAND = 0;
	private static final int WORKDIR = 1;

	private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

	/** Does the work once the target is known. */
	private final RemoteCommand remoteCommand = new RemoteCommand();

	public boolean GetInfo(TWGActionInfo info)
	{
		info.setTitle("NATIVE_MPM_REMOTE_CMD_ACTION_TITLE", BUNDLE_NAME);

		info.addParm(new TWGActionParmTextBox(COMMAND,
											  "REMOTE_COMMAND_ACTION_LABEL_COMMAND", BUNDLE_NAME,
											  "REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND", BUNDLE_NAME,
											  null));

		info.addParm(new TWGActionParmTextBox(WORKDIR,
											  "NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR", BUNDLE_NAME,
											  "NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR", BUNDLE_NAME,
											  null));

		info.setPersistent();
		info.setExtendedLogging();
		return true;
	}

	public boolean Init()
	{
		return remoteCommand.Init();
	}

	public boolean Term()
	{
		return remoteCommand.Term();
	}

	/**
	 * The program is required; the working directory may be empty.
	 */
	public TWGMessage ValidateParm(TWGActionParm ap)
	{
		if (ap.getIndex() == COMMAND)
		{
			String value = ((TWGActionParmTextBox)ap).getValue();
			if (value == null || value.length() == 0)
				return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
		}
		return null;
	}

	public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
	{
		String path = null;
		TWGObject object = TWGObject.FindObject(event.getManagedObjectId());
		if (object instanceof TWGNativeManagedObject)
			path = ((TWGNativeManagedObject)object).getPreferredPath();
		if (path == null)
		{
			if (TWGRas.isTraceALERTS)
				TWGRas.debug(128L, "NativeMpmRemoteCmd.ProcessEvent: no path to the event system " + event.getManagedObjectName());
			if (info.getLogKey() != 0)
			{
				String[] parms = { event.getManagedObjectName() };
				TWGActionLogManager.actionComplete(
					new TWGActionEndInfo(info.getLogKey(), -2L, "MPM_AGENT_NOT_AVAILABLE", BUNDLE_NAME, parms));
			}
			return false;
		}

		// hand the request on with the event system as the target
		TWGActionInfo remote = new TWGActionInfo();
		remote.setLogKey(info.getLogKey());
		remote.setTargetLocale(info.getTargetLocale());
		remote.setTargetTimeZoneID(info.getTargetTimeZoneID());
		remote.addParm(new TWGActionParmTextBox(0, null, null, null, null, path));
		remote.addParm(textParm(1, info.getParm(COMMAND)));
		remote.addParm(textParm(2, info.getParm(WORKDIR)));
		return remoteCommand.ProcessEvent(event, remote);
	}

	private static TWGActionParmTextBox textParm(int index, TWGActionParm parm)
	{
		String value = (parm instanceof TWGActionParmTextBox) ? ((TWGActionParmTextBox)parm).getValue() : null;
		return new TWGActionParmTextBox(index, null, null, null, null, value);
	}
}
