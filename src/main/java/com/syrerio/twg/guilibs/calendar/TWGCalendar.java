package com.syrerio.twg.guilibs.calendar;

import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * A month calendar: a title with the month and year between buttons to the month before and
 * after, the names of the week days, and six weeks of day components. The days of the month
 * shown are enabled; the leading and trailing days of the months around it are disabled.
 * Subclasses make their own day components (createDayButton) and fill them
 * (updateDayButton, updateCalendarDisplay), as the scheduler's month view does. As a date
 * chooser, pressing a day selects that date and fires the property "date".
 */
public class TWGCalendar extends JPanel implements ActionListener
{
	/** Name of the property fired when a day is chosen. */
	public static final String DATE_PROPERTY = "date";

	private static final int WEEKS = 6;
	private static final int DAYS_PER_WEEK = 7;

	private final boolean ivDateChooser;
	private final Locale ivLocale;
	private final TimeZone ivTimeZone;
	/** The first day of the month shown. */
	private final Calendar ivMonth;
	private Date ivSelectedDate = null;
	private Date ivConstrainDate = null;

	private JLabel ivTitle;
	private JButton ivPrevButton;
	private JButton ivNextButton;
	private JComponent[] ivDays = new JComponent[WEEKS * DAYS_PER_WEEK];

	/**
	 * A calendar of the default locale and time zone.
	 *
	 * @param dateChooser true when pressing a day chooses it as the date
	 */
	public TWGCalendar(boolean dateChooser)
	{
		this(dateChooser, Locale.getDefault(), TimeZone.getDefault());
	}

	public TWGCalendar(boolean dateChooser, Locale locale, TimeZone zone)
	{
		super(new BorderLayout());
		ivDateChooser = dateChooser;
		ivLocale = (locale == null) ? Locale.getDefault() : locale;
		ivTimeZone = (zone == null) ? TimeZone.getDefault() : zone;
		ivMonth = Calendar.getInstance(ivTimeZone, ivLocale);
		setToFirstOfMonth(ivMonth);
		buildView();
		// The subclass is not built yet, so its display hook is not called here.
		fillDays();
	}

	private void buildView()
	{
		JPanel title = new JPanel(new BorderLayout());
		title.setOpaque(false);
		ivPrevButton = createArrowButton("/com/syrerio/twg/guilibs/images/calendar-leftarrow.gif", "<");
		ivNextButton = createArrowButton("/com/syrerio/twg/guilibs/images/calendar-rightarrow.gif", ">");
		ivTitle = new JLabel("", SwingConstants.CENTER);
		title.add(ivPrevButton, BorderLayout.WEST);
		title.add(ivTitle, BorderLayout.CENTER);
		title.add(ivNextButton, BorderLayout.EAST);
		add(title, BorderLayout.NORTH);

		JPanel grid = new JPanel(new GridLayout(WEEKS + 1, DAYS_PER_WEEK));
		grid.setOpaque(false);
		String[] names = new DateFormatSymbols(ivLocale).getShortWeekdays();
		int first = ivMonth.getFirstDayOfWeek();
		for (int i = 0; i < DAYS_PER_WEEK; i++)
		{
			int day = (first - 1 + i) % DAYS_PER_WEEK + 1;
			grid.add(new JLabel(names[day], SwingConstants.CENTER));
		}
		for (int i = 0; i < ivDays.length; i++)
		{
			ivDays[i] = createDayButton();
			if (ivDays[i] instanceof JToggleButton)
				((JToggleButton) ivDays[i]).addActionListener(this);
			grid.add(ivDays[i]);
		}
		add(grid, BorderLayout.CENTER);
	}

	private JButton createArrowButton(String imagePath, String text)
	{
		Image image = UFImageLoader.getImage(imagePath);
		JButton b = (image != null) ? new JButton(new ImageIcon(image)) : new JButton(text);
		b.setMargin(new java.awt.Insets(0, 2, 0, 2));
		b.addActionListener(this);
		return b;
	}

	/**
	 * Creates one day component. The default is a toggle button showing the day of the month.
	 */
	protected JComponent createDayButton()
	{
		JToggleButton b = new DayButton();
		b.setMargin(new java.awt.Insets(0, 0, 0, 0));
		b.setFocusable(ivDateChooser);
		return b;
	}

	/**
	 * Puts a date into a day component.
	 *
	 * @param dayButton the component made by createDayButton
	 * @param dayOfMonth the day of the month
	 * @param month the month (0 = January, as in java.util.Calendar)
	 * @param year the year
	 */
	protected void updateDayButton(JComponent dayButton, int dayOfMonth, int month, int year)
	{
		if (dayButton instanceof DayButton)
		{
			DayButton b = (DayButton) dayButton;
			Calendar day = Calendar.getInstance(ivTimeZone, ivLocale);
			day.clear();
			day.set(year, month, dayOfMonth);
			b.ivDate = day.getTime();
			b.setText(Integer.toString(dayOfMonth));
			Calendar today = Calendar.getInstance(ivTimeZone, ivLocale);
			b.ivCurrent = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month
					&& today.get(Calendar.DAY_OF_MONTH) == dayOfMonth;
			int shown = ivMonth.get(Calendar.YEAR) * 12 + ivMonth.get(Calendar.MONTH);
			int thisMonth = year * 12 + month;
			b.ivPrevMonth = thisMonth < shown;
			b.ivNextMonth = thisMonth > shown;
			b.setSelected(ivSelectedDate != null && sameDay(ivSelectedDate, b.ivDate));
			if (b.ivDate != null && ivConstrainDate != null && b.ivDate.before(startOfDay(ivConstrainDate)))
				b.setEnabled(false);
		}
	}

	/**
	 * Called after the days have been filled for a newly shown month.
	 */
	protected void updateCalendarDisplay()
	{
		repaint();
	}

	/**
	 * Shows the month of the given date.
	 */
	public void setMonth(Date date)
	{
		if (date == null)
			return;
		ivMonth.setTime(date);
		setToFirstOfMonth(ivMonth);
		showMonth();
	}

	/**
	 * Shows the month so many months after (or, negative, before) the one shown.
	 */
	public void addMonths(int months)
	{
		ivMonth.add(Calendar.MONTH, months);
		showMonth();
	}

	/**
	 * Marks a date as the selected one and shows its month.
	 */
	public void setSelectedDate(Date date)
	{
		ivSelectedDate = date;
		if (date != null)
			setMonth(date);
		else
			showMonth();
	}

	/**
	 * Days before the day of this date can't be chosen; null allows every day.
	 */
	public void setConstrainDate(Date date)
	{
		ivConstrainDate = date;
		showMonth();
	}

	/**
	 * Fills the day components and tells the subclass the display changed.
	 */
	private void showMonth()
	{
		fillDays();
		updateCalendarDisplay();
	}

	/**
	 * Fills the day components with the six weeks around the month shown.
	 */
	private void fillDays()
	{
		SimpleDateFormat titleFormat = new SimpleDateFormat("MMMM yyyy", ivLocale);
		titleFormat.setTimeZone(ivTimeZone);
		ivTitle.setText(titleFormat.format(ivMonth.getTime()));

		Calendar day = (Calendar) ivMonth.clone();
		int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + DAYS_PER_WEEK) % DAYS_PER_WEEK;
		day.add(Calendar.DAY_OF_MONTH, -offset);
		int shownMonth = ivMonth.get(Calendar.MONTH);
		for (int i = 0; i < ivDays.length; i++)
		{
			ivDays[i].setEnabled(day.get(Calendar.MONTH) == shownMonth);
			updateDayButton(ivDays[i], day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH), day.get(Calendar.YEAR));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		if (src == ivPrevButton)
			addMonths(-1);
		else if (src == ivNextButton)
			addMonths(1);
		else if (src instanceof DayButton)
		{
			DayButton b = (DayButton) src;
			if (!ivDateChooser)
			{
				b.setSelected(false);
				return;
			}
			Date old = ivSelectedDate;
			ivSelectedDate = b.ivDate;
			showMonth();
			firePropertyChange(DATE_PROPERTY, old, ivSelectedDate);
		}
	}

	/**
	 * Lets go of the listeners and components when the window closes.
	 */
	public void pCleanUp()
	{
		ivPrevButton.removeActionListener(this);
		ivNextButton.removeActionListener(this);
		for (int i = 0; i < ivDays.length; i++)
		{
			if (ivDays[i] instanceof JToggleButton)
				((JToggleButton) ivDays[i]).removeActionListener(this);
		}
	}

	private static void setToFirstOfMonth(Calendar c)
	{
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	private boolean sameDay(Date a, Date b)
	{
		return startOfDay(a).equals(startOfDay(b));
	}

	private Date startOfDay(Date d)
	{
		return startOfDay(d, ivTimeZone, ivLocale);
	}

	/**
	 * @return the midnight that starts the day of d in the time zone
	 */
	static Date startOfDay(Date d, TimeZone zone, Locale locale)
	{
		Calendar c = Calendar.getInstance(zone, locale);
		c.setTime(d);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * The day component of a date chooser.
	 */
	static class DayButton extends JToggleButton implements TWGCalendarDayInterface
	{
		Date ivDate;
		boolean ivCurrent;
		boolean ivPrevMonth;
		boolean ivNextMonth;

		public boolean isCurrent()
		{
			return ivCurrent;
		}

		public boolean isPrevMonth()
		{
			return ivPrevMonth;
		}

		public boolean isNextMonth()
		{
			return ivNextMonth;
		}
	}
}
