package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.awt.Component;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * A single-line text parameter, serialized with type code 1. The PASSWORD flag switches it to a
 * masked field.
 */
public class TWGActionParmTextBox extends TWGActionParmText
{
    public TWGActionParmTextBox(int index,
            String label,
            String labelBundle,
            String sublabel,
            String sublabelBundle,
            String defaultValue)
    {
        super(index, 1, label, labelBundle, sublabel, sublabelBundle, defaultValue, 0);
    }

    public TWGActionParmTextBox(TWGActionParmTextBox aptb)
    {
        super(aptb);
    }

    public TWGActionParmTextBox(IntelByteBuffer buf)
    {
        super(buf, 1);
    }

    // return a JTextField prepopulated with this components data
    // The caller must know the object returned is instantiated as JTextField.
    // It is assumed that the JTextField will not be combined with other gui components.
    // This is not a limitation of the API.
    public Component getGuiComponent()
    {
        // the number of columns is fixed at 30.

        if (this.isaPassword())
        {
            JPasswordField textfield = new JPasswordField(this.getValue(), 30);
            // Starts the view at the beginning of the text instead of scrolling it.
            textfield.setScrollOffset(0); // force the scroll offset to zero
            return textfield;
        }
        else
        {
            JTextField textfield = new JTextField(this.getValue(), 30);
            textfield.setScrollOffset(0); // force the scroll offset to zero
            return textfield;
        }
    }

    // Perform saving of the gui component into this object. This is useful for cases
    // where the user selects a field and moves around in it but the complete action
    // may be canceled.

    public void saveValues(Component textfield)
    {
        // JPasswordField is a subclass of JTextField, so this cast works for both kinds of field.
        // Text is trimmed before it is stored, so surrounding spaces are never saved.
        super.setValue(((JTextField) textfield).getText().trim());
    }

    public boolean wasModified(Component textfield)
    {

        // The text is trimmed the same way as in saveValues, so adding spaces around unchanged
        // text does not count as a modification.
        String data = ((JTextField) textfield).getText().trim();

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
