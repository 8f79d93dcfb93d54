package com.syrerio.twg.guilibs;

import com.syrerio.twg.libs.ObjectComparator;
import com.syrerio.twg.libs.ObjectSortSet;
import com.syrerio.twg.libs.Vect;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/** Table model with row and column names and ids, a dynamic number of rows and
 * columns, and locking of individual rows, columns or the whole table.
 * Rows and columns can be added and removed singly or several at a time.
 * Row and column data is sized to fit, and the table grows when a longer row
 * or column is added.
 * Locks are reported through the isCellEditable method.
 * Any number of table model listeners and add/remove listeners can be registered.
 */
public class TWGTableModel implements TableModel {
  /* 
   * Table event Types.
   * some of these constants correspond to values in the
   * addRemoveEvent class.
   */
  public static final int REMOVED_ROWS = 0;
  public static final int ADDED_ROWS   = 1;
  public static final int REMOVED_COLUMNS = 2;
  public static final int ADDED_COLUMNS   = 3;
  
  private static final int SMALL_SET_CUTTOFF = 0;
  
  private ArrayList tableModelListeners;
  private ArrayList addRemoveListeners;
  private ArrayList rows;
  private ArrayList columnNames;
  private ArrayList rowNames;
  private int numColumns;
  private TwoWayIdHash rowIdHash;
  private TwoWayIdHash columnIdHash;
  private BitSet rowsLocked;
  private BitSet columnsLocked;
  private boolean tableLocked;
  private int wellOrderedBy = -1;
  
  /* Guards all data in this model. Hold it while reading or modifying the
   * model from outside to keep the TWGTableModel consistent.
   */
  final Object LOCK = new Object();
  
  /* Relationship indicator is a nice little class that allows
   * 2 values to be checked to see how they relate to each other.
   */
  public interface RelationshipIndicator {
    /** Return int representing the relationship
     * @param ob1 first Object to be compared
     * @param ob2 second Object to be compared
     * @return a negative number if ob1 is less than ob2, a positive number
     *         if ob1 is greater than ob2, and 0 if they have a tie.
     */
    int getRelationship(Object ob1, Object ob2);
  }
  
  /* Reverses an ObjectComparator.
   */
  private static class RevOC implements ObjectComparator {
    private ObjectComparator oc;
    public RevOC(ObjectComparator ri) {
      oc = ri;
    }
    public int getRelationship(Object ob1, Object ob2) {
      return(oc.getRelationship(ob2, ob1));
    }
  }
  /* Reverses any Relationship Indicator by swapping the compared values
   */
  private static class RevRI implements RelationshipIndicator {
    private RelationshipIndicator ri;
    public RevRI(RelationshipIndicator ri) {
      this.ri = ri;
    }
    public int getRelationship(Object ob1, Object ob2) {
      return(ri.getRelationship(ob2, ob1));
    }
  }
  
  private static StringRelationshipIndicator  sri = new StringRelationshipIndicator();
  private static NumberRelationshipIndicator  iri = new NumberRelationshipIndicator();
  
  private static RevStringRelationshipIndicator rsri = new RevStringRelationshipIndicator();  
  private static RevNumberRelationshipIndicator riri = new RevNumberRelationshipIndicator();  
  
  private static StringObjectComparator  soc = new StringObjectComparator();
  private static NumberObjectComparator  noc = new NumberObjectComparator();
  
  private static RevStringObjectComparator rsoc = new RevStringObjectComparator();  
  private static RevNumberObjectComparator rnoc = new RevNumberObjectComparator();  
  
  /* Relationship indicators for numeric and string column values.
   */
  private static class NumberRelationshipIndicator implements RelationshipIndicator {
    NumberRelationshipIndicator(){}
    public int getRelationship(Object ob1, Object ob2) {
      // Values are compared as longs, so fractional parts are dropped: 2.3 and 2.9 compare equal.
      // The difference can overflow for values far apart, such as Long.MAX_VALUE and -1.
      long diff = ((Number) ob1).longValue() - ((Number) ob2).longValue();
      if (diff < 0) return(-1);
      if (diff > 0) return(1);
      return(0);
    }
  }
  private static class StringRelationshipIndicator implements RelationshipIndicator {
    private static Collator coll = null;
    StringRelationshipIndicator() {
      if (coll == null) {
        coll = Collator.getInstance(Locale.getDefault());
        // IDENTICAL strength makes strings that differ only in accents, case or code point order
        // compare unequal, so only identical strings tie.
        coll.setStrength(coll.IDENTICAL);
      }
    }
    public int getRelationship(Object ob1, Object ob2) {
      String s1 = ob1.toString();
      String s2 = ob2.toString();
      // The reference check only skips the collator for the same String object; equal but distinct
      // strings still go through the collator.
      if (s1 == s2) return(0);
      return(coll.compare(s1,s2));
    }
    public CollationKey getKey(String s) {
      return(coll.getCollationKey(s));
    }
    public int compareCollation(CollationKey a, CollationKey b) {
      String s1 = a.getSourceString();
      String s2 = b.getSourceString();
      if (s1 == s2) return(0);
      return(a.compareTo(b));
    }
  }
  private static class RevNumberRelationshipIndicator implements RelationshipIndicator {
    RevNumberRelationshipIndicator(){}
    public int getRelationship(Object ob1, Object ob2) {
      long diff = ((Number) ob2).longValue() - ((Number) ob1).longValue();
      if (diff < 0) return(-1);
      if (diff > 0) return(1);
      return(0);
    }
  }
  private static class RevStringRelationshipIndicator extends StringRelationshipIndicator {
    private static Collator coll = null;
    RevStringRelationshipIndicator() {
      super();
    }
    public int getRelationship(Object ob1, Object ob2) {
      String s1 = ob1.toString();
      String s2 = ob2.toString();
      if (s1 == s2) return(0);
      /* Works off the super class with the arguments reversed.
       */
      return(super.getRelationship(s2, s1));
    }
    public int compareCollation(CollationKey a, CollationKey b) {
      String s1 = a.getSourceString();
      String s2 = b.getSourceString();
      if (s1 == s2) return(0);
      // Comparing b to a gives descending order for the collation-key quicksort.
      return(b.compareTo(a));
    }
  }
  
  private static class StringObjectComparator implements ObjectComparator {
    private static Collator coll = null;
    StringObjectComparator() {
      if (coll == null) {
        coll = Collator.getInstance(Locale.getDefault());
        coll.setStrength(coll.IDENTICAL);
      }
    }
    public int getRelationship(Object ob1, Object ob2) {
      String s1 = ob1.toString();
      String s2 = ob2.toString();
      if (s1 == s2) return(0);
      return(coll.compare(s1,s2));
    }
    public CollationKey getKey(String s) {
      return(coll.getCollationKey(s));
    }
    public int compareCollation(CollationKey a, CollationKey b) {
      String s1 = a.getSourceString();
      String s2 = b.getSourceString();
      if (s1 == s2) return(0);
      return(a.compareTo(b));
    }
  }
  
  private static class NumberObjectComparator implements ObjectComparator {
    NumberObjectComparator(){}
    public int getRelationship(Object ob1, Object ob2) {
      long diff = ((Number) ob1).longValue() - ((Number) ob2).longValue();
      if (diff < 0) return(-1);
      if (diff > 0) return(1);
      return(0);
    }
  }
  
  private static class RevStringObjectComparator extends StringObjectComparator {
    private static Collator coll = null;
    RevStringObjectComparator() {}
    public int getRelationship(Object ob1, Object ob2) {
      String s1 = ob1.toString();
      String s2 = ob2.toString();
      if (s1 == s2) return(0);
      // Swapping the arguments handed to the superclass gives the reverse order.
      return(super.getRelationship(s2, s1));
    }
    public int compareCollation(CollationKey a, CollationKey b) {
      String s1 = a.getSourceString();
      String s2 = b.getSourceString();
      if (s1 == s2) return(0);
      // Comparing b to a gives descending order.
      return(b.compareTo(a));
    }
  }
  
  private static class RevNumberObjectComparator implements ObjectComparator {
    RevNumberObjectComparator(){}
    public int getRelationship(Object ob1, Object ob2) {
      /* Both values are assumed to be Numbers;
       * otherwise a ClassCastException is thrown.
       */
      long diff = ((Number) ob2).longValue() - ((Number) ob1).longValue();
      if (diff < 0) return(-1);
      if (diff > 0) return(1);
      return(0);
    }
  }
  
  /** The Add Remove Listener notifies its listeners when the row or column count
   * changes. Furthermore the event contains a list of the added or removed
   * row or column ids depending on how the event was designated.
   * This is a corollary to the tableChanged event of pure swing. The type
   * attribute helps distinguish what type of event it is.
   */
  public static class AddRemoveEvent extends EventObject {
    protected List ids;
    protected int type;
    public AddRemoveEvent(Object source, List ids, int type) {
      super(source);
      this.type = type;
      this.ids = ids;
    }
    public AddRemoveEvent(Object source, Vect ids, int type) {
      super(source);
      this.type = type;
      this.ids = convertVectToList(ids);
    }
    
    private ArrayList convertVectToList(Vect v) {
      ArrayList alist = new ArrayList();
      for (int i=0; i<v.size(); i++) {
        alist.add(v.elementAt(i));
      }
      return(alist);
    }
    public Vect getIds() {
      Vect v = new Vect(ids.size());
      for (int i=0; i<ids.size(); i++) {
        v.addElement(ids.get(i));
      }
      return(v);
    }
    public List getIdsList() {
      return(ids);
    }
    public int getType() {
      return(type);
    }
  }
  
  /** Interface for listening to rows or columns being added or removed.
   *  More than one listener can be registered.
   */
  public interface AddRemoveListener {
    void addRemovePerformed(AddRemoveEvent e);
  }
  
  /* Two Way Id Hash Helper.  Creates a 2 way hash that associates row/col 
   * indicies with id values
   */  
  static class TwoWayIdHash {
    private ArrayList indToId;
    private Hashtable idToInd;
    private int      nextIdTicker;
    public TwoWayIdHash() {
      indToId = new ArrayList();
      idToInd = new Hashtable();
      nextIdTicker = 0;
    }
    /** Creates an id that has not yet been used.  If you use this number with the
     *  addID call it will be mapped as the new id.
     */    
    public Object getNextId() {
      // Ids are Integers counted up from the ticker, skipping any already mapped, so a
      // caller-supplied Integer id is never handed out again while it is in use.
      Object rc = new Integer(nextIdTicker);
      nextIdTicker++;
      while (idToInd.get(rc) != null) {
        rc = new Integer(nextIdTicker);
        nextIdTicker++;
      }
      return(rc);
    }
    
    /** Appends the id at the next index.
     */    
    public void addId(Object id) {
      // The new id's index is the current size, so indToId and idToInd must stay the same length
      // for this to hold.
      int ind = indToId.size();
      indToId.add(id);
      idToInd.put(id,new Integer(ind));
    }
    public void removeId(Object id) {
      Object obj = idToInd.get(id);
      if (obj != null) {
        idToInd.remove(id);
        int i = ((Integer)obj).intValue();
        indToId.remove(i);
        // Every id after the removed one shifts down by one, so their stored indices are
        // rewritten; removing at index 0 of 1000 rewrites 999 entries.
        for (int j=i; j<indToId.size(); j++) {
          idToInd.put(indToId.get(j),new Integer(j));
        }
      }
    }
    /** Inserts the id at the given location, or appends it if the location is
     *  past the end.
     * @param id  This id will be inserted into the two way hash.
     * @param ind  The index of where to insert the id.
     */  
    public void insertIdAt(Object id, int ind) {
      // Inserting at index size or less shifts later ids up by one and rewrites their indices; any
      // larger index appends instead.
      if (ind <= indToId.size())  {
        indToId.add(ind,id);
        idToInd.put(id,new Integer(ind));
        for (int i=ind+1; i<indToId.size(); i++) {
          idToInd.put(indToId.get(i),new Integer(i));
        }
      } else {
        addId(id);
      }
    }
    public boolean changeId(Object oldId, Object newId) {
      boolean rc = false;
      Object obj = idToInd.get(oldId);
      if (obj != null) {
        idToInd.remove(oldId);
        int i = ((Integer) obj).intValue();
        // The new id keeps the old id's index; if newId is already mapped to another index, that
        // mapping is overwritten while its old slot in indToId still holds it.
        idToInd.put(newId,(Integer) obj);
        indToId.set(i,newId);
        rc = true;
      }
      return(rc);
    }
    /** Returns null if there is no id for the index
     */
    public Object getId(int ind) {
      Object rc = null;
      if ((ind >= 0) && (ind < indToId.size())) {
        rc = indToId.get(ind);
      }
      return(rc);
    }
    /** Returns -1 if the id is null or unknown.
     */
    public int getInd(Object id) {
      int rc = -1;
      if (id != null) {
        Object ob = idToInd.get(id);
        if (ob != null) {
          rc = ((Integer) ob).intValue();
        }
      }
      return(rc);
    }
    /** If either passed index is invalid, no id is modified and false is returned
     */
    public boolean swapIds(int ind1, int ind2) {
      boolean rc = true;
      // Both indices must be in range, or nothing changes and false is returned.
      if ((ind1>=0) && (ind2>=0) && (ind1<indToId.size()) && (ind2<indToId.size())) {
        Object o1 = indToId.get(ind1);
        Object o2 = indToId.get(ind2);
        indToId.set(ind2,o1);
        indToId.set(ind1,o2);
        Object ov1 = idToInd.get(o1);
        Object ov2 = idToInd.get(o2);
        idToInd.put(o1,ov2);
        idToInd.put(o2,ov1);
      } else {
        rc = false;
      }
      return(rc);
    }
  }
  
  /**
   * After cleanup the row, name and id fields are null, so most other methods fail with a
   * NullPointerException; getRowCount and getValueAt check rows for null.
   */
  public void modelCleanup() {
    tableModelListeners.clear();
    addRemoveListeners.clear();
    rows.clear();
    columnNames.clear();
    rowNames.clear();
    rows = null;
    columnNames = null;
    rowNames = null;
    rowIdHash = null;
    columnIdHash = null;
  }
  
  
  /** Default Constructor.  No rows or columns to start, all empty
   *  Followup with add column and add row commands
   *  or the model will always be empty
   */
  public TWGTableModel() {
    tableModelListeners = new ArrayList();
    addRemoveListeners = new ArrayList();
    rows = new ArrayList();
    columnNames = new ArrayList();
    rowNames = new ArrayList();
    rowIdHash = new TwoWayIdHash();
    columnIdHash = new TwoWayIdHash();
    rowsLocked = new BitSet();
    columnsLocked = new BitSet();
    tableLocked = false;
    numColumns = 0;
  }
  
  /** Creates a table model with the given number of rows and columns.
   */
  public TWGTableModel(int numRows, int numColumns) {
    this();
    for (int i=0; i< numColumns; i++) {
      ArrayList temp = new ArrayList();
      // When rows are wanted each column starts with one blank cell; the first column's cell adds
      // the first row, which later columns fill, so the row loop adds the rest.
      if (numRows > 0) {
        temp.add(new String(" "));
      }
      nsAddColumn(temp);
    }
    for (int i=(numColumns > 0) ? 1 : 0; i< numRows; i++) {
      ArrayList temp = new ArrayList();
      nsAddRow(temp);
    }
  }
  
  /** Creates a table model by squeezing in an Object[][] Array
   *  1st index of the Object[][] Array is the row number
   *  2nd index is the column number
   *  Columns are initially named by columnIds toStrings
   *  This class also assumes that you have a square data array that is same size
   *  as the columnIds array
   *  If you do not pass in valid data then a IllegalArgumentException is thrown
   */
  public TWGTableModel(Object[][] dataArray, Object[] columnIds) 
    throws IllegalArgumentException {
    this();
    // An empty dataArray throws ArrayIndexOutOfBoundsException here instead of
    // IllegalArgumentException.
    if (columnIds.length != dataArray[0].length) {
      throw new IllegalArgumentException("Invalid ColumnIds Size");
    }
    // Data is added column by column, so the first column's values create the rows and later
    // columns fill them.
    for (int i=0; i<columnIds.length; i++) {
      ArrayList temp = new ArrayList(dataArray.length);
      for (int j=0; j<dataArray.length; j++) {
        try {
          temp.add(dataArray[j][i]);
        } catch (ArrayIndexOutOfBoundsException e) {
          IllegalArgumentException iax = new IllegalArgumentException("Non-square data array");
          iax.initCause(e);
          throw iax;
        }
      }
      nsAddColumn(columnIds[i],temp,columnIds[i].toString());
    }
  }
  
  /** 
   *  Creates a table model by squeezing in a List of lists of objects.
   *  Rows and columns are set accordingly.  Note if the column Ids are JLabels
   *  ,then the JLabel text will be set as the column names.
   */
  public TWGTableModel(List dataLists, List columnIds) {
    this();
    if ((dataLists != null) && (columnIds != null)) {
      Vector temp;
      Object tempId;
      ArrayList tempList;
      // numColumns is set directly and rows are stored without nsAddRow, so no add/remove or table
      // model events fire during construction.
      numColumns = columnIds.size();
      for (int i=0; i<columnIds.size(); i++) {
        columnIdHash.addId(columnIds.get(i));
        if (columnIds.get(i) instanceof JLabel) {
          columnNames.add(((JLabel)columnIds.get(i)).getText());
        } else {
          columnNames.add(columnIds.get(i).toString());
        }
      }
      for (int i=0; i<dataLists.size(); i++) {
        // Each element of dataLists must be a List, or a ClassCastException is thrown.
        temp = new Vector((List)dataLists.get(i));
        if (temp.size() != numColumns) {
          throw new IllegalArgumentException("Inconsitently sized vectors");
        }
        tempList = convertVectorToList(temp);
        rows.add(tempList);
        tempId = rowIdHash.getNextId();
        rowIdHash.addId(tempId);
        rowNames.add(tempId.toString());
      }
    } else {
      throw new IllegalArgumentException("Null data passed in");
    }
  }
  
  /** essentially does the same as above, except it calls the convert methods
   *  that convert Vectors to Lists
   */
  public TWGTableModel(Vector dataVectors, Vector columnIds) {
    /* Translate the datavectors and the column ids to lists
     * then do same as above
     */
    this();
    if ((dataVectors != null) && (columnIds != null)) {
      ArrayList dataLists = convertVectorToList(dataVectors);
      ArrayList colIds = convertVectorToList(columnIds);
      numColumns = colIds.size();
      Vector temp;
      Object tempId;
      ArrayList tempList;
      for (int i=0; i<colIds.size(); i++) {
        columnIdHash.addId(colIds.get(i));
        if (colIds.get(i) instanceof JLabel) {
          columnNames.add(((JLabel)colIds.get(i)).getText());
        } else {
          columnNames.add(colIds.get(i).toString());
        }
      }
      for (int i=0; i<dataLists.size(); i++) {
        // Each element of dataVectors must be a Vector, or a ClassCastException is thrown.
        temp = (Vector)dataLists.get(i);
        if (temp.size() != numColumns) {
          throw new IllegalArgumentException("Inconsitently sized vectors");
        }
        tempList = convertVectorToList(temp);
        rows.add(tempList);
        tempId = rowIdHash.getNextId();
        rowIdHash.addId(tempId);
        rowNames.add(tempId.toString());
      }
    } else {
      throw new IllegalArgumentException("Null data passed in");
    }
  }
  
  /** Vect version of the above; the data rows are expected to be Vects.
   */
  public TWGTableModel(Vect dataVectors, Vect columnIds) {
    this();
    if ((dataVectors != null) && (columnIds != null)) {
      ArrayList dataLists = convertVectToList(dataVectors);
      ArrayList colIds = convertVectToList(columnIds);
      numColumns = colIds.size();
      Vect temp;
      Object tempId;
      ArrayList tempList;
      for (int i=0; i<colIds.size(); i++) {
        columnIdHash.addId(colIds.get(i));
        if (colIds.get(i) instanceof JLabel) {
          columnNames.add(((JLabel)colIds.get(i)).getText());
        } else {
          columnNames.add(colIds.get(i).toString());
        }
      }
      for (int i=0; i<dataLists.size(); i++) {
        // Each element of dataVectors must be a Vect, or a ClassCastException is thrown.
        temp = (Vect)dataLists.get(i);
        if (temp.size() != numColumns) {
          throw new IllegalArgumentException("Inconsitently sized vectors");
        }
        tempList = convertVectToList(temp);
        rows.add(tempList);
        tempId = rowIdHash.getNextId();
        rowIdHash.addId(tempId);
        rowNames.add(tempId.toString());
      }
    } else {
      throw new IllegalArgumentException("Null data passed in");
    }
  }
  
  
  public int getColumnCount() {
    return(numColumns);
  }
  
  public int getRowCount() {
    // Returns 0 after modelCleanup has nulled the rows.
    int numrows = 0;
    if (rows != null) {
      numrows = rows.size();
    }
    return(numrows);
  }
  
  /** Adds a row to the bottom of the table and returns the rowid of the new row
   */
  public Object addRow(Object[] row) {
    synchronized (LOCK) {
      Object obj = rowIdHash.getNextId();
      addRow(obj, row);
      return(obj);
    }
  }
  
  /** Uses the row id's string as the row name.
   */
  public void addRow(Object rowId, Object[] row) {
    synchronized (LOCK) {
      addRow(rowId, row, rowId.toString());
    }
  }
  
  public void addRow(Object rowId, Object[] row, String name) {
    /* Grabs the LOCK before calling the nsAddRow
     */
    synchronized (LOCK) {
      ArrayList rowList = new ArrayList(row.length);
      for (int i=0; i<row.length; i++) {
        rowList.add(row[i]);
      }
      nsAddRow(rowId,rowList,name);
    }
  }
  
  /** Adds a row to the end of the table.
   *  A row name will be chosen for convenience.  You probably don't want
   *  displayed.
   *  If more values are entered than allocated then the table will be
   *  added to fit.
   *  Handles conversion of Vector<Object> to ArrayList<Object>
   */
  public Object addRow(Vector dataVector) {
    ArrayList dataList = convertVectorToList(dataVector);
    return(nsAddRow(dataList));
  }
  
  public Object addRow(Vect dataVector) {
    ArrayList dataList = convertVectToList(dataVector);
    return(nsAddRow(dataList));
  }
  
  /** Adds a row with the given id, named by the id's string.
   */
  public void addRow(Object rowId, Vector dataVector) {
    ArrayList dataList = convertVectorToList(dataVector);
    nsAddRow(rowId, dataList, rowId.toString());
  }
  
  public void addRow(Object rowId, Vect dataVector) {
    ArrayList dataList = convertVectToList(dataVector);
    /* grabs the LOCK before calling nsAddRow
     */
    synchronized (LOCK) {
      nsAddRow(rowId, dataList, rowId.toString());
    }
  }
  
  public void addRow(Object rowId, Vector dataVector, String name) {
    ArrayList dataList = convertVectorToList(dataVector);
    nsAddRow(rowId, dataList, name);
  }
  
  public void addRow(Object rowId, Vect dataVector, String name) {
    ArrayList dataList = convertVectToList(dataVector);
    nsAddRow(rowId, dataList, name);
  }
  
  /** Adds a row to this table
   *  If more values are entered than allocated then the table will be
   *  added to fit.
   */
  private Object nsAddRow(ArrayList dataList) {
    synchronized (LOCK) {
      Object rowId = rowIdHash.getNextId();
      nsAddRow(rowId, dataList, rowId.toString());
      return(rowId);
    }
  }
  
  private void nsAddRow(Object rowId, ArrayList dataList, String name) {
    synchronized (LOCK) {
      // A null or short row is padded with nulls up to the column count; a longer row is kept at
      // full length.
      dataList = sizeListToFit(dataList, numColumns);
      
      // Extra values add columns; each new column pads the existing rows, and this row is added
      // after that so it is not padded twice.
      if (dataList.size() > numColumns) {
        for (int i=numColumns; i<dataList.size(); i++) {
          nsAddColumn((ArrayList) null);
        }        
      }
      rowNames.add(name);
      rows.add(dataList);
      rowIdHash.addId(rowId);
    }
    // Listeners are notified after the lock is released, so a listener calling back into the model
    // cannot deadlock against another thread that holds LOCK.
    ArrayList al = new ArrayList();
    al.add(rowId);
    fireAddRemoveEvent(new AddRemoveEvent(this, al, TWGTableModel.ADDED_ROWS));
    // The event names the last row; when called from another method that holds LOCK, that method's
    // lock is still held here.
    fireTableModelEvent(new TableModelEvent(this,rows.size()-1,rows.size()-1,
        TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
  }
  
  /** List version of addRows
   */
  public void addRows(List rowsToAdd) {
    synchronized (LOCK) {
      ArrayList al = new ArrayList();
      int numRows = rows.size();
      for (int i=0; i<rowsToAdd.size(); i++) {
        Object rowId = rowIdHash.getNextId();
        Vector dataVector = (Vector)rowsToAdd.get(i);
        ArrayList dataList = convertVectorToList(dataVector);
        dataList = sizeListToFit(dataList, numColumns);
        if (dataList.size() > numColumns) {
          // The bound is the original vector size, which matches dataList.size() whenever the row
          // is longer than the column count.
          for (int j=numColumns; j<dataVector.size(); j++) {
            nsAddColumn((ArrayList) null);
          }
        }        
        rowNames.add(rowId.toString());
        rows.add(dataList);
        rowIdHash.addId(rowId);
        al.add(rowId);
      }
      fireAddRemoveEvent(new AddRemoveEvent(this, al, TWGTableModel.ADDED_ROWS));
      // An empty list gives an event range ending one row before it starts.
      fireTableModelEvent(new TableModelEvent(this, numRows, numRows+rowsToAdd.size()-1,
          TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }
  }
  
  /** Adds Multiple rows to the bottom of the table. These rows are converted
   *  to ArrayLists so they are safe against outside modification
   *  These will be dynamically sized to fit if necessary.
   */
  public void addRows(Vect rowsToAdd) {
    ArrayList rowsToAddList = convertVectToList(rowsToAdd);
    ArrayList newList = new ArrayList();
    // Each element of rowsToAdd must be a Vect; they are turned into Vectors because the List
    // version casts each row to Vector.
    for (int i=0; i<rowsToAdd.size(); i++) {
      newList.add(convertVectToVector((Vect)rowsToAdd.elementAt(i)));
    }
    rowsToAddList = newList;
    addRows(rowsToAddList);
  }
  
  /** Vector version of addRows.
   *  List version of addRows must be called
   */
  public void addRows(Vector rowsToAdd) {
    ArrayList rowsToAddList = convertVectorToList(rowsToAdd);
    addRows(rowsToAddList);
  }
  
  /** List version of addRowsWithIds  
   */
  public void addRows(List rowIds, List rowsToAdd) {
    synchronized (LOCK) {
      ArrayList al = new ArrayList();
      int numRows = rows.size();
      for (int i=0; i<rowsToAdd.size(); i++) {
        // rowIds must hold at least as many ids as there are rows to add.
        Object rowId = rowIds.get(i);
        Vector dataVector = (Vector)rowsToAdd.get(i);
        ArrayList dataList = convertVectorToList(dataVector);
        dataList = sizeListToFit(dataList, numColumns);
        if (dataList.size() > numColumns) {
          for (int j=numColumns; j<dataVector.size(); j++) {
            nsAddColumn((ArrayList) null);
          }
        }        
        rowNames.add(rowId.toString());
        rows.add(dataList);
        rowIdHash.addId(rowId);
        al.add(rowId);
      }
      fireAddRemoveEvent(new AddRemoveEvent(this, al, TWGTableModel.ADDED_ROWS));
      fireTableModelEvent(new TableModelEvent(this, numRows, numRows+rowsToAdd.size()-1,TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }
  }
  
  /** Adds Multiple rows to the bottom of the table.
   *  These rows are converted
   *  to ArrayLists so they are safe against outside modification
   *  These will be dynamically sized to fit if necessary.
   */
  public void addRows(Vect rowIds, Vect rowsToAdd) {
    ArrayList rowIdsList = convertVectToList(rowIds);
    ArrayList rowsToAddList = convertVectToList(rowsToAdd);
    ArrayList newList = new ArrayList();
    // The loop runs over the ids, so rowsToAdd needs at least as many rows as there are ids.
    for (int i=0; i<rowIdsList.size(); i++) {
      newList.add(convertVectToVector((Vect)rowsToAddList.get(i)));
    }
    rowsToAddList = newList;
    addRows(rowIdsList,rowsToAddList);
  }
  
  public void removeRow(Object id) {
    // An unknown id gives -1, so nothing is removed and no event fires.
    int ind = rowIdHash.getInd(id);
    if (ind >= 0) {
      ArrayList al = new ArrayList();
      synchronized (LOCK) {
        al.add(id);
        nsRemoveRow(ind);
      }
      /* notify any add remove listeners */
      fireAddRemoveEvent(
          new AddRemoveEvent(this, al, TWGTableModel.REMOVED_ROWS)
      );
      /* notify any table model listeners */
      fireTableModelEvent(new TableModelEvent(this,ind,ind,
          TableModelEvent.ALL_COLUMNS,TableModelEvent.DELETE));
    }
  }
  
  /** removes one row and updates listeners
   */
  public void removeRow(int ind) {
    ArrayList al = new ArrayList();
    synchronized (LOCK) {
      // An out-of-range index adds a null id and still fires remove events, though nsRemoveRow
      // changes nothing.
      al.add(rowIdHash.getId(ind));
      nsRemoveRow(ind);
    }
    /* notify any add remove listeners */
    fireAddRemoveEvent(
        new AddRemoveEvent(this, al, TWGTableModel.REMOVED_ROWS)
    );
    /* notify any table model listeners */
    fireTableModelEvent(new TableModelEvent(this,ind,ind,
        TableModelEvent.ALL_COLUMNS,TableModelEvent.DELETE));
  }
  
  public void setNumRows(int numRows) {
    ArrayList al = new ArrayList();
    int oldNumRows;
    synchronized (LOCK) {
      // A negative count or the current count changes nothing and fires no event.
      if ((numRows < 0) || (numRows == rows.size())) {
        return;
      }
      oldNumRows = rows.size();
      /* The way this works is we remove all the excess rows or add more.
       * These bring the count back down/up to the passed number.
       */
      while (numRows < rows.size()) {
        // The id is read before the row is removed, because removal drops it from the id hash.
        al.add(rowIdHash.getId(rows.size()-1));
        nsRemoveRow(rows.size()-1);
      }
      while (numRows > rows.size()) {
        // New rows are all nulls; nsAddRow also fires its own per-row events, and the combined
        // event below follows them.
        nsAddRow((ArrayList) null);
        al.add(rowIdHash.getId(rows.size()-1));
      }
    }
    if (oldNumRows > rows.size()) {
      fireAddRemoveEvent(new AddRemoveEvent(this,al,TWGTableModel.REMOVED_ROWS));
      fireTableModelEvent(new TableModelEvent(this,numRows,oldNumRows-1,
          TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
    } else {
      fireAddRemoveEvent(new AddRemoveEvent(this,al,TWGTableModel.ADDED_ROWS));
      fireTableModelEvent(new TableModelEvent(this,oldNumRows,numRows-1,
          TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }
  }
  
  private void nsRemoveRow(int ind) {
    int rowcnt = rows.size();
    if ((ind >=0 ) && (ind < rowcnt)) {
      rows.remove(ind);
      rowNames.remove(ind);
      // Lock bits above the removed row shift down by one so each stays with its row; the bit at
      // the old last index is then cleared.
      for (int i=ind; i+1<rowcnt; i++) {
        if (rowsLocked.get(i+1)) {
          rowsLocked.set(i);
        } else {
          rowsLocked.clear(i);
        }
      }
      rowsLocked.clear(rowcnt-1);
      // The id is looked up by index before removal; the rows and names lists were already
      // shortened, but the id hash was not.
      rowIdHash.removeId(rowIdHash.getId(ind));
      /* removeId handles reshuffling the remaining ids map to indicies automatically
       */
    }
  }
  
  /** removes all rows and updates the table model listeners
   */
  public void removeAllRows() {
    int oldNumRows;
    ArrayList al = new ArrayList();
    synchronized (LOCK) {
      // An empty table returns without an event.
      if (rows.size() == 0) {
        return;
      }
      oldNumRows = rows.size();
      while (rows.size() > 0) {
        al.add(rowIdHash.getId(rows.size()-1));
        nsRemoveRow(rows.size()-1);
      }
    }
    fireAddRemoveEvent(new AddRemoveEvent(this,al,TWGTableModel.REMOVED_ROWS));
    fireTableModelEvent(new TableModelEvent(this,0,oldNumRows-1,
        TableModelEvent.ALL_COLUMNS,TableModelEvent.DELETE));
  }
  
  /** Adds a column to the end of the table.
   *  A column id and name will be assigned for convenience.
   *  If more values are entered than allocated then the table will be
   *  added to fit.
   */
  public Object addColumn(Vector dataVector) {
    ArrayList dataList = convertVectorToList(dataVector);
    return(nsAddColumn(dataList));
  }
  
  /** Vect version; converts to a Vector
   */
  public Object addColumn(Vect dataVector) {
    Vector v = convertVectToVector(dataVector);
    return(addColumn(v));
  }
  
  /** Uses the column id's string as the column name.
   */
  public void addColumn(Object colId, Vector dataVector) {
    ArrayList dataList = convertVectorToList(dataVector);
    nsAddColumn(colId, dataList, colId.toString());
  }
  
  /** Vect version; converts to a Vector
   */
  public void addColumn(Object colId, Vect dataVector) {
    Vector v = convertVectToVector(dataVector);
    addColumn(colId, v);
  }
  
  public void addColumn(Object colId, Vector dataVector, String name) {
    ArrayList tempList = convertVectorToList(dataVector);
    nsAddColumn(colId,tempList,name);
  }
  
  /** Vect version; converts to a Vector
   */
  public void addColumn(Object colId, Vect dataVector, String name) {
    Vector v = convertVectToVector(dataVector);
    addColumn(colId, v, name);
  }
  
  /** Adds a column to this table
   *  If more values are entered than allocated then the table will be
   *  added to fit.
   */
  private Object nsAddColumn(ArrayList dataList) {
    synchronized (LOCK) {
      Object colId = columnIdHash.getNextId();
      nsAddColumn(colId,dataList,colId.toString());
      return(colId);
    }
  }
  
  private void nsAddColumn(Object colId, ArrayList dataList, String name) {
    synchronized (LOCK) {
      // The column is padded with nulls to the row count; extra values create new rows, which are
      // filled with nulls for the existing columns.
      dataList = sizeListToFit(dataList, getRowCount());
      if (dataList.size() > getRowCount()) {
        for (int i=getRowCount(); i<dataList.size(); i++) {
          nsAddRow((ArrayList) null);
        }
      }
      columnNames.add(name);
      // One value is appended to each row, so every row grows by exactly one cell and stays as
      // long as numColumns.
      for (int i=0; i < getRowCount(); i++) {
        ((ArrayList)rows.get(i)).add(dataList.get(i));
      }
      columnIdHash.addId(colId);
      numColumns++;
    }
    ArrayList al = new ArrayList();
    al.add(colId);
    fireAddRemoveEvent(new AddRemoveEvent(this,al,TWGTableModel.ADDED_COLUMNS));
    // A whole-table event tells listeners the column structure changed.
    fireTableModelEvent(new TableModelEvent(this));
  }
  
  /** Returns the column name for a particular column index
   *  Returns null if out of bounds
   */
  public String getColumnName(int ind) {
    String s = null;
    if ((ind>=0) && (ind<numColumns)) {
      s = (String) columnNames.get(ind);
    }
    return(s);
  }
  
  /** Changes a column name associated with the index and calls listeners
   */
  public void setColumnName(int ind, String columnName) {
    if ((ind>=0) && (ind<numColumns)) {
      synchronized (LOCK) {
        columnNames.set(ind,columnName);
      }
      // With no rows the event range runs from 0 to -1.
      fireTableModelEvent(new TableModelEvent(this,0,
          rows.size()-1,ind));
    }
  }
  
  /** Returns the column name for a particular id
   *  Returns null if id is invalid
   */
  public String getColumnName(Object id) {
    return(getColumnName(columnIdHash.getInd(id)));
  }
  
  /** Calls the other set column name
   */
  public void setColumnName(Object id, String columnName) {
    setColumnName(columnIdHash.getInd(id),columnName);
  }
  
  /** Returns the row name for a particular row index
   */
  public String getRowName(int ind) {
    String s = null;
    if ((ind>=0) && (ind<getRowCount())) {
      s = (String) rowNames.get(ind);
    }
    return(s);
  }
  
  /** Changes a Row Name associated with an index
   */
  public void setRowName(int ind, String rowName) {
    if ((ind>=0) && (ind<getRowCount())) {
      synchronized (LOCK) {
        rowNames.set(ind,rowName);
      }
      fireTableModelEvent(new TableModelEvent(this,ind,ind,
          TableModelEvent.ALL_COLUMNS,TableModelEvent.UPDATE));
    }
  }
  
  /** Returns the row name for a particular id
   */
  public String getRowName(Object id) {
    return(getRowName(rowIdHash.getInd(id)));
  }
  
  /** calls other set rowName
   */
  public void setRowName(Object id, String rowName) {
    setRowName(rowIdHash.getInd(id),rowName);
  }
  
  /** If the table is locked or the col is locked or the row is locked then FALSE
   *  is returned
   */
  public boolean isCellEditable(int rowInd, int colInd) {
    // BitSet.get throws IndexOutOfBoundsException for a negative index.
    return (!(rowsLocked.get(rowInd) || columnsLocked.get(colInd) || tableLocked));
  }
  
  public void lockColumn(int colInd) {
    synchronized (LOCK) {
      columnsLocked.set(colInd);
    }
  }
  
  public void lockColumn(Object colId) {
    synchronized (LOCK) {
      int i = columnIdHash.getInd(colId);
      if (i != -1) {
        lockColumn(i);
      }
    }
  }
  
  public void lockRow(int rowInd) {
    synchronized (LOCK) {
      rowsLocked.set(rowInd);
    }
  }
  
  public void lockRow(Object rowId) {
    synchronized (LOCK) {
      int i = rowIdHash.getInd(rowId);
      if (i != -1) {
        lockRow(i);
      }
    }
  }
  
  public void unlockColumn(int colInd) {
    synchronized (LOCK) {
      columnsLocked.clear(colInd);
    }
  }
  
  public void unlockColumn(Object colId) {
    synchronized (LOCK) {
      int i = columnIdHash.getInd(colId);
      if (i != -1) {
        unlockColumn(i);
      }
    }
  }
  
  public void unlockRow(int rowInd) {
    synchronized (LOCK) {
      rowsLocked.clear(rowInd);
    }
  }
  
  public void unlockRow(Object rowId) {
    synchronized (LOCK) {
      int i = rowIdHash.getInd(rowId);
      if (i != -1) {
        unlockRow(i);
      }
    }
  }
  
  public void lockTable() {
    synchronized (LOCK) {
      tableLocked = true;
    }
  }
  
  public void unlockTable() {
    synchronized (LOCK) {
      tableLocked = false;
    }
  }
  
  
  public int getRowIndex(Object rowId) {
    return(rowIdHash.getInd(rowId));
  }
  
  public int getColIndex(Object colId) {
    return(columnIdHash.getInd(colId));
  }
  
  public Object getColId(int colInd) {
    return(columnIdHash.getId(colInd));
  }
  
  public void setColId(int colInd, Object id) {
    synchronized (LOCK) {
      // An unknown index gives a null id, so changeId changes nothing, but the event still fires.
      columnIdHash.changeId(columnIdHash.getId(colInd),id);
    }
    fireTableModelEvent(new TableModelEvent(this,0,
        rows.size()-1,colInd));
  }
  
  public Object getRowId(int rowInd) {
    return(rowIdHash.getId(rowInd));
  }
  
  public void setRowId(int rowInd, Object id) {
    synchronized (LOCK) {
      rowIdHash.changeId(rowIdHash.getId(rowInd),id);
    }
    fireTableModelEvent(new TableModelEvent(this,rowInd,rowInd,
        TableModelEvent.ALL_COLUMNS,TableModelEvent.UPDATE));
  }
  
  public Object getValueAt(int rowInd, int colInd) {
    Object obj = null;
    if (rows != null) {
      if ((rowInd>=0) && (colInd>=0) && (colInd<numColumns) && (rowInd<rows.size())) {
        ArrayList row = (ArrayList)rows.get(rowInd);
        // An empty row list returns null; rows built by this class hold one cell per column.
        if (row.size() > 0) {
          obj = row.get(colInd);
        }
      }
    }
    return(obj);
  }
  
  /** Returns null if this row or column id does not exist or if the value is null
   */
  public Object getValueAt(Object rowId, Object colId) {
    return(getValueAt(rowIdHash.getInd(rowId),columnIdHash.getInd(colId)));
  }
  
  /** this function is pretty inefficient.  It will look through the whole column
   *  and go up the heirarchy to find the super most class in that column
   *  the special case is a column of NULLs.  In this case we will just return
   *  a Object type of column
   */
  public Class getColumnClass(int ind) {
    // Only the first row decides whether the column is typed: a null first cell gives Object even
    // if later cells hold values.
    Object ob = getValueAt(0,ind);
    if ( ob == null) {
      return(Object.class);
    }
    Class lcd = ob.getClass();
    for (int i=1; (i<getRowCount()) && (lcd.getSuperclass() != null); i++) {
      Object temp = getValueAt(i, ind);
      // A null cell is not an instance of anything, so a null after the first row widens the type
      // all the way to Object.
      while ((lcd.getSuperclass() != null) && (!lcd.isInstance(temp))) {
        lcd = lcd.getSuperclass();
      }
    }    
    return(lcd);
  }
  
  public Class getColumnClass(Object id){
    return(getColumnClass(columnIdHash.getInd(id)));
  }
  
  /** Works like getColumnClass across the columns of a row.
   *  Always assumes the first column of the row holds a value.
   */
  public Class getRowClass(int ind) {
    // A null first cell throws NullPointerException here.
    Class lcd = getValueAt(ind,0).getClass();
    for (int i=1; (i<getColumnCount()) && (lcd.getSuperclass() != null); i++) {
      Object temp = getValueAt(ind, i);
      while ((lcd.getSuperclass() != null) && (!lcd.isInstance(temp))) {
        lcd = lcd.getSuperclass();
      }
    }    
    return(lcd);
  }
  
  public Class getRowClass(Object id) {
    return(getRowClass(rowIdHash.getInd(id)));
  }
  
  public void setValueAt(Object val, int rowInd, int colInd) {
    try {
      synchronized (LOCK) {
        ((ArrayList) rows.get(rowInd)).set(colInd,val);
      }
      fireTableModelEvent(new TableModelEvent(this,rowInd,rowInd,colInd));
    } catch (IndexOutOfBoundsException ioobe) {
      System.out.println("TWGTableModel.setValueAt Invalid row or column index. " +
          "row:"+rowInd+", col:"+colInd);
    }
    
  }
  
  public void setValueAt(Object val, Object rowId, Object colId) {
    synchronized (LOCK) {
      // An unknown id gives -1, which setValueAt reports and skips.
      setValueAt(val, rowIdHash.getInd(rowId), columnIdHash.getInd(colId));
    }
  }
  
  public void addAddRemoveListener(AddRemoveListener arl) {
    synchronized (LOCK) {
      addRemoveListeners.add(arl);
    }
  }
  
  public void removeAddRemoveListener(AddRemoveListener arl) {
    synchronized (LOCK) {
      addRemoveListeners.remove(arl);
    }
  }
  
  public void addTableModelListener(TableModelListener tl) {
    synchronized (LOCK) {
      tableModelListeners.add(tl);
    }
  }
  
  public void removeTableModelListener(TableModelListener tl) {
    synchronized (LOCK) {
      tableModelListeners.remove(tl);
    }
  }
  
  /** Sorts the rows by the string values of the given column.
   */
  public void sortRowsByString(int colInd) {
    sortRows(colInd,soc);
  }
  
  /** Sorts the rows by the numeric values of the given column.
   */
  public void sortRowsByInteger(int colInd) {
    sortRows(colInd,noc);
  }
  
  /** Sorts the rows by the string values of the given column, in reverse order.
  */  
  public void revSortRowsByString(int colInd) {
    sortRows(colInd, rsoc);
  }
  
  /** Sorts the rows by the numeric values of the given column, in reverse order.
   */
  public void revSortRowsByInteger(int colInd) {
    sortRows(colInd, rnoc);
  }
  
  /** Sorts the rows by the given column using an ObjectSortSet.
   */
  public void sortRows(int colInd, ObjectComparator oc) {
    synchronized (LOCK) {
      // Each row's old index is stored with its sort value so rows, names, ids and lock bits can
      // be rebuilt in the sorted order.
      ObjectSortSet sortSet = new ObjectSortSet(rows.size(), oc);
      for (int i=0; i<rows.size(); i++) {
        ArrayList row = (ArrayList)rows.get(i);
        sortSet.unsortedInsertValue(row.get(colInd),new Integer(i));
      }
      sortSet.sortValues();
      int newIndex, oldIndex;
      int length = sortSet.Length();
      ArrayList newRows = new ArrayList();
      ArrayList newRowNames = new ArrayList();
      // A fresh id hash is filled in sorted order, so ids map to their new indices; every row must
      // have an id, or addId would be handed null.
      TwoWayIdHash newRowIdHash = new TwoWayIdHash();
      BitSet newRowsLocked = new BitSet();
      for (newIndex =0; newIndex<length; newIndex++) {
        oldIndex = ((Integer) sortSet.GetObject(newIndex)).intValue();
        newRowNames.add(rowNames.get(oldIndex));
        newRows.add(rows.get(oldIndex));
        newRowIdHash.addId(rowIdHash.getId(oldIndex));
        // Lock bits are carried to the rows' new positions, so a locked row stays locked after
        // sorting.
        if (rowsLocked.get(oldIndex)) {
          newRowsLocked.set(newIndex);
        } else {
          newRowsLocked.clear(newIndex);
        }
      }
      rows = newRows;
      rowNames = newRowNames;
      rowIdHash = newRowIdHash;
      rowsLocked = newRowsLocked;
      sortSet = null;
      newRows = null;
      newRowNames = null;
      newRowIdHash = null;
      newRowsLocked = null;
    }
    // Listeners are told all row data changed, so views reload all rows after the reorder.
    fireTableModelEvent(new TableModelEvent(this));
  }
  
  /** Sorts the rows by the given column.
   *  String relationship indicators sort by collation keys. Otherwise a quick
   *  sort is used, or an insertion sort if the rows are already ordered by
   *  this column.
   */
  public void sortRows(int colInd, RelationshipIndicator ri) {
    /* Quick sort
     * pivot value: the last element of the area
     * g is the index of the higher elements (count down from the top)
     * l is the index of the lower elements (count up leaving upper alone)
     * until l and g cross swap out of place elements
     * swap the pivot into place
     * now recursive call quicksort on lower section and upper section 
     */
    synchronized (LOCK) {
      if (ri instanceof StringRelationshipIndicator) {
        StringRelationshipIndicator sri = (StringRelationshipIndicator) ri;
        // Collation keys are built once per row so each comparison during the sort compares keys
        // instead of collating both strings again.
        CollationKey[] kk = new CollationKey[rows.size()];
        for (int i=0; i<rows.size(); i++) {
          ArrayList alist = (ArrayList) rows.get(i);
          // Every cell in the sort column must be non-null, since toString is called on it.
          kk[i] = sri.getKey(alist.get(colInd).toString());
        }
        quickSortRowsUsingCollator(colInd, sri, 0, rows.size()-1, kk);
      } else {
        /* the previous ordering is tracked by column only, not the direction.
         */
        if (wellOrderedBy != colInd) {
          quickSortRows(colInd, ri,  0, rows.size()-1);          
        } else {
          insertionSortRows(colInd, ri, 0, rows.size()-1);          
        }
      }
      // Set even after a collator sort, so a later non-string sort on the same column takes the
      // insertion sort path.
      wellOrderedBy = colInd;
    }
    fireTableModelEvent(new TableModelEvent(this));
  }
  
  /** Marks the rows as already ordered by the given column.
   */
  public void setWellOrderedBy(int colInd) {
    synchronized (LOCK) {
      wellOrderedBy = colInd;
    }
  }
  
  public int getWellOrderedBy() {
    return(wellOrderedBy);
  }
  
  /** Sorts the rows in the reverse order of the given indicator.
   */
  public void revSortRows(int colInd, RelationshipIndicator ri) {
    sortRows(colInd, new RevRI(ri));
  }
  
  public void revSortRows(int colInd, ObjectComparator oc) {
    sortRows(colInd, (new RevOC(oc)));
  }  
  
  
  private void insertionSortRows(int colInd, RelationshipIndicator ri,
      int areaStart, int areaFinish) {
     
    // Each pass compares neighbours i and i+1; when row i+1 is out of place it is moved to the
    // first earlier index whose value is not below it, so rows before i+1 stay sorted.
    for (int i=areaStart; i<areaFinish; i++) {
      if (ri.getRelationship(((ArrayList)rows.get(i)).get(colInd), ((ArrayList)rows.get(i+1)).get(colInd)) > 0) {
        /* these two are out of order
         * so search from the start to find where row i+1 belongs
         */
        int j;
        // The loop stops at the latest at index i, because row i sorts above row i+1, so j never
        // runs past the area.
        for (j=areaStart; ri.getRelationship(((ArrayList)rows.get(j)).get(colInd), ((ArrayList)rows.get(i+1)).get(colInd)) < 0; j++) {
          /* skip this because it's ahead of us
           */
        }
        /* at this point j should be the spot we insert ourselves.
         */
        nsMoveRow(i+1,j);
      }
    }
    
  }
  
  private void quickSortRows(int colInd, RelationshipIndicator ri,
      int areaStart, int areaFinish) {
    
    // The cutoff is zero, so only areas of one element or less (or empty, when areaFinish is below
    // areaStart) stop here; each recursion ends in a trivial insertion sort pass.
    if (areaFinish - areaStart <= SMALL_SET_CUTTOFF) {
      insertionSortRows(colInd, ri, 
          areaStart, areaFinish);
    } else {
      int g, l;
      // The last row of the area is the pivot; l scans up past values not above it and g scans
      // down past values not below it, then out-of-place pairs are swapped until l passes g.
      Object center = ((ArrayList)rows.get(areaFinish)).get(colInd);
      l = areaStart;
      g = areaFinish-1;
      while (l <= g) {
        while ((l<=g) && (ri.getRelationship(center,((ArrayList)rows.get(l)).get(colInd)) >= 0)) {
          l++;
        }
        while ((l<=g) && (ri.getRelationship(center,((ArrayList)rows.get(g)).get(colInd)) <= 0)) {
          g--;
        }
        if (l < g) {
          exchangeRows(l, g);
        }
      }
      /* move the pivot into place */
      exchangeRows(areaFinish, l);
      // g ends at l-1, so the two calls cover the areas on either side of the pivot; for an area
      // of 0..4 with the pivot landing at 2, they sort 0..1 and 3..4.
      quickSortRows(colInd, ri, areaStart, g);
      quickSortRows(colInd, ri, l+1, areaFinish);
    }
    
  }
  
  private void quickSortRowsUsingCollator(int colInd, StringRelationshipIndicator ri,
      int areaStart, int areaFinish, CollationKey[] kk) {
    
    // An area of one row or none is already sorted; the collation path never falls back to
    // insertion sort.
    if (areaFinish - areaStart <= SMALL_SET_CUTTOFF) {
      /* nothing left to sort in this area
       */
      return;
    } else {
      int g, l;
      // Keys are swapped in step with every row exchange so that kk[i] always belongs to the row
      // now at index i; a row move without a key swap would sort by stale keys.
      CollationKey center = kk[areaFinish];
      l = areaStart;
      g = areaFinish-1;
      while (l <= g) {
        while ((l<=g) && (ri.compareCollation(center,kk[l]) >= 0)) {
          l++;
        }
        while ((l<=g) && (ri.compareCollation(center,kk[g]) <= 0)) {
          g--;
        }
        if (l < g) {
          exchangeRows(l, g);
          CollationKey kktmp2 = kk[l];
          kk[l] = kk[g];
          kk[g] = kktmp2;
        }
      }
      /* move the pivot into place */
      exchangeRows(areaFinish, l);
      /* keep the keys in step with the rows */
      CollationKey kktmp = kk[areaFinish];
      kk[areaFinish] = kk[l];
      kk[l] = kktmp;
      quickSortRowsUsingCollator(colInd, ri, areaStart, g, kk);
      quickSortRowsUsingCollator(colInd, ri, l+1, areaFinish, kk);
    }
    
  }
  
  
  /** Inserts the row at the given index under a newly generated id.
   *  CONVERSION as described in addRow
   */
  public void insertRow(Vector row, int ind) {
    synchronized (LOCK) {
      Object o = rowIdHash.getNextId();
      ArrayList rowList = convertVectorToList(row);
      nsInsertRow(rowList, o.toString(), o, ind);
    }
    fireTableModelEvent(new TableModelEvent(this,ind,rows.size()-1,
        TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
  }
  
  /** Vect vector version of above.  Simple conversions
   */
  public void insertRow(Vect row, int ind) {
    Vector rowVector = convertVectToVector(row);
    insertRow(rowVector, ind);
  }
  
  /** Inserts the row at the given index under the given id.
   *  The id's string is used as the row name.
   */
  public void insertRow(Object[] row, Object id, int ind) {
    synchronized (LOCK) {
      ArrayList rowList = new ArrayList(row.length);
      for (int i=0; i<row.length; i++) {
        rowList.add(row[i]);
      }
      nsInsertRow(rowList, id.toString(), id, ind);
    }
    fireTableModelEvent(new TableModelEvent(this,ind,rows.size()-1,
        TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
  }
  
  public void insertRow(Object[] row, int ind) {
    synchronized (LOCK) {
      Object id = rowIdHash.getNextId();
      ArrayList rowList = new ArrayList(row.length);
      for (int i=0; i<row.length; i++) {
        rowList.add(row[i]);
      }
      nsInsertRow(rowList, id.toString(), id, ind);
    }
    fireTableModelEvent(new TableModelEvent(this,ind,rows.size()-1,
        TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
  }
  public void insertRow(Vector row, Object id, int ind) {
    synchronized (LOCK) {
      ArrayList rowList = convertVectorToList(row);
      nsInsertRow(rowList, id.toString(), id, ind);
    }
    fireTableModelEvent(new TableModelEvent(this,ind,rows.size()-1,
        TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
  }
  public void insertRow(Vect row, Object id, int ind) {
    Vector rowVector = convertVectToVector(row);
    insertRow(rowVector, id, ind);
  }
  public void insertRow(Vector row, String name, Object id, int ind) {
    ArrayList rowList = convertVectorToList(row);
    synchronized (LOCK) {
      nsInsertRow(rowList, name, id, ind);
    }
    fireTableModelEvent(new TableModelEvent(this,ind,rows.size()-1,
        TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
  }
  
  public void insertRow(Vect row, String name, Object id, int ind) {
    Vector rowVector = convertVectToVector(row);
    insertRow(rowVector,name,id,ind);
  }
  
  private void nsInsertRow(ArrayList row, String name, Object id, int indAt) {
    // Callers must hold LOCK. An index past the end throws from rows.add before any other list
    // changes.
    row = sizeListToFit(row, numColumns);
    rows.add(indAt,row);
    rowNames.add(indAt,name);
    rowIdHash.insertIdAt(id, indAt);
    // Lock bits at and above the insert point shift up by one, walking from the top down so no bit
    // is overwritten before it is copied.
    for (int i=rows.size()-1;i>indAt; i--) {
      if (rowsLocked.get(i-1)) {
        rowsLocked.set(i);
      } else {
        rowsLocked.clear(i);
      }
    }
    // The inserted row always starts unlocked.
    rowsLocked.clear(indAt);    
  }
  
  /** Moves a row to a new index, keeping its id and name
   */
  private boolean nsMoveRow(int oldInd, int destInd) {
    boolean rc = false;
    if (oldInd == destInd) {
      rc = true;
    } else if (oldInd != -1) {
      ArrayList row = (ArrayList)rows.get(oldInd);
      Object rowId = rowIdHash.getId(oldInd);
      String rowName = (String) rowNames.get(oldInd);
      // The lock bit is read here and set again at the destination, so a moved row keeps its lock.
      boolean locked = rowsLocked.get(oldInd);
      nsRemoveRow(oldInd);
      nsInsertRow(row,rowName,rowId,destInd);
      if (locked) {
        rowsLocked.set(destInd);
      }
      rc = true;
    }
    return (rc);
  }
  
  /** Swaps two rows and notifies the table model listeners.
   */
  public void swapRows(int ind1, int ind2) {
    synchronized (LOCK) {
      exchangeRows(ind1, ind2);
    }
    // Listeners are told about the range between the two indices, which assumes ind1 is not
    // greater than ind2.
    fireTableModelEvent(new TableModelEvent(this,ind1,ind2,
        TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
  }
  
  private void exchangeRows(int ind1, int ind2) {
    // Returning early on equal indices keeps the id swap and lock bits unchanged.
    if (ind1 == ind2) return;
    ArrayList tempRow = (ArrayList) rows.get(ind1);
    String tempName = (String) rowNames.get(ind1);
    boolean tempLocked = rowsLocked.get(ind1);
    rowIdHash.getId(ind1);
    rows.set(ind1,rows.get(ind2));
    rowNames.set(ind1,rowNames.get(ind2));
    if (rowsLocked.get(ind2)) {
      rowsLocked.set(ind1);
    } else {
      rowsLocked.clear(ind1);
    }
    rowIdHash.getId(ind2);
    // swapIds exchanges both directions of the id mapping, so each id keeps following its row to
    // the new index.
    rowIdHash.swapIds(ind1,ind2);
    rows.set(ind2,tempRow);
    rowNames.set(ind2,tempName);
    if (tempLocked) {
      rowsLocked.set(ind2);
    } else {
      rowsLocked.clear(ind2);
    }
  }
  
  protected void fireTableModelEvent(TableModelEvent e) {
    // A copy is iterated so listeners can add or remove listeners during the callback without a
    // ConcurrentModificationException.
    ArrayList listeners = new ArrayList(tableModelListeners);
    Iterator i = listeners.iterator();
    while (i.hasNext()) {
      try {
        TableModelListener tml = (TableModelListener) i.next();
        if (tml != null) {
          tml.tableChanged(e);
        }
      } catch (java.util.NoSuchElementException nsee) {
        /* ignored */
      }
    }
  }
  protected void fireAddRemoveEvent(AddRemoveEvent e) {
    // A copy is iterated so listeners can add or remove listeners during the callback.
    ArrayList listeners = new ArrayList(addRemoveListeners);
    Iterator i = listeners.iterator();
    while (i.hasNext()) {
      try {
        AddRemoveListener arl = (AddRemoveListener) i.next();
        if ( arl != null) {
          arl.addRemovePerformed(e);
        }
      } catch (java.util.NoSuchElementException nsee) {
        /* ignored */
      }
    }
  }
  
  private Vector convertVectToVector (Vect v) {
    Vector vector = null;
    if (v != null) {
      vector = new Vector();
      for (int i=0; i<v.size(); i++) {
        vector.addElement(v.elementAt(i));
      }
    }
    return(vector);
  }
  
  private ArrayList convertVectorToList(Vector v) {
    ArrayList alist = null;
    if (v != null) {
      alist = new ArrayList();
      for (int i=0; i<v.size(); i++) {
        alist.add(v.elementAt(i));
      }
    }
    return(alist);
  }
  
  private ArrayList convertVectToList (Vect v) {
    ArrayList alist = null;
    if (v != null) {
      alist = new ArrayList();
      for (int i=0; i<v.size(); i++) {
        alist.add(v.elementAt(i));
      }
    }
    return(alist);
  }
  
  
  /** Returns a list of at least the given size, padded with nulls.
   */
  private ArrayList sizeListToFit(ArrayList list, int size) {
    // A list already long enough is returned as is, not copied, so the caller's list becomes the
    // stored row.
    ArrayList tempList = list;
    if (list == null) {
      tempList = new ArrayList(size);
    } else if ( list.size() < size) {
      tempList = new ArrayList(size);
      for (int i=0; i < list.size(); i++) {
        tempList.add(list.get(i));
      }
    }
    while (tempList.size() < size) {
      tempList.add(null);
    }
    return(tempList);
  }
  
  /** This is provided to expose the lock that guards the data of this model.
   *  Hold it around any modification calls made from outside.
   */
  public Object getLOCK() {
    return(LOCK);
  }
  
}
