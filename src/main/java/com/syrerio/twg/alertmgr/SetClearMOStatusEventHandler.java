package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.ListMOStatusDefsCmd;
import com.syrerio.twg.engine.SetClearMOStatusCmd;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;

/**
 * Event action that sets or clears a status definition on the managed object named by an event,
 * sending the command asynchronously.
 */
public class SetClearMOStatusEventHandler
	implements TWGRefreshableEventHandler, CommandCompleteListener
{

	// Parm 0
	private static final int STATUS_DEF = 0;
	// Parm 1
	private static final int SET_CLEAR = 1;

	// Parm 1 selected indices
	private static final int SET_STATUS_TRANSIENT = 0;
	/**
	 * Indices 0..3 follow the order of set_clear_ids in GetInfo, so both lists must be reordered
	 * together.
	 */
	private static final int SET_STATUS_PERSIST = 1;
	private static final int CLEAR_STATUS_TRANSIENT = 2;
	private static final int CLEAR_STATUS_PERSIST = 3;

	private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

	public SetClearMOStatusEventHandler()
	{
	}

	// Get the setup information for this action
	public boolean GetInfo(TWGActionInfo info)
	{
		info.setTitle("SetClearMOStatusHandlerName", BUNDLE_NAME);

		// ///////////////////
		// Status Definitions
		// ///////////////////

		// Get a list of status definitions. If an error occurs talking to the
		// service layer, or getting the list of status definitions, the
		// screen cannot be displayed.
		StringSortSet tbl = getStatusDefs(info.getConsoleLocale());
		// A null table means the service layer call failed or returned a nonzero code; an empty
		// table has no key to use as the default, so the screen cannot be displayed either.
		if (tbl == null || tbl.GetValues().length == 0)
			return false;

		// Build a list of status definitions to display.
		String[] keys = tbl.GetValues();
		Object[] lbls = tbl.GetObjects();
		TWGKeyedNlsString lst[] = new TWGKeyedNlsString[keys.length];
		for (int i = 0; i < keys.length; i++)
		{
			// GetValues and GetObjects are taken to be parallel arrays, so keys[i] pairs with
			// label lbls[i].
			lst[i] = new TWGKeyedNlsString(keys[i], (String) lbls[i]);
		}

		// Add the Status definitions parameter.
		info.addParm(new TWGActionParmKeyedDropDown(
			STATUS_DEF, "StatusDefFieldLabel", BUNDLE_NAME, "StatusDefFieldSubLabel",
			BUNDLE_NAME, lst, keys[0]));

		// /////////
		// Set/Clear
		// /////////

		String[] set_clear_ids = new String[] { "SetStatusDefTransient",
				"SetStatusDefPersist", "ClearStatusDefTransient",
				"ClearStatusDefPersist" };
		// The last argument 0 selects "SetStatusDefTransient" as the default choice.
		info.addParm(new TWGActionParmDropDown(
			SET_CLEAR, "SetClearDefFieldLabel", BUNDLE_NAME,
			"SetClearDefFieldSubLabel", BUNDLE_NAME, set_clear_ids, BUNDLE_NAME, 0));

		info.disableTesting();

		return true;
	}

	// No parameter needs server-side validation, so no message is ever returned.
	public TWGMessage ValidateParm(TWGActionParm ap)
	{
		int index = ap.getIndex();

		TWGMessage msg = null;

		switch (index)
		{
			default:
				break;
		}

		return msg;
	}

	// Use GetInfo() to create old action information
	// Then use this one, and pass the old info parameter in.
	public boolean RefreshInfo(TWGActionInfo info)
	{
		// ///////////////////
		// Status Definitions
		// ///////////////////

		// Get a list of status definitions. If an error occurs talking to the
		// service layer, or getting the list of status definitions, the
		// screen cannot be displayed.
		StringSortSet tbl = getStatusDefs(info.getConsoleLocale());
		if (tbl == null)
			return false;

		// Build a list of status definitions to display.
		String[] keys = tbl.GetValues();
		Object[] lbls = tbl.GetObjects();
		TWGKeyedNlsString lst[] = new TWGKeyedNlsString[keys.length];
		for (int i = 0; i < keys.length; i++)
		{
			lst[i] = new TWGKeyedNlsString(keys[i], (String) lbls[i]);
		}

		TWGActionParmKeyedDropDown parmTB;

		// Refreshes only the status list of parameter 0 (STATUS_DEF); the set/clear list is fixed
		// and left untouched.
		parmTB = (TWGActionParmKeyedDropDown) info.getParm(0);
		parmTB.setListOfItems(lst);

		return true;
	}

	// ======================================================================
	// Process an event that needs the action to be run.
	// ======================================================================
	public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
	{

		boolean rc = false;
		// A managed object id of 0 means the event names no object, so there is nothing to act on.
		if (event.getManagedObjectId() == 0)
		{
			TWGRas.error(128L, "Error: No MOID in SetClearMOStatusEventHandler()");
			return false; // Need an MOID
		}
		info.getTargetLocale();

		String grp_id = null;
		String def_id = null;

		// Get status def
		{
			TWGActionParmKeyedDropDown parmKDD = (TWGActionParmKeyedDropDown) info
				.getParm(STATUS_DEF);
			String key = parmKDD.getSelectedKey();

			// Keys are "group/definition"; a key with no slash, or one starting with a slash,
			// gives an empty group and the whole key as definition. E.g. "net/down" gives group
			// "net", definition "down".
			int slash_ind = key.indexOf('/');
			if (slash_ind > 0)
			{
				grp_id = key.substring(0, slash_ind);
				def_id = key.substring(slash_ind + 1);
			}
			else
			{
				grp_id = "";
				def_id = key;
			}
		}

		// Get set/clear
		boolean do_set = false;
		int persist_flags = 0;
		{
			TWGActionParmDropDown parmDD = (TWGActionParmDropDown) info
				.getParm(SET_CLEAR);
			int set_clear = parmDD.getSelected();
			// Transient choices use persist flag 2 and persistent ones 3; any other index leaves a
			// clear with flag 0.
			switch (set_clear)
			{
				case SET_STATUS_TRANSIENT:
					do_set = true;
					persist_flags = 2;
					break;
				case SET_STATUS_PERSIST:
					do_set = true;
					persist_flags = 3;
					break;
				case CLEAR_STATUS_TRANSIENT:
					do_set = false;
					persist_flags = 2;
					break;
				case CLEAR_STATUS_PERSIST:
					do_set = false;
					persist_flags = 3;
					break;
			}
		}

		LongValueSet moids = new LongValueSet();
		moids.InsertValue(event.getManagedObjectId());

		// Invoke the command
		System.out.println("grp_id=" + grp_id + ", def_id=" + def_id + ", moids="
			+ moids + ", do_set=" + do_set + ", persist_flags=" + persist_flags);
		SetClearMOStatusCmd cmd = new SetClearMOStatusCmd(grp_id, def_id, moids, do_set,
			persist_flags);
		// Completion is reported back through CommandComplete on this handler.
		cmd.setCommandCompleteListener(this);

		try
		{
			TWGEventServer.getServiceNode().SendAsynchCommand(cmd);
			rc = true;
		}
		catch (ServiceNodeException snx)
		{
			TWGRas.error(128L, "Error sending SetClearMOStatusCmd - " + snx);
		}
		catch (InterruptedException ix)
		{
			TWGRas.error(128L, "Error sending SetClearMOStatusCmd - " + ix);
		}

		// Returns whether the command was sent.
		return rc;
	}

	// Do initialization
	public boolean Init()
	{
		// Do any work that may be needed to setup this action handler.
		return true;
	}

	// Do any termination operations that are needed for this action.
	public boolean Term()
	{
		// Perform any operations before termination of this object.
		return true;
	}

	/**
	 * Called periodically so this object can perform any 'housekeeping' chores.
	 * Nothing is done here.
	 * 
	 * @param cycleCount
	 *           A counter of how many times this method has been called.
	 * @return always <code>true</code>.
	 */
	public boolean PeriodicNote(int cycleCount)
	{
		return true;
	}

	// Called on completion of an async command
	public void CommandComplete(Command cmd)
	{
		// Only logs the return code; no outcome reaches the event.
		System.out.println("CommandComplete, rc=" + cmd.ReturnCode());
	}

	// This method provides a list of status definitions that are
	// available in the TWG service layer.
	private static StringSortSet getStatusDefs(Locale loc)
	{
		ServiceNode sn;
		StringSortSet tbl = null;
		try
		{
			sn = new ServiceNode();
			ListMOStatusDefsCmd cmd = new ListMOStatusDefsCmd(0, 0, 2, 0);
			sn.SendCommand(cmd);
			if (cmd.ReturnCode() == 0L)
			{
				tbl = new StringSortSet();
				int len = cmd.getNumStatusDefs();
				for (int i = 0; i < len; i++)
				{
					String key = cmd.getStatusDefKey(i);
					DataValue grp_lbl = cmd.getStatusDefGroupLabel(i);
					DataValue def_lbl = cmd.getStatusDefLabel(i);
					String label = def_lbl.toNLSString(loc) + " ("
						+ grp_lbl.toNLSString(loc) + ")";
					tbl.InsertValue(key, label);
				}
			}
			// Close is skipped when SendCommand throws, as the catch blocks do not close the node.
			sn.Close();
		}
		catch (ServiceNodeException snx)
		{
			TWGRas.error(128L,
				"Error in SetClearMOStatusEventHandler.getStatusDefs() - " + snx);
		}
		catch (InterruptedException ix)
		{
			TWGRas.error(128L,
				"Error in SetClearMOStatusEventHandler.getStatusDefs() - " + ix);
		}
		return tbl;
	}

};
