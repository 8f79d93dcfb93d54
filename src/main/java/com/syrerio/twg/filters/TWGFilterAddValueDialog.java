/*
 * Pops up a small dialog that collects one value for a new filter seed, builds a matching value
 * node and adds it to the available-filter tree. The constructor stores the tree context, builds
 * an input widget chosen by nodetype, then centers and shows the dialog. showAddValueDialog then
 * blocks on the dialog's monitor until pCleanUp sets inputDone and notifies. OK goes through onOK
 * to updateValues, which reads the widget built for the same nodetype, creates a typed node, adds
 * it through filterpanel.addObject and refreshes the tree, so the type codes in buildView and
 * updateValues must stay in step.
 */
package com.syrerio.twg.filters;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.guilibs.DoubleField;
import com.syrerio.twg.guilibs.FloatField;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTextField;
import com.syrerio.twg.guilibs.TimeComboBoxModel;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.calendar.TWGCalendarField;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * This dialog is popped up when a value needs to be associated with a seed
 */
public class TWGFilterAddValueDialog extends TWGDialog
{
  private JFrame parent = null;
  private TWGFilterConsole ivController = null;
  private TWGHelpContext ivHelp = null;

  TWGDialogPanel clientPanel = null;
  private TWGDialogPanel outerPanel = null;
  private TWGDialogPanel topPnl = null;
  /**
   * Created in buildView for node types 91 and 101, and read back by updateValues for both.
   */
  private TWGCalendarField calendar = null;
  /**
   * Input widget for node types 1 and 12; the other widget fields below are each built for exactly
   * one type code.
   */
  private TWGTextField textField = null;

  private JLabel topLabel = null;
  private TitledBorder tborder = null;
  private UFButton helpButton = null;
  private DoubleField dField = null;
  private FloatField fField = null;
  private SpinField intSpin = null;
  private SpinField shortSpin = null;
  /**
   * Built only for node type 101, where it sits next to the calendar field.
   */
  private JComboBox timeBox = null;

  // A resource bundle for the TWG guilibs resource file
  private String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
  /**
   * Loaded in the constructor before buildView, which reads the help button label from it.
   */
  private ResourceBundle guilibsResources = null;

  /**
   * Handshake flag: pCleanUp sets it to true under the dialog's monitor, and showAddValueDialog
   * waits for it and then resets it to false.
   */
  private boolean inputDone = false;
  /**
   * Makes pCleanUp do its teardown at most once; a second call finds it true and does nothing.
   */
  private boolean closing = false;
  /**
   * Both calendar fields get new Date(constrainTime), which is the instant 0 ms after the epoch.
   */
  private final long constrainTime = 0L;  

  /**
   * Default topPnl size, used when the label font height is 20 or less; the LARGE and XLARGE pairs
   * apply above the two font-height thresholds below.
   */
  private static final int INITIAL_WIDTH = 378;
  private static final int INITIAL_HEIGHT = 62;
  private static final int INITIAL_WIDTH_LARGE = 572;
  private static final int INITIAL_HEIGHT_LARGE = 80;
  private static final int INITIAL_WIDTH_XLARGE = 707;
  private static final int INITIAL_HEIGHT_XLARGE = 93;
  /**
   * Both thresholds are compared with a strict greater-than in updateComponentPaneUI.
   */
  private static final int XLARGE_FONT_METRIC = 30;
  private static final int LARGE_FONT_METRIC = 20;

    private TWGFilterConsole controller = null;
    /**
     * Object id given to the value node built in updateValues; it holds -1 only until the
     * constructor overwrites it.
     */
    long ivOid = -1;
    boolean leaf;
    /**
     * Type code that selects the input widget in buildView and the node class in updateValues;
     * codes other than 1, 4, 5, 7, 8, 12, 91 and 101 get no input widget and add nothing.
     */
    int nodetype;
    UFTreeListView availtree;
    /**
     * Parent node in availtree: new value nodes are added under it, and it is expanded after a
     * successful add.
     */
    TWGFilterObject selectednode;
    ImageIcon FILTER_ICON;
    ImageIcon FILTER_ICONL;
    TWGDynamicFilterPanel filterpanel;

  /**
   * TWGFilterAddValueDialog constructor.
   *
   * @param controller     The controller for this dialog
   * @param ivOid          The object id given to the new value node
   */
  public TWGFilterAddValueDialog(TWGDynamicFilterPanel filterpanel, TWGFilterConsole controller, long ivOid, boolean leaf, int nodetype, UFTreeListView availtree, 
			         TWGFilterObject selectednode, ImageIcon FILTER_ICON, ImageIcon FILTER_ICONL)
  {
    // The controller must be non-null, because its frame is fetched for the superclass before any
    // field is assigned.
    super(controller.getFrame(), false);
    this.filterpanel = filterpanel;
    this.ivController = controller;
    this.nodetype = nodetype;
    this.ivOid = ivOid;
    this.leaf = leaf;
    this.availtree = availtree;
    this.selectednode = selectednode;
    this.FILTER_ICON = FILTER_ICON;
    this.FILTER_ICONL = FILTER_ICONL;

        setTitle(NLSUtilities.getNLSString(ivController.
        getFilterResourcesBundleName(), ivController.getFilterResources(),
        "newseed"));
    // The guilibs bundle must be loaded before buildView runs, because the help button text comes
    // from it.
    guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName,
        Locale.getDefault());
    // Every field buildView reads (nodetype, controller, icons) is assigned above, so building the
    // view has to stay after those assignments; show comes last, so the dialog appears already
    // built and centered.
    addClient(buildView());
    center();
    show();
  }

  /**
   * This method updates the Component UI.  In this case, it sizes topPnl according to the
   * current font height, then updates itself.
   */
  protected void updateComponentPaneUI()
  {
    // topPnl is null until buildView runs and again after pCleanUp, so the resizing is skipped
    // then, but the superclass update still runs.
    if (topPnl != null)
    {
      // Measures the default JLabel font. For example, a height of 25 exceeds 20 but not 30 and
      // picks 572x80, and a height of exactly 30 still gets the LARGE size.
      FontMetrics fm = getFontMetrics(new JLabel().getFont());
      Dimension topPnlSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
      if (fm.getHeight() > XLARGE_FONT_METRIC)
        topPnlSize = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
      else if (fm.getHeight() > LARGE_FONT_METRIC)
        topPnlSize = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
      topPnl.setMinimumSize(topPnlSize);
      topPnl.setPreferredSize(topPnlSize);
    }
    super.updateComponentPaneUI();
  }

  /**
   * Builds the dialog view.
   * @return         panel containing the view
   */
  protected JPanel buildView()
  {
    clientPanel = new TWGDialogPanel(new BorderLayout());

    outerPanel = new TWGDialogPanel(new BorderLayout());
    GridBagLayout gb = new GridBagLayout();
    // One constraints object is reused for every component; setConstraints copies it, so changing
    // gridx or gridy afterwards affects only later components.
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(10, 10, 10, 10);
    c.gridwidth = 1;
    c.gridheight = 1;

    topPnl = new TWGDialogPanel(gb);
    tborder = new TitledBorder(NLSUtilities.getNLSString(ivController.
        getFilterResourcesBundleName(), ivController.getFilterResources(),
        "addseed"));
    tborder.setTitleFont(NLSUtilities.getBoldFont());
    topPnl.setBorder(tborder);

        topPnl.getAccessibleContext().setAccessibleDescription(NLSUtilities.
        getNLSString(ivController.getFilterResourcesBundleName(),
                     ivController.getFilterResources(), "addseedAccessibleDesc"));

    outerPanel.setBorder(new EmptyBorder(4, 5, 0, 5));
    outerPanel.add(topPnl, BorderLayout.CENTER);

        topLabel = new JLabel(NLSUtilities.getNLSString(ivController.
        getFilterResourcesBundleName(), ivController.getFilterResources(),
        "seedval"));
        topLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.
        getNLSString(ivController.getFilterResourcesBundleName(),
                     ivController.getFilterResources(), "seedvalAccessibleDesc"));


    // Set up string versions for the Accessible names and descriptions
        String valueName = topLabel.getText();
        String valueDesc = NLSUtilities.getNLSString(ivController.getFilterResourcesBundleName(),
        ivController.getFilterResources(), "seedvalAccessibleDesc");
        String comboBoxDesc = NLSUtilities.getNLSString(ivController.getFilterResourcesBundleName(),
        ivController.getFilterResources(), "timeComboAccessibleDesc");

    // The label goes in column 0 of row 1, each input widget in column 1 of the same row, and the
    // type 101 time combo in column 2.
    c.gridx = 0;
    c.gridy = 1;
    gb.setConstraints(topLabel, c);
    topPnl.add(topLabel);

    // Build the input component that fits the node type
    switch (nodetype) 
    {
	// Types 1 and 12 both take free text; updateValues rejects an empty string.
	case 1:
	case 12:
				textField = new TWGTextField(10);
				textField.getAccessibleContext().setAccessibleName(valueName);
				textField.getAccessibleContext().
		        	setAccessibleDescription(valueDesc);
				c.gridx = 1;
				c.gridy = 1;
				gb.setConstraints(textField, c);
				topPnl.add(textField);
                                setDefaultFocusComponent(textField);
				break;
	case 4:
                                // The spinner starts at 0 and spans the full int range, matching
                                // the int that updateValues reads back.
                                intSpin = new SpinField(0,Integer.MIN_VALUE,Integer.MAX_VALUE);
                                intSpin.setAccessibleName(topLabel.getText());
                                c.gridx = 1;
                                c.gridy = 1;
                                gb.setConstraints(intSpin, c);
                                topPnl.add(intSpin);
                                setDefaultFocusComponent(intSpin); 
                                break;
	case 5:
                                // The range -32768..32767 equals Short.MIN_VALUE..Short.MAX_VALUE,
                                // so the (short) cast in updateValues never wraps.
                                shortSpin = new SpinField(0,-32768,32767);
                                shortSpin.setAccessibleName(topLabel.getText());
                                c.gridx = 1;
                                c.gridy = 1;
                                gb.setConstraints(shortSpin, c);
                                topPnl.add(shortSpin);
                                setDefaultFocusComponent(shortSpin); 
                                break;
	case 7:
                                fField = new FloatField();
                                fField.setColumns(10);
                                c.gridx = 1;
                                c.gridy = 1;
                                gb.setConstraints(fField, c);
                                topPnl.add(fField);
                                setDefaultFocusComponent(fField); 
                                break;
	case 8:
                                dField = new DoubleField();
                                dField.setColumns(10);
				c.gridx = 1;
				c.gridy = 1;
				gb.setConstraints(dField, c);
				topPnl.add(dField);
                                setDefaultFocusComponent(dField); 
				break;

        // Type 91 takes a date only; type 101 below adds a time combo next to the same kind of
        // calendar field.
        case 91:
                                calendar = new TWGCalendarField(false, false, Locale.getDefault(), TimeZone.getDefault());
                                calendar.setConstrainDate(new Date(constrainTime));
                                c.gridx = 1;
                                c.gridy = 1;
                                gb.setConstraints(calendar, c);
                                topPnl.add(calendar);
                                setDefaultFocusComponent(calendar); 
                                break;
        case 101:
                                calendar = new TWGCalendarField(false, false, Locale.getDefault(), TimeZone.getDefault());
                                calendar.setConstrainDate(new Date(constrainTime));
                                c.gridx = 1;
                                c.gridy = 1;
                                gb.setConstraints(calendar, c);
                                topPnl.add(calendar);
                                // updateValues reads hours and minutes from this model; for type
                                // 101 the initial focus goes to the time box, not the calendar.
                                timeBox = new JComboBox(new TimeComboBoxModel(15));
                                timeBox.getAccessibleContext().setAccessibleName(valueName);
                                timeBox.getAccessibleContext().
                                setAccessibleDescription(valueDesc);
                                c.gridx = 2;
                                c.gridy = 1;
                                gb.setConstraints(timeBox, c);
                                topPnl.add(timeBox);
                                setDefaultFocusComponent(timeBox); 
                                break;
        default:
                break;
    }

    helpButton = new UFButton(NLSUtilities.getNLSString(guilibsResourcesBundleName,
        guilibsResources, "HelpButton"), true);

        helpButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.
        getNLSString(ivController.getFilterResourcesBundleName(),
                     ivController.getFilterResources(), "HelpContentsAccessibleDesc"));

    // The help context is kept in ivHelp so that pCleanUp can unregister the same two components
    // it registers here.
    ivHelp = ivController.getMainController().getHelpContext();

        // The button and the titled panel share one help topic; pCleanUp removes both
        // registrations.
        ivHelp.addHelp(helpButton, "FilterConsole.updateFilterDialog");
        ivHelp.addHelp(topPnl, "FilterConsole.updateFilterDialog");
        addButton(helpButton);

    clientPanel.add(outerPanel, BorderLayout.CENTER);
    return clientPanel;
  }

  /**
   * Shows the dialog and blocks until it has been cleaned up.
   */
  public static void showAddValueDialog(TWGDynamicFilterPanel filterpanel, TWGFilterConsole controller, long ivOid, 
				 boolean leaf, int nodetype, UFTreeListView availtree, TWGFilterObject selectednode,
				 ImageIcon FILTER_ICON, ImageIcon FILTER_ICONL)
  {
    // The constructor already shows the dialog, so it is visible before the calling thread parks
    // on its monitor below.
    TWGFilterAddValueDialog dlg = new TWGFilterAddValueDialog(filterpanel, controller, ivOid, leaf, nodetype, availtree, selectednode, FILTER_ICON, FILTER_ICONL);
    synchronized (dlg)
    {
      try
      {
	// Waiting in a loop means a spurious wakeup does not return early; the wait ends when pCleanUp
	// sets inputDone and calls notify, or through the empty catch on an interrupt.
	while (dlg.inputDone == false)
	  dlg.wait();
      }
      catch (InterruptedException e)
      {
      }
      // Resetting the flag under the same lock leaves it false for any later wait on this dialog.
      dlg.inputDone = false;
    }
  }

  /**
   *  updateValues, reads the entered value, builds a new value node from it and adds it to the tree.
   *
   * @return           boolean, true if update works
   */
  private boolean updateValues() throws TWGDbException
  {
    // newNode stays null on the error and default paths, and it is passed to selectNode only while
    // isupdated is still true.
    TWGAvailableFilterObject newNode =  null;
    String stringVal = null;
    String errstring = new String("");
    boolean isupdated = true;
    // isupdated controls the tree refresh and the return value, while iserror controls the message
    // box; the default branch clears isupdated without setting iserror, so an unknown type fails
    // with no message.
    boolean iserror = false;

    switch (nodetype) 
    {
	case 1:
	case 12:
				String newval = textField.getText();
				if ((newval != null) && (newval.length() > 0))
				{
                                        // The text becomes both the token and the display name.
                                        // Types 1 and 12 both create the node with type code 1;
                                        // every branch passes ivOid, true, a display string, the
                                        // typed value, 3, a type code and the two icons.
                                        newNode = new TWGAvailableFilterStringObject(ivOid, true, newval, newval, 3, 1, FILTER_ICON, FILTER_ICONL);
                                        filterpanel.addObject(availtree, selectednode, newNode);
				}
				else
				{
					isupdated = false;
					iserror = true;
					errstring = NLSUtilities.getNLSString(ivController.getFilterResourcesBundleName(), ivController.getFilterResources(), "badentrystring");
					System.out.println("TWGFilterAddValueDialog.updatevalues():  Null value for string: cancelling");
				}
                                break;
	case 4:
                                int intVal = intSpin.getValue();
                                // The display string is the decimal form, e.g. -42 becomes "-42".
                                stringVal = Integer.toString(intVal);
                                newNode = new TWGAvailableFilterIntegerObject(ivOid, true, stringVal, intVal, 3, 4, FILTER_ICON, FILTER_ICONL);
                                filterpanel.addObject(availtree, selectednode, newNode);
                                break;
	case 5:
                                short shortVal = (short)shortSpin.getValue();
                                stringVal = Short.toString(shortVal);
                                newNode = new TWGAvailableFilterShortObject(ivOid, true, stringVal, shortVal, 3, 5, FILTER_ICON, FILTER_ICONL);
                                filterpanel.addObject(availtree, selectednode, newNode);
                                break;

	case 7:
                              // A NullPointerException anywhere in this block counts as an
                              // unreadable entry: the badentryreal message is shown and false is
                              // returned.
                              try
                              {
                                float floatVal = fField.getFloatValue();
                                // Float.toString gives, for example, "2.5" for 2.5f, and
                                // scientific form such as "1.0E10" for large magnitudes.
                                stringVal = Float.toString(floatVal);
                                newNode = new TWGAvailableFilterFloatObject(ivOid, true, stringVal, floatVal, 3, 7, FILTER_ICON, FILTER_ICONL);
                                filterpanel.addObject(availtree, selectednode, newNode);
                              }
                              catch (NullPointerException npe)
                              {
                                  System.out.println("TWGFilterAddValueDialog.updatevalues():  Null value for real: cancelling");
                                  isupdated = false;
                                  errstring = NLSUtilities.getNLSString(ivController.getFilterResourcesBundleName(), ivController.getFilterResources(), "badentryreal");
                                  iserror = true;
                              }
                              break;
	case 8:
                              // Same handling as the float branch, with the badentrydouble
                              // message.
                              try
                              {
                                double doubleVal = dField.getDoubleValue();
                                stringVal = Double.toString(doubleVal);
                                newNode = new TWGAvailableFilterDoubleObject(ivOid, true, stringVal, doubleVal, 3, 8, FILTER_ICON, FILTER_ICONL);
                                filterpanel.addObject(availtree, selectednode, newNode);
                              }
                              catch (NullPointerException npe)
                              {
                                  System.out.println("TWGFilterAddValueDialog.updatevalues():  Null value for double: cancelling");
                                  errstring = NLSUtilities.getNLSString(ivController.getFilterResourcesBundleName(), ivController.getFilterResources(), "badentrydouble");
                                  isupdated = false;
                                  iserror = true;
                              }
                              break;
        case 91:
                                // A null date from the calendar field counts as an invalid entry;
                                // the badentrytitle text is used as both message and title.
                                Date dateVal = calendar.getDate();
                                if (dateVal == null)
                                {
                                        System.out.println("TWGFilterAddValueDialog.updatevalues():  Bad calendar value: cancelling");
                                        errstring = NLSUtilities.getNLSString(ivController.getFilterResourcesBundleName(), ivController.getFilterResources(), "badentrytitle");
                                        isupdated = false;
                                        iserror = true;
                                }
                                else
                                {
				        // The display text uses the default locale's LONG date style, while the
				        // node value is the milliseconds since the epoch of the same Date.
				        stringVal = DateFormat.getDateInstance(DateFormat.LONG).format(dateVal);
                                        long dateValue = dateVal.getTime();
                                        newNode = new TWGAvailableFilterLongObject(ivOid, true, stringVal, dateValue, 3, 91, FILTER_ICON, FILTER_ICONL);
                                        filterpanel.addObject(availtree, selectednode, newNode);
				}
                                break;
        case 101:
                                Date dateTimeVal = calendar.getDate();
                                if (dateTimeVal == null)
                                {
                                        System.out.println("TWGFilterAddValueDialog.updatevalues():  Bad calendar value: cancelling");
                                        errstring = NLSUtilities.getNLSString(ivController.getFilterResourcesBundleName(), ivController.getFilterResources(), "badentrytitle");
                                        isupdated = false;
                                        iserror = true;
                                }
                                else {
                                  // When the time box is present, the chosen hour and minute are
                                  // written into the Calendar.HOUR and Calendar.MINUTE fields of
                                  // the picked date; seconds and milliseconds stay as the calendar
                                  // field returned them.
                                  if (timeBox != null) {
                                   // Set the calendars hour and minute
                                   DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG,DateFormat.SHORT);
                                   // The formatter's own Calendar instance, in the default time
                                   // zone, is used to combine the date and the time.
                                   Calendar cal = df.getCalendar();
                                   cal.setTime(dateTimeVal);
                                   TimeComboBoxModel model = (TimeComboBoxModel)timeBox.getModel();
                                   int hours = model.getHours();
                                   int minutes = model.getMinutes();
                                   cal.set(Calendar.HOUR, hours);
                                   cal.set(Calendar.MINUTE, minutes);
                                   dateTimeVal = cal.getTime();
                                  }

                                  // A fresh formatter renders the combined instant with a LONG
                                  // date and SHORT time for display, while the node stores its
                                  // millisecond value.
                                  DateFormat dtf = 
                                    DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
                                  long newDatetime = dateTimeVal.getTime();
                        	  String datetimeDisplayString = dtf.format(dateTimeVal); // a more user-friendly fmt
                                  newNode = new TWGAvailableFilterLongObject(ivOid, true, datetimeDisplayString, newDatetime, 3, 101, FILTER_ICON, FILTER_ICONL);
                                  filterpanel.addObject(availtree, selectednode, newNode);
                                }
                                break;
	default:
						isupdated = false;
						System.out.println("AddValueDialog:: Don't know how to add that type yet probably an Error.");
				                break;
    }
				

    // Only after a successful add: the tree is refreshed, then the parent is expanded so the new
    // child can be selected and shown.
    if (isupdated)
	 {

	        availtree.refresh();

		availtree.expandNode(selectednode);
	        availtree.selectNode(newNode);
	 }


    // The error box is owned by this dialog and titled from the badentrytitle key.
    if (iserror)
    {
      	String title = NLSUtilities.getNLSString(ivController.
          getFilterResourcesBundleName(), ivController.getFilterResources(),
          "badentrytitle");
        
      TWGOptionPane.showMessageDialog(this, errstring, title,
                                      JOptionPane.ERROR_MESSAGE, null, null);
    }

    // onOK uses this value to decide whether to finish the dialog.
    return isupdated;
  }

  /**
   * cleanup.
   */
  public void pCleanUp()
  {
    if (!closing)
    {
      closing = true;
      // Help registrations are removed while ivHelp, topPnl and helpButton are still set; nulling
      // those first would break these calls.
      ivHelp.removeHelp(topPnl);
      ivHelp.removeHelp(helpButton);
      ivHelp = null;
      // The superclass cleanup runs before the panels are emptied and released.
      super.pCleanUp();
      clientPanel.removeAll();
      clientPanel = null;
      outerPanel.removeAll();
      outerPanel = null;
      topPnl.removeAll();
      topPnl = null;
      topLabel = null;
      tborder = null;
      helpButton = null;


        // Notification comes last, after teardown, so showAddValueDialog returns only once the
        // dialog has been cleaned up; notify wakes one thread waiting on this monitor.
        synchronized (this)
      {
        inputDone = true;
        notify();
      }
    }
  }

  /**
   * If the user entered a correct value, then do a call to updateValues.
   */
  protected void onOK()
  {
    boolean good = false;

    try
    {
		// super.onOK is reached only when updateValues reports success, so an empty or invalid
		// entry, an unknown type or a database error skips it.
		if (updateValues())
		{
    			good = true;
		}

    } catch (TWGDbException dbe)
    {

      // Database failures from updateValues are logged through TWGRas rather than shown to the
      // user, and good stays false.
      TWGRas.error(1L,
                   "TWGDynamicFilterPanel.TWGFilterUpdateValueDialog.actionPerformed: Database error, unable to add filter: " +
                   dbe);
    }

    if (good)
    {

	super.onOK();

    }
  }
}
