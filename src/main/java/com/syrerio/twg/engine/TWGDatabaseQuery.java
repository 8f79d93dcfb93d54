package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.UTFDataFormatException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
   TWGDatabaseQuery is responsible for storing query information.
    It keeps a static hashtable of all query objects by query id,
    and creates a query processor if the query format is relational join.

*/
public class TWGDatabaseQuery
    extends TWGPersistentObject
    implements TWGGetSetInterface {

    /** constant to indicate query format is a relational join query */
    public static final int JOIN_FORMAT = 1;
    /** constant to indicate query format is a report query */
    public static final int REPORT_FORMAT = 2;

    // static data
    private static Hashtable twgQueries = new Hashtable(500,.5f);
    private static Hashtable defaultQueries = new Hashtable();

    private static final int VERSION = 2;
    private static final String DEFAULT_QUERY_BUNDLE_NAME =
        "com.syrerio.twg.engine.TWGDbQueryResources";
    private static final String CLASSNAME =
        "com.syrerio.twg.engine.TWGDatabaseQuery";
    private static final String DEFAULT_GRAPHIC_NAME =
         "/com/syrerio/twg/inventory/images/invbrw16.gif";

    private static final String DEFAULT_UNNAMED_QUERY_KEY = "unnamed.query";

    // member data


    private String queryDisplayName = "";
    private String queryResourceBundleKey = "";
    private String queryResourceBundleName = "";
    private boolean isDefaultQuery = true;
    private String id_string = "";
    private Long queryId;
    private String queryGraphic = "";
    private boolean savedQuery = true;
    private TWGDbQueryProcessor query_object;
    private MultiLocaleBundle queryMLB = null;
    private boolean cloneQuery = false;
    private int queryFormat = JOIN_FORMAT;
    private StringValueSet users = new StringValueSet();
    private Vect queryObjects = new Vect();
    private StringValueSet tableClassesUsed  = new StringValueSet();
    private String group_name = "InventoryQuery";
    
    
    // query parameters
    private Vect selectFields = new Vect();
    private Vect sortFields = new Vect();
    private TWGDbColumnFilter column_filter = null;
    private String twgUser = "";
    private boolean translateValues = true;
    private boolean distinctRows = true;
    private String databaseName = "";


   private static final String[] attrib_ids =
    {
	"Database.QueryGroupName"
    };

    private static final int[] attrib_types =
    {
	0
    };



    /**
	Constructor for TWGDatabaseQuery.     
    */
    public TWGDatabaseQuery() {
    }

    /**
	Constructor for TWGDatabaseQuery.     
	@param       query_parms  holds all the query information
    @exception   TWGDbException Superclass of all TWG database  exception.
    */
    public TWGDatabaseQuery(TWGDbQueryParms query_parms) throws TWGDbException   {

        TWGRas.entry(2L,"TWGDatabaseQuery.TWGDatabaseQuery");
   	    try    {
   	        initQuery(query_parms);   	    
        }
    	catch(TWGDbException e)    {
    	    String err = "TWGDatabaseQuery.TWGDatabaseQuery: exception!" + e.getMessage();
    	    TWGRas.error(2L,err,e);
    	    throw new TWGDbException(err,e);
        }		
    	TWGRas.exit(2L,"TWGDatabaseQuery.TWGDatabaseQuery: " + queryId);
    }

    /**
       initialize query object.
    	@param       query_parms holds all the query information
    	@exception   TWGDbException Superclass of all TWG database  exception.
    */
   private void initQuery(TWGDbQueryParms query_parms)
       throws TWGDbException {

       TWGRas.entry(2L,"TWGDatabaseQuery.initQuery");
       String err = "";
    	try   {

		queryFormat = query_parms.getFormat();
    	selectFields = query_parms.getSelectFieldsInVect();
	    column_filter = query_parms.getColumnFilter();
    	sortFields = query_parms.getSortFieldsInVect();

	    databaseName = query_parms.getDatabaseName();
    	twgUser = query_parms.getUserId();
    	distinctRows = query_parms.getDistinctRows();
    	translateValues = query_parms.getTranslateValues();

        //The Query should have a group name
        if(query_parms.getGroupName() == null || query_parms.getGroupName().equals(""))
        {
            TWGRas.debug(4L,"GroupName is null, should specify a group name");
        }
        group_name = query_parms.getGroupName();

	    switch (queryFormat)    {
    	    case JOIN_FORMAT   :
                query_object = new TWGDbQueryProcessor(query_parms);
                break;
    	    case REPORT_FORMAT :

                initReportFormat(query_parms);
                break;
	    default :
    	    throw new TWGDbException("invalid query format!");
	    }
	    isDefaultQuery = query_parms.getDefault();
	    savedQuery = query_parms.getSavedQuery();

	    // A default query must be saved. The flag is set back to true before the throw, so the
	    // object still counts as saved, but initQuery stops at this point.
	    if (isDefaultQuery && !savedQuery)   {
	        savedQuery = true;
	        throw new TWGDbException("The default query is unsaved query. Default query must be saved query");
	    }

	    // On changeQuery, drop the mapping for the old package id before a new one may be
	    // registered below. Otherwise a stale id would keep pointing at this object.
	    if (!(id_string.equals("")))    {
	        // if a call to changeQuery is made, get rid of old mapping
   	        // of query using package id.
	        defaultQueries.remove(id_string);
	    }

	    // Non-default queries keep a literal display name and only use the bundle when that name
	    // is empty. Default queries always use the bundle and may register under a package id.
	    if (isDefaultQuery == false)    {
            queryDisplayName = query_parms.getQueryDisplayName();
            if (queryDisplayName.equals(""))    {
    	        queryResourceBundleName = query_parms.getResourceBundleName();
    	        if (queryResourceBundleName.equals("")) {
    	  	        queryResourceBundleName = DEFAULT_QUERY_BUNDLE_NAME;
    	        }
    	        queryResourceBundleKey = query_parms.getResourceBundleKey();
            }
	    } else    {
    	    queryResourceBundleName = query_parms.getResourceBundleName();
	        if (queryResourceBundleName.equals(""))  {
	  	        queryResourceBundleName = DEFAULT_QUERY_BUNDLE_NAME;
	        }
	        queryResourceBundleKey = query_parms.getResourceBundleKey();
	        // save off package id in hashtable
    	    id_string = query_parms.getIdString();
            if (!(id_string.equals("")))    {
        		defaultQueries.put(id_string, this);
            }
	    }
	    queryGraphic = query_parms.getQueryGraphic();
    	if (queryGraphic.equals(""))  {
	        queryGraphic = DEFAULT_GRAPHIC_NAME;
	    }

        // Rebuilt each time so a changed query does not keep table names from its previous select
        // list. getTable throws for an unknown table token.
        tableClassesUsed  = new StringValueSet();
        for (int i=0; i<selectFields.size();i++)
        {
            TWGDbQueryField qField = (TWGDbQueryField)selectFields.elementAt(i);
            TWGDatabaseTable table =  TWGDatabaseTable
                                          .getTable(qField.getTableTokenName());
            tableClassesUsed.InsertValue(table.getTableName());
        }
    	// The query must be saved before PersistID is read, because the id is taken from the
    	// stored object.
    	setSaveRequired();
    	// save off info to persistent storage
	    save();

    	// save persistent id
    	queryId = new Long(PersistID());
    	} catch(TWGPersistentObjectSaveException e) {
            err = "TWGDatabaseQuery.initQuery: " + "exception!" + e.getMessage();
            TWGRas.error(2L,err,e);
            throw new TWGDbException(err,e);
        } catch(InvalidObjectIDException e)  {
            err = "TWGDatabaseQuery.initQuery: " + "exception!" + e.getMessage();
            TWGRas.error(2L,err,e);
            throw new TWGDbException(err,e);
        } catch(TWGDbException e) {
            err = "TWGDatabaseQuery.initQuery: " + "exception!" + e.getMessage();
            TWGRas.error(2L,err,e);
            throw new TWGDbException(err,e);
        }

        // Only saved queries are registered in the global table, so getQuery cannot find an
        // unsaved query.
        if (savedQuery == true)    	{
        	// put query object into static hashtable
        	twgQueries.put(queryId, this);
        }

	TWGRas.exit(2L,"TWGDatabaseQuery.initQuery");
    }

    /**
	select report format and break down join format to many query processors
	@param	query_parms     holds all the query information
	@exception	TWGDbException Superclass of all TWG database  exception.
    */
    private void initReportFormat(TWGDbQueryParms query_parms)
	throws TWGDbException   {

       try {
           queryObjects.removeAllElements();
           TWGDbQueryProcessor queryObject = null;
           Vect tables = query_parms.getListTableTokens();
           // Column ids begin at {0, 2} for the TWG_MANAGED_OBJECT pass. Only element 1 is set
           // here, and later tables replace the whole array.
           int[] columnIds = new int[2];

           columnIds[1] = 2;
           Vector selectedFlds = new Vector();
           TWGDbColumnFilter columnFilter=null;
           Vector sortFields = new Vector();
           TWGDbQueryParms queryParm=null;
           String tableName;
           TWGDbQueryField sortfield;

           // The managed object table is always the first sub-query, selecting the id and label
           // sorted by id. Every later table gets MANAGED_OBJ_ID added as its first field so its
           // rows can be matched to that list.
           tables.insertElementAt("TWG_MANAGED_OBJECT",0);
           selectedFlds.addElement("TWG_MANAGED_OBJECT.MANAGED_OBJ_ID");
           selectedFlds.addElement("TWG_MANAGED_OBJECT.LABEL");
           sortfield = new TWGDbQueryField("TWG_MANAGED_OBJECT","MANAGED_OBJ_ID");
           sortFields.addElement(sortfield);
           Vect queryColumnIds = getColumnIds();

   	        for (int i=0;i<tables.size(); i++)
   	        {
                tableName = (String) tables.elementAt(i);
                // For i == 0 the fields, sorts and filter are the managed-object defaults set
                // above; every later table gets its own from query_parms.
                if (i>0)
                {
                    selectedFlds.removeAllElements();
                    columnIds = query_parms
                                     .getFieldsByTable(tableName,queryColumnIds,selectedFlds);
                    insertMOIDField(selectedFlds,tableName);
                    sortFields = query_parms.getSortFieldsByTable(tableName);
                    columnFilter = query_parms.getColumnFilterByTable(tableName);
                }
                queryParm = new TWGDbQueryParms(selectedFlds,databaseName);
                queryParm.setColumnFilter(columnFilter);
                queryParm.setSortField(sortFields);
                queryParm.setUserId(twgUser);
                queryParm.setRowDistinct(distinctRows);
                queryParm.setTranslateValues(translateValues);
                queryParm.setFormat(queryFormat);
                queryObject = new TWGDbQueryProcessor(queryParm);
                if (columnIds != null)
                     queryObject.setColumnIds(columnIds);
                queryObjects.addElement(queryObject);
            }
    	}
    	catch(TWGDbException e)    {
    	    String err = "TWGDatabaseQuery.initReportFormat: " + "exception!" + e.getMessage();
            TWGRas.error(2L,err,e);
            throw new TWGDbException(err,e);
        }
	}

    /**
	returns the query registered under the given id.
	@param       queryId Persistent object ID used to look up query in the static query table.
	@exception   TWGDbQueryNotFoundException.     Query doesn't exist in internal table.
    */
    public static TWGDatabaseQuery getQuery(Long queryId)
    	throws TWGDbQueryNotFoundException   {

	TWGDatabaseQuery tempQuery = ((TWGDatabaseQuery) twgQueries.get(queryId));

    // if query not found on hashtable, throw exception
    if (tempQuery == null) {
            throw new TWGDbQueryNotFoundException(queryId + " not found");
    }
    return tempQuery;
    }

    public static TWGDatabaseQuery getQuery(long queryId)
    throws TWGDbQueryNotFoundException   {
    Long tempQueryId = new Long(queryId);
    return getQuery(tempQueryId);
	}

	protected static int getNumberOfQueries() {
	    return twgQueries.size();
	}

    /**
     * Given an identifier string, returns the first
	 * query with that identifier.   If none
	 * are found, null is returned.
	 */
    public static TWGDatabaseQuery findQueryByIdString(String id) {
        return (TWGDatabaseQuery)defaultQueries.get(id);
    }

    /**
	returns enumeration of query objects.
    */
    public static Enumeration getQueryObjects()    {

	// clone query table to avoid concurrent modification exceptions
	Hashtable tempQueries = (Hashtable)twgQueries.clone();
    	return tempQueries.elements();
    }

    /**
	returns enumeration of query ids.
    */
    protected static Enumeration getQueryIds() {
        // clone query table to avoid concurrent modification exceptions
    	Hashtable tempQueries = (Hashtable)twgQueries.clone();
    	return tempQueries.keys();
    }
    /**
	returns enumeration of id strings.
    */
    public static Enumeration getIdStrings() {
    	// clone query table to avoid concurrent modification exceptions
    	Hashtable tempQueries = (Hashtable)defaultQueries.clone();
    	return tempQueries.keys();
    }

    /**
       initialize report format queries.
    	@exception     TWGDbException  Superclass of all TWG database exception.
    */
    private synchronized void restoreReportQuery()
        throws TWGDbException {

    	// Report processors are built only once, on demand. The empty check is what lets restored
    	// report queries rebuild them.
    	if (queryObjects.size() ==0)
    	{
    	    TWGDbQueryParms queryParms = new TWGDbQueryParms(selectFields,databaseName);
            queryParms.setSortField(sortFields);
            queryParms.setColumnFilter(column_filter);
    	    initReportFormat(queryParms);
    	}

    }

    /**
	locate columnIds for current query
	@exception	TWGDbException Superclass of all TWG database exception.
    */
    private Vect getColumnIds()
	throws TWGDbException {
    	TWGDbQueryField queryField = null;
    	String tableToken = null;
	    String columnToken = null;
	    Vect map = new Vect();
    	TWGDatabaseTable tableObject = null;
    	int numOfColumns = 0;
	    // Column ids start after 2, so the first select field gets 3. A "*" field takes one id per
	    // column of its table. For example, the fields A, T.* (where T has 3 columns) and B give
	    // 3, 4, 5, 6, 7.
	    int columnId = 2;

    	for (int i = 0; i<selectFields.size();i++)    {
	        queryField = (TWGDbQueryField)selectFields.elementAt(i);
    	    tableToken = queryField.getTableTokenName();
    	    columnToken = queryField.getColumnTokenName();
	        columnId++;
	        if (!(columnToken.equals("*"))) {
            	map.addElement(new Integer(columnId));
	        } else    {
            	tableObject = TWGDatabaseTable.getTable(tableToken);
            	numOfColumns = tableObject.getNumberOfColumns();
            	for (int l=0; l<numOfColumns; l++)    {
		            map.addElement(new Integer(columnId));
		            if (l<(numOfColumns-1)) {
            	        columnId++;
                    }
	            }
        	}
    	}
	return map;
    }

    /**
	insert MOID and default fields into report format queries
	@param selectFields vector of selected fields
	@param tableToken TWGDbTable object that needs MOID field
	@exception TWGDbException Superclass of all TWG database  exception.
    */
    private void insertMOIDField( Vector selectFields, String tableToken)
	throws TWGDbException {
	try {
            TWGDatabaseTable.getTable(tableToken);
            TWGDbQueryField queryField = new TWGDbQueryField(tableToken,"MANAGED_OBJ_ID");
            selectFields.insertElementAt(queryField,0);
       } catch(TWGDbException e) {
            String err = "TWGDatabaseQuery.insertMOIDField: exception!" + e.getMessage();
            TWGRas.error(2L,err,e);
            throw new TWGDbException(err,e);
       }
    }

    /**
	Get all the selected columns' full names.
	@exception     TWGDbException     Superclass of all TWG database exception.
    */
    protected Vect getSelectedFields()
	throws TWGDbException  {
    	TWGDbQueryField queryField = null;
    	Vect selectedFullClnNames = new Vect();

	    for (int i = 0; i<selectFields.size();i++)  {
            queryField = (TWGDbQueryField)selectFields.elementAt(i);

    	    String tableToken = queryField.getTableTokenName().trim();
    	    String columnToken = queryField.getColumnTokenName().trim();
	        // add column token, can be either a column name, or "*"
            // to indicate all columns
	        selectedFullClnNames.addElement(tableToken + "." +  columnToken);
	   }
       return selectedFullClnNames;
    	}

    /**
	set id_string of TWGDatabaseQuery to idString
	@param idString     new package id value
    */
    protected synchronized void setIdString(String idString) {

	id_string = idString;
	setSaveRequired();
    }

	protected synchronized void setGroupName(String groupName) {
		group_name = groupName;
		setSaveRequired();
	}
    /**
	return package id
    */
    public String getIdString() {

    	return id_string;
    }

    /**
	return query format
    */
    public int getFormat()    {

    	return queryFormat;
    }
    
    /**
    * Grabs the group name
    */
	public String getGroupName() {
    	return group_name;
    }
    
    /**
	given package id, remove TWGDatabaseQuery from map.
	@param	id_string   package id to remove from map
    */
    public static synchronized void removeQueryByIdString(String id_string) {

        if (id_string != null && !(id_string.equals(""))) 
			defaultQueries.remove(id_string);
    }

    /**
	given query id, remove query from static table and from the package id map.
	@param       queryId    id of the query to remove
    */
    private synchronized void removeQuery(Long queryId)	{

    	twgQueries.remove(queryId);

	// Only a non-empty package id was ever put into defaultQueries, so an empty one is skipped.
	if (!(id_string.equals("")))    {
    	    defaultQueries.remove(id_string);
	}
    }

	private synchronized void removeQuery(long queryId) throws TWGDbException {
		Long tempLong = new Long(queryId);
		removeQuery(tempLong);
	}
    /**
       return the query resource bundle name
	 	*/
    public String getBundleName()   {

	return queryResourceBundleName;
    }

    /**
	return the query resource bundle key
    */
    public String getBundleKey()    {

	 return queryResourceBundleKey;
    }

    /* get a TWGDbMultiLocaleBundle object from table resource name
    * if table resource is not given, return a default TWGDbQueryResources bundle.
    */
    private MultiLocaleBundle getTableMultiLocaleBundle(String bundleName) {

	    MultiLocaleBundle newMLB;

        if (bundleName == null) {
            newMLB = TWGDbMultiLocaleBundle.getSharedBundle(DEFAULT_QUERY_BUNDLE_NAME);
        } else if (bundleName.equals("")) {
            newMLB = TWGDbMultiLocaleBundle.getSharedBundle(DEFAULT_QUERY_BUNDLE_NAME);
        } else    {
            newMLB = TWGDbMultiLocaleBundle.getSharedBundle(bundleName);
        }

        return newMLB;
    }


    /**
	return query name: if key is given, return display name from resource bundle, otherwise
		return display name directly.
	@param  bundleKey
	@param	loc
    */
	protected String getBundleString(String bundleKey, Locale loc)
	 throws MissingResourceException {

	 // The bundle is fetched once and cached. A later change to the bundle name does not replace
	 // it.
	 if (queryMLB == null) {
			queryMLB = getTableMultiLocaleBundle(queryResourceBundleName);
		}
		return queryMLB.getString(loc,bundleKey);
	}

    /**
       get query name: if key is given, get display name from resource bundle, otherwise
	 	return display name directly.
		@param queryLocale
    */
    protected synchronized void setQueryDisplayName( Locale queryLocale)   {

    	// A non-default query given a literal display name has no bundle and keeps that name.
    	if (!isDefaultQuery && queryResourceBundleName.equals("")) {
    	    return;
    	}

    	// Without a key, the localized "unnamed" text is used. If a lookup is missing, the key
    	// itself becomes the display name.
    	if (queryResourceBundleKey.equals("")) {
        	try   {
		        queryDisplayName = getBundleString(DEFAULT_UNNAMED_QUERY_KEY,queryLocale);
	    	}
    		catch (MissingResourceException e)    {
	    	    queryDisplayName = DEFAULT_UNNAMED_QUERY_KEY;
			}
    	} else {
	    	try  {
		    	queryDisplayName = getBundleString(queryResourceBundleKey,queryLocale);
    		}        catch (MissingResourceException e)   {
	    	    queryDisplayName = queryResourceBundleKey;
    		}
    	}
    }

    /**
         get query name: if key is given, get display name from resource bundle, otherwise
	 return display name directly.
    */
    protected void setQueryDisplayName() {
     setQueryDisplayName(Locale.getDefault());  
    }

  
   /**
       return true if query is a default query.
    */
    public boolean getDefault() {

	return isDefaultQuery;
    }

    /**
       return display name of query: in locale specific manner
    */
    public String getQueryDisplayName()  {

	return queryDisplayName;
    }

	/**
		Fetch the name of the database on which this query is performed.
	**/
	public String getDatabaseName() {
		return databaseName;
	}

	/**
		Fetch the database on which the query is performed.
	**/
	public TWGDatabase getDatabase() throws TWGDbException  {
		return TWGDatabase.getDatabase(databaseName);
	}

    /**
	return query id
    */
	public Long getQueryId() {

    	return queryId;
    }

    /**
	return cloneQuery flag
    */
    protected boolean isCopiedQuery()    {

    	return cloneQuery;
    }

    /**
	set cloneQuery to isClone.
    @param isClone  new cloneQuery value
    */
    protected synchronized void setCopiedQuery(boolean isClone)    {

    	cloneQuery = isClone;
    	setSaveRequired();
    }

    /**
       get query parms.
    @exception	TWGDbException Superclass of all TWG database  exception.
    */
    public TWGDbQueryParms getQueryParms()
	throws TWGDbException  {

        TWGDbQueryParms queryParms = new TWGDbQueryParms(selectFields,databaseName);
    	queryParms.setFormat(queryFormat);
    	queryParms.setUserId(twgUser);
    	queryParms.setColumnFilter(column_filter);
    	queryParms.setSortField(sortFields);
    	queryParms.setTranslateValues(translateValues);
        queryParms.setRowDistinct(distinctRows);

    	queryParms.setIdString(id_string);
    	queryParms.setQueryDisplayName(queryDisplayName);
    	queryParms.setDefault(isDefaultQuery);
    	queryParms.setGraphic(queryGraphic);
    	queryParms.setSavedQuery(savedQuery);
    	queryParms.setResourceBundleName(queryResourceBundleName);
    	queryParms.setResourceBundleKey(queryResourceBundleKey);
	queryParms.setGroupName(group_name);

    	return queryParms;
    }

    /**
	changes TWGDatabaseQuery to new query.
        @param       query_parms holds all new query information
	@exception	TWGDbException Superclass of all TWG database  exception.
    */
    public synchronized void changeQuery(TWGDbQueryParms query_parms)
	throws TWGDbException   {
	
        TWGRas.entry(2L,"TWGDatabaseQuery.changeQuery");
    	try {
	        initQuery(query_parms);
	        }
    	catch(TWGDbException e)  {
	        String err = "TWGDatabaseQuery.changeQuery: " + "exception!" + e.getMessage();
	        TWGRas.error(2L,err,e);
	        throw new TWGDbException(err,e);
    	}
    	// initQuery has just re-registered a saved query. If the new parameters are unsaved, the
    	// entry is removed so lookups no longer find it.
    	if (savedQuery == false) {
	        // remove old query from global query table
            removeQuery(queryId);
        }

	    TWGRas.exit(2L,"TWGDatabaseQuery.changeQuery");

    }

    /**
       run query.
	@param	trs     TWGDbResultSet returned from query
	@param	reportResultSet     Vector for keeping result set from each join query
	@param	managed_obj_id
	@param 	loc	Locale of current instance
	@exception	TWGDbException Superclass of all TWG database  exception.
    */
    public void run(TWGDbResultSet trs, Vect reportResultSet,LongValueSet managed_obj_id, Locale loc)
	throws TWGDbException {

        run(trs,reportResultSet,managed_obj_id,loc,false);
	}

    /**
       run query.
	@param	trs     TWGDbResultSet returned from query
	@param	reportResultSet     Vector for keeping result set from each join query
	@param	managed_obj_id
	@param 	loc     Locale of current instance
	@param  colFilter flag filter is on
	@exception	 TWGDbException Superclass of all TWG database  exception.
    */
    public void run(TWGDbResultSet trs, Vect reportResultSet, LongValueSet managed_obj_id, Locale loc, boolean colFilter)
	throws TWGDbException {

	String err = "";
	TWGDbQueryProcessor queryProcessorObject = null;
	TWGDbQueryResult tqrs=null;
    	switch  (queryFormat)    {
    	    case JOIN_FORMAT   :
                runQuery(query_object, trs, tqrs, managed_obj_id,loc,colFilter);
	        break;
	    case REPORT_FORMAT :
	        restoreReportQuery();

		int i;
	        for (i=0;i<queryObjects.size();i++)   {
		        queryProcessorObject = (TWGDbQueryProcessor)queryObjects.elementAt(i);
                tqrs= new TWGDbQueryResult();
                runQuery(queryProcessorObject, trs, tqrs, managed_obj_id,loc, colFilter);
                reportResultSet.addElement(tqrs);
		    }
	        break;

	    default :
	        throw new TWGDbException("query format incorrect");
	    }
    }


    /**
       This is designed for internal run; do not work with saved query
    */
    protected synchronized void runQuery(TWGDbQueryProcessor query_processor,
			TWGDbResultSet trs, TWGDbQueryResult tqrs, Locale loc)
	throws TWGDbException {

        if (TWGRas.isTraceDATABASE) {
	        TWGRas.debugH(2L,"runQuery !");
        }

        String err = "";
	    try {
	        query_processor.createSQL();
            query_processor.runQuery(trs, tqrs, queryFormat,loc);
        } catch(TWGDbBusyException e) {
	            err = "TWGDatabaseQuery.runQuery: " + "exception!" + e.getMessage();
	            TWGRas.error(2L,err,e);
	            throw new TWGDbException(err,e);
	    } catch(TWGDbException e) {
	            err = "TWGDatabaseQuery.runQuery: " + "exception!" + e.getMessage();
	            TWGRas.error(2L,err,e);
	            throw new TWGDbException(err,e);
    	}
	}

    /**
       run query.
	@param	query_processor     TWGDbQueryProcessor flatten queries
	@param	trs     TWGDbResultSet returned from query
	@param	tqrs     TWGDbQueryResult get display info from query
	@param	managed_obj_id      client managed object id sets
	@param	loc     Locale of current instance
	@exception	 TWGDbException Superclass of all TWG database  exception.
    */
    private synchronized void runQuery(TWGDbQueryProcessor query_processor,
			                            TWGDbResultSet trs, TWGDbQueryResult tqrs,
                                        LongValueSet managed_obj_id, Locale loc)
    	        throws TWGDbException {

        runQuery(query_processor,trs,tqrs,managed_obj_id,loc,false);
    }

    /**
	run query.
	@param	query_processor     TWGDbQueryProcessor used to run query
	@param	trs     TWGDbResultSet returned from query
	@param	tqrs     TWGDbQueryResult get display info from query
	@param	managed_obj_id      client managed object id sets
	@param	loc     Locale of current instance
	@param colFilter flag if filter is on
	@exception	 TWGDbException Superclass of all TWG database  exception.
    */
    private synchronized void runQuery(TWGDbQueryProcessor query_processor,
			                            TWGDbResultSet trs, TWGDbQueryResult tqrs,
                                        LongValueSet managed_obj_id, Locale loc, boolean colFilter)
    	        throws TWGDbException {

    	String err = "";
    	try {
    	    TWGRas.entry(2L,"runQuery !");
    	    // When the filter flag is off, the processor's own filter is cleared before SQL is
    	    // built. This changes the stored processor for later runs too.
    	    if (!colFilter) {
                query_processor.setColumnFilter(null);
            }
    	    query_processor.createSQL();
    	    if (managed_obj_id != null) {
            	// if a list of managed object ids are supplied, use in
	            if (managed_obj_id.Length() > 0) {

                    // The id restriction is applied to the table of the first select field, whose
                    // MANAGED_OBJ_ID is assumed to exist. For example, the ids {5, 9} give "...
                    // MANAGED_OBJ_ID In (5 , 9 ))".
                    TWGDbQueryField tempField = (TWGDbQueryField)query_processor.getSelectFields().elementAt(0);
                    String tableToken = tempField.getTableTokenName();
                    TWGDatabaseTable tempTableObject = TWGDatabaseTable.getTable(tableToken);
                    String tempTableRealName = tempTableObject.getRealName();
                    String tempFilterFields = "";
                    for (int i = 0; i <managed_obj_id.Length();i++){
                        long tempValue = managed_obj_id.GetValue(i);
                        if (i < managed_obj_id.Length() -1){
                            tempFilterFields = tempFilterFields + tempValue +" , ";
                        } else {
                            tempFilterFields = tempFilterFields + tempValue;
                        }
                    }
                // we do a query with "where" clause and append tempFilterfields to sql
                if ((query_processor.tablesUsed.size() >1) || (colFilter && query_processor.getColumnFilter()!= null)){
                    query_processor.sql = query_processor.sql +" AND ("+
                            tempTableRealName +"."+ "MANAGED_OBJ_ID"+ " In ("+
                            tempFilterFields+" ))";
                    if (TWGRas.isTraceDATABASE) {
		        TWGRas.debugH(2L,"TWGDatabaseQuery.runQuery!WHERE clause already exists");
                    }
                } else {
                    query_processor.sql = query_processor.sql + " WHERE ("+
                                                tempTableRealName +"."+ "MANAGED_OBJ_ID"+ " In ("+
                                                tempFilterFields+" ))";
                    if (TWGRas.isTraceDATABASE) {
                        TWGRas.debugH(2L,"TWGDatabaseQuery.runQuery!No WHERE clause");
                    }
                }
		        query_processor.runQuery(trs, tqrs, queryFormat, loc);
	    	    }
	        } else {
		    query_processor.runQuery(trs, tqrs, queryFormat, loc);
            }
    	}catch(TWGDbBusyException e) {
	        err = "TWGDatabaseQuery.runQuery: " + "exception!" + e.getMessage();
	        TWGRas.error(2L,err,e);
	        throw new TWGDbException(err,e);
    	} catch(TWGDbException e) {
	        err = "TWGDatabaseQuery.runQuery: " + "exception!" + e.getMessage();
	        TWGRas.error(2L,err,e);
	        throw new TWGDbException(err,e);
    	}
    }
    /**
	return query information pertaining to query parms.
	@param	loc     Locale of current instance
	@exception	TWGDbException Superclass of all TWG database  exception.
    */
    protected TWGDbQueryReply getMyQueryInfo(Locale loc)
	throws TWGDbException {

    	Vector tablesUsed = new  Vector();
    	Vector selectColumnNames = new  Vector();
    	Vector selectRealColumnNames = new  Vector();
    	Vector selectColumnTypes = new Vector();
    	Vector selectColumnLengths = new Vector();
	    Vector selectFullColumnNames = new Vector();
	    Vector columnDisplayNames = new  Vector();
   
    	// Auto-unboxing throws a NullPointerException if the query was never saved or restored and
    	// so has no id.
    	long qId = queryId;
	    String tableDisplayName = "";
	    TWGDbQueryReply databaseReply = null;

        try  {
	          for (int i = 0; i<selectFields.size();i++)    {
    	          TWGDbQueryField queryField = (TWGDbQueryField)selectFields.elementAt(i);
                  String tableToken = queryField.getTableTokenName().trim();
            	  TWGDatabaseTable tableObject = TWGDatabaseTable.getTable(tableToken);
    	          if (!tablesUsed.contains(tableToken)) {
    	              tablesUsed.addElement(tableToken);
                  }

                String columnToken = queryField.getColumnTokenName().trim();
                if (!(columnToken.equals("*")))    {
	    	        selectColumnNames.addElement(columnToken);
            		String realColumnName = tableObject.getRealColumnName(columnToken).trim();
	                selectRealColumnNames.addElement(realColumnName);
        	    	int columnType = tableObject.getColumnType(columnToken);
        	    	selectColumnTypes.addElement(new Integer(columnType));
                    selectColumnLengths.addElement(new Integer(tableObject.getColumnLength(columnToken)));
	                selectFullColumnNames.addElement(tableToken + "." +  columnToken);
	                String columnDisplayName = tableObject.getDisplayColumnName(columnToken,loc);
	                columnDisplayNames.addElement(tableObject.getDisplayName(loc) + "." + columnDisplayName);
	    		} else  {
	    	        //both columnNames and column types are Vector
		    		Vector tempVector=tableObject.getTokenColumnNames();
            		TWGDbQueryProcessor.copyInto(tempVector, selectColumnNames);
    	    		tempVector = tableObject.getRealColumnNames();
	    	    	TWGDbQueryProcessor.copyInto(tempVector, selectRealColumnNames);
        	    	//both columnNames and column types are Vector
        	    	tempVector = tableObject.getColumnTypes();
	            	TWGDbQueryProcessor.copyInto(tempVector, selectColumnTypes);
        	    	//column length
        	        tempVector = tableObject.getColumnLengths();
                	TWGDbQueryProcessor.copyInto(tempVector, selectColumnLengths);
            		tempVector = tableObject.getAllFullColumnNames();
            		TWGDbQueryProcessor.copyInto(tempVector, selectFullColumnNames);
	        		tempVector = tableObject.getDisplayFullColumnNames(loc);
	                TWGDbQueryProcessor.copyInto(tempVector, columnDisplayNames);
    	    	}
	        }        
               databaseReply = new TWGDbQueryReply(qId,
                                        id_string,  queryDisplayName,
                                        tablesUsed, selectColumnNames,
                                        selectRealColumnNames, selectColumnTypes, selectColumnLengths,selectFullColumnNames,columnDisplayNames,
                                        twgUser, queryGraphic, isDefaultQuery, savedQuery, translateValues,queryFormat,column_filter, group_name);
        	return databaseReply;
    	}    catch (TWGDbException e) {
    	        TWGRas.error(2L,"TWGDatabaseQuery:getMyQueryInfo:Exception ! query id is " + queryId, e );
	        throw e;
	    }
    	}

    public StringValueSet getTableClasses()  {
        return tableClassesUsed;
    }


    protected static void verifyAll()   {

        try   {
            Enumeration all_queries = getQueryObjects();
            while (all_queries.hasMoreElements())  {
                TWGDatabaseQuery qry = (TWGDatabaseQuery)all_queries.nextElement();
                // Queries whose filter or select columns no longer resolve are destroyed. The
                // first destroy failure ends the whole sweep.
                if (!qry.verify())    {
                    String queryName = new  String();
                    if (!qry.getBundleName().equals("") && !qry.getBundleKey().equals(""))  {
                        TWGNLSString queryNlsName =
                            new TWGNLSString(qry.getBundleKey(),qry.getBundleName());
                        queryName = queryNlsName.toString();
                    } else    {
                        queryName = qry.getQueryDisplayName();
                    }
                    TWGRas.debug(4L," Query: " + queryName + "  "
                           + qry.getQueryId() + " did not verify.  Query deleted");
                    qry.Destroy();
		        }
            }  
        }
         catch (TWGObjectDestroyException ex)    {
            TWGRas.error(4L,"Error destroying query object. ",ex);
        }
    }

    public boolean verify()   {

    	TWGDbQueryField queryField = null;

        boolean verify = true;

       // verify that the column filter is valid.
        if (column_filter != null)  {
            String tableToken = column_filter.getTableName();
            String columnToken = column_filter.getColumnName();

            try  {
                TWGDatabaseTable.getTable(tableToken).getColumn(columnToken);
	        } catch (TWGDbException ex)   {
                    verify = false;
                    return verify;
	        }
	    }
        // now verify that the selectfield objects are valid.
    	for (int i = 0; i<selectFields.size();i++){
            queryField = (TWGDbQueryField)selectFields.elementAt(i);
            String tableToken = queryField.getTableTokenName().trim();
            String columnToken = queryField.getColumnTokenName().trim();
            try {
	        if (!(columnToken.equals("*")))   {
		    TWGDatabaseTable.getTable(tableToken).getColumn(columnToken);
		} else   {
		    TWGDatabaseTable.getTable(tableToken);
		}
	    } catch (TWGDbException ex)    {
		verify = false;
		return verify;
	    }
    	}
    	return verify;
    }

    /**
     * This rebuilds the table class list from the select fields for queries restored from storage,
     * which skip the public initQuery path.
     */
    private void initQuery()
    throws TWGDbException {
        tableClassesUsed  = new StringValueSet();
        for (int i=0; i<selectFields.size();i++)  {
            TWGDbQueryField qField = (TWGDbQueryField)selectFields.elementAt(i);
            TWGDatabaseTable table = TWGDatabaseTable
                                         .getTable(qField.getTableTokenName());
            table = TWGDatabaseTable.getTable(qField.getTableTokenName());
            tableClassesUsed.InsertValue(table.getTableName());
        }
    }

    static void initQueries()
    throws TWGDbException  {
        Enumeration all_queries = getQueryObjects();
        while (all_queries.hasMoreElements()) {
            TWGDatabaseQuery qry = (TWGDatabaseQuery)all_queries.nextElement();
            qry.initQuery();
        }
    }

   /**
	Flatten  query to ByteArrayOutputStream buffer.
        @param       data Byte Array Output Stream
    */
    private void flatten(TWGByteArrayOutputStream data) {

    	// Field order here is the persisted format and must match restoreData exactly: version,
    	// format, five flags, seven strings, select fields, sort fields, users, filter block, then
    	// group name (present only from version 2 on).
    	data.writeInt(VERSION);       // Add Version First
    	data.writeInt(queryFormat);
    	data.writeBoolean(isDefaultQuery);
    	data.writeBoolean(savedQuery);
    	data.writeBoolean(translateValues);
    	data.writeBoolean(distinctRows);
    	data.writeBoolean(cloneQuery);
    	data.writeUTF(databaseName);
    	data.writeUTF(queryDisplayName);
    	data.writeUTF(id_string);
    	data.writeUTF(queryResourceBundleKey);
    	data.writeUTF(queryResourceBundleName);
    	data.writeUTF(twgUser);
    	data.writeUTF(queryGraphic);

	    String fieldString ="";

        for (int i=0;i<selectFields.size(); i++)    {
            TWGDbQueryField selectFld = (TWGDbQueryField) selectFields.elementAt(i);
            String tableTokenName = selectFld.getTableTokenName();
            String columnTokenName = selectFld.getColumnTokenName();
            fieldString =  fieldString + tableTokenName + "."
                            + columnTokenName;
            if (i<selectFields.size()-1)        {
                fieldString = fieldString + ":";
            }

        }
    	data.writeUTF(fieldString);
    	fieldString="";
        for (int i=0;i<sortFields.size(); i++)
        {
            TWGDbQueryField sortFld = (TWGDbQueryField) sortFields.elementAt(i);
            String tableTokenName = sortFld.getTableTokenName();
            String columnTokenName = sortFld.getColumnTokenName();
            fieldString =  fieldString + tableTokenName + "."
                            + columnTokenName;
            if (i<sortFields.size()-1) {
                  fieldString = fieldString + ":";
            }
        }
    	data.writeUTF(fieldString);
    	String userString = "";
    	for (int i=0;i<users.Length(); i++)    {
	        userString =  userString + users.GetValue(i);
	        if (i<users.Length()-1) {
	  	        userString = userString + ":";
            }
        }
    	data.writeUTF(userString);

    	if (column_filter != null)    {
            data.writeInt(1);
	        data.writeUTF(column_filter.getTableName());
    	    data.writeUTF(column_filter.getColumnName());
	        data.writeUTF(column_filter.getOperator());
    	    int numValues = column_filter.getValueSize();
	        int valueType =column_filter.getDataValueType();
    	    data.writeInt(numValues);
	        data.writeInt(valueType);

	        switch(column_filter.getDataValueType())     {
	        case 1: {
	            TWGDbStringColumnFilter fString =
        		(TWGDbStringColumnFilter) column_filter;
                    TWGDbColumnFilter f = (TWGDbStringColumnFilter)column_filter;
	            int i=0;
        	    for (i=0; i < numValues; i++)
		        data.writeUTF(fString.getValueAt(i));
	        } break;
	        case 3 : {
        	    TWGDbLongColumnFilter fLong =
              (TWGDbLongColumnFilter) column_filter;
            	    int i=0;
            	    for (i=0; i<numValues;i++)
        	    	data.writeLong(fLong.getValueAt(i));
	        } break;

	        case 5 : {
           	    TWGDbIntegerColumnFilter fInt =
              (TWGDbIntegerColumnFilter) column_filter;
            	    for (int i=0;i<numValues;i++)
        		    data.writeInt(fInt.getValueAt(i));
	        } break;

	        case 7 : {
            	    TWGDbShortColumnFilter fShort =
              (TWGDbShortColumnFilter) column_filter;

        	    for (int i=0;i<numValues;i++)
        		    data.writeShort(fShort.getValueAt(i));
    	    } break;

        	case 14 : {
            	    TWGDbDoubleColumnFilter fDouble =
              (TWGDbDoubleColumnFilter) column_filter;
                	for (int i=0;i<numValues;i++)
                	    data.writeDouble(fDouble.getValueAt(i));
        	} break;

        	case 16 : {
            	    TWGDbFloatColumnFilter fFloat =
              (TWGDbFloatColumnFilter) column_filter;
                	for (int i=0;i<numValues;i++)
                	    data.writeFloat(fFloat.getValueAt(i));
        	} break;
            }
        }
    	else
     	    data.writeInt(0);
        data.writeUTF(group_name);
    }

    /**
	Save query to persistent storage.
	@param dictionary the dictionary to put the saved data into.
	@exception TWGPersistentObjectSaveException
		if an error occurs during saving.  The caught exception
		is passed as part of this exception.
    */
    protected void saveData(TWGPersistentObjectDictionary  dictionary) throws TWGPersistentObjectSaveException  {

        TWGRas.entry(2L,"TWGDatabaseQuery.saveData: queryId = " + queryId);
    	TWGByteArrayOutputStream bytes = new TWGByteArrayOutputStream();
    	flatten(bytes);
    
    	try    {
            dictionary.put(CLASSNAME, bytes.toByteArray());
            super.saveData(dictionary);
	    }
	 catch (TWGPersistentObjectSaveException ex)    {
	        TWGRas.error(2L,"TWGDatabaseQuery.saveData: exception!",ex);
	        throw ex;
	    }
    	TWGRas.exit(2L,"TWGDatabaseQuery.saveData: queryId = " + queryId);
    }

    /**
	Restore query data previously saved to persistent storage.
	Initialize query information.

	@param dict the dictionary to get the saved data from.
	@param do_resolve	true if the object is to be linked in to
	    other objects.
	    false if not.
	@exception TWGPersistentObjectRestoreException
		if an error occurs during restoring.  The caught exception
		is passed as part of this exception.
    */
    protected void restoreData(   TWGPersistentObjectDictionary dict,
				  boolean do_resolve)
            throws TWGPersistentObjectRestoreException {

	TWGByteArrayInputStream buffer = null;
	byte[] data = null;
	int version = 0; // invalid
    
    TWGRas.entry(2L,"TWGDatabaseQuery.restoreData:");
	
	try   {
            super.restoreData(dict,do_resolve);
	if (!TWGDatabase.isEnabled()) {
	    throw new TWGPersistentObjectRestoreException(" database is disabled!");
	}

	// Restore runs in two passes. The first pass (do_resolve false) reads the bytes, and the
	// second pass registers the query under its persistent id.
	if (do_resolve == false) {
	    data = dict.get(CLASSNAME);
	    if (data == null) {
		throw new TWGPersistentObjectRestoreException("no restore data for a " + CLASSNAME + " object.");
	    }
	    buffer = new TWGByteArrayInputStream(data, 0, data.length);

	    // Read Version First
	    version = buffer.readInt();
        if (version >= 1)  {
            queryFormat = buffer.readInt();
            isDefaultQuery =buffer.readBoolean();
            savedQuery = buffer.readBoolean();
            translateValues = buffer.readBoolean();
            distinctRows = buffer.readBoolean();
            cloneQuery = buffer.readBoolean();
            databaseName = buffer.readUTF();
            queryDisplayName = buffer.readUTF();
            id_string = buffer.readUTF();
            queryResourceBundleKey = buffer.readUTF();
            queryResourceBundleName = buffer.readUTF();
            twgUser = buffer.readUTF();
            queryGraphic = buffer.readUTF();           
            String fieldString = "";
	
            // Select fields are stored as "TABLE.COLUMN" joined by ':', e.g. "T1.A:T2.*" gives two
            // fields. A token without '.' makes indexOf return -1, so substring(0, -1) throws.
            StringTokenizer tokens = new StringTokenizer(buffer.readUTF(),":");
            while (tokens.hasMoreTokens())    {
                fieldString =tokens.nextToken();
                int pos = fieldString.indexOf(".");
                String tableTokenName = fieldString.substring(0, pos).trim();
                String columnTokenName = fieldString.substring(pos + 1).trim();
                TWGDbQueryField queryField =
                        new TWGDbQueryField(tableTokenName,columnTokenName);
                 selectFields.addElement(queryField);
            }
            tokens = new StringTokenizer(buffer.readUTF(),":");
            while (tokens.hasMoreTokens())    {
                fieldString =tokens.nextToken();
                int pos = fieldString.indexOf(".");
                String tableTokenName = fieldString.substring(0, pos).trim();
                String columnTokenName = fieldString.substring(pos + 1).trim();
                TWGDbQueryField queryField =
                       new TWGDbQueryField(tableTokenName,columnTokenName);
                sortFields.addElement(queryField);

            }
	    String userString = "";
	    StringTokenizer userIds = new StringTokenizer(buffer.readUTF(),":");
	    while (userIds.hasMoreTokens())
            {
       	        userString = userIds.nextToken();
       	        users.InsertValue(userString);
	    }

	    // Only join queries rebuild their processor here. Report queries rebuild their per-table
	    // processors lazily in restoreReportQuery on the first run.
	    if (queryFormat == JOIN_FORMAT) {
	        TWGDbQueryParms queryParms = new TWGDbQueryParms(selectFields,databaseName);
    	    queryParms.setTranslateValues(translateValues);
    	    queryParms.setRowDistinct(distinctRows);
	        queryParms.setUserId(twgUser);
    	    queryParms.setSortField(sortFields);
            query_object = new TWGDbQueryProcessor(queryParms);
	    }

	    // 1 means a filter block follows, 0 means none. Any other value leaves column_filter
	    // unchanged and the stream is read no further, except for a version 2 group name.
	    int numColFilters = buffer.readInt();
	    switch(numColFilters) {
	    case 1: {
	        String tableName = buffer.readUTF();
    	    String columnName = buffer.readUTF();
	    	String colFilterOp = buffer.readUTF();
            int numValues = buffer.readInt();
    	    int valueType = buffer.readInt();

	    // Value type codes match the cases written in flatten. An unknown type reads no values, so
	    // any value bytes it was written with stay unread ahead of the group name.
	    switch(valueType) {
    	    case 1 : {
	            TWGDbStringColumnFilter fString = new TWGDbStringColumnFilter(tableName+"."+columnName,
                                                                                  colFilterOp);
    	    	        for (int i=0; i < numValues; i++)
	    		        fString.addColumnValue(buffer.readUTF());
	                column_filter =  (TWGDbColumnFilter) fString;
	    	    } break;
        	    case 3 : {
	                TWGDbLongColumnFilter fLong = new TWGDbLongColumnFilter(tableName+"."+columnName,
                                                                                 colFilterOp);
    			    for (int i=0; i<numValues;i++)
			        fLong.addColumnValue(buffer.readLong());
        		    column_filter =  (TWGDbColumnFilter) fLong;
                	} break;
        	    case 5 : {
	                TWGDbIntegerColumnFilter fInt = new TWGDbIntegerColumnFilter(tableName+"."+columnName ,
                                                                                     colFilterOp);
        		    for (int i=0;i<numValues;i++)
			        fInt.addColumnValue(buffer.readInt());
                    	column_filter =  (TWGDbColumnFilter) fInt;
                	} break;
        	    case 7 : {
	                TWGDbShortColumnFilter fShort = new TWGDbShortColumnFilter(tableName+"."+columnName,
                                                                                 colFilterOp);
    	    		    for (int i=0;i<numValues;i++)
			        fShort.addColumnValue(buffer.readShort());
                	    column_filter =  (TWGDbColumnFilter) fShort;
                	} break;
        	    case 14 : {
	                TWGDbDoubleColumnFilter fDouble = new TWGDbDoubleColumnFilter(tableName+"."+columnName,
                                                                                    colFilterOp);
    	    		    for (int i=0;i<numValues;i++)
			        fDouble.addColumnValue(buffer.readDouble());
                	    column_filter =  (TWGDbColumnFilter) fDouble;
                	} break;
        	    case 16 : {
                        TWGDbFloatColumnFilter fFloat = new TWGDbFloatColumnFilter(tableName+"."+columnName,
                                                                                       colFilterOp);
    		    for (int i=0;i<numValues;i++)
		            fFloat.addColumnValue(buffer.readFloat());
        	    column_filter =  (TWGDbColumnFilter) fFloat;
                } break;
    	   }
       } break;
       case 0:    {
           column_filter = null;
           break;
	}
        }
        if (!(id_string.equals(""))) {
	        defaultQueries.put(id_string, this);
	    }
	}
                // Group name exists only in version 2 streams; older streams end before it, so
                // they fall back to "InventoryQuery". This check sits outside the version >= 1
                // block, so a version 0 stream still gets the default group name.
                if (version == 2)
                {
                    group_name = buffer.readUTF();
                    TWGRas.debug(2L,"Found a version 2, group name is " + group_name);

                }
                else
                {
                    group_name = new String("InventoryQuery");
                }
    	} else {
           // If do_resolve is true, the data was previously saved
	    	// The object contained within this restore can be restored
	   	    // to the table.

	   	    synchronized( twgQueries )    {

                queryId = new Long(PersistID());


                // put query into query table
                twgQueries.put(queryId, this);
            }
           // Queries built on user tables that have been converted into
           // classes are no longer needed: the user table name follows the
           // '?' in the bundle key.
           String userTableName = null;
           // The text after the first '?' in the bundle key names a user table. If that table is
           // mapped to a class, this query is destroyed and restore fails on purpose.
           int index = queryResourceBundleKey.indexOf("?");
           if (index != -1)
           {
                userTableName = queryResourceBundleKey.substring(index+1 , queryResourceBundleKey.length());
                String className = (String) TWGDbUserTable.userDbTables.get(userTableName);
                
                // Tell the caller that this object can possibly be deleted after getting converted into an object.
                if (className != null)
                {
                    try
                    {
                        Destroy();
                    } catch (TWGObjectDestroyException e)
                    {
                        String err = "TWGObjectDestroyException.restoreData: exception!" + e.getMessage();
                        TWGRas.error(2L,err,e);
                    }
                    throw new TWGPersistentObjectRestoreException("TWGDatabaseQuery.restoreData: " +
                                            "This object: "+ queryResourceBundleKey + " was " +
		                            "converted from a user table to a Director class. This " +
		                            "object is no longer needed.");
                }
            }
	    }
	} catch(TWGPersistentObjectRestoreException restoreException) {
	        // Only the resolve pass undoes the id-string mapping. The first pass adds that mapping
	        // at the end of its read, so a failure part way through the first pass leaves nothing
	        // to remove.
	        if (do_resolve) {
                defaultQueries.remove(id_string);
	        }
	    TWGRas.error(2L,"TWGDatabaseQuery.restoreData: exception!",restoreException);
	    throw restoreException;
	} catch(UTFDataFormatException e) {
    	    if (do_resolve) {
	        defaultQueries.remove(id_string);
	    }
	    String err = "TWGDatabaseQuery.restoreData: Database restore exception for query ";
	    TWGRas.error(2L,err,e);
	    throw new TWGPersistentObjectRestoreException(err,e);
    	} catch(InvalidObjectIDException e) {
    	    if (do_resolve) {
	        defaultQueries.remove(id_string);
	    }
	    String err = "TWGDatabaseQuery.restoreData: Database restore exception for query ";
	    TWGRas.error(2L,err,e);
	    throw new TWGPersistentObjectRestoreException(err,e);
    	} catch(TWGDbException e) {
    	    if (do_resolve) {
	        defaultQueries.remove(id_string);
	    }
	    String err = "TWGDatabaseQuery.restoreData: " + "exception!" + e.getMessage();
	    TWGRas.error(2L,err,e);
	    throw new TWGPersistentObjectRestoreException(err,e);
	}
    if (TWGRas.isTraceDATABASE) {
        TWGRas.exit(2L,"TWGDatabaseQuery.restoreData: queryId = " + queryId);
    }
    }


    /**
       Delete an TWGDatabaseQuery object and its data.
    @exception   TWGObjectDestroyException
                 if an error occurs during object destruction.
    */
    public void Destroy() throws TWGObjectDestroyException   {
        TWGRas.entry(2L,"TWGDatabaseQuery.Destroy: queryId = " + queryId);
        try  {
            // remove TWGDatabaseQuery
            removeQuery(queryId);
            super.Destroy();
        }
        catch (TWGObjectDestroyException e)    {
            TWGRas.error(2L,"TWGDatabaseQuery.Destroy: queryId = " + queryId, e);
	        throw e;
    	}
        TWGRas.exit(2L,"TWGDatabaseQuery.Destroy: queryId = " + queryId);

    }

 /**
    * toString method: creates a string representation of an object
    */
    public String toString()   {
            String out = null;
        try  {
			// Fixed to Locale.US, so the column information printed is not localized. On a
			// database error the message goes to stdout and null is returned.
			TWGDbQueryReply reply = getMyQueryInfo(Locale.US);

            out= " TWGDatabaseQuery Object: \n" +
			    " \tquery id:            " + queryId + "\n"+
			    " \tquery display name : " + queryDisplayName + "\n"+
			    " \tquery package id:    " + id_string + "\n"+
			    " \tquery graphic:       " + queryGraphic + "\n"+
			    " \tdefault query:       " + isDefaultQuery + "\n"+
			    " \tsave query           " + savedQuery + "\n"+
			    " \tquery format:        " + queryFormat + "\n"+
			    " \ttranslate value:     " + translateValues + "\n"+
			    " \tcopy query:          " + cloneQuery + "\n"+
			    " \ttable class used:    " + tableClassesUsed.toString() + "\n" +
			    " \tselect token columns: " + reply.getFullColumnNames() + "\n"+
			    " \tselect real columns:  " + reply.getColumnRealNames() + "\n"+
			    " \tselect column types:  " + reply.getColumnTypes() +"\n" +
			    " \tselect column length: "+reply.getColumnLengths() +"\n" +
			    " \tgroup name:           " + reply.getGroupName() +"\n" ;
			
	    } catch (TWGDbException e)  {
	        	System.out.println(e.getMessage());
	    }
    	    return out;
    	}


  /**
     * Returns array of attribute ids integer constants.
  */
  public String[] getAttributeIDList()   {
      return attrib_ids;
  }

   /**
     * Get the requested TWGDirectorField Data Value
     * @return DataValue
     * @param id      Requested Field
   */
   public DataValue getAttributeValue(String id, Locale loc)  {
      DataValue rslt = null;

      if (id.equals("Database.QueryGroupName"))  {
          rslt = new TWGString(group_name);
	  }
      return rslt;
   }

   /**
     * Set the requested TWGDirectorField value
     * @return success
     * @param id      Requested Field
   */
   public boolean setAttributeValue(String id, DataValue val) {
       boolean done = false;
       // Only a TWGString value is accepted. Any other id or type is ignored and false is
       // returned.
       if(id.equals("Database.QueryGroupName") && (val instanceof TWGString)) {
           setGroupName(((TWGString)val).toString());
           done = true;
       }
       return done;
   }

   
   /**
    * LUT for field types. Return one of the TYPE values defined in DataValue
    */
   public int getAttributeType(String id)  {
      for(int i = 0; i < attrib_types.length; i++)  {
          if(id.equals(attrib_ids[i]))
              return attrib_types[i];
      }
      // 255 is returned for any unknown attribute id.
      return 255;
  }
}
