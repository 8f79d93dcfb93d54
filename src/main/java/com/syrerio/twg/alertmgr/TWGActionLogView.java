/*
 * Shows the logged runs of event actions in a window, with a sortable table and a details pane
 * split beside or below it, all fetched over one service-node connection. The constructor reads
 * saved preferences and the log's maximum size, then createTablePanel sends an asynchronous fetch
 * and builds the menus and panels while the reply is pending. CommandComplete fills the table from
 * a single reply when the row limit is 500 or less; otherwise it gets a key list and fetches
 * entries in batches of 100 and then 200. Selecting a row fetches the full entry synchronously,
 * and fillDetails lays it out as keyword and value labels; deletes run through DeleteActionCommand
 * objects. The indicator count, the preFillLock handshake and the consoleClosingLock pending count
 * are shared between UI code and completion callbacks, and cleanup waits on the last of these
 * before saving preferences and disposing the frame.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.UIDirectorTableUI;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFBooleanPreference;
import com.syrerio.uif.core.UFImageLoader;
import com.syrerio.uif.core.UFIntPreference;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public final class TWGActionLogView extends TWGTaskFrame
    implements ActionListener, WindowAttributeListener, CommandCompleteListener,
    ListSelectionListener, TWGEventDialogListener
{
    /**
     * Label for one keyword or value line in the details pane: minimum width 0 lets the details
     * split shrink the columns freely, preferred width gets 10 pixels of padding, and maximum
     * equals preferred so the vertical BoxLayout in fillDetails does not stretch it. Example: text
     * that measures 120 pixels reports a preferred and maximum width of 130.
     */
    class ActionDetailsLabel extends JLabel
    {
        public Dimension getMinimumSize()
        {
            Dimension dim = super.getMinimumSize();
            if(dim != null)
                dim.width = 0;
            return dim;
        }

        public Dimension getPreferredSize()
        {
            Dimension dim = super.getPreferredSize();
            if(dim != null)
                dim.width += 10;
            return dim;
        }

        public Dimension getMaximumSize()
        {
            return getPreferredSize();
        }

        public ActionDetailsLabel()
        {
        }

        public ActionDetailsLabel(String text)
        {
            super(text);
        }
    }

    /**
     * Runnable handed to SwingUtilities.invokeLater at the end of preFillLog, so the focus request
     * runs on the event thread after the newly built components are in place.
     */
    private class RunRequestFocus
        implements Runnable
    {

        public void run()
        {
            focusComponent.requestFocus();
        }

        private JComponent focusComponent;

        public RunRequestFocus(JComponent c)
        {
            focusComponent = null;
            focusComponent = c;
        }
    }

    /**
     * Timer callback for keyboard-driven selection: when the 500 ms timer from valueChanged fires,
     * it runs the deferred selection handling and then clears the timer field through resetTimer.
     */
    class DelayedKeySelectListener
        implements ActionListener
    {

        public void actionPerformed(ActionEvent ae)
        {
            // processValueChanged reads the table's current selection rather than the stored
            // event, so the details shown are for the row where key movement stopped.
            processValueChanged(ivEvent);
            resetTimer();
        }

        private ListSelectionEvent ivEvent;

        public DelayedKeySelectListener(ListSelectionEvent evt)
        {
            ivEvent = null;
            ivEvent = evt;
        }
    }

    /**
     * Table UI whose focus handler repaints only the cell at the selected row and column when the
     * table regains focus.
     */
    private class MyTableUI extends UIDirectorTableUI
    {

        public void focusGained(FocusEvent e)
        {
            int anchorRow = table.getSelectedRow();
            int anchorColumn = table.getSelectedColumn();
            Rectangle dirtyRect = table.getCellRect(anchorRow, anchorColumn, false);
            table.repaint(dirtyRect);
        }

        private LogTable table;

        public MyTableUI(LogTable logtable)
        {
            table = logtable;
        }
    }

    /**
     * Table that records the current sort in the outer sortcol and ascending fields, and marks
     * whether the latest input was keyboard or mouse, which valueChanged uses to decide whether to
     * defer the details fetch.
     */
    private class LogTable extends TWGTable
    {

        public void sort(Object colId)
        {
            // Sorts only when the request differs from the recorded state, so a second ascending
            // sort on the same column is ignored. The details pane is cleared before the rows are
            // reordered.
            if(!TWGActionLogView.this.ascending || !TWGActionLogView.this.sortcol.equals(colId.toString()))
            {
                TWGActionLogView.this.clearDetails();
                TWGActionLogView.this.sortcol = colId.toString();
                TWGActionLogView.this.ascending = true;
                super.sort(colId);
            }
        }

        public void revSort(Object colId)
        {
            // Mirror of sort: ignored when the table is already descending on this column.
            if(TWGActionLogView.this.ascending || !TWGActionLogView.this.sortcol.equals(colId.toString()))
            {
                TWGActionLogView.this.clearDetails();
                TWGActionLogView.this.sortcol = colId.toString();
                TWGActionLogView.this.ascending = false;
                super.revSort(colId);
            }
        }

        public void processMouseEvent(MouseEvent e)
        {
            // Mouse input marks the next selection change as pointer-driven, so valueChanged
            // handles it at once.
            TWGActionLogView.this.ivKeySelect = false;
            super.processMouseEvent(e);
        }

        public void processKeyEvent(KeyEvent e)
        {
            // Keyboard input marks the next selection change as key-driven, so valueChanged defers
            // it by 500 ms.
            TWGActionLogView.this.ivKeySelect = true;
            super.processKeyEvent(e);
        }

        public LogTable(Vector dataVectors, Vector columnHeaders)
        {
            super(dataVectors, columnHeaders);
            // 24 combines the AWTEvent key and mouse masks, so processKeyEvent and
            // processMouseEvent above receive events even when no listener is registered.
            enableEvents(24L);
            // Installs MyTableUI, which needs this table to compute the repaint rectangle.
            setUI(new MyTableUI(this));
        }
    }

    /**
     * Split pane that reapplies splitBar1Pos on the first paint after needDivider is called;
     * refreshLog sets the flag after rebuilding the panels so the divider returns to the position
     * remembered before the refresh.
     */
    final class MySplitter extends TWGSplitPane
    {

        public void needDivider()
        {
            needdivider = true;
        }

        public void paint(Graphics g)
        {
            // The base paint runs first; the position is then set once and the flag cleared, so
            // later paints leave a user-dragged divider alone.
            super.paint(g);
            if(needdivider)
            {
                TWGActionLogView.this.splitter.setSplitBarPosition(TWGActionLogView.this.splitBar1Pos);
                needdivider = false;
            }
        }

        private boolean needdivider;

        MySplitter()
        {
            // Starts true, so the first paint after construction also applies splitBar1Pos.
            needdivider = true;
        }
    }

    /**
     * Renders the start and end date columns: makeRow stores Long milliseconds in these cells and
     * this renderer formats them with dateformatter at paint time, while the single-space
     * placeholders for missing end times are shown as they are.
     */
    private class DayRenderer extends TWGLogCellRenderer
    {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, 
                int column)
        {
            // Only non-null values that are not Strings are converted, which in this table are the
            // Long timestamps.
            if(value != null && !(value instanceof String))
            {
                Object newvalue = TWGActionLogView.this.dateformatter.format(new Date(((Long)value).longValue()));
                return super.getTableCellRendererComponent(table, newvalue, isSelected, hasFocus, row, column);
            } else
            {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }

        public DayRenderer(Vector incolors, Vector inmatches)
        {
            super(incolors, inmatches);
        }
    }

    /**
     * Same as DayRenderer but formats the timestamp with timeformatter, so the time column shows
     * the time part of the same Long the date column holds.
     */
    private class TimeRenderer extends TWGLogCellRenderer
    {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, 
                int column)
        {
            if(value != null && !(value instanceof String))
            {
                Object newvalue = TWGActionLogView.this.timeformatter.format(new Date(((Long)value).longValue()));
                return super.getTableCellRendererComponent(table, newvalue, isSelected, hasFocus, row, column);
            } else
            {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }

        public TimeRenderer(Vector incolors, Vector inmatches)
        {
            super(incolors, inmatches);
        }
    }

    /**
     * One asynchronous delete request: the constructor collects the keys of the selected rows and
     * sends the command, and CommandComplete removes the matching rows from the table when the
     * server reports success. Instances are held in deleteActionCommands, and the complete flag
     * marks them for removal from that list.
     */
    final class DeleteActionCommand
        implements CommandCompleteListener
    {

        public void CommandComplete(Command cmd)
        {
            // Same closing handshake as the outer CommandComplete, but the whole handler runs
            // inside the lock, so cleanup cannot mark the window closed until this handler has
            // finished.
            synchronized(consoleClosingLock)
            {
                if(consoleClosed)
                {
                    cmd = null;
                    return;
                }
                ioPendingCnt++;
                // Balances the startIndicator call made in this class's constructor.
                stopIndicator();
                int cc = (int)cmd.CommandCode();
                TWGEventGUIServiceNode.debug((new StringBuffer()).append("CommandComplete() : cmd_code = ").append(cmd.CommandCode()).append(", rc = ").append(cmd.ReturnCode()).toString());
                switch(cc)
                {
                case TWGEventManagerServiceNode.EVENTMGR_DELETE_LOG_ENTRIES: 
                    TWGEventGUIServiceNode.debug("DeleteLogEntriesCommand complete");
                    if(cmd.ReturnCode() == 0L)
                    {
                        table.clearSelection();
                        TWGTableModel tableModel = (TWGTableModel)table.getModel();
                        // Walks the view rows from the bottom up so removing a row never shifts
                        // the positions still to be visited. Each row's id is compared with the
                        // deleted ids, and a matched id is dropped from indices so it is used only
                        // once. Example: ids 4 and 7 at view positions 2 and 5 are removed at
                        // position 5 first, then at 2.
                        for(int rowIdx = table.getRowCount() - 1; rowIdx >= 0; rowIdx--)
                        {
                            Integer indexInRow = (Integer)table.getRowIdAtIndex(rowIdx);
                            for(int j = 0; j < indices.size(); j++)
                            {
                                Integer index = (Integer)indices.elementAt(j);
                                if(index.equals(indexInRow))
                                {
                                    indices.removeElementAt(j);
                                    // When the last remaining row is being deleted the model is
                                    // emptied with removeAllRows instead of removeRow(0).
                                    if(tableModel.getRowCount() == 1 && rowIdx == 0)
                                        tableModel.removeAllRows();
                                    else
                                        tableModel.removeRow(rowIdx);
                                    break;
                                }
                            }
                        }

                        // Header shows the new row count with the current range, in the form
                        // "<actions text> (12)  -  <last text> 24 <unit>".
                        tablehdrlabel.setText((new StringBuffer()).append(TWGEventGUIServiceNode.getFromBundle("EventmgrActions")).append(" (").append(table.getRowCount()).append(")  -  ").append(TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTime1")).append(" ").append(lastNTime).append(" ").append(lastNUnit).toString());
                        tablehdrlabel.invalidate();
                        tablehdrlabel.validate();
                        clearDetails();
                        invalidate();
                        validate();
                        repaint();
                    } else
                    {
                        // A non-zero return code is reported through the shared commandComplete
                        // helper with this frame as parent; the table is left untouched.
                        TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGActionLogView.DeleteActionCommand", thisframe);
                    }
                    break;

                default:
                    break;
                }
                // Refresh was disabled by sendDeleteActions while the delete was pending.
                refreshButton.setEnabled(true);
                complete = true;
                // Removes the first finished command found in the list, which is this instance or
                // an earlier finished one; the loop stops after one removal.
                for(int i = 0; i < deleteActionCommands.size(); i++)
                {
                    DeleteActionCommand x = (DeleteActionCommand)deleteActionCommands.elementAt(i);
                    if(x.complete)
                    {
                        x = null;
                        deleteActionCommands.removeElementAt(i);
                        break;
                    }
                }

                synchronized(consoleClosingLock)
                {
                    // The count never drops below zero; when it reaches zero after the window was
                    // marked closed, a waiting cleanup is woken.
                    ioPendingCnt = ioPendingCnt <= 0 ? 0 : ioPendingCnt - 1;
                    if(ioPendingCnt == 0 && consoleClosed)
                        consoleClosingLock.notifyAll();
                }
            }
        }

        /**
         * Row ids of the rows this command deletes; the code uses them as indices into logEntries,
         * and entries are removed as rows are matched.
         */
        private Vector indices;
        /**
         * Set once the reply has been handled, so the command can be dropped from
         * deleteActionCommands.
         */
        public boolean complete;

        /**
         * rows are view positions from getSelectedRows; each becomes a row id, used as an index
         * into logEntries to read the entry key. Example: selected view rows {0, 3} whose ids are
         * 8 and 2 send the keys of logEntries entries 8 and 2.
         */
        public DeleteActionCommand(int rows[])
        {
            complete = false;
            long keys[] = new long[rows.length];
            indices = new Vector();
            for(int i = 0; i < rows.length; i++)
            {
                int index = ((Integer)table.getRowIdAtIndex(rows[i])).intValue();
                keys[i] = ((TWGPartialActionLogEntry)logEntries.elementAt(index)).getKey();
                indices.addElement(new Integer(index));
            }

            // Sent asynchronously with this object as listener, so CommandComplete above runs when
            // the server replies.
            TWGDeleteLogEntriesCommand cmd = new TWGDeleteLogEntriesCommand(2, keys);
            cmd.setCommandCompleteListener(this);
            cmd.SetDestinationAddress(dest_addr);
            // Starts the status animation that CommandComplete stops.
            startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusDeleteLoggedActions"));
            try
            {
                conn.SendAsynchCommand(cmd);
            }
            catch(InterruptedException e)
            {
                TWGRas.debug(128L, "TWGActionLogView.DeleteActionCommand: exception!", e);
            }
            catch(ServiceNodeException e)
            {
                TWGRas.debug(128L, "TWGActionLogView.DeleteActionCommand: exception!", e);
            }
            TWGEventGUIServiceNode.debug("TWGActionLogView() just sent DeleteLoggedActions Command");
        }
    }


    /**
     * Builds the window for the given action keys, using saved preferences for time range, row
     * limit, layout and split positions. It queries the log's maximum size synchronously, then
     * createTablePanel starts the asynchronous fetch and builds the UI. A null actionname gives
     * the plain browser title.
     */
    public TWGActionLogView(long key[], TWGHelpContext helpcontext, String actionname)
    {
        indicator = 0;
        // Style 3 is DateFormat.SHORT; preFillLog later widens a two-digit year in this pattern to
        // four digits.
        dateformatter = DateFormat.getDateInstance(3, TWGEventGUIServiceNode.getLocale());
        timeformatter = DateFormat.getTimeInstance(3, TWGEventGUIServiceNode.getLocale());
        deleteMenuItem = new JMenuItem();
        deleteButton = new UFToolBarButton();
        selectAllMenuItem = new JMenuItem();
        deselectAllMenuItem = new JMenuItem();
        maxlogcount = 100;
        maxlogfilesize = 0;
        firsttime = true;
        preFillLock = new Object();
        preFilledLog = false;
        consoleClosingLock = new Object();
        ioPendingCnt = 0;
        consoleClosed = false;
        ivKeySelect = false;
        ivDelayKeySelectListener = null;
        ivDelayKeySelectTimer = null;
        invocations = null;
        plans = null;
        filters = null;
        if(actionname == null)
            setTitle(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogBrowser"));
        else
            setTitle((new StringBuffer()).append(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogBrowser")).append(": ").append(actionname).toString());
        // Loaded before preFillLog, which reads the shared accessibility and help strings from it.
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
        super.makeManaged();
        actionKeys = key;
        mainGUI = TWGMainGUI.getMainConsole();
        // Registers for colour changes; cleanup removes this listener.
        mainGUI.addWindowAttributeChangeListener(this);
        GUISN = new TWGEventGUIServiceNode();
        // This connection carries every command the window sends, synchronous and asynchronous,
        // and is closed in cleanup.
        conn = GUISN.openConnection();
        dest_addr = TWGEventGUIServiceNode.getDestAddr();
        // 64 is AWTEvent.WINDOW_EVENT_MASK, so processWindowEvent receives the closing event.
        enableEvents(64L);
        // Kept for inner classes and the find dialog, which need this frame as a parent.
        thisframe = this;
        helpContext = helpcontext;
        Image image = UFImageLoader.getImage("/com/syrerio/twg/alertmgr/images/evlg16.gif");
        // Blocks until the icon is loaded, so setIconImage gets a complete image.
        imageLoadWait(image);
        setIconImage(image);
        statusPanel = new TWGStatusPanel();
        animationPanel = new TWGStatusIndicator();
        statusPanel.add(animationPanel);
        statusMsg = new TWGStatusField(0);
        statusMsg.setFont(NLSUtilities.getBoldFont());
        statusPanel.add(statusMsg);
        // The status bar is added now and re-added in preFillLog after the content pane is
        // cleared.
        getContentPane().add(statusPanel, "South");
        updateStatusColors(mainGUI.getWindowAttributes());
        statusMsg.setText(TWGEventGUIServiceNode.getFromBundle("EventmgrReady"));
        // Falls back to an empty group under the same name, so later addPreference and
        // saveUserPreferences calls always have a group.
        taskPreferences = mainGUI.loadUserPreferences("EventActionLogView");
        if(taskPreferences == null)
            taskPreferences = new UFPrefGroup("EventActionLogView");
        UFIntPreference intpref = (UFIntPreference)taskPreferences.getPreference("EventmgrActionLogHours");
        if(intpref != null)
            lastNTime = intpref.getPref();
        else
            lastNTime = 24;
        currentLastNTime = lastNTime;
        // Unit labels indexed by unit type: 0 hours, 1 days, 2 weeks, matching the multipliers
        // used to compute lastNHours.
        units = new String[3];
        units[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTimeHours");
        units[1] = TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTimeDays");
        units[2] = TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTimeWeeks");
        intpref = (UFIntPreference)taskPreferences.getPreference("EventmgrActionLogHoursUnits");
        int unitindex = 0;
        if(intpref != null)
            unitindex = intpref.getPref();
        lastNUnit = units[unitindex];
        currentLastNUnit = lastNUnit;
        // Converts the range to hours for the fetch commands. Example: 2 weeks give 2 * 168 = 336
        // hours, 3 days give 72.
        if(unitindex == 2)
            lastNHours = lastNTime * 168;
        else
        if(unitindex == 1)
            lastNHours = lastNTime * 24;
        else
            lastNHours = lastNTime;
        lastNUnitType = unitindex;
        currentLastNUnitType = lastNUnitType;
        // Without a stored value the row limit stays at the default of 100 set above.
        intpref = (UFIntPreference)taskPreferences.getPreference("EventmgrActionLogCount");
        if(intpref != null)
            maxlogcount = intpref.getPref();
        // Defaults to true, which selects the h* panel sizes and hSplitBarPos.
        UFBooleanPreference boolpref = (UFBooleanPreference)taskPreferences.getPreference("EventmgrHSplitLayoutActionLog");
        if(boolpref != null)
            horizontalSplit = boolpref.getPref();
        else
            horizontalSplit = true;
        // Split positions come from the Float preferences that cleanup writes; if absent, an older
        // Double preference is converted, and 0.6 is the final default.
        UFPreference pref = taskPreferences.getPreference("EventmgrHSplitTWG");
        if(pref != null)
        {
            hSplitBarPos = ((Float)pref.getPref("")).floatValue();
        } else
        {
            pref = taskPreferences.getPreference("EventmgrSplit1ActionLog");
            if(pref != null)
                hSplitBarPos = (float)((Double)pref.getPref("")).doubleValue();
            else
                hSplitBarPos = 0.6F;
        }
        // Same fallback chain for the other orientation.
        pref = taskPreferences.getPreference("EventmgrVSplitTWG");
        if(pref != null)
        {
            vSplitBarPos = ((Float)pref.getPref("")).floatValue();
        } else
        {
            pref = taskPreferences.getPreference("EventmgrVSplit1ActionLog");
            if(pref != null)
                vSplitBarPos = (float)((Double)pref.getPref("")).doubleValue();
            else
                vSplitBarPos = 0.6F;
        }
        // splitBar1Pos is the position MySplitter reapplies after a refresh; it starts as the
        // position for the saved orientation.
        if(horizontalSplit)
            splitBar1Pos = hSplitBarPos;
        else
            splitBar1Pos = vSplitBarPos;
        // Synchronous request for the log's maximum entry count; maxlogfilesize caps the row limit
        // typed into the LogCount dialog and stays 0 if the request fails.
        TWGGetLogMaxCountCommand cmd = new TWGGetLogMaxCountCommand(2);
        cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
        startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGetMaxLogSize"));
        try
        {
            conn.SendCommand(cmd);
            if(cmd.ReturnCode() == 0L)
                maxlogfilesize = cmd.getCount();
            else
                TWGRas.debug(128L, (new StringBuffer()).append("TWGActionLogView: cmd_code = ").append(Long.toHexString(cmd.CommandCode())).append(", rc = ").append(Long.toHexString(cmd.ReturnCode())).toString());
        }
        catch(ServiceNodeException e)
        {
            TWGRas.debug(128L, "TWGActionLogView: exception!", e);
        }
        catch(InterruptedException e)
        {
            TWGRas.debug(128L, "TWGActionLogView: exception!", e);
        }
        // Stops the indicator whether the query succeeded or threw.
        stopIndicator();
        // Starts the first fetch; because firsttime is still true, the frame is positioned and
        // shown there.
        createTablePanel();
    }

    /**
     * Picks the initial frame size from the plain font height: above 30 pixels 900x740, above 20
     * pixels 850x690, otherwise 700x540. Example: a 24-pixel font gives 850x690.
     */
    public Dimension getFrameSize()
    {
        FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());
        Dimension dim = null;
        dim = new Dimension(700, 540);
        if(fm.getHeight() > 30)
            dim = new Dimension(900, 740);
        else
        if(fm.getHeight() > 20)
            dim = new Dimension(850, 690);
        return dim;
    }

    /**
     * Sends the fetch for the current limit, range and action keys, then builds the UI with
     * preFillLog while the reply is pending. Up to 500 rows come in one partial-actions command;
     * above that only keys are requested and CommandComplete fetches entries in batches. A failed
     * send still builds the UI and then the table from whatever logEntries holds, through
     * sendFailed.
     */
    private void createTablePanel()
    {
        TWGEventGUIServiceNode.debug((new StringBuffer()).append("sending get partial logged actions, lastNHours=").append(lastNHours).toString());
        try
        {
            Command cmd;
            // Example: a limit of 500 uses the single command; 501 switches to the key-based path.
            if(maxlogcount <= 500)
            {
                cmd = new TWGGetPartialLoggedActionsCommand(Locale.getDefault(), maxlogcount, lastNHours, actionKeys);
                oldGetMethod = true;
            } else
            {
                cmd = new TWGGetActionLogKeysCommand(maxlogcount, lastNHours, actionKeys);
                oldGetMethod = false;
            }
            cmd.setCommandCompleteListener(this);
            cmd.SetDestinationAddress(dest_addr);
            // Only the first call shows the frame; on refresh the menus and refresh button are
            // disabled until the reply is handled.
            if(firsttime)
            {
                firsttime = false;
                positionAndShow();
            } else
            {
                enableUIs(false);
            }
            setBusy(true);
            startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusLoggedActions"));
            // The reply may arrive before preFillLog below has finished; fillLog waits on
            // preFillLock for that case.
            conn.SendAsynchCommand(cmd);
            preFillLog();
        }
        catch(ServiceNodeException e)
        {
            TWGRas.debug(128L, "TWGActionLogView.createTablePanel: exception!", e);
            preFillLog();
            sendFailed();
        }
        catch(InterruptedException e)
        {
            TWGRas.debug(128L, "TWGActionLogView.createTablePanel: exception!", e);
            preFillLog();
            sendFailed();
        }
        TWGEventGUIServiceNode.debug("TWGActionLogView() just sent GetLoggedAction Command");
    }

    /**
     * Handles replies to the fetch commands. GET_ACTION_LOG_KEYS stores the key list and starts
     * the batch fetch; GET_PARTIAL_LOGGED_ACTIONS either builds the table (single-command path or
     * first batch) or appends a later batch. The UI is re-enabled and column preferences applied
     * once no batch is outstanding, or on an error reply.
     */
    public void CommandComplete(Command cmd)
    {
        // Returns at once after cleanup has started; otherwise the handler is counted in
        // ioPendingCnt so cleanup waits for it. Unlike the delete handler, the work below runs
        // outside the lock.
        synchronized(consoleClosingLock)
        {
            if(consoleClosed)
            {
                cmd = null;
                return;
            }
            ioPendingCnt++;
        }
        // Balances the startIndicator from createTablePanel; the further stopIndicator calls below
        // are absorbed because the counter is clamped at zero.
        stopIndicator();
        int cc = (int)cmd.CommandCode();
        TWGEventGUIServiceNode.debug((new StringBuffer()).append("CommandComplete() : cmd_code = ").append(cmd.CommandCode()).append(", rc = ").append(cmd.ReturnCode()).toString());
        switch(cc)
        {
        case TWGEventManagerServiceNode.EVENTMGR_GET_ACTION_LOG_KEYS:
            if(cmd.ReturnCode() == 0L)
            {
                // numKeys drives the batching; keysCounter restarts at 0 so getLoggedActions sends
                // the first 100-key batch.
                numKeys = ((TWGGetActionLogKeysCommand)cmd).getNumKeys();
                if(numKeys > 0)
                {
                    keysCounter = 0;
                    childActionKeys = ((TWGGetActionLogKeysCommand)cmd).getKeys();
                    getLoggedActions();
                } else
                {
                    // No keys: the table is built from logEntries, which the initial state and
                    // refreshLog leave null, so it gets zero rows.
                    fillLog();
                    setBusy(false);
                    stopIndicator();
                    enableUIs(true);
                }
            } else
            {
                // Error reply: reported, then the table is built the same way so the window stays
                // usable.
                TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGActionLogView", this);
                fillLog();
                setBusy(false);
                stopIndicator();
                enableUIs(true);
            }
            break;

        case TWGEventManagerServiceNode.EVENTMGR_GET_PARTIAL_LOGGED_ACTIONS:
            TWGEventGUIServiceNode.debug("GetPartialLoggedActionsCommand complete");
            if(cmd.ReturnCode() == 0L)
            {
                TWGEventGUIServiceNode.debug((new StringBuffer()).append("GET_PARTIAL_LOGGED_ACTIONS cmd returned=").append(System.currentTimeMillis()).toString());
                int cnt = ((TWGGetPartialLoggedActionsCommand)cmd).getNumActions();
                TWGEventGUIServiceNode.debug((new StringBuffer()).append(cnt).append(" actions in history").toString());
                // A non-zero keysCounter on the key path means the first batch is already shown,
                // so this reply is a later batch. The next request is sent before this batch is
                // appended, and lastwave is true only when nothing is left. Example with 450 keys:
                // first batch 0-99, counter 100; batch 100-299 arrives, counter 300, request
                // 300-449; that batch arrives, counter 500 is not below 450, so it is the last
                // wave.
                if(keysCounter != 0 && !oldGetMethod)
                {
                    // keysCounter must be advanced before getLoggedActions, which uses it as the
                    // start index of the next batch.
                    keysCounter += 200;
                    if(numKeys > keysCounter)
                        getLoggedActions();
                    if(cnt > 0)
                    {
                        Vect loggedActions = ((TWGGetPartialLoggedActionsCommand)cmd).getActions();
                        TWGEventGUIServiceNode.debug((new StringBuffer()).append("outputParm now in vector=").append(System.currentTimeMillis()).toString());
                        if(numKeys > keysCounter)
                            addToLog(loggedActions, false);
                        else
                            addToLog(loggedActions, true);
                        TWGEventGUIServiceNode.debug((new StringBuffer()).append("back from addToLog()=").append(System.currentTimeMillis()).toString());
                    }
                } else
                {
                    // Single-command path or first batch: the reply becomes logEntries, with an
                    // empty Vect standing in for a null result, and the table is built from it.
                    logEntries = ((TWGGetPartialLoggedActionsCommand)cmd).getActions();
                    if(logEntries == null)
                        logEntries = new Vect();
                    TWGEventGUIServiceNode.debug((new StringBuffer()).append("outputParm now in vector=").append(System.currentTimeMillis()).toString());
                    fillLog();
                    TWGEventGUIServiceNode.debug((new StringBuffer()).append("back from fillLog()=").append(System.currentTimeMillis()).toString());
                    if(cnt > 0)
                        selectAllMenuItem.setEnabled(true);
                    // After the first 100-key batch the counter moves to 100 and the next 200-key
                    // batch is requested if keys remain.
                    if(!oldGetMethod)
                    {
                        keysCounter += 100;
                        if(numKeys > keysCounter)
                            getLoggedActions();
                    }
                }
                // Done when every key has been requested or the single-command path was used; a
                // failed send in getLoggedActions sets numKeys to keysCounter, so that case also
                // ends here.
                if(numKeys <= keysCounter || oldGetMethod)
                {
                    loadTablePrefs();
                    setBusy(false);
                    stopIndicator();
                    enableUIs(true);
                }
            } else
            {
                // Error reply: saved column layout is still applied to whatever table exists, the
                // error is reported and the controls come back.
                loadTablePrefs();
                TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGActionLogView", this);
                setBusy(false);
                stopIndicator();
                enableUIs(true);
            }
            break;

        default:
            break;
        }
        cmd = null;
        // Leaves the pending count and wakes cleanup if it is waiting and this was the last
        // running handler.
        synchronized(consoleClosingLock)
        {
            ioPendingCnt = ioPendingCnt <= 0 ? 0 : ioPendingCnt - 1;
            if(ioPendingCnt == 0 && consoleClosed)
                consoleClosingLock.notifyAll();
        }
    }

    /**
     * Sends the next batch from childActionKeys: the first 100 keys when keysCounter is 0,
     * otherwise up to 200 starting at keysCounter. Example: numKeys 150 and keysCounter 100 send
     * keys 100 to 149. On a send failure numKeys is lowered to keysCounter so the caller treats
     * loading as finished.
     */
    private void getLoggedActions()
    {
        long keys[];
        if(keysCounter == 0)
        {
            int numtoget = 100;
            if(numKeys < 100)
                numtoget = numKeys;
            keys = new long[numtoget];
            for(int i = 0; i < numtoget; i++)
                keys[i] = childActionKeys[i];

        } else
        {
            int numtoget = 200;
            if(numKeys - keysCounter < 200)
                numtoget = numKeys - keysCounter;
            keys = new long[numtoget];
            int keyIndex = keysCounter;
            for(int i = 0; i < numtoget; i++)
            {
                keys[i] = childActionKeys[keyIndex];
                keyIndex++;
            }

        }
        TWGEventGUIServiceNode.debug("TWGActionLogView() sending GetPartialLoggedActionsCommand");
        try
        {
            TWGGetPartialLoggedActionsCommand cmd = new TWGGetPartialLoggedActionsCommand(Locale.getDefault(), keys);
            cmd.setCommandCompleteListener(this);
            cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
            TWGEventGUIServiceNode.debug((new StringBuffer()).append("sending GET_PARTIAL_LOGGED_ACTIONS command=").append(System.currentTimeMillis()).toString());
            conn.SendAsynchCommand(cmd);
        }
        catch(ServiceNodeException e)
        {
            TWGRas.debug(128L, "TWGActionLogView.getLoggedActions(): exception!", e);
            numKeys = keysCounter;
            // Only a failed first batch has no table yet, so only then is sendFailed needed to
            // build one.
            if(keysCounter == 0)
                sendFailed();
        }
        catch(InterruptedException e)
        {
            TWGRas.debug(128L, "TWGActionLogView.getLoggedActions(): exception!", e);
            numKeys = keysCounter;
            if(keysCounter == 0)
                sendFailed();
        }
        TWGEventGUIServiceNode.debug("TWGActionLogView() just sent GetPartialLoggedActionsCommand");
    }

    /**
     * Builds the table from the entries loaded so far and enables the controls again when a fetch
     * request could not be sent.
     */
    private void sendFailed()
    {
        fillLog();
        setBusy(false);
        stopIndicator();
        enableUIs(true);
    }

    /**
     * Builds the menus, toolbar, column definitions and panels, placing an empty scroll pane where
     * the table will go, then sets preFilledLog and wakes fillLog. It runs on every refresh too,
     * replacing the previous panels, menus and splitter.
     */
    private void preFillLog()
    {
        String tmparray[] = new String[1];
        String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc");
        tablePanel = new JPanel();
        tablePanel.setLayout(new BorderLayout());
        deleteActionCommands = new Vector();
        tablehdrlabel = new ImageLabel();
        tablehdrlabel.setHorizontalAlignment(0);
        tablehdrlabel.setAlignmentX(0.5F);
        tablehdrlabel.setFont(NLSUtilities.getBoldFont());
        tablePanel.add(tablehdrlabel, "North");
        tablehdrlabel.setText((new StringBuffer()).append(TWGEventGUIServiceNode.getFromBundle("EventmgrActions")).append(" (").append(0).append(")  -  ").append(TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTime1")).append(" ").append(lastNTime).append(" ").append(lastNUnit).toString());
        tmparray[0] = (new StringBuffer()).append(TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTime1")).append(" ").append(lastNTime).append(" ").append(lastNUnit).toString();
        tablehdrlabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrActionsLogAccessibleDesc"), tmparray));
        // tablecols holds localized headers and tablecolids the fixed ids in the same order; this
        // order must match the cell order in makeRow and the 9 columns loadTablePrefs walks.
        tablecols = new String[9];
        tablecolids = new String[9];
        // colvec carries the ids as the initial column names; commonTableCreation then sets
        // headers and identifiers by position.
        colvec = new Vector();
        int i = 0;
        tablecols[i] = TWGEventGUIServiceNode.getFromBundle("EventmgrStartDate");
        tablecolids[i] = "DATECOL";
        dateCol = "DATECOL";
        colvec.addElement(tablecolids[i++]);
        tablecols[i] = TWGEventGUIServiceNode.getFromBundle("EventmgrStartTime");
        tablecolids[i] = "TIMECOL";
        timeCol = tablecolids[i];
        colvec.addElement(tablecolids[i++]);
        tablecols[i] = TWGEventGUIServiceNode.getFromBundle("EventmgrActionName");
        tablecolids[i] = "ACTIONNAMECOL";
        colvec.addElement(tablecolids[i++]);
        tablecols[i] = TWGEventGUIServiceNode.getFromBundle("EventmgrManagedObj");
        tablecolids[i] = "SYSTEMNAMECOL";
        colvec.addElement(tablecolids[i++]);
        tablecols[i] = TWGEventGUIServiceNode.getFromBundle("EventmgrEndStatus");
        tablecolids[i] = "ENDSTATUSCOL";
        colvec.addElement(tablecolids[i++]);
        tablecols[i] = TWGEventGUIServiceNode.getFromBundle("EventmgrAdditionalInfo");
        tablecolids[i] = "ADDITIONALINFOCOL";
        colvec.addElement(tablecolids[i++]);
        tablecols[i] = TWGEventGUIServiceNode.getFromBundle("EventmgrLaunchStatus");
        tablecolids[i] = "LAUNCHSTATUSCOL";
        colvec.addElement(tablecolids[i++]);
        tablecols[i] = TWGEventGUIServiceNode.getFromBundle("EventmgrEndDate");
        tablecolids[i] = "ENDDATECOL";
        enddateCol = tablecolids[i];
        colvec.addElement(tablecolids[i++]);
        tablecols[i] = TWGEventGUIServiceNode.getFromBundle("EventmgrEndTime");
        tablecolids[i] = "ENDTIMECOL";
        endtimeCol = tablecolids[i];
        colvec.addElement(tablecolids[i++]);
        // Widens a two-digit year in the short date pattern by inserting yy after the first y.
        // Example: for M/d/yy the index 4 becomes 5, giving M/d/y + yy + y = M/d/yyyy. Patterns
        // that already hold yyyy or hold no yy are left as they are.
        if(dateformatter instanceof SimpleDateFormat)
        {
            String fmt = ((SimpleDateFormat)dateformatter).toPattern();
            if(fmt.indexOf("yyyy") == -1)
            {
                int index = fmt.indexOf("yy");
                if(index != -1)
                {
                    index++;
                    String s1 = fmt.substring(0, index);
                    String s2 = fmt.substring(index);
                    fmt = (new StringBuffer()).append(s1).append("yy").append(s2).toString();
                    ((SimpleDateFormat)dateformatter).applyPattern(fmt);
                }
            }
        }
        // Both formatters use the JVM default time zone.
        dateformatter.setTimeZone(TimeZone.getDefault());
        timeformatter.setTimeZone(TimeZone.getDefault());
        getContentPane().setLayout(new BorderLayout());
        menubar = new JMenuBar();
        filemenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuFile"));
        tmparray[0] = filemenu.getText();
        filemenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
        menubar.add(filemenu);
        closemenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrClose"));
        closemenuitem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItemAccessibleDesc"));
        closemenuitem.setActionCommand("Close");
        closemenuitem.addActionListener(this);
        filemenu.add(closemenuitem);
        editMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuEdit"));
        tmparray[0] = editMenu.getText();
        editMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
        menubar.add(editMenu);
        deleteMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
        deleteMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc"));
        deleteMenuItem.setEnabled(false);
        deleteMenuItem.setActionCommand("Delete");
        deleteMenuItem.addActionListener(this);
        editMenu.add(deleteMenuItem);
        editMenu.addSeparator();
        selectAllMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrSelectAll"));
        selectAllMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrSelectAllAccessibleDesc"));
        selectAllMenuItem.setActionCommand("SelectAll");
        selectAllMenuItem.addActionListener(this);
        editMenu.add(selectAllMenuItem);
        deselectAllMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDeselectAll"));
        deselectAllMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDeselectAllAccessibleDesc"));
        deselectAllMenuItem.setEnabled(false);
        deselectAllMenuItem.setActionCommand("DeselectAll");
        deselectAllMenuItem.addActionListener(this);
        editMenu.add(deselectAllMenuItem);
        viewmenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuView"));
        tmparray[0] = viewmenu.getText();
        viewmenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
        menubar.add(viewmenu);
        refreshmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrRefresh"));
        refreshmenuitem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrRefreshAccessibleDesc"));
        refreshmenuitem.setActionCommand("Refresh");
        refreshmenuitem.addActionListener(this);
        viewmenu.add(refreshmenuitem);
        viewmenu.add(new JSeparator());
        // Radio items in one ButtonGroup, so selecting one deselects the other; the one matching
        // horizontalSplit starts selected.
        ButtonGroup splitgroup = new ButtonGroup();
        // This item carries the Vertical label but sends HorizontalSplit, which sets
        // horizontalSplit to true; the item names follow the flag, not the label.
        hSplitMenuItem = new JRadioButtonMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrVertical"));
        hSplitMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrVerticalAccessibleDesc"));
        hSplitMenuItem.setActionCommand("HorizontalSplit");
        hSplitMenuItem.addActionListener(this);
        hSplitMenuItem.setSelected(horizontalSplit);
        viewmenu.add(hSplitMenuItem);
        splitgroup.add(hSplitMenuItem);
        vSplitMenuItem = new JRadioButtonMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHorizontal"));
        vSplitMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrHorizontalAccessibleDesc"));
        vSplitMenuItem.setActionCommand("VerticalSplit");
        vSplitMenuItem.addActionListener(this);
        vSplitMenuItem.setSelected(!horizontalSplit);
        viewmenu.add(vSplitMenuItem);
        splitgroup.add(vSplitMenuItem);
        // JMenuBar.add returns the menu it was given, so optionsMenu is the menu just added.
        optionsMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuOptions")));
        tmparray[0] = optionsMenu.getText();
        optionsMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
        hoursMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrSetLogHours"));
        hoursMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrSetLogHoursAccessibleDesc"));
        hoursMenuItem.setActionCommand("UpdateHours");
        hoursMenuItem.addActionListener(this);
        optionsMenu.add(hoursMenuItem);
        logcountmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogCount"));
        logcountmenuitem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogCountAccessibleDesc"));
        logcountmenuitem.setActionCommand("LogCount");
        logcountmenuitem.addActionListener(this);
        optionsMenu.add(logcountmenuitem);
        helpMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuHelp"));
        menubar.add(helpMenu);
        tmparray[0] = helpMenu.getText();
        helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
        hContents = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogBrowser"));
        tmparray[0] = hContents.getText();
        hContents.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpContentMenuAccessibleDesc"), tmparray));
        helpMenu.add(hContents);
        helpContext.addHelp(hContents, "TWGEventmgrActionHistory");
        helpIndexMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHelpIndex"));
        helpIndexMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"));
        helpMenu.add(helpIndexMenuItem);
        helpContext.addHelp(helpIndexMenuItem, "Director.index");
        helpContext.addHelp(tablePanel, "TWGEventmgrActionHistory");
        validate();
        toolbar = new UFToolbar();
        toolbar.setFloatable(false);
        // toolbar.add returns the added component, cast back to keep a reference for enabling and
        // listener removal.
        refreshButton = (UFToolBarButton)toolbar.add(new UFToolBarButton(TWGImages.getRefreshToolbar24Icon()));
        refreshButton.addActionListener(this);
        refreshButton.setActionCommand("Refresh");
        refreshButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogTipButtonRefresh"));
        refreshButton.setRolloverIcon(TWGImages.getRefreshToolbarRollover24Icon());
        refreshButton.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogButtonRefreshAccessibleDesc"));
        deleteButton = (UFToolBarButton)toolbar.add(new UFToolBarButton(TWGImages.getDeleteToolbar24Icon()));
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(this);
        deleteButton.setActionCommand("Delete");
        deleteButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogTipButtonDelete"));
        deleteButton.setRolloverIcon(TWGImages.getDeleteToolbarRollover24Icon());
        deleteButton.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogButtonDeleteAccessibleDesc"));
        // Popup-menu copy of Delete that fillLog adds to the table; it sends the same Delete
        // action command.
        deleteTableMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
        deleteTableMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc"));
        deleteTableMenuItem.addActionListener(this);
        deleteTableMenuItem.setActionCommand("Delete");
        findMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrFind"));
        findMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFindAccessibleDesc"));
        findMenuItem.addActionListener(this);
        findMenuItem.setActionCommand("FIND");
        // A new selection model per build, set on the table in fillLog, so valueChanged receives
        // that table's selection events.
        dlsm = new DefaultListSelectionModel();
        dlsm.addListSelectionListener(this);
        // FlowLayout alignment 0 is LEFT.
        toolbarPanel = new UFToolBarPanel(new FlowLayout(0, 5, 0));
        toolbarPanel.add(toolbar);
        barpanel = new JPanel(new BorderLayout());
        barpanel.add(menubar, "North");
        barpanel.add(toolbarPanel, "South");
        // Controls stay disabled until the fetch finishes and CommandComplete or sendFailed
        // enables them.
        enableUIs(false);
        createDetailPanel();
        // A new splitter each time; orientation, panel sizes and bar position follow
        // horizontalSplit.
        splitter = new MySplitter();
        if(horizontalSplit)
        {
            tablePanel.setPreferredSize(hTablePrefSize);
            tablePanel.setMinimumSize(hTableMinSize);
            detailPanel.setPreferredSize(hDetailsPrefSize);
            detailPanel.setMinimumSize(hDetailsMinSize);
            splitter.setOrientation(0);
            splitter.setSplitBarPosition(hSplitBarPos);
        } else
        {
            tablePanel.setPreferredSize(vTablePrefSize);
            tablePanel.setMinimumSize(vTableMinSize);
            detailPanel.setPreferredSize(vDetailsPrefSize);
            detailPanel.setMinimumSize(vDetailsMinSize);
            splitter.setOrientation(1);
            splitter.setSplitBarPosition(vSplitBarPos);
        }
        splitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
        splitter.add(tablePanel, "West");
        splitter.add(detailPanel, "East");
        // Replaces the whole content pane, then re-adds the status panel, which was removed with
        // everything else.
        getContentPane().removeAll();
        getContentPane().add(barpanel, "North");
        getContentPane().add(splitter, "Center");
        getContentPane().add(statusPanel, "South");
        // An empty scroll pane holds the table's place until fillLog swaps in the real one.
        JPanel temppanel = new JPanel();
        tempscrollpane = new JScrollPane(temppanel);
        tablePanel.add(tempscrollpane, "Center");
        // waPanels and imageLabels list the components recoloured on attribute changes; fillLog
        // and clearDetails replace the entries when those components are recreated.
        waPanels = new JComponent[2];
        waPanels[0] = tempscrollpane;
        waPanels[1] = detailscrollpane;
        imageLabels = new ImageLabel[2];
        imageLabels[0] = tablehdrlabel;
        imageLabels[1] = hdrlabel;
        mainGUI.getWindowAttributes().applyColors(waPanels, imageLabels, waPanels2);
        tablePanel.validate();
        detailPanel.validate();
        validate();
        // Signals fillLog, which may already be waiting on a completion thread.
        synchronized(preFillLock)
        {
            preFilledLog = true;
            preFillLock.notifyAll();
        }
        SwingUtilities.invokeLater(new RunRequestFocus(refreshButton));
    }

    /**
     * Builds a new LogTable from logEntries and puts its scroll pane in place of the placeholder.
     * It runs once per fetch, for the first batch, the single-command reply, or the empty and
     * error cases; later batches go through addToLog.
     */
    private void fillLog()
    {
        // Wait until preFillLog() has built the panels
        synchronized(preFillLock)
        {
            if(!preFilledLog)
                try
                {
                    preFillLock.wait();
                }
                catch(InterruptedException ex) { }
        }
        // Reset so the next fetch waits for its own preFillLog.
        preFilledLog = false;
        // loggedActionsSize sets how many entries makeRow reads; addToLog grows it.
        if(logEntries != null)
            loggedActionsSize = logEntries.size();
        else
            loggedActionsSize = 0;
        tablehdrlabel.setText((new StringBuffer()).append(TWGEventGUIServiceNode.getFromBundle("EventmgrActions")).append(" (").append(loggedActionsSize).append(")  -  ").append(TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTime1")).append(" ").append(lastNTime).append(" ").append(lastNUnit).toString());
        // Launch-status texts cached by index for makeRow; they must exist before any makeRow
        // call.
        statusStrings = new String[TWGPartialActionLogEntry.getLaunchStatusCount()];
        for(int i = 0; i < TWGPartialActionLogEntry.getLaunchStatusCount(); i++)
            statusStrings[i] = TWGPartialActionLogEntry.toStringLaunchStatus(i);

        Vector datavec = makeRow();
        table = new LogTable(datavec, colvec);
        table.getAccessibleContext().setAccessibleName(tablehdrlabel.getText());
        table.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionsTableAccessibleDesc"));
        table.setUserCanHideColumns(true);
        table.setSelectionBackground(TWGConsoleColor.getTextHighlightColor());
        table.addPopupItemToTable(deleteTableMenuItem);
        table.addPopupItemToTable(findMenuItem);
        commonTableCreation();
        // Records the initial sort state as descending by start date, so an ascending date sort
        // runs and a reverse date sort is ignored until another sort has run.
        sortcol = dateCol;
        ascending = false;
        // The shared dlsm makes valueChanged receive this table's selection events.
        table.setSelectionModel(dlsm);
        tablescrollpane = table.getScrollableView();
        JScrollBar scrollbar = tablescrollpane.getHorizontalScrollBar();
        // Scroll steps of 20 pixels horizontally and 50 vertically.
        scrollbar.setUnitIncrement(20);
        scrollbar = tablescrollpane.getVerticalScrollBar();
        scrollbar.setUnitIncrement(50);
        tablePanel.remove(tempscrollpane);
        tablePanel.add(tablescrollpane, "Center");
        // Slot 0 now points at the real table scroll pane, so colour changes reach it.
        waPanels[0] = tablescrollpane;
        mainGUI.getWindowAttributes().applyColors(waPanels, imageLabels, waPanels2);
        tablePanel.validate();
    }

    /**
     * Appends a later batch to logEntries and updates the header count at once, but rebuilds the
     * table model only on the last wave, so intermediate batches appear in the count before the
     * rows. The method is synchronized on the frame, so two batch replies cannot append at the
     * same time.
     */
    public synchronized void addToLog(Vect loggedactions, boolean lastwave)
    {
        TWGEventGUIServiceNode.debug((new StringBuffer()).append("start addToLog()=").append(System.currentTimeMillis()).toString());
        loggedActionsSize += loggedactions.size();
        tablehdrlabel.setText((new StringBuffer()).append(TWGEventGUIServiceNode.getFromBundle("EventmgrActions")).append(" (").append(loggedActionsSize).append(")  -  ").append(TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTime1")).append(" ").append(lastNTime).append(" ").append(lastNUnit).toString());
        TWGEventGUIServiceNode.debug((new StringBuffer()).append("adding actions to vector=").append(System.currentTimeMillis()).toString());
        for(int i = 0; i < loggedactions.size(); i++)
            logEntries.addElement(loggedactions.elementAt(i));

        TWGEventGUIServiceNode.debug((new StringBuffer()).append("done adding actions to vector=").append(System.currentTimeMillis()).toString());
        if(!lastwave)
            return;
        Vector datavec = makeRow();
        // A fresh model replaces all rows; commonTableCreation must run again to restore headers,
        // ids and renderers, and CommandComplete then reapplies the saved column layout.
        table.setModel(new TWGTableModel(datavec, colvec));
        commonTableCreation();
        validate();
        TWGEventGUIServiceNode.debug((new StringBuffer()).append("done addToLog()=").append(System.currentTimeMillis()).toString());
    }

    /**
     * Builds one row per entry in logEntries, up to loggedActionsSize, with nine cells in column
     * order: start date and start time (the same Long launch time), action name, managed object,
     * end status, additional info, launch status, end date and end time.
     */
    private Vector makeRow()
    {
        TWGEventGUIServiceNode.debug((new StringBuffer()).append("makeRow=").append(System.currentTimeMillis()).toString());
        Vector datavec = new Vector();
        for(int i = 0; i < loggedActionsSize; i++)
        {
            Vector vec = new Vector();
            TWGPartialActionLogEntry entry = (TWGPartialActionLogEntry)logEntries.elementAt(i);
            TWGActionEndInfo endInfo = entry.getActionEndInfo();
            vec.addElement(new Long(entry.getActionLaunchTime().getTime()));
            vec.addElement(new Long(entry.getActionLaunchTime().getTime()));
            vec.addElement(entry.getActionName());
            TWGConManagedObject mo = null;
            // The live managed object's current name is preferred; the name stored in the entry is
            // the fallback, and an empty string is used when neither exists.
            if(TWGConObject.FindObject(entry.getManagedObjectId()) instanceof TWGConManagedObject)
                mo = (TWGConManagedObject)TWGConObject.FindObject(entry.getManagedObjectId());
            if(mo != null)
                vec.addElement(mo.getName());
            else
            if(entry.getManagedObjectName() != null)
                vec.addElement(entry.getManagedObjectName());
            else
                vec.addElement("");
            // No end info yet: end cells get single spaces, which the date and time renderers pass
            // through as text.
            if(endInfo == null)
            {
                vec.addElement(" ");
                vec.addElement(" ");
                // The launch status is an index into statusStrings, built in fillLog.
                vec.addElement(statusStrings[entry.getActionLaunchStatus()]);
                vec.addElement(" ");
                vec.addElement(" ");
            } else
            {
                vec.addElement(TWGActionEndInfo.toStringStatus(endInfo.getStatus(), TWGEventGUIServiceNode.getLocale()));
                vec.addElement(endInfo.getMessage(TWGEventGUIServiceNode.getLocale()));
                vec.addElement(statusStrings[entry.getActionLaunchStatus()]);
                // Both end columns hold the same Long when an end time exists.
                Date date = endInfo.getTime();
                if(date != null)
                {
                    vec.addElement(new Long(date.getTime()));
                    vec.addElement(new Long(date.getTime()));
                } else
                {
                    vec.addElement(" ");
                    vec.addElement(" ");
                }
            }
            datavec.addElement(vec);
        }

        TWGEventGUIServiceNode.debug((new StringBuffer()).append("done makeRow=").append(System.currentTimeMillis()).toString());
        return datavec;
    }

    /**
     * Applies saved column order, widths and visibility. Every id starts in a hidden set; each
     * saved id is moved to its saved position, given its saved width and removed from the set, and
     * whatever is left is hidden. Example: a saved order of 7 ids shows those 7 in that order and
     * hides the other 2. Without both preferences only the repaint runs.
     */
    public void loadTablePrefs()
    {
        if(table == null)
            return;
        UFPreference widths = taskPreferences.getPreference("EventmgrColWide");
        UFPreference order = taskPreferences.getPreference("EventmgrColOrder");
        if(widths != null && order != null)
        {
            Vector width_vec = (Vector)widths.getPref("");
            Vector order_vec = (Vector)order.getPref("");
            StringValueSet hidden_ids = new StringValueSet();
            int i;
            for(i = 0; i < 9; i++)
                hidden_ids.InsertValue(tablecolids[i]);

            DefaultTableColumnModel dtcm = (DefaultTableColumnModel)table.getColumnModel();
            for(i = 0; i < 9 && i < order_vec.size(); i++)
            {
                String colid = (String)order_vec.elementAt(i);
                table.moveColumn(dtcm.getColumnIndex(colid), i);
                TableColumn tc = dtcm.getColumn(dtcm.getColumnIndex(colid));
                // width_vec is read at the same index as order_vec, matching the pairs
                // saveTablePrefs writes.
                tc.setPreferredWidth(((Integer)width_vec.elementAt(i)).intValue());
                hidden_ids.RemoveValue(colid);
            }

            for(i = 0; i < hidden_ids.Length(); i++)
                table.hideColumn(hidden_ids.GetValue(i), true);

        }
        table.invalidate();
        table.repaint();
        table.validate();
        invalidate();
        validate();
        repaint();
    }

    /**
     * Stores the width and identifier of each column in the current model order; loadTablePrefs
     * reads them back as parallel lists, and a column absent from the model here is hidden on the
     * next load.
     */
    public void saveTablePrefs()
    {
        if(table != null)
        {
            Vector saved_widths = new Vector();
            Vector saved_order = new Vector();
            DefaultTableColumnModel dtcm = (DefaultTableColumnModel)table.getColumnModel();
            for(int i = 0; i < dtcm.getColumnCount(); i++)
            {
                try
                {
                    TableColumn tc = dtcm.getColumn(i);
                    saved_widths.addElement(new Integer(tc.getWidth()));
                    saved_order.addElement(tc.getIdentifier());
                }
                catch(IllegalArgumentException e) { }
            }

            UFPreference pref = new UFPreference("EventmgrColWide", saved_widths);
            taskPreferences.addPreference(pref);
            pref = new UFPreference("EventmgrColOrder", saved_order);
            taskPreferences.addPreference(pref);
        }
    }

    /**
     * Sets header text and identifiers by position from tablecols and tablecolids, then installs
     * the date and time renderers by column id; addToLog calls it again after setting a new model.
     */
    private void commonTableCreation()
    {
        table.lockTable();
        DefaultTableColumnModel dtcm = (DefaultTableColumnModel)table.getColumnModel();
        for(int i = 0; i < dtcm.getColumnCount(); i++)
        {
            TableColumn col = dtcm.getColumn(i);
            col.setHeaderValue(tablecols[i]);
            col.setIdentifier(tablecolids[i]);
        }

        // Each of the four timestamp columns gets its own renderer instance, built with two empty
        // vectors.
        TWGLogCellRenderer renderer1 = new DayRenderer(new Vector(), new Vector());
        TableColumn tc = table.getColumn(dateCol);
        tc.setCellRenderer(renderer1);
        renderer1 = new TimeRenderer(new Vector(), new Vector());
        tc = table.getColumn(timeCol);
        tc.setCellRenderer(renderer1);
        renderer1 = new DayRenderer(new Vector(), new Vector());
        tc = table.getColumn(enddateCol);
        tc.setCellRenderer(renderer1);
        renderer1 = new TimeRenderer(new Vector(), new Vector());
        tc = table.getColumn(endtimeCol);
        tc.setCellRenderer(renderer1);
    }

    public void resetTimer()
    {
        ivDelayKeySelectTimer = null;
    }

    /**
     * Keyboard-driven selection changes restart a single-shot 500 ms timer; mouse-driven changes
     * are handled at once. Example: pressing Down five times 100 ms apart runs processValueChanged
     * once, 500 ms after the last press, instead of five synchronous fetches.
     */
    public void valueChanged(ListSelectionEvent lse)
    {
        if(ivKeySelect)
        {
            if(ivDelayKeySelectTimer != null && ivDelayKeySelectTimer.isRunning())
                ivDelayKeySelectTimer.stop();
            ivDelayKeySelectListener = new DelayedKeySelectListener(lse);
            ivDelayKeySelectTimer = new Timer(500, ivDelayKeySelectListener);
            ivDelayKeySelectTimer.setRepeats(false);
            ivDelayKeySelectTimer.start();
        } else
        {
            processValueChanged(lse);
        }
    }

    /**
     * Sets the enabled state of Delete, Select All and Deselect All from the selection count, then
     * synchronously fetches the full entry for the first selected row and, when it has
     * invocations, the plan and filter names. fillDetails then shows the entry; a null entry
     * clears the pane.
     */
    public void processValueChanged(ListSelectionEvent lse)
    {
        if(table == null)
            return;
        if(table.getSelectedRowCount() == 0)
        {
            deleteButton.setEnabled(false);
            deleteMenuItem.setEnabled(false);
            selectAllMenuItem.setEnabled(true);
            deselectAllMenuItem.setEnabled(false);
        } else
        {
            deleteButton.setEnabled(true);
            deleteMenuItem.setEnabled(true);
            deselectAllMenuItem.setEnabled(true);
            // Select All is disabled only when every row is selected.
            if(table.getSelectedRowCount() == table.getRowCount())
                selectAllMenuItem.setEnabled(false);
            else
                selectAllMenuItem.setEnabled(true);
        }
        // getSelectedRow returns the lowest selected row, so with several rows selected the
        // details show that one; -1 for no selection skips the fetch and leaves the pane as it is.
        int i = table.getSelectedRow();
        if(i >= 0)
        {
            int index = ((Integer)table.getRowIdAtIndex(i)).intValue();
            TWGEventGUIServiceNode.debug((new StringBuffer()).append("selected index=").append(index).toString());
            TWGPartialActionLogEntry partialentry = (TWGPartialActionLogEntry)logEntries.elementAt(index);
            TWGGetLoggedActionCommand cmd = new TWGGetLoggedActionCommand(partialentry.getKey(), Locale.getDefault());
            startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingLoggedAction"));
            try
            {
                conn.SendCommand(cmd);
                TWGActionLogEntry entry = cmd.getAction();
                // Cleared before the fetch so fillDetails does not show names from a previous
                // entry.
                invocations = null;
                plans = null;
                filters = null;
                if(entry != null && entry.getInvocations() != null && entry.getInvocations().size() > 0)
                {
                    invocations = entry.getInvocations();
                    // Plan and filter keys of all invocations are collected and sent in one
                    // request; getPlanName and getFilterName later match them by key.
                    LongValueSet pk = new LongValueSet();
                    LongValueSet fk = new LongValueSet();
                    int j;
                    for(j = 0; j < invocations.size(); j++)
                    {
                        TWGActionInvocation invocation = (TWGActionInvocation)invocations.elementAt(j);
                        pk.InsertValue(invocation.getPlanKey());
                        fk.InsertValue(invocation.getFilterKey());
                    }

                    long plankeys[] = new long[pk.Length()];
                    for(j = 0; j < plankeys.length; j++)
                        plankeys[j] = pk.GetValue(j);

                    long filterkeys[] = new long[fk.Length()];
                    for(j = 0; j < filterkeys.length; j++)
                        filterkeys[j] = fk.GetValue(j);

                    TWGGetActionInvocationDataCommand gaidcmd = new TWGGetActionInvocationDataCommand(plankeys, filterkeys, Locale.getDefault());
                    conn.SendCommand(gaidcmd);
                    plans = gaidcmd.getPlanHandles();
                    filters = gaidcmd.getFilterHandles();
                    gaidcmd = null;
                }
                stopIndicator();
                fillDetails(entry);
            }
            catch(ServiceNodeException e)
            {
                TWGRas.debug(128L, "TWGActionLogView.valueChanged(): exception!", e);
            }
            catch(InterruptedException e)
            {
                TWGRas.debug(128L, "TWGActionLogView.valueChanged(): exception!", e);
            }
            cmd = null;
        }
    }

    /**
     * Builds an empty details pane, a header label over a blank scroll pane, and the keyword list;
     * fillDetails later puts a keyword/value split into that scroll pane.
     */
    private void createDetailPanel()
    {
        detailPanel = new JPanel();
        detailPanel.setLayout(new BorderLayout());
        // keywords alternates label text and its accessible description, 14 pairs in the order
        // fillDetails writes values; the pair of single spaces is a blank separator row before the
        // event fields.
        keywords = new Vector();
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrStartDate"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrStartDateAccessibleDesc"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrStartTime"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrStartTimeAccessibleDesc"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrActionName"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrActionNameAccessibleDesc"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrManagedObj"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrManagedObjAccessibleDesc"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrEndStatus"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrEndStatusAccessibleDesc"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrAdditionalInfo"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrAdditionalInfoAccessibleDesc"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrLaunchStatus"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrLaunchStatusAccessibleDesc"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrEndDate"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrEndDateAccessibleDesc"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrEndTime"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrEndTimeAccessibleDesc"));
        keywords.addElement(" ");
        keywords.addElement(" ");
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrEventType"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrEventTypeAccessibleDesc"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrESeverity"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrESeverityAccessibleDesc"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrEState"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrEStateAccessibleDesc"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrESenderName"));
        keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrESenderNameAccessibleDesc"));
        // A new, empty split pane per call; fillDetails fills it.
        detailsplitter = new JSplitPane();
        hdrlabel = new ImageLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrActionDetails"));
        hdrlabel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionDetailsAccessibleDesc"));
        hdrlabel.setHorizontalAlignment(0);
        hdrlabel.setAlignmentX(0.5F);
        hdrlabel.setFont(NLSUtilities.getBoldFont());
        detailPanel.add(hdrlabel, "North");
        JPanel temppanel = new JPanel();
        detailscrollpane = new JScrollPane(temppanel);
        detailPanel.add(detailscrollpane, "Center");
        // waPanels2 lists the detail components recoloured along with waPanels and imageLabels.
        waPanels2 = new JComponent[1];
        waPanels2[0] = temppanel;
        mainGUI.getWindowAttributes().applyColors(waPanels, imageLabels, waPanels2);
    }

    /**
     * Lays out the entry as two vertical label columns in detailsplitter, keywords on the left and
     * values on the right, then one row per invocation showing "plan name / filter name". A null
     * entry resets the pane through clearDetails.
     */
    private void fillDetails(TWGActionLogEntry entry)
    {
        if(entry == null)
        {
            clearDetails();
            return;
        }
        detailscrollpane.setViewportView(detailsplitter);
        // values is parallel to keywords: even slots hold the display value and odd slots that
        // value's accessible description. Example: slot 0 is the start date text and slot 1 its
        // description.
        String values[] = new String[keywords.size()];
        values[1] = TWGEventGUIServiceNode.getFromBundle("EventmgrStartDateValueAccessibleDesc");
        values[3] = TWGEventGUIServiceNode.getFromBundle("EventmgrStartTimeValueAccessibleDesc");
        values[5] = TWGEventGUIServiceNode.getFromBundle("EventmgrActionNameValueAccessibleDesc");
        values[7] = TWGEventGUIServiceNode.getFromBundle("EventmgrManagedObjValueAccessibleDesc");
        values[9] = TWGEventGUIServiceNode.getFromBundle("EventmgrEndStatusValueAccessibleDesc");
        values[11] = TWGEventGUIServiceNode.getFromBundle("EventmgrAdditionalInfoValueAccessibleDesc");
        values[13] = TWGEventGUIServiceNode.getFromBundle("EventmgrLaunchStatusValueAccessibleDesc");
        values[15] = TWGEventGUIServiceNode.getFromBundle("EventmgrEndDateValueAccessibleDesc");
        values[17] = TWGEventGUIServiceNode.getFromBundle("EventmgrEndTimeValueAccessibleDesc");
        values[19] = " ";
        values[21] = TWGEventGUIServiceNode.getFromBundle("EventmgrEventTypeValueAccessibleDesc");
        values[23] = TWGEventGUIServiceNode.getFromBundle("EventmgrESeverityValueAccessibleDesc");
        values[25] = TWGEventGUIServiceNode.getFromBundle("EventmgrEStateValueAccessibleDesc");
        values[27] = TWGEventGUIServiceNode.getFromBundle("EventmgrESenderNameValueAccessibleDesc");
        // i advances by 2 after each value so it always lands on the next even slot; each branch
        // below writes five values, which keeps the later slots aligned.
        int i = 0;
        TWGActionEndInfo endInfo = entry.getActionEndInfo();
        values[i] = dateformatter.format(entry.getActionLaunchTime());
        i += 2;
        values[i] = timeformatter.format(entry.getActionLaunchTime());
        i += 2;
        values[i] = entry.getActionName();
        i += 2;
        TWGConManagedObject mo = null;
        if(TWGConObject.FindObject(entry.getManagedObjectId()) instanceof TWGConManagedObject)
            mo = (TWGConManagedObject)TWGConObject.FindObject(entry.getManagedObjectId());
        // Unlike makeRow, a missing managed object name stays null here and is shown as a blank
        // label below.
        if(mo != null)
        {
            values[i] = mo.getName();
            i += 2;
        } else
        {
            values[i] = entry.getManagedObjectName();
            i += 2;
        }
        if(endInfo == null)
        {
            values[i] = " ";
            i += 2;
            values[i] = " ";
            i += 2;
            values[i] = TWGActionLogEntry.toStringLaunchStatus(entry.getActionLaunchStatus(), TWGEventGUIServiceNode.getLocale());
            i += 2;
            values[i] = " ";
            i += 2;
            values[i] = " ";
            i += 2;
        } else
        {
            values[i] = TWGActionEndInfo.toStringStatus(endInfo.getStatus(), TWGEventGUIServiceNode.getLocale());
            i += 2;
            if(endInfo.getMessage(TWGEventGUIServiceNode.getLocale()) != null && endInfo.getMessage(TWGEventGUIServiceNode.getLocale()).length() > 0)
            {
                values[i] = endInfo.getMessage(TWGEventGUIServiceNode.getLocale());
                i += 2;
            } else
            {
                values[i] = " ";
                i += 2;
            }
            values[i] = TWGActionLogEntry.toStringLaunchStatus(entry.getActionLaunchStatus(), TWGEventGUIServiceNode.getLocale());
            i += 2;
            Date date = endInfo.getTime();
            if(date != null)
            {
                values[i] = dateformatter.format(date);
                i += 2;
                values[i] = timeformatter.format(date);
                i += 2;
            } else
            {
                values[i] = " ";
                i += 2;
                values[i] = " ";
                i += 2;
            }
        }
        // Slot 18 is the blank separator row.
        values[i] = " ";
        i += 2;
        values[i] = entry.getEventType();
        i += 2;
        values[i] = TWGBaseEvent.toStringSeverity(entry.getEventSeverity());
        i += 2;
        values[i] = TWGBaseEvent.toStringCategory(entry.getEventCategory());
        i += 2;
        values[i] = entry.getEventSenderName();
        i += 2;
        // BoxLayout axis 1 is Y_AXIS, so labels stack vertically; keyword and value rows line up
        // because each pair adds one label to each column.
        kpanel = new JPanel();
        kpanel.setBorder(new EmptyBorder(2, 5, 2, 5));
        kpanel.setLayout(new BoxLayout(kpanel, 1));
        JLabel kj = new JLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrKeywords"));
        kj.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionKeywordsAccessibleDesc"));
        kj.setFont(NLSUtilities.getBoldFont());
        kj.setBorder(new EmptyBorder(0, 0, 5, 0));
        kpanel.add(kj);
        vpanel = new JPanel();
        vpanel.setBorder(new EmptyBorder(2, 5, 2, 5));
        vpanel.setLayout(new BoxLayout(vpanel, 1));
        JLabel vj = new JLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrValues"));
        vj.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionValuesAccessibleDesc"));
        vj.setFont(NLSUtilities.getBoldFont());
        vj.setBorder(new EmptyBorder(0, 0, 5, 0));
        vpanel.add(vj);
        i = 0;
        // Walks the pairs until keywords runs out; null or empty values become a single space, so
        // the value label keeps a text line's height and stays level with its keyword.
        do
        {
            if(i >= keywords.size())
                break;
            ActionDetailsLabel jl = new ActionDetailsLabel((String)keywords.elementAt(i));
            jl.getAccessibleContext().setAccessibleDescription((String)keywords.elementAt(i + 1));
            kpanel.add(jl);
            ActionDetailsLabel jl2;
            if(values[i] == null || values[i].length() == 0)
                jl2 = new ActionDetailsLabel(" ");
            else
                jl2 = new ActionDetailsLabel(values[i]);
            jl2.getAccessibleContext().setAccessibleDescription(values[i + 1]);
            vpanel.add(jl2);
            i += 2;
        } while(true);
        // Invocations add a blank spacer row to both columns, then one keyword/value row each;
        // names come from the plans and filters fetched in processValueChanged, or empty text when
        // a key has no match.
        if(invocations != null && invocations.size() > 0)
        {
            kpanel.add(new JLabel(" "));
            vpanel.add(new JLabel(" "));
            for(i = 0; i < invocations.size(); i++)
            {
                ActionDetailsLabel jl = new ActionDetailsLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrInvocation"));
                jl.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrInvocationAccessibleDesc"));
                kpanel.add(jl);
                TWGActionInvocation invocation = (TWGActionInvocation)invocations.elementAt(i);
                ActionDetailsLabel jl2 = new ActionDetailsLabel((new StringBuffer()).append(getPlanName(invocation.getPlanKey())).append(" / ").append(getFilterName(invocation.getFilterKey())).toString());
                jl2.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrInvocationValueAccessibleDesc"));
                vpanel.add(jl2);
            }

        }
        Dimension dim = kpanel.getMinimumSize();
        // The 80-pixel minimum applies while the panel is placed in the split; both column
        // minimums are then lowered to 10 pixels.
        kpanel.setMinimumSize(new Dimension(80, dim.height));
        detailsplitter.setLeftComponent(kpanel);
        detailsplitter.setRightComponent(vpanel);
        kpanel.setMinimumSize(new Dimension(10, kpanel.getMinimumSize().height));
        // Maximum widths follow the frame's maximum width.
        kpanel.setMaximumSize(new Dimension(getMaximumSize().width, kpanel.getMaximumSize().height));
        vpanel.setMinimumSize(new Dimension(10, vpanel.getMinimumSize().height));
        vpanel.setMaximumSize(new Dimension(getMaximumSize().width, vpanel.getMaximumSize().height));
        // The outer splitter's minimum width becomes the two columns' minimums plus 20 pixels.
        splitter.setMinimumSize(new Dimension(kpanel.getMinimumSize().width + vpanel.getMinimumSize().width + 20, splitter.getMinimumSize().height));
        Vector jlabels = new Vector();
        for(i = 0; i < kpanel.getComponentCount(); i++)
            if(kpanel.getComponent(i) instanceof JLabel)
                jlabels.addElement(kpanel.getComponent(i));

        for(i = 0; i < vpanel.getComponentCount(); i++)
            if(vpanel.getComponent(i) instanceof JLabel)
                jlabels.addElement(vpanel.getComponent(i));

        // waPanels2 is rebuilt as splitter, kpanel, vpanel and then every label in both columns,
        // so all of them get the window colours.
        waPanels2 = new JComponent[jlabels.size() + 3];
        for(i = 0; i < jlabels.size(); i++)
            waPanels2[i + 3] = (JComponent)jlabels.elementAt(i);

        waPanels2[0] = splitter;
        waPanels2[1] = kpanel;
        waPanels2[2] = vpanel;
        mainGUI.getWindowAttributes().applyColors(waPanels, imageLabels, waPanels2);
        validate();
    }

    /**
     * Linear search of plans for the key; returns the first matching handle's name, or empty text
     * when plans is null or has no match.
     */
    private String getPlanName(long key)
    {
        String name = "";
        if(plans != null)
        {
            for(int i = 0; i < plans.size(); i++)
            {
                TWGEventActionPlanHandle handle = (TWGEventActionPlanHandle)plans.elementAt(i);
                if(key == handle.getKey())
                {
                    name = handle.getName();
                    break;
                }
            }

        }
        return name;
    }

    /**
     * Same search over filters for a filter key; empty text when filters is null or has no match.
     */
    private String getFilterName(long key)
    {
        String name = "";
        if(filters != null)
        {
            for(int i = 0; i < filters.size(); i++)
            {
                TWGEventFilterHandle handle = (TWGEventFilterHandle)filters.elementAt(i);
                if(key == handle.getKey())
                {
                    name = handle.getName();
                    break;
                }
            }

        }
        return name;
    }

    /**
     * Enables or disables all menus and the refresh button together; the Edit menu stays disabled
     * while there is no table or it has no rows, even when enable is true.
     */
    private void enableUIs(boolean enable)
    {
        filemenu.setEnabled(enable);
        editMenu.setEnabled(enable);
        viewmenu.setEnabled(enable);
        optionsMenu.setEnabled(enable);
        helpMenu.setEnabled(enable);
        refreshButton.setEnabled(enable);
        if(table == null || table.getRowCount() == 0)
            editMenu.setEnabled(false);
    }

    /**
     * Empties the details pane by swapping detailPanel for a fresh one from createDetailPanel.
     * Slot 1 of waPanels and imageLabels must be updated because the old scroll pane and header
     * label are discarded.
     */
    private void clearDetails()
    {
        splitter.remove(detailPanel);
        createDetailPanel();
        splitter.add(detailPanel, "East");
        waPanels[1] = detailscrollpane;
        imageLabels[1] = hdrlabel;
        mainGUI.getWindowAttributes().applyColors(waPanels, imageLabels, waPanels2);
    }

    /**
     * Closes the window: waits for running completion handlers, saves layout, split, range,
     * row-limit and column preferences, closes the connection, detaches listeners and releases
     * components, then disposes the frame. Reached from the Close menu item and from the
     * window-closing event.
     */
    private void cleanup()
    {
        // Wait for any command completion that is still being processed
        synchronized(consoleClosingLock)
        {
            // Set before checking the count so handlers starting later return at once; the wait
            // ends when the last running handler calls notifyAll.
            consoleClosed = true;
            if(ioPendingCnt > 0)
                try
                {
                    consoleClosingLock.wait();
                }
                catch(InterruptedException ex) { }
        }
        if(taskPreferences != null)
        {
            if(splitter != null)
            {
                UFBooleanPreference boolpref = new UFBooleanPreference("EventmgrHSplitLayoutActionLog", new Boolean(horizontalSplit));
                taskPreferences.addPreference(boolpref);
                // The active orientation's position is read from the splitter; the other
                // orientation keeps its remembered value.
                if(horizontalSplit)
                {
                    UFPreference pref = new UFPreference("EventmgrHSplitTWG", new Float(splitter.getSplitBarPosition()));
                    taskPreferences.addPreference(pref);
                    pref = new UFPreference("EventmgrVSplitTWG", new Float(vSplitBarPos));
                    taskPreferences.addPreference(pref);
                } else
                {
                    UFPreference pref = new UFPreference("EventmgrVSplitTWG", new Float(splitter.getSplitBarPosition()));
                    taskPreferences.addPreference(pref);
                    pref = new UFPreference("EventmgrHSplitTWG", new Float(hSplitBarPos));
                    taskPreferences.addPreference(pref);
                }
                // The stored range, unit and row-limit values are copied from the saved group over
                // the in-memory ones before saving; processResult and the LogCount handler save
                // those values whenever they change.
                UFPrefGroup oldTaskPrefs = TWGMainGUI.getMainConsole().loadUserPreferences("EventActionLogView");
                if(oldTaskPrefs != null)
                {
                    UFIntPreference intpref = (UFIntPreference)oldTaskPrefs.getPreference("EventmgrActionLogHours");
                    if(intpref != null)
                        taskPreferences.addPreference(intpref);
                    intpref = (UFIntPreference)oldTaskPrefs.getPreference("EventmgrActionLogHoursUnits");
                    if(intpref != null)
                        taskPreferences.addPreference(intpref);
                    intpref = (UFIntPreference)oldTaskPrefs.getPreference("EventmgrActionLogCount");
                    if(intpref != null)
                        taskPreferences.addPreference(intpref);
                    oldTaskPrefs = null;
                }
            }
            // Column layout is captured while the table still exists, before it is released below.
            saveTablePrefs();
            mainGUI.saveUserPreferences("EventActionLogView", taskPreferences);
            taskPreferences = null;
        }
        // Frame size and location are saved separately through TWGEventActionPlanCfg.
        TWGEventActionPlanCfg.saveActionLogSizeAndPosition(getSize(), getLocation());
        mainGUI.removeWindowAttributeChangeListener(this);
        mainGUI = null;
        if(GUISN != null)
            GUISN.closeConnection();
        setVisible(false);
        if(table != null)
        {
            tablescrollpane.remove(table);
            tablePanel.remove(tablescrollpane);
            tablescrollpane = null;
            // Renderers are detached and the model emptied before the table's own cleanup runs.
            for(int i = 0; i < table.getColumnCount(); i++)
            {
                TableColumn tc = table.getColumnModel().getColumn(i);
                tc.setCellRenderer(null);
            }

            ((TWGTableModel)table.getModel()).setNumRows(0);
            table.tableCleanup();
            table.removeNotify();
            table = null;
            if(findMenuItem != null)
                findMenuItem.removeActionListener(this);
            if(deleteTableMenuItem != null)
                deleteTableMenuItem.removeActionListener(this);
        }
        if(helpContext != null)
        {
            if(hContents != null)
                helpContext.removeHelp(hContents);
            if(helpIndexMenuItem != null)
                helpContext.removeHelp(helpIndexMenuItem);
            helpContext = null;
        }
        hContents = null;
        helpIndexMenuItem = null;
        if(deleteButton != null)
        {
            if(closemenuitem != null)
                closemenuitem.removeActionListener(this);
            if(deleteMenuItem != null)
                deleteMenuItem.removeActionListener(this);
            if(selectAllMenuItem != null)
                selectAllMenuItem.removeActionListener(this);
            if(deselectAllMenuItem != null)
                deselectAllMenuItem.removeActionListener(this);
            if(refreshmenuitem != null)
                refreshmenuitem.removeActionListener(this);
            if(hSplitMenuItem != null)
                hSplitMenuItem.removeActionListener(this);
            if(vSplitMenuItem != null)
                vSplitMenuItem.removeActionListener(this);
            if(hoursMenuItem != null)
                hoursMenuItem.removeActionListener(this);
            if(logcountmenuitem != null)
                logcountmenuitem.removeActionListener(this);
            if(refreshButton != null)
                refreshButton.removeActionListener(this);
            if(deleteButton != null)
                deleteButton.removeActionListener(this);
        }
        // References are cleared so the closed frame no longer holds components or data.
        conn = null;
        sortcol = null;
        deleteMenuItem = null;
        deleteTableMenuItem = null;
        deleteButton = null;
        refreshButton = null;
        closemenuitem = null;
        refreshmenuitem = null;
        hSplitMenuItem = null;
        vSplitMenuItem = null;
        hoursMenuItem = null;
        logcountmenuitem = null;
        selectAllMenuItem = null;
        deselectAllMenuItem = null;
        findMenuItem = null;
        filemenu = null;
        editMenu = null;
        viewmenu = null;
        optionsMenu = null;
        helpMenu = null;
        tempscrollpane = null;
        detailscrollpane = null;
        colvec = null;
        waPanels = null;
        waPanels2 = null;
        imageLabels = null;
        hdrlabel = null;
        tablehdrlabel = null;
        tablecols = null;
        tablecolids = null;
        thisframe = null;
        invocations = null;
        plans = null;
        filters = null;
        if(logEntries != null)
        {
            logEntries.removeAllElements();
            logEntries = null;
        }
        if(keywords != null)
        {
            keywords.removeAllElements();
            keywords = null;
        }
        if(deleteActionCommands != null)
        {
            deleteActionCommands.removeAllElements();
            deleteActionCommands = null;
        }
        dateformatter = null;
        timeformatter = null;
        dateCol = null;
        timeCol = null;
        // Unhooks the selection model so it no longer calls valueChanged.
        if(dlsm != null)
        {
            dlsm.removeListSelectionListener(this);
            dlsm = null;
        }
        if(splitter != null)
        {
            splitter.remove(tablePanel);
            splitter.remove(detailPanel);
            splitter.removeAll();
            getContentPane().remove(barpanel);
            getContentPane().remove(splitter);
            getContentPane().remove(statusPanel);
            if(barpanel != null)
            {
                if(menubar != null)
                    barpanel.remove(menubar);
                if(toolbarPanel != null)
                    barpanel.remove(toolbarPanel);
            }
            if(toolbarPanel != null && toolbar != null)
                toolbarPanel.remove(toolbar);
            splitter = null;
        }
        getContentPane().removeAll();
        if(detailsplitter != null)
        {
            if(kpanel != null)
            {
                detailsplitter.remove(kpanel);
                kpanel = null;
            }
            if(vpanel != null)
            {
                detailsplitter.remove(vpanel);
                vpanel = null;
            }
            detailsplitter = null;
        }
        menubar = null;
        toolbar = null;
        toolbarPanel = null;
        barpanel = null;
        statusPanel = null;
        tablePanel = null;
        detailPanel = null;
        // removeNotify releases the native peer, then dispose closes the frame.
        removeNotify();
        dispose();
    }

    /**
     * Re-runs the fetch with the current range and limit: converts the range to hours, resets the
     * selection-dependent controls, remembers the split position, drops logEntries and rebuilds
     * both panels through createTablePanel. Because preFillLog creates a new splitter, the add and
     * needDivider calls below act on that new splitter, which restores the remembered position on
     * its next paint.
     */
    private void refreshLog()
    {
        currentLastNTime = lastNTime;
        currentLastNUnit = lastNUnit;
        currentLastNUnitType = lastNUnitType;
        // Example: 3 days give 72 hours, 1 week gives 168.
        if(lastNUnitType == 2)
            lastNHours = lastNTime * 168;
        else
        if(lastNUnitType == 1)
            lastNHours = lastNTime * 24;
        else
            lastNHours = lastNTime;
        deleteMenuItem.setEnabled(false);
        deleteButton.setEnabled(false);
        selectAllMenuItem.setEnabled(true);
        deselectAllMenuItem.setEnabled(false);
        splitBar1Pos = splitter.getSplitBarPosition();
        logEntries = null;
        createDetailPanel();
        createTablePanel();
        splitter.add(tablePanel, "West");
        splitter.add(detailPanel, "East");
        splitter.needDivider();
        repaint();
        validate();
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Action commands are compared with ==, which matches because each component here was
        // given the same string literals used below and equal literals are one interned object; a
        // command string built at run time would not match.
        if(ae.getActionCommand() == "Refresh")
        {
            refreshLog();
        } else
        if(ae.getActionCommand() == "HorizontalSplit")
        {
            // Switching orientation saves the outgoing position into vSplitBarPos and restores
            // hSplitBarPos, so each orientation keeps its own divider position.
            tablePanel.setPreferredSize(hTablePrefSize);
            tablePanel.setMinimumSize(hTableMinSize);
            detailPanel.setPreferredSize(hDetailsPrefSize);
            detailPanel.setMinimumSize(hDetailsMinSize);
            vSplitBarPos = splitter.getSplitBarPosition();
            horizontalSplit = true;
            splitter.setOrientation(0);
            splitter.setSplitBarPosition(hSplitBarPos);
            splitter.invalidate();
            splitter.validate();
            splitter.repaint();
            invalidate();
            validate();
            repaint();
        } else
        if(ae.getActionCommand() == "VerticalSplit")
        {
            // Mirror of the case above: the outgoing position goes to hSplitBarPos and
            // vSplitBarPos is restored.
            tablePanel.setPreferredSize(vTablePrefSize);
            tablePanel.setMinimumSize(vTableMinSize);
            detailPanel.setPreferredSize(vDetailsPrefSize);
            detailPanel.setMinimumSize(vDetailsMinSize);
            hSplitBarPos = splitter.getSplitBarPosition();
            horizontalSplit = false;
            splitter.setOrientation(1);
            splitter.setSplitBarPosition(vSplitBarPos);
            splitter.invalidate();
            splitter.validate();
            splitter.repaint();
            invalidate();
            validate();
            repaint();
        } else
        if(ae.getActionCommand() == "LogCount")
        {
            // Row-limit dialog prefilled with the current limit. Input that does not parse or is
            // not positive shows an error; a value above maxlogfilesize is lowered to it after a
            // warning. Example: with a maximum of 1000, entering 5000 sets the limit to 1000. Only
            // a changed limit is saved and triggers a refresh, and crossing 500 switches the fetch
            // method.
            String input = (String)TWGOptionPane.showInputDialog(this, TWGEventGUIServiceNode.getFromBundle("EventmgrLogCountText"), TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogCount"), 3, null, null, new Integer(maxlogcount));
            if(input != null && input.trim().length() > 0)
                try
                {
                    int intinput = (Integer.valueOf(input.trim())).intValue();
                    if(intinput <= 0)
                    {
                        TWGOptionPane.showMessageDialog(this, TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInputInvalidInteger"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
                    } else
                    {
                        if(intinput > maxlogfilesize)
                        {
                            TWGOptionPane.showMessageDialog(this, TWGEventGUIServiceNode.getFromBundle("EventmgrWarningHistoryCountOverMax"), TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"), 2);
                            intinput = maxlogfilesize;
                        }
                        if(intinput != maxlogcount)
                        {
                            maxlogcount = intinput;
                            UFIntPreference pref = new UFIntPreference("EventmgrActionLogCount", maxlogcount);
                            taskPreferences.addPreference(pref);
                            mainGUI.saveUserPreferences("EventActionLogView", taskPreferences);
                            refreshLog();
                        }
                    }
                }
                catch(NumberFormatException e)
                {
                    TWGOptionPane.showMessageDialog(this, TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInputInvalidInteger"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
                }
        } else
        if(ae.getActionCommand() == "Delete")
            sendDeleteActions();
        else
        if(ae.getActionCommand() == "Close")
            cleanup();
        else
        if(ae.getActionCommand() == "SelectAll")
        {
            // Selecting every row fires the selection model, so valueChanged handles it like any
            // other selection change.
            if(table.getRowCount() != 0)
                table.setRowSelectionInterval(0, table.getRowCount() - 1);
        } else
        if(ae.getActionCommand() == "DeselectAll")
        {
            // Clearing the selection also swaps in an empty details pane.
            table.clearSelection();
            clearDetails();
            invalidate();
            validate();
            repaint();
        } else
        if(ae.getActionCommand() == "UpdateHours")
        {
            // The dialog reports its result through processResult, since this frame registers as
            // its listener.
            TWGEventLogTimeDialog eventlogtimedialog = new TWGEventLogTimeDialog(this, lastNTime, lastNUnitType, TWGEventGUIServiceNode.getFromBundle("EventmgrSetHistoryHoursText"));
            eventlogtimedialog.addTWGEventDialogListener(this);
            eventlogtimedialog.show();
        } else
        if(ae.getActionCommand() == "FIND")
            table.findLabeledObject(thisframe, TWGEventGUIServiceNode.getFromBundle("EventmgrFind"), mainGUI.getGUIAttributes().getFindParameters());
    }

    /**
     * Deletes the selected rows: when delete prompting is on, the user must confirm first; then
     * refresh is disabled and a DeleteActionCommand is created, which sends the request from its
     * constructor. Nothing happens for an empty table or an empty selection.
     */
    private void sendDeleteActions()
    {
        if(table.getRowCount() != 0)
        {
            int actions[] = table.getSelectedRows();
            if(actions != null && actions.length > 0 && (!mainGUI.getGUIAttributes().isDeletePromptingSet(3) || TWGOptionPane.showConfirmDialog(this, TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDelete"), getTitle(), 0) == 0))
            {
                refreshButton.setEnabled(false);
                DeleteActionCommand x = new DeleteActionCommand(actions);
                // Held in the list until a completion handler removes a finished command.
                deleteActionCommands.addElement(x);
            }
        }
    }

    /**
     * Reapplies the console colours to the table and details scroll panes and the header labels,
     * then to the keyword and value columns if they exist, and to the status field.
     */
    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
    {
        TWGMainGUI twgMainGUI = (TWGMainGUI)windowAttributeEvent.getSource();
        twgMainGUI.getWindowAttributes().applyColors(waPanels, imageLabels, null);
        for(int i = 0; i < waPanels.length; i++)
        {
            waPanels[i].invalidate();
            waPanels[i].validate();
        }

        for(int i = 0; i < imageLabels.length; i++)
        {
            imageLabels[i].invalidate();
            imageLabels[i].validate();
            imageLabels[i].repaint();
        }

        if(kpanel != null && vpanel != null)
        {
            JComponent kvpanel[] = {
                kpanel, vpanel
            };
            twgMainGUI.getWindowAttributes().applyColors(null, null, kvpanel);
        }
        WindowAttributes wa = windowAttributeEvent.getWindowAttributes();
        if(statusPanel != null && statusMsg != null)
        {
            updateStatusColors(wa);
            statusPanel.repaint();
        }
        invalidate();
        repaint();
    }

    private void updateStatusColors(WindowAttributes wa)
    {
        JComponent comp[] = new JComponent[1];
        comp[0] = statusMsg;
        wa.applyStatusColors(comp);
    }

    /**
     * 201 is WindowEvent.WINDOW_CLOSING, the only window event acted on here; it runs cleanup.
     * enableEvents(64L) in the constructor makes these events arrive.
     */
    public void processWindowEvent(WindowEvent e)
    {
        switch(e.getID())
        {
        case 201: 
            cleanup();
            break;

        default:
            break;
        }
    }

    /**
     * Receives the range dialog's result, a Vector of [amount, unit index]. Each changed part is
     * stored as a preference, lastNHours is recomputed, preferences are saved and the log
     * refreshed; an unchanged result does nothing. Example: changing 24 hours to 2 days stores
     * both values and sets lastNHours to 48.
     */
    public void processResult(TWGEventDialogEvent evt)
    {
        Object source = evt.getSource();
        Object result = evt.getResult();
        if(source instanceof TWGEventLogTimeDialog)
        {
            Vector results = (Vector)result;
            int time = ((Integer)results.elementAt(0)).intValue();
            int unitindex = ((Integer)results.elementAt(1)).intValue();
            if(time != lastNTime || unitindex != lastNUnitType)
            {
                if(time != lastNTime)
                {
                    lastNTime = time;
                    UFIntPreference pref = new UFIntPreference("EventmgrActionLogHours", lastNTime);
                    taskPreferences.addPreference(pref);
                }
                if(unitindex != lastNUnitType)
                {
                    lastNUnit = units[unitindex];
                    lastNUnitType = unitindex;
                    UFIntPreference pref = new UFIntPreference("EventmgrActionLogHoursUnits", unitindex);
                    taskPreferences.addPreference(pref);
                }
                if(lastNUnitType == 2)
                    lastNHours = lastNTime * 168;
                else
                if(lastNUnitType == 1)
                    lastNHours = lastNTime * 24;
                else
                    lastNHours = lastNTime;
                mainGUI.saveUserPreferences("EventActionLogView", taskPreferences);
                refreshLog();
            }
        }
    }

    /**
     * Blocks the caller until the image is loaded; an interrupt ends the wait early and is
     * ignored.
     */
    protected void imageLoadWait(Image image)
    {
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(image, 0);
        try
        {
            tracker.waitForAll();
        }
        catch(InterruptedException ex) { }
    }

    /**
     * Reference-counted status animation: only the first of nested starts begins the animation,
     * while each start replaces the status text.
     */
    private void startIndicator(String text)
    {
        if(indicator == 0 && animationPanel != null)
            animationPanel.startAnimation();
        indicator++;
        statusMsg.setText(text);
    }

    /**
     * The animation stops and the ready text returns only when the count reaches zero; a count
     * pushed below zero by extra stops is reset to 0, so the next start animates again. Example:
     * start, start, stop leaves the count at 1 and the animation running.
     */
    private void stopIndicator()
    {
        indicator--;
        if(indicator == 0)
        {
            if(animationPanel != null)
                animationPanel.stopAnimation();
            statusMsg.setText(TWGEventGUIServiceNode.getFromBundle("EventmgrReady"));
        } else
        if(indicator < 0)
            indicator = 0;
    }

    /**
     * Destination address for the asynchronous commands, read from TWGEventGUIServiceNode in the
     * constructor; it is static, so all instances share the last value set.
     */
    private static String dest_addr;
    private String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle generalResources;
    private static final int NUMBER_OF_COLUMNS = 9;
    private static final String prefName = "EventActionLogView";
    private static final String BUTTON_DELETE = "Delete";
    private static final String LOGCOUNT = "LogCount";
    private static final String REFRESH = "Refresh";
    private static final String MENU_CLOSE = "Close";
    private static final String SELECT_ALL = "SelectAll";
    private static final String DESELECT_ALL = "DeselectAll";
    private static final String UPDATE_HOURS = "UpdateHours";
    private static final String H_SPLIT = "HorizontalSplit";
    private static final String V_SPLIT = "VerticalSplit";
    private static final int initActionXferSize = 100;
    private static final int actionXferSize = 200;
    private static final int maxForOldGetMethod = 500;
    private static final int LOG_INITIAL_WIDTH = 700;
    private static final int LOG_INITIAL_HEIGHT = 540;
    private static final int LOG_INITIAL_WIDTH_LARGE = 850;
    private static final int LOG_INITIAL_HEIGHT_LARGE = 690;
    private static final int LOG_INITIAL_WIDTH_XLARGE = 900;
    private static final int LOG_INITIAL_HEIGHT_XLARGE = 740;
    /**
     * Preferred and minimum panel sizes per orientation, applied in preFillLog and when the layout
     * is switched.
     */
    private static final Dimension hTablePrefSize = new Dimension(550, 500);
    private static final Dimension hTableMinSize = new Dimension(100, 500);
    private static final Dimension hDetailsPrefSize = new Dimension(260, 500);
    private static final Dimension hDetailsMinSize = new Dimension(100, 500);
    private static final Dimension vTablePrefSize = new Dimension(400, 200);
    private static final Dimension vTableMinSize = new Dimension(400, 80);
    private static final Dimension vDetailsPrefSize = new Dimension(400, 200);
    private static final Dimension vDetailsMinSize = new Dimension(400, 40);
    /**
     * Number of outstanding startIndicator calls, never below zero.
     */
    private int indicator;
    private TWGStatusPanel statusPanel;
    private TWGStatusField statusMsg;
    private AnimationPanel animationPanel;
    /**
     * Action keys whose log entries are shown; passed to both fetch commands.
     */
    private long actionKeys[];
    private ServiceNode conn;
    private TWGEventGUIServiceNode GUISN;
    private UFPrefGroup taskPreferences;
    private TWGHelpContext helpContext;
    private TWGMainGUI mainGUI;
    /**
     * Components recoloured on attribute changes: slot 0 the table scroll pane, slot 1 the details
     * scroll pane.
     */
    private JComponent waPanels[];
    private JComponent waPanels2[];
    private ImageLabel hdrlabel;
    private ImageLabel tablehdrlabel;
    private ImageLabel imageLabels[];
    /**
     * Entries in fetch order; table row ids are used as indices into it, and rows deleted from the
     * table are not removed from it.
     */
    private Vect logEntries;
    private JPanel tablePanel;
    private JPanel detailPanel;
    private Vector deleteActionCommands;
    private DateFormat dateformatter;
    private DateFormat timeformatter;
    private String dateCol;
    private String timeCol;
    private String enddateCol;
    private String endtimeCol;
    private LogTable table;
    private String tablecols[];
    private String tablecolids[];
    private JMenuItem deleteMenuItem;
    private UFToolBarButton deleteButton;
    private UFToolBarButton refreshButton;
    private JMenuItem selectAllMenuItem;
    private JMenuItem deselectAllMenuItem;
    private MySplitter splitter;
    /**
     * Split position MySplitter restores after a refresh.
     */
    private float splitBar1Pos;
    private float hSplitBarPos;
    private float vSplitBarPos;
    private boolean horizontalSplit;
    private JRadioButtonMenuItem hSplitMenuItem;
    private JRadioButtonMenuItem vSplitMenuItem;
    private Vector keywords;
    private JPanel kpanel;
    private JPanel vpanel;
    private JSplitPane detailsplitter;
    private TWGActionLogView thisframe;
    /**
     * Row limit for a fetch; above 500 the key-based batch path is used.
     */
    private int maxlogcount;
    /**
     * Server maximum of log entries, 0 until the constructor query succeeds; caps maxlogcount in
     * the LogCount dialog.
     */
    private int maxlogfilesize;
    /**
     * Time range converted to hours, sent with the fetch commands.
     */
    private int lastNHours;
    /**
     * Range amount as entered; with lastNUnitType, which indexes units and picks the hour
     * multiplier, it gives lastNHours.
     */
    private int lastNTime;
    /**
     * Copies of the range taken by refreshLog at each refresh.
     */
    private int currentLastNTime;
    private int lastNUnitType;
    private int currentLastNUnitType;
    private String lastNUnit;
    private String currentLastNUnit;
    private String units[];
    /**
     * Last sort column id and direction, which LogTable uses to ignore a repeat of the same sort.
     */
    private String sortcol;
    private boolean ascending;
    private Vector colvec;
    private JMenuBar menubar;
    private JMenu filemenu;
    private JMenu editMenu;
    private JMenu viewmenu;
    private JMenu optionsMenu;
    private JMenu helpMenu;
    private UFToolbar toolbar;
    private DefaultListSelectionModel dlsm;
    private JMenuItem deleteTableMenuItem;
    private JMenuItem findMenuItem;
    private JMenuItem hContents;
    private JMenuItem closemenuitem;
    private JMenuItem refreshmenuitem;
    private JMenuItem hoursMenuItem;
    private JMenuItem logcountmenuitem;
    private JMenuItem helpIndexMenuItem;
    private JScrollPane tablescrollpane;
    private JScrollPane detailscrollpane;
    private JPanel barpanel;
    private JPanel toolbarPanel;
    private JPanel detailtemppanel;
    private JScrollPane tempscrollpane;
    private boolean firsttime;
    /**
     * Keys returned by the key-list command; batches are taken from it in order.
     */
    private long childActionKeys[];
    /**
     * Start index of the next batch; after the last batch it may exceed numKeys, e.g. 500 for 450
     * keys.
     */
    private int keysCounter;
    private int numKeys;
    /**
     * True when the current fetch used the single partial-actions command.
     */
    private boolean oldGetMethod;
    /**
     * Number of entries in logEntries that makeRow turns into rows.
     */
    private int loggedActionsSize;
    String statusStrings[];
    /**
     * Handshake between preFillLog, which sets preFilledLog and notifies, and fillLog, which waits
     * for it.
     */
    private Object preFillLock;
    private boolean preFilledLog;
    /**
     * Guards consoleClosed and ioPendingCnt; cleanup waits on it while completion handlers are
     * running.
     */
    private Object consoleClosingLock;
    private int ioPendingCnt;
    private boolean consoleClosed;
    /**
     * True when the last table input was a key event, false after a mouse event.
     */
    public boolean ivKeySelect;
    private DelayedKeySelectListener ivDelayKeySelectListener;
    private Timer ivDelayKeySelectTimer;
    /**
     * Invocations, plan handles and filter handles of the entry shown in the details pane.
     */
    private Vect invocations;
    private Vect plans;
    private Vect filters;


}
