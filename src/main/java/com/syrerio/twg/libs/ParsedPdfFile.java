package com.syrerio.twg.libs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A package definition file (.pdf): an INI file that names a software product and the files by
 * which an inventory recognises it. Its sections:
 * <pre>
 * [PDF]
 * Version=1.0
 * [Package Definition]
 * Product=...
 * Version=...
 * Comment=...
 * [Setup Package for Inventory]
 * InventoryThisPackage=TRUE
 * Detection Rule Part=File 1, File 2
 * [File 1]
 * File=NAME.EXE
 * Size=12345
 * Date=3/15/98
 * </pre>
 * Names are compared without regard to case; ';' starts a comment line. A date is handed on as
 * "month,day,year".
 */
public class ParsedPdfFile {

	/**
	 * A file that marks the product: its name (the toString value), and its size and date
	 * where the definition gives them.
	 */
	public static class InventoryInfo {

		private final String iName;
		private final long iSize;
		private final String iDate;

		InventoryInfo(String name, long size, String date) {
			iName = name;
			iSize = size;
			iDate = date;
		}

		/** Returns the size in bytes, or 0 when not given. */
		public long getSize() {
			return iSize;
		}

		/** Returns the date as "month,day,year", or "" when not given. */
		public String getDate() {
			return iDate;
		}

		public String toString() {
			return iName;
		}
	}

	private final String iFilename;
	private final boolean iParseInventory;

	/** section name (lower case) -> Hashtable of key (lower case) -> value */
	private final Hashtable iSections = new Hashtable();

	private boolean iValid = false;

	/**
	 * Reads and parses a package definition file.
	 *
	 * @param filename the file's path
	 * @param parse_inventory true to read the inventory sections as well
	 */
	public ParsedPdfFile(String filename, boolean parse_inventory) {
		iFilename = filename;
		iParseInventory = parse_inventory;
		try {
			read();
			iValid = iSections.get("pdf") != null && getName() != null;
		} catch (IOException e) {
			iValid = false;
		}
	}

	private void read() throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(iFilename));
		try {
			Hashtable section = null;
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.charAt(0) == ';') {
					continue;
				}
				if (line.charAt(0) == '[') {
					int end = line.indexOf(']');
					String name = (end > 0 ? line.substring(1, end) : line.substring(1)).trim();
					section = new Hashtable();
					iSections.put(name.toLowerCase(Locale.ENGLISH), section);
					continue;
				}
				int eq = line.indexOf('=');
				if (section == null || eq <= 0) {
					continue;
				}
				String key = line.substring(0, eq).trim().toLowerCase(Locale.ENGLISH);
				section.put(key, line.substring(eq + 1).trim());
			}
		} finally {
			in.close();
		}
	}

	private String get(String section, String key) {
		Hashtable s = (Hashtable) iSections.get(section.toLowerCase(Locale.ENGLISH));
		return s == null ? null : (String) s.get(key.toLowerCase(Locale.ENGLISH));
	}

	/** True when the file was read and is a package definition naming a product. */
	public boolean isValid() {
		return iValid;
	}

	/** Returns the product name. */
	public String getName() {
		return get("Package Definition", "Product");
	}

	/** Returns the product version, or "". */
	public String getVersion() {
		String v = get("Package Definition", "Version");
		return v == null ? "" : v;
	}

	/** Returns the comment describing the product, or "". */
	public String getComment() {
		String c = get("Package Definition", "Comment");
		return c == null ? "" : c;
	}

	/**
	 * True when inventory was asked for and the definition lets the product be inventoried.
	 */
	public boolean isValidForInventory() {
		String flag = get("Setup Package for Inventory", "InventoryThisPackage");
		return iValid && iParseInventory && flag != null
				&& (flag.equalsIgnoreCase("TRUE") || flag.equalsIgnoreCase("YES") || flag.equals("1"));
	}

	/**
	 * Returns the {@link InventoryInfo} of each file of the detection rule parts, in order;
	 * empty when the product is not to be inventoried.
	 */
	public Vector getInventoryInfo() {
		Vector result = new Vector();
		if (!isValidForInventory()) {
			return result;
		}
		String parts = get("Setup Package for Inventory", "Detection Rule Part");
		if (parts == null) {
			return result;
		}
		StringTokenizer st = new StringTokenizer(parts, ",");
		while (st.hasMoreTokens()) {
			String part = st.nextToken().trim();
			String file = get(part, "File");
			if (file == null || file.length() == 0) {
				continue;
			}
			long size = 0L;
			String s = get(part, "Size");
			if (s != null) {
				try {
					size = Long.parseLong(s.trim());
				} catch (NumberFormatException e) {
					size = 0L;
				}
			}
			String date = get(part, "Date");
			// callers test for the empty date by identity, so it is always the literal ""
			date = (date == null || date.trim().length() == 0) ? "" : date.trim().replace('/', ',').replace('-', ',');
			result.addElement(new InventoryInfo(file, size, date));
		}
		return result;
	}
}
