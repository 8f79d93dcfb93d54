package com.syrerio.twg.evtsub;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGDistConfigRecordDef;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

	/**
	 * The <code>TWGEventSubscriberExtension</code> defines the base extension
	 * class for the event publication/subscription support.
	 * @see com.syrerio.twg.evtsub.TWGEventSubscriptionManager
	 * @see com.syrerio.twg.evtsub.TWGEventPublicationConfigRecordDef
	 * @see com.syrerio.twg.evtsub.TWGEventSubscriptionConfigRecordDef
	 */
	public class TWGEventSubscriberExtension extends TWGExtension
	{
		/**
		 * The class is registered first, ahead of the configuration record definitions it is
		 * grouped with.
		 */
		private static String TASK_CLASS_NAME_EVENT_SUBSCRIPTION = 
			"com.syrerio.twg.evtsub.TWGEventSubscriberTask";
	
		/**
		 * This must equal TWGEventSubscriber.TASK_ID, because the existence check below uses it to
		 * decide whether to create the task.
		 */
		private static String TASK_ID_EVENT_SUBSCRIPTION = 
			"Tivoli|EventSubscription|TWGEventSubscriptionServer";
		
		/**
		 * Default constructor.  Does nothing other than create the object.
		 */
		public TWGEventSubscriberExtension()
		{
			TWGRas.entryExit(128L,
			   "TWGEventSubscriberExtension.TWGEventSubscriberExtension");
		}
	
		/**
		 * Method invoked during startup to register any required classes
		 * with the Tivoli gateway processing.
		 */
		public void InitClassRegistration()
				throws TWGExtensionInitException
		{
			TWGRas.entry(128L,
			   "TWGEventSubscriberExtension.InitClassRegistration");
	
			// Updated before each registration, so the error message names the class that failed.
			String className = null; // for exception reporting
	   
			try
			{	     
				className = TASK_CLASS_NAME_EVENT_SUBSCRIPTION;
				RegisterClass(className);			
				className = "com.syrerio.twg.evtsub.TWGEventSubscriptionConfigRecordDef";
				RegisterClass(className);
				className = "com.syrerio.twg.evtsub.TWGEventPublicationConfigRecordDef";
				RegisterClass(className);
			}
			catch (ClassNotFoundException exception)
			{
				TWGRas.debug(128L,
				   "TWGEventSubscriberExtension.InitClassRegistration: exception!", exception);
				throw new TWGExtensionInitException
					("unable to register class \"" + className + "\"");
			}
	   
			TWGRas.exit(128L,
				    "TWGEventSubscriberExtension.InitClassRegistration");
		}
	
		/**
		 * Method invoked during startup to create any required class instances
		 * with the Tivoli gateway processing.  In particular, an instance of the
		 * <code>TWGEventSubscriberTask</code> class is created and the task object
		 * saved if it does not exist yet.
		 * @see com.syrerio.twg.evtsub.TWGEventSubscriberTask
		 */
		public void InitClassInstances()
				throws TWGExtensionInitException
		{
			TWGRas.entry(128L,
			   "TWGEventSubscriberExtension.InitClassInstances");
	      
			// The task is created and saved only once. On later startups the existing persisted
			// task is kept.
			if (! TWGTask.isTaskID(TASK_ID_EVENT_SUBSCRIPTION))
			{
				TWGEventSubscriberTask eventsubTask = null;
	 
				try
				{
					// Any creation or save failure becomes a TWGExtensionInitException, which
					// stops extension initialization.
					eventsubTask = new TWGEventSubscriberTask(false);
					eventsubTask.save();
				}
				catch (TWGTaskCreationException exception)
				{
					TWGRas.debug(128L,
					   "TWGEventSubscriberExtension.InitClassInstances: exception!", exception);
					throw new TWGExtensionInitException
						("unable to create event subscription task");
				}
				catch (TWGPersistentObjectSaveException exception)
				{
					TWGRas.debug(128L,
					   "TWGEventSubscriberExtension.InitClassInstances: exception!", exception);
					throw new TWGExtensionInitException("unable to save event subscription task");
				}
			}
	   
			// Create default configuration parameter objects.
	      
			TWGDistConfigRecordDef eventSubscription =
				TWGDistConfigRecordDef.findByIDString(TWGEventSubscriberConstants.EVENT_SUBSCRIPTION_RECORD_ID);
	   
			// The default record is created only when none is found under its ID string. A
			// duplicate-ID failure on save is treated as fatal rather than ignored.
			if (eventSubscription == null)
			{
				try
				{
					eventSubscription = new TWGEventSubscriptionConfigRecordDef();
					eventSubscription.save();
				}
				catch (TWGPersistentObjectSaveException exception)
				{
					TWGRas.debug(128L,
					   "TWGEventSubscriberExtension.InitClassInstances: exception!", exception);
					throw new TWGExtensionInitException
					("unable to save event subscription configuration record");
				}
				catch (DuplicateObjectIDException exception)
				{
					TWGRas.debug(128L,
					   "TWGEventSubscriberExtension.InitClassInstances: exception!", exception);
					throw new TWGExtensionInitException
						("event subscription configuration record already exists");
				}
			}
	      
			TWGDistConfigRecordDef eventPublication =
				TWGDistConfigRecordDef.findByIDString(TWGEventSubscriberClientConstants.EVENT_PUBLICATION_RECORD_ID);
	   
			// This follows the same create-if-missing rule, using the publication record ID from
			// the client constants.
			if (eventPublication == null)
			{
				try
				{
					eventPublication = new TWGEventPublicationConfigRecordDef();
					eventPublication.save();
				}
				catch (TWGPersistentObjectSaveException exception)
				{
					TWGRas.debug(128L,
					   "TWGEventSubscriberExtension.InitClassInstances: exception!", exception);
					throw new TWGExtensionInitException
					("unable to save event publication configuration record");
				}
				catch (DuplicateObjectIDException exception)
				{
					TWGRas.debug(128L,
					   "TWGEventSubscriberExtension.InitClassInstances: exception!", exception);
					throw new TWGExtensionInitException
						("event publication configuration record already exists");
				}
			}
	   
			TWGRas.exit(128L,
			   "TWGEventSubscriberExtension.InitClassInstances");
		}
	
		/**
		 * Method invoked during startup to perform final initialization for
		 * this extension.
		 * For this extension, this method currently does nothing.
		 */
		public void InitCompletion()
				throws TWGExtensionInitException
		{
			TWGRas.entry(128L,
			   "TWGEventSubscriberExtension.InitCompletion");
	   
			TWGRas.exit(128L,
			   "TWGEventSubscriberExtension.InitCompletion");
		}
	
		/**
		 * Method invoked during shutdown to perform some initial cleanup
		 * for this extension.  For this extension, this method currently does nothing.
		 */
		public void TermBegin()
				throws TWGExtensionTermException
		{
			TWGRas.entry(128L,
			   "TWGEventSubscriberExtension.TermBegin");
	   
			TWGRas.exit(128L,
			   "TWGEventSubscriberExtension.TermBegin");
		}
	
		/**
		 * Method invoked during shutdown to perform final cleanup for
		 * this extension.
		 * For this extension, this method currently does nothing.
		 */
		public void TermComplete()
				throws TWGExtensionTermException
		{
			TWGRas.entry(128L,
			   "TWGEventSubscriberExtension.TermComplete");
	   
			TWGRas.exit(128L,
			   "TWGEventSubscriberExtension.TermComplete");
		}
	}
