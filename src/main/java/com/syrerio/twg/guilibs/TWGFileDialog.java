package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConServer;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class prompts the user to select a file when loading or saving content.
 *
 * @see     JDialog
 * @see     WindowAttributeListener
 */
public class TWGFileDialog extends JDialog implements ActionListener, ComponentListener, WindowListener, KeyListener, WindowAttributeListener {
    /** 
     * Constant used to specify the console file system as a source when designating local disk directories.
     */
    public static final int SOURCE_LOCAL = 0;

    /** 
     * Constant used to specify the server file system as a source when designating remote disk directories.
     */
    public static final int SOURCE_SERVER = 1;

    /**
     * Constant used to show the file dialog in a load mode.
     */
    public static final int LOAD = 1;
		
    /**
     * Constant used to show the file dialog in a save mode.
     */
    public static final int SAVE = 2;

    /**
     * Command codes that UI listeners put on the work queue and WorkQueue.run switches on.
     * DRIVE_SELECTED and SOURCE_SELECTED are queued as bare Integers; DIRECTORY_SELECTED travels
     * as the first element of an ArrayList that also carries the list index and the chosen
     * directory object.
     */
    protected static final int DRIVE_SELECTED = 1;
    protected static final int SOURCE_SELECTED = 2;
    protected static final int DIRECTORY_SELECTED = 3;

    /**
     * Operation codes carried by RunTask to choose which perform method it calls once the Swing
     * event thread runs it; they are numbered separately from the queue command codes above, so
     * the same number means different things in the two switches.
     */
    protected static final int OP_INIT_DIALOG = 0;
    protected static final int OP_DIRECTORY_SELECTED = 1;
    protected static final int OP_DRIVE_SELECTED = 2;
    protected static final int OP_SET_INITIAL_DIRECTORY = 3;
    protected static final int OP_SET_INITIAL_FILE = 4;
    protected static final int OP_SOURCE_SELECTED = 5;

    /**
     * Set once by pCleanUp, it makes cleanup run only one time and silences the stack traces of
     * NullPointerExceptions that listeners, renderers and the queue thread may hit after the
     * dialog's fields have been nulled.
     */
    private boolean closing = false;

    /**
     * Dialog sizes chosen in buildView from the file name field's font size: above 30 points the
     * extra-large pair, above 20 the large pair, otherwise the default; for example a 24-point
     * font selects DIALOG_SIZE_LARGE and LISTBOX_SIZE_LARGE.
     */
    private static final Dimension DIALOG_SIZE_DEFAULT = new Dimension(766, 353);
    private static final Dimension DIALOG_SIZE_LARGE = new Dimension(924, 471);
    private static final Dimension DIALOG_SIZE_X_LARGE = new Dimension(1024, 566);

    /**
     * List box sizes chosen together with the dialog sizes above; the chosen one also becomes
     * listBoxBaseDim, the width below which getListBoxDim will not shrink the lists.
     */
    private static final Dimension LISTBOX_SIZE_DEFAULT = new Dimension(300, 150);
    private static final Dimension LISTBOX_SIZE_LARGE = new Dimension(350, 200);
    private static final Dimension LISTBOX_SIZE_X_LARGE = new Dimension(400, 250);

    /**
     * Records the dialog's size at the end of buildView, and only if nothing has been stored yet.
     */
    private Dimension fileDialogBaseDim = null;

    /**
     * listBoxDim is the current size shared by the file and directory list panels, the drive combo
     * width, the file name field width and the directory label truncation; componentResized
     * recomputes it, with listBoxBaseDim as the width floor.
     */
    private Dimension listBoxBaseDim = LISTBOX_SIZE_DEFAULT;
    private Dimension listBoxDim = listBoxBaseDim;
    /**
     * dialogDim is the size applied in setVisible before centering; oldDialogDim follows the
     * latest size reported to componentResized.
     */
    private Dimension oldDialogDim = DIALOG_SIZE_DEFAULT;
    private Dimension dialogDim = DIALOG_SIZE_DEFAULT;

    /**
     * Closed and open folder icons used by the directory renderer; buildView swaps in the large
     * pair only for fonts above 30 points.
     */
    private ImageIcon dirImage = smallDirImage;
    private ImageIcon openDirImage = smallOpenDirImage;

    /**
     * fontSize holds the file name field's font size read at the end of buildView.
     * lastSelectedDrive is the drive combo index last seen by its item listener; starting at -1
     * makes the first real selection count as a change.
     */
    private int fontSize = 0;
    private int lastSelectedDrive = -1;

    /**
     * Content pane that re-applies the NLS fonts to every descendant and re-packs whenever Swing
     * updates its UI, for instance after a look-and-feel change, so the dialog keeps the NLS fonts
     * instead of the look-and-feel defaults.
     */
    private class TWGFileDialogContentPane extends JPanel {
	public void updateUI() {
	    super.updateUI();
	    updateComponentPaneUI();
	}
    }

    /**
     * Called from the content pane's updateUI; the pack afterwards resizes the dialog to fit
     * components whose fonts may have changed size.
     */
    protected void updateComponentPaneUI() {
	updateComponents(getContentPane());
	pack();
    }

    /**
     * Depth-first walk over the container tree; every Swing component is itself a Container, so
     * nested panels, scroll panes and their children are all reached.
     */
    private void updateComponents(Container cont) {
	Component c = null;
	for (int i = 0; i < cont.getComponentCount(); i++) {
	    c = cont.getComponent(i);
	    updateComponent(c);
	    if (c instanceof Container)
		updateComponents((Container) c);
	}
    }

    /**
     * Keeps only the bold or plain distinction: a style equal to Font.BOLD maps to the NLS bold
     * font and anything else, including BOLD|ITALIC, maps to the plain NLS font, so italics are
     * dropped.
     */
    private void updateComponent(Component c) {
	if (c.getFont().getStyle() == Font.BOLD)
	    c.setFont(NLSUtilities.getBoldFont());
	else
	    c.setFont(NLSUtilities.getPlainFont());
    }

    /**
     * Shorthand for an untitled dialog in LOAD mode.
     */
    public TWGFileDialog(Frame frame) {
        this(frame, "");
    }

     /**
     * Constructs a TWGFileDialog instance.
     *
     * @param frame - the owner of the dialog.
     * @param title - the string to be displayed in the dialog's title bar.
     */
    public TWGFileDialog(Frame frame, String title) {
        this(frame, title, LOAD);
    }

     /**
     * Constructs a TWGFileDialog instance.
     *
     * @param frame - the owner of the dialog.
     * @param title - the string to be displayed in the dialog's title bar.
     * @param mode  - the mode (LOAD or SAVE) in which the dialog is to be shown.
     */
    public TWGFileDialog(Frame frame, String title, int mode) {
        // Modal owned dialog, so super.setVisible(true) in setVisible blocks the calling code
        // until the dialog is hidden by pCleanUp.
        super(frame, title, true);
        parent = frame;
        addWindowListener(this);

        // Installed before buildView so the glass pane is in place before any busy state is set.
        busyGlassPane = new TWGBusyGlassPane(this);
        setGlassPane(busyGlassPane);

        // ivMode is stored before buildView because buildView picks the Source or Destination
        // label texts from it.
        ivMode = mode;
        guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, Locale.getDefault());
        // The filter list starts with "*.*", which is also the pending initial filter, so the
        // filter combo has an entry unless a caller removes it; setExtensionsComboBox consumes
        // initialFileFilter when the dialog is shown.
        fileFilters = new Vector();
        initialFileFilter = new String("*.*");
        fileFilters.addElement(initialFileFilter);
	// The folder icons are static and shared, so each new dialog rewrites their accessible
	// descriptions in the current locale.
	smallDirImage.setDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "ClosedFolderIconAccessibleDesc"));
	smallOpenDirImage.setDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "OpenFolderIconAccessibleDesc"));
	largeDirImage.setDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "ClosedFolderIconAccessibleDesc"));
	largeOpenDirImage.setDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "OpenFolderIconAccessibleDesc"));
        buildView();
    }

    /**
     * Puts focus on the file name field, or on the file list when setFilenameEditable(false) has
     * disabled the field.
     */
    private void setInitialFocus() {
        if (fileName.isEnabled())
            fileName.requestFocus();
        else
            fileList.requestFocus();
    }

    /**
     * Returns the name of the file chosen in the dialog.
     * @return The file name value of the file.
     */
    public String getFile() {
        // Holds the chosen file name without its directory after OK, an empty string when an
        // absolute root was entered, and null after Cancel or closing the window.
        return ivFileName;
    }

    /**
     * Returns the current path delimiter for the source.  The delimiter will correspond to the source that was
     * selected when the OK button was pressed on the File Dialog.
     * @return A String containing the path delimeter for the source
     */
    public String getPathDelimiterForSource() {
	// Set each time a file source is opened and again in pCleanUp, so after the dialog closes it
	// is the delimiter of the source that was last active.
	return pathDelimiter;
    }

    /**
     * Returns the directory name for the source in the current platform specific format.
     * The String may or may not be "normalized" (so extra periods or slashes or backslashes
     * may need to be removed), since there are no guarantees made by FSConsole, FSServer,
     * FileSource, etc. that a directory string will represent a normalized value.
     *
     * @return The directory name.
     */
    public String getDirectoryForSource() {
	// directoryForSource is only filled in by pCleanUp, so this is null until the dialog closes;
	// fileSource is null by then, so the conversion returns the stored value unchanged.
	return convertStringForPlatform(directoryForSource);
    }

    /**
     * Returns the directory name in the current platform specific format.
     * The String may or may not be "normalized" (so extra periods or slashes or backslashes
     * may need to be removed), since there are no guarantees made by FSConsole, FSServer,
     * FileSource, etc. that a directory string will represent a normalized value.
     *
     * @return The directory name.
     */
    public String getDirectory() {
        // After OK, pCleanUp rewrites the source delimiter in this value to the local
        // File.separator; it is null after Cancel.
        return ivDirectoryName;
    }

    /**
     * Sets the initial file source or destination location the dialog should display.
     * @param fsrc The value of the source/destination location, from among
     *             SOURCE_LOCAL or SOURCE_SERVER.
     */

    public void setInitialFileSource(int fsrc) {
	// Other values are ignored, leaving initialFileSource at -1, which performInitializeDialog
	// reads as keep the current source.
	if(fsrc == SOURCE_LOCAL || fsrc == SOURCE_SERVER) {
	    initialFileSource = fsrc;
            System.out.println("TWGFileDialog - setInitialFileSource to " + (initialFileSource == SOURCE_LOCAL ? "Local" : "Server"));
	}
    }

    /**
     * Sets the initial volume on the 'Drives' disk resource.
     * @param drive The initial volume for the 'Drives' disk resource.
     */

    public void setInitialDrive(char drive) {
	Character temp = new Character(drive);
        // Stored as a one-character string that findDrive compares, ignoring case, with the first
        // character of each drive name when a source is opened; it is cleared after that first
        // use.
        initialDrive = temp.toString();
        System.out.println("TWGFileDialog - setInitialDrive to " + initialDrive);
    }

    /**
     * Sets the initial or starting directory the dialog should display.
     * @param directory The full directory name value (the literal string, typically using platform-specific path separator characters) of the dialog's starting directory.
     */

    public void setInitialDirectory(String directory) {
        // Applied once, after the first drive is loaded, through a posted OP_SET_INITIAL_DIRECTORY
        // task, then cleared; performSetInitialDirectory shows how it is matched.
        initialDirectory = directory;
        System.out.println("TWGFileDialog - setInitialDirectory to " + initialDirectory);
    }

    /**
     * Sets the initial or starting filename the dialog should display. If not set, no entry is placed in this field.
     * @param filename The full file name value (the literal string, typically using platform-specific path separator characters) of the initial filename.
     */

    public void setInitialFilename(String filename) {
	// Applied once, after the first drive is loaded, by selecting the first file list entry whose
	// name matches, which also copies the name into the file name field; it is cleared after use.
	initialFilename = filename;
	System.out.println("TWGFileDialog - if it exists, setInitialFilename to " + initialFilename);
    }

    /**
     * Sets whether the file type or extension filter in the dialog 
     * may be changed. If this method is not called, the default behavior in the 
     * dialog is as if this value was set "true".
     * This method has been deprecated and must be replaced with setFileFilterChangeable. 
     * This method is scheduled for removal.
     * @param fileTypeFilterChangeable If "true", the file filter is changeable and if "false", it is fixed.
     * @see #setFileFilterChangeable
     */
    public void setFileTypeFilterChangeable(boolean fileTypeFilterChangeable) {
	this.ivFileFilterChangeable = fileTypeFilterChangeable;
        System.out.println("TWGFileDialog - setFileTypeFilterChangeable to " + fileTypeFilterChangeable);
        System.out.println("TWGFileDialog - setFileTypeFilterChangeable has been deprecated and must be replaced with setFileFilterChangeable. This method is scheduled for removal.");
        // Thread.dumpStack prints the current call stack to standard error so the caller of the
        // deprecated method can be located; the other deprecated methods below do the same.
        Thread.dumpStack();
    }

    /**
     * Returns "true" if the file filter in the dialog may be changed. If this method is not called, the default behavior in the dialog is as if this value was set "true".
     * This method has been deprecated and must be replaced with isFileFilterChangeable. This method is scheduled for removal.
     * @return true/false Returns "true" if the file filter may be changed, and "false" if it is fixed.
     * @see #isFileFilterChangeable
     */
    public boolean isFileTypeFilterChangeable() {
        System.out.println("TWGFileDialog - isFileTypeFilterChangeable has been deprecated and must be replaced with isFileFilterChangeable. This method is scheduled for removal.");
        Thread.dumpStack();
        return this.ivFileFilterChangeable;
    }

    /**
     * Adds a file type filter to the list of filters displayed in the File Dialog.
     * This method has been deprecated and must be replaced with addFileFilter. 
     * This method is scheduled for removal.
     * @param fileTypeFilter The file extension to be added as a "*." filter.
     * @see #addFileFilter
     */
    public void addFileTypeFilter(String fileTypeFilter) {
        System.out.println("TWGFileDialog - addFileTypeFilter has been deprecated and must be replaced with addFileFilter. This method is scheduled for removal.");
        Thread.dumpStack();
        // The extension gets a "*." prefix so it joins the same list as full patterns; for example
        // "txt" is stored as "*.txt". No duplicate check is made.
        fileFilters.addElement("*." + fileTypeFilter);
    }

    /**
     * Removes a file type filter from the list of filters displayed in the File Dialog.
     * This method has been deprecated and must be replaced with removeFileFilter. 
     * This method is scheduled for removal.
     * @param fTypeFilter - The file extension to be removed from the list.
     * @see #removeFileFilter
     */
     public void removeFileTypeFilter(String fTypeFilter) {
         System.out.println("TWGFileDialog - removeFileTypeFilter has been deprecated and must be replaced with removeFileFilter. This method is scheduled for removal.");
         Thread.dumpStack();
         String fileTypeFilter = "*." + fTypeFilter;

        // Walks backwards so removeElementAt does not shift entries that are still to be checked;
        // every equal entry is removed, not just the first.
        for (int i = fileFilters.size() - 1; i > -1; i--) {
            if (((String)fileFilters.elementAt(i)).equals(fileTypeFilter))
                fileFilters.removeElementAt(i);
        }
    }

    /**
     * Sets the initial or starting file type filter that the dialog should apply to the list of files displayed.
     * This method has been deprecated and must be replaced with setInitialFileFilter. 
     * This method is scheduled for removal.
     * @see #setInitialFileFilter
     */
    public void setInitialFileTypeFilter(String fTypeFilter) {
        boolean found = false;
        String fileTypeFilter = "*." + fTypeFilter;

	// Adds the prefixed pattern only if no equal entry exists, then makes it both the pending
	// initial filter and the current filter.
	for (int i = 0; i < fileFilters.size(); i++) {
	    if (((String)fileFilters.elementAt(i)).equals(fileTypeFilter)) {
		found = true;
	    }
	}
	if (!found) {
	    fileFilters.addElement(fileTypeFilter);
	}
        initialFileFilter = fileTypeFilter;
	ivFileFilter = fileTypeFilter;
        System.out.println("TWGFileDialog - setInitialFileTypeFilter to " + initialFileFilter);
        System.out.println("TWGFileDialog - setInitialFileTypeFilter has been deprecated and must be replaced with setInitialFileFilter. This method is scheduled for removal.");
        Thread.dumpStack();
    }

    /**
     * Returns the current filter that the File Dialog is applying to the list of files.
     * This method has been deprecated and must be replaced with getFileFilter. 
     * This method is scheduled for removal.
     * @see #getFileFilter
     */
    public String getFileTypeFilter() {
	System.out.println("TWGFileDialog - getFileTypeFilter has been deprecated and must be replaced with getFileFilter. This method is scheduled for removal.");
	Thread.dumpStack();
	//The file filter may be in the form *.* or *.c or *.h, etc, but the returned value is stripped of the leading "*."
	//so you'd get c or h or * returned to you.
	return this.ivFileFilter.substring(2);
    }

    /**
     * Returns all the file type filters currently in the file dialog.
     * This method has been deprecated and must be replaced with getAllFileFilters. 
     * This method is scheduled for removal.
     * @return vector of file type filters 
     * @see #getAllFileFilters
     */
    public Enumeration getAllFileTypeFilters() {
        Vector v = new Vector();
        String tmpStr = null;
        for (int i = 0; i< fileFilters.size(); i++) {
            tmpStr = (String)fileFilters.elementAt(i);
            // Each entry loses its first two characters, which turns "*.txt" into "txt" and "*.*"
            // into "*".
            v.addElement(tmpStr.substring(2));
        }
	System.out.println("TWGFileDialog -getAllFileTypeFilters has been deprecated and must be replaced with getAllFileFilters. This method is scheduled for removal.");
	Thread.dumpStack();
        return v.elements();
    }

    /**
     * Adds a filter to the list of filters displayed in the File Dialog.
     * @param fileFilter The filter expression to be used to filter the display of files.
     */
    public void addFileFilter(String fileFilter) {
        // Patterns without a '*' or without a '.' are dropped silently: "*.log" is added, while
        // "readme" and "*" are not. Duplicates are not checked.
        if (fileFilter.indexOf("*") == -1 || fileFilter.lastIndexOf(".") == -1)
            return;
        else
	    fileFilters.addElement(fileFilter);
    }

    /**
     * Removes a filter from the list of filters displayed in the File Dialog.
     * @param fileTypeFilter The filter expression to be used to filter the display of files.
     */
    public void removeFileFilter(String fileTypeFilter) {
        // Matches whole patterns exactly, walking backwards so removals do not skip entries, and
        // removes every copy.
        for (int i = fileFilters.size() - 1; i > -1; i--) {
            if (((String)fileFilters.elementAt(i)).equals(fileTypeFilter))
                fileFilters.removeElementAt(i);
        }
    }

    /**
     * Sets the initial filter that the dialog should apply to the list of files displayed. If not set, an entry of *.* is placed in this field.
     * @param fileTypeFilter The literal string to be used for the initial file name extension or file type.
     */
    public void setInitialFileFilter(String fileTypeFilter) {
        // Unlike addFileFilter, no '*' or '.' check is made here; the pattern is added once if
        // absent and becomes both the pending initial selection and the current filter.
        boolean found = false;

        for (int i = 0; i < fileFilters.size(); i++) {
            if (((String)fileFilters.elementAt(i)).equals(fileTypeFilter)) {
                found = true;
            }
        }
        if (!found) {
            fileFilters.addElement(fileTypeFilter);
        }

	initialFileFilter = fileTypeFilter;
        ivFileFilter = fileTypeFilter;
        System.out.println("TWGFileDialog - setInitialFileFilter to " + initialFileFilter);
    }

    /**
     * Returns the current filter that the File Dialog is applying to the list of files.
     * @return The literal string representing the file filter being used in the "save" or "load" mode.
     */
    public String getFileFilter() {
	String filter = "";
	// ivFileFilter is refreshed from the filter combo's selection each time FileList.setFSTObject
	// rebuilds the file list, so after the user changes filters it reflects the combo.
	filter = ivFileFilter;
	return filter;
    }

    /**
     * Returns all the filters currently in the file dialog.
     * @return vector of file filters 
     */
    public Enumeration getAllFileFilters() {
	// Enumerates the dialog's own filter Vector rather than a copy.
	return fileFilters.elements();
    }

    /**
     * Sets whether the file filter in the dialog 
     * may be changed. If this method is not called, the default behavior in the 
     * dialog is as if this value was set "true".
     * @param fileFilterChangeable If "true", the file filter
     *                         may be changed and "false" if it is fixed.
     */
    public void setFileFilterChangeable(boolean fileFilterChangeable) {
	this.ivFileFilterChangeable = fileFilterChangeable;
        System.out.println("TWGFileDialog - setFileFilterChangeable to " + fileFilterChangeable);
    }

    /**
     * Returns "true" if the file filter in the dialog may be changed. If this
     * method is not called, the default behavior in the dialog is as if this
     * value was set "true".
     * @return true/false Returns "true" if the file filter may be changed, and "false"
     * if it is fixed.
     */
    public boolean isFileFilterChangeable() {
	return this.ivFileFilterChangeable;
    }

    /**
     * Sets the file source the dialog should display.
     * @param location Sets the file source to either SOURCE_LOCAL or SOURCE_SERVER.
     * This method has been deprecated and setInitialFileSource must be used.
     * This method is scheduled for removal.
     * @see #setInitialFileSource
     */
    public void setSourceLocation(int location) {
        if (location == SOURCE_LOCAL || location == SOURCE_SERVER) {
	    // Writes ivFileSource directly rather than initialFileSource; performSourceSelected opens
	    // whichever source ivFileSource names when the dialog is shown.
	    if (this.ivFileSource != location)
                this.ivFileSource = location;
            System.out.println("TWGFileDialog - setSourceLocation to " + (ivFileSource == SOURCE_LOCAL ? "Local" : "Server"));
            System.out.println("TWGFileDialog - setSourceLocation has been deprecated and must be replaced with setInitialFileSource. This method is scheduled for removal.");
            Thread.dumpStack();
        }
    }

    /**
     * Returns the current file source being displayed by the dialog.
     * @return either SOURCE_LOCAL or SOURCE_SERVER
     */
    public int getSourceLocation()
    {
	return ivFileSource;
    }

    public FileSource getFileSource() {
	// Returns the currently open source; pCleanUp sets it to null, so after the dialog closes this
	// returns null.
	return fileSource;
    }

    /**
     * Allows the user to change between SOURCE_LOCAL or SOURCE_SERVER file sources
     * in the dialog.
     * @param canChangeLocation If "true", the file source
     * is changeable and if "false", it is fixed. The default behavior of the
     * dialog is as if this value were set "true".
     */
    public void setLocationChangeable(boolean canChangeLocation) {
	// Applied to the source combo in setVisible(true). buildView sets it false when
	// FileSource.hasServerFSAccess() is false, but a later call here overrides that.
	locationChangeable = canChangeLocation;
        System.out.println("TWGFileDialog - setLocationChangeable to " + locationChangeable);
    }

    /**
     * Returns "true" if the user change between SOURCE_LOCAL or SOURCE_SERVER
     * file sources the dialog. If this method is not called, the default
     * behavior in the dialog is as if this value were set "true".
     * @return true/false
     */
    public boolean isLocationChangeable() {
	return locationChangeable;
    }

    /**
     * Sets whether the file name text field in the dialog may be edited.
     * @param filenameEditable If "true", the file name text field may be edited.
     */
    public void setFilenameEditable(boolean filenameEditable) {
	// Copied into the file name field's enabled state when the dialog is shown; a disabled field
	// also moves initial focus to the file list.
	this.ivEditable = filenameEditable;
        System.out.println("TWGFileDialog - setFilenameEditable to " + filenameEditable);
    }

    /**
     * Sets whether the extension of the current filter is appended to the
     * entered file name when it does not already end with it.
     * @param checkWithExtension If "true", the dialog will 
     *                             check extensions.
     */
    public void setCheckWithExtension(boolean checkWithExtension) {
        // Read by handleOKAction, which appends the current filter's extension to names that do
        // not already end with it.
        this.ivCheckWithExtension = checkWithExtension;
        System.out.println("TWGFileDialog - setCheckWithExtension to " + this.ivCheckWithExtension);
    }

    /**
     * Returns whether the file name text field in the File Dialog may be edited.
     * If this method is not called, the default behavior in the dialog editable.
     * @return true/false Returns "true" if the filename may be edited, and "false"
     * if it is not editable.
     */
    public boolean isFilenameEditable() {
        return ivEditable;
    }

    /**
     * Sets the fileValidator to the passed value.
     * @param fileValidator The TWGFileValidator that checks the validation of 
     * the file.
     */
    public void setFileValidator(TWGFileValidator fileValidator) {
        System.out.println("TWGFileDialog - setFileValidator - a custom file validator is being provided");
        this.fileValidator = fileValidator;
    }

    /**
     * Sets the flag to show or not to show the warning if the user tries
     *to save the file to a name that already exists.
     * @param showExistsWarning The value of this flag.
     */
    public void showExistsWarning(boolean showExistsWarning)
    {
	// Read only in the SAVE branch of handleOKAction, where an existing file then needs a Yes
	// answer to a confirm dialog before the dialog closes.
	this.showExistsWarning = showExistsWarning;
        System.out.println("TWGFileDialog - showExistsWarning is " + showExistsWarning);
    }

    /**
     * Returns whether the file chosen the last time in save mode already existed.
     * @return boolean indicating if the file previously existed.
     */
    public boolean doesFileExist()
    {
	// Set in handleOKAction's SAVE branch once canWrite succeeds; otherwise it keeps its last
	// value, starting at false.
	return doesFileExist;
    }

     /**
     * Returns the current file validator.
     * @return The current file validator.
     */
    public TWGFileValidator getFileValidator() {
        return fileValidator;
    }

    /**
     * Sets the "busy" state of the dialog. When called with
     * a value of "true", input is restricted and the mouse
     * cursor is changed. When called with a value of "false",
     * full interactive usage is restored.
     * @param    on    a value that turns or off busy mode.
     */
    public final void setBusy(boolean on) {	
	// Only switches the glass pane; setDialogBusy also records dlgBusy and updates the status text
	// and animation.
	busyGlassPane.setBusy(on);
    }

    /**
     * Builds every component once, from the constructor, before any caller setter has run, so
     * settings such as editability and changeability are applied later, in setVisible.
     */
    protected void buildView() {
	Font boldFont = NLSUtilities.getBoldFont();
	setContentPane(new TWGFileDialogContentPane());
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

	buttonPanel = new TWGDialogPanel(new GridBagLayout());
	buttonPanel.getAccessibleContext().setAccessibleName(getTitle());
	buttonPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileDialogAccessibleDesc"));

        // OK goes in grid row 0 and Cancel in row 2 of the button panel; the 15-pixel horizontal
        // padding widens both buttons.
        okButton = new JButton(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "OKButton"));
 	okButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "OKButtonAccessibleDesc"));
        okButton.setActionCommand("OK");
        okButton.addActionListener(this);
        Insets buttonInsets = new Insets(5, 5, 5, 5);
        makeGridBagLayoutItem(buttonPanel, okButton, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.BOTH, buttonInsets, 15, 0);

        cancelButton = new JButton(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "CancelButton"));
 	cancelButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "CancelButtonAccessibleDesc"));
        cancelButton.setActionCommand("CANCEL");
        cancelButton.addActionListener(this);
        makeGridBagLayoutItem(buttonPanel, cancelButton, 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.BOTH, buttonInsets, 15, 0);

        fileNameLabel = new JLabel(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileName"));
 	fileNameLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileNameAccessibleDesc"));
	fileNameLabel.setFont(boldFont);

        // FileNameTextField reports listBoxDim's width as its preferred width so the field lines
        // up with the file list; its key events drive OK enabling and the Enter shortcut.
        fileName = new FileNameTextField();
	fileName.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileName"));
 	fileName.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileNameTextAccessibleDesc"));
	fileName.setActionCommand("FILENAME");
	fileName.addKeyListener(this);

        directoriesLabel = new JLabel(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Directories"));
 	directoriesLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DirectoriesAccessibleDesc"));
	directoriesLabel.setFont(boldFont);

	currentDir = new JLabel();
 	currentDir.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DirectoryLabelAccessibleDesc"));

	// The size tier is chosen from the file name field's font before the list panels are built,
	// because their preferred and minimum sizes are read from listBoxDim.
	if (fileName.getFont().getSize() > 30) {
	    listBoxDim = LISTBOX_SIZE_X_LARGE;
	    listBoxBaseDim = LISTBOX_SIZE_X_LARGE;
	    dialogDim = DIALOG_SIZE_X_LARGE;
	    dirImage = largeDirImage;
	    openDirImage = largeOpenDirImage;
	}
	else if (fileName.getFont().getSize() > 20) {
	    listBoxDim = LISTBOX_SIZE_LARGE;
	    listBoxBaseDim = LISTBOX_SIZE_LARGE;
	    dialogDim = DIALOG_SIZE_LARGE;
	}

        fileList = new FileList();
	fileList.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileList"));
 	fileList.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileListAccessibleDesc"));
	// Single selection on both lists; the custom renderers show FSTObject names, and for
	// directories also indentation and folder icons.
	fileList.setCellRenderer(new FSTFileListRenderer());
	fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	fileListScrollPane = new JScrollPane(fileList);

	fileListPanel = new TWGDialogPanel(new BorderLayout());
	fileListPanel.add(fileListScrollPane, BorderLayout.CENTER);
	fileListPanel.setPreferredSize(listBoxDim);
	fileListPanel.setMinimumSize(listBoxDim);

	dirList = new DirList();
	dirList.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Directories"));
 	dirList.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DirListAccessibleDesc"));
	dirList.setCellRenderer(new FSTDirectoryListRenderer());
	dirList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	dirListScrollPane = new JScrollPane(dirList);

	dirListPanel = new TWGDialogPanel(new BorderLayout());
	dirListPanel.add(dirListScrollPane, BorderLayout.CENTER);
	dirListPanel.setPreferredSize(listBoxDim);
	dirListPanel.setMinimumSize(listBoxDim);

        fileTypesLabel = new JLabel(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileTypes"));
 	fileTypesLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileTypesAccessibleDesc"));
	fileTypesLabel.setFont(boldFont);

        // The filter combo's model reads fileFilters directly. Its action listener is added only
        // in performInitializeDialog, so selections made before then fire nothing here.
        fileTypes = new JComboBox<Object>(new FileFilterComboBoxModel());
	fileTypes.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileTypes"));
	fileTypes.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileTypesTextAccessibleDesc"));
        fileTypes.setActionCommand("FILETYPES");

        drivesLabel = new JLabel(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Drives"));
 	drivesLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DrivesAccessibleDesc"));
	drivesLabel.setFont(boldFont);

        cbDrives = new JComboBox<Object>(new DrivesComboBoxModel());

        // Selecting a new item fires a deselect and a select ItemEvent after the index has
        // changed; comparing indexes lets only the first of the pair through. Nothing is queued
        // while the dialog is busy, so selections made inside performSourceSelected,
        // performDriveSelected and performShowDirectory queue nothing, nor before setVisible
        // creates the queue; the index is still recorded in those cases.
        cbDrives.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (lastSelectedDrive != cbDrives.getSelectedIndex()) {
                    lastSelectedDrive = cbDrives.getSelectedIndex();
                    if (!dlgBusy && workQueue != null) {
                        workQueue.enqueue(new Integer(DRIVE_SELECTED));
                    }
                }
            }
        });

	cbDrives.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Drives"));
 	cbDrives.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DrivesAccessibleDesc"));
	cbDrives.setRenderer(new FSTComboCellRenderer());

	// In LOAD mode the source combo is labelled Source, otherwise Destination.
	if (ivMode == LOAD) {
            fileSourceLabel = new JLabel(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Source"));
 	    fileSourceLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SourceAccessibleDesc"));
	}
	else {
            fileSourceLabel = new JLabel(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Destination"));
 	    fileSourceLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DestinationAccessibleDesc"));
	}
 	fileSourceLabel.setFont(boldFont);

        cbSource = new JComboBox<Object>();

	if (ivMode == LOAD) {
	    cbSource.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Source"));
	    cbSource.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SourceTextAccessibleDesc"));
	}
	else {
	    cbSource.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Destination"));
	    cbSource.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DestinationTextAccessibleDesc"));
	}
        cbSource.setActionCommand("CBSOURCE");
	// Local is added first and Server second, so the item index equals SOURCE_LOCAL or
	// SOURCE_SERVER; the code reads getSelectedIndex() as the source value.
	cbSource.addItem(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Local"));
	cbSource.addItem(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Server"));

	clientPanel = new TWGDialogPanel();
	clientPanel.getAccessibleContext().setAccessibleName(getTitle());
 	clientPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileDialogAccessibleDesc"));

	// Columns 0-2 hold the file side, columns 4-6 the directory side and columns 8-9 the buttons
	// and source; rows 0 and 1 hold labels and fields, rows 2-11 the lists, and rows 15-16 the
	// lower labels and combos. The layout is kept in gbl for pCleanUp.
	gbl = new GridBagLayout();
	clientPanel.setLayout(gbl);
        clientPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        makeGridBagLayoutItem(clientPanel, fileNameLabel, 0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0);
        makeGridBagLayoutItem(clientPanel, directoriesLabel, 4, 0, 3, 1, 0.0, 0.0, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0);
        makeGridBagLayoutItem(clientPanel, buttonPanel, 8, 0, 2, 15, 0.0, 0.0, GridBagConstraints.NONE, null, 0, 0);
        makeGridBagLayoutItem(clientPanel, fileName, 0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0);
        makeGridBagLayoutItem(clientPanel, currentDir, 4, 1, 3, 1, 0.0, 0.0, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
        makeGridBagLayoutItem(clientPanel, fileListPanel, 0, 2, 3, 10, 0.0, 0.0, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
        makeGridBagLayoutItem(clientPanel, dirListPanel, 4, 2, 3, 10, 0.0, 0.0, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
        makeGridBagLayoutItem(clientPanel, fileTypesLabel, 0, 15, 3, 1, 0.0, 0.0, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 5, 5);
        makeGridBagLayoutItem(clientPanel, drivesLabel, 4, 15, 3, 1, 0.0, 0.0, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 5, 5);
        makeGridBagLayoutItem(clientPanel, fileSourceLabel, 8, 15, 2, 1, 0.0, 0.0, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 5, 5);
        makeGridBagLayoutItem(clientPanel, fileTypes, 0, 16, 3, 1, 0.0, 0.0, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 5, 5);
        makeGridBagLayoutItem(clientPanel, cbDrives, 4, 16, 3, 1, 0.0, 0.0, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 5, 5);
        makeGridBagLayoutItem(clientPanel, cbSource, 8, 16, 2, 1, 0.0, 0.0, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 15, 5);

	clientScrollPane = new JScrollPane(clientPanel);
	// The scroll pane is sized to the panel's preferred size plus 10 pixels each way;
	// componentResized repeats this after resizing the lists.
	Dimension dim = clientPanel.getPreferredSize();
	dim.width += 10;
	dim.height += 10;
	clientScrollPane.setMinimumSize(dim);
	clientScrollPane.setPreferredSize(dim);

	// Without server file system access the dialog is held to the local source, and unless a
	// caller re-enables it the source combo is disabled when shown.
	if (!FileSource.hasServerFSAccess()) {
	    ivFileSource = SOURCE_LOCAL;
	    locationChangeable = false;
        }

	ivStatusPanel = new TWGStatusPanel();	
	ivAnimationPanel = new TWGStatusIndicator();
	ivStatusPanel.add(ivAnimationPanel);

	// Status texts that setDialogBusy switches between: ready when idle and query while a file
	// system call is pending.
	ready = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Ready");
	query = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "QueryFileSystem");
	ivStatusField = new TWGStatusField(0);
	ivStatusPanel.add(ivStatusField);
	ivStatusField.setFont(boldFont);
	ivStatusField.setText(ready);

        contentPane.add(clientScrollPane, BorderLayout.CENTER);
	contentPane.add(ivStatusPanel, BorderLayout.SOUTH);

        getRootPane().setDefaultButton(okButton);

	// Registers for console window attribute changes so the status field follows the console
	// colors; pCleanUp removes the registration.
	TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this); 
	setWindowAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());

        // The name field is still empty here, so OK starts disabled.
        okButton.setEnabled(okIsAllowed());

	fontSize = fileName.getFont().getSize();

	if (fileDialogBaseDim == null)
	    fileDialogBaseDim = getSize();

	// Sets the combo before its action listener exists, so no CBSOURCE command is queued.
	cbSource.setSelectedIndex(ivFileSource);
    }

    /**
     * Each show creates a new WorkQueue with its own thread, applies the enable flags set by the
     * caller, and opens the source before super.setVisible(true), which blocks until the dialog is
     * hidden.
     */
    public void setVisible(boolean bv) {
	if (bv) {
	    workQueue = new WorkQueue();
	    cbSource.setEnabled(locationChangeable);
	    fileTypes.setEnabled(ivFileFilterChangeable);
	    fileName.setEnabled(ivEditable);

            // Runs on the caller's thread and turns the busy state on; it is cleared later,
            // normally when the first file list is built, or at once when the source has no drives
            // or its drive fails to load.
            performInitializeDialog();

	    // center() packs the dialog, so its size after showing is the packed preferred size rather
	    // than dialogDim.
	    setSize(dialogDim);
	    center();
	}
	super.setVisible(bv);
    }

    /**
     * With the parent showing, the dialog is centered on it and then pushed back inside the work
     * area's width and height; for example a 766x353 dialog over an 800x600 parent at (100,100)
     * lands at (117,224). Otherwise it is centered in the work area.
     */
    private void center() {
        pack();
        Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
        Dimension messageBoxSize = getSize();
        
        // Center the dialog on the parent if the parent is visible,
        // otherwise center it in the screen work area.
        if (parent.isVisible()) {
            Point parentLoc = parent.getLocation();
            Dimension parentSize = parent.getSize();
            int x = parentLoc.x + ((parentSize.width  / 2) - (messageBoxSize.width  / 2));
            int y = parentLoc.y + ((parentSize.height / 2) - (messageBoxSize.height / 2));

            if (x < 0)
                x = 0;
            if (y < 0)
                y = 0;
            if ((x + messageBoxSize.width) > screenRect.width)
                x = screenRect.width - messageBoxSize.width;
            if ((y + messageBoxSize.height) > screenRect.height)
                y = screenRect.height - messageBoxSize.height;
            setLocation(x, y);
        } 
        else {
            setLocation(screenRect.x + ((screenRect.width  / 2) - (messageBoxSize.width  / 2)),
                        screenRect.y + ((screenRect.height / 2) - (messageBoxSize.height / 2)));
        }
    }

    /**
     * Clearing the text also disables OK, since okIsAllowed needs non-blank text.
     */
    private void clearFileName() {
        fileName.setText("");
        okButton.setEnabled(okIsAllowed());
    }

    /**
     * Selects the pending initial filter in the combo if it is listed, else the first entry, and
     * then drops the pending value so this happens once. Because the constructor seeds
     * initialFileFilter with "*.*", a dialog with no filter setter calls selects "*.*".
     */
    private void setExtensionsComboBox() {
        boolean found;

        if (initialFileFilter != null) {
            found = false;
            int i;
            for (i = 0; i < fileFilters.size(); i++) {
                if (((String)fileFilters.elementAt(i)).equals(initialFileFilter)) {
                    found = true;
		    break;
		}
            }
            if (found) {
		ivFileFilter = initialFileFilter;
		fileTypes.setSelectedIndex(i);
	    }
	    else
		fileTypes.setSelectedIndex(0);

	    initialFileFilter = null;
	}
	else
	    fileTypes.setSelectedIndex(0);
    }

    /**
     * Both platform checks depend on the selected source: the local source asks the console's
     * environment and the server source asks the connected server, so case rules and path handling
     * change when the user switches sources.
     */
    private boolean isWindows() {
	boolean bv = false;

	if (ivFileSource == SOURCE_LOCAL)
	    bv = TWGEnvironment.isWindows();
	else
	    bv = TWGConServer.isWindows();
	return bv;
    }

    private boolean isUnix() {
	boolean bv = false;

	if (ivFileSource == SOURCE_LOCAL)
	    bv = TWGEnvironment.isUNIX();
	else
	    bv = TWGConServer.isUNIX();
	return bv;
    }

    /**
     * Replaces the other platform's separator with the source's delimiter: for a Windows source
     * with delimiter "\" the path "C:/a/b" becomes "C:\a\b", and otherwise backslashes become the
     * delimiter. Only the delimiter's first character is used, and input passes through unchanged
     * while no source is open.
     */
    private String convertStringForPlatform(String str) {
	String returnStr = str;
	if (fileSource != null && str != null) {
	    if (isWindows() == true) {
		returnStr = returnStr.replace('/', fileSource.getPathDelimiter().charAt(0));
	    }
	    else {
		returnStr = returnStr.replace('\\', fileSource.getPathDelimiter().charAt(0));
	    }
	}
	return returnStr;
    }

    /**
     * Turns a path into forward-slash form by replacing backslashes, then the delimiter saved in
     * pathDelimiter, then the open source's delimiter; "C:\data\a.txt" becomes "C:/data/a.txt".
     * pathDelimiter must already be set, which happens when a source is first opened.
     */
    public String convertStringForAccess(String str) {
	String returnStr = str;
	if (str != null) {
	    returnStr = returnStr.replace('\\', '/');
	    returnStr = returnStr.replace(getPathDelimiterForSource().charAt(0), '/');
	}
	if (fileSource != null) {
	    returnStr = returnStr.replace(fileSource.getPathDelimiter().charAt(0), '/');
	}
	return returnStr;
    }

    /**
     * Runs on the event thread for OK, Enter in the name field and double-clicks in the file list.
     * It sets the busy state first, so further OK and Cancel actions are ignored until it is
     * cleared, then resolves the typed text into a drive switch, a directory to navigate to, or a
     * file to accept.
     */
    private void handleOKAction() {
        setDialogBusy(true);
	boolean dialogDismissed = false;
	boolean errorFound;
	int foundIndex;
	File temp;
	boolean processDriveOnly = false;
	// Name and extension comparisons are case-sensitive only for a UNIX source.
	boolean caseSensitive = isUnix();
	
	// Stays true unless the entry led to a drive change or directory navigation; in those cases
	// the busy state is left on here and cleared later when the file list is rebuilt.
	errorFound = true;

	ivFileName = fileName.getText();
	ivFileName = ivFileName.trim();

	if (isWindows() && ivFileName.length() > 0) {
	    if (ivFileName.indexOf(':') == 1 && ivFileName.length() == 3 && ivFileName.charAt(2) == fileSource.getPathDelimiter().charAt(0)) {
		// User punched in c:\ for a Windows file system, let's strip off the \
		ivFileName = ivFileName.substring(0, 2);
	    }
	}

	// Exactly two characters with a colon second, such as "d:", is a drive switch. The combo
	// selection queues nothing because the dialog is busy, so performDriveSelected is called
	// directly; processDriveOnly then skips all file handling.
	if (isWindows() && ivFileName.indexOf(':') == 1 && ivFileName.length()==2) {
	    foundIndex = findDrive(ivFileName.substring(0,1));
	    if (foundIndex != -1) {
		errorFound = false;
		cbDrives.setSelectedIndex(foundIndex);
		performDriveSelected();
		processDriveOnly = true;
	    }
	    else {
		TWGOptionPane.showMessageDialog(this,
						NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DriveNotAvailable"),
						NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Error"),
						JOptionPane.ERROR_MESSAGE);
		processDriveOnly = true;
	    }
	}

	String fullFilename = null;
	// A name not starting with the delimiter is relative to the selected directory: "a.txt" under
	// "C:\data" gives "C:\data\a.txt". A name starting with the delimiter gets the drive's first
	// two characters on Windows, so "\tmp\a.txt" on drive "C:\" gives "C:\tmp\a.txt", and is used
	// as is on UNIX.
	if (ivFileName.length() > 0 && ivFileName.charAt(0) != fileSource.getPathDelimiter().charAt(0)) {
	    fullFilename = convertStringForPlatform(((DirListBoxModel)dirList.getModel()).getSelectedItem().toString() + fileSource.getPathDelimiter() + ivFileName);
	}
	else {
	    if (ivFileName.length() > 0) {
		if (isWindows()) {
		    FSTObject drive;
		    drive = drives[cbDrives.getSelectedIndex()];
		    fullFilename = drive.getName().substring(0, 2) + ivFileName;
		}
		else if (isUnix()) {
		    fullFilename = ivFileName;
		}
	    }
	}	

	if (!processDriveOnly && ivFileName.length() > 0 && fullFilename != null) {
	    boolean isvaliddirectory;
	    boolean valueisdirectory = false;	
    
	    try {
		// A failed directory check is treated as not a directory.
		valueisdirectory = fileSource.isDirectory(fullFilename);
	    }
	    catch (FTException ftx) {
		valueisdirectory = false;
		System.out.println("Error - FTException checking fileSource.isDirectory() in handleOKAction");
	    }

	    // A typed directory becomes the directory result and clears the name, so the
	    // isValidDirectory check below navigates into it instead of closing.
	    if (valueisdirectory) {
		ivDirectoryName = fullFilename;
		ivFileName = "";
	    }
	    else {
		String extensionStr = null;

		// Append the filter's extension when requested
		if (ivCheckWithExtension) {
		    // The extension is the text after the filter's last dot: "*.txt" gives "txt", so
		    // "report" becomes "report.txt", and "report.TXT" is left alone on a case-insensitive
		    // source. "*.*" gives "*", which is not appended.
		    int lastdotloc = ivFileFilter.lastIndexOf(".");
		    if (lastdotloc != -1) {
			if (lastdotloc+1 < ivFileFilter.length()) {
			    extensionStr = ivFileFilter.substring(lastdotloc+1);
			}
		    }
		    
		    boolean extensionsAreEqual = false;
		    if (extensionStr != null) {
			if (caseSensitive) {
			    extensionsAreEqual=ivFileName.endsWith(extensionStr);
			}
			else {
			    extensionsAreEqual=(ivFileName.toLowerCase().endsWith(extensionStr.toLowerCase()));
			}
		    }
			
		    if (extensionsAreEqual) {
			// no changes necessary
		    }
		    else if (extensionStr != null) {
			if (extensionStr.equals("*")) {
			    System.out.println("TWGFileDialog error - a valid file name cannot end with '*'");
			}
			else {
			    ivFileName += ".";
			    ivFileName += extensionStr;
			}
		    }
		}

		// An absolute name is split with java.io.File into parent and name, and the full path is
		// rebuilt with the source's delimiter.
		if (fileSource.isAbsolute(ivFileName)) {	
		    temp = new File(ivFileName);
		    ivDirectoryName = temp.getParent();
		    // if there is no parent, ivFileName was a root directory,
		    // so ivDirectoryName and fullFilename are set to ivFileName
                if (ivDirectoryName == null) {
                    ivDirectoryName = ivFileName;
                    fullFilename = ivFileName;
		    ivFileName = "";
		}
		else {
                    ivFileName = temp.getName();
                    fullFilename = ivDirectoryName + fileSource.getPathDelimiter() + ivFileName;
		}
		}
		else {
		    // A relative name takes its directory from the directory currently shown in the file
		    // list; if no directory is shown, ivDirectoryName keeps its earlier value.
		    FSTObject parent = fileList.getFSTObject();
		    if (parent != null) {
			Object obj;
			String selectedDir;

			obj = parent;
			if (obj != null) {
			    selectedDir = obj.toString();
			    selectedDir = FSTObject.toDisplay(selectedDir);
			    ivDirectoryName = selectedDir;
			}
		    }
		    fullFilename = ivDirectoryName + fileSource.getPathDelimiter() + ivFileName;
		}
	    }

	    // Look in fullFilename for an existing directory
	    isvaliddirectory = isValidDirectory(fullFilename);
	    if (isvaliddirectory) {
		errorFound = false;
		performShowDirectory(fullFilename);
	    }
	    else {
		boolean fileValidated = true;
                if (fileValidator != null) {
                    // A validator can veto the choice; it receives the directory and the bare file
                    // name.
                    fileValidated = fileValidator.validateFile(this, ivDirectoryName, ivFileName);
		}
		
		if (fileValidated) {
		    // LOAD accepts only an existing file; otherwise a warning is shown and the name is
		    // cleared.
		    if (ivMode == LOAD) {
			try {
			    if (fileSource.isFile(fullFilename)) {
				fullFilename = null;
				dialogDismissed = true;
			    }
			    else {
				TWGOptionPane.showMessageDialog(this,
								NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileNotFound"),
								NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileOpen"),
								JOptionPane.WARNING_MESSAGE);
				clearFileName();
			    }
			}
			catch (FTException e) {
			    e.printStackTrace();
			    TWGOptionPane.showMessageDialog(this,
							    NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileNotFound"),
							    NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileOpen"),
							    JOptionPane.WARNING_MESSAGE);
			    clearFileName();
			}
		    }
		    else {
			try {
			    // SAVE needs a writable target. An existing file is recorded in doesFileExist and,
			    // when showExistsWarning is set, closes the dialog only on a Yes answer; a No
			    // keeps the dialog open.
			    if (fileSource.canWrite(fullFilename)) {
				doesFileExist = fileSource.exists(fullFilename);
				if (showExistsWarning && doesFileExist) {
                                    if (TWGOptionPane.showConfirmDialog(this,
									NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileOverwriteWarning"),
									NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileSave"),
									JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					dialogDismissed = true;
				    }
				}
				else {
				    dialogDismissed = true;
				}
			    }
			    else if (!isvaliddirectory) {
				TWGOptionPane.showMessageDialog(this,
								NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "CannotWrite"),
								NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileSave"),
								JOptionPane.WARNING_MESSAGE);
			    }
			}
			catch (FTException e) {
			    e.printStackTrace();
			    TWGOptionPane.showMessageDialog(this,
							    NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "CannotWrite"),
							    NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FileSave"),
							    JOptionPane.WARNING_MESSAGE);
			}
			fullFilename = null;
		    }
		}
	    }	
	}

	// If nothing closed the dialog, busy is cleared only on the error path and focus returns to
	// the name field or list. Otherwise okPressed decides: true runs pCleanUp, false keeps the
	// dialog open and clears busy.
	if (!dialogDismissed) {
	    if (errorFound) {
		setDialogBusy(false);
	    }
	    setInitialFocus();
	}
	else {
	    if (okPressed())
		pCleanUp();
	    else
		setDialogBusy(false);
	}
    }

    /**
     * Returns true here, so accepted choices close the dialog; an override returning false keeps
     * it open after a valid choice.
     */
    protected boolean okPressed() {
	return true;
    }

    /**
     * Null results are how a caller tells Cancel or the close box apart from OK.
     */
    private void handleCancelAction() {
        ivFileName = null;
        ivDirectoryName = null;
	pCleanUp();
    }

    /**
     * Overrides ActionListener.actionPerformed(...).
     */
    public void actionPerformed(ActionEvent event) {
	try {   
	    if (event.getActionCommand().equals("OK")) {
		if (!dlgBusy)
		    handleOKAction();
	    }
	    else if (event.getActionCommand().equals("CANCEL")) {
		if (!dlgBusy) 
		    handleCancelAction();
	    }
	    else if (event.getActionCommand().equals("CBSOURCE")) {
		// The queue thread compares the combo's index with the current source and ignores
		// reselection of the same one.
		if (!dlgBusy)
		    workQueue.enqueue(new Integer(SOURCE_SELECTED));
	    }
	    else if (event.getActionCommand().equals("FILETYPES")) {
		// Rebuilds the file list for the current directory with the newly chosen filter, on the
		// event thread.
		if (!dlgBusy)
		    fileList.filterList();
	    }
	}
        catch (NullPointerException npx) {
	    if(!closing)
		npx.printStackTrace();
	}
    }

    /**
     * Overrides ComponentListener.componentHidden(ComponentEvent).
     */
    public void componentHidden(ComponentEvent e) {
    }

    /**
     * Overrides ComponentListener.componentMoved(ComponentEvent).
     */
    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Overrides ComponentListener.componentResized(ComponentEvent).
     */
    public void componentResized(ComponentEvent e) {
	// Registered in performInitializeDialog, so it only runs once the dialog is set up. It resizes
	// both list panels from the new dialog size, re-truncates the directory label, widens the
	// drive combo to the list width, and lays the dialog out again.
	Dimension newSize = e.getComponent().getSize();

	oldDialogDim = newSize;

	listBoxDim = getListBoxDim(newSize);

	fileListPanel.setPreferredSize(listBoxDim);
	fileListPanel.setMinimumSize(listBoxDim);

	dirListPanel.setPreferredSize(listBoxDim);
	dirListPanel.setMinimumSize(listBoxDim);

	// Before the first drive is loaded the directory list still has its default model, hence the
	// type check.
	if (dirList.getModel() instanceof DirListBoxModel) {
	    DirListBoxModel dlbm = (DirListBoxModel)dirList.getModel();
	    if (dlbm.getSelectedItem() != null) {
		dlbm.setDirectoryString();
	    }
	}

	Dimension cdim = cbDrives.getPreferredSize();
	cdim.width = listBoxDim.width;
	cbDrives.setPreferredSize(cdim);

	clientPanel.invalidate();
	clientPanel.validate();
	Dimension dim = clientPanel.getPreferredSize();
	dim.width += 10;
	dim.height += 10;
	
	clientScrollPane.setMinimumSize(dim);
	clientScrollPane.setPreferredSize(dim);

	invalidate();
	validate();

	repaint();
    }

    private Dimension getListBoxDim(Dimension dialogSize) {
	// Width is half of what is left after the OK button and 100 pixels; height is 60 percent of
	// what is left after the name field, two label heights, the source combo and 20 pixels. For a
	// 766x353 dialog with an 80-pixel OK button, a 20-pixel field, 15-pixel labels and a 24-pixel
	// combo, width 293 is raised to the base 300 and height is (353-20-30-24-20)*0.6 = 155. Height
	// has no floor.
	Dimension dim = new Dimension((dialogSize.width - okButton.getWidth() - 100) / 2, (int)((dialogSize.height - fileName.getHeight() - 2*fileSourceLabel.getHeight() - cbSource.getHeight() - 20) * 0.6));

	if (dim.width < listBoxBaseDim.width) {
	    dim.width = listBoxBaseDim.width;
	}
	return dim;
    }

    /**
     * Overrides ComponentListener.componentShown(ComponentEvent).
     */
    public void componentShown(ComponentEvent e) {
    }

    /**
     * Overrides WindowAttributeListener.windowAttributesChanged(WindowAttributeEvent).
     */
    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
	// Forwards console attribute changes to the status field.
	setWindowAttributes(windowAttributeEvent.getWindowAttributes());
    }

    /**
     * Sets the window attributes for the File Dialog's status field.
     * @param		wa	the attributes to apply to the status field.
     */
    public void setWindowAttributes(WindowAttributes wa) {
	// The status field is null after pCleanUp, so late attribute events do nothing.
	if (ivStatusField != null) {
	    ivStatusField.setBackground(wa.getAppearanceColor(WindowAttributes.STATUS_BACKGND));
	    ivStatusField.setForeground(wa.getAppearanceColor(WindowAttributes.STATUS_TEXT));
	}
    }

    /**
     * Overrides WindowListener.windowOpened(WindowEvent).
     */
    public void windowOpened(WindowEvent e) {
    }

    /**
     * Overrides WindowListener.windowClosing(WindowEvent).
     */
    public void windowClosing(WindowEvent e) {
	// The window close box behaves exactly like Cancel.
	handleCancelAction();
    }

    /**
     * Overrides WindowListener.windowClosed(WindowEvent).
     */
    public void windowClosed(WindowEvent e) {
    }

    /**
     * Overrides WindowListener.windowIconified(WindowEvent).
     */
    public void windowIconified(WindowEvent e) {
    }

    /**
     * Overrides WindowListener.windowDeiconified(WindowEvent).
     */
    public void windowDeiconified(WindowEvent e) {
    }

    /**
     * Overrides WindowListener.windowActivated(WindowEvent).
     */
    public void windowActivated(WindowEvent e) {
    }

    /**
     * Overrides WindowListener.windowDeactivated(WindowEvent).
     */
    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Overrides KeyListener.keyTyped(KeyEvent).
     */
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Overrides KeyListener.keyPressed(KeyEvent).
     */
    public void keyPressed(KeyEvent kevt) {
	// Enter in the name field runs the OK handler directly, and only when OK is enabled.
	if ((kevt.getKeyCode() == KeyEvent.VK_ENTER) && (getFocusOwner() == fileName) && (okButton.isEnabled()))                    
	    handleOKAction();
    }

    /**
     * Overrides KeyListener.keyReleased(KeyEvent).
     */
    public void keyReleased(KeyEvent e) {
        // After each key, OK is enabled exactly when the field holds non-blank text.
        okButton.setEnabled(okIsAllowed());
    }

    /**
     * dlgBusy is read by the action listener, the drive item listener and the queue thread.
     * Turning it off restores the ready text, stops the animation, refreshes the name field and
     * releases the glass pane; turning it on does the reverse.
     */
    protected void setDialogBusy(boolean dialogBusy) {
	dlgBusy = dialogBusy;

        try {
	    if (!dlgBusy) {
		ivStatusField.setText(ready);
		ivAnimationPanel.stopAnimation();
		if (fileName != null) {
		    fileName.invalidate();
		    fileName.validate();
		    fileName.repaint();
		}
		setBusy(false);	
	    }
	    else {
		setBusy(true);	
		ivStatusField.setText(query);
		ivAnimationPanel.startAnimation();
	    }
	}
        catch (NullPointerException npx) {
	    if(!closing)
		npx.printStackTrace();
	}
    }

    /**
     * File source errors are printed and reported as not a directory.
     */
    protected boolean isValidDirectory(String pathname) {
	boolean rc = false;

	try {
	    if (fileSource.isDirectory(pathname)) {
		rc = true;
	    }
	}
	catch(FTException e) {
	    e.printStackTrace();
	}
	return rc;
    }

    private boolean okIsAllowed() {
	String fileNameText = fileName.getText();
        // Whitespace-only text counts as empty.
        return (fileNameText != null && !fileNameText.trim().equals(""));
    }

    /**
     * The container must already use a GridBagLayout, since its layout is cast. Every item is
     * anchored north-west, and null insets mean zero insets.
     */
    public static void makeGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx, double weighty, int fill, Insets insets, int ipadx, int ipady) {
        GridBagLayout gbl = (GridBagLayout)cont.getLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = fill;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = w;
        c.gridheight = h;
        c.weightx = weightx;
        c.weighty = weighty;
	if (insets == null)
            c.insets = new Insets(0, 0, 0, 0);
	else
            c.insets = insets;
        c.ipadx = ipadx;
        c.ipady = ipady;
        cont.add(comp);
        gbl.setConstraints(comp, c);
    }

    /**
     * Runs once, guarded by closing. Busy is cleared and the dialog hidden first; the delimiter
     * and directory are then captured while fileSource is still open, before it is cleaned up and
     * nulled further down.
     */
    private void pCleanUp() {
	  if (!closing) {
	    closing = true;
        setDialogBusy(false);
	    setVisible(false);

            if (fileSource != null) {
	      pathDelimiter = fileSource.getPathDelimiter();

              if (ivDirectoryName != null) {
                  ivDirectoryName = ivDirectoryName.replace(fileSource.getPathDelimiter().charAt(0), File.separator.charAt(0));
              }
                  // directoryForSource keeps the directory in the source's format
                  // for use after the dialog is closed.
              directoryForSource = convertStringForPlatform(ivDirectoryName);
	    }
	
	    // The QuitThread marker ends the queue thread after any commands already queued; polling
	    // every 100 ms waits until that thread has ended before the fields it reads are nulled.
	    workQueue.enqueue(new QuitThread());
	    while(workQueue.isActive()) {
	        try {
		  Thread.sleep(100);
	        }
	        catch(Exception x) {
	        }
	    }
	    workQueue = null;

	    removeWindowListener(this);

	    TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);

	    fileListPanel.removeAll();
	    fileListPanel.setBorder(null);
	    fileListPanel = null;
	    
	    dirListPanel.removeAll();
	    dirListPanel.setBorder(null);
	    dirListPanel = null;

	    buttonPanel.removeAll();
	    buttonPanel.setLayout(null);
	    buttonPanel.setBorder(null);
	    buttonPanel = null;

		// Releases the file source's own resources; errors are printed and cleanup continues.
		try {
		  if (fileSource != null)
		      fileSource.cleanup();
		}
		catch(FTException x) {
		  x.printStackTrace();
		}
	    fileSource = null;

	    if (fileList != null) {
		fileList.cleanup();
		fileList = null;
	    }

	    if (dirList != null) {
		dirList.cleanup();
		if (dirList.getModel() instanceof DirListBoxModel) {
		    ((DirListBoxModel)dirList.getModel()).cleanup();
		}
		dirList = null;
	    }
	    removeComponentListener(this);
	    
	    if (fileName != null) {
		fileName.setDropTarget(null);
	    	fileName.removeKeyListener(this);
		fileName = null;
	    }
	    
	    if (okButton != null) {
		okButton.removeActionListener(this);
		okButton = null;
	    }

	    if (cancelButton != null) {
		cancelButton.removeActionListener(this);
		cancelButton = null;
	    }
	    
	    if (cbDrives != null) {
		cbDrives.removeAll();
		cbDrives.getModel().setSelectedItem(null);
		cbDrives = null;
	    }

	    if (fileTypes != null) {
		fileTypes.removeActionListener(this);
		fileTypes.removeAll();
		fileTypes = null;
	    }
	    
	    if (cbSource != null) {
		cbSource.removeActionListener(this);
		cbSource.removeAllItems();
		cbSource.removeAll();
		cbSource = null;
	    }
	    
	    if (ivStatusField != null) {
		ivStatusField.removeAll();
		ivStatusField = null;
	    }
	    
	    if (ivStatusPanel != null) {
		ivStatusPanel.removeAll();
		ivStatusPanel = null;
	    }
		
		if (ivAnimationPanel != null) {
		    ivAnimationPanel.removeAll();
		    ivAnimationPanel = null;
		}

	    // Drops the loaded directory trees under each root before releasing the array.
	    if (drives != null) {
		for (int j=0; j< drives.length; j++) {
		    drives[j].removeAllChildren();
		    drives[j] = null;
		}
		drives = null;
	    }
	    if (fileListScrollPane != null) {
		fileListScrollPane.removeAll();
		fileListScrollPane = null;
	    }
	    if (dirListScrollPane != null) {
		dirListScrollPane.removeAll();
		dirListScrollPane = null;
	    }
	    Container contentPane = getContentPane();
	    Component[] components = contentPane.getComponents();
	    for (int i=0; i<components.length; i++) {
		gbl.removeLayoutComponent(components[i]);
	    }
	    contentPane.removeAll();

	    if (clientScrollPane != null) {
		clientScrollPane.removeAll();
		clientScrollPane = null;
	    }
	    if (clientPanel != null) {
		clientPanel.removeAll();
		clientPanel.setLayout(null);
		clientPanel = null;
	    }

	    removeAll();

	    currentDir = null;
	    fileName = null;
	    busyGlassPane = null;
	    if (fileFilters != null) {
		fileFilters.removeAllElements();
		fileFilters = null;
	    }
	    parent = null;
	    fileValidator = null;

	    fileNameLabel = null;
	    directoriesLabel = null;
	    fileTypesLabel = null;
	    fileSourceLabel = null;
	    drivesLabel = null;
	    directoriesLabel = null;
	    currentDir = null;
	    
	    guilibsResources = null;

	    // Releases the window's native resources after all references have been cleared.
	    dispose();
	  }
    }

    /**
     * Compares the first character of each drive name with the given letter, ignoring case, and
     * returns the first matching combo index or -1; for example "d" matches a drive named "D:\".
     * The drive combo's model must already hold the current drives.
     */
    private int findDrive(String driveStr) {
	int foundIndex = -1;
	String tempString = null;

	for (int index = 0, count = cbDrives.getItemCount(); index < count; index++) {
	    tempString = ((FSTObject)cbDrives.getItemAt(index)).getName().substring(0,1).toLowerCase();
	    if (tempString.equals(driveStr.toLowerCase())) {
		foundIndex = index;
		break;
	    }
	}
	return foundIndex;
    }

    /**
     * Order matters: the busy state, filter selection, initial source and source opening all
     * happen before the filter, source and resize listeners are added, so the programmatic
     * selections made here fire none of them.
     */
    private void performInitializeDialog() {
	boolean caseSensitive = false;

        try {
            setDialogBusy(true);

            setExtensionsComboBox(); 

	    if (initialFileSource != -1) {
		// An explicit initial source overrides the current one and is then cleared.
		ivFileSource = initialFileSource;
		cbSource.setSelectedIndex(ivFileSource);
		initialFileSource = -1;
	    }

	    performSourceSelected();

            fileTypes.addActionListener(this);
            cbSource.addActionListener(this);
	    addComponentListener(this);
	    setInitialFocus();
        }
        catch (NullPointerException npx) {
	    if(!closing)
		npx.printStackTrace();
	}
    }

    /**
     * Closes the previous source and opens the one ivFileSource names. If the server source is not
     * authorized or fails, it falls back to the local source and sets ivFileSource to match. The
     * drive array, combo model and selected drive are then rebuilt; with no drives busy is cleared
     * here, otherwise performDriveSelected takes over.
     */
    private void performSourceSelected() {
	Dimension dim;

	if (fileSource != null) { 
	    try {
	      fileSource.cleanup();
	    }
	    catch(FTException x) {
	      x.printStackTrace();
	    }
	    fileSource = null; 
	}
	try {
	    if (ivFileSource == SOURCE_SERVER) {
		fileSource = new FSServer();
	    }
	    else {
		fileSource = new FSConsole();
	    }
	    pathDelimiter = fileSource.getPathDelimiter();

	    // Drive selection is disabled for UNIX sources.
	    if (isUnix())
                cbDrives.setEnabled(false);
	    else
                cbDrives.setEnabled(true);
	}
	catch (UserNotAuthorizedException e) {
	    ivFileSource = SOURCE_LOCAL;
            try {
                fileSource = new FSConsole();
	    }
	    catch(FTException ex) {
		ex.printStackTrace();
	    }
        }
	catch (FTException e) {
	    e.printStackTrace();
	    ivFileSource = SOURCE_LOCAL;
            try {
                fileSource = new FSConsole();
            }
	    catch(FTException ex) {
		ex.printStackTrace();
	    }
	}

	// Ends the source switch begun by the queue thread, so the drive renderer goes back to showing
	// drive letters for Windows sources.
	updatingFileSource = false;

	try {
	    // A failed root listing yields no drives instead of an error.
	    drives = fileSource.getRootLevel();
	}
	catch (FTException e) {
	    drives = new FSTObject[0];
	}

	// preselect the first drive of drive type 2, otherwise the first drive
	selectedDriveIndex = 0;
	for (int i = 0; i < drives.length; i++)
	{
	    if (drives[i].getDriveType() == 2)
	    {
		selectedDriveIndex = i;
		break;
	    }
	}

	// create a new model with the newly constructed FS
	cbDrives.setModel(new DrivesComboBoxModel());
	dim = cbDrives.getPreferredSize();
	dim.width = listBoxDim.width;
	cbDrives.setPreferredSize(dim);

	int foundIndex = -1;

	if (initialDrive != null) {
	    // A pending initial drive replaces the default choice when it is found; either way it is
	    // cleared so it applies to one source load.
	    foundIndex = findDrive(initialDrive);
	    if (foundIndex != -1) {
		selectedDriveIndex = foundIndex;
	    }
	    initialDrive=null;
	}

	if (drives.length > 0) {
	    // The drive selection queues nothing because the dialog is busy, so the drive is loaded
	    // directly.
	    cbDrives.setSelectedIndex(selectedDriveIndex);
	    performDriveSelected();
	}
	else
	    setDialogBusy(false);
    }
    
    /**
     * Loads the selected drive's top-level directories on first use, then shows it in the
     * directory list. On failure it reports the error, moves the combo back to the last usable
     * drive and clears busy.
     */
    private void performDriveSelected() {
	boolean updateDirectories=false;

        int currentSelectedDrive;
	FSTObject drive;
        currentSelectedDrive=cbDrives.getSelectedIndex();
	drive = drives[currentSelectedDrive];
	if (drive.getChildCount() == 0) {
	    try {
		// The tree is fetched only when the drive has no children yet; its empty flag is reset
		// before the fetch.
		drive.setDirectoryEmpty(false);
		if (fileSource.getDirectoryTree(drive)) {
		    updateDirectories=true;
		}
	    }
	    catch(FTException e) {
		e.printStackTrace();
	    }
	}
	else {
	    updateDirectories=true;
	}

        if (updateDirectories) {
	    // changeDrive selects the drive's entry, which expands it and rebuilds the file list, and
	    // that rebuild clears the busy state.
	    dirList.changeDrive(drive);
	    selectedDriveIndex = currentSelectedDrive;
	    clearFileName();
	}
	else {
	    TWGOptionPane.showMessageDialog(this,
					    NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DriveNotAvailable"),
					    NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Error"),
					    JOptionPane.ERROR_MESSAGE);

	    // restore the last usable drive unless the drive popup is still open
	    if (!cbDrives.isPopupVisible()) {
		cbDrives.setSelectedIndex(selectedDriveIndex);
	    }
	    setDialogBusy(false);
	}

	// The initial directory and file are posted to the event queue so they run after the drive's
	// directory and file lists are filled; each is consumed once.
	if (initialDirectory != null) {
	    ArrayList parms = new ArrayList();
	    parms.add(this);
	    parms.add(initialDirectory);
	    SwingUtilities.invokeLater(new RunTask(OP_SET_INITIAL_DIRECTORY, parms));
	    initialDirectory=null;
	}

	if (initialFilename != null) {
	    ArrayList parms = new ArrayList();
	    parms.add(this);
	    parms.add(initialFilename);
	    SwingUtilities.invokeLater(new RunTask(OP_SET_INITIAL_FILE, parms));
	    initialFilename=null;
	}
    }
    
    /**
     * Runs on the event thread through RunTask after the queue thread has marked the dialog busy.
     */
    private void performDirectorySelected(int dirindex, Object anObject) {
	DirListBoxModel dirListBoxModel = (DirListBoxModel)dirList.getModel();
 	dirListBoxModel.setSelectedItem(anObject, dirindex);
    }

    /**
     * Navigates to a typed directory path. The part before the first colon, if anything follows
     * it, is the drive: "C:\a\b" gives drive "C" and directory "\a\b". The letter is matched
     * ignoring case except on UNIX; an unknown letter keeps the current drive, and a failed drive
     * load shows an error. A path without a drive switches the list to the first root entry.
     */
    private void performShowDirectory(String path) {
	String drive = null;
	String directory = null;
	boolean updateDirectories = true;
	boolean caseSensitive = isUnix();
	boolean notFound = true;
	Object selectedDriveObject;
        int colon;

        if (path.length() > 0) {
            colon = path.indexOf(":");
            if (colon > -1 && path.length() > colon+1 ) {
		// path is in the form x:stuff
		drive = path.substring(0,colon);
                directory = path.substring(colon+1,path.length());
            }
            else {
                drive = null;
                directory = path;
            }

            selectedDriveObject = cbDrives.getSelectedItem();
            if (selectedDriveObject != null) {
		String tempString = null;

                if (drive != null) {
		    int foundIndex = -1;
		    String tempDrive = drive;
		    for (int index = 0, count = cbDrives.getItemCount(); index < count; index++) {
			tempString = ((FSTObject)cbDrives.getItemAt(index)).getName().substring(0,1);
			if (!caseSensitive) {
 			    tempDrive = drive.toLowerCase();
			    tempString = tempString.toLowerCase();
			}
			if (tempString.equals(tempDrive)) {
			    foundIndex = index;
			    break;
			}
		    }
		    if (foundIndex != -1) {
			FSTObject newDrive;
			newDrive = drives[foundIndex];
			if (newDrive.getChildCount() == 0) {
			    try {
				if (!fileSource.getDirectoryTree(newDrive)) {
				    updateDirectories = false;
				}
			    }
			    catch(FTException e) {
				e.printStackTrace();
				updateDirectories=false;
			    }
			}
			if (updateDirectories) {
			    cbDrives.setSelectedIndex(foundIndex);
			    dirList.changeDrive(newDrive);
			    selectedDriveIndex = foundIndex;
			}
			else {
			    TWGOptionPane.showMessageDialog(this,
							    NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DriveNotAvailable"),
							    NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "Error"),
							    JOptionPane.ERROR_MESSAGE);
			}
		    }
                }
		else {
		    dirList.changeDrive(drives[0]);
		}
	    }
		
            if (updateDirectories) {
		// A directory equal to the delimiter alone selects a root-level entry instead of walking
		// components.
		if (directory.equals(fileSource.getPathDelimiter()) && drives.length > 0) {
                    DirListBoxModel listModel;
		    listModel = (DirListBoxModel)dirList.getModel();
		    if (drives.length > 1) {
                        listModel.setSelectedItem(drives[1],0);
			notFound=false;
		    }
		    else {
			if (drives.length > 0) {
                            listModel.setSelectedItem(drives[0],0);
			    notFound=false;
			}
		    }
		}
		else {
                    DirListBoxModel listModel;
		    listModel = (DirListBoxModel)dirList.getModel();
		    // Each path component is looked up in the whole list and its entry selected; on the
		    // event thread the selection expands that entry at once, so the next component can be
		    // found among its children. The walk stops at the first component not found.
		    StringTokenizer stringToker = new StringTokenizer(directory, fileSource.getPathDelimiter());
		    String temp;
		    boolean foundMatch = false;
		    while(stringToker.hasMoreTokens()) {
                        temp = stringToker.nextToken();
			foundMatch = false;
			for (int i = 0; i < listModel.getSize(); i++) {
			    FSTObject fstObject = (FSTObject)listModel.getElementAt(i);
			    boolean haveMatch=false;
			    if (caseSensitive) {
				haveMatch=fstObject.getName().equals(temp);
			    }
			    else {
				haveMatch=fstObject.getName().toLowerCase().equals(temp.toLowerCase());
			    }
			    if (haveMatch) {
				foundMatch = true;
				listModel.setSelectedItem(fstObject,i);
				notFound=false;
				break;
			    }
			}
			if (!foundMatch) {
			    break;
			}
		    }
		}
		clearFileName();
	    }
	}
	// If nothing was selected no file list rebuild will follow, so the busy state is cleared here.
	if (notFound) {
            setDialogBusy(false);
	}
    }

    /**
     * Walks the initial directory's components, building a cumulative path with forward slashes
     * and comparing it with each list entry's text after dropping everything up to its colon. For
     * "\data\in" on Windows, "/data" matches an entry whose text is "C:\data", then "/data/in" its
     * child. Case is ignored except on UNIX, and the walk stops at the first miss.
     */
    private void performSetInitialDirectory(String initialDirectory) {
        DirListBoxModel listModel;
        String temp;
        String dir;
        String path;
	int colon = 0;

	listModel = (DirListBoxModel)dirList.getModel();
	
	temp = null;
        dir = "";
        path = fileSource.getPathDelimiter();
	
	StringTokenizer stringToker = new StringTokenizer(initialDirectory, fileSource.getPathDelimiter());
	boolean foundMatch;
	String token;
	boolean caseSensitive = isUnix();
        while(stringToker.hasMoreTokens()) {
	    token = stringToker.nextToken();
	    temp = path + token;
	    foundMatch = false;
	    for (int i = 0; i < listModel.getSize(); i++) {
		FSTObject fstObject = (FSTObject)listModel.getElementAt(i);
		dir = fstObject.toString();
		if (!caseSensitive) {
		    dir = fstObject.toString().toLowerCase();
		}
		dir = dir.replace('\\', '/');
		temp = temp.replace('\\', '/');
		colon = dir.indexOf(":");
		if (colon > 0 && colon < dir.length()) {
		    dir = dir.substring(colon + 1);
		}
		if (!caseSensitive) {
		    temp = temp.toLowerCase();
		}
		if (temp.equals(dir)) {
		    foundMatch = true;
		    listModel.setSelectedItem(fstObject,i);
		    path = temp + "/";
		    break;
		}
	    }
	    if (!foundMatch) {
		break;
	    }
	}
    }
    
    /**
     * Selects the first file list entry whose name equals the initial file name, ignoring case
     * except on UNIX; the list's selection listener then copies it into the name field.
     */
    private void performSetInitialFile(String initialFilename) {
        FileListModel listModel;
        FSTObject fstObject;
	boolean caseSensitive = isUnix();
	listModel = (FileListModel)fileList.getModel();	
	for (int i=0; i<listModel.getSize(); i++) {
	    fstObject = (FSTObject)listModel.getElementAt(i);
	    boolean haveMatch = false;
	    if (caseSensitive) {
		haveMatch=fstObject.getName().equals(initialFilename);
	    }
	    else {
		haveMatch=fstObject.getName().toLowerCase().equals(initialFilename.toLowerCase());
	    }
	    if ((fstObject != null) && haveMatch) {
		fileList.setSelectedIndex(i);
		break; 
	    }
        }
    }


    /**
     * Carries a perform operation to the Swing event thread; parms holds the dialog first and that
     * operation's arguments after it.
     */
    private class RunTask implements Runnable {
      int operation = -1;
      ArrayList parms = null;

      public RunTask(int o, ArrayList p) {
        operation = o;
        parms = p;
      }

      public void run() {
        switch(operation) {
          case OP_INIT_DIALOG:
          {
            ((TWGFileDialog)parms.get(0)).performInitializeDialog();
          }
          break;
          case OP_DIRECTORY_SELECTED:
          {
            ((TWGFileDialog)parms.get(0)).performDirectorySelected(((Integer)parms.get(1)).intValue(), parms.get(2));
          }
          break;
          case OP_DRIVE_SELECTED:
          {
            ((TWGFileDialog)parms.get(0)).performDriveSelected();
          }
          break;
          case OP_SET_INITIAL_DIRECTORY:
          {
            ((TWGFileDialog)parms.get(0)).performSetInitialDirectory((String)parms.get(1));
          }
          break;
          case OP_SET_INITIAL_FILE:
          {
            ((TWGFileDialog)parms.get(0)).performSetInitialFile((String)parms.get(1));
          }
          break;
          case OP_SOURCE_SELECTED:
          {
            ((TWGFileDialog)parms.get(0)).performSourceSelected();
          }
          break;
        }
      }
    }

    /**
     * Marker object that tells the queue thread to stop.
     */
    private static class QuitThread {
        public QuitThread() {
        }
    }

    /**
     * Background thread that takes commands off the queue, turns the busy state on at once, and
     * posts the real work to the event thread as RunTask jobs, so the busy cursor and status show
     * before the file system is queried.
     */
    class WorkQueue extends ObjectQueue implements Runnable {

	private Object currentCmd;
	private Integer cmdId;
	private Thread Qthread = null;
	private ArrayList args;

        public WorkQueue() {
	    Qthread = new Thread(this);
	    Qthread.setName("TWGFileDialog.Qthread");
            Qthread.setPriority(Thread.NORM_PRIORITY);
            Qthread.start();
        }

	/**
	 * Reads Qthread once into a local, since run sets it to null when it stops; a null thread
	 * counts as inactive.
	 */
	public boolean isActive() {
	  boolean bv = false;
	  Thread thd = Qthread;
	  if (thd != null) {
	      bv = thd.isAlive();
	  }
	  return(bv);
	}

	/**
	 * An Integer is a bare command, an ArrayList carries the command in element 0 followed by its
	 * arguments, and a QuitThread clears the thread's state and returns. An interrupt also ends
	 * the loop.
	 */
	public void run() {
	    try {
		while (true) {
		    currentCmd = dequeue();
		    if (currentCmd instanceof Integer) {
			cmdId = (Integer)currentCmd;
		    }
		    else if (currentCmd instanceof ArrayList) {
			args = (ArrayList)currentCmd;
			cmdId = (Integer)args.get(0);
		    }
		    else if (currentCmd instanceof QuitThread) {
                        currentCmd = null;
	                cmdId = null;
	                Qthread = null;
	                if (args != null) {
                            args.clear();
	                    args = null;
	                }
			return;
		    }

		    switch(cmdId.intValue()) {
                        case DIRECTORY_SELECTED:
                        {
                            // args holds [DIRECTORY_SELECTED, list index, directory object] as
                            // built by DirList.handleActivate.
                            setDialogBusy(true);
                            Integer indexObj = (Integer)args.get(1);
                            Object anObject = args.get(2);
                            ArrayList parms = new ArrayList();
                            parms.add(TWGFileDialog.this);
                            parms.add(indexObj);
                            parms.add(anObject);
                            SwingUtilities.invokeLater(new RunTask(OP_DIRECTORY_SELECTED, parms));

                            // the directory list takes the focus unless
                            // the file name field already has it
                            if (!fileName.hasFocus()) {
                                dirList.requestFocus();
                            }
                        }
                        break;
                        case DRIVE_SELECTED:
                        {
                            setDialogBusy(true);
                            ArrayList parms = new ArrayList();
                            parms.add(TWGFileDialog.this);
                            SwingUtilities.invokeLater(new RunTask(OP_DRIVE_SELECTED, parms));
                        }
                        break;
                        case SOURCE_SELECTED:
                        {
                            int newFileSource;
                            // Queued on CBSOURCE; only a change of index starts a switch.
                            // updatingFileSource stays true until performSourceSelected resets it.
                            newFileSource = cbSource.getSelectedIndex();
                            if (newFileSource != ivFileSource) {
				setDialogBusy(true);
                                updatingFileSource = true; 
                                ivFileSource = newFileSource;
                                ArrayList parms = new ArrayList();
                                parms.add(TWGFileDialog.this);
                                SwingUtilities.invokeLater(new RunTask(OP_SOURCE_SELECTED, parms));
                            }
                        }
		        break;
		    }
		}
	    }
	    catch (InterruptedException ix) {
	    }
            catch (NullPointerException npx) {
		if(!closing)
		    npx.printStackTrace();
	    }
	}
    }

    /**
     * Keeps the superclass height but takes its width from listBoxDim, so the field follows list
     * resizing.
     */
    public class FileNameTextField extends JTextField {
	public Dimension getPreferredSize() {
	    Dimension dim = super.getPreferredSize();
	    dim.width = listBoxDim.width;
	    return dim;
	}
    }

    /**
     * Serves the filter Vector directly, so filters added before showing appear without any
     * refresh. An empty Vector is shown as a single "*" entry.
     */
    private class FileFilterComboBoxModel extends AbstractListModel implements ComboBoxModel {        
	public FileFilterComboBoxModel() {
	}

	public void setSelectedItem(Object anObject) {
	    currentValue=anObject;
	    // Firing contents changed with indexes -1 and -1 is how a combo box model reports a new
	    // selection, which makes JComboBox fire its item and action events.
	    fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem() {
	    return currentValue;
	}

	public int getSize() {
	    int size = fileFilters.size();
	    if (size == 0) {
		size = 1;
	    }
	    return size;
	}

	public Object getElementAt(int index) {
	    Object rc = null;
	    if (fileFilters.size() == 0) {
		rc = new String("*");
	    }
	    else {
		rc = fileFilters.elementAt(index);
	    }
	    return rc;
	}

	private Object currentValue;
    }

    /**
     * Reads the dialog's drives array on each call, so a fresh model is installed after every
     * source change to make the combo reload; with no array its size is 0.
     */
    private class DrivesComboBoxModel extends AbstractListModel implements ComboBoxModel {        
	public DrivesComboBoxModel() {
        }

	public void setSelectedItem(Object anObject) {
	    currentValue=anObject;
	    fireContentsChanged(this, -1, -1);
	}
	
	public Object getSelectedItem() {
	    return currentValue;
	}

	public int getSize() {
	    int size = 0;
	    if (drives != null) {
		size = drives.length;
	    }
	    return size;
	}

	public Object getElementAt(int index) {
	    Object rc = null;
	    if (drives != null) {
		rc = drives[index];
	    }
	    return rc;
	}

	private Object currentValue;
    }

    private class FSTComboCellRenderer extends DefaultListCellRenderer {	
        public FSTComboCellRenderer() {
        }

        /**
         * Drive entries get their image. For a Windows source outside a source switch only the
         * name's first character is shown; otherwise the full name is converted to the source's
         * delimiter. Two spaces and the drive label follow, so a drive "C:\" labelled "System"
         * shows "C  System".
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	    if (value != null && value instanceof FSTObject) {
		if (((FSTObject)value).getType()==FSTObject.DRIVE) {
		    setIcon(((FSTObject)value).getImage());
		}

		String textToDisplay = ((FSTObject)value).getName();
		String driveLabel = ((FSTObject)value).getDriveLabel();
		if (updatingFileSource == false && isWindows()) {
		    textToDisplay = textToDisplay.substring(0,1);
		}
		else {
		    if (fileSource != null) {
			textToDisplay = convertStringForPlatform(textToDisplay);
		    }
		}
		textToDisplay += "  ";
		textToDisplay += driveLabel;
		setText(textToDisplay);
	    }
	    return this;
	}
    }
    
    private class FSTFileListRenderer extends DefaultListCellRenderer {	
        public FSTFileListRenderer() {
        }

        /**
         * Shows only the entry's name; null cells are blank.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	    FSTObject listEntry = (FSTObject)value;
	    if (listEntry != null) {
		setText(listEntry.getName());
	    }
	    else {
		setText("");
	    }
	    
	    return this;
	}
    }

    private class FSTDirectoryListRenderer extends DefaultListCellRenderer {	
        public FSTDirectoryListRenderer() {
        }

        /**
         * Selection colors come from the console palette. The folder icon is open when the next
         * entry is deeper, meaning this one is an expanded ancestor, or when the last entry is the
         * selection; each level indents 16 pixels, so level 3 gets a 48-pixel left margin. Index
         * -1 gets no indent border.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            try {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		FSTObject listEntry = (FSTObject)value;
		
		if (isSelected) {
		    setBackground(TWGConsoleColor.getTextHighlightColor());
		    setForeground(TWGConsoleColor.getTextHighlightTextColor());
		}
		else {
		    setBackground(list.getBackground());
		    setForeground(list.getForeground());
		}

		if (listEntry != null) {		    
		    int level = listEntry.getLevel();
		    DirListBoxModel listModel = (DirListBoxModel)list.getModel();
		    Border border = null;
		    FSTObject nextListEntry = null;
		    if (index + 1 != listModel.getSize()) {
			nextListEntry = (FSTObject)list.getModel().getElementAt(index + 1);
		    }
		    String tmpStr = FSTObject.toDisplay(listEntry.getName());
		    tmpStr = convertStringForPlatform(tmpStr);

		    setText(tmpStr);

		    if (nextListEntry == null) {
			if (listModel.getSelectedItem() == listEntry) {
			    setIcon(openDirImage);
			}
			else {
			    setIcon(dirImage);
			}
		    }
		    else {
			if (nextListEntry.getLevel() > level) {
			    setIcon(openDirImage);
			}
			else {
			    setIcon(dirImage);
			}
		    }

		    if (index != -1) {
			border = new CompoundBorder(getBorder(), new EmptyBorder(0,16*level,0,0));
		    }
		    else {
			border = null;
		    }
		    setBorder(border);
		}
		else {
		    setText("");
		}
            }
            catch(NullPointerException npx) {
		if(!closing)
		    npx.printStackTrace();
	    }
	    return this;
	}
    }
    
    /**
     * File side list: a selection fills the name field and a double click presses OK.
     */
    private class FileList extends JList implements MouseListener, ListSelectionListener {
        public FileList() {
	    addMouseListener(this);
	    addListSelectionListener(this);
	    setModel(new FileListModel());
        }

	/**
	 * Guarded by a flag so repeated calls do nothing; it detaches listeners, empties the model and
	 * drops the directory object.
	 */
	public void cleanup() {
            if (!fileListCleanup) {
                fileListCleanup = true;
                removeMouseListener(this);
                removeListSelectionListener(this);
                FileListModel listModel = (FileListModel)getModel();
                listModel.removeAllElements();
                listModel = null;
                if (ivFSTObject != null) {
                    ivFSTObject.removeAllChildren();
                    ivFSTObject.removeFromParent();
                    ivFSTObject = null;
	        }
		setCellRenderer(null);
	    }
	}

        /**
         * Acts only on the final selection event; the selected file's name replaces the name field
         * text and OK enabling is updated.
         */
        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting() && e.getSource() instanceof JList) {
                JList source = (JList)e.getSource();

                if (source.getSelectedIndex() != -1) {
                    FSTObject fstObject = (FSTObject)getModel().getElementAt(source.getSelectedIndex());
                    fileName.setText(fstObject.getName());
                    okButton.setEnabled(okIsAllowed());
                }
            }
        }

	/**
	 * Wildcard match of one name part against one filter part: '?' matches one character and '*' a
	 * run of them. "*" matches any part, "a?c" matches "abc", "txt" does not match "doc", and an
	 * empty part matches only "", "*" or "?".
	 */
	private boolean isFilterMatch(String filter, String fstr) {
 	    boolean match = false;
	    boolean quit = false;

	    if (filter != null && fstr != null) {
		if (fstr.length() == 0) {
		    if (filter.length() == 0) {
			match = true;
		    }
		    else if (filter.equals("*") || filter.equals("?")) {
			match = true;
		    }
		}
		else {
		    while (!quit && fstr.length() > 0 && filter.length() > 0) {
			// While we have a match keep looking
			while (!quit && fstr.length() > 0 && filter.length() > 0 && (filter.charAt(0)==fstr.charAt(0) || filter.charAt(0)=='?')) {
			    if (filter.length() > 1)
				filter = filter.substring(1);
			    else
				filter = "";

			    if (fstr.length() > 1)
				fstr = fstr.substring(1);
			    else
				fstr = "";

			    if (fstr.length() == 0 && filter.length() == 0 && filter.length() == 0) {
				match = true;
				quit = true;
			    }
			}

			
			// After the literal run, a '?' left in the filter with the name used up is dropped,
			// and the match succeeds if nothing remains.
			if (!quit && fstr.length() == 0 && filter.length() > 0 && filter.charAt(0) == '?') {
			    if(filter.length() > 1)
				filter = filter.substring(1);
			    else
				filter = "";
	    
			    if (filter.length() == 0) {
				match = true;
				quit = true;
			    }
			}

			// After '*', the filter text up to the next wildcard is searched for in the name and
			// both are advanced past it; if there is no further wildcard, the rest of the filter
			// only has to end the name.
			if (!quit && filter.length() > 0 && fstr.length() > 0 && filter.charAt(0) == '*') {
			    String tmpStr = null;
			    filter = filter.substring(1);
			    int aindex = filter.indexOf("*");
			    int qindex = filter.indexOf("?");
			    if (aindex != -1 || qindex != -1) {
				if (aindex != -1 && qindex != -1 && aindex < qindex) {
				    tmpStr = filter.substring(0,aindex);
				}
				else if (aindex != -1 && qindex != -1 && aindex > qindex) {
				    tmpStr = filter.substring(0,qindex);
	    		        }
				else if (aindex != -1) {
				    tmpStr = filter.substring(0,aindex);
				}
				else {
				    tmpStr = filter.substring(0, qindex);
				}
				int tmpIndex = fstr.indexOf(tmpStr);
				if (tmpIndex != -1) {
				    if (fstr.length() > tmpIndex+tmpStr.length()) {
					fstr = fstr.substring(tmpIndex+tmpStr.length());
				    }
				    else {
					fstr = "";
				    }
				    if (filter.length() > tmpStr.length()) {
					filter = filter.substring(tmpStr.length());
				    }
				    else {
					filter = "";
				    }
				}
				else {
				    quit = true;
				}
			    }
			    else {
				// The *.something or * case
				if (fstr.endsWith(filter)) {
				    match = true;
				}
				quit = true;
			    }
			}
				
			// A differing literal character ends the search; otherwise an exact remainder, or a
			// name used up with only wildcards left in the filter, is a match.
			if (!quit) {
			    if (filter.length() > 0 && fstr.length() > 0 && filter.charAt(0) != '*' && filter.charAt(0) != '?' && filter.charAt(0) != fstr.charAt(0)){
				quit = true;
			    }
			    else {
 				if (fstr.equals(filter)) {
				    match = true;
				    quit = true;
				}
				else {
				    while(!quit && fstr.length() == 0 && filter.length() > 0 && (filter.charAt(0) == '*' || filter.charAt(0) == '?')) {
					if(filter.length() > 1)
					    filter = filter.substring(1);
					else
					    filter = "";
					
					if (filter.length() == 0) {
					    match = true;
					    quit = true;
					}
				    }
				}
			    }
			}
		    }
		}
	    }
	    return match;
	}

        /**
         * Rebuilds the file list for a directory: the current filter is read from the combo and
         * split at its last dot, each file's name is split the same way, and both halves must
         * match. For "*.txt", "Notes.TXT" matches on a non-UNIX source because both sides are
         * lowercased; a name with no dot has an empty extension, which "*.*" accepts. Ending with
         * setDialogBusy(false) is what finishes a drive or directory change.
         */
        public void setFSTObject(FSTObject fstObject) {
	    ivFSTObject = fstObject;
            FileListModel listModel = (FileListModel)getModel();
            FileFilterComboBoxModel fileExtensionModel = (FileFilterComboBoxModel)fileTypes.getModel();
            ivFileFilter = (String)fileExtensionModel.getSelectedItem();
            listModel.removeAllElements();
            boolean caseSensitive = isUnix();
	    Vector children;

            if ((ivFileFilter != null) && (fstObject != null)) {
                Enumeration allChildren = fstObject.children();
                children = new Vector();
                while (allChildren.hasMoreElements()) {
		    FSTObject child = (FSTObject)allChildren.nextElement();
		    if (child.getType() == FSTObject.FILE) {

			String fname = child.getName();
			if (!caseSensitive) {
			    fname = fname.toLowerCase();
			}

			String filterFile = ivFileFilter;
			String filterExt = "";
			
			int filterdotloc = ivFileFilter.lastIndexOf(".");
			if (filterdotloc >= 0) {
			    filterFile = ivFileFilter.substring(0, filterdotloc);
			    filterExt = ivFileFilter.substring(filterdotloc+1);
			    if (!caseSensitive) {
				filterFile = filterFile.toLowerCase();
				filterExt = filterExt.toLowerCase();
			    }
			}
			
			int fnamedotloc = fname.lastIndexOf(".");
			String fnameFile = null;
			String fnameExt = null;
			if (fnamedotloc != -1) {
			    fnameFile = fname.substring(0, fnamedotloc);
			    fnameExt = fname.substring(fnamedotloc+1);
			}
			else {
			    fnameFile = fname;
			    fnameExt = "";
			}

			if (isFilterMatch(filterFile, fnameFile) && isFilterMatch(filterExt, fnameExt)) {
			    children.addElement(child);
			}
                    }
                }
		if (children.size() > 0) {
		    // The model takes over this Vector as its contents.
		    listModel.addElements(children);
		}
            }
	    setDialogBusy(false);
        }

	public FSTObject getFSTObject() {
	    return ivFSTObject;
	}

	/**
	 * Reapplies the filter to the directory already shown.
	 */
	public void filterList() {
	    setFSTObject(ivFSTObject);
	}
        
        public void mouseClicked(MouseEvent e) {
        }

        /**
         * A double click acts on the selection made by the first click, pressing OK if it is
         * enabled.
         */
        public void mousePressed(MouseEvent e) {
            int selectedIndex;

            if (e.getClickCount() == 2) {
                selectedIndex = getSelectedIndex();
                if (selectedIndex != -1 &&okButton.isEnabled()) {
                    okButton.doClick();
                    try {
                        setInitialFocus();
                    }
                    catch (NullPointerException npx) {
			if(!closing)
			    npx.printStackTrace();
		    }
                }
            }
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
        
	private FSTObject ivFSTObject = null;
	private boolean fileListCleanup = false;
    }

    /**
     * Plain list model for the file list; getElementAt returns null for out-of-range indexes
     * instead of throwing.
     */
    private static class FileListModel extends AbstractListModel {
        public int getSize() {
            return delegate.size();
        }

        public Object getElementAt(int index) {
	    Object obj = null;

	    if (index >= 0 && index < delegate.size()) {
		obj = delegate.elementAt(index);
	    }

            return obj;
        }

	public void addElement(Object obj) {
            int index = delegate.size();
            delegate.addElement(obj);
            fireIntervalAdded(this, index, index);
        }

	/**
	 * Replaces the contents with the given Vector itself and reports all of it as added; its
	 * caller passes only non-empty Vectors.
	 */
	public void addElements(Vector newElements) {
            delegate = newElements;
            fireIntervalAdded(this, 0, delegate.size() - 1);
        }

        /**
         * The removal event is fired only when there was something to remove.
         */
        public void removeAllElements() {
            int index1 = delegate.size() - 1;
            delegate.removeAllElements();
	    if (index1 >= 0) {
		fireIntervalRemoved(this, 0, index1);
	    }
        }

	public String toString() {
	    return delegate.toString();
	}

	private Vector delegate = new Vector();
    }

    /**
     * Directory side list; Enter or a double click opens the selected directory through the work
     * queue.
     */
    private class DirList extends JList implements MouseListener, KeyListener {
        public DirList() {
            addMouseListener(this);
	    addKeyListener(this);
	}

	/**
	 * Flag-guarded so it runs once; it detaches listeners and empties the directory model.
	 */
	public void cleanup() {
	    if (!dirListCleanup) {
		dirListCleanup = true;
	        removeMouseListener(this);
	    	removeKeyListener(this);
		setCellRenderer(null);
                if (getModel() instanceof DirListBoxModel) {
                    DirListBoxModel dlm = (DirListBoxModel)getModel();
		    dlm.removeAllElements();
		}
	    }
	}

        /**
         * Queues [DIRECTORY_SELECTED, index, value] for the queue thread. In LOAD mode the name
         * field is cleared, while in SAVE mode a typed name survives navigation.
         */
        private void handleActivate(int index)
        {
            ListModel listModel = getModel();

            if (listModel instanceof DirListBoxModel)
            {
                Object selectedValue = getSelectedValue();

                if (selectedValue != null)
                {
                    ArrayList args = new ArrayList();
                    args.add(new Integer(DIRECTORY_SELECTED));
                    args.add(new Integer(index));
                    args.add(selectedValue);
                    workQueue.enqueue(args);
                    args = null;

                    if (ivMode == LOAD)
                        clearFileName();

                }
            }
        }
	/**
	 * Each drive gets a new model seeded with the drive as its only entry; the old model is marked
	 * cleaned up so late tasks from it stay quiet, and selecting index 0 expands the drive's
	 * subdirectories.
	 */
	public synchronized void changeDrive(FSTObject drive) {
	    removeAll();
	    DirListBoxModel dirListBoxModel = new DirListBoxModel(dirList, drive);

            if (getModel() instanceof DirListBoxModel) {
                DirListBoxModel dlbm = (DirListBoxModel)getModel();
                dlbm.cleanup();
            }

            setModel(dirListBoxModel);
            dirListBoxModel.setSelectedItem(drive,0);
	}
	
        public void keyPressed(KeyEvent kevt) {
        }

        public void keyReleased(KeyEvent kevt) {
            if (kevt.getKeyCode() == KeyEvent.VK_ENTER)
            {
                int index = getSelectedIndex();
                handleActivate(index);
            }
        }

        public void keyTyped(KeyEvent kevt) {
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
            int index;

            if (e.getClickCount() == 2)
            {
                index = locationToIndex(e.getPoint());
                handleActivate(index);
            }
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }


	private boolean dirListCleanup = false;
    }

    /**
     * Flattened path model: the drive, the chain of selected directories below it, and the
     * subdirectories of the last selected one. ivList is the list whose selection it moves.
     */
    private class DirListBoxModel extends AbstractListModel {
        public DirListBoxModel(JList list, FSTObject fstObject) {
            addElement(fstObject);
            ivList = list;
	    currentValue=null;
	    cleanup=false;
        }

        public int getSize() {
            int size = 0;
            size = delegate.size();
            return size;
        }

        public Object getElementAt(int index) {
	    Object obj = null;
	    // Only the upper bound is checked.
	    if (index < delegate.size()) {
		obj = delegate.elementAt(index);
	    }
            return obj;
        }

        public void addElement(Object obj) {
            int index = delegate.size();
            delegate.addElement(obj);
            fireIntervalAdded(this, index, index);
        }

	public void addElementsToEnd(Vector newElements) {
	    internalAddElementsToEnd(newElements);
	}

        public void internalAddElementsToEnd(Vector newElements) {
            int fromIndex = delegate.size();
            for (int i=0; i<newElements.size(); i++) {
                delegate.addElement(newElements.elementAt(i));
	    }
	    fireIntervalAdded(this, fromIndex, delegate.size() - 1);
	}

	public void removeRange(int fromIndex, int toIndex) {
	    internalRemoveRange(fromIndex, toIndex);
	}
    
        /**
         * Removes from the top index down so lower indexes stay valid, then fires one removal
         * event for the inclusive range.
         */
        private synchronized void internalRemoveRange(int fromIndex, int toIndex) {
            for (int i=toIndex; i>=fromIndex; i--) {
                delegate.removeElementAt(i);
	    }
	    fireIntervalRemoved(this, fromIndex, toIndex);
	}

        public void removeAllElements() {
            int index1 = delegate.size() - 1;
            delegate.removeAllElements();
	    if (index1 >= 0) {
		fireIntervalRemoved(this, 0, index1);
	    }
        }

        public String toString() {
            return delegate.toString();
        }

	/**
	 * Passing null keeps the current directory and re-expands it at the given index.
	 */
	public void setSelectedItem(int index) {
	    setSelectedItem(null, index);
	}
	
	public void setSelectedItem(Object anObject, int index) {
            // Selection changes the list models, so work requested from other threads is moved to
            // the event thread.
            if(SwingUtilities.isEventDispatchThread())
                doSetSelectedItem(anObject, index);
            else
                SwingUtilities.invokeLater(new RunSetSelectedItem(anObject, index));
	}

	private class RunSetSelectedItem implements Runnable {
	    private int index;
	    private Object anObject;
 
	    public RunSetSelectedItem(Object obj, int i) {
		index = i;
		anObject = obj;
	    }

	    public void run() {
		doSetSelectedItem(anObject, index);
	    }
	}

	/**
	 * Reselecting the current directory only clears busy. Otherwise entries after the index are
	 * removed, earlier siblings sharing the selection's parent are removed back to index 1,
	 * children are loaded if needed, and the subdirectories are appended. For [C:, a, b, c],
	 * selecting b at index 2 leaves [C:, b] with b at index 1, then appends b's subdirectories.
	 */
	private void doSetSelectedItem(Object anObject, int index) {
            int size;
            FSTObject parent;
            int previousSiblingCount;
            int tempIndex;

        try {
	    if (anObject == null || currentValue != anObject) {
		Enumeration allChildren;
                Vector children;
		
		if (anObject != null) {
		    currentValue=(FSTObject)anObject;
		}
		
		size = delegate.size();
		if (index + 1 < size) {
		    internalRemoveRange(index + 1, size - 1);
		}
		// remove the preceding siblings of the selected directory
		parent = (FSTObject)currentValue.getParent();
		if (parent != null) {
		    previousSiblingCount = 0;
		    tempIndex = index - 1;
		    // Stopping at index 1 keeps entry 0, the drive, in place.
		    while(tempIndex > 0 && ((FSTObject)delegate.elementAt(tempIndex)).getParent() == parent) {
			tempIndex --;
			previousSiblingCount ++;
		    }
		    
		    if (previousSiblingCount != 0) {
			internalRemoveRange(index - previousSiblingCount, index - 1);
			index -= previousSiblingCount;
		    }
		}
		if (currentValue.getChildCount()==0) {
		    try {
			fileSource.getDirectoryTree(currentValue);
		    }
		    catch(FTException e) {
			e.printStackTrace();
		    }
		}
		allChildren = currentValue.children();
		children = new Vector();
		FSTObject child;
		while (allChildren.hasMoreElements()) {
		    child = (FSTObject)allChildren.nextElement();
		    if (child.getType() != FSTObject.FILE) {
			children.addElement(child);
		    }
		}
		if (children.size() > 0) {
		    internalAddElementsToEnd(children);
		}
    		
		setDirectoryString();

		// Rebuilding the file list clears the busy state.
		fileList.setFSTObject(currentValue);
    
		ivList.setSelectedIndex(index); 
		ivList.ensureIndexIsVisible(index);  
	    }
	    else {
		TWGFileDialog.this.setDialogBusy(false);
	    }
         }
         catch(NullPointerException npx) {
	   if(!closing && !cleanup)
	    npx.printStackTrace();
         }
        }

	/**
	 * Shows the selected directory in the label above the list. When its width plus 20 pixels
	 * exceeds the list width, the first four characters are dropped and leading characters are
	 * removed one at a time until a measured width fits, and the result is shown after a "... "
	 * prefix.
	 */
	public void setDirectoryString() {
	    String selectedDir = getSelectedItem().toString();
	    selectedDir = convertStringForPlatform(selectedDir);

	    String truncatedStr = new String(selectedDir);
	    int strWidth = SwingUtilities.computeStringWidth(currentDir.getFontMetrics(currentDir.getFont()), selectedDir);
	    int compareWidth = listBoxDim.width;
	    
	    // shorten the path from the front until it fits the list width
	    if ((strWidth + 20) > compareWidth) {
		String tmpStr = selectedDir;
		truncatedStr = new String("... ");
		tmpStr = tmpStr.substring(4);
		while ((tmpStr.length() > 0) && ((strWidth + 20) > compareWidth)) {
		    strWidth = SwingUtilities.computeStringWidth(currentDir.getFontMetrics(currentDir.getFont()), tmpStr);
		    tmpStr = tmpStr.substring(1);
		}
		truncatedStr += tmpStr;
		currentDir.setText(truncatedStr);
	    }
	    else {
		currentDir.setText(selectedDir);
	    }	    
	}

	/**
	 * Marks the model dead so stack traces from its late tasks are suppressed, and drops its
	 * references.
	 */
	public void cleanup() {
	    cleanup=true;
	    currentValue=null;
	    ivList=null;
	}

	public Object getSelectedItem() {
	    return currentValue;
	}
	
        private Vector delegate = new Vector();
        private Vector newDelegate = null;

	private boolean cleanup = false;
	private FSTObject currentValue;
	
        private JList ivList;
    }

    /**
     * True while a file system operation is pending; it blocks OK, Cancel, source and filter
     * actions, and keeps drive selections from being queued.
     */
    private boolean dlgBusy = false;
    private JScrollPane fileListScrollPane = null;
    private JScrollPane dirListScrollPane = null;
    private JLabel currentDir = null;
    private FileList fileList = null;
    private DirList dirList = null;
    private JComboBox fileTypes = null;
    private JComboBox cbDrives = null;
    private JComboBox cbSource = null;
    /**
     * True from the queue thread's acceptance of a source change until performSourceSelected has
     * opened the new source; meanwhile the drive renderer shows full converted names.
     */
    private boolean updatingFileSource = false;
    private JTextField fileName = null;
    private JButton okButton = null;
    private JButton cancelButton = null;

    private AnimationPanel ivAnimationPanel = null;
    private TWGStatusField ivStatusField = null;
    private TWGStatusPanel ivStatusPanel = null;

    /**
     * Open source, replaced on each source change and cleaned up in pCleanUp. drives holds its
     * root entries in the same order as the drive combo.
     */
    private FileSource fileSource = null;
    private FSTObject[] drives = null;
    /**
     * Pending initial settings; each is applied once when a source or drive is first loaded and
     * then reset to -1 or null.
     */
    private int initialFileSource = -1;
    private String initialDrive = null;
    private String initialDirectory = null;
    private String initialFilename = null;
    private String initialFileFilter = null;
    /**
     * ivFileFilter is the filter in effect; ivFileName and ivDirectoryName are the results read by
     * getFile and getDirectory.
     */
    private String ivFileFilter = null;
    private String ivFileName = null;
    private String ivDirectoryName = null;

    private static ImageIcon smallDirImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/small_dir.gif"));
    private static ImageIcon smallOpenDirImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/small_open_dir.gif"));
    private static ImageIcon largeDirImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/large_dir.gif"));
    private static ImageIcon largeOpenDirImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/large_open_dir.gif"));

    /**
     * Equals the source combo's index, SOURCE_LOCAL or SOURCE_SERVER. ivMode's SAVE default is
     * replaced by every constructor.
     */
    private int ivFileSource = SOURCE_LOCAL;
    private int ivMode = SAVE;
    /**
     * Index of the last drive that loaded, used to move the combo back after a failed drive.
     */
    private int selectedDriveIndex = 1;
    private boolean locationChangeable = true;
    private boolean ivFileFilterChangeable = true;
    private boolean ivEditable = true;
    private boolean ivCheckWithExtension = false;
    private TWGBusyGlassPane busyGlassPane = null;
    private boolean showExistsWarning = false;
    private boolean doesFileExist = false;
    private Vector fileFilters = null;
    private static String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    private ResourceBundle guilibsResources = null;
    private TWGFileValidator fileValidator = null;

    /**
     * One queue and thread per show, created in setVisible and stopped and dropped in pCleanUp.
     */
    private WorkQueue workQueue = null;
    private String ready = null;
    private String query = null;

    private Frame parent = null;
    private TWGDialogPanel fileListPanel = null;
    private TWGDialogPanel dirListPanel = null;
    private TWGDialogPanel buttonPanel = null;

    private JLabel fileNameLabel = null;
    private JLabel directoriesLabel = null;
    private JLabel fileTypesLabel = null;
    private JLabel drivesLabel = null;
    private JLabel fileSourceLabel = null;

    private GridBagLayout gbl = null;
    private TWGDialogPanel clientPanel = null;
    private JScrollPane clientScrollPane = null;

    /**
     * pathDelimiter and directoryForSource survive pCleanUp so their getters still work after the
     * dialog closes.
     */
    private String pathDelimiter = null; 
    private String directoryForSource = null;
}
