/*
 * Builds the editor window that creates a new package category or edits an existing one: a named,
 * ordered list of software packages, each with a reboot flag, plus category-wide reboot and
 * private options. The constructor uses the subtask ID to choose between new and existing; for an
 * existing category it starts the remote package task service and loads the category through
 * PkgCategoryTask. buildView lays out the name field, check boxes, a left list of all packages and
 * a right table of chosen ones, linked by buttons, arrows, popup menus and drag and drop. A
 * background OpenPackages thread fills the left list through updatePkgList, while the table model
 * reads and edits _catPkgIDList directly. save writes that list back, and closeWindow/pCleanUp
 * stop the loader and release the service node.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.guilibs.EmptyDocumentListener;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDropTargetListener;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.UIDirectorListUI;
import com.syrerio.twg.guilibs.layout.GridFlowLayout;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Panel shown inside a TWGTaskFrame. Its state lives in the fields below and is shared by the
 * inner list, table, model and loader classes, which all reach it through the enclosing instance.
 */
public class PkgCategoryTaskPanel extends TWGSwPkgTaskPanel
{
    /**
     * Icon set on the task frame in buildView.
     */
    private static final String       FRAME_ICON            = "/com/syrerio/twg/SoftwarePackageEditor/images/swdcto16.gif";
    /**
     * Icon shown beside every entry of the all-packages list, and used as the drag image for both
     * the list and the table.
     */
    private static final String       PKG_ICON              = "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage_t.gif";
    private static final String       PKG_ICON_DESC_KEY     = "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.SoftwarePackage_t.gif";
    /**
     * One of the three fixed frame sizes; getFrameSize picks DEFAULT_SIZE, LARGE_SIZE or
     * XLARGE_SIZE from the height of the plain font.
     */
    private static final Dimension    DEFAULT_SIZE          = new Dimension(600, 450);
    private static final Dimension    LARGE_SIZE            = new Dimension(750, 525);
    private static final Dimension    XLARGE_SIZE           = new Dimension(950, 700);
    private static final ResourceBundle _bundle             = ResourceBundle.getBundle( "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS");
    /**
     * Bold font applied to the two titles above the package list and the package table.
     */
    private static final Font         boldFont              = NLSUtilities.getBoldFont();
    /**
     * Service node used to launch the remote service, load the category, list package IDs and
     * save; pCleanUp closes it and sets it to null.
     */
    private ServiceNode               _sn                   = null;
    /**
     * Existing category being edited. It stays null for a new category, or when loading in
     * setPkgCategoryTask failed.
     */
    private PkgCategoryTask           _pkgCatTask           = null;
    private String                    _catName              = null;
    /**
     * Ordered package list of the category being edited. The table model reads it for every cell
     * and edits it in place, and save hands it to PkgCategoryTask, so its order is the saved
     * order.
     */
    private ArrayList                 _catPkgIDList         = null;            //Array of CatPkgInfo objects
    /**
     * Names of every package the loader has reported so far, kept sorted and shown in the left
     * list.
     */
    private ArrayList                 _allPkgList           = null;
    /**
     * Maps each package name to its package ID. updatePkgList fills it, and addPackage and
     * insertPackage read it when a package enters the category.
     */
    private Properties                _pkgName_ID           = null;
    /**
     * Maps each package name to its reboot option, stored as a decimal string and parsed back with
     * Integer.parseInt when the package is added.
     */
    private Properties                _pkgName_reboot       = null;            //Properties are guaranteed to be thread safe
    private String                    _subtaskID            = null;
    /**
     * Stays -1 unless launchServer ran. pCleanUp deactivates the remote subtask only when this is
     * set.
     */
    private long                      _remoteId             = -1;             //Used to deactivate the Software Package Task Service when it is no longer needed.
    /**
     * True when the panel edits an existing category; save and the frame title branch on it.
     */
    private boolean                   _oldCategory          = false;
    /**
     * Set by every add, insert, remove, move and reboot-cell edit. For an existing category, save
     * updates the task only when this is set or a check box differs.
     */
    private boolean                   _isCatChanged         = false;
    /**
     * Set after a double-click removes a table row. It blocks the next drag gesture on the table
     * until a new selection in either component clears it.
     */
    private boolean                   _pkgRemoved           = false;
    /**
     * Written on the event thread by pCleanUp and read by the OpenPackages thread between
     * packages. volatile makes the write visible to that thread.
     */
    private volatile boolean          stopThread            = false;
    private AllPackagesList           _pkgList              = null;
    private JScrollPane               _pkgScrollPane        = null;
    private SelectedPackagesTable     _table                = null;
    private SWDPackageTextField       _catNameField         = null;
    private TWGDialogCheckBox           _catRebootbox         = null;
    private TWGDialogCheckBox           _catPrivateBox        = null;
    private TWGAddRemovePanel         _addRemovePanel       = null;
    private BasicArrowButton          _upButton             = null;
    private BasicArrowButton          _downButton           = null;
    private JButton                   _helpButton           = null;
    /**
     * Header texts for the table's two columns. getSelectedPackagesTable fills it before the model
     * is built, because the model's constructor and getColumnName read it.
     */
    private ArrayList                 columnNames           = new ArrayList();
    private CloseListener             _closeListener        = null;
    /**
     * Records which component started the current drag. The list refuses drops while it holds
     * _pkgList, and each drop handler resets it to null.
     */
    private java.awt.Component        _dragView             = null;
    
    /**
     * The frame's task activator supplies the subtask ID, which decides whether an existing
     * category is loaded.
     */
    public PkgCategoryTaskPanel(TWGTaskFrame taskFrame)
    {
        super(taskFrame);
        try
        {
            // A failed ServiceNode is only logged. _sn then stays null, which is why pCleanUp
            // tests it before closing.
            _sn = new ServiceNode();
        }
        catch(ServiceNodeException sne)
        {
            TWGRas.debug(262144L, "PkgCategoryTaskPanel, Unable to create ServiceNode!",sne);
        }
        _subtaskID = getTaskActivator().getSubtask().getID().toString();
        
        if(TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L, "PkgCategoryTaskPanel.PkgCategoryTaskPanel() - subtaskID = " + _subtaskID);
        
        // Only these two subtask IDs open an existing category. Every other ID leaves _oldCategory
        // false, so the editor starts a new, empty category.
        if(_subtaskID.equals("editCatTask") || _subtaskID.equals("distributeHistorySubtask"))
        {
            _oldCategory = true;
            // The remote service is started before the category is loaded, and its remote ID is
            // kept so that pCleanUp can deactivate it.
            launchServer(_sn);
            long task_id = getTaskActivator().getTask().ObjectID();
            String catName = null;
            // Linear scan over all task categories. The first one whose executable task ID equals
            // this task's object ID supplies the name; the int ID is widened to long for the
            // comparison. If none matches, catName stays null.
            for(Enumeration e = TWGConObject.AllObjects(TWGConTaskCategory.class); e.hasMoreElements();)
            {
                TWGConTaskCategory cat = (TWGConTaskCategory)e.nextElement();
                int tempTaskID = cat.getExecutableTaskID();
                if(task_id == tempTaskID)
                {
                    catName = cat.getName();
                    break;
                }
            }
            _catName = catName;
            // setPkgCategoryTask closes the window and leaves _pkgCatTask null when loading fails,
            // hence the null check before the task OID is stored.
            setPkgCategoryTask(getTaskActivator().getTask().getName());
            if(_pkgCatTask != null)
                _pkgCatTask.setPkgCatTaskOID(task_id);
        }
        _closeListener = new CloseListener();
    }
    
    /**
     * Builds the whole component tree and sizes the frame. It relies on the constructor having set
     * _catName, _pkgCatTask and _catPkgIDList for an existing category.
     */
    public Container buildView()
    {
        getTaskFrame().setIconImage(PkgUtilities.getImage(FRAME_ICON));
        
        if(_oldCategory)
            getTaskFrame().setTitle(PkgLibs.getString("editCategory") + " " + _catName);
        else
            getTaskFrame().setTitle(PkgLibs.getString("newCategory"));
        
        TWGPanel pane = new TWGPanel();
        pane.setClassToImitate(JMenu.class);
                         
        TWGPanel northPane = new TWGPanel();
        northPane.setClassToImitate(JMenu.class);
        northPane.addToInsets();
        // Three rows in one column: the name row, the reboot check box and the private check box.
        northPane.setLayout(GridFlowLayout.getUsefulGridFlowLayout(3,1));
        TWGPanel catNamePane = new TWGPanel();
        catNamePane.setClassToImitate(JMenu.class);
        // One row, two cells: the label and the name field.
        catNamePane.setLayout(GridFlowLayout.getUsefulGridFlowLayout(1,2));
        JLabel catNameLabel = new JLabel(PkgLibs.getString("categoryName"));
        catNameLabel.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("categoryNameAccessibleDesc"));
        catNamePane.add(catNameLabel);
        this._catNameField = new SWDPackageTextField(_catName, 20);
        _catNameField.getAccessibleContext().setAccessibleName(catNameLabel.getText());
        _catNameField.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("categoryNameAccessibleDesc"));
        catNamePane.add(_catNameField);
        northPane.add(catNamePane);
        // Both check boxes start from the loaded task's settings, or unchecked for a new category.
        this._catRebootbox = new TWGDialogCheckBox(PkgLibs.getString("catrebootOption"),(_pkgCatTask == null ? false : _pkgCatTask.isReboot()));        
        _catRebootbox.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("catrebootOptionAccessibleDesc"));
        northPane.add(_catRebootbox);
        this._catPrivateBox = new TWGDialogCheckBox(PkgLibs.getString("catPrivateOption"),(_pkgCatTask == null ? false : _pkgCatTask.isPrivate()));        
        _catPrivateBox.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("catPrivateOptionAccessibleDesc"));
        northPane.add(_catPrivateBox);        
        pane.add(northPane, BorderLayout.NORTH);
        
        TWGPanel centerPane = new TWGPanel();
        centerPane.setClassToImitate(JMenu.class);
        centerPane.addToInsets();
        // Add moves every selected list entry into the table; entries already in the category are
        // skipped by addPackage. Remove takes the single selected table row.
        _addRemovePanel = new TWGAddRemovePanel()
        {
            protected void addClicked()
            {
                addPackagesToTable(_pkgList.getSelectedValues());
            }
            
            protected void removeClicked()
            {
                removePackageFromTable(_table.getSelectedRow());
            }
        };
        // Both buttons start disabled. The list's and the table's selection listeners switch them
        // on and off as the selection changes.
        _addRemovePanel.setAddEnabled(false);
        _addRemovePanel.setRemoveEnabled(false);
        _addRemovePanel.setAddButtonAccessibleDescription(PkgLibs.getString("addPkgBtnAccessibleDesc"));
        _addRemovePanel.setRemoveButtonAccessibleDescription(PkgLibs.getString("removePkgBtnAccessibleDesc"));
        _addRemovePanel.add(new JSeparator(), BorderLayout.SOUTH);
        centerPane.add(_addRemovePanel, BorderLayout.SOUTH);
        
        TWGSplitPane splitter = new TWGSplitPane();
        splitter.setBorder(new EtchedBorder());
        
        ImageLabel allPkgsTitle = new ImageLabel(PkgLibs.getString("allPkgsTitle"));
        allPkgsTitle.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("allPkgsAccessibleDesc"));
        allPkgsTitle.setHorizontalAlignment(SwingConstants.CENTER);
        allPkgsTitle.setAlignmentX(0.5f);
        allPkgsTitle.setFont(boldFont);
        TWGPanel leftPanel = new TWGPanel();
        leftPanel.add(allPkgsTitle, BorderLayout.NORTH);
        // The first call creates the list and, when packages exist, starts the OpenPackages thread
        // that fills it in the background.
        _pkgScrollPane = new JScrollPane(getAllPackagesList());
        leftPanel.add(_pkgScrollPane, BorderLayout.CENTER);
        splitter.add(leftPanel, BorderLayout.WEST);
        
        ImageLabel selectedPkgsTitle = new ImageLabel(PkgLibs.getString("selectedPkgsTitle"));
        selectedPkgsTitle.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("selectedPkgsAccessibleDesc"));
        selectedPkgsTitle.setHorizontalAlignment(SwingConstants.CENTER);
        selectedPkgsTitle.setAlignmentX(0.5f);
        selectedPkgsTitle.setFont(boldFont);
        TWGPanel rightPanel = new TWGPanel();
        rightPanel.add(selectedPkgsTitle, BorderLayout.NORTH);

        TWGPanel tablePanel  = new TWGPanel();
        tablePanel.setClassToImitate(JMenu.class);
        tablePanel.setBorder(new EtchedBorder());
        rightPanel.add(tablePanel, BorderLayout.CENTER);

        // The arrows act on the table's selected row. SelectedPackagesTable.valueChanged enables
        // them only where a move is possible.
        _upButton = new BasicArrowButton(BasicArrowButton.NORTH);
        _upButton.getAccessibleContext().setAccessibleName(PkgLibs.getString("upArrowAccessibleName"));
        _upButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("upArrowAccessibleDesc"));
        _upButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                movePkgUp(getSelectedPackagesTable().getSelectedRow());
            }
        });
        _upButton.setEnabled(false);
        _downButton = new BasicArrowButton(BasicArrowButton.SOUTH);
        _downButton.getAccessibleContext().setAccessibleName(PkgLibs.getString("downArrowAccessibleName"));
        _downButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("downArrowAccessibleDesc"));
        _downButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                movePkgDown(getSelectedPackagesTable().getSelectedRow());
            }
        });
        _downButton.setEnabled(false);

        // Creates the table and its model lazily. The model's constructor reads _catPkgIDList, so
        // for an existing category the constructor must have loaded it first.
        JScrollPane rightScrollPane = new JScrollPane(getSelectedPackagesTable());
        rightScrollPane.getViewport().getAccessibleContext().setAccessibleName(PkgLibs.getString("pkgCatTableAccessibleName"));
        rightScrollPane.getViewport().getAccessibleContext().setAccessibleDescription(PkgLibs.getString("pkgCatTableAccessibleDesc"));
        rightScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));

        tablePanel.add(rightScrollPane, BorderLayout.CENTER);
        
        TWGPanel localPanel = new TWGPanel();
        localPanel.setClassToImitate(JMenu.class);
        TWGPanel buttonPanel = new TWGPanel();
        buttonPanel.setClassToImitate(JMenu.class);
        buttonPanel.setLayout(new GridLayout(2, 1));
        buttonPanel.add(_upButton);
        buttonPanel.add(_downButton);        
        localPanel.add(buttonPanel, BorderLayout.SOUTH);
        tablePanel.add(localPanel, BorderLayout.EAST);
        rightPanel.add(tablePanel, BorderLayout.CENTER);
        splitter.add(rightPanel, BorderLayout.EAST);
        centerPane.add(splitter, BorderLayout.CENTER);        
        pane.add(centerPane, BorderLayout.CENTER);

        JButton OKButton = new JButton(PkgLibs.getString("OK"));
        OKButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("OKAccessibleDesc"));
        // OK saves first and closes only if save returns true, so a rejected name leaves the
        // window open.
        OKButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                closeWindow(true);
            }
        });
        // The OK button is registered with an EmptyDocumentListener that watches the category name
        // field.
        EmptyDocumentListener edl = new EmptyDocumentListener(OKButton);
        edl.addDocument(_catNameField.getDocument());
        
        JButton CancelButton = new JButton(PkgLibs.getString("cancel"));
        CancelButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("cancelAccessibleDesc"));
        // Cancel closes without saving, through the same listener path as closing the window.
        CancelButton.addActionListener(_closeListener); 
        
        _helpButton = new JButton(PkgLibs.getString("helpMenu"));
        _helpButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("helpBtnAccessibleDesc"));
        // Links the help button to the help topic for the category editor; pCleanUp removes this
        // link again.
        getHelpContext().addHelp(_helpButton, "TWGSwCatDist.Editor");

        JButton[] buttons = { OKButton, CancelButton, _helpButton };
        TWGButtonPanel btnPnl = new TWGButtonPanel(buttons);
        btnPnl.setClassToImitate(JMenu.class);
        pane.add(btnPnl, BorderLayout.SOUTH);

        // The frame size depends on the current font height; see getFrameSize.
        super.getTaskFrame().setSize(getFrameSize());
        
        return pane;
    }
    
    /**
     * Releases everything the panel holds. Deactivation comes first because it needs _sn, which is
     * closed and nulled afterwards. The loader thread may still be running; it checks stopThread
     * and swallows the NullPointerException it meets once these fields are nulled.
     */
    public void pCleanUp()
    {
        // -1 means launchServer never ran (new category), so there is nothing to deactivate.
        if(_remoteId != -1)
            TWGRemoteTaskManager.deactivateSubtask(_sn, _remoteId); 
        
        //Let the opening of packages thread stop after it has finished reading the task information for the current package.
        this.stopThread = true; 
            
        if(null != _sn)
        {
            try
            {
                // A close failure only prints the stack trace; cleanup goes on regardless.
                _sn.Close();
            }
            catch (ServiceNodeException e)
            {
                /* Nothing we can do about this */
                e.printStackTrace();
            }
        }
        
        // Help links are removed from the frame's root pane and from the help button.
        TWGHelpContext helpContext = getHelpContext();
        helpContext.removeHelp(this.getTaskFrame().getRootPane());
        
        if (_helpButton != null)
            helpContext.removeHelp(_helpButton);
        
        // Every reference is dropped here, so any handler that fires after cleanup finds these
        // fields null.
        _helpButton = null;
        _sn = null;
        _catPkgIDList = null;
        _allPkgList = null;
        _addRemovePanel = null;
        _pkgList = null;
        _catNameField = null; 
        _catRebootbox = null;         
        _catPrivateBox = null;         
        _catName = null;
        _table = null;
        _pkgName_ID = null;
        _pkgName_reboot = null;
        _pkgCatTask = null;
        _closeListener = null;
        _subtaskID = null;
    }
    
    public TWGAddRemovePanel getAddRemovePanel()
    {
        return _addRemovePanel;
    }
       
    /**
     * Closing the frame discards all edits.
     */
    public void windowClosing(WindowEvent ev)
    {
        closeWindow(false);
    }

    /**
     * Called from the OpenPackages thread once for each package it loads. synchronized keeps
     * concurrent calls from interleaving. Each call appends the name, re-sorts the whole list and
     * resets the list's data; for example, names arriving as "b" then "a" show as [a, b]. The two
     * maps were created in getAllPackagesList before the thread started. A repeated name is listed
     * twice, and its map entries are overwritten.
     */
    public synchronized void updatePkgList(CatPkgInfo pkgInfo)
    {
        if(_allPkgList == null)
            _allPkgList = new ArrayList();

        _allPkgList.add(pkgInfo.getName());
        Collections.sort(_allPkgList);
        _pkgName_reboot.setProperty(pkgInfo.getName(), Integer.toString(pkgInfo.getRebootOption()));
        _pkgName_ID.setProperty(pkgInfo.getName(), pkgInfo.getPkgID());
        this._pkgList.setListData(this._allPkgList.toArray());

        // Invalidate, validate and repaint make the list and its scroll pane show the new data and
        // size.
        this._pkgList.invalidate();
        this._pkgList.validate();
        this._pkgList.repaint();
        this._pkgScrollPane.invalidate();
        this._pkgScrollPane.validate();
        this._pkgScrollPane.repaint();
    }
        
    /**
     * Repaints both sides so the list's disabled entries and the table rows match the current
     * category.
     */
    private void repaintLists()
    {
        _pkgList.repaint();
        _table.repaint();
    }
    
    /**
     * Chooses the frame size from the plain font's line height: a height of 20 or less gives
     * DEFAULT_SIZE, 25 gives LARGE_SIZE (over 20, not over 30) and 31 gives XLARGE_SIZE.
     */
    public Dimension getFrameSize()
    {
        FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());
        Dimension dim = null;
        dim = DEFAULT_SIZE;
        if(fm.getHeight() > 30)
            dim = XLARGE_SIZE;
        else if(fm.getHeight() > 20)
            dim = LARGE_SIZE;
        return dim;
    }
    
    /**
     * Activates the remote package task subtask and blocks until activation reports back, then
     * keeps its remote ID for pCleanUp.
     */
    private void launchServer(ServiceNode sn)
    {
        PkgUtilities.ActivatorListener lock = PkgUtilities.activateSubtaskAndWait(sn,
                "Tivoli|TWGSwPackageTask", "StartServ");

        this._remoteId = lock.remoteId;
    }
    
    /**
     * Loads the existing category by task name. On InstantiationException it logs, shows an error
     * dialog and closes the window, which runs pCleanUp; it then returns with _pkgCatTask null and
     * _catPkgIDList unchanged.
     */
    private void setPkgCategoryTask(String taskName)
    {
        try
        {
            _pkgCatTask = new PkgCategoryTask(taskName, _sn);
        }
        catch(InstantiationException ie)
        {
            TWGRas.debug(262144L, "PkgCategoryTaskPanel.setPkgCategoryTask() Error -\n" + DumpStackTrace.getStackTraceAsString(ie));
            javax.swing.JOptionPane.showConfirmDialog(this.getTaskFrame(), PkgLibs.getString("CannotOpenCategory"),
                PkgLibs.getString("errorTitle"), javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.ERROR_MESSAGE);
            closeWindow(false);
            return;
        }
        // The table model works on this list directly, so edits change the category's own list
        // until save writes it back.
        _catPkgIDList = _pkgCatTask.getPkgInfoList();
    }

    /**
     * Creates the left list once. With no packages, it becomes a disabled one-entry list holding a
     * notice text; it uses the bare String[] constructor, so it has no renderer, mouse, key or
     * drag handling. Otherwise it starts empty, and an OpenPackages thread fills it.
     */
    private AllPackagesList getAllPackagesList()
    {
        if(_pkgList == null)
        {
            ArrayList allPkgIDList = TWGSwPkgMgr.getPackageIds(this._sn); 
            if(allPkgIDList.isEmpty())
            {
                String[] noPkgArray = new String[1];
                noPkgArray[0] = PkgLibs.getString("noSWDPkgs");
                _pkgList = new AllPackagesList(noPkgArray);
                _pkgList.setEnabled(false);
            }
            else
            {
                // Both maps must exist before the thread starts, because updatePkgList writes to
                // them on the first package.
                _pkgName_ID = new Properties();
                _pkgName_reboot = new Properties();
               
                _pkgList = new AllPackagesList();
                OpenPackages op = new OpenPackages(this, allPkgIDList);
                // The loader runs on a plain thread, so buildView returns while packages are still
                // being read.
                Thread t = new Thread(op);
                t.start();
            }
        }
        this._pkgList.getAccessibleContext().setAccessibleName(PkgLibs.getString("allPkgsTitle"));
        this._pkgList.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("allPkgsAccessibleDesc"));
        return _pkgList;
    }

    /**
     * Creates the right table once. For a new category, _catPkgIDList starts as an empty list.
     * columnNames is filled only on this first call, so it always holds exactly two headers: names
     * and reboot option.
     */
    private SelectedPackagesTable getSelectedPackagesTable()
    {
        if(_table == null)
        {
            if(_catPkgIDList == null)
                _catPkgIDList = new ArrayList();

            columnNames.add(PkgLibs.getString("packageNames"));
            columnNames.add(PkgLibs.getString("rebootOption"));
            _table = new SelectedPackagesTable();
        }
        this._table.getAccessibleContext().setAccessibleName(PkgLibs.getString("pkgCatTableAccessibleName"));
        this._table.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("pkgCatTableAccessibleDesc"));
        return _table;
    }

    /**
     * With save true, a failed save keeps the window open. Otherwise cleanup runs and the task
     * frame is cancelled.
     */
    private void closeWindow(boolean save)
    {
        if(save && !save())
            return;

        pCleanUp();
        this.getTaskFrame().consoleCancel();
    }

    /**
     * Reads the final name from the field, then either updates the existing category or creates a
     * new one. It returns false only when the window should stay open: a refused rename, a
     * duplicate new name or a failed creation.
     */
    private boolean save()
    {
        if(TWGRas.isTraceSW_DIST) 
            TWGRas.entry(262144L, "Entering PkgCategoryTaskPanel.save() - oldCategory = " + _oldCategory);
        
        this._catName = _catNameField.getText();

        if(_oldCategory)
        {
            // A rename is attempted only when the name changed. A duplicate name or a failed
            // rename stops the save, after the rename has shown its own dialog.
            if(!(_pkgCatTask.getName().equals(_catName)) && !rename())
                return false;

            // The task is rewritten only if the package list changed or either check box differs
            // from the loaded task. A failed update is only logged, and save still returns true,
            // so the window closes.
            if(_isCatChanged 
            || (_catRebootbox.isSelected() != _pkgCatTask.isReboot())
            || (_catPrivateBox.isSelected() != _pkgCatTask.isPrivate()))
            {
                if(TWGRas.isTraceSW_DIST) 
                    TWGRas.debug(262144L, "PkgCategoryTaskPanel.save() - existing cat, something changed, so update task");
    
                _pkgCatTask.setReboot(_catRebootbox.isSelected());
                _pkgCatTask.setPrivate(_catPrivateBox.isSelected());
                        
                if(!_pkgCatTask.updateTask(_catName, _catPkgIDList))
                    TWGRas.error(262144L, "PkgCategoryTaskPanel.save() - Error: Unable to update Pkg Category task for " + _catName);
            } 
        }
        else
        {
            // A new category whose name clashes with another category is not created.
            // catNameExists has already shown an error, and false is returned so the window stays
            // open.
            if(!(catNameExists()))
            {
                try
                {
                    // Creating the PkgCategoryTask with the current package list and both check
                    // box states is what saves the new category; the constructed object itself is
                    // not kept.
                    new PkgCategoryTask(_catName, _catPkgIDList, _catRebootbox.isSelected(), _catPrivateBox.isSelected(), true, _sn);
                }
                 catch (InstantiationException ie)
                 {
                     TWGRas.error(262144L, "PkgCategoryTaskPanel.save() - Error InstantiationException: Unable to create pkg category task for " + _catName, ie);
                     javax.swing.JOptionPane.showConfirmDialog(this.getTaskFrame(), PkgLibs.getString("catCouldNotBeSaved"),
                             PkgLibs.getString("errorTitle"), javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.ERROR_MESSAGE);
                     return false;
                 }
            }
            else
                return false;
        }
        return true;
    }

    /**
     * Checks for a duplicate name first, which shows its own dialog. Only then does it rename
     * through the loaded task, showing an error dialog if renameCategory fails.
     */
    private boolean rename()
    {
        boolean rc = true;
        if(catNameExists())
            rc = false;
        else if (!(_pkgCatTask.renameCategory(_catNameField.getText())))
        {
            javax.swing.JOptionPane.showConfirmDialog(this.getTaskFrame(), PkgLibs.getString("couldNotRenameCat"),
                PkgLibs.getString("errorTitle"), javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.ERROR_MESSAGE);
            rc = false;
        }
        return rc;
    }
    
    /**
     * Passes the field's name together with the current category's task ID, or null for a new
     * category, to PkgCategoryTask.catNameExists. When it reports a clash, this method shows the
     * duplicate-name dialog itself and returns true, so callers show nothing more.
     */
    private boolean catNameExists()
    {
        boolean rc = false;
        String currentTaskID = null;
        if(_pkgCatTask != null)
            currentTaskID = _pkgCatTask.getTaskID();
        if(PkgCategoryTask.catNameExists(_catNameField.getText(), currentTaskID))
        {
            javax.swing.JOptionPane.showConfirmDialog(this.getTaskFrame(), PkgLibs.getString("duplicateCatNameNotAllowed"),
                PkgLibs.getString("errorTitle"), javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.ERROR_MESSAGE);
            rc = true;
        }
        return rc;
    }

    /**
     * Adds each name in turn, in selection order; names already in the category are rejected by
     * addPackage and skipped.
     */
    private void addPackagesToTable(Object[] packageNames) 
    {
        for (int i = 0; i < packageNames.length; i++) 
            addPackageToTable((String)packageNames[i]);
    }
    
    /**
     * On a successful add, the list is repainted so the renderer shows the package disabled. Add
     * is switched off because the selected entry is now in the category.
     */
    private void addPackageToTable(String packageName) 
    {
        if(_table.addPackage(packageName)) {
            _isCatChanged = true;
            this._pkgList.repaint();
            _addRemovePanel.setAddEnabled(false);
        }
    }
    
    /**
     * Inserts the names at consecutive rows: names [x, y] at row 2 land at rows 2 and 3.
     */
    private void insertPackagesIntoTable(String[] packageNames, int row) 
    {
        for (int i = 0; i < packageNames.length; i++) 
            insertPackageIntoTable(packageNames[i], row + i);
    }
    
    private void insertPackageIntoTable(String packageName, int row) 
    {
        // insertPackage returns true for every non-null name, so this branch runs even when the
        // package was only moved within the table.
        if(_table.insertPackage(packageName, row)) {
            _isCatChanged = true;
            this._pkgList.repaint();
            _addRemovePanel.setAddEnabled(false);
        }
    }
    
    /**
     * An index outside the category list, such as -1 for no selection or the blank placeholder
     * row, changes nothing. After a removal the selection is gone, so Remove and both arrows are
     * switched off.
     */
    private void removePackageFromTable(int index) 
    {
        if(_table.removePackage(index)) {
            _isCatChanged = true;
            this._pkgList.repaint();
            _addRemovePanel.setRemoveEnabled(false);
            _upButton.setEnabled(false);
            _downButton.setEnabled(false);
        }
    }
    
    /**
     * After a move the selection follows the package: moving index 3 up selects row 2, and the
     * table's valueChanged then updates the arrows.
     */
    private void movePkgUp(int index) 
    {
        if(_table.movePackageUp(index)) {
            _isCatChanged = true;
            _table.setRowSelectionInterval(index-1, index-1);
        }
    }
    
    /**
     * Index 0 of three rows moves to index 1, and row 1 is selected.
     */
    private void movePkgDown(int index) 
    {
        if(_table.movePackageDown(index)) {
            _isCatChanged = true;
            // select the row to handle the case of right click
            _table.setRowSelectionInterval(index+1, index+1);
        }
    }
    
    /**
     * Linear search of the category list by package name. It returns the first matching index, or
     * -1 when the name is absent, and the list, renderer and drop handlers use -1 as the test for
     * not yet in the category. A null name matches nothing, because equals(null) is false.
     */
    private int getSelectedPackageIndex(String packageName) 
    {
        int index = -1;
        for(int i = 0; i < _catPkgIDList.size(); i++)
        {
            CatPkgInfo p = (CatPkgInfo)_catPkgIDList.get(i);
            if(p.getName().equals(packageName))
            {
                index = i;
                break;
            }
        }
        return index;
    }
    //------------------------------------------------------------
    // AllPackagesList
    //------------------------------------------------------------
    private class AllPackagesList extends JList 
    {
        /**
         * Registered as a drop target so that table rows dragged onto the list are removed from
         * the category.
         */
        private DropTarget _dropTarget = null;
        private ImageIcon _image = null;
        private JPopupMenu _popup = null;
        private JMenuItem _addPkg = null;
        private DragSourceListener _dragSourceListener = null;
        
        /**
         * The full list: custom renderer, double-click and right-click handling, Shift+F10 popup,
         * a selection listener that drives the Add button, and drag-and-drop in both directions.
         */
        AllPackagesList()
        {
            this.setToolTipText(PkgLibs.getString("allPkgListToolTip"));
            this.setCellRenderer(new ListRenderer());
            
            this.addMouseListener(new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    // Taken before any selection change, so the right-click branch can select the
                    // entry under the pointer.
                    int selectedIndex = AllPackagesList.this.locationToIndex(e.getPoint());                    
                    // A double click adds the selected entry. If it is already in the category,
                    // addPackage rejects it and nothing happens.
                    if(e.getClickCount() == 2)
                        addPackageToTable((String)AllPackagesList.this.getSelectedValue());
                    else if ( ( e.getModifiers() & InputEvent.BUTTON3_MASK ) != 0 )
                    {
                        // Right-click selects the entry under the pointer only if it was not
                        // already selected, so an existing multiple selection survives. The popup
                        // appears only when the selected entry is not yet in the category.
                        boolean rowWasSelected = AllPackagesList.this.isSelectedIndex(selectedIndex);

                        if ( !rowWasSelected )
                            AllPackagesList.this.setSelectedIndex(selectedIndex);

                        if( -1 == getSelectedPackageIndex((String)AllPackagesList.this.getSelectedValue())) //If package isn't already on the list
                            getPopupMenu().show(AllPackagesList.this, e.getPoint().x, e.getPoint().y);
                    }
                }
            });
            
            this.addKeyListener(new KeyAdapter()
            {
                // Shift+F10 opens the same popup from the keyboard, centred on the selected cell:
                // a cell at x=0, width 200, y=40, height 20 gives the point (100, 50).
                public void keyReleased(KeyEvent e) 
                {
                   if ( e.getKeyCode() == KeyEvent.VK_F10 
                           && e.isShiftDown() ) 
                   {
                       int index = getSelectedIndex();
                       if ( index != -1 && -1 == getSelectedPackageIndex((String)AllPackagesList.this.getSelectedValue())) //If package isn't already on the list
                       {
                           Rectangle rect = AllPackagesList.this.getCellBounds(index, index);
                           Point temp = new Point();
                           temp.x = rect.x + rect.width/2;
                           temp.y = rect.y + rect.height/2;
                           getPopupMenu().show(AllPackagesList.this, temp.x, temp.y);
                       }
                   }
                }
            });
            
            this.addListSelectionListener(new ListSelectionListener()
            {
                // Keeps at most one side selected: selecting in the list clears the table
                // selection, whose own valueChanged then disables Remove and the arrows. Add is
                // enabled only while the selected entry is not in the category.
                public void valueChanged(ListSelectionEvent e)
                {
                    if(getSelectedIndex() != -1)
                    {
                        _pkgRemoved = false;
                        _table.clearSelection();  // only one selection at a time
                        if( -1 == getSelectedPackageIndex((String)AllPackagesList.this.getSelectedValue())) //If package isn't already on the list
                            _addRemovePanel.setAddEnabled(true);
                        else
                            _addRemovePanel.setAddEnabled(false);
                    }
                    else
                        _addRemovePanel.setAddEnabled(false);
                }
            });

            // The list is both a drop target (to remove table rows) and a drag source (to add
            // packages), for move or copy gestures.
            this._dragSourceListener = new AllPackagesDragSourceListener();
            this._dropTarget = new DropTarget(this, DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY, 
                    new AllPackagesDropTargetListener());
            DragSource dragSource = new DragSource();
            dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY, 
                    new DragGestureListener()
                    {
                     public void dragGestureRecognized(DragGestureEvent dge) 
                     {
                         // The check uses getSelectedValue, the first selected entry, while the
                         // drag payload carries every selected value.
                         if( -1 == getSelectedPackageIndex((String)AllPackagesList.this.getSelectedValue())) //If package isn't already on the list, drag to move it
                         {
                             // Marks the list as the drag's origin so that its own drop target
                             // rejects the drop.
                             _dragView = _pkgList;
                             Object[] objs = getSelectedValues();
                             String[] packages = new String[objs.length];
                             for(int i = 0; i < objs.length; i++)
                                 packages[i] = (String)objs[i];
                             dge.startDrag(null,
                                     _image.getImage(), 
                                     dge.getDragOrigin(), 
                                     new PkgCategoryPackageTransferable(new StringValueSet(packages, 0, packages.length)),
                                     _dragSourceListener);
                         }
                     }
                  }  
            );
                 
            // Loaded after the gesture recognizer is registered; it is used only when a drag
            // starts.
            this._image = PkgUtilities.getImageIcon(PKG_ICON, PkgLibs.getString( PKG_ICON_DESC_KEY ));
        }
        
        /**
         * Used for the disabled one-entry notice list. It sets up no renderer, listeners or drag
         * support, and _image stays null.
         */
        AllPackagesList(String[] model)
        {
            super(model);
        }

        /**
         * Installs UIDirectorListUI unless the system look-and-feel class name equals the given
         * name, in which case the default UI is kept.
         */
        public void updateUI() 
        {
            if (!UIManager.getSystemLookAndFeelClassName().equals("com.syrerio.twg.guilibs.UIDirectorLookAndFeel"))
                this.setUI(new UIDirectorListUI());
            else 
                super.updateUI(); 
        }
        
        /**
         * Builds the one-item popup on first use and reuses it afterwards. Its action adds every
         * selected entry, and updateUI refreshes the item's look on each show.
         */
        private JPopupMenu getPopupMenu()
        {
            if(_popup == null)
            {
                _popup = new JPopupMenu();
                
                _addPkg = new JMenuItem(PkgLibs.getString("addPkg"));
                _addPkg.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("addPkgAccessibleDesc"));
                _addPkg.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        addPackagesToTable(getSelectedValues());
                    }
                });
                _popup.add(_addPkg);
            }
            _addPkg.updateUI();
            return _popup;
        }        
        
        /**
         * The tooltip is the text of the entry at the pointer. locationToIndex returns the nearest
         * entry, or -1 for an empty model, which gives no tooltip.
         */
        public String getToolTipText(MouseEvent event) 
        {
            Object item = null;
            int index = locationToIndex(event.getPoint());
            if ( index >= 0 )
                item = getModel().getElementAt(index);
            
            return ( item == null ) ? null : item.toString();
        }
                
        /**
         * Returns the component a drop event targets, cast to JComponent.
         */
        protected JComponent getComponent(DropTargetEvent e)
        {
            DropTargetContext context = e.getDropTargetContext();
            return (JComponent)context.getComponent();
        }

        //--------------------------------------------------------------------------------
        //  class ListRenderer
        //--------------------------------------------------------------------------------
        private class ListRenderer extends JLabel implements ListCellRenderer
        {
            /**
             * A single label is reused for every cell, so each call resets its text, icon, colours
             * and enabled state.
             */
            public java.awt.Component getListCellRendererComponent(
                JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                this.setOpaque(true);
                this.setText((String) value);
                this.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("image.desc.com.tivoli.twg.SoftwarePackageEditor.images.SoftwarePackage_t.gif"));
                this.setIcon( PkgUtilities.getImageIcon(PKG_ICON, PkgLibs.getString(PKG_ICON_DESC_KEY)) );
                
                if (isSelected)
                {
                    this.setBackground(list.getSelectionBackground());
                    this.setForeground(list.getSelectionForeground());
                }
                else
                {
                    this.setBackground(list.getBackground());
                    this.setForeground(list.getForeground());
                }
                
                // The disabled notice list draws its only entry disabled.
                if(!(list.isEnabled()))
                { 
                    this.setEnabled(false);
                    return this;
                }
                
                // With an empty category no search is needed, and every entry is drawn enabled.
                int numPkgs = PkgCategoryTaskPanel.this._catPkgIDList.size();
                if(numPkgs <= 0)
                {
                    this.setEnabled(true);
                    return this;
                }
                // packages already in the category are shown disabled
                this.setEnabled(-1 == getSelectedPackageIndex((String)value));
                return this;
            }
        } 
        
        //--------------------------------------------------------------------------------
        //  class AllPackagesDragSourceListener
        //--------------------------------------------------------------------------------
        private class AllPackagesDragSourceListener implements DragSourceListener
        {
            /**
             * Drag source events need no handling; both components act only in their drop target
             * listeners.
             */
            public void dragEnter(DragSourceDragEvent dsde){}
            public void dragDropEnd(DragSourceDropEvent dsde){}
            public void dragOver(DragSourceDragEvent dsde){}                
            public void dropActionChanged(DragSourceDragEvent dsde){}
            public void dragExit(DragSourceEvent dse){}
        }
        
        //--------------------------------------------------------------------------------
        //  class AllPackagesDropTargetListener
        //--------------------------------------------------------------------------------
        private class AllPackagesDropTargetListener extends TWGDropTargetListener
        {
            /**
             * Copy, move and copy-or-move actions accepted for drops on the list, built once on
             * first request.
             */
            private IntValueSet _dndActions;

            protected IntValueSet getDndActions()
            {
                if(_dndActions == null)
                {
                    _dndActions = new IntValueSet();
                    _dndActions.InsertValue(DnDConstants.ACTION_COPY);
                    _dndActions.InsertValue(DnDConstants.ACTION_MOVE);
                    _dndActions.InsertValue(DnDConstants.ACTION_COPY_OR_MOVE);
                }
                return _dndActions;
            }

            /**
             * Accepts a drop only when the drag did not start in this list and carries the package
             * name set flavor, so the list takes drops from the table alone.
             */
            protected boolean isDropAllowed(DropTargetDragEvent e)
            {
                boolean ok = false;
                if(_dragView != _pkgList)
                    if(e.isDataFlavorSupported(PkgCategoryPackageTransferable.PackageNameSetFlavor))
                        ok = true;
                return ok;
            }

            /**
             * Dropping table rows onto the list removes them from the category, and only while a
             * table row is selected. Each dropped name is mapped to its index with
             * getSelectedPackageIndex; a name not in the category gives -1, which
             * removePackageFromTable ignores.
             */
            protected boolean handleDrop(DropTargetDropEvent e)
            {
                boolean dropOK = false;
                try
                {
                    if(_table.getSelectedRow() != -1)
                    {
                        Transferable tr = e.getTransferable();
                        if(tr.isDataFlavorSupported(PkgCategoryPackageTransferable.PackageNameSetFlavor))
                        {
                            // The transfer data is cast to the PackageNameSetFlavor class and read
                            // by index.
                            PackageNameSetFlavor set = (PackageNameSetFlavor)tr.getTransferData(PkgCategoryPackageTransferable.PackageNameSetFlavor);
                            for(int i = 0; i < set.Length(); i++)
                            {
                                String s = set.GetValue(i);
                                removePackageFromTable(getSelectedPackageIndex(s));
                            }
                            dropOK = true;
                        }
                    }
                }
                catch (IOException ioe) {ioe.printStackTrace();}
                catch (UnsupportedFlavorException ufe) {ufe.printStackTrace();}
               // Reached after a failed transfer too, whose exceptions only print, so the next
               // drag starts with no recorded origin.
               _dragView = null;
               return dropOK;
            }
        }// End AllPackagesDropTargetListener    
    }// End AllPackagesList    

    //------------------------------------------------------------
    // SelectedPackagesTable
    //------------------------------------------------------------
    private class SelectedPackagesTable extends TWGTable 
    {
        private DropTarget _dropTarget = null;
        private ImageIcon _image = null;
        private JPopupMenu _popup = null;
        private JMenuItem _removePkg = null;
        private JMenuItem _removeAllPkg = null;
        private JMenuItem _movePkgUpMI = null;
        private JMenuItem _movePkgDownMI = null;
        
        private DragSourceListener _dragSourceListener = null;
    
	    /**
	     * Single-row selection means getSelectedRow is always the only selected row. The model is
	     * built from columnNames, which must already hold two headers.
	     */
	    SelectedPackagesTable() 
	    {
            super();
	        setAutoCreateColumnsFromModel(true);
	        setModel(new SelectedPackagesTableModel());
	        setPreferredScrollableViewportSize( new Dimension( 200, 50 ) );
	        setShowGrid(true);
	        setShowHorizontalLines(true);
	        setRowSelectionAllowed(true);
	        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	        setColumnSelectionAllowed(false);
	        getTableHeader().setReorderingAllowed(false);
	        // The reboot column's maximum width is 26 pixels per header character: a 14-character
	        // header allows 364 pixels. That column is also fixed against resizing.
	        int rebootOptionColWidth = 26*(getModel().getColumnName(1)).length(); // column width is the header text length * 26
	        getColumnModel().getColumn(1).setMaxWidth(rebootOptionColWidth);
	        getColumnModel().getColumn(1).setResizable(false);
	        setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);
          
	        // The table is a drop target, for inserting or reordering packages, and a drag source,
	        // for reordering rows or dropping them onto the list to remove them.
	        this._dragSourceListener = new SelectedPackagesDragSourceListener();
	        this._dropTarget = new DropTarget(this, DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY, 
	                new SelectedPackagesDropTargetListener());
	        DragSource dragSource = new DragSource();
	        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY, 
	                new DragGestureListener()
	                {
	                    public void dragGestureRecognized(DragGestureEvent dge) 
	                    {
	                        // Right after a double-click removal, the selected row may be the
	                        // blank placeholder, so the drag is suppressed until a new selection
	                        // clears _pkgRemoved.
	                        if(!_pkgRemoved) // not dragging &dropping the blank row, only package rows
	                        {
	                            // Marks the table as the drag's origin; the list accepts drops
	                            // only from origins other than itself.
	                            _dragView = _table;
	                            int index = getSelectedRow();
	                            // Dragging from the reboot column would fight with the check box
	                            // editor, so drags start only from other columns.
	                            if(getSelectedColumn() != 1) // Cannot drag if reboot option is selected.
	                            {
                                    String[] packages = new String[1];
                                    // Only one row can be selected, so the payload always holds
                                    // exactly one package name.
                                    packages[0] = (String)getValueAt(index, 0);
	                                dge.startDrag(null,
	                                        _image.getImage(), 
	                                        dge.getDragOrigin(), 
	                                        new PkgCategoryPackageTransferable(new StringValueSet(packages, 0, packages.length)),
	                                        _dragSourceListener);
	                            }
	                        }
	                    }
	                }  
	            );
	        this._image = PkgUtilities.getImageIcon(PKG_ICON, PkgLibs.getString( PKG_ICON_DESC_KEY ));
	    }
	    
    	/**
    	 * The table acts only on mouse release; press, enter, exit and click need nothing.
    	 */
    	public void mouseEntered (MouseEvent e) {}
     	public void mouseExited (MouseEvent e) {}
     	public void mouseClicked (MouseEvent e) {}
     	
     	public void mousePressed(MouseEvent e) 
     	{
     	}
     	
     	/**
     	 * Double-click outside the reboot column removes the row; clicks in that column are left
     	 * to the check box. Right-click first moves the selection to the row under the pointer,
     	 * then shows the popup.
     	 */
     	public void mouseReleased(MouseEvent e) 
     	{
     	    int index = getSelectedRow();
     	    int col = getSelectedColumn();
            if(e.getClickCount() == 2 && col != 1) // double-click works for any column but reboot
            {
                removePackageFromTable(index);
                _pkgRemoved = true;
            }
            else if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)// right-click

            {
                // Selects the row under the pointer before the popup is built, so its menu actions
                // and enabled states apply to that row.
                this.changeSelection(this.rowAtPoint(e.getPoint()), 0, false, false);
                int selRow = this.getSelectedRow();
                // The blank placeholder row has an empty name in column 0 and gets no popup.
                if((selRow != -1) && (!("".equals((String)getValueAt(selRow,0)))))//only for actual package rows, not blank selectableRow
                   this.getPopupMenu(selRow).show(this, e.getPoint().x, e.getPoint().y);
            }
     	}
     	
     	public void keyPressed(KeyEvent e) {}
     	public void keyTyped(KeyEvent e) {}
     	
    	/**
    	 * Shift+F10 opens the popup centred on the selected cell, for real package rows only; for
    	 * example, a cell at x=0, width 120, y=16, height 16 gives (60, 24).
    	 */
    	public void keyReleased(KeyEvent e) 
    	{
    	   if ( e.getKeyCode() == KeyEvent.VK_F10 
    	           && e.isShiftDown() ) 
    	   {
    	       int row = getSelectedRow();
    	       int col = getSelectedColumn();
               if(row != -1 && col != -1 && (!("".equals((String)getValueAt(row,0)))))//only for actual package rows, not selectableRow
               { 
                       Rectangle rect = this.getCellRect(row, col, false);
                       Point temp = new Point();
                       temp.x = rect.x + rect.width/2;
                       temp.y = rect.y + rect.height/2;
                       getPopupMenu(row).show(this, temp.x, temp.y);
    	       }
    	   }
        }
    	
        /**
         * Updates Remove and the arrows for the new selection, then lets the base table handle the
         * event. No selection disables all three. Otherwise the list selection is cleared, Up is
         * off at row 0 and Down is off at the last row; with three rows, row 2 gives Up on and
         * Down off. The blank placeholder row is both first and last, so both arrows are off,
         * though Remove stays on and then does nothing.
         */
        public void valueChanged(ListSelectionEvent e)
        {
            if(PkgCategoryTaskPanel.this != null)
            {
                if(getSelectedRow() == -1)
                {
                    PkgCategoryTaskPanel.this.getAddRemovePanel().setRemoveEnabled(false);
                    _upButton.setEnabled(false);
                    _downButton.setEnabled(false);
                }
                else
                {
                    _pkgRemoved = false;
                    _pkgList.clearSelection();
                    if(getSelectedRow() == 0)
                        _upButton.setEnabled(false);
                    else
                        _upButton.setEnabled(true);
                    if(getSelectedRow() == (getRowCount()-1))
                        _downButton.setEnabled(false);
                    else
                        _downButton.setEnabled(true);
                    PkgCategoryTaskPanel.this.getAddRemovePanel().setRemoveEnabled(true);
                }
            }
            super.valueChanged(e);
        }

        //--------------------------------------------------------------------------------
        //  class SelectedPackagesTableModel
        //--------------------------------------------------------------------------------
        private class SelectedPackagesTableModel extends TWGTableModel 
        {
            /**
             * The table always shows at least one row; an empty category shows a single blank
             * placeholder row.
             */
            final int MINROWS = 1;
            /**
             * The base model gets its own empty row store, and each existing package is added as a
             * one-element row. Every later change to _catPkgIDList below is paired with the
             * matching addRow, insertRow, removeRow or swapRows call, so both stay in step.
             */
            private SelectedPackagesTableModel() 
            {
                super(new ArrayList(), columnNames);
                
                if(_catPkgIDList.size() > 0)
                {
                    for(int i=0; i<_catPkgIDList.size(); i++)
                    {
                        CatPkgInfo[] pkgArray = new CatPkgInfo[1];
                        pkgArray[0] = (CatPkgInfo)_catPkgIDList.get(i);
                        addRow(pkgArray);
                    }
                }
            }
            
            public int getColumnCount() { return columnNames.size(); }
            
            /**
             * Row count comes from the category list: 4 packages give 4 rows, 0 give 1 (the
             * placeholder), and a null list gives 0.
             */
            public int getRowCount() 
            {
                if(_catPkgIDList == null)
                    return 0;
                return ((_catPkgIDList.size() > 0) ? _catPkgIDList.size() : MINROWS);
            }
            
            public java.lang.String getColumnName(int col) 
            {
                return (String) columnNames.get(col);
            }
            
            /**
             * Cells are read from _catPkgIDList, not from the base row store. Rows past the end
             * are the placeholder, showing an empty name and FALSE. For a package, option 0 shows
             * FALSE and any other value (1, 2 or 3) shows TRUE. Row -1 returns null.
             */
            public Object getValueAt(int row, int col) 
            {
                Object temp = null;

                int numPkgs = _catPkgIDList.size();
                if(row >= numPkgs)
                {
                    if(col == 0)
                        temp = new String("");
                    if(col == 1)
                        temp = Boolean.FALSE;
                }
                else if(row != -1)
                {
                    CatPkgInfo tempPkg = (CatPkgInfo)_catPkgIDList.get(row);
                    if(col == 0)
                        temp = tempPkg.getName();
                    if(col == 1)
                    {
                        int option = tempPkg.getRebootOption();
                        switch(option)
                        {
                            case 0:
                                temp = Boolean.FALSE;
                                break;                        
                            default:
                                temp = Boolean.TRUE;
                                break;   
                        }                                               
                    }                                                         
                }            	        	                            
                return temp;
            }
            
            /**
             * Only the reboot cell of a real package row changes anything: checked stores option
             * 1, unchecked stores 0, and the category is marked changed. Edits to the name column
             * are ignored.
             */
            public void setValueAt(Object value, int row, int col) 
            {   
                int numPkgs = _catPkgIDList.size();
                if(row < numPkgs)
                {                
                    if(col == 1)
                    {
                        Boolean tempOption = (Boolean)value;
                        CatPkgInfo tempPkg = (CatPkgInfo)_catPkgIDList.get(row);
                        if(tempOption.booleanValue())
                            tempPkg.setRebootOption(1);
                        else
                            tempPkg.setRebootOption(0);
                        _isCatChanged = true;
                    }
                }
            }

            /**
             * Only the reboot column of a non-empty category is editable, and not for options 2 or
             * 3. So a package the loader set to 2 or 3 shows a locked TRUE, while 0 or 1 can be
             * toggled (and toggling writes 1 or 0).
             */
            public boolean isCellEditable(int row, int col) 
            {
                boolean temp = false;
                int numPkgs = _catPkgIDList.size();    
                if( numPkgs > 0 && col == 1)
                  {
                    CatPkgInfo tempPkg = (CatPkgInfo)_catPkgIDList.get(row);
                    int option = tempPkg.getRebootOption();
                    switch(option)
                    {
                        case 2:
                        case 3:
                            temp = false;
                            break;                        
                        default:
                            temp = true;
                            break;   
                    }                          	            	        
                }                        	            
                return temp;
            }
         
            /**
             * Reporting Boolean for column 1 makes JTable render and edit that column as a check
             * box; column 0 is plain text.
             */
            public Class getColumnClass(int c) 
            {
                Class temp = (new String()).getClass();
                if (c == 1)
                	temp = (Boolean.FALSE).getClass();
                return temp;
            }
            
            private boolean isEmpty()
            {
                boolean temp = true;
                int numPkgs = _catPkgIDList.size();
                if(numPkgs > 0)
                    temp = false;
                return temp;
            }
            
            /**
             * Appends a package not yet in the category. When the scan finds no match, i equals
             * the list size, so the new entry goes at the end. ID and reboot option come from the
             * maps filled by updatePkgList; a name missing from the reboot map makes
             * Integer.parseInt throw NumberFormatException. Returns false for a null or duplicate
             * name.
             */
            private boolean addPackage(String packageName) 
            {
                boolean found = false;
                if (packageName == null)
                    return false;
                int i=0;
                int numPkgs = _catPkgIDList.size();
                while(!found && i < numPkgs)
                {
                    CatPkgInfo p = (CatPkgInfo)_catPkgIDList.get(i);
                    if(p.getName().equals(packageName))
                        found = true;
                    i++;
                }     
                if(!found)
                {
                    String newPkgID = _pkgName_ID.getProperty(packageName);
                    int pkgReboot = Integer.parseInt(_pkgName_reboot.getProperty(packageName));
                    CatPkgInfo pkgNew = new CatPkgInfo(newPkgID, pkgReboot);
                    pkgNew.setName(packageName);
                    _catPkgIDList.add(i,pkgNew);
                    CatPkgInfo[] pkgArray = new CatPkgInfo[1];
                    pkgArray[0] = pkgNew;
                    addRow(pkgArray);
                }
                  
                return !found;
            }
            
            /**
             * Places a package at a given row. A package already in the category is first removed
             * from its old position, which clears the selection state of Remove and the arrows; an
             * absent one is built from the maps. The row is not adjusted after that removal: in
             * [a, b, c], dropping c at row 0 gives [c, a, b], while dropping a at row 2 gives [b,
             * c, a]. Returns true for every non-null name.
             */
            private boolean insertPackage(String packageName, int row) 
            {
                CatPkgInfo p = null;
                boolean found = false;
                if (packageName == null)
                    return false;
                int i=0;
                int numPkgs = _catPkgIDList.size();
                while(!found && i < numPkgs)
                {
                    p = (CatPkgInfo)_catPkgIDList.get(i);
                    if(p.getName().equals(packageName))
                    {
                        found = true;
                        _catPkgIDList.remove(i);
                        removeRow(i);
                        _addRemovePanel.setRemoveEnabled(false);
                        _upButton.setEnabled(false);
                        _downButton.setEnabled(false);
                        break;
                    }
                    i++;
                }     
                if(!found)
                {
                    String newPkgID = _pkgName_ID.getProperty(packageName);
                    int pkgReboot = Integer.parseInt(_pkgName_reboot.getProperty(packageName));
                    p = new CatPkgInfo(newPkgID, pkgReboot);
                    p.setName(packageName);
                }
                // A row outside 0..size, such as -1 from rowAtPoint below the last row, appends
                // the package instead.
                if(row < 0 || row > _catPkgIDList.size())
                    row = _catPkgIDList.size();
                _catPkgIDList.add(row, p);
                CatPkgInfo[] pkgArray = new CatPkgInfo[1];
                pkgArray[0] = p;
                insertRow(pkgArray, row);
                
                return true;
            }

         
            /**
             * Indexes outside the category list, including -1 and the placeholder row, return
             * false and change nothing.
             */
            private boolean removePackage(int tableID) 
            {
                boolean removedRow = false;
                if(tableID > -1 && tableID < _catPkgIDList.size())
                {
                    _catPkgIDList.remove(tableID);
                    removeRow(tableID);
                    removedRow = true;
               }
               return removedRow;
            }
            
            /**
             * Row 0 cannot move up. For [a, b, c], moving index 2 gives [a, c, b], and rows 1 and
             * 2 are swapped in the base model.
             */
            private boolean movePackageUp(int tableID) 
            {
                boolean movePkg = false;
                if(tableID > 0 && tableID < _catPkgIDList.size())
                {
                    CatPkgInfo pkgMove = (CatPkgInfo)_catPkgIDList.remove(tableID);
                    _catPkgIDList.add(tableID - 1, pkgMove);
                    movePkg = true;
                    swapRows(tableID-1, tableID);
                }
                return movePkg;
            }
            
            /**
             * The last package cannot move down: with 3 packages only indexes 0 and 1 qualify.
             */
            private boolean movePackageDown(int tableID) 
            {
                boolean movePkg = false;
                if(tableID > -1 && tableID < (_catPkgIDList.size()-1))
                {
                    CatPkgInfo pkgMove = (CatPkgInfo)_catPkgIDList.remove(tableID);
                    _catPkgIDList.add(tableID + 1, pkgMove);
                    movePkg = true;
                    swapRows(tableID, tableID+1);
                }
                return movePkg;
            }
         }       
        

        /**
         * The table-level helpers just forward to the model, which owns the paired list and row
         * updates.
         */
        public boolean addPackage(String packageName) 
        {
            return ((SelectedPackagesTableModel)getModel()).addPackage(packageName);
        }
        
        public boolean insertPackage(String packageName, int row) 
        {
            return ((SelectedPackagesTableModel)getModel()).insertPackage(packageName, row);
        }
        public boolean removePackage(int index) 
        {
            return ((SelectedPackagesTableModel)getModel()).removePackage(index);
        }
        private boolean movePackageUp(int index) 
        {
            return ((SelectedPackagesTableModel)getModel()).movePackageUp(index);
        }
        private boolean movePackageDown(int index) 
        {
            return ((SelectedPackagesTableModel)getModel()).movePackageDown(index);
        }

        /**
         * Removes index 0 once for each current row. getRowCount is 1 for an empty category, so
         * that case fails at once and returns false. Three packages give three removals, each
         * marking the category changed, and then both components are repainted.
         */
        public boolean removeAllPackages() 
        {
            SelectedPackagesTableModel model = (SelectedPackagesTableModel)getModel();
            int count = model.getRowCount();
            boolean rc = true;
            for (int i=0; i<count; i++)
            {
                if(!model.removePackage(0))
                {
                    rc = false;
                    break;
                }
                _isCatChanged = true;
            }
            repaintLists();
            return rc;
        }
        
        /**
         * Builds the four-item popup on first use, then on every call recomputes the enabled state
         * of the move items for the given row and refreshes the items' look.
         */
        private JPopupMenu getPopupMenu(int index)
        {
            if(_popup == null)
            {
                _popup = new JPopupMenu();
                
                _removePkg = new JMenuItem(PkgLibs.getString("removePkg"));
                _removePkg.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("removePkgAccessibleDesc"));
                _removePkg.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        removePackageFromTable(getSelectedRow());
                    }
                });
                _popup.add(_removePkg);
                _removeAllPkg = new JMenuItem(PkgLibs.getString("removeAllPkg"));
                _removeAllPkg.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("removeAllPkgAccessibleDesc"));
                _removeAllPkg.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        removeAllPackages();
                    }
                });
                _popup.add(_removeAllPkg);     
                _popup.addSeparator();           
                _movePkgUpMI = new JMenuItem(PkgLibs.getString("movePkgUp"));                
                _movePkgUpMI.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("movePkgUpAccessibleDesc"));
                _movePkgUpMI.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        movePkgUp(getSelectedRow());
                    }
                });
                _popup.add(_movePkgUpMI);                                
                _movePkgDownMI = new JMenuItem(PkgLibs.getString("movePkgDown"));                
                _movePkgDownMI.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("movePkgDownAccessibleDesc"));

                _movePkgDownMI.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        movePkgDown(getSelectedRow());
                    }
                });
                _popup.add(_movePkgDownMI);                                
            }
            _movePkgUpMI.setEnabled(true); // always show move up/down from this menu, whether the option is available or not  
            _movePkgDownMI.setEnabled(true);
            // Row 0 disables Move Up and the last row disables Move Down; in a one-row table both
            // are disabled.
            if(index == 0)
                _movePkgUpMI.setEnabled(false);
            if(index == (this.getRowCount() - 1))
                _movePkgDownMI.setEnabled(false);
            _movePkgUpMI.updateUI();
            _movePkgDownMI.updateUI();
            _removePkg.updateUI();
            _removeAllPkg.updateUI();
            
            return _popup;
        }
        
        //--------------------------------------------------------------------------------
        //  class SelectedPackagesDragSourceListener
        //--------------------------------------------------------------------------------
        private class SelectedPackagesDragSourceListener implements DragSourceListener
        {
            /**
             * No-op drag source callbacks; the drop listeners do all the work.
             */
            public void dragEnter(DragSourceDragEvent dsde){}
            public void dragDropEnd(DragSourceDropEvent dsde){}
            public void dragOver(DragSourceDragEvent dsde){}                
            public void dropActionChanged(DragSourceDragEvent dsde){}
            public void dragExit(DragSourceEvent dse){}
        }
        
        //--------------------------------------------------------------------------------
        //  class SelectedPackagesDropTargetListener
        //--------------------------------------------------------------------------------
        private class SelectedPackagesDropTargetListener extends TWGDropTargetListener
        {
            /**
             * Same accepted actions as the list: copy, move and copy-or-move, built once.
             */
            private IntValueSet _dndActions;

            protected IntValueSet getDndActions()
            {
                if(_dndActions == null)
                {
                    _dndActions = new IntValueSet();
                    _dndActions.InsertValue(DnDConstants.ACTION_COPY);
                    _dndActions.InsertValue(DnDConstants.ACTION_MOVE);
                    _dndActions.InsertValue(DnDConstants.ACTION_COPY_OR_MOVE);
                }
                return _dndActions;
            }

            /**
             * Any drag carrying the package name set flavor is accepted, including drags from the
             * table itself, which reorder rows.
             */
            protected boolean isDropAllowed(DropTargetDragEvent e)
            {
                boolean ok = false;
                if(e.isDataFlavorSupported(PkgCategoryPackageTransferable.PackageNameSetFlavor))
                    ok = true;
                return ok;
            }

            /**
             * Inserts every dropped name at the row under the drop point. Names already in the
             * category are moved rather than duplicated, because insertPackage removes the old
             * entry first.
             */
            protected boolean handleDrop(DropTargetDropEvent e)
            {  
                boolean dropOK = false;
                try
                {
                    Transferable tr = e.getTransferable();
                    if(tr.isDataFlavorSupported(PkgCategoryPackageTransferable.PackageNameSetFlavor))
                    {
                        PackageNameSetFlavor set = (PackageNameSetFlavor)tr.getTransferData(PkgCategoryPackageTransferable.PackageNameSetFlavor);
                        
                        for(int i = set.Length()-1; i >= 0; i--) // dropping one at a time so that, if multiple, order is correct
                        {
                            String s = set.GetValue(i);
                            // The target row is recomputed for each name from the same drop
                            // location, so every name goes to the same index, and the reverse loop
                            // leaves them in their dragged order: [x, y] dropped at row 1 inserts
                            // y, then x, at row 1.
                            insertPackageIntoTable(s, rowAtPoint(e.getLocation()));
                        }
                        dropOK = true;                 
                    }
                }
                catch (IOException ioe) {ioe.printStackTrace();}
                catch (UnsupportedFlavorException ufe) {ufe.printStackTrace();}

                // Cleared after every drop attempt, successful or not, so the list's own-drag
                // check starts fresh.
                _dragView = null;
                return dropOK;
            }      
        }// End SelectedPackagesDropTargetListener
    }// End SelectedPackagesTable
    
    //------------------------------------------------------------
    // OpenPackages
    //------------------------------------------------------------
    private class OpenPackages implements Runnable
    {
        /**
         * The panel to update, the package IDs to read and a service node of the thread's own,
         * separate from the panel's _sn.
         */
        private PkgCategoryTaskPanel _gui   = null;
        private ArrayList      _allPkgIDList = null;
        private ServiceNode _sn = null;
        
        private OpenPackages(PkgCategoryTaskPanel gui, ArrayList allPkgIDList)
        {
            this._gui = gui;
            this._allPkgIDList = allPkgIDList;
            try
            {
                // A failure here is only printed, and _sn stays null.
                _sn = new ServiceNode();
            }
            catch (ServiceNodeException sne) 
            {
                sne.printStackTrace();
            }
        }
            
         /**
          * For each package ID, until stopThread is set, it reads the package's task data and
          * configuration, works out its reboot option and reports it through updatePkgList. The
          * frame is marked busy for the whole run.
          */
         public void run()
         {
             try
             {
                 this._gui.getTaskFrame().setBusy(true);

                 CatPkgInfo t_pkgInfo = null;
                 int rebootVal = 0;
                 
                 int numPkg = this._allPkgIDList.size();
                 
                  for(int i=0; i<numPkg && !stopThread; i++)
                  {        
                      // Each ID is turned into its task ID, whose task data is read here and whose
                      // name edit uses.
                      String t_PkgID = this._allPkgIDList.get(i).toString();
                      String t_TaskID = PkgUtilities.pkgIdToTaskId(t_PkgID);
                      byte[] taskData = TWGConTask.getTask(t_TaskID).getTaskData();
                      // edit returns null when the package cannot be read; that package is then
                      // skipped and never appears in the list.
                      t_pkgInfo = edit(t_PkgID, t_TaskID);
                      if(null != t_pkgInfo)
                      {   
                          rebootVal = 0;
                          // Reads the reboot setting from the task data: skip a compressed Unicode
                          // string, then, if bytes remain, read an unsigned short. A value of 1
                          // becomes option 3, 2 stays 2, and anything else, or no bytes left,
                          // gives 0.
                          IntelByteBuffer buffer = new IntelByteBuffer(taskData);
                          buffer.SkipCompUnicode();
                          if(buffer.GetOffset() < taskData.length)
                          {
                              int rebootPkg = buffer.ReadUSHORT();
                              if(rebootPkg == 1)
                                  rebootVal = 3;
                              else if(rebootPkg == 2)
                                  rebootVal = 2;
                          }                   
                          // This value replaces whatever edit stored in pkgInfo, so the task data
                          // decides the final option. Checking stopThread before each step keeps a
                          // closed panel from being updated.
                          if(!stopThread)
                              t_pkgInfo.setRebootOption(rebootVal); 
                          
                          if(!stopThread)
                              this._gui.updatePkgList(t_pkgInfo);
                      }
                  }       
              }
             catch(NullPointerException npe)
             {
                 // After pCleanUp nulls the panel's fields, the loader can hit a null reference.
                 // With stopThread set, that is treated as a normal stop; otherwise it is logged.
                 if(stopThread) // the gui was closed while the OpenPackages thread was running, throws a nullPointerException
                     return;
                 TWGRas.error(262144L, "PkgCategoryTaskPanel.run() - Error loading packages in Package Category Editor");
                 npe.printStackTrace();
             }            
             finally
             {
                 // Runs on every exit path, including the early return above, so the frame's busy
                 // state is always cleared.
                 this._gui.getTaskFrame().setBusy(false);
             }
        }     
            
            /**
             * Asks the package task server for the package's configuration file through this
             * thread's service node. Return code 1 builds a CatPkgInfo named after the package's
             * task and sets option 3 when nt_after_option is "reboot". Code 5, any other code and
             * a failed send are each logged separately. Exceptions only print, and every failure
             * returns null.
             */
            private CatPkgInfo edit(String pkgID, String pkgTaskID) 
            {  
                if(TWGRas.isTraceSW_DIST) 
                    TWGRas.entry(262144L, "Entering PkgCategoryTaskPanel.edit()");

                CatPkgInfo pkgInfo = null;
                
                try
                {
                    Command cmd = new Command(PackageTaskConstants.GET_FP_FILE);
                    cmd.SetDestinationAddress("TWGPackageTaskServer");
                    cmd.AddObjectAsInputParm(pkgID);
                    
                    if (_sn.SendCommand(cmd)) 
                    {
                        if (cmd.ReturnCode() == 1L) 
                        {
                            pkgInfo = new CatPkgInfo(pkgID);
                            String pkgName = TWGConTask.getTask(pkgTaskID).getName();
                            pkgInfo.setName(pkgName);
                            // The first output parameter holds the configuration bytes, parsed as
                            // a TWGPkgCfg stream.
                            TWGPkgCfg pkgCfg = new TWGPkgCfg( new ByteArrayInputStream(cmd.OutputParm(0)));
                            if("reboot".equals(pkgCfg.getStringValue("nt_after_option")))
                                pkgInfo.setRebootOption(3);
                        }
                        else if (cmd.ReturnCode() == 5L) 
                            TWGRas.error(262144L, "PkgCategoryTaskPanel.OpenPackages.edit() - Error - Access Error");
                        else 
                            TWGRas.error(262144L, "PkgCategoryTaskPanel.OpenPackages.edit() - Error - General Error");
                    }
                    else 
                        TWGRas.error(262144L, "PkgCategoryTaskPanel.OpenPackages.edit() - Error - Communication Error");
                }
                catch (ServiceNodeException e)
                {
                    e.printStackTrace();
                }
                catch (NotSerializableException e)
                {
                    e.printStackTrace();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                return pkgInfo;
            }  
    } // End OpenPackages

    //------------------------------------------------------------
    //  class OpenCategoryNames - not used
    //------------------------------------------------------------
    private class OpenCategoryNames extends JDialog implements ActionListener, ListSelectionListener, KeyListener
    {
        /**
         * Modal dialog that lists category names and records which one is chosen and which button
         * closed it.
         */
        private JList           _catList    = null;
        private JButton         _okB        = null;
        private JButton         _cancelB    = null;
        /**
         * Starts as the localized cancel text. A button press then sets the literal "open" or
         * "cancel", so only "open" marks a confirmed choice.
         */
        private String          _action     = new String(PkgLibs.getString("cancel"));
        private String          _catName    = null;
        
       OpenCategoryNames(TWGTaskFrame parent, Object[] listOptions)
       {
            // Modal, so code that shows the dialog waits until one of the buttons hides it.
            super(parent, true);
            
            setTitle(PkgLibs.getString("openPkgCats"));
            
            JPanel pane = new JPanel(new BorderLayout());
            _catList = new JList(listOptions);
            _catList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _catList.addListSelectionListener(this);
            JScrollPane scrollPane = new JScrollPane(_catList);
            String borderTitle = new String(PkgLibs.getString("existingPkgCats"));
            Border raisedBevel = BorderFactory.createRaisedBevelBorder();
            Border loweredBevel = BorderFactory.createLoweredBevelBorder();
            Border compound = BorderFactory.createCompoundBorder(raisedBevel, loweredBevel);
            TitledBorder listBorder = new TitledBorder(compound, borderTitle);
            scrollPane.setBorder(listBorder);
            pane.add(scrollPane, BorderLayout.CENTER);
            
            _okB = new JButton(PkgLibs.getString("OK"));
            _okB.setActionCommand("okOpen");
            _okB.addActionListener(this);
            // OK stays disabled until a list entry is selected.
            _okB.setEnabled(false);
            _cancelB = new JButton(PkgLibs.getString("cancel"));
            _cancelB.setActionCommand("cancelOpen");
            _cancelB.addActionListener(this);
            _cancelB.setEnabled(true);

            JPanel buttonPane = new JPanel(new FlowLayout()); 
            buttonPane.add(_okB);
            buttonPane.add(_cancelB);
            pane.add(buttonPane, BorderLayout.SOUTH);

            getContentPane().add(pane);
            pack();
            setResizable(false);
            
            setModal(true);            
       }

       public String action()
       {
           return _action;
       }
       
       public String getCatName()
       {
           return _catName;
       }
       
       /**
        * Sets the result from the button's action command and hides the dialog, which returns
        * control to the code that showed it.
        */
       public void actionPerformed(ActionEvent e) 
        {
            String cmdString = e.getActionCommand();

            if(TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "Entering PkgCategoryTaskPanel.actionPerformed() cmdString = " + cmdString);
            
            if(cmdString.equals("okOpen"))
            {
                _action = "open";
                hide();
            }
            else if (cmdString.equals("cancelOpen"))
            {
                _action = "cancel";
                hide();
            }
        }
        
        /**
         * The first selection enables OK for good. The chosen name is updated on every selection
         * change.
         */
        public void valueChanged(ListSelectionEvent e)
        {
           _okB.setEnabled(true);
           _catName = (String)_catList.getSelectedValue();
        }
          
        public void keyReleased(KeyEvent e) {}
        public void keyTyped(KeyEvent e) {}
        public void keyPressed(KeyEvent e) {}
    } // End OpenCategoryNames    
    
    //------------------------------------------------------------
    //  class CloseListener
    //------------------------------------------------------------
    private class CloseListener implements ActionListener 
    {
        /**
         * Used by Cancel: closes without saving.
         */
        public void actionPerformed(ActionEvent e) 
        {
            closeWindow(false);
        }
    }
}// End PkgCategoryTaskPanel
