/*
 * Holds one SNMP trap mapping rule: the trap OID, the event family and qualifiers, the variable
 * bindings, severity, category and a message bundle, all filled in by the caller through plain
 * setters. publishEvent turns the rule into an event-type publication on the event router. For
 * OIDs under one fixed prefix it also sends a second publication that lists detail fields, with
 * labels taken from the bundle. printBatchFile and printCSVFile instead append the rule to text
 * files, one as a sendtrap command line and one as a quoted CSV row. Each print method stores its
 * file name in a field that the private OUTPUT helpers read, so the name must be set before any
 * fragment is written.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.log.TWGRas;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Rule data lives in package-visible fields, so code in the same package can read or change them
 * without going through the accessors.
 */
class TWGSnmpMapperRule {

	boolean isFallbackRule = false;
	int internalIndex;
	/**
	 * Set by printCSVFile and read by OUTPUT; while it is null, OUTPUT writes nothing.
	 */
	String outfile = null;
	/**
	 * Set by printBatchFile and read by OUTPUT_TEST; a later call with a null name leaves the
	 * earlier file name in place.
	 */
	String testfile = null;
	/**
	 * publishEvent tests this value's prefix and printBatchFile splits it, so both fail with an
	 * exception while it is null.
	 */
	String oid = null;
	String qualifiers[] = null;
	/**
	 * printBatchFile reads each entry as OID==value, while printCSVFile writes the first two
	 * entries whole.
	 */
	String varBindings[] = null;
	String eventVariables[] = null;
	String eventVarIndex[] = null;
	String eventVarBindIndex[] = null;
	String keywords[] = null;
	String srcUUID = null;
	String srcIPAddr = null;
	String srcName = null;
	String family = null;
	boolean proceedFlag;
	String description = null;
	int version;
	int category;
	short severity;
	/**
	 * Default-locale bundle used for the detail labels; it stays null until setBundle succeeds.
	 */
	ResourceBundle bundle = null;
	ResourceBundle englishBundle = null;
	String bundleName = null;
	String localmapFile = null;
	int localIndex;
    
    public TWGSnmpMapperRule() {}


	public void setLocalMapFile(String localmapFileIN)
	{
		localmapFile = localmapFileIN;
		return;
	}

	public String getLocalMapFile() {return localmapFile;}

	public void setLocalIndex(int localIndexIN)
	{
		localIndex = localIndexIN;
		return;
	}

        public int getLocalIndex() {return localIndex;}


    public void setFallbackRule(boolean fallbackRule)
	{
		isFallbackRule = fallbackRule;
		return;
	}

	public boolean getFallbackRule()
	{
		return isFallbackRule;
	}

	public void setInternalIndex(int indexIN)
	{
		internalIndex = indexIN;
		return;
	}

        public int getInternalIndex()
        {
                return internalIndex;
        }


    /**
     * bundleName is assigned before either lookup. If a lookup throws MissingResourceException,
     * the name has already changed while the two bundle fields keep their earlier values. Both
     * bundles use the same base name; the second asks for English whatever the default locale is.
     */
    public void setBundle(String bundleIN) throws MissingResourceException
    {
		bundleName = bundleIN;
		bundle = ResourceBundle.getBundle(bundleIN);
		englishBundle = ResourceBundle.getBundle(bundleIN, Locale.ENGLISH);
		return;
    }

   	public ResourceBundle getBundle() { return bundle; }

    public String getBundleName() { return bundleName; }

          /**
           * If setBundle never succeeded, bundle is null and the NullPointerException is caught,
           * so the key itself comes back: "GUID" yields "GUID". A key that is missing from a
           * loaded bundle still throws MissingResourceException to the caller.
           */
          public String getStringFromBundle(String ID) throws MissingResourceException
    {
    	try {
        		return (bundle.getString(ID));
        	}
        	catch (NullPointerException npe) {
                return (ID);
        	}
    }

    /**
     * Same fallback as getStringFromBundle, but it reads the English bundle.
     */
    public String getStringFromBundleEnglish(String Id) throws MissingResourceException
    {
    	try {
        		return (englishBundle.getString(Id));
        	}
        	catch (NullPointerException npe) {
                return (Id);
        	}
    }

    public String getOID() { return (oid); }
    public void setOID(String oidIN) { oid = oidIN; }

    public String[] getQualifiers() { return (qualifiers); }
    public void setQualifiers(String[] qualifiersIN) { qualifiers = qualifiersIN; }

    public String[] getVarBindings() { return (varBindings); }
    public void setVarBindings(String[] varBindingsIN) { varBindings = varBindingsIN; }

    public String[] getEventVariables() { return (eventVariables); }  //This is the OID
    public void setEventVariables(String[] eventVariablesIN) { eventVariables = eventVariablesIN; }

    public String[] getEventVariableBindIndexes() { return (eventVarBindIndex); }
    public String[] getEventVariableIndexes() { return (eventVarIndex); }
    public void setEventVariableBindIndexes(String[] eventVarBindIndexIN) { eventVarBindIndex = eventVarBindIndexIN; }
    public void setEventVariableIndexes(String[] eventVarIndexIN) { eventVarIndex = eventVarIndexIN; }

    public String[] getKeywords() { return (keywords);  }
    public void setKeywords(String[] keywordsIN) { keywords = keywordsIN; }

    public String getSrcUUID() { return (srcUUID); }
    public void setSrcUUID(String srcUUIDIN) { srcUUID = srcUUIDIN; }

    public String getSrcIPAddr() { return (srcIPAddr); }
    public void setSrcIPAddr(String srcIPAddrIN) { srcIPAddr = srcIPAddrIN; }

    public String getSrcName() { return (srcName); }
    public void setSrcName(String srcNameIN) { srcName = srcNameIN; }

    public String getFamily() { return (family); }
    public void setFamily(String familyIN) { family = familyIN; }

    public boolean getProceedFlag() { return proceedFlag; }
    public void setProceedFlag(boolean proceedFlagIN) { proceedFlag = proceedFlagIN; }

    public String getDescription() { return description; }
    public void setDescription(String descriptionIN) { description = descriptionIN; }

    public int getVersion() { return version; }
    public void setVersion(int versionIN) { version = versionIN; }

    public int getCategory() { return category; }
    public void setCategory(int categoryIN) { category = categoryIN; }

    public short getSeverity() { return severity; }
    public void setSeverity(short severityIN) { severity = severityIN; }

    /**
     * The event-type record is built and enqueued before the OID is examined. A null oid therefore
     * throws NullPointerException out of this method after the event type has already been queued.
     * Only TWGPublishException is caught and logged, which also skips any remaining steps.
     */
    public void publishEvent()
    {
    	// Initialize Publish encapsulation object
    	int mask = 0;
    	TWGPublishDetail publish = null;
		TWGDetail pdetail = null;
		
    	try {
			TWGPublishEventType pub = new TWGPublishEventType(getFamily(),
														      getQualifiers(),
														      1,
								    						  getKeywords(),
								    						  getBundleName(),
								    						  mask);
			TWGEventRouter.enqueuePublish(pub);
			if (oid.startsWith("1.3.6.1.4.1.3183.1")) { // Extended OIDs also publish their detail fields
				// The detail record carries only the first qualifier. An empty qualifiers array
				// throws ArrayIndexOutOfBoundsException here, and this method does not catch it.
				String topqualifier[] = new String[1]; topqualifier[0] = getQualifiers()[0];
                // Details use Locale.getDefault(), which is the same locale that the default
                // bundle used for the labels was loaded for.
                publish = new TWGPublishDetail(getFamily(),
                                                                 topqualifier,
                                                                 1,
                                                                 Locale.getDefault());
				// Each of the twenty details is built the same way: the key, its label looked up
				// under that same key, the key again, and a numeric code. Most details use 8;
				// SEQUENCEID, UTCOFFSET and SYSTEMID use 3; LOCALTIMESTAMP and MANUFACTURERID use
				// 4. A key missing from a loaded bundle throws MissingResourceException, which is
				// not caught here.
				pdetail = new TWGDetail("ALLVARBIND",
                                              getStringFromBundle("ALLVARBIND"),
                                              "ALLVARBIND",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("SENSORTYPE",
                                              getStringFromBundle("SENSORTYPE"),
                                              "SENSORTYPE",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("EVENTTYPE",
                                              getStringFromBundle("EVENTTYPE"),
                                              "EVENTTYPE",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("OFFSET",
                                              getStringFromBundle("OFFSET"),
                                              "OFFSET",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("GUID",
                                              getStringFromBundle("GUID"),
                                              "GUID",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("SEQUENCEID",
                                              getStringFromBundle("SEQUENCEID"),
                                              "SEQUENCEID",
                                               3);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("LOCALTIMESTAMP",
                                              getStringFromBundle("LOCALTIMESTAMP"),
                                              "LOCALTIMESTAMP",
                                               4);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("UTCOFFSET",
                                              getStringFromBundle("UTCOFFSET"),
                                              "UTCOFFSET",
                                               3);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("TRAPSOURCETYPE",
                                              getStringFromBundle("TRAPSOURCETYPE"),
                                              "TRAPSOURCETYPE",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("EVENTSOURCETYPE",
                                              getStringFromBundle("EVENTSOURCETYPE"),
                                              "EVENTSOURCETYPE",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("EVENTSEVERITY",
                                              getStringFromBundle("EVENTSEVERITY"),
                                              "EVENTSEVERITY",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("SENSORDEVICE",
                                              getStringFromBundle("SENSORDEVICE"),
                                              "SENSORDEVICE",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("SENSORNUMBER",
                                              getStringFromBundle("SENSORNUMBER"),
                                              "SENSORNUMBER",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("ENTITY",
                                              getStringFromBundle("ENTITY"),
                                              "ENTITY",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("ENTITYINSTANCE",
                                              getStringFromBundle("ENTITYINSTANCE"),
                                              "ENTITYINSTANCE",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("EVENTDATA",
                                              getStringFromBundle("EVENTDATA"),
                                              "EVENTDATA",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("LANGUAGECODE",
                                              getStringFromBundle("LANGUAGECODE"),
                                              "LANGUAGECODE",
                                               8);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("MANUFACTURERID",
                                              getStringFromBundle("MANUFACTURERID"),
                                              "MANUFACTURERID",
                                               4);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("SYSTEMID",
                                              getStringFromBundle("SYSTEMID"),
                                              "SYSTEMID",
                                               3);
                publish.addDetail(pdetail);
                pdetail = new TWGDetail("OEMCUSTOMFIELD",
                                              getStringFromBundle("OEMCUSTOMFIELD"),
                                              "OEMCUSTOMFIELD",
                                               8);
                publish.addDetail(pdetail);
				// The detail record is enqueued only when the publish object itself counts at
				// least one recorded detail.
				if (publish.getNumDetails() > 0)
					TWGEventRouter.enqueuePublish(publish);
			} // End extended OIDs publish
		} catch (TWGPublishException tpe) {
			TWGRas.debug(128L, "Error in publishing event type. " + tpe);
		};

		return;
	}


    /**
     * Opens outfile in append mode for every fragment and closes it right away, so a CSV row is
     * built from many small appends at the end of the file. A null fragment, such as an unset
     * description, makes write throw NullPointerException; that is logged, the fragment is
     * skipped, and later fragments still get written.
     */
    private void OUTPUT(String temp) {

        if (outfile != null) {
			try {
				FileWriter out = new FileWriter(outfile, true);
				out.write(temp);
				out.close();
			} catch (IOException e) {
				TWGRas.debug(128L, "IO Exception Error writing output file. : " + outfile + " String : " + temp);
			} catch (NullPointerException npe) {
				TWGRas.debug(128L, "IO Exception Error writing output file. : " + outfile);
			}
        }
		return;

    }

    /**
     * Works the same way as OUTPUT but appends to testfile, so a batch line is assembled from
     * separate appends.
     */
    private void OUTPUT_TEST(String temp) {

        if (testfile != null) {
            try {
                FileWriter out = new FileWriter(testfile, true);
                out.write(temp);
                out.close();
            } catch (IOException e) {
                TWGRas.debug(128L, "IO Exception Error writing batch file. : " + testfile +
					     " String : " + temp);
            } catch (NullPointerException npe) {
                TWGRas.debug(128L, "IO Exception Error writing output file. : " + testfile);
            }
        }
        return;

    }

    /**
     * Appends this mapper rule as a sendtrap command line to the given batch file.
     */
    public void printBatchFile(String testfileIN) {

        // A null testfileIN writes nothing. Any exception is logged by the outer catch, and
        // fragments already appended stay in the file.
        try {
			if (testfileIN != null) {
                testfile = testfileIN;
                String tempOid = getOID();
                String enterprise;
                String specific;
                // The ".0.*" check must come first, because such OIDs also end with ".*".
                // "1.2.3.0.*" gives enterprise 1.2.3 and specific 999, while the next branch would
                // have kept ".0" and given 1.2.3.0. "1.2.3.*" gives 1.2.3 and 999.
                if (tempOid.endsWith(".0.*")) {
                    enterprise = tempOid.substring(0, tempOid.indexOf(".0.*"));
                    specific = "999";
                } else if (tempOid.endsWith(".*")) {
                    enterprise = tempOid.substring(0, tempOid.indexOf(".*"));
                    specific = "999";
                } else {
                    tempOid.lastIndexOf(".0.");
                    // Splits at the last ".0.": "1.2.3.0.7" gives enterprise 1.2.3 and specific 7.
                    // Without ".0.", lastIndexOf returns -1 and substring throws before anything
                    // is written for this rule.
                    enterprise = tempOid.substring(0, tempOid.lastIndexOf(".0."));
                    specific = tempOid.substring(tempOid.lastIndexOf(".0.") + 3);
                }
                // No newline is written yet; the options below continue the same line until the
                // final "\n".
                OUTPUT_TEST("sendtrap %1 -e" + enterprise + " -s" + specific);

                // Now loop through the variables bindings
                String[] eventVars = getEventVariables();
                // Each event variable becomes an -o option whose placeholder value is numbered by
                // position, e.g. -o1.2.3 -mo"VARIABLE0".
                for (int j = 0; j < eventVars.length; j++) {
                    String temp = " -o" + eventVars[j] + " -mo\"VARIABLE" + j + "\"";
                    OUTPUT_TEST(temp);
                }

				String[] varBindings = getVarBindings();
                for (int j = 0; j < varBindings.length; j++) {
                    String temp = varBindings[j];
                    OUTPUT_TEST(" -o" + temp.substring(0, temp.indexOf("==")));
                    OUTPUT_TEST(" -mo\"" + temp.substring(temp.indexOf("==") + 2) + "\"");
                }

                OUTPUT_TEST("\n");
            } // End handling TestFile Writing controlled by caller
        } catch (Exception e) {
            TWGRas.debug(128L, "Exception in writing batch file..." + e);
        }
        return;

    }

    /**
     * Prints this mapper rule in brief "summary" form suitable for CSV format.
     */
    public void printCSVFile(String outfileIN) {

        // Writes one row with these columns: family plus qualifiers, severity name, category name,
        // OID, two binding columns, and the description. Each column is double-quoted, and a comma
        // follows every column except the last. An exception at any step is logged and stops the
        // row where it is; fragments already appended are kept.
        try {
			if (outfileIN != null) {
				outfile = outfileIN;
				// FAMILY
				OUTPUT("\"" + family);
				for (int j = 0; j < qualifiers.length; j++) {
					OUTPUT("." + qualifiers[j]);
				}
				OUTPUT("\",");

				// SEVERITY
				OUTPUT("\"");
				int severity = getSeverity();
				// Codes 0 to 5 map to names; any other value leaves an empty quoted field, and the
				// column count stays the same.
				switch (severity) {
					case 0:
						OUTPUT("FATAL");
						break;
					case 1:
						OUTPUT("CRITICAL");
						break;
					case 2:
						OUTPUT("MINOR");
						break;
					case 3:
						OUTPUT("WARNING");
						break;
					case 4:
						OUTPUT("HARMLESS");
						break;
					case 5:
						OUTPUT("UNKNOWN");
						break;
				}
				OUTPUT("\",");

				// CATEGORY
				OUTPUT("\"");
				int category = getCategory();
				// Only 0 and 1 have names; any other value gives an empty quoted field.
				switch (category) {
					case 0:
						OUTPUT("Alert");
						break;
					case 1:
						OUTPUT("Resolution");
						break;
				}
				OUTPUT("\",");

				// OID
				OUTPUT("\"");
				OUTPUT(getOID());
				OUTPUT("\",");

				// Variable Bindings

                String bindings[] = getVarBindings();

                // Exactly two binding columns are always written, so every row has the same number
                // of columns. With one binding the second column is "", and with three bindings
                // the third is left out.
                for (int j = 0; j < 2; j++) {
                    OUTPUT("\"");
                    if (j < bindings.length) {
                        OUTPUT(bindings[j]);
                    }
                    OUTPUT("\",");
                }

				// Description

                OUTPUT("\"");
                // A null description is handed to OUTPUT, which logs the failure; the closing
                // quote and newline are still written.
                OUTPUT(getDescription());
                OUTPUT("\"\n");
			} // End Check on Summary file output before writing
        } catch (Exception e) {
            TWGRas.debug(128L, "Exception in writing output file.. " + e);
        }
        return;

    }   // End printCSVFile
}
