/*
 * Shows the problem report selected in a table panel as rows of bold keyword and value labels in a
 * scrolled grid, under a header label. There are ten fixed rows, followed by one row per detail
 * slot of the report. updateContents gets the selected ID from the table and looks up the object.
 * It rebuilds the grid through setDetailLayout only when the slot count changes, and otherwise
 * rewrites only the label texts that differ. setDetailLayout also rebuilds the color lists that
 * windowAttributesChanged reapplies. The constructor registers the panel for attribute changes,
 * and cleanup removes that registration.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.TWGDate;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public final class TWGProblemDetailsPanel extends JPanel implements WindowAttributeListener {

  private TWGProbMgrView probmgr_view;
  private TWGProbMgrTaskFrame probmgr_frame;
  private TWGProblemReportTablePanel probmgr_table;

  /**
   * Localized keyword names, indexed by the KEYWORD_INDEX_* constants. kfields and vfields are
   * parallel arrays of the same length, and each index is one fixed row.
   */
  private String[] base_kwds;
  private JScrollPane scrollpane;
  private JPanel details_panel;
  private ImageLabel hdrlabel;
  private JLabel[] kfields;
  private JLabel[] vfields;
  /**
   * Detail-slot rows start empty. updateContents compares det_labels.length with the report's slot
   * count to decide whether the grid must be rebuilt.
   */
  private JLabel[] det_labels = new JLabel[0];
  private JLabel[] det_values = new JLabel[0];
  /**
   * sev_str has six entries, and the last one is the fallback for out-of-range severities.
   * state_str has four entries.
   */
  private String[] sev_str, state_str;

  /**
   * The three color lists are rebuilt on every setDetailLayout call, so they always hold the
   * components currently in the grid.
   */
  private JComponent[] console_color_list;
  private JComponent[] panel_color_list;
  private ImageLabel[] header_color_list;

  private DateFormat timestamp_formatter = DateFormat.getDateTimeInstance(DateFormat.LONG,
                                                                          DateFormat.LONG);
  Font boldFont = null;

  /**
   * Each constant is a row position shared by base_kwds, kfields and vfields. The numeric order is
   * the top-to-bottom display order.
   */
  private static int KEYWORD_INDEX_PROBLEM_ID     = 0;
  private static int KEYWORD_INDEX_TITLE          = 1;
  private static int KEYWORD_INDEX_CREATE_TIME    = 2;
  private static int KEYWORD_INDEX_UPDATE_TIME    = 3;
  private static int KEYWORD_INDEX_TYPE           = 4;
  private static int KEYWORD_INDEX_RAW_TYPE       = 5;
  private static int KEYWORD_INDEX_SEVERITY       = 6;
  private static int KEYWORD_INDEX_STATE          = 7;
  private static int KEYWORD_INDEX_HOSTNAME       = 8;
  private static int KEYWORD_INDEX_OWNER          = 9;

  private static int BASE_KEYWORD_COUNT           = 10;

  public TWGProblemDetailsPanel(TWGProbMgrView view, TWGProbMgrTaskFrame frm,
                                TWGProblemReportTablePanel tab)
  {
    super();

    this.probmgr_view = view;
    this.probmgr_frame = frm;
    this.probmgr_table = tab;

    boldFont = NLSUtilities.getBoldFont();
    
    this.setLayout(new BorderLayout());

    this.base_kwds = new String[BASE_KEYWORD_COUNT];
    this.base_kwds[KEYWORD_INDEX_PROBLEM_ID] = frm.fetchNLSString("ProblemID");
    this.base_kwds[KEYWORD_INDEX_TITLE] = frm.fetchNLSString("ProbTitle");
    this.base_kwds[KEYWORD_INDEX_CREATE_TIME] = frm.fetchNLSString("ProbCreateTime");
    this.base_kwds[KEYWORD_INDEX_UPDATE_TIME] = frm.fetchNLSString("ProbLastUpdateTime");
    this.base_kwds[KEYWORD_INDEX_TYPE] = frm.fetchNLSString("ProbType");
    this.base_kwds[KEYWORD_INDEX_RAW_TYPE] = frm.fetchNLSString("ProbRawType");
    this.base_kwds[KEYWORD_INDEX_SEVERITY] = frm.fetchNLSString("ProbSev");
    this.base_kwds[KEYWORD_INDEX_STATE] = frm.fetchNLSString("ProbState");
    this.base_kwds[KEYWORD_INDEX_HOSTNAME] = frm.fetchNLSString("ProbHostName");
    this.base_kwds[KEYWORD_INDEX_OWNER] = frm.fetchNLSString("ProbOwner");
 
    // widen a two-digit year pattern to four digits
    if (this.timestamp_formatter instanceof SimpleDateFormat) {
       // A two-digit year "yy" becomes "yyyy" by splitting after its first 'y' and inserting "yy".
       // For example, "d/M/yy" gives index 4, s1 "d/M/y" and s2 "y", so the result is "d/M/yyyy".
       String fmt = ((SimpleDateFormat)this.timestamp_formatter).toPattern();
       if (fmt.indexOf("yyyy") == -1) {
         int index = fmt.indexOf("yy");
         if (index != -1) {
           String s1, s2;
           s1 = fmt.substring(0, index+1);
           s2 = fmt.substring(index+1);
           fmt = s1 + "yy" + s2;
           ((SimpleDateFormat)this.timestamp_formatter).applyPattern(fmt);
         }
       }
     }
     // Times in the value fields and in date-valued slots are shown in the JVM default time zone.
     this.timestamp_formatter.setTimeZone(TimeZone.getDefault());

    this.hdrlabel = new ImageLabel(frm.fetchNLSString("ProbMgrDetails"));
    this.hdrlabel.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );
    this.hdrlabel.setAlignmentX( .5f );
    this.hdrlabel.setFont(boldFont);
    
    this.add(hdrlabel, BorderLayout.NORTH);

    GridBagLayout gbl = new GridBagLayout();

    this.details_panel = new JPanel(gbl);
    this.scrollpane = new JScrollPane(details_panel);
    this.add(scrollpane, BorderLayout.CENTER);

    // Value labels start with empty text. updateContents relies on this, because a blank field
    // compared against new text counts as a change.
    this.kfields = new JLabel[BASE_KEYWORD_COUNT];
    this.vfields = new JLabel[BASE_KEYWORD_COUNT];

    for (int i=0; i<this.base_kwds.length; i++) {
      this.kfields[i] = new JLabel(this.base_kwds[i] + ":");
      this.kfields[i].setFont(boldFont);
      this.kfields[i].setHorizontalAlignment(SwingConstants.LEFT);
      this.vfields[i] = new JLabel("");
      this.vfields[i].setHorizontalAlignment(SwingConstants.LEFT);
      this.vfields[i].setFont(boldFont);
    }

    // This registration is undone in cleanup. Without that, the main GUI would keep a reference to
    // this panel.
    frm.getMainGUI().addWindowAttributeChangeListener(this);

    // Runs only after kfields, vfields, scrollpane and hdrlabel exist, because setDetailLayout
    // places and recolors them. It leaves zero detail rows.
    this.setDetailLayout(0);

    // The array positions are the severity codes accepted by getSeverityString, and index 5 is the
    // unknown fallback.
    this.sev_str = new String[6];
    this.sev_str[0] = frm.fetchNLSString("ProblemSevFatal");
    this.sev_str[1] = frm.fetchNLSString("ProblemSevCritical");
    this.sev_str[2] = frm.fetchNLSString("ProblemSevMinor");
    this.sev_str[3] = frm.fetchNLSString("ProblemSevWarning");
    this.sev_str[4] = frm.fetchNLSString("ProblemSevHarmless");
    this.sev_str[5] = frm.fetchNLSString("ProblemSevUnknown");

    this.state_str = new String[4];
    this.state_str[0] = frm.fetchNLSString("ProblemStateOpen");
    this.state_str[1] = frm.fetchNLSString("ProblemStateAck");
    this.state_str[2] = frm.fetchNLSString("ProblemStateResolved");
    this.state_str[3] = frm.fetchNLSString("ProblemStateCancelled");
  }

  /**
   * Clears the grid and re-adds every row. Each row is a keyword label anchored EAST with
   * gridwidth 1, then a value label with gridwidth RELATIVE, then an empty filler panel with
   * weightx 1 and gridwidth REMAINDER. The filler ends the row and takes the spare width. extras
   * needs one filler per row plus one final filler.
   */
  private void setDetailLayout(int num_slot) {
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout gbl = (GridBagLayout)this.details_panel.getLayout();

    JPanel[] extras = new JPanel[this.base_kwds.length + num_slot + 1];
    this.details_panel.removeAll();

    gbc.insets = new Insets(0, 5, 0, 5);

    for (int i=0; i<this.base_kwds.length; i++) {
      gbc.weightx = 0;
      gbc.gridwidth = 1;
      gbc.anchor = GridBagConstraints.EAST;
      gbl.setConstraints(this.kfields[i], gbc);
      this.details_panel.add(this.kfields[i]);
      gbc.weightx = 0;
      gbc.gridwidth = GridBagConstraints.RELATIVE;
      gbc.anchor = GridBagConstraints.WEST;
      gbl.setConstraints(this.vfields[i], gbc);
      this.details_panel.add(this.vfields[i]);
      extras[i] = new JPanel();
      gbc.weightx = 1;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbl.setConstraints(extras[i], gbc);
      this.details_panel.add(extras[i]);
    }

    // When growing, existing detail labels are kept and only the new positions get fresh labels.
    // For example, going from 2 to 5 slots copies 2 labels and creates 3.
    if (num_slot > this.det_labels.length) {
      JLabel[] ndl = new JLabel[num_slot];
      JLabel[] ndv = new JLabel[num_slot];

      System.arraycopy(this.det_labels, 0, ndl, 0, this.det_labels.length);
      System.arraycopy(this.det_values, 0, ndv, 0, this.det_values.length);

      for (int i=this.det_labels.length; i<num_slot; i++) {
        ndl[i] = new JLabel("");
        ndl[i].setFont(boldFont);
        ndl[i].setHorizontalAlignment(SwingConstants.LEFT);
        ndv[i] = new JLabel("");
        ndv[i].setHorizontalAlignment(SwingConstants.LEFT);
        ndv[i].setFont(boldFont);
      }

      this.det_labels = ndl;
      this.det_values = ndv;
    }
    else if (num_slot < this.det_labels.length) {
      JLabel[] ndl = new JLabel[num_slot];
      System.arraycopy(this.det_labels, 0, ndl, 0, ndl.length);
      JLabel[] ndv = new JLabel[num_slot];
      System.arraycopy(this.det_values, 0, ndv, 0, ndv.length);
      this.det_labels = ndl;
      this.det_values = ndv;
    }

    for (int i=0; i<num_slot; i++) {
      gbc.weightx = 0;
      gbc.gridwidth = 1;
      gbc.anchor = GridBagConstraints.EAST;
      gbl.setConstraints(this.det_labels[i], gbc);
      this.details_panel.add(this.det_labels[i]);
      gbc.weightx = 0;
      gbc.gridwidth = GridBagConstraints.RELATIVE;
      gbc.anchor = GridBagConstraints.WEST;
      gbl.setConstraints(this.det_values[i], gbc);
      this.details_panel.add(this.det_values[i]);
      extras[i+this.base_kwds.length] = new JPanel();
      gbc.weightx = 1;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbl.setConstraints(extras[i+this.base_kwds.length], gbc);
      this.details_panel.add(extras[i+ this.base_kwds.length]);
    }

    // The last filler gets weighty 1 and gridheight REMAINDER. It absorbs the leftover vertical
    // space, so the rows stay packed at the top of the scroll pane.
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    extras[this.base_kwds.length+num_slot] = new JPanel();
    gbl.setConstraints(extras[this.base_kwds.length+num_slot], gbc);
    this.details_panel.add(extras[this.base_kwds.length+num_slot]);

    this.console_color_list = new JComponent[1];
    this.console_color_list[0] = this.scrollpane;

    this.header_color_list = new ImageLabel[1];
    this.header_color_list[0] = this.hdrlabel;

    // The layout is details_panel at 0, then kfields, vfields, det_labels, det_values and extras.
    // With 3 slots the length is 1+10+10+3+3+14 = 41.
    this.panel_color_list = new JComponent[1 + this.kfields.length
                                           + this.vfields.length
                                           + this.det_labels.length
                                           + this.det_values.length
                                           + extras.length];
    this.panel_color_list[0] = this.details_panel;

    System.arraycopy(this.kfields, 0, this.panel_color_list, 1, this.kfields.length);
    System.arraycopy(this.vfields, 0, this.panel_color_list, 1 + this.kfields.length, this.vfields.length);
    System.arraycopy(this.det_labels, 0, this.panel_color_list, 1 + this.kfields.length + this.vfields.length,
                     this.det_labels.length);
    System.arraycopy(this.det_values, 0, this.panel_color_list, 1 + this.kfields.length + this.vfields.length
                     + this.det_labels.length, this.det_values.length);
    System.arraycopy(extras, 0, this.panel_color_list, 1 + this.kfields.length + this.vfields.length
                     + this.det_labels.length + this.det_values.length, extras.length);

    // Colors are applied immediately, so rows created by this rebuild match the current window
    // attributes.
    this.probmgr_frame.getMainGUI().getWindowAttributes().
              applyColors(this.console_color_list, this.header_color_list, this.panel_color_list);
  }

  /**
   * Any state code outside 0..3 is shown as "?".
   */
  public String getStateString(int stat) {
    if ((stat >= 0) && (stat < this.state_str.length)) {
      return this.state_str[stat];
    }

    return "?";
  }

  /**
   * Any severity outside 0..5, such as -1 or 6, maps to the unknown string at index 5.
   */
  public String getSeverityString(int sev) {
    if ((sev >= 0) && (sev < this.sev_str.length)) {
      return this.sev_str[sev];
    }

    return this.sev_str[5];
  }

  /**
   * Refreshes the labels from the current selection. did_update records whether any label or the
   * grid changed, so the panel is invalidated only when something actually differs.
   */
  public void updateContents() {
    boolean did_update = false;
    TWGConObject o = null;
    long id = 0;

    // With no table, id stays 0, and 0 is treated as "nothing selected".
    if (this.probmgr_table != null) {
      id = this.probmgr_table.getSelectedObjectID();
    }

    if (id != 0) {
      o = TWGConObject.FindObject(id);
    }

    if ((o != null) && (o instanceof TWGConProblemReport)) {
      TWGConProblemReport pr = (TWGConProblemReport)o;

      // The grid must be resized first, because the slot loop below indexes det_labels and
      // det_values by slot position.
      if (this.det_labels.length != pr.getNumDetailSlots()) {
        this.setDetailLayout(pr.getNumDetailSlots());
        did_update = true;
      }

      // Each field follows the same pattern: compare the current text with the new text and set it
      // only when they differ.
      if (!this.vfields[KEYWORD_INDEX_PROBLEM_ID].getText().equals(pr.getProblemID())) {
        this.vfields[KEYWORD_INDEX_PROBLEM_ID].setText(pr.getProblemID());
        did_update = true;
      }

      if (!this.vfields[KEYWORD_INDEX_TITLE].getText().equals(pr.getProblemTitle())) {
        this.vfields[KEYWORD_INDEX_TITLE].setText(pr.getProblemTitle());
        did_update = true;
      }

      String create_time = this.timestamp_formatter.format(pr.getProblemCreationTime());
      if (!this.vfields[KEYWORD_INDEX_CREATE_TIME].getText().equals(create_time)) {
        this.vfields[KEYWORD_INDEX_CREATE_TIME].setText(create_time);
        did_update = true;
      }

      String update_time = this.timestamp_formatter.format(pr.getProblemUpdateTime());
      if (!this.vfields[KEYWORD_INDEX_UPDATE_TIME].getText().equals(update_time)) {
        this.vfields[KEYWORD_INDEX_UPDATE_TIME].setText(update_time);
        did_update = true;
      }

      if (!this.vfields[KEYWORD_INDEX_TYPE].getText().equals(pr.getProblemType())) {
        this.vfields[KEYWORD_INDEX_TYPE].setText(pr.getProblemType());
        did_update = true;
      }

      if (!this.vfields[KEYWORD_INDEX_RAW_TYPE].getText().equals(pr.getProgrammaticProblemType())) {
        this.vfields[KEYWORD_INDEX_RAW_TYPE].setText(pr.getProgrammaticProblemType());
        did_update = true;
      }

      // The severity and state codes go through the lookup methods, so out-of-range codes show as
      // the unknown severity or as "?".
      if (!this.vfields[KEYWORD_INDEX_SEVERITY].getText().equals(this.getSeverityString(pr.getProblemSeverity()))) {
        this.vfields[KEYWORD_INDEX_SEVERITY].setText(this.getSeverityString(pr.getProblemSeverity()));
        did_update = true;
      }

      if (!this.vfields[KEYWORD_INDEX_STATE].getText().equals(this.getStateString(pr.getProblemState()))) {
        this.vfields[KEYWORD_INDEX_STATE].setText(this.getStateString(pr.getProblemState()));
        did_update = true;
      }

      String mo_name = pr.getBestProblemManagedObjectName();
      if (!this.vfields[KEYWORD_INDEX_HOSTNAME].getText().equals(mo_name)) {
        this.vfields[KEYWORD_INDEX_HOSTNAME].setText(mo_name);
        did_update = true;
      }

      if (!this.vfields[KEYWORD_INDEX_OWNER].getText().equals(pr.getProblemOwner())) {
        this.vfields[KEYWORD_INDEX_OWNER].setText(pr.getProblemOwner());
        did_update = true;
      }

      // Each slot label is the slot name, followed by "(id)" when the ID differs, then a colon.
      // Name "Disk" with ID "disk01" gives "Disk(disk01):". Name and ID both "cpu" gives "cpu:".
      for (int i=0; i<pr.getNumDetailSlots(); i++) {
        String lab = pr.getSlotName(i);
        String s_id = pr.getSlotID(i);

        if (!lab.equals(s_id)) {
          lab += "(" + s_id + ")";
        }

        lab += ":";

        DataValue val = pr.getSlotValue(i);

        if (!this.det_labels[i].getText().equals(lab)) {
          this.det_labels[i].setText(lab);
          did_update = true;
        }

        String strval;

        // Date-valued slots use the same formatter as the two timestamp rows. All other values use
        // their toString text.
        if (val instanceof TWGDate) {
          strval = this.timestamp_formatter.format(((TWGDate)val).getValue());
        }
        else {
          strval = val.toString();
        }

        if (!this.det_values[i].getText().equals(strval)) {
          this.det_values[i].setText(strval);
          did_update = true;
        }
      }
    }
    else {
      // With no report selected, the detail rows are removed and every value field is blanked. The
      // keyword labels stay visible.
      if (this.det_labels.length != 0) {
        this.setDetailLayout(0);
        did_update = true;
      }

      for (int i=0; i<this.vfields.length; i++) {
        if (!this.vfields[i].getText().equals("")) {
          this.vfields[i].setText("");
          did_update = true;
        }
      }
    }

    if (did_update) {
      this.invalidate();
    }
  }

  /**
   * Sets only the preferred and minimum sizes, which the parent's layout manager uses.
   */
  public void setSize(Dimension prefsize, Dimension minsize) {
    this.setPreferredSize( prefsize );
    this.setMinimumSize( minsize );
  }

  /**
   * Reads the new colors from the GUI that fired the event, which is cast to TWGMainGUI. They are
   * applied to the lists from the most recent setDetailLayout.
   */
  public void windowAttributesChanged( WindowAttributeEvent wae ) {
    TWGMainGUI twgMainGUI = (TWGMainGUI) wae.getSource();
    twgMainGUI.getWindowAttributes().applyColors(this.console_color_list, this.header_color_list,
                                                 this.panel_color_list );
    this.hdrlabel.invalidate();
    this.invalidate();
  }

  /**
   * The listener is removed first because this step needs probmgr_frame before it is nulled. After
   * cleanup, updateContents and setDetailLayout can no longer be used, since the frame and label
   * arrays are null.
   */
  public void cleanup() {
    this.probmgr_frame.getMainGUI().removeWindowAttributeChangeListener(this);

    this.probmgr_view = null;
    this.probmgr_frame = null;
    this.probmgr_table = null;

    this.base_kwds = null;
    this.scrollpane = null;
    this.hdrlabel = null;

    this.console_color_list = null;
    this.panel_color_list = null;
    this.header_color_list = null;

    this.kfields = null;
    this.vfields = null;
  }

  /**
   * Changes the table that the next updateContents reads the selection from. Passing null makes
   * the panel show the empty state.
   */
  void updateTable(TWGProblemReportTablePanel new_tab) {
    this.probmgr_table = new_tab;
  }
} // end class TWGProblemDetailsPanel
