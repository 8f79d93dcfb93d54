/*
 * Maps managed object classes to the distributor classes that serve them and sets up the
 * persistent objects and properties that software distribution needs at server start.
 * RegisterDistributor fills the static SwDistributors table, InitClassRegistration adds the two
 * built-in pairs, and InitCompletion writes the table to a properties file in the temp data
 * directory, so that file holds only the entries registered before InitCompletion runs.
 * InitClassInstances creates the default task, configuration panel bean, distribution config
 * record and content info bean, each only when a lookup by its ID finds none. It also derives a
 * UNC-support property from the host OS name when that property is unset.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGConfigPanelBeans;
import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.engine.TWGContentInfoBeans;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGDistConfigRecordDef;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/** This class TWGSwDistServerExtension is an extension which registers the
 * software distribution services.
 */
public class TWGSwDistServerExtension extends TWGExtension {

    /** Mapping of managed object classes to distributor classes. */
    static Properties SwDistributors = new Properties();

    /** Static method TWGSwDistServerExtension.RegisterDistributor maintains a property
     *  list mapping managed object classes to implementation of class
     *  TWGSwDistDistributor.
     *  @param key String containing a Java Class expression for a managed
     *  object.
     *  @param val String containing a Java Class expression for a distributor
     *  class.
     */
    static public final void RegisterDistributor (Object key, Object val) {
        // Keys and values are class-name strings here; a second call with the same key replaces
        // the earlier distributor, and a null key or value makes the underlying Hashtable throw
        // NullPointerException.
        SwDistributors.put(key, val);
    }
    
    /** Instance method TWGSwDistServerExtension.InitClassRegistration registers
     * managed objects and their relationships to distributors.
     * @throws TWGExtensionInitException
     * @see RegisterDistributor
     */
    public void InitClassRegistration() throws TWGExtensionInitException {
        TWGRas.entry(262144L,
                         "TWGSwDistServerExtension.InitClassRegistration");
        //
        // Register distributors
        //
        RegisterDistributor(
            "com.syrerio.twg.engine.TWGNativeManagedObject",
            "com.syrerio.twg.softwaredist.TWGSwDistNativeDistributor"
        );

        // Registered next to the native pair so the written mapping file covers both native and
        // tiered managed objects.
        RegisterDistributor(
            "com.syrerio.twg.tier.TieredManagedObject",
            "com.syrerio.twg.softwaredist.TWGSwDistTieredDistributor"
        );

        TWGRas.exit(262144L,
                        "TWGSwDistServerExtension.InitClassRegistration");

    }

    /** Instance method TWGSwDistServerExtension.InitClassInstances instantiate
     * default task and configuration.
     * @throws TWGExtensionInitException
     */
    public void InitClassInstances() throws TWGExtensionInitException {

        TWGRas.entry(262144L,
                         "TWGSwDistServerExtension.InitClassInstances");
        // The flag carries a task-creation failure out of the catch block so it can be rethrown as
        // an extension init failure after the stack trace is printed.
        boolean  err = false;

        //
        // create the software distribution default task
        //
        if (!TWGTask.isTaskID(
            "Tivoli|TWGSwDistribution|TWGSwDistServer")) {
            // Construction happens only when no task with this ID exists, so running
            // initialization again does not attempt a second default task.
            try {
                new TWGDefaultTask(
                    "com/syrerio/twg/softwaredist/TWGSwDistServer.properties"
                );
            } catch (TWGTaskCreationException e) {
                System.out.println("Task creation exception!!!");
                e.printStackTrace();
                err = true;
            }
        }
        // Only the task step aborts initialization; the steps below continue even when their own
        // save fails, except for the config panel bean.
        if (err) {
            throw new TWGExtensionInitException(
                "error creating TWGDefaultTask(s)"
            );
        }

        //
        // create the software distribution config panel bean
        //
        try {
            if (TWGConfigPanelBeans.getConfigPanelBeans(
                    "tivoli.softwaredist.config") == null) {
                // The tab IDs and bean classes are listed in the same order, two entries each, and
                // are passed together to the bean constructor.
                String tab_ids[] =
                    { "servertab", "agenttab" };
                String bean_cls[] =
                    {
                        "com.syrerio.twg.softwaredist.TWGSwDistServerGui",
                        "com.syrerio.twg.softwaredist.TWGSwDistClientGui"
                    };
                new TWGConfigPanelBeans(
                    "tivoli.softwaredist.config",
                    260,
                    "com.syrerio.twg.softwaredist.TWGSwDistTaskResources",
                    tab_ids, bean_cls
                );
            }
        } catch (TWGPersistentObjectSaveException posx) {
            // A failure to save the config panel bean stops initialization, unlike the record and
            // content info bean below.
            throw new TWGExtensionInitException(
                "error registering ImageSet"
            );
        }
        
        //
        // create the dist config record for software distribution
        //
        TWGDistConfigRecordDef  rec =
            TWGDistConfigRecordDef.findByIDString("SwDistPref");
        
        // The record is created only when no record with this ID is found; a save failure or
        // duplicate ID is caught and ignored, so initialization goes on either way.
        if (rec == null) {
            try {
                rec = new TWGDistConfigRecordDef (
                    "SwDistPref",
                    null, true, true, true,
                    null, false
                );
                rec.save();
            } catch (TWGPersistentObjectSaveException posx) {
            } catch (DuplicateObjectIDException doidx) {
            }
        }

        TWGContentInfoBeans cib =
                TWGContentInfoBeans.getContentInfoBeans("tivoli.softwaredist.history");
        // On a save failure the error is logged only when software distribution tracing is on;
        // otherwise it passes silently and initialization continues.
        if (cib == null) {
            try {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(
                            262144L,
                            "TWGSwDistServerExtension.InitClassInstances. Instantiating content info bean."
                    );

                cib = new TWGContentInfoBeans(
                        "tivoli.softwaredist.history",
                        50,
                        "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
                        "softwarePkgs",
                        "com.syrerio.twg.softwaredist.SwDHistoryObjHandler",
                        "com.syrerio.twg.softwaredist.SwDHistoryEvtHandler"
                );
            }
            catch (TWGPersistentObjectSaveException ose) {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.error(
                            262144L,
                            "TWGSwDistServerExtension.InitClassInstances. ", ose
                    );
            }
        }

        // A value already set for this property is kept as is; detection from the host OS runs
        // only when it is absent.
        String uncSupport = getProperty("twg.swdist.server.uncsupport");

        if (uncSupport == null) {

            // Trimming and upper-casing make the prefix checks below case-insensitive, e.g.
            // "Windows 2000" becomes "WINDOWS 2000", matches "WIND", and gives mask 4.
            String name = System.getProperty("os.name").trim().toUpperCase();
            String arch = System.getProperty("os.arch");
            String version = System.getProperty("os.version");

            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(
                        262144L,
                        "TWGSwDistServerExtension.InitClassInstances.\n" +
                                "                               OS Name: " +  name + "\n" +
                                "                               OS Arch: " + arch + "\n" +
                                "                               OS Version: " + version
                );

            // Stays 0 when no OS-name prefix matches, which reaches the default branch and yields
            // "0".
            int platformMask = 0;

            if (name.startsWith("AIX")) {
                platformMask = 64;
            }
            else if (name.startsWith("WIND")) {
                platformMask = 4;
            }
            else if (name.startsWith("HP-UX")) {
                platformMask = 128;
            }
            else if (name.startsWith("LINUX")) {
                platformMask = 256;
            }
            else if (name.startsWith("OS/400")) {
                platformMask = 32;
            }
            else if (name.startsWith("SOLARIS") || name.startsWith("SUNOS")){
                platformMask = 512;
            }

            // UNC paths are supported only on Windows and OS/400
            switch (platformMask){
                // Example: mask 4 from a Windows host falls through with 32 and sets "1"; "Linux"
                // gives 256 and sets "0".
                case 4:
                case 32:
                    uncSupport = "1";
                    break;
                case 64:
                case 128:
                case 256:
                case 512:
                    uncSupport = "0";
                    break;
                default:
                    uncSupport = "0";
            }
            // Stored so later reads of this property see the detected value instead of null.
            setProperty("twg.swdist.server.uncsupport", uncSupport);
        }

        TWGRas.exit(
                262144L,
                "TWGSwDistServerExtension.InitClassInstances"
        );
    }

    /** Instance method TWGSwDistServerExtension.InitCompletion.
     * @throws TWGExtensionInitException
     */
    public void InitCompletion() throws TWGExtensionInitException {
        TWGRas.entry(
                         262144L, "TWGSwDistServerExtension.InitCompletion"
        );
        boolean  err = false;
        try {
            // The stream is opened without append, so each run replaces any earlier mapping file.
            FileOutputStream fos =
                new FileOutputStream(
                    TWGEnvironment.getTempDataDirectory()
                    + File.separator
                    + "SwDistMapping.properties");
            try {
                // Writes the given header comment followed by one key=value line per registered
                // managed-object class.
                SwDistributors.store(fos,
                    "Managed object to SwDist distributor class mapping"
                );
            } finally {
                // Closing in finally releases the file even when store throws; a failure from
                // close is also an IOException and is handled by the catch below.
                fos.close();
            }
        } catch (IOException iox) {
            TWGRas.error(262144L,
                "IO Exception on MO<->distclass mapping",
                iox
            );
            err = true;
        }
        if (err) {
            // Thrown after the error is logged, so a mapping file that cannot be written fails
            // InitCompletion.
            throw new TWGExtensionInitException();
        }        
        TWGRas.exit(
                         262144L, "TWGSwDistServerExtension.InitCompletion"
        );
    }

    /** Instance method TWGSwDistServerExtension.TermBegin.
     * @throws TWGExtensionTermException
     */
    public void TermBegin() throws TWGExtensionTermException {
        // No termination work is done here; the method returns normally.
        boolean  err = false;

        if(err)
            throw new TWGExtensionTermException();
    }

    /** Instance method TWGSwDistServerExtension.TermComplete.
     * @throws TWGExtensionTermException
     */
    public void TermComplete() throws TWGExtensionTermException {
        boolean  err = false;

        if(err)
            throw new TWGExtensionTermException();
    }
    
    /** Creates a new instance of TWGSwDistServerExtension */
    public TWGSwDistServerExtension() {
        //
        // as soon as possible, initialize RAS and property facilities
        //
        TWGRas.initialize();
        // Both facilities are set up in the constructor so tracing and property lookups are
        // available before any Init method runs.
        TWGConfigProperties.initialize();

    }

}
