package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGEventGUIUtil;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.TWGStringArray;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Abstract pane that edits one string-list filter attribute; subclasses name the attribute, the
 * tab and the combo choices. The list model is kept in the same order as sortset, which is keyed
 * by upper-cased value.
 */
public abstract class TWGProbmgrFilterStringListPane extends TWGProbmgrFilterDialogPane
implements ActionListener, ListSelectionListener {

    // Constructor.
    public TWGProbmgrFilterStringListPane(TWGProbmgrFilterDialog dlg) {
        super(dlg);
    }

    // Class abstract methods
    public abstract String getTabLabel();
    public abstract String getAttrId();
    /**
     * The returned set gets saved values added to it in createPane, so they also appear in the
     * combo box.
     */
    public abstract StringSortSet getChoices();

    /**
     This method defines the one-time initialization logic
     for the panel.
     */
    public boolean init() {
        return true;
    }

    /**
     This method creates a string list pane for the
     probmgr filter dialog.  It is used to set the filter values
     for this pane's attribute.

     @return JComponent to be displayed on notebook pane.
     */
    public JComponent createPane() {
        setLayout(new BorderLayout());
        StringSortSet choices = getChoices();

        // Create a listbox the user can use to display the filter
        // item values for each tab.
        list = new JList(new DefaultListModel());
        list.addListSelectionListener(this);

        // Create a modifiable scrolling list of currently selected
        // items and a combobox to add them to the list.
        DefaultListModel model = (DefaultListModel)list.getModel();
        TWGStringArray selectedStrings = null;
        // An empty settings map means a new filter with nothing saved, so the list starts empty
        // and "Any" starts checked.
        if (dlg.getFilterSettings().size() > 0) {
            selectedStrings = (TWGStringArray)dlg.getFilterSettings().get(getAttrId());
            if (selectedStrings != null) {
                //This is so when it appears selected in the listbox, it actually is.
                for (int i=0; i<selectedStrings.getLength(); i++) {
                    String s = selectedStrings.getValueAt(i);
                    // Inserting into sortset first and then asking for its position keeps the list
                    // sorted ignoring case. For example, with "b" stored, adding "A" lands at
                    // index 0.
                    sortset.InsertValue(s.toUpperCase(), s);
                    model.add(sortset.Find(s.toUpperCase()),s);
                    // Adds a saved value the choices lack, so a value that is no longer offered
                    // still shows in the combo.
                    if( choices.Find(s.toUpperCase()) == -1)//so combobox has original
                        choices.InsertValue(s.toUpperCase(),s);//values
                }
            }
        }
        JPanel jp = new JPanel();
        jp.setBorder(new EmptyBorder(15, 5, 15, 5));
        jp.setLayout(new GridLayout(1, 2));
        jp.add(new JScrollPane(list));

        combobox = new JComboBox();
        combobox.setEditable(editable);

        if (choices.Length() > 0) {
            // Selecting before the items are added shows the first choice as the editable text; on
            // a non-editable combo this may not stick until items exist.
            combobox.setSelectedItem((String)choices.GetObject(0));
            for (int i=0;i<choices.Length(); i++){
                combobox.addItem((String)choices.GetObject(i));
            }
        }
        deleteButton = new JButton(dlg.fetchNLSString("ProbDelete"));
        deleteButton.setActionCommand("Delete");
        deleteButton.addActionListener(this);
        // Delete only makes sense once items exist, and enablePane below disables it again anyway
        // until a list selection is made.
        if ((selectedStrings == null) || (selectedStrings.getLength() <= 0)) {
            deleteButton.setEnabled(false);
        }
        addButton = new JButton(dlg.fetchNLSString("ProbAdd"));
        addButton.setActionCommand("Add");
        addButton.addActionListener(this);

        // Make the same size
        TWGEventGUIUtil.uniformButtons(deleteButton, addButton);

        JPanel jpb = new JPanel();
        jpb.setLayout(new FlowLayout());
        jpb.add(deleteButton);
        jpb.add(addButton);
        JPanel inputpanel = new JPanel();
        inputpanel.setLayout(new BoxLayout(inputpanel, BoxLayout.Y_AXIS));
        inputpanel.setBorder(new EmptyBorder(10, 10, 5, 15));
        inputpanel.add(combobox);
        jp.add(inputpanel);
        JPanel bigpanel = new JPanel();
        bigpanel.setLayout(new BoxLayout(bigpanel, BoxLayout.Y_AXIS));
        bigpanel.setBorder(new CompoundBorder(new EtchedBorder(),
                new EmptyBorder(0, 10, 0, 0)));
        bigpanel.add(jp);
        bigpanel.add(jpb);
        add("Center", bigpanel);

        // Create "Any" checkbox.
        if ((selectedStrings == null) || (selectedStrings.getLength() == 0)) {
            anyCB = new JCheckBox(dlg.fetchNLSString("ProbAny"), true);
        } else {
            anyCB = new JCheckBox(dlg.fetchNLSString("ProbAny"), false);
        }
        anyCB.setActionCommand("Any");
        anyCB.addActionListener(this);
        jp = new JPanel();
        jp.setLayout(new BorderLayout());
        jp.setBorder(new CompoundBorder(new EtchedBorder(),
                new EmptyBorder(0, 20, 0, 20)));
        jp.add("North", anyCB);
        add("West", jp);

        // Pane is enabled unless a checkbox is checked that indicates
        // the user does not want to set filter for this item.
        enablePane(!anyCB.isSelected());
        return this;
    }

    /**
     * Delete is always disabled here because nothing in the list is selected yet; valueChanged
     * turns it on again.
     */
    private void enablePane(boolean enable) {
        combobox.setEnabled(enable);
        addButton.setEnabled(enable);
        deleteButton.setEnabled(false);
    }

    // This allows the string lists to be editable.
    public void setComboEditable(boolean editable) {
        this.editable=editable;
    }

    /**
     This method handles the Delete, Add and Any actions of
     the string list pane.

     @param ae The action event.
     */
    public void actionPerformed(ActionEvent ae) {
        // Commands are compared with ==, which works because they are the same string literals set
        // with setActionCommand in this class.
        if (ae.getActionCommand() == "Delete") {
            int [] indices = list.getSelectedIndices();
            DefaultListModel model = (DefaultListModel)list.getModel();
            // Removes from the highest index down so that earlier removals do not shift the
            // indices still to be removed.
            for (int i=(indices.length-1) ; i >= 0; i--) {
                sortset.RemoveValue(((String)model.elementAt(indices[i])).toUpperCase());
                model.remove(indices[i]);
            }
            dlg.setModified();
            deleteButton.setEnabled(false);

        } else if (ae.getActionCommand() == "Add") {

            // Make sure selections are not null or blank and do not already
            // exist in the filter item's values list.
            String input = null;
            if (combobox.getSelectedItem() != null) {
                input = combobox.getSelectedItem().toString();
            }
            if ((input != null) && (input.trim().length() > 0)) {
                DefaultListModel model = (DefaultListModel)list.getModel();
                String [] names = new String [model.size()];
                for (int i=0; i < names.length; i++) {
                    names[i] = (String)model.getElementAt(i);

                }
                // The duplicate check is case-sensitive against the list, but sortset is keyed in
                // upper case. So "abc" after "ABC" is not rejected here; it replaces the same key
                // in sortset and is still added to the list.
                for (int i = 0; i < names.length; i++) {
                    if (input.trim().equals(names[i])) {
                        return;
                    }
                }
                sortset.InsertValue(input.trim().toUpperCase(), input.trim());
                model.add(sortset.Find(input.trim().toUpperCase()), input.trim());
                dlg.setModified();
            }
        }
        else if (ae.getActionCommand() == "Any") {
            enablePane(!anyCB.isSelected());
            dlg.setModified();
        }
    }

    //Listens to the list and enables/disables deleteButton when things are selected/deselected
    public void valueChanged(ListSelectionEvent e) {

        int [] indices = list.getSelectedIndices();
        if ((indices == null) || (indices.length == 0)) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
    }

    /**
     This method validates the inputs from the GUI.  This
     is done to validate the values inputted into the
     GUI before dialog completion.
     */
    public String validateFilter() {
        // An empty array stored for the attribute means "Any", that is, no restriction.
        TWGStringArray names = new TWGStringArray();

        // If user checked the "Any" checkbox, always set filter values
        // to an empty array.  This is an indicator to not use these filter
        // settings for this filter attribute.
        if (anyCB.isSelected()) {
            dlg.setValue(getAttrId(), names);
        }

        // Otherwise if user did not check "Any" for this filter
        // attribute, save each value the user selected for this
        // attribute.
        else {
            DefaultListModel model = (DefaultListModel)list.getModel();
            names.setLength(model.size());
            for (int i=0; i<names.getLength(); i++) {
                names.setValueAt(i, ((String)model.getElementAt(i)));
            }
            dlg.setValue(getAttrId(), names);

            // If this attribute has no values assigned, let the user know
            // to go back and fix this problem.
            if (model.size() == 0) {
                // A non-null result is the tab label, prefixed with a newline so the dialog can
                // list each unfinished tab on its own line.
                return ("\n" + getTabLabel());
            }

        }

        return null;
    }

    /**
     This method performs cleanup housekeeping functions for the
     probmgr filter dialog.
     */
    public void cleanup() {
        if (list != null) {
            list.removeListSelectionListener(this);
            list = null;
        }
        combobox = null;
        if (anyCB != null) {
            anyCB.removeActionListener(this);
            anyCB = null;
        }
        if (addButton != null) {
            addButton.removeActionListener(this);
            addButton = null;
        }
        if (deleteButton != null) {
            deleteButton.removeActionListener(this);
            deleteButton = null;
        }

        list = null;
        sortset = null;
    }

    // Attributes
    private JComboBox combobox = null;
    private JCheckBox anyCB = null;
    private JButton addButton = null;
    private JButton deleteButton = null;
    private JList list = null;
    private StringSortSet sortset = new StringSortSet();
    /**
     * Read only by createPane, so setComboEditable has to be called before createPane to take
     * effect.
     */
    private boolean editable=true;  // standard behavior - allows combo to have arbitrary input
}
