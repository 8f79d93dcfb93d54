package com.syrerio.twg.guilibs;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/**
 * Swing formatter that parses text to a Double and rejects values outside [minimum, maximum]; both
 * bounds are inclusive.
 */
public class DoubleFormatter extends JFormattedTextField.AbstractFormatter
{
	private double _maximum;
	private double _minimum;

	private NumberFormatter _formatter;

	public DoubleFormatter()
	{
		// Defaults span every finite double, so only unparseable text is rejected until the bounds
		// are narrowed.
		setMinimum(-Double.MAX_VALUE);
		setMaximum(Double.MAX_VALUE);

		_formatter = new NumberFormatter(new DecimalFormat());
		// The value class is looked up once and cached in a static field; later instances reuse
		// it.
		_formatter.setValueClass((doubleClass == null) ? (doubleClass = DoubleFormatter.classForName("java.lang.Double")) : doubleClass);
		
	}

	/**
	 * Converts the object value into a String that can be used for editing.  How
	 * the value is converted into a String is left up to the implementation.
	 *
	 * @param value Value to be converted
	 * @return String representation of <code>value</code>
	 * @throws ParseException if there is an error in the conversion
	 */
	public String valueToString(Object value) throws ParseException
	{
		// A null value shows as an empty field, never as the text "null".
		if (value == null)
		{
			return new String("");  // return an empty string if the object to convert is null.
		}
		else
		{
			return _formatter.valueToString(value);
		}
	}

	/**
	 * The inverse of <code>valueToString</code>.
	 *
	 * @param text String to convert
	 * @return Object representation of text
	 * @throws ParseException if there is an error in the conversion
	 */
	public Object stringToValue(String text) throws ParseException
	{
		try
		{
			if (text == null)
				throw new NumberFormatException();
			System.out.println("string to value, text = " + text);
			Double d = (Double) _formatter.stringToValue(text);
			// A value equal to either bound passes; NaN compares false both ways and so is not
			// rejected here.
			if (d < getMinimum() || d > getMaximum())
				throw new NumberFormatException();

			return d;
		}
		catch (NumberFormatException nfe)
		{
			// Null text and out-of-range values both surface as this same ParseException at offset
			// 0, with the original exception kept as cause.
			java.text.ParseException px = new java.text.ParseException("Not a valid double", 0);
			px.initCause(nfe);
			throw px;
		}
	}

	public void setMinimum(double min)
	{
		_minimum = min;
	}

	public void setMaximum(double max)
	{
		_maximum = max;
	}

	public double getMinimum()
	{
		return _minimum;
	}

	public double getMaximum()
	{
		return _maximum;
	}

	static Class doubleClass;
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// A missing platform class is turned into an Error, since callers cannot recover from
			// it.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
