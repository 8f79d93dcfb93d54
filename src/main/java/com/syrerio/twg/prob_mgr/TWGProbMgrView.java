/*
 * Runs the problem-manager view: it builds the menus, the toolbar, a tree of catalog filters, the
 * report table and a details panel, and keeps the table in step with problem-report objects on a
 * service node. After the constructor resolves the default filter, buildView builds the widgets
 * and calls initViewFilter. That sends a CreateSimpleFilterCmd, and its completion in
 * CommandComplete sends a CreateProblemReportSetCmd that pairs the new filter with the selected
 * catalog filter. Object notifications (BeginNotificationSet, Create/ModifiedObjectNotify,
 * EndNotificationSet) turn result-set changes into rows in update_set under accum_sem, and
 * UpdateTableWork applies them on the Swing event thread. cleanup deletes the report set, saves
 * preferences and takes the widgets apart.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGEventMORenderer;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConManagedObjectStatusGroup;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGMessageFormat;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The view is its own listener for command completions, menu and button actions, console object
 * notifications, filter-tree events and console color changes. Every menu item and button is told
 * apart only by its action command string in actionPerformed, so a new control needs a command
 * string that one of the equals/startsWith tests there will match.
 */
public final class TWGProbMgrView extends JPanel implements
        CommandCompleteListener, ActionListener, TWGConObjectListener,
        UFTreeListViewListener, WindowAttributeListener
{
  /**
   * Owning frame that supplies the NLS strings, preferences, the status bar and the help context.
   * cleanup sets it to null near its end, so nothing that reads it should run after cleanup.
   */
  private TWGProbMgrTaskFrame task_frame;

  /**
   * Service node that carries every command this view sends. cleanup sets it to null at once when
   * there is no report set to delete. Otherwise it is kept so the deletion chain in
   * CommandComplete can still send the filter deletion.
   */
  private ServiceNode our_sn;

  /**
   * Copy of the managed-object IDs passed to the constructor, or null. When set, initViewFilter
   * limits the simple filter to these objects. When it holds exactly one ID, processOpenProblem
   * fills in that object for the open dialog.
   */
  private LongValueSet targets;

  /**
   * Split positions as fractions of the pane, 0.80 for table/details and 0.33 for filters/rest by
   * default. Saved Float preferences replace the defaults, and cleanup writes the current
   * positions back.
   */
  private float split_bar_pos, big_split_bar_pos;

  // GUI Widget variables.
  private JMenuBar menu_bar;

  private JMenu file_menu, edit_menu, help_menu;

  private JMenu new_menu;

  /**
   * Most actions have two items: one for the menu bar and a "c" twin for the table's popup menu.
   * Both set the same action command, so actionPerformed treats them alike, and
   * setMenuAndButtonStates enables each pair together.
   */
  private JMenuItem newfilter_menuitem, close_menuitem, delete_menuitem,
          delete_cmenuitem;

  private UFToolBarButton delete_button;

  private JMenuItem ack_menuitem, ack_cmenuitem;

  private UFToolBarButton ack_button;

  private JMenuItem assign_owner_menuitem, assign_owner_cmenuitem;

  private UFToolBarButton assign_owner_button;

  private JMenuItem resolve_menuitem, resolve_cmenuitem;

  private UFToolBarButton resolve_button;

  private JMenuItem cancel_menuitem, cancel_cmenuitem;

  private UFToolBarButton cancel_button;

  private JMenuItem reopen_menuitem, reopen_cmenuitem;

  private UFToolBarButton reopen_button;

  private JMenuItem open_menuitem;

  private UFToolBarButton open_button;

  /**
   * The notes, severity and text items are enabled from setMenuAndButtonStates. Their action
   * commands are plain literals ("AddNotes", "ChgSev", "ChgText", or the view-notes constant), and
   * the literals must stay equal to the ones tested in actionPerformed.
   */
  private JMenuItem viewnotes_menuitem, viewnotes_cmenuitem, addnotes_menuitem,
          addnotes_cmenuitem, chgsev_menuitem, chgsev_cmenuitem;

  private JMenuItem chgtxt_menuitem, chgtxt_cmenuitem, adddetailslot_cmenuitem,
          dropdetailslot_cmenuitem;

  private JMenuItem selectall_menuitem, deselectall_menuitem;

  private JMenuItem ourhelp_menuitem, helpindex_menuitem, find_cmenuitem;

  private UFToolbar toolbar;

  private UFToolBarPanel toolbar_panel;

  private JPanel toppanel;

  /**
   * The details panel keeps a reference to the table panel. Whenever addDetailSlot or
   * removeDetailSlot replaces the table panel, updateTable must be given the new one (or null
   * while it is being replaced).
   */
  private TWGProblemDetailsPanel probmgr_details_panel;

  /**
   * Rebuilt from scratch each time the set of extra slot columns changes, because its column list
   * comes from extra_slot_ids and extra_slot_names at construction.
   */
  private TWGProblemReportTablePanel probmgr_table_panel;

  /**
   * Table above, details below. Its position is restored from split_bar_pos and saved again in
   * cleanup.
   */
  private InitializedSplitter splitter;
  
  /**
   * Filter panel on the west side and the table/details splitter on the east. cleanup saves its
   * position and then sets it to null.
   */
  private InitializedSplitter bigSplitter = null;

  private JPanel filterPanel = null;

  /**
   * Each node's user object is a FilterData, and the tree event handlers and filter actions read
   * IDs and names from it. refreshFilterTree rebuilds the nodes whenever the filter catalog object
   * is modified.
   */
  private UFTreeListView filtertree = null;

  private ImageIcon filterIcon = null;

  /**
   * Rebuilt by createPopup on each popup event in the filter tree. The old menu's items have this
   * view removed as their listener before the menu is replaced.
   */
  private JPopupMenu popup;

  /**
   * Every component registered through addSelfAsActionListener, so removeAllActionListeners can
   * detach this view from all of them in cleanup. Popup items made in createPopup are not in this
   * list; they are detached separately.
   */
  private Vector act_listeners;

  /**
   * String ID of the selected catalog filter. The constructor takes it from the def_view argument,
   * then the saved preference, then DEFAULT_PROB_FILTER_ID. findFilterID may overwrite it with a
   * fallback, and cleanup saves it as the preference.
   */
  private String def_prob_filter_id;

  private static final String DEFAULT_PROB_FILTER_ID = "default.PrbFlt/ALL";

  /**
   * Object ID of the selected catalog filter, as resolved by findFilterID. 0 means no catalog
   * filter could be chosen: sendProblemReportSetCreate then sends nothing and buildView shows the
   * no-views error.
   */
  private long def_prob_flt;

  /**
   * Display name of the resolved filter, passed to the table panel's filter caption. It is empty
   * when the catalog has no filters.
   */
  private String def_prob_flt_label;

  /**
   * Open notes dialogs, at most one per report object. UpdateTableWork asks the dialog whose
   * report changed to refresh its notes, and dropViewProbRptNotesDlg takes a dialog off the list.
   */
  private Vector view_notes_dialogs = new Vector();

  /**
   * Parallel arrays: index i of extra_slot_ids, extra_slot_names, extra_slot_menu and
   * extra_slot_cmenu all describe the same extra column. addDetailSlot and removeDetailSlot resize
   * all four together to keep the indexes aligned.
   */
  private String[] extra_slot_ids, extra_slot_names;

  private JMenuItem[] extra_slot_cmenu, extra_slot_menu;

  /**
   * Position in the edit menu of the first slot item. A slot added later is inserted at this index
   * plus the count of existing slot items, so it lands right after them.
   */
  private int extra_slot_menu_index;

  /**
   * Lock shared by CommandComplete and BeginNotificationSet. It keeps the filter ID, the report
   * set ID and the cached report set object consistent while a report-set swap and a notification
   * batch overlap.
   */
  private Object accum_sem = new Object(); // Used as a semaphore.

  /**
   * Server ID of the simple filter made in initViewFilter. It is the first of the two filter IDs
   * in every report-set request and is deleted after the report set when the view closes.
   */
  private long our_filter_id = 0;

  /**
   * ID of the current report set on the server. A non-zero value with a null our_report_set means
   * the set exists but its object has not yet appeared locally.
   */
  private long our_report_set_id = 0;

  /**
   * Local object for the current report set; its getResultSet() gives the problem-report IDs the
   * table should show. It is set to null during a filter switch until FindObject finds the new
   * set.
   */
  private TWGConProblemReportSet our_report_set = null;

  /**
   * prev_obj_set is the result set seen at the last EndNotificationSet, and new and removed rows
   * are computed against it. missing_probs holds IDs in the result set whose report objects could
   * not yet be found locally.
   */
  private LongValueSet prev_obj_set = new LongValueSet(), missing_probs = new LongValueSet();

  /**
   * Pending table rows keyed by report object ID, filled by accumulateObjectData.
   * EndNotificationSet hands the whole table to UpdateTableWork and starts a new one.
   */
  private LongKeyTable update_set = new LongKeyTable();

  /**
   * collecting_data becomes true the first time a report set object is present and is never reset.
   * cleaning_up is set by cleanup. is_receiving_data marks a pending busy indicator that the first
   * UpdateTableWork run stops.
   */
  private boolean collecting_data, cleaning_up, is_receiving_data;
  
  /**
   * Set from the ProbMgr.ModifyProbMgrFilter privilege. Without it the new-filter menu item is
   * disabled and the tree popups show rename, update, delete and create as disabled items.
   */
  private boolean userCanModifyFilters = false;
  
  //the dialogs created for filter dialogs
  private Vector probmgrfilterdialogs = new Vector();
  
  /**
   * One-element arrays holding the filter tree and its header label, kept so
   * windowAttributesChanged can reapply the console colors to the same two components.
   */
  private JComponent[] console_color_list;
  private ImageLabel[] header_color_list;

  /**
   * Preference keys read in the constructor and written in cleanup, plus the slot column key that
   * addDetailSlot and removeDetailSlot also write. The stored values are a Float, a Float, a
   * String and a Vector of slot ID Strings.
   */
  public final static String PREF_SPLIT_POSITION = "SplitBarPos", 
      PREF_BIG_SPLIT_POSITION = "BigSplitBarPos", 
	  PREF_DEF_FILTER_ID = "DefFilterID",
          PREF_SLOT_COLUMN_IDS = "SlotColumnIDs";

  // Used by buildView(); applies the split position on the first paint.
  private static class InitializedSplitter extends TWGSplitPane
  {
    /**
     * Fraction given at construction and applied again at the first paint.
     */
    private float splitpos;

    /**
     * Keeps paint from applying the stored fraction more than once, so a position the user drags
     * later is not reset on repaint.
     */
    private boolean did_init;

    private InitializedSplitter(float split_pos)
    {
      splitpos = split_pos;
      did_init = false;
    }

    /**
     * buildView already sets the position right after construction. This override applies it once
     * more when the pane first paints, then always defers to the normal painting.
     */
    @Override
    public void paint(Graphics g)
    {
      if (!did_init)
      {
        did_init = true;
        setSplitBarPosition(splitpos);
      }
      super.paint(g);
    }
  }

  // Constructor.
  public TWGProbMgrView(TWGProbMgrTaskFrame taskframe, ServiceNode sn,
          LongValueSet targ_moids, String def_view)
  {
    // Each call pairs a class name with a TWGCon* class of this package, the types that FindObject
    // results are cast to later in this file. All three listed exceptions are caught and ignored,
    // so the constructor carries on if a pairing fails.
    try {
      TWGConObject.LookUpShadowClass(
              "com.syrerio.twg.prob_mgr.TWGProblemReport",
              "com.syrerio.twg.prob_mgr.TWGConProblemReport");
      TWGConObject.LookUpShadowClass(
              "com.syrerio.twg.prob_mgr.TWGProblemReportSet",
              "com.syrerio.twg.prob_mgr.TWGConProblemReportSet");
      TWGConObject.LookUpShadowClass(
              "com.syrerio.twg.prob_mgr.TWGProbMgrFilterCatalog",
              "com.syrerio.twg.prob_mgr.TWGConProbMgrFilterCatalog");
    } catch (ClassNotFoundException cnfx)
    {
    } catch (NoSuchMethodException nsmx)
    {
    } catch (SecurityException sx)
    {
    }
    
    // Read once here. Changing the user's privileges later does not change which filter actions
    // this view offers.
    if (TWGConUser.currentHasPrivilege("ProbMgr.ModifyProbMgrFilter"))
      userCanModifyFilters = true;
    else
      userCanModifyFilters = false;

    task_frame = taskframe;
    our_sn = sn;
    act_listeners = new Vector();
    // A new LongValueSet is built from the caller's set, so later changes to the caller's set are
    // not seen here; null means no target restriction.
    if (targ_moids != null)
      targets = new LongValueSet(targ_moids);
    else
      targets = null;

    // Setup for what additional slot columns we'll be displaying
    UFPreference pref = task_frame.getPrefValue(PREF_SLOT_COLUMN_IDS);
    // Slot columns come from the saved Vector of IDs, or else from every known slot the catalog
    // marks visible by default. For example, with five known slots of which slots 1 and 3 are
    // default-visible, ids becomes [ID of 1, ID of 3].
    Vector ids = null;
    if (pref != null)
    {
      ids = (Vector) pref.getPref("");
    } else
    {
      // New client: use the slots that are visible by default.
      int i, cnt = TWGConProbMgrFilterCatalog.numKnownSlots();
      ids = new Vector();
      for (i = 0; i < cnt; i++)
        if (TWGConProbMgrFilterCatalog.isKnownSlotDefaultVisible(i))
          ids.addElement(TWGConProbMgrFilterCatalog.getKnownSlotID(i));
    }
    // All four parallel arrays are sized from ids. Each slot gets a bar item and a popup item,
    // both disabled and both carrying "ChangeSlot:" plus the slot ID. actionPerformed strips that
    // prefix to get the ID back for processChangeSlotValue.
    extra_slot_ids = new String[ids.size()];
    extra_slot_names = new String[ids.size()];
    extra_slot_menu = new JMenuItem[ids.size()];
    extra_slot_cmenu = new JMenuItem[ids.size()];
    for (int i = 0; i < ids.size(); i++)
    {
      extra_slot_ids[i] = (String) ids.elementAt(i);
      extra_slot_names[i] = TWGConProbMgrFilterCatalog
              .getKnownSlotNameByID(extra_slot_ids[i]);
      Object[] p = { extra_slot_names[i] };
      // The item text is the NLS pattern ChangeDetailSlotMenu filled with the slot's display name
      // as argument 0.
      extra_slot_cmenu[i] = new JMenuItem(TWGMessageFormat.format(task_frame
              .fetchNLSString("ChangeDetailSlotMenu"), p));
      extra_slot_cmenu[i].setEnabled(false);
      extra_slot_cmenu[i].setActionCommand(ACT_CHANGE_SLOT_PREFIX + extra_slot_ids[i]);
      addSelfAsActionListener(extra_slot_cmenu[i]);
      extra_slot_menu[i] = new JMenuItem(TWGMessageFormat.format(task_frame
              .fetchNLSString("ChangeDetailSlotMenu"), p));
      extra_slot_menu[i].setEnabled(false);
      extra_slot_menu[i].setActionCommand(ACT_CHANGE_SLOT_PREFIX + extra_slot_ids[i]);
      addSelfAsActionListener(extra_slot_menu[i]);
    }

    // Check if preferences have a split bar value
    pref = task_frame.getPrefValue(PREF_SPLIT_POSITION);
    // The preference value is cast to Float, so a stored value of any other type would throw a
    // ClassCastException here.
    split_bar_pos = (float) .80;
    if (pref != null)
    {
      split_bar_pos = ((Float) pref.getPref("")).floatValue();
    }

    pref = task_frame.getPrefValue(PREF_BIG_SPLIT_POSITION);
    big_split_bar_pos = (float) .33;
    if (pref != null)
      big_split_bar_pos = ((Float)pref.getPref("")).floatValue();

    // Check if preferences have a default filter
    pref = task_frame.getPrefValue(PREF_DEF_FILTER_ID);
    // A non-empty def_view argument wins over the saved preference. The preference is fetched
    // above but used only when def_view is null or empty, and DEFAULT_PROB_FILTER_ID applies only
    // when there is no preference either.
    if ((def_view != null) && (def_view.length() > 0))
    {
      def_prob_filter_id = def_view;
    } else
    {
      def_prob_filter_id = DEFAULT_PROB_FILTER_ID;
      if (pref != null)
      {
        def_prob_filter_id = (String) pref.getPref("");
      }
    }

    // Resolving here lets the owner ask hasSupportedFilters before buildView runs. This may
    // replace def_prob_filter_id with a fallback ID.
    def_prob_flt = findFilterID();
  }

  /**
   * Turns def_prob_filter_id into a catalog object ID in up to three passes: an exact ID match,
   * then DEFAULT_PROB_FILTER_ID, then catalog entry 0. Each pass that matches also rewrites the ID
   * and label. For example, if the ID is not in the catalog and the default sits at index 2, both
   * become index 2's values. It returns 0 with an empty label only when the catalog is empty.
   */
  private long findFilterID()
  {
    long oid = 0;
    def_prob_flt_label = "";

    if (TWGConProbMgrFilterCatalog.numDefFilters() > 0)
    {
      boolean match = false;
      int i;
      // The !match test stops the scan at the first hit, so if two entries share an ID, the lowest
      // index wins.
      for (i = 0; (!match) && (i < TWGConProbMgrFilterCatalog.numDefFilters()); i++)
        if (def_prob_filter_id.equals(TWGConProbMgrFilterCatalog
                .getDefFilterID(i)))
        {
          match = true;
          oid = TWGConProbMgrFilterCatalog.getDefFilterObjectID(i);
          def_prob_flt_label = TWGConProbMgrFilterCatalog.getDefFilterName(i);
        }

      // Skipped when the requested ID already was the default, because that search would repeat
      // the failed first pass.
      if ((!match) && (!def_prob_filter_id.equals(DEFAULT_PROB_FILTER_ID)))
      {
        def_prob_filter_id = DEFAULT_PROB_FILTER_ID;
        for (i = 0; (!match) && (i < TWGConProbMgrFilterCatalog.numDefFilters()); i++)
          if (def_prob_filter_id.equals(TWGConProbMgrFilterCatalog
                  .getDefFilterID(i)))
          {
            match = true;
            oid = TWGConProbMgrFilterCatalog.getDefFilterObjectID(i);
            def_prob_flt_label = TWGConProbMgrFilterCatalog.getDefFilterName(i);
          }
      }

      // Last resort: the first catalog entry, which exists because numDefFilters() > 0 was checked
      // above.
      if (!match)
      {
        def_prob_filter_id = TWGConProbMgrFilterCatalog.getDefFilterID(0);
        oid = TWGConProbMgrFilterCatalog.getDefFilterObjectID(0);
        def_prob_flt_label = TWGConProbMgrFilterCatalog.getDefFilterName(0);
      }
    }

    return oid;
  }

  /**
   * True when findFilterID resolved a catalog filter. refreshFilterTree can also drop def_prob_flt
   * to 0 when the catalog it rebuilds from is empty.
   */
  public boolean hasSupportedFilters()
  {
    return (def_prob_flt != 0);
  }
  
  /**
   * Builds all widgets and must run once, after the constructor and before any action or
   * notification arrives. Every item and button goes through addSelfAsActionListener so cleanup
   * can detach them. The method ends by calling initViewFilter, which sends the first server
   * request, and it shows an error dialog if no filter was resolved.
   */
  public void buildView()
  {

    // Set the layout for the whole console the the BorderLayout
    setLayout(new BorderLayout());

    // Setup the combo Menu bar.
    menu_bar = new JMenuBar();
    menu_bar.setEnabled(false);

    file_menu = new JMenu(task_frame.fetchNLSString("ProbMgrFileMenu"));

    new_menu = new JMenu(task_frame.fetchNLSString("ProbNew"));
    file_menu.add(new_menu);

    file_menu.add(new JSeparator());

    // Disabled for users without the filter-modify privilege, but still registered, so
    // actionPerformed would still handle its command if something enabled it.
    newfilter_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbReportFilter"));
    newfilter_menuitem.setActionCommand(ACT_CREATE_FILTER);
    if (!userCanModifyFilters)
      newfilter_menuitem.setEnabled(false);
    addSelfAsActionListener(newfilter_menuitem);
    new_menu.add(newfilter_menuitem);

    close_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrCloseMenuItem"));
    close_menuitem.setActionCommand(ACT_CLOSE);
    addSelfAsActionListener(close_menuitem);
    file_menu.add(close_menuitem);

    menu_bar.add(file_menu);

    edit_menu = new JMenu(task_frame.fetchNLSString("ProbMgrEditMenu"));

    open_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrOpenMenu"));
    open_menuitem.setActionCommand(ACT_OPEN);
    addSelfAsActionListener(open_menuitem);
    edit_menu.add(open_menuitem);

    // The bar item goes into the edit menu. Its popup twin is not added to any menu here;
    // addPopupsToTable attaches the popup twins to the table later in buildView.
    ack_menuitem = new JMenuItem(task_frame.fetchNLSString("ProbMgrAckMenu"));
    ack_menuitem.setEnabled(false);
    ack_menuitem.setActionCommand(ACT_ACK);
    addSelfAsActionListener(ack_menuitem);
    edit_menu.add(ack_menuitem);

    ack_cmenuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrAckMenu"));
    ack_cmenuitem.setEnabled(false);
    ack_cmenuitem.setActionCommand(ACT_ACK);
    addSelfAsActionListener(ack_cmenuitem);

    assign_owner_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrAssignOwnerMenu"));
    assign_owner_menuitem.setEnabled(false);
    assign_owner_menuitem.setActionCommand(ACT_ASSIGN_OWNER);
    addSelfAsActionListener(assign_owner_menuitem);
    edit_menu.add(assign_owner_menuitem);

    assign_owner_cmenuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrAssignOwnerMenu"));
    assign_owner_cmenuitem.setEnabled(false);
    assign_owner_cmenuitem.setActionCommand(ACT_ASSIGN_OWNER);
    addSelfAsActionListener(assign_owner_cmenuitem);

    resolve_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrResolveMenu"));
    resolve_menuitem.setEnabled(false);
    resolve_menuitem.setActionCommand(ACT_RESOLVE);
    addSelfAsActionListener(resolve_menuitem);
    edit_menu.add(resolve_menuitem);

    resolve_cmenuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrResolveMenu"));
    resolve_cmenuitem.setEnabled(false);
    resolve_cmenuitem.setActionCommand(ACT_RESOLVE);
    addSelfAsActionListener(resolve_cmenuitem);

    cancel_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrCancelMenu"));
    cancel_menuitem.setEnabled(false);
    cancel_menuitem.setActionCommand(ACT_CANCEL);
    addSelfAsActionListener(cancel_menuitem);
    edit_menu.add(cancel_menuitem);

    cancel_cmenuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrCancelMenu"));
    cancel_cmenuitem.setEnabled(false);
    cancel_cmenuitem.setActionCommand(ACT_CANCEL);
    addSelfAsActionListener(cancel_cmenuitem);

    reopen_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrReopenMenu"));
    reopen_menuitem.setEnabled(false);
    reopen_menuitem.setActionCommand(ACT_REOPEN);
    addSelfAsActionListener(reopen_menuitem);
    edit_menu.add(reopen_menuitem);

    reopen_cmenuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrReopenMenu"));
    reopen_cmenuitem.setEnabled(false);
    reopen_cmenuitem.setActionCommand(ACT_REOPEN);
    addSelfAsActionListener(reopen_cmenuitem);

    delete_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrDeleteMenu"));
    delete_menuitem.setEnabled(false);
    delete_menuitem.setActionCommand(ACT_DELETE);
    addSelfAsActionListener(delete_menuitem);
    edit_menu.add(delete_menuitem);

    delete_cmenuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrDeleteMenu"));
    delete_cmenuitem.setEnabled(false);
    delete_cmenuitem.setActionCommand(ACT_DELETE);
    addSelfAsActionListener(delete_cmenuitem);

    // These three commands are literals, not ACT_* constants, so they must match the string tests
    // in actionPerformed exactly.
    addnotes_menuitem = new JMenuItem(task_frame
            .fetchNLSString("AddNoteToProbMenu"));
    addnotes_menuitem.setEnabled(false);
    addnotes_menuitem.setActionCommand("AddNotes");
    addSelfAsActionListener(addnotes_menuitem);
    edit_menu.add(addnotes_menuitem);

    addnotes_cmenuitem = new JMenuItem(task_frame
            .fetchNLSString("AddNoteToProbMenu"));
    addnotes_cmenuitem.setEnabled(false);
    addnotes_cmenuitem.setActionCommand("AddNotes");
    addSelfAsActionListener(addnotes_cmenuitem);

    chgsev_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ChangeProbSevMenu"));
    chgsev_menuitem.setEnabled(false);
    chgsev_menuitem.setActionCommand("ChgSev");
    addSelfAsActionListener(chgsev_menuitem);
    edit_menu.add(chgsev_menuitem);

    chgsev_cmenuitem = new JMenuItem(task_frame
            .fetchNLSString("ChangeProbSevMenu"));
    chgsev_cmenuitem.setEnabled(false);
    chgsev_cmenuitem.setActionCommand("ChgSev");
    addSelfAsActionListener(chgsev_cmenuitem);

    chgtxt_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ChangeProbTextMenu"));
    chgtxt_menuitem.setEnabled(false);
    chgtxt_menuitem.setActionCommand("ChgText");
    addSelfAsActionListener(chgtxt_menuitem);
    edit_menu.add(chgtxt_menuitem);

    chgtxt_cmenuitem = new JMenuItem(task_frame
            .fetchNLSString("ChangeProbTextMenu"));
    chgtxt_cmenuitem.setEnabled(false);
    chgtxt_cmenuitem.setActionCommand("ChgText");
    addSelfAsActionListener(chgtxt_cmenuitem);

    viewnotes_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrViewNotesMenu"));
    viewnotes_menuitem.setEnabled(false);
    viewnotes_menuitem.setActionCommand(ACT_VIEW_PROBLEM_NOTES);
    addSelfAsActionListener(viewnotes_menuitem);
    edit_menu.add(viewnotes_menuitem);

    viewnotes_cmenuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrViewNotesMenu"));
    viewnotes_cmenuitem.setEnabled(false);
    viewnotes_cmenuitem.setActionCommand(ACT_VIEW_PROBLEM_NOTES);
    addSelfAsActionListener(viewnotes_cmenuitem);

    // Recorded after the last fixed edit item, so slot items start here. If 12 items precede them
    // and two slot items exist, addDetailSlot inserts a third at index 12 + 2 = 14.
    extra_slot_menu_index = edit_menu.getItemCount();
    for (int i = 0; i < extra_slot_menu.length; i++)
    {
      edit_menu.add(extra_slot_menu[i]);
    }
    edit_menu.addSeparator();

    // The add-column, drop-column and find items exist only in the table popup.
    // setMenuAndButtonStates enables the column items from slot counts, not from the selection.
    adddetailslot_cmenuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrAddDetailSlotColumn"));
    adddetailslot_cmenuitem.setActionCommand(ACT_ADD_DETAIL_SLOT);
    addSelfAsActionListener(adddetailslot_cmenuitem);

    dropdetailslot_cmenuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrDropDetailSlotColumn"));
    dropdetailslot_cmenuitem.setActionCommand(ACT_DROP_DETAIL_SLOT);
    addSelfAsActionListener(dropdetailslot_cmenuitem);

    find_cmenuitem = new JMenuItem(task_frame.fetchNLSString("ProbMgrFind"));
    find_cmenuitem.setActionCommand(ACT_TABLE_FIND);
    addSelfAsActionListener(find_cmenuitem);
    
    edit_menu.addSeparator();

    selectall_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrSelectAllMenu"));
    selectall_menuitem.setEnabled(false);
    selectall_menuitem.setActionCommand("SelectAll");
    addSelfAsActionListener(selectall_menuitem);
    edit_menu.add(selectall_menuitem);

    deselectall_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrDeselectAllMenu"));
    deselectall_menuitem.setEnabled(false);
    deselectall_menuitem.setActionCommand("DeselectAll");
    addSelfAsActionListener(deselectall_menuitem);
    edit_menu.add(deselectall_menuitem);

    menu_bar.add(edit_menu);

    help_menu = new JMenu(task_frame.fetchNLSString("ProbMgrHelpMenu"));

    ourhelp_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrOurHelpMenu"));
    // Help topics are attached through the frame's help context rather than action listeners, so
    // cleanup has to remove them through the same context.
    task_frame.getHelpContext().addHelp(ourhelp_menuitem, "TWGProbMgrGUI");
    help_menu.add(ourhelp_menuitem);

    helpindex_menuitem = new JMenuItem(task_frame
            .fetchNLSString("ProbMgrHelpIndexMenu"));
    task_frame.getHelpContext().addHelp(helpindex_menuitem, "Director.index");
    help_menu.add(helpindex_menuitem);

    menu_bar.add(help_menu);

    toolbar = new UFToolbar();
    toolbar.setFloatable(false);

    // Each toolbar button uses the same image for its normal and rollover icons, and each shares
    // its action command with the matching menu items.
    open_button = new UFToolBarButton(new ImageIcon(UFImageLoader.getImage(
            "/com/syrerio/twg/prob_mgr/images/open_prob_24.gif")));
    addSelfAsActionListener(open_button);
    open_button.setActionCommand(ACT_OPEN);
    open_button.setToolTipText(task_frame
            .fetchNLSString("ProbMgrOpenTooltip"));
    open_button.setMargin(new Insets(2, 2, 2, 2));
    open_button.setRolloverIcon(new ImageIcon(UFImageLoader.getImage(
            "/com/syrerio/twg/prob_mgr/images/open_prob_24.gif")));
    toolbar.add(open_button);

    ack_button = new UFToolBarButton(new ImageIcon(UFImageLoader.getImage(
            "/com/syrerio/twg/prob_mgr/images/acknowledge_prob_24.gif")));
    addSelfAsActionListener(ack_button);
    ack_button.setActionCommand(ACT_ACK);
    ack_button.setEnabled(false);
    ack_button.setToolTipText(task_frame
            .fetchNLSString("ProbMgrAckTooltip"));
    ack_button.setMargin(new Insets(2, 2, 2, 2));
    ack_button.setRolloverIcon(new ImageIcon(UFImageLoader.getImage(
            "/com/syrerio/twg/prob_mgr/images/acknowledge_prob_24.gif")));
    toolbar.add(ack_button);

    assign_owner_button = new UFToolBarButton(new ImageIcon(UFImageLoader
            .getImage("/com/syrerio/twg/prob_mgr/images/assgn_user_prob.gif")));
    addSelfAsActionListener(assign_owner_button);
    assign_owner_button.setActionCommand(ACT_ASSIGN_OWNER);
    assign_owner_button.setEnabled(false);
    assign_owner_button.setToolTipText(task_frame
            .fetchNLSString("ProbMgrAssignOwnerTooltip"));
    assign_owner_button.setMargin(new Insets(2, 2, 2, 2));
    assign_owner_button.setRolloverIcon(new ImageIcon(UFImageLoader.getImage(
            "/com/syrerio/twg/prob_mgr/images/assgn_user_prob.gif")));
    toolbar.add(assign_owner_button);

    resolve_button = new UFToolBarButton(new ImageIcon(UFImageLoader.getImage(
            "/com/syrerio/twg/prob_mgr/images/resolve_prob_24.gif")));
    addSelfAsActionListener(resolve_button);
    resolve_button.setActionCommand(ACT_RESOLVE);
    resolve_button.setEnabled(false);
    resolve_button.setToolTipText(task_frame
            .fetchNLSString("ProbMgrResolveTooltip"));
    resolve_button.setMargin(new Insets(2, 2, 2, 2));
    resolve_button.setRolloverIcon(new ImageIcon(UFImageLoader.getImage(
            "/com/syrerio/twg/prob_mgr/images/resolve_prob_24.gif")));
    toolbar.add(resolve_button);

    cancel_button = new UFToolBarButton(new ImageIcon(UFImageLoader.getImage(
            "/com/syrerio/twg/prob_mgr/images/cancel_prob_24.gif")));
    addSelfAsActionListener(cancel_button);
    cancel_button.setActionCommand(ACT_CANCEL);
    cancel_button.setEnabled(false);
    cancel_button.setToolTipText(task_frame
            .fetchNLSString("ProbMgrCancelTooltip"));
    cancel_button.setMargin(new Insets(2, 2, 2, 2));
    cancel_button.setRolloverIcon(new ImageIcon(UFImageLoader.getImage(
            "/com/syrerio/twg/prob_mgr/images/cancel_prob_24.gif")));
    toolbar.add(cancel_button);

    reopen_button = new UFToolBarButton(new ImageIcon(UFImageLoader.getImage(
            "/com/syrerio/twg/prob_mgr/images/reopen_prob_24.gif")));
    addSelfAsActionListener(reopen_button);
    reopen_button.setActionCommand(ACT_REOPEN);
    reopen_button.setEnabled(false);
    reopen_button.setToolTipText(task_frame
            .fetchNLSString("ProbMgrReopenTooltip"));
    reopen_button.setMargin(new Insets(2, 2, 2, 2));
    reopen_button.setRolloverIcon(new ImageIcon(UFImageLoader.getImage(
            "/com/syrerio/twg/prob_mgr/images/reopen_prob_24.gif")));
    toolbar.add(reopen_button);

    // Only this button takes its icons from the shared TWGImages set and keeps the toolbar's
    // default margin.
    delete_button = new UFToolBarButton(TWGImages.getDeleteToolbar24Icon());
    addSelfAsActionListener(delete_button);
    delete_button.setActionCommand(ACT_DELETE);
    delete_button.setEnabled(false);
    delete_button.setToolTipText(task_frame
            .fetchNLSString("ProbMgrDeleteTooltip"));
    delete_button.setRolloverIcon(TWGImages.getDeleteToolbarRollover24Icon());
    toolbar.add(delete_button);

    // The toolbar sits in a left-aligned flow panel, which goes below the menu bar in the top
    // panel.
    toolbar_panel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    toolbar_panel.setAlignmentX(0.0f);
    toolbar_panel.setAlignmentY(0.0f);
    toolbar_panel.add(toolbar);

    // must call this after buttons have been created...
    enableUIs(false);

    // Create the top panel
    toppanel = new JPanel(new BorderLayout());
    toppanel.add(menu_bar, BorderLayout.NORTH);
    toppanel.add(toolbar_panel, BorderLayout.SOUTH);

    // Create the table panel showing the problem reports
    probmgr_table_panel = new TWGProblemReportTablePanel(this, extra_slot_ids,
            extra_slot_names);

    // Create the panel showing the specific problem record details
    probmgr_details_panel = new TWGProblemDetailsPanel(this, task_frame,
            probmgr_table_panel);

    // Add the context menu items to the table popup menu
    addPopupsToTable();

    // Create the main split pane
    splitter = new InitializedSplitter(split_bar_pos);
    splitter.setOrientation(1);
    splitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
    // Sets the position right away as well. The InitializedSplitter applies the same fraction
    // again at its first paint.
    splitter.setSplitBarPosition(split_bar_pos);

    // add the components to the split panel
    splitter.add(probmgr_table_panel, "North");
    splitter.add(probmgr_details_panel, "South");
    // Tree events go to ufTreeListViewEvent, and its nodes are drawn with the alert manager's
    // renderer. The tree must exist before refreshFilterTree runs, because that method fills it
    // and selects the current filter.
    filtertree = new UFTreeListView(1);
    filtertree.setAsSorted(1);
    filtertree.addTreeListViewListener(this);
    filtertree.setTreeCellRenderer(new TWGEventMORenderer());
    filtertree.setLargeModel(true);
    // Runs after the table and details panels exist, so a select event fired while nodes are
    // selected finds probmgr_table_panel set.
    refreshFilterTree();
  
    filterPanel = new JPanel(new BorderLayout());
    filterPanel.setAlignmentX(0.0f);
    filterPanel.setAlignmentY(0.0f);
    filterPanel.add(filtertree, BorderLayout.CENTER);
    ImageLabel filterLabel = new ImageLabel(task_frame.fetchNLSString("ProbReportFilters"));
    filterLabel.setHorizontalAlignment(SwingConstants.CENTER);
    filterLabel.setAlignmentX(0.5f);
    filterLabel.setFont(NLSUtilities.getBoldFont());
    filterPanel.add(filterLabel, BorderLayout.NORTH);
    
    // The outer split is built last, holding the filter panel and the inner table/details splitter
    // as its two sides.
    bigSplitter = new InitializedSplitter(big_split_bar_pos);
    bigSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
    bigSplitter.setSplitBarPosition(big_split_bar_pos);
  
    bigSplitter.add(filterPanel, "West");
    bigSplitter.add(splitter, "East");
	
    // Registered here and removed in cleanup. Until cleanup, console color changes reach
    // windowAttributesChanged.
    TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
    
    // Colors are applied once now, and windowAttributesChanged reapplies them to the same two
    // components on each console change.
    console_color_list = new JComponent[1];
    console_color_list[0] = filtertree;
    header_color_list = new ImageLabel[1];
    header_color_list[0] = filterLabel;
  
    TWGMainGUI.getMainConsole().getWindowAttributes().applyColors(console_color_list, header_color_list);

    
    // Add all panels to the whole console
    add(toppanel, BorderLayout.NORTH);
    add(bigSplitter, BorderLayout.CENTER);
    
    // Display everything.
    validate();

    // Called only after the panels exist and the view is validated, because the command
    // completions and notifications it causes update the table and details panels.
    initViewFilter();

    // Shown on the calling thread as a modal error when findFilterID found no catalog filter. The
    // request chain is still started, but sendProblemReportSetCreate will send nothing while
    // def_prob_flt is 0.
    if (!hasSupportedFilters())
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoViewsAvailable"), task_frame
              .fetchNLSString("ProbMgrError"), JOptionPane.ERROR_MESSAGE);
  }
   
  /**
   * Rebuilds the tree with one node per catalog filter and selects the node whose ID equals
   * def_prob_filter_id. It is synchronized because buildView and ModifiedObjectNotify (on a
   * catalog change) both call it. Afterwards it grows the tree's preferred size so every row fits.
   */
  synchronized private void refreshFilterTree()
  {
    // clear nodes from old model
    filtertree.getRoot().removeAllChildren();
    filtertree.setModel(new DefaultTreeModel(filtertree.getRoot()));
  
    // The default filter icon is loaded once and reused. If the image cannot be loaded it stays
    // null, and nodes without a status definition get no icon.
    if (filterIcon == null)
    {
      Image img = UFImageLoader.getImage("/com/syrerio/twg/prob_mgr/images/pmfltr16.gif");
      if (img != null)
        filterIcon = new ImageIcon(img);
    }
  
    UFTreeListViewObject first_node = null;
    boolean found_flt = false;
    TWGConManagedObjectStatusGroup.StatusDefinition sd;
  
    for (int i = 0; i < TWGConProbMgrFilterCatalog.numDefFilters(); i++)
    {
      String flt_id = TWGConProbMgrFilterCatalog.getDefFilterID(i);
      ImageIcon flt_icon = filterIcon;
  
      // A filter with a status definition shows that definition's first image instead of the
      // default icon.
      sd = TWGConProbMgrFilterCatalog.getStatusDefinition(i);
      if (sd != null)
      {
        flt_icon = sd.getStatusDefinitionImage(0);
      }
  
      UFTreeListViewObject node = new UFTreeListViewObject(
          TWGConProbMgrFilterCatalog.getDefFilterName(i), flt_icon);
  
      if (i == 0)
        first_node = node;
  
      // FilterData copies the catalog entry's name, ID and object ID at this point, so a node
      // keeps those values until the next rebuild.
      node.setUserObject(new FilterData(i));
      filtertree.addNode(filtertree.getRoot(), node);
      // the tree's model announces the node before it is selected
      filtertree.refresh();
  
      // A node is selected only on an exact ID match. If selecting fires a select event,
      // processViewSelect does nothing because the ID equals def_prob_filter_id.
      if (TWGConProbMgrFilterCatalog.getDefFilterID(i).equals(def_prob_filter_id))
      {
        filtertree.selectNode(node);
        found_flt = true;
      }
    }
  
    // If the current ID is not in the catalog, the first node is selected but def_prob_filter_id
    // is left unchanged. With an empty catalog, def_prob_flt drops to 0 so no report set is
    // requested.
    if (!found_flt)
    {
      if (first_node != null)
      {
        filtertree.selectNode(first_node);
      } else
      {
        def_prob_flt = 0;
      }
    }
    
    filtertree.refresh();
    
    // widen/heighten the tree so all rows fit
    if (filtertree != null && filtertree.getTree().getRowCount() > 0)
    {
      // The widest row and the sum of all row heights are measured. For rows of 100x18, 140x18 and
      // 90x18, maxwidth becomes 140 + 22 = 162 and maxheight 54.
      int maxwidth = 0;
      int maxheight = 0;
      Rectangle rect = null;
      Dimension dim = null;
      for (int i = 0; i < filtertree.getTree().getRowCount(); i++)
      {
        rect = filtertree.getTree().getRowBounds(i);
        if (rect != null)
        {
          dim = rect.getSize();
          int width = dim.width;
          if (dim.width > maxwidth)
            maxwidth = dim.width;
          maxheight += dim.height;
        }
      }
  
      // account for the scrollbar area
      maxwidth += 22;
  
      // The preferred size only ever grows. Width and height are checked separately, and the size
      // is read again between the two checks, so a widening done first is kept when the height
      // grows.
      dim = filtertree.getTree().getPreferredSize();
  
      if (maxwidth > dim.width)
      {
        filtertree.getTree().setPreferredSize(new Dimension(maxwidth, dim.height));
        filtertree.invalidate();
        filtertree.validate();
      }
  
      dim = filtertree.getTree().getPreferredSize();
  
      if (maxheight > dim.height)
      {
        filtertree.getTree().setPreferredSize(new Dimension(dim.width, maxheight));
        filtertree.invalidate();
        filtertree.validate();
      }
    }
  }

  // Used by buildView(), addDetailSlot() and removeDetailSlot() to add our
  // context menu items to the table popup menu.
  private void addPopupsToTable()
  {
    // The order of these calls is the order of items in the table's popup menu, with the
    // slot-change items near the end and find last.
    probmgr_table_panel.getOurTable().addPopupItemToTable(ack_cmenuitem);
    probmgr_table_panel.getOurTable().addPopupItemToTable(
            assign_owner_cmenuitem);
    probmgr_table_panel.getOurTable().addPopupItemToTable(resolve_cmenuitem);
    probmgr_table_panel.getOurTable().addPopupItemToTable(cancel_cmenuitem);
    probmgr_table_panel.getOurTable().addPopupItemToTable(reopen_cmenuitem);
    probmgr_table_panel.getOurTable().addPopupItemToTable(delete_cmenuitem);
    probmgr_table_panel.getOurTable().addPopupItemToTable(addnotes_cmenuitem);
    probmgr_table_panel.getOurTable().addPopupItemToTable(chgsev_cmenuitem);
    probmgr_table_panel.getOurTable().addPopupItemToTable(chgtxt_cmenuitem);
    probmgr_table_panel.getOurTable()
            .addPopupItemToTable(viewnotes_cmenuitem);
    probmgr_table_panel.getOurTable().addPopupItemToTable(
            adddetailslot_cmenuitem);
    probmgr_table_panel.getOurTable().addPopupItemToTable(
            dropdetailslot_cmenuitem);
    for (int i = 0; i < extra_slot_menu.length; i++)
    {
      probmgr_table_panel.getOurTable().addPopupItemToTable(
              extra_slot_cmenu[i]);
    }
    probmgr_table_panel.getOurTable().addPopupItemToTable(find_cmenuitem);
  }

  // Used by addDetailSlot() and removeDetailSlot() to remove our context menu
  // items from the table popup menu.
  private void removePopupsFromTable()
  {
    // Items are taken off the old table before it is cleaned up, so addPopupsToTable can attach
    // the same item objects to the replacement table.
    probmgr_table_panel.getOurTable()
            .removePopupItemFromTable(ack_cmenuitem);
    probmgr_table_panel.getOurTable().removePopupItemFromTable(
            assign_owner_cmenuitem);
    probmgr_table_panel.getOurTable().removePopupItemFromTable(
            resolve_cmenuitem);
    probmgr_table_panel.getOurTable().removePopupItemFromTable(cancel_cmenuitem);
    probmgr_table_panel.getOurTable().removePopupItemFromTable(reopen_cmenuitem);
    probmgr_table_panel.getOurTable().removePopupItemFromTable(delete_cmenuitem);
    probmgr_table_panel.getOurTable().removePopupItemFromTable(
            addnotes_cmenuitem);
    probmgr_table_panel.getOurTable().removePopupItemFromTable(
            chgsev_cmenuitem);
    probmgr_table_panel.getOurTable().removePopupItemFromTable(
            chgtxt_cmenuitem);
    probmgr_table_panel.getOurTable().removePopupItemFromTable(
            viewnotes_cmenuitem);
    probmgr_table_panel.getOurTable().removePopupItemFromTable(
            adddetailslot_cmenuitem);
    probmgr_table_panel.getOurTable().removePopupItemFromTable(
            dropdetailslot_cmenuitem);
    for (int i = 0; i < extra_slot_menu.length; i++)
    {
      probmgr_table_panel.getOurTable().removePopupItemFromTable(
              extra_slot_cmenu[i]);
    }
  }

  // Used by buildView() to start the initial request for filtering the
  // problem reports.
  private void initViewFilter()
  {
    // Every criterion except the target objects is passed as null or 0, so the simple filter
    // differs between views only in flt_moids.
    int[] sevs = null, states = null;
    String[] user_ids = null;
    IntValueSet flt_moids = null;
    String[] mo_names = null;
    long lower_create_time = 0, upper_create_time = 0, lower_update_time = 0, upper_update_time = 0;
    String[] valid_types = null, invalid_types = null;

    if (targets != null)
      flt_moids = new IntValueSet(targets);

    // This view registers for object notifications before the first request goes out, so the
    // report set's arrival is seen in BeginNotificationSet.
    TWGConObject.RegisterListener(this);
    probmgr_table_panel.updateFilterName(def_prob_flt_label);

    // The completion comes back through CommandComplete, which stores the filter ID and calls
    // sendProblemReportSetCreate.
    CreateSimpleFilterCmd cmd = new CreateSimpleFilterCmd(sevs, states,
            user_ids, flt_moids, mo_names, lower_create_time,
            upper_create_time, lower_update_time, upper_update_time,
            valid_types, invalid_types);

    cmd.setCommandCompleteListener(this);
    try
    {
      // The busy indicator is started before sending. The CreateSimpleFilterCmd branch of
      // CommandComplete, or the catch below, stops it again to keep the count balanced.
      startIndicator(task_frame.fetchNLSString("RequestProblemReports"));
      our_sn.SendAsynchCommand(cmd);
    } catch (ServiceNodeException snx)
    {
      stopIndicator();
      task_frame.setStatusText(task_frame.fetchNLSString("CommunicationsError"));
    } catch (InterruptedException ix)
    {
    }
  }

  /**
   * Asks the server for a report set matching both the view's simple filter and the selected
   * catalog filter. It sends nothing when no catalog filter was resolved. It runs after the simple
   * filter is created and on each filter switch.
   */
  private void sendProblemReportSetCreate()
  {
    if (def_prob_flt == 0)
      return;
    // The order is fixed: the simple filter first, then the catalog filter. With our_filter_id 41
    // and def_prob_flt 7 the request carries {41, 7}.
    long[] flts = new long[2];
    flts[0] = our_filter_id;
    flts[1] = def_prob_flt;

    CreateProblemReportSetCmd cprsc = new CreateProblemReportSetCmd(flts);
    cprsc.setCommandCompleteListener(this);
    startIndicator(task_frame.fetchNLSString("ReceivingProblemReports"));
    try
    {
      our_sn.SendAsynchCommand(cprsc);
    } catch (ServiceNodeException snx)
    {
      stopIndicator();
      indirectShowCommunicationsError(task_frame
              .fetchNLSString("ReceivingProblemReports"));
    } catch (InterruptedException ix)
    {
    }
  }

  /**
   * Handles each command result by its class. Dialogs here go through invokeLater
   * (ThrowMessageShow) rather than being shown directly. Only commands that had this view set as
   * their completion listener reach this method.
   */
  public void CommandComplete(Command cmd)
  {
    // Success stores the new filter ID and chains straight into the report-set request. A failure
    // only reports a communications error, so no report set is ever requested.
    if (cmd instanceof CreateSimpleFilterCmd)
    {
      stopIndicator();

      CreateSimpleFilterCmd cfcmd = (CreateSimpleFilterCmd) cmd;
      if (cfcmd.wasSuccessful())
      {
        // Written under accum_sem, the lock the report-set handling below and BeginNotificationSet
        // use.
        synchronized (accum_sem)
        {
          our_filter_id = cfcmd.getSimpleProblemFilterID();
        }
        sendProblemReportSetCreate();
      } else
      {
        indirectShowCommunicationsError(task_frame
                .fetchNLSString("RequestingProblemReports"));
      }

    } else if (cmd instanceof CreateProblemReportSetCmd)
    {
      stopIndicator();

      CreateProblemReportSetCmd cprscmd = (CreateProblemReportSetCmd) cmd;
      if (cprscmd.wasSuccessful())
      {
        // The swap happens under the lock: the cached object is cleared, the new ID stored, and
        // the object looked up again. If it is already present, rows are rebuilt at once through
        // processUpdatedReportSet. Otherwise BeginNotificationSet finds it in a later notification
        // batch and is_receiving_data keeps the indicator running until the first table update.
        synchronized (accum_sem)
        {
          long old_id = our_report_set_id;
          our_report_set = null;
          our_report_set_id = cprscmd.getProblemReportSetID();
          our_report_set = (TWGConProblemReportSet) TWGConObject
                  .FindObject(our_report_set_id);
          if (our_report_set != null)
          {
            processUpdatedReportSet();
          } else
          {
            is_receiving_data = true;
            startIndicator(task_frame
                    .fetchNLSString("ReceivingProblemReports"));
            // Otherwise, the update will discover our new report set was
            // created at the next event.
          }
          // The previous report set is deleted only after the new one is in place. No completion
          // listener is set on this command, so the DeleteProblemReportSetCmd branch below is not
          // reached for it and our_filter_id stays in use for the next switch.
          if (old_id != 0)
          {
            long[] dprsid = new long[1];
            dprsid[0] = old_id;
            DeleteProblemReportSetCmd dprsc = new DeleteProblemReportSetCmd(
                    dprsid);
            try
            {
              our_sn.SendAsynchCommand(dprsc);
            } catch (ServiceNodeException snx)
            {
            } catch (InterruptedException ix)
            {
            }
          }
        }
      } else
      {
        indirectShowCommunicationsError(task_frame
                .fetchNLSString("ReceivingProblemReports"));
      }

    } else if (cmd instanceof DeleteProblemReportCmd)
    {
      stopIndicator();
      // A return code of 0 counts as success, and anything else is reported as a communications
      // error titled with the delete tooltip text.
      if (cmd.ReturnCode() == 0)
        indirectShowSuccess(task_frame.fetchNLSString("ProbMgrDeleteTooltip"));
      else
        indirectShowCommunicationsError(task_frame
                .fetchNLSString("ProbMgrDeleteTooltip"));

    } else if (cmd instanceof UpdateProblemAttributeCommands)
    {
      UpdateProblemAttributeCommands sacmd = (UpdateProblemAttributeCommands) cmd;
      stopIndicator();
      // For attribute updates, 0 reports success, 2 shows the invalid-setting message, and other
      // codes show a communications error. Each uses the title the command carries.
      if (cmd.ReturnCode() == 0)
      {
        indirectShowSuccess(sacmd.getTitle());
      } else if (cmd.ReturnCode() == 2)
      {
        ThrowMessageShow tms = new ThrowMessageShow(task_frame, task_frame
                .fetchNLSString("ProbMgrInvalidSetting"), sacmd.getTitle(),
                JOptionPane.ERROR_MESSAGE);
        SwingUtilities.invokeLater(tms);
      } else
      {
        indirectShowCommunicationsError(sacmd.getTitle());
      }

    } else if (cmd instanceof CreateProblemReportCmd)
    {
      CreateProblemReportCmd cprcmd = (CreateProblemReportCmd) cmd;
      stopIndicator();
      // For a created report, 0 reports success, 100 shows the duplicate-problem-ID message, 104
      // shows the invalid-user-ID message, and other codes show a communications error.
      if (cmd.ReturnCode() == 0)
      {
        indirectShowSuccess(task_frame.fetchNLSString("ProbMgrOpenTooltip"));
      } else if (cmd.ReturnCode() == 100)
      {
        ThrowMessageShow tms = new ThrowMessageShow(task_frame, task_frame
                .fetchNLSString("ProbMgrDupProblemID"), task_frame
                .fetchNLSString("ProbMgrOpenTooltip"),
                JOptionPane.ERROR_MESSAGE);
        SwingUtilities.invokeLater(tms);
      } else if (cmd.ReturnCode() == 104)
      {
        ThrowMessageShow tms = new ThrowMessageShow(task_frame, task_frame
                .fetchNLSString("InvalidUserIDError"), task_frame
                .fetchNLSString("ProbMgrOpenTooltip"),
                JOptionPane.ERROR_MESSAGE);
        SwingUtilities.invokeLater(tms);
      } else
      {
        indirectShowCommunicationsError(task_frame
                .fetchNLSString("ProbMgrOpenTooltip"));
      }

    } else if (cmd instanceof DeleteProblemReportSetCmd)
    {
      // Reached for the report-set deletion sent by cleanup, the only one here with this view as
      // listener. It then deletes the simple filter. our_filter_id is cleared before sending, and
      // this command gets no completion listener.
      long[] fid = new long[1];
      fid[0] = our_filter_id;
      our_filter_id = 0;
      DeleteSimpleFilterCmd dsfc = new DeleteSimpleFilterCmd(fid);
      try
      {
        our_sn.SendAsynchCommand(dsfc);
      } catch (ServiceNodeException snx)
      {
      } catch (InterruptedException ix)
      {
      }

    } else if (cmd instanceof DeleteSimpleFilterCmd)
    {
      // Balances the startIndicator from processDeleteFilter. During cleanup, this completion is
      // also where the service node reference is released.
      stopIndicator();
      if (cmd.ReturnCode() != 0)
      {
        indirectShowCommunicationsError(task_frame
                .fetchNLSString("ProbMgrDeleteFiltersError"));
      }
      if (cleaning_up)
      {
        our_sn = null;
      }
    }
    else if (cmd instanceof TWGSetAttributeCommand)
    {
      //rename filter resulting in an error
      if (cmd.ReturnCode() != 0)
      {
        // A non-zero return code shows the filter-rename error, titled through the NLS key for
        // that message.
        indirectShowCommunicationsError(task_frame
              .fetchNLSString("ProbMgrRenameFiltersError"));
      }
    }
  }

  private void enableUIs(boolean enable)
  {
    
  }

  /**
   * Adding a column means replacing the whole table panel. The old panel is detached from the
   * splitter, the details panel and the popup items before its own cleanup runs. The four parallel
   * slot arrays each grow by one, and a new table panel is built from them. Finally the column
   * list is saved as a preference and every report row is rebuilt so the new column has values.
   */
  public void addDetailSlot(String slot_id)
  {
    if (probmgr_table_panel != null)
    {
      splitter.remove(probmgr_table_panel);
      probmgr_details_panel.updateTable(null);
      removePopupsFromTable();
      probmgr_table_panel.cleanup();
      probmgr_table_panel = null;
    }

    // The new slot is appended: IDs [a, b] plus c become [a, b, c], and the names array gets the
    // catalog name for c at the same index.
    String[] n_slot_id = new String[extra_slot_ids.length + 1];
    System.arraycopy(extra_slot_ids, 0, n_slot_id, 0, extra_slot_ids.length);
    n_slot_id[extra_slot_ids.length] = slot_id;
    extra_slot_ids = n_slot_id;

    String[] n_slot_name = new String[extra_slot_names.length + 1];
    System.arraycopy(extra_slot_names, 0, n_slot_name, 0,
            extra_slot_names.length);
    n_slot_name[extra_slot_names.length] = TWGConProbMgrFilterCatalog
            .getKnownSlotNameByID(slot_id);
    extra_slot_names = n_slot_name;

    // ind is the old length and so the new item's index. Both new items reuse the ChangeSlot:
    // command scheme and start disabled until setMenuAndButtonStates runs.
    int ind = extra_slot_menu.length;
    JMenuItem[] n_slot_menu = new JMenuItem[ind + 1];
    System.arraycopy(extra_slot_menu, 0, n_slot_menu, 0, ind);
    Object[] p = { extra_slot_names[extra_slot_names.length - 1] };
    n_slot_menu[ind] = new JMenuItem(TWGMessageFormat.format(task_frame
            .fetchNLSString("ChangeDetailSlotMenu"), p));
    n_slot_menu[ind].setEnabled(false);
    n_slot_menu[ind].setActionCommand(ACT_CHANGE_SLOT_PREFIX + slot_id);
    addSelfAsActionListener(n_slot_menu[ind]);
    extra_slot_menu = n_slot_menu;
    // With extra_slot_menu_index 12 and two existing slot items (ind 2), the new item goes in at
    // 14, right after them.
    edit_menu.insert(extra_slot_menu[ind], extra_slot_menu_index + ind);

    ind = extra_slot_cmenu.length;
    JMenuItem[] n_slot_cmenu = new JMenuItem[ind + 1];
    System.arraycopy(extra_slot_cmenu, 0, n_slot_cmenu, 0, ind);
    n_slot_cmenu[ind] = new JMenuItem(TWGMessageFormat.format(task_frame
            .fetchNLSString("ChangeDetailSlotMenu"), p));
    n_slot_cmenu[ind].setEnabled(false);
    n_slot_cmenu[ind].setActionCommand(ACT_CHANGE_SLOT_PREFIX + slot_id);
    addSelfAsActionListener(n_slot_cmenu[ind]);
    extra_slot_cmenu = n_slot_cmenu;

    // The new table is created empty. processUpdatedReportSet at the end refills it with rows
    // built for the wider column count.
    probmgr_table_panel = new TWGProblemReportTablePanel(this, extra_slot_ids,
            extra_slot_names);
    splitter.add(probmgr_table_panel, "North");
    probmgr_details_panel.updateTable(probmgr_table_panel);

    addPopupsToTable();

    invalidate();

    // The saved Vector holds the column IDs in display order, so the next constructor rebuilds the
    // same columns.
    Vector slot_ids = new Vector();
    for (int i = 0; i < extra_slot_ids.length; i++)
    {
      slot_ids.addElement(extra_slot_ids[i]);
    }
    task_frame.setPrefValue(PREF_SLOT_COLUMN_IDS, slot_ids);

    // Every report in the current result set is run through accumulateObjectData again, because
    // the replacement table has no rows and the row arrays must include the new column. This reads
    // our_report_set, so it expects a report set to be present.
    processUpdatedReportSet();
  }

  public void removeDetailSlot(String slot_id)
  {
    // Finds the first column with this ID. If it is not shown, the method returns before touching
    // the table.
    int col_id = -1, i;
    for (i = 0; (col_id < 0) && (i < extra_slot_ids.length); i++)
      if (extra_slot_ids[i].equals(slot_id))
        col_id = i;
    if (col_id < 0)
      return;

    if (probmgr_table_panel != null)
    {
      splitter.remove(probmgr_table_panel);
      probmgr_details_panel.updateTable(null);
      removePopupsFromTable();
      probmgr_table_panel.cleanup();
      probmgr_table_panel = null;
    }

    // Each array is copied around the removed index. With length 4 and col_id 1, element 0 is
    // copied, then the 2 elements from index 2 move down to index 1.
    String[] n_slot_id = new String[extra_slot_ids.length - 1];
    if (col_id > 0)
      System.arraycopy(extra_slot_ids, 0, n_slot_id, 0, col_id);
    if (extra_slot_ids.length - col_id - 1 > 0)
      System.arraycopy(extra_slot_ids, col_id + 1, n_slot_id, col_id,
              extra_slot_ids.length - col_id - 1);
    extra_slot_ids = n_slot_id;

    String[] n_slot_name = new String[extra_slot_names.length - 1];
    if (col_id > 0)
      System.arraycopy(extra_slot_names, 0, n_slot_name, 0, col_id);
    if (extra_slot_names.length - col_id - 1 > 0)
      System.arraycopy(extra_slot_names, col_id + 1, n_slot_name, col_id,
              extra_slot_names.length - col_id - 1);
    extra_slot_names = n_slot_name;

    JMenuItem[] n_slot_menu = new JMenuItem[extra_slot_menu.length - 1];
    extra_slot_menu[col_id].removeActionListener(this);
    // Only the bar item sits in edit_menu. The popup twin was already detached from the old table
    // by removePopupsFromTable.
    edit_menu.remove(extra_slot_menu[col_id]);
    if (col_id > 0)
      System.arraycopy(extra_slot_menu, 0, n_slot_menu, 0, col_id);
    if (extra_slot_menu.length - col_id - 1 > 0)
      System.arraycopy(extra_slot_menu, col_id + 1, n_slot_menu, col_id,
              extra_slot_menu.length - col_id - 1);
    extra_slot_menu = n_slot_menu;

    JMenuItem[] n_slot_cmenu = new JMenuItem[extra_slot_cmenu.length - 1];
    extra_slot_cmenu[col_id].removeActionListener(this);
    if (col_id > 0)
      System.arraycopy(extra_slot_cmenu, 0, n_slot_cmenu, 0, col_id);
    if (extra_slot_cmenu.length - col_id - 1 > 0)
      System.arraycopy(extra_slot_cmenu, col_id + 1, n_slot_cmenu, col_id,
              extra_slot_cmenu.length - col_id - 1);
    extra_slot_cmenu = n_slot_cmenu;

    // Built from the shortened arrays, then refilled by processUpdatedReportSet below.
    probmgr_table_panel = new TWGProblemReportTablePanel(this, extra_slot_ids,
            extra_slot_names);
    splitter.add(probmgr_table_panel, "North");
    probmgr_details_panel.updateTable(probmgr_table_panel);

    addPopupsToTable();

    invalidate();

    Vector slot_ids = new Vector();
    for (i = 0; i < extra_slot_ids.length; i++)
    {
      slot_ids.addElement(extra_slot_ids[i]);
    }
    task_frame.setPrefValue(PREF_SLOT_COLUMN_IDS, slot_ids);

    processUpdatedReportSet();
  }

  /**
   * Tears the view down. The report set is deleted first, and its completion sends the simple
   * filter's deletion. Preferences are then saved, components detached, object notifications
   * deregistered and widget fields cleared. Afterward task_frame is null, so this view must not be
   * reused.
   */
  public void cleanup()
  {
    cleaning_up = true;

    // With a live report set, our_sn is kept so CommandComplete can chain the filter deletion.
    // Without one there is nothing to delete, and the reference is dropped at once.
    if (our_report_set_id != 0)
    {
      long[] id = new long[1];
      id[0] = our_report_set_id;
      our_report_set_id = 0;
      DeleteProblemReportSetCmd dprsc = new DeleteProblemReportSetCmd(id);
      dprsc.setCommandCompleteListener(this);
      try
      {
        our_sn.SendAsynchCommand(dprsc);
      } catch (ServiceNodeException snx)
      {
      } catch (InterruptedException ix)
      {
      }
    } else
    {
      our_sn = null;
    }

    // The preferences are written after findFilterID's fallbacks, so the saved ID is one that
    // resolved, or the last ID requested.
    if ((def_prob_filter_id != null))
      task_frame.setPrefValue(PREF_DEF_FILTER_ID, def_prob_filter_id);

    Vector slot_ids = new Vector();
    for (int i = 0; i < extra_slot_ids.length; i++)
    {
      slot_ids.addElement(extra_slot_ids[i]);
    }
    task_frame.setPrefValue(PREF_SLOT_COLUMN_IDS, slot_ids);

    // The split position is read before removeAll, since the saved fraction comes from the live
    // pane.
    if (bigSplitter != null)
    {
      task_frame.setPrefValue(PREF_BIG_SPLIT_POSITION, new Float(bigSplitter.getSplitBarPosition()));    
      remove(splitter);
      remove(filterPanel);
      bigSplitter.removeAll();      
      bigSplitter = null;
    }
	  
    if (filterPanel != null)
    {
      if (filtertree != null)
          filterPanel.remove(filtertree);      
      filterPanel = null;
    }
	
    if (filtertree != null)
    {
      //clear tree model
      filtertree.getRoot().removeAllChildren();
      filtertree.setModel(new DefaultTreeModel(filtertree.getRoot()));
      filtertree = null;
    }

    TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
    
    if (probmgrfilterdialogs != null)
    {
      probmgrfilterdialogs.removeAllElements();
      probmgrfilterdialogs = null;
    }
	
    // Popup items are not in act_listeners, so they are detached here one by one from the end, the
    // same way createPopup clears an old popup.
    if (popup != null)
    {
      //free any actionlisteners from filtertree
      for (int i = popup.getComponentCount()-1; i >= 0; i--)
      {
        Component comp = popup.getComponent(i);
        if (comp instanceof JMenuItem)
          ((JMenuItem)comp).removeActionListener(this);
        popup.remove(i);
      }
      popup = null;
    }
	  
    // Saves the table/details position, then empties the splitter before the panels' own cleanup
    // below.
    if (splitter != null)
    {
      task_frame.setPrefValue(PREF_SPLIT_POSITION, new Float(splitter
              .getSplitBarPosition()));
      splitter.removeAll();
      if (probmgr_table_panel != null)
      {
        splitter.remove(probmgr_table_panel);
      }
      if (probmgr_details_panel != null)
      {
        splitter.remove(probmgr_details_panel);
      }
      splitter = null;
    }
	 

    // Both panels get their own cleanup after leaving the splitter. The references are cleared, so
    // later setMenuAndButtonStates or UpdateTableWork calls would find them null.
    if (probmgr_table_panel != null)
    {
      probmgr_table_panel.cleanup();
      probmgr_table_panel = null;
    }
    if (probmgr_details_panel != null)
    {
      probmgr_details_panel.cleanup();
      probmgr_details_panel = null;
    }

    targets = null;

    // Help items were bound through the help context in buildView, so they are unbound the same
    // way.
    if (ourhelp_menuitem != null)
    {
      task_frame.getHelpContext().removeHelp(ourhelp_menuitem);
      ourhelp_menuitem = null;
    }

    if (helpindex_menuitem != null)
    {
      task_frame.getHelpContext().removeHelp(helpindex_menuitem);
      helpindex_menuitem = null;
    }

    // Detaches this view from every registered item and button, including slot items still in the
    // list.
    removeAllActionListeners();

    if (toppanel != null)
    {
      remove(toppanel);
      if (menu_bar != null)
      {
        toppanel.remove(menu_bar);
      }
      if (toolbar_panel != null)
      {
        toppanel.remove(toolbar_panel);
      }
    }
    if (toolbar_panel != null)
    {
      if (toolbar != null)
        toolbar_panel.remove(toolbar);
    }
    // After this, no more object notifications arrive, so no new UpdateTableWork is queued. Work
    // already queued can still run.
    TWGConObject.DeregisterListener(this);

    // Clears the widget fields. setMenuAndButtonStates checks most of these for null, so a late
    // call skips them.
    newfilter_menuitem = null;
    close_menuitem = null;
    delete_menuitem = null;
    delete_cmenuitem = null;
    delete_button = null;

    ack_menuitem = null;
    ack_cmenuitem = null;
    ack_button = null;

    assign_owner_menuitem = null;
    assign_owner_cmenuitem = null;
    assign_owner_button = null;

    resolve_menuitem = null;
    resolve_cmenuitem = null;
    resolve_button = null;

    reopen_menuitem = null;
    reopen_cmenuitem = null;
    reopen_button = null;

    open_menuitem = null;
    open_button = null;

    addnotes_menuitem = null;
    addnotes_cmenuitem = null;

    chgsev_menuitem = null;
    chgsev_cmenuitem = null;

    chgtxt_menuitem = null;
    chgtxt_cmenuitem = null;

    selectall_menuitem = null;
    deselectall_menuitem = null;

    task_frame = null;
    menu_bar = null;
    file_menu = null;
    new_menu = null;
    edit_menu = null;
    help_menu = null;
  }
  
  // this happens on a change to the Windows attributes for the console
  public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
  {
    // The event source is cast to TWGMainGUI, and its current window attributes are reapplied to
    // the tree and header label kept in buildView.
    TWGMainGUI twgMainGUI = (TWGMainGUI)windowAttributeEvent.getSource();
    twgMainGUI.getWindowAttributes().applyColors(console_color_list, header_color_list);
    
    this.invalidate();
    repaint();
  }
  

  // Utility function used to setup our ActionListeners and add them to our
  // generic listener tracking list.
  private void addSelfAsActionListener(JMenuItem comp)
  {
    // Every JMenuItem and JButton this view listens to goes through one of these two overloads, so
    // removeAllActionListeners can find them later.
    comp.addActionListener(this);
    act_listeners.addElement(comp);
  }

  /**
   * The toolbar buttons use this overload.
   */
  private void addSelfAsActionListener(JButton comp)
  {
    comp.addActionListener(this);
    act_listeners.addElement(comp);
  }

  private void removeAllActionListeners()
  {
    // Each entry is detached according to its type, then the list is emptied with setSize(0).
    for (int i = 0; i < act_listeners.size(); i++)
    {
      JComponent c = (JComponent) act_listeners.elementAt(i);
      if (c instanceof JButton)
        ((JButton) c).removeActionListener(this);
      else if (c instanceof JMenuItem)
        ((JMenuItem) c).removeActionListener(this);
    }
    act_listeners.setSize(0);
  }

  /**
   * Each open filter dialog is asked through consoleClose whether it may close. The first refusal
   * returns false at once, leaving the dialogs after it untouched. Dialogs that agree are cleaned
   * up, and then the table panel has the final say.
   */
  public boolean verifyOnClose(int cancelType)
  {
    //probmgr filter dialogs?
    if (probmgrfilterdialogs.size() > 0)
    {
      for (int i = 0; i < probmgrfilterdialogs.size(); i++)
      {
        TWGProbmgrFilterDialog gui = (TWGProbmgrFilterDialog)probmgrfilterdialogs.elementAt(i);
        if (!gui.consoleClose())
          return false;
        else
          gui.cleanup();
      }
    }
    
    if (probmgr_table_panel != null)
      return probmgr_table_panel.verifyOnClose(cancelType);
    else
      return true;
  }
  
  /**
   * Returns the console's delete-prompting setting for argument 3. processDeleteProblems shows its
   * confirm dialog only when this is true.
   */
  public boolean confirmDeletes()
  {
    return task_frame.getMainGUI().getGUIAttributes()
              .isDeletePromptingSet(3);
  }
  
  /**
   * Runs on the event thread and keeps a nesting count in indicator. The first start turns the
   * frame's busy indicator on and every start sets the status text. A stop decrements the count
   * and, at zero or below, turns the indicator off and shows the ready text. Two starts and one
   * stop leave it running; the second stop ends it.
   */
  private class StatusChanger implements Runnable
  {
    String txt;

    boolean do_start;

    StatusChanger(String t, boolean start)
    {
      txt = t;
      do_start = start;
    }

    public void run()
    {
      if (do_start)
      {
        if (indicator == 0)
          task_frame.startStatusIndicator();
        indicator++;
        task_frame.setStatusText(txt);
      } else
      {
        indicator--;
        if (indicator <= 0)
        {
          task_frame.stopStatusIndicator();
          task_frame.setStatusText(task_frame
                  .fetchNLSString("ProbMgrStatusReady"));
        }
      }
    }
  }

  /**
   * Changed only inside StatusChanger.run, which startIndicator and stopIndicator queue to the
   * event thread.
   */
  private int indicator = 0;

  /**
   * Queued through invokeLater so command-completion threads can call it. Starts and stops are
   * applied in the order they were queued.
   */
  public void startIndicator(String text)
  {
    StatusChanger sc = new StatusChanger(text, true);
    SwingUtilities.invokeLater(sc);
  }

  /**
   * Passes null text because the stop branch never uses it.
   */
  public void stopIndicator()
  {
    StatusChanger sc = new StatusChanger(null, false);
    SwingUtilities.invokeLater(sc);
  }

  public TWGProbMgrTaskFrame getProbMgrTaskFrame()
  {
    return task_frame;
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // ActionListener Section.
  private final static String ACT_CLOSE = "Close";

  private final static String ACT_DELETE = "Delete";

  private final static String ACT_OPEN = "Open";

  private final static String ACT_ACK = "ACK";

  private final static String ACT_RESOLVE = "Resolve";

  private final static String ACT_CANCEL = "Cancel";

  private final static String ACT_REOPEN = "Reopen";

  private final static String ACT_ASSIGN_OWNER = "AssignOwner";

  /**
   * Followed by a catalog filter ID. Tree selection builds "ProbView:" plus the ID, and
   * processViewSelect strips the prefix.
   */
  private final static String ACT_VIEW_PROBLEM_PREFIX = "ProbView:";

  private final static String ACT_VIEW_PROBLEM_NOTES = "ViewNotes";

  private final static String ACT_ADD_DETAIL_SLOT = "AddDetailSlot";

  private final static String ACT_DROP_DETAIL_SLOT = "DropDetailSlot";

  /**
   * Followed by a slot ID. actionPerformed passes the rest of the string to
   * processChangeSlotValue.
   */
  private final static String ACT_CHANGE_SLOT_PREFIX = "ChangeSlot:";

  /**
   * Matched with startsWith in actionPerformed, like the two prefixes above, though nothing is
   * appended to it.
   */
  private final static String ACT_TABLE_FIND = "TableFind:";

  private final static String ACT_CREATE_FILTER = "FilterCreate";

  private final static String ACT_DELETE_FILTER = "FilterDelete";

  private final static String ACT_RENAME_FILTER = "FilterRename";

  private final static String ACT_UPDATE_FILTER = "FilterUpdate";

  private final static String ACT_TREE_FIND = "TreeFind";

  
  /**
   * Handles each action command in turn. Exact commands are tested with equals, and the view, slot
   * and table-find commands with startsWith. Commands that match nothing are ignored.
   */
  public void actionPerformed(ActionEvent ae)
  {
    String a_cmd = ae.getActionCommand();
    
    // Every action command is logged through the filter dialog's debug helper before it is
    // handled.
    TWGProbmgrFilterDialog.debug("TWGProbMgrView ActionCmd=" + a_cmd);

    if (a_cmd.equals(ACT_CLOSE))
    {
      task_frame.consoleCancel();
    } else if (a_cmd.equals(ACT_DELETE))
    {
      processDeleteProblems();
    } else if (a_cmd.equals(ACT_OPEN))
    {
      processOpenProblem();
    } else if (a_cmd.equals(ACT_ACK))
    {
      processAckProblems();
    } else if (a_cmd.equals(ACT_RESOLVE))
    {
      processResolveProblems();
    } else if (a_cmd.equals(ACT_CANCEL))
    {
      processCancelProblems();
    } else if (a_cmd.equals(ACT_REOPEN))
    {
      processReopenProblems();
    } else if (a_cmd.equals("SelectAll"))
    {
      probmgr_table_panel.getOurTable().selectAll();
    } else if (a_cmd.equals("DeselectAll"))
    {
      probmgr_table_panel.getOurTable().clearSelection();
    } else if (a_cmd.equals(ACT_ASSIGN_OWNER))
    {
      processAssignOwnerProblems();
    } else if (a_cmd.startsWith(ACT_VIEW_PROBLEM_PREFIX))
    {
      processViewSelect(a_cmd);
    } else if (a_cmd.equals(ACT_VIEW_PROBLEM_NOTES))
    {
      processViewProblemNotes();
    } else if (a_cmd.equals("AddNotes"))
    {
      processAddProblemNotes();
    } else if (a_cmd.equals("ChgSev"))
    {
      processChangeProblemSev();
    } else if (a_cmd.equals("ChgText"))
    {
      processChangeProblemText();
    } else if (a_cmd.equals(ACT_ADD_DETAIL_SLOT))
    {
      processAddDetailSlot();
    } else if (a_cmd.equals(ACT_DROP_DETAIL_SLOT))
    {
      processDropDetailSlot();
    } else if (a_cmd.startsWith(ACT_CHANGE_SLOT_PREFIX))
    {
      processChangeSlotValue(a_cmd.substring(ACT_CHANGE_SLOT_PREFIX.length()));
    } else if (a_cmd.equals(ACT_CREATE_FILTER))
    {
      processCreateFilter();
    } else if (a_cmd.equals(ACT_DELETE_FILTER))
    {
      processDeleteFilter();
    } else if (a_cmd.equals(ACT_RENAME_FILTER))
    {
      processRenameFilter();
    } else if (a_cmd.equals(ACT_UPDATE_FILTER))
    {
      // Opens one edit dialog for each selected tree node, not just the node that was
      // right-clicked. Each dialog is tracked so verifyOnClose can ask it before the console
      // closes.
      DefaultMutableTreeNode[] nodes = filtertree.getSelectedNodes();
      if (nodes != null)
      {
        for (int i = 0; i < nodes.length; i++)
        {
          TWGProbmgrFilterDialog gui = new TWGProbmgrFilterDialog(task_frame);
          if (gui != null)
          {
            gui.process(((FilterData)nodes[i].getUserObject()).getObjectID());
            gui.show();
            probmgrfilterdialogs.addElement(gui);
          }
        }
      }
    } else if (a_cmd.equals(ACT_TREE_FIND))
    {
      // Searches the tree's labels with the console's shared find parameters.
      filtertree.findLabeledObject(task_frame, task_frame
              .fetchNLSString("ProbMgrFind"), TWGMainGUI.getMainConsole()
              .getGUIAttributes().getFindParameters());
    } else if (a_cmd.startsWith(ACT_TABLE_FIND))
    {
      processTableFind();
    }
  }
  
  
  /**
   * Opens an empty filter dialog and tracks it for verifyOnClose.
   */
  private void processCreateFilter()
  {
    TWGProbmgrFilterDialog gui = new TWGProbmgrFilterDialog(task_frame);
    if (gui != null)
    {
      gui.process();
      gui.show();
      probmgrfilterdialogs.addElement(gui);
    }
  }
  
  private void processRenameFilter()
  {
    // Each selected node is renamed in turn. The prompt repeats until the name is non-blank or
    // cancelled, and a cancel skips that node. A name equal to another catalog filter's name means
    // that filter is deleted before this one is renamed, after an optional confirmation. A "no"
    // returns from the whole method, skipping any later nodes.
    DefaultMutableTreeNode[] nodes = filtertree.getSelectedNodes();
    if (nodes != null)
    {
      String aid = "RptFilter.Name";
      for (int i = 0; i < nodes.length; i++)
      {
        FilterData fd = (FilterData)nodes[i].getUserObject();
        String inputName = "";
        boolean gottaName = false;
        // A blank or all-space entry brings the prompt back. Only a null from cancel or close
        // leaves the loop without a name.
        while (!gottaName)
        {
          inputName =
            (String)fixedShowInputDialog(
              task_frame,
              task_frame.fetchNLSString("ProbmgrSaveFilterText"),
              task_frame.fetchNLSString("ProbMgrRename") + ": " + fd.getName(),
              JOptionPane.QUESTION_MESSAGE,
              null,
              null,
              fd.getName());
              
          if (inputName == null)
            break;
          if (inputName.trim().length() > 0)
            gottaName = true;
        }
        // Names are compared after trimming, so "  Mine " for a filter named "Mine" counts as
        // unchanged and sends nothing.
        if (gottaName && (inputName.trim().equals(fd.getName())) == false)
        {
          //new name was entered, check with the system if name is valid
          //loop through each filter and compare names
          for (int j = 0; j < TWGConProbMgrFilterCatalog.numDefFilters(); j++)
          {
            // The first catalog filter whose name equals the new name is handled, then the loop
            // breaks. This can be the node's own entry only if its name differs from fd's copy.
            String defFilterName = TWGConProbMgrFilterCatalog.getDefFilterName(j);
            if (inputName.trim().equals(defFilterName))
            {
              //this is a naming conflict, the way to handle this
              //is to just drop the old one and replace it with this one
              //but ask the user first before doing this
              if (TWGMainGUI.getMainConsole()
                .getGUIAttributes()
                .isDeletePromptingSet(2))
              {
                //if no, return, leaving the filter as is
                if (JOptionPane.showConfirmDialog (this, 
                  task_frame.fetchNLSString("ProbmgrOverwriteFilter"),
                  task_frame.fetchNLSString("ProbmgrConfirm"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                {
                  //did not get yes, return
                  return;
                }
              }
              //if YES delete the old one
              long[] ids = new long[1];
              ids[0] = TWGConProbMgrFilterCatalog.getDefFilterObjectID(j);
              
              try
              {
                // Uses the blocking SendCommand rather than SendAsynchCommand for the deletion,
                // which is sent before the rename below. A failure is only logged, and the rename
                // still goes ahead.
                our_sn.SendCommand(new DeleteSimpleFilterCmd(ids));
              } catch (ServiceNodeException ex)
              {
                TWGProbmgrFilterDialog.debug("TWGProbMgrView.processRenameFilter(): exception!", ex);
              } catch (InterruptedException ex)
              {
                TWGProbmgrFilterDialog.debug("TWGProbMgrView.processRenameFilter(): exception!", ex);
              }
              break;
            }
          }
          // The trimmed name is set on the filter object's RptFilter.Name attribute. No completion
          // listener is set on this command.
          DataValue val = new TWGNLSString(inputName.trim(), null);
          TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(fd.getObjectID(), aid, val);
          try
          {
            our_sn.SendAsynchCommand(cmd);
          } catch (ServiceNodeException snx)
          {
          } catch (InterruptedException ix)
          {
          }
        }
      }
    }
  }
  
  
  private void processDeleteFilter()
  {
    // Deletes every selected filter in one command. When the delete-prompting setting (argument 2)
    // is on, nothing happens unless the user answers yes. Completion reaches CommandComplete,
    // which stops the indicator and reports failure.
    DefaultMutableTreeNode[] nodes = filtertree.getSelectedNodes();
    if (nodes != null)
    {
      // check preference to see if we need to prompt before the selected nodes
      // are deleted
      if (task_frame.getMainGUI().getGUIAttributes()
              .isDeletePromptingSet(2))
      {

        // test the target node for existing
        if (nodes.length == 0)
          return;

        // put up the warning
        String message;
        // One node is named in the message. For three nodes the multi-filter message is used with
        // the count 3.
        if (nodes.length == 1)
        {
          Object[] parms = new Object[1];
          parms[0] = ((FilterData)nodes[0].getUserObject()).getName();
          message = MessageFormat.format(task_frame.fetchNLSString(
                  "ProbmgrWarningSureDeleteSingleFilter"), parms);
        } else
        {
          Object[] parms = new Object[1];
          parms[0] = new Integer(nodes.length);
          message = MessageFormat.format(task_frame.fetchNLSString(
                  "ProbmgrWarningSureDeleteMultiFilter"), parms);
        }

        if (JOptionPane.showConfirmDialog(task_frame, message, task_frame
                .fetchNLSString("ProbmgrConfirm"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        {
          return;
        }
      }
      
      // The IDs come from each node's FilterData, in tree selection order.
      long[] ids = new long[nodes.length];
      for (int i = 0; i < nodes.length; i++)
      {
        ids[i] = ((FilterData)nodes[i].getUserObject()).getObjectID();
      }
      
      DeleteSimpleFilterCmd cmd = new DeleteSimpleFilterCmd(ids);
      cmd.setCommandCompleteListener(this);
      try
      {
        // On a send failure the indicator is stopped and the error goes to the status bar, not a
        // dialog.
        startIndicator(task_frame.fetchNLSString("DeleteProbReportFilters"));
        our_sn.SendAsynchCommand(cmd);
      } catch (ServiceNodeException snx)
      {
        stopIndicator();
        task_frame.setStatusText(task_frame.fetchNLSString("CommunicationsError"));
      } catch (InterruptedException ix)
      {
      }
    }
  }
  
  private void processTableFind()
  {
    probmgr_table_panel.getOurTable().findLabeledObject(task_frame, task_frame
            .fetchNLSString("ProbMgrFind"), TWGMainGUI.getMainConsole()
            .getGUIAttributes().getFindParameters());
  }
  
  
  /**
   * Replaces the tree popup with new items. Listeners on the old items are removed first, so a
   * discarded popup keeps no link to this view. choices and actioncmds are parallel, and the loop
   * stops at the first null label. A null command gives a disabled item with no listener.
   */
  public void createPopup(UFTreeListViewEvent evt, String[] choices, String[] actioncmds)
  {
    filtertree.getLocationOnScreen();
    getLocationOnScreen();

    //remove all menu items before reloading
    if (popup != null)
    {
      //remove any actionlisteners from first popup if it exists
      for (int i = popup.getComponentCount()-1; i >= 0; i--)
      {
        Component comp = popup.getComponent(i);
        if (comp instanceof JMenuItem)
          ((JMenuItem)comp).removeActionListener(this);
        popup.remove(i);
      }
    }

    // A new popup is made each time. ufTreeListViewEvent shows it after this method returns.
    popup = new JPopupMenu();

    for (int i = 0; i < choices.length; i++)
    {
      if (choices[i] == null)
        break;

      JMenuItem mi = new JMenuItem(choices[i]);
      if (actioncmds[i] != null)
      {
        mi.setActionCommand(actioncmds[i]);
        mi.addActionListener(this);
      }
      else
        mi.setEnabled(false);
      
      popup.add(mi);
    }
  }

  // this happens on a change to the tree filter view manager
  public void ufTreeListViewEvent(UFTreeListViewEvent evt)
  {
    // Event types handled: 1 switches the view to the lead-selected filter, 2 builds and shows a
    // popup for a node or the background, and 3 opens the selected filter's edit dialog. Other
    // types are ignored.
    Object str = evt.getTopic();

    switch ((int)evt.getType())
    {
      // SELECT EVENT
      case 1:
        TWGProbmgrFilterDialog.debug("Eventmgr: Select event!");
        // Both the event topic and the tree's lead selection must be present. The filter used is
        // the lead selection, not the topic.
        if ((str != null) && filtertree.getTree().getLeadSelectionPath() != null)
        {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)filtertree.getTree()
                  .getLeadSelectionPath().getLastPathComponent();
          FilterData filterData = (FilterData) node.getUserObject();
          
          processViewSelect(ACT_VIEW_PROBLEM_PREFIX + filterData.getID());
        }
        break;
        
      // POPUP EVENT
      case 2:
        TWGProbmgrFilterDialog.debug("Eventmgr: Popup event!");
        // A non-null topic is the clicked node, so the popup offers rename, update and delete.
        // Those actions work on the tree's selected nodes, not on this node.
        if (str != null)
        {
          TreePath path = new TreePath(((DefaultMutableTreeNode)str)
                  .getPath());
          DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
                  .getLastPathComponent();
          FilterData filterData = (FilterData) node.getUserObject();

          String[] choices = new String[3];
          String[] actioncmds = new String[3];
          choices[0] = task_frame.fetchNLSString("ProbMgrRename");
          actioncmds[0] = ACT_RENAME_FILTER;
          choices[1] = task_frame.fetchNLSString("ProbMgrUpdate");
          actioncmds[1] = ACT_UPDATE_FILTER;
          choices[2] = task_frame.fetchNLSString("ProbDelete");
          actioncmds[2] = ACT_DELETE_FILTER;

          // Without the modify privilege all three items are still listed but disabled.
          if (!userCanModifyFilters)
          {
            actioncmds[2] = null;
            actioncmds[1] = null;
            actioncmds[0] = null;
          }
          
          createPopup(evt, choices, actioncmds);
        }
        //no object so must be on the background
        else
        {
          String[] choices = new String[2];
          String[] actioncmds = new String[2];
          choices[0] = task_frame.fetchNLSString("ProbMgrCreateFilter");
          actioncmds[0] = ACT_CREATE_FILTER;
          choices[1] = task_frame.fetchNLSString("ProbMgrFind");
          actioncmds[1] = ACT_TREE_FIND;

          if (!userCanModifyFilters)
            actioncmds[0] = null;
          
          createPopup(evt, choices, actioncmds);

          // add separator here
          if (choices.length > 1)
            popup.insert(new JSeparator(), 1);
        }

        // show popup
        popup.show(filtertree, evt.getPoint().x, evt.getPoint().y);
        break;
        
          // OPEN EVENT
      case 3:
        TWGProbmgrFilterDialog.debug("Eventmgr: Open event!");
        // Opens the edit dialog for the lead selection and tracks it like the update action does.
        if ((str != null) && filtertree.getTree().getLeadSelectionPath() != null)
        {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)filtertree.getTree()
                  .getLeadSelectionPath().getLastPathComponent();
          
          //open up the edit dialog
          TWGProbmgrFilterDialog gui = new TWGProbmgrFilterDialog(task_frame);
          if (gui != null)
          {
            gui.process(((FilterData)node.getUserObject()).getObjectID());
            gui.show();
            probmgrfilterdialogs.addElement(gui);
          }

          break;
        }
        break;
    }
  }
  
  
  private void processAddDetailSlot()
  {
    // Refuses when every known slot is already shown. With 6 known slots and 4 shown, the set
    // below offers the 2 remaining names.
    int cnt = TWGConProbMgrFilterCatalog.numKnownSlots();
    if (cnt <= extra_slot_ids.length)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoDetailSlotsKnown"), task_frame
              .fetchNLSString("ProbMgrAddDetailSlotErr"),
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Built from display names, and the shown names are removed. GetValue(0) becomes the initial
    // choice.
    StringValueSet ids = new StringValueSet();
    int i;
    for (i = 0; i < cnt; i++)
    {
      ids.InsertValue(TWGConProbMgrFilterCatalog.getKnownSlotName(i));
    }
    for (i = 0; i < extra_slot_names.length; i++)
    {
      ids.RemoveValue(extra_slot_names[i]);
    }

    Object sel = fixedShowInputDialog(task_frame, task_frame
            .fetchNLSString("ProbMgrSelectDetailSlotToAdd"), task_frame
            .fetchNLSString("ProbMgrAddDetailSlotColumn"),
            JOptionPane.QUESTION_MESSAGE, null, ids.GetValues(), ids
                    .GetValue(0));
    if (sel != null)
    {
      // The chosen value is compared with == against each catalog name. This relies on the dialog
      // returning the very String object the catalog gave, not an equal copy.
      for (i = 0; i < cnt; i++)
      {
        if (sel == TWGConProbMgrFilterCatalog.getKnownSlotName(i))
        {
          addDetailSlot(TWGConProbMgrFilterCatalog.getKnownSlotID(i));
          return;
        }
      }
    }
  }

  private void processDropDetailSlot()
  {
    // With no extra columns shown, an error is reported and no dialog opens.
    if (extra_slot_ids.length == 0)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoDetailSlotsToDrop"), task_frame
              .fetchNLSString("ProbMgrDropDetailSlotErr"),
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    Object sel = fixedShowInputDialog(task_frame, task_frame
            .fetchNLSString("ProbMgrSelectDetailSlotToDrop"), task_frame
            .fetchNLSString("ProbMgrDropDetailSlotColumn"),
            JOptionPane.QUESTION_MESSAGE, null, extra_slot_names,
            extra_slot_names[0]);
    if (sel != null)
    {
      for (int i = 0; i < extra_slot_ids.length; i++)
      {
        // The offered values are the extra_slot_names entries themselves, so the reference
        // comparison finds the column that was picked.
        if (sel == extra_slot_names[i])
        {
          removeDetailSlot(extra_slot_ids[i]);
          return;
        }
      }
    }
  }

  /**
   * Takes the filter ID from after the "ProbView:" prefix; "ProbView:abc" gives "abc". A repeat of
   * the current ID does nothing. Otherwise the ID is resolved again, possibly to a fallback, the
   * caption is updated, and a new report set is requested; its completion replaces and deletes the
   * old set.
   */
  private void processViewSelect(String cid)
  {
    String id;
    id = cid.substring(ACT_VIEW_PROBLEM_PREFIX.length());
    if (!def_prob_filter_id.equals(id))
    {
      def_prob_filter_id = id;
      def_prob_flt = findFilterID();
      probmgr_table_panel.updateFilterName(def_prob_flt_label);
      sendProblemReportSetCreate();
    }
  }

  private void processDeleteProblems()
  {
    // Deletes all selected reports in one command. The count in p fills both the confirm text and
    // the status text. Confirmation is asked only when confirmDeletes() is true; otherwise rslt
    // stays YES and the command is sent.
    long[] ids = probmgr_table_panel.getSelectedObjectIDs();
    if (ids.length == 0)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"), task_frame
              .fetchNLSString("ProbMgrDeleteProblemsError"),
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    Object[] p = { new Integer(ids.length) };
    int rslt = JOptionPane.YES_OPTION;
    if (confirmDeletes())
    {
      rslt = JOptionPane.showConfirmDialog(task_frame, TWGMessageFormat.format(
              task_frame.fetchNLSString("ProbMgrQueryDeleteConfirm"), p),
              task_frame.fetchNLSString("ProbMgrDeleteTooltip"),
              JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
    }

    if (rslt == JOptionPane.YES_OPTION)
    {
      DeleteProblemReportCmd cmd = new DeleteProblemReportCmd(ids);
      cmd.setCommandCompleteListener(this);
      try
      {
        startIndicator(TWGMessageFormat.format(task_frame
                .fetchNLSString("ProbMgrRequestingDelete"), p));
        our_sn.SendAsynchCommand(cmd);
      } catch (ServiceNodeException snx)
      {
        stopIndicator();
        showCommunicationsError(task_frame
                .fetchNLSString("ProbMgrDeleteTooltip"));
      } catch (InterruptedException ix)
      {
      }
    }
  }

  public void processOpenProblem()
  {
    // With exactly one target, its object ID and, if it is a managed object, its name are passed
    // to the dialog. Otherwise it gets 0 and null. The dialog also receives this view and the
    // service node.
    long moid = 0;
    String sysname = null;
    if (targets != null && targets.Length() == 1)
    {
      moid = targets.GetValue(0);
      TWGConObject o = TWGConObject.FindObject(moid);
      if (o != null && o instanceof TWGConManagedObject)
        sysname = ((TWGConManagedObject) o).getName();
    }
    TWGOpenProblemReportDialog oprDlg = new TWGOpenProblemReportDialog(
            task_frame, sysname, this, our_sn, moid, null);
    oprDlg.setVisible(true);
  }

  public void processAckProblems()
  {
    // The pattern shared by the state-change actions: check for a selection, ask for confirmation
    // with an optional comment in TWGProblemPromptDialog, then send one
    // UpdateProblemAttributeCommands for all selected IDs. Acknowledging sets state 1 and the
    // owner to the current user, uses note type 1, and adds each comment as a note record.
    long[] ids = probmgr_table_panel.getSelectedObjectIDs();
    if (ids.length == 0)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"), task_frame
              .fetchNLSString("ProbMgrAckProblemsError"),
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    Object[] p = { new Integer(ids.length) };
    TWGProblemPromptDialog dlg = new TWGProblemPromptDialog(task_frame,
            task_frame.fetchNLSString("ProbMgrAckTooltip"),
            TWGMessageFormat.format(task_frame
                    .fetchNLSString("ProbMgrQueryAckConfirm"), p), null);
    dlg.show();
    if (dlg.isOK())
    {
      UpdateProblemAttributeCommands cmd = new UpdateProblemAttributeCommands(
              task_frame.fetchNLSString("ProbMgrAckTooltip"), ids, 1);
      cmd.updateProblemState(1);
      cmd.updateProblemOwner(TWGConUser.getCurrent().getName());
      DataValue[] dv = dlg.getComments();
      for (int i = 0; i < dv.length; i++)
        cmd.addNoteRecord(dv[i]);
      cmd.setCommandCompleteListener(this);
      try
      {
        startIndicator(TWGMessageFormat.format(task_frame
                .fetchNLSString("ProbMgrRequestingAck"), p));
        our_sn.SendAsynchCommand(cmd);
      } catch (ServiceNodeException snx)
      {
        stopIndicator();
        showCommunicationsError(task_frame
                .fetchNLSString("ProbMgrAckTooltip"));
      } catch (InterruptedException ix)
      {
      }
    }
  }

  public void processResolveProblems()
  {
    // Same flow as acknowledge, with note type 2 and state 2, and the owner set to the current
    // user.
    long[] ids = probmgr_table_panel.getSelectedObjectIDs();
    if (ids.length == 0)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"), task_frame
              .fetchNLSString("ProbMgrResolveProblemsError"),
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    Object[] p = { new Integer(ids.length) };
    TWGProblemPromptDialog dlg = new TWGProblemPromptDialog(task_frame,
            task_frame.fetchNLSString("ProbMgrResolveTooltip"),
            TWGMessageFormat.format(task_frame
                    .fetchNLSString("ProbMgrQueryResolveConfirm"), p), null);
    dlg.show();
    if (dlg.isOK())
    {
      UpdateProblemAttributeCommands cmd = new UpdateProblemAttributeCommands(
              task_frame.fetchNLSString("ProbMgrResolveTooltip"), ids, 2);
      cmd.updateProblemState(2);
      cmd.updateProblemOwner(TWGConUser.getCurrent().getName());
      DataValue[] dv = dlg.getComments();
      for (int i = 0; i < dv.length; i++)
        cmd.addNoteRecord(dv[i]);
      cmd.setCommandCompleteListener(this);
      try
      {
        startIndicator(TWGMessageFormat.format(task_frame
                .fetchNLSString("ProbMgrRequestingResolve"), p));
        our_sn.SendAsynchCommand(cmd);
      } catch (ServiceNodeException snx)
      {
        stopIndicator();
        showCommunicationsError(task_frame
                .fetchNLSString("ProbMgrResolveTooltip"));
      } catch (InterruptedException ix)
      {
      }
    }
  }

  public void processCancelProblems()
  {
    // Same flow, with note type 3 and state 3, and the owner set to the current user.
    long[] ids = probmgr_table_panel.getSelectedObjectIDs();
    if (ids.length == 0)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"), task_frame
              .fetchNLSString("ProbMgrCancelProblemsError"),
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    Object[] p = { new Integer(ids.length) };
    TWGProblemPromptDialog dlg = new TWGProblemPromptDialog(task_frame,
            task_frame.fetchNLSString("ProbMgrCancelTooltip"),
            TWGMessageFormat.format(task_frame
                    .fetchNLSString("ProbMgrQueryCancelConfirm"), p), null);
    dlg.show();
    if (dlg.isOK())
    {
      UpdateProblemAttributeCommands cmd = new UpdateProblemAttributeCommands(
              task_frame.fetchNLSString("ProbMgrCancelTooltip"), ids, 3);
      cmd.updateProblemState(3);
      cmd.updateProblemOwner(TWGConUser.getCurrent().getName());
      DataValue[] dv = dlg.getComments();
      for (int i = 0; i < dv.length; i++)
        cmd.addNoteRecord(dv[i]);
      cmd.setCommandCompleteListener(this);
      try
      {
        startIndicator(TWGMessageFormat.format(task_frame
                .fetchNLSString("ProbMgrRequestingCancel"), p));
        our_sn.SendAsynchCommand(cmd);
      } catch (ServiceNodeException snx)
      {
        stopIndicator();
        showCommunicationsError(task_frame
                .fetchNLSString("ProbMgrCancelTooltip"));
      } catch (InterruptedException ix)
      {
      }
    }
  }

  public void processReopenProblems()
  {
    // Same flow, but reopening uses note type 4 and sets state 0. The owner is not changed.
    long[] ids = probmgr_table_panel.getSelectedObjectIDs();
    if (ids.length == 0)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"), task_frame
              .fetchNLSString("ProbMgrReopenProblemsError"),
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    Object[] p = { new Integer(ids.length) };
    TWGProblemPromptDialog dlg = new TWGProblemPromptDialog(task_frame,
            task_frame.fetchNLSString("ProbMgrReopenTooltip"),
            TWGMessageFormat.format(task_frame
                    .fetchNLSString("ProbMgrQueryReopenConfirm"), p), null);
    dlg.show();
    if (dlg.isOK())
    {
      UpdateProblemAttributeCommands cmd = new UpdateProblemAttributeCommands(
              task_frame.fetchNLSString("ProbMgrReopenTooltip"), ids, 4);
      cmd.updateProblemState(0);
      DataValue[] dv = dlg.getComments();
      for (int i = 0; i < dv.length; i++)
        cmd.addNoteRecord(dv[i]);
      cmd.setCommandCompleteListener(this);
      try
      {
        startIndicator(TWGMessageFormat.format(task_frame
                .fetchNLSString("ProbMgrRequestingReopen"), p));
        our_sn.SendAsynchCommand(cmd);
      } catch (ServiceNodeException snx)
      {
        stopIndicator();
        showCommunicationsError(task_frame
                .fetchNLSString("ProbMgrReopenTooltip"));
      } catch (InterruptedException ix)
      {
      }
    }
  }

  public void processViewProblemNotes()
  {
    // Only the first selected report is used. If a notes dialog for the same report object is
    // already open, it gets focus instead of a second one. A selection that is not a local problem
    // report object shows the no-selection error.
    long[] ids = probmgr_table_panel.getSelectedObjectIDs();
    if (ids.length == 0)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"), task_frame
              .fetchNLSString("ProbMgrViewProblemNotesError"),
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    TWGConObject o = TWGConObject.FindObject(ids[0]);
    if (o != null && o instanceof TWGConProblemReport)
    {
      TWGConProblemReport pr = (TWGConProblemReport) o;
      for (int i = 0; i < view_notes_dialogs.size(); i++)
      {
        TWGViewProbRptNotesDialog dlg = (TWGViewProbRptNotesDialog) view_notes_dialogs
                .elementAt(i);
        if (dlg.getProblemReport() == pr)
        {
          dlg.requestFocus();
          return;
        }
      }
      TWGViewProbRptNotesDialog dlg = new TWGViewProbRptNotesDialog(
              task_frame, pr, our_sn, this);
      view_notes_dialogs.addElement(dlg);
      dlg.setVisible(true);

    } else
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"), task_frame
              .fetchNLSString("ProbMgrViewProblemNotesError"),
              JOptionPane.ERROR_MESSAGE);
      return;
    }
  }

  /**
   * Takes a notes dialog off the tracking list, after which UpdateTableWork stops asking it to
   * refresh.
   */
  void dropViewProbRptNotesDlg(TWGViewProbRptNotesDialog dlg)
  {
    view_notes_dialogs.removeElement(dlg);
  }

  public void processAssignOwnerProblems()
  {
    // The owner name is typed in, starting from the current user's name. Cancel ends the action.
    // Only the owner is changed, under note type 7, and the state is kept.
    long[] ids = probmgr_table_panel.getSelectedObjectIDs();
    if (ids.length == 0)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"), task_frame
              .fetchNLSString("ProbMgrAssignOwnerProblemsError"),
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    String id = (String) fixedShowInputDialog(
            task_frame, task_frame.fetchNLSString("ProbMgrGetUserName"),
            task_frame.fetchNLSString("ProbMgrAssignOwnerTooltip"),
            JOptionPane.QUESTION_MESSAGE, null, null,
            TWGConUser.getCurrent().getName());
    if (id == null)
      return;

    Object[] p = { id, new Integer(ids.length) };
    TWGProblemPromptDialog dlg = new TWGProblemPromptDialog(task_frame,
            task_frame.fetchNLSString("ProbMgrAssignOwnerTooltip"),
            TWGMessageFormat.format(task_frame
                    .fetchNLSString("ProbMgrQueryAssignOwnerConfirm"), p),
            null);
    dlg.show();
    if (dlg.isOK())
    {
      UpdateProblemAttributeCommands cmd = new UpdateProblemAttributeCommands(
              task_frame.fetchNLSString("ProbMgrAssignOwnerTooltip"),
              ids, 7);
      cmd.updateProblemOwner(id);
      DataValue[] dv = dlg.getComments();
      for (int i = 0; i < dv.length; i++)
        cmd.addNoteRecord(dv[i]);
      cmd.setCommandCompleteListener(this);
      try
      {
        startIndicator(TWGMessageFormat.format(task_frame
                .fetchNLSString("ProbMgrRequestingAssignOwner"), p));
        our_sn.SendAsynchCommand(cmd);
      } catch (ServiceNodeException snx)
      {
        stopIndicator();
        showCommunicationsError(task_frame
                .fetchNLSString("ProbMgrAssignOwnerTooltip"));
      } catch (InterruptedException ix)
      {
      }
    }
  }

  public void processChangeProblemSev()
  {
    // The index in sevlist is the severity value sent to the server. The first selected report's
    // severity is preselected. Values of 6 or more become 5, the last entry; a stored severity of
    // 9 shows as the last entry.
    long[] ids = probmgr_table_panel.getSelectedObjectIDs();
    if (ids.length == 0)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"), task_frame
              .fetchNLSString("ProbMgrChangeProblemSevError"),
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    int sev = 0;
    String[] sevlist = {
            task_frame.fetchNLSString("ProblemSevFatal"),
            task_frame.fetchNLSString("ProblemSevCritical"),
            task_frame.fetchNLSString("ProblemSevMinor"),
            task_frame.fetchNLSString("ProblemSevWarning"),
            task_frame.fetchNLSString("ProblemSevHarmless"),
            task_frame.fetchNLSString("ProblemSevUnknown") };
    TWGConObject o = TWGConObject.FindObject(ids[0]);
    if (o != null && o instanceof TWGConProblemReport)
    {
      sev = ((TWGConProblemReport) o).getProblemSeverity();
      if (sev >= sevlist.length)
        sev = 5;
    }
    // If the returned string matches no entry, sev keeps the preselected value from above.
    String id = (String) fixedShowInputDialog(
            task_frame, task_frame.fetchNLSString("ProbMgrSelectNewSeverity"),
            task_frame.fetchNLSString("ProbMgrSetNewSeverity"),
            JOptionPane.QUESTION_MESSAGE, null, sevlist, sevlist[sev]);
    if (id == null)
      return;

    Object[] p = { id, new Integer(ids.length) };
    for (int i = 0; i < sevlist.length; i++)
      if (id.equals(sevlist[i]))
      {
        sev = i;
        break;
      }
    TWGProblemPromptDialog dlg = new TWGProblemPromptDialog(task_frame,
            task_frame.fetchNLSString("ProbMgrSetNewSeverity"),
            TWGMessageFormat.format(task_frame
                    .fetchNLSString("ProbMgrQueryChangeSeverityConfirm"), p),
            null);
    dlg.show();
    if (dlg.isOK())
    {
      // The chosen severity goes to every selected report under note type 5, with the dialog's
      // comments as notes.
      UpdateProblemAttributeCommands cmd = new UpdateProblemAttributeCommands(
              task_frame.fetchNLSString("ProbMgrSetNewSeverity"), ids, 5);
      cmd.updateProblemSeverity(sev);
      DataValue[] dv = dlg.getComments();
      for (int i = 0; i < dv.length; i++)
        cmd.addNoteRecord(dv[i]);
      cmd.setCommandCompleteListener(this);
      try
      {
        startIndicator(TWGMessageFormat.format(task_frame
                .fetchNLSString("ProbMgrRequestingNewSeverity"), p));
        our_sn.SendAsynchCommand(cmd);
      } catch (ServiceNodeException snx)
      {
        stopIndicator();
        showCommunicationsError(task_frame
                .fetchNLSString("ProbMgrSetNewSeverity"));
      } catch (InterruptedException ix)
      {
      }
    }
  }

  public void processChangeProblemText()
  {
    // The prompt starts with the first selected report's title, but the new title is sent for
    // every selected report under note type 5.
    long[] ids = probmgr_table_panel.getSelectedObjectIDs();
    if (ids.length == 0)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"), task_frame
              .fetchNLSString("ProbMgrChangeProblemTextError"),
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    TWGConObject o = TWGConObject.FindObject(ids[0]);
    if (o != null && o instanceof TWGConProblemReport)
    {

      TWGConProblemReport pr = (TWGConProblemReport) o;
      String txt = (String) fixedShowInputDialog(
              task_frame, task_frame.fetchNLSString("ProbMgrGetProblemText"),
              task_frame.fetchNLSString("ProbMgrChangeText"),
              JOptionPane.QUESTION_MESSAGE, null, null, pr.getProblemTitle());
      if (txt == null)
        return;

      Object[] p = { txt };
      TWGProblemPromptDialog dlg = new TWGProblemPromptDialog(task_frame,
              task_frame.fetchNLSString("ProbMgrChangeText"),
              TWGMessageFormat.format(task_frame
                      .fetchNLSString("ProbMgrQueryChangeTextConfirm"), p),
              null);
      dlg.show();
      if (dlg.isOK())
      {
        UpdateProblemAttributeCommands cmd = new UpdateProblemAttributeCommands(
                task_frame.fetchNLSString("ProbMgrChangeText"), ids, 5);
        cmd.updateProblemTitle(new TWGString(txt));
        DataValue[] dv = dlg.getComments();
        for (int i = 0; i < dv.length; i++)
          cmd.addNoteRecord(dv[i]);
        cmd.setCommandCompleteListener(this);
        try
        {
          startIndicator(TWGMessageFormat.format(task_frame
                  .fetchNLSString("ProbMgrRequestingNewText"), p));
          our_sn.SendAsynchCommand(cmd);
        } catch (ServiceNodeException snx)
        {
          stopIndicator();
          showCommunicationsError(task_frame
                  .fetchNLSString("ProbMgrChangeText"));
        } catch (InterruptedException ix)
        {
        }
      }
      return;

    } else
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"), task_frame
              .fetchNLSString("ProbMgrChangeProblemTextError"),
              JOptionPane.ERROR_MESSAGE);
      return;

    }
  }

  public void processChangeSlotValue(String slot_id)
  {
    // Changes one slot value on every selected report. The text field starts with the first
    // selected report's current value, and an unchanged or cancelled entry sends nothing. A
    // leading type tag picks the value's type; for example, "(int) 42" becomes TWGInteger 42.
    Object[] slot_params = { TWGConProbMgrFilterCatalog
            .getKnownSlotNameByID(slot_id) };

    long[] ids = probmgr_table_panel.getSelectedObjectIDs();
    if (ids.length == 0)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"),
              TWGMessageFormat.format(task_frame
                      .fetchNLSString("ProbMgrChangeDetailSlotError"),
                      slot_params), JOptionPane.ERROR_MESSAGE);
      return;
    }

    TWGConObject o = TWGConObject.FindObject(ids[0]);
    if (o != null && o instanceof TWGConProblemReport)
    {

      String title = TWGMessageFormat.format(task_frame
              .fetchNLSString("ProbMgrChangeDetailSlot"), slot_params);

      TWGConProblemReport pr = (TWGConProblemReport) o;
      DataValue slot_dv = pr.getSlotValueByID(slot_id);
      String init_val = null;
      if (slot_dv != null)
        init_val = slot_dv.toString();

      String txt = (String) fixedShowInputDialog(
              task_frame, title, TWGMessageFormat.format(task_frame
                      .fetchNLSString("ProbMgrGetDetailSlotValue"),
                      slot_params), JOptionPane.QUESTION_MESSAGE, null, null,
              init_val);
      if (txt == null || ((init_val != null) && (init_val.equals(txt))))
        return;

      Object[] p = { slot_params[0], txt, new Integer(ids.length) };
      TWGProblemPromptDialog dlg = new TWGProblemPromptDialog(task_frame,
              title, TWGMessageFormat.format(task_frame
                      .fetchNLSString("ProbMgrQueryChangeDetailSlotConfirm"),
                      p), null);
      dlg.show();
      if (dlg.isOK())
      {
        DataValue val = null;
        String slot_val = txt;
        try
        {
          // Each tag's length is the substring offset: "(float)" is 7 characters, "(timestamp)" is
          // 11. Text that will not parse as a number falls back to a TWGString of the whole entry,
          // so "(int) x" is stored as the string "(int) x".
          if (slot_val.startsWith("(float)"))
            val = new TWGFloat(Float.valueOf(slot_val.substring(7).trim())
                    .floatValue());
          else if (slot_val.startsWith("(double)"))
            val = new TWGDouble(Double.valueOf(slot_val.substring(8).trim())
                    .doubleValue());
          else if (slot_val.startsWith("(int)"))
            val = new TWGInteger(Integer.valueOf(slot_val.substring(5).trim())
                    .intValue());
          else if (slot_val.startsWith("(long)"))
            val = new TWGLong(Long.valueOf(slot_val.substring(6).trim())
                    .longValue());
          else if (slot_val.startsWith("(timestamp)"))
          {
            // A timestamp is first parsed as a short locale date and time. If that fails, the text
            // is read as a millisecond count. Text that fits neither ends in the
            // NumberFormatException fallback to a string.
            DateFormat sdf = null;
            try
            {
              sdf = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                      DateFormat.SHORT);
              sdf.setLenient(true);
              val = new TWGDate(sdf.parse(slot_val.substring(11).trim()));
            } catch (ParseException px)
            {
              val = new TWGDate(new Date(Long.valueOf(
                      slot_val.substring(11).trim()).longValue()));
            }
          } else if (slot_val.startsWith("(short)"))
            val = new TWGShort(Short.valueOf(slot_val.substring(7).trim())
                    .shortValue());
          else
            val = new TWGString(slot_val);
        } catch (NumberFormatException nfx)
        {
          val = new TWGString(slot_val);
        }

        // The change is sent under note type 5, with the confirm dialog's title as the title used
        // in completion messages.
        UpdateProblemAttributeCommands cmd = new UpdateProblemAttributeCommands(
                title, ids, 5);
        cmd.updateProblemSlot(slot_id, val);
        DataValue[] dv = dlg.getComments();
        for (int i = 0; i < dv.length; i++)
          cmd.addNoteRecord(dv[i]);
        cmd.setCommandCompleteListener(this);
        try
        {
          startIndicator(TWGMessageFormat.format(task_frame
                  .fetchNLSString("ProbMgrRequestingNewValue"), p));
          our_sn.SendAsynchCommand(cmd);
        } catch (ServiceNodeException snx)
        {
          stopIndicator();
          showCommunicationsError(title);
        } catch (InterruptedException ix)
        {
        }
      }
      return;

    } else
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"),
              TWGMessageFormat.format(task_frame
                      .fetchNLSString("ProbMgrChangeDetailSlotError"),
                      slot_params), JOptionPane.ERROR_MESSAGE);
      return;

    }
  }

  public void processAddProblemNotes()
  {
    // Only adds the dialog's comments as notes, under note type 6, to every selected report,
    // without changing any attribute.
    long[] ids = probmgr_table_panel.getSelectedObjectIDs();
    if (ids.length == 0)
    {
      JOptionPane.showMessageDialog(task_frame, task_frame
              .fetchNLSString("ProbMgrErrorNoProblemsSelected"), task_frame
              .fetchNLSString("AddNoteErr"), JOptionPane.ERROR_MESSAGE);
      return;
    }

    Object[] p = { new Integer(ids.length) };
    TWGProblemPromptDialog dlg = new TWGProblemPromptDialog(task_frame,
            task_frame.fetchNLSString("AddNoteToProbMenu"),
            TWGMessageFormat.format(task_frame
                    .fetchNLSString("AddNoteConfirmMsg"), p), null);
    dlg.show();
    if (dlg.isOK())
    {
      UpdateProblemAttributeCommands cmd = new UpdateProblemAttributeCommands(
              task_frame.fetchNLSString("AddNoteToProbMenu"), ids, 6);
      DataValue[] dv = dlg.getComments();
      for (int i = 0; i < dv.length; i++)
        cmd.addNoteRecord(dv[i]);
      cmd.setCommandCompleteListener(this);
      try
      {
        startIndicator(TWGMessageFormat.format(task_frame
                .fetchNLSString("ProbMgrRequestingNoteAdd"), p));
        our_sn.SendAsynchCommand(cmd);
      } catch (ServiceNodeException snx)
      {
        stopIndicator();
        showCommunicationsError(task_frame.fetchNLSString("AddNoteToProbMenu"));
      } catch (InterruptedException ix)
      {
      }
    }
  }

  /**
   * Shows the error at once on the calling thread. It is used by action handlers when sending
   * fails; completions use the invokeLater version.
   */
  void showCommunicationsError(String title)
  {
    JOptionPane.showMessageDialog(task_frame, task_frame
            .fetchNLSString("CommunicationsError"), title,
            JOptionPane.ERROR_MESSAGE);
  }

  // Shows a message dialog later on the event dispatch thread.
  private static class ThrowMessageShow implements Runnable
  {
    String title;

    String text;

    Component parent;

    int msg;

    ThrowMessageShow(Component p, String m, String ttl, int msg_opt)
    {
      parent = p;
      text = m;
      title = ttl;
      msg = msg_opt;
    }

    /**
     * Queued on the event thread, so completion handlers can show dialogs without blocking their
     * own thread.
     */
    public void run()
    {
      JOptionPane.showMessageDialog(parent, text, title, msg);
    }
  }

  /**
   * Same dialog as showCommunicationsError, but queued through ThrowMessageShow for use from
   * command completions.
   */
  private void indirectShowCommunicationsError(String title)
  {
    ThrowMessageShow tms = new ThrowMessageShow(task_frame, task_frame
            .fetchNLSString("CommunicationsError"), title,
            JOptionPane.ERROR_MESSAGE);
    SwingUtilities.invokeLater(tms);
  }

  /**
   * Queues the shared success message, titled with the action's name.
   */
  private void indirectShowSuccess(String title)
  {
    ThrowMessageShow tms = new ThrowMessageShow(task_frame, task_frame
            .fetchNLSString("ProbMgrCompletedSuccessfully"), title,
            JOptionPane.INFORMATION_MESSAGE);
    SwingUtilities.invokeLater(tms);
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // End ActionListener Section.

  private void processUpdatedReportSet()
  {
    // Rebuilds a row for every report in the result set. Wrapping the loop in BeginNotificationSet
    // and EndNotificationSet means collecting_data is set and all rows go to the table in one
    // UpdateTableWork. It reads our_report_set, so a report set must be present.
    BeginNotificationSet();
    // The result set is copied before the loop, so changes to the report set's own set do not
    // affect it.
    LongValueSet rslt = new LongValueSet(our_report_set
            .getResultSet());
    for (int i = 0; i < rslt.Length(); i++)
    {
      TWGConObject o = TWGConObject.FindObject(rslt.GetValue(i));
      if (o != null && o instanceof TWGConProblemReport)
        accumulateObjectData((TWGConProblemReport) o);
    }
    EndNotificationSet();
  }

  /**
   * Runs on the event thread with a deletion set and a row table taken out of the view by
   * EndNotificationSet. Rows are removed first, then rows already in the table get changed cells,
   * and rows not yet in the table are added in one addRows call. Afterwards the counts, menu
   * states and details panel are refreshed.
   */
  private class UpdateTableWork implements Runnable
  {
    LongValueSet del_set;

    LongKeyTable upd_set;

    UpdateTableWork(LongValueSet delset, LongKeyTable updset)
    {
      del_set = delset;
      upd_set = updset;
    }

    public void run()
    {
      boolean updated = false;
      TWGTableModel mod = probmgr_table_panel.getOurTableModel();
      int i, j, ind, col;
      // Rows are found by their Long object ID, and IDs without a row are skipped.
      for (i = 0; i < del_set.Length(); i++)
      {
        ind = mod.getRowIndex(new Long(del_set.GetValue(i)));
        if (ind != -1)
        {
          mod.removeRow(ind);
          updated = true;
        }
      }
      long[] keys = upd_set.GetAllKeys();
      Vector addrowkeys = null, addrowd = null;
      for (i = 0; i < keys.length; i++)
      {
        RowData rd = (RowData) upd_set.FindObject(keys[i]);
        Long k;

        // A notes dialog showing a report whose row changed is asked to refresh its notes. The
        // inner loop stops at the first such dialog.
        for (j = 0; j < view_notes_dialogs.size(); j++)
        {
          TWGViewProbRptNotesDialog dlg = (TWGViewProbRptNotesDialog) view_notes_dialogs
                  .elementAt(j);
          TWGConProblemReport rpt = dlg.getProblemReport();
          if (rpt != null && rpt.ObjectID() == keys[i])
          {
            dlg.updateNotesRequest();
            break;
          }
        }

        k = new Long(keys[i]);
        ind = mod.getRowIndex(k);
        // Cells are compared column by column and only differing values are written. A report
        // whose state alone changed costs a single setValueAt.
        if (ind != -1)
        {
          for (j = 0; j < rd.data.length; j++)
          {
            Object v = mod.getValueAt(ind, j);
            if (!v.equals(rd.data[j]))
            {
              mod.setValueAt(rd.data[j], ind, j);
              updated = true;
            }
          }
        } else
        {
          // New rows are gathered as key and row-Vector pairs and added together after the loop.
          if (addrowkeys == null)
            addrowkeys = new Vector();
          if (addrowd == null)
            addrowd = new Vector();
          addrowkeys.addElement(k);
          Vector rowd = new Vector(rd.data.length);
          for (col = 0; col < rd.data.length; col++)
            rowd.addElement(rd.data[col]);
          addrowd.addElement(rowd);
          updated = true;
        }
      }
      if (addrowkeys != null)
        mod.addRows(addrowkeys, addrowd);

      // The first run after a report set is requested stops the indicator that CommandComplete or
      // BeginNotificationSet left running.
      if (is_receiving_data)
      {
        stopIndicator();
        is_receiving_data = false;
      }

      // Menu states are recomputed only after a real change, but the problem count and details
      // panel are refreshed on every run.
      if (updated)
        probmgr_table_panel.recomputeMenuStates();
      probmgr_table_panel.updateProblemCount();
      probmgr_details_panel.updateContents();
    }
  }

  // TWGConObjectListener Section.
  public void BeginNotificationSet()
  {
    // Start of a notification batch, under accum_sem. It picks up the report set object once it
    // appears locally. It then finds IDs that entered the result set since prev_obj_set and builds
    // their rows, and retries IDs whose report objects were missing before.
    synchronized (accum_sem)
    {
      // Happens when CommandComplete saw only the ID of a new report set. Finding the object here
      // stops the indicator that was started for it.
      if ((our_report_set_id != 0) && (our_report_set == null))
      {
        our_report_set = (TWGConProblemReportSet) TWGConObject
                .FindObject(our_report_set_id);
        if (our_report_set != null)
        {
          stopIndicator();
        }
      }

      if (our_report_set != null)
        collecting_data = true;

      if (collecting_data && (our_report_set != null))
      {
        // Runs only once collecting_data is true, and that flag is set only after our_report_set
        // was found non-null. collecting_data is never cleared, and a filter switch can reset
        // our_report_set to null, so it is checked here as well.
        if (!our_report_set.getResultSet().equals(prev_obj_set))
        {
          // New IDs are the result set minus prev_obj_set. With prev {1, 2, 3} and result {2, 3,
          // 4}, only 4 is processed. IDs whose report object is not yet local wait in
          // missing_probs.
          LongValueSet new_obj = new LongValueSet(our_report_set
                  .getResultSet());
          new_obj.DifferenceSet(prev_obj_set);
          for (int i = 0; i < new_obj.Length(); i++)
          {
            long oid = new_obj.GetValue(i);
            TWGConObject o = TWGConObject.FindObject(oid);
            if (o != null && o instanceof TWGConProblemReport)
              accumulateObjectData((TWGConProblemReport) o);
            else
              missing_probs.InsertValue(oid);
          }
        }

        // Missing IDs that left the result set are dropped first. The index moves only when an ID
        // is still missing, because a found ID is removed from the set and the next one shifts
        // down. With {5, 8, 9} and 8 found, the set becomes {5, 9} and index 1 is checked again,
        // now holding 9.
        if (missing_probs.Length() > 0)
        {
          missing_probs.IntersectSet(our_report_set.getResultSet());
          for (int i = 0; i < missing_probs.Length();)
          {
            long oid = missing_probs.GetValue(i);
            TWGConObject o = TWGConObject.FindObject(oid);
            if (o != null && o instanceof TWGConProblemReport)
              accumulateObjectData((TWGConProblemReport) o); // removes it from the set
            else
              i++;
          }
        }
      }
    }
  }

  /**
   * Deletions need no work here, because EndNotificationSet finds removed reports by comparing
   * result sets.
   */
  public void DeleteObjectNotify(long oid)
  {
  }

  public void CreateObjectNotify(TWGConObject obj)
  {
    // The field is read once into a local, so the null check and the lookup use the same report
    // set even if CommandComplete swaps it meanwhile. Only reports in that set's current results
    // get rows.
    TWGConProblemReportSet rs = our_report_set;
    if (collecting_data && rs != null && obj instanceof TWGConProblemReport)
    {
      if (rs.getResultSet().Find(obj.ObjectID()) != -1)
      {
        accumulateObjectData((TWGConProblemReport) obj);
      }
    }
  }

  public void ModifiedObjectNotify(TWGConObject obj)
  {
    // Same rule as CreateObjectNotify for reports. A change to the filter catalog object also
    // rebuilds the filter tree.
    TWGConProblemReportSet rs = our_report_set;
    if (collecting_data && rs != null && obj instanceof TWGConProblemReport)
    {
      if (rs.getResultSet().Find(obj.ObjectID()) != -1)
      {
        accumulateObjectData((TWGConProblemReport) obj);
      }
    }
    if (obj instanceof TWGConProbMgrFilterCatalog)
    {
      refreshFilterTree();
    }
  }

  public void EndNotificationSet()
  {
    // Ends a notification batch. Rows of reports that left the result set are removed, IDs no
    // longer missing are dropped, pending rows are handed to the event thread, and the result set
    // is remembered for the next comparison.
    if (collecting_data)
    {
      // Deleted rows are prev_obj_set minus the current results: prev {1, 2, 3} and current {2, 3,
      // 4} give {1}. While a filter switch has left our_report_set null, every previous row is
      // deleted.
      LongValueSet delset = new LongValueSet(prev_obj_set);
      if (our_report_set != null)
        delset.DifferenceSet(our_report_set.getResultSet());
      missing_probs.DifferenceSet(delset);

      // Work is queued only when something changed. The current update_set goes to
      // UpdateTableWork, and a fresh table replaces it first, so later notifications never touch
      // the one being applied.
      if ((delset.Length() > 0) || (update_set.Count() > 0))
      {
        UpdateTableWork wrk = new UpdateTableWork(delset, update_set);
        update_set = new LongKeyTable(); // Create a new one, before we
        // start using the old.
        SwingUtilities.invokeLater(wrk);
      }

      // An empty set is stored while no report set is known, so the next set's reports all count
      // as new.
      if (our_report_set != null)
        prev_obj_set = new LongValueSet(our_report_set.getResultSet());
      else
        prev_obj_set = new LongValueSet();
    }
  }

  // Builds the table row for a problem report and queues it for the next
  // table update.
  private void accumulateObjectData(TWGConProblemReport po)
  {
    // Builds one table row for a report and stores it in update_set under the report's ID,
    // replacing any row already waiting for it. It also removes the ID from missing_probs. The row
    // has NUM_COLUMNS fixed cells followed by one cell per extra slot in extra_slot_ids order.
    Object[] dat = new Object[TWGProblemReportTablePanel.NUM_COLUMNS
            + extra_slot_ids.length];

    // Times are stored as Long milliseconds from the report's Date values.
    dat[TWGProblemReportTablePanel.COLUMN_INDEX_CREATE_TIME] = new Long(po
            .getProblemCreationTime().getTime());
    dat[TWGProblemReportTablePanel.COLUMN_INDEX_UPDATE_TIME] = new Long(po
            .getProblemUpdateTime().getTime());
    dat[TWGProblemReportTablePanel.COLUMN_INDEX_TITLE] = po
            .getProblemTitle();
    dat[TWGProblemReportTablePanel.COLUMN_INDEX_STATE] = new Integer(po
            .getProblemState());
    dat[TWGProblemReportTablePanel.COLUMN_INDEX_SEVERITY] = new Integer(po
            .getProblemSeverity());
    // The host column starts as the report's stored object name. It becomes a ProblemMO wrapper
    // when the managed object is found locally, which shows the object's current name instead.
    dat[TWGProblemReportTablePanel.COLUMN_INDEX_HOSTNAME] = (Object) po
            .getProblemManagedObjectName();
    if (po.getProblemManagedObjectID() != 0)
    {
      TWGConObject o = TWGConObject.FindObject(po
              .getProblemManagedObjectID());
      if (o != null && o instanceof TWGConManagedObject)
        dat[TWGProblemReportTablePanel.COLUMN_INDEX_HOSTNAME] = new ProblemMO(
                (TWGConManagedObject) o);
    }
    dat[TWGProblemReportTablePanel.COLUMN_INDEX_OWNER] = po
            .getProblemOwner();
    dat[TWGProblemReportTablePanel.COLUMN_INDEX_TYPE] = po
            .getProblemType();
    dat[TWGProblemReportTablePanel.COLUMN_INDEX_PROBLEM_ID] = po
            .getProblemID();
    // Slot cells follow the fixed columns in display order, with "" for a slot the report lacks.
    // With NUM_COLUMNS fixed cells, slot i sits at index NUM_COLUMNS + i.
    for (int i = 0; i < extra_slot_ids.length; i++)
    {
      Object val = po.getSlotValueByID(extra_slot_ids[i]);
      if (val == null)
        val = "";
      dat[TWGProblemReportTablePanel.NUM_COLUMNS + i] = val;
    }
    RowData rd = new RowData(po.ObjectID(), dat);
    update_set.InsertObject(po.ObjectID(), rd);
    missing_probs.RemoveValue(po.ObjectID());
  }

  /**
   * A row's cells plus the report's object ID. UpdateTableWork reads the cells through upd_set.
   */
  private static class RowData
  {
    Object[] data;

    long obj_id;

    RowData(long id, Object[] dat)
    {
      data = dat;
      obj_id = id;
    }
  }

  public void setMenuAndButtonStates(boolean do_open, boolean do_ack,
          boolean do_resolve, boolean do_delete, boolean do_cancel,
          boolean do_reopen, boolean do_selectall, boolean do_deselectall,
          boolean do_assign_owner, boolean do_view)
  {
    // Each enable flag is ANDed with the user's privilege: open with OpenProblem, delete with
    // DelProblem, and the other changes with ModifyProblem. Null checks skip widgets not yet built
    // or already cleared by cleanup. The details panel is refreshed at the end.
    boolean open_rpt = TWGConUser
            .currentHasPrivilege("ProbMgr.OpenProblem");
    boolean mod_rpt = TWGConUser
            .currentHasPrivilege("ProbMgr.ModifyProblem");
    boolean del_rpt = TWGConUser.currentHasPrivilege("ProbMgr.DelProblem");

    if (delete_menuitem != null)
      delete_menuitem.setEnabled(do_delete && del_rpt);
    if (delete_cmenuitem != null)
      delete_cmenuitem.setEnabled(do_delete && del_rpt);
    if (delete_button != null)
      delete_button.setEnabled(do_delete && del_rpt);

    if (ack_menuitem != null)
      ack_menuitem.setEnabled(do_ack && mod_rpt);
    if (ack_cmenuitem != null)
      ack_cmenuitem.setEnabled(do_ack && mod_rpt);
    if (ack_button != null)
      ack_button.setEnabled(do_ack && mod_rpt);

    if (assign_owner_menuitem != null)
      assign_owner_menuitem.setEnabled(do_assign_owner && mod_rpt);
    if (assign_owner_cmenuitem != null)
      assign_owner_cmenuitem.setEnabled(do_assign_owner && mod_rpt);
    if (assign_owner_button != null)
      assign_owner_button.setEnabled(do_assign_owner && mod_rpt);

    if (resolve_menuitem != null)
      resolve_menuitem.setEnabled(do_resolve && mod_rpt);
    if (resolve_cmenuitem != null)
      resolve_cmenuitem.setEnabled(do_resolve && mod_rpt);
    if (resolve_button != null)
      resolve_button.setEnabled(do_resolve && mod_rpt);

    if (cancel_menuitem != null)
      cancel_menuitem.setEnabled(do_cancel && mod_rpt);
    if (cancel_cmenuitem != null)
      cancel_cmenuitem.setEnabled(do_cancel && mod_rpt);
    if (cancel_button != null)
      cancel_button.setEnabled(do_cancel && mod_rpt);

    if (reopen_menuitem != null)
      reopen_menuitem.setEnabled(do_reopen && mod_rpt);
    if (reopen_cmenuitem != null)
      reopen_cmenuitem.setEnabled(do_reopen && mod_rpt);
    if (reopen_button != null)
      reopen_button.setEnabled(do_reopen && mod_rpt);

    if (open_menuitem != null)
      open_menuitem.setEnabled(do_open && open_rpt);
    if (open_button != null)
      open_button.setEnabled(do_open && open_rpt);

    // Viewing notes depends on do_view alone and needs no privilege.
    if (viewnotes_menuitem != null)
      viewnotes_menuitem.setEnabled(do_view);
    if (viewnotes_cmenuitem != null)
      viewnotes_cmenuitem.setEnabled(do_view);

    // Adding notes, changing severity and the slot-change items follow do_deselectall with
    // ModifyProblem. Changing text follows do_view instead.
    if (addnotes_menuitem != null)
      addnotes_menuitem.setEnabled(do_deselectall && mod_rpt);
    if (addnotes_cmenuitem != null)
      addnotes_cmenuitem.setEnabled(do_deselectall && mod_rpt);

    if (chgsev_menuitem != null)
      chgsev_menuitem.setEnabled(do_deselectall && mod_rpt);
    if (chgsev_cmenuitem != null)
      chgsev_cmenuitem.setEnabled(do_deselectall && mod_rpt);

    if (chgtxt_menuitem != null)
      chgtxt_menuitem.setEnabled(do_view && mod_rpt);
    if (chgtxt_cmenuitem != null)
      chgtxt_cmenuitem.setEnabled(do_view && mod_rpt);

    // Both slot item arrays are enabled from the same flags as adding notes.
    for (int i = 0; (extra_slot_menu != null) && (i < extra_slot_menu.length); i++)
    {
      extra_slot_menu[i].setEnabled(do_deselectall && mod_rpt);
    }
    for (int i = 0; (extra_slot_cmenu != null) && (i < extra_slot_cmenu.length); i++)
    {
      extra_slot_cmenu[i].setEnabled(do_deselectall && mod_rpt);
    }

    if (selectall_menuitem != null)
      selectall_menuitem.setEnabled(do_selectall);

    if (deselectall_menuitem != null)
      deselectall_menuitem.setEnabled(do_deselectall);

    // The add/drop column items depend only on slot counts. Drop needs at least one extra column,
    // and add needs a known slot not yet shown.
    if (dropdetailslot_cmenuitem != null)
      dropdetailslot_cmenuitem.setEnabled(extra_slot_ids.length > 0);

    if (adddetailslot_cmenuitem != null)
      adddetailslot_cmenuitem
              .setEnabled(TWGConProbMgrFilterCatalog.numKnownSlots() > extra_slot_ids.length);

    // Called on every state change and reads probmgr_details_panel without a null check, so the
    // details panel must exist when this runs.
    probmgr_details_panel.updateContents();

  }

  /**
   * An update command that also carries a display title, which CommandComplete uses for the
   * success and error dialogs.
   */
  private static class UpdateProblemAttributeCommands extends
          UpdateProblemReportCmd
  {
    private String title_string;

    UpdateProblemAttributeCommands(String title, long[] targets, int note_type)
    {
      super(targets, note_type);
      // The timeout is set to 60000, in SetTimeOut's units, for every attribute update this view
      // sends.
      SetTimeOut(60000);
      title_string = title;
    }

    public String getTitle()
    {
      return title_string;
    }
  }

  // Wrapper holding the name, id and object id of a filter catalog entry.
  private final class FilterData
  {
    /**
     * Filter tree nodes carry one of these as their user object.
     */
    private String name;
    private String id;
    private long objectID;
    
    public FilterData(String name, String id, long objectID)
    {
      this.name = name;
      this.id = id;
      this.objectID = objectID;
    }

    /**
     * Copies a catalog entry's name, ID and object ID at the given index. A node keeps these
     * values until refreshFilterTree runs again.
     */
    public FilterData(int index)
    {
      name = TWGConProbMgrFilterCatalog.getDefFilterName(index);
      id = TWGConProbMgrFilterCatalog.getDefFilterID(index);
      objectID = TWGConProbMgrFilterCatalog.getDefFilterObjectID(index);
    }

    /**
     * Compares object IDs only. Its parameter type is FilterData, so it overloads Object.equals
     * rather than overriding it, and collections that call equals(Object) still compare by
     * identity.
     */
    public boolean equals(FilterData fd)
    {
      if (fd.objectID == objectID)
        return true;
      else
        return false;
    }

    public String getName()
    {
      return name;
    }

    public void setName(String newName)
    {
      name = newName;
    }

    public String getID()
    {
      return id;
    }

    public long getObjectID()
    {
      return objectID;
    }

    public String toString()
    {
      StringBuffer sb = new StringBuffer();
      sb.append("FilterData name=");
      sb.append(name);
      sb.append(", id=");
      sb.append(id);
      sb.append(", objectID=");
      sb.append(objectID);
      return sb.toString();
    }
  }
  
  /**
   * An input dialog that returns null when the user cancels or closes it. It returns the typed
   * String when selvalues is null, and otherwise the chosen element of selvalues. The JOptionPane
   * is built by hand so selectInitialValue can be called after the dialog exists.
   */
  public static Object fixedShowInputDialog(Component task_frame, 
                   Object msg,
                   String title,
                   int msgtype,
                   Icon icon,
                   Object[] selvalues,
                   Object initsel)
  {
    JOptionPane pane = new JOptionPane(msg, msgtype,
            JOptionPane.OK_CANCEL_OPTION, icon, null, null);

    // With selvalues given, the pane offers a choice of those values instead of a text field,
    // starting at initsel.
    pane.setWantsInput(true);
    pane.setSelectionValues(selvalues);
    pane.setInitialSelectionValue(initsel);
    JDialog dialog = pane.createDialog(task_frame, title);

    //need to do this after the dialog has been created
    pane.selectInitialValue();

    dialog.show();

    // The call above blocks until the modal dialog closes, so the input value is final here.
    Object value = pane.getInputValue();

    // The input value stays UNINITIALIZED_VALUE unless the user confirmed, which is how cancel and
    // close become null.
    if (value == JOptionPane.UNINITIALIZED_VALUE)
      return null;
    return value;
  }
  
  //A simple wrapper around a MO that displays the name of the managed object
  static class ProblemMO
  {
    /**
     * The table's host cell can hold this wrapper instead of a plain name.
     */
    TWGConManagedObject mo;
    public ProblemMO(TWGConManagedObject m_o)
    {
      mo = m_o;
    }
    /**
     * Reads the managed object's name at each call, so the cell shows the object's current name.
     */
    public String toString()
    {
      return mo.getName();
    }
  }
}
