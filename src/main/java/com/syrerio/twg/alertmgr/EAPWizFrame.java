/*
 * Runs a six-step wizard that gathers the parts of an event action plan (name, systems, event
 * filters, actions, time frames, summary) and hands them to a plan activator. The six step panels
 * sit as cards in a CardLayout. A navigation column and a button bar beside them share
 * panelCounter and currentPanel to track the visible step. Whenever the user leaves a step,
 * prepareForNext validates that step and copies its data into the frame's fields; Finish passes
 * those fields to createPlan. pInit must run before buildView: it parses the launch parameter, and
 * a successful plan load switches the wizard into edit mode, which buildView and the navigation
 * panel both check.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.CheckMarkLabelIcon;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

/**
 * This is the main frame that holds all of the panels for the
 * Wizard.  It holds the main panel, as well as the panel for
 * movement in the wizard.
 */
public final class EAPWizFrame extends TWGTaskFrame implements ActionListener {

    /**
     * Bundle for the default locale; it stays null when the lookup fails, and then getString
     * returns each key unchanged.
     */
    private ResourceBundle rb = null;
    private MultiLocaleBundle mlb = null;

    /**
     * Base name handed to MultiLocaleBundle.getSharedBundle in the constructor.
     */
    private static final String RESOURCEBUNDLE = "com.syrerio.twg.alertmgr.EAPWizResources";

    /**
     * Created lazily by getNavPanel, so the first call decides when its constructor reads
     * getEditPlan.
     */
    private NavPanel navPanel = null;

    /**
     * Created lazily by getButtonPanel; the NavPanel passed on the first call is the one it keeps.
     */
    private ButtonPanel buttonPanel = null;

    /*This int determines which panel is currently on
     *  screen.
     */
    private int panelCounter = 0;

    /**
     * Name of the visible card, one of the six names registered in getMainPanel. advancePanels and
     * mouseClicked keep it in step with panelCounter.
     */
    private String currentPanel = "NAME_PANEL";

    /*The panel that holds the wizards CardLayout,
     * and the main Panel in general.
     */
    private TWGPanel mainPanel = null;

    //Holds the navPanel, buttonPanel and mainPanel
    private TWGPanel contantPanel = null;

    // creates the plan from the data collected by the panels
    private EAPWizPlanActivator planActivator = null;

    // some place to hold the filter to be made
    private EAPWizEventFilter efs[];

    /**
     * This field and the next three are filled in by prepareForNext case 3 from the Vector the
     * actions panel returns.
     */
    private String email[];

    private String pager[];

    private String program [];

    private String programType;

    /**
     * Filled in by prepareForNext case 4 from the time frame panel.
     */
    private Vector timeFrames;

    /**
     * Filled in by prepareForNext case 1; lockedSystemsResMonitorsCombination reads index 1, so
     * that step must run before the filter step's check.
     */
    private LongValueSet[] deviceIds; // longvalue set for access to DevIDs and ResBists

    private ServiceNode iSn;

    private String editPlanName = "";

    /**
     * Numeric id cut out of the launch parameter in pInit; it stays 0 for a new plan.
     */
    private long planID = 0;

    /**
     * Set only in pInit for an edit launch.
     */
    private EAPWizPlanLoader planLoader = null;

    /**
     * Non-null only after the loader succeeds, and every edit-mode decision in this class tests
     * this value: activator flag, eager data collection, clickable navigation, suppressed
     * warnings.
     */
    private TWGEventActionPlan editPlan = null;

    /**
     * This class never sets it to anything but true; when false, buildView would return a bare
     * option pane instead of the wizard.
     */
    private boolean wizardEditable = true;

    public EAPWizFrame() {
        super(true);
        try {
            // Assigned to a local variable, so the field of the same name is not set here; only rb
            // keeps the result.
            MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(RESOURCEBUNDLE);
            rb = mlb.GetBundleForLocale(Locale.getDefault());
        } catch (MissingResourceException mrx){
            // With rb null, every later getString call returns its key, so the wizard still opens
            // with key names as labels.
            rb = null;
        }
        // Loaded from the class path and used as the frame's window icon.
        Image image = UFImageLoader.getImage("/com/syrerio/twg/alertmgr/images/EAPwiz16.gif");
        setIconImage(image);
        setTitle(getString("EAPWizard"));
        // Only created here; buildView fills it and pCleanUp clears it and sets it to null.
        contantPanel = new TWGPanel();
        contantPanel.setLayout( new BorderLayout());
    }


    /**
     * Initialize this task in preparation for it being launched.
     *
     * @return  True if successful.
     */
	public boolean pInit() {
		// With no activator, as when main launches the frame, the wizard stays in new-plan mode.
		TWGTaskActivator activator = getTaskActivator();
		if ( activator != null ){
            // The task parameter is expected to be a String; any other type makes this cast throw.
            String planKey = (String)activator.getTAParameters();
            // A null parameter means the wizard was launched without a plan key (its task in the
            // tasks pane): it is a new-plan launch, as from the plan builder's button.
            if ( planKey == null){
                // Replaces a null key with the marker that means a new plan, so the equals test
                // below cannot fail on null.
                planKey = "EAPWizardLauncher";
            }
            // An edit key carries the plan id between its first and last '~'. For "X~1234~Y",
            // indexOf gives 1 (plus 1 is 2) and lastIndexOf gives 6, so substring(2,6) yields
            // "1234".
            if(!planKey.equals("EAPWizardLauncher")){
                planKey = planKey.substring(planKey.indexOf("~") + 1, planKey.lastIndexOf("~"));
                // Throws NumberFormatException if the text between the tildes is not a decimal
                // long.
                planID = new Long(planKey).longValue();
                planLoader = new EAPWizPlanLoader(planID);
                // A plan the loader cannot load is refused: a warning appears and pInit returns
                // false, so the task is not launched.
                if(!planLoader.loadPlan()){
                    Vector runningGUIs = TWGTaskActivator.getRunningGUIs();
                    TWGEventTaskFrame f = null;
                    // Parents the warning on the first running event task frame and returns at
                    // once, so the loop never goes past that match.
                    for (int i = 0; i < runningGUIs.size(); i++) {
                        if (runningGUIs.get(i) instanceof TWGEventTaskFrame) {
                            f = (TWGEventTaskFrame)runningGUIs.get(i);
                            TWGOptionPane.showMessageDialog(f,
                                    getString("plan.not.wizard.editable"),
                                    getString( "Warning"), JOptionPane.WARNING_MESSAGE);
                            return false;
                        }
                    }
                    // Reached only when no event task frame was running, so f is null here every
                    // time and the console's main frame parents the dialog.
                    if(f == null){
                        TWGOptionPane.showMessageDialog(TWGMainGUI.getMainConsole().getFrame(),
                                    getString("plan.not.wizard.editable"),
                                    getString( "Warning"), JOptionPane.WARNING_MESSAGE);
                        return false;
                    }

                }
                // Taken only after loadPlan succeeded; from here on getEditPlan is non-null and
                // the wizard works in edit mode.
                editPlan = planLoader.getEditPlan();
            }
		}
		// True also for a new-plan launch and for a missing activator.
		return true;
    }

    /**
     * Return the activator that is used for creating the Event Action Plan.
     * Create the activator if it does not exist.
     *
     * @return  An EAPWizPlanActivator to be used by this class.
     */
    public EAPWizPlanActivator getPlanActivator() {
        // Created once, and its edit flag is fixed at that moment, so it must first be requested
        // after pInit has set editPlan.
        if (planActivator == null) {
            if (getEditPlan()!= null){
                planActivator = new EAPWizPlanActivator(this, true);
            } else {
                planActivator = new EAPWizPlanActivator(this, false);
            }
        }
        return planActivator;
    }

    public Container buildView() {
        // Always true in this class, so the wizard branch is the one that runs.
        if(wizardEditable){
            // Building the NavPanel here attaches its click listeners only if getEditPlan is
            // already non-null, which is why pInit has to come first.
            contantPanel.add(getNavPanel(), BorderLayout.WEST);
            // Later calls to getButtonPanel ignore their argument and return this same panel.
            contantPanel.add(getButtonPanel(getNavPanel()), BorderLayout.SOUTH);
            contantPanel.add(getMainPanel(), BorderLayout.CENTER);
            getContentPane().add(contantPanel);
            // The help context comes from the task frame; the Help button uses it with the current
            // panelCounter.
            getButtonPanel(getNavPanel()).setHelpCont(getHelpContext());
            // In edit mode every step is visited once, counters 0 through 5, so each panel's
            // loaded data lands in the fields and the summary is filled before the user sees it.
            // The return values are ignored, and case 5 falls through to true.
            if(getEditPlan() != null){
                for(int i = 0; i < 6;i++){
                    panelCounter = i;
                    prepareForNext();
                }
                // Back to the first step, which is also the card CardLayout shows first.
                panelCounter =0;
            }
            // Card 0 holds the name panel inside a scroll pane, so the view is unwrapped to focus
            // its plan-name field.
            setInitialFocusedComponent(((EAPWizNamePanel) ((JScrollPane) getMainPanel().getComponent( 0)).getViewport().getView()).getPlanName());
            setSize(getFrameSize());
            return contantPanel;
         }
        else{
            // Not reached here while wizardEditable stays true.
            return new JOptionPane("Tesing non ediable");
        }
    }


    /**
     * This method will set the max size that the developer wants
     * the size of the frame to be for the various locales.
     */
    public Dimension getFrameSize() {
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
        // The size grows with the plain font's line height: 20 picks 900x750, 31 picks 1000x800,
        // and 17 or less keeps 750x600.
        Dimension dim = new Dimension(750,600);
        if( fm.getHeight() > 30){
            dim = new Dimension(1000,800);
        } else if( fm.getHeight() > 17){
            dim = new Dimension(900,750);
        }
        return dim;
    }
    /**
     * This method captures the event
     * when the user changes Looks and Feels.
     * Then when the frame is reloaded at the
     * new size.
     */
    public void updateComponentPaneUI() {
        // Same height thresholds as getFrameSize, except that fonts taller than 30 get 1050 wide
        // here.
        super.updateComponentPaneUI();
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
        Dimension dim = new Dimension(750,600);
        if( fm.getHeight() > 30){
            dim = new Dimension( 1050, 800);
        } else if( fm.getHeight() > 17){
            dim = new Dimension(900,750);
        }
       ((JScrollPane) getMainPanel().getComponent(0)).setBorder(null);
       ((JScrollPane) getMainPanel().getComponent(1)).setBorder(null);
       ((JScrollPane) getMainPanel().getComponent(2)).setBorder(null);
       ((JScrollPane) getMainPanel().getComponent(3)).setBorder(null);
       ((JScrollPane) getMainPanel().getComponent(4)).setBorder(null);
       ((JScrollPane) getMainPanel().getComponent(5)).setBorder(null);
        // The six null-border calls above are needed because a look-and-feel update installs its
        // default border on a scroll pane whose border is null. Only after those calls is the
        // frame resized.
        setSize(dim);
    }

    public void actionPerformed(ActionEvent evt) {
        // Any action delivered to the frame itself cancels the task; the wizard's buttons report
        // to ButtonPanel instead.
        consoleCancel();
    }

    /**
     * Run this GUI as a JFrame for development purposes.
     */
    public static void main(String[] args) {
            try {
                // If this look and feel cannot be set, the exception is swallowed and Swing's
                // current look and feel stays.
                UIManager.setLookAndFeel("com.syrerio.twg.guilibs.UIDirectorLookAndFeel");
            }
            catch (Exception e) {
            }

            // pInit is never called on this path, so editPlan stays null and the wizard runs as a
            // new-plan wizard.
            EAPWizFrame acf = new EAPWizFrame();
            acf.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
            // Built without a task activator, so the frame closes the JVM on exit rather than
            // through the console.
            acf.buildView();
            acf.positionAndShow();
    }

    public ButtonPanel getButtonPanel(NavPanel nav) {
        // Lazy singleton; the nav argument matters only on the first call.
        if (buttonPanel == null){
            buttonPanel = new ButtonPanel(nav);
        }
        return buttonPanel;
    }

    public NavPanel getNavPanel() {
        // Lazy singleton, first built in buildView.
        if ( navPanel == null){
            navPanel = new NavPanel();
        }
        return navPanel;
    }


    public TWGPanel getMainPanel() {
        if ( mainPanel == null){
            // The order of the six add calls below fixes the component index that prepareForNext
            // passes to getComponent(i), the order in which CardLayout next/previous move, and the
            // order of ButtonPanel.panels and NavPanel.navigation.
            mainPanel = new TWGPanel();
            mainPanel.setLayout( new CardLayout());
            mainPanel.setBackground(TWGConsoleColor.getWhiteColor());
            mainPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            // Each step panel is wrapped in a scroll pane, so callers reach it through
            // getViewport().getView(). Each step panel receives this frame as its constructor
            // argument.
            JScrollPane s1 = new JScrollPane(new EAPWizNamePanel(this));
            s1.setBorder(null);
            mainPanel.add(s1, "NAME_PANEL");
            JScrollPane s2 = new JScrollPane(new EAPWizSystemsPanel(this));
            s2.setBorder(null);
            mainPanel.add(s2, "SYSTEMS_PANEL");
            JScrollPane s3 = new JScrollPane(new EAPWizEventFiltersPanel(this));
            s3.setBorder(null);
            mainPanel.add(s3, "EVENT_FILTERS_PANEL");
            JScrollPane s4 = new JScrollPane(new EAPWizActionsPanel(this));
            s4.setBorder(null);
            mainPanel.add(s4, "ACTIONS_PANEL");
            JScrollPane s5 = new JScrollPane(new EAPWizTimeFramePanel(this));
            s5.setBorder(null);
            mainPanel.add(s5, "SCHEDULE_PANEL");
            JScrollPane s6 = new JScrollPane(new EAPWizSummaryPanel(this));
            s6.setBorder(null);
            mainPanel.add(s6, "SUMMARY_PANEL");
        }
        return mainPanel;
    }


    public String getString(String id){
        // Falls back to the key itself: with no bundle, or when "Foo" is missing from it, the
        // result is "Foo".
        String name = id;
        if (rb != null){
            try {
                name = rb.getString(id);
            } catch (MissingResourceException mrx){
                // Do nothing here because we return id when the resource
                // is missing.
            }
        }
        return name;
    }


// Returns a warning when locked systems are combined with the filters at index 5 or 6
    private String lockedSystemsResMonitorsCombination(){
      // Index 1 of deviceIds is expected to hold the selected system ids; prepareForNext case 1
      // must have set deviceIds first.
      LongValueSet oids = new LongValueSet(deviceIds[1]);
      int count = oids.Length();

      int lockedObjects = 0;		// how many selected systems are access denied?
      int unlockedObjects = 0;
      int filterCount = 0;      // how many filter where checked on filter panel?
      TWGConManagedObject o;
      for ( int i = 0; i < count; i++ ){
        // Each id is resolved to its managed object and cast, so every id is expected to map to a
        // TWGConManagedObject.
        o = (TWGConManagedObject)TWGConManagedObject.FindObject( oids.GetValue( i ) );

        // Counts the selected systems that the current user is denied access to.
        if (o.isAccessDenied()){
          lockedObjects++;
        }
        else
            unlockedObjects++;


      }

      // Counts the filters that the filter panel produced as non-null entries.
      for ( int j = 0; j < efs.length; j++ ){
          if ( efs[j] != null )
              filterCount++;
      }

      // Warns only when at least one selected system is denied and filter slot 5 or 6 is set. efs
      // therefore needs at least seven entries.
      if ( lockedObjects > 0 ){
            if ( efs[5] != null || efs[6] != null)
                return getString("Locked.Systems.Warning");
        }
      // An empty string means "no problem"; the caller tests for it with equals("").
      return "";
    }


    /**
     * This method is to enforce panel
     * validation when the user wants
     * to go forward to another one.
     */
    public boolean prepareForNext() {
        boolean valid = true;
        // panelCounter names the step being left. Each case validates that step where its panel
        // offers verifyOnNext, then calls summarize and copies the panel's data into the frame via
        // setUpActivator.
        switch( panelCounter){
        // Name step: summarize and setUpActivator run only once the name passes verifyOnNext.
        case 0:
            valid = ((EAPWizNamePanel) ((JScrollPane) getMainPanel().getComponent( 0)).getViewport().getView()).verifyOnNext();
            if(valid){
            ((EAPWizNamePanel) ((JScrollPane) getMainPanel().getComponent( 0)).getViewport().getView()).summarize();
            ((EAPWizNamePanel) ((JScrollPane) getMainPanel().getComponent( 0)).getViewport().getView()).setUpActivator();
            }
            return valid;
        // Systems step: there is no validation, so it always returns true after collecting
        // deviceIds.
        case 1:
            ((EAPWizSystemsPanel) ((JScrollPane) getMainPanel().getComponent(1)).getViewport().getView()).summarize();
            deviceIds = ((EAPWizSystemsPanel) ((JScrollPane) getMainPanel().getComponent(1)).getViewport().getView()).setUpActivator();
            // Selecting groups disables the threshold filters on the filter panel, so that panel's
            // state depends on this step having run.
            if(((EAPWizSystemsPanel) ((JScrollPane) getMainPanel().getComponent(1)).getViewport().getView()).groupsSelected()){
               ((EAPWizEventFiltersPanel) ((JScrollPane) getMainPanel().getComponent( 2)).getViewport().getView()).enableThresholdFilters(false);
            }else
                ((EAPWizEventFiltersPanel) ((JScrollPane) getMainPanel().getComponent( 2)).getViewport().getView()).enableThresholdFilters(true);

            return true;
        // Filter step: the locked-systems check runs only after both efs and deviceIds are set.
        case 2:
            valid = ((EAPWizEventFiltersPanel) ((JScrollPane) getMainPanel().getComponent( 2)).getViewport().getView()).verifyOnNext();
            if(valid){
                ((EAPWizEventFiltersPanel) ((JScrollPane) getMainPanel().getComponent( 2)).getViewport().getView()).summarize();
                efs = ((EAPWizEventFiltersPanel) ((JScrollPane) getMainPanel().getComponent( 2)).getViewport().getView()).setUpActivator();
                String lc = lockedSystemsResMonitorsCombination();
                // The message is shown only for a new plan; in edit mode the check result is
                // dropped.
                if ( !lc.equals("") && (getEditPlan() == null)){
                    // Only text equal to the CPU problem message counts as an error that blocks
                    // leaving the step. Any other non-empty text is shown as a warning and the
                    // step still passes.
                    if ( lc.equals(getString("CPU.Locked.Systems.Problem.message")) ){
                        TWGOptionPane.showMessageDialog(null,  lc,
                                         getString( "Error" ),
                                         JOptionPane.ERROR_MESSAGE );
                        valid = false;
                    }
                    else {
                         TWGOptionPane.showMessageDialog( null,  lc ,
                                         getString( "Warning" ),
                                         JOptionPane.WARNING_MESSAGE );
                          }

               }
            }
            return valid;
        // Actions step: the returned Vector holds, in order, the email, pager and program String
        // arrays and then the program type String.
        case 3:
            valid = ((EAPWizActionsPanel) ((JScrollPane) getMainPanel().getComponent( 3)).getViewport().getView()).verifyOnNext();
            if(valid){
                ((EAPWizActionsPanel) ((JScrollPane) getMainPanel().getComponent( 3)).getViewport().getView()).summarize();
                Vector temp = ((EAPWizActionsPanel) ((JScrollPane) getMainPanel().getComponent( 3)).getViewport().getView()).setUpActivator();
                email = (String [])temp.get(0);
                pager = (String[])temp.get(1);
                program = (String [])temp.get(2);
                programType = (String)temp.get(3);
            }
            return valid;
        case 4:
            valid = ((EAPWizTimeFramePanel) ((JScrollPane) getMainPanel().getComponent( 4)).getViewport().getView()).verifyOnNext();
            if(valid){
            ((EAPWizTimeFramePanel) ((JScrollPane) getMainPanel().getComponent( 4)).getViewport().getView()).summarize();
            // The time frame step is the last data step, so the summary panel is refreshed here
            // while leaving it.
            timeFrames = ((EAPWizTimeFramePanel) ((JScrollPane) getMainPanel().getComponent( 4)).getViewport().getView()).setUpActivator();
            ((EAPWizSummaryPanel) ((JScrollPane) getMainPanel().getComponent( 5)).getViewport().getView()).setItemContents();
            }
            return valid;
        }
        // Reached for panelCounter 5 (summary) or any other value; valid is still true.
        return valid;
    }


    public void createPlan(){
        // Sends everything collected by prepareForNext; any field whose step never ran is passed
        // as null.
        getPlanActivator().process(email, pager, program, programType, efs, deviceIds, timeFrames);
        // Next, Back and Cancel are disabled while the plan is being saved; enableButtons(true)
        // turns them back on.
        enableButtons(false);
    }

    public void enableButtons(boolean enable){
        getButtonPanel(getNavPanel()).getNextButton().setEnabled(enable);
        getButtonPanel(getNavPanel()).getBackButton().setEnabled(enable);
        getButtonPanel(getNavPanel()).getCancelButton().setEnabled(enable);
        // Enabling also stops the status animation and resets the status text to "Ready".
        if (enable){
            stopStatusIndicator();
            setStatusText(getString("Ready"));
        }
    }


    public TWGEventActionPlan getEditPlan(){
        return editPlan;
    }

    public EAPWizPlanLoader getPlanLoader(){
        return planLoader;
    }

    public Locale getLocale(){
        // Returns the service node's locale instead of the component's own locale.
        return TWGEventGUIServiceNode.getLocale();
    }

    private int calculateMaxLabelWidth() {
        return 0;
    }

    public void pCleanUp(){
        // The button and navigation panels are cleaned first, while the getters can still reach
        // them.
        getButtonPanel(getNavPanel()).cleanUP();
        getNavPanel().cleanUP();
        getMainPanel().removeAll();
        contantPanel.removeAll();
        // Once these references are null, a later getMainPanel call would build six new step
        // panels, and buildView would fail on the null contantPanel.
        mainPanel = null;
        contantPanel = null;
        removeAll();
    }

    /**
     * Starts or stops the TF status indicator icon.
     */
    public void startIndicator(boolean start){
        // anim is the task frame's status indicator, which the ButtonPanel constructor stored.
        if (start){
            getButtonPanel(getNavPanel()).anim.startAnimation();
        } else {
            getButtonPanel(getNavPanel()).anim.stopAnimation();
        }

    }

    /**
     * Returns the device id sets collected from the systems panel.
     */
    protected LongValueSet[] getDeviceIds(){
        // Null until the systems step has been left once.
        return deviceIds;
    }

    /**
     * Left-hand column of step labels. The current step is shown with a gray background. In edit
     * mode the labels can be clicked to jump straight to a step.
     */
    private class NavPanel extends TWGPanel implements MouseListener{
        private GridBagConstraints con = new GridBagConstraints();
        private JLabel placeHolderButtom = null;
        private JLabel nameItem = null;
        private JLabel eventFiltersItem = null;
        private JLabel actionsItem = null;
        private JLabel scheduleItem = null;
        private JLabel systemsItem = null;
        private JLabel summaryItem = null;
        private Color colorHolder = null;
        private boolean itemClicked = false;
        private Icon checkMarkIcon = null;
        /**
         * Labels in step order, so navigation.get(panelCounter) is always the current step's
         * label.
         */
        public Vector navigation = new Vector();
        /**
         * Pixel width of the widest label text, measured once at construction.
         */
        private int length = 0;

        public NavPanel(){
            setLayout( new GridBagLayout());
            setBackground(TWGConsoleColor.getToolbarColor());
            // gridy is bumped before the first add, so row 0 stays empty and the labels start at
            // row 1.
            con.gridx = 0;
            con.gridy = 0;
            con.fill = con.HORIZONTAL;
            con.weightx = 1.0d;
            con.gridy++;
            // The 10-pixel top inset applies only to the name label and is cleared before the next
            // add.
            con.insets = new Insets( 10, 0, 0, 0);
            add(getNameItem(), con);
            con.gridy++;
            con.insets = new Insets( 0, 0, 0, 0);
            add(getSystemsItem(), con);
            con.gridy++;
            add(getEventFiltersItem(), con);
            con.gridy++;
            add(getActionsItem(), con);
            con.gridy++;
            add(getScheduleItem(), con);
            con.gridy++;
            add(getSummaryItem(), con);
            con.gridy++;
            // Only the trailing placeholder takes vertical weight, which pushes the six labels to
            // the top.
            con.weighty = 1.0d;
            add(getPlaceHolderButtom(), con);
            // Must match the card order in getMainPanel for panelCounter to index it.
            navigation.add(getNameItem());
            navigation.add(getSystemsItem());
            navigation.add(getEventFiltersItem());
            navigation.add(getActionsItem());
            navigation.add(getScheduleItem());
            navigation.add(getSummaryItem());
            // Listeners are attached only in edit mode; a new plan is navigated with Back and Next
            // alone.
            addMouseListeners();
            // Measured after the labels exist, so their bold font and leading spaces count.
            length = calculateLongestLabelText();
        }
        public JLabel getPlaceHolderButtom(){
            // A 150-pixel preferred width that keeps the column from shrinking below the label
            // width.
            if (placeHolderButtom == null){
                placeHolderButtom = new JLabel( "   ");
                placeHolderButtom.setPreferredSize(new Dimension( 150, 1));
            }
            return placeHolderButtom;
        }
        public JLabel getNameItem(){
            if (nameItem == null){
                // The eight leading spaces serve as indentation; advancePanels trims them when it
                // adds the check icon and puts them back on Back.
                nameItem = new JLabel( "        " + getString("Name")){
                    public Dimension getPreferredSize(){
                        Dimension size = super.getPreferredSize();
                        FontMetrics fm = getFontMetrics(getFont());
                        // For example, a font height of 18 gives a label 35 high and as wide as
                        // its padded text. A height of 15 or less gives a fixed 25x150.
                        if( fm.getHeight() > 15){
                            size.height = 35;
                            size.width = fm.stringWidth("        " + getString("Name"));
                        } else {
                            size.height = 25;
                            size.width = 150;
                        }
                        return size;
                    }

                    /**
                     * Method is overriden to insure
                     * that the background is always matching.
                     */
                    public void updateUI(){
                        super.updateUI();
                        // Every label resets to the toolbar color when the look and feel changes,
                        // the current step's label included.
                        setBackground(TWGConsoleColor.getToolbarColor());
                    }
                };
                // The name label starts gray because it is the step shown first; the other labels
                // start in the toolbar color.
                nameItem.setBackground(TWGConsoleColor.getGrayColor());
                nameItem.setPreferredSize(new Dimension( 150, 25));
                nameItem.setFont(NLSUtilities.getBoldFont());
                nameItem.setOpaque(true);
                nameItem.setIconTextGap(15);
            }
            return nameItem;
        }
        public JLabel getEventFiltersItem(){
            if(eventFiltersItem == null){
                eventFiltersItem = new JLabel( "        " + getString("EventFilters")){
                    public Dimension getPreferredSize(){
                        Dimension size = super.getPreferredSize();
                        FontMetrics fm = getFontMetrics(getFont());
                        if( fm.getHeight() > 15){
                            size.height = 35;
                            size.width = fm.stringWidth("        " + getString("EventFilters"));
                        } else {
                            size.height = 25;
                            size.width = 150;
                        }
                        return size;
                    }

                    /**
                     * Method is overriden to insure
                     * that the background is always matching.
                     */
                    public void updateUI(){
                        super.updateUI();
                        setBackground(TWGConsoleColor.getToolbarColor());
                    }
                };
                eventFiltersItem.setBackground(TWGConsoleColor.getToolbarColor());
                eventFiltersItem.setPreferredSize(new Dimension( 150, 25));
                eventFiltersItem.setFont(NLSUtilities.getBoldFont());
                eventFiltersItem.setOpaque(true);
                eventFiltersItem.setIconTextGap(15);
            }
            return eventFiltersItem;
        }
        public JLabel getScheduleItem(){
            if (scheduleItem == null){
                scheduleItem = new JLabel( "        " + getString("Time.Frame")){
                    public Dimension getPreferredSize(){
                        Dimension size = super.getPreferredSize();
                        FontMetrics fm = getFontMetrics(getFont());
                        if( fm.getHeight() > 15){
                            size.height = 35;
                            size.width = fm.stringWidth("        " + getString("Time.Frames"));
                        } else {
                            size.height = 25;
                            size.width = 150;
                        }
                        return size;
                    }

                    /**
                     * Method is overriden to insure
                     * that the background is always matching.
                     */
                    public void updateUI(){
                        super.updateUI();
                        setBackground(TWGConsoleColor.getToolbarColor());
                    }
                };
                scheduleItem.setBackground(TWGConsoleColor.getToolbarColor());
                scheduleItem.setPreferredSize(new Dimension( 150, 25));
                scheduleItem.setFont(NLSUtilities.getBoldFont());
                scheduleItem.setOpaque(true);
                scheduleItem.setIconTextGap(15);
            }
            return scheduleItem;
        }
        public JLabel getActionsItem(){
            if ( actionsItem == null){
                actionsItem = new JLabel( "        " + getString("Actions")){
                    public Dimension getPreferredSize(){
                        Dimension size = super.getPreferredSize();
                        FontMetrics fm = getFontMetrics(getFont());
                        if( fm.getHeight() > 15){
                            size.height = 35;
                            size.width = fm.stringWidth("        " + getString("Actions"));
                        } else {
                            size.height = 25;
                            size.width = 150;
                        }
                        return size;
                    }

                    /**
                     * Method is overriden to insure
                     * that the background is always matching.
                     */
                    public void updateUI(){
                        super.updateUI();
                        setBackground(TWGConsoleColor.getToolbarColor());
                    }
                };
                actionsItem.setBackground(TWGConsoleColor.getToolbarColor());
                actionsItem.setPreferredSize(new Dimension( 150, 25));
                actionsItem.setFont(NLSUtilities.getBoldFont());
                actionsItem.setOpaque(true);
                actionsItem.setIconTextGap(15);
            }
            return actionsItem;
        }
        public JLabel getSystemsItem(){
            if( systemsItem == null){
                systemsItem = new JLabel( "        " + getString("Systems")){
                    public Dimension getPreferredSize(){
                        Dimension size = super.getPreferredSize();
                        FontMetrics fm = getFontMetrics(getFont());
                        if( fm.getHeight() > 15){
                            size.height = 35;
                            size.width = fm.stringWidth("        " + getString("Systems"));
                        } else {
                            size.height = 25;
                            size.width = 150;
                        }
                        return size;
                    }

                    /**
                     * Method is overriden to insure
                     * that the background is always matching.
                     */
                    public void updateUI(){
                        super.updateUI();
                        setBackground(TWGConsoleColor.getToolbarColor());
                    }
                };
                systemsItem.setBackground(TWGConsoleColor.getToolbarColor());
                systemsItem.setPreferredSize(new Dimension( 150, 25));
                // Only the systems label is also given a minimum size.
                systemsItem.setMinimumSize(new Dimension( 150, 25));
                systemsItem.setFont(NLSUtilities.getBoldFont());
                systemsItem.setOpaque(true);
                systemsItem.setIconTextGap(15);
            }
            return systemsItem;
        }
        public JLabel getSummaryItem(){
            if (summaryItem == null){
                summaryItem = new JLabel( "        " + getString("Summary")){
                    public Dimension getPreferredSize(){
                        Dimension size = super.getPreferredSize();
                        FontMetrics fm = getFontMetrics(getFont());
                        if( fm.getHeight() > 15){
                            size.height = 35;
                            size.width = fm.stringWidth("        " + getString("Summary"));
                        } else {
                            size.height = 25;
                            size.width = 150;
                        }
                        return size;
                    }

                    /**
                     * Method is overriden to insure
                     * that the background is always matching.
                     */
                    public void updateUI(){
                        super.updateUI();
                        setBackground(TWGConsoleColor.getToolbarColor());
                    }
                };
                summaryItem.setBackground(TWGConsoleColor.getToolbarColor());
                summaryItem.setPreferredSize(new Dimension( 150, 25));
                summaryItem.setFont(NLSUtilities.getBoldFont());
                summaryItem.setOpaque(true);
                summaryItem.setIconTextGap(15);
            }
            return summaryItem;
        }

        /**
         * Drops the label references; a later getter call would build a new label that is not in
         * the layout.
         */
        public void cleanUP(){
            getNameItem().removeAll();
            getSystemsItem().removeAll();
            getEventFiltersItem().removeAll();
            getActionsItem().removeAll();
            getScheduleItem().removeAll();
            getSummaryItem().removeAll();
            // From here on, the getters build fresh labels rather than return the removed ones.
            nameItem = null;
            systemsItem = null;
            eventFiltersItem = null;
            actionsItem = null;
            scheduleItem = null;
            summaryItem = null;
        }
        public Icon getCheckMarkIcon(){
            try {
                // Created once; if it throws, the failure is logged and null is returned, so
                // setIcon simply shows no icon.
                if (checkMarkIcon == null){
                    checkMarkIcon = new CheckMarkLabelIcon();
                }
            } catch(Exception e){
                TWGRas.debug(128L,"check mark image not found");
            }
            return checkMarkIcon;
        }

        private int calculateLongestLabelText(){
            int l = 0;
            // Returns the largest stringWidth among the labels, leading spaces included.
            for(int i = 0; i < navigation.size();i++){
                FontMetrics fm = ((JLabel) navigation.get(i)).getFontMetrics(((JLabel)  navigation.get(i)).getFont());
                int temp = fm.stringWidth(((JLabel) navigation.get(i)).getText());
                if (temp > l)
                    l = temp;
            }
            return l;
        }
        public int getLength(){
            return length;
        }
        /**
         * Method is overriden to insure
         * that the background is always matching.
         */
        public void updateUI(){
            super.updateUI();
            setBackground(TWGConsoleColor.getToolbarColor());
        }
        private void addMouseListeners(){
            // Only edit mode makes the labels clickable.
            if (getEditPlan()!= null){
                getNameItem().addMouseListener(this);
                getSystemsItem().addMouseListener(this);
                getEventFiltersItem().addMouseListener(this);
                getActionsItem().addMouseListener(this);
                getScheduleItem().addMouseListener(this);
                getSummaryItem().addMouseListener(this);
            }
        }
        /**
         * This will always keep the button a standard
         * color no matter if it was the previous or current
         * button having this method performed on it.
         */
        public void mouseExited( MouseEvent e){
            ((JLabel) e.getSource()).setBorder(null);
            // After a click, mouseClicked has already set the right color, so the flag is consumed
            // instead of restoring the color saved on entry.
            if (!itemClicked){
                ((JLabel) e.getSource()).setBackground(colorHolder);
            } else {
                itemClicked = false;
            }
        }
        public void mouseEntered( MouseEvent e){
            // Saves the label's color so mouseExited can restore it after the gray hover
            // highlight.
            colorHolder = ((JLabel) e.getSource()).getBackground();
            ((JLabel) e.getSource()).setBackground(TWGConsoleColor.getGrayColor());
        }
        /**
         * A thin bottom and right border marks the press; mouseReleased removes it.
         */
        public void mousePressed(MouseEvent e){
            ((JLabel) e.getSource()).setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, new Color(180,180,180)));
        }
        public void mouseReleased(MouseEvent e){
            ((JLabel) e.getSource()).setBorder(null);
        }
        public void mouseClicked( MouseEvent e){
            // Kept so that a click on the step already shown can be detected at the end.
            String tempPanel = currentPanel;
            // The step being left must validate and is harvested first; if it fails, nothing
            // changes.
            if (prepareForNext()){
                ((JLabel) e.getSource()).setBackground(TWGConsoleColor.getGrayColor());
                ((JLabel) navigation.get(panelCounter)).setBackground(TWGConsoleColor.getToolbarColor());
                // The clicked step is identified by searching its label text for each localized
                // step name, testing the steps in order from Name to Summary.
                CardLayout cl = (CardLayout) getMainPanel().getLayout();
                if(((JLabel) e.getSource()).getText().indexOf(getString("Name")) != -1){
                    panelCounter = 0;
                    cl.show(getMainPanel(), "NAME_PANEL");
                    currentPanel = "NAME_PANEL";
                } else if(((JLabel) e.getSource()).getText().indexOf(getString("Systems")) != -1){
                    // Clears the name label's highlight explicitly when jumping away from the
                    // first step.
                    if( currentPanel.equals("NAME_PANEL")){
                        getNameItem().setBackground(TWGConsoleColor.getToolbarColor());
                    }
                    panelCounter = 1;
                    cl.show(getMainPanel(), "SYSTEMS_PANEL");
                    currentPanel = "SYSTEMS_PANEL";
                } else if(((JLabel) e.getSource()).getText().indexOf(getString("EventFilters")) != -1){
                    if( currentPanel.equals("NAME_PANEL")){
                        getNameItem().setBackground(TWGConsoleColor.getToolbarColor());
                    }
                    panelCounter = 2;
                    cl.show(getMainPanel(), "EVENT_FILTERS_PANEL");
                    currentPanel = "EVENT_FILTERS_PANEL";
                } else if(((JLabel) e.getSource()).getText().indexOf(getString("Actions")) != -1){
                    if( currentPanel.equals("NAME_PANEL")){
                        getNameItem().setBackground(TWGConsoleColor.getToolbarColor());
                    }
                    panelCounter = 3;
                    cl.show(getMainPanel(), "ACTIONS_PANEL");
                    currentPanel = "ACTIONS_PANEL";
                } else if(((JLabel) e.getSource()).getText().indexOf(getString("Time.Frame")) != -1){
                    if( currentPanel.equals("NAME_PANEL")){
                        getNameItem().setBackground(TWGConsoleColor.getToolbarColor());
                    }
                    panelCounter = 4;
                    cl.show(getMainPanel(), "SCHEDULE_PANEL");
                    currentPanel = "SCHEDULE_PANEL";
                } else if(((JLabel) e.getSource()).getText().indexOf(getString("Summary")) != -1){
                    if( currentPanel.equals("NAME_PANEL")){
                        getNameItem().setBackground(TWGConsoleColor.getToolbarColor());
                    }
                    panelCounter = 5;
                    cl.show(getMainPanel(), "SUMMARY_PANEL");
                    currentPanel = "SUMMARY_PANEL";
                    // Back is enabled because the summary is never the first step.
                    getButtonPanel(this).getBackButton().setEnabled(true);
                }
                // Entering the summary refreshes its contents and turns Next into Finish; any
                // other step shows Next.
                if ( currentPanel.equals("SUMMARY_PANEL")){
                    ((EAPWizSummaryPanel) ((JScrollPane) EAPWizFrame.this.getMainPanel().getComponent(5)).getViewport().getView()).setItemContents();
                    getButtonPanel(this).getNextButton().setText(getString("Finish"));
                } else {
                    getButtonPanel(this).getNextButton().setText(getString("Next"));
                }
                if ( currentPanel.equals("NAME_PANEL"))
                    getButtonPanel(this).getBackButton().setEnabled(false);
                else
                    getButtonPanel(this).getBackButton().setEnabled(true);
                // Clicking the current step's label reset it to the toolbar color above, so it is
                // set gray again.
                if(tempPanel.equals(currentPanel))
                    ((JLabel) navigation.get(panelCounter)).setBackground(TWGConsoleColor.getGrayColor());
                // Tells mouseExited to keep the color that was just set.
                itemClicked = true;
            }
        }
    }


    /**
     * Bottom bar with the status area and the Back, Next, Cancel and Help buttons. Next doubles as
     * Finish on the summary step.
     */
    private class ButtonPanel extends TWGPanel implements ActionListener{
        private TWGHelpContext helpContext = null;
        private NavPanel nav = null;
        private JButton backButton = null;
        private JButton nextButton = null;
        private JButton cancelButton = null;
        private JButton helpButton = null;
        private TWGPanel placeHolder = null;
        public AnimationPanel anim;
        /**
         * Card names in step order, so panels.get(panelCounter) names the card being shown.
         */
        private Vector panels = new Vector();

        public ButtonPanel( NavPanel nav){
            this.nav = nav;
            // The bar's height follows the plain font: 50 by default, 60 above 15 pixels, 70 above
            // 30.
            FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
            Dimension dim = new Dimension(750,50);
            if( fm.getHeight() > 30){
                dim = new Dimension(750,70);
            } else if( fm.getHeight() > 15){
                dim = new Dimension(750,60);
            }
            setPreferredSize(dim);
            setLayout(new FlowLayout(FlowLayout.LEFT));
            setBackground(TWGConsoleColor.getToolbarColor());
            placeHolder = new TWGPanel(new GridBagLayout()){
                /**
                 * Method is overriden to insure
                 * that the background is always matching.
                 */
                public void updateUI(){
                    super.updateUI();
                    setBackground(TWGConsoleColor.getToolbarColor());
                }
            };
            placeHolder.setPreferredSize( new Dimension(150,50));
            // The task frame's indicator, reached later through startIndicator.
            anim = getStatusIndicator();
            // The task status panel is moved into this bar, without its border, so it sits in the
            // bar's color.
            getTaskStatusPanel().setBorder(null);
            setStatusText(getString("Ready"));
            GridBagConstraints c = new GridBagConstraints();
            c.insets = new Insets(0,20,0,0);
            c.weightx = 1.0d;
            c.anchor = c.LINE_START;
            placeHolder.add(getTaskStatusPanel(), c);
            placeHolder.setBackground(TWGConsoleColor.getToolbarColor());
            add(placeHolder);
            add(getBackButton());
            add(getNextButton());
            add(getCancelButton());
            add(getHelpButton());
            // Must list the same six card names, in the same order, as getMainPanel.
            panels.add("NAME_PANEL");
            panels.add("SYSTEMS_PANEL");
            panels.add("EVENT_FILTERS_PANEL");
            panels.add("ACTIONS_PANEL");
            panels.add("SCHEDULE_PANEL");
            panels.add("SUMMARY_PANEL");
        }

        public void actionPerformed( ActionEvent event ){
           // The Next button's role is told by its current text, so that text must be set only to
           // getString("Next") or getString("Finish").
           if ( event.getSource().equals(getCancelButton()) ){
                consoleCancel();
           } else if ( event.getSource().equals(getHelpButton()) ){
                // The help topic is chosen by the current step's index into
                // EAPWizConstants.HELP_IDS.
                helpContext.launchHelp( helpContext.getBundle(), EAPWizConstants.HELP_IDS[panelCounter] );
           } else if ( event.getSource().equals(getNextButton()) && getNextButton().getText().equals(getString("Next")) ){
                if ( prepareForNext())
                    advancePanels( true );
           } else if ( event.getSource().equals(getNextButton()) && getNextButton().getText().equals(getString("Finish")) ){
                // Finish starts the animation and shows "Saving"; createPlan then disables the
                // buttons.
                startIndicator(true);
                setStatusText(getString("Saving"));
                createPlan();
           } else if ( event.getSource().equals(getBackButton()) ){
                advancePanels( false );
           }
        }

        /**
         * This method is to move the panels in the
         * CardLayout forward and backward depending
         * on which button was pressed.
         */
        private void advancePanels(boolean forward) {
            // Moving relies on CardLayout order matching panelCounter, since next and previous
            // step one card at a time.
            CardLayout cl = (CardLayout) getMainPanel().getLayout();
            // Forward on the summary step changes nothing except enabling Back.
            if (forward){
                if(!currentPanel.equals("SUMMARY_PANEL")){
                    cl.next(getMainPanel());
                    ((JLabel) nav.navigation.get(panelCounter)).setBackground(TWGConsoleColor.getToolbarColor());
                    // For a new plan, the finished step's label turns plain, gains the check icon
                    // and loses its indentation. Edit mode leaves the labels as they are.
                    if(editPlan == null){
                        ((JLabel) nav.navigation.get(panelCounter)).setFont(NLSUtilities.getPlainFont());
                        // Fonts taller than 15 keep a five-space indent next to the icon; smaller
                        // fonts get none.
                        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
                        if(fm.getHeight() <= 15)
                            ((JLabel) nav.navigation.get(panelCounter)).setText(((JLabel) nav.navigation.get(panelCounter)).getText().trim());
                        else
                            ((JLabel) nav.navigation.get(panelCounter)).setText("     " + ((JLabel) nav.navigation.get(panelCounter)).getText().trim());
                        ((JLabel) nav.navigation.get(panelCounter)).setIcon(nav.getCheckMarkIcon());
                    }
                    // For example, leaving the time frame step takes the counter from 4 to 5, so
                    // currentPanel becomes SUMMARY_PANEL and Next turns into Finish.
                    panelCounter++;
                    ((JLabel) nav.navigation.get(panelCounter)).setBackground(TWGConsoleColor.getGrayColor());
                    // Keeps currentPanel in step with the card just shown.
                    currentPanel = (String) panels.get(panelCounter);
                    if(currentPanel.equals("SUMMARY_PANEL")){
                        getNextButton().setText(getString("Finish"));
                    }
                }
                getBackButton().setEnabled(true);
            }else{
                // Back from the first step does nothing except resetting the Next text.
                if(!currentPanel.equals("NAME_PANEL")) {
                    cl.previous(getMainPanel());
                    ((JLabel) nav.navigation.get(panelCounter)).setBackground(TWGConsoleColor.getToolbarColor());
                    // The step returned to gets back its eight-space indent, bold font and
                    // highlight, and loses its check icon.
                    panelCounter--;
                        currentPanel = (String) panels.get(panelCounter);
                        ((JLabel) nav.navigation.get(panelCounter)).setText("        " + ((JLabel) nav.navigation.get(panelCounter)).getText().trim());
                        ((JLabel) nav.navigation.get(panelCounter)).setFont(NLSUtilities.getBoldFont());
                        ((JLabel) nav.navigation.get(panelCounter)).setBackground(TWGConsoleColor.getGrayColor());
                        ((JLabel) nav.navigation.get(panelCounter)).setIcon(null);
                    if(currentPanel.equals("NAME_PANEL")) {
                        getBackButton().setEnabled(false);
                    }
                }
                // Back always leaves the summary, so the button reads Next again.
                getNextButton().setText(getString("Next"));
            }
        }
        public JButton getBackButton(){
            if (backButton == null){
                backButton = new JButton(getString("Back"));
                // Disabled at first because the wizard opens on the name step.
                backButton.setEnabled(false);
                backButton.addActionListener(this);
                // Mnemonic letters are fixed and not taken from the resource bundle.
                backButton.setMnemonic('B');
            }
            return backButton;
        }
        public JButton getCancelButton(){
            if (cancelButton == null){
                cancelButton = new JButton(EAPWizFrame.this.getString("Cancel"));
                cancelButton.addActionListener(this);
                cancelButton.setMnemonic('C');
            }
            return cancelButton;
        }
        public JButton getHelpButton(){
            if ( helpButton == null ){
                helpButton = new JButton( EAPWizFrame.this.getString("Help"));
                helpButton.addActionListener( this );
                helpButton.setMnemonic('H');
            }
            return helpButton;
        }
        public JButton getNextButton(){
            if (nextButton == null){
                nextButton = new JButton(EAPWizFrame.this.getString("Next"));
                nextButton.addActionListener(this);
                nextButton.setMnemonic('N');
            }
            return nextButton;
        }
        public void setHelpCont( TWGHelpContext c){
            helpContext = c;
        }
        /**
         * Detaches this listener and drops the button references; later getter calls would create
         * new buttons that are not on the bar.
         */
        public void cleanUP(){
            getBackButton().removeActionListener(this);
            getNextButton().removeActionListener(this);
            getCancelButton().removeActionListener(this);
            getHelpButton().removeActionListener(this);
            getBackButton().removeAll();
            getNextButton().removeAll();
            getCancelButton().removeAll();
            getHelpButton().removeAll();
            backButton = null;
            nextButton = null;
            cancelButton = null;
            helpButton = null;
        }
        /**
         * Method is overriden to insure
         * that the background is always matching.
         */
        public void updateUI(){
            super.updateUI();
            setBackground(TWGConsoleColor.getToolbarColor());
            // Recomputes the same font-based height as the constructor, so a look-and-feel change
            // keeps the bar sized for the font.
            FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
            Dimension dim = new Dimension(750,50);
            if( fm.getHeight() > 30){
                dim = new Dimension(750,70);
            } else if( fm.getHeight() > 15){
                dim = new Dimension(750,60);
            }
            setPreferredSize(dim);
        }
     }
}
