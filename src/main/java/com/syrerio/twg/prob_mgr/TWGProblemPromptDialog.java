/*
 * A dialog that shows a read-only confirmation text, an optional single-line field when a prompt
 * name is given, and a multi-line comments area. The caller constructs it, then reads isOK,
 * getPromptValue and getComments. is_ok becomes true only on a dialog event of type 1.
 * verifyOnClose refuses to close while the prompt field is blank. Comments are returned as one
 * string value per non-empty line.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class TWGProblemPromptDialog extends TWGDialog implements UFDialogListener {

  private JTextArea confirm_label;
  private JLabel prompt_txt;
  private JTextField prompt_val;
  private TWGDialogPanel client;

  private ResourceBundle viewResources;

  private boolean is_ok = false;

  private JTextArea comments;
  private JScrollPane comments_scroll;
  private String conf_lbl;
  private String prmp_name;

  /**
   * buildView must run before the focus setup, because prompt_val exists only after populateClient
   * creates it. If no prompt name is given, focus goes to the comments area instead.
   */
  public TWGProblemPromptDialog(UFFrame parent, String title,
                                String confirm_lbl, String prompt_name) {
    super(parent, true);

    this.viewResources = ResourceBundle.getBundle("com.syrerio.twg.prob_mgr.ProbMgrNLS");

    this.conf_lbl = confirm_lbl;
    this.prmp_name = prompt_name;

    this.setTitle(title);

    addUFDialogListener( this );
    addClient(buildView());
    if (this.prompt_val != null) {
      setDefaultFocusComponent( this.prompt_val );
      this.prompt_val.requestFocus();
    }
    else {
      setDefaultFocusComponent( this.comments );
      this.comments.requestFocus();
    }
    center();
  }

  public JPanel buildView() {
    this.client = new TWGDialogPanel();
    populateClient();
    return this.client;
  }

  public void populateClient() {
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(3, 3, 3, 3);

    this.client.setLayout(gbl);

    this.client.setBorder(new EmptyBorder(10, 10, 10, 10));

    // A non-editable, non-opaque text area of 3 rows by 40 columns displays the confirmation text,
    // so it can span several lines.
    this.confirm_label = new JTextArea(3, 40);
    this.confirm_label.setEditable(false);
    this.confirm_label.setText(this.conf_lbl);
    this.confirm_label.setOpaque(false);

    // A null prompt name means no prompt row. prompt_val then stays null, and the other methods
    // use that to detect the case.
    if (this.prmp_name != null) {
      this.prompt_txt = new JLabel(this.prmp_name);
    }

    gbc.weightx = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.anchor = GridBagConstraints.WEST;
    gbl.setConstraints(this.confirm_label, gbc);
    this.client.add(this.confirm_label);

    if (this.prompt_txt != null) {
      gbc.weightx = 0;
      gbc.gridwidth = 1;
      gbc.anchor = GridBagConstraints.EAST;
      gbl.setConstraints(this.prompt_txt, gbc);
      this.client.add(this.prompt_txt);

      this.prompt_val = new JTextField(40);

      gbc.weightx = 1;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbl.setConstraints(this.prompt_val, gbc);
      this.client.add(this.prompt_val);

      // fill is reset so the comments label below is not stretched horizontally.
      gbc.fill = GridBagConstraints.NONE;
    }

    JLabel txt = new JLabel(this.viewResources.getString("ProblemCommentsLabel") + ":");
    txt.setOpaque(false);
    gbc.weightx = 0;
    gbc.gridwidth = 1;
    gbc.anchor = GridBagConstraints.NORTHEAST;
    gbl.setConstraints(txt, gbc);
    this.client.add(txt);

    this.comments_scroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                           JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    this.comments = new JTextArea(5, 40);

    // The comments scroll pane takes all remaining width and height, and it is the last component
    // in the grid.
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbl.setConstraints(this.comments_scroll, gbc);

    this.comments_scroll.setBorder(new BevelBorder(BevelBorder.LOWERED));
    this.comments_scroll.setViewportView(this.comments);
    this.comments_scroll.setPreferredSize(new Dimension(300, 100));

    this.client.add(this.comments_scroll);
    gbc.fill = GridBagConstraints.NONE;
  }

  /**
   * Only event type 1 sets is_ok. Other types leave it unchanged, and nothing resets it to false.
   */
  public void dialogEvent(UFDialogEvent evt) {
    if (evt.getType() == 1L) {
      this.is_ok = true;
    }
  }

  /**
   * Returns false while the prompt field is empty or whitespace-only, and moves focus back to it.
   * If there is no prompt field, it always returns true.
   */
  public boolean verifyOnClose() {
    // ensure the prompt value is non-empty
    if ((this.prompt_val != null) &&
         (this.prompt_val.getText().trim().length() == 0)) {
      this.setDefaultFocusComponent(this.prompt_val);
      this.prompt_val.requestFocus();

      // reject close request if value is empty
      return false;
    }

    return true;
  }

  public void pCleanUp() {
    removeUFDialogListener(this);
  }

  public boolean isOK() {
    return this.is_ok;
  }

  /**
   * Returns the raw, untrimmed text, or "" when there is no prompt field.
   */
  public String getPromptValue() {
    if (this.prompt_val != null) {
      return this.prompt_val.getText();
    }
    else {
      return "";
    }
  }

  public DataValue[] getComments() {
    String cmts = this.comments.getText();
    // StringTokenizer skips empty tokens, so blank lines are dropped. For example, "a\n\nb" yields
    // two values, "a" and "b". Empty text yields a zero-length array, and lines containing only
    // spaces are kept.
    StringTokenizer st = new StringTokenizer(cmts, "\n");

    Vect v = new Vect();

    while (st.hasMoreTokens()) {
      v.addElement(st.nextToken());
    }

    DataValue[] dv = new DataValue[v.size()];
    for (int i=0; i<v.size(); i++) {
      dv[i] = new TWGString((String)(v.elementAt(i)));
    }

    return dv;
  }

} // end class TWGProblemPromptDialog
