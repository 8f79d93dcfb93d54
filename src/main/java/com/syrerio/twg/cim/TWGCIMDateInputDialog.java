/*
 * Shows a date-and-time input dialog through the static showInputDialog and returns the chosen
 * moment as a 25-character string, or null if the dialog is cancelled. The dialog is seeded with a
 * CIMDateString, and the three extractor methods read its date, hour and minutes. onOK builds the
 * string before the base class handles OK, and the static method reads it afterwards and then
 * cleans up.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.guilibs.TWGDateInputDialog;
import com.syrerio.uif.controls.UFFrame;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;

public class TWGCIMDateInputDialog extends TWGDateInputDialog
{
	/**
	 * Stays null on cancel; OK leaves an empty string unless both a date and a valid time were
	 * entered.
	 */
	private String inputDate  = null;

	// this constructor made private to assure that clients always use the
	// convenience (static) and never the constructor method
	private TWGCIMDateInputDialog(
		UFFrame parent,
		ImageIcon i,
		String title,
		String msgText,
		String msgAccessName,
		String msgAccessDesc,
		CIMDateString initialDate)
	{
		super(parent, i, title, msgText, msgAccessName, msgAccessDesc, initialDate);
		inputDate = null;
	}
	
	public Object getInputDate()
	{
		return inputDate;
	}

	protected Date getDateFromObject(Object dateObject)
	{
		Date date = null;
		
		if (dateObject instanceof CIMDateString)
		{	
			date = ((CIMDateString)dateObject).getDate();
		}
		
		return date;
	}		

	/**
	 * Returns -1 for any object that is not a CIMDateString; getMinutesFromObject does the same.
	 */
	protected short getHourFromObject(Object dateObject)
	{
		short hour = -1;
		
		if (dateObject instanceof CIMDateString)
		{	
			hour = ((CIMDateString)dateObject).getHour();
		}
		
		return hour;
	}		
	
	protected short getMinutesFromObject(Object dateObject)
	{
		short minutes = -1;
		
		if (dateObject instanceof CIMDateString)
		{	
			minutes = ((CIMDateString)dateObject).getMinutes();
		}
		
		return minutes;
	}		

	public static String showInputDialog(
		UFFrame frame,
		String title_text,
		String messageText,
		String messageAccessibleDesc,
		ImageIcon icon,
		CIMDateString initialDate)
	{
		TWGCIMDateInputDialog dlg = 
			new TWGCIMDateInputDialog(frame, icon, title_text, messageText,
									messageText, messageAccessibleDesc, initialDate);
		dlg.show();
		// The cast holds because onOK and onCancel only ever store a String or null.
		String inputDate = (String)dlg.getInputDate();

		dlg.pCleanUp();
		dlg = null;

		return inputDate;
	}	
	
	protected void onOK()
	{
		// The empty string remains the result if no date was chosen or the time is invalid.
		inputDate = new String();
		
		Date d = getDate();
		GregorianCalendar cal = new GregorianCalendar();
		if (d != null)
			cal.setTime(d);

		if(d != null)
		{
			if(timeIsValid())
			{
				cal.set(GregorianCalendar.HOUR_OF_DAY, getHours());
				cal.set(GregorianCalendar.MINUTE, getMinutes());
				
				// Layout is yyyyMMddHHmm, 12 bytes, followed by 13 bytes of seconds and offset,
				// for 25 in all; for example, month 3 is stored as "03".
				byte[] Data = new byte[25];

				d = cal.getTime();
				
				String work = Integer.toString(cal.get(cal.YEAR));				
				System.arraycopy(work.getBytes(),0,Data, 0, 4);

				work = Integer.toString(cal.get(cal.MONTH) + 1);
				if((cal.get(cal.MONTH)+1) < 10)
					work = "0" + work;
				System.arraycopy(work.getBytes(),0,Data, 4, 2);

				work = Integer.toString(cal.get(cal.DAY_OF_MONTH));
				if(cal.get(cal.DAY_OF_MONTH) < 10)
					work = "0" + work;
				System.arraycopy(work.getBytes(),0,Data, 6, 2);

				work = Integer.toString(cal.get(cal.HOUR_OF_DAY));
				if(cal.get(cal.HOUR_OF_DAY)< 10)
					work = "0" + work;
				System.arraycopy(work.getBytes(),0,Data, 8, 2);

				work = Integer.toString(cal.get(cal.MINUTE));
				if(cal.get(cal.MINUTE)< 10)
					work = "0" + work;
				System.arraycopy(work.getBytes(),0,Data, 10, 2);

				// Seconds and microseconds are always zero, and the offset is the local zone's
				// offset from UTC in minutes.
				int offset = (cal.get(cal.ZONE_OFFSET) + cal.get(cal.DST_OFFSET)) / 60000;
				String offsetText = Integer.toString(Math.abs(offset));
				while (offsetText.length() < 3)
					offsetText = "0" + offsetText;
				work = "00.000000" + (offset < 0 ? "-" : "+") + offsetText;
				System.arraycopy(work.getBytes(), 0,Data, 12, 13);
		
				inputDate = new String(Data);
			}
		}

		// The result is set before the base class runs, so the caller sees it.
		super.onOK();
	}

	protected void onCancel()
	{
		inputDate = null;

		super.onCancel();
	}
}
