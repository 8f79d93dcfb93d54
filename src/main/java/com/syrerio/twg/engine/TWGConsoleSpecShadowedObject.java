package com.syrerio.twg.engine;

/**
* Interface used to create shadows that are only attached to one TWGActiveConsole.
*/
public interface TWGConsoleSpecShadowedObject extends TWGBaseShadowedObject {
  /**
  * Attach this object to the specified console.
  */
    public void AttachObjectToConsole ( TWGActiveConsole cons );

  /**
  * Detach this object from the specified console.
  */
    public void DetachObjectFromConsole ( TWGActiveConsole cons );

  /**
  * Detach this object from all consoles it is attached to.  This is needed so that the object can
  * create a new shadow when it is reconnected to the console.
  */
    public void DetachObjectFromAllConsoles ( );
}
