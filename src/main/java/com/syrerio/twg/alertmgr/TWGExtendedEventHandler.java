package com.syrerio.twg.alertmgr;

/**
 * TWGExtendedEventHandler is the interface between the event manage (POST/PUT) to event
 * server infrastructure and the specific processing required to create a
 * backend application.
 *
 */
public interface TWGExtendedEventHandler extends TWGEventHandler {

   /**
    * Fully qualified interface name, kept as a string constant so it can be used where the name is
    * needed as text.
    */
   public static final String INTERFACE_NAME = "com.syrerio.twg.alertmgr.TWGExtendedEventHandler";

/**
 * Allocates the resources for this application.
 * Invoked when the application instance is received from the POST/PUT manage call.
 *
 * @return      true if allocate works
 * @param   hdl      the TWGActionInfo for the application
*/
   public boolean Create(TWGActionInfo hdl);


/**
 * Destroys the resources for this application.
 * Invoked when the application is deleted.
 *
 * @param   hdl      the TWGActionInfo for the application
*/
   public void Destroy(TWGActionInfo hdl);
}
