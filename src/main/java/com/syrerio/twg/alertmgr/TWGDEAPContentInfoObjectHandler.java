package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGContentInfoObjectHandler;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntSortSet;
import com.syrerio.twg.libs.LongSortSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * Keeps distributed event action plan content info objects in step with plan and policy changes.
 * Every listener callback locks this and returns when the view is inactive, so the callbacks run
 * one at a time against the bookkeeping sets.
 */
public final class TWGDEAPContentInfoObjectHandler 
           extends TWGContentInfoObjectHandler
        implements TWGEventActionPlanListener, TWGDistEventPolicyListener
{
    // Handler interface methods

    //******************************************************
    //
    //  name:        initializeContent
    //  synopis:     Initializes handler content info records for view.
    //  description: Sets the bean id for the handler and creates the
    //               service node.
    //
    //  parameters:  long beanid
    //  returns:     void
    //
    //******************************************************
    public void
    initializeContent(long beanid)
    {
        TWGRas.debug(128L,
                "TWGDEAPContentInfoObjectHandler.initializeContent() beanid=" + beanid);
        bean_id = beanid;
        try
        {
            // A ServiceNodeException is swallowed and sn stays null, so sendCommand later prints a
            // message and still returns true.
            sn = new ServiceNode();
        } catch (ServiceNodeException snex) {}
    }

    //******************************************************
    //
    //  name:        activateContentInfo
    //  synopis:     Callback method to activate/deactivate twg content info records.
    //  description: Activate content info records and event server listeners or
    //               deactivate content info records and event server listeners.
    //               When active (true) perform the following steps:
    //                 - Allocate the content info bookkeeping sets.
    //                 - Query the event server state, waiting up to 180 retries
    //                   of one second each for it to come up.
    //                 - Make an array of known policies for this console.
    //               When inactive (false) perform the following steps:
    //                 - Remove the event server listeners.
    //                 - Remove all distributed content info records.
    //
    //  parameters:  boolean viewActive
    //  returns:     void
    //
    //******************************************************
    public void
    activateContentInfo(boolean viewActive)
    {
        // Only the flag is set under the lock; callbacks that see true assume the sets below
        // exist, but they are allocated after the lock is released.
        synchronized (this)
        {
            this.viewActive = viewActive;
        }

        if ( viewActive )
        {
            //-------------------------------------------------
            // allocate event action plan content info array
            //-------------------------------------------------
            cios = new LongSortSet();

            //----------------------------------------------------------------
            // create the prime object content info object asociated oid value
            // set
            //----------------------------------------------------------------
            primary_oids = new LongValueSet();

            //----------------------------------------------------------------
            // create a mutal exclusion dictionary for policies
            //----------------------------------------------------------------
            deap_policies = new IntSortSet();

            //----------------------------------------------------------------
            // create a mutal exclusion dictionary for keys to GlobalUniqueIDs
            //----------------------------------------------------------------
            keysTOguids = new LongSortSet();

            //------------------------------------------------------
            // determine if the event server is running...default it
            // to not running and assume it is not
            //------------------------------------------------------
            int eventServerState = 0;
            // Polls up to 180 times with a one second wait between tries, so activation can block
            // for about three minutes. The plan listener is registered only if the reported state
            // reaches 2 or more.
            QueryEventServerStateCmd queryServerStateCmd = new QueryEventServerStateCmd();
            int retrys = 180;
            while (eventServerState < 2 &&
                   retrys > 0)
            {
                sendCommand(queryServerStateCmd);
                eventServerState = queryServerStateCmd.getState();
                if (eventServerState < 2)
                {
                    synchronized (sync)
                    {
                        try
                        {
                            // Nothing notifies sync, so this wait is only a one second pause
                            // between polls.
                            sync.wait(1000);
                        }
                        catch (InterruptedException e)
                        {
                            // ignored
                        }
                    }
                }
                retrys--;
            }

            if (eventServerState >= 2)
            {
                // initialize event server listener
                planListener = new TWGEventServerListenerManager();
                // Plan add, replace and delete notifications for this handler arrive through this
                // service node on command 8250.
                planListener.setServiceNode(sn, DIST_EVENT_PLAN_NOTIFY_CMD, false);
                planListener.addTWGEventActionPlanListener(this);
            }

            // add DEP listener
            TWGDistEventPolicyConfigRecordDef.addTWGDistEventPolicyListener(this);

            //----------------------------------------------------------------
            // initialize the mutual exclusion storage for policies on console
            // startup
            //----------------------------------------------------------------
            // generate command to get all of the DEPs in the database
            GetDistEventPolicyConfigCmd cmd = new GetDistEventPolicyConfigCmd();

            // Preloads deap_policies with each policy still in flight, keyed by its GlobalUniqueID
            // hash code. Each entry holds the transmit timestamp and the set of object ids still
            // waiting.
            if(sendCommand(cmd))
            {
                synchronized (this)
                {
                // apply to initialize storage
                for( int i=0; i < cmd.numRecordsReturned(); i++ )
                {
                    // extract the DEPCs from the command structure
                    TWGDistEventPolicyConfig[] DEPCs = cmd.getDistEventPolicyConfigs(i);
                    for( int j=0; j < DEPCs.length; j++ )
                    {
                        long xmitTimestamp = DEPCs[j].getXmitTimestamp();
                        long instTimestamp = DEPCs[j].getInstTimestamp();

                        // skip policies whose transmit and install
                        // timestamps match
                        if( xmitTimestamp == instTimestamp )
                            continue;

                        // store objects to eliminate duplicate distributions
                        // get the hash key for the timestamp global unique
                        // identifier
                        int hashkey = DEPCs[j].getGlobalUniqueID().hashCode();
                        // Two different GUIDs with the same hash code share one entry, and the
                        // first timestamp seen is kept.
                        int index = deap_policies.Find( hashkey );
                        // the policy (key) has not been added to the DEAP
                        // policies
                        if( index == -1 )
                        {
                            // create a set of all the oids associated with that policy
                            LongValueSet oids = new LongValueSet();
                            oids.InsertValue( cmd.getObjectID(i) );
                            // insert the blob (oid set) into the policies
                            deap_policies.InsertValue( hashkey, new DEAP_Blob(xmitTimestamp, oids) );
                        }
                        else
                        {
                            // policy exists, add this oid to it
                            DEAP_Blob blob = (DEAP_Blob)deap_policies.GetObject(index);
                            blob.addOid( cmd.getObjectID(i) );
                        }
                    }
                }
                }
            }
        } // if active
        else
        {
            //-----------------------------------------
            // remove the event server (event) listeners
            //-----------------------------------------
            if (planListener != null)
            {
                // Deregisters before releasing the service node, so no plan callback arrives
                // through a node that is already unset.
                planListener.removeTWGEventActionPlanListener(this);
                planListener.unsetServiceNode();
                planListener = null;
            }

            // remove the DEP listener
            TWGDistEventPolicyConfigRecordDef.removeTWGDistEventPolicyListener(this);

            // remove all distributed content info objects
            try
            {
                // Deletes only the distributed content info objects; objects this handler does not
                // mark as distributed are left alone.
                Class cls = Class.forName( "com.syrerio.twg.alertmgr.TWGEAPContentInfoObject" );
                Enumeration enumeration = TWGObject.AllObjects( cls );
                while ( enumeration.hasMoreElements() )
                {
                    TWGEAPContentInfoObject cio = (TWGEAPContentInfoObject) enumeration.nextElement();
                    if ( cio.isDistributed() )
                    {
                        cio.Delete();
                    }
                }
            }
            catch ( ClassNotFoundException cnfx ) { }

            // reset remaining data instance vars
            cios = null;
            primary_oids = null;
            // keysTOguids is not cleared here; the next activation replaces it with a new set.
            deap_policies = null;
        }
    }
    
    //******************************************************
    //
    //  name:        getContentInfo
    //  synopis:     Callback method to register and return content info records.
    //  description: This method is a no-op.
    //
    //  parameters:  long oid
    //  returns:     void
    //
    //******************************************************
    public void
    getContentInfo(long oid)
    {
        // nothing to do here
    }

    //******************************************************
    //
    //  name:        updateContentInfo
    //  synopis:     Callback method to force and update of content info objects.
    //  description: Only logs the current view state.
    //  parameters:  none
    //  returns:     void
    //
    //******************************************************
    public void
    updateContentInfo()
    {
        TWGRas.debug(128L,
                "updateContentInfo() viewActive=" + viewActive);
        // nothing to do here
    }

    /*---------------------------------------------------------------------
     * implement the TWGEventActionPlanListener interface....
     * 'synchronized(this)' statements ensure all methods in this handler
     * class execute sequentially
     * ---------------------------------------------------------------------
     */

    public void
    addPlans(TWGEventActionPlanStore[] plans)
    {
        TWGRas.debug(128L, ".........addPlans()");
        
        // setting up the view, observe view lifecycle state
        synchronized(this)
        {
            // do not continue if view has been deactivated
            if (!viewActive)
                return;

            // allocate all the contentinfo objects from the list of ids in the
            // plans.
            for (int i=0; i<plans.length; i++)
            {
                // ensure policy (plan) is distributed otherwise skip this plan
                if( !plans[i].isDistributed() )
                    continue;

                // Builds four content info objects per plan. The primary object is created once,
                // after every plan, so it starts with the union of all their ids.
                makeCIOs( plans[i] );
            }

            //
            // create the prime/primary contentinfo object
            //
            try
            {
                TWGEAPContentInfoObject cio =
                    new TWGEAPContentInfoObject(bean_id,
                                                primary_oids,
                                                DEAP_NAME);

                // Later updates find the primary object by this id. If construction throws,
                // primary_cio keeps its old value and updatePrimary does nothing.
                primary_cio = cio.ObjectID();
            }
            catch(InvalidObjectIDException ex) {}
        }
    }

    public void
    addPlan(TWGEventActionPlanStore plan)
    {
        TWGRas.debug(128L, ".........addPlan()");

        // setting up the view, observe view lifecycle state
        synchronized(this)
        {
            // do not continue if view has been deactivated
            if (!viewActive)
                return;

            // ensure the policy (plan)is distributed otherwise skip this plan
            if( plan.isDistributed() )
            {
                // remove the policy by its guid hash
                deap_policies.RemoveValue( plan.getUniqueId().hashCode() );
                // The policy entry is removed first, so makeCIOs treats the plan as a full
                // distribution and puts all of its ids in transit.
                makeCIOs( plan );
                updatePrimary();
            }
        }
    }

    public void
    replacePlan(TWGEventActionPlanStore plan)
    {
        // Replacing a plan deletes every content info object under its key, builds new ones, and
        // then rebuilds the primary id set from scratch.
        TWGRas.debug(128L, 
                ".........replacePlan() plan.getKey()=" + plan.getKey());
        // setting up the view, observe view lifecycle state
        synchronized(this)
        {
            // do not continue if view has been deactivated
            if (!viewActive)
                return;

            // ensure the policy (plan)is distributed otherwise skip this plan
            if( plan.isDistributed() )
            {
                // keep the guid in sync w/ key
                keysTOguids.RemoveValue( plan.getKey() );
                // remove the policy by its guid hash
                deap_policies.RemoveValue( plan.getUniqueId().hashCode() );

                // remove the content infor object assoc. with this plan
                // - make a list of the oids
                Object[] objs = cios.FindAll( plan.getKey() );
                // - remove all the values associated with this key
                if( cios.RemoveValue( plan.getKey() ) )
                {
                    // - remove each of the objects associated with this key
                    for( int i=0; i < objs.length; i++)
                    {
                        TWGObject obj = 
                            TWGObject.FindObject( ((Long)objs[i]).longValue() );
                        // ensure the object is a content info object
                        if( obj != null
                            && obj instanceof TWGEAPContentInfoObject )
                        {
                            obj.Delete();
                        }
                    }
                }

                // create the new (replacement) objects for the new plan
                makeCIOs( plan );

                // update the primary object's values
                resetPrimaryOids();
            }
        }
    }

    public void
    deletePlan(long key)
    {
        TWGRas.debug(128L, ".........deletePlans() key=" + key);

        // setting up the view, observe view lifecycle state
        synchronized(this)
        {
            // do not continue if view has been deactivated
            if (!viewActive)
                return;

            // keep the guid in sync w/key
            keysTOguids.RemoveValue( key );

            // remove the content data for this key
            // - make a list of the object ids
            Object[] objs = cios.FindAll( key );
            // - remove the key to oid mapping
            if( cios.RemoveValue( key ) )
            {
                // loop thru objects and remove each of them
                for( int i=0; i < objs.length; i++ )
                {
                    TWGObject obj = 
                        TWGObject.FindObject( ((Long)objs[i]).longValue() );
                    // ensure the object was found, then delete it
                    if( obj != null
                        && obj instanceof TWGEAPContentInfoObject )
                    {
                        obj.Delete();
                    }
                }
                // update the primary contentinfo object
                resetPrimaryOids();
            }
        }
    }

    public void
    addObjects(long key, int type, LongValueSet ids)
    {
        TWGRas.debug(128L, 
                ".........addObjects() key=" + key);
        TWGRas.debug(128L, 
                ".........addObjects() type=" + type);
        TWGRas.debug(128L, 
                ".........addObjects() ids=" + ids);

        // setting up the view, observe view lifecycle state
        synchronized(this)
        {
            // do not continue if view has been deactivated
            if (!viewActive)
                return;

            // list of content info object ids for this key
            Object[] objectIds = cios.FindAll( key );

            // Only the first transit object whose kind matches type gets the ids; the break stops
            // the ids from being added twice.
            for( int i=0; i < objectIds.length; i++ )
            {
                // find all content info objects with this key
                TWGObject obj = 
                    TWGObject.FindObject( ((Long)objectIds[i]).longValue() );

                // found it, now add the oids
                if( obj instanceof TWGEAPContentInfoObject )
                {
                    TWGEAPContentInfoObject cio = (TWGEAPContentInfoObject)obj;
                    // this must be a transit and not installed state
                    if( cio.isDistributed()
                        && !cio.isInstalled() )
                    {
                        // ensure the transit/install type match
                        if( (cio.isExtended()
                                && (type == 4
                                    || type == 3))
                            || (!cio.isExtended()
                                && (type == 2
                                    || type == 1)) )
                        {
                            cio.addOids( ids );
                            primary_oids.InsertSet( ids );
                            // get the global unique id for this key
                            int index = keysTOguids.Find( key );
                            if( index != -1 )
                            {
                                // convert it to a guid and get its hash code
                                int hashkey = ((GlobalUniqueID)keysTOguids.GetObject(index)).hashCode();
                                // now update the policies global oid count
                                index = deap_policies.Find(hashkey);
                                if( index != -1 )
                                {
                                    DEAP_Blob blob = (DEAP_Blob)deap_policies.GetObject( index );
                                    blob.addOids( ids );
                                }
                            }
                            break;
                        }
                    }
                } // instanceof TWGEAPContentInfoObject
            } // for objIds length

            // FindAll's result is dereferenced above, so this null test can never be true here; an
            // empty key only skips the update.
            if( objectIds != null
                && objectIds.length > 0 )
            {
                updatePrimary();
            }
        }
    }
    
    public void
    deleteObjects(long key, int type, LongValueSet ids)
    {
        TWGRas.debug(128L, 
                ".........deleteObjects() key=" + key);
        TWGRas.debug(128L, 
                ".........deleteObjects() type=" + type);
        TWGRas.debug(128L, 
                ".........deleteObjects() ids=" + ids);

        // setting up the view, observe view lifecycle state
        synchronized(this)
        {
            // do not continue if view has been deactivated
            if (!viewActive)
                return;

            // list of content info object ids for this key
            Object[] objectIds = cios.FindAll( key );

            // Unlike addObjects, this removes the ids from every matching object, transit or
            // installed, with no break.
            for( int i=0; i < objectIds.length; i++ )
            {
                // find all content info objects with this key
                TWGObject obj = TWGObject.FindObject( ((Long)objectIds[i]).longValue() );

                // found it, now remove the oids
                if( obj instanceof TWGEAPContentInfoObject )
                {
                    TWGEAPContentInfoObject cio = (TWGEAPContentInfoObject)obj;

                    // remove plan oids from cios and primary if this plan
                    // type is found
                    if( (cio.isExtended()
                            && (type == 4
                                || type == 3))
                        || (!cio.isExtended()
                            && (type == 2
                                || type == 1)) )
                    {
                        cio.deleteOids( ids );
                        // get the global unique id for this key
                        int index = keysTOguids.Find( key );
                        if( index != -1 )
                        {
                            // convert it to a guid and get its hash code
                            int hashkey = ((GlobalUniqueID)keysTOguids.GetObject(index)).hashCode();
                            // now update the policies global oid count
                            index = deap_policies.Find(hashkey);
                            if( index != -1 )
                            {
                                DEAP_Blob blob = (DEAP_Blob)deap_policies.GetObject( index );
                                blob.removeOids( ids );
                            }
                        }
                    }
                } // instanceof TWGEAPContentInfoObject
            } // for objIds length

            if( objectIds != null
                && objectIds.length > 0 )
            {
                // The primary set is rebuilt instead of trimmed, because the removed ids may still
                // belong to other plans.
                resetPrimaryOids();
            }
        }
    }

    /*---------------------------------------------------------------------
     * implement the TWGDistEventPolicyListener interface....
     * ---------------------------------------------------------------------
     */
    
    public synchronized void
    distConfigAgentRecordUpdated(TWGManagedObject mo, 
                                 TWGDistEventPolicyConfigRecord rcd)
    {
        // do not continue if view has been deactivated
        if (!viewActive)
            return;

        // get the oid for the given TWGManagedObject
        long oid;
        try
        {
            oid = mo.ObjectID();
        }
        catch ( InvalidObjectIDException ex )
        {
            // just get out of here
            return;
        }

        // turn the mo oid into an oid set for later processing
        LongValueSet oids = new LongValueSet();
        oids.InsertValue( oid );

        // process each of the policy components
        for( int i=0; i<rcd.getNumPolicyComponents(); i++)
        {
            // get the global unique id for this policy component
            GlobalUniqueID guid = rcd.getPolicyComponentID( i );
            // get the timestamp value for this policy component
            long timestamp = rcd.getTimestamp( i );

            // attempt to locate the guid for this agent/policy in the list
            // of guids
            int index = deap_policies.Find( guid.hashCode() );
            if( index != -1 )
            {
                // the policy is in the list so compare its timestamp with
                // the component's timestamp
                DEAP_Blob blob = (DEAP_Blob)deap_policies.GetObject( index );
                // A timestamp that differs means this is an older or newer distribution, and it is
                // ignored.
                if( timestamp == blob.getTimestamp() )
                {
                    // remove the Managed Object Policy (agent/policy) from the
                    // content info objects
                    // - remove the oids from blob
                    blob.removeOids( oids );

                    // - now update the content info objects which share this
                    //   policy
                    // - generate a list of guids
                    Object[] guids = keysTOguids.GetObjects();
                    for( int j=0; j < guids.length; j++ )
                    {
                        // now compare the guids themselves to see if they are
                        // the same
                        if( guid.equals( (GlobalUniqueID)guids[j] ) )
                        {
                            // retrieve the associated ids for the guid
                            boolean extended = true;
                            // The GUID's position in the value list gives the plan key, so
                            // keysTOguids must keep keys and values aligned.
                            long key = keysTOguids.GetValue( j );
                            // - extract the list of oids associated with this
                            // -guid/key
                            Object[] objs = cios.FindAll( key );
                            // - determine if content info object is extended
                            //   or hyper
                            boolean foundit = false;
                            for( int k=0; k < objs.length; k++ )
                            {
                                // find the given CIO
                                TWGObject obj = 
                                    TWGObject.FindObject( ((Long)objs[k]).longValue() );
                                // ensure the object type is correct then
                                // extract the flag
                                if( obj != null
                                    && obj instanceof TWGEAPContentInfoObject )
                                {
                                    TWGEAPContentInfoObject eap_cio =
                                        (TWGEAPContentInfoObject)obj;
                                    //----------------------------------
                                    // found the content info object so
                                    // now update its state
                                    //----------------------------------
                                    // - determine if the oid is in the list
                                    //   or not
                                    LongValueSet cio_oids;
                                    cio_oids = eap_cio.getAssociatedObjectIDs();
                                    index = cio_oids.Find( oid );
                                    if( index != -1 )
                                    {
                                        // now remove the oid from the object
                                        eap_cio.deleteOids( oids );
                                        // - preserve the 'type'
                                        extended = eap_cio.isExtended();
                                        // Stops at the first object holding the oid and records
                                        // its kind, which the next loop uses to pick the installed
                                        // object.
                                        foundit = true;
                                        break;
                                    }
                                }
                            }

                            if( foundit )
                            {
                                // - update the object with matching property
                                //   values
                                for( int k=0; k < objs.length; k++ )
                                {
                                    // find the given CIO
                                    TWGObject obj = TWGObject.FindObject( ((Long)objs[k]).longValue() );
                                    // ensure object type else continue with
                                    // for loop
                                    if( obj != null
                                        && obj instanceof TWGEAPContentInfoObject )
                                    {
                                        // cast for access to methods
                                        TWGEAPContentInfoObject eap_cio =
                                            (TWGEAPContentInfoObject)obj;
                                        // determine if mismatched 'type' or
                                        // state
                                        if( (extended != eap_cio.isExtended())
                                            || !eap_cio.isInstalled() )
                                            continue;
                                        // otherwise it's a match so add oid
                                        eap_cio.addOids( oids );
                                        break;
                                    }
                                }
                            }
                            // Only the first key mapped to this GUID is updated.
                            break;
                        } // if equals
                    } // for each guid
                } // if each timestamp
            } // if guid in agent answer
        } // for each component in dep
    }

    // private methods

    private void
    makeCIOs(TWGEventActionPlanStore plan)
    {
        // Builds two object pairs for a plan: types 1 and 2, then types 3 and 4. Each pair has a
        // transit object (ids not yet confirmed) and an installed object.
        LongValueSet installOids = new LongValueSet();
        LongValueSet transitOids = new LongValueSet();

        // keep the guid in sync w/key
        keysTOguids.InsertValue( plan.getKey(), plan.getUniqueId() );

        //
        // allocate the "Hyper plan" oid set, create the content object
        // from that set and then add the oid set to the prime content
        // object.
        //
        // collect the oids of id types 1 and 2
        LongValueSet oids = plan.getIds(1);
        // getIds(1) is changed in place here; whether the plan's own set changes depends on
        // whether getIds returns a copy.
        oids.InsertSet(plan.getIds(2));

        // make the content info objects for this policy
        // - determine if this distribution is needed or not
        int hashkey = plan.getUniqueId().hashCode();
        int index = deap_policies.Find( hashkey );
        // -- have we distributed this policy already
        if( index != -1 )
        {
            // policy already exists...so get the matching policy
            DEAP_Blob blob = (DEAP_Blob)deap_policies.GetObject( index );
            // split the oids into transit and installed sets
            for( int i=0; i < oids.Length(); i++ )
            {
                // Transit ids are those the pending policy still lists, and the rest count as
                // installed. For example, ids {5,6,7} with pending {6} give transit {6} and
                // installed {5,7}. Each pass of the loop gives the same result.
                transitOids = LongValueSet.Intersect( oids, blob.getOids() );
                installOids = LongValueSet.Difference( oids, transitOids );
            }
        }
        else
        {
            // policy does not exist, full distribution
            transitOids = new LongValueSet( oids );
            installOids = new LongValueSet();
            // add the policy to the list
            deap_policies.InsertValue( hashkey,
                new DEAP_Blob(plan.getUpdateStamp(), transitOids) );
        }

        // make the content info objects
        try
        {
            // for transit policies
            TWGEAPContentInfoObject cio =
                new TWGEAPContentInfoObject(bean_id,
                                            transitOids,
                                            plan,
                                            false,
                                            false);

            // One key maps to several object ids; FindAll returns all four for a plan.
            cios.InsertValue(plan.getKey(), new Long(cio.ObjectID()));

            // for installed policies
            cio = new TWGEAPContentInfoObject(bean_id,
                                              installOids,
                                              plan,
                                              false,
                                              true);

            cios.InsertValue(plan.getKey(), new Long(cio.ObjectID()));

            // add to the primary oids set
            primary_oids.InsertSet( oids );
        }
        catch (InvalidObjectIDException ex) {}

        //
        // allocate the "SysEx plan" oid set, create the content object
        // from that set and then add the oid set to the prime content
        // object.
        //
        // collect the oids of id types 3 and 4
        oids = plan.getIds(3);
        // index was found before the first branch could insert the hash, so a new policy here
        // adds its ids to the entry the first branch made.
        oids.InsertSet(plan.getIds(4));
        
        //
        // make the content info objects for this policy
        //
        if( index != -1 )
        {
            DEAP_Blob blob = (DEAP_Blob)deap_policies.GetObject( index );
            // split the oids into transit and installed sets
            for( int i=0; i < oids.Length(); i++ )
            {
                transitOids = LongValueSet.Intersect( oids, blob.getOids() );
                installOids = LongValueSet.Difference( oids, transitOids );
            }
        }
        else
        {
            transitOids = new LongValueSet( oids );
            installOids = new LongValueSet();
            // add the policy to the list
            int found = deap_policies.Find( hashkey );
            LongValueSet pending = new LongValueSet( transitOids );
            if( found != -1 )
            {
                pending.InsertSet( ((DEAP_Blob)deap_policies.GetObject( found )).getOids() );
                deap_policies.RemoveValue( hashkey );
            }
            deap_policies.InsertValue( hashkey,
                new DEAP_Blob(plan.getUpdateStamp(), pending) );
        }

        // make the content info objects
        try
        {
            // transit policies
            TWGEAPContentInfoObject cio =
                new TWGEAPContentInfoObject(bean_id,
                                            transitOids,
                                            plan,
                                            true,
                                            false);
            
            cios.InsertValue( plan.getKey(), new Long( cio.ObjectID() ) );

            // for installed policies
            cio = new TWGEAPContentInfoObject(bean_id,
                                              installOids,
                                              plan,
                                              true,
                                              true);
            
            cios.InsertValue(plan.getKey(), new Long(cio.ObjectID()));

            // add to the primary oids set
            primary_oids.InsertSet( oids );
        }
        catch (InvalidObjectIDException ex) {}
    }

    private void
    resetPrimaryOids()
    {
        // reset the primary object's associated object list
        primary_oids.reset();
        try
        {
            // Rebuilds the primary set as the union of the ids of every distributed non-primary
            // content info object.
            Class cls = Class.forName("com.syrerio.twg.alertmgr.TWGEAPContentInfoObject");
            Enumeration enumeration = TWGObject.AllObjects(cls);
            while( enumeration.hasMoreElements() )
            {
                TWGEAPContentInfoObject cio =
                    (TWGEAPContentInfoObject) enumeration.nextElement();
                if( !cio.isPrimaryContentInfo() && cio.isDistributed() )
                {
                    primary_oids.InsertSet( cio.getAssociatedObjectIDs() );
                }
            }
        }
        catch( ClassNotFoundException cnfx ) {}

        // update the primary object's values
        updatePrimary();
    }

    private void
    updatePrimary()
    {
        // update the primary object's values
        TWGObject obj = TWGObject.FindObject( primary_cio );
        // FindObject may return null once the primary object has been deleted.
        if( obj != null
            && obj instanceof TWGEAPContentInfoObject )
        {
            ((TWGEAPContentInfoObject)obj).setAssociatedObjectIDs( primary_oids );
        }
    }

    /**
     * Returns false only when the send throws. A null service node prints a message and still
     * returns true, so the caller goes on to read results from a command that was never sent.
     */
    private boolean
    sendCommand( Command cmd )
    {
        if ( sn != null )
        {
            try
            {
                sn.SendCommand( cmd );
            }
            catch ( ServiceNodeClosedException e )
            {
                System.out.println( e.getMessage() );
                return false;
            }
            catch ( ServiceNodeException e )
            {
                System.out.println( e.getMessage() );
                return false;
            }
            catch ( InterruptedException e )
            {
                System.out.println( e.getMessage() );
                return false;
            }
        }
        else
        {
            System.out.println( "Command could not be sent; service node null" );
        }

        return true;
    }

    // data instance variables
    private static String DEAP_NAME =
        "DIST_EVENT_ACTION_PLANS";

    /**
     * Command id that the listener manager uses for plan notifications.
     */
    private static final long DIST_EVENT_PLAN_NOTIFY_CMD = 8250;

    private long bean_id;
    private ServiceNode sn = null;
    private boolean viewActive = false;
    /**
     * Used only for the timed wait while polling the server state.
     */
    private Object sync = new Object();

    /**
     * Maps plan key to content info object ids, with several values per key.
     */
    private LongSortSet cios = null;
    private long primary_cio;
    private LongValueSet primary_oids = null;
    /**
     * Maps plan key to the plan's GlobalUniqueID, so object changes can be traced back to the
     * policy entry.
     */
    private LongSortSet keysTOguids = null;
    /**
     * Maps GUID hash code to a DEAP_Blob holding the pending timestamp and the ids not yet
     * installed.
     */
    private IntSortSet deap_policies = null;
    private TWGEventServerListenerManager planListener = null;

    //
    // helper object
    //
    private final class DEAP_Blob
    {
        /**
         * Holds one pending policy distribution: its timestamp and the object ids still in
         * transit.
         */
        private long timestamp;
        private LongValueSet oids;
        public DEAP_Blob(long timestamp, LongValueSet oids)
        {
            this.timestamp = timestamp;
            // The given set is stored as is and changed in place later; makeCIOs passes in the
            // same set that a transit content info object receives.
            this.oids = oids;
        }
        public long getTimestamp() { return timestamp; }
        public LongValueSet getOids() { return oids; }
        public boolean addOid(long oid) { return oids.InsertValue( oid ); }
        public void addOids(LongValueSet oids) { this.oids.InsertSet( oids ); }
        public void removeOids(LongValueSet oids) { this.oids.DifferenceSet( oids ); }
    }
}
