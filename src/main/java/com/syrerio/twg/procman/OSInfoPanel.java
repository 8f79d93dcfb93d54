package com.syrerio.twg.procman;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog showing the target's OS version, agent version and the feature list from the given
 * configuration.
 */
class OSInfoPanel
	extends    TWGDialog
	implements ActionListener
{

private static String procmanResourcesBundleName  = "com.syrerio.twg.procman.ProcManResources";
private ResourceBundle procmanResources  =
	ResourceBundle.getBundle(procmanResourcesBundleName, Locale.getDefault());
	
   private ProcMgrConfiguration  config = null;

   /** This variable holds a reference to the JPanel for the Client panel */
   private TWGDialogPanel     clientPanel = null;

   /** This variable holds a reference to the JPanel for the Center panel */
   private TWGDialogPanel     centerPanel = null;

   /** This variable holds a reference to the JPanel for the feature sub panel */
   private TWGDialogPanel     subPanel = null;


   /** This variable holds a reference to the JLabel for the OS label */
   private JLabel   osLabel = null;

   /** This variable holds a reference to the JLabel for the version string */
   private JLabel   versionLabel = null;

   /** This variable holds a reference to the JLabel for the PM Agent version label */
   private JLabel   pmAgentLabel = null;

   /** This variable holds a reference to the JLabel for the PM Agent version string */
   private JLabel   pmAgentVersionLabel = null;

   /** This variable holds a reference to the JLabel for the feature label Summary */
   private JLabel   featureLabel8 = null;

   /** This variable holds a reference to the JLabel for the feature label restart */
   private JLabel   featureLabel2 = null;

   /** This variable holds a reference to the JLabel for the feature label clients*/
   private JLabel   featureLabel1 = null;

   /** This variable holds a reference to the JLabel for the feature label group actions*/
   private JLabel   featureLabel4 = null;

   /** This variable holds a reference to the JLabel for the feature label for predependency*/
   private JLabel   featureLabel10 = null;

   /** This variable holds a reference to the JLabel for the fill the panel */
   private JLabel   label = null;
   

	/**
	* Creates the dialog showing the OS and agent information.
	*/
	OSInfoPanel(UFFrame parent, ProcMgrConfiguration myConfig)
	   {                                    
		// The empty title is replaced by the localized one below.
		super(parent, "", true, 1);

		/** Cache the config data for use when we create the view */
		this.config = myConfig;

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	 	setTitle(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMOSTitle"));

		addClient(buildView());
	}

   /**
    * This method is used to build the main view
    *
    * @return         The main panel which makes up the dialog
    */
   public JPanel buildView()
   {
      // Setup the GridBagLayouts for the middle
      GridBagLayout bbLayout = new GridBagLayout();
      GridBagConstraints constraint = new GridBagConstraints();

      constraint.ipadx = 2;
      constraint.ipady = 2;
      constraint.insets = new Insets(10, 2, 10, 2);
      constraint.fill = GridBagConstraints.NONE;
      constraint.anchor = GridBagConstraints.CENTER;
      constraint.weightx = 0;
      constraint.weighty = 0;

      clientPanel = new TWGDialogPanel(new BorderLayout());

      clientPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

      bbLayout = new GridBagLayout();
      centerPanel = new TWGDialogPanel(bbLayout);

      constraint.insets = new Insets(10, 20, 2, 20);
      constraint.anchor = GridBagConstraints.WEST;
      constraint.gridwidth = 1;

      osLabel = new JLabel(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMOS"));
	    osLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMOSAccessibleDesc"));
      bbLayout.setConstraints(osLabel, constraint);

      centerPanel.add(osLabel);

      // The default display key is PMOS followed by the numeric OS type, so every type needs an
      // entry in the bundle.
      String osverid = "PMOS" + config.os_type;

      // Some OS types and versions use dedicated display keys.
     	if(config.os_type == 11)
    	{
			 	// Versions 5 and above of type 11 show as the Windows 2000 entry, and 4.10 or
			 	// later as Windows 98; other versions keep the default key.
			 	if(config.os_major_version >= 5)
			 	 osverid = "PMOS_WIN2000" ;

			 	else if(config.os_major_version == 4  && config.os_minor_version >= 10)
			 	{
			 	 osverid = "PMOS_WIN98" ;
			 	}
						
 		}
		else if(config.os_type == 4 && (config.os_major_version >= 5))
			osverid = "PMOS_WIN2000";			 	

      String osVersion = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, osverid);

		
      // A sub version of 255 means none, so the two-part PMVersion2 format is used, for example
      // 4.0 instead of 4.0.255.
      if(config.os_sub_version != 255)
      {
         Object[] args = new Object[3];
         args[0] = Integer.toString((int)config.os_major_version);
         args[1] = Integer.toString((int)config.os_minor_version);
         args[2] = Integer.toString((int)config.os_sub_version);

         String format = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,"PMVersion");
         osVersion += " " + MessageFormat.format(format,args);
      }
      else
      {
         Object[] args = new Object[2];
         args[0] = Integer.toString((int)config.os_major_version);
         args[1] = Integer.toString((int)config.os_minor_version);

         String format = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,"PMVersion2");
         osVersion += " " + MessageFormat.format(format,args);
      }
      // REMAINDER ends the row, so each value sits to the right of its label.
      constraint.gridwidth = GridBagConstraints.REMAINDER;
      versionLabel = new JLabel(osVersion);
			String[] tmparray = new String[1];
			tmparray[0] = versionLabel.getText(); 
	    versionLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMVersionAccessibleDesc"), tmparray));
      bbLayout.setConstraints(versionLabel, constraint);
      centerPanel.add(versionLabel);

      constraint.insets = new Insets(2, 20, 2, 20);
      constraint.anchor = GridBagConstraints.WEST;
      constraint.gridwidth = 1;

      pmAgentLabel = new JLabel(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMPMVersionLabel"));
	    pmAgentLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMPMVersionLabelAccessibleDesc"));
      bbLayout.setConstraints(pmAgentLabel, constraint);

      centerPanel.add(pmAgentLabel);

      constraint.anchor = GridBagConstraints.WEST;
      constraint.gridwidth = GridBagConstraints.REMAINDER;
      String pmVersion = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMPMVersion");
      Object[] pmArgs = new Object[2];

     /* The version number is stored in the following manner: the 
        major number above the lower 16 bits and the minor number in the lower 16 */
      pmArgs[0] = Integer.toString((int)((config.version & ~0xffffL) >> 16));
      pmArgs[1] = Integer.toString((int)(config.version & 0x0FFFFL));
      pmAgentVersionLabel = new JLabel(MessageFormat.format(pmVersion,pmArgs));

			tmparray[0] = pmAgentVersionLabel.getText();
			 
	    pmAgentVersionLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMPMVersionAccessibleDesc"), tmparray));

      bbLayout.setConstraints(pmAgentVersionLabel, constraint);

      centerPanel.add(pmAgentVersionLabel);

	// feature lists
	GridBagLayout subLayout = new GridBagLayout();
	subPanel = new TWGDialogPanel(subLayout);

	constraint.insets = new Insets(2, 10, 2, 10);
	constraint.anchor = GridBagConstraints.WEST;
	constraint.gridwidth = GridBagConstraints.REMAINDER;

	TitledBorder tbord = new TitledBorder(new BevelBorder(BevelBorder.LOWERED),
                                    	NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFeatures"));

	subPanel.setBorder(tbord);

	// Feature 8 is always shown; the others depend on the capability flags.
	constraint.insets = new Insets(2, 2, 2, 2);
	constraint.gridwidth = GridBagConstraints.REMAINDER;
	featureLabel8 = new JLabel(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFEAT08"));
	featureLabel8.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFEAT08AccessibleDesc"));
	subLayout.setConstraints(featureLabel8, constraint);
	subPanel.add(featureLabel8);

	// Each flag bit adds one feature label: 1 client, 2 restart, 4 group actions, 16 pre
	// dependency start.
	if((config.flags & 2) > 0) // restart Capable
	{
		featureLabel2 = new JLabel(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFEAT02"));
		featureLabel2.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFEAT02AccessibleDesc"));
		subLayout.setConstraints(featureLabel2, constraint);
		subPanel.add(featureLabel2);
	}
	if((config.flags & 1) > 0) // Client Capable
	{
		featureLabel1 = new JLabel(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFEAT01"));
		featureLabel1.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFEAT01AccessibleDesc"));
		subLayout.setConstraints(featureLabel1, constraint);
		subPanel.add(featureLabel1);
	}
	if((config.flags & 4) > 0) // Group actions Capable
	{	
		featureLabel4 = new JLabel(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFEAT04"));
		featureLabel4.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFEAT04AccessibleDesc"));
		subLayout.setConstraints(featureLabel4, constraint);
		subPanel.add(featureLabel4);
	}
	if((config.flags & 16) > 0) // Pre Dependency Start Capable
	{	
		featureLabel10 = new JLabel(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFEAT10"));
		featureLabel10.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFEAT10AccessibleDesc"));
		subLayout.setConstraints(featureLabel10, constraint);
		subPanel.add(featureLabel10);
	}


	constraint.gridwidth = GridBagConstraints.REMAINDER;
	constraint.anchor = GridBagConstraints.WEST;
	// The empty label takes up the spare space so the feature labels stay packed at the top.
	constraint.fill = GridBagConstraints.BOTH;
	constraint.weightx = 1;
	constraint.weighty = 1;

	label = new JLabel("");
	subLayout.setConstraints(label, constraint);
	subPanel.add(label);

	// Subpanel containing feature is complete add to top panel
	constraint.insets = new Insets(2, 10, 2, 10);
	constraint.gridwidth = GridBagConstraints.REMAINDER;
	constraint.anchor = GridBagConstraints.WEST;
	constraint.fill = GridBagConstraints.BOTH;
	constraint.weightx = 1;
	constraint.weighty = 1;
	bbLayout.setConstraints(subPanel, constraint);
	centerPanel.add(subPanel);

      clientPanel.add(centerPanel, "Center");

      return(clientPanel);
   }                             

   /**
    * Method to cleanup the OSInfoPanel
    *
    */
   public void pCleanUp()
   {
      // Assumes buildView has run, since centerPanel and subPanel are used without a null check.
      getContentPane().removeAll();

      centerPanel.removeAll();
      centerPanel = null;

      subPanel.removeAll();
      subPanel = null;

      super.pCleanUp();
   }

}
