/*
 * Shows the result of a software health check, or fetches the log of an earlier one, in a console
 * window. pInit loads the resource bundles and activates the "StartServ" server subtask, then runs
 * performCheck or getLog on a separate thread; buildView lays out the menus, the report label and
 * a read-only editor pane. Each request is sent as a Command to "SWHServer", and its completion
 * listener passes the reply to showLog, which fills the editor pane and enables Export. export
 * writes the pane's text through a file dialog, and pCleanUp deactivates the subtask and closes
 * the ServiceNode.
 */
package com.syrerio.twg.sw_health;

import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Perform health check, to view results, and to get results of prior check
 */
public class SWHCheckTaskFrame 
extends TWGTaskFrame
{
	// mode 
	public static final int RUN_CHECK = 0;
	/**
	 * pInit compares the mode only with RUN_CHECK, so SHOW_LOG or any other value takes the log
	 * path.
	 */
	public static final int SHOW_LOG = 1;
	
	// constants
	private static final String ICON_IMAGE_LOCATION = "/com/syrerio/twg/sw_health/images/swhc_t.gif";
	private static final String SW_HEALTH_RESOURCE_BUNDLE = "com.syrerio.twg.sw_health.SoftwareHealthNLS";
	private static final String GENERAL_RESOURCE_BUNDLE = "com.syrerio.twg.guilibs.GeneralResources";
	private static final String PREF_KEY = "SWHC_report.Preferences";
	
	// resources
	protected static ResourceBundle _bundle;
	private static ResourceBundle _generalResources;
	
	// help context
	private static final TWGHelpContext _help = new TWGHelpContext(TWGMainGUI.getMainConsole(), "/com/syrerio/twg/sw_health/SWHHelp");
	
	// connection and task data
	protected ServiceNode _sn;
	/**
	 * Chooses both the window title and whether the worker thread runs performCheck or getLog.
	 */
	private int _mode;
	private long _toid;
	private String _pkgId, _taskName, _taskId;
	
	/**
	 * -1 means no subtask was activated; pCleanUp deactivates the subtask only when launchServer
	 * has replaced this value.
	 */
	private long _remoteId = -1;
	
	// components
	private JEditorPane _editorPane;
	private TWGPanel _mainPanel, _centerPanel;
	private ImageLabel _reportLabel;
	private JMenuItem _exportMenuItem;
	
	// file dialog vars
	private int _previousFileSource = 0;
	/**
	 * These fields carry the last export dialog's choices into the next export dialog.
	 */
	private String _previousFile, _previousDirectory;
	private char _previousDrive;
	
	/**
	 * Used when a package ID is known; performCheck then sends it as a fourth parameter, and
	 * getLog sends it in place of part of the task ID.
	 */
	public SWHCheckTaskFrame(int mode, long toid, String pkgName, String taskId, String pkgId)
	{
		super(true);
		_mode = mode;
		_toid = toid;
		_pkgId = pkgId;
		_taskName = pkgName;
		_taskId = taskId;
	}
	
	/**
	 * Leaves _pkgId null, so getLog derives its parameter from the last '|' segment of taskId.
	 */
	public SWHCheckTaskFrame(int mode, long toid, String catName, String taskId)
	{
		super(true);
		_mode = mode;
		_toid = toid;
		_taskName = catName;
		_taskId = taskId;
	}
	
	/**
	 * Reads _bundle, which buildView and the status methods rely on, so this must run before them;
	 * returns true before the check or log request finishes.
	 */
	public boolean pInit()
	{
		try
		{
			_bundle = ResourceBundle.getBundle(SW_HEALTH_RESOURCE_BUNDLE, Locale.getDefault());
			_generalResources = ResourceBundle.getBundle(GENERAL_RESOURCE_BUNDLE, Locale.getDefault());
		}
		catch(MissingResourceException mrx){TWGRas.error(36028797018963968L, "Unable to load Resource Bundle.", mrx);}
		
		String title = _mode==RUN_CHECK ? _bundle.getString("SWHCheckTitle") : _bundle.getString("SWHLogTitle");
		setTitle(title);
		setIconImage(PkgUtilities.getImage(ICON_IMAGE_LOCATION));
		
		// If creating the ServiceNode fails, the failure is only logged at debug level and _sn
		// stays null.
		try{_sn = new ServiceNode();}catch(ServiceNodeException snx){TWGRas.debug(36028797018963968L, "PkgCategoryTaskPanel, Unable to create ServiceNode!", snx);}
		// Blocks until the server subtask has been activated, so its remote ID is known before any
		// command is sent.
		launchServer(_sn);
		
		// the JEditorPane is used to display the log
		_editorPane = new JEditorPane();
		_editorPane.setFont(new Font("Courier", Font.PLAIN, 12));
		
		/*
		 * only menu item that is not included in createMenus() is the
		 * export menu item, that's because the enabling and disabling
		 * of this menu item needs to be controlled by the result, and
		 * since its called in another method we need to declare it globally
		 */
		_exportMenuItem = new JMenuItem(NLSUtilities.getNLSString(SW_HEALTH_RESOURCE_BUNDLE, _bundle, "menu.export"));
		_exportMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SW_HEALTH_RESOURCE_BUNDLE, _bundle, "ExportMenuItemAccessibleDesc"));
		_exportMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				export();
			}
		});
		// Stays disabled until showLog has put text in the pane, so an empty report cannot be
		// exported.
		_exportMenuItem.setEnabled(false);
		
		// run the check or the log request on a separate thread so pInit returns at once
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				if(_mode==RUN_CHECK)
					performCheck();
				else
					getLog();
			}
		});		
			
		// The completion listeners of the worker's command update the pane and the status
		// indicator later.
		t.start();
		
		return true;
	}
	
	/**
	 * createMenus must run after _mainPanel exists, because it registers help on that panel.
	 */
	public Container buildView()
	{
		_mainPanel = new TWGPanel();
		createMenus();
		
		_centerPanel = new TWGPanel();
		_centerPanel.addToInsets();
		
		StringBuffer buffer = new StringBuffer(_bundle.getString("SWHReport"));
		buffer.append(" - ");
		buffer.append(_taskName);
		
		_reportLabel = new ImageLabel(buffer.toString());
		_reportLabel.setHorizontalAlignment(SwingConstants.CENTER);
		_reportLabel.getAccessibleContext().setAccessibleDescription(_bundle.getString("SWHReportAccessibleDesc"));
		_reportLabel.setFont(NLSUtilities.getBoldFont());
		_centerPanel.add(_reportLabel, BorderLayout.NORTH);
		
		_editorPane.setEditable(false);
		_editorPane.getAccessibleContext().setAccessibleName(_reportLabel.getText());
		_editorPane.getAccessibleContext().setAccessibleDescription(_bundle.getString("SWHReportAccessibleDesc"));
		_centerPanel.add(new JScrollPane(_editorPane), BorderLayout.CENTER);
		
		_mainPanel.add(_centerPanel, BorderLayout.CENTER);
		
		// Applies the console's current window colors once the components exist.
		updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
		
		return _mainPanel;
	}
	
	public Dimension getFrameSize()
	{
		pack();
		return getSize();
	}
	
	public String getPreferenceKey()
	{
		return PREF_KEY;
	}
	
	public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
	{
		super.windowAttributesChanged(windowAttributeEvent);
		updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
		
	}
	
	/**
	 * Also called through windowAttributesChanged, which can happen before buildView has created
	 * the panels.
	 */
	public void updateWithNewAttributes(WindowAttributes wa)
	{
		JComponent[] consoles = new JComponent[]
        {
		};

		ImageLabel[] labels = new ImageLabel[]
        {
			_reportLabel
		};

		final JComponent panels[] = new JComponent[]
		{
			_mainPanel,
			_centerPanel
		};
		
		// Drops null panels so that applyColors receives only components that have been built.
		ArrayList panelList = new ArrayList();
		for(int i = 0; i < panels.length; i++)
		{
			if(panels[i] != null)
			{
				panelList.add(panels[i]);
			}
		}
		final JComponent nonNullPanels[] = new JComponent[panelList.size()];
		panelList.toArray(nonNullPanels);
		
		// The consoles array is empty, so only the report label and the two panels are recolored.
		wa.applyColors(consoles, labels, nonNullPanels);
		
		updateComponentPaneUI();
		invalidate();
		validate();
		repaint();
	}
	
	protected void updateComponentPaneUI()
	{
		super.updateComponentPaneUI();
		
		if(_reportLabel != null)
		{
			_reportLabel.updateUI();
		}
		
		if(_editorPane != null)
		{
			// Sizes the editor pane to the current plain font, so a change in font size can also
			// change the pane's size.
			_editorPane.setPreferredSize(getEditorSize());
			_editorPane.setSize(getEditorSize());
			_editorPane.updateUI();
			_editorPane.revalidate();
			_editorPane.repaint();
		}
	}
	
	/**
	 * Asks for a target file in a dialog and writes the editor pane's text to it; the dialog's
	 * choices are stored for the next call.
	 */
	private void export()
	{
		if(TWGRas.isTraceSW_HEALTH) TWGRas.entry(36028797018963968L, "SWHCheckTaskFrame.export()");
		
		// create fileDialog
		TWGFileDialog dlg = new TWGFileDialog(this, NLSUtilities.getNLSString(SW_HEALTH_RESOURCE_BUNDLE, _bundle, "menu.export"), 2)
		{
			// overridden so that we can export the main log
			protected boolean okPressed()
			{
				FileSource fileSource = getFileSource();
				
				// must have a file name
				if(getFile()!=null)
				{
					String dir = getDirectory();
					// Adds a separator only when the directory lacks a trailing one: with
					// directory "logs/" and file "r", the path is "logs/r" rather than "logs//r".
					String exportFileName = dir + (dir.substring(dir.length() - 1).equals(File.separator) ? "" : File.separator) + getFile();
					// The name is checked for any dot at all; "r" becomes "r.txt", while "r.log"
					// is kept as typed.
					if(exportFileName.indexOf(".") == -1)
						exportFileName += ".txt";
					
					try
					{
						OutputStream os = fileSource.getOutputStream(exportFileName);
						OutputStreamWriter osw = new OutputStreamWriter(os, fileSource.getDefaultEncoding());
						// "__EndOfLine__" is the Swing document property that sets the line ending
						// JEditorPane.write uses: CR LF on Windows and LF elsewhere.
						if(TWGEnvironment.isWindows())
							_editorPane.getDocument().putProperty("__EndOfLine__", "\r\n");
						else
							_editorPane.getDocument().putProperty("__EndOfLine__", "\n");
						
						// Writes in the file source's default encoding; the writer is flushed and
						// closed before the stream.
						_editorPane.write(osw);
						osw.flush();
						osw.close();
						os.close();
						
					}catch(FTException ftx){
						TWGRas.error(36028797018963968L, "Unable to export file: " + exportFileName, ftx);
						JOptionPane.showMessageDialog(this, _bundle.getString("FileExportFailed"),
							_bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
						// Returns false so the dialog sees the failed export after the error
						// message has been shown.
						return false;
						
					}catch(IOException iox){
						TWGRas.error(36028797018963968L, "Unable to export file: " + exportFileName, iox);
						JOptionPane.showMessageDialog(this, _bundle.getString("FileExportFailed"),
							_bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
				
				// A null file name returns true without writing anything.
				return true;
			}
		};
		dlg.setLocationChangeable(true);
		dlg.setFilenameEditable(true);
		dlg.setInitialFileFilter("*.txt");
		dlg.setInitialFileSource(_previousFileSource);
		dlg.setInitialFilename(_previousFile);
		dlg.setInitialDirectory(_previousDirectory);
		dlg.setInitialDrive(_previousDrive);
		
		// show dialog
		dlg.setVisible(true);
		
		// store values entered
		_previousFileSource = dlg.getSourceLocation();
		// Read after setVisible returns, so the dialog is taken as modal here.
		_previousFile = dlg.getFile();
		_previousDirectory = dlg.getDirectoryForSource();
			
		// Splits off a drive letter: "C:\logs" stores 'C' as the drive and "\logs" as the
		// directory.
		if(_previousDirectory != null && _previousDirectory.length() >= 2)
		{
			if(_previousDirectory.charAt(1)==':')
				_previousDrive = _previousDirectory.charAt(0);
			
			// The first two characters are removed from every directory of length two or more,
			// whether or not the second one is ':'.
			_previousDirectory = _previousDirectory.substring(2);
		}
		
		if(TWGRas.isTraceSW_HEALTH) TWGRas.exit(36028797018963968L, "SWHCheckTaskFrame.export()");
	}
	
	/**
	 * Fonts taller than 20 pixels get a 900 by 600 editor; any other height gets 700 by 500.
	 */
	private static Dimension getEditorSize()
	{
		FontMetrics fm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
		Dimension dim = new Dimension(700, 500);
		if(fm.getHeight() > 20)
			dim = new Dimension(900, 600);
		return dim;
	}
	
	/**
	 * The export item was built in pInit and is only placed in the File menu here.
	 */
	private void createMenus()
	{
		// Reused to hold each menu's text as the single argument of the accessibility message
		// template.
		String[] tmpArray = new String[1];
		String accessibleDescTemplate = NLSUtilities.getNLSString(GENERAL_RESOURCE_BUNDLE,
				_generalResources, "MenuAccessibleDesc");

		TWGMenuBar menuBar = new TWGMenuBar();
		setJMenuBar(menuBar);

		TWGMenu fileMenu = new TWGMenu(NLSUtilities.getNLSString(SW_HEALTH_RESOURCE_BUNDLE, _bundle, "menu.file"));
		tmpArray[0] = fileMenu.getText();
		fileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
		menuBar.add(fileMenu);
		
		fileMenu.add(_exportMenuItem);
		
		fileMenu.addSeparator();
		
		JMenuItem exitMenuItem = new JMenuItem(NLSUtilities.getNLSString(SW_HEALTH_RESOURCE_BUNDLE, _bundle, "menu.close"));
		exitMenuItem.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(GENERAL_RESOURCE_BUNDLE,
						_generalResources, "CloseMenuItemAccessibleDesc"));
		exitMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				consoleCancel();
			}
		});
		fileMenu.add(exitMenuItem);
		
		TWGMenu helpMenu = new TWGMenu(NLSUtilities.getNLSString(SW_HEALTH_RESOURCE_BUNDLE, _bundle, "menu.help"));
		tmpArray[0] = helpMenu.getText();
		helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
		
		JMenuItem helpTaskMenuItem = new JMenuItem(NLSUtilities.getNLSString(SW_HEALTH_RESOURCE_BUNDLE, _bundle, "menu.help"));
		tmpArray[0] = helpTaskMenuItem.getText();
		helpTaskMenuItem.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format(NLSUtilities.getNLSString(GENERAL_RESOURCE_BUNDLE, _generalResources, 
						"HelpContentMenuAccessibleDesc"), tmpArray));
		// Selecting this item opens the "SoftwareHealth.Console" help topic through the shared
		// help context.
		getHelpContext().addHelp(helpTaskMenuItem, "SoftwareHealth.Console");

		JMenuItem helpIndexMenuItem = new JMenuItem(NLSUtilities.getNLSString(SW_HEALTH_RESOURCE_BUNDLE, _bundle, "menu.help_index"));
		helpIndexMenuItem.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(GENERAL_RESOURCE_BUNDLE,
						_generalResources, "HelpIndexAccessibleDesc"));
		getHelpContext().addHelp(helpIndexMenuItem, "Director.index");
		getHelpContext().addHelp(_mainPanel, "SoftwareHealth.Console");

		helpMenu.add(helpTaskMenuItem);
		helpMenu.add(helpIndexMenuItem);

		menuBar.add(helpMenu);
	}
	
	/**
	 * Deactivates the remote subtask before closing the ServiceNode it was activated through; a
	 * failure to close is printed and not rethrown.
	 */
	public void pCleanUp()
	{
		if(_remoteId != -1)
			TWGRemoteTaskManager.deactivateSubtask(_sn, _remoteId);
		if(_sn != null)
		{
			try {
				_sn.Close();
			} catch (ServiceNodeException e) {
				e.printStackTrace();
			}
		}
	}
	
	public TWGHelpContext getHelpContext()
	{
		return _help;
	}
	
	/**
	 * Marks the frame busy while a check or log request is pending.
	 */
	public void startStatusIndicator()
	{
		super.startStatusIndicator();
		setBusy(true);
	}

	public void stopStatusIndicator()
	{
		super.stopStatusIndicator();
		// Needs _bundle loaded, so this depends on pInit having run.
		setStatusText(_bundle.getString("Ready"));
		setBusy(false);
	}
	
	private void launchServer(ServiceNode sn)
	{
		// Waits for the activation and keeps its remote ID so that pCleanUp can deactivate the
		// same subtask.
		PkgUtilities.ActivatorListener lock = PkgUtilities.activateSubtaskAndWait(sn, SWHConstants.TASK_ID, "StartServ");
		_remoteId = lock.remoteId;	
	}
	
	/**
	 * Runs on the worker thread that pInit starts; the reply is handled by the completion
	 * listener, not by the return of this method.
	 */
	private void performCheck()
	{
		// fire up the gears
		setStatusText(_bundle.getString("PerformingCheck"));
		startStatusIndicator();
		
		// build Command
		Command cmd = new Command(SWHConstants.PERFORM_CHECK);
		// The same destination name and timeout of 60000 are used by getLog.
		cmd.SetDestinationAddress("SWHServer");
		cmd.SetTimeOut(60000);
		cmd.setCommandCompleteListener(new CommandCompleteListener()
		{
			public void CommandComplete(Command cmd)
			{
				// check return code
				if(cmd.ReturnCode() == SWHConstants.COMMAND_SUCCESS)
				{
					showLog(cmd);
				}
				else if(cmd.ReturnCode() == SWHConstants.NO_UPDATE_NECESSARY)
				{
					showLog(cmd);
					JOptionPane.showMessageDialog(SWHCheckTaskFrame.this,
					MessageFormat.format(_bundle.getString("NoUpdateNecessary"), SWHCheckTaskFrame.this._taskName),
					_bundle.getString("info"), JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(SWHCheckTaskFrame.this, _bundle.getString("CheckFailed"),
						_bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
					TWGRas.error(36028797018963968L, "Software Health Check Failed.");
				}
				
				// Reached after every branch, so the busy state always ends once a reply arrives.
				stopStatusIndicator();
			}
		});
		
		// add parms
		try
		{
			// Parameter order is the target ID in a 4-byte buffer, then the task name and task ID,
			// then the package ID when one was given.
			IntelByteBuffer tempBuff = new IntelByteBuffer( 4 );
			tempBuff.WriteULONG(_toid);
			cmd.AddInputParm(tempBuff.GetBuffer());
			cmd.AddObjectAsInputParm(_taskName);
			cmd.AddObjectAsInputParm(_taskId);
			// Without a package ID, the request carries three parameters rather than four.
			if(_pkgId != null)
				cmd.AddObjectAsInputParm(_pkgId);
			
		}catch(NotSerializableException nsx){TWGRas.error(36028797018963968L, "Unable to add input parms.", nsx);}
		
		// send Command
		try
		{
			// Sent with SendCommand, while getLog uses SendAsynchCommand; send errors are only
			// logged, so the status indicator keeps running.
			_sn.SendCommand( cmd );
			
		}catch(ServiceNodeException snx){
			TWGRas.error(36028797018963968L, "Send Perform Check command failed.", snx);
			
		}catch(InterruptedException ix){
			TWGRas.error(36028797018963968L, "Send Perform Check command failed.", ix);
		}
	}
	
	/**
	 * Asks the server for the log of an earlier check and shows it in the pane.
	 */
	private void getLog()
	{
		// fire up the gears
		setStatusText(_bundle.getString("GettingLog"));
		startStatusIndicator();
		
		// build Command
		Command cmd = new Command(SWHConstants.GET_LOG);
		cmd.SetDestinationAddress("SWHServer");
		cmd.SetTimeOut(60000);
		cmd.setCommandCompleteListener(new CommandCompleteListener()
		{
			public void CommandComplete(Command cmd)
			{
				// check return code
				if(cmd.ReturnCode() == SWHConstants.COMMAND_SUCCESS)
				{
					showLog(cmd);
				}
				else
				{
					JOptionPane.showMessageDialog(SWHCheckTaskFrame.this, _bundle.getString("LogNotFound"),
							_bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
					TWGRas.error(36028797018963968L, "Unable to find log on server.");
				}
				
				stopStatusIndicator();
			}
		});
		
		// add parm
		try
		{
			// Without a package ID, sends the text after the last '|' of the task ID: "A|B|C"
			// gives "C", and an ID without '|' gives lastIndexOf -1, so it is sent whole.
			if(_pkgId != null)
				cmd.AddObjectAsInputParm(_pkgId);
			else
				cmd.AddObjectAsInputParm(_taskId.substring(_taskId.lastIndexOf("|")+1));
			
		}catch(NotSerializableException nsx){TWGRas.error(36028797018963968L, "Unable to add input parms.", nsx);}
		
		// send Command
		try
		{
			_sn.SendAsynchCommand( cmd );
			
		}catch(ServiceNodeException snx){
			TWGRas.error(36028797018963968L, "Get log command failed.", snx);
			
		}catch(InterruptedException ix){
			TWGRas.error(36028797018963968L, "Get log command failed.", ix);
		}
	}
	
	/**
	 * Both reply paths that carry a log call this; output parameter 0 must hold the log as a
	 * String.
	 */
	private void showLog(Command cmd)
	{
		try
		{
			String text = (String) cmd.GetObjectFromOutputParm(0);
			// A null log leaves the pane unchanged and Export disabled, without any message.
			if(text != null)
			{
				_editorPane.setText(text);
				// Export becomes usable only once the pane holds text from the server.
				_exportMenuItem.setEnabled(true);
			}
		}
		catch(ObjectStreamException osx){
			JOptionPane.showMessageDialog(this, _bundle.getString("LogReadError"),
					_bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
			TWGRas.error(36028797018963968L, "Unable to read log.", osx);
		}
		catch(ClassNotFoundException cnfx){
			JOptionPane.showMessageDialog(this, _bundle.getString("LogReadError"),
					_bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
			TWGRas.error(36028797018963968L, "Unable to read log.", cnfx);
		}
	}

}
