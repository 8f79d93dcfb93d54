/*
 * Builds the last wizard page: a bold title, a separator, a description and a read-only,
 * word-wrapped text area inside a scroll pane, stacked in one GridBag column. Each component is
 * created lazily by its getter from localized text supplied by the EAPWizFrame passed in, so that
 * frame must answer getString before construction. setItemContents fills the text area from the
 * five EAPWizSummary.CONTENTS slots as they stand at call time, so it must run after the other
 * pages have stored their entries. getPreferredSize scales the page with the plain font's height.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class EAPWizSummaryPanel extends TWGPanel
{ 

  /**
   * Source of all localized strings; set once in the constructor and dereferenced by every lazy
   * getter.
   */
  private EAPWizFrame wiz = null;
  private JLabel placeHolderBottom = null;
  private JLabel titleLabel = null;
  private TWGTextAreaLabel description = null;
  private JTextArea summary = null;
  private JButton testPlan = null;

  public EAPWizSummaryPanel(EAPWizFrame wiz)
  {
    this.wiz = wiz;
    this.setLayout(new GridBagLayout());
    GridBagConstraints con = new GridBagConstraints();

    con.gridx = 0;
    con.gridy = 0;
    con.fill = GridBagConstraints.HORIZONTAL;
    con.anchor = GridBagConstraints.WEST;
    // Every row shares weightx 0.1 and horizontal fill; any nonzero weight lets the column absorb
    // extra width.
    con.weightx = 0.1;
    con.insets = new Insets(10,10,5,10);
    this.add(getTitleLabel(), con);
    con.gridy++;

    con.insets = new Insets(0,10,5,10);
    this.add(new JSeparator(SwingConstants.HORIZONTAL),con);
    
    con.gridy++;
    con.insets = new Insets(5,10,5,10);
    this.add(getDescription(), con);

    con.gridy++;
    // BOTH lets the scroll pane grow in both directions, and the setting carries over to the
    // placeholder row below.
    con.fill = GridBagConstraints.BOTH;
    JScrollPane scroll = new JScrollPane(getSummary());
    scroll.setPreferredSize(new Dimension(500,360));
    this.add(scroll, con);
	
    con.gridy++;
    // Only the placeholder row gets vertical weight, so extra height goes to it and the rows above
    // stay packed at the top.
    con.weighty = 1.0;
    this.add(getPlaceHolderBottom(), con);
  }

   /**
    * This method initializes description
    * 
    * @return com.syrerio.twg.guilibs.TWGTextAreaLabel
    */
    
   public TWGTextAreaLabel getDescription() {
       if (description == null) {
           
           description = new TWGTextAreaLabel(wiz.getString("Summary.Description"));
           description.getAccessibleContext().setAccessibleName(wiz.getString("Summary.Description"));
           description.setBackground(TWGConsoleColor.getWhiteBackgroundColor());
       }
       return description;
   }

   /**
    * This method initializes titleLabel
    * 
    * @return javax.swing.JLabel
    */
    
   public JLabel getTitleLabel() {
       if (titleLabel == null) {
           
           titleLabel = new JLabel(wiz.getString("Summary"));
           titleLabel.setFont(NLSUtilities.getBoldFont());
           titleLabel.setForeground(TWGConsoleColor.getDarkGrayColor());
       }
       return titleLabel;
   }

  
  public javax.swing.JLabel getPlaceHolderBottom()
  {
    if (placeHolderBottom == null)
    {
      placeHolderBottom = new javax.swing.JLabel("   ");
      // A 50 by 1 size keeps the placeholder nearly invisible while still giving the last row a
      // cell to stretch.
      placeHolderBottom.setPreferredSize(new Dimension(50, 1));
    }
    return placeHolderBottom;
  }

  public JButton getTestPlan()
  {
    if(testPlan == null)
    {
      testPlan = new JButton(wiz.getString("Test.Plan"));
    }
    return testPlan;
  }

  public void setItemContents()
  {
    // Each line is a localized label, a tab, then the stored value; the name line is followed by a
    // blank line and the last entry has no newline. String concatenation prints a null slot as
    // "null".
    String sum = wiz.getString("Name.Label") + "\t" + 
      EAPWizSummary.CONTENTS[0] + "\n\n";
    sum += (wiz.getString("EventFilters") + "\t" + 
            EAPWizSummary.CONTENTS[1] + "\n");
    sum += (wiz.getString("Actions") + "\t" + 
            EAPWizSummary.CONTENTS[2] + "\n");
    sum += (wiz.getString("Systems") + "\t" + 
            EAPWizSummary.CONTENTS[3] + "\n");
    sum += (wiz.getString("Time.Frame") + "\t" + 
            EAPWizSummary.CONTENTS[4]);

    getSummary().setText(sum);
    // getSummary on the previous line guarantees the field is set before it is used directly; the
    // accessible description repeats the full text.
    summary.getAccessibleContext().setAccessibleDescription(sum);
  }

  public JTextArea getSummary()
  {
    if(summary == null)
    {
      summary = new JTextArea("")
      {
        // JTextComponent calls updateUI during construction and again on look-and-feel changes, so
        // these settings are reapplied whenever the UI delegate is replaced. Disabling the area
        // stops editing and focus, while a disabled colour equal to the foreground keeps the text
        // looking normal.
        public void updateUI()
        {
          super.updateUI();
          setLineWrap(true);
          setWrapStyleWord(true);
          setFont(NLSUtilities.getPlainFont());
          scrollRectToVisible(new Rectangle(10,10));
          setEditable(false);
					setDisabledTextColor(getForeground());
					setEnabled(false);
        }
      };
      // These repeat the override's settings after construction; read-only and disabled state come
      // only from updateUI.
      summary.setLineWrap(true);
      summary.setWrapStyleWord(true);
      summary.setFont(NLSUtilities.getPlainFont());
      summary.scrollRectToVisible(new Rectangle(10,10));
      summary.getAccessibleContext().setAccessibleName(wiz.getString("Summary"));
    }
    return summary;
  }
  
  public Dimension getPreferredSize()
  {
    FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
    Dimension dim = new Dimension(550,500);
    // Heights are compared in pixels: a 20-pixel font gives 700x650, a 32-pixel font 840x740, and
    // 17 or less keeps 550x500.
    if(fm.getHeight() > 30)
      dim = new Dimension(840,740);
    else if(fm.getHeight() > 17)
      dim = new Dimension(700,650);
    return dim;
  }

  public void setSummary(TWGTextAreaLabel label)
  { 
    // The given label replaces the field, so later getSummary and setItemContents calls work on
    // it; the scroll pane built in the constructor keeps the area it was given.
    summary = label;
    getSummary().scrollRectToVisible(new Rectangle(10,10));
  }
}
