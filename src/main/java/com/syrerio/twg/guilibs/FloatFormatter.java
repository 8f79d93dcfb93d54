package com.syrerio.twg.guilibs;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/**
 * Float counterpart of DoubleFormatter; text parses to a Float limited to the inclusive [minimum,
 * maximum].
 */
public class FloatFormatter extends JFormattedTextField.AbstractFormatter
{
    private float _maximum;
    private float _minimum;

    private NumberFormatter _formatter;

    public FloatFormatter()
    {
        // Defaults span every finite float, so only unparseable text is rejected until the bounds
        // are narrowed.
        setMinimum(-Float.MAX_VALUE);
        setMaximum(Float.MAX_VALUE);

        _formatter = new NumberFormatter(new DecimalFormat());
        _formatter.setValueClass((floatClass == null) ? (floatClass = FloatFormatter.classForName("java.lang.Float")) : floatClass);
    }

    /**
     * Converts the object value into a String that can be used for editing.  How the value is converted into a
     * String is left up to the implementation
     *
     * @param value Value to be converted
     * @return String representation of <code>value</code>
     * @throws java.text.ParseException
     * if there is an error in the conversion
     */
    public String valueToString(Object value) throws ParseException
    {
        if (value == null)
        {
            return new String("");  // return an empty string if the object to convert is null.
        }

        return _formatter.valueToString(value);
    }

    /**
     * The inverse of <code>valueToString</code>.
     *
     * @param text String to convert
     * @return Object representation of text
     * @throws java.text.ParseException
     * if there is an error in the conversion
     */
    public Object stringToValue(String text) throws ParseException
    {
        try
        {
            if (text == null)
                throw new NumberFormatException();

            Float d = (Float) _formatter.stringToValue(text);
            // A value equal to either bound passes; NaN compares false both ways and so is not
            // rejected here.
            if (d < getMinimum() || d > getMaximum())
                throw new NumberFormatException();

            return d;
        }
        catch (NumberFormatException nfe)
        {
            // Null text and out-of-range values both become this ParseException at offset 0, with
            // the cause kept.
            java.text.ParseException px = new java.text.ParseException("Not a valid float", 0);
            px.initCause(nfe);
            throw px;
        }
    }

    public void setMinimum(float min)
    {
        _minimum = min;
    }

    public void setMaximum(float max)
    {
        _maximum = max;
    }

    public float getMinimum()
    {
        return _minimum;
    }

    public float getMaximum()
    {
        return _maximum;
    }

    static Class floatClass;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
