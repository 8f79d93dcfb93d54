/*
 * Shows and edits the list of unicast discovery addresses as a two-column table, where column 0
 * holds a start or single address and column 1 holds a range end or a single space for a lone
 * address. The rows are loaded by an asynchronous GET_DISCOVERY_SETTINGS command, and
 * CommandComplete appends them when the reply arrives. Users add rows through a type chooser
 * followed by an entry dialog, import them from a text file, edit them or remove them.
 * numDiscAddrs keeps a running count of covered addresses so that adds can be held to
 * MAX_DISCOVERY_ADDRESSES. A type-1 dialog event flattens the table into start/end pairs and sends
 * them with SET_DISCOVERY_SETTINGS.
 */
package com.syrerio.twg.tier;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.guilibs.IPAddressField;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGCheckPanelInfo;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogRadioButton;
import com.syrerio.twg.guilibs.TWGDialogTextAreaLabel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.netipc.IpAddrUtil;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Unicast address discovery configuration panel.
 */
public class Tier0DiscoveryPanel extends JPanel implements ActionListener,
                                                           ChangeListener,
                                                           TWGDynamicHelp,
                                                           UFDialogListener,
                                                           TWGCheckPanelInfo,
                                                           WindowAttributeListener,
                                                           CommandCompleteListener
{
    /**
     * Action commands of the address type radio buttons in the add dialog.
     */
    private static final String ACTION_COMMAND_ENABLE_UNICAST = "enableUnicast";
    /**
     * The chooser dialog stores one of these two strings as its selection, and addrAdd compares
     * that selection against them to pick the entry dialog's field layout.
     */
    private static final String ACTION_COMMAND_ENABLE_UNICAST_RANGE = "enableUnicastRange";

    /**
     * Maximum number of discovery addresses
     */
    private static final int MAX_DISCOVERY_ADDRESSES = 65536;

    private static final int ADDR_ADD    = 1;
    private static final int ADDR_EDIT   = 2;
    private static final int CNAM_ADD    = 3;
    private static final int CNAM_EDIT   = 4;
    private static final int SNM_ADD     = 5;
    private static final int SNM_EDIT    = 6;
    private static final int QUIT_NO_SAVE  = 7;
    private static final int ADD_MANY = 8;

    /**
     * Sits below the address area in mainPanel and also receives the type-1 dialog event that
     * dialogEvent forwards after this panel saves its own data.
     */
    private Tier0MOFConfig MOFInfo;

    /**
     * Convenience handle on the main GUI
     */
    private TWGMainGUI mainConsole;

    /**
     * Panels that make up the different areas of the GUI
     */
    private JPanel hsp;
    private JPanel mainPanel;
    private JPanel addrEntryPanel;

    private javax.swing.border.TitledBorder p1Border;

    /**
     * Its model holds one row per entry, with the start or single address in column 0 and either
     * the range end or " " in column 1; edit, removal and the duplicate check all depend on that "
     * " marker.
     */
    private TWGTable addrTable;
    private TWGTableModel addrTableModel;
    private JTableHeader addrTableHeader;
    private DefaultListSelectionModel dlsm;
    private ListSelectionListener lsl;

    private JScrollPane addrTableScroller;
    private UFButton addButton;    // Add button
    private UFButton importButton;    // Import button
    private UFButton editButton;    // Edit button
    private UFButton removeButton;    // Remove button

    /**
     * Remembers the file source, drive, directory and file name from the last successful import so
     * importList can reopen the file dialog in the same place.
     */
    private int previousSourceLocation = 0;
    private Character previousDrive;
    private String previousDirectory;
    private String previousFilename;

    private TWGButtonGroup buttonGroup;

    /**
     * Both bundles are null when either lookup fails, and the two string helpers then return the
     * key itself as the text.
     */
    private ResourceBundle resourceBundle, ipcResourceBundle;
    private UFFrame frame;

    /**
     * Running total of addresses covered by the table rows, checked against
     * MAX_DISCOVERY_ADDRESSES before each add. It starts at 0 and is raised for the rows
     * loaded by getData, so the limit covers loaded and added entries alike.
     */
    private long numDiscAddrs;

    private static final String ADDRESS_NLS_CLASS =
                            "com.syrerio.twg.tier.TieredResources";

    /**
     * Constructor
     */
    public Tier0DiscoveryPanel()
    {
        // Fetched before pInit and buildView because makeMainPanel registers this panel as a
        // window attribute listener on the main console.
        mainConsole = TWGMainGUI.getMainConsole();
        pInit();
        buildView();
    }

    /**
     * Initialize the panel
     *
     * @return <code>true</code>
     */
    public boolean pInit()
    {
        // Returns true even when a bundle could not be loaded, because that failure is handled by
        // nulling the bundles rather than reporting it.
        boolean returnCode = true;  // Assume success

        try
        {
            // If either lookup throws MissingResourceException, both bundles are nulled, including
            // the first one if it had already loaded.
            MultiLocaleBundle mlb =
                MultiLocaleBundle.getSharedBundle(ADDRESS_NLS_CLASS);
            resourceBundle = mlb.GetBundleForLocale(Locale.getDefault());

            mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.netipc.NetIPCNLS");
            ipcResourceBundle = mlb.GetBundleForLocale(Locale.getDefault());
            }
        catch (MissingResourceException exception)
        {
            resourceBundle = null;
            ipcResourceBundle = null;
        }
        return returnCode;
    }

    /**
     * Builds the main panel and sets its accessible text.
     */
    protected void buildView()
    {
        Font boldFont = NLSUtilities.getBoldFont();

        // All four buttons share this panel as their listener, and actionPerformed tells them
        // apart by object identity.
        this.addButton = new UFButton(getIPCNlsString("label.button.add"));
         addButton.setToolTipText(getIPCNlsString("tooltip.button.ip.add"));
        addButton.addActionListener(this);

        this.importButton = new UFButton(getNlsString("import"));
         importButton.setToolTipText(getNlsString("importTip"));
        importButton.addActionListener(this);

        editButton = new UFButton(getIPCNlsString("label.button.edit"));
        editButton.setToolTipText(getIPCNlsString("tooltip.button.edit"));
        editButton.addActionListener(this);

        removeButton = new UFButton(getIPCNlsString("label.button.remove"));
        removeButton.setToolTipText(getIPCNlsString("tooltip.button.remove"));
        removeButton.addActionListener(this);

        // The title color is not set here; updateWithNewAttributes sets it and sets it again
        // whenever the window attributes change.
        p1Border = new javax.swing.border.TitledBorder(
                       new javax.swing.border.EtchedBorder(),
                       getIPCNlsString("title.border.addrentries"));
        p1Border.setTitleFont(boldFont);

        // define formatting info for the selection table
        // column header
        String[][] initData  =  new String[1][2];
        // The model is built from a one-row placeholder plus the two header labels. Removing row 0
        // right after leaves the table empty with its two columns defined.
        String[] columnHeader = new String[2];

        columnHeader[0] = new String(getIPCNlsString("addrpanel.label.start"));
        columnHeader[1] = new String(getIPCNlsString("addrpanel.label.end"));

        addrTableModel = new TWGTableModel(initData, columnHeader);
        addrTable = new TWGTable(addrTableModel);

        addrTableModel.removeRow(0);

        // showGrid, hidden-column and header reordering settings keep the two columns fixed in
        // place, because every other method reads column 0 as the start and column 1 as the end.
        addrTable.setShowGrid(true);
        addrTable.setUserCanHideColumns(false);
        addrTable.lockTable();

        addrTableHeader = addrTable.getTableHeader();
        addrTableHeader.setReorderingAllowed(false);

        addrTable.setAutoResizeMode
            (javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);

        // left align the text in the address cells
        addrTable.setDefaultRenderer(addrTable.getColumnClass(1),
            new TierTableCellRenderer());

        // Single selection means addrRemove gets at most one selected row and addrEdit always
        // works on exactly the selected row.
        dlsm = new DefaultListSelectionModel();
        dlsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addrTable.setSelectionModel(dlsm);

        lsl = new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent lse)
            {
                // Edit and Remove are enabled only while a row is selected and the table is not
                // empty. This also disables them after a selection is cleared by a removal.
                int i = addrTable.getSelectedRow();

                if (i < 0 || addrTableModel.getRowCount() <= 0)
                {
                    editButton.setEnabled(false);
                    removeButton.setEnabled(false);
                }
                else
                {
                    editButton.setEnabled(true); // buttons should be enabled
                    removeButton.setEnabled(true);
                }
            }
        };

        dlsm.addListSelectionListener(lsl);

        // The scroll pane is the one TWGTable provides for itself. The accessible name and
        // description go on its viewport as well as on the table.
        addrTableScroller = addrTable.getScrollableView();
        addrTableScroller.getViewport().getAccessibleContext().
            setAccessibleName(getIPCNlsString("title.border.addrentries"));
        addrTableScroller.getViewport().getAccessibleContext().
            setAccessibleDescription(getIPCNlsString("accessibleDesc.table.addresses"));

        addrTable.getAccessibleContext().setAccessibleName(
            getIPCNlsString("title.border.addrentries"));

        addrTable.getAccessibleContext().setAccessibleDescription(
            getIPCNlsString("accessibleDesc.table.addresses"));

        // Build the Main panel

        makeMainPanel();

        // Called last so the table and its listeners exist before the reply arrives. The call
        // returns right away and the rows are added later in CommandComplete.
        getData();
    }

   private void makeMainPanel()
   {
        // Create main panel

        mainPanel = new JPanel();
        // A vertical stack with the address area above and the Tier0MOFConfig panel below.
        mainPanel.setLayout(new javax.swing.BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.setBorder(new javax.swing.border.EmptyBorder(5, 5, 5, 5));

        hsp = new JPanel();
        hsp.setLayout
            (new javax.swing.BoxLayout(hsp, BoxLayout.LINE_AXIS));
        hsp.setBorder
            (new javax.swing.border.EmptyBorder(5, 5, 4, 5));
        hsp.setOpaque(false);

        addrEntryPanel = new JPanel();
        addrEntryPanel.setLayout(new BorderLayout());
        addrEntryPanel.setBorder(p1Border);

        addrEntryPanel.getAccessibleContext().setAccessibleDescription(
            getNlsString("unicastRangeAccessibleDesc"));

        addrEntryPanel.add(addrTableScroller, BorderLayout.CENTER);

        // Glue on both ends centres the four buttons with 10-pixel struts between them. Edit and
        // Remove start disabled until the selection listener sees a selected row.
        buttonGroup = new TWGButtonGroup(0);
        buttonGroup.setName("buttonGroup");
        buttonGroup.add(Box.createHorizontalGlue());
        addButton.setEnabled(true);
        editButton.setEnabled(false);
         removeButton.setEnabled(false);
        buttonGroup.add(addButton);
        buttonGroup.add(Box.createHorizontalStrut(10));
        buttonGroup.add(importButton);
        buttonGroup.add(Box.createHorizontalStrut(10));
        buttonGroup.add(editButton);
        buttonGroup.add(Box.createHorizontalStrut(10));
        buttonGroup.add(removeButton);
        buttonGroup.add(Box.createHorizontalGlue());
        buttonGroup.setBorder
            (new javax.swing.border.EmptyBorder(10, 10, 0, 10));
        addrEntryPanel.add(buttonGroup, BorderLayout.SOUTH);

        hsp.add(addrEntryPanel);
        mainPanel.add(hsp);

        // With a maximum height of 120, BoxLayout leaves the remaining vertical space to the
        // address table area above.
        MOFInfo = new Tier0MOFConfig();
        MOFInfo.setBorder(new javax.swing.border.EmptyBorder(0,5,5,5));
        MOFInfo.setMaximumSize(new Dimension(32767, 120));

        mainPanel.add(MOFInfo);

        // Applies the current colors once, then subscribes for later changes. pCleanUp removes the
        // subscription when the panel leaves the display.
        updateWithNewAttributes(mainConsole.getWindowAttributes());
        mainConsole.addWindowAttributeChangeListener(this);
 
        // Finalize GUI
        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);
        invalidate();
        validate();
    }

    /**
     * Called when the panel is removed from the display hierarchy;
     * unregisters the panel as a window attribute listener.
     */
    public void removeNotify()
    {
        // Unsubscribing from the main console first keeps the console from calling back into a
        // panel that is no longer displayed.
        pCleanUp();
        super.removeNotify();
    }

    /**
     * This is called by removeNotify().
     */
    private void pCleanUp()
    {
        mainConsole.removeWindowAttributeChangeListener(this);
        // Removes all child components as well, so after this call the panel no longer shows its
        // table or the MOF section.
        removeAll();
    }

    public Dimension getPreferredSize()
    {
        // Preferred size is tied to the minimum size, so layouts give this panel no more than its
        // minimum unless they stretch it.
        return getMinimumSize();
    }

    /**
     * Callback used by the WindowAttributeChangeHandler so we can update the
     * colors.
     *
     * @param    event WindowAttributeEvent object
     */
    public void windowAttributesChanged(WindowAttributeEvent event)
    {
        updateWithNewAttributes(event.getWindowAttributes());
    }

    public void updateWithNewAttributes(WindowAttributes wa)
    {
        // If any of these components have had their background color
        // set, then the color change is acted upon when this is called.
        JComponent[] consoles = new JComponent[] {};
        // Only the panels are recolored; the console and label arrays are passed empty.
        JComponent[] panels = new JComponent[] {
                    this, mainPanel, addrEntryPanel, buttonGroup};
        ImageLabel[] labels = new ImageLabel[] {};
        wa.applyColors(consoles, labels, panels);

        // The border title color comes from the appearance color at index 3 of the attributes.
        // Invalidating and revalidating afterwards makes the new colors and title show.
        p1Border.setTitleColor(wa.getAppearanceColor(3));
        invalidate();
        validate();
        repaint();
    }

    /**
     * Function to initiate asynchronous data fetching.  This method initiates
     *  an asynchronous command to the Tier task server to get
     *  the addresses from the Tier0 configuration
     *
     *  @return <code>true</code> if the command was issued successfully
     *    false otherwise.
     */
    private boolean getData()
    {
        // Only a closed or failing service node makes this return false; an interrupt while
        // sending leaves it true.
        boolean success = true;
        // The listener must be set before the send so the reply is passed to CommandComplete,
        // where the GET_DISCOVERY_SETTINGS case fills the table.
        Command cmd = new Command(TierTaskServer.GET_DISCOVERY_SETTINGS);
        cmd.SetDestinationAddress("com.syrerio.twg.tier.TierTaskServer");
        try
        {
            cmd.setCommandCompleteListener(this);
            TWGConsoleServiceNode.getConsoleServiceNode().
                 SendAsynchCommand(cmd);
        }
        catch (ServiceNodeClosedException exception)
        {
            success = false;
        }
        catch (InterruptedException exception)
        {
        }
        catch (ServiceNodeException exception)
        {
            success = false;
        }
        return success;
    }

    /**
     * Function to initiate asynchronous data writing.  This method initiates
     *  an asynchronous command to the Tier task server to set
     *  the addresses in the Tier0 configuration
     *
     *  @param addressRangeList List of address ranges
     *  @return <code>true</code> if the command was issued successfully
     *    false otherwise.
     */
    private boolean setData(ArrayList addressRangeList)
    {
        boolean success = true;
        // The whole table goes out as one object input parameter, namely the flat start/end list
        // that saveAndQuit builds.
        Command cmd = new Command(TierTaskServer.SET_DISCOVERY_SETTINGS);
        cmd.SetDestinationAddress("com.syrerio.twg.tier.TierTaskServer");
        try
        {
            cmd.AddObjectAsInputParm(addressRangeList);
        }
        catch (NotSerializableException exception)
        {
            success = false;
        }
        catch (NoSuchElementException exception)
        {
            success = false;
        }

        // As in getData, this panel is set as the completion listener, so the reply reaches the
        // SET_DISCOVERY_SETTINGS case of CommandComplete.
        try
        {
            cmd.setCommandCompleteListener(this);
            TWGConsoleServiceNode.getConsoleServiceNode().
                 SendAsynchCommand(cmd);
        }
        catch (ServiceNodeClosedException exception)
        {
            success = false;
        }
        catch (InterruptedException exception)
        {
        }
        catch (ServiceNodeException exception)
        {
            success = false;
        }
        return success;
    }

    /**
     * Asynchronous call back to complete a command.
     *
     * @param cmd Command object
     */
    public void CommandComplete(Command cmd)
    {
        ArrayList addressRangeList;

        // The command code picks the reply type. Codes other than the two discovery commands fall
        // through the switch untouched.
        switch ((int)cmd.CommandCode())
        {
            case TierTaskServer.GET_DISCOVERY_SETTINGS:
                // A reply is used only when it carries exactly one output parameter; any other
                // count is ignored and the table stays as it is.
                if (cmd.NumOutputParms() == 1)
                {
                    try
                    {
                        addressRangeList = (ArrayList)cmd.GetObjectFromOutputParm(0);
                        // The list is read as flat pairs, so a null list or a list of odd length
                        // adds no rows at all. For example, ["a","b","c"," "] yields the rows
                        // (a,b) and (c," ").
                        if (addressRangeList != null &&
                            addressRangeList.size() % 2 == 0)
                        {
                            for (int i = 0; i < addressRangeList.size(); i += 2)
                            {
                                Object[] row =
                                    {addressRangeList.get(i),
                                     addressRangeList.get(i + 1)};
                             addrTableModel.addRow(row);
                             // A " " end marks a single address and counts 1. Otherwise the range
                             // size is added; if the ends convert to 100 and 104, countAddrRange
                             // returns 104-100+1 = 5.
                             numDiscAddrs += " ".equals(addressRangeList.get(i + 1)) ? 1 :
                                 countAddrRange(String.valueOf(addressRangeList.get(i)),
                                                String.valueOf(addressRangeList.get(i + 1)));
                            }
                        }
                    }
                    catch (ObjectStreamException exception)
                    {
                        // Deserialization failures are only printed, and rows added before the
                        // failure stay in the table.
                        System.err.println("Error in Tier0DiscoveryPanel - " +
                                           exception);
                    }
                    catch (ClassNotFoundException exception)
                    {
                        System.err.println("Error in Tier0DiscoveryPanel - " +
                                           exception);
                    }
                }
                break;

            case TierTaskServer.SET_DISCOVERY_SETTINGS:
                if (cmd.NumOutputParms() == 1)
                {
                    try
                    {
                        Boolean setSuccess = (Boolean)cmd.GetObjectFromOutputParm(0);
                    }
                    catch (ObjectStreamException exception)
                    {
                        System.err.println("Error in Tier0DiscoveryPanel - " +
                                           exception);
                    }
                    catch (ClassNotFoundException exception)
                    {
                        System.err.println("Error in Tier0DiscoveryPanel - " +
                                           exception);
                    }
                }
                break;
        }
    }

    public void dialogEvent(UFDialogEvent evt)
    {
        // Only type-1 events save. The table is sent first, then the same event is passed to the
        // MOF section so it can act on it as well.
        if(evt.getType() == 1L)
        {
            saveAndQuit();
            MOFInfo.dialogEvent(evt);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only UFButton sources are handled, and each of the four buttons maps to one handler.
        Object source = e.getSource();

        if (source instanceof UFButton)
        {
            if (source == addButton)
                addrAdd();
            else if (source == importButton)
                importList();
            else if (source == editButton)
                addrEdit();
            else if (source == removeButton)
                addrRemove();
        }
    }

    public void stateChanged(ChangeEvent e)
    {
    }

    private void saveAndQuit()
    {
        // Flattens the rows into start,end,start,end order. Single-address rows carry their " "
        // end, which is the same form CommandComplete reads back on load.
        ArrayList addressRangeList = new ArrayList();
        int numRows = addrTableModel.getRowCount();
        for (int i = 0; i < numRows; i++)
        {
            addressRangeList.add((String) addrTableModel.getValueAt(i, 0));
            addressRangeList.add((String) addrTableModel.getValueAt(i, 1));
        }
        setData(addressRangeList);
        // After saving, the buttons and the selection listener are detached, so the panel no
        // longer reacts to clicks or selection changes.
        removeButton.removeActionListener(this);
        addButton.removeActionListener(this);
        importButton.removeActionListener(this);
        editButton.removeActionListener(this);
        dlsm.removeListSelectionListener(lsl);
    }

    private JPanel makeMessagePanel(String question, String messageBody)
    {
        TWGDialogPanel messagePanel = new TWGDialogPanel();

        messagePanel.setBorder(new javax.swing.border.EmptyBorder(10,10,10,10));
        messagePanel.setLayout(new BorderLayout());

        JTextArea questionText = new TWGDialogTextAreaLabel(question, 4, 30);

        questionText.setBorder(new javax.swing.border.EmptyBorder(0,0,10,0));
        messagePanel.add(questionText, BorderLayout.NORTH);

        JTextArea textArea =
            new JTextArea(messageBody, 5, 30);
        textArea.setEditable(false);
        textArea.setCaretPosition(0);
        JScrollPane scrollPane =
            new JScrollPane(textArea,
                            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        messagePanel.add(scrollPane, BorderLayout.SOUTH);

        return messagePanel;
    }

    /**
     * Displays the basic address type choices for the user. If the user
     * hit the ok button an additional dialog box is shown and the user
     * enters the specific addresses
     */
    private void addrAdd()
    {
        // The chooser returns the selected address type. The entry dialog is opened only when the
        // chooser's last action is 1 and a type was recorded.
        UFFrame frame = (UFFrame) UFFrame.getTopLevelParent(this);
        AddChooserPopup chooser = new AddChooserPopup(frame);
        chooser.show();

        // if the user confirmed an address type, let them enter the
        // addresses
        if (chooser.getLastAction() == 1 &&
            chooser.getSelection() != null)
        {
            String selection = chooser.getSelection();
            AddrPanelInfo panelInfo = null;

            // A single address gets one IP field and a range gets two. The entry dialog receives
            // the matching AddrPanelInfo, which later validates the input and writes the row.
            if (selection.equals(ACTION_COMMAND_ENABLE_UNICAST))
            {
                panelInfo = new UnicastAddrPanelInfo();
            }
            else if (selection.equals(ACTION_COMMAND_ENABLE_UNICAST_RANGE))
            {
                panelInfo = new UnicastRangeAddrPanelInfo();
            }
            // The dialog's row stays -1 because setFieldValues is never called here, so
            // updateAddrTable appends a new row instead of replacing one.
            AddressEntryPopup addrEntryPop =
                new AddressEntryPopup(frame, panelInfo);
            addrEntryPop.show();
        }
    }

    /**
     * Method called to handle selection of 'import' button for adding
     * addresses
     *
     */
    private void importList()
    {
        // Unlike the other dialogs, the parent frame is stored in a field here.
        frame = (UFFrame) UFFrame.getTopLevelParent(this);

        TWGFileDialog twgFileDialog =
            new TWGFileDialog(frame, getNlsString("selectAddrFile"));

        // Restores the last import's source, drive, directory and file name so the dialog opens
        // where the user last picked a file.
        twgFileDialog.setInitialFileSource(previousSourceLocation);
        if (previousDrive != null)
        {
            twgFileDialog.setInitialDrive(previousDrive.charValue());
        }
        if (previousDirectory != null)
        {
            twgFileDialog.setInitialDirectory(previousDirectory);
        }
        if (previousFilename != null)
        {
            twgFileDialog.setInitialFilename(previousFilename);
        }

        twgFileDialog.setVisible(true);

        // A null file name means the dialog was closed without choosing a file, and nothing
        // further happens.
        if (twgFileDialog.getFile() != null)
        {
            String dir = twgFileDialog.getDirectoryForSource();
            previousSourceLocation = twgFileDialog.getSourceLocation();

            previousFilename = twgFileDialog.getFile();
            // Splits off a drive-letter prefix. For example, "C:\data" gives drive 'C' and
            // directory "\data", while "/home" or a one-character path clears the drive and keeps
            // the whole string.
            if (dir.length() > 1)
            {
                if (dir.charAt(1) == ':')
                {
                    previousDrive = new Character(dir.charAt(0));
                    previousDirectory = dir.substring(2);
                }
                else
                {
                    previousDrive = null;
                    previousDirectory = dir;
                }
            }
            else
            {
                previousDrive = null;
                previousDirectory = dir;
            }
            // The full path is joined with the delimiter of the chosen source, so it matches
            // whichever file system the file is read from.
            String filename =
                dir +
                twgFileDialog.getPathDelimiterForSource() +
                twgFileDialog.getFile();
            boolean gotException;

            if (twgFileDialog.getFile() != null)
            {
                FSServer fsServer = null;
                BufferedReader in = null;

                try
                {
                    // Source location 0 is read with a plain FileReader. Any other source is read
                    // through an FSServer input stream.
                    if (twgFileDialog.getSourceLocation() == 0)
                    {
                        in = new BufferedReader(new FileReader(filename));
                    }
                    else
                    {
                        try
                        {
                            // If the FSServer cannot be created, the error is printed and in stays
                            // null, so the read loop below is skipped and nothing is imported.
                            fsServer = new FSServer(true);
                        }
                        catch (UserNotAuthorizedException exception)
                        {
                            exception.printStackTrace();
                        }
                        catch (FTException exception)
                        {
                            exception.printStackTrace();
                        }
                        if (fsServer != null)
                        {
                            in =
                                new BufferedReader
                                    (new InputStreamReader
                                        (fsServer.getInputStream(filename)));
                        }
                        else
                        {
                            System.err.println
                                ("Tier0DiscoveryPanel: Could not initialize FSServer");
                        }
                    }
                }
                catch (FileNotFoundException exception)
                {
                    // A missing file shows a warning and leaves in as null, so no lines are read.
                    JOptionPane.showMessageDialog
                        (mainPanel,
                         filename + " " + getNlsString("wasNotFound"),
                         getNlsString("fileOpen"),
                         JOptionPane.WARNING_MESSAGE);
                }
                catch (FTException exception)
                {
                    exception.printStackTrace();
                }

                try
                {
                    if (in != null)
                    {
                        // Reads one line at a time. A line that holds only spaces passes the empty
                        // check, trims to "", yields no tokens and adds nothing.
                        String nextAddresses = in.readLine();
                        while (nextAddresses != null )
                        {
                            //  make sure line isn't blank
                            if (!nextAddresses.equals(""))
                            {
                                // reset flag used to detect a line that
                                // could not be parsed as an address or range
                                gotException = false;

                                // Trimming happens after the empty check, so the tokenizers below
                                // never see leading or trailing whitespace.
                                nextAddresses = nextAddresses.trim();

                                try
                                {
                                    // The first pass splits on whitespace only. The first token is
                                    // the start, a second token makes a range, and any further
                                    // tokens are ignored.
                                    StringTokenizer tokenizer = new StringTokenizer(nextAddresses);

                                    // ensure we have at least one token
                                    if (tokenizer.hasMoreElements())
                                    {
                                        // get token
                                        String address1 = (String) tokenizer.nextElement();

                                        // parse value; throws
                                        // NumberFormatException if not an
                                        // IP address
                                        long startAddr =
                                            IpAddrUtil.getIpAddrAsLong(address1);

                                        // ensure we have two tokens
                                        if (tokenizer.hasMoreElements())
                                        {
                                            // get token
                                            String address2 = (String)
                                                tokenizer.nextElement();

                                            // A second token that fails to parse throws as well,
                                            // which sends the whole line to the fallback scan
                                            // below.
                                            long endAddr =
                                                IpAddrUtil.getIpAddrAsLong(address2);

                                            // A range is kept only if start <= end and no existing
                                            // row has the same start and end strings. A reversed
                                            // pair is dropped without a message.
                                            if (startAddr <= endAddr &&
                                                 AddrPanelInfo.verifyNoDuplicateEntries
                                                    (addrTableModel, new String[] { address1, address2 }, 2))
                                            {
                                                // The size of the range is computed before the limit
                                                // check, so the whole range is accepted or rejected
                                                // as one unit.
                                                long addrCount =
                                                    countAddrRange(address1, address2);

                                                // The limit applies to the full range. For example,
                                                // with numDiscAddrs at 65530, a range of 6 reaches
                                                // exactly 65536 and is added, while a range of 7 is
                                                // skipped.
                                                if (AddrPanelInfo.verifyMaxEntriesNotExceeded
                                                        (numDiscAddrs, addrCount))
                                                {
                                                    // A range whose ends are equal is stored as a single
                                                    // address with the " " end, the same form
                                                    // updateAddrTable uses for equal ends.
                                                    if (startAddr == endAddr)
                                                    {
                                                        Object[] row = {address1, " "};
                                                        addrTableModel.addRow(row);
                                                    }
                                                    else
                                                    {
                                                        // create row object
                                                        Object[] row =
                                                            { address1, address2 };

                                                        // add row to table
                                                        addrTableModel.addRow(row);
                                                    }
                                                    // Raised only for rows that were actually added, so
                                                    // the running count always covers the table's
                                                    // current contents.
                                                    numDiscAddrs += addrCount;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // A lone address needs no duplicate row in column 0
                                            // and room for one more. Because only column 0 is
                                            // compared, a range that starts with the same address
                                            // also counts as a duplicate.
                                            if (AddrPanelInfo.verifyNoDuplicateEntries
                                                    (addrTableModel, new String[] {address1}, 1) &&
                                                AddrPanelInfo.verifyMaxEntriesNotExceeded
                                                    (numDiscAddrs, 1))
                                            {
                                                // create row object
                                                Object[] row = { address1, " " };

                                                // add row to table
                                                addrTableModel.addRow(row);
                                                // Single addresses add exactly one to the running
                                                // count, matching the 1 that CommandComplete counts
                                                // for " " rows.
                                                numDiscAddrs++;
                                            }
                                        }
                                    }
                                }
                                catch (NumberFormatException exception)
                                {
                                    // the line didn't parse as an address or
                                    // range, scan it for single addresses
                                    gotException = true;
                                }

                                // now look for single addresses in the line
                                if (gotException)
                                {
                                    // create tokenizer for parsing line
                                    StringTokenizer tokenizer =
                                        new StringTokenizer(nextAddresses,
                                                            " \t\n\r\f,\"");

                                    // get tokens
                                    while (tokenizer.hasMoreElements())
                                    {
                                        // get token
                                        String address1 =
                                            (String) tokenizer.nextElement();

                                        try
                                        {
                                            // The parse only checks that the token is an address;
                                            // its value is not used. Tokens that fail are skipped
                                            // one by one without ending the line.
                                            IpAddrUtil.getIpAddrAsLong(address1);

                                            // The same duplicate and limit rules as a one-token
                                            // line apply, so each address found in a malformed
                                            // line is still held to the 65536 cap.
                                            if (AddrPanelInfo.verifyNoDuplicateEntries
                                                    (addrTableModel, new String[] {address1}, 1) &&
                                                AddrPanelInfo.verifyMaxEntriesNotExceeded
                                                    (numDiscAddrs, 1))
                                            {
                                                // create row object
                                                Object[] row = {address1, " "};

                                                // add row to table
                                                addrTableModel.addRow(row);
                                                numDiscAddrs++;
                                            }
                                        }
                                        catch (NumberFormatException exception)
                                        {
                                            // ignore, we don't care about
                                            // these entries
                                        }
                                    }
                                }
                            }
                            // The next line is read at the bottom of the loop, so empty lines
                            // still advance the loop.
                            nextAddresses = in.readLine();
                        }

                        // The reader is closed once every line has been read, and then any
                        // FSServer is cleaned up. An FTException during cleanup is ignored.
                        in.close();
                        if (fsServer != null)
                        {
                            try
                            {
                                fsServer.cleanup();
                            }
                            catch (FTException exception)
                            {
                            }
                        }
                    }
                }
                catch (IOException exception)
                {
                    // A read failure in the middle of the file is only printed; rows added from
                    // earlier lines stay in the table.
                    exception.printStackTrace();
                }
            }
            // File was not found
            else
            {
                JOptionPane.showMessageDialog
                    (mainPanel,
                     filename + " " + getNlsString("wasNotFound"),
                     getNlsString("fileOpen"),
                     JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Edit the current selections.
     */
    private void addrEdit()
    {
        // Selection is single, so this is the one row whose values are loaded into the dialog.
        int itemIndex = addrTable.getSelectedRow();

        if (itemIndex >= 0) //  there is a non blank value selected in block
        {
            // retrieve selected item
            String selectedValue1 =
                (String)addrTableModel.getValueAt(itemIndex, 0);
            String selectedValue2 =
                (String)addrTableModel.getValueAt(itemIndex, 1);

            UFFrame frame = (UFFrame) UFFrame.getTopLevelParent(this);

            // determine the type of item
            AddrPanelInfo panelInfo;

            // The " " marker in column 1 decides the dialog type: a single address opens the
            // one-field dialog, and anything else opens the two-field range dialog.
            if (selectedValue2.equals(" "))
            {
                panelInfo =
                    new UnicastAddrPanelInfo(getIPCNlsString("addrpanel.edit.unicast"));
            }
            else
            {
                panelInfo =
                    new UnicastRangeAddrPanelInfo(getIPCNlsString("addrpanel.edit.unirange"));
            }

            // below, AddressEntryPopup will throw an IllegalArgumentException
            // which should never happen
            AddressEntryPopup addrEntryPop =
                new AddressEntryPopup(frame, panelInfo);

            // set the current selected values
            String[] fieldValues = {selectedValue1, selectedValue2};

            // display current settings to the user
            addrEntryPop.setFieldValues(fieldValues,itemIndex);

            // show them; on OK the row is replaced in the table
            addrEntryPop.show();
        }

        // keep the edit and remove buttons enabled only if a row is
        // still selected
        itemIndex = addrTable.getSelectedRow();
        // The selection is checked again after the dialog closes, since updateAddrTable removes
        // and reinserts the row. In both branches focus returns to Add.
        if (itemIndex < 0)
        {
            editButton.setEnabled(false);
            removeButton.setEnabled(false);
            addButton.requestFocus();
        }
        else
        {
            editButton.setEnabled(true);
            removeButton.setEnabled(true);
            addButton.requestFocus();
        }
    }

    /**
     * Remove the current selections.
     */
    private void addrRemove()
    {
        // With single selection this is at most one index. Walking from the last index down keeps
        // lower indexes valid while rows are removed.
        int itemIndexes[] = addrTable.getSelectedRows();


        for (int i = itemIndexes.length - 1; i >= 0; i--)
        {
           // The confirmation text shows only column 0, the start address of the row.
           String warning =  getIPCNlsString("msg.warn.remove") + "  " +
                        (String)addrTableModel.getValueAt(itemIndexes[i], 0);

           int remrc = JOptionPane.NO_OPTION ;
           String selAddr = (String)addrTableModel.getValueAt(itemIndexes[i], 0);
           String selMask = (String)addrTableModel.getValueAt(itemIndexes[i], 1);

           UFFrame frame =
            (UFFrame) UFFrame.getTopLevelParent(this);

           // The delete-prompting setting is read from the console's GUI attributes with argument
           // 1. When it is off, rows are removed without asking.
           boolean promptForDelete =
               TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(1);

           if (promptForDelete)
           {
            remrc = JOptionPane.showConfirmDialog
               (frame, warning, getIPCNlsString("title.confirm.remove"), JOptionPane.YES_NO_OPTION);
            }

           // The row is removed when no prompt was shown or when the user answered Yes. Any other
           // answer keeps the row and the count unchanged.
           if (!promptForDelete ||
                remrc == JOptionPane.YES_OPTION)
            {
               addrTableModel.removeRow(itemIndexes[i]);
               // The count is reduced by the size that countAddrRange computes from the row's two
               // cells, read before the row was removed.
               numDiscAddrs -= countAddrRange(selAddr, selMask);

               // nothing is selected after a removal

               editButton.setEnabled(false);
               removeButton.setEnabled(false);
               addButton.requestFocus();

	        }
        }
    }


    /**
     * Method from TWGCheckPanelInfo interface. Called by the main console
     * just before it closes the dialog; this panel is always valid.
     */
    public boolean verifyOnClose()
    {
        // consider panel valid
        boolean validData = true;

        // Always returns true, so closing the main dialog is never blocked by this panel.
        return validData;
    }

    /**
     * Convenience method for getting nls strings from the bundle. And if there
     * is no bundle for this class loader (could be a third party plugin) then
     * return the passed in id.
     *
     * @param id NLS id code.
     * @return String from the NLS bundle.
     */
    private String getNlsString(String id)
    {
        // Starts from the key so that a missing bundle or key still gives visible text instead of
        // null.
        String name = id;

        try
        {
            if (resourceBundle != null)
            {
                name = resourceBundle.getString(id);
            }
        }
        catch (MissingResourceException exception)
        {
        }

        return name;
    }

    /**
     * Convenience method for getting nls strings from the bundle. And if there
     * is no bundle for this class loader (could be a third party plugin) then
     * return the passed in id.
     *
     * @param id NLS id code.
     * @return String from the NLS bundle.
     */
    private String getIPCNlsString(String id)
    {
        // Same fallback as getNlsString, but it reads the shared network IPC bundle, which
        // supplies most labels, tooltips and messages here.
        String name = id;

        try
        {
            if (ipcResourceBundle != null)
            {
                name = ipcResourceBundle.getString(id);
            }
        }
        catch (MissingResourceException exception)
        {
        }

        return name;
    }

    public String getHelpTopicsMapping()
    {
        // Path of the help mapping resource, used together with the topic ID below.
        return "/com/syrerio/twg/tier/TierHelp";
    }

    public String getHelpTopicID()
    {
        return "Tier0.Discovery";
    }

/*************** - Supporting Classes - ***************/

    /**
     * Cell renderer for the address table.
     */
    private class TierTableCellRenderer extends DefaultTableCellRenderer
    {
        /**
         * The super call applies the standard selection and focus styling first. This method then
         * blanks null cells and left-aligns the rest.
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int rowIndex,
                                                       int columnIndex)
        {

            super.getTableCellRendererComponent
                (table, value, isSelected, hasFocus, rowIndex, columnIndex);

            // show empty cells as blank
            if (value == null)
            {
                setText("");
            }
            else
            {
                setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            }

            return this;
        }
    }

    /**
     * Java does not support structs and this is the 'closest' equivalent of
     * one to be used in generic dialogs
     */
    private static abstract class AddrPanelInfo
    {
        /**
         * Describes one entry dialog layout: a title, a description, and parallel label and
         * field-type arrays with one entry per IP field.
         */
        private String title;
        private String description;

        private String[] labels;
        private int[] types;

        AddrPanelInfo(String title, String desc)
        {
            this.title = title;
            this.description = desc;
        }

        public void setLabelsAndTypes(String[] labels, int[] types)
            throws IllegalArgumentException
        {
            // The labels and types must have the same length because AddressEntryPopup builds one
            // label and one field for each index.
            if (labels.length != types.length)
            {
                throw new IllegalArgumentException("Array sizes not equal");
            }
            this.labels = labels;
            this.types = types;
        }
        public String getTitle()
        {
            return title;
        }
        public String getDesc()
        {
            return description;
        }
        public String[] getLabels()
        {
            return labels;
        }
        public int[] getTypes()
        {
            return types;
        }
        /**
         * validate is called by the entry dialog's verifyOnClose after the field syntax checks
         * pass. updateAddrTable is called on a type-1 event with row -1 to add or with the edited
         * row index to replace.
         */
        public abstract boolean validate(AddressEntryPopup dialog);
        public abstract boolean updateAddrTable(AddressEntryPopup dialog, int row);

        /**
         * Verifies that the given user entries don't match an existing set
         * of entries.
         *
         * @param tableModel Table model with the currently configured
         *        addresses.
         * @param values Values of the new address entry. These should be in
         *        the same order as the table model.
         * @param entries number of entries that should be checked (for
         *        sanity purposes).
         * @return boolean <code>true</code> if this is a new entry,
         *         <code>false</code>
         *         otherwise.
         */
        protected static boolean verifyNoDuplicateEntries(
            TWGTableModel tableModel,
            String[] values,
            int entries)
        {
            String currentValue;
            boolean matchingRow;

            // A length mismatch returns false, so the caller treats the entry as not new.
            if (values.length != entries)
            {
                return false;
            }

            // A row is a duplicate only if all of its first entries columns equal the values as
            // strings. For example, with entries 1, the values {"a"} match the rows ("a"," ") and
            // ("a","b").
            for(int i = 0; i < tableModel.getRowCount(); i++)
            {
                matchingRow = true;
                for (int j = 0; j < entries && matchingRow; j++)
                {
                    currentValue = (String) tableModel.getValueAt(i, j);
                    if (!currentValue.equals(values[j]))
                    {
                        matchingRow = false;
                    }
                }
                if (matchingRow)
                {
                    // this is a duplicate entry
                    return false;
                }
            }
            // if we got to here, this is new row
            return true;
        }

        /**
         * Verifies that the maximum number of entries is not exceeded by
         * adding the given number of entries.
         *
         * @param currentTotal Number of entries currently configured.
         * @param newEntries Number of entries being added.
         */
        protected static boolean verifyMaxEntriesNotExceeded(
            long currentTotal, long newEntries)
        {
            // The check is inclusive: with 65535 configured, adding 1 passes and adding 2 fails.
            return (currentTotal + newEntries <= MAX_DISCOVERY_ADDRESSES);
        }
    }

    /**
     * Unicast Address panel definition.
     */
    private class UnicastAddrPanelInfo extends AddrPanelInfo
    {
        UnicastAddrPanelInfo()
        {
            // Without a title argument the add-dialog title is used; addrEdit passes its own edit
            // title instead.
            this(getIPCNlsString("addrpanel.title.unicast"));
        }
        UnicastAddrPanelInfo(String title)
        {
            super(title, getIPCNlsString("addrpanel.desc.unicast"));

            String[] labels = { getIPCNlsString("label.field.ipaddr") };
            int[] types = { AddressEntryPopup.FIELD_TYPE_IP_ADDRESS };
            setLabelsAndTypes(labels, types);
        }

        public boolean validate(AddressEntryPopup dialog)
        {
            // Only column 0 is compared. A duplicate shows an error and puts focus back on the
            // single field.
            boolean result = verifyNoDuplicateEntries(
                addrTableModel, dialog.getFieldValues(), 1);

            if(!result)
            {
                UFFrame frame = (UFFrame) UFFrame.getTopLevelParent(dialog);
                JOptionPane.showMessageDialog(
                    frame,
                    getIPCNlsString("msg.err.duplicate"),
                    getIPCNlsString("label.field.ipaddr"),
                    JOptionPane.ERROR_MESSAGE);

                dialog.setFocus(0);
            }
            return result;
        }

        public boolean updateAddrTable(AddressEntryPopup dialog, int row)
        {
            String[] values = dialog.getFieldValues();
            if (values.length != 1) return false;

            // Editing removes the old row and reinserts the new one at the same index, so the
            // decrement and the increment below leave the count unchanged.
            if (row != -1)
            {
                String currentValue1 =
                    (String) addrTableModel.getValueAt(row, 0);
                addrTableModel.removeRow(row);
                numDiscAddrs--;
            }

            // A single address is always stored with the " " end that marks it as a single
            // everywhere else in the panel.
            String[] rowData = new String[2];
            rowData[0] = values[0];
            rowData[1] = " ";

            /* insert the new values in the correct position */
            if (row != -1)
            {
                addrTableModel.insertRow(rowData, row);
            }
            else
            {
                addrTableModel.addRow(rowData);
            }
            numDiscAddrs ++;
            return true;
        }
    }

    /** Unicast Address Range panel definition */
    private class UnicastRangeAddrPanelInfo extends AddrPanelInfo
    {
        private String title;
        private String description;

        UnicastRangeAddrPanelInfo()
        {
            this(getIPCNlsString("addrpanel.title.unirange"));
        }
        UnicastRangeAddrPanelInfo(String title)
        {
            super(title, getIPCNlsString("addrpanel.desc.unirange"));

            String[] labels = new String[2];
            labels[0] = getIPCNlsString("addrpanel.label.start");
            labels[1] = getIPCNlsString("addrpanel.label.end");

            int[] types = new int[] { AddressEntryPopup.FIELD_TYPE_IP_ADDRESS,
                                      AddressEntryPopup.FIELD_TYPE_IP_ADDRESS };
            setLabelsAndTypes(labels, types);
        }

        /**
         * Checks run in order: two values, start <= end, no identical start/end row, then the
         * address limit. Each failure shows a message, focuses a field and skips the later checks.
         */
        public boolean validate(AddressEntryPopup dialog)
        {
            boolean result = true;
            String[] values = dialog.getFieldValues();

            if (values.length != 2) result = false;

            if (result)
            {
                /*
                 * The IP addresses are valid at this point, make sure that
                 *  the given range is valid (start <= end)
                 */

                long startAddr = IpAddrUtil.getIpAddrAsLong(values[0]);
                long endAddr = IpAddrUtil.getIpAddrAsLong(values[1]);

                // For example, if the start converts to 104 and the end to 100, the range is
                // rejected and focus moves to the end field.
                if (startAddr > endAddr)
                {
                    UFFrame frame =
                        (UFFrame) UFFrame.getTopLevelParent(dialog);
                    JOptionPane.showMessageDialog
                        (frame,
                        getIPCNlsString("msg.err.invalidunicast"),
                        getIPCNlsString("title.unicastaddr"),
                        JOptionPane.ERROR_MESSAGE);

                    dialog.setFocus(1);
                    result = false;
                }
            }

            if (result)
            {
                result = verifyNoDuplicateEntries(addrTableModel,
                                                  dialog.getFieldValues(), 2);

                if (!result)
                {
                    UFFrame frame =
                        (UFFrame) UFFrame.getTopLevelParent(dialog);
                    JOptionPane.showMessageDialog
                        (frame,
                        getIPCNlsString("msg.err.duplicate"),
                        getIPCNlsString("label.field.ipaddr"),
                        JOptionPane.ERROR_MESSAGE);

                    dialog.setFocus(0);
                }
            }

            if (result)
            {
                // The new range's size is checked against the current total. For example, a range
                // of 10 with 65530 already configured reaches 65540 and is refused.
                long addrCount = countAddrRange(values[0], values[1]);
                result = verifyMaxEntriesNotExceeded(numDiscAddrs, addrCount);

                if (!result)
                {
                    UFFrame frame =
                        (UFFrame) UFFrame.getTopLevelParent(dialog);
                    JOptionPane.showMessageDialog
                        (frame,
                        getNlsString("maxAddressesExceeded"),
                        getIPCNlsString("title.alert"),
                        JOptionPane.ERROR_MESSAGE);

                    dialog.setFocus(1);
                }
            }


            return result;
        }

        public boolean updateAddrTable(AddressEntryPopup dialog, int row)
        {
            String[] values = dialog.getFieldValues();
            if (values.length != 2) return false;

            // The old row's size is subtracted before the row is removed, and the new size is
            // added after insertion, so the total follows the replacement.
            if (row != -1)
            {
                String currentValue1 =
                    (String) addrTableModel.getValueAt(row, 0);
                String currentValue2 =
                    (String) addrTableModel.getValueAt(row, 1);
                addrTableModel.removeRow(row);
                numDiscAddrs -= countAddrRange(currentValue1, currentValue2);
            }

            String[] rowData = new String[2];

            /* a range with equal ends is stored as a single address */

            if (values[0].equals(values[1]))
            {
                rowData[0] = values[0];
                rowData[1] = " ";
            }
            else
            {
                rowData[0] = values[0];
                rowData[1] = values[1];
            }

            /* insert the new values in the correct position */
            if (row != -1)
            {
                addrTableModel.insertRow(rowData, row);
            }
            else
            {
                addrTableModel.addRow(rowData);
            }
            numDiscAddrs += countAddrRange(values[0], values[1]);
            return true;
        }
    }

    /**
     * Dialog for entering an address or address range.
     */
    private class AddressEntryPopup extends TWGDialog
        implements UFDialogListener
    {
        /**
         * Field type codes used in AddrPanelInfo.types. The view and the validation here handle
         * only FIELD_TYPE_IP_ADDRESS specially.
         */
        public static final int FIELD_TYPE_IP_ADDRESS = 0;
        public static final int FIELD_TYPE_SUBNET_MASK = 1;

        public static final String NULL_ADDRESS = "0.0.0.0";
        private TWGDialogPanel mainPanel;
        private TWGDialogPanel addrPanel;
        private TWGDialogPanel descPanel;
        private JLabel description;
        private AddrPanelInfo panelInfo;

        private JLabel[] label;
        private IPAddressField[] ipFields;
        /**
         * -1 means a new entry that updateAddrTable appends. setFieldValues changes it to the row
         * being edited.
         */
        private int row = -1;

        public AddressEntryPopup(UFFrame parent, AddrPanelInfo panelInfo)
            throws IllegalArgumentException
        {
            super(parent, true);

            // set reference to panel information
            this.panelInfo = panelInfo;

            // set title text
            this.setTitle(panelInfo.getTitle());

            String[] labels = panelInfo.getLabels();
            int[] fields = panelInfo.getTypes();

            // Fails before any widget is built if the panel info's arrays disagree, since
            // buildView indexes them in step.
            if (labels.length != fields.length)
            {
                throw new IllegalArgumentException(
                    "Invalid AddrPanelInfo array sizes");
            }

            // enable OK button
            getOKButton().setEnabled(true);

            // add client information
            this.addClient(buildView(panelInfo.getDesc(), labels, fields));

            // add as a dialog listener
            addUFDialogListener(this);

            setResizable(false);

            // ipFields is created by buildView inside addClient above, so it already exists here.
            // Focus goes to the first field.
            setDefaultFocusComponent(ipFields[0]);
            ipFields[0].requestFocus();
        }

        public void pCleanUp()
        {
            removeUFDialogListener(this);
        }

        /**
         * Builds the view.
         *
         * @param text Descriptive text for this panel.
         * @param labels Array of labels to be displayed below the descriptive
         *        text.
         * @param fields Array of fields indicating what type of fields should
         *        displayed.
         */
        private JPanel buildView(String text, String[] labels, int[] fields)
        {
            mainPanel = new TWGDialogPanel();
            mainPanel.setLayout(new BorderLayout());

            // build description
            descPanel = new TWGDialogPanel();
            descPanel.setLayout(new GridBagLayout());

            // The description label sits in a single GridBag cell anchored west with 10-pixel
            // insets.
            GridBagConstraints gbc =
                new GridBagConstraints(0, 0, 0, 0, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                  new Insets(10, 10, 10, 10), 0, 0);

            description = new JLabel(text);
            descPanel.add(description, gbc);

            mainPanel.add(descPanel, BorderLayout.NORTH);

            // build entry panel
            addrPanel = new TWGDialogPanel();

            GridBagLayout gbl = new GridBagLayout();
            gbc = new GridBagConstraints();

            addrPanel.setLayout(gbl);
            addrPanel.setBorder(new javax.swing.border.EmptyBorder(10,10,10,10));

            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0;
            // Each label but the last gets RELATIVE width and the last gets REMAINDER, so the
            // labels fill one row. The fields then fill the next row in the same way, each under
            // its label.
            gbc.gridwidth = GridBagConstraints.RELATIVE;
            gbc.insets = new Insets(5, 5, 5, 5);

            // add labels
            label = new JLabel[labels.length];
            for (int i = 0; i < labels.length; i++)
            {
                label[i] = new JLabel(labels[i]);
                if (i == labels.length - 1)
                {
                    gbc.gridwidth = GridBagConstraints.REMAINDER;
                }
                addrPanel.add(label[i], gbc);
            }

            // add text entry fields
            ipFields = new IPAddressField[fields.length];
            gbc.gridwidth = GridBagConstraints.RELATIVE;
            for (int i = 0; i < fields.length; i++)
            {
                ipFields[i] = new IPAddressField();
                if (i == fields.length - 1)
                {
                    gbc.gridwidth = GridBagConstraints.REMAINDER;
                }
                addrPanel.add(ipFields[i], gbc);

                // Only IP address fields get a tooltip; other types are left without one.
                switch (fields[i])
                {
                    case FIELD_TYPE_IP_ADDRESS:
                        ipFields[i].setToolTipText(getIPCNlsString("tooltip.field.ipaddr"));
                        break;
                    default:
                        break;
                }
            }

            // Add the entry panel to the main panel.
            mainPanel.add(addrPanel, BorderLayout.CENTER);

            return mainPanel;
        }

        public void dialogEvent(UFDialogEvent evt)
        {
            // A type-1 event writes the entry through the panel info, which either appends a row
            // or replaces the edited one.
            if (evt.getType() == 1L)
            {
                panelInfo.updateAddrTable(this, row);
            }
        }

        public boolean verifyOnClose()
        {
            // Field syntax is checked before the panel-specific rules, so validate can convert the
            // values without guarding against bad input.
            if (!validateIPFields())
            {
                return false;
            }

            if (!panelInfo.validate(this))
            {
                return false;
            }
            return true;
        }

        /**
         * Verifies the values entered in the IP address fields.
         *
         * @return boolean <code>true</code> if everything is OK, or
         *         <code>false</code> otherwise. If any of the fields are
         *         incorrect an error message is diplayed to the user.
         */
        private boolean validateIPFields()
        {
            int[] fieldTypes = panelInfo.getTypes();

            for (int i = 0; i < ipFields.length; i++)
            {
                String addrValue = ipFields[i].getText();
                boolean valid = true;

                switch (fieldTypes[i])
                {
                    case FIELD_TYPE_IP_ADDRESS:
                        if (addrValue.equals("0.0.0.0"))
                        {
                            valid = false;
                        }
                        // this call will attempt to get the long value from
                        // the string form of the IP address. If the value is
                        // not valid an exception will be thrown
                        try
                        {
                            IpAddrUtil.getIpAddrAsLong(addrValue);
                        }
                        catch (NumberFormatException nfe)
                        {
                            valid = false;
                        }
                        break;
                }

                if (!valid)
                {
                    UFFrame frame =
                        (UFFrame) UFFrame.getTopLevelParent(this);
                    JOptionPane.showMessageDialog(
                        frame,
                        getIPCNlsString("msg.err.ip.invalidaddr"),
                        getIPCNlsString("label.field.ipaddr"),
                        JOptionPane.ERROR_MESSAGE);

                    ipFields[i].requestFocus();
                    return false;
                }
            }
            return true;
        }

        /**
         * Initializes the contents of the fields with the given values.
         *
         * @param values Array of string to be set in the IP address fields.
         * @param selectedRow Row number being added/edited.
         */
        public void setFieldValues(String[] values, int selectedRow)
        {
            // Extra values are allowed and ignored. addrEdit always passes both table cells, and
            // the one-field dialog uses only the first.
            if (values.length < ipFields.length)
            {
                throw new IllegalArgumentException("Not enough values passed");
            }
            this.row = selectedRow;

            for (int i = 0; i < ipFields.length; i++)
            {
                ipFields[i].setText(values[i]);
            }

        }

        /**
         * Gets the values entered in the fields
         *
         * @return Array of strings containing the values entered in the IP
         *         address fields.
         */
        public String[] getFieldValues()
        {
            // Returns the current text of every field in field order, which matches the table's
            // column order.
            String[] values = new String[ipFields.length];

            for (int i = 0; i < ipFields.length; i++)
            {
                values[i] = ipFields[i].getText();
            }
            return values;
        }

        /**
         * Sets the focus on a particular field
         *
         * @param index Position of the field to get the focus.
         */
        public void setFocus(int index)
        {
            ipFields[index].requestFocus();
        }
    }

    /**
     * Panel for selecting the type of address entry.
     */
    private class AddChooserPopup extends TWGDialog implements ActionListener,
        KeyListener
    {
        private TWGDialogPanel mainPanel;
        private TWGDialogPanel selectionPanel;
        private ButtonGroup typeButtonGroup;
        private TWGDialogRadioButton enableUnicast;
        private TWGDialogRadioButton enableUnicastRange;
        private String selection;

        public AddChooserPopup(UFFrame parent)
        {
            super(parent, true);

            // set title text
            this.setTitle(getIPCNlsString("label.button.add"));

            // add client information
            this.addClient(buildView());

            setResizable(false);


            // Next stays disabled until a type is selected
            getOKButton().setEnabled(false);
            // The OK button reads Next and stays disabled until a radio button's action records a
            // selection. Focus starts on Cancel.
            setOKButtonText(getIPCNlsString("label.button.next"));
            getOKButton().getAccessibleContext().setAccessibleDescription(
                getIPCNlsString("accessibleDesc.button.next"));

            setDefaultFocusComponent(getCancelButton());

        }

        public void pCleanUp()
        {
            enableUnicastRange.removeActionListener(this);
            enableUnicast.removeActionListener(this);
        }

        public String getSelection()
        {
            return selection;
        }
        /**
         * Build the selection panel.
         *
         * @return the panel holding the address type radio buttons.
         */
        protected JPanel buildView()
        {
            // Create main panel
            mainPanel = new TWGDialogPanel();
            mainPanel.setLayout(new GridBagLayout());

            // build description
            selectionPanel = new TWGDialogPanel();
            selectionPanel.getAccessibleContext().setAccessibleName(
            getIPCNlsString("accessibleName.panel.selection"));

            selectionPanel.getAccessibleContext().setAccessibleDescription(
               getIPCNlsString("accessibleDesc.panel.selection"));

            GridBagLayout gb = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();
            selectionPanel.setLayout(gb);

            selectionPanel.setBorder
                (new javax.swing.border.EmptyBorder(20, 20, 20, 20));

            // Both radio buttons share one ButtonGroup, so only one type can be selected at a
            // time, and the dialog stores the action command of the chosen button.
            typeButtonGroup = new ButtonGroup();
            enableUnicastRange = new TWGDialogRadioButton(getIPCNlsString("title.unicastaddr"));
            enableUnicastRange.getAccessibleContext().setAccessibleDescription(
                getIPCNlsString("accessibleDesc.title.unicastaddr"));
            enableUnicastRange.setActionCommand(ACTION_COMMAND_ENABLE_UNICAST);
            enableUnicastRange.addActionListener(this);

            enableUnicast = new TWGDialogRadioButton(getIPCNlsString("title.unicastrange"));
            enableUnicast.getAccessibleContext().setAccessibleDescription(
                getIPCNlsString("accessibleDesc.title.unicastrange"));
            enableUnicast.setActionCommand(ACTION_COMMAND_ENABLE_UNICAST_RANGE);
            enableUnicast.addActionListener(this);

            typeButtonGroup.add(enableUnicastRange);
            typeButtonGroup.add(enableUnicast);

            gbc.gridx = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1.0;
            gbc.insets = new Insets(1,1,1,1);

            selectionPanel.add(enableUnicastRange, gbc);
            selectionPanel.add(enableUnicast, gbc);

            return selectionPanel;
        }

        /**
         * Verify data just before panel is closed. This can be used to check
         * cross-tab consistency and for informing users about current
         * problems.
         *
         *
         * @return True if valid data.
         */
        public boolean verifyOnClose()
        {
            boolean validData = true; // Assume success.

            // Always returns true; the disabled Next button already prevents continuing without a
            // selection.
            return validData;
        }

        /**
         * Records the selected address type and enables the Next button.
         *
         * @param e the action event.
         */
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            String actionCommand = e.getActionCommand();

            // if the user selected an address type, remember it and
            // enable the Next button
            if (actionCommand.equals(ACTION_COMMAND_ENABLE_UNICAST) ||
                actionCommand.equals(ACTION_COMMAND_ENABLE_UNICAST_RANGE))
            {
                selection = actionCommand;
                getOKButton().setEnabled(true);
                getOKButton().requestFocus();
            }
            super.actionPerformed(e);
        }

        public void keyPressed(KeyEvent e)
        {
            // Enter works as Next only once a type has been chosen, since the OK button is
            // disabled until then.
            if (e.getKeyCode() == KeyEvent.VK_ENTER && getOKButton().isEnabled())
            {
                pressOKButton();
            }
        }

        public void keyReleased(KeyEvent e) { }

        public void keyTyped(KeyEvent e) { }
    }

   /*********** - Utility Methods - ***************/

    private long countAddrRange(String addrStart, String addrEnd)
    {
        // Returns the inclusive size of a range. If the ends convert to 100 and 104, the count is
        // 5; equal ends give 1, and a reversed or unparsable pair gives 0.
        long count = 0;

        try
        {
            long addr1 = IpAddrUtil.getIpAddrAsLong(addrStart);
            long addr2 = IpAddrUtil.getIpAddrAsLong(addrEnd);

            if (addr2 >= addr1)
            {
                count = addr2 - addr1 + 1;
            }
        }
        catch (NumberFormatException nfx)
        {
            // not a valid address range, count stays 0
        }

        return count;
    }
}
