/*
 * Defines a list-box parameter with type code 7 whose choices are tree elements, passed on as the
 * string array from APSTreeElement.toStringArray. Buffer reading, copying and selection storage
 * are left to TWGActionParmListBox, and every constructor hands it type 7. The GUI hooks do no
 * real work: the component is an empty combo box, saving changes nothing and no change is ever
 * reported. The stored selection therefore stays at the default or at what the buffer held.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.awt.Component;

import javax.swing.JComboBox;

public class TWGActionParmStringTree extends TWGActionParmListBox
{
    public TWGActionParmStringTree(int index,
            String label,
            String labelBundle,
            String sublabel,
            String sublabelBundle,
            APSTreeElement[] choices,
            String choicesBundle,
            int defaultChoice)
    {
        super(index, 7, label, labelBundle, sublabel, sublabelBundle, APSTreeElement.toStringArray(choices), choicesBundle,
                defaultChoice);
    }

    public TWGActionParmStringTree(int index, String label, String labelBundle, String sublabel, String sublabelBundle, APSTreeElement[] choices,
            String choicesBundle)
    {
        super(index, 7, label, labelBundle, sublabel, sublabelBundle, APSTreeElement.toStringArray(choices), choicesBundle);
    }

    public TWGActionParmStringTree(TWGActionParmStringTree apd)
    {
        super(apd);
    }

    public TWGActionParmStringTree(IntelByteBuffer buf)
    {
        // Passes type 7, the same code the other constructors give, to the parent constructor that
        // reads from the buffer.
        super(buf, 7);
    }

    public Component getGuiComponent()
    {
        // the droplist is not filled with data; an empty combo box is returned

        Component combo = new JComboBox();

        return combo;
    }

    public void saveValues(Component combo)
    {
        // nothing is saved
    }

    public boolean wasModified(Component combo)
    {
        // modifications are never reported
        return false;
    }
}
