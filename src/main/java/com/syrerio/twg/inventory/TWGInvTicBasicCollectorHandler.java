/*
 * Turns gathered TIC tables into database rows for one managed object, following the table
 * definitions in a collector properties object. initInvCollectorHandler loads a Properties file
 * for each "Look" or "HexLook" definition into lookuphash, keyed by file name. processGatheredData
 * builds one row per TIC row in wildcard mode, or a single row otherwise, and converts each
 * attribute by its type string, using LookUpString to map raw values through the loaded files.
 * Kept rows go to the database as one replace command, and if there are none a table delete is
 * queued. termInvCollectorHandler nulls lookuphash, so lookups that name a file only work between
 * init and term.
 */
package com.syrerio.twg.inventory;

import com.syrerio.tic.TicTable;
import com.syrerio.tic.TicTableAttrib;
import com.syrerio.tic.TicTableRow;
import com.syrerio.tic.tic_data_type_value;
import com.syrerio.twg.engine.TWGDbDates;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGDbStoreRowsCmd;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/***************************************************************************
This is the Default Inv Collector Handler for products that just want to
plugin and go.  It loads the lookup tables named by the table definitions
and processes the TIC data according to the rules inside the files.
****************************************************************************/
public class TWGInvTicBasicCollectorHandler extends TWGInvTicCollectorHandler {
    /**
     * Ends with a separator, so a lookup file name from a table definition can be appended
     * directly to form the full path.
     */
    public static String DATADIR = TWGEnvironment.getProdDataDirectory() + File.separator + "inventory" +
            File.separator + "twginv" + File.separator;
    public static String DEFAULT_STRING = "";
    /**
     * Return code when the properties give no table name; 0 means success for every handler
     * method.
     */
    public static int UNKNOWN_TABLE_NAME = 0x10;
    /**
     * Return code when a lookup table definition gives no file name.
     */
    public static int FILE_LOAD_FAILURE = 0x100;

    /**
     * Maps a lookup file name to its loaded Properties; filled by initInvCollectorHandler and read
     * by LookUpString.
     */
    private Hashtable lookuphash;

    public TWGInvTicBasicCollectorHandler() {
        super();
    	lookuphash = new Hashtable(3);
    }

    public int initInvCollectorHandler (TWGInvTicCollectorProperties invpfile,
                                        TWGInvTicTableHandler tictables, int objId,
                                        TWGInvTicCollector collector) throws TWGInvTicCollectorException
    {
    	if(TWGRas.isTraceINVENTORY)
    		TWGRas.debug(16L, "Initializing the Collector Handler. (Basic Handler)");

        // Only "Look" and "HexLook" definitions need a file; every other type is passed over here.
        for( int i = 0; i < invpfile.GetNumberTableDefs(); i++) {
        	String valuetype = invpfile.GetTableDefType(i);
        	valuetype.trim();

        	if (valuetype.equals("Look") || valuetype.equals("HexLook") ){
        		Properties tempprop = new Properties();

        		String filename = invpfile.GetTableDefLookupTable(i);
        		if(TWGRas.isTraceINVENTORY)
        			TWGRas.debug(16L, "Looking for file "+DATADIR+filename);

	            try {
	                // A null file name stops the whole init with FILE_LOAD_FAILURE, so later
	                // definitions are not loaded, while files already loaded stay in the hash.
	                if (filename != null) {
						FileInputStream invfile = new FileInputStream(DATADIR+filename);
						if (invfile != null) {
							tempprop.load(invfile);
							if(TWGRas.isTraceINVENTORY)
								TWGRas.debugH(16L, "Adding lookup table "+filename+" to our list");
							// Two definitions naming the same file load it twice, and the second
							// load replaces the first entry.
							lookuphash.put(filename, tempprop);
							invfile.close();
						} else {
							throw new IOException(DATADIR+filename+"not found.");
						}
	                }else{
	            		return FILE_LOAD_FAILURE;
	                }
	            }catch (IOException iox) {
	            	iox.printStackTrace();
					if(TWGRas.isTraceINVENTORY)
						TWGRas.error(16L, "TWGInvTicBasicCollector load of lookup table failed.", iox);
                }
        	}
        }

        return 0;
    }


    public int termInvCollectorHandler () throws TWGInvTicCollectorException {
    	if(TWGRas.isTraceINVENTORY)
    		TWGRas.debug(16L, "termInvCollectorHandler Called. (For Basic Handler.)");
        lookuphash = null;

        return 0;
    }

    public int processGatheredData (TWGInvTicCollectorProperties invpfile,
                                    TWGInvTicTableHandler tictables, int objId,
                                    TWGInvTicCollector collector) throws TWGInvTicCollectorException
    {
    	if(TWGRas.isTraceINVENTORY)
    		TWGRas.debug(16L, "Starting the Main Tic Processing routine.");
    	// Without a table name no rows can be built, so nothing is processed.
    	String tablename = invpfile.GetTableName();
    	if (tablename == null) {
    		return UNKNOWN_TABLE_NAME;
    	}

    	boolean haswildcards = invpfile.HasWildcards();
    	// Without wildcards exactly one row is built from fixed row positions.
    	int numrows=1;

    	if (haswildcards == true) {
    		boolean finished = false;

	    	// The row count comes from the first table element whose TIC table exists; if none
	    	// exists numrows ends at 0, no row is built, and the delete path runs.
	    	Enumeration tableelements = invpfile.GetTableElements();

	    	while (tableelements.hasMoreElements() && !finished) {
	            String tablestr = (String) tableelements.nextElement();
	            Long tableid = invpfile.GetTableID(tablestr);
	            TicTable temptable = tictables.GetTicTable(tableid, invpfile.GetTableIDVer(tablestr));
	            if( temptable != null) {
	            	numrows = temptable.getNumRows();
	            	finished = true;
	            }else{
	            	numrows = 0;
	            }
	    	}
    	}

    	if(TWGRas.isTraceINVENTORY)
    		TWGRas.debugH(16L, "Number of row to process : "+numrows);

    	TWGDbStoreRow row = null;
    	// Collects the kept rows so they all reach the database in a single command.
    	TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(objId);
    	TWGDbStoreRowsCmd dbRowsCmd = new TWGDbStoreRowsCmd(objId);

    	// Each pass builds one row; in wildcard mode rowcnt is also the TIC row index read from
    	// every source table.
    	for(int rowcnt = 0; rowcnt<numrows; rowcnt++){
        	row = new TWGDbStoreRow(tablename);
        	// The object ID is always the first column, which is why the check below asks for more
        	// than one column.
        	row.addColumnValue("MANAGED_OBJ_ID", objId);

        	for(int i = 0; i < invpfile.GetNumberTableDefs(); i++) {
        		String valuetype = invpfile.GetTableDefType(i);

        		// The entries on a preference line are alternative sources tried in order; the
        		// first one that yields a non-null attribute ends the search for this column
        		// through the break statements, even if no value was added.
        		for (int j=0; j < invpfile.memoizedGetNumberofEntriesinPrefLine(i); j++) {
        			String tabletosearch;
        			if (haswildcards == true){
        				invpfile.memoizedGetPreferedDataTableEntryPosition(i,j);
        				tabletosearch = invpfile.memoizedGetPreferedDataTable(i, j);
        			}else{
        				invpfile.GetPreferedDataTableEntryPosition(i,j);
        				tabletosearch = invpfile.GetPreferedDataTable(i, j);
        			}

        			Long table_id = invpfile.GetTableID(tabletosearch);
        			TicTable temptable = tictables.GetTicTable(table_id,invpfile.GetTableIDVer(tabletosearch));
        			// A missing or empty source table lets the search move on to the next entry.
        			if( temptable != null && temptable.getNumRows() > 0) {
        				int row_loc = 0;

        				if(haswildcards == true) {
        					// Wildcard rows read the same index from each source; otherwise the
        					// definition fixes the row.
        					row_loc = rowcnt;
        				}else{
        					row_loc = invpfile.GetPreferedDataTableEntryPositionRow(i,j);
        				}

        				TicTableRow tempticrow = temptable.getRow(row_loc);
        				if (tempticrow != null) {
        					int col_loc =-1;

        					// Only the first entry in wildcard mode takes its column from the
        					// memoized accessor.
        					if(haswildcards == true && j==0) {
        						col_loc = invpfile.memoizedGetPreferedDataTableEntryPositionCol(i,j);
        					}else{
        						col_loc = invpfile.GetPreferedDataTableEntryPositionCol(i,j);
        					}

        					TicTableAttrib tempticattrib = null;
        					tempticattrib = tempticrow.getAttrib(col_loc);
        					if ( tempticattrib != null ){
        						Object obj_value = tempticattrib.getValue();
        						if (obj_value != null) {
        						    // The type string picks the conversion; each branch adds at
        						    // most one column, named by the table definition, and then
        						    // leaves the entry loop.
        						    if (valuetype.equals("Int")) {
        						        // get numeric value from data packet
        						        tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        						        int intvaltoadd = tdtv.intValue();
        						    	row.addColumnValue(invpfile.GetTableDefName(i), intvaltoadd);
        						    	break;
        						    }
        						    if (valuetype.equals("Str")) {
        						    	tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        						    	String strtoadd = tdtv.toString();
        						    	row.addColumnValue(invpfile.GetTableDefName(i), strtoadd);
        						    	break;
        						    }
        						    // Integer division by 1024 truncates, so "5242880" gives 5120,
        						    // and "1000" gives 0.
        						    if (valuetype.equals("Str2Int1K")) {
        						    	tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        						    	// get numeric value from data packet
        						    	String tocon = tdtv.toString();
        						    	// A value that is not numeric leaves this column out of
        						    	// the row.
        						    	try {
        						    		Long mylong = new Long(tocon);
        						    		Integer myint = new Integer((int)(mylong.longValue()/1024));
        						    		row.addColumnValue(invpfile.GetTableDefName(i), myint.intValue());
        						    	}catch(NumberFormatException e) {
        									if(TWGRas.isTraceINVENTORY)
        										TWGRas.error(16L, "Can't Convert: "+tdtv.toString()+"/1024 to an integer.");
        								}
        						    	break;
        						    }
        						    // "5242880" divided by 1048576 gives 5, and anything under
        						    // 1048576 gives 0.
        						    if (valuetype.equals("Str2Int1M")) {
        						    	tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        						    	// get numeric value from data packet
        						    	String tocon = tdtv.toString();
        						    	try {
        						    		Long mylong = new Long(tocon);
        						    		Integer myint = new Integer((int)(mylong.longValue()/(1024*1024)));
        						    		row.addColumnValue(invpfile.GetTableDefName(i), myint.intValue());
        						    	}catch(NumberFormatException e) {
        									if(TWGRas.isTraceINVENTORY)
        										TWGRas.error(16L, "Can't Convert: "+tdtv.toString()+"/1048576 to an integer.");
        								}
        						    	break;
        						    }
        						    if (valuetype.equals("Int2Str")) {
        						    	// get numeric value from data packet
        						    	tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        						    	int intvaltoadd = tdtv.intValue();

        						    	String strtoadd = Integer.toString(intvaltoadd);
        						    	row.addColumnValue(invpfile.GetTableDefName(i), strtoadd);
        						    	break;
        						    }
        						    if (valuetype.equals("Short")) {
        						    	// get numeric value from data packet
        						    	tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        						    	short shrttoadd = tdtv.shortValue();
        						    	row.addColumnValue(invpfile.GetTableDefName(i), shrttoadd);
        						    	break;
        						    }
        						    // Date values are stored as GMT strings built by TWGDbDates.
        						    if (valuetype.equals("Datetime")) {
       						        	tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        						    	String dateString = TWGDbDates.toGMTDatetimeString(tdtv.dateValue());
        						    	row.addColumnValue(invpfile.GetTableDefName(i), dateString);
        						    	break;
        						    }
        						    if (valuetype.equals("Date")) {
       						        	tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        						    	String dateString = TWGDbDates.toGMTDateString(tdtv.dateValue());
        						    	row.addColumnValue(invpfile.GetTableDefName(i), dateString);
        						    	break;
        						    }

        						    // lookup table
        						    if (valuetype.equals("Look")) {
        						    	// The raw value's string form is the key into the lookup
        						    	// file.
        						    	String lookupindex = obj_value.toString();
        						    	row.addColumnValue(invpfile.GetTableDefName(i), LookUpString(lookupindex, (invpfile.GetTableDefLookupTable(i))));
        						    	break;
        						    }
        						    // straight string to int
        						    if (valuetype.equals("Str2Int")) {
        						    	tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        						    	// get numeric value from data packet
        						    	String tocon = tdtv.toString();
        						    	try {
        						    		Integer myint = new Integer(tocon);
        						    		row.addColumnValue(invpfile.GetTableDefName(i), myint.intValue());
        						    	}catch(NumberFormatException e) {
        									if(TWGRas.isTraceINVENTORY)
        										TWGRas.error(16L, "Can't Convert: "+tdtv.toString()+" to an integer.");
        								}
        						    	break;
        						    }
        						    if (valuetype.equals("Dbl")) {
        						        tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        						        double dblvaltoadd = tdtv.doubleValue();

        						        row.addColumnValue(invpfile.GetTableDefName(i), dblvaltoadd);
        						        break;
        						    }

        						    if (valuetype.equals("RelPath")) {
        						        tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        						        // keep only the part after the last backslash
        						        String toChange = tdtv.toString();
        						        // "C:\dir\app.exe" gives "app.exe"; with no backslash
        						        // lastsep is -1, so the whole string is kept.
        						        int lastsep = toChange.lastIndexOf("\\");
        						        toChange = toChange.substring(lastsep + 1);
        						        row.addColumnValue(invpfile.GetTableDefName(i), toChange);
        						    	break;
        						    }
        						    // The indices are read from the type string itself, and
        						    // substring excludes the end, so indices 2 and 5 on "ABCDEFG"
        						    // give "CDE"; bad indices or an unparsable directive are
        						    // logged and the column is omitted.
        						    if (valuetype.startsWith("Split")) {
        						        try {
        							        int firstindex = invpfile.GetFirstSplitIndex(valuetype);
        							        int secondindex = invpfile.GetSecondSplitIndex(valuetype);
        							        tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        							        String toChange  = tdtv.toString();

        						            row.addColumnValue(invpfile.GetTableDefName(i), toChange.substring(firstindex,secondindex));
        						        }catch(NullPointerException npe) {
        						        	TWGRas.debug(16L, "Bad split directive in *.TWGInventory table.",npe);
        						        }catch(IndexOutOfBoundsException iobe) {
        						        	TWGRas.debug(16L, "Bad split directive in *.TWGInventory table.",iobe);
        						        }catch(NumberFormatException e) {
        						        	TWGRas.debug(16L, "Bad split directive in *.TWGInventory table.",e);
        						        }
        						        break;
        						    }
        						    // 255 becomes "ff", then "FF", as the key; a negative value
        						    // gives 16 hex digits from its two's complement form.
        						    if (valuetype.equals("HexLook")) {
        						        tic_data_type_value tdtv = (tic_data_type_value )obj_value;
        						        long longlookup = tdtv.longValue();
        						    	String lookupindex = Long.toHexString(longlookup);
        						    	lookupindex = (lookupindex.toUpperCase()).trim();
        						    	row.addColumnValue(invpfile.GetTableDefName(i), LookUpString(lookupindex, invpfile.GetTableDefLookupTable(i)));
        						    	break;
        						    }

        							// An unknown type adds nothing, but the break below still ends
        							// the search for this column.
        							if(TWGRas.isTraceINVENTORY)
        								TWGRas.error(16L, "Unknown Row Type:"+valuetype);
        						}
        						// An attribute with a null value also ends the search without
        						// adding a column.
        						break;
        					}
        				}
        			}
        		}
        	}


        	/* check if created a valid row */
        	if( row.getColumns().size() > 1) {
        		// Only rows with at least one data column besides MANAGED_OBJ_ID are kept.
        		dbCmd.addRow(row);
        	}
    	}
        // check cmd for rows to send to db
        if (dbCmd.getNumRows() > 0) {
        	if(TWGRas.isTraceINVENTORY)
        		TWGRas.debug(16L, "Sending the data of "+tablename+" to the database.");
			// Every kept row for this table is sent in one replace command.
			collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
        }else{
			if(TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "No data from "+tablename+" to send to the database, deleting any old data.");
			// With no rows the object's old data for this table is queued for deletion, so stale
			// entries do not remain.
			collector.AddTableDelete( objId, tablename);
        }
    	return 0;
    }

    /**
     * Returns the mapped value, or the index itself when no file is named, the file did not load,
     * or the key is absent; if a file maps "3=Desktop", then "3" gives "Desktop" and "9" gives
     * "9".
     */
    public String LookUpString(String index, String filename) {
    	if (filename == null) {
    		return index;
    	}

    	Properties lookup = (Properties) lookuphash.get(filename);
    	if(lookup != null){
    		String strfnd = lookup.getProperty(index);
    		if (strfnd == null) {
    			return index;
    		}else{
    			return strfnd;
    		}
    	}else{
    		return index;
    	}
    }
}
