/*
 * Creates a fixed set of saved operating-system filters for the inventory component, one per OS
 * type. Each filter is built only if no filter with its ID string exists yet and its ID is not yet
 * in a persisted record. Each public make method follows the same steps. It checks the filter
 * store with TWGFilter.findByIDString, then consults wasAlreadyMade. It builds a TWGFilterParms
 * from a root constraint plus one or two column constraints on the TWG_OPERATING_SYSTEM table,
 * saves the filter, and then calls setToMade. The record is a space-separated list of IDs kept in
 * the registry value MadeOSFilters under CurrentVersion, cached in one static string shared by
 * every method here.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.License;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbStringColumnFilter;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGFilterConstraint;
import com.syrerio.twg.engine.TWGFilterException;
import com.syrerio.twg.engine.TWGFilterInitException;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

/**
 * All members are static, so the only state is the shared cache string below; callers invoke the
 * make methods directly without creating an instance.
 */
public class TWGInvFilterGenerator
{
    /**
     * Cache of the registry value MadeOSFilters, holding the IDs already created, each preceded by
     * a space. It stays null until wasAlreadyMade or setToMade first loads it. From then on it is
     * used and extended in memory without being re-read from the registry.
     */
    public static String already_made_osfilters = null;

    /**
     * Asks License whether the filter with this ID string is disabled; the make methods use the
     * answer only to hide the new filter in the console, not to skip creating it.
     */
    public static final boolean isDisabled(String idString) {
        // A null ID is treated as not disabled, and License is not consulted at all in that case.
        if (idString != null) return License.isFilterDisabled(idString);
        return false;
    }

    /**
     * Reports whether an ID has already been recorded as made, loading the cache from the registry
     * on first use. It is called only after findByIDString returned null, so a true result means
     * the filter was created earlier and no longer exists under that ID. In that case the caller
     * does not build it again.
     */
    public static boolean wasAlreadyMade(String id) {
        // Lazy load: only the first call in the process touches the registry; later calls,
        // including those from setToMade, read the cached string.
        if (already_made_osfilters == null) {
            try {
                // On a new install or configuration the stored list is blanked before it is read,
                // so every filter is treated as never made and may be created again if absent.
                if ( TWGExtension.isNewInstallOrConfig() ) {
                    Registry.setString("CurrentVersion", "MadeOSFilters", "");
                }
                // If the registry returns a value, it becomes the cache as is; the substring test
                // below relies on it being a string.
                already_made_osfilters = Registry.getString("CurrentVersion", "MadeOSFilters");
            }
            catch (RegistryException rx) {
                // A failed registry read leaves an empty cache rather than null, so the load is
                // not retried and every ID counts as not made for the rest of the run.
                already_made_osfilters = "";
            }
        }
        // Matches by substring, not by whole token. With a cache of "
        // com.syrerio.twg.inventory.TWGOperatingSystemAIX", the AIX ID gives index 1 and returns
        // true, while the HPUX ID gives -1 and returns false.
        return ( already_made_osfilters.indexOf(id) >= 0 );
    }

    /**
     * Records an ID as made, both in the cache and in the registry. The make methods call it only
     * after filter.save() returned without an exception, so a failed save leaves the ID unrecorded
     * and the filter is attempted again on the next call.
     */
    public static void setToMade(String id) {
        // Repeats the lazy load from wasAlreadyMade because this method is public and may be the
        // first to touch the cache; appending to a null cache would otherwise produce the text
        // "null" followed by the ID.
        if (already_made_osfilters == null) {
            try {
                // As in wasAlreadyMade, a new install or configuration clears the stored list
                // before it is read into the cache.
                if ( TWGExtension.isNewInstallOrConfig() ) {
                    Registry.setString("CurrentVersion", "MadeOSFilters", "");
                }
                already_made_osfilters = Registry.getString("CurrentVersion", "MadeOSFilters");
            }
            catch (RegistryException rx) {
                already_made_osfilters = "";
            }
        }
        // Each ID is prefixed with one space. Starting from an empty cache, recording the AIX ID
        // and then the HPUX ID gives " ...TWGOperatingSystemAIX ...TWGOperatingSystemHPUX". No
        // duplicate check is made before appending.
        already_made_osfilters += (" " + id);
        try {
            // The whole accumulated list is written back each time, replacing the previous
            // registry value rather than adding to it.
            Registry.setString("CurrentVersion", "MadeOSFilters", already_made_osfilters);
        }
        catch (RegistryException rx) {
            // If the write fails, the in-memory cache already contains the ID, so this run treats
            // the filter as made. The registry keeps the older list, so a later run that reloads
            // it will not see this ID.
            TWGRas.error(16L, "Error writing MadeOSFilters - " + rx);
        }
    }

    ///////////////////////////////////////////////////////////////////////////

    //
    // create the OS/2 filter if it doesn't already exist
    //

    public static void makeOS2FilterIfNeeded() {
        // The same string serves as the filter's ID string in the filter store, as the token
        // recorded in MadeOSFilters, and as the key passed to License.
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemOS/2";
        try {
            // The && evaluates the store lookup first, so the registry is only read when no filter
            // with this ID exists. A filter that exists is left untouched. A filter that is absent
            // but recorded as made stays absent, so one deleted from the console is not recreated.
            if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                // Root constraint with ID "0"; the column constraints below use IDs "0.1" and
                // "0.2", which extend this root ID.
                TWGFilterConstraint con0 = new TWGFilterConstraint("0", 2);
                // Selects on the OP_SYS_TYPE column of TWG_OPERATING_SYSTEM with an equality
                // operator; the value to compare is added on the next line.
                TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                fil1.addColumnValue("OS2");
                // Wraps the column filter in a constraint with ID "0.1", giving the package name
                // com.syrerio.twg.inventory alongside it.
                TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                // The text passed here is the filter's descriptive string; the displayed name is
                // set separately through setName.
                TWGFilterParms parms = new TWGFilterParms("Systems with OS/2");
                parms.addConstraint(con0);
                parms.addConstraint(con1);
                // The filter object is built from the finished parameter set, so every constraint
                // must be added before this line.
                TWGFilter filter = new TWGFilter(parms);
                // The ID string is set before save so that later findByIDString calls with the
                // same ID can locate this filter.
                filter.setIDString(filterId);
                // Passes a name key together with the resource class name string
                // TWGInvTableResources rather than literal display text.
                filter.setName("FilterTWGOperatingSystemOS2", "com.syrerio.twg.inventory.TWGInvTableResources");
                filter.setConsoleDeletable(true);
                // The saved filter is marked read-only while still being deletable from the
                // console, and the previous line makes it deletable.
                filter.setReadOnly(true);
                // A license-disabled filter is still created and saved, but with its
                // console-hidden flag set.
                if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                // Save comes before setToMade so that an exception thrown here skips the recording
                // step and the filter is retried on a later call.
                filter.save();
                setToMade(filterId);
            }
        }
        catch (TWGDbException e) {
            // Every failure is logged and swallowed, so the caller receives no signal that this
            // filter was not created.
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterInitException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGPersistentObjectSaveException e) {
            // Save failures get their own message wording; the other three exception types share
            // the initialization message.
            String errmsg = "TWGInvExtension: exception saving inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
    }

    //
    // create the Win95 filter if it doesn't already exist
    //

    public static void makeWin9xFilterIfNeeded() {
        // Uses the same steps as the OS/2 method, selecting type WINDOWS_9X alone with no version
        // constraint.
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemWindows95";
        try {
            if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                TWGFilterConstraint con0 = new TWGFilterConstraint("0", 2);
                TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                // Only this one type value is matched, so the filter covers every row whose
                // OP_SYS_TYPE equals WINDOWS_9X.
                fil1.addColumnValue("WINDOWS_9X");
                TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                TWGFilterParms parms = new TWGFilterParms("Systems with Windows 95");
                parms.addConstraint(con0);
                parms.addConstraint(con1);
                TWGFilter filter = new TWGFilter(parms);
                filter.setIDString(filterId);
                filter.setName("FilterTWGOperatingSystemWindows95", "com.syrerio.twg.inventory.TWGInvTableResources");
                filter.setConsoleDeletable(true);
                filter.setReadOnly(true);
                if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                filter.save();
                setToMade(filterId);
            }
        }
        catch (TWGDbException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterInitException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGPersistentObjectSaveException e) {
            String errmsg = "TWGInvExtension: exception saving inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
    }

    //
    // create the Windows NT filter if it doesn't already exist
    //

    public static void makeWinNTFilterIfNeeded() {
        // The NT, 2000, XP and 2003 filters all match type WINDOWS_NT and are told apart only by
        // the OP_SYS_VERSION constraint added as "0.2".
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemWindowsNT";
        try {
            if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                TWGFilterConstraint con0 = new TWGFilterConstraint("0", 2);
                TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                fil1.addColumnValue("WINDOWS_NT");
                TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                // Uses "<" with "5.0". The value is given as a string to a string column filter,
                // unlike the "=" comparison used for 2000, XP and 2003.
                TWGDbStringColumnFilter fil2 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_VERSION", "<");
                fil2.addColumnValue("5.0");
                TWGFilterConstraint con2 = new TWGFilterConstraint("0.2", "com.syrerio.twg.inventory", fil2);
                TWGFilterParms parms = new TWGFilterParms("Systems with Windows NT");
                parms.addConstraint(con0);
                parms.addConstraint(con1);
                // Three constraints are added here, so the parameter set holds the root, the type
                // constraint and the version constraint.
                parms.addConstraint(con2);
                TWGFilter filter = new TWGFilter(parms);
                filter.setIDString(filterId);
                filter.setName("FilterTWGOperatingSystemWindowsNT", "com.syrerio.twg.inventory.TWGInvTableResources");
                filter.setConsoleDeletable(true);
                filter.setReadOnly(true);
                if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                filter.save();
                setToMade(filterId);
            }
        }
        catch (TWGDbException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterInitException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGPersistentObjectSaveException e) {
            String errmsg = "TWGInvExtension: exception saving inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
    }

    //
    // create the Windows 2000 filter if it doesn't already exist
    //

    public static void makeWin2KFilterIfNeeded() {
        // Same shape as the NT method, but the version constraint is equality rather than "<".
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemWindows2000";
        try {
            if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                TWGFilterConstraint con0 = new TWGFilterConstraint("0", 2);
                TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                fil1.addColumnValue("WINDOWS_NT");
                TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                // An equality test on version "5.0". A WINDOWS_NT row with version 5.0 therefore
                // matches this filter, while the NT filter's "<" test against the same value
                // excludes it.
                TWGDbStringColumnFilter fil2 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_VERSION", "=");
                fil2.addColumnValue("5.0");
                TWGFilterConstraint con2 = new TWGFilterConstraint("0.2", "com.syrerio.twg.inventory", fil2);
                TWGFilterParms parms = new TWGFilterParms("Systems with Windows 2000");
                parms.addConstraint(con0);
                parms.addConstraint(con1);
                parms.addConstraint(con2);
                TWGFilter filter = new TWGFilter(parms);
                filter.setIDString(filterId);
                filter.setName("FilterTWGOperatingSystemWindows2000", "com.syrerio.twg.inventory.TWGInvTableResources");
                filter.setConsoleDeletable(true);
                filter.setReadOnly(true);
                if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                filter.save();
                setToMade(filterId);
            }
        }
        catch (TWGDbException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterInitException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGPersistentObjectSaveException e) {
            String errmsg = "TWGInvExtension: exception saving inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
    }

    //
    // create the Windows XP filter if it doesn't already exist
    //

    public static void makeWinXPFilterIfNeeded() {
        // Differs from the 2000 method only in its ID, names and version value.
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemWindowsXP";
        try {
            if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                TWGFilterConstraint con0 = new TWGFilterConstraint("0", 2);
                TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                fil1.addColumnValue("WINDOWS_NT");
                TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                TWGDbStringColumnFilter fil2 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_VERSION", "=");
                // A WINDOWS_NT row whose version is "5.1" matches this filter; the 2000 and 2003
                // filters require 5.0 and 5.2, so they exclude it.
                fil2.addColumnValue("5.1");
                TWGFilterConstraint con2 = new TWGFilterConstraint("0.2", "com.syrerio.twg.inventory", fil2);
                TWGFilterParms parms = new TWGFilterParms("Systems with Windows XP");
                parms.addConstraint(con0);
                parms.addConstraint(con1);
                parms.addConstraint(con2);
                TWGFilter filter = new TWGFilter(parms);
                filter.setIDString(filterId);
                filter.setName("FilterTWGOperatingSystemWindowsXP", "com.syrerio.twg.inventory.TWGInvTableResources");
                filter.setConsoleDeletable(true);
                filter.setReadOnly(true);
                if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                filter.save();
                setToMade(filterId);
            }
        }
        catch (TWGDbException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterInitException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGPersistentObjectSaveException e) {
            String errmsg = "TWGInvExtension: exception saving inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
    }

    //
    // create the Windows 2003 filter if it doesn't already exist
    //

    public static void makeWin2003FilterIfNeeded() {
        // Another WINDOWS_NT filter split by version, like the 2000 and XP methods.
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemWindows2003";
        try {
            if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                TWGFilterConstraint con0 = new TWGFilterConstraint("0", 2);
                TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                fil1.addColumnValue("WINDOWS_NT");
                TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                TWGDbStringColumnFilter fil2 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_VERSION", "=");
                // A WINDOWS_NT row whose version is "5.2" matches this filter; the 2000 and XP
                // filters require 5.0 and 5.1, so they exclude it.
                fil2.addColumnValue("5.2");
                TWGFilterConstraint con2 = new TWGFilterConstraint("0.2", "com.syrerio.twg.inventory", fil2);
                TWGFilterParms parms = new TWGFilterParms("Systems with Windows 2003");
                parms.addConstraint(con0);
                parms.addConstraint(con1);
                parms.addConstraint(con2);
                TWGFilter filter = new TWGFilter(parms);
                filter.setIDString(filterId);
                filter.setName("FilterTWGOperatingSystemWindows2003", "com.syrerio.twg.inventory.TWGInvTableResources");
                filter.setConsoleDeletable(true);
                filter.setReadOnly(true);
                if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                filter.save();
                setToMade(filterId);
            }
        }
        catch (TWGDbException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterInitException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGPersistentObjectSaveException e) {
            String errmsg = "TWGInvExtension: exception saving inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
    }

    //
    // create the AIX filter if it doesn't already exist
    //

    public static void makeAIXFilterIfNeeded() {
        // Returns to the single-constraint shape used for OS/2 and Windows 95, with no version
        // constraint.
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemAIX";
        try {
            if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                TWGFilterConstraint con0 = new TWGFilterConstraint("0", 2);
                TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                // Only rows whose OP_SYS_TYPE equals AIX are selected.
                fil1.addColumnValue("AIX");
                TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                TWGFilterParms parms = new TWGFilterParms("Systems with AIX");
                parms.addConstraint(con0);
                parms.addConstraint(con1);
                TWGFilter filter = new TWGFilter(parms);
                filter.setIDString(filterId);
                filter.setName("FilterTWGOperatingSystemAIX", "com.syrerio.twg.inventory.TWGInvTableResources");
                filter.setConsoleDeletable(true);
                filter.setReadOnly(true);
                if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                filter.save();
                setToMade(filterId);
            }
        }
        catch (TWGDbException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterInitException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGPersistentObjectSaveException e) {
            String errmsg = "TWGInvExtension: exception saving inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
    }

    //
    // create the HPUX filter if it doesn't already exist
    //

    public static void makeHPUXFilterIfNeeded() {
        // Same single-constraint shape as the AIX method, differing only in its ID, names and type
        // value.
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemHPUX";
        try {
            if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                TWGFilterConstraint con0 = new TWGFilterConstraint("0", 2);
                TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                // Only rows whose OP_SYS_TYPE equals HPUX are selected.
                fil1.addColumnValue("HPUX");
                TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                TWGFilterParms parms = new TWGFilterParms("Systems with HPUX");
                parms.addConstraint(con0);
                parms.addConstraint(con1);
                TWGFilter filter = new TWGFilter(parms);
                filter.setIDString(filterId);
                filter.setName("FilterTWGOperatingSystemHPUX", "com.syrerio.twg.inventory.TWGInvTableResources");
                filter.setConsoleDeletable(true);
                filter.setReadOnly(true);
                if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                filter.save();
                setToMade(filterId);
            }
        }
        catch (TWGDbException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterInitException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGPersistentObjectSaveException e) {
            String errmsg = "TWGInvExtension: exception saving inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
    }
    
    //
    // create the Solaris or SUN OS filter if it doesn't already exist
    //

    public static void makeSOLARISFilterIfNeeded() {
        // Combines two type values into one filter, recorded under the single ID ending in SUN.
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemSUN";
        try {
            if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                // The root constraint here is built with 1, where every other method in this class
                // passes 2.
                TWGFilterConstraint con0 = new TWGFilterConstraint("0", 1);
                TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                // This constraint is constructed before the value is added to fil1 on the next
                // line, an order that differs from every other method here.
                TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                    fil1.addColumnValue("SOLARIS");
                // A second equality constraint on the same OP_SYS_TYPE column, for the value
                // SUNOS, is added as "0.2".
                TWGDbStringColumnFilter fil2 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                fil2.addColumnValue("SUNOS");
                TWGFilterConstraint con2 = new TWGFilterConstraint("0.2", "com.syrerio.twg.inventory", fil2);
                TWGFilterParms parms = new TWGFilterParms("Systems with SUN");
                parms.addConstraint(con0);
                parms.addConstraint(con1);
                // Both type constraints are added after the root, giving three constraints in all.
                parms.addConstraint(con2);
                TWGFilter filter = new TWGFilter(parms);
                filter.setIDString(filterId);
                filter.setName("FilterTWGOperatingSystemSUN", "com.syrerio.twg.inventory.TWGInvTableResources");
                filter.setConsoleDeletable(true);
                filter.setReadOnly(true);
                if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                filter.save();
                setToMade(filterId);
            }
        }
        catch (TWGDbException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterInitException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGPersistentObjectSaveException e) {
            String errmsg = "TWGInvExtension: exception saving inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
    }
    

    //
    // create the LINUX filter if it doesn't already exist
    //

    public static void makeLINUXFilterIfNeeded() {
        // Same single-constraint shape as the AIX method, differing only in its ID, names and type
        // value.
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemLinux";
        try {
            if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                TWGFilterConstraint con0 = new TWGFilterConstraint("0", 2);
                TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                // Only rows whose OP_SYS_TYPE equals LINUX are selected.
                fil1.addColumnValue("LINUX");
                TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                TWGFilterParms parms = new TWGFilterParms("Systems with Linux");
                parms.addConstraint(con0);
                parms.addConstraint(con1);
                TWGFilter filter = new TWGFilter(parms);
                filter.setIDString(filterId);
                filter.setName("FilterTWGOperatingSystemLinux", "com.syrerio.twg.inventory.TWGInvTableResources");
                filter.setConsoleDeletable(true);
                filter.setReadOnly(true);
                if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                filter.save();
                setToMade(filterId);
            }
        }
        catch (TWGDbException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterInitException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGPersistentObjectSaveException e) {
            String errmsg = "TWGInvExtension: exception saving inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
    }
    
    //
    // create the UNIXWARE filter if it doesn't already exist
    //

    public static void makeUNIXWAREFilterIfNeeded() {
        // Same single-constraint shape as the AIX method, differing only in its ID, names and type
        // value.
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemUnixware";
        try {
            if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                TWGFilterConstraint con0 = new TWGFilterConstraint("0", 2);
                TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                // Only rows whose OP_SYS_TYPE equals UNIXWARE are selected.
                fil1.addColumnValue("UNIXWARE");
                TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                TWGFilterParms parms = new TWGFilterParms("Systems with Unixware");
                parms.addConstraint(con0);
                parms.addConstraint(con1);
                TWGFilter filter = new TWGFilter(parms);
                filter.setIDString(filterId);
                filter.setName("FilterTWGOperatingSystemUnixware", "com.syrerio.twg.inventory.TWGInvTableResources");
                filter.setConsoleDeletable(true);
                filter.setReadOnly(true);
                if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                filter.save();
                setToMade(filterId);
            }
        }
        catch (TWGDbException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterInitException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGFilterException e) {
            String errmsg = "TWGInvExtension: exception initializing inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
        catch (TWGPersistentObjectSaveException e) {
            String errmsg = "TWGInvExtension: exception saving inventory filters";
            TWGRas.error(16L, errmsg, e);
        }
    }
    
    //
    // create the NETWARE filter if it doesn't already exist
    //

        public static void makeNETWAREFilterIfNeeded() {
        // Same single-constraint shape as the AIX method, differing only in its ID, names and type
        // value.
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemNetware";
            try {
                if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                    TWGFilterConstraint con0 = new TWGFilterConstraint("0", 2);
                    TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                    // Only rows whose OP_SYS_TYPE equals NETWARE are selected.
                    fil1.addColumnValue("NETWARE");
                    TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                    TWGFilterParms parms = new TWGFilterParms("Systems with NetWare");
                    parms.addConstraint(con0);
                    parms.addConstraint(con1);
                    TWGFilter filter = new TWGFilter(parms);
                    filter.setIDString(filterId);
                    filter.setName("FilterTWGOperatingSystemNetware", "com.syrerio.twg.inventory.TWGInvTableResources");
                    filter.setConsoleDeletable(true);
                    filter.setReadOnly(true);
                    if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                    filter.save();
                    // As in the other methods, the ID is recorded only once the save has returned.
                    setToMade(filterId);
                }
            }
                catch (TWGDbException e) {
                String errmsg = "TWGInvExtension: exception initializing inventory filters";
                TWGRas.error(16L, errmsg, e);
                } catch (TWGFilterInitException e) {
                String errmsg = "TWGInvExtension: exception initializing inventory filters";
                TWGRas.error(16L, errmsg, e);
                } catch (TWGFilterException e) {
                String errmsg = "TWGInvExtension: exception initializing inventory filters";
                TWGRas.error(16L, errmsg, e);
                } catch (TWGPersistentObjectSaveException e) {
                String errmsg = "TWGInvExtension: exception saving inventory filters";
                TWGRas.error(16L, errmsg, e);
        }
    }
    
    //
    // create the OS400 filter if it doesn't already exist
    //

        public static void makeOS400FilterIfNeeded() {
        // Same single-constraint shape as the AIX method, differing only in its ID, names and type
        // value.
        String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemOS400";
            try {
                if (TWGFilter.findByIDString(filterId) == null && !wasAlreadyMade(filterId)) {
                    TWGFilterConstraint con0 = new TWGFilterConstraint("0", 2);
                    TWGDbStringColumnFilter fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
                    // Only rows whose OP_SYS_TYPE equals OS400 are selected.
                    fil1.addColumnValue("OS400");
                    TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
                    TWGFilterParms parms = new TWGFilterParms("Systems with OS/400");
                    parms.addConstraint(con0);
                    parms.addConstraint(con1);
                    TWGFilter filter = new TWGFilter(parms);
                    filter.setIDString(filterId);
                    filter.setName("FilterTWGOperatingSystemOS400", "com.syrerio.twg.inventory.TWGInvTableResources");
                    filter.setConsoleDeletable(true);
                    filter.setReadOnly(true);
                    // As elsewhere, a license-disabled ID still produces a saved filter, only with
                    // its console-hidden flag set.
                    if ( isDisabled(filterId) ) filter.setConsoleHidden(true);
                    filter.save();
                    // Recording comes after save, so a save that throws leaves the ID out of
                    // MadeOSFilters and a later call retries the build.
                    setToMade(filterId);
                }
            }
                catch (TWGDbException e) {
                String errmsg = "TWGInvExtension: exception initializing inventory filters";
                TWGRas.error(16L, errmsg, e);
                } catch (TWGFilterInitException e) {
                String errmsg = "TWGInvExtension: exception initializing inventory filters";
                TWGRas.error(16L, errmsg, e);
                } catch (TWGFilterException e) {
                String errmsg = "TWGInvExtension: exception initializing inventory filters";
                TWGRas.error(16L, errmsg, e);
                } catch (TWGPersistentObjectSaveException e) {
                // The save failure is logged with the same severity value as the others and then
                // swallowed, like every catch in this class.
                String errmsg = "TWGInvExtension: exception saving inventory filters";
                TWGRas.error(16L, errmsg, e);
        }
    }
}
