/*
 * Imports update packages described by an XML bill of materials. It validates the input and can
 * convert an SI package first. It then parses the BOM into a tree of category folders and package
 * leaves, creates one package per selected leaf and, for imports with more than one package,
 * builds per-OS categories that group the new packages. Package creation is a chain of
 * asynchronous callbacks rather than a loop: createPkg starts one PkgWriter thread,
 * pkgWriteFinished records the new package ID and starts a SendJarFileToServer thread, and
 * finishedSendingJar calls createPkg again until the shared enumeration runs out, when the
 * categories are built. The same code serves a Swing GUI, where results go to dialogs and the edit
 * panel, and a command line run, where text goes to status and error listeners and stopCliCmd
 * wakes the caller waiting on the lock object. A separate constructor wraps one existing package,
 * which savePackage rewrites through the same writer path.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgCustom;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFactory;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFile;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFileMode;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOS;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSRebootable;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSUnix;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgramOS400;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.cli.CLIUtilities;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConServer;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;

/**
 * This helper class connects the IBM Update Extension XML Importer with the
 * various classes which are in charge of parsing, building a tree data
 * structure and creating the packages, categories and associations.
 */
class IBMUpdateImporterHelper implements
        PkgWriter.Listener,SendJarFileListener {
    
    /**
     * Locale used for CLI message lookup and for the resource bundle; only the CLI constructor
     * sets it.
     */
    private Locale cliLocale;
    /**
     * Chooses the output channel everywhere below: true sends text to the status and error
     * listeners and skips every Swing call, while false uses dialogs, the frame and
     * updateEditPanel.
     */
    private boolean cliCall = false;
    
    private String inputFile; // (Zip) file the user wants to import
    /**
     * Set by buildTree to the SI processor's path or to inputFile; finish cuts it down to the
     * directory that install files are resolved against.
     */
    private String inputPath; // Temp or other path for files used in import
    /**
     * Says whether input files are read on the server or the console side; validateXMLFile sets it
     * (edit mode takes it from the package), and every existence check, file source and SI
     * processor call receives it.
     */
    private boolean filesOnServer;
    /**
     * Chooses the writer mode in prepareAndWritePkg (0 when true, 1 when false) and the package's
     * server-created flag; the CLI constructor forces it true.
     */
    private boolean crtPkgOnServer;
    /**
     * Starts true and only CLI failure paths clear it before calling stopCliCmd, so the CLI caller
     * reads it after being woken to learn whether any step failed.
     */
    private boolean pkgCreateResult = true;
    
    /**
     * Null when the bundle cannot be loaded; every lookup below still passes the bundle name along
     * with it.
     */
    private ResourceBundle speBundle = null;
    /**
     * GUI constructors receive this node, while the CLI constructor opens its own and stopCliCmd
     * closes it; remote task, category and jar commands all go through it.
     */
    private ServiceNode sn = null;
    /**
     * -1 means no remote subtask was activated, which stopCliCmd checks before deactivating one.
     */
    private long remoteID = -1;
    /**
     * Kept after buildTree because addCategory reads the BOM's overall info when naming each
     * category.
     */
    private IBMUpdateBOM updateBOM = null;
    private IBMUpdateEdit updateEditPanel = null; // GUI Tree panel class
    private Frame parentFrame = null; // passed in from IBMUpdateImporter
    private boolean categoryPrivate = false;
    private boolean singleNewPackageImport = false;
    private String altRspFile = null; // Replacement response file
    /**
     * Reset at the start of every createPackagesAndCategories run, so an earlier choice does not
     * carry over.
     */
    private boolean ignoreDuplicatePkgs = false; // Status of ignoreAll Dup pkg name
    /**
     * One package object is reused for every leaf: prepareAndWritePkg clears or trims it and fills
     * it again, and pkgWriteFinished reads its name, so only one write can be in flight at a time.
     */
    private PkgCustom pkg = new PkgCustom(); // Package being built
    /**
     * Maps package title to package ID. createPkg stores a null placeholder before each write so a
     * later leaf with the same title is skipped, pkgWriteFinished fills in the real ID, and
     * createCategoriesAndAssociations reads the IDs back.
     */
    private HashMap drivers = null;
    /**
     * Shared between createPkg calls so each callback resumes after the last leaf written; set to
     * null once it is exhausted.
     */
    private Enumeration pkgTreeEnum = null;
    
    /**
     * 0 in both create constructors and 1 in the edit constructor; pkgWriteFinished and
     * SendJarFileToServer branch on it.
     */
    private int editMode = 0; // default is to create pkgs
    
    /**
     * Tree data
     */
    private UFTreeListView pkgTree = null;
    /**
     * The leaf being written. createPkg sets it before each write so the later jar lookup, which
     * runs on another thread, reads that leaf's driver directory and alternate file.
     */
    private IBMPkgTreeNode currentSelectedNode = null;
    
    /**
     * Path to XML file
     */
    String pathToXMLFile = null;
    
    /**
     * SI Package processor
     */
    private SIPackageProcessor siPkgProc = null;
    
    /**
     * xSeriesDOM builder (translator SI to xseries updates)
     */
    private SItoxSeriesUpdateDOMBuilder xSeriesDOM = null;
    
    /**
     * Jar file for this SI package
     */
    private String siJarFile = null;
    
    /**
     * Lock object (CLI support)
     */
    private Object lockObj = null;
    
    /**
     * Set, under the lock object, once the CLI run has ended (CLI support)
     */
    private boolean cliStopped = false;
    
    /**
     * Pkgs to be built (CLI build)
     */
    private Vector pkgsToBeBuilt = new Vector();
    
    /**
     * Status message listeners
     */
    private EventListenerList statusMsglisteners = new EventListenerList();
    
    /**
     * Error message listeners
     */
    private EventListenerList errorMsglisteners = new EventListenerList();
    
    
    /**
     * The following parameters are processed and used to create a package
     *
     * @param parent
     *            Frame
     * @param pkgFile
     *            String (this is the base ZIP file with path)
     * @param editPanel
     *            IBMUpdateEdit
     * @param sn
     *            ServiceNode
     */
    IBMUpdateImporterHelper(Frame parent, String pkgFile,
            IBMUpdateEdit editPanel, ServiceNode sn) {
        // GUI import: the input is a file that validateXMLFile and buildTree load later, editMode
        // 0 creates packages, and filesOnServer stays unset until validateXMLFile runs.
        this.parentFrame = parent;
        this.inputFile = pkgFile;
        this.updateEditPanel = editPanel;
        this.sn = sn;
        this.editMode = 0;
        this.cliCall = false;
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"IBMUpdateImporterHelper.init 1");
        // A missing bundle is logged but does not stop construction; later lookups then get a null
        // bundle together with its name.
        try {
            speBundle = ResourceBundle.getBundle(
                    "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                    Locale.getDefault());
        } catch (MissingResourceException mre) {
            TWGRas.error(262144L,
                    "IBMUpdateImporterHelper.init 1 - MissingResourceException\n"
                    + mre.getMessage());
            speBundle = null;
        }
    }
    
    /**
     * This constructor is used when editing an existing package
     *
     * @param parent
     *            Frame
     * @param editPanel
     *            IBMUpdateEdit
     * @param sn
     *            ServiceNode
     * @param node
     *            IBMPkgTreeNode
     * @param pkg
     *            PkgCustom
     */
    IBMUpdateImporterHelper(Frame parent, IBMUpdateEdit editPanel,
            ServiceNode sn, IBMPkgTreeNode node, PkgCustom pkg) {
        // Wraps one existing package: editMode 1, and singleNewPackageImport true so that no
        // categories are built and each finished write ends the run.
        this.parentFrame = parent;
        this.updateEditPanel = editPanel;
        this.sn = sn;
        this.currentSelectedNode = node;
        this.pkg = pkg;
        this.editMode = 1;
        this.singleNewPackageImport = true;
        this.cliCall = false;
        // Both server flags follow where the package was first created, so files are checked and
        // written on the same side as before.
        this.crtPkgOnServer = pkg.isServerCreated();
        this.filesOnServer = pkg.isServerCreated();
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"IBMUpdateImporterHelper.init 2");
        try {
            speBundle = ResourceBundle.getBundle(
                    "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                    Locale.getDefault());
        } catch (MissingResourceException mre) {
            TWGRas.error(262144L,
                    "IBMUpdateImporterHelper.init 2 - MissingResourceException\n"
                    + mre.getMessage());
            speBundle = null;
        }
    }
    
    /**
     * Create the CLI caller
     *
     * @param loc
     *            Locale
     * @param pkgFile
     *            String
     * @param rspFile
     *            String
     */
    IBMUpdateImporterHelper(Locale loc, String pkgFile, String rspFile) {
        // CLI run: messages use the given locale, the command line response file is applied to
        // leaves in buildTree, and packages are always created on the server.
        this.cliLocale = loc;
        this.inputFile = pkgFile;
        this.altRspFile = rspFile;
        this.cliCall = true;
        this.editMode = 0;
        this.crtPkgOnServer = true;
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"IBMUpdateImporterHelper.init 3");
        
        try {
            speBundle = ResourceBundle.getBundle(
                    "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                    loc);
        } catch (MissingResourceException mre) {
            TWGRas.error(262144L,
                    "IBMUpdateImporterHelper.init 3 - MissingResourceException\n"
                    + mre.getMessage());
            speBundle = null;
        }
        
        // The CLI has no node from a console, so it opens one; on failure it returns with sn null
        // and remoteID still -1, and stopCliCmd then skips both deactivation and close.
        try {
            sn = new ServiceNode();
        } catch (ServiceNodeException sne) {
            TWGRas.error(262144L,
                    "IBMUpdateImporterHelper.init 3 - ServiceNodeException\n"
                    + sne.getMessage());
            sne.printStackTrace();
            return;
        }
        
        PkgUtilities.ActivatorListener lock = null;
        // Activates the package task subtask remotely and keeps its remote ID so that stopCliCmd
        // can deactivate it when the run ends.
        lock = PkgUtilities.activateSubtaskAndWait(sn,
                "Tivoli|TWGSwPackageTask", "StartServ");
        this.remoteID = lock.remoteId;
    }
    
    /**
     * Add a listener for notification of status messages
     */
    public void addStatusMsgListener(StatusMsgListener l) {
        // Only CLI paths fire status messages, so GUI runs never call these listeners.
        statusMsglisteners.add(StatusMsgListener.class, l);
    }
    
    /**
     * Remove a listener for notification of status messages
     */
    public void removeStatusMsgListener(StatusMsgListener l) {
        statusMsglisteners.remove(StatusMsgListener.class, l);
    }
    
    /**
     * Fire status message
     */
    private void fireStatusMessage(String msg) {
        // EventListenerList keeps class and listener in alternating slots, so stepping back by two
        // from the end visits each pair, newest registration first, and calls only
        // StatusMsgListener entries on the current thread.
        Object[] listeners = statusMsglisteners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == StatusMsgListener.class) {
                ((StatusMsgListener) listeners[i + 1]).statusMsg(msg);
            }
        }
    }
    
    /**
     * Add a listener for notification of error messages
     */
    public void addErrorMsgListener(ErrorMsgListener l) {
        // Only CLI paths fire error messages; GUI runs show dialogs instead.
        errorMsglisteners.add(ErrorMsgListener.class, l);
    }
    
    /**
     * Remove a listener for notification of error messages
     */
    public void removeErrorMsgListener(ErrorMsgListener l) {
        errorMsglisteners.remove(ErrorMsgListener.class, l);
    }
    
    /**
     * Fire error message
     */
    private void fireErrorMessage(String msg) {
        // Same reverse walk over class and listener pairs as fireStatusMessage, here for error
        // listeners.
        Object[] listeners = errorMsglisteners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ErrorMsgListener.class) {
                ((ErrorMsgListener) listeners[i + 1]).errorMsg(msg);
            }
        }
    }
    
    /**
     * Validates the XML file before trying to load the tree
     *
     * @param fileName
     *            String
     */
    public boolean validateXMLFile(String fileName, boolean onServer) {
        // Returns false for any name without a .xml, .jar or .zip suffix, and otherwise whether
        // the file exists on the chosen side.
        boolean rc = false; // assume bad
        // Stored before anything else, because SI processing, BOM parsing and all later file
        // checks read this flag.
        filesOnServer = onServer;
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "Entering IBMUpdateImporterHelper.validateXMLFile" +
                    "(fileName = " + fileName +
                    " , onServer = " + onServer + ")");
        
        if(cliCall) {
            // Status message (CLI)
            fireStatusMessage(CLIUtilities.getString(
                    "com.syrerio.twg.SoftwarePackageEditor.SwPkgEditorCliNLS",
                    "impuapkg.status.validatingInput",
                    fileName, cliLocale));
        }
        
        // The suffix test is case-insensitive, so 'Bom.XML' passes because the name is lowercased
        // before the check.
        if ((fileName.toLowerCase().endsWith(".xml"))
                || (fileName.toLowerCase().endsWith(".jar"))
                || (fileName.toLowerCase().endsWith(".zip"))) {
            // a valid pkg file, so check its existance
            rc = PkgUtilities.isFileExists(fileName,onServer);
        } else {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"IBMUpdateImporterHelper.validateXMLFile()" +
                        " - Invalid package");
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "IBMUpdateImporterHelper.validateXMLFile() rc = " + rc);
        
        return rc;
    }
    
    /**
     * Call to check for SI package
     */
    public int processSIpkg() {
        // Creating the processor changes later steps: buildTree then takes inputPath from it, and
        // SendJarFileToServer packs its jar instead of searching META-INF. The returned validity
        // code is 0 for a package the rest of this class treats as valid.
        siPkgProc = new SIPackageProcessor(inputFile, filesOnServer,false);
        siPkgProc.processSIPackage();
        
        return siPkgProc.getPkgValidityCode();
    }
    
    /**
     * Create the xSeries DOM (translation of SI -> xSeries Update)
     */
    public String createxSeriesDOM() {
        
        // Must follow processSIpkg, since the builder is made from siPkgProc. The builder is kept
        // so deleteTempFiles can remove its files, and the method returns what writeDOMtoFile
        // returns.
        xSeriesDOM = new SItoxSeriesUpdateDOMBuilder(siPkgProc,filesOnServer);
        xSeriesDOM.createDOM();
        return xSeriesDOM.writeDOMtoFile();
    }
    
    /**
     * Set flag if cat should be private.
     *
     * @param priv
     *            boolean
     */
    public void setCategoryPrivate(boolean priv) {
        // Used by addCategory only when it creates a new category; categories that already exist
        // keep their own setting.
        categoryPrivate = priv;
    }
    
    /**
     * Getter for the pkgCreateResult, initially set to true
     * @return true if no errors on pkg creation.
     */
    public boolean getPkgCreateResult() {
        // Only CLI failure paths set this to false; GUI failures are shown in dialogs and leave it
        // true.
        return pkgCreateResult;
    }
    
    /**
     * finish is called to create the packages and categories after the tree
     * has been built
     */
    public void finish() {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "Entering IBMUpdateImporterHelper.finish()");
        
        // buildTree must have run first, since it sets inputPath.
        this.pathToXMLFile = inputPath;
        
        // Remove the XML file from end of pathToXMLFile
        int index = -1;
        // Uses the last '/' whenever the path has one, else the last '\', and keeps the trailing
        // separator: '/tmp/imp/bom.xml' becomes '/tmp/imp/'. A bare 'bom.xml' gives index -1 and
        // an empty string, so install files are then looked up by relative path.
        if (pathToXMLFile.indexOf("/") >= 0) {
            index = pathToXMLFile.lastIndexOf("/");
        } else {
            index = pathToXMLFile.lastIndexOf("\\");
        }
        pathToXMLFile = pathToXMLFile.substring(0, index + 1);
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"IBMUpdateImporterHelper.finish() - path to XML file = "
                    + pathToXMLFile);
        // The trailing separator matters because prepareAndWritePkg appends the driver directory
        // straight onto this path.
        createPackagesAndCategories(pathToXMLFile);
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "Exiting IBMUpdateImporterHelper.finish()");
    }
    
    /**
     * Called when the CLI is finished adding packages
     */
    public void stopCliCmd() {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "Entering IBMUpdateImporterHelper.stopCliCmd()");
        
        // Deactivate the remote subtask
        if (remoteID != -1) {
            // Undoes the activation made in the CLI constructor.
            TWGRemoteTaskManager.deactivateSubtask(sn, remoteID);
        }
        if (sn != null) {
            try {
                // A close failure is only logged, so the caller waiting below is still released.
                sn.Close();
            } catch (ServiceNodeException sne) {
                TWGRas.error(262144L,
                        "IBMUpdateImporterHelper.stopCliCmd() - ServiceNodeException, "
                        + sne.getMessage());
            }
        }
        // Temporary files are removed before the caller wakes, so they are gone when the CLI
        // command returns.
        deleteTempFiles();
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"IBMUpdateImporterHelper.stopCliCmd. before notify");
        // Notify the lock object
        synchronized (this.lockObj) {
            cliStopped = true;
            this.lockObj.notifyAll();
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"IBMUpdateImporterHelper.stopCliCmd. after notify");
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "Exiting IBMUpdateImporterHelper.stopCliCmd()");
    }
    
    /**
     * Called by the user editing an existing package to save the pkg
     */
    public void savePackage(String taskId) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "IBMUpdateImporterHelper.savePackage(taskId)" +
                    " - taskId = " + taskId);
        
        // Three outcomes: with nothing to save the panel is stopped with 0; a save the panel
        // refuses, or whose preparation fails, stops it with 2; otherwise prepareAndWritePkg
        // starts the writer with taskId, and pkgWriteFinished finishes the save on the writer's
        // thread.
        if (updateEditPanel.mustSavePkg()) {
            if (updateEditPanel.canSavePkg()) {
                if (!prepareAndWritePkg(currentSelectedNode, taskId)) {
                    if (!cliCall)
                        updateEditPanel.doStopProcessing(2);
                }
            } else {
                if (!cliCall)
                    updateEditPanel.doStopProcessing(2);
            }
        } else {
            if (!cliCall)
                updateEditPanel.doStopProcessing(0);
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "IBMUpdateImporterHelper.savePackage()");
    }
    
    /**
     * Delete temp files created for this editing session
     */
    public void deleteTempFiles() {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "IBMUpdateImporterHelper.deleteTempFiles");
        
        // SI package processor temp files
        if (siPkgProc != null) {
            siPkgProc.deleteUnJarPath();
        }
        
        // xSeries DOM builder temp files
        if (xSeriesDOM != null) {
            xSeriesDOM.deleteTempFiles();
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "IBMUpdateImporterHelper.deleteTempFiles");
    }
    
    /**
     * Builds the tree depending on the extracted packages where:
     *
     * main nodes represent categories where if the BOM has more than one
     * product included in the zip file the main nodes are the product names and
     * its associated packages are the leaf nodes.
     *
     * leaf nodes represent packages where if the BOM has only one package
     * the single leaf node is that package.
     *
     * @param xmlFileToLoad
     *            String (file name with path included, for the BOM file)
     */
    public short buildTree(String xmlFileToLoad) {
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "Entering IBMUpdateImporterHelper.buildTree("
                    + xmlFileToLoad + ")");
        
        // An SI import reads its BOM from the processor's unpacked location, any other import from
        // the input file; finish later strips this value to its directory.
        if (siPkgProc != null) {
            this.inputPath = siPkgProc.getIUDDpath();
        } else {
            this.inputPath = this.inputFile;
        }
        
        // Parse the BOM file (Generate a DOM from the XML)
        if (cliCall) {
            // The CLI builds nodes without icons; the GUI passes the unchecked leaf icon that the
            // nodes created from the BOM start with.
            updateBOM = new IBMUpdateBOM();
        } else {
            updateBOM = new IBMUpdateBOM(IBMUpdateEdit.LEAF_NOT_CHECKED_ICON);
        }
        // Return codes: 2 when parsing fails or yields no data, 1 when the parsed BOM fails its
        // validity check (after cleanUp), and 0 otherwise. The second argument is 1 for
        // server-side files and 0 for console-side ones.
        if (!updateBOM.parseBOMFile(xmlFileToLoad,(filesOnServer ? 1 : 0))) {
            TWGRas.error(262144L, "IBMUpdateImporterHelper.buildTree() - "
                    + "Error, parsing XML BOM file");
            return 2;
        } else {
            if (!updateBOM.isValidBOM()) {
                TWGRas.error(262144L, "IBMUpdateImporterHelper.buildTree() - "
                        + "Error XML BOM failed security check.");
                updateBOM.cleanUp();
                return 1;
            }
            
            // Read BOM data into a TreeMap which will contain all read data
            TreeMap treeData = updateBOM.getData();
            
            // Keys are category names in sorted order, since the map is a TreeMap, and each value
            // is an ArrayList of tree node leaves for that category.
            if (treeData == null || treeData.isEmpty()) {
                TWGRas.error(262144L, "IBMUpdateImporterHelper.buildTree() - "
                        + "Error, no data loaded from XML BOM file");
                return 2;
            } else {
                // Retrieve the tree structure from the extension panel
                if (!cliCall)
                    pkgTree = updateEditPanel.getPkgTree();
                
                // With exactly one package only the first key's first node is used, and it is
                // marked for building; singleNewPackageImport then makes createPkg skip category
                // creation.
                if (updateBOM.getNumPkgsFound() == 1) {
                    // Only one pkg defined
                    singleNewPackageImport = true;
                    String key = (String) treeData.firstKey();
                    ArrayList productList = (ArrayList) treeData.get(key);
                    
                    if(TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,"IBMUpdateImporterHelper.buildTree() - single pkg");
                    
                    IBMPkgTreeNode leafNode = (IBMPkgTreeNode) productList.get(0);
                    leafNode.setAllowsChildren(false);
                    leafNode.setNodeSelectedToBeBuilt(true);
                    
                    // The CLI queues the leaf for building; the GUI adds it checked under the root
                    // and fires a select event so the panel shows its details.
                    if (cliCall) {
                        pkgsToBeBuilt.add(leafNode);
                    } else {
                        leafNode.setImage(IBMUpdateEdit.LEAF_CHECKED_ICON);
                        pkgTree.addNode(pkgTree.getRoot(), leafNode);
                        updateEditPanel.getPkgTreeListener().processSelectEvent(leafNode);
                    }
                    
                    // A command line response file wins; otherwise an SI package's own response
                    // file path becomes the alternate, and the chosen file is stored on the leaf
                    // for prepareAndWritePkg.
                    if (altRspFile == null && siPkgProc != null)
                        altRspFile = siPkgProc.getIUrespFilePath();
                    if (altRspFile != null)
                        leafNode.setAlternateFile(altRspFile);
                    
                } else {
                    // MORE THAN ONE PKG DEFINED
                    singleNewPackageImport = false;
                    
                    /**
                     * Unique Root level keys
                     */
                    Iterator keyIterator = treeData.keySet().iterator();
                    String key = null;
                    boolean firstiteration = true;
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,
                                "IBMUpdateImporterHelper.buildTree() - before " +
                                "keyIterator loop ");
                    
                    // One folder node per category key. In the CLI each folder is queued before
                    // its leaves, so pkgsToBeBuilt holds folder, leaves, folder, leaves in key
                    // order, the same order a preorder walk of the GUI tree gives, and
                    // createCategoriesAndAssociations depends on that order.
                    while (keyIterator.hasNext()) { /* build key root nodes */
                        key = (String) keyIterator.next();
                        
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L,"IBMUpdateImporterHelper.buildTree()" +
                                    " - working on key " + key);
                        IBMPkgTreeNode folderNode = null;
                        if (cliCall) {
                            folderNode = new IBMPkgTreeNode(key,
                                    0, null, false);
                            pkgsToBeBuilt.add(folderNode);
                        } else {
                            folderNode = new IBMPkgTreeNode(key,
                                    0,
                                    IBMUpdateEdit.FOLDER_CLOSED_ICON, false);
                            // Only the first folder is selected in the GUI view.
                            if (firstiteration)
                            {
                                pkgTree.selectNode(folderNode);
                            }
                            pkgTree.addNode(pkgTree.getRoot(), folderNode);
                        }
                        
                        // Step through this category's leaf nodes, adding
                        // them to this root's folder node in the tree
                        Iterator leafIterator = ((ArrayList) treeData.get(key)).iterator();
                        IBMPkgTreeNode leafNode = null;
                        while (leafIterator.hasNext()) {
                            leafNode = (IBMPkgTreeNode) leafIterator.next();
                            leafNode.setAllowsChildren(false);
                            if (TWGRas.isTraceSW_DIST)
                                TWGRas.debug(262144L,"IBMUpdateImporterHelper.buildTree()" +
                                        " - working on key inside key " + leafNode.getNodeTitle());
                            // The CLI builds every leaf and gives each the command line response
                            // file; in the GUI leaves are added without being marked, and the user
                            // chooses which to build.
                            if (cliCall) {
                                leafNode.setNodeSelectedToBeBuilt(true);
                                if (altRspFile != null) {
                                    leafNode.setAlternateFile(altRspFile);
                                }
                                pkgsToBeBuilt.add(leafNode);
                            } else {
                                pkgTree.addNode(folderNode, leafNode);
                            }
                        } // end inner while
                        
                        firstiteration = false;
                    } // end outer while
                } // end product then pkg
            } // end data structures
        }
        // The GUI tree and panel are refreshed once, after all nodes have been added.
        if (!cliCall) {
            pkgTree.refresh();
            updateEditPanel.doRefreshView();
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "Exiting IBMUpdateImporterHelper.buildTree()");
        return 0;
    }
    
    /**
     * This method is called with the data structure already loaded into the
     * tree. This method will go through the tree, creating packages for each
     * leaf node and categories for each folder node.
     *
     * @param pathToXMLFile
     *            String (path to xml file)
     */
    public void createPackagesAndCategories(String pathToXMLFile) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,"Entering IBMUpdateImporterHelper.createPackagesAndCategories()");
        
        boolean proceedToBuild = false;
        Enumeration e = null;
        // This first pass only checks that some leaf is selected; the GUI shows an error and
        // returns when none is, while the CLI goes on regardless.
        if (cliCall) {
            e = pkgsToBeBuilt.elements();
        } else { // gui call
            e = pkgTree.getRoot().breadthFirstEnumeration();
        }
        
        if(TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"IBMUpdateImporterHelper.createPackagesAndCategories(). size of vector is "
                    + pkgsToBeBuilt.size());
        
        // Verify at least one node is selected
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) e.nextElement();
            // The root and any other entries that are not package tree nodes are skipped.
            if (!(aNode instanceof IBMPkgTreeNode)) {
                continue;
            }
            IBMPkgTreeNode treeNode = (IBMPkgTreeNode) aNode;
            if (treeNode.isLeaf()) // must be selected for package creation
            {
                if (treeNode.nodeSelectedToBeBuilt()) {
                    proceedToBuild = true;
                    break;
                }
            }
        }
        // The frame's busy state is cleared before the dialog so the user can select packages and
        // try again.
        if (!cliCall && !proceedToBuild) {
            if (parentFrame instanceof SPEFrame)
                ((SPEFrame) parentFrame).setBusy(false);
            JOptionPane.showMessageDialog(updateEditPanel, NLSUtilities.getNLSString(
                    "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                    speBundle, "selectPackages"),
                    NLSUtilities.getNLSString(
                            "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                            speBundle, "errorTitle"),
                            JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Stored for prepareAndWritePkg, which builds each install file's source path from it.
        this.pathToXMLFile = pathToXMLFile;
        if (!cliCall)
            updateEditPanel.doStartStatusPopup(NLSUtilities.getNLSString(
                    "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                    speBundle, "createPackageStatus"));
        
        // The drivers map created next is fresh for each run: it both collects package IDs for the
        // categories and stops two leaves with the same title from being built twice.
        this.ignoreDuplicatePkgs = false; // Make sure turn off from prior use
        // Save the curr names for the ensuing set of categories & associations
        drivers = new HashMap();
        
        // The check above used up its enumeration, so a new one is made; createPkg steps through
        // it across several asynchronous callbacks.
        if (cliCall) {
            pkgTreeEnum = pkgsToBeBuilt.elements();
        } else {
            pkgTreeEnum = pkgTree.getRoot().breadthFirstEnumeration();
        }
        // Returns once at most one package write has started; the rest of the run continues from
        // pkgWriteFinished and finishedSendingJar.
        createPkg();
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "Exiting IBMUpdateImporterHelper.createPackagesAndCateogries()");
    }
    
    /**
     * Create the next package from the tree, e.g., "leaf" data
     */
    private void createPkg() {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "Entering IBMUpdateImporterHelper.createPkg()");
        
        // Each call writes at most one package: it moves pkgTreeEnum to the next selected leaf
        // whose title is not yet in drivers, starts that write and returns, and the write
        // callbacks call it again.
        boolean writtingPkg = false;
        
        while (pkgTreeEnum.hasMoreElements()) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "IBMUpdateImporterHelper.createPkg() more elements");
            DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) pkgTreeEnum.nextElement();
            if (!(aNode instanceof IBMPkgTreeNode)) {
                continue;
            }
            IBMPkgTreeNode treeNode = (IBMPkgTreeNode) aNode;
            
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "IBMUpdateImporterHelper.createPkg() processing node");
            // only deals with leaf nodes at this time
            if (treeNode.isLeaf()) {
                if (treeNode.nodeSelectedToBeBuilt()) {
                    // A title already in drivers, even with a null value, was handled earlier in
                    // this run, so leaves that share a title produce a single package.
                    if (!drivers.containsKey(treeNode.getNodeTitle())) {
                        drivers.put(treeNode.getNodeTitle(), null);
                        writtingPkg = true;
                        // Set before the write so that the callbacks and the jar thread work on
                        // this leaf.
                        currentSelectedNode = treeNode; // just for callbacks
                        boolean writeOK = prepareAndWritePkg(treeNode, null);
                        if (!writeOK) {
                            if (!cliCall)
                                updateEditPanel.doStopProcessing(2);
                            // A preparation failure stops the chain here: no further packages are
                            // written and no categories are built.
                            return; // Pkg write failure causes bail out
                        }
                        // Leaves the loop with the enumeration positioned after this leaf, ready
                        // for the next call.
                        break;
                    }
                }
            }
        }
        
        // Continue with the categories once all packages are done
        if (!writtingPkg) {
            // The run moves on only when a call finds nothing left to write; single-package
            // imports end here without categories, and larger imports go on to build them.
            if (!pkgTreeEnum.hasMoreElements()) { // Done Creating Packages
                // Release the enumeration
                this.pkgTreeEnum = null;
                // if single pkg import, we are done
                if (!singleNewPackageImport)
                    createCategoriesAndAssociations();
            }
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "Exiting IBMUpdateImporterHelper.createPkg()");
    }
    
    
    /**
     * This method is called after the all packages have been created. This
     * method will go through the tree, create categories for each folder node
     * and pick up the pkgIDs for the leaf nodes directly under the folder node
     * to associate those pkgIDs with per-OS categories
     */
    private void createCategoriesAndAssociations() {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "Entering IBMUpdateImporterHelper.createCategoriesAndAssociations()");
        
        // Walks folders and leaves in preorder, so each folder comes just before its own leaves.
        // The lists gather the current folder's Windows and Linux packages and are written out as
        // two categories when the next folder or the end of the walk is reached.
        Enumeration enumeration = null;
        String categoryName = null;
        ArrayList pkgsInLinuxCategory = new ArrayList();
        ArrayList pkgsInWindowsCategory = new ArrayList();
        boolean windowsRebootAfterPkgsInCategoryInstalled = false;
        boolean linuxRebootAfterPkgsInCategoryInstalled = false;
        boolean windowsCatCanDoHealthCheck = false;
        boolean linuxCatCanDoHealthCheck = false;
        
        if (cliCall) {
            enumeration = pkgsToBeBuilt.elements();
        } else {
            enumeration = pkgTree.getRoot().preorderEnumeration();
        }
        
        while (enumeration.hasMoreElements()) {
            DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) enumeration.nextElement();
            if (!(aNode instanceof IBMPkgTreeNode)) {
                continue;
            }
            IBMPkgTreeNode treeNode = (IBMPkgTreeNode) aNode;
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"IBMUpdateImporterHelper.createCategoriesAndAssociations()" +
                        " - node title = " + treeNode.getNodeTitle());
            
            // A folder closes the previous category: the packages gathered so far are written out
            // before the lists and flags are reset for this folder.
            if (!treeNode.isLeafNode()) {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,
                            "IBMUpdateImporterHelper.createCategoriesAndAssociations()" +
                            " - Found a category - name = " + categoryName);
                
                // Does the previous category have any pkgs in it?
                if (!pkgsInWindowsCategory.isEmpty()) {
                    // turn off the category reboot if the last pkg already
                    // has a reboot option set
                    if (unsetCategoryRebootOption((CatPkgInfo) pkgsInWindowsCategory.get(pkgsInWindowsCategory.size() -1))) {
                        // Example: folder A has reboot option 0, leaf W1 (Windows, option 3) and
                        // leaf W2 (Windows, option 2). W1 turns the Windows category reboot on and
                        // gets flag 0; W2 gets flag 2. As W2 is last, unsetCategoryRebootOption
                        // returns true, and the category is created with reboot off.
                        windowsRebootAfterPkgsInCategoryInstalled = false;
                    }
                    // Each OS gets its own category, named '<folder> - <localized OS label>';
                    // addCategory may append the BOM's overall info.
                    addCategory(
                            categoryName
                            + " - "
                            + NLSUtilities.getNLSString(
                                    "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                    speBundle, "ibmUpdate.targetOSWindows"),
                                    pkgsInWindowsCategory,
                                    windowsRebootAfterPkgsInCategoryInstalled,
                                    windowsCatCanDoHealthCheck);
                }
                if (!pkgsInLinuxCategory.isEmpty()) {
                    // turn off the category reboot if the last pkg already
                    // has a reboot option set
                    if (unsetCategoryRebootOption((CatPkgInfo) pkgsInLinuxCategory.get(pkgsInLinuxCategory.size() -1))) {
                        linuxRebootAfterPkgsInCategoryInstalled = false;
                    }
                    addCategory(
                            categoryName
                            + " - "
                            + NLSUtilities.getNLSString(
                                    "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                    speBundle, "ibmUpdate.targetOSLinux"),
                                    pkgsInLinuxCategory,
                                    linuxRebootAfterPkgsInCategoryInstalled,
                                    linuxCatCanDoHealthCheck);
                }
                
                // clear last categories object lists
                pkgsInWindowsCategory.clear();
                pkgsInLinuxCategory.clear();
                windowsCatCanDoHealthCheck = false;
                linuxCatCanDoHealthCheck = false;
                
                // Set current category to next one
                categoryName = treeNode.getNodeTitle();
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,
                            "IBMUpdateImporterHelper.createCategoriesAndAssociations()" +
                            " - treeNode.getRebootOption() = " + treeNode.getRebootOption());
                // A folder with reboot option 3 starts both of its OS categories with reboot on; a
                // leaf with option 3 can also turn it on below.
                if (treeNode.getRebootOption() == 3) {
                    //reboot needed
                    windowsRebootAfterPkgsInCategoryInstalled = true;
                    linuxRebootAfterPkgsInCategoryInstalled = true;
                } else {
                    windowsRebootAfterPkgsInCategoryInstalled = false;
                    linuxRebootAfterPkgsInCategoryInstalled = false;
                }
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,
                            "IBMUpdateImporterHelper.createCategoriesAndAssociations()" +
                            " - Found a category - name = " + categoryName);
                continue;
            }
            
            // If we get here, the treeNode must be a leaf node in current category
            if (treeNode.nodeSelectedToBeBuilt()) {
                // The ID comes from the finished writes; a selected leaf whose write never
                // recorded an ID is logged and left out of the categories.
                String packageID = (String) drivers.get(treeNode.getNodeTitle());
                
                if (packageID == null) {
                    // No package ID recorded for this pkg, just bypass it
                    TWGRas.error(262144L,
                            "IBMUpdateImporterHelper.createCategoriesAndAssociations()" +
                            " - Error, packageID is null. Could not add pkg " +
                            treeNode.getNodeTitle() + " to category " + categoryName);
                    continue;
                }
                
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,
                            "IBMUpdateImporterHelper.createCategoriesAndAssociations()" +
                            " - assigning \npkg: " + treeNode + "\npkg ID: " + packageID +
                            "\nto category: " + categoryName);
                
                // Each Target OS will have its own association
                CatPkgInfo swdPkgInfo = new CatPkgInfo(packageID);
                swdPkgInfo.setName(treeNode.getNodeTitle());
                int rebootOption = treeNode.getRebootOption();
                // Maps the node's reboot option to the flag kept on the category entry: 1 becomes
                // 3, 2 stays 2, and any other value becomes 0.
                short rebootFlag = 0;
                switch (rebootOption) {
                    case 1:
                        rebootFlag = 3;
                        break;
                    case 2:
                        rebootFlag = 2;
                        break;
                    default:
                        rebootFlag = 0;
                        break;
                }
                
                
                swdPkgInfo.setRebootOption(rebootFlag);
                // Only target OS 58 (handled as Windows when packages are built) and 36 (Linux)
                // join categories; leaves for other targets get packages but are not grouped.
                if (treeNode.getTargetOSNumber() == 58) {
                    pkgsInWindowsCategory.add(swdPkgInfo);
                    //set reboot type
                    if (rebootOption == 3)
                        windowsRebootAfterPkgsInCategoryInstalled = true;
                    
                    if (treeNode.canPerformHealthCheck())
                        windowsCatCanDoHealthCheck = true;
                    
                } else if (treeNode.getTargetOSNumber() == 36) {
                    pkgsInLinuxCategory.add(swdPkgInfo);
                    // set reboot type
                    if (rebootOption == 3)
                        linuxRebootAfterPkgsInCategoryInstalled = true;
                    if (treeNode.canPerformHealthCheck())
                        linuxCatCanDoHealthCheck = true;
                    
                }
            }
        } // while (enumeration.hasMoreElements())
        
        // Process the last category object lists
        if (!pkgsInWindowsCategory.isEmpty()) {
            // turn off the category reboot if the last pkg already
            // has a reboot option set
            if (unsetCategoryRebootOption((CatPkgInfo) pkgsInWindowsCategory.get(pkgsInWindowsCategory.size() - 1))) {
                // The end of the walk writes out the last folder's lists in the same way that
                // reaching a new folder does.
                windowsRebootAfterPkgsInCategoryInstalled = false;
            }
            addCategory(categoryName
                    + " - "
                    + NLSUtilities.getNLSString(
                            "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                            speBundle, "ibmUpdate.targetOSWindows"),
                            pkgsInWindowsCategory,
                            windowsRebootAfterPkgsInCategoryInstalled,
                            windowsCatCanDoHealthCheck);
            pkgsInWindowsCategory.clear();
        }
        if (!pkgsInLinuxCategory.isEmpty()) {
            // turn off the category reboot if the last pkg already
            // has a reboot option set
            if (unsetCategoryRebootOption((CatPkgInfo) pkgsInLinuxCategory.get(pkgsInLinuxCategory.size() - 1))) {
                linuxRebootAfterPkgsInCategoryInstalled = false;
            }
            addCategory(categoryName
                    + " - "
                    + NLSUtilities.getNLSString(
                            "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                            speBundle, "ibmUpdate.targetOSLinux"),
                            pkgsInLinuxCategory,
                            linuxRebootAfterPkgsInCategoryInstalled,
                            linuxCatCanDoHealthCheck);
            pkgsInLinuxCategory.clear();
        }
        pkgsInWindowsCategory = null;
        pkgsInLinuxCategory = null;
        
        // The GUI status popup is closed and the importer frame is told that creation finished.
        if (!cliCall) {
            updateEditPanel.doStopStatusPopup(0);
            
            // parentFrame is cast to the importer class here, so a GUI multi-package import has to
            // be started from that frame.
            IBMUpdateImporter caller = (IBMUpdateImporter) this.parentFrame;
            caller.pkgAndCategoryCreationFinished(0);
        }
        
        // Don't need drivers hash table anymore
        drivers.clear();
        // Released after use; the next createPackagesAndCategories run makes a new map.
        drivers = null;
        
        // CLI: clean up the import
        if (cliCall) {
            // On success the CLI run ends here, which releases the caller waiting on the lock
            // object.
            stopCliCmd();
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "Exiting IBMUpdateImporterHelper.createCategoriesAndAssociations()");
    } // end createCategoriesAndAssociations
    
    
    /**
     * Create and add the category, or add the packages to it if it already
     * exists.
     *
     * categoryName - category being processed pkgsInCategory - collection of
     * packages
     */
    private void addCategory(String categoryName, ArrayList pkgsInCategory,
            boolean rebootAfterPkgsInCategoryInstalled, boolean catCanDoHealthCheck) {
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "Entering IBMUpdateImporterHelper.addCategory()");
        
        if (cliCall) {
            // Status message (CLI)
            fireStatusMessage(CLIUtilities.getString(
                    "com.syrerio.twg.SoftwarePackageEditor.SwPkgEditorCliNLS",
                    "impuapkg.status.creatingCat",
                    categoryName, cliLocale));
        }
        
        // Append the overall info to the category name, if any
        String catName = null;
        // The BOM's overall info, when present, is appended with no separator, so 'A - Windows'
        // with info 'X' becomes 'A - WindowsX'.
        StringBuffer catNameBuffer = new StringBuffer(categoryName);
        
        String overallInfo = updateBOM.getOverallInfo();
        if (overallInfo != null) {
            catNameBuffer.append(overallInfo);
        }
        
        catName = catNameBuffer.toString();
        
        // If category already exists, add packages to category
        // Otherwise create a new one
        if (PkgCategoryTask.catNameExists(catName,null)) {
            // An existing category of this name is reused: the packages and the reboot flag are
            // added to it, while the private and health check flags are used only when a category
            // is created.
            try {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,
                            "IBMUpdateImporterHelper.addCategory() - category " + catName +
                            " exists");
                PkgCategoryTask category = new PkgCategoryTask(catName, sn);
                
                // set the appropriate catTaskId
                String catTaskID = PkgCategoryTask.catNameToCatTaskID(catName);
                // The task object, built from the name alone, is bound to the existing category's
                // remote task ID so that addPackages acts on that category.
                category.setPkgCatTaskOID(TWGRemoteTaskManager.getToid(sn, catTaskID));
                category.addPackages(pkgsInCategory);
                
                //ADD Reboot
                category.setReboot(rebootAfterPkgsInCategoryInstalled);
            } catch (InstantiationException ie) {
                // Failures are logged, and the run continues with the next category.
                TWGRas.error(262144L,
                        "IBMUpdateImporterHelper.addCategory() - Error InstantiationException, "
                        + ie.getMessage());
                ie.printStackTrace();
            }
        } else {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "IBMUpdateImporterHelper.addCategory() - category " + catName +
                        "does not exist.");
            try {
                // The constructor itself creates the category on the server side, so the new
                // object is not kept.
                new PkgCategoryTask(catName, pkgsInCategory,
                        rebootAfterPkgsInCategoryInstalled,
                        this.categoryPrivate,catCanDoHealthCheck, sn);
            } catch (InstantiationException ie) {
                TWGRas.error(262144L,
                        "IBMUpdateImporterHelper.addCategory() - Error InstantiationException, "
                        + ie.getMessage());
                ie.printStackTrace();
            }
        }
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "Exiting IBMUpdateImporterHelper.addCategory()");
        
    } // end addCategory
    
    
    /**
     * Checks whether the category reboot option should be turned off, which
     * is the case when the package already has reboot option 1 or 2.
     *
     * @param aPkg -
     *            the category package to be checked for a reboot option
     *            selection
     */
    private boolean unsetCategoryRebootOption(CatPkgInfo aPkg) {
        // Reads the flag stored by createCategoriesAndAssociations, which is 3, 2 or 0 after its
        // mapping, so of those values only 2 returns true; 1 is accepted as well.
        int pkgRebootOption = aPkg.getRebootOption();
        if (pkgRebootOption == 1 ||
                pkgRebootOption == 2)
            return true;
        return false;
    }
    
    /**
     * Use the node's data to build the package and start the package writer.
     *
     * @param aNode - the tree node describing the package
     * @param taskId - (String) The package task ID to be updated - if not
     *         null, e.g., package was edited.
     * @return false if the package could not be prepared
     */
    private boolean prepareAndWritePkg(IBMPkgTreeNode aNode, String taskId) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "Entering IBMUpdateImporterHelper.prepareAndWritePkg( ) - node title = "
                    + aNode.getNodeTitle() + " Path = " + pathToXMLFile + " taskId = " +
                    taskId);
        
        if (cliCall) {
            // Status message (CLI)
            fireStatusMessage(CLIUtilities.getString(
                    "com.syrerio.twg.SoftwarePackageEditor.SwPkgEditorCliNLS",
                    "impuapkg.status.importingPkg",
                    aNode.getNodeTitle(), cliLocale));
        }
        
        // A non-null taskId means an existing package is rewritten in edit mode; null means a new
        // package.
        boolean saveExistingPkg = taskId != null;
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,
                    "IBMUpdateImporterHelper.prepareAndWritePkg() - saveExistingPkg = "
                    + saveExistingPkg);
        
        String altFile = null;
        String altFileName = null;
        
        PkgOS existingPkgOS = null;
        if (saveExistingPkg) {
            // Edit mode reuses the package's first OS entry and clears what this method sets
            // again: post programs, executable name and parameters.
            existingPkgOS = (PkgOS) pkg.getOSes().get(0);
            existingPkgOS.clearPostPrograms();
            pkg.setImportedExeName("");
            pkg.setCmdLineParms("");
            // A package built here holds the install file first and the alternate file, when set,
            // last, so with more than one file the last entry is dropped before a new alternate is
            // appended below.
            if (pkg.getFiles().size() > 1) {
                int lastItemIndex = pkg.getFiles().size() - 1;
                pkg.removeFile((PkgFile) pkg.getFiles().get(lastItemIndex));
            }
        } else { // New pkg being created
            // New packages start with empty file and OS lists, since the same package object is
            // reused for every leaf.
            pkg.clearFiles();
            pkg.clearOSes();
        }
        
        pkg.setName(aNode.getNodeTitle().trim());
        pkg.setCustomPkgType(PkgCustom.IBM_UPDATE_CUSTOM_PKG); // id for list
        if (!cliCall && this.parentFrame instanceof SPEFrame)
            ((SPEFrame) parentFrame).setStatusText(NLSUtilities.getNLSString(
                    "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                    speBundle, "ibmUpdate.processing") + " " + aNode.getNodeTitle());
        
        if (crtPkgOnServer)
            pkg.setServerCreated(true);
        else
            pkg.setServerCreated(false);
        pkg.setWebRequestable(false);
        // Severity 99 changes how the Linux command is split and, in buildInstallCmdLine, whether
        // the alternate file is appended.
        boolean directorInstallPkg = aNode.getSeverity() == 99 ? true
                : false;
        
        int targetOS = aNode.getTargetOSNumber();
        //check Requirements for all modes
        if (!requiredDataInXML(aNode, pkg.getName()))
        { // has min data
            // A node missing required data stops the run: the CLI records the failure and releases
            // its caller, and the GUI caller reacts to the false return.
            if (cliCall) {
                pkgCreateResult = false;
                stopCliCmd(); // send return to caller
            }
            return false;
        }
        
        altFile = aNode.getAltFile(); // May be null from .getAltFile()
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,
                    "Entering IBMUpdateImporterHelper.prepareAndWritePkg( ) alt file = "
                    + altFile);
        
        boolean isPlusPack = false;
        // A software element ID starting with PLUSPACK= marks a plus pack; its alternate is a
        // relocation directory, so it is not checked for existence and is used whole.
        if (aNode.getSoftwareElementID() != null) {
            isPlusPack = aNode.getSoftwareElementID().startsWith("PLUSPACK=");
        }
        
        // An empty alternate file is treated the same as none.
        if (altFile != null && altFile.length() == 0) {
            altFile = null;
        }
        
        if (altFile != null) {
            // Verify this file still exists
            // do not fuss if an rpm plus pack file - alt file points to the new
            // install dir
            if (!isPlusPack &&
                    !PkgUtilities.isFileExists(altFile, filesOnServer)) {
                String[] args = new String[] { altFile, pkg.getName() };
                TWGRas.error(262144L,
                "IBMUpdateImporterHelper.prepareAndWritePkg() - alternate response file not found");
                if (cliCall) {
                    fireErrorMessage(CLIUtilities.getString(
                            "com.syrerio.twg.SoftwarePackageEditor.SwPkgEditorCliNLS",
                            "impuapkg.error.invalidRspFile", args, cliLocale));
                    pkgCreateResult = false;
                    stopCliCmd(); // send return to caller
                } else {
                    JOptionPane.showMessageDialog(
                            updateEditPanel,
                            MessageFormat.format(NLSUtilities.getNLSString(
                                    "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                    speBundle, "ibmUpdate.responseFileNotFound"), args),
                                    NLSUtilities.getNLSString(
                                            "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                            speBundle, "ibmUpdate.invalidFileTitle"),
                                            JOptionPane.ERROR_MESSAGE);
                }
                return false; // abnormal return, cant continue
            }
            
            // Other packages put only the name after the last '/' of the stored path into the
            // install command; '/tmp/r/my.rsp' gives 'my.rsp'.
            altFile = FSTObject.toStore(altFile);
            if (!isPlusPack) {
                altFileName = altFile.substring(altFile.lastIndexOf("/") + 1,
                        altFile.length());
            } else {
                altFileName = altFile;
            }
        }
        
        // Create OS & associated programs
        PkgOS os = null;
        // The list is cleared after existingPkgOS was taken from it, and each OS handler adds the
        // chosen OS back.
        pkg.clearOSes(); // Start clean
        // The target OS number picks the handler; an unknown number adds no OS entry, and the
        // switch below only logs an error for it.
        if (targetOS == 58) {
            if (saveExistingPkg)
                os = existingPkgOS;
            else
                os = PkgFactory.createOS(4, true);
            
            processWindowsOS(os, aNode, altFileName);
        } else if (targetOS == 36) {
            if (saveExistingPkg)
                os = existingPkgOS;
            else
                os = PkgFactory.createOS(256, true);
            
            processLinuxOS(os, aNode, altFileName, directorInstallPkg);
        } else if (targetOS == 9) {
            if (saveExistingPkg)
                os = existingPkgOS;
            else
                os = PkgFactory.createOS(64, true);
            
            processAixOS(os, aNode, altFileName);
        } else if (targetOS == 11) {
            if (saveExistingPkg)
                os = existingPkgOS;
            else
                os = PkgFactory.createOS(32, true);
            
            processOS400OS(os, aNode, altFileName);
        }
        
        // Extract the install file name from the install command line
        String filename = aNode.getSilentInstallCmdLine();
        if (filename == null) {
            filename = "";
        }
        
        // Derives the install file name from the install command. Windows (58) and Aix (9) take
        // the text up to the first space, so 'setup.exe -s' gives 'setup.exe'.
        switch (targetOS) {
            case 58:
            case 9:
                int index = filename.indexOf(' ');
                if (index != -1) {
                    filename = filename.substring(0, index);
                }
                break;
            case 11:
                // cmd line is
                // qsh cmd(java ... )
                // try to extract .jar filename
                // Otherwise the command up to a space
                String cmd = new String(filename);
                // Example: qsh cmd('java -jar /inst/app.jar') becomes 'java -jar /inst/app.jar',
                // and splitting also on '/', '\' and '-' gives java, jar, inst and app.jar, so the
                // file is app.jar. Without both a 'java' token and a .jar token, the first word is
                // used.
                filename = geti5InstallCmd(cmd);
                StringTokenizer strTok = new StringTokenizer(filename, " \t\n\r\f\\/-");
                String jarFile = null;
                boolean isJavaCmd = false;
                
                while (strTok.hasMoreTokens()) {
                    String tok = strTok.nextToken();
                    if (tok.equals("java")) {
                        isJavaCmd = true;
                    }
                    if (tok.endsWith(".jar")) {
                        jarFile = tok;
                    }
                }
                
                if (isJavaCmd && (jarFile != null)) {
                    filename = new String(jarFile);
                } else {
                    int spaceIdx = filename.indexOf(" ");
                    if (spaceIdx != -1) {
                        filename = filename.substring(0, spaceIdx);
                    }
                }
                
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,"IBMUpdateImporterHelper.prepareAndWritePkg() - " +
                            "OS400 filename = " + filename);
                
                break;
            case 36:
                // Linux takes the word that ends with the first '.rpm', so 'rpm -ivh pkgs/x.rpm'
                // gives 'pkgs/x.rpm'; without '.rpm' it takes the first word.
                int endIndex = filename.indexOf(".rpm");
                if (endIndex != -1) {
                    int startIndex = filename.lastIndexOf(' ', endIndex);
                    filename = filename.substring(startIndex + 1, endIndex + 4);
                } else {
                    index = filename.indexOf(' ');
                    if (index != -1) {
                        filename = filename.substring(0, index);
                    }
                }
                
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,"IBMUpdateImporterHelper.prepareAndWritePkg() - " +
                            "linux filename = " + filename);
                break;
                
            default:
                TWGRas.error(262144L,
                        "IBMUpdateImporterHelper.prepareAndWritePkg() - Error, unknown target OS of "
                        + targetOS);
                break;
        }
        
        // Verify that the install file does exist if package being created
        if (!saveExistingPkg) {
            // Only new packages get the install file, from the BOM directory, the driver directory
            // and the file name: '/tmp/imp/' + 'win' + separator + 'setup.exe'. Edit mode keeps
            // the files already in the package.
            String driverDir = aNode.getDriverDirectory();
            
            String fileLocationSrc;
            if ((driverDir != null) && (driverDir.length() > 0)) {
                fileLocationSrc = pathToXMLFile + driverDir + File.separator + filename;
            } else {
                fileLocationSrc = pathToXMLFile + filename;
            }
            fileLocationSrc = FSTObject.toStore(fileLocationSrc);
            
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"IBMUpdateImporterHelper.prepareAndWritePkg() - " +
                        "fileLocationSrc =  " + fileLocationSrc + " filename = " + filename);
            
            // A missing install file ends the run: the CLI reports it and releases its caller, and
            // the GUI shows the path and package name.
            if (!PkgUtilities.isFileExists(fileLocationSrc, filesOnServer)) {
                String[] args = new String[] { fileLocationSrc, pkg.getName() };
                TWGRas.error(262144L, "IBMUpdateImporterHelper.prepareAndWritePkg() - " +
                        "Install file, " + fileLocationSrc + ", not found");
                if (cliCall) {
                    fireErrorMessage(CLIUtilities.getString(
                            "com.syrerio.twg.SoftwarePackageEditor.SwPkgEditorCliNLS",
                            "impuapkg.error.invalidInstallFile", args, cliLocale));
                    pkgCreateResult = false;
                    stopCliCmd(); // send return to caller
                } else {
                    JOptionPane.showMessageDialog(
                            updateEditPanel,
                            MessageFormat.format(NLSUtilities.getNLSString(
                                    "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                    speBundle, "ibmUpdate.installFileNotFound"), args),
                                    NLSUtilities.getNLSString(
                                            "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                            speBundle, "ibmUpdate.invalidFileTitle"),
                                            JOptionPane.ERROR_MESSAGE);
                }
                return false; // abnormal return, cant continue
            }
            
            // File must exist, so ok to add to pkg
            pkg.addFile(new PkgFile(fileLocationSrc, filename));
        }
        
        // Add replacement alt file
        if (altFile != null && !isPlusPack) {
            // The alternate file is added after the install file, which is the order that the edit
            // path above depends on when it drops the last file.
            altFile = FSTObject.toStore(altFile);
            filename = altFile.substring(altFile.lastIndexOf("/") + 1,
                    altFile.length());
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"IBMUpdateImporterHelper.prepareAndWritePkg() - " +
                        "altFile = " + altFile + " filename = " + filename);
            pkg.addFile(new PkgFile(TWGPackageDefinition.prepareValue(altFile),
                    TWGPackageDefinition.prepareValue(filename)));
        }
        
        PkgWriter pkgWriter = null;
        int pkgWriteMode = 0;
        // Write mode 0 creates on the server and 1 sends local content to the server, as the trace
        // text shows.
        if (crtPkgOnServer) {
            pkgWriteMode = 0;
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "IBMUpdateImporterHelper.preapareAndWritePkg() - Write Mode - " +
                "SERVER_CREATE");
        } else {
            pkgWriteMode = 1;
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "IBMUpdateImporterHelper.prepareAndWritePkg() - Write Mode - " +
                "LOCAL_TO_SERVER_CREATE");
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"IBMUpdateImporterHelper.prepareAndWritePkg() - " +
                    "pkg =  " + pkg.toString());
        
        // Encode the XML as a char array
        char[] nodeXML = convertXMLToCharArray(aNode);
        String pkgName = pkg.getName();
        // New packages store the node's serialized XML, its reboot option and its health check
        // flag; an edit rewrites the existing task by ID without them.
        if (taskId == null) { // NEW pkg being created
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"IBMUpdateImporterHelper.prepareAndWritePkg() - " +
                        "Creating a new package " + pkgName);
            //ADD XML DATA AND REBOOT OPTIONS
            pkgWriter = new PkgWriter(pkgName, pkg, pkgWriteMode, nodeXML, aNode.getRebootOption(),
                    aNode.canPerformHealthCheck(), null);
        } else {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"IBMUpdateImporterHelper.prepareAndWritePkg() - " +
                        "Creating a pkg that already existed (Edit mode) - " + pkgName);
            pkgWriter = new PkgWriter(pkgName, pkg, pkgWriteMode, taskId, null);
        }
        // The writer is told which kind of caller it serves and reports back through
        // pkgWriteFinished.
        pkgWriter.setCliCall(cliCall);
        pkgWriter.addPkgWriterListener(this);
        
        // The write runs on a new thread, so true only means it started; its outcome arrives later
        // in pkgWriteFinished.
        Thread mainThread = new Thread(pkgWriter);
        mainThread.start();
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "Exiting IBMUpdateImporterHelper.prepareAndWritePkg()");
        return true; // processed and called the pkg writer
        
    } // end prepareAndWritePkg
    
    /**
     * Verify the minimum set of data required to create a package is present
     */
    private boolean requiredDataInXML(IBMPkgTreeNode aNode, String pkgName) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "Entering IBMUpdateImporterHelper.requiredDataInXML() pkgName = "
                    + pkgName);
        // Every check runs instead of stopping at the first, so a node missing several fields gets
        // one message per field.
        boolean rc = true;
        String[] args = new String[] { pkgName };
        // A target OS number of zero or less counts as missing.
        if (aNode.getTargetOSNumber() <= 0) { // no OS specified
            TWGRas.error(262144L, "IBMUpdateImporterHelper.prepareAndWritePkg() - " +
                    "target OS not defined");
            displayMissingXMLMessages("impuapkg.error.noTargetOS",
                    "ibmUpdate.error.noTargetOS",args);
            rc = false;
        }
        
        String cmdLine = aNode.getSilentInstallCmdLine();
        if (cmdLine == null || cmdLine.length() == 0) {
            TWGRas.error(262144L, "IBMUpdateImporterHelper.prepareAndWritePkg() - " +
                    "Unattended install cmd line not defined");
            displayMissingXMLMessages("impuapkg.error.noSilentInstallCmd",
                    "ibmUpdate.error.noSilentInstallCmd", args);
            rc = false;
        }
        
        ArrayList machineTypes = aNode.getMachineTypes();
        if (machineTypes == null || machineTypes.size() == 0) {
            TWGRas.error(262144L,"IBMUpdateImporterHelper.requiredDataInXML() " +
                    "Error - No applicable machine types are defined");
            displayMissingXMLMessages("impuapkg.error.noApplicableMachineTypes",
                    "ibmUpdate.error.noApplicableMachineTypes",args);
            rc = false;
        }
        
        String version = aNode.getVersion();
        if (version == null || version.length() == 0) {
            TWGRas.error(262144L,"IBMUpdateImporterHelper.requiredDataInXML() " +
                    "Error - No version info defined");
            displayMissingXMLMessages("ibmuapkg.error.noVersion",
                    "ibmUpdate.error.noVersion",args);
            rc = false;
        }
        
        String payloadPath = aNode.getDriverDirectory();
        if (payloadPath == null || payloadPath.length() == 0) {
            TWGRas.error(262144L,"IBMUpdateImporterHelper.requiredDataInXML() " +
                    "Error - No installDirectory field specified");
            displayMissingXMLMessages("ibmuapkg.error.noInstallDirectory",
                    "ibmUpdate.error.noInstallDirectory",args);
            rc = false;
        }
        
        //check for XML REBOOT FIELD TO BE PRESENT
        if (aNode.getRebootOption() == -99) {
            // -99 is the node's value when the reboot field is absent, as the messages here show.
            TWGRas.error(262144L,"IBMUpdateImporterHelper.requiredDataInXML() " +
                    "Error - No rebootRequired xml field specified");
            displayMissingXMLMessages("ibmuapkg.error.noRebootField",
                    "ibmUpdate.error.noRebootField",args);
            rc = false;
        }
        
        // check for XML SEVERITY FIELD PRESENT
        if (aNode.getSeverity() == -99) {
            // A missing severity is reported like the other fields, but this check leaves rc
            // unchanged, so on its own it does not stop the package.
            TWGRas.error(262144L,"IBMUpdateImporterHelper.requiredDataInXML() " +
                    "Error - No serverity xml field defined");
            displayMissingXMLMessages("ibmuapkg.error.noSeverityField",
                    "ibmUpdate.error.noSeverityField",args);
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "Exiting IBMUpdateImporterHelper.requiredDataInXML() rc = "
                    + rc);
        
        return rc;
    } // end requiredDataInXML
    
    /**
     * Displays the various error messages when trying to build packages and
     * required data from the XML file is missing
     */
    private void displayMissingXMLMessages(String cliMsgToken,
            String guiMsgToken, String[] args) {
        // The CLI and the GUI use different message tokens and bundles; both receive args, which
        // here hold the package name.
        if (cliCall) {
            fireErrorMessage(CLIUtilities.getString(
                    "com.syrerio.twg.SoftwarePackageEditor.SwPkgEditorCliNLS",
                    cliMsgToken, args, cliLocale));
        } else {
            JOptionPane.showMessageDialog(updateEditPanel, MessageFormat.format(
                    NLSUtilities.getNLSString(
                            "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                            speBundle, guiMsgToken), args),
                            NLSUtilities.getNLSString(
                                    "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                    speBundle, "ibmUpdate.invalidFileTitle"),
                                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Set up data, programs, modes etc., specific to a Linux target
     */
    private void processLinuxOS(PkgOS linuxOS, IBMPkgTreeNode aNode,
            String altFileName, boolean directorInstallPkg) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "Entering IBMUpdateImporterHelper.processLinuxOS()" +
                    " altFileName = " + altFileName +
                    " directorInstallPkg = " + directorInstallPkg);
        
        // The command may already carry the alternate response file, added by buildInstallCmdLine.
        String installCmdLine = buildInstallCmdLine(aNode, altFileName);
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,
                    "IBMUpdateImporterHelper.processLinuxOS() - installCmdLine = "
                    + installCmdLine);
        
        // First check to see if this is a RebootOption pkg
        if (aNode.getRebootOption() == 1) {
            // With reboot option 1 the package becomes type 7, and the command is split into an
            // executable name and parameters; any other option runs the whole command as a
            // post-install program.
            pkg.setType(7);
            
            int rpmIndex = installCmdLine.indexOf("rpm");
            int spaceIndex = installCmdLine.indexOf(" ");
            
            // For severity 99 nodes the split comes right after the first 'rpm', so 'rpm -Uvh
            // x.rpm' gives 'rpm' and '-Uvh x.rpm', and these parameters are not quoted.
            if (directorInstallPkg && (rpmIndex != -1)) {
                rpmIndex += 3; // To include the string "rpm" in install command
                pkg.setImportedExeName(installCmdLine.substring(0, rpmIndex));
                pkg.setCmdLineParms(installCmdLine.substring(rpmIndex + 1,
                        installCmdLine.length()));
            } else {
                if (spaceIndex == -1) {
                    pkg.setImportedExeName(installCmdLine);
                } else {
                    // set the executable to first whitespace
                    pkg.setImportedExeName(installCmdLine.substring(0, spaceIndex));
                    
                    // Otherwise the text after the first space becomes one quoted parameter
                    // string, with inner quotes left as they are: './inst.sh -s a' gives
                    // './inst.sh' and "-s a".
                    StringBuffer parms = new StringBuffer();
                    
                    // add the remainder, quoted, as parms
                    parms.append('"');
                    
                    parms.append(installCmdLine.substring(spaceIndex + 1));
                    
                    parms.append('"');
                    
                    pkg.setCmdLineParms(parms.toString());
                }
            }
        } else {
            linuxOS.addPostProgram(new PkgProgram(installCmdLine, ""));
        }
        
        linuxOS.setPlatformPrefix(null);
        // Files get all three user flags and only the first of the group and world flags.
        PkgFileMode mode = new PkgFileMode();
        mode.setUserMode(true, true, true);
        mode.setGroupMode(true, false, false);
        mode.setWorldMode(true, false, false);
        ((PkgOSUnix) linuxOS).setFileMode(mode);
        // The OS is added after it is configured; prepareAndWritePkg cleared the list beforehand.
        pkg.addOS(linuxOS);
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "Exiting IBMUpdateImporterHelper.processLinuxOS()");
    }
    
    /**
     * Set up data, programs, modes etc., specific to a Windows target
     */
    private void processWindowsOS(PkgOS windowsOS, IBMPkgTreeNode aNode,
            String altFileName) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                "Entering IBMUpdateImporterHelper.processWindowsOS()");
        // With reboot option 1 the package becomes type 7 and the command is split at the first
        // space; other options add the whole command as a post program using the OS separator.
        String installCmdLine = buildInstallCmdLine(aNode, altFileName);
        
        // Check for Reboot option on pkg
        if (aNode.getRebootOption() == 1) {
            pkg.setType(7);
            // build separate full exe and cmd line
            int index = installCmdLine.indexOf(" ");
            if (index == -1) {
                pkg.setImportedExeName(installCmdLine);
            } else {
                // set the executable to first whitespace
                pkg.setImportedExeName(installCmdLine.substring(0, index));
                String cmdLine = installCmdLine.substring(index + 1);
                // Keep the parms as a single argument:
                // * backslashes and quotes are preceded with a backslash
                // * the entire thing is surrounded with quotes
                StringBuffer newCmdLine = new StringBuffer();
                // Keeps the parameters as one argument: each backslash and quote gets a backslash
                // in front, and the whole is wrapped in quotes. For example -f "c:\a" becomes "-f
                // \"c:\\a\"".
                int len = cmdLine.length();
                char aChar;
                newCmdLine.append('"');
                for (int i = 0; i < len; i++) {
                    aChar = cmdLine.charAt(i);
                    if ((aChar == '\\') || (aChar == '"')) {
                        newCmdLine.append('\\');
                    }
                    newCmdLine.append(aChar);
                }
                newCmdLine.append('"');
                pkg.setCmdLineParms(newCmdLine.toString());
            }
        } else {
            windowsOS.addPostProgram(new PkgProgram(installCmdLine, windowsOS.getSeparator()));
        }
        
        windowsOS.setPlatformPrefix(null);
        // Reboot option 2 sets the OS-level reboot flag; of the four OS handlers, only this one
        // does so.
        if (aNode.getRebootOption() == 2)
            ((PkgOSRebootable) windowsOS).setReboot(true);
        pkg.addOS(windowsOS);
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
            "Exiting IBMUpdateImporterHelper.processWindowsOS()");
    }
    
    /**
     * Set up data, programs, modes etc., specific to an Aix target
     */
    private void processAixOS(PkgOS aixOS, IBMPkgTreeNode aNode,
            String altFileName) {
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
            "Entering IBMUpdateImporterHelper.processAixOS()");
        
        // Follows the Linux rules for nodes other than severity 99: option 1 splits at the first
        // space and quotes the rest, other options add a post program, and file modes match Linux.
        String installCmdLine = buildInstallCmdLine(aNode, altFileName);
        if (aNode.getRebootOption() == 1) {
            pkg.setType(7);
            
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                "IBMUpdateImporterHelper.processAixOS() - installCmdLine = " +
                installCmdLine);
            
            // build separate full exe and cmd line
            int spaceIndex = installCmdLine.indexOf(" ");
            if (spaceIndex == -1) {
                pkg.setImportedExeName(installCmdLine);
            } else {
                // set the executable to first whitespace
                pkg.setImportedExeName(installCmdLine.substring(0, spaceIndex));
                
                StringBuffer parms = new StringBuffer();
                
                // add the remainder, quoted, as parms
                parms.append('"');
                
                parms.append(installCmdLine.substring(spaceIndex + 1));
                
                parms.append('"');
                
                pkg.setCmdLineParms(parms.toString());
            }
        } else {
            aixOS.addPostProgram(new PkgProgram(installCmdLine, ""));
        }
        
        aixOS.setPlatformPrefix(null);
        PkgFileMode mode = new PkgFileMode();
        mode.setUserMode(true, true, true);
        mode.setGroupMode(true, false, false);
        mode.setWorldMode(true, false, false);
        ((PkgOSUnix) aixOS).setFileMode(mode);
        pkg.addOS(aixOS);
            
            if (TWGRas.isTraceSW_DIST)
                TWGRas.exit(262144L,
                "Exiting IBMUpdateImporterHelper.processAixOS()");
    }
    
    
    /**
     * Set up data, programs, modes etc., specific to an OS400 target
     */
    private void processOS400OS(PkgOS i5OS, IBMPkgTreeNode aNode,
            String altFileName) {
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
            "Entering IBMUpdateImporterHelper.processOS400OS.");
        
        // The qsh cmd(...) wrapper is removed first, so the stored command is the inner one.
        String installCmdLine = buildInstallCmdLine(aNode, altFileName);
        installCmdLine = geti5InstallCmd(installCmdLine);
        
        if (aNode.getRebootOption() == 1) {
            pkg.setType(7);
            
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                "IBMUpdateImporterHelper.processOS400OS - native borg");
            
            // build separate full exe and cmd line
            int spaceIndex = installCmdLine.indexOf(" ");
            if (spaceIndex == -1) {
                pkg.setImportedExeName(installCmdLine);
            } else {
                // set the executable to first whitespace
                pkg.setImportedExeName(installCmdLine.substring(0, spaceIndex));
                
                StringBuffer parms = new StringBuffer();
                
                // add the remainder, quoted, as parms
                parms.append('"');
                
                parms.append(installCmdLine.substring(spaceIndex + 1));
                
                parms.append('"');
                
                pkg.setCmdLineParms(parms.toString());
            }
            
        } else {
            // Other reboot options add the inner command as an OS400 post program.
            i5OS.addPostProgram(new PkgProgramOS400(installCmdLine, true));
        }
        
        i5OS.setPlatformPrefix(null);
        pkg.addOS(i5OS);
        
        if (TWGRas.isTraceSW_DIST)
        TWGRas.exit(262144L,
        "Exiting IBMUpdateImporterHelper.processOS400OS");
    }
    
    
    /**
     * Extract the command inside "qsh cmd(...)" for an OS400 box
     */
    private String geti5InstallCmd(String cmd) {
        String installCmdLine = new String(cmd);
        int index = 0;
        
        // Only commands starting with 'qsh cmd' in any case are changed: the result is the text
        // between the first '(' and the first ')' after it, with one pair of surrounding single
        // quotes removed. QSH CMD('java -jar a.jar') gives java -jar a.jar; without '(' or ')' the
        // input comes back unchanged.
        if (installCmdLine.toLowerCase().startsWith("qsh cmd")) {
            index = installCmdLine.indexOf("(");
            if (index != -1) {
                int endIndex = installCmdLine.indexOf(")", index);
                if (endIndex != -1) {
                    installCmdLine = installCmdLine.substring(index + 1, endIndex);
                    if (installCmdLine.startsWith("'") &&
                            installCmdLine.endsWith("'")) {
                        installCmdLine = installCmdLine.substring(1,
                                installCmdLine.length() - 1);
                    }
                }
            }
        }
        
        return installCmdLine;
        
    } // end geti5InstallCmd
    
    /**
     * Serialize the node's DOM element into a char array, null on error.
     */
    private char[] convertXMLToCharArray(IBMPkgTreeNode aNode) {
        if (TWGRas.isTraceSW_DIST)
        TWGRas.entry(262144L,
                "Entering IBMUpdateImporterHelper.convertXMLToCharArray()");
        
        CharArrayWriter writer = new CharArrayWriter();
        char[] returnData = null;
        
        try {
            // The node's DOM node is cast to Element and written through a CharArrayWriter; an
            // IOException gives null, and that null is what goes to the writer.
            XMLSerializer serial = new XMLSerializer(writer, null);
            serial.asDOMSerializer();
            serial.serialize((Element) aNode.getDOMNode());
            
            writer.flush();
            returnData = writer.toCharArray();
        } catch (IOException ioe) {
            returnData = null;
            TWGRas.error(262144L,
                    "IBMUpdateImporterHelper.convertXMLToCharArray() - Error, IOException - "
                    + ioe.getMessage());
        } finally {
            writer.close();
        }
        
        if (TWGRas.isTraceSW_DIST)
        TWGRas.exit(262144L,
                "Exiting IBMUpdateImporterHelper.convertXMLToCharArray()");
        return returnData;
    }
    
    /**
     * Builds the installation command from the pkg's silent install command
     * line, adding the alternate response file for director install pkgs.
     *
     * altFileName - (String) alternate response file name
     */
    private String buildInstallCmdLine(IBMPkgTreeNode aNode, String altFileName) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "Entering IBMUpdateImporterHelper.buildInstallCmdLine()" +
                    " altFileName = " + altFileName);
        // A missing command is treated as empty and the command is trimmed, so the suffixes below
        // start after the last non-space character.
        String installCmdLine = aNode.getSilentInstallCmdLine();
        if (installCmdLine == null) {
            installCmdLine = "";
        }
        installCmdLine = installCmdLine.trim();
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,
                    "IBMUpdateImporterHelper.buildInstallCmdLine() - starting install cmd line = "
                    + installCmdLine);
        // The alternate file is appended only when a name is given and the severity is 99; every
        // other command is returned trimmed and otherwise unchanged.
        if (altFileName != null && altFileName.length() > 0) {
            if (aNode.getSeverity() == 99) {
                if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                    "IBMUpdateImporterHelper.buildInstallCmdLine() - is a DIRECTOR_INSTALL_PKG");
                if (aNode.getTargetOSNumber() == 58) {
                    // Counts double quotes so the added RSP value stays balanced: 'setup.exe -s'
                    // (0 quotes) gives 'setup.exe -s RSP="&UNPKPATH\a.rsp"', while 'setup.exe "-s'
                    // (1 quote) gets the quotes backslash-escaped: RSP=\"&UNPKPATH\a.rsp\".
                    int qIndex = 0;
                    int numberOfQuotes = 0;
                    // Count the quotes; an odd number means a quote is
                    // still open, so the added quotes must be escaped
                    while ((qIndex = installCmdLine.indexOf('\"', qIndex)) != -1) {
                        qIndex++;
                        numberOfQuotes++;
                    } // end count quotes
                    if (numberOfQuotes == 0 || (numberOfQuotes % 2) == 0) {
                        installCmdLine = installCmdLine + " RSP=\"&UNPKPATH\\"
                        + altFileName + "\"";
                    } else { // odd number quotes, use the escape character scheme
                        installCmdLine = installCmdLine + " RSP=\\\"&UNPKPATH\\"
                        + altFileName + "\\\"";
                    }
                    
                } else if (aNode.getTargetOSNumber() == 36) {
                    
                    if (aNode.getSoftwareElementID() != null &&
                            aNode.getSoftwareElementID().startsWith("PLUSPACK=")) {
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L,
                            "IBMUpdateImporterHelper.buildInstallCmdLine() - is a PLUS_PACK");
                        
                        StringBuffer tmpCmdLine = new StringBuffer();
                        // Adds a relocation after '-U' and skips the one character that follows
                        // it: 'rpm -U x.rpm' with PLUSPACK=/opt/x and alternate /new gives 'rpm -U
                        // --relocate /opt/x=/new x.rpm'. When '-U' is absent or at position 0, the
                        // command is left unchanged.
                        int index = installCmdLine.indexOf("-U");
                        if (index > 0) {
                            tmpCmdLine.append(installCmdLine.substring(0,index+2));
                            tmpCmdLine.append(" --relocate ");
                            tmpCmdLine.append(aNode.getSoftwareElementID().substring("PLUSPACK=".length()));
                            tmpCmdLine.append("=");
                            tmpCmdLine.append(altFileName);
                            tmpCmdLine.append(" ");
                            tmpCmdLine.append(installCmdLine.substring(index+3));
                            
                            installCmdLine = tmpCmdLine.toString();
                        }
                    } else {
                        // Other Linux packages get the response file as a quoted -r option: ' -r
                        // "a.rsp"'.
                        installCmdLine = installCmdLine + " -r \"" + altFileName + "\"";
                    }
                }
            }
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                    "Exiting IBMUpdateImporterHelper.buildInstallCmdLine() - installCmdLine = "
                    + installCmdLine);
        return installCmdLine;
    } // end buildInstallCmdLine
    
    
    
    /**
     * Look for a SI package in the META-INF directory next to the package
     * files.
     *
     * @return path to jar file, null if one not found.
     */
    private String lookForSIpkg() {
        String jarFile = null;
        FileSource fs = null;
        FileSource jarFs = null;
        
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "IBMUpdateImporterHelper.lookForSIpkg");
        
        if (cliCall) {
            // Status message (CLI)
            fireStatusMessage(CLIUtilities.getString(
                    "com.syrerio.twg.SoftwarePackageEditor.SwPkgEditorCliNLS",
                    "impuapkg.status.checkForSIpkg", cliLocale));
        }
        
        // Reads the directory from the server or from the console, depending on where the input
        // files are.
        try {
            if (filesOnServer) {
                fs = new FSServer(true);
            } else {
                fs = new FSConsole();
            }
            String sep = File.separator;
            // cwd starts as the input file's directory, so '/imp/bom.xml' gives '/imp'.
            String cwd = inputFile.substring(0, inputFile.lastIndexOf(sep));
            
            String filesDir = this.currentSelectedNode.getDriverDirectory();
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                "IBMUpdateImporterHelper.lookForSIpkg. files dir is " + filesDir);
            // Looks for META-INF beside the driver directory's last element: 'prod/win' gives
            // '/imp/prod/META-INF', a single 'win' gives '/imp/META-INF', and '.' or '..' leave
            // cwd as the input directory itself.
            if (!filesDir.equals(".") && !filesDir.equals("..")) {
                // Remove the last path element
                // then add META-INF
                int idx1 = filesDir.indexOf("/");
                int idx2 = filesDir.indexOf("\\");
                if (idx1 != -1) {
                    cwd = cwd + sep +
                            filesDir.substring(0, filesDir.lastIndexOf("/")) +
                            sep + "META-INF";
                } else if (idx2 != -1) {
                    cwd = cwd + sep +
                            filesDir.substring(0, filesDir.lastIndexOf("\\")) +
                            sep + "META-INF";
                } else {
                    cwd = cwd + sep + "META-INF";
                }
            }
            
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                "IBMUpdateImporterHelper.lookForSIpkg. cwd is " + cwd);
            
            // Only entries of type 0 are looked at, and the loop ends at the first jar or zip, or
            // at the first loose packagediu.xml, whichever comes first.
            FSTObject parent = new FSTObject("", cwd,1);
            boolean proceed = false;
            
            if (parent != null) {
                fs.getDirectoryTree(parent);
                
                for (int i = 0; i < parent.getChildCount(); i++) {
                    FSTObject fstFile = (FSTObject) parent.getChildAt(i);
                    
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,
                        "IBMUpdateImporterHelper.lookForSIpkg. processing file " +
                            fstFile.toString());
                    
                    if (fstFile.getType() == 0) {
                        if (fstFile.getName().toLowerCase().endsWith(".jar") ||
                                fstFile.getName().toLowerCase().endsWith(".zip")) {
                            proceed = false;
                            // A jar or zip is an SI candidate only if it holds an entry ending in
                            // packagediu.xml; either way the loop ends after the first archive.
                            Enumeration zipEnum = PkgUtilities.
                                    enumerateZipFileContents(fstFile.toString(), filesOnServer);
                            while (zipEnum.hasMoreElements()) {
                                String file = (String) zipEnum.nextElement();
                                if (file.toLowerCase().endsWith("packagediu.xml")) {
                                    proceed = true;
                                    break;
                                } // end
                            } // end while
                            
                            if (proceed) {
                                // ok this is possibly an SI package
                                // proceed with processing to determine if it
                                // is it or not.
                                SIPackageProcessor siPkg =
                                        new SIPackageProcessor(fstFile.toString(),
                                        filesOnServer,true);
                                // The processor runs only to learn the validity code and the
                                // response file name, and its unpacked files are removed right
                                // away.
                                siPkg.processSIPackage();
                                siPkg.deleteUnJarPath();
                                
                                if (TWGRas.isTraceSW_DIST)
                                    TWGRas.debug(262144L,
                                    "IBMUpdateImporterHelper.lookForSIpkg. SI pkg validity code = "
                                    + siPkg.getPkgValidityCode());
                                // if pkg is still valid after processing and pkg has a response file
                                // replace the response file with the one specified on the wizard.
                                boolean replaceRsp = false;
                                // only do this if the pkg is valid
                                if (siPkg.getPkgValidityCode() == 0)
                                {
                                    // The response file is replaced only when the package is valid
                                    // (code 0), names a response file, and the current leaf has a
                                    // non-empty alternate file.
                                    if (siPkg.getIUrespFileName() != null &&
                                            siPkg.getIUrespFileName().length() > 0)
                                    {
                                        // make sure there is an alt file set on the wizard
                                        if (currentSelectedNode.getAltFile() != null &&
                                                currentSelectedNode.getAltFile().length() > 0)
                                        {
                                            replaceRsp = true;
                                        }
                                    }
                                } // end check for valid SI pkg rsp file processing
                                
                                
                                // The jar path returned depends on where the archive is: CLI runs
                                // and GUI runs on server-side files use it in place, while GUI
                                // runs on console-side files first copy it into a server temp
                                // file.
                                if (cliCall) {
                                    if (replaceRsp)
                                    {
                                        jarFile = PkgUtilities.replaceSIaltRspFile(fstFile.toString(),
                                                siPkg.getIUrespFileName(),
                                                currentSelectedNode.getAltFile(),cliCall,filesOnServer);
                                    }
                                    else
                                    {
                                        // use the existing jar file
                                        jarFile = fstFile.toString();
                                        // Both separator kinds are mapped to the local
                                        // File.separatorChar.
                                        jarFile = jarFile.replace('\\',File.separatorChar);
                                        jarFile = jarFile.replace('/',File.separatorChar);
                                    }
                                } else if (filesOnServer && !cliCall) {
                                    if (replaceRsp)
                                    {
                                        jarFile = PkgUtilities.replaceSIaltRspFile(fstFile.toString(),
                                                siPkg.getIUrespFileName(),
                                                currentSelectedNode.getAltFile(),cliCall,filesOnServer);
                                    }
                                    else
                                    {
                                        jarFile = fstFile.toString();
                                        // Both separator kinds are mapped to the server's
                                        // separator, since the server reads this path.
                                        jarFile = jarFile.replace('\\',TWGConServer.getSeparator().charAt(0));
                                        jarFile = jarFile.replace('/',TWGConServer.getSeparator().charAt(0));
                                    }
                                } else if (!filesOnServer && !cliCall) {
                                    // copy the local jar to a server temp
                                    // file through a buffer
                                    byte[] buf = new byte[1024];
                                    jarFs = new FSServer();
                                    
                                    // A unique server temp file receives the console's archive,
                                    // copied in 1024-byte reads; a replaced response file is then
                                    // written into this copy.
                                    jarFile = PkgUtilities.createUniqueTempFile(true,SIPackageProcessor.SI_JAR_FILE,
                                            2);
                                    
                                    bis = new BufferedInputStream(fs.getInputStream(fstFile),buf.length);
                                    bos = new BufferedOutputStream(jarFs.getOutputStream(jarFile),buf.length);
                                    
                                    int len = 0;
                                    
                                    // read returns -1 at the end of the stream, which ends the
                                    // copy.
                                    while ((len = bis.read(buf)) > 0)
                                        bos.write(buf,0,len);
                                    
                                    bos.flush();
                                    bos.close();
                                    // Clearing bos keeps the finally block from closing the stream
                                    // a second time.
                                    bos = null; // just to make sure
                                    
                                    // a clone was made of the jar file, so replace response here too
                                    if (replaceRsp)
                                    {
                                        jarFile = PkgUtilities.replaceSIaltRspFile(jarFile,
                                                siPkg.getIUrespFileName(),
                                                currentSelectedNode.getAltFile(),cliCall,filesOnServer);
                                    }
                                }
                            } // end proceed
                            break; // get out of for loop
                        } else {
                            if (fstFile.getName().toLowerCase().endsWith(
                            "packagediu.xml")) {
                                String jarPath = null;
                                // A loose packagediu.xml is packed from cwd's parent:
                                // '/imp/prod/META-INF' gives '/imp/prod'. When cwd has no
                                // separator past its first character, cwd itself is used.
                                int idx = cwd.lastIndexOf(sep);
                                if (idx > 0) {
                                    jarPath = new String(cwd.substring(0,idx));
                                } else {
                                    jarPath = new String(cwd);
                                }
                                
                                //ok this is possibly an SI package
                                // proceed with processing to determine if it
                                // is it or not.
                                SIPackageProcessor siPkg = new SIPackageProcessor(fstFile.toString(),
                                        filesOnServer,true);
                                siPkg.processSIPackage();
                                
                                if (TWGRas.isTraceSW_DIST)
                                    TWGRas.debug(262144L,
                                    "IBMUpdateImporterHelper.lookForSIpkg. SI pkg validity code = "
                                    + siPkg.getPkgValidityCode());
                                // if pkg is still valid after processing and pkg has a response file
                                // replace the response file with the one specified on the wizard.
                                boolean replaceRsp = false;
                                if (siPkg.getPkgValidityCode() == 0)
                                {
                                    if (siPkg.getIUrespFileName() != null &&
                                            siPkg.getIUrespFileName().length() > 0)
                                    {
                                        if (currentSelectedNode.getAltFile() != null &&
                                                currentSelectedNode.getAltFile().length() > 0)
                                        {
                                            replaceRsp = true;
                                        }
                                    }
                                } // end check for valid SI pkg rsp file processing
                                
                                // Create the jar (different location based on call type)
                                if (!cliCall)
                                {
                                    // The temp jar is created differently for the GUI and the CLI,
                                    // and the response file is then replaced inside that new jar
                                    // when required.
                                    jarFile = PkgUtilities.createUniqueTempFile(true,SIPackageProcessor.SI_JAR_FILE,
                                            2);
                                }
                                else
                                {
                                    jarFile = PkgUtilities.createUniqueTempFile(false,SIPackageProcessor.SI_JAR_FILE,
                                            2);
                                }
                                
                                PkgUtilities.jarItUp(jarPath,jarFile,filesOnServer,!cliCall);
                                // replace in the cloned jar, if needed
                                if (replaceRsp)
                                {
                                    jarFile = PkgUtilities.replaceSIaltRspFile(jarFile,
                                            siPkg.getIUrespFileName(),
                                            currentSelectedNode.getAltFile(),cliCall,filesOnServer);
                                }
                                break; // get out of for loop
                            } // end packagediu.xml
                        } // end processing file
                    } // end processing file if block
                } // end for loop - cycle thru dir
            } // end loop control
        } catch (UserNotAuthorizedException unae) {
            // Authorization or I/O failures give null, so no jar is sent; the finally block still
            // closes any open streams.
            TWGRas.error(262144L,
            "IBMUpdateImporterHelper.lookForSIpkg. UserNotAuthorizedException\n" +
                DumpStackTrace.getStackTraceAsString(unae));
            
            jarFile = null;
        } catch (IOException ioe) {
            TWGRas.error(262144L,
            "IBMUpdateImporterHelper.lookForSIpkg. IOException\n" +
                DumpStackTrace.getStackTraceAsString(ioe));
            
            jarFile = null;
            
            // close all open streams
        } finally {
            // Closes whichever streams are still open; a failure while closing is only logged.
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                
                if (bis != null)
                    bis.close();
            } catch (IOException ioe) {
                TWGRas.error(262144L,
                "IBMUpdateImporterHelper.lookForSIpkg. IOException " + ioe.getMessage());
            }
        } // end finally
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                "IBMUpdateImporterHelper.lookForSIpkg. returning " + jarFile);
        
        // The CLI reports whether an SI jar was found, judged by a non-empty path.
        if (cliCall) {
            if ((jarFile != null) && (jarFile.length() > 0)) {
                // Status message (CLI)
                fireStatusMessage(CLIUtilities.getString(
                        "com.syrerio.twg.SoftwarePackageEditor.SwPkgEditorCliNLS",
                        "impuapkg.status.siPkgFound", cliLocale));
            } else {
                // Status message (CLI)
                fireStatusMessage(CLIUtilities.getString(
                        "com.syrerio.twg.SoftwarePackageEditor.SwPkgEditorCliNLS",
                        "impuapkg.status.siPkgNotFound", cliLocale));
            }
        }
        
        return jarFile;
    } // end lookForSIpkg
    
    
    /**
     * Look for the SI package jar of an existing package and replace its
     * response file with the alternate one, if set.
     *
     * @param pkgId - id of package to query.
     *
     * @return path to jar file, null if none.
     */
    private String lookForSIpkg(String pkgId) {
        String jarFile = null;
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "IBMUpdateImporterHelper.lookForSIpkg");
        // Edit mode reads the jar already stored with the package; a jar is returned only when its
        // response file is replaced, so an edit without a new alternate file sends nothing.
        String pkgJar = PkgUtilities.getSIpkgJar(pkgId);
        if (pkgJar != null && pkgJar.length() > 0)
        {
            SIPackageProcessor siPkg = new com.syrerio.twg.SoftwarePackageEditor.SIPackageProcessor(pkgJar,true,true);
            siPkg.processSIPackage();
            siPkg.deleteUnJarPath();
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                "IBMUpdateImporterHelper.lookForSIpkg. SI pkg validity code = "
                + siPkg.getPkgValidityCode());
            // if pkg is still valid after processing and pkg has a response file
            // replace the response file with the one specified on the wizard.
            boolean replaceRsp = false;
            
            // only do this if the pkg is valid
            if (siPkg.getPkgValidityCode() == 0)
            {
                if (siPkg.getIUrespFileName() != null &&
                        siPkg.getIUrespFileName().length() > 0)
                {
                    if (currentSelectedNode.getAltFile() != null &&
                            currentSelectedNode.getAltFile().length() > 0)
                    {
                        replaceRsp = true;
                    }
                }
            } // end check for valid SI pkg rsp file processing
            if (replaceRsp)
            {
                jarFile = PkgUtilities.replaceSIaltRspFile(pkgJar,
                        siPkg.getIUrespFileName(),
                        currentSelectedNode.getAltFile(),cliCall,filesOnServer);
            }
        }
        
        return jarFile;
    }
    
    /**
     * Set flag indicating if packages should be created on server or in GUI
     *
     * @param s
     *            (boolean)
     */
    public void setServerCreated(boolean s) {
        // prepareAndWritePkg reads this flag for every package, so it has to be set before
        // creation starts.
        this.crtPkgOnServer = s;
    }
    
    /**
     * Set the lock object. This is for CLI support, this is notified at the end
     * of CLI execution
     */
    public void setLockObject(Object obj) {
        // Must be set before a CLI run can end, since stopCliCmd synchronizes on and notifies this
        // object.
        this.lockObj = obj;
    }
    
    /**
     * True once the CLI run has ended; read it while holding the lock object.
     */
    public boolean isCliStopped() {
        // Written inside the lock object's monitor by stopCliCmd, so callers should read it while
        // holding the same lock.
        return cliStopped;
    }
    
    /**
     * Task writer callbacks.
     */
    public void pkgWriteFinished(String taskId, int rc) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                    "Entering IBMUpdateImporterHelper.pkgWriteFinished() taskId = " +
                    taskId + " rc = " + rc);
        
        // Runs on the writer's thread when a write ends, and decides whether the chain moves on to
        // the jar step, the next package or a stop.
        Object[] args = { FSTObject.toDisplay(pkg.getName()) };
        // Button order sets what showOptionDialog returns: index 0 Ignore, 1 Ignore all and 2
        // Cancel, which equal YES_OPTION, NO_OPTION and CANCEL_OPTION.
        Object[] options = {
                NLSUtilities.getNLSString(
                        "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                        speBundle, "ibmUpdate.ignore"),
                        NLSUtilities.getNLSString(
                                "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                speBundle, "ibmUpdate.ignoreAll"),
                                NLSUtilities.getNLSString(
                                        "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                        speBundle, "cancelBtn") };
        // rc 1 is a communication failure, 8 a duplicate name, 3 an I/O error, any other non-zero
        // value a general error, and 0 success; every failure except a duplicate ends the run
        // here.
        if (rc == 1) {
            TWGRas.error(262144L,"IBMUpdateImporterHelper.pkgWriteFinished() - Comm failure");
            if (cliCall) {
                fireErrorMessage(CLIUtilities.getString(
                        "com.syrerio.twg.SoftwarePackageEditor.SwPkgEditorCliNLS",
                        "impuapkg.error.commError", cliLocale));
                pkgCreateResult = false;
                stopCliCmd(); // send return to caller
            } else {
                JOptionPane.showMessageDialog(
                        updateEditPanel,
                        NLSUtilities.getNLSString(
                                "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                speBundle, "ibmUpdate.CommError"),
                                NLSUtilities.getNLSString(
                                        "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                        speBundle, "errorTitle"),
                                        JOptionPane.ERROR_MESSAGE);
                updateEditPanel.doStopProcessing(2);
            }
            // this bail out, show msg and stop (duplicate pkg gives choice to
            // continue)
            return;
        } else if (rc == 8) {
            TWGRas.error(262144L,"IBMUpdateImporterHelper.pkgWriteFinished() - Duplicate pkg");
            // A duplicate ends a CLI run, while in the GUI the user may choose to carry on.
            if (cliCall) {
                fireErrorMessage(CLIUtilities.getString(
                        "com.syrerio.twg.SoftwarePackageEditor.SwPkgEditorCliNLS",
                        "impuapkg.error.duplicatePkg",
                        pkg.getName(), cliLocale));
                pkgCreateResult = false;
                stopCliCmd(); // send return to caller
                return;
            }
            
            // Ignoring a duplicate records the existing package's ID under this name, so that
            // package still joins its categories.
            if (ignoreDuplicatePkgs) {
                // Meaning ignoreAll was pressed, ignore the msg but make sure the
                // map is updated
                String pkgName = pkg.getName();
                String taskIdTemp = PkgUtilities.getPkgTaskId(pkgName);
                drivers.put(pkgName,
                        PkgUtilities.taskIdToPkgId(taskIdTemp));
            } else {
                // Closing the dialog returns CLOSED_OPTION, which matches none of the branches
                // below, so the run continues without recording an ID for this name.
                int selection = JOptionPane.showOptionDialog(updateEditPanel,
                                MessageFormat.format(NLSUtilities.getNLSString(
                                                "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                                speBundle, "ibmUpdate.duplicatePkgName"), args),
                                                NLSUtilities.getNLSString(
                                                        "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                                        speBundle, "errorTitle"),
                                                        JOptionPane.YES_NO_CANCEL_OPTION,
                                                        JOptionPane.ERROR_MESSAGE, null, options, options[0]);
                
                if (selection == JOptionPane.YES_OPTION) {
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,"IBMUpdateImporterHelper.pkgWriteFinished() - " +
                                "Ignoring duplicate pkg msg");
                    String pkgName = pkg.getName();
                    String taskIdTemp = PkgUtilities.getPkgTaskId(pkgName);
                    drivers.put(pkgName,PkgUtilities.taskIdToPkgId(taskIdTemp));
                } else if (selection == JOptionPane.NO_OPTION) {
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,"IBMUpdateImporterHelper.pkgWriteFinished() - " +
                                "Ignore this and all subsequent duplicate pkg msgs. ");
                    // Ignore all records the ID like Ignore does, and also turns off this dialog
                    // for the rest of the run.
                    String pkgName = pkg.getName();
                    String taskIdTemp = PkgUtilities.getPkgTaskId(pkgName);
                    drivers.put(pkgName,
                            PkgUtilities.taskIdToPkgId(taskIdTemp));
                    ignoreDuplicatePkgs = true;
                } else if (selection == JOptionPane.CANCEL_OPTION) {
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,"IBMUpdateImporterHelper.pkgWriteFinished() - " +
                                "Stop processing any more pkgs - (DuplicatePkgMsg) ");
                    // Cancel stops the GUI with 1, and no further packages or categories are made.
                    updateEditPanel.doStopProcessing(1);
                    return;
                }
            }
        } else if (rc == 3) {
            TWGRas.error(262144L, "IBMUpdateImporterHelper.pkgWriteFinished() - IO Error");
            if (cliCall) {
                fireErrorMessage(CLIUtilities.getString(
                        "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                        "impuapkg.error.IOError", cliLocale));
                pkgCreateResult = false;
                stopCliCmd(); // send return to caller
            } else {
                JOptionPane.showMessageDialog(
                        updateEditPanel,
                        NLSUtilities.getNLSString(
                                "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                speBundle, "ibmUpdate.importerIOError"),
                                NLSUtilities.getNLSString(
                                        "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                        speBundle, "errorTitle"),
                                        JOptionPane.ERROR_MESSAGE);
                updateEditPanel.doStopProcessing(2);
            }
            // this bail out, show msg and stop (duplicate pkg gives choice to
            // continue)
            return;
        } else if (rc != 0) { // write error
            TWGRas.error(262144L, "IBMUpdateImporterHelper.pkgWriteFinished() - General Error");
            if (cliCall) {
                fireErrorMessage(CLIUtilities.getString(
                        "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                        "impuapkg.error.genError", cliLocale));
                pkgCreateResult = false;
                stopCliCmd(); // send return to caller
            } else {
                JOptionPane.showMessageDialog(updateEditPanel, NLSUtilities.getNLSString(
                        "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                        speBundle, "ibmUpdate.importerErrorMessage"),
                        NLSUtilities.getNLSString(
                                "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                                speBundle, "errorTitle"),
                                JOptionPane.ERROR_MESSAGE);
                updateEditPanel.doStopProcessing(2);
            }
            // this bail out, show msg and stop (duplicate pkg gives choice to
            // continue)
            return;
        } else if (rc == 0 && editMode == 0) {
            // pick the new pkg ID from the taskId
            String pkgName = pkg.getName();
            // Success in create mode records the new package ID for building categories.
            drivers.put(pkgName,PkgUtilities.taskIdToPkgId(taskId));
        }
        
        // Create the next one if pkg writing is being cycled through,
        // else DONE
        if (editMode == 0) //Create Pkg Mode
            if (rc == 0)
            {
                // Kick off a thread to add the files
                SendJarFileToServer runSendJar = new SendJarFileToServer(PkgUtilities.taskIdToPkgId(taskId));
                runSendJar.addListener(this);
                Thread mainThread = new Thread(runSendJar);
                // The jar is sent on its own thread, and that thread calls finishedSendingJar once
                // it is done.
                mainThread.start();
            }
            else if (!singleNewPackageImport) {
                createPkg();
            } else {
                if (!cliCall)
                    updateEditPanel.doStopProcessing(0);
            }
        else // Edit Pkg Mode
            if (cliCall) {
                stopCliCmd(); // send return to caller
            } else {
                if (rc == 0)
                {
                    // Kick off a thread to add the files
                    SendJarFileToServer runSendJar = new SendJarFileToServer(PkgUtilities.taskIdToPkgId(taskId));
                    runSendJar.addListener(this);
                    Thread mainThread = new Thread(runSendJar);
                    mainThread.start();
                }
                else
                    updateEditPanel.doStopProcessing(0);
            }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "Exiting IBMUpdateImporterHelper.pkgWriteFinished()");
    }
    
    /**
     * Called from the jar thread after every send attempt, whether or not it worked: multi-package
     * imports resume createPkg with the next leaf, and single imports, including edits, end the
     * run.
     */
    public void finishedSendingJar()
    {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "IBMUpdateImporterHelper.finishedSendingJar()");
        
        if (!singleNewPackageImport) {
            createPkg();
        } else {
            if (cliCall) {
                stopCliCmd(); // send return to caller
            } else {
                updateEditPanel.doStopProcessing(0);
            }
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "IBMUpdateImporterHelper.finishedSendingJar()");
    }
    /**
     * Status message listener
     */
    interface StatusMsgListener extends EventListener {
        /**
         * Status message
         */
        public void statusMsg(String msg);
    }
    
    /**
     * Error message listener
     */
    interface ErrorMsgListener extends EventListener {
        /**
         * Error message
         */
        public void errorMsg(String msg);
    }
    /**
     * Finds or builds the SI jar for the package just written and asks the package task server to
     * attach it. As an inner class it reads the outer state (siPkgProc, editMode, sn,
     * currentSelectedNode) and stores its result in siJarFile.
     */
    class SendJarFileToServer implements Runnable
    {
        /**
         * ID of the package the jar is attached to, taken from the writer's task ID.
         */
        private String _pkgId;
        private EventListenerList listeners = null;
        
        SendJarFileToServer(String pkgId)
        {
            _pkgId = pkgId;
            listeners = new EventListenerList();
        }
        
        public void addListener(SendJarFileListener l)
        {
            listeners.add(SendJarFileListener.class, l);
        }
        
        public void removeListener(SendJarFileListener l)
        {
            listeners.remove(SendJarFileListener.class, l);
        }
        
        public void fireFinishedSendingJar()
        {
            // Same reverse walk over class and listener pairs as in the outer class; here it calls
            // finishedSendingJar.
            Object[] listeners = this.listeners.getListenerList();
            for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
                
                if (listeners[i] == SendJarFileListener.class)
                {
                    ((SendJarFileListener)listeners[i+1]).finishedSendingJar();
                }
            }
        }
        public void run()
        {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.entry(262144L, "IBMUpdateImporterHelper.SendJarFileToServer.run()");
            // With an SI import the processor packs its own jar using the current leaf's alternate
            // file; otherwise create mode searches META-INF beside the input, and edit mode reads
            // the package's stored jar.
            if (siPkgProc != null)
            {
                // SI package already processed
                siJarFile = siPkgProc.jarItUp(cliCall,this,currentSelectedNode.getAltFile());
            }
            else
            {
                if (editMode == 0)
                    // Create Pkg Mode
                    siJarFile = lookForSIpkg();
                else
                // Edit Pkg Mode
                    siJarFile = lookForSIpkg(_pkgId);
            }
            // A null or empty path means there is no SI jar, so nothing is sent.
            if (siJarFile != null && siJarFile.length() > 0)
            {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "IBMUpdateImporterHelper.SendJarFileToServer.run() Sending jar to Server");
                try
                {
                    Command cmd;
                    // The command carries the package ID and the jar path to the package task
                    // server. Send failures are logged and do not stop the run.
                    cmd = new Command(PackageTaskConstants.ADD_JAR_TO_PACKAGE);
                    cmd.SetDestinationAddress("TWGPackageTaskServer");
                    cmd.SetTimeOut(60000);
                    cmd.AddObjectAsInputParm(_pkgId);
                    cmd.AddObjectAsInputParm(siJarFile);
                    if (sn.SendCommand(cmd))
                    {
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L, "IBMUpdateImporterHelper.SendJarFileToServer.run(). ADD_JAR_TO_PACKAGE cmd sent");
                        // The return code is only written to the trace; nothing below depends on
                        // it.
                        long cmdRc = cmd.ReturnCode();
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L, "IBMUpdateImporterHelper.SendJarFileToServer.run(). ADD_JAR_TO_PACKAGE cmd rc = " + cmdRc);
                    }
                }
                catch(NotSerializableException nseExc)
                {
                    TWGRas.error(262144L, "IBMUpdateImporterHelper.SendJarFileToServer.run(). NotSerializableException " + nseExc.getMessage());
                }
                catch(ServiceNodeClosedException snClExc)
                {
                    TWGRas.error(262144L, "IBMUpdateImporterHelper.SendJarFileToServer.run(). ServiceNodeClosedException " + snClExc.getMessage());
                }
                catch(ServiceNodeException snExc)
                {
                    TWGRas.error(262144L, "IBMUpdateImporterHelper.SendJarFileToServer.run(). ServiceNodeException " + snExc.getMessage());
                }
                catch(InterruptedException intExc)
                {
                    TWGRas.error(262144L, "IBMUpdateImporterHelper.SendJarFileToServer.run(). InterruptedException " + intExc.getMessage());
                }
            }//end jar null check
            // Fired after every outcome caught above, so the creation chain goes on even when no
            // jar was found or the send failed.
            fireFinishedSendingJar();
            if (TWGRas.isTraceSW_DIST)
                TWGRas.exit(262144L, "IBMUpdateImporterHelper.SendJarFileToServer.run()");
        }
    }
}
