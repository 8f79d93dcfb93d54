/*
 * Sets up the problem manager extension across its startup and shutdown hooks.
 * InitClassRegistration registers the problem report class and, when the database is enabled, six
 * report table classes tied to the managed-object table. InitClassInstances then looks those
 * tables up by the same class names to build default queries, and it creates the task, privilege
 * tokens and config panel bean only where they are not already defined. InitCompletion adds the
 * same six tables to a filter factory. The task found or created at startup is kept in a static
 * field so that setTaskHidden can later toggle it.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGConfigPanelBeans;
import com.syrerio.twg.engine.TWGDatabase;
import com.syrerio.twg.engine.TWGDatabaseQuery;
import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbQueryField;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGFilterFactory;
import com.syrerio.twg.engine.TWGFilterFactoryParms;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGPrivToken;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

import java.util.Vector;

/**
 * This class encapsulates the Problem Manager extension.  It registers
 * any persistent classes that the extension uses, and it also performs
 * initialization of the extension.
 *
 */
public class ProbMgrExtension extends TWGExtension {
    /**
     * Identifier used to look up an existing task before building one from the properties file, so
     * a restart reuses the persisted task.
     */
    private static final String TASK_ID_PROB_MGR = "Tivoli|ProbMgr|ProbMgrGUI";

    private static final String NLSBUNDLE = "com.syrerio.twg.prob_mgr.ProbMgrNLS";

    /** The task to start this extension */
    private static TWGTask our_task = null;

    /**
     * These are the classes that are registered for persistent storage.
     *
     * @exception TWGExtensionInitException if one of the registration calls fail
     */
    public void InitClassRegistration()
            throws TWGExtensionInitException {
        // Holds the name of the class currently being registered, so the exception thrown below
        // names the exact class that failed.
        String c = "";
        try {
            c = "com.syrerio.twg.prob_mgr.TWGProblemReport";
            RegisterClass(c);

            // The six table classes are registered only when the database is enabled; with it
            // disabled, only the report class is registered before parameters and filters are
            // initialized.
            if (TWGDatabase.isEnabled()) {
                c = "com.syrerio.twg.prob_mgr.TWGProblemReportTable";
                RegisterClass(c);
                // Each table class is associated with the managed-object table in the same way,
                // right after it is registered.
                TWGManagedObjectFactory.associateDatabaseTable(
                        "com.syrerio.twg.engine.TWGManagedObject",
                        c);

                c = "com.syrerio.twg.prob_mgr.TWGProblemReportStringSlotsTable";
                RegisterClass(c);
                TWGManagedObjectFactory.associateDatabaseTable(
                        "com.syrerio.twg.engine.TWGManagedObject",
                        c);

                c = "com.syrerio.twg.prob_mgr.TWGProblemReportIntSlotsTable";
                RegisterClass(c);
                TWGManagedObjectFactory.associateDatabaseTable(
                        "com.syrerio.twg.engine.TWGManagedObject",
                        c);

                c = "com.syrerio.twg.prob_mgr.TWGProblemReportFloatSlotsTable";
                RegisterClass(c);
                TWGManagedObjectFactory.associateDatabaseTable(
                        "com.syrerio.twg.engine.TWGManagedObject",
                        c);

                c = "com.syrerio.twg.prob_mgr.TWGProblemReportTimestampSlotsTable";
                RegisterClass(c);
                TWGManagedObjectFactory.associateDatabaseTable(
                        "com.syrerio.twg.engine.TWGManagedObject",
                        c);

                c = "com.syrerio.twg.prob_mgr.TWGProblemReportNotesTable";
                RegisterClass(c);
                TWGManagedObjectFactory.associateDatabaseTable(
                        "com.syrerio.twg.engine.TWGManagedObject",
                        c);
            }

            // Runs after every registration, so it sees the classes above already registered.
            TWGProblemReport.initializeParameters();
            TWGProbMgrFilterCatalog.initializeDefaultFilters();
        } catch (ClassNotFoundException cnfx) {
            // Converts the checked lookup failure into the extension's init exception, so any
            // missing class aborts initialization.
            throw new TWGExtensionInitException("Class '" + c + "' not found: " + cnfx);
        }
    }

    /**
     * Creates the task, privilege tokens, default queries and config panel
     * bean needed by this extension.
     *
     * @exception TWGExtensionInitException if there is anything neccessary for our extension to work that fails
     */
    public void InitClassInstances()
            throws TWGExtensionInitException {
        TWGProbMgrFilterCatalog.initializeStatusGroups();
        TWGProblemReport.initializeHandlers();

        // Create the problem manager task if it doesn't already exist
        our_task = TWGTask.getTask(TASK_ID_PROB_MGR);
        // Get-or-create: the task is built from its properties file and saved only when no task
        // with this id exists yet.
        if (our_task == null) {
            try {
                our_task = new TWGDefaultTask("com/syrerio/twg/prob_mgr/TWGProbMgr.properties");
                our_task.save();
            } catch (TWGTaskCreationException tcx) {
                // Both failure paths log the cause and then abort initialization, because the
                // extension cannot work without its task.
                TWGRas.error(128L, "ProbMgrExtension.InitClassInstances: exception!", tcx);
                throw new TWGExtensionInitException("unable to create problem manager task");
            } catch (TWGPersistentObjectSaveException posx) {
                TWGRas.error(128L, "ProbMgrExtension.InitClassInstances: exception!", posx);
                throw new TWGExtensionInitException("unable to save problem manager task");
            }
        }

        try {
            // We need to create some new TWGPrivToken objects
            if (!TWGPrivToken.isPrivTokenDefined("ProbMgr.OpenProblem"))
                new TWGPrivToken("ProbMgr.OpenProblem",
                        "privtok.ProbMgr.OpenProblem",
                        "com.syrerio.twg.prob_mgr.ProbMgrNLS",
                        true,         // allowed by default
                        null);

            if (!TWGPrivToken.isPrivTokenDefined("ProbMgr.ModifyProblem"))
                new TWGPrivToken("ProbMgr.ModifyProblem",
                        "privtok.ProbMgr.ModifyProblem",
                        "com.syrerio.twg.prob_mgr.ProbMgrNLS",
                        true,         // allowed by default
                        null);

            if (!TWGPrivToken.isPrivTokenDefined("ProbMgr.DelProblem"))
                new TWGPrivToken("ProbMgr.DelProblem",
                        "privtok.ProbMgr.DelProblem",
                        "com.syrerio.twg.prob_mgr.ProbMgrNLS",
                        true,         // allowed by default
                        null);

            if (!TWGPrivToken.isPrivTokenDefined("ProbMgr.ModifyProbMgrFilter"))
                new TWGPrivToken("ProbMgr.ModifyProbMgrFilter",
                        "privtok.ProbMgr.ModifyProbMgrFilter",
                        "com.syrerio.twg.prob_mgr.ProbMgrNLS",
                        true,         // allowed by default
                        null);
            // Tracks which table is being processed so the error message below can name it.
            String tableClass = null;
            try {
                // ReturnDefaultQuery returns any existing query with the derived id, so these six
                // calls create each default query only once; the returned queries are not used
                // here.
                if (TWGDatabase.isEnabled()) {
                    TWGDatabaseTable table;
                    TWGDatabaseQuery diskQuery;
                    tableClass = "com.syrerio.twg.prob_mgr.TWGProblemReportTable";
                    table = TWGDatabaseTable.findTableByClassName(tableClass);
                    diskQuery = ProbMgrExtension.ReturnDefaultQuery(table, true, "ProblemTableHeader");

                    tableClass = "com.syrerio.twg.prob_mgr.TWGProblemReportStringSlotsTable";
                    table = TWGDatabaseTable.findTableByClassName(tableClass);
                    diskQuery = ProbMgrExtension.ReturnDefaultQuery(table, true, "ProblemStringSlotTableHeader");

                    tableClass = "com.syrerio.twg.prob_mgr.TWGProblemReportIntSlotsTable";
                    table = TWGDatabaseTable.findTableByClassName(tableClass);
                    diskQuery = ProbMgrExtension.ReturnDefaultQuery(table, true, "ProblemIntSlotTableHeader");

                    tableClass = "com.syrerio.twg.prob_mgr.TWGProblemReportFloatSlotsTable";
                    table = TWGDatabaseTable.findTableByClassName(tableClass);
                    diskQuery = ProbMgrExtension.ReturnDefaultQuery(table, true, "ProblemFloatSlotTableHeader");

                    tableClass = "com.syrerio.twg.prob_mgr.TWGProblemReportTimestampSlotsTable";
                    table = TWGDatabaseTable.findTableByClassName(tableClass);
                    diskQuery = ProbMgrExtension.ReturnDefaultQuery(table, true, "ProblemTimestampSlotTableHeader");

                    tableClass = "com.syrerio.twg.prob_mgr.TWGProblemReportNotesTable";
                    table = TWGDatabaseTable.findTableByClassName(tableClass);
                    diskQuery = ProbMgrExtension.ReturnDefaultQuery(table, true, "ProblemNotesTableHeader");
                }
            } catch (TWGDbException e) {
                // A database failure for any of the six tables aborts initialization with the
                // failing table's class name.
                String errmsg = "ProbMgrExtension.InitClassInstances: Error creating default query for " + tableClass;
                throw new TWGExtensionInitException(errmsg);
            }
        } catch (TWGPersistentObjectSaveException posx) {
            TWGRas.debug(128L, "ProbMgrExtension.InitClassInstances: exception!", posx);
            throw new TWGExtensionInitException("unable to save privilege tokens");
        }

        // Get-or-create for the config panel bean, with one tab backed by the config panel class.
        TWGConfigPanelBeans cpb = TWGConfigPanelBeans.getConfigPanelBeans("tivoli.probmgr.config");
        if (cpb == null) {
            String[] tab_ids = {"ProbMgrConfigPanel"};
            String[] bean_cls = {"com.syrerio.twg.prob_mgr.ProbMgrConfigPanel"};
            try {
                new TWGConfigPanelBeans("tivoli.probmgr.config",
                        90,
                        "com.syrerio.twg.prob_mgr.ProbMgrNLS",
                        tab_ids,
                        bean_cls,
                        false);
            } catch (TWGPersistentObjectSaveException ose) {
                // Unlike the task, a failure to save the config panel bean is only logged and does
                // not stop initialization.
                TWGRas.debug(4L, "Error creating and saving config panel bean ProbMgrConfigPanel");
            }
        }

        TWGProblemReport.initializeAnnotationSupport();
    }

    /**
     * Add the TWGProblemReport tables to the inventory filter factory
     *
     * @exception TWGExtensionInitException on error
     */
    public void InitCompletion()
            throws TWGExtensionInitException {
        try {
            // Without a database, no filter factory is created or changed.
            if (TWGDatabase.isEnabled()) {
                // Find-or-create: a new factory is built with the extension's bundle, icon and
                // header key only if none has this id string.
                TWGFilterFactory factory = TWGFilterFactory.findByIdString("com.syrerio.twg.prob_mgr");
                if (factory == null) {
                    TWGFilterFactoryParms ffp = new TWGFilterFactoryParms();
                    ffp.setBundleName("com.syrerio.twg.prob_mgr.ProbMgrNLS");
                    ffp.setGraphicName("/com/syrerio/twg/prob_mgr/images/prbm16.gif");
                    ffp.setBundleKey("ProblemTableHeader");
                    factory = new TWGFilterFactory("com.syrerio.twg.prob_mgr", ffp);
                }
                if (factory != null) {
                    // The same six table class names registered in InitClassRegistration are
                    // added, and then the factory is saved.
                    factory.addTable("com.syrerio.twg.prob_mgr.TWGProblemReportTable");
                    factory.addTable("com.syrerio.twg.prob_mgr.TWGProblemReportStringSlotsTable");
                    factory.addTable("com.syrerio.twg.prob_mgr.TWGProblemReportIntSlotsTable");
                    factory.addTable("com.syrerio.twg.prob_mgr.TWGProblemReportFloatSlotsTable");
                    factory.addTable("com.syrerio.twg.prob_mgr.TWGProblemReportTimestampSlotsTable");
                    factory.addTable("com.syrerio.twg.prob_mgr.TWGProblemReportNotesTable");
                    factory.save();
                }
            }
        } catch (TWGDbException dbx) {
            // Database and save failures are both converted into an init exception that carries
            // the cause's text.
            String errmsg = "ProbMgrExtension: exception adding tables to inventory factory - " + dbx;
            throw new TWGExtensionInitException(errmsg);
        } catch (TWGPersistentObjectSaveException posx) {
            String errmsg = "ProbMgrExtension: exception adding tables to inventory factory - " + posx;
            throw new TWGExtensionInitException(errmsg);
        }
    }

    /**
     * At this point, we're ready to start rolling.
     */
    public void StartupCompletion() {
        TWGProblemReportSet.publishEscalationEvents();
    }

    /**
     * Our extension is about to terminate.
     */
    public void TermBegin() {
        TWGProblemReport.terminateHandlers();
    }

    /**
     * Our extension has terminated.
     */
    public void TermComplete() {
    }

    /**
     * Hide or show the problem manager task
     *
     * @param do_hide 'true' to hide the task or 'false' to show it
     */
    static void setTaskHidden(boolean do_hide) {
        // Does nothing if InitClassInstances has not yet set the task; the same flag sets both the
        // temporary disable and the icon hiding.
        if (our_task != null) {
            our_task.setTempDisabled(do_hide);
            our_task.setTaskIconHidden(do_hide);
            try {
                // A save failure is only logged, so the flags changed on the in-memory task still
                // stand.
                our_task.save();
            } catch (TWGPersistentObjectSaveException posx) {
                TWGRas.error(128L, "ProbMgrExtension.setTaskHidden: exception!", posx);
            }
        }
    }

    /**
     * Given a table and a flag to denote whether to add the name field
     * of a managed object, construct the query for that table.
     *
     *
     * @param Table is the database table used
     * @param insertMoName is to be used if other tables outside this extension are brought into the fold)
     * @param namekey is the resource bundle key for the query name
     * @return is the constructed query object for success, null for failure
     */
    public static TWGDatabaseQuery ReturnDefaultQuery(TWGDatabaseTable Table, boolean insertMoName, String namekey) {
        // The query id is the simple name of the table object's runtime class, e.g. a class named
        // com.syrerio.twg.prob_mgr.TWGProblemReportTable gives "TWGProblemReportTable"; a name
        // with no dot gives lastIndexOf -1 and keeps the whole name.
        String temp = Table.getClass().getName();
        temp = temp.substring(temp.lastIndexOf('.') + 1);
        TWGDatabaseQuery Query = TWGDatabaseQuery.findQueryByIdString(temp);
        // An existing query with this id is returned unchanged, which makes repeated calls at
        // startup create nothing new.
        if (Query != null)
            return Query;

        // select field construction
        Vector selectFields = new Vector();
        // When the flag is set, the managed object's label column comes first, followed by all
        // columns of the table.
        if (insertMoName) {
            selectFields.addElement(new TWGDbQueryField("TWG_MANAGED_OBJECT", "LABEL"));
        }
        selectFields.addElement(new TWGDbQueryField(Table.getTokenName(), "*"));

        // The query runs against the database that owns the table.
        String db = Table.getDatabase().getDatabaseName();

        // Construct the query parms, if possible
        try {
            TWGDbQueryParms qParms = new TWGDbQueryParms(selectFields, db);
            qParms.setResourceBundleName("com.syrerio.twg.prob_mgr.ProbMgrNLS");
            qParms.setResourceBundleKey(namekey);
            qParms.setIdString(temp);
            qParms.setGraphic("/com/syrerio/twg/prob_mgr/images/prbm16.gif");
            // Rows are not made distinct, and the query is marked as a default query.
            qParms.setRowDistinct(false);
            qParms.setDefault(true);
            Query = new TWGDatabaseQuery(qParms);
        } catch (TWGDbException dbx) {
            // On failure Query is still null from the lookup above, so the caller receives null.
            TWGRas.debug(4L, "TWGBaseExtension ReturnDefaultQuery() error building query parms or database query");
        }
        if (Query != null) {
            return Query;
        } else {
            System.out.println("Query Construction failed....");
            return Query;
        }
    }
}
