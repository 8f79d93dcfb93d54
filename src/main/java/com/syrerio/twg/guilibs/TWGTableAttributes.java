package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.TWGTaskFrameGUIAttributes;
import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;

import java.awt.Dimension;
import java.io.UTFDataFormatException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableColumn;

/**
* The TWGTableAttributes class stores user settable attributes 
* for each table on a TWGTaskFrame.
*/
public class TWGTableAttributes extends TWGTaskFrameGUIAttributes {

    /** Version 1 of this attribute file */
    public static final byte TABLE_ATTRIB_VERSION_1 = 1;

    /** A value to denote an undefined table */
    public static final long UNDEFINED_ID = -1L;

    /** A Map of stored table attributes */
    private LongKeyTable tables = null;

    /**
    * A LongValueSet to keep track of added/inserted Longs as
    * separate object from the objects stored in the <I>tables</I>
    * Map.
    */
    private LongValueSet tableIds = null;

    /** 
    *  A list of extra/custom Strings passed to the table
    *  renderer to use as it wishes.
    */
    private ArrayList extraStrings = null;

    // some masks for storing table column order and sort info:
    /** Mask denoting that a column is hidden */
    public static final int HIDDEN_MASK = 0x8000;
    /** Mask denoting that a column is sorted on */
    public static final int SORTED_MASK = 0x4000;
    /** Mask denoting that a column is sorted ascending (vs descending) */
    public static final int ASCEND_MASK = 0x2000;
    /** The maximum column order index that fits below the mask bits */
    public static final int MAX_ORDER = 0x1FFF;

    // end definitons/constants/statics

    /**
    * The public Constructor for subclasses who need to call super().
    */
    public TWGTableAttributes(String prefKey, Dimension dimensions, float splitBarPosition, long lastTableViewed) {
	// Only forwards to the superclass; the table store, id set and extra strings stay null until
	// first used.
	super(prefKey, dimensions, splitBarPosition, lastTableViewed);
    }

    /**
    * Add a custom string to the list of extra strings passed into a
    * table renderer.
    * @param extraAttribute the custom string to pass
    */
    public void addExtraString(String extraAttribute) {
	// The list is created on first add, so every reader below must treat a null list as empty.
	if (extraStrings == null) {
	    extraStrings = new ArrayList();
	}
	extraStrings.add(extraAttribute);
    } // end addExtraString()

    /**
    * Remove an extra string from the list of such at a given position.
    * @param index the position to remove from the list
    * @return true if removed, false otherwise
    */
    public boolean removeExtraStringAt(int index) {
	boolean removed = false;
	if (extraStrings != null) {
	    // True is returned whenever the list exists; an index outside the list throws from
	    // ArrayList instead of returning false.
	    extraStrings.remove(index);
	    removed = true;
	}
	return removed;
    } // end removeExtraStringAt()

    /**
    * Clear the list of extra strings.
    */
    public void clearExtraStrings() {
	if (extraStrings != null) {
	    extraStrings.clear();
	}
    } // end clearExtraStrings()

    /**
    * Return a Vect of the extra strings which can be used and
    * interpreted by a table renderer.
    * @return Vect of extra strings.
    */
    public Vect getExtraStrings() {
	// Returns a copy, so changes to the returned Vect do not reach the stored strings.
	Vect extraStringsVect = new Vect();
	if (extraStrings != null) {
	    for (int i = 0; i < extraStrings.size(); i++) {
		extraStringsVect.addElement(extraStrings.get(i));
	    }
	}
	return extraStringsVect;
    } // end getExtraStrings()

    /**
    * Return an immutable List of the extra strings which can be used
    * and interpreted by a table renderer.
    * @return List of extra strings.
    */
    public List getExtraStringsList() {
	if (extraStrings == null) {
	    return Collections.emptyList();
	}
	// This is a read-only view of the live list, so it shows strings added or cleared later.
	return Collections.unmodifiableList(extraStrings);
    } // end getExtraStringsList()

    /**
    * Return the current number of extra attributes which may
    * be added to the Vect passed into a table renderer.  This can
    * be called as an alternative to retrieving the Vect
    * and obtaining its size.
    * @return count of extra attributes
    */
    public int getExtraStringCount() {
	int count = 0;
	if (extraStrings != null) {
	    count = extraStrings.size();
	}
	return count;
    } // end getExtraStringCount()

    /**
    * Return the version number of this attribute set.
    * @return the version.
    */
    public byte getVersionInfo() {
	// Always version 1; the save and retrieve layout below has no version branch.
	return TABLE_ATTRIB_VERSION_1;
    } // end getVersionInfo()

    /**
    * Save all the information needed to restore the table 
    * attributes which need to be persistent for a
    * <I>TWGTaskFrame</I>.
    * @param bos the TWGByteArrayOutputStream
    */
    public void saveTaskSpecificData(TWGByteArrayOutputStream bos) {

	// table key is a long
	// store it as a long to read in later

	if (tables == null || tables.Count() == 0) {
	    // nothing to do [save]
	    return;
	}

	// store an int for number of tables:
	bos.writeInt(tables.Count());

	long[] keys = null;	  
	Vector columnAttributesVector = null;  
	// loop through for each table:
	keys = tables.GetAllKeys();
	for (int t = 0; t < tables.Count(); t++) {
	    try {
		// the table id
		bos.writeLong(keys[t]);
		// the attribute Vector for this table/id
		columnAttributesVector = (Vector) tables.FindObject(keys[t]);
		// the size of this Vector
		bos.writeInt(columnAttributesVector.size());
		for (int c = 0; c < columnAttributesVector.size(); c++) {
		    try {
			// extract and save the attributes:
			TableColumnAttributes tca = (TableColumnAttributes) columnAttributesVector.elementAt(c);
			bos.writeShort(tca.getOrderAndAttributes());
			bos.writeShort(tca.size);
		    }
		    catch (ClassCastException ccx) {
			if (TWGOutput.outputEnabled) {
			    System.out.println("TWGTableAttributes " + "saveTaskSpecificData(): " + "element of a table Vect " + "of store is not a " + "<inner>TableColumnAttributes " + "instance!");
			    ccx.printStackTrace();
			}
			// jump out instead of building up a bad list
			break;
		    }
		}
	    }
	    catch (ClassCastException ccx) {
		// cannot happen if this class remains 
		// consistent
		if (TWGOutput.outputEnabled) {
		    System.out.println("TWGTableAttributes " + "saveTaskSpecificData(): " + "error with key or value of table " + "attributes store!");
		    ccx.printStackTrace();
		}
	    }
	} // end for each table

	// No count is written for the strings; the reader takes them from the tail of the data until
	// it runs out.
	if (extraStrings != null) {
	    for (int s = 0; s < extraStrings.size(); s++) {
		bos.writeUTF((String) extraStrings.get(s));
	    }
	}

    } // end saveTaskSpecificData()

    /**
    * Retrieve all the information set by the 
    * <I>saveTaskSpecificData()</I> method.
    * @param bis the TWGByteArrayInputStream
    * @see #saveTaskSpecificData
    */
    public void retrieveTaskSpecificData(TWGByteArrayInputStream bis) {

	// Retrieved entries are added to whatever is already stored; nothing is cleared first.
	if (tables == null) {
	    // lazy instantiation:
	    tables = new LongKeyTable();
	}
	if (tableIds == null) {
	    tableIds = new LongValueSet();
	}
	if (extraStrings == null) {
	    extraStrings = new ArrayList();
	}

	int tableCount;

	try {
	    tableCount = bis.readInt();
	    for (int t = 0; t < tableCount; t++) {
		// get table id
		long id = bis.readLong();
		// local count variable
		int columnCount = bis.readInt();
		// build local attribute set
		Vector columnAttributesVector = new Vector(columnCount);
		for (int c = 0; c < columnCount; c++) {
		    // packed order/attribute bits and column width:
		    short orderAndStuff = bis.readShort();
		    short size = bis.readShort();
		    TableColumnAttributes tca = new TableColumnAttributes();
		    tca.setOrderAndAttributes(orderAndStuff);
		    tca.setSize(size);
		    columnAttributesVector.addElement(tca);
		}
		// insert id and attribute vector into Map
		tableIds.InsertValue(id);
		tables.InsertObject(id, columnAttributesVector);
	    }

	    // custom strings from user/Strings specific to this table
	    try {
		String s = bis.readUTF();
		// The strings carry no count, so this loop reads until the data ends; the outer catch
		// reports that end.
		while (s != null) {
		    extraStrings.add(s);
		    s = bis.readUTF();
		}
	    }
	    catch (UTFDataFormatException dfx) {
		// worry about but don't stop things 
		// from loading otherwise
		if (TWGOutput.outputEnabled) {
		    System.out.println("TWGTableAttributes " + "retrieveTaskSpecificData(): " + "extra string data read from table " + "attributes is malformed!");
		    dfx.printStackTrace();
		}
	    }
	}
	catch (ArrayIndexOutOfBoundsException aiobx) {
	    // just report this info: 
	    if (TWGOutput.outputEnabled) {
		System.out.println("TWGTableAttributes " + "retrieveTaskSpecificData(): " + "no more info to retrieve.");
	    }
	}

    } // end retrieveTaskSpecificData()

    /**
    * Set the columns within the specified view to represent
    * any number of basic attributes (column order; width; sort).
    * @param id the table id
    * @param view the TWGTable to update columns for
    * @return true if all columns were changed OK, false otherwise 
    * (partially changed maybe)
    * @see #captureView
    */
    public boolean retrieveView(long id, TWGTable view) {

	// Ids of zero or below, including UNDEFINED_ID, never match a stored table.
	if (id <= 0) {
	    return false;
	}
	if (view == null) {
	    return false;
	}
	if (tables == null || tables.Count() == 0) {
	    return false;
	}

	TWGTableModel model = (TWGTableModel) view.getModel();
	int numModelCols = model.getColumnCount();
	int numViewCols = view.getColumnCount();
	// number of stored columns attributes should equal total model columns
	Vector columnAttributesVector = null;
	try {
	    columnAttributesVector = (Vector) tables.FindObject(id);
	}
	catch (ClassCastException ccx) {
	    if (TWGOutput.outputEnabled) {
		ccx.printStackTrace();
	    }
	}

	// The stored Vector is indexed by model column, so it only applies when the model has exactly
	// as many columns as were captured.
	if (columnAttributesVector == null || numModelCols != columnAttributesVector.size()) {
	    // captured data is not for this table
	    // with the same number of columns
	    return false;
	}

	TableColumnAttributes tca = null;
	TableColumn tc = null;
	// momentary store
	int modelIndex = -1;

	// Marks view positions that already hold their final column, so columns shifted by a move are
	// not handled twice.
	boolean[] beenThere = new boolean[numViewCols];
	int tcindex = -1;

	for (int i = 0; i < numViewCols; i++) {

	    if (beenThere[i]) {
		// done with this one
		continue;
	    }
	    modelIndex = view.convertColumnIndexToModel(i);
	    tca = (TableColumnAttributes) columnAttributesVector.elementAt(modelIndex);
	    if (tca == null) {
		// we were told this column has been set up but it's
		// not?  out of sync...:
		continue;
	    }
	    // ok have we got a column to deal with here?
	    tc = view.getColumnAtIndex(i);
	    if (tc == null) {
		// keep trying...:
		continue;
	    }
	    Object tcid = tc.getIdentifier();

	    // Hiding removes the column from the view, so the next column slides into position i; step
	    // i back and shrink the count to revisit that position.
	    if (tca.isHidden()) {
		view.hideColumn(tcid, true);
		// keep checking this guy, we abandoned it so:
		beenThere[i] = false;
		i--;
		// keep checking the proper length:
		numViewCols--;
		continue;
	    }

	    // ok column needs no hiding, maybe needs to move and 
	    // update sort:
	    tcindex = tca.getOrderIndexOnly();
	    // A stored order of -1 is the hidden-column marker from captureView; such a column is left
	    // where it is.
	    if (tcindex == -1) {
		// no updating necessary, don't update
		// it's still like everything else
		// possibly a new table column 
		continue;
	    }

	    if (tcindex != i) {
		view.moveColumn(i, tcindex);
		beenThere[tcindex] = true;
		// Moving right shifts the columns after i one place left, so position i now holds an
		// unvisited column and is checked again.
		if (i < tcindex) {
		    // crossed a pathway
		    beenThere[i] = false;
		    // backup
		    i--;
		} else {
		    beenThere[i] = true;
		}
	    } else {
		// it's home already
		beenThere[i] = true;
	    }
	    // fix the width and sort last

	    tc.setWidth(tca.getSize());

	    if (tca.isSorted()) {
		if (tca.isSortedAscend()) {
		    view.sort(tcid);
		} else {
		    view.revSort(tcid);
		}
	    }
	} // end for each column attribute
	// correct the bad sizings done by the attributes!
	view.sizeColumnsToFit(0);
	return true;
    } // end retrieveView()

    /**
    * Get all column attributes for the given view 
    * and add them to the Map.
    * @param id the table id
    * @param view the TWGTable to capture attributes from
    * @return true when information could be captured, false when 
    * unable to
    * @see #retrieveView 
    */
    public boolean captureView(long id, TWGTable view) {

	if (tables == null) {
	    // lazy instantiation:
	    tables = new LongKeyTable();
	}
	if (tableIds == null) {
	    tableIds = new LongValueSet();
	}

	// Zero and negative ids are refused, matching retrieveView.
	if (id <= 0) {
	    return false;
	}
	if (view == null) {
	    return false;
	}

	TWGTableModel model = (TWGTableModel) view.getModel();
	int numModelCols = model.getColumnCount();
	int numViewCols = view.getColumnCount();

	// Store the number of model columns:
	Vector columnAttributesVector = new Vector(numModelCols);
	TableColumnAttributes tca = null;

	// find out if the given view is sorted:
	Object scol = null;
	// get sort column id, or null if sorting isn't active
	if (view.isTableUserSortable()) {
	    scol = view.getSortColumnId();
	}

	// loop through for each column, making an attributes object:
	TableColumn tc = null;
	Object mid = null;
	// momentary stores
	int viewIndex = -1;
	for (int modelIndex = 0; modelIndex < numModelCols; modelIndex++) {
	    mid = model.getColId(modelIndex);
	    // get the index of the model column within this view:
	    viewIndex = view.convertColumnIndexToView(modelIndex);

	    // A model column with no view position is hidden.
	    if (viewIndex == -1) {
		// column not shown in current view

		if (!view.getUserCanHideColumns()) {
		    // no point in saving settings for 
		    // unshowable column
		    tca = null;
		    // Leaving the loop early makes the Vector shorter than the model, so the size check
		    // below refuses to store anything.
		    break;
		}

		// Hidden columns are stored with order -1, a width of 75 and the hidden flag.
		tca = new TableColumnAttributes(
					
										(short) -1,
					
												    // default sizing??:
							 (short) 75,
					
													true);
	    } else {
		// column is shown so get wrapping column to find
		// attributes
		tc = view.getColumnAtIndex(viewIndex);
		// The view index becomes the stored order; past MAX_ORDER (8191) the constructor throws.
		tca = new TableColumnAttributes(
					
												(short) viewIndex,
					
													// need column width
															  (short) tc.getWidth());

		// Only the column whose identifier matches the sort column id gets sort flags; all others
		// stay unsorted.
		if (scol != null && tc.getIdentifier().equals(scol)) {

		    // sort attributes
		    tca.setSort(true);
		    tca.setSortAscend(view.isSortColumnAscending());
		}
	    }

	    if (tca != null) {
		columnAttributesVector.addElement(tca);
	    }
	} // end for each column

	// Stored only when every model column produced an entry.
	if (columnAttributesVector.size() == numModelCols) {
	    //store element as long key insertion:

	    tableIds.InsertValue(id);
	    tables.InsertObject(id, columnAttributesVector);

	    return true;
	}

	return false;

    } // end captureView()

/////////////////////////////////////////////////////////////////

    /**
    * A TableColumnAttributes class to keep track of settings for a 
    * single TWGTable column.
    */
    private class TableColumnAttributes {

	/**
	 * Flags and order are packed into one short by getOrderAndAttributes: order in the low 13
	 * bits, then ascend, sorted and hidden bits.
	 */
	boolean hidden = false;
	boolean sorted = false;
	boolean sortedAscend = true;
	private short order;
	private short size = 75;

	TableColumnAttributes() {
	    // nop
	}

	/**
	* Constructor.  Represents a user table column 
	* preference set.
	* @exception IllegalArgumentException if order greater than 0x1FFF
	* @param index the initial order/position
	* @param columnSize the initial width
	*/
	TableColumnAttributes(short index, short columnSize) throws IllegalArgumentException {

	    // Only the upper bound is checked, so -1 stays allowed as the hidden marker.
	    if (index > MAX_ORDER) {
		throw new IllegalArgumentException("TableColumnAttributes ctor(): " + "max order, 1FFF, exceeded");
	    }

	    // set the order index and original column size
	    order = index;
	    size = columnSize;
	}

	/**
	* Constructor for hidden/non-shown columns.
	* @exception IllegalArgumentException if order greater than 0x1FFF
	* @param index the initial order/position
	* @param columnSize the initial width
	* @param hid whether this column is visible or not
	*/
	TableColumnAttributes(short index, short columnSize, boolean hid) {
	    this(index, columnSize);
	    hidden = hid;
	}

	/**
	* Constructor for sorted columns.
	* @exception IllegalArgumentException if order greater than 0x1FFF
	* @param index the initial order/position
	* @param ascend true if sorted ascending, false descending
	* @param columnSize the initial width
	*/
	TableColumnAttributes(short index, boolean ascend, short columnSize) {
	    this(index, columnSize);
	    // set the sort state of the column
	    sorted = true;
	    sortedAscend = ascend;
	}

	/**
	* Whether this column is hidden for this table display.
	* @return true if hidden, false if displayed
	*/
	boolean isHidden() {
	    return hidden;
	}

	/**
	* Set whether this column is hidden or not.
	* @param hid true if should be hidden, false if shown
	*/
	void setHidden(boolean hid) {
	    // A hidden column cannot stay sorted, so hiding also clears the sort flag.
	    hidden = hid;
	    if (sorted) {
		sorted = false;
	    }
	}

	/**
	* Whether this column is sorted or not.
	* @return true if sorted, false otherwise
	*/
	boolean isSorted() {
	    return sorted;
	}

	/**
	* Set whether this column is sorted.
	* @param sort true if sorted, false otherwise
	* @exception IllegalArgumentException if not visible
	*/
	void setSort(boolean sort) {
	    // Sorting a hidden column is refused, keeping hidden and sorted exclusive.
	    if (!hidden) {
		// just set sort value
		sorted = sort;
		return;
	    }
	    // throw exception if column is hidden
	    throw new IllegalArgumentException("this column is hidden");
	}

	/**
	* Whether this column is sorted ascending,
	* as opposed to descending.
	* @return true if ascending, false if descending
	*/
	boolean isSortedAscend() {
	    return sortedAscend;
	}

	/**
	* Set whether this column is sorted ascending
	* or descending.  Also asserts sort status ON
	* for the column.
	* @param ascend true if ascending, false if descending
	* @exception IllegalArgumentException if not visible
	*/
	void setSortAscend(boolean ascend) {
	    if (!hidden) {
		// assert sorted regardless
		sorted = true;
		sortedAscend = ascend;
		return;
	    }
	    // throw exception if column is hidden
	    throw new IllegalArgumentException("this column is hidden");
	}

	/**
	* What this column's order is within a table's view.
	* Will be the current value only when the table is in the
	* same state as when it was captured.
	* @return order, or -1 if hidden.
	*/
	short getOrderIndexOnly() {
	    return order;
	}

	/**
	* Packs this column's order index, hidden and sorted 
	* status into a short, for compact storage.
	*/
	short getOrderAndAttributes() {
	    // Compound OR narrows back to short, so the hidden bit makes the value negative. Example:
	    // order 3 sorted ascending packs to 0x6003; order 2 hidden packs to 0x8002.
	    short orderAndStuff = order;
	    if (hidden) {
		orderAndStuff |= HIDDEN_MASK;
	    }
	    if (sorted) {
		orderAndStuff |= SORTED_MASK;
		if (sortedAscend) {
		    orderAndStuff |= ASCEND_MASK;
		}
	    }
	    return orderAndStuff;
	}

	/**
	* Set the order of this column within a table's view.
	* @param index the index number
	*/
	void setOrderIndexOnly(short index) {
	    // An index above MAX_ORDER is ignored silently and the old order is kept.
	    if (index <= MAX_ORDER) {
		order = index;
	    }
	}

	/**
	* Set this column's order index, hidden and sorted 
	* status from the compact short stored.
	* @param orderAndStuff the short
	* @see #getOrderAndAttributes
	*/
	void setOrderAndAttributes(short orderAndStuff) {
	    // orderAndStuff is the packed/compact index
	    // start with the column's order, then extract hidden/sort info:
	    short orderOnly = orderAndStuff;
	    // The short is sign-extended for the mask test, but bit 15 still lines up with
	    // HIDDEN_MASK.
	    if ((orderAndStuff & HIDDEN_MASK) == HIDDEN_MASK) {
		hidden = true;
		// strip the bit that marks this column as hidden:
		orderOnly -= HIDDEN_MASK;
	    }
	    // For a hidden column the sort bits are still stripped from the order, but its sort flags
	    // stay unset.
	    if ((orderAndStuff & SORTED_MASK) == SORTED_MASK) {
		// can't sort a hidden column so don't touch
		// the HIDDEN/visibility property
		if (!hidden) {
		    sorted = true;
		}
		// strip the bit that marks this column as sorted:
		orderOnly -= SORTED_MASK;
		if ((orderAndStuff & ASCEND_MASK) == ASCEND_MASK) {
		    if (!hidden) {
			sortedAscend = true;
		    }
		    // strip the bit that marks this column as ascend:
		    orderOnly -= ASCEND_MASK;
		} else if (!hidden) {
		    sortedAscend = false;
		}
	    }
	    // Example: 0x6003 gives sorted, ascending, order 3; subtracting 0x8000 from a negative
	    // short narrows back to the low bits.
	    order = orderOnly;
	}

	/**
	* The length in pixels of the column.
	* @return size in pixels
	*/
	short getSize() {
	    return size;
	}

	/**
	* Set the column length.
	* @param s size in pixels
	*/
	void setSize(short s) {
	    size = s;
	}

    } // end TableColumnAttributes class

} // end TWGTableAttributes class
