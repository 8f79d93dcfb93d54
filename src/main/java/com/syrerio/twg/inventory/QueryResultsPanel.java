/*
 * Shows a query result set as a locked, row-selectable table inside a scroll pane. The data
 * constructor reads every row into vectors with getDataVector, which also records the column count
 * and a type code per column. getColIdVector then builds the header texts and column ids, so it
 * must run second because it reads that count. The type codes choose a cell renderer per column
 * and also drive getVisibleTableRows, which converts cells through the same renderer...AsString
 * methods, so exported text matches what is shown. Some address columns get a numeric comparator,
 * and the first managed object id column is hidden.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbResultSet;
import com.syrerio.twg.engine.TWGDbResultSetMetaData;
import com.syrerio.twg.engine.TWGDbRow;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.libs.ObjectComparator;
import com.syrerio.twg.log.TWGRas;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/****************************************************************
 * This class displays management object query results in tabular format.
 * QueryResultsPanel has two constructors.
 * One takes a TWGDbResultsSet and fills in the JTable and other tracking information.
 * The user can set accessible name and accessible description.
 *****************************************************************/
public final class QueryResultsPanel extends JPanel {
    /**
     * Resource bundle search path String.
     */

    private static String taskResourcesBundleName =
        "com.syrerio.twg.inventory.TWGInvTaskResources";
    /**
     * Size hints applied by both constructors; pCleanUp sets both to null.
     */
    private Dimension prefSize = new Dimension(550, 640);
    private Dimension minSize = new Dimension(300, 500);

    /**
     * table and scrollPane stay null after the no-argument constructor, and the accessible setters
     * check for that.
     */
    private TWGTable table = null;
    private JScrollPane scrollPane = null;
    /**
     * dataVector holds one Vector of raw cell objects per row. columnIdVector holds one
     * realColumnName::tableToken id per column, and columnHeaderVect holds the matching header
     * text. Both follow result set column order, so index i belongs to model column i.
     */
    private Vector dataVector = null;
    private Vector columnIdVector = null;
    private Vector columnHeaderVect = null;
    /**
     * Type code per column, indexed from 0; a column whose type lookup failed keeps 0 and falls to
     * the default conversion.
     */
    private int[] columnType = null;
    private int columnCount = 0;
    private int rowCount = 0;
    private TWGDbResultSet dbrs = null;
    private TWGDbResultSetMetaData trsmd = null;

    /**
     * Long-style date and time formats in the default locale and time zone, created only by the
     * data constructor and read by the date converters.
     */
    private DateFormat dateformatter = null;
    private DateFormat timeformatter = null;
    private Font boldFont = null;

    /**
     * Null constructor for empty query results
     */
    public QueryResultsPanel() {
        // Empty-results panel: only the layout, sizes and font are set, so table, scroll pane,
        // vectors and formatters stay null and no table is shown.
        super(new BorderLayout());

        boldFont = NLSUtilities.getBoldFont();

        setPreferredSize(prefSize);
        setMinimumSize(minSize);

    }

    /**
     * Constructor that creates a TWGTable
     *
     * @param current_dbrs The resultset used to populate the table.
     */
    public QueryResultsPanel(TWGDbResultSet current_dbrs) {
        super(new BorderLayout());

        boldFont = NLSUtilities.getBoldFont();

        setPreferredSize(prefSize);
        setMinimumSize(minSize);

        // The metadata and result set number columns from 1, which is why the loops below pass
        // i+1.
        dbrs = current_dbrs;
        trsmd = current_dbrs.getMetaData();
        rowCount = current_dbrs.getNumOfRows();

        dateformatter = DateFormat.getDateInstance(DateFormat.LONG,
                                                         Locale.getDefault());
        dateformatter.setTimeZone(TimeZone.getDefault());
        timeformatter = DateFormat.getTimeInstance(DateFormat.LONG,
                                                   Locale.getDefault());
        timeformatter.setTimeZone(TimeZone.getDefault());

        // getDataVector must come first because it sets columnCount and columnType, and
        // getColIdVector and addRenderersToTable read both.
        dataVector = getDataVector(dbrs);
        columnIdVector = getColIdVector(trsmd);

        table = new TWGTable(dataVector, columnIdVector);
        table.setAutoCreateColumnsFromModel(true);

        table.lockTable();
        // Column selection is off and row selection on, so a click selects a whole row.
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(true);
        table.enableRowHeader(false);
        // The columns were auto-created from the model, so column i here lines up with header i
        // and id i; the loop relies on both vectors having one entry per column in the same order.
        DefaultTableColumnModel dtcm = (DefaultTableColumnModel) table.getColumnModel();
        String columnToken = "";
        for (int i = 0; i < dtcm.getColumnCount(); i++) {
            TableColumn col = dtcm.getColumn(i);
            col.setMinWidth(35);
            col.setHeaderValue(columnHeaderVect.elementAt(i));
            // Setting the identifier to the id string keeps table.getColumn lookups by id working
            // once the header text is replaced.
            col.setIdentifier(columnIdVector.elementAt(i));

            try {
                // Only columns of the TWG_IP_ADDRESS table whose token is one of the five address
                // fields sort with IPAddressSorter; all others keep the table's default ordering.
                // A metadata error is logged and the loop goes on to the next column.
                if (trsmd.getTableTokenName(i+1).equals("TWG_IP_ADDRESS")) {
                    columnToken = trsmd.getColumnToken(i+1);
                    if (columnToken
                        .equals("IP_ADDRESS")
                        || columnToken
                            .equals("SUBNET_MASK")
                        || columnToken.equals("DEFAULT_GATEWAY")
                        || columnToken.equals("NAMESERVER2")
                        || columnToken
                            .equals("NAMESERVER1")) {
                        table.setObjectComparatorForColumn(
                            columnIdVector.elementAt(i), new IPAddressSorter());
                    }
                }
            } catch (TWGDbException dbx) {
                TWGRas.error(16L,
                    "db exception finding IP format columns in query results ctor");
                System.out.println("db exception finding IP format columns in query results ctor");
            }
        }
        table.sizeColumnsToFit(0);
        columnToken = null;
        // Renderers are attached only after ids are set, since addRenderersToTable finds each
        // column by its id.
        this.addRenderersToTable();
        // Hides the first column whose token is MANAGED_OBJ_ID, found by its id; the break stops
        // at that match, so a second such column would stay visible.
        for (int i = 0; i < dtcm.getColumnCount(); i++) {
            try {
                columnToken = trsmd.getColumnToken(i+1);
                if (columnToken.equals("MANAGED_OBJ_ID")) {
                    table.hideColumn(columnIdVector.elementAt(i));
                    break;
                }
            } catch (TWGDbException dbx) {
                System.out.println("db exception finding MOID Column in query results ctor");
                TWGRas.error(16L, "db exception finding MOID Column in query results ctor");
            }
        }
        columnToken = null;

        // The table supplies its own scroll pane, which fills the center of the panel.
        scrollPane = table.getScrollableView();
        add(scrollPane, BorderLayout.CENTER);

    }

    /**
     * Sets the <code>AccessibleContext</code> name for the table and scrollpane
     *
     * @param accessibleName The string to use by assistive technology.
     */
    public void setAccessibleName(String accessibleName) {
        // Does nothing for an empty or cleaned-up panel; otherwise the table and the viewport get
        // the same name.
        if (table != null && scrollPane != null) {
            table.getAccessibleContext().setAccessibleName(accessibleName);
            scrollPane.getViewport().getAccessibleContext()
                .setAccessibleName(accessibleName);
        }
    }

    /**
     * Sets the <code>AccessibleContext</code> description for the table and scrollpane
     *
     * @param accessibleDesc The string to use by assistive technology.
     */
    public void setAccessibleDescription(String accessibleDesc) {
        // Same guard and pairing as setAccessibleName, for the description.
        if (table != null && scrollPane != null) {
            table.getAccessibleContext().setAccessibleDescription(accessibleDesc);
            scrollPane.getViewport().getAccessibleContext()
                .setAccessibleDescription(accessibleDesc);
        }
    }

    /**
     * Clean up method
     */
    public void pCleanUp() {
        // Detaches all children first, then drops references. Afterward table, scrollPane and the
        // vectors are null, so the accessible setters do nothing and getTable returns null. The
        // table model is emptied before TWGTable's own cleanup runs.
        this.removeAll();
        prefSize = null;
        minSize = null;
        if (dataVector != null) {
            dataVector.removeAllElements();
            dataVector = null;
        }
        if (columnIdVector != null) {
            columnIdVector.removeAllElements();
            columnIdVector = null;
        }
        if (columnHeaderVect != null) {
            columnHeaderVect.removeAllElements();
            columnHeaderVect = null;
        }
        if (columnType != null) {
            columnType = null;
        }
        if (dbrs != null) {
            dbrs = null;
        }
        if (trsmd != null) {
            trsmd = null;
        }
        if (scrollPane != null) {
            scrollPane.removeAll();
            scrollPane = null;
        }
        if (table != null) {
            ((TWGTableModel) table.getModel()).setNumRows(0);
            table.tableCleanup();
            table = null;
        }
        if (dateformatter != null) {
            dateformatter = null;
        }
        if (timeformatter != null) {
            timeformatter = null;
        }
        boldFont = null;
    }

    /**
     * Read all the data from the result set and add it to a Vector object
     *
     * @param rs The result set
     * @return result vector containing all data from the result set
     */
    public Vector getDataVector(TWGDbResultSet rs) {
        // Besides returning the rows, this sets columnCount and columnType, which later steps
        // depend on.
        TWGDbResultSetMetaData md = rs.getMetaData();
        columnCount = md.getColumnCount();
        columnType = new int[columnCount];

        // Get the column type information
        for (int i = 0; i < columnCount; i++) {
            // A failed type lookup is ignored and leaves 0, so that column gets no dedicated
            // renderer and default string conversion.
            try {
                columnType[i] = md.getColumnType(i + 1);
            } catch (TWGDbException dbx) {}
        }

        TWGDbRow dbRow = null;

        // Start building the vector of table row vectors
        // containing table row value vectors.
        Vector dataVec = new Vector();
        // A database error while reading ends the loop, and the rows gathered so far are returned,
        // possibly none.
        try {
            // Make the first row active
            rs.setPosition(0);

            // Position 0 is before the first row, so the first next() reaches row 1. The counter
            // starts at 1 and advances once per next(), so getRow fetches the same row the cursor
            // is on.
            int row = 1;
            while (rs.next() == true) {
                // Get the row
                dbRow = rs.getRow(row++);

                // Read each column and store in the row vector
                Vector rowData = new Vector();
                for (int j = 0; j < columnCount; j++) {
                    // Cells are kept as the raw objects from the row; no-value sentinels are
                    // blanked only when rendered or exported.
                    rowData.addElement(dbRow.getValueAt(j + 1));
                }

                // Add row vector to table vector
                dataVec.addElement(rowData);
            }
        } catch (TWGDbException dbx) {}

        return dataVec;
    }

    /**
     * Returns the Vector of column header values.
     *
     * @return Returns Vector of column header values.
     */
    public Vector getColIdVector() {
        // Returns the header text vector built by getColIdVector(TWGDbResultSetMetaData), not the
        // id vector. It is null before the data constructor runs and after pCleanUp.
        return columnHeaderVect;
    }

    /**
     * Determines what column headers are displayed.
     *
     * @return returns Vector of visible column headers.
     */
    public Vector getVisibleTableHeaders() {
        // Collects headers in the order table.getColumnCount and getColumnAtIndex report them, the
        // same walk getVisibleTableRows uses, so headers and cells line up. This needs a non-null
        // table.
        Vector columnHeadersInSight = new Vector();
        int numCols = table.getColumnCount();

        for (int j = 0; j < numCols; j++) {
            columnHeadersInSight.addElement(table.getColumnAtIndex(j).getHeaderValue());
        }
        return columnHeadersInSight;
    }

    /**
     * Returns the TWGTable used to display query results.
     *
     * @return Returns the TWGTable the contains query results
     */
    public TWGTable getTable() {
        return table;
    }

    /**
     * Returns a Vector of Vectors containing all query results.
     *
     * @return Returns all table contents casted as string and pushed into Vectors.
     */
    public Vector getVisibleTableRows() {
        // Each cell is converted with the same rule its column's renderer uses. Null and sentinel
        // values therefore come out as empty strings here too.
        Vector allRows = new Vector();
        Vector aRow = null;
        Object obj = null;
        int numCols = table.getColumnCount();
        int numRows = table.getRowCount();

        for (int i = 0; i < numRows; i++) {
            aRow = new Vector();
            for (int j = 0; j < numCols; j++) {
                obj = table.getValueAt(i, j);
                // The view column's identifier is mapped back to its model position through
                // columnIdVector.indexOf, so reordered columns still find the right type code.
                // This holds only while no two columns share both real name and table token.
                switch (columnType[columnIdVector.indexOf(table.getColumnAtIndex(j).getIdentifier())]) {
                    case 4:
                        aRow.addElement(rendererIntegerAsString(obj));
                        break;

                    case 5:
                        aRow.addElement(rendererSmallIntAsString(obj));
                        break;

                    case 7:
                        aRow.addElement(rendererRealAsString(obj));
                        break;

                    case 8:
                        aRow.addElement(rendererDoubleAsString(obj));
                        break;

                    case 1:
                    case 12:
                        aRow.addElement(rendererCharAsString(obj));
                        break;

                    case 101:
                        aRow.addElement(rendererDateTimeAsString(obj));
                        break;

                    case 91:
                        aRow.addElement(rendererDateAsString(obj));
                        break;

                    default:
                        // Unlisted type codes fall back to toString, with null giving an empty
                        // string.
                        if (obj == null) {
                            String s = new String();
                            aRow.addElement(s);
                            break;
                        }
                        aRow.addElement(obj.toString());
                        break;

                }
            }
            allRows.addElement(aRow);
        }
        return allRows;
    }

    /**
     * Create a vector to hold the column id's and store it in a
     * member variable
     *
     * @return Column id vector.
     * @param md TWGDbResultSetMetaData
     */
    public Vector getColIdVector(TWGDbResultSetMetaData md) {

        // Both vectors are rebuilt from scratch, one entry per column up to columnCount, which
        // getDataVector must already have set.
        Vector colIdVec = new Vector();
        columnHeaderVect = new Vector();

        ResourceBundle taskResources =
            ResourceBundle.getBundle(taskResourcesBundleName,
                                     Locale.getDefault());

        // Each column yields a header and an id. For a column whose real name is A in table token
        // T the id is A::T, which keeps same-named columns from different tables apart.
        for (int i = 0; i < columnCount; i++) {
            // The header is the column display name, a space, a localized opening string, the
            // table display name and a localized closing string; the last two are looked up by key
            // in the task bundle. A metadata error for one column is swallowed and the loop
            // continues.
            try {
                // Column header
                columnHeaderVect
                    .addElement(new StringBuffer().append(md
                                                              .getDisplayColumnName(
                                                                  i + 1)).append(
                                                                  " ")
                                                  .append(NLSUtilities
                                                              .getNLSString(
                                                                  taskResourcesBundleName,
                                                                  taskResources,
                                                                  "spaceLeftParenthasis"))
                                                  .append(md
                                                              .getTableDisplayName(
                                                                  i + 1))
                                                  .append(NLSUtilities
                                                              .getNLSString(
                                                                  taskResourcesBundleName,
                                                                  taskResources,
                                                                  "rightParenthasis"))
                                                  .toString());

                // Column Id
                colIdVec.addElement(new StringBuffer().append(md
                                                                  .getRealColumnName(
                                                                      i + 1))
                                                      .append("::").append(md
                                                                          .getTableTokenName(
                                                                              i +
                                                                                  1))
                                                      .toString());
            } catch (TWGDbException dbx) {}
        }

        return colIdVec;
    }

    /**
     * Add JCellRenderers to the table
     */
     public void addRenderersToTable() {

        // Only the listed type codes get a dedicated renderer; other columns keep the table's
        // default. Text and date renderers extend TWGTableCellRenderer directly, while the numeric
        // ones extend LabelRenderer and are right-aligned. Columns are found by id, so ids must
        // already be set on the table columns.
        for (int i = 0; i < columnCount; i++) {
            switch (columnType[i]) {
                case 1:
                case 12:
                    TWGTable.TWGTableCellRenderer stringRenderer =
                        (TWGTable.TWGTableCellRenderer) new CharRenderer();
                    TableColumn tc = table
                        .getColumn(columnIdVector.elementAt(i));
                    tc.setCellRenderer(stringRenderer);
                    break;

                case 5:
                    QueryResultsPanel.LabelRenderer shortRenderer =
                        (QueryResultsPanel.LabelRenderer) new SmallIntRenderer();
                    tc = table.getColumn(columnIdVector.elementAt(i));
                    tc.setCellRenderer(shortRenderer);
                    break;

                case 4:
                    QueryResultsPanel.LabelRenderer intRenderer =
                        (QueryResultsPanel.LabelRenderer) new IntegerRenderer();
                    tc = table.getColumn(columnIdVector.elementAt(i));
                    tc.setCellRenderer(intRenderer);
                    break;

                case 7:
                    QueryResultsPanel.LabelRenderer realRenderer =
                        (QueryResultsPanel.LabelRenderer) new RealRenderer();
                    tc = table.getColumn(columnIdVector.elementAt(i));
                    tc.setCellRenderer(realRenderer);
                    break;

                case 8:
                    QueryResultsPanel.LabelRenderer doubleRenderer =
                        (QueryResultsPanel.LabelRenderer) new DoubleRenderer();
                    tc = table.getColumn(columnIdVector.elementAt(i));
                    tc.setCellRenderer(doubleRenderer);
                    break;

                case 101:
                    TWGTable.TWGTableCellRenderer dateTimeRenderer =
                        (TWGTable.TWGTableCellRenderer)
                        new DateTimeRenderer();
                    tc = table.getColumn(columnIdVector.elementAt(i));
                    tc.setCellRenderer(dateTimeRenderer);
                    break;

                case 91:
                    TWGTable.TWGTableCellRenderer dateRenderer =
                        (TWGTable.TWGTableCellRenderer) new DateRenderer();
                    tc = table.getColumn(columnIdVector.elementAt(i));
                    tc.setCellRenderer(dateRenderer);
                    break;

            }
        }
    }

    /**
     * Validates the value, if null or invalid, returns empty string.
     * Returns long formated date and time.
     *
     * @param value value we are checking
     * @return valid string representation of the value
     */
    public String rendererDateTimeAsString(Object value) {
        // Expects a Long of milliseconds since the epoch; 0 and Long.MAX_VALUE count as no value
        // and give an empty string. For example 86400000L becomes the long-style date, a space,
        // and the long-style time one day after the epoch in the default zone.
        String temp;
        if ((value == null) ||
                (((Long) value).longValue() == Long.MAX_VALUE) ||
                (((Long) value).longValue() == 0L)) {
            temp = new String();
        } else {
            Date date = new Date(((Long) value).longValue());
            temp = new StringBuffer().append(dateformatter.format(date))
                                     .append(" ")
                                     .append(timeformatter.format(date))
                                     .toString();
        }

        return temp;
    }

    /**
     * Validates the value, if null or invalid, returns empty string.
     * Returns long formated date.
     *
     * @param value value we are checking
     * @return valid string representation of the value
     */
    public String rendererDateAsString(Object value) {
        // Same rule as rendererDateTimeAsString, but only the date part is formatted.
        String temp;
        if ((value == null) ||
                (((Long) value).longValue() == Long.MAX_VALUE) ||
                (((Long) value).longValue() == 0L)) {
            temp = new String();
        } else {
            Date date = new Date(((Long) value).longValue());
            temp = dateformatter.format(date);
        }

        return temp;
    }

    /**
     * Validates the value, if null or invalid, returns empty string.
     *
     * @param value value we are checking
     * @return valid string representation of the value
     */
    public String rendererCharAsString(Object value) {
        String temp;

        // A null or a string made of the single character U+FFFF gives an empty string; any other
        // value is returned as its text.
        if ((value == null) || (((String) value).equals("\uffff"))) {
            temp = new String();
         } else {
            temp = new String(value.toString());
         }
         return temp;
    }

    /**
     * Validates the value, if null or invalid, returns empty string.
     *
     * @param value value we are checking
     * @return valid string representation of the value
     */
    public String rendererIntegerAsString(Object value) {
         String temp;

         // Integer.MAX_VALUE counts as no value and gives an empty string; 42 gives "42".
         if ((value == null)
                 || (((Integer) value).intValue() == Integer.MAX_VALUE)) {
             temp = new String();
         } else {
             temp = new String(value.toString());
         }
         return temp;
    }

    /**
     * Validates the value, if null or invalid, returns empty string.
     *
     * @param value value we are checking
     * @return valid string representation of the value
     */
    public String rendererSmallIntAsString(Object value) {
        String temp;

         // Short.MAX_VALUE, 32767, counts as no value and gives an empty string.
         if ((value == null)
                 || (((Short) value).shortValue() == Short.MAX_VALUE)) {
             temp = new String();
         } else {
             temp = new String(value.toString());
         }
         return temp;
    }

    /**
     * Validates the value, if null or invalid, returns empty string.
     *
     * @param value value we are checking
     * @return valid string representation of the value
     */
    public String rendererRealAsString(Object value) {
        String temp;

         // Float.MAX_VALUE counts as no value; other values use Float.toString, so 1.5f gives
         // "1.5".
         if ((value == null)
                 || (((Float) value).floatValue() == Float.MAX_VALUE)) {
             temp = new String();
         } else {
             temp = new String(value.toString());
         }
         return temp;
    }

    /**
     * Validates the value, if null or invalid, returns empty string.
     *
     * @param value value we are checking
     * @return valid string representation of the value
     */
    public String rendererDoubleAsString(Object value) {
        String temp;

         // Double.MAX_VALUE counts as no value; other values use Double.toString.
         if ((value == null)
                 || (((Double) value).doubleValue() == Double.MAX_VALUE)) {
             temp = new String();
         } else {
             temp = new String(value.toString());
         }
         return temp;
    }

    /**
     * Generic cell renderer that passes the value through unchanged.
     */
    private class Renderer extends TWGTable.TWGTableCellRenderer implements TableCellRenderer {
        public Renderer() {}

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            return super.getTableCellRendererComponent(table,
                                                       value,
                                                       isSelected,
                                                       hasFocus,
                                                       row,
                                                       column);
        }
    }

    /**
     * Label Cell renderer class, right-aligns the text
     */
    private class LabelRenderer extends TWGTable.TWGTableCellRenderer {
        /**
         * Holds the component from the latest call. One renderer instance serves every cell of its
         * column, so this field is overwritten on each call.
         */
        private JLabel jl = null;

        public LabelRenderer() {}

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            Object obj = super.getTableCellRendererComponent(table,
                                                             value,
                                                             isSelected,
                                                             hasFocus,
                                                             row,
                                                             column);
            // Right alignment is applied only when the parent hands back a JLabel; otherwise a new
            // empty JLabel is returned and the cell shows nothing.
            if (obj instanceof JLabel) {
                jl = (JLabel) obj;
                jl.setHorizontalAlignment(JLabel.RIGHT);
            } else {
                jl = new JLabel();
            }
            return jl;
        }
    }

    /**
     * Date Time Renderer subclass
     */
    private class DateTimeRenderer extends TWGTable.TWGTableCellRenderer {
        public DateTimeRenderer() {}

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
                // The raw Long is converted to text first, so the parent renderer always receives
                // a String.
                String tempString = rendererDateTimeAsString(value);
                return super.getTableCellRendererComponent(table,
                                                           tempString,
                                                           isSelected,
                                                           hasFocus,
                                                           row,
                                                           column);
        }
    }

    /**
     * Date Renderer subclass
     */
    private class DateRenderer extends TWGTable.TWGTableCellRenderer {
        public DateRenderer() {}

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
                // Converts with the date-only rule before the parent renders the text.
                String tempString = rendererDateAsString(value);
                return super.getTableCellRendererComponent(table,
                                                           tempString,
                                                           isSelected,
                                                           hasFocus,
                                                           row,
                                                           column);
        }
    }

    /**
     * Char Renderer subclass
     */
    private class CharRenderer extends TWGTable.TWGTableCellRenderer {
        public CharRenderer() {}

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
                // Blanks null and U+FFFF values before the parent renders the text.
                String tempString = rendererCharAsString(value);
                return super.getTableCellRendererComponent(table,
                                                           tempString,
                                                           isSelected,
                                                           hasFocus,
                                                           row,
                                                           column);
        }
    }

    /**
     * Integer Renderer subclass
     */
    private class IntegerRenderer extends LabelRenderer {
        public IntegerRenderer() {}

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
                // Converts first; LabelRenderer then right-aligns the resulting text.
                String tempString = rendererIntegerAsString(value);
                return super.getTableCellRendererComponent(table,
                                                           tempString,
                                                           isSelected,
                                                           hasFocus,
                                                           row,
                                                           column);
        }
    }

    /**
     * Short Renderer subclass
     */
    private class SmallIntRenderer extends LabelRenderer {
        public SmallIntRenderer() {}

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
                // Converts with the short rule, then LabelRenderer right-aligns the text.
                String tempString = rendererSmallIntAsString(value);
                return super.getTableCellRendererComponent(table,
                                                           tempString,
                                                           isSelected,
                                                           hasFocus,
                                                           row,
                                                           column);
        }
    }

    /**
     * Real Renderer subclass
     */
    private class RealRenderer extends LabelRenderer {
        public RealRenderer() {}

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
                // Converts with the float rule, then LabelRenderer right-aligns the text.
                String tempString = rendererRealAsString(value);
                return super.getTableCellRendererComponent(table,
                                                           tempString,
                                                           isSelected,
                                                           hasFocus,
                                                           row,
                                                           column);
        }
    }

    /**
     * Double Renderer subclass
     */
    private class DoubleRenderer extends LabelRenderer {
        public DoubleRenderer() {}

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
                // Converts with the double rule, then LabelRenderer right-aligns the text.
                String tempString = rendererDoubleAsString(value);
                return super.getTableCellRendererComponent(table,
                                                           tempString,
                                                           isSelected,
                                                           hasFocus,
                                                           row,
                                                           column);
        }
    }

    /**
     * Comparator for IP address columns
     */
    private class IPAddressSorter implements ObjectComparator {

        public IPAddressSorter() {
        }

        public int getRelationship(Object o1, Object o2) {
            int relationship = 0;
            double doubleSum = 0;
            if (o1 instanceof String && o2 instanceof String) {
                String ip1 = (String) o1;
                String ip2 = (String) o2;

                doubleSum = getSum(ip1) - getSum(ip2);
                if (doubleSum == 0) {
                    relationship = 0;
                }
                else if (doubleSum > 0) {
                    relationship = 1;
                }
                else if (doubleSum < 0) {
                    relationship = -1;
                }
            }
            return relationship;
        }

        // Weights each dotted section by a power of 256, most significant first
        private double getSum(String ipAddress) {
            // Sections are read left to right, the first weighted by 256^3 and the fourth by
            // 256^0. A string without any dot sums to 0.
            int ind1 = 0;
            int ind2 = ipAddress.indexOf('.');
            double sum = 0;
            String section = "";

            if (ind2 != -1) {
                // When no further dot is found, the rest of the string becomes the last section
                // and the loop stops. So 1.2 sums to 1*256^3 + 2*256^2 = 16908288. A fifth section
                // and beyond are ignored once the weights run out.
                for (int i = 3; i >= 0; i--) {
                    if (ind2 == -1) {
                        // A final section that is not a number is logged to standard output, adds
                        // nothing and ends the loop.
                        try {
                            section = ipAddress.substring(ind1, ipAddress.length());
                            sum += ((new Double(section)).doubleValue() *
                                Math.pow((double) 256, (double) i));
                            break;
                        }
                        catch (NumberFormatException nfe) {
                            System.out.println("number format exception in query results ip column relationship");
                            break;
                        }
                    }
                    // A middle section that is not a number is logged and adds nothing, and
                    // parsing still moves past its dot.
                    try {
                        section = ipAddress.substring(ind1, ind2);
                        sum += ((new Double(section)).doubleValue() *
                            Math.pow((double) 256, (double) i));
                    }
                    catch (NumberFormatException nfe) {
                        System.out.println("number format exception in query results ip column relationship");
                    }
                    // Steps past the dot so the next section begins just after it.
                    ind2++;
                    ind1 = ind2;
                    ind2 = ipAddress.indexOf('.', ind2);
                }

            }
            return sum;
        }


    }
}
