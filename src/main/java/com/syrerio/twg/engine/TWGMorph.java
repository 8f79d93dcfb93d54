package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.log.TWGRas;

/**
 * The <code>TWGMorph</code> is used to implement the 
 * morphology of TWG managed
 * objects. It implements the <code>TWGQueueElement</code>
 * interface to allow interleaved invocation of the
 * <code>instanceOf()</code> of all descendants of 
 * a <code>TWGManagedObjectFactory</code> class instance
 * until either a match is found or no match is found.
 * Matches result in a demotion or promotion of some
 * magnitude.
 *
 * @see TWGManagedObjectFactory
 * @see TWGManagedObject
 */
public class TWGMorph implements TWGMofInstanceOf, TWGQueueElement {
    /**
     * the morph interval indicating morphology should be disabled
     * @see com.syrerio.twg.engine.TWGMorph#adjustInterval
     */
    public static final long INTERVAL_DISABLED = 0L;
    /**
     * the morph interval indicating the superclass factory's morph period provider should be used
     * @see com.syrerio.twg.engine.TWGMorph#adjustInterval
     */
    public static final long INTERVAL_USE_SUPER = -1L;


    /**
     * scheduled indication:<br>
     * <li>the morph check has been enqueued</li>
     */
    private final static byte STATE_SCHEDULED      = 0;
    /**
     * test identity indication:<br>
     * <li>tests the managed object's identity.</li>
     */
    private final static byte STATE_TEST_IDENTITY  = 1;
    /**
     * test children indication:<br>
     * <li>tests the managed object against the child and morph factories.</li>
     */
    private final static byte STATE_TEST_CHILDREN  = 2;
    /**
     * complete indication:<br>
     * <li>the managed object has been removed from the pending morph list.</li>
     */
    private final static byte STATE_COMPLETE       = 3;


    /**
     * default maximum morph timer window:<br>
     * <li>this is the default maximum amount of time
     *     (in milliseconds) that the <code>TWGMorph</code>
     *     spreads morph check attempts over</li>
     */
    private final static long      TIMER_WINDOW_DEFAULT = 60L * 1000L;


    /**
     * initialized indication:<br>
     * <li>this indicates the <code>TWGMorph</code>
     *     subsystem has been initialized</li>
     */
    private static boolean       initialized      = false;
    /**
     * coordinating lock for the <code>processingList</code>
     * and the <code>retryList</code>
     */
    private static Object        lock             = null;
    /**
     * managed object life cycle and state listener
     */
    private static ManagedObjectListener
                                 managedObjectListener = null;
    /**
     * managed object identifiers to process:<br>
     * <li>i.e., managed objects for which 
     *     morphology checks remain to be performed</li>
     */
    private static IntValueSet   processingList   = null;
    /**
     * managed object identifier retry list:<br>
     * <li>i.e., managed objects to check for changes in state,
     *     which may require a retry</li>
     */
    private static IntValueSet   retryList        = null;
    /**
     * maximum morph timer window:<br>
     * <li>i.e., the maximum amount of time that the
     *           <code>TWGMorph</code> spreads morph
     *           check attempts over.</li>
     */
    private static long          timerWindow      = 0L;


    /**
     * initialize the <code>TWGMorph</code> subsystem.
     * Subsystem initialization enqueues a morph task
     * for each currently installed managed object,
     * creates a managed object listener to trigger
     * new morph checks, and activates any non-disabled
     * morph period providers.
     *
     * @see com.syrerio.twg.engine.TWGConfigProperties
     * @see com.syrerio.twg.engine.TWGManagedObjectFactory
     * @see com.syrerio.twg.engine.TWGPersistentObject
     * @see com.syrerio.twg.engine.TWGQueueBatch
     * @see com.syrerio.twg.engine.TWGQueueTimer
     * @see com.syrerio.twg.libs.IntValueSet
     */
    static void initialize() {
        long                          interval             =  0L;
        TWGManagedObjectFactory[]     managedObjectFactories
                                                           = null;
        TWGManagedObjectFactory       managedObjectFactory = null;
        long                          managedObjectIndex   =  0L;
        TWGManagedObject[]            managedObjects       = null;
        TWGMorph                      morph                = null;

        TWGRas.entry(4L, "TWGMorph.initialize");

        // The lock is created before the lists and before initialized is set, so no public entry
        // point can synchronize on a null lock; every read or write of processingList and
        // retryList must hold it.
        lock = new Object();
        processingList = new IntValueSet();
        retryList = new IntValueSet();

        timerWindow = TWGConfigProperties.getAsLong(
                                                    "twg.morph.window", 
                                                    TIMER_WINDOW_DEFAULT
                                                   );
        // A zero or negative configured window falls back to the 60000 msec default, so the random
        // offset in the constructor always lies in [0, timerWindow).
        if ( timerWindow <= 0L ) {
            timerWindow = TIMER_WINDOW_DEFAULT;
        }

        TWGRas.debug(
                     4L, 
                     "TWGMorph.initialize: morph window = " + timerWindow + 
                         " msec(s)"
                    );

        /*
         * load (create) a morphology task for every
         * existing managed object
         */
        managedObjects = TWGManagedObject.getAllManagedObjects();
        if ( managedObjects != null ) {
            for ( 
                  int iq = 0;
                  iq < managedObjects.length;
                  iq++
                ) {
                try {
                    // ObjectID() may throw InvalidObjectIDException; it is caught per object, so
                    // one bad managed object is logged and the loop goes on with the rest.
                    managedObjectIndex = managedObjects[iq].ObjectID();

                    synchronized(lock) {
                        // The identifier is marked pending before the TWGMorph is built, so a
                        // listener call that arrives meanwhile sees it as already processing and
                        // does not enqueue a second check.
                        processingList.InsertValue(
                            TWGPersistentObject.toPersistID(managedObjectIndex));
                    }
                    // The constructor enqueues itself, so the instance lives on through the queue;
                    // the local reference is not used again.
                    morph = new TWGMorph(
                                         managedObjects[iq],
                                         managedObjectIndex,
                                         true
                                        );
                }
                catch(InvalidObjectIDException ioid_exc) {
                    TWGRas.error(
                        4L,
                        "TWGMorph.initialize: managed object \"" + 
                            managedObjects[iq].getName() + "\"",
                        ioid_exc
                    );
                }
            }
        }

        /*
         * create and register managed object listeners
         */
        managedObjectListener = new ManagedObjectListener();
        // Listeners are registered only after the existing objects are loaded, but initialized is
        // still false here; morph() and adjustInterval() stay inactive until the end of this
        // method.
        TWGManagedObject.RegisterLifeCycleListener(managedObjectListener);
        TWGManagedObject.RegisterStateListener(managedObjectListener);

        /*
         * iterate over the known managed object factories
         * and start up morph period providers if their
         * interval is not disabled.
         */
        managedObjectFactories = TWGManagedObjectFactory.getMOFInstances();
        if ( managedObjectFactories != null ) {
            for (
                 int iq = 0;
                 iq < managedObjectFactories.length;
                 iq++
                ) {
                managedObjectFactory = managedObjectFactories[iq];

                interval = managedObjectFactory.getMorphInterval();
                // INTERVAL_DISABLED (0) skips the factory. Any other value, including
                // INTERVAL_USE_SUPER (-1), is passed to TWGQueueTimer as it stands.
                if ( interval != INTERVAL_DISABLED ) {
                    TWGRas.debug(
                                 4L,
                                 "TWGMorph.initialize: TWGQueueTimer.enqueue( " +
                                 "factory \"" + managedObjectFactory.getName() + 
                                 "\", " + interval + " msec(s) )"
                                );
                    TWGQueueTimer.enqueue(
                                          new MorphQueueElement(
                                                                managedObjectFactory
                                                               ),
                                          interval,
                                          false
                                         );
                }
                else {
                    TWGRas.debug(
                                 4L,
                                 "TWGMorph.initialize: morph disabled for " +
                                 "factory \"" + managedObjectFactory.getName() + 
                                 "\""
                                );
                }
            }
        }
        else {
            TWGRas.debug(
                         4L,
                         "TWGMorph.initialize: no managed object factories"
                        );
        }

        // Set last, so morph() and adjustInterval() ignore requests until the lists, window and
        // listeners all exist.
        initialized = true;

        TWGRas.exit(4L, "TWGMorph.initialize");

        return;
    }


    /**
     * schedule delayed morphology checks for the identified managed
     * objects; if the subsystem is not initialized, nothing happens.
     *
     * @param managedObjectList the set of managed object identifiers.
     */
    public static void adjustInterval(IntValueSet managedObjectList) {
        long           managedObjectIndex                    = 0;
        TWGMorph       morph                                 = null;
        TWGObject      object                                = null;
        boolean        processing                            = false;

        // A null list or an uninitialized subsystem makes this a no-op.
        if ( initialized && managedObjectList != null ) {

            /*
             * iterate over each of the identifiers
             * and identify the matching managed object.
             */
            for  (
                  int iq = 0; 
                  iq < managedObjectList.Length(); 
                  iq++
                 ) {
                try {
                    // The set stores persistent IDs; fromPersistID turns each one back into an
                    // object identifier, and toPersistID reverses it whenever the lists are
                    // touched.
                    managedObjectIndex = TWGPersistentObject.fromPersistID(
                        managedObjectList.GetValue(iq));

                    object = TWGObject.FindObject(managedObjectIndex);
                    if ( object != null ) {
                        if ( object instanceof TWGManagedObject ) {
//
//                            already pending?
//
                            synchronized(lock) {
                                // The check and the insert run under one lock, so two threads
                                // cannot both see the identifier as absent and enqueue two morphs
                                // for it.
                                processing = 
                                    processingList.containsValue(
                                        TWGPersistentObject.toPersistID(
                                            managedObjectIndex
                                        )
                                    );
                                if ( !processing ) {
                                    processingList.InsertValue(
                                        TWGPersistentObject.toPersistID(
                                            managedObjectIndex
                                        )
                                    );
                                }
                            }
                            if ( !processing ) {
                                // Non-immediate: the check is placed at a random offset within the
                                // morph window, which spreads a bulk adjustment over time.
                                morph = new TWGMorph(
                                                     (TWGManagedObject)object,
                                                     managedObjectIndex,
                                                     false
                                                    );
                            }
                        }
                        else {
                            TWGRas.debug(
                                         4L,
                                         "TWGMorph.adjustInterval: object X'" +
                                         Long.toHexString(managedObjectIndex) + 
                                         "' is not a managed object"
                                        );
                        }
                    }
                    else {
                        TWGRas.debug(
                                     4L,
                                     "TWGMorph.adjustInterval: unable to find " +
                                     "object X'" + Long.toHexString(managedObjectIndex) + 
                                     "'"
                                    );
                    }
                }
                catch(ArrayIndexOutOfBoundsException aioob_exc) {
                    // If the list shrinks while being iterated, the remaining identifiers are
                    // dropped rather than retried.
                    return;
                }
            }
        }

        return;
    }


    /**
     * morph the referenced managed object if the subsystem is
     * initialized; otherwise, nothing happens. Morph only
     * enqueues the checks and returns.  
     *
     * @param managedObject the managed object to morph.
     */
    public static void morph(TWGManagedObject managedObject) {
        long                 managedObjectIndex   = 0L;
        TWGMorph             morph                = null;
        boolean              processing           = false;
        
        if ( initialized ) {
            try {
                // A null managedObject raises a NullPointerException here; only
                // InvalidObjectIDException is caught.
                managedObjectIndex = managedObject.ObjectID();

//
//                already pending?
//
                synchronized(lock) {
                    processing = processingList.containsValue(
                        TWGPersistentObject.toPersistID(managedObjectIndex)
                    );
                    if ( !processing ) {
                        processingList.InsertValue(
                            TWGPersistentObject.toPersistID(
                                managedObjectIndex
                            )
                        );
                    }
                }

                if ( !processing ) {
                    // Immediate: the check goes straight to the batch queue, with no random delay.
                    morph = new TWGMorph(
                                         managedObject, 
                                         managedObjectIndex,
                                         true
                                        );
                }
            }
            catch(InvalidObjectIDException ioid_exc) {
                TWGRas.error(
                             4L,
                             "TWGMorph.morph: managed object \"" + 
                                 managedObject.getName() + "\"",
                             ioid_exc
                            );
            }
        }
        
        return;
    }


    /**
     * managed object reference:
     */
    TWGManagedObject   managedObject           = null;

    /**
     * managed object persistent identifier:
     */
    long               managedObjectIdentifier = 0L;

    /**
     * state indication:
     */
    byte               state                   = 0;

    /**
     * tested morph factory identifier list:
     */
    IntValueSet        testedFactoryList       = null;

    /**
     * managed object factory test callback reference:
     */
    TWGManagedObjectFactory
                       testFactory             = null;


    /**
     * create a <code>TWGMorph</code> instance for
     * a specified <code>TWGManagedObject</code>
     * instance. Upon creation, the managed object 
     * identity morphology check is enqueued for 
     * processing.
     *
     * @see com.syrerio.twg.engine.TWGPersistentObject
     *
     * @param managedObjectRef  
     *               the managed object subject of morphology.
     * @param managedObjectIdentifierVal the managed object identifier.
     * @param immediate a boolean indicating the morph check should be
     *                  performed at the first possible opportunity.
     */
    protected TWGMorph(
                       TWGManagedObject  managedObjectRef, 
                       long              managedObjectIdentifierVal,
                       boolean           immediate
                      ) {
        byte            result     = 0;
        long            timeOffset = 0L;

        managedObject           = managedObjectRef;
        managedObjectIdentifier = managedObjectIdentifierVal;
        // Each TWGMorph covers one check cycle for one object; finis() moves it to STATE_COMPLETE
        // and clears its references.
        state                   = STATE_SCHEDULED;

//
//        requested to run immediately?
//

        if ( immediate ) {
            TWGQueueBatch.enqueue(this);
        }

//
//        otherwise, enqueue at a random time offset
//        within the morph window
//

        else {
            // Math.random() is in [0,1), so with a 60000 msec window the offset ranges from 0 to
            // 59999 msec.
            timeOffset = (long)(timerWindow * Math.random());

            TWGQueueTimer.enqueue(this, timeOffset, false);
        }

        return;
    }


    /**
     * process the queue element.
     *
     * @param qType  
     *               the queue type on which the element is being
     *               processed.
     */
    public void process(int qType) {
        // the test runs on queue type 1; from any other queue move to the batch queue
        if ( qType == 1 ) {
            // The test begins at the object's own factory (the identity check); testedFactoryList
            // is cleared so every child and morph factory is a candidate again.
            testFactory = managedObject.getMof();
            testedFactoryList = null;
            state = STATE_TEST_IDENTITY;
            test();
        }
        else {
            // Elements that fire on other queues, such as the timer, are handed to the batch
            // queue, so the test itself runs only on queue type 1.
            TWGQueueBatch.enqueue(this);
        }

        return;
    }


    /**
     * get the managed object this morph is testing.
     *
     * @return the managed object object.
     */
    public TWGManagedObject getManagedObject() {
        return managedObject;
    }


    /**
     * get the managed object persistent identifier associated with
     * the managed object being tested.
     * 
     * @see com.syrerio.twg.engine.TWGPersistentObject
     *
     * @return long the current managed object persistent identifier.
     */
    public long getManagedObjectIdentifier() {
        return managedObjectIdentifier;
    }


    /**
     * morph callback. Called with the result of a test,
     * either from <code>test()</code> or by the current
     * test factory, a <code>TWGManagedObjectFactory</code>.
     *
     * @param result the result type for the test which prompted the call.
     */
    public void callback(byte result) {
        Class          factClass                             = null;
        String         factClassname                         = null;

        switch ( result ) {

        /*
         * ----------------------------------------------------
         *             managed object must be retried
         * ----------------------------------------------------
         */
        case 1:
            // Result 1: remember the object so that a later state change to 4 or 5 can start
            // another check through managedObjectStateChange.
            synchronized(lock) {
                retryList.InsertValue(
                    TWGPersistentObject.toPersistID(
                        managedObjectIdentifier
                    )
                );
            }

//
//            testing children for promotion?
//
            if ( state == STATE_TEST_CHILDREN ) {
//
//                continue with the next child factory.
//
                selectChildFactory();
            }
            
//
//            finished with the morphology test?
//                i.e., STATE_TEST_IDENTITY
//
            else {
                // An identity test that asks for a retry ends the cycle and frees the processing
                // entry; the retry list then triggers the next cycle.
                finis();
            }
            break;

        /*
         * ----------------------------------------------------
         *             managed object is promotable
         * ----------------------------------------------------
         */
        case 2:

//
//            get some class information about the test
//            factory and the current managed object.
//

            factClassname = testFactory.getManagedObjectClassname();
            try {
                factClass = Class.forName(factClassname);
                // Promote only when the object is not already an instance of the factory's class;
                // either way, the search goes on with the child factories.
                if ( !factClass.isInstance(managedObject) ) {
                    promote(factClass);
                }
//
//                this will take us to select a child
//                factory for test.
//
                selectChildFactory();
            }
            catch(ClassNotFoundException cnf_exc) {
                // When the class cannot be loaded, neither finis() nor the next test runs, so the
                // identifier stays in processingList and later morph requests for it are skipped.
                TWGRas.error(
                             4L,
                             "TWGMorph.callback: unable to load class \"" + 
                                 factClassname + "\"",
                             cnf_exc
                            );
            }
            break;

        /*
         * ----------------------------------------------------
         *             managed object is demotable
         * ----------------------------------------------------
         */
        case 3:

            factClassname = testFactory.getManagedObjectClassname();
            try {
                factClass = Class.forName(factClassname);
                // Demote only when the object really is an instance of the factory's class.
                if ( factClass.isInstance(managedObject) ) {
                    demote();
                }
//
//                this will take us to select a child
//                factory for test.
//
                selectChildFactory();
            }
            catch(ClassNotFoundException cnf_exc) {
                TWGRas.error(
                             4L,
                             "TWGMorph.callback: unable to load class \"" + 
                                 factClassname + "\"",
                             cnf_exc
                            );
            }
            break;

        /*
         * ----------------------------------------------------
         *               error: bad test result
         * ----------------------------------------------------
         */
        default:
            // Any result other than 1, 2 or 3 ends the cycle by clearing only the processing
            // entry; the instance state is not reset.
            TWGRas.error(
                         4L,
                         "TWGMorph.callback: managed object factory \"" + 
                             testFactory.getClass().getName() +
                             "\" returned an invalid value ( X'" +
                             Long.toHexString((long)result) + "' ) for " + 
                             "managed object \"" + managedObject.getName() + 
                             "\" (X'" + Long.toHexString(managedObjectIdentifier) + 
                             "')"
                        );
            synchronized (lock) {
                processingList.RemoveValue(
                    TWGPersistentObject.toPersistID(
                        managedObjectIdentifier
                    )
                );
            }
            break;

        }

        return;
    }


    /**
     * demote the current managed object to
     * an instance of its superclass and restart
     * its pinger.
     */
    private void demote() {
        Class                     factClass                             = null;
        String                    factClassname                         = null;
        Class                     oldManagedObjectClass                 = null;
        Class                     mobjClass                             = null;
        TWGManagedObject          oldManagedObject                      = null;
        Class                     parentMobjClass                       = null;

//
//        the demoted managed object class is the superclass
//        of the current managed object class.
//

        oldManagedObjectClass = managedObject.getClass();
        // Demotion always goes up exactly one level, to the direct superclass, whatever factory
        // reported it.
        parentMobjClass = oldManagedObjectClass.getSuperclass();

//
//        already pending retry for the old managed object? if so, remove it.
//
        synchronized (lock) {
            // A promotion or demotion replaces the object, so any retry pending for the old object
            // is dropped.
            retryList.RemoveValue(
                TWGPersistentObject.toPersistID(
                    managedObjectIdentifier
                )
            );
        }

//
//        stop the old managed object ping; ping it again once the new
//        managed object has been installed.
//

        oldManagedObject = managedObject;
        try {
            // The pinger is stopped before the swap so that no ping runs against the object being
            // deleted.
            TWGPing.stopPinger(oldManagedObject);

//
//            create a new managed object, copy the contents into the new
//            managed object and delete the old managed object.
//

            managedObject = (TWGManagedObject)parentMobjClass.newInstance();
            // The contents are copied before Delete() so the new instance keeps the old object's
            // data; the same identifier is then set on the new object.
            oldManagedObject.copyTo(managedObject);
            oldManagedObject.Delete();

//
//            now assign the identifier to the new managed object,
//            update its shadow version and save it
//

            managedObject.SetObjectID(managedObjectIdentifier);
            managedObject.UpdateShadowVersion();
            managedObject.setSaveRequired();

            managedObject.save();

            // Reason 1 marks a demotion, and 2 (in promote) marks a promotion.
            managedObject.ObjectChangedNotify(1);

//
//                make sure to ping the new managed object
//

            TWGPing.restartPinger(managedObject.getPinger());

//
//                make sure to reset this object for the next morph
//

            testFactory = null;

            if ( testedFactoryList != null ) {
                testedFactoryList.reset();
            }
        }
        catch ( DuplicateObjectIDException exc ) {
            // On any failure the managedObject field may already point to the new, unsaved
            // instance, and the error log uses that instance's name.
            TWGRas.error(
                         4L,
                         "TWGMorph.demote: managed object \"" + managedObject.getName() +
                             "\" (X'" + Long.toHexString(managedObjectIdentifier) + 
                             "')",
                         exc
                        );
        }
        catch ( IllegalAccessException exc ) {
            TWGRas.error(
                         4L,
                         "TWGMorph.demote: managed object \"" + managedObject.getName() +
                             "\" (X'" + Long.toHexString(managedObjectIdentifier) + 
                             "')",
                         exc
                        );
        }
        catch ( InstantiationException exc ) {
            TWGRas.error(
                         4L,
                         "TWGMorph.demote: managed object \"" + managedObject.getName() +
                             "\" (X'" + Long.toHexString(managedObjectIdentifier) + 
                             "')",
                         exc
                        );
        }
        catch ( TWGPersistentObjectSaveException exc ) {
            TWGRas.error(
                         4L,
                         "TWGMorph.demote: managed object \"" + managedObject.getName() +
                             "\" (X'" + Long.toHexString(managedObjectIdentifier) + 
                             "')",
                         exc
                        );
        }

        return;
    }


    /**
     * promote the current managed object to
     * an instance of the factory's managed object
     * class and restart its pinger.
     *
     * @param factClass  the managed object factory class ref.
     */
    private void promote(Class factClass) {
        String                    factClassname                         = null;
        Class                     mobjClass                             = null;
        Class                     parentMobjClass                       = null;
        TWGManagedObject          oldManagedObject                      = null;

//
//        get some class information about the current
//        managed object and the test factory.
//

        mobjClass = managedObject.getClass();
        factClassname = testFactory.getManagedObjectClassname();

//
//        already pending retry for the old managed object? if so, remove it.
//
        synchronized (lock) {
            retryList.RemoveValue(
                TWGPersistentObject.toPersistID(
                    managedObjectIdentifier
                )
            );
        }

//
//        stop the old managed object ping; ping it again once the new
//        managed object has been installed.
//

        oldManagedObject = managedObject;
        try {
            TWGPing.stopPinger(oldManagedObject);

//
//            create a new managed object, copy the contents into the new
//            managed object and delete the old managed object.
//

            managedObject = (TWGManagedObject)factClass.newInstance();
            oldManagedObject.copyTo(managedObject);
            oldManagedObject.Delete();

//
//            now assign the identifier to the new managed object,
//            update its shadow version and save it
//

            managedObject.SetObjectID(managedObjectIdentifier);
            managedObject.UpdateShadowVersion();
            managedObject.setSaveRequired();

            managedObject.save();

            managedObject.ObjectChangedNotify(2);

//
//                make sure to ping the new managed object
//

            TWGPing.restartPinger(managedObject.getPinger());

//
//                make sure to reset this object for the next morph
//

            testFactory = null;

            if ( testedFactoryList != null ) {
                testedFactoryList.reset();
            }
        }
        catch ( DuplicateObjectIDException exc ) {
            TWGRas.error(
                         4L,
                         "TWGMorph.promote: managed object \"" + managedObject.getName() +
                             "\" (X'" + Long.toHexString(managedObjectIdentifier) + 
                             "')",
                         exc
                        );
        }
        catch ( IllegalAccessException exc ) {
            TWGRas.error(
                         4L,
                         "TWGMorph.promote: managed object \"" + managedObject.getName() +
                             "\" (X'" + Long.toHexString(managedObjectIdentifier) + 
                             "')",
                         exc
                        );
        }
        catch ( InstantiationException exc ) {
            TWGRas.error(
                         4L,
                         "TWGMorph.promote: managed object \"" + managedObject.getName() +
                             "\" (X'" + Long.toHexString(managedObjectIdentifier) + 
                             "')",
                         exc
                        );
        }
        catch ( TWGPersistentObjectSaveException exc ) {
            TWGRas.error(
                         4L,
                         "TWGMorph.promote: managed object \"" + managedObject.getName() +
                             "\" (X'" + Long.toHexString(managedObjectIdentifier) + 
                             "')",
                         exc
                        );
        }

        return;
    }


    /**
     * test the managed object against the current morphology test
     * factory. A non-zero result is handled immediately by
     * <code>callback()</code>.
     */
    private void test() {
        byte result = 0;

//
//        Call the factory.
//

        result = testFactory.instanceOf(this, managedObject);
        // Zero means the factory will answer later by calling callback() on this instance, which
        // is passed as the TWGMofInstanceOf. A non-zero result is handled synchronously.
        if ( result != 0 ) {
            callback(result);
        }

        return;
    }


    /**
     * select the next child morph factory to process.
     */
    private void selectChildFactory() {
        IntValueSet       candidateFactories                            = null;

        long              candidateFactoryIdentifier                    = 0L;
        IntValueSet       childFactories                                = null;
        IntValueSet       morphFactories                                = null;
        Class             factClass                                     = null;
        String            factClassname                                 = null;
        Class             oldManagedObjectClass                         = null;
        Class             mobjClass                                     = null;
        TWGObject         object                                        = null;

        state = STATE_TEST_CHILDREN;

        /*
         * extract the child and morph factory identifier lists.
         */
        childFactories = managedObject.getMof().getChildMOFSetAsIds();
        morphFactories = managedObject.getMof().getMorphMOFSetAsIds();
        // InsertSet is called only when the child set exists, so a null child set reaches finis()
        // below.
        if ( childFactories != null ) {
            childFactories.InsertSet(morphFactories);
        }

        /*
         * if there are no child factories, we're finished.
         */
        if ( childFactories != null ) {
            
            /*
             * candidate factories are the child morph factories for
             * which we haven't yet performed a morphology check.
             */
            if ( testedFactoryList != null ) {
                candidateFactories = IntValueSet.Difference(
                    childFactories, testedFactoryList);
            }
            else {
                // On the first pass every child is a candidate, and testedFactoryList is sized to
                // match.
                testedFactoryList = new IntValueSet(childFactories.Length());
                candidateFactories = new IntValueSet(childFactories);
            }

            /*
             * find the next candidate factory; for identifiers
             * which do not refer to managed object factories,
             * we mark as tested, log as an error and move on.
             */
            testFactory = null;
            for (
                 int iq = 0;
                 (iq < candidateFactories.Length()) && (testFactory == null);
                 iq++
                ) {
                candidateFactoryIdentifier = TWGPersistentObject.fromPersistID(
                    candidateFactories.GetValue(iq));

                // Each candidate is marked as tested before it is looked up, so an identifier that
                // is not a factory is not tried again in the next selection.
                testedFactoryList.InsertValue(
                    TWGPersistentObject.toPersistID(
                        candidateFactoryIdentifier
                    )
                );

                object = TWGObject.FindObject(candidateFactoryIdentifier);
                if ( object instanceof TWGManagedObjectFactory ) {
                    testFactory = (TWGManagedObjectFactory)object;
                }
                else {
                    TWGRas.error(
                        4L,
                        "TWGMorph.selectChildFactory: object identifier " +
                        "X'" + Long.toHexString(candidateFactoryIdentifier) +
                        "' does not refer to a managed object factory"
                    );
                }
            }

            /*
             * go test with the new factory or finalize processing
             */
            if ( testFactory != null ) {
                test();
            }
            else {
                // finis() runs when every candidate has been tried or none remain, which ends the
                // cycle.
                finis();
            }
        }

//
//        no more children? end processing for this instance.
//

        else {
            finis();
        }
    }


    /**
     * end morph processing for this cycle. Upon completion,
     * the managed object reference is set to null and the
     * processing list entry for the managed object is removed.
     */
    private void finis() {

//
//        remove the managed object from the processing list
//        meaning, in fact, that we are finished
//

        synchronized (lock) {
            // Removing the identifier lets morph(), adjustInterval(), the factory timer and the
            // listener enqueue a new check for it.
            processingList.RemoveValue(
                TWGPersistentObject.toPersistID(
                    managedObjectIdentifier
                )
            );
        }

        managedObject     = null;
        testFactory       = null;
        testedFactoryList = null;
        state             = STATE_COMPLETE;
    }


    /**
     * a <code>MorphQueueElement</code> inner class implements <code>TWGQueueElement</code>
     * to enqueue morphology checks for the managed objects of a managed object
     * factory each morph interval. Managed objects already pending a morph
     * check are skipped.
     *
     * @see com.syrerio.twg.engine.TWGQueue
     * @see com.syrerio.twg.engine.TWGQueueBatch
     * @see com.syrerio.twg.engine.TWGQueueElement
     * @see com.syrerio.twg.engine.TWGQueueTimer
     */
    private static class MorphQueueElement implements TWGQueueElement {
        private TWGManagedObjectFactory   managedObjectFactory     = null;


        /**
         * create the queue element associated with the
         * specified managed object factory.
         *
         * @param managedObjectFactory  
         *               the factory for which this element was created.
         */
        public MorphQueueElement(TWGManagedObjectFactory managedObjectFactory) {
            this.managedObjectFactory = managedObjectFactory;

            return;
        }


        /**
         * process the queue element.
         *
         * @param qType  
         *               the queue type on which the element is being
         *               processed.
         */
        public void process(int qType) {
            long                          managedObjectIdentifier    = 0L;
            long                          nextExecution              = 0L;
            IntValueSet                   managedObjectIdentifiers   = null;
            TWGMorph                     morph                        = null;
            TWGObject                    object                       = null;
            boolean                       processing                 = false;

            if ( qType == 1 ) {

//
//                first, determine which managed objects require morphology checks.
//

                managedObjectIdentifiers = managedObjectFactory.getManagedObjectSetAsIds(true);
                if ( managedObjectIdentifiers != null ) {
                    for (int iq = 0; iq < managedObjectIdentifiers.Length(); iq++) {
                        try {
                                managedObjectIdentifier = TWGPersistentObject.fromPersistID(
                                    managedObjectIdentifiers.GetValue(iq)
                                );
                                object = TWGObject.FindObject(managedObjectIdentifier);
                                if ( (object != null) && (object instanceof TWGManagedObject) ) {
//
//                                    already pending?
//
                                    synchronized(lock) {
                                        processing = processingList.containsValue(
                                            TWGPersistentObject.toPersistID(managedObjectIdentifier));
                                        if ( !processing ) {
                                            processingList.InsertValue(
                                                TWGPersistentObject.toPersistID(managedObjectIdentifier));
                                        }
                                    }
                                    if ( !processing ) {
                                        morph = new TWGMorph(
                                                             (TWGManagedObject)object,
                                                             managedObjectIdentifier,
                                                             false
                                                            );
                                    }
                                }
                        }
                        catch (ArrayIndexOutOfBoundsException aioob_exc) {
                            // If the set shrinks during iteration, the error is logged and the
                            // loop stops; the task is still re-enqueued below.
                            TWGRas.error(4L, "TWGMorph.MorphQueueElement.process: exception!", aioob_exc);
                            break;
                        }
                    }
                }

//
//                re-enqueue this task?
//

                nextExecution = managedObjectFactory.getMorphInterval();
                // The interval is read again each time, so a factory whose interval becomes 0
                // stops its periodic task after this run.
                if ( nextExecution != 0L ) {
                    TWGQueueTimer.enqueue(this, nextExecution, false);
                }
            }
//
//            otherwise, enqueue for immediate processing.
//
            else {
                TWGQueueBatch.enqueue(this);
            }

            return;
        }
    }


    /**
     * response implementation for listening
     * to <code>TWGManagedObject</code> instance
     * life cycle changes.
     */
    private static class ManagedObjectListener 
        implements TWGManagedObjectLifeCycleListener, 
                   TWGManagedObjectStateListener {


        /**
         * create a managed object listener.
         */
        public ManagedObjectListener() {
        }


        /**
         * notify the listener that the specified 
         * managed object has been created.
         *
         * @param managedObject the created managed object.
         */
        public void managedObjectCreated(TWGManagedObject managedObject) {
            long                    identifier           = 0L;
            TWGMorph                morph                = null;
            boolean                 processing           = false;
        
            try {
                // Newly created objects are checked at once instead of waiting for their factory's
                // interval.
                identifier = managedObject.ObjectID();

                /*
                 * already pending?
                 */
                synchronized(lock) {
                    processing = processingList.containsValue(
                        TWGPersistentObject.toPersistID(identifier)
                    );
                    if ( !processing ) {
                        processingList.InsertValue(
                            TWGPersistentObject.toPersistID(identifier)
                        );
                    }
                }

                if ( !processing ) {
                    morph = new TWGMorph(managedObject, identifier, true);
                }
            }
            catch (InvalidObjectIDException ioid_exc) {
                TWGRas.error(
                             4L,
                             "TWGMorph.ManagedObjectListener.managedObjectCreated: managed object \"" + managedObject.getName() +
                                 "\"",
                             ioid_exc
                            );
            }
        
            return;
        }


        /**
         * notify the listener that the specified managed object has been destroyed.
         *
         * @param managedObject the destroyed managed object.
         */
        public void managedObjectDestroyed(TWGManagedObject managedObject) {
            long                 identifier           = 0L;

            try {
                identifier = managedObject.ObjectID();

//
//                remove from the list of pending morph checks
//

                synchronized(lock) {
                    // Both lists are cleared so that no retry or pending mark outlives the object.
                    // A TWGMorph that is already queued is not cancelled.
                    processingList.RemoveValue(TWGPersistentObject.toPersistID(identifier));
                    retryList.RemoveValue(TWGPersistentObject.toPersistID(identifier));
                }
            }
            catch (InvalidObjectIDException ioid_exc) {
                TWGRas.error(
                             4L, 
                             "TWGMorph.ManagedObjectListener.managedObjectDestroyed: managed object \"" + managedObject.getName() +
                                 "\"",
                             ioid_exc
                            );
            }
        
            return;
        }


        /**
         * notify the listener that the specified managed object has been changed.
         *
         * @param managedObject the changed managed object.
         * @param reason        the reason for the change.
         */
        public void managedObjectChanged(TWGManagedObject managedObject, int reason) {
            // Change notifications, including the reason codes 1 and 2 sent by demote and promote,
            // are ignored here, so a morph does not set off another morph.
            return;
        }


        /**
         * notify the implementation that the state of a managed object has 
         * changed.
         *
         * @param managedObject reference to the changed managed object instance.
         * @param oldState  indicates the old state value.
         * @param newState  indicates the new state value.
         */
        public void managedObjectStateChange(
                                             TWGManagedObject managedObject, 
                                             int oldState, int newState
                                            ) {
            long                 identifier           = 0L;
            String               name                 = null;
            TWGMorph             morph                = null;
            boolean              retry                = false;

            name = managedObject.getName();

//
//            if the state has not changed, do nothing
//

            if ( oldState != newState ) {

//
//                handle the state change
//

                switch ( newState ) {
//
//                on a transition to state 4 or 5, retry a morph
//                that is waiting in the retry list
//

                case 4:
                case 5:
                    try {
                        identifier = managedObject.ObjectID();

//
//                        pending retry and not already processing?
//

                        synchronized(lock) {
                            // A retry runs only for objects that are waiting in retryList and not
                            // already being processed. The entry moves from retryList to
                            // processingList under a single lock.
                            if (
                                    retryList.containsValue(
                                        TWGPersistentObject.toPersistID(
                                            identifier
                                        )
                                    ) &&
                                !processingList.containsValue(
                                        TWGPersistentObject.toPersistID(
                                            identifier
                                        )
                                    )
                               ) {
                                processingList.InsertValue(
                                    TWGPersistentObject.toPersistID(
                                        identifier
                                    )
                                );
                                retryList.RemoveValue(
                                    TWGPersistentObject.toPersistID(
                                        identifier
                                    )
                                );
                                retry = true;
                            }
                        }

//
//                        enqueue an immediate morph retry attempt
//

                        if ( retry ) {
                            morph = new TWGMorph(managedObject, identifier, true);
                        }
                    }
                    catch ( InvalidObjectIDException ioid_exc ) {
                        TWGRas.error(
                                     4L,
                                     "TWGMorph.ManagedObjectListener.managedObjectStateChange: managed object \"" + managedObject.getName() +
                                         "\"",
                                     ioid_exc
                                    );
                    }
                    break;
                default:
                    break;
                }
            }

            return;            
        }

    }
}
