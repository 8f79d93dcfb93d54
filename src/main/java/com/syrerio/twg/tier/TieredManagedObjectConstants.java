package com.syrerio.twg.tier;

public class TieredManagedObjectConstants
{
    // The CIMOM discovery data.
    public static final String CIMOM_SERVICE_TYPE = "service:management-software.IBM:director-agent";
    public static final String CIMOM_NAME_SPACE  = "root/ibmsd";
    
    // Byte constants for the result of adding a system
    public static final byte ADD_SUCCESS     = 0;
    public static final byte INVALID_ADDRESS = 1;
    public static final byte ALREADY_EXISTS  = 2;
    public static final byte NO_PROTOCOLS    = 3;

    private TieredManagedObjectConstants()
    {}  // So no one can instantiate one of these.
}
