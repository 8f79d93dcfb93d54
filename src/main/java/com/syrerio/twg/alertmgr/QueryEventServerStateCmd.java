package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 *  This class gets the state of the event server
 *  described by the `TWGEventServer' address
 */
public class QueryEventServerStateCmd extends Command {
    /**
     * The destination is set in the constructor, so callers only send the command.
     */
    public final static int CommandCode = 0xa0a0009;           // query event server state

    public QueryEventServerStateCmd() {
        super(CommandCode);
        SetDestinationAddress("TWGEventServer");
    }

    /**
     * Returns 0 when the command failed, so a failure reads the same as a state of 0.
     */
    public int getState() {
      int state = 0;
    
      if (ReturnCode() == 0) {
          // Reads a little-endian 32-bit value from the start of the first output parameter.
          state = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
	   }

	   return(state);
    }
}
