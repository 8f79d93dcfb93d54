/*
 * Shows and edits the Service Location Protocol settings of one managed object: predefined
 * directory agents, scopes, maximum discovery wait time, and the broadcast and multicast flags.
 * The constructor opens a ServiceNode, builds the Swing widgets, and, when given an object id,
 * sends an asynchronous get-attribute command. CommandComplete receives the reply, and
 * doUpdatePanel moves it onto the event dispatch thread, where updatePanel caches the five values
 * and fills the widgets. The add and remove buttons edit the two lists through actionPerformed. On
 * close, verifyOnClose calls saveProperties, which compares the widgets with the cached values and
 * sends one set-attribute command only if something differs. removeNotify then drops the listener,
 * the widgets and the service node.
 */
package com.syrerio.twg.engine.slp;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGCheckPanelInfo;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.guilibs.layout.GridFlowLayout;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * The panel listens to its own four list buttons, to console colour changes, and to completion of
 * the get and set commands it sends. All three paths end up changing the same widget and
 * cached-value fields.
 */
public class TWGSLPConfigPanel
        extends TWGPanel
        implements TWGDynamicHelp, TWGCheckPanelInfo, ActionListener, WindowAttributeListener, CommandCompleteListener {
    /**
     * Results of saveProperties. verifyOnClose treats the first two as success, and
     * readableReturnCode turns each one into its constant's name.
     */
    private final static int RETURNCODE_OK = 0;
    private final static int RETURNCODE_OK_NOCHANGE = 1;
    private final static int COMMUNICATION_ERROR = 2;

    /**
     * The same id array is sent with both the get and the set command. Its order must match the
     * ATTRIB_INDEX constants, because saveProperties fills its DataValue array by those indexes.
     */
    private final static String[] SLP_MOF_ATTRIB_IDS = { "MOF.slp.predefinedDAs", // String[]
                                                       "MOF.slp.scopes", // String[]
                                                       "MOF.slp.maxWait", // Long
                                                       "MOF.slp.broadcast", // Boolean
                                                       "MOF.slp.multicast" }; // Boolean

    /**
     * Must equal the length of SLP_MOF_ATTRIB_IDS, because it sizes the DataValue array that pairs
     * with those ids in the set command.
     */
    private final static int SLP_MOF_ATTRIB_ID_COUNT = 5;
    private final static int ATTRIB_INDEX_DAS = 0;
    private final static int ATTRIB_INDEX_SCOPE = 1;
    private final static int ATTRIB_INDEX_WAIT = 2;
    private final static int ATTRIB_INDEX_BCAST = 3;
    private final static int ATTRIB_INDEX_MCAST = 4;

    /**
     * Source of every visible label. getNLSString reads from it and returns null for a key the
     * bundle does not have.
     */
    private MultiLocaleBundle mlb = null;

    private TWGPanel toppanel = null;
    private TWGPanel dapanel = null;
    private TWGButtonPanel daBtnPanel = null;
    private TWGPanel scopepanel = null;
    private TWGButtonPanel scopeBtnPanel = null;
    private TWGPanel discpanel = null;
    private JScrollPane daScroll = null;
    private JScrollPane scopeScroll = null;
    private TWGPanel cbPanel = null;
    private TWGPanel timePanel = null;
    private TWGPanel innerdiscpanel = null;
    private TWGPanel scopeListPanel = null;
    private TWGPanel daListPanel = null;
    private TitledBorder daBorder = null;
    private TitledBorder scopeBorder = null;
    private TitledBorder discBorder = null;
    private JLabel maxtimeLabel = null;
    private JList daList = null;
    private DefaultListModel daListModel = null;
    private JButton[] daBtnList = null;
    private JButton daAddButton = null;
    private JButton daRemoveButton = null;
    private JList scopeList = null;
    private DefaultListModel scopeListModel = null;
    private JButton[] scopeBtnList = null;
    private JButton scopeAddButton = null;
    private JButton scopeRemoveButton = null;
    private JFormattedTextField maxtimeField = null;
    private JCheckBox discBroadcastCB = null;
    private JCheckBox discMulticastCB = null;
    private Font boldFont = null;
    /**
     * Stays set after activateServiceNode even when Create reports failure, and becomes null only
     * in closeServiceNode. loadProperties sends nothing while it is null, and saveProperties then
     * falls back to the console's shared service node.
     */
    private ServiceNode sn = null;
    private Command configCmd = null;
    private TWGMainGUI main_console = null;

    // -------------- properties data ------------------------

    private long object_id = 0; // oid of the MOF that this conf panel is for
    /**
     * These five are null until the first get command completes, and saveProperties returns early
     * while any scalar one is null. After that, saveProperties writes the user's edits straight
     * into these objects and sends them as the new values.
     */
    private TWGStringArray predefinedDAs = null;
    private TWGStringArray scopes = null;
    private TWGLong maxWaitTime = null;
    private TWGBoolean broadcast = null;
    private TWGBoolean multicast = null;

    // -------------------------------------------------------

    public TWGSLPConfigPanel()
    {
        // The console is fetched first because the last two steps, colouring and listener
        // registration, both go through it.
        main_console = TWGMainGUI.getMainConsole();

        // The bundle has to load before the panel is built, since every label, border title and
        // accessible description comes from getNLSString.
        try {
            // Load MOF-specific resources.
            mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.engine.slp.slpConfigNLS");
        } catch (MissingResourceException ex) {
            mlb = null;

            ex.printStackTrace();

            TWGRas.error( 17592186044416L,"TWGSLPConfigPanel MissingResourceException ",ex);
        }

        // The service node is opened before anything else so that a later setOid can send its get
        // command through it.
        if ( checkForValidUser() )
            activateServiceNode();

        // The bold font must exist before buildSLPInformationPanel, which applies it to the three
        // titled borders.
        boldFont = NLSUtilities.getBoldFont();
        addToInsets();

        // No properties are requested here because object_id is still 0. A later setOid with a
        // nonzero id differs from 0 and triggers loadProperties; setOid(0) does nothing.
        buildSLPInformationPanel();

        if ( !checkForValidUser() )
            userNotAuthorized();

        // The current colours are applied once now, and later changes arrive through
        // windowAttributesChanged until pCleanUp unregisters the panel.
        updateWithNewAttributes(main_console.getWindowAttributes());
        main_console.addWindowAttributeChangeListener(this);
    }


    /** Constructs the config panel for the oid passed in **/

    public TWGSLPConfigPanel(long oid) {
        // Follows the same steps as the no-argument constructor, except that object_id is stored
        // before the get command is sent, so the reply is read for this object.
        main_console = TWGMainGUI.getMainConsole();

        object_id = oid;

        try {
            // Load MOF-specific resources.
            mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.engine.slp.slpConfigNLS");
        } catch (MissingResourceException ex) {
            mlb = null;

            ex.printStackTrace();

            TWGRas.error( 17592186044416L,"TWGSLPConfigPanel MissingResourceException ",ex);
        }

        if ( checkForValidUser() )
            activateServiceNode();

        boldFont = NLSUtilities.getBoldFont();
        addToInsets();

        // Construct config panel.
        buildSLPInformationPanel();

        // The request is sent only after the widgets exist, because the asynchronous reply ends in
        // updatePanel, which writes into the lists, field and check boxes.
        if ( checkForValidUser() )
            loadProperties();
        else
            userNotAuthorized();

        updateWithNewAttributes(main_console.getWindowAttributes());
        main_console.addWindowAttributeChangeListener(this);
    }


    /**
     * Returns true only when Create succeeds. Each of the three service-node exceptions is
     * printed, logged and also written to standard output, and the method then returns false.
     */
    private boolean activateServiceNode()
    {
        boolean returnCode = false;

        try {
            // sn is assigned before Create is called, so a Create that returns false still leaves
            // this object in the field.
            sn = new ServiceNode();

            if (sn.Create() == false) {
                TWGRas.error( 17592186044416L,"TWGSLPConfigPanel ServiceNode.Create() failed");
                System.out.println("TWGSLPConfigPanel ServiceNode.Create() failed");
            } else
                returnCode = true;
        } catch (BadServiceNodeImplException snix) {
            snix.printStackTrace();

            TWGRas.error( 17592186044416L,"TWGSLPConfigPanel BadServiceNodeImplException ", snix);
            System.out.println("TWGSLPConfigPanel BadServiceNodeImplException "
                + snix.getMessage());
        } catch (ServiceNodeClosedException sncx) {
            sncx.printStackTrace();

            TWGRas.error( 17592186044416L,"TWGSLPConfigPanel ServiceNodeClosedException ", sncx);
            System.out.println("TWGSLPConfigPanel ServiceNodeClosedException "
                + sncx.getMessage());
        } catch (ServiceNodeException snx) {
            snx.printStackTrace();

            TWGRas.error( 17592186044416L,"TWGSLPConfigPanel ServiceNodeException ", snx );
            System.out.println("TWGSLPConfigPanel ServiceNodeException "
                + snx.getMessage());
            }

        return returnCode;
    }


    /**
     * Close errors are logged and not rethrown, and sn is cleared either way, so a second call
     * finds null and does nothing.
     */
    private void closeServiceNode()
    {
        if ( sn != null ) {
            try {
                sn.Close();
            } catch (ServiceNodeException snex) {
                snex.printStackTrace();

                TWGRas.error( 17592186044416L,"TWGSLPConfigPanel ServiceNodeException ", snex);
                System.out.println("TWGSLPConfigPanel ServiceNodeException closing service node "
                    + snex.getMessage());
            }

            sn = null;
        }
    }


    private boolean validateString( String s )
    {
        return true;
    }

    private boolean validateHostname( String s )
    {
        return true;
    }

    /**
     * Compares case-insensitively, so with "Scope1" in the list, "scope1" counts as present. Every
     * element is cast to String, so the models must hold only strings.
     */
    private boolean checkListModelForString( DefaultListModel lm, String s )
    {
        for ( int i = 0;i<lm.size();i++ ) {
            if ( s.equalsIgnoreCase((String )lm.get(i)) )
                return true;
        }
        return false;
    }

    /** Called when button is pressed. **/
    public void actionPerformed( ActionEvent e )
    {
        // The top-level frame becomes the owner of the input and error dialogs opened below.
        JFrame frame = (UFFrame) UFFrame.getTopLevelParent(this);
        String newstr = null;

        if ( e.getSource() == daAddButton ) {
            newstr = TWGOptionPane.showInputDialog(
                                                   frame,
                                                   getNLSString("AddDAMessage"),
                                                   getNLSString("AddDATitle"),
                                                   3
                                                );

            // A null result (dialog cancelled) or an empty string is ignored silently. A string
            // already in the list, in any case, gets the error dialog instead of being added.
            if ( newstr != null && newstr.length() > 0 ) {
                if ( validateHostname(newstr) && !checkListModelForString(daListModel,newstr) )
                    daListModel.addElement(newstr);
                else
                    TWGOptionPane.showMessageDialog(
                                                    frame,
                                                    getNLSString("BadDAStringMessage"),
                                                    getNLSString("InputErrorTitle"),
                                                    0
                                                );
                }

            // Remove becomes usable as soon as the list has an entry, whether or not this add
            // succeeded.
            if ( daListModel.size() > 0 )
                daRemoveButton.setEnabled(true);

        } else if ( e.getSource() == daRemoveButton ) {
            // getSelectedIndex returns the lowest selected index, or -1 when nothing is selected,
            // so the loop removes every selected entry. For example, with rows 1 and 3 selected,
            // row 1 goes first, the old row 3 shifts to 2 and is removed next, and the loop then
            // sees -1.
            while ( daList.getSelectedIndex() != -1 ) {
                daListModel.remove(daList.getSelectedIndex());
            }
            if ( daListModel.size() == 0 )
                daRemoveButton.setEnabled(false);

        } else if ( e.getSource() == scopeAddButton ) {
            newstr = TWGOptionPane.showInputDialog(
                                                   frame,
                                                   getNLSString("AddScopeMessage"),
                                                   getNLSString("AddScopeTitle"),
                                                   3
                                                );
            // Scopes follow the same cancel, empty and duplicate handling as directory agents.
            if ( newstr != null && newstr.length() > 0 ) {
                if ( validateString(newstr) && !checkListModelForString(scopeListModel,newstr) )
                    scopeListModel.addElement(newstr);
                else
                    TWGOptionPane.showMessageDialog(
                                                    frame,
                                                    getNLSString("BadScopeStringMessage"),
                                                    getNLSString("InputErrorTitle"),
                                                    0
                                                );
            }
            // Remove is enabled only when more than one scope exists. A single entry could be the
            // localized DEFAULT, and the removal branch below decides that case.
            if ( scopeListModel.size() > 1 )
                scopeRemoveButton.setEnabled(true);

        } else if ( e.getSource() == scopeRemoveButton ) {

            while ( scopeList.getSelectedIndex() != -1 ) {
                scopeListModel.remove(scopeList.getSelectedIndex());
            }

            // After a removal, a lone localized DEFAULT disables the button and any other single
            // entry keeps it enabled. An emptied list gets the localized DEFAULT back with the
            // button disabled, so this button never leaves the scope list empty.
            if ( scopeListModel.size() == 1 ) {
                if ( ((String )scopeListModel.get(0)).equals(getNLSString("DEFAULT")) )
                    scopeRemoveButton.setEnabled(false);
                else
                    scopeRemoveButton.setEnabled(true);
                } else if ( scopeListModel.size() < 1 ) {

                scopeRemoveButton.setEnabled(false);

                // add a "DEFAULT" scope, just to be nice...
                scopeListModel.addElement(getNLSString("DEFAULT"));
            }

        }
    }


    /**
     * Builds the Service Location Panel.
     *
     */
    private void buildSLPInformationPanel()
    {
        //------------------------------------------------------------------------
        //               Build the top level panel
        //------------------------------------------------------------------------

        toppanel = new TWGPanel(new java.awt.GridLayout(1, 2));

        //------------------------------------------------------------------------
        //               Build the Predefined DA panel
        //------------------------------------------------------------------------

        dapanel = new TWGPanel();
        // Left half of the top grid: the titled, bold-bordered list of predefined directory agents
        // with its Add and Remove buttons.
        daBorder = new TitledBorder( getNLSString("PredefinedDALabel"));
        daBorder.setTitleFont(boldFont);
        dapanel.setBorder(daBorder);

        dapanel.getAccessibleContext().setAccessibleDescription(
            getNLSString("slpPredefinedDAPanelAccessibleDesc"));

        // These models are the ones actionPerformed, buildListFromStringArray and
        // saveListToStringArray edit. The latter two cast the list's model back to
        // DefaultListModel, so it must stay that type.
        daListModel = new DefaultListModel<>();
        daList = new JList<>(daListModel);

        daList.getAccessibleContext().setAccessibleName(
            getNLSString("PredefinedDALabel"));
        daList.getAccessibleContext().setAccessibleDescription(
            getNLSString("slpPredefinedDAPanelAccessibleDesc"));

        daScroll = new JScrollPane(daList);

        daScroll.setPreferredSize(new Dimension(200,200));

        daListPanel = new TWGPanel();
        daListPanel.addToInsets();
        daListPanel.add(daScroll,BorderLayout.CENTER);

        dapanel.add(daListPanel, BorderLayout.CENTER);

        // The array order gives the button panel Add first and Remove second.
        daBtnList = new JButton[2];

        daBtnPanel = new TWGButtonPanel();

        daAddButton = new JButton(getNLSString("slpAdd"));

        daAddButton.getAccessibleContext().setAccessibleDescription(
            getNLSString("slpDAAddButtonAccessibleDesc"));
        daAddButton.addActionListener(this);
        daBtnList[0] = daAddButton;

        daRemoveButton = new JButton(getNLSString("slpRemove"));

        daRemoveButton.getAccessibleContext().setAccessibleDescription(
            getNLSString("slpDARemoveButtonAccessibleDesc"));
        daRemoveButton.addActionListener(this);
        // Starts disabled because the directory agent list starts empty. updatePanel and
        // actionPerformed enable it once entries exist.
        daRemoveButton.setEnabled(false);
        daBtnList[1] = daRemoveButton;

        daBtnPanel = new TWGButtonPanel(daBtnList, (byte) 0, (byte) 2);

        dapanel.add(daBtnPanel,BorderLayout.SOUTH);

        toppanel.add(dapanel);

        //------------------------------------------------------------------------
        //               Build the Scope panel
        //------------------------------------------------------------------------

        scopepanel = new TWGPanel();
        scopeBorder = new TitledBorder( getNLSString("ScopesLabel"));
        scopeBorder.setTitleFont(boldFont);
        scopepanel.setBorder(scopeBorder);

        scopepanel.getAccessibleContext().setAccessibleDescription(
            getNLSString("slpScopesPanelAccessibleDesc"));

        // "DEFAULT" should be the default scope listed in the list box
        scopeListModel = new DefaultListModel<>();
        // The scope list starts with the localized DEFAULT entry, which is why its Remove button
        // below starts disabled.
        scopeListModel.addElement( getNLSString("DEFAULT") );
        scopeList = new JList<>(scopeListModel);

        scopeList.getAccessibleContext().setAccessibleName(
            getNLSString("ScopesLabel"));
        scopeList.getAccessibleContext().setAccessibleDescription(
            getNLSString("slpScopesPanelAccessibleDesc"));
        scopeScroll = new JScrollPane(scopeList);

        scopeScroll.setPreferredSize(new Dimension(200,200));

        scopeListPanel = new TWGPanel();
        scopeListPanel.addToInsets();
        scopeListPanel.add(scopeScroll,BorderLayout.CENTER);

        scopepanel.add(scopeListPanel, BorderLayout.CENTER);

        scopeBtnList = new JButton[2];
        scopeAddButton = new JButton(getNLSString("slpAdd"));

        scopeAddButton.getAccessibleContext().setAccessibleDescription(
            getNLSString("slpScopesAddButtonAccessibleDesc"));
        scopeAddButton.addActionListener(this);
        scopeBtnList[0] = scopeAddButton;

        scopeRemoveButton = new JButton(getNLSString("slpRemove"));

        scopeRemoveButton.getAccessibleContext().setAccessibleDescription(
            getNLSString("slpScopesRemoveButtonAccessibleDesc"));
        scopeRemoveButton.addActionListener(this);
        scopeRemoveButton.setEnabled(false);
        scopeBtnList[1] = scopeRemoveButton;

        scopeBtnPanel = new TWGButtonPanel(scopeBtnList, (byte) 0, (byte) 2);


        scopepanel.add(scopeBtnPanel,BorderLayout.SOUTH);

        toppanel.add(scopepanel);

        //------------------------------------------------------------------------
        //               Build the Discovery Panel
        //------------------------------------------------------------------------

        add(toppanel, BorderLayout.CENTER);

        discpanel = new TWGPanel();

        // Build the inner panel
        innerdiscpanel = new TWGPanel();
        innerdiscpanel.addToInsets();

        discBorder = new TitledBorder(getNLSString("DiscoveryLabel"));
        discBorder.setTitleFont(boldFont);
        discpanel.setBorder(discBorder);

        discpanel.getAccessibleContext().setAccessibleDescription(
            getNLSString("slpDiscoveryPanelAccessibleDesc"));

        // max wait time label and field
        maxtimeLabel = new JLabel(getNLSString("DiscoveryMaxtimeLabel"),
            JLabel.LEFT);
        // Seeding the field with a Long makes the formatter parse text back into a Long.
        // saveProperties casts getValue to Long and ignores a ClassCastException if the value is
        // any other type.
        maxtimeField = new JFormattedTextField();
        maxtimeField.setValue(new Long(0L));

        maxtimeField.getAccessibleContext().setAccessibleName(
            getNLSString("DiscoveryMaxtimeLabel"));
        maxtimeField.getAccessibleContext().setAccessibleDescription(
            getNLSString("slpDiscMaxTimeTextAccessibleDesc"));

        // One row with two cells holds the wait-time label beside its field. The check-box panel
        // below uses two rows and one column.
        timePanel = new TWGPanel(GridFlowLayout.getUsefulGridFlowLayout(1, 2));

        // set up the layout
        timePanel.add(maxtimeLabel);
        timePanel.add(maxtimeField);

        // add the time panel to the inner panel
        innerdiscpanel.add(timePanel,BorderLayout.CENTER);

        // broadcast and multicast check boxes
        discBroadcastCB = new JCheckBox(getNLSString("DiscoveryBroadcastCheckbox"));

        discBroadcastCB.getAccessibleContext().setAccessibleDescription(
            getNLSString("slpDiscBroadcastCBAccessibleDesc"));

        discMulticastCB = new JCheckBox(getNLSString("DiscoveryMulticastCheckbox"));

        discMulticastCB.getAccessibleContext().setAccessibleDescription(
            getNLSString("slpDiscMulticastCBAccessibleDesc"));

        cbPanel = new TWGPanel(GridFlowLayout.getUsefulGridFlowLayout(2, 1));

        // set up the layout
        cbPanel.add(discBroadcastCB);
        cbPanel.add(discMulticastCB);

        innerdiscpanel.add(cbPanel,BorderLayout.SOUTH);

        // ended inner
        discpanel.add(innerdiscpanel,BorderLayout.CENTER);

        add(discpanel,BorderLayout.SOUTH);

        // Called after maxtimeField and maxtimeLabel exist, so the override can copy the label's
        // foreground onto the field. Calls made before the fields are built hit the null check
        // there.
        updateUI();
    }


    /** Private method to delete GUI objects and states. **/
    private void pCleanUp()
    {
        // remove this from main console window attribute listener list
        main_console.removeWindowAttributeChangeListener(this);

        // Cleanup runs in this order: unregister the colour listener, drop the children and widget
        // references, close the service node, then clear the cached values. After this,
        // saveProperties would return RETURNCODE_OK_NOCHANGE because maxWaitTime is null.
        removeAll();

        if ( toppanel != null ) {
            removeAll();

            toppanel = null;
            dapanel.removeAll();
            dapanel = null;
            scopepanel.removeAll();
            scopepanel = null;
            discpanel.removeAll();
            discpanel = null;
            daBorder = null;
            scopeBorder = null;
            discBorder = null;
            maxtimeLabel = null;
            daList = null;
            daListModel = null;
            daAddButton = null;
            daRemoveButton = null;
            scopeList = null;
            scopeListModel = null;
            scopeAddButton = null;
            scopeRemoveButton = null;
            maxtimeField = null;
            discBroadcastCB = null;
            discMulticastCB = null;
            daScroll = null;
            scopeScroll = null;
            boldFont = null;
        }

        // Closing here ends the node opened by the constructor. A save attempted afterwards would
        // go through the console service node instead.
        closeServiceNode();

        mlb = null;

        if ( predefinedDAs != null )
            predefinedDAs = null;
        if ( scopes != null )
            scopes = null;
        if ( maxWaitTime != null )
            maxWaitTime = null;
        if ( broadcast != null )
            broadcast = null;
        if ( multicast != null )
            multicast = null;
        }


    /** Called when the window attributes have changed. **/
    public void windowAttributesChanged(WindowAttributeEvent event)
    {
        // Forwards to updateWithNewAttributes, which recolours the panels and the border titles.
        updateWithNewAttributes( event.getWindowAttributes() );
    }

    /** Called when the UI has changed */
    public void updateUI()
    {
        // maxtimeLabel is built just before maxtimeField and nulled alongside it, so whenever the
        // field is non-null the label is too.
        super.updateUI();

        // The JFormattedTextfield doesn't pick up the label's foreground, so we do.
        if ( maxtimeField != null )
            maxtimeField.setForeground(maxtimeLabel.getForeground());
    }

    /** Set our object id and reload the properties. */
    public void setOid( long newoid )
    {
        // Reloads only when the id actually changes. With object_id 0, setOid(42) stores 42 and
        // sends a get command, and a repeated setOid(42) does nothing.
        if ( object_id != newoid ) {
            // OK, different so save off the oid and load the properties.
            object_id = newoid;
            loadProperties();
        }
    }

    /** Update the components in the panel with the new attributes. */
    public void updateWithNewAttributes( WindowAttributes wa )
    {
        // Color the titled borders with the appearance attributes. Also color
        // any other component which needs coloring from the base color to match other components.

        JComponent[] consoles = new JComponent[0];
        // No console components or image labels need colouring. Only the container and label
        // components listed next are passed to applyColors.
        ImageLabel[] labels = new ImageLabel[0];
        JComponent[] panels = new JComponent[] {
            this,
            toppanel,
            daListPanel,
            scopeListPanel,
            dapanel,
            scopepanel,
            discpanel,
            maxtimeLabel,
            innerdiscpanel,
            timePanel,
            cbPanel,
            discBroadcastCB,
            discMulticastCB,
            daBtnPanel,
            scopeBtnPanel
        };

        // The three titled borders are separate objects from the panels they sit on, so their
        // title colours are set one by one after applyColors.
        wa.applyColors(consoles, labels, panels);

        // Update the border title colors
        daBorder.setTitleColor(wa.getAppearanceColor(3));
        scopeBorder.setTitleColor(wa.getAppearanceColor(3));
        discBorder.setTitleColor(wa.getAppearanceColor(3));

        // Invalidating, validating and repainting makes the new colours and border titles appear
        // at once.
        invalidate();
        validate();
        repaint();
    }


    /** Call pCleanUp when the object is being released. **/
    public void removeNotify()
    {
        // Cleanup runs before the superclass removal and nulls the widget fields. The panel is
        // therefore not meant to be shown again after being removed.
        pCleanUp();
        super.removeNotify();
    }


    /** Get a string from the NLS file **/
    private String getNLSString( String ID )
    {
        // Returns null when the key is missing. The miss is recorded with TWGRas.entry, not
        // TWGRas.error, and callers then compare against or display that null.
        String name = null;
        
        try {
           name = mlb.getString(Locale.getDefault(), ID );
        } catch (MissingResourceException mrx) {
           TWGRas.entry(17592186044416L,"TWGSLPConfigPanel MissingResourceException for resource id: " + ID);
        }
        return name;
    }


    /** Update the panel with the attribute data, on the event dispatch thread. **/
    public void doUpdatePanel(TWGGetAttributeCommand cmd)
    {
        // The get command can complete on a non-Swing thread, so widget updates are queued with
        // invokeLater unless this is already the event dispatch thread.
        if ( SwingUtilities.isEventDispatchThread() )
            updatePanel( cmd );
        else {
            try {
                SwingUtilities.invokeLater( new TWGSLPUpdatePanel(this,cmd) );
            } catch (Exception e) {
                e.printStackTrace();
                TWGRas.error(17592186044416L,"TWGSLPConfigPanel doUpdatePanel invokeLater failed ", e);
            }
        }
    }


    /**
     * buildListFromStringArray - Fill in the list box with the passed in string array
     */
    private void buildListFromStringArray( JList list, TWGStringArray tsa, boolean convertDefault )
    {
        // Clears the list, then refills it from the array. With convertDefault, any "DEFAULT" in
        // any case becomes the localized DEFAULT; empty strings, which saveListToStringArray
        // stores to clear a list, are skipped. For example, {"default", "", "s1"} with conversion
        // becomes [localized DEFAULT, s1], and without conversion it becomes [default, s1].
        String[] sa = null;

        sa = tsa.getValue();

        DefaultListModel dlm = (DefaultListModel) list.getModel();

        dlm.clear();

        // standard NLS DEFAULT, shown in place of the SLP "DEFAULT" scope
        String nlsdef = getNLSString("DEFAULT");

        // A null array leaves the list empty. For scopes, updatePanel then disables Remove because
        // the size is 0.
        if ( sa != null ) {
            for ( int i = 0;i < sa.length;i++ ) {
                if ( !(convertDefault) || !(sa[i].equalsIgnoreCase("DEFAULT")) ) {
                    if ( sa[i].length() > 0 )
                        dlm.addElement( sa[i] );

                } else
                    dlm.addElement( nlsdef );

            }
        }

    }


    /** Update the txtfld with the passed in text string. **/
    public void doUpdatePanel(JTextField txtfld, String newtxt)
    {
        // The same thread hand-off as the command variant, but it carries a text field and its new
        // text.
        if ( SwingUtilities.isEventDispatchThread() )
            updatePanel( txtfld, newtxt );
        else {
            try {
                SwingUtilities.invokeLater( new TWGSLPUpdatePanel(this,txtfld,newtxt) );
            } catch (Exception e) {
                e.printStackTrace();
                TWGRas.error(17592186044416L,"TWGSLPConfigPanel doUpdatePanel invokeLater failed ", e);
            }
        }
    }


    /** Update the text field with the passed in value. **/
    private void updatePanel(JTextField txtfield, String newtext)
    {
        // Sets the text directly and then re-lays-out, so it must run on the event dispatch
        // thread, which doUpdatePanel ensures.
        txtfield.setText(newtext);
        invalidate();
        validate();
        repaint();
    }


    /**
     * Each value is read for the current object_id. Missing attributes fall back to an empty
     * array, a wait time of 0, and true for both discovery flags. Those fallbacks also make the
     * null check in saveProperties pass once any reply has arrived.
     */
    public void updatePanel(TWGGetAttributeCommand dataCmd)
    {
        // save the data in this object
        predefinedDAs = (TWGStringArray) dataCmd.getAttributeValue(object_id, SLP_MOF_ATTRIB_IDS[ATTRIB_INDEX_DAS]);
        scopes = (TWGStringArray) dataCmd.getAttributeValue(object_id, SLP_MOF_ATTRIB_IDS[ATTRIB_INDEX_SCOPE]);
        maxWaitTime = (TWGLong) dataCmd.getAttributeValue(object_id, SLP_MOF_ATTRIB_IDS[ATTRIB_INDEX_WAIT]);
        broadcast = (TWGBoolean) dataCmd.getAttributeValue(object_id, SLP_MOF_ATTRIB_IDS[ATTRIB_INDEX_BCAST]);
        multicast = (TWGBoolean) dataCmd.getAttributeValue(object_id, SLP_MOF_ATTRIB_IDS[ATTRIB_INDEX_MCAST]);

        // Do some validation...
        if ( predefinedDAs == null )
            predefinedDAs = new TWGStringArray();
        if ( scopes == null )
            scopes = new TWGStringArray();
        if ( maxWaitTime == null )
            maxWaitTime = new TWGLong(0L);
        if ( broadcast == null )
            broadcast = new TWGBoolean(true);
        if ( multicast == null )
            multicast = new TWGBoolean(true);

        // call helper method to fill in list
        buildListFromStringArray( daList, predefinedDAs, false );

        // Remove tracks whether the refreshed directory agent list has any entries.
        if ( daListModel.size() > 0 )
            daRemoveButton.setEnabled(true);
        else
            daRemoveButton.setEnabled(false);

        // Scopes are converted so the stored "DEFAULT" shows in the user's language.
        // saveListToStringArray reverses this when saving.
        buildListFromStringArray( scopeList, scopes, true );

        // Uses the same rule as the scope remove handler: more than one entry enables Remove, a
        // lone localized DEFAULT disables it, and an empty list disables it.
        if ( scopeListModel.size() > 1 )
            scopeRemoveButton.setEnabled(true);

        else if ( scopeListModel.size() == 1 ) {
            if ( ((String )scopeListModel.get(0)).equals(getNLSString("DEFAULT")) )
                scopeRemoveButton.setEnabled(false);
            else
                scopeRemoveButton.setEnabled(true);
            } else
            scopeRemoveButton.setEnabled(false);

        // The value is wrapped as a Long so the formatter keeps producing Long values for the cast
        // in saveProperties.
        maxtimeField.setValue(new Long(maxWaitTime.getValue()));

        discBroadcastCB.setSelected(broadcast.getValue());
        discMulticastCB.setSelected(multicast.getValue());
    }


    /** Called by the mainConsole if this Panel is about to be closed. Saves any changed
    * properties and warns the user if they could not be sent.
    */
    public boolean verifyOnClose()
    {
        // The save result decides whether closing goes ahead. Only COMMUNICATION_ERROR fills the
        // dialog strings, shows the warning and returns false.
        String titleStr = null;
        String msgStr = null;
        JFrame frame = (UFFrame) UFFrame.getTopLevelParent( this );

        // save the state
        int saveRC = saveProperties(frame);

        // Stays false unless one of the two success codes is matched below.
        boolean bRC = false;

        // Any unlisted code is rewritten to RETURNCODE_OK, so it shows no dialog. bRC still stays
        // false in that case.
        switch (saveRC) {
            case RETURNCODE_OK:
            case RETURNCODE_OK_NOCHANGE:
                //closes in no problem
                bRC = true;
                break;
            case COMMUNICATION_ERROR:
                titleStr = getNLSString("SLPCommunicationErrorTitle");
                msgStr = getNLSString("SLPCommunicationErrorMessage");
                break;
            default:
                saveRC = RETURNCODE_OK;
                break;
        }

        if (saveRC != RETURNCODE_OK && saveRC != RETURNCODE_OK_NOCHANGE) {
            // display message dialog
            TWGOptionPane.showMessageDialog(frame, msgStr, titleStr, 2);
        }

        frame = null;
        titleStr = null;
        msgStr = null;

        // return the status
        return bRC;
    }


    /**
     * checkForValidUser - every user is currently treated as valid
     */
    private boolean checkForValidUser()
    {
        boolean returnCode = true;

        return returnCode;
    }


    /**
     * loadProperties - request the SLP attributes
     */
    private boolean loadProperties()
    {
        // Registers itself as the completion listener, so the reply is handled in CommandComplete.
        // When sn is null, nothing is sent and true is returned.
        boolean returnCode = true;

        // Request the SLP attributes for the current object.
        TWGGetAttributeCommand getCmd = new TWGGetAttributeCommand( object_id, SLP_MOF_ATTRIB_IDS);

        // The listener is attached before sending so that a reply completing immediately still
        // reaches CommandComplete.
        getCmd.setCommandCompleteListener(this);

        // Exceptions are logged but leave returnCode unchanged, so the caller sees only what
        // SendAsynchCommand returned.
        try {
            if (sn != null) {
                returnCode = sn.SendAsynchCommand(getCmd);
            }

        } catch (InterruptedException ix) {
            ix.printStackTrace();

            TWGRas.error( 17592186044416L,"TWGSLPConfigPanel InterruptedException ", ix);
        } catch (ServiceNodeClosedException sncx) {
            sncx.printStackTrace();

            TWGRas.error( 17592186044416L,"TWGSLPConfigPanel ServiceNodeClosedException ", sncx);
        } catch (ServiceNodeException snx) {
            snx.printStackTrace();

            TWGRas.error( 17592186044416L,"TWGSLPConfigPanel ServiceNodeException ", snx);
        }

        return returnCode;
    }


    /**
     * CommandComplete - Process the completion of the command
     */
    public void CommandComplete(Command cmd) {
        TWGGetAttributeCommand getCmd = null;

        // Dispatches on the command code. A finished get refills the panel; a finished set only
        // logs a nonzero return code, in hex. Any other code is ignored, and no path here changes
        // the cached values after a set.
        switch( (int) cmd.CommandCode()) {
            case 8193: // GET_ATTRIBUTE_CMD
                TWGRas.debug(17592186044416L, "TWGSLPConfigPanel CommandComplete on GET_ATTRIBUTE_CMD");

                getCmd = (TWGGetAttributeCommand) cmd;
                doUpdatePanel(getCmd);

            break;
         case 8194: // SET_ATTRIBUTE_CMD
             // A failed set is only logged, not shown. verifyOnClose has already returned by the
             // time this reply arrives.
             if ( cmd.ReturnCode() != 0L ) {
                 TWGRas.error(17592186044416L,
                             "TWGSLPConfigPanel CommandComplete:SET_ATTRIBUTE_CMD - rc "
                                + Long.toHexString(cmd.ReturnCode()));
             }
             break;
         default:
             break;
        }
    }


    /**
     * saveListToStringArray - save the list to string array, return if changed
     */
    private boolean saveListToStringArray(JList list, TWGStringArray tsa, boolean convertDefault)
    {
         // Returns false when the list matches the stored array, and otherwise overwrites tsa's
         // contents with the list and returns true.
         String[] sa;

         DefaultListModel dlm = (DefaultListModel) list.getModel();

         // A null or zero-length previous value counts as having no value. In that case an empty
         // list means no change.
         if ( ( tsa == null ) || ( tsa.getLength() == 0 ) )
             // no previous value
             sa = null;
         else {
             sa = tsa.getValue();
             }

         if ( ( sa == null ) || ( sa.length == 0 ) ) {
             if ( dlm.size() == 0 )
                 return false;   // no change!
             }

         // changed?? run through sa and compare to the INTERNAL dlm

         if ( sa != null ) {
             // Lists of equal length are compared in order and case-sensitively. For example, a
             // stored {"a","b"} against a list [a, c] differs at index 1, so the method writes
             // {"a","c"} and returns true.
             if ( sa.length == dlm.size() ) {
                 // these lists are possibily not equal??

                 boolean same = true;

                 for ( int i = 0;i < sa.length;i++ ) {
                     if ( !(sa[i].equals((String) dlm.get(i))) ) {
                         same = false;
                         break;
                     }
                 }

                 if ( same )
                     return false;  // no change!
                 }
         }

         if ( tsa == null )
             tsa = new TWGStringArray();

         // An emptied list is stored as one empty string rather than a zero-length array.
         // buildListFromStringArray drops that empty string on reload, so it shows as an empty
         // list.
         if ( dlm.size() == 0 ) {
             // store a single empty string to clear the value

             String[] xa = new String[1];

             xa[0] = new String("");

             tsa.setValue( xa );

         } else {
             // it has changed

             String[] xa = new String[dlm.size()];

             for ( int i = 0;i < dlm.size();i++ )
                 xa[i] = (String) dlm.get(i);

             tsa.setValue(xa);

             // Only scopes are converted. Each entry equal to the localized DEFAULT, in any case,
             // is rewritten to the protocol's "DEFAULT" before sending.
             if ( convertDefault ) {
                 // change the NLS DEFAULT of this locale to the SLP DEFAULT

                 String nlsdef = getNLSString("DEFAULT");

                 sa = tsa.getValue();

                 for ( int i = 0;i < sa.length;i++ )
                     if ( sa[i].equalsIgnoreCase(nlsdef) )
                         tsa.setValueAt(i, "DEFAULT");
                     }
         }

         return true;

    }


    /**
     * saveProperties - send the changed SLP attributes
     */
    private int saveProperties(JFrame frame)
    {
        // Collects edits into the cached attribute objects, and sends them all in one set command
        // only when at least one differs.
        boolean changed = false;
        boolean tb;
        long tl;
        TWGSetAttributeCommand setCmd = null;
        DataValue[] dvals;
        int returnCode = 0;

        // Nothing has been loaded yet, so there is nothing to compare against or send.
        if ( maxWaitTime == null || broadcast == null || multicast == null )
            return RETURNCODE_OK_NOCHANGE;

        // The two list checks are separate statements, so both always run. Each call also writes
        // its list's new contents into the cached array that is sent below.
        if ( saveListToStringArray(daList,predefinedDAs,false) )
            changed = true;

        if ( saveListToStringArray(scopeList,scopes,true) )
            changed = true;


        try {
            // commitEdit parses the typed text into the field's value. If the text does not parse,
            // the ParseException skips the wait-time comparison and the previous value is kept.
            maxtimeField.commitEdit();

            tl = ((Long) maxtimeField.getValue()).longValue();

            // maxWaitTime is only assumed non-null here because updatePanel replaces a missing
            // attribute with a TWGLong of 0; if no get command has completed, the method has
            // already returned above. The same holds for broadcast and multicast below.
            if ( maxWaitTime.getValue() !=  tl ) {
                changed = true;
                maxWaitTime.setValue( tl );
                }
        } catch (java.text.ParseException pe) {
            // missing text?
        } catch (java.lang.ClassCastException cce) {

        }

        // The check boxes are compared with the cached flags and copied into them only when they
        // differ.
        tb = discBroadcastCB.isSelected();
        if ( broadcast.getValue() != tb ) {
            changed = true;
            broadcast.setValue( tb );
        }

        tb = discMulticastCB.isSelected();
        if ( multicast.getValue() != tb ) {
            changed = true;
            multicast.setValue(tb);
        }

        // Once anything has changed, all five attributes are sent together, with unchanged values
        // included, in the order of SLP_MOF_ATTRIB_IDS.
        if ( changed ) {
            dvals = new DataValue[SLP_MOF_ATTRIB_ID_COUNT];

            dvals[ATTRIB_INDEX_DAS] = predefinedDAs;
            dvals[ATTRIB_INDEX_SCOPE] = scopes;
            dvals[ATTRIB_INDEX_WAIT] = maxWaitTime;
            dvals[ATTRIB_INDEX_BCAST] = broadcast;
            dvals[ATTRIB_INDEX_MCAST] = multicast;

            setCmd = new TWGSetAttributeCommand( object_id, SLP_MOF_ATTRIB_IDS, dvals);

            // Uses the panel's own node if it has one, otherwise the console's shared node. A
            // successful send returns RETURNCODE_OK (0), which means only that the command went
            // out; its result comes back through CommandComplete.
            try {
                if (sn != null)
                    sn.SendAsynchCommand(setCmd);
                else
                    TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(setCmd);
            } catch (InterruptedException ix) {
                ix.printStackTrace();

                TWGRas.error( 17592186044416L,"TWGSLPConfigPanel InterruptedException on SendAsynchCommand ", ix);
                System.out.println("TWGSLPConfigPanel InterruptedException on SendAsynchCommand "
                    + ix.getMessage());
                returnCode = COMMUNICATION_ERROR;
            } catch (ServiceNodeClosedException sncx) {
                sncx.printStackTrace();

                TWGRas.error( 17592186044416L,"TWGSLPConfigPanel ServiceNodeClosedException on SendAsynchCommand ", sncx);
                System.out.println("TWGSLPConfigPanel ServiceNodeClosedException on SendAsynchCommand "
                    + sncx.getMessage());
                returnCode = COMMUNICATION_ERROR;
            } catch (ServiceNodeException snx) {
                snx.printStackTrace();

                TWGRas.error( 17592186044416L,"TWGSLPConfigPanel ServiceNodeException on SendAsynchCommand ", snx);
                System.out.println("TWGSLPConfigPanel ServiceNodeException on SendAsynchCommand "
                    + snx.getMessage());
                returnCode = COMMUNICATION_ERROR;
            }
        } else {
            // Reached only when neither list nor any scalar value differed from the cached
            // attributes.
            returnCode = RETURNCODE_OK_NOCHANGE;
        }

        return returnCode;
    }


    /**
     * readableReturnCode - turn a return code to a readable string
     */
    public static String readableReturnCode(int rc)
    {
        // Maps 0, 1 and 2 to their constant names. Any other value yields "return code unknown".
        String rcStr = "return code unknown";

        switch (rc) {
            case RETURNCODE_OK:
                rcStr = "RETURNCODE_OK";
                break;
            case RETURNCODE_OK_NOCHANGE:
                rcStr = "RETURNCODE_OK_NOCHANGE";
                break;
            case COMMUNICATION_ERROR:
                rcStr = "COMMUNICATION_ERROR";
                break;
            default:
                // the "unknown" string will be returned
                break;
        }

        return rcStr;
    }


    // --------------------------------------------------
    // ---------- TWGDynamic Help methods ---------------
    // --------------------------------------------------
    public String getHelpTopicsMapping()
    {
        // This path and the topic id below are what the TWGDynamicHelp interface reports for this
        // panel.
        return("/com/syrerio/twg/engine/TWGEngineHelp");
    }


    public String getHelpTopicID()
    {
        return("TWGEngine.SLPConfig");
    }


    /**
     * Has an effect only after buildSLPInformationPanel has run. It then disables the wait-time
     * label and the two main panels, and gives the wait-time field the panel's own background
     * colour.
     */
    public void userNotAuthorized()
    {
        Color BgColor;

        if ( toppanel != null ) {
            BgColor = new Color(1,2,3);
            BgColor = getBackground();

            maxtimeLabel.setEnabled(false);
            toppanel.setEnabled(false);
            discpanel.setEnabled(false);
            // BgColor here holds getBackground, which was assigned on the line just above.
            maxtimeField.setBackground(BgColor);
        }
    }


    // -------------------------------------------------
    // ---------- Inner class definitions --------------
    // -------------------------------------------------


    public class TWGSLPUpdatePanel implements Runnable
    {
        /** instance of TWGSLPConfigPanel that we want to invoke on. **/
        private TWGSLPConfigPanel slpConfigPanel = null;
        /**
         * Exactly one of the two payloads is set, depending on which constructor was used. run
         * uses that to choose the updatePanel overload.
         */
        private TWGGetAttributeCommand dataCmd = null;
        private JTextField txtfield = null;
        private String newText = null;

        /** Set the TWGSLPConfigPanel class instance that we want to invoke this on. **/
        TWGSLPUpdatePanel(TWGSLPConfigPanel slpcp, TWGGetAttributeCommand dcmd)
        {
            // Built by the attribute-command form of doUpdatePanel, so run refreshes the whole
            // panel from the get reply.
            slpConfigPanel = slpcp;
            dataCmd = dcmd;
        }

        /**
         * Built by the text form of doUpdatePanel. dataCmd stays null, so run takes the text-field
         * branch.
         */
        TWGSLPUpdatePanel(TWGSLPConfigPanel slpcp, JTextField txtf, String newtxt)
        {
            slpConfigPanel = slpcp;
            txtfield = txtf;
            newText = newtxt;
        }

        // Run's the SLPConfig call for this classes updatePanel() method.
        public void run()
        {
            // Runs on the event dispatch thread through invokeLater. A non-null dataCmd selects
            // the full attribute update; otherwise the stored text is applied to the stored field.
            if ( dataCmd != null )
                slpConfigPanel.updatePanel( dataCmd );
            else
                slpConfigPanel.updatePanel( txtfield, newText );
        }

    } //End SLPUpdatePanel

} // end TWGSLPConfigPanel panel
