package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGActionEndInfo;
import com.syrerio.twg.alertmgr.TWGActionInfo;
import com.syrerio.twg.alertmgr.TWGActionLogManager;
import com.syrerio.twg.alertmgr.TWGActionParm;
import com.syrerio.twg.alertmgr.TWGActionParmTextArea;
import com.syrerio.twg.alertmgr.TWGActionParmTextBox;
import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.alertmgr.TWGEventHandler;
import com.syrerio.twg.alertmgr.TWGEventServer;
import com.syrerio.twg.alertmgr.TWGMessage;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;

import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * This class implements a TWGEventHandler that adds note records
 * to an existing problem report.
 */
public class AddProblemNoteEventHandler implements TWGEventHandler 
{
	/**
	 * Parameter indexes; GetInfo registers the parms under these indexes, and ProcessEvent and
	 * ValidateParm read them back by the same values.
	 */
	private static final int PROBLEM_ID = 0;
	private static final int NOTE = 1;

	private static final String BUNDLE_NAME = "com.syrerio.twg.prob_mgr.ProbMgrNLS";

	/**
	 * This method retrieves information about the parameters for this action handler
	 *
	 * @param action_info A descriptor of this handler's parameters
	 *
	 * @return true
	 */
	public boolean GetInfo(TWGActionInfo action_info) 
	{
		action_info.setTitle("AddProblemNoteHandler",
							 BUNDLE_NAME);
		
		action_info.addParm(new TWGActionParmTextBox(PROBLEM_ID,
													 "UpdateProblemIDFieldLabel",
													 BUNDLE_NAME,
													 null,
													 null,
													 ""));
		
		action_info.addParm(new TWGActionParmTextArea(NOTE,
													  "AddProblemNoteFieldLabel",
													  BUNDLE_NAME,
													  null,
													  null,
													  ""));

		return true;
	}

	/**
	 * This method processes the add note event.  It sends an asynchronous
	 * update command to the TWG server that adds the note lines to the
	 * problem report.
	 *
	 * @param event       The event that caused this notification action
	 * @param action_info The action descriptor that was passed to this handler
	 * @return true if the command was sent, false if error
	 */
	public boolean ProcessEvent(TWGEvent event, TWGActionInfo action_info) 
	{
		boolean rc = false;

		String messg = null;
		String lognlskey = null;

		// Status reported to the action log when sending fails; the completion handler reports -1
		// on success and leaves -2 on failure.
		long status = -2;

		try
		{
			ServiceNode sn = TWGEventServer.getServiceNode();

			if (sn != null)
			{
				TWGActionParmTextBox id_parm= (TWGActionParmTextBox) action_info.getParm(PROBLEM_ID);
				
				action_info.getTargetLocale();
				TimeZone timezone = action_info.getTargetTimeZone();
				
				// The problem ID may hold event substitution variables, so it is expanded against
				// the event in the target time zone before use.
				String id = event.expandString(id_parm.getValue(), timezone);

				// Only the problem ID is filled in here; note lines are added to the command
				// below.
				UpdateProblemReportCmd cmd = new UpdateProblemReportCmd(id,6);

				TWGActionParmTextArea note_parm = 
					(TWGActionParmTextArea)action_info.getParm(NOTE);

				String note = event.expandString(note_parm.getValue(), timezone);

				//break the note up into different lines
				
				StringTokenizer st = new StringTokenizer(note,"\n");
				
				// Each newline-separated line becomes one note record. StringTokenizer drops empty
				// tokens, so blank lines are skipped, and a note holding only newlines adds no
				// records.
				while (st.hasMoreTokens()) {
					cmd.addNoteRecord(new TWGString(st.nextToken()));
				}

				// The listener carries the log key because the outcome is only known once the
				// asynchronous command completes, after this method has returned.
				cmd.setCommandCompleteListener(new CCHandler(action_info.getLogKey()));

				sn.SendAsynchCommand(cmd);

				// True means only that the command was queued; whether the update succeeded is
				// reported later by CCHandler.
				rc = true;
			}
			else
			{
				messg = "Error: AddProblemNoteEventHandler cannot find service node";
				lognlskey = "OpenProblemSendMsgErr";

				TWGRas.error(128L, messg);
			}           
		}
		catch (InterruptedException ix) 
		{
 			messg = "Error sending UpdateProblemReportCmd: " + ix;
			lognlskey = "OpenProblemSendMsgErr";

			TWGRas.debug(128L,messg);
		}
		catch (ServiceNodeException snx) 
		{
 			messg = "Error sending UpdateProblemReportCmd: " + snx;
			lognlskey = "OpenProblemSendMsgErr";

			TWGRas.debug(128L,messg);
		}

		// Only failure paths set lognlskey. On success the action log entry is closed by CCHandler
		// instead, so it is not completed twice.
		if (lognlskey != null)
		{
			long logkey = action_info.getLogKey();

			// A log key of 0 means there is no action log entry to complete.
			if (logkey != 0)
			{
				TWGActionEndInfo endi = new TWGActionEndInfo(logkey,
															 status,
															 lognlskey,
															 BUNDLE_NAME);
				
				TWGActionLogManager.actionComplete(endi);
			}
		}
		
		return rc;
	}

	/**
	 * This method does nothing
	 * @param elapsed_secs  The number of seconds since the last periodic
	 *	notification for this action.
	 *
	 * @return true
	 */
	public boolean PeriodicNote(int elapsed_secs) 
	{
		return true;
	}
	
	/**
	 * This method does nothing
	 * @return true
	 */
	public boolean Init() 
	{
		return true;
	}
	
	/**
	 * This method does nothing
	 * @return true
	 */
	public boolean Term() 
	{
		return true;
	}

	/**
	 * This method validate a parm used by this action
	 */
	public TWGMessage ValidateParm(TWGActionParm action_parm) 
	{
		int num;

		num = action_parm.getIndex();

		TWGMessage response = null;
      
		switch (num) 
		{
			case PROBLEM_ID: 
				{
					TWGActionParmTextBox text = (TWGActionParmTextBox) action_parm;
					String s = text.getValue();
					// A missing or whitespace-only problem ID is rejected. The note may be empty,
					// which gives a command with no note records.
					if ( ((s == null) || (s.trim().length() == 0)) )
					{
						response = new TWGMessage("InputRequired", BUNDLE_NAME);
					}
					
					break;
				}
			case NOTE:
			default: 	
				break;
		}

		return response;
	}

	/**
	 * This class implements a CommandCompleteListener to perform
	 * logging when the update command to the TWG Server completes
	 */
	private static class CCHandler implements CommandCompleteListener
	{
		private long mj_logentry = 0;

		/**
		 * Constructor for the callback handler
		 *
		 * @param logkey  The action log key of the action that sent
		 *                the command
		 */
		private CCHandler(long logkey)
		{
			super();
			mj_logentry = logkey;
		}

		/**
		 * This method is called when the update request to
		 * the TWG server completes.
		 *
		 * @param cmd  The completed command
		 */
		public void CommandComplete(Command cmd)
		{
			// This cast assumes the listener is attached only to UpdateProblemReportCmd, as
			// ProcessEvent does.
			UpdateProblemReportCmd ucmd = (UpdateProblemReportCmd)cmd;

			String lognlskey = null;

			long logkey = -2;

			if (ucmd.wasSuccessful() == true)
			{
				TWGRas.debug(128L, "Problem report successfully updated, id=" + ucmd.getProblemID());
				lognlskey = "OpenProblemSuccessfulUpdate";
				// -1 marks success in the action log; logkey stays -2 on failure, the same status
				// that ProcessEvent uses for send errors.
				logkey = -1;
			}
			else
			{
				TWGRas.debug(128L, "Problem report update failed, rc=" + ucmd.ReturnCode());
				lognlskey = "OpenProblemSendMsgErr";
			}

			if (mj_logentry != 0)
			{
				TWGActionEndInfo endi = new TWGActionEndInfo(mj_logentry,
															 logkey,
															 lognlskey,
															 BUNDLE_NAME);
									
				TWGActionLogManager.actionComplete(endi);
			}
		}
	}
}
