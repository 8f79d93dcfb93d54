package com.syrerio.twg.console;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;

import java.text.Collator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.event.EventListenerList;

/**
 * Caches detail column values per moid and batches requests for the missing ones. Each map value
 * is missingValues (not requested), pendingValues (requested), a String[] (read in) or a
 * StaleValues (old values kept on screen until replaced).
 */
public abstract class DetailsColumnMap implements CommandCompleteListener

{



	//map of moids to associated values

	protected HashMap columnMap;



	/**
	 * Sentinels compared by identity, so no value read from a command can be mistaken for them.
	 */
	private static final Object missingValues = new Object();

	private static final Object pendingValues = new Object();



	//if the number of moids with missing values ever exceeds this

	//number we're going to send the command

	protected int moidsMissingValues;



	//vector of column ids

	protected List columnIdList;



	//type of each column specified by one of the contants below

	private int[] columnSortType;



	private static final int INTEGER_SORT_TYPE = 1;

	private static final int FLOAT_SORT_TYPE = 2;

	private static final int IPADDR_SORT_TYPE = 3;

	private static final int ALPHA_SORT_TYPE = 4;



	//let us sort in special ways

	private Collator collator;



	private boolean showColumns;



	protected EventListenerList listenerList;



	public DetailsColumnMap()

	{

		columnMap = new HashMap();

		moidsMissingValues = 0;

		columnIdList = null;

		columnSortType = null;

		collator = Collator.getInstance();

		showColumns = false;

		listenerList = new EventListenerList();

	}





	//maximum number of moids with missing values that we'll let

	//stack up before we send a request

	protected abstract int getMaxMoidsMissingValues();





	//we've just added moid to this tree mapper

	public synchronized boolean moidAdded(long moid, boolean update)

	{

		//do not collect detail data if there are no columns

		//to store the results in

		if (columnIdList == null || columnIdList.size() == 0)

			return false;

		// Map keys are Long; lookups must box the same way or they will miss.
		Long moidLong = new Long(moid);



		//an update needs a known moid, a new moid must not be known yet

		if (update ^ columnMap.containsKey(moidLong))

			return false;



		// A StaleValues keeps the old strings visible through getValueAt until the new reply
		// arrives.
		if (update)

		{

			Object cols = columnMap.get(moidLong);



			//only values already read in can become stale

			if (!(cols instanceof String[]))

				return false;



			columnMap.put(moidLong, new StaleValues((String[]) cols));

		} else

		{

			columnMap.put(moidLong, missingValues);

		}

		// Counted even while columns are hidden, but fetchMissingValues resets it when columns are
		// shown.
		moidsMissingValues++;



		// Returns false while hidden so callers know no values will be shown or requested yet.
		if (!showColumns)

			return false;



		//enough to warrant a request?

		if (moidsMissingValues >= getMaxMoidsMissingValues())

		{

			fetchMissingValues();

			return true;

		}



		return true;

	}





	/**
	 * Requests every moid that is missing or stale and not already pending, in batches of at most
	 * getMaxMoidsMissingValues moids. With a maximum of 50 and 120 moids needing values, three
	 * commands go out, holding 50, 50 and 20 moids.
	 */
	public synchronized void fetchMissingValues()

	{

		//setup for a new count

		moidsMissingValues = 0;



		IntValueSet ivs = new IntValueSet();

		Iterator it = columnMap.keySet().iterator();

		Long moidLong;

		Object cols;

		while (it.hasNext())

		{

			moidLong = (Long) it.next();

			cols = columnMap.get(moidLong);

			// Skips moids that already have values, are pending, or are stale and already
			// requested.
			if (cols != missingValues &&

				(!(cols instanceof StaleValues) || ((StaleValues) cols).isPending()))

			{

				continue;

			}



			// The moid is narrowed to int for IntValueSet; the high 32 bits of the long are
			// dropped.
			ivs.InsertValue((int) moidLong.longValue());



			//make sure we don't resend this

			if (cols == missingValues)

				columnMap.put(moidLong, pendingValues);

			else

				((StaleValues) cols).setPending();



			//time to send to Tivoli server?

			if (ivs.Length() >= getMaxMoidsMissingValues())

			{

				// A fresh set is started after each send so that no moid goes out twice.
				sendCommand(ivs);

				ivs = new IntValueSet();

			}

		}



		//send any partial sets

		if (ivs.Length() == 0)

			return;



		sendCommand(ivs);



	}



	/**
	 * Subclasses send the request; the reply should reach CommandComplete so that the values are
	 * read and listeners are told.
	 */
	protected abstract void sendCommand(IntValueSet moidsOfMissingValues);





	/**

	 * Call this to set the list of column ids.  Always pass us a new

	 * vector and expect us to ... keep it.

	 */

	public synchronized void setColumnIdList(List columnList)

	{

		// The list is kept by reference, so a caller must not change it afterwards. Every cached
		// value is dropped because column positions may now differ.
		columnIdList = columnList;



		//reset everything

		clear();



		//reset sort types

		columnSortType = new int[columnList.size()];

		// Each column starts as INTEGER and may only move toward FLOAT, IPADDR or ALPHA as values
		// are analyzed.
		for (int i = 0; i < columnSortType.length; i++)

			columnSortType[i] = INTEGER_SORT_TYPE;

	}





	/**

	 * Determine (as best we can) how the column should be sorted.

	 * If a value is ever non-numeric (other than dots) then ALPHA.

	 * A value with more than one dot makes it IPADDR, a value with

	 * a single dot makes it FLOAT. Otherwise, INTEGER.

	 */

	protected void analyzeSortType(int column, String s)

	{

		// don't override an ALPHA sort type

		if (columnSortType[column] == ALPHA_SORT_TYPE)

			return;



		if (s == null)

			return;



		// strip out any trailing data (such as in Interface's details view --

		// the interface is sent as a part of the database, after the data

		// we're concerned with

		String firstValue = getFirstLine(s);

		// An empty first line says nothing about the type, so it leaves the type unchanged.
		if (firstValue.length() == 0)

			return;



		// we'll count dots in firstValue as we analyze

		int periods = 0;



		// run through the string, chacking for all numerics

		// but for dots.  Any ALPHA throws us into ALPHA sort mode

		char[] ca = firstValue.toCharArray();

		for (int i = 0; i < ca.length; i++)

		{

			if (ca[i] == '.')

				periods++;

			else if (!Character.isDigit(ca[i]))

			{

				columnSortType[column] = ALPHA_SORT_TYPE;

				return;

			}

		}



		// an IPADDR column only changes to ALPHA

		if (columnSortType[column] == IPADDR_SORT_TYPE)

			return;



		if (periods > 1)

		{

			columnSortType[column] = IPADDR_SORT_TYPE;

			return;

		}



		if (periods == 1)

		{

			columnSortType[column] = FLOAT_SORT_TYPE;

			return;

		}



		//by default assume integers

		//THIS IS ALREADY THE DEFAULT, AS OF INITIALIZATION



	}





	/**

	 * Based on our columnSortType rules, compare the two cells

	 * and return which one should be first.

	 *

	 * @return -1, 0, 1 based on value

	 * @param string1 First cell to compare

	 * @param string2 Second cell to compare

	 * @param column Column whose sort type is used

	 */

	public int compareUsingSortType(String string1, String string2, int column)

	{

		//get each string to first line

		String s1 = string1;

		String s2 = string2;



		// check empty cells, null, "-", {\n...}

		boolean s1Empty = isEmptyCell(s1);

		boolean s2Empty = isEmptyCell(s2);



		// obvious case

		if (s1Empty && s2Empty)

			return 0;



		// only s1 is empty

		if (s1Empty)

			return -1;



		// only s2 is empty

		if (s2Empty)

			return 1;



		// we know both to have a first line of text

		// at this point

		s1 = getFirstLine(s1);

		s2 = getFirstLine(s2);



		// The sort type assumes every value in the column was passed through analyzeSortType.
		// Values it never saw can make the parse calls throw NumberFormatException.
		switch (columnSortType[column])

		{

			case INTEGER_SORT_TYPE :

			{

				// Both strings are non-empty first lines here, since empty cells were ordered
				// first above.
				long l1 = Long.parseLong(s1);

				long l2 = Long.parseLong(s2);

				if (l1 > l2)

					return 1;



				if (l1 < l2)

					return -1;



				return 0;

			}



			//to completely break these up is the future we'd

			//have to parse out whatevers in front of the decimal

			case FLOAT_SORT_TYPE :

			{

				double d1 = Double.parseDouble(s1);

				double d2 = Double.parseDouble(s2);



				if (d1 > d2)

					return 1;



				if (d1 < d2)

					return -1;



				return 0;

			}



			case IPADDR_SORT_TYPE :

			{

				StringTokenizer st1 = new StringTokenizer(s1, ".");

				StringTokenizer st2 = new StringTokenizer(s2, ".");



				int value1;

				int value2;



				// loop through the tokens, compare them one at a time

				while (st1.hasMoreTokens() && st2.hasMoreTokens())

				{

					value1 = Integer.parseInt(st1.nextToken());

					value2 = Integer.parseInt(st2.nextToken());



					if (value1 > value2)

						return 1;



					if (value1 < value2)

						return -1;

				}



				// all shared tokens are equal; the value with

				// more tokens comes first

				if (st1.hasMoreTokens())

					return -1;



				if (st2.hasMoreTokens())

					return 1;



				// at this point, the tokens are equal

				return 0;

			}



			case ALPHA_SORT_TYPE :

			{

				return collator.compare(s1, s2);

			}



			default :

			{

				return 0;

			}

		}

	}





	/**

	 * Return true for null and <code>-</code>

	 */

	public static boolean isEmptyCell(Object cellValue)

    {

		// A cell that is empty, "-", or begins with a newline sorts before every other cell.
		if (cellValue == null)

			return true;



		String cellString = cellValue.toString().trim();



		// these conditions represent an "empty"

		// cell.  Basically, It's all white space after

		// the trim of zero length

		// or it simply equals a dash or starts off

		// sending a new line

		if (cellString.length() == 0 || cellString.equals("-") || getFirstLine(cellValue.toString()).length() == 0)

			return true;



		return false;

	}





	/**

	 * Given string that may or may not have tabbed table info in it return the first line.

	 * If the string is null then return null.

	 */

	public static String getFirstLine(String s)

    {

		// Only the text before the first newline is kept, trimmed. For example, "12 \nextra" gives
		// "12".
		if (s == null)

			return null;



		String firstValue = s;

		int endOfFirstValue;



		// we only want the string up to the first new line

		if ((endOfFirstValue = firstValue.indexOf('\n')) >= 0)

			firstValue = firstValue.substring(0, endOfFirstValue);



		// get rid of any trailing white space

		firstValue = firstValue.trim();



		return firstValue;



	}





	//let us use this as a callback for commands

	public void CommandComplete(Command cmd)

	{

		// Values are stored before listeners are told, so that a listener reading getValueAt sees
		// the new data.
		readValuesFromCommand(cmd);



		fireDetailsTreeTableUpdated();

	}



	//read in the values from the command

	protected abstract void readValuesFromCommand(Command cmd);





	//clear this guy

	public synchronized void clear()

	{

		moidsMissingValues = 0;

		columnMap.clear();

	}





	//return the value at column columnIndex for moid

	public synchronized String getValueAt(long moid, int columnIndex)

	{

		// Missing and pending moids show "-", as do moids that were never added.
		Object o = columnMap.get(new Long(moid));



		if (o instanceof StaleValues)

			return ((StaleValues) o).getValue(columnIndex);



		if (!(o instanceof String[]))

			return "-";



		String[] cols = (String[]) o;

		return cols[columnIndex];

	}





	//let us know if we're actively keeping tabs on this

	//or not

	public synchronized void setShowColumns(boolean showColumns)

	{

		this.showColumns = showColumns;



		//if we're showing columns then request values

		if (showColumns)

			fetchMissingValues();

		else

			discardValues();

	}





	/**

	 * Let go of all values but for the moids.

	 */

	protected synchronized void discardValues()

	{

		// Only values are replaced, not keys, so the map is not modified structurally during
		// iteration. The moids stay known and get refetched when columns are shown again.
		Iterator it = columnMap.keySet().iterator();

		Long moidLong;

		while (it.hasNext())

		{

			moidLong = (Long) it.next();

			columnMap.put(moidLong, missingValues);

		}

	}





  public synchronized void addDetailsTreeTableListener(

    DetailsTreeTableListener l)

  {

    listenerList.add(DetailsTreeTableListener.class, l);

  }





  public synchronized void removeDetailsTreeTableListener(

    DetailsTreeTableListener l)

  {

    listenerList.remove(DetailsTreeTableListener.class, l);

  }





  public void fireDetailsTreeTableUpdated()

  {

    Object[] listeners = listenerList.getListenerList();

    // Each listener occupies two elements - the first is the listener class

    // and the second is the listener instance

    DetailsTreeTableEvent e = null;

    // EventListenerList stores class and instance pairs; walking backward follows the Swing
    // convention for notifying listeners.
    for (int i = listeners.length - 2; i >= 0; i -= 2)

    {

      if (listeners[i] == DetailsTreeTableListener.class)

      {

        e = new DetailsTreeTableEvent(this, columnIdList);

        ((DetailsTreeTableListener) listeners[i + 1]).detailsColumnsUpdated(e);

      }

    }

  }





  /**
   * Only DetailsTreeTableListener entries are copied; listeners of other types are ignored.
   */
  public void copyListenersFrom(DetailsColumnMap dcm)

  {

    Object[] listeners = dcm.listenerList.getListenerList();

    // Each listener occupies two elements - the first is the listener class

    // and the second is the listener instance

    for (int i = listeners.length - 2; i >= 0; i -= 2)

    {

      if (listeners[i] == DetailsTreeTableListener.class)

      {

        this.addDetailsTreeTableListener((DetailsTreeTableListener) (listeners[i

            + 1]));

      }

    }

  }



  private static class StaleValues

  {

  	private String[] values;

  	boolean pending;



  	public StaleValues(String[] values)

  	{

  		this.values = values;

  		pending = false;

  	}



  	public String getValue(int index)

  	{

  		return values[index];

  	}



  	public void setPending()

  	{

  		pending = true;

  	}



  	public boolean isPending()

  	{

  		return pending;

  	}

  }

}
