package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.awt.Component;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;

/**
 * A spinner over a fixed list of strings, serialized with type code 2. The selection is stored as
 * one index into the list.
 */
public class TWGActionParmStringSpinner extends TWGActionParmListBox
{
    // string spinner constructor
    public TWGActionParmStringSpinner(int index,
            String label,
            String labelBundle,
            String sublabel,
            String sublabelBundle,
            String[] choices,
            String choicesBundle,
            int defaultChoice)
    {
        super(index, 2, label, labelBundle, sublabel, sublabelBundle, choices, choicesBundle, defaultChoice);
    }

    public TWGActionParmStringSpinner(TWGActionParmStringSpinner apss)
    {
        super(apss);
    }

    // Intel byte buffer constructors
    // construct object from buffer starting at zero
    public TWGActionParmStringSpinner(IntelByteBuffer buf)
    {
        super(buf, 2);
    }

    public Component getGuiComponent()
    {
        String[] items = this.getListOfItems();
        int defaultval = this.getSelected();
        JSpinner jsp = null;

        // if there are no defaults selected then pick the first element as
        // the initial value
        if (defaultval == -1)
        {
            // A selection of -1 means none, so the first item is shown. wasModified treats it the
            // same way.
            defaultval = 0;
        }

        // create the vector with the items
        Vector vals = new Vector();
        for (int i = 0; i < items.length; i++)
        {
            vals.add(items[i]);
        }

        // create a spinner model for a list of items needed for this component
        SpinnerListModel spinnerListModel = new SpinnerListModel(vals);
        // Index 0 is already the model's initial value, so only a later, in-range index is set
        // explicitly.
        if (defaultval > 0 && defaultval < vals.size())
        {
            spinnerListModel.setValue(vals.get(defaultval));
        }
        jsp = new JSpinner(spinnerListModel);

        // the label is used for both the accessible name and description
        if (jsp.getAccessibleContext() != null)
        {
            jsp.getAccessibleContext().setAccessibleName(this.getLabel(Locale.getDefault()));
            jsp.getAccessibleContext().setAccessibleDescription(this.getLabel(Locale.getDefault()));
        }

        return jsp;
    }

    public void saveValues(Component spinner)
    {
        JSpinner spin = (JSpinner) spinner;

        SpinnerListModel snm = (SpinnerListModel) spin.getModel();

        int[] selecteditems = new int[1];

        String[] vals = this.getListOfItems();

        String val = (String) snm.getValue();

        // The shown string is mapped back to its index by equality. If strings repeat, the first
        // match wins; if none match, the stored selection is left unchanged.
        for (int i = 0; i < vals.length; i++)
        {
            if (vals[i].equals(val))
            {
                selecteditems[0] = i;
                super.setSelectedItems(selecteditems);
                return;
            }
        }

    }

    public boolean wasModified(Component spinner)
    {
        JSpinner spin = (JSpinner) spinner;

        SpinnerListModel snm = (SpinnerListModel) spin.getModel();

        int[] selecteditems = new int[1];

        String[] vals = this.getListOfItems();

        int index = this.getSelected();

        // no selection means the first element was shown initially
        if (index == -1)
        {
            index = 0;
        }

        // This throws when the list is empty, because index 0 does not exist.
        String val = vals[index];

        String listval = (String) snm.getValue();

        if (val.equals(listval))
            return false;
        else
            return true;
    }

}
