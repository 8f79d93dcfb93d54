/*
 * Hands a JFormattedTextField its formatter according to the field's type. When a callback is
 * given, the callback supplies the formatter for double and float fields; otherwise each request
 * builds a fresh formatter with full-range bounds.
 */
package com.syrerio.twg.guilibs;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatter;

public class FormatterFactory extends JFormattedTextField.AbstractFormatterFactory
{
    private IFormatContainer callback;
    private boolean callbackValid=false;

    public FormatterFactory(IFormatContainer callback)
    {
        super();
        this.callback = callback;
        this.callbackValid = callback != null;
    }

    public FormatterFactory()
    {
        super();
        this.callbackValid=false;
    }

    public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField txtfld)
    {
        // With a callback, one shared formatter instance carries the field's bounds. Without one,
        // bounds set elsewhere are not seen. Fields of any other type get a DefaultFormatter.
        if (txtfld instanceof DoubleField)
        {
            return callbackValid ? callback.getFormatter() : new DoubleFormatter();
        }
        else if (txtfld instanceof FloatField)
        {
            return callbackValid ? callback.getFormatter() : new FloatFormatter();
        }
        else
        {
            return new DefaultFormatter();
        }
    }
}
