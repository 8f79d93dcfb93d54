package com.syrerio.twg.guilibs;

import com.syrerio.twg.guilibs.calendar.TWGCalendarField;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A modal dialog that asks for a date and a time of day: a message (with an icon), a date field
 * with its drop-down calendar and a time field. Subclasses give the initial value in their own
 * type and turn it into a date, hour and minutes (getDateFromObject, getHourFromObject,
 * getMinutesFromObject), and read the answer on OK (getDate, getHours, getMinutes).
 */
public class TWGDateInputDialog extends TWGDialog
{
	/** Step of the time field, in minutes. */
	private static final int MINUTE_STEP = 1;

	private TWGDialogPanel ivClientPanel = null;
	private TWGDialogTextAreaLabel ivMessage = null;
	private TWGCalendarField ivDateField = null;
	private TimeField ivTimeField = null;
	private boolean ivCleaningUp = false;

	/**
	 * @param parent the frame the dialog belongs to
	 * @param icon the icon beside the message, or null
	 * @param title the title of the dialog
	 * @param msgText the message (the question)
	 * @param msgAccessName the accessible name of the message
	 * @param msgAccessDesc the accessible description of the message
	 * @param initialDate the value first shown, in the subclass's type; null shows today
	 */
	protected TWGDateInputDialog(UFFrame parent, ImageIcon icon, String title, String msgText,
			String msgAccessName, String msgAccessDesc, Object initialDate)
	{
		super(parent, title, true);

		ivClientPanel = new TWGDialogPanel(new BorderLayout(10, 10));
		ivClientPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		if (icon != null)
		{
			JLabel iconLabel = new JLabel(icon);
			iconLabel.setVerticalAlignment(JLabel.TOP);
			ivClientPanel.add(iconLabel, BorderLayout.WEST);
		}

		ivMessage = new TWGDialogTextAreaLabel(msgText, 2, 30);
		ivMessage.getAccessibleContext().setAccessibleName(msgAccessName);
		ivMessage.getAccessibleContext().setAccessibleDescription(msgAccessDesc);

		ivDateField = new TWGCalendarField(false, false, Locale.getDefault(), TimeZone.getDefault());
		ivDateField.setClassToImitate(javax.swing.JMenu.class);
		ivDateField.getAccessibleContext().setAccessibleName(msgAccessName);
		ivTimeField = new TimeField(MINUTE_STEP);

		Date date = getDateFromObject(initialDate);
		short hour = getHourFromObject(initialDate);
		short minutes = getMinutesFromObject(initialDate);
		ivDateField.setDate(date != null ? date : new Date());
		if (hour >= 0 && minutes >= 0)
			ivTimeField.setSelectedTime(hour, minutes);

		JPanel fields = new TWGDialogPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		fields.add(ivDateField);
		fields.add(ivTimeField);

		JPanel center = new TWGDialogPanel(new BorderLayout(0, 10));
		center.add(ivMessage, BorderLayout.NORTH);
		center.add(fields, BorderLayout.CENTER);
		ivClientPanel.add(center, BorderLayout.CENTER);

		addClient(ivClientPanel);
		setDefaultFocusComponent(ivDateField);
		pack();
		center();
	}

	/**
	 * The date of the initial value; subclasses that take their own type override this.
	 *
	 * @return the date, or null when the value holds none
	 */
	protected Date getDateFromObject(Object dateObject)
	{
		return (dateObject instanceof Date) ? (Date) dateObject : null;
	}

	/**
	 * The hour (0-23) of the initial value, -1 when it holds none.
	 */
	protected short getHourFromObject(Object dateObject)
	{
		return fieldOf(dateObject, Calendar.HOUR_OF_DAY);
	}

	/**
	 * The minutes (0-59) of the initial value, -1 when it holds none.
	 */
	protected short getMinutesFromObject(Object dateObject)
	{
		return fieldOf(dateObject, Calendar.MINUTE);
	}

	/**
	 * The calendar field of the initial value, -1 when it holds none.
	 */
	private static short fieldOf(Object dateObject, int field)
	{
		if (!(dateObject instanceof Date))
			return -1;
		Calendar c = Calendar.getInstance();
		c.setTime((Date) dateObject);
		return (short) c.get(field);
	}

	/**
	 * @return the date entered (at the start of its day), or null when the field holds none
	 */
	public Date getDate()
	{
		return (ivDateField == null) ? null : ivDateField.getDate();
	}

	/**
	 * @return true when the time field holds a valid time
	 */
	public boolean timeIsValid()
	{
		return ivTimeField != null && ivTimeField.isTimeValid();
	}

	public int getHours()
	{
		return ivTimeField.getHours();
	}

	public int getMinutes()
	{
		return ivTimeField.getMinutes();
	}

	public void pCleanUp()
	{
		if (!ivCleaningUp)
		{
			ivCleaningUp = true;
			if (ivDateField != null)
				ivDateField.dispose();
			if (ivTimeField != null)
				ivTimeField.dispose();
			if (ivClientPanel != null)
				ivClientPanel.removeAll();
			super.pCleanUp();
		}
	}
}
