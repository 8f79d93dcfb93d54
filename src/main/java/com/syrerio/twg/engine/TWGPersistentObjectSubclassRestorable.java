package com.syrerio.twg.engine;

/**
 * Has no methods; implementing it is all that marks a subclass.
 */
public interface TWGPersistentObjectSubclassRestorable
//
// Marker interface that declares no methods. It marks a subclass of a
// persistent object as one that saved objects may be restored to.
//
{
}
