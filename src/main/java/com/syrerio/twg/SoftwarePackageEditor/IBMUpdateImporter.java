/*
 * Runs a wizard that builds a software package from an update description file, or reopens an
 * existing package for editing. In build mode the first page collects a file path, whether that
 * file is on the console or the server, and a private-category flag. next() then hands the path to
 * a helper on a background thread, which validates the file, handles packagediu.xml, .jar and .zip
 * inputs separately, and fills the edit panel before the wizard moves to the editor page. In edit
 * mode only the editor page is shown, seeded with the package's configuration, files and XML.
 * finish() asks a helper to build or save, pkgAndCategoryCreationFinished closes the wizard on
 * success, and cancel() releases the service node, the remote subtask and temporary files.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Implements IBMUpdateEdit.Listener so the edit panel can report when package and category
 * creation ends; one service node is kept for the wizard's lifetime and shared with the edit panel
 * and with every helper it creates.
 */
class IBMUpdateImporter extends SPEWizard
		implements IBMUpdateEdit.Listener
{
	private static final String IBM_UPDATE_IMAGE_LOCATION =
		"/com/syrerio/twg/SoftwarePackageEditor/images/bossman_task2.gif";
	/**
	 * Opened in initialize in build mode or handed in for edit mode; closed and nulled in cancel.
	 */
	private ServiceNode sn = null; // Service node
	/**
	 * Stays -1 unless the build-mode constructor activated the remote subtask; cancel skips
	 * deactivation on -1, so edit mode never deactivates one.
	 */
	private long remoteID = -1;
	/**
	 * Grouped in a ButtonGroup so only one is selected at a time; local is the default, and the
	 * server choice is enabled only when FileSource reports server access.
	 */
	private JRadioButton filesFromServer = null,
			filesFromLocal = null;
	/**
	 * Holds the path typed in or chosen through Browse; doNext reads it and actionPerformed
	 * rewrites it.
	 */
	private JTextField XMLLocation = null;
	private TWGTextAreaLabel instructionsLabel = null;
	private JLabel pkgSelectionLabel = null;
	private JButton locationBrowseButton = null;
	private JCheckBox catPrivateBox = null;
	/**
	 * Created in both modes; it is the only page in edit mode and the second page in build mode.
	 */
	private IBMUpdateEdit editPanel = null;
	/**
	 * Built only by firstPage, so it stays null in edit mode, and updateComponentPaneUI and
	 * updateWithNewAttributes skip it there.
	 */
	private QuickGridLayPanel pane = null;

	// edit mode parameters
	private String pkgId = null;
	/**
	 * Used only in edit mode, as the task id that finish saves the package under.
	 */
	private String taskId = null;
	private boolean editMode = false;
	private TWGPkgCfg cfg = null;
	/**
	 * Edit-mode inputs passed straight to the edit panel: the task files to add and the XML bytes
	 * for the package document.
	 */
	private Vector files = null;
	private byte[] xmlBytes = null;

	/**
	 * Replaced on each doNext attempt in build mode and on each finish in edit mode; back and
	 * cancel use it to delete temporary files, so they null-check it first.
	 */
	private IBMUpdateImporterHelper updateImpHlpr = null;

	/**
	 * Three panel sizes chosen by getPanelSize from the plain font's height.
	 */
	private static final int INITIAL_WIDTH = 600;
	private static final int INITIAL_HEIGHT = 400;
	private static final int INITIAL_WIDTH_LARGE = 850;
	private static final int INITIAL_HEIGHT_LARGE = 575;
	private static final int INITIAL_WIDTH_XLARGE = 950;
	private static final int INITIAL_HEIGHT_XLARGE = 700;

	/**
	 * Fills the product name into the localized name pattern as its only format argument.
	 */
	public static String getWizardName()
	{
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "Entering IBMUpdateImporter.java.getWizardName()");
		Object[] args = new Object[]
		{
				TWGMainGUI.getProductInfo().getProductName()
		};

		return MessageFormat.format(PkgLibs.getString("ibmUpdate.importerName"), args);
	}

	// constructor
	IBMUpdateImporter()
	{
		super("IBMUpdateImporter");

		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,
						 "Entering IBMUpdateImporter.java.IBMUpdateImporter() - New Mode");
		// editMode must be set before initialize, which branches on it to build either the
		// first-page widgets or the edit-mode panel.
		editMode = false;

		// initialize opens this.sn, and the subtask activation below needs that node, so
		// initialize must run first.
		initialize();

		// Activate PTM on LIS
		PkgUtilities.ActivatorListener lock = PkgUtilities.activateSubtaskAndWait(this.sn,
				"Tivoli|TWGSwPackageTask",
				"StartServ");
		// Kept so cancel can deactivate the subtask later.
		this.remoteID = lock.remoteId;

		// Both pages sit in scroll panes whose bars appear only as needed (Swing constants 20 and
		// 30).
		addPage(new JScrollPane(firstPage(), 20, 30), "TWGSwDistMgr.UpdateAssistant");
		addPage(new JScrollPane(editPanel, 20, 30), "TWGSwDistMgr.UpdateAssistant2"); // editor
		// Sizes the first page from the current font and packs the window, then applies the
		// console's colors.
		updateComponentPaneUI();
		updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "Exiting IBMUpdateImporter.java.IBMUpdateImporter()");
	} // constructor for import Update

	IBMUpdateImporter(ServiceNode sn, TWGPkgCfg cfg, Vector files,
					  String taskId, String pkgId, byte[] xmlBytes)
	{ //Constructor for edit Update

		super("IBMUpdateImporter");

		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,
						 "Entering IBMUpdateImporter.IBMUpdateImporter() - \n" +
						 "Edit Mode (taskid = " + taskId +
						 " pkgId = " + pkgId);

		// Fields are stored before initialize so the edit panel it creates receives them.
		this.sn = sn;
		this.pkgId = pkgId;
		this.taskId = taskId;
		this.cfg = cfg;
		this.files = files; //task files to add to package
		this.xmlBytes = xmlBytes; //xml to add to PkgDoc
		editMode = true;

		initialize();
		// Edit mode has no first page, so the editor is added unwrapped as the only page.
		addPage(editPanel, "TWGSwDistMgr.UpdateAssistant2"); // editor

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "Exiting IBMUpdateImporter.IBMUpdateImporter()");
	}

	protected void initialize()
	{
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "Entering IBMUpdateImporter.initialize()");
		setPicture(IBM_UPDATE_IMAGE_LOCATION);

		Object[] args = new Object[]
		{
				TWGMainGUI.getProductInfo().getProductName()
		};

		String titleSuffix = MessageFormat.format(PkgLibs.getString("ibmUpdate.title"), args);
		// Edit mode reuses the given service node and seeds the editor with the package data;
		// build mode opens its own node and creates the first-page widgets.
		if (editMode)
		{
			setTitle((PkgLibs.getString("edit")).trim() + " " + titleSuffix);
			editPanel = new IBMUpdateEdit(this, this.sn, this.cfg, this.files, this.pkgId, this.xmlBytes);
		}
		else
		{
			setTitle((PkgLibs.getString("build")).trim() + " " + titleSuffix);

			try
			{
				this.sn = new ServiceNode();
			}
			catch (ServiceNodeException e)
			{
				TWGRas.error(262144L,
							 "IBMUpdateImporter.java.intiialize() Error - " +
							 "ServiceNodeException\n" + e.getMessage());
				e.printStackTrace();
				// Construction fails here, so no partly built wizard is returned.
				throw new RuntimeException(e);
			}

			filesFromLocal = new JRadioButton(PkgLibs.getString("filesAreLocal"));
			filesFromLocal.getAccessibleContext().setAccessibleDescription(
					PkgLibs.getString("filesAreLocalAccessibleDesc"));
			// Local files are the default source.
			filesFromLocal.setSelected(true);

			filesFromServer = new JRadioButton(PkgUtilities.getProductString(bundle, "filesAreServer"));
			filesFromServer.getAccessibleContext().setAccessibleDescription(
					PkgUtilities.getProductString(bundle, "filesAreServerAccessibleDesc"));
			// The server option can only be chosen when server file access is available.
			filesFromServer.setEnabled(FileSource.hasServerFSAccess());

			ButtonGroup bg = new ButtonGroup();
			bg.add(filesFromLocal);
			bg.add(filesFromServer);

			instructionsLabel =
					new TWGTextAreaLabel(MessageFormat.format(PkgLibs.getString("ibmUpdate.instructions"), args),
										 3, 45);
			instructionsLabel.updateUI();
			instructionsLabel.getAccessibleContext().setAccessibleName(
					MessageFormat.format(PkgLibs.getString("ibmUpdate.instructions"), args));
			instructionsLabel.getAccessibleContext().setAccessibleDescription(
					MessageFormat.format(PkgLibs.getString("ibmUpdate.instructionsAccessibleDesc"),
										 args));

			pkgSelectionLabel =
					new JLabel(PkgLibs.getString("ibmUpdate.pkgSelectionText"));
			pkgSelectionLabel.getAccessibleContext().setAccessibleDescription(
					PkgLibs.getString("ibmUpdate.pkgSelectionTextAccessibleDesc"));

			XMLLocation = new JTextField();
			XMLLocation.getAccessibleContext()
					.setAccessibleName(PkgLibs.getString("ibmUpdate.pkgSelectionAccessibleName"));
			XMLLocation.getAccessibleContext().setAccessibleDescription(
					PkgLibs.getString("ibmUpdate.pkgSelectionAccessibleDesc"));

			locationBrowseButton = new JButton(PkgLibs.getString("browseBtn"));
			locationBrowseButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("browseBtnAccessibleDesc"));
			// The wizard handles the Browse click itself in actionPerformed.
			locationBrowseButton.addActionListener(this);

			catPrivateBox = new JCheckBox(PkgLibs.getString("catPrivateOption2"), false);
			catPrivateBox.getAccessibleContext().setAccessibleDescription(
					PkgLibs.getString("catPrivateOption2AccessibleDesc"));

			// The build-mode editor starts empty; doNext fills it through the helper.
			editPanel = new IBMUpdateEdit(this, this.sn);
		}
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "Exiting IBMUpdateImporter.initialize()");
	}

	/**
	 * Picks one of three sizes from the plain font's line height: above 30 gives 950 by 700, 21 to
	 * 30 gives 850 by 575, otherwise 600 by 400; a height of 25, for example, yields 850 by 575.
	 */
	public static Dimension getPanelSize()
	{
		JLabel aLabel = new JLabel();
		Font aFont = NLSUtilities.getPlainFont();
		FontMetrics fm = aLabel.getFontMetrics(aFont);
		Dimension dim = null;

		dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
		if (fm.getHeight() > 30)
			dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
		else if (fm.getHeight() > 20)
			dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);

		return dim;
	}

	private QuickGridLayPanel firstPage()
	{
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "Entering IBMUpdateImporter.firstPage()");

		// The same constraints object is reused for every add, so each field change carries into
		// all later adds until it is changed again.
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout grid = new GridBagLayout();
		pane = new QuickGridLayPanel(grid);

		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;

		Object[] args = new Object[]
		{
				TWGMainGUI.getProductInfo().getFullProductName()
		};

		pane.add(instructionsLabel, grid, gbc, 0, 0, 2, 1,
				 5, 5, 5, 5);
		pane.add(filesFromLocal, grid, gbc, 0, 1, 2, 1,
				 0, 5, 5, 5);
		pane.add(filesFromServer, grid, gbc, 0, 2, 2, 1,
				 0, 5, 5, 5);
		pane.add(pkgSelectionLabel, grid, gbc, 0, 3, 2, 1,
				 0, 5, 5, 5);

		gbc.anchor = GridBagConstraints.CENTER;
		pane.add(XMLLocation, grid, gbc, 0, 4, 1, 1,
				 0, 10, 5, 5);

		// Zero weight keeps the Browse button at its natural width while the text field beside it
		// takes the extra space; the weight goes back to 1.0 for the next row.
		gbc.weightx = 0.0;
		pane.add(locationBrowseButton, grid, gbc, 1, 4, 1, 1,
				 0, 5, 5, 5);

		gbc.weightx = 1.0;
		pane.add(catPrivateBox, grid, gbc, 0, 5, 1, 1,
				 0, 5, 5, 5);

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "Exiting IBMUpdateImporter.firstPage()");
		// Sized from the font so that larger fonts get a larger first page.
		pane.setPreferredSize(getPanelSize());
		return pane;
	}

	public void next()
	{ // start next asynchronously so will not hang console.
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,
						 "IBMUpdateImporter.next()");
		new Thread(new ParseInputFile()).start();
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L,
						 "IBMUpdateImporter.next()");
	}

	private class ParseInputFile
			implements Runnable
	{
		/**
		 * The status indicator starts before doNext and stops after it, so it clears on every
		 * early return from doNext, though not if doNext throws.
		 */
		public void run()
		{
			startStatusIndicator("");
			doNext();
			stopStatusIndicator(PkgLibs.getString("readyStatus"));
		}
	}

	/**
	 * Checks the entered path, lets the helper validate it and load it into the edit panel, and
	 * moves to the editor page only when buildTree returns 0; each failure instead shows an error
	 * dialog and stays on the first page.
	 */
	public void doNext()
	{
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,
						 "Entering IBMUpdateImporter.doNext()");
		String theXMLFile = XMLLocation.getText();
		if (TWGRas.isTraceSW_DIST)
			TWGRas.debug(262144L,
						 "IBMUpdateImporter.doNext() - theXMLFile = " + theXMLFile);
		if (theXMLFile == null || theXMLFile.length() == 0)
		{ // check if specified file name to parse
			JOptionPane.showMessageDialog(this, PkgLibs.getString("ibmUpdate.missingFileNameMsg"),
										  PkgLibs.getString("ibmUpdate.missingFileNameMsgTitle"), JOptionPane.ERROR_MESSAGE);
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "IBMUpdateImporter.doNext() - " + "error, no file specified, display notification");
			return;
		}
		// Check the validity of the file name
		updateImpHlpr = new IBMUpdateImporterHelper(this, theXMLFile, editPanel, sn);
		// A fresh helper is made for each attempt, and validation is told whether the path is on
		// the server.
		if (!updateImpHlpr.validateXMLFile(theXMLFile, filesFromServer.isSelected()))
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("ibmUpdate.invalidFileMsg"),
										  PkgLibs.getString("ibmUpdate.invalidFileTitle"), JOptionPane.ERROR_MESSAGE);
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "IBMUpdateImporter.doNext() - " + "error, invalid file, display notification");
			return;
		}

		// The suffix checks below ignore case: a path ending in packagediu.xml, .jar or .zip goes
		// through processSIpkg, and one ending in installartifact.xml is rejected.
		editPanel.setXmlFile(theXMLFile);
		// do SI pkg stuff here
		if (theXMLFile.toLowerCase().endsWith("packagediu.xml") ||
			theXMLFile.toLowerCase().endsWith(".jar") ||
			theXMLFile.toLowerCase().endsWith(".zip"))
		{
			// Code 0 swaps theXMLFile for the path returned by createxSeriesDOM; -2 and -1 each
			// show their own error; any other code falls through to buildTree with the original
			// path.
			int siPkgCode = updateImpHlpr.processSIpkg();

			if (siPkgCode == 0)
			{
				// create source tree
				theXMLFile = updateImpHlpr.createxSeriesDOM();
				// A null path from createxSeriesDOM means the source tree could not be created.
				if (theXMLFile == null)
				{
					TWGRas.error(262144L, "IBMUpdateImporter.next() - Error while creating " +
											   "xSeries DOM");
					JOptionPane.showMessageDialog(this, PkgLibs.getString("ibmUpdate.importerIOError"),
												  PkgLibs.getString("ibmUpdate.invalidFileTitle"), JOptionPane.ERROR_MESSAGE);
					editPanel.reset();
					return;
				}
			}
			else if (siPkgCode == -2)
			{
				TWGRas.error(262144L, "IBMUpdateImporter.doNext() - Invalid SI pkg");
				JOptionPane.showMessageDialog(this, PkgLibs.getString("siPkg.invalid"),
											  PkgLibs.getString("ibmUpdate.invalidFileTitle"), JOptionPane.ERROR_MESSAGE);
				editPanel.reset();
				return;
			}
			else if (siPkgCode == -1)
			{
				TWGRas.error(262144L, "IBMUpdateImporter.doNext() - SI pkg failed security check");
				JOptionPane.showMessageDialog(this, PkgLibs.getString("siPkg.failedSecurityCheck"),
											  PkgLibs.getString("ibmUpdate.invalidFileTitle"), JOptionPane.ERROR_MESSAGE);
				editPanel.reset();
				return;
			}
		}// end SI pkg stuff
		// check if invalid file is IUDD instead of Artifact
		else if (theXMLFile.toLowerCase().endsWith("installartifact.xml"))
		{
			JOptionPane.showMessageDialog(this, PkgLibs.getString("siPkg.needIUDDnotArtifact"),
										  PkgLibs.getString("ibmUpdate.invalidFileTitle"), JOptionPane.ERROR_MESSAGE);
			editPanel.reset();
			return;
		}

		// The helper receives the category flag and the file source before buildTree runs.
		updateImpHlpr.setCategoryPrivate(catPrivateBox.isSelected());
		editPanel.setFileSource(filesFromLocal.isSelected());
		updateImpHlpr.setServerCreated(filesFromServer.isSelected());
		// Code 1 is reported as a failed security check and resets the editor; any other nonzero
		// code shows the load failure; 0 moves on to the editor page.
		short rc = updateImpHlpr.buildTree(theXMLFile);

		// error if not ibm created or couldn't load bom
		if (rc == 1)
		{
			TWGRas.error(262144L,
						 "IBMUpdateImporter.doNext() - Error, rejected the" +
						 " XML file specified. The XML file was not generated by IBM.");
			JOptionPane.showMessageDialog(this, PkgLibs.getString("ibmUpdate.failedXMLSecurityCheck"),
										  PkgLibs.getString("ibmUpdate.invalidFileTitle"), JOptionPane.ERROR_MESSAGE);
			editPanel.reset();
		}
		else if (rc != 0)
		{
			TWGRas.error(262144L,
						 "IBMUpdateImporter.doNext() - Error in loading XML " +
						 "BOM. RC = " + rc);
			JOptionPane.showMessageDialog(this, PkgLibs.getString("ibmUpdate.BOMLoadFailed"),
										  PkgLibs.getString("ibmUpdate.invalidFileTitle"), JOptionPane.ERROR_MESSAGE);
		}
		else
			showNext();

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L,
						 "Exiting IBMUpdateImporter.doNext()");
	}

	public void back()
	{
		// Clearing the editor tree and the helper's temporary files lets the next call to next()
		// start from an empty state.
		editPanel.reset(); // reset task tree as well
		//delete temp files and bom files (should not be left)
		if (updateImpHlpr != null)
			updateImpHlpr.deleteTempFiles();
		showBack();
	}

	public void finish()
	{
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,
						 "Entering IBMUpdateImporter.finish()");

		// Busy state is cleared in pkgAndCategoryCreationFinished.
		setBusy(true);

		if (editMode)
		{
			// Edit mode builds a helper from the editor's current selection and package and saves
			// under the stored task id; build mode reuses the helper made by the last doNext.
			updateImpHlpr =
					new IBMUpdateImporterHelper(this, editPanel, sn, editPanel.getCurrentSelectedNode(),
												editPanel.getPkg());
			updateImpHlpr.savePackage(this.taskId);
		}
		else
		{
			updateImpHlpr.finish();         //Package build
		}
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L,
						 "Exiting IBMUpdateImporter.finish()");
	}

	public void updateWithNewAttributes(WindowAttributes wa)
	{
		super.updateWithNewAttributes(wa);
		// No plain components or image labels are recolored, only the panels listed below.
		JComponent con[] = new JComponent[0];
		ImageLabel il[] = new ImageLabel[0];

		// The first-page widgets and the pane are null in edit mode, so only non-null entries are
		// copied and passed to applyColors.
		JComponent[] panels =
		{
			instructionsLabel,
			pkgSelectionLabel,
			this.editPanel,
			this.pane,
			this.catPrivateBox,
			this.filesFromServer,
			this.filesFromLocal
		};

		Vector vecPanels = new Vector();
		for (int i = 0; i < panels.length; i++)
		{
			if (panels[i] != null)
			{
				vecPanels.add(panels[i]);
			}
		}

		JComponent[] nonNullPanels = new JComponent[vecPanels.size()];
		vecPanels.copyInto(nonNullPanels);

		wa.applyColors(con, il, nonNullPanels);
		invalidate();
		validate();
		repaint();
	} // updateWithNewAttributes(WindowAttributes)

	// Remove this applet as action listener on all buttons. Then, null
	// out all member objects.
	public void cancel()
	{
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,
						 "Entering IBMUpdateImporter.cancel()");

		// Deactivation passes this.sn, so it has to run before sn is closed and nulled below.
		if (this.editPanel != null)
			editPanel.cleanUp();

		// Deactivate PTM running on LIS
		if (this.remoteID != -1)
		{
			TWGRemoteTaskManager.deactivateSubtask(this.sn, this.remoteID);
		}

		if (this.sn != null)
		{
			try
			{
				this.sn.Close();
			}
			catch (ServiceNodeException snEx)
			{
				TWGRas.error(262144L,
							 "IBMUpdateImporter.cancel() - Error, " + snEx.getMessage());
			}
		}

		// Removing the listener and nulling the fields drops this wizard's references to its
		// widgets and node before dispose.
		if (this.locationBrowseButton != null)
			this.locationBrowseButton.removeActionListener(this);

		//delete temp and bom files
		if (updateImpHlpr != null)
			updateImpHlpr.deleteTempFiles();

		this.editPanel = null;
		this.filesFromServer = null;
		this.filesFromLocal = null;
		this.locationBrowseButton = null;
		this.XMLLocation = null;
		this.xmlBytes = null;
		this.sn = null;

		this.dispose();
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L,
						 "Exiting IBMUpdateImporter.cancel()");
	}

	/**
	 * Resizes the first page to the current font size, then packs the window; pane is null in edit
	 * mode.
	 */
	protected void updateComponentPaneUI()
	{
		if (this.pane != null)
		{
			pane.setPreferredSize(getPanelSize());
			pane.setSize(getPanelSize());
			pane.setMaximumSize(getPanelSize());
			pane.invalidate();
			pane.validate();
			pane.repaint();
		}

		this.pack();
		super.updateComponentPaneUI();
	}

	/**
	 * Called through IBMUpdateEdit.Listener; rc 0 closes and disposes the wizard through cancel,
	 * any other rc leaves it open, and busy state is cleared in both cases.
	 */
	public void pkgAndCategoryCreationFinished(int rc)
	{
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,
						 "Entering IBMUpdateImporter.pkgAndCateogryFinished()");

		//close wizard on success
		if (rc == 0)
			cancel();

		setBusy(false);
		if (TWGRas.isTraceSW_DIST)
			TWGRas.debug(262144L,
						 "IBMUpdateImporter.pkgAndCateogryFinished() - rc =  " + rc);

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L,
						 "Exiting IBMUpdateImporter.pkgAndCateogryFinished()");
	}

	// Implement actionPerformed for JButton objects
	public void actionPerformed(ActionEvent event)
	{
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,
						 "Entering IBMUpdateImporter.actionPerformed()");
		// Only the Browse button is handled here; other events go to the base wizard.
		if (event.getSource().equals(this.locationBrowseButton))
		{
			TWGFileDialog fileChooser = new TWGFileDialog(this,
					PkgLibs.getString("ibmUpdate.browsePackageTitle"), 1);

			// Determine the initial directory to set for the file browser.
			// Use the local delimiter, then translate to the delimiter of
			// the selected file source.
			String fileOrDir = XMLLocation.getText().trim();

			// An initial directory is derived only from a non-empty path; otherwise none is set.
			if (fileOrDir.length() > 0)
			{
				char localSep = File.separatorChar;
				char serverSep;

				try
				{
					// The target delimiter comes from the console file system when local is
					// selected and from the server file system otherwise; if either lookup fails,
					// the local separator is kept.
					if (filesFromLocal.isSelected())
					{
						FSConsole fsCon = new FSConsole();
						serverSep = fsCon.getPathDelimiter().charAt(0);
					}
					else
					{
						FSServer fsSvr = new FSServer();
						serverSep = fsSvr.getPathDelimiter().charAt(0);
					}
				}
				catch (UserNotAuthorizedException noAuthExc)
				{
					TWGRas.error(262144L, "IBMUpdateImporter.actionPerformed. UserNotAuthorizedException");
					serverSep = localSep;
				}
				catch (IOException ioExc)
				{
					TWGRas.error(262144L, "IBMUpdateImporter.actionPerformed. IOException");
					serverSep = localSep;
				}

				try
				{
					// Check for windows paths
					if (fileOrDir.indexOf(":") == 1)
					{
						// A colon at index 1 marks a drive path: with a backslash separator,
						// C:\dir\a.xml sets drive C and directory \dir\ (from index 2 up to and
						// including the last separator); with no local separator the substring
						// throws, and the drive stays set without a directory.
						fileChooser.setInitialDrive(fileOrDir.charAt(0));

						// Set initial directory (skip the C: to avoid confusing the
						// file dialog with a relative file). Truncate the file name
						// part of the path.
						fileChooser.setInitialDirectory(
								fileOrDir.substring(2, fileOrDir.lastIndexOf(localSep) + 1).replace(localSep, serverSep));
					}
					else
					{
						// Without a drive, the directory is everything up to the last local
						// separator: /opt/pkg/a.xml gives /opt/pkg/, and a path with no separator
						// gives an empty string.
						fileChooser.setInitialDirectory(
								fileOrDir.substring(0, fileOrDir.lastIndexOf(localSep) + 1).replace(localSep, serverSep));
					}
				}
				catch (IndexOutOfBoundsException anExc)
				{
					anExc.printStackTrace();
				}
			}

			// Determine the file source to allow.
			if (filesFromLocal.isSelected())
				fileChooser.setInitialFileSource(0);
			else
				fileChooser.setInitialFileSource(1);
			// The dialog opens on source 0 when local files are chosen and on source 1 otherwise.
			fileChooser.setLocationChangeable(false);

			// Set the filters.
			setChooserFileFilters(fileChooser);
			fileChooser.setVisible(true); // display file dialog

			// If filename not null, the Save button must have been pressed
			// so grab all the fun stuff.
			if (fileChooser.getFile() != null) // filename has value = save button pressed
			{
				// The dialog's directory and file name are joined with a forward slash, then
				// passed through FSTObject.toDisplay before they are shown in the text field.
				String sfl = fileChooser.getDirectory() + "/" + fileChooser.getFile();
				XMLLocation.setText(FSTObject.toDisplay(sfl));
			}
		}
		else
			super.actionPerformed(event);

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L,
						 "Exiting IBMUpdateImporter.actionPerformed()");
	}

	/**
	 * This method sets the appropriate domain-specific file filters (*.xml)
	 * to the specified file chooser.
	 * param fileChooser Specified file chooser to which to add the file filters.
	 */
	private void setChooserFileFilters(TWGFileDialog fileChooser)
	{
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,
						 "Entering IBMUpdateImporter.setChooserFileFilters()");

		// add filter for default xml files
		fileChooser.setInitialFileFilter("*.xml");

		// add filter for localized xml files
		String lang = Locale.getDefault().getLanguage();
		// English locales get only *.xml; zh and ja add a language-and-country pattern such as
		// *_zh_TW.xml, and any other language adds a language pattern such as *_de.xml.
		if (!(lang.equals("en")))
		{
			if (lang.equals("zh") || lang.equals("ja"))
			{
				fileChooser.setInitialFileFilter("*_" + lang + "_" + Locale.getDefault().getCountry() + ".xml");
			}
			else
			{
				fileChooser.setInitialFileFilter("*_" + lang + ".xml");
			}
		}
		fileChooser.setFileFilterChangeable(true);

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L,
						 "Exiting IBMUpdateImporter.setChooserFileFilters()");
	}
}
