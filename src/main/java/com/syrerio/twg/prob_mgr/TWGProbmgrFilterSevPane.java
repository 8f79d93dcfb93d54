/*
 * Builds a filter tab of six severity check boxes plus an "any" box, loads its state from the
 * dialog's saved filter settings and writes it back as an array of indices. createPane must run
 * first, since it fills the label vector, the check box array and anyCB, which actionPerformed,
 * validateFilter and cleanup all use. The position of each label in sevListVec is the index stored
 * for it, so index 0 is the fatal entry and 5 the unknown one. An empty index array means "any
 * severity", both when it is stored and when it is read back.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.libs.TWGIntegerArray;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class TWGProbmgrFilterSevPane extends TWGProbmgrFilterDialogPane implements ActionListener
{
  private static final String ATTRIB_ID = "RptFilter.Severity";

  public TWGProbmgrFilterSevPane(TWGProbmgrFilterDialog dlg)
  {
    super(dlg);
  }

  public boolean init()
  {
    return true;
  }

  public JComponent createPane() {
    setLayout(new BorderLayout());

    sevListVec = new Vector();

    sevListVec.addElement(dlg.fetchNLSString("ProblemSevFatal"));
    sevListVec.addElement(dlg.fetchNLSString("ProblemSevCritical"));
    sevListVec.addElement(dlg.fetchNLSString("ProblemSevMinor"));
    sevListVec.addElement(dlg.fetchNLSString("ProblemSevWarning"));
    sevListVec.addElement(dlg.fetchNLSString("ProblemSevHarmless"));
    sevListVec.addElement(dlg.fetchNLSString("ProblemSevUnknown"));

    TWGIntegerArray sevs = null;
    if(dlg.getFilterSettings().size() > 0)
    {
      // The saved entry must be a TWGIntegerArray or null, or the cast fails.
      sevs = (TWGIntegerArray)(dlg.getFilterSettings().get("RptFilter.Severity"));
    }

    JPanel jp = new JPanel();
    jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));

    sevCheckBoxes = new JCheckBox[sevListVec.size()];

    for (int i = 0; i < sevListVec.size(); i++)
    {  
      sevCheckBoxes[i] = new JCheckBox((String)sevListVec.elementAt(i), false);
      jp.add(sevCheckBoxes[i]);
    }

    // Each saved value is used directly as a check box index, so it must lie in 0 to 5. A null or
    // empty array goes to the else branch.
    if((sevs != null) && (sevs.getLength() > 0))
    {
      for(int i = 0; i < sevs.getLength(); i++)
      {
        sevCheckBoxes[sevs.getValueAt(i)].setSelected(true);
      }
      anyCB = new JCheckBox(dlg.fetchNLSString("ProbAny"), false);
    }
    else
    {
      // With nothing saved, every severity is shown checked and "any" is on, which is what
      // validateFilter's empty array reads back as.
      for(int i = 0; i < sevCheckBoxes.length; i++)
      {
        sevCheckBoxes[i].setSelected(true);
      }
      anyCB = new JCheckBox(dlg.fetchNLSString("ProbAny"), true);
    }

    jp.setBorder(new CompoundBorder(new EtchedBorder(),
    new EmptyBorder(35, 150, 15, 20)));
    add(BorderLayout.CENTER, jp);

    anyCB.setActionCommand("SevAny");
    anyCB.addActionListener(this);

    jp = new JPanel();
    jp.setLayout(new BorderLayout());
    jp.setBorder(new CompoundBorder(new EtchedBorder(),
    new EmptyBorder(0, 20, 0, 20)));
    jp.add(BorderLayout.NORTH, anyCB);
    add(BorderLayout.WEST, jp);

    // Passing false for set keeps the selections made above, so with "any" on the boxes are only
    // disabled.
    enablePane(!anyCB.isSelected(), false);
    return this;
  }
  public String getTabLabel()
  {
    return dlg.fetchNLSString("ProbSev");
  }
  /**
   * enable is the inverse of "any". When set is true the boxes are also reset: all checked when
   * disabled, all cleared when enabled, so the user starts from a blank choice.
   */
  private void enablePane(boolean enable, boolean set)
  {
    for(int i = 0; i < sevListVec.size(); i++)
    {
      if(set)  sevCheckBoxes[i].setSelected(!enable);
      sevCheckBoxes[i].setEnabled(enable);
    }
  }
  public void actionPerformed(ActionEvent e)
  {
    if( e.getActionCommand() == "SevAny")
    {
      enablePane(!anyCB.isSelected(), true);
      dlg.setModified();
    }
  }

  /**
   * Returns null when the settings were stored, or a newline plus the tab label when no severity
   * is chosen, for the dialog to report. For example, fatal and minor checked with "any" off
   * stores the indices [0, 2].
   */
  public String validateFilter()
  {
    TWGIntegerArray sevs = new TWGIntegerArray();
    if(anyCB.isSelected())
    {
      dlg.setValue(ATTRIB_ID, sevs);
    }
    else
    {
      Vector sevVec = new Vector();
      int i;
      for(i = 0; i < sevCheckBoxes.length; i++)
      {
        if(sevCheckBoxes[i].isSelected())
        {
          sevVec.addElement(new Integer(i));
        }
      }
      // Even on this error an empty array is stored, which createPane would later read as "any".
      if(sevVec.size() <= 0)
      {
        dlg.setValue(ATTRIB_ID, sevs);
        return ("\n" + dlg.fetchNLSString("ProbSev"));
      }
      else
      {
        sevs.setLength(sevVec.size());
        for(i = 0; i < sevVec.size(); i++)
        {
          sevs.setValueAt(i, (Integer)sevVec.elementAt(i));
        }
        dlg.setValue( ATTRIB_ID, sevs);
      }
    }
    return null;
  }

  /**
   * Detaches the listener and drops references so the pane can be released. createPane must run
   * again before the pane is used.
   */
  public void cleanup()
  {
    sevListVec = null;
    if (anyCB != null) 
    {
      anyCB.removeActionListener(this);
      anyCB = null;
    }
    if (sevCheckBoxes != null)
    {
      for(int i=sevCheckBoxes.length-1;i>=0;i--)
      {
        sevCheckBoxes[i] = null;
      }
    }
  }

  /**
   * Severity labels in display order; their positions are the stored indices.
   */
  private Vector sevListVec = null;
  private JCheckBox anyCB = null;
  private JCheckBox[] sevCheckBoxes = null;
}
