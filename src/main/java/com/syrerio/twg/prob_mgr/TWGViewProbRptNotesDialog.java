package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogTextAreaLabel;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGMessageFormat;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Non-modal dialog that shows a problem report's notes log. The log is read in chunks over
 * asynchronous commands, and the dialog lets a user with the privilege append notes.
 */
public class TWGViewProbRptNotesDialog extends TWGDialog implements UFDialogListener, CommandCompleteListener, ActionListener
{
	/***************************************************************************
	 *
	 *                       D A T A	 M E M B E R S
	 *
	 ***************************************************************************/
	private TWGDialogPanel        client;
	private TWGDialogTextAreaLabel   note_text;
	private JScrollPane        note_scroll;
	private JTextArea          add_note_text;
	private JScrollPane        add_note_scroll;
	private JButton            add_note_button;

	private ResourceBundle viewResources;

	private boolean            is_ok = false;
	private TWGConProblemReport  prob_rpt;
	private ServiceNode        our_sn;
	private TWGProbMgrView       prob_view;
	/**
	 * Reading position in the notes log. Chunks are requested from cur_offset until it reaches
	 * targ_offset.
	 */
	private long               cur_offset;
	private long               targ_offset; 
	/**
	 * True while a chunk request is outstanding. This keeps update calls from starting a second,
	 * parallel read.
	 */
	private boolean 		   in_progress;
	private final static long MAX_CHUNKSIZE = 4096;
	private final static String ADD_NOTE = "AddNote";


	/***************************************************************************
	 *
	 *              C O N S T R U C T O R
	 *
	 ***************************************************************************/
	public TWGViewProbRptNotesDialog( UFFrame parent,
									 TWGConProblemReport pr,
									 ServiceNode sn,
									 TWGProbMgrView view )
	{
		super( parent, false );

		prob_rpt  = pr;
		our_sn    = sn;
		prob_view = view;

		viewResources = ResourceBundle.getBundle( "com.syrerio.twg.prob_mgr.ProbMgrNLS" );

		// Set dialog attributes
		setTitle( viewResources.getString( "TWGViewProbRptNotesTitle" ) + "-" + prob_rpt.getProblemTitle() );
		addUFDialogListener( this );

		// Add the content
		addClient( buildView() );

		// Locate us on the screen
		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation( (screenSize.width/2) - ((this.getSize().width)/2),
						 (screenSize.height/2) - ((this.getSize().height)/2) );
		
		// initially, request all the notes
		cur_offset = 0;
		// Read up to the log length known now. A zero length sends no request.
		targ_offset = prob_rpt.getCurrentNotesLogLength();

		// If the note log is zero length, then nothing to get.
		sendGetNotesRequest();
	} // C'tor


	
	/***************************************************************************
	 *
	 *              M A I N   V I E W   C O N S T R U C T I O N   M E T H O D S
	 *
	 ***************************************************************************/
	public JPanel buildView()
	{
		// create client panel
		client = new TWGDialogPanel();

		// populate client with items
		populateClient();

		// return content panel
		return client;
	}

	
	// -------------------------------------------------------------------------
	public void populateClient()
	{
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(3,3,3,3);

		client.setLayout(gbl);
		client.setBorder(new EmptyBorder(10,10,10,10));
		
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;

		note_scroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		note_text = new TWGDialogTextAreaLabel();
		gbl.setConstraints(note_scroll, gbc);

		note_scroll.setBorder( new BevelBorder( BevelBorder.LOWERED));
		note_scroll.setViewportView( note_text );
		note_scroll.setPreferredSize( new Dimension( 400, 200 ) );
		client.add(note_scroll);
		
		// Without the ModifyProblem privilege, the input area and button are disabled.
		boolean can_add_notes = TWGConUser.currentHasPrivilege("ProbMgr.ModifyProblem");
		
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 1;
		gbc.gridheight = GridBagConstraints.REMAINDER;

		add_note_scroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);		
		add_note_text = new JTextArea();
		add_note_text.setEditable(can_add_notes);
		add_note_text.setEnabled(can_add_notes);
		
		gbl.setConstraints(add_note_scroll, gbc);

		add_note_scroll.setBorder(new BevelBorder(BevelBorder.LOWERED));
		add_note_scroll.setViewportView(add_note_text);
		add_note_scroll.setPreferredSize(new Dimension(400, 75));		
		client.add(add_note_scroll);
		
		gbc.weightx = 0.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		
		add_note_button = new JButton(viewResources.getString("AddNoteButton"));
		add_note_button.setActionCommand( ADD_NOTE );
		add_note_button.addActionListener( this );
		add_note_button.setEnabled(can_add_notes);
		
		gbl.setConstraints(add_note_button, gbc);

		client.add(add_note_button);
		
		if (can_add_notes) {
			// default
			setDefaultFocusComponent(add_note_text);
			add_note_text.requestFocus();
		}
		
	}


	/***************************************************************************
	 *
	 *                 U F D I A L O G L I S T E N E R   M E T H O D S
	 *
	 ***************************************************************************/
	public void dialogEvent( UFDialogEvent evt )
	{
		// check what type of event
		if ( evt.getType() == 1L ) {
			is_ok = true;
		}
	}

	// -------------------------------------------------------------------------
	public boolean verifyOnClose()
	{
		return true;
	}

	// -------------------------------------------------------------------------
	public void pCleanUp()
	{
		removeUFDialogListener( this );
		add_note_button.removeActionListener(this);
		if ( prob_view != null ) {
			prob_view.dropViewProbRptNotesDlg( this );
		}
		prob_view = null;
		our_sn = null;
		prob_rpt = null;
		add_note_button = null;
		add_note_scroll = null;
		add_note_text = null;
	}


	/***************************************************************************
	 *
	 *                     D Y N A M I C   A P I   M E T H O D S
	 *
	 ***************************************************************************/

	public boolean isOK()
	{
		return is_ok;
	}

	
	// -------------------------------------------------------------------------
	public TWGConProblemReport getProblemReport()
	{
		return prob_rpt;
	}

	
	
	// -------------------------------------------------------------------------
	

	public void updateNotesRequest() {
		// Moves the target forward. A running read chain picks up the new target when its current
		// chunk completes.
		if ( prob_rpt != null ) {
			// reset the target offset
			targ_offset = prob_rpt.getCurrentNotesLogLength();
			// if we're already working on the list, no need to do this again
			if (!in_progress) sendGetNotesRequest();
		}
	}

	
	
	/**
	 * Requests the next chunk of at most MAX_CHUNKSIZE from cur_offset, or clears in_progress once
	 * the target is reached. On InterruptedException, in_progress stays true, which blocks later
	 * update requests.
	 */
	private void sendGetNotesRequest() {
		in_progress = true;
		if (cur_offset < targ_offset) {
			GetProblemReportNoteRecsCmd cmd = new GetProblemReportNoteRecsCmd( prob_rpt.ObjectID(), cur_offset, MAX_CHUNKSIZE );
			cmd.setCommandCompleteListener(this);
			cmd.SetTimeOut( 60000 ); // 1 min
			try {
				our_sn.SendAsynchCommand( cmd );
			} catch  ( ServiceNodeException snx ) {
				// drop it
				in_progress = false;
			} catch ( InterruptedException ix ) {
			}
		} else {
			in_progress = false;
		}
	}




	private class ProcessNoteUpdate implements Runnable {
		GetProblemReportNoteRecsCmd cmd;		
		ProcessNoteUpdate( GetProblemReportNoteRecsCmd gcmd ) {
			cmd = gcmd;
		}
		public void run() {
			processNoteUpdate( cmd );
		}
	}


	
	
	public void CommandComplete( Command cmd ) {
		// Process each command that comes back
		if ( cmd instanceof GetProblemReportNoteRecsCmd )  {
			GetProblemReportNoteRecsCmd gcmd = (GetProblemReportNoteRecsCmd)cmd;
			ProcessNoteUpdate pnu = new ProcessNoteUpdate( gcmd );
			// The completion arrives off the UI thread. Text updates must run on the event
			// dispatch thread.
			SwingUtilities.invokeLater( pnu );  // do on event dispatch thread
		}
	}


	
	// message ids for formating of the updates.
	private static String[] note_msg_id = { "ProbMgrNoteOpened",
										   "ProbMgrNoteAcked",
										   "ProbMgrNoteResolved",
										   "ProbMgrNoteCancelled",
										   "ProbMgrNoteReopened",
										   "ProbMgrNoteUpdated",
										   "ProbMgrNoteNoteAdded",
										   "ProbMgrNoteAssignedOwner"
											};
	
	private static String[] note_msg_id_no_user = { "ProbMgrNoteOpenedNoUser",
										   "ProbMgrNoteAckedNoUser",
										   "ProbMgrNoteResolvedNoUser",
										   "ProbMgrNoteCancelledNoUser",
										   "ProbMgrNoteReopenedNoUser",
										   "ProbMgrNoteUpdatedNoUser",
										   "ProbMgrNoteNoteAddedNoUser",
										   "ProbMgrNoteAssignedOwnerNoUser"
											};


	
	/**
	 * Appends one formatted header line per record, followed by its indented data lines. The
	 * offsets then advance to what the server reports, and the next chunk is requested. A failed
	 * command clears in_progress and leaves the offsets unchanged, so the next update reads again.
	 */
	private void processNoteUpdate( GetProblemReportNoteRecsCmd cmd ) {
		if ( cmd.wasSuccessful() ) {
			for (int i = 0; i < cmd.numAnnotationRecords(); i++) {
				int type = cmd.getAnnotationRecordType(i);
				Date ts = new Date( cmd.getAnnotationRecordTimestamp(i) );
				String uid = cmd.getAnnotationRecordUserID(i);
				// format to use depends on whether we have a user or not
				String msg_id = "ProbMgrNoteUpdatedNoUser";
				if (uid.length() > 0) {
					// The record type indexes the message tables directly, so their order must
					// match the type codes.
					if ((type >= 0) && (type < note_msg_id.length)) {
						 msg_id = note_msg_id[type];
					} 
				}
				else if ((type >= 0) && (type < note_msg_id_no_user.length)) {
						 msg_id = note_msg_id_no_user[type];
					} 
				
				Object parms[] = { ts, uid };
				String msg = viewResources.getString( msg_id );
				String fmtmsg = TWGMessageFormat.format( msg, parms );
				note_text.append( fmtmsg+"\n" );
				DataValue[] lines = cmd.getAnnotationRecordData(i);
				for (int j=0;j<lines.length;j++) {
					note_text.append( "  "+lines[j]+"\n" );
				}
				note_text.append( "\n" );
			}
			cur_offset = cmd.getNextAvailableRecordOffset();
			targ_offset = cmd.getLogEndOffset();
			note_text.invalidate();
			sendGetNotesRequest();  // initiate get next if needed
		} else {
			in_progress = false;
		}
	}





	


	/***************************************************************************
	 *
	 *             A C T I O N   L I S T E N E R   M E T H O D S
	 *
	 ***************************************************************************/
	// -------------------------------------------------------------------------
	public void actionPerformed(ActionEvent ae) {
		
		String a_cmd = ae.getActionCommand();
		
		// ADD NOTE button
		if (a_cmd.equals(ADD_NOTE)) {
			String notes = add_note_text.getText();
			if ( notes.length() == 0 ) return; // nothing to do
			
			// Create Command to update Problem Report
			long[] ids = { prob_rpt.ObjectID() };
			// The notes are sent as an update of type 6. Each line becomes its own note record.
			UpdateProblemReportCmd cmd = new UpdateProblemReportCmd( ids, 6 );
			cmd.SetTimeOut( 60*1000 );
			// StringTokenizer skips empty tokens, so blank lines are not sent.
			StringTokenizer st = new StringTokenizer(notes,"\n");
			while ( st.hasMoreTokens() ) {
				 cmd.addNoteRecord( new TWGString(st.nextToken()) );
			}
			try {
				our_sn.SendAsynchCommand( cmd );
			} catch  ( ServiceNodeException sne ) {
				
			} catch ( InterruptedException ex ) {
			}
			// just erase entry
			add_note_text.setText( "" );
		}
		// not a button we feel like processing, so pass along
		else
		{
			super.actionPerformed(ae);
 		}
		
	} // actionPerformed()




}
