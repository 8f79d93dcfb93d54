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

///<summary>
///  This class allows for a Filter Adapter to be added to the TWG Event
///  Server instance. The purpose of the class is to create an Exclusion Filter
///  when the TWG Event Server starts and processes the files in the extensions
///  directory with a TWGExclusionEventFilterExt extension.
///
public class TWGExclusionEventFilterAdapter
    implements TWGEventFilterAdapter {

	 // The EVENT_FILTER_NAME will be the name used for the filter in the extension file.
     public static final String EVENT_FILTER_NAME = "event.filter.name";

     // The EVENT_FILTER_SEVERITY will be the name of the severity or severities
     // the name of the filter will have. The input is to be a comma delimeted list.
     // The recognized values of this field are: fatal, critical, minor, warning,
     // harmless, and unknown. Any other value is treated as unknown.
     public static final String EVENT_FILTER_SEVERITY = "event.filter.severity";

     // If we do have a nonstandard bundle name this will be the name provided.
     public static final String EVENT_FILTER_BUNDLENAME = "event.filter.bundlename";

     // If you would like the Filter to be read only set this to "true"
     public static final String EVENT_FILTER_READONLY = "event.filter.readonly";


    /**
     * Constructor
     **/
    public TWGExclusionEventFilterAdapter() {
    }



    /**
    * Creates the Filters.
    **/
   public void createFilters() {

		// Each name returned is resolved against the same relative "extensions" directory that
		// processFile opens, so both depend on the process working directory.
		String[] dirlist = SuffixFilenameFilter.findFilenamesWithSuffix("extensions", ".TWGExclusionEventFilterExt");
        if (dirlist == null || dirlist.length == 0) {

			// No extension files found, report it
            if (TWGRas.isTraceALERTS) {
                TWGRas.debug(128L,"TWGEventFilterManager: No Exclusion event filter extensions");
            }

            if (TWGOutput.outputEnabled) {
                System.out.println("TWGEventFilterManager: No Exclusion event filter extensions");
            }

			return;
		}

	    // A file was found.
	    for (int i=0;i<dirlist.length;i++) {
             if (TWGRas.isTraceALERTS) {
                TWGRas.debug(128L,"TWGEventFilterManager: Processing Exclusion event filter extension file: "+dirlist[i]);
             }

	         processFile(dirlist[i]);
		}
     }


     /**
      * Loads one extension file and creates the named filter, or resets and repopulates an
      * existing one. IO and datastore failures are reported and the file is skipped; other files
      * are still processed.
      */
     private void processFile(String filterFile) {

	     // Get the properties file.
        File propFile = new File("extensions",filterFile);
        try {
            FileInputStream fis = new FileInputStream(propFile);
            Properties props = new Properties();
            props.load(fis);
            fis.close();

            // Values related to filters.
            String timeZone = TimeZone.getDefault().getID();
            String severityName = props.getProperty(EVENT_FILTER_SEVERITY);
            String filterName = props.getProperty(EVENT_FILTER_NAME);
            // A file without event.filter.name is skipped, because the name is the key used to
            // look up an existing filter.
            if (filterName == null) {
                 TWGRas.debug(128L,"Name of the filter missing in "+filterFile);
                 return;
            }
            boolean filterExist = true;
            Locale locale = Locale.getDefault();

            // Now lets check to see whether this filter already exist.
            TWGExclusionEventFilter filter = null;
            // The cast assumes any filter stored under this name is an exclusion filter; a filter
            // of another type with the same name would throw ClassCastException.
            filter = (TWGExclusionEventFilter)TWGEventFilterManager.getFilter(filterName,0L,locale);
            if (filter == null) {

				filter = new TWGExclusionEventFilter(filterName);
				filterExist = false;
			} else {

	              // An existing filter is reset to defaults first, so settings removed from the
	              // file do not survive a reload.
	              filter.setSeverities(null);
	              filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
	              filter.setNotReadOnly();
				  filter.setTypes(null);
				  filter.setExcludedTypes(null);
			}

            StringTokenizer st;
            // First lets parse the Severity name.
            if (severityName != null) {

			     // Get the count of severities.
                 st = new StringTokenizer(severityName,",");
				 // The first pass only counts the tokens so the array can be sized; the second
				 // pass fills it. Empty entries between commas are dropped by StringTokenizer.
				 int severityCount=0;
                 while (st.hasMoreElements()) {
                     st.nextElement();
					 severityCount += 1;
				 }

				 short[] sev0 = new short[severityCount];
				 severityCount=0;

                 st = new StringTokenizer(severityName,",");
                 while (st.hasMoreElements()) {
                     String sevName = (String)st.nextElement();
                     // Matching is case-sensitive and untrimmed, so "Fatal" or " minor" fall
                     // through to unknown (5). For example, "fatal,bogus" gives {0, 5}.
                     if (sevName.equals("fatal")) {
						 sev0[severityCount]=0;
					 } else if (sevName.equals("critical")) {
						 sev0[severityCount]=1;
					 } else if (sevName.equals("minor")) {
						 sev0[severityCount]=2;
					 } else if (sevName.equals("warning")) {
					 	 sev0[severityCount]=3;
					 } else if (sevName.equals("harmless")) {
						 sev0[severityCount]=4;
					 } else if (sevName.equals("unknown")) {
						 sev0[severityCount]=5;
					 } else {
						 // Invalid setting so make unknown.
						 sev0[severityCount]=5;
					 }
					 severityCount += 1;
				 }
				 filter.setSeverities(sev0);
			 }

             // We will be turning this filter on by default.
             filter.setDefaultFlag(true);

             // Set the resource bundle associated with this filter.
             // If not provided then a default bundle name would be the right action.
             String bundleName = props.getProperty(EVENT_FILTER_BUNDLENAME);
             if (bundleName == null) {
                 filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
			 } else {
                 filter.setBundleName(bundleName);
             }
             filter.setServerTimeZone(timeZone);

             // Now lets add any types that are provided.
             int noOfTypes = 0;
             int i=0;
             String temp = null;
             // Counts consecutive event.filter.type.N keys starting at 0; a gap ends the list, so
             // with keys 0, 1 and 3 only 0 and 1 are used.
             do {
                 temp = (String)props.get("event.filter.type."+i);
                 if (temp == null) {
                     break;
                 }
                 i+=1;
             } while (true);
             noOfTypes = i;
             TWGRas.debug(128L,"Value of no is : "+noOfTypes);

			 if (noOfTypes > 0) {
				 String[] types = new String[noOfTypes];
		        for (int ii=0;ii<noOfTypes;ii++) {
		   			types[ii] = (String) props.get("event.filter.type."+ii);
					types[ii] = types[ii].trim();

		            TWGRas.debug(128L,"type: "+types[ii]);
				}
				filter.setTypes(types);
			}

             // Now lets add any exclusion types that are provided.
             noOfTypes = 0;
             i=0;
             temp=null;
             // Same numbering rule as the types above: exclusion types stop at the first missing
             // index.
             do {
                temp = (String)props.get("event.filter.exclusiontype."+i);
                if (temp == null) {
                    break;
                }
                i+=1;
             } while (true);
             noOfTypes = i;
			 if (noOfTypes > 0) {
				 String[] types = new String[noOfTypes];
		        for (int ii=0;ii<noOfTypes;ii++) {
		   			types[ii] = (String) props.get("event.filter.exclusiontype."+ii);
					types[ii] = types[ii].trim();
				}
				filter.setExcludedTypes(types);
			}

             // If this is flagged read only.
             String readonly = (String)props.get(EVENT_FILTER_READONLY);
             // Only the exact lowercase string "true" makes the filter read only.
             if ((readonly != null) && (readonly.equals("true")))
             {
           		 filter.setReadOnly();
      		 }


			 // A new filter is added; an existing one is replaced in place, keeping its name.
			 if (!filterExist) {
				 TWGEventFilterManager.addNewFilter(filter, locale);
	             return;
			 }

			TWGEventFilterManager.replaceFilter(filter, locale, 1);
	        return;


		} catch (IOException e) {
            String msg = "TWGEventFilterManager: Error loading file " + propFile.getAbsolutePath() + ", IO exception!";
            if (TWGRas.isTraceALERTS)
                TWGRas.error(128L, msg);
            if (TWGOutput.outputEnabled)
                System.out.println(msg);
        }

        catch (DataStoreException dse) {
            String msg = "TWGEventFilterManager: Datastore exception " + propFile.getAbsolutePath() + ", DataStoreException!";
            if (TWGRas.isTraceALERTS)
                TWGRas.error(128L, msg);
            if (TWGOutput.outputEnabled)
                System.out.println(msg);
        }
  	}
}
