/*
 * Walks the user through a two-phase import of a chosen file. The phases are a chooser, an analyse
 * request to "TWGServer", a review of the analysis, an import request, and a display of the import
 * result. runDialog dispatches on dialogState, and each perform method either returns true to end
 * the flow or advances dialogState to the next step. Both server requests are sent asynchronously
 * with this object as listener. CommandComplete stores the reply by sub-command and queues
 * runDialog on the Swing event thread, which resumes at whatever state was set before sending. One
 * TWGFilterImportDialogPanel, created lazily, carries the analysis view into the import phase.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGFilterImportCommand;
import com.syrerio.twg.engine.TWGFilterImportCommandResult;
import com.syrerio.twg.engine.TWGFilterImportExport;
import com.syrerio.twg.engine.TWGFilterImportExportTOC;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class TWGFilterImportDialog implements CommandCompleteListener
{
	//=================================================================
	// Instance Variable Private Declarations
	//=================================================================
	private	TWGMainGUI						ivMainGUI; 	
	/**
	 * Both bundles are resolved once per instance with the default locale; getBundle throws
	 * MissingResourceException at construction if a bundle cannot be found.
	 */
	private	String							crBundleName		= "com.syrerio.twg.console.MainViewResources";		
	private	ResourceBundle					crBundle			= ResourceBundle.getBundle(crBundleName, java.util.Locale.getDefault());
	private	String							grBundleName		= "com.syrerio.twg.guilibs.GeneralResources";		
	private	ResourceBundle					grBundle			= ResourceBundle.getBundle(grBundleName, java.util.Locale.getDefault());

	/**
	 * Built by performFileChooser from the chosen directory and file, then passed to both commands
	 * and written into every error trace.
	 */
	private String							importFilename		= null;
	/**
	 * Current step of the flow. Each step that sends a command sets the following step first, so
	 * the queued runDialog from CommandComplete lands on the matching result step.
	 */
	private int								dialogState			= DIALOG_STATE_FILE_CHOOSER;
	/**
	 * Set only by CommandComplete when the reply to sub-command 1 arrives;
	 * performFileAnalyseResult reads it without a null check, so that step must only run after the
	 * reply.
	 */
	private Command							commandAnalyse		= null;
	/**
	 * Holds the reply to any sub-command other than 1, stored by CommandComplete and read by
	 * performFileImportResult.
	 */
	private Command							commandImport		= null;
	/**
	 * Created on each pass through the chooser step; its getSourceLocation value decides, in both
	 * phases, whether the filename or the local file bytes go to the server.
	 */
	private TWGFileDialog					fileDialog			= null;
	/**
	 * Stays null until the analyse step runs, so the chooser-cancel path has no panel to cancel.
	 */
	private TWGFilterImportDialogPanel		importDialog		= null;
	/**
	 * Set on the first runDialog call and never cleared here; the main GUI replaces the whole
	 * object on close through resetFilterImportDialog.
	 */
	private boolean							initComplete		= false;

	
	//=================================================================
	// Public Constants Definitions
	//=================================================================
	public static final int	DIALOG_STATE_FILE_CHOOSER			= 1;
	public static final int	DIALOG_STATE_FILE_ANALYSE			= 2;
	public static final int	DIALOG_STATE_FILE_ANALYSE_RESULT	= 3;
	public static final int	DIALOG_STATE_FILE_IMPORT			= 4;
	public static final int	DIALOG_STATE_FILE_IMPORT_RESULT		= 5;

	
	//=================================================================
	// constructors
	//=================================================================
	/**
	 * TWGFilterImportDialog Constructor
	 *
	 * @param mainGUI The main console GUI.
	 */
	public TWGFilterImportDialog(TWGMainGUI mainGUI)
	{
		TWGRas.entry(1L, 
				 "TWGFilterImportDialog.TWGFilterImportDialog");

		ivMainGUI      		= mainGUI;
		dialogState			= DIALOG_STATE_FILE_CHOOSER;

		TWGRas.exit(1L, 
				"TWGFilterImportDialog.TWGFilterImportDialog");
	}


	/**
	 * Once the flow has started, this only brings the current step's window forward; otherwise it
	 * starts at dialogState, which is the chooser for a new object.
	 */
	public void runDialogIfNew()
	{
		if (initComplete)
			setActiveDialogVisable(true);
		else
			runDialog();
	}
	
	
	/**
	 * Lets a caller jump the flow to a given step; sendFileAnalyseCommand uses it to enter the
	 * analyse step before sending.
	 */
	public void runDialog(int dialogState)
	{
		this.dialogState = dialogState;
		runDialog();
	}
	
	/**
	 * After a step returns, a true result cancels the panel if one exists and asks the main GUI to
	 * reset. A false result shows the window for the state the step left behind, which may already
	 * be the next step.
	 */
	public void runDialog()
	{
		boolean closeDialog = false;
		
		TWGRas.entry(1L, 
					new StringBuffer().append("TWGFilterImportDialog.runDialog    Dialog state: ")
							.append(getDialogStateAsString(dialogState))
							.toString());

		// Set before dispatch so a runDialogIfNew call made while a step is pending re-shows a
		// window instead of restarting the chooser.
		initComplete = true;
		switch (dialogState)
		{
			case (DIALOG_STATE_FILE_CHOOSER):
				closeDialog = performFileChooser();
				break;

			case (DIALOG_STATE_FILE_ANALYSE):
				closeDialog = performFileAnalyse();
				break;

			case (DIALOG_STATE_FILE_ANALYSE_RESULT):
				closeDialog = performFileAnalyseResult();
				break;

			case (DIALOG_STATE_FILE_IMPORT):
				closeDialog = performFileImport();
				break;

			case (DIALOG_STATE_FILE_IMPORT_RESULT):
				closeDialog = performFileImportResult();
				break;

			// Any unrecognised state ends the flow rather than leaving a window open.
			default:
				closeDialog = true;
				TWGRas.error(1L, 
						new StringBuffer().append("TWGFilterImportDialog.runDialog    Invalid dialog state: ")
								.append(getDialogStateAsString(dialogState))
								.toString());
				break;
		}
		if (closeDialog)
		{
			if (importDialog != null)
				importDialog.consoleCancel(1);
			ivMainGUI.resetFilterImportDialog();
		}
		else
			setActiveDialogVisable(true);
		
		//Trace Exit
		TWGRas.exit(1L, 
					new StringBuffer().append("TWGFilterImportDialog.runDialog    Dialog state: ")
							.append(getDialogStateAsString(dialogState))
							.toString());

	}
	
	/**
	 * Runs synchronously from sendFileAnalyseCommand just before the analyse request is sent. It
	 * creates the panel, marks it busy and moves to the analyse-result step. It never asks to
	 * close; the enclosing runDialog then makes the panel visible.
	 */
	private	boolean performFileAnalyse()
	{
		boolean closeDialog = false;

		TWGRas.entry(1L, 
				new StringBuffer().append("TWGFilterImportDialog.performFileAnalyse    Dialog State: ")
						.append(getDialogStateAsString(dialogState))
						.toString());
		
		startImportDialog();
		setDialogStatus(true);
		
		dialogState = DIALOG_STATE_FILE_ANALYSE_RESULT;
		
		return closeDialog;
	}

	
	/**
	 * A return code of 1 counts as success and fills the panel with the file's table of contents,
	 * rows, default function codes and menus. Any other code is handed to processImportCommandRC,
	 * which may close the flow. The busy indicator is cleared on both paths.
	 */
	private	boolean performFileAnalyseResult()
	{
		boolean closeDialog = false;

		TWGRas.entry(1L, 
				new StringBuffer().append("TWGFilterImportDialog.performFileAnalyseResult    Dialog State: ")
						.append(getDialogStateAsString(dialogState))
						.toString());
		
		if (commandAnalyse.ReturnCode() == 1L)
		{
			TWGFilterImportCommandResult analyseResult = new TWGFilterImportCommandResult(commandAnalyse);
			TWGRas.debug(1L, 
					new StringBuffer().append("TWGFilterImportDialog.performFileAnalyseResult    Command results as follows: ")
							.append(analyseResult)
							.toString());
				importDialog.setAnalysisResultData(analyseResult);
				importDialog.setDefaultFunctionCodes(analyseResult);
				importDialog.populateTOCInfo(analyseResult);
				importDialog.populateTableInfo(analyseResult);
			importDialog.setMenuItems();
			importDialog.addRowPopupMenus();
		}
		else
			closeDialog = processImportCommandRC(commandAnalyse.ReturnCode());

		setDialogStatus(false);

		TWGRas.exit(1L, 
					new StringBuffer()
							.append("TWGFilterImportDialog.performFileAnalyseResult    Dialog State: ")
							.append(getDialogStateAsString(dialogState))
							.append("    Close Dialog: ")
							.append(closeDialog)
							.toString());
		return closeDialog;
	}

	/**
	 * Sends sub-command 2, carrying the function codes the user picked in the panel and the table
	 * of contents from the analysis, so the server can compare it against the file it reads now.
	 */
	private	boolean performFileImport()
	{
		boolean closeDialog = false;

		TWGRas.entry(1L, 
					new StringBuffer().append("TWGFilterImportDialog.performFileImport    Dialog State: ")
							.append(getDialogStateAsString(dialogState))
							.toString());
		
		setDialogStatus(true);
		
		// Both values come from the panel filled during the analyse-result step, so this step
		// depends on that step having run.
		int[]						importFuncCodes	= importDialog.getImportFunctionSet();
		TWGFilterImportExportTOC	expectedTOC		= importDialog.getFileTOC();
		TWGFilterImportCommand		cmd				= null;
		
		if (fileDialog.getSourceLocation() == 1)
			cmd = new TWGFilterImportCommand(2, 
					importFilename, 
					importFuncCodes,
					expectedTOC);
		else
			if (fileDialog.getSourceLocation() == 0)
			{
				byte[]	localFileBytes = new byte[0];
				cmd = new TWGFilterImportCommand(2,
						localFileBytes, 
						importFuncCodes,
						expectedTOC,
						importFilename);
			}
		cmd.SetDestinationAddress("TWGServer");
			
		cmd.setCommandCompleteListener(this);
		cmd.SetTimeOut(30000);

	    try
	    {
			// The state is changed before sending so the runDialog queued by CommandComplete runs
			// the import-result step. The enclosing runDialog also shows the panel under this
			// state.
			dialogState = DIALOG_STATE_FILE_IMPORT_RESULT;
			TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd); 
	    }
	    catch(ServiceNodeException snx)
	    {
			// A failed send ends the flow; the enclosing runDialog then cancels the panel and
			// resets the main GUI.
			closeDialog = true;
			System.out.println(snx);
			TWGRas.error(1L, 
						new StringBuffer().append("TWGFilterImportDialog.performFileImport   Exception: ")
							.append(snx)
							.toString());
					
	    }
	    catch(InterruptedException ix)
	    {
			closeDialog = true;
			System.out.println(ix);
			TWGRas.error(1L, 
						new StringBuffer().append("TWGFilterImportDialog.performFileImport   Exception: ")
							.append(ix)
							.toString());
					
	    }
	    TWGRas.exit(1L, 
				new StringBuffer().append("TWGFilterImportDialog.performFileImport    Dialog State: ")
						.append(getDialogStateAsString(dialogState))
						.append("    Close Dialog: ")
						.append(closeDialog)
						.toString());
		return closeDialog;
	}

	/**
	 * On return code 1 the panel clears any selection and shows the per-function result codes,
	 * then refreshes its menus and row popups. Other codes go through processImportCommandRC.
	 */
	private	boolean performFileImportResult()
	{
		boolean closeDialog = false;

		TWGRas.entry(1L, 
				new StringBuffer().append("TWGFilterImportDialog.performFileImportResult    Dialog State: ")
						.append(getDialogStateAsString(dialogState))
						.toString());
		
		if (commandImport.ReturnCode() == 1L)
		{
			TWGFilterImportCommandResult importResult = new TWGFilterImportCommandResult(commandImport);
			TWGRas.debug(1L, 
					new StringBuffer().append("TWGFilterImportDialog.performFileImportResult    Command results as follows: ")
							.append(importResult)
							.toString());
			importDialog.deselectAllRows();
			importDialog.setFunctionResultCodes(importResult, true);
			importDialog.setMenuItems();
			importDialog.setRowPopupMenuState();
		}
		else
			closeDialog = processImportCommandRC(commandImport.ReturnCode());

		setDialogStatus(false);

		TWGRas.exit(1L, 
				new StringBuffer().append("TWGFilterImportDialog.performFileImportResult    Dialog State: ")
						.append(getDialogStateAsString(dialogState))
						.append("    Close Dialog: ")
						.append(closeDialog)
						.toString());
		return closeDialog;
	}

	/**
	 * Builds and sends sub-command 1. With source location 1 only the filename is sent; with 0 the
	 * local file's bytes are read and sent along with the filename. It returns false on any file
	 * or send error, which performFileChooser turns into closing the flow.
	 */
	boolean sendFileAnalyseCommand(String importFilename)
	{
		boolean		rc = true;

		TWGRas.entry(1L, 
				 new StringBuffer().append("TWGFilterImportDialog.sendFileAnalyseCommand   Import filename:").append(importFilename)
				 					.toString());

		try
		{
			TWGFilterImportCommand cmd = null;
			
			if (fileDialog.getSourceLocation() == 1)
				cmd = new TWGFilterImportCommand(1, 
																	importFilename, null, null);
			else
				if (fileDialog.getSourceLocation() == 0)
				{
					FileInputStream fis = new FileInputStream(importFilename);
					byte[]	localFileBytes = new byte[fis.available()];
					fis.read(localFileBytes);
					cmd = new TWGFilterImportCommand(1, 
																	localFileBytes, null, null, importFilename);
					fis.close();
				}
			cmd.SetDestinationAddress("TWGServer");
			
			cmd.setCommandCompleteListener(this);
			cmd.SetTimeOut(30000);

	    	try
	    	{
	    		// This nested runDialog runs inside the chooser's own runDialog call, so the panel
	    		// exists and the state is analyse-result before the request goes out. The outer
	    		// call then shows the panel for that state.
	    		runDialog(DIALOG_STATE_FILE_ANALYSE);
	    		TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd); 
	    	}
	    	catch(ServiceNodeException snx)
	    	{
	    		rc = false;
	    		TWGRas.error(1L, 
						new StringBuffer().append("TWGFilterImportDialog.sendFileAnalyseCommand   Exception: ")
						.append(snx)
						.toString());
					
	    	}
	    	catch(InterruptedException ix)
	    	{
	    		rc = false;
	    		TWGRas.error(1L, 
						new StringBuffer().append("TWGFilterImportDialog.sendFileAnalyseCommand   Exception: ")
						.append(ix)
						.toString());
					
	    	}
			
		}
		catch (FileNotFoundException fnfe)
		{
			rc = false;
			TWGRas.error(1L, 
					new StringBuffer().append("TWGFilterImportDialog.sendFileAnalyseCommand   Exception: ")
					.append(fnfe)
					.toString());
		}
		catch (IOException ioe)
		{
			rc = false;
			TWGRas.error(1L, 
					new StringBuffer().append("TWGFilterImportDialog.sendFileAnalyseCommand   Exception: ")
					.append(ioe)
					.toString());
		}
		TWGRas.exit(1L, "TWGFilterImportDialog.sendFileAnalyseCommand");
		return rc;
	}
	
		
	/**
	 * Shows the file dialog, starting on source location 1 and letting the user switch location
	 * but not type a filename. A null file means the user cancelled, which ends the flow;
	 * otherwise the analyse phase starts.
	 */
	private	boolean performFileChooser()
	{
		boolean closeDialog = false;

		TWGRas.entry(1L, 
					new StringBuffer().append("TWGFilterImportDialog.performFileChooser    Dialog State: ")
							.append(getDialogStateAsString(dialogState))
							.toString());
		
		fileDialog = new TWGFileDialog(ivMainGUI.getFrame(), 
	            						NLSUtilities.getNLSString(crBundleName, crBundle, "gxp_FilterImportDialogBrowse_title"), 
										1);
		fileDialog.setInitialFileSource(1);
		fileDialog.setLocationChangeable(true);
		fileDialog.setFilenameEditable(false);
     	fileDialog.setVisible(true);
		/*
		 * Perform analysis of import file.
		 */
     	if (fileDialog.getFile() != null)
     	{
			// Adds a separator only when the directory does not already end with one. For example,
			// directory "/tmp" and file "f.dat" give "/tmp/f.dat", while "/tmp/" gives the same
			// result without a doubled separator.
			importFilename = new StringBuffer().append(fileDialog.getDirectory())
									.append(((fileDialog.getDirectory().substring(fileDialog.getDirectory().length()-1).equals(File.separator))? "":File.separator))
									.append(fileDialog.getFile())
									.toString();
			TWGRas.debug(1L, 
					new StringBuffer().append("TWGFilterImportDialog.runDialog   Sending import command to server.  Import filename: '")
							.append(importFilename)
							.append("'")
							.toString());
			// sendFileAnalyseCommand returns true on success, so its negation is the close flag.
			closeDialog = !sendFileAnalyseCommand(importFilename);
     	}
		else
		{
			TWGRas.debug(1L, 
					"TWGFilterImportDialog.runDialog   CANCEL pressed.");
			closeDialog = true;
		}
		TWGRas.exit(1L, 
				new StringBuffer().append("TWGFilterImportDialog.performFileChooser    Dialog State: ")
						.append(getDialogStateAsString(dialogState))
						.append("    Close Dialog: ")
						.append(closeDialog)
						.toString());
		return closeDialog;
	}

		
	/**
	 * Listener callback for both commands. Replies with sub-command 1 are kept as the analysis and
	 * all others as the import. The follow-up runDialog is queued with invokeLater so all panel
	 * work happens on the Swing event thread.
	 */
	public void CommandComplete(Command cmd)
	{
		TWGRas.entry(1L, 
					 new StringBuffer().append("TWGFilterImportDialog.CommandComplete  Return code: ")
					 					.append(TWGFilterImportExport.getCommandRCAsString(cmd.ReturnCode()))
					 					.toString());
		if (TWGFilterImportCommand.getSubCommand(cmd) == 1)
			commandAnalyse = cmd;
		else
			commandImport = cmd;
		
		SwingUtilities.invokeLater(new doRunDialog());
		TWGRas.exit(1L, "TWGFilterImportDialog.CommandComplete");
	}

	
	/**
	 * In the chooser state this toggles the file dialog. In any later state it toggles the shared
	 * panel, but if the panel is already at the requested visibility it only requests focus; for
	 * example, asking to show an already visible panel brings it forward.
	 */
	public void setActiveDialogVisable(boolean vState)
	{
		TWGRas.entry(1L, 
					new StringBuffer()
							.append("TWGFilterImportDialog.setActiveDialogVisable    Dialog state: ")
							.append(getDialogStateAsString(dialogState))
							.append("     Desired visability: ")
							.append(vState)
							.toString());
		switch (dialogState)
		{
			case (DIALOG_STATE_FILE_CHOOSER):
				if (fileDialog != null)
					fileDialog.setVisible(vState);
				break;	
				
			case (DIALOG_STATE_FILE_ANALYSE):
			case (DIALOG_STATE_FILE_ANALYSE_RESULT):
			case (DIALOG_STATE_FILE_IMPORT):
			case (DIALOG_STATE_FILE_IMPORT_RESULT):
				if (importDialog != null)
					if (vState != importDialog.isVisible())
						importDialog.setVisible(vState);
					else
						importDialog.requestFocus();
				break;	
				
			default:
				TWGRas.error(1L, 
							new StringBuffer()
							.append("TWGFilterImportDialog.setActiveDialogVisable    Invalid dialog state: ")
							.append(getDialogStateAsString(dialogState))
							.toString());
				break;
		}

		TWGRas.exit(1L, 
				new StringBuffer().append("TWGFilterImportDialog.setActiveDialogVisable   Dialog State: ")
						.append(getDialogStateAsString(dialogState))
						.toString());
}
	
	/**
	 * Run the Filter Import Dialog based on current state.
	 */
	
	private	class doRunDialog implements Runnable
	{
		/**
		 * Exists only to hand runDialog to SwingUtilities.invokeLater from CommandComplete.
		 */
		doRunDialog(){}	// empty constructor
		
		public void run()	
		{
			runDialog();
		}
	};
	
	
	/**
	 * Creates the panel once; later analyse steps on the same object reuse it.
	 */
	private void startImportDialog()
	{
		TWGRas.entry(1L, 
				new StringBuffer().append("TWGFilterImportDialog.startImportDialog   Dialog State: ")
						.append(getDialogStateAsString(dialogState))
						.toString());

		if (importDialog == null)
			importDialog = new TWGFilterImportDialogPanel(ivMainGUI, this);

		TWGRas.exit(1L, "TWGFilterImportDialog.startImportDialog");
	}
	
	
	/**
	 * Used only for trace text; values outside the five constants yield, for example, "Undefined:
	 * 9".
	 */
	public static String getDialogStateAsString(int c)
	{
		String rcString = null;
		
		switch (c)
		{
			case DIALOG_STATE_FILE_CHOOSER:
				rcString = "File Chooser";
				break;
			case DIALOG_STATE_FILE_ANALYSE:
				rcString = "File Analyse";
				break;
			case DIALOG_STATE_FILE_ANALYSE_RESULT:
				rcString = "File Analyse Result";
				break;
			case DIALOG_STATE_FILE_IMPORT:
				rcString = "File Import";
				break;
			case DIALOG_STATE_FILE_IMPORT_RESULT:
				rcString = "File Import Result";
				break;
			default:
					rcString = new StringBuffer().append("Undefined: ").append(c).toString();
					break;
		}
		return rcString;
	}

	
	/**
	 * Logs the failing code with the step and filename, then shows a localised error box. Only
	 * code 11, which the trace text describes as the file having changed since analysis, keeps the
	 * flow open so the user stays in the panel. Codes 10, 12 and all others return true and end
	 * it.
	 */
	private	boolean processImportCommandRC(long crc)
	{
		boolean	closeDialog = true;
		
		if (crc == 10L)
		{
			TWGRas.error(1L, 
					new StringBuffer().append("TWGFilterImportDialog.processImportCommandRC    Import file could not be read.     RC: ")
								.append(TWGFilterImportExport.getCommandRCAsString(crc))
								.append("\n   Dialog State: ")
								.append(getDialogStateAsString(dialogState))
								.append("    Import filename: ")
								.append(importFilename)
								.toString());
			TWGOptionPane.showMessageDialog(ivMainGUI.getFrame(), 
							NLSUtilities.getNLSString(crBundleName, crBundle, "gip_ERROR_import_file_could_not_be_read"),
							NLSUtilities.getNLSString(crBundleName, crBundle, "gxp_FilterImportDialogBrowse_title"),
							JOptionPane.ERROR_MESSAGE);
		}
		else if (crc == 11L)
		{
			TWGRas.error(1L, 
					new StringBuffer().append("TWGFilterImportDialog.processImportCommandRC    Import file contents are different from analysis phase.    RC: ")
								.append(TWGFilterImportExport.getCommandRCAsString(crc))
								.append("\n   Dialog State: ")
								.append(getDialogStateAsString(dialogState))
								.append("    Import filename: ")
								.append(importFilename)
								.toString());
			TWGOptionPane.showMessageDialog(ivMainGUI.getFrame(), 
							NLSUtilities.getNLSString(crBundleName, crBundle, "gip_ERROR_import_file_contents_changed"),
							NLSUtilities.getNLSString(crBundleName, crBundle, "gxp_FilterImportDialogBrowse_title"),
								     JOptionPane.ERROR_MESSAGE);
			closeDialog = false;
		}
		else if (crc == 12L)
		{
			TWGRas.error(1L, 
					new StringBuffer().append("TWGFilterImportDialog.processImportCommandRC    Invalid group function code received. Probably cause is higher version of console than of server.    RC: ")
								.append(TWGFilterImportExport.getCommandRCAsString(crc))
								.append("\n   Dialog State: ")
								.append(getDialogStateAsString(dialogState))
								.append("    Import filename: ")
								.append(importFilename)
								.toString());
			TWGOptionPane.showMessageDialog(ivMainGUI.getFrame(), 
					NLSUtilities.getNLSString(crBundleName, crBundle, "gip_ERROR_import_file_bad_function_code"),
					NLSUtilities.getNLSString(crBundleName, crBundle, "gxp_FilterImportDialogBrowse_title"),
					JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			TWGRas.error(1L, 
					new StringBuffer().append("TWGFilterImportDialog.processImportCommandRC    Import command failed.    RC: ")
								.append(TWGFilterImportExport.getCommandRCAsString(crc))
								.append("\n   Dialog State: ")
								.append(getDialogStateAsString(dialogState))
								.append("    Import filename: ")
								.append(importFilename)
								.toString());
			TWGOptionPane.showMessageDialog(ivMainGUI.getFrame(), 
								NLSUtilities.getNLSString(crBundleName, crBundle, "gxpERROR_import_file_not_imported"),
								NLSUtilities.getNLSString(crBundleName, crBundle, "gxp_FilterImportDialogBrowse_title"),
								JOptionPane.ERROR_MESSAGE);
		}
		
		return closeDialog;
	}
	
	
	/**
	 * Requires the panel to exist, because both branches call it without a null check. In the busy
	 * branch the status text follows the phase: analyse states show the analysing text, import
	 * states show the importing text, and any other state leaves it empty. The idle branch
	 * restores the default cursor and the general "ReadyText" string.
	 */
	private	void setDialogStatus(boolean busyState)
	{
		String	statusText = "";
		
		if (busyState)
		{
			switch (dialogState)
			{
				case DIALOG_STATE_FILE_ANALYSE:
				case DIALOG_STATE_FILE_ANALYSE_RESULT:
					statusText = NLSUtilities.getNLSString(crBundleName, crBundle, "gip_AnalysingImportFile_Status");
					break;
				case DIALOG_STATE_FILE_IMPORT:
				case DIALOG_STATE_FILE_IMPORT_RESULT:
					statusText = NLSUtilities.getNLSString(crBundleName, crBundle, "gip_ImportingImportFile_Status");
					break;
				default:
					break;
			}
			importDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			importDialog.startStatusIndicator();
			importDialog.setStatusText(statusText);
		}
		else
		{
			importDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			importDialog.stopStatusIndicator();
			importDialog.setStatusText(NLSUtilities.getNLSString(grBundleName, grBundle, "ReadyText"));
		}
	}
}
