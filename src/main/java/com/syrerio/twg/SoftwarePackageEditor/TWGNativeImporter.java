/*
 * Imports a native software package file (an SPB, read as a zip archive) into the server through a
 * two-page wizard. The constructor opens a ServiceNode, activates a remote subtask and builds the
 * pages. next() runs a PkgLoader on a new thread, and pkgLoadFinished() fills in the package name
 * and moves to page two. finish() checks the name, adjusts source paths for a local SPB and runs a
 * PkgWriter on another thread. pkgWriteFinished() then either starts an ImportJarFile thread that
 * copies PackJAR.jar to the server, or disposes the wizard. The shared numStatusTasks counter
 * keeps one status indicator running across these asynchronous steps.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

/**
 * The wizard registers itself as the listener of its own loader, writer and jar importer, so each
 * background step reports back through the callback methods below.
 */
class TWGNativeImporter extends SPEWizard implements PkgLoader.Listener,
        PkgWriter.Listener, ImportJarFileListener {

    private static final String KEYLIST_FILE_NAME = "com/syrerio/twg/SoftwarePackageEditor/data/pubKeys.prp";
    private static final String KEYLIST_PUBLIC_KEY = "77ccbf82cceb99bc78ad5f5d67fc7b34d1a4585675b7b3a091962ebcdd22d5090fcd2285bc2fe60827e74445a8627b6bc48d0d69fa723d73d70639d655ec7a86bea4cf550354211047d33927f1ec35237321ff5d4145790f8de53580e8d02b00e24c1d0495199380f83c80aa6bd21385ef4a67b9435ff10bdcfd8aa54b24b931";

    //
    // private variables
    //

    private static final String NATIVE_IMAGE_LOCATION = "/com/syrerio/twg/SoftwarePackageEditor/images/bossman_task1.gif";

    private JButton browse;

    private JTextField fileLocation;

    private SWDPackageTextField pkgName;

    /**
     * Chooses how next() builds the PkgLoader, whether finish() opens the SPB locally, and which
     * PkgWriter constructor is used.
     */
    private JRadioButton localFile;

    private JRadioButton serverFile;

    private JLabel installInstructions;

    private JLabel installInstructions2;

    private JLabel pkgNameLabel;

    private JLabel importLocLabel;

    private JPanel page1;

    private JPanel page2;

    /**
     * Nesting count of running status tasks; see statusTaskStarted and statusTaskStopped.
     */
    private int numStatusTasks = 0;

    /**
     * Set only by a successful load (rc 0), so finish() depends on page one having loaded a
     * package first.
     */
    private TWGPackageDefinition theFP = null;

    /**
     * Stays -1 unless the StartServ subtask was activated, which tells dispose() whether there is
     * a subtask to deactivate.
     */
    private long remoteId = -1;

    /**
     * Kept after loading so finish() and pkgWriteFinished() can ask whether the package carried
     * XML data.
     */
    private PkgLoader pkgLoader = null;

    /**
     * Used by the server-side loader, the ADD_JAR_TO_PACKAGE command and subtask activation;
     * dispose() closes it.
     */
    private ServiceNode sn = null;

    /**
     * Static, so the wizard's display name can be read without building the wizard.
     */
    public static String getWizardName() {
        return PkgUtilities.getProductString(bundle, "nativeImporterName");
    }

    /**
     * The ServiceNode must come first because subtask activation goes through it. If it fails, the
     * constructor returns before any page is added, and remoteId stays -1.
     */
    TWGNativeImporter() {
        super("nativeImporter");

        setPicture(NATIVE_IMAGE_LOCATION);
        setTitle(PkgUtilities.getProductString(bundle, "nativeImporterTitle"));

        // Initialize ServiceNode handle
        try {
            sn = new ServiceNode();
        } catch (ServiceNodeException e) {
            TWGRas
                    .error(
                            262144L,
                            "TWGNativeImporter.TWGNativeImporter() - Error, ServiceNodeException: "
                                    + e);
            e.printStackTrace();
            return;
        }

        // Send the startServer command to the server...
        PkgUtilities.ActivatorListener lock = PkgUtilities
                .activateSubtaskAndWait(sn, "Tivoli|TWGSwPackageTask",
                        "StartServ");
        // Stored so dispose() can deactivate the subtask that was started here.
        remoteId = lock.remoteId;

        // _newPage1 and _newPage2 dereference the controls created in init(), so those controls
        // must exist by this point.
        addPage(new JScrollPane(_newPage1(),
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
                "TWGSwDistMgr.Importer");
        addPage(new JScrollPane(_newPage2(),
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
                "TWGSwDistMgr.Importer2");

        // By default, the next button is disabled because
        // the user hasn't yet entered a file name
        setNextButtonEnabled(false);

        // Runs after both pages are built so page1 and page2 are non-null when colors are applied.
        updateWithNewAttributes(TWGMainGUI.getMainConsole()
                .getWindowAttributes());
    }

    /**
     * Creates the controls that both pages share. The radio buttons and Browse button send their
     * events to this class's actionPerformed.
     */
    protected void init() {
        super.init();

        localFile = new JRadioButton(PkgLibs.getString("filesAreLocal"));
        localFile.addActionListener(this);
        localFile.setSelected(true);

        serverFile = new JRadioButton(PkgUtilities.getProductString(bundle,
                "filesAreServer"));
        serverFile.addActionListener(this);
        // Server file selection is offered only when FileSource reports server file system access.
        serverFile.setEnabled(FileSource.hasServerFSAccess());

        // Only one or other of these can be selected, so add them to
        // a
        // button group so they become mutually exclusive
        ButtonGroup bg = new ButtonGroup();
        bg.add(localFile);
        bg.add(serverFile);

        browse = new JButton(PkgLibs.getString("browseBtn"));
        browse.setDefaultCapable(false);
        browse.addActionListener(this);

        fileLocation = new JTextField();
        // Keeps the Next button in step with the typed location.
        fileLocation.getDocument().addDocumentListener(new DocumentHandler(this));

        pkgName = new SWDPackageTextField();
    }

    /**
     * Page one holds the instructions, the local/server choice, and the location field with its
     * Browse button.
     */
    private QuickGridLayPanel _newPage1() {
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout grid = new GridBagLayout();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;

        // Wrap installInstructions inside HTML so the label text wraps
        installInstructions = new JLabel("<html>"
                + PkgUtilities.getProductString(bundle,
                        "nativeImporterInstructions"));
        // The accessible name uses the plain text, without the HTML prefix the visible label
        // carries.
        installInstructions.getAccessibleContext().setAccessibleName(
                PkgUtilities.getProductString(bundle,
                        "nativeImporterInstructions"));
        installInstructions.getAccessibleContext().setAccessibleDescription(
                PkgLibs.getString("instructionsAccessibleDesc"));
        pane.add(installInstructions, grid, gbc, 0, 0, 2, 1, 5, 5, 5, 5);

        localFile.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("filesAreLocalAccessibleDesc"));
        pane.add(localFile, grid, gbc, 0, 1, 2, 1, 5, 5, 5, 5);

        serverFile.getAccessibleContext().setAccessibleDescription(
            PkgUtilities.getProductString(bundle,"filesAreServerAccessibleDesc"));
        pane.add(serverFile, grid, gbc, 0, 2, 2, 1, 0, 5, 5, 5);

        importLocLabel = new JLabel(PkgLibs.getString("nativeImportLocPrompt_colon"));
        importLocLabel.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("nativeImportLocAccessibleDesc"));
        fileLocation.getAccessibleContext().setAccessibleName(importLocLabel.getText());
        fileLocation.getAccessibleContext().setAccessibleDescription(
            PkgLibs.getString("nativeImportLocAccessibleDesc"));
        pane.add(importLocLabel, grid, gbc, 0, 3, 2, 1, 0, 5, 5, 5);

        // weightx is reset after the text field is placed, so the Browse button keeps its width
        // and the field takes the extra horizontal space.
        gbc.anchor = GridBagConstraints.CENTER;
        pane.add(fileLocation, grid, gbc, 0, 4, 1, 1, 0, 10, 5, 5);
        gbc.weightx = 0.0;

        browse.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("msiBrowseBtnAccessibleDesc"));
        pane.add(browse, grid, gbc, 1, 4, 1, 1, 0, 5, 5, 5);

        // Only the trailing glue gets vertical weight, so it absorbs the extra height and the
        // controls stay at the top.
        gbc.weighty = 1.0;

        pane.add(Box.createGlue(), grid, gbc, 0, 6, 2, 1);

        page1 = pane;

        return pane;
    }

    /**
     * @return QuickGridLayPanel
     */
    private QuickGridLayPanel _newPage2() {
        // Page two asks for the package name, which pkgLoadFinished() fills in from the loaded
        // package title.
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout grid = new GridBagLayout();
        QuickGridLayPanel pane = new QuickGridLayPanel(grid);
        // Incremented after each placement, so the components stack one per row in the order they
        // are added.
        int row = 0;

        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;

        // Wrap installInstruction2 inside HTML so the label text wraps
        installInstructions2 = new JLabel("<html>"
                + PkgLibs.getString("nativeImporterInstructions2"));
        installInstructions2.getAccessibleContext().setAccessibleName(
                PkgLibs.getString("nativeImporterInstructions2"));
        installInstructions2.getAccessibleContext().setAccessibleDescription(
                PkgLibs.getString("installInstructionsAccessibleDesc"));
        pane.add(installInstructions2, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);

        pkgNameLabel = new JLabel(PkgLibs.getString("packageName_colon"));
        pkgNameLabel.getAccessibleContext().setAccessibleDescription(
                PkgLibs.getString("packageNameAccessibleDesc"));
        pkgName.getAccessibleContext().setAccessibleName(
                pkgNameLabel.getText());
        pkgName.getAccessibleContext().setAccessibleDescription(
                PkgLibs.getString("packageNameAccessibleDesc"));
        pane.add(pkgNameLabel, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
        pane.add(pkgName, grid, gbc, 0, row++, 1, 1, 0, 10, 10, 5);

        gbc.weighty = 1.0;
        pane.add(Box.createGlue(), grid, gbc, 0, row++, 2, 1);


        page2 = pane;

        return pane;
    }

    /**
     * Can run while some components are still null, because updateComponentPaneUI may be reached
     * before the pages exist and dispose() nulls the radio buttons.
     */
    public void updateWithNewAttributes(WindowAttributes wa) {
        // If a subclass need to make changes, they should do that and then call
        // super.updateWithNewAttributes
        super.updateWithNewAttributes(wa);

        // Apply the window colors to the custom components of this window
        JComponent[] consoles = new JComponent[0];
        // Empty console and label arrays mean only the listed panels receive the window colors.
        ImageLabel[] labels = new ImageLabel[0];
        JComponent[] panels = { installInstructions, installInstructions2,
                pkgNameLabel, importLocLabel, page1, page2, localFile,
                serverFile };

        // Do not use the null array entries
        Vector vecPanels = new Vector();
        for (int i = 0; i < panels.length; i++) {
            if (panels[i] != null) {
                vecPanels.add(panels[i]);
            }
        }
        JComponent[] nonNullPanels = new JComponent[vecPanels.size()];
        vecPanels.copyInto(nonNullPanels);

        wa.applyColors(consoles, labels, nonNullPanels);

        invalidate();
        validate();
        repaint();
    }// end updateWithNewAttributes

    /**
     * Opportunity to call setPreferredSize on any component instances in this
     * wizard
     */
    protected void updateComponentPaneUI() {

        // Each page is sized to getPanelSize() before pack() runs, so pack() works from the
        // font-dependent size.
        if (page1 != null) {
            page1.setPreferredSize(getPanelSize());
            page1.setSize(getPanelSize());
            page1.setMaximumSize(getPanelSize());
            page1.invalidate();
            page1.validate();
            page1.repaint();
        }// end if page1

        if (page2 != null) {
            page2.setPreferredSize(getPanelSize());
            page2.setSize(getPanelSize());
            page2.setMaximumSize(getPanelSize());
            page2.invalidate();
            page2.validate();
            page2.repaint();
        }// end if page2
        
        
        // Resize entire panel 
        pack();
        super.updateComponentPaneUI();
    }// end updateComponentPaneUI

	    
    /**
     * Three size tiers, chosen in getPanelSize by the height of the plain font.
     */
    private static final int INITIAL_WIDTH = 330;
    private static final int INITIAL_HEIGHT = 245;
    
    private static final int INITIAL_WIDTH_LARGE = 545;
    private static final int INITIAL_HEIGHT_LARGE = 355;
    
    private static final int INITIAL_WIDTH_XLARGE = 715;
    private static final int INITIAL_HEIGHT_XLARGE = 425;	    

    /**
     * Measures the plain font through a throwaway label. For example, a height of 18 gives
     * 330x245, 25 gives 545x355 and 31 gives 715x425. A height of exactly 20 stays in the small
     * tier and exactly 30 stays in the middle tier, because both tests are strict.
     */
    public static Dimension getPanelSize() {

        FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities
                .getPlainFont());

        Dimension dim = null;

			dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
			if (fm.getHeight() > 30) {
				dim = new Dimension(INITIAL_WIDTH_XLARGE,INITIAL_HEIGHT_XLARGE);
			} else if (fm.getHeight() > 20) {
				dim = new Dimension(INITIAL_WIDTH_LARGE,INITIAL_HEIGHT_LARGE);
			}
		return dim;
	}// end getPanelSize

	/**
	 * Handles only the Browse button. Radio button and other events fall through to the base
	 * wizard.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(browse)) {
			TWGFileDialog f = new TWGFileDialog(this, PkgUtilities
					.getProductString(bundle, "browseSPBLocation"),
					1);
			// The dialog opens on the source that matches the selected radio button: 0 for local,
			// 1 for server.
			if (localFile.isSelected()) {
				f.setInitialFileSource(0);
			} else {
				f.setInitialFileSource(1);
			}
			// Seeds the dialog with the directory of the path already typed. For example,
			// "C:/pkgs/a.spb" becomes "C:\pkgs\a.spb", giving drive 'C' and directory "\pkgs\". A
			// path with no backslash gives an empty directory, because lastIndexOf returns -1 and
			// the substring ends where it starts.
			String file = fileLocation.getText().trim();
			if (file.length() > 0) {
				file = file.replace('/', '\\');
				// A colon at index 1 marks a drive-letter path. The max(2, ...) guard covers
				// "C:a.spb": lastIndexOf gives -1, the end index becomes 0, and max raises it to
				// 2, so the directory is empty instead of the substring call failing.
				if (file.indexOf(':') == 1) {
					f.setInitialDrive(file.charAt(0));
					f.setInitialDirectory(file.substring(2, Math.max(2, file
							.lastIndexOf('\\') + 1)));
				} else
					f.setInitialDirectory(file.substring(0, file
							.lastIndexOf('\\') + 1));
			}
			f.setLocationChangeable(false);
			f.setInitialFileFilter("*.spb");
			f.setFileFilterChangeable(true);
			f.setVisible(true);

			// The radio selection follows the source chosen in the dialog even when no file was
			// picked.
			int where = f.getSourceLocation();
			if (where == 0) {
				localFile.setSelected(true);
			} else {
				serverFile.setSelected(true);
			}

			if (f.getFile() != null) {
				// Directory and file are joined with "/" and then converted for display in the
				// text field.
				String fl = f.getDirectory() + "/" + f.getFile();
				fileLocation.setText(FSTObject.toDisplay(fl));
			}
		} else {
			super.actionPerformed(e);
		}// end else I handle it!
	}// end actionPerformed

	/**
	 * Does not advance the page itself. pkgLoadFinished() moves to page two only when loading
	 * succeeds.
	 */
	public void next() {
		// Counted as one status task and matched by statusTaskStopped() at the start of
		// pkgLoadFinished().
		statusTaskStarted(PkgLibs.getString("processingString"));

		pkgLoader = null;

		if (localFile.isSelected()) {
			pkgLoader = new PkgLoader(fileLocation.getText().trim());
		}// end if local file
		else {
			pkgLoader = new PkgLoader(sn, fileLocation.getText().trim());
		}// end else server file
		// The listener is attached before the thread starts so the completion callback cannot be
		// missed.
		pkgLoader.addPkgLoaderListener(this);
		(new Thread(pkgLoader)).start();
	}// end next

	/**
	 * On rc 0 the loaded definition is kept and its title is shown as the default name. Codes 2, 3
	 * and 4 show an error and leave the user on page one. Any other code is only logged, with no
	 * message.
	 */
	public void pkgLoadFinished(TWGPackageDefinition def, Vector headers, int rc) {
		statusTaskStopped();

		switch (rc) {
		case 0:

			theFP = def;
			pkgName.setText(TWGPackageDefinition.prepValForDisplay(theFP.keywords.getStringValue("package_title")));

			showNext();
			break;
		case 2:
			JOptionPane.showMessageDialog(this, PkgLibs
					.getString("importerCommunicationError"), PkgLibs
					.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);

			break;
		case 3:
			JOptionPane.showMessageDialog(this, PkgLibs
					.getString("importerIOError"), PkgLibs
					.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);

			break;
		case 4:
			JOptionPane.showMessageDialog(this, PkgLibs
					.getString("invalidPackageError"), PkgLibs
					.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
			break;
		default:
			TWGRas.error(
					262144L,
					"TWGNativeImporter.pkgLoadFinished() - unknown rc of "
							+ rc);
			break;
		}// end switch

	}// end pkgLoadFinished

	public void finish() {
		// A null, empty or whitespace-only name stops here with a warning, and the wizard stays
		// open.
		if (pkgName.getText() == null || pkgName.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(this, PkgLibs
					.getString("noNameMessage"), PkgLibs
					.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			return;
		}// end if not valid name

		// The name is prepared before it is validated, and the prepared form is what gets stored
		// as package_title.
		String packName = TWGPackageDefinition.prepareValue(pkgName.getText());

		if (!TWGPackageDefinition.validateStringValue(packName)) {
			JOptionPane.showMessageDialog(this, PkgLibs
					.getString("invalidNameCharacter"), PkgLibs
					.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			return;
		}// end if invalidNameCharacter

		// Stored in the definition, which is later serialized through theFP.toString() for the
		// writer.
		theFP.keywords.put("package_title", packName);

		// For a local SPB, adjust the source paths of the package
		// definition against the contents of the SPB
		if (localFile.isSelected()) {
			// If the SPB cannot be opened or adjusted, the error is logged and the package is
			// still written with the unadjusted definition.
			try {
				ZipFile spb = new ZipFile(fileLocation.getText().trim());
				theFP = PkgUtilities.adjustFPSourcePaths(theFP, spb);
				spb.close();
			} catch (IOException ioe) {
				TWGRas
						.error(
								262144L,
								"TWGNativeImporter.finish() "
										+ "-IOException trying to open/close SPB \n"
										+ DumpStackTrace
												.getStackTraceAsString(ioe));
			}
		} // local native file

		// Counted as a status task that stays open until pkgWriteFinished() or, for a local
		// package with XML, until finishedImportingJar().
		statusTaskStarted(PkgLibs.getString("createPackageStatus"));

		// Mode is 1 for a local SPB and 0 for a server file.
		int mode = (localFile.isSelected()) ? 1
				: 0;

		PkgWriter pkgWriter = null;
        boolean canDoHealthCheck = false;

        // Check whether health check is supported
        if (pkgLoader.isXMLFileAvailable()) {
            String xmlStringData = new String(pkgLoader.getXMLData());
            byte[] xmlByteData = xmlStringData.getBytes();
            IBMUpdateBOM aBom = new IBMUpdateBOM();
            if (aBom.parseBOMFile( xmlByteData)) {
               IBMPkgTreeNode aNode = aBom.getFirstPkgInfo();    
               canDoHealthCheck = aNode.canPerformHealthCheck();
               if (TWGRas.isTraceSW_DIST)
                   TWGRas.debug(262144L, "TWGNativeImporter.finish() - canDoHealthCheck = "+canDoHealthCheck);
            }
        }// canDoHealthCheck

		// The XML data and health-check flag reach the writer only for a local SPB that carried
		// XML. Every other case uses the shorter constructor.
		if (localFile.isSelected() && pkgLoader.isXMLFileAvailable()) {
			pkgWriter = new PkgWriter(pkgName.getText().trim(), theFP
					.toString(), fileLocation.getText().trim(), mode, null,
					pkgLoader.getXMLData(), canDoHealthCheck);
		} else {
			pkgWriter = new PkgWriter(pkgName.getText().trim(), theFP
					.toString(), fileLocation.getText().trim(), mode, null);
		}// end else

		// As with the loader, the listener is attached before the writer thread starts.
		pkgWriter.addPkgWriterListener(this);
		(new Thread(pkgWriter)).start();

	}// end finish

	/**
	 * Deactivation happens before the ServiceNode is closed, because deactivateSubtask is given
	 * that node.
	 */
	public void dispose() {

		if (remoteId != -1) {

			TWGRemoteTaskManager.deactivateSubtask(sn, remoteId);

		}// end if

		try {
			// A close failure is logged and teardown continues, so the listeners and fields are
			// still released.
			if (sn != null)
				sn.Close();

		} catch (ServiceNodeException e) {

			TWGRas.error(262144L, "TWGNativeImporter.dispose() "
					+ "- Error \n"
					+ DumpStackTrace.getStackTraceAsString(e));
		}// end catch ServiceNodeException

		// Without a ServiceNode the constructor built no pages, so there are no buttons to detach.
		if (localFile != null) {
			localFile.removeActionListener(this);
			serverFile.removeActionListener(this);
			browse.removeActionListener(this);
		}

		// Fields are nulled after the listeners are removed, which drops the wizard's references
		// to its controls and the package definition.
		browse = null;
		fileLocation = null;
		pkgName = null;
		localFile = null;
		serverFile = null;
		theFP = null;
		sn = null;

		removeAll();

		super.dispose();
	}//end dispose

	/**
	 * On success, a local SPB with XML still needs its PackJAR.jar sent, so the status task stays
	 * running and disposal waits for finishedImportingJar(). Other successes finish at once. On
	 * failure, the status task ends and an error is shown: 1 for communication, 8 for a duplicate
	 * name, 3 for I/O, and a generic message for anything else. The wizard stays open so the user
	 * can change the name and finish again.
	 */
	public void pkgWriteFinished(String taskId, int result) {

		if (result == 0) {
			if (localFile.isSelected() && pkgLoader.isXMLFileAvailable()) {
				// The package id passed to the importer is derived from the task id the writer
				// reported.
				ImportJarFile jarImporter = new ImportJarFile(PkgUtilities
						.taskIdToPkgId(taskId));
				jarImporter.addListener(this);
				(new Thread(jarImporter)).start();
			}// end if localFile && xmlFileAvailable
			else {
				statusTaskStopped();
				dispose();
			}// end else
		} else {
			statusTaskStopped();

			if (result == 1) {
				JOptionPane.showMessageDialog(this, PkgLibs
						.getString("importerCommunicationError"), PkgLibs
						.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
			} else if (result == 8) {
				// duplicate package name
				JOptionPane.showMessageDialog(this, PkgLibs
						.getString("dupPkgNameErr"), PkgLibs
						.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
			}// end else if duplicate package name
			else if (result == 3) {
				JOptionPane.showMessageDialog(TWGNativeImporter.this, PkgLibs
						.getString("importerIOError"), PkgLibs
						.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
			}// end else if IO error
			else {
				JOptionPane.showMessageDialog(this, PkgLibs
						.getString("importerErrorMessage"), PkgLibs
						.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
			}// end else
		}// end else result == FAILED
	}// end pkgWriteFinished

	/**
	 * Start/stop calls nest. For example, next() raises the count from 0 to 1 and starts the
	 * indicator. A second start while one is running raises it to 2 and only changes the text.
	 */
	public void statusTaskStarted(String taskText) {
		numStatusTasks++;

		if (numStatusTasks > 1) {
			// don't start a new status indicator, just update the status
			// text to the new task
			setStatusText(taskText);
		}// end if task started
		else {
			// this is the first task, so start the status indicator
			startStatusIndicator(taskText);
		}// end else
	}// end statusTaskStarted

	/**
	 * The indicator stops once the count reaches zero. An extra stop at 0 drops the count to -1,
	 * stops the indicator again, and then clamps the count back to 0, so a later start still
	 * creates a new indicator.
	 */
	public void statusTaskStopped() {
		numStatusTasks--;

		if (numStatusTasks <= 0) {
			// there are no tasks left to complete, so stop the status
			// indicator
			stopStatusIndicator(PkgLibs.getString("readyStatus"));
			// note: if numStatusTaks gets to be a negative number,
			// there is a flawed bit of logic where status indicator
			// counting is being done.
			if (numStatusTasks < 0) {
				numStatusTasks++;
			}// end if numStatusTasks < 0
		}// end if numStatusTasks ==zero
	}// end statusTaskStopped

	/**
	 * A static nested class, so it reaches the wizard's fields only through the reference it is
	 * given.
	 */
	private static class DocumentHandler implements DocumentListener {

		private TWGNativeImporter _imp;

		DocumentHandler(TWGNativeImporter imp) {
			_imp = imp;
		}// end constructor

		/**
		 * Fires only for attribute changes, which leave the text unchanged, so nothing needs
		 * re-checking here.
		 */
		public void changedUpdate(DocumentEvent ev) {
		}// end changedUpdate

		public void insertUpdate(DocumentEvent ev) {
			// Next is enabled only when the trimmed text is non-empty, so whitespace alone keeps
			// it disabled.
			_imp.setNextButtonEnabled(_imp.fileLocation.getText().trim()
					.length() > 0);
		}// end insertUpdate

		public void removeUpdate(DocumentEvent ev) {
			_imp.setNextButtonEnabled(_imp.fileLocation.getText().trim()
					.length() > 0);
		}// end removeUpdate
	}// end DocumentHandler

	/**
	 * method from ImportJarFileListener interface
	 * 
	 * @see ImportJarFileListener#finishedImportingJar()
	 */
	public void finishedImportingJar() {
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,
					"TWGNativeImporter.finishedImportingJar()");

		statusTaskStopped();
		dispose();

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L,
					"TWGNativeImporter.finishedImportingJar()");
	}// end finishedImportingJar

	//
	// inner class to extract PackJAR.jar from the local
	// SPB and write to the server
	//

	class ImportJarFile implements Runnable {

		/**
		 * Passed to the server as the first parameter of the ADD_JAR_TO_PACKAGE command.
		 */
		private String _pkgId; //name of package

		/**
		 * Created in the constructor, so addListener and removeListener can be called right away.
		 */
		private EventListenerList listeners = null;

		ImportJarFile(String pkgId) {
			_pkgId = pkgId;
			listeners = new EventListenerList();
		}// end constructor

		public void addListener(ImportJarFileListener l) {
			listeners.add(ImportJarFileListener.class, l);
		}//end addListener

		public void removeListener(ImportJarFileListener l) {
			listeners.remove(ImportJarFileListener.class, l);
		}//end removeListener

		/**
		 * The listener list stores pairs of class and listener, so the loop steps by two from the
		 * end and notifies the most recently added listener first.
		 */
		public void fireFinishedImportingJar() {
			Object entries[] = listeners.getListenerList();

			for (int i = entries.length - 2; i >= 0; i -= 2) {
				if (entries[i] == ImportJarFileListener.class) {
					((ImportJarFileListener) entries[i + 1])
							.finishedImportingJar();
				}//end if
			}//end for	
		}//end fireFinishedImportJar

		/**
		 * Reads the SPB path from the wizard's text field, so it needs the wizard to stay
		 * undisposed until this thread finishes. Only the first entry whose name ends in
		 * PackJAR.jar is copied, at any depth in the archive.
		 */
		public void run() {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.entry(262144L, "TWGNativeImporter.ImportJarFile.run()");

			try {
				ZipFile spb = new ZipFile(fileLocation.getText().trim());
				Enumeration enumeration = spb.entries();

				while (enumeration.hasMoreElements()) {
					ZipEntry entry = (ZipEntry) enumeration.nextElement();

					if (entry.getName().endsWith("PackJAR.jar")) {
						if (TWGRas.isTraceSW_DIST)
							TWGRas.debug(262144L,
									"TWGNativeImporter.ImportJarFile.run(). "
											+ "found "
											+ entry.getName()
											+ " inside SPB");

						BufferedInputStream bis = null;
						BufferedOutputStream bos = null;

						try {
							byte buf[] = new byte[1024];
							int len;
							// The jar is written through the server file source to a new temporary
							// file, and that file's path is then handed to the server command.
							FileSource fs = new FSServer();
							bis = new BufferedInputStream(spb
									.getInputStream(entry), buf.length);
							String jarFile = PkgUtilities
									.createUniqueTempFile(
											true,
											"si.jar",
											2);
							bos = new BufferedOutputStream(fs
									.getOutputStream(jarFile), buf.length);

							// read returns -1 at end of stream. Stopping on any value not above
							// zero also ends the loop on a zero-length read.
							while ((len = bis.read(buf)) > 0) {
								bos.write(buf, 0, len);
							}//end while

							// The output is closed before the command is sent, so the server copy
							// is complete when the command refers to it.
							bos.close();
							if (TWGRas.isTraceSW_DIST)
								TWGRas.debug(262144L, "TWGNativeImporter.ImportJarFile.run() Sent jar to Server");

							//
							// add the jar contained in the spb to the newly
							// created
							// pkg/fp on the server
							//

							Command cmd = new Command(PackageTaskConstants.ADD_JAR_TO_PACKAGE);
							cmd.SetDestinationAddress("TWGPackageTaskServer");
							// The command takes two parameters in this order: the package id, then
							// the temporary jar path.
							cmd.AddObjectAsInputParm(_pkgId);
							cmd.AddObjectAsInputParm(jarFile);

							// Route the command through the normal command
							// route
							if (sn.SendCommand(cmd) == true) {
								if (TWGRas.isTraceSW_DIST)
									TWGRas.debug(262144L, "TWGNativeImporter.ImportJarFile.run(). "
													+ "ADD_JAR_TO_PACKAGE cmd sent");

									// The command's return code is only traced, and a failed add
									// does not change what happens next.
									long cmdRc = cmd.ReturnCode();
								   
								if (TWGRas.isTraceSW_DIST)
									TWGRas.debug(262144L, "TWGNativeImporter.ImportJarFile.run(). "
													+ "ADD_JAR_TO_PACKAGE "
													+ "cmd rc = "
													+ cmdRc);
							}//end if could send command
						} catch (UserNotAuthorizedException noAuthExc) {
							TWGRas
							.error(
									262144L,
									"TWGNativeImporter.ImportJarFile.run."
											+ " UserNotAuthorizedException\n"
											+ DumpStackTrace
											.getStackTraceAsString(noAuthExc));
						}//end catch UserNotAuthorizedException
						catch (NotSerializableException nseExc) {
							TWGRas
							.error(
									262144L,
									"TWGNativeImporter.ImportJarFile.run."
											+ " NotSerializableException "
											+ DumpStackTrace
											.getStackTraceAsString(nseExc));
						}//end catch NotSerializableException
						catch (ServiceNodeClosedException snClExc) {
							TWGRas
							.error(
									262144L,
									"TWGNativeImporter.ImportJarFile.run()."
											+ " ServiceNodeClosedException "
											+ DumpStackTrace
											.getStackTraceAsString(snClExc));
						}//end catch ServiceNodeClosedException
						catch (ServiceNodeException snExc) {
							TWGRas
							.error(
									262144L,
									"TWGNativeImporter.ImportJarFile.run()."
											+ " ServiceNodeException "
											+ DumpStackTrace
											.getStackTraceAsString(snExc));
						}//end catch ServiceNodeException
						catch (InterruptedException intExc) {
							TWGRas
							.error(
									262144L,
									"TWGNativeImporter.ImportJarFile.run()."
											+ " InterruptedException "
											+ DumpStackTrace
											.getStackTraceAsString(intExc));
						}//end catch InterruptedException
						catch (IOException ioExc) {
							TWGRas
							.error(
									262144L,
									"TWGNativeImporter.ImportJarFile.run."
											+ " IOException\n"
											+ DumpStackTrace
											.getStackTraceAsString(ioExc));
						}//end catch IOException
						finally {
							// Only the input stream is closed here. The output stream is closed
							// inside the try block.
							try {
								if (bis != null)
									bis.close();
							} catch (IOException ioExc) {
								//ignore
							}
						}//end finally

						// only the first PackJAR.jar is imported
						break;
					}//end if PackJAR.jar
				}//end while

				// Reached only if opening and scanning the archive threw nothing. Any IOException
				// goes to the outer handler.
				spb.close();
			} catch (IOException ioe) {
				TWGRas
						.error(
								262144L,
								"TWGNativeImporter.ImportJarFile.run() "
										+ "-IOException trying to open/close SPB\n"
										+ DumpStackTrace
												.getStackTraceAsString(ioe));
			}//end catch

			// Called outside every try block, so listeners are told the import is finished even
			// after any failure logged above. As a result, the wizard is always disposed once the
			// import attempt ends.
			fireFinishedImportingJar();

			if (TWGRas.isTraceSW_DIST)
				TWGRas.exit(262144L, "TWGNativeImporter.ImportJarFile.run()");
		}//end run
	}//end ImportJarFile
}//end TWGNativeImporter
