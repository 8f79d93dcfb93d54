/*
 * Builds a filter tab where the user collects slot id=value pairs in a list, seeded from saved
 * filter settings and written back as one id list plus one value array per id. createPane loads
 * known ids from TWGConProbMgrFilterCatalog and any saved pairs. It then lays out the list, an
 * editable id combo box, a value field, add and delete buttons and an "any" box. actionPerformed
 * edits the list, valueChanged ties the delete button to the list selection, and validateFilter
 * regroups the "id=value" items by id. The sortset field, keyed by each item in upper case,
 * decides where every item sits in the list and is kept in step with the list model.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGEventGUIUtil;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGStringArray;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TWGProbmgrFilterSlotPane extends TWGProbmgrFilterDialogPane implements ActionListener, ListSelectionListener
{
  private static final String SLOT_ID_ATTRIB_ID = "RptFilter.SlotIDList";
  private static final String SLOT_VAL_ATTRIB_ID = "RptFilter.SlotValues.";

  public TWGProbmgrFilterSlotPane(TWGProbmgrFilterDialog dlg)
  {
    super(dlg);
  }

  public boolean init()
  {
    return true;
  }

  public JComponent createPane() {
    setLayout(new BorderLayout());

    // Ids offered in the combo box; null ids from the catalog are skipped.
    StringValueSet slotids = new StringValueSet();
    int cnt = TWGConProbMgrFilterCatalog.numKnownSlots();
    int i;
        
    for(i=0; i<cnt; i++)
    {     
      String sid = TWGConProbMgrFilterCatalog.getKnownSlotID(i);
      if (sid != null) 	    slotids.InsertValue(sid);
    } 

    slotList = new JList(new DefaultListModel());
    slotList.addListSelectionListener(this);
    DefaultListModel model = (DefaultListModel)slotList.getModel();

    TWGStringArray selectedSlotIds = null;
        
    // Saved settings hold the id list under SLOT_ID_ATTRIB_ID and, for each id, its values under
    // SLOT_VAL_ATTRIB_ID followed by the id, in the same form validateFilter writes them.
    if(dlg.getFilterSettings().size() > 0)
    {    	
      selectedSlotIds = (TWGStringArray)(dlg.getFilterSettings().get(SLOT_ID_ATTRIB_ID));

      if (selectedSlotIds != null)
      {
        TWGStringArray selectedSlotVals = null;
        for (i=0; i<selectedSlotIds.getLength();i++) 
        {
          selectedSlotVals = (TWGStringArray)(dlg.getFilterSettings().get(SLOT_VAL_ATTRIB_ID+selectedSlotIds.getValueAt(i)));
        	if (selectedSlotVals != null)
          {
            for (int j=0; j<selectedSlotVals.getLength(); j++)
            {
              // For example, id "Port" with values "80" and "<undef>" gives the items "Port=80"
              // and "Port=<undef>".
              String listitem = selectedSlotIds.getValueAt(i) + "=" + selectedSlotVals.getValueAt(j);
              sortset.InsertValue(listitem.toUpperCase(), listitem);
              // The index Find returns for the new upper-case key is used as the list position, so
              // the list model keeps the same order as sortset.
              model.add(sortset.Find(listitem.toUpperCase()),listitem);
            }
            if (slotids.Find(selectedSlotIds.getValueAt(i)) == -1) slotids.InsertValue(selectedSlotIds.getValueAt(i));   // add it to the combo drop down menu incase it wasnt included in the preliminary list.
          } 
        }    	           
      }
    }

    slotidCombo = new JComboBox();
    slotidCombo.setEditable(true);
    if( slotids.Length() > 0) 
    {
      slotidCombo.setSelectedItem(slotids.GetValue(0));
      for (i=0; i<slotids.Length();i++)  slotidCombo.addItem(slotids.GetValue(i));
    }


    slotvalTextfield = new JTextField(10);

    // "Any" starts cleared only when the saved settings name at least one id.
    if((selectedSlotIds != null) && (selectedSlotIds.getLength() != 0))
    {
      anyCB = new JCheckBox(dlg.fetchNLSString("ProbAny"), false);
    }
    else
    {
      anyCB = new JCheckBox(dlg.fetchNLSString("ProbAny"), true);
    }

    slotsDelete = new JButton(dlg.fetchNLSString("ProbDelete"));
    slotsDelete.setActionCommand("DeleteSlot");
    slotsDelete.addActionListener(this);
    slotsAdd = new JButton(dlg.fetchNLSString("ProbAdd"));
    slotsAdd.setActionCommand("AddSlot");
    slotsAdd.addActionListener(this);

    TWGEventGUIUtil.uniformButtons( slotsDelete, slotsAdd);

    JPanel buttons = new JPanel();
    buttons.setBorder(new EmptyBorder(10, 0, 0, 0));
    buttons.setLayout(new FlowLayout());
    buttons.add(slotsDelete);
    buttons.add(slotsAdd);


    JPanel jp = new JPanel();
    jp.setBorder(new EmptyBorder(15, 5, 15, 5));
    jp.setLayout(new GridLayout(1,2));

    jp.add(new JScrollPane(slotList));

    JPanel inputpanel = new JPanel();
    inputpanel.setLayout(new BoxLayout(inputpanel, BoxLayout.Y_AXIS));
    inputpanel.setBorder(new EmptyBorder(10, 10, 5, 15));

    JPanel slotidcombopanel = new JPanel();
    slotidcombopanel.setBorder(new TitledBorder(dlg.fetchNLSString("ProbSlotId")));
    slotidcombopanel.add(slotidCombo);
    inputpanel.add(slotidcombopanel);

    JPanel slotvalpanel = new JPanel();
    slotvalpanel.setBorder(new TitledBorder(dlg.fetchNLSString("ProbSlotValue")));
    slotvalpanel.add(slotvalTextfield);
    inputpanel.add(slotvalpanel);


    jp.add(inputpanel);

    JPanel bigpanel = new JPanel();
    bigpanel.setLayout(new BoxLayout(bigpanel, BoxLayout.Y_AXIS));
    bigpanel.setBorder(new CompoundBorder(new EtchedBorder(),
        new EmptyBorder(0, 10, 0, 0)));
    bigpanel.add(jp);
    bigpanel.add(buttons);

    add(BorderLayout.CENTER, bigpanel);

    anyCB.setActionCommand("SlotAny");
    anyCB.addActionListener(this);

    jp = new JPanel();
    jp.setLayout(new BorderLayout());
    jp.setBorder(new CompoundBorder(new EtchedBorder(),
    new EmptyBorder(0, 20, 0, 20)));
    jp.add(BorderLayout.NORTH, anyCB);
    add(BorderLayout.WEST, jp);

    // With "any" on, the id, value and add controls start disabled.
    enablePane(!anyCB.isSelected());

    return this;
  }

  public String getTabLabel()
  {
    return dlg.fetchNLSString("ProbSlot");
  }

  /**
   * Toggles the input controls. The delete button is turned off in both cases and is only
   * re-enabled by valueChanged once list items are selected.
   */
  private void enablePane(boolean enable)
  {
    slotidCombo.setEnabled(enable);
    slotvalTextfield.setEnabled(enable);
    slotsAdd.setEnabled(enable);
    slotsDelete.setEnabled(false);
  }

  public void actionPerformed(ActionEvent e)
  {
    if( e.getActionCommand() == "DeleteSlot")
    {
      // Indices are removed from last to first so each removal leaves the lower indices still to
      // be removed valid. The matching upper-case key is dropped from sortset too, keeping both in
      // step.
      int [] indices = slotList.getSelectedIndices();
      DefaultListModel model = (DefaultListModel)slotList.getModel();
      for(int i=indices.length-1;i>=0;i--)
      {
        sortset.RemoveValue(((String)model.elementAt(indices[i])).toUpperCase());
        model.remove(indices[i]);
      }
      dlg.setModified();
      slotsDelete.setEnabled(false);

    }
    else if( e.getActionCommand() == "AddSlot")
    {
      // A missing or blank id is ignored and nothing changes.
      if ( (slotidCombo.getSelectedItem() != null) && !((String)slotidCombo.getSelectedItem()).trim().equals("") ) 
      {
        String sid = ((String)slotidCombo.getSelectedItem()).trim();
        boolean match = false;
        // The typed id is added to the combo box only if no existing entry matches it exactly,
        // case included.
        for (int i = 0; i < slotidCombo.getItemCount(); i++) 
        {
          if (sid.equals(slotidCombo.getItemAt(i).toString()))    
          {
            match = true;
            break;
          }
        }
        if (match == false) slotidCombo.addItem(sid);                    // add the new slot id to the slot id combo drop down menu

        String value = "";

        if ( (slotvalTextfield.getText() == null) || (slotvalTextfield.getText().trim().length() == 0) )  value += "<undef>";     // an empty value is stored as <undef>
        else value += slotvalTextfield.getText().trim();
        // For example, id " Port " with value " 80 " becomes "Port=80".
        String input = sid + "=" + value;


        DefaultListModel model = (DefaultListModel)slotList.getModel();
        String[] listitems = new String[model.size()];
        for (int i=0; i<listitems.length; i++) listitems[i] = (String)(model.getElementAt(i));
        
        // An exact duplicate of an existing item leaves the list unchanged and the dialog
        // unmarked.
        for (int i=0; i<listitems.length; i++)
        {
          if (input.equals(listitems[i]))
          {
            return;                                                  // return without adding the new slot id=value as this would be a duplication      
          }
        }

        // Same placement rule as in createPane: the item goes where its upper-case key falls in
        // sortset.
        sortset.InsertValue(input.toUpperCase(), input);
        model.add(sortset.Find(input.trim().toUpperCase()), input.trim());
        dlg.setModified();
      }
    }
    else if( e.getActionCommand() == "SlotAny")
    {
      // Only the controls are toggled; the list keeps its items.
      enablePane(!anyCB.isSelected());
      dlg.setModified();
    }
  }

  public void valueChanged(ListSelectionEvent e)
  {
    int[] indices = slotList.getSelectedIndices();
    if((indices == null) || (indices.length == 0))
    {
      slotsDelete.setEnabled(false);
    }
    else
    {
      slotsDelete.setEnabled(true);
    }
  }

  /**
   * Returns null once stored, or a newline plus the tab label when "any" is off and the list is
   * empty. In that case an empty id list is still stored.
   */
  public String validateFilter()
  {
    TWGStringArray sids = new TWGStringArray();
    if(anyCB.isSelected())
    {
      dlg.setValue(SLOT_ID_ATTRIB_ID, sids);
    }
    else
    {
      DefaultListModel model = (DefaultListModel)slotList.getModel();
      if( model.size()==0)
      {
        dlg.setValue(SLOT_ID_ATTRIB_ID, sids);
        return ("\n" + getTabLabel());
      }
      int i=0;
      TWGStringArray vals = null;
      StringSortSet stringset = null;
      stringset = new StringSortSet();
      Vector vec = new Vector();
      
      for (i=0; i<model.size(); i++)
      {
        System.out.println("adding to vec=" + model.getElementAt(i));
        vec.addElement(model.getElementAt(i));
      }
      // Each pass takes the first remaining item and splits it at the first '=', so a value may
      // itself contain '='. It then pulls every later item with the same id, compared
      // case-sensitively. For example, "A=1", "B=2", "A=3" yield ids [A, B] with values [1, 3] and
      // [2]. Ids keep the order of their first appearance.
      while (vec.size() != 0)
      {
        vals = new TWGStringArray();
        String listitem = (String)(vec.elementAt(0));
        System.out.println("listitem =" + listitem);
        int split = (listitem).indexOf('=');
        String sid = (listitem).substring(0,split);
        sids.appendValue(sid);
        vals.appendValue((listitem).substring(split+1));
        vec.removeElementAt(0);
        i=0;
        // i advances only when nothing was removed, because removing an item shifts the next one
        // into position i.
        while (i < vec.size())
        {
          listitem = (String)(vec.elementAt(i));
          split = (listitem).indexOf('=');
          String sid2 = (listitem).substring(0,split);
          if (sid.equals(sid2))
          {
            vals.appendValue((listitem).substring(split+1));
            vec.removeElementAt(i);
          }
          else
          {
            i++;
          }  
        }
        // stringset collects each values key with its array so that all of them are written after
        // the id list.
        stringset.InsertValue(SLOT_VAL_ATTRIB_ID+sid, vals);
        System.out.println("sids =" + sids);
        System.out.println("vals =" + vals);
      }


      dlg.setValue(SLOT_ID_ATTRIB_ID, sids);
      for (i=0; i<stringset.Length(); i++)
      {
        dlg.setValue(stringset.GetValue(i), (TWGStringArray)(stringset.GetObject(i)));      
      } 

    }
    return null;
  }

  /**
   * Detaches listeners and drops references so the pane's controls can be released.
   */
  public void cleanup()
  {
    if (slotList != null)
    {
      slotList.removeListSelectionListener(this);
      slotList = null;
    }
    if (slotidCombo != null) 
    {
      slotidCombo.removeActionListener(this);
      slotidCombo = null; 
    }
    if (slotsAdd != null) 
    {
      slotsAdd.removeActionListener(this);
      slotsAdd = null; 
    }
    if (slotsDelete != null) 
    {
      slotsDelete.removeActionListener(this);
      slotsDelete = null; 
    }
    if (anyCB != null) 
    {
      anyCB.removeActionListener(this);
      anyCB = null; 
    }

    slotvalTextfield = null;

    sortset = null;
  }

  private JList slotList = null;
  private JComboBox slotidCombo = null;
  private JTextField slotvalTextfield = null;
  private JButton slotsAdd = null;
  private JButton slotsDelete = null;
  private JCheckBox anyCB = null;

  /**
   * Keys are list items in upper case, values are the items as shown. The set is created with the
   * pane, not in createPane, and set to null by cleanup.
   */
  private StringSortSet sortset = new StringSortSet();
}
