/*
 * Builds a filter tab of four problem-state check boxes plus an "any" box, loads its state from
 * the dialog's saved filter settings and writes it back as an array of indices. createPane must
 * run first, since it fills the label vector, the check box array and anyCB, which
 * actionPerformed, validateFilter and cleanup all use. The position of each label in stateListVec
 * is the index stored for it, so index 0 is open and 3 is cancelled. An empty index array means
 * "any state", both when stored and when read back.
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

public class TWGProbmgrFilterStatePane extends TWGProbmgrFilterDialogPane implements ActionListener
{
  private static final String ATTRIB_ID = "RptFilter.State";

  public TWGProbmgrFilterStatePane(TWGProbmgrFilterDialog dlg)
  {
    super(dlg);
  }

  public boolean init()
  {
    return true;
  }

  public JComponent createPane() {
    setLayout(new BorderLayout());

    stateListVec = new Vector();

    stateListVec.addElement(dlg.fetchNLSString("ProblemStateOpen"));
    stateListVec.addElement(dlg.fetchNLSString("ProblemStateAck"));
    stateListVec.addElement(dlg.fetchNLSString("ProblemStateResolved"));
    stateListVec.addElement(dlg.fetchNLSString("ProblemStateCancelled"));

    TWGIntegerArray states = null;
    if(dlg.getFilterSettings().size() > 0)
    {
      // The saved entry must be a TWGIntegerArray or null, or the cast fails.
      states = (TWGIntegerArray)(dlg.getFilterSettings().get("RptFilter.State"));
    }

    JPanel jp = new JPanel();
    jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));

    stateCheckBoxes = new JCheckBox[stateListVec.size()];

    for (int i = 0; i < stateListVec.size(); i++)
    {  
      stateCheckBoxes[i] = new JCheckBox((String)stateListVec.elementAt(i), false);
      jp.add(stateCheckBoxes[i]);
    }

    // Each saved value is used directly as a check box index, so it must lie in 0 to 3. A null or
    // empty array goes to the else branch.
    if((states != null) && (states.getLength() > 0))
    {
      for(int i = 0; i < states.getLength(); i++)
      {
        stateCheckBoxes[states.getValueAt(i)].setSelected(true);
      }
      anyCB = new JCheckBox(dlg.fetchNLSString("ProbAny"), false);
    }
    else
    {
      // With nothing saved, every state is shown checked and "any" is on, which is what
      // validateFilter's empty array reads back as.
      for(int i = 0; i < stateCheckBoxes.length; i++)
      {
        stateCheckBoxes[i].setSelected(true);
      }
      anyCB = new JCheckBox(dlg.fetchNLSString("ProbAny"), true);
    }

    jp.setBorder(new CompoundBorder(new EtchedBorder(),
    new EmptyBorder(35, 150, 15, 20)));
    add(BorderLayout.CENTER, jp);

    anyCB.setActionCommand("StateAny");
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
    return  dlg.fetchNLSString("ProbState");
  }

  /**
   * enable is the inverse of "any". When set is true the boxes are also reset: all checked when
   * disabled, all cleared when enabled, so the user starts from a blank choice.
   */
  private void enablePane(boolean enable, boolean set)
  {
    for(int i = 0; i < stateListVec.size(); i++)
    {
      if(set)  stateCheckBoxes[i].setSelected(!enable);
      stateCheckBoxes[i].setEnabled(enable);
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    if( e.getActionCommand() == "StateAny")
    {
      enablePane(!anyCB.isSelected(), true);
      dlg.setModified();
    }
  }

  /**
   * Returns null when the settings were stored, or a newline plus the tab label when no state is
   * chosen, for the dialog to report. For example, open and resolved checked with "any" off stores
   * the indices [0, 2].
   */
  public String validateFilter()
  {
    TWGIntegerArray states = new TWGIntegerArray();
    if(anyCB.isSelected())
    {
      dlg.setValue(ATTRIB_ID, states);
    }
    else
    {
      Vector stateVec = new Vector();
      int i;
      for(i = 0; i < stateCheckBoxes.length; i++)
      {
        if(stateCheckBoxes[i].isSelected())
        {
          stateVec.addElement(new Integer(i));
        }
      }
      // Even on this error an empty array is stored, which createPane would later read as "any".
      if(stateVec.size() <= 0)
      {
        dlg.setValue(ATTRIB_ID, states);
        return ("\n" + dlg.fetchNLSString("ProbState"));
      }
      else
      {
        states.setLength(stateVec.size());
        for(i = 0; i < stateVec.size(); i++)
        {
          states.setValueAt(i, (Integer)stateVec.elementAt(i));
        }
        dlg.setValue( ATTRIB_ID, states);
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
    stateListVec = null;
    if (anyCB != null) 
    {
      anyCB.removeActionListener(this);
      anyCB = null;
    }
    if (stateCheckBoxes != null)
    {
      for(int i=stateCheckBoxes.length-1;i>=0;i--)
      {
        stateCheckBoxes[i] = null;
      }
    }
  }

  /**
   * State labels in display order; their positions are the stored indices.
   */
  private Vector stateListVec = null;
  private JCheckBox anyCB = null;
  private JCheckBox[] stateCheckBoxes = null;
}
