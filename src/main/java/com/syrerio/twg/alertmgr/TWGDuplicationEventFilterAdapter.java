/*
 * Builds duplication event filters from properties files in the extensions directory and registers
 * them with the filter manager. createFilters lists the files with the extension suffix and passes
 * each name to processFile. processFile reads the properties and looks up a filter of the same
 * name. An existing filter has its severities, bundle, read-only flag, types, count and duration
 * reset before the file's values are applied, and then replaces the stored one; otherwise a new
 * filter is built and added. IO and datastore errors are caught for each file, so one bad file
 * does not stop the others.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.SuffixFilenameFilter;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * <p>
 * Title: TWGDuplicationEventFilterAdapter
 * <p>
 * Description: This is the TWGDuplicationEventFilterAdapter class.<br>
 * It creates or replaces the duplication event filters according to the properties files
 * in the extensions directory.
 */

public class TWGDuplicationEventFilterAdapter implements TWGEventFilterAdapter
{
	/**
	 * Keys read from each extension file; event types use the separate numbered keys
	 * event.filter.type.0, event.filter.type.1 and so on.
	 */
	public final static String EVENT_FILTER_NAME = "event.filter.name";

	public final static String EVENT_FILTER_SEVERITY = "event.filter.severity";

	public final static String EVENT_FILTER_BUNDLENAME = "event.filter.bundlename";

	public final static String EVENT_FILTER_READONLY = "event.filter.readonly";

	public final static String EVENT_FILTER_COUNT = "event.filter.count";

	public final static String EVENT_FILTER_DURATION = "event.filter.duration";

	/**
	 * Create the Duplication event filters from the property files in the extensions
	 * directory.
	 */
	public void createFilters()
	{
		// Returns bare file names; processFile opens each one relative to the same extensions
		// directory.
		String[] dirlist = SuffixFilenameFilter.findFilenamesWithSuffix("extensions",
				".TWGDuplicationEventFilterExt");
		// Nothing to load: the message goes to the trace log and console only if those are
		// enabled.
		if (dirlist == null || dirlist.length == 0)
		{
			String msgStr = "TWGEventFilterManager: No Duplication event filter extensions";

			if (TWGRas.isTraceALERTS)
			{
				TWGRas.debug(128L, msgStr);
			}
			if (TWGOutput.outputEnabled)
			{
				System.out.println(msgStr);
			}

			return;
		}

		for (int i = 0; i < dirlist.length; i++)
		{
			if (TWGRas.isTraceALERTS)
			{
				TWGRas.debug(128L,
						"TWGEventFilterManager: Processing Duplication event filter extension file: "
								+ dirlist[i]);
			}
			processFile(dirlist[i]);
		}
	}

    private void processFile(String filterFile)
    {
        File propFile = new File("extensions", filterFile);
        Properties props;
        FileInputStream fis;
        try
        {
            fis = new FileInputStream(propFile);
            props = new Properties();
            props.load(fis);
            fis.close();
            String timeZone;

            // Every filter processed here gets the server's default time zone id.
            timeZone = TimeZone.getDefault().getID();
            String severityName;
            severityName = props.getProperty(EVENT_FILTER_SEVERITY);

			String filterName = props.getProperty(EVENT_FILTER_NAME);
			// Without a name the file is skipped and no filter is created or changed; this message
			// is logged without checking the trace flag.
			if (filterName == null)
			{
				String msgStr = "Name of the filter missing in " + filterFile;
	            TWGRas.debug(128L, msgStr);
                return;
			}

			boolean filterExist = true;
			Locale locale = Locale.getDefault();
			TWGDuplicationEventFilter filter = null;

			filter = (TWGDuplicationEventFilter)TWGEventFilterManager.getFilter(filterName, 0L, locale);
			if (filter == null)
			{
				filter = new TWGDuplicationEventFilter(filterName);
				filterExist = false;
			}
			else
			{
				// Resets the old settings so that keys missing from the file do not keep earlier
				// values; an existing filter restarts with count 1, while a new one starts with
				// count 0 and duration 0.
				filter.setSeverities(null);
				filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
				filter.setNotReadOnly();
				filter.setTypes(null);
				filter.setCount(1);
				filter.setDuration(0);
			}

			if (severityName != null)
	        {
	            // Two passes over the list: the first counts tokens to size the array, the second
	            // maps names to codes. For example "fatal,minor" gives {0, 2}. Tokens are not
	            // trimmed, so "fatal, minor" maps " minor" to 5, like any unrecognised name.
	            StringTokenizer st = new StringTokenizer(severityName, ",");
	            int severityCount = 0;
	            while (st.hasMoreElements())
	            {
	                st.nextElement();
	                severityCount++;
	            }

	            short[] severities = new short[severityCount];
	            severityCount = 0;

	            st = new StringTokenizer(severityName, ",");
	            while (st.hasMoreElements())
	            {
	                String sevName = (String) st.nextElement();
	                if (sevName.equals("fatal"))
	                {
	                    severities[severityCount] = 0;
	                }
	                else if (sevName.equals("critical"))
	                {
	                    severities[severityCount] = 1;
	                }
	                else if (sevName.equals("minor"))
	                {
	                    severities[severityCount] = 2;
	                }
	                else if (sevName.equals("warning"))
	                {
	                    severities[severityCount] = 3;
	                }
	                else if (sevName.equals("harmless"))
	                {
	                    severities[severityCount] = 4;
	                }
	                else if (sevName.equals("unknown"))
	                {
	                    severities[severityCount] = 5;
	                }
	                else
	                {
	                	severities[severityCount] = 5;
	                }
	                severityCount++;
	            }

	            filter.setSeverities(severities);
	        }

            // Set on every filter loaded from a file, whether new or replaced.
            filter.setDefaultFlag(true);

            // Check up for the bundleName property
            String bundleName = props.getProperty(EVENT_FILTER_BUNDLENAME);
            if (bundleName == null)
            {
            	filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
            }
            else
            {
            	filter.setBundleName(bundleName);
            }

            filter.setServerTimeZone(timeZone);

            String temp;
            int i = 0;
            int noOfTypes = 0;
            // Counts numbered type keys from 0 and stops at the first missing one: with type.0,
            // type.1 and type.3 present, noOfTypes is 2 and type.3 is ignored.
            while(true)
            {
                temp = (String) props.get("event.filter.type." + i);
                if( temp == null)
                {
                      noOfTypes = i;
                      break;
                }
                else
                {
                     i += 1;
                }
           }
            TWGRas.debug(128L, "Value of no is : " + noOfTypes);

            if( noOfTypes > 0 )
            {
                String[] types = new String[noOfTypes];

                for(int ii = 0; ii < noOfTypes ; ii++)
                {
                    types[ii] = (String) props.get("event.filter.type." + ii);
                    types[ii] = types[ii].trim();
                    TWGRas.debug(128L, "type: " + types[ii]);
                }
                filter.setTypes(types);
            }

            String readonly = (String) props.get(EVENT_FILTER_READONLY);
            // Only the exact value "true" sets read-only; any other value leaves the filter
            // writable.
            if (readonly != null && readonly.equals("true"))
            {
            	filter.setReadOnly();
            }

            String count = (String) props.get(EVENT_FILTER_COUNT);
            // A missing count keeps the default set above; a non-numeric one sets 0, which turns
            // count limiting off.
            if (count != null)
            {
            	try
				{
					int intcount = Integer.parseInt(count);
					filter.setCount(intcount);
				}
				catch (NumberFormatException nfe)
				{
					filter.setCount(0);
				}
            }

            String duration = (String) props.get(EVENT_FILTER_DURATION);
            // Same rules as count: a missing value keeps the default and a non-numeric one sets 0,
            // which turns the time window off.
            if (duration != null)
            {
            	try
				{
					int intduration = Integer.parseInt(duration);
					filter.setDuration(intduration);
				}
				catch (NumberFormatException nfe)
				{
					filter.setDuration(0);
				}
            }

            // A new filter is added, while an existing one is passed to replaceFilter, which takes
            // the locale found earlier and the argument 1.
            if (filterExist == false)
			{
				TWGEventFilterManager.addNewFilter(filter, Locale.getDefault());
				return;
			}
			else
			{
				TWGEventFilterManager.replaceFilter(filter, locale, 1);
			}
        }
        catch (IOException e)
        {
			// Reported only when alert tracing or console output is enabled, and processing moves
			// on to the next file.
			String msg = "TWGEventFilterManager: Error loading file "
					+ propFile.getAbsolutePath() + ", IO exception!";
			if (TWGRas.isTraceALERTS)
			{
				TWGRas.error(128L, msg);
			}
			if (TWGOutput.outputEnabled)
			{
				System.out.println(msg);
			}
		}
        catch (DataStoreException dse)
        {
      	  String msg = "TWGEventFilterManager: Datastore exception "
					+ propFile.getAbsolutePath() + ", DataStoreException!";
			if (TWGRas.isTraceALERTS)
			{
				TWGRas.error(128L, msg);
			}
			if (TWGOutput.outputEnabled)
			{
				System.out.println(msg);
			}
        }
      }
    } // End of TWGDuplicationEventFilterAdapter
