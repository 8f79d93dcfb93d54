package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A multi-line text parameter, serialized with type code 8 and no flags.
 */
public class TWGActionParmTextArea extends TWGActionParmText
{
    public TWGActionParmTextArea(int index,
            String label,
            String labelBundle,
            String sublabel,
            String sublabelBundle,
            String defaultValue)
    {
        super(index, 8, label, labelBundle, sublabel, sublabelBundle, defaultValue, 0);
    }

    public TWGActionParmTextArea(TWGActionParmTextArea apta)
    {
        super(apta);
    }

    public TWGActionParmTextArea(IntelByteBuffer buf)
    {
        super(buf, 8);
    }

    // return a JTextArea, wrapped in a JScrollPane, prepopulated with this components data
    // The caller must know the object returned is instantiated as JScrollPane.
    // It is assumed that the JScrollPane will not be combined with other gui components.
    // This is not a limitation of the API.
    public Component getGuiComponent()
    {
        // A 5-row, 50-column area. Passing a null value gives an empty area.
        JTextArea textarea = new JTextArea(this.getValue(), 5, 50);
        textarea.setLineWrap(true);
        textarea.setSize(textarea.getSize().height, 50);
        return new JScrollPane(textarea);
    }

    // Perform saving of the gui component into this object. This is useful for cases
    // where the user selects a field and moves around in it but the complete action
    // may be canceled.

    public void saveValues(Component scrollpane)
    {
        // The area is found through the scroll pane's viewport, so only components built by
        // getGuiComponent can be passed in.
        JTextArea textarea = (JTextArea) (((JScrollPane) scrollpane).getViewport().getView());
        super.setValue(textarea.getText());
    }

    public boolean wasModified(Component scrollpane)
    {
        JTextArea textarea = (JTextArea) (((JScrollPane) scrollpane).getViewport().getView());

        String data = textarea.getText();

        // A null stored value matches an empty area, so clearing a field that was never set is not
        // reported as a change.
        if (this.getValue() != null)
        {
            if (this.getValue().equals(data))
            {
                return false;
            }
            return true;
        }
        else
        {
            if (data != null && data.length() != 0)
            {
                return true;
            }
            return false;
        }
    }

}
