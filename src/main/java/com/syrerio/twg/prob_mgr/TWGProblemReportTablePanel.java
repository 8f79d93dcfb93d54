/*
 * Builds and runs the problem-report table of the problem manager: a header label showing a row
 * count, above a scrolled TWGTable. The table has nine fixed columns, followed by any extra
 * columns the caller supplies. The constructor restores column widths and order from the frame's
 * preferences, and cleanup writes them back before tearing the table down, so cleanup must be the
 * last call made on the panel. Row selection drives recomputeMenuStates, which combines the state
 * of every selected problem into the enabled flags sent to the view. Nested renderers turn stored
 * longs, state and severity integers and system objects into dates, localized labels and icons.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TWGProblemReportTablePanel extends JPanel implements WindowAttributeListener, ActionListener, ListSelectionListener
{

    private TWGProbMgrView     probmgr_view;
    /**
     * Taken from the view in the constructor; used for localized strings, preferences and the main
     * GUI's color attributes.
     */
    private TWGProbMgrTaskFrame probmgr_frame;
    private ImageLabel             hdrlabel;
    private JScrollPane            scroll_pane;

    /**
     * These three arrays are handed to the main GUI's applyColors, both at construction and on
     * every window attribute change.
     */
    private JComponent[]           console_color_list;
    private JComponent[]           panel_color_list;
    private ImageLabel[]           header_color_list;

    /**
     * Private copies of the caller's extra column ids and names, appended after the fixed columns.
     */
    private String[]               slot_column_ids;
    private String[]               slot_column_names;

    /**
     * Indexed by model column: positions 0 to NUM_COLUMNS-1 hold the fixed columns placed by the
     * COLUMN_INDEX constants, and the extra columns follow.
     */
    private String[]               column_names;
    private String[]               column_ids;

    /**
     * Shared by both date renderers; the constructor widens its year to four digits and sets it to
     * the default time zone.
     */
    private DateFormat             timestamp_formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

    private DefaultListSelectionModel  dlsm;
    private TWGTable                  table;
    private TWGTableModel             table_model;

    /**
     * Row count last written into the header; updateProblemCount compares against it to skip
     * redundant relabeling.
     */
    private int                    num_problems = 0;
    /**
     * View index of the first selected row, or -1 when nothing is selected, refreshed on every
     * selection change.
     */
    private int                    first_sel = -1;

    /**
     * The filter name is set immediately by updateFilterName; last_filter_name records what the
     * header currently shows, so a changed name forces a relabel even when the count is unchanged.
     */
    private String               filter_name;
    private String               last_filter_name;


    /**
     * Static but reassigned by every constructor call, so all instances end up with the latest
     * bold font.
     */
    private static Font boldFont = null;

    public static final String COLUMN_ID_CREATE_TIME = "ProbCreateTime";
    public static final String COLUMN_ID_UPDATE_TIME = "ProbLastUpdateTime";
    public static final String COLUMN_ID_TITLE = "ProbTitle";
    public static final String COLUMN_ID_STATE = "ProbState";
    public static final String COLUMN_ID_SEVERITY = "ProbSev";
    public static final String COLUMN_ID_HOSTNAME = "ProbHostName";
    public static final String COLUMN_ID_OWNER = "ProbOwner";
    public static final String COLUMN_ID_TYPE = "ProbType";
    public static final String COLUMN_ID_PROBLEM_ID = "ProblemID";

    /**
     * Model positions of the fixed columns; each of 0 to 8 is used exactly once, and NUM_COLUMNS
     * is where the extra columns start.
     */
    public static int COLUMN_INDEX_CREATE_TIME = 1;
    public static int COLUMN_INDEX_UPDATE_TIME = 0;
    public static int COLUMN_INDEX_TITLE = 3;
    public static int COLUMN_INDEX_STATE = 5;
    public static int COLUMN_INDEX_SEVERITY = 4;
    public static int COLUMN_INDEX_HOSTNAME = 7;
    public static int COLUMN_INDEX_OWNER = 6;
    public static int COLUMN_INDEX_TYPE = 2;
    public static int COLUMN_INDEX_PROBLEM_ID = 8;
    public static int NUM_COLUMNS = 9;

    /**
     * Preference keys for the per-column widths and the view-to-model column order saved by
     * cleanup.
     */
    public static String PREF_COLUMN_WIDTHS = "ProbMgrColWidths";
    public static String PREF_COLUMN_ORDER = "ProbMgrColOrder";

    /**
     * Builds the header, formatter, column arrays, table, renderers and selection model in that
     * order; widths and order are restored only after all columns exist, and names are looked up
     * through table.getColumn, so two columns with the same name would resolve to the same column.
     */
    public TWGProblemReportTablePanel (TWGProbMgrView view, String[] extra_column_ids, String[] extra_column_names)
{
        Vector           timestamp_vector;

        int              i;

        boldFont = NLSUtilities.getBoldFont();

        setLayout(new BorderLayout());

        probmgr_view = view;
        probmgr_frame = view.getProbMgrTaskFrame();

        filter_name = "";
        last_filter_name = "";

        /*******************************************************
         * Create the heading label.
         */
        hdrlabel = new ImageLabel();
        hdrlabel.setHorizontalAlignment(SwingConstants.CENTER);
        hdrlabel.setAlignmentX(.5f);
        hdrlabel.setFont(boldFont);
        this.add(hdrlabel, BorderLayout.NORTH);

        /*******************************************************
         * See if we need to fix up the year on the formatter.
         * If there are only two Y's then we just need to get
         * access to the raw formatted string and add two more.
         */
        if (timestamp_formatter instanceof SimpleDateFormat)
        {
            // A short-style pattern may carry a two-digit year. The pattern is split just after
            // its first y and "yy" is inserted there. For example, "M/d/yy h:mm:ss a" splits at 5
            // into "M/d/y" and "y h:mm:ss a", giving "M/d/yyyy h:mm:ss a".
            String fmt = ((SimpleDateFormat)timestamp_formatter).toPattern();

            if (fmt.indexOf("yyyy") == -1)
            {
                int        index = fmt.indexOf("yy");

                if (index != -1)
                {
                    String   s1;
                    String   s2;

                    index++;

                    s1 = fmt.substring(0, index);
                    s2 = fmt.substring(index);

                    // Now create the new format...

                    fmt = s1 + "yy" + s2;

                    ((SimpleDateFormat)timestamp_formatter).applyPattern(fmt);
                }
            }
        }

        /*******************************************************
         * Set the time zone to local time.
         */
        timestamp_formatter.setTimeZone(TimeZone.getDefault());

        /*******************************************************
         * Build the column ids and names, including the extra columns
         */
        slot_column_ids = new String[extra_column_ids.length];
        // Copied so later changes to the caller's arrays do not alter this table's columns; the
        // names array is assumed to be at least as long as the ids array.
        System.arraycopy(extra_column_ids, 0, slot_column_ids, 0, extra_column_ids.length);

        slot_column_names = new String[extra_column_names.length];
        System.arraycopy(extra_column_names, 0, slot_column_names, 0, extra_column_names.length);

        column_ids = new String[NUM_COLUMNS + slot_column_ids.length];
        column_names = new String[NUM_COLUMNS + slot_column_names.length];

        column_ids[COLUMN_INDEX_CREATE_TIME] = COLUMN_ID_CREATE_TIME;
        column_ids[COLUMN_INDEX_UPDATE_TIME] = COLUMN_ID_UPDATE_TIME;
        column_ids[COLUMN_INDEX_TITLE] = COLUMN_ID_TITLE;
        column_ids[COLUMN_INDEX_STATE] = COLUMN_ID_STATE;
        column_ids[COLUMN_INDEX_SEVERITY] = COLUMN_ID_SEVERITY;
        column_ids[COLUMN_INDEX_HOSTNAME] = COLUMN_ID_HOSTNAME;
        column_ids[COLUMN_INDEX_OWNER] = COLUMN_ID_OWNER;
        column_ids[COLUMN_INDEX_TYPE] = COLUMN_ID_TYPE;
        column_ids[COLUMN_INDEX_PROBLEM_ID] = COLUMN_ID_PROBLEM_ID;

        // Only the fixed columns get localized names; extra columns use the names given by the
        // caller.
        for (i = 0; i < NUM_COLUMNS; i++)
       {
            column_names[i] = probmgr_frame.fetchNLSString(column_ids[i]);
        }

        for (i = 0; i < slot_column_ids.length; i++)
        {
            column_names[NUM_COLUMNS + i] = slot_column_names[i];
            column_ids[NUM_COLUMNS + i] = slot_column_ids[i];
        }

        /*******************************************************
         * Create the table
         */
        table_model = new TWGTableModel();

        // The same empty Vector is passed as the data for every column, so the table starts with
        // no rows.
        timestamp_vector = new Vector();

        for (i = 0; i < column_names.length; i++)
        {
            table_model.addColumn(column_names[i], timestamp_vector);
        }

        table = new TWGTable(table_model);

        /*
         * Set up row selection for the table
         */

        table.enableRowHeader(false);
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(true);

        table_model.lockTable();

        /*******************************************************
         * Apply the column widths saved in the preferences.
         */
        UFPreference  widths = probmgr_frame.getPrefValue(PREF_COLUMN_WIDTHS);
        TableColumn   tc;

        if (widths != null)
        {
            // The width vector is positional by model column and each element must be an Integer;
            // entries beyond the column count, and columns missing from the vector, keep their
            // default width.
            Vector  width_vec = (Vector)widths.getPref("");

            for (i = 0; i < column_names.length && i < width_vec.size(); i++)
            {
                tc = table.getColumn(column_names[i]);

                if (tc != null)
                    tc.setPreferredWidth(
                        ((Integer)width_vec.elementAt(i)).intValue());
            }
        }

        /*******************************************************
         * Set up some custom renderers.
         */
        tc = table.getColumn(column_names[COLUMN_INDEX_CREATE_TIME]);
        if (tc != null)
            tc.setCellRenderer(new DateTimeRenderer(timestamp_formatter));

        tc = table.getColumn(column_names[COLUMN_INDEX_UPDATE_TIME]);
        if (tc != null)
            tc.setCellRenderer(new DateTimeRenderer(timestamp_formatter));

        tc = table.getColumn(column_names[COLUMN_INDEX_STATE]);
        if (tc != null)
            tc.setCellRenderer(new StateRenderer(probmgr_frame));

        tc = table.getColumn(column_names[COLUMN_INDEX_SEVERITY]);
        if (tc != null)
            tc.setCellRenderer(new SeverityRenderer(probmgr_frame));

        tc = table.getColumn(column_names[COLUMN_INDEX_HOSTNAME]);
        if (tc != null)
            tc.setCellRenderer(new SystemNameRenderer(probmgr_frame));

        UFPreference order = probmgr_frame.getPrefValue(PREF_COLUMN_ORDER);

        if (order != null)
        {
            // Each saved entry is a model column id, in view order. The column with that id is
            // moved to view position i. Every fixed column absent from the list is then hidden;
            // extra columns are never hidden this way. For example, a saved order of 8, 0, 1 puts
            // ProblemID first, then update time, then create time, and hides fixed columns 2 to 7.
            Vector order_vec = (Vector)order.getPref("");
            IntValueSet hidden_ids = new IntValueSet();

            for (i = 0; i < NUM_COLUMNS; i++) hidden_ids.InsertValue(i);

            for (i = 0; i < column_names.length && i < order_vec.size(); i++)
            {
                int    model_id = ((Integer)order_vec.elementAt(i)).intValue();

                // Ids outside the current column range are skipped, which keeps an order saved
                // with more extra columns from breaking the restore.
                if (model_id < column_names.length) {
                    int  view_index = table.convertColumnIndexToView(model_id);

                    if (view_index != i) {
                        table.moveColumn(view_index, i);
                    }
                }

                hidden_ids.RemoveValue(model_id);
            }

            for (i = 0; i < hidden_ids.Length(); i++) {
                table.hideColumn(column_names[hidden_ids.GetValue(i)], true);
            }
        }

        /*******************************************************
         * Create the panels and scollers.
         */
        scroll_pane = new JScrollPane(table);
        this.add(scroll_pane, BorderLayout.CENTER);

        // Registers the table itself so it also receives mouse events that land on the scroll pane
        // rather than on the table.
        scroll_pane.addMouseListener(table);

        /*******************************************************
         * Set up the coloring for the console and its children.
         */
        probmgr_frame.getMainGUI().addWindowAttributeChangeListener(this);

        console_color_list = new JComponent[1];
        console_color_list[0] = scroll_pane;

        header_color_list = new ImageLabel[1];
        header_color_list[0] = hdrlabel;

        panel_color_list = new JComponent[0];

        probmgr_frame.getMainGUI().getWindowAttributes().applyColors(
            console_color_list, header_color_list, panel_color_list);

        // The header starts at a count of zero; updateProblemCount rewrites it once rows exist.
        hdrlabel.setText(probmgr_frame.fetchNLSString("ProblemTableHeader") +
                    " (" + "0" + ")");

        /*
         * Create our selection listener for the table
         */

        dlsm = new DefaultListSelectionModel();
        dlsm.addListSelectionListener(this);

        table.setSelectionModel(dlsm);
    }

    /**
     * Sets only the preferred and minimum sizes that layout managers read, not the current bounds.
     */
    public void setSize(Dimension prefsize, Dimension minsize)
{
        this.setPreferredSize(prefsize);
        this.setMinimumSize(minsize);
    }

    public void actionPerformed (ActionEvent ae)
{
    }

    /**
     * Fires for every selection adjustment, including intermediate ones while a drag is in
     * progress, so menu states track the selection live.
     */
    public void valueChanged(ListSelectionEvent lse)
{
        first_sel = table.getSelectedRow();
        recomputeMenuStates();
    }

    public int getFirstSelectedRow()
{
        return first_sel;
    }

    /**
     * With nothing selected, only open and select-all are enabled. Otherwise every action starts
     * enabled, and each selected row's state clears the actions it forbids, so the result is what
     * all selected rows allow. For example, one open row and one resolved row disable reopen and
     * delete (open) plus ack, resolve, cancel and assign owner (resolved).
     */
    public void recomputeMenuStates()
{
        int[]           rows;

        boolean         do_open = true;
        boolean         do_ack;
        boolean         do_resolve;
        boolean         do_delete;
        boolean         do_cancel;
        boolean         do_reopen;
        boolean         do_selectall;
        boolean         do_deselectall;
        boolean         do_assign_owner;
        boolean         do_view;

        int             state;

        rows = table.getSelectedRows();

        if (rows == null || rows.length == 0)
       {
            do_ack = false;
            do_resolve = false;
            do_delete = false;
            do_cancel = false;
            do_reopen = false;
            do_selectall = true;
            do_deselectall = false;
            do_assign_owner = false;
            do_view = false;
        }
        else
       {
            do_ack = true;
            do_resolve = true;
            do_delete = true;
            do_cancel = true;
            do_reopen = true;
            do_assign_owner = true;

            if (rows.length == 1)
                do_view = true;
            else
                do_view = false;

            // Select-all stays available until every row is already selected.
            if (rows.length >= table.getRowCount())
                do_selectall = false;
            else
                do_selectall = true;

            do_deselectall = true;

            // Stops early once all five state-driven actions are off. Assign owner is not part of
            // that test, but it can only be cleared together with at least ack, so nothing more
            // can change.
            for (int i = 0; i < rows.length; i++)
            {
                if (!do_ack && !do_resolve && !do_delete && !do_cancel && !do_reopen)
                    break;

                // Selected row indices are used directly as model rows; rows whose state is null
                // or not an Integer leave the flags untouched.
                Object state_val = table_model.getValueAt(rows[i], COLUMN_INDEX_STATE);
                if (state_val != null)
                    if (state_val instanceof Integer)
                    {
                        state = ((Integer)state_val).intValue();
                        // 0 = open, 1 = acknowledged, 2 = resolved, 3 = cancelled
                        switch (state)
                        {
                            case 0:
                                do_reopen = false;
                                do_delete = false;
                            break;
                            case 1:
                                do_delete = false;
                                do_ack = false;
                            break;
                            case 2:
                                do_ack = false;
                                do_resolve = false;
                                do_cancel = false;
                                do_assign_owner = false;
                            break;
                            case 3:
                                do_ack = false;
                                do_resolve = false;
                                do_cancel = false;
                                do_assign_owner = false;
                            break;
                            // Any state outside 0 to 3 disables every state-driven action.
                            default:
                                do_ack = false;
                                do_resolve = false;
                                do_delete = false;
                                do_cancel = false;
                                do_reopen = false;
                                do_assign_owner = false;
                            break;
                        }
                    }
            }
        }

        this.probmgr_view.setMenuAndButtonStates(do_open, do_ack, do_resolve, do_delete,
            do_cancel, do_reopen, do_selectall, do_deselectall, do_assign_owner, do_view);
    }

    /**
     * Each selected row's id from the model must be a Long, or the cast throws; the ids come back
     * in the order the table reports its selected rows.
     */
    public long[] getSelectedObjectIDs()
{
        int[]   rows = table.getSelectedRows();
        long[]  ids;

        if (rows == null)
       {
            ids = new long[0];
        }
        else
       {
            ids = new long[rows.length];

            for (int i = 0; i < rows.length; i++)
            {
                Object id = table_model.getRowId(rows[i]);
                ids[i] = ((Long)id).longValue();
            }
        }

        return ids;
    }

    /**
     * Returns 0 when no row is selected; otherwise the id of the first selected row.
     */
    public long getSelectedObjectID()
{
        int     row = table.getSelectedRow();
        Object  id;

        if (row < 0)
       {
            return 0;
        }
        else
       {
            id = table_model.getRowId(row);
            return ((Long)id).longValue();
        }
    }

    /**
     * Saves column preferences, then detaches and nulls the table, listeners and references.
     * Methods that touch the table, such as updateProblemCount or recomputeMenuStates, throw
     * NullPointerException if called afterwards.
     */
    public void cleanup()
{
        probmgr_frame.getMainGUI().removeWindowAttributeChangeListener(this);

        if (table != null)
       {
            /*
             * Save the column sizes and order
             */
            Vector  saved_widths = new Vector();
            Vector  saved_order = new Vector();
            TableColumn  tc;

            // Widths are stored by model column, with -1 for a column the table cannot find. The
            // order list gets one model id per view position below the table's column count, so
            // only the columns present there are restored next time, and the others are hidden.
            for (int i = 0; i < column_names.length; i++)
            {
                try  {
                    tc = table.getColumn(column_names[i]);
                    }
                catch (IllegalArgumentException iae)
               {
                    tc = null;
                    }

                if (tc != null)
                    saved_widths.addElement(new Integer(tc.getWidth()));
                else
                    saved_widths.addElement(new Integer(-1));

                if (i < table.getColumnCount()) {
		    int model_id = table.convertColumnIndexToModel(i);
                    saved_order.addElement(new Integer(model_id));
                }
            }

            // The preferences must be written before the table is released below, since both
            // vectors are read from it.
            probmgr_frame.setPrefValue(PREF_COLUMN_WIDTHS, saved_widths);
            probmgr_frame.setPrefValue(PREF_COLUMN_ORDER, saved_order);

            /*
             * Permit the GC to reclaim everything...
             */
            scroll_pane.removeMouseListener(table);
            scroll_pane.remove(table);
            this.remove(scroll_pane);

            scroll_pane = null;

            // Emptying the model before tableCleanup drops all row data held by the model.
            table_model.setNumRows(0);
            table.tableCleanup();
            table = null;
            table_model = null;
            }

        if (dlsm != null)
       {
            dlsm.removeListSelectionListener(this);
            dlsm = null;
            }

        probmgr_view = null;
        probmgr_frame = null;
        hdrlabel = null;
        console_color_list = null;
        panel_color_list = null;
        header_color_list = null;
        column_names = null;
        column_ids = null;
        timestamp_formatter = null;

    }

    /**
     * Never blocks closing, whatever the cancel type.
     */
    public boolean verifyOnClose (int cancelType)
{
                return true;
        }

    /**
     * The event source is cast to TWGMainGUI, so events from any other source would throw
     * ClassCastException. The two-argument applyColors is used here, so panel_color_list is not
     * passed.
     */
    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
{
        TWGMainGUI   twgMainGUI       = (TWGMainGUI)windowAttributeEvent.getSource();
                                                                                                                  
                /*  Apply all colors related to the window  */
        twgMainGUI.getWindowAttributes().applyColors(console_color_list, header_color_list);
                                                                                                                  
                /*  Repaint the window  */
        invalidate();
        repaint();
        }

    public String[]   getColumnNames() { return column_names; }
    public String[]   getColumnIDs() { return column_ids; }
    public TWGTableModel getOurTableModel() { return table_model; }
    public TWGTable getOurTable() { return table; }

    /**
     * Rebuilds the header only when the row count or the filter name differs from what is shown.
     * For example, with filter "Critical" and 12 rows it reads the localized header, then "
     * (Critical) (12)"; with an empty filter, only " (12)" follows.
     */
    public void updateProblemCount()
{
        if (table.getRowCount() != num_problems || !filter_name.equals(last_filter_name))
       {
            num_problems = table.getRowCount();

            if (filter_name.length() > 0)
            {
                hdrlabel.setText(probmgr_frame.fetchNLSString("ProblemTableHeader") +
                    " (" + filter_name + ") (" + num_problems + ")");
            }
            else
            {
                hdrlabel.setText(probmgr_frame.fetchNLSString("ProblemTableHeader") +
                    " (" + num_problems + ")");
            }

            last_filter_name = filter_name;
            }
        }
    /**
     * Wraps updateProblemCount so it can be queued on the event dispatch thread.
     */
    private class filter_update implements Runnable
{
                public void run()
       {
                    updateProblemCount();   // This handles updating everything
                                            // even count
                    }
            }
    /**
     * The name is stored at once, but the header is relabeled later on the event dispatch thread,
     * after events already queued; calls from any thread therefore update the label on the GUI
     * thread.
     */
    public void updateFilterName(String fn)
{
            filter_name = fn;
                                                                                                                  
            filter_update fu = new filter_update();
            SwingUtilities.invokeLater(fu);
    }


    /**
     * One JLabel is reused for every cell it renders, so each call resets the icon and text before
     * returning it. Subclasses convert the value and then delegate here.
     */
    private static class Renderer implements TableCellRenderer
{
        private JLabel  jl = null;

        public Renderer()
       {
            jl = new JLabel();
            jl.setHorizontalAlignment(SwingConstants.LEFT);
        }

        /**
         * The six-argument form passes a null icon, which clears any icon left by an earlier cell.
         */
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            return getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column, null);
        }

        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, Icon ico)
        {
            jl.setIcon(ico);

            // A null value renders as empty text; only non-null values get the selection colors
            // and focus border.
            if (value == null)
            {
                jl.setText("");
            }
            else
            {
                jl.setText(value.toString());

                if (isSelected)
               {
                    jl.setForeground(table.getSelectionForeground());
                    jl.setOpaque(true);
                    jl.setBackground(table.getSelectionBackground());
                    }
                else
               {
                    jl.setForeground(table.getForeground());
                    jl.setOpaque(true);
                    jl.setBackground(table.getBackground());
                    }

                if (hasFocus)
               {
                    jl.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                    }
                else
               {
                    // Unfocused cells get a small fixed inset in place of the focus highlight
                    // border.
                    jl.setBorder(new EmptyBorder(1, 2, 1, 2));
                    }
            }

            return jl;
        }

    }

    /**
     * Treats Long cell values as epoch milliseconds; any other value is shown through its
     * toString.
     */
    private static class DateTimeRenderer extends Renderer
{
        private DateFormat  timestamp_formatter;
        private Date        date;

        public DateTimeRenderer(DateFormat df)
       {
            timestamp_formatter = df;
            date = new Date();
            }

        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (value instanceof Long)
           {
    
                // One Date object is reset for each cell rather than allocating a new one per
                // paint.
                date.setTime(((Long)value).longValue());
    
                return super.getTableCellRendererComponent(
                    table, timestamp_formatter.format(date),
                    isSelected, hasFocus, row, column);
                }
            else
           {
                return super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
                }
            }

    }

    /**
     * Maps the state codes 0 to 3 to localized names, the same codes that recomputeMenuStates
     * switches on.
     */
    private static class StateRenderer extends Renderer
{
        private String[]    state_str;

        public StateRenderer(TWGProbMgrTaskFrame tf)
       {
            super();

            state_str = new String[4];

            state_str[0] =
                tf.fetchNLSString("ProblemStateOpen");
            state_str[1] =
                tf.fetchNLSString("ProblemStateAck");
            state_str[2] =
                tf.fetchNLSString("ProblemStateResolved");
            state_str[3] =
                tf.fetchNLSString("ProblemStateCancelled");

            }

        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Object to_render = value;

            if (value instanceof Integer)
           {
                int  i = ((Integer)value).intValue();

                // Out-of-range codes, and codes whose localized string is null, are shown as the
                // raw number.
                if (i >= 0 && i < state_str.length &&
                    state_str[i] != null)
                    to_render = state_str[i];
                    }

            return super.getTableCellRendererComponent(
                table, to_render, isSelected, hasFocus, row, column);
            }

    }

    /**
     * Holds six localized severity labels indexed by code, with index 5 doubling as the fallback.
     */
    private static class SeverityRenderer extends Renderer
{
        private String[]    sev_str;

        public SeverityRenderer(TWGProbMgrTaskFrame tf)
       {
            super();

            sev_str = new String[6];

            sev_str[0] =
                tf.fetchNLSString("ProblemSevFatal");
            sev_str[1] =
                tf.fetchNLSString("ProblemSevCritical");
            sev_str[2] =
                tf.fetchNLSString("ProblemSevMinor");
            sev_str[3] =
                tf.fetchNLSString("ProblemSevWarning");
            sev_str[4] =
                tf.fetchNLSString("ProblemSevHarmless");
            sev_str[5] =
                tf.fetchNLSString("ProblemSevUnknown");

            }

        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Object to_render = value;

            if (value instanceof Integer)
           {

                int  i = ((Integer)value).intValue();

                // Unlike states, any code outside 0 to 5, or one with no label, is shown as the
                // label at index 5; for example, 9 renders as that label. Values that are not
                // Integers are passed through unchanged.
                if (i >= 0 && i < sev_str.length &&
                    sev_str[i] != null)
                    to_render = sev_str[i];
                	else
               		to_render = sev_str[5];


            }

            return super.getTableCellRendererComponent(
                table, to_render, isSelected, hasFocus, row, column);
            }
    }

    /**
     * For a ProblemMO value, shows its text with the image its mo returns for argument 1; other
     * values render as plain text with no icon.
     */
    private static class SystemNameRenderer extends Renderer
{
        public SystemNameRenderer(TWGProbMgrTaskFrame tf)
       {
            super();
            }

        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Object to_render = value;
            Icon   icon_to_render = null;

            if (value instanceof TWGProbMgrView.ProblemMO)
           {
                to_render = ((TWGProbMgrView.ProblemMO)value).toString();

                icon_to_render = ((TWGProbMgrView.ProblemMO)value).mo.getCurrentImage(1);
            }

            return super.getTableCellRendererComponent(
                table, to_render, isSelected, hasFocus, row, column, icon_to_render);
            }
    }

    }
