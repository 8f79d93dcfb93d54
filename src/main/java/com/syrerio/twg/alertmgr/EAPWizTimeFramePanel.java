package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

/**
 * Wizard panel gathering the time range in which the plan's event filters take events: for each
 * day of the week whether it counts, and all day or from a start to an end time (in quarter
 * hours). With no day chosen the filters take events at any time. The ranges go to the plan
 * activator in the two forms of TWGSimpleEventFilter: minute-of-week ranges shifted to UTC, and
 * the ranges as chosen (day, start and end quarter hour) for the consoles.
 */
public class EAPWizTimeFramePanel extends TWGPanel implements ActionListener
{
	private static final int QUARTERHOURS_PER_DAY = 24 * 4;
	private static final int QUARTERHOURS_PER_WEEK = 7 * QUARTERHOURS_PER_DAY;

	private static final String[] DAY_KEYS = {
		"SundayStr", "MondayStr", "TuesdayStr", "WednesdayStr", "ThursdayStr", "FridayStr", "SaturdayStr"
	};

	private EAPWizFrame wiz = null;

	private JCheckBox[] dayBoxes = new JCheckBox[7];
	private JCheckBox[] allDayBoxes = new JCheckBox[7];
	private JComboBox[] startCombos = new JComboBox[7];
	private JComboBox[] endCombos = new JComboBox[7];

	public EAPWizTimeFramePanel(EAPWizFrame wiz)
	{
		this.wiz = wiz;
		this.setLayout(new GridBagLayout());

		GridBagConstraints con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 0;
		con.gridwidth = 4;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.anchor = GridBagConstraints.WEST;
		con.weightx = .1;
		con.insets = new Insets(10, 10, 5, 10);

		JLabel title = new JLabel(wiz.getString("Time.Frame"));
		title.setFont(NLSUtilities.getBoldFont());
		title.setForeground(TWGConsoleColor.getDarkGrayColor());
		this.add(title, con);

		con.gridy++;
		this.add(new JSeparator(JSeparator.HORIZONTAL), con);

		con.gridy++;
		con.insets = new Insets(5, 10, 5, 10);
		TWGTextAreaLabel description = new TWGTextAreaLabel(wiz.getString("TimeFrames.Description"));
		description.getAccessibleContext().setAccessibleName(wiz.getString("TimeFrames.Description"));
		description.setBackground(TWGConsoleColor.getWhiteBackgroundColor());
		this.add(description, con);

		con.gridy++;
		con.gridwidth = 1;
		con.fill = GridBagConstraints.NONE;
		con.insets = new Insets(15, 10, 5, 10);
		this.add(new JLabel(wiz.getString("Day")), con);
		con.gridx = 1;
		this.add(new JLabel(wiz.getString("All.day")), con);
		con.gridx = 2;
		this.add(new JLabel(wiz.getString("Start.Time")), con);
		con.gridx = 3;
		this.add(new JLabel(wiz.getString("End.Time")), con);

		String[] times = timeStrings();
		con.insets = new Insets(2, 10, 2, 10);
		for (int d = 0; d < 7; d++)
		{
			con.gridy++;
			String dayName = wiz.getString(DAY_KEYS[d]);

			dayBoxes[d] = new JCheckBox(dayName);
			dayBoxes[d].getAccessibleContext().setAccessibleName(dayName);
			dayBoxes[d].addActionListener(this);
			allDayBoxes[d] = new JCheckBox();
			allDayBoxes[d].getAccessibleContext().setAccessibleName(dayName + " " + wiz.getString("All.day"));
			allDayBoxes[d].setSelected(true);
			allDayBoxes[d].addActionListener(this);
			startCombos[d] = new JComboBox(times);
			startCombos[d].getAccessibleContext().setAccessibleName(dayName + " " + wiz.getString("Start.Time"));
			endCombos[d] = new JComboBox(times);
			endCombos[d].getAccessibleContext().setAccessibleName(dayName + " " + wiz.getString("End.Time"));
			endCombos[d].setSelectedIndex(times.length - 1);

			con.gridx = 0;
			this.add(dayBoxes[d], con);
			con.gridx = 1;
			this.add(allDayBoxes[d], con);
			con.gridx = 2;
			this.add(startCombos[d], con);
			con.gridx = 3;
			this.add(endCombos[d], con);
			enableDay(d);
		}

		con.gridx = 0;
		con.gridy++;
		con.weighty = 1.0;
		JLabel placeHolder = new JLabel("   ");
		placeHolder.setPreferredSize(new Dimension(50, 1));
		this.add(placeHolder, con);
	}

	/**
	 * The quarter hours of a day as times of the default locale, and the end of the day (which
	 * shows as midnight) as the last entry, 97 in all.
	 */
	private static String[] timeStrings()
	{
		DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
		Calendar cal = new GregorianCalendar(2000, 0, 1, 0, 0);
		df.setTimeZone(cal.getTimeZone());
		String[] times = new String[QUARTERHOURS_PER_DAY + 1];
		for (int i = 0; i <= QUARTERHOURS_PER_DAY; i++)
		{
			times[i] = df.format(cal.getTime());
			cal.add(Calendar.MINUTE, 15);
		}
		return times;
	}

	private void enableDay(int d)
	{
		boolean on = dayBoxes[d].isSelected();
		allDayBoxes[d].setEnabled(on);
		boolean times = on && !allDayBoxes[d].isSelected();
		startCombos[d].setEnabled(times);
		endCombos[d].setEnabled(times);
	}

	public void actionPerformed(ActionEvent e)
	{
		for (int d = 0; d < 7; d++)
			if (e.getSource() == dayBoxes[d] || e.getSource() == allDayBoxes[d])
				enableDay(d);
	}

	/**
	 * The chosen ranges as {day, start quarter hour, end quarter hour}.
	 */
	private int[][] chosenRanges()
	{
		Vector v = new Vector();
		for (int d = 0; d < 7; d++)
		{
			if (!dayBoxes[d].isSelected())
				continue;
			if (allDayBoxes[d].isSelected())
				v.addElement(new int[] { d, 0, QUARTERHOURS_PER_DAY });
			else
				v.addElement(new int[] { d, startCombos[d].getSelectedIndex(), endCombos[d].getSelectedIndex() });
		}
		int[][] ranges = new int[v.size()][];
		v.copyInto(ranges);
		return ranges;
	}

	/**
	 * A day with its own times needs a start before its end.
	 */
	public boolean verifyOnNext()
	{
		for (int d = 0; d < 7; d++)
		{
			if (dayBoxes[d].isSelected() && !allDayBoxes[d].isSelected()
				&& startCombos[d].getSelectedIndex() >= endCombos[d].getSelectedIndex())
			{
				TWGOptionPane.showMessageDialog(this, wiz.getString("Valid.timeframe") + " " + wiz.getString(DAY_KEYS[d]),
												wiz.getString("Error"), JOptionPane.ERROR_MESSAGE);
				startCombos[d].grabFocus();
				return false;
			}
		}
		return true;
	}

	public void summarize()
	{
		int[][] ranges = chosenRanges();
		if (ranges.length == 0)
		{
			EAPWizSummary.setTimeFrame(wiz.getString("None"));
			return;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ranges.length; i++)
		{
			int d = ranges[i][0];
			if (sb.length() > 0)
				sb.append("\n");
			sb.append(wiz.getString(DAY_KEYS[d]));
			sb.append(" ");
			if (ranges[i][1] == 0 && ranges[i][2] == QUARTERHOURS_PER_DAY)
				sb.append(wiz.getString("All.day"));
			else
				sb.append(startCombos[d].getItemAt(ranges[i][1])).append(" - ").append(endCombos[d].getItemAt(ranges[i][2]));
		}
		EAPWizSummary.setTimeFrame(sb.toString());
	}

	/**
	 * The time frame for the plan activator: element 0 the filter's minute-of-week ranges
	 * (shifted by this system's offset from UTC, merged where they meet), element 1 the ranges as
	 * chosen. Both are empty when no day is chosen.
	 */
	public Vector setUpActivator()
	{
		int[][] chosen = chosenRanges();
		int utcOffset = TimeZone.getDefault().getRawOffset() / 1000 / 60 / 15;
		boolean[] slots = new boolean[QUARTERHOURS_PER_WEEK];
		for (int i = 0; i < chosen.length; i++)
		{
			int day = chosen[i][0] * QUARTERHOURS_PER_DAY;
			for (int q = chosen[i][1]; q < chosen[i][2]; q++)
			{
				int slot = (day + q - utcOffset) % QUARTERHOURS_PER_WEEK;
				if (slot < 0)
					slot += QUARTERHOURS_PER_WEEK;
				slots[slot] = true;
			}
		}
		Vector runs = new Vector();
		for (int i = 0; i < slots.length; )
		{
			if (!slots[i])
			{
				i++;
				continue;
			}
			int j = i;
			while (j < slots.length && slots[j])
				j++;
			runs.addElement(new int[] { i * 15, j * 15 });
			i = j;
		}
		int[][] filterRanges = new int[runs.size()][];
		runs.copyInto(filterRanges);

		Vector frame = new Vector(2);
		frame.addElement(filterRanges);
		frame.addElement(chosen);
		return frame;
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(550, 500);
	}
}
