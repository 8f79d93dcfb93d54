package com.syrerio.twg.guilibs;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Data model for the TimeField. The list holds the times of one day,
 * starting at 12:00 AM, spaced by the minute interval given to the
 * constructor.
 *
 */
public class TimeComboBoxModel extends AbstractListModel implements ComboBoxModel
{
    // The text entered into the editable combobox
    private Object currentString;

    // The date object created from this time
    private Date currentTime;

    // The list of allowable string values for the times all
    // applying to the current day
    private Vector timeStrings = new Vector();

    // The list of allowable date values for the times all
    // applying to the current day
    private Vector times = new Vector();

    // The reference calendar
    private Calendar cal = Calendar.getInstance();

    // Used to format the string to be corresponding to the system's
    // time format.
    DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);

    // Flag to report when the time is not in a valid state
    private boolean timeValid = true;
    /**
     * This is a list of the objects who are listening for model
     * changes.  A ChangeEvent will be sent to them whenever the
     * selected time changes.
     */
    private Vector listeners;

    /**
     * Step in minutes between list entries. The constructor keeps it in the range 1 to 1440.
     */
    private int minutesDelta = 1;

    // Initialization method for the model to fill the data values with
    // those on the list. 
    // In this method, the values to display are set up and the list is
    // given its initial values.
    public TimeComboBoxModel(int minutesDelta)
    {
        // Clamps the step to between 1 and 1440 minutes, so the loop below always moves forward
        // and yields at least one entry.
        if (minutesDelta > 24*60)
            this.minutesDelta = 24*60;
        else if (minutesDelta < 1)
            this.minutesDelta = 1;
        else
            this.minutesDelta = minutesDelta;

        // Set up the calendar to the initial state
        int minute = 0;
        // Starts at midnight of the current day. Seconds and milliseconds stay at the current
        // instant's values, so the stored Dates carry them too.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, minute);
        int date = cal.get(Calendar.DAY_OF_MONTH);

        // Compute a string for each time and use the calendar
        // to compute the the date value
        Date calTime;
        // Adds entries until the day of month rolls over. A 30-minute step gives 48 entries, from
        // 00:00 to 23:30; a 1440-minute step gives only midnight.
        do
        {
            // set the formatting of the time according to the current
            // time zone.
            tf.setTimeZone(cal.getTimeZone());

            calTime = cal.getTime();
            timeStrings.addElement(tf.format(calTime));
            times.addElement(calTime);
            minute += this.minutesDelta;
            // Minutes are set from midnight each time, letting Calendar normalize values over 59
            // into hours and days. For example, minute 90 becomes 01:30.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, minute);
        } while (cal.get(Calendar.DAY_OF_MONTH) == date);
        listeners = new Vector();

        // Initialize the selected date
        Calendar c = Calendar.getInstance();
        // Snaps the current wall-clock time to an entry in the list. listeners must already exist
        // here because setSelectedItem notifies them.
        setSelectedTimeOption(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    // Sets the current item selected in the collection using
    // an integer to index
    public void setSelectedIndex(int i) 
    {
        // Out-of-range indexes are ignored, and the selection does not change.
        if (i < 0 || i >= timeStrings.size()) return;
        setSelectedItem(timeStrings.elementAt(i));
        timeValid = true;
    }

    // Sets the selected item to either be an index to a string in the list, or 
    // a string to parse and set the time equal to.
    public void setSelectedItem(Object anObject)
    {
        timeValid = false;
        // if it is one of the original strings the set the current time
        if (timeStrings.indexOf(anObject) != -1)
        {
            currentString = anObject;
            currentTime = (Date)times.elementAt(timeStrings.indexOf(currentString));
            cal.setTime(currentTime);
            timeValid = true;
            fireContentsChanged(this, -1, -1);
        }
        // otherwise we just entered the time into the editable combobox
        else
        {
            // Try and parse the string
            try {
                // Free text is parsed with the same SHORT format. The parsed Date keeps only the
                // time of day, relative to the format's base date, not today's date.
                currentTime = tf.parse((String)anObject);
            }
            // If we could not parse the string, then set the valid flag
            // to true and reset the string to the current time before
            // returning without notifying the listeners
            catch (ParseException pe) {
                timeValid = true;
                currentString = tf.format(currentTime);
                fireContentsChanged(this, -1, -1);
                return;
            }
            currentString = tf.format(currentTime);
            cal.setTime(currentTime);
            timeValid = true;
            fireContentsChanged(this, -1, -1);
        }
        notifyListeners();
    }

    // set the current time to the time specified without clamping
    public void setSelectedTime(int hour, int min)
    {
        // Uses today's date with seconds left at their current values. The time is matched or
        // parsed through its formatted string, and is not snapped to the list.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, min);
        tf.setTimeZone(c.getTimeZone());
        setSelectedItem(tf.format(c.getTime()));
    }

    // set the time to one of the times in the list by rounding up the
    // time specified.
    public void setSelectedTimeOption(int hour, int min)
    {
        final int MIN_PER_HOUR = 60;
        // compute the total number of minutes for the day.
        int totalMinutes = min + (hour*MIN_PER_HOUR);
        
        // set the calendar to the given time today.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        // Normalizes the minutes from midnight. For example, hour 14 and minute 7 becomes 847
        // minutes, which is 14:07.
        c.set(Calendar.MINUTE, totalMinutes);
        int todaysDate = c.get(Calendar.DAY_OF_MONTH);
        tf.setTimeZone(c.getTimeZone());
        Date toSet = c.getTime();
        // if the time is on the list, then set that option
        if (timeStrings.indexOf(tf.format(toSet)) != -1)
        {
            setSelectedItem(tf.format(toSet));
        }
        // otherwise, set the time to the next valid option in the list
        else
        {
            // calculate the next option after the given time.
            c.set(Calendar.HOUR_OF_DAY, 0);
            // Rounds up to the next multiple of the step. With step 15 and 847 minutes: (847/15 +
            // 1) * 15 = 855, which is 14:15.
            c.set(Calendar.MINUTE, (((totalMinutes/minutesDelta) + 1) * minutesDelta));
            
            // the day did not change, so set the time to the new
            // selected value in the list.
            if (c.get(Calendar.DAY_OF_MONTH) == todaysDate)
            {
                setSelectedItem(tf.format(c.getTime()));
            }
            // the date changed - this time must be 12:00 AM tomorrow
            // so set the time to the last entry in the list.
            else
            {
                setSelectedItem(timeStrings.elementAt(timeStrings.size() - 1));
            }
        }
    }

    public Object getSelectedItem()
    {
        return currentString;
    }

    public int getSize()
    {
        return timeStrings.size();
    }

    public Object getElementAt(int index)
    {
        return timeStrings.elementAt(index);
    }

    public int getHours()
    {
        // Reflects the last time that was accepted or snapped to the list. During an invalid edit
        // it keeps the previous value.
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinutes()
    {
        return cal.get(Calendar.MINUTE);
    }

    // return whether the time set in the model is currently valid
    public boolean isTimeValid()
    {
        return timeValid;
    }

    /**
     * Adds another ChangeListener to this model.  The
     * listeners' stateChanged methods will be called each time the
     * selected time is changed.
     *
     * @param new_listener The ChangeListener to add.
     */
    public void addChangeListener(ChangeListener new_listener)
    {
        listeners.addElement(new_listener);
    }

    /**
     * Removes a ChangeListener from this model.  Has no effect
     * if the listener is not a registered listener.
     *
     * @param new_listener The ChangeListener to remove.
     */
    public void removeChangeListener(ChangeListener new_listener)
    {
        listeners.removeElement(new_listener);
    } 

    /**
     * Notifies the listeners that the model has changed.
     */
    protected void notifyListeners()
    {
        // Listeners are called in order on the caller's thread. The vector is not copied, so
        // adding or removing listeners during the callback affects this enumeration.
        ChangeEvent evt = new ChangeEvent(this);
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements())
        {
            ChangeListener eachListener = (ChangeListener)enumeration.nextElement();
            eachListener.stateChanged(evt);
        }
    }
}
