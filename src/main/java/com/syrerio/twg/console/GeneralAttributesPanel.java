package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * GeneralAttributesPanel is a panel containing controls for 
 * general GUI preferences.
 * 
 */
public class GeneralAttributesPanel extends JPanel 
	implements UFDialogListener, 
		               WindowAttributeListener, ActionListener, TWGDynamicHelp {

 //------------------------------------------------------------------
    /**
     * Create a General Preferences Attributes Panel.
     *    
     * @param controller  TWGMainGUI object
     */

    
    public GeneralAttributesPanel(TWGMainGUI controller) {
        
        super();
        
        Font boldFont = NLSUtilities.getBoldFont();
        
        // Window attributes and product info come from the main console rather than from the
        // controller argument.
        main_console = TWGMainGUI.getMainConsole();   
        
        // Use box layout manager
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Give ourselves a raised border.
        setBorder(new CompoundBorder(
             (Border)new BevelBorder(BevelBorder.RAISED),
                 (Border) new EmptyBorder(10, 10, 10, 10))
        );
        
        // Left align this panel
        setAlignmentX(Component.LEFT_ALIGNMENT);
        
        // Save the controller
        ivController  = controller;
        
        // remember the current state of the GUI attributes in case of cancel
        ga = ivController.getGUIAttributes();
        
        // The dialog edits working copies; the *Init values are kept so Reset to Start can restore
        // what the attributes held when the panel opened.
        ivRestartInit = ga.areConsoleTasksRestartable ();
        ivRestartState = ivRestartInit;
        ivRestartMonInit = ga.areScrollingMonitorsRestartable ();
        ivRestartMonState = ivRestartMonInit;
        ivMonInfoLevelInit = ga.getMonitorInfoLevel();
        ivMonInfoLevelState = ivMonInfoLevelInit;
        
        String ViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
        ResourceBundle ViewResources = ResourceBundle.getBundle(ViewResourcesBundleName);
        
        // Start Up group
        restartGroup = new JPanel(); 
        titledBorder1 
        = new TitledBorder(NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"StartUpSettingsGroup")); 
        
        //Change the font
        titledBorder1.setTitleFont(boldFont);
        
        restartGroup.setBorder(new CompoundBorder(
                (Border) titledBorder1,
            (Border) new EmptyBorder(10, 10, 10, 10)
        )); 
        
	
        // Accessible Description for the group
        restartGroup.getAccessibleContext().setAccessibleDescription(
					NLSUtilities.getNLSString(ViewResourcesBundleName, ViewResources,
					"StartUpSettingsGroupAccessibleDesc"));
        
        // Start Up group buffered restart panel.
        restartBuffer = new JPanel();
        restartBuffer.setLayout(new BoxLayout(restartBuffer, BoxLayout.Y_AXIS));
        
        // Add in the check box for restart the task consoles
        // Need to take the NLS string and add in a parameter to incorporate
        // the name of the product, which is obtained from the productInfo
        String tmparray[] = new String[1];
        // The product name is the single MessageFormat argument for the accessible descriptions of
        // both restart check boxes.
        tmparray[0] = main_console.getProductInfo().getFullProductName();
        
        restartTaskBtn = new JCheckBox(NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"RestoreTaskConsolesCheckBox"), ivRestartInit);
        
        restartTaskBtn.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"RestoreTaskConsolesCheckBoxAccessibleDesc"), tmparray));
        restartTaskBtn.setActionCommand("restartTaskBtn");
        restartTaskBtn.addActionListener(this);

        restartBuffer.add(restartTaskBtn);
        restartBuffer.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        int version = TWGConVersion.getServerVersion();
        // The raw server version is divided by 100000 before being compared with 3000 below.
        version = version /100000;

        // Add in the check box for scrolling monitors
        restartMonBtn = new JCheckBox(
        		NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"RestoreScrollingMonitorsCheckBox"), ivRestartMonInit);
        tmparray[0] = main_console.getProductInfo().getFullProductName();
        restartMonBtn.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"RestoreScrollingMonitorsCheckBoxAccessibleDesc"), tmparray));
        // The scrolling-monitor check box is only added, and only gets this panel as its action
        // listener, when the server is new enough and supports the monitors task; otherwise it
        // exists but stays hidden, and its state is still written back on OK.
        if (version >=3000) {
        	if (TWGConsoleUtilities.checkForTaskSupport("Tivoli|TWGMonitors")){
	        	restartMonBtn.setActionCommand("restartMonBtn");
	        	restartMonBtn.addActionListener(this);
	        	restartBuffer.add(restartMonBtn);
        	}
        }
 
        restartGroup.add(restartBuffer); 
        
        // Add the restart panel to the main panel.
        add(restartGroup);        
        
        // Display Settings group
        displayGroup = new JPanel();
        titledBorder2 
        = new TitledBorder(NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"DisplayInfoSettingsGroup"));
        
        //Change the font
        titledBorder2.setTitleFont(boldFont);
        
        displayGroup.setBorder(new CompoundBorder(
                (Border) titledBorder2,
            (Border) new EmptyBorder(10, 10, 10, 10)
        ));
        
        // Accessible Description for group
        displayGroup.getAccessibleContext().setAccessibleDescription(
					NLSUtilities.getNLSString(ViewResourcesBundleName, ViewResources,
					"DisplayInfoSettingsGroupAccessibleDesc"));
        
        // Buffer for the Display Settings group
        displayBuffer = new JPanel();
        displayBuffer.setLayout(new BoxLayout(displayBuffer, BoxLayout.Y_AXIS));
        displayBuffer.setAlignmentX(LEFT_ALIGNMENT); 
        
        // Monitor Information level.
        // Used layout manager for panel that keeps prompt and spinner 
        // the same distance apart at each window size.
        monInfoPanel = new JPanel();
        monInfoPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 10));
                
        monInfoLevelPmt = new JLabel(NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"MonitorInfoLevelPrompt"));
        monInfoLevelPmt.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"MonitorInfoLevelPromptAccessibleDesc"));
        monInfoPanel.add(monInfoLevelPmt);
          
        // The spinner starts at the stored level and is bounded to 1 through 4, so Reset to
        // Defaults setting 4 stays within range.
        monInfoLevelSpinField = new SpinField(ivMonInfoLevelInit, 1,4,false);
        // label for accessibility
        monInfoLevelSpinField.setAccessibleName(monInfoLevelPmt.getText());
        // description for accessibility
        monInfoLevelSpinField.setAccessibleDescription(NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"MonitorInfoLevelPromptSpinnerAccessibleDesc"));
        monInfoLevelSpinField.setFieldWidth(4);
        // Not editable, so the value can only change through the spin arrows and stays within the
        // bounds.
        monInfoLevelSpinField.setEditable(false);
        monInfoPanel.add(monInfoLevelSpinField);
            
        // add the monitor info panel to the main display group
        displayBuffer.add(monInfoPanel);
        // add the buffer with the added info panel to the group
        displayGroup.add(displayBuffer); 
        // Same gate as the monitor check box: the display group is built in every case but is only
        // added to the panel when monitors are supported.
        if (version >=3000){
        	if (TWGConsoleUtilities.checkForTaskSupport("Tivoli|TWGMonitors")){
        		add(displayGroup);
        	}
        }
            
        // Reset Button
        btnGroup = new TWGButtonGroup(0);
        btnGroup.setBorder(new EmptyBorder(10, 10, 10, 10));
                    
        // Add a filler to right-shift the buttons
        btnGroup.add(Box.createHorizontalGlue());
                    
        resetButton = new UFButton(NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"ResetToStartButton"), true);
        resetButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"ResetToStartButtonAccessibleDesc"));
        resetButton.addActionListener(this);
        resetButton.setActionCommand("ResetToStart");
        btnGroup.add(resetButton);
                    
        // Add a filler to separate buttons
        btnGroup.add(Box.createHorizontalStrut(10));
                    
        defaultsButton = new UFButton(NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"ResetToDefaultsButton"), true);
        defaultsButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(ViewResourcesBundleName,ViewResources,"ResetToDefaultsButtonAccessibleDesc"));
        defaultsButton.addActionListener(this);
        defaultsButton.setActionCommand("ResetToDefaults");
        btnGroup.add(defaultsButton);
                    
        add(btnGroup);        
        
        // Add a filler so that the attribute group boxes are pushed to the top of
        // the window.
        add(Box.createVerticalGlue());
          
        // Initialize colors for the  panel from the window attributes obect
        updateWithNewAttributes(this.main_console.getWindowAttributes());
        
        // Register with the frame as a window attribute listener
        this.main_console.addWindowAttributeChangeListener(this);
            
    }  // end constructor GeneralAttributesPanel
    
    //------------------------------------------------------------------
        private void pCleanUp(){
            
            //Take self off notifier
            main_console.removeWindowAttributeChangeListener(this);
            // restartTaskBtn is always created in the constructor; the null check on restartMonBtn
            // only guards against use before construction finishes.
            restartTaskBtn.removeActionListener(this);
            if (restartMonBtn != null) restartMonBtn.removeActionListener(this);
            resetButton.removeActionListener(this);
            defaultsButton.removeActionListener(this);
            // Children are removed before the spinner's own pCleanUp is called.
            removeAll();
            monInfoLevelSpinField.pCleanUp();
    	
        }
    

    //------------------------------------------------------------------
    /**
     * Implementation of the WindowAttributeListener interface -- will
     * be called whenever the attributes for the associated console have
     * been changed.
     * 
     * @param event WindowAttributeEvent
     */
    public void windowAttributesChanged (WindowAttributeEvent event) {
        // Called for every attribute change while this panel is still registered; pCleanUp removes
        // the registration.
        updateWithNewAttributes (event.getWindowAttributes());
    }
    
    //------------------------------------------------------------------
    /**
     * Refreshes the display -- calls validate and repaint.
     */
    public void updateWithNewAttributes (WindowAttributes wa) {
        JComponent[] consoles = new JComponent[] {};
        ImageLabel[] labels = new ImageLabel[] {};
        // restartMonBtn and displayGroup are recolored even when they were never added, so they
        // match if they are shown later.
        JComponent[] panels = new JComponent[] { this, restartGroup, restartBuffer, displayGroup, displayBuffer, monInfoPanel, btnGroup, monInfoLevelPmt, restartTaskBtn, restartMonBtn };
    
        wa.applyColors (consoles, labels, panels);
        // invalidate followed by validate forces the layout to recompute with new colors and fonts
        // before the repaint.
        invalidate();
        validate();
        repaint();
    }

    //------------------------------------------------------------------
    /**
     * This is called when we're removed from display. We need to 
     * deregister from being a listener for window attribute changes.
     */
    public void removeNotify () {
        
        // Deregistering here stops the main console from keeping this panel alive and calling it
        // after it leaves the display.
        pCleanUp();
        
        super.removeNotify();
    }
    
    //------------------------------------------------------------------
    /**
     * Handles actions to restore default panel settings
     * 
     * @param evt  The action event.
     */
    public void actionPerformed(ActionEvent evt) {
       
        String actionCommand = evt.getActionCommand();
        // Restore Console Tasks button
        if (actionCommand.equals("restartTaskBtn")) { 
            // Check boxes update only the working state; nothing reaches the attributes object
            // until OK.
            ivRestartState = restartTaskBtn.isSelected();
        // Retore Scrolling Monitors button	
        } else if (actionCommand.equals("restartMonBtn")) { 
        	ivRestartMonState = restartMonBtn.isSelected();
        // Reset to Start Values button
        } else if (actionCommand.equals("ResetToStart")) {
            ivRestartState = ivRestartInit;
            ivRestartMonState = ivRestartMonInit;
            // Restores the values read when the panel opened; setPanelState pushes them back into
            // the controls.
            ivMonInfoLevelState = ivMonInfoLevelInit;
            setPanelState();
        // Reset to Default values button
        } else if (actionCommand.equals("ResetToDefaults")) { 
            ivRestartState = false;
            ivRestartMonState = false;
            // The defaults are both check boxes cleared and the highest monitor level, 4.
            ivMonInfoLevelState = 4;
            setPanelState();
        }
    }
    
    //------------------------------------------------------------------
    /**
     * Sets each GUI panel components state dependent on the internal state
     * the values are set to when this method is called
     */
    private void setPanelState() {
    	// Set each of the controls to the correct setting
        restartTaskBtn.setSelected(ivRestartState);
        if (restartMonBtn != null) restartMonBtn.setSelected(ivRestartMonState);
        // The spinner value is only written here; a value picked by hand is read back on OK.
        if (monInfoLevelSpinField != null) monInfoLevelSpinField.setValue(ivMonInfoLevelState);
    }

    //------------------------------------------------------------------
    /**
     * Implementation of the UFDialogListener interface -- called by the
     * container of our owner.
     * 
     * @param evt The dialog event.
     * 
     */ 
    public void dialogEvent(UFDialogEvent evt) {
           
        // Okay was pressed
        if (evt.getType() == UFDialogEvent.EVT_APPLY_CHANGES) {

            // Read the selected monitor info level
            if (monInfoLevelSpinField != null) {
                // The spinner is read only on OK because it sends no action events to this panel.
                ivMonInfoLevelState = monInfoLevelSpinField.getValue();
            }
        	
            // Event type 1 is treated as OK. For any other type nothing is written, which is how
            // cancel discards the working state.
            ga.setConsoleTasksRestartable(ivRestartState);
            ga.setScrollingMonitorsRestartable(ivRestartMonState);
            ga.setMonitorInfoLevel(ivMonInfoLevelState);
        }
    }
    
    //------------------------------------------------------------------
    /**
     * returns the dynamic help mapping filename.
     *
     * @return String  a string containing the help mapping filename
     */
    public String getHelpTopicsMapping() {
        // No mapping file is supplied; help is located by the topic ID alone.
        return null;
    }
    //------------------------------------------------------------------
    /**
     * returns the dynamic help topic ID.
     *
     * @return String  a string containing the help mapping file entry topic
     */
    public String getHelpTopicID() {
        return "GUIConsole.generalPrefs";
    }
    
    //------------------------------------------------------------------
    /**
     * Returns the minimum size of this panel -- used during layout.
     *
     * @return Dimension  Smallest size the panel can get.
     */
    public Dimension getMinimumSize() {
        
    	// Set the default size
        Dimension initSize = new Dimension(INITIAL_WIDTH,INITIAL_HEIGHT);
           
        // check the font size to determine what our initial size should be
        FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());
        
        // if the font height is over 30 use an extra large frame size
        initSize = new Dimension(INITIAL_WIDTH,INITIAL_HEIGHT);
        // The size tiers use the plain-font line height. Above 30 pixels the size is 1080x475,
        // above 20 it is 870x400, otherwise 530x325.
        if (fm.getHeight() > XLARGE_FONT_METRIC) {
        	initSize = new Dimension(INITIAL_WIDTH_XLARGE,INITIAL_HEIGHT_XLARGE);
        // if the font height is over 20 use a large frame size
        }else if (fm.getHeight() > LARGE_FONT_METRIC){
    	    initSize = new Dimension(INITIAL_WIDTH_LARGE,INITIAL_HEIGHT_LARGE);
        }
        // Return our default size
        return initSize;
    }
    
    //------------------------------------------------------------------
    /**
     * Returns the preferred size of this panel -- used during layout.
     *
     * @return Dimension  The preferred size.
     */
    public Dimension getPreferredSize() {
        // Preferred size equals minimum size, so the layout never offers more than the font-based
        // size.
        return getMinimumSize();
    }
    
    private TWGMainGUI main_console = null;
    private UFButton resetButton = null;
    private UFButton defaultsButton = null;
    private TWGButtonGroup btnGroup = null;
    private JPanel restartGroup = null;
    private JPanel displayGroup = null;
    private JPanel displayBuffer = null;
    private JPanel restartBuffer = null;
    private JPanel monInfoPanel = null;
    private TitledBorder titledBorder1 = null;
    private TitledBorder titledBorder2 = null;
    private JLabel monInfoLevelPmt = null;
    private JCheckBox restartTaskBtn = null;
    private JCheckBox restartMonBtn = null;
    private SpinField  monInfoLevelSpinField = null;
    // restart program state upon entry
    private boolean ivRestartInit = false;
    // current restart program state for cancel
    private boolean ivRestartState = false;
    // restart scrolling monitor state upon entry
    private boolean ivRestartMonInit = false;
    // current restart scrolling monitor state for cancel
    private boolean ivRestartMonState = false;
    /**
     * -1 means not yet read; the constructor replaces it with the stored level.
     */
    private int ivMonInfoLevelInit = -1;
    private int ivMonInfoLevelState = -1;
    
    private TWGMainGUI ivController = null;
    private TWGMainGUIAttributes ga = null;
    
    private boolean cleaningup = false;
    
    // Initial height and width size for the frame.
    private static final int INITIAL_WIDTH = 530; 
    private static final int INITIAL_HEIGHT = 325;   
    private static final int INITIAL_WIDTH_LARGE = 870; 
    private static final int INITIAL_HEIGHT_LARGE = 400;
    private static final int INITIAL_WIDTH_XLARGE = 1080; 
    private static final int INITIAL_HEIGHT_XLARGE = 475; 
    private static final int XLARGE_FONT_METRIC = 30;
    private static final int LARGE_FONT_METRIC = 20;

}
