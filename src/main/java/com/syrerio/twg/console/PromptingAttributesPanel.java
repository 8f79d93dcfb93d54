/*
 * A settings panel with seven checkboxes bound to prompting and scheduling flags held in the
 * controller's GUI attributes, plus buttons that restore either the starting or the default
 * selections. The constructor copies each flag into an Init/State pair and builds the checkboxes
 * from the Init values. actionPerformed keeps the State fields in step with clicks, and the two
 * reset buttons rewrite the State fields and then push them into the checkboxes. dialogEvent
 * writes the State fields back to the GUI attributes only when changes are applied. Colors follow
 * the main console's window attributes through a listener that is registered in the constructor
 * and removed in removeNotify.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Acts as the action listener for its own checkboxes and buttons, the dialog listener that commits
 * edits, and the window attribute listener that recolors it.
 */
public class PromptingAttributesPanel extends JPanel implements UFDialogListener, 
                                                                ActionListener, 
                                                                WindowAttributeListener, 
                                                                TWGDynamicHelp {

    /**
     * Prompt flags are read from the supplied controller, while colors and the attribute listener
     * use the static main console; the two references are held in separate fields.
     */
    public PromptingAttributesPanel(TWGMainGUI controller) {

        // obtain GUI reference
        main_console = TWGMainGUI.getMainConsole();
        
        // layout components
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10, 10, 10, 10)));
        setAlignmentX(LEFT_ALIGNMENT);
        
        // initialize supplied console reference
        ivController = controller;

        // Init variables from the GUI attributes
        TWGMainGUIAttributes ga = ivController.getGUIAttributes();        
        // Each flag is read once: the Init copy is kept for ResetToStart and the State copy
        // changes with user edits.
        ivSchedulingInit = ga.isTaskSchedulingSet();
        ivSchedulingState=ivSchedulingInit;

        ivPromptingInit = ga.isTaskPromptingSet();
        ivPromptingState=ivPromptingInit;

        ivDragPromptingInit = ga.isDraggedTaskPromptingSet();
        ivDragPromptingState=ivDragPromptingInit;

        // Delete prompting is indexed by category 1, 2 and 3; dialogEvent writes back using the
        // same numbers.
        ivDeletePromptingInitCat1  = ga.isDeletePromptingSet(1);
        ivDeletePromptingStateCat1 = ivDeletePromptingInitCat1;
        
        ivDeletePromptingInitCat2 = ga.isDeletePromptingSet(2);
        ivDeletePromptingStateCat2 = ivDeletePromptingInitCat2;
        
        
        ivDeletePromptingInitCat3 = ga.isDeletePromptingSet(3);
        ivDeletePromptingStateCat3 = ivDeletePromptingInitCat3;
        
        ivExitPromptingInit = ga.isExitPromptingSet();
        ivExitPromptingState = ivExitPromptingInit;

        // Initialize reference to view resources
        ResourceBundle viewResources = ResourceBundle.getBundle(viewResourcesBundleName);

        promptGroup = new JPanel();
        titledBorder = new TitledBorder(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                                                                 viewResources, 
                                                                                 "PromptSettingsGroup"));

        // Set the accessible description for the promptGroup.
        promptGroup.getAccessibleContext().setAccessibleDescription(
             NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                "PromptSettingsGroupAccessibleDesc"));


        titledBorder.setTitleFont(NLSUtilities.getBoldFont());
        promptGroup.setBorder(new CompoundBorder(titledBorder, new EmptyBorder(10, 10, 10, 10)));

        promptBuffer = new JPanel();
        promptBuffer.setLayout(new BoxLayout(promptBuffer, BoxLayout.Y_AXIS));
        promptBuffer.setAlignmentX(LEFT_ALIGNMENT);

        // The checkbox starts out selected according to the flag read above, so the checkbox and
        // the State field agree before any click.
        deletePromptingBtn1 = new JCheckBox(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                     viewResources, 
                                     "DeletePromptingCheckBox1"), 
                                     ivDeletePromptingInitCat1); 
        //Get the FullProductName
        String[] prodnamearray = new String[1];
        // A one-element argument array, so MessageFormat replaces any {0} placeholder in the
        // accessible descriptions and the exit label with the full product name.
        prodnamearray[0] = TWGMainGUI.getProductInfo().getFullProductName();
         
        deletePromptingBtn1.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(
                        NLSUtilities.getNLSString( viewResourcesBundleName, 
                                                   viewResources, 
                                                   "DeletePromptingCheckBox1AccessibleDesc"
                                                                                                    ),prodnamearray )        
                                        );
                    
        promptBuffer.add(deletePromptingBtn1);

        deletePromptingBtn2 = new JCheckBox(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                     viewResources, 
                                     "DeletePromptingCheckBox2"),
                                     ivDeletePromptingInitCat2); 
        deletePromptingBtn2.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(
                        NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
                                                   "DeletePromptingCheckBox2AccessibleDesc"
                                                   ),prodnamearray ));
        promptBuffer.add(deletePromptingBtn2);
        
        deletePromptingBtn3 = new JCheckBox(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                     viewResources, 
                                     "DeletePromptingCheckBox3"),
                                     ivDeletePromptingInitCat3); 
        deletePromptingBtn3.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(    NLSUtilities.getNLSString( viewResourcesBundleName, 
                                                   viewResources, 
                                                   "DeletePromptingCheckBox3AccessibleDesc" ),prodnamearray)  );
        promptBuffer.add(deletePromptingBtn3);
                
        taskSchedulingBtn = new JCheckBox(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                     viewResources, 
                                     "TaskSchedulingCheckBox"), 
                                     ivSchedulingInit);
        taskSchedulingBtn.getAccessibleContext().
                setAccessibleDescription(
                        MessageFormat.format(
                                NLSUtilities.getNLSString( viewResourcesBundleName, viewResources,  "TaskSchedulingCheckBoxAccessibleDesc"), prodnamearray));
        promptBuffer.add(taskSchedulingBtn);

        taskPromptingBtn = new JCheckBox(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                     viewResources, 
                                     "TaskPromptingCheckBox"), 
                                     ivPromptingInit);

        taskPromptingBtn.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(
                        NLSUtilities.getNLSString( viewResourcesBundleName,viewResources, 
                                       "TaskPromptingCheckBoxAccessibleDesc" 
                               ), prodnamearray));

        promptBuffer.add(taskPromptingBtn);

        dragTaskPromptingBtn = new JCheckBox(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                     viewResources, 
                                     "DragTaskPromptingCheckBox"), 
                                     ivDragPromptingInit);
        dragTaskPromptingBtn.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(
                        NLSUtilities.getNLSString( viewResourcesBundleName,viewResources, "DragTaskPromptingCheckBoxAccessibleDesc" ), prodnamearray));
        promptBuffer.add(dragTaskPromptingBtn);

        // Unlike the other checkbox labels, the exit label is itself run through MessageFormat, so
        // its text can include the product name.
        String tmpStr = MessageFormat.format(NLSUtilities.getNLSString( viewResourcesBundleName,
                                                               viewResources,
                                                               "ConsoleExitPromptingCheckBox"),  prodnamearray );
                                                               
        exitPromptingBtn = new JCheckBox(tmpStr, ivExitPromptingInit);
        exitPromptingBtn.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(
                        NLSUtilities.getNLSString( viewResourcesBundleName,
                                           viewResources,
                                           "ConsoleExitPromptingCheckBoxAccessibleDesc"), prodnamearray));
                                           
        promptBuffer.add(exitPromptingBtn);

        promptGroup.add(promptBuffer);
        add(promptGroup);
        
        // Set the actionCommand for each button.
        deletePromptingBtn1.setActionCommand("deletePromptingBtn1");
        // The action command strings set here must match those compared in actionPerformed; a
        // mismatch would leave that click unrecorded in the State fields.
        deletePromptingBtn1.addActionListener(this);
                
        deletePromptingBtn2.setActionCommand("deletePromptingBtn2");
        deletePromptingBtn2.addActionListener(this);
        
        deletePromptingBtn3.setActionCommand("deletePromptingBtn3");
        deletePromptingBtn3.addActionListener(this);
        
        taskSchedulingBtn.setActionCommand("taskSchedulingBtn");
        taskSchedulingBtn.addActionListener(this);
        
        taskPromptingBtn.setActionCommand("taskPromptingBtn");
        taskPromptingBtn.addActionListener(this);
        
        dragTaskPromptingBtn.setActionCommand("dragTaskPromptingBtn");
        dragTaskPromptingBtn.addActionListener(this);
        
        exitPromptingBtn.setActionCommand("exitPromptingBtn");
        exitPromptingBtn.addActionListener(this);
        
        // Runs after ivPromptingState is set, so the dragged-task checkbox starts disabled when
        // task prompting is already on.
        setupDragBtn();
        // create and add the reset buttons to a panel
        btnGroup = new TWGButtonGroup(BoxLayout.X_AXIS);
        btnGroup.setBorder(new EmptyBorder(10, 10, 10, 10));
        // Leading glue pushes the two reset buttons to the right edge of the button row.
        btnGroup.add(Box.createHorizontalGlue());

        resetButton = new UFButton(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                                             viewResources, 
                                                             "ResetToStartButton"), 
                                                             true);    

        resetButton.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(viewResourcesBundleName,
                        viewResources, "ResetToStartButtonAccessibleDesc"));

        resetButton.addActionListener(this);
        // "ResetToStart" and "ResetToDefaults" are the command strings actionPerformed uses to
        // select the two reset branches.
        resetButton.setActionCommand("ResetToStart");
        btnGroup.add(resetButton);

        btnGroup.add(Box.createHorizontalStrut(10));

        defaultsButton = new UFButton(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                                                       viewResources, 
                                                                       "ResetToDefaultsButton"), 
                                                                        true);
        defaultsButton.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(viewResourcesBundleName,
                        viewResources, "ResetToDefaultsButtonAccessibleDesc"));
        defaultsButton.addActionListener(this);
        defaultsButton.setActionCommand("ResetToDefaults");
        btnGroup.add(defaultsButton);

        add(btnGroup);

        // Vertical glue takes up any extra height below the button row, keeping the groups packed
        // at the top.
        add(Box.createVerticalGlue());
        
        // update the GUI to reflect the current console attributes
        updateWithNewAttributes(main_console.getWindowAttributes());
        
        // register for future change events for these attributes
        main_console.addWindowAttributeChangeListener(this);

    }

    
    /**
     * Calls super first so Swing's own teardown runs, then detaches the panel from the main
     * console unless cleaningup is set.
     */
    public void removeNotify(){
        super.removeNotify();
        if(!cleaningup){
            pCleanUp();
        }
    }
    
    /**
     * Unregisters from the main console, drops this panel's action listeners and empties the
     * containers; afterwards promptGroup and promptBuffer are null.
     */
    private void pCleanUp(){
        if(!cleaningup){
            main_console.removeWindowAttributeChangeListener(this);

            //Remove ActionListeners
            deletePromptingBtn1.removeActionListener(this);
            deletePromptingBtn2.removeActionListener(this);
            deletePromptingBtn3.removeActionListener(this);
            
            taskSchedulingBtn.removeActionListener(this);
            taskPromptingBtn.removeActionListener(this);
            exitPromptingBtn.removeActionListener(this);
            
            resetButton.removeActionListener(this);
            defaultsButton.removeActionListener(this);
            
            // remove references to GUI components
            this.removeAll();
            promptGroup.removeAll();
            promptGroup = null;
            promptBuffer.removeAll();
            promptBuffer = null;
        }
    }
    
    /**
     *  update the colors and other viewable attributes attributes of this panel
     */
    public void windowAttributesChanged (WindowAttributeEvent event) {
        // Main console attribute changes arrive here and go through the same recoloring path used
        // at construction.
        updateWithNewAttributes(event.getWindowAttributes());
    }


    /**
     * updateWithNewAttributes
     * 
     * update the colors and other viewable attributes attributes of this panel
     * excerpt is added to make this tab react to main console color changes
     */
    public void updateWithNewAttributes (WindowAttributes wa) {
        // The consoles and labels arrays are empty; only the entries in panels are passed to
        // applyColors.
        JComponent[] consoles = new JComponent[] {};
        ImageLabel[] labels = new ImageLabel[] {};
        JComponent[] panels = new JComponent[] { this, promptGroup,
                promptBuffer, 
                deletePromptingBtn1,
                deletePromptingBtn2,
                deletePromptingBtn3,
                taskSchedulingBtn,
                taskPromptingBtn,
                dragTaskPromptingBtn,
                exitPromptingBtn,
                btnGroup };

        // The panels array refers to the component fields, so this method only works once the
        // constructor has created them.
        wa.applyColors(consoles, labels, panels);

        // Invalidating, validating and repainting make the new attributes take effect on screen
        // right away instead of at the next layout pass.
        invalidate();
        validate();
        repaint();
    }


    /**
     * actionPerformed
     *
     * change GUI state on button push or value change
     *
     */
    public void actionPerformed(ActionEvent evt) {
        // Checkbox branches copy the clicked box's selection into its State field; reset branches
        // rewrite all State fields and then update the checkboxes. An unknown command leaves
        // everything unchanged.
        String actionCommand = evt.getActionCommand();

        if (actionCommand.equals("taskSchedulingBtn")) {
            ivSchedulingState = taskSchedulingBtn.isSelected();
        }
        else if (actionCommand.equals("taskPromptingBtn")) {
            ivPromptingState= taskPromptingBtn.isSelected();
            // The dragged-task checkbox depends on task prompting, so its enabled state is
            // recomputed on every toggle.
            setupDragBtn();     
        } 
        else if (actionCommand.equals("dragTaskPromptingBtn")) {
            ivDragPromptingState=dragTaskPromptingBtn.isSelected();
        }
        else if (actionCommand.equals("deletePromptingBtn1")) {
            ivDeletePromptingStateCat1=deletePromptingBtn1.isSelected();
        }
        else if (actionCommand.equals("deletePromptingBtn2")) {
            ivDeletePromptingStateCat2=deletePromptingBtn2.isSelected();
        }
        else if (actionCommand.equals("deletePromptingBtn3")) {
            ivDeletePromptingStateCat3=deletePromptingBtn3.isSelected();
        }
        else if (actionCommand.equals("exitPromptingBtn")) {
            ivExitPromptingState = exitPromptingBtn.isSelected(); 
        }           
        else if (actionCommand.equals("ResetToStart")) {
      
            // Restores the values captured in the constructor, not whatever was last applied.
            ivDeletePromptingStateCat1 = ivDeletePromptingInitCat1;
            ivDeletePromptingStateCat2 = ivDeletePromptingInitCat2;
            ivDeletePromptingStateCat3 = ivDeletePromptingInitCat3;
            ivSchedulingState = ivSchedulingInit;
            ivPromptingState = ivPromptingInit;
            ivDragPromptingState = ivDragPromptingInit;
            ivExitPromptingState = ivExitPromptingInit;
            // The State fields were changed directly, so the checkboxes have to be updated to
            // match them.
            setPanelState();
                                   
        }
        else if (actionCommand.equals("ResetToDefaults")) {
        
            // Defaults: all three delete categories and task scheduling on; task prompting,
            // dragged-task prompting and exit prompting off.
            ivDeletePromptingStateCat1 = true;
            ivDeletePromptingStateCat2 = true;
            ivDeletePromptingStateCat3 = true;
            ivSchedulingState = true;
            ivPromptingState = false;
            ivDragPromptingState = false;
            ivExitPromptingState = false;
           
            
            setPanelState();
        }
    }
    
   
    /**
     * setSelected does not fire ActionEvents, so this does not call back into actionPerformed; for
     * the same reason setupDragBtn is called explicitly at the end.
     */
    private void setPanelState(){
        deletePromptingBtn1.setSelected(ivDeletePromptingStateCat1);
        deletePromptingBtn2.setSelected(ivDeletePromptingStateCat2);
        deletePromptingBtn3.setSelected(ivDeletePromptingStateCat3);
        taskSchedulingBtn.setSelected(ivSchedulingState);
        taskPromptingBtn.setSelected(ivPromptingState);
        dragTaskPromptingBtn.setSelected(ivDragPromptingState);
        exitPromptingBtn.setSelected(ivExitPromptingState);
        setupDragBtn();
    }
    
   /**
    * The dragged-task checkbox is disabled whenever ivPromptingState is true. Disabling it leaves
    * ivDragPromptingState unchanged, and that value is still written on apply.
    */
   private void setupDragBtn(){
    
       if (ivPromptingState == true){
        dragTaskPromptingBtn.setEnabled(false);
       } else {
            dragTaskPromptingBtn.setEnabled(true);
       }
     
  }

    /**
     * dialogEvent
     * process the next window event from the dialog
     * 
     */
    public void dialogEvent(UFDialogEvent evt) {
        // Other dialog event types are ignored, so unapplied edits stay only in the State fields.
        // All seven setters run on each apply, whether or not a value changed.
        if (evt.getType() == UFDialogEvent.EVT_APPLY_CHANGES) {
            
            ivController.getGUIAttributes().setDeletePrompting(1,ivDeletePromptingStateCat1);
            ivController.getGUIAttributes().setDeletePrompting(2,ivDeletePromptingStateCat2);
            ivController.getGUIAttributes().setDeletePrompting(3,ivDeletePromptingStateCat3);
              
            ivController.getGUIAttributes().setTaskScheduling(ivSchedulingState);
            ivController.getGUIAttributes().setTaskPrompting(ivPromptingState);
            ivController.getGUIAttributes().setDraggedTaskPrompting(ivDragPromptingState);
            ivController.getGUIAttributes().setExitPrompting(ivExitPromptingState);
        }
    }

    
    //--------------------------
    // TWGDynamicHelp interface
    //--------------------------

    /**
     * return a mapping of components that need dynamic help enablement
     * 
     */
    public String getHelpTopicsMapping () {
        // Returns null, so this panel supplies no per-component help mapping.
        return (null);
    }

    public Dimension getMinimumSize() {

        // The size tier depends on the plain font's line height.
        Dimension initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
 
        initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
        // The thresholds are strict: height 35 gives 1400x510, height 25 or exactly 30 gives
        // 1150x415, and height 20 or less keeps 610x320.
        if (fm.getHeight() > XLARGE_FONT_METRIC) {
       
            initSize = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
        } else if (fm.getHeight() > LARGE_FONT_METRIC) {
       
            initSize = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
        }
        
        return ( initSize);
    }


    /**
     * Returns the same font-based size, so layout managers see one fixed size for both minimum and
     * preferred.
     */
    public Dimension getPreferredSize() {
        return(getMinimumSize());
    }
    

    /**
     * return a general unique i.d. to direct the view to the proper help topic
     * 
     */
    public String getHelpTopicID() {
        // This ID is what points the help view at the prompting preferences topic.
        return ("GUIConsole.promptingPrefs");
    }
    
    /**
     * Bundle that supplies every label and accessible description through NLSUtilities.
     */
    private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";


    private TWGMainGUI main_console = null;
    
    // Panels
    private JPanel promptGroup = null;
    private JPanel promptBuffer = null;
    private TitledBorder titledBorder = null;
    private UFButton resetButton = null;
    private UFButton defaultsButton = null;
    private TWGButtonGroup btnGroup = null;
        
    // CheckBoxes
    private JCheckBox deletePromptingBtn1 = null;
    private JCheckBox deletePromptingBtn2 = null;
    private JCheckBox deletePromptingBtn3 = null;
    private JCheckBox taskSchedulingBtn = null;
    private JCheckBox taskPromptingBtn = null;
    private JCheckBox dragTaskPromptingBtn = null;
    private JCheckBox exitPromptingBtn = null;

    // Data
    private boolean ivSchedulingInit = false;
    /**
     * Each setting has an Init field that holds the value read at construction and a State field
     * that holds the current edit; ResetToStart copies Init into State, and only State is written
     * on apply.
     */
    private boolean ivSchedulingState = false;
    
    private boolean ivPromptingInit = false;
    private boolean ivPromptingState = false;
    
    private boolean ivDragPromptingInit = false;
    private boolean ivDragPromptingState = false;
    
    private boolean ivDeletePromptingInitCat1 = false;
    private boolean ivDeletePromptingStateCat1 = false;
    
    private boolean ivDeletePromptingInitCat2 = false;
    private boolean ivDeletePromptingStateCat2 = false;
    
    private boolean ivDeletePromptingInitCat3 = false;
    private boolean ivDeletePromptingStateCat3 = false;
    
    private boolean ivExitPromptingInit = false;
    private boolean ivExitPromptingState = false;

    // Internally saved reference
    private TWGMainGUI ivController = null;
    
    /**
     * Checked by both removeNotify and pCleanUp before the cleanup steps run.
     */
    private boolean cleaningup = false;
    
    /**
     * Base size used when the font height is 20 or less.
     */
    private static final int INITIAL_WIDTH = 610;
    private static final int INITIAL_HEIGHT = 320;
    
    private static final int INITIAL_WIDTH_LARGE = 1150;
    private static final int INITIAL_HEIGHT_LARGE = 415;
    
    private static final int INITIAL_WIDTH_XLARGE = 1400;
    private static final int INITIAL_HEIGHT_XLARGE = 510;

    /**
     * Font height limits compared with strict greater-than in getMinimumSize.
     */
    private static final int XLARGE_FONT_METRIC = 30;
    private static final int LARGE_FONT_METRIC = 20;
    


}
