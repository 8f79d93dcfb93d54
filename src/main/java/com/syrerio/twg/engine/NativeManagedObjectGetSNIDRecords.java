/*
 * Wraps the server command named by CMDNAME and passes only that name to TWGServerCommand, with no
 * input parameters or output accessors.
 */
package com.syrerio.twg.engine;

/**
 *
 * <P>NativeManagedObjectGetSNIDRecords Discovery Wrapper Class
 */
public class NativeManagedObjectGetSNIDRecords extends TWGServerCommand
{
    /** Command Name */
    public static final String CMDNAME = "GetSNIDRecords.NativeMO.tivoli";

    /**
     * Constructor
     *
     */
    public NativeManagedObjectGetSNIDRecords()
    {
        super(CMDNAME);
    }

}
