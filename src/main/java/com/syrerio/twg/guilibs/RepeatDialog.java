/*
 * Shows a dialog where the user picks how a scheduled job repeats: the repeat type, the frequency,
 * the days or dates, the start, the end and what happens on weekends. The result is packed into a
 * byte trigger through IntelByteBuffer. The inner DialogSettings holds the live values, a snapshot
 * that Reset and Cancel return to, and the summary text. Listener callbacks on the dialog push
 * each control change into DialogSettings, which recomputes the until date and the summary and
 * calls back RepeatDialog.adjustSpecs to show it. DialogSettings.setDialogControls does the
 * reverse, loading the controls with autoUpdate off. showRepeatDialog blocks the calling thread on
 * the dialog's monitor until OK, Cancel, window closing or pCleanUp sets inputDone and notifies.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.guilibs.calendar.TWGCalendarField;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Time;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Repeat Dialog class used to input repeat parameters.
 */
public class RepeatDialog extends TWGDialog implements
                              ActionListener,
                              ListSelectionListener,
                              ItemListener,
                              PropertyChangeListener,
                              ChangeListener,
							  AdjustmentListener
{
   // Strings
   private static final String repeatResourcesBundleName = "com.syrerio.twg.guilibs.RepeatResources";
   /**
    * Every label, list entry and summary template is looked up through NLSUtilities with this
    * bundle's name, loaded for the default locale when each dialog is created.
    */
   private ResourceBundle repeatResources = ResourceBundle.getBundle(repeatResourcesBundleName, Locale.getDefault());
   private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
   /**
    * Used only for the accessible descriptions of the OK and Cancel buttons; every other text
    * comes from the repeat bundle.
    */
   private ResourceBundle generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());

   // Main data record
   private DialogSettings settings = null;

   // Formatting fields
   public static DateFormat dateFormat = 
   DateFormat.getDateInstance(DateFormat.SHORT);
   /**
    * Both formats are static, so the pattern change and time zone set in the static block below
    * apply to every dialog. They format the summary, the debug dump and the custom-date list
    * entries.
    */
   public static DateFormat timeFormat =
   DateFormat.getTimeInstance(DateFormat.SHORT);
   /**
    * Runs once per class load, before any dialog can format a date, so every summary and
    * custom-date entry uses the widened year.
    */
   static
   {
      // Use a 4 digit year if the short date pattern only has a 2 digit one.
      if (dateFormat instanceof SimpleDateFormat)
      {
          // The widening only happens when the locale's short date format is a SimpleDateFormat;
          // otherwise the pattern is left as the locale gives it.
          String fmt = ((SimpleDateFormat)dateFormat).toPattern();
          if (fmt.indexOf("yyyy") == -1)
          {
              // Worked example: the pattern "M/d/yy" has no "yyyy", and "yy" is found at index 4.
              // The split below gives "M/d/y" and "y", and "yy" is inserted between them, so the
              // new pattern is "M/d/yyyy".
              int index = fmt.indexOf("yy");
              if (index != -1)
              {
                  // The split falls after the first 'y' of the pair, so two more letters land
                  // inside the existing "yy" instead of beside it. Only the first "yy" in the
                  // pattern is widened.
                  String s1 = fmt.substring(0, index+1);
                  String s2 = fmt.substring(index+1);
                  fmt = s1+"yy"+s2;
                  ((SimpleDateFormat)dateFormat).applyPattern(fmt);
              }
          }
      }

      // use default time zone
      dateFormat.setTimeZone(TimeZone.getDefault());
      // The time format also uses the default zone, so a start date and time taken from one Date
      // always show the same instant.
      timeFormat.setTimeZone(TimeZone.getDefault());
   }

   // Controls
   private RepeatDialogComboBox repeatTypeComboBox = null;
   /**
    * Kept as a field because its list is swapped whenever the repeat type changes, and its longest
    * entry sets the width of both top combo boxes.
    */
   private FrequencyComboBoxModel frequencyComboBoxModel = null;
   private RepeatDialogComboBox frequencyComboBox = null;
   private RepeatDialogComboBox weekendComboBox = null;
   
   /**
    * Created with the field initializers, before any constructor body runs, because each
    * DialogSettings constructor calls pSetCustomDates on this model. It starts on the weekday list
    * (type 3) and has no custom-date Vector until DialogSettings supplies one.
    */
   private IntervalListModel intervalListModel = new IntervalListModel(3);
   private JList intervalList = new JList(intervalListModel);
   private JScrollPane intervalListPane = null;

   // Dialog Panels
   private TWGDialogPanel mainPanel = null ;
   private TWGDialogPanel westPanel = null;
   private TWGDialogPanel eastPanel = null;
   private TWGDialogPanel southPanel = null;

   private TWGDialogPanel repeatsPanel = null;
   private TWGDialogPanel customPanel = null;
   private TWGDialogPanel durationPanel = null;   

   private TWGCalendarField customDate = null;
   private JButton customAdd = null;
   private JButton customDelete = null;

   private JButton mainOK = null;
   private JButton mainCancel = null;
   private JButton mainReset = null;
   private JButton mainHelp = null;

   private TWGDialogPanel mainSpacer = null;
   private TWGDialogPanel southSpacer = null;

   // Duration
   private TWGDialogRadioButton durationUntil = null;
   private TWGDialogRadioButton durationFor = null;
   private TWGDialogRadioButton durationForever = null;
   private TWGCalendarField durationStartDate  = null;
   private TWGCalendarField durationUntilDate = null;
   private SpinField durationTicks = null;
   private RepeatDialogComboBox durationPeriod = null;
   /**
    * Both time fields are built with the field initializers, so DialogSettings can reach them even
    * before buildView; buildView only adds their change listeners.
    */
   private TimeField durationStartTime = new TimeField(15);
   private TimeField durationUntilTime = new TimeField(15);

   private JLabel selectionLabel = null;
   private JLabel startingDateLabel = null;
   private JLabel onWeekendsLabel = null;

   private TWGTextAreaLabel specsText = null;
   private JScrollPane specsPane = null;

   // help!
   private TWGHelpContext ivHelp = null;
      
   // Used to block the caller until input is complete
   private boolean inputDone = false;

   // Set once the dialog has been cleaned up
   private boolean clean;

   /**
    * Starts from default settings: a weekly repeat on today's weekday that runs until two weeks
    * from now. The settings exist before pInit, so buildView finds them when it loads the
    * controls.
    */
   public RepeatDialog(UFFrame frame)
   {
      super(frame,"",false, 3);
      settings = new DialogSettings();
      pInit();
   }

   /**
    * Starts as a one-time run at the given date. The until date equals the start, and the duration
    * count is then set to 2 for a later switch to the For option.
    */
   public RepeatDialog(UFFrame frame, Date date)
   {
      super(frame,"", false, 3);
      settings = new DialogSettings(date);
      pInit();
   }

   /**
    * Like the date-only constructor, but the start's hour and minute are overridden with the given
    * values.
    */
   public RepeatDialog(UFFrame frame, Date date, int hour, int minute)
   {
      super(frame, "", false, 3);
      settings = new DialogSettings(date, hour, minute);
      pInit();
   }

   /**
    * Decodes a stored trigger starting at startPadding. At this point buildView has not run, so
    * the decoder sees no frequency model, keeps autoUpdate off and skips the calendar-field
    * constraint calls.
    */
   public RepeatDialog(UFFrame frame, byte[] trigger, int startPadding)
   {
      super(frame, "", false, 3);
      settings = new DialogSettings(trigger, startPadding);
      pInit();
   }

   /**
    * buildView must run before setMainGUI, because setMainGUI attaches help to mainPanel, which
    * buildView creates. Hiding on close keeps the dialog reusable until pCleanUp.
    */
   private void pInit()
   {
      setTitle(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Repeat"));
      setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
      addClient(buildView());
      setDefaultFocusComponent(repeatTypeComboBox);
      setMainGUI(TWGMainGUI.getMainConsole());

   }

   /**
    * Runs after a look-and-feel change, when font metrics can change. The width is the pixel width
    * of the longest frequency string over all repeat types plus a fixed 31 pixels. The height is
    * the frequency combo's preferred height, which RepeatDialogComboBox derives from the plain
    * font.
    */
   protected void updateComponentPaneUI()
   {
      super.updateComponentPaneUI();

      // Recompute the combo box sizes for the new UI
      Dimension d = new Dimension(SwingUtilities.computeStringWidth(frequencyComboBox.getFontMetrics(frequencyComboBox.getFont()),frequencyComboBoxModel.getLongestString()) + 31,
                                  frequencyComboBox.getPreferredSize().height);

      // Preferred, maximum and minimum are all set to the same size on both combos, so
      // GridBagLayout cannot stretch or squeeze them and the two stay the same width.
      frequencyComboBox.setPreferredSize(d);
      repeatTypeComboBox.setPreferredSize(d);
      frequencyComboBox.setMaximumSize(d);
      repeatTypeComboBox.setMaximumSize(d);
      frequencyComboBox.setMinimumSize(d);
      repeatTypeComboBox.setMinimumSize(d);
   }

   /**
    * Blocks the calling thread until the dialog is dismissed. Only dialogCancel (OK, Cancel,
    * window closing) and pCleanUp set inputDone and notify. Those handlers run on the Swing event
    * dispatch thread, so the caller needs to be on another thread to be released.
    */
   public static void showRepeatDialog(RepeatDialog rdlg)
   {
      // Takes a reset snapshot and reloads the controls before showing. The setVisible override
      // repeats the same two steps while the dialog has not been cleaned up.
      rdlg.setDialogControls();
      rdlg.setVisible(true);
      rdlg.requestFocusInWindow();
      synchronized(rdlg)
      {
         try
         {
            // The loop re-tests the flag after each wake-up, so only a real dismissal ends the
            // wait. An interrupt also ends it, silently.
            while (!rdlg.inputDone)
            {
               rdlg.wait();
            }
         }
         catch (InterruptedException ie) {}
         // Cleared while still holding the monitor, so the same dialog can be shown and waited on
         // again.
         rdlg.inputDone = false;				
      }
   }

   /**
    * Decodes a new trigger into the existing settings while holding the dialog's monitor. Because
    * the frequency model now exists, the decoder turns autoUpdate on, rebuilds the summary and
    * takes a new snapshot. The controls show the new values only after the next setDialogControls,
    * for example from showRepeatDialog.
    */
   public synchronized void setRepeatDialog(byte[] trigger, int
                                            startPadding)
   {
      settings.set(trigger, startPadding);
   }

   /**
    * Needs every component built, so buildView calls it last, after the settings have been loaded
    * into the controls.
    */
   private void setAccessibilityInfo()
   {
	  repeatsPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"repeatsAccessibleDesc"));
      repeatTypeComboBox.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "typeComboBoxAccessibleName"));
      repeatTypeComboBox.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "typeComboBoxAccessibleDesc"));
      frequencyComboBox.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "freqComboBoxAccessibleName"));
      frequencyComboBox.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "freqComboBoxAccessibleDesc"));
	  intervalList.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources, "intervalListAccessibleName"));
      intervalList.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "intervalListAccessibleDesc"));
	  customPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"customDatesAccessibleDesc"));
	  customAdd.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"customAddAccessibleDesc"));
	  customDelete.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"customDelAccessibleDesc")); 
	  durationPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"durationAccessibleDesc"));
	  durationUntil.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"durUntilAccessibleDesc"));
	  durationFor.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"durForAccessibleDesc"));
	  durationForever.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"durForeverAccessibleDesc"));
	  durationTicks.setAccessibleName(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"durTicksAccessibleName"));
	  durationTicks.setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"durTicksAccessibleDesc")); 
	  durationPeriod.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"durPeriodAccessibleName"));
	  durationPeriod.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"durPeriodAccessibleDesc"));
	  onWeekendsLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"onWeekendsLabelAccessibleDesc"));
      weekendComboBox.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"weekendAccessibleName"));
      weekendComboBox.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"weekendAccessibleDesc"));
      selectionLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources,"yourSelectionAccessibleDesc")); 
      specsText.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources, "specsTextAccessibleName"));
      specsText.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName,repeatResources, "specsTextAccessibleDesc"));
      mainOK.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"OKButtonAccessibleDesc"));
      mainCancel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,"CancelButtonAccessibleDesc"));
      mainHelp.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "helpButtonAccessibleDesc"));
      mainReset.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "resetAccessibleDesc"));
   }
   
   /**
    * Lays out four panels on one grid: the repeat and custom-date column at x 0 spanning two rows,
    * the duration panel above the weekend and summary panel at x 1, and the button column at x 2
    * spanning both rows. It also loads the current settings into the new controls.
    */
   protected JPanel buildView()
   {
      final String helpTopic = "Scheduler.Repeat";

      Locale defaultLocale = Locale.getDefault();
      TimeZone defaultTimeZone = TimeZone.getDefault();

      // The position of each entry is the repeat type code used everywhere else: 0 "Once", 1
      // "Hourly", 2 "Daily", 3 "Weekly", 4 "MonthlyDates", 5 "MonthlyDays", 6 "Yearly", 7
      // "Custom". The switch statements, both list models' allChoices tables and the byte encoding
      // all depend on this order.
      String[] repeatList = {
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Once"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Hourly"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Daily"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Weekly"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "MonthlyDates"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "MonthlyDays"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Yearly"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Custom")

      };

      // The selected index of this list is stored unchanged as weekendAction and written into the
      // trigger, so the order of these five entries is part of the encoded format.
      String[] weekendList = {
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "DontMove"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "MoveToFriday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "MoveToMonday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "MoveToNearest"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Delete")
      };

      Insets topIn        = new Insets(4,4,2,4);
      Insets midIn        = new Insets(2,4,2,4);
      Insets botIn        = new Insets(2,4,4,4);
      Insets leftIn       = new Insets(2,4,4,2);
      Insets rightIn      = new Insets(2,2,4,4);
      Insets topLeftIn    = new Insets(4,4,2,2);
      Insets topMidIn     = new Insets(4,2,2,2);
      Insets topRightIn   = new Insets(4,2,2,4);
      Insets midLeftIn    = new Insets(2,4,2,2);
      Insets midRightIn   = new Insets(2,2,2,4);
      Insets midMidIn     = new Insets(2,2,2,2);

      // The right side of the empty border is 4 pixels, against 10 on the other sides.
      mainPanel = new TWGDialogPanel(new GridBagLayout());
      mainPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,4));

      ////////// REPEAT PANEL //////////
      westPanel = new TWGDialogPanel(new GridBagLayout());

      repeatsPanel = new TWGDialogPanel(new GridBagLayout());
      repeatsPanel.setBorder(BorderFactory.createTitledBorder(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Repeats")));

      // Type combo box
      repeatTypeComboBox = new RepeatDialogComboBox(new SimpleComboBoxModel(3, repeatList));

      // Frequency combo box
      frequencyComboBoxModel = new FrequencyComboBoxModel(3);
      frequencyComboBox = new RepeatDialogComboBox(frequencyComboBoxModel);

      // Same sizing rule as updateComponentPaneUI: the longest frequency string over all types
      // plus 31 pixels, so the width does not change when the repeat type swaps the list.
      Dimension d = new Dimension(SwingUtilities.computeStringWidth(frequencyComboBox.getFontMetrics(frequencyComboBox.getFont()),frequencyComboBoxModel.getLongestString()) + 31,
                                  frequencyComboBox.getPreferredSize().height);

      frequencyComboBox.setPreferredSize(d);
      repeatTypeComboBox.setPreferredSize(d);
      frequencyComboBox.setMaximumSize(d);
      repeatTypeComboBox.setMaximumSize(d);
      frequencyComboBox.setMinimumSize(d);
      repeatTypeComboBox.setMinimumSize(d);

      // Interval list
      intervalList.addListSelectionListener(this);
      // The prototype is the longest entry over the weekday, month-date and nth-weekday lists, so
      // the list keeps one width whichever of them it shows.
      intervalList.setPrototypeCellValue(intervalListModel.getLongestString());
      // Several entries can be selected at once; their indices become selectedIndices, which fill
      // the weekly and monthly summary templates and the trigger.
      intervalList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      intervalListPane = new JScrollPane(intervalList,
                                         ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      intervalListPane.setBorder(UIManager.getBorder("TextField.border"));

      // The rows 0, 2 and 4 leave empty grid rows between the controls. The interval list spans
      // seven rows and takes the panel's spare height.
      makeGridBagLayoutItem(repeatsPanel, repeatTypeComboBox, 0, 0, 1, 1, 1.0, 0.0, topIn);
      makeGridBagLayoutItem(repeatsPanel, frequencyComboBox, 0, 2, 1, 1, 1.0, 0.0, midIn);
      makeGridBagLayoutItem(repeatsPanel, intervalListPane, 0, 4, 1, 7, 1.0, 0.5, botIn);
                
      ////////// CUSTOM PANEL //////////
      customPanel = new TWGDialogPanel(new GridBagLayout());
      customPanel.setBorder(BorderFactory.createTitledBorder(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "CustomDates")));

      customAdd = new JButton(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Add"));
      // The custom-date controls start disabled; itemStateChanged enables them only while repeat
      // type 7 is selected.
      customAdd.setEnabled(false);
      customAdd.addActionListener(this);
      customDelete = new JButton(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Delete"));
      customDelete.setEnabled(false);
      customDelete.addActionListener(this);

      // Make the Add and Delete buttons the same size.
      Dimension addDim = customAdd.getPreferredSize();
      Dimension delDim = customDelete.getPreferredSize();
      // Whichever button is narrower takes the other's preferred size, so Add and Delete render at
      // the same width.
      if (addDim.width > delDim.width)
         customDelete.setPreferredSize(addDim);
      else
         customAdd.setPreferredSize(delDim);

      customDate = new TWGCalendarField(false, false, defaultLocale, defaultTimeZone );
      customDate.setClassToImitate(JMenu.class);
      customDate.setEnabled(false);

      makeGridBagLayoutItem(customPanel, customDate, 0, 0, 2, 1, 1.0, 0.0, topIn);
      makeGridBagLayoutItem(customPanel, customAdd, 0, 1, 1, 1, 1.0, 0.0, leftIn);
      makeGridBagLayoutItem(customPanel, customDelete, 1, 1, 1, 1, 1.0, 0.0, rightIn);

      // make repeat panel
      makeGridBagLayoutItem(westPanel,repeatsPanel,0,0,1,1,1.0,1.0,null);

      // custom panel
      makeGridBagLayoutItem(westPanel,customPanel,0,1,1,1,1.0,0.0,null);

      ////////// DURATION PANEL //////////
      durationPanel = new TWGDialogPanel(new GridBagLayout());
      durationPanel.setBorder(BorderFactory.createTitledBorder(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Duration")));

      // start date
      startingDateLabel = new JLabel(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "StartingDate"));
      durationStartDate = new TWGCalendarField(false, false, defaultLocale, defaultTimeZone );
      durationStartDate.setClassToImitate(JMenu.class);
      // propertyChange reacts to every bound property change from this field, not only to date
      // changes, and re-reads the date each time.
      durationStartDate.addPropertyChangeListener(this);


      // until date
      durationUntilDate = new TWGCalendarField(false, false, defaultLocale, defaultTimeZone );
      durationUntilDate.setClassToImitate(JMenu.class);
      durationUntilDate.addPropertyChangeListener(this);

      // start time
      durationStartTime.addChangeListener(this);

      // until time
      durationUntilTime.addChangeListener(this);

            
      // number of units
      durationTicks = new SpinField(2, 1, 100, false);
      durationTicks.setEnabled(false);
      durationTicks.setWrap(false);
      // Spin changes reach the dialog two ways: actionPerformed, which checks autoUpdate, and
      // adjustmentValueChanged, which does not. The DurationComboBoxModel created next also
      // registers on this field to switch between singular and plural, so the field must exist
      // before that model is built.
      durationTicks.addActionListener(this);
      durationTicks.addAdjustmentListener(this);

      // action component
      durationPeriod = new RepeatDialogComboBox(new DurationComboBoxModel(true));
            
      // until selector
      durationUntil = new TWGDialogRadioButton(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Until"));
      durationUntil.setHorizontalAlignment(SwingConstants.LEFT);
      durationUntil.addActionListener(this);
      // The until date and time stay disabled until pSetDurationControls enables them for the
      // Until option on a repeating type.
      durationUntilDate.setEnabled(false);
      durationUntilTime.setEnabled(false);

      // for selector
      durationFor = new TWGDialogRadioButton(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "For"));
      durationFor.setHorizontalAlignment(SwingConstants.LEFT);
      durationFor.addActionListener(this);
      // The period combo is enabled only for the For option. Its item events recompute the until
      // date from the start plus the count of periods.
      durationPeriod.setEnabled(false);
      durationPeriod.addItemListener(this);

      // forever selector
      durationForever = new TWGDialogRadioButton(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Forever"));
      durationForever.setHorizontalAlignment(SwingConstants.LEFT);
      durationForever.addActionListener(this);

      // put the radios in a button group, only one can be selected at a
      // time
      ButtonGroup durationButtonGroup = new ButtonGroup();
      // The group keeps the three end options exclusive. pGetDurationEndBasis reads the selected
      // one as 0 for Until, 1 for For and 2 for Forever.
      durationButtonGroup.add(durationUntil);
      durationButtonGroup.add(durationFor);
      durationButtonGroup.add(durationForever);

      // make durration panel
      makeGridBagLayoutItem(durationPanel,startingDateLabel, 0, 0, 1, 1, 0.5, 0.0, topLeftIn);
      // The start date and time spans of two columns each line up with the until row below, and
      // the spin field and period combo share that width in the For row.
      makeGridBagLayoutItem(durationPanel,durationStartDate, 1, 0, 2, 1, 0.0, 0.0, topMidIn);
      makeGridBagLayoutItem(durationPanel, durationStartTime, 3, 0, 2, 1, 0.0, 0.0, topRightIn);
      makeGridBagLayoutItem(durationPanel,durationUntil, 0, 1, 1, 1, 0.0, 0.0, midLeftIn);
      makeGridBagLayoutItem(durationPanel,durationUntilDate, 1, 1, 2, 1, 0.0, 0.0, midMidIn);
      makeGridBagLayoutItem(durationPanel,durationUntilTime, 3, 1, 2, 1, 0.0, 0.0, midRightIn);
      makeGridBagLayoutItem(durationPanel,durationFor, 0, 2, 1, 1, 0.0, 0.0, midLeftIn);
      makeGridBagLayoutItem(durationPanel,durationTicks, 1, 2, 1, 1, 0.0, 0.0, midMidIn);
      // The period combo gets 10 pixels of extra internal width so its longest entry fits.
      makeGridBagLayoutItem(durationPanel,durationPeriod, 2, 2, 2, 1, 0.0, 0.0, midRightIn,10);
      makeGridBagLayoutItem(durationPanel,durationForever, 0, 3, 1, 1, 0.0, 0.0, midLeftIn);

      ////////// COMMAND PANEL //////////
      eastPanel = new TWGDialogPanel(new GridBagLayout());

      // Okay button
      mainOK = new JButton(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "OK"));
      // Each button keeps its look-and-feel border with a small empty border added inside it.
      mainOK.setBorder(new CompoundBorder(mainOK.getBorder(), BorderFactory.createEmptyBorder(2,2,2,2)));
      mainOK.addActionListener(this);

      // Cancel button
      mainCancel = new JButton(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Cancel"));
      mainCancel.setBorder(new CompoundBorder(mainCancel.getBorder(), BorderFactory.createEmptyBorder(0,2,2,2)));
      mainCancel.addActionListener(this);

      // Reset button
      mainReset = new JButton(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Reset"));
      mainReset.setBorder(new CompoundBorder(mainReset.getBorder(), BorderFactory.createEmptyBorder(0,2,2,2)));
      mainReset.addActionListener(this);

      // Help button
      mainHelp = new JButton(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Help"));
      // The help button's outer border is taken from mainReset, so it matches the Reset button.
      mainHelp.setBorder(new CompoundBorder(mainReset.getBorder(), BorderFactory.createEmptyBorder(0,2,2,2)));
      mainHelp.addActionListener(this);

      // On the constructor path ivHelp is still null here, because pInit calls setMainGUI only
      // after buildView. The button therefore starts disabled, and setMainGUI enables it.
      if (ivHelp!=null)
         ivHelp.addHelp(mainHelp,helpTopic);
      else
         mainHelp.setEnabled(false);

      // spacer
      mainSpacer = new TWGDialogPanel();
      makeGridBagLayoutItem(eastPanel, mainOK,           0, 1, 1, 1, 0.0, 0.0, topIn);
      makeGridBagLayoutItem(eastPanel, mainCancel,       0, 3, 1, 1, 0.0, 0.0, midIn);
      makeGridBagLayoutItem(eastPanel, mainReset,        0, 5, 1, 1, 0.0, 0.0, midIn);
      // The spacer is the only item in this column with vertical weight, so it takes all spare
      // height and pushes Help to the bottom.
      makeGridBagLayoutItem(eastPanel, mainSpacer,       0, 6, 1, 1, 0.0, 1.0, null);
      makeGridBagLayoutItem(eastPanel, mainHelp,         0, 7, 1, 1, 0.0, 0.0, botIn);

      ////////// SOUTH PANEL //////////
      southPanel = new TWGDialogPanel(new GridBagLayout());

      // on weekends label
      onWeekendsLabel = new JLabel(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "OnWeekends"));

      // weekend combo box
      weekendComboBox = new RepeatDialogComboBox(new SimpleComboBoxModel(-1, weekendList));
      // The weekend choice starts disabled; itemStateChanged enables it only for repeat types 2, 4
      // and 6.
      weekendComboBox.setEnabled(false);

      // southSpacer
      southSpacer = new TWGDialogPanel();

      // selection label
      selectionLabel = new JLabel(NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Selection"));

      specsText = new TWGTextAreaLabel();
      specsPane = new JScrollPane(specsText,
                                  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

      specsPane.setBorder(
         new CompoundBorder(
            BorderFactory.createBevelBorder(BevelBorder.LOWERED),
            BorderFactory.createEmptyBorder(2,2,2,2)
         )
      );
      
      // By default, make the specs pane 400 pixels wide, 160 pixels high.
      specsPane.setPreferredSize(new Dimension(400, 160));
      // Minimum and maximum match the 400 by 160 preferred size, so a long summary scrolls instead
      // of resizing the dialog.
      specsPane.setMinimumSize(specsPane.getPreferredSize());
      specsPane.setMaximumSize(specsPane.getPreferredSize());
      
      // make southPanel
      makeGridBagLayoutItem(southPanel,onWeekendsLabel,      0, 0, 1, 1, 1.0, 0.0, topIn);
      makeGridBagLayoutItem(southPanel,weekendComboBox,      1, 0, 2, 1, 0.0, 0.0, topIn, 10);
      // The spacer's horizontal weight of 4 takes most of the spare width in this panel.
      makeGridBagLayoutItem(southPanel,southSpacer,          2, 1, 3, 1, 4.0, 0.0, botIn);
      makeGridBagLayoutItem(southPanel,selectionLabel,       0, 2, 1, 1, 1.0, 0.0, topIn);
      makeGridBagLayoutItem(southPanel,specsPane,            0, 3, 5, 1, 1.0, 1.0, botIn);

      ////////// CONSTRUCT UI ///////////////////////////
      makeGridBagLayoutItem(mainPanel, westPanel, 0, 0, 1, 2, 2.0, 1.0, null);
      // Both right-hand panels get horizontal weight 1 and no vertical weight; the west panel gets
      // weight 2 and takes the spare height.
      makeGridBagLayoutItem(mainPanel, durationPanel, 1, 0, 1, 1, 1.0, 0.0, null);
      makeGridBagLayoutItem(mainPanel, southPanel, 1, 1, 1, 1, 1.0, 0.0, null);
      makeGridBagLayoutItem(mainPanel, eastPanel, 2, 0, 1, 2, 1.0, 1.0, null);

      ////////// HOOK UP INPUT ////////////////////////////////
      repeatTypeComboBox.addItemListener(this);
      // The item listeners are added only after every control exists, because the handlers touch
      // several of them at once.
      frequencyComboBox.addItemListener(this);
      weekendComboBox.addItemListener(this);

      ////////// FINISH INITIAL UI /////////////////////////
      if (settings == null)
         settings = new DialogSettings();

      // Loads the settings into the new controls. DialogSettings turns autoUpdate off while the
      // controls are set and back on when it is done.
      settings.setDialogControls();
      
      //
      // Now that the sub-components have been created in the
      // calls above, set the accesibility information.
      //
      setAccessibilityInfo();

      ////////// RETURN MAIN PANEL TO DIALOG ////////////////
      TWGDialogPanel scrollingPanel = new TWGDialogPanel(new BorderLayout());
      // The scroll pane lets the dialog be smaller than the panel's preferred size without
      // clipping controls.
      scrollingPanel.add(new JScrollPane(mainPanel));
      
      return scrollingPanel;
   }
   
   /**
    * Picks the initial size from the plain font's line height. Above 30 pixels gives 1400 by 850,
    * above 20 gives 1200 by 750, and anything else gives 800 by 500. A height of 24, for example,
    * selects 1200 by 750.
    */
   public Dimension getDialogSize()
   {
 
   	  // The metrics come from the NLS plain font, not from this window's own font.
   	  FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());

	  Dimension dim = new Dimension(800,500); 
        
	  // Larger fonts get larger tiers, so the layout's text still fits without scrolling.
	  if (fm.getHeight()>30)   
	  	  dim = new Dimension(1400,850);
	  else if (fm.getHeight()>20)
		  dim = new Dimension(1200,750);	  
	  
	  return dim;
   } 

   // Invoked when certain bound properties are changed.
   public void propertyChange(PropertyChangeEvent e)
   {

      // if the user modified startDate, check the duration period ticks to see if we need to update the until-date.
      if (e.getSource() == durationStartDate)
      {
         // the startDate represents the time of the first run occurrance,
         // so it must match that time too.
         if (durationStartDate.getDate() != null && durationStartTime.isTimeValid())
         {
            // The new date is stored with the time fields' hour and minute, because the start is
            // one instant. setStartDate ignores it while autoUpdate is off, and the popup is
            // closed only when a date and a valid time were read.
            settings.setStartDate(durationStartDate.getDate(), durationStartTime.getHours(), durationStartTime.getMinutes());
            durationStartDate.dismiss();
         }

         // OK is re-enabled after any start-date change, because checkForOk disables it on
         // failure.
         mainOK.setEnabled(true);

         // With the For option the until date is derived, so the stored count and period are
         // reapplied from start plus count periods and written back to the until field. False
         // keeps the until time field's current value.
         if (pGetDurationEndBasis() == 1)
         {
            settings.setDurationIntervalCount(durationTicks.getValue());
            settings.setDurationInterval(durationPeriod.getSelectedIndex());
            pSetUntilDate(settings.getUntilDate(), false);
         }
      }
      else if (e.getSource() == durationUntilDate)
      {
         // Until changes are stored only when both the date and the time are readable, with the
         // time taken from the until time field.
         if (durationUntilDate.getDate() != null && durationUntilTime.isTimeValid())
         {
            settings.setUntilDate(durationUntilDate.getDate(), durationUntilTime.getHours(), durationUntilTime.getMinutes());
            durationUntilDate.dismiss();
         }

         mainOK.setEnabled(true);
      }
   }

   /**
    * Releases the dialog for good. It marks it clean so setVisible stops touching the settings,
    * wakes any thread blocked in showRepeatDialog, detaches every listener and drops the component
    * references. Nearly every control field is null afterwards, so no other method that reads
    * controls may be called.
    */
   public void pCleanUp()
   {
	   super.pCleanUp();

      // Set before anything is torn down, so any setVisible call during or after cleanup skips the
      // save and reset logic that reads controls.
      clean = true;

      // notifyAll is used here, and the flag is tested under the monitor, so a waiter is woken
      // only once even if dialogCancel already ran.
      synchronized (this)
      {
         if (!inputDone)
         {
            inputDone = true;
            notifyAll();
         }
      }

      // Closes any open calendar popups while the fields still exist; they are nulled further
      // down.
      dismissCalendarFields();

      repeatTypeComboBox.removeItemListener(this);
      frequencyComboBox.removeItemListener(this);
      durationStartTime.removeChangeListener(this);
      durationUntilTime.removeChangeListener(this);
      weekendComboBox.removeItemListener(this);
      durationStartDate.removePropertyChangeListener(this);
      durationUntilDate.removePropertyChangeListener(this);
      intervalList.removeListSelectionListener(this);
      customAdd.removeActionListener(this);
      customDelete.removeActionListener(this);
      durationUntil.removeActionListener(this);
      durationFor.removeActionListener(this);
      durationForever.removeActionListener(this);
      durationTicks.removeActionListener(this);
	  durationTicks.removeAdjustmentListener(this);
      durationPeriod.removeItemListener(this);
      mainOK.removeActionListener(this);
      mainCancel.removeActionListener(this);
      mainReset.removeActionListener(this);
      mainHelp.removeActionListener(this);

      // Emptying the content pane first detaches the whole tree before each panel is emptied and
      // dropped.
      getContentPane().removeAll();

      intervalListPane.removeAll();
      intervalListPane = null;
      specsPane.removeAll();
      specsPane = null;
      specsText.removeAll();
      specsText = null;
      mainPanel.removeAll();
      mainPanel = null;
      eastPanel.removeAll();
      eastPanel = null;
      westPanel.removeAll();
      westPanel = null;
      southPanel.removeAll();
      southPanel = null;
      repeatsPanel.removeAll();
      repeatsPanel = null;
      durationPanel.removeAll();
      durationPanel = null;
      customPanel.removeAll();
      customPanel = null;

      // The spin field gets its own cleanup call before its reference is dropped.
      durationTicks.pCleanUp();
      
      customAdd = null;
      customDelete = null;
      durationUntil = null;
      durationFor = null;
      durationForever = null;
      durationTicks = null;
      durationPeriod = null;
      durationStartDate = null;
      durationUntilDate = null;
      durationStartTime = null;
      durationUntilTime = null;
      mainOK = null;
      mainCancel = null;
      mainReset =null;
      mainHelp = null;
      mainSpacer = null;
      southSpacer = null;
      selectionLabel = null;
      startingDateLabel = null;
      onWeekendsLabel = null;

   }

   // Final validation for until date. It is valid unless it lies before the start date.
   private boolean isUntilDateValid()
   {
      // Treats the until instant as valid unless it lies before the start instant. If it is
      // earlier but on the same calendar day, the hour and minute in the two time fields decide.
      // For example, a start of 10:30 and an until of 10:15 on one day gives false. Both date
      // fields must hold a date; checkForOk tests the until date for null first.
      GregorianCalendar until_date = new GregorianCalendar();
      GregorianCalendar start_date = new GregorianCalendar();
      until_date.setTime (durationUntilDate.getDate());
      start_date.setTime(durationStartDate.getDate());


      // On the same day as the start date the times decide.
      if ((until_date!=null) && (until_date.before(start_date)))
      {
         // The same day is judged by day of month, month and year of the two calendars in the
         // default time zone.
         if ((until_date.get(Calendar.DAY_OF_MONTH) ==  start_date.get(Calendar.DAY_OF_MONTH)) &&
             (until_date.get(Calendar.MONTH) == start_date.get(Calendar.MONTH)) &&
             (until_date.get(Calendar.YEAR) - 1900 == start_date.get(Calendar.YEAR) - 1900)) 
            {
               // The until time must be strictly later: equal hours and minutes give false.
               if (durationStartTime.getHours() < durationUntilTime.getHours())
                  return true;
               else if (durationStartTime.getHours() == durationUntilTime.getHours())
               {
                  if (durationStartTime.getMinutes() < durationUntilTime.getMinutes())
                     return true;
                  else
                     return false;
               }
               else
                  return false;
            }
         else
            return false;
      }
      else
         return true;
   }


   // Final validation for until time. On the start day it must not be before the start time.
   private boolean isUntilTimeValid()
   {
      // Both times are built as "h:m:00" strings for java.sql.Time, so seconds play no part in the
      // comparison.
      Time until_time = Time.valueOf(durationUntilTime.getHours() + ":" + durationUntilTime.getMinutes() + ":" + "00");
      Time start_time = Time.valueOf(durationStartTime.getHours() + ":" + durationStartTime.getMinutes() + ":" + "00");

      //Compare start and end times if we're on the same day
      if (durationStartDate.getDate().equals(durationUntilDate.getDate()))
      {
         // Reached only when the two date fields return equal Date values, meaning the same
         // instant including the time of day.
         if ((until_time!=null) && (until_time.before(start_time)))
            return false;
         else
            return true;
      }
      else  //if not on the same day, don't compare the times
         return  true;      
   }
      
   // Final validation for start time. it must be later than now for that start date.
   private boolean isStartTimeAfterNow()
   {
      // Today and the current time come from the server's date, not the local clock, while the
      // calendars use this client's default time zone.
      Date serverDate = TWGRemoteJobManager.getServerDate();
 
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(serverDate);

      // A calendar built from year, month and day only is midnight of the server's current day.
      GregorianCalendar today = new GregorianCalendar(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
      GregorianCalendar startDate = new GregorianCalendar();
      startDate.setTime(durationStartDate.getDate()); 
      // Only hour, minute and second are cleared, so the start is compared by its day against
      // today's midnight.
      startDate.set(Calendar.HOUR_OF_DAY,0); 
      startDate.set(Calendar.MINUTE,0);
      startDate.set(Calendar.SECOND,0);

      //If starting tomorrow or later then don't check times, they are valid
      if (startDate.after(today))
         return true;
      
      //Compare time to now if on the same day
      Time startTime = Time.valueOf(durationStartTime.getHours() + ":" + durationStartTime.getMinutes() + ":" + "00");
      // The start must be strictly after the current server minute. With the server at 14:05, a
      // start of 14:05 fails and 14:06 passes. Days after today skip this test.
      Time currTime  = Time.valueOf(cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + "00");

      //Cannot be smaller
      if (!startTime.before(currTime) && !startTime.equals(currTime))
         return true;
      else
         return false;
   }


   //  push the ok button or not...
   private boolean checkForOk()
   {
      //  just incase
      boolean check_in_progress = false;
      if (check_in_progress) return true;
      check_in_progress = true;

      // Runs the OK checks in order and shows one error dialog for the first failure. The order is
      // start date, start time, then, for the Until option, until date and until time. On success,
      // the values from the controls are copied into settings. A custom repeat with no dates fails
      // without a message.
      boolean ok = true;
      GregorianCalendar cal = new GregorianCalendar();

      // A missing start date stops all later checks, because each of them reads the start date.
      if (durationStartDate.getDate() == null)
      {
         ok = false;
         TWGOptionPane.showMessageDialog(this,
                                         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "InvalidStartDate"),
                                         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Repeat"),
                                         JOptionPane.ERROR_MESSAGE);
      }
      else if (!(durationStartTime.isTimeValid()) || !(isStartTimeAfterNow()))
      {
         // Both an unreadable time and a start that is not later than the server's current time
         // give the same message.
         ok = false;
         TWGOptionPane.showMessageDialog(this,
                                         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "InvalidStartTime"),
                                         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Repeat"),
                                         JOptionPane.ERROR_MESSAGE);
      }

      // The start is rebuilt from the date field plus the time field's hour and minute. Seconds
      // and milliseconds come from the date field's value.
      if (ok )
      {
         cal.setTime (durationStartDate.getDate());
         cal.set (Calendar.HOUR_OF_DAY, durationStartTime.getHours());
         cal.set (Calendar.MINUTE, durationStartTime.getMinutes());
         // Written only when it differs, because setStartDate rebuilds the summary and, while
         // visible, resets the start time field.
         if (!settings.getStartDate().equals (cal.getTime()))
            settings.setStartDate(cal.getTime());
      }

      if (ok)
      {
         // Until values are checked only when Until is both enabled and selected. For one-time and
         // custom types the radio is disabled, so an until date left over from another option is
         // ignored.
         if (durationUntil.isEnabled() && durationUntil.isSelected())
         {

            // until-by-date
            if ((durationUntilDate.getDate() == null) || (isUntilDateValid() == false))
            {
               ok = false;
               TWGOptionPane.showMessageDialog(this,
                                               NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "InvalidUntilDate"),
                                               NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Repeat"),
                                               JOptionPane.ERROR_MESSAGE);
            }
            // until time
            else 
            {
               // The until date passed, so the time decides. An until time earlier than the start
               // time fails only when both date fields hold the same instant.
               if ((durationUntilTime.isTimeValid()) && (isUntilTimeValid()))
                  ok = true;
               else 
               {
                  ok = false;
                  TWGOptionPane.showMessageDialog(this,
                                                  NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "InvalidUntilTime"),
                                                  NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Repeat"),
                                                  JOptionPane.ERROR_MESSAGE);
               }
            }
            
            if (ok)
            {
               cal.setTime (durationUntilDate.getDate());
               cal.set (Calendar.HOUR_OF_DAY, durationUntilTime.getHours());
               cal.set (Calendar.MINUTE, durationUntilTime.getMinutes());

               // This one-argument setter only stores the date; it does not rebuild the summary.
               if (!settings.getUntilDate().equals (cal.getTime()))
                  settings.setUntilDate(cal.getTime());
            }
         }
      }

      // Custom dates
      if (settings.getRepeatType() == 7)
      {
         // Type 7 with an empty list fails here even when every date check passed.
         if (settings.getCustomDates().size() == 0)
            ok = false;
      }

      // The OK button mirrors the result, so a failed check leaves OK disabled until a later
      // control change enables it again.
      if (ok)
         mainOK.setEnabled(true);
      else
      {
         // The summary is cleared on failure, so stale text does not suggest a valid schedule.
         mainOK.setEnabled(false);
         specsText.setText("");
      }

      check_in_progress = false;
      return ok;

   }

   /**
    * Returns the live Date held in settings, not a copy.
    */
   public Date getStartDate()
   {
      return settings.getStartDate();
   }

   public Date getUntilDate()
   {
      // A stored until date is returned only for the Until option. For and Forever give null even
      // though settings hold a computed until date. It also gives null after pCleanUp has dropped
      // the radio.
      if (durationUntil != null && durationUntil.isEnabled() && durationUntil.isSelected())
      {
         return settings.getUntilDate();
      }
      else
         return null;
   }
    
   Vector getCustomDates()
   {
      // Vector.clone copies the list but not the Date objects, so callers cannot change the
      // dialog's list but share its elements.
      return (Vector)(settings.getCustomDates().clone());
   }

   public int getRepeatType()
   {
      return settings.getRepeatType();
   }

   public int getRepeatFrequency()
   {
      return settings.getRepeatFrequency();
   }

   /**
    * DialogSettings returns a copy, so callers may change the array freely.
    */
   public int[] getSelectedIndices()
   {
      return settings.getSelectedIndices();
   }

   public int getWeekendAction()
   {
      return settings.getWeekendAction();
   }

   /**
    * Synchronized on the dialog, the same monitor as showRepeatDialog and setRepeatDialog. It
    * returns the last summary built, which is null if none has been built yet.
    */
   public synchronized String toString()
   {
      return settings.toString();
   }

   private boolean isOkay()
   {
      return settings.isOkay();
   }

   private boolean isCancel()
   {
      return settings.isCancel();
   }

   /**
    * Encodes the current settings in the layout DialogSettings.pSet reads, so the bytes can be
    * passed back into the byte-array constructor or setRepeatDialog.
    */
   public byte[] getBytes()
   {
      return settings.getBytes();
   }

   public void setMainGUI(TWGMainGUI gui)
   {
      // A new help context is built on every call, and mainPanel must already exist, so this runs
      // only after buildView.
      ivHelp = new TWGHelpContext(gui, "com.syrerio.twg.scheduler.SchedulerHelp");
      ivHelp.addHelp(mainPanel,"Scheduler.Repeat");

      // mainHelp can be null here only when this runs after pCleanUp has dropped it.
      if (mainHelp!=null)
      {
         ivHelp.addHelp(mainHelp,"Scheduler.Repeat");
         mainHelp.setEnabled(true);
      }
   }

   /**
    * The combo index is the repeat type code listed in buildView's repeatList.
    */
   private int pGetRepeatType()
   {
      return repeatTypeComboBox.getSelectedIndex();
   }

   private int pGetDurationEndBasis()
   {
      // No selection counts as Forever, because the default stays 2 unless For or Until is
      // selected.
      int rc=2;
      if (durationFor.isSelected())
      {
         rc = 1;
      }
      else if (durationUntil.isSelected())
      {
         rc=0;
      }
      return rc;
   }

   public void setDialogControls()
   {
      // The snapshot is taken first, so Reset later returns to the values as they were when the
      // dialog was shown.
      settings.save();
      settings.setDialogControls();
   }

   /**
    * Unlike the three-argument form, this ignores autoUpdate; a null date stands for now.
    */
   public void setStartDate(Date date)
   {
      settings.setStartDate(date);
   }

   /**
    * Shows a start date in the calendar field. With setComboTime true, the date's hour and minute
    * go into the time field first. Either way, the calendar field gets the date with the time
    * field's hour and minute and zero seconds. For example, 09:45:30 with true shows 09:45 in the
    * time field and 09:45:00 in the calendar field.
    */
   private void pSetStartDate(Date date, boolean setComboTime)
   {
      GregorianCalendar tempCal = new GregorianCalendar();
      tempCal.setTime (date);

      TWGRas.debug(2048L,
                   "pSetStartDate: date = " + date);

      if (setComboTime)
      {
         int hour = tempCal.get(Calendar.HOUR_OF_DAY);
         int min = tempCal.get(Calendar.MINUTE);

         durationStartTime.setSelectedTime(hour, min);
      }

      // With setComboTime false, the time field keeps its own value and overrides the date's time,
      // which is how the For recomputations keep the user's chosen time.
      tempCal.set (Calendar.HOUR_OF_DAY, durationStartTime.getHours());
      tempCal.set (Calendar.MINUTE, durationStartTime.getMinutes());
      tempCal.set (Calendar.SECOND, 0);
      durationStartDate.setDate (tempCal.getTime());
   }

   /**
    * Same steps as pSetStartDate, for the until date and time fields. The seconds are set to 0
    * here, although DialogSettings gives until dates one second.
    */
   private void pSetUntilDate(Date date, boolean setComboTime)
   {
      GregorianCalendar tempCal2 = new GregorianCalendar();
      tempCal2.setTime (date);

      if (setComboTime)
      {
         int hour = tempCal2.get(Calendar.HOUR_OF_DAY);
         int min = tempCal2.get(Calendar.MINUTE);

         durationUntilTime.setSelectedTime(hour, min);
      }

      tempCal2.set (Calendar.HOUR_OF_DAY, durationUntilTime.getHours());
      tempCal2.set (Calendar.MINUTE, durationUntilTime.getMinutes());
      tempCal2.set (Calendar.SECOND, 0);
      durationUntilDate.setDate (tempCal2.getTime());
   }

   private void pSetCustomDates(Vector dates)
   {
      // The model keeps the Vector itself, not a copy, so the list model and DialogSettings edit
      // one shared list of custom dates.
      intervalListModel.setCustomDates(dates);
   }

   /**
    * Selecting a new index fires itemStateChanged, which swaps the frequency and interval models
    * for that type.
    */
   private void pSetRepeatType(int repeatType)
   {
      repeatTypeComboBox.setSelectedIndex(repeatType);

      // Selects entries 0 and 1 as a starting selection. setDialogControls then overwrites it with
      // the stored indices for every type except 0 and 7.
      int [] intervaldummy = {0,1}; //should be enough for initialization we don't neeed all of it
      pSetSelectedIndices(intervaldummy); 
      
   }

   private void pSetRepeatFrequency(int repeatFrequency)
   {
      frequencyComboBox.setSelectedIndex(repeatFrequency);
   }

   private void pSetSelectedIndices(int[] selectedIndices)
   {
      intervalList.setSelectedIndices(selectedIndices);
   }

   private void pSetDurationIntervalCount(int durationIntervalCount)
   {
      durationTicks.setValue(durationIntervalCount);
   }

   private void pSetDurationInterval(int durationInterval)
   {
      durationPeriod.setSelectedIndex(durationInterval);
   }

   /**
    * Any value other than 0 or 1 selects Forever. setSelected does not fire ActionEvents, so
    * actionPerformed does not run, and the enabled states are set separately by
    * pSetDurationControls.
    */
   void pSetDurationEndBasis(int durationEndBasis)
   {
      if (durationEndBasis == 0)
      {
         durationUntil.setSelected(true);
      }
      else if (durationEndBasis == 1)
      {
         durationFor.setSelected(true);
      }
      else
      {
         durationForever.setSelected(true);

      }
   }

   void pSetWeekendAction(int weekendAction)
   {
      weekendComboBox.setSelectedIndex(weekendAction);
   }

   /**
    * Uses the type currently selected in the combo box, not the one in settings, which can differ
    * while a type change is in progress.
    */
   private void pSetDurationControls(int selectedDuration)
   {
      pSetDurationControls(selectedDuration, pGetRepeatType());
   }

   /**
    * Enables the end controls for one end basis and repeat type, then rebuilds the summary. For
    * example, weekly (3) with For (1) enables the spin field and period combo, disables the until
    * fields and leaves all three radios enabled. Types 0 and 7 disable the radios and until fields
    * whatever the basis.
    */
   private void pSetDurationControls(int selectedDuration, int repeatType)
   {
            
      switch (selectedDuration)
      {
      // The until fields are editable only for types that really repeat; once (0) and custom (7)
      // get their end from elsewhere.
      case 0:
         // user will select (and reflect) an abolute date that will define the interval.
         durationUntilDate.setEnabled(repeatType != 0 &&
                                      repeatType != 7);
         durationUntilTime.setEnabled(
            repeatType != 0 &&
            repeatType != 7
         );
         // The For controls are disabled whenever Until is chosen, even if they hold values from
         // earlier.
         durationTicks.setEnabled(false);
         durationPeriod.setEnabled(false);
         break;

      // The until fields are disabled here because the until date is derived from start plus count
      // periods.
      case 1:
         // user will define the number of runs for this the interval,
         // or the number of durationPeriods, and will reflect the
         // absolute date representing the end of the above defined
         // interval, using the above defined durationPeriod.
         durationUntilDate.setEnabled(false);
         durationUntilTime.setEnabled(false);
         durationTicks.setEnabled(true);
         durationPeriod.setEnabled(true);
         break;

      // Only this branch touches the start date field's enabled state; the other branches leave it
      // as they find it.
      case 2:
         // the start date is editable unless custom dates are used.
         durationStartDate.setEnabled(repeatType != 7);

         // "forever" never has a until-date.
         durationUntilDate.setEnabled(false);
         durationUntilTime.setEnabled(false);
         durationTicks.setEnabled(false);
         durationPeriod.setEnabled(false);
         break;

      }

      // All three end options are usable only for types 1 to 6; once and custom have no
      // user-chosen end.
      boolean flag = repeatType != 0 &&
         repeatType != 7;

      durationUntil.setEnabled(flag);
      durationFor.setEnabled(flag);
      durationForever.setEnabled(flag);

      // Every change of end controls ends by rebuilding the summary text.
      adjustSpecs();
   }

   /**
    * Builds a multi-line dump of every stored setting for logging and the test main. Custom
    * repeats list their dates; other types list their selected indices.
    */
   public String toDebugString()
   {
	  int [] selectedIndices;
 	  Vector customDates;
	  int settingsRepeatType;
	  StringBuffer buf = new StringBuffer("Current dialog settings:");      

	  settingsRepeatType = settings.getRepeatType();

	  buf.append("\n   repeatType            = "+settings.getRepeatType());
      buf.append("\n   repeatFrequency       = "+settings.getRepeatFrequency());

      // Custom repeats show their dates with the shared short date format, which includes no time.
      if (settingsRepeatType == 7)
      {
		 int i;
         buf.append("\n   custom dates          = { ");
         customDates = settings.getCustomDates();
			
		 if (customDates.size() == 0)
		    buf.append("empty ");
		 else
		 {
			for (i=0; i < customDates.size(); i++)
			{
				buf.append(dateFormat.format((Date)customDates.elementAt(i)));

				if (i < customDates.size()-1)
				   buf.append(", ");
			}
		 }
      }
	  else
	  {
		 int i;

         selectedIndices = settings.getSelectedIndices();      
		 buf.append("\n   selectedIndices       = { ");

		 if (selectedIndices.length == 0)
		    buf.append("empty ");
		 else
		 {			 
			for (i=0; i < selectedIndices.length; i++)
			{
				buf.append(selectedIndices[i]);

				if (i < selectedIndices.length-1)
				   buf.append(", ");
			}
		 }
	  }

	  buf.append(" }");    	  

      buf.append("\n   startDate             = "+settings.getStartDate());
      buf.append("\n   untilDate             = "+settings.getUntilDate());
      buf.append("\n   durationEndBasis      = "+settings.getDurationEndBasis());
      buf.append("\n   durationInterval      = "+settings.getDurationInterval());
      buf.append("\n   durationIntervalCount = "+settings.getDurationIntervalCount());
      buf.append("\n   weekendAction         = "+settings.getWeekendAction());

      return buf.toString();
   }

   void adjustSpecs()
   {
      //  text
      specsText.setText("");
      // The summary shown is whatever DialogSettings last built; this method does not rebuild it.
      specsText.setText(settings.toString());
      
      // The text may change the summary's preferred height, so the layout is redone and the dialog
      // repainted.
      invalidate();
      validate();
      repaint();

   }

   public void valueChanged(ListSelectionEvent event)
   {
      // List selection is ignored while autoUpdate is off, which covers loading the controls and
      // swapping the interval list for a new repeat type.
      if (event.getSource()==intervalList && settings.getAutoUpdate())
      {

         // While a decoded trigger is still being loaded, the stored indices are reapplied in
         // place of the list's selection, so the decoded days or dates stay in the summary.
         if (settings.restoredtrigger)
            settings.setSelectedIndices(settings.selectedIndices);
         else                      
            settings.setSelectedIndices(intervalList.getSelectedIndices());
      }
   }

   public void stateChanged(ChangeEvent event)
   {
      Object eventSource = event.getSource();

      // The start time applies to the start instant, or, for custom repeats, to every custom date
      // while keeping each date's day.
      if (eventSource == durationStartTime)
      {
         if (durationStartTime.isTimeValid())
         {
            int hour = durationStartTime.getHours();
            int min  = durationStartTime.getMinutes();

            // Custom dates and the list model share one Vector, so the new times are seen by the
            // list and later by getBytes.
            if (pGetRepeatType() == 7)
               settings.adjustCustomTimes(hour, min);
            else
            {
               settings.setStartTime(hour, min);
            }

            //update the endTime if it's based on intervals (will cause an update to the et time in DailogSettings..)
            if (pGetDurationEndBasis() == 1)
            {
               // With For, the count and period are reapplied, which recomputes the until date
               // from the changed start, and the result is shown without touching the until time
               // field.
               settings.setDurationIntervalCount(durationTicks.getValue());
               settings.setDurationInterval(durationPeriod.getSelectedIndex());
               pSetUntilDate(settings.getUntilDate(), false);
            }

         }

         // OK is re-enabled on any time edit, even an invalid one; checkForOk decides again when
         // OK is pressed.
         mainOK.setEnabled(true);
      }
      else if(eventSource == durationUntilTime)
      {
         // An invalid until time is not stored, but the last valid one stays in settings.
         if (durationUntilTime.isTimeValid())
            settings.setUntilTime(durationUntilTime.getHours(),
                                  durationUntilTime.getMinutes());

         mainOK.setEnabled(true);
      }
   }

   public void itemStateChanged(ItemEvent event)
   {
      Object eventSource = event.getSource();

      // A combo change fires a DESELECTED event for the old item and a SELECTED event for the new
      // one; only the latter is handled.
      if (event.getStateChange() == ItemEvent.SELECTED)
      {
         // Switches the repeat type. autoUpdate stays off while the frequency and interval models
         // are swapped and the controls are re-enabled, so the events those changes cause only
         // store values and do not rebuild the summary. After that, setRepeatType stores the new
         // type and selects the first list entry. Example: type 4 gives the monthly frequency
         // list, the month-date list, weekend handling enabled and custom dates disabled.
         if (eventSource == repeatTypeComboBox)
         {
            // Update the frequency and interval models first so they hold
            // the content for the new type; setRepeatType is called last.
		    int repeatType = repeatTypeComboBox.getSelectedIndex();

		    settings.setAutoUpdate(false);

		    // Type 0 and 7 rows in the frequency table are null, which empties the combo and
		    // disables it.
		    frequencyComboBoxModel.setIntervalType(repeatType);
		    intervalListModel.setIntervalType(repeatType);      // for weekly and monthly choices

            boolean customFlag = false;
            boolean weekendFlag = true;

            // What kind of repeat is it?
            switch (repeatType)
            {

            	// There is no break after case 7, so custom also falls into weekendFlag = false.
            	// Types 2, 4 and 6 keep weekend handling enabled; every other type disables it.
            	case 7:
		            customFlag = true;  // Yes! ==> Custom Dates
            	case 0:    // No! ==> One-Time OR Custom Dates
            	case 1:
            	case 3:
            	case 5:
                	weekendFlag = false;
                	break;
            }
     
            // The date field and both buttons are enabled only for custom repeats.
            customDate.setEnabled(customFlag);
            customAdd.setEnabled(customFlag);
            customDelete.setEnabled(customFlag);
            // The combo is only disabled; the stored weekendAction keeps its last value.
            weekendComboBox.setEnabled(weekendFlag);

            // Set the duration controls after updating the components; this
            // triggers adjustSpecs() which builds the selection text.
            if (repeatType != 0 &&
                repeatType != 7)		// User can control duration time
            {
				    // Repeating types keep whichever end option is selected, and the layout
				    // follows it.
				    pSetDurationControls(pGetDurationEndBasis());
            }
	        else // Just one time ==> no duration end basis
            {
    		    // Once and custom use the Forever layout: until and For controls disabled, and the
    		    // start date editable only when not custom.
    		    pSetDurationControls(2, repeatType);
            }
	        
	        // autoUpdate must be on before setRepeatType, so its list selection and summary update
	        // take effect.
	        settings.setAutoUpdate(true);
            // Now set the repeat type. this causes a update to populate and start with a selection.
            settings.setRepeatType(repeatType);
               
         }
         else if (eventSource == frequencyComboBox)
         {
            // While a decoded trigger is still being loaded, the stored frequency is kept and the
            // combo's current index is ignored.
            if (settings.restoredtrigger)
               settings.setRepeatFrequency(settings.repeatFrequency);
            else
               settings.setRepeatFrequency(frequencyComboBox.getSelectedIndex());

         }
         else if (eventSource == durationPeriod)
         {
            // The period change recomputes the until date even when Until or Forever is selected,
            // because this path does not check the end basis.
            settings.setDurationInterval(durationPeriod.getSelectedIndex());

            pSetUntilDate(settings.getUntilDate(), false);
         }
         else if (eventSource == weekendComboBox)
         {
            // The weekend index is stored as it is.
            settings.setWeekendAction(weekendComboBox.getSelectedIndex());
         }
      }
   }

   /**
    * Hides the dialog and releases one thread waiting in showRepeatDialog. The setVisible override
    * keeps or rolls back the settings depending on whether OK was pressed, so okayPressed or
    * cancelPressed must run before this.
    */
   private void dialogCancel()
   {
      // Hiding happens before the waiter is released, so by the time showRepeatDialog returns the
      // snapshot has already been kept or restored.
      setVisible(false);

      synchronized(RepeatDialog.this)
      {
         // The flag is set under the monitor, matching the waiting loop's test in
         // showRepeatDialog.
         inputDone = true;
         RepeatDialog.this.notify();
      }
   }

   /**
    * Handles the end-option radios, the spin field, the command buttons and the custom Add and
    * Delete buttons. Each radio stores its end basis and updates the enabled controls, and the For
    * radio also recomputes the until date.
    */
   public void actionPerformed(ActionEvent event)
   {
      Object eventSource = event.getSource();

      // The end basis is stored after pSetDurationControls has already rebuilt the summary;
      // setDurationEndBasis then rebuilds it again with the new basis.
      if (eventSource == durationUntil)
      {
         pSetDurationControls(0);
         settings.setDurationEndBasis(0);
         durationFor.setSelected(false);
      }
      else if (eventSource == durationFor)
      {
         // Choosing For applies the count and period on screen at once, so the until date and
         // summary reflect them even before any spin.
         pSetDurationControls(1);
         settings.setDurationEndBasis(1);
         settings.setDurationIntervalCount(durationTicks.getValue());
         settings.setDurationInterval(durationPeriod.getSelectedIndex());
         pSetUntilDate(settings.getUntilDate(), false);

      }
      else if (eventSource == durationForever)
      {
         // Forever keeps the stored until date, but it is no longer shown, returned or used in the
         // summary.
         pSetDurationControls(2);
         settings.setDurationEndBasis(2);
      }
      else if (eventSource == durationTicks)
      {
         // Spin action events are ignored while autoUpdate is off, so loading the controls does
         // not recompute the until date.
         if (settings.getAutoUpdate())
         {
			//Update here too as users might da the Spin back and forth
			//so the values  will never change
            settings.setDurationIntervalCount(durationTicks.getValue());
            pSetUntilDate(settings.getUntilDate(), false);
         }
      }
      else if (eventSource == mainOK)
      {
         // OK closes the dialog only when every check passes; otherwise checkForOk has shown an
         // error and the dialog stays open.
         if (checkForOk())
         {
            settings.okayPressed();
            dialogCancel();
         }
      } else if (eventSource == mainCancel) {
         // The flag is cleared first, so the hide in dialogCancel restores the snapshot.
         settings.cancelPressed();
         dialogCancel();
      } else if (eventSource == mainReset) {
         // Restores the snapshot and reloads the controls; the dialog stays open.
         settings.reset();
      } else if (eventSource == customAdd) {
         // Call the customDate.getDate which will validate the input.
         Date date = customDate.getDate();
         // A null date from the field means nothing valid was entered, and the click is ignored.
         if (date!=null)
         {
            // The date gets the start time field's hour and minute and joins the list in ascending
            // order, ignoring duplicates.
            intervalListModel.addCustomDate(date,
                                            durationStartTime.getHours(),
                                            durationStartTime.getMinutes());
            // The start and until follow the earliest and latest custom dates, so the start time
            // field and the stored range match the list.
            settings.setStartDate(intervalListModel.getCustomStartDate());
            settings.setUntilDate(intervalListModel.getCustomUntilDate());

            settings.adjustSpecs();
         }
      } else if (eventSource == customDelete) {
         // Removal runs from the last selected index to the first, so earlier removals do not
         // shift indices still to be removed. For example, {1, 3} removes 3 and then 1.
         int [] indices = intervalList.getSelectedIndices();
         // Indices outside the current list size are skipped.
         for (int i=indices.length-1; i>-1; i--) {
            if (indices[i] < settings.getCustomDates().size() && indices[i] >= 0) {
               intervalListModel.removeCustomDate(indices[i]);
            }
         }
         // With the list now empty, start and until fall back to the snapshot values.
         settings.setStartDate(intervalListModel.getCustomStartDate());
         settings.setUntilDate(intervalListModel.getCustomUntilDate());
         settings.adjustSpecs();
      }
   }

   /**
    * Recomputes the until date from start plus the new count. Unlike the spin field's action path,
    * this does not check autoUpdate.
    */
   public void adjustmentValueChanged(AdjustmentEvent e)
   {
	   if (e.getSource() == durationTicks)
	   {
		   //spin value changed and adjustment ended..
		   settings.setDurationIntervalCount(durationTicks.getValue());
		   pSetUntilDate(settings.getUntilDate(), false);
		   return;
	   }
   }

   /**
    * Unless the dialog was cleaned up, hiding keeps the current settings as the new snapshot when
    * OK was pressed and rolls back to the snapshot otherwise. Showing takes a snapshot and reloads
    * the controls.
    */
   public void setVisible(boolean b)
   {
      // After pCleanUp the settings code would reach nulled controls, so only the window is shown
      // or hidden.
      if (!clean)
      {
         // The okay flag is not cleared here, so it stays as the last OK or Cancel press left it.
         if (!b) {
            if (settings.isOkay())
               settings.save();
            else
               settings.reset();

         }

         else {
            // Showing re-takes the snapshot, so a Cancel during this showing returns to the values
            // at this moment.
            settings.save();
            settings.setDialogControls();
         }
      }

      super.setVisible(b);

   }

   /**
    * Each field is tested for null, so this is harmless when called after pCleanUp has dropped the
    * fields.
    */
   private void dismissCalendarFields()
   {
      if (customDate!=null) customDate.dismiss();
      if (durationStartDate!=null) durationStartDate.dismiss();
      if (durationUntilDate!=null) durationUntilDate.dismiss();
   }

    
   /**
    * Adds a component to a container with GridBagConstraints that fill both ways and anchor
    * north-west. The container's layout must be a GridBagLayout, or the cast fails with
    * ClassCastException. A null insets keeps GridBagConstraints' default of no insets.
    */
   private static void makeGridBagLayoutItem(Container cont, Component comp,
                                             int x, int y, int w, int h, double weightx, double weighty,
                                             Insets insets, int ipadx)
   {
      // Every container passed in this file is built with new GridBagLayout(), so the cast holds
      // for all the calls shown.
      GridBagLayout gbl = (GridBagLayout) cont.getLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.BOTH;
      c.gridx = x;
      c.gridy = y;
      c.gridwidth = w;
      c.gridheight = h;
      c.weightx = weightx;
      c.weighty = weighty;
      c.ipadx = ipadx;

      if (insets != null)
         c.insets = insets;
            
      // The component is added first and its constraints are set on the layout right after; both
      // happen before the next layout pass, so the order between them does not change the result.
      cont.add(comp);
      gbl.setConstraints(comp,c);
   }

   /**
    * Same as the full form with no extra internal width.
    */
   private static void makeGridBagLayoutItem(Container cont, Component comp,
                                             int x, int y, int w, int h, double weightx, double weighty,
                                             Insets insets)
   {
      makeGridBagLayoutItem (cont, comp, x, y, w, h, weightx, weighty, insets, 0);
   }
	


   /**
    * Closing the window counts as Cancel: the snapshot is restored and any waiting caller is
    * released.
    */
   public void windowClosing(WindowEvent e)
   {
      settings.cancelPressed();

      dialogCancel();
   }

   /**
    * Test entry point: shows a dialog for the current date in a bare frame, prints which button
    * flag is set and the debug dump, then exits the JVM.
    */
   public static void main(String[] argv) {
      UFFrame f = new UFFrame("Repeat Test");

      f.setResizable(true);
		
      f.getContentPane().removeAll();

      f.getContentPane().setLayout(new BorderLayout());

      f.getRootPane().setBackground(TWGConsoleColor.getWindowColor());
      f.getContentPane().setBackground(TWGConsoleColor.getWindowColor());
      f.getLayeredPane().setBackground(TWGConsoleColor.getWindowColor());
      f.setBackground(TWGConsoleColor.getMenuColor());

      // The Date constructor starts this test as a one-time run at the current moment.
      RepeatDialog rep = new RepeatDialog(f,new Date());
      rep.setVisible(true);

      // The flags are read right after setVisible(true) returns; cleanup is never called before
      // exit.
      if (rep.isOkay())
         System.out.println("Okay button was pressed.");
      else if (rep.isCancel())
         System.out.println("Cancel button was pressed.");

      System.out.println(rep.toDebugString());
      System.exit(0);
   }

   /**
    * Supplies the frequency combo with a list that depends on the repeat type: hourly, daily,
    * weekly, monthly or yearly step sizes. The selected index is stored as repeatFrequency and
    * fills slot 0 of the summary through getString.
    */
   class FrequencyComboBoxModel extends AbstractListModel
      implements ComboBoxModel
   {
      private String[] hourlyChoices = {
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "EveryHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every2ndHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every3rdHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every4thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every5thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every6thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every7thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every8thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every9thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every10thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every11thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every12thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every13thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every14thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every15thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every16thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every17thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every18thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every19thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every20thHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every21stHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every22ndHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every23rdHour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every24thHour")
      };

      private String[] dailyChoices = {
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "EveryDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every2ndDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every3rdDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every4thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every5thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every6thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every7thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every8thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every9thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every10thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every11thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every12thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every13thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every14thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every15thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every16thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every17thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every18thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every19thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every20thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every21stDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every22ndDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every23rdDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every24thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every25thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every26thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every27thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every28thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every29thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every30thDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every31stDay")
      };

      private String[] weeklyChoices = {
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "EveryWeek"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every2ndWeek"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every3rdWeek"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every4thWeek"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every5thWeek"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every6thWeek"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every7thWeek"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every8thWeek")
      };
            
      private String[] monthlyChoices = {
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "EveryMonth"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every2ndMonth"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every3rdMonth"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every4thMonth"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every5thMonth"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every6thMonth"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every7thMonth"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every8thMonth"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every9thMonth"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every10thMonth"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every11thMonth"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every12thMonth") };  

      private String[] yearlyChoices = {
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "EveryYear"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every2ndYear"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every3rdYear"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every4thYear"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every5thYear"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every6thYear"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every7thYear"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every8thYear"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every9thYear"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Every10thYear") };  
            

                         
      /**
       * Rows are indexed by repeat type code. Once and custom have null rows and no frequency, and
       * types 4 and 5 share the monthly list.
       */
      private String[][] allChoices = {
         null,
         hourlyChoices,
         dailyChoices,
         weeklyChoices,
         monthlyChoices,
         monthlyChoices,
         yearlyChoices,
         null
      };

      private int intervalType;
      private String[] currentList;
      private Object currentValue;

      /**
       * The constructor's type only fills the initial list; itemStateChanged replaces it when the
       * user picks a type.
       */
      FrequencyComboBoxModel(int initIntervalType)
      {
         setIntervalType(initIntervalType);
      }

      /**
       * Swaps the list for a repeat type and selects its first entry, with remove, add and change
       * events so the combo box refreshes. For example, type 2 loads the 31 daily entries and
       * selects the first one. A null row empties the list and disables the combo.
       */
      public void setIntervalType(int intervalType)
      {
         int x=0;
         // The removal event covers the whole old list, 0 to length minus 1.
         if (currentList != null)
         {
            int y = currentList.length-1;
            if (y < 0)
               y = 0;
            fireIntervalRemoved(this, 0, y);
         }

         this.intervalType = intervalType;
         // An index outside 0 to 7 throws ArrayIndexOutOfBoundsException here.
         currentList = allChoices[intervalType];

         if (currentList != null)
         {
            // The selection is the string itself, so the combo's selected index is found by
            // matching this value in the new list.
            currentValue = currentList[0];

            x = currentList.length-1;
            if (x < 0)
               x = 0;
            fireIntervalAdded(this, 0, x);
         }
         else
            currentValue = null;

         // The model is built in buildView before the combo box that uses it, so the combo can
         // still be null on the first call.
         if (frequencyComboBox!=null)
            frequencyComboBox.setEnabled(currentList != null);

         fireContentsChanged(this, 0, x);
      }

      public int getIntervalType()
      {
         return intervalType;
      }

      /**
       * Used by the summary to turn a stored frequency index into text. Types 0 and 7 have null
       * rows, and adjustSpecs asks only for types 1 to 6.
       */
      public String getString(int intervalType, int index)
      {
         return allChoices[intervalType][index];
      }

      /**
       * Finds the entry with the most characters across all five lists; pixel widths are not
       * compared. The <= test hands ties to the later entry, so the yearly list wins a tie.
       */
      public String getLongestString ()
      {
         String longest = "";
         int i, length = 0;

         for (i = 0; i < hourlyChoices.length; i ++)
         {
            if (length <= hourlyChoices [i].length())
            {
               longest = hourlyChoices [i];
               length = longest.length();
            }
         }

         for (i = 0; i < dailyChoices.length; i ++)
         {
            if (length <= dailyChoices [i].length())
            {
               longest = dailyChoices [i];
               length = longest.length();
            }
         }

         for (i = 0; i < weeklyChoices.length; i ++)
         {
            if (length <= weeklyChoices [i].length())
            {
               longest = weeklyChoices [i];
               length = longest.length();
            }
         }

         for (i = 0; i < monthlyChoices.length; i ++)
         {
            if (length <= monthlyChoices [i].length())
            {
               longest = monthlyChoices [i];
               length = longest.length();
            }
         }

         for (i = 0; i < yearlyChoices.length; i ++)
         {
            if (length <= yearlyChoices [i].length())
            {
               longest = yearlyChoices [i];
               length = longest.length();
            }
         }
            
         return longest;
      }

      // AbstractListModel methods
      public int getSize()
      {
         // An empty or null list reports size 0, so the combo shows nothing for once and custom.
         return currentList!=null?currentList.length:0;
      }

      // ComboBoxModel methods
      public void setSelectedItem(Object anObject)
      {
         // Firing with -1, -1 signals a change of the selected item only, as Swing's own combo box
         // model does.
         currentValue = anObject;
         fireContentsChanged(this, -1, -1);
      }

      public Object getSelectedItem()
      {
         return currentValue;
      }

      public Object getElementAt(int index)
      {
         // An empty string stands in when no list is loaded; getSize is 0 then, so the combo box
         // does not ask for elements.
         return currentList!=null?currentList[index]:"";
      }
   }

   /**
    * Supplies the interval list: weekdays for weekly (3), month dates for monthly by date (4), nth
    * weekdays for monthly by weekday (5), and the shared custom-date Vector for custom (7).
    * Selected row indices are stored as selectedIndices and turned back into text for the summary
    * through getString.
    */
   private class IntervalListModel extends AbstractListModel
   {
      /**
       * Sunday comes first, so a row index equals Calendar.DAY_OF_WEEK minus 1; the default
       * DialogSettings constructor uses that to select today.
       */
      private String[] days = {
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Sunday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Monday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Tuesday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Wednesday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Thursday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Friday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Saturday")
      };

      /**
       * The 31 day numbers come first, then the last-day and working-day entries. Each row index
       * is stored as it is in the trigger, so this order is part of the encoded format.
       */
      private String[] dates = {
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "1st"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "2nd"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "3rd"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "4th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "5th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "6th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "7th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "8th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "9th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "10th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "11th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "12th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "13th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "14th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "15th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "16th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "17th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "18th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "19th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "20th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "21st"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "22nd"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "23rd"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "24th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "25th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "26th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "27th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "28th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "29th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "30th"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "31st"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "LastDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "LastWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "1stWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "2ndWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "3rdWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "4thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "5thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "6thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "7thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "8thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "9thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "10thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "11thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "12thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "13thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "14thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "15thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "16thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "17thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "18thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "19thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "20thWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "21stWorkingDay"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "22ndWorkingDay")
      };
   
      /**
       * Seven entries for each of five ordinal positions, with Sunday first in each group. Index
       * 9, for example, is the second Tuesday.
       */
      private String[] nthDays = {
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "FirstSunday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "FirstMonday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "FirstTuesday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "FirstWednesday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "FirstThursday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "FirstFriday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "FirstSaturday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "2ndSunday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "2ndMonday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "2ndTuesday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "2ndWednesday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "2ndThursday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "2ndFriday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "2ndSaturday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "3rdSunday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "3rdMonday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "3rdTuesday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "3rdWednesday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "3rdThursday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "3rdFriday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "3rdSaturday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "4thSunday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "4thMonday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "4thTuesday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "4thWednesday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "4thThursday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "4thFriday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "4thSaturday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "LastSunday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "LastMonday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "LastTuesday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "LastWednesday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "LastThursday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "LastFriday"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "LastSaturday")
      };
            
            

      /**
       * Rows are indexed by repeat type code. Only weekly and the two monthly types have fixed
       * lists; custom uses customDates instead.
       */
      private String[][] allChoices = {
         null,
         null,
         null,
         days,
         dates,
         nthDays,
         null, 
         null
      };

      /**
       * Set only through setCustomDates, which each DialogSettings constructor calls with its own
       * Vector; type 7 needs it set before use.
       */
      private Vector customDates;
      /**
       * A scratch calendar reused by the custom-date methods; each use begins with setTime.
       */
      private GregorianCalendar cal = new GregorianCalendar();
      private int intervalType;
      private String[] currentList;

      IntervalListModel(int initIntervalType)
      {
         setIntervalType(initIntervalType);
      }

      /**
       * Swaps the list for a repeat type and fires remove, add and change events. For type 7, the
       * added range comes from the custom-date Vector's size instead of a fixed list.
       */
      public void setIntervalType(int intervalType)
      {
         int x = 0;
         if (currentList != null)
         {
            int y = currentList.length;
            if (y < 0)
               y = 0;
            fireIntervalRemoved(this, 0, y);
         }

         this.intervalType = intervalType;

         // An index outside 0 to 7 throws ArrayIndexOutOfBoundsException here.
         currentList = allChoices[intervalType];

         // Custom dates are counted from the shared Vector, so setCustomDates must have run before
         // type 7 is selected.
         if (intervalType == 7)
         {
            x = customDates.size() - 1;
            if (x < 0)
               x = 0;
            fireIntervalAdded(this, 0, x);
         }
         else if (currentList != null)
         {
            x = currentList.length - 1;
            if (x < 0)
               x = 0;
            fireIntervalAdded(this, 0, x);
         }

         fireContentsChanged(this, 0, x);
      }

      public int getIntervalType()
      {
         return intervalType;
      }

      public String getString( int intervalType, int index)
      {
         return allChoices[intervalType][index];
      }

      /**
       * Returns seven, the length of the weekday list.
       */
      public int getViewableLines()
      {
         return days.length;
      }

      public String getLongestString ()
      {
         String longest = "";
         int i, length = 0;

         for (i = 0; i < days.length; i ++)
         {
            if (length <= days [i].length())
            {
               longest = days [i];
               length = longest.length();
            }
         }

         for (i = 0; i < dates.length; i ++)
         {
            if (length <= dates [i].length())
            {
               longest = dates [i];
               length = longest.length();
            }
         }

         for (i = 0; i < nthDays.length; i ++)
         {
            if (length <= nthDays [i].length())
            {
               longest = nthDays [i];
               length = longest.length();
            }
         }

         return longest;
      }

      /**
       * Custom mode reports the live Vector's size, so adding or removing dates changes the list
       * size at once.
       */
      public int getSize()
      {
         if(intervalType == 7)
         {
            return customDates.size();
         }
         return currentList!=null?currentList.length:0;
      }

      public Object getElementAt(int index)
      {
         if (intervalType == 7)
         {
            // Custom rows show only the date in the shared short format; the time of day stored in
            // each Date is not shown.
            return dateFormat.format((Date)customDates.elementAt(index));
         }
         else
         {
            return currentList!=null?currentList[index]:"";
         }
      }

      /**
       * Adds a date to the shared Vector in ascending order, skipping one already present.
       * Example: with [Mar 1, Mar 10], adding Mar 5 stops the scan at index 1 and inserts there.
       */
      private void addCustomDate(Date date)
      {
         // Presence is decided by Date.equals, meaning the same millisecond, so the same day with
         // a different time is a separate entry.
         if (!customDates.contains(date))
         {
            int i;
            // The scan stops at the first later date; a date later than all of them ends with i
            // equal to the size and is appended.
            for (i = 0; i < customDates.size(); i ++)
            {
               if (date.before((Date)customDates.elementAt(i)))
               {
                  break;
               }
            }

            // The Vector is the one DialogSettings holds, so the new date is also seen by getBytes
            // and the summary.
            customDates.insertElementAt(date, i);

            int y = customDates.size() - 1;

            if (y < 0)
               y = 0;

            // The add event is fired for the last index, not for the insertion index i.
            fireIntervalAdded(this, y, y);
         }
      }

      public void addCustomDate(Date date, int hour, int minute)
      {
         cal.setTime(date);
         cal.set(Calendar.HOUR_OF_DAY, hour);
         cal.set(Calendar.MINUTE, minute);
         // Seconds and milliseconds are cleared, so the same day added twice with the same start
         // time is caught as a duplicate.
         cal.set(Calendar.SECOND, 0);
         cal.set(Calendar.MILLISECOND, 0);

         addCustomDate(cal.getTime());
      }

      public void removeCustomDate(int index)
      {
         customDates.removeElementAt(index);
         fireIntervalRemoved(this, index, index);
      }

      /**
       * The list is sorted, so the first element is the earliest date. An empty list falls back to
       * the snapshot's start.
       */
      public Date getCustomStartDate()
      {
         return (customDates.size() == 0) ? settings.getResetStartDate() : (Date)customDates.firstElement();
      }

      /**
       * The last element is the latest date; an empty list falls back to the snapshot's until
       * date.
       */
      public Date getCustomUntilDate()
      {
         return (customDates.size() == 0) ? settings.getResetUntilDate() : (Date)customDates.lastElement();
      }

      /**
       * Changes the hour and minute of every custom date in place, keeping its day and its
       * seconds.
       */
      public void adjustCustomTimes(int hour, int minute)
      {
         for (int i = 0; i < customDates.size(); i ++)
         {
            cal.setTime((Date)customDates.elementAt(i));
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            customDates.setElementAt(cal.getTime(), i);
         }
      }

      public Vector getCustomDates()
      {
         return customDates;
      }

      /**
       * Stores the reference, so the model and DialogSettings share one Vector.
       */
      public void setCustomDates(Vector dates)
      {
         customDates = dates;
      }
   }

   /**
    * A combo box whose preferred height follows the plain font instead of the look and feel.
    */
   private class RepeatDialogComboBox extends JComboBox
   {
      public RepeatDialogComboBox(ComboBoxModel aModel)
      {
         super(aModel);
      }

      /**
       * Only the height changes; the width is the look and feel's, unless a preferred size was set
       * directly, as buildView does for two of these combos.
       */
      public Dimension getPreferredSize()
      {
         Dimension dim = super.getPreferredSize();

         if (dim != null)
         {
            FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());

            // The height is the plain font's line height plus 6; a 16 pixel font gives 22.
            dim.height = fm.getHeight() + 6;
         }

         return dim;
      }
   }

   /**
    * Supplies the period combo for the For option: hour, day, week, month and year, in singular or
    * plural form to match the spin value. The row index is stored as durationInterval and picks
    * the Calendar field DialogSettings adds, so this order must match calFields.
    */
   class DurationComboBoxModel extends AbstractListModel
      implements ComboBoxModel, ActionListener
   {
      /**
       * These five entries match calFields in DialogSettings one for one: hour, day of year, week
       * of year, month, year.
       */
      private String[] singularChoices = {
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Hour"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Day"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Week"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Month"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Year")
      };

      private String[] pluralChoices = {
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Hours"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Days"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Weeks"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Months"),
         NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "Years")
      };

      private boolean plural;
      private String[] currentList;
      private Object currentValue;

      /**
       * Registers on durationTicks, so the spin field must exist before this model is built, as it
       * is in buildView.
       */
      DurationComboBoxModel(boolean plural)
      {
         makePlural(plural);
         // A second action listener on the spin field; the dialog's own actionPerformed is also
         // registered there.
         durationTicks.addActionListener(this);
      }

      /**
       * Switches between the singular and plural lists while keeping the selected index. For
       * example, with "Weeks" at index 2, a spin value of 1 selects "Week" at index 2. During
       * construction durationPeriod is still null, so index 1 (the day entry) is selected.
       */
      public void makePlural(boolean plural)
      {
         int x = 1;
         // durationPeriod is assigned only after this model's constructor returns, so the first
         // call uses the default index.
         if (durationPeriod != null)
         {
            x = durationPeriod.getSelectedIndex();
         }

         this.plural = plural;
         if (currentList != null)
         {
            int y = currentList.length-1;		  
            if (y < 0)
              y = 0;
            fireIntervalRemoved(this, 0, y);
         }
		 // Both lists have five entries, so an index taken from one list is valid in the other.
		 currentList = plural ? pluralChoices : singularChoices;

         int y = currentList.length-1;
			
         if (y < 0) 
         	y = 0;
         fireIntervalAdded(this, 0, y);
         // The selection is set to the string from the new list, so the displayed period changes
         // form but keeps its position.
         currentValue = currentList[x];
         fireContentsChanged(this, 0, y);
      }

      // AbstractListModel methods
      public int getSize()
      {
         return currentList.length;
      }

      // ComboBoxModel methods
      public void setSelectedItem(Object anObject)
      {
         currentValue = anObject;
         fireContentsChanged(this, -1, -1);
      }

      public Object getSelectedItem()
      {
         return currentValue;
      }

      public Object getElementAt(int index)
      {
         return currentList[index];
      }

      // ActionListener
      public void actionPerformed(ActionEvent event)
      {
         // A value above 1 selects the plural list, and 1 or less the singular one. The lists are
         // rebuilt only when the form actually changes.
         boolean newPlural = ((SpinField)event.getSource()).getValue()>1;

         if (plural != newPlural)
         {
            makePlural(newPlural);
         }
      }
   }

   /**
    * Holds the schedule values, the snapshot Reset and Cancel return to, and the summary text.
    * autoUpdate gates the summary rebuild and the three-argument start and until setters.
    * restoredtrigger marks a decoded repeating trigger that is still being loaded into the
    * controls.
    */
   private class DialogSettings
   {
      /**
       * Three scratch calendars: cal for the constructors and custom times, cal2 for start values
       * and cal3 for until values. Each is reset with setTime before use.
       */
      private GregorianCalendar cal = new GregorianCalendar();
      private GregorianCalendar cal2 = new GregorianCalendar();
      private GregorianCalendar cal3 = new GregorianCalendar();
      /**
       * One argument array is reused for every MessageFormat call, so slots from an earlier
       * summary can remain where a template does not overwrite them.
       */
      private Object[] formatArgs = new Object[6];
      private boolean okay;
      /**
       * Set by pSet only for repeating trigger types (not 0 or 7), and cleared at the end of
       * setDialogControls.
       */
      private boolean restoredtrigger = false;
      /**
       * Off during construction, so the summary is not built before the controls exist, except
       * where a constructor turns it on itself.
       */
      private boolean autoUpdate = false;

      // Specs strings
      private String oneTimeStr          = NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "OneTime");
      private String hourlyRepeatStr     = NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "HourlyRepeat");
      private String dailyRepeatStr      = NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "DailyRepeat");
      private String weeklyRepeat1Str    = NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "WeeklyRepeat1");
      private String weeklyRepeat2Str    = NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "WeeklyRepeat2");
      private String monthlyRepeat1Str   = NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "MonthlyRepeat1");
      private String monthlyRepeat2Str   = NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "MonthlyRepeat2");
      private String yearlyRepeatStr     = NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "YearlyRepeat");
      private String customRepeatStr     = NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "CustomRepeat");
      private String untilForeverStr     = NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "OpenEndRepeat");
      private String untilDateStr        = NLSUtilities.getNLSString(repeatResourcesBundleName, repeatResources, "ClosedEndRepeat");

      // Dialog data
      private Date startDate;
      /**
       * For the Until option this is user-chosen; otherwise it is start plus durationIntervalCount
       * periods, with its seconds set to 1.
       */
      private Date untilDate;
      private Vector customDates = new Vector();
      private int repeatType;
      private int repeatFrequency;
      private int[] selectedIndices;
      private int durationIntervalCount;
      private int durationInterval;
      private int durationEndBasis;
      private int weekendAction;
      private String specsString;

      // Reset data
      private Date resetStartDate;
      /**
       * The snapshot fields also serve as the custom start and until when the custom-date list
       * becomes empty.
       */
      private Date resetUntilDate;
      private Vector resetCustomDates;
      private int resetRepeatType;
      private int resetRepeatFrequency;
      private int[] resetSelectedIndices;
      private int resetDurationIntervalCount;
      private int resetDurationInterval;
      private int resetDurationEndBasis;
      private int resetWeekendAction;
      private String resetSpecsString;

      // Calendar field added for each duration period choice
      private int [] calFields =
      {	      
         Calendar.HOUR_OF_DAY,
         Calendar.DAY_OF_YEAR,
         Calendar.WEEK_OF_YEAR,
         Calendar.MONTH,
         Calendar.YEAR
      };

      /**
       * Defaults to a weekly run every week on today's weekday, starting now and ending two weeks
       * later, with the Until option. autoUpdate stays off, so no summary is built yet.
       */
      DialogSettings()
      {
         pSetCustomDates(customDates);
         setStartDate();
         repeatType = 3;
         repeatFrequency = 0;
         selectedIndices = new int[1];
         // cal is a fresh calendar at the current time, so Sunday gives index 0 and Wednesday
         // gives index 3 in the weekday list.
         selectedIndices[0] = cal.get(Calendar.DAY_OF_WEEK) - 1;
         durationIntervalCount = 2;
         durationInterval = 2;
         durationEndBasis = 0;
         weekendAction = 0;
         setUntilDate();
         adjustSpecs();
         save();
      }

      /**
       * A one-time run at the given date, with autoUpdate on so the summary is built at once.
       */
      DialogSettings(Date date)
      {
         pSetCustomDates(customDates);
         setStartDate(date);
         repeatType = 0;
         // With a count of 0 the until date equals the start plus one second; the count of 2 set
         // next applies only after a later switch to For.
         durationIntervalCount = 0;  // the initial until date equals the start date
         durationInterval = 2;
         setUntilDate();
         durationIntervalCount = 2;
         repeatFrequency = 0;
         selectedIndices = new int[0];
         durationEndBasis = 0;
         weekendAction = 0;
         // Turned on before adjustSpecs, so this constructor builds a summary; the one-time
         // template needs no control values.
         autoUpdate = true;
         adjustSpecs();
         save();
      }

      /**
       * The same as the date-only constructor, after overriding the hour and minute; seconds and
       * milliseconds come from the given date.
       */
      DialogSettings(Date date, int hour, int min)
      {
         pSetCustomDates(customDates);
         cal.setTime(date);
         cal.set(Calendar.HOUR_OF_DAY, hour);
         cal.set(Calendar.MINUTE, min);
         setStartDate(cal.getTime());
         repeatType = 0;
         durationIntervalCount = 0;  // the initial until date equals the start date
         durationInterval = 2;
         setUntilDate();
         durationIntervalCount = 2;
         repeatFrequency = 0;
         selectedIndices = new int[0];
         durationEndBasis = 0;
         weekendAction = 0;
         autoUpdate = true;
         adjustSpecs();
         save();
      }

      DialogSettings(byte[] trigger, int offset)
      {
         // The custom-date Vector is shared with the list model before decoding, so decoded custom
         // dates appear in the list.
         pSetCustomDates(customDates);
         pSet(trigger, offset);
      }

      /**
       * Re-decodes into this object. Fields not present in the trigger keep their earlier values
       * unless the defaults below replace them.
       */
      void set(byte[] trigger, int offset)
      {
         pSet(trigger, offset);
      }

      private void pSet(byte[] trigger, int offset)
      {
         autoUpdate = false;
         // Reads the trigger from offset onward in the order getBytes writes it. Type 0 has a
         // start time. Type 7 has a count and that many times. Every other type has frequency, end
         // basis, weekend action, an index count, the length-encoded indices, start, until, period
         // and period count.
         IntelByteBuffer buf = new IntelByteBuffer(trigger, offset);
         boolean startDateValid = false;
         boolean untilDateValid = false;
         boolean repeatFrequencyValid = false;
         boolean selectedIndicesValid = false;
         boolean weekendActionValid = false;
         int count;

         // The first four bytes are always the repeat type, and it picks how the rest is read.
         repeatType = buf.ReadLONG();

         switch (repeatType)
         {
         // A one-time trigger holds only the start; the until date is computed below.
         case 0:
            startDate =
			   new Date(buf.ReadLong64());
            startDateValid = true;
            break;
		 // Each custom date is read as a 64-bit millisecond value and appended to the current
		 // Vector.
		 case 7:
			count = buf.ReadLONG();
            for (int i = 0; i < count; i++)
            {
			   customDates.addElement(new Date(buf.ReadLong64()));
            }
			break;
		 // Any type other than 0 and 7 uses the full layout; the field order here must match
		 // getBytes exactly.
		 default:
			repeatFrequency = buf.ReadLONG();
			repeatFrequencyValid = true;
			durationEndBasis = buf.ReadLONG();
			weekendAction = buf.ReadLONG();
			weekendActionValid = true;

            count = buf.ReadLONG();
            // The count is read separately before the length-encoded array, matching getBytes,
            // which writes indices.length before the array.
            selectedIndices = buf.ReadLONGLengthEncodedArray(count);
            selectedIndicesValid = true;

            startDate =
			   new Date(buf.ReadLong64());
            startDateValid = true;

            untilDate = new Date(buf.ReadLong64());
            // Marks that a decoded repeating trigger is being loaded, so the list and frequency
            // handlers reapply these values until setDialogControls finishes.
            restoredtrigger = true;
            untilDateValid = true;

			durationInterval = buf.ReadLONG();
			durationIntervalCount = buf.ReadLONG();
			break;	   
		}

         // Without a decoded start the start is now.
         if (!startDateValid)
            setStartDate();
         else
         {
            // A decoded start already in the past is passed to the calendar field's
            // setConstrainDate. During construction the field does not exist yet and the call is
            // skipped.
            if (startDate.before(new Date()) && durationStartDate != null)
            {
               durationStartDate.setConstrainDate(startDate);
            }
         }

         if (!untilDateValid)
            setUntilDate();
         else
         {
            if (untilDate.before(new Date()) && durationUntilDate != null)
            {
               durationUntilDate.setConstrainDate(untilDate);
            }
         }

         // A missing frequency defaults to 1, not to 0 as the non-trigger constructors use.
         if (!repeatFrequencyValid)
            repeatFrequency = 1;

         // Decoded indices are also pushed into the list at once; otherwise the indices become
         // empty.
         if (selectedIndicesValid)
            pSetSelectedIndices(selectedIndices);
         else
            selectedIndices = new int[0];

         if (!weekendActionValid)
            weekendAction = 0;

         // Stays off while the dialog is still being built; setDialogControls turns it on.
         autoUpdate = (frequencyComboBoxModel != null);
         // The summary is built only when autoUpdate was just turned on, and the snapshot is taken
         // either way, so Reset returns to the decoded trigger.
         adjustSpecs();
         save();
      }

      /**
       * Takes the reset snapshot. Only references are copied: the custom-date Vector and the
       * indices array are shared with the live fields, so in-place edits to them also show in the
       * snapshot.
       */
      private void save()
      {
         resetStartDate = startDate;
         resetUntilDate = untilDate;
         resetCustomDates = customDates;
         resetRepeatType = repeatType;
         resetRepeatFrequency = repeatFrequency;
         resetSelectedIndices = selectedIndices;
         resetDurationIntervalCount = durationIntervalCount;
         resetDurationInterval = durationInterval;
         resetDurationEndBasis = durationEndBasis;
         resetWeekendAction = weekendAction;
         resetSpecsString = specsString;
      }

      /**
       * Restores every snapshot value and reloads the controls. The count and period are written
       * to their controls before setDialogControls, which loads them again with autoUpdate off.
       */
      private void reset()
      {
         startDate = resetStartDate;
         untilDate = resetUntilDate;
         customDates = resetCustomDates;
         repeatType = resetRepeatType;
         repeatFrequency = resetRepeatFrequency;
         selectedIndices = resetSelectedIndices;
         durationIntervalCount = resetDurationIntervalCount;
         durationInterval = resetDurationInterval;
         // These control updates come while autoUpdate may still be on, so the spin and period
         // handlers can recompute the until date at this point.
         pSetDurationIntervalCount(durationIntervalCount);
         pSetDurationInterval(durationInterval);
         durationEndBasis = resetDurationEndBasis;
         weekendAction = resetWeekendAction;
         specsString = resetSpecsString;
         setDialogControls();
         // The custom date entry field is emptied, and focus returns to the repeat type combo.
         customDate.clear(); // clear the reference
         repeatTypeComboBox.requestFocus();
      }

      public void setAutoUpdate(boolean b)
      {
         autoUpdate = b;
      }

      /**
       * Stores the date with the given hour and minute and zero seconds, then rebuilds the
       * summary. The call does nothing while autoUpdate is off, which is how events fired while
       * loading controls are kept out.
       */
      public void setStartDate(Date date, int hour, int minute)
      {
         if (autoUpdate)
         {
            cal2.setTime(date);
            cal2.set(Calendar.HOUR_OF_DAY, hour);
            cal2.set(Calendar.MINUTE, minute);
            cal2.set(Calendar.SECOND, 0);
            startDate = cal2.getTime();
            adjustSpecs();
         }
      }

      /**
       * Keeps the current start day and changes only its hour and minute.
       */
      public void setStartTime(int hour, int minute)
      {
         setStartDate(startDate, hour, minute);
      }

      public void setStartDate(Date date)
      {
         // A null date means now. This setter ignores autoUpdate, unlike the three-argument form.
         startDate = (date==null)?new Date():date;

         cal2.setTime(startDate);
         adjustSpecs();

		 // Only update the time field once the dialog is visible.
         if (isVisible())
            durationStartTime.setSelectedTime(cal2.get(Calendar.HOUR_OF_DAY), cal2.get(Calendar.MINUTE));

      }

      private void setStartDate()
      {
         setStartDate(null);
      }

      /**
       * Like the start setter, but the seconds are set to 1, so a start and until with the same
       * hour and minute are one second apart: 10:00:00 against 10:00:01.
       */
      public void setUntilDate(Date date, int hour, int minute)
      {
         if (autoUpdate)
         {
            cal3.setTime(date);
            cal3.set(Calendar.HOUR_OF_DAY, hour);
            cal3.set(Calendar.MINUTE, minute);
            cal3.set(Calendar.SECOND, 1);
            untilDate = cal3.getTime();
            adjustSpecs();
         }
      }

      /**
       * Keeps the current until day and changes only its hour and minute.
       */
      public void setUntilTime(int hour, int minute)
      {
         setUntilDate(untilDate, hour, minute);
      }

      /**
       * Stores the date as it is; it neither checks autoUpdate nor rebuilds the summary.
       */
      public void setUntilDate(Date date)
      {
         untilDate = date;
      }

      /**
       * Derives the until date as start plus durationIntervalCount periods of the chosen kind. For
       * example, a start of Monday 09:00 with period 1 (days) and count 3 gives Thursday 09:00:01.
       * Adding one month to January 31 gives the last day of February, because
       * GregorianCalendar.add pins the day to the month's end.
       */
      public void setUntilDate()
      {
         cal3.setTime(startDate);

         // The period index picks the Calendar field from calFields; an index outside 0 to 4
         // throws ArrayIndexOutOfBoundsException.
         cal3.add(calFields[durationInterval], durationIntervalCount);
         cal3.set(Calendar.SECOND, 1);

         int hour = cal3.get(Calendar.HOUR_OF_DAY);
         int min = cal3.get(Calendar.MINUTE);
         
         untilDate = cal3.getTime();

		 // Only update the time field once the dialog is visible.
         if (RepeatDialog.this.isVisible())
            durationUntilTime.setSelectedTime(hour, min);
      }

      /**
       * Inserts at the caller's index without sorting or a duplicate check, unlike the list
       * model's addCustomDate.
       */
      public void addCustomDate(Date date, int index)
      {
         customDates.insertElementAt(date, index);
         adjustSpecs();
      }

      public void removeCustomDate(int index)
      {
         customDates.removeElementAt(index);
         adjustSpecs();
      }

      /**
       * Sets every custom date to the given hour and minute with zero seconds, keeping each day.
       * The Vector is shared with the list model, so its entries change too.
       */
      public void adjustCustomTimes(int hour, int minute)
      {
         for (int i = 0; i < customDates.size(); i ++)
         {
            cal.setTime((Date)customDates.elementAt(i));
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, 0);
            customDates.setElementAt(cal.getTime(), i);
         }
      }

      /**
       * Selecting the first list entry fires valueChanged, which stores {0} as the selected
       * indices while autoUpdate is on. Switching to weekly therefore selects Sunday.
       */
      public void setRepeatType(int repeatType)
      {
         this.repeatType = repeatType;
         intervalList.setSelectedIndex(0);
         adjustSpecs();
      }

      public void setRepeatFrequency(int repeatFrequency)
      {
         this.repeatFrequency = repeatFrequency;
         adjustSpecs();
      }

      public void setSelectedIndices(int[] selectedIndices)
      {
         this.selectedIndices = selectedIndices;
         adjustSpecs();
      }

      /**
       * Recomputes the until date from start plus the new count before the summary is rebuilt.
       */
      public void setDurationIntervalCount(int durationIntervalCount)
      {
         this.durationIntervalCount = durationIntervalCount;
         setUntilDate();
         adjustSpecs();
      }

      /**
       * Same as the count setter, but for the kind of period added.
       */
      public void setDurationInterval(int durationInterval)
      {
         this.durationInterval = durationInterval;
         setUntilDate();
         adjustSpecs();
      }

      public void setDurationEndBasis (int durationEndBasis)
      {
         this.durationEndBasis = durationEndBasis;
         adjustSpecs();
      }

      public void setWeekendAction(int weekendAction)
      {
         this.weekendAction = weekendAction;
         adjustSpecs();
      }

      /**
       * Only records the button; the values are kept or rolled back when the dialog is hidden.
       */
      public void okayPressed()
      {
         okay = true;
      }

      public void cancelPressed()
      {
         okay = false;
      }

      public String toString()
      {
         return specsString;
      }

      Date getStartDate()
      {
         return startDate;
      }

      Date getResetStartDate()
      {
         return resetStartDate;
      }

      Date getUntilDate()
      {
         return untilDate;
      }

      Date getResetUntilDate()
      {
         return resetUntilDate;
      }
	
      Vector getCustomDates()
      {
         return customDates;
      }

      int getRepeatType()
      {
         return repeatType;
      }

      int getRepeatFrequency()
      {
         return repeatFrequency;
      }

      /**
       * Returns a copy, so callers cannot change the stored selection.
       */
      int[] getSelectedIndices()
      {
         int[] copy = new int[selectedIndices.length];
         System.arraycopy(selectedIndices, 0, copy, 0, selectedIndices.length);

         return copy;
      }

      int getDurationIntervalCount()
      {
         return durationIntervalCount;
      }

      int getDurationInterval()
      {
         return durationInterval;
      }

      int getDurationEndBasis()
      {
         return durationEndBasis;
      }

      int getWeekendAction()
      {
         return weekendAction;
      }

      boolean isOkay()
      {
         return okay;
      }

      boolean isCancel()
      {
         return !okay;
      }

	  boolean getAutoUpdate(){
		  return autoUpdate;
      }

      /**
       * Encodes the settings for pSet to read back. Type 0 takes 12 bytes; custom takes 8 plus 8
       * per date, so three dates give 32. Other types take 44 fixed bytes plus the length-encoded
       * indices.
       */
      byte[] getBytes()
      {
         IntelByteBuffer buf;

         switch (repeatType)
         {
         case 0:
            // Four bytes for the type and eight for the start's millisecond value.
            buf = new IntelByteBuffer(4 + 8);  // long repeatType; datetime startDate
            buf.WriteLONG(repeatType);
            buf.WriteLong64(startDate.getTime());
            break;
            
         case 7:
            {
               int count = customDates.size();
               int index;
               long time;
		  
               // The type, the count and one 64-bit millisecond value per date, in list order,
               // which is ascending.
               buf = new IntelByteBuffer(4 + (4 + (8 * count)));  // long repeatType; long count; datetime each customDate
			   
               buf.WriteLONG(repeatType);
               buf.WriteLONG(count);
               for (index = 0; index < count; index++)
               {
                  time = ((Date)customDates.elementAt(index)).getTime();
                  buf.WriteLong64(time);
               }
            }
            break;			

         default:
            {
               // Works on a copy of the indices; its length is written as a count ahead of the
               // encoded array.
               int[] indices = getSelectedIndices();

               // The size sums five 4-byte values, the encoded array, two 8-byte times and two
               // more 4-byte values.
               buf = new IntelByteBuffer(4 +				// long repeatType;
                                         4 +				// long repeatFrequency;
                                         4 +				// long durationEndBasis;
                                         4 +				// long weekendAction;
                                         4 +				// long selectedIndices count
                                         IntelByteBuffer.GetLengthEncodedLONGArrayLength(indices,0,indices.length) +
                                         8 +				// datetime startDate
                                         8 +				// datetime untilDate
                                         4 +				// long durationInterval
                                         4				// long durationIntervalCount
               );
				 
               buf.WriteLONG(repeatType);
               buf.WriteLONG(repeatFrequency);
               buf.WriteLONG(durationEndBasis);
               buf.WriteLONG(weekendAction);
               // The count and the array are written in the same order pSet reads them back.
               buf.WriteLONG(indices.length);
               buf.WriteLONGArrayLengthEncoded(indices);
               buf.WriteLong64(startDate.getTime());
               buf.WriteLong64(untilDate.getTime());
               buf.WriteLONG(durationInterval);
               buf.WriteLONG(durationIntervalCount);
            }
            break;
         }
		  
         return buf.GetBuffer();
      }

      /**
       * Loads every setting into the controls with autoUpdate off, so the listener callbacks the
       * changes fire do not write back into the settings. It then rebuilds the summary, turns
       * autoUpdate back on and clears restoredtrigger.
       */
      void setDialogControls()
      {
         // With autoUpdate off, the start and until setters and the spin action path ignore the
         // events these control changes fire.
         autoUpdate = false;
         pSetStartDate(startDate, true);

         Date savedud = null;
             
         // The period combo's item handler and the spin field's adjustment handler recompute
         // untilDate even with autoUpdate off, so a decoded until date is copied first and
         // restored after the controls are loaded.
         if (restoredtrigger)
         {
            // we must always set the until date. 
            savedud = new Date(untilDate.getTime());
                
         }          
         // Selecting the type swaps the frequency and interval models and selects entries 0 and 1,
         // before the stored values are applied below.
         pSetRepeatType(repeatType);          

         // Custom repeats hand the list model the current Vector; the once type skips frequency
         // and indices.
         if (repeatType == 7)
            pSetCustomDates(customDates);          

         else if (repeatType != 0)
         {
            pSetRepeatFrequency(repeatFrequency);
            pSetSelectedIndices(selectedIndices);
         }
            


         // The count is loaded before the period, and both are loaded before the end basis selects
         // which of them are enabled.
         pSetDurationIntervalCount(durationIntervalCount);
         pSetDurationInterval(durationInterval);

         // setSelected fires no ActionEvent, so the enabled states are applied by the
         // pSetDurationControls call below.
         pSetDurationEndBasis(durationEndBasis);

         pSetWeekendAction(weekendAction);
         
         // The stored type is passed explicitly, instead of reading the combo box, so the enabled
         // states follow the settings.
         pSetDurationControls(durationEndBasis, repeatType);

         // The decoded until date is put back and shown with its own hour and minute in the until
         // time field.
         if (restoredtrigger)
         {
            untilDate = new Date(savedud.getTime());
            pSetUntilDate(untilDate, true);    
         }                    

         adjustSpecs();

         autoUpdate = true;

         // Called after autoUpdate is back on, so the dialog shows the summary built by the
         // preceding adjustSpecs.
         RepeatDialog.this.adjustSpecs();

         // From here on, list and frequency events use the controls' values again.
         restoredtrigger = false;
      }

      /**
       * Builds the summary text by filling a resource template with MessageFormat. For n
       * arguments, slot 0 is the frequency text, slots n-3 and n-2 are the start date and time,
       * and slot n-1 is the end text. Slot 1 holds one interval entry when n is 5; with n of 6,
       * slot 1 holds all but the last entry and slot 2 the last. Only the once and custom cases
       * fill the text directly; the others are filled below.
       */
      void adjustSpecs()
      {
         // Nothing is rebuilt while autoUpdate is off, so the summary can lag behind the values
         // until the next rebuild.
         if (autoUpdate)
         {
            String formatStr = "";
            String endFormatStr = "";
            // -1 means no template applies and the summary becomes empty; 0 means formatStr is
            // already the final text.
            int formatArgCount = -1;
        
            // Specs
            switch (repeatType)
            {
            // Once: the one-time template is filled with the start date in slot 0 and the start
            // time in slot 1.
            case 0:
               formatArgCount = 0;
               formatArgs[0] = dateFormat.format(startDate);
               formatArgs[1] = timeFormat.format(startDate);
               formatStr = MessageFormat.format (oneTimeStr, formatArgs);
               break;

            case 1:
               formatStr = hourlyRepeatStr;
               formatArgCount = 4;
               break;

            case 2:
               formatStr = dailyRepeatStr;
               formatArgCount = 4;
               break;

            case 3:
               // A weekly repeat with no selected days keeps -1 and gets an empty summary.
               if (selectedIndices.length == 1)
               {
                  formatStr = weeklyRepeat1Str;
                  formatArgCount = 5;
               }
               else if (selectedIndices.length > 1)
               {
                  formatStr = weeklyRepeat2Str;
                  formatArgCount = 6;
               }
               break;

            // Both monthly types share the templates; getString with the repeat type picks the
            // month-date list for 4 and the nth-weekday list for 5.
            case 4:
            case 5:
               if (selectedIndices.length == 1)
               {
                  formatStr = monthlyRepeat1Str;
                  formatArgCount = 5;
               }
               else if (selectedIndices.length > 1)
               {
                  formatStr = monthlyRepeat2Str;
                  formatArgCount = 6;
               }
               break;

            case 6:
               formatStr = yearlyRepeatStr;
               formatArgCount = 4;
               break;

            // A single custom date uses the one-time template; two or more use the custom
            // template, and an empty list gets an empty summary.
            case 7:
               if (customDates.size() == 1)
               {
                  formatArgCount = 0;
                  formatArgs[0] = dateFormat.format((Date)customDates.elementAt(0));
                  formatArgs[1] = timeFormat.format((Date)customDates.elementAt(0));
                  formatStr = MessageFormat.format(oneTimeStr, formatArgs);
               }
               else if (customDates.size() > 1)
               {
                  formatArgCount = 0;

                  int i;
                  StringBuffer buff = new StringBuffer();
						
                  // Joins every date but the last with ", "; after the loop i indexes the last
                  // date. Three dates give "d1, d2" in slot 0, d3 in slot 1 and d3's time in slot
                  // 2.
                  for (i = 0; i < customDates.size() - 1; i++)
                  {
                     buff.append(dateFormat.format((Date)customDates.elementAt(i)));

                     if (i < customDates.size() - 2)
                        buff.append(", ");
                  }

                  // Only the last date's time appears; all custom dates share one time of day
                  // through adjustCustomTimes and the Add button.
                  formatArgs[0] = buff.toString();
                  formatArgs[1] = dateFormat.format((Date)customDates.elementAt(i));
                  formatArgs[2] = timeFormat.format((Date)customDates.elementAt(i));
                  formatStr = MessageFormat.format(customRepeatStr, formatArgs);
               }
               break;
            }
                  
            if (formatArgCount != -1)
            {
               // Once and custom text is already complete; only types 1 to 6 continue to the
               // shared slot filling.
               if (formatArgCount == 0)
                  specsString = formatStr;
               else
               {
                  // End string
                  if (durationEndBasis == 2)
                     formatArgs[formatArgCount - 1] = untilForeverStr;
                  else
                  {
                     // Format the until date into the end string
                     formatArgs[0] = dateFormat.format(untilDate);
                     formatArgs[1] = timeFormat.format(untilDate);
                     // The end text is formatted first, using slots 0 and 1 for the until date and
                     // time. The start and frequency values then overwrite those slots, which is
                     // why the end text must be built before them.
                     formatArgs[formatArgCount - 1] = MessageFormat.format(untilDateStr, formatArgs);
                  }

                  // Start string
                  formatArgs[formatArgCount - 3] = dateFormat.format(startDate);
                  // For hourly (n = 4), slots 1 and 2 get the start date and time. For a single
                  // weekday (n = 5), they land in slots 2 and 3, after the interval entry in slot
                  // 1.
                  formatArgs[formatArgCount - 2] = timeFormat.format(startDate);
                  // The frequency index comes from the combo, so it must be valid for this type's
                  // list.
                  formatArgs[0] = frequencyComboBoxModel.getString(repeatType, repeatFrequency);
            
                  // With five arguments, the one selected entry becomes slot 1.
                  if (formatArgCount == 5)
                     formatArgs[1] = intervalListModel.getString(repeatType, selectedIndices[0]);
                  else if (formatArgCount == 6)
                  {
                     int i;
                     StringBuffer buff = new StringBuffer();

                     // Joins all but the last selected entry with ", " into slot 1; the last entry
                     // goes to slot 2, so the template can put its own word before the final one.
                     for (i = 0; i < selectedIndices.length - 1; i ++)
                     {
                        buff.append(intervalListModel.getString(repeatType, selectedIndices[i]));

                        if (i < selectedIndices.length - 2)
                           buff.append(", ");
                     }
                     formatArgs[1] = buff.toString();

                     formatArgs[2] = intervalListModel.getString(repeatType,
                                                                 selectedIndices[selectedIndices.length - 1]);
                  }

                  // Types 1 to 6 end up here with every slot the template refers to already
                  // filled.
                  specsString = MessageFormat.format(formatStr, formatArgs);
               }
            }
            else
               specsString = "";

            //  in case we're not visible yet...
            if (RepeatDialog.this.isVisible())
               RepeatDialog.this.adjustSpecs();
         }
      }
   }
}
