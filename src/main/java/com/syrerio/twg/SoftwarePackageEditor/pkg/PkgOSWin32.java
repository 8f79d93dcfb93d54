package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;

import java.util.ArrayList;

/**
 * Encapsulates the some operating systems specific data for a TECMD SWDEP
 * 
 * 
 */
public class PkgOSWin32 extends PkgOS implements PkgOSRebootable
{
    // Identifier tags used in reading and writing from a TECMD file
    public static final String AFTER_OPTION_FIELD      = "AFTER_OPTION";
    /**
     * The reboot option and the entry lists are Win32-level keys. Subclasses such as PkgOSWin9X
     * reuse them through getFieldValue.
     */
    public static final String REMOVAL_OPTION_FIELD    = "REMOVAL_OPTION";
    public static final String INI_ENTRY_FIELD         = "INI_ENTRY";
    public static final String REGISTRY_ENTRY_FIELD    = "REGISTRY_ENTRY";
    public static final String SYSTEM_FILE_FIELD       = "SYSTEM_FILE";

    // Identifier tags used in reading and writing from a TECMD file
    public static final String PLATFORM_PREFIX             = "win32_platform_prefix";
    /**
     * These win32_ keys are hidden by the same-named win95_ constants in PkgOSWin9X. Which one
     * applies depends on the static type used to reference it.
     */
    public static final String AFTER_CMD_LINE              = "win32_after_cmd_line";
    public static final String AFTER_PROG_PATH             = "win32_after_prog_path";
    public static final String AFTER_PROG_FROM_SRC         = "win32_after_prog_from_src";
    public static final String BEFORE_CMD_LINE             = "win32_before_cmd_line";
    public static final String BEFORE_PROG_PATH            = "win32_before_prog_path";
    public static final String BEFORE_PROG_FROM_SRC        = "win32_before_prog_from_src";
    public static final String AFTER_REMOVAL_CMD_LINE      = "win32_after_removal_cmd_line";
    public static final String AFTER_REMOVAL_PROG_PATH     = "win32_after_removal_prog_path";
    public static final String AFTER_REMOVAL_PROG_FROM_SRC = "win32_after_removal_prog_from_src";
    public static final String REMOVAL_CMD_LINE            = "win32_removal_cmd_line";
    public static final String REMOVAL_PROG_PATH           = "win32_removal_prog_path";
    public static final String REMOVAL_PROG_FROM_SRC       = "win32_removal_prog_from_src";
    public static final String AFTER_OPTION                = "win32_after_option";
    public static final String REMOVAL_OPTION              = "win32_removal_option";
    public static final String INI_ENTRY                   = "win32_ini_entry";
    public static final String REGISTRY_ENTRY              = "win32_registry_entry";
    public static final String SYSTEM_FILE                 = "win32_system_file";

    // -------------------- Instance Variables --------------------

    /** list containing all of the applicable system file entries */
    protected ArrayList system = new ArrayList();

    /** list containing all of the applicable INI file entries */
    protected ArrayList ini = new ArrayList();

    /** list containing all of the applicable registry file entries */
    protected ArrayList registry = new ArrayList();

    /** true if a reboot is required after the operation completes */
    protected boolean reboot = false;

    // -------------------- Constructors --------------------

    /**
	 * Default constructor.
	 */
    public PkgOSWin32()
    { super(); }

    /**
	 * Constructor
	 * 
	 * @param install
	 *            true if this object represents the install section of a TECMD SWDEP, false otherwise
	 */
    public PkgOSWin32(boolean install)
    { super(install); }

    /**
	 * Constructor that initializes the object from a TWGPkgCfg.
	 * 
	 * @param t
	 *            the TWGPkgCfg containing the data to populate this object with
	 * @see com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg
	 */
    public PkgOSWin32(TWGPkgCfg t)
    {
        // this() initialises the three lists before load clears and refills them, so load never
        // sees a null list.
        this();
        load(t);
    }

    // -------------------- Property Specific Methods --------------------

    /**
	 * Returns true if a reboot is required after the operation completes.
	 * 
	 * @return true if a reboot is required after the operation completes
	 */
    public boolean isReboot()
    { return reboot; }

    /**
	 * Specifies whether a reboot required after the operation completes.
	 * 
	 * @param v
	 *            true if a reboot is required after the operation completes, else false
	 */
    public void setReboot(boolean v)
    { reboot = v; }

    /**
	 * Adds an INI file entry.
	 * 
	 * @param i
	 *            the INI file entry to add
	 */
    public void addINIEntry(PkgINIEntry i)
    { addEntry(ini, i); }

    /**
	 * Removes the specified INI file entry.
	 * 
	 * @param i
	 *            the INI file entry to remove
	 * @return true if the entry was removed, else false
	 */
    public boolean removeINIEntry(PkgINIEntry i)
    { return ini.remove(i); }

    /**
	 * Removes all INI file entries.
	 */
    public void clearINIEntries()
    { ini.clear(); }

    /**
	 * Returns a list of all the INI file entries.
	 * 
	 * @return a list of all the INI file entries
	 */
    public ArrayList getINIEntries()
    { return ini; }

    /**
	 * Sets the list that contains all of the INI contents.
	 * 
	 * @param e
	 *            the list that contains all of the INI file entries
	 */
    public void setINIEntries(ArrayList e)
    { ini = e; }

    /**
	 * Adds a registry file entry.
	 * 
	 * @param r
	 *            the registry file entry to add
	 */
    public void addRegistryEntry(PkgRegistryEntry r)
    { addEntry(registry, r); }

    /**
	 * Removes the specified registry file entry.
	 * 
	 * @param r
	 *            the registry file entry to remove
	 * @return true if the entry was removed, else false
	 */
    public boolean removeRegistryEntry(PkgRegistryEntry r)
    { return registry.remove(r); }

    /**
	 * Removes all registry file entries.
	 */
    public void clearRegistryEntries()
    { registry.clear(); }

    /**
	 * Returns a list of all the registry file entries.
	 * 
	 * @return a list of all the registry file entries
	 */
    public ArrayList getRegistryEntries()
    { return registry; }

    /**
	 * Sets the list that contains all of the registry contents.
	 * 
	 * @param e
	 *            the list that contains all of the registry file entries
	 */
    public void setRegistryEntries(ArrayList e)
    { registry = e; }

    /**
	 * Adds a system file entry.
	 * 
	 * @param s
	 *            the system file entry to add
	 */
    public void addSystemEntry(PkgSystemEntry s)
    { addEntry(system, s); }

    /**
	 * Removes the specified system file entry.
	 * 
	 * @param s
	 *            the system file entry to remove
	 * @return true if the entry was removed, else false
	 */
    public boolean removeSystemEntry(PkgSystemEntry s)
    { return system.remove(s); }

    /**
	 * Removes all system file entries.
	 */
    public void clearSystemEntries()
    { system.clear(); }

    /**
	 * Returns a list of all the system file entries.
	 * 
	 * @return a list of all the system file entries
	 */
    public ArrayList getSystemEntries()
    { return system; }

    /**
	 * Sets the list that contains all of the system file contents.
	 * 
	 * @param e
	 *            the list that contains all of the system file entries
	 */
    public void setSystemEntries(ArrayList e)
    { system = e; }

    /**
	 * Return the character used to separate paths returned by <i>getPath()</i>.
	 * 
	 * @return the character used to separate paths returned by <i>getPath()</i>
	 */
    public char getSeparator()
    { return '\\'; }

    /**
	 * Returns a bit field that indicates the platform to which this object applies.
	 * 
	 * @return the integer representation of the bit field
	 */
    public int getType()
    { return 1024; }

    /**
	 * Initializes the object from a TWGPkgCfg.
	 * 
	 * @param t
	 *            the TWGPkgCfg
	 * @see com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg
	 */
    public void load(TWGPkgCfg t)
    {
        super.load(t);
        // The option is read as an integer, and only the value 1 sets reboot. The install flag
        // chooses between the AFTER and REMOVAL option keys.
        setReboot(t.toInt(getFieldValue(isInstall() ? AFTER_OPTION_FIELD : REMOVAL_OPTION_FIELD)) == 1);
        // The parse calls are handed the existing lists. Clearing them first stops a second load
        // from keeping entries from the first.
        clearINIEntries();
        clearRegistryEntries();
        clearSystemEntries();
        PkgINIEntry.parse(ini, t.toString(getFieldValue(INI_ENTRY_FIELD)));
        PkgRegistryEntry.parse(registry, t.toString(getFieldValue(REGISTRY_ENTRY_FIELD)));
        PkgSystemEntry.parse(system, t.toString(getFieldValue(SYSTEM_FILE_FIELD)));
    }

    /**
	 * Saves this object into a TWGPkgCfg.
	 * 
	 * @param t
	 *            the TWGPkgCfg
	 * @see com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg
	 */
    public void save(TWGPkgCfg t)
    {
        super.save(t);
        // The option key follows the same install/removal choice as load.
        t.put(getFieldValue(isInstall() ? AFTER_OPTION_FIELD : REMOVAL_OPTION_FIELD), isReboot() ? "reboot"
                : "none");
        // Each list is written as one comma-joined string under a single key.
        t.put(getFieldValue(INI_ENTRY_FIELD), getEntriesString(ini));
        t.put(getFieldValue(REGISTRY_ENTRY_FIELD), getEntriesString(registry));
        t.put(getFieldValue(SYSTEM_FILE_FIELD), getEntriesString(system));
    }

    /**
	 * Adds an entry to an ArrayList only if it does not already exist in the list
	 * 
	 * @param al
	 *            the list to add the Object to
	 * @param o
	 *            the Object to add to the list
	 */
    protected void addEntry(ArrayList al, Object o)
    {
        // Duplicates are detected with equals. Each add is therefore linear in the list size, and
        // a second equal entry is silently dropped. The set*Entries methods store the caller's
        // list as is and skip this check.
        for (int i = 0; i < al.size(); i++)
            if (al.get(i).equals(o))
                return;
        al.add(o);
    }

    /**
	 * Return the a string containing the object representations of the items in the list using a comma as a delimiter.
	 * 
	 * @param al
	 *            the ArrayList to stringize
	 * @return the stringized contents of the ArrayList
	 */
    protected String getEntriesString(ArrayList al)
    {
        // An empty list gives the empty string, not a lone delimiter.
        if (al.size() == 0)
            return "";
        StringBuffer buf = new StringBuffer();
        if (al.size() > 0)
            buf.append(al.get(0).toString());
        // The delimiter goes before every element after the first, so there is no trailing comma.
        // For example, entries a, b and c give "a,b,c", and a single entry a gives "a".
        for (int i = 1; i < al.size(); i++)
        {
            buf.append(',');
            buf.append(al.get(i).toString());
        }
        return buf.toString();
    }
}
