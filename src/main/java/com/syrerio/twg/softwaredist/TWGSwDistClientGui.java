/*
 * Builds a bordered panel of software distribution client settings whose controls depend on the
 * server version. A spin field for the concurrent client count is always built. A stream-rate
 * check box and field are added when the server passes the lower version test, and two
 * stream-related check boxes when it passes the higher one. Construction lays out controls with
 * defaults and queues doGetData, which reads the redirector properties through GetData, fills and
 * enables the controls, and sets good. Check box clicks update string flags in actionPerformed,
 * and verifyOnClose validates the stream rate. Once good is set, dialogEvent writes the values
 * back into the shared redirector properties and queues closing them.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.NumericTextField;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGCheckPanelInfo;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFFrame;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel for editing the software distribution client settings that are
 * stored in the redirector properties.
 */
public class TWGSwDistClientGui extends javax.swing.JPanel
						 					   implements java.awt.event.ActionListener,
						 								  com.syrerio.uif.controls.UFDialogListener,
						 								  WindowAttributeListener,
						 								  TWGCheckPanelInfo,
						 								  TWGDynamicHelp
	{
	
	/**
	 * Set only after doGetData has loaded the properties; dialogEvent writes nothing while it is
	 * false, so defaults shown before loading never overwrite stored values.
	 */
	private boolean good = false;
	/**
	 * The server version is integer-divided by 100000 and compared with a threshold; any server
	 * that passes the version-3 test also passes this one, so the stream-rate controls exist
	 * whenever the do-not-stream controls do.
	 */
	private boolean serverIsVersion2 = TWGConVersion.getServerVersion() / 100000 >= 2000;
	private boolean  serverIsVersion3 = TWGConVersion.getServerVersion() / 100000 >= 3000;

	// Constants
	//
	private static final String ADDRESSNLSCLASS = "com.syrerio.twg.softwaredist.TWGSwDistTaskResources";
	//
	// Constructor
	//
	/**----------------------------------------------------------------------*
	 *
	 *  constructor for the TWGSwDistClientGui class.
	 *
	 *----------------------------------------------------------------------**/

	public TWGSwDistClientGui()
		{
		if(TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,
						 "TWGSwDistClientGui.TWGSwDistClientGui. ");


		// pInit must run first: it sets main_console and the resource bundle that every
		// getNlsString call below relies on.
		pInit();
		Font boldFont = NLSUtilities.getBoldFont();

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10,10,10,10)));
        this.setAlignmentX(0.0f);
		// create top panel
		concurrentSysPanel = new JPanel ();
		concurrentSysPanel.setLayout(new FlowLayout(FlowLayout.LEFT,10,10));
		concurrentSysPanelBorder = new TitledBorder(getNlsString("mcl"));
		concurrentSysPanelBorder.setTitleFont(boldFont);
		concurrentSysPanel.setBorder(concurrentSysPanelBorder);
		concurrentSysPanel.getAccessibleContext().setAccessibleDescription(getNlsString("conSysPanelAccessibleDesc"));

		prompt = new JLabel (getNlsString("mclall") + "  ");
		prompt.getAccessibleContext().setAccessibleDescription(getNlsString("mclallAccessibleDesc"));
		concurrentSysPanel.add(prompt);

		// Range 1 to 1200, starting at 1; the field stays disabled until doGetData loads the
		// stored count and enables it.
		concurrentSysSpinField = new SpinField(
				1,
				1,1200, false);
		concurrentSysSpinField.setEnabled(false);
		concurrentSysSpinField.setAccessibleName(prompt.getText());
		concurrentSysSpinField.setAccessibleDescription(getNlsString("conSysSpinFieldAccessibleDesc"));
		concurrentSysPanel.add(concurrentSysSpinField);
		this.add(concurrentSysPanel);


		// When this test fails, streamRatePanel, streamRateCkBox and streamRateValue stay null;
		// updateWithNewAttributes and verifyOnClose check for that.
		if (serverIsVersion2) {
			// create Stream Rate Panel, checkbox, and textfield
			streamRatePanel = new JPanel();
			streamRatePanel.setLayout(new FlowLayout(FlowLayout.LEFT,10,10));
                        streamRatePanelBorder = new TitledBorder(getNlsString("sysstreamrateborder"));
                        streamRatePanelBorder.setTitleFont(boldFont);
                        streamRatePanel.setBorder(streamRatePanelBorder);
                        streamRatePanel.getAccessibleContext().setAccessibleDescription(getNlsString("streamRatePanelAccessibleDesc"));

			streamRateValue = new NumericTextField("0", 7);

			streamRateValue.getAccessibleContext().setAccessibleName(getNlsString("streamRateValueAccessibleName"));
			streamRateValue.getAccessibleContext().setAccessibleDescription(getNlsString("streamRateValueAccessibleDesc"));
			streamRateValue.setEnabled(false);
			// GetData has not run yet at this point, so the real rate text is set later by
			// doGetData.
			streamRateValue.setText(streamRateValueString);
		    streamRateCkBox = new JCheckBox(getNlsString("streamratelabel") + "  ");
			streamRateCkBox.getAccessibleContext().setAccessibleDescription(getNlsString("streamRateCkBoxAccessibleDesc"));
			streamRateCkBox.addActionListener(this);
			streamRateCkBox.setEnabled(false);
			streamRatePanel.add(streamRateCkBox);
			streamRatePanel.add(streamRateValue);
			this.add(streamRatePanel);
		}

		if (serverIsVersion3) {
			doNotStreamPanel = new JPanel();
			doNotStreamPanel.setLayout(new BoxLayout(doNotStreamPanel,BoxLayout.Y_AXIS));
            doNotStreamPanelBorder = new TitledBorder(getNlsString("doNotStreamBorder"));
            doNotStreamPanelBorder.setTitleFont(boldFont);
            doNotStreamPanel.setBorder(doNotStreamPanelBorder);

			doNotStreamPanel.getAccessibleContext().setAccessibleDescription(getNlsString("doNotStreamPanelAccessibleDesc"));

			//create panel for doNotStream CB
			dnsCBPanel = new JPanel();
			dnsCBPanel.setLayout(new BoxLayout(dnsCBPanel, BoxLayout.X_AXIS));
			doNotStreamCkBox = new JCheckBox(getNlsString("doNotStreamLabel"));
			doNotStreamCkBox.getAccessibleContext().setAccessibleDescription(getNlsString("doNotStreamCkBoxAccessibleDesc"));
			doNotStreamCkBox.addActionListener(this);
			// Enabled at once but left unselected; doGetData later sets the selection from the
			// stored flag.
			doNotStreamCkBox.setEnabled(true);
			dnsCBPanel.add(Box.createHorizontalStrut(7));
			dnsCBPanel.add(doNotStreamCkBox);
			dnsCBPanel.add(Box.createHorizontalGlue());

			//create panel for limitShareCheck CB
			lscCBPanel = new JPanel();
			lscCBPanel.setLayout(new BoxLayout(lscCBPanel, BoxLayout.X_AXIS));
			limitShareCheckCkBox = new JCheckBox(getNlsString("restrictShareCheck"));
			limitShareCheckCkBox.getAccessibleContext().setAccessibleDescription(getNlsString("limitShareCheckCkBoxAccessibleDesc"));
			limitShareCheckCkBox.addActionListener(this);
			limitShareCheckCkBox.setEnabled(true);
			lscCBPanel.add(Box.createHorizontalStrut(7));
			lscCBPanel.add(limitShareCheckCkBox);
			lscCBPanel.add(Box.createHorizontalGlue());

			//add panels to form NoStream Panel
			doNotStreamPanel.add(dnsCBPanel);
			doNotStreamPanel.add(Box.createVerticalStrut(7));
			doNotStreamPanel.add(lscCBPanel);
			//add NoStreamPanel to form Client Panel
			this.add(doNotStreamPanel);
		}
		// Loading runs on the server GUI's work queue rather than inline; until it runs, the
		// controls show defaults and good stays false.
		TWGSwDistServerGui.enqueueWork(new doGetData());

		if(TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L,
						"TWGSwDistClientGui.TWGSwDistClientGui. ");
		// Applies the current colours, then listens for changes; pCleanUp removes this listener.
		updateWithNewAttributes(main_console.getWindowAttributes());
		main_console.addWindowAttributeChangeListener( this );
		}


	private void pCleanUp()
		 {
		 // Unregistering first stops windowAttributesChanged from recolouring panels that are
		 // cleared below.
		 main_console.removeWindowAttributeChangeListener( this );
		 this.removeAll();
		 concurrentSysSpinField.pCleanUp();
		 // Nulling the spin field lets a doGetData that is still queued skip it.
		 concurrentSysSpinField = null;
		 concurrentSysPanel.removeAll();
		 concurrentSysPanel = null;
		}



	public void removeNotify()
		{
		// Cleanup runs before the superclass detaches the panel, each time it is removed from its
		// container.
		pCleanUp();

		super.removeNotify();
		}

	// ******************************
	// Edge Appearance Changes
	// ******************************

	public void windowAttributesChanged (WindowAttributeEvent event)
			{
			 updateWithNewAttributes( event.getWindowAttributes() );
			}

	/**
	 * The base group is always recoloured, while the stream-rate and do-not-stream groups are
	 * recoloured only when they were built, since their arrays hold null entries otherwise; each
	 * titled border gets appearance colour 3 separately.
	 */
	public void updateWithNewAttributes(WindowAttributes wa) {

	 final JComponent[] consoles =
			{
			};

	 final ImageLabel[] labels =
			{
			};

	 final JComponent[] panels =
			{
			  this,
			  concurrentSysPanel,
			  prompt,
			};

	 final JComponent[] panels2 =
			{
			  streamRatePanel,			  
			  streamRateCkBox,
			};
			
	 final JComponent[] panels3 =
			{
			   doNotStreamPanel,
            		   dnsCBPanel,
                           doNotStreamCkBox,
                           lscCBPanel,
                           limitShareCheckCkBox
			};
			

	 wa.applyColors(consoles, labels, panels);
         concurrentSysPanelBorder.setTitleColor(wa.getAppearanceColor(3));

         if (streamRatePanel != null)
               {
             	 wa.applyColors(consoles, labels, panels2);
		     streamRatePanelBorder.setTitleColor(wa.getAppearanceColor(3));
               }
         if (doNotStreamPanel != null)
               {
			   wa.applyColors(consoles, labels, panels3);
			   doNotStreamPanelBorder.setTitleColor(wa.getAppearanceColor(3));
		       }

	// Layout is redone and the panel repainted so the changed colours show.
	this.invalidate();
	this.validate();
	this.repaint();
	}

	/*
	 *  This class does the real work of gathering data
	 */
	private class doGetData implements QueueElement
		{
		/**
		 * Loads the values via GetData, then marks each check box selected when its flag is
		 * anything other than "0" (e.g. "1" or "2" selects it, "0" clears it) and enables it.
		 */
		public void process(int operationId)
			{
			GetData();
			if (serverIsVersion3){
            	doNotStreamCkBox.setSelected(!doNotStreamEnable.equals("0"));
				doNotStreamCkBox.setEnabled(true);
                limitShareCheckCkBox.setSelected(!limitShareCheckEnable.equals("0"));
				limitShareCheckCkBox.setEnabled(true);
			}
			if (serverIsVersion2){
				streamRateCkBox.setSelected(!streamRateEnable.equals("0"));
				streamRateCkBox.setEnabled(true);
			}
	       if (serverIsVersion2){
                // The rate field is editable only while its flag is not "0", matching what
                // actionPerformed does on a click.
                if (streamRateEnable.equals("0")){
                  streamRateValue.setEnabled(false);
				} else {
					streamRateValue.setEnabled(true);
			    }
                streamRateValue.setText(streamRateValueString);
			}

			// Null when pCleanUp ran before this queued work, in which case the count is not
			// shown.
			if (concurrentSysSpinField != null)
				{
				concurrentSysSpinField.setValue(concurrentSysValue);
				concurrentSysSpinField.setEnabled(true);
				}
			// From here on, dialogEvent may write the values back.
			good = true;
		}
	}


	/*
	 *  Reads the current settings from the redirector properties, using defaults where they are missing
	 */
	void GetData()
		{
		// Opens the shared redirector properties only if they are not open yet; doRedirClose
		// closes them after a save.
		if (!TWGSwDistRedirectorProp.redirCreated) {
			TWGSwDistRedirectorProp.openRedirector();
		}
		clientKey = "ServerMaxActiveClientCount";
		concurrentSysValueString = TWGSwDistRedirectorProp.redirectorProp.getProperty(clientKey);
		// A missing or non-numeric count falls back to 3; e.g. "abc" logs the
		// NumberFormatException when tracing is on and shows 3.
		if (concurrentSysValueString == null) {
			concurrentSysValue = 3;
		} else {
			try{
				concurrentSysValue  = Integer.parseInt(concurrentSysValueString);
			} catch(NumberFormatException nfe){
				if(TWGRas.isTraceSW_DIST)
						TWGRas.error(262144L,
									 "TWGSwDistClientGui.GetData. Exception parsing "+concurrentSysValueString,
									 nfe);
				concurrentSysValue = 3;
			}
		}


		if (serverIsVersion2){
			streamRateEnableKey = "ServerStreamRateEnable";
			streamRateEnable  = TWGSwDistRedirectorProp.redirectorProp.getProperty(streamRateEnableKey);
			// Missing flags and rate default to "0", which leaves the check boxes clear and the
			// rate field disabled.
			if (streamRateEnable == null) {
				streamRateEnable = "0";	
			}
			streamRateKey = "ServerStreamRate";
			streamRateValueString = TWGSwDistRedirectorProp.redirectorProp.getProperty(streamRateKey);
			if (streamRateValueString == null) {
				streamRateValueString = "0";
			}
		}
		if (serverIsVersion3){
			doNotStreamKey = "DoNotRevertToStream";
			doNotStreamEnable  = TWGSwDistRedirectorProp.redirectorProp.getProperty(doNotStreamKey);
			if (doNotStreamEnable == null) {
				doNotStreamEnable = "0";
			}
			limitShareCheckKey = "LimitShareCheck";
			limitShareCheckEnable  = TWGSwDistRedirectorProp.redirectorProp.getProperty(limitShareCheckKey);
			if (limitShareCheckEnable == null) {
				limitShareCheckEnable = "0";
			}
		}
	}



	/*
	 * gets all data from screen to update *.properties
	 */
	public void dialogEvent(UFDialogEvent evt) {
		// Only events of type 1 save; other dialog events are ignored.
		if(evt.getType() == 1L) {
			// Before doGetData finishes, the controls hold defaults, so nothing is written.
			if (!good) {
				return;
			}
			
			// Marks the shared redirector state as finished by this panel and as changed.
			TWGSwDistRedirectorProp.clientDone = true;
			int cS = concurrentSysSpinField.getValue();

			// e.g. a spin value of 5 is stored as "5".
			String cSStr = Integer.toString(cS);
			TWGSwDistRedirectorProp.isDirty = true;
			TWGSwDistRedirectorProp.redirectorProp.put("ServerMaxActiveClientCount", cSStr);

			if (serverIsVersion2)
			{
				// The field text is stored as shown; when the check box is clear, verifyOnClose
				// has already restored the loaded value.
				String sRStr = streamRateValue.getText();
				TWGSwDistRedirectorProp.redirectorProp.put("ServerStreamRate", sRStr);
				// streamRateEnable keeps the loaded string unless a click in actionPerformed
				// replaced it with "1" or "0".
				TWGSwDistRedirectorProp.redirectorProp.put("ServerStreamRateEnable", streamRateEnable);
			}
			if (serverIsVersion3)
			{
				TWGSwDistRedirectorProp.redirectorProp.put("DoNotRevertToStream", doNotStreamEnable);
				TWGSwDistRedirectorProp.redirectorProp.put("LimitShareCheck", limitShareCheckEnable);
			}
			// Closing the redirector is handed to the same work queue that loading used.
			TWGSwDistServerGui.enqueueWork(new doRedirClose());
		}

	}

	/**
	 * Queue element whose only job is closing the shared redirector properties.
	 */
	private static class doRedirClose implements QueueElement {
		public void process (int operationid) {
			TWGSwDistRedirectorProp.closeRedirector();
		}
	}
	
	
	/**
	* Get a resource string from the resource bundle associated with this class,
	* using the default locale. Returns the ID itself if the string cannot be found.
	*/
	public String
	getNlsString(String ID)
	{
		// Get the string to be returned.
		String	name	= ID;
		// Without a bundle, or when the key is missing, the ID itself comes back; e.g.
		// getNlsString("err") returns "err".
		if (mlb != null)
		{
			try
			{
				name = mlb.getString(Locale.getDefault(), ID);
			}
			catch(MissingResourceException mrx)
			{
				// keep the ID as the default
			}
		}

		return name;
		// getNlsString
	}


	/**
	 * Always returns true; a missing bundle only leaves mlb null, so later lookups return their
	 * keys.
	 */
	public boolean pInit()
		{

		// The constructor uses main_console after pInit to read and watch window attributes.
		main_console = TWGMainGUI.getMainConsole();

		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry (262144L, "TWGSwDistClientGui.pInit. ");

		boolean RC = true;

		// Use the NLS resource bundle shared class,
		// All NLS calls will be made thru the MultiLocaleBundle object.
		try
		{
			mlb = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
		}
		catch(MissingResourceException mrx)
		{
			mlb = null;
		}

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit (262144L, "TWGSwDistClientGui.pInit. ");

		 return (RC);

		 }

	/**TWGDynamicHelp implementation*/
    public String getHelpTopicsMapping()
    {
        return "/com/syrerio/twg/softwaredist/TWGSwDistHelp";
    }

    public String getHelpTopicID()
    {
        return "TWGSwDist.Client";
    }

	/**
	 * Records the check box states and enables the stream rate field to match.
	 */
	public void actionPerformed( ActionEvent e )
		{

		// Only the three check boxes react; every other source is ignored. The flags set here are
		// what dialogEvent stores.
		Object source = e.getSource();

		if ( source instanceof JCheckBox )
			{
			if ( source == streamRateCkBox )
				{
				// Selecting enables the rate field and sets the flag to "1"; clearing disables it
				// and sets "0".
				if ( streamRateCkBox.isSelected() )
					{
					streamRateValue.setEnabled( true );
					streamRateEnable = "1";
					}
				else
					{
					streamRateValue.setEnabled( false );
					streamRateEnable = "0";
					}
				}
			else if ( source == doNotStreamCkBox )
				{
				if ( doNotStreamCkBox.isSelected() )
					{
					doNotStreamEnable = "1";
					}
				else
					{
					doNotStreamEnable = "0";
					}
				}
			else if ( source == limitShareCheckCkBox )
				{
				if ( limitShareCheckCkBox.isSelected() )
					{
					limitShareCheckEnable = "1";
					}
				else
					{
					limitShareCheckEnable = "0";
					}
				}
			}
		}
		
		/**
		 * Returns false, after showing an error and focusing the field, when the stream rate is
		 * enabled but not a number of at least 0.25; otherwise returns true.
		 */
		public boolean verifyOnClose() {
        // the stream rate controls only exist on newer servers
        if (streamRateCkBox == null) {
            return true;
        }
        if (streamRateCkBox.isSelected())  {
		   String errorMsg = "";

		   try {
		      String tfString = streamRateValue.getText().trim();
			double d = Double.parseDouble(tfString);
			// e.g. "0.1" gives the invalid-rate message and "0.25" passes; "" or "fast" throw
			// NumberFormatException and give the other message.
			if (d < 0.25 ) {
			  errorMsg = getNlsString("validStreamRateInv");
			}
		   } catch(NumberFormatException nfe) {
			  errorMsg = getNlsString("validStreamRateNFE");
		   }

           // errorMsg stays empty only when parsing succeeded with a rate of at least 0.25.
           if (!errorMsg.equals("")){
                UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(this);
                  TWGOptionPane.showMessageDialog(frame, errorMsg,
			      	                  			    getNlsString("err"), JOptionPane.ERROR_MESSAGE);
		 streamRateValue.selectAll();
		 streamRateValue.requestFocus();
                 return false;
		  }

		   }  else { //restore previous value
			// With the check box clear, edits to the rate are discarded and the loaded value is
			// put back before saving.
			streamRateValue.setText(streamRateValueString);
		   }

		  return true;
		}
		

	private TWGMainGUI main_console = null;
	private JPanel concurrentSysPanel = null;
        private TitledBorder concurrentSysPanelBorder = null;
        private TitledBorder streamRatePanelBorder = null;
        private TitledBorder doNotStreamPanelBorder = null;
    	private JLabel prompt = null;
    	private JCheckBox streamRateCkBox = null;
    	private NumericTextField   streamRateValue = null;
    	private SpinField concurrentSysSpinField = null;
    	/**
    	 * Loaded count; 3 when the property is missing or unparsable.
    	 */
    	private int concurrentSysValue;
    	private String concurrentSysValueString = null;
    	private String clientKey = null;
    	/**
    	 * Rate text as loaded by GetData; verifyOnClose restores it when the stream rate is
    	 * disabled.
    	 */
    	private String streamRateValueString;
    	private String streamRateKey = null;
	private String streamRateEnableKey;
    	/**
    	 * "1" or "0" after a click on streamRateCkBox, otherwise the loaded value; dialogEvent
    	 * stores it.
    	 */
    	private String streamRateEnable = null;
    	private MultiLocaleBundle mlb = null;
    	private JPanel streamRatePanel = null;
	    private JPanel doNotStreamPanel = null;
    	private JPanel dnsCBPanel = null;
    	private JCheckBox doNotStreamCkBox = null;
    	private String doNotStreamKey = null;
    	/**
    	 * Flag for doNotStreamCkBox, kept the same way as streamRateEnable.
    	 */
    	private String doNotStreamEnable = null;
    	private JPanel  lscCBPanel = null;
    	private JCheckBox limitShareCheckCkBox = null;
    	private String limitShareCheckKey = null;
    	/**
    	 * Flag for limitShareCheckCkBox, kept the same way as streamRateEnable.
    	 */
    	private String limitShareCheckEnable = null;

}       //TWGSwDistClientGui
