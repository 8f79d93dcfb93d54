/*
 * Loads threshold event filter definitions from property files in the extensions directory and
 * registers them with TWGEventFilterManager. createFilters finds each file ending in
 * .TWGThresholdEventFilterExt and hands its name to processFile. processFile reads the properties
 * and looks up an existing filter by name. It either builds a new TWGThresholdEventFilter or
 * resets the existing one to defaults, applies the file's values, then adds or replaces the filter
 * in the manager.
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

public class TWGThresholdEventFilterAdapter implements TWGEventFilterAdapter{
    /**
     * Property keys read from each extension file; event types instead use numbered keys
     * event.filter.type.0, event.filter.type.1 and so on.
     */
    public static final String EVENT_FILTER_NAME = "event.filter.name";
    public static final String EVENT_FILTER_SEVERITY = "event.filter.severity";
    public static final String EVENT_FILTER_BUNDLENAME = "event.filter.bundlename";
    public static final String EVENT_FILTER_READONLY = "event.filter.readonly";
    public static final String EVENT_FILTER_COUNT = "event.filter.count";
    public static final String EVENT_FILTER_DURATION = "event.filter.duration";

	public TWGThresholdEventFilterAdapter()
	{
	  
	}

	public void createFilters() {
		String []dirlist = null;
		// A null or empty result is only logged, and no filter is created or changed.
		dirlist = SuffixFilenameFilter.findFilenamesWithSuffix("extensions", ".TWGThresholdEventFilterExt");
		if ((null==dirlist) || (dirlist.length == 0) ) {
			if(TWGRas.isTraceALERTS) {
				TWGRas.debug(128L, "TWGEventFilterManager: No Threshold event filter extensions");
		    }
        	if(TWGOutput.outputEnabled){
        		System.out.println("TWGEventFilterManager: No Threshold event filter extensions");
    		}
		} else {
			for(int i = 0;i < dirlist.length;i++) {
				if(TWGRas.isTraceALERTS) {
					TWGRas.debug(128L, "TWGEventFilterManager: Processing Threshold event filter extension file: "+dirlist[i]);
				}
				processFile(dirlist[i]);
			}
		}
	}

	private void processFile(String filterFile) {
		File propFile = new File("extensions",filterFile);
		
		try {
			FileInputStream fis = new FileInputStream(propFile);
			Properties props = new Properties();
			props.load(fis);
			fis.close();
		        String timeZone = TimeZone.getDefault().getID();
			String severityName = props.getProperty(EVENT_FILTER_SEVERITY);
			String filterName=props.getProperty(EVENT_FILTER_NAME);

			// name attribute is mandatory. 
			if(filterName==null) {
			// A file without a name is skipped with only a debug trace.
			TWGRas.debug(128L,"Name of the filter missing in "+filterFile);
			return;
			}
			boolean filterExist = true;
			Locale locale = Locale.getDefault();
			TWGThresholdEventFilter filter=null;
			filter =(TWGThresholdEventFilter) TWGEventFilterManager.getFilter(filterName,0L ,locale) ;
			
			if(filter==null) {
			filter = new TWGThresholdEventFilter(filterName);
			filterExist = false;
			} else {
                         // A reused filter first gets the defaults back (no severities, default
                         // bundle, writable, no types, count 1, duration 0), so attributes the
                         // file omits do not keep values from the earlier definition.
                         filter.setSeverities(null);
                         filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
                         filter.setNotReadOnly();
                         filter.setTypes(null);
			 filter.setCount(1);
                         filter.setDuration(0);
			}
		        //setting severity
			if(severityName != null) {
        		// The first pass only counts tokens to size the array; the second maps each name
        		// to a code.
        		StringTokenizer st = new StringTokenizer(severityName,",");
			int severityCount= 0;
				while(st.hasMoreElements()) {
					st.nextElement();
					severityCount++;
				}
        		short []sev0 = new short[severityCount];
			severityCount= 0;
        		st = new StringTokenizer(severityName,",");
				while(st.hasMoreElements()) {
                                        String sevName = (String) st.nextElement();
					// Tokens are compared exactly, untrimmed and case sensitive, so
					// "fatal,critical" gives {0,1} while "fatal, critical" gives {0,5}.
					if(sevName.equals("fatal")){
						sev0[severityCount]=0;
					} else if(sevName.equals("critical")) {
						sev0[severityCount]=1;
					}else if(sevName.equals("minor")) {
						sev0[severityCount]=2;
					} else if(sevName.equals("warning")) {
						sev0[severityCount]=3;
					}else if(sevName.equals("harmless")) {
						sev0[severityCount]=4;
					}else if(sevName.equals("unknown")){
						sev0[severityCount]=5;
					}else {
						// setting default severity as unknown
						sev0[severityCount]=5;
					}
					severityCount++;
				}
				filter.setSeverities(sev0);
			}
			//setting default flag
			filter.setDefaultFlag(true);
			//setting bundleName
			String bundleName = props.getProperty(EVENT_FILTER_BUNDLENAME);
		        if(bundleName==null) {
		        filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
		        } else {
        		filter.setBundleName(bundleName);
			}
			//setting time zone
        		filter.setServerTimeZone(timeZone);
			//setting event types
			int i =0;
			int noOfTypes =0 ;
			// Counts numbered type keys from 0 up to the first missing index; with keys .0, .1 and
			// .3 the count is 2 and .3 is never read.
			while(true) {
				String temp = (String)props.get("event.filter.type."+i);
				if(temp == null) {
					noOfTypes = i;
					break;
				}
				i++;
			}
			TWGRas.debug(128L,"Value of no is : "+noOfTypes);
        		if(noOfTypes > 0) {
				String types[] = new String[noOfTypes];
				for(int ii=0;ii<noOfTypes;ii++) {
					types[ii]=(String) props.get("event.filter.type."+ii);
					types[ii]=types[ii].trim();
					TWGRas.debug(128L,"type: "+types[ii]);
				}
				
				filter.setTypes(types);
        		}
			//setting other attributes
			String temp = (String)props.get(EVENT_FILTER_READONLY);
        		// Only the exact lowercase string true calls setReadOnly.
        		if(temp !=null && (temp.equals("true"))) {
        		filter.setReadOnly();
			}
			String count = (String)props.get(EVENT_FILTER_COUNT);
			// A non-numeric count sets 0 rather than the reset default of 1, while a missing key
			// keeps the filter's current count; duration below follows the same rule.
			if(count!=null){
				try{
				int intcount = Integer.parseInt(count);
				filter.setCount(intcount);
				} catch(NumberFormatException nfe) {
					filter.setCount(0);
				}
			}
			String duration = (String)props.get(EVENT_FILTER_DURATION);
                        if(duration!=null){
                                try{
                                int intduration = Integer.parseInt(duration);
                                filter.setDuration(intduration);
                                } catch(NumberFormatException nfe) {
                                        filter.setDuration(0);
                                }
                        }

			//adding filter to manager
			if(!filterExist) {
			// A new filter is added under the default locale, while an existing one is replaced
			// under the locale used for the lookup, which holds the same default.
			TWGEventFilterManager.addNewFilter(filter,Locale.getDefault());
			} else {
			TWGEventFilterManager.replaceFilter(filter,locale,1);
			
			}
		} catch(IOException e) {
		// IO and data store failures are only logged and the method returns, so createFilters goes
		// on to the next file.
		String msg = "TWGEventFilterManager: Error loading file "+propFile.getAbsolutePath()+", IO exception!";
                                        
                                if(TWGRas.isTraceALERTS) TWGRas.error(128L,msg);
                                if(TWGOutput.outputEnabled)System.out.println(msg);
                             

		} catch (DataStoreException dse) {
                String msg = "TWGEventFilterManager: Datastore exception "+propFile.getAbsolutePath()+", DataStoreException!";
                                        
                                if(TWGRas.isTraceALERTS) TWGRas.error(128L,msg);
                                if(TWGOutput.outputEnabled)System.out.println(msg);
                             


		}
	}
		
}
