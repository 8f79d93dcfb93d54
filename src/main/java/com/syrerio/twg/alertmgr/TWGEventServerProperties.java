package com.syrerio.twg.alertmgr;

import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * The <code>TWGEventServerProperties</code> contains data extracted from a
 * properties file used to configure an event server.
 * 
 * The properties file is loaded from the relative directory
 * com/syrerio/twg/alertmgr.
 */
public class TWGEventServerProperties {

	//Property File Path, Name, and Properties
	private static final String PROPERTY_PATH = "com" +
		File.separator + "tivoli" + File.separator + "twg" +
		File.separator + "alertmgr" + File.separator;
	/**
	 * The file is resolved against the process working directory through PROPERTY_PATH, not the
	 * classpath.
	 */
	private static final String PROPERTY_FILE = "TWGEventServers.properties";

	// RAS header
	private static final String RAS_HEADER = "TWGEventServerProperties: ";

	/**
	 * Property name template for the set of event server locales.
	 * Each item in this set implies the server is enabled to store data
	 * and generate events in the specified locale.
	 */
	private static final String PROPERTY_EVENT_DATA_LOCALE =
		"event.data.locale.{0}";

	// msg templates
	private static final String INFO_SEARCHING_DIR =
		"Searching directory {0} for event server property file {1}";
	private static final String ERROR_DIR_NOT_FOUND =
		"Error: event server property file directory was not found";
	private static final String ERROR_DIR_NOT_DIR =
		"Error: event server property file directory {0} is not valid " + 
		"directory";
	private static final String ERROR_PROP_NOT_FOUND =
		"Error: event server property file {0} was not found in " + 
		"directory {1}";
	private static final String ERROR_PROP_READ =
		"Error reading event server property file {0} in diretcory {1}";
	private static final String ERROR_PROP_CLOSE =
		"Error closing event server property file {0}";
	

	/**
	 * Locales parsed successfully from the file, in file order starting at ordinal 0.
	 */
	private Vector eventDataLocales = new Vector();

	/**
	 * Create and initialize the event server properties by loading the
	 * properties file.
	 */
	public TWGEventServerProperties() {

		//
		// Load the properties file
		//
		loadPropertiesFile ( PROPERTY_PATH, PROPERTY_FILE );
	}


	/**
	 * Returns the set of locales which have been identified as event
	 * server locales.  Each item in this set implies the server is enabled
	 * to store data and generate events in the specified locale.
	 *
	 * @return	an array of locales which have been selected for the
	 * 			event server; null if no event locale properties could
	 * 			be loaded
	 */
	public Locale[] getEventDataLocales()
	{
		// Returns null rather than an empty array when no locale loaded, so callers must test for
		// null.
		Locale[] locales = null;

		if ( !eventDataLocales.isEmpty() )
		{
			locales = new Locale[eventDataLocales.size()];
			for ( int i = 0; i < eventDataLocales.size(); i++ )
			{
				locales[i] = (Locale) eventDataLocales.elementAt(i);
			}
		}

		return locales;
	}

	/**
	 * Load property file
	 *
	 * @param path path to location of properties file
	 * @param filename name of properties file
	 */
	private boolean loadPropertiesFile( String path, String filename )
	{
		//
		// Find the properties file.  Get an input stream on the file
		// and load it into our properties object.
		//
		File fn = new File( path );

		if (fn.isDirectory())
		{
			File f = new File(path, filename);
			FileInputStream fis = null;
			Properties eventServerProperties = null;
			try
			{
				fis = new FileInputStream(f);
				eventServerProperties = new Properties();
				// A read failure still leaves a non-null Properties object, possibly partly
				// loaded, and whatever keys it holds are processed below.
				eventServerProperties.load(fis);
			}
			catch (FileNotFoundException fnfx)
			{
				String msg = MessageFormat.format(
					ERROR_PROP_NOT_FOUND, new Object[]{filename, path});
				TWGRas.debug( 128L, msg );
System.out.println(msg);
			}
			catch (IOException iox)
			{
				String msg = MessageFormat.format(
					ERROR_PROP_READ, new Object[]{filename, path});
				TWGRas.debug( 128L, msg );
System.out.println(msg);
			}

			//
			// Close the input stream.
			//
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException iox)
				{
					String msg = MessageFormat.format(
						ERROR_PROP_CLOSE, new Object[]{f.getName()} );
					TWGRas.debug( 128L, msg );
System.out.println(msg);
				}
			}

			if ( eventServerProperties != null )
			{
				// -----------------------------------------------------
				// Get locales for which this event server collects
				// data and generates events.
				//
				Vector localeStrings =
					loadOrdinaledProperties(eventServerProperties,
											PROPERTY_EVENT_DATA_LOCALE, 0);
				for (Enumeration e = localeStrings.elements();
						e.hasMoreElements(); )
				{
					String localeString = (String) e.nextElement();
					if (localeString != null)
					{
						// Unparseable locale strings are skipped, and traced only when alert
						// tracing is on.
						Locale locale = 
							TWGLocale.toLocale(localeString);
						if (locale != null)
						{
							eventDataLocales.addElement( locale );
						}
						else if (TWGRas.isTraceALERTS)
						{
							TWGRas.debug(128L, RAS_HEADER +
								"Event data locale '" +
								localeString + "' is invalid");
						}
					}
				}
			}

		}
		else
		{
			String msg = MessageFormat.format(
				ERROR_DIR_NOT_DIR, new Object[]{path});
			TWGRas.debug( 128L, msg );
		}

		// Always returns true, even when the directory or file is missing; check
		// getEventDataLocales instead.
		return true;

	}

	/**
	 * Load a set of ordinaled properties that match the specified template.
	 * The template string should include placeholders for for the ordinal
	 * of the properties.  The format of the placeholders follow that of
	 * the java.text.MessageFormat class.  For example, property names for
	 * tracked servers are of the form Component.servers.N.name,
	 * Component.servers.N.host, Component.servers.N.port, and so
	 * on, where N signifies the server ordinal.  The template string for
	 * this family of properties would be Component.servers.{0}.
	 *
	 * The properties are located starting at the specified base ordinal.
	 * Only those properties which match the specified template and which
	 * have ordinals in a contiguous sequence starting with the base ordinal,
	 * are returned.  For the example above, Component.servers.1.host and
	 * Component.servers.2.host will be returned and Component.servers.4.host
	 * will not be returned if Component.servers.3.host is not found in
	 * the collection of properties.
	 *
	 * @param	properties	source properties which may contain properties
	 * 						that match the template value
	 * @param	template	template string describing the family of
	 * 						ordinaled properties that should be retrieved
	 * 						from the specified properties
	 * @param	baseOrdinal	ordinal of the first property to retrieve from the
	 * 						specified collection of properties
	 *
	 * @return	vector containing the values of each property retrieved from
	 * 			the specified collection of properties or an empty vector if
	 *			no values were found
	 */
	private Vector loadOrdinaledProperties(	Properties properties,
											String template,
											int baseOrdinal )
	{
		Vector propValues = new Vector();

		if ( properties != null )
		{
			int ordinal = baseOrdinal;

			Object parms[] = { new Integer(ordinal) };
			String propName = MessageFormat.format(template, parms);
			// For example, with keys 0, 1 and 3 only 0 and 1 are read; the gap at 2 ends the loop.
			for (String propValue = properties.getProperty(propName);
					propValue != null;
					propValue = properties.getProperty(propName))
			{
				propValues.addElement(propValue);
				parms[0] = new Integer(++ordinal);
				propName = MessageFormat.format(template, parms);
			}
		}

		return propValues;
	}
}
