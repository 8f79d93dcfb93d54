/*
 * Loads SNMP trap-mapping rules from ".map" property files and matches incoming traps against
 * them. The constructor calls Initialize, which scans the "snmp" folder under the data directory
 * and then the one under the product data directory. For each file not disabled by a licence
 * attribute, it calls loadSnmpMapRules, which builds one TWGSnmpMapperRule per event.N.family key
 * and passes it to addRule. findByOID walks rulesList in insertion order and returns the first
 * rule whose OID and varbind checks pass.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.License;
import com.syrerio.twg.libs.PropertiesFile;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

class TWGSnmpMapper
{
	/**
	 * Rules in the order they were added; findByOID returns the first match, so rules loaded
	 * earlier take priority over later ones that would also match.
	 */
	LinkedList rulesList = null;

	/**
	 * Constructor
	 */
	public TWGSnmpMapper()
	{
		TWGRas.entry(128L, "Entering TWGSnmpMapper");

		rulesList = new LinkedList();
		// rulesList must be created before Initialize runs, because loading calls addRule, which
		// appends to it.
		Initialize();
	} // constructor


	private void Initialize()
	{
		// Open the SNMP directory and parse each rules file
		String snmpDirectoryName = TWGEnvironment.getDataDirectory() + File.separator + "snmp";
		File snmpDirectory = new File(snmpDirectoryName);

		// Returning here also skips the product data directory, so no rules are loaded from either
		// location when this folder is missing.
		if (snmpDirectory.isDirectory() == false)   // doesn't exist
		{
			if (TWGRas.isTraceALERTS)
			{
				TWGRas.debug(128L, "TWGSnmpMapper.Initialize: " + snmpDirectoryName + " does not exist");
			}
			return;
		}
		// Populate the disabled SNMP map files set
		Set disabledSnmpMapFiles = new TreeSet(String.CASE_INSENSITIVE_ORDER);
		// Each licence key with this prefix names one disabled file; the set compares names
		// case-insensitively, so a value "Traps.map" also disables "TRAPS.MAP".
		StringValueSet keys = License.getFunctionalityPropertiesByPrefix("snmp_map_disable");
		for (int i=0; i<keys.Length(); i++)
		{
			String attrvalue = License.getProductFunctionalityAttribute(keys.GetValue(i));
			if (attrvalue != null)
					disabledSnmpMapFiles.add(attrvalue);
		}

		String[] snmpMapFiles = snmpDirectory.list(new TWGSnmpMapFileFilter());

		for (int i=0; i<snmpMapFiles.length; i++)
		{
			// Only the bare file name is compared, not the path.
			if (disabledSnmpMapFiles.contains(snmpMapFiles[i]) == false)
			{
				String SNMPMapFile = snmpDirectory.getAbsolutePath() + File.separator + snmpMapFiles[i];
				loadSnmpMapRules(SNMPMapFile);
			}
		} // for i

		// Open the PROD_SNMP directory and parse each rules file
		snmpDirectoryName = TWGEnvironment.getProdDataDirectory() + File.separator + "snmp";
		snmpDirectory = new File(snmpDirectoryName);

		if (snmpDirectory.isDirectory() == false)   // doesn't exist
		{
			if (TWGRas.isTraceALERTS)
			{
				TWGRas.debug(128L, "TWGSnmpMapper.Initialize: " + snmpDirectoryName + " does not exist");
			}
			// Rules already loaded from the data directory are kept when the product directory is
			// absent.
			return;
		}

		// Populate the disabled SNMP map files set
		Set disabledProdSnmpMapFiles = new TreeSet(String.CASE_INSENSITIVE_ORDER);
		// The same licence prefix is queried again, so one disabled name applies to both
		// directories.
		StringValueSet prodKeys = License.getFunctionalityPropertiesByPrefix("snmp_map_disable");
		for (int i=0; i<prodKeys.Length(); i++)
		{
			String attrvalue = License.getProductFunctionalityAttribute(prodKeys.GetValue(i));
			if (attrvalue != null)
					disabledProdSnmpMapFiles.add(attrvalue);
		}

		String[] prodSnmpMapFiles = snmpDirectory.list(new TWGSnmpMapFileFilter());

		for (int i=0; i<prodSnmpMapFiles.length; i++)
		{
			if (disabledProdSnmpMapFiles.contains(prodSnmpMapFiles[i]) == false)
			{
				String SNMPMapFile = snmpDirectory.getAbsolutePath() + File.separator + prodSnmpMapFiles[i];
				loadSnmpMapRules(SNMPMapFile);
			}
		} // for i

	} // Initialize


	/**
	 * This is a file filter class used to request the list of
	 * SNMP map files.  SNMP map files are defined as files with
	 * an extension of .map.
	 */
	private static class TWGSnmpMapFileFilter implements FilenameFilter
	{
		/**
		 * This method tests if a specified file should be included
		 * in a file list.
		 * @param dir the directory in which the file was found.
		 * @param filename the name of the file.
		 * @return <code>true</code> if and only if the name should
		 * be included in the file list; <code>false</code> otherwise.
		 */
		public boolean accept(File dir, String filename)
		{
			// The extension test ignores case, so "traps.MAP" is accepted.
			if (filename.toLowerCase().endsWith(".map"))
				return true;
			return false;
		}
	} // TWGSnmpMapFileFilter class


	private void loadSnmpMapRules(String SNMPMapFile)
	{
		PropertiesFile propertiesFile = new PropertiesFile(SNMPMapFile);

		Properties properties = null;

		try
		{
			// If reading fails, properties stays null and the whole file is skipped after logging.
			properties = propertiesFile.getProperties();
		}
		catch (IOException ioe)
		{
			TWGRas.error(128L, ioe.toString());
		}

		if (properties != null)
		{
			// These three values are read once per file and shared by every rule built from it.
			String bundleString = (String) properties.get("event.bundle");

			String csvFile = (String)properties.get("ibm.snmplistener.output");
			String batFile = (String)properties.get("ibm.snmplistener.testfile");

			int index;
			Enumeration keys = properties.keys();

			// Properties enumerates keys in hash order, not file order, so rules from one file are
			// added in no particular numeric order.
			while (keys.hasMoreElements())
			{
				String key = (String) keys.nextElement();        // e.g. event.6.family

				if (key.startsWith("event.") && key.endsWith(".family"))
				{
					TWGSnmpMapperRule rule = new TWGSnmpMapperRule();
					// The text between "event." and ".family" must be an integer, e.g.
					// "event.6.family" gives 6; otherwise the key is logged and skipped.
					try
					{
						// The parsed number N is the prefix for every other key of this rule, e.g.
						// "event." + 6 + ".oid".
						index = Integer.parseInt(key.substring(6, key.indexOf(".family")));
					}
					catch (NumberFormatException nfe)
					{
						TWGRas.error(128L, "Invalid event key " + key + " in map file " + SNMPMapFile);
						continue;
					}
					// A missing or unloadable bundle stops the file at the first family key
					// reached; rules already added from earlier keys of the same file stay in
					// rulesList.
					if (bundleString != null)
					{
						try
						{
							rule.setBundle(bundleString.trim());
						}
						catch (MissingResourceException mre)
						{
							TWGRas.error(128L, "Error loading resource bundle " + bundleString + "specified in map file " +
										 SNMPMapFile + ". Not processing this file.");
							TWGOpSysEvent.logApplicationError("TWGSnmpMapper", -2, "Error loading resource bundle " + bundleString + " specified in map file " + SNMPMapFile);
							return;
						}
					}
					else
					{
						// Fatal error: log message and stop processing this file
						TWGRas.error(128L, "Resource bundle reference missing from map file " + SNMPMapFile);
						TWGOpSysEvent.logApplicationError("TWGSnmpMapper", -3, "No resource bundle specified in map file " + SNMPMapFile);
						return;
					}

					int category = 0;
					String szCategory = (String) properties.get("event." + index + ".category");

					if (szCategory != null)
					{
						szCategory = szCategory.trim();
						// The mapping is inverted: "0" gives category 1, any other value gives 0,
						// and an absent key leaves 0.
						if (szCategory.equals("0"))
							category = 1;
						else
							category = 0;
					}

					rule.setCategory(category);

					String tempString = (String) properties.get("event." + index + ".text");

					if (tempString != null)
						rule.setDescription(tempString.trim());

					String[] eventvars;

					// Count the consecutively numbered eventvar entries
					int i;
					// Counting stops at the first gap: with eventvar.0, eventvar.1 and eventvar.3
					// present, i ends at 2 and eventvar.3 is ignored. The same pattern is used for
					// the other numbered lists below.
					for (i = 0; (String) properties.get("event." + index + ".eventvar." + i) != null; i++)
						;
					eventvars = new String[i];
					for (i = 0; i < eventvars.length; i++)
					{
						eventvars[i] = (String) properties.get("event." + index + ".eventvar." + i);
						eventvars[i] = eventvars[i].trim();
						if (TWGRas.isTraceALERTS)
						{
							TWGRas.debug(128L, "TWGSnmpMapper.loadSnmpMapRules: eventvar: " + eventvars[i]);
						}
					}

					rule.setEventVariables(eventvars);

					int j;
					for (j = 0; (String) properties.get("event." + index + ".eventvar.index." + j) != null; j++)
						;
					String[] eventVarIndexes = new String[j];
					for (int k = 0; k < eventVarIndexes.length; k++)
					{
						String eventVarIndexItem = (String) properties.get("event." + index + ".eventvar.index." + k);
						eventVarIndexes[k] = eventVarIndexItem.trim();
					}
					rule.setEventVariableIndexes(eventVarIndexes);

					int jj;
					// These "position==value" entries are what positionBasedCheckForVarbinds later
					// compares against incoming varbinds.
					for (jj = 0; (String) properties.get("event." + index + ".eventvarbind.index." + jj) != null; jj++)
						;
					String[] eventVarBindIndexes = new String[jj];
					for (int k = 0; k < eventVarBindIndexes.length; k++)
					{
						String eventVarBindIndexItem = (String) properties.get("event." + index + ".eventvarbind.index." + k);
						eventVarBindIndexes[k] = eventVarBindIndexItem.trim();
					}
					rule.setEventVariableBindIndexes(eventVarBindIndexes);

					tempString = (String) properties.get("event." + index + ".family");

					if (tempString != null)
						rule.setFamily(tempString.trim());

					String[] keywords;

					for (i = 0; (String) properties.get("event." + index + ".keyword." + i) != null; i++)
						;

					keywords = new String[i];
					for (i = 0; i < keywords.length; i++)
					{
						keywords[i] = (String) properties.get("event." + index + ".keyword." + i);
						keywords[i] = keywords[i].trim();
						if (TWGRas.isTraceALERTS)
						{
							TWGRas.debug(128L, "TWGSnmpMapper.loadSnmpMapRules: keyword: " + keywords[i]);
						}
					}

					rule.setKeywords(keywords);

					String oid = (String) properties.get("event." + index + ".oid");

					if (oid != null)
					{
						oid = oid.trim();
						rule.setOID(oid);

						// A trailing ".*" marks the rule as a fallback; findByOID then matches it
						// by string prefix instead of equality.
						if (oid.endsWith(".*"))
						{
							rule.setFallbackRule(true);
						}
					}
					tempString = (String) properties.get("event." + index + ".proceedwithnormaltrap");
					if (TWGRas.isTraceALERTS)
					{
						TWGRas.debug(128L, "TWGSnmpMapper.loadSnmpMapRules: Proceed with normal trap is : " + tempString);
					}
					boolean flg = false;
					// The flag is set only when the key exists; "TRUE" or " true " count as true
					// after trimming and lower-casing, and any other text sets false.
					if (tempString != null)
					{
						if (tempString.trim().toLowerCase().equals("true"))
						{
							flg = true;
						}
						rule.setProceedFlag(flg);
					}

					String[] qualifiers = new String[keywords.length];
					for (i = 0; i < keywords.length; i++)
					{
						try
						{
							// Each qualifier is the keyword's English text from the rule's bundle,
							// or the keyword itself when the bundle has no such entry.
							qualifiers[i] = rule.getStringFromBundleEnglish(keywords[i].trim());
						}
						catch (MissingResourceException mre)
						{
							qualifiers[i] = keywords[i].trim();
						}
					}
					rule.setQualifiers(qualifiers);

					short severity = 3;
					String szSeverity = (String) properties.get("event." + index + ".severity");
					if (szSeverity != null)
					{
						try
						{
							// The text is not trimmed, so " 4" fails to parse and leaves the
							// default severity 3, the same as an absent key.
							severity = Short.parseShort(szSeverity);
						}
						catch (NumberFormatException nfe)
						{
							severity = 3;
						}
					}

					rule.setSeverity(severity);

					tempString = (String) properties.get("event." + index + ".srcipaddr");

					if (tempString != null)
						rule.setSrcIPAddr(tempString.trim());

					tempString = (String) properties.get("event." + index + ".srcname");

					// Unlike most fields, the source name and UUID are stored without trimming.
					if (tempString != null)
						rule.setSrcName(tempString);

					tempString = (String) properties.get("event." + index + ".srcuuid");

					if (tempString != null)
						rule.setSrcUUID(tempString);

					String[] varbinds;

					for (i = 0; (String) properties.get("event." + index + ".varbind." + i) != null; i++)
						;

					varbinds = new String[i];
					for (i = 0; i < varbinds.length; i++)
					{
						varbinds[i] = (String) properties.get("event." + index + ".varbind." + i);
						varbinds[i] = varbinds[i].trim();
					}

					rule.setVarBindings(varbinds);

					int version = 1;
					String szVersion = (String) properties.get("event." + index + ".version");
					if (szVersion != null)
					{
						try
						{
							// As with severity, any unparsable text, including surrounding spaces,
							// falls back to version 1.
							version = Integer.parseInt(szVersion);
						}
						catch (NumberFormatException nfe)
						{
							version = 1;
						}
					}
					rule.setVersion(version);

					rule.setLocalMapFile(SNMPMapFile);
					rule.setLocalIndex(index);
					// The rule is added and published before the CSV and batch outputs are
					// written, using the file-level names read above.
					addRule(rule);
					rule.printCSVFile(csvFile);
					rule.printBatchFile(batFile);
				}
			} // while more elements
		} // if properties != null;
	} // loadSnmpMapRules


	/**
	 * Adds a rule to the collection of rules
	 * @param rule The rules to be added
	 */
	public void addRule(TWGSnmpMapperRule rule)
	{
		// Appending keeps load order, which decides which rule findByOID finds first.
		rulesList.add(rule);
		rule.publishEvent();
	} // addRule


	/**
	 * Get the rule for the given OID
	 * @param id The SNMP trap OID
	 * @return The matching rule, or null if none matches
	 * @pre id != null
	 */
	public TWGSnmpMapperRule findByOID(String id, Vector varBinds)
	{
		ListIterator ruleIterator = rulesList.listIterator();
		TWGSnmpMapperRule tsrule = null;
		String strippedSnmpTrapOID = null;
		StringTokenizer st = null;

		// The id needs at least two dot-separated parts; with fewer, elementAt below is given a
		// negative index and throws.
		st = new StringTokenizer(id, ".");
		Vector ids = new Vector();
		while (st.hasMoreElements())
		{
			ids.addElement(st.nextElement());
		}
		int lastElement = ids.size();
		String test = (String) ids.elementAt(lastElement - 2);
		// Example: "1.3.6.1.4.1.2.0.5" has "0" second to last, so the last two parts go, giving
		// "1.3.6.1.4.1.2". Otherwise a final "1" is dropped alone, so "1.3.6.1.4.1.2.1" also
		// becomes "1.3.6.1.4.1.2". Any other id is left whole.
		if (test.equals("0"))
		{
			ids.removeElementAt(lastElement - 1);
			ids.removeElementAt(lastElement - 2);
		}
		else
		{
			test = (String) ids.elementAt(lastElement - 1);
			if (test.equals("1"))
			{
				ids.removeElementAt(lastElement - 1);
			}
		}
		Enumeration idElements = ids.elements();
		strippedSnmpTrapOID = (String) idElements.nextElement();
		while (idElements.hasMoreElements())
		{
			strippedSnmpTrapOID = strippedSnmpTrapOID + "." + (String) idElements.nextElement();
		}
		if (TWGRas.isTraceALERTS)
		{
			TWGRas.debug(128L, "TWGSnmpMapper.findByOID: Final strippedSnmpTrapOId is : " + strippedSnmpTrapOID);
		}
		// The exact and wildcard tests use the id as received; only the third test uses the
		// stripped form.
		String snmpTrapOID = id;

		while (ruleIterator.hasNext())
		{
			tsrule = (TWGSnmpMapperRule) ruleIterator.next();

			String oid = tsrule.getOID();
			// For each rule, three tests run in order: an exact OID match needing both varbind
			// checks, then a wildcard prefix match needing only the content check, then a
			// stripped-OID match needing only the position check.
			if (oid.equals(snmpTrapOID) && checkForVarbinds(tsrule, varBinds) && positionBasedCheckForVarbinds(tsrule, varBinds))
			{
				break;
			}

			if (oid.endsWith(".*"))
			{
				// Cutting at ".*" turns "1.3.6.1.4.1.2.*" into "1.3.6.1.4.1.2", which is then
				// compared as a plain string prefix of the id.
				String strippedOid = oid.substring(0, oid.indexOf(".*"));
				if (snmpTrapOID.startsWith(strippedOid) && checkForVarbinds(tsrule, varBinds))
				{
					break;
				}
			}
			if (oid.equals(strippedSnmpTrapOID) && positionBasedCheckForVarbinds(tsrule, varBinds))
			{
				break;
			}

			// Clearing the rule before the next iteration means the method returns null when the
			// loop runs out without a break.
			tsrule = null;
		}
		if (tsrule == null)
		{
			return null;
		}
		else
		{
			return tsrule;
		}
	} //findByOID

	/**
	 * Succeeds when every varbind string of the rule equals some element of the incoming vector,
	 * in any order; a rule with no varbinds always passes.
	 */
	private boolean checkForVarbinds(TWGSnmpMapperRule tsrule, Vector varBinds)
	{
		String[] ruleVarBinds = tsrule.getVarBindings();
		String[] checkVarBinds = new String[ruleVarBinds.length];
		System.arraycopy(ruleVarBinds, 0, checkVarBinds, 0, ruleVarBinds.length);
		if (TWGRas.isTraceALERTS)
		{
			TWGRas.debug(128L, "TWGSnmpMapper.checkForVarbinds: Incoming varbinds.. : " + varBinds.toString());
		}
		for (int i = 0; i < ruleVarBinds.length; i++)
		{
			if (TWGRas.isTraceALERTS)
			{
				TWGRas.debug(128L, "TWGSnmpMapper.checkForVarbinds: Checking : " + ruleVarBinds[i]);
			}
			if (!varBinds.contains(checkVarBinds[i]))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Each entry has the form "position==value". StringTokenizer treats every '=' as a delimiter,
	 * so "2==up" yields "2" and "up". The incoming varbind at that zero-based position is split
	 * the same way, and its right-hand side must equal the value. A rule with no entries passes.
	 */
	private boolean positionBasedCheckForVarbinds(TWGSnmpMapperRule tsrule, Vector varBinds)
	{
		String[] varIndexes = tsrule.getEventVariableBindIndexes();
		String[] checkVarBinds = new String[varIndexes.length];
		System.arraycopy(varIndexes, 0, checkVarBinds, 0, varIndexes.length);
		if (varIndexes != null)
		{
			for (int j = 0; j < varIndexes.length; j++)
			{
				StringTokenizer st = new StringTokenizer(varIndexes[j], "==");
				String position = (String) st.nextElement();
				String value2 = (String) st.nextElement();
				// A non-numeric position throws NumberFormatException. A position past the end of
				// varBinds throws ArrayIndexOutOfBoundsException from elementAt.
				int intposition = (new Integer(position)).intValue();
				String varbindatindex = (String) varBinds.elementAt(intposition);

				st = new StringTokenizer(varbindatindex, "==");
				// skip the left-hand side of the varbind
				st.nextElement();

				// An incoming varbind with nothing after its "=" signs has no second token, so
				// nextElement throws NoSuchElementException rather than returning null.
				String rightvalue = (String) st.nextElement();
				if (rightvalue != null)
				{
					if (!rightvalue.equals(value2))
					{
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}
}
