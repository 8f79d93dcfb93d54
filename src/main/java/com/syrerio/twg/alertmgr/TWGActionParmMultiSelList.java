package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.border.BevelBorder;

/**
 * A list box that allows several selections, serialized with type code 6.
 */
public class TWGActionParmMultiSelList extends TWGActionParmListBox
{
    public TWGActionParmMultiSelList(int index,
            String label,
            String labelBundle,
            String sublabel,
            String sublabelBundle,
            String[] choices,
            String choicesBundle)
    {
        super(index, 6, label, labelBundle, sublabel, sublabelBundle, choices, choicesBundle);
    }

    public TWGActionParmMultiSelList(int index,
            String label,
            String labelBundle,
            String sublabel,
            String sublabelBundle,
            String[] choices,
            String choicesBundle,
            int[] defaultChoices)
    {
        super(index, 6, label, labelBundle, sublabel, sublabelBundle, choices, choicesBundle, defaultChoices);
    }

    public TWGActionParmMultiSelList(TWGActionParmMultiSelList apd)
    {
        super(apd);
    }

    public TWGActionParmMultiSelList(IntelByteBuffer buf)
    {
        super(buf, 6);
    }

    // return a JList component prepopulated with this components data
    // The caller must know the object returned is instantiated as JList.
    // It is assumed that the JList will not be combined with other gui components.
    // This is not a limitation of the API.
    public Component getGuiComponent()
    {
        // Items are copied into a new DefaultListModel each call, so the list does not share
        // storage with this object.
        JList list = new JList(new DefaultListModel());

        list.setBorder(new BevelBorder(BevelBorder.LOWERED));
        DefaultListModel model = (DefaultListModel) list.getModel();
        for (int i = 0; i < super.getListOfItems().length; i++)
        {
            model.addElement(super.getListOfItems()[i]);
        }

        int[] selecteditems = this.getSelectedItems();
        // Nothing is preselected when the stored selection is null or empty.
        if (selecteditems != null && selecteditems.length > 0)
        {
            list.setSelectedIndices(selecteditems);
        }

        return list;
    }

    // Perform saving of the gui component into this object. This is useful for cases
    // where the user selects a field and moves around in it but the complete action
    // may be canceled.
    public void saveValues(Component list)
    {
        // Replaces the stored selection with the list's current indices, in the order the list
        // returns them.
        this.setSelectedItems(((JList) list).getSelectedIndices());
    }

    public boolean wasModified(Component list)
    {
        int[] indices = ((JList) list).getSelectedIndices();

        int[] selecteditems = this.getSelectedItems();

        int count = 0;

        // Null and empty selections count as the same, so going from no selection to no selection
        // is not a modification.
        if (selecteditems == null || selecteditems.length == 0)
        {
            if (indices == null || indices.length == 0)
            {
                return false;
            }
            return true;
        }

        if (indices == null || indices.length == 0)
        {
            return true;
        }

        // When the lengths differ, the sets must differ, so no element-by-element comparison is
        // needed.
        if (selecteditems.length != indices.length)
        {
            return true;
        }

        // Order does not matter: each current index is looked up in the stored selection. If the
        // stored array held duplicates, different sets could still match, because count only
        // checks the total.
        for (int i = 0; i < indices.length; i++)
        {
            for (int j = 0; j < selecteditems.length; j++)
            {
                if (selecteditems[j] == indices[i])
                {
                    count++;
                    break;
                }
            }
        }

        if (count == selecteditems.length)
        {
            return false;
        }

        return true;
    }

}
