package com.syrerio.twg.netipc;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGServerCommand;
import com.syrerio.twg.guilibs.IPXAddressField;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGCheckPanelInfo;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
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
import java.io.File;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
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
 *
 * The IPX driver portion of the NetIPC properties gui
 *
 */
public class NetDriverPropIPXGui
    extends JPanel
    implements ActionListener, TWGCheckPanelInfo, WindowAttributeListener, CommandCompleteListener
{

    // Constants
    //
    private static final int DRIVER_NUMBER     = 0;
    private static final int NUM_DRIVERS       = 1;


    // Variables
    //
    private TWGMainGUI main_console                  = null;

    private JPanel clientPanel                       = null;

    private JPanel mainPanel                         = null;
    private JPanel mainAddrPanel                     = null;
    private JPanel broadcastPanel                    = null;
    private JPanel useBroadcastPanel                 = null;
    private JPanel addrTblPanel                      = null;
    private JPanel propertiesPanel                   = null;
    private JPanel pProperties                       = null;

    private TitledBorder mainBorder                  = null;
    private TitledBorder addrBorder                  = null;
    private CompoundBorder tableBorder               = null;
    private TitledBorder bcastBorder                 = null;
    private TitledBorder propBorder                  = null;

    private TWGTable            addrTable            = null;
    private TWGTableModel       addrTableModel       = null;
    private JScrollPane         addrTableScroller    = null;
    private JTableHeader        addrTableHeader      = null;
    private UFButton            aRemoveButton        = null;
    private UFButton            aAddButton           = null;
    private UFButton            aEditButton          = null;
    private TWGButtonGroup      buttonGroup          = null;
    private DefaultListSelectionModel	dlsm;
    private ListSelectionListener lsl;
    
    private boolean good                             = false;

    private MultiLocaleBundle mlb                    = null;

    private JCheckBox broadGeneralBox                = null;

    private String[] drivernames                     = { "IPX" };
    /**
     * Only index DRIVER_NUMBER (0) is filled, since NUM_DRIVERS is 1. The other slots stay null,
     * and loops must not reach past NUM_DRIVERS.
     */
    private NetDriverIPXProps  [] driverprops        = { null, null, null, null };

    private boolean cleaningup                       = false;

    /**
     * Sole constructor.  Does init.  Build view. Load the props.
     */
    public NetDriverPropIPXGui()
    {

        try
        {
            mlb = MultiLocaleBundle.getSharedBundle( "com.syrerio.twg.netipc.NetIPCNLS" );
        }
        catch( MissingResourceException mrx )
        {
            mlb = null;
            TWGOutput.println("NetDriverPropIPXGui Unable to load resource bundle:" + mrx);
        }

        // Get a link to the main console frame
        //
        main_console = TWGMainGUI.getMainConsole();

        // Build the view
        //
        buildView();

        // Update the look with the new properties
        //
        updateWithNewAttributes( main_console.getWindowAttributes() );

        // The listener is registered after buildView, because updateWithNewAttributes uses the
        // panels it creates. pCleanUp removes it again.
        main_console.addWindowAttributeChangeListener( this );

        // Load the properties
        //
        loadProperties();

    }


    /**
     * This method builds the view for class NetDriverPropIPXGui.
     */
    protected void buildView()
    {

        Font boldFont = NLSUtilities.getBoldFont();

	// Turn the main layout to a border layout
	//
	setLayout( new BorderLayout() );
	setBorder(new EmptyBorder(10, 10, 10, 10));

	// Build the client panel
        //
	clientPanel = new JPanel( new BorderLayout() );
        mainBorder = new TitledBorder(getNlsString("label.tab.ipxdisc"));
        mainBorder.setTitleFont( boldFont );
	clientPanel.setBorder(mainBorder);
        clientPanel.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.panel.ipxdisc"));

        buttonGroup = new TWGButtonGroup( 0 );
        buttonGroup.setName( "buttonGroup" );
        buttonGroup.add( Box.createHorizontalGlue() );

        aAddButton = new UFButton( getNlsString("label.button.add"), true);
        aAddButton.addActionListener( this );
        aAddButton.setEnabled( true );
        aAddButton.setToolTipText( getNlsString("tooltip.button.ipx.add") );
        buttonGroup.add( aAddButton );
        buttonGroup.add( Box.createHorizontalStrut( 10 ) );
        aEditButton = new UFButton( getNlsString("label.button.edit"), true);
        aEditButton.addActionListener( this );
        aEditButton.setEnabled( false );
        aEditButton.setToolTipText( getNlsString("tooltip.button.edit") );
        buttonGroup.add( aEditButton );
        buttonGroup.add( Box.createHorizontalStrut( 10 ) );
        aRemoveButton = new UFButton( getNlsString("label.button.remove"), true);
        aRemoveButton.addActionListener( this );
        aRemoveButton.setEnabled( false );
        aRemoveButton.setToolTipText(getNlsString("tooltip.button.remove" ) );
        buttonGroup.add( aRemoveButton );
        buttonGroup.add( Box.createHorizontalGlue() );
        buttonGroup.setBorder(new EmptyBorder(10,10,0,10));

	clientPanel.setLayout(new BoxLayout(clientPanel, BoxLayout.X_AXIS));

	GridBagLayout        gridbag = new GridBagLayout();
	GridBagConstraints   c       = new GridBagConstraints();

	// Initialize the table model with one placeholder row and the
	// column headers; the placeholder row is removed once the table
	// has been created.
	//
	String[][] initData = new String[1][2];
	String[]   colHdr   = new String[2];
	colHdr[0] = new String(getNlsString("label.field.ipxaddr"));
	colHdr[1] = new String(getNlsString("header.type"));
	addrTableModel = new TWGTableModel(initData, colHdr );

	// Create the TWGTable using the table model
	//
	addrTable = new TWGTable(addrTableModel);

	// The table is built with one empty row and that row is removed at once, leaving an empty
	// model that keeps the column headers.
	addrTableModel.removeRow(0);

	addrTable.setShowGrid(true);
	addrTable.setUserCanHideColumns(false);
	addrTable.lockTable();

	addrTableHeader = addrTable.getTableHeader();
	addrTableHeader.setReorderingAllowed(false);

	// Size the table columns as they are added to the table
	//
	addrTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

	// Render cells of the type column's class as plain left-aligned text
	//
	addrTable.setDefaultRenderer(addrTable.getColumnClass(1),
				     new NetDriverTableCellRenderer());

	// Switch the table to single selection mode only
	//
	dlsm = new DefaultListSelectionModel();
	dlsm.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	addrTable.setSelectionModel( dlsm );

	// Add a listener for the selection model
        //
	lsl = new ListSelectionListener()
	{
		public void valueChanged(ListSelectionEvent lse) 
		{
			int i = addrTable.getSelectedRow();
			// The row-count check keeps Edit and Remove disabled when the selection refers to a
			// row that no longer exists.
			if ((i >= 0) 
			&& (addrTableModel.getRowCount() > 0))
			{
				aEditButton.setEnabled(true);
				aRemoveButton.setEnabled(true);
				aAddButton.requestFocus();
			}
			else
			{
				aEditButton.setEnabled(false);
				aRemoveButton.setEnabled(false);
				aAddButton.requestFocus();
			}
		}
	};

	dlsm.addListSelectionListener(lsl);

	// Put the table in its scroller
	//
	addrTableScroller = addrTable.getScrollableView();
	addrTableScroller.getViewport().getAccessibleContext().setAccessibleName(getNlsString("title.border.addrentries"));
	addrTableScroller.getViewport().getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.table.addresses"));
	addrTable.getAccessibleContext().setAccessibleName(getNlsString("title.border.addrentries"));
	addrTable.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.table.addresses"));

	// Put the scroller in its own panel
	//
	addrTblPanel = new JPanel();
	addrTblPanel.setLayout( new BorderLayout() );
	addrTblPanel.add( addrTableScroller );

	mainAddrPanel = new JPanel( new BorderLayout() );
	mainAddrPanel.setBorder( new EmptyBorder(0,5,10,10) );

	mainPanel = new JPanel();
	mainPanel.setLayout( new BorderLayout() );
	addrBorder = new TitledBorder( getNlsString("title.border.addrentries") );
        addrBorder.setTitleFont( boldFont );
	tableBorder = new CompoundBorder( addrBorder, new EmptyBorder(10,10,10,10) );
	mainPanel.setBorder( tableBorder );
	mainPanel.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.panel.addrentries"));

	mainPanel.add( addrTblPanel , BorderLayout.CENTER );
	mainPanel.add( buttonGroup , BorderLayout.SOUTH );

	mainAddrPanel.add(mainPanel, BorderLayout.CENTER);

        broadcastPanel = new JPanel( new BorderLayout() );
        broadcastPanel.setBorder( new EmptyBorder( 0,10,10,10 ) );

        useBroadcastPanel = new JPanel();
        useBroadcastPanel.getAccessibleContext().setAccessibleDescription( getNlsString("accessibleDesc.panel.ipxProperties") );
        bcastBorder = new TitledBorder( getNlsString("title.broadcast") );
        bcastBorder.setTitleFont( boldFont );
        useBroadcastPanel.setBorder( bcastBorder );

        useBroadcastPanel.setLayout( new GridBagLayout() );

        c = new GridBagConstraints();

        broadGeneralBox = new JCheckBox( getNlsString("label.checkbox.ipx.broadcast") );
        broadGeneralBox.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.checkbox.ipx.broadcast"));
        broadGeneralBox.setActionCommand( "broadGeneral" );
        broadGeneralBox.addActionListener( this );
        broadGeneralBox.setEnabled( false );
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets( 5, 5, 5, 25 );
        c.weightx = 1.0;
        useBroadcastPanel.add( broadGeneralBox, c );

        broadcastPanel.add( useBroadcastPanel, BorderLayout.CENTER );

        propertiesPanel = new JPanel( new BorderLayout() );
        propertiesPanel.setBorder( new EmptyBorder(0,10,10,5) );

        pProperties = new JPanel();
        pProperties.setLayout( new GridBagLayout() );
        propBorder = new TitledBorder( getNlsString("title.border.properties") );
        propBorder.setTitleFont( boldFont );
        pProperties.setBorder( propBorder );
        pProperties.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.panel.ipxProperties"));

        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        pProperties.add( broadcastPanel, c );

        propertiesPanel.add( pProperties, BorderLayout.CENTER );
        clientPanel.add(propertiesPanel);
        clientPanel.add(mainAddrPanel);
        add(clientPanel, BorderLayout.CENTER);

    }


    public void removeNotify()
    {
        // Cleanup runs before super.removeNotify, while the components are still attached.
        pCleanUp();

        super.removeNotify();
    }


    // Removes all listeners, references and components.
    //
    private void pCleanUp()
    {
        // The cleaningup flag makes cleanup run only once. removeNotify and dialogEvent can both
        // reach it, and the fields are nulled afterwards.
        if (!cleaningup )
        {
            cleaningup = true;

            main_console.removeWindowAttributeChangeListener(this);

	    aRemoveButton.removeActionListener( this );
	    aAddButton.removeActionListener( this );
	    aEditButton.removeActionListener( this );

            broadGeneralBox.removeActionListener( this );

            dlsm.removeListSelectionListener(lsl);

            removeAll();
            clientPanel.removeAll(); clientPanel = null;

            broadcastPanel.removeAll();
            broadcastPanel = null;

            useBroadcastPanel.removeAll();
            useBroadcastPanel = null;

            propertiesPanel.removeAll();
            propertiesPanel = null;
            pProperties.removeAll();
            pProperties = null;

            mainAddrPanel.removeAll(); mainAddrPanel = null;
            mainPanel.removeAll(); mainPanel = null;
            addrTblPanel.removeAll(); addrTblPanel = null;

	    buttonGroup.removeAll(); buttonGroup = null;
	    addrTable.tableCleanup();
	    aRemoveButton = null;
	    aEditButton = null;
	    aAddButton = null;

	    mainBorder = null;
	    tableBorder = null;
	    addrBorder = null;

            bcastBorder = null;
            propBorder = null;

            broadGeneralBox = null;

            // Once main_console is null, a later call to updateWithNewAttributes or loadProperties
            // would fail. The UpdatePropertiesHandler relies on cleaningup to keep the resulting
            // NPE quiet.
            main_console = null;

        }
    }


    /**
     * This should be implemented by the class that registered with this class
     * as a window attribute property listener. This method is invoked whenever
     * the properties of the main console window change. It causes the console
     * to reload any icons or colors that may have been updated.
     *
     * @param        event                   the event class which contains
     *                                       information about the window
     *                                       attributes that have been
     *                                       modified.
     */
    public void windowAttributesChanged( WindowAttributeEvent event )
    {

        updateWithNewAttributes( event.getWindowAttributes() );

    }


    /**
     * Updates the panel with a new look
     */
    public void updateWithNewAttributes( WindowAttributes wa )
    {
	JComponent[] consoles =
	{
	};
	ImageLabel[] labels =
	{
	};
	JComponent[] panels =
	{
	    clientPanel,
            broadcastPanel,
            useBroadcastPanel,
            broadGeneralBox,
	    buttonGroup,
	    mainPanel,
            mainAddrPanel,
            addrTblPanel,
            propertiesPanel,
            pProperties
	};

	// Apply the colors to the panels
	//
	wa.applyColors(consoles, labels, panels);

	// Colors 2 and 3 of the window attributes are used here as the panel's background and
	// foreground.
	setBackground(wa.getAppearanceColor(2));
	setForeground(wa.getAppearanceColor(3));
	invalidate();
	validate();
	repaint();
    }


    private void useLoadedProperties()
    {
	String[] rowData;

	for (int i = 0; i < NUM_DRIVERS; i++)
	{

	      // Prepare the address tables
                //
		if (driverprops[ i ].broad_addresses != null)
		{
		    int listsize = driverprops[i].broad_addresses.size();
	            for (int x = 0 ; x < listsize; x++) 
	            {
	        	String  propline = (String)driverprops[i].broad_addresses.elementAt(x);
			rowData = new String[2];
			// Each stored line keeps the address after its last space, or the whole line if it has
			// no space (lastIndexOf gives -1, so substring starts at 0).
			rowData[0] = propline.substring(propline.lastIndexOf(" ") + 1);
			rowData[1] = getNlsString("title.broadcast");
	            	addrTableModel.addRow(rowData);
	            }
		}
	        else
	        {
	            // A missing list is replaced with an empty Vector so that later add, edit and
	            // remove calls can use it without a null check.
	            driverprops[i].broad_addresses = new Vector();
	        }
		if (driverprops[ i ].relay_addresses != null)
		{
		    int listsize = driverprops[i].relay_addresses.size();
	            for (int x = 0 ; x < listsize; x++) 
	            {
	        	String  propline = (String)driverprops[i].relay_addresses.elementAt(x);
			rowData = new String[2];
			rowData[0] = propline.substring(propline.lastIndexOf(" ") + 1) ;
			rowData[1] = getNlsString("title.relay");
	            	addrTableModel.addRow(rowData);
	            }
		}
	        else
	        {
	            driverprops[i].relay_addresses = new Vector();
	        }
	}
        // The checkbox stays disabled from buildView until the properties arrive, so it cannot
        // change broadGeneral before driverprops is filled.
        broadGeneralBox.setSelected( driverprops[DRIVER_NUMBER].broadGeneral );
        broadGeneralBox.setEnabled( true );
    }



    public void actionPerformed( ActionEvent e )
    {
         Object    source = e.getSource();
         String    actionCommand = e.getActionCommand();

	 if ( source instanceof UFButton )
	 {
	     // Decide which button was pressed and do the appropriate action
	     //
	     if ( source == aAddButton )
	     {
		addrAdd();
	     }
	     else if ( source == aEditButton )
	     {
		addrEdit();
	     }
	     else if ( source == aRemoveButton )
	     {
		addrRemove();
	     }
	 }
         else if ( actionCommand.equals( "broadGeneral" ) )
         {
             driverprops[DRIVER_NUMBER].broadGeneral = broadGeneralBox.isSelected();
         }
    }


    /**
     * Warns the user when no addresses are listed and general broadcast
     * discovery is off.  Returns false if the user declines to continue.
     *
     */
    private boolean checkShowNoDiscoveryWarning()
    {
        // This warns only when the table is empty and general broadcast is off, because then no
        // discovery would take place. Choosing No cancels the close; any other choice lets it go
        // on.
        if( addrTableModel.getRowCount() == 0 &&
            !driverprops[ DRIVER_NUMBER ].broadGeneral )
        {
            UFFrame frame = ( UFFrame )UFFrame.getTopLevelParent( this );

            int selection = TWGOptionPane.showConfirmDialog( frame,
                                                               getNlsString( "msg.err.ipx.nodisc" ),
                                                               getNlsString( "title.alert" ),
                                                               TWGOptionPane.YES_NO_OPTION,
                                                               TWGOptionPane.WARNING_MESSAGE );
            if( selection == TWGOptionPane.NO_OPTION )
                return false;
        }

        return true;
    }


    public void dialogEvent(UFDialogEvent evt)
    {
	// Type 1 is treated as the OK outcome. Properties are saved only if they were loaded, so an
	// unloaded or failed load never overwrites the server copy with empty data. Cleanup runs
	// either way.
	if (evt.getType() == 1L)
	{
	    if (good)
	    {
		saveProperties();
	    }
	    pCleanUp();
	}
    }


    private void addrRemove()
    {
	String warning;
	int[]  itemIndexes;
	int    remrc;
	String selAddr;

	itemIndexes = addrTable.getSelectedRows();
	// Rows are walked from the highest index down so that removing one row does not shift the
	// indexes of those not yet handled. Single selection mode makes this at most one row.
	for (int i = itemIndexes.length - 1; i >= 0; i--)
	{
            warning = getNlsString("msg.warn.remove") + "  " + (String)addrTableModel.getValueAt(itemIndexes[i], 0);
	    remrc = 0;
	    selAddr = (String)addrTableModel.getValueAt(itemIndexes[i], 0);
	    UFFrame frame = (UFFrame) UFFrame.getTopLevelParent(this);
	    if (!TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(1)
		|| ((remrc = TWGOptionPane.showConfirmDialog(
			    frame,
			    warning,
			    getNlsString("title.confirm.remove"),
			    TWGOptionPane.YES_NO_OPTION)) ==
			  TWGOptionPane.YES_OPTION))
	    {
		// The model row is removed first, then the matching address is taken out of the broadcast
		// list. Vector.removeElement does nothing when the value is absent, so this is harmless
		// for relay rows.
		addrTableModel.removeRow(itemIndexes[i]);
		driverprops[DRIVER_NUMBER].broad_addresses.removeElement(selAddr);

		// The relay list is updated only when the server version, divided by 100000, is at least
		// 3000. With older servers a removed relay row stays in relay_addresses.
		if( TWGConVersion.getServerVersion() / 100000 >= 3000 )
		    driverprops[DRIVER_NUMBER].relay_addresses.removeElement(selAddr);

		addrTable.clearSelection();
		aAddButton.setEnabled(true);
		aEditButton.setEnabled(false);
		aRemoveButton.setEnabled(false);
		aAddButton.requestFocus();
	    }
	}
    }


    private void addrEdit()
    {
         AddressEntryPopup addrEntryPop;
         int               itemIndex;
         boolean           isRelay     = false;
         String            selAddr;
         String            addrType;

	 itemIndex = addrTable.getSelectedRow();
	 // This relies on the listener having enabled Edit only while a row is selected. With no
	 // selection, itemIndex would be -1 and getValueAt would fail.
	 selAddr = (String) addrTableModel.getValueAt(itemIndex, 0);

	 addrType = (String) addrTableModel.getValueAt(itemIndex, 1);
	 // The row type is told apart by its localized label, so it must match the text
	 // useLoadedProperties and dialogEvent put in column 1.
	 if (addrType.equals(getNlsString("title.relay"))) 
	 {
	     isRelay = true;
	 }
         UFFrame frame = ( UFFrame )UFFrame.getTopLevelParent( this );
	 addrEntryPop = new AddressEntryPopup(frame, getNlsString("addrpanel.edit.ipxaddr"));
         addrEntryPop.setFieldValue(selAddr, isRelay, itemIndex);
         // After the modal dialog closes, the selection may have changed because an edit removes
         // and reinserts the row, so the button states are worked out again.
         addrEntryPop.show(); // show blocks here until the dialog is complete
	 
         // If no row is selected after the edit, disable the edit and
         // remove buttons, otherwise enable them.
         //
	 itemIndex = addrTable.getSelectedRow();
         
         if( itemIndex < 0 )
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


    private void addrAdd()
    {
	AddressEntryPopup addrEntryPop;
        UFFrame frame = ( UFFrame )UFFrame.getTopLevelParent( this );
	addrEntryPop = new AddressEntryPopup(frame);
	addrEntryPop.show();
    }


    /**
     * Verify ok to close.
     */
    public boolean verifyOnClose()
    {
        return checkShowNoDiscoveryWarning();
    }


    /**
     *
     * Load a string from the NLS bundle. If the string is not
     * available, use the given ID as the string value.
     */
    public String getNlsString(String ID)
    {
	// The ID itself is returned when the bundle failed to load or has no entry for the key, so
	// labels never become null.
	String name = ID;

	try
	{
	    if (mlb != null)
	    {
		name = mlb.getString(Locale.getDefault(), ID);
	    }
	}
	catch (MissingResourceException mrx)
	{
	    // Use the default initialized value above
	}

	return name;
    }


    /**
     * Get the properties asynchronously
     */
    private boolean loadProperties()
    {
	TWGServerCommand cmd = new TWGServerCommand("NetIPC");

	try
	{
	    // Command code 1: load the driver properties
	    cmd.AddObjectAsInputParm(new Integer(1));
	    // Each driver sends the data directory path and its own file name, here "IPX.prop", after
	    // command code 1.
	    for (int i = 0; i < NUM_DRIVERS; i++)
	    {
		cmd.AddObjectAsInputParm(TWGEnvironment.getDataDirectory() + File.separator);
		cmd.AddObjectAsInputParm(drivernames[i] + ".prop");
	    }
	}
	catch (NotSerializableException e)
	{
	    return false;
	}

	try
	{
	    cmd.setCommandCompleteListener(this);
	    TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
	}
	catch (InterruptedException ex)
	{
	    return false;
	}
	catch (ServiceNodeException ex)
	{
	    return false;
	}
	
	return true;
    }

    /**
     * Called when the NetIPC driver properties have been obtained
     * and are ready for use.  Fills up the appropriate local variables for
     * use in the console.
     */
    public void CommandComplete( Command cmd)
    {
        // The reply must hold exactly one output parameter. The loop reads one parameter per
        // driver, so this check only fits while NUM_DRIVERS is 1.
        if (cmd.NumOutputParms() != 1)
        {
            // Only one output parameter is expected
            return;
        }

        for (int i = 0; i < NUM_DRIVERS; i++)
        {
            try 
            {
                // If any parameter is not a Properties object, the method returns before good is
                // set, so dialogEvent will then skip saving.
                if (cmd.GetObjectFromOutputParm(i) instanceof Properties)
                {
                    driverprops[i] = new NetDriverIPXProps((Properties)cmd.GetObjectFromOutputParm(i));
                }
                else
                {
                    return;
                }
            }
            catch (ObjectStreamException ex)
            {
                return;
            }
            catch (ClassNotFoundException ex)
            {
                return;
            }
        }

        // The model and widgets are filled on the Swing event thread, because this callback
        // arrives from the command's completion and not from the UI thread.
        UpdatePropertiesHandler aph = new UpdatePropertiesHandler();
        SwingUtilities.invokeLater( aph );
        // good is set only after every driver's properties were read; it decides whether OK saves
        // the properties.
        good = true;
    }

    // Inner class: tells the GUI to update itself with the loaded properties
    //
    class UpdatePropertiesHandler implements Runnable
    {
        public void run()
        {
            try
            {
                useLoadedProperties();
            }
            catch (java.lang.NullPointerException npx)
            {
                // The panel may already have been cleaned up when this
                // runs, which causes an NPE.  Print the error only if
                // cleanup has not started.
                //
                if( !cleaningup ) npx.printStackTrace();
            }
        }
    } // end of inner class

    private void saveProperties()
    {
       TWGServerCommand cmd = new TWGServerCommand("NetIPC");

        try
        {
            // Command code 2: save the driver properties
            cmd.AddObjectAsInputParm(new Integer(2));
            // putAll is called before getProperties so that the Properties sent carry the current
            // field values.
            for (int i = 0; i < NUM_DRIVERS; i++)
            {
                driverprops[i].putAll();
                cmd.AddObjectAsInputParm(driverprops[i].getProperties());
            }
        }
        catch (NotSerializableException ex)
        {
            return;
        }

        // A failed send is ignored, so the user gets no feedback and the changes are lost.
        try
        {
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
        }
        catch (InterruptedException ex)
        {
        }
        catch (ServiceNodeClosedException ex)
        {
        }
        catch (ServiceNodeException ex)
        {
        }
    }

    /**
     * Return the directory that houses the help topics for this dialog
     * for use with the Help system.
     */
    public String getHelpTopicsMapping()
    {
        return "/com/syrerio/twg/netipc/NetDriverHelp";
    }

    /**
     * Return the help topic ID which corresponds to this
     * panel's help content within the contextual help
     * topics directory.
     */
    public String getHelpTopicID()
    {
        return "NetDriver.IPXDiscovery";
    }

    /**
     * Return the label given to this panel, suitable for
     * use as a tab title.
     */
     public String getTitle()
     {
         return getNlsString( "label.tab.ipxdisc" );
     }


     /**
     * The class used to render a given row, column in the address table
     * as left-aligned text.
     */
    class NetDriverTableCellRenderer extends DefaultTableCellRenderer
    {

        /**
         * Prepares the renderer for the given cell: empty text for null
         * values, otherwise left alignment.
         *
         * @param     table     the table in which this cell belongs
         * @param     value     the object contained within the cell for the
         *                      given <b>rowIndex</b> and <b>columnIndex</b>.
         * @param     isSelected is true if the cell has been selected, otherwise
         *                       it is false.
         * @param     hasFocus   is true if the given cell has focus, otherwise
         *                               it is false.
         * @param     rowIndex   the row index number. The row value starts at 0.
         * @param     columnIndex    the column index number. The column value
         *                           starts at 0.
         *
         * @return                   this renderer component
         */
        public Component getTableCellRendererComponent( JTable table,
                                                        Object value,
                                                        boolean isSelected,
                                                        boolean hasFocus,
                                                        int rowIndex,
                                                        int columnIndex)
        {
            super.getTableCellRendererComponent( table,
                                                 value,
                                                 isSelected,
                                                 hasFocus,
                                                 rowIndex,
                                                 columnIndex);

            if (value == null)
                setText("");
            else
                setHorizontalAlignment(SwingConstants.LEFT);

            return this;
        }

    }


    /**
     * A dialog to enter an IPX address, used both for adding a new
     * address and for editing an existing one.
     *
     */
    private class AddressEntryPopup extends TWGDialog implements UFDialogListener
    {

           private TWGDialogPanel mainPanel  = null;
           private TWGDialogPanel addrPanel  = null;
           private TWGDialogPanel descPanel  = null;

           private JLabel description          = null;

           private IPXAddressField addrField      = null;
           private TWGDialogCheckBox enableRelayCB = null;

           /**
            * setFieldValue sets row for an edit. Add dialogs keep -1, which tells dialogEvent to
            * append rather than replace.
            */
           private int    row = -1; // This is only used for the Edit feature.
                                    // When a value of -1 is used it indicates
                                    // an insertion of a data model row rather
                                    // than an edit operation.

           /**
           * Constructor
           *
           * parent The frame that owns this dialog
           * title  The dialog title
           *
           */

    	   public AddressEntryPopup( UFFrame parent, String title )
           {
               super( parent, true );

               this.setTitle( title );

               addClient( buildView() );

               setResizable( false );
               getOKButton().setEnabled( true );

               addUFDialogListener( this );

               // addrField is created in buildView, which the addClient call above runs, so it
               // already exists at this point.
               setDefaultFocusComponent( addrField );
               addrField.requestFocus();
           }

           public AddressEntryPopup( UFFrame parent )
           {
	       this( parent, getNlsString( "addrpanel.title.ipxaddr" ));
           }


           public void pCleanUp()
           {
                this.removeUFDialogListener( this );
                mainPanel.removeAll(); mainPanel = null;
                addrPanel.removeAll(); addrPanel = null;
                descPanel.removeAll(); descPanel = null;
                enableRelayCB = null;
                description = null;
           }

          /**
           * build the main panel and supporting panels
           */
           protected JPanel buildView()
           {

                 mainPanel = new TWGDialogPanel();
                 mainPanel.setLayout( new BorderLayout() );
                 // Build the description panel
                 //
		 descPanel = new TWGDialogPanel();
		 descPanel.setLayout( new GridBagLayout() );
		 GridBagConstraints gbc = new GridBagConstraints( 0, 0, 0, 0, 1.0, 0,
							 GridBagConstraints.WEST, 0,
							 new Insets( 10, 10, 10, 10 ), 0, 0 );
	  		 description = new JLabel( getNlsString("addrpanel.desc.ipxaddr") );
		descPanel.add( description, gbc );
 		mainPanel.add( descPanel, BorderLayout.NORTH );

		addrPanel = new TWGDialogPanel();
                GridBagLayout         gbl = new GridBagLayout();

		gbc = new GridBagConstraints( 0, 0, 0, 1, 1.0, 0,
							 GridBagConstraints.WEST, 1,
							 new Insets( 0, 5, 0, 5 ), 0, 0 );

		addrPanel.setLayout( gbl );
		addrPanel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );

		addrField = new IPXAddressField();
                addrField.setToolTipText( getNlsString("tooltip.field.ipxaddr") );

                addrPanel.add( addrField, gbc );

		enableRelayCB = new TWGDialogCheckBox( getNlsString("label.checkbox.enablerelay") );
                enableRelayCB.getAccessibleContext().setAccessibleDescription(getNlsString("accessibleDesc.checkbox.enablerelay"));
		enableRelayCB.setEnabled( true );
		gbc.gridy = 1;
		gbc.gridwidth = 0;
		addrPanel.add( enableRelayCB, gbc );

                mainPanel.add( addrPanel, BorderLayout.CENTER );

                return mainPanel;

       } // end of buildView method


       /**
        * Event handling for dialog buttons.
        *
        */
       public void dialogEvent( UFDialogEvent evt ) 
       {
           if ( evt.getType() == 1L )
           {
	       String[]   rowData = new String[2];
	       String     type;
	       String     currentValue;
	       int        dotIndex;
               String ipxAddress = addrField.getText();

               if ( enableRelayCB.isSelected() )
               {
                   // When editing (row is not -1), the old entry, taken from the list of the row's
                   // own type, and its table row go first, and the new row is later inserted at
                   // the same index so the row keeps its place.
                   if ( row != -1 )
                   {
		       currentValue = (String)addrTableModel.getValueAt(row, 0);
		       if (((String)addrTableModel.getValueAt(row, 1)).equals(getNlsString("title.relay")))
		       {
	                   driverprops[DRIVER_NUMBER].relay_addresses.removeElement(currentValue);
		       }
		       else
		       {
	                   driverprops[DRIVER_NUMBER].broad_addresses.removeElement(currentValue);
		       }
                       addrTableModel.removeRow( row );
                   }

		   type = getNlsString("title.relay");
		   driverprops[DRIVER_NUMBER].relay_addresses.addElement(ipxAddress);
               }
               else
               {
                   if ( row != -1 )
                   {
		       currentValue = (String)addrTableModel.getValueAt(row, 0);
		       // A relay row being made a broadcast one leaves the relay list with its whole text.
		       if (((String)addrTableModel.getValueAt(row, 1)).equals(getNlsString("title.relay")))
		       {
	                   driverprops[DRIVER_NUMBER].relay_addresses.removeElement(currentValue);
		       }
		       else
		       {
			   // Broadcast rows hold only the network part, so the stored text is cut at the
			   // first dot before it is matched against broad_addresses; a value with no dot is
			   // used whole.
			   dotIndex = currentValue.indexOf(".");
			   if (dotIndex != -1)
			   {
			       currentValue = currentValue.substring(0, dotIndex);
			   }
	                   driverprops[DRIVER_NUMBER].broad_addresses.removeElement(currentValue);
		       }
                       addrTableModel.removeRow( row );
                   }

		   type = getNlsString("title.broadcast");
		   // Broadcast entries keep only the network number. For example "1A2B.00C0FFEE0001" is
		   // stored and shown as "1A2B", and the node part is dropped.
		   dotIndex = ipxAddress.indexOf(".");
		   if (dotIndex != -1)
		   {
		       ipxAddress = ipxAddress.substring(0, dotIndex);
		   }
		   driverprops[DRIVER_NUMBER].broad_addresses.addElement(ipxAddress);
               }

	       rowData[0] = ipxAddress;
	       rowData[1] = type;
               // The -1 sentinel set in the constructor path marks an add; any other row means an
               // edit whose old row was removed above.
               if ( row != -1 )
               {
                   addrTableModel.insertRow( rowData, row );
               }
               else
               {
	           addrTableModel.addRow(rowData);
               }

           }
        }


        /**
         * This makes sure the address entered by the user is valid before
         * allowing the user to continue and attempt to save it.
         *
         * @return       true      if the validation is ok.
         *
         *               false     the validation failed. In this case, send a
         *                         rejection to the caller to this popup.
         */
        public boolean verifyOnClose()
        {
            String    network     = null;
            String    node        = null;
            String    ipxAddress  = null;
            String    addrFieldText = addrField.getText();
            int       dotIndex    = (-1);

            UFFrame frame = ( UFFrame )UFFrame.getTopLevelParent( this );

            dotIndex = addrFieldText.indexOf(".");

            // With no dot the whole text is the network and node stays null. With a dot, text
            // after the first dot is the node.
            if (dotIndex == -1)
            {
               network = addrFieldText;
            }
            else
            {
               network = addrFieldText.substring(0, dotIndex);
               node = addrFieldText.substring(dotIndex + 1);
            }

            // If relay address, must have both network and node
            //
            if (enableRelayCB.isSelected()
            && ((node == null)
               || node.equals("000000000000")))
            {
		TWGOptionPane.showMessageDialog( frame,
                                                 getNlsString("msg.err.ipx.invalidaddr"),
                                                 getNlsString("label.field.ipxaddr"),
                                                 TWGOptionPane.ERROR_MESSAGE);
		addrField.requestFocus();
                return false;
            }

            // Make sure if there is something entered, that it's valid.
            //
	    if (((network == null)
            || network.equals("00000000"))
            )
            {
		TWGOptionPane.showMessageDialog( frame,
                                                 getNlsString("msg.err.ipx.invalidaddr"),
                                                 getNlsString("label.field.ipxaddr"),
                                                 TWGOptionPane.ERROR_MESSAGE);
		addrField.requestFocus();
                return false;
	    }
     
	    // String.trim returns a new string, so this call leaves network unchanged; the length
	    // check below sees the text as entered, spaces included.
	    network.trim();
	    // A network of 1-8 characters is accepted. The address is rebuilt as network or
	    // network.node and written back to the field, which dialogEvent then reads.
	    if (network.length() >= 1 && network.length() <= 8)
	    {
		ipxAddress = network;

		if (node != null)
		{
		    // As with network, the trimmed value is discarded, so the 1-12 length rule applies to
		    // node as typed.
		    node.trim();
		    if (node.length() < 1 || node.length() > 12)
		    {
			TWGOptionPane.showMessageDialog( frame,
                                                         getNlsString("msg.err.ipx.invalidaddr"),
                                                         getNlsString("label.field.ipxaddr"),
                                                         TWGOptionPane.ERROR_MESSAGE);
                	addrField.requestFocus();
                        return false;
		    }

		    ipxAddress = ipxAddress.concat(".");
		    ipxAddress = ipxAddress.concat(node);
		}

                // Now make sure the address entered is NOT already in the table
                //
                if ( ipxAddress != null )
                {
                  String cmpAddress;
                  for( int i = 0; i < addrTableModel.getRowCount(); i++ )
                  {
		     cmpAddress = ipxAddress;
		     // A broadcast row stores only the network, so when the new entry is also broadcast it
		     // is compared by network alone. Relay rows, or a relay entry being added, compare the
		     // full network.node text.
		     if (((String)addrTableModel.getValueAt(i, 1)).equals(getNlsString("title.broadcast"))
		     && !enableRelayCB.isSelected())
		     {
			 cmpAddress =  network;
		     }
		     // Any other row with equal text and a compatible type rejects the entry. When editing,
		     // the row being edited is skipped, as the edit replaces it.
		     if( i != row && ((String)addrTableModel.getValueAt(i, 0)).equals( cmpAddress ) )
		     {
                        TWGOptionPane.showMessageDialog( frame,
                                                         getNlsString("msg.err.duplicate"),
                                                         getNlsString("label.field.ipxaddr"),
                                                         TWGOptionPane.ERROR_MESSAGE);
                        addrField.requestFocus();
                        return false;
                     }
                  } // end for
                } // end if

		// Having got this far, the entry checked out ok
		//
		addrField.setText(ipxAddress);
		return true;
	    }
	    else
	    {
		TWGOptionPane.showMessageDialog( frame,
                                                 getNlsString("msg.err.ipx.invalidaddr"),
                                                 getNlsString("label.field.ipxaddr"),
                                                 TWGOptionPane.ERROR_MESSAGE);
		addrField.requestFocus();
                return false;
	    }

        } // end of method verifyOnClose


	/**
	 * Set the address field
	 * @param       value                 the address value
	 * @param       isRelay               whether the address is a relay address
	 * @param       selectedRow           the table row being edited
	 */
	 public void setFieldValue(String value, boolean isRelay, int selectedRow)
	 {
	     row = selectedRow;

	     addrField.setText(value);
	     enableRelayCB.setSelected(isRelay);
	 }


   } // end of class AddressEntryPopup
   


}
