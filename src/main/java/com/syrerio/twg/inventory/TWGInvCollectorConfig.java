package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabase;
import com.syrerio.twg.engine.TWGDatabaseQuery;
import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbQueryField;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGFilterFactory;
import com.syrerio.twg.engine.TWGFilterFactoryParms;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.PropertiesFile;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Keeps one config per collector class, grouped by managed-object class, in two static tables that
 * are filled from the properties file on first use and written back by saveCollectorConfig.
 */
public class TWGInvCollectorConfig
{
    private static final String DEFQUERIES_FILENAME   = "defaultqueries.properties"; //name of defaultqueries properties file name
    /**
     * Built once at class load, so the data directory is read when this class is first used.
     */
    private static final String PROPERTIES_FILENAME   = TWGEnvironment.getDataDirectory() +
                                                        File.separator + "TWGInvCollectorConfig.properties";

    // PREFIX OF collectors:  mo_class:collector1:collector2...  (where collector is: class_name:override_MO_class_name [or *]) tokens
    private final static String KEY_COLLECTOR_ENTRY = "TWGInvCollector";

    private static final String CLASSNAME_MO_TABLE = "com.syrerio.twg.inventory.TWGManagedObjectTable";


    /**
     * Replaced on every load and save; loadCollectorConfig falls back to an empty object when the
     * file cannot be read.
     */
    private static CommentedProperties values   = null;
    private static boolean             propertiesLoaded = false;

    /**
     * Maps an MO class name to a Vector of configs, in the order they were created.
     */
    static Hashtable collectorConfigs=new Hashtable();
    /**
     * Maps a collector class name to its single config; create() relies on this to avoid
     * duplicates.
     */
    static Hashtable collectorsByName=new Hashtable();

	// runtime usage of collector
	TWGInvCollector instance;

    // moClassName:  the MO class for which inventory is collected
    String moClassName;
    String className;
    String overrideClassName;
    String serviceName;

    /**
     * Registers itself in both static tables, so constructing one has side effects. Callers should
     * go through create() so that a class name already present is not added to a second bucket.
     */
    TWGInvCollectorConfig(String moClassName, String className, String overrideClassName, String serviceName)
    {
        this.moClassName=moClassName;
        this.className=className;
        this.overrideClassName=overrideClassName;
        this.serviceName=serviceName;

        // store under appropriate config bucket
        Vector v=(Vector)collectorConfigs.get(moClassName);
        if(v==null)
        {
            v=new Vector();
            collectorConfigs.put(moClassName, v);
        }
        v.addElement(this);
        // A second config with the same class name replaces the earlier entry here, but both stay
        // in their MO-class buckets.
        collectorsByName.put(className, this);          // also store uniques by class name (assumes each class name only stored once)
        TWGRas.entryExit(16L,
                         "TWGInvCollectorConfig.ctor: " + toString());
    }

    // return the existing collector config with this class name, otherwise create a new one
    //
    static TWGInvCollectorConfig create(String moClassName, String className, String overrideClassName, String serviceName)
    {
        // The lookup is by collector class name only. If that class is already registered, the
        // existing config is returned and the other arguments are ignored, even when they differ.
        TWGInvCollectorConfig cc=(TWGInvCollectorConfig)collectorsByName.get(className);
        if(cc!=null)
        {
            return(cc);
        }
        return(new TWGInvCollectorConfig(moClassName, className, overrideClassName, serviceName));
    }


    // must be called by task dealing with interveted classes
    static final void registerForMONotifications(TWGDefaultTask invTask)
    {
        // Every MO class that has at least one collector becomes a class of interest. Configs not
        // loaded yet are not included, because this method does not trigger loading.
        Enumeration enumeration=collectorConfigs.keys();
        while(enumeration.hasMoreElements())
        {
            String moClassName=(String)enumeration.nextElement();
            invTask.addClassOfInterest(moClassName);
        }

        try
        {
            // A failed save is logged and swallowed, so callers cannot tell whether the
            // registration was persisted.
            invTask.save();
        }
        catch(TWGPersistentObjectSaveException posx)
        {
            TWGRas.error(16L,
                         "TWGInvCollectorConfig.registerForMONotifications: exception!",
                         posx);
        }
    }

    /**
     * Returns the per-MO-class Vectors, not single configs.
     */
    static final Enumeration getAll()
    {
        // these are loaded only if needed
        if(propertiesLoaded==false)
        {
            loadCollectorConfig();
            propertiesLoaded=true;
        }
        return(collectorConfigs.elements());
    }

    static final TWGInvCollectorConfig[] getCollectorConfigsForMOClass(String moClassName)
    {
        // these are loaded only if needed
        if(propertiesLoaded==false)
        {
            loadCollectorConfig();
            propertiesLoaded=true;
        }

        TWGInvCollectorConfig[] configs=null;
        Vector configList=(Vector)collectorConfigs.get(moClassName);
        // An unknown MO class and an empty bucket both give null, never an empty array.
        if(configList==null)
        {
            return(null);
        }
        int num=configList.size();
        if(num>0)
        {
            configs=new TWGInvCollectorConfig[num];
            for(int i=0; i<num; i++)
            {
                configs[i]=(TWGInvCollectorConfig)configList.elementAt(i);
            }
        }
        return(configs);
    }

    // load the collector configs from the properties file
    private static final void loadCollectorConfig()
    {
        // load from the config file
        try
        {
            loadProperties();
        }
        catch(IOException e)
        {
            TWGRas.error(16L,
                         "Exception loading collector properties file: " + e);
            // Falls back to an empty set, so the loop below adds nothing and collection runs with
            // no configs from the file.
            values = new CommentedProperties();
        }

        // load into structures by looking from this old properties design
        Enumeration enumeration = values.propertyNames();
        while (enumeration.hasMoreElements())
        {
            String key = (String) enumeration.nextElement();
            String val = values.getProperty(key);

            // val: collector_class:override:service_name [collector...]
            StringTokenizer tok=new StringTokenizer(val, " ");
            String cdesc=tok.nextToken().trim();
            while(cdesc!=null)
            {
                // cdesc: collector_class:override:service_name
                StringTokenizer tok2=new StringTokenizer(cdesc, ":");
                String cname=tok2.nextToken().trim();
                String oname=null;
                String svcname=null;
                try
                {
                    oname=tok2.nextToken().trim();
                    // "*" is the written form of "no override"; it is held in memory as an empty
                    // string, matching what saveCollectorConfig writes back.
                    if(oname.equals("*"))
                    {
                        oname="";
                    }
                    svcname=tok2.nextToken().trim();
                }
                catch(NoSuchElementException e)
                {
                    // override and service name are optional
                }

                // save off the new config
                create(key.substring(key.indexOf(".")+1),
                       cname,
                       oname,
                       svcname);

                try
                {
                    cdesc=tok.nextToken().trim();
                }
                catch(NoSuchElementException e)
                {
                    cdesc=null;
                }
            }
        }
    }

    // write all collector configs to the properties file
    static final void saveCollectorConfig()
    {
        // save in local properties object structures
        values=new CommentedProperties();               // re-created every save
        Enumeration enumeration=collectorConfigs.elements();
        int i=0;
        while(enumeration.hasMoreElements())
        {
            Vector v=(Vector)enumeration.nextElement();
            String val="";
            String moClassName="";
            for(int j=0; j<v.size(); j++)
            {
                TWGInvCollectorConfig cc=(TWGInvCollectorConfig)v.elementAt(j);
                moClassName=cc.moClassName;
                String ocn;
                // Both null and empty overrides are written as "*", because an empty field would
                // vanish when the value is re-tokenized on ":" at load time.
                if(cc.overrideClassName==null || cc.overrideClassName.length()==0)
                {
                    ocn="*";
                }
                else
                {
                    ocn=cc.overrideClassName;
                }
                if(cc.serviceName==null)
                {
                    // inelegant, but makes the saving of this easier
                    cc.serviceName="";
                }
                // Each entry ends with a space; the tokenizer on load ignores the trailing
                // separator. For example, "a.B:*:svc c.D:*: ".
                val+=cc.className+":"+ocn+":"+cc.serviceName+" ";
            }
            // An empty bucket would give the key "TWGInvCollector." with an empty value, but the
            // constructor never leaves a bucket empty.
            values.put(KEY_COLLECTOR_ENTRY+"."+moClassName,
                       val);
            i++;
        }

        // save to disk
        try
        {
            saveProperties();
        }
        catch(IOException e)
        {
            TWGRas.error(16L,
                         "Unable to store property file",
                         e);
        }
    }

    /**
     * Load the properties file
     *
     * @exception IOException an error in accessing the file
     */
    private static final void loadProperties() throws IOException
    {
        // Cleared first, so a failed open leaves values empty and not stale.
        values = new CommentedProperties();

        // A missing file makes this constructor throw FileNotFoundException, which is an
        // IOException. The null check below therefore never sees null.
        FileInputStream prop_inp = new FileInputStream(PROPERTIES_FILENAME);
        if (prop_inp != null)
        {
            values.load(prop_inp);
            prop_inp.close();
            prop_inp = null;
        }
        else
        {
            throw new IOException(PROPERTIES_FILENAME+" not found");
        }
    }

    /**
     * Save the properties file
     *
     * @exception IOException an error in accessing the file
     */
    private static final void saveProperties() throws IOException
    {
        String filename = PROPERTIES_FILENAME;
        FileOutputStream prop_outp = new FileOutputStream(filename);
        if (prop_outp != null)
        {
            try
            {
                // The stream is closed in finally even when store fails. The original exception is
                // replaced by one that only names the file.
                values.store(prop_outp,
                             "#TWGInvCollectorConfig properties");
            }
            catch (IOException e)
            {
                throw new IOException(PROPERTIES_FILENAME+" not saved");
            }
            finally
            {
                prop_outp.close();
                prop_outp = null;
            }
        }
        else
        {
            throw new IOException(PROPERTIES_FILENAME+" not found");
        }
    }

    /**
     * update the standard TWGEng BaseFilterFactory from the base TWGInv
     * members
     *
     * @param collectorClassName full class name of collector
     *
     * @exception TWGDbException thrown for various errors
     *
     */
    public static boolean UpdateBaseFilterFactory(String collectorClassName) throws TWGDbException
    {
        return(UpdateFilterFactory(collectorClassName,
                                   "com.syrerio.twg.inventory",
                                   "com.syrerio.twg.inventory.TWGInvTableResources",
                                   "FactoryName.Inventory"));
    }

    /**
     * update the a new TWGEng FilterFactory from the base TWGInv
     * members
     *
     * @param collectorClassName full class name of collector
     *
     * @exception TWGDbException thrown for various errors
     *
     */
    public static boolean UpdateFilterFactory(String collectorClassName, String filterFactoryId, String resourceBundleName, String filterFactoryStringId) throws TWGDbException
    {
        // skip if there's no database
        if(!TWGDatabase.isActive())
        {
            TWGRas.debug(16L,
                         "TWGInvCollectorConfig.UpdateFilterFactory SKIPPED - DATABASE INACTIVE");
            return(false);
        }

        // make sure this class is already registered as a collector
        TWGInvCollectorConfig cc=(TWGInvCollectorConfig)collectorsByName.get(collectorClassName);
        if(cc==null)
        {
            return(false);
        }

        // The registered config must already have its runtime instance; the loop below
        // dereferences it.
        TWGInvCollector col=cc.instance;

        // see if it is alrady created and 'active'
        TWGFilterFactory factory = TWGFilterFactory.findByIdString(filterFactoryId);
        if (factory==null)
        {
            // create and persist the filter
            TWGFilterFactoryParms parms = new TWGFilterFactoryParms();
            parms.setBundleName(resourceBundleName);
            parms.setBundleKey(filterFactoryStringId);
            // A newly constructed factory is persisted only by the save() call further down.
            factory = new TWGFilterFactory(filterFactoryId,
                                           parms);
        }

        // always add the managed object table
        factory.addTable(CLASSNAME_MO_TABLE);

        // add each table to the inventory filter factory if it isn't already there
        int numTables=col.db_tables.length;
        for(int i=0; i<numTables; i++)
        {
            if(factory.addTable(col.db_tables[i]))
            {
                TWGRas.debug(16L,
                             "Updated filter factory with table: "+col.db_tables[i]);
            }
        }

        // store any changes made to the table.
        try
        {
            factory.save();
        }
        catch (TWGPersistentObjectSaveException e)
        {
            TWGRas.error(16L,
                         "Error saving filter factory "+filterFactoryId,
                         e);
            // The save failure is logged with its cause, then turned into a TWGDbException that
            // has only a message.
            throw new TWGDbException("Error saving filter factory "+filterFactoryId);
        }
        return(true);
    }

    /**
     * Create the default base TWGEng queries for the supplied base TWGInv
     * members.
     *
     * @param collectorClassName full class name of collector
     *
     * @exception TWGDbException thrown for various errors
     *
     * @return boolean true if the queries were processed, false if the database is inactive or the collector is not registered
     */
    public static boolean CreateBaseDefaultQueries(String collectorClassName) throws TWGDbException
    {
        return(CreateDefaultQueries(collectorClassName,
                                    "com.syrerio.twg.inventory.TWGInvTableResources"));
    }

    /**
     * Create the default TWGEng queries for the supplied TWGInv
     * members.
     *
     * @param collectorClassName full class name of collector
     *
     * @exception TWGDbException thrown for various errors
     *
     * @return boolean true if the queries were processed, false if the database is inactive or the collector is not registered
     */
    public static boolean CreateDefaultQueries(String collectorClassName, String resourceBundleName) throws TWGDbException
    {
        // skip if there's no database
        if(!TWGDatabase.isActive())
        {
            TWGRas.debug(16L,
                         "TWGInvCollectorConfig.CreateDefaultQueries SKIPPED - DATABASE INACTIVE");
            return(false);
        }

        // make sure this class is already registered as a collector
        TWGInvCollectorConfig cc=(TWGInvCollectorConfig)collectorsByName.get(collectorClassName);
        if(cc==null)
        {
            return(false);
        }

        TWGInvCollector col=cc.instance;

        // get or create the default query of each table of the collector
        int numTables=col.db_tables.length;
        for(int i=0; i<numTables; i++)
        {
            // The user-table check below uses the class-name string. For those tables, the bundle
            // name is the user-table bundle with "?" and the table token name appended.
            TWGDatabaseTable dbTable=TWGDatabaseTable.findTableByClassName(col.db_tables[i]);
            if(col.db_tables[i].startsWith("com.syrerio.twg.engine.TWGDbUserTable"))
            {
                TWGInvCollectorConfig.GetCreateDefaultQuery(dbTable,
                                                            "com.syrerio.twg.engine.TWGDbUserTableResourceBundle"+"?"+dbTable.getTokenName());
            }
            else
            {
                TWGInvCollectorConfig.GetCreateDefaultQuery(dbTable,
                                                            dbTable.getBundleName());
            }
        }
        return(true);
    }

    /**
     * Gets or creates the default TWGEng query for the supplied TWGInv
     * member.
     *
     * @param dbTableClassName full class name of db table
     *
     * @exception TWGDbException thrown for various errors
     */
    public static TWGDatabaseQuery GetCreateDefaultQuery(String dbTableClassName, String resourceBundleName) throws TWGDbException
    {
        // skip if there's no database
        if(!TWGDatabase.isActive())
        {
            TWGRas.debug(16L,
                         "TWGInvCollectorConfig.GetCreateDefaultQuery SKIPPED - DATABASE INACTIVE");
            return(null);
        }
        // If the class name matches no table, the null table is passed on to the overload.
        return(GetCreateDefaultQuery(TWGDatabaseTable.findTableByClassName(dbTableClassName), resourceBundleName));
   }


    /**
     * Return, per table name, the columns that its default query should show,
     * as listed in the defaultqueries.properties file.
     *
     * @return a hash table that maps the table name to the vector of columns
     */
    private static Hashtable hiddenDefaultQueries()
    {
       Hashtable hiddenhash = new Hashtable();

       try
       {
         // Read from the product data directory, not from the data directory used for the
         // collector properties.
         String datadir = TWGEnvironment.getProdDataDirectory() + File.separator + "inventory" + File.separator;
         PropertiesFile defqfiles=new PropertiesFile(datadir+DEFQUERIES_FILENAME);
         Properties querprop=defqfiles.getProperties();
         Enumeration propsenum = querprop.propertyNames();
         while (propsenum.hasMoreElements())
         {
           String propkey = (String) propsenum.nextElement();
           int startsub = propkey.indexOf("tableclassname");
           if (startsub != -1)
           {
             int endsub = propkey.indexOf(".");
             if (endsub != -1)
             {
               // Uses the first dot, so for "tableclassname.X" the suffix is "X".
               String tablename = propkey.substring(endsub+1);
               boolean done = false;
               int cnt = 0;
               Vector tablecols = new Vector();
               while (!done)
               {
                 String col = querprop.getProperty(tablename + "." + cnt);
                 if (col != null)
                 {
                   // A gap in the numbering, such as .0 then .2, stops the list at .0.
                   tablecols.add(col.trim());
                   cnt++;
                 }
                 else
                   done = true;
               }
               if (tablecols != null)
                 hiddenhash.put(querprop.getProperty(propkey), tablecols);
             }
           }
         }
      }
      catch (IOException e)
      {
         // A read failure is logged and gives an empty map, so no table gets a restricted default
         // query.
         TWGRas.error(16L,
                      DEFQUERIES_FILENAME+" file not found",
                      e);
      }

      return hiddenhash;
    }

    /**
     * Check the existing query against the value in the defaultqueries.properties.
     * If any column name in the properties file does not exist in the query, return true.
     *
     * @param table the database table
     * @param query the existing query object
     * @param hiddenquery the columns per table name from the properties file
     *
     * @return true or false if the query needs to be modified
     *
     * @exception TWGDbException thrown for various errors
     */
    private static boolean queryChanged(TWGDatabaseTable table,
                                        TWGDatabaseQuery query,
                                        Hashtable hiddenquery)
    throws TWGDbException
    {
       // Returns true as soon as a listed column is missing from the query's select fields. Extra
       // query columns alone never count as a change.
       String tablename = table.getTableName();

       // Check if the query is the same as hidden query
       if (hiddenquery != null && hiddenquery.containsKey(tablename))
       {
         TWGDbQueryParms qparms = query.getQueryParms();
         Vect vect = qparms.getSelectFieldsInVect();
         // This loop reads each column name but has no effect on the result.
         Enumeration debugcol = vect.elements();
         while (debugcol.hasMoreElements())
         {
           TWGDbQueryField col = (TWGDbQueryField) debugcol.nextElement();
           String colname = col.getColumnTokenName();
         }
         Vector colvect = (Vector)hiddenquery.get(tablename);
         Enumeration colenum = colvect.elements();
         while (colenum.hasMoreElements())
         {
           String colname = (String) colenum.nextElement();
           Enumeration tablecols = vect.elements();
           boolean found = false;
           while (tablecols.hasMoreElements())
           {
             TWGDbQueryField tablecol = (TWGDbQueryField) tablecols.nextElement();
             String qcolname = tablecol.getColumnTokenName();
             // LABEL never satisfies a listed column, because it is the managed-object label added
             // to every non-MO query.
             if (!qcolname.equals("LABEL"))
             {
               if (qcolname.equals(colname))
               {
                 found = true;
                 break;
               }
             }
           }
           if (!found)
            return true;
         }
       }

       return false;
    }


    /**
     * Gets or creates the default TWGEng query for the supplied TWGInv
     * member.
     *
     * @param Table database table
     * @param resourceBundleName resource bundle name
     *
     * @exception TWGDbException thrown for various errors
     */
    public static TWGDatabaseQuery GetCreateDefaultQuery(TWGDatabaseTable Table, String resourceBundleName) throws TWGDbException
    {
        if(!TWGDatabase.isActive())
        {
            TWGRas.debug(16L,
                         "TWGInvCollectorConfig.GetCreateDefaultQuery SKIPPED - DATABASE INACTIVE");
            return(null);
        }

        if (resourceBundleName==null)
            resourceBundleName=new String("com.syrerio.twg.inventory.TWGInvTableResources");

        // For engine tables this shortens the name to the simple class name. That name is the
        // query id and part of the resource key; other names are used whole.
        String temp = Table.getTableName();
        if(temp.startsWith("com.syrerio.twg."))
        {
          temp = temp.substring(temp.lastIndexOf('.')+1);
        }

        TWGDatabaseQuery Query = TWGDatabaseQuery.findQueryByIdString(temp);

        // Check if we need to modify the default query
        Hashtable hiddenqueries = hiddenDefaultQueries();
        // if the query already exists and someone has not modified defaultqueries file, then return
        if (Query!=null)
        {
          if (!queryChanged(Table, Query, hiddenqueries))
          {
             return(Query);
          }
          else
          {
             try
             {
               // The old query is destroyed before the new one is built. A destroy failure is
               // ignored, so building continues either way.
               Query.Destroy();
             }
             catch (TWGObjectDestroyException exc)
             {
             }
          }
        }

        TWGRas.debug(16L,
                     "Creating a standard query for Inventory Data Table: "+Table.getRealName());

         // need to create the query
         // set basic query parms
         Vector selectFields=new Vector();
         // The managed-object table's own query gets no joined LABEL column.
         if (!temp.equals(CLASSNAME_MO_TABLE.substring(CLASSNAME_MO_TABLE.lastIndexOf('.')+1)))
         {
             selectFields.addElement(new TWGDbQueryField("TWG_MANAGED_OBJECT", "LABEL"));
         }

        if (TWGRas.isTraceINVENTORY)
        {
          TWGRas.debugH(16L,
                        "The default Query definitions are "+hiddenqueries.toString());
        }

        // Only add the listed columns in the default query
        String tablename = Table.getTableName();
        if (hiddenqueries != null && hiddenqueries.containsKey(tablename))
        {
           if (TWGRas.isTraceINVENTORY)
           {
             TWGRas.debug(16L,
                          "Modifying standard query for Inventory Data Table: "+Table.getRealName()+" by values in "+DEFQUERIES_FILENAME+".");
           }
           Vector displayvector = (Vector) hiddenqueries.get(tablename);
           if (displayvector != null)
           {
             Enumeration displayenum = displayvector.elements();
             // An empty column list in the file means this table gets no default query. Any
             // existing query was already destroyed above.
             if (!displayenum.hasMoreElements())
             {
               if (TWGRas.isTraceINVENTORY)
               {
                 TWGRas.debug(16L,
                              "Removing the standard query for Inventory Data Table: "+Table.getRealName()+" by values in "+DEFQUERIES_FILENAME+".");
               }
               return null;
             }
             while (displayenum.hasMoreElements())
             {
               selectFields.addElement(new TWGDbQueryField(Table.getTokenName(), (String) displayenum.nextElement()));
             }
           }
           else
             selectFields.addElement(new TWGDbQueryField(Table.getTokenName(), "*"));
        }
        else //no entry for the table: select all columns
          selectFields.addElement(new TWGDbQueryField(Table.getTokenName(), "*"));

        String db = Table.getDatabase().getDatabaseName();

        TWGDbQueryParms qParms = new TWGDbQueryParms(selectFields, db);

        // set the various optional parameters so they can be seen in the GUI
        qParms.setResourceBundleName(resourceBundleName);
        // For example, a table shortened to "Foo" gets the id "Foo" and the resource key
        // "TableName.Foo".
        qParms.setResourceBundleKey(new StringBuffer().append("TableName.").append(temp).toString());
        qParms.setIdString(temp);
        qParms.setGraphic("/com/syrerio/twg/inventory/images/invbrw16.gif");

        // create the query
        qParms.setRowDistinct(false);
        qParms.setGroupName("InventoryQuery");
        qParms.setDefault(true);
        TWGDatabaseQuery newquery = new TWGDatabaseQuery(qParms);

        // If verification fails, the method returns the earlier query, which is null or has
        // already been destroyed when a change was found.
        if (newquery.verify())
           return newquery;
        else
        {
           if(TWGRas.isTraceINVENTORY)
           {
             TWGRas.error(16L,
                          "The query is invalid.  Please modify the defaultqueries.property file.");
           }
        }
        return Query;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return(new StringBuffer().append("TWGInvCollectorConfig moclass:").
               append(moClassName).
               append(" class:").
               append(className).
               append(" override:").
               append(overrideClassName).
               append(" svcname:").
               append(serviceName).
               toString());
    }

 }
