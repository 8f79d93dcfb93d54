package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.UIDirectorLookAndFeel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.PanelUI;
import javax.swing.tree.TreePath;

//****************************************************************************************
//
// Name:        SchedulerDay.java
//
// Description: This panel is a container for a day label and a list of activations
//              updating a status of on of those is like updating the status
//              of the whole day.. Icons are generated in here
//
//****************************************************************************************

public class SchedulerDay extends JPanel implements ActionListener,
                                                    UFTreeListViewListener,
                                                    WindowAttributeListener,
                                                    MouseListener,
                                                    FocusListener,
                                                    SchedulerCalendarDayInterface {

    // resource strings
    private final static String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";

    private final static String uiClassID = "SchedulerDayPanelUI";

    // components of this panel
    private int day;
    private int month;
    private int year;

    private SchedulerDayLabel day_panel;

    private JLabel act_icon;

    private int act_status;

    // the job icon
    private JLabel job_icon;

    // do we have scheduled items
    private boolean job_status;

    // interfaces and resources
    private ResourceBundle schedulerResources;
    private TWGMainGUI main_gui;
    private SchedulerConsole console;

    // main list of jobs & activations to manage the space in the day panel
    private Vector list;

    // the tree used for day display panel
    private SchedulerDayTree tree;

    // the formatter for time info
    private DateFormat timeFormat;

    // this is the panel that our selections an choices define
    private SchedulerSelection selection;

    // previous selection is here
    private SchedulerData last_selection;

    // holidays, enabled/disabled, and current
    private boolean is_enabled;
    private boolean needs_refresh;
    private boolean selected = false;
    private boolean current = false;
    private boolean holiday = false;
    private boolean prevMonth = false;
    private boolean nextMonth = false;
    private boolean dayError = false;

    private static ImageIcon active_act_icon = null;
    private static ImageIcon active_error_act_icon = null;
    private static ImageIcon complete_act_icon = null;
    private static ImageIcon complete_error_act_icon = null;
    private static ImageIcon scheduled_job_icon = null;

    // icons that we use for display
    private final static String activeActIcon = "/com/syrerio/twg/scheduler/images/acjbat16.gif";
    private final static String activeActIconDesc = "image.desc.com.tivoli.twg.scheduler.images.acjbat16.gif";
    private final static String errorActIcon = "/com/syrerio/twg/scheduler/images/acjbae16.gif";
    private final static String errorActIconDesc = "image.desc.com.tivoli.twg.scheduler.images.acjbae16.gif";
    private final static String completeActIcon = "/com/syrerio/twg/scheduler/images/cmjbat16.gif";
    private final static String completeActIconDesc = "image.desc.com.tivoli.twg.scheduler.images.cmjbat16.gif";
    private final static String completeErrorActIcon = "/com/syrerio/twg/scheduler/images/cmjbae16.gif";
    private final static String completeErrorActIconDesc = "image.desc.com.tivoli.twg.scheduler.images.cmjbae16.gif";
    private final static String schedJobIcon = "/com/syrerio/twg/scheduler/images/schdjb16.gif";
    private final static String schedJobIconDesc = "image.desc.com.tivoli.twg.scheduler.images.schdjb16.gif";

    //****************************************************************************************
    //
    // Name:        SchedulerDay
    //
    // Description: constructor
    //
    //***************************************************************************************
    public SchedulerDay()
    {
        // create a components that need to be here
        super();

        //  get the resource bundle for strings
        schedulerResources = ResourceBundle.getBundle(SchedulerDay.SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());

        // populate some icons that we use
        if (SchedulerDay.complete_act_icon == null) {
            // The icons are static and shared by every day panel, so they are loaded only once,
            // when the first panel is built; the null check on one icon stands for all five.
            SchedulerDay.complete_act_icon = new ImageIcon(UFImageLoader.getImage(SchedulerDay.completeActIcon),
                                                           NLSUtilities.getNLSString(SchedulerDay.SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                     schedulerResources,
                                                                                     SchedulerDay.completeActIconDesc));
            SchedulerDay.active_act_icon = new ImageIcon(UFImageLoader.getImage(SchedulerDay.activeActIcon),
                                                         NLSUtilities.getNLSString(SchedulerDay.SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                   schedulerResources,
                                                                                   SchedulerDay.activeActIconDesc));
            SchedulerDay.active_error_act_icon = new ImageIcon(UFImageLoader.getImage(SchedulerDay.errorActIcon),
                                                               NLSUtilities.getNLSString(SchedulerDay.SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                         schedulerResources,
                                                                                         SchedulerDay.errorActIconDesc));
            SchedulerDay.complete_error_act_icon = new ImageIcon(UFImageLoader.getImage(SchedulerDay.completeErrorActIcon),
                                                                 NLSUtilities.getNLSString(SchedulerDay.SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                           schedulerResources,
                                                                                           SchedulerDay.completeErrorActIconDesc));
            SchedulerDay.scheduled_job_icon = new ImageIcon(UFImageLoader.getImage(SchedulerDay.schedJobIcon),
                                                            NLSUtilities.getNLSString(SchedulerDay.SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                      schedulerResources,
                                                                                      SchedulerDay.schedJobIconDesc));
        }

        // init
        day = 0;
        month = 0;
        year = 0;

        // create the header
        day_panel = new SchedulerDayLabel();
        day_panel.addMouseListener(this);

        list = new Vector();

        tree = new SchedulerDayTree();
        tree.setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "schedDayTreeAccessibleDesc"));
        tree.addTreeListViewListener(this);

        // listener for changes to focus so we can update border accordingly
        tree.getViewport().getView().addFocusListener(this);

        setLayout(new BorderLayout());
        add(day_panel, BorderLayout.NORTH);
        add(tree, BorderLayout.CENTER);
        setBorder(BorderFactory.createEtchedBorder());

        // activation status icon
        act_icon = new JLabel();
        job_icon = new JLabel();

        // init it
        act_status = 0;
        main_gui = null;

        // init
        console = null;
        selection = null;
        last_selection = null;

        // time format
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        timeFormat.setTimeZone(TimeZone.getDefault());

        needs_refresh = false;

		// Use the ComponentUI object to get ui
		ui = (PanelUI)UIDirectorSchedulerDayPanelUI.createUI(this);
        updateUI();
    }

	
	
    //****************************************************************************************
	//  Setter and get the following methods that matter to us
	//
	//  This is the current day
	//***************************************************************************************
    public void setCurrent(boolean bv) {
		// The day label is updated only on a real change, so repeated calls with the same value do
		// no work. The same rule applies to the other flag setters below.
		if (current != bv) {
			current = bv;
			if (day_panel != null) {
				day_panel.setCurrent(bv);
			}
		}
    }

    public boolean isCurrent() {
      return current;
    }

    //  This is the selected day
    public void setSelected(boolean bv) {
		if (selected != bv) {
			selected = bv;
			if (day_panel != null) {
				day_panel.setSelected(bv);
			}
		}
    }

    public boolean isSelected() {
      return selected;
    }

    //  This is a Holiday
    public void setHoliday(boolean bv) {
		if (holiday != bv) {
			holiday = bv;
			if (day_panel != null) {
				day_panel.setHoliday(bv);
			}
		}
    }

    public boolean isHoliday() {
      return holiday;
    }

    //  This is a day in previous month
    public void setPrevMonth(boolean bv) {
		if (prevMonth != bv) {
			prevMonth = bv;
			if (day_panel != null) {
				day_panel.setPrevMonth(bv);
			}
		}
    }

    public boolean isPrevMonth() {
      return prevMonth;
    }

    //  This is a day in the next month
    public void setNextMonth(boolean bv) {
		if (nextMonth != bv) {
			nextMonth = bv;
			if (day_panel != null) {
				day_panel.setNextMonth(bv);
			}
		}
    }

    public boolean isNextMonth() {
      return nextMonth;
    }

    //  This is an error day or a day with failed activations
    public void setError(boolean bv) {
		if (dayError != bv) {
			dayError = bv;
			if (day_panel != null) {
				day_panel.setError(bv);
			}
			// The UI is reinstalled after an error change so the delegate can redraw the panel in
			// its error look. This happens only when the flag actually changes.
			updateUI();
		}
    }

    public boolean isError() {
      return dayError;
    }


		
	/**
	 * updateUI does not ask the look and feel for a new delegate. It reinstalls the scheduler day
	 * panel UI created in the constructor, so a look-and-feel switch keeps that delegate.
	 */
	public void updateUI() {
		setUI(getUI());
	}

	
	/**
	 * Gets the UI object which implements the L&F for this component.
	 */
	public PanelUI getUI() {
		return (PanelUI)ui;
	}

	/**
	 * Sets the UI object which implements the L&F for this component.
	 */
	public void setUI(PanelUI ui) {
		// The argument is not used. The delegate installed is always the one held in ui, so
		// callers cannot swap it through this method.
		super.setUI(getUI());
	}

    //****************************************************************************************
    //
    // Name:        setMainGUI
    //
    // Description: sets the tWG Main GUI object
    //
    //**************************************************************************************
    public void setMainGUI(TWGMainGUI gui)
    {
        // The current attributes are applied before this panel starts listening, so the tree gets
        // the right colours even if no change event ever arrives. gui must not be null.
        main_gui = gui;

        // listen for any attribute changes so we can adjust our look
        updateWithNewAttributes(main_gui.getWindowAttributes());
        main_gui.addWindowAttributeChangeListener(this);
    }

    //****************************************************************************************
    //
    // Name:        setConsole
    //
    // Description: sets the console panel object
    //
    //**************************************************************************************
    public void setConsole(SchedulerConsole sched)
    {
        console = sched;
    }

    //****************************************************************************************
    //
    // Name:        getDayOfMonth
    //
    // Description: return the integer that represents this day
    //
    //**************************************************************************************
    public int getDayOfMonth()
    {
        return day;
    }

    //****************************************************************************************
    //
    // Name:        getMonth
    //
    // Description: return the integer that represents this month
    //
    //**************************************************************************************
    public int getMonth()
    {
        return month;
    }

    //****************************************************************************************
    //
    // Name:        getYear
    //
    // Description: return the integer that represents this year
    //
    //**************************************************************************************
    public int getYear()
    {
        return year;
    }

    //****************************************************************************************
    //
    // Name:        setLabel
    //
    // Description: set the text of the day label
    //
    //**************************************************************************************
    public void setLabel(String text)
    {
        // set the text for the day
        day_panel.setText(text);

        // set accessible name into tree to what ever the label is set to
        if (tree != null) {
            // The tree's accessible name follows the label text, so screen readers announce the
            // day.
            tree.getAccessibleContext().setAccessibleName(text);
        }
    }

    //****************************************************************************************
    //
    // Name:        setDayOfMonth
    //
    // Description: set the date this represents
    //
    //**************************************************************************************
    public void setDayOfMonth(int iDay)
    {
        // set the day
        day = iDay;

        // set the text for the day
        String sDay = Integer.toString(day);
        setLabel(sDay);

        // accessible name into tree itself
        tree.setAccessibleName(sDay);

        // init it
        act_status = 0;
    }

    //****************************************************************************************
    //
    // Name:        setMonth
    //
    // Description: set the month
    //
    //**************************************************************************************
    public void setMonth(int iMonth)
    {
        // set the date
        month = iMonth;

        // init it
        act_status = 0;
    }

    //****************************************************************************************
    //
    // Name:        setYear
    //
    // Description: set the year
    //
    //**************************************************************************************
    public void setYear(int iYear)
    {
        // set the year
        year = iYear;
    }

    //****************************************************************************************
    //
    // Name:        evaluateDays
    //
    // Description: marks the day label as current, or as in the prev/next month
    //
    //**************************************************************************************
    public void evaluateDays()
    {
    	// Today's date is compared with day, month and year using Calendar fields, so month must
    	// be zero-based like Calendar.MONTH. The results go straight to the label and do not
    	// change the current, prevMonth or nextMonth fields, so isCurrent and the like still
    	// report their old values.
    	if (day_panel != null) {
			// get todays date info from the Calendar
			Calendar tCal = Calendar.getInstance();
			tCal.setTime(new Date());

			// An enabled day belongs to the month being shown. All label flags are cleared first,
			// so a label reused from another month loses its old highlight.
			if (isEnabled()) {
				// first init all our state vars to false
				day_panel.setCurrent(false);
				day_panel.setHoliday(false);
				day_panel.setSelected(false);
				day_panel.setPrevMonth(false);
				day_panel.setNextMonth(false);
	
				if ((tCal.get(Calendar.DAY_OF_MONTH) == day) &&
					(tCal.get(Calendar.MONTH) == month) &&
					(tCal.get(Calendar.YEAR) == year)) {
					day_panel.setCurrent(true);
				}
			}
			else {
				// A disabled day is marked as previous or next month by comparing today's month
				// with this day's month. This branch never clears the other flag.
				if (tCal.get(Calendar.MONTH) < month) {
					day_panel.setPrevMonth(true);
				}
				else {
					day_panel.setNextMonth(true);
				}
			}
    	}
    }

    //****************************************************************************************
    //
    // Name:        setEnabled
    //
    // Description: set this panel to be enabled or disabled. Disabled if this day is not part
    //              of the month you are looking for
    //
    //**************************************************************************************
    public void setEnabled(boolean b)
    {
        // set it
        is_enabled = b;

		// The label is re-evaluated on every enable change, so set year, month and day before
		// calling setEnabled.
		evaluateDays();		
    }

    //****************************************************************************************
    //
    // Name:        isEnabled
    //
    // Description: check to see if this day is enabled or disabled. Disabled if this day is
    //              not part of the month you are looking for
    //
    //**************************************************************************************
    public boolean isEnabled()
    {
        return(is_enabled);
    }

    //****************************************************************************************
    //
    // Name:        setTreeBackground
    //
    // Description: sets the tree's background color
    //
    //**************************************************************************************
    public void setTreeBackground(Color c)
    {
        tree.setBackground(c);
    }

    //****************************************************************************************
    //
    // Name:        getImageForActivation
    //
    // Description: finds the correct icon to reprsent the current status
    //
    //**************************************************************************************
    protected ImageIcon getImageForActivation(int status)
    {
        ImageIcon icon = null;

        // execute based on the state value
        if ((status == 2) || (status == 6)) {
            icon = SchedulerDay.active_error_act_icon;
        }
        else if (status == -1) {
            icon = SchedulerDay.complete_act_icon;
        }
        else if (status == -3) {
            icon = SchedulerDay.active_act_icon;
        }
        else if (status == -2) {
            icon = SchedulerDay.complete_error_act_icon;
        }
        else {
            // default is active...
            icon = SchedulerDay.active_act_icon;
        }

        return(icon);
    }

    //****************************************************************************************
    //
    // Name:        new_job
    //
    // Description: method to create a new job
    //
    //**************************************************************************************
    protected void new_job()
    {
        // The wait cursor stays on until the dialog's setVisible returns. The console must already
        // be set.
        console.show_wait_cursor();

        // set proper date and time for the job to be scheduled at
        Calendar tCal = Calendar.getInstance();
        // make sure the date is 5 minutes past now so time is valid in the future
        tCal.setTime(new Date(System.currentTimeMillis() + (5 * 60 * 1000)));
        tCal.set(Calendar.YEAR, year);
        tCal.set(Calendar.MONTH, month);
        tCal.set(Calendar.DATE, day);
        Date selected_day = tCal.getTime();

        // The three nulls mean the dialog starts a new job rather than editing an existing one.
        // Only the preset date is supplied.
        SchedulerJobDialog dlg = new SchedulerJobDialog(main_gui, null, null, null, selected_day);

        // smack up the dialog
        dlg.setVisible(true);

        console.show_default_cursor();
    }

    //****************************************************************************************
    //
    // Name:        actionPerformed
    //
    // Description: interface implementor for the action listener for popup menus
    //
    //**************************************************************************************
    public void actionPerformed(ActionEvent e)
    {
        // get the action command and act on it for popups
        String cmd = e.getActionCommand();

        // new_job is the only command this panel handles itself. The tree menus send their other
        // commands to the selection object.
        if (cmd.equals("new_job")) {
            new_job();
        }
    }

    //****************************************************************************************
    //
    // Name:        mouseClicked
    //
    // Description: methods for MouseListener interface, a double-click creates a new job
    //
    //**************************************************************************************
    public void mouseClicked(MouseEvent e)
    {
        // A double click on the day label starts a new job. The tree's own double clicks arrive
        // through ufTreeListViewEvent instead.
        if (e.getClickCount() == 2) {
            new_job();
        }
    }

    //****************************************************************************************
    //
    // Name:        show_popup
    //
    // Description: created and show a popup menu, add listeners to the new menuitems that we create
    //
    //**************************************************************************************
    protected void show_popup(int x, int y)
    {
        // show the popup
        JPopupMenu popup = new JPopupMenu();
        JMenuItem mi;

        // add the options that the user has
        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedBuildJob"));
        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                    schedulerResources,
                                                                                                    "SchedBuildJobAccessibleDesc"));
        mi.setActionCommand("new_job");
        mi.addActionListener(this);
        popup.add(mi);

        popup.show(this, x, y);
    }

    //****************************************************************************************
    //
    // Name:        mousePressed
    //
    // Description: methods for MouseListener interface
    //
    //**************************************************************************************
    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
        // only responnds to right button/menu click
        if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
            show_popup(e.getPoint().x, e.getPoint().y);
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

   //**************************************************************************************
    //
    // Name:        reset
    //
    // Description: delete everything, on the event dispatch thread
    //
    //**************************************************************************************
    public void reset()
    {
        // Every public change method follows this pattern: it runs right away on the event
        // dispatch thread, or it is queued there. invokeLater runs queued work in order, so calls
        // made from one other thread are applied in the order they were made.
        if (SwingUtilities.isEventDispatchThread()) {
            // call the doReset function
            doReset();
        }
        else {
            // post this to our thread
            SwingUtilities.invokeLater(new ResetRunnable());
        }
    }

	/**
	 * Runs doReset on the event dispatch thread when reset was called from another thread.
	 */
	private class ResetRunnable implements Runnable {
		public void run() {
			doReset();
		}
	}

    //****************************************************************************************
    //
    // Name:        reset
    //
    // Description: delete everything
    //
    //**************************************************************************************
    private void doReset()
    {
        // nuke the lists
        list.removeAllElements();

        // nuke all nodes in the tree
        tree.removeAllNodes(tree.getRoot());

        // The list and the tree are emptied together, so they never disagree. Clearing the error
        // here keeps an emptied day from staying red.
        tree.refresh();

        setError(false);

        needs_refresh = true;
    }

    //**************************************************************************************
    //
    // Name:        addActivation
    //
    // Description: adds a actvitivity object for an existing job to this day
    //
    //**************************************************************************************
    public void addActivation(TWGRemoteJobActivation remote_act)
    {
        if (SwingUtilities.isEventDispatchThread()) {
            // call the doAddActivation function
            doAddActivation(remote_act);
        }
        else {
            // post this to our thread
            SwingUtilities.invokeLater(new AddActivationRunnable(remote_act));
        }
    }

	/**
	 * Keeps the activation so it can be added later on the event dispatch thread.
	 */
	private class AddActivationRunnable implements Runnable {
		TWGRemoteJobActivation remote_act;
		AddActivationRunnable (TWGRemoteJobActivation remote_act)
		{
			this.remote_act = remote_act;
		}
		public void run() {
			doAddActivation(remote_act);
		}
	}

    //****************************************************************************************
    //
    // Name:        addActivation
    //
    // Description: adds a actvitivity object for an existing job to this day
    //
    //**************************************************************************************
    private void doAddActivation(TWGRemoteJobActivation remote_act)
    {
        SchedulerData new_activation;

        // get the job of this activation
        TWGRemoteJob remote_job = remote_act.getJob();

        // create a formatter for the local string
        Object[] formatArgs = new Object[1];
        String formatStr = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDayFormat");
        // The caption is the localized time format, a space, the localized delimiter, a space and
        // the job label. For example, if the format were "{0}" and the delimiter "-", a 9:30 AM
        // run of a job labelled Backup would read "9:30 AM - Backup".
        formatArgs[0] = timeFormat.format(remote_act.getDate());

        // create scheduler object
        new_activation = new SchedulerData(new StringBuffer().append(MessageFormat.format(formatStr, formatArgs))
                                                             .append(" ")
                                                             .append(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                               schedulerResources,
                                                                                               "SchedTitleDelimiter"))
                                                             .append(" ")
                                                             .append(remote_job.getLabel())
                                                             .toString(),
                                           getImageForActivation(remote_act.getStatus()),
                                           remote_job.getIdentifier(),
                                           "Activation",
                                           remote_act.getID());

        // update the user data with the date - unformatted
        new_activation.setUserData(remote_act.getDate());

        // add this data to the tree, and refresh
        tree.addNode(tree.getRoot(), new_activation);
        tree.refresh();

        // add to the list
        list.addElement(new_activation);

        // finally, check the status to see if the day needs to be set with an error
        if ((remote_act.getStatus() == 2) ||
            (remote_act.getStatus() == 6) ||
            (remote_act.getStatus() == -2)) {
            // make this day have an error status
            setError(true);
            // error states require repainting the day
            this.repaint();
        }

        // Only the flag is set here; the expensive relayout waits until refresh is called, so
        // several additions cost one layout.
        needs_refresh = true;
    }

    //**************************************************************************************
    //
    // Name:        addJob
    //
    // Description: adds a job object to this day
    //
    //**************************************************************************************
    public void addJob(TWGRemoteJob remote_job, Date date)
    {
        if (SwingUtilities.isEventDispatchThread()) {
            // call the doAddJob function
            doAddJob(remote_job, date);
        }
        else {
            // post this to our thread
            SwingUtilities.invokeLater(new AddJobRunnable(remote_job, date));
        }
    }

	/**
	 * Keeps the job and its date so the job can be added later on the event dispatch thread.
	 */
	private class AddJobRunnable implements Runnable {
		TWGRemoteJob remote_job;
		Date date;
		AddJobRunnable (TWGRemoteJob remote_job, Date date)
		{
			this.remote_job = remote_job;
			this.date = date;
		}
		public void run() {
			doAddJob(remote_job, date);
		}
	}

    //**************************************************************************************
    //
    // Name:        addJob
    //
    // Description: adds a job object to this day
    //
    //**************************************************************************************
    private void doAddJob(TWGRemoteJob remote_job, Date date)
    {
        SchedulerData new_job;

        // make sure that the job is enabled
        if (remote_job.isEnabled()) {
            // create a formatter for the local string
            Object[] formatArgs = new Object[1];
            String formatStr = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDayFormat");
            formatArgs[0] = timeFormat.format(date);

            // created data object and add to the tree
            new_job = new SchedulerData(new StringBuffer().append(MessageFormat.format(formatStr, formatArgs))
                                                          .append(" ")
                                                          .append(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                               schedulerResources,
                                                                                               "SchedTitleDelimiter"))
                                                          .append(" ")
                                                          .append(remote_job.getLabel())
                                                          .toString(),
                                        scheduled_job_icon,
                                        remote_job.getIdentifier(),
                                        "Job");

            // update the user data with the date - unformatted
            new_job.setUserData(date);

            // add this data to the tree
            tree.addNode(tree.getRoot(), new_job);
            tree.refresh();

            // add to the list
            list.addElement(new_job);

            // set the refresh flag
            needs_refresh = true;
        }
    }

    //**************************************************************************************
    //
    // Name:        updateActivation
    //
    // Description: updates the status of an activation, adding it if not present
    //
    //**************************************************************************************
    public void updateActivation(TWGRemoteJobActivation remote_act, int status)
    {
        if (SwingUtilities.isEventDispatchThread()) {
            // call the doUpdateActivation function
            doUpdateActivation(remote_act, status);
        }
        else {
            // post this to our thread
            SwingUtilities.invokeLater(new UpdateActivationRunnable(remote_act, status));
        }
    }

	/**
	 * Keeps the activation and the new status so the update can run later on the event dispatch
	 * thread.
	 */
	private class UpdateActivationRunnable implements Runnable {
		TWGRemoteJobActivation remote_act;
		int status;
		UpdateActivationRunnable (TWGRemoteJobActivation remote_act, int status)
		{
			this.remote_act = remote_act;
			this.status = status;
		}
		public void run() {
			doUpdateActivation(remote_act, status);
		}
	}

    //**************************************************************************************
    //
    // Name:        updateActivation
    //
    // Description: updates the status of an activation, adding it if not present
    //
    //**************************************************************************************
    private void doUpdateActivation(TWGRemoteJobActivation remote_act, int status)
    {
        boolean found = false;

        // find node in the list that find it
        Enumeration e = list.elements();
        while (e.hasMoreElements()) {
            SchedulerData data = (SchedulerData)e.nextElement();

            // All matching nodes are updated, not just the first. The error flag is only ever set
            // here, never cleared.
            if ((data.getDataType() == "Activation") &&
                (data.getID() == remote_act.getJob().getIdentifier()) &&
                (data.getObjectData() == remote_act.getID())) {
                // update its icon
                data.setImage(getImageForActivation(status));
                // repaint the tree based on the new icon that was set
                tree.repaint();

                // if the node's icon is error, then update the day's error too
                found = true;
                if ((status == 2) ||
                    (status == 6) ||
                    (status == -2)) {
                    setError(true);
                    this.repaint();
                }
            }
        }

        // if not found, then add it
        if (!found) {
            // add the activation
            addActivation(remote_act);
        }
    }

    //**************************************************************************************
    //
    // Name:        removeActivation
    //
    // Description: removes an activation from this day
    //
    //**************************************************************************************
    public void removeActivation(TWGRemoteJobActivation remote_act)
    {
        // remove an activation
        if (SwingUtilities.isEventDispatchThread()) {
            // call the doRemoveActivation function
            doRemoveActivation(remote_act);
        }
        else {
            // post this to our thread
            SwingUtilities.invokeLater(new RemoveActivationRunnable(remote_act));
        }
    }

	/**
	 * Keeps the activation so it can be removed later on the event dispatch thread.
	 */
	private class RemoveActivationRunnable implements Runnable {
		TWGRemoteJobActivation remote_act;
		RemoveActivationRunnable (TWGRemoteJobActivation remote_act)
		{
			this.remote_act = remote_act;
		}
		public void run() {
			doRemoveActivation(remote_act);
		}
	}

    //**************************************************************************************
    //
    // Name:        removeActivation
    //
    // Description: removes an activation from this day
    //
    //**************************************************************************************
    private void doRemoveActivation(TWGRemoteJobActivation remote_act)
    {
        // need to the find the element in the tree and remove it
        boolean act_removed = false;

        // find node in the list that find it
        Enumeration e = list.elements();
        while (e.hasMoreElements()) {
            SchedulerData data = (SchedulerData)e.nextElement();

            if ((data.getDataType() == "Activation") &&
                (data.getID() == remote_act.getJob().getIdentifier()) &&
                (data.getObjectData() == remote_act.getID())) {
                // array to hold the data
                SchedulerData[] nodes = new SchedulerData[1];

				//  remove the item from the tree
                nodes[0] = data;
                tree.removeNodes(tree.getRoot(), nodes);
                tree.refresh();

                // remove from the list
                list.removeElement(data);
                act_removed = true;

				//  flag for refresh
                needs_refresh = true;
            }
        }

        // After a removal, the day's error is worked out again from the live status of the
        // remaining activations, which is looked up through TWGRemoteJob rather than read from
        // their icons.
        if (act_removed) {
            // set the day flag for errors if what we removed had an error flag, and nothing else wasn't an error
            boolean errors = false;

            e = list.elements();
            // The scan stops at the first activation still in error.
            while (e.hasMoreElements() && !errors) {
                SchedulerData data = (SchedulerData)e.nextElement();

                if (data.getDataType() == "Activation") {
                    // Each remaining activation's job must still be found by TWGRemoteJob.find,
                    // since its result is used without a null check.
                    TWGRemoteJob r_job = TWGRemoteJob.find(data.getID());
                    TWGRemoteJobActivation r_act = r_job.findActivation(data.getObjectData());
                    if ((r_act != null) &&
                        ((r_act.getStatus() == 2) ||
                        (r_act.getStatus() == 6) ||
                        (r_act.getStatus() == -2))) {
                        errors = true;
                    }
                }
            }

            if (!errors) {
                setError(false);
                // if nothing else had an error, clear the error status flag on the day, and repaint it
                this.repaint();
            }
        }
    }

    //**************************************************************************************
    //
    // Name:        removeJob
    //
    // Description: removes a job from this day
    //
    //**************************************************************************************
    public void removeJob(long joid, boolean include_activations)
    {
        // remove a job
        if (SwingUtilities.isEventDispatchThread()) {
            // call the doRemoveJob function
            doRemoveJob(joid, include_activations);
        }
        else {
            // post this to our thread
            SwingUtilities.invokeLater(new RemoveJobRunnable(joid, include_activations));
        }
    }

	/**
	 * Keeps the job id and the flag so the removal can run later on the event dispatch thread.
	 */
	private class RemoveJobRunnable implements Runnable {
		long joid;
		boolean include_activations;

		RemoveJobRunnable (long joid, boolean include_activations)
		{
			this.joid = joid;
			this.include_activations = include_activations;
		}
		public void run() {
			doRemoveJob(joid, include_activations);
		}
	}

    //**************************************************************************************
    //
    // Name:        removeJob
    //
    // Description: removes a job from this day
    //
    //**************************************************************************************
    private void doRemoveJob(long joid, boolean include_activations)
    {
        boolean act_removed = false;

        // find node in the list that find it
        Enumeration e = list.elements();
        while (e.hasMoreElements()) {
            SchedulerData data = (SchedulerData)e.nextElement();

            // Job nodes with this id are always removed. Activation nodes are removed only when
            // include_activations is true.
            if (data.getID() == joid) {
            	// If activation, then remove from list and tree
            	// Check activation error status if activation.
                if ((data.getDataType() == "Activation") && (include_activations)) {
                    // array to hold the data
                    SchedulerData[] nodes = new SchedulerData[1];

                    //  remove the item from the tree
                    nodes[0] = data;
                    tree.removeNodes(tree.getRoot(), nodes);
                    tree.refresh();

                    // remove from the list
                    act_removed = true;
                    list.removeElement(data);

					//  Redo the enumeration
    				e = list.elements();
                }

				// If job, then remove list and tree
                if (data.getDataType() == "Job") {
                    // array to hold the data
                    SchedulerData[] nodes = new SchedulerData[1];

                    //  remove the item from the tree
                    nodes[0] = data;
                    tree.removeNodes(tree.getRoot(), nodes);
                    tree.refresh();

                    // remove from the list
                    list.removeElement(data);

					//  Redo the enumeration
    				e = list.elements();
                }

                // set the flag
                needs_refresh = true;
            }
        }

        // The error recomputation runs only when an activation was removed. Removing job nodes
        // alone leaves the error flag as it was.
        if (act_removed) {
            // set the day flag for errors if what we removed had an error flag, and nothing else wasn't an error
            boolean errors = false;
            e = list.elements();
            
            while (e.hasMoreElements() && !errors) {
                SchedulerData data = (SchedulerData)e.nextElement();

                if (data.getDataType() == "Activation") {
                    TWGRemoteJob r_job = TWGRemoteJob.find(data.getID());
                    TWGRemoteJobActivation r_act = r_job.findActivation(data.getObjectData());
                    if ((r_act != null) &&
                        ((r_act.getStatus() == 2) ||
                        (r_act.getStatus() == 6) ||
                        (r_act.getStatus() == -2))) {
                        errors = true;
                    }
                }
            }

            if (!errors) {
                setError(false);
                // if nothing else had an error, clear the error status flag on the day, and repaint it
                this.repaint();
            }
        }
    }

    //**************************************************************************************
    //
    // Name:        updateJobName
    //
    // Description: update the name of a job/activation
    //
    //**************************************************************************************
    public void updateJobName(TWGRemoteJob remote_job)
    {
        if (SwingUtilities.isEventDispatchThread()) {
            // call the doUpdateJobName function
            doUpdateJobName(remote_job);
        }
        else {
            // post this to our thread
            SwingUtilities.invokeLater(new UpdateJobNameRunnable(remote_job));
        }
    }

	/**
	 * Keeps the job so its captions can be renamed later on the event dispatch thread.
	 */
	private class UpdateJobNameRunnable implements Runnable {
		TWGRemoteJob remote_job;
		UpdateJobNameRunnable (TWGRemoteJob remote_job)
		{
			this.remote_job = remote_job;
		}
		public void run() {
			doUpdateJobName(remote_job);
		}
	}

    //**************************************************************************************
    //
    // Name:        updateJobName
    //
    // Description: update the name of a job/activation
    //
    //**************************************************************************************
    private void doUpdateJobName(TWGRemoteJob remote_job)
    {
        // find node in the list that find it
        Enumeration e = list.elements();
        while (e.hasMoreElements()) {
            SchedulerData data = (SchedulerData)e.nextElement();


            // The time part of the caption is rebuilt from the stored Date, and only the label
            // changes. This depends on addJob and addActivation always storing a Date as user
            // data.
            if (((data.getDataType() == "Activation") ||
                (data.getDataType() == "Job")) &&
                (data.getID() == remote_job.getIdentifier())) {

                // get the current date
                Date date = (Date)data.getUserData();

                // create a formatter for the local string
                Object[] formatArgs = new Object[1];
                String formatStr = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDayFormat");
                formatArgs[0] = timeFormat.format(date);

                // set the new caption
                data.setCaption(new StringBuffer().append(MessageFormat.format(formatStr, formatArgs))
                    .append(" ")
                    .append(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                      schedulerResources,
                                                      "SchedTitleDelimiter"))
                    .append(" ")
                    .append(remote_job.getLabel())
                    .toString());

                // repaint the tree based on the new caption that was set
                tree.nodeChanged(data);
                tree.repaint();
            }
        }
    }

    //**************************************************************************************
    //
    // Name:        setCalendar
    //
    // Description: give the day an interface to get to the calendar info via the selection
    //
    //**************************************************************************************
    public void setCalendar(SchedulerSelection ss)
    {
        selection = ss;
    }

    //**************************************************************************************
    //
    // Name:        ufTreeListViewEvent
    //
    // Description: handles tree events: selection, popup menu and double click
    //
    //**************************************************************************************
    public void ufTreeListViewEvent(UFTreeListViewEvent evt)
    {
        JPopupMenu popup = null;
        JMenuItem mi = null;

		// get the object the event is about
        Object evt_object = evt.getTopic();

        // what type of event
        switch((int)evt.getType())
        {
            // selection event
            case 1:
                if (evt_object instanceof SchedulerData) {
                    // here we are looking at the tree event for a mouse event
                    SchedulerData data_object = (SchedulerData)evt_object;

                    // clear the previous selection
                    last_selection = null;

                    if (data_object.getDataType() == "Job") {
                        selection.job_selected(data_object);
                    }
                    if (data_object.getDataType() == "Activation") {
                        selection.act_selected(data_object);
                    }

                    last_selection = data_object;
                }
                break;


            // r-click event - popup context menu
            case 2:
                // A right click on a node gives a job or activation menu; a click on empty space
                // gives only the new-job item.
                if (evt_object != null)
                {
                    // only support Scheduler nodes
                    if (!(evt_object instanceof SchedulerData)) {
                        break;
                    }

                    // cast the object to extract the data
                    SchedulerData data_object = (SchedulerData)evt_object;

                    // job menu
                    if (data_object.getDataType() == "Job") {

                        TWGRemoteJob remote_job = TWGRemoteJob.find(data_object.getID());
                        remote_job.getAllActivationIdentifiers();

                        // The clicked node is selected before the menu opens, so that commands
                        // sent to the selection object act on it.
                        tree.selectNode(data_object);

                        // holder for the menu
                        popup = new JPopupMenu();

                        // modify the job
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedModify"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedModifyJobAccessibleDesc"));
                        mi.setActionCommand("modify_job");
                        // Job menu commands go to the selection object, not to this panel. Items
                        // are always added and only greyed out, so the menu layout never changes.
                        mi.addActionListener(selection);
                        popup.add(mi);
                        // if the job is not user deletable or has been deleted in task, then disable this option
                        if (!remote_job.isUserDeletable() || remote_job.isTaskDeleted()) {
                            mi.setEnabled(false);
                        }

                        // run the job
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedRun"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedRunJobAccessibleDesc"));
                        mi.setActionCommand("run_job");
                        mi.addActionListener(selection);
                        popup.add(mi);
                        // if the job is not user deletable, has been deleted in task, or not all of its targets
                        // are allowed, then disable this option
                        if (!remote_job.isUserDeletable() || remote_job.isTaskDeleted() || (!console.areAllTargetsAllowed(remote_job))) {
                            mi.setEnabled(false);
                        }

                        // enable a activation
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedEnable"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedEnableJobAccessibleDesc"));
                        mi.setActionCommand("enable_job");
                        mi.addActionListener(selection);
                        popup.add(mi);
                        // Enable and disable are each greyed out depending on the job's current
                        // state, so at most one of them is active for a deletable job.
                        if (!remote_job.isUserDeletable() || remote_job.isEnabled()) {
                            mi.setEnabled(false);
                        }

                        // disable an activation
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedDisable"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedDisableJobAccessibleDesc"));
                        mi.setActionCommand("disable_job");
                        mi.addActionListener(selection);
                        popup.add(mi);
                        if (!remote_job.isUserDeletable() || !remote_job.isEnabled()) {
                            mi.setEnabled(false);
                        }

                        // rename an object
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedRename"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedRenameJobAccessibleDesc"));
                        mi.setActionCommand("rename_job");
                        mi.addActionListener(selection);
                        popup.add(mi);
                        if (!remote_job.isUserDeletable()) {
                            mi.setEnabled(false);
                        }

                        // delete the job
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedDeleteJob"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedDeleteJobAccessibleDesc"));
                        mi.setActionCommand("delete_job");
                        mi.addActionListener(selection);
                        popup.add(mi);
                        if (!remote_job.isUserDeletable()) {
                            mi.setEnabled(false);
                        }

                        // delete the activations for this job
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedDeleteActivations"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedDeleteActivationsJobAccessibleDesc"));
                        mi.setActionCommand("delete_job_acts");
                        mi.addActionListener(selection);
                        popup.add(mi);

                        // always greyed out
                        mi.setEnabled(false);
                    }

                    if (data_object.getDataType() == "Activation") {

                        TWGRemoteJob remote_job = TWGRemoteJob.find(data_object.getID());
                        // The activation must still exist on its job, because getStatus is called
                        // on the result with no null check.
                        TWGRemoteJobActivation remote_act = remote_job.findActivation(data_object.getObjectData());
                        int status = remote_act.getStatus();

                        tree.selectNode(data_object);

                        // holder for the menu
                        popup = new JPopupMenu();

                        // open the activation
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources,
                                                                                          "SchedOpenRunHistory"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedOpenRunHistoryActAccessibleDesc"));
                        mi.setActionCommand("open_act");
                        mi.addActionListener(selection);
                        popup.add(mi);

                        // modify the job
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedModify"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedModifyJobAccessibleDesc"));
                        mi.setActionCommand("modify_job");
                        mi.addActionListener(selection);
                        popup.add(mi);
                        // if the job is not user deletable or has been deleted in task, then disable this option
                        if (!remote_job.isUserDeletable() || remote_job.isTaskDeleted()) {
                            mi.setEnabled(false);
                        }
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedViewLog"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedViewLogJobAccessibleDesc"));
                        mi.setActionCommand("view_log");
                        mi.addActionListener(selection);
                        popup.add(mi);

                        // cancel action
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedCancel"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedCancelJobAccessibleDesc"));
                        mi.setActionCommand("cancel");
                        mi.addActionListener(selection);
                        popup.add(mi);
                        // Cancel is greyed out for statuses -1, -3 and -2. The icon table above
                        // maps these to the complete, active and complete error icons.
                        if ((status == -1) ||
                            (status == -3) ||
                            (status == -2)) {
                            mi.setEnabled(false);
                        }

                        //  re-execute option
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources,
                                                                                          "SchedReexecute"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedReexecuteJobAccessibleDesc"));
                        // Re-execute sends the same run_job command as the job menu's Run item,
                        // with the same rules for greying it out.
                        mi.setActionCommand("run_job");
                        mi.addActionListener(selection);
                        popup.add(mi);
                        // if the job is not user deletable, has been deleted in task, or not all of its targets
                        // are allowed, then disable this option
                        if (!remote_job.isUserDeletable() || remote_job.isTaskDeleted() || (!console.areAllTargetsAllowed(remote_job))) {
                            mi.setEnabled(false);
                        }

                        // enable a activation
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedEnable"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedEnableJobAccessibleDesc"));
                        mi.setActionCommand("enable_job");
                        mi.addActionListener(selection);
                        popup.add(mi);
                        if (!remote_job.isUserDeletable() || remote_job.isEnabled()) {
                            mi.setEnabled(false);
                        }

                        // disable an activation
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedDisable"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedDisableJobAccessibleDesc"));
                        mi.setActionCommand("disable_job");
                        mi.addActionListener(selection);
                        popup.add(mi);
                        if (!remote_job.isUserDeletable() || !remote_job.isEnabled()) {
                            mi.setEnabled(false);
                        }

                        // rename the job
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedRename"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedRenameJobAccessibleDesc"));
                        mi.setActionCommand("rename_job");
                        mi.addActionListener(selection);
                        popup.add(mi);
                        if (!remote_job.isUserDeletable()) {
                            mi.setEnabled(false);
                        }

                        // delete the activation item on this night
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources,
                                                                                          "SchedDeleteHistory"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedDeleteHistoryActAccessibleDesc"));
                        mi.setActionCommand("delete_act");
                        mi.addActionListener(selection);
                        popup.add(mi);

                        // delete the job
                        mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                          schedulerResources, "SchedDeleteJob"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                     schedulerResources,
                                                                                                     "SchedDeleteJobAccessibleDesc"));
                        mi.setActionCommand("delete_job");
                        mi.addActionListener(selection);
                        popup.add(mi);
                        if (!remote_job.isUserDeletable()) {
                            mi.setEnabled(false);
                        }
                    }
                }
                else {

                    // holder for the menu
                    popup = new JPopupMenu();
                    JMenuItem mi2;

                    // add the options that the user has
                    mi2 = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                       schedulerResources,
                                                                                       "SchedBuildJob"));
                    mi2.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                                                                  schedulerResources,
                                                                                                  "SchedBuildJobAccessibleDesc"));
                    mi2.setActionCommand("new_job");
                    mi2.addActionListener(this);
                    popup.add(mi2);
                }

                // popup stays null when a right click hits a node type that is neither Job nor
                // Activation, so no menu appears.
                if (popup != null) {
                    popup.show(tree, evt.getPoint().x, evt.getPoint().y);
                }

                break;


            // l-double click event
            case 3:
                if (evt_object != null)
                {
                    // only support Scheduler nodes
                    if (!(evt_object instanceof SchedulerData)) {
                        break;
                    }

                    SchedulerData data_object = (SchedulerData)evt_object;

                    if (data_object.getDataType() == "Job") {
                        show_wait_cursor();

                        // open up the job window
                        SchedulerJobDialog dlg = new SchedulerJobDialog(main_gui, data_object);

                        // smack up the dialog
                        dlg.setVisible(true);

                        show_default_cursor();
                    }

                    if (data_object.getDataType() == "Activation") {
                        show_wait_cursor();

                        // open up the activation window
						SchedulerActivation act_dlg = new SchedulerActivation(main_gui, data_object.getID(), data_object.getObjectData());

						// smack up the dialog
						act_dlg.setVisible(true);

                        show_default_cursor();
                    }
                }
                else
                {
                    // A double click on empty tree space starts a new job, the same as a double
                    // click on the day label.
                    new_job();
                }
                break;


            // drop the last selection
            case 10:
				// The selection object is told only if something was selected, so repeated type 10
				// events do not send repeated empty selections.
				if (last_selection != null) {
					last_selection = null;
                    // tell selection to unselect or act/job
                    selection.job_selected(null);
				}
				break;


            // other events - ignore
            default:
                break;
        }
    }

    //**************************************************************************************
    //
    // Name:        show_wait_cursor
    //
    // Description: change the entire GUI to show as in-use
    //
    //**************************************************************************************
    public void show_wait_cursor()
    {
        // use the console panel to do this
        console.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    //**************************************************************************************
    //
    // Name:        show_default_cursor
    //
    // Description: change the cursor to be the base window cursor
    //
    //**************************************************************************************
    public void show_default_cursor()
    {
        // use the console panel to do this
        console.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    //**************************************************************************************
    //
    // Name:        select_node
    //
    // Description: clears the last selection in the tree
    //
    //**************************************************************************************
    public void select_node(SchedulerData data)
    {
        // Only the previous selection path is removed. The data argument is not used.
        if (last_selection != null) {
            tree.getTree().getSelectionModel().removeSelectionPath(new TreePath(last_selection.getPath()));
            // make the last selection repaint so the hilights go away
            tree.nodeChanged(last_selection);
            last_selection = null;
        }
    }

    //**************************************************************************************
    //
    // Name:        focusGained implements FocusListener
    //
    // Description: update border to reflect whether focus is here (true) or somewhere else (false)
    //
    //**************************************************************************************
    public void focusGained(FocusEvent e) {
        // Focus is tracked on the tree's viewport view, which is added in the constructor, so the
        // border follows keyboard focus inside the tree.
        paintFocusBorder();
    }

    //**************************************************************************************
    //
    // Name:        focusLost implements FocusListener
    //
    // Description: update border to reflect whether focus is here (true) or somewhere else (false)
    //
    //**************************************************************************************
    public void focusLost(FocusEvent e) {
        // loss of focus means just return to normal etched border
        this.setBorder(BorderFactory.createEtchedBorder());
    }

    //**************************************************************************************
    //
    // Name:        paintFocusBorder
    //
    // Description: this is the customized border for having focus
    //
    //**************************************************************************************
    protected void paintFocusBorder() {
        Border border = BorderFactory.createEtchedBorder();
        UIDirectorLookAndFeel lookAndFeel = (UIDirectorLookAndFeel) UIManager.getLookAndFeel();
        // The focus border is the etched border with a 2-pixel line in the look and feel's focus
        // colour inside it. The cast requires the installed look and feel to be a
        // UIDirectorLookAndFeel.
        setBorder(BorderFactory.createCompoundBorder(border,
                                                     BorderFactory.createLineBorder(UIDirectorLookAndFeel.getFocusColor(), 2)));
    }

    //**************************************************************************************
    //
    // Name:        cleanup
    //
    // Description: removes listeners and data
    //
    //**************************************************************************************
    public void cleanup()
    {
        // Listeners are removed before the fields are nulled, so that the main GUI, the tree and
        // the label no longer call back into a panel that has been cleaned up. Most methods fail
        // after cleanup, so the panel must not be used again.
        if (main_gui != null) {
            main_gui.removeWindowAttributeChangeListener(this);
        }
        if (tree != null) {
            tree.removeTreeListViewListener(this);
             // for focus listener to manage border
            tree.getViewport().getView().removeFocusListener(this);
            tree.cleanup();
            tree = null;
        }
        if (day_panel != null) {
            day_panel.removeMouseListener(this);
            day_panel = null;
        }
        act_icon = null;
        job_icon = null;
        schedulerResources = null;
        main_gui = null;
        console = null;
        list = null;
        timeFormat = null;
        selection = null;
        last_selection = null;
    }

    //**************************************************************************************
    //
    // Name:        refresh
    //
    // Description: refresh if we need to
    //
    //**************************************************************************************
    public void refresh()
    {
        // This is the single place where the tree is laid out again. Add and remove calls only set
        // the flag, so callers should call refresh once after a batch of changes.
        if (needs_refresh) {
            // reset the flag
            needs_refresh = false;

            // refresh the tree
			tree.invalidate();
			tree.validate();
			tree.doLayout();
			tree.repaint();
        }
    }

    //****************************************************************************************
    //
    // Name:        windowAttributesChanged
    //
    // Description: Window attributes (e.g Font, color) have changed. Make the calendar & its
    //              components update to reflect the changes.
    //
    //****************************************************************************************
    public void windowAttributesChanged(WindowAttributeEvent event) {
        updateWithNewAttributes(event.getWindowAttributes());
    }

    // ********************************************************************************************
    //
    // Name: updateWithNewAttributes
    //
    // Description: Input is changed attributes of the window. The colors are applied
    //              to the tree and the panel is laid out again.
    //
    // ********************************************************************************************
    public void updateWithNewAttributes(WindowAttributes windowAttributes) {
        // We do not have any consoles or labels to list here;
        // instead, passing utility method empty arrays and only the tree as a panel.
        JComponent[] consoles = new JComponent[0];
        ImageLabel[] labels = new ImageLabel[0];
        // Only the tree gets the window colours. The day label keeps its own colours.
        JComponent[] panels = { tree };

        // Apply window attributes to the tree.
        windowAttributes.applyColors(consoles, labels, panels);

        // Let GUI know that sizes may have changed.
        invalidate();
        validate();
        repaint();
    }
}
