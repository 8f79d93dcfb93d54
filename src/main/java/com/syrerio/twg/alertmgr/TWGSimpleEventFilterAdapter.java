/*
 * Builds simple event filters from property files ending in ".TWGSimpleEventFilterExt" in the
 * "extensions" directory and registers them with TWGEventFilterManager. createFilters lists those
 * files and passes each one to processFile. processFile reads the filter name, severities, bundle
 * name, numbered types and read-only flag. It then either adds a new filter or replaces the
 * existing one of that name under the JVM default locale. An IO or data store failure is caught
 * inside processFile, so it stops only the current file and the loop goes on to the next.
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

public class TWGSimpleEventFilterAdapter implements
                                         TWGEventFilterAdapter {
    /** Simple event filter name */
    public final static String EVENT_FILTER_NAME="event.filter.name";
    /**
     * Property keys read from each extension file; type entries use the separate numbered keys
     * "event.filter.type.N".
     */
    public final static String EVENT_FILTER_SEVERITY="event.filter.severity";
    public final static String EVENT_FILTER_BUNDLENAME="event.filter.bundlename";
    public final static String EVENT_FILTER_READONLY="event.filter.readonly";


    public TWGSimpleEventFilterAdapter() {
    }

    public void createFilters() {
        String[] dirlist = SuffixFilenameFilter.findFilenamesWithSuffix("extensions", ".TWGSimpleEventFilterExt");
        // No matching files is treated as a normal case: it is traced and printed when enabled,
        // and no filter is created.
        if (dirlist == null || dirlist.length == 0) {
            if (TWGRas.isTraceALERTS) {
                TWGRas.debug(128L, "TWGEventFilterManager: No Simple event filter extensions");
            }
            if (TWGOutput.outputEnabled) {
                System.out.println("TWGEventFilterManager: No Simple event filter extensions");
            }
            return;
        }

        for(int i=0;i < dirlist.length;i++)
        {
          if (TWGRas.isTraceALERTS)
              TWGRas.debug(128L, "TWGEventFilterManager: Processing Simple event filter extension file: " + dirlist[i]);
          processFile(dirlist[i]);

        }
    }
    private void processFile(String filterFile)
    {
        // The "extensions" directory is a relative path, so it resolves against the process
        // working directory, just as the file search does.
        File propFile =new File( "extensions", filterFile );
        try
        {
            FileInputStream fis = new FileInputStream(propFile);
            Properties props=new Properties();
            props.load(fis);
            fis.close();
            // The JVM default time zone ID is stored on every filter this method builds, whether
            // new or existing.
            String timeZone=TimeZone.getDefault().getID();
            String severityName = props.getProperty(EVENT_FILTER_SEVERITY);

            String filterName = props.getProperty(EVENT_FILTER_NAME);
            // A file without a name is skipped, because the name is the key used to look up, add
            // or replace the filter.
            if(filterName == null)
            {
                TWGRas.debug(128L,"Name of the filter missing in " + filterFile);
                return;
            }
            boolean filterExist=true;
			Locale locale = Locale.getDefault();
            TWGSimpleEventFilter filter=null;
            // The cast assumes that any filter found under this name is a simple filter.
            filter = (TWGSimpleEventFilter)TWGEventFilterManager.
                          getFilter(filterName, 0L, locale);
			if(filter == null)
			{
 				filter=new TWGSimpleEventFilter(filterName);
 				filterExist=false;
            }
            else
			{
				// Severities, types, bundle and read-only state are reset first, so the file's
				// values replace the old ones instead of merging with them.
				filter.setSeverities(null);
                filter.setBundleName(
                        "com.syrerio.twg.alertmgr.TWGEventServerBundle");
                filter.setNotReadOnly();
                filter.setTypes(null);
			}
			if(severityName != null)
            {
                // Two passes are made over the list: the first counts the tokens to size the
                // array, and the second fills it. For example, "fatal,minor" gives {0,2}. An empty
                // string yields a zero-length array.
                StringTokenizer st= new StringTokenizer(severityName, ",");
                int severityCount=0;
	            while(st.hasMoreElements())
	            {
	                st.nextElement();
	                severityCount=severityCount + 1;
                }

                short severities[]=new short[severityCount];
                severityCount=0;
                st= new StringTokenizer(severityName, ",");
                while (st.hasMoreElements()) {
                	String sevName= (String)st.nextElement();

					// Names are matched exactly and case-sensitively; any name not listed maps to
					// 5, the same code as "unknown".
					if(sevName.equals("fatal"))
						severities[severityCount]=0;
					else if(sevName.equals("critical"))
						severities[severityCount]=1;
					else if(sevName.equals("minor"))
						severities[severityCount]=2;
					else if(sevName.equals("warning"))
						severities[severityCount]=3;
					else if(sevName.equals("harmless"))
						severities[severityCount]=4;
					else if(sevName.equals("unknown"))
						severities[severityCount]=5;
					else
						severities[severityCount]=5;

                	severityCount=severityCount + 1;
                }
				filter.setSeverities(severities);
            }

            filter.setDefaultFlag(true);
            String bundleName = props.getProperty(EVENT_FILTER_BUNDLENAME);
			if(bundleName == null)
			{
            	filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
            }
            else
			{
                filter.setBundleName(bundleName);
            }
            filter.setServerTimeZone(timeZone);
            String temp="dummy";
            // Counting stops at the first missing index, so with type.0, type.1 and type.3 present
            // noOfTypes is 2 and type.3 is ignored.
            int i=0;
            int noOfTypes=0;
            // Count the consecutively numbered type properties
            while(temp != null)
            {
                temp=(String)props.get("event.filter.type." + i);
                if(temp == null)
                {
                    noOfTypes=i;
                    break;
                }
                i++;
            }
			TWGRas.debug(128L, "Value of no is : " + noOfTypes);
            // With no type entries, setTypes is never called, so an existing filter keeps the null
            // set at the reset above.
            if(noOfTypes > 0)
            {
                String[] types=new String[noOfTypes];
                for(int ii=0; ii < noOfTypes; ii++)
    			{
                    String str = "event.filter.type.";
                    str=str+ii;
    				types[ii] = (String)props.get(str);
                    types[ii]=types[ii].trim();
                    TWGRas.debug(128L, "type: " + types[ii]);
                }
                filter.setTypes(types);
            }
            String readonly=(String)props.get(EVENT_FILTER_READONLY);
            if(readonly != null)
            {
                // Only the exact string "true" makes the filter read-only; any other value leaves
                // it writable.
                if(readonly.equals("true"))
                    filter.setReadOnly();
            }
            // A filter that was found by name is replaced, and one created here is added as new.
            if(!filterExist)
            {
	        	TWGEventFilterManager.addNewFilter(filter, locale);

            }
            else
            {
                TWGEventFilterManager.replaceFilter(filter,locale,1);
            }
        }
        catch(IOException e) {
            // Failures are reported only through tracing or console output and are not rethrown.
            String	msg = "TWGEventFilterManager: Error loading file " + propFile.getAbsolutePath() + ", IO exception!";
            if (TWGRas.isTraceALERTS)
            	TWGRas.error(128L, msg);
            if (TWGOutput.outputEnabled)
                System.out.println(msg);
        }
        catch(DataStoreException dse)
        {
            String	msg = "TWGEventFilterManager: Datastore exception " + propFile.getAbsolutePath() + ", DataStoreException!";
            if (TWGRas.isTraceALERTS)
            	TWGRas.error(128L, msg);
            if (TWGOutput.outputEnabled)
                System.out.println(msg);

        }

    }

}
