package com.syrerio.twg.engine;

/**
 * TWGManagedObjectOSListener provides a mechanism for reporting OS version updates
 *
 */
public interface TWGManagedObjectOSListener {
    
    /**
     * Report a new OS name and version.
     * 
     * @param name  Name of OS
     * @param majorVersion  Major version of OS
     * @param minorVersion  Minor version of OS
     */
    public abstract void reportNewOSVersion(String name, int majorVersion, int minorVersion);
}
