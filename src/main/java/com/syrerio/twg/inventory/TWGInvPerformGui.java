/*
 * Shows a window that requests an inventory collection for each targeted managed object and tracks
 * each request's progress in a three-column table: system, task, status. pInit reads the targets
 * and the subtask and registers for server commands and object events. GetPanel builds the table,
 * adds one row per target and sends one start or custom-collection command per target.
 * CommandComplete and CommandReceived then rewrite each row's status and the code kept for it in
 * demandList. Browse actions launch a browse subtask on the chosen rows, and pCleanUp waits for
 * any command handler still running before tearing everything down.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImagePanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * The panel registers itself as the listener for its own menu actions, row selection, table-model
 * changes, mouse clicks, server commands and console object events, so every callback below runs
 * against the same shared fields.
 */
public class TWGInvPerformGui extends TWGInvGuiBase
    implements ActionListener, ListSelectionListener, CommandReceivedListener, CommandCompleteListener, TWGConObjectListener,
               TableModelListener, MouseListener {

    /**
     * Three width and height pairs are handed together to the inherited getFrameSize overload,
     * which chooses among them; they are read only through getFrameSize().
     */
    private final static int  INITIAL_WIDTH           = 500;
    private final static int  INITIAL_HEIGHT          = 300;

    private final static int  INITIAL_WIDTH_LARGE     = 650;
    private final static int  INITIAL_HEIGHT_LARGE    = 450;

    private final static int  INITIAL_WIDTH_XLARGE    = 700;
    private final static int  INITIAL_HEIGHT_XLARGE   = 500;


    
    /**
     * Must match the three headings built in GetPanel, because the placeholder row and the
     * per-column setup loop are both sized by it.
     */
    public final static int   NUM_COLUMNS             = 3;
    /**
     * Minimum row height in pixels; getBestRowHeight uses the larger of this and the height the
     * font needs.
     */
    public final static int   ROW_HEIGHT              = 32;
    /**
     * STATUS_REQUESTED and STATUS_INPROGRES are the two demandList values that inProgress treats
     * as busy; any other stored code counts as finished.
     */
    public final static int   STATUS_REQUESTED        = -1;
    public final static int   STATUS_INPROGRES        = -2;

    /**
     * Guards consoleClosed and ioPendingCnt so that pCleanUp and the command callbacks, which run
     * on other threads, see a consistent closing state.
     */
    private Object            consoleClosingLock      = new Object();
    /**
     * Number of command callbacks currently past the closed check; pCleanUp waits while it is
     * above zero.
     */
    private int               ioPendingCnt            = 0;
    /**
     * Once set, both command callbacks return at once without touching the GUI.
     */
    private boolean           consoleClosed           = false;

    /**
     * Result of pInit: true only when there was at least one target and the listeners were
     * registered.
     */
    private boolean           start              = false;

    private static String taskResourcesBundleName = "com.syrerio.twg.inventory.TWGInvTaskResources";
    /**
     * Created in GetPanel; pCleanUp sets both resource holders back to null.
     */
    private TWGInvSmartResource     taskResources = null;
    /**
     * generalResources is loaded from this bundle name with the default locale.
     */
    private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    private TWGInvSmartResource     generalResources = null;

    private ImagePanel        returnPanel             = null;
    private ImagePanel        tablePanel              = null;
    /**
     * Holds the most recent start command; each sendDemandInvCmd call overwrites it.
     */
    private TWGInventoryDemandStartCommand     invDemandCmd            = null;
    private Font              boldFont                = null;

    private JScrollPane       StatusViewPane          = null;
    /**
     * Table rows are keyed by moid (a Long), which is how setNewStatus, setTaskName and the delete
     * handling find a row.
     */
    private PerformInvTable   table                   = null;

    private JMenuBar          mb                      = null;

    private JMenu             fileMenu                = null;

    private JMenu             helpMenu                = null;

    private JMenuItem         exitMenu                = null;

    /**
     * browseMenu and browsePopup start disabled and are switched together by valueChanged and
     * tableChanged, so they are enabled only while a row is selected.
     */
    private JMenuItem         browseMenu              = null;
    private JMenuItem         browsePopup              = null;
    private JMenuItem         hContents               = null;
    private JMenuItem         hIndex                  = null;

    /**
     * Maps each moid in the table to its status code: STATUS_REQUESTED when queued,
     * STATUS_INPROGRES once the server accepted the request, or a finished code. isDemanded
     * creates it lazily.
     */
    private LongKeyTable      demandList              = null;
    /**
     * Set from the activator in pInit, consumed by GetPanel's row loop, then reset and dropped.
     */
    private LongValueSet      targetList              = null;

    /**
     * Moids deleted from the console, queued by DeleteObjectNotify and removed from the table in
     * EndNotificationSet.
     */
    private ArrayList         deletedMOIDs            = null;
    
    /**
     * True when the subtask id is ApplyCollection; GetPanel then sends custom-collection commands
     * instead of plain start commands.
     */
    private boolean customcollection = false;



    public TWGInvPerformGui( TWGTaskActivator myTa, TWGInvTaskFrame myOwner) {
        // The base class provides ta, Owner and sn, which every method here relies on.
        super(myTa, myOwner);
    }

    public void updateUI()
    {
        // The base update runs first so that the owner is resized only after the look-and-feel
        // change.
        super.updateUI();

        // resize the owner frame to the default frame size
        if(Owner != null)
            Owner.setSize(getFrameSize());
    }

    /**
     * Must run before GetPanel, since GetPanel reads targetList and customcollection. Listeners
     * are registered only when there are targets, so an empty selection returns false with nothing
     * registered.
     */
    public boolean pInit(){

        targetList = ta.getMoid();
        
        // The subtask id chooses between the default collection and the custom one.
        String subname = ta.getSubtask().getID(); // subtask id tells which type of collection to run
        if(subname.equals("ApplyCollection")) // custom collection subtask
        	customcollection = true;
        
        // Both a null target set and an empty one are logged as the same error and leave start
        // false.
        if (targetList == null || targetList.Length() == 0) {
            start = false;
            TWGRas.error(16L,
                         "TWGInvPerformGui pInit(): target moid is null");
        } else {
            // Registers so that demand-complete commands from the server arrive at
            // CommandReceived.
            sn.RegisterCommandListener(TWGInventoryDemandCompleteCommand.INVENTORY_DEMAND_COMPLETE_CMD, this);
            TWGConObject.RegisterListener(this);
            start = true;
        }
        return start;
    }

    /********************************************************************************
     * Determines frame default size of all derived classes
     *
     * @return Dimension of default frame size
     ********************************************************************************/
    public static Dimension getFrameSize()
    {
        // Static, so the frame size can be computed before any instance exists; updateUI applies
        // it to the owner.
        return getFrameSize(INITIAL_WIDTH, INITIAL_HEIGHT,
                            INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE,
                            INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
    }


    /**
     * When stealfocus is true, the owner frame is brought to the front before the status text
     * changes, so a repeated request becomes visible to the user.
     */
    private void setNewStatus(Long moid, String status, boolean stealfocus) {
        if(stealfocus)
            Owner.getUFFrame().toFront();

        setNewStatus(moid, status);
    }

    /**
     * Finds the row from the moid and the column from the localized status heading, edits the
     * JLabel already in that cell, then writes the same label back so the model reports the
     * change. For example, moid 42 in row 0 updates cell (0, 2).
     */
    private void setNewStatus(Long moid, String status) {

        JLabel statusLabel = null;

        statusLabel = (JLabel)table.getValueAt( table.getRowIndexFor(moid),
                                                table.getColumnModel().
                                                getColumnIndex(taskResources.getString("colIdStatus")) );
        // A null cell value means the lookup found no label, and the update is skipped.
        if(statusLabel != null) {
            statusLabel.setText(status);
            // framework processing
            table.setValueAt(statusLabel, moid, taskResources.getString("colIdStatus"));
        }

        // Column widths are recomputed after each status change, because status texts differ in
        // length.
        refreshGui();
    }

    /**
     * Works like setNewStatus but on the task column, and leaves the column widths unchanged.
     */
    private void setTaskName(Long moid, String taskname) {

        JLabel taskLabel = null;

        taskLabel = (JLabel)table.getValueAt( table.getRowIndexFor(moid),
                                                table.getColumnModel().
                                                getColumnIndex(taskResources.getString("task")) );
        if(taskLabel != null) {
            taskLabel.setText(taskname);
            // framework processing
            table.setValueAt(taskLabel, moid, taskResources.getString("task"));
        }

    }

    // Respond to a window close event.
    public void pCleanUp() {

        // after setting consoleClosed no further processing can
        // take place in CommandReceived and CommandComplete when checking
        // for the consoleClosed boolean before incrementing ioPendingCnt
        synchronized (consoleClosingLock) {
            // Setting the flag under the lock means any callback that has not yet incremented
            // ioPendingCnt will now return without doing any work.
            consoleClosed = true;

            // if I/O processing is pending let it finish
            // (the thread will notifyall when its completed enabling console closure)
            if(ioPendingCnt > 0) {
                // wait releases the lock, so a running callback can finish, decrement the count to
                // zero and call notifyAll, which wakes this method.
                try {consoleClosingLock.wait();} catch(InterruptedException ix){}
            }
        }

        // Deregistering comes first, so that console object events stop arriving before the table
        // and lists they use are set to null.
        TWGConObject.DeregisterListener(this);

        table.getSelectionModel().removeListSelectionListener(this);

        table.removeMouseListener(this);

        table.tableCleanup();

        browsePopup.removeActionListener(this);
        browsePopup = null;

        // Teardown assumes GetPanel and createMenus have run, because every component and menu
        // item is dereferenced without a null check.
        demandList.EmptyTable();
        demandList = null;

        mb.removeAll();
        mb = null;
        fileMenu.removeAll();
        fileMenu = null;
        exitMenu.removeActionListener(this);
        exitMenu = null;
        browseMenu.removeActionListener(this);
        browseMenu = null;
        helpMenu.removeAll();
        helpMenu = null;
        Owner.getHelpContext().removeHelp(hContents);
        Owner.getHelpContext().removeHelp(hIndex);
        hContents = null;
        hIndex = null;

        returnPanel.removeAll();
        StatusViewPane.removeAll();
        tablePanel.removeAll();

        table = null;
        invDemandCmd = null;
        returnPanel = null;
        tablePanel = null;
        StatusViewPane = null;
        boldFont = null;
        taskResources=null;
        generalResources = null;

        // Inherited cleanup runs last, after every listener this class added has been removed.
        earlyCleanUp();
    }

    /**
     * Builds the whole window in order: resources, table, target rows, sort, menus, colours,
     * focus. Needs pInit to have run first.
     */
    public javax.swing.JPanel GetPanel() {

        // create resources
        try {
            // taskResources uses the no-argument constructor; generalResources is built from the
            // named bundle and the default locale.
            taskResources = new TWGInvSmartResource();
            generalResources = new TWGInvSmartResource( generalResourcesBundleName, Locale.getDefault() );
        } catch( Exception e ) {
            TWGRas.error( 16L, "exception loading resource bundle",e );
        }
        
        // Load the name of the window
        Owner.setTitle(taskResources.getString("TWGInvPerformFrameTitle"));

        // The bold font is applied to the system-name cell of each new row.
        boldFont = NLSUtilities.getBoldFont();

        ////////////////////////////////////////////////////////////////////////////////////
        //
        // Set up the display panel
        //
        ////////////////////////////////////////////////////////////////////////////////////
        returnPanel = new ImagePanel();
        returnPanel.setLayout(new BorderLayout());
        returnPanel.setAlignmentX(0.5f);

        // Set up the column headings
        String [] colIds = {taskResources.getString("colIdSystems"),
                            taskResources.getString("task"),
                            taskResources.getString("colIdStatus")};

        // A table is built with one placeholder row of empty strings so that columns and headings
        // exist before the real rows; the row is removed once column setup is done.
        String emptyData[][] = new String[1][NUM_COLUMNS];
        for(int i = 0; i < NUM_COLUMNS; i++)
            emptyData[0][i] = new String("");

        table = new PerformInvTable(emptyData, colIds);

        table.getAccessibleContext().setAccessibleName(taskResources.getString("TWGInvPerformFrameTitle"));
        table.getAccessibleContext().setAccessibleDescription(taskResources.getString("TWGInvPerformTableAccessibleDesc"));

        // Do not paint grid - leave it to cell border renderer
        table.setShowGrid(false);

        // users can't hide columns
        table.setUserCanHideColumns(false);

        // don't allow table to have custom row headers
        table.enableRowHeader( false );

        // Columns are created from the model, which is what lets getColumn look each one up by its
        // heading below.
        table.setAutoCreateColumnsFromModel(true);

        // make the table non modifiable
        table.lockTable();

        // let table be resized to fit scrollable views size
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // set selection sets at row level only
        table.setColumnSelectionAllowed(false);

        // Selection changes drive the enabled state of both browse entries.
        table.getSelectionModel().addListSelectionListener(this);

        // Set Headers and columnwidths
        for(int index = 0; index < NUM_COLUMNS; index++) {

            // Each column gets a 75-pixel minimum width, and its cells are marked as JLabel cells,
            // because every status and name cell holds a label.
            table.getColumn(table.getColumnName(index)).setMinWidth(75);

            // cells of this column are JLabels
            table.setJLabelColumn(index);

            // beveled column headers
            table.setBeveledColumnHeader(index, 0);
        }

        // Fits the columns to the scrollable width while the placeholder row still exists.
        table.sizeColumnsToFit(0);

        // remove phony row now that all headings are set
        ((TWGTableModel) table.getModel()).removeRow(0);

        // Add change listener for table
        ((TWGTableModel) table.getModel()).addTableModelListener(this);

        // add mouse listener to table to process mouse clicks
        table.addMouseListener(this);

        // Get scrollpane that wraps the status table/view
        StatusViewPane = table.getScrollableView();

        // Accessible names are set on the scrollpane and scrollview area for the table
        StatusViewPane.getViewport().getAccessibleContext().setAccessibleName(taskResources.getString("TWGInvPerformFrameTitle"));
        StatusViewPane.getViewport().getAccessibleContext().setAccessibleDescription(taskResources.getString("TWGInvPerformTableAccessibleDesc"));

        // The scroll pane fills the centre of an inner panel, which is then placed in returnPanel
        // after the menus are built.
        tablePanel = new ImagePanel(new BorderLayout());

        tablePanel.add(StatusViewPane, BorderLayout.CENTER);

        JTableHeader tableHeader = table.getTableHeader();
        // Column reordering is turned off so that fixed column positions stay in place for the
        // getColumnIndex lookups, which use the localized headings.
        tableHeader.setReorderingAllowed(false);

        // Each target becomes one row and one command; custom collection passes the activator so
        // that its task data and name go into the command.
        if(customcollection == true)
        {
        	for (int i = 0; i < targetList.Length(); i++) {
        		addCustomDemand(targetList.GetValue(i),ta);
        	}
        
        }        
        else
        {
        for (int i = 0; i < targetList.Length(); i++) {
            addNewDemand(targetList.GetValue(i));
        }
        }
        // TWGInvLabel.toString returns the label text, so a string sort of column 0 can order the
        // rows by system name.
        TWGTableModel tmodel = (TWGTableModel) table.getModel();
        tmodel.sortRowsByString(0);

        // The target set is needed only to seed the rows, so it is cleared and dropped here.
        targetList.reset();
        targetList = null;

        // Menus are built after the table because the browse popup item is attached to the table.
        createMenus();

        returnPanel.add(tablePanel, BorderLayout.CENTER);

        // apply current window attributes
        WindowAttributes wa = ta.getMainConsole().getWindowAttributes();
        // The current console colours are applied once here; later changes arrive through
        // windowAttributesChanged.
        updateWithNewAttributes(wa);

        // The table gets focus first when the owner window opens.
        Owner.setInitialFocusedComponent(table);

        return returnPanel;

    }    // GetPanel

    /**
     * Table subclass that recomputes its row height on every look-and-feel update.
     */
    private class PerformInvTable extends TWGTable {
        public PerformInvTable(Object[][] dataArray, Object[] columnArray) {
            super(dataArray, columnArray);
        }

        // virtual call to handle l&f changes
        // this is normally called after the ui objects are created so its ok to
        // start calling get methods to get things we need to know
        public void updateUI()
        {
            // The row height is set only after the base UI has been created, because font metrics
            // are available only then.
            super.updateUI();

            // make sure rowheights are adjusted for languages and L&F
            setRowHeight(getBestRowHeight());

        }

        /**
         * Takes the plain font's height plus 2, adds 5 for Japanese, Korean and Chinese, then
         * raises the result to at least ROW_HEIGHT. For example, a 15-pixel font gives 17 and so
         * 32; a 30-pixel font in Japanese gives 37, which is kept.
         */
        private int getBestRowHeight()
        {
            FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());

            String lang = Locale.getDefault().getLanguage();

            int rowHeight = fm.getHeight() + 2;

            // extra room for ideographs?
            if(lang.equals("ja") || lang.equals("ko") || lang.equals("zh")) {
                rowHeight = rowHeight + 5;
            }
            int height = ROW_HEIGHT;
            if(height < rowHeight)
                height = rowHeight;

            return height;

       }

    }


    /**
     * Builds the File menu (Browse, Exit), the Help menu with its help context ids, and a popup
     * Browse item that shares the File Browse item's action command.
     */
    private void createMenus() {

        // for setting accessible descriptions
        String tmparray[] = new String[1];

        // MessageFormat template whose argument 0 is filled with each top-level menu's text.
        String accessibleDescTemplate = generalResources.getString( "MenuAccessibleDesc" );

        // ---- Create File Top-Level Menu item and its item entries ----

        fileMenu = new JMenu(taskResources.getString("mFile"));

        // tmparray is the single-argument array reused for every MessageFormat call in this
        // method.
        tmparray[0] = fileMenu.getText();

        fileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

        exitMenu = new JMenuItem(taskResources.getString("miExit"));

        exitMenu.getAccessibleContext().setAccessibleDescription(generalResources.getString("CloseMenuItemAccessibleDesc"));

        exitMenu.addActionListener(this);
        // actionPerformed treats any command other than the browse command as a close, so this
        // string matters only for readability.
        exitMenu.setActionCommand("dismissThisConsole");

        browseMenu = new JMenuItem(taskResources.getString("TWGInvBrowseMenuLabel"));

        browseMenu.getAccessibleContext().setAccessibleDescription(taskResources.getString("TWGInvBrowseMenuLabelAccessibleDesc"));

        browseMenu.addActionListener(this);
        browseMenu.setActionCommand("browseTheCompleteMoids");
        // Starts disabled because no row is selected yet.
        browseMenu.setEnabled(false);

        fileMenu.add(browseMenu);
        fileMenu.add(exitMenu);

        mb = new JMenuBar();
        mb.add(fileMenu);

        // set the menu bar associated with the owner window
        Owner.setJMenuBar(mb);

        // ---- Create Help Top-Level Menu item and its item entries ----
        helpMenu = new JMenu(taskResources.getString("mHelp"));

        tmparray[0] = helpMenu.getText();

        helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

        hContents = new JMenuItem ( taskResources.getString("TWGInvPerformFrameTitle"));

        tmparray[0] = hContents.getText();

        hContents.getAccessibleContext().setAccessibleDescription(MessageFormat.format(generalResources.getString("HelpContentMenuAccessibleDesc"),
                                                                                       tmparray));

        hIndex = new JMenuItem(taskResources.getString("TWGHelpIndex"));

        hIndex.getAccessibleContext().setAccessibleDescription(generalResources.getString("HelpIndexAccessibleDesc"));

        // Both help items are registered with the owner's help context, and pCleanUp removes them
        // again.
        Owner.getHelpContext().addHelp(hContents, "TWGInventory.PerformInv");
        Owner.getHelpContext().addHelp(hIndex, "Director.index");

        helpMenu.add(hContents);
        helpMenu.add(hIndex);

        mb.add(helpMenu);            // add help menu to menubar

        // create popup version of menu

        browsePopup = new JMenuItem(taskResources.getString("TWGInvBrowseMenuLabel"));

        browsePopup.getAccessibleContext().setAccessibleDescription(taskResources.getString("TWGInvBrowseMenuLabelAccessibleDesc"));

        browsePopup.addActionListener(this);
        browsePopup.setActionCommand("browseTheCompleteMoids");
        browsePopup.setEnabled(false);

        // The popup item fires the same action command as browseMenu, so actionPerformed handles
        // both in one branch.
        table.addPopupItemToTable(browsePopup);


    }  // end createMenus

    // resizes the columns to fit their contents and repaints the panel
    private void refreshGui() {

        // A NullPointerException is expected when a late callback arrives after pCleanUp has set
        // the fields to null; it is logged only while the console is still open.
        try {
            DefaultTableColumnModel colmod = (DefaultTableColumnModel)table.getColumnModel();

            for(int i = 0; i < colmod.getColumnCount(); i++) {
                TableColumn tablecol = table.getColumnAtIndex(i);
                int colsize = table.getColumnSizeToFitAll(i);
                // Each column's preferred width becomes the width needed by all of its cells, plus
                // 4 pixels of padding.
                tablecol.setPreferredWidth(colsize + 4);
            }

            // invalidate, validate and repaint in that order, so the new preferred widths are laid
            // out before painting.
            returnPanel.invalidate();
            returnPanel.validate();
            returnPanel.repaint();
        } catch (NullPointerException npx) {
            if(!consoleClosed)
                TWGRas.error( 16L,
                          "TWGInvPerformGui refreshGui(): caught NullPointerException ", npx);
       }
    }

    /**
     * Check-and-insert in one step: returns true if the moid is already listed; otherwise it
     * records the moid as STATUS_REQUESTED and returns false. A first call with moid 7 creates the
     * list, stores 7 as -1 and returns false.
     */
    private boolean isDemanded(long moid) {

        if (demandList == null) {
            demandList = new LongKeyTable();
            demandList.InsertObject(moid, new Integer(STATUS_REQUESTED));
        } else {

            // if target moid is already being demanded
            Object obj = demandList.FindObject(moid);
            if (obj != null) {
                return true;
            } else {
                // new moid to be demanded
                demandList.InsertObject(moid, new Integer(STATUS_REQUESTED));
            }
        }
        return false;
    }

    /**
     * Returns true while the stored code is requested or in progress. A finished code, such as 0
     * after a completed collection, removes both the row and the list entry and returns false, so
     * the caller adds a fresh row.
     */
    private boolean inProgress(long moid) {

        if (demandList != null) {
            Object obj = demandList.FindObject(moid);
            Integer i = null;
            if (obj != null) {
                i = (Integer)obj;
                switch(i.intValue() ) {
                case STATUS_INPROGRES:
                case STATUS_REQUESTED:
                    return true;
                default:
                    ((TWGTableModel) table.getModel()).removeRow(new Long(moid));
                    demandList.RemoveObject(moid);
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Pure lookup with no side effects; the command handlers use it to ignore replies for moids
     * whose rows were removed in the meantime.
     */
    private boolean isStillDemanded(long moid) {

        if (demandList != null) {
            Object obj = demandList.FindObject(moid);
            if (obj != null) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Same flow as addNewDemand, but the task column shows the activator's task name and the
     * request is sent as a custom-collection command built from that task's data.
     */
    public void addCustomDemand(long moid,TWGTaskActivator newta) {


        Long moidObj = new Long(moid);

        String taskname = newta.getTask().getName();

        // A moid whose request is still running is left alone, so a duplicate target cannot send a
        // second command.
        if ( !inProgress(moid) ) {
            if ( !isDemanded(moid) ) {  // not on the list, so add it
                // The cast assumes the moid resolves to a managed object, which supplies the name
                // and icon for the first cell.
                TWGConManagedObject conMo = (TWGConManagedObject) TWGConObject.FindObject(moid);

                // add name
                JLabel label = new TWGInvLabel(conMo.getName(), conMo.getCurrentImage(0), SwingConstants.LEADING);
                label.setFont(boldFont);
                Vector dataRowVec = new Vector();
                dataRowVec.addElement(label);

                // add task name and status = requesting
                label = new TWGInvLabel(newta.getTask().getName());
                dataRowVec.addElement(label);
                label = new TWGInvLabel(taskResources.getString("lStatusRequest"));
                dataRowVec.addElement(label);


                table.addRow(dataRowVec, moidObj);

                // Adding a row brings the owner frame forward, so a new request is always shown to
                // the user.
                Owner.getUFFrame().toFront();
                refreshGui();

            } else {
                setNewStatus(moidObj, taskResources.getString("lStatusRequest"), true);
                setTaskName(moidObj, taskname);
            }


            // now complete by sending the request
                if ( sendCustomDemandInvCmd(moidObj,newta) ) {
                    if(TWGRas.isTraceINVENTORY)
                        TWGRas.debug( 16L,
                                      "TWGInvPerformGui addNewDemand(): send demand successful");
                } else {
                    // The status indicator is stopped and reset to the ready text only if
                    // StopStatusIndicator reports true.
                    if(Owner.StopStatusIndicator())
                        Owner.setStatusText(generalResources.getString("ReadyText"));

                    setNewStatus(moidObj, taskResources.getString("lStatusIPCError"));

                    // 3 is the code that CommandReceived also stores with the IPC-error label;
                    // being a finished code, it lets inProgress clear the row on a later request.
                    demandList.InsertObject(moid, new Integer(3));
                    TWGRas.error( 16L,
                                  "TWGInvPerformGui addNewDemand(): send demand unsuccessful");
                }

        } // if not already in progress then handle it

    }

    /**
     * Returns true once the command has been handed to the service node asynchronously; the
     * server's answer comes back later through CommandComplete under
     * INVENTORY_CUSTOM_COLLECTION_CMD.
     */
    public boolean sendCustomDemandInvCmd( long moid,TWGTaskActivator newta) {
        boolean ok = true;

        if ( sn == null ) {
            TWGRas.error( 16L,
                          "TWGInvPerformGui sendCustomCollectionInvCmd() Service Node not started...");
             ok = false;
        } else {

            TWGInvCustomCollectionCommand invCCCmd = new TWGInvCustomCollectionCommand(this);
            // The task's stored data is deserialized into the command first, and the target moid
            // and task name are set after that.
            invCCCmd.Deserialize(newta.getTask().getTaskData());

            invCCCmd.SetMoid(moid);
            String taskname = newta.getTask().getName();
            invCCCmd.SetTaskName(taskname);

            // Set() is called after all fields have been filled and before the send.
            invCCCmd.Set();
            if(TWGRas.isTraceINVENTORY)
                TWGRas.debug( 16L,
                              "TWGInvPerformGui sendCustomCollectionInvCmd() DestAddr set");
                try {

                    // The "collecting" text is shown only when StartStatusIndicator reports true.
                    if(Owner.StartStatusIndicator()) {
                        Owner.setStatusText( taskResources.getString("collecting") );
                    }

                    // Each of the three send failures is logged, and the method returns false.
                    sn.SendAsynchCommand(invCCCmd);

                    ok = true;
                } catch( InterruptedException x ) {
                    TWGRas.error( 16L,
                                  "TWGInvPerformGui sendCustomCollectionInvCmd() ", x);
                    ok = false;
                } catch(ServiceNodeClosedException sncx) {
                    TWGRas.error( 16L,
                                  "TWGInvPerformGui sendCustomCollectionInvCmd() ", sncx);
                    ok = false;
                } catch( ServiceNodeException x ) {
                    TWGRas.error( 16L,
                                  "TWGInvPerformGui sendCustomCollectionInvCmd() ", x);
                    ok = false;
                }
        }

        return ok;
    }

    /**
     * Adds a row for the moid, or reuses an existing one, with the default task name and a
     * requested status, then sends a start command. If the send fails, the row shows the IPC
     * error.
     */
    public void addNewDemand(long moid) {

        Long moidObj = new Long(moid);

        if ( !inProgress(moid) ) {
            if ( !isDemanded(moid) ) {  // not on the list, so add it
                TWGConManagedObject conMo = (TWGConManagedObject) TWGConObject.FindObject(moid);

                // add name
                JLabel label = new TWGInvLabel(conMo.getName(), conMo.getCurrentImage(0), SwingConstants.LEADING);
                label.setFont(boldFont);
                Vector dataRowVec = new Vector();
                dataRowVec.addElement(label);

                // default task name
                dataRowVec.addElement(taskResources.getString("default"));

                // add status = requesting
                label = new TWGInvLabel(taskResources.getString("lStatusRequest"));
                dataRowVec.addElement(label);

                // The moid becomes the row id, which is what later lookups by moid rely on.
                table.addRow(dataRowVec, moidObj);

                Owner.getUFFrame().toFront();
                refreshGui();

            } else {
                setNewStatus(moidObj, taskResources.getString("lStatusRequest"), true);
                // default task name
                setTaskName(moidObj, taskResources.getString("default"));
            }

            // now complete by sending the request
            if ( sendDemandInvCmd(moidObj) ) {
                if(TWGRas.isTraceINVENTORY)
                    TWGRas.debug( 16L,
                               "TWGInvPerformGui addNewDemand(): send demand successful");
            } else {
                 if(Owner.StopStatusIndicator())
                     Owner.setStatusText(generalResources.getString("ReadyText"));

                setNewStatus(moidObj, taskResources.getString("lStatusIPCError"));

                demandList.InsertObject(moid, new Integer(3));
                TWGRas.error( 16L,
                           "TWGInvPerformGui addNewDemand(): send demand unsuccessful");
            }
        } // if not already in progress then handle it

        // The local reference is set to null once the row and the command are done.
        moidObj = null;
    }


    /**
     * Returns true once the start command is queued. The server's acceptance arrives in
     * CommandComplete, and the final status arrives in CommandReceived.
     */
    public boolean sendDemandInvCmd( long moid) {
        boolean ok = true;

        if ( sn == null ) {
            TWGRas.error( 16L,
                          "TWGInvPerformGui sendDemandInvCmd() Service Node not started...");
            ok = false;
        } else {
            //Send a request to start or perform inventory on this moid.
            invDemandCmd = new TWGInventoryDemandStartCommand(moid, this);
            // invDemandCmd carries the moid, so CommandComplete can read it back with getMOID.
            if(TWGRas.isTraceINVENTORY)
                TWGRas.debug( 16L,
                              "TWGInvPerformGui sendDemandInvCmd DestAddr set");
            try {

                if(Owner.StartStatusIndicator()) {
                    Owner.setStatusText( taskResources.getString("collecting") );
                }
                // Asynchronous send: this returns before the server replies, so the row keeps its
                // requested status until a callback updates it.
                sn.SendAsynchCommand(invDemandCmd);
                ok = true;
            } catch( InterruptedException x ) {
                TWGRas.error( 16L,
                              "TWGInvPerformGui sendDemandInvCmd ", x);
                ok = false;
            } catch(ServiceNodeClosedException sncx) {
                TWGRas.error( 16L,
                              "TWGInvPerformGui sendDemandInvCmd ", sncx);
                ok = false;
            } catch( ServiceNodeException x ) {
                TWGRas.error( 16L,
                              "TWGInvPerformGui sendDemandInvCmd ", x);
                ok = false;
            }
        }

        return ok;
    }

    // not used
    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}

    // <-------- needed for detecting double clicks on systems ------------>
    public void mouseClicked(MouseEvent e) {

        // double click
        if (e.getClickCount() > 1) {

            // Only double clicks are handled; the clicked row's id (its moid) becomes the single
            // browse target.
            Point mp = new Point(e.getX(), e.getY());
            int curRow = table.rowAtPoint( mp );

            // Collect the target moid from the clicked row
            // in the table.
            LongValueSet targets = new LongValueSet();
            long id = -1;
            // The row id is the Long moid that was stored when the row was added.
            id = ((Long) table.getRowIdAtIndex(curRow)).longValue();
            if (id != -1) {
                targets.InsertValue(id);    // add id to target list
            }

            // Was a valid system extracted from the clicked row?
            if (targets.Length() > 0) {
                // verify that the target is still a managed system
                TWGConObject o = null;
                // The moid is checked again because the object may have been removed from the
                // console since the row was added.
                o = TWGConObject.FindObject(id);
                if (o == null) {
                    TWGRas.error( 16L,
                                  "TWGInvPerformGui actionPerformed(): target not found");
                    TWGOptionPane.showMessageDialog( Owner.getUFFrame(),
                                                     taskResources.getString
                                                     ("dialogtxtEmptyGroupTarget"),
                                                     taskResources.getString
                                                     ("dialogtitleEmptyGroupTarget"),
                                                     JOptionPane.WARNING_MESSAGE );
                }else if (!(o instanceof TWGConManagedObject)) {
                    // only browse managed systems
                    TWGRas.error( 16L,
                                  "TWGInvPerformGui actionPerformed(): target not a managed system");
                    TWGOptionPane.showMessageDialog( Owner.getUFFrame(),
                                                     taskResources.getString
                                                     ("dialogtxtEmptyGroupTarget"),
                                                     taskResources.getString
                                                     ("dialogtitleEmptyGroupTarget"),
                                                     JOptionPane.WARNING_MESSAGE );
                } else {
                    // After the checks above, the set holds exactly the one moid, so the browse
                    // subtask opens for that system alone.
                    if (targets.Length() > 0) {
                        ta.getMainConsole().launchTask( TWGConTask.getTask("Tivoli|TWGInventory").getSubtask("TWGInvBrowseQueries"), targets, null, null );
                    } else {
                        TWGOptionPane.showMessageDialog( Owner.getUFFrame(),
                                                         taskResources.getString
                                                         ("dialogtxtEmptyGroupTarget"),
                                                         taskResources.getString
                                                         ("dialogtitleEmptyGroupTarget"),
                                                         JOptionPane.WARNING_MESSAGE );
                    }
                }
            }

        }
    }

    // <--------------------------------------------------------------------->

    public void BeginNotificationSet() {

        // Makes sure the delete queue exists before a batch of object notifications arrives.
        if (deletedMOIDs == null) {
            deletedMOIDs = new java.util.ArrayList();
        }
    }

    /**
     * Applies the queued deletes at the end of a notification batch: each moid's row is removed
     * from the table and its entry from demandList, then the queue is cleared and the columns are
     * resized.
     */
    public void EndNotificationSet() {

        Object rowId = null;

        if (deletedMOIDs != null) {
            for (int i=0; i<deletedMOIDs.size(); i++) {
                rowId = deletedMOIDs.get(i);
                if (rowId != null) {
                    ((TWGTableModel) table.getModel()).removeRow(rowId);
                    try {
                        if(demandList != null)
                            demandList.RemoveObject((Long) rowId);
                    } catch(ClassCastException ccx) {
                        TWGRas.error( 16L,
                                      "TWGInvPerformGui EndNotificationSet(): deleted moid is not Long", ccx);
                    }
                }  else {
                    TWGRas.error( 16L,
                                  "TWGInvPerformGui EndNotificationSet(): deleted moid is null");
                }
            }

            // Clearing the queue keeps the same moids from being removed again at the end of the
            // next batch.
            if (deletedMOIDs.size() > 0) {
                deletedMOIDs.clear();
            }

            // Column widths are recomputed once for the whole batch.
            refreshGui();
        }
    }

    public void CreateObjectNotify(TWGConObject obj) {
    }            // not used

    public void ModifiedObjectNotify(TWGConObject obj) {

    }

    /**
     * Only moids that this window tracks are queued; nothing is removed until EndNotificationSet
     * runs.
     */
    public void DeleteObjectNotify(long oid) {

        if (demandList != null) {
            if (demandList.FindObject(oid) != null) {

                // queue up the id to be removed from the table
                if (deletedMOIDs == null) {
                    deletedMOIDs = new java.util.ArrayList();
                }
                deletedMOIDs.add(new Long(oid));
            }
        }
    }

    /**
     * The browse command opens the browse subtask for the selected rows that still resolve to
     * managed objects; any other command closes the console.
     */
    public void actionPerformed(ActionEvent evt) {

        // <-------- browse selected systems ----------->
        // any other action command closes the console
        if (evt.getActionCommand() == "browseTheCompleteMoids") {

            int []   targetIndices = null;

            // Indices of the currently selected rows; each one is mapped to its moid through the
            // row id.
            targetIndices = table.getSelectedRows();

            // Collect a list of target moids from the selected rows
            // in the table.
            LongValueSet targets = new LongValueSet();
            long id = -1;
            int i = 0;
            // Each selected row contributes its moid, so selecting rows 0 and 2 yields two
            // targets.
            for (i=0; i<targetIndices.length; i++) {
                id = ((Long) table.getRowIdAtIndex(targetIndices[i])).longValue();
                if (id != -1) {
                    targets.InsertValue(id);    // add id to target list
                }
            }

            // Was a valid list of systems extracted from the list of
            // selected rows?
            if (targets.Length() > 0) {
                TWGConObject o = null;
                // The values are copied into an array before any are removed, so removing from the
                // set does not disturb the loop.
                long[] moids = targets.GetValues();
                for (i = 0; i < moids.length; i++) {
                    o = TWGConObject.FindObject(moids[i]);
                    if (o == null) {
                        TWGRas.error( 16L,
                                         "TWGInvPerformGui actionPerformed(): target not found");
                        // Remove this moid from targets
                        targets.RemoveValue(moids[i]);
                    } else if (!(o instanceof TWGConManagedObject)) {
                        TWGRas.error( 16L,
                                       "TWGInvPerformGui actionPerformed(): target not a managed system");
                        // Remove this moid from targets
                        targets.RemoveValue(moids[i]);
                    }
                }
                moids = null;
                // If every selected target was dropped as missing or not managed, a warning dialog
                // is shown instead of launching the subtask.
                if (targets.Length() > 0) {
                    ta.getMainConsole().launchTask( TWGConTask.getTask("Tivoli|TWGInventory").getSubtask("TWGInvBrowseQueries"), targets, null, null );
                } else {
                    TWGOptionPane.showMessageDialog( Owner.getUFFrame(),
                                                     taskResources.getString
                                                     ("dialogtxtEmptyGroupTarget"),
                                                     taskResources.getString
                                                     ("dialogtitleEmptyGroupTarget"),
                                                     JOptionPane.WARNING_MESSAGE );
                }
                // The target set is cleared once the subtask has been launched or the dialog
                // shown.
                targets.reset();
            } else {
                TWGOptionPane.showMessageDialog( Owner.getUFFrame(),
                                                 taskResources.getString
                                                 ("dialogtxtEmptyGroupTarget"),
                                                 taskResources.getString
                                                 ("dialogtitleEmptyGroupTarget"),
                                                 JOptionPane.WARNING_MESSAGE );
            }
            targets = null;

        } else {
            // Exit and any unrecognized command cancel the owner console, which leads to pCleanUp.
            Owner.consoleCancel();
        }
    }

    // called line by line as selections are made
    public void valueChanged(ListSelectionEvent e) {
        // Called for each selection change; the two browse entries follow whether any row is
        // selected.
        if (table.getSelectedRowCount() == 0) {
            browseMenu.setEnabled(false);
            browsePopup.setEnabled(false);
        } else {
            browseMenu.setEnabled(true);
            browsePopup.setEnabled(true);
        }
    }

    // detects when rows are removed from the table
    public void tableChanged(TableModelEvent e) {

        // are any of the rows selected?
        if (e.getType() == TableModelEvent.DELETE) {

            // Only deletions are handled, because removing rows can empty the selection without a
            // selection event reaching valueChanged.
            if (table.getSelectedRowCount() == 0) {
                browseMenu.setEnabled(false);
                browsePopup.setEnabled(false);
            } else {
                browseMenu.setEnabled(true);
                browsePopup.setEnabled(true);
            }
        }
    }

    /**
     * Handles the server's acceptance of a start or custom-collection command. rc 0 marks the row
     * in progress, rc 1 marks it unknown, and any other rc marks an IPC error. The work is wrapped
     * by the ioPendingCnt count so that pCleanUp can wait for it.
     */
    public void CommandComplete(Command cmd) {

        // if the console is closing then don't process the command
        synchronized (consoleClosingLock) {
            // Checking the flag and incrementing the count under one lock means pCleanUp can never
            // miss a handler that is still running.
            if(consoleClosed) {
                cmd = null;
                return;
            } else {
                ioPendingCnt++;
            }
        }

        // The command code chooses the branch, and the return code chooses the status.
        int cc = (int) cmd.CommandCode();
        int rc = (int) cmd.ReturnCode();

        if(TWGRas.isTraceINVENTORY)
            TWGRas.debug( 16L,
                          "TWGInvPerformGui CommandComplete(): cmd_code="+cc+", rc="+rc);

        switch( cc ) {
        case TWGInventoryDemandStartCommand.INVENTORY_DEMAND_START_CMD:
            {
                if(TWGRas.isTraceINVENTORY)
                    TWGRas.debug( 16L,
                      "TWGInvPerformGui CommandComplete(): Demand Command Complete To Server");

                // The moid is read back from the completed start command.
                Long ccMoid = new Long(TWGInventoryDemandStartCommand.getMOID(cmd));
                long lccmoid = ccMoid.longValue();

                // if we are in the process of removing systems then
                // table may not have it yet
                if ( isStillDemanded(lccmoid)) {
                    // rc 0 means the server accepted the request: the row keeps its requested
                    // text, the stored code becomes STATUS_INPROGRES, and the status indicator
                    // keeps running until CommandReceived reports.
                    if (rc == 0) {
                        setNewStatus(ccMoid,
                                     taskResources.getString("lStatusRequest"));
                        demandList.InsertObject(lccmoid, new Integer(STATUS_INPROGRES));

                    } else if (rc == 1) {
                        // rc 1 leaves the row unknown and stores 6, the same code that
                        // CommandReceived stores with the unknown label.
                        setNewStatus(ccMoid,
                                     taskResources.getString("lStatusUnknown"));
                        // Because 6 is a finished code, inProgress will let this moid be requested
                        // again.
                        demandList.InsertObject(lccmoid, new Integer(6));
                        if(Owner.StopStatusIndicator())
                            Owner.setStatusText(generalResources.getString("ReadyText"));
                    } else {
                        TWGRas.error( 16L,
                                      "TWGInvPerformGui CommandComplete(): Service Node or IPC Error");
                        setNewStatus(ccMoid,
                                     taskResources.getString("lStatusIPCError"));

                        // Any other rc stores 3, a finished code, together with the IPC-error
                        // label.
                        demandList.InsertObject(lccmoid, new Integer(3));
                        if(Owner.StopStatusIndicator())
                            Owner.setStatusText(generalResources.getString("ReadyText"));
                    }
                    // The owner is repainted after each change, so the new status text appears at
                    // once.
                    Owner.invalidate();
                    Owner.repaint();
                } else {
                    // A reply for a moid that is no longer tracked only resets the status
                    // indicator.
                    if(Owner.StopStatusIndicator())
                        Owner.setStatusText(generalResources.getString("ReadyText"));
                }
            }
            break;

        case TWGInvCustomCollectionCommand.INVENTORY_CUSTOM_COLLECTION_CMD:
            {
                if(TWGRas.isTraceINVENTORY)
                    TWGRas.debug( 16L,
                      "TWGInvPerformGui CommandComplete(): Demand Custom Command Complete To Server");

                // The cast is valid because this branch runs only for the custom-collection
                // command code.
                TWGInvCustomCollectionCommand cccmd = (TWGInvCustomCollectionCommand)cmd;
                Long cccmoid = new Long(cccmd.GetMoid());
                long lcccmoid = cccmoid.longValue();

                // if we are in the process of removing systems then
                // table may not have it yet
                if ( isStillDemanded(lcccmoid)) {
                    if (rc == 0) {
                        setNewStatus(cccmoid,taskResources.getString("lStatusRequest"));
                        demandList.InsertObject(lcccmoid, new Integer(STATUS_INPROGRES));

                    } else if (rc == 1) {
                        setNewStatus(cccmoid,taskResources.getString("lStatusUnknown"));
                        demandList.InsertObject(lcccmoid, new Integer(6));
                        if(Owner.StopStatusIndicator())
                            Owner.setStatusText(generalResources.getString("ReadyText"));
                    } else {
                        TWGRas.error( 16L,
                                      "TWGInvPerformGui CommandComplete(): Service Node or IPC Error");
                        setNewStatus(cccmoid,taskResources.getString("lStatusIPCError"));

                        demandList.InsertObject(lcccmoid, new Integer(3));
                        if(Owner.StopStatusIndicator())
                            Owner.setStatusText(generalResources.getString("ReadyText"));
                    }
                    Owner.invalidate();
                    Owner.repaint();
                } else {
                    if(Owner.StopStatusIndicator())
                        Owner.setStatusText(generalResources.getString("ReadyText"));
                }
            }
            break;

        default:
            if(TWGRas.isTraceINVENTORY)
                TWGRas.debug( 16L,
                              "TWGInvPerformGui CommandComplete(): Unrecognized command");
            break;
        }

        synchronized (consoleClosingLock) {
            // Decrements, but never below zero.
            ioPendingCnt = ioPendingCnt > 0 ? ioPendingCnt - 1: 0;
            // console process cleanup waiting for I/O processing to complete
            if(ioPendingCnt == 0 && consoleClosed) {
                // Wakes pCleanUp only when this was the last running handler and the console is
                // closing.
                consoleClosingLock.notifyAll();
            }
        }
    }


    // returns at once when the console has been closed
    public boolean CommandReceived(ServiceNode mySn, Command cmd) {

        // Same entry guard as CommandComplete: after closing, commands are acknowledged without
        // any processing.
        synchronized (consoleClosingLock) {
            if(consoleClosed) {
                cmd = null;
                // Returns true even when the command is skipped after closing.
                return true;    // can no longer process commands
            } else {
                ioPendingCnt++;
            }
        }

        // Only the demand-complete code is handled; any other code falls through and only resets
        // the status indicator.
        int commandCode = (int) cmd.CommandCode();

        if(TWGRas.isTraceINVENTORY)
            TWGRas.entry( 16L, "TWGInvPerformGui CommandReceived(): "+
                          "Code="+commandCode+", NumInputParms=" + cmd.NumInputParms());

        // Stays false unless the server reports progress, which decides whether the status
        // indicator is stopped below.
        boolean inprog = false;

        switch (commandCode) {

        case TWGInventoryDemandCompleteCommand.INVENTORY_DEMAND_COMPLETE_CMD:
            {

                if(TWGRas.isTraceINVENTORY)
                    TWGRas.debug( 16L,
                                  "TWGInvPerformGui: Received Demand Complete From Server");

                Long crMoid = new Long(
                                       TWGInventoryDemandCompleteCommand.getMOID(cmd));

                long lcrMoid = crMoid.longValue();

                // if we are in the process of removing systems the demand
                // complete command will come but table may not have it yet
                if ( isStillDemanded(lcrMoid)) {

                    // Each final status chooses a label and is stored as the same integer, so
                    // inProgress will treat the moid as finished. Unlisted statuses show "failed"
                    // and are stored as 1.
                    switch( TWGInventoryDemandCompleteCommand
                            .getStatus(cmd) ) {
                    case 0:
                        setNewStatus(crMoid,
                                     taskResources.getString("lStatusComplete"));
                        demandList.InsertObject(lcrMoid, new Integer(0));
                        break;

                    case 8:
                        setNewStatus(crMoid,
                                     taskResources.getString("lStatusNoData"));
                        demandList.InsertObject(lcrMoid, new Integer(8));
                        break;

                    case 3:
                        setNewStatus(crMoid,
                                     taskResources.getString("lStatusIPCError"));
                        demandList.InsertObject(lcrMoid, new Integer(3));
                        break;

                    case 4:
                        setNewStatus(crMoid,
                                     taskResources.getString("lStatusHardwareError"));
                        demandList.InsertObject(lcrMoid, new Integer(4));
                        break;

                    case 5:
                        setNewStatus(crMoid,
                                     taskResources.getString("lStatusSoftwareError"));
                        demandList.InsertObject(lcrMoid, new Integer(5));
                        break;

                    case 6:
                        setNewStatus(crMoid,
                                     taskResources.getString("lStatusUnknown"));
                        demandList.InsertObject(lcrMoid, new Integer(6));
                        break;

                    case 7:
                        setNewStatus(crMoid,
                                     taskResources.getString("lStatusTimeout"));
                        demandList.InsertObject(lcrMoid, new Integer(7));
                        break;
                    case 2:
                        setNewStatus(crMoid,
                                     taskResources.getString("lStatusAuthError"));
                        demandList.InsertObject(lcrMoid, new Integer(2));
                        break;

                    // Status 9 updates only the label and stores nothing, so the moid keeps its
                    // in-progress code and the indicator keeps running.
                    case 9:
                        inprog = true;
                        setNewStatus(crMoid,
                                     taskResources.getString("lStatusProgress"));
                        break;

                    // A status outside the listed cases shows the failed label and stores 1, which
                    // inProgress treats as finished.
                    default:
                        setNewStatus(crMoid,
                                     taskResources.getString("lStatusFailed"));
                        demandList.InsertObject(lcrMoid, new Integer(1));
                        break;
                    }

                    Owner.invalidate();
                    Owner.repaint();
                }

            }
            break;
        default:
            break;
        }

        // The indicator is stopped for every case except progress, including for unrelated command
        // codes.
        if(!inprog) {
            if(Owner.StopStatusIndicator())
                Owner.setStatusText(generalResources.getString("ReadyText"));
        }

        synchronized (consoleClosingLock) {
            ioPendingCnt = ioPendingCnt > 0 ? ioPendingCnt - 1: 0;

            // pCleanUp waiting for I/O processing to complete
            if(ioPendingCnt == 0 && consoleClosed) {
                consoleClosingLock.notifyAll();
            }

        }

        // Returns true on every path, including after the console has closed.
        return true;
    }

    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
    {
        // Called with each console attribute change, so colours and widths follow it.
        updateWithNewAttributes( windowAttributeEvent.getWindowAttributes() );
    }

    /**
     * Needs the table, panels and scroll pane to exist, which is why GetPanel calls it only after
     * building them. Console colours go to the scroll pane, and panel colours go to the panels,
     * the table and its header.
     */
    public void updateWithNewAttributes(WindowAttributes wa)
    {
        // console components
        JComponent consoles[] = { this.StatusViewPane };

        // panel components
        JComponent panels[] = { this.tablePanel,
                                this.table, this.table.getTableHeader(),
                                this.returnPanel };

        wa.applyColors(consoles, null, panels);

        consoles = null;
        panels = null;

        // refresh column widths
        refreshGui();
    }

    /**
     * A JLabel whose string form is its text, so table code that converts cells to strings, such
     * as the name sort, sees the displayed name.
     */
    private class TWGInvLabel extends JLabel {

        public TWGInvLabel(String s) {
            super(s);
        }

        public TWGInvLabel(String s, Icon i, int align) {
            super(s, i, align);
        }

        public String toString() {
            return getText();
        }
    }
} // TWGInvPerformGui
