package com.syrerio.twg.engine;

/**
 * Base class for an application specific Java class that is instantiated
 * by the engine for a content info beans type, to handle the content
 * information of that type.
 * The default implementations of the methods do nothing; subclasses
 * override the ones they need.
 */
public abstract class TWGContentInfoObjectHandler {

	/**
	 * Default constructor.
	 */
	public TWGContentInfoObjectHandler () {
		// Handlers are created through Beans.instantiate by class name, so subclasses need a
		// public no-argument constructor.
		super();
	}
	
	
	/**
	 * Called by the engine after an instance of this class is created for a
	 * content info beans object. Implement this method to do whatever additional
	 * initialization that is required prior to being used.
	 * 
	 * @param beanid The content info beans object ID corresponding to the bean
	 * that this handler is being initialized for.
	 */
	public void initializeContent(long beanid) {
	}


	/**
	 * Called by the engine when the first console opens a view of this
	 * content info (<b>true</b>), or the last console view is closed (<b>false</b>).
	 *
	 * @param activate <b>true</b> if the content type should be activated, or <b>false</b> if it should be deactivated.
	 */
	public void activateContentInfo (boolean activate) {
	}


	/**
	 * Called by the engine when the Console requests an update of the
	 * content information of this content info type.
	 */
	public void updateContentInfo() {
	}


	/**
	 * Called by the engine when the Console requests the content information
	 * of this content info type for a modeling object.
	 * 
	 * @param baseoid Object ID of the modeling object for which data is
	 * requested.
	 */
	public void getContentInfo(long baseoid) {
	}


}
