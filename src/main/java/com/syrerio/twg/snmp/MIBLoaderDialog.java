/*
 * Lets a user move MIB headers between an Available list and a Loaded list and sends the chosen
 * set to the TWGSNMPTask. On build and on Refresh, loadLists asks a ServiceNode asynchronously for
 * both sets. The completion callbacks fill two TreeSets and post list-model updates to the Swing
 * event thread. Add and remove actions from the buttons, double-clicks, popup menus or drag and
 * drop all end in addMIB or removeMIB, then in addImports or removeImports, which pull in required
 * imports or drop headers whose imports are gone. _loadedMIBs is the state every path edits and
 * that the renderer, getAddState and save read. Apply and verifyOnClose send the names of the
 * loaded headers in one blocking command.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDropTargetListener;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.UIDirectorListUI;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
The MIB Loader dialog.
 */
public class MIBLoaderDialog extends TWGDialog {

    /**
     * Both bundles load when the class initializes, so a missing bundle fails class loading rather
     * than construction; all user-visible text in this dialog comes from these two bundles.
     */
    private static final ResourceBundle _bundle =
            ResourceBundle.getBundle(
                "com.syrerio.twg.snmp.TWGSNMPResources");
    /**
     * The general bundle's name is kept as a string as well because NLSUtilities.getNLSString
     * takes both the bundle name and the bundle itself.
     */
    private static final String         _bundleGeneralName =
                "com.syrerio.twg.guilibs.GeneralResources";
    private static final ResourceBundle _bundleGeneral =
                                        ResourceBundle.getBundle(
                                                _bundleGeneralName);
    /**
     * One bold font shared by both list titles; it is fetched once at class load, so later font
     * changes do not reach it.
     */
    private static final Font           _boldFont =
                                        NLSUtilities.getBoldFont();
    /**
     * Classpath locations of the two MIB icon sizes; createIcon picks one of them from the height
     * of the plain font.
     */
    private static final String         MIB_ICON =
                            "/com/syrerio/twg/snmp/images/snmpbr16.gif";
    private static final String         MIB_ICON_LARGE =
                            "/com/syrerio/twg/snmp/images/snmpbr32.gif";
    /**
     * A key looked up in _bundle, not the description text itself; both icon sizes use the same
     * description.
     */
    private static final String         MIB_ICON_DESC =
                                        "image.desc.com.tivoli.twg.snmp" +
                                        ".images.snmpbr16.gif";
    // The mib icon.
    private ImageIcon _mibIcon;
    // The service node.
    private ServiceNode _sn;
    // Map of available MibDataHeaders, keyed on the mib name.
    private Map _availableMIBsMap;
    // A sorted set of the available mibs.
    private SortedSet _availableMIBs;
    // The set of loaded mibs.
    private SortedSet _loadedMIBs;
    // The list of available mibs.
    private AvailableMIBsList _availableMIBsList;
    // The list of loaded mibs.
    private LoadedMIBsList _loadedMIBsList;
    // The scrollpane for the _availableMIBsList.
    private JScrollPane _leftScrollPane;
    // The scrollpane for the _loadedMIBsList.
    private JScrollPane _rightScrollPane;
    // The Apply button.
    private JButton _applyButton;
    // The Help button.
    private JButton _helpButton;
    // The Refresh button.
    private JButton _refreshButton;
    // The menu panel between the two lists.
    private TWGAddRemovePanel _addRemovePanel;
    // The parent task frame.
    private TWGTaskFrame _parent;
    // The list that is being dragged from.
    private JList _dragView;
    // The list dropped into.
    private JList _dropView;
    // The title for the Available MIBs list.
    private ImageLabel _availableMIBsTitle;
    // The title for the Loaded MIBs list.
    private ImageLabel _loadedMIBsTitle;
    // Was a MIB removed from the available list?
    private boolean _mibRemoved;
    // Use large icons?
    private boolean _useLargeIcons;

    /**
     Creates a MIB Loader dialog.
     @param parent The parent Frame.
     */
    public MIBLoaderDialog(UFFrame parent) {
        // The title comes from the SNMP bundle; the third argument is passed unchanged to
        // TWGDialog.
        super(parent, _bundle.getString("MIBLoader.Title"), false);
        // The parent must be a TWGTaskFrame, or this cast throws ClassCastException;
        // actionPerformed later takes the help context from it.
        _parent = (TWGTaskFrame)parent;
        // init must run before buildView, because buildView ends in loadLists, which needs _sn or
        // shows the communications error when it is null.
        init();
        // buildView also creates the buttons and starts the first asynchronous load, so the lists
        // may still be empty when pack measures the dialog; the scroll panes' fixed preferred
        // sizes keep the layout independent of list contents.
        this.getContentPane().add(buildView(), BorderLayout.CENTER);
        pack();
        // center runs after pack so it places the dialog using its final packed size.
        center();
    }

    /*
     Initialize resources.
     */
    public void init() {
        // Create the ServiceNode.
        try {
            // If creation fails, _sn stays null. loadLists checks for this; other sends are not guarded.
            _sn = new ServiceNode();
        } catch (ServiceNodeException sne) {
            // A creation failure is only logged at debug level here; the user sees it later when
            // loadLists finds _sn null and shows the communications error.
            TWGRas.debug(4096L,
                         "MIBLoaderDialog, Unable to create ServiceNode!",
                         sne);
        }
    }

    /*
     Build the view.
     */
    public JPanel buildView() {
        //
        // Build the view.
        //
        TWGPanel pane = new TWGPanel();
        pane.setClassToImitate(JMenu.class);
        TWGPanel centerPane = new TWGPanel();
        centerPane.setClassToImitate(JMenu.class);
        centerPane.addToInsets();
        // The anonymous subclass routes the panel's Add and Remove buttons to addMIBs and
        // removeMIBs, each reading the current selection of its source list at click time.
        _addRemovePanel = new TWGAddRemovePanel() {
            protected void addClicked() {
                addMIBs(_availableMIBsList.getSelectedValues());
            }
            protected void removeClicked() {
                removeMIBs(_loadedMIBsList.getSelectedValues());
            }
        };
        // Both buttons start disabled; the list selection listeners turn them on once a row is
        // selected, Add only when getAddState allows it.
        _addRemovePanel.setAddEnabled(false);
        _addRemovePanel.setRemoveEnabled(false);
        // Add another separator below the add/remove buttons.
        _addRemovePanel.add(new JSeparator(), BorderLayout.SOUTH);
        // The add/remove panel goes in the SOUTH region of centerPane, below the split lists
        // rather than between them.
        centerPane.add(_addRemovePanel, BorderLayout.SOUTH);
        TWGSplitPane splitter = new TWGSplitPane();
        // Add the Available MIBs title.
        _availableMIBsTitle = new ImageLabel(_bundle.getString(
            "MIBLoader.AvailableMIBsTitle"));
        // The title's accessible description uses the same key as the list's description, so both
        // announce the same text.
        _availableMIBsTitle.getAccessibleContext().setAccessibleDescription(
            _bundle.getString("MIBLoader.AvailableMIBsTitleAccessibleDesc"));
        _availableMIBsTitle.setHorizontalAlignment(JLabel.CENTER);
        _availableMIBsTitle.setAlignmentX(0.5f);
        _availableMIBsTitle.setFont(_boldFont);
        TWGPanel leftPanel = new TWGPanel();
        leftPanel.add(_availableMIBsTitle, BorderLayout.NORTH);
        // Add the list of available MIBs.
        _availableMIBsList = new AvailableMIBsList();
        // The list's accessible name reuses the visible title text so assistive tools read the
        // same label the user sees.
        _availableMIBsList.getAccessibleContext().setAccessibleName(
            _availableMIBsTitle.getText());
        _availableMIBsList.getAccessibleContext(
            ).setAccessibleDescription(
            _bundle.getString("MIBLoader.AvailableMIBsTitleAccessibleDesc"));
        _leftScrollPane = new JScrollPane(_availableMIBsList);
        // The preferred size comes from the font height, not from list contents;
        // updateComponentPaneUI recomputes it whenever the UI is refreshed.
        _leftScrollPane.setPreferredSize(getListSize());
        leftPanel.add(_leftScrollPane, BorderLayout.CENTER);
        // Add the left side.
        splitter.add(leftPanel, BorderLayout.WEST);
        // Add the Loaded MIBs title.
        _loadedMIBsTitle = new ImageLabel(_bundle.getString(
            "MIBLoader.LoadedMIBsTitle"));
        _loadedMIBsTitle.getAccessibleContext().setAccessibleDescription(
            _bundle.getString("MIBLoader.LoadedMIBsTitleAccessibleDesc"));
        _loadedMIBsTitle.setHorizontalAlignment(JLabel.CENTER);
        _loadedMIBsTitle.setAlignmentX(0.5f);
        _loadedMIBsTitle.setFont(_boldFont);
        TWGPanel rightPanel = new TWGPanel();
        rightPanel.add(_loadedMIBsTitle, BorderLayout.NORTH);
        // Add the list of loaded MIBs.
        _loadedMIBsList = new LoadedMIBsList();
        _loadedMIBsList.getAccessibleContext().setAccessibleName(
            _loadedMIBsTitle.getText());
        _loadedMIBsList.getAccessibleContext(
            ).setAccessibleDescription(
            _bundle.getString("MIBLoader.LoadedMIBsTitleAccessibleDesc"));
        _rightScrollPane = new JScrollPane(_loadedMIBsList);
        // The right scroll pane gets the same size as the left, so the two lists stay equal in
        // width and height.
        _rightScrollPane.setPreferredSize(getListSize());
        rightPanel.add(_rightScrollPane, BorderLayout.CENTER);
        // Add the right side.
        splitter.add(rightPanel, BorderLayout.EAST);
        // Add the splitter to the pane.
        centerPane.add(splitter, BorderLayout.CENTER);
        // The centre pane, holding the splitter and the add/remove panel, fills the returned
        // panel.
        pane.add(centerPane, BorderLayout.CENTER);
        // Display the OK button disabled.
        getOKButton().setEnabled(false);
        // Add the apply button.
        addApplyButton();
        // Add the refresh button.
        addRefreshButton();
        // Add the help button.
        addHelpButton();
        // Load the lists.
        loadLists();
        // Update the component pane UI.
        updateComponentPaneUI();
        // The returned panel is placed by the constructor in the CENTER of the content pane; by
        // now the buttons exist and the first load requests have been sent.
        return pane;
    }

    /**
     Perform cleanups.
     */
    public void pCleanUp() {
        // _sn is null when init failed to create it, so there is nothing to close.
        if (_sn != null) {
            try {
                _sn.Close();
            } catch (ServiceNodeException e) {
                // A close failure is logged and otherwise ignored, so cleanup ends normally.
                TWGRas.error(4096L,
                             "MIBLoaderDialog, Service Node close failed.",
                             e);
            }
        }
    }

    /**
     Return the available MIBs.
     @return the available MIBs.
     */
    public SortedSet getAvailableMIBs() {
        // Returns the live set, not a copy; it is null until loadAvailableMIBs first runs, stays
        // null when _sn was never created, and is replaced by a new TreeSet on each refresh.
        return _availableMIBs;
    }

    /**
     Return the loaded MIBs.
     @return the loaded MIBs.
     */
    public Set getLoadedMIBs() {
        // Same rules as getAvailableMIBs: the live loaded set, declared as Set but always a
        // TreeSet once created, and replaced on each refresh.
        return _loadedMIBs;
    }

    //
    // Protected Methods
    //

    /**
     Update the component pane's UI.
     */
    protected void updateComponentPaneUI() {
        // Need the base class to update first.
        super.updateComponentPaneUI();
        // Update the titles and resize the scroll panes.
        if (_availableMIBsTitle != null) {
            // updateUI lets each title pick up the current look and feel's defaults; the null
            // checks let this method run before buildView has created these components.
            _availableMIBsTitle.updateUI();
        }
        if (_loadedMIBsTitle != null) {
            _loadedMIBsTitle.updateUI();
        }
        if (_leftScrollPane != null) {
            // Preferred size and current size are both reset to getListSize, then revalidate and
            // repaint apply them, so a font change resizes the lists at once.
            _leftScrollPane.setPreferredSize(getListSize());
            _leftScrollPane.setSize(getListSize());
            _leftScrollPane.revalidate();
            _leftScrollPane.repaint();
        }
        if (_rightScrollPane != null) {
            // Same resizing for the loaded list, keeping both panes equal.
            _rightScrollPane.setPreferredSize(getListSize());
            _rightScrollPane.setSize(getListSize());
            _rightScrollPane.revalidate();
            _rightScrollPane.repaint();
        }
        // The icon is rebuilt on every UI update; renderers read _mibIcon on each paint, so cells
        // show the new icon after the next repaint. The first call, at the end of buildView, is
        // also where _mibIcon is first created.
        createIcon();
    }

    //
    // Private Methods
    //

    /*
     Get the list size.
     @return the list size.
     */
    private static Dimension getListSize() {
        // The metrics of a throwaway JLabel for the plain font are used only for their line
        // height.
        FontMetrics fm =
            new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
        Dimension dim = new Dimension(300, 350);
        // Example: a line height of 16 gives 300 by 350; a height of 22 gives 350 by 350. Only the
        // width grows, and only in one step.
        if (fm.getHeight() > 20) {
            dim = new Dimension(350, 350);
        }
        return dim;
    }

    /*
     Creates the icon.
     */
    private void createIcon() {
        // Same measurement as getListSize but with a higher threshold.
        FontMetrics fm =
            new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
        // Above a line height of 30 the large icon is chosen, otherwise the small one; e.g. a
        // height of 24 widens the lists in getListSize but still keeps the small icon.
        if (fm.getHeight() > 30) {
            // Records which icon size was chosen, next to the icon itself.
            _useLargeIcons = true;
            _mibIcon = new ImageIcon(
                UFImageLoader.getImage(MIB_ICON_LARGE),
                _bundle.getString(MIB_ICON_DESC));
        } else {
            _useLargeIcons = false;
            _mibIcon = new ImageIcon(
                UFImageLoader.getImage(MIB_ICON),
                _bundle.getString(MIB_ICON_DESC));
        }
    }

    /*
     Load the lists.
     */
    private void loadLists() {
        // Load the lists.
        if (_sn == null) {
            // Without a ServiceNode no request is sent and neither set is created, so both lists
            // stay empty and both fields stay null.
            TWGOptionPane.showMessageDialog(
                this,
                _bundle.getString("MIBLoader.CommsError"),
                _bundle.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            // Nulling the field makes loadAvailableMIBs build a fresh set and map, so a refresh
            // replaces the old contents instead of merging into them.
            _availableMIBs = null;
            // Both loads are asynchronous and their replies may arrive in either order; each
            // callback updates only its own set and list.
            loadAvailableMIBs();
            // The loaded set is rebuilt from the server too, so adds and removes not yet applied
            // are discarded by Refresh.
            _loadedMIBs = null;
            loadLoadedMIBs();
        } catch (InterruptedException exception) {
            // An interruption while sending the first request skips the second one; both exception
            // paths log and show the same communications error.
            TWGRas.error(4096L,
                         "Unable to communicate with server.", exception);
            TWGOptionPane.showMessageDialog(
                this,
                _bundle.getString("MIBLoader.CommsError"),
                _bundle.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
        } catch (ServiceNodeException exception) {
            // Same handling as the interruption: log, then the communications error dialog.
            TWGRas.error(4096L,
                         "Unable to communicate with server.", exception);
            TWGOptionPane.showMessageDialog(
                this,
                _bundle.getString("MIBLoader.CommsError"),
                _bundle.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /*
     Load the available MIBs.
     */
    private void loadAvailableMIBs()
        throws ServiceNodeException, InterruptedException {
        // Busy is set here and cleared at the end of the completion callback, not when this method
        // returns.
        setBusy(true);
        // A new set and map are made only after loadLists has nulled them; otherwise the reply
        // would be added to the existing contents.
        if (_availableMIBs == null) {
            // Create an available MIBs set.
            _availableMIBs = new TreeSet();
            // Create an available MIBs map.
            _availableMIBsMap = new HashMap();
        }
        // Don't block!
        Command cmd = new Command(41L);
        // Send the command to the TWGSNMPTask.
        cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
        // The listener runs when the reply arrives and receives the completed command carrying its
        // output parameters.
        cmd.setCommandCompleteListener(new CommandCompleteListener() {
            public void CommandComplete(Command cmd) {
                String errorText = null;
                // No output parameter and an empty set are both reported as no available MIBs; the
                // set, the map and the list model are then left as they were.
                if (cmd.NumOutputParms() == 0) {
                    errorText =
                        _bundle.getString("MIBLoader.NoAvailableMIBs");
                } else {
                    try {
                        // The first output parameter is deserialized into a Set of MibDataHeader;
                        // stream or class-loading failures fall into the catch blocks below.
                        Set mibSet = (Set)cmd.GetObjectFromOutputParm(0);
                        if (mibSet.size() == 0) {
                            errorText =
                                _bundle.getString("MIBLoader.NoAvailableMIBs");
                        } else {
                            // The TreeSet sorts by the elements' natural ordering, so
                            // MibDataHeader must be mutually comparable, and headers comparing
                            // equal are kept only once.
                            _availableMIBs.addAll(mibSet);
                            // Map the headers.
                            Iterator i = mibSet.iterator();
                            while (i.hasNext()) {
                                MibDataHeader header =
                                           (MibDataHeader)i.next();
                                // Keyed by header.name so addImports can turn an import's file
                                // name back into its header; a later header with the same name
                                // replaces an earlier one.
                                _availableMIBsMap.put(header.name, header);
                            }
                            // The list model is replaced on the Swing event thread; the set is
                            // copied to an array only when the task runs, so it shows the set's
                            // contents at that moment.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    _availableMIBsList.setListData(
                                        _availableMIBs.toArray());
                                    repaintLists();
                                }
                            });
                        }
                    } catch (ObjectStreamException osx) {
                        // Both deserialization failures log and set the same user message, shown
                        // after the try block.
                        TWGRas.error(4096L,
                                     "Error loading Avalable MIBs.", osx);
                        errorText = _bundle.getString(
                                         "MIBLoader.ErrorLoadingAvailableMIBs");
                    } catch (ClassNotFoundException cnfx) {
                        TWGRas.error(4096L,
                                     "Error loading Avalable MIBs.", cnfx);
                        errorText = _bundle.getString(
                                         "MIBLoader.ErrorLoadingAvailableMIBs");
                    }
                }
                // The message is shown from the callback itself, and busy is cleared only after
                // this call returns.
                if (errorText != null) {
                    TWGOptionPane.showMessageDialog(
                        MIBLoaderDialog.this,
                        errorText,
                        _bundle.getString("Error"),
                        JOptionPane.ERROR_MESSAGE);
                }
                // Busy is cleared on every path that reaches the end of the callback, whether or
                // not an error was shown.
                setBusy(false);
            }
        });
        // Send the command.
        if (!_sn.SendAsynchCommand(cmd)) {
            // A false return means the request was not sent; the error is logged and shown here.
            TWGRas.error(4096L,
                         "Unable to send command.");
            TWGOptionPane.showMessageDialog(
                this,
                _bundle.getString("MIBLoader.CommsError"),
                _bundle.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /*
     Load the loaded MIBs.
     */
    private void loadLoadedMIBs()
        throws ServiceNodeException, InterruptedException {
        // As with the available load, busy is cleared only in this request's own callback.
        setBusy(true);
        // A new set is made only after loadLists has nulled the field.
        if (_loadedMIBs == null) {
            // Create an loaded MIBs set.
            _loadedMIBs = new TreeSet();
        }
        // The loaded set is requested from the same task with a different command code than the
        // available set.
        Command cmd = new Command(39L);
        // Send the command to the TWGSNMPTask.
        cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
        cmd.setCommandCompleteListener(new CommandCompleteListener() {
            public void CommandComplete(Command cmd) {
                String errorText = null;
                // Unlike the available load, no output parameter or an empty set is not reported,
                // and the loaded list model is left untouched.
                if (cmd.NumOutputParms() > 0) {
                    try {
                        Set mibSet = (Set)cmd.GetObjectFromOutputParm(0);
                        if (mibSet.size() > 0) {
                            // The same TreeSet ordering applies, so contains and remove on this
                            // set follow the headers' comparison ordering.
                            _loadedMIBs.addAll(mibSet);
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    _loadedMIBsList.setListData(
                                        _loadedMIBs.toArray());
                                    repaintLists();
                                }
                            });
                        }
                    } catch (ObjectStreamException osx) {
                        TWGRas.error(4096L,
                                     "Error loading Loaded MIBs.", osx);
                        // Errors here come only from deserializing the reply.
                        errorText = _bundle.getString(
                                        "MIBLoader.ErrorLoadingLoadedMIBs");
                    } catch (ClassNotFoundException cnfx) {
                        TWGRas.error(4096L,
                                     "Error loading Loaded MIBs.", cnfx);
                        errorText = _bundle.getString(
                                        "MIBLoader.ErrorLoadingLoadedMIBs");
                    }
                }
                if (errorText != null) {
                    TWGOptionPane.showMessageDialog(
                        MIBLoaderDialog.this,
                        errorText,
                        _bundle.getString("Error"),
                        JOptionPane.ERROR_MESSAGE);
                }
                setBusy(false);
            }
        });
        // Send the command.
        if (!_sn.SendAsynchCommand(cmd)) {
            // A false return from the send is logged and shown; no reply is handled for this
            // request.
            TWGRas.error(4096L,
                         "Unable to send command.");
            TWGOptionPane.showMessageDialog(
                this,
                _bundle.getString("MIBLoader.CommsError"),
                _bundle.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /*
     Add MIBs to the loaded MIBs list.
     */
    private void addMIBs(final Object[] mibs) {
        // Each MIB is added first and imports are resolved once for the whole batch, so a single
        // message lists every import pulled in.
        for (int i = 0; i < mibs.length; i++) {
            addMIB(mibs[i]);
        }
        // The whole batch is passed so an unknown import can roll back exactly the MIBs added in
        // this call.
        addImports(mibs);
    }

    /*
     Add a MIB to the loaded MIBs list.
     */
    private void addMIB(final Object mib) {
        // Adding a MIB already in the set leaves it unchanged, since the set keeps one copy per
        // ordering.
        _loadedMIBs.add(mib);
        // The list refresh is queued for the event thread; the set itself is changed at once.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                _loadedMIBsList.setListData(_loadedMIBs.toArray());
                repaintLists();
            }
        });
        // Enable the OK button.
        getOKButton().setEnabled(true);
        // Enable the Apply button.
        _applyButton.setEnabled(true);
        // Disable the Add button.
        _addRemovePanel.setAddEnabled(false);
    }

    /*
     Remove MIBs from the loaded MIBs list.
     */
    private void removeMIBs(Object[] mibs) {
        // Each MIB is removed first, then one removeImports pass checks the result and may show
        // one message.
        for (int i = 0; i < mibs.length; i++) {
            removeMIB(mibs[i]);
        }
        removeImports();
    }

    /*
     Remove a MIB from the loaded MIBs list.
     */
    private void removeMIB(final Object mib) {
        // Removing a MIB not in the set has no effect, but OK and Apply are still enabled.
        _loadedMIBs.remove(mib);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                _loadedMIBsList.setListData(_loadedMIBs.toArray());
                repaintLists();
            }
        });
        // Enable the OK button.
        getOKButton().setEnabled(true);
        // Enable the Apply button.
        _applyButton.setEnabled(true);
    }

    /*
     Add required imports.
     */
    private void addImports(final Object[] mibs) {
        try {
            // Both sets are passed; the returned file names are looked up in _availableMIBsMap and
            // the matching headers are added to the loaded set.
            Set names =
                MibDataHeader.getRequiredImportFileNames(_loadedMIBs,
                                                         _availableMIBs);
            // An empty result means nothing more is needed, and no message is shown.
            if (names.size() > 0) {
                // Imports required, add then to the loaded MIBs.
                StringBuffer infoBuf = new StringBuffer("\n");
                infoBuf.append(_bundle.getString("MIBLoader.AddingImports1"));
                infoBuf.append("\n\n");
                Iterator i = names.iterator();
                while (i.hasNext()) {
                    String headerName = (String)i.next();
                    infoBuf.append(" - ");
                    infoBuf.append(headerName);
                    infoBuf.append("\n");
                    // A name with no matching available header is still listed in the message, but
                    // nothing is added for it.
                    MibDataHeader header =
                       (MibDataHeader) _availableMIBsMap.get(headerName);
                    if (header != null) {
                        _loadedMIBs.add(header);
                    }
                }
                // One list update is queued after all imports have been added, rather than one per
                // import.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        _loadedMIBsList.setListData(
                            _loadedMIBs.toArray());
                        repaintLists();
                    }
                });
                // The message is framed by two bundle strings around the bulleted list of import
                // names.
                infoBuf.append("\n");
                infoBuf.append(_bundle.getString(
                               "MIBLoader.AddingImports2"));
                infoBuf.append("\n");
                TWGOptionPane.showMessageDialog(
                    this,
                    infoBuf.toString(),
                    _bundle.getString("Information"),
                    JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (MibDataHeader.UnknownMibException umx) {
            // Add error message.
            removeMIBs(mibs);
            // The rollback by removeMIBs also runs removeImports, which may show its own
            // information message before this error appears.
            TWGRas.error(4096L,
                         "Unknown MIB while adding imports.",
                         umx);
            // The text joins two bundle strings and the exception's toString with no separators
            // between them.
            TWGOptionPane.showMessageDialog(
                this,
                new StringBuffer(_bundle.getString(
                    "MIBLoader.ErrorLoadingAvailableMIBs")).append(
                    _bundle.getString(
                    "MIBLoader.AddingImportsError")).append(umx).toString(),
                _bundle.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /*
     Remove missing imports.
     */
    private void removeImports() {
        // Only the loaded set is passed; the returned names are headers in it that lack a required
        // import among the loaded MIBs.
        Set names =
            MibDataHeader.getFileNamesMissingRequiredImports(_loadedMIBs);
        if (names.size() > 0) {
            // Imports missing, remove then from the loaded MIBs.
            StringBuffer infoBuf = new StringBuffer("\n");
            infoBuf.append(_bundle.getString("MIBLoader.RemovingImports1"));
            infoBuf.append("\n\n");
            // Map the mib headers.
            Map loadedMIBsMap = MibDataHeader.mapHeaders(_loadedMIBs);
            Iterator i = names.iterator();
            while (i.hasNext()) {
                String headerName = (String)i.next();
                infoBuf.append(" - ");
                infoBuf.append(headerName);
                infoBuf.append("\n");
                MibDataHeader header =
                   (MibDataHeader) loadedMIBsMap.get(headerName);
                // A name that maps to no loaded header is listed in the message but causes no
                // removal.
                if (header != null) {
                    _loadedMIBs.remove(header);
                }
            }
            // One list update is queued after all removals.
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                   _loadedMIBsList.setListData(_loadedMIBs.toArray());
                   repaintLists();
               }
            });
            infoBuf.append("\n");
            infoBuf.append(_bundle.getString("MIBLoader.RemovingImports2"));
            infoBuf.append("\n");
            // The message tells the user which extra MIBs were removed along with the ones they
            // chose.
            TWGOptionPane.showMessageDialog(
                this,
                infoBuf.toString(),
                _bundle.getString("Information"),
                JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /*
     Repaint the lists.
     */
    private void repaintLists() {
        // The available list is repainted too because its renderer greys cells whose MIB is in
        // _loadedMIBs, so any change to the loaded set changes how it looks.
        if (_availableMIBsList != null) {
            _availableMIBsList.revalidate();
            _availableMIBsList.repaint();
        }
        if (_loadedMIBsList != null) {
            _loadedMIBsList.revalidate();
            _loadedMIBsList.repaint();
        }
    }

    /*
     Send load request to the TWGSNMPTask.
     @return true if the save was performed.
     */
    private boolean save() {
        // save runs in the calling thread: ReturnCode is read right after SendCommand returns, so
        // the reply is awaited here, unlike the asynchronous loads.
        setBusy(true);
        String errorText = null;
        Command cmd = new Command(40L);
        cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
        try {
            // Only header names are sent, collected in a HashSet, so the server receives no
            // ordering; an empty loaded set sends an empty set.
            Set names = new HashSet();
            Iterator i = _loadedMIBs.iterator();
            while (i.hasNext()) {
                MibDataHeader header = (MibDataHeader)i.next();
                names.add(header.name);
            }
            // Adding the parameter can throw NotSerializableException, which the outer catch
            // reports as a communications error.
            cmd.AddObjectAsInputParm(names);
            try {
                if (_sn.SendCommand(cmd)) {
                    // Return codes 1 and 2 both build the same two-line message; any other code
                    // counts as success.
                    if (cmd.ReturnCode() == 1L) {
                        errorText =
                            new StringBuffer(_bundle.getString("MIBLoader" +
                                ".GenericLoadError1")).append("\n").append(
                            _bundle.getString("MIBLoader.GenericLoadError2")).
                            toString();
                    } else if (cmd.ReturnCode() == 2L) {
                        errorText =
                            new StringBuffer(_bundle.getString("MIBLoader" +
                                ".GenericLoadError1")).append("\n").append(
                            _bundle.getString("MIBLoader.GenericLoadError2")).
                            toString();
                    } else {
                        // Success is only traced, and only when SNMP tracing is on.
                        if (TWGRas.isTraceSNMP) {
                            TWGRas.debug(4096L,
                                         "Successfully loaded required MIBs");
                        }
                    }
                } else {
                    // A false send result is logged and shown as a communications error.
                    TWGRas.error(4096L,
                                 "Unable to send command.");
                    errorText = _bundle.getString("MIBLoader.CommsError");
                }
            } catch (ServiceNodeClosedException exception) {
                // Each failure kind, a closed node, an interruption or another node error, ends in
                // the same communications message.
                TWGRas.error(4096L,
                             "Unable to communicate with server.", exception);
                errorText = _bundle.getString("MIBLoader.CommsError");
            } catch (InterruptedException exception) {
                TWGRas.error(4096L,
                             "Unable to communicate with server.", exception);
                errorText = _bundle.getString("MIBLoader.CommsError");
            } catch (ServiceNodeException exception) {
                TWGRas.error(4096L,
                             "Unable to communicate with server.", exception);
                errorText = _bundle.getString("MIBLoader.CommsError");
            }
        } catch (NotSerializableException exception) {
            // A serialization failure is also shown as a communications error.
            TWGRas.error(4096L,
                         "Unable to serialize MIBs.", exception);
            errorText = _bundle.getString("MIBLoader.CommsError");
        }
        // On success only Apply is disabled; the OK button stays enabled.
        if (errorText != null) {
            TWGOptionPane.showMessageDialog(
                this,
                errorText,
                _bundle.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
        } else {
            // Disable the Apply button.
            _applyButton.setEnabled(false);
        }
        // Busy is cleared on every path, after any error message.
        setBusy(false);
        // True if the save succeeded.
        return errorText == null;
    }

    /*
     Save before closing.
     @return true if the save succeeded.
     */
    public boolean verifyOnClose() {
        // Every close attempt sends the current loaded set, even when nothing changed; the result
        // is false when saving failed.
        return save();
    }

    /*
     Add the apply button.
     */
    private void addApplyButton() {
        // Apply button.
        _applyButton = new JButton(NLSUtilities.getNLSString(
                           _bundleGeneralName, _bundleGeneral, "ApplyButton"));
        // The dialog itself handles the click; actionPerformed tells the buttons apart by the
        // action command string set next.
        _applyButton.addActionListener(this);
        _applyButton.setActionCommand("applyButton");
        _applyButton.getAccessibleContext(
            ).setAccessibleDescription(NLSUtilities.getNLSString(
                                           _bundleGeneralName,
                                           _bundleGeneral,
                                           "ApplyButtonAccessibleDesc"));
        // Apply starts disabled; addMIB and removeMIB enable it and a successful save disables it
        // again.
        _applyButton.setEnabled(false);
        // Buttons are added in the order Apply, Refresh, Help, the order buildView calls these
        // methods.
        addButton(_applyButton);
    }

    /*
     Add the help button.
     */
    private void addHelpButton() {
        // Help button.
        _helpButton = new JButton(NLSUtilities.getNLSString(
                          _bundleGeneralName, _bundleGeneral, "HelpButton"));
        // Same pattern as Apply: the dialog listens and dispatches on the action command.
        _helpButton.addActionListener(this);
        _helpButton.setActionCommand("helpButton");
        _helpButton.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(_bundleGeneralName, _bundleGeneral,
                                      "HelpButtonAccessibleDesc"));
        addButton(_helpButton);
    }

    /*
     Add the refresh button.
     */
    private void addRefreshButton() {
        // Refresh button.
        _refreshButton = new JButton(NLSUtilities.getNLSString(
                             _bundleGeneralName, _bundleGeneral,
                             "RefreshMenuItem"));
        _refreshButton.addActionListener(this);
        _refreshButton.setActionCommand("refreshButton");
        _refreshButton.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(_bundleGeneralName, _bundleGeneral,
                                      "RefreshMenuItemAccessibleDesc"));
        addButton(_refreshButton);
    }

    /**
     Handle the button events.
     @param e The ActionEvent.
     */
    public void actionPerformed(ActionEvent e) {
        // The base class handles its own buttons first; the strings compared below are the ones
        // set by the add*Button methods.
        super.actionPerformed(e);
        String action = e.getActionCommand();
        // The help context is fetched on every action, though only the help branch uses it.
        TWGHelpContext context = _parent.getHelpContext();
        if (action.equals("applyButton")) {
            // The boolean from save is ignored here; save has already shown any error.
            save();
        } else if (action.equals("refreshButton")) {
            // Refresh reloads both sets from the server, dropping changes not yet applied.
            loadLists();
        } else if (action.equals("helpButton")) {
            // Opens help at the loader's topic key in the context's bundle.
            context.launchHelp(context.getBundle(), "TWGSnmp.Loader");
        }
    }

    //
    // Inner Classes
    //

    /**
     The list of loaded MIBs panel.
     */
    private class LoadedMIBsList extends JList {

        // The DropTarget.
        private DropTarget _dropTarget =
                           null;
        // The popup menu for this panel.
        private JPopupMenu _popup =
                           null;
        // The drag source listener.
        private DragSourceListener _dragSourceListener =
                                   null;

        /**
         Constructor
         */
        LoadedMIBsList() {
            // setListData later replaces the model, so this DefaultListModel only serves until the
            // first reply arrives.
            super(new DefaultListModel());
            setCellRenderer(new ListRenderer());
            // A small minimum size keeps the list usable when the split pane is narrowed.
            setMinimumSize(new Dimension(25, 25));
            // Add mouse listener.
            addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    // The index is computed before the click-count check but used only for the
                    // right-button branch.
                    int selectedIndex = locationToIndex(e.getPoint());
                    // A double press removes the value returned by getSelectedValue, the one at
                    // the lowest selected index, then drops loaded MIBs whose imports are now
                    // missing.
                    if (e.getClickCount() == 2) {
                        removeMIB(getSelectedValue());
                        removeImports();
                    } else if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                        boolean rowWasSelected =
                                    isSelectedIndex(selectedIndex);
                        if (!rowWasSelected) {
                            setSelectedIndex(selectedIndex);
                        }
                        getPopupMenu().show(LoadedMIBsList.this,
                                            e.getPoint().x,
                                            e.getPoint().y);
                    }
                }
            });
            // Add key listener.
            addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    // Check for shift + F10.
                    if (e.getKeyCode() == KeyEvent.VK_F10 &&
                           e.isShiftDown()) {
                        // Shift+F10 opens the popup at the centre of the selected cell; e.g. a
                        // cell at x 0, y 40, 200 wide and 20 high gives the point 100, 50. With no
                        // selection nothing opens.
                        int index = getSelectedIndex();
                        if (index != -1) {
                            Rectangle rect = getCellBounds(index, index);
                            Point temp = new Point();
                            temp.x =  rect.x + rect.width / 2;
                            temp.y = rect.y + rect.height / 2;
                            getPopupMenu().show(LoadedMIBsList.this,
                                                temp.x,
                                                temp.y);
                        }
                    }
                }
            });
            // Add listselection listener.
            addListSelectionListener(new ListSelectionListener() {
                // Selecting here clears the available list's selection, so at most one list holds
                // a selection at a time.
                public void valueChanged(ListSelectionEvent e) {
                    if (getSelectedIndex() != -1) {
                        // Clear the available MIBS selection.
                        _mibRemoved = false;
                        // Clearing the other selection fires its listener with no selection, which
                        // disables Add.
                        _availableMIBsList.clearSelection();
                        _addRemovePanel.setRemoveEnabled(true);
                    } else {
                        // With nothing selected the Remove button is disabled.
                        _addRemovePanel.setRemoveEnabled(false);
                    }
                }
            });
            // Initialize the drag source listener.
            _dragSourceListener = new LoadedMIBsDragSourceListener();
            // Add drop target listener.
            _dropTarget = new DropTarget(
                              this,
                              DnDConstants.ACTION_COPY_OR_MOVE,
                              new LoadedMIBsDropTargetListener());
            // A default gesture recognizer on this list starts drags for copy or move gestures.
            DragSource dragSource = new DragSource();
            dragSource.createDefaultDragGestureRecognizer(
                this, DnDConstants.ACTION_COPY_OR_MOVE,
                new DragGestureListener() {
                public void dragGestureRecognized(DragGestureEvent dge) {
                    // The source list is recorded so each drop target can refuse a drop that
                    // started from itself.
                    _dragView = _loadedMIBsList;
                    // Create the set of selected MIBS.
                    Object[] objs = getSelectedValues();
                    Set mibs = new HashSet();
                    for (int i = 0; i < objs.length; i++) {
                        mibs.add(objs[i]);
                    }
                    // The drag carries a MIBTransferable of the selected values, with the MIB icon
                    // image drawn at the drag origin and no explicit cursor.
                    dge.startDrag(null,
                        _mibIcon.getImage(),
                        dge.getDragOrigin(),
                        new MIBTransferable(mibs),
                        _dragSourceListener);
                }
            });
        }

        /**
         Update the UI.
         */
        public void updateUI() {
            // When the system look and feel class name differs from UIDirectorLookAndFeel the list
            // gets a UIDirectorListUI; otherwise the default update runs.
            if (!UIManager.getSystemLookAndFeelClassName().equals(
                    "com.syrerio.twg.guilibs.UIDirectorLookAndFeel")) {
                setUI(new UIDirectorListUI());
            } else {
                super.updateUI();
            }
        }

        /**
         Get the tool tip for the event's location.
         @param event The mouse event.
         @return The tool tip text for location.
         */
        public String getToolTipText(MouseEvent event) {
            String text = null;
            MibDataHeader item = null;
            // locationToIndex returns the nearest row even for points below the last one and -1
            // only for an empty list, so over a non-empty list the tooltip is always some header's
            // name.
            int index = locationToIndex(event.getPoint());
            if (index >= 0) {
                item = (MibDataHeader)getModel().getElementAt(index);
            }
            if (item != null) {
                // The header's name is shown, not its toString used in the cell text.
                text = item.name;
            } else {
                text = _bundle.getString("MIBLoader.LoadedMIBsToolTip");
            }
            return text;
        }

        /**
         A utility method to get to the drop target component from
         the DropTargetEvent.
         @param e A DropTargetEvent.
         @return The JComponent.
         */
        protected JComponent getComponent(DropTargetEvent e) {
            // The cast assumes the drop target's component is a JComponent.
            DropTargetContext context = e.getDropTargetContext();
            return (JComponent)context.getComponent();
        }

        /*
         Get the popup menu for this panel.
         @return the popup menu.
         */
        private JPopupMenu getPopupMenu() {
            // The popup is built once on first use and reused afterwards.
            if (_popup == null) {
                _popup  = new JPopupMenu();
                // Add the remove menu item.
                JMenuItem removeMIB =
                              new JMenuItem(_bundle.getString(
                                                "MIBLoader.Remove"));
                removeMIB.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Remove acts on the whole selection at the time the item is clicked.
                        removeMIBs(getSelectedValues());
                    }
                });
                _popup.add(removeMIB);
            }
            return _popup;
        }

        // Inner Classes

        /**
         The ListCellRenderer for the LoadedMIBsList.
         */
        private class ListRenderer
            extends JLabel
            implements  ListCellRenderer {

            /**
             Get the list cell rendering component.
             @param list The JList.
             @param value The value.
             @param index The index of the cell.
             @param isSelected Selection state of the cell.
             @param cellHasFocus Is the cell focused.
             @return The component to render.
             */
            public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
                // Opaque.
                setOpaque(true);
                // Set the text to the value.
                setText(value.toString());
                // Set the icon.
                setIcon(_mibIcon);
                // Set the background.
                if (isSelected) {
                    // Selected cells take the list's selection colours so the shared label looks
                    // right in every row.
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                } else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }
                // Cells follow only the list's enabled state; this renderer never disables a
                // single cell.
                if (!list.isEnabled()) {
                    setEnabled(false);
                } else {
                    setEnabled(true);
                }
                // One JLabel serves every cell, which is why each call sets text, icon, colours
                // and enabled state afresh.
                return this;
            }

        }   // End class ListRenderer

        /**
         The drag source listener.
         */
        private class LoadedMIBsDragSourceListener
            implements DragSourceListener {

            /**
             * Every callback is empty; the outcome of a drag is handled only by the drop target's
             * handleDrop.
             */
            public void dragEnter(DragSourceDragEvent dsde) {
            }

            public void dragDropEnd(DragSourceDropEvent dsde) {
            }

            public void dragOver(DragSourceDragEvent dsde) {
            }

            public void dropActionChanged(DragSourceDragEvent dsde) {
            }

            public void dragExit(DragSourceEvent dse) {
            }

        }   // End class LoadedMIBsDragSourceListener

        /**
         The TWGDropTargetListener.
         */
        private class LoadedMIBsDropTargetListener
            extends TWGDropTargetListener {

            // The allowed drop actions.
            private IntValueSet _dndActions;

            /**
             Get the drop actions allowed over the target component.
             @return The dropActions.
             */
            protected IntValueSet getDndActions() {
                // The action set is built once on first call and reused.
                if (_dndActions == null) {
                    _dndActions = new IntValueSet();
                    _dndActions.InsertValue(1);
                    _dndActions.InsertValue(2);
                    _dndActions.InsertValue(3);
                }
                return _dndActions;
            }

            /**
             Is a drop allowed?
             @param e The DropTargetDragEvent.
             @return true if the drop should be allowed.
             */
            protected boolean isDropAllowed(DropTargetDragEvent e) {
                boolean ok = false;
                // Drops are refused when the drag began in this same list or the data lacks the
                // MIB set flavour.
                if ((_dragView != _loadedMIBsList) &&
                        e.isDataFlavorSupported(MIBTransferable.MIBSetFlavor)) {
                    ok = true;
                }
                return ok;
            }

            /**
             Handle the drop operation.
             @param e The DropTargetDropEvent.
             @return true if the drop was fully handled.
             */
            protected boolean handleDrop(DropTargetDropEvent e) {
                boolean dropOK = false;
                Transferable tr = e.getTransferable();
                if (tr.isDataFlavorSupported(
                    MIBTransferable.MIBSetFlavor)) {
                    // The drop adds the available list's current selection, not the transferable's
                    // contents; the drag was built from that same selection.
                    addMIBs(_availableMIBsList.getSelectedValues());
                    dropOK = true;
                }
                // Clearing the source list lets the next drag start without a stale record.
                _dragView = null;
                return dropOK;
            }

        }   // End class LoadedMIBsDropTargetListener

    }   // End class LoadedMIBsList

    /**
     The list of available MIBs panel.
     */
    private class AvailableMIBsList extends JList {

        // The DropTarget.
        private DropTarget _dropTarget =
                           null;
        // The popup menu for this panel.
        private JPopupMenu _popup =
                           null;
        // The DragSourceListener instance.
        private DragSourceListener _dragSourceListener =
                                   null;

        /**
         Constructor.
         */
        AvailableMIBsList() {
            // As in the loaded list, the model is replaced by setListData once data arrives.
            super(new DefaultListModel());
            setCellRenderer(new ListRenderer());
            setMinimumSize(new Dimension(25, 25));
            // Add mouse listener.
            addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    int selectedIndex = locationToIndex(e.getPoint());
                    if (e.getClickCount() == 2) {
                        // A double press adds only the value from getSelectedValue and resolves
                        // its imports, passing a one-element batch for rollback.
                        addMIB(getSelectedValue());
                        addImports(new Object[]{getSelectedValue()});
                    } else if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                        boolean rowWasSelected =
                                    isSelectedIndex(selectedIndex);
                        if (!rowWasSelected) {
                            setSelectedIndex(selectedIndex);
                        }
                        // The Add popup is shown only when the first selected value is not already
                        // loaded.
                        if (!_loadedMIBs.contains(getSelectedValue())) {
                            getPopupMenu().show(
                                AvailableMIBsList.this,
                                e.getPoint().x,
                                e.getPoint().y);
                        }
                    }
                }
            });
            // Add key listener.
            addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    // Check for shift + F10.
                    if (e.getKeyCode() == KeyEvent.VK_F10 &&
                           e.isShiftDown()) {
                        int index = getSelectedIndex();
                        // The keyboard popup uses the same rule: a selection must exist and its
                        // first value must not be loaded.
                        if ((index != -1) && !_loadedMIBs.contains(
                                                 getSelectedValue())) {
                            Rectangle rect = getCellBounds(index, index);
                            Point temp = new Point();
                            temp.x = rect.x + rect.width / 2;
                            temp.y = rect.y + rect.height / 2;
                            getPopupMenu().show(AvailableMIBsList.this,
                                                temp.x,
                                                temp.y);
                        }
                    }
                }
            });
            // Add listselection listener.
            addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (getSelectedIndex() != -1) {
                        // Selecting here clears the loaded list's selection, keeping selections
                        // exclusive between the lists.
                        _mibRemoved = false;
                        // Clear the loaded MIBS selection.
                        _loadedMIBsList.clearSelection();
                        // Add is enabled only when no selected MIB is already loaded, as computed
                        // by getAddState.
                        _addRemovePanel.setAddEnabled(getAddState());
                    } else {
                        _addRemovePanel.setAddEnabled(false);
                    }
                }
            });
            // Initialize the DragSourceListener.
            _dragSourceListener = new AvailableMIBsDragSourceListener();
            // Add drop target listener.
            _dropTarget = new DropTarget(
                              this,
                              DnDConstants.ACTION_COPY_OR_MOVE,
                              new AvailableMIBsDropTargetListener());
            DragSource dragSource = new DragSource();
            dragSource.createDefaultDragGestureRecognizer(
                this, DnDConstants.ACTION_COPY_OR_MOVE,
                new DragGestureListener() {
                public void dragGestureRecognized(DragGestureEvent dge) {
                    // The drag starts only when the first selected value is not yet loaded.
                    if (!_loadedMIBs.contains(getSelectedValue())) {
                        _dragView = _availableMIBsList;
                        // Create the set of selected MIBS.
                        Object[] objs = getSelectedValues();
                        Set mibs = new HashSet();
                        for (int i = 0; i < objs.length; i++) {
                            mibs.add(objs[i]);
                        }
                        dge.startDrag(
                            null,
                            _mibIcon.getImage(),
                            dge.getDragOrigin(),
                            new MIBTransferable(mibs),
                            _dragSourceListener);
                    }
                }
            });
        }

        /*
         Gets the state of the Add button.
         @return true if none of the selected MIBs are loaded.
         */
        private boolean getAddState() {
            // Example: selecting A and B with B already loaded returns false; an empty selection
            // returns true, but the listener then disables Add anyway.
            Object[] selected = getSelectedValues();
            for (int i = 0; i < selected.length; i++) {
                if (_loadedMIBs.contains(selected[i])) {
                    return false;
                }
            }
            return true;
        }

        /**
         Update the UI.
         */
        public void updateUI() {
            if (!UIManager.getSystemLookAndFeelClassName().equals(
                    "com.syrerio.twg.guilibs.UIDirectorLookAndFeel")) {
                // Same look-and-feel choice as the loaded list's updateUI.
                setUI(new UIDirectorListUI());
            } else {
                super.updateUI();
            }
        }

        /*
         Get the popup menu for this panel.
         @return the popup menu.
         */
        private JPopupMenu getPopupMenu() {
            // Built once on first use; the Add item then acts on the selection at click time.
            if (_popup == null) {
                _popup  = new JPopupMenu();
                // Add the add menu item.
                JMenuItem addMIB =
                              new JMenuItem(_bundle.getString("MIBLoader.Add"));
                addMIB.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        addMIBs(getSelectedValues());
                    }
                });
                _popup.add(addMIB);
            }
            return _popup;
        }

        /**
         Get the tool tip for the event's location.
         @param event The mouse event.
         @return The tool tip text for location.
         */
        public String getToolTipText(MouseEvent event) {
            String text = null;
            MibDataHeader item = null;
            // Same nearest-row behaviour as the loaded list's tooltip, with this list's fallback
            // text.
            int index = locationToIndex(event.getPoint());
            if (index >= 0) {
                item = (MibDataHeader)getModel().getElementAt(index);
            }
            if (item != null) {
                text = item.name;
            } else {
                text = _bundle.getString("MIBLoader.AvailableMIBsToolTip");
            }
            return text;
        }

        /**
         A utility method to get to the drop target component from
         the DropTargetEvent.
         @param e A DropTargetEvent.
         @return The JComponent.
         */
        protected JComponent getComponent(DropTargetEvent e) {
            // The cast assumes the drop target's component is a JComponent.
            DropTargetContext context = e.getDropTargetContext();
            return (JComponent)context.getComponent();
        }

        // Inner Classes

        /**
         The ListCellRenderer for the AvailableMIBsList.
         */
        private class ListRenderer
            extends JLabel
            implements  ListCellRenderer {

            /**
             Get the list cell rendering component.
             @param list The JList.
             @param value The value.
             @param index The index of the cell.
             @param isSelected Selection state of the cell.
             @param cellHasFocus Is the cell focused.
             @return The component to render.
             */
            public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
                // Opaque.
                setOpaque(true);
                // Set the text to the value.
                setText(value.toString());
                // Set the icon.
                setIcon(_mibIcon);
                // Set the background.
                if (isSelected) {
                    // Selected cells take the list's selection colours, as in the loaded list's
                    // renderer.
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                } else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }
                // In an enabled list a cell is disabled, and so greyed, when its header is already
                // in _loadedMIBs; contains uses the TreeSet's ordering.
                if (!list.isEnabled()) {
                    setEnabled(false);
                } else {
                    // See if the value is in the loaded list.
                    int numMIBs = _loadedMIBs.size();
                    // An empty loaded set skips the lookup and enables the cell.
                    if (numMIBs <= 0) {
                        // No loaded MIBs, enable the cell.
                        setEnabled(true);
                    } else {
                        setEnabled(!_loadedMIBs.contains(value));
                    }
                }
                // The shared label is returned with every property set for this row.
                return this;
            }

        }   // End class ListRenderer

        /**
         The AvailableMIBsDragSourceListener.
         */
        private class AvailableMIBsDragSourceListener
            implements DragSourceListener {

            /**
             * Every callback is empty; the result of a drag is handled by the drop target.
             */
            public void dragEnter(DragSourceDragEvent dsde) {
            }

            public void dragDropEnd(DragSourceDropEvent dsde) {
            }

            public void dragOver(DragSourceDragEvent dsde) {
            }

            public void dropActionChanged(DragSourceDragEvent dsde) {
            }

            public void dragExit(DragSourceEvent dse) {
            }

        }   // End class AvailableMIBsDragSourceListener

        /**
         The TWGDropTargetListener.
         */
        private class AvailableMIBsDropTargetListener
            extends TWGDropTargetListener {

            // The allowed drop actions.
            private IntValueSet _dndActions;

            /**
             Get the drop actions allowed over the target component.
             @return The dropActions.
             */
            protected IntValueSet getDndActions() {
                // Built once on first call and reused.
                if (_dndActions == null) {
                    _dndActions = new IntValueSet();
                    _dndActions.InsertValue(1);
                    _dndActions.InsertValue(2);
                    _dndActions.InsertValue(3);
                }
                return _dndActions;
            }

            /**
             Is a drop allowed?
             @param e The DropTargetDragEvent.
             @return true if the drop should be allowed.
             */
            protected boolean isDropAllowed(DropTargetDragEvent e) {
                boolean ok = false;
                // Drops that started in this same list, or that lack the MIB set flavour, are
                // refused.
                if ((_dragView != _availableMIBsList) &&
                        e.isDataFlavorSupported(MIBTransferable.MIBSetFlavor)) {
                    ok = true;
                }
                return ok;
            }

            /**
             Handle the drop operation.
             @param e The DropTargetDropEvent.
             @return true if the drop was fully handled.
             */
            protected boolean handleDrop(DropTargetDropEvent e) {
                boolean dropOK = false;
                Transferable tr = e.getTransferable();
                if (tr.isDataFlavorSupported(
                    MIBTransferable.MIBSetFlavor)) {
                    // Dropping here removes the loaded list's current selection along with any
                    // MIBs that depended on it.
                    removeMIBs(_loadedMIBsList.getSelectedValues());
                    dropOK = true;
                }
                // The source record is cleared after each handled drop.
                _dragView = null;
                return dropOK;
            }

        }   // End class AvailableMIBsDropTargetListener

    }   // End class AvailableMIBsList

}   // End class MIBLoaderDialog
