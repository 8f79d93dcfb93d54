package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.PropertiesFile;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The event system variables: named values that the "set event system variable" action writes
 * (TWGSetSysVarEventHandler) and that simple event filters compare (TWGSimpleEventFilter), kept
 * in the properties file EventSysVar.prop of the event server's data directory.
 * <p>
 * Each variable is stored as "var.name=type:value", with the event detail data type numbers
 * (3 int, 4 long, 5 boolean, 9 string, 10 date and time ...). A template is the name of a
 * variable as the action gives it, before the event's values are put into it (for example
 * "count_&amp;system"); templates are stored as "template.name=type".
 * <p>
 * A value may be written with a reset value and a period: when the period has passed, the
 * variable takes the reset value; a null reset value puts back the value it had before.
 */
public class TWGEventSysVar
{
	private static final String VAR_PREFIX = "var.";
	private static final String TEMPLATE_PREFIX = "template.";

	private static String fileName = null;
	private static Hashtable values = new Hashtable();
	private static Hashtable templates = new Hashtable();
	/** Pending resets by variable name. */
	private static Hashtable resets = new Hashtable();
	private static Timer timer = null;
	private static final Pattern VARIABLE = Pattern.compile("&[A-Za-z]+(:[A-Za-z0-9_.]+)?");

	private TWGEventSysVar()
	{
	}

	/**
	 * Loads the variables and templates of the file (a missing file holds none).
	 *
	 * @return false when the file exists and can't be read
	 */
	public static synchronized boolean initialize(String file)
	{
		fileName = file;
		values.clear();
		templates.clear();
		File f = new File(file);
		if (!f.exists())
			return true;
		Properties props;
		try
		{
			props = new PropertiesFile(file).getProperties();
		}
		catch (IOException e)
		{
			TWGRas.error(128L, "TWGEventSysVar.initialize: unable to read " + file, e);
			return false;
		}
		for (Enumeration e = props.propertyNames(); e.hasMoreElements(); )
		{
			String key = (String)e.nextElement();
			String text = props.getProperty(key);
			if (key.startsWith(VAR_PREFIX))
			{
				int colon = text.indexOf(':');
				if (colon > 0)
				{
					int type = parseInt(text.substring(0, colon), 9);
					Object value = parse(type, text.substring(colon + 1));
					if (value != null)
						values.put(key.substring(VAR_PREFIX.length()), value);
				}
			}
			else if (key.startsWith(TEMPLATE_PREFIX))
			{
				templates.put(key.substring(TEMPLATE_PREFIX.length()), Integer.valueOf(parseInt(text, 9)));
			}
		}
		return true;
	}

	private static int parseInt(String s, int dflt)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return dflt;
		}
	}

	private static void close(java.io.Closeable c)
	{
		try
		{
			if (c != null)
				c.close();
		}
		catch (IOException e)
		{
		}
	}

	/**
	 * The value of a stored type, parsed from its text; null when the text doesn't fit.
	 */
	private static Object parse(int type, String text)
	{
		try
		{
			switch (type)
			{
				case TWGEventDetail.TYPE_SHORT: return Short.valueOf(text);
				case TWGEventDetail.TYPE_INT: return Integer.valueOf(text);
				case TWGEventDetail.TYPE_LONG: return Long.valueOf(text);
				case TWGEventDetail.TYPE_BOOLEAN: return Boolean.valueOf(text);
				case TWGEventDetail.TYPE_FLOAT: return Float.valueOf(text);
				case TWGEventDetail.TYPE_DOUBLE: return Double.valueOf(text);
				case TWGEventDetail.TYPE_DATETIME: return new Date(Long.parseLong(text));
				case TWGEventDetail.TYPE_CHAR:
				case TWGEventDetail.TYPE_UNICHAR: return (text.length() > 0) ? Character.valueOf(text.charAt(0)) : null;
				case TWGEventDetail.TYPE_BYTE: return Byte.valueOf(text);
				default: return text;
			}
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * The data type number of a value.
	 */
	private static int typeOf(Object value)
	{
		if (value instanceof Short) return 2;
		if (value instanceof Integer) return 3;
		if (value instanceof Long) return 4;
		if (value instanceof Boolean) return 5;
		if (value instanceof Float) return 6;
		if (value instanceof Double) return 7;
		if (value instanceof Date) return 10;
		if (value instanceof Character) return 11;
		if (value instanceof Byte) return 12;
		return 9;
	}

	/**
	 * The text of a value as it is stored and shown (a date as its milliseconds).
	 */
	static String valueToString(Object value)
	{
		if (value instanceof Date)
			return Long.toString(((Date)value).getTime());
		return value.toString();
	}

	private static synchronized void save()
	{
		if (fileName == null)
			return;
		Properties props = new Properties();
		for (Enumeration e = values.keys(); e.hasMoreElements(); )
		{
			String name = (String)e.nextElement();
			Object value = values.get(name);
			props.setProperty(VAR_PREFIX + name, typeOf(value) + ":" + valueToString(value));
		}
		for (Enumeration e = templates.keys(); e.hasMoreElements(); )
		{
			String name = (String)e.nextElement();
			props.setProperty(TEMPLATE_PREFIX + name, templates.get(name).toString());
		}
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(fileName);
			props.store(out, "Event system variables");
		}
		catch (IOException e)
		{
			TWGRas.error(128L, "TWGEventSysVar.save: unable to write " + fileName, e);
		}
		finally
		{
			close(out);
		}
	}

	// ------------------------------------------------------------------ values

	/**
	 * The value of the variable, null when it has none.
	 */
	public static synchronized Object readValue(String name)
	{
		return values.get(name);
	}

	/**
	 * Sets the variable; a null value removes it.
	 */
	public static synchronized void writeValue(String name, Object value)
	{
		cancelReset(name);
		setValue(name, value);
		save();
	}

	private static void setValue(String name, Object value)
	{
		if (value == null)
			values.remove(name);
		else
			values.put(name, value);
	}

	/**
	 * Sets the variable and, when the period (ms) is above 0, sets it to the reset value once the
	 * period has passed; a null reset value puts back the value before this write. An empty
	 * string as the reset value removes the variable.
	 */
	public static synchronized void writeValue(String name, Object value, Object resetValue, long resetPeriod)
	{
		cancelReset(name);
		final Object before = values.get(name);
		setValue(name, value);
		save();
		if (resetPeriod > 0)
		{
			final String var = name;
			final Object reset = (resetValue == null) ? before
				: ("".equals(resetValue) ? null : resetValue);
			TimerTask task = new TimerTask()
			{
				public void run()
				{
					synchronized (TWGEventSysVar.class)
					{
						if (resets.get(var) != this)
							return;
						resets.remove(var);
						setValue(var, reset);
						save();
					}
				}
			};
			resets.put(name, task);
			if (timer == null)
				timer = new Timer("TWGEventSysVar reset", true);
			timer.schedule(task, resetPeriod);
		}
	}

	private static void cancelReset(String name)
	{
		TimerTask task = (TimerTask)resets.remove(name);
		if (task != null)
			task.cancel();
	}

	/**
	 * The names of the variables that have a value.
	 */
	public static synchronized String[] getAllSysVarNames()
	{
		String[] names = new String[values.size()];
		int i = 0;
		for (Enumeration e = values.keys(); e.hasMoreElements(); )
			names[i++] = (String)e.nextElement();
		java.util.Arrays.sort(names);
		return names;
	}

	/**
	 * The data type of the variable: that of its value, else that of the template it was made
	 * from, else 9 (string).
	 */
	public static synchronized int getSysVarType(String name)
	{
		Object value = values.get(name);
		if (value != null)
			return typeOf(value);
		Integer type = (Integer)templates.get(name);
		if (type == null)
		{
			for (Enumeration e = templates.keys(); e.hasMoreElements() && type == null; )
			{
				String template = (String)e.nextElement();
				if (matchesTemplate(template, name))
					type = (Integer)templates.get(template);
			}
		}
		return (type != null) ? type.intValue() : 9;
	}

	/**
	 * Tells if the name can be made from the template: each variable of the template
	 * ("&amp;system", "&amp;slot:id") stands for any text.
	 */
	private static boolean matchesTemplate(String template, String name)
	{
		StringBuffer regex = new StringBuffer();
		Matcher m = VARIABLE.matcher(template);
		int last = 0;
		while (m.find())
		{
			regex.append(Pattern.quote(template.substring(last, m.start())));
			regex.append(".*");
			last = m.end();
		}
		regex.append(Pattern.quote(template.substring(last)));
		return Pattern.matches(regex.toString(), name);
	}

	// ------------------------------------------------------------------ templates

	public static synchronized StringValueSet getSysVarTemplates()
	{
		StringValueSet set = new StringValueSet();
		for (Enumeration e = templates.keys(); e.hasMoreElements(); )
			set.InsertValue((String)e.nextElement());
		return set;
	}

	public static synchronized int getSysVarTemplateType(String template)
	{
		Integer type = (Integer)templates.get(template);
		return (type != null) ? type.intValue() : 9;
	}

	/**
	 * Records the template of a variable that an action sets, with the type of its values.
	 */
	public static synchronized void setSysVarTemplate(String template, int type)
	{
		templates.put(template, Integer.valueOf(type));
		save();
	}
}
