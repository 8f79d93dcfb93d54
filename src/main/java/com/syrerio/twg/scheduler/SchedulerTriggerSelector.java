/*
 * Builds the panel where a scheduled job's trigger is chosen: a checkbox to turn the trigger on,
 * date and time fields, a button that opens a repeat dialog, and a read-only pane showing the
 * repeat dialog's text. The RepeatDialog holds the trigger specification: date and time edits are
 * merged into its start date, and its bytes are sent to TWGRemoteJobManager when a trigger is
 * saved. On newer servers a daemon thread keeps a server-time label current and fills server_date,
 * which the validity checks and the offset save use to reject start times in the past. Invalid
 * input defers a one-shot error dialog to the event thread. cleanup must be called once when the
 * panel goes away, after which the other methods cannot be used.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGRemoteTrigger;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.ImagePanel;
import com.syrerio.twg.guilibs.RepeatDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TimeField;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.guilibs.calendar.TWGCalendarField;
import com.syrerio.twg.libs.TWGConVersion;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LookAndFeel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Panel that edits one job's trigger; it listens to its own checkbox, time field, date field and
 * repeat button, and runs itself on the event thread to show the invalid date or time message.
 */
public class SchedulerTriggerSelector extends ImagePanel implements ItemListener, ChangeListener, PropertyChangeListener, ActionListener, Runnable {

private static final String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";

// server time 
	private Date server_date;
// the internationalized resources
	private ResourceBundle schedulerResources;

// the console we were called from
	private TWGMainGUI main_console;

// the overall panel for the trigger selector
	private JPanel trigger_border_panel = null;
	/**
	 * Inner GridBagLayout panel that makeGridBagLayoutItem places every control into; it sits
	 * inside trigger_border_panel, which adds a 10-pixel margin.
	 */
	private JPanel trigger_panel = null;

// the scheduled job data
	private SchedulerData job_data;

// the information panel for the remote server time
	private JLabel server_date_label;
	private JLabel server_explaination_label;
	/**
	 * Label updated by MinuteThread with the computed server time; it, server_date_label and
	 * server_explaination_label stay null when the server version check fails.
	 */
	private JLabel server_date_field;

// components for the date/time selection
	private TimeField time_field;
	private JLabel time_label, date_label;
	private TWGCalendarField date_field;

// repeat button
	private JButton repeat_button;

// the text pane describing the spec
	private DefaultStyledDocument specs;
	/**
	 * Read-only view of specs; its text is rebuilt from repeat_dialog.toString() after each change
	 * that succeeds, and cleared while the input is invalid or the checkbox is off.
	 */
	private TriggerSpecsTextPane specsText;
	private JScrollPane specsPane;

// the repeat dialog
	private RepeatDialog repeat_dialog;

	private SimpleAttributeSet defaultStyle;

	/**
	 * Set by cleanup so that a second call does nothing.
	 */
	private boolean closed;

	/**
	 * Existing trigger whose attached job list contains this job's ID, or null for a new job or a
	 * job without one.
	 */
	private TWGRemoteTrigger remote_trigger;

	private DateFormat dateFormat, timeFormat;

	private SchedulerJobDialog frame;

	/**
	 * When unchecked, getSelectedTrigger returns null and is_save_valid always returns true.
	 */
	private JCheckBox box;

	/**
	 * Each flag stops its error dialog from appearing again until is_save_valid succeeds and
	 * resets both.
	 */
	private boolean time_invalid_msg, date_invalid_msg;

	/**
	 * Null when the server is too old for the time display; otherwise stopped by cleanup.
	 */
	private MinuteThread servertimeupdater;

/**
 * job may be null for a new job; console and parent_frame are kept for the dialog and for the
 * status, title and save-check calls.
 */
public SchedulerTriggerSelector(TWGMainGUI console, SchedulerData job, SchedulerJobDialog parent_frame) {
	super();

	main_console = console;
	job_data = job;
	frame = parent_frame;

	remote_trigger = null;
	// find the trigger for this job, if any.
	if (job_data != null) {
		// Scans every known trigger and stops at the first one whose attached jobs include this
		// job's ID; both loop conditions check remote_trigger so the search ends as soon as a
		// match is made.
		long ids[] = TWGRemoteTrigger.getAllIdentifiers();
		for(int i = 0; ((remote_trigger == null) && (i < ids.length)); i++) {
			TWGRemoteTrigger search_trigger = TWGRemoteTrigger.find(ids[i]);
			long attached_jobs[] = search_trigger.getAttachedJobs();
			for(int j = 0; ((remote_trigger == null) && (j < attached_jobs.length)); j++) {
				if(job_data.getID() == attached_jobs[j]) {
					remote_trigger = search_trigger;	// this one's for us!
				}
			}
		}
	}

	// define the name of the panel.
	schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME,Locale.getDefault());
	getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedDateTimePanelAccessibleName"));
	getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedDateTimePanelAccessibleDesc"));

	// the checkbox to show whether we will use a trigger or not
	box = new JCheckBox(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedSelectTrigger"));
	box.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedSelectTriggerAccessibleDesc"));

	// A new job starts with the trigger turned on; later code turns it off for an existing job
	// that has no trigger.
	box.setSelected(true);
	box.addItemListener(this);

	// the start date and time components
	date_label = new JLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedDate"));
	date_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedDateAccessibleDesc"));

	// The date field starts on today and the time field on its own default, and the repeat dialog
	// is built from these values below.
	date_field = new TWGCalendarField(false, false, Locale.getDefault(), TimeZone.getDefault());
	Calendar.getInstance();
	date_field.setDate(Calendar.getInstance().getTime());
	date_field.addPropertyChangeListener(this);

	time_label = new JLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedTime"));
	time_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedTimeAccessibleDesc"));
	time_field = new TimeField(15);
	time_field.addChangeListener(this);

	// the button that opens the repeat dialog
	repeat_button = new JButton(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedRepeat"));
	repeat_button.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedRepeatAccessibleDesc"));
	repeat_button.setActionCommand("repeat");
	repeat_button.addActionListener(this);
	repeat_button.setEnabled(true);


	// the spec panels
	specs = new DefaultStyledDocument();
	specsText = new TriggerSpecsTextPane(specs);
	specsText.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedDateTimeSpecsAccessibleName"));
	specsText.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedDateTimeSpecsAccessibleDesc"));
	specsPane = new JScrollPane(specsText,
			 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	specsPane.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
										   new EmptyBorder(2,2,2,2)));
	defaultStyle = new SimpleAttributeSet();
	StyleConstants.setFontFamily(defaultStyle, "Dialog");

	// the panel which all of these components will be added (and then added to the window)
	trigger_panel = new JPanel(new GridBagLayout());
	// Both container panels copy the outer panel's accessible name and description, so these two
	// settings must follow the ones made on this panel above.
	trigger_panel.getAccessibleContext().setAccessibleName(this.getAccessibleContext().getAccessibleName());
	trigger_panel.getAccessibleContext().setAccessibleDescription(this.getAccessibleContext().getAccessibleDescription());

	trigger_border_panel = new JPanel(new BorderLayout());
	trigger_border_panel.getAccessibleContext().setAccessibleName(this.getAccessibleContext().getAccessibleName());
	trigger_border_panel.getAccessibleContext().setAccessibleDescription(this.getAccessibleContext().getAccessibleDescription());
	trigger_border_panel.setBorder(new EmptyBorder(10,10,10,10));
	trigger_border_panel.add(trigger_panel, BorderLayout.CENTER);

	setLayout(new BorderLayout());
	add(trigger_border_panel, BorderLayout.CENTER);

	Insets insets;
	insets = new Insets(5, 5, 5, 5);

	makeGridBagLayoutItem(box, 0, 0, 5, 1, 1.0, 0.0, insets);

	makeGridBagLayoutItem(date_label, 0, 1, 1, 1, 0.0, 0.0, insets);
	makeGridBagLayoutItem(date_field, 1, 1, 1, 1, 0.0, 0.0, insets);
	
	makeGridBagLayoutItem(time_label, 0, 2, 1, 1, 0.0, 0.0, insets);
	makeGridBagLayoutItem(time_field, 1, 2, 1, 1, 0.0, 0.0, insets);
	// Null insets keep GridBagConstraints' default of zero padding for the repeat button.
	makeGridBagLayoutItem(repeat_button, 2, 2, 1, 1, 0.0, 0.0, null);

	// Only the spec pane has vertical weight, so extra height in the panel goes to it.
	makeGridBagLayoutItem(specsPane, 0, 3, 4, 1, 1.0, 1.0, insets);

	// add the remote server time information if we're talking to a 
	// version 2000 (or higher)
	boolean isServerVersion2 = (TWGConVersion.getServerVersion() / 100000) >= 2000;

	if(isServerVersion2) {
		server_explaination_label = new JLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedExServer"));
		server_explaination_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedExServerAccessibleDesc"));
		server_date_label = new JLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedServerDate"));
		server_date_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedServerDateAccessibleDesc"));
		server_date_field = new JLabel("");
		server_date_field.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedServerDateFieldAccessibleDesc"));
	
		makeGridBagLayoutItem(server_date_label, 0, 4, 2, 1, 0.0, 0.0, insets);
		makeGridBagLayoutItem(server_date_field, 2, 4, 3, 1, 0.0, 0.0, insets);
	
		makeGridBagLayoutItem(server_explaination_label, 0, 5, 5, 1, 0.0, 0.0, insets);
	}

	// Created after the date and time fields so its initial start comes from their current values.
	repeat_dialog = new RepeatDialog(frame, date_field.getDate(), time_field.getHours(), time_field.getMinutes());
	repeat_dialog.setMainGUI(main_console);

	// For an existing trigger, the dialog is handed to the trigger and the start date read back
	// from it drives the date and time fields; a start already in the past is first passed to
	// setConstrainDate, then set.
	if (remote_trigger != null) {
		remote_trigger.setRepeatDialog(repeat_dialog);
		Date start_date = repeat_dialog.getStartDate();
		if (start_date.before(new Date())) {
			date_field.setConstrainDate(start_date);
		}
		date_field.setDate(start_date);
		Calendar tCal = Calendar.getInstance();
		tCal.setTime(start_date);
		time_field.setSelectedTime(tCal.get(Calendar.HOUR_OF_DAY),tCal.get(Calendar.MINUTE));
	}

	// The spec pane is filled for every job, then cleared only through later events; for an
	// existing job without a trigger the controls below are disabled but the text stays.
	try {
		 specs.remove(0, specs.getLength());
		 specs.insertString( specs.getLength(), repeat_dialog.toString(), defaultStyle);
	} catch(BadLocationException ble) {}

	if (remote_trigger == null) {
		if(job_data != null) {
			// no trigger, and this is existing job.  start in disabled state (checkbox deselected).
			box.setSelected(false);
			date_label.setEnabled(false);
			date_field.setEnabled(false);
			time_label.setEnabled(false);
			time_field.setEnabled(false);
			repeat_button.setEnabled(false);
		}
	}

	// reset the state flags, kick off server time update thread
	closed = false;
	date_invalid_msg = false;
	time_invalid_msg = false;

	// The thread starts last, after all fields it reads (server_date_field and frame) are set.
	if(isServerVersion2) {
		servertimeupdater = new MinuteThread(server_date_field);
		servertimeupdater.start(); 
	}
}

/**
 * Moves both fields and the repeat dialog to start_date; the spec text is only refreshed while the
 * trigger is enabled, since it is kept empty otherwise.
 */
public void set_start_date(Date start_date) {
	date_field.setDate(start_date);
	Calendar tCal = Calendar.getInstance();
	tCal.setTime(start_date);
	time_field.setSelectedTime(tCal.get(Calendar.HOUR_OF_DAY),tCal.get(Calendar.MINUTE));

	repeat_dialog.setStartDate(start_date);
	if (box.isSelected()) {
		try {
 			specs.remove(0, specs.getLength());
 			specs.insertString( specs.getLength(), repeat_dialog.toString(), defaultStyle);
		} catch(BadLocationException ble) {}
	}

}


/**
 * Removes the listeners so no more events reach this panel, stops the server time thread and
 * cleans up the repeat dialog, then drops every reference; no other method may be called
 * afterwards because the fields they use are null.
 */
public void cleanup() {
	if (!closed) {
		closed = true;

		if(main_console != null) {
			main_console = null;
		}

		if(box != null) {
			box.removeItemListener(this);
			box = null;
		}
		if(date_field != null) {
			date_field.removePropertyChangeListener(this);
			date_field = null;
		}
		if(time_field != null) {
			time_field.removeChangeListener(this);
			time_field = null;
		}
		if(repeat_button != null) {
			repeat_button.removeActionListener(this);
			repeat_button = null;
		}
		if (servertimeupdater != null) {
			servertimeupdater.TouchOfDeath();
			servertimeupdater = null;
		}
		if(repeat_dialog != null) {
			repeat_dialog.pCleanUp();
			repeat_dialog = null;
		}

		schedulerResources = null;
		trigger_panel = null;
		job_data = null;
		time_label = null;
		date_label = null;
		specs = null;
		specsText = null;
		specsPane = null;
		repeat_dialog = null;
		defaultStyle = null;
		remote_trigger = null;
		dateFormat = null;
		timeFormat = null;
		frame = null;
		server_date = null;
		server_date_label = null;
		server_explaination_label = null;
		server_date_field = null;
	}
}

/**
 * Reapplies the window colors to the panel and its labels, then lays out and repaints; on older
 * servers the three server-time entries are null.
 */
public void updateWithNewAttributes(WindowAttributes wa) {
	JComponent [] consoles = { this };
	ImageLabel [] labels = {};
	JComponent [] panels = {trigger_border_panel, trigger_panel, box, date_label, time_label,
				server_explaination_label, server_date_label, server_date_field};

	wa.applyColors(consoles, labels, panels);
	invalidate();
	validate();
	repaint();
}

/**
 * Returns the repeat dialog's text when a trigger is enabled, or null when the checkbox is
 * unchecked.
 */
public String getSelectedTrigger() {
	if(box.isSelected() == false) {
		return null;
	} else {
		return( repeat_dialog.toString() );
	}
}

/**
 * Non-editable text pane for the trigger description whose size depends only on the plain font.
 */
class TriggerSpecsTextPane extends JTextPane {
	public TriggerSpecsTextPane(StyledDocument doc) {
		super(doc);
		setEditable(false);
	}

	public void updateUI() {
		super.updateUI();
		// Runs on each look-and-feel change so the pane keeps the button background color rather
		// than the text pane default.
		LookAndFeel.installColors(this, "Button.background", "TextPane.foreground");
	}
	
	/**
	 * Font height picks the size: 15 gives 150, 25 gives 200 and 35 gives 300; the width is left
	 * as the superclass computes it.
	 */
	public Dimension getMinimumSize() {
		// The height is chosen from the font size, not from the size of the contents.
		FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());

		Dimension dim = super.getMinimumSize();
		dim.height  = 150;
		if(fm.getHeight() > 30) {
			dim.height  = 300;
		} else if(fm.getHeight() > 20) {
			dim.height  = 200;
		}
		return (dim);
	}

	public Dimension getPreferredSize() {
		return(getMinimumSize());
	}
}

/**
 * True only when the repeat dialog reports repeat type 1.
 */
public boolean repeatHourly() {
	return( 1 == repeat_dialog.getRepeatType() );
}

public void show_wait_cursor() { frame.startStatusIndicator(); }
public void show_default_cursor() { frame.stopStatusIndicator(); }

/**
 * Adds comp to trigger_panel at grid cell (x, y) spanning w by h cells, anchored top-left and
 * filling its cell; null insets leave the default padding.
 */
private void makeGridBagLayoutItem(Component comp, int x, int y, int w, int h, double weightx, double weighty, Insets i) {
	GridBagLayout gbl = (GridBagLayout)trigger_panel.getLayout();
	GridBagConstraints c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.BOTH;

	c.gridx = x;
	c.gridy = y;
	c.gridwidth = w;
	c.gridheight = h;

	c.weightx = weightx;
	c.weighty = weighty;

	if(i != null) c.insets = i;

	trigger_panel.add(comp);
	gbl.setConstraints(comp, c);
}

public void actionPerformed(ActionEvent e) {
	String cmd = e.getActionCommand();
	// While the repeat dialog is open the date, time and repeat controls are disabled so the start
	// date cannot change underneath it; RepeatDialogClosedRunnable enables them again.
	if (cmd == "repeat") {
		time_field.setEnabled(false);
		date_field.setEnabled(false);
		repeat_button.setEnabled(false);
		repeat_dialog.setDialogControls();
		// The dialog is shown on a separate thread, so this event handler returns at once.
		RepeatDialogRunner rpr = new RepeatDialogRunner();
		rpr.start();
	}
}

/**
 * Toggling the checkbox enables or disables the date and time controls; when enabling, the current
 * input is checked at once and either shown in the spec pane or reported as invalid, and the
 * parent frame rechecks whether saving is allowed.
 */
public void itemStateChanged(ItemEvent e) {

	if(box.isSelected()) {
		// If we are using a trigger, ensure that the date and time is valid.
		date_label.setEnabled(true);
		date_field.setEnabled(true);
		time_label.setEnabled(true);
		time_field.setEnabled(true);
		if (is_save_valid()) {
			// The repeat button is only enabled when the date and time are valid.
			repeat_button.setEnabled(true);
			try {
				specs.remove(0, specs.getLength());
				specs.insertString( specs.getLength(), repeat_dialog.toString(), defaultStyle);
			} catch(BadLocationException ble) {}
		} else {
			try {
				specs.remove(0, specs.getLength());
			} catch(BadLocationException ble) {}
			showInvalidDateTimeMessage();
		}
	} else {
		// We are not using a trigger - show the window as disabled, and remove any trigger trace
		// (so we do not have corrupt data laying around).
		date_field.dismiss();
		date_label.setEnabled(false);
		date_field.setEnabled(false);
		time_label.setEnabled(false);
		time_field.setEnabled(false);
		repeat_button.setEnabled(false);
		try {
			specs.remove(0, specs.getLength());
		} catch(BadLocationException ble) {}
	}
	this.invalidate();
	this.validate();
	this.repaint();
	frame.check_if_save_valid();
}

// a component in the dialog that we care about has changed state
public void stateChanged(ChangeEvent e) {
	if (is_save_valid()) {
		Date start_date = date_field.getDate();
		Calendar tCal = Calendar.getInstance();
		tCal.setTime(start_date);
		// Only hour and minute are replaced; seconds and milliseconds keep whatever
		// date_field.getDate() returned.
		tCal.set(Calendar.HOUR_OF_DAY,time_field.getHours());
		tCal.set(Calendar.MINUTE,time_field.getMinutes());
		start_date = tCal.getTime();
		repeat_dialog.setStartDate(start_date);
		try {
 			specs.remove(0, specs.getLength());
 			specs.insertString( specs.getLength(), repeat_dialog.toString(), defaultStyle);
		} catch(BadLocationException ble) {}
		repeat_button.setEnabled(true);
	} else {
		try {
			specs.remove(0, specs.getLength());
		} catch(BadLocationException ble) {}
		showInvalidDateTimeMessage();
	}
	frame.check_if_save_valid();
}


// a component in the dialog that we care about has changed state
public void propertyChange(PropertyChangeEvent e) {
	if (is_save_valid()) {
		Date start_date = date_field.getDate();
		Calendar tCal = Calendar.getInstance();
		tCal.setTime(start_date);
		tCal.set(Calendar.HOUR_OF_DAY,time_field.getHours());
		tCal.set(Calendar.MINUTE,time_field.getMinutes());
		start_date = tCal.getTime();
		repeat_dialog.setStartDate(start_date);
		try {
 			specs.remove(0, specs.getLength());
 			specs.insertString( specs.getLength(), repeat_dialog.toString(), defaultStyle);
		} catch(BadLocationException ble) {}
		repeat_button.setEnabled(true);
	} else {
		try {
			specs.remove(0, specs.getLength());
		} catch(BadLocationException ble) {}
		showInvalidDateTimeMessage();
	}
	frame.check_if_save_valid();
}


/**
 * Daemon thread that shows the server's clock by adding a fixed difference to local time,
 * refreshed every 30 seconds.
 */
class MinuteThread extends Thread {
    private boolean stay_alive = true;
	private JLabel sdf;
	private DateFormat dateFormat;

    MinuteThread(JLabel d) {
			dateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT);
			sdf = d;
			setDaemon(true);
    }
    /**
     * Clears the flag checked once per pass, so the thread ends within one 30-second sleep.
     */
    public void TouchOfDeath() { stay_alive = false; }
    public void run() {
		server_date = frame.getServerDate();
		// The difference is measured once: a server 120000 ms ahead of local time shows local time
		// plus two minutes on every later refresh.
		long delta = server_date.getTime() - System.currentTimeMillis();
		// The loop also ends once cleanup has set frame to null.
		while (frame != null) {
			if (stay_alive == false) return;
			// server_date is updated in place, so is_save_valid and save_trigger(int) compare
			// against the server time as of the last refresh.
			server_date.setTime(System.currentTimeMillis() + delta);
			sdf.setText(dateFormat.format(server_date));
			try {sleep(30000);} catch (InterruptedException ix) {} ;
		}
    }
}


// a dialog can result in multiple changes
class RepeatDialogRunner extends Thread {
	public void run() {
		repeat_dialog.showRepeatDialog(repeat_dialog);
		SwingUtilities.invokeLater(new RepeatDialogClosedRunnable());
	}
}
/**
 * Runs on the event thread after the repeat dialog closes: redraws the spec text, copies the
 * dialog's start date back into the date and time fields, and enables the three controls disabled
 * by actionPerformed.
 */
private class RepeatDialogClosedRunnable implements Runnable {
	public void run() {
		try {
			specs.remove(0, specs.getLength());
			specs.insertString( specs.getLength(), repeat_dialog.toString(), defaultStyle);
		} catch(BadLocationException ble) {}
		Date start_date = repeat_dialog.getStartDate();
		date_field.setDate(start_date);
		Calendar tCal = Calendar.getInstance();
		tCal.setTime(start_date);
		time_field.setSelectedTime(tCal.get(Calendar.HOUR_OF_DAY),tCal.get(Calendar.MINUTE));
		time_field.setEnabled(true);
		date_field.setEnabled(true);
		repeat_button.setEnabled(true);
	}
}

/**
 * offset is in minutes and is split into hours and minutes: 90 gives 1 and 30, and -90 gives -1
 * and -30 since integer division truncates toward zero.
 */
public long save_trigger(int offset) {
	boolean setservermarker = false;
	int hours_offset = offset / 60;
	int mins_offset = offset - (hours_offset * 60);
	long tid = 0;
	Date start_date = date_field.getDate();
	Calendar tCal = Calendar.getInstance();
	tCal.setTime(start_date);
	// Calendar is lenient by default, so overflow rolls forward: minute 45 plus an offset of 30
	// becomes minute 15 of the next hour.
	tCal.set(Calendar.HOUR_OF_DAY,time_field.getHours()+hours_offset);
	tCal.set(Calendar.MINUTE,time_field.getMinutes()+mins_offset);
	start_date = tCal.getTime();
	// A start before the server time yields 0 and no trigger is created; server_date stays null
	// unless the minute thread has run, and the check is then skipped.
	if (server_date != null && start_date.before(server_date)) return 0;
	// The trigger name is the start date in the default locale's short pattern.
	String trigger_name = (new SimpleDateFormat()).format(start_date);
	if (!start_date.equals(repeat_dialog.getStartDate())) {
		repeat_dialog.setStartDate(start_date);
	}
	// The repeat dialog is updated first so its bytes carry the offset start date; the returned
	// identifier comes from createTrigger.
	tid = TWGRemoteJobManager.createTrigger(trigger_name, repeat_dialog.getBytes());
	return tid;
}

/**
 * Saves without an offset or a server-time check; if the fields differ from the dialog's start,
 * the dialog and spec text are brought in line before the trigger is created.
 */
public long save_trigger() {

	long tid = 0;
	Date start_date = date_field.getDate();
	Calendar tCal = Calendar.getInstance();
	tCal.setTime(start_date);
	tCal.set(Calendar.HOUR_OF_DAY,time_field.getHours());
	tCal.set(Calendar.MINUTE,time_field.getMinutes());
	start_date = tCal.getTime();
	String trigger_name = (new SimpleDateFormat()).format(start_date);
	if (!start_date.equals(repeat_dialog.getStartDate())) {
		repeat_dialog.setStartDate(start_date);
		try {
			specs.remove(0, specs.getLength());
			specs.insertString( specs.getLength(), repeat_dialog.toString(), defaultStyle);
		} catch(BadLocationException ble) {}
		repeat_button.setEnabled(true);
	}
	tid = TWGRemoteJobManager.createTrigger(trigger_name, repeat_dialog.getBytes());
	return tid;
}

/**
 * With the trigger off this always returns true; otherwise it fails on a missing date, a start
 * before the last known server time, or an invalid time field.
 */
public boolean is_save_valid() {

	if (box.isSelected()) {
		if (date_field.getDate() == null) return false;	// invalid date
		Date temp = date_field.getDate();
		Calendar tCal = Calendar.getInstance();
		tCal.setTime(temp);
		tCal.set(Calendar.HOUR_OF_DAY,time_field.getHours());
		tCal.set(Calendar.MINUTE,time_field.getMinutes());
		temp = tCal.getTime();
		if (temp != null) {
			// The server check is skipped while server_date is null, that is on older servers or
			// before MinuteThread's first pass.
			if (server_date != null && temp.before(server_date)) return false;
			if (date_field.getDate() == null) return false;	// invalid date
			if (!time_field.isTimeValid()) return false;
		}

		// A valid state resets both message flags so the next invalid edit shows its message
		// again.
		date_invalid_msg = time_invalid_msg = false;
	}

	return true;
}

/**
 * A missing until date counts as valid; an until date earlier than the dialog's start date does
 * not, and the result is always true with the trigger off.
 */
public boolean is_end_date_valid() {
	boolean rc = true;

	if (box.isSelected()) {
		Date until_date = repeat_dialog.getUntilDate();
		if (until_date != null) {
			if (until_date.before(repeat_dialog.getStartDate())) {
				rc = false;
				return false;
			}
		}
	}
	return rc;
}

/**
 * Runs on the event thread through showInvalidDateTimeMessage; a missing date is reported in place
 * of any time error, and each message appears once until is_save_valid resets its flag.
 */
public void run() {
	if (date_field.getDate() == null) {
		if (!date_invalid_msg) {
			date_invalid_msg = true;
			TWGOptionPane.showMessageDialog(frame, NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedInvalidDate"),frame.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	} else {
		if (!time_field.isTimeValid()) {
			if (!time_invalid_msg) {
				time_invalid_msg = true;
				TWGOptionPane.showMessageDialog(frame, NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedInvalidTime"),frame.getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}

/**
 * Deferred so the listener that found the error finishes before the modal message blocks the event
 * thread.
 */
private void showInvalidDateTimeMessage() {
	SwingUtilities.invokeLater(this);
}

} // end class SchedulerTriggerSelector
