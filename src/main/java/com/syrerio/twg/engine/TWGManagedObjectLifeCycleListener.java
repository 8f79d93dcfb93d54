package com.syrerio.twg.engine;

/**
 * TWGManagedObjectLifeCycleListener provides a mechanism for listening to an observable that can create and destroy objects of a particular class.
 */
public interface TWGManagedObjectLifeCycleListener {

    /**
     * managedObjectCreated is called to notify the listener that an object has been created of a type of interest.
     * 
     * @param mo
     *            the managed resource that has been created.
     */
    public abstract void managedObjectCreated(TWGManagedObject mo);

    /**
     * managedObjectDestroyed is called to notify the listener that an object has been destroyed of a type of interest.
     * 
     * @param mo
     *            the managed resource that has been destroyed.
     */
    public abstract void managedObjectDestroyed(TWGManagedObject mo);

    /**
     * managedObjectChanged is called to notify the listener that an object has had some attribute changed of interest.
     * 
     * @param mo
     *            the managed resource that has changed.
     * @param fieldChanged
     *            the field that was changed.
     */
    public abstract void managedObjectChanged(TWGManagedObject mo, int fieldChanged);
}
