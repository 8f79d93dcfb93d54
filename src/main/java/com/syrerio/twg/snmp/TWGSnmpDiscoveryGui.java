/*
 * Shows and edits the SNMP discovery settings as a Swing panel: seed addresses with paired subnet
 * masks, community names for SNMP versions 1 and 2, or profile names for version 3, plus the SNMP
 * version itself. The constructor loads the NLS bundle, builds the components and sends an
 * asynchronous request for the current settings. CommandComplete stores the reply and fills the
 * lists on the event thread, and only then asks for the server's default version and profile
 * names, which update the combo boxes. A dialog event of type 1 copies the list models back into
 * the settings object and sends them to the server, but only if settings were first loaded. The
 * address and subnet lists share one selection model and one scroll position, so they behave as
 * two columns of one table.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.guilibs.IPAddressField;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGCheckPanelInfo;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogTextAreaLabel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.IpAddrUtil;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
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
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TWGSnmpDiscoveryGui extends JPanel implements ActionListener, ChangeListener, TWGDynamicHelp, UFDialogListener, TWGCheckPanelInfo, WindowAttributeListener, CommandCompleteListener {

    /**
     * Action codes stored in discLastAct to record which edit ran last; addrAdd tests it before
     * reporting a duplicate address.
     */
    private static final int ADDR_ADD = 1;
    private static final int ADDR_EDIT = 2;
    private static final int CNAM_ADD = 3;
    private static final int CNAM_EDIT = 4;
    private static final int SNM_ADD = 5;
    private static final int SNM_EDIT = 6;
    private static final int QUIT_NO_SAVE = 7;
    private static final int ADD_MANY = 8;

    /**
     * Settings object received from the server; it stays null until a reply to command 8 or 9
     * arrives, and saveAndQuit and SetData leave it alone while it is null.
     */
    private TWGSnmpDiscoveryData Info;
    /**
     * Panel placed below the main editors; it is rebuilt with each makeMainPanel call and receives
     * the same dialog event after the settings are saved.
     */
    private TWGSNMPMOFConfig MOFInfo;
    private TWGMainGUI mainConsole;

    private JPanel hsp;
    private JPanel mainPanel;

    private JPanel p1, p1top, p1split, p2;
    private JPanel versionPanel,communityPanel, profilePanel;
    private JComboBox versionCombo, profileCombo;
    private TitledBorder p1Border, communityBorder, profileBorder, versionBorder;

    /**
     * alist and slist are parallel columns: entry i of the address model pairs with entry i of the
     * subnet model, so every add, replace and remove below touches both models at the same index.
     */
    private JList alist, clist, slist, plist;
    private JScrollPane asp, csp, ssp, psp;
    private DefaultListModel alistModel, clistModel, slistModel, plistModel;
    /**
     * Row indexes recorded by the selection listeners when exactly one row is selected; addrEdit
     * and cnEdit replace the entry at these indexes.
     */
    private int addrEditIdx, cnEditIdx;

    private UFButton aRemoveButton, aAddButton, aAddFileButton, aEditButton, aClearButton;

    private UFButton cRemoveButton, cAddButton, cEditButton, cClearButton;

    private UFButton sRemoveButton, sAddButton, sEditButton;

    private UFButton pAddButton, pRemoveButton;

    /**
     * Last file source, drive, directory and name chosen in getList, restored into the next file
     * dialog so an import reopens where the previous one ended.
     */
    private int previousSourceLocation = 0;
    private Character previousDrive;
    private String previousDirectory;
    private String previousFilename;

    /**
     * Holds the line currently being read from an imported address file.
     */
    private String nextAddr;
    private IPField atf;
    private IPField stf;

    private CNField ctf;
    private Label l;

    private JPanel sButtonPanel;

    /**
     * idx holds the selected row when Enter is pressed in a field; good turns true once FillInData
     * has run with loaded settings and is the gate for sending them back in saveAndQuit.
     */
    private int idx;
    private boolean good;

    private ResourceBundle rb;
    private int discLastAct;
    private String subnetmask, address, community;
    private String selMask, selAddr;
    private int selIndex;

    /**
     * Shared by alist and slist, so selecting a row in either column selects the same row in the
     * other.
     */
    private DefaultListSelectionModel dlsm;

    private DefaultListSelectionModel cdlsm;

    private DefaultListSelectionModel pdlsm;
    private ListSelectionListener lsl;
    private ListSelectionListener clsl;
    private ListSelectionListener plsl;
    private UFFrame frame;
    /**
     * snmpv3Mode is true while the profile panel replaces the community panel; snmpVersion runs
     * from 1 to 3 and equals the version combo index plus one.
     */
    private boolean snmpv3Mode;
    private int snmpVersion = 1;

    private static final String ADDRESSNLSCLASS =   "com.syrerio.twg.snmp.TWGSNMPResources";

    /**
     * pInit must run before buildView because every label comes from getNlsString, which reads the
     * bundle pInit loads; buildView ends by sending the request for the current settings.
     */
    public TWGSnmpDiscoveryGui() {
        mainConsole = TWGMainGUI.getMainConsole();
        pInit();
        buildView();
    }

    /**
     * Loads the NLS resource bundle.
     */
    public boolean pInit(){
    	// Returns true in every case; when the bundle is missing, rb is left null and getNlsString
    	// falls back to the key itself.
    	boolean RC = true;
    	try {
    		MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
    		rb = mlb.GetBundleForLocale(java.util.Locale.getDefault());
    	} catch (MissingResourceException exception) {
    		rb = null;
    		TWGRas.error(4096L, "TWGSnmpDiscoveryGui.pInit"+exception);
    	}
    	return RC;
    }

    /**
     * Construct the view of the console.  Create the components.
     */
    protected void buildView() {

        // Creates every component first and only then calls makeMainPanel to lay them out; the
        // selection listeners refer to atf, stf and slist, which exist before makeMainPanel
        // attaches the listeners.
        Font boldFont = NLSUtilities.getBoldFont();
        aClearButton = new UFButton(getNlsString("Clear"));
        aClearButton.setToolTipText(getNlsString("clearIP"));
        aClearButton.addActionListener(this);
        aAddButton = new UFButton(getNlsString("Add"));
        aAddButton.setToolTipText(getNlsString("addrAddTip"));
        aAddButton.addActionListener(this);
        aAddFileButton = new UFButton(getNlsString("AddFile"));
        aAddFileButton.setToolTipText(getNlsString("importTip"));
        aAddFileButton.addActionListener(this);
        aEditButton = new UFButton(getNlsString("Replace"));
        aEditButton.setToolTipText(getNlsString("replaceTip"));
        aEditButton.addActionListener(this);
        aRemoveButton = new UFButton(getNlsString("Remove"));
        aRemoveButton.setToolTipText(getNlsString("removeTip"));
        aRemoveButton.addActionListener(this);
        cAddButton = new UFButton(getNlsString("Add"));
        cAddButton.setToolTipText(getNlsString("cnAddTip"));
        cAddButton.addActionListener(this);
        cEditButton = new UFButton(getNlsString("Replace"));
        cEditButton.setToolTipText(getNlsString("replaceTip"));
        cEditButton.addActionListener(this);
        cRemoveButton = new UFButton(getNlsString("Remove"));
        cRemoveButton.setToolTipText(getNlsString("removeTip"));
        cRemoveButton.addActionListener(this);
        cClearButton = new UFButton(getNlsString("Clear"));
        cClearButton.setToolTipText(getNlsString("clearCN"));
        cClearButton.addActionListener(this);
        pAddButton = new UFButton(getNlsString("Add"));
        pAddButton.getAccessibleContext().setAccessibleDescription(getNlsString("profileAddAccessibleDesc"));
        pAddButton.addActionListener(this);
        // Profile Add stays disabled until updateCombos receives at least one profile name from
        // the server.
        pAddButton.setEnabled(false);
        pRemoveButton = new UFButton(getNlsString("Remove"));
        pRemoveButton.getAccessibleContext().setAccessibleDescription(getNlsString("profileRemoveAccessibleDesc"));
        pRemoveButton.addActionListener(this);

        p1Border = new TitledBorder(new EtchedBorder(), getNlsString("D_IP"));
        p1Border.setTitleFont(boldFont);

        alistModel = new DefaultListModel();
        alist = new JList(alistModel);
        alist.getAccessibleContext().setAccessibleName(getNlsString("addressListAccessibleName"));
        alist.getAccessibleContext().setAccessibleDescription(getNlsString("addressListAccessibleDesc"));
        dlsm = new DefaultListSelectionModel();
        // The viewport change listener lets stateChanged copy this list's vertical scroll position
        // to the subnet list.
        asp = new JScrollPane(alist, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        asp.getViewport().addChangeListener(this);

        // One selected row loads its address and mask into the fields, enables Replace and Remove,
        // disables Add and records addrEditIdx; several rows allow only Remove; no selection
        // disables all three only when both fields are empty, so typed text keeps Add enabled.
        lsl = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent lse) {
                int[] selectedIndexes = alist.getSelectedIndices();
                if (selectedIndexes.length == 1) {
                    if (selectedIndexes[0] < 0) {
                        aAddButton.setEnabled(false);
                        aEditButton.setEnabled(false);
                        aRemoveButton.setEnabled(false);
                    } else {
                        aAddButton.setEnabled(false);
                        aEditButton.setEnabled(true);
                        aRemoveButton.setEnabled(true);
                        // Because both lists use the shared model, this collapses the selection to
                        // the single index in both columns at once.
                        alist.setSelectedIndex(selectedIndexes[0]);
                        slist.setSelectedIndex(selectedIndexes[0]);
                        atf.setText((String) alistModel.getElementAt(selectedIndexes[0]));
                        subnetmask = (String) slistModel.getElementAt(selectedIndexes[0]);
                        if ((subnetmask==null) || subnetmask.equals("") || (subnetmask.equals(" "))) subnetmask = "0.0.0.0";
                        stf.setText(subnetmask);
                        addrEditIdx = selectedIndexes[0];
                        atf.requestFocus();
                    }
                }
                else if (selectedIndexes.length > 1) {
                    aAddButton.setEnabled(false);
                    aEditButton.setEnabled(false);
                    aRemoveButton.setEnabled(true);
                }
                else {
                    // When text remains in either field the button state is left unchanged, so an
                    // address typed before the selection cleared can still be added.
                    if (atf.getText().equals("") && stf.getText().equals("")) {
                        aAddButton.setEnabled(false);
                        aEditButton.setEnabled(false);
                        aRemoveButton.setEnabled(false);
                    }
                }
            }
        };

        atf = new IPField();
        atf.setToolTipText(getNlsString("addrFieldTip"));
        stf = new IPField();
        stf.setToolTipText(getNlsString("subnetFieldTip"));
        stf.setAccessibleName(getNlsString("subnetAccessibleName"));// Subnet mask text field
        slistModel = new DefaultListModel();
        slist = new JList(slistModel);
        slist.getAccessibleContext().setAccessibleName(getNlsString("subnetListAccessibleName"));
        slist.getAccessibleContext().setAccessibleDescription(getNlsString("subnetListAccessibleDesc"));
        ssp =  new JScrollPane(slist);
        ssp.getViewport().addChangeListener(this);
        sButtonPanel = new JPanel();

        // The argument is the column width of the community name field.
        ctf = new CNField(14);
        ctf.setToolTipText(getNlsString("cnAddTip"));
        ctf.getAccessibleContext().setAccessibleName(getNlsString("cnAccessibleName"));// community name text field
        ctf.getAccessibleContext().setAccessibleDescription(getNlsString("cnAddTip"));
        clistModel = new DefaultListModel();
        clist = new JList(clistModel);
        clist.getAccessibleContext().setAccessibleName(getNlsString("clistAccessibleName"));
        clist.getAccessibleContext().setAccessibleDescription(getNlsString("clistAccessibleDesc"));
        // The community list gets its own selection model, so its selection is independent of the
        // address columns.
        cdlsm = new DefaultListSelectionModel();
        cdlsm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Mirrors the address listener for community names, except that with no selection it
        // disables Replace and Remove without touching Add.
        clsl = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent lse) {
                int[] selectedIndexes = clist.getSelectedIndices();
                if (selectedIndexes.length == 1) {
                    if (selectedIndexes[0] < 0) {
                        cAddButton.setEnabled(false);
                        cEditButton.setEnabled(false);
                        cRemoveButton.setEnabled(false);
                    } else {
                        cAddButton.setEnabled(false);
                        cEditButton.setEnabled(true);
                        cRemoveButton.setEnabled(true);
                        clist.setSelectedIndex(selectedIndexes[0]);
                        ctf.setText((String) clistModel.getElementAt(selectedIndexes[0]));
                        cnEditIdx = selectedIndexes[0];
                        ctf.requestFocus();
                    }
                }
                else if (selectedIndexes.length > 1) {
                    cAddButton.setEnabled(false);
                    cEditButton.setEnabled(false);
                    cRemoveButton.setEnabled(true);
                }
                else {
                    cEditButton.setEnabled(false);
                    cRemoveButton.setEnabled(false);
                }
            }
        };

        plistModel = new DefaultListModel();
        plist = new JList(plistModel);
        plist.getAccessibleContext().setAccessibleName(getNlsString("profileNames"));
        plist.getAccessibleContext().setAccessibleDescription(getNlsString("profileListAccessibleDesc"));
        pdlsm = new DefaultListSelectionModel();
        pdlsm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // A single selected profile is also shown in the profile combo so it can be re-added or
        // compared; several rows or none only switch Remove on or off.
        plsl = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent lse) {
                int[] selectedIndexes = plist.getSelectedIndices();
                if (selectedIndexes.length == 1) {
                    if (selectedIndexes[0] < 0) {
                        pRemoveButton.setEnabled(false);
                    } else {
                        pRemoveButton.setEnabled(true);
                        plist.setSelectedIndex(selectedIndexes[0]);
                        profileCombo.setSelectedItem((String) plistModel.getElementAt(selectedIndexes[0]));
                        profileCombo.requestFocus();
                    }
                }
                else if (selectedIndexes.length > 1) {
                    pRemoveButton.setEnabled(true);
                }
                else {
                    pRemoveButton.setEnabled(false);
                }
            }
        };
        // Lists stay disabled until FillInData enables them once the server's settings arrive.
        alist.setEnabled(false);
        slist.setEnabled(false);
        clist.setEnabled(false);
        plist.setEnabled(false);

        versionBorder = new TitledBorder(new EtchedBorder(), getNlsString("snmpVersion"));
        versionBorder.setTitleFont(boldFont);
        // The three entries are in version order, so the selected index plus one is the SNMP
        // version: index 2 gives version 3.
        String[] comboStrings = {getNlsString("snmpVersion1"), getNlsString("snmpVersion2"), getNlsString("snmpVersion3")};
        versionCombo = new JComboBox(comboStrings);
        versionCombo.getAccessibleContext().setAccessibleName(getNlsString("snmpVersion"));
        versionCombo.getAccessibleContext().setAccessibleDescription(getNlsString("snmpVersionAccessibleDesc"));
        versionCombo.addActionListener(this);

        communityBorder = new TitledBorder(new EtchedBorder(), getNlsString("D_CN"));
        communityBorder.setTitleFont(boldFont);

        profileBorder = new TitledBorder(new EtchedBorder(), getNlsString("profileNames"));
        profileBorder.setTitleFont(boldFont);
        profileCombo = new JComboBox();
        profileCombo.addActionListener(this);

        csp =  new JScrollPane(clist);
        psp =  new JScrollPane(plist);

        // Layout comes first so the list models and combos exist before any reply to GetData is
        // handled.
        makeMainPanel();

        GetData();
    }

    private void makeMainPanel() {
        // Removes a previous main panel so the method can rebuild the view without stacking a
        // second copy.
        if (mainPanel!=null) {
            remove(mainPanel);
            mainPanel = null;
        }
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.setBorder(new EmptyBorder(5,5,5,5));

        hsp = new JPanel();
        hsp.setLayout(new BoxLayout(hsp, BoxLayout.LINE_AXIS));
        hsp.setBorder(new EmptyBorder(5,5,4,5));
        hsp.setOpaque(false);

        p1 = new JPanel();
        p1.setLayout(new BorderLayout());
        p1.setBorder(p1Border);
        p1.getAccessibleContext().setAccessibleDescription(getNlsString("D_IPaccessibleDesc"));

        p1top = new JPanel();
        p1top.setLayout(new BoxLayout(p1top, BoxLayout.LINE_AXIS));
        p1top.setBorder(new EmptyBorder(5,3,10,3));

        p1top.add(atf);

        p1top.add(Box.createRigidArea(new Dimension(6,0)));
        p1top.add(stf);

        p1top.add(Box.createRigidArea(new Dimension(6,0)));
        p1top.add(aClearButton);
        p1.add(p1top, "First");

        p1split = new JPanel();
        p1split.setLayout(new GridLayout(1,2));
        p1split.setBorder(new EmptyBorder(0,3,0,3));

        // Both columns get the same selection model and selection mode, and the listener is
        // attached once to that shared model.
        alist.setSelectionModel(dlsm);
        alist.setVisibleRowCount(4);

        slist.setSelectionModel(dlsm);
        slist.setVisibleRowCount(4);
        dlsm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        dlsm.addListSelectionListener(lsl);
        asp.getViewport().add(alist);
        ssp.getViewport().add(slist);
        p1split.add(asp);
        p1split.add(ssp);
        p1.add(p1split, "Center");

        sButtonPanel = new JPanel();
        sButtonPanel.setLayout(new GridLayout(1,4));
        sButtonPanel.setBorder(new EmptyBorder(0,3,1,3));
        aAddButton.setEnabled(false);
        aEditButton.setEnabled(false);
        aRemoveButton.setEnabled(false);
        sButtonPanel.add(aAddButton);
        sButtonPanel.add(aAddFileButton);
        sButtonPanel.add(aEditButton);
        sButtonPanel.add(aRemoveButton);
        p1.add(sButtonPanel, "Last");

        hsp.add(p1);

        p2 = new JPanel();
        p2.setLayout(new GridBagLayout());

        versionPanel = new JPanel();
        versionPanel.setLayout(new BorderLayout());
        versionPanel.setBorder(new CompoundBorder(versionBorder, new EmptyBorder(4,3,2,3)));
        versionPanel.getAccessibleContext().setAccessibleDescription(getNlsString("snmpVersionPanelAccessibleDesc"));
        // snmpVersion starts at 1, so a freshly built view selects the first entry until the
        // server data changes it.
        versionCombo.setSelectedIndex(snmpVersion-1);
        versionPanel.add(versionCombo, BorderLayout.CENTER);

        addGridBagLayoutItem(p2, versionPanel, 0, 0, 1, 1, 0.0, 0.0, new Insets(0,0,0,0));

        profilePanel = new JPanel();
        communityPanel = new JPanel();
        // Only one of the two editors sits at row 1 of p2; at construction snmpVersion is 1, so
        // the community panel is shown first.
        if (snmpVersion==3) {
            addGridBagLayoutItem(p2, makeProfilePanel(), 0, 1, 1, 1, 1.0, 1.0, new Insets(0,0,0,0));
        } else {
            addGridBagLayoutItem(p2, makeCommunityPanel(), 0, 1, 1, 1, 1.0, 1.0, new Insets(0,0,0,0));
        }

        hsp.add(Box.createRigidArea(new Dimension(3,0)));
        hsp.add(p2);
        mainPanel.add(hsp);

        MOFInfo = new TWGSNMPMOFConfig();
        MOFInfo.setBorder(new EmptyBorder(0,5,5,5));
        MOFInfo.setMaximumSize(new Dimension(Short.MAX_VALUE,120));
        mainPanel.add(MOFInfo);

        // Applies the current window colors to the new panels and registers for later changes;
        // pCleanUp removes the registration.
        atf.requestFocusInWindow();
        updateWithNewAttributes(mainConsole.getWindowAttributes());
        mainConsole.addWindowAttributeChangeListener(this);

        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);

        invalidate();
        validate();
        repaint();
    }

    /**
     * Fills the held community panel on a grid: row 0 holds the name field over two columns plus
     * Clear, rows 1 to 3 hold the list across three columns, and row 4 holds Add, Replace and
     * Remove; gridy goes 0, 1, then 4.
     */
    private JPanel makeCommunityPanel() {
        communityPanel.setBorder(communityBorder);
        communityPanel.getAccessibleContext().setAccessibleDescription(getNlsString("communityPanelAccessibleDesc"));
        communityPanel.setLayout(new GridBagLayout());
        int gridy = 0;
        addGridBagLayoutItem(communityPanel, ctf,      0, gridy, 2, 1, 0.5, 0.0, new Insets(0,5,0,5));
        addGridBagLayoutItem(communityPanel, cClearButton,  2, gridy, 1, 1, 0.5, 0.0, new Insets(0,0,0,5));
        // The list takes three rows and a vertical weight of 2.0, so it absorbs extra height while
        // the field and button rows keep their natural size.
        gridy++;
        clist.setVisibleRowCount(4);
        clist.setSelectionModel(cdlsm);
        cdlsm.addListSelectionListener(clsl);
        csp.getViewport().add(clist);
        csp.setBorder(new CompoundBorder(new EmptyBorder(3,0,3,0), new EtchedBorder()));
        csp.setOpaque(false);
        addGridBagLayoutItem(communityPanel, csp, 0, gridy, 3, 3, 1.0, 2.0, new Insets(0,5,0,5));
        gridy = gridy+3;
        cAddButton.setEnabled(false);
        cEditButton.setEnabled(false);
        cRemoveButton.setEnabled(false);
        addGridBagLayoutItem(communityPanel, cAddButton,   0, gridy, 1, 1, 0.5, 0.0, new Insets(0,5,1,0));
        addGridBagLayoutItem(communityPanel, cEditButton,  1, gridy, 1, 1, 0.5, 0.0, new Insets(0,0,1,0));
        addGridBagLayoutItem(communityPanel, cRemoveButton, 2, gridy, 1, 1, 0.5, 0.0, new Insets(0,0,1,5));

        return communityPanel;
    }

    /**
     * Same grid shape as the community panel: row 0 holds the profile combo across three columns,
     * rows 1 to 3 the profile list, row 4 Add and Remove.
     */
    private JPanel makeProfilePanel() {
        profilePanel.setBorder(profileBorder);
        profilePanel.getAccessibleContext().setAccessibleDescription(getNlsString("profilePanelAccessibleDesc"));
        profilePanel.setLayout(new GridBagLayout());
        profileCombo.getAccessibleContext().setAccessibleName(getNlsString("profileNames"));
        profileCombo.getAccessibleContext().setAccessibleDescription(getNlsString("profileComboAccessibleDesc"));
        int gridy = 0;
        addGridBagLayoutItem(profilePanel, profileCombo, 0, gridy, 3, 1, 1.0, 0.0, new Insets(0,5,0,5));
        gridy++;
        plist.setVisibleRowCount(4);
        plist.setSelectionModel(pdlsm);
        pdlsm.addListSelectionListener(plsl);
        psp.setViewportView(plist);
        psp.setBorder(new CompoundBorder(new EmptyBorder(3,0,3,0), new EtchedBorder()));
        psp.setOpaque(false);
        addGridBagLayoutItem(profilePanel, psp, 0, gridy, 3, 3, 0.0, 2.0, new Insets(0,5,0,5));
        gridy = gridy+3;
        pRemoveButton.setEnabled(false);
        addGridBagLayoutItem(profilePanel, pAddButton, 0, gridy, 1, 1, 1.0, 0.0, new Insets(0,5,1,0));
        addGridBagLayoutItem(profilePanel, pRemoveButton, 1, gridy, 1, 1, 1.0, 0.0, new Insets(0,0,1,5));

        return profilePanel;
    }

    /**
     * Releases listeners and field resources before Swing detaches the panel from its parent.
     */
    public void removeNotify() {
        pCleanUp();
        super.removeNotify();
    }

    /**
     * After this runs atf, ctf and stf are null and the panel is empty, so no method that touches
     * those fields may run afterwards.
     */
    private void pCleanUp() {
        mainConsole.removeWindowAttributeChangeListener(this);
        atf.pCleanUp();
        ctf.pCleanUp();
        stf.pCleanUp();

        atf = null;
        ctf = null;
        stf = null;
        removeAll();
    }

    public Dimension getPreferredSize() {
        return super.getPreferredSize();
    }

    public void windowAttributesChanged(WindowAttributeEvent event) {
        updateWithNewAttributes(event.getWindowAttributes());
    }

    public void updateWithNewAttributes(WindowAttributes wa) {

        // No consoles or image labels are recolored here, only the panels listed below.
        JComponent[] consoles = new JComponent[0];
        ImageLabel[] labels = new ImageLabel[0];

        // communityPanel and profilePanel are both listed, so the editor that is not currently
        // shown is recolored as well and looks right when the version changes.
        JComponent[] panels = new JComponent[] { this, mainPanel, p1,  p1top, p1split, versionPanel, communityPanel, profilePanel, p2,    sButtonPanel };

        //need to remove all null values from panel arrays
        Vector vecPanels = new Vector();
        // Null entries are dropped before applyColors; for example, with only profilePanel null, 9
        // of the 10 entries are passed on.
        for (int i = 0; i < panels.length; i++) {
            if (panels[i] != null) vecPanels.add(panels[i]);
        }
        JComponent[] nonNullPanels = new JComponent[vecPanels.size()];
        vecPanels.copyInto(nonNullPanels);
        wa.applyColors(consoles, labels, nonNullPanels);

        //set title colors and fonts as needed
        if (p1Border!=null) {
            p1Border.setTitleColor(wa.getAppearanceColor(3));
        }
        if (versionBorder!=null) {
            versionBorder.setTitleColor(wa.getAppearanceColor(3));
        }
        if (communityBorder!=null) {
            communityBorder.setTitleColor(wa.getAppearanceColor(3));
            communityBorder.setTitleFont(NLSUtilities.getBoldFont());
        }
        if (profileBorder!=null) {
            profileBorder.setTitleColor(wa.getAppearanceColor(3));
            profileBorder.setTitleFont(NLSUtilities.getBoldFont());
        }

        invalidate();
        validate();
        repaint();
    }

    /**
     * JPanel's constructor calls updateUI before any field is set, hence every null check; the
     * hidden editor panel and its parts are updated explicitly because only the visible one is in
     * the component tree.
     */
    public void updateUI() {
        super.updateUI();
        if (communityPanel!=null) communityPanel.updateUI();
        if (profilePanel!=null) profilePanel.updateUI();
        if (profileCombo!=null) profileCombo.updateUI();
        if (ctf!=null) ctf.updateUI();
        if (plist!=null) plist.updateUI();
        if (psp!=null) psp.updateUI();
        if (csp!=null) csp.updateUI();
        if (clist!=null) clist.updateUI();
        if (cClearButton!=null) cClearButton.updateUI();
        if (cAddButton!=null) cAddButton.updateUI();
        if (cEditButton!=null) cEditButton.updateUI();
        if (cRemoveButton !=null) cRemoveButton.updateUI();
        if (pAddButton!=null) pAddButton.updateUI();
        if (pRemoveButton!=null) pRemoveButton.updateUI();
    }


    private boolean FillInData(){
        if(Info != null) {
            int siz = Info.SeedAddresses.size();
            for(int i=0; i<siz; i++){
                alistModel.addElement((String)Info.SeedAddresses.elementAt(i));
                String tempstring = (String)Info.SubNetFilters.elementAt(i);
                if(tempstring.equals("")) tempstring="0.0.0.0";
                slistModel.addElement(tempstring);
            }

            alist.setEnabled(true);
            slist.setEnabled(true);
            snmpVersion = Info.snmpVersion;
            // Selecting the index makes the combo fire actionPerformed, which sets snmpv3Mode and
            // swaps the editor panel, so the branch below already sees the mode that matches the
            // loaded version.
            versionCombo.setSelectedIndex(snmpVersion-1);

            // In version 3 mode the stored names are treated as profile names, and the hidden
            // community list gets "public" as its only entry.
            if (snmpv3Mode) {
                siz = Info.CommunityNames.size();
                for(int i=0; i<siz; i++){
                    plistModel.addElement((String)Info.CommunityNames.elementAt(i));
                }
                clistModel.addElement("public");
            }else {
                siz = Info.CommunityNames.size();
                for(int i=0; i<siz; i++){
                    clistModel.addElement((String)Info.CommunityNames.elementAt(i));
                }
            }
            clist.setEnabled(true);
            plist.setEnabled(true);
            good=true;
        }

        return false;
    }


    /**
     * Sets the location of a specified component added to a Grid Bag Layout instance.
     *
     * @param cont  - the container to which we will get our grid bag layout
     * @param comp  - the item to add
     * @param x - the x location
     * @param y - the y location
     * @param w - number of cols to span
     * @param h - number of rows to span
     * @param weightx - the weight in x
     * @param weighty - the weight in y
     * @param i - the insets for the component
     */
    private void addGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx, double weighty, Insets i) {
        // Set up the grid for the default layout
        GridBagLayout gbl = (GridBagLayout)cont.getLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = w;
        c.gridheight = h;
        c.weightx = weightx;
        c.weighty = weighty;
        if (i!=null) c.insets = i;
        gbl.setConstraints(comp, c);
        cont.add(comp);
    }

    /**
     * Sends command 34 asynchronously; its reply, handled in CommandComplete, carries the server's
     * default version and the profile names. A failure is only logged and the combos stay as they
     * are.
     */
    private void getServerDefaultVersion(){
			Command cmd = new Command(34L);
			cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
			try {
					cmd.setCommandCompleteListener(this);
					TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
			} catch (ServiceNodeClosedException exception) {
					TWGRas.error(4096L,"TWGSnmpDiscoveryGui.getServerDefaultVersion"+exception);
			} catch (InterruptedException exception) {
					TWGRas.error(4096L,"TWGSnmpDiscoveryGui.getServerDefaultVersion"+exception);
			} catch (ServiceNodeException exception) {
					TWGRas.error(4096L,"TWGSnmpDiscoveryGui.getServerDefaultVersion"+exception);
			}

		}

    /**
     * Sends command 8 to request the stored settings; the reply comes back through
     * CommandComplete. A closed node or service error sets the result to false, while an
     * interruption is only logged and leaves it true.
     */
    private boolean GetData(){
        boolean Success = true;

        Command cmd = new Command(8L);
        cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
        try {
            cmd.setCommandCompleteListener(this);
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
        } catch (ServiceNodeClosedException exception) {
            Success = false;
            TWGRas.error(4096L,"TWGSnmpDiscoveryGui.GetData"+exception);
        } catch (InterruptedException exception) {
            TWGRas.error(4096L,"TWGSnmpDiscoveryGui.GetData"+exception);
        } catch (ServiceNodeException exception) {
            Success = false;
            TWGRas.error(4096L,"TWGSnmpDiscoveryGui.GetData"+exception);
        }


        return Success;
    }

    /**
     * Replies can arrive off the event thread, so all Swing work is queued with invokeLater. Codes
     * 8 and 9 both return one settings object, but only the reply to 8 fills the lists; a reply to
     * 9 just replaces Info.
     */
    public void CommandComplete(Command cmd) {
        if (cmd.CommandCode() == 8L || cmd.CommandCode() == 9L) {
            if (cmd.NumOutputParms() == 1) {
                try {
                    Info = (TWGSnmpDiscoveryData) cmd.GetObjectFromOutputParm(0);
                    if (cmd.CommandCode() == 8L) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                FillInData();
                                // The default-version request is sent only after the lists are
                                // filled, so the snmpVersion test in the 34 branch sees the loaded
                                // value.
                                getServerDefaultVersion();
                            }
                        });
                    }
                } catch (ObjectStreamException exception) {
                    TWGRas.error(4096L,"TWGSnmpDiscoveryGui.CommandComplete"+exception);
                } catch (ClassNotFoundException exception) {
                    TWGRas.error(4096L,"TWGSnmpDiscoveryGui.CommandComplete"+exception);
                }
            }
        }  else if (cmd.CommandCode() == 34L) {
            int protocolVersion = 1;
            String[] profileNames = null;
            try{
                protocolVersion = ((Short)cmd.GetObjectFromOutputParm(0)).shortValue(); //gets the server's default protocol version
                //the server default is only used when no version is set yet
                snmpVersion = (snmpVersion==0) ? protocolVersion : snmpVersion;
                profileNames = (String[])cmd.GetObjectFromOutputParm(1);
            } catch (ObjectStreamException exception) {
                TWGRas.error(4096L,"TWGSnmpDiscoveryGui.CommandComplete"+exception);
            } catch (ClassNotFoundException exception) {
                TWGRas.error(4096L,"TWGSnmpDiscoveryGui.CommandComplete"+exception);
            }
            // Final copies for the queued task; if reading either output failed, profileNames
            // stays null and updateCombos only reselects the version.
            final int version = snmpVersion;
            final String[] names = profileNames;
            SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        updateCombos(version,names);
                    }
                });
        }
    }


    /**
     * Selecting the version fires actionPerformed, which may swap the editor panel. A non-null
     * name array replaces the combo's items; an empty array clears the combo but leaves the Add
     * button as it was.
     */
    private void updateCombos(int version,Object[] profileNames) {
        versionCombo.setSelectedIndex(version-1);
        versionCombo.revalidate();
        versionCombo.repaint();

        if (profileNames !=null) {
            profileCombo.removeAllItems();
            if (profileNames.length > 0) {
                pAddButton.setEnabled(true);
            }
            for (int i = 0 ; i < profileNames.length; i++) {
                profileCombo.addItem(profileNames[i]);
            }
            profileCombo.revalidate();
            profileCombo.repaint();
        }         
    }

    /**
     * Sends the settings back with command 9 as a serialized input parameter; returns false when
     * Info is null or when adding the parameter or sending fails, except that an interruption is
     * only logged.
     */
    private boolean SetData(){
        if(Info != null){
            boolean Success = true;

            Command cmd = new Command(9L);

            cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");

            try {
                cmd.AddObjectAsInputParm(Info);
            } catch (NotSerializableException exception) {
                Success = false;
                TWGRas.error(4096L,"TWGSnmpDiscoveryGui.SetData"+exception);
            } catch (NoSuchElementException exception) {
                Success = false;
                TWGRas.error(4096L,"TWGSnmpDiscoveryGui.SetData"+exception);
            }

            try {
                cmd.setCommandCompleteListener(this);
                TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
            } catch (ServiceNodeClosedException exception) {
                Success = false;
                TWGRas.error(4096L,"TWGSnmpDiscoveryGui.SetData"+exception);
            } catch (InterruptedException exception) {
                TWGRas.error(4096L,"TWGSnmpDiscoveryGui.SetData"+exception);
            } catch (ServiceNodeException exception) {
                Success = false;
                TWGRas.error(4096L,"TWGSnmpDiscoveryGui.SetData"+exception);
            }

            return Success;
        } else {
            return false;
        }
    }

    /**
     * UFDialogListener methods
     */
    public void dialogEvent(UFDialogEvent evt) {
        // Only dialog events of type 1 save the settings, and MOFInfo hears about the event only
        // after saveAndQuit has run; all other event types are ignored.
        if (evt.getType() == 1L) {
            saveAndQuit();
            MOFInfo.dialogEvent(evt);
        }
    }

    /**
     * Buttons are told apart by identity, since the address and community lists each have their
     * own Add, Replace, Remove and Clear buttons built from the same labels.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source instanceof UFButton) {
            if (source == aAddButton) {
                addrAdd();
            } else if (source == aClearButton) {
                addrClear();
            } else if (source == cClearButton) {
                cnClear();
            }  else if (source == aAddFileButton) {
                getList();
            } else if (source == aEditButton) {
                addrEdit();
            } else if (source == aRemoveButton) {
                addrRemove();
            } else if (source == cAddButton) {
                cnAdd();
            } else if (source == cEditButton) {
                cnEdit();
            } else if (source == cRemoveButton) {
                cnRemove();
            } else if (source == pAddButton) {
                profileAdd();
            } else if (source == pRemoveButton) {
                profileRemove();
            }
        } else    if (source instanceof JComboBox) {
            if (source == versionCombo) {
                // Choosing version 3 always rebuilds the profile panel; choosing 1 or 2 rebuilds
                // the community panel only when leaving version 3, so moving between 1 and 2 keeps
                // the current community list.
                snmpVersion = versionCombo.getSelectedIndex()+1;
                if (snmpVersion == 3) {
                    snmpv3Mode = true;
                    // Both panels are removed because either may be in p2; removing one that is
                    // not a child does nothing.
                    p2.remove(communityPanel);
                    p2.remove(profilePanel);
                    // A fresh panel is needed because makeProfilePanel adds its items to the held
                    // panel and would otherwise add them a second time.
                    profilePanel = new JPanel();
                    addGridBagLayoutItem(p2, makeProfilePanel(), 0, 1, 1, 1, 1.0, 1.0, new Insets(0,0,0,0));
                } else {
                    if (snmpv3Mode) {
                        snmpv3Mode = false;
                        p2.remove(profilePanel);
                        p2.remove(communityPanel);
                        communityPanel = new JPanel();
                        addGridBagLayoutItem(p2, makeCommunityPanel(), 0, 1, 1, 1, 1.0, 1.0, new Insets(0,0,0,0));
                        ctf.requestFocus();
                    }
                }
                // The new panel has not been colored yet, so the current window attributes are
                // applied again.
                updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
            }
        }
    }

    //Keeps the address and subnet lists scrolled together
    public void stateChanged(ChangeEvent e) {
        // Copies only the vertical position and keeps each pane's own horizontal offset; setting
        // the other viewport fires its own change event, and the echo stops once both hold the
        // same y, for example 48 in each.
        if (e.getSource() == ssp.getViewport()) {
            Point aspPoint = asp.getViewport().getViewPosition();
            aspPoint.y = ssp.getViewport().getViewPosition().y;
            asp.getViewport().setViewPosition(aspPoint);
        } else if (e.getSource() == asp.getViewport()) {
            Point sspPoint = ssp.getViewport().getViewPosition();
            sspPoint.y = asp.getViewport().getViewPosition().y;
            ssp.getViewport().setViewPosition(sspPoint);
        }
    }

    /**
     * Rebuilds the settings vectors from the list models in display order, so the saved order
     * matches the on-screen order.
     */
    private void saveAndQuit() {
        if(Info != null){
            String str = null;
            int i;
            int listsize = this.alistModel.getSize();
            this.Info.SeedAddresses.removeAllElements();
            for(i=0; i<listsize; i++){
                str = (String)this.alistModel.getElementAt(i);
                this.Info.SeedAddresses.addElement(str);
            }
            // In version 3 mode the profile list is saved as the community names and the community
            // list is ignored; otherwise the community list is saved.
            if (snmpv3Mode) {
                listsize = this.plistModel.getSize();
                this.Info.CommunityNames.removeAllElements();
                for(i=0; i<listsize; i++){
                    str = (String)this.plistModel.getElementAt(i);
                    this.Info.CommunityNames.addElement(str);
                }
            } else  {
                listsize = this.clistModel.getSize();
                this.Info.CommunityNames.removeAllElements();
                for(i=0; i<listsize; i++){
                    str = (String)this.clistModel.getElementAt(i);
                    this.Info.CommunityNames.addElement(str);
                }
            }
            listsize = this.slistModel.getSize();
            this.Info.SubNetFilters.removeAllElements();
            for(i=0; i<listsize; i++){
                str = (String)this.slistModel.getElementAt(i);
                if (str.equals(" ")) str="0.0.0.0";
                this.Info.SubNetFilters.addElement(str);
            }
            Info.snmpVersion = snmpVersion;

        }
        // Only send the data back if it was loaded from the server
        if(good){
            SetData();
        }
        // Detaches the panel from every button, selection model and viewport so none of them calls
        // back into it afterwards.
        aRemoveButton.removeActionListener(this);
        aClearButton.removeActionListener(this);
        aAddButton.removeActionListener(this);
        aAddFileButton.removeActionListener(this);
        aEditButton.removeActionListener(this);
        cRemoveButton.removeActionListener(this);
        cAddButton.removeActionListener(this);
        cEditButton.removeActionListener(this);
        cClearButton.removeActionListener(this);
        pAddButton.removeActionListener(this);
        pRemoveButton.removeActionListener(this);
        dlsm.removeListSelectionListener(lsl);
        cdlsm.removeListSelectionListener(clsl);
        pdlsm.removeListSelectionListener(plsl);
        ssp.getViewport().removeChangeListener(this);
        asp.getViewport().removeChangeListener(this);
        csp.getViewport().removeChangeListener(this);
        psp.getViewport().removeChangeListener(this);
    }



    /**
     * Builds the confirmation body: the question as a text-area label on top and the item list in
     * a read-only scrolling area below, with the caret at position 0 so the list opens at its
     * first line.
     */
    private JPanel makeMessagePanel(String question, String messageBody,String accessibleQuestionDesc, String accessibleMsgPanelDesc) {
        TWGDialogPanel messagePanel = new TWGDialogPanel();
        messagePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        messagePanel.setLayout(new BorderLayout());
        javax.swing.JTextArea questionText = new TWGDialogTextAreaLabel(question, 4, 30);
        questionText.getAccessibleContext().setAccessibleName(question);
        questionText.getAccessibleContext().setAccessibleDescription(accessibleQuestionDesc);
        questionText.setBorder(new EmptyBorder(0, 0, 10, 0));

        messagePanel.add(questionText, BorderLayout.NORTH);
        JTextArea textArea = new JTextArea(messageBody, 5, 30);
        textArea.setFont(NLSUtilities.getPlainFont());
        textArea.setEditable(false);
        textArea.setCaretPosition(0);
        textArea.getAccessibleContext().setAccessibleName(messageBody);
        textArea.getAccessibleContext().setAccessibleDescription(accessibleMsgPanelDesc);
        JScrollPane scrollPane =
        new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        messagePanel.add(scrollPane, BorderLayout.SOUTH);
        return messagePanel;
   }

    /**
     * Lists the selected addresses one per line for the prompt; when delete prompting is on,
     * entries are removed only if the dialog returns option 0, and the fields and selection are
     * cleared either way.
     */
    private void addrRemove() {
        int[] itemIndexes = alist.getSelectedIndices();
        String addressesToDelete = "";
        for (int i=0; i<itemIndexes.length; i++) {
            if (i!=0) {
                addressesToDelete = addressesToDelete + "\n";
            }
            addressesToDelete = addressesToDelete + ((String) alistModel.getElementAt(itemIndexes[i]));
        }
        if (TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(1)) {

            if (TWGOptionPane.showConfirmDialog(this,
                                                makeMessagePanel(getNlsString("removeWarn"),
                                                addressesToDelete,
                                                getNlsString("removeWarnAccessibleDesc"),
                                                getNlsString("removeWarnPanelAccessibleDesc")),
                                                getNlsString("removeConfirm"), 0) == 0) {
                        // Removes from the highest index down so earlier indexes stay valid: with
                        // rows 1 and 3 selected, row 3 goes first, since removing row 1 first
                        // would shift the old row 3 to index 2. The same index is removed from
                        // both models to keep the columns paired.
                        for (int i=itemIndexes.length-1; i>=0; i--) {
                                alistModel.remove(itemIndexes[i]);
                                slistModel.remove(itemIndexes[i]);
                        }
            }
        } else {
                for (int i=itemIndexes.length-1; i>=0; i--) {
                        alistModel.remove(itemIndexes[i]);
                        slistModel.remove(itemIndexes[i]);
                }
        }

        atf.setText("");
        stf.setText("");
        alist.clearSelection();
        slist.clearSelection();
        aAddButton.setEnabled(false);
        aEditButton.setEnabled(false);
        aRemoveButton.setEnabled(false);
        atf.requestFocus();
    }

    /**
     * Replaces the selected row with the field contents after checking the address and mask; any
     * invalid input shows a message, puts focus back on the field and leaves the lists unchanged.
     */
    private void addrEdit() {
        discLastAct = ADDR_EDIT;
        address = atf.getText();
        subnetmask = stf.getText();
        if(address != null){

            address.trim();
            subnetmask.trim();

            try{
                // IpAddrUtil.getIpAddr is used only to check the text; a NumberFormatException
                // marks it as invalid.
                IpAddrUtil.getIpAddr(address);
            } catch(NumberFormatException nfe){
                frame = (UFFrame) UFFrame.getTopLevelParent(this);
                TWGOptionPane.showMessageDialog( frame,getNlsString("D_invalidAddr"), getNlsString("addrField"), 0);
                atf.requestFocus();
                return;

            }
            if(!subnetmask.equals("") && (subnetmask != null) && !subnetmask.equals(" ")) {
                try{
                    IpAddrUtil.getSubnetMask(subnetmask);
                } catch(NumberFormatException nfe1){
                    frame = (UFFrame) UFFrame.getTopLevelParent(this);
                    TWGOptionPane.showMessageDialog( frame,getNlsString("D_invalidSubnet"), getNlsString("subnetmaskField"), 0);
                    stf.requestFocus();
                    return;
                }
            } else {
                subnetmask = "0.0.0.0";
            }

            // A duplicate is allowed only when it is the row being edited: editing row 2 and
            // keeping its own address finds index 2 and passes, while matching row 0 is rejected.
            if (alistModel.contains(address)) {
                int dupidx = alistModel.indexOf(address);
                if (this.addrEditIdx != dupidx) {
                    frame = (UFFrame) UFFrame.getTopLevelParent(this);
                    TWGOptionPane.showMessageDialog( frame, getNlsString("D_duplicate"), getNlsString("addrField"), 0);
                    atf.requestFocus();
                    return;
                }
            }

            // Removes and reinserts at the same index in both models, so the row keeps its place
            // and its pairing.
            alistModel.removeElementAt(this.addrEditIdx);
            slistModel.removeElementAt(this.addrEditIdx);
            alistModel.insertElementAt(address, this.addrEditIdx);
            slistModel.insertElementAt(subnetmask, this.addrEditIdx);
            atf.setText("");
            stf.setText("");
        }
        alist.clearSelection();
        slist.clearSelection();
        aAddButton.setEnabled(false);
        aEditButton.setEnabled(false);
        aRemoveButton.setEnabled(false);
        atf.requestFocus();
    }

    /**
     * Appends a new address and mask row after the same checks as addrEdit; the fields are cleared
     * only after a successful add, because every error path returns first.
     */
    private void addrAdd() {

        discLastAct = ADDR_ADD;
        address = atf.getText();
        subnetmask = stf.getText();
        if(address != null){

            address.trim();
            subnetmask.trim();

                try{
                    IpAddrUtil.getIpAddr(address);
                } catch(NumberFormatException nfe){
                    frame = (UFFrame) UFFrame.getTopLevelParent(this);
                    TWGOptionPane.showMessageDialog(frame, getNlsString("D_invalidAddr"), getNlsString("addrField"), 0);
                    atf.requestFocus();
                    return;

                }
                // Unlike addrEdit, a single-space mask is not treated as empty here and goes to
                // the subnet mask check.
                if(!subnetmask.equals("") && (subnetmask != null)) {
                    try{
                        IpAddrUtil.getSubnetMask(subnetmask);
                    } catch(NumberFormatException nfe1){
                        frame = (UFFrame) UFFrame.getTopLevelParent(this);
                        TWGOptionPane.showMessageDialog( frame,getNlsString("D_invalidSubnet"), getNlsString("subnetmaskField"), 0);
                        stf.requestFocus();
                        return;
                    }
                } else {
                    subnetmask = "0.0.0.0";
                }

                if (alistModel.contains(address)) {
                    // discLastAct was set to ADDR_ADD at the start of this method, so an address
                    // already in the list is reported here.
                    if (discLastAct == ADDR_ADD) {
                        frame = (UFFrame) UFFrame.getTopLevelParent(this);
                        TWGOptionPane.showMessageDialog( frame, getNlsString("D_duplicate"), getNlsString("addrField"), 0);
                        atf.requestFocus();
                        return;
                    }
                } else {

                alistModel.addElement(address);
                slistModel.addElement(subnetmask);

                }
                    atf.setText("");
                    stf.setText("");
        }
        aAddButton.setEnabled(false);
        alist.clearSelection();
        slist.clearSelection();
        atf.requestFocus();
    }


    /**
     * Clearing the selection runs the address selection listener, which updates Replace and Remove
     * from the field contents.
     */
    private void addrClear() {

                atf.setText("");
                stf.setText("");
                alist.clearSelection();
                slist.clearSelection();
                aAddButton.setEnabled(false);
                atf.requestFocus();

    }


    /**
     * Same removal pattern as addrRemove for community names, removing from the highest index
     * down.
     */
    private void cnRemove() {

        int[] itemIndexes = clist.getSelectedIndices();
        String communitiesToDelete  = "";
        for (int i=0; i<itemIndexes.length; i++) {
             if (i!=0) {
                communitiesToDelete = communitiesToDelete + "\n";
             }
             communitiesToDelete = communitiesToDelete + ((String)clistModel.getElementAt(itemIndexes[i]));
        }
        if (TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(1)) {
            if  (TWGOptionPane.showConfirmDialog(this,
                                                makeMessagePanel(getNlsString("removeCommWarn"),
                                                communitiesToDelete,
                                                getNlsString("removeCommWarnAccessibleDesc"),
                                                getNlsString("removeCommWarnPanelAccessibleDesc")),
                                                getNlsString("removeConfirm"),0) == 0) {
                    for (int i=itemIndexes.length-1; i>=0; i--) {
                            clistModel.remove(itemIndexes[i]);
                    }
            }
        } else {
                for (int i=itemIndexes.length-1; i>=0; i--) {
                        clistModel.remove(itemIndexes[i]);
                }
        }

        clist.clearSelection();
        ctf.setText("");;
        ctf.requestFocus();

        // The list never ends empty after a removal: once the last name is gone the user is told,
        // and "public" is added, so removing a sole "private" leaves "public".
        if(clistModel.getSize() == 0) {
            frame = (UFFrame) UFFrame.getTopLevelParent(this);
            TWGOptionPane.showMessageDialog( frame, getNlsString("D_defCN"), getNlsString("D_Info"), 2);
            clistModel.addElement("public");
        }
        cAddButton.setEnabled(false);
        cEditButton.setEnabled(false);
        cRemoveButton.setEnabled(false);

    }


    /**
     * Replaces the selected community name with the trimmed field text; blank text changes nothing
     * but still clears the field and selection.
     */
    private void cnEdit() {
        discLastAct = CNAM_EDIT;
        String str = ctf.getText();
        if(str != null) {
            str = str.trim();
            if (!str.equals("")) {
                // Unlike addrEdit, any existing match is rejected, including the entry being
                // edited, so replacing "public" with "public" shows the duplicate message.
                if(clistModel.contains(str)) {
                    frame = (UFFrame) UFFrame.getTopLevelParent(this);
                    TWGOptionPane.showMessageDialog( frame, getNlsString("D_duplicate"), getNlsString("D_CN"), 0);
                    ctf.requestFocus();
                    return;
                    }
                        clistModel.removeElementAt(cnEditIdx);
                        clistModel.insertElementAt(str, cnEditIdx);
                }
        }
        ctf.setText("");
        clist.clearSelection();
        cAddButton.setEnabled(false);
        cEditButton.setEnabled(false);
        cRemoveButton.setEnabled(false);
        ctf.requestFocus();
    }


    /**
     * Appends the trimmed name; blank text is ignored and a name already listed is rejected, and
     * the field is cleared only after a successful add.
     */
    private void cnAdd() {
        discLastAct = CNAM_ADD;
        String addCN = ctf.getText();
        if(addCN != null) {
            addCN = addCN.trim();
            if (!addCN.equals("")) {
                if(clistModel.contains(addCN)) {
                    frame = (UFFrame) UFFrame.getTopLevelParent(this);
                    TWGOptionPane.showMessageDialog( frame, getNlsString("D_duplicate"), getNlsString("D_CN"), 0);
                    ctf.requestFocus();
                    return;
                    }
                        clistModel.addElement(addCN);
                        ctf.setText("");
            }
        }
        clist.clearSelection();
        cAddButton.setEnabled(false);
        ctf.requestFocus();
    }

    private void cnClear() {
        ctf.setText("");
        clist.clearSelection();
        cAddButton.setEnabled(false);
        ctf.requestFocus();
    }

    /**
     * Adds the name currently selected in the profile combo; an empty or null selection is ignored
     * and a name already listed is rejected.
     */
    private void profileAdd() {
        discLastAct = CNAM_ADD;
        String addProfile = (String)profileCombo.getSelectedItem();
        if((addProfile != null) && !addProfile.equals("")) {
            if(plistModel.contains(addProfile)) {
                frame = (UFFrame) UFFrame.getTopLevelParent(this);
                TWGOptionPane.showMessageDialog( frame, getNlsString("D_duplicate"), getNlsString("profileNames"), 0);
                profileCombo.requestFocus();
                return;
            }
            plistModel.addElement(addProfile);
        }
        plist.clearSelection();
        profileCombo.requestFocus();

    }

    /**
     * Same removal pattern as cnRemove, but an empty profile list is allowed and nothing is added
     * back.
     */
    private void profileRemove() {

        int[] itemIndexes = plist.getSelectedIndices();
        String profilesToDelete  = "";
        for (int i=0; i<itemIndexes.length; i++) {
             if (i!=0) {
                profilesToDelete = profilesToDelete + "\n";
             }
             profilesToDelete = profilesToDelete + ((String)plistModel.getElementAt(itemIndexes[i]));
        }
        if (TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(1)) {
            if  (TWGOptionPane.showConfirmDialog(this, makeMessagePanel(getNlsString("removeProfWarn"),
                                                profilesToDelete,   
                                                getNlsString("removeProfWarnAccessibleDesc"),
                                                getNlsString("removeProfWarnPanelAccessibleDesc")),
                                                getNlsString("removeConfirm"), 0) == 0) {
                    for (int i=itemIndexes.length-1; i>=0; i--) {
                            plistModel.remove(itemIndexes[i]);
                    }
            }
        } else {
                for (int i=itemIndexes.length-1; i>=0; i--) {
                        plistModel.remove(itemIndexes[i]);
                }
        }
        plist.clearSelection();
        profileCombo.requestFocus();
        pRemoveButton.setEnabled(false);                                                
    }

    /**
     * Imports seed addresses from a text file, one per line, read from the local disk when the
     * source location is 0 or through FSServer otherwise.
     */
    private void getList() {
        String filename;
        BufferedReader in;
        frame = (UFFrame) UFFrame.getTopLevelParent(this);
        TWGFileDialog twgFileDialog = new TWGFileDialog(frame, getNlsString("D_SelAddrFile"));
        twgFileDialog.setInitialFileSource(previousSourceLocation);

        // Each remembered value is passed on only when set, so the first import opens with the
        // dialog's own defaults.
        if (previousDrive!=null) twgFileDialog.setInitialDrive(previousDrive);
        if (previousDirectory!=null) twgFileDialog.setInitialDirectory(previousDirectory);
        if (previousFilename!=null) twgFileDialog.setInitialFilename(previousFilename);

        twgFileDialog.setVisible(true);

        if(twgFileDialog.getFile() != null){
            String dir = twgFileDialog.getDirectoryForSource();
            previousSourceLocation = twgFileDialog.getSourceLocation();
            previousFilename = twgFileDialog.getFile();
            // A directory with a colon as its second character is split into a drive letter and
            // the rest: "C:\data" gives drive C and directory "\data".
            if (dir.length()>1 && dir.charAt(1)==':') {
                // Windows drive specification
                previousDrive = new Character(dir.charAt(0));
                previousDirectory = dir.substring(2);
            } else {
                previousDrive = null;
                previousDirectory = dir;
            }
            filename = dir + twgFileDialog.getPathDelimiterForSource() + twgFileDialog.getFile();
            if(twgFileDialog.getFile() != null){
                FSServer fsServer=null;
                in=null;
                try{
                    if (twgFileDialog.getSourceLocation()==0) {
                        in = new BufferedReader(new FileReader(filename));    //open the file

                    } else {
                        try {
                        fsServer = new FSServer(true);
                        } catch (UserNotAuthorizedException ex1) {
                            ex1.printStackTrace();
                            TWGRas.error(4096L,"TWGSnmpDiscoveryGui.getList"+ex1);
                        } catch (FTException ex2) {
                            ex2.printStackTrace();
                            TWGRas.error(4096L,"TWGSnmpDiscoveryGui.getList"+ex2);
                        }
                        if (fsServer!=null) {
                            in = new BufferedReader(new InputStreamReader(fsServer.getInputStream(filename)));    //open the file
                        } else {
                            TWGRas.error(4096L, "TWGSnmpDiscoveryGui: Could not initialize FSServer");
                        }
                    }
                } catch(FileNotFoundException e){
                    TWGOptionPane.showMessageDialog(this.mainPanel,filename+" "+ getNlsString("CM_WasNotFound"), getNlsString("CM_FileOpen"),2);
                } catch (FTException ex3) {
                    ex3.printStackTrace();
                    TWGRas.error(4096L,"TWGSnmpDiscoveryGui.getList"+ex3);
                }

                try{
                    if (in!=null) {
                        // Lines are not trimmed; empty lines, lines that fail the address check
                        // (logged) and addresses already listed are skipped, and each new address
                        // is added with mask 0.0.0.0.
                        while(((nextAddr = in.readLine())) != null) {

                if (nextAddr.equals("")) {
                    continue;
                }
                        try{
                        IpAddrUtil.getIpAddr(nextAddr);
                    } catch(NumberFormatException nfe){
                        TWGRas.error(4096L,"TWGSnmpDiscoveryGui.getList"+nfe);
                        continue;
                    }
                if (alistModel.contains(nextAddr)) {
                    continue;
                } else {
                    alistModel.addElement(nextAddr);
                    slistModel.addElement("0.0.0.0");
                }
            }
            in.close();   // close the file

            // Don't care if cleanup is unsuccessful
            if (fsServer!=null) {
                try {
                fsServer.cleanup();
                } catch (FTException ex4) {}
            }
            }
         }catch(IOException ioe){
            ioe.printStackTrace();
                        TWGRas.error(4096L,"TWGSnmpDiscoveryGui.getList"+ioe);
         }
            }else{
                TWGOptionPane.showMessageDialog(this.mainPanel, filename+" "+getNlsString("CM_WasNotFound"), getNlsString("CM_FileOpen"),2);
            }
        }
    }


   public boolean verifyOnClose() {
        if(!this.atf.getText().equals("0.0.0.0") || !this.stf.getText().equals("0.0.0.0") || !this.ctf.getText().equals("")) {
            String verifyMsg = getNlsString("VonClMsg");
            if(!this.stf.getText().equals("0.0.0.0") || !this.atf.getText().equals("0.0.0.0")) {
                verifyMsg += "\n" + getNlsString("D_IP");
                }
            if(!this.ctf.getText().equals("")) {
                verifyMsg += "\n" + getNlsString("D_CN");
                }

            frame = (UFFrame) UFFrame.getTopLevelParent(this);
            if (TWGOptionPane.showConfirmDialog(frame, verifyMsg, getNlsString("snmpmof.name"), 0, 2) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Falls back to the key itself when the bundle is missing or lacks the key, so a missing "Add"
     * entry still shows the text "Add".
     */
    private String getNlsString(String ID) {
        String name = ID;
        try {
          if (rb != null) name = rb.getString(ID);
        } catch (MissingResourceException exception) {
          TWGRas.error(4096L, "TWGSnmpDiscoveryGui.getNlsString"+exception);
        }
        return name;
    }

      /**
       * Fixed help map and topic used by the console's dynamic help.
       */
      public String getHelpTopicsMapping() {
        return "/com/syrerio/twg/snmp/TWGSNMPHelp";
      }

      public String getHelpTopicID() {
        return "TWGSnmp.Discovery";
      }


 //********************************************************************************
 // Extensions of basic components as Key Listeners for address and community fields
 //*********************************************************************************

    public class CNField extends JTextField implements KeyListener {

        public CNField(int limit) {
            super(limit);
            addKeyListener(this);
        }

        public void keyPressed(KeyEvent evt) {
            if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
                // Enter with non-empty text adds a new name when no row is selected, or replaces
                // the selected row otherwise.
                community = ctf.getText();
                if(!community.equals("") || community == null) {
                    idx = clist.getSelectedIndex();
                    if(idx < 0){
                            cnAdd();
                    }else{
                        cnEdit();
                    }
                    community = "";
                }
            }
        }
        public void keyReleased(KeyEvent evt) {
            community = ctf.getText();
            if(!community.equals("")){
                cAddButton.setEnabled(true);
            }else{
                cAddButton.setEnabled(false);
            }
        }
        public void keyTyped(KeyEvent evt) {
        }
        /**
         * Called from the panel's pCleanUp to detach the field from its own key events.
         */
        public void pCleanUp() {
            removeKeyListener(this);
        }
    }


    /**
     * Address field that turns Enter into an add or edit and switches the address Add button on or
     * off after every key.
     */
    public class IPField extends IPAddressField implements KeyListener {

        public IPField() {
            addKeyListener(this);
        }

        public void keyPressed(KeyEvent evt) {
            // The base IPAddressField handles the key first, so the text read below already
            // reflects this keystroke.
            super.keyPressed(evt);
            if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
                address = atf.getText();
                if(address == null || !address.equals("0.0.0.0")) {
                    idx = alist.getSelectedIndex();
                    if(idx < 0){
                        addrAdd();
                    }else{
                        addrEdit();
                    }
                    address = "";
                }
            }
        }

        public void keyReleased(KeyEvent evt) {
            super.keyReleased(evt);
            address = atf.getText();
            if((address != null) && !address.equals("0.0.0.0")){
                aAddButton.setEnabled(true);
            }else{
                aAddButton.setEnabled(false);
            }
        }

        public void keyTyped(KeyEvent evt) {
            super.keyTyped(evt);
        }

        public void pCleanUp() {
            removeKeyListener(this);
        }

    }
}
