/*
 * Builds a subscription command with three input parameters in order: this command's return
 * address as ASCIIZ, the property name EventSubscription as ASCIIZ, and the subscription as
 * serialized by toIntelByteBuffer.
 */
package com.syrerio.twg.evtsub;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * {@code SetEventSubscriptionCmd}<br>
 * 
 * Communication class for starting a remote subscription to events.
 * 
 */
public class SetEventSubscriptionCmd extends Command {

    public static final int CommandCode = 514;

    public SetEventSubscriptionCmd(TWGEventSubscription subscription) {
        super(CommandCode);
        String myAddr = ReturnAddress();
        // Cuts the return address at the last EventSubscriber. For example, X.EventSubscriber
        // becomes X. with the dot kept. An address without it is sent whole.
        int lastDot = myAddr.lastIndexOf("EventSubscriber");
        if (lastDot >= 0) {
            myAddr = myAddr.substring(0, lastDot);
        }
        byte[] buf1 = new byte[IntelByteBuffer.GetASCIIZLength(myAddr)];
        IntelByteBuffer.WriteASCIIZ(buf1, myAddr, 0);
        AttachInputParm(buf1);
        String propertyName = "EventSubscription";
        byte[] bytePropName = new byte[IntelByteBuffer.GetASCIIZLength(propertyName)];
        IntelByteBuffer.WriteASCIIZ(bytePropName, propertyName, 0);
        AttachInputParm(bytePropName);
        // subscription must not be null, because it is serialized here.
        IntelByteBuffer propValueBuf = subscription.toIntelByteBuffer();
        AttachInputParm(propValueBuf.GetBuffer());
    }
}
