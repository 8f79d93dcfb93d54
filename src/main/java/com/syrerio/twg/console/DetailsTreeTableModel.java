package com.syrerio.twg.console;

import com.syrerio.twg.alertmgr.TWGConEAPContentInfoObject;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.TWGAbstractTreeTableModel;
import com.syrerio.twg.monitor.ConInfoObject;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.tree.TreeNode;

/**
 * This is a general model for a Details tree table.  The tree column is
 * the first column.  The other columns are split up between a private
 * AttributeDetailsColumnMap and one map per separately displayed column.
 */
public class DetailsTreeTableModel extends TWGAbstractTreeTableModel
    {
    /**
     * The constructor just needs a root node for the tree.
     */
    public DetailsTreeTableModel(TreeNode root)
        {
        super(root);

        resourceBundle = ResourceBundle.getBundle(resourceBundleName);
        }

    /**
     * Takes 3 lists of DetailsColumns: attributeDetailsColumns,
     * slowAttrDetailsColumns and inventoryDetailsColumns.  These must
     * not be null, but they can be of zero length.
     */
    public void setDetailsColumnLists(List attributeDetailsColumns,
        List slowAttrDetailsColumns, List inventoryDetailsColumns)
        {
        // init lists
        this.attributeDetailsColumnList = attributeDetailsColumns;
        // Slow attribute columns go first and inventory columns after them. Together they form the
        // table columns that follow the immediate attribute columns, in that order.
        this.separateDetailsColumnList.clear();
        separateDetailsColumnList.addAll(slowAttrDetailsColumns);
        separateDetailsColumnList.addAll(inventoryDetailsColumns);

        // set list of column IDs in main AttributeDetailsColumnMap
        List columnIdList = new ArrayList(attributeDetailsColumns.size());

        Iterator iter = attributeDetailsColumns.iterator();
        while (iter.hasNext())
            columnIdList.add(((DetailsColumn)iter.next()).getId());
        // Positions in columnIdList are the map indexes RelativeColumn uses for the attribute
        // columns, so the order must match attributeDetailsColumnList.
        attributeDetailsColumnMap.setColumnIdList(columnIdList);

        // create a map for each separate column
        this.separateDetailsColumnMapList.clear();

        iter = separateDetailsColumnList.iterator();
        while (iter.hasNext())
            {
            // create a singleton list and map for each column
            DetailsColumn column = (DetailsColumn)iter.next();
            List singletonList = new ArrayList();
            singletonList.add(column.getId());
            DetailsColumnMap map = null;
            // type 2 columns get an attribute map, all others an inventory map
            if (column.getType() == 2)
                map = new AttributeDetailsColumnMap(100, 120000);
            else
                map = new InventoryDetailsColumnMap();
            // Each separate map holds exactly one column, which is why RelativeColumn always uses
            // map index 0 for these columns.
            map.setColumnIdList(singletonList);

            // add listeners in main map to each of the new maps
            map.copyListenersFrom(this.attributeDetailsColumnMap);

            // store map for later use
            this.separateDetailsColumnMapList.add(map);
            // New maps pick up the current showColumns setting, so columns added after
            // setShowColumns() behave the same as the existing ones.
            map.setShowColumns(this.showColumns);
            }

        // create a RelativeColumn for each column; the tree column gets null
        this.relativeColumnList.clear();
        // The null placeholder keeps relativeColumnList indexed by table column, so column n maps
        // to entry n. It has to stay in front because getColumnName, getColumnWidth and getValueAt
        // call get(column) directly.
        this.relativeColumnList.add(null);
        // This must run after both column lists and separateDetailsColumnMapList are filled,
        // because getColumnCount() and the RelativeColumn constructor read them. For example, 2
        // attribute columns plus 3 separate columns give 6 table columns: index 0 is null, 1-2 are
        // attribute columns, and 3-5 are separate columns.
        for (int idx = 1; idx < getColumnCount(); idx++ )
            {
            this.relativeColumnList.add(new RelativeColumn(idx));
            }
        }

    // LISTS
    /** This map includes the columns that should be displayed "immediately" */
    private AttributeDetailsColumnMap attributeDetailsColumnMap =
        new AttributeDetailsColumnMap();
    /** Each map in this list includes a single column */
    private List separateDetailsColumnMapList = new ArrayList();
    /** This is the list of DetailsColumns that should be displayed "immediately" */
    private List attributeDetailsColumnList = new ArrayList();
    /** This is the list of DetailsColumns that should be displayed separately */
    private List separateDetailsColumnList = new ArrayList();

    /** For internationalization of displayed strings */
    private ResourceBundle resourceBundle = null;
    /** For internationalization of displayed strings */
    private String resourceBundleName =
        "com.syrerio.twg.console.MainViewResources";

    /**
     * One RelativeColumn per table column, indexed by table column;
     * the entry for the tree column is null.
     */
    private List relativeColumnList = new ArrayList();

    // INQUIRY
    /**
     * Returns the number of columns in the treetable.  Required override when
     * extending from TWGAbstractTreeTableModel.
     *
     * @return The number of columns in the treetable.
     */
    public int getColumnCount()
        {
        return (1 + attributeDetailsColumnList.size() +
            separateDetailsColumnList.size());
        }

    /**
     * Returns the header name for the column.  Required override when
     * extending from TWGAbstractTreeTableModel.
     *
     * @param column The index of the column (0 = tree column).
     * @return The header name for the column.
     */
    public String getColumnName(int column)
        {
        if (column == 0)
            {
            return (NLSUtilities.getNLSString(
                this.resourceBundleName, this.resourceBundle,
                "nameColumnHeader"));
            }
        else
            return (((RelativeColumn)this.relativeColumnList.get(column)).
                getDetailsColumn().getName());
        }

    /**
     * The width of the first tree column.  The default is 0.
     */
    public void setTreeColumnWidth(int width)
        {
        this.treeColumnWidth = width;
        }

    /**
     * Accessor for the tree column width.
     *
     * @return The width to use for the tree column.
     */
    public int getTreeColumnWidth()
        {
        return (this.treeColumnWidth);
        }

    /** The column width for the first column */
    private int treeColumnWidth = 0;

    /**
     * Returns the width of a column.  A defined width is used if present,
     * otherwise it's based on the column name and typical value.
     *
     * @param column The index of the column (0 = tree column).
     * @param fontMetrics The font for this column's cells.
     * @return The width for the column.
     */
    public int getColumnWidth(int column, FontMetrics fontMetrics)
        {
        // get the column
        int columnWidth = 0;
        DetailsColumn detailsColumn = null;

        if (column == 0)
            {
            columnWidth = this.treeColumnWidth;

            // A tree column width of 0 means none was set. The fallback is 40 'x' widths; for
            // example, 7 px per 'x' gives 280 px.
            if (columnWidth == 0)
                {
                // if no width is defined, make the initial width big
                columnWidth = 40 * fontMetrics.charWidth('x');
                }
            }
        else
            {
            detailsColumn = ((RelativeColumn)this.relativeColumnList.get(
                column)).getDetailsColumn();

            columnWidth = detailsColumn.getWidth();
            }

        // if no width is defined, base it on header length
        if (columnWidth == 0)
            {
            // This branch is reached only for non-tree columns, because column 0 always gets a
            // nonzero width above; detailsColumn is therefore never null here.
            String headerStr = detailsColumn.getName();
            // The header width gets 16 px of padding and the typical value gets 8 px, and the
            // wider of the two is used. For example, a 60 px header and a 90 px value give max(76,
            // 98) = 98.
            columnWidth = fontMetrics.stringWidth(headerStr) + 16;

            String typicalValue = detailsColumn.getTypicalValue();
            if (typicalValue != null)
                {
                int valueLength = fontMetrics.stringWidth(typicalValue) + 8;
                if (valueLength > columnWidth)
                    columnWidth = valueLength;
                }
            }

        return (columnWidth);
        }

    /**
     * Returns the object of the specified row &amp; column.
     *
     * @param node This is the tree node for which the value should be returned.
     * @param column The index of the column (0 = tree column).
     * @return The value of the cell.
     */
    public Object getValueAt(Object node, int column)
        {
        // A null node is displayed as the literal text "null" rather than an empty cell.
        if (node == null)
            return ("null");

        // anything other than a TriPanelObject is returned as is
        if (! ( node instanceof TriPanelObject ) )
            return ( node );

        // At this point we know that node is a TriPanelObject
        TWGConObject conObject =
            TWGConObject.FindObject(
            ((TriPanelObject)node).getObjectID());

        // If conObject is a TWGConManagedObject,
        // then get the value out of the RelativeColumn.
        if (conObject instanceof TWGConManagedObject)
            {
            // For managed objects, column 0 shows the name and every other column reads the stored
            // details value keyed by the object's MOID.
            TWGConManagedObject conManagedObject =
                (TWGConManagedObject)conObject;

            // return the name for column 0
            if (column == 0)
                return (conManagedObject.getName());

            // return the value from the RelativeColumn
            return (((RelativeColumn)this.relativeColumnList.get(column)).
                getValueAt(conObject.ObjectID()));
            }

        // Image objects show their image in the tree column and leave all detail columns blank.
        if (conObject instanceof TWGConEAPContentInfoObject )
            {
            TWGConEAPContentInfoObject conObj =
                (TWGConEAPContentInfoObject) conObject;
            // the tree column shows the object's image
            if ( column == 0 )
                {
                return ( conObj.getCurrentImage( 1 ) );
                }
            else
                {
                // If this is any other column, just return
                // the empty string.
                return ("");
                }
            }

        if ( conObject instanceof ConInfoObject )
            {
            ConInfoObject siServer = ( ConInfoObject ) conObject;
            // the tree column shows the object's image
            if ( column == 0 )
                {
                return ( siServer.getCurrentImage( 1 ) );
                }
            else
                {
                // If this is any other column, just return
                // the empty string.
                return ( "" );
                }
            }
        else
            {
            // This is also reached when FindObject returns null, since instanceof is false for
            // null; the node itself is then shown.
            return ( node );
            }
        }

    // INSERTION
    /**
     * Scans the lists to update which DetailsColumnInfoLists should
     * fetch data for this MOID.
     *
     * @param moid The MOID of the new object.
     * @param update true if a refresh is being performed, false if a new object is being inserted.
     * @return true if a column is interested in this MOID.
     */
    public boolean moidAdded(long moid, boolean update)
        {
        boolean moidInterested = false;

        // attribute columns
        moidInterested |= this.attributeDetailsColumnMap.moidAdded(moid,
            update);

        // separate columns are skipped during a refresh
        if (! update)
            {
            // On a refresh (update true), only the main attribute map is asked about the MOID; the
            // separate per-column maps are skipped.
            Iterator iter = this.separateDetailsColumnMapList.iterator();
            while (iter.hasNext())
                {
                DetailsColumnMap map = (DetailsColumnMap)iter.next();
                moidInterested |= map.moidAdded(moid, update);
                }
            }

        // When no map wants this MOID, the timestamp is left alone, so uninterested MOIDs never
        // postpone a pending fetch.
        if (! moidInterested)
            return (false);

        // Report to missing data timer that another MOID was added
        this.lastMoidTimestamp = System.currentTimeMillis();

        // Set timer if necessary and requested
        if (this.showColumns && ! this.missingDataTimer.isRunning())
            {
            // a cancelled Timer can't be scheduled again, so use a new one
            this.missingDataTimer = new MissingDataTimer();

            // update stale details columns in background once no new
            // MOIDs have arrived for MISSING_DATA_DELAY milliseconds
            this.missingDataTimer.schedule(new TimerTask()
                {
                public void run()
                    {
                    // This fires every MISSING_DATA_DELAY ms but only acts once no interested MOID
                    // has arrived for more than 500 ms. For example, if a MOID arrives at t=900
                    // and the task runs at t=1000, nothing happens; the fetch waits until the run
                    // at t=1500.
                    if (System.currentTimeMillis() -
                        DetailsTreeTableModel.this.lastMoidTimestamp >
                        MISSING_DATA_DELAY)
                        {
                        // Cancelling here stops this task from running again, and it also clears
                        // the running flag. Because of that, the next interested moidAdded() call
                        // creates and schedules a fresh timer instead of reusing this one.
                        DetailsTreeTableModel.this.missingDataTimer.cancel();

                        // fetch main values
                        DetailsTreeTableModel.this.attributeDetailsColumnMap.
                            fetchMissingValues();

                        // fetch separate values
                        Iterator iter = separateDetailsColumnMapList.iterator();
                        while (iter.hasNext())
                            {
                            DetailsColumnMap map = (DetailsColumnMap)iter.next();
                            map.fetchMissingValues();
                            }
                        }
                    }
                }, MISSING_DATA_DELAY, MISSING_DATA_DELAY);
            }

        return (true);
        }

    /** Time at which the last interested MOID was added */
    private long lastMoidTimestamp = 0;
    /** Fetches missing details after moidAdded() calls stop arriving */
    private MissingDataTimer missingDataTimer = new MissingDataTimer();
    /** How many milliseconds to wait for new MOIDs after one stops arriving */
    private static final int MISSING_DATA_DELAY = 500;

    /**
     * Manages timers used to fetch missing details data.  This is necessary
     * since Timer instances don't expose a "running" state.
     */
    private class MissingDataTimer extends Timer
        {
        /** This flag is true only if the timer is actually running */
        private boolean running = false;

        /**
         * Indicates the true state of the timer.
         *
         * @return true if the timer is running.
         */
        public boolean isRunning()
            {
            return (this.running);
            }

        /** Supports running status */
        public synchronized void schedule(TimerTask task,
            long firstTime, long period)
            {
            super.schedule(task, firstTime, period);
            // The flag is set only after super.schedule() returns, so a schedule call that throws
            // leaves the timer marked as not running.
            this.running = true;
            }

        /** Supports running status */
        public synchronized void cancel()
            {
            // Timer.cancel() is permanent for this instance; the running flag is cleared so that
            // isRunning() reports the cancelled timer as stopped.
            super.cancel();
            this.running = false;
            }
        }

    // MISSING DATA

    /** Set to true if columns should show stored details data */
    public void setShowColumns(boolean showColumns)
        {
        // The field is set before the maps are updated, so moidAdded() sees the new value. Turning
        // the setting off cancels any pending fetch of missing data.
        this.showColumns = showColumns;

        // stop missing data timer
        if (! showColumns)
            this.missingDataTimer.cancel();

        // update main map first
        this.attributeDetailsColumnMap.setShowColumns(showColumns);

        // update other maps
        Iterator iter = this.separateDetailsColumnMapList.iterator();

        while (iter.hasNext())
            {
            DetailsColumnMap map = (DetailsColumnMap)iter.next();
            map.setShowColumns(showColumns);
            }
        }

    /** True if columns should be shown */
    private boolean showColumns = false;

    /** Clears all column maps and stops the missing data timer */
    public void clearColumns()
        {
        this.attributeDetailsColumnMap.clear();
        Iterator iter = this.separateDetailsColumnMapList.iterator();
        while (iter.hasNext())
            {
            DetailsColumnMap map = (DetailsColumnMap)iter.next();
            map.clear();
            }

        // Cancelling an idle timer just marks it as not running; the next interested MOID then
        // starts a new one.
        this.missingDataTimer.cancel();
        }

    // sorting
    /**
     * Compares an attribute value in two rows using the correct column information.
     *
     * @param s1 The first row's value.
     * @param s2 The second row's value.
     * @param columnId The index of the column to compare.
     * @return -1: s1 < s2,
     *          0: s1 == s2
     *          1: s1 > s2
     */
    public int compareUsingSortType(String s1, String s2, int columnId)
        {
        // columnId is the table column index. Passing 0, the tree column, hits the null entry and
        // fails.
        return (((RelativeColumn)this.relativeColumnList.get(columnId)).
            compareUsingSortType(s1, s2));
        }

    // EVENT HANDLING
    /**
     * Adds a DetailsTreeTableListener that will be notified of insertions and deletions.
     *
     * @param listener The DetailsTreeTableListener that should be notified.
     */
    public void addDetailsTreeTableListener(DetailsTreeTableListener listener)
        {
        // Listeners are added to every existing map. setDetailsColumnLists() copies the main map's
        // listeners into the new separate maps, so listeners added before the lists are set still
        // reach those maps.
        this.attributeDetailsColumnMap.addDetailsTreeTableListener(listener);
        Iterator iter = separateDetailsColumnMapList.iterator();
        while (iter.hasNext())
            {
            DetailsColumnMap map = (DetailsColumnMap)iter.next();
            map.addDetailsTreeTableListener(listener);
            }
        }

    /**
     * Removes a DetailsTreeTableListener that will be notified of insertions and deletions.
     *
     * @param listener The DetailsTreeTableListener that should be notified.
     */
    public void removeDetailsTreeTableListener(DetailsTreeTableListener listener)
        {
        this.attributeDetailsColumnMap.removeDetailsTreeTableListener(listener);
        Iterator iter = separateDetailsColumnMapList.iterator();
        while (iter.hasNext())
            {
            DetailsColumnMap map = (DetailsColumnMap)iter.next();
            map.removeDetailsTreeTableListener(listener);
            }
        }

    // SUPPORT CLASSES
    /** Maps a table column to its DetailsColumn list and DetailsColumnMap */
    private class RelativeColumn
        {
        // PRIVATE INSTANCE DATA
        /** The index within the list, so this instance can find its DetailsColumn */
        private int listIndex = 0;
        /** The list of DetailsColumns containing this column */
        private List list = null;
        /** The index within the DetailsColumnMap, so it can find its value */
        private int mapIndex = 0;
        /** The DetailsColumnMap holding this column's values */
        private DetailsColumnMap map = null;

        // CONSTRUCTOR
        /** Init all fields so we can just translate the other calls */
        public RelativeColumn(int globalColumn)
            {
            // Column 0 is the tree column and has no list or map, so its methods must not be
            // called.
            if (globalColumn == 0)
                return;
            else if ((globalColumn - 1) < attributeDetailsColumnList.size())
                {
                // For an attribute column, the table column minus one is both its list position
                // and its map position. For example, table column 2 uses index 1.
                this.listIndex = globalColumn - 1;
                this.mapIndex = this.listIndex;
                this.list = attributeDetailsColumnList;
                this.map = attributeDetailsColumnMap;
                }
            else
                {
                // For a separate column, the position after the attribute columns selects both the
                // DetailsColumn and its own single-column map. For example, with 2 attribute
                // columns, table column 4 uses list index 1, separate map 1 and map index 0.
                this.listIndex = (globalColumn - 1) -
                    attributeDetailsColumnList.size();
                this.mapIndex = 0;
                this.list = separateDetailsColumnList;
                this.map = (DetailsColumnMap)separateDetailsColumnMapList.get(
                    (globalColumn - 1) - attributeDetailsColumnList.size());
                }
            }

        // DELEGATED METHODS
        // INQUIRY
        /**
         * Returns the DetailsColumn for this column.
         */
        public DetailsColumn getDetailsColumn()
            {
            return ((DetailsColumn)this.list.get(this.listIndex));
            }

        /**
         * Returns the value of this column for the given MOID.
         */
        public Object getValueAt(long moid)
            {
            // The value comes from the map that owns this column, at its index within that map.
            return (this.map.getValueAt(moid, this.mapIndex));
            }

        // SORTING
        /**
         * Compares values for this column using the sort type for this column.
         */
        public int compareUsingSortType(String s1, String s2)
            {
            return (this.map.compareUsingSortType(s1, s2, this.mapIndex));
            }
        }
    }
