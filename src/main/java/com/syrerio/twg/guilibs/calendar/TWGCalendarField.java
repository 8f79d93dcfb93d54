package com.syrerio.twg.guilibs.calendar;

import com.syrerio.twg.guilibs.TWGImitatorPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A date field: the date in the short format of its locale, and a button that drops down a
 * TWGCalendar to choose the date from. The date can be typed too; the Up and Down keys move it
 * by a day, Page Up and Page Down by a month. A date before the constrain date is not taken (the
 * constrain date is taken instead). A change of the date fires the property "date".
 */
public class TWGCalendarField extends TWGImitatorPanel implements ActionListener, PropertyChangeListener
{
	/** Name of the property fired when the date changes. */
	public static final String DATE_PROPERTY = "date";

	private final Locale ivLocale;
	private final TimeZone ivTimeZone;
	private final DateFormat ivFormat;
	private final JTextField ivText;
	private final BasicArrowButton ivButton;
	private JPopupMenu ivPopup = null;
	private TWGCalendar ivCalendar = null;
	private Date ivDate = null;
	private Date ivConstrainDate = null;

	/**
	 * @param fMenu true: the date is chosen from the drop-down calendar only (the text can't be
	 *            typed); false: it may be typed too
	 * @param fLimit true: dates before today are refused (the constrain date starts as today)
	 * @param loc the locale of the date format and the calendar
	 * @param tz the time zone the dates are in
	 */
	public TWGCalendarField(boolean fMenu, boolean fLimit, Locale loc, TimeZone tz)
	{
		super(new BorderLayout());
		ivLocale = (loc == null) ? Locale.getDefault() : loc;
		ivTimeZone = (tz == null) ? TimeZone.getDefault() : tz;
		ivFormat = DateFormat.getDateInstance(DateFormat.SHORT, ivLocale);
		ivFormat.setTimeZone(ivTimeZone);
		ivFormat.setLenient(false);

		ivText = new JTextField(10);
		ivText.setEditable(!fMenu);
		ivText.addActionListener(this);
		ivText.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				commitText();
			}
		});
		ivText.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				int code = e.getKeyCode();
				if (code == KeyEvent.VK_UP)
					rollDate(Calendar.DAY_OF_MONTH, 1);
				else if (code == KeyEvent.VK_DOWN && e.isAltDown())
					showPopup();
				else if (code == KeyEvent.VK_DOWN)
					rollDate(Calendar.DAY_OF_MONTH, -1);
				else if (code == KeyEvent.VK_PAGE_UP)
					rollDate(Calendar.MONTH, 1);
				else if (code == KeyEvent.VK_PAGE_DOWN)
					rollDate(Calendar.MONTH, -1);
				else
					return;
				e.consume();
			}
		});
		add(ivText, BorderLayout.CENTER);

		ivButton = new BasicArrowButton(SwingConstants.SOUTH);
		ivButton.addActionListener(this);
		add(ivButton, BorderLayout.EAST);

		if (fLimit)
			ivConstrainDate = startOfDay(new Date());
		getAccessibleContext().setAccessibleName(ivFormat.format(new Date()));
	}

	/**
	 * @return the date shown (at the start of its day), or null when there is none
	 */
	public Date getDate()
	{
		commitText();
		return ivDate;
	}

	/**
	 * Shows a date; null clears the field. A date before the constrain date is taken as the
	 * constrain date.
	 */
	public void setDate(Date date)
	{
		Date old = ivDate;
		ivDate = constrain(date);
		ivText.setText(ivDate == null ? "" : ivFormat.format(ivDate));
		if (ivCalendar != null)
			ivCalendar.setSelectedDate(ivDate);
		if ((old == null) ? (ivDate != null) : !old.equals(ivDate))
			firePropertyChange(DATE_PROPERTY, old, ivDate);
	}

	/**
	 * Clears the date.
	 */
	public void clear()
	{
		setDate(null);
	}

	/**
	 * Days before the day of this date can't be chosen; null allows every date. The date shown is
	 * moved up to it if it is earlier.
	 */
	public void setConstrainDate(Date date)
	{
		ivConstrainDate = (date == null) ? null : startOfDay(date);
		if (ivCalendar != null)
			ivCalendar.setConstrainDate(ivConstrainDate);
		if (ivDate != null && ivConstrainDate != null && ivDate.before(ivConstrainDate))
			setDate(ivConstrainDate);
	}

	/**
	 * A listener added without a property name hears the date changes only: callers take each
	 * event as a new date.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		super.addPropertyChangeListener(DATE_PROPERTY, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		super.removePropertyChangeListener(DATE_PROPERTY, listener);
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		ivText.setEnabled(enabled);
		ivButton.setEnabled(enabled);
		if (!enabled)
			dismiss();
	}

	/**
	 * Closes the drop-down calendar if it is open.
	 */
	public void dismiss()
	{
		if (ivPopup != null && ivPopup.isVisible())
			ivPopup.setVisible(false);
	}

	/**
	 * Closes the drop-down calendar and lets go of it, when the window closes.
	 */
	public void dispose()
	{
		dismiss();
		if (ivCalendar != null)
		{
			ivCalendar.removePropertyChangeListener(TWGCalendar.DATE_PROPERTY, this);
			ivCalendar.pCleanUp();
			ivCalendar = null;
		}
		ivPopup = null;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == ivButton)
		{
			if (ivPopup != null && ivPopup.isVisible())
				dismiss();
			else
				showPopup();
		}
		else if (e.getSource() == ivText)
			commitText();
	}

	/**
	 * A day was chosen in the drop-down calendar.
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		if (e.getSource() == ivCalendar && TWGCalendar.DATE_PROPERTY.equals(e.getPropertyName()))
		{
			setDate((Date) e.getNewValue());
			dismiss();
			ivText.requestFocusInWindow();
		}
	}

	/**
	 * Moves the date by an amount of a Calendar field (a day, a month); with no date, the move
	 * starts from today. The result is kept at or after the constrain date.
	 *
	 * @param field Calendar.DAY_OF_MONTH or Calendar.MONTH
	 * @param amount how many, negative to go back
	 */
	void rollDate(int field, int amount)
	{
		Calendar c = Calendar.getInstance(ivTimeZone, ivLocale);
		Date base = getDate();
		c.setTime(base == null ? startOfDay(new Date()) : base);
		c.add(field, amount);
		setDate(c.getTime());
	}

	private void showPopup()
	{
		if (!isEnabled() || !isShowing())
			return;
		if (ivPopup == null)
		{
			ivCalendar = new TWGCalendar(true, ivLocale, ivTimeZone);
			ivCalendar.setConstrainDate(ivConstrainDate);
			ivCalendar.addPropertyChangeListener(TWGCalendar.DATE_PROPERTY, this);
			ivPopup = new JPopupMenu();
			ivPopup.add(ivCalendar);
		}
		Date date = getDate();
		ivCalendar.setSelectedDate(date != null ? date : startOfDay(new Date()));
		ivPopup.show(this, 0, getHeight());
	}

	/**
	 * Takes the typed text as the date; text that is no date of the field's format puts the last
	 * good date back.
	 */
	private void commitText()
	{
		String text = ivText.getText().trim();
		if (text.length() == 0)
		{
			if (ivDate != null)
				setDate(null);
			return;
		}
		try
		{
			Date typed = startOfDay(ivFormat.parse(text));
			if (!typed.equals(ivDate))
				setDate(typed);
			else
				ivText.setText(ivFormat.format(ivDate));
		}
		catch (ParseException e)
		{
			ivText.setText(ivDate == null ? "" : ivFormat.format(ivDate));
		}
	}

	private Date constrain(Date date)
	{
		if (date == null)
			return null;
		Date day = startOfDay(date);
		if (ivConstrainDate != null && day.before(ivConstrainDate))
			return ivConstrainDate;
		return day;
	}

	private Date startOfDay(Date d)
	{
		return TWGCalendar.startOfDay(d, ivTimeZone, ivLocale);
	}
}
