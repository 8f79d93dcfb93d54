package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.io.UTFDataFormatException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A node in a filter tree, placed by a dotted level string such as "1.2.3". Parent nodes carry an
 * operator (ANY, ALL, ALL_FOR_SAME, EACH_FOR_AT_LEAST_ONE), and leaf nodes carry a factory id and
 * a column filter. The flattened form written by flatten is the persisted format, and unflatten
 * must read it back in the same order.
 */
public class TWGFilterConstraint
    implements Serializable
{
    /************************************************************************/
    /** Static/Constant DECLARATIONS                                       **/
    /************************************************************************/
    static final long serialVersionUID = - 8767842545075049596L;
    private static final int VERSION = 1;

    public final static int ANY = 1;
    public final static int ALL = 2;
    public final static int ALL_FOR_SAME = 3;
    public final static int EACH_FOR_AT_LEAST_ONE = 4;   

    public final static String OR = " OR ";
    public final static String AND = " AND ";

    private final static String validLevelChars = ".0123456789";

    /************************************************************************/
    /** Instance DECLARATIONS                                              **/
    /************************************************************************/
    private int op;

    private String level;
    private int depth;
    private String factoryId = "";
    private TWGDbColumnFilter colFilter;
    private String sql = "";
    private boolean isParent;

    private String parent = "0";

    private String dbName;
    private String factoryDisplayName;

    //holds all the fields that use specialized processing 
    private Vector specialProcessingColumns = new Vector();
    //this holds the where clause for those that use the specialized processing mentioned above
    private String where_clause = ""; 

    /************************************************************************/
    /** CONSTRUCTORS                                                       **/
    /************************************************************************/
   /** 
     * Default constructor.  This allows objects of this class to 
     * be reconstituted from a flattened state.
     *
     */
    public TWGFilterConstraint ()
    {

    }

  /** 
     * Constructs a Filter Constraint object which contains a <code>TWGDbColumnFilter</code>.
     *
     * @param level String that denotes the parent/child/peer relationship between this 
     * object and the filter tree
     *
     * @param factoryId String with the id of the factory
     *
     * @param colFilter The TWGDbColumnFilter object
     *
     * @exception TWGFilterInitException If any of the parameters 
     * are invalid.
     */
    public TWGFilterConstraint (String level, String factoryId, 
	TWGDbColumnFilter colFilter)
	throws TWGFilterInitException
    {
	this (level);

	if (factoryId == null)
	{
	    throw new TWGFilterInitException ("FactoryId cannot be null");
	}

	// This checks the trimmed-away level again, not factoryId. An empty factoryId is therefore
	// accepted.
	if (level.equals (""))
	{
	    throw new TWGFilterInitException ("FactoryId cannot be empty");
	}

	if (colFilter == null)
	{
	    throw new TWGFilterInitException ("ColumnFilter cannot be null");
	}

	this.factoryId = factoryId;
	this.colFilter = colFilter;

	this.isParent = false;
    }


  /** 
     * Constructs a Filter Constraint object which contains a operator
     * (ANY, ALL, ALL_FOR_SAME, EACH_FOR_AT_LEAST_ONE).
     *
     * @param level String that denotes the parent/child/peer relationship between this 
     * object and the filter tree
     *
     * @param op int which equals one of the static operators ANY, ALL, ALL_FOR_SAME or
     * EACH_FOR_AT_LEAST_ONE.
     * If the value is not one of these defined values, it will default to ANY
     *
     * @exception TWGFilterInitException If any of the parameters 
     * are invalid.
     */
    public TWGFilterConstraint (String level, int op)
	throws TWGFilterInitException
    {
	this (level);

	// Unknown operator values fall back to ANY instead of being rejected.
	switch (op)
	{
	case TWGFilterConstraint.ANY:
	case TWGFilterConstraint.ALL:
	case TWGFilterConstraint.ALL_FOR_SAME:	    
        case TWGFilterConstraint.EACH_FOR_AT_LEAST_ONE:            
	    this.op = op;
	    break;
	default:
	    this.op = TWGFilterConstraint.ANY;
	    break;
	}

	this.isParent = true;

    }


  /** 
     * Constructs a Filter Constraint with the given level.
     *
     * @param level String that denotes the parent/child/peer relationship between this 
     * object and the filter tree
     *
     * @exception TWGFilterInitException If the level is invalid
     */
    private TWGFilterConstraint (String level)
	throws TWGFilterInitException
    {
	// The level is trimmed before the null check, so a null level throws NullPointerException
	// rather than TWGFilterInitException.
	level = level.trim ();

	if (level == null)
	{
	    throw new TWGFilterInitException ("Constraint level cannot be null");
	}

	if (level.equals (""))
	{
	    throw new TWGFilterInitException ("Constraint level cannot be empty");
	}

	// Only digits and dots are allowed. Together with the checks below, a level like ".1" or "1."
	// is rejected, but "1..2" passes.
	if ( !isValidLevelName (level) )
	    throw new TWGFilterInitException ("Invalid characters in level.  Must be in the set:  " + validLevelChars);

	if (level.startsWith ("."))
	{
	    throw new TWGFilterInitException ("First character in level may not be '.'");
	}

	if (level.endsWith ("."))
	{
	    throw new TWGFilterInitException ("Last character in level may not be '.'");
	}

        this.level = level;
	// The parent is the level up to its last dot, for example "1.2.3" gives "1.2". A level with no
	// dot is its own parent, so "1" gives "1".
	this.parent = TWGFilterConstraint.parentLevel (level);

	this.depth = TWGFilterConstraint.levelDepth (level);

    }

  /**
     * Create a new constraint from an existing one (copy constructor).
     *
     * @param copyCon The existing constraint.
     */
    public TWGFilterConstraint (TWGFilterConstraint copyCon)
	throws TWGFilterInitException
    {
	// The column filter is shared with the source, not duplicated. The where clause and the
	// special column list are not carried over, so the copy starts with an empty where clause and
	// an empty list.
	this.level = copyCon.level;
	this.depth = copyCon.depth;
	this.op = copyCon.op;
	this.factoryId = copyCon.factoryId;
	this.colFilter = copyCon.colFilter;
	this.sql = copyCon.sql;
	this.isParent = copyCon.isParent;
	this.parent = copyCon.parent;
	this.dbName = copyCon.dbName;
	this.factoryDisplayName = copyCon.factoryDisplayName;

    }

  /**
     * Create a new constraint, based on the values in the given constraint
     * based on the locale given.
     *
     * @return TWGFilterConstraint If this object's constraint is a parent, the 
     * constraint will be created as is.  Otherwise, the colFilter of this
     * object and the existing constraint will be used to create a new constraint
     * based off of the information in the database.
     *
     * @exception TWGFilterException If the factory is not found or a
     * database error occurs
     */
    protected TWGFilterConstraint createFilterInfo (Locale loc)
	throws TWGFilterException
    {
	TWGFilterConstraint infoCon = null;

	// A parent copy keeps only its level and operator. A leaf copy gets a localized column filter
	// and the factory's display name for the locale.
	if (this.isParent ())
	{
	    infoCon = new TWGFilterConstraint (this.level, this.op);
	}
	else
	{
	    try
	    {
		TWGDbColumnFilter infoColFilter = this.colFilter.createFilterInfo (loc);

		infoCon = new TWGFilterConstraint (this.level, this.factoryId, infoColFilter);

		// The factory is looked up after infoCon is built, so a missing factory throws only after
		// the column filter has been localized.
		TWGFilterFactory factory = TWGFilterFactory.findByIdString (this.factoryId);
		if (factory == null)
		{
		    String err = "TWGFilterConstraint.createFilterInfo: Factory id "
			+ this.factoryId + " not found.";
		    TWGRas.error (2L, err);
		    throw new TWGFilterException (err);
		}

		infoCon.factoryDisplayName = factory.getDisplayName (loc);

	    }
	    catch(TWGDbException ex)
	    {
		throw new TWGFilterException ("TWGFilterConstraint.createFilterInfo:  Database exception", ex);
	    }
	}

	return infoCon;
    }

    /**
     * Return the added depth of the constraint level.
     *
     * @param level The level of the constraint.
     *
     * @return int The depth of the constraint.
     */
    protected static int levelDepth (String level)
    {
	// StringTokenizer skips empty tokens, so depth is the number of dotted parts minus one. For
	// example, "1.2.3" has depth 2 and "1" has depth 0.
	StringTokenizer st = new StringTokenizer (level, ".");

	return  st.countTokens () - 1;
    }

    /**
     * Return the level of the parent constraint.
     *
     * @param level The level of the constraint.
     *
     * @return String The level of the parent constraint.
     */
    protected static String parentLevel (String level)
    {
	String parent = level;
	int end = level.lastIndexOf (".");
	if ( end != -1 )
	    parent = level.substring (0, end);
	return  parent;
    }



    /**
     * Creates the SQL necessary to run the filter
     * @param full Boolean variable if true denotes that the full SQL statement 
     * should be created, if false, returns only the portion of the SQL where
     * statement that filters the results.
     * @exception TWGFilterException If any problems occur at level of filter
     */
    protected void createSQL (boolean full)
	throws TWGFilterException
    {
	// The SQL is generated by the factory and stored in this object. runSQL uses whatever was
	// stored last, either by this method or by setSQL.
	TWGFilterFactory factory = TWGFilterFactory.findByIdString (this.factoryId);
	if (factory == null)
	{
	    String err = "TWGFilterConstraint.createSQL: Factory id "
		+ this.factoryId + " not found.";
	    TWGRas.error (2L, err);
	    throw new TWGFilterException (err);
	}

	this.sql = factory.createFilterSQL (this, full);
    }

    /**
     * Sets the SQL of the constraint.
     *
     * @param sql The SQL statement.
     */
    protected void setSQL (String sql)
    {
	this.sql = sql;
    }

    /**
     * Sets the database name on which the SQL should be run.
     *
     * @param dbName The database name.
     */
    protected void setDbName (String dbName)
    {
	this.dbName = dbName;
    }

    /**
     * Returns the name of the database in which this filter must
     * be run.
     *
     * @return String The database name.
     *
     * @exception TWGFilterException If any problems occur at level of filter
     */
    protected String getDatabaseName ()
	throws TWGFilterException
    {
	// The database name is looked up once from the column filter's table and then cached. This
	// needs colFilter, so on a parent with no name set it fails.
	if (this.dbName == null)
	{
	    TWGDatabaseTable dbTable;
	    try
	    {
		dbTable = TWGDatabaseTable.getTable ( colFilter.getTableName ());
		this.dbName = dbTable.getDatabase ().getDatabaseName ();
	    }
	    catch (TWGDbException e)
	    {
		throw new TWGFilterException ("TWGFilterConstraint.getDatabaseName: exception", e);
	    }
	}

	return this.dbName;
    }

    /**
     * Run the SQL of this constraint.
     *
     * @param conn The connection to the database.
     *
     * @return IntValueSet The managed object list (possibly null).
     *
     * @exception TWGDbException If any problems occur 
     */
    protected IntValueSet runSQL (TWGDbConnection conn)
	throws TWGDbException
    {
	return runSQL (conn, null);
    }

	/**
     * Run the SQL of this constraint.
     *
     * @param conn The connection to the database.
     * @param moids The moids that are being queried for.
     *
     * @return IntValueSet The managed object list (possibly null).
     *
     * @exception TWGDbException If any problems occur 
     */
    protected IntValueSet runSQL (TWGDbConnection conn, IntValueSet moids)
	throws TWGDbException
    {
	Statement stmt = null;

	IntValueSet moSet = new IntValueSet();

        ResultSet rs = null;
	// There are three paths. The plain path runs the prebuilt SQL. A parent with special columns
	// delegates to the table of its first special column. A leaf whose column implements filter
	// processing delegates to that column.
	if (! requiresSpecialProcessing () )
	{
            try
            {
                stmt = conn.createStatement ();
	     
                String sqlStatement = this.sql;
                
                // The moid restriction is only added for 1 to 9 moids, which keeps the IN list
                // short. With null, empty, or 10 or more moids, the query runs unrestricted and
                // may return moids outside the given set. Example: moids {21,22,23} appends " AND
                // (T.M IN ( 21 , 22 , 23 ) )", where T.M stands for the table's real name and real
                // moid column name.
                if ( (null != moids) && (moids.Length () > 0) && (moids.Length () < 10) )
                {
                    //with 9 or less moids passed in, restrict the query to them, like:
                    //"particularFilter" AND (tablewithMOID.MOID IN (21,22,23))
                    try{
                        TWGDatabaseTable Table = TWGDatabaseTable.getTable (this.getTableName ());
                        String realTableName = Table.getRealName();
                        String moidColumnName = Table.getRealColumnName ("MANAGED_OBJ_ID");
                        
            
                        sqlStatement += " AND (" + realTableName + "." + moidColumnName + " IN ( ";
                        
                        for (int i = 0; i < moids.Length (); i++)
                        {
                            sqlStatement += Integer.toString ( moids.GetValue(i) );
                            if (i < moids.Length () - 1)
                            {
                                sqlStatement += " , ";
                            }
                        }
            
                        sqlStatement += " ) )";
                    }catch (NullPointerException ex){
                        TWGRas.error (2L, "Null pointer when building where clause", ex);
                    }
                    
                    
                }                
            
                rs = stmt.executeQuery (sqlStatement);

                while (rs.next ())
                {
                    // The first column of each row is taken as a managed object id. Values are
                    // collected unsorted and sorted once after the loop.
                    moSet.unsortedInsertValue (rs.getInt (1));
                }  
        
                moSet.sortValues ();
            }
            catch(SQLException e)
            { 
                String err = "TWGFilterConstraint.runSQL: Exception while generating managed object list";
                TWGRas.error (2L, err, e);
                throw new TWGDbSQLException (err, e);
            }
            finally
            {
                // Both the result set and the statement are closed even when the query fails. An
                // error closing the result set is ignored, while an error closing the statement is
                // logged and rethrown.
                if (rs != null)
                {
                    try
                    {
                        rs.close ();
                    }
                    catch (SQLException ex) {}
                    finally{ rs = null; }
                }
		
                if (stmt != null)
                {
                    try
                    {
                        stmt.close ();
                    }
                    catch (SQLException e)
                    {
                        String err =  "TWGFilterConstraint.runSQL: Exception while closing statment";
                        TWGRas.error (2L, err, e);
                        throw new TWGDbSQLException (err, e);
                    }
                    finally{ stmt = null; }
                }
            }
	}
	else if (this.isParent ())
	{
		Vector specialColumns = getSpecializedColumns();
		// Only the first special column picks the table. If the list is empty, an empty set is
		// returned.
		if(specialColumns.size() > 0){
			TWGDbColumnFilter childFilter = (TWGDbColumnFilter)specialColumns.elementAt(0);
			TWGDatabaseTable dbTable = TWGDatabaseTable.getTable (childFilter.getTableName ());
			moSet = dbTable.getMatchingMoids (this, conn, moids);    
		}
	}else{
	    TWGDatabaseTable dbTable = TWGDatabaseTable.getTable (colFilter.getTableName ());
	    TWGDbColumn dbColumn = dbTable.getColumn (colFilter.getColumnName ());	
	    moSet = dbColumn.getMatchingMoids (this, conn, moids);
	}

	return moSet;
    }
    
    

    /**
     * Get the level notation for this constraint.
     *
     * @return String The level notation.
     */
    public String getLevel ()
    {
	return this.level;
    }

    /**
     * Get the depth of this constraint.
     *
     * @return int The depth.
     */
    public int getDepth ()
    {
	return this.depth;
    }

    /**
     * Get the level notation for the parent of this constraint.
     *
     * @return String The parent level notation.
     */
    public String getParent ()
    {
	return this.parent;
    }

    /**
     * Is this the parent of the given constraint?
     *
     * @param parent The parent constraint level.
     *
     * @return boolean True If the given level is the parent of this
     * constraint.  False otherwise.
     */
    public boolean isChildOf (String parent)
    {
	// The parent level compared here was derived when the object was built or unflattened. For a
	// top-level constraint it equals the constraint's own level.
	return parent.equals (this.parent);
    }

    /**
     * Is this a descendant of the given constraint?
     *
     * @param parent The ancestor constraint level.
     *
     * @return boolean True If the given level is an ancestor of this
     * constraint.  False otherwise.
     */
    public boolean isDescendantOf(String parent)
    {
	// The prefix must end at a dot boundary, so "1.10" counts as a descendant of "1" but not "1.1".
	return this.level.equals (parent) || this.level.startsWith (parent + ".");
    }

    /**
     * Get the factory id (in String form).
     *
     * @return String with the factory id
     */
    public String getFactoryId ()
    {
	return this.factoryId;
    }

    /**
     * Set some display names (e.g. for factory and field)
     *
     * @param loc The locale with which the names will be created
     */
    protected void setDisplayNames (Locale loc)
	throws TWGFilterException
    {
	TWGFilterFactory fac = TWGFilterFactory.findByIdString (this.factoryId);
	if (fac == null)
	{
	    String err = "TWGFilterConstraint.createFilterInfo: Factory id "
		+ this.factoryId + " not found.";
	    TWGRas.error (2L, err);
	    throw new TWGFilterException (err);
	}

	this.factoryDisplayName = fac.getDisplayName (loc);
    }


    /**
     * Get the factory display name.  Note that setDisplayNames must 
     * have been called previously to set the display name.
     *
     * @return String with the factory display name
     */
    public String getFactoryDisplayName ()
    {
	return this.factoryDisplayName;
    }
    
    /**
     * Get the column filter for this filter constraint.
     *
     * @return TWGDbColumnFilter to be used in this constraint
     */
    public TWGDbColumnFilter getColumnFilter ()
    {
	return this.colFilter;
    }
    
    /**
     * Get the operator (if this is a parent constraint)
     *
     * @return the value of one of the following static values:
     * ANY, ALL, ALL_FOR_SAME, EACH_FOR_AT_LEAST_ONE, or 0 (default) if does not 
     * apply to this constraint.
     */
    public int getOperator ()
    {
	return this.op;
    }

    /**
     * Returns the SQL of this constraint.
     *
     * @return String The SQL.
     */
    protected String getSQL ()
    {
	return this.sql;
    }

    /**
     * Returns the String representing the table name on which this filter
     * operates.
     *
     * @return String The table name.
     */
    public String getTableName ()
    {
	return this.colFilter.getTableName ();
    }


    /**
     * Is the constraint a parent or a child?
     *
     * @return true if the constraint is a parent, false otherwise.
     */
    public boolean isParent ()
    {
	return this.isParent;
    }


    private boolean isValidLevelName (String level)
    {
	boolean result = true;
	StringCharacterIterator iteratedString = new StringCharacterIterator (level);

	// An empty string yields DONE at once and passes this check. The constructor rejects empty
	// levels before calling it.
	for (char testChar = iteratedString.current (); testChar != CharacterIterator.DONE; testChar = iteratedString.next ())
	{
	    if ( validLevelChars.indexOf (testChar) == -1 )
	    {
		result = false;
		break;
	    }
	}
	return result;
    }

    /**
     * Flatten the object. Used in persistence.
     *
     * @param data output stream used for flattening the object
     *
     */
    public void flatten (TWGByteArrayOutputStream data)
    {
        // The marker string goes where older streams had the level, so unflatten can tell the
        // formats apart by reading one UTF string. A stream with no marker is read as version 0,
        // which has no where clause and no special column list.
        data.writeUTF ("ADDED_VERSION");
        data.writeInt (VERSION);
        data.writeUTF (this.level);
        data.writeInt (this.op);
        data.writeUTF (this.factoryId);
        data.writeUTF (this.sql);
        data.writeUTF (this.where_clause);           
        data.writeBoolean (this.isParent);
        
        // The count is always written, even when it is zero, because a version 1 reader always
        // reads it.
        data.writeInt ( this.specialProcessingColumns.size());
        if (this.specialProcessingColumns.size() > 0){
            for (int i=0; i < this.specialProcessingColumns.size (); i++) {
                TWGDbColumnFilter columnFilter = (TWGDbColumnFilter) specialProcessingColumns.elementAt(i);
        
                writeColumnFilterTo(data, columnFilter);
            }
        }
        
        // A 1 or 0 flag records whether a column filter follows. Parent constraints normally have
        // none.
        if (this.colFilter != null)
        {
            // there IS a column filter
            data.writeInt (1);
            writeColumnFilterTo (data, this.colFilter);
        }
        else
        {
            // there is NO column filter
            data.writeInt (0);
        }
    }

    /**
     * writes out the give column filter to data out stream
     * 
     * @param data
     * @param columnFilter
     */
    private void writeColumnFilterTo(TWGByteArrayOutputStream data, TWGDbColumnFilter columnFilter) {
        // flatten the column filter here instead of on its own
        TWGDbStringColumnFilter fString;
        TWGDbLongColumnFilter fLong;

        TWGDbIntegerColumnFilter fInt;
        TWGDbShortColumnFilter fShort;

        TWGDbDoubleColumnFilter fDouble;
        TWGDbFloatColumnFilter fFloat;           

        // The field order is table, column, operator, count, type, and then the values.
        // readColumnFilterFrom depends on exactly this order.
        data.writeUTF (columnFilter.getTableName ());
        data.writeUTF (columnFilter.getColumnName ());
        data.writeUTF (columnFilter.getOperator ());
        int numValues = columnFilter.getValueSize ();
        int valueType = columnFilter.getDataValueType();

        data.writeInt (numValues);
        data.writeInt (valueType);
        
        // The cast in each case assumes the filter's subclass matches its data value type. For a
        // type code not listed, the header is still written but no values follow it.
        switch (columnFilter.getDataValueType ())
        {
        case 1: // string values
            fString= (TWGDbStringColumnFilter) columnFilter;            
            for(int i = 0; i < numValues; i++)
            {
                data.writeUTF (fString.getValueAt (i));        
            }            
            break;
            
        case 3: // long values
            fLong = (TWGDbLongColumnFilter) columnFilter;

            for(int i = 0; i < numValues; i++)
            {
                data.writeLong (fLong.getValueAt (i));
            }

            break;
            
        case 5: // integer values
            fInt = (TWGDbIntegerColumnFilter) columnFilter;
            
            for(int i = 0; i < numValues; i++)
            {
                data.writeInt (fInt.getValueAt (i));
            }
            
            break;
            
        case 7: // short values
            fShort = (TWGDbShortColumnFilter) columnFilter;
            
            for(int i = 0; i < numValues; i++)
            {                
                data.writeShort (fShort.getValueAt (i));
            }
            
            break;
            
        case 14: // double values
            fDouble = (TWGDbDoubleColumnFilter) columnFilter;

            for(int i = 0; i < numValues; i++)
            {
                data.writeDouble (fDouble.getValueAt (i));
            }

            break;
            
        case 16: // float values
            fFloat = (TWGDbFloatColumnFilter) columnFilter;
            
            for(int i = 0; i < numValues; i++)
            {                
                data.writeFloat (fFloat.getValueAt (i));
            }

            break;
        }
    }

    /**
     * Unflatten the object. Used in persistence.
     *
     * @param data input stream used to unflatten the object
     * @exception TWGPersistentObjectRestoreException If any database errors occur.
     *
     */
    public void unflatten (TWGByteArrayInputStream data)
	throws TWGPersistentObjectRestoreException
    {
	try
	{
        int version = 0;
            
        this.level = data.readUTF ();
        // When the first string is not the marker, it is the level itself from a version 0 stream.
        // In that case the where clause and the special column list are skipped below, and they
        // keep their field defaults.
        if ( this.level.equals("ADDED_VERSION") ){
            version = data.readInt ();
            this.level = data.readUTF ();
        }
        
        // Depth and parent are not stored in the stream. They are rebuilt from the level so they
        // stay consistent with it.
        this.depth = TWGFilterConstraint.levelDepth (this.level);
        this.parent = TWGFilterConstraint.parentLevel (this.level);

        this.op = data.readInt ();
        this.factoryId = data.readUTF ();
        this.sql = data.readUTF ();
        
        // The read order must mirror flatten: level, op, factoryId, sql, where_clause (version 1
        // and up only), isParent, the special columns (version 1 and up only), and then the column
        // filter count.
        if (version > 0)
            this.where_clause = data.readUTF ();
        
        this.isParent = data.readBoolean ();
        
        
        if (version > 0){
            int numOfSpecialColumns = data.readInt ();
            this.specialProcessingColumns = new Vector ();
    
            for (int i = 0; i < numOfSpecialColumns; i++) {            
        
                TWGDbColumnFilter columnFilter = readColumnFilterFrom (data);
                this.specialProcessingColumns.addElement (columnFilter);
            }
        }
        

            // find out if there are any TWGDbColumnFilters here
        int numColFilters = data.readInt ();
        // Only a count of 1 restores a column filter. Any other value leaves colFilter as it was.
        switch (numColFilters)
        {
        case 1: /*there IS a column filter*/
            this.colFilter = readColumnFilterFrom (data);
            break;
        case 0: /*there is NO column filter defined*/
            break;
        default:
            break;
        }
	}
	catch(TWGDbException db)
	{
	    String err = "TWGFilterConstraint.unflatten: exception";
	    TWGRas.error (2L, err, db);
	    throw new TWGPersistentObjectRestoreException (err, db);
	}
	catch(UTFDataFormatException utf)
	{
	    String err = "TWGFilterConstraint.unflatten: exception";
	    TWGRas.error (2L, err, utf);
	    throw new TWGPersistentObjectRestoreException (err, utf);
	}
    }

    private TWGDbColumnFilter readColumnFilterFrom (TWGByteArrayInputStream data)
	throws TWGDbException, UTFDataFormatException
    {
	TWGDbStringColumnFilter fString;
	TWGDbLongColumnFilter fLong;

    TWGDbIntegerColumnFilter fInt;
    TWGDbShortColumnFilter fShort;

    TWGDbDoubleColumnFilter fDouble;
    TWGDbFloatColumnFilter fFloat;

	// read the data from the input stream and recreate the column filter
	String tableName = data.readUTF ();
	String columnName = data.readUTF ();
	String colFilterOp = data.readUTF ();
	int numValues = data.readInt ();
	int valueType = data.readInt ();

	TWGDbColumnFilter columnFilter = null;
	// The type codes 1, 3, 5, 7, 14 and 16 must match the ones written by writeColumnFilterTo. An
	// unknown code makes this method return null, and the value count is not consumed, so the
	// stream position is left at the first value.
	switch (valueType)
	{
	case 1: // string values
	    // The filter is rebuilt from "table.column", so the table and column names are joined with
	    // a dot here.
	    fString = new TWGDbStringColumnFilter (tableName+"."+columnName, colFilterOp);
	    
	    for(int i = 0; i < numValues; i++)
	    {
		fString.addColumnValue (data.readUTF ());		
	    }

	    columnFilter = fString;
	    
	    break;
	    
	case 3: // long values
	    fLong = new TWGDbLongColumnFilter (tableName+"."+columnName, colFilterOp);
	    
	    for(int i = 0; i < numValues; i++)
	    {
		fLong.addColumnValue (data.readLong ());
	    }

	    columnFilter = fLong;
	    
	    break;

	case 5: // integer values
        fInt = new TWGDbIntegerColumnFilter (tableName+"."+columnName, colFilterOp);
        
        for(int i = 0; i < numValues; i++)
        {
            fInt.addColumnValue (data.readInt ());
        }

        columnFilter = fInt;
        
        break;
        
        
    case 7: // short values
        fShort = new TWGDbShortColumnFilter (tableName+"."+columnName, colFilterOp);
        
        for(int i = 0; i < numValues; i++)
        {
            fShort.addColumnValue (data.readShort ());
        }

        columnFilter = fShort;
        
        break;

    case 14: // double values
        fDouble= new TWGDbDoubleColumnFilter (tableName+"."+columnName, colFilterOp);
        
        for(int i = 0; i < numValues; i++)
        {
            fDouble.addColumnValue (data.readDouble ());
        }

        columnFilter = fDouble;
        
        break;
        
    case 16: // float values
        fFloat = new TWGDbFloatColumnFilter (tableName+"."+columnName, colFilterOp);
        
        for(int i = 0; i < numValues; i++)
        {
            fFloat.addColumnValue (data.readFloat ());
        }

        columnFilter = fFloat;
        
        break;
    }

	return columnFilter;
    }

    
    /**
     * Used to add columns that use special processing to this operator's list
     *
     * @param colFilter  The special processing column to be added to this object's list
     */
    protected void addSpecializedColumn(TWGDbColumnFilter colFilter){
    	this.specialProcessingColumns.addElement(colFilter);
    }
    
    /**
     * Used to reset this object's list of special processing columns.
     *
     */
    protected void resetSpecialProcessingColumns(){    	
    	// The list is replaced, not cleared, so any Vector previously returned by
    	// getSpecializedColumns keeps its old elements.
    	this.specialProcessingColumns = new Vector();
    }
    
    /**
     * Used to get all columns on a parent filter that have special processing.
     *
     * @return  Vector of TWGDbColumnFilters 
     */
    protected Vector getSpecializedColumns(){
        return this.specialProcessingColumns;
    }
    
    /**
     * Sets the where clause, this is needed for those filters that need a where clause to stand on their own
     * and are parents to the main constraints.
     *
     * @param whereClause  The where clause for this parent filter
     */
    protected void setWhereClause(String whereClause){
        // A null argument throws NullPointerException here.
        this.where_clause = new String(whereClause);
    }
    
    /**
     * Returns the where clause, this is needed for those filters that need a where clause to stand on their own
     * and are parents to the main constraints.
     *
     * @return String the where clause
     */
    protected String getWhereClause(){
        return this.where_clause;
    }
    
    /**
     * Used to find out if the filter field requires specialized processing, that is found out by finding the
     * child or parent field (depending if this filter object is a child or not), and then looking to see
     * if it implements specialized processing.
     *
     * @return boolean to state if this filter (a parent or child filter) has a field that requires special sql replacement
     * 
     */
    boolean requiresSpecialProcessing(){
        TWGDatabaseTable dbTable;
        TWGDbColumn dbColumn;
        boolean implementsFilter = false;
	    // Leaves check their own column's capability, and a lookup failure counts as no special
	    // processing. Parents check only whether any special columns were added.
	    if (!this.isParent){
            try {
                dbTable = TWGDatabaseTable.getTable (colFilter.getTableName ());
                dbColumn = dbTable.getColumn (colFilter.getColumnName ());
                if (dbColumn.implementsFilterProcessing())
                    implementsFilter = true;
            } catch (TWGDbException e) {
            }                    
	    }else{
            if(this.specialProcessingColumns != null && this.specialProcessingColumns.size() > 0)
                implementsFilter = true;
	    }
        return implementsFilter;
    }
    

    /**
     * Used to get a String view of this object.
     *
     * @return String  A pretty string to view 
     */
    public String toString(){
    	String out = null;
    	
        out     = " TWGFilterConstraint Object: \n "
                +	 "\tLevel:                " + this.level + "\n"
                +	 " \tParent:               " + this.parent + "\n"
                +	 " \tisParent:               " + this.isParent + "\n"
                +	 " \tDepth:                " + this.depth + "\n"
                +	 " \tFactory id:           " + this.factoryId + "\n"
                +	 " \tOperator:             " + this.op + "\n"
                +	 " \tSQL:                  " + this.sql + "\n"
                +	 " \tWhere:                " + this.where_clause + "\n";
                if(this.colFilter != null)
                out     += " \tColumn Filter:        " + "\n"
                	+ this.colFilter.toString() + "\n" ;
                	
        return out;
    }    


}
