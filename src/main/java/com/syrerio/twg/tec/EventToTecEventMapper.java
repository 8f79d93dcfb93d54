package com.syrerio.twg.tec;

import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Maps events to TEC events for the "send TEC event" action (TecEventPacket): which TEC class an
 * event becomes and which slots it gets.
 * <p>
 * The mapping is read from TecEventMap.properties in the data directory, or, when there is none,
 * from the file of that name shipped beside this class. Each entry names an event type (family
 * and qualifiers joined with '.', or "*" for any event) and says
 * <pre>
 *   type.class = TEC class name
 *   type.slot.name = slot value
 * </pre>
 * Class names and values may hold the event data substitution variables of TWGEvent (&amp;text,
 * &amp;rawsev, &amp;system, &amp;slot:id ...). An event takes the entry of the longest type that
 * its own type starts with ("Director.Topology" covers "Director.Topology.Offline"), then "*";
 * the slots of the shorter matching types are added where the entry doesn't set them.
 */
public class EventToTecEventMapper
{
	public static final String MAP_FILE = "TecEventMap.properties";
	private static final String ANY_TYPE = "*";
	private static final String CLASS_SUFFIX = ".class";
	private static final String SLOT_PART = ".slot.";

	private static EventToTecEventMapper mapper = null;

	/** Event type to its TEC class name. */
	private final Hashtable classes = new Hashtable();
	/** Event type to a Hashtable of slot name to value. */
	private final Hashtable slots = new Hashtable();

	EventToTecEventMapper(Properties props)
	{
		for (Enumeration e = props.propertyNames(); e.hasMoreElements(); )
		{
			String key = (String)e.nextElement();
			String value = props.getProperty(key).trim();
			int slotAt = key.indexOf(SLOT_PART);
			if (slotAt > 0)
			{
				String type = key.substring(0, slotAt);
				Hashtable typeSlots = (Hashtable)slots.get(type);
				if (typeSlots == null)
				{
					typeSlots = new Hashtable();
					slots.put(type, typeSlots);
				}
				typeSlots.put(key.substring(slotAt + SLOT_PART.length()), value);
			}
			else if (key.endsWith(CLASS_SUFFIX))
			{
				classes.put(key.substring(0, key.length() - CLASS_SUFFIX.length()), value);
			}
		}
	}

	/**
	 * The mapper of this server, read on first use; null when no mapping can be read.
	 */
	public static synchronized EventToTecEventMapper getMapper()
	{
		if (mapper == null)
		{
			Properties props = new Properties();
			InputStream in = null;
			try
			{
				String dataDir = TWGEnvironment.getDataDirectory();
				File f = (dataDir != null) ? new File(dataDir, MAP_FILE) : null;
				if (f != null && f.isFile())
					in = new FileInputStream(f);
				else
					in = EventToTecEventMapper.class.getResourceAsStream(MAP_FILE);
				if (in == null)
					return null;
				props.load(in);
				mapper = new EventToTecEventMapper(props);
			}
			catch (IOException e)
			{
				TWGRas.error(128L, "EventToTecEventMapper.getMapper: unable to read " + MAP_FILE, e);
			}
			finally
			{
				try
				{
					if (in != null)
						in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		return mapper;
	}

	/**
	 * True when no event type is mapped to a TEC class.
	 */
	public boolean isEmpty()
	{
		return classes.isEmpty();
	}

	/**
	 * The mapped types the event type falls under, the longest first, "*" last.
	 */
	private Vector matchingTypes(String eventType)
	{
		Vector v = new Vector();
		String type = eventType;
		while (type.length() > 0)
		{
			if (classes.containsKey(type) || slots.containsKey(type))
				v.addElement(type);
			int dot = type.lastIndexOf('.');
			type = (dot > 0) ? type.substring(0, dot) : "";
		}
		if (classes.containsKey(ANY_TYPE) || slots.containsKey(ANY_TYPE))
			v.addElement(ANY_TYPE);
		return v;
	}

	/**
	 * Puts the slots of the event's TEC event into the table and returns its TEC class name, as
	 * the mapping gives them (the variables of slot values put in); null when the event's type is
	 * not mapped to a class.
	 */
	public String map(TWGEvent event, TimeZone timeZone, Hashtable tecSlots)
	{
		Vector types = matchingTypes(event.getUglyType());
		String className = null;
		for (int i = 0; i < types.size(); i++)
		{
			String type = (String)types.elementAt(i);
			if (className == null)
				className = (String)classes.get(type);
			Hashtable typeSlots = (Hashtable)slots.get(type);
			if (typeSlots == null)
				continue;
			for (Enumeration e = typeSlots.keys(); e.hasMoreElements(); )
			{
				String name = (String)e.nextElement();
				if (tecSlots.containsKey(name))
					continue;
				String value = event.expandString((String)typeSlots.get(name), timeZone, false);
				if (value != null && value.length() > 0)
					tecSlots.put(name, value);
			}
		}
		return className;
	}
}
