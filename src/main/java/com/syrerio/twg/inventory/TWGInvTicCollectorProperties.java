package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class TWGInvTicCollectorProperties extends Properties
  {
   /**
    * The property names of the required attributes found in an inventory
    * TIC file.
    */
   public static final String HANDLER_PROP = "Handler";
   public static final String TABLE_PREFS_PROP = "TablePrefs";
   public static final String TABLE_ID_PROP = "TableID";
   public static final String TABLE_DEF_PROP = "TableDef";
   public static final String TABLE_NAME_PROP = "TableName";

   private String filename = null;            // The file name of this profile
   private String tableName = null;           // Unique TableName

   // table_ids contains the table id of each TableID property,
   // each of which is stored as a Long.
   private Hashtable table_ids = null;

   // table_id_Vers contains the version id for each table id.
   // The version of an Inventory Tif file is always a single string.
   private Hashtable table_id_vers = null;

   // Number of TableID properties found in this profile
   private int num_table_ids = 0;
   private int num_table_defs = 0;
   // Vector of strings where each entry is a diff Table def type
   private Vector def_type = new Vector(10);
   // Vector of strings where each entry point to a TIC Lib String.
   private Vector def_name = new Vector(10);

   private Hashtable def_lookup = new Hashtable(10);

   // table_prefs contains the Information about how the Data is grouped 
   // in the TIF file.
   private int num_table_prefs = 0;

   // Vector of strings where each entry is a certain line of the
   // prefered Tables/ IDS information.

   private Vector pref_lines = new Vector(10);

   /**
    * These four caches hold one slot per preference line. They are never cleared, even by a later
    * load.
    */
   Vector memo_vec = new Vector(10);
   Vector memopos_vec = new Vector(10);
   Vector memotable_vec = new Vector(10);
   Vector memopref_vec = new Vector(10);

   private final int OK = 0;
   public static final int FILE_LOAD_FAILURE = 1;

   /**
   * Construct a Hardware Inventory Collector Properties object
   * without default properties.
   */
   public TWGInvTicCollectorProperties()
     {
      // The null cast selects the Properties(Properties defaults) constructor, so there are no
      // fallback defaults.
      super((Properties) null);
     }

   /**
   * Constructor with the name of the properties file.
   *
    * @param name  -The File name of the properties file.
    */
   public TWGInvTicCollectorProperties (String name)
     {
      super((Properties) null);
      filename = name;
     }

   /**
    * This method loads the properties file as a java Properties file
    * and parses out the needed pieces of info.
    *
    *
    * @return int  Returns OK if file loads OK, and FILE_LOAD_FAILURE 
    *              otherwise.
    */
   public synchronized int load()
     {
      FileInputStream invfile = null;

      // Without a name from the constructor there is no file to read, so the load fails at once.
      if (filename == null)
         return FILE_LOAD_FAILURE;

      // The properties file lives in the inventory data directory of the product.
      TWGConfigProperties.initialize();

      // The resulting path is <product data dir>/inventory/twginv/<filename>.
      String dir = TWGEnvironment.getProdDataDirectory() + File.separator + "inventory" + File.separator + "twginv" + File.separator;
      String propfile = dir + filename;

      try
        {
        invfile = new FileInputStream(propfile);
        this.load(invfile);
        }
      catch (IOException iox )
        {
         // On an IO error the failure is returned, but the finally block still closes the stream
         // first.
         TWGRas.error(16L, "TWGInvTicCollectorProperties.load() ", iox);
         return FILE_LOAD_FAILURE;
         }

      // Try to close the file .. error if can't but we are still good.
      finally
        {
         if (invfile != null)
           {
            try
              {
               // An error on close is ignored, because the properties are already loaded by this
               // point.
               invfile.close();
              }
            catch (IOException iox)
              {
              }
            invfile = null;
            }
           }
      return OK;
      } //-load()

   /**
    * This method loads the properties file as a java Properties file
    * and parses out the needed pieces of info.
    *
    * @param in   The input stream that we are going to load from.
    *
    */
    
   public synchronized void load(InputStream in) throws IOException
     {

      Enumeration pnames = null;

      String prop = null;
      String table_defs = null;

      // The base Properties must be loaded before any getProperty call below, since every derived
      // field is read from it.
      super.load(in);

      tableName = getProperty(TABLE_NAME_PROP);

      // The id and version tables are rebuilt on each load. The def and pref vectors are not, so a
      // second load appends to them.
      table_ids = new Hashtable(5);
      table_id_vers = new Hashtable(5);

      // Find all the table Ids, each table id property holds both a
      // table id (decimal or hex with a 0x prefix) and the table version,
      // delimited by a colon.

      pnames = propertyNames();
      while (pnames.hasMoreElements())
        {
         prop = (String) pnames.nextElement();

         if (prop.startsWith(TABLE_ID_PROP))
           {
            // This counts every property whose name starts with "TableID", including ones whose id
            // fails to parse.
            num_table_ids++;

            String temp_id_ver = getProperty(prop);

            // Pull out the id and version and then put them into the Hashtables
            int colon_loc = temp_id_ver.indexOf(":");
            if (colon_loc < 0)
              {
               TWGRas.error (16L,
                  "Missing version on id: "
                  + prop + " in file " + filename + "." );
               continue;
              }
            // Each TableID value is "id:version". For example "0x1A:2" gives the id text "0x1A"
            // and the version "2", and "42:1" gives "42" and "1".
            String temp_id = temp_id_ver.substring(0, colon_loc);
            String temp_ver = temp_id_ver.substring (colon_loc + 1 );

            try
              {
               // A "0x" prefix means the rest is read as base 16, so "0x1A" is stored as 26L. Any
               // other id is read as decimal.
               if ( temp_id.startsWith ("0x") )
                   table_ids.put ( prop, Long.valueOf(temp_id.substring (2),16) );
               else
                   table_ids.put ( prop, Long.valueOf(temp_id) );

               }
            catch (NumberFormatException nfe)
              {
               // A bad id is logged and gets no table_ids entry, so GetTableID returns null for
               // that key. The version is still stored below.
               TWGRas.error (16L,
                  "Number Format Exception on id: "
                  + prop + " in file " + filename + "." );
               }
            catch (NullPointerException nfe)
              {
               TWGRas.error (16L,
                  "Null Pointer Exception on id: " 
                  + prop + " in file " + filename + "." );
               }
            // The version is stored even when the id failed to parse, so the two tables can hold
            // different key sets.
            table_id_vers.put(prop, temp_ver);
            }
         }

      // Parse out the def table into a sring and the parse this
      // into the entries

      table_defs = getProperty(TABLE_DEF_PROP);

      if (table_defs != null)
        {

         table_defs = table_defs.trim();

         // Break down the table def structure, first break down this long SC
         // delimited list into indiviual table defs.

      StringTokenizer table_def_toks = new StringTokenizer(table_defs, ";");

      String table_def_temp = null;
      num_table_defs = 0;

      while (table_def_toks.hasMoreElements())
        {
         table_def_temp = (String) table_def_toks.nextElement();
         table_def_temp = table_def_temp.trim();

         StringTokenizer table_def_entry_tok = new StringTokenizer(table_def_temp, ":");

         String table_def_line_tok = null;

         // Each table def is type:name[:lookup table], missing parts are skipped.

         if (table_def_entry_tok.hasMoreElements())
           {
            table_def_line_tok = (String) table_def_entry_tok.nextElement();
            // def_type, def_name and num_table_defs share an index only while every def has both a
            // type and a name. A def with no name shifts later names down.
            def_type.addElement(table_def_line_tok.trim());
            if (table_def_entry_tok.hasMoreElements())
              {
               table_def_line_tok = (String) table_def_entry_tok.nextElement();
               def_name.addElement(table_def_line_tok.trim());
               if (table_def_entry_tok.hasMoreElements())
                 {
                  table_def_line_tok = (String) table_def_entry_tok.nextElement();
                  // A lookup is keyed by the def's position (num_table_defs), not by its type.
                  // Defs without a third part leave a gap that GetTableDefLookupTable reports as
                  // null.
                  def_lookup.put(new Integer(num_table_defs), table_def_line_tok.trim());
                  }
               }
            }
         // The count rises for every token, even one that added no type or name. Empty tokens are
         // never returned by StringTokenizer, so "a:b;;c:d" counts 2.
         num_table_defs++;
         } // end while - (big piece of code that loads the def structure)
}     // end if (table_defs != null)
      // +++++++  Parse Out the prefs into lines and cells +++++++++++++++++

      // The preference is a semi colon delimited list of lines, each of
      // which holds comma delimited values.

      String table_prefs = getProperty(TABLE_PREFS_PROP);
      if (table_prefs != null)
        {
         // first split up the lines and parse them out.
         StringTokenizer table_pref_line_toks = new StringTokenizer(table_prefs, ";");

         while (table_pref_line_toks.hasMoreElements())
            pref_lines.addElement(table_pref_line_toks.nextElement());
         }
       } //-load()

   /**
   * This method goes through the property list and creates an enumeration of
   * all tabled id elements entered in this property file
   *
   * @return Enumeration    The Enumeration object that was created.
   *
   */
   public Enumeration GetTableElements()
     {

      Enumeration pnames = null;
      Vector ids = new Vector(5);
      String prop = null;

      pnames = propertyNames();
      while (pnames.hasMoreElements())
        {

         prop = (String) pnames.nextElement();

         if (prop.startsWith(TABLE_ID_PROP))
            ids.addElement (prop);
         }
      return ids.elements();
     }

   /**
   * This method parses the name value string for the split token and returns the
   * first string for the split.  If this is not a split it returns 0.
   *
   * @param valuetype 	String	The string to parse to find if this is a split
   *				           	
   * @return int 	            The Index integer found (0 for not a split query)
   *
   */
   public int GetFirstSplitIndex (String valuetype)
	throws ArrayIndexOutOfBoundsException, NumberFormatException
	{
   int retval = 0;

	// Only values that start with "Split|" are parsed. For "Split|3-7" this returns 3, and any
	// other value returns 0.
	if ( valuetype.startsWith("Split|") )
	 {
    int hyphenloc = valuetype.indexOf("-");
    // Index 6 is the length of "Split|", so the number lies between that prefix and the first
    // hyphen.
    String numstr = valuetype.substring(6, hyphenloc);
	 retval = Integer.parseInt ( numstr );
    }

	return retval;
	}

   /**
   * This method is the same as GetFirstSplitIndex, but pulls the second
   * value of the split token instead of the first.
   *
   * @param valuetype 	String	The string to parse to find if this is a split
   *				           	
   * @return int 	The int position in the select string found (0 if 
   *				not found).
   *
   */
   public int GetSecondSplitIndex (String valuetype)
	throws ArrayIndexOutOfBoundsException, NumberFormatException
	{

   int retval = 0;

	if ( valuetype.startsWith("Split|") ) {
 	   int hyphenloc = valuetype.indexOf("-");
		// For "Split|3-7" this takes the text after the first hyphen and returns 7.
		String numstr = valuetype.substring ( hyphenloc + 1 );

		retval = Integer.parseInt ( numstr );

	 }
	return retval;
	}

   /**
   * This method should return the overall table name for this collector
   * invenotry TIF file.
   *
   * @return String	   The String of  the table name for this properties
   *                  file.
   *
   */
   public String GetTableName()
     {
      return tableName;
     }

   /**
   * This method returns the table version stored for a table id property.
   *
   * @param key 	The key name to look up in the table_id_ver table.
   *
   * @return String	The version string for this table id.
   *
   */
   public String GetTableIDVer(String key)
     {
      return (String) table_id_vers.get(key);
     }

   /**
   * This method returns the numeric table id for a table id property.
   *
   * @param key		The key name to look up in the table_ids table.
   *
   * @return Long	The Long version of the table id.
   *
   */
   public Long GetTableID(String key)
     {
      return (Long) table_ids.get(key);
     }



   /**
   * This method returns the number of table defs in this properties
   * file.
   *
   *
   * @return int	The number of table defs in this prop file
   *
   */
    public int GetNumberTableDefs()
      {

       return num_table_defs;

       }

   /**
   * This method returns the type of a given table def.
   *
   *
   * @param index                    The index to the type in the table.
   *
   * @return String			The type string for this table def.
   *
   */
   public String GetTableDefType(int index)
     {
      return (String) def_type.elementAt(index);
     }



   /**
   * This method returns the name of the field this table def
   * has for lookup.
   *
   * @param index                 The index to the field name in the table.
   *
   * @return String		The String of the property name  for this table def.
   *
   */
   public String GetTableDefName(int index)
     {
      return (String) def_name.elementAt(index);
     }


   /**
   * This method should return the name of the field lookup table for this
   * table def.
   *
   * @param index 		The integer index to the Hashtable of lookups in the table.
   *
   * @return String 	Lookup table name for a given table def, or null if none.
   *
   */
   public String GetTableDefLookupTable(int index)
     {
      // Keys are boxed Integers matching those stored in load, and a missing key means the def had
      // no lookup part.
      Object lookup = def_lookup.get(new Integer(index));

      if (lookup == null)
         return null;
      else
         return (String) lookup;
     }

   /**
   * This method returns true if the table preferences name a special
   * handler.
   *
   * @return boolean	Returns true if this table def needs a special handler
   *
    */
   public boolean RequiresSpecialHandling()
     {
      String handle = getProperty (TABLE_PREFS_PROP);
      // This is a plain substring test, so any occurrence of "Handler" in the TablePrefs value
      // counts.
      if (handle != null && handle.indexOf(HANDLER_PROP) >= 0) 
         return true;
      else
         return false;
        }

   /**
   * This method gets the name of any special handlers this table requires.
    *
    * @return String	The String handle to the special handler java object instance.
    * @see #RequiresSpecialHandling()
    */
   public String GetHandlerName() 
     {
      String handle = getProperty(TABLE_PREFS_PROP);
      if (handle != null && handle.indexOf(HANDLER_PROP) >= 0) 
         return handle.substring(HANDLER_PROP.length() + 1);
      else
         return null;
        }



   /**
   * This method returns the number of table preference lines.
   *
   * @return int 	            The int number of table preference
   *                          lines for this property file
   *
   */
    public int GetNumberTablePrefs()
      {
       return pref_lines.size();
       }

   /**
   * This method should return the number of entries in a given data
   * grouping line.
   *
   * @param index 	The line number of the preference line.
   *
   * @return int 	The number of entries in this line above
   *
   */
   public int GetNumberofEntriesinPrefLine(int index)
     {

      int cnt = 0;

      String tmp_pref_line = (String) pref_lines.elementAt(index);

      tmp_pref_line = tmp_pref_line.trim();

      // Token counting uses the same ",;" delimiters as the entry accessors, so the count matches
      // the highest valid index plus one.
      if (tmp_pref_line != null)
        {
         // count the entries of the line
         StringTokenizer temp_line_tok = new StringTokenizer(tmp_pref_line, ",;");
         while (temp_line_tok.hasMoreElements())
           {
            cnt++;
            temp_line_tok.nextElement();
            }
         }
      return cnt;
     }

   /**
   * This method returns the location part (the text before the first
   * colon) of an entry in a preference line.
   *
   * @param line 	The line number for lookup the location.
   * @param index	The position on the line for this call.
   *
   * @return String	The location for this line and cell in the table.
   *
    */
   public String GetPreferedDataTableEntryPosition(int line, int index)
     {
      String pref_line = (String) pref_lines.elementAt (line);
      // Commas and semicolons both split entries. Index counts only non-empty tokens, so
      // "1.2:A,,3.4:B" has B at index 1.
      StringTokenizer pref_line_tok = new StringTokenizer(pref_line, ",;");
      Vector temp_pref_vec = new Vector(3);

      while (pref_line_tok.hasMoreElements())
         temp_pref_vec.addElement(pref_line_tok.nextElement());

      String index_line_value = (String) temp_pref_vec.elementAt(index);
      int firstcolon = index_line_value.indexOf(":");
      if (firstcolon > 0)
        {
         // This returns the text before the first colon. For "2.5:TableX" it is "2.5".
         return index_line_value.substring(0, firstcolon);
         }
      else
         return null;
     } //-GetPreferedDataTableEntryPosition

   /**
   * This method returns the row part (before the period) of the
   * location of an entry as an integer.
   *
   * @param line  	The line number for lookup the location.
   * @param index	The position on the line for this call.
   *
   * @return int	The row of this line and cell, or -1 if it is not a number.
   *
   */
   public int GetPreferedDataTableEntryPositionRow(int line, int index)
     {
       Integer tempint;

       // First get the whole string
       String location = GetPreferedDataTableEntryPosition(line, index);

       // Parse out the row and return an integer
       int periodindex = location.indexOf(".");
       if (periodindex < 0)
         {
          TWGRas.error (16L,
                        "The Property file " + filename +
        " has a bad row index: " + location);
          return -1;
          }
       // The row is the text before the first period. For "2.5" it is 2. A non-number is logged
       // and gives -1.
       String rowstr = location.substring(0, periodindex);
       rowstr = rowstr.trim();
       try
         {
          tempint = new Integer(rowstr);
          }
       catch (NumberFormatException e)
         {
          TWGRas.error (16L,
                        "The Property file " + filename +
        " has a bad row index: " + location);
          return -1;
          }
       return tempint;
      }

   /**
   * This method returns the column part (after the period) of the
   * location of an entry as an integer.
   *
   * @param line  	The line number for lookup the location.
   * @param index	The position on the line for this call.
   *
   * @return int	The column of this line and cell, or -1 if it is not a number.
   *
   */
   public int GetPreferedDataTableEntryPositionCol(int line, int index)
     {
       Integer tempint;

       // First get the whole string
       String location = GetPreferedDataTableEntryPosition(line, index);

       // Parse out the column and return an integer
       int periodindex = location.indexOf(".");
       // The column is the text after the first period. For "2.5" it is 5. With no period, the
       // whole location is parsed.
       String colstr = location.substring(periodindex + 1);
       colstr = colstr.trim();
       try
         {
          tempint = new Integer(colstr);
          }
       catch (NumberFormatException e)
         {
          TWGRas.error (16L,
                        "The Property file " + filename +
        " has a bad row index: " + location);
          return -1;
          }
       return tempint;
      }

   /**
   * This method returns the data table part (the text after the first
   * colon) of an entry in a preference line.
   *
   * @param line 	The line number for lookup the location.
   * @param index	The position on the line for this call.
   *
   * @return String	The String of a data table for this given location.
   *
   */
   public String GetPreferedDataTable(int line, int index)
     {
      String pref_line = (String) pref_lines.elementAt (line);
      // This line is trimmed before splitting, while GetPreferedDataTableEntryPosition splits it
      // untrimmed, so the first and last tokens may differ by whitespace.
      pref_line = pref_line.trim();
      StringTokenizer pref_line_tok = new StringTokenizer(pref_line, ",;");
      Vector temp_pref_vec = new Vector(3);

      while (pref_line_tok.hasMoreElements())
         temp_pref_vec.addElement(pref_line_tok.nextElement());

      String index_line_value = (String) temp_pref_vec.elementAt(index);

      int firstcolon = index_line_value.indexOf(":");

      if (firstcolon != 0)
         return index_line_value.substring(firstcolon + 1);
      else
         return null;
     }

   /**
   * This method looks in the tabal prefs to see if there are any 
   * wild cards for this table id gathering
   *
   *
   * @return boolean True if the table preferences contain a wildcard
   *
   */
   public boolean HasWildcards()
     {
      String table_prefs = getProperty(TABLE_PREFS_PROP);
      // Any "*" anywhere in TablePrefs counts as a wildcard, including inside a handler name.
      if (table_prefs != null && table_prefs.indexOf("*") >= 0)
         return true;
      else
         return false;
     }

   /**
   * Always returns null.
   *
   * @return String
   */
   public String GetUpdateVersionbyPlatform(String platform)
     { return null; }

   private Vector memoLine(Vector memo, int i, int j)
     {
      if (memo.size() <= i)
         memo.setSize(i + 1);
      if (memo.elementAt(i) == null)
         memo.setElementAt(new Vector(3), i);
      Vector line = (Vector) memo.elementAt(i);
      if (line.size() <= j)
         line.setSize(j + 1);
      return line;
     }

   /**
   * This method should try to see if the property of these dimensions
   * have been found before.  If it can find the hit it just gets it,
   * if not it calls the other one to look for this property.
   *
   * @param i		The line number for lookup the location.
   * @param j		The position on the line for this call.
   *
   * @return int  The Column position of this cell
   *
   * @see #GetPreferedDataTableEntryPositionCol
   *
   */
   public int memoizedGetPreferedDataTableEntryPositionCol(int i, int j)
     {
      Integer lookup_int = null;
      // The cache grows to cover line i and entry j. Unfilled slots stay null and mean "not yet computed".
      Vector line_vec = memoLine(memo_vec, i, j);
      // Each line slot holds a vector keyed by the entry position j.
      if ((lookup_int= (Integer) line_vec.elementAt(j)) != null)
         return lookup_int.intValue();
     else
       {
        int result = GetPreferedDataTableEntryPositionCol(i, j);
        line_vec.setElementAt(new Integer(result), j);
        return result;
        }
     }

    /**
   * This method should try to see if the property of these dimensions
   * have been found before.  If it can find the hit it just gets it,
   * if not it calls the other one to look for this property.
   *
   * @param i		The line number for lookup the location.
   * @param j		The position on the line for this call.
   *
   * @return String  The location of this cell
   *
   * @see #GetPreferedDataTableEntryPosition
   *
   */
   public String memoizedGetPreferedDataTableEntryPosition(int i, int j)
     {
      Vector line_vec = memoLine(memopos_vec, i, j);
      // A null result is not cached, so an entry whose lookup returned null is computed again on
      // every call.
      if (line_vec.elementAt(j) != null)
         return (String) line_vec.elementAt(j);
      else
        {
         String result = GetPreferedDataTableEntryPosition(i, j);
         line_vec.setElementAt(result, j);
         return result;
         }
     }

    /**
    * This method should try to see if the property of these dimensions
    * have been found before.  If it can find the hit it just gets it,
    * if not it calls the other one to look for this property.
    *
    * @param i		The line number for lookup the location.
    * @param j		The position on the line for this call.
    *
    * @return String  The data table of this cell
    *
    * @see #GetPreferedDataTable
    *
    */
   public String memoizedGetPreferedDataTable(int i, int j)
      {
       Vector line_vec = memoLine(memotable_vec, i, j);
       if (line_vec.elementAt(j) != null)
          return (String) line_vec.elementAt(j);
       else
         {
          String result = GetPreferedDataTable(i, j);
          line_vec.setElementAt(result, j);
          return result;
          }
	}
   /**
   * 
   * This method returns the number of entries in a preference line,
   * caching the result per line.
   *
   * @param i		The line number of the preference line.
   *
   * @return int  The number of entries in this line
   *
   * @see #GetNumberofEntriesinPrefLine
   *
   */
   public int memoizedGetNumberofEntriesinPrefLine(int i)
     {
      // The entry count depends only on the line, so caching it per line gives the same answer as
      // the direct call.
      if (memopref_vec.size() <= i)
         memopref_vec.setSize(i + 1);
      if (memopref_vec.elementAt(i) != null)
         return ((Integer) memopref_vec.elementAt(i)).intValue();
     else
       {
        int result = GetNumberofEntriesinPrefLine(i);
        memopref_vec.setElementAt(new Integer(result), i );
        return result;
        }
     }

}     // end of class TWGInvTicCollectorProperties
