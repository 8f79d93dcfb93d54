/*
 * Builds a request to the event server that adds typed sets of long IDs to the event action plan
 * named by a 64-bit key. After the command runs, the getters read back which ID types and IDs the
 * server reported as duplicates.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

public class TWGAddEventActionPlanObjectsCommand extends Command
{
    public TWGAddEventActionPlanObjectsCommand( long key, int idType, LongValueSet values )
    {
        super( 0xA0A0307L );
        SetDestinationAddress( "TWGEventServer" );
        
        // The key is packed into an 8-byte buffer at offset 0 and attached first, so each ID-set
        // parm comes after it.
        byte[] keyBuf = new byte[8];
        IntelByteBuffer.WriteLong64(keyBuf, key, 0);
        AttachInputParm( keyBuf );
        AttachInputParm( TWGEventActionPlan.idsToCommandParm( idType, values ) );
    }


    /**
     * Each call appends another typed ID set after the earlier parms.
     */
    public void addIdsToCommand( int idType, LongValueSet values )
    {
        AttachInputParm( TWGEventActionPlan.idsToCommandParm( idType, values ) );
    }
    
    
    public int[] getDuplicateIdTypes()
    {
        // Output parms are read only when the return code is the duplicate-object code; otherwise
        // null is returned.
        if( ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_OBJECT && NumOutputParms() != 0 )
        {
            int[] idTypes = new int[ NumOutputParms() ];
            for( int i = 0; i < NumOutputParms(); i++ )
                idTypes[i] = TWGEventActionPlan.getIdTypeFromCommandParm( OutputParm(i) );

            return idTypes;
        }

        return null;
    }
    
    
    public LongValueSet getDuplicateIds()
    {
        // Returns only the first output parm's IDs, whatever its type.
        if( ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_OBJECT && NumOutputParms() != 0 )
            return TWGEventActionPlan.getIdsFromCommandParm( OutputParm( 0 ) );
        return null;
    }


    public LongValueSet getDuplicateIds( int idType )
    {
        if( ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_OBJECT && NumOutputParms() != 0 )
        {
            LongValueSet duplicateIds = null;
            // Returns the first output parm whose type matches, or null if none match.
            for( int i = 0; i < NumOutputParms(); i++ )
            {
                if( idType == TWGEventActionPlan.getIdTypeFromCommandParm( OutputParm(i) ) )
                {
                    duplicateIds =
                        TWGEventActionPlan.getIdsFromCommandParm( OutputParm(i) );
                    break;
                }
            }
            return duplicateIds;
        }
                         
        return null;
    }
}
