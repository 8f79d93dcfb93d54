/*
 * Receives commands sent to this service node, decodes their input parameters into one of three
 * threshold event types and passes each event to the subsystem. The subsystem's integer result
 * becomes the command's return code. CommandReceived picks a forward method by command code. Each
 * forward method checks the input parameter count first and returns 2 without calling the
 * subsystem when the count is wrong. Codes it does not recognize get return code 1.
 */
package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

/**
 * Service node that receives threshold event commands and forwards
 * them to the BSMN subsystem.
 *
 */
public class TWGMonBsmnServiceNode extends ServiceNode
{
    /**
     * Set by either constructor; it must be non-null before any event arrives, since every forward
     * method calls it directly.
     */
    TWGMonBsmnSubSys bsmnSubSys = null;
    /**
     * The constructor without a name stores the same fixed name that it passes to the superclass,
     * so getName always matches the registered node name.
     */
    private String  serviceNodeName = null;          

    public TWGMonBsmnServiceNode (  String  sn_name,                 
                                    TWGMonBsmnSubSys     subSystem)
                                    throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException
    {
        super (sn_name, true);
        
        serviceNodeName = sn_name;
        TWGRas.entry(512L, "Entering TWGMonBsmnServiceNode.ctor: Constructing Nativce Client Service Node /w name");

        bsmnSubSys = subSystem;
        
        TWGRas.exit(512L, "Exiting TWGMonBsmnServiceNode.ctor: Constructing Nativce Client Service Node /w name");
    }

    public TWGMonBsmnServiceNode ( TWGMonBsmnSubSys subSystem ) throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException
    {
        super( "TWGMonitorServerNC", true );
        TWGRas.entry(512L, "Entering TWGMonBsmnServiceNode.ctor: Constructing Nativce Client Service Node /wo name");

        bsmnSubSys = subSystem;
        serviceNodeName = "TWGMonitorServerNC";
        
        TWGRas.exit(512L, "Exiting TWGMonBsmnServiceNode.ctor: Constructing Nativce Client Service Node /wo name");
    }

    public boolean CommandReceived( Command cmd )
    {
        int rc = 0;

        // Starts each command from a known value; the dispatch result replaces it below.
        cmd.SetReturnCode( 0L );
        
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.debugH(512L, "TWGMonBsmnServiceNode.CommandReceived:  received command from " +  cmd.DestinationAddress());

        // The command code is narrowed to int for the switch, and any code that matches none of
        // the three constants falls through to default.
        switch ( (int)cmd.CommandCode() )
        {
            // Threshold event
            case TWGMonBsmnConstants.TWG_NC_THRESHOLD_EVENT:
                rc = forwardThresholdEvent ( cmd );
                break;

            // NF threshold event
            case TWGMonBsmnConstants.TWG_NC_NF_THRESHOLD_EVENT:
                rc = forwardNFThresholdEvent ( cmd );
                break;

            // Independent threshold event
            case TWGMonBsmnConstants.TWG_NC_INDEP_THRESHOLD_EVENT:
                rc = forwardIndepThresholdEvent ( cmd );
                break;
                
            // Nothing is forwarded; only a console message and return code 1 record the bad code.
            default:
                rc = 1;
                TWGOutput.println("TWGMonBsmnServiceNode: CommandRecieved - Bad Command Code Recieved - " + cmd.CommandCode());
                break;
        }

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.debug(512L, "TWGMonBsmnServiceNode.CommandReceived:  return rc =" + rc);
        
        // For example, a threshold event carrying two input parameters ends here with rc 2, while
        // a well-formed one carries whatever thresholdEvent returned.
        cmd.SetReturnCode( rc );

        // Returns true for every command, recognized or not; success or failure is reported only
        // through the return code.
        return true;
    }

    public int forwardThresholdEvent(Command cmd)
    {
        // A plain threshold event needs exactly one input parameter, which is wrapped in a byte
        // buffer and decoded into the event object.
        if(cmd.NumInputParms() == 1) {
            IntelByteBuffer parm = new IntelByteBuffer(cmd.InputParm(0));
            TWGMonBsmnThresholdEvent ncEvent= new TWGMonBsmnThresholdEvent(parm);
            
            return bsmnSubSys.thresholdEvent(ncEvent);
        }
        else {
            TWGRas.error(512L, "TWGMonBsmnServiceNode.forwardThresholdEvent: Received an invalid number of parameters " );
            return 2;
        }
    }

    public int forwardNFThresholdEvent(Command cmd)
    {
        // An NF event needs exactly three input parameters, passed to the event constructor in
        // their received order.
        if(cmd.NumInputParms() == 3) {
            IntelByteBuffer parm0 = new IntelByteBuffer(cmd.InputParm(0));
            IntelByteBuffer parm1 = new IntelByteBuffer(cmd.InputParm(1));
            IntelByteBuffer parm2 = new IntelByteBuffer(cmd.InputParm(2));

            TWGMonBsmnNFThresholdEvent nfEvent = new TWGMonBsmnNFThresholdEvent ( parm0, parm1, parm2 );

            return bsmnSubSys.nfThresholdEvent(nfEvent);
        }
        else {
            TWGRas.error(512L, "TWGMonBsmnServiceNode.forwardNFThresholdEvent: Received an invalid number of parameters " );
            return 2;
        }
    }

    public int forwardIndepThresholdEvent(Command cmd)
    {
        // Follows the same three-parameter shape as the NF path but builds an independent event
        // and calls a different subsystem method.
        if(cmd.NumInputParms() == 3) {
            IntelByteBuffer parm0 = new IntelByteBuffer(cmd.InputParm(0));
            IntelByteBuffer parm1 = new IntelByteBuffer(cmd.InputParm(1));
            IntelByteBuffer parm2 = new IntelByteBuffer(cmd.InputParm(2));

            TWGMonBsmnIndepThresholdEvent indepEvent = new TWGMonBsmnIndepThresholdEvent ( parm0, parm1, parm2 );

            return bsmnSubSys.indepThresholdEvent(indepEvent);
        }
        else {
            TWGRas.error(512L, "TWGMonBsmnServiceNode.forwardIndepThresholdEvent: Received an invalid number of parameters " );
            return 2;
        }
    }
    public String getName()
    {
        return serviceNodeName;
    }
    
}
