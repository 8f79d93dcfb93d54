package com.syrerio.twg.netipc;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGNativeConfigPanel;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGCheckPanelInfo;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/*
 * Component(s) control panel to be added to the main console application panel
 */
public class TWGNativeDiscoveryPanel 
	extends JPanel 
	implements WindowAttributeListener, TWGCheckPanelInfo, UFDialogListener, 
			CommandCompleteListener, ComponentListener, TWGDynamicHelp, ActionListener
{
	private static final int UNICODE_TEXT_DATA = 1;
	
	// Let's keep track of the intrantransports we find
	private static final  String TCPIP_DRIVER ="TCPIP";
	private static final  String IPX_DRIVER ="IPX";

	// mlb & resource bundle for nls
	private static final String MOF_LABEL_NLS_ID = "label.tab.mofinfo"; 
	private MultiLocaleBundle mlb = null;

	// the TWGMainGUI for the console
	private TWGMainGUI main_console = null;

	// the different panels for the native discovery
	private NetDriverPropGui ipDiscPrefs = null;
	private NetDriverPropIPXGui ipxDiscPrefs = null;
	private TWGNativeConfigPanel mofInfo = null;
	
	// the panels and the buttons for showing those panels
	private JPanel radioButtonPanel = null;
	private JPanel selectorPanel = null;
	private JRadioButton mofRadioButton = null;
    private JRadioButton ipRadioButton = null;
	private JRadioButton ipxRadioButton = null;
	private ButtonGroup selectionBG = null;
	private JPanel body = null;
	
	// are we cleaning up resources?
	private boolean cleaningup = false;

	// construction
    //--------------
	/**
	 * TWGNativeDiscoveryPanel constructor.
	 */
	public TWGNativeDiscoveryPanel()
    {
        //  Initialize the resource bundle
        try
        {
        	// create a multi-locale resource bundle using the abstract class
            mlb = MultiLocaleBundle.getSharedBundle ("com.syrerio.twg.netipc.NetIPCNLS");
        }
        catch (MissingResourceException ex)
        {
            mlb = null;
            TWGOutput.println ("TWGNativeDiscoveryPanel unable to load resource bundle: " + ex);
        }
        
        // get the main gui
        main_console = TWGMainGUI.getMainConsole ();
        
        // all the real work is done here
        // this will create, set-up, and layout the GUI
        buildView();
        
        // send out a command to get all of the intransports
        sendGetInterfacesCommand();
        
        // now set-up with the current attributes
        updateWithNewAttributes (main_console.getWindowAttributes ());
        
        // we want to get events when they change
        main_console.addWindowAttributeChangeListener (this);
        
        // and we want to know if _we_ get resized
        // we need to be able to change our parents invalidate state
        addComponentListener (this);
    } // TWGNativeDiscoveryPanel ()

	protected void buildView ()
	{	
		Font boldFont = NLSUtilities.getBoldFont ();
		setLayout (new BorderLayout ());

		radioButtonPanel = new JPanel ();
		radioButtonPanel.setLayout (new FlowLayout ());

		CompoundBorder cb = new CompoundBorder (
			new EmptyBorder (10, 0, 0, 0),
			LineBorder.createGrayLineBorder ()	);
		radioButtonPanel.setBorder (cb);

		mofRadioButton = new JRadioButton (getNlsString (MOF_LABEL_NLS_ID));
		mofRadioButton.getAccessibleContext().setAccessibleDescription (getNlsString ("accessibleDesc.radio.mofinfo"));
		mofRadioButton.setFont (boldFont);
		mofRadioButton.addActionListener (this);
		mofRadioButton.setEnabled (true);
		mofRadioButton.setSelected (true);
		radioButtonPanel.add (mofRadioButton);

		ipRadioButton = new JRadioButton ();
		ipRadioButton.getAccessibleContext().setAccessibleDescription (getNlsString ("accessibleDesc.radio.ipdisc"));
		ipRadioButton.setFont (boldFont);

		ipxRadioButton = new JRadioButton ();
		ipxRadioButton.getAccessibleContext().setAccessibleDescription ( getNlsString ("accessibleDesc.radio.ipxdisc"));
		ipxRadioButton.setFont (boldFont);

		selectionBG = new ButtonGroup ();
		selectionBG.add (mofRadioButton);
	
		selectorPanel = new JPanel ();
		selectorPanel.setLayout (new FlowLayout ());
		selectorPanel.add (radioButtonPanel);

		add (selectorPanel, BorderLayout.NORTH);

		body = new JPanel ();
		body.setLayout (new CardLayout ());
		
		mofInfo = new TWGNativeConfigPanel ();
		body.add (mofInfo, getNlsString (MOF_LABEL_NLS_ID));
		
		add (body, BorderLayout.CENTER);
	}
	
    //------------
    // panel stuff
	//------------
	public Dimension getPreferredSize ()
	{
		return this.getMinimumSize ();
	}
	
    //-------------------
    // ComponentListeners
    //-------------------
    public void componentMoved (ComponentEvent e) {}
    
    public void componentHidden (ComponentEvent e) {}
    
    public void componentResized (ComponentEvent e) 
    {
        // we hold the main panel which is contained in a viewport
        if (e.getSource () == this)
        {
            Component c = this.getParent ();
            if (c instanceof JViewport)
            {
                c = c.getParent ();
                if ((c != null) && (c instanceof JScrollPane))
                {
                	    c.invalidate ();
	                c.validate ();
	                c.repaint ();
		} // if
            } // if
        } // if
    } // componentResized ()
    public void componentShown (ComponentEvent e) {}
    
    public void addNotify ()
    {
        super.addNotify ();
        if (cleaningup)
        {
            // we were taken down before, so set ourselves up again
            cleaningup = false;
            buildView ();
            sendGetInterfacesCommand ();
            updateWithNewAttributes (main_console.getWindowAttributes ());
            main_console.addWindowAttributeChangeListener (this);
            addComponentListener (this);
        } // if cleaningup
    } // addNotify ()
    
    public void removeNotify ()
    {
        if (!cleaningup)
        {
            // we are cleaining up
            cleaningup = true;
            
            // stop listening for events
            main_console.removeWindowAttributeChangeListener (this);
            removeComponentListener (this);
            mofRadioButton.removeActionListener (this);
            
            // remove the stuff we created
		removeAll ();
		body.removeAll ();
		body = null;
		selectorPanel.removeAll ();
		selectorPanel = null;
		radioButtonPanel.removeAll ();
		radioButtonPanel = null;
		selectionBG.remove (mofRadioButton);
		if (ipRadioButton != null)
		    selectionBG.remove (ipRadioButton);

		if (ipxRadioButton != null)
			selectionBG.remove (ipxRadioButton);
			
		selectionBG = null;
		mofRadioButton = null;
		ipRadioButton = null; 
		ipxRadioButton = null;
        } // if !cleaningup
        super.removeNotify ();
    } // removeNotify ()
    
	//---------------
    // private methods
    //---------------
    private void sendGetInterfacesCommand ()
    {
	    try
	    {
			Command cmd = new Command (17L);
            cmd.SetDestinationAddress ("NetMgr");
            byte[] p0 = new byte[4];
			IntelByteBuffer.WriteLONG (p0, 1, 0);
            cmd.AttachInputParm (p0);
            cmd.setCommandCompleteListener (this);
            TWGConsoleServiceNode.getConsoleServiceNode ().SendAsynchCommand (cmd);
        }
		catch (ServiceNodeException snx)
		{
			TWGOutput.println ("TWGNativeDiscoveryPanel.sendGetInterfacesCommand Error sending IPC information request: " + snx);
		}
		catch (InterruptedException ix)
		{
			TWGOutput.println ("TWGNativeDiscoveryPanel.sendGetInterfacesCommand Exception sending IPC information request: " + ix);
		}	
    } // sendGetInterfacesCommand ()
        
    //-------------------------
    // CommandCompleteListener
    //-------------------------
    public void CommandComplete (Command cmd)
    {
    	
         // only need to look at the one command for now
    	if (cmd.CommandCode () == 17L)
        {
        		
        	if (cmd.ReturnCode () == 0)
        	{
        		int num_interfaces = IntelByteBuffer.ReadUSHORT (cmd.OutputParm (0), 0);
				boolean ipFound = false;
 				boolean ipxFound = false;
        	      
        		for (int i = 0; i < num_interfaces; i++) 
        		{
				String intname = IntelByteBuffer.ReadCompUnicode(cmd.OutputParm((1 + i)), 0).toUpperCase();
				TWGOutput.println("TWGNativeDiscoveryPanel.CommandComplete Received Protocol:" + intname);
                	if( intname.indexOf(TCPIP_DRIVER) != -1)
                	{
					ipFound = true;
    	        		}  //if TCPIP processed
								if( intname.indexOf(IPX_DRIVER) != -1)
								{
									ipxFound = true;
								}  //if IPX processed
                } // for each interface
    	        	
	        // add the IP discovery page if an IP adapter was found
				if( ipFound )
				{
					ipDiscPrefs = new NetDriverPropGui ();
            			AddCardHandler ath = new AddCardHandler (ipDiscPrefs.getTitle (), ipDiscPrefs);
                	
            			// display the panel after the command has finished 
				SwingUtilities.invokeLater (ath);
				}  // if ipfound = true	        	
				
	        	// add the IPX discovery page if an IPX adapter was found
				if( ipxFound )
				{
					ipxDiscPrefs = new NetDriverPropIPXGui ();
        			AddCardHandler ath = new AddCardHandler (ipxDiscPrefs.getTitle (), ipxDiscPrefs);
            	
					// display the panel after the command has finished 
					SwingUtilities.invokeLater (ath);
				}  // if ipx found =true
				
			} // if rc == 0
			else
			{
				TWGOutput.println ("TWGNativeDiscoveryPanel.CommandComplete rc =" + cmd.ReturnCode ());        		
        		} // else rc != 0
       	}
        
    } // CommandComplete ()
    
	//--------------------------
    // windowAttributeChangeEvent
    //===========================
    public void windowAttributesChanged (WindowAttributeEvent event)
    {
        updateWithNewAttributes (event.getWindowAttributes ());
        
        // let our parent know we changed since we can get resized
        invalidate ();
        validate ();
        repaint ();
    } // windowAttributesChanged ()
    
    
    //--------------------------
    // local methods
    //==========================
    public void updateWithNewAttributes (WindowAttributes wa)
    {
        // update all our fields with these attributes
        JComponent[] consoles = new JComponent[0];
        ImageLabel[] labels = new ImageLabel[0];
        JComponent[] panels = new JComponent[8];
        panels[0] = this;
        panels[1] = mofInfo;
        panels[2] = radioButtonPanel;
        panels[3] = selectorPanel;
        panels[4] = mofRadioButton;
        panels[5] = ipRadioButton;
        panels[6] = ipxRadioButton;
        panels[7] = body;
        wa.applyColors (consoles, labels, panels);
        
        // we need to send some attrs to our children
        Color pbc = wa.getAppearanceColor (2);
        Color pfc = wa.getAppearanceColor (3);
        
        if (ipDiscPrefs != null)
        {
	        ipDiscPrefs.setBackground (pbc);
	        ipDiscPrefs.setForeground (pfc);
        } // if
		if (ipxDiscPrefs != null)
		{
			ipxDiscPrefs.setBackground (pbc);
			ipxDiscPrefs.setForeground (pfc);
		}   // if ipx set foreground
    } // updateWithNewAttributes ()

	//-------------------------------------------------------------------
    // ActionListener
    //-------------------
    public void actionPerformed (ActionEvent e)
    {
    	if (e.getSource () == mofRadioButton)
    	{
		CardLayout cl = (CardLayout)(body.getLayout ());
		cl.show (body, getNlsString (MOF_LABEL_NLS_ID));
		
		// reset ourselves 
        setSize (this.getMinimumSize ());
        setPreferredSize (this.getMinimumSize ());
    } // repack
   	else if (e.getSource () == ipRadioButton)
   	{
		CardLayout cl = (CardLayout)(body.getLayout ());
		cl.show (body, ipDiscPrefs.getTitle ());
			
		// reset ourselves 
        setSize (this.getMinimumSize ());
        setPreferredSize (this.getMinimumSize ());
	} // if else
   	else if (e.getSource () == ipxRadioButton)
   	{
		CardLayout cl = (CardLayout)(body.getLayout ());
		cl.show (body, ipxDiscPrefs.getTitle ());
			
		// reset ourselves 
		setSize (this.getMinimumSize ());
		setPreferredSize (this.getMinimumSize ());
   	} // if ipx button was pushed
    } // actionPerformed ()
    
    public boolean verifyOnClose ()
    {
	boolean result = true;
	
	if (ipDiscPrefs != null)
	{
	    result = ipDiscPrefs.verifyOnClose ();
	    if (!result)
	    {
			CardLayout cl = (CardLayout)(body.getLayout ());			
			cl.show (body, ipDiscPrefs.getTitle ());
			ipRadioButton.setSelected (true);
	    } // if
	} // if
	
	if (result && ipxDiscPrefs != null)
	{
		result = ipxDiscPrefs.verifyOnClose();
		if (!result)
		{
			CardLayout cl = (CardLayout)(body.getLayout ());			
			cl.show (body, ipxDiscPrefs.getTitle ());
			ipxRadioButton.setSelected (true);
	    } // if
	} // if
	return result;
    } // verifyOnClose ()

    // UFDialogListener 
    //=================
    public void dialogEvent (UFDialogEvent evt)
    {
	if (evt.getType () == UNICODE_TEXT_DATA)
	{
		mofInfo.dialogEvent(evt);
		
		if (ipDiscPrefs != null)
			ipDiscPrefs.dialogEvent (evt);
		if(ipxDiscPrefs!=null)
			ipxDiscPrefs.dialogEvent(evt);
	} // if data sent back, process it
    } // dialogEvent ()
    
    
    //----------------
    // local utilities
    //----------------
    public String getNlsString (String ID) 
    {
        String name = ID;
        try
        {
        	// get the string by key ID (see NetIPCNLS.properties)
            name = mlb.getString (Locale.getDefault (), ID);
        }
        catch (MissingResourceException mrx)
        {
            TWGOutput.println ("TWGNativeDiscoverPanel unable to find resource: " + ID);
        } // catch
        return name;
    } // getNlsString ()

	//---------------------
    // TWGDynamicHelp
    //=====================
    public String getHelpTopicsMapping ()
	{
		String help = mofInfo.getHelpTopicsMapping();
		if (ipRadioButton.isSelected ())
		{
			help = ipDiscPrefs.getHelpTopicsMapping();
		} // if ip panel is showing
		else if (ipxRadioButton.isSelected ())
		{
			help = ipxDiscPrefs.getHelpTopicsMapping();
		} // if ipx panel is showing
		//else we are showing the mof panel
		return help;
	} // getHelpTopicsMapping ()

	public String getHelpTopicID ()
	{
		String topic = mofInfo.getHelpTopicID();
		if (ipRadioButton.isSelected ())
		{
			topic = ipDiscPrefs.getHelpTopicID();
		} // if ip panel is showing
		else if (ipxRadioButton.isSelected ())
		{
			topic = ipxDiscPrefs.getHelpTopicID();
		} // if ipx panel is showing
		//else we are showing the mof panel
		return topic;
	} // getHelpTopicID ()

    //---------------------------
    // Card Handler on swing thread
    //===========================
    class AddCardHandler implements Runnable
    {
        String label;
        JPanel panel;
 
        public AddCardHandler (String label, JPanel panel)
        {
            this.label = label;
            this.panel = panel;
        } // AddCardHandler ()
    
        
        public void run ()
        {
            try
            {
                // add the new panel as a card
                body.add (panel, label);
                if (panel instanceof NetDriverPropGui)
				{
					ipRadioButton.setText (label);
					ipRadioButton.setEnabled (true);
					ipRadioButton.addActionListener (TWGNativeDiscoveryPanel.this);
					selectionBG.add (ipRadioButton);
					radioButtonPanel.add (ipRadioButton);
				} // if
				else if (panel instanceof NetDriverPropIPXGui )
				{
					ipxRadioButton.setText (label);
					ipxRadioButton.setEnabled (true);
					ipxRadioButton.addActionListener (TWGNativeDiscoveryPanel.this);
					selectionBG.add (ipxRadioButton);
					radioButtonPanel.add (ipxRadioButton);	            
	            	}
                
                // make sure we have been displayed completely
                invalidate ();
                validate ();
                repaint ();
            } // try
            catch (NullPointerException npx)
            {
                if (!cleaningup)
                {
                    // only care if we aren't cleaning up
                    npx.printStackTrace ();
                } // if
            } // catch
        } // run ()
    } // class AddCardHandler
    
} // class TWGNativeDiscoveryPanel
