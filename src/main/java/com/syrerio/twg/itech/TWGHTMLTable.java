package com.syrerio.twg.itech;

import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * How to generate an HTML table!!!
 */
public class TWGHTMLTable implements Serializable {
    
    ////////////////////// Public Statics //////////////////
    public static int ROWS = 0; // Do that data value as a row
    public static int COLUMNS = 1; // Do the data in a column
    
    ///////////////////// Static Private ///////////////////
    static String B = "<B>";
    static String SLASH_B = "</B>";
    static String TR = "<TR>";
    static String SLASH_TR = "</TR>";
    static String TD = "<TD>";
    static String SLASH_TD = "</TD>";
    
    ///////////////////////////////// Borders ///////////////////////////////////////////////////////////////////
    /**
     * No borders
     */
    public static int NO_BORDER = 0;
    /**
     * Regular  borders
     */
    public static int REG_BORDER = 2;
    
    ///////////////////////////////////// Instance Private Variables////////////////////////////////////////////////////////
    int dataOrientation; // either ROWS, or COLUMNS
    Vector columnHeaders, rowHeaders, data; // Vectors
    int border;

    /**
     * Constructor.
     *
     * Pretty much mirrors the static writeHTMLTable() method, except it keeps track of the vectors for you
     *
     * @param columnHeaders the headers to be used across the column. Supply null for no column headers.
     * @param rowHeaders the headers to be used along the left side of the table. Currently not written.
     * @param data Vector of Vectors.  Either the individual elements of data vectors are the rows...or the
     * columns.  Specify which with the next parameter.  You <b> MUST </b> have a Vector returned from
     * data.elements(), cause that'll be used to denote each row or column.
     * @param dataOrientation indicate whether the vector of vectors is to be used as a vector of rows or
     * a vector of columns.
     * @param border The border parameter to build the table with. Some predefined types are available for you as statics
     * @see writeHTMLTable()
     */
    public TWGHTMLTable(Vector columnHeaders, Vector rowHeaders, Vector data, int dataOrientation, int border) {
        this.columnHeaders = columnHeaders;
        this.rowHeaders = rowHeaders;
        this.data = data;
        this.dataOrientation = dataOrientation;
        this.border = border;
    }
    
    /**
     * Write the HMTL output.
     *
     */
    public String write() {
        return writeHTMLTable(columnHeaders, rowHeaders, data, dataOrientation, border);
    }
    
    ////////// TABLE HELPER METHODS //////////
    
    /**
     * Write an HMTL table.
     *
     * Uses a regular border and no extra table attributes.
     * @param columnHeaders the headers to be used across the column. Supply null for no column headers.
     * @param rowHeaders the headers to be used along the left side of the table. Currently not written.
     * @param data Vector of Vectors.  Either the individual elements of data vectors are the rows...or the
     * columns.  Specify which with the next parameter.  You <b> MUST </b> have a Vector returned from
     * data.elements(), cause that'll be used to denote each row or column.
     * @param dataOrientation indicate whether the vector of vectors is to be used as a vector of rows or
     * a vector of columns.
     * @see writeHTMLTable()
     */
    public static String writeHTMLTable(Vector columnHeaders, Vector rowHeaders, Vector data, int dataOrientation) {
        return writeHTMLTable(columnHeaders, rowHeaders, data, dataOrientation, 2, null);
    }
    
    /**
     * Write an HMTL table.
     *
     * Uses no extra table attributes.
     * @param columnHeaders the headers to be used across the column. Supply null for no column headers.
     * @param rowHeaders the headers to be used along the left side of the table. Currently not written.
     * @param data Vector of Vectors.  Either the individual elements of data vectors are the rows...or the
     * columns.  Specify which with the next parameter.  You <b> MUST </b> have a Vector returned from
     * data.elements(), cause that'll be used to denote each row or column.
     * @param dataOrientation indicate whether the vector of vectors is to be used as a vector of rows or
     * a vector of columns.
     * @param border The border parameter to build the table with. Some predefined types are available for you as statics
     * @see writeHTMLTable()
     */
    public static String writeHTMLTable(Vector columnHeaders, Vector rowHeaders, Vector data, int dataOrientation, int border) {
        return writeHTMLTable(columnHeaders, rowHeaders, data, dataOrientation, border, null);
    }
    
    
    
    
    
    /**
     * Write an HMTL table.
     *
     * This is really the core routine, which ends up linking together the writeRow work.
     * @param columnHeaders the headers to be used across the column. Supply null for no column headers.  They are written in bold.
     * @param rowHeaders the headers to be used along the left side of the table. Currently not written.
     * @param data Vector of Vectors.  Either the individual elements of data vectors are the rows...or the
     * columns.  Specify which with the next parameter.  You <b> MUST </b> have a Vector returned from
     * data.elements(), cause that'll be used to denote each row or column.
     * @param dataOrientation indicate whether the vector of vectors is to be used as a vector of rows or
     * a vector of columns.
     * @param border The border parameter to build the table with. Some predefined types are available for you as statics
     * @param attribs a <code> Hashtable </code> consisting of <attrib, value> pairs.  No length checking is done.
     * @see writeHTMLTable()
     */
    public static String writeHTMLTable(Vector columnHeaders, Vector rowHeaders, Vector data, int dataOrientation, int border, Hashtable attribs) {
        
        // The border value is written unquoted straight after BORDER=, so NO_BORDER gives <TABLE
        // BORDER=0 and REG_BORDER gives <TABLE BORDER=2.
        StringBuffer retStr = new StringBuffer("<TABLE BORDER=" + border);
        
        // See if we have attributes to deal with
        
        if (attribs != null) {
            retStr.append(" ");
            
            // Hashtable key order is not defined, so the attributes may come out in any order;
            // every key and value must be a String or the cast throws ClassCastException.
            Enumeration keys = attribs.keys();
            
            while (keys.hasMoreElements()) {
                String curKey = (String) keys.nextElement();
                
                // Each pair is written as key=value with a trailing space and no quoting, so a
                // value holding spaces or > will break the tag.
                retStr.append(curKey + "=" + (String) attribs.get(curKey) + " ");
            }
        }
        
        retStr.append(">");
        
        // Create the headers
        
        if (columnHeaders != null) {
            // Column headers are written as the first row, always in bold, before any data.
            retStr.append(writeRow(columnHeaders, true));
        }
        
        // Use the data to create the remaining cells
        
        if (dataOrientation == ROWS) {
            // In row mode data must hold at least one Vector; an empty data Vector makes
            // nextElement throw NoSuchElementException, and null data throws NullPointerException.
            Enumeration rows = data.elements();
            Vector curRow = (Vector) rows.nextElement();
            // The first row's width is the reference; rows of another width are only logged, then
            // written as they are.
            int rowSize = curRow.size();
            
            // The loop writes the current row before fetching the next one, which is why the first
            // row was read ahead of the loop.
            while (true) {
                
                if (curRow.size() != rowSize) {
                    TWGRas.debug(65536L,
                    "TWGHTMLTable: Non-matching row: " + curRow);
                }
                
                retStr.append(writeRow(curRow));
                
                if (rows.hasMoreElements()) {
                    curRow = (Vector) rows.nextElement();
                } else {
                    break;
                }
            }
        } else {
            // we have columns
            int row = 0;

            // Keep looking, until we reach a point where all vectors
            // are of insufficiant sizes.  Once this happens, we're done.
            while (true) {
                // Stays false unless at least one column still has an element at index row.
                boolean shouldContinue=false;
                Vector curRow = new Vector();
                
                // Go thru our data set...the vector of vectors
                for (int i=0;i<data.size();i++) {
                    Vector someColumn = (Vector) data.elementAt(i);
                    
                    // Get the row'th value out of the
                    // vector....BUT....if there aren't enough elements we've got a problem
                    // so substitute an empty space
                    if (someColumn.size()>row) {
                        shouldContinue=true;
                        curRow.addElement(someColumn.elementAt(row));
                    } else {
                        // Short columns are padded with empty cells, so every row is data.size()
                        // cells wide. With columns of sizes 3 and 1, row 1 is [a1, ""] and row 2
                        // is [a2, ""].
                        curRow.addElement("");
                    }
                }
                
                // If at no point in time did we properly substitute, then we'll stop
                // writing this table.  This does mean we get the side-effect that each
                // table entry's length is the same...but that's not horrible.
                if (shouldContinue) {
                    row++;
                    // row is raised before writing, but the cells were already read for the old
                    // index, so the order of these two lines does not change the output.
                    retStr.append(writeRow(curRow));
                    
                    // A new Vector is made at the top of every pass, so this clear only drops the
                    // old cells early.
                    curRow.removeAllElements();
                } else {
                    break; // no more cell contents
                }
            }
        }
        
        retStr.append("</TABLE>");
        
        return retStr.toString();
    }
    
    
    ///////////////// ROW HELPER METHODS ///////////////////
    
    /**
     * Write a Row.  Does not bold
     *
     * HTML 3.0.  A subset of table definition
     *
     * @param row a Vector to set as the <b> data </b> of the row
     * @see writeRow()
     */
    public static String writeRow(Vector row) {
        return writeRow(row, false);
    }
    
    
    /**
     * Write a Row, optionally in bold.
     *
     * Boldness affects all cells of the row.  Not much use for manual
     * control over boldness, so...just use Strings of how you want
     * the items in this Vector to appear, and use 1 writeRow call for
     * each type of display
     * @param row a Vector to set as the <b> data </b> of the row
     * @param bold whether or not to make it bold
     * @see writeRow()
     */
    public static String writeRow(Vector row, boolean bold) {
        // Each row starts on a new line so the markup stays readable; cells on that row are not
        // split by newlines.
        StringBuffer retStr = new StringBuffer("\n" + TR);
        
        Enumeration e = row.elements();
        
        while (e.hasMoreElements()) {
            // Cells are written with toString() and no HTML escaping, so markup in a cell passes
            // through; a null element throws NullPointerException.
            String curCell = e.nextElement().toString();
            
            retStr.append(TD);
            
            if (bold) {
                retStr.append(B);
            }
            
            retStr.append(curCell);
            
            if (bold) {
                retStr.append(SLASH_B);
            }
            
            retStr.append(SLASH_TD);
        }
        
        retStr.append(SLASH_TR);
        
        return retStr.toString();
    }
    
}
