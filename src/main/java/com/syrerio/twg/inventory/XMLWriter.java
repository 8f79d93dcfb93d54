/*
 * Builds a DOM document from a database result set and can write such a document to a file.
 * writeXML creates a root element carrying the query name and console and server version strings.
 * It then adds a header row with one cell per entry of the result set's column list, followed by
 * one row element per result row whose cells hold the escaped value, type, table token and column
 * token. filterString does that escaping. writeDOMTree serializes any document through
 * DOMTreeBuilder to a path whose name ends in xml.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbQueryColumn;
import com.syrerio.twg.engine.TWGDbResultSet;
import com.syrerio.twg.engine.TWGDbResultSetMetaData;
import com.syrerio.twg.guilibs.DOMTreeBuilder;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * This class puts data from the database into XML format using DOM.
 * 
 */
public class XMLWriter
{

	/**
	 * Name of the root element and of the three attributes set on it.
	 */
	public static final String INVENTORY_DB_RESULTS_SET_DATA = "InventoryResultSetData";
	public static final String CONSOLE_EXPORT_VERSION = "ConsoleExportVersion";
	public static final String SERVER_DATA_VERSION = "ServerDataVersion";
	public static final String QUERY_NAME = "QueryName";

	/**
	 * Element names for the header row and cell and for each data row and cell.
	 */
	public static final String TABLE_HEADER_ROW = "TableHeaderRow";
	public static final String TABLE_HEADER_CELL = "TableHeaderCell";
	public static final String TABLE_ROW ="TableRow";
	public static final String TABLE_COLUMN_CELL = "TableColumnCell";

	/**
	 * Attribute names set on header cells; TABLE_TOKEN, COLUMN_TOKEN and COLUMN_TYPE are also
	 * reused on data cells.
	 */
	public static final String TABLE_TOKEN = "TableTokenName";
	public static final String COLUMN_TOKEN = "ColumnTokenName";
	public static final String TABLE_DISPLAY = "TableDisplayName";
	public static final String COLUMN_DISPLAY = "ColumnDisplayName";
	public static final String COLUMN_TYPE = "ColumnType";
	public static final String COLUMN_ID = "ColumnID";
	
	public static final String COLUMN_REAL_NAME = "ColumnRealName";

	public static final String CELL_VALUE = "CellValue";

	/**
	 * Returns true or throws. Only the suffix is checked, case-sensitively, for "xml" or "XML":
	 * "a.xml" and "axml" pass, while "a.Xml" is logged and rejected with IllegalArgumentException
	 * before any file is opened.
	 */
	public static boolean writeDOMTree(Document doc,
											 String path)
	throws IOException
	{
		if (!path.endsWith("xml") && !path.endsWith("XML") ) {
            TWGRas.error(16L, "XMLWriter:writeDOMTree: path does not end with .xml!");
			throw new IllegalArgumentException("XMLWriter:writeDOMTree: path does not end with .xml!");			
		}
        if (TWGRas.isTraceINVENTORY) 
            TWGRas.debug(16L, "XMLWriter:writeDOMTree: path ends with .xml!");
		
                  
		DOMTreeBuilder domTree;
		FileWriter out;
		
		domTree = new DOMTreeBuilder();
		out = new FileWriter(path);
		// The encoding passed to printDOMTree is "UTF-8" only when the default locale's language
		// is Japanese and the platform is UNIX; otherwise null is passed.
		String loc = null;
    	if (Locale.JAPANESE.getLanguage()
             .equals(Locale.getDefault().getLanguage()) && TWGEnvironment.isUNIX())
    		loc = new String("UTF-8");
		domTree.printDOMTree(doc, out, null, loc);
		out.close();
		return true;
	}

    /**
     * Replaces the five XML special characters with decimal character references and copies every
     * other char unchanged. For example, a<b&c becomes a&#60;b&#38;c. A null argument throws
     * NullPointerException.
     */
    public static String filterString(String mystring)
    {
    	String temp = new String();

    	// An empty input skips the loop and returns an empty string.
    	for(int i = 0; i< mystring.length(); i++)
    	{
    		switch(mystring.charAt(i))
    		{
    			case '<':
    				temp = temp.concat("&#60;");
    				break;
    			case '>':
    				temp = temp.concat("&#62;");
    				break;
    			case '"':
    				temp = temp.concat("&#34;");
    				break;
    			case '\'':
    				temp = temp.concat("&#39;");
    				break;
    			// Ampersands are escaped like the other four, so an existing reference is escaped
    			// again: "&lt;" becomes "&#38;lt;".
    			case '&':
    				temp = temp.concat("&#38;");
    				break;
    			default:
    				temp = temp.concat(String.valueOf(mystring.charAt(i)));
    				break;
    		}//end switch
    	}
    	return temp;
    }

    /**
     * Returns null if the DOM implementation class cannot be loaded or instantiated. A database or
     * cast failure while reading rows is logged inside, so the header and any rows already built
     * are still attached. Any other exception is logged, and the document is returned without its
     * root element.
     */
    public static Document writeXML(String rootName,
                                    TWGDbResultSet data, Locale locale)
    {
        if (TWGRas.isTraceINVENTORY) 
            TWGRas.debug(16L, "XMLWriter.writeXML()");
        Document doc = null;

        try
        {
            // The DOM implementation is created reflectively by class name, so a missing class
            // ends in the ClassNotFoundException or InstantiationException catch with doc still
            // null.
            Class c = Class.forName("org.apache.xerces.dom.DocumentImpl");
            doc = (Document)c.newInstance();

            data.getColumnTypes();

			//get column list
            Vect dbqcolumns = data.getColumns();
			
            int colCount = data.getColumnCount();
            int dbqcCount = dbqcolumns.size();
            if (colCount == dbqcCount &&
            		TWGRas.isTraceINVENTORY)
            {
                TWGRas.debug(16L, "writeXML: colCount=" + colCount + ", dbqCount" + dbqcCount);
            }

            //create xml data node
            Element rootElement = doc.createElement(INVENTORY_DB_RESULTS_SET_DATA);
            
            // A null query name becomes an empty string, so the QueryName attribute is always
            // present.
            if (rootName == null)
            	rootName = "";
            rootElement.setAttribute(QUERY_NAME, rootName);
            rootElement.setAttribute(XMLWriter.CONSOLE_EXPORT_VERSION, TWGConVersion.getConsoleVersionString());
            rootElement.setAttribute(XMLWriter.SERVER_DATA_VERSION, TWGConVersion.getServerVersionString());
            Element headerRowElement = doc.createElement(TABLE_HEADER_ROW);

            // cycle through result set meta data columns adding appropriate info to xml doc
            for (int colIndex=0; colIndex<dbqcCount; colIndex++)
            {

                // get a column object that corresponds to the database results column
                TWGDbQueryColumn dbqc = (TWGDbQueryColumn)dbqcolumns.elementAt(colIndex);

                // create data node for all required data from dbqc
                Element headerCellElement = doc.createElement(TABLE_HEADER_CELL);

                // Header cells are counted from the column list's size, while each data row is
                // counted from getColumnCount(); the two counts are compared only for the debug
                // message.
                headerCellElement.setAttribute(XMLWriter.TABLE_TOKEN, dbqc.getTableTokenName());
                headerCellElement.setAttribute(XMLWriter.TABLE_DISPLAY, dbqc.getTableDisplayName());

                headerCellElement.setAttribute(XMLWriter.COLUMN_TOKEN, dbqc.getColumnTokenName());
                headerCellElement.setAttribute(XMLWriter.COLUMN_DISPLAY, dbqc.getDisplayColumnName());

                // Type and id are written as base-10 strings, e.g. a type of 12 becomes "12".
                headerCellElement.setAttribute(XMLWriter.COLUMN_TYPE, Integer.toString(dbqc.getColumnType(), 10));
                headerCellElement.setAttribute(XMLWriter.COLUMN_ID, Integer.toString(dbqc.getColumnId(), 10));

                headerCellElement.setAttribute(XMLWriter.COLUMN_REAL_NAME, dbqc.getRealColumnName());

                // clear dbqc for next loop
                dbqc = null;

                // append column node to header row node
                headerRowElement.appendChild(headerCellElement);
            }

            // append header row node to xml data node
            rootElement.appendChild(headerRowElement);

            // create data in table
			try
			{
				// The cursor is set to position 0 before the next() loop, so the walk starts from
				// that position rather than wherever earlier calls left it.
				data.setPosition(0);				
	            while (data.next())
	            {					
	                Element rowElement = doc.createElement(TABLE_ROW);

	                TWGDbResultSetMetaData metaData = data.getMetaData();

	                // Result set columns are 1-based, so loop index 0 reads column 1.
	                for(int colindex = 0; colindex < data.getColumnCount(); colindex++)
	                {
	                    Element cellElement= doc.createElement(TABLE_COLUMN_CELL);

	                    String value = data.getString(colindex + 1);
	                    // The value is escaped here, and setAttribute receives the already-escaped
	                    // text. A null cell value is written as an empty attribute value.
	                    cellElement.setAttribute(CELL_VALUE, value == null ? "" : filterString(value));
	                    // Unlike the header cell, a data cell takes its type and tokens from the
	                    // row metadata rather than from the column list.
	                    cellElement.setAttribute(COLUMN_TYPE, new Integer(metaData.getColumnType(colindex + 1)).toString());
	                    cellElement.setAttribute(TABLE_TOKEN, metaData.getTableTokenName(colindex + 1));
	                    cellElement.setAttribute(COLUMN_TOKEN, metaData.getColumnToken(colindex + 1));

	                    rowElement.appendChild(cellElement);
	                }

	                rootElement.appendChild(rowElement);
	            }
			}
			catch(TWGDbException dbx)
			{
				// Rows appended before the failure remain, and control still reaches the append of
				// the root element.
				TWGRas.error(16L, "db object access exception", dbx);
			}
			catch(ClassCastException ccx)
			{
				TWGRas.error(16L, "XMLWriter:writeXML:ClassCastException ", ccx);
			}

            // The root is attached only after every row is built, so an exception that reaches the
            // outer catches leaves the document with no root.
            doc.appendChild(rootElement);
        }//end try
        catch (ClassNotFoundException e)
        {
        	TWGRas.error(16L, "XMLWriter:writeXML:ClassNotFoundException ", e);
        }
        catch (InstantiationException e)
        {
        	TWGRas.error(16L, "XMLWriter:writeXML:InstantiationException ", e);
        }
        catch (IllegalAccessException e)
        {
        	TWGRas.error(16L, "XMLWriter:writeXML:IllegalAccessException ", e);
        }
        catch(Exception e)
        {
        	TWGRas.error(16L, "XMLWriter:writeXML:Exception ", e);
        }
        return doc;
    }
}
