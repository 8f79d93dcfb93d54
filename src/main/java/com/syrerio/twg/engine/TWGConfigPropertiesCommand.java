/*
 * Request command for configuration property calls: it passes a fixed command code to Command,
 * sets the TWGServer destination, and defines the subcommand, value type and return code numbers.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;

public class TWGConfigPropertiesCommand extends Command {
    
    public static final int SUBCOMMAND_GET       = 1;
    public static final int SUBCOMMAND_PUT       = 2;
    public static final int SUBCOMMAND_REMOVE    = 3;
    
    public static final int TYPE_STRING          = 1;
    public static final int TYPE_INT             = 2;
    public static final int TYPE_LONG            = 3;
    
    /**
     * TWGConfigPropertiesRemote treats any code other than RETURN_CODE_SUCCESS as failure and
     * returns the caller's default.
     */
    public static final long RETURN_CODE_SUCCESS             = 0;
    public static final long RETURN_CODE_NO_PARAMETERS       = 1;
    public static final long RETURN_CODE_INVALID_SUBCOMMAND  = 2;
    public static final long RETURN_CODE_INVALID_TYPE        = 3;
    public static final long RETURN_CODE_ERROR               = 4;

    public TWGConfigPropertiesCommand() {
        super(20480L);
	SetDestinationAddress("TWGServer");
    }
}
