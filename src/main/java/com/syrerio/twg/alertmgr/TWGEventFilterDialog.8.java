package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolbar;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

public class TWGEventFilterDialog extends TWGEventFilterGUI implements
        ActionListener, CommandCompleteListener, WindowAttributeListener,
        ListSelectionListener {
    private void saveFilter() {
        try {
            // An existing filter kept under its own name is replaced in place; a new filter, or a
            // save under a new name, is added as a separate filter instead.
            if (!newFilter && !newName) {
                sendReplaceFilterCommand(0);
            } else {

                TWGEventGUIServiceNode.debug("TWGEventFilterDialog() "
                        + "sending AddFilterCommand");
                TWGAddEventFilterCommand cmd = null;
                // A filter saved through this path is always stored as writable, even if the copy
                // being edited was marked read-only.
                filter.setReadOnlyFlag(false);
                // Servers before version 211 take the early filter format.
                if (TWGEventGUIServiceNode.getServerVersion() >= 211)
                    cmd = new TWGAddEventFilterCommand(filter, TWGEventGUIServiceNode.getLocale());
                else
                    cmd = new TWGAddEventFilterCommand(new TWGEarlyEventFilter(filter), TWGEventGUIServiceNode.getLocale());

                cmd.setCommandCompleteListener(this);
                cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());


                // The command is sent asynchronously; this dialog, registered as its completion
                // listener, receives the result later, so nothing here can report success.
                parentFrame.conn.SendAsynchCommand(cmd);
            }
        } catch (ServiceNodeException ex) {
            TWGRas.debug(128L,
                    "TWGEventFilterDialog.saveFilter(): exception!", ex);
        } catch (InterruptedException ex) {
            TWGRas.debug(128L,
                    "TWGEventFilterDialog.saveFilter(): exception!", ex);
        }
    }

    /* (non-Javadoc)
     * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
     */
    public void processWindowEvent(WindowEvent e) {
        // Only WINDOW_CLOSING is handled, and the superclass handler is not called, so other
        // window events go unprocessed here; cleanup runs only when consoleClose agrees to close.
        switch (e.getID()) {
            case WindowEvent.WINDOW_CLOSING:
                if (consoleClose())
                    cleanup();
                break;
        }
    }

    public void windowAttributesChanged(WindowAttributeEvent event) {
        updateWithNewAttributes(event.getWindowAttributes());
    }

    public void updateWithNewAttributes(WindowAttributes wa) {

        JComponent[] consoles = new JComponent[]{mainpanel};
        ImageLabel[] labels = new ImageLabel[]{};
        JComponent[] panels = null;

        // The lists of panels to colour depend on which filter pages were built; each page adds
        // its own sub-panels only when its top panel exists, so unbuilt pages never add null
        // entries.
        Vect panelvect = new Vect();
        if (typefilterpanel != null)
            panelvect.addElement(typefilterpanel);
        if (detailsfilterpanel != null) {
            panelvect.addElement(detailsfilterpanel);
            panelvect.addElement(jp2);
            panelvect.addElement(buttons1);
            panelvect.addElement(inputpanel1);
            panelvect.addElement(keywordscombopanel);
            panelvect.addElement(operatorpanel);
            panelvect.addElement(valuescombopanel);
            panelvect.addElement(bigpanel1);
            panelvect.addElement(caseCheckbox);
        }
        if (xtypefilterpanel != null)
            panelvect.addElement(xtypefilterpanel);
        if (sysvarfilterpanel != null) {
            panelvect.addElement(sysvarfilterpanel);
            panelvect.addElement(jp);
            panelvect.addElement(sysvar_valuescombopanel);
            panelvect.addElement(sysvar_operatorpanel);
            panelvect.addElement(inputpanel2);
            panelvect.addElement(buttons2);
            panelvect.addElement(kcpanel);
            panelvect.addElement(bigpanel2);
            panelvect.addElement(sysvar_caseCheckbox);
        }
        panels = new JComponent[panelvect.size()];
        for (int i = 0; i < panelvect.size(); i++)
            panels[i] = (JComponent) panelvect.elementAt(i);

        wa.applyColors(consoles, labels, panels);
        // Re-applying the enabled state after the colours are changed keeps the type trees greyed
        // out while their "any" checkbox is selected.
        if (typeTree != null && typeAnyCB != null) {
            enableType(!typeAnyCB.isSelected());
        }
        if (xtypeTree != null && xtypeAnyCB != null) {
            enableXType(!xtypeAnyCB.isSelected());
        }
        // Invalidating before validate forces a new layout, so changes in fonts or sizes from the
        // new attributes take effect.
        invalidate();
        validate();
        repaint();
    }

    /**
     * Reads the image. Waits for the image to load before returning.
     *
     * @param image Image to wait for.
     */
    protected void imageLoadWait(Image image) {
        // The image is tracked under ID 0, and waitForAll returns once it has loaded, failed or
        // been aborted; an interrupt ends the wait early without any notice.
        MediaTracker tracker = new MediaTracker(this);

        tracker.addImage(image, 0);

        try {
            tracker.waitForAll();
        } catch (InterruptedException ex) { /* ignore */ }

    }

    /**
     * Splits a dotted type name into its parts, e.g. "a.b.c" gives {"a","b","c"}. Adjacent dots
     * give an empty part ("a..b" gives {"a","","b"}), a trailing dot adds nothing, and an empty
     * string gives an empty array.
     */
    private static final String[] convertTypeToArray(String type) {
        Vector vec = new Vector();
        int start = 0;
        int index;
        for (start = 0; start < type.length(); start = index + 1) {
            index = type.indexOf(".", start);
            if (index == -1)
                index = type.length();
            vec.addElement(type.substring(start, index));
        }

        String[] typearray = new String[vec.size()];
        for (int i = 0; i < vec.size(); i++)
            typearray[i] = (String) vec.elementAt(i);
        return typearray;

    }

    private JPopupMenu popup = null;

    private ActionListener popupListener = null;

    public void createPopup(JTree tree, UFTreeListViewEvent evt,
                            String[] choices, String[] actioncmds, ActionListener listnr) {
        // Neither screen location is used; both calls throw IllegalComponentStateException when
        // the tree or the dialog is not showing on screen.
        tree.getLocationOnScreen();
        getLocationOnScreen();
        if (popup != null) {
            // Items of the old popup are detached from the old listener, last to first, so that
            // listener no longer holds references to them.
            for (int i = popup.getComponentCount() - 1; i >= 0; i--) {
                Component comp = popup.getComponent(i);
                if (comp instanceof JMenuItem)
                    ((JMenuItem) comp).removeActionListener(popupListener);
                popup.remove(i);
            }
        }
        // The popup is rebuilt on every call and is never shown here.
        popup = new JPopupMenu();

        popupListener = listnr;
        // choices holds pairs of menu text and accessible description
        for (int i = 0; i < choices.length; i += 2) {
            if (choices[i] == null)
                break;
            JMenuItem mi = new JMenuItem(choices[i]);
            mi.getAccessibleContext().setAccessibleDescription(choices[i + 1]);
            mi.setActionCommand(actioncmds[i]);
            mi.addActionListener(listnr);
            popup.add(mi);
        }
    }

    // Guards against cleanup running more than once.
    private boolean cleaningUp = false;

    /**
     * Cleanup internals:
     * <ol>
     *  <li>remove listeners</li>
     *  <li>close lower level service nodes</li>
     *  <li>remove help entries</li>
     * </ol>
     * Set all objects to null to let garbage collector clean them up.
     */
    public void cleanup() {
        // The flag is set before any work, so a second WINDOW_CLOSING or a direct call while
        // cleanup runs returns at once instead of repeating the teardown.
        if (!cleaningUp) {
            cleaningUp = true;

            // Marking the console closed before waiting lets in-flight I/O see the close; while
            // any I/O is pending, cleanup blocks until another thread notifies this lock.
            synchronized (consoleClosingLock) {
                consoleClosed = true;
                // The wait happens at most once and is not re-checked in a loop, so a spurious
                // wakeup or an interrupt lets cleanup continue with I/O still counted as pending.
                if (ioPendingCnt > 0) {
                    try {
                        consoleClosingLock.wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }

            try {
                if (remoteTaskMgrSvcNode != null) {
                    remoteTaskMgrSvcNode.Close();
                }
            } catch (ServiceNodeException e) {
                TWGRas.debug(128L,
                        "TWGEventFilterDialog.cleanup: exception!", e);
            }
            // Cleared even when Close throws, so the service node is never closed twice.
            remoteTaskMgrSvcNode = null;

            parentFrame.getMainGUI().removeWindowAttributeChangeListener(this);

            // Help entries, trees, tabs and widgets exist only once the panel has been built; when
            // it never was, only the service node, the attribute listener, the popup and the
            // window itself are released.
            if (panelBuilt == true) {
                if (hContents != null)
                    parentFrame.getHelpContext().removeHelp(hContents);
                if (helpIndexMenuItem != null) {
                    parentFrame.getHelpContext().removeHelp(helpIndexMenuItem);
                    helpIndexMenuItem = null;
                }
                if (typeTree != null) {
                    typeTree.removeAllNodes(typeTree.getRoot());
                    if (typeTreeListener != null) {
                        typeTree.removeTreeListViewListener(typeTreeListener);
                        typeTreeListener = null;
                    }
                    typeTree = null;
                }

                if (xtypeTree != null) {
                    xtypeTree.removeAllNodes(xtypeTree.getRoot());
                    if (xtypeTreeListener != null) {
                        xtypeTree.removeTreeListViewListener(xtypeTreeListener);
                        xtypeTreeListener = null;
                    }
                    xtypeTree = null;
                }

                typetreeLock = null;

                // Each tab pane gets its own cleanup before the vectors are dropped, so a tab's
                // resources are not left behind.
                for (int i = 0; i < tabs.size(); i++) {
                    TWGEventFilterDialogPane p = (TWGEventFilterDialogPane) tabs.elementAt(i);
                    p.cleanup();
                }
                tabs = null;
                initTabs = null;

                if (saveMenuItem != null)
                    saveMenuItem.removeActionListener(this);
                if (saveasMenuItem != null)
                    saveasMenuItem.removeActionListener(this);
                if (renameMenuItem != null)
                    renameMenuItem.removeActionListener(this);
                if (closemenuitem != null)
                    closemenuitem.removeActionListener(this);
                if (saveButton != null)
                    saveButton.removeActionListener(this);
                if (saveasButton != null)
                    saveasButton.removeActionListener(this);
                if (typeAnyCB != null)
                    typeAnyCB.removeActionListener(this);
                if (xtypeAnyCB != null)
                    xtypeAnyCB.removeActionListener(this);
                if (detailsAdd != null) {
                    detailsAdd.removeActionListener(this);
                    detailsAdd = null;
                }
                if (detailsDelete != null) {
                    detailsDelete.removeActionListener(this);
                    detailsDelete = null;
                }
                if (detailsUpdate != null) {
                    detailsUpdate.removeActionListener(this);
                    detailsUpdate = null;
                }
                if (detailsAnyCB != null) {
                    detailsAnyCB.removeActionListener(this);
                    detailsAnyCB = null;
                }
                if (keywordsCombo != null) {
                    keywordsCombo.removeActionListener(this);
                    keywordsCombo = null;
                }
                if (sysvarAdd != null) {
                    sysvarAdd.removeActionListener(this);
                    sysvarAdd = null;
                }
                if (sysvarDelete != null) {
                    sysvarDelete.removeActionListener(this);
                    sysvarDelete = null;
                }
                if (sysvarUpdate != null) {
                    sysvarUpdate.removeActionListener(this);
                    sysvarUpdate = null;
                }

                if (sysvarAnyCB != null) {
                    sysvarAnyCB.removeActionListener(this);
                    sysvarAnyCB = null;
                }

                if (sysvar_keywordsCombo != null) {
                    sysvar_keywordsCombo.removeActionListener(this);
                    sysvar_keywordsCombo = null;
                }

                currentTypes = null;
                valuesCombo = null;
                valuescombopanel = null;
                sysvar_valuesCombo = null;
                sysvar_valuescombopanel = null;
                operatorCombo = null;
                operatorpanel = null;
                sysvarOperatorCombo = null;
                sysvar_operatorpanel = null;
                typeAnyCB = null;
                typeAnyLabel = null;
                xtypeAnyCB = null;
                xtypeAnyLabel = null;
                renameMenuItem = null;
                saveMenuItem = null;
                saveasMenuItem = null;
                closemenuitem = null;
                hContents = null;
                saveButton = null;
                saveasButton = null;
                template = null;
                publishedDetailsSet = null;
                caseCheckbox = null;
                sysvar_caseCheckbox = null;

                detailListData = null;
                sysvarListData = null;

                if (detailsSet != null) {
                    detailsSet.reset();
                    detailsSet = null;
                }
                if (initialDetailsSet != null) {
                    initialDetailsSet.reset();
                    initialDetailsSet = null;
                }
                if (publishedDetailsVect != null) {
                    publishedDetailsVect.removeAllElements();
                    publishedDetailsVect = null;
                }

                if (barpanel != null) {
                    // Menus are removed from last to first so that removing one does not shift the
                    // index of those still to be removed.
                    for (int i = menubar.getMenuCount() - 1; i >= 0; i--)
                        menubar.remove(i);
                    toolbarPanel.remove(toolbar);
                    barpanel.remove(menubar);
                    barpanel.remove(toolbarPanel);
                    menubar = null;
                    toolbar = null;
                    toolbarPanel = null;
                    getContentPane().remove(barpanel);
                    barpanel = null;
                }
                if (mainpanel != null) {
                    getContentPane().remove(mainpanel);
                    mainpanel = null;
                }

            }

            // The popup is torn down outside the panelBuilt check because createPopup can build it
            // on its own.
            if (popup != null) {
                for (int i = popup.getComponentCount() - 1; i >= 0; i--) {
                    Component comp = popup.getComponent(i);
                    if (comp instanceof JMenuItem)
                        ((JMenuItem) comp).removeActionListener(popupListener);
                    popup.remove(i);
                }
                popup = null;
                popupListener = null;
            }

            // The disposed flag keeps dispose from running a second time if the window was already
            // disposed elsewhere.
            if (!disposed) {
                dispose();
                disposed = true;
            }
        }
    }

    private static long eventTypeToken = 0;

    private static EventTypeTree staticEventTypeTree = new EventTypeTree();

    /**
     * These four values select the filter kind held in filterType, which starts as SIMPLE_FILTER.
     */
    protected static int SIMPLE_FILTER = 0;

    protected static int THRESHOLD_FILTER = 1;

    protected static int EXCLUSION_FILTER = 2;

    protected static int DUPLICATION_FILTER = 3;

    private static final String DELETE_EVENT_TYPE = "DeleteType";

    private static String NULL_DETAIL = null;

    private static final int INITIAL_WIDTH = 680;

    private static final int INITIAL_HEIGHT = 480;

    private static final int INITIAL_WIDTH_LARGE = 830;

    private static final int INITIAL_HEIGHT_LARGE = 630;

    private static final int INITIAL_WIDTH_XLARGE = 880;

    private static final int INITIAL_HEIGHT_XLARGE = 680;

    private TWGEventManageProperties eventFilterProps = null;

    private int filterType = SIMPLE_FILTER;

    private String titleText = "";

    private EventTypeTree eventTypeTree = null;

    private Vector uglyVec = null, prettyVec = null;

    private ServiceNode remoteTaskMgrSvcNode = null;

    private TWGEventTaskFrame parentFrame = null;

    private JComponent[] panels = null;

    private TWGEvent template = null;

    private TWGSimpleEventFilter filter = null;

    private boolean newFilter = false;

    private boolean newName = false;

    private boolean renaming = false;

    private JTextField filtername = null;

    private JTabbedPane filtercards = null;

    private UFTreeListView typeTree = null;

    private StringTree typeStringTree = new StringTree();

    private Vector selectedTypes = null;

    private Enumeration preOrderEnumeration = null;

    private TreePath[] selectedPaths = null;

    private int treePathIndex = 0;

    private boolean gotTypes = false;

    private UFTreeListView xtypeTree = null;

    private Vector selectedXTypes = null;

    private TreeListener xtypeTreeListener = null;

    private JCheckBox xtypeAnyCB = null;

    private TWGTextAreaLabel xtypeAnyLabel = null;

    private boolean modified = false;

    private boolean panelBuilt = false;

    private boolean disposed = false;

    private JCheckBox typeAnyCB = null;

    private JCheckBox detailsAnyCB = null;

    private JCheckBox sysvarAnyCB = null;

    private TWGTextAreaLabel typeAnyLabel = null;

    private TWGTextAreaLabel detailsAnyLabel = null;

    private TWGTextAreaLabel sysvarAnyLabel = null;

    private JMenuItem renameMenuItem = null;

    private JMenuItem saveMenuItem = null, saveasMenuItem = null;

    private JMenuItem closemenuitem = null;

    private JMenuItem hContents = null;

    private JMenuItem helpIndexMenuItem = null;

    private UFToolBarButton saveButton = null, saveasButton = null;

    private JMenuBar menubar = null;

    private UFToolbar toolbar = null;

    private JPanel barpanel = null;

    private JPanel toolbarPanel = null;

    private JPanel mainpanel = null;

    private JPanel typefilterpanel = null;

    private JPanel detailsfilterpanel = null;

    private JPanel sysvarfilterpanel = null;

    private JPanel jp = null;

    private JPanel buttons1 = null;

    private JPanel keywordscombopanel = null;

    private JPanel buttons2 = null;

    private JPanel bigpanel1 = null;

    private JPanel bigpanel2 = null;

    private JPanel inputpanel1 = null;

    private JPanel inputpanel2 = null;

    private JPanel kcpanel = null;

    private JPanel xtypefilterpanel = null;

    private JPanel jp2 = null;

    private javax.swing.border.TitledBorder keywordsTitledBorder = null;

    private javax.swing.border.TitledBorder operatorTitledBorder = null;

    private javax.swing.border.TitledBorder valuesTitledBorder = null;

    private javax.swing.border.TitledBorder kcTitledBorder = null;

    private javax.swing.border.TitledBorder sysvar_operatorTitledBorder = null;

    private javax.swing.border.TitledBorder sysvar_valuesTitledBorder = null;

    /**
     * Lock for the closing handshake: ioPendingCnt counts outstanding I/O and consoleClosed tells
     * that I/O the console is closing.
     */
    private Object consoleClosingLock = new Object();

    private int ioPendingCnt = 0;

    private boolean consoleClosed = false;

    private String updateKeyword = null;

    private String updateValue = null;

    private JPanel valuescombopanel = null;

    private JComboBox keywordsCombo = null;

    private JComboBox valuesCombo = null;

    private JComboBox operatorCombo = null;

    private JComboBox sysvar_keywordsCombo = null;

    private JComboBox sysvar_valuesCombo = null;

    private JComboBox sysvarOperatorCombo = null;

    private JPanel sysvar_valuescombopanel = null;

    private JList detailsList = null;

    private Vector sysvarListData = new Vector(), detailListData = new Vector();

    private StringSortSet detailsSortSet = new StringSortSet();

    private JButton detailsAdd = null;

    private JButton sysvarAdd = null;

    private JButton detailsDelete = null;

    private JButton sysvarDelete = null;

    private JButton detailsUpdate = null;

    private JButton sysvarUpdate = null;

    private int detailsTabIndex = -1;

    private JPanel sysvar_operatorpanel = null;

    private JPanel operatorpanel = null;

    private JCheckBox caseCheckbox = null;

    private JCheckBox sysvar_caseCheckbox = null;

    private StringSortSet detailsSet = new StringSortSet();

    private StringSortSet initialDetailsSet = null;

    private Vect publishedDetailsVect = null;

    private Hashtable publishedDetailsSet = new Hashtable();

    private String[] currentTypes = null;

    private Object detailsLock = new Object();

    private boolean serverSupportsDetails = true;

    private Object typetreeLock = new Object();

    private boolean iterativeTypeTree = false;

    private TreeListener typeTreeListener = null;

    private Vector tabs = new Vector(), initTabs = new Vector();
}
