package com.syrerio.twg.procman;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Swing panel that edits one command task definition: command line, timeout, user ID, password and
 * a capture flag. It saves that definition as task data through TWGRemoteTaskManager, under tasks
 * whose parent ID is "Tivoli|ProcMan|NIT".
 */
class NITEditPanel extends	TWGDialogPanel
	implements ActionListener, KeyListener
{
	private String 						taskName;
	private static String			procmanResourcesBundleName = "com.syrerio.twg.procman.ProcManResources";
	/**
	 * The bundles are resolved per instance with the default locale at construction time.
	 */
	private ResourceBundle 			procmanResources = ResourceBundle.getBundle( procmanResourcesBundleName,Locale.getDefault() );
	private static String 		generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
	private ResourceBundle 			generalResources = ResourceBundle.getBundle( generalResourcesBundleName, Locale.getDefault() );
	private int								context;

	private ActionListener 					myParent = null;
	private UFFrame							owningFrame = null;
	private TWGTaskActivator		taskActivator = null;
	private long							taskOID = 0;
	private ServiceNode						sn = null;
	private TWGMenu 						fileMenu = null;
	private TWGMenu							helpMenu = null;
	private JMenuItem						saveMenuItem = null;
	private JMenuItem						saveAsMenuItem = null;
	private JMenuItem						helpMenuItem = null;
	private JMenuItem						helpMenuIndex = null;
	private JMenuItem						openMenuItem = null;
	private JMenuItem						closeMenuItem = null;
	private	JLabel							commandLabel = null;
	private JLabel							useridLabel = null;
	private JLabel							passwordLabel = null;
	private TWGDialogPanel					editPanel = null;
	private TWGDialogPanel					topPartPanel = null;
	private TWGDialogPanel					bottomPartPanel = null;
	private JScrollPane						scroller = null;
	private TWGMenuBar						menuBar = null;
	private boolean							clean;
	private boolean							cleaningup = false;
	private JTextField 						command;
	private JLabel							timeouttext;
	private JTextField						timeout;
	private JTextField 						userid;
	private JTextField 						password;
	private TWGDialogCheckBox				log = null;
	private boolean							isParentTask = true;
	private static final int	 				DEFAULT_TIMEOUT = 60;

	/**
	  * Constructor
	  */
	public NITEditPanel(ActionListener parent, ResourceBundle bundle, IntelByteBuffer packet, ServiceNode inSn)
	{
		super();

		myParent = parent;
		sn = inSn;
		buildView();
		fill(packet);
	}

	/**
	  * Constructor
	  */
	public NITEditPanel(ActionListener parent, ResourceBundle bundle, ServiceNode inSn)
	{
		super();

		myParent = parent;
		sn = inSn;
		buildView();
	}

	/**
	 * Must be called before any method that sets the title or repaints, because owningFrame is
	 * used without a null check.
	 */
	public void setOwnerFrame(UFFrame frame )
	{
		owningFrame = frame;
		frame.setTitle( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMNITTitle") );
	}

	public boolean buildView()
	{
		String tmparray[] = new String[1];
		String accessibleDescTemplate = null;
		BorderLayout layout = new BorderLayout();
		GridBagLayout bbLayout = new GridBagLayout();
		GridBagConstraints constraint = new GridBagConstraints();
		Font boldFont = NLSUtilities.getBoldFont();

		editPanel = new TWGDialogPanel();
		editPanel.setLayout(layout);
		editPanel.setBorder( new EmptyBorder(10,10,10,10) );

		//
		// Build the menu.
		//
		// Get the menu item description template from the resource file.
		accessibleDescTemplate= NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
								"MenuAccessibleDesc");

		// Menu bar.
		menuBar = new TWGMenuBar();

		// File menu.
		fileMenu = new TWGMenu(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFile"));
		tmparray[0] = fileMenu.getText();
		fileMenu.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format( accessibleDescTemplate, (Object[])(tmparray) ) );
			openMenuItem = new JMenuItem( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMOpenTask"));
			openMenuItem.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMOpenTaskAccessibleDesc"));
			openMenuItem.addActionListener(this);
			fileMenu.add( openMenuItem );
			saveMenuItem = new JMenuItem( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSaveTask"));
			saveMenuItem.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSaveTaskAccessibleDesc" ));
			saveMenuItem.addActionListener(this);
			fileMenu.add(saveMenuItem);
			// Save stays disabled until a task has been opened or saved under a name, because
			// until then taskOID is still 0.
			saveMenuItem.setEnabled(false);
			saveAsMenuItem = new JMenuItem( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSaveTaskAs"));
			saveAsMenuItem.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSaveTaskAsAccessibleDesc"));
			saveAsMenuItem.addActionListener(this);
			fileMenu.add(saveAsMenuItem);
			fileMenu.addSeparator();
			closeMenuItem = new JMenuItem( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMClose"));
			closeMenuItem.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItemAccessibleDesc"));
			// Close is handled by the parent listener, not by this panel.
			closeMenuItem.addActionListener(myParent);
			fileMenu.add(closeMenuItem);
		menuBar.add(fileMenu);
		// Help menu.
		helpMenu = new TWGMenu(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMHelp"));
		tmparray[0] = helpMenu.getText();
		helpMenu.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format( accessibleDescTemplate, (Object[])(tmparray) ) );
			helpMenuItem = new JMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMNITTitle"));
			tmparray[0] = helpMenuItem.getText();
			helpMenuItem.getAccessibleContext().setAccessibleDescription(
					MessageFormat.format(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
						"PMNITTitleHelpMenuAccessibleDesc"), (Object[])(tmparray)));
			helpMenu.add(helpMenuItem);
			helpMenuIndex = new JMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMHelpIndex"));
			helpMenuIndex.getAccessibleContext().setAccessibleDescription(
					MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
						"HelpIndexAccessibleDesc"), (Object[])(tmparray)));
			helpMenu.add(helpMenuIndex);
		menuBar.add(helpMenu);

		//
		// Build the top part panel.
		//
		bbLayout = new GridBagLayout();
		topPartPanel = new TWGDialogPanel( bbLayout );
		TitledBorder tbord = new TitledBorder( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMExecParams" ) );
		tbord.setTitleFont( boldFont );
		CompoundBorder cbord = new CompoundBorder( new EmptyBorder(0,0,10,0), tbord );
		topPartPanel.setBorder( cbord );
		constraint.ipadx = 2;
		constraint.ipady = 2;
		constraint.insets = new Insets(2,2,2,2);
		constraint.fill = GridBagConstraints.NONE;
		constraint.anchor = GridBagConstraints.WEST;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;

		// Command Text row.
		constraint.gridwidth = 1;
		constraint.fill = GridBagConstraints.NONE;
		constraint.anchor = GridBagConstraints.WEST;
		commandLabel = new JLabel( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCommand") );
		commandLabel.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCommandAccessibleDesc" ));
		commandLabel.setOpaque(false);
		bbLayout.setConstraints( commandLabel, constraint );
		topPartPanel.add( commandLabel );

		constraint.weightx = 3.0;
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.anchor = GridBagConstraints.WEST;
		command = new JTextField();
		command.getAccessibleContext().setAccessibleName( commandLabel.getText() );
		command.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCommandTextAccessibleDesc" ));
		command.addKeyListener( this );
		bbLayout.setConstraints( command, constraint );
		topPartPanel.add( command );

		// Timeout row.
		constraint.weightx = 0.0;
		constraint.gridwidth = 1;
		timeouttext = new JLabel( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMTimeout") );
		timeouttext.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMTimeoutAccessibleDesc" ));
		bbLayout.setConstraints( timeouttext, constraint );
		topPartPanel.add( timeouttext );
		// The timeout controls start disabled. They are enabled only while the log check box is
		// checked, through setTimeoutState.
		timeouttext.setEnabled(false);

		constraint.weightx = 3.0;
		constraint.gridwidth = 3;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.anchor = GridBagConstraints.WEST;
		// The field starts at 60, the same value the parse fallbacks use.
		timeout = new JTextField( String.valueOf(DEFAULT_TIMEOUT) );
		timeout.getAccessibleContext().setAccessibleName( timeouttext.getText() );
		timeout.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMTimeoutTextAccessibleDesc" ));
		bbLayout.setConstraints( timeout, constraint );
		topPartPanel.add( timeout );
		timeout.setEnabled(false);
		timeout.addKeyListener(this);

		constraint.weightx = 0.0;
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.anchor = GridBagConstraints.EAST;
		log = new TWGDialogCheckBox( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMLog"));
		log.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMLogAccessibleDesc" ));
		log.addActionListener(this);
		bbLayout.setConstraints( log, constraint );
		topPartPanel.add( log );

		editPanel.add( topPartPanel, BorderLayout.CENTER );

		//
		// Build the bottom part panel.
		//
		bbLayout = new GridBagLayout();
		bottomPartPanel = new TWGDialogPanel( bbLayout );
		tbord = new TitledBorder( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMUserParams") );
		tbord.setTitleFont( boldFont );
		bottomPartPanel.setBorder( tbord );

		constraint.weightx = 0.0;
		constraint.gridwidth = 1;
		constraint.fill = GridBagConstraints.NONE;
		constraint.anchor = GridBagConstraints.WEST;
		useridLabel = new JLabel( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMUserID") );
		useridLabel.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMUserIDAccessibleDesc" ));
		useridLabel.setOpaque(false);
		bbLayout.setConstraints( useridLabel, constraint );
		bottomPartPanel.add( useridLabel );

		constraint.weightx = 3.0;
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		constraint.anchor = GridBagConstraints.WEST;
		constraint.fill = GridBagConstraints.BOTH;
		userid = new JTextField();
		userid.getAccessibleContext().setAccessibleName( useridLabel.getText() );
		userid.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMUserIDTextAccessibleDesc" ));
		userid.addKeyListener( this );
		bbLayout.setConstraints( userid, constraint );
		bottomPartPanel.add( userid );

		constraint.gridwidth = 1;
		constraint.weightx = 0.0;
		constraint.anchor = GridBagConstraints.WEST;
		constraint.fill = GridBagConstraints.NONE;
		passwordLabel = new JLabel( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMPassword") );
		passwordLabel.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMPasswordAccessibleDesc" ));
		passwordLabel.setOpaque(false);
		bbLayout.setConstraints( passwordLabel, constraint );
		bottomPartPanel.add( passwordLabel );

		constraint.weightx = 3.0;
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		constraint.anchor = GridBagConstraints.WEST;
		constraint.fill = GridBagConstraints.BOTH;
		password = new JPasswordField();
		password.getAccessibleContext().setAccessibleName( passwordLabel.getText() );
		password.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMPasswordTextAccessibleDesc" ));
		bbLayout.setConstraints( password, constraint );
		bottomPartPanel.add( password );
		password.addKeyListener(this);

		editPanel.add( bottomPartPanel, BorderLayout.SOUTH );

		scroller = new JScrollPane( editPanel );

		// Lay out.
		setLayout( new BorderLayout() );
		add( scroller, BorderLayout.CENTER );

		clean = true;

		return true;
	}

	/**
	  *	Clean up the GUI elements.
	  *
	  */
	public void pCleanUp()
	{
		// The flag makes repeated cleanup a no-op. After the first call the menus and panels are
		// null, so getMenuBar returns null.
		if (cleaningup != true) {
			cleaningup = true;
			openMenuItem.removeActionListener(this);
			saveMenuItem.removeActionListener(this);
			saveAsMenuItem.removeActionListener(this);
			// The close item was registered with the parent listener, so that same listener must
			// be removed here.
			closeMenuItem.removeActionListener(myParent);
			command.removeKeyListener(this);
			timeout.removeKeyListener(this);
			log.removeActionListener(this);
			userid.removeKeyListener(this);
			password.removeKeyListener(this);
			removeAll();
			scroller.removeAll();
			scroller = null;
			editPanel.removeAll();
			editPanel = null;
			topPartPanel.removeAll();
			topPartPanel = null;
			bottomPartPanel.removeAll();
			bottomPartPanel = null;
			helpMenu.removeAll();
			helpMenu = null;
			fileMenu.removeAll();
			fileMenu = null;
			menuBar.removeAll();
			menuBar = null;
		}
	}

	public TWGMenuBar getMenuBar()
	{
		return menuBar;
	}

	public JMenuItem getHelpMenuItem()
	{
		return helpMenuItem;
	}

	public JMenuItem getHelpMenuIndex() {
		return helpMenuIndex;
	}

	public boolean fill(IntelByteBuffer packet)
	{
		ExecuteCommand cmd = new ExecuteCommand();

		// A null packet leaves the default field values in place and returns false.
		if (packet == null)
			return false;

		// De-serialize the object in now.
		cmd.deserialize( packet.GetBuffer() );

		command.setText(cmd.getCommandLine());
		timeout.setText( String.valueOf(cmd.getTimeout()) );
		userid.setText(cmd.getUserId());
		password.setText(cmd.getPassword());
		log.setSelected(cmd.getCapture());
		// The timeout controls follow the loaded capture flag, so a definition without capture
		// shows a disabled timeout.
		setTimeoutState(cmd.getCapture());

		return true;
	}

	private void setFrameTitle()
	{
		String title;

		if ( isParentTask )
			title = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMNITTitle");
		else
		{
			Object args[] = new Object[ 1 ];
			args[ 0 ] = taskName;
			String format = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMNITTitleNamed");
			title = MessageFormat.format( format, args );
		}
		// This guards against a missing resource, so setTitle always receives a non-null string.
		if ( title == null )
			title = "";
		owningFrame.setTitle( title );
	}

	private byte[] buildDataBlob()
	{
		ExecuteCommand cmd = new ExecuteCommand();
		byte pkt[];
		int timeout_val = DEFAULT_TIMEOUT;

		// Get the timeout value in secs.
		try
		{
			// An empty or unparsable field, for example "99999999999", which overflows an int,
			// falls back to DEFAULT_TIMEOUT (60). The field is then rewritten so the screen
			// matches what is saved.
			timeout_val = Integer.parseInt( timeout.getText() );
		}
		catch (NumberFormatException nfe)
		{
			TWGRas.debug( 32L,
						  "NITEditPanel.buildDataBlob Invalid timeout value." +
						  "  Using default timeout=" + timeout_val);
			timeout.setText( Integer.toString( DEFAULT_TIMEOUT ) );
		}

		cmd.setTimeout(timeout_val);
		cmd.setCommandLine(command.getText());
		cmd.setUserId(userid.getText());
		cmd.setPassword(password.getText());
		// The capture flag is taken from the check box's accessible CHECKED state rather than from
		// its selected property.
		cmd.setCapture(log.getAccessibleContext().getAccessibleStateSet().
			contains(AccessibleState.CHECKED));
		pkt = cmd.serialize();

		return pkt;
	}

	private boolean setTaskPacket(String nameOfTask)
	{
		ExecuteCommand cmd = new ExecuteCommand();
		boolean capture = log.getAccessibleContext().getAccessibleStateSet().
			contains(AccessibleState.CHECKED);
		boolean rc = false;
		// -1 means no task under the NIT parent has this display name. In that case nothing is
		// written and false is returned, leaving taskName and taskOID unchanged.
		long otherOID = getTOID( nameOfTask );
		if ( otherOID != -1 )
		{
			int timeout_val = DEFAULT_TIMEOUT;

			// Get the timeout value in secs.
			try
			{
				// Same fallback as in buildDataBlob: bad input saves 60 seconds and resets the
				// field.
				timeout_val = Integer.parseInt( timeout.getText() );
			}
			catch (NumberFormatException nfe)
			{
				TWGRas.debug( 32L,
							  "NITEditPanel.setTaskPacket Invalid timeout value." +
							  "  Using default timeout=" + timeout_val);
				timeout.setText( Integer.toString( DEFAULT_TIMEOUT ) );
			}

			// Set the timeout value.
			cmd.setTimeout(timeout_val);
			cmd.setCommandLine(command.getText());
			cmd.setUserId(userid.getText());
			cmd.setPassword(password.getText());
			cmd.setCapture( capture );
			// Both setTaskPacket variants call buildCommandLine before serializing; buildDataBlob
			// does not.
			cmd.buildCommandLine();
			byte pkt[] = cmd.serialize();
			if (pkt == null)
				return false;
			if ( setTaskPacket( otherOID, pkt ) )
			{
				// The panel switches to the target task only after its data was written
				// successfully.
				taskName = nameOfTask;
				taskOID = otherOID;
				setFrameTitle();
				rc = true;
			}
			else
				rc = false;
		}

		return rc;
	}

	/*
		Method to modify the current task with the current
		task definition information.
	*/
	private boolean setTaskPacket()
	{
		ExecuteCommand cmd = new ExecuteCommand();
		boolean capture = log.getAccessibleContext().getAccessibleStateSet().
			contains(AccessibleState.CHECKED);
		int timeout_val = DEFAULT_TIMEOUT;

		// Get the timeout value in secs.
		try
		{
			// Same fallback: bad input saves 60 seconds and resets the field.
			timeout_val = Integer.parseInt( timeout.getText() );
		}
		catch (NumberFormatException nfe)
		{
			TWGRas.debug( 32L,
						  "NITEditPanel.setTaskPacket Invalid timeout value." +
						  "  Using default timeout=" + timeout_val);
			timeout.setText( Integer.toString( DEFAULT_TIMEOUT ) );
		}
		
		// Set the timeout value.
		cmd.setTimeout(timeout_val);
		cmd.setCommandLine(command.getText());
		cmd.setUserId(userid.getText());
		cmd.setPassword(password.getText());
		cmd.setCapture( capture );
		cmd.buildCommandLine();
		byte pkt[] = cmd.serialize();
		if (pkt == null)
			return false;

		return setTaskPacket( taskOID, pkt );
	}

	/*
		Utility method to write out the task definition packet regardless of the name of the task.
	*/
	private boolean setTaskPacket(long toid, byte[] packet)
	{
		try
		{
			// Any exception from the remote write is logged and turned into false, so callers see
			// only success or failure.
			TWGRemoteTaskManager.setTaskData(sn, toid, packet);
			return true;
		}
		catch (Exception e)
		{
			TWGRas.error( 32L,
						  "NITEditPanel.setTaskPacket Exception - " + e);
			return false;
		}
	}

	/*
		Create a task whose ID is based on the current time.
	*/
	private boolean instantiateTask(String displayName)
	{
		// Create the task.
		Properties props = new Properties();
		Object[] args = new Object[1];
		args[0] = new String("");
		InputStream stream;

		try
		{
			// If the properties resource cannot be read, an IOException is reported to the user
			// and no task is created.
			stream = TWGEnvironment.getResourceAsStream( "com/syrerio/twg/procman/NITDynaTask.properties" );
			props.load( stream );
		}
		catch ( IOException e )
		{
			TWGRas.error( 32L,
						  "NITEditPanel.instantiateTask() - Error, IOException", e );
			TWGOptionPane.showConfirmDialog( this,
										 "IOException",
										 NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,"PMError"),
										 JOptionPane.DEFAULT_OPTION,
										 JOptionPane.ERROR_MESSAGE );
			return false;
		}

		// Build the task id.
		String taskID = "ProcMon" + String.valueOf(System.currentTimeMillis());

		// Set up the properties.
		args[0] = displayName;
		// The {0} placeholder in the Title pattern from NITDynaTask.properties is replaced by the
		// display name, and the {0} in TaskID by the generated ID.
		props.put( "Title",  MessageFormat.format( props.getProperty( "Title" ), args ) );
		args[0] = taskID;
		
		props.put( "TaskID",  MessageFormat.format( props.getProperty( "TaskID" ), args ) );
		// This parent ID is what getChildTasks, getTask and getTOID filter on. A task created with
		// another parent would not be listed or found by name.
		props.put( "ParentTaskID", "Tivoli|ProcMan|NIT" );

		// Create the task.
		try
		{
			taskOID = TWGRemoteTaskManager.createDefaultTask(sn, props,
				"com.syrerio.twg.procman.TWGProcManExtension" );
		}
		catch (TWGTaskCreationException e)
		{
			TWGRas.error( 32L,
						  "NITEditPanel.instantiateTask Exception - " + e);
			return false;
		}

		// Order matters here: createDefaultTask has just set taskOID, and setTaskPacket() writes
		// to taskOID. If writing the data fails, false is returned even though the task exists.
		if ( setTaskPacket() == false )				// Add a task packet to it.
			return false;

		return true;
	}

	public void deTask(byte data[])
	{
		ExecuteCommand cmd = new ExecuteCommand();

		// Null data leaves the fields as they are.
		if (data == null)
			return;

		// De-serialize it.
		cmd.deserialize( data );

		// Set up the GUI elements.
		command.setText( cmd.getCommandLine() );
		timeout.setText( String.valueOf( cmd.getTimeout() ) );
		userid.setText( cmd.getUserId() );
		password.setText( cmd.getPassword() );
		log.setSelected( cmd.getCapture() );
		setTimeoutState( cmd.getCapture() );
		cmd = null;
		data = null;
	}

	public void setTimeoutState( boolean state )
	{
		if (state)
		{
			timeouttext.setEnabled(true);
			timeout.setEnabled(true);
		}
		else
		{
			timeouttext.setEnabled(false);
			timeout.setEnabled(false);
		}
	}

	/**
	 * Actions are told apart by comparing the action command with the localized menu text. This
	 * only works while PMSaveTask, PMSaveTaskAs, PMOpenTask and PMLog resolve to distinct strings.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// ActionListener, Button events
		if (e.getActionCommand().equals(
			NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSaveTask")))
		{
			saveTask();
		}
		else if (e.getActionCommand().equals(
			NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSaveTaskAs")))
		{
			saveTaskAs();
		}
		else if (e.getActionCommand().equals(
			NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMOpenTask")))
		{
			openTask();
		}
		else if (e.getActionCommand().equals(
			NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMLog")))
		{
			AccessibleStateSet buttonStateSet = log.getAccessibleContext().getAccessibleStateSet();

			if (buttonStateSet.contains(AccessibleState.CHECKED))
				setTimeoutState(true);
			else
				setTimeoutState(false);
			// Toggling the log check box counts as an unsaved change.
			clean = false;
			owningFrame.repaint();
		}
	}

	/*
		Get a list of subtasks spawned off the NIT parent task.
	*/
	private Vector getChildTasks()
	{
		Vector tasks = new Vector();
	
		// Get the list of tasks under this parent task.
		LongKeyTable key = TWGRemoteTaskManager.getTasks( sn );
		Enumeration enumeration = key.GetObjects();
		while ( enumeration.hasMoreElements() )
		{
			String taskID = (String)enumeration.nextElement();
			TWGConTask task = TWGConTask.getTask( taskID );
			if ( task != null )
			{
				TWGConTask parent = task.getParent();
				if ( parent != null && parent.getID().equals( "Tivoli|ProcMan|NIT" ) )
					tasks.addElement( task.getName() );
				parent = null;
				task = null;
			}
		}
		// The table is emptied on every exit path after iteration, matching getTask and getTOID.
		key.EmptyTable();
		key = null;
		enumeration = null;

		return tasks;
	}

	/*
		Get a subtask spawned off the NIT parent task by name.
	*/
	private TWGConTask getTask( String displayName )
	{
		TWGConTask task = null;
		TWGConTask parent;
		long count = 0;
	
		// Get the list of tasks under this parent task.
		LongKeyTable key = TWGRemoteTaskManager.getTasks( sn );
		Enumeration enumeration = key.GetObjects();
		while ( enumeration.hasMoreElements() )
		{
			String taskID = (String)enumeration.nextElement();
			task = TWGConTask.getTask( taskID );
			if ( task != null )
			{
				parent = task.getParent();
				// The first child of the NIT parent with a matching display name wins.
				if ( parent != null && parent.getID().equals( "Tivoli|ProcMan|NIT" ) && task.getName().equals( displayName ) )
				{
					key.EmptyTable();
					key = null;
					parent = null;
					enumeration = null;
					return task;
				}
				parent = null;
			}
			count++;
		}
		key.EmptyTable();
		key = null;
		enumeration = null;

		return null;
	}

	/*
		Displays a dialog in which the user enters the name of the task.
		If the name already exists, the user is asked to confirm before
		the existing task is overwritten. Otherwise a new task is created
		with the current definition.
	*/
	public void saveTaskAs()
	{
		// If a password is given, the user ID is required too.
		if ((password.getText().length() != 0) && (userid.getText().length() == 0)) {
			TWGOptionPane.showConfirmDialog(this,
										 NLSUtilities.getNLSString(procmanResourcesBundleName,
											procmanResources, "PMUSERIDREQUIRED"),
										 NLSUtilities.getNLSString(procmanResourcesBundleName,
											procmanResources, "PMError"),
										 JOptionPane.DEFAULT_OPTION,
										 JOptionPane.ERROR_MESSAGE );

			return;
		}

		// Get the collection of existing tasks.
		Vector tasks = this.getChildTasks();

		// Dialog that lets the user supply a task name.
		ProcMonTaskName filer = new ProcMonTaskName(owningFrame, 65, tasks );
		filer.setLocationRelativeTo( menuBar );
		filer.show();

		if (filer.action().equals(NLSUtilities.getNLSString(procmanResourcesBundleName,
			procmanResources, "PMCancel")))
		{
			tasks.removeAllElements();
			tasks = null;
			filer = null;
			return;
		}

		// Choosing an existing name overwrites that task's data only after the user confirms.
		// Declining returns without changing the current task or the clean state.
		if (filer.isExistingName()) {
			int option = TWGOptionPane.showConfirmDialog(this,
										 NLSUtilities.getNLSString(procmanResourcesBundleName,
												procmanResources, "PMDataConfirm"),
										 NLSUtilities.getNLSString(procmanResourcesBundleName,
												procmanResources, "PMConfirm"),
										 JOptionPane.YES_NO_OPTION,
										 JOptionPane.QUESTION_MESSAGE);
			boolean saved = false;
			if (option == JOptionPane.YES_OPTION)
				saved = setTaskPacket(filer.getTaskName());
			if ( ! saved )
			{
				tasks.removeAllElements();
				tasks = null;
				filer = null;
				return;
			}
		} else					// Not an existing name, create a new task.
		{
			taskName = filer.getTaskName();
			// If creation fails, taskName is reset to null and the panel stays dirty.
			if ( instantiateTask( taskName ) == false )
			{
				tasks.removeAllElements();
				tasks = null;
				taskName = null;
				filer = null;
				return;
			}
		}

		saveMenuItem.setEnabled(true);
		setFrameTitle();
		clean = true;

		tasks.removeAllElements();
		tasks = null;
		filer = null;
	}

	/*
		Writes the current definition to the current task and sets the
		"clean" indicator, unless a password is given without a user ID.
	*/
	public void saveTask()
	{
		// If a password is given, the user ID is required too.
		if ((password.getText().length() != 0) && (userid.getText().length() == 0)) {
			TWGOptionPane.showConfirmDialog(this,
										 NLSUtilities.getNLSString(procmanResourcesBundleName,
											procmanResources, "PMUSERIDREQUIRED"),
										 NLSUtilities.getNLSString(procmanResourcesBundleName,
											procmanResources, "PMError"),
										 JOptionPane.DEFAULT_OPTION,
										 JOptionPane.ERROR_MESSAGE );
		} else {
			// The panel is marked clean only if the write succeeded.
			if ( setTaskPacket() )
				clean = true;
		}
	}

	/*
		Stuff we have to do to get ready to open up a specified
		task:
		This method will reset the current taskName, taskOID.
		It will de-serialize, and set the GUI accordingly.
		It will set the window title.
		It sets the clean indicator.
		NOTE - it is the responsibility of the caller to make sure
		an open is acceptable, possibly issue a questionnaire or
		warn before doing this.
	*/
	public void openTask(TWGConTask task)
	{
		// Get the task packet and fill in the GUI.
		if ( task == null )
			return;
		// The TOID is resolved from the task ID, and all later saves use it.
		taskOID = TWGRemoteTaskManager.getToid( sn, task.getID() );
		taskName = task.getName();
		byte data[] = task.getTaskData();
		deTask(data);					// Set the GUI elements.
		// isParentTask is only ever set to false, never back to true. Once a child task is opened,
		// the title always uses the named format.
		if ( task.getID().equals( "Tivoli|ProcMan|NIT" ) == false )
			isParentTask = false;
		setFrameTitle();
		saveMenuItem.setEnabled(true);	// Allow future saves
		clean = true;
		task = null;
		data = null;
	}

	/*
		Opens up a specified task, confirming first if the current
		state is un-saved.
	*/
	public void openTask()
	{
		// If dirty, request a confirmation.
		if (clean == false) 
		{
			int option = TWGOptionPane.showConfirmDialog(this,
					   NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMOpenConfirm"),
						NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMExecConfirm"),
					   JOptionPane.YES_NO_OPTION,
					   JOptionPane.QUESTION_MESSAGE);

			if (option != JOptionPane.YES_OPTION)
				return;
		}

		// Pop open a window that displays all the save-able entries.
		Vector tasks = this.getChildTasks();
		ProcMonTaskName filer = new ProcMonTaskName(owningFrame, 66, tasks );
		filer.setLocationRelativeTo( menuBar );
		filer.show();

		// Determine what button was pushed.
		if (filer.action().equals(
			NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCancel")))
		{
			tasks.removeAllElements();
			tasks = null;
			return;
		}

		// Look up the specified task.
		taskName = filer.getTaskName();
		// taskName is overwritten before the lookup, so it keeps the entered name even when no
		// matching task is found.
		TWGConTask task = getTask( taskName );
		if (task == null)
		{
			tasks.removeAllElements();
			tasks = null;
			return;
		}

		// Get the task packet and fill in the GUI.
		openTask(task);

		tasks.removeAllElements();
		tasks = null;
		task = null;
	}

	/*
		Gets the TOID based on display name.
		If the call failed, return (long)-1.
	*/
	private long getTOID( String displayName )
	{
		int index = 0;
	
		// Get the list of tasks under this parent task.
		LongKeyTable key = TWGRemoteTaskManager.getTasks( sn );
		Enumeration enumeration = key.GetObjects();
		while ( enumeration.hasMoreElements() )
		{
			String taskID = (String)enumeration.nextElement();
			TWGConTask task = TWGConTask.getTask( taskID );
			TWGConTask parent = task.getParent();
			if ( parent != null && parent.getID().equals( "Tivoli|ProcMan|NIT" ) && task.getName().equals( displayName ) )
			{
				// index is the position of the match in the GetObjects enumeration. The TOID is
				// read from GetAllKeys at that same position, so this relies on both calls listing
				// the table in the same order.
				long tableKeys[] = key.GetAllKeys();
				long toid;
				// -1 is the "not found" value the callers test for. It is also what the method
				// returns when the loop ends without a match.
				if ( index > tableKeys.length )
					toid = -1;
				else
					toid = tableKeys[ index ];
				key.EmptyTable();
				key = null;
				parent = null;
				task = null;
				enumeration = null;
				taskID = null;
				return toid;
			}
			parent = null;
			index++;
		}
		key.EmptyTable();
		key = null;
		String taskID = null;

		return (long)-1;
	}

	/**
	  * Set the TaskActivator for this panel
	  */
	public void setTaskActivator(TWGTaskActivator ta)
	{
		taskActivator = ta;
	}

	/*
		Returns true if there are unsaved changes.
	*/
	public boolean isDirty()
	{
		// The panel is dirty after any recorded edit until a save or open resets clean.
		return (clean == false);
	}

	/*
		Listener for the KeyTyped event
	*/
	public void keyTyped(KeyEvent e)
	{
		// KeyListener, KeyTyped.
		if (e.getComponent() == timeout)
		{
			// Only the digits 0 to 9 reach the timeout field, and only they mark the panel dirty.
			// Every other typed character is consumed, so a minus sign can never be typed.
			if ( e.getKeyChar() >= '0' && e.getKeyChar() <= '9' )	// make sure it's just digits
				clean = false;
			else
				e.consume(); // We don't want any keys from the fields other than num keys.
		}
	}

	public void keyPressed(KeyEvent e)
	{
		// Nothing to do on key pressed
	}

	/*
		Listener for the KeyReleased event
		Enables/disables the save-as menu item as the command text field text changes value.
		Also, updates the clean indicator if the command, user ID or password text changes.
	*/
	public void keyReleased(KeyEvent e)
	{
		// KeyListener, KeyReleased
		if ( e.getComponent() == command )
		{
			// Any key release in the command field marks the panel dirty, even one that leaves the
			// text unchanged.
			clean = false;
			// Save As stays enabled only while the command field is non-empty. It is re-evaluated
			// on every key release in that field.
			if ( command.getText().length() > 0 ) {
				if ( ! saveAsMenuItem.isEnabled() )
					saveAsMenuItem.setEnabled(true);		// enable the save-as menu
			}
			else if ( saveAsMenuItem.isEnabled() )
				saveAsMenuItem.setEnabled(false);			// disable the save-as menu
		} 
		else if (e.getComponent() == password || e.getComponent() == userid)
			clean  = false;
	}

	public void setDefaultFocus()
	{
		command.requestFocus();
	}

	/**
	 * Close this panel.
	 */
	public void close()
	{
		pCleanUp();	// get rid of GUI components.
	}
}
