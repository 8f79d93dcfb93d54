package com.syrerio.twg.console;

import com.syrerio.twg.engine.RequestAllUserShadowsCommand;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConUserGroup;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFEventSource;
import com.syrerio.uif.core.UFEventTracker;

/**
 * Keeps the set of user and group object IDs seen by this console and rebroadcasts each batch of
 * create, delete and modify notifications as at most one user event and one group event.
 */
public class TWGUserHandler implements UFEventSource,
										TWGConObjectListener
{
	public TWGUserHandler()
	{
		// Seeded with the current user's ID below, so a delete of that user is recognised even
		// before any create notification arrives.
		ivAllUsers = new LongValueSet( 8 );
		ivAllGroups = new LongValueSet();
		//the current user is always known
		ivAllUsers.InsertValue( TWGConUser.getCurrent().ObjectID() );

		// Registers before shadowing starts, so the shadow objects the request produces are
		// reported to this listener.
		TWGConObject.RegisterListener( this );
		//start shadowing user information
		startUserShadowing( true );
	}	
	/**
	* Function called to begin the notification cycle. Contains code to
	* allocate data needed to generate the signal notification.
	*/
	public void BeginNotificationSet()
	{
		if( TWGRas.isTraceCONSOLE )
			TWGRas.debug( 1L, "TWGUserHandler.BeginNotificationSet" );
	
		// Fresh per-batch sets; the notify methods below assume a batch has begun, because outside
		// one these fields are null.
		ivCreatedUsers = new LongValueSet( 8 );
		ivDeletedUsers = new LongValueSet( 8 );
		ivModifiedUsers = new LongValueSet( 8 );
		userUpdate = false;
		
		ivCreatedGroups = new LongValueSet( 8 );
		ivDeletedGroups = new LongValueSet( 8 );
		ivModifiedGroups = new LongValueSet( 8 );
		groupUpdate = false;
	}
	/**
	* Function called when a TWGConObject is deleted from the system. The OID
	* of the deleted object is passed to the listener.
	*/
	public void DeleteObjectNotify( long pObjOID )
	{
		// Deletes are matched against the known sets rather than by type, since only the object ID
		// is passed; an ID in neither set is ignored.
		if( ivAllUsers.Find( pObjOID ) != -1 )
		{
			if( TWGRas.isTraceCONSOLE )
				TWGRas.debug( 1L, "TWGUserHandler.DeleteNotify user:" + pObjOID );
			
			// The ID stays in ivAllUsers until EndNotificationSet, so repeated deletes in one
			// batch still match.
			ivDeletedUsers.InsertValue( pObjOID );
			userUpdate = true;
		}
		else if( ivAllGroups.Find( pObjOID ) != -1 )
		{
			if( TWGRas.isTraceCONSOLE )
				TWGRas.debug( 1L, "TWGUserHandler.DeleteNotify group:" + pObjOID );
			
			ivDeletedGroups.InsertValue( pObjOID );
			groupUpdate = true;
		}
	}
	/**
	* Function called to create a TWGConObject. The TWGConObject is passed
	* to the listener when it is created within the system.
	*/
	public void CreateObjectNotify( TWGConObject pObject )
	{
		long objID = pObject.ObjectID();

		// Objects that are neither users nor groups are ignored and do not mark the batch as
		// updated.
		if(pObject instanceof TWGConUser)
		{
			if( TWGRas.isTraceCONSOLE )
				TWGRas.debug( 1L, "TWGHandler.CreateNotify user:" + pObject );
			
			ivCreatedUsers.InsertValue(objID);
			userUpdate = true;
		}
		else if(pObject instanceof TWGConUserGroup)
		{
			if( TWGRas.isTraceCONSOLE )
				TWGRas.debug( 1L, "TWGHandler.CreateNotify group:" + pObject );
				
			ivCreatedGroups.InsertValue(objID);
			groupUpdate = true;
		}		
	}
	/**
	* Function called to modify a TWGConObject. The TWGConObject is passed
	* to the listener when successfully modified by the system.
	*/
	public void ModifiedObjectNotify( TWGConObject pObject )
	{
		long objID = pObject.ObjectID();
		
		if( pObject instanceof TWGConUser)
		{
			if( TWGRas.isTraceCONSOLE )
				TWGRas.debug( 1L, "TWGUserHandler.ModifiedNotify user:" + pObject );
			
			ivModifiedUsers.InsertValue(objID);
			userUpdate = true;
		}
		else if( pObject instanceof TWGConUserGroup )
		{
			if( TWGRas.isTraceCONSOLE )
				TWGRas.debug( 1L, "TWGUserHandler.ModifiedNotify group:" + pObject );
			
			ivModifiedGroups.InsertValue(objID);		
			groupUpdate = true;
		}
	}
	/**
	* Function called to end the notification cycle. Contains code to generate
	* the signal for all users and groups affected in the current notification set.
	*/
	public void EndNotificationSet()
	{
		if( TWGRas.isTraceCONSOLE )
			TWGRas.debug( 1L, "TWGUserHandler.EndNotificationSet" );

		// Deletions are applied before creations, so an ID deleted and then created in the same
		// batch ends up present.
		if ( userUpdate )
		{
			//generate user update event
			if( (ivDeletedUsers != null)	&&	(ivDeletedUsers.Length() > 0 ) )	
				ivAllUsers.DifferenceSet( ivDeletedUsers );
			if( ( ivCreatedUsers != null ) && ( ivCreatedUsers.Length() > 0 ) )
				ivAllUsers.InsertSet( ivCreatedUsers );

			TWGUserUpdateEvent tuue = new TWGUserUpdateEvent( this );
			// Listeners receive the batch sets themselves; they are dropped from this handler at
			// the end of the batch, not emptied.
			tuue.initUpdateUser( ivCreatedUsers, ivDeletedUsers, ivModifiedUsers );
			getEventTracker().broadcast( tuue );
		}
		
		if ( groupUpdate )
		{
			//generate group update event
			if( (ivDeletedGroups != null)	&&	(ivDeletedGroups.Length() > 0 ) )	
				ivAllGroups.DifferenceSet( ivDeletedGroups );
			if( ( ivCreatedGroups != null ) && ( ivCreatedGroups.Length() > 0 ) )
				ivAllGroups.InsertSet( ivCreatedGroups );

			// Unlike the other debug calls, this one is not guarded by the trace flag.
			TWGRas.debug( 1L, "TWGUserHandler.EndNotificationSet ivAllGroups:" + ivAllGroups );
					
			TWGGroupUpdateEvent tgue = new TWGGroupUpdateEvent( this );
			tgue.initUpdateGroup( ivCreatedGroups, ivDeletedGroups, ivModifiedGroups );
			getEventTracker().broadcast( tgue );
		}

		// Cleared so that a notification arriving outside a Begin/End pair fails rather than
		// leaking into the next batch.
		ivCreatedUsers = null;
		ivDeletedUsers = null;
		ivModifiedUsers = null;
		
		ivCreatedGroups = null;
		ivDeletedGroups = null;
		ivModifiedGroups = null;
	}
	public void addUserUpdateListener(TWGUserUpdateListener l)
	{
		getEventTracker().register( l, "com.syrerio.twg.console.TWGUserUpdateEvent" );
	}
	public void removeUserUpdateListener(TWGUserUpdateListener l)
	{
		getEventTracker().unregister( l, "com.syrerio.twg.console.TWGUserUpdateEvent" );
	}
	
	public void addGroupUpdateListener(TWGGroupUpdateListener l)
	{
		getEventTracker().register( l, "com.syrerio.twg.console.TWGGroupUpdateEvent" );
	}
	public void removeGroupUpdateListener(TWGGroupUpdateListener l)
	{
		getEventTracker().unregister( l, "com.syrerio.twg.console.TWGGroupUpdateEvent" );
	}

	public UFEventTracker getEventTracker()
	{
		return ivTracker;
	}
	/**
	 * Reverses the constructor: stops shadowing, then stops listening.
	 */
	public void pCleanUp()
	{
		startUserShadowing( false );
		TWGConObject.DeregisterListener( this );
	}
	/**
	 * Returns the live set, which EndNotificationSet keeps changing.
	 */
	public LongValueSet getAllUsers()
	{
		return ivAllUsers;
	}
	public LongValueSet getAllGroups()
	{
		return ivAllGroups;
	}
	/**
	 * Asynchronous send; a failure is only logged, so the caller cannot tell whether shadowing
	 * changed.
	 */
	private void startUserShadowing( boolean start )
	{
		RequestAllUserShadowsCommand cmd = new RequestAllUserShadowsCommand( start );
		try 
		{
			TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
		}
		catch( ServiceNodeException snx ) {
			TWGRas.error( 1L, "RequestAllUserShadowsCommand error", snx );
		}
		catch( InterruptedException ix ) {
			TWGRas.error( 1L, "RequestAllUserShadowsCommand error", ix );
		}
	}
	
	private boolean userUpdate;
	private boolean groupUpdate;
	private LongValueSet ivCreatedUsers;
	private LongValueSet ivDeletedUsers;
	private LongValueSet ivModifiedUsers;
	private LongValueSet ivCreatedGroups;
	private LongValueSet ivDeletedGroups;
	private LongValueSet ivModifiedGroups;
	private LongValueSet ivAllUsers;
	private LongValueSet ivAllGroups;
	// Holds the listeners registered for events issued by this object.
	private UFEventTracker ivTracker = new UFEventTracker( this );
}
