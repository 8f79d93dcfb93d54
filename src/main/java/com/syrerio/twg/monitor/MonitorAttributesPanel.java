package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * A panel containing the preference options for the Monitor task frame.
 * 
 *  
 */

public class MonitorAttributesPanel extends JPanel
                                 implements UFDialogListener,
									        WindowAttributeListener,
									        ActionListener,
									        TWGDynamicHelp
{

   /**
    * Constructs a MonitorAttributesPanel
    */
   public MonitorAttributesPanel(TWGMainGUI controller)
   {
	   // Determine the font styles used in this panel
       Font boldFont       = NLSUtilities.getBoldFont();

       
       // Get a handle to the TWGMainGUI object providing this dialog. This
       // object is needed to retrieve the TWGWindowAttributes and to
       // add/remove listeners for changes to the TWGWindowAttributes
       main_console = TWGMainGUI.getMainConsole();

       
       // Set the overall new layout for this panel.  A BoxLayout is used here
       // so that we can take advantage of the alignment X-Axis features that
       // BoxLayout provides for laying out our components
       setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

       
       // Set the margins for this panel
       setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
                                    new EmptyBorder(10, 10, 10, 10)));


       // Align the Components along the Y-Axis within the BoxLayout of this
       // panel. This will cause all components that follow (by default,
       // containment in this JPanel) to be flush left
       setAlignmentX(LEFT_ALIGNMENT);

       
       // Get the initial preference settings that are to be used by this panel.
       ivAttributes = TWGMonitorConsole.getMonBaseTaskFrameGUIAttributes();
       // The values read at open are kept apart from the working values so Reset To Start can
       // restore them.
       ivEmptyFolderPopupInit = ivAttributes.getEmptyFolderPopup();
       ivEmptyFolderPopupState = ivEmptyFolderPopupInit;
       ivMonInfoLevelInit = ivAttributes.getTrailingLevelCount();
       ivMonInfoLevelState = ivMonInfoLevelInit;


       // Load the NLS Resource bundle specific to this panel
       ResourceBundle viewResources =
                            ResourceBundle.getBundle(viewResourcesBundleName);
       ResourceBundle monitorResources =
                      ResourceBundle.getBundle("com.syrerio.twg.monitor.TWGMonitorResources");
       
       // ** Create a grouping that will contain the pop-up task option

       // Create the pop-up buffer panel grouping for those elements that will
       // be in this panel.  Give this grouping the same title as it contains
       popupGroup = new JPanel();
	   popupGroup.getAccessibleContext().setAccessibleDescription(
					NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources", 
											  monitorResources,									  
							                  "MonitorPref.FolderEmptyGroup.AccessibleDesc"));
       folderEmptyTitledBorder = new TitledBorder(NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources", 
                                                                            monitorResources, 
                                                                            "MonitorPref.FolderEmptyGroup"));
       folderEmptyTitledBorder.setTitleFont(boldFont);
       popupGroup.setBorder(new CompoundBorder(folderEmptyTitledBorder,
                                               new EmptyBorder(10, 10, 10, 10)));
      
       
       // Create the popupBuffer JPanel that stores the pop-up task option
       popupBuffer = new JPanel();
       popupBuffer.setLayout(new BoxLayout(popupBuffer, BoxLayout.Y_AXIS));


       // Create the popupTaskBtn check box and add it to the popupBuffer
       // JPanel. Pre-select this checkbox based on the
       // initial setting read in from the property file
       popupTaskBtn = new JCheckBox(NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources", 
                                                              monitorResources, 
                                                              "MonitorPref.FolderEmptyCheckBox"),
                                                              ivEmptyFolderPopupInit);
       popupTaskBtn.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources", 
										  monitorResources,									  
		                                  "MonitorPref.FolderEmptyCheckBox.AccessibleDesc"));
       popupTaskBtn.setActionCommand("popupTaskBtn");
       popupTaskBtn.addActionListener(this);
       popupBuffer.add(popupTaskBtn);
       popupBuffer.setAlignmentX(LEFT_ALIGNMENT);


       // Add the task creation sub-panel to the grouping containing all Task
       // Creation Managment Options
       popupGroup.add(popupBuffer);
       

       // ** Create a grouping that will contain the monitor attribute
       //    level related options as related to the monitor task frame

       // Create the display grouping for those elements that will be in this
       // panel.  Give this grouping the same title as it contains
       displayGroup = new JPanel();
       attrLevelTitledBorder = new TitledBorder(NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources", 
                                                                          monitorResources, 
                                                                          "MonitorPref.AttributeLevelGroup"));
       attrLevelTitledBorder.setTitleFont(boldFont);
       displayGroup.setBorder(new CompoundBorder(attrLevelTitledBorder,
                                                 new EmptyBorder(10, 10, 10, 10)));
       displayGroup.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources", 
										  monitorResources,									  
		                                  "MonitorPref.AttributeLevelGroup.AccessibleDesc"));         
       
       
       // Create the displayBuffer JPanel that stores the attribute level option
       displayBuffer = new JPanel();
       displayBuffer.setLayout(new BoxLayout(displayBuffer, BoxLayout.Y_AXIS));
       displayBuffer.setAlignmentX(LEFT_ALIGNMENT);


       // Create the JPanel that will host the Monitor information
       // level count editable entry field and its associated spin button
       monInfoPanel = new JPanel();

       // The monInfoPanel is laid out with these attributes (flow layout, left
       // aligned, generating a gap of 10 horizontally and 10 vertically between
       // all components within this panel)
       monInfoPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));


       // Create a JLabel to act as the prompt for the Monitor information
       // level count editable entry field and its associated spin button
       monInfoLevelPmt = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources", 
                                                              monitorResources,
                                                              "MonitorPref.AttributeLevelCheckBox"));
       monInfoLevelPmt.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources", 
										  monitorResources,									  
		                                  "MonitorPref.AttributeLevelCheckBoxPmt.AccessibleDesc"));
       monInfoPanel.add(monInfoLevelPmt);

       // Now create the SpinField component setup with the attributes to only
       // accept numeric (integer) entries between 1 and 25 as well as be placed
       // in an edit/overwrite mode (not in a read-only mode)
       monInfoLevelSpinField =
                              new SpinField(ivMonInfoLevelInit,
                                            1,
                                            25,
                                            false);
       monInfoLevelSpinField.setAccessibleName(monInfoLevelPmt.getText());
       monInfoLevelSpinField.setAccessibleDescription(
    		   				NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources", 
    		   										  monitorResources,									  
    		   				                          "MonitorPref.AttributeLevelCheckBox.AccessibleDesc"));

       // Limit the width of the Number Field Entry to four
       // PositiveInteger digits for this Monitor label width count
       monInfoLevelSpinField.setFieldWidth(4);

       monInfoPanel.add(monInfoLevelSpinField);
       displayBuffer.add(monInfoPanel);


       // Add the display sub-panel to the grouping containing all Monitor
       // Preference Options
       displayGroup.add(displayBuffer);
       
       
       // Finally add both the Display and Popup grouping panels to this panel
       add(popupGroup);
       add(displayGroup);


       // Create the button grouping that holds the reset buttons
       btnGroup = new TWGButtonGroup(0);
       btnGroup.setBorder(new EmptyBorder(10, 10, 10, 10));


       // The Horizontal Glue will take up a horizontal columns due to the fact
       // that the actual number of components in the grouping is 2 and not 3
       // since the spacer does not count as a component
       btnGroup.add(Box.createHorizontalGlue());

       
       // Create the Reset-To-Start button so that this button provides the
       // ability to have users of this panel return to the initial settings
       // that were defined when it was first used during this session of the
       // application
       resetButton = new UFButton(
                                  NLSUtilities.getNLSString(viewResourcesBundleName,
                                                            viewResources,
                                                            "ResetToStartButton"),
                                  true);
       resetButton.addActionListener(this);
       resetButton.setActionCommand("ResetToStart");
       resetButton.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(viewResourcesBundleName, 
										  viewResources,									  
		                                  "ResetToStartButtonAccessibleDesc"));
       btnGroup.add(resetButton);
 
       
       // A Struct is also used to offset each button to a spot horizontally so
       // that we can construct the button layout in a horizontal fashion
       btnGroup.add(Box.createHorizontalStrut(10));

       
       // Create the Reset-To-Defaults button so that this button provides the
       // ability to have users of this panel return to the default settings
       // that were defined for this panel prior to the loading of the
       // properties from disk (e.g., first installed/started by the user)
       defaultsButton =
                        new UFButton(NLSUtilities.getNLSString(viewResourcesBundleName,
                                                               viewResources,
                                                               "ResetToDefaultsButton"),
                                     true);
       defaultsButton.addActionListener(this);
       defaultsButton.setActionCommand("ResetToDefaults");
       defaultsButton.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(viewResourcesBundleName, 
										  viewResources,									  
	                                      "ResetToDefaultsButtonAccessibleDesc"));
       btnGroup.add(defaultsButton);

       
       add(btnGroup);


       // Purpose for the below statement is to request & force that any and all
       // unused space will be consumed and applied to the bottom of this JPanel
       // (e.g., Apply this expandable width that is at the bottom of this JPanel
       // to ALL of the above components whose alignment is also set to LEFT)
       add(Box.createVerticalGlue());


       // Now update all of the Preference Attributes that this panel displays
       // based on the classes window attributes and register that this class is
       // to be notified any time the window attributes change
       updateWithNewAttributes(main_console.getWindowAttributes());
       // Colors are applied once now, then on every later attribute change until the listener is
       // removed in pCleanUp.
       main_console.addWindowAttributeChangeListener(this);
   }


   /**
    * Called from removeNotify; without removing the listener the console keeps this panel alive.
    */
   private void pCleanUp()
   {
      // must do this or nasty memory leak results because Java can't determine
      // circular references between Swing components and Listener
      main_console.removeWindowAttributeChangeListener(this);

      // Remove ALL components from this panel
      this.removeAll();

      // Perform cleanup on the SpinField
      if (monInfoLevelSpinField != null)  monInfoLevelSpinField.pCleanUp();
   }


   public void windowAttributesChanged(WindowAttributeEvent event)
   {
       updateWithNewAttributes(event.getWindowAttributes());
   }


   public void updateWithNewAttributes(WindowAttributes wa)
   {
       // Apply the colors specified by 'wa' to all components in this page.
       JComponent[] consoles = {};
       ImageLabel[] labels = {};
       JComponent[] panels = { this,
                               popupGroup,
                               popupBuffer,
                               displayGroup,
                               displayBuffer,
                               monInfoPanel,
                               btnGroup,
                               monInfoLevelPmt,
                               popupTaskBtn
                             };

       wa.applyColors(consoles, labels, panels);

       // Both titled borders take the same appearance color as their text.
       folderEmptyTitledBorder.setTitleColor(wa.getAppearanceColor(3));
       attrLevelTitledBorder.setTitleColor(wa.getAppearanceColor(3));

       // Need these calls so that the components redraw themselves when the colors
       // change
       invalidate();
       validate();
       repaint();
   }

   /**
    * Override removeNotify. It is called when this object is removed from its parent.
    */
   public void removeNotify()
   {
      pCleanUp();
      super.removeNotify();
   }
   
   
  	/**
  	 * Dispatches pushbutton selection events fired by the Clear and Defaults
  	 * buttons of this panel as well as the fired events for the popup entry
  	 * field checkbox.
  	 */
  	public void actionPerformed(ActionEvent evt)
  	{
      String actionCommand = evt.getActionCommand();

      if(actionCommand.equals("popupTaskBtn"))
      {
         // Only the working state changes; nothing is saved until the dialog reports type 1.
         ivEmptyFolderPopupState = popupTaskBtn.isSelected();
      }
      else if(actionCommand.equals("ResetToStart"))
      {
         ivEmptyFolderPopupState = ivEmptyFolderPopupInit;
         ivMonInfoLevelState = ivMonInfoLevelInit;
         this.setPanelState();
      }
      else if(actionCommand.equals("ResetToDefaults"))
      {
         // Defaults are the popup on and a level count of 1, the lowest value the spin field
         // accepts.
         ivEmptyFolderPopupState = true;
         ivMonInfoLevelState = 1;
         this.setPanelState();
      }
   }
  	
  	
  	/**
  	 * This method is called when the user presses Reset To Start or Reset To
  	 * Default  It basically changes the state of the checkbox and changes
  	 * the spin field.
  	 */
    private void setPanelState()
    {
      // setSelected does not fire an action event, so ivEmptyFolderPopupState stays as set by the
      // caller.
      popupTaskBtn.setSelected(ivEmptyFolderPopupState);

      if(monInfoLevelSpinField != null)
         monInfoLevelSpinField.setValue(ivMonInfoLevelState);
    }

    
    /**
     * The user is closing the dialog, and wants their changes saved to the
     * monitor task frame attributes.
     */
    public void dialogEvent(UFDialogEvent evt)
    {
      // Only event type 1 saves changes; any other type discards them.
      if(evt.getType() == 1)
      {
        // Take Monitor task frame GUI changes
        if(monInfoLevelSpinField != null)
           ivMonInfoLevelState = monInfoLevelSpinField.getValue();

        ivAttributes.setEmptyFolderPopup(ivEmptyFolderPopupState);
        ivAttributes.setTrailingLevelCount(ivMonInfoLevelState);
        // The attributes are cached after both setters so the pair is stored together.
        ivAttributes.cacheAttributes();
      }
    }

    
    public String getHelpTopicsMapping()
    {
       return "/com/syrerio/twg/monitor/TWGMonHelp";
    }

    public String getHelpTopicID()
    {
       return "TWGMonitor.Config";   
    }

    /**
     * Size steps up with the plain font height: above 30 gives 1025 by 365, above 20 gives 820 by
     * 325, otherwise 525 by 300.
     */
    public Dimension getMinimumSize()
    {
       Dimension initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
       FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());

       initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);

       if(fm.getHeight() > XLARGE_FONT_METRIC)
       {
          initSize = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
       }
       else if(fm.getHeight() > LARGE_FONT_METRIC)
       {
          initSize = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
       }

       return initSize;
    }

    public Dimension getPreferredSize()
    {
       // Preferred size is tied to the minimum so the panel asks for the same space either way.
       return getMinimumSize();
    }
    
   private TWGMainGUI main_console = null;

   private UFButton resetButton;
   private UFButton defaultsButton;

   private TWGButtonGroup btnGroup;
   private JPanel popupGroup = null;
   private JPanel displayGroup = null;
   private JPanel displayBuffer = null;
   private JPanel popupBuffer = null;

   private JPanel monInfoPanel = null;
   
   private TitledBorder folderEmptyTitledBorder = null;
   private TitledBorder attrLevelTitledBorder = null;
  
   private JLabel monInfoLevelPmt = null;

   private JCheckBox popupTaskBtn;

   private SpinField monInfoLevelSpinField;

   private boolean ivEmptyFolderPopupInit;
   private boolean ivEmptyFolderPopupState;
   private int ivMonInfoLevelInit;
   private int ivMonInfoLevelState;

   private TWGMonTaskFrameGUIAttributes ivAttributes;

   private static String viewResourcesBundleName =
                                   "com.syrerio.twg.console.MainViewResources";

   private static final int INITIAL_WIDTH   = 525;
   private static final int INITIAL_HEIGHT  = 300;

   private static final int INITIAL_WIDTH_LARGE   = 820;
   private static final int INITIAL_HEIGHT_LARGE  = 325;

   private static final int INITIAL_WIDTH_XLARGE   = 1025;
   private static final int INITIAL_HEIGHT_XLARGE  = 365;

   private static final int XLARGE_FONT_METRIC = 30;
   private static final int LARGE_FONT_METRIC = 20;
   
   
}
