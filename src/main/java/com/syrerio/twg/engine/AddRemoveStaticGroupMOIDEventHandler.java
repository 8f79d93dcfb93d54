package com.syrerio.twg.engine;

import com.syrerio.twg.alertmgr.TWGActionEndInfo;
import com.syrerio.twg.alertmgr.TWGActionInfo;
import com.syrerio.twg.alertmgr.TWGActionLogManager;
import com.syrerio.twg.alertmgr.TWGActionParm;
import com.syrerio.twg.alertmgr.TWGActionParmDropDown;
import com.syrerio.twg.alertmgr.TWGActionParmTextBox;
import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.alertmgr.TWGEventHandler;
import com.syrerio.twg.alertmgr.TWGEventServer;
import com.syrerio.twg.alertmgr.TWGMessage;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.TimeZone;

/**
 * This handler adds or removes MOIDs from a static group.
 * Depending on the selected option, the MOID associated with the event that
 * caused this action to run is added to the static group or removed from it,
 * or all the MOIDs are removed from the group.
 *
 * The work is done through an AddRemoveMOIDsFromStaticGroupCmd sent to the service node.
 *
 * @see TWGEventHandler
 */
public class AddRemoveStaticGroupMOIDEventHandler implements TWGEventHandler
{
	/**
	 * Parm indexes: GetInfo registers the dialog fields under these keys and ProcessEvent and
	 * ValidateParm look them up by the same keys.
	 */
	private static final int GROUP_NAME = 0;
	private static final int ADD_REMOVE_OPTION = 1;

	/**
	 * Positions in the drop-down option array built in GetInfo; reordering that array changes what
	 * each selection does.
	 */
	private static final int ADD_MOID_INDEX = 0;
	private static final int REMOVE_MOID_INDEX = 1;
	private static final int REMOVE_ALL_MOID_INDEX = 2;

	private final static String BUNDLE_NAME = "com.syrerio.twg.engine.EngineNLS";

	// GetInfo - Gets descriptions and parms used by this event handler
	public boolean GetInfo(TWGActionInfo info)
	{
		// Set the dialog title
		info.setTitle("AddRemoveStaticGroupMOIDHandler", BUNDLE_NAME);

		// Add a parms to the info object.  The parms will determine what appears on the dialog
		TWGActionParmTextBox parmTB = new TWGActionParmTextBox(GROUP_NAME,
			"GroupNameFieldLabel",
			BUNDLE_NAME,
			"GroupNameFieldSubLabel",
			BUNDLE_NAME, "");
		info.addParm(parmTB);

		// Add Drop Down parm
		String[] addrem_opts = new String[]
			{
			"AddSenderMOIDToStatic",
			"RemoveSenderMOIDFromStatic",
			"RemoveAllMOIDsFromStatic"
			};
		// The last argument, 0, makes "add sender MOID" the option selected by default.
		TWGActionParmDropDown parmDD = new TWGActionParmDropDown(ADD_REMOVE_OPTION,
			"AddRemoveOptionFieldLabel",
			BUNDLE_NAME,
			"AddRemoveOptionFieldSubLabel",
			BUNDLE_NAME, addrem_opts, BUNDLE_NAME, 0);
		info.addParm(parmDD);

		info.disableTesting();
		return true;
	}

	// ProcessEvent - Does the work of the action, called when the action is to run
	public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
	{
		boolean result = false;
		boolean err = false;
		// Stays -2 on every failure path here; only the completion handler reports success, which
		// it does with -1.
		long status = -2L;
		String msg = null;
		String logMsg = null;

		try
		{
			ServiceNode sn = TWGEventServer.getServiceNode();
			if (sn != null)
			{
				TWGActionParmTextBox parmTB = (TWGActionParmTextBox) info.getParm(GROUP_NAME);

				info.getTargetLocale();
				TimeZone	timeZone = info.getTargetTimeZone();
				
				// The group name may contain event substitution text, which is expanded against
				// the target time zone before use.
				String grp_name = event.expandString(parmTB.getValue(), timeZone);

				TWGActionParmDropDown parmDD = (TWGActionParmDropDown) info.getParm(ADD_REMOVE_OPTION);
				int addrem_opt = parmDD.getSelected();

				// get the MOID associated with the event
				// if there isnt one, thats ok for the remove all case
				long moid = event.getManagedObjectId();

				// generate the MOID list based on the users choice
				boolean do_insert = false;
				IntValueSet moids = null;
				if (addrem_opt == ADD_MOID_INDEX)
				{
					// we must have a MOID
					if (moid == 0)
					{
						logMsg = "AddRemoveStaticNoMOIDInAdd";
						err = true;
					}
					else
					{
						moids = new IntValueSet();
						// The long MOID is narrowed to int; a value above the int range would
						// wrap.
						moids.InsertValue( (int) moid);
						do_insert = true;
					}
				}
				else if (addrem_opt == REMOVE_MOID_INDEX)
				{
					// we must have a MOID
					if (moid == 0)
					{
						logMsg = "AddRemoveStaticNoMOIDInRemove";
						err = true;
					}
					else
					{
						moids = new IntValueSet();
						moids.InsertValue( (int) moid);
						do_insert = false;
					}
				}
				else if (addrem_opt == REMOVE_ALL_MOID_INDEX)
				{
					// A null set together with do_insert false asks the command to remove every
					// MOID.
					moids = null;
					do_insert = false;
				}
				else
				{
					logMsg = "AddRemoveStaticBadOption";
					err = true;
				}

				if (!err)
				{
					// build the add/remove command from parms gathered above
					AddRemoveMOIDsFromStaticGroupCmd cmd =
						new AddRemoveMOIDsFromStaticGroupCmd(grp_name, moids, do_insert);
					// The log key is captured now so the asynchronous completion can close the
					// same action log entry later.
					cmd.setCommandCompleteListener(new CCHandler(info.getLogKey()));

					sn.SendAsynchCommand(cmd);
					// True means only that the command was queued; the group change itself is
					// reported later by CCHandler.
					result = true;
				}
			}
			else
			{
				msg = "Error: AddRemoveStaticGroupMOIDEventHandler cannot find service node";
				logMsg = "AddRemoveStaticSendMsgErr";
				TWGRas.error(128L, msg);
			}
		}
		catch (InterruptedException ix)
		{
			msg = "Error sending AddRemoveStaticGroupMOIDEventHandler: " + ix;
			logMsg = "AddRemoveStaticSendMsgErr";
			TWGRas.debug(128L, msg);
		}
		catch (ServiceNodeException snx)
		{
			msg = "Error sending AddRemoveStaticGroupMOIDEventHandler: " + snx;
			logMsg = "AddRemoveStaticSendMsgErr";
			TWGRas.debug(128L, msg);
		}

		// An action-log entry is closed here only on error. On success CCHandler closes it, so it
		// is never closed twice.
		if (logMsg != null)
		{
			long logEntryKey = info.getLogKey();
			// A log key of 0 means there is no log entry to complete.
			if (logEntryKey != 0)
			{
				TWGActionEndInfo endInfo = new TWGActionEndInfo(logEntryKey,
					status,
					logMsg,
					BUNDLE_NAME);
				TWGActionLogManager.actionComplete(endInfo);
			}
		}

		return result;
	}	
	
	// Do any periodic processing for the action
	public boolean PeriodicNote(int count)
	{
		return true;
	}

	public boolean Init()
	{
		return true;
	}

	public boolean Term()
	{
		return true;
	}

	// Validate - Used by the UI to validate parameters
	public TWGMessage ValidateParm(TWGActionParm ap)
	{
		int index = ap.getIndex();
		TWGMessage msg = null;

		switch (index)
		{
			case GROUP_NAME:
			{
				TWGActionParmTextBox parmTB = (TWGActionParmTextBox) ap;
				String value = parmTB.getValue();

				// The group name is the only parm checked; a blank or whitespace-only name is
				// rejected.
				if (value == null || value.trim().length() == 0)
				{
					msg = new TWGMessage("AddRemoveStaticInputRequired", BUNDLE_NAME);
				}
			}
			break;
		}

		return msg;
	}


	/**
	 * Inner class that handles the completion of the AddRemoveMOIDsFromStaticGroupCmd
	 */
	private static class CCHandler implements CommandCompleteListener
	{
		private long logEntryKey;

		private CCHandler(long logkey)
		{
			logEntryKey = logkey;
		}

		/**
		 * Command completed handler
		 * @see com.syrerio.twg.libs.Command
		 *
		 */
		public void CommandComplete(Command cmd)
		{
			// -2 marks failure and -1 marks success, matching the status ProcessEvent uses.
			long status = -2L;
			String logMsg = null;

			if (cmd.ReturnCode() == 0L)
			{
				TWGRas.debug(128L, "Static group successfully updated");
				logMsg = "AddRemoveStaticSuccessfulUpdate";
				status = -1L;
			}
			else
			{
				TWGRas.debug(128L, "Static group update failed, rc=" + cmd.ReturnCode());
				logMsg = "AddRemoveStaticSendMsgErr";
			}

			if (logEntryKey != 0)
			{
				TWGActionEndInfo endInfo = new TWGActionEndInfo(logEntryKey,
					status,
					logMsg,
					BUNDLE_NAME);
				TWGActionLogManager.actionComplete(endInfo);
			}
		}
	}
}
