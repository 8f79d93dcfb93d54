/*
 * Shows and edits the TCP/IP discovery settings of the NetIPC driver: a subnet broadcast toggle, a
 * multicast toggle with its address and TTL, and a table of broadcast, relay, unicast and
 * unicast-range address entries. The constructor builds the view and then sends an asynchronous
 * "NetIPC" load command. CommandComplete wraps each returned Properties object in
 * NetDriverTCPIPProps and queues useLoadedProperties on the event thread, which fills the table
 * and enables the check boxes. Adding and editing go through AddChooserPopup and
 * AddressEntryPopup, whose AddrPanelInfo subclass validates the input and writes each change into
 * both the table and the driverprops vectors, keeping numDiscAddrs in step. On a dialog event of
 * type 1, saveProperties sends the edited properties back, but only if the load succeeded, and
 * pCleanUp then detaches the listeners.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGServerCommand;
import com.syrerio.twg.guilibs.IPAddressField;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogRadioButton;
import com.syrerio.twg.guilibs.TWGOptionPane;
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
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Properties GUI for the NetIPC Driver
 */
public class NetDriverPropGui extends JPanel
    implements
    ActionListener,
    WindowAttributeListener,
    CommandCompleteListener
{
    /**
     * Supplies the window attributes; the constructor registers this panel with it and pCleanUp
     * unregisters it, so the two calls must stay paired.
     */
    private TWGMainGUI main_console = null;
    private JPanel clientPanel = null;
    private JPanel propertiesPanel = null;
    private JPanel p1mainPanel = null;
    private JPanel p1main = null;
    private JPanel p1split = null;
    private JPanel pBroadcast = null;
    private JPanel pProperties = null;
    private JPanel pMulticast = null;
    /**
     * Broadcast address panel.
     */
    private JPanel broadcast = null;
    /**
     * Multicast address panel.
     */
    private JPanel multicast = null;
    private TitledBorder mainBorder = null;
    private TitledBorder propBorder = null;
    private TitledBorder p1maintitle = null;
    private TitledBorder mcastBorder = null;
    private TitledBorder bcastBorder = null;
    private CompoundBorder p1border = null;
    /**
     * Multicast address field label.
     */
    private JLabel mcl = null;
    /**
     * Multicast TTL combo box label.
     */
    private JLabel mtl = null;
    /**
     * Table of address entries.
     */
    private TWGTable addrTable = null;
    /**
     * Table of address entries model.
     */
    private TWGTableModel addrTableModel = null;
    /**
     * UI Container that holds the table.
     */
    private JScrollPane addrTableScroller = null;
    /**
     * UI Header for the table.
     */
    private JTableHeader addrTableHeader = null;
    /**
     * Address entries remove button.
     */
    private UFButton aRemoveButton = null;
    /**
     * Address entries add button.
     */
    private UFButton aAddButton = null;
    /**
     * Address entries edit button.
     */
    private UFButton aEditButton = null;
    /**
     * Address entries button group.
     */
    private TWGButtonGroup buttonGroup = null;
    /**
     * Default list selection model for table.
     */
    private DefaultListSelectionModel dlsm;
    /**
     * List selection bevavior handler.
     */
    private ListSelectionListener lsl;
    /**
     * Multicast Address Value.
     */
    private IPAddressField multicast_addr_fld;
    /**
     * Set only after CommandComplete has converted every returned Properties object; dialogEvent
     * saves only when it is true, so a failed or partial load never sends unloaded settings back
     * to the server.
     */
    private boolean good = false;
    /**
     * Null when the bundle could not be loaded, in which case getNlsString returns each key
     * unchanged.
     */
    private MultiLocaleBundle mlb = null;
    /**
     * Whether subnet broadcasts are enabled.
     */
    private JCheckBox broadGeneralBox = null;
    /**
     * Whether multicasting IP is enabled.
     */
    private JCheckBox multicastBox = null;
    /**
     * Multicast address Time-To-Live.
     */
    private JComboBox multicast_ttl_cb = null;
    /**
     * The number of discovery address entries
     */
    private long numDiscAddrs = 0;
    /**
     * Base file names per driver; loadProperties appends ".prop", so entry 0 requests
     * "TCPIP.prop".
     */
    private String[] drivernames =
    {"TCPIP"};
    /**
     * Filled by CommandComplete; only the first NUM_DRIVERS slots are used, and every control
     * handler reads the slot at DRIVER_NUMBER.
     */
    private NetDriverTCPIPProps[] driverprops =
    {null, null, null, null};
    /**
     * The four action commands are shared: AddChooserPopup sets them on its radio buttons and
     * reports the chosen one, and addrAdd maps that string back to a panel type.
     */
    private static final String ACTION_COMMAND_ENABLE_BROADCAST = "enableBroadcast";
    private static final String ACTION_COMMAND_ENABLE_RELAY = "enableRelay";
    private static final String ACTION_COMMAND_ENABLE_UNICAST = "enableUnicast";
    private static final String ACTION_COMMAND_ENABLE_UNICAST_RANGE = "enableUnicastRange";
    /**
     * Index into driverprops of the one driver whose settings the controls edit.
     */
    private static final int DRIVER_NUMBER = 0;
    /**
     * Bounds every per-driver loop, so the load, display and save loops each run once.
     */
    private static final int NUM_DRIVERS = 1;
    /**
     * Ceiling that verifyMaxEntriesNotExceeded compares against numDiscAddrs plus the size of a
     * new range.
     */
    private static final int MAX_DISCOVERY_ADDRESSES = 1000000;  // Maximum number of discovery addresses
    /**
     * Set by the first pCleanUp call; it stops cleanup from running twice and tells
     * UpdatePropertiesHandler that a NullPointerException came from a torn-down view.
     */
    private boolean cleaningup = false;
    NetDriverTCPIPProps props = null;
    
    /**
     * Construct a NetDriverPropGui--
     * Load up NLS strings--
     * Set up the view--
     * Apply the current window attributes and listen for changes--
     * Finally... Load up previously saved properties
     */
    public NetDriverPropGui()
    {
        try
        {
            // The bundle is loaded before buildView, because every label, tooltip and accessible
            // text there is looked up through getNlsString.
            mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.netipc.NetIPCNLS");
        }
        catch (MissingResourceException ex)
        {
            mlb = null;
            TWGOutput.println("NetDriverPropGui Unable to load resource bundle:" + ex);
        }
        main_console = TWGMainGUI.getMainConsole();
        // The view is built before the attributes are applied, because updateWithNewAttributes
        // colours the panels that buildView creates.
        buildView();
        updateWithNewAttributes(main_console.getWindowAttributes());
        main_console.addWindowAttributeChangeListener(this);
        // Loading is last and asynchronous; until its reply has been handled, the check boxes and
        // multicast controls stay disabled and the table stays empty.
        loadProperties();
    }
    
    private void buildView()
    {
        
        Font boldFont = NLSUtilities.getBoldFont();
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(10, 10, 10, 10));
        
//      Instantiate a new JPanel that will contain the driver's properties
        clientPanel = new JPanel();
        // Lays the properties column and the address entries column side by side inside the titled
        // main border.
        clientPanel.setLayout(new BoxLayout(clientPanel, BoxLayout.X_AXIS));
        mainBorder = new TitledBorder(getNlsString("label.tab.ipdisc"));
        mainBorder.setTitleFont(boldFont);
        clientPanel.setBorder(mainBorder);
        clientPanel.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.panel.ipdisc"));
        
//      Build the properties panel
        
        propertiesPanel = new JPanel(new BorderLayout());
        propertiesPanel.setBorder(new EmptyBorder(0, 10, 10, 5));
        
        pProperties = new JPanel();
        pProperties.setLayout(new GridBagLayout());
        propBorder = new TitledBorder(getNlsString("title.border.properties"));
        propBorder.setTitleFont(boldFont);
        pProperties.setBorder(propBorder);
        pProperties.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.panel.properties"));
        
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        // REMAINDER gives each properties sub-panel its own row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        pBroadcast = buildBroadcastPanel();
        pProperties.add(pBroadcast, c);
        
        // The broadcast box fills the width with no vertical weight; the multicast box takes all
        // leftover height without stretching, and with the north-west anchor both boxes sit at the
        // top.
        c.weighty = 1;
        c.fill = GridBagConstraints.NONE;
        pMulticast = buildMulticastPanel();
        pProperties.add(pMulticast, c);
        
        propertiesPanel.add(pProperties, BorderLayout.CENTER);
        clientPanel.add(propertiesPanel);
        
// Instantiate a new ButtonGroup to hold the buttons for the address entry panel
        
        buttonGroup = new TWGButtonGroup(SwingConstants.HORIZONTAL);
        buttonGroup.setName("buttonGroup");
        buttonGroup.add(Box.createHorizontalGlue());
        aAddButton = new UFButton(getNlsString("label.button.add"), true);
        aAddButton.addActionListener(this);
        // Add is usable at once; edit and remove start disabled and are turned on only by the
        // selection listener below.
        aAddButton.setEnabled(true);
        aAddButton.setToolTipText(getNlsString("tooltip.button.ip.add"));
        buttonGroup.add(aAddButton);
        buttonGroup.add(Box.createHorizontalStrut(10));
        aEditButton = new UFButton(getNlsString("label.button.edit"), true);
        aEditButton.addActionListener(this);
        aEditButton.setEnabled(false);
        aEditButton.setToolTipText(getNlsString("tooltip.button.edit"));
        buttonGroup.add(aEditButton);
        buttonGroup.add(Box.createHorizontalStrut(10));
        aRemoveButton = new UFButton(getNlsString("label.button.remove"), true);
        aRemoveButton.addActionListener(this);
        aRemoveButton.setEnabled(false);
        aRemoveButton.setToolTipText(getNlsString("tooltip.button.remove"));
        buttonGroup.add(aRemoveButton);
        buttonGroup.add(Box.createHorizontalGlue());
        buttonGroup.setBorder(new EmptyBorder(10, 10, 0, 10));
        
// Initialize the discovery data table
        
        String[][] initData = new String[1][3];
        String[] colHdr = new String[3];
        colHdr[0] = new String(getNlsString("header.ip.address"));
        colHdr[1] = new String(getNlsString("header.ip.subnet"));
        colHdr[2] = new String(getNlsString("header.type"));
        addrTableModel = new TWGTableModel(initData, colHdr);
        addrTable = new TWGTable(addrTableModel);
        // The model is built from a one-row array of nulls so it gets its three column headers;
        // removing that placeholder row leaves the table empty with its columns in place.
        addrTableModel.removeRow(0);
        addrTable.setShowGrid(true);
        addrTable.setUserCanHideColumns(false);
        addrTable.lockTable();
        addrTableHeader = addrTable.getTableHeader();
        addrTableHeader.setReorderingAllowed(false);
        addrTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Rendering is assigned by column class, so this renderer covers every column reporting
        // the same class as column 1.
        addrTable.setDefaultRenderer(addrTable.getColumnClass(1), new NetDriverTableCellRenderer());
                        
//      Can only select a single row within the table
        dlsm = new DefaultListSelectionModel();
        // With single selection, addrRemove's loop over selected rows handles at most one row, and
        // getSelectedRow in addrEdit names that row.
        dlsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addrTable.setSelectionModel(dlsm);
        
//      Define a listener for the table that allows the edit and remove buttons to be enabled
//      if an item in the table is selected
        lsl = new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent lse)
            {
            
//          Get the index of the item that is selected in the table
            
                int i = addrTable.getSelectedRow();
                // Both conditions must hold, so a selection index reported while the table has no
                // rows still leaves edit and remove disabled.
                if (i >= 0 && addrTableModel.getRowCount() > 0)
                {
                
//                  Enable the edit and remove buttons

                    aEditButton.setEnabled(true);
                    aRemoveButton.setEnabled(true);
                }
                else
                {
                
//                  Disable the edit and remove buttons

                    aEditButton.setEnabled(false);
                    aRemoveButton.setEnabled(false);
                }
            }
        };
        dlsm.addListSelectionListener(lsl);
        
// Set accessible names and descriptions for the table and its scroller

        addrTableScroller = addrTable.getScrollableView();
        addrTableScroller.getViewport().getAccessibleContext().setAccessibleName(getNlsString("title.border.addrentries"));
        addrTableScroller.getViewport().getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.table.addresses"));
        addrTable.getAccessibleContext().setAccessibleName(getNlsString("title.border.addrentries"));
        addrTable.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.table.addresses"));
        
// Instantiate a new JPanel that will contain the address entries

        p1split = new JPanel();
        p1split.setLayout(new BorderLayout());
        p1split.add(addrTableScroller, BorderLayout.CENTER);
        
        p1mainPanel = new JPanel(new BorderLayout());
        p1mainPanel.setBorder(new EmptyBorder(0, 5, 10, 10));
        p1main = new JPanel();
        p1maintitle = new TitledBorder(getNlsString("title.border.addrentries"));
        p1maintitle.setTitleFont(boldFont);
        // The compound border adds 10 pixels of padding inside the titled frame around the table
        // and buttons.
        p1border = new CompoundBorder(p1maintitle, new EmptyBorder(10, 10, 10, 10));
        p1main.setBorder(p1border);
        p1main.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.panel.addrentries"));
        p1main.setLayout(new BorderLayout());
        p1main.add(p1split, BorderLayout.CENTER);
        // The button row sits under the table, with glue on both ends of the group to centre the
        // three buttons.
        p1main.add(buttonGroup, BorderLayout.SOUTH);
        p1mainPanel.add(p1main, BorderLayout.CENTER);
        clientPanel.add(p1mainPanel);
        add(clientPanel, BorderLayout.CENTER);
    }
    
    private JPanel buildBroadcastPanel()
    {
        JPanel broadcastPanel = new JPanel(new BorderLayout());
        broadcastPanel.setBorder(new EmptyBorder(0, 10, 5, 10));
        Font boldFont = NLSUtilities.getBoldFont();
        broadcast = new JPanel();
        bcastBorder = new TitledBorder(getNlsString("title.broadcast"));
        bcastBorder.setTitleFont(boldFont);
        broadcast.setBorder(bcastBorder);
        broadcast.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.panel.broadcast"));
        broadcast.setLayout(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        broadGeneralBox = new JCheckBox(getNlsString("label.checkbox.ip.broadcast"));
        broadGeneralBox.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.checkbox.ip.broadcast"));
        // actionPerformed recognises this check box by the action command "broadGeneral", not by
        // object identity.
        broadGeneralBox.setActionCommand("broadGeneral");
        broadGeneralBox.addActionListener(this);
        // Stays disabled until useLoadedProperties sets it from the loaded broadGeneral value; its
        // handler writes into driverprops, which has no object before the load.
        broadGeneralBox.setEnabled(false);
        c.weightx = 1.0d;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(5, 5, 5, 5);
        broadcast.add(broadGeneralBox, c);
        
        broadcastPanel.add(broadcast, BorderLayout.CENTER);
        return broadcastPanel;
    }
    
    private JPanel buildMulticastPanel()
    {
        JPanel multicastPanel = new JPanel(new BorderLayout());
        multicastPanel.setBorder(new EmptyBorder(5, 10, 10, 10));
        Font boldFont = NLSUtilities.getBoldFont();
        multicast = new JPanel();
        mcastBorder = new TitledBorder(getNlsString("title.border.multicast"));
        mcastBorder.setTitleFont(boldFont);
        multicast.setBorder(mcastBorder);
        multicast.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.panel.multicast"));
        multicast.setLayout(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        multicastBox = new JCheckBox(getNlsString("label.checkbox.ip.mcast"));
        multicastBox.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.checkbox.ip.mcast"));
        // actionPerformed matches this action command to enable or disable the address field and
        // TTL box.
        multicastBox.setActionCommand("multicastBox");
        multicastBox.addActionListener(this);
        multicastBox.setEnabled(false);
        c.weightx = 1.0d;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(5, 5, 5, 5);
        
        multicast.add(multicastBox, c);
        
        mcl = new JLabel(getNlsString("label.field.ip.mcast"));
        c.anchor = GridBagConstraints.WEST;
        // RELATIVE puts the label in the next-to-last cell so the REMAINDER field after it ends
        // the row; the TTL label and combo box are paired the same way.
        c.gridwidth = GridBagConstraints.RELATIVE;
        multicast.add(mcl, c);
        
        multicast_addr_fld = new IPAddressField(false);
        multicast_addr_fld.setText(NetDriverTCPIPProps.MULTICAST_ADDRESS_DEFAULT);
        // Starts with the default address and disabled; it is enabled together with the multicast
        // check box.
        multicast_addr_fld.setEnabled(false);
        c.gridwidth = GridBagConstraints.REMAINDER;
        multicast.add(multicast_addr_fld, c);
        
        mtl = new JLabel(getNlsString("label.field.ip.ttl"));
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.RELATIVE;
        multicast.add(mtl, c);
        
        // Entry i holds the text of i + 1, so choices run from 1 to 255 and every index is TTL
        // minus one: TTL 1 is index 0, TTL 255 is index 254.
        String ttls[] = new String[255];
        for (int i = 0; i < 255; i++)
            ttls[i] = String.valueOf(i + 1);
        
        multicast_ttl_cb = new JComboBox(ttls);
        multicast_ttl_cb.getAccessibleContext().setAccessibleName(mtl.getText());
        multicast_ttl_cb.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.combo.ip.ttl"));
        // Uses the same minus-one mapping as useLoadedProperties, and verifyOnClose reverses it
        // with plus one.
        multicast_ttl_cb.setSelectedIndex(NetDriverTCPIPProps.MULTICAST_TTL_DEFAULT - 1);
        multicast_ttl_cb.setEnabled(false);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(2, 0, 2, 0);
        multicast.add(multicast_ttl_cb, c);
        
        multicastPanel.add(multicast, BorderLayout.CENTER);
        return multicastPanel;
    }
    
    private void pCleanUp()
    {
        // A second call returns at once; without the guard it would dereference panels that the
        // first call set to null.
        if (!cleaningup)
        {
            cleaningup = true;
            // Listeners are removed before the panels are emptied, so no attribute change, button
            // click or selection change can reach a field that is about to be nulled.
            main_console.removeWindowAttributeChangeListener(this);
            aRemoveButton.removeActionListener(this);
            aAddButton.removeActionListener(this);
            aEditButton.removeActionListener(this);
            broadGeneralBox.removeActionListener(this);
            multicastBox.removeActionListener(this);
            dlsm.removeListSelectionListener(lsl);
            removeAll();
            clientPanel.removeAll();
            clientPanel = null;
            propertiesPanel.removeAll();
            propertiesPanel = null;
            pProperties.removeAll();
            pProperties = null;
            p1split.removeAll();
            p1split = null;
            p1mainPanel.removeAll();
            p1mainPanel = null;
            p1main.removeAll();
            p1main = null;
            pBroadcast.removeAll();
            pBroadcast = null;
            pMulticast.removeAll();
            pMulticast = null;
            broadcast.removeAll();
            broadcast = null;
            multicast.removeAll();
            multicast = null;
            // The address field has its own pCleanUp, which runs before the reference is dropped.
            multicast_addr_fld.pCleanUp();
            multicast_addr_fld = null;
            mainBorder = null;
            propBorder = null;
            p1maintitle = null;
            mcl = null;
            mtl = null;
        }
    }
    
    public void windowAttributesChanged(WindowAttributeEvent event)
    {
        // Called by the console for each attribute change while this panel is registered, so
        // colours follow the console's settings.
        updateWithNewAttributes(event.getWindowAttributes());
    }
    
    public void updateWithNewAttributes(WindowAttributes wa)
    {
        // No component is treated as a console or image label here; every listed component gets
        // panel colouring.
        JComponent[] consoles =
        {};
        ImageLabel[] labels =
        {};
        // Each entry is a field assigned in buildView or one of the panel builders, which is why
        // the constructor builds the view first.
        JComponent[] panels =
        {
            this, clientPanel, p1split, p1main, p1mainPanel, pBroadcast, broadcast, pMulticast, multicast, buttonGroup, mcl, mtl,
            broadGeneralBox, multicastBox, propertiesPanel, pProperties
        };
        wa.applyColors(consoles, labels, panels);
        // Invalidate, validate and repaint so the new attributes are laid out and drawn at once,
        // not at the next unrelated repaint.
        invalidate();
        validate();
        repaint();
    }
    
/**
 * Fill the address table and the broadcast and multicast controls
 * from the loaded driver properties.-- Address lists that are
 * missing are replaced with empty vectors.-- Broadcast entries are
 * "address mask" strings, unicast entries are single addresses or
 * "start - end" ranges.
 */
    private void useLoadedProperties()
    {
        // For each address vector a null is replaced with an empty Vector, so the add, edit and
        // remove handlers can call removeElement and addElement without null checks.
        for (int i = 0; i < NUM_DRIVERS; i++)
        {
            if (driverprops[i].broad_addresses != null)
            {
                int x;
                int listsize = driverprops[i].broad_addresses.size();
                
                // Each broadcast line counts as one discovery address.
                numDiscAddrs += listsize;
                
                for (x = 0; x < listsize; x++)
                {
                    String propline;
                    String[] rowData;
                    propline = (String)driverprops[i].broad_addresses.elementAt(x);
                    rowData = new String[3];
                    rowData[0] = propline.substring(0, propline.indexOf(" "));
                    rowData[1] = propline.substring(propline.lastIndexOf(" ") + 1);
                    rowData[2] = getNlsString("title.broadcast");
                    addrTableModel.addRow(rowData);
                }
            }
            else
            {
                driverprops[i].broad_addresses = new Vector();
            }
            
            // Relay lines add no rows; this pass must follow the broadcast pass, because it
            // relabels broadcast rows already in the table.
            if (driverprops[i].relay_addresses != null)
            {
                int x;
                int listsize = driverprops[i].relay_addresses.size();
                
                numDiscAddrs += listsize;
                
                for (x = 0; x < listsize; x++)
                {
                    String propline;
                    String newRelay;
                    
                    propline = (String)driverprops[i].relay_addresses.elementAt(x);
                    // Only the last space-separated token is used as the relay address, so a line
                    // with a leading value still matches on its final address.
                    newRelay = propline.substring(propline.lastIndexOf(" ") + 1);
                    // All rows are scanned, so every broadcast row with that address in column 0
                    // is relabelled as a relay.
                    for (int y = 0; y < addrTableModel.getRowCount(); y++)
                    {
                        if (((String)addrTableModel.getValueAt(y, 0)).equals(newRelay))
                        {
                            addrTableModel.setValueAt(getNlsString("title.relay"), y, 2);
                        }
                    }
                }
            }
            else
            {
                driverprops[i].relay_addresses = new Vector();
            }
            
            if (driverprops[i].uni_addresses != null)
            {
                int x;
                int listsize = driverprops[i].uni_addresses.size();
                for (x = 0; x < listsize; x++)
                {
                    String propline;
                    String addr1, addr2;
                    String[] rowData;
                    int dashIndex;
                    
                    propline = (String)driverprops[i].uni_addresses.elementAt(x);
                    dashIndex = propline.indexOf("-");
                    rowData = new String[3]; // Format of unicast address range: start - end
                    
                    if (dashIndex > 0) // Get the start addr & remove blanks
                    {
                        addr1 = (propline.substring(0, dashIndex)).trim();
                        rowData[0] = addr1;
                        addr2 = (propline.substring(dashIndex + 1)).trim();
                        rowData[1] = addr2;
                        numDiscAddrs += countAddrRange(addr1, addr2);
                    }
                    else // Single address, no range
                    {
                        rowData[0] = propline.trim();
                        // A single space in column 1 marks a single unicast address; addrEdit
                        // checks for it to choose the single-address panel over the range panel.
                        rowData[1] = " ";
                        numDiscAddrs++;
                    }
                    rowData[2] = getNlsString("title.unicast");
                    
                    addrTableModel.addRow(rowData);
                }
            }
            else
            {
                driverprops[i].uni_addresses = new Vector();
            }
        }
        // The check boxes are enabled only here, after driverprops holds the loaded data their
        // handlers write to.
        broadGeneralBox.setSelected(driverprops[DRIVER_NUMBER].broadGeneral);
        broadGeneralBox.setEnabled(true);
        // Multicast is enabled when an address is configured
        multicastBox.setSelected(driverprops[DRIVER_NUMBER].multicast_addresses.size() != 0);
        multicastBox.setEnabled(true);
        // A stored TTL of 32 selects index 31, which shows "32".
        multicast_ttl_cb.setSelectedIndex(driverprops[DRIVER_NUMBER].multicast_ttl - 1);
        if (driverprops[DRIVER_NUMBER].multicast_addresses.size() > 0)
        {
            // Only the first stored multicast address is shown; the field and TTL box are enabled
            // only when multicast is on.
            multicast_addr_fld.setText((String)driverprops[DRIVER_NUMBER].multicast_addresses.elementAt(0));
            multicast_addr_fld.setEnabled(true);
            multicast_ttl_cb.setEnabled(true);
        }
    }
    
/**
 * This method handles perform action for the add, edit and remove buttons of
 * the Address Entries panel and for the broadcast and multicast check boxes
 */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        String actionCommand = e.getActionCommand();
        
        // Buttons are told apart by object identity; the check boxes are identified by their
        // action commands.
        if (source instanceof UFButton)
        {
            if (source == aAddButton)
            {
                addrAdd();
            }
            else if (source == aEditButton)
            {
                addrEdit();
            }
            else if (source == aRemoveButton)
            {
                addrRemove();
            }
        }
        else if (actionCommand.equals("broadGeneral"))
        {
            // The broadcast setting goes straight into the driver properties, with no further
            // check when the dialog closes.
            driverprops[DRIVER_NUMBER].broadGeneral = broadGeneralBox.isSelected();
        }
        else if (actionCommand.equals("multicastBox"))
        {
            if (multicastBox.isSelected())
            {
                multicast_ttl_cb.setEnabled(true);
                multicast_addr_fld.setEnabled(true);
                // Clearing before adding leaves exactly one element, the current field text;
                // verifyOnClose later validates it and replaces element 0.
                driverprops[DRIVER_NUMBER].multicast_addresses.setSize(0);
                driverprops[DRIVER_NUMBER].multicast_addresses.addElement(multicast_addr_fld.getText().trim());
            }
            else
            {
                multicast_ttl_cb.setEnabled(false);
                multicast_addr_fld.setEnabled(false);
                // An empty list is how an unchecked multicast box is stored, and it is what
                // useLoadedProperties and checkShowNoDiscoveryWarning read back as off.
                driverprops[DRIVER_NUMBER].multicast_addresses.setSize(0);
            }
        }
    }
    
/**
 * Determine whether to show a warning about there being no
 * defined discovery methods (i.e. IP addresses) defined.
 */
    private boolean checkShowNoDiscoveryWarning()
    {
        // No addresses defined and neither broadcast nor multicast is enabled?
        if (
            addrTableModel.getRowCount() == 0
                            &&
            !driverprops[DRIVER_NUMBER].broadGeneral
                        &&
            driverprops[DRIVER_NUMBER].multicast_addresses.size() == 0)
        {
            // The dialog's parent is the panel's top-level frame.
            UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(this);
            int selection = TWGOptionPane.showConfirmDialog(frame, getNlsString("msg.err.ip.nodisc"), getNlsString("title.alert"), 0, 2);
            // A result of 1 returns false and keeps the dialog open; any other result lets the
            // close go ahead with no discovery method set.
            if (selection == 1)
            {
                // Don't close
                return false;
            }
        }
        return true;
    }
    
/**
 * Verify what's on the popup panel when OK is pressed.
 */
    public boolean verifyOnClose()
    {
        boolean result = true;
        // Before the load has completed there is nothing to check or save, so closing is always
        // allowed.
        if (driverprops[DRIVER_NUMBER] == null)
        {
            return true;
        }
        // The TTL is copied back whether or not multicast is on, turning combo index 31 into TTL
        // 32.
        driverprops[DRIVER_NUMBER].multicast_ttl = multicast_ttl_cb.getSelectedIndex() + 1;
        if (multicastBox.isSelected())
        {
            String s = multicast_addr_fld.getText().trim();
            try
            {
                InetAddress inet = InetAddress.getByName(s);
                if (!inet.isMulticastAddress())
                {
                    // Invalid multicast address -- Revert to default
                    s = NetDriverTCPIPProps.MULTICAST_ADDRESS_DEFAULT;
                    JFrame frame = (UFFrame)UFFrame.getTopLevelParent(this);
                    TWGOptionPane.showMessageDialog(
                        frame,
                        getNlsString("msg.err.ip.notmcast"),
                        getNlsString("title.alert"), 2);
                    // The field is reset to the default and focused, and false keeps the dialog
                    // open, so the user sees the replaced value before closing again.
                    multicast_addr_fld.setText(NetDriverTCPIPProps.MULTICAST_ADDRESS_DEFAULT);
                    multicast_addr_fld.requestFocus();
                    result = false;
                }
            }
            catch (UnknownHostException uhx)
            {
                s = NetDriverTCPIPProps.MULTICAST_ADDRESS_DEFAULT;
                JFrame frame = (UFFrame)UFFrame.getTopLevelParent(this);
                TWGOptionPane.showMessageDialog(
                    frame,
                    getNlsString("msg.err.ip.badmcast"),
                    getNlsString("title.alert"), 2);
                multicast_addr_fld.setText(NetDriverTCPIPProps.MULTICAST_ADDRESS_DEFAULT);
                multicast_addr_fld.requestFocus();
                result = false;
            }
            if (result)
            {
                // Element 0 exists here: while the box is checked the list was filled by
                // useLoadedProperties or by the check box handler; on a failed check the stored
                // value is left unchanged.
                driverprops[DRIVER_NUMBER].multicast_addresses.setElementAt(s, 0);
            }
        }
        if (result)
        {
            // The no-discovery warning runs only after the multicast check passes, so the user
            // never gets both alerts for one close.
            result = checkShowNoDiscoveryWarning();
        }
        return result;
    }
    
    public void dialogEvent(UFDialogEvent evt)
    {
        // Only event type 1 saves and cleans up; other event types leave the panel alone.
        if (evt.getType() == 1)
        {
            if (good)
                saveProperties();
            // Cleanup runs even when nothing was loaded or saved, so listeners never stay
            // registered on the console.
            this.pCleanUp();
        }
    }
    
/**
 * Removes the selected address entries, asking for confirmation
 * when delete prompting is set
 */
    private void addrRemove()
    {
        int[] itemIndexes;
        int i;
        
        itemIndexes = addrTable.getSelectedRows();
        
        // The loop runs from the highest selected index down, so removing a row cannot shift rows
        // still to be handled; with single selection it runs at most once.
        for (i = itemIndexes.length - 1; i >= 0; i--)
        {
            String warning = getNlsString("msg.warn.remove") + "  " + (String)addrTableModel.getValueAt(itemIndexes[i], 0);
            int remrc = 0;
            String selAddr = (String)addrTableModel.getValueAt(itemIndexes[i], 0);
            String selMask = (String)addrTableModel.getValueAt(itemIndexes[i], 1);
            String selType = (String)addrTableModel.getValueAt(itemIndexes[i], 2);
            UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(this);
            // When delete prompting is off, the short-circuit skips the dialog; otherwise only a
            // confirmation result of 0 removes the row.
            if (!(TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(1))
                            ||
                            TWGOptionPane.showConfirmDialog(
                                frame,
                                warning,
                                getNlsString("title.confirm.remove"),
                                0) == 0)
            {
                addrTableModel.removeRow(itemIndexes[i]);
                // Broadcast and relay rows are both stored as "address mask" here; removeElement
                // drops the first equal entry and does nothing if there is none, so it is called
                // for every row type.
                driverprops[DRIVER_NUMBER].broad_addresses.removeElement(selAddr + " " + selMask);
                // The relay and unicast lists are searched only when the server version divided by
                // 100000 reaches 3000.
                if (TWGConVersion.getServerVersion() / 100000 >= 3000)
                {
                    driverprops[DRIVER_NUMBER].relay_addresses.removeElement(selAddr);
                    // Both the range form "start - end" and the bare address are tried, because
                    // the unicast type label alone does not say which form the row came from.
                    driverprops[DRIVER_NUMBER].uni_addresses.removeElement(selAddr + " - " + selMask);
                    driverprops[DRIVER_NUMBER].uni_addresses.removeElement(selAddr);
                }
                // Unicast rows subtract the number of addresses their two columns span; broadcast
                // and relay rows subtract one.
                if (selType.equals(getNlsString("title.unicast")))
                {
                    numDiscAddrs -= countAddrRange(selAddr, selMask);
                }
                else
                {
                    numDiscAddrs--;
                }
                // The removed row held the selection, so edit and remove are disabled and focus
                // returns to Add.
                aEditButton.setEnabled(false);
                aRemoveButton.setEnabled(false);
                aAddButton.requestFocus();
            }
        }
        
    }
    
/**
 * This method opens a new popup based on the address type selected
 * for editing, filled with the values of the selected entry.
 */
    private void addrEdit()
    {
        AddrPanelInfo panelInfo;
        int itemIndex;
        String selectedValue1;
        String selectedValue2;
        String selectedType;
        
        itemIndex = addrTable.getSelectedRow();
        if (itemIndex >= 0)
        {
            selectedValue1 = (String)addrTableModel.getValueAt(itemIndex, 0);
            selectedValue2 = (String)addrTableModel.getValueAt(itemIndex, 1);
            selectedType = (String)addrTableModel.getValueAt(itemIndex, 2);
            
//          Pick the entry panel matching the selected address type
            
            UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(this);
            // The type column holds localized text, so the row type is found by comparing it with
            // the same lookups that wrote it.
            if (getNlsString("title.broadcast").equals(selectedType))
            {
                panelInfo = new BroadcastAddrPanelInfo(getNlsString("addrpanel.edit.broadcast"));
            }
            else if (getNlsString("title.relay").equals(selectedType))
            {
                panelInfo = new RelayAddrPanelInfo(getNlsString("addrpanel.edit.relay"));
            }
            else if (selectedValue2.equals(" "))
            {
                panelInfo = new UnicastAddrPanelInfo(getNlsString("addrpanel.edit.unicast"));
            }
            else
            {
                panelInfo = new UnicastRangeAddrPanelInfo(getNlsString("addrpanel.edit.unirange"));
            }
            AddressEntryPopup addrEntryPop = new AddressEntryPopup(frame, panelInfo);
            String[] fields =
            {selectedValue1, selectedValue2};
            // Passing itemIndex makes updateAddrTable replace that row instead of appending; both
            // column values are passed, and the one-field unicast panel uses only the first.
            addrEntryPop.setFieldValues(fields, itemIndex);
            addrEntryPop.show();
        }
        
//      Update the edit and remove buttons from the current selection
        
        itemIndex = addrTable.getSelectedRow();
        if (itemIndex < 0)
        {
            aEditButton.setEnabled(false);
            aRemoveButton.setEnabled(false);
            aAddButton.requestFocus();
        }
        else
        {
            aEditButton.setEnabled(true);
            aRemoveButton.setEnabled(true);
            aAddButton.requestFocus();
        }
    }
    
/**
 * Lets the user choose an address type and then enter a new address entry
 */
    private void addrAdd()
    {
        UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(this);
        AddChooserPopup chooser = new AddChooserPopup(frame);
        String selection = null;
        AddrPanelInfo panelInfo;
        
        chooser.show();
        // Only a chooser that ended with last action 1 and a recorded choice leads to the entry
        // popup; its OK button stays disabled until a radio button has been picked.
        if (chooser.getLastAction() == 1 && chooser.getSelection() != null)
        {
            selection = chooser.getSelection();
            panelInfo = null;
            if (selection.equals(ACTION_COMMAND_ENABLE_BROADCAST))
            {
                panelInfo = new BroadcastAddrPanelInfo();
            }
            else if (selection.equals(ACTION_COMMAND_ENABLE_RELAY))
            {
                panelInfo = new RelayAddrPanelInfo();
            }
            else if (selection.equals(ACTION_COMMAND_ENABLE_UNICAST))
            {
                panelInfo = new UnicastAddrPanelInfo();
            }
            else if (selection.equals(ACTION_COMMAND_ENABLE_UNICAST_RANGE))
            {
                panelInfo = new UnicastRangeAddrPanelInfo();
            }
            // The popup's row stays at -1, so updateAddrTable appends a new row instead of
            // replacing one.
            AddressEntryPopup addrEntryPop = new AddressEntryPopup(frame, panelInfo);
            addrEntryPop.show();
        }
    }
    
/**
 * Method to get the NLS string with the given ID.
 * @param ID The ID of the string to retrieve.
 * @return Retrieved string (or the ID string on failure).
 */
    public String getNlsString(String ID)
    {
        String name = ID;
        try
        {
            if (mlb != null)
            {
                // The string is looked up for the current default locale on every call.
                name = mlb.getString(Locale.getDefault(), ID);
            }
        }
        catch (MissingResourceException mrx)
        {
            // A missing key comes back as the key itself, so writes and reads that use the same
            // key still compare equal.
            TWGOutput.println("NetDriverPropGui.getNlsString Unable to find string ID:" + ID);
        }
        return name;
    }
    
/**
 * Request the driver properties from the server.-- The reply is
 * handled asynchronously by CommandComplete.
 */
    private boolean loadProperties()
    {
        TWGServerCommand cmd = new TWGServerCommand("NetIPC");
        try
        {
            // The load request starts with 1, where saveProperties starts with 2; both go to the
            // same "NetIPC" command.
            cmd.AddObjectAsInputParm(new Integer(1));
            for (int i = 0; i < NUM_DRIVERS; i++)
            {
                // The directory, with a trailing separator, and the file name go as two separate
                // parameters for each driver.
                cmd.AddObjectAsInputParm(TWGEnvironment.getDataDirectory() + File.separator);
                cmd.AddObjectAsInputParm(drivernames[i] + ".prop");
            }
        }
        catch (NotSerializableException e)
        {
            TWGOutput.println("NetDriverPropGui.loadProperties Error creating server command:" + e);
            return false;
        }
        
        try
        {
            // The listener is set before sending, so a fast reply still finds CommandComplete
            // attached.
            cmd.setCommandCompleteListener(this);
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
            // True only once the command has been sent; the constructor ignores the result, so a
            // failed send just leaves the controls disabled and good false.
            return true;
        }
        catch (InterruptedException ex)
        {
            TWGOutput.println("NetDriverPropGui.loadProperties Exception sending server command:" + ex);
            return false;
        }
        catch (ServiceNodeException ex)
        {
            TWGOutput.println("NetDriverPropGui.loadProperties ServiceNodeException sending server command:" + ex);
            return false;
        }
    }
    
/**
 * Store the driver properties returned by the server and update
 * the view on the event dispatch thread.
 * @param cmd The completed server command
 */
    public void CommandComplete(Command cmd)
    {
        // Exactly one output per driver is expected; any other count is ignored and good stays
        // false, which blocks saving.
        if (cmd.NumOutputParms() != NUM_DRIVERS)
        {
            return;
        }

        for (int i = 0; i < NUM_DRIVERS; i++)
        {
            try
            {
                Object o = cmd.GetObjectFromOutputParm(i);
                // An output that is not a Properties object stops processing, leaving the view
                // unfilled and good false.
                if (o instanceof Properties)
                {
                    driverprops[i] = new NetDriverTCPIPProps((Properties)o);
                }
                else
                {
                    return;
                }
            }
            catch (ObjectStreamException ex)
            {
                TWGOutput.println("NetDriverPropGui.CommandComplete Exception reading output parm:" + ex);
                return;
            }
            catch (ClassNotFoundException ex)
            {
                TWGOutput.println("NetDriverPropGui.CommandComplete Unknown object type:" + ex);
                return;
            }
        }

        // Filling the table and controls is queued onto the Swing event thread, because this reply
        // may arrive on a different thread.
        UpdatePropertiesHandler uph = new UpdatePropertiesHandler();
        SwingUtilities.invokeLater(uph);
        // From here on, a dialog event of type 1 sends the properties back to the server.
        good = true;
    }
    
/**
 * Save the changes made by the user to the current properties--
 * Send an asynchronous command with the driver properties--
 */
    private void saveProperties()
    {
        
        TWGServerCommand cmd = new TWGServerCommand("NetIPC");
        try
        {
            cmd.AddObjectAsInputParm(new Integer(2));
            for (int i = 0; i < NUM_DRIVERS; i++)
            {
                // For each driver, putAll is called before that driver's Properties object is
                // taken as a command parameter.
                driverprops[i].putAll();
                cmd.AddObjectAsInputParm(driverprops[i].getProperties());
            }
        }
        catch (NotSerializableException ex)
        {
            TWGOutput.println("NetDriverPropGui.saveProperties Exception creating server command:" + ex);
            return;
        }
        
        try
        {
            // No completion listener is set; send failures are only logged, because the dialog is
            // already closing.
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
        }
        catch (InterruptedException ex)
        {
            TWGOutput.println("NetDriverPropGui.saveProperties Exception sending server command:" + ex);
        }
        catch (ServiceNodeClosedException ex)
        {
            TWGOutput.println("NetDriverPropGui.saveProperties Console Service Node closed:" + ex);
        }
        catch (ServiceNodeException ex)
        {
            TWGOutput.println("NetDriverPropGui.saveProperties ServiceNodeException sending server command:" + ex);
        }
    }
    
    private long countAddrRange(String addrStart, String addrEnd)
    {
        long count = 0;
        
        try
        {
            long addr1 = IpAddrUtil.getIpAddrAsLong(addrStart);
            long addr2 = IpAddrUtil.getIpAddrAsLong(addrEnd);
            
            // With converted values 100 and 104 the count is 104 - 100 + 1 = 5, equal values give
            // 1, and a reversed pair or an unparseable address gives 0.
            if (addr2 >= addr1)
            {
                count = (addr2 - addr1) + 1;
            }
        }
        catch (NumberFormatException nfx)
        {
            TWGOutput.println("NetDriverPropGui.countAddrRange Bad ip address entry: " + nfx);
        }
        
        return count;
    }
    
    /**
     * Get the help ID mapping filename.
     */
    public String getHelpTopicsMapping()
    {
        return "/com/syrerio/twg/netipc/NetDriverHelp";
    }
    
    /**
     * The ID of the topic that will be first displayed when the help menu item is selected.
     */
    public String getHelpTopicID()
    {
        return "NetDriver.Discovery";
    }
    
    public String getTitle()
    {
        // Uses the same key as the main titled border, so the tab title and the frame title match.
        return getNlsString("label.tab.ipdisc");
    }
    
    class NetDriverTableCellRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex)
        {
            // The base renderer sets text and selection colours first; null cells are then blanked
            // and every other cell is left-aligned on this single shared renderer instance.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
            if (value == null)
            {
                setText("");
            }
            else
            {
                setHorizontalAlignment(LEFT);
            }
            return this;
        }
    }
    
    /**
     * Runnable to update the properties
     */
    class UpdatePropertiesHandler implements Runnable
    {
        public void run()
        {
            try
            {
                // Runs on the event thread through invokeLater from CommandComplete.
                useLoadedProperties();
            }
            catch (NullPointerException npx)
            {
                // If pCleanUp ran before the reply arrived, the fields it nulled cause this
                // exception; it is printed only when cleanup has not started.
                if (!cleaningup)
                    npx.printStackTrace();
            }
        }
    }
    
    /**
     * A class encapsulating all of the data required to 
     * build the view of one of the address entry panels.
     */
    private abstract class AddrPanelInfo
    {
        private String title;
        private String description;
        private String[] labels;
        /**
         * Parallel to labels: each entry is FIELD_TYPE_IP_ADDRESS or FIELD_TYPE_SUBNET_MASK and
         * chooses the field's validation and tooltip in AddressEntryPopup.
         */
        private int[] types;
        
        AddrPanelInfo(String title, String desc)
        {
            this.title = title;
            description = desc;
        }
        
        public void setLabelsAndTypes(String[] labels, int[] types) throws IllegalArgumentException
        {
            // Equal lengths are required because AddressEntryPopup builds one label and one field
            // per index; the popup constructor checks this again.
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
         * The first `entries` columns are compared only against rows whose type label matches.
         * With entries = 1 only column 0 is checked, so a single unicast address equal to a
         * range's start counts as a duplicate. A field count other than `entries` also returns
         * false, and the caller reports that as a duplicate. The row being edited is skipped, as
         * the edit replaces it.
         */
        protected boolean verifyNoDuplicateEntries(AddressEntryPopup dialog, String label, int entries)
        {
            String[] values = dialog.getFieldValues();
            int i;
            int j;
            
            if (values.length != entries)
            {
                return false;
            }
            
            for (i = 0; i < addrTableModel.getRowCount(); i++)
            {
                if (i != dialog.row && ((String)addrTableModel.getValueAt(i, 2)).equals(label))
                {
                    boolean matchingRow = true;
                    
                    for (j = 0; j < entries && matchingRow; j++)
                    {
                        if (!((String)addrTableModel.getValueAt(i, j)).equals(values[j]))
                        {
                            matchingRow = false;
                        }
                    }
                    if (matchingRow)
                    {
                        return false;
                    }
                }
            }
            return true;
        }
        
        protected boolean verifyMaxEntriesNotExceeded(long count)
        {
            // With 999,990 addresses counted, a 20-address range gives 1,000,010, which exceeds
            // 1,000,000 and fails; a 10-address range gives exactly 1,000,000 and passes.
            return ((numDiscAddrs + count) <= MAX_DISCOVERY_ADDRESSES);
        }
        
        /**
         * Called from AddressEntryPopup.verifyOnClose once every field has passed the syntax
         * checks; false keeps the entry dialog open.
         */
        public abstract boolean validate(AddressEntryPopup dialog);

        /**
         * Called on entry dialog event type 1 with row -1 for an add or the edited row's index; it
         * updates the table, the driverprops vectors and numDiscAddrs together.
         */
        public abstract boolean updateAddrTable(AddressEntryPopup dialog, int row);
    }
    
    /**
     * BroadcastAddrPanelInfo class
     */
    private class BroadcastAddrPanelInfo extends AddrPanelInfo
    {
        BroadcastAddrPanelInfo(String title)
        {
            super(title, getNlsString("addrpanel.desc.broadcast"));
            String[] labels =
            {
                getNlsString("label.field.ipaddr"), getNlsString("label.field.subnet")
            };
            int[] types =
            {
                AddressEntryPopup.FIELD_TYPE_IP_ADDRESS, AddressEntryPopup.FIELD_TYPE_SUBNET_MASK
            };
            // The broadcast panel has two fields: an address, then a subnet mask.
            setLabelsAndTypes(labels, types);
        }
        
        BroadcastAddrPanelInfo()
        {
            // The no-argument form is used by addrAdd with the add title; addrEdit passes an edit
            // title.
            this(getNlsString("addrpanel.title.broadcast"));
        }
        
        public boolean validate(AddressEntryPopup dialog)
        {
            boolean result = true;
            
            // Both address and mask are compared against broadcast rows only, so the same address
            // with a different mask is not a duplicate.
            result = verifyNoDuplicateEntries(dialog, getNlsString("title.broadcast"), 2);
            
            if (!result)
            {
                UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(dialog);
                TWGOptionPane.showMessageDialog(frame, getNlsString("msg.err.duplicate"), getNlsString("label.field.ipaddr"), 0);
                dialog.setFocus(0);
            }
            
            return result;
        }
        
        public boolean updateAddrTable(AddressEntryPopup dialog, int row)
        {
            String[] values;
            String[] rowData;
            values = dialog.getFieldValues();
            String addrmodel;
            
            if (values.length != 2)
            {
                return false;
            }
            
            if (row != -1)
            {
                String currentValue1 = (String)addrTableModel.getValueAt(row, 0);
                String currentValue2 = (String)addrTableModel.getValueAt(row, 1);
                // On an edit, the old "address mask" entry and its row are removed and the count
                // is lowered before the new entry is added, so the edit leaves numDiscAddrs
                // unchanged.
                driverprops[DRIVER_NUMBER].broad_addresses.removeElement(currentValue1 + " " + currentValue2);
                addrTableModel.removeRow(row);
                numDiscAddrs--;
            }
            
            rowData = new String[3];
            // The field-type constants double as field positions: 0 is the address and 1 is the
            // mask.
            rowData[0] = values[AddressEntryPopup.FIELD_TYPE_IP_ADDRESS];
            rowData[1] = values[AddressEntryPopup.FIELD_TYPE_SUBNET_MASK];
            rowData[2] = getNlsString("title.broadcast");
            
            if (row != -1)
            {
                // Reinserting at the same index keeps an edited row where it was in the table.
                addrTableModel.insertRow(rowData, row);
            }
            else
            {
                addrTableModel.addRow(rowData);
            }
            addrmodel = values[AddressEntryPopup.FIELD_TYPE_IP_ADDRESS] + " " + values[AddressEntryPopup.FIELD_TYPE_SUBNET_MASK];
            // Stored in the same "address mask" form that useLoadedProperties splits and
            // addrRemove removes.
            driverprops[DRIVER_NUMBER].broad_addresses.addElement(addrmodel);
            
            numDiscAddrs++;
            return true;
        }
    }
    
    /**
     * RelayAddrPanelInfo class
     */
    private class RelayAddrPanelInfo extends AddrPanelInfo
    {
        RelayAddrPanelInfo(String title)
        {
            // The relay description is a MessageFormat pattern whose first placeholder receives
            // the product's full name.
            super(
                title,
                MessageFormat.format(
                    getNlsString("addrpanel.desc.relay"),
                    new String[]
                    {
                        TWGMainGUI.getProductInfo().getFullProductName()
                    }));
            String[] labels =
            {
                getNlsString("label.field.ipaddr"), getNlsString("label.field.subnet")
            };
            int[] types =
            {
                AddressEntryPopup.FIELD_TYPE_IP_ADDRESS, AddressEntryPopup.FIELD_TYPE_SUBNET_MASK
            };
            setLabelsAndTypes(labels, types);
        }
        
        RelayAddrPanelInfo()
        {
            this(getNlsString("addrpanel.title.relay"));
        }
        
        public boolean validate(AddressEntryPopup dialog)
        {
            boolean result = true;
            
            // Address and mask are compared against relay rows only, so an address already listed
            // as broadcast can still be added as a relay.
            result = verifyNoDuplicateEntries(dialog, getNlsString("title.relay"), 2);
            
            if (!result)
            {
                UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(dialog);
                TWGOptionPane.showMessageDialog(frame, getNlsString("msg.err.duplicate"), getNlsString("label.field.ipaddr"), 0);
                dialog.setFocus(0);
            }
            
            return result;
        }
        
        public boolean updateAddrTable(AddressEntryPopup dialog, int row)
        {
            String[] values;
            String[] rowData;
            values = dialog.getFieldValues();
            
            if (values.length != 2)
            {
                return false;
            }
            
            if (row != -1)
            {
                String currentValue1 = (String)addrTableModel.getValueAt(row, 0);
                String currentValue2 = (String)addrTableModel.getValueAt(row, 1);
                // A relay lives in two lists: its bare address in relay_addresses and "address
                // mask" in broad_addresses; both old entries are removed here, as addrRemove also
                // does.
                driverprops[DRIVER_NUMBER].relay_addresses.removeElement(currentValue1);
                driverprops[DRIVER_NUMBER].broad_addresses.removeElement(currentValue1 + " " + currentValue2);
                addrTableModel.removeRow(row);
                numDiscAddrs--;
            }
            
            rowData = new String[3];
            rowData[0] = values[AddressEntryPopup.FIELD_TYPE_IP_ADDRESS];
            rowData[1] = values[AddressEntryPopup.FIELD_TYPE_SUBNET_MASK];
            rowData[2] = getNlsString("title.relay");
            
            if (row != -1)
            {
                addrTableModel.insertRow(rowData, row);
            }
            else
            {
                addrTableModel.addRow(rowData);
            }
            
            // Both lists are written, which is what useLoadedProperties needs to rebuild a relay
            // row: the broadcast entry creates the row and the relay entry relabels it.
            driverprops[DRIVER_NUMBER].relay_addresses.addElement(values[AddressEntryPopup.FIELD_TYPE_IP_ADDRESS]);
            driverprops[DRIVER_NUMBER].broad_addresses.addElement(values[AddressEntryPopup.FIELD_TYPE_IP_ADDRESS] + " " + values[AddressEntryPopup.FIELD_TYPE_SUBNET_MASK]);
            
            numDiscAddrs++;
            return true;
        }
    }
    
    /**
     * UnicastAddrPanelInfo class
     */
    private class UnicastAddrPanelInfo extends AddrPanelInfo
    {
        UnicastAddrPanelInfo(String title)
        {
            super(title, getNlsString("addrpanel.desc.unicast"));
            String[] labels =
            {
                getNlsString("label.field.ipaddr")
            };
            int[] types =
            {
                AddressEntryPopup.FIELD_TYPE_IP_ADDRESS
            };
            // The single-address panel has one address field; AddressEntryPopup builds one label
            // and one field from these arrays.
            setLabelsAndTypes(labels, types);
        }
        
        UnicastAddrPanelInfo()
        {
            this(getNlsString("addrpanel.title.unicast"));
        }
        
        public boolean validate(AddressEntryPopup dialog)
        {
            boolean result = true;
            
            // Only the address column is compared, so a new single address equal to the start of
            // an existing range is refused as a duplicate.
            result = verifyNoDuplicateEntries(dialog, getNlsString("title.unicast"), 1);
            
            if (!result)
            {
                UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(dialog);
                TWGOptionPane.showMessageDialog(frame, getNlsString("msg.err.duplicate"), getNlsString("label.field.ipaddr"), 0);
                dialog.setFocus(0);
            }
            
            return result;
        }
        
        public boolean updateAddrTable(AddressEntryPopup dialog, int row)
        {
            String[] values;
            String[] rowData;
            values = dialog.getFieldValues();
            if (values.length != 1)
            {
                return false;
            }
            if (row != -1)
            {
                String currentValue1 = (String)addrTableModel.getValueAt(row, 0);
                // Single unicast addresses are stored bare, so the old address string is what must
                // be removed.
                driverprops[DRIVER_NUMBER].uni_addresses.removeElement(currentValue1);
                addrTableModel.removeRow(row);
                numDiscAddrs--;
            }
            
            rowData = new String[3];
            rowData[0] = values[AddressEntryPopup.FIELD_TYPE_IP_ADDRESS];
            // The single-space marker in column 1 lets addrEdit later reopen this row with the
            // single-address panel.
            rowData[1] = " ";
            rowData[2] = getNlsString("title.unicast");
            
            if (row != -1)
            {
                addrTableModel.insertRow(rowData, row);
            }
            else
            {
                addrTableModel.addRow(rowData);
            }
            
            // A single address counts as one discovery address toward the limit.
            driverprops[DRIVER_NUMBER].uni_addresses.addElement(values[AddressEntryPopup.FIELD_TYPE_IP_ADDRESS]);
            
            numDiscAddrs++;
            return true;
        }
    }
    
    /**
     * UnicastRangeAddrPanelInfo class
     *
     */
    private class UnicastRangeAddrPanelInfo extends AddrPanelInfo
    {
        UnicastRangeAddrPanelInfo(String title)
        {
            super(title, getNlsString("addrpanel.desc.unirange"));
            String[] labels = new String[2];
            labels[0] = getNlsString("addrpanel.label.start");
            labels[1] = getNlsString("addrpanel.label.end");
            // Both range fields are address fields, so the end value is checked as an address, not
            // as a mask, even though later code reads it through the FIELD_TYPE_SUBNET_MASK
            // position.
            int[] types =
            {
                AddressEntryPopup.FIELD_TYPE_IP_ADDRESS, AddressEntryPopup.FIELD_TYPE_IP_ADDRESS
            };
            setLabelsAndTypes(labels, types);
        }
        
        UnicastRangeAddrPanelInfo()
        {
            this(getNlsString("addrpanel.title.unirange"));
        }
        
        public boolean validate(AddressEntryPopup dialog)
        {
            boolean result = true;
            String[] values = dialog.getFieldValues();
            
            if (values.length != 2)
            {
                result = false;
            }
            
            if (result)
            {
                // Positions 0 and 1 hold the start and end; if they convert to 200 and 100, start
                // > end, the range is refused and focus goes to the end field.
                long startAddr = IpAddrUtil.getIpAddrAsLong(values[AddressEntryPopup.FIELD_TYPE_IP_ADDRESS]);
                long endAddr = IpAddrUtil.getIpAddrAsLong(values[AddressEntryPopup.FIELD_TYPE_SUBNET_MASK]);
                if (startAddr > endAddr)
                {
                    UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(dialog);
                    TWGOptionPane.showMessageDialog(frame, getNlsString("msg.err.invalidunicast"), getNlsString("title.unicastaddr"), 0);
                    dialog.setFocus(1);
                    result = false;
                }
            }
            
            if (result)
            {
                // Both start and end must match to be a duplicate; single-address rows hold a
                // space in column 1, so they never match a range here.
                result = verifyNoDuplicateEntries(dialog, getNlsString("title.unicast"), 2);
                if (!result)
                {
                    UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(dialog);
                    TWGOptionPane.showMessageDialog(frame, getNlsString("msg.err.duplicate"), getNlsString("label.field.ipaddr"), 0);
                    dialog.setFocus(0);
                }
            }
            
            if (result)
            {
                // The size limit is checked last, only for a range that is ordered and new.
                long addrCount = countAddrRange(values[AddressEntryPopup.FIELD_TYPE_IP_ADDRESS], values[AddressEntryPopup.FIELD_TYPE_SUBNET_MASK]);
                result = verifyMaxEntriesNotExceeded(addrCount);
                if (!result)
                {
                    UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(dialog);
                    TWGOptionPane.showMessageDialog(frame, getNlsString("msg.err.ip.maxaddrs"), getNlsString("title.alert"), 0);
                    dialog.setFocus(1);
                }
            }
            
            return result;
        }
        
        public boolean updateAddrTable(AddressEntryPopup dialog, int row)
        {
            String[] values;
            String[] rowData;
            values = dialog.getFieldValues();
            String addrmodel;
            
            if (values.length != 2)
            {
                return false;
            }
            if (row != -1)
            {
                String currentValue1 = (String)addrTableModel.getValueAt(row, 0);
                String currentValue2 = (String)addrTableModel.getValueAt(row, 1);
                driverprops[DRIVER_NUMBER].uni_addresses.removeElement(currentValue1 + " - " + currentValue2);
                addrTableModel.removeRow(row);
                // On an edit, the old range's size is taken off before the new size is added:
                // replacing a 5-address range with a 10-address one changes the count by -5 then
                // +10.
                numDiscAddrs -= countAddrRange(currentValue1, currentValue2);
            }
            
            rowData = new String[3];
            rowData[0] = values[AddressEntryPopup.FIELD_TYPE_IP_ADDRESS];
            
            // A range whose end equals its start keeps its end in column 1, so it stays a range
            // row that matches the "a - a" form stored in uni_addresses.
            rowData[1] = values[AddressEntryPopup.FIELD_TYPE_SUBNET_MASK];
            rowData[2] = getNlsString("title.unicast");
            
            if (row != -1)
            {
                addrTableModel.insertRow(rowData, row);
            }
            else
            {
                addrTableModel.addRow(rowData);
            }
            
            // The " - " form matches what useLoadedProperties splits at the dash and trims, and
            // what addrRemove and this method remove.
            addrmodel = values[AddressEntryPopup.FIELD_TYPE_IP_ADDRESS] + " - " + values[AddressEntryPopup.FIELD_TYPE_SUBNET_MASK];
            driverprops[DRIVER_NUMBER].uni_addresses.addElement(addrmodel);
            numDiscAddrs += countAddrRange(values[AddressEntryPopup.FIELD_TYPE_IP_ADDRESS], values[AddressEntryPopup.FIELD_TYPE_SUBNET_MASK]);
            return true;
        }
    }
    
    /**
     * AddressEntryPopup class
     */
    private class AddressEntryPopup extends TWGDialog implements UFDialogListener
    {
        public static final int FIELD_TYPE_IP_ADDRESS = 0;
        public static final int FIELD_TYPE_SUBNET_MASK = 1;
        /**
         * Rejected by validateIPFields as a value for either field type, in addition to the parse
         * checks.
         */
        public static final String NULL_ADDRESS = "0.0.0.0";
        
        private TWGDialogPanel mainPanel = null;
        private TWGDialogPanel addrPanel = null;
        private TWGDialogPanel descPanel = null;
        private JLabel description = null;
        
        private AddrPanelInfo panelInfo;
        private JLabel[] label;
        private IPAddressField[] ipFields;
        /**
         * -1 marks an add; setFieldValues sets the edited row, which updateAddrTable replaces and
         * verifyNoDuplicateEntries skips.
         */
        private int row = -1;
        
        public AddressEntryPopup(UFFrame parent, AddrPanelInfo panelInfo) throws IllegalArgumentException
        {
            super(parent, true);
            
            this.panelInfo = panelInfo;
            
            setTitle(panelInfo.getTitle());
            String[] labels = panelInfo.getLabels();
            int[] fields = panelInfo.getTypes();
            
            // Repeats the length check from setLabelsAndTypes, since buildView creates one label
            // and one field per index.
            if (labels.length != fields.length)
            {
                throw new IllegalArgumentException("Invalid AddrPanelInfo array sizes");
            }
            else
            {
                getOKButton().setEnabled(true);
                addClient(buildView(panelInfo.getDesc(), labels, fields));
                addUFDialogListener(this);
                setResizable(false);
                // The first field gets initial focus; every panel type defines at least one field,
                // so ipFields[0] exists.
                setDefaultFocusComponent(ipFields[0]);
                ipFields[0].requestFocus();
                // Pressing Enter activates OK, which runs verifyOnClose before the entry is
                // applied.
                getRootPane().setDefaultButton(getOKButton());
            }
        }
        
        public void pCleanUp()
        {
            removeUFDialogListener(this);
        }
        
        private JPanel buildView(String text, String[] labels, int[] fields)
        {
            mainPanel = new TWGDialogPanel();
            mainPanel.setLayout(new BorderLayout());
            
            descPanel = new TWGDialogPanel();
            descPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc =
                new GridBagConstraints(
                0,
                0,
                GridBagConstraints.REMAINDER,
                GridBagConstraints.REMAINDER,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10),
                0,
                0);
            description = new JLabel(text);
            descPanel.add(description, gbc);
            mainPanel.add(descPanel, BorderLayout.NORTH);
            
            addrPanel = new TWGDialogPanel();
            GridBagLayout gbl = new GridBagLayout();
            gbc = new GridBagConstraints();
            addrPanel.setLayout(gbl);
            addrPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0;
            gbc.gridwidth = GridBagConstraints.RELATIVE;
            gbc.insets = new Insets(5, 5, 5, 5);
            
            label = new JLabel[labels.length];
            for (int i = 0; i < labels.length; i++)
            {
                label[i] = new JLabel(labels[i]);
                // Every label but the last is RELATIVE and the last is REMAINDER, so the labels
                // form one header row: with two labels, label 0 is RELATIVE and label 1 ends the
                // row.
                if (i == (labels.length - 1))
                    gbc.gridwidth = GridBagConstraints.REMAINDER;
                addrPanel.add(label[i], gbc);
            }
            
            ipFields = new IPAddressField[fields.length];
            // Reset because the label loop left gridwidth at REMAINDER; the fields then form a
            // second row with field i under label i.
            gbc.gridwidth = GridBagConstraints.RELATIVE;
            for (int i = 0; i < fields.length; i++)
            {
                ipFields[i] = new IPAddressField();
                if (i == (fields.length - 1))
                    gbc.gridwidth = GridBagConstraints.REMAINDER;
                addrPanel.add(ipFields[i], gbc);
                // The tooltip follows the field type, so both range fields get the address
                // tooltip.
                if (fields[i] == FIELD_TYPE_IP_ADDRESS)
                    ipFields[i].setToolTipText(getNlsString("tooltip.field.ipaddr"));
                else
                    ipFields[i].setToolTipText(getNlsString("tooltip.field.subnet"));
            }
            
            mainPanel.add(addrPanel, BorderLayout.CENTER);
            
            return mainPanel;
        }
        
        public void dialogEvent(UFDialogEvent evt)
        {
            if (evt.getType() == 1)
            {
                // Event type 1 applies the entry; the boolean from updateAddrTable is not used.
                panelInfo.updateAddrTable(this, row);
            }
        }
        
        public boolean verifyOnClose()
        {
            // Field syntax is checked before the panel's own rules, so duplicate, order and size
            // checks only see parseable values.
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
        
        private boolean validateIPFields()
        {
            String addrValue;
            int[] fieldTypes;
            boolean valid;
            
            fieldTypes = panelInfo.getTypes();
            
            for (int i = 0; i < ipFields.length; i++)
            {
                // Fields are checked in order, and the first invalid one shows its message, takes
                // focus and ends the check.
                addrValue = ipFields[i].getText();
                valid = true;
                
                switch (fieldTypes[i])
                {
                    case FIELD_TYPE_IP_ADDRESS:
                    {
                        if (addrValue.equals(NULL_ADDRESS))
                        {
                            valid = false;
                        }
                        try
                        {
                            // The converted value is discarded; the call only serves to detect a
                            // NumberFormatException.
                            IpAddrUtil.getIpAddrAsLong(addrValue);
                        }
                        catch (NumberFormatException nfe)
                        {
                            valid = false;
                        }
                        
                        if (!valid)
                        {
                            UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(this);
                            TWGOptionPane.showMessageDialog(frame, getNlsString("msg.err.ip.invalidaddr"), getNlsString("label.field.ipaddr"), 0);
                            ipFields[i].requestFocus();
                            return false;
                        }
                        break;
                    }
                    case FIELD_TYPE_SUBNET_MASK:
                    {
                        if (addrValue.equals(NULL_ADDRESS))
                        {
                            valid = false;
                        }
                        
                        try
                        {
                            // Masks are checked with the mask parser, and likewise only to detect
                            // a NumberFormatException.
                            IpAddrUtil.getSubnetMask(addrValue);
                        }
                        catch (NumberFormatException nfe)
                        {
                            valid = false;
                        }
                        
                        if (!valid)
                        {
                            UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(this);
                            TWGOptionPane.showMessageDialog(frame, getNlsString("msg.err.ip.invalidsubnet"), getNlsString("label.field.subnet"), 0);
                            ipFields[i].requestFocus();
                            return false;
                        }
                        
                        break;
                    }
                }
            }
            return true;
        }
        
        public void setFieldValues(String[] values, int selectedRow)
        {
            // At least as many values as fields are required; extra values are ignored, as when
            // addrEdit passes two values to the one-field unicast panel.
            if (values.length < ipFields.length)
            {
                throw new IllegalArgumentException("Not enough values passed");
            }
            
            // Recording the row turns this popup into an edit of that row.
            row = selectedRow;
            
            for (int i = 0; i < ipFields.length; i++)
            {
                ipFields[i].setText(values[i]);
            }
        }
        
        public String[] getFieldValues()
        {
            // Values come back in field order, so the panels read the address or start at index 0
            // and the mask or end at index 1.
            String[] values = new String[ipFields.length];
            
            for (int i = 0; i < ipFields.length; i++)
            {
                values[i] = ipFields[i].getText();
            }
            
            return values;
        }
        
        public void setFocus(int index)
        {
            // Panels pass 0 to focus the first field and 1 to focus the second.
            ipFields[index].requestFocus();
        }
    }
    
    private class AddChooserPopup extends TWGDialog implements ActionListener, KeyListener
    {
        private TWGDialogPanel mainPanel;
        private TWGDialogPanel selectionPanel;
        private ButtonGroup typeButtonGroup = null;
        private TWGDialogRadioButton enableRelay = null;
        private TWGDialogRadioButton enableUnicast = null;
        private TWGDialogRadioButton enableUnicastRange = null;
        private TWGDialogRadioButton enableBroadcast = null;
        private String selection = null;
        
        public AddChooserPopup(UFFrame parent)
        {
            super(parent, true);
            setTitle(getNlsString("label.button.add"));
            addClient(buildView());
            setResizable(false);
            // OK stays disabled until a radio button is chosen, and it is relabelled as a next
            // step because another popup follows.
            getOKButton().setEnabled(false);
            setOKButtonText(getNlsString("label.button.next"));
            getOKButton().getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.button.next"));
            // Cancel has initial focus, so nothing is chosen by default.
            setDefaultFocusComponent(getCancelButton());
        }
        
        public void pCleanUp()
        {
            // Detaches this popup from all four radio buttons it registered on.
            enableBroadcast.removeActionListener(this);
            enableRelay.removeActionListener(this);
            enableUnicastRange.removeActionListener(this);
            enableUnicast.removeActionListener(this);
        }
        
        public String getSelection()
        {
            return selection;
        }
        
        protected JPanel buildView()
        {
            mainPanel = new TWGDialogPanel();
            mainPanel.setLayout(new GridBagLayout());
            
            selectionPanel = new TWGDialogPanel();
            selectionPanel.getAccessibleContext().setAccessibleName(getNlsString("accessibleName.panel.selection"));
            selectionPanel.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.panel.selection"));
            GridBagLayout gb = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();
            selectionPanel.setLayout(gb);
            selectionPanel.setBorder(new EmptyBorder(20, 20, 20, 20));
            
            // The button group lets only one address type be selected at a time.
            typeButtonGroup = new ButtonGroup();
            enableBroadcast = new TWGDialogRadioButton(getNlsString("title.broadcast"));
            enableBroadcast.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.title.broadcast"));
            enableBroadcast.setActionCommand(ACTION_COMMAND_ENABLE_BROADCAST);
            enableBroadcast.addActionListener(this);
            
            enableRelay = new TWGDialogRadioButton(getNlsString("title.relay"));
            enableRelay.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.title.relay"));
            enableRelay.setActionCommand(ACTION_COMMAND_ENABLE_RELAY);
            enableRelay.addActionListener(this);
            
            enableUnicastRange = new TWGDialogRadioButton(getNlsString("title.unicastaddr"));
            enableUnicastRange.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.title.unicastaddr"));
            enableUnicastRange.setActionCommand(ACTION_COMMAND_ENABLE_UNICAST);
            enableUnicastRange.addActionListener(this);
            
            enableUnicast = new TWGDialogRadioButton(getNlsString("title.unicastrange"));
            enableUnicast.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.title.unicastrange"));
            enableUnicast.setActionCommand(ACTION_COMMAND_ENABLE_UNICAST_RANGE);
            enableUnicast.addActionListener(this);
            
            typeButtonGroup.add(enableBroadcast);
            typeButtonGroup.add(enableRelay);
            typeButtonGroup.add(enableUnicastRange);
            typeButtonGroup.add(enableUnicast);
            // With gridx fixed at 0 and gridy left relative, each radio button is placed below the
            // previous one in a single column.
            gbc.gridx = 0;
            
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1.0f;
            gbc.insets = new Insets(1, 1, 1, 1);
            selectionPanel.add(enableBroadcast, gbc);
            selectionPanel.add(enableRelay, gbc);
            selectionPanel.add(enableUnicastRange, gbc);
            selectionPanel.add(enableUnicast, gbc);
            
            return selectionPanel;
        }
        
        public boolean verifyOnClose()
        {
            // No checks are needed: OK can only be pressed after a type has been chosen.
            return true;
        }
        
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            String actionCommand = e.getActionCommand();
            if (actionCommand.equals(ACTION_COMMAND_ENABLE_BROADCAST)
                            ||
                            actionCommand.equals(ACTION_COMMAND_ENABLE_RELAY)
                            ||
                            actionCommand.equals(ACTION_COMMAND_ENABLE_UNICAST)
            ||
            actionCommand.equals(ACTION_COMMAND_ENABLE_UNICAST_RANGE))
            {
                // Records the chosen type for addrAdd, then enables OK and focuses it so a click
                // or Enter moves on.
                selection = actionCommand;
                getOKButton().setEnabled(true);
                getOKButton().requestFocus();
            }
            // Every action, including the dialog's own buttons, is also passed on to the base
            // dialog.
            super.actionPerformed(e);
        }
        
        public void keyPressed(KeyEvent e)
        {
            // Enter presses OK only once it is enabled, that is, after a type has been chosen.
            if (e.getKeyCode()==KeyEvent.VK_ENTER && getOKButton().isEnabled()) pressOKButton();
        }

        public void keyReleased(KeyEvent e){
        }

        public void keyTyped(KeyEvent e){
        }
    }
}
