/*
 * Builds an event-server delete command for one or more event types, each given as an array of
 * qualifier strings. Each non-empty array becomes its own input parameter, holding a 4-byte count
 * followed by every qualifier in compressed Unicode form.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 *  Command to delete an event type from the event server
 */

public class TWGDeleteEventTypeCmd extends Command {

    /**
     * Command code passed to the base class by both constructors.
     */
    public static final int CommandCode = 0x0a0a0507;
                                                                                                                     
    public TWGDeleteEventTypeCmd(String [] qualifiers) {
        super(CommandCode);
        SetDestinationAddress("TWGEventServer");
        attachEventTypeQualifiers(qualifiers);
    }

    /**
     * Attaches one parameter per inner array, in array order. Null or empty inner arrays are
     * skipped, so there can be fewer parameters than arrays.
     */
    public TWGDeleteEventTypeCmd( String [][] multipleQualifiers) {
        super(CommandCode);
        SetDestinationAddress("TWGEventServer");
        for (int i = 0; i < multipleQualifiers.length; i++) {
            attachEventTypeQualifiers(multipleQualifiers[i]);
        }
    }
     
    private void attachEventTypeQualifiers (String []qualifiers) {
        if(qualifiers !=null  && qualifiers.length > 0 ) {
            // The buffer is sized exactly: for two qualifiers it is 4 bytes plus the encoded
            // length of each as reported by GetCompUnicodeLength.
            int size = 4; // room for length
            for( int i = 0; i < qualifiers.length; i ++) {
                size += IntelByteBuffer.GetCompUnicodeLength(qualifiers[i]);
            }
            IntelByteBuffer buf = new IntelByteBuffer(size);
            buf.WriteLONG(qualifiers.length);
            for( int i = 0; i < qualifiers.length; i ++) {
                buf.WriteCompUnicode(qualifiers[i]);
            }
            AttachInputParm(buf.GetBuffer());
        }
    }
}
