/*
 * Fetches inventory column values for a set of managed objects through an asynchronous database
 * query and stores them in columnMap, one string array per object id. sendCommand builds the query
 * from columnIdList, whose entries have the form "TABLE.COLUMN", and registers this object as the
 * completion listener. readValuesFromCommand unpacks the reply. The query object travels inside
 * the command as input parameter 0, so the reply side recovers the requested ids from its filter
 * rather than from a field.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGDbColumnFilter;
import com.syrerio.twg.engine.TWGDbCreateQueryCmd;
import com.syrerio.twg.engine.TWGDbIntegerColumnFilter;
import com.syrerio.twg.engine.TWGDbQueryField;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDbResultSet;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.log.TWGRas;

import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * InventoryDetailsColumnMap is a specialized DetailsColumnMap that
 * is used for inventory columns on SQL columns.
 * 
 */
public class InventoryDetailsColumnMap extends DetailsColumnMap {

	protected int getMaxMoidsMissingValues() { return 200; } 

    // send command for this type of class
    protected void sendCommand (IntValueSet moidIntValueSet) {

    	try {
    		Vector selectFields = new Vector();

    	    // The first entry's table supplies the object-id column that leads the select list and
    	    // drives the filter. So columnIdList must be non-empty and each entry must contain a
    	    // dot; otherwise the exception is caught below and nothing is sent.
    	    String first = (String)columnIdList.get(0);
    	    String firstTable = first.substring(0, first.indexOf('.'));
    	    selectFields.addElement(new TWGDbQueryField(firstTable, "MANAGED_OBJ_ID"));

    	    Iterator it = columnIdList.iterator();
    	    StringTokenizer st;
    		// Each entry is split on dots, with the first two tokens taken as table and column;
    		// result column i+2 later maps to entry i.
    		while (it.hasNext()) {
    	    	st = new StringTokenizer((String)it.next(), ".");
    	    	selectFields.addElement(new TWGDbQueryField(st.nextToken(), st.nextToken()));
    	    }
    	    
		  	// Create the where clause for querying the inventory
		  	TWGDbColumnFilter filter = new TWGDbIntegerColumnFilter(
		  			firstTable, 
		  			"MANAGED_OBJ_ID", 
		  			"=", 
		  			moidIntValueSet.GetValues());
		  	
		  	// Use this to create an inventory query
		  	TWGDbQueryParms queryParms = new TWGDbQueryParms(selectFields, "TWGSERVER");
		  	queryParms.setDefault(false);
		  	queryParms.setSavedQuery(false);
		  	queryParms.setTranslateValues(false);
		  	queryParms.setColumnFilter(filter);
		  	TWGDbCreateQueryCmd dbCreateQueryCmd = new TWGDbCreateQueryCmd(queryParms);

		    Command queryCmd = new Command(TWGDbCreateQueryCmd.TWG_DB_CREATE_RUN_QUERY_CMD);
		    queryCmd.SetDestinationAddress("TWGDbQuery");
		    queryCmd.AddObjectAsInputParm(dbCreateQueryCmd);
		    queryCmd.setCommandCompleteListener(this);
		    TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(queryCmd);
		    
		    TWGRas.debug(1, "Inventory requested at " + new Date());
	    }catch (Exception e) {
	    	System.out.println("problem sending inventory command");
	    	e.printStackTrace();
	    }

    }
    
    protected void readValuesFromCommand (Command cmd) {
    	try {
	    	TWGRas.debug(1, "Inventory received at " + new Date() + ": rc=" + Long.toHexString(cmd.ReturnCode()) + (cmd.ReturnCode() == 0L ? "" : " - " + Command.ReturnCodeToString(cmd.ReturnCode())));

	    	if (cmd.ReturnCode() == 0L) {
		    	TWGDbCreateQueryCmd dbCreateQueryCmd = (TWGDbCreateQueryCmd)cmd.GetObjectFromInputParm(0);
		    	TWGDbQueryParms queryParms = dbCreateQueryCmd.getQueryParms();
		    	TWGDbColumnFilter filter = queryParms.getColumnFilter();
		    	// The list is cloned so that removing answered ids leaves the filter's own list
		    	// unchanged; whatever remains after the loop are the ids that returned no row.
		    	@SuppressWarnings("unchecked")
		    	Vector<Integer> requestedIds = (Vector<Integer>)filter.getValuesAsObject().clone();
		    	
	            TWGDbResultSet rs = (TWGDbResultSet)cmd.GetObjectFromOutputParm(0);
	            
	            while (rs.next()) {
	            	// Boxing to Integer selects Vector.remove(Object), which removes the id value
	            	// rather than the element at that index.
	            	requestedIds.remove(new Integer(rs.getInt(1)));
	            	
	            	String[] oldCols = null;
	            	Object oldColsObject = columnMap.get(new Long(rs.getInt(1)));
	            	if (oldColsObject instanceof String[]) {
	            		oldCols = (String[])oldColsObject;
	            	}
	            	
	            	// Column 1 holds the object id, so the array has one slot per requested
	            	// column.
	            	String[] cols = new String[rs.getColumnCount() - 1];
	            	for (int i = 0; i < cols.length; i++) {
	            		cols[i] = rs.getString(i + 2);

	                	analyzeSortType(i, cols[i]);

	            		// An object can have several rows. When an earlier non-empty value exists,
	            		// a non-empty new value is appended on its own line: "A" then "B" gives
	            		// "A\n B", while an empty new value keeps "A".
	            		if (oldCols != null && oldCols[i] != null && oldCols[i].length() > 0) {
	            			if (cols[i] != null && cols[i].length() > 0) {
		            			StringBuffer newCol = new StringBuffer(oldCols[i]);
		            			newCol.append("\n ");
		            			newCol.append(cols[i]);
		        	    		cols[i] = newCol.toString();
	            			}
	            			else {
	            				cols[i] = oldCols[i];
	            			}
	            		}
	            	}
	            	
	            	synchronized(this) {
	                	columnMap.put(new Long(rs.getInt(1)), cols);
	            	}
	            }	    	

	            Iterator it = requestedIds.iterator();
	            while (it.hasNext()) {
	            	// Ids that returned no row get an all-empty array sized to columnIdList, so
	            	// every requested object ends up with an entry.
	            	String[] cols = new String[columnIdList.size()];
	            	for (int i = 0; i < cols.length; i++) {
	            		cols[i] = new String("");
	            	}
                	columnMap.put(new Long(((Integer)(it.next())).intValue()), cols);
	            }	    	
	    	}
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}

    }
    
}
