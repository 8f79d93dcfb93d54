/*
 * Builds a panel, shown in a modal dialog, where the user enters a rule base description and a
 * directory location, and reports whether the user approved or cancelled. The constructor loads
 * the text bundle and saved preferences, then builds the components; the caller then runs
 * launch(), which blocks until OK or Cancel disposes the dialog, and reads getReturnValue() and
 * the getters. On OK, the name is not typed in but derived from the location and checked against
 * the names the selector already holds. The dialog's size and position are stored as user
 * preferences and restored on the next launch, but only when the owning frame is a TWGTaskFrame.
 * pCleanUp detaches the listeners registered during construction.
 */
package com.syrerio.tec.aim.console;

import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDirectoryChooser;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * class RuleBaseAddGui.java - class necessary to create GUI for task to add
 * a rule base to the repository, from the rule base selector.
 */
public class RuleBaseAddGui
  extends JPanel
  implements ActionListener, WindowAttributeListener, RulesEngineConstants
{

  /**
   * Supplies the window attributes used for colors and holds this panel as a listener until
   * pCleanUp removes it.
   */
  private TWGMainGUI main_console;                //panel stuff
  /**
   * Starts as CANCEL, so closing the window from its title bar reports a cancel; it becomes
   * APPROVE only after every OK check passes.
   */
  private int returnValue;                        //panel stuff
  /**
   * Created by launch(); it stays null before that, which is why actionPerformed checks it before
   * disposing.
   */
  private JDialog dlg;                           //panel stuff
  private String titleStr;                        //panel stuff
  private Frame frame;                            //panel stuff
  /**
   * Set only when the frame passed to the constructor is a TWGTaskFrame; preferences are loaded
   * and saved only in that case.
   */
  private TWGTaskFrame taskFrame;
  
  /**
   * Not placed in any visible panel; on OK it receives the name parsed from the location, and
   * getRBName reads it from here.
   */
  private JTextField nameF;
  private JTextField descF;
  private JTextField locF;
  private TWGButtonPanel buttons;
  
  private JScrollPane scrollPane;
  private JPanel mPanel;
  private JPanel panel1;
  private JPanel panel2;
  private JPanel panel3;
  private JLabel nameL;
  private JLabel descL;
  private JLabel locL;
  
  private TitledBorder eventBorder1;
  private TitledBorder eventBorder2;
  private TitledBorder eventBorder3;
  private MultiLocaleBundle mlb;
  
  /**
   * Consulted on OK to reject a rule base whose parsed name already exists.
   */
  private RuleBaseSelectorGui ruleBaseSelectorGui;
  /**
   * Stays null without a task frame; the dialog then takes its layout size plus a margin and is
   * placed relative to the frame.
   */
  private UFPrefGroup taskPreferences;
  /**
   * Key under which the preference group is loaded and saved; the four keys below name its width,
   * height and position entries.
   */
  private static final String prefName = "RuleBaseAddGuiPrefs";
  private static final String RB_WIDTH = "RuleBaseAddGuiWidth";
  private static final String RB_HEIGHT = "RuleBaseAddGuiHeight";
  private static final String RB_X = "RuleBaseAddGuiX";
  private static final String RB_Y = "RuleBaseAddGuiY";
  

  /**
   * Possible results of getReturnValue().
   */
  public static final int APPROVE = 1;
  public static final int CANCEL  = 2;

  /**
   * pInit must run before buildView, because buildView reads bundle strings through mlb and sizing
   * later reads taskPreferences.
   */
  public RuleBaseAddGui(Frame f, RuleBaseSelectorGui rbs)
  {
    super(true);
    main_console    = TWGMainGUI.getMainConsole();
    returnValue     = CANCEL;
    taskFrame = null;
    frame = f;
    if (f instanceof TWGTaskFrame)
      taskFrame = (TWGTaskFrame)f;
    dlg         = null;
    titleStr        = null;
    
    nameF = null;
    descF = null;
    locF = null;
    buttons = null;
    scrollPane = null;
    mPanel = null;
    panel1 = null;
    panel2 = null;
    panel3 = null;
    nameL = null;
    descL = null;
    locL = null;
    
    ruleBaseSelectorGui = rbs;
    
    mlb = null;
    
    pInit();
    buildView();
  }
  
  /**
   * Returns true on every path; a missing bundle is only logged and leaves mlb null.
   */
  public boolean pInit()
  {
    // Find our multilocale bundle...
    try
    {
      mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.tec.aim.common.TECRulesBundle");
    }
    catch (MissingResourceException mrx)
    {
      mlb = null; // Should never fail...
      TWGRas.error( 268435456L,
                    "RulesEnginePrefGUI.pInit() - could not load our MultiLocaleBundle=" +
                    "com.syrerio.tec.aim.common.TECRulesBundle");
    }
    
    if (taskFrame != null)
    {
      // A saved group brings back the previous size and position; without one an empty group is
      // created, so savePrefs always has a group to fill.
      taskPreferences = taskFrame.getTaskActivator().getMainConsole().loadUserPreferences(prefName);
      if (taskPreferences == null)
        taskPreferences = new UFPrefGroup(prefName);
    }  
    return(true);
  }

  public void buildView()
  {
    setLayout(new BorderLayout());

    //Init the title
    titleStr = getNlsString("RULE_BASE_ADD_TITLE");
    
    mPanel = new JPanel();
    mPanel.setLayout(new BoxLayout(mPanel, BoxLayout.Y_AXIS));
    mPanel.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
                     new EmptyBorder(10,10,10,10)));
    
    mPanel.setAlignmentX(LEFT_ALIGNMENT);

    //panel1 is laid out but not added to the view
    panel1 = new JPanel();
    GridBagLayout                 grid        = new GridBagLayout();
    GridBagConstraints        constraint  = new GridBagConstraints();
    constraint.anchor                     = GridBagConstraints.NORTHWEST;
    constraint.fill                     = GridBagConstraints.NONE;
    constraint.gridx                    = 0;
    constraint.gridy                    = 0;
    constraint.gridwidth                = 1;
    constraint.weightx                  = 0;
    constraint.weighty                  = 0;
    constraint.insets                   = new Insets(5, 5, 5, 5);
    panel1.setLayout(grid);
     // Set items with bold font
    Font boldFont = NLSUtilities.getBoldFont();  
     // Build the rule base name component; it is filled in from the location
    nameF = new JTextField(15);

    //panel2 contains a label and JTextField for Description
    panel2 = new JPanel();
    GridBagLayout                 grid2        = new GridBagLayout();
    GridBagConstraints        constraint2  = new GridBagConstraints();
    constraint2.anchor                     = GridBagConstraints.NORTHWEST;
    constraint2.fill                     = GridBagConstraints.NONE;
    constraint2.gridx                    = 0;
    constraint2.gridy                    = 0;
    constraint2.gridwidth                = 1;
    constraint2.weightx                  = 0;
    constraint2.weighty                  = 0;
    constraint2.insets                   = new Insets(5, 5, 5, 5);
    panel2.setLayout(grid2);

     // Build the rule base description component
    descL     = new JLabel(getNlsString("RULE_BASE_DESC_LABEL"));
    // GridBagLayout copies the constraints when a component is registered, so the same constraint
    // object can be changed and reused for the next cell.
    grid2.addLayoutComponent(descL, constraint2);
    panel2.add(descL);
    descF = new JTextField(15);
    descF.setToolTipText( getNlsString("RULE_BASE_DESC_TIP") );
    // The description field sits in column 1 and takes all extra width, while the label in column
    // 0 keeps its natural size.
    constraint2.weightx  = 1.0;
    constraint2.weighty = 1.0;
    constraint2.gridx   = 1;
    constraint2.gridy   = 0;
    constraint2.fill    = GridBagConstraints.HORIZONTAL;
    grid2.addLayoutComponent(descF, constraint2);
    panel2.add(descF);

    eventBorder2 = new TitledBorder(getNlsString("RULE_BASE_DESC_BORDER_LABEL"));
    eventBorder2.setTitleFont(boldFont);
    panel2.setBorder(eventBorder2);

    //panel3 contains a label and JTextField for Location
    panel3 = new JPanel();
    GridBagLayout                 grid3        = new GridBagLayout();
    GridBagConstraints        constraint3  = new GridBagConstraints();
    constraint3.anchor                     = GridBagConstraints.NORTHWEST;
    constraint3.fill                     = GridBagConstraints.NONE;
    constraint3.gridx                    = 0;
    constraint3.gridy                    = 0;
    constraint3.gridwidth                = 1;
    constraint3.weightx                  = 0;
    constraint3.weighty                  = 0;
    constraint3.insets                   = new Insets(5, 5, 5, 5);
    panel3.setLayout(grid3);

     // Build the rule base location component
    locL     = new JLabel(getNlsString("RULE_BASE_LOCATION_LABEL"));
    grid3.addLayoutComponent(locL, constraint3);
    panel3.add(locL);
    locF = new JTextField(15);
    locF.setToolTipText( getNlsString("RULE_BASE_LOCATION_TIP") );
    constraint3.fill = GridBagConstraints.HORIZONTAL;
    constraint3.weightx  = 1.0;
    constraint3.weighty = 1.0;
    constraint3.gridx   = 1;
    constraint3.gridy   = 0;
    grid3.addLayoutComponent(locF, constraint3);
    panel3.add(locF);

    // The Browse button goes in column 2 of the location row, with no stretch, so only the text
    // field grows.
    JButton browse = new JButton(getNlsString("BROWSE_LABEL"));
    browse.setToolTipText( getNlsString("RULE_BASE_BROWSE_TIP") );
    constraint3.fill    = GridBagConstraints.NONE;
    constraint3.weightx    = 0.0;
    constraint3.weighty = 0.0;
    constraint3.gridx   = 2;
    constraint3.gridy   = 0;
    grid3.addLayoutComponent(browse, constraint3);
    panel3.add(browse);

    browse.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // A null result means no directory was chosen, so any text already typed is kept.
          String file = browseFileLocation();
          if(file != null)
          locF.setText(file);
        }
      }
    );

    eventBorder3 = new TitledBorder(getNlsString("RULE_BASE_LOCATION_BORDER_LABEL"));
    eventBorder3.setTitleFont(boldFont);
    panel3.setBorder(eventBorder3);

    // Only the description and location rows are shown; the name row is never added.
    mPanel.add(panel2);
    mPanel.add(panel3);

    buttons  = new TWGButtonPanel();
    buttons.getOkButton().addActionListener(this);
    buttons.getCancelButton().addActionListener(this);
    
    // Embedded Help
    if(frame instanceof RulesEngineTaskFrame)
    {
      ((RulesEngineTaskFrame)frame).getHelpContext().addHelp(buttons.getHelpButton(), "TECRuleBaseAddGuiHelp");
      ((RulesEngineTaskFrame)frame).getHelpContext().addHelp(this,                    "TECRuleBaseAddGuiHelp");
    }

    // The scroll pane keeps the fields reachable when the restored dialog size is smaller than the
    // content.
    JScrollPane sc = new JScrollPane(mPanel);
    add("Center", sc);
    add("South", buttons);
    
    // Initialize the Attributes and register the window attribute listener.
    updateWithNewAttributes(main_console.getWindowAttributes());
    main_console.addWindowAttributeChangeListener(this);   
  }
  
  public void windowAttributesChanged(WindowAttributeEvent event)
  {
    updateWithNewAttributes(event.getWindowAttributes());
  }

  /**
   * Called once from buildView and again on each window attribute event, so color changes in the
   * console reach this dialog while it is open.
   */
  public void updateWithNewAttributes(WindowAttributes wa)
  {

    // Apply changes to fonts and colors to each GUI component.
    JComponent[] consoles = new JComponent[0];
    ImageLabel[] labels = new ImageLabel[0];
    JComponent[] panels = { 
      this, mPanel, panel1, panel2, panel3, buttons, descL, locL 
    };
  
    wa.applyColors(consoles, labels, panels);
 
    // Since these are TitledBorders, they have to be updated manually.
    eventBorder2.setTitleColor(wa.getAppearanceColor(3));
    eventBorder3.setTitleColor(wa.getAppearanceColor(3));

    // Lays out and repaints again so the new colors show at once.
    invalidate();
    validate();
    repaint();
  }
 
   
  /**
   * The dialog is modal, so setVisible blocks until OK or Cancel disposes it; getReturnValue is
   * meaningful only after this returns.
   */
  public void launch()
  {
    // Launch the Dialog
    dlg = new JDialog(frame, titleStr, true);
    Container content = dlg.getContentPane();
    content.add(this);
    // Closing through the window frame saves the size and position but leaves returnValue as
    // CANCEL.
    dlg.addWindowListener(
      new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
                  savePrefs();
        }
      }
    );
    // Goes through the overridden getPreferredSize, so a stored size wins over the layout size.
    Dimension dim = getPreferredSize();
    dlg.setSize(dim.width, dim.height);

    // set the location
    Point p = getScreenLocation();
    if (p != null)
    {
        dlg.setLocation(p);
    }
    else
    {
       dlg.setLocationRelativeTo(frame);
    }

    nameF.requestFocus();
    dlg.setVisible(true);
              
  }
  
  /**
   * Returns the stored size only when both width and height entries exist; otherwise it adds a
   * 100-pixel margin to the layout size, so a 300 by 200 layout opens as 400 by 300.
   */
  public Dimension getPreferredSize()
  {
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RulesBaseAddGui.getPreferredPrefs");
    
    if (taskPreferences != null)
    {
      UFPreference prefH = taskPreferences.getPreference(RB_HEIGHT);
      UFPreference prefW = taskPreferences.getPreference(RB_WIDTH);
      if ((prefW != null) && (prefH != null))
      {
        // The casts rely on savePrefs having stored both values as Integer objects.
        Integer w = (Integer)prefW.getPref("");
        Integer h = (Integer)prefH.getPref("");
        if(TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, "RulesBaseAddGui.getPreferredPrefs, width=" + w + " height=" + h);
        return new Dimension(w.intValue(), h.intValue());
      }
    }
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.debug(268435456L, "RulesBaseAddGui.getPreferredPrefs, calling super.getPreferred.");
    Dimension d = super.getPreferredSize();
    return new Dimension(d.width + 100, d.height + 100);
  }
  
  /**
   * Returns null when there are no preferences or either coordinate is missing, which makes launch
   * place the dialog relative to the frame instead.
   */
  public Point getScreenLocation()
  {
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RulesBaseAddGui.getScreenLocation");
    
    if (taskPreferences != null)
    {
      UFPreference prefX = taskPreferences.getPreference(RB_X);
      UFPreference prefY = taskPreferences.getPreference(RB_Y);
      if ((prefX != null) && (prefY != null))
      {
        Integer x = (Integer)prefX.getPref("");
        Integer y = (Integer)prefY.getPref("");
        if(TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, "RulesBaseAddGui.getScreenLocation, x=" + x + " y=" + y);
        return new Point(x.intValue(), y.intValue());
      } 
    } 
    return null;
  }
  
  /**
   * Stores the dialog's current width, height, x and y, marks the group dirty and saves it through
   * the main console under prefName. It reads dlg, so it is only called after launch(): from
   * window closing, OK and Cancel.
   */
  public void savePrefs()
  {
    if (taskPreferences != null)
    {   
      Integer w = new Integer(dlg.getSize().width);
      Integer h = new Integer(dlg.getSize().height);
      UFPreference pref = new UFPreference(RB_WIDTH, w);
      taskPreferences.addPreference(pref);
      UFPreference pref2 = new UFPreference(RB_HEIGHT, h);
      taskPreferences.addPreference(pref2);
      if(TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, "RulesBaseAddGui.savePrefs, w=" + w + " h=" + h);
      
      Point p = dlg.getLocation();
      UFPreference pref3 = new UFPreference(RB_X, new Integer(p.x));
      taskPreferences.addPreference(pref3);
      UFPreference pref4 = new UFPreference(RB_Y, new Integer(p.y));
      taskPreferences.addPreference(pref4);
      if(TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L, "RulesBaseAddGui.savePrefs, x=" + p.x + " y=" + p.y);
      
      taskPreferences.setDirty(true);
      taskFrame.getTaskActivator().getMainConsole().saveUserPreferences(prefName, taskPreferences);
    }
  } 
  
  /**
   * On OK the checks run in order: location not blank, name parsable, name not a duplicate; any
   * failure returns early and leaves the dialog open for correction.
   */
  public void actionPerformed(ActionEvent evt)
  {

    if(evt.getSource() == buttons.getOkButton())
    {
      // Make sure loc is present
      String loc = getRBLocation();
      if (loc.equals(""))
      {
        errorMessage(dlg, getNlsString("RULE_BASE_LOCATION_BLANK"));
        locF.requestFocus();
        return;
      }
      // A null parse result returns without a message, and the dialog stays open.
      String parsedName = getParsedName(loc);      
      if (parsedName == null)
        return;
      // The name must be written into nameF before the duplicate check, because getRBName reads it
      // from that field.
      nameF.setText(parsedName);
      if (ruleBaseSelectorGui.isDuplicateName(getRBName()))
      {
        errorMessage(dlg, getNlsString("RULE_BASE_NAME_DUPLICATE") + " " + getRBName() + 
                          " " + getNlsString("RULE_BASE_NAME_RENAME_DIR"));
        return;
      }
      
      // Preferences are saved before dispose, while the dialog still reports its final size and
      // location.
      savePrefs();
      returnValue = APPROVE;
      if(dlg != null)
        dlg.dispose();
    }
    else if(evt.getSource() == buttons.getCancelButton())
    {

      savePrefs();
      returnValue = CANCEL;
      if(dlg != null)
        dlg.dispose();
    }
  }
 
  /**
   * Delegates to RuleBaseInfo.getParsedName and only adds a debug trace of the result.
   */
  public String getParsedName(String name)
  {
    String sub = RuleBaseInfo.getParsedName(name);
    if(TWGRas.isDebugEnabled(268435456L))
      TWGRas.debug(268435456L, "RulesBaseAddGui.getParsedName: returning sub=" + sub);
    return sub;
  }

  public int getReturnValue()
  {
    return returnValue;
  }

  /**
   * Expects launch() to have run, since it disposes dlg. It also resets returnValue to CANCEL, so
   * the caller must read the result before calling it.
   */
  public void pCleanUp()
  {
    main_console.removeWindowAttributeChangeListener(this);
    dlg.dispose();
    buttons.getOkButton().removeActionListener(this);
    buttons.getCancelButton().removeActionListener(this);
    returnValue = CANCEL;
    dlg         = null;
    titleStr        = null;
    frame = null;
    taskFrame = null;
    
    nameF = null;
    descF = null;
    locF = null;
    buttons = null;
    scrollPane = null;

    mPanel = null;
    mlb = null;
    ruleBaseSelectorGui = null;
    taskPreferences = null;
  }

  /**
   * verifyOnClose
   * Called when the window is being closed; this panel always allows it.
   * @return boolean always true.
   */
  public boolean verifyOnClose(int cancelType)
  {
    return true;
  }
  
  //---------------------------- Getters ----------------------------
 public String getRBName()
  {
    // Empty until an accepted OK fills nameF from the parsed location.
    return nameF.getText().trim();
  }
  
  public String getRBDesc()
  {
    return descF.getText().trim();
  }

  /**
   * Trims the typed location. In a Japanese locale every yen sign becomes a backslash, and in a
   * Korean locale every won sign does. Then every forward slash becomes a backslash, so
   * "C:/rules/base" is returned as "C:\rules\base". A blank field gives "", which OK rejects.
   */
  public String getRBLocation()
  {
    String filename = locF.getText().trim();
    
    if (filename != null)
    {
      String language  = Locale.getDefault().getLanguage();
      if(language.equals("ja"))
        filename = filename.replace('\u00a5','\\');
      else if(language.equals("ko"))
        filename = filename.replace('\u20a9','\\');
      // Make sure this is a correct path when the file manager queries it.
      filename = filename.replace('/','\\');
    }
    else
      filename = ""; 
    return filename;
  }
  
  /**
   * Shows a directory chooser owned by the frame, titled from the bundle, and returns the
   * directory it reports; the Browse listener treats null as no choice.
   */
  private String browseFileLocation() 
  {
    TWGDirectoryChooser fd = null;
    String filePath = null;
    try {
        fd = new TWGDirectoryChooser(frame,getNlsString("RULE_BASE_CHOOSER"));
        fd.setInitialSourceLocation(1);
        fd.setLocationChangeable(false);
        fd.setVisible(true);      
    } catch (NullPointerException ex) {
        System.out.println("**ERROR:TWGFileDialog must be run from the Console.");
    }
    return fd.getDirectoryForSource();
  } 
    
   
  /**
   * Falls back to the key itself when the bundle lacks it, so a missing RULE_BASE_DESC_LABEL shows
   * the text "RULE_BASE_DESC_LABEL" on screen; the error is only logged.
   */
  public String getNlsString(String ID)
  {
    String name = ID;
    try
    {
      name = mlb.getString(Locale.getDefault(), ID);
    }
    catch (MissingResourceException mrx)
    {
      TWGRas.error( 268435456L,
                    "RuleBaseAddGUI.pInit() - could not load ID=" +
                    ID + 
                    " from our MultiLocaleBundle=" +
                    "com.syrerio.tec.aim.common.TECRulesBundle");
    }
    return name;
  }

  /**
   * Shows a modal error box over the given parent, titled with the ERROR text, with four spaces
   * appended to the message.
   */
  public void errorMessage(Component parent, String msg)
  {
    JOptionPane.showMessageDialog(parent, msg + "    ", getNlsString("ERROR"), JOptionPane.ERROR_MESSAGE);
  }
}
