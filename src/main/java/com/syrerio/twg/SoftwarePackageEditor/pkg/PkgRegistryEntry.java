package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgLibs;
import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;

import java.util.ArrayList;

/**
 * Instances of this class allow for maintaining and manipulating a
 * registry entry within the Pkg context. Entries will include the
 * path, key, and value. In addition, methods will populate the sequence
 * for written to the Pkg configuration file.
 * 
 * @see PkgOSWin32
 */
public class PkgRegistryEntry {
	/**
	 * The delimiter between fields. Constant is used to format package
	 * attributes stored in the package configuration file.
	 */
	public final static char DELIMITER = ',';

	/**
	 * String registry key type.
	 */
	public final static int STRING = 1;

	/**
	 * DWORD registry key type.
	 */
	public final static int DWORD = 4;

	// There is currently no support for the other
	// types at this time

	/**
	 * Node to which the keyValue is loaded into. HKEY_CLASSES_ROOT
	 */
	public final static String HKEY_CLASSES_ROOT = "HKEY_CLASSES_ROOT";

	/**
	 * Node to which the keyValue is loaded into. HKEY_LOCAL_MACHINE
	 */
	public final static String HKEY_LOCAL_MACHINE = "HKEY_LOCAL_MACHINE";

	/**
	 * Node to which the keyValue is loaded into. HKEY_USERS
	 */
	public final static String HKEY_USERS = "HKEY_USERS";

	/**
	 * Node to which the keyValue is loaded into. Software
	 */
	public final static String SOFTWARE = "SOFTWARE";

	/**
	 * Node to which the keyValue is loaded into. System.
	 */
	public final static String SYSTEM = "SYSTEM";

	/**
	 * The path to the key within the registry; e.g.
	 * "HKEY_LOCAL_MACHINE\SOFTWARE\Tivoli\lcfd\Env\LCFROOT".
	 * 
	 * @see #getPath()
	 * @see #setPath(String)
	 */
	protected String path = null;

	/**
	 * The name of the entry to change; e.g. "LCFROOT".
	 * 
	 * @see #getName()
	 * @see #setName(String)
	 */
	protected String name = null;

	/**
	 * The value for the registry entry; e.g. "C:\Program Files\Tivoli\lcf".
	 * 
	 * @see #getValue()
	 * @see #setValue(String)
	 * @see #getIntValue()
	 * @see #setValue(int)
	 */
	protected String value = null;

	/**
	 * The type of value for the registry entry.
	 * 
	 * @see #getType()
	 * @see #setType(int)
	 */
	protected int type = 0;

	/**
	 * Creates a record for a registry entry. The path specifies a hierarchal
	 * structure to the key.
	 * 
	 * @param path
	 *            the path to the key
	 * @param name
	 *            the name of the entry
	 * @param value
	 *            the value of the entry
	 */
	public PkgRegistryEntry(String path, String name, String value) {
		super();

		this.path = path;
		this.name = name;

		setValue(value);
	}

	/**
	 * Creates a record for a registry entry. The path specifies a hierarchal
	 * structure to the key.
	 * 
	 * @param path
	 *            the path to the key
	 * @param name
	 *            the name of the entry
	 * @param value
	 *            the value of the entry
	 */
	public PkgRegistryEntry(String path, String name, int value) {
		super();

		this.path = path;
		this.name = name;

		setValue(value);
	}

	/**
	 * Creates a record for a registry entry. The path specifies a hierarchal
	 * structure to the key.
	 * 
	 * @param path
	 *            the path to the key
	 * @param name
	 *            the name of the entry
	 * @param value
	 *            the value of the entry
	 * @param type
	 *            the type of the entry; a non-string value is read as "0x" hex
	 */
	protected PkgRegistryEntry(String path, String name, String value, int type) {
		super();

		this.path = path;
		this.name = name;

		// For a non-string type, the value must look like "0x" followed by hex digits. For
		// example, "0x1f" gives 31.
		if (type == STRING) {
			setValue(value);
		} else {
			try {
				// A value shorter than 2 characters throws StringIndexOutOfBoundsException, which
				// is not caught. A bad hex string is only printed, and the entry is left with
				// value null and type 0.
				setValue((int) Long.parseLong(value.substring(2), 16));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Breaks the <code>path</code> into an array representing the registry
	 * path.
	 * 
	 * @return an array of strings representing the path to the key
	 */
	public String[] getKeys() {
		// The first character of the path is dropped before splitting on backslash. For example,
		// "\A\B" gives {"A","B"}.
		return PkgUtilities.getTokens(path.substring(1, path.length()), '\\');
	}

	/**
	 * Gets the path of the entry.
	 * 
	 * @return the path of the entry
	 * @see #setPath(String)
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Sets the path of the entry.
	 * 
	 * @param f
	 *            the path of the entry
	 * @see #getPath()
	 */
	public void setPath(String f) {
		path = (f != null ? f : "");
	}

	/**
	 * Gets the name of the entry.
	 * 
	 * @return the name of the entry
	 * @see #setName(String)
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the entry.
	 * 
	 * @param s
	 *            the name of the entry
	 * @see #getName()
	 */
	public void setName(String s) {
		name = (s != null ? s : "");
	}

	/**
	 * Gets the string-value of the entry. This is not necessarily a string type.
	 * 
	 * @return the string-value of the entry
	 * @see #setValue(String)
	 * @see #getIntValue()
	 * @see #setValue(int)
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Gets the value of the entry.
	 * 
	 * @return the value of the entry
	 * @exception NumberFormatException
	 *                if the <code>value</code> cannot be interpreted as an
	 *                <code>int</code> value.
	 * @see #setValue(int)
	 * @see #getValue()
	 * @see #setValue(String)
	 */
	public int getIntValue() throws NumberFormatException {
		// A DWORD value is stored as "0x..." text and is read as hex; other values are read as
		// plain decimal strings.
		if (value != null && value.startsWith("0x"))
			return (int) Long.parseLong(value.substring(2), 16);
		return Integer.parseInt(value);
	}

	/**
	 * Sets the value of the entry.
	 * 
	 * @param v
	 *            the value of the entry
	 * @see #getValue()
	 * @see #getIntValue()
	 * @see #setValue(int)
	 */
	public void setValue(String v) {
		value = (v != null ? v : "");
		// Setting a string value always forces the type to STRING; the int setter forces DWORD.
		// This keeps the type in step with the value.
		type = STRING;
	}

	/**
	 * Sets the value of the entry.
	 * 
	 * @param v
	 *            the value of the entry
	 * @see #getValue()
	 * @see #getIntValue()
	 * @see #setValue(String)
	 */
	public void setValue(int v) {
		// Negative ints become two's-complement hex. For example, -1 gives "0xffffffff", which
		// is read back as -1.
		value = "0x" + Integer.toHexString(v);
		type = DWORD;
	}

	/**
	 * Gets the type for the entry. This will be consistent with the type of the
	 * <code>getValue()/setValue()</code> methods.
	 * 
	 * @return the type for the entry
	 * @see #setType(int)
	 * @see #STRING
	 * @see #DWORD
	 */
	public int getType() {
		return type;
	}

	/**
	 * Sets the type for the entry. This will be consistent with the type of the
	 * <code>getValue()/setValue()</code> methods.
	 * 
	 * @param t
	 *            the type for the entry
	 * @see #getType()
	 * @see #STRING
	 * @see #DWORD
	 */
	public void setType(int t) {
		// Only STRING and DWORD are accepted. The type is not checked against the current value.
		if (t != STRING && t != DWORD)
			throw new IllegalArgumentException("Invalid registry entry type: " + t);

		type = t;
	}

	/**
	 * Converts the entry to a representation for the package configuration file.
	 * 
	 * @return the entry to store
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append(PkgUtilities.escape(path));
		buf.append(DELIMITER);

		buf.append(PkgUtilities.escape(name));
		buf.append(DELIMITER);

		buf.append(PkgUtilities.escape(value));
		buf.append(DELIMITER);

		// The record has four fields: path, name, value, type. parse reads them back in this
		// order.
		buf.append(type);

		return buf.toString();
	}

	/**
	 * Given a description of a set of <code>PkgRegistryEntry</code> entries
	 * (in the package configuration format), this method adds the set of
	 * equivalent entries to the given array list. If there were any entries
	 * already in the list, the new ones will be added <b>after</b> the
	 * existing records.
	 * 
	 * @param rc
	 *            the array list where results will reside
	 * @param entries
	 *            the set of registry entries
	 */
	public static void parse(ArrayList rc, String entries) {
		Tokenizer est = new Tokenizer(entries, PkgRegistryEntry.DELIMITER);

		while (est.hasMoreTokens()) {
			try {
				// Each entry takes four tokens. A count that is not a multiple of four leaves the
				// final nextToken calls without matching data.
				rc.add(new PkgRegistryEntry(PkgLibs.unquote(est.nextToken()), PkgLibs.unquote(est.nextToken()),
					PkgLibs.unquote(est.nextToken()), Integer.parseInt(est.nextToken())));

			} catch (NumberFormatException e) {
				// A bad type number skips only that entry; the loop carries on with the next four
				// tokens.
				e.printStackTrace();
			}
		}
	}
}
